/*
 * Holds an array of AbstractVolRef and moves it to and from an XDR stream as a length-prefixed
 * body: an element count, then each element coded by its own xdrDecode or xdrEncode.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

import java.util.ArrayList;

public class AbstractVolRefList implements XDRType, SYMbolAPIConstants {

    private AbstractVolRef [] abstractVolRef;

    public AbstractVolRefList()
    {
    }

    public AbstractVolRefList(AbstractVolRefList other)
    {
        // Shares the other list's array rather than copying it, so changes to elements show in
        // both lists.
        this.abstractVolRef = other.abstractVolRef;
    }

    public AbstractVolRef [] getAbstractVolRef()
    {
        return abstractVolRef;
    }

    public void setAbstractVolRef(AbstractVolRef [] newAbstractVolRef)
    {
        abstractVolRef = newAbstractVolRef;
    }

    public void xdrDecode (XDRInputStream xdr) throws RPCError
    {
        // The leading int is the body's byte length, and adding the position after reading it
        // gives the fence. A zero length leaves the array untouched, and the final skip passes
        // over any bytes beyond what this method reads.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeAbstractVolRef = xdr.getInt();
            ArrayList decoded = new ArrayList();
            for (int IDX=0; IDX < sizeAbstractVolRef; IDX++)
            {
                AbstractVolRef ref = new AbstractVolRef();
                ref.xdrDecode(xdr);
                decoded.add(ref);
            }
            abstractVolRef = (AbstractVolRef []) decoded.toArray(new AbstractVolRef[decoded.size()]);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        int sizeAbstractVolRef = ((abstractVolRef == null) ? 0 : abstractVolRef.length);
        xdr.putInt(sizeAbstractVolRef);
        for (int IDX=0; IDX < sizeAbstractVolRef; IDX++)
        {
            abstractVolRef[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
