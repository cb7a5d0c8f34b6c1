/*
 * Describes the parameters for creating a volume copy: a source volume reference, a target volume
 * reference, a flag for write-protecting the target while idle, and a copy priority. xdrEncode
 * writes these fields in that order inside a length-prefixed XDR record. xdrDecode reads them back
 * in the same order, stopping at the record end. The three nested objects come from the default
 * constructor and are decoded in place. They must stay non-null for either method to work.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCopyCreationDescriptor implements XDRType, SYMbolAPIConstants
{
    /*
     * Storage allocation for structure elements:
     */

    private AbstractVolRef sourceVolume;
    private LegacyVolRef targetVolume;
    private boolean idleTargetWriteProt;
    private VolumeCopyPriority copyPriority;

    /*
     * Default constructor:  Creates an empty structure.
     */

    public VolumeCopyCreationDescriptor()
    {
        // Source, target and priority are created here so that xdrDecode can fill them in place;
        // idleTargetWriteProt defaults to false.
        sourceVolume = new AbstractVolRef();
        targetVolume = new LegacyVolRef();
        copyPriority = new VolumeCopyPriority();
    }

    /*
     * Copy constructor.
     */

    public VolumeCopyCreationDescriptor(VolumeCopyCreationDescriptor newval)
    {
        // This is a shallow copy: both instances share the same source, target and priority
        // objects, so a decode into one shows in the other.
        sourceVolume = newval.sourceVolume;
        targetVolume = newval.targetVolume;
        idleTargetWriteProt = newval.idleTargetWriteProt;
        copyPriority = newval.copyPriority;
    }

    /*
     * Accessor methods:
     */

    public VolumeCopyPriority getCopyPriority()
    {
        return copyPriority;
    }

    public boolean getIdleTargetWriteProt()
    {
        return idleTargetWriteProt;
    }

    public AbstractVolRef getSourceVolume()
    {
        return sourceVolume;
    }

    public LegacyVolRef getTargetVolume()
    {
        return targetVolume;
    }

    /*
     * Mutator methods:
     */

    public void setCopyPriority(VolumeCopyPriority newval)
    {
        copyPriority = newval;
    }

    public void setIdleTargetWriteProt(boolean newval)
    {
        idleTargetWriteProt = newval;
    }

    public void setSourceVolume(AbstractVolRef newval)
    {
        sourceVolume = newval;
    }

    public void setTargetVolume(LegacyVolRef newval)
    {
        targetVolume = newval;
    }

    /*
     * XDRType methods:
     */

    public void xdrDecode(XDRInputStream xdrs) throws RPCError
    {
        int endpos = xdrs.getInt() + xdrs.getPosition();

        if(xdrs.getPosition() < endpos)
            sourceVolume.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
            targetVolume.xdrDecode(xdrs);

        // If the record ends before this flag, idleTargetWriteProt keeps its earlier value rather
        // than being reset.
        if(xdrs.getPosition() < endpos)
           idleTargetWriteProt = xdrs.getBoolean();

        if(xdrs.getPosition() < endpos)
            copyPriority.xdrDecode(xdrs);

        // Skips any bytes left after the four fields so that the stream ends exactly at this
        // record's end.
        xdrs.skip(endpos - xdrs.getPosition());
    }

    public void xdrEncode(XDROutputStream xdrs) throws RPCError
    {
        // save marks the length slot that setLength(save) fills after the four fields are written;
        // xdrDecode reads it back to find endpos.
        int save = xdrs.prepareLength();

        sourceVolume.xdrEncode(xdrs);
        targetVolume.xdrEncode(xdrs);
        xdrs.putBoolean(idleTargetWriteProt);
        copyPriority.xdrEncode(xdrs);

        xdrs.setLength(save);
    }
}
