/*
 * Encodes and decodes a discriminated union of drive addresses, where a DriveType code selects
 * what follows: a SCSI address, a counted array of fibre addresses, or nothing. Both directions
 * wrap the body in a length word, so decoding can jump past bytes it did not consume. Only the
 * branch that matches the current code is read or written. The other address fields keep whatever
 * they held before.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class DriveTypeData implements XDRType, SYMbolAPIConstants {
    private DriveType driveType = new DriveType(); 

    /**
     * Stays null until it is set or decoded, and encoding treats null as an empty array.
     */
    private FibreDriveAddress[] fibre;

    private SCSIDriveAddress scsi = new SCSIDriveAddress();

    public DriveTypeData() {
    }

    public DriveTypeData(DriveTypeData o) {
        this.fibre = o.fibre;
        this.scsi = o.scsi;
    }

    public DriveType getDriveType() {
        return driveType;
    }

    public FibreDriveAddress[] getFibre() {
        return fibre;
    }

    public SCSIDriveAddress getScsi() {
        return scsi;
    }

    public void setDriveType(DriveType m) {
        driveType = m;
    }

    public void setFibre(FibreDriveAddress[] m) {
        fibre = m;
    }

    public void setScsi(SCSIDriveAddress m) {
        scsi = m;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        // The leading int is the body's byte count, so end marks where the next value starts,
        // whichever branch runs.
        int end = xdr.getInt() + xdr.getPosition();

        driveType.xdrDecode(xdr);

        switch (driveType.getValue()) {
        case DriveType.DRIVE_TYPE_SCSI:
            scsi.xdrDecode(xdr);
            break;
        case DriveType.DRIVE_TYPE_FIBRE: {
            int length = xdr.getInt();
            fibre = new FibreDriveAddress[length];
            for (int _i = 0; _i < length; _i++) {
                fibre[_i] = new FibreDriveAddress();
                fibre[_i].xdrDecode(xdr);
            }
            break;
        }
        case DriveType.DRIVE_TYPE_UNKNOWN:
            break;
        default:
            break;
        }
        // Re-aligns the stream for unknown codes or oversized bodies; e.g. code 9 with an 8-byte
        // body reads only the 4-byte code here and skips the remaining 4.
        xdr.skip(end - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        int fholder = xdr.prepareLength();

        driveType.xdrEncode(xdr);

        switch (driveType.getValue()) {
        case DriveType.DRIVE_TYPE_SCSI:
            scsi.xdrEncode(xdr);
            break;
        case DriveType.DRIVE_TYPE_FIBRE: {
            // A null array is written as a zero count, and that decodes back as an empty array
            // rather than null.
            int length = fibre == null ? 0 : fibre.length;
            xdr.putInt(length);
            for (int _i = 0; _i < length; _i++) {
                fibre[_i].xdrEncode(xdr);
            }
            break;
        }
        case DriveType.DRIVE_TYPE_UNKNOWN:
            break;
        default:
            break;
        }
        xdr.setLength(fholder);
    }
}
