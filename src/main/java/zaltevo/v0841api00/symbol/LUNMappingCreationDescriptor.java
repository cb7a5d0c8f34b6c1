/*
 * Carries volume and map references plus two ints, a LUN and a permissions value, and encodes them
 * in that order as a length-framed XDR body. xdrDecode reads the same order back.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class LUNMappingCreationDescriptor implements XDRType, SYMbolAPIConstants
{
    private SYMbolRef volumeRef;
    private SYMbolRef mapRef;
    private int lun;
    /**
     * A raw int passed through unchanged; no bits of it are interpreted here.
     */
    private int perms;

    /**
     * lun and perms start at 0. Only the references are allocated, because xdrDecode decodes into
     * them in place.
     */
    public LUNMappingCreationDescriptor()
    {
        volumeRef = new SYMbolRef();
        mapRef = new SYMbolRef();
    }

    /**
     * Shares the two reference objects with the source, while the ints are copied by value.
     */
    public LUNMappingCreationDescriptor(LUNMappingCreationDescriptor other)
    {
        volumeRef = other.volumeRef;
        mapRef = other.mapRef;
        lun = other.lun;
        perms = other.perms;
    }

    public int getLun()
    {
        return lun;
    }

    public SYMbolRef getMapRef()
    {
        return mapRef;
    }

    public int getPerms()
    {
        return perms;
    }

    public SYMbolRef getVolumeRef()
    {
        return volumeRef;
    }

    public void setLun(int newLun)
    {
        lun = newLun;
    }

    public void setMapRef(SYMbolRef newMapRef)
    {
        mapRef = newMapRef;
    }

    public void setPerms(int newPerms)
    {
        perms = newPerms;
    }

    public void setVolumeRef(SYMbolRef newVolumeRef)
    {
        volumeRef = newVolumeRef;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            volumeRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            mapRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            lun = xdr.getInt();
        }
        // If the body ends before perms, the value stays as it was, which is 0 on a fresh
        // descriptor. Any trailing extra bytes are skipped below.
        if (xdr.getPosition() < xdrFencePos)
        {
            perms = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        volumeRef.xdrEncode(xdr);
        mapRef.xdrEncode(xdr);
        xdr.putInt(lun);
        xdr.putInt(perms);
        xdr.setLength(xdrSavePos);
    }

}
