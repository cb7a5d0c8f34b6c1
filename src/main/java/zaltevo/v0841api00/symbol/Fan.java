/*
 * Groups a fan's component reference, status and location, and serializes them in that fixed order
 * inside a length-framed XDR block. Decoding reads each part only while the stream is still inside
 * the block, so a shorter block leaves the later parts as they were.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Fan implements XDRType, SYMbolAPIConstants
{
    private ComponentRef fanRef;
    private FanStatus status;
    private Location physicalLocation;

    /**
     * The parts are created up front because xdrDecode decodes into the existing objects and would
     * fail on null fields.
     */
    public Fan()
    {
        fanRef = new ComponentRef();
        status = new FanStatus();
        physicalLocation = new Location();
    }

    /**
     * Shares the other fan's part objects rather than duplicating them, so changing a part through
     * one fan changes it for both.
     */
    public Fan(Fan other)
    {
        fanRef = other.fanRef;
        status = other.status;
        physicalLocation = other.physicalLocation;
    }

    public ComponentRef getFanRef()
    {
        return fanRef;
    }

    public Location getPhysicalLocation()
    {
        return physicalLocation;
    }

    public FanStatus getStatus()
    {
        return status;
    }

    public void setFanRef(ComponentRef newFanRef)
    {
        fanRef = newFanRef;
    }

    public void setPhysicalLocation(Location newPhysicalLocation)
    {
        physicalLocation = newPhysicalLocation;
    }

    public void setStatus(FanStatus newStatus)
    {
        status = newStatus;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            fanRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            status.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            physicalLocation.xdrDecode(xdr);
        }
        // Moves past any bytes left in the block after the last known part; the distance is zero
        // when the block held exactly these three.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        fanRef.xdrEncode(xdr);
        status.xdrEncode(xdr);
        physicalLocation.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
