/*
 * Gathers a full description of a storage array, from the nested SAData summary and identifiers
 * through cache and feature data to several variable-length lists, and moves it as one
 * length-prefixed XDR body. xdrDecode reads each field only while the stream is short of the
 * fence, so a shorter body leaves later fields untouched and a longer one is skipped; xdrEncode
 * writes every field in the same order. Lists travel as a count followed by that many elements.
 * Nested objects are decoded in place, while arrays are replaced by new ones on each decode.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class StorageArray implements XDRType, SYMbolAPIConstants
{
    /**
     * Decoded in place through SAData.xdrDecode, so an SAData taken from getSaData before a decode
     * shows the decoded values afterwards.
     */
    private SAData saData;
    private SAIdentifier safeId;
    /**
     * Sent as a variable-length XDR opaque, and replaced by a new array whenever decode reaches
     * it.
     */
    private byte [] remoteAccessID;
    private AccessVolume accessVolume;
    private SACache cache;
    private int mediaScanPeriod;
    private int volXferAlertDelayPeriod;
    private int defaultHostPortTypeIndex;
    private int definedPartitionCount;
    private boolean remoteMirroringActive;
    /**
     * The six list arrays stay null until set or decoded; encode writes a null one as count 0 and
     * decode turns a count of 0 into an empty array, so null does not survive a round trip.
     */
    private UserAssignedLabel [] hostPortType;
    private HostSpecificValues [] hostSpecificVals;
    private Capability [] capabilities;
    private PremiumFeature [] premiumFeatures;
    private FeatureParams featureParameters;
    private CompatibleFirmware [] compatibility;
    private VolumeUsageHint [] usageHints;
    private TrayPositionList trayPositionList;

    /**
     * The single nested objects are created here because decode and encode call into them
     * directly; the byte array and list arrays begin null.
     */
    public StorageArray()
    {
        saData = new SAData();
        safeId = new SAIdentifier();
        accessVolume = new AccessVolume();
        cache = new SACache();
        featureParameters = new FeatureParams();
        trayPositionList = new TrayPositionList();
    }

    /**
     * Shallow copy: every object and array is shared. After a decode into either side, the array
     * fields point to new arrays only on that side, while nested objects such as saData and cache
     * have been rewritten in place and so change for both.
     */
    public StorageArray(StorageArray other)
    {
        saData = other.saData;
        safeId = other.safeId;
        remoteAccessID = other.remoteAccessID;
        accessVolume = other.accessVolume;
        cache = other.cache;
        mediaScanPeriod = other.mediaScanPeriod;
        volXferAlertDelayPeriod = other.volXferAlertDelayPeriod;
        defaultHostPortTypeIndex = other.defaultHostPortTypeIndex;
        definedPartitionCount = other.definedPartitionCount;
        remoteMirroringActive = other.remoteMirroringActive;
        hostPortType = other.hostPortType;
        hostSpecificVals = other.hostSpecificVals;
        capabilities = other.capabilities;
        premiumFeatures = other.premiumFeatures;
        featureParameters = other.featureParameters;
        compatibility = other.compatibility;
        usageHints = other.usageHints;
        trayPositionList = other.trayPositionList;
    }

    public AccessVolume getAccessVolume()
    {
        return accessVolume;
    }

    public SACache getCache()
    {
        return cache;
    }

    public Capability [] getCapabilities()
    {
        return capabilities;
    }

    public CompatibleFirmware [] getCompatibility()
    {
        return compatibility;
    }

    public int getDefaultHostPortTypeIndex()
    {
        return defaultHostPortTypeIndex;
    }

    public int getDefinedPartitionCount()
    {
        return definedPartitionCount;
    }

    public FeatureParams getFeatureParameters()
    {
        return featureParameters;
    }

    public UserAssignedLabel [] getHostPortType()
    {
        return hostPortType;
    }

    public HostSpecificValues [] getHostSpecificVals()
    {
        return hostSpecificVals;
    }

    public int getMediaScanPeriod()
    {
        return mediaScanPeriod;
    }

    public PremiumFeature [] getPremiumFeatures()
    {
        return premiumFeatures;
    }

    public byte [] getRemoteAccessID()
    {
        return remoteAccessID;
    }

    public boolean getRemoteMirroringActive()
    {
        return remoteMirroringActive;
    }

    public SAData getSaData()
    {
        return saData;
    }

    public SAIdentifier getSafeId()
    {
        return safeId;
    }

    public TrayPositionList getTrayPositionList()
    {
        return trayPositionList;
    }

    public VolumeUsageHint [] getUsageHints()
    {
        return usageHints;
    }

    public int getVolXferAlertDelayPeriod()
    {
        return volXferAlertDelayPeriod;
    }

    public void setAccessVolume(AccessVolume newAccessVolume)
    {
        accessVolume = newAccessVolume;
    }

    public void setCache(SACache newCache)
    {
        cache = newCache;
    }

    public void setCapabilities(Capability [] newCapabilities)
    {
        capabilities = newCapabilities;
    }

    public void setCompatibility(CompatibleFirmware [] newCompatibility)
    {
        compatibility = newCompatibility;
    }

    public void setDefaultHostPortTypeIndex(int newDefaultHostPortTypeIndex)
    {
        defaultHostPortTypeIndex = newDefaultHostPortTypeIndex;
    }

    public void setDefinedPartitionCount(int newDefinedPartitionCount)
    {
        definedPartitionCount = newDefinedPartitionCount;
    }

    public void setFeatureParameters(FeatureParams newFeatureParameters)
    {
        featureParameters = newFeatureParameters;
    }

    public void setHostPortType(UserAssignedLabel [] newHostPortType)
    {
        hostPortType = newHostPortType;
    }

    public void setHostSpecificVals(HostSpecificValues [] newHostSpecificVals)
    {
        hostSpecificVals = newHostSpecificVals;
    }

    public void setMediaScanPeriod(int newMediaScanPeriod)
    {
        mediaScanPeriod = newMediaScanPeriod;
    }

    public void setPremiumFeatures(PremiumFeature [] newPremiumFeatures)
    {
        premiumFeatures = newPremiumFeatures;
    }

    public void setRemoteAccessID(byte [] newRemoteAccessID)
    {
        remoteAccessID = newRemoteAccessID;
    }

    public void setRemoteMirroringActive(boolean newRemoteMirroringActive)
    {
        remoteMirroringActive = newRemoteMirroringActive;
    }

    public void setSaData(SAData newSaData)
    {
        saData = newSaData;
    }

    public void setSafeId(SAIdentifier newSafeId)
    {
        safeId = newSafeId;
    }

    public void setTrayPositionList(TrayPositionList newTrayPositionList)
    {
        trayPositionList = newTrayPositionList;
    }

    public void setUsageHints(VolumeUsageHint [] newUsageHints)
    {
        usageHints = newUsageHints;
    }

    public void setVolXferAlertDelayPeriod(int newVolXferAlertDelayPeriod)
    {
        volXferAlertDelayPeriod = newVolXferAlertDelayPeriod;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // getInt runs before getPosition, so the fence is measured from just after the length
        // word; for example, a length word read at position 100 leaves the stream at 104, and a
        // length of 400 puts the fence at 504.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // SAData reads its own length word and keeps its own fence, so its inner fields are
            // bounded by its body, not by this one.
            saData.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            safeId.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            remoteAccessID = xdr.getVariableOpaque();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            accessVolume.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            cache.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // The ints carry no range check; each takes 4 bytes of the body.
            mediaScanPeriod = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            volXferAlertDelayPeriod = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            defaultHostPortTypeIndex = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            definedPartitionCount = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            remoteMirroringActive = xdr.getBoolean();
        }
        // The fence is checked only before the count; once a list starts, all of its elements are
        // read even if they reach past the fence.
        if (xdr.getPosition() < xdrFencePos)
        {
            // A count of 3 allocates three slots and decodes three fresh UserAssignedLabel objects
            // in stream order; a negative count makes the array allocation throw
            // NegativeArraySizeException.
            int sizeHostPortType = xdr.getInt();
            hostPortType = new UserAssignedLabel[sizeHostPortType];
            for (int IDX = 0; IDX < sizeHostPortType; IDX++)
            {
                hostPortType[IDX] = new UserAssignedLabel();
                hostPortType[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Same count-then-elements layout as hostPortType, with every element built new so no
            // old entry is reused.
            int sizeHostSpecificVals = xdr.getInt();
            hostSpecificVals = new HostSpecificValues[sizeHostSpecificVals];
            for (int IDX = 0; IDX < sizeHostSpecificVals; IDX++)
            {
                hostSpecificVals[IDX] = new HostSpecificValues();
                hostSpecificVals[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeCapabilities = xdr.getInt();
            capabilities = new Capability[sizeCapabilities];
            for (int IDX = 0; IDX < sizeCapabilities; IDX++)
            {
                capabilities[IDX] = new Capability();
                capabilities[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizePremiumFeatures = xdr.getInt();
            premiumFeatures = new PremiumFeature[sizePremiumFeatures];
            for (int IDX = 0; IDX < sizePremiumFeatures; IDX++)
            {
                premiumFeatures[IDX] = new PremiumFeature();
                premiumFeatures[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // featureParameters sits between the premiumFeatures and compatibility lists, and
            // encode keeps the same place; moving it on one side only would shift every later
            // field.
            featureParameters.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // Like the other lists, this one is rebuilt from scratch on every decode that reaches
            // it, even when the count is unchanged.
            int sizeCompatibility = xdr.getInt();
            compatibility = new CompatibleFirmware[sizeCompatibility];
            for (int IDX = 0; IDX < sizeCompatibility; IDX++)
            {
                compatibility[IDX] = new CompatibleFirmware();
                compatibility[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeUsageHints = xdr.getInt();
            usageHints = new VolumeUsageHint[sizeUsageHints];
            for (int IDX = 0; IDX < sizeUsageHints; IDX++)
            {
                usageHints[IDX] = new VolumeUsageHint();
                usageHints[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            // The last field; any bytes after it, for example from a peer that appends new fields,
            // are passed over by the skip below.
            trayPositionList.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // Fields go out in decode's order, and the position returned here is handed to setLength
        // after the last field so that the length word spans the whole body.
        int xdrSavePos = xdr.prepareLength();
        saData.xdrEncode(xdr);
        safeId.xdrEncode(xdr);
        xdr.putVariableOpaque(remoteAccessID);
        accessVolume.xdrEncode(xdr);
        cache.xdrEncode(xdr);
        xdr.putInt(mediaScanPeriod);
        xdr.putInt(volXferAlertDelayPeriod);
        xdr.putInt(defaultHostPortTypeIndex);
        xdr.putInt(definedPartitionCount);
        xdr.putBoolean(remoteMirroringActive);
        // A null list is written as count 0 with no elements; every element of a non-null list
        // must be non-null, since its xdrEncode is called directly.
        int sizeHostPortType = ((hostPortType == null) ? 0 : hostPortType.length);
        xdr.putInt(sizeHostPortType);
        for (int IDX = 0; IDX < sizeHostPortType; IDX++)
        {
            hostPortType[IDX].xdrEncode(xdr);
        }
        int sizeHostSpecificVals = ((hostSpecificVals == null) ? 0 : hostSpecificVals.length);
        xdr.putInt(sizeHostSpecificVals);
        for (int IDX = 0; IDX < sizeHostSpecificVals; IDX++)
        {
            hostSpecificVals[IDX].xdrEncode(xdr);
        }
        int sizeCapabilities = ((capabilities == null) ? 0 : capabilities.length);
        xdr.putInt(sizeCapabilities);
        for (int IDX = 0; IDX < sizeCapabilities; IDX++)
        {
            capabilities[IDX].xdrEncode(xdr);
        }
        int sizePremiumFeatures = ((premiumFeatures == null) ? 0 : premiumFeatures.length);
        xdr.putInt(sizePremiumFeatures);
        for (int IDX = 0; IDX < sizePremiumFeatures; IDX++)
        {
            premiumFeatures[IDX].xdrEncode(xdr);
        }
        // featureParameters and trayPositionList are written unconditionally, so neither may have
        // been set to null.
        featureParameters.xdrEncode(xdr);
        int sizeCompatibility = ((compatibility == null) ? 0 : compatibility.length);
        xdr.putInt(sizeCompatibility);
        for (int IDX = 0; IDX < sizeCompatibility; IDX++)
        {
            compatibility[IDX].xdrEncode(xdr);
        }
        int sizeUsageHints = ((usageHints == null) ? 0 : usageHints.length);
        xdr.putInt(sizeUsageHints);
        for (int IDX = 0; IDX < sizeUsageHints; IDX++)
        {
            usageHints[IDX].xdrEncode(xdr);
        }
        // Written last so it lines up with the final fence-guarded read in decode.
        trayPositionList.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
