package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
Describes a candidate volume for establishing a remote mirror with
a primary volume
 */
public class MirrorCandidateDescriptor implements XDRType, SYMbolAPIConstants {
    
    /**
    Base volume, the primary volume that is to be mirrored
    @see zaltevo.v0841api00.symbol.MirrorCandidateDescriptor#setBaseVolume
    @see zaltevo.v0841api00.symbol.MirrorCandidateDescriptor#getBaseVolume
     */
    private AbstractVolRef baseVolume = new AbstractVolRef();
    /**
    World wide name of the remote node on which the candidate resides.
    @see zaltevo.v0841api00.symbol.MirrorCandidateDescriptor#setRemoteNodeWWN 
    @see zaltevo.v0841api00.symbol.MirrorCandidateDescriptor#getRemoteNodeWWN 
     */
    private byte [] remoteNodeWWN;


    public MirrorCandidateDescriptor(){
    }

    public MirrorCandidateDescriptor(MirrorCandidateDescriptor value){
        remoteNodeWWN = value.remoteNodeWWN;
        baseVolume = value.baseVolume;
    }

    /**
    Get the baseVolume
    @see zaltevo.v0841api00.symbol.MirrorCandidateDescriptor#setBaseVolume
     */
    public AbstractVolRef getBaseVolume(){
        return baseVolume;
    }

    /**
    Get the remoteNodeWWN
    @see zaltevo.v0841api00.symbol.MirrorCandidateDescriptor#setRemoteNodeWWN
     */
    public byte [] getRemoteNodeWWN(){
        return remoteNodeWWN;
    }

    /**
    Set the baseVolume.
    Base volume, the primary volume that is to be mirrored
    @see zaltevo.v0841api00.symbol.MirrorCandidateDescriptor#getBaseVolume
     */
    public void setBaseVolume(AbstractVolRef value){
        baseVolume = value;
    }

    /**
    Set the remoteNodeWWN
    @see zaltevo.v0841api00.symbol.MirrorCandidateDescriptor#getRemoteNodeWWN
     */
    public void setRemoteNodeWWN(byte [] value){
        remoteNodeWWN = value;
    }

      public void xdrDecode(XDRInputStream xdr) throws RPCError{
        int length=xdr.getInt();
        int limit = xdr.getPosition() + length;
        if(xdr.getPosition() < limit)
            remoteNodeWWN = xdr.getVariableOpaque();
        if(xdr.getPosition() < limit)
            baseVolume.xdrDecode(xdr);
        xdr.skip(limit - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError{
        int length=xdr.prepareLength();
        xdr.putVariableOpaque(remoteNodeWWN);
        baseVolume.xdrEncode(xdr);
        xdr.setLength(length);
    }

}
