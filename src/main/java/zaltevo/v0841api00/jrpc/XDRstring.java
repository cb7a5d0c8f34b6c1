/*
 * Wraps a string carried as variable-length opaque of its UTF-8 bytes; a null value is written as
 * an empty string, so it decodes back as an empty string.
 */
package zaltevo.v0841api00.jrpc;

public class XDRstring implements XDRType {

    private String m_Value = "";

    public XDRstring() {
    }

    public XDRstring(String value) {
        m_Value = value;
    }

    public String getValue() {
        return m_Value;
    }

    public void setValue(String value) {
        m_Value = value;
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putString(m_Value);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        m_Value = xdr.getString();
    }
}
