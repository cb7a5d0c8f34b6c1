/*
 * Turns MelEntry fields into text for the event viewer: a comma-delimited export row, a labelled
 * multi-line report, table cell values and the side detail pane. Nearly every field getter
 * delegates to EventUtil, so all output paths share one decoding, while labels and delimiters come
 * from EventResource. print_header and PrintCommaDelimit must list fields in the same order so
 * that export rows line up under their headers. Only displayDetails and getColumnObject need an
 * instance, which holds the DetailManager built around the detail pane.
 */
package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.v0841api00.sam.util.EventResource;
import zaltevo.v0841api00.sam.util.EventUtil;
import zaltevo.v0841api00.symbol.MelEntry;
import zaltevo.v0841api00.symbol.TraySlot;

import java.io.PrintWriter;

import javax.swing.JTextPane;

/**
 * decodes the fields of MEL events for display and printing
 */
public class EventDecoder {

    /**
     * Timestamps arrive in seconds and are multiplied by this factor to get the milliseconds Date
     * expects.
     */
    private static final int MILLISECOND_MULTIPLIER = 1000;
    private DetailManager m_DetailManager;

    /*
     * The Operating System independent Line Separator.
     */
    final static String m_NewLine = System.getProperty("line.separator");

    /**
     * construct given JTextPane for details display
     */
    public EventDecoder(JTextPane detail_window) {
        // The DetailManager receives this decoder along with the pane, and displayDetails forwards
        // every entry to it.
        m_DetailManager = new DetailManager(this, detail_window);
    }

    /**
     * print given events elements where each is delimited by comma
     */
    public static void PrintCommaDelimit(MelEntry entry, PrintWriter out) {
        // Writes eleven fields in print_header's order: date, sequence number, type, category,
        // priority, description, ASC/ASCQ, component type, location, controller and raw data. Text
        // fields are wrapped in EV_QUOTE, while date, priority, controller and raw data are
        // written bare. The date prints through EventDate.toString in short date and medium time
        // form.
        out.print(getDate(entry));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(getSequenceNumber(entry));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(getEventType(entry));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(getEventCategory(entry));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(getEventPriority(entry));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(getDescription(entry));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(getAscAscq(entry));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(getComponentType(entry));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(getComponentLocation(entry));
        out.print(EventResource.getString("EV_QUOTE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(getEventSourceController(entry));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventUtil.getRawDataCommaDelimit(entry, 0));
        // Every field, the last included, is followed by a delimiter, so a row ends with one more
        // delimiter than the header line.
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        // println ends the row with the platform line separator, the same one m_NewLine holds.
        out.println();
        return;
    }

    /**
     * decode tray number to string
     */
    public static String decodeTray(int tray) {
        return EventUtil.decodeTray(tray);
    }

    /**
     * decode tray slot to a string
     */
    public static String decodeTraySlot(TraySlot ts) {
        return EventUtil.decodeTraySlot(ts);
    }

    /**
     * show the details of the event in side detail window
     */
    public void displayDetails(MelEntry entry) {
        // Only forwards; how the entry is rendered in the pane is up to the DetailManager.
        m_DetailManager.display(entry);
    }

    // particular details methods to return string the field they say in the
    //table column or when printing
    public static String getAscAscq(MelEntry entry) {
        return EventUtil.getAscAscq(entry);
    }

    /**
     * column objects used with table model must be of those types to be sorted by table sorter
     */
    public Object getColumnObject(MelEntry entry, int colIndex) {
        Object result;
        // The table's column order differs from the export order: date, priority, component type,
        // location, description. Column 0 yields an EventDate, so the date column sorts as a Date
        // rather than as its text, and the other columns are Strings. An index outside 0 to 4,
        // such as 5, returns the EV_ERROR_INVALID_COL_NUM resource string as the cell value
        // instead of throwing.
        switch (colIndex) {
            case 0:
                result = getDate(entry);
                break;
            case 1:
                result = getEventPriority(entry);
                break;
            case 2:
                result = getComponentType(entry);
                break;
            case 3:
                result = getComponentLocation(entry);
                break;
            case 4:
                result = getDescription(entry);
                break;
            default:
                result = EventResource.getString("EV_ERROR_INVALID_COL_NUM");
        }
        return result;
    }

    public static String getComponentLocation(MelEntry entry) {
        return EventUtil.getComponentLocation(entry);
    }

    public static String getComponentType(MelEntry entry) {
        return EventUtil.getComponentType(entry);
    }

    // details methods that return the object and string for the fields shown in table
    public static EventDate getDate(MelEntry entry) {
        long milliseconds;
        // Each call builds a new EventDate, which fixes its time zone to the JVM default at that
        // moment.
        EventDate d = new EventDate();
        // The cast to long comes before the multiply, so the product is computed in 64-bit
        // arithmetic. Example: 1,700,000,000 seconds gives 1,700,000,000,000 milliseconds, which
        // would not fit in an int.
        milliseconds = (long) entry.getTimeStamp() * MILLISECOND_MULTIPLIER;
        d.setTime(milliseconds);
        return d;
    }

    public static String getDescription(MelEntry entry) {
        return EventUtil.getDescription(entry);
    }

    public static String getEventCategory(MelEntry entry) {
        return EventUtil.getEventCategory(entry);
    }

    public static String getEventPriority(MelEntry entry) {
        return EventUtil.getEventPriority(entry);
    }

    public static String getEventSourceController(MelEntry entry) {
        return EventUtil.getEventSourceController(entry);
    }

    public static String getEventType(MelEntry entry) {
        return EventUtil.getEventType(entry);
    }

    /**
     * return the raw data of the event
     */
    public static String getRawData(MelEntry entry) {
        return EventUtil.getRawData(entry);
    }

    public static String getSequenceNumber(MelEntry entry) {
        return EventUtil.getSequenceNumber(entry);
    }

    public static String getTotalDescription(MelEntry entry) {
        return EventUtil.getTotalDescription(entry);
    }

    public static String getUSASCIIDescription(MelEntry entry) {
        return EventUtil.getUSASCIIDescription(entry);
    }

    /*
     * Method: print(MelEntry entry, PrintWriter out)
     * Description: prints the details of the event, one field per line
     * @param:	out a place to print the fields to
     */
    public static void print(MelEntry entry, PrintWriter out) {
        EventDate d = getDate(entry);
        // Each later label is prefixed with m_NewLine, so fields sit one per line with no
        // separator trailing the last field until the raw data section.
        out.print(EventResource.getString("EV_DETAIL_HEADER_DATE_TIME"));
        out.print(d);
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_SEQ_NUM"));
        out.print(getSequenceNumber(entry));
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_EVENT_TYPE"));
        out.print(getEventType(entry));
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_CATEGORY"));
        out.print(getEventCategory(entry));
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_PRIORITY"));
        out.print(getEventPriority(entry));
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_DESCRIPTION"));
        out.print(getDescription(entry));
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_ASC_ASCQ"));
        out.print(getAscAscq(entry));
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_COMP_TYPE"));
        out.print(getComponentType(entry));
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_COMP_LOCATION"));
        out.print(getComponentLocation(entry));
        out.print(m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_CONTROLLER"));
        out.print(getEventSourceController(entry));
        // Raw data follows a blank line and gets its own label line, because it is printed on the
        // lines below the label.
        out.print(m_NewLine
                + m_NewLine
                + EventResource.getString("EV_DETAIL_HEADER_RAW_DATA")
                + m_NewLine);
        out.println(getRawData(entry));
        // The two blank lines keep consecutive entries apart when several are printed to one
        // writer.
        out.println();
        out.println();
        return;
    }

    /*
     * Method: print_header(PrintWriter out)
     * Description: prints the comma delimited column headers
     * @param:	out a place to print the headers to
     */
    public static void print_header(PrintWriter out) {
        // Uses the same EV_DETAIL_HEADER keys as print, in the order PrintCommaDelimit writes
        // values. Unlike the data rows there is no trailing delimiter, and println ends the line
        // after the raw data label.
        out.print(EventResource.getString("EV_DETAIL_HEADER_DATE_TIME"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_SEQ_NUM"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_EVENT_TYPE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_CATEGORY"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_PRIORITY"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_DESCRIPTION"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_ASC_ASCQ"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_COMP_TYPE"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_COMP_LOCATION"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.print(EventResource.getString("EV_DETAIL_HEADER_CONTROLLER"));
        out.print(EventResource.getString("EV_COMMA_FIELD_DELIMITER"));
        out.println(EventResource.getString("EV_DETAIL_HEADER_RAW_DATA"));
        return;
    }
}
