/*
 * Converts bytes, ints and byte arrays to lowercase hex or binary text in several layouts, and
 * parses a fixed-length hex string back into bytes. Every formatter splits a byte into its high
 * and low nibble with a shift and a 0x0F mask. It then uses each nibble, 0 to 15, as an index into
 * the shared lookup tables, so the sign extension of a negative byte never produces a negative
 * index. All methods are static and keep no state beyond the constant tables and line separator.
 * toHexWithFormat also reads the array's contents to lay out data made of a 36-byte prefix
 * followed by command blocks.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;

/**
 * A utility class that handles conversion to many different
 * formats. 
 */
public class Convert {

    /**
     * Platform line separator appended by toHexWithFormat and toHexWithNewLines, so their output
     * differs between systems that use different separators.
     */
    static final String m_NewLine = System.getProperty("line.separator");

    /**
     * Placed between bytes by toHexWithColonSeparator and never after the last byte.
     */
    static final String COLON = ":";

    //This is a list of lookup values for HEX
    private static String[] m_HexTable = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    //This is a list of lookup values for BIN
    private static String[] m_BinTable = { "0000", "0001", "0010", "0011",
            "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011",
            "1100", "1101", "1110", "1111" };

    /**
     * Prevents instantiation.
     */
    private Convert() {}

    /** 
     * Returns the unsigned value of a byte.
     */
    public static int hexToDec(byte hex) {
        // Masking after the shift drops the sign bits that >> copies in, so each nibble is 0 to
        // 15; e.g. (byte) 0xFF is -1, giving 15*16 = 240 plus 15 for 255, so the result always
        // lies in 0 to 255.
        short hb = (short) (((hex >> 4) & 0x0F) * 0x10);
        short lb = (short) (hex & 0x0F);
        return hb + lb;
    }

    /**
     * Convert a byte to a binary string followed by a space.
     *
     * @param b the value to convert
     * @return the string representing the byte
     */
    public static String toBin(byte b) {
        StringBuffer string = new StringBuffer(3);
        short temp;

        // Each nibble picks a four-digit string, high nibble first; e.g. (byte) 0xA5 gives "1010"
        // then "0101 ", returning "10100101 " with its trailing space.
        temp = (short) (((b >> 4) & 0x0F));
        string.append(m_BinTable[temp]);

        temp = (short) (b & 0x0F);
        string.append(m_BinTable[temp] + " ");

        return string.toString();
    }

    /**
     * Convert an int to a binary string with a space after every eight
     * digits.
     *
     * @param value the value to convert
     * @return the string representing the int
     */
    public static String toBin(int value) {
        StringBuffer string = new StringBuffer();
        short temp;

        // Nibbles are read from bits 31..28 down to 3..0, with a space after every second one, so
        // each byte forms one eight-digit group; e.g. 258 (0x102) gives "00000000 00000000
        // 00000001 00000010 ", trailing space included.
        temp = (short) (((value >> 28) & 0x0000000F));
        string.append(m_BinTable[temp]);
        temp = (short) (((value >> 24) & 0x0000000F));
        string.append(m_BinTable[temp] + " ");

        temp = (short) (((value >> 20) & 0x0000000F));
        string.append(m_BinTable[temp]);
        temp = (short) (((value >> 16) & 0x0000000F));
        string.append(m_BinTable[temp] + " ");

        temp = (short) (((value >> 12) & 0x0000000F));
        string.append(m_BinTable[temp]);
        temp = (short) (((value >> 8) & 0x0000000F));
        string.append(m_BinTable[temp] + " ");

        temp = (short) (((value >> 4) & 0x0000000F));
        string.append(m_BinTable[temp]);
        temp = (short) (value & 0x0000000F);
        string.append(m_BinTable[temp] + " ");

        return string.toString();
    }

    /**
     * Convert the specified hex string to byte array.
     *
     * @param s         String representing a hex sequence
     * @param byteCount Number of bytes to put in the byte array
     * @return The byte array (never null)
     * @exception NumberFormatException Thrown if the string
     *          is not in hex format, or it doesn't
     *          contain the correct number of elements
     */
    public static byte[] toBin(String s, int byteCount)
            throws NumberFormatException {
        String byteStr = null;
        byte[] b = new byte[byteCount];
        // The length is checked before any parsing, so exactly two characters per byte are
        // required; an empty string with byteCount 0 returns an empty array.
        if (s.length() != byteCount * 2) {
            if (Trace.isTracing(79)) {
                Trace.println(79, "Convert.toBin throwing "
                        + "NumberFormatException - length of '" + s
                        + "' != " + (byteCount * 2));
            }
            throw new NumberFormatException();
        }
        try {
            for (int i = 0; i < s.length(); i += 2) {
                // Each two-character pair becomes one byte; parseInt yields 0 to 255 and the cast
                // keeps the low eight bits, e.g. "0aff" with byteCount 2 gives {10, -1}.
                byteStr = s.substring(i, i + 2);
                // Only the first character of a pair is tested here; a whitespace or other non-hex
                // second character is rejected by parseInt, which also throws
                // NumberFormatException.
                if (Character.isWhitespace(byteStr.charAt(0))) {
                    if (Trace.isTracing(79)) {
                        Trace.println(79, "Convert.toBin "
                                + "throwing NumberFormatException - "
                                + "string '" + s + "' contains whitespace");
                    }
                    throw new NumberFormatException();
                }
                b[i / 2] = (byte) Integer.parseInt(byteStr, 16);
            }
            return b;
        } catch (StringIndexOutOfBoundsException e) {
            // An index failure is traced and rethrown as NumberFormatException, so callers only
            // ever see the declared exception type.
            Trace.println(79,
                    "Convert.toBin caught StringIndexOutOfBoundsException");
            Trace.printStackTrace(79, e);
            throw new NumberFormatException();
        }
    }

    /**
     * Convert a byte to a hex string followed by a space.
     *
     * @param b the value to convert
     * @return the string representing the byte
     */
    public static String toHex(byte b) {
        StringBuffer string = new StringBuffer(3);
        short temp;

        // Same nibble split as toBin(byte) but with the hex table; e.g. (byte) 0x3C gives "3c ".
        temp = (short) (((b >> 4) & 0x0F));
        string.append(m_HexTable[temp]);

        temp = (short) (b & 0x0F);
        string.append(m_HexTable[temp] + " ");

        return string.toString();
    }

    /**
     * Convert an int to a hex string with a space after every byte.
     *
     * @param value the value to convert
     * @return the string representing the int
     */
    public static String toHex(int value) {
        StringBuffer string = new StringBuffer();
        short temp;

        // Eight lowercase hex digits, most significant first, with a space after each byte; e.g.
        // 0x12345678 gives "12 34 56 78 ".
        temp = (short) (((value >> 28) & 0x0000000F));
        string.append(m_HexTable[temp]);
        temp = (short) (((value >> 24) & 0x0000000F));
        string.append(m_HexTable[temp] + " ");

        temp = (short) (((value >> 20) & 0x0000000F));
        string.append(m_HexTable[temp]);
        temp = (short) (((value >> 16) & 0x0000000F));
        string.append(m_HexTable[temp] + " ");

        temp = (short) (((value >> 12) & 0x0000000F));
        string.append(m_HexTable[temp]);
        temp = (short) (((value >> 8) & 0x0000000F));
        string.append(m_HexTable[temp] + " ");

        temp = (short) (((value >> 4) & 0x0000000F));
        string.append(m_HexTable[temp]);
        temp = (short) (value & 0x0000000F);
        string.append(m_HexTable[temp] + " ");

        return string.toString();
    }

    /**
     * Converts a byte array to a hex string with a space after every byte.
     *
     * @param data the data is converted to a string
     * @return the string representing the byte array
     */
    public static String toHex(byte[] data) {
        // Formats the whole array; a null array throws NullPointerException at data.length.
        return toHex(data, 0, data.length);
    }

    /**
     * Formats length bytes starting at offset, three characters each; offset+length must stay
     * within the array or data[i] throws ArrayIndexOutOfBoundsException, and a length of 0 returns
     * an empty string.
     */
    public static String toHex(byte[] data, int offset, int length) {
        short temp;
        StringBuffer string = new StringBuffer(3 * length);

        for (int i = offset; i < (offset + length); i++) {
            temp = (short) (((data[i] >> 4) & 0x0F));
            string.append(m_HexTable[temp]);
            temp = (short) (data[i] & 0x0F);
            string.append(m_HexTable[temp] + " ");
        }

        return string.toString();
    }

    /**
     * Two hex digits per byte with no separators, e.g. {0x0A, (byte) 0xFF} gives "0aff", which
     * toBin(String, int) parses back when byteCount equals the array length.
     */
    public static String toHexNoSpaces(byte[] bytes) {
        short temp;
        StringBuffer string = new StringBuffer((2 * bytes.length) + 1);

        for (int i = 0; i < bytes.length; i++) {
            temp = (short) (((bytes[i] >> 4) & 0x0F));
            string.append(m_HexTable[temp]);
            temp = (short) (bytes[i] & 0x0F);
            string.append(m_HexTable[temp]);
        }

        return string.toString();
    }

    /**
     * The colon goes only between bytes, e.g. {0x00, 0x1B, (byte) 0xFF} gives "00:1b:ff"; an empty
     * array gives an empty string. GhostVolumeInfo uses this for its world wide name.
     */
    public static String toHexWithColonSeparator(byte[] bytes) {
        short temp;
        StringBuffer string = new StringBuffer(3 * bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            temp = (short) (((bytes[i] >> 4) & 0x0F));
            string.append(m_HexTable[temp]);
            temp = (short) (bytes[i] & 0x0F);
            string.append(m_HexTable[temp]);
            if (i < (bytes.length - 1)) {
                string.append(COLON);
            }
        }

        return string.toString();
    }

    /**
     * Converts a byte array to a hex String, formatting the String such
     * that a new line is put in every specified number of hex bytes.
     * Arrays that carry command blocks after a 36 byte header are laid
     * out one command block at a time.
     */
    public static String toHexWithFormat(byte[] bytes, int newLineLen) {
        short temp; // temporary storage for manipulating nibbles
        StringBuffer string; // the string object returned
        int end = 0; // ending point for formatted output
        int byteCount = 0; // index value on the current command block
        boolean formatted = false; // is this block formatted or not?

        // Reserves three characters per byte plus one break per line; newLineLen must be positive,
        // since zero throws ArithmeticException here and in the modulo below.
        string = new StringBuffer((3 * bytes.length) + (bytes.length / newLineLen));

        // Note, to determine if this is a formatted block, we want
        // to look at bytes[29], bytes[34] and bytes[35].
        // However, we have to check for out of bounds because they 
        // may not exist if the block is too short
        if (bytes.length > 36) {
            // byte 30 must be non-zero
            if (((short) (((bytes[29] >> 4) & 0x0F) * 0x10) + (short) (bytes[29] & 0x0F)) > 0) { 
                if (((short) (((bytes[34] >> 4) & 0x0F) * 0x10) + (short) (bytes[34] & 0x0F)) == 0 ||
                    ((short) (((bytes[34] >> 4) & 0x0F) * 0x10) + (short) (bytes[34] & 0x0F)) == 0x0D) {
                    // Only 0x01 in byte 35 turns layout on here, although the boundary check
                    // inside the loop also accepts 0x81; each test rebuilds the unsigned byte the
                    // same way hexToDec does.
                    if (((short) (((bytes[35] >> 4) & 0x0F) * 0x10) + (short) (bytes[35] & 0x0F)) == 0x01) {
                        // the block has 0x00 or 0x0D in 34, 1 in 35
                        formatted = true;

                        // since this array starts with 36 bytes of header info
                        // the marks for formatting must be slightly kludged
                        end = 36;
                    }
                }
            }
        }

        // end marks the index where a command block's four header bytes stop and its data begins,
        // and byteCount counts bytes since the last reset. Once formatted is cleared it is never
        // set again, so one bad header sends every remaining byte to plain newLineLen breaks.
        for (int i = 0; i < bytes.length; i++, byteCount++) {
            if (formatted) {
                // If we are here, we have an array that looks like this:
                // bytes[0]:
                //          set
                //          length
                //          status
                //          results
                // bytes[n] (with n = 'end'):
                // cmd_hdr: cmd_type (upper 2 bits)
                // cmd_hdr: length (lower 6 bits)
                // cmd_hdr: unknown
                // cmd_hdr: flags
                // bytes[n+?] (with ? = cmd_hdr length):
                //                      data
                if (i == end - 4) {
                    // before each command header, we want to add 
                    // two new lines (for separation)
                    string.append(m_NewLine);
                    // Second of two breaks placed before the four header bytes that end at end;
                    // with end 36 the first separated header starts at byte 32.
                    string.append(m_NewLine);
                }

                // we reach the end of the current command block
                if (i == end) {
                    // we want to check the value of the following bytes:
                    // cmd_hdr: command type
                    // cmd_hdr: command length NOTE we are checking only for 
                    //                          2 matches
                    // cmd_hdr: unknown 
                    //                  Note - no check here
                    // cmd_hdr: flags
                    //                  Note - no check here
                    // first check byte 2 for 00 or 0D:
                    if (((short) (((bytes[end - 2] >> 4) & 0x0F) * 0x10) + (short) (bytes[end - 2] & 0x0F)) == 0 ||
                        ((short) (((bytes[end - 2] >> 4) & 0x0F) * 0x10) + (short) (bytes[end - 2] & 0x0F)) == 0x0D) {
                        // for the type, we'll understand the type of "81" as
                        // well as "01".
                        if (((short) (((bytes[end - 1] >> 4) & 0x0F) * 0x10) + (short) (bytes[end - 1] & 0x0F)) == 0x81 ||
                            ((short) (((bytes[end - 1] >> 4) & 0x0F) * 0x10) + (short) (bytes[end - 1] & 0x0F)) == 0x01) {
                            // then reset the byte counter for the command block
                            // and add that length to 'end' which is the marker
                            // for the end of the current command block
                            byteCount = 0;
                            // The header's first byte gives the data length, and adding it plus
                            // four moves end past the data and the next header; e.g. bytes[32] =
                            // 10 with end 36 gives end 50, so the separator breaks come at i = 46
                            // and the next check at 50.
                            end += ((short) (((bytes[end - 4] >> 4) & 0x0F) * 0x10) + (short) (bytes[end - 4] & 0x0F)) + 4;
                        } else {
                            // we have a type that is odd, so 
                            // make sure the output is unformatted
                            // for the rest of this command
                            formatted = false;
                        }
                    } else {
                        // we have a value that is odd, so make sure 
                        // the output is unformatted for the rest of 
                        // this command
                        formatted = false;
                    }
                }

                // we reach the command header portion of the current command block
                if (formatted && i >= 36) {
                    // if formatted is still true, break the line every
                    // ten bytes of the command block
                    if (byteCount % 10 == 0) { 
                        // byteCount is 0 just after a reset, so the first data byte of each block
                        // starts a new line, and a break follows every ten bytes counted from
                        // there, including the next header's bytes.
                        string.append(m_NewLine);
                    }
                }
            }

            // regardless of what kind of data we get, we turn it into a string     
            temp = (short) (((bytes[i] >> 4) & 0x0F));
            string.append(m_HexTable[temp]);

            temp = (short) (((bytes[i] & 0x0F)));
            string.append(m_HexTable[temp] + " ");

            // In layout mode the newLineLen breaks are counted from the array start and apply only
            // within the 36-byte prefix; otherwise they apply throughout, e.g. newLineLen 16
            // breaks after bytes 15 and 31.
            if ((i + 1) % newLineLen == 0) {
                // only add a new line character when i is less than 36, 
                // that is, we're in the header portion of the array, or 
                // if the output is unformatted
                if (i < 36 || !formatted) { 
                    string.append(m_NewLine);
                }
            }
        }

        return (string.toString());
    }

    public static String toHexWithNewLines(byte[] bytes, int newLineLen) {
        short temp;

        StringBuffer string = new StringBuffer((3 * bytes.length)
                + (bytes.length / newLineLen));

        for (int i = 0; i < bytes.length; i++) {
            temp = (short) (((bytes[i] >> 4) & 0x0F));
            string.append(m_HexTable[temp]);

            temp = (short) (bytes[i] & 0x0F);
            string.append(m_HexTable[temp] + " ");

            // A break follows every newLineLen-th byte, so four per line and six bytes give "00 01
            // 02 03 ", a break, then "04 05 "; an array whose length is a multiple of newLineLen
            // ends with a break.
            if ((i + 1) % newLineLen == 0) {
                string.append(m_NewLine);
            }
        }

        return string.toString();

    }

    /**
     * Convert a version byte array into a version string.
     *
     * @param b  The array of bytes to convert
     * @return   The resulting string
     */
    public static String toVersionString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Each byte prints as a signed decimal, values under 10 padded with a leading zero,
            // joined by dots; e.g. {1, 12, 3} gives "01.12.03", and an empty array gives an empty
            // string.
            long l = b[i];
            if (l < 10) {
                sb.append("0");
            }
            sb.append(l);
            if (i < b.length - 1) {
                sb.append(".");
            }
        }
        return sb.toString();
    }

} // end class Convert
