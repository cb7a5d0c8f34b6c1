/*
 * Describes one drive: nested reference, status, location, type and speed objects, a run of
 * boolean flags, a list of degraded channel numbers, two capacities, volume group links, a world
 * wide name and several identity strings. The wire form carries no field names, so xdrDecode and
 * xdrEncode must keep the same field order. Decode reads a leading byte count and fills fields one
 * by one while the read position is short of the end that count implies. It then skips whatever
 * lies beyond. Encode writes every field in that order. Fields that a short payload does not reach
 * keep the values they had before the call.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Drive implements XDRType, SYMbolAPIConstants
{
    private DriveRef driveRef;
    private DriveStatus status;
    private Location physicalLocation;
    private DriveTypeData interfaceType;
    private InterfaceSpeed currentSpeed;
    private boolean available;
    private boolean hotSpare;
    private boolean offline;
    private boolean pfa;
    private boolean uncertified;
    private boolean invalidDriveData;
    private boolean nonRedundantAccess;
    private boolean hasDegradedChannel;
    /**
     * Channel numbers, sent as an int count followed by that many ints. Null in a new Drive until
     * set or decoded.
     */
    private int [] degradedChannels;
    /**
     * Both capacities travel as 64-bit XDR longs through putLong and getLong, so they are not
     * limited to int range.
     */
    private long rawCapacity;
    private long usableCapacity;
    /**
     * Encoded independently of volumeGroupIndex; this class does not check that the two agree.
     */
    private VolumeGroupRef currentVolumeGroupRef;
    private int volumeGroupIndex;
    /**
     * A second DriveRef, separate from driveRef. The constructor gives it its own instance, so
     * decoding one cannot overwrite the other.
     */
    private DriveRef sparedForDriveRef;
    /**
     * Raw bytes sent as variable-length opaque; no length is enforced here.
     */
    private byte [] worldWideName;
    /**
     * This field and the other String fields below stay null in a new Drive until they are set or
     * decoded.
     */
    private String manufacturer;
    private long manufacturerDate;
    private String productID;
    private String serialNumber;
    private String softwareVersion;

    /**
     * Allocates every nested XDR object because xdrDecode decodes into these existing instances
     * rather than creating new ones. Arrays and strings are left null.
     */
    public Drive()
    {
        driveRef = new DriveRef();
        status = new DriveStatus();
        physicalLocation = new Location();
        interfaceType = new DriveTypeData();
        currentSpeed = new InterfaceSpeed();
        currentVolumeGroupRef = new VolumeGroupRef();
        sparedForDriveRef = new DriveRef();
    }

    /**
     * Shares nested objects and arrays with other rather than duplicating them. For example, after
     * new Drive(d), calling d.getStatus().setValue(3) is also seen through the copy's getStatus().
     */
    public Drive(Drive other)
    {
        driveRef = other.driveRef;
        status = other.status;
        physicalLocation = other.physicalLocation;
        interfaceType = other.interfaceType;
        currentSpeed = other.currentSpeed;
        available = other.available;
        hotSpare = other.hotSpare;
        offline = other.offline;
        pfa = other.pfa;
        uncertified = other.uncertified;
        invalidDriveData = other.invalidDriveData;
        nonRedundantAccess = other.nonRedundantAccess;
        hasDegradedChannel = other.hasDegradedChannel;
        degradedChannels = other.degradedChannels;
        rawCapacity = other.rawCapacity;
        usableCapacity = other.usableCapacity;
        currentVolumeGroupRef = other.currentVolumeGroupRef;
        volumeGroupIndex = other.volumeGroupIndex;
        sparedForDriveRef = other.sparedForDriveRef;
        worldWideName = other.worldWideName;
        manufacturer = other.manufacturer;
        manufacturerDate = other.manufacturerDate;
        productID = other.productID;
        serialNumber = other.serialNumber;
        softwareVersion = other.softwareVersion;
    }

    public boolean getAvailable()
    {
        return available;
    }

    public InterfaceSpeed getCurrentSpeed()
    {
        return currentSpeed;
    }

    public VolumeGroupRef getCurrentVolumeGroupRef()
    {
        return currentVolumeGroupRef;
    }

    /**
     * Returns the held array itself, so writing into it changes what the next xdrEncode sends.
     */
    public int [] getDegradedChannels()
    {
        return degradedChannels;
    }

    public DriveRef getDriveRef()
    {
        return driveRef;
    }

    public boolean getHasDegradedChannel()
    {
        return hasDegradedChannel;
    }

    public boolean getHotSpare()
    {
        return hotSpare;
    }

    public DriveTypeData getInterfaceType()
    {
        return interfaceType;
    }

    public boolean getInvalidDriveData()
    {
        return invalidDriveData;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public long getManufacturerDate()
    {
        return manufacturerDate;
    }

    public boolean getNonRedundantAccess()
    {
        return nonRedundantAccess;
    }

    public boolean getOffline()
    {
        return offline;
    }

    public boolean getPfa()
    {
        return pfa;
    }

    public Location getPhysicalLocation()
    {
        return physicalLocation;
    }

    public String getProductID()
    {
        return productID;
    }

    public long getRawCapacity()
    {
        return rawCapacity;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public String getSoftwareVersion()
    {
        return softwareVersion;
    }

    public DriveRef getSparedForDriveRef()
    {
        return sparedForDriveRef;
    }

    public DriveStatus getStatus()
    {
        return status;
    }

    public boolean getUncertified()
    {
        return uncertified;
    }

    public long getUsableCapacity()
    {
        return usableCapacity;
    }

    public int getVolumeGroupIndex()
    {
        return volumeGroupIndex;
    }

    public byte [] getWorldWideName()
    {
        return worldWideName;
    }

    public void setAvailable(boolean newAvailable)
    {
        available = newAvailable;
    }

    public void setCurrentSpeed(InterfaceSpeed newCurrentSpeed)
    {
        currentSpeed = newCurrentSpeed;
    }

    public void setCurrentVolumeGroupRef(VolumeGroupRef newCurrentVolumeGroupRef)
    {
        currentVolumeGroupRef = newCurrentVolumeGroupRef;
    }

    public void setDegradedChannels(int [] newDegradedChannels)
    {
        degradedChannels = newDegradedChannels;
    }

    public void setDriveRef(DriveRef newDriveRef)
    {
        driveRef = newDriveRef;
    }

    public void setHasDegradedChannel(boolean newHasDegradedChannel)
    {
        hasDegradedChannel = newHasDegradedChannel;
    }

    public void setHotSpare(boolean newHotSpare)
    {
        hotSpare = newHotSpare;
    }

    public void setInterfaceType(DriveTypeData newInterfaceType)
    {
        interfaceType = newInterfaceType;
    }

    public void setInvalidDriveData(boolean newInvalidDriveData)
    {
        invalidDriveData = newInvalidDriveData;
    }

    public void setManufacturer(String newManufacturer)
    {
        manufacturer = newManufacturer;
    }

    public void setManufacturerDate(long newManufacturerDate)
    {
        manufacturerDate = newManufacturerDate;
    }

    public void setNonRedundantAccess(boolean newNonRedundantAccess)
    {
        nonRedundantAccess = newNonRedundantAccess;
    }

    public void setOffline(boolean newOffline)
    {
        offline = newOffline;
    }

    public void setPfa(boolean newPfa)
    {
        pfa = newPfa;
    }

    public void setPhysicalLocation(Location newPhysicalLocation)
    {
        physicalLocation = newPhysicalLocation;
    }

    public void setProductID(String newProductID)
    {
        productID = newProductID;
    }

    public void setRawCapacity(long newRawCapacity)
    {
        rawCapacity = newRawCapacity;
    }

    public void setSerialNumber(String newSerialNumber)
    {
        serialNumber = newSerialNumber;
    }

    public void setSoftwareVersion(String newSoftwareVersion)
    {
        softwareVersion = newSoftwareVersion;
    }

    public void setSparedForDriveRef(DriveRef newSparedForDriveRef)
    {
        sparedForDriveRef = newSparedForDriveRef;
    }

    public void setStatus(DriveStatus newStatus)
    {
        status = newStatus;
    }

    public void setUncertified(boolean newUncertified)
    {
        uncertified = newUncertified;
    }

    public void setUsableCapacity(long newUsableCapacity)
    {
        usableCapacity = newUsableCapacity;
    }

    public void setVolumeGroupIndex(int newVolumeGroupIndex)
    {
        volumeGroupIndex = newVolumeGroupIndex;
    }

    public void setWorldWideName(byte [] newWorldWideName)
    {
        worldWideName = newWorldWideName;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is the position just after the count plus the count. For example, a count of
        // 40 read when the position then stands at 104 gives a fence of 144, and fields are
        // decoded only while the position is below 144.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // The fence is checked only before each field starts. A nested object, once begun, is
            // read in full by its own xdrDecode.
            driveRef.xdrDecode(xdr);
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
            interfaceType.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            currentSpeed.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Each flag has its own guard, so a short payload can end between any two flags and
            // leave the later ones at their earlier values.
            available = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            hotSpare = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            offline = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            pfa = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            uncertified = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            invalidDriveData = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            nonRedundantAccess = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            hasDegradedChannel = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // A count of 0 gives an empty array. So a null degradedChannels sent by xdrEncode
            // comes back as an empty array, not null.
            int sizeDegradedChannels = xdr.getInt();
            degradedChannels = new int[sizeDegradedChannels];
            for (int IDX = 0; IDX < sizeDegradedChannels; IDX++)
            {
                degradedChannels[IDX] = xdr.getInt();
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            rawCapacity = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            usableCapacity = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            currentVolumeGroupRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            volumeGroupIndex = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            sparedForDriveRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Read after sparedForDriveRef, so a payload ending earlier leaves the world wide name
            // and every identity string as they were.
            worldWideName = xdr.getVariableOpaque();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            manufacturer = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            manufacturerDate = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            productID = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            serialNumber = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            softwareVersion = xdr.getString();
        }
        // Skips any bytes past the last known field so the stream ends at the start of the next
        // item. When the payload held exactly these fields, the count passed is 0.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The position saved here is handed to setLength at the end, so every field write must
        // stay between these two calls.
        int xdrSavePos = xdr.prepareLength();
        driveRef.xdrEncode(xdr);
        status.xdrEncode(xdr);
        physicalLocation.xdrEncode(xdr);
        interfaceType.xdrEncode(xdr);
        currentSpeed.xdrEncode(xdr);
        xdr.putBoolean(available);
        xdr.putBoolean(hotSpare);
        xdr.putBoolean(offline);
        xdr.putBoolean(pfa);
        xdr.putBoolean(uncertified);
        xdr.putBoolean(invalidDriveData);
        xdr.putBoolean(nonRedundantAccess);
        xdr.putBoolean(hasDegradedChannel);
        // A null array is written as count 0, which also lets the loop run without a null check.
        int sizeDegradedChannels = ((degradedChannels == null) ? 0 : degradedChannels.length);
        xdr.putInt(sizeDegradedChannels);
        for (int IDX = 0; IDX < sizeDegradedChannels; IDX++)
        {
            xdr.putInt(degradedChannels[IDX]);
        }
        xdr.putLong(rawCapacity);
        xdr.putLong(usableCapacity);
        // The order here must match xdrDecode exactly. Moving one field in only one of the two
        // methods shifts every later field on the wire.
        currentVolumeGroupRef.xdrEncode(xdr);
        xdr.putInt(volumeGroupIndex);
        sparedForDriveRef.xdrEncode(xdr);
        xdr.putVariableOpaque(worldWideName);
        xdr.putString(manufacturer);
        xdr.putLong(manufacturerDate);
        xdr.putString(productID);
        xdr.putString(serialNumber);
        xdr.putString(softwareVersion);
        xdr.setLength(xdrSavePos);
    }

}
