/*
 * Describes one candidate layout for a new volume: its RAID level, its sizes, its drive count, a
 * free-extent reference, a list of drives, how it was selected and whether the controller
 * recommends it. The fields travel as a single length-prefixed XDR record in the order that
 * xdrEncode writes them. xdrDecode reads them back in that same order, stopping at the record end.
 * The nested objects are decoded in place into instances made by the default constructor.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCandidate implements XDRType, SYMbolAPIConstants
{
    /*
     * Storage allocation for structure elements:
     */

    private RAIDLevel raidLevel;
    private boolean channelProtection;
    private long rawSize;
    private long usableSize;
    private int driveCount;
    private FreeExtentRef freeExtentRef;
    private DriveRefList driveRefList;
    private CandidateSelectionType candidateSelectionType;
    private boolean controllerRecommended;

    /*
     * Default constructor:  Creates an empty structure.
     */

    public VolumeCandidate()
    {
        // The four nested objects are created up front because xdrDecode fills them in place
        // rather than replacing them, and xdrEncode calls them without null checks.
        raidLevel = new RAIDLevel();
        freeExtentRef = new FreeExtentRef();
        driveRefList = new DriveRefList();
        candidateSelectionType = new CandidateSelectionType();
    }

    /*
     * Copy constructor.
     */

    public VolumeCandidate(VolumeCandidate newval)
    {
        // The copy shares raidLevel, freeExtentRef, driveRefList and candidateSelectionType with
        // newval; only the primitive fields are independent.
        raidLevel = newval.raidLevel;
        channelProtection = newval.channelProtection;
        rawSize = newval.rawSize;
        usableSize = newval.usableSize;
        driveCount = newval.driveCount;
        freeExtentRef = newval.freeExtentRef;
        driveRefList = newval.driveRefList;
        candidateSelectionType = newval.candidateSelectionType;
        controllerRecommended = newval.controllerRecommended;
    }

    /*
     * Accessor methods:
     */

    public CandidateSelectionType getCandidateSelectionType()
    {
        return candidateSelectionType;
    }

    public boolean getChannelProtection()
    {
        return channelProtection;
    }

    public boolean getControllerRecommended()
    {
        return controllerRecommended;
    }

    public int getDriveCount()
    {
        return driveCount;
    }

    public DriveRefList getDriveRefList()
    {
        return driveRefList;
    }

    public FreeExtentRef getFreeExtentRef()
    {
        return freeExtentRef;
    }

    public RAIDLevel getRaidLevel()
    {
        return raidLevel;
    }

    public long getRawSize()
    {
        return rawSize;
    }

    public long getUsableSize()
    {
        return usableSize;
    }

    /*
     * Mutator methods:
     */

    public void setCandidateSelectionType(CandidateSelectionType newval)
    {
        candidateSelectionType = newval;
    }

    public void setChannelProtection(boolean newval)
    {
        channelProtection = newval;
    }

    public void setControllerRecommended(boolean newval)
    {
        controllerRecommended = newval;
    }

    public void setDriveCount(int newval)
    {
        driveCount = newval;
    }

    public void setDriveRefList(DriveRefList newval)
    {
        driveRefList = newval;
    }

    public void setFreeExtentRef(FreeExtentRef newval)
    {
        freeExtentRef = newval;
    }

    public void setRaidLevel(RAIDLevel newval)
    {
        raidLevel = newval;
    }

    public void setRawSize(long newval)
    {
        rawSize = newval;
    }

    public void setUsableSize(long newval)
    {
        usableSize = newval;
    }

    /*
     * XDRType methods:
     */

    public void xdrDecode(XDRInputStream xdrs) throws RPCError
    {
        int endpos = xdrs.getInt() + xdrs.getPosition();

        if(xdrs.getPosition() < endpos)
            raidLevel.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
           channelProtection = xdrs.getBoolean();

        // rawSize and usableSize are read in that order, matching xdrEncode; swapping either side
        // would silently exchange the two values.
        if(xdrs.getPosition() < endpos)
           rawSize = xdrs.getLong();

        if(xdrs.getPosition() < endpos)
           usableSize = xdrs.getLong();

        // driveCount is stored exactly as sent and is not checked against the number of entries in
        // driveRefList.
        if(xdrs.getPosition() < endpos)
           driveCount = xdrs.getInt();

        if(xdrs.getPosition() < endpos)
            freeExtentRef.xdrDecode(xdrs);

        // driveRefList reads its own length-prefixed data into the existing list object, so its
        // size comes from the stream.
        if(xdrs.getPosition() < endpos)
            driveRefList.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
            candidateSelectionType.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
           controllerRecommended = xdrs.getBoolean();

        // Skipping to endpos keeps the stream aligned for whatever follows, including when this
        // record is one element of a VolumeCandidateList.
        xdrs.skip(endpos - xdrs.getPosition());
    }

    public void xdrEncode(XDROutputStream xdrs) throws RPCError
    {
        // save marks the length slot written ahead of the fields; setLength(save) at the end fills
        // it with the count that xdrDecode reads as its first int.
        int save = xdrs.prepareLength();

        raidLevel.xdrEncode(xdrs);
        xdrs.putBoolean(channelProtection);
        xdrs.putLong(rawSize);
        xdrs.putLong(usableSize);
        xdrs.putInt(driveCount);
        freeExtentRef.xdrEncode(xdrs);
        driveRefList.xdrEncode(xdrs);
        candidateSelectionType.xdrEncode(xdrs);
        xdrs.putBoolean(controllerRecommended);

        xdrs.setLength(save);
    }
}
