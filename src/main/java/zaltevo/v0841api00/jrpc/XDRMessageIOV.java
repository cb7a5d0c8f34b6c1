package zaltevo.v0841api00.jrpc;

/**
 * An encoded XDR message held in one or more buffers. A buffer may be longer than the part
 * of the message it holds; readers take at most getMessageSize() bytes in all.
 */
public class XDRMessageIOV {

    private byte[][] m_Buffers;
    private int m_MessageSize;

    public XDRMessageIOV(byte[][] buffers, int messageSize) {
        m_Buffers = buffers;
        m_MessageSize = messageSize;
    }

    public int getMessageSize() {
        return m_MessageSize;
    }

    public byte[] getBuffer(int i) {
        return m_Buffers[i];
    }

    /** Copies the whole message into dest, which holds at least getMessageSize() bytes. */
    public void copyData(byte[] dest) {
        int pos = 0;
        for (int i = 0; i < m_Buffers.length && pos < m_MessageSize; i++) {
            int count = Math.min(m_Buffers[i].length, m_MessageSize - pos);
            System.arraycopy(m_Buffers[i], 0, dest, pos, count);
            pos += count;
        }
    }
}
