package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Holds component type data as sent by the array. Nothing reads its content, so decoding skips it.
 */
public class ComponentTypeData implements XDRType, SYMbolAPIConstants
{
    public ComponentTypeData()
    {
    }

    public ComponentTypeData(ComponentTypeData other)
    {
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.setLength(xdrSavePos);
    }

}
