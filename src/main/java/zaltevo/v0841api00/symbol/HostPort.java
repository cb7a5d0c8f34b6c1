/*
 * Describes a host port: its own reference, the owning host's reference, its name, a label, a type
 * index and a flag. xdrEncode writes the six fields in declaration order inside a length-framed
 * body. xdrDecode reads them back in that order into the existing sub-objects, so the two field
 * lists must stay in the same order.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HostPort implements XDRType, SYMbolAPIConstants
{
    private HostPortRef hostPortRef;
    private HostRef hostRef;
    private HostPortName hostPortName;
    private UserAssignedLabel label;
    private int hostPortTypeIndex;
    private boolean isSAControlled;

    /**
     * Only the object-typed fields are allocated. hostPortTypeIndex starts at 0 and isSAControlled
     * at false, and these are the values that remain if a decoded body stops before them.
     */
    public HostPort()
    {
        hostPortRef = new HostPortRef();
        hostRef = new HostRef();
        hostPortName = new HostPortName();
        label = new UserAssignedLabel();
    }

    /**
     * Shares the reference, name and label objects with the source. Only the int and the boolean
     * are independent copies.
     */
    public HostPort(HostPort other)
    {
        hostPortRef = other.hostPortRef;
        hostRef = other.hostRef;
        hostPortName = other.hostPortName;
        label = other.label;
        hostPortTypeIndex = other.hostPortTypeIndex;
        isSAControlled = other.isSAControlled;
    }

    public HostPortName getHostPortName()
    {
        return hostPortName;
    }

    public HostPortRef getHostPortRef()
    {
        return hostPortRef;
    }

    public int getHostPortTypeIndex()
    {
        return hostPortTypeIndex;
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

    public void setHostPortName(HostPortName newHostPortName)
    {
        hostPortName = newHostPortName;
    }

    public void setHostPortRef(HostPortRef newHostPortRef)
    {
        hostPortRef = newHostPortRef;
    }

    public void setHostPortTypeIndex(int newHostPortTypeIndex)
    {
        hostPortTypeIndex = newHostPortTypeIndex;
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
        // The fence is the length word plus the position after reading it. A length of 0 reads no
        // fields and skips nothing.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            hostPortRef.xdrDecode(xdr);
        }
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
        if (xdr.getPosition() < xdrFencePos)
        {
            // The index is carried as a raw int, and nothing here checks its range.
            hostPortTypeIndex = xdr.getInt();
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            isSAControlled = xdr.getBoolean();
        }
        // Moves the position exactly to the fence, dropping the trailing bytes of fields this
        // class does not read.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        hostPortRef.xdrEncode(xdr);
        hostRef.xdrEncode(xdr);
        hostPortName.xdrEncode(xdr);
        label.xdrEncode(xdr);
        xdr.putInt(hostPortTypeIndex);
        xdr.putBoolean(isSAControlled);
        xdr.setLength(xdrSavePos);
    }

}
