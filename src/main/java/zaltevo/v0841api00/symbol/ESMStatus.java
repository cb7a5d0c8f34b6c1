/*
 * Wraps one int ESM status code, read and written as a bare XDR integer with no length prefix, so
 * its encoded size is always one int.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ESMStatus implements XDRType, SYMbolAPIConstants {
    public static final int ESM_STAT_OPTIMAL = 1;
    public static final int ESM_STAT_FAILED = 2;
    public static final int ESM_STAT_REMOVED = 3;
    public static final int ESM_STAT_UNKNOWN = 4;

    /**
     * A decoded value outside 1 to 4 is kept as it is, and a new instance starts at 0.
     */
    private int value;

    public ESMStatus() {
    }

    public ESMStatus(int m) {
        value = m;
    }

    public ESMStatus(ESMStatus o) {
        this.value = o.value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int m) {
        value = m;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putInt(value);
    }
}
