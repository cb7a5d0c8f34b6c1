package zaltevo.v0841api00.jrpc;

/**
 * Makes the credential of each call: getInitialAuthData gives the credential that is encoded into
 * the call message, getFinalAuthData completes it over the encoded message.
 */
public interface RPCAuthGenerator {

    RPCOpaqueAuth getInitialAuthData() throws RPCError;

    RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth auth, XDRMessageIOV message) throws RPCError;
}
