/*
 * Pairs a tray reference with a firmware update descriptor in one length-prefixed XDR record, with
 * the tray written first. Decoding reads each part only while bytes remain before the recorded
 * end, then skips any remainder. As a result, a truncated record keeps the earlier values for the
 * parts it lacks, and a longer record is tolerated.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ESMFirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants {
    private FirmwareUpdateDescriptor firmwareUpdateDescriptor = new FirmwareUpdateDescriptor(); 

    private TrayRef trayRef = new TrayRef();

    public ESMFirmwareUpdateDescriptor() {
    }

    public ESMFirmwareUpdateDescriptor(ESMFirmwareUpdateDescriptor o) {
        this.trayRef = o.trayRef;
        this.firmwareUpdateDescriptor = o.firmwareUpdateDescriptor;
    }

    public FirmwareUpdateDescriptor getFirmwareUpdateDescriptor() {
        return firmwareUpdateDescriptor;
    }

    public TrayRef getTrayRef() {
        return trayRef;
    }

    public void setFirmwareUpdateDescriptor(FirmwareUpdateDescriptor m) {
        firmwareUpdateDescriptor = m;
    }

    public void setTrayRef(TrayRef m) {
        trayRef = m;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        int end = xdr.getInt() + xdr.getPosition();

        // The order must match xdrEncode, tray then descriptor, because the record has no field
        // tags; swapping either side misreads both parts.
        if (xdr.getPosition() < end) trayRef.xdrDecode(xdr);
        if (xdr.getPosition() < end) firmwareUpdateDescriptor.xdrDecode(xdr);
        xdr.skip(end - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        int fholder = xdr.prepareLength();

        trayRef.xdrEncode(xdr);
        firmwareUpdateDescriptor.xdrEncode(xdr);

        xdr.setLength(fholder);
    }
}
