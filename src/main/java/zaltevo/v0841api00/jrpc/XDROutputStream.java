package zaltevo.v0841api00.jrpc;

import java.nio.charset.StandardCharsets;

/**
 * Writes XDR (RFC 4506) items into a growing buffer.
 */
public class XDROutputStream {

    private byte[] m_Buffer;
    private int m_Position;

    public XDROutputStream() {
        m_Buffer = new byte[256];
        m_Position = 0;
    }

    private void ensure(int count) {
        if (m_Position + count > m_Buffer.length) {
            int size = Math.max(m_Buffer.length * 2, m_Position + count);
            byte[] tmp = new byte[size];
            System.arraycopy(m_Buffer, 0, tmp, 0, m_Position);
            m_Buffer = tmp;
        }
    }

    public int getPosition() {
        return m_Position;
    }

    public void putInt(int value) {
        ensure(4);
        m_Buffer[m_Position++] = (byte) (value >>> 24);
        m_Buffer[m_Position++] = (byte) (value >>> 16);
        m_Buffer[m_Position++] = (byte) (value >>> 8);
        m_Buffer[m_Position++] = (byte) value;
    }

    public void putLong(long value) {
        putInt((int) (value >>> 32));
        putInt((int) value);
    }

    public void putBoolean(boolean value) {
        putInt(value ? 1 : 0);
    }

    /** A char travels as an XDR int. */
    public void putChar(char value) {
        putInt(value);
    }

    /** Writes n bytes of data (zero filled if data is shorter or null) and pads to 4 bytes. */
    public void putFixedOpaque(byte[] data, int n) {
        int padded = (n + 3) & ~3;
        ensure(padded);
        int count = data == null ? 0 : Math.min(data.length, n);
        if (count > 0) {
            System.arraycopy(data, 0, m_Buffer, m_Position, count);
        }
        for (int i = count; i < padded; i++) {
            m_Buffer[m_Position + i] = 0;
        }
        m_Position += padded;
    }

    public void putVariableOpaque(byte[] data) {
        int n = data == null ? 0 : data.length;
        putInt(n);
        putFixedOpaque(data, n);
    }

    /** Writes variable-length opaque data of at most max bytes. */
    public void putVariableOpaque(byte[] data, int max) throws RPCError {
        if (data != null && data.length > max) {
            throw new RPCError("XDR_OPAQUE_TOO_LONG");
        }
        putVariableOpaque(data);
    }

    public void putString(String value) {
        putVariableOpaque(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /** Puts a length word to be filled by setLength; returns its position. */
    public int prepareLength() {
        int pos = m_Position;
        putInt(0);
        return pos;
    }

    /** Fills the length word at pos with the number of bytes written after it. */
    public void setLength(int pos) {
        int length = m_Position - pos - 4;
        m_Buffer[pos] = (byte) (length >>> 24);
        m_Buffer[pos + 1] = (byte) (length >>> 16);
        m_Buffer[pos + 2] = (byte) (length >>> 8);
        m_Buffer[pos + 3] = (byte) length;
    }

    public XDRMessageIOV getMessage() {
        return new XDRMessageIOV(new byte[][] {m_Buffer}, m_Position);
    }

    public byte[] toByteArray() {
        byte[] out = new byte[m_Position];
        System.arraycopy(m_Buffer, 0, out, 0, m_Position);
        return out;
    }

    public void reset() {
        m_Position = 0;
    }
}
