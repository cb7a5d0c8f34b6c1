/*
 * Groups the controller, drive and ESM references for one request as three arrays, written in that
 * fixed order inside a length-prefixed XDR block. xdrEncode reserves a length word, writes each
 * array as a count followed by its elements, then fills in the length. xdrDecode reads that length
 * to find where the block ends, and fills each array only while bytes remain before that end. The
 * copy constructor and the setters store the given array references; they do not copy the arrays.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RLSDevices implements XDRType, SYMbolAPIConstants
{
    private ControllerRef controllers[];
    private DriveRef drives[];
    /**
     * ESM entries use ComponentRef, while the other two lists use their own reference types; each
     * element encodes and decodes itself.
     */
    private ComponentRef esms[];

    public RLSDevices()
    {
    }

    public RLSDevices(RLSDevices other)
    {
        controllers = other.controllers;
        drives = other.drives;
        esms = other.esms;
    }

    public ControllerRef[] getControllers()
    {
        return controllers;
    }

    public DriveRef[] getDrives()
    {
        return drives;
    }

    public ComponentRef[] getEsms()
    {
        return esms;
    }

    public void setControllers(ControllerRef controllers[])
    {
        this.controllers = controllers;
    }

    public void setDrives(DriveRef drives[])
    {
        this.drives = drives;
    }

    public void setEsms(ComponentRef esms[])
    {
        this.esms = esms;
    }

    /**
     * Reads the arrays in the same order xdrEncode writes them. For example, if a sender's block
     * ends right after the controller list, the drive and ESM checks fail, and those two fields
     * keep whatever they held before the call.
     */
    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        // Length-prefixed: fields past the encoded end are left as they are, unread trailing data is skipped.
        int end = stream.getInt() + stream.getPosition();
        // Each array is replaced by a new one sized by the decoded count, as the channel list in
        // RLSCommandDescriptor is: a count the rest of the block cannot hold at four bytes an
        // element is refused. A count of 0 gives an empty array, not null.
        if(stream.getPosition() < end)
        {
            int controllerCount = stream.getInt();
            if(controllerCount < 0 || controllerCount > (end - stream.getPosition()) / 4)
                throw new IllegalArgumentException("Invalid controller count: " + controllerCount);
            controllers = new ControllerRef[controllerCount];
            for(int index = 0; index < controllerCount; index++)
            {
                controllers[index] = new ControllerRef();
                controllers[index].xdrDecode(stream);
            }

        }
        if(stream.getPosition() < end)
        {
            int driveCount = stream.getInt();
            if(driveCount < 0 || driveCount > (end - stream.getPosition()) / 4)
                throw new IllegalArgumentException("Invalid drive count: " + driveCount);
            drives = new DriveRef[driveCount];
            for(int index = 0; index < driveCount; index++)
            {
                drives[index] = new DriveRef();
                drives[index].xdrDecode(stream);
            }

        }
        if(stream.getPosition() < end)
        {
            int esmCount = stream.getInt();
            if(esmCount < 0 || esmCount > (end - stream.getPosition()) / 4)
                throw new IllegalArgumentException("Invalid ESM count: " + esmCount);
            esms = new ComponentRef[esmCount];
            for(int index = 0; index < esmCount; index++)
            {
                esms[index] = new ComponentRef();
                esms[index].xdrDecode(stream);
            }

        }
        // Moves past any fields that a longer encoding added after the ESM list, so the next item
        // in the stream starts at the right place.
        stream.skip(end - stream.getPosition());
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        // prepareLength must come before the first field, so that setLength can later record the
        // size of everything written between the two calls.
        int lengthMark = stream.prepareLength();
        // A null array is written as count 0, so after a round trip it comes back from xdrDecode
        // as an empty array rather than null.
        int controllerCount = controllers != null ? controllers.length : 0;
        stream.putInt(controllerCount);
        for(int index = 0; index < controllerCount; index++)
            controllers[index].xdrEncode(stream);

        int driveCount = drives != null ? drives.length : 0;
        stream.putInt(driveCount);
        for(int index = 0; index < driveCount; index++)
            drives[index].xdrEncode(stream);

        int esmCount = esms != null ? esms.length : 0;
        stream.putInt(esmCount);
        for(int index = 0; index < esmCount; index++)
            esms[index].xdrEncode(stream);

        // Closes the block opened by prepareLength; the value written is the byte count of the
        // three lists.
        stream.setLength(lengthMark);
    }
}
