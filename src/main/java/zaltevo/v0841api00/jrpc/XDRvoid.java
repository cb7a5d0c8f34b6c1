package zaltevo.v0841api00.jrpc;

/** The empty XDR value, for procedures without arguments or results. */
public class XDRvoid implements XDRType {

    public XDRvoid() {
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
    }
}
