package zaltevo.v0841api00.jrpc;

/**
 * Failure of an XDR conversion or of an RPC exchange; the message names the reason.
 * Not an IOException: transport failures are reported as IOException.
 */
public class RPCError extends Exception {

    public RPCError(String reason) {
        super(reason);
    }
}
