/*
 * Holds the timestamp line of the CSV history. One constructor builds it from the current time
 * with a version; the other parses a stored line, so backup can compare the times of two entries.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import java.text.DateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class RecoveryProfileTimeStampRecord extends RecoveryProfileRecordBase {
    private static final String TIMESTAMP_INDICATOR = "TimeStamp";
    /**
     * The two-character delimiters close and open the quoted date field.
     */
    private static final String DATE_DELIMITER_END = DOUBLE_QUOTES + COMMA;
    private static final String DATE_DELIMITER_START = COMMA + DOUBLE_QUOTES;

    private int m_Version;
    private long m_Time;
    private String m_Date;

    RecoveryProfileTimeStampRecord(int version)
    {
        Date now = new Date();
        String strDate = DateFormat.getDateTimeInstance().format(now);
        m_Time = now.getTime();
        // Version 1 and time 1000 give TimeStamp,1,"<formatted date>",1000 followed by the line
        // separator; m_Time comes from the same Date as the formatted text.
        m_StringGood = new StringBuffer(TIMESTAMP_INDICATOR).append(COMMA).append(version).append(COMMA).append(DOUBLE_QUOTES).append(strDate).append(DOUBLE_QUOTES).append(COMMA).append(m_Time).append(EOL).toString();
    }

    RecoveryProfileTimeStampRecord(String strProfile)
        throws RecoveryProfileException
    {
        int endIndex = 0;
        int beginIndex = 0;
        StringTokenizer st = new StringTokenizer(strProfile, COMMA, false);
        String strNext = st.nextToken();
        // A line whose first token is not TimeStamp is rejected.
        if(strNext.equals(TIMESTAMP_INDICATOR))
        {
            try
            {
                m_Version = new Integer(st.nextToken()).intValue();
                // The date is found between the first opening and the last closing delimiter
                // rather than by tokens, because the formatted date may itself contain commas; the
                // +2 skips the two-character delimiter.
                beginIndex = strProfile.indexOf(DATE_DELIMITER_START);
                endIndex = strProfile.lastIndexOf(DATE_DELIMITER_END);
                m_Date = strProfile.substring(beginIndex + 2, endIndex);
                // The time is everything after the last closing delimiter, so TimeStamp,1,"x",1000
                // gives 1000; non-numeric text is caught below and reported as an invalid record.
                m_Time = new Long(strProfile.substring(endIndex + 2)).longValue();
            }
            catch(NoSuchElementException nsee)
            {
                throw new RecoveryProfileException(new StringBuffer("Error. Invalid TimeStamp record. Cannot get next token.").append(EOL).append(strProfile).append(EOL).append(nsee.getMessage()).toString());
            }
            catch(Exception e)
            {
                throw new RecoveryProfileException(new StringBuffer("Error. Invalid TimeStamp record. endIndex=").append(endIndex).append(",beginIndex=").append(beginIndex).append(EOL).append(strProfile).append(EOL).append(e.getMessage()).toString());
            }
        }
        else
        {
            throw new RecoveryProfileException(new StringBuffer("Error. Invalid TimeStamp record. Indicator not found. ").append(EOL).append(strProfile).toString());
        }
    }

    long getTime()
    {
        return m_Time;
    }
}
