/*
 * Wraps a 64-bit value carried as an XDR hyper, two 4-byte words with the high word first; a new
 * instance holds 0.
 */
package zaltevo.v0841api00.jrpc;

public class XDRlong implements XDRType {

    private long m_Value;

    public XDRlong() {
    }

    public XDRlong(long value) {
        m_Value = value;
    }

    public long getValue() {
        return m_Value;
    }

    public void setValue(long value) {
        m_Value = value;
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putLong(m_Value);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        m_Value = xdr.getLong();
    }
}
