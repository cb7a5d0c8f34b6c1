/*
 * Pairs a host port reference with a type index and encodes them as a length-framed XDR body,
 * reference first, in both directions.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HostPortTypeUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private HostPortRef hostPortRef;
    private int hostPortTypeIndex;

    public HostPortTypeUpdateDescriptor()
    {
        hostPortRef = new HostPortRef();
    }

    /**
     * The reference object is shared with the source, while the index is copied by value.
     */
    public HostPortTypeUpdateDescriptor(HostPortTypeUpdateDescriptor other)
    {
        hostPortRef = other.hostPortRef;
        hostPortTypeIndex = other.hostPortTypeIndex;
    }

    public HostPortRef getHostPortRef()
    {
        return hostPortRef;
    }

    public int getHostPortTypeIndex()
    {
        return hostPortTypeIndex;
    }

    public void setHostPortRef(HostPortRef newHostPortRef)
    {
        hostPortRef = newHostPortRef;
    }

    public void setHostPortTypeIndex(int newHostPortTypeIndex)
    {
        hostPortTypeIndex = newHostPortTypeIndex;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // For example, a length word of 12 read with the position then at 200 sets the fence at
        // 212. If the reference consumes 8 bytes, the index is read at 208 and the final skip
        // moves 0 bytes.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            hostPortRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            hostPortTypeIndex = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        hostPortRef.xdrEncode(xdr);
        xdr.putInt(hostPortTypeIndex);
        xdr.setLength(xdrSavePos);
    }

}
