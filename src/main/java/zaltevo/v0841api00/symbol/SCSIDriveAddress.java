/*
 * Pairs a channel and an id as two XDR ints inside a length-prefixed body.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SCSIDriveAddress implements XDRType, SYMbolAPIConstants
{
    private int channel;
    private int id;

    public SCSIDriveAddress()
    {
    }

    public SCSIDriveAddress(SCSIDriveAddress other)
    {
        channel = other.channel;
        id = other.id;
    }

    public int getChannel()
    {
        return channel;
    }

    public int getId()
    {
        return id;
    }

    public void setChannel(int newChannel)
    {
        channel = newChannel;
    }

    public void setId(int newId)
    {
        id = newId;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // XDR ints take 4 bytes, so a length word of 8 reads both fields and skips 0; a length of
        // 4 reads only channel and leaves id as it was; a length of 12 reads both and skips the 4
        // extra bytes.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            channel = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            id = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // Exactly two ints follow the reserved length, so the body written here is 8 bytes.
        int xdrSavePos = xdr.prepareLength();
        xdr.putInt(channel);
        xdr.putInt(id);
        xdr.setLength(xdrSavePos);
    }

}
