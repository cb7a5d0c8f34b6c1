package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
Instances of this structure report on the state of a currently defined 
mirror proxy volume.
 Each field represents some piece of information
that is attached to the mirror relationship resource.
 */
public class MirrorProxyVolume implements XDRType, SYMbolAPIConstants {
    
    /**
    World wide name value
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setWorldWideName
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getWorldWideName
     */
    private byte [] worldWideName;
    /**
    Low level mirror proxy volume reference
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setMirrorProxyRef
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getMirrorProxyRef
     */
    private MirrorProxyRef mirrorProxyRef = new MirrorProxyRef();
    /**
    Volume handle
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setVolumeHandle
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getVolumeHandle
     */
    private int volumeHandle;
    /**
    Local mirror status
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setLocalMirrorStatus
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getLocalMirrorStatus
     */
    private MirrorProxyStatus localMirrorStatus = new MirrorProxyStatus();
    /**
    Remote mirror status
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setRemoteMirrorStatus
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getRemoteMirrorStatus
     */
    private MirrorProxyStatus remoteMirrorStatus = new MirrorProxyStatus();
    /**
    Local mirror role
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setLocalRole
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getLocalRole
     */
    private MirrorProxyRole localRole = new MirrorProxyRole();
    /**
    Remote mirror role
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setRemoteRole
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getRemoteRole
     */
    private MirrorProxyRole remoteRole = new MirrorProxyRole();
    /**
    Local mirror sync priority
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setLocalPriority
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getLocalPriority
     */
    private MirrorSyncPriority localPriority = new MirrorSyncPriority();
    /**
    Peer controller mirror sync priority.
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setPeerPriority
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getPeerPriority
     */
    private MirrorSyncPriority peerPriority = new MirrorSyncPriority();
    /**
    Amount of storage directly usable by host.
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setUsableCapacity
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getUsableCapacity
     */
    private long usableCapacity;
    /**
    The controller that manages this mirror proxy volume
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setCurrentManager
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getCurrentManager
     */
    private ControllerRef currentManager = new ControllerRef();
    /**
    baseVolume is specified when the mirror is primary
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setBaseVolume
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getBaseVolume
     */
    private AbstractVolRef baseVolume = new AbstractVolRef();
    /**
    remoteVolRef is specified when the mirror is secondary.
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setRemoteVolRef
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getRemoteVolRef
     */
    private RemoteVolRef remoteVolRef = new RemoteVolRef();
    /**
    Scheduled and pending action
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setAction
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getAction
     */
    private VolumeAction action = new VolumeAction();
    /**
    Reserved for future
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setReserved1
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getReserved1
     */
    private byte [] reserved1;
    /**
    Reserved for future
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setReserved2
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getReserved2
     */
    private byte [] reserved2;


    public MirrorProxyVolume(){
    }

    public MirrorProxyVolume(MirrorProxyVolume value){
        worldWideName = value.worldWideName;
        mirrorProxyRef = value.mirrorProxyRef;
        volumeHandle = value.volumeHandle;
        localMirrorStatus = value.localMirrorStatus;
        remoteMirrorStatus = value.remoteMirrorStatus;
        localRole = value.localRole;
        remoteRole = value.remoteRole;
        localPriority = value.localPriority;
        peerPriority = value.peerPriority;
        usableCapacity = value.usableCapacity;
        currentManager = value.currentManager;
        baseVolume = value.baseVolume;
        remoteVolRef = value.remoteVolRef;
        action = value.action;
        reserved1 = value.reserved1;
        reserved2 = value.reserved2;
    }

    /**
    Get the action
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setAction
     */
    public VolumeAction getAction(){
        return action;
    }

    /**
    Get the baseVolume
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setBaseVolume
     */
    public AbstractVolRef getBaseVolume(){
        return baseVolume;
    }

    /**
    Get the currentManager
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setCurrentManager
     */
    public ControllerRef getCurrentManager(){
        return currentManager;
    }

    /**
    Get the localMirrorStatus
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setLocalMirrorStatus
     */
    public MirrorProxyStatus getLocalMirrorStatus(){
        return localMirrorStatus;
    }

    /**
    Get the localPriority
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setLocalPriority
     */
    public MirrorSyncPriority getLocalPriority(){
        return localPriority;
    }

    /**
    Get the localRole
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setLocalRole
     */
    public MirrorProxyRole getLocalRole(){
        return localRole;
    }

    /**
    Get the mirrorProxyRef
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setMirrorProxyRef
     */
    public MirrorProxyRef getMirrorProxyRef(){
        return mirrorProxyRef;
    }

    /**
    Get the peerPriority
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setPeerPriority
     */
    public MirrorSyncPriority getPeerPriority(){
        return peerPriority;
    }

    /**
    Get the remoteMirrorStatus
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setRemoteMirrorStatus
     */
    public MirrorProxyStatus getRemoteMirrorStatus(){
        return remoteMirrorStatus;
    }

    /**
    Get the remoteRole
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setRemoteRole
     */
    public MirrorProxyRole getRemoteRole(){
        return remoteRole;
    }

    /**
    Get the remoteVolRef
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setRemoteVolRef
     */
    public RemoteVolRef getRemoteVolRef(){
        return remoteVolRef;
    }

    /**
    Get the reserved1
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setReserved1
     */
    public byte [] getReserved1(){
        return reserved1;
    }

    /**
    Get the reserved2
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setReserved2
     */
    public byte [] getReserved2(){
        return reserved2;
    }

    /**
    Get the usableCapacity
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setUsableCapacity
     */
    public long getUsableCapacity(){
        return usableCapacity;
    }

    /**
    Get the volumeHandle
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setVolumeHandle
     */
    public int getVolumeHandle(){
        return volumeHandle;
    }

    /**
    Get the worldWideName
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#setWorldWideName
     */
    public byte [] getWorldWideName(){
        return worldWideName;
    }

    /**
    Set the action.
    Scheduled and pending action
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getAction
     */
    public void setAction(VolumeAction value){
        action = value;
    }

    /**
    Set the baseVolume.
    baseVolume is specified when the mirror is primary
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getBaseVolume
     */
    public void setBaseVolume(AbstractVolRef value){
        baseVolume = value;
    }

    /**
    Set the currentManager.
    The controller that manages this mirror proxy volume
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getCurrentManager
     */
    public void setCurrentManager(ControllerRef value){
        currentManager = value;
    }

    /**
    Set the localMirrorStatus.
    Local mirror status
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getLocalMirrorStatus
     */
    public void setLocalMirrorStatus(MirrorProxyStatus value){
        localMirrorStatus = value;
    }

    /**
    Set the localPriority.
    Local mirror sync priority
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getLocalPriority
     */
    public void setLocalPriority(MirrorSyncPriority value){
        localPriority = value;
    }

    /**
    Set the localRole.
    Local mirror role
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getLocalRole
     */
    public void setLocalRole(MirrorProxyRole value){
        localRole = value;
    }

    /**
    Set the mirrorProxyRef.
    Low level mirror proxy volume reference
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getMirrorProxyRef
     */
    public void setMirrorProxyRef(MirrorProxyRef value){
        mirrorProxyRef = value;
    }

    /**
    Set the peerPriority.
    Peer controller mirror sync priority.
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getPeerPriority
     */
    public void setPeerPriority(MirrorSyncPriority value){
        peerPriority = value;
    }

    /**
    Set the remoteMirrorStatus.
    Remote mirror status
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getRemoteMirrorStatus
     */
    public void setRemoteMirrorStatus(MirrorProxyStatus value){
        remoteMirrorStatus = value;
    }

    /**
    Set the remoteRole.
    Remote mirror role
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getRemoteRole
     */
    public void setRemoteRole(MirrorProxyRole value){
        remoteRole = value;
    }

    /**
    Set the remoteVolRef.
    remoteVolRef is specified when the mirror is secondary.
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getRemoteVolRef
     */
    public void setRemoteVolRef(RemoteVolRef value){
        remoteVolRef = value;
    }

    /**
    Set the reserved1.
    Reserved for future
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getReserved1
     */
    public void setReserved1(byte [] value){
        reserved1 = value;
    }

    /**
    Set the reserved2.
    Reserved for future
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getReserved2
     */
    public void setReserved2(byte [] value){
        reserved2 = value;
    }

    /**
    Set the usableCapacity.
    Amount of storage directly usable by host.
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getUsableCapacity
     */
    public void setUsableCapacity(long value){
        usableCapacity = value;
    }

    /**
    Set the volumeHandle.
    Volume handle
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getVolumeHandle
     */
    public void setVolumeHandle(int value){
        volumeHandle = value;
    }

    /**
    Set the worldWideName.
    World wide name value
    @see zaltevo.v0841api00.symbol.MirrorProxyVolume#getWorldWideName
     */
    public void setWorldWideName(byte [] value){
        worldWideName = value;
    }

      public void xdrDecode(XDRInputStream xdr) throws RPCError{
        int length=xdr.getInt();
        int limit = xdr.getPosition() + length;
        if(xdr.getPosition() < limit)
            worldWideName = xdr.getVariableOpaque();
        if(xdr.getPosition() < limit)
            mirrorProxyRef.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            volumeHandle = xdr.getInt();
        if(xdr.getPosition() < limit)
            localMirrorStatus.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            remoteMirrorStatus.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            localRole.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            remoteRole.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            localPriority.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            peerPriority.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            usableCapacity = xdr.getLong();
        if(xdr.getPosition() < limit)
            currentManager.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            baseVolume.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            remoteVolRef.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            action.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            reserved1 = xdr.getFixedOpaque(12);
        if(xdr.getPosition() < limit)
            reserved2 = xdr.getVariableOpaque();
        xdr.skip(limit - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError{
        int length=xdr.prepareLength();
        xdr.putVariableOpaque(worldWideName);
        mirrorProxyRef.xdrEncode(xdr);
        xdr.putInt(volumeHandle);
        localMirrorStatus.xdrEncode(xdr);
        remoteMirrorStatus.xdrEncode(xdr);
        localRole.xdrEncode(xdr);
        remoteRole.xdrEncode(xdr);
        localPriority.xdrEncode(xdr);
        peerPriority.xdrEncode(xdr);
        xdr.putLong(usableCapacity);
        currentManager.xdrEncode(xdr);
        baseVolume.xdrEncode(xdr);
        remoteVolRef.xdrEncode(xdr);
        action.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1, 12);
        xdr.putVariableOpaque(reserved2);
        xdr.setLength(length);
    }

}
