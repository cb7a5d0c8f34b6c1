/*
 * Combines an RLSDevice, a channel, a loop map index, an RLSCount and a long baseline time into
 * one length-prefixed XDR body. The device and the counts carry their own length prefixes and skip
 * to their own end on decode. Each therefore consumes exactly its encoded size before the next
 * field is read.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RLSData
    implements XDRType, SYMbolAPIConstants
{

    public RLSData()
    {
        device = new RLSDevice();
        rlsCount = new RLSCount();
    }

    /**
     * Shares the device and count objects with the source, so decoding into the copy also changes
     * the original's.
     */
    public RLSData(RLSData rlsdata)
    {
        device = rlsdata.device;
        channel = rlsdata.channel;
        loopMapIndex = rlsdata.loopMapIndex;
        rlsCount = rlsdata.rlsCount;
        baselineTime = rlsdata.baselineTime;
    }

    public long getBaselineTime()
    {
        return baselineTime;
    }

    public int getChannel()
    {
        return channel;
    }

    public RLSDevice getDevice()
    {
        return device;
    }

    public int getLoopMapIndex()
    {
        return loopMapIndex;
    }

    public RLSCount getRlsCount()
    {
        return rlsCount;
    }

    public void setBaselineTime(long rBaselineTime)
    {
        baselineTime = rBaselineTime;
    }

    public void setChannel(int rChannel)
    {
        channel = rChannel;
    }

    public void setDevice(RLSDevice rDevice)
    {
        device = rDevice;
    }

    public void setLoopMapIndex(int rLoopMapIndex)
    {
        loopMapIndex = rLoopMapIndex;
    }

    public void setRlsCount(RLSCount rRlsCount)
    {
        rlsCount = rRlsCount;
    }

    /**
     * Fields are read in encode order while bytes remain. A body that stops after rlsCount leaves
     * baselineTime at its current value.
     */
    public void xdrDecode(XDRInputStream rXdr)
        throws RPCError
    {
        int __pos = rXdr.getInt();
        int __end = __pos + rXdr.getPosition();
        if(rXdr.getPosition() < __end)
            device.xdrDecode(rXdr);
        if(rXdr.getPosition() < __end)
            channel = rXdr.getInt();
        if(rXdr.getPosition() < __end)
            loopMapIndex = rXdr.getInt();
        if(rXdr.getPosition() < __end)
            rlsCount.xdrDecode(rXdr);
        if(rXdr.getPosition() < __end)
            baselineTime = rXdr.getLong();
        rXdr.skip(__end - rXdr.getPosition());
    }

    public void xdrEncode(XDROutputStream rXdr)
        throws RPCError
    {
        int __len = rXdr.prepareLength();
        device.xdrEncode(rXdr);
        rXdr.putInt(channel);
        rXdr.putInt(loopMapIndex);
        rlsCount.xdrEncode(rXdr);
        rXdr.putLong(baselineTime);
        // The nested objects write their own length prefixes inside this body, and setLength then
        // completes the outer one.
        rXdr.setLength(__len);
    }

    private RLSDevice device;
    private int channel;
    private int loopMapIndex;
    private RLSCount rlsCount;
    private long baselineTime;
}
