package zaltevo.v0841api00.jrpc;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Record marking of RPC messages over a byte stream (RFC 5531 section 11): each fragment is
 * preceded by a word holding its length, with the top bit set on the last fragment of a record.
 */
public class RPCRecordStream {

    public static final int LAST_FRAGMENT = 0x80000000;
    public static final int MAX_FRAGMENT = 0x100000;

    private RPCRecordStream() {
    }

    /** Writes len bytes of data as one record in fragments of at most maxFragment bytes. */
    public static void writeRecord(OutputStream out, byte[] data, int off, int len, int maxFragment) throws IOException {
        byte[] header = new byte[4];
        do {
            int count = Math.min(len, maxFragment);
            int word = count | (count == len ? LAST_FRAGMENT : 0);
            header[0] = (byte) (word >>> 24);
            header[1] = (byte) (word >>> 16);
            header[2] = (byte) (word >>> 8);
            header[3] = (byte) word;
            out.write(header);
            out.write(data, off, count);
            off += count;
            len -= count;
        } while (len > 0);
        out.flush();
    }

    public static void writeRecord(OutputStream out, byte[] data, int len) throws IOException {
        writeRecord(out, data, 0, len, MAX_FRAGMENT);
    }

    /** Reads one whole record, joining its fragments. */
    public static byte[] readRecord(InputStream in) throws IOException {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        byte[] header = new byte[4];
        boolean last;
        do {
            readFully(in, header, 4);
            int word = ((header[0] & 0xFF) << 24) | ((header[1] & 0xFF) << 16)
                    | ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
            last = (word & LAST_FRAGMENT) != 0;
            int count = word & ~LAST_FRAGMENT;
            byte[] fragment = new byte[Math.min(count, MAX_FRAGMENT)];
            while (count > 0) {
                int n = Math.min(count, fragment.length);
                readFully(in, fragment, n);
                record.write(fragment, 0, n);
                count -= n;
            }
        } while (!last);
        return record.toByteArray();
    }

    private static void readFully(InputStream in, byte[] buf, int count) throws IOException {
        int pos = 0;
        while (pos < count) {
            int n = in.read(buf, pos, count - pos);
            if (n < 0) {
                throw new EOFException("RPC connection closed");
            }
            pos += n;
        }
    }
}
