package zaltevo.v0841api00.jrpc;

/**
 * A value that writes itself to and reads itself from XDR (RFC 4506) streams.
 */
public interface XDRType {

    void xdrEncode(XDROutputStream xdr) throws RPCError;

    void xdrDecode(XDRInputStream xdr) throws RPCError;
}
