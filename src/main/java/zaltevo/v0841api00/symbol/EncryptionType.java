/*
 * Wraps one int encryption-method code carried as a bare XDR integer; EncryptedPassword reads it
 * first to decide whether PKCS5 data follows.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class EncryptionType implements XDRType, SYMbolAPIConstants {
    public static final int ENCRYPT_PKCS5_SHA1_DES = 1;

    /**
     * Defaults to 0, which differs from the only defined constant, so a default instance selects
     * no payload.
     */
    private int value;

    public EncryptionType() {
    }

    public EncryptionType(int m) {
        value = m;
    }

    public EncryptionType(EncryptionType o) {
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
