/*
 * Carries one MEL event: a sequence number, type, timestamp, four nested value objects, a validity
 * flag, several int codes and a raw byte block. xdrDecode and xdrEncode walk these fields in one
 * fixed order inside a length-framed record, so any field added or moved has to change both
 * methods together. Decoding writes into the nested objects made by the no-arg constructor rather
 * than allocating new ones.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class MelEntry implements XDRType, SYMbolAPIConstants
{
    private long sequenceNumber;
    private int eventType;
    private int timeStamp;
    private MelEventCategory category;
    private MelEventPriority priority;
    private EventComponentType componentType;
    private ComponentLocation componentLocation;
    private boolean locationValid;
    private int eventSourceController;
    private int senseKey;
    private int ASC;
    private int ASCQ;
    private byte [] rawData;

    /**
     * The nested objects must exist before xdrDecode or xdrEncode, because both call into them
     * without null checks; rawData alone starts null.
     */
    public MelEntry()
    {
        category = new MelEventCategory();
        priority = new MelEventPriority();
        componentType = new EventComponentType();
        componentLocation = new ComponentLocation();
    }

    /**
     * Copies references, not contents: the nested objects and the rawData array are shared with
     * other, so a later decode into one entry also alters the other's category, priority,
     * componentType and componentLocation.
     */
    public MelEntry(MelEntry other)
    {
        sequenceNumber = other.sequenceNumber;
        eventType = other.eventType;
        timeStamp = other.timeStamp;
        category = other.category;
        priority = other.priority;
        componentType = other.componentType;
        componentLocation = other.componentLocation;
        locationValid = other.locationValid;
        eventSourceController = other.eventSourceController;
        senseKey = other.senseKey;
        ASC = other.ASC;
        ASCQ = other.ASCQ;
        rawData = other.rawData;
    }

    public int getASC()
    {
        return ASC;
    }

    public int getASCQ()
    {
        return ASCQ;
    }

    public MelEventCategory getCategory()
    {
        return category;
    }

    public ComponentLocation getComponentLocation()
    {
        return componentLocation;
    }

    public EventComponentType getComponentType()
    {
        return componentType;
    }

    public int getEventSourceController()
    {
        return eventSourceController;
    }

    public int getEventType()
    {
        return eventType;
    }

    public boolean getLocationValid()
    {
        return locationValid;
    }

    public MelEventPriority getPriority()
    {
        return priority;
    }

    public byte [] getRawData()
    {
        return rawData;
    }

    public int getSenseKey()
    {
        return senseKey;
    }

    public long getSequenceNumber()
    {
        return sequenceNumber;
    }

    public int getTimeStamp()
    {
        return timeStamp;
    }

    public void setASC(int newASC)
    {
        ASC = newASC;
    }

    public void setASCQ(int newASCQ)
    {
        ASCQ = newASCQ;
    }

    public void setCategory(MelEventCategory newCategory)
    {
        category = newCategory;
    }

    public void setComponentLocation(ComponentLocation newComponentLocation)
    {
        componentLocation = newComponentLocation;
    }

    public void setComponentType(EventComponentType newComponentType)
    {
        componentType = newComponentType;
    }

    public void setEventSourceController(int newEventSourceController)
    {
        eventSourceController = newEventSourceController;
    }

    public void setEventType(int newEventType)
    {
        eventType = newEventType;
    }

    public void setLocationValid(boolean newLocationValid)
    {
        locationValid = newLocationValid;
    }

    public void setPriority(MelEventPriority newPriority)
    {
        priority = newPriority;
    }

    public void setRawData(byte [] newRawData)
    {
        rawData = newRawData;
    }

    public void setSenseKey(int newSenseKey)
    {
        senseKey = newSenseKey;
    }

    public void setSequenceNumber(long newSequenceNumber)
    {
        sequenceNumber = newSequenceNumber;
    }

    public void setTimeStamp(int newTimeStamp)
    {
        timeStamp = newTimeStamp;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is the length word plus the position after it; e.g. a length of 12 read ending
        // at position 100 gives fence 112, and with XDR's 8-byte hyper and 4-byte int only
        // sequenceNumber and eventType are read before the position reaches 112, leaving the later
        // fields at their prior values.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        // Each guard tests only where a field starts, so a field beginning before the fence is
        // read whole even if it runs past it.
        if (xdr.getPosition() < xdrFencePos)
        {
            sequenceNumber = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            eventType = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            timeStamp = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Fills the existing category object in place, replacing only its int value.
            category.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            priority.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            componentType.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            componentLocation.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            locationValid = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            eventSourceController = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            senseKey = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            ASC = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            ASCQ = xdr.getInt();
        }
        // rawData comes last, so a record that ends earlier leaves the previous array in place.
        if (xdr.getPosition() < xdrFencePos)
        {
            rawData = xdr.getVariableOpaque();
        }
        // Jumps to the fence so any bytes after the last field this class knows are passed over
        // and the stream ends exactly at this record's end.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The saved position from prepareLength goes back to setLength only after every field is
        // written, keeping the length word paired with the body that xdrDecode bounds by its
        // fence; field order mirrors xdrDecode.
        int xdrSavePos = xdr.prepareLength();
        xdr.putLong(sequenceNumber);
        xdr.putInt(eventType);
        xdr.putInt(timeStamp);
        category.xdrEncode(xdr);
        priority.xdrEncode(xdr);
        componentType.xdrEncode(xdr);
        componentLocation.xdrEncode(xdr);
        xdr.putBoolean(locationValid);
        xdr.putInt(eventSourceController);
        xdr.putInt(senseKey);
        xdr.putInt(ASC);
        xdr.putInt(ASCQ);
        xdr.putVariableOpaque(rawData);
        xdr.setLength(xdrSavePos);
    }

}
