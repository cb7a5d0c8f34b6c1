/*
 * Holds the authentication flavor number of a credential or verifier and carries it as one XDR
 * int; a new instance holds 0, which is AUTH_NONE.
 */
package zaltevo.v0841api00.jrpc;

/** Authentication flavor of an RPC credential or verifier. */
public class RPCAuthType implements XDRType {

    public static final int AUTH_NONE = 0;
    public static final int AUTH_SYS = 1;

    /**
     * Any int is kept as it is, not only the two named flavors.
     */
    private int m_Value;

    public RPCAuthType() {
    }

    public RPCAuthType(int value) {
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
