/*
 * Holds one integer status code and reads or writes it as a single XDR int, with no length prefix
 * and no range check, so any received int is kept as is.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
These enumerated values report on the operational condition of a given RemoteMirror.
 */
public class MirrorProxyStatus implements XDRType, SYMbolAPIConstants {
    
    /**
    Optimal mirror status
     */
    public static final int MIRROR_STATUS_OPTIMAL = 0;
    /**
    Mirror status unsynchronized
     */
    public static final int MIRROR_STATUS_UNSYNCHRONIZED = 1;
    /**
    Mirror status synchronizing
     */
    public static final int MIRROR_STATUS_SYNCHRONIZING = 2;
    /**
    Mirror status notready
     */
    public static final int MIRROR_STATUS_NOTREADY = 3;
    
    private int value;

    /**
     * Leaves value at 0, which reads as MIRROR_STATUS_OPTIMAL.
     */
    public MirrorProxyStatus(){
    }

    public MirrorProxyStatus(int value){
        this.value = value;
    }

    public MirrorProxyStatus(MirrorProxyStatus value){
        this.value = value.value;
    }

    public int getValue(){
        return value;
    }

    public void setValue(int value){
        this.value = value;
    }

      /**
       * Consumes exactly one XDR int, the same width xdrEncode writes, so an encode followed by a
       * decode gives back the same value.
       */
      public void xdrDecode(XDRInputStream xdr) throws RPCError{
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError{
        xdr.putInt(value);
    }

}
