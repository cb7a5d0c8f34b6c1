/*
 * Carries a ReturnCode and a SYMbolRef and moves them through XDR as one length-prefixed body,
 * with xdrEncode writing both in order and xdrDecode reading them back in that order.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ReturnCodeWithRef implements XDRType, SYMbolAPIConstants
{
    private ReturnCode returnCode;
    private SYMbolRef ref;

    /**
     * Both nested objects are created here because xdrDecode decodes into them in place and
     * xdrEncode calls them with no null check.
     */
    public ReturnCodeWithRef()
    {
        returnCode = new ReturnCode();
        ref = new SYMbolRef();
    }

    /**
     * Copies references only, so the two holders share one ReturnCode and one SYMbolRef.
     */
    public ReturnCodeWithRef(ReturnCodeWithRef other)
    {
        returnCode = other.returnCode;
        ref = other.ref;
    }

    public SYMbolRef getRef()
    {
        return ref;
    }

    public ReturnCode getReturnCode()
    {
        return returnCode;
    }

    public void setRef(SYMbolRef newRef)
    {
        ref = newRef;
    }

    public void setReturnCode(ReturnCode newReturnCode)
    {
        returnCode = newReturnCode;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The length word is read before getPosition runs, so the fence lands just past the body;
        // a field that would start at or past the fence keeps its old value, and skip passes over
        // any bytes left after the last known field.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            returnCode.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            ref.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        returnCode.xdrEncode(xdr);
        ref.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
