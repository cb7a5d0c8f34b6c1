/*
 * Carries a request for volume candidates: a selection-type data object and a RAID level. They are
 * encoded as one length-prefixed XDR record in that order. xdrDecode fills the two existing nested
 * objects in place and skips any bytes left before the record end.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCandidateRequest implements XDRType, SYMbolAPIConstants
{
    /*
     * Storage allocation for structure elements:
     */

    private CandidateSelectionTypeData candidateSelectionType;
    private RAIDLevel raidLevel;

    /*
     * Default constructor:  Creates an empty structure.
     */

    public VolumeCandidateRequest()
    {
        // Both nested objects are created here because the encode and decode methods call into
        // them without null checks.
        candidateSelectionType = new CandidateSelectionTypeData();
        raidLevel = new RAIDLevel();
    }

    /*
     * Copy constructor.
     */

    public VolumeCandidateRequest(VolumeCandidateRequest newval)
    {
        // This is a shallow copy; both instances share the same two nested objects.
        candidateSelectionType = newval.candidateSelectionType;
        raidLevel = newval.raidLevel;
    }

    /*
     * Accessor methods:
     */

    public CandidateSelectionTypeData getCandidateSelectionType()
    {
        return candidateSelectionType;
    }

    public RAIDLevel getRaidLevel()
    {
        return raidLevel;
    }

    /*
     * Mutator methods:
     */

    public void setCandidateSelectionType(CandidateSelectionTypeData newval)
    {
        candidateSelectionType = newval;
    }

    public void setRaidLevel(RAIDLevel newval)
    {
        raidLevel = newval;
    }

    /*
     * XDRType methods:
     */

    public void xdrDecode(XDRInputStream xdrs) throws RPCError
    {
        int endpos = xdrs.getInt() + xdrs.getPosition();

        if(xdrs.getPosition() < endpos)
            candidateSelectionType.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
            raidLevel.xdrDecode(xdrs);

        // The skip also covers the case where the record is longer than the two fields read here.
        xdrs.skip(endpos - xdrs.getPosition());
    }

    public void xdrEncode(XDROutputStream xdrs) throws RPCError
    {
        int save = xdrs.prepareLength();

        // The order must mirror xdrDecode: the selection type first, then the RAID level.
        candidateSelectionType.xdrEncode(xdrs);
        raidLevel.xdrEncode(xdrs);

        xdrs.setLength(save);
    }
}
