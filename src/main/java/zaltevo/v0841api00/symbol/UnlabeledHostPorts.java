/*
 * Carries an array of HostPort values in a length-prefixed XDR record: a count, then each element
 * encoded by HostPort itself.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class UnlabeledHostPorts implements XDRType, SYMbolAPIConstants
{
    private HostPort [] value;

    public UnlabeledHostPorts()
    {
    }

    public UnlabeledHostPorts(UnlabeledHostPorts other)
    {
        // The copy holds the same array as the source.
        value = other.value;
    }

    public HostPort [] getValue()
    {
        return value;
    }

    public void setValue(HostPort [] newValue)
    {
        value = newValue;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        // If the record is empty, the array keeps its prior value, which is null on a new object.
        // Otherwise a fresh array is built and each HostPort decodes into a new instance.
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeValue = xdr.getInt();
            value = new HostPort[sizeValue];
            for (int IDX = 0; IDX < sizeValue; IDX++)
            {
                value[IDX] = new HostPort();
                value[IDX].xdrDecode(xdr);
            }
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        // A null array is sent as a count of zero and decodes back as an empty array, not null.
        int sizeValue = ((value == null) ? 0 : value.length);
        xdr.putInt(sizeValue);
        for (int IDX = 0; IDX < sizeValue; IDX++)
        {
            value[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
