/*
 * Holds one battery's reference, status, location, age, remaining life, type data and two reserved
 * byte fields, and codes them as a length-prefixed XDR body. Decoding checks the position against
 * the fence before each of the eight fields, in encoding order. A body that ends early therefore
 * leaves the remaining fields unchanged, and a longer body's extra bytes are skipped at the end.
 * The nested objects code themselves, and BatteryTypeData carries its own inner length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Battery implements XDRType, SYMbolAPIConstants
{
    private ComponentRef batteryRef;
    private BatteryStatus status;
    private Location physicalLocation;
    private int batteryAge;
    private int batteryLifeRemaining;
    private BatteryTypeData batteryTypeData;
    private byte [] reserved1;
    private byte [] reserved2;

    /**
     * The four nested objects are created here because xdrDecode decodes into them in place; the
     * two reserved arrays start null.
     */
    public Battery()
    {
        batteryRef = new ComponentRef();
        status = new BatteryStatus();
        physicalLocation = new Location();
    	batteryTypeData = new BatteryTypeData();
    }

    /**
     * A field-by-field copy that shares the nested objects and arrays with the other battery.
     */
    public Battery(Battery other)
    {
        batteryRef = other.batteryRef;
        status = other.status;
        physicalLocation = other.physicalLocation;
        batteryAge = other.batteryAge;
        batteryLifeRemaining = other.batteryLifeRemaining;
        batteryTypeData = other.batteryTypeData;
        reserved1 = other.reserved1;
        reserved2 = other.reserved2;
    }

    public int getBatteryAge()
    {
        return batteryAge;
    }

    public int getBatteryLifeRemaining()
    {
        return batteryLifeRemaining;
    }

    public ComponentRef getBatteryRef()
    {
        return batteryRef;
    }

    public BatteryTypeData getBatteryTypeData()
    {
        return batteryTypeData;
    }

    public Location getPhysicalLocation()
    {
        return physicalLocation;
    }

    public byte [] getReserved1()
    {
        return reserved1;
    }

    public byte [] getReserved2()
    {
        return reserved2;
    }

    public BatteryStatus getStatus()
    {
        return status;
    }

    public void setBatteryAge(int newBatteryAge)
    {
        batteryAge = newBatteryAge;
    }

    public void setBatteryLifeRemaining(int newBatteryLifeRemaining)
    {
        batteryLifeRemaining = newBatteryLifeRemaining;
    }

    public void setBatteryRef(ComponentRef newBatteryRef)
    {
        batteryRef = newBatteryRef;
    }

    public void setBatteryTypeData(BatteryTypeData newBatteryTypeData)
    {
        batteryTypeData = newBatteryTypeData;
    }

    public void setPhysicalLocation(Location newPhysicalLocation)
    {
        physicalLocation = newPhysicalLocation;
    }

    public void setReserved1(byte [] newReserved1)
    {
        reserved1 = newReserved1;
    }

    public void setReserved2(byte [] newReserved2)
    {
        reserved2 = newReserved2;
    }

    public void setStatus(BatteryStatus newStatus)
    {
        status = newStatus;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is the body length plus the position just after reading that length; every
        // field check below compares against it.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            batteryRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            status.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            physicalLocation.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            batteryAge = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            batteryLifeRemaining = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            batteryTypeData.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // reserved1 is a fixed 8-byte opaque and reserved2 a variable one, matching the
            // encoder's putFixedOpaque with 8 and its putVariableOpaque.
            reserved1 = xdr.getFixedOpaque(8);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            reserved2 = xdr.getVariableOpaque();
        }
        // Advances to the fence however much was read, so the next structure in the stream starts
        // at the right place.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // Fields are written in the same order xdrDecode reads them, and setLength closes the
        // prefix opened by prepareLength.
        int xdrSavePos = xdr.prepareLength();
        batteryRef.xdrEncode(xdr);
        status.xdrEncode(xdr);
        physicalLocation.xdrEncode(xdr);
        xdr.putInt(batteryAge);
        xdr.putInt(batteryLifeRemaining);
        batteryTypeData.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1, 8);
        xdr.putVariableOpaque(reserved2);
        xdr.setLength(xdrSavePos);
    }

}
