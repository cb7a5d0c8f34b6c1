package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
structures define the information necessary to change the sync priority of
the mirror volume
 */
public class MirrorSyncPriorityDescriptor implements XDRType, SYMbolAPIConstants {
    
    /**
    Mirror Proxy ref
    @see zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor#setMirrorProxy
    @see zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor#getMirrorProxy
     */
    private MirrorProxyRef mirrorProxy = new MirrorProxyRef();
    /**
    The new sync priority requested for the mirror volume
    @see zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor#setSyncPriority
    @see zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor#getSyncPriority
     */
    private MirrorSyncPriority syncPriority = new MirrorSyncPriority();


    public MirrorSyncPriorityDescriptor(){
    }

    public MirrorSyncPriorityDescriptor(MirrorSyncPriorityDescriptor value){
        mirrorProxy = value.mirrorProxy;
        syncPriority = value.syncPriority;
    }

    /**
    Get the mirrorProxy
    @see zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor#setMirrorProxy
     */
    public MirrorProxyRef getMirrorProxy(){
        return mirrorProxy;
    }

    /**
    Get the syncPriority
    @see zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor#setSyncPriority
     */
    public MirrorSyncPriority getSyncPriority(){
        return syncPriority;
    }

    /**
    Set the mirrorProxy.
    Mirror Proxy ref
    @see zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor#getMirrorProxy
     */
    public void setMirrorProxy(MirrorProxyRef value){
        mirrorProxy = value;
    }

    /**
    Set the syncPriority.
    The new sync priority requested for the mirror volume
    @see zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor#getSyncPriority
     */
    public void setSyncPriority(MirrorSyncPriority value){
        syncPriority = value;
    }

      public void xdrDecode(XDRInputStream xdr) throws RPCError{
        int length=xdr.getInt();
        int limit = xdr.getPosition() + length;
        if(xdr.getPosition() < limit)
            mirrorProxy.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            syncPriority.xdrDecode(xdr);
        xdr.skip(limit - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError{
        int length=xdr.prepareLength();
        mirrorProxy.xdrEncode(xdr);
        syncPriority.xdrEncode(xdr);
        xdr.setLength(length);
    }

}
