/*
 * Holds one power supply's identity, status, location and inventory strings, and converts it to
 * and from an XDR stream. Encoding and decoding walk the same ten fields in the same order: three
 * nested XDR objects, three strings, a long, a string, an 8-byte fixed opaque and a variable
 * opaque. The encoded body sits behind a length prefix, so xdrDecode can stop early on a shorter
 * body and skip trailing bytes it does not know. Decoding writes into the nested objects in place,
 * so they must be non-null first, as the no-arg constructor ensures.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class PowerSupply
    implements XDRType, SYMbolAPIConstants
{
    public PowerSupply()
    {
        powerSupplyRef = new ComponentRef();
        status = new PowerSupplyStatus();
        physicalLocation = new Location();
    }

    /**
     * Shallow copy: the nested objects and byte arrays are shared with rPowerSupply, so decoding
     * into them or mutating them through either instance changes both.
     */
    public PowerSupply(PowerSupply rPowerSupply)
    {
        powerSupplyRef = rPowerSupply.powerSupplyRef;
        status = rPowerSupply.status;
        physicalLocation = rPowerSupply.physicalLocation;
        partNumber = rPowerSupply.partNumber;
        serialNumber = rPowerSupply.serialNumber;
        vendorName = rPowerSupply.vendorName;
        manufacturerDate = rPowerSupply.manufacturerDate;
        fruType = rPowerSupply.fruType;
        reserved1 = rPowerSupply.reserved1;
        reserved2 = rPowerSupply.reserved2;
    }

    public String getFruType()
    {
        return fruType;
    }

    public long getManufacturerDate()
    {
        return manufacturerDate;
    }

    public String getPartNumber()
    {
        return partNumber;
    }

    public Location getPhysicalLocation()
    {
        return physicalLocation;
    }

    public ComponentRef getPowerSupplyRef()
    {
        return powerSupplyRef;
    }

    /**
     * Returns the stored array itself, not a copy, so writes to it change this object and what
     * xdrEncode sends.
     */
    public byte[] getReserved1()
    {
        return reserved1;
    }

    public byte[] getReserved2()
    {
        return reserved2;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public PowerSupplyStatus getStatus()
    {
        return status;
    }

    public String getVendorName()
    {
        return vendorName;
    }

    public void setFruType(String fruType)
    {
        this.fruType = fruType;
    }

    public void setManufacturerDate(long manufacturerDate)
    {
        this.manufacturerDate = manufacturerDate;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public void setPhysicalLocation(Location physicalLocation)
    {
        this.physicalLocation = physicalLocation;
    }

    public void setPowerSupplyRef(ComponentRef powerSupplyRef)
    {
        this.powerSupplyRef = powerSupplyRef;
    }

    public void setReserved1(byte[] rReserved1)
    {
        reserved1 = rReserved1;
    }

    public void setReserved2(byte[] rReserved2)
    {
        reserved2 = rReserved2;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public void setStatus(PowerSupplyStatus status)
    {
        this.status = status;
    }

    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }

    /**
     * Reads the length prefix, then decodes each field only while the position is still before the
     * end of the body. Fields past the end of a short body keep their current values, which are
     * null strings and a 0 date on a fresh object.
     */
    public void xdrDecode(XDRInputStream rXdr)
        throws RPCError
    {
        int __pos = rXdr.getInt();
        // The end offset is the body length added to the position just after the prefix. For a
        // prefix of 120 read with the stream then at 40, __end is 160.
        int __end = __pos + rXdr.getPosition();
        if(rXdr.getPosition() < __end)
            powerSupplyRef.xdrDecode(rXdr);
        if(rXdr.getPosition() < __end)
            status.xdrDecode(rXdr);
        if(rXdr.getPosition() < __end)
            physicalLocation.xdrDecode(rXdr);
        if(rXdr.getPosition() < __end)
            partNumber = rXdr.getString();
        if(rXdr.getPosition() < __end)
            serialNumber = rXdr.getString();
        if(rXdr.getPosition() < __end)
            vendorName = rXdr.getString();
        if(rXdr.getPosition() < __end)
            manufacturerDate = rXdr.getLong();
        if(rXdr.getPosition() < __end)
            fruType = rXdr.getString();
        // Reads exactly 8 bytes with no count in front, matching the fixed width that xdrEncode
        // writes.
        if(rXdr.getPosition() < __end)
            reserved1 = rXdr.getFixedOpaque(8);
        if(rXdr.getPosition() < __end)
            reserved2 = rXdr.getVariableOpaque();
        // Moves past any bytes the body holds beyond the last known field, so the caller's next
        // read starts at the following item.
        rXdr.skip(__end - rXdr.getPosition());
    }

    public void xdrEncode(XDROutputStream rXdr)
        throws RPCError
    {
        // prepareLength returns a handle that setLength uses once every field is written, so the
        // length in front of the body covers all of it. Fields must be written in the order
        // xdrDecode reads them.
        int __len = rXdr.prepareLength();
        powerSupplyRef.xdrEncode(rXdr);
        status.xdrEncode(rXdr);
        physicalLocation.xdrEncode(rXdr);
        rXdr.putString(partNumber);
        rXdr.putString(serialNumber);
        rXdr.putString(vendorName);
        rXdr.putLong(manufacturerDate);
        rXdr.putString(fruType);
        rXdr.putFixedOpaque(reserved1, 8);
        rXdr.putVariableOpaque(reserved2);
        rXdr.setLength(__len);
    }

    private ComponentRef powerSupplyRef;
    private PowerSupplyStatus status;
    private Location physicalLocation;
    private String partNumber;
    private String serialNumber;
    private String vendorName;
    private long manufacturerDate;
    private String fruType;
    private byte reserved1[];
    private byte reserved2[];
}
