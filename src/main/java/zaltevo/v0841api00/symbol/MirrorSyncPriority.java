/*
 * Wraps one integer sync priority code that MirrorCreationDescriptor, MirrorProxyVolume and
 * MirrorSyncPriorityDescriptor embed, and encodes it as a single bare XDR int without the length
 * prefix those descriptors write.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
The current sync priority for the mirror relationship.
 */
public class MirrorSyncPriority implements XDRType, SYMbolAPIConstants {
    
    /**
    Mirror sync priority 0
     */
    public static final int MIRROR_SYNC_PRIORITY_0 = 0;
    /**
    Mirror sync priority 1
     */
    public static final int MIRROR_SYNC_PRIORITY_1 = 1;
    /**
    Mirror sync priority 2
     */
    public static final int MIRROR_SYNC_PRIORITY_2 = 2;
    /**
    Mirror sync priority 3
     */
    public static final int MIRROR_SYNC_PRIORITY_3 = 3;
    /**
    Mirror sync priority 4
     */
    public static final int MIRROR_SYNC_PRIORITY_4 = 4;
    /**
    Unknown sync priority
     */
    public static final int MIRROR_SYNC_UNKNOWN = 5;
    
    private int value;

    /**
     * Value starts at 0, meaning MIRROR_SYNC_PRIORITY_0 rather than MIRROR_SYNC_UNKNOWN, so an
     * unset priority is sent as priority 0.
     */
    public MirrorSyncPriority(){
    }

    public MirrorSyncPriority(int value){
        this.value = value;
    }

    /**
     * Copies only the int, so the new instance changes independently of the source.
     */
    public MirrorSyncPriority(MirrorSyncPriority value){
        this.value = value.value;
    }

    public int getValue(){
        return value;
    }

    /**
     * Stores any int unchecked, including values outside 0 to 5.
     */
    public void setValue(int value){
        this.value = value;
    }

      public void xdrDecode(XDRInputStream xdr) throws RPCError{
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError{
        xdr.putInt(value);
    }

}
