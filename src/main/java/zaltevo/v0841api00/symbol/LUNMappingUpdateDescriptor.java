/*
 * Pairs a LUN mapping reference with a map reference and a LUN number, and serializes them in that
 * order as a length-framed XDR body. xdrDecode reads that body back into the existing references.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class LUNMappingUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private LUNMappingRef lunMappingRef;
    private SYMbolRef mapRef;
    private int lun;

    /**
     * lun starts at 0. Both references are allocated so that decoding has objects to fill.
     */
    public LUNMappingUpdateDescriptor()
    {
        lunMappingRef = new LUNMappingRef();
        mapRef = new SYMbolRef();
    }

    /**
     * Shares both reference objects with the source. A setter on one descriptor does not affect
     * the other, but decoding into a shared reference does.
     */
    public LUNMappingUpdateDescriptor(LUNMappingUpdateDescriptor other)
    {
        lunMappingRef = other.lunMappingRef;
        mapRef = other.mapRef;
        lun = other.lun;
    }

    public int getLun()
    {
        return lun;
    }

    public LUNMappingRef getLunMappingRef()
    {
        return lunMappingRef;
    }

    public SYMbolRef getMapRef()
    {
        return mapRef;
    }

    public void setLun(int newLun)
    {
        lun = newLun;
    }

    public void setLunMappingRef(LUNMappingRef newLunMappingRef)
    {
        lunMappingRef = newLunMappingRef;
    }

    public void setMapRef(SYMbolRef newMapRef)
    {
        mapRef = newMapRef;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            lunMappingRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            mapRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            lun = xdr.getInt();
        }
        // Leaves the stream at the fence even when fewer fields were read, so a caller can decode
        // the next item directly.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        lunMappingRef.xdrEncode(xdr);
        mapRef.xdrEncode(xdr);
        xdr.putInt(lun);
        xdr.setLength(xdrSavePos);
    }

}
