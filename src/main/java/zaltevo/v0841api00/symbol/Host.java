/*
 * Carries a host's reference, its cluster reference, a label and two flags, and encodes them as
 * one length-framed XDR body. xdrEncode writes the five fields in declaration order and xdrDecode
 * reads them back in that order, stopping at the body's end, so the two methods must be changed
 * together.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Host implements XDRType, SYMbolAPIConstants
{
    private HostRef hostRef;
    private ClusterRef clusterRef;
    private UserAssignedLabel label;
    private boolean isSAControlled;
    private boolean confirmLUNMappingCreation;

    /**
     * Fresh sub-objects are needed because xdrDecode decodes into the existing hostRef, clusterRef
     * and label instead of replacing them.
     */
    public Host()
    {
        hostRef = new HostRef();
        clusterRef = new ClusterRef();
        label = new UserAssignedLabel();
    }

    /**
     * The copy shares its reference and label objects with the source, so decoding into either
     * Host also changes the other's sub-objects.
     */
    public Host(Host other)
    {
        hostRef = other.hostRef;
        clusterRef = other.clusterRef;
        label = other.label;
        isSAControlled = other.isSAControlled;
        confirmLUNMappingCreation = other.confirmLUNMappingCreation;
    }

    public ClusterRef getClusterRef()
    {
        return clusterRef;
    }

    public boolean getConfirmLUNMappingCreation()
    {
        return confirmLUNMappingCreation;
    }

    public HostRef getHostRef()
    {
        return hostRef;
    }

    public boolean getIsSAControlled()
    {
        return isSAControlled;
    }

    public UserAssignedLabel getLabel()
    {
        return label;
    }

    public void setClusterRef(ClusterRef newClusterRef)
    {
        clusterRef = newClusterRef;
    }

    public void setConfirmLUNMappingCreation(boolean newConfirmLUNMappingCreation)
    {
        confirmLUNMappingCreation = newConfirmLUNMappingCreation;
    }

    public void setHostRef(HostRef newHostRef)
    {
        hostRef = newHostRef;
    }

    public void setIsSAControlled(boolean newIsSAControlled)
    {
        isSAControlled = newIsSAControlled;
    }

    public void setLabel(UserAssignedLabel newLabel)
    {
        label = newLabel;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            hostRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            clusterRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            label.xdrDecode(xdr);
        }
        // If the body ends before the flags, they keep their current values, which are false on a
        // new Host.
        if (xdr.getPosition() < xdrFencePos)
        {
            isSAControlled = xdr.getBoolean();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            confirmLUNMappingCreation = xdr.getBoolean();
        }
        // Skips any bytes past the last known field up to the fence, keeping the stream aligned on
        // the next item.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        hostRef.xdrEncode(xdr);
        clusterRef.xdrEncode(xdr);
        label.xdrEncode(xdr);
        xdr.putBoolean(isSAControlled);
        xdr.putBoolean(confirmLUNMappingCreation);
        xdr.setLength(xdrSavePos);
    }

}
