/*
 * Holds a tray number and a slot number as a length-prefixed XDR record of two ints, tray first.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class TraySlot implements XDRType, SYMbolAPIConstants
{
    private int tray;
    private int slot;

    public TraySlot()
    {
    }

    public TraySlot(TraySlot other)
    {
        tray = other.tray;
        slot = other.slot;
    }

    public int getSlot()
    {
        return slot;
    }

    public int getTray()
    {
        return tray;
    }

    public void setSlot(int newSlot)
    {
        slot = newSlot;
    }

    public void setTray(int newTray)
    {
        tray = newTray;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Example: a length word of 8 read at offset 0 sets the fence at 12, so tray is read from
        // 4 to 8 and slot from 8 to 12. A length of 4 leaves slot unchanged.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            tray = xdr.getInt();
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
        xdr.putInt(tray);
        xdr.putInt(slot);
        xdr.setLength(xdrSavePos);
    }

}
