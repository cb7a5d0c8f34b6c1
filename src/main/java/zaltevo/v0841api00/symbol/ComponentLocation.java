/*
 * Carries the location of one component as an XDR discriminated union. An EventComponentType code
 * selects which single location field is meaningful, and only that field travels on the wire.
 * xdrDecode reads a length prefix, then the type, then the matching member, and skips to the end
 * of the framed body. xdrEncode writes the type and the matching member between prepareLength and
 * setLength, so the body is framed the same way. Members the type does not select are neither read
 * nor written and keep whatever values they already held, and the copy constructor and setters
 * share nested objects by reference.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ComponentLocation implements XDRType, SYMbolAPIConstants
{
    /**
     * Discriminant whose value picks the one field below that is decoded and encoded; it must be
     * non-null before either method runs, since both call it directly.
     */
    private EventComponentType eventComponentType;
    private TraySlot driveLoc;
    private int powerSupplyTray;
    private int fanTray;
    private MinihubLocation minihubLoc;
    private int tempSensorTray;
    private ChannelLocation channelLoc;
    private int esmTray;
    private TraySlot controllerLoc;
    private int batteryTray;
    private int enclosureTray;
    private TraySlot chipLoc;
    private UserAssignedLabel label;
    private int groupNumber;
    private int portCruTray;

    /**
     * Pre-creates every object-typed member so xdrDecode can decode into whichever one the type
     * selects without a null check; int members start at 0.
     */
    public ComponentLocation()
    {
        eventComponentType = new EventComponentType();
        driveLoc = new TraySlot();
        minihubLoc = new MinihubLocation();
        channelLoc = new ChannelLocation();
        controllerLoc = new TraySlot();
        chipLoc = new TraySlot();
        label = new UserAssignedLabel();
    }

    /**
     * Shallow copy: nested objects such as driveLoc and label are the same instances as in other,
     * so a later xdrDecode on either object overwrites the shared members seen by both.
     */
    public ComponentLocation(ComponentLocation other)
    {
        eventComponentType = other.eventComponentType;
        driveLoc = other.driveLoc;
        powerSupplyTray = other.powerSupplyTray;
        fanTray = other.fanTray;
        minihubLoc = other.minihubLoc;
        tempSensorTray = other.tempSensorTray;
        channelLoc = other.channelLoc;
        esmTray = other.esmTray;
        controllerLoc = other.controllerLoc;
        batteryTray = other.batteryTray;
        enclosureTray = other.enclosureTray;
        chipLoc = other.chipLoc;
        label = other.label;
        groupNumber = other.groupNumber;
        portCruTray = other.portCruTray;
    }

    public int getBatteryTray()
    {
        return batteryTray;
    }

    public ChannelLocation getChannelLoc()
    {
        return channelLoc;
    }

    public TraySlot getChipLoc()
    {
        return chipLoc;
    }

    public TraySlot getControllerLoc()
    {
        return controllerLoc;
    }

    public TraySlot getDriveLoc()
    {
        return driveLoc;
    }

    public int getEnclosureTray()
    {
        return enclosureTray;
    }

    public int getEsmTray()
    {
        return esmTray;
    }

    public EventComponentType getEventComponentType()
    {
        return eventComponentType;
    }

    public int getFanTray()
    {
        return fanTray;
    }

    public int getGroupNumber()
    {
        return groupNumber;
    }

    public UserAssignedLabel getLabel()
    {
        return label;
    }

    public MinihubLocation getMinihubLoc()
    {
        return minihubLoc;
    }

    public int getPortCruTray()
    {
        return portCruTray;
    }

    public int getPowerSupplyTray()
    {
        return powerSupplyTray;
    }

    public int getTempSensorTray()
    {
        return tempSensorTray;
    }

    public void setBatteryTray(int newBatteryTray)
    {
        batteryTray = newBatteryTray;
    }

    public void setChannelLoc(ChannelLocation newChannelLoc)
    {
        channelLoc = newChannelLoc;
    }

    public void setChipLoc(TraySlot newChipLoc)
    {
        chipLoc = newChipLoc;
    }

    public void setControllerLoc(TraySlot newControllerLoc)
    {
        controllerLoc = newControllerLoc;
    }

    /**
     * Setting an object member such as this one to null makes xdrDecode and xdrEncode throw
     * NullPointerException once the type selects that member; the same holds for the other object
     * setters.
     */
    public void setDriveLoc(TraySlot newDriveLoc)
    {
        driveLoc = newDriveLoc;
    }

    public void setEnclosureTray(int newEnclosureTray)
    {
        enclosureTray = newEnclosureTray;
    }

    public void setEsmTray(int newEsmTray)
    {
        esmTray = newEsmTray;
    }

    public void setEventComponentType(EventComponentType newEventComponentType)
    {
        eventComponentType = newEventComponentType;
    }

    public void setFanTray(int newFanTray)
    {
        fanTray = newFanTray;
    }

    public void setGroupNumber(int newGroupNumber)
    {
        groupNumber = newGroupNumber;
    }

    public void setLabel(UserAssignedLabel newLabel)
    {
        label = newLabel;
    }

    public void setMinihubLoc(MinihubLocation newMinihubLoc)
    {
        minihubLoc = newMinihubLoc;
    }

    public void setPortCruTray(int newPortCruTray)
    {
        portCruTray = newPortCruTray;
    }

    public void setPowerSupplyTray(int newPowerSupplyTray)
    {
        powerSupplyTray = newPowerSupplyTray;
    }

    public void setTempSensorTray(int newTempSensorTray)
    {
        tempSensorTray = newTempSensorTray;
    }

    /**
     * Decodes in place into the existing members, so only the selected member changes and values
     * left in the others by earlier decodes or setters survive.
     */
    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is the position just after the length int plus that length. Example: a length
        // of 12 read with the position then at 100 gives a fence of 112; the type int moves to
        // 104, a power-supply tray int moves to 108, and the final skip of 4 lands at 112.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        eventComponentType.xdrDecode(xdr);
        // Each case reads exactly the member named in its trailing comment; a type code with no
        // case reads nothing more, so its whole payload is consumed by the final skip.
        switch(eventComponentType.getValue())
        {
            case EventComponentType.COMPONENT_TYPE_DRIVE: // driveLoc
                driveLoc.xdrDecode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_POWER_SUPPLY: // powerSupplyTray
                powerSupplyTray = xdr.getInt();
                break;
            case EventComponentType.COMPONENT_TYPE_FAN: // fanTray
                fanTray = xdr.getInt();
                break;
            case EventComponentType.COMPONENT_TYPE_MINIHUB: // minihubLoc
                minihubLoc.xdrDecode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_TEMP_SENSOR: // tempSensorTray
                tempSensorTray = xdr.getInt();
                break;
            case EventComponentType.COMPONENT_TYPE_CHANNEL: // channelLoc
                channelLoc.xdrDecode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_ESM: // esmTray
                esmTray = xdr.getInt();
                break;
            case EventComponentType.COMPONENT_TYPE_CONTROLLER: // controllerLoc
                controllerLoc.xdrDecode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_BATTERY: // batteryTray
                batteryTray = xdr.getInt();
                break;
            case EventComponentType.COMPONENT_TYPE_ENCLOSURE: // enclosureTray
                enclosureTray = xdr.getInt();
                break;
            case EventComponentType.COMPONENT_TYPE_CHIP: // chipLoc
                chipLoc.xdrDecode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_VOLUME: // label
                label.xdrDecode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_VOLUME_GROUP: // groupNumber
                groupNumber = xdr.getInt();
                break;
            case EventComponentType.COMPONENT_TYPE_PORT_CRU: // portCruTray
                portCruTray = xdr.getInt();
                break;
            default:
                break;
        }
        // Skipping to the fence consumes any bytes the selected member did not read, such as the
        // payload of an unlisted type or trailing data, so the next structure starts at the right
        // offset; the skip is 0 when the body was read exactly.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    /**
     * Writes only the discriminant and the one member it selects; for a type code without a case,
     * the body holds the type alone.
     */
    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The position saved by prepareLength is handed back to setLength after the body, so the
        // length prefix that xdrDecode reads can cover exactly the bytes written in between.
        int xdrSavePos = xdr.prepareLength();
        eventComponentType.xdrEncode(xdr);
        switch(eventComponentType.getValue())
        {
            case EventComponentType.COMPONENT_TYPE_DRIVE: // driveLoc
                driveLoc.xdrEncode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_POWER_SUPPLY: // powerSupplyTray
                xdr.putInt(powerSupplyTray);
                break;
            case EventComponentType.COMPONENT_TYPE_FAN: // fanTray
                xdr.putInt(fanTray);
                break;
            case EventComponentType.COMPONENT_TYPE_MINIHUB: // minihubLoc
                minihubLoc.xdrEncode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_TEMP_SENSOR: // tempSensorTray
                xdr.putInt(tempSensorTray);
                break;
            case EventComponentType.COMPONENT_TYPE_CHANNEL: // channelLoc
                channelLoc.xdrEncode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_ESM: // esmTray
                xdr.putInt(esmTray);
                break;
            case EventComponentType.COMPONENT_TYPE_CONTROLLER: // controllerLoc
                controllerLoc.xdrEncode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_BATTERY: // batteryTray
                xdr.putInt(batteryTray);
                break;
            case EventComponentType.COMPONENT_TYPE_ENCLOSURE: // enclosureTray
                xdr.putInt(enclosureTray);
                break;
            case EventComponentType.COMPONENT_TYPE_CHIP: // chipLoc
                chipLoc.xdrEncode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_VOLUME: // label
                label.xdrEncode(xdr);
                break;
            case EventComponentType.COMPONENT_TYPE_VOLUME_GROUP: // groupNumber
                xdr.putInt(groupNumber);
                break;
            case EventComponentType.COMPONENT_TYPE_PORT_CRU: // portCruTray
                xdr.putInt(portCruTray);
                break;
            default:
                break;
        }
        xdr.setLength(xdrSavePos);
    }

}
