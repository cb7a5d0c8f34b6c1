/*
 * Carries one access volume's enabled flag, handle, capacity, reference and reserved bytes, and
 * codes them as a length-prefixed XDR body. Encoding always writes all five fields in order.
 * Decoding reads them in that same order, but only while the position is before the fence, so a
 * shorter body leaves the later fields at their prior values.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class AccessVolume implements XDRType, SYMbolAPIConstants
{
    private boolean enabled;
    private int volumeHandle;
    private long capacity;
    private AccessVolumeRef accessVolumeRef;
    private byte [] reserved1;

    public AccessVolume()
    {
        // Built here so that xdrDecode and xdrEncode can call through it without a null check;
        // reserved1 starts null.
        accessVolumeRef = new AccessVolumeRef();
    }

    /**
     * Copies field values, but the reference object and the byte array are shared, not duplicated.
     */
    public AccessVolume(AccessVolume other)
    {
        enabled = other.enabled;
        volumeHandle = other.volumeHandle;
        capacity = other.capacity;
        accessVolumeRef = other.accessVolumeRef;
        reserved1 = other.reserved1;
    }

    public AccessVolumeRef getAccessVolumeRef()
    {
        return accessVolumeRef;
    }

    public long getCapacity()
    {
        return capacity;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public byte [] getReserved1()
    {
        return reserved1;
    }

    public int getVolumeHandle()
    {
        return volumeHandle;
    }

    public void setAccessVolumeRef(AccessVolumeRef newAccessVolumeRef)
    {
        accessVolumeRef = newAccessVolumeRef;
    }

    public void setCapacity(long newCapacity)
    {
        capacity = newCapacity;
    }

    public void setEnabled(boolean newEnabled)
    {
        enabled = newEnabled;
    }

    public void setReserved1(byte [] newReserved1)
    {
        reserved1 = newReserved1;
    }

    public void setVolumeHandle(int newVolumeHandle)
    {
        volumeHandle = newVolumeHandle;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // If the length int sits at position 100 and says 20, the position is 104 after reading it
        // and the fence is 124. Fields are read only below 124, and the closing skip lands exactly
        // on 124.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            enabled = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            volumeHandle = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            capacity = xdr.getLong();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            accessVolumeRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            reserved1 = xdr.getVariableOpaque();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // prepareLength and setLength bracket the body so that the written length prefix matches
        // what xdrDecode turns into the fence.
        int xdrSavePos = xdr.prepareLength();
        xdr.putBoolean(enabled);
        xdr.putInt(volumeHandle);
        xdr.putLong(capacity);
        accessVolumeRef.xdrEncode(xdr);
        xdr.putVariableOpaque(reserved1);
        xdr.setLength(xdrSavePos);
    }
}
