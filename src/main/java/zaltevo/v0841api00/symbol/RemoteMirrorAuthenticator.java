/*
 * Pairs a cfgGen value with a 20-byte digest and carries them as an XDR long followed by
 * fixed-length opaque data, with no length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RemoteMirrorAuthenticator implements XDRType, SYMbolAPIConstants
{
    private long cfgGen;
    private byte digest[];

    public RemoteMirrorAuthenticator()
    {
    }

    public RemoteMirrorAuthenticator(RemoteMirrorAuthenticator other)
    {
        cfgGen = other.cfgGen;
        digest = other.digest;
    }

    public long getCfgGen()
    {
        return cfgGen;
    }

    public byte[] getDigest()
    {
        return digest;
    }

    public void setCfgGen(long cfgGen)
    {
        this.cfgGen = cfgGen;
    }

    public void setDigest(byte digest[])
    {
        this.digest = digest;
    }

    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        cfgGen = stream.getLong();
        // Always reads 20 bytes with no length word in front. xdrEncode passes the same size of
        // 20, and both sides must agree on it for the stream to stay aligned.
        digest = stream.getFixedOpaque(20);
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        stream.putLong(cfgGen);
        stream.putFixedOpaque(digest, 20);
    }
}
