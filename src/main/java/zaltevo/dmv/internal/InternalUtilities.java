package zaltevo.dmv.internal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;

/**
 * Helpers shared by the device manager core.
 */
public class InternalUtilities {

    /**
     * Returns true if both arrays hold the same bytes (two nulls are equal).
     */
    public static boolean areByteArraysEqual(byte[] a, byte[] b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats version bytes as two-digit numbers joined by dots, e.g. 05.40.
     */
    public static String toVersionString(byte[] array) {
        StringBuffer buffer = new StringBuffer();
        if (array == null) {
            return buffer.toString();
        }
        for (int i = 0; i < array.length; i++) {
            int value = array[i];
            if (value < 10) {
                buffer.append("0");
            }
            buffer.append(value);
            if (i < array.length - 1) {
                buffer.append(".");
            }
        }
        return buffer.toString();
    }

    /**
     * Closes a SYMbolAPIClientV1, ignoring a null client; a failure to close is only traced.
     * @param client the client stub to be closed
     */
    public static void closeSYMbolClient(SYMbolAPIClientV1 client) {
        if (client == null) {
            return;
        }
        try {
            client.close();
        } catch (Exception ex) {
            Trace.printStackTrace(79, ex);
        }
    }
}
