package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
the mirror volume is becoming unsynchronized due to an
error communicating with the remote node
 */
public class MirrorUnsynchronized implements XDRType, SYMbolAPIConstants {
    
    /**
    MirrorProxy ref
    @see zaltevo.v0841api00.symbol.MirrorUnsynchronized#setMirrorVolume
    @see zaltevo.v0841api00.symbol.MirrorUnsynchronized#getMirrorVolume
     */
    private MirrorProxyRef mirrorVolume = new MirrorProxyRef();


    public MirrorUnsynchronized(){
    }

    public MirrorUnsynchronized(MirrorUnsynchronized value){
        mirrorVolume = value.mirrorVolume;
    }

    /**
    Get the mirrorVolume
    @see zaltevo.v0841api00.symbol.MirrorUnsynchronized#setMirrorVolume
     */
    public MirrorProxyRef getMirrorVolume(){
        return mirrorVolume;
    }

    /**
    Set the mirrorVolume.
    MirrorProxy ref
    @see zaltevo.v0841api00.symbol.MirrorUnsynchronized#getMirrorVolume
     */
    public void setMirrorVolume(MirrorProxyRef value){
        mirrorVolume = value;
    }

      public void xdrDecode(XDRInputStream xdr) throws RPCError{
        int length=xdr.getInt();
        int limit = xdr.getPosition() + length;
        if(xdr.getPosition() < limit)
            mirrorVolume.xdrDecode(xdr);
        xdr.skip(limit - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError{
        int length=xdr.prepareLength();
        mirrorVolume.xdrEncode(xdr);
        xdr.setLength(length);
    }

}
