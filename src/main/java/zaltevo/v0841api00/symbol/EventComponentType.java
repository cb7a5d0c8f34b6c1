/*
 * Wraps an int component type code and sends it as one bare XDR int with no length prefix. The
 * constants give the codes 0 to 15. The class never checks a value against them, so a decoded 99
 * is stored as it is.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class EventComponentType implements XDRType, SYMbolAPIConstants
{

    /**
     * Also the value a new instance holds, since the no-argument constructor leaves value at 0.
     */
    public static final int COMPONENT_TYPE_UNKNOWN = 0;
    public static final int COMPONENT_TYPE_DRIVE = 1;
    public static final int COMPONENT_TYPE_POWER_SUPPLY = 2;
    public static final int COMPONENT_TYPE_FAN = 3;
    public static final int COMPONENT_TYPE_MINIHUB = 4;
    public static final int COMPONENT_TYPE_TEMP_SENSOR = 5;
    public static final int COMPONENT_TYPE_CHANNEL = 6;
    public static final int COMPONENT_TYPE_ESM = 7;
    public static final int COMPONENT_TYPE_CONTROLLER = 8;
    public static final int COMPONENT_TYPE_BATTERY = 9;
    public static final int COMPONENT_TYPE_ENCLOSURE = 10;
    public static final int COMPONENT_TYPE_UPS = 11;
    public static final int COMPONENT_TYPE_CHIP = 12;
    public static final int COMPONENT_TYPE_VOLUME = 13;
    public static final int COMPONENT_TYPE_VOLUME_GROUP = 14;
    public static final int COMPONENT_TYPE_PORT_CRU = 15;

    private int value;

    public EventComponentType()
    {
    }

    public EventComponentType(int newValue)
    {
        value = newValue;
    }

    public EventComponentType(EventComponentType other)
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
        // Reads exactly one int, with no fence or skip, unlike the length-bounded structures.
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(value);
    }

}
