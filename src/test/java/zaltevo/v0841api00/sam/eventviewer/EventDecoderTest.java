/*
 * Exercises EventDecoder's static text lookups on MelEntry records. entry builds a record with
 * fixed values: event type 0x2107, sequence 42, priority 0, category 2, source controller 2 and
 * raw bytes 01 AB. It stamps the same component type code on both the entry and its location.
 * check compares getComponentType and getComponentLocation against expected strings. The tests
 * then vary one field at a time to show which codes decode to names and which fall back to
 * "Unknown". They also check that the saved-log header and a comma delimited row line up field by
 * field.
 */
package zaltevo.v0841api00.sam.eventviewer;

import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

import zaltevo.v0841api00.symbol.ChannelLocation;
import zaltevo.v0841api00.symbol.ChannelType;
import zaltevo.v0841api00.symbol.ComponentLocation;
import zaltevo.v0841api00.symbol.EventComponentType;
import zaltevo.v0841api00.symbol.MelEntry;
import zaltevo.v0841api00.symbol.MelEventCategory;
import zaltevo.v0841api00.symbol.MelEventPriority;
import zaltevo.v0841api00.symbol.MinihubLocation;
import zaltevo.v0841api00.symbol.MinihubType;
import zaltevo.v0841api00.symbol.TraySlot;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

/**
 * How the event log decodes the events of each component class it knows: component type,
 * location, priority, category, and the comma delimited rows a saved log holds.
 */
public class EventDecoderTest
{
    private static MelEntry entry(int type, ComponentLocation loc)
    {
        MelEntry e = new MelEntry();
        // The type code is set on the location as well as on the entry, so both carry the same
        // component class.
        loc.setEventComponentType(new EventComponentType(type));
        e.setComponentType(new EventComponentType(type));
        e.setComponentLocation(loc);
        // Every entry starts with a valid location; the invalid case is produced by clearing this
        // flag afterward.
        e.setLocationValid(true);
        e.setEventType(0x2107);
        e.setSequenceNumber(42);
        e.setTimeStamp(1000);
        e.setPriority(new MelEventPriority(0));
        e.setCategory(new MelEventCategory(2));
        e.setEventSourceController(2);
        e.setRawData(new byte[] {0x01, (byte)0xAB});
        return e;
    }

    private static TraySlot traySlot(int tray, int slot)
    {
        TraySlot ts = new TraySlot();
        ts.setTray(tray);
        ts.setSlot(slot);
        return ts;
    }

    private static void check(String type, String location, MelEntry e)
    {
        assertEquals(type, EventDecoder.getComponentType(e));
        assertEquals(location, EventDecoder.getComponentLocation(e));
    }

    @Test
    public void decodesTheLocationOfEachComponentClass()
    {
        ComponentLocation loc;

        // Type 0 with an empty location decodes to "Unknown" for both the type and the location.
        check("Unknown", "Unknown", entry(0, new ComponentLocation()));

        loc = new ComponentLocation();
        loc.setDriveLoc(traySlot(2, 5));
        check("Drive", "Tray 2,Slot 5", entry(1, loc));

        loc = new ComponentLocation();
        loc.setPowerSupplyTray(3);
        check("Power supply", "Tray 3", entry(2, loc));

        loc = new ComponentLocation();
        // A tray of -1 decodes as "Controller tray" rather than a numbered tray; the battery case
        // below expects the same.
        loc.setFanTray(-1);
        check("Fan", "Controller tray", entry(3, loc));

        loc = new ComponentLocation();
        MinihubLocation hub = new MinihubLocation();
        hub.setChannel(4);
        // Mini-hub type 1 with controller slot 2 decodes as the host side of controller B; type 2
        // below decodes as drive side and names no controller.
        hub.setMinihubType(new MinihubType(1));
        hub.setControllerSlot(2);
        loc.setMinihubLoc(hub);
        check("Mini-hub", "Host side of controller B, channel 4", entry(4, loc));

        loc = new ComponentLocation();
        hub = new MinihubLocation();
        hub.setChannel(3);
        hub.setMinihubType(new MinihubType(2));
        loc.setMinihubLoc(hub);
        check("Mini-hub", "Drive side, channel 3", entry(4, loc));

        loc = new ComponentLocation();
        loc.setTempSensorTray(6);
        check("Temperature sensor", "Tray 6", entry(5, loc));

        loc = new ComponentLocation();
        ChannelLocation channel = new ChannelLocation();
        channel.setIndex(1);
        channel.setChannelType(new ChannelType(1));
        loc.setChannelLoc(channel);
        check("Channel", "Drive side, channel 1", entry(6, loc));

        loc = new ComponentLocation();
        channel = new ChannelLocation();
        channel.setIndex(2);
        // For a channel, type 0 is the host side; here controller slot 1 decodes as controller A.
        channel.setChannelType(new ChannelType(0));
        channel.setControllerSlot(1);
        loc.setChannelLoc(channel);
        check("Channel", "Host side of controller A, channel 2", entry(6, loc));

        loc = new ComponentLocation();
        loc.setEsmTray(7);
        check("ESM canister", "Tray 7", entry(7, loc));

        loc = new ComponentLocation();
        loc.setControllerLoc(traySlot(0, 1));
        // A controller location made from tray 0 and slot 1 decodes as "Controller in slot B", and
        // the tray does not appear.
        check("Controller", "Controller in slot B", entry(8, loc));

        loc = new ComponentLocation();
        loc.setBatteryTray(-1);
        check("Battery", "Controller tray", entry(9, loc));

        loc = new ComponentLocation();
        loc.setEnclosureTray(8);
        check("Enclosure", "Tray 8", entry(10, loc));

        // UPS events decode as "Not applicable" even though the location is empty.
        check("UPS", "Not applicable", entry(11, new ComponentLocation()));

        loc = new ComponentLocation();
        loc.setChipLoc(traySlot(1, 9));
        check("Chip", "Tray 1,Slot 9", entry(12, loc));

        loc = new ComponentLocation();
        UserAssignedLabel label = new UserAssignedLabel();
        // A volume's location is its user label, stored as bytes through UnicodeTranslator and
        // decoded back to "Data1".
        label.setValue(UnicodeTranslator.getBytes("Data1"));
        loc.setLabel(label);
        check("Volume", "Data1", entry(13, loc));

        loc = new ComponentLocation();
        loc.setGroupNumber(4);
        check("Volume group", "Volume group 4", entry(14, loc));

        loc = new ComponentLocation();
        loc.setPortCruTray(2);
        check("Port", "Tray 2", entry(15, loc));
    }

    @Test
    public void anInvalidLocationOrAnUnknownClassDecodesAsUnknown()
    {
        ComponentLocation loc = new ComponentLocation();
        loc.setDriveLoc(traySlot(2, 5));
        MelEntry e = entry(1, loc);
        // Clearing the valid flag makes the location "Unknown" even though a drive location is
        // set.
        e.setLocationValid(false);
        assertEquals("Unknown", EventDecoder.getComponentLocation(e));

        // Code 99 lies outside every component class listed above.
        e = entry(99, new ComponentLocation());
        assertEquals("Unknown", EventDecoder.getComponentType(e));
    }

    @Test
    public void decodesPriorityCategoryTypeAndReportingController()
    {
        MelEntry e = entry(1, new ComponentLocation());
        // Priority 0 decodes as "Critical" and category 2 as "Failure". Event type 0x2107 prints
        // as the hex digits "2107" without a prefix. Source controller 2 decodes as slot B.
        assertEquals("Critical", EventDecoder.getEventPriority(e));
        assertEquals("Failure", EventDecoder.getEventCategory(e));
        assertEquals("2107", EventDecoder.getEventType(e));
        assertEquals("Controller in slot B", EventDecoder.getEventSourceController(e));

        e.setPriority(new MelEventPriority(1));
        e.setCategory(new MelEventCategory(9));
        // Category 9, controller 0 and, below, priority 5 all fall outside the known values and
        // decode as "Unknown".
        e.setEventSourceController(0);
        assertEquals("Informational", EventDecoder.getEventPriority(e));
        assertEquals("Unknown", EventDecoder.getEventCategory(e));
        assertEquals("Unknown", EventDecoder.getEventSourceController(e));

        e.setPriority(new MelEventPriority(5));
        assertEquals("Unknown", EventDecoder.getEventPriority(e));
    }

    @Test
    public void aSavedRowLinesUpWithTheHeader()
    {
        ComponentLocation loc = new ComponentLocation();
        loc.setPowerSupplyTray(3);
        MelEntry e = entry(2, loc);
        // Header and row are each written to their own StringWriter through an auto-flushing
        // PrintWriter, so the text is complete once each call returns.
        StringWriter header = new StringWriter();
        EventDecoder.print_header(new PrintWriter(header, true));
        StringWriter row = new StringWriter();
        EventDecoder.PrintCommaDelimit(e, new PrintWriter(row, true));

        // A limit of -1 keeps trailing empty strings, so a delimiter at the end of a line yields a
        // final empty field instead of being dropped.
        String[] names = header.toString().trim().split(",", -1);
        String date = EventDecoder.getDate(e).toString();
        String line = row.toString().trim();
        // The row must begin with the date's toString text and a comma. The date is cut off by its
        // length, so whatever the date text contains does not affect how the rest is split.
        assertEquals(date + ",", line.substring(0, date.length() + 1));
        String[] fields = line.substring(date.length() + 1).split(",", -1);
        // The header has 11 names. After the date, ten fields each end with a comma, so splitting
        // also gives 11 pieces, and the last one is empty.
        assertEquals(11, names.length);
        // After the date come the other ten fields, each followed by a delimiter.
        assertEquals(names.length, fields.length);
        assertEquals("", fields[10]);
        // Text fields such as sequence, type, category, component type and location are quoted,
        // while priority at index 3 and controller at index 8 are not.
        assertEquals("\"42\"", fields[0]);
        assertEquals("\"2107\"", fields[1]);
        assertEquals("\"Failure\"", fields[2]);
        assertEquals("Critical", fields[3]);
        assertEquals("\"Power supply\"", fields[6]);
        assertEquals("\"Tray 3\"", fields[7]);
        assertEquals("Controller in slot B", fields[8]);
        // Raw data is compared with spaces removed and in upper case, so both "01 ab" and "01AB"
        // match the bytes 0x01 0xAB.
        assertEquals("01AB", fields[9].replace(" ", "").toUpperCase());
    }
}
