/*
 * Wraps a tray type code as a bare XDR int with no length prefix, so decoding reads exactly one
 * int and the code has no room for added fields.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class TrayType implements XDRType, SYMbolAPIConstants
{

    private int value;

    public TrayType()
    {
    }

    /**
     * Sets the code directly; the no-argument constructor leaves it at 0.
     */
    public TrayType(int newValue)
    {
        value = newValue;
    }

    public TrayType(TrayType other)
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
