/*
 * Records the state of one volume copy: its name bytes, a handle and reference, status, the source
 * and target volumes, the managing controller, a write-protect flag, two time values, a priority,
 * and four reserved bytes. All of these move to and from an XDR stream as one length-prefixed
 * record. xdrDecode reads the fields in the order that xdrEncode writes them and stops at the
 * record end. A short record leaves the remaining fields as they were, and extra trailing bytes
 * are skipped. The nested objects are decoded in place, so they must be non-null before either
 * method runs.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeCopy implements XDRType, SYMbolAPIConstants
{
    /*
     * Storage allocation for structure elements:
     */

    private byte worldWideName[];
    private int volcopyHandle;
    private VolumeCopyRef volcopyRef;
    private VolumeCopyStatus status;
    private AbstractVolRef sourceVolume;
    private LegacyVolRef targetVolume;
    private ControllerRef currentManager;
    private boolean idleTargetWriteProt;
    private long copyCompleteTime;
    private long copyStartTime;
    private VolumeCopyPriority copyPriority;
    private byte[] reserved1;

    /*
     * Default constructor:  Creates an empty structure.
     */

    public VolumeCopy()
    {
        // worldWideName and reserved1 stay null here; xdrDecode assigns new arrays for them, while
        // the object fields are filled in place.
        volcopyRef = new VolumeCopyRef();
        status = new VolumeCopyStatus();
        sourceVolume = new AbstractVolRef();
        targetVolume = new LegacyVolRef();
        currentManager = new ControllerRef();
        copyPriority = new VolumeCopyPriority();
    }

    /*
     * Copy constructor.
     */

    public VolumeCopy(VolumeCopy newval)
    {
        // This is a shallow copy: the two byte arrays and all the nested objects are shared with
        // newval.
        worldWideName = newval.worldWideName;
        volcopyHandle = newval.volcopyHandle;
        volcopyRef = newval.volcopyRef;
        status = newval.status;
        sourceVolume = newval.sourceVolume;
        targetVolume = newval.targetVolume;
        currentManager = newval.currentManager;
        idleTargetWriteProt = newval.idleTargetWriteProt;
        copyCompleteTime = newval.copyCompleteTime;
        copyStartTime = newval.copyStartTime;
        copyPriority = newval.copyPriority;
        reserved1 = newval.reserved1;
    }

    /*
     * Accessor methods:
     */

    public long getCopyCompleteTime()
    {
        return copyCompleteTime;
    }

    public VolumeCopyPriority getCopyPriority()
    {
        return copyPriority;
    }

    public long getCopyStartTime()
    {
        return copyStartTime;
    }

    public ControllerRef getCurrentManager()
    {
        return currentManager;
    }

    public boolean getIdleTargetWriteProt()
    {
        return idleTargetWriteProt;
    }

    public byte[] getReserved1()
    {
        return reserved1;
    }

    public AbstractVolRef getSourceVolume()
    {
        return sourceVolume;
    }

    public VolumeCopyStatus getStatus()
    {
        return status;
    }

    public LegacyVolRef getTargetVolume()
    {
        return targetVolume;
    }

    public int getVolcopyHandle()
    {
        return volcopyHandle;
    }

    public VolumeCopyRef getVolcopyRef()
    {
        return volcopyRef;
    }

    public byte[] getWorldWideName()
    {
        return worldWideName;
    }

    /*
     * Mutator methods:
     */

    public void setCopyCompleteTime(long newval)
    {
        copyCompleteTime = newval;
    }

    public void setCopyPriority(VolumeCopyPriority newval)
    {
        copyPriority = newval;
    }

    public void setCopyStartTime(long newval)
    {
        copyStartTime = newval;
    }

    public void setCurrentManager(ControllerRef newval)
    {
        currentManager = newval;
    }

    public void setIdleTargetWriteProt(boolean newval)
    {
        idleTargetWriteProt = newval;
    }

    public void setReserved1(byte[] newval)
    {
        reserved1 = newval;
    }

    public void setSourceVolume(AbstractVolRef newval)
    {
        sourceVolume = newval;
    }

    public void setStatus(VolumeCopyStatus newval)
    {
        status = newval;
    }

    public void setTargetVolume(LegacyVolRef newval)
    {
        targetVolume = newval;
    }

    public void setVolcopyHandle(int newval)
    {
        volcopyHandle = newval;
    }

    public void setVolcopyRef(VolumeCopyRef newval)
    {
        volcopyRef = newval;
    }

    public void setWorldWideName(byte[] newval)
    {
        worldWideName = newval;
    }

    /*
     * XDRType methods:
     */

    public void xdrDecode(XDRInputStream xdrs) throws RPCError
    {
        // For example, a prefix of 80 read when the position is then 200 gives an endpos of 280,
        // and each field below is read only while the position is under 280.
        int endpos = xdrs.getInt() + xdrs.getPosition();

        // The variable opaque carries its own length in the stream, so the size of worldWideName
        // comes from the data and is not fixed.
        if(xdrs.getPosition() < endpos)
            worldWideName = xdrs.getVariableOpaque();

        if(xdrs.getPosition() < endpos)
           volcopyHandle = xdrs.getInt();

        if(xdrs.getPosition() < endpos)
            volcopyRef.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
            status.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
            sourceVolume.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
            targetVolume.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
            currentManager.xdrDecode(xdrs);

        if(xdrs.getPosition() < endpos)
           idleTargetWriteProt = xdrs.getBoolean();

        // On the wire, copyCompleteTime comes before copyStartTime; both methods must keep that
        // order or the two times are exchanged.
        if(xdrs.getPosition() < endpos)
           copyCompleteTime = xdrs.getLong();

        if(xdrs.getPosition() < endpos)
           copyStartTime = xdrs.getLong();

        if(xdrs.getPosition() < endpos)
            copyPriority.xdrDecode(xdrs);

        // reserved1 is always read as exactly 4 bytes, matching the fixed size passed to
        // putFixedOpaque in xdrEncode.
        if(xdrs.getPosition() < endpos)
           reserved1 = xdrs.getFixedOpaque(4);

        // Realigns the stream to the record end whether the fields consumed all of it or less.
        xdrs.skip(endpos - xdrs.getPosition());
    }

    public void xdrEncode(XDROutputStream xdrs) throws RPCError
    {
        // save marks the length slot that setLength(save) fills once all fields are written, which
        // gives xdrDecode its endpos.
        int save = xdrs.prepareLength();

        xdrs.putVariableOpaque(worldWideName);
        xdrs.putInt(volcopyHandle);
        volcopyRef.xdrEncode(xdrs);
        status.xdrEncode(xdrs);
        sourceVolume.xdrEncode(xdrs);
        targetVolume.xdrEncode(xdrs);
        currentManager.xdrEncode(xdrs);
        xdrs.putBoolean(idleTargetWriteProt);
        xdrs.putLong(copyCompleteTime);
        xdrs.putLong(copyStartTime);
        copyPriority.xdrEncode(xdrs);
        xdrs.putFixedOpaque(reserved1, 4);

        xdrs.setLength(save);
    }
}
