/*
 * Holds a controller's identity, status, location, product strings, memory sizes and three
 * interface lists, and converts them to and from a length-framed XDR record. xdrEncode always
 * writes every field in declaration order, with each array preceded by its element count.
 * xdrDecode reads the same order but checks the fence before each field. A shorter record
 * therefore leaves later fields untouched, while a longer one has its extra tail skipped. Nested
 * structures, strings and arrays are shared by reference through the copy constructor and the
 * setters.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Controller implements XDRType, SYMbolAPIConstants
{
    /**
     * Created by the default constructor because xdrDecode decodes into it in place; the same
     * holds for status and physicalLocation.
     */
    private ControllerRef controllerRef;
    private ControllerStatus status;
    private Location physicalLocation;
    private boolean active;
    private boolean quiesced;
    private String manufacturer;
    private int manufacturerDate;
    private String productID;
    private String productRevLevel;
    private String serialNumber;
    private String boardID;
    private String appVersion;
    private String bootVersion;
    private int cacheMemorySize;
    private int processorMemorySize;
    /**
     * The interface arrays start null and are only created by xdrDecode or a setter; xdrEncode
     * writes a null array as a count of 0.
     */
    private IOInterfaceTypeData [] hostInterfaces;
    private IOInterfaceTypeData [] driveInterfaces;
    private NetInterfaceTypeData [] netInterfaces;

    public Controller()
    {
        controllerRef = new ControllerRef();
        status = new ControllerStatus();
        physicalLocation = new Location();
    }

    /**
     * Shallow copy: arrays and nested objects are shared with other, so decoding into one object's
     * controllerRef, status or physicalLocation changes the other's too. Decoded arrays are fresh
     * and replace only this object's references.
     */
    public Controller(Controller other)
    {
        controllerRef = other.controllerRef;
        status = other.status;
        physicalLocation = other.physicalLocation;
        active = other.active;
        quiesced = other.quiesced;
        manufacturer = other.manufacturer;
        manufacturerDate = other.manufacturerDate;
        productID = other.productID;
        productRevLevel = other.productRevLevel;
        serialNumber = other.serialNumber;
        boardID = other.boardID;
        appVersion = other.appVersion;
        bootVersion = other.bootVersion;
        cacheMemorySize = other.cacheMemorySize;
        processorMemorySize = other.processorMemorySize;
        hostInterfaces = other.hostInterfaces;
        driveInterfaces = other.driveInterfaces;
        netInterfaces = other.netInterfaces;
    }

    public boolean getActive()
    {
        return active;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public String getBoardID()
    {
        return boardID;
    }

    public String getBootVersion()
    {
        return bootVersion;
    }

    public int getCacheMemorySize()
    {
        return cacheMemorySize;
    }

    public ControllerRef getControllerRef()
    {
        return controllerRef;
    }

    public IOInterfaceTypeData [] getDriveInterfaces()
    {
        return driveInterfaces;
    }

    public IOInterfaceTypeData [] getHostInterfaces()
    {
        return hostInterfaces;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public int getManufacturerDate()
    {
        return manufacturerDate;
    }

    public NetInterfaceTypeData [] getNetInterfaces()
    {
        return netInterfaces;
    }

    public Location getPhysicalLocation()
    {
        return physicalLocation;
    }

    public int getProcessorMemorySize()
    {
        return processorMemorySize;
    }

    public String getProductID()
    {
        return productID;
    }

    public String getProductRevLevel()
    {
        return productRevLevel;
    }

    public boolean getQuiesced()
    {
        return quiesced;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public ControllerStatus getStatus()
    {
        return status;
    }

    public void setActive(boolean newActive)
    {
        active = newActive;
    }

    public void setAppVersion(String newAppVersion)
    {
        appVersion = newAppVersion;
    }

    public void setBoardID(String newBoardID)
    {
        boardID = newBoardID;
    }

    public void setBootVersion(String newBootVersion)
    {
        bootVersion = newBootVersion;
    }

    public void setCacheMemorySize(int newCacheMemorySize)
    {
        cacheMemorySize = newCacheMemorySize;
    }

    public void setControllerRef(ControllerRef newControllerRef)
    {
        controllerRef = newControllerRef;
    }

    public void setDriveInterfaces(IOInterfaceTypeData [] newDriveInterfaces)
    {
        driveInterfaces = newDriveInterfaces;
    }

    public void setHostInterfaces(IOInterfaceTypeData [] newHostInterfaces)
    {
        hostInterfaces = newHostInterfaces;
    }

    public void setManufacturer(String newManufacturer)
    {
        manufacturer = newManufacturer;
    }

    public void setManufacturerDate(int newManufacturerDate)
    {
        manufacturerDate = newManufacturerDate;
    }

    public void setNetInterfaces(NetInterfaceTypeData [] newNetInterfaces)
    {
        netInterfaces = newNetInterfaces;
    }

    public void setPhysicalLocation(Location newPhysicalLocation)
    {
        physicalLocation = newPhysicalLocation;
    }

    public void setProcessorMemorySize(int newProcessorMemorySize)
    {
        processorMemorySize = newProcessorMemorySize;
    }

    public void setProductID(String newProductID)
    {
        productID = newProductID;
    }

    public void setProductRevLevel(String newProductRevLevel)
    {
        productRevLevel = newProductRevLevel;
    }

    public void setQuiesced(boolean newQuiesced)
    {
        quiesced = newQuiesced;
    }

    public void setSerialNumber(String newSerialNumber)
    {
        serialNumber = newSerialNumber;
    }

    public void setStatus(ControllerStatus newStatus)
    {
        status = newStatus;
    }

    /**
     * Fields are read strictly in the order xdrEncode writes them. Each read is skipped once the
     * position reaches the fence, so a record carrying fewer fields decodes its prefix and leaves
     * the rest at their prior values.
     */
    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Example: if the length is 0 the fence equals the current position, every guard below
        // fails, no field changes, and the final skip moves 0.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            controllerRef.xdrDecode(xdr);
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
            active = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            quiesced = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            manufacturer = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            manufacturerDate = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            productID = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            productRevLevel = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            serialNumber = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            boardID = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            appVersion = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            bootVersion = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            cacheMemorySize = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            processorMemorySize = xdr.getInt();
        }
        // The guard is checked only before the count is read; once the count is read, all counted
        // elements are decoded.
        if (xdr.getPosition() < xdrFencePos)
        {
            // A negative count makes the allocation throw NegativeArraySizeException, and a count
            // of 0 yields an empty array rather than null. Example: a count of 2 creates a
            // two-slot array and decodes two new IOInterfaceTypeData objects into it in turn.
            int sizeHostInterfaces = xdr.getInt();
            hostInterfaces = new IOInterfaceTypeData[sizeHostInterfaces];
            for (int IDX = 0; IDX < sizeHostInterfaces; IDX++)
            {
                hostInterfaces[IDX] = new IOInterfaceTypeData();
                hostInterfaces[IDX].xdrDecode(xdr);
            }
        }
        // Each list replaces the field with a new array, so arrays obtained earlier from
        // getDriveInterfaces keep their old contents.
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeDriveInterfaces = xdr.getInt();
            driveInterfaces = new IOInterfaceTypeData[sizeDriveInterfaces];
            for (int IDX = 0; IDX < sizeDriveInterfaces; IDX++)
            {
                driveInterfaces[IDX] = new IOInterfaceTypeData();
                driveInterfaces[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeNetInterfaces = xdr.getInt();
            netInterfaces = new NetInterfaceTypeData[sizeNetInterfaces];
            for (int IDX = 0; IDX < sizeNetInterfaces; IDX++)
            {
                netInterfaces[IDX] = new NetInterfaceTypeData();
                netInterfaces[IDX].xdrDecode(xdr);
            }
        }
        // Moves to the fence so that trailing fields this class does not read are consumed; after
        // an exact read it skips 0.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    /**
     * Writes all eighteen fields with no conditions, unlike xdrDecode, so the written record
     * always holds the full layout.
     */
    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The position saved by prepareLength is handed to setLength at the end, so the frame
        // covers everything written in between, including the three arrays.
        int xdrSavePos = xdr.prepareLength();
        controllerRef.xdrEncode(xdr);
        status.xdrEncode(xdr);
        physicalLocation.xdrEncode(xdr);
        xdr.putBoolean(active);
        xdr.putBoolean(quiesced);
        xdr.putString(manufacturer);
        xdr.putInt(manufacturerDate);
        xdr.putString(productID);
        xdr.putString(productRevLevel);
        xdr.putString(serialNumber);
        xdr.putString(boardID);
        xdr.putString(appVersion);
        xdr.putString(bootVersion);
        xdr.putInt(cacheMemorySize);
        xdr.putInt(processorMemorySize);
        // A null array is encoded as count 0, so decoding the result gives an empty array instead
        // of null. A null element inside a non-null array throws NullPointerException at its
        // xdrEncode call.
        int sizeHostInterfaces = ((hostInterfaces == null) ? 0 : hostInterfaces.length);
        xdr.putInt(sizeHostInterfaces);
        for (int IDX = 0; IDX < sizeHostInterfaces; IDX++)
        {
            hostInterfaces[IDX].xdrEncode(xdr);
        }
        int sizeDriveInterfaces = ((driveInterfaces == null) ? 0 : driveInterfaces.length);
        xdr.putInt(sizeDriveInterfaces);
        for (int IDX = 0; IDX < sizeDriveInterfaces; IDX++)
        {
            driveInterfaces[IDX].xdrEncode(xdr);
        }
        int sizeNetInterfaces = ((netInterfaces == null) ? 0 : netInterfaces.length);
        xdr.putInt(sizeNetInterfaces);
        for (int IDX = 0; IDX < sizeNetInterfaces; IDX++)
        {
            netInterfaces[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
