/*
 * Bundles a label and a cluster reference and reads or writes them as a length-framed XDR body,
 * label first and cluster reference second in both directions.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HostCreationDescriptor implements XDRType, SYMbolAPIConstants
{
    private UserAssignedLabel label;
    private ClusterRef clusterRef;

    /**
     * xdrEncode and xdrDecode call methods on both fields, so neither may be null when they run.
     * That is why both are created here rather than left for decoding.
     */
    public HostCreationDescriptor()
    {
        label = new UserAssignedLabel();
        clusterRef = new ClusterRef();
    }

    public HostCreationDescriptor(HostCreationDescriptor other)
    {
        label = other.label;
        clusterRef = other.clusterRef;
    }

    public ClusterRef getClusterRef()
    {
        return clusterRef;
    }

    public UserAssignedLabel getLabel()
    {
        return label;
    }

    public void setClusterRef(ClusterRef newClusterRef)
    {
        clusterRef = newClusterRef;
    }

    public void setLabel(UserAssignedLabel newLabel)
    {
        label = newLabel;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // A body too short for both fields leaves the unread one as it was. Any bytes beyond the
        // two fields are dropped by the skip at the end.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            label.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            clusterRef.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        label.xdrEncode(xdr);
        clusterRef.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
