/*
 * Describes one tray with fifteen fields: its reference, numeric id, type code, controller and
 * drive slot counts, six flags, three strings and a long date value. All of it travels as one
 * length-prefixed XDR record. xdrEncode writes the fields in a fixed order, and xdrDecode reads
 * them in that order, testing before each one whether the record's length still reaches it.
 * Because of that test, a record written with fewer fields decodes with the later ones left
 * unchanged, and any bytes past the known fields are skipped at the end. The two nested objects
 * come from the no-argument constructor so decoding can fill them in place.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Tray implements XDRType, SYMbolAPIConstants
{
    private TrayRef trayRef;
    private int trayId;
    private TrayType type;
    private int numControllerSlots;
    private int numDriveSlots;
    private boolean nonRedundantAccess;
    private boolean esmMiswire;
    private boolean esmVersionMismatch;
    private boolean trayIDMismatch;
    private boolean trayIDConflict;
    private boolean drvMHSpeedMismatch;
    private String partNumber;
    private String serialNumber;
    private String vendorName;
    private long manufacturerDate;

    /**
     * Only trayRef and type need objects, since they decode in place. The numbers and flags start
     * at 0 and false, and the three strings start null.
     */
    public Tray()
    {
        trayRef = new TrayRef();
        type = new TrayType();
    }

    /**
     * Shallow copy: the copy shares the source's trayRef and type objects, so a change made inside
     * either one shows in both trays.
     */
    public Tray(Tray other)
    {
        trayRef = other.trayRef;
        trayId = other.trayId;
        type = other.type;
        numControllerSlots = other.numControllerSlots;
        numDriveSlots = other.numDriveSlots;
        nonRedundantAccess = other.nonRedundantAccess;
        esmMiswire = other.esmMiswire;
        esmVersionMismatch = other.esmVersionMismatch;
        trayIDMismatch = other.trayIDMismatch;
        trayIDConflict = other.trayIDConflict;
        drvMHSpeedMismatch = other.drvMHSpeedMismatch;
        partNumber = other.partNumber;
        serialNumber = other.serialNumber;
        vendorName = other.vendorName;
        manufacturerDate = other.manufacturerDate;
    }

    public boolean getDrvMHSpeedMismatch()
    {
        return drvMHSpeedMismatch;
    }

    public boolean getEsmMiswire()
    {
        return esmMiswire;
    }

    public boolean getEsmVersionMismatch()
    {
        return esmVersionMismatch;
    }

    public long getManufacturerDate()
    {
        return manufacturerDate;
    }

    public boolean getNonRedundantAccess()
    {
        return nonRedundantAccess;
    }

    public int getNumControllerSlots()
    {
        return numControllerSlots;
    }

    public int getNumDriveSlots()
    {
        return numDriveSlots;
    }

    public String getPartNumber()
    {
        return partNumber;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public int getTrayId()
    {
        return trayId;
    }

    public boolean getTrayIDConflict()
    {
        return trayIDConflict;
    }

    public boolean getTrayIDMismatch()
    {
        return trayIDMismatch;
    }

    public TrayRef getTrayRef()
    {
        return trayRef;
    }

    public TrayType getType()
    {
        return type;
    }

    public String getVendorName()
    {
        return vendorName;
    }

    public void setDrvMHSpeedMismatch(boolean newDrvMHSpeedMismatch)
    {
        drvMHSpeedMismatch = newDrvMHSpeedMismatch;
    }

    public void setEsmMiswire(boolean newEsmMiswire)
    {
        esmMiswire = newEsmMiswire;
    }

    public void setEsmVersionMismatch(boolean newEsmVersionMismatch)
    {
        esmVersionMismatch = newEsmVersionMismatch;
    }

    public void setManufacturerDate(long newManufacturerDate)
    {
        manufacturerDate = newManufacturerDate;
    }

    public void setNonRedundantAccess(boolean newNonRedundantAccess)
    {
        nonRedundantAccess = newNonRedundantAccess;
    }

    public void setNumControllerSlots(int newNumControllerSlots)
    {
        numControllerSlots = newNumControllerSlots;
    }

    public void setNumDriveSlots(int newNumDriveSlots)
    {
        numDriveSlots = newNumDriveSlots;
    }

    public void setPartNumber(String newPartNumber)
    {
        partNumber = newPartNumber;
    }

    public void setSerialNumber(String newSerialNumber)
    {
        serialNumber = newSerialNumber;
    }

    public void setTrayId(int newTrayId)
    {
        trayId = newTrayId;
    }

    public void setTrayIDConflict(boolean newTrayIDConflict)
    {
        trayIDConflict = newTrayIDConflict;
    }

    public void setTrayIDMismatch(boolean newTrayIDMismatch)
    {
        trayIDMismatch = newTrayIDMismatch;
    }

    public void setTrayRef(TrayRef newTrayRef)
    {
        trayRef = newTrayRef;
    }

    public void setType(TrayType newType)
    {
        type = newType;
    }

    public void setVendorName(String newVendorName)
    {
        vendorName = newVendorName;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is taken after the length word is read. For example, a length of 20 read at
        // offset 0 puts the fence at 24, and fields are decoded in order until the position
        // reaches it.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        // Fields the record does not reach are not reset, so decoding into a Tray that was used
        // before keeps its old values for them.
        if (xdr.getPosition() < xdrFencePos)
        {
            trayRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            trayId = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            type.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            numControllerSlots = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            numDriveSlots = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            nonRedundantAccess = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            esmMiswire = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            esmVersionMismatch = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            trayIDMismatch = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            trayIDConflict = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            drvMHSpeedMismatch = xdr.getBoolean();
        }
        // The strings come after all the ints and flags, so a record that ends before them leaves
        // partNumber, serialNumber and vendorName as they were, which is null on a new Tray.
        if (xdr.getPosition() < xdrFencePos)
        {
            partNumber = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            serialNumber = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            vendorName = xdr.getString();
        }
        // manufacturerDate is the last known field and is read as an XDR long only if the record
        // still reaches it.
        if (xdr.getPosition() < xdrFencePos)
        {
            manufacturerDate = xdr.getLong();
        }
        // Moves to the fence, past any fields an encoder wrote after manufacturerDate. Without
        // this, the next value in the stream would start inside this record.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The order below must match xdrDecode exactly. The length set at the end counts all
        // fifteen fields, so a reader that knows fewer of them can skip the rest.
        int xdrSavePos = xdr.prepareLength();
        trayRef.xdrEncode(xdr);
        xdr.putInt(trayId);
        type.xdrEncode(xdr);
        xdr.putInt(numControllerSlots);
        xdr.putInt(numDriveSlots);
        xdr.putBoolean(nonRedundantAccess);
        xdr.putBoolean(esmMiswire);
        xdr.putBoolean(esmVersionMismatch);
        xdr.putBoolean(trayIDMismatch);
        xdr.putBoolean(trayIDConflict);
        xdr.putBoolean(drvMHSpeedMismatch);
        xdr.putString(partNumber);
        xdr.putString(serialNumber);
        xdr.putString(vendorName);
        xdr.putLong(manufacturerDate);
        xdr.setLength(xdrSavePos);
    }

}
