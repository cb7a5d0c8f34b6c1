/*
 * Holds one tray id as a length-prefixed XDR record, so even this single int is preceded by a
 * length word that lets a reader skip fields it does not know.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class TrayPosition implements XDRType, SYMbolAPIConstants
{
    private int trayId;

    public TrayPosition()
    {
    }

    public TrayPosition(TrayPosition other)
    {
        trayId = other.trayId;
    }

    public int getTrayId()
    {
        return trayId;
    }

    public void setTrayId(int newTrayId)
    {
        trayId = newTrayId;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // With a length of 4 the fence lies four bytes past the length word, trayId is read, and
        // the skip moves zero bytes. With a length of 0, trayId keeps its prior value.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            trayId = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.putInt(trayId);
        xdr.setLength(xdrSavePos);
    }

}
