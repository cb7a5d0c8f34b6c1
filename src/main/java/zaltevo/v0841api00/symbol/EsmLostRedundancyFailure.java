/*
 * Pairs a ComponentRef with an int working channel in a length-prefixed XDR record, with the
 * reference first. Decoding reads each field only while the body has bytes left, then skips any
 * extra bytes to stay aligned.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class EsmLostRedundancyFailure implements XDRType, SYMbolAPIConstants {
    private ComponentRef esmLostRedundancy = new ComponentRef();

    private int workingChannel;

    public EsmLostRedundancyFailure() {
    }

    public EsmLostRedundancyFailure(EsmLostRedundancyFailure o) {
        this.esmLostRedundancy = o.esmLostRedundancy;
        this.workingChannel = o.workingChannel;
    }

    public ComponentRef getEsmLostRedundancy() {
        return esmLostRedundancy;
    }

    public int getWorkingChannel() {
        return workingChannel;
    }

    public void setEsmLostRedundancy(ComponentRef m) {
        esmLostRedundancy = m;
    }

    public void setWorkingChannel(int m) {
        workingChannel = m;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        int end = xdr.getInt() + xdr.getPosition();

        if (xdr.getPosition() < end) esmLostRedundancy.xdrDecode(xdr);
        // If the body holds only the reference, this guard fails and workingChannel keeps its
        // prior value, which is 0 on a fresh instance.
        if (xdr.getPosition() < end) workingChannel = xdr.getInt();
        xdr.skip(end - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        int fholder = xdr.prepareLength();

        esmLostRedundancy.xdrEncode(xdr);
        // Written after the reference to match the decode order, because the fields carry no tags
        // to tell them apart.
        xdr.putInt(workingChannel);

        xdr.setLength(fholder);
    }
}
