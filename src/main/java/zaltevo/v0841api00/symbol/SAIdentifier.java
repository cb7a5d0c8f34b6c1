/*
 * Wraps one world wide name as a variable-length XDR opaque inside a length-prefixed body; it
 * serves as saId in SAData and as safeId in StorageArray.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SAIdentifier implements XDRType, SYMbolAPIConstants
{
    private byte [] worldWideName;

    public SAIdentifier()
    {
    }

    public SAIdentifier(SAIdentifier other)
    {
        worldWideName = other.worldWideName;
    }

    public byte [] getWorldWideName()
    {
        return worldWideName;
    }

    public void setWorldWideName(byte [] newWorldWideName)
    {
        worldWideName = newWorldWideName;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // With a length word of 0 the fence equals the current position, so nothing is read and
        // worldWideName keeps its earlier value, which may be null.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            worldWideName = xdr.getVariableOpaque();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.putVariableOpaque(worldWideName);
        xdr.setLength(xdrSavePos);
    }

}
