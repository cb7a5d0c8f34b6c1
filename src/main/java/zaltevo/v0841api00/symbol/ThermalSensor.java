/*
 * Holds a thermal sensor's reference, status and location, and moves them through the
 * length-prefixed XDR form, decoding each part only while the record's length still reaches it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ThermalSensor implements XDRType, SYMbolAPIConstants
{
    private ComponentRef thermalSensorRef;
    private ThermalSensorStatus status;
    private Location physicalLocation;

    /**
     * The three parts are created here because xdrDecode fills them in place and xdrEncode calls
     * them directly, so each must be non-null before either runs.
     */
    public ThermalSensor()
    {
        thermalSensorRef = new ComponentRef();
        status = new ThermalSensorStatus();
        physicalLocation = new Location();
    }

    /**
     * Copies references only, so the two sensors share the same ref, status and location objects.
     */
    public ThermalSensor(ThermalSensor other)
    {
        thermalSensorRef = other.thermalSensorRef;
        status = other.status;
        physicalLocation = other.physicalLocation;
    }

    public Location getPhysicalLocation()
    {
        return physicalLocation;
    }

    public ThermalSensorStatus getStatus()
    {
        return status;
    }

    public ComponentRef getThermalSensorRef()
    {
        return thermalSensorRef;
    }

    public void setPhysicalLocation(Location newPhysicalLocation)
    {
        physicalLocation = newPhysicalLocation;
    }

    public void setStatus(ThermalSensorStatus newStatus)
    {
        status = newStatus;
    }

    public void setThermalSensorRef(ComponentRef newThermalSensorRef)
    {
        thermalSensorRef = newThermalSensorRef;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is the position after the length word plus the length. A part that starts at
        // or beyond it is not read and keeps whatever it held before the call.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            thermalSensorRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            status.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            physicalLocation.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        thermalSensorRef.xdrEncode(xdr);
        status.xdrEncode(xdr);
        physicalLocation.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
