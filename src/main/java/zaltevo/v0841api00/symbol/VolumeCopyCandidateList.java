/*
 * Carries a return code followed by an array of volume-copy candidates, encoded as one
 * length-prefixed XDR record. xdrDecode fills the return code in place, then reads an element
 * count and decodes that many candidates, each one length-prefixed. It then skips to the record
 * end. The array starts null, and xdrEncode writes a null array as zero elements.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCopyCandidateList implements XDRType, SYMbolAPIConstants
{
    /*
     * Storage allocation for structure elements:
     */

    private ReturnCode returnCode;
    private VolumeCopyCandidate[] volumeCopyCandidate;

    /*
     * Default constructor:  Creates an empty structure.
     */

    public VolumeCopyCandidateList()
    {
        // Only returnCode is created; the candidate array stays null until xdrDecode or the setter
        // assigns it.
        returnCode = new ReturnCode();
    }

    /*
     * Copy constructor.
     */

    public VolumeCopyCandidateList(VolumeCopyCandidateList newval)
    {
        returnCode = newval.returnCode;
        volumeCopyCandidate = newval.volumeCopyCandidate;
    }

    /*
     * Accessor methods:
     */

    public ReturnCode getReturnCode()
    {
        return returnCode;
    }

    public VolumeCopyCandidate[] getVolumeCopyCandidate()
    {
        return volumeCopyCandidate;
    }

    /*
     * Mutator methods:
     */

    public void setReturnCode(ReturnCode newval)
    {
        returnCode = newval;
    }

    public void setVolumeCopyCandidate(VolumeCopyCandidate[] newval)
    {
        volumeCopyCandidate = newval;
    }

    /*
     * XDRType methods:
     */

    public void xdrDecode(XDRInputStream xdrs) throws RPCError
    {
        int endpos = xdrs.getInt() + xdrs.getPosition();

        // The return code is decoded before the count, so a record that holds only a return code
        // leaves the array as it was.
        if(xdrs.getPosition() < endpos)
            returnCode.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
        {
            int count;

            count = xdrs.getInt();

            // Each candidate starts with a 4-byte length, so the count is capped at the remaining
            // bytes divided by 4. For example, 12 remaining bytes allow at most 3, and a larger or
            // negative count throws IllegalArgumentException.
            if(count < 0 || count > Math.max(0, endpos - xdrs.getPosition()) / 4)
                throw new IllegalArgumentException("invalid element count: " + count);

            volumeCopyCandidate = new VolumeCopyCandidate[count];

            for(int i = 0; i < count; ++i)
            {
                volumeCopyCandidate[i] = new VolumeCopyCandidate();
                volumeCopyCandidate[i].xdrDecode(xdrs);
            }
        }

        xdrs.skip(endpos - xdrs.getPosition());
    }

    public void xdrEncode(XDROutputStream xdrs) throws RPCError
    {
        int save = xdrs.prepareLength();

        returnCode.xdrEncode(xdrs);

        // A null array is encoded as count 0, which decodes as an empty array, not null.
        int count = (volumeCopyCandidate == null) ? 0 : volumeCopyCandidate.length;

        xdrs.putInt(count);

        for(int i = 0; i < count; ++i)
            volumeCopyCandidate[i].xdrEncode(xdrs);

        xdrs.setLength(save);
    }
}
