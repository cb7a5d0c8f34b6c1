/*
 * Wraps a host port name as raw bytes and moves it through XDR as a fixed eight-byte opaque inside
 * a length-framed body.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HostPortName implements XDRType, SYMbolAPIConstants
{
    /**
     * The value is null until it is set or decoded. xdrEncode passes it as-is to putFixedOpaque
     * with a width of 8.
     */
    private byte [] value;

    public HostPortName()
    {
    }

    public HostPortName(HostPortName other)
    {
        value = other.value;
    }

    public byte [] getValue()
    {
        return value;
    }

    public void setValue(byte [] newValue)
    {
        value = newValue;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // The width 8 here and in xdrEncode must match, or an encoded name would not decode
            // back to the same bytes.
            value = xdr.getFixedOpaque(8);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        xdr.putFixedOpaque(value, 8);
        xdr.setLength(xdrSavePos);
    }

}
