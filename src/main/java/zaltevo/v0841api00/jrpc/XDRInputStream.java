/*
 * Decodes XDR items in order from a window of a byte array: each get reads at the current
 * position, checks that enough bytes remain before the window's end, and advances, so calls must
 * follow the layout of the encoded data.
 */
package zaltevo.v0841api00.jrpc;

import java.nio.charset.StandardCharsets;

/**
 * Reads XDR (RFC 4506) items from a byte buffer.
 */
public class XDRInputStream {

    private byte[] m_Buffer;
    private int m_Position;
    /**
     * Exclusive end of the window: offset plus length.
     */
    private int m_End;

    public XDRInputStream(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    public XDRInputStream(byte[] buffer, int offset, int length) {
        m_Buffer = buffer;
        m_Position = offset;
        m_End = offset + length;
    }

    private void need(int count) throws RPCError {
        // Comparing with the bytes left, instead of adding count to the position, keeps a huge
        // count from overflowing into a pass.
        if (count < 0 || count > m_End - m_Position) {
            throw new RPCError("XDR_SHORT_MESSAGE");
        }
    }

    public int getPosition() {
        return m_Position;
    }

    public int getRemaining() {
        return m_End - m_Position;
    }

    public int getInt() throws RPCError {
        need(4);
        // Big-endian: bytes 00 00 01 02 give 258.
        int value = ((m_Buffer[m_Position] & 0xFF) << 24)
                | ((m_Buffer[m_Position + 1] & 0xFF) << 16)
                | ((m_Buffer[m_Position + 2] & 0xFF) << 8)
                | (m_Buffer[m_Position + 3] & 0xFF);
        m_Position += 4;
        return value;
    }

    public long getLong() throws RPCError {
        long high = getInt();
        // Masking the low word stops its sign from spilling into the high half; words FFFFFFFF and
        // 00000001 give -4294967295.
        long low = getInt() & 0xFFFFFFFFL;
        return (high << 32) | low;
    }

    public boolean getBoolean() throws RPCError {
        return getInt() != 0;
    }

    public char getChar() throws RPCError {
        // Only the low 16 bits of the word are kept.
        return (char) getInt();
    }

    public byte[] getFixedOpaque(int n) throws RPCError {
        // Data is padded to a multiple of 4: n = 5 needs 8 bytes, returns 5 and moves the position
        // by 8.
        int padded = (n + 3) & ~3;
        need(padded);
        byte[] data = new byte[n];
        System.arraycopy(m_Buffer, m_Position, data, 0, n);
        m_Position += padded;
        return data;
    }

    public byte[] getVariableOpaque() throws RPCError {
        return getFixedOpaque(getInt());
    }

    /** Reads variable-length opaque data of at most max bytes. */
    public byte[] getVariableOpaque(int max) throws RPCError {
        int n = getInt();
        if (n > max) {
            throw new RPCError("XDR_OPAQUE_TOO_LONG");
        }
        return getFixedOpaque(n);
    }

    public String getString() throws RPCError {
        return new String(getVariableOpaque(), StandardCharsets.UTF_8);
    }

    /** Moves the position by count bytes (the rest of a struct this side does not know). */
    public void skip(int count) throws RPCError {
        if (m_Position + count < 0 || m_Position + count > m_End) {
            throw new RPCError("XDR_SHORT_MESSAGE");
        }
        m_Position += count;
    }
}
