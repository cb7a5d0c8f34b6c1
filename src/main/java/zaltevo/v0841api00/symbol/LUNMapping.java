/*
 * Describes one LUN mapping: its own reference, the LUN number, references to a volume and a map
 * target, and a mapping type. xdrEncode writes these five fields in declaration order inside a
 * length-framed body. xdrDecode reads them back in that order into the existing sub-objects,
 * stopping at the body's end and skipping anything past it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class LUNMapping implements XDRType, SYMbolAPIConstants
{
    private LUNMappingRef lunMappingRef;
    private int lun;
    /**
     * Typed as plain SYMbolRef, so a reference of any SYMbolRef subclass can be set here.
     */
    private SYMbolRef volumeRef;
    private SYMbolRef mapRef;
    private LUNMappingType type;

    /**
     * lun starts at 0. The four object fields are created so that xdrDecode can fill them in
     * place.
     */
    public LUNMapping()
    {
        lunMappingRef = new LUNMappingRef();
        volumeRef = new SYMbolRef();
        mapRef = new SYMbolRef();
        type = new LUNMappingType();
    }

    public LUNMapping(LUNMapping other)
    {
        lunMappingRef = other.lunMappingRef;
        lun = other.lun;
        volumeRef = other.volumeRef;
        mapRef = other.mapRef;
        type = other.type;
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

    public LUNMappingType getType()
    {
        return type;
    }

    public SYMbolRef getVolumeRef()
    {
        return volumeRef;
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

    public void setType(LUNMappingType newType)
    {
        type = newType;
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
            lunMappingRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            lun = xdr.getInt();
        }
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
            // LUNMappingType writes a bare int without its own length frame, so it adds exactly
            // one int to this body.
            type.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The four object fields must be non-null here, since each one encodes itself.
        int xdrSavePos = xdr.prepareLength();
        lunMappingRef.xdrEncode(xdr);
        xdr.putInt(lun);
        volumeRef.xdrEncode(xdr);
        mapRef.xdrEncode(xdr);
        type.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
