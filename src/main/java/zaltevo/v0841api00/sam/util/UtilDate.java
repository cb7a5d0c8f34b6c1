package zaltevo.v0841api00.sam.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UtilDate implements Comparable 
{
	private Date m_Date = null;
        
        // Constant to the convert seconds to milliseconds.
        private static final int MILLISECOND_MULTIPLIER = 1000;

	// Public members
	public UtilDate() 
	{
		// Set date to current date
		m_Date = new Date();
	}
        
        /**
         * Constructs a new UtilDate object from the number of seconds that have
         * passed since January 01, 1970.
         *
         * @param seconds either a value of seconds passed since January 01, 1970
         *                or a negative value if the Date object should be null.
         */
        public UtilDate(long seconds)
        {
            // If the number of seconds is negative, the Date stays null.
            if(seconds >=0)
            {
                // Set the date based upon the number of seconds that have passed
                // since 1970.  Date is in milliseconds, not seconds, so multiply by MILLISECOND_MULTIPLIER.
                m_Date = new Date(seconds*MILLISECOND_MULTIPLIER);
            }
        }
        
	public int compareTo(Object oDate) 
	{
		Date cDate = ((UtilDate)oDate).getDate();
		if (m_Date == null) 
		{
			return ((cDate == null) ? 0 : -1);
		}
		if (cDate == null) 
		{
			return 1;
		}
		return (m_Date.compareTo(cDate));
	}
	
	public Date getDate() 
	{
		return (m_Date);
	}
	
	public String toString() 
	{
		// Check for null
		if (m_Date == null)
		{
			return ("");
		}

		java.text.DateFormat dateTimeFormat = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.MEDIUM);
		dateTimeFormat.setTimeZone(java.util.TimeZone.getDefault());
		return (dateTimeFormat.format(m_Date));
	}
}
