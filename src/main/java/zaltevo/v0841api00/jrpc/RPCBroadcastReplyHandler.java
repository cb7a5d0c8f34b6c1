package zaltevo.v0841api00.jrpc;

import java.net.InetAddress;

/** Receives each reply to an RPCClientBroadcast call. */
public interface RPCBroadcastReplyHandler {

    void processReply(InetAddress from, XDRType result);
}
