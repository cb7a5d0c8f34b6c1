/*
 * Wraps a single volume reference as a length-prefixed XDR record. xdrDecode reads the reference
 * in place only if the record has content, then skips to the record end.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCopyCandidate implements XDRType, SYMbolAPIConstants
{
    /*
     * Storage allocation for structure elements:
     */

    private AbstractVolRef volumeRef;

    /*
     * Default constructor:  Creates an empty structure.
     */

    public VolumeCopyCandidate()
    {
        // The reference is created here because both XDR methods call into it directly.
        volumeRef = new AbstractVolRef();
    }

    /*
     * Copy constructor.
     */

    public VolumeCopyCandidate(VolumeCopyCandidate newval)
    {
        volumeRef = newval.volumeRef;
    }

    /*
     * Accessor methods:
     */

    public AbstractVolRef getVolumeRef()
    {
        return volumeRef;
    }

    /*
     * Mutator methods:
     */

    public void setVolumeRef(AbstractVolRef newval)
    {
        volumeRef = newval;
    }

    /*
     * XDRType methods:
     */

    public void xdrDecode(XDRInputStream xdrs) throws RPCError
    {
        int endpos = xdrs.getInt() + xdrs.getPosition();

        if(xdrs.getPosition() < endpos)
            volumeRef.xdrDecode(xdrs);

        // An empty record, with a length of 0, leaves volumeRef untouched and moves nothing.
        xdrs.skip(endpos - xdrs.getPosition());
    }

    public void xdrEncode(XDROutputStream xdrs) throws RPCError
    {
        int save = xdrs.prepareLength();

        volumeRef.xdrEncode(xdrs);

        xdrs.setLength(save);
    }
}
