/*
 * Holds an iteration count and two byte arrays, salt and cipherText, as one length-framed XDR
 * record; decode reads them in that order while bytes remain before the fence and then skips to
 * it, and encode writes the same order.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class PKCS5EncryptionData implements XDRType, SYMbolAPIConstants
{
    private int iterations;
    private byte [] salt;
    private byte [] cipherText;

    public PKCS5EncryptionData()
    {
    }

    /**
     * The salt and cipherText arrays are shared with other, not copied, so changing bytes in one
     * is seen by both.
     */
    public PKCS5EncryptionData(PKCS5EncryptionData other)
    {
        iterations = other.iterations;
        salt = other.salt;
        cipherText = other.cipherText;
    }

    public byte [] getCipherText()
    {
        return cipherText;
    }

    public int getIterations()
    {
        return iterations;
    }

    public byte [] getSalt()
    {
        return salt;
    }

    public void setCipherText(byte [] newCipherText)
    {
        cipherText = newCipherText;
    }

    public void setIterations(int newIterations)
    {
        iterations = newIterations;
    }

    public void setSalt(byte [] newSalt)
    {
        salt = newSalt;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // E.g. a length of 4 read ending at 50 gives fence 54: only iterations is read, and salt
        // and cipherText keep their prior values, null on a fresh object.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            iterations = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            salt = xdr.getVariableOpaque();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            cipherText = xdr.getVariableOpaque();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.putInt(iterations);
        xdr.putVariableOpaque(salt);
        xdr.putVariableOpaque(cipherText);
        xdr.setLength(xdrSavePos);
    }

}
