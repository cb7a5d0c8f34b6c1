/*
 * Wraps a battery status code as a bare XDR int with no length prefix; the constants name codes 1
 * through 7.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class BatteryStatus implements XDRType, SYMbolAPIConstants
{

    public static final int BATTERY_STAT_OPTIMAL = 1;
    public static final int BATTERY_STAT_CHARGING = 2;
    public static final int BATTERY_STAT_NEAR_EXPIRATION = 3;
    public static final int BATTERY_STAT_FAILED = 4;
    public static final int BATTERY_STAT_REMOVED = 5;
    public static final int BATTERY_STAT_UNKNOWN = 6;
    public static final int BATTERY_STAT_NOT_IN_CONFIG = 7;

    /**
     * Defaults to 0, which matches none of the constants until the value is set or decoded.
     */
    private int value;

    public BatteryStatus()
    {
    }

    public BatteryStatus(int newValue)
    {
        value = newValue;
    }

    public BatteryStatus(BatteryStatus other)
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

    public void xdrDecode (XDRInputStream xdr) throws RPCError
    {
        // Exactly one int is read, with no fence, so the status takes four bytes inline within the
        // enclosing Battery body.
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(value);
    }

}
