/*
 * Pairs a ReturnCode with a block of opaque bytes in one length-framed XDR record: the code first
 * as a bare int, then the bytes via getVariableOpaque.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ReturnCodeWithOpaqueData implements XDRType, SYMbolAPIConstants
{
    private ReturnCode returnCode;
    private byte [] data;

    /**
     * returnCode must exist before decode, which fills it in place; data starts null.
     */
    public ReturnCodeWithOpaqueData()
    {
        returnCode = new ReturnCode();
    }

    /**
     * returnCode and the data array are shared with other, so a decode into either object changes
     * the code both see.
     */
    public ReturnCodeWithOpaqueData(ReturnCodeWithOpaqueData other)
    {
        returnCode = other.returnCode;
        data = other.data;
    }

    public byte [] getData()
    {
        return data;
    }

    public ReturnCode getReturnCode()
    {
        return returnCode;
    }

    public void setData(byte [] newData)
    {
        data = newData;
    }

    public void setReturnCode(ReturnCode newReturnCode)
    {
        returnCode = newReturnCode;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // If the record ends right after the code, e.g. a length of 4, data keeps its prior value,
        // null on a fresh object.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            returnCode.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            data = xdr.getVariableOpaque();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The code is written before data to match decode; setLength receives the position saved
        // by prepareLength.
        int xdrSavePos = xdr.prepareLength();
        returnCode.xdrEncode(xdr);
        xdr.putVariableOpaque(data);
        xdr.setLength(xdrSavePos);
    }

}
