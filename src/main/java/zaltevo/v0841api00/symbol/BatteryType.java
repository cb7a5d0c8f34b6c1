/*
 * Wraps a battery type code as a bare XDR int; the two constants are the codes that
 * BatteryTypeData switches on.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class BatteryType implements XDRType, SYMbolAPIConstants
{

    public static final int BATTERY_TYPE_CONTROLLER_TRAY = 1;
    public static final int BATTERY_TYPE_CONTROLLER = 2;

    /**
     * Starts at 0, which matches neither constant, so BatteryTypeData codes no parent controller
     * for an unset type.
     */
    private int value;

    public BatteryType()
    {
    }

    public BatteryType(int newValue)
    {
        value = newValue;
    }

    public BatteryType(BatteryType other)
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

    /**
     * Reads one int, with no prefix or fence.
     */
    public void xdrDecode (XDRInputStream xdr) throws RPCError
    {
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(value);
    }

}
