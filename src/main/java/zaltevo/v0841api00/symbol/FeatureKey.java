/*
 * Carries a key version, a capability, an identifier and an opaque digest byte array, serialized
 * in that order inside a length-framed XDR block. Decoding fills the existing capability and
 * identifier objects, and reads each field only while the stream position is still before the
 * block's end.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FeatureKey implements XDRType, SYMbolAPIConstants
{
    private int keyVersion;
    private Capability capability;
    private SAIdentifier saId;
    private byte [] digest;

    /**
     * Only the nested objects are created; digest stays null until it is set or decoded, and
     * keyVersion starts at 0.
     */
    public FeatureKey()
    {
        capability = new Capability();
        saId = new SAIdentifier();
    }

    /**
     * Shares the capability, identifier and digest array with the other key, so edits to them show
     * in both.
     */
    public FeatureKey(FeatureKey other)
    {
        keyVersion = other.keyVersion;
        capability = other.capability;
        saId = other.saId;
        digest = other.digest;
    }

    public Capability getCapability()
    {
        return capability;
    }

    public byte [] getDigest()
    {
        return digest;
    }

    public int getKeyVersion()
    {
        return keyVersion;
    }

    public SAIdentifier getSaId()
    {
        return saId;
    }

    public void setCapability(Capability newCapability)
    {
        capability = newCapability;
    }

    public void setDigest(byte [] newDigest)
    {
        digest = newDigest;
    }

    public void setKeyVersion(int newKeyVersion)
    {
        keyVersion = newKeyVersion;
    }

    public void setSaId(SAIdentifier newSaId)
    {
        saId = newSaId;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Example: a block length of 4 reads only keyVersion and reaches the fence, so capability,
        // saId and digest keep their prior values and the final skip moves by 0.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            keyVersion = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            capability.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            saId.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            digest = xdr.getVariableOpaque();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.putInt(keyVersion);
        capability.xdrEncode(xdr);
        saId.xdrEncode(xdr);
        xdr.putVariableOpaque(digest);
        xdr.setLength(xdrSavePos);
    }

}
