/*
 * Builds ONC RPC call messages and checks replies: encodeCall writes the call header, credential,
 * an empty verifier and the arguments, while decodeReply, called after the caller has read the
 * xid, turns each rejected or unsuccessful reply into an RPCError and decodes the result only on
 * success.
 */
package zaltevo.v0841api00.jrpc;

/**
 * Call and reply messages of ONC RPC version 2 (RFC 5531).
 */
public class RPCMessage {

    public static final int CALL = 0;
    public static final int REPLY = 1;
    public static final int RPC_VERSION = 2;

    public static final int MSG_ACCEPTED = 0;
    public static final int MSG_DENIED = 1;

    public static final int SUCCESS = 0;
    public static final int PROG_UNAVAIL = 1;
    public static final int PROG_MISMATCH = 2;
    public static final int PROC_UNAVAIL = 3;
    public static final int GARBAGE_ARGS = 4;
    public static final int SYSTEM_ERR = 5;

    public static final int RPC_MISMATCH = 0;
    public static final int AUTH_ERROR = 1;

    /**
     * Indexed by accept_stat; index 0 is never looked up, since success raises no error.
     */
    private static final String[] ACCEPT_REASONS = {
        "SUCCESS", "PROG_UNAVAIL", "PROG_MISMATCH", "PROC_UNAVAIL", "GARBAGE_ARGS", "SYSTEM_ERR"
    };

    private RPCMessage() {
    }

    /** Encodes a call message; with a generator the credential is completed over the encoded call. */
    public static XDROutputStream encodeCall(int xid, int program, int version, int proc,
            RPCAuthGenerator authGenerator, XDRType args) throws RPCError {
        // Without a generator the credential is AUTH_NONE with an empty body.
        RPCOpaqueAuth cred = authGenerator == null ? new RPCOpaqueAuth() : authGenerator.getInitialAuthData();
        XDROutputStream out = new XDROutputStream();
        encodeCall(out, xid, program, version, proc, cred, args);
        if (authGenerator != null) {
            // The generator sees the call as first encoded; the call is then written again from
            // position 0 with the completed credential, so the returned stream holds only the
            // second encoding.
            cred = authGenerator.getFinalAuthData(cred, out.getMessage());
            out.reset();
            encodeCall(out, xid, program, version, proc, cred, args);
        }
        return out;
    }

    private static void encodeCall(XDROutputStream out, int xid, int program, int version, int proc,
            RPCOpaqueAuth cred, XDRType args) throws RPCError {
        out.putInt(xid);
        out.putInt(CALL);
        out.putInt(RPC_VERSION);
        out.putInt(program);
        out.putInt(version);
        out.putInt(proc);
        cred.xdrEncode(out);
        // The verifier is always AUTH_NONE with an empty body.
        new RPCOpaqueAuth().xdrEncode(out);
        args.xdrEncode(out);
    }

    /** Decodes a reply message after its xid; returns normally only when the call succeeded. */
    public static void decodeReply(XDRInputStream in, XDRType result) throws RPCError {
        if (in.getInt() != REPLY) {
            throw new RPCError("NOT_A_REPLY");
        }
        int replyStat = in.getInt();
        if (replyStat == MSG_DENIED) {
            int rejectStat = in.getInt();
            if (rejectStat == AUTH_ERROR) {
                throw new RPCError("AUTH_ERROR " + in.getInt());
            }
            // Any reject_stat other than AUTH_ERROR is reported as RPC_MISMATCH without reading
            // the version range that follows it.
            throw new RPCError("RPC_MISMATCH");
        }
        if (replyStat != MSG_ACCEPTED) {
            throw new RPCError("BAD_REPLY");
        }
        // The server's verifier is read and dropped, but its body length is still checked against
        // 400 bytes.
        new RPCOpaqueAuth().xdrDecode(in);
        int acceptStat = in.getInt();
        if (acceptStat != SUCCESS) {
            // Known codes get their name, e.g. 3 gives PROC_UNAVAIL, while 9 gives ACCEPT_STAT 9;
            // any body after a failing accept_stat is left unread.
            String reason = acceptStat > 0 && acceptStat < ACCEPT_REASONS.length
                    ? ACCEPT_REASONS[acceptStat] : "ACCEPT_STAT " + acceptStat;
            throw new RPCError(reason);
        }
        result.xdrDecode(in);
    }
}
