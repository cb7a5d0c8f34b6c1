/*
 * Wraps one remote volume reference in a length-prefixed XDR block, so a reader can skip the whole
 * block or read past fields it does not know.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RemoteVolNoArray implements XDRType, SYMbolAPIConstants
{
    private RemoteVolRef remoteVolume;

    public RemoteVolNoArray()
    {
        // Created here because xdrDecode fills this object in place rather than replacing it.
        remoteVolume = new RemoteVolRef();
    }

    public RemoteVolNoArray(RemoteVolNoArray other)
    {
        remoteVolume = other.remoteVolume;
    }

    public RemoteVolRef getRemoteVolume()
    {
        return remoteVolume;
    }

    public void setRemoteVolume(RemoteVolRef remoteVolume)
    {
        this.remoteVolume = remoteVolume;
    }

    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        // Length-prefixed: fields past the encoded end are left as they are, unread trailing data is skipped.
        int end = stream.getInt() + stream.getPosition();
        if(stream.getPosition() < end)
            remoteVolume.xdrDecode(stream);
        // If the block holds more than the reference, the extra bytes are skipped. If the block is
        // empty, remoteVolume keeps its current contents.
        stream.skip(end - stream.getPosition());
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        int lengthMark = stream.prepareLength();
        // The length that setLength records covers only the reference's own encoding.
        remoteVolume.xdrEncode(stream);
        stream.setLength(lengthMark);
    }
}
