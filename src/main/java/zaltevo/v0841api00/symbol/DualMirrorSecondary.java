/*
 * Holds one MirrorProxyRef in a length-prefixed XDR record. Decode reads it only if the body has
 * bytes, then skips any remainder, so an empty body leaves the current reference as it was.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class DualMirrorSecondary implements XDRType, SYMbolAPIConstants {
    private MirrorProxyRef mirrorVolume = new MirrorProxyRef();

    public DualMirrorSecondary() {
    }

    /**
     * Assigns the same MirrorProxyRef object to both instances, so a change to it through one
     * instance shows up in the other.
     */
    public DualMirrorSecondary(DualMirrorSecondary o) {
        this.mirrorVolume = o.mirrorVolume;
    }

    public MirrorProxyRef getMirrorVolume() {
        return mirrorVolume;
    }

    public void setMirrorVolume(MirrorProxyRef m) {
        mirrorVolume = m;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        int end = xdr.getInt() + xdr.getPosition();

        if (xdr.getPosition() < end) mirrorVolume.xdrDecode(xdr);
        xdr.skip(end - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        int fholder = xdr.prepareLength();

        mirrorVolume.xdrEncode(xdr);

        xdr.setLength(fholder);
    }
}
