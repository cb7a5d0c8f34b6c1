/*
 * Holds five arrays of volume records and moves them to and from an XDR stream. xdrEncode writes
 * each array in a fixed order as an element count followed by each element's own encoding, all
 * inside a length-framed body. xdrDecode reads the same order back, allocating a fresh array for
 * each count and decoding each element in place. Getters, setters and the copy constructor hand
 * out and share the arrays themselves rather than copies, so changes made through one holder show
 * in the other.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HLVolumeBundle implements XDRType, SYMbolAPIConstants
{
    /**
     * All five arrays start null. A null array is encoded as a count of 0 and comes back from
     * xdrDecode as an empty array, not as null.
     */
    private SnapshotVolume [] snapshotVol;
    private MetadataVolume [] metadataVol;
    private MirrorProxyVolume [] mirrorVol;
    private RemoteVolume [] remoteVol;
    private VolumeCopy [] volumeCopy;

    public HLVolumeBundle()
    {
    }

    /**
     * Copies references only, so both bundles point at the same arrays and the same element
     * objects.
     */
    public HLVolumeBundle(HLVolumeBundle other)
    {
        snapshotVol = other.snapshotVol;
        metadataVol = other.metadataVol;
        mirrorVol = other.mirrorVol;
        remoteVol = other.remoteVol;
        volumeCopy = other.volumeCopy;
    }

    public MetadataVolume [] getMetadataVol()
    {
        return metadataVol;
    }

    public MirrorProxyVolume [] getMirrorVol()
    {
        return mirrorVol;
    }

    public RemoteVolume [] getRemoteVol()
    {
        return remoteVol;
    }

    public SnapshotVolume [] getSnapshotVol()
    {
        return snapshotVol;
    }

    public VolumeCopy [] getVolumeCopy()
    {
        return volumeCopy;
    }

    public void setMetadataVol(MetadataVolume [] newMetadataVol)
    {
        metadataVol = newMetadataVol;
    }

    public void setMirrorVol(MirrorProxyVolume [] newMirrorVol)
    {
        mirrorVol = newMirrorVol;
    }

    public void setRemoteVol(RemoteVolume [] newRemoteVol)
    {
        remoteVol = newRemoteVol;
    }

    public void setSnapshotVol(SnapshotVolume [] newSnapshotVol)
    {
        snapshotVol = newSnapshotVol;
    }

    public void setVolumeCopy(VolumeCopy [] newVolumeCopy)
    {
        volumeCopy = newVolumeCopy;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The leading int is the body length, measured from the position just after it. For
        // example, a length of 40 read when the position then stands at 100 gives a fence of 140,
        // and each field below is read only while the position is still short of it.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        // A body that ends early leaves this array and every later one at its current value, which
        // is null on a freshly constructed bundle.
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeSnapshotVol = xdr.getInt();
            // A negative count makes the allocation throw NegativeArraySizeException. A count of 0
            // yields an empty array and reads no elements.
            snapshotVol = new SnapshotVolume[sizeSnapshotVol];
            for (int IDX = 0; IDX < sizeSnapshotVol; IDX++)
            {
                snapshotVol[IDX] = new SnapshotVolume();
                snapshotVol[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeMetadataVol = xdr.getInt();
            metadataVol = new MetadataVolume[sizeMetadataVol];
            for (int IDX = 0; IDX < sizeMetadataVol; IDX++)
            {
                metadataVol[IDX] = new MetadataVolume();
                metadataVol[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeMirrorVol = xdr.getInt();
            mirrorVol = new MirrorProxyVolume[sizeMirrorVol];
            for (int IDX = 0; IDX < sizeMirrorVol; IDX++)
            {
                mirrorVol[IDX] = new MirrorProxyVolume();
                mirrorVol[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeRemoteVol = xdr.getInt();
            remoteVol = new RemoteVolume[sizeRemoteVol];
            for (int IDX = 0; IDX < sizeRemoteVol; IDX++)
            {
                remoteVol[IDX] = new RemoteVolume();
                remoteVol[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeVolumeCopy = xdr.getInt();
            volumeCopy = new VolumeCopy[sizeVolumeCopy];
            for (int IDX = 0; IDX < sizeVolumeCopy; IDX++)
            {
                volumeCopy[IDX] = new VolumeCopy();
                volumeCopy[IDX].xdrDecode(xdr);
            }
        }
        // Discards whatever lies between the last field read and the fence, so trailing data of
        // unknown fields does not shift the next item in the stream. In the example above, if the
        // arrays used 32 bytes, the remaining 8 are skipped.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The position returned here is passed back to setLength once every array is written,
        // which frames the body so xdrDecode can compute its fence. The five arrays must stay in
        // the same order as in xdrDecode.
        int xdrSavePos = xdr.prepareLength();
        int sizeSnapshotVol = ((snapshotVol == null) ? 0 : snapshotVol.length);
        xdr.putInt(sizeSnapshotVol);
        for (int IDX = 0; IDX < sizeSnapshotVol; IDX++)
        {
            // Every element must be non-null, since each one is encoded through its own xdrEncode
            // call.
            snapshotVol[IDX].xdrEncode(xdr);
        }
        int sizeMetadataVol = ((metadataVol == null) ? 0 : metadataVol.length);
        xdr.putInt(sizeMetadataVol);
        for (int IDX = 0; IDX < sizeMetadataVol; IDX++)
        {
            metadataVol[IDX].xdrEncode(xdr);
        }
        int sizeMirrorVol = ((mirrorVol == null) ? 0 : mirrorVol.length);
        xdr.putInt(sizeMirrorVol);
        for (int IDX = 0; IDX < sizeMirrorVol; IDX++)
        {
            mirrorVol[IDX].xdrEncode(xdr);
        }
        int sizeRemoteVol = ((remoteVol == null) ? 0 : remoteVol.length);
        xdr.putInt(sizeRemoteVol);
        for (int IDX = 0; IDX < sizeRemoteVol; IDX++)
        {
            remoteVol[IDX].xdrEncode(xdr);
        }
        int sizeVolumeCopy = ((volumeCopy == null) ? 0 : volumeCopy.length);
        xdr.putInt(sizeVolumeCopy);
        for (int IDX = 0; IDX < sizeVolumeCopy; IDX++)
        {
            volumeCopy[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
