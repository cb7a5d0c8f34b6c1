/*
 * Wraps one int command code for RLS requests, encoded as a bare XDR int. RLSCommandDescriptor
 * switches on this value to decide what follows it in the stream.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RLSCommand
    implements XDRType, SYMbolAPIConstants
{

    public RLSCommand()
    {
    }

    public RLSCommand(int rValue)
    {
        value = rValue;
    }

    public RLSCommand(RLSCommand rlscommand)
    {
        value = rlscommand.value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int rValue)
    {
        value = rValue;
    }

    public void xdrDecode(XDRInputStream rXdr)
        throws RPCError
    {
        value = rXdr.getInt();
    }

    public void xdrEncode(XDROutputStream rXdr)
        throws RPCError
    {
        rXdr.putInt(value);
    }

    /**
     * Stays 0 on a no-arg instance, which RLSCommandDescriptor treats like RLS_GET_ALL, with
     * nothing following the command.
     */
    private int value;
    public static final int RLS_GET_ALL = 1;
    public static final int RLS_GET_CHANNELS = 2;
    public static final int RLS_GET_DEVICES = 3;
}
