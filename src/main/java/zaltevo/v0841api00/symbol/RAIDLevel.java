/*
 * Wraps a single int RAID level code, sent as a bare XDR int with no length prefix; any int is
 * accepted and stored as is, not only the named levels.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RAIDLevel
    implements XDRType, SYMbolAPIConstants
{

    public RAIDLevel()
    {
    }

    public RAIDLevel(int rValue)
    {
        value = rValue;
    }

    public RAIDLevel(RAIDLevel raidlevel)
    {
        value = raidlevel.value;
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

    private int value;
    /**
     * RAID_ALL is the only negative code. The others equal the level number they name, and there
     * is no code 2 or 4.
     */
    public static final int RAID_ALL = -1;
    public static final int RAID0 = 0;
    public static final int RAID1 = 1;
    public static final int RAID3 = 3;
    public static final int RAID5 = 5;
}
