/*
 * Wraps a single int drive-type code that is read and written as one bare XDR integer with no
 * length prefix; DriveTypeData switches on this code to choose which address follows.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class DriveType implements XDRType, SYMbolAPIConstants {
    public static final int DRIVE_TYPE_SCSI = 1;
    public static final int DRIVE_TYPE_FIBRE = 2;
    public static final int DRIVE_TYPE_UNKNOWN = 3;

    /**
     * The field is not limited to the three constants, and a default-constructed instance holds 0,
     * which matches none of them.
     */
    private int value;

    public DriveType() {
    }

    public DriveType(int m) {
        value = m;
    }

    public DriveType(DriveType o) {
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
