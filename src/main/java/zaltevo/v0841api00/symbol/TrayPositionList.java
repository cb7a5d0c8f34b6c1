/*
 * Holds an array of TrayPosition entries in a length-prefixed XDR record whose body is a count
 * followed by each entry, and each entry carries its own length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class TrayPositionList implements XDRType, SYMbolAPIConstants
{
    private TrayPosition [] trayPosition;

    public TrayPositionList()
    {
    }

    public TrayPositionList(TrayPositionList other)
    {
        // Shares the same array with the source rather than copying it.
        trayPosition = other.trayPosition;
    }

    public TrayPosition [] getTrayPosition()
    {
        return trayPosition;
    }

    public void setTrayPosition(TrayPosition [] newTrayPosition)
    {
        trayPosition = newTrayPosition;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        // If the record is empty, the array stays as it was, which is null on a new list. A count
        // of zero instead gives an empty array.
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeTrayPosition = xdr.getInt();
            trayPosition = new TrayPosition[sizeTrayPosition];
            for (int IDX = 0; IDX < sizeTrayPosition; IDX++)
            {
                trayPosition[IDX] = new TrayPosition();
                trayPosition[IDX].xdrDecode(xdr);
            }
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        // A null array is written as a count of zero, so it decodes as an empty array rather than
        // null.
        int sizeTrayPosition = ((trayPosition == null) ? 0 : trayPosition.length);
        xdr.putInt(sizeTrayPosition);
        for (int IDX = 0; IDX < sizeTrayPosition; IDX++)
        {
            trayPosition[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
