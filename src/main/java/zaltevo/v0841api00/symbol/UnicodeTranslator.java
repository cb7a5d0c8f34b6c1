package zaltevo.v0841api00.symbol;

import java.io.UnsupportedEncodingException;

/**
 * Converts between Java strings and the byte form of labels and passwords: two bytes a
 * character, high byte first (so UAL_MAX_CHARS characters fill UAL_MAX_BYTES bytes).
 */
public class UnicodeTranslator
{
    private static final String ENCODING = "UTF-16BE";

    public static byte [] getBytes(String value)
    {
        if (value == null)
        {
            return new byte[0];
        }
        try
        {
            return value.getBytes(ENCODING);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(ENCODING);
        }
    }

    /**
     * Returns the string held in the bytes; a zero character ends it, as in a label field
     * padded with zeros.
     */
    public static String getString(byte [] value)
    {
        if (value == null)
        {
            return "";
        }
        String result;
        try
        {
            result = new String(value, 0, value.length & ~1, ENCODING);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(ENCODING);
        }
        int end = result.indexOf('\0');
        return (end < 0) ? result : result.substring(0, end);
    }
}
