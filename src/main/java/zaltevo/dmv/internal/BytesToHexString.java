/*
 * Turns a byte array into two upper-case hex digits per byte; null gives an empty string.
 */
package zaltevo.dmv.internal;

/**
 * Formats bytes as upper-case hexadecimal digits.
 */
public class BytesToHexString {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String getHexString(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        if (bytes == null) {
            return buf.toString();
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign that the shift carries, so byte -1 gives FF
            // and not an index out of range.
            buf.append(HEX[(bytes[i] >> 4) & 0x0F]);
            buf.append(HEX[bytes[i] & 0x0F]);
        }
        return buf.toString();
    }
}
