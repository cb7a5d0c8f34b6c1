package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
These enumerated values represent the role a given RemoteMirror has with 
respect to another RemoteMirror within the same relationship.
 */
public class MirrorProxyRole implements XDRType, SYMbolAPIConstants {
    
    /**
    Mirror primary
     */
    public static final int MIRROR_PRIMARY = 0;
    /**
    Mirror secondary
     */
    public static final int MIRROR_SECONDARY = 1;
    /**
    Invalid role
     */
    public static final int MIRROR_INVALID = 2;
    
    private int value;

    public MirrorProxyRole(){
    }

    public MirrorProxyRole(int value){
        this.value = value;
    }

    public MirrorProxyRole(MirrorProxyRole value){
        this.value = value.value;
    }

    public int getValue(){
        return value;
    }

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
