/*
 * Wraps one int power-supply status code and sends it as a bare XDR int with no length prefix,
 * unlike the length-framed composite types; the constants name codes 1 to 4.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class PowerSupplyStatus
    implements XDRType, SYMbolAPIConstants
{

    /**
     * Leaves value at 0, which matches none of the listed status constants until it is set or
     * decoded.
     */
    public PowerSupplyStatus()
    {
    }

    public PowerSupplyStatus(int rValue)
    {
        value = rValue;
    }

    public PowerSupplyStatus(PowerSupplyStatus powersupplystatus)
    {
        value = powersupplystatus.value;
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
    public static final int POWER_SUPPLY_STAT_OPTIMAL = 1;
    public static final int POWER_SUPPLY_STAT_FAILED = 2;
    public static final int POWER_SUPPLY_STAT_REMOVED = 3;
    public static final int POWER_SUPPLY_STAT_UNKNOWN = 4;
}
