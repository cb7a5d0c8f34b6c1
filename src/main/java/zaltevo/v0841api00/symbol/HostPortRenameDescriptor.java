/*
 * Pairs a host port reference with a port name and a label, and encodes the three as one
 * length-framed XDR body in that order. xdrDecode reads the same order back into the existing
 * objects.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HostPortRenameDescriptor implements XDRType, SYMbolAPIConstants
{
    private HostPortRef hostPortRef;
    private HostPortName hostPortName;
    private UserAssignedLabel label;

    /**
     * All three fields are allocated up front, since xdrDecode decodes into them rather than
     * assigning new objects.
     */
    public HostPortRenameDescriptor()
    {
        hostPortRef = new HostPortRef();
        hostPortName = new HostPortName();
        label = new UserAssignedLabel();
    }

    /**
     * Shares the three sub-objects with the source rather than duplicating them.
     */
    public HostPortRenameDescriptor(HostPortRenameDescriptor other)
    {
        hostPortRef = other.hostPortRef;
        hostPortName = other.hostPortName;
        label = other.label;
    }

    public HostPortName getHostPortName()
    {
        return hostPortName;
    }

    public HostPortRef getHostPortRef()
    {
        return hostPortRef;
    }

    public UserAssignedLabel getLabel()
    {
        return label;
    }

    public void setHostPortName(HostPortName newHostPortName)
    {
        hostPortName = newHostPortName;
    }

    public void setHostPortRef(HostPortRef newHostPortRef)
    {
        hostPortRef = newHostPortRef;
    }

    public void setLabel(UserAssignedLabel newLabel)
    {
        label = newLabel;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // If the reference alone reaches the fence, the name and label are not read and keep their
        // current contents.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            hostPortRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            hostPortName.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            label.xdrDecode(xdr);
        }
        // Any bytes left before the fence are skipped, so the caller's stream continues at the
        // next item.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        hostPortRef.xdrEncode(xdr);
        hostPortName.xdrEncode(xdr);
        label.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
