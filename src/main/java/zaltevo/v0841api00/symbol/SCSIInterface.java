/*
 * Holds a channel and a scsiID, encoded as two XDR ints after a length word, in the same layout as
 * SCSIDriveAddress.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SCSIInterface implements XDRType, SYMbolAPIConstants
{
    private int channel;
    private int scsiID;

    /**
     * Both fields start at 0 and keep that value after a decode whose body is too short to reach
     * them.
     */
    public SCSIInterface()
    {
    }

    public SCSIInterface(SCSIInterface other)
    {
        channel = other.channel;
        scsiID = other.scsiID;
    }

    public int getChannel()
    {
        return channel;
    }

    public int getScsiID()
    {
        return scsiID;
    }

    public void setChannel(int newChannel)
    {
        channel = newChannel;
    }

    public void setScsiID(int newScsiID)
    {
        scsiID = newScsiID;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Fence example: a length of 8 reads channel and then scsiID, and skip(0) moves nothing; a
        // length of 0 reads neither and leaves the stream just after the length word.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            channel = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            scsiID = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.putInt(channel);
        xdr.putInt(scsiID);
        xdr.setLength(xdrSavePos);
    }

}
