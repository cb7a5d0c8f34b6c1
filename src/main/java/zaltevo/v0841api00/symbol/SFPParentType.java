/*
 * Wraps an int tag that SFPParentTypeData switches on to choose which parent reference is present;
 * it is written as a bare XDR int with no length word, unlike the struct types around it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFPParentType implements XDRType, SYMbolAPIConstants
{

    /**
     * Only these three values select a branch in SFPParentTypeData; the default 0 matches none of
     * them.
     */
    public static final int SFP_PARENT_TYPE_ESM = 1;
    public static final int SFP_PARENT_TYPE_MINIHUB = 2;
    public static final int SFP_PARENT_TYPE_CONTROLLER = 3;

    private int value;

    public SFPParentType()
    {
    }

    public SFPParentType(int newValue)
    {
        value = newValue;
    }

    public SFPParentType(SFPParentType other)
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
