/*
 * Wraps a single int mapping-type code. Its xdrEncode and xdrDecode write and read that bare int
 * with no length prefix, unlike the framed records around it, so its size on the wire is fixed at
 * one int.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class LUNMappingType implements XDRType, SYMbolAPIConstants
{

    private int value;

    public LUNMappingType()
    {
    }

    public LUNMappingType(int newValue)
    {
        value = newValue;
    }

    public LUNMappingType(LUNMappingType other)
    {
        this.value = other.value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int newValue)
    {
        value = newValue;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(value);
    }

}
