/*
 * Holds the cache settings for one volume and moves them to and from an XDR stream as one
 * length-prefixed record. xdrEncode writes the volume reference, then four booleans, then the
 * flush modifier, then the read-ahead int, and finally fills in the record length. xdrDecode reads
 * the fields in that same order but stops at the recorded end. A shorter record therefore leaves
 * later fields unchanged, and a longer one has its extra tail skipped. Because both methods rely
 * on the same field order, any change to one must be mirrored in the other.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCacheParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    /*
     * Storage allocation for structure elements:
     */

    private AbstractVolRef volumeRef;
    private boolean cwob;
    private boolean mirrorEnable;
    private boolean readCacheEnable;
    private boolean writeCacheEnable;
    private CacheFlushModifier cacheFlushModifier;
    private int readAheadMultiplier;

    /*
     * Default constructor:  Creates an empty structure.
     */

    public VolumeCacheParamsUpdateDescriptor()
    {
        // The nested objects must exist before xdrDecode or xdrEncode runs, because both methods
        // call into them directly; a setter given null makes those calls throw
        // NullPointerException.
        volumeRef = new AbstractVolRef();
        cacheFlushModifier = new CacheFlushModifier();
    }

    /*
     * Copy constructor.
     */

    public VolumeCacheParamsUpdateDescriptor(VolumeCacheParamsUpdateDescriptor newval)
    {
        // This is a shallow copy: volumeRef and cacheFlushModifier are the same objects as in
        // newval, so decoding into either instance changes both.
        volumeRef = newval.volumeRef;
        cwob = newval.cwob;
        mirrorEnable = newval.mirrorEnable;
        readCacheEnable = newval.readCacheEnable;
        writeCacheEnable = newval.writeCacheEnable;
        cacheFlushModifier = newval.cacheFlushModifier;
        readAheadMultiplier = newval.readAheadMultiplier;
    }

    /*
     * Accessor methods:
     */

    public CacheFlushModifier getCacheFlushModifier()
    {
        return cacheFlushModifier;
    }

    public boolean getCwob()
    {
        return cwob;
    }

    public boolean getMirrorEnable()
    {
        return mirrorEnable;
    }

    public int getReadAheadMultiplier()
    {
        return readAheadMultiplier;
    }

    public boolean getReadCacheEnable()
    {
        return readCacheEnable;
    }

    public AbstractVolRef getVolumeRef()
    {
        return volumeRef;
    }

    public boolean getWriteCacheEnable()
    {
        return writeCacheEnable;
    }

    /*
     * Mutator methods:
     */

    public void setCacheFlushModifier(CacheFlushModifier newval)
    {
        cacheFlushModifier = newval;
    }

    public void setCwob(boolean newval)
    {
        cwob = newval;
    }

    public void setMirrorEnable(boolean newval)
    {
        mirrorEnable = newval;
    }

    public void setReadAheadMultiplier(int newval)
    {
        readAheadMultiplier = newval;
    }

    public void setReadCacheEnable(boolean newval)
    {
        readCacheEnable = newval;
    }

    public void setVolumeRef(AbstractVolRef newval)
    {
        volumeRef = newval;
    }

    public void setWriteCacheEnable(boolean newval)
    {
        writeCacheEnable = newval;
    }

    /*
     * XDRType methods:
     */

    public void xdrDecode(XDRInputStream xdrs) throws RPCError
    {
        // The length prefix counts the bytes that follow it; for example, a prefix of 24 read when
        // the position is then 100 gives an endpos of 124.
        int endpos = xdrs.getInt() + xdrs.getPosition();

        // Each field is read only while bytes of this record remain, which is what lets a
        // truncated record decode without reading into the next one.
        if(xdrs.getPosition() < endpos)
            volumeRef.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
           cwob = xdrs.getBoolean();

        if(xdrs.getPosition() < endpos)
           mirrorEnable = xdrs.getBoolean();

        if(xdrs.getPosition() < endpos)
           readCacheEnable = xdrs.getBoolean();

        if(xdrs.getPosition() < endpos)
           writeCacheEnable = xdrs.getBoolean();

        if(xdrs.getPosition() < endpos)
            cacheFlushModifier.xdrDecode(xdrs);

        // If the record ends before this field, readAheadMultiplier keeps its earlier value, which
        // is 0 on a fresh instance.
        if(xdrs.getPosition() < endpos)
           readAheadMultiplier = xdrs.getInt();

        // Moves the position to endpos however much was read, so unknown trailing bytes are passed
        // over and the next record starts in the right place.
        xdrs.skip(endpos - xdrs.getPosition());
    }

    public void xdrEncode(XDROutputStream xdrs) throws RPCError
    {
        int save = xdrs.prepareLength();

        volumeRef.xdrEncode(xdrs);
        xdrs.putBoolean(cwob);
        xdrs.putBoolean(mirrorEnable);
        xdrs.putBoolean(readCacheEnable);
        xdrs.putBoolean(writeCacheEnable);
        cacheFlushModifier.xdrEncode(xdrs);
        xdrs.putInt(readAheadMultiplier);

        xdrs.setLength(save);
    }
}
