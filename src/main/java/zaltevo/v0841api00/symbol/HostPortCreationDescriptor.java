/*
 * Holds a host's reference, a port name, a label and a type index, and serializes them as a
 * length-framed XDR body. Encode and decode walk the four fields in the same order. Decode fills
 * the pre-allocated sub-objects in place and stops at the body's end.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HostPortCreationDescriptor implements XDRType, SYMbolAPIConstants
{
    private HostRef hostRef;
    private HostPortName hostPortName;
    private UserAssignedLabel label;
    private int hostPortTypeIndex;

    /**
     * hostPortTypeIndex is left at 0. The three objects are created so that xdrDecode has
     * instances to decode into.
     */
    public HostPortCreationDescriptor()
    {
        hostRef = new HostRef();
        hostPortName = new HostPortName();
        label = new UserAssignedLabel();
    }

    /**
     * Makes a shallow copy: the host reference, name and label objects are shared with the source.
     */
    public HostPortCreationDescriptor(HostPortCreationDescriptor other)
    {
        hostRef = other.hostRef;
        hostPortName = other.hostPortName;
        label = other.label;
        hostPortTypeIndex = other.hostPortTypeIndex;
    }

    public HostPortName getHostPortName()
    {
        return hostPortName;
    }

    public int getHostPortTypeIndex()
    {
        return hostPortTypeIndex;
    }

    public HostRef getHostRef()
    {
        return hostRef;
    }

    public UserAssignedLabel getLabel()
    {
        return label;
    }

    public void setHostPortName(HostPortName newHostPortName)
    {
        hostPortName = newHostPortName;
    }

    public void setHostPortTypeIndex(int newHostPortTypeIndex)
    {
        hostPortTypeIndex = newHostPortTypeIndex;
    }

    public void setHostRef(HostRef newHostRef)
    {
        hostRef = newHostRef;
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
            hostPortName.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            label.xdrDecode(xdr);
        }
        // When the body ends before the index, the index keeps its current value, which is 0 on a
        // fresh descriptor.
        if (xdr.getPosition() < xdrFencePos)
        {
            hostPortTypeIndex = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The saved position must be passed back to setLength after the last field, so that the
        // body's length covers all four fields.
        int xdrSavePos = xdr.prepareLength();
        hostRef.xdrEncode(xdr);
        hostPortName.xdrEncode(xdr);
        label.xdrEncode(xdr);
        xdr.putInt(hostPortTypeIndex);
        xdr.setLength(xdrSavePos);
    }

}
