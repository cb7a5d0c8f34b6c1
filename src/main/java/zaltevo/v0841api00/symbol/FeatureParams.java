/*
 * Holds a set of numeric limits, size tables, segment-size transitions, drive types and a battery
 * flag, and serializes them in a fixed field order inside one length-framed XDR block. xdrEncode
 * writes every field; xdrDecode reads them back in the same order but stops taking fields once the
 * stream reaches the block's end, so a block from a shorter layout leaves the remaining fields at
 * their current values. Trailing bytes beyond the known fields are skipped. Any change to field
 * order must be made identically in both methods.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FeatureParams implements XDRType, SYMbolAPIConstants
{
    private int maxVolumes;
    private int maxSnapshots;
    private int maxSnapshotsPerBase;
    private int maxMirrors;
    private int maxVolCopys;
    private int maxPartitionCount;
    private int maxMappingsPerVolume;
    private int mappableLUNCount;
    private int maxReadAheadMultiplier;
    /**
     * The only 64-bit field; it is read and written as a long, so it takes more of the block than
     * the int fields around it.
     */
    private long minRepositorySize;
    private int minMediaScanPeriod;
    private int maxMediaScanPeriod;
    /**
     * Sent as its own int, separate from the supportedSegSizes array and that array's count; the
     * code does not tie the two together.
     */
    private int numStandardSegSizes;
    /**
     * The four arrays are null until set or decoded; each is sent as a count followed by its
     * elements.
     */
    private int [] supportedSegSizes;
    private int [] cacheBlockSizes;
    private SegmentSizeTransition [] segTransitions;
    private PhysicalDriveType [] supportedDriveTypes;
    /**
     * Last field in the layout, so it is the first one dropped when a block is shorter than the
     * full set.
     */
    private boolean battery_not_in_configuration;

    /**
     * Allocates nothing: arrays stay null and numbers zero, which encode as zero counts and zero
     * values.
     */
    public FeatureParams()
    {
    }

    /**
     * Copies the scalars but shares all four arrays with the other instance, so changing an
     * element through one shows in both.
     */
    public FeatureParams(FeatureParams other)
    {
        maxVolumes = other.maxVolumes;
        maxSnapshots = other.maxSnapshots;
        maxSnapshotsPerBase = other.maxSnapshotsPerBase;
        maxMirrors = other.maxMirrors;
        maxVolCopys = other.maxVolCopys;
        maxPartitionCount = other.maxPartitionCount;
        maxMappingsPerVolume = other.maxMappingsPerVolume;
        mappableLUNCount = other.mappableLUNCount;
        maxReadAheadMultiplier = other.maxReadAheadMultiplier;
        minRepositorySize = other.minRepositorySize;
        minMediaScanPeriod = other.minMediaScanPeriod;
        maxMediaScanPeriod = other.maxMediaScanPeriod;
        numStandardSegSizes = other.numStandardSegSizes;
        supportedSegSizes = other.supportedSegSizes;
        cacheBlockSizes = other.cacheBlockSizes;
        segTransitions = other.segTransitions;
        supportedDriveTypes = other.supportedDriveTypes;
        battery_not_in_configuration = other.battery_not_in_configuration;
    }

    public boolean getBattery_not_in_configuration()
    {
        return battery_not_in_configuration;
    }

    public int [] getCacheBlockSizes()
    {
        return cacheBlockSizes;
    }

    public int getMappableLUNCount()
    {
        return mappableLUNCount;
    }

    public int getMaxMappingsPerVolume()
    {
        return maxMappingsPerVolume;
    }

    public int getMaxMediaScanPeriod()
    {
        return maxMediaScanPeriod;
    }

    public int getMaxMirrors()
    {
        return maxMirrors;
    }

    public int getMaxPartitionCount()
    {
        return maxPartitionCount;
    }

    public int getMaxReadAheadMultiplier()
    {
        return maxReadAheadMultiplier;
    }

    public int getMaxSnapshots()
    {
        return maxSnapshots;
    }

    public int getMaxSnapshotsPerBase()
    {
        return maxSnapshotsPerBase;
    }

    public int getMaxVolCopys()
    {
        return maxVolCopys;
    }

    public int getMaxVolumes()
    {
        return maxVolumes;
    }

    public int getMinMediaScanPeriod()
    {
        return minMediaScanPeriod;
    }

    public long getMinRepositorySize()
    {
        return minRepositorySize;
    }

    public int getNumStandardSegSizes()
    {
        return numStandardSegSizes;
    }

    public SegmentSizeTransition [] getSegTransitions()
    {
        return segTransitions;
    }

    public PhysicalDriveType [] getSupportedDriveTypes()
    {
        return supportedDriveTypes;
    }

    public int [] getSupportedSegSizes()
    {
        return supportedSegSizes;
    }

    public void setBattery_not_in_configuration(boolean newBattery_not_in_configuration)
    {
        battery_not_in_configuration = newBattery_not_in_configuration;
    }

    public void setCacheBlockSizes(int [] newCacheBlockSizes)
    {
        cacheBlockSizes = newCacheBlockSizes;
    }

    public void setMappableLUNCount(int newMappableLUNCount)
    {
        mappableLUNCount = newMappableLUNCount;
    }

    public void setMaxMappingsPerVolume(int newMaxMappingsPerVolume)
    {
        maxMappingsPerVolume = newMaxMappingsPerVolume;
    }

    public void setMaxMediaScanPeriod(int newMaxMediaScanPeriod)
    {
        maxMediaScanPeriod = newMaxMediaScanPeriod;
    }

    public void setMaxMirrors(int newMaxMirrors)
    {
        maxMirrors = newMaxMirrors;
    }

    public void setMaxPartitionCount(int newMaxPartitionCount)
    {
        maxPartitionCount = newMaxPartitionCount;
    }

    public void setMaxReadAheadMultiplier(int newMaxReadAheadMultiplier)
    {
        maxReadAheadMultiplier = newMaxReadAheadMultiplier;
    }

    public void setMaxSnapshots(int newMaxSnapshots)
    {
        maxSnapshots = newMaxSnapshots;
    }

    public void setMaxSnapshotsPerBase(int newMaxSnapshotsPerBase)
    {
        maxSnapshotsPerBase = newMaxSnapshotsPerBase;
    }

    public void setMaxVolCopys(int newMaxVolCopys)
    {
        maxVolCopys = newMaxVolCopys;
    }

    public void setMaxVolumes(int newMaxVolumes)
    {
        maxVolumes = newMaxVolumes;
    }

    public void setMinMediaScanPeriod(int newMinMediaScanPeriod)
    {
        minMediaScanPeriod = newMinMediaScanPeriod;
    }

    public void setMinRepositorySize(long newMinRepositorySize)
    {
        minRepositorySize = newMinRepositorySize;
    }

    public void setNumStandardSegSizes(int newNumStandardSegSizes)
    {
        numStandardSegSizes = newNumStandardSegSizes;
    }

    public void setSegTransitions(SegmentSizeTransition [] newSegTransitions)
    {
        segTransitions = newSegTransitions;
    }

    public void setSupportedDriveTypes(PhysicalDriveType [] newSupportedDriveTypes)
    {
        supportedDriveTypes = newSupportedDriveTypes;
    }

    public void setSupportedSegSizes(int [] newSupportedSegSizes)
    {
        supportedSegSizes = newSupportedSegSizes;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is the position just past the block, computed after the length itself has been
        // read. Example: a length of 8 lets maxVolumes and maxSnapshots through at 4 bytes each,
        // then every later check fails and the final skip moves by 0.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // Fields are taken in exactly the order xdrEncode writes them; no field carries a tag,
            // so position alone decides which field a value belongs to.
            maxVolumes = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            maxSnapshots = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            maxSnapshotsPerBase = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            maxMirrors = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            maxVolCopys = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            maxPartitionCount = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            maxMappingsPerVolume = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            mappableLUNCount = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            maxReadAheadMultiplier = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            minRepositorySize = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            minMediaScanPeriod = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            maxMediaScanPeriod = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            numStandardSegSizes = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // A count of 0 yields an empty array, not null, so a null array that was encoded as
            // count 0 comes back as a zero-length array.
            int sizeSupportedSegSizes = xdr.getInt();
            supportedSegSizes = new int[sizeSupportedSegSizes];
            for (int IDX = 0; IDX < sizeSupportedSegSizes; IDX++)
            {
                supportedSegSizes[IDX] = xdr.getInt();
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // cacheBlockSizes follows supportedSegSizes with the same count-then-ints scheme; a
            // fence reached between the two lists leaves cacheBlockSizes untouched.
            int sizeCacheBlockSizes = xdr.getInt();
            cacheBlockSizes = new int[sizeCacheBlockSizes];
            for (int IDX = 0; IDX < sizeCacheBlockSizes; IDX++)
            {
                cacheBlockSizes[IDX] = xdr.getInt();
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Each transition is created fresh before decoding into it, replacing whatever array
            // was held before.
            int sizeSegTransitions = xdr.getInt();
            segTransitions = new SegmentSizeTransition[sizeSegTransitions];
            for (int IDX = 0; IDX < sizeSegTransitions; IDX++)
            {
                segTransitions[IDX] = new SegmentSizeTransition();
                segTransitions[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Same count-then-elements scheme as segTransitions, with each drive type decoding
            // itself.
            int sizeSupportedDriveTypes = xdr.getInt();
            supportedDriveTypes = new PhysicalDriveType[sizeSupportedDriveTypes];
            for (int IDX = 0; IDX < sizeSupportedDriveTypes; IDX++)
            {
                supportedDriveTypes[IDX] = new PhysicalDriveType();
                supportedDriveTypes[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Read last; a block that ends before it keeps the previous flag.
            battery_not_in_configuration = xdr.getBoolean();
        }
        // Jumps over any fields a longer layout appended after the battery flag; the distance is
        // zero when the block matched this layout exactly.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The body written after this call and closed by setLength is what xdrDecode later frames
        // with its leading length.
        int xdrSavePos = xdr.prepareLength();
        xdr.putInt(maxVolumes);
        xdr.putInt(maxSnapshots);
        xdr.putInt(maxSnapshotsPerBase);
        xdr.putInt(maxMirrors);
        xdr.putInt(maxVolCopys);
        xdr.putInt(maxPartitionCount);
        xdr.putInt(maxMappingsPerVolume);
        xdr.putInt(mappableLUNCount);
        xdr.putInt(maxReadAheadMultiplier);
        // Written as a long, matching getLong in decode; writing it with putInt instead would
        // shift every later field.
        xdr.putLong(minRepositorySize);
        xdr.putInt(minMediaScanPeriod);
        xdr.putInt(maxMediaScanPeriod);
        xdr.putInt(numStandardSegSizes);
        // A null array is written as count 0 with no elements, so the loop below does not touch
        // it.
        int sizeSupportedSegSizes = ((supportedSegSizes == null) ? 0 : supportedSegSizes.length);
        xdr.putInt(sizeSupportedSegSizes);
        for (int IDX = 0; IDX < sizeSupportedSegSizes; IDX++)
        {
            xdr.putInt(supportedSegSizes[IDX]);
        }
        int sizeCacheBlockSizes = ((cacheBlockSizes == null) ? 0 : cacheBlockSizes.length);
        xdr.putInt(sizeCacheBlockSizes);
        for (int IDX = 0; IDX < sizeCacheBlockSizes; IDX++)
        {
            xdr.putInt(cacheBlockSizes[IDX]);
        }
        int sizeSegTransitions = ((segTransitions == null) ? 0 : segTransitions.length);
        xdr.putInt(sizeSegTransitions);
        // Each transition encodes itself, so its own byte layout is decided by
        // SegmentSizeTransition.
        for (int IDX = 0; IDX < sizeSegTransitions; IDX++)
        {
            segTransitions[IDX].xdrEncode(xdr);
        }
        // The same null rule applies to supportedDriveTypes, whose elements, like the transitions,
        // encode themselves.
        int sizeSupportedDriveTypes = ((supportedDriveTypes == null) ? 0 : supportedDriveTypes.length);
        xdr.putInt(sizeSupportedDriveTypes);
        for (int IDX = 0; IDX < sizeSupportedDriveTypes; IDX++)
        {
            supportedDriveTypes[IDX].xdrEncode(xdr);
        }
        xdr.putBoolean(battery_not_in_configuration);
        xdr.setLength(xdrSavePos);
    }

}
