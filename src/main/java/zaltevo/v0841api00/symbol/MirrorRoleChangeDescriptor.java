package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
structures define the information necessary to change the role of
the mirror volume
 */
public class MirrorRoleChangeDescriptor implements XDRType, SYMbolAPIConstants {
    
    /**
    Mirror Proxy ref
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#setMirrorProxy
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#getMirrorProxy
     */
    private MirrorProxyRef mirrorProxy = new MirrorProxyRef();
    /**
    Forcefully change state (e.g. if unsynchronized)
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#setForced
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#getForced
     */
    private boolean forced;
    /**
    The new role requested for the mirror volume
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#setToRole
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#getToRole
     */
    private MirrorProxyRole toRole = new MirrorProxyRole();


    public MirrorRoleChangeDescriptor(){
    }

    public MirrorRoleChangeDescriptor(MirrorRoleChangeDescriptor value){
        mirrorProxy = value.mirrorProxy;
        forced = value.forced;
        toRole = value.toRole;
    }

    /**
    Get the forced
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#setForced
     */
    public boolean getForced(){
        return forced;
    }

    /**
    Get the mirrorProxy
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#setMirrorProxy
     */
    public MirrorProxyRef getMirrorProxy(){
        return mirrorProxy;
    }

    /**
    Get the toRole
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#setToRole
     */
    public MirrorProxyRole getToRole(){
        return toRole;
    }

    /**
    Set the forced.
    Forcefully change state (e.g. if unsynchronized)
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#getForced
     */
    public void setForced(boolean value){
        forced = value;
    }

    /**
    Set the mirrorProxy.
    Mirror Proxy ref
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#getMirrorProxy
     */
    public void setMirrorProxy(MirrorProxyRef value){
        mirrorProxy = value;
    }

    /**
    Set the toRole.
    The new role requested for the mirror volume
    @see zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor#getToRole
     */
    public void setToRole(MirrorProxyRole value){
        toRole = value;
    }

      public void xdrDecode(XDRInputStream xdr) throws RPCError{
        int length=xdr.getInt();
        int limit = xdr.getPosition() + length;
        if(xdr.getPosition() < limit)
            mirrorProxy.xdrDecode(xdr);
        if(xdr.getPosition() < limit)
            forced = xdr.getBoolean();
        if(xdr.getPosition() < limit)
            toRole.xdrDecode(xdr);
        xdr.skip(limit - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError{
        int length=xdr.prepareLength();
        mirrorProxy.xdrEncode(xdr);
        xdr.putBoolean(forced);
        toRole.xdrEncode(xdr);
        xdr.setLength(length);
    }

}
