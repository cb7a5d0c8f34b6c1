/*
 * Encodes a password as an EncryptionType code inside a length-prefixed record, followed by PKCS5
 * encryption data when the code is ENCRYPT_PKCS5_SHA1_DES. Other codes carry no payload here. On
 * decode, any bytes such codes bring are skipped, and on encode nothing is written after the code.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class EncryptedPassword implements XDRType, SYMbolAPIConstants {
    private PKCS5EncryptionData pkcs5Data = new PKCS5EncryptionData(); 

    /**
     * A new instance holds code 0, which matches no case, so encoding a default instance writes
     * only the code and omits pkcs5Data.
     */
    private EncryptionType type = new EncryptionType();

    public EncryptedPassword() {
    }

    public EncryptedPassword(EncryptedPassword o) {
        this.pkcs5Data = o.pkcs5Data;
    }

    public PKCS5EncryptionData getPkcs5Data() {
        return pkcs5Data;
    }

    public EncryptionType getType() {
        return type;
    }

    public void setPkcs5Data(PKCS5EncryptionData m) {
        pkcs5Data = m;
    }

    public void setType(EncryptionType m) {
        type = m;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        int end = xdr.getInt() + xdr.getPosition();

        type.xdrDecode(xdr);

        switch (type.getValue()) {
        case EncryptionType.ENCRYPT_PKCS5_SHA1_DES:
            pkcs5Data.xdrDecode(xdr);
            break;
        default:
            break;
        }
        // Moves the stream to the record end whether or not the payload was read, which keeps the
        // stream aligned for unknown codes.
        xdr.skip(end - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        int fholder = xdr.prepareLength();

        type.xdrEncode(xdr);

        switch (type.getValue()) {
        case EncryptionType.ENCRYPT_PKCS5_SHA1_DES:
            pkcs5Data.xdrEncode(xdr);
            break;
        default:
            break;
        }
        xdr.setLength(fholder);
    }
}
