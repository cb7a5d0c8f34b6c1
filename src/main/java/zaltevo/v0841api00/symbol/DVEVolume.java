/*
 * Holds a volume reference and a long increase amount, and converts both to and from the jrpc XDR
 * stream. xdrDecode reads a leading byte count and decodes each field only while the read position
 * is still short of the end that count implies. It then skips to that end. xdrEncode writes the
 * same two fields, in the same order, between prepareLength and setLength.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class DVEVolume implements XDRType, SYMbolAPIConstants
{
    private VolumeRef volume;
    private long amountOfIncrease;

    public DVEVolume()
    {
        // Allocated here because xdrDecode decodes into this existing object and never creates
        // one.
        volume = new VolumeRef();
    }

    public DVEVolume(DVEVolume other)
    {
        volume = other.volume;
        amountOfIncrease = other.amountOfIncrease;
    }

    public long getAmountOfIncrease()
    {
        return amountOfIncrease;
    }

    public VolumeRef getVolume()
    {
        return volume;
    }

    public void setAmountOfIncrease(long newAmountOfIncrease)
    {
        amountOfIncrease = newAmountOfIncrease;
    }

    public void setVolume(VolumeRef newVolume)
    {
        volume = newVolume;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            volume.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            amountOfIncrease = xdr.getLong();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        volume.xdrEncode(xdr);
        xdr.putLong(amountOfIncrease);
        xdr.setLength(xdrSavePos);
    }

}
