/*
 * Wraps one Java int carried as a single 4-byte big-endian XDR int; a new instance holds 0, and
 * decoding overwrites the held value.
 */
package zaltevo.v0841api00.jrpc;

public class XDRint implements XDRType {

    private int m_Value;

    public XDRint() {
    }

    public XDRint(int value) {
        m_Value = value;
    }

    public int getValue() {
        return m_Value;
    }

    public void setValue(int value) {
        m_Value = value;
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putInt(m_Value);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        m_Value = xdr.getInt();
    }
}
