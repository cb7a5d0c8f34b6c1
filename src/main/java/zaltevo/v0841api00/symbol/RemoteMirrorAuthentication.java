/*
 * Bundles an array identifier, a cfgGen counter and a volume WWN as a plain XDR sequence. Unlike
 * the length-prefixed types nearby, it has no length word, so xdrDecode must read exactly the
 * three fields that xdrEncode wrote, in the same order, or the stream falls out of step.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RemoteMirrorAuthentication implements XDRType, SYMbolAPIConstants
{
    private SAIdentifier arrayId;
    private long cfgGen;
    private byte volWwn[];

    public RemoteMirrorAuthentication()
    {
        // arrayId is created here because it decodes in place; volWwn stays null until it is set
        // or decoded.
        arrayId = new SAIdentifier();
    }

    public RemoteMirrorAuthentication(RemoteMirrorAuthentication other)
    {
        arrayId = other.arrayId;
        cfgGen = other.cfgGen;
        volWwn = other.volWwn;
    }

    public SAIdentifier getArrayId()
    {
        return arrayId;
    }

    public long getCfgGen()
    {
        return cfgGen;
    }

    public byte[] getVolWwn()
    {
        return volWwn;
    }

    public void setArrayId(SAIdentifier arrayId)
    {
        this.arrayId = arrayId;
    }

    public void setCfgGen(long cfgGen)
    {
        this.cfgGen = cfgGen;
    }

    public void setVolWwn(byte volWwn[])
    {
        this.volWwn = volWwn;
    }

    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        arrayId.xdrDecode(stream);
        cfgGen = stream.getLong();
        // Variable-length opaque data carries its own length, so the WWN can be any size the
        // sender chose.
        volWwn = stream.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        arrayId.xdrEncode(stream);
        stream.putLong(cfgGen);
        stream.putVariableOpaque(volWwn);
    }
}
