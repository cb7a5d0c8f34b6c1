/*
 * Holds one credential or verifier as a flavor plus a body of at most 400 bytes, a limit checked
 * both when writing and when reading.
 */
package zaltevo.v0841api00.jrpc;

/** An RPC credential or verifier: a flavor and up to 400 bytes of body. */
public class RPCOpaqueAuth implements XDRType {

    public static final int MAX_AUTH_BYTES = 400;

    /**
     * The defaults give AUTH_NONE with an empty body.
     */
    private RPCAuthType m_Type = new RPCAuthType();
    private byte[] m_Info = new byte[0];

    public RPCOpaqueAuth() {
    }

    public RPCAuthType getType() {
        return m_Type;
    }

    public void setType(RPCAuthType type) {
        m_Type = type;
    }

    public byte[] getInfo() {
        return m_Info;
    }

    public void setInfo(byte[] info) {
        m_Info = info;
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        // A null body passes this check and is written as a zero-length opaque.
        if (m_Info != null && m_Info.length > MAX_AUTH_BYTES) {
            throw new RPCError("AUTH_TOO_LONG");
        }
        m_Type.xdrEncode(xdr);
        xdr.putVariableOpaque(m_Info);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        m_Type.xdrDecode(xdr);
        int length = xdr.getInt();
        // The length is checked before the body is read, so an oversized or negative length is
        // rejected here.
        if (length < 0 || length > MAX_AUTH_BYTES) {
            throw new RPCError("AUTH_TOO_LONG");
        }
        m_Info = xdr.getFixedOpaque(length);
    }
}
