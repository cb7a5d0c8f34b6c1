/*
 * Date whose toString formats it in the JVM default time zone, captured when the object is
 * constructed.
 */
package zaltevo.v0841api00.sam.eventviewer;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * special class to print date in the default time zone
 *
 * toString returns the date in short date and medium time format.
 */
class EventDate extends Date {

    TimeZone tz;

    EventDate() {
        tz = TimeZone.getDefault();
    }

    public String toString() {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.MEDIUM);
        // Uses the zone saved at construction, not whatever the default is at print time.
        df.setTimeZone(tz);
        return df.format(this);
    }
}
