package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
This structure contains information necessary for creating a remote mirror resource.
The SYMbol interface uses the baseVolume, remoteNodeWWN and remoteVolWWN to create 
a remote mirror resource relationship.
 */
public class MirrorCreationDescriptor implements XDRType, SYMbolAPIConstants {
    /**
    Identifies the volume to serve as the reference
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setBaseVolume
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getBaseVolume
     */
    private zaltevo.v0841api00.symbol.AbstractVolRef baseVolume = new zaltevo.v0841api00.symbol.AbstractVolRef();
    /**
    Remote node where the secondary volume resides.
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setRemoteNodeWWN
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getRemoteNodeWWN
     */
    private byte [] remoteNodeWWN;
    /**
    Secondary volume specification.
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setRemoteVolWWN
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getRemoteVolWWN
     */
    private byte [] remoteVolWWN;
    /**
    Remote mirror sync priority
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setSyncPriority
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getSyncPriority
     */
    private MirrorSyncPriority syncPriority = new MirrorSyncPriority();
    /**
    Password used to authenticate the SYMbol interface 
    with the secondary instance.
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setRemotePassword
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getRemotePassword
     */
    private RemoteMirrorAuthenticator remotePassword = new RemoteMirrorAuthenticator();


    public MirrorCreationDescriptor(){
    }

    public MirrorCreationDescriptor(MirrorCreationDescriptor value){
        baseVolume = value.baseVolume;
        remoteNodeWWN = value.remoteNodeWWN;
        remoteVolWWN = value.remoteVolWWN;
        syncPriority = value.syncPriority;
        remotePassword = value.remotePassword;
    }

    /**
    Get the baseVolume
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setBaseVolume
     */
    public zaltevo.v0841api00.symbol.AbstractVolRef getBaseVolume(){
        return baseVolume;
    }

    /**
    Get the remoteNodeWWN
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setRemoteNodeWWN
     */
    public byte [] getRemoteNodeWWN(){
        return remoteNodeWWN;
    }

    /**
    Get the remotePassword
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setRemotePassword
     */
    public RemoteMirrorAuthenticator getRemotePassword(){
        return remotePassword;
    }

    /**
    Get the remoteVolWWN
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setRemoteVolWWN
     */
    public byte [] getRemoteVolWWN(){
        return remoteVolWWN;
    }

    /**
    Get the syncPriority
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#setSyncPriority
     */
    public MirrorSyncPriority getSyncPriority(){
        return syncPriority;
    }

    /**
    Set the baseVolume.
    Identifies the volume to serve as the reference
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getBaseVolume
     */
    public void setBaseVolume(zaltevo.v0841api00.symbol.AbstractVolRef value){
        baseVolume = value;
    }

    /**
    Set the remoteNodeWWN.
    Remote node where the secondary volume resides.
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getRemoteNodeWWN
     */
    public void setRemoteNodeWWN(byte [] value){
        remoteNodeWWN = value;
    }

    /**
    Set the remotePassword.
    Password used to authenticate the SYMbol interface 
    with the secondary instance.
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getRemotePassword
     */
    public void setRemotePassword(RemoteMirrorAuthenticator value){
        remotePassword = value;
    }

    /**
    Set the remoteVolWWN.
    Secondary volume specification.
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getRemoteVolWWN
     */
    public void setRemoteVolWWN(byte [] value){
        remoteVolWWN = value;
    }

    /**
    Set the syncPriority.
    Remote mirror sync priority
    @see zaltevo.v0841api00.symbol.MirrorCreationDescriptor#getSyncPriority
     */
    public void setSyncPriority(MirrorSyncPriority value){
        syncPriority = value;
    }

      public void xdrDecode(XDRInputStream xdr) throws RPCError{
        int length=xdr.getInt();
        int limit = xdr.getPosition() + length;
        if(xdr.getPosition() < limit)
            baseVolume.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            remoteNodeWWN = xdr.getVariableOpaque();
        if(xdr.getPosition() < limit)
            remoteVolWWN = xdr.getVariableOpaque();
        if(xdr.getPosition() < limit)
            syncPriority.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            remotePassword.xdrDecode(xdr);
        xdr.skip(limit - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError{
        int length=xdr.prepareLength();
        baseVolume.xdrEncode(xdr);
        xdr.putVariableOpaque(remoteNodeWWN);
        xdr.putVariableOpaque(remoteVolWWN);
        syncPriority.xdrEncode(xdr);
        remotePassword.xdrEncode(xdr);
        xdr.setLength(length);
    }

}
