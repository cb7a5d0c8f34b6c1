/*
 * Holds a storage array summary: an identifier and a label, three 4-byte version fields, three
 * strings, a boot time and two flags, moved as one length-prefixed XDR body. It is the result type
 * of SYMbolAPIClientV1.getSAData and the first field nested inside StorageArray. Encode and decode
 * walk the fields in the same fixed order, so a new field has to go at the end: a reader that does
 * not know it then stops at its last known field and skips the rest up to the fence.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SAData implements XDRType, SYMbolAPIConstants
{
    private SAIdentifier saId;
    private UserAssignedLabel storageArrayLabel;
    /**
     * These three arrays travel as XDR fixed opaque of 4 bytes with no length word of their own,
     * so their size is set by the code, not by the stream.
     */
    private byte [] fwVersion;
    private byte [] appVersion;
    private byte [] bootVersion;
    private String nvsramVersion;
    private String fwPrefix;
    private String managementClassName;
    /**
     * Sent as an XDR hyper, taking 8 bytes of the body.
     */
    private long bootTime;
    private boolean needsAttention;
    private boolean fixing;

    /**
     * Only the two nested objects are made here, since decode and encode call into them directly;
     * the byte arrays and strings start null.
     */
    public SAData()
    {
        saId = new SAIdentifier();
        storageArrayLabel = new UserAssignedLabel();
    }

    /**
     * Shallow copy: nested objects and byte arrays are shared. A later decode gives the decoded
     * object fresh arrays and strings but rewrites its saId and storageArrayLabel in place, so
     * those two changes also show in the copy.
     */
    public SAData(SAData other)
    {
        saId = other.saId;
        storageArrayLabel = other.storageArrayLabel;
        fwVersion = other.fwVersion;
        appVersion = other.appVersion;
        bootVersion = other.bootVersion;
        nvsramVersion = other.nvsramVersion;
        fwPrefix = other.fwPrefix;
        managementClassName = other.managementClassName;
        bootTime = other.bootTime;
        needsAttention = other.needsAttention;
        fixing = other.fixing;
    }

    public byte [] getAppVersion()
    {
        return appVersion;
    }

    public long getBootTime()
    {
        return bootTime;
    }

    public byte [] getBootVersion()
    {
        return bootVersion;
    }

    public boolean getFixing()
    {
        return fixing;
    }

    public String getFwPrefix()
    {
        return fwPrefix;
    }

    public byte [] getFwVersion()
    {
        return fwVersion;
    }

    public String getManagementClassName()
    {
        return managementClassName;
    }

    public boolean getNeedsAttention()
    {
        return needsAttention;
    }

    public String getNvsramVersion()
    {
        return nvsramVersion;
    }

    public SAIdentifier getSaId()
    {
        return saId;
    }

    public UserAssignedLabel getStorageArrayLabel()
    {
        return storageArrayLabel;
    }

    public void setAppVersion(byte [] newAppVersion)
    {
        appVersion = newAppVersion;
    }

    public void setBootTime(long newBootTime)
    {
        bootTime = newBootTime;
    }

    public void setBootVersion(byte [] newBootVersion)
    {
        bootVersion = newBootVersion;
    }

    public void setFixing(boolean newFixing)
    {
        fixing = newFixing;
    }

    public void setFwPrefix(String newFwPrefix)
    {
        fwPrefix = newFwPrefix;
    }

    public void setFwVersion(byte [] newFwVersion)
    {
        fwVersion = newFwVersion;
    }

    public void setManagementClassName(String newManagementClassName)
    {
        managementClassName = newManagementClassName;
    }

    public void setNeedsAttention(boolean newNeedsAttention)
    {
        needsAttention = newNeedsAttention;
    }

    public void setNvsramVersion(String newNvsramVersion)
    {
        nvsramVersion = newNvsramVersion;
    }

    public void setSaId(SAIdentifier newSaId)
    {
        saId = newSaId;
    }

    public void setStorageArrayLabel(UserAssignedLabel newStorageArrayLabel)
    {
        storageArrayLabel = newStorageArrayLabel;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The length word is read before getPosition is called, so the fence is the position right
        // after the body. Example: a body that ends exactly after fixing gives skip(0); four extra
        // bytes from the peer give skip(4); a body that stops after fwPrefix leaves
        // managementClassName, bootTime and both flags at their earlier values.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            saId.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            storageArrayLabel.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            fwVersion = xdr.getFixedOpaque(4);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            appVersion = xdr.getFixedOpaque(4);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            bootVersion = xdr.getFixedOpaque(4);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            nvsramVersion = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            fwPrefix = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            managementClassName = xdr.getString();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            bootTime = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            needsAttention = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            fixing = xdr.getBoolean();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        saId.xdrEncode(xdr);
        storageArrayLabel.xdrEncode(xdr);
        xdr.putFixedOpaque(fwVersion, 4);
        xdr.putFixedOpaque(appVersion, 4);
        xdr.putFixedOpaque(bootVersion, 4);
        xdr.putString(nvsramVersion);
        xdr.putString(fwPrefix);
        xdr.putString(managementClassName);
        xdr.putLong(bootTime);
        xdr.putBoolean(needsAttention);
        xdr.putBoolean(fixing);
        xdr.setLength(xdrSavePos);
    }

}
