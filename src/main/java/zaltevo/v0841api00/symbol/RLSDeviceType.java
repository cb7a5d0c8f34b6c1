/*
 * Holds one int naming the kind of device, and sends it over the wire as a single XDR int with no
 * length word around it. The constants below name the known values, but nothing checks that value
 * is one of them.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RLSDeviceType implements XDRType, SYMbolAPIConstants
{
    private int value;

    public RLSDeviceType()
    {
    }

    public RLSDeviceType(int value)
    {
        this.value = value;
    }

    public RLSDeviceType(RLSDeviceType other)
    {
        value = other.value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    /**
     * Codes run 1 to 3; the no-arg constructor leaves value at 0, which matches none of them.
     */
    public static final int RLS_CONTROLLER = 1;
    public static final int RLS_DRIVE = 2;
    public static final int RLS_ESM = 3;

    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        // Reads exactly one four-byte XDR int and stores it as-is.
        value = stream.getInt();
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        stream.putInt(value);
    }
}
