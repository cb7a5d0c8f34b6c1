/*
 * Pairs a TrayRef with a slot number in one length-framed XDR record. Decode reads the length
 * word, fills trayRef in place and then slot while bytes remain, and skips to the end; encode
 * writes the same order between prepareLength and setLength.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Location implements XDRType, SYMbolAPIConstants
{
    private TrayRef trayRef;
    private int slot;

    public Location()
    {
        trayRef = new TrayRef();
    }

    /**
     * Shares the same TrayRef object with other, so decoding into either copy changes the tray
     * reference of both.
     */
    public Location(Location other)
    {
        trayRef = other.trayRef;
        slot = other.slot;
    }

    public int getSlot()
    {
        return slot;
    }

    public TrayRef getTrayRef()
    {
        return trayRef;
    }

    public void setSlot(int newSlot)
    {
        slot = newSlot;
    }

    public void setTrayRef(TrayRef newTrayRef)
    {
        trayRef = newTrayRef;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is the length word plus the position after reading it, i.e. the first byte
        // past this record.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            trayRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            slot = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        trayRef.xdrEncode(xdr);
        xdr.putInt(slot);
        xdr.setLength(xdrSavePos);
    }

}
