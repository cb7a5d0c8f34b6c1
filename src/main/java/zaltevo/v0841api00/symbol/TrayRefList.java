/*
 * Carries an array of TrayRef values as a length-prefixed XDR record holding a count and then each
 * reference, each decoded by its inherited xdrDecode into a fresh object.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class TrayRefList implements XDRType, SYMbolAPIConstants
{
    private TrayRef [] trayRef;

    public TrayRefList()
    {
    }

    public TrayRefList(TrayRefList other)
    {
        trayRef = other.trayRef;
    }

    public TrayRef [] getTrayRef()
    {
        return trayRef;
    }

    public void setTrayRef(TrayRef [] newTrayRef)
    {
        trayRef = newTrayRef;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeTrayRef = xdr.getInt();
            // Each element is a new TrayRef created before it decodes, because decoding fills an
            // existing object rather than returning one.
            trayRef = new TrayRef[sizeTrayRef];
            for (int IDX = 0; IDX < sizeTrayRef; IDX++)
            {
                trayRef[IDX] = new TrayRef();
                trayRef[IDX].xdrDecode(xdr);
            }
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        // A null array goes out as a count of zero and comes back from xdrDecode as an empty
        // array.
        int sizeTrayRef = ((trayRef == null) ? 0 : trayRef.length);
        xdr.putInt(sizeTrayRef);
        for (int IDX = 0; IDX < sizeTrayRef; IDX++)
        {
            trayRef[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
