/*
 * Wraps an array of VolumeCandidate records in one length-prefixed XDR record: an element count,
 * followed by each element's own record. The array starts null and is allocated only by xdrDecode
 * or by the setter.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCandidateList implements XDRType, SYMbolAPIConstants
{
    /*
     * Storage allocation for structure elements:
     */

    private VolumeCandidate[] volumeCandidate;

    /*
     * Default constructor:  Creates an all-null structure.
     */

    public VolumeCandidateList()
    {
    }

    /*
     * Copy constructor.
     */

    public VolumeCandidateList(VolumeCandidateList newval)
    {
        volumeCandidate = newval.volumeCandidate;
    }

    /*
     * Accessor methods:
     */

    public VolumeCandidate[] getVolumeCandidate()
    {
        return volumeCandidate;
    }

    /*
     * Mutator methods:
     */

    public void setVolumeCandidate(VolumeCandidate[] newval)
    {
        volumeCandidate = newval;
    }

    /*
     * XDRType methods:
     */

    public void xdrDecode(XDRInputStream xdrs) throws RPCError
    {
        int endpos = xdrs.getInt() + xdrs.getPosition();

        if(xdrs.getPosition() < endpos)
        {
            int count;

            count = xdrs.getInt();

            // Each element begins with at least a 4-byte length, so the count cannot exceed the
            // remaining bytes divided by 4. With 40 bytes left, a count of 10 passes, while 11 or
            // any negative count throws IllegalArgumentException before any allocation.
            if(count < 0 || count > Math.max(0, endpos - xdrs.getPosition()) / 4)
                throw new IllegalArgumentException("invalid element count: " + count);

            // A successful decode replaces any earlier array rather than filling it.
            volumeCandidate = new VolumeCandidate[count];

            for(int i = 0; i < count; ++i)
            {
                volumeCandidate[i] = new VolumeCandidate();
                volumeCandidate[i].xdrDecode(xdrs);
            }
        }

        xdrs.skip(endpos - xdrs.getPosition());
    }

    public void xdrEncode(XDROutputStream xdrs) throws RPCError
    {
        int save = xdrs.prepareLength();
        // A null array is written as count 0, and that decodes back as an empty array, not as
        // null.
        int count = (volumeCandidate == null) ? 0 : volumeCandidate.length;

        xdrs.putInt(count);

        for(int i = 0; i < count; ++i)
            volumeCandidate[i].xdrEncode(xdrs);

        xdrs.setLength(save);
    }
}
