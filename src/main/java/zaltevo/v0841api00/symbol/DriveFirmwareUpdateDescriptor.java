/*
 * Pairs a drive reference with a flag and a firmware update descriptor, moved over XDR as one
 * length-bounded structure in the order drive, flag, descriptor. Decode stops once the leading
 * byte count is used up and skips any extra bytes. Encode always writes all three.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class DriveFirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private DriveRef driveRef;
    private boolean modeSelectFile;
    private FirmwareUpdateDescriptor firmwareUpdateDescriptor;

    /**
     * Both nested objects are allocated here because xdrDecode and xdrEncode call into them
     * without a null check. Neither method may run after a setter has stored null in either field.
     */
    public DriveFirmwareUpdateDescriptor()
    {
        driveRef = new DriveRef();
        firmwareUpdateDescriptor = new FirmwareUpdateDescriptor();
    }

    /**
     * Shares driveRef and firmwareUpdateDescriptor with other rather than duplicating them.
     */
    public DriveFirmwareUpdateDescriptor(DriveFirmwareUpdateDescriptor other)
    {
        driveRef = other.driveRef;
        modeSelectFile = other.modeSelectFile;
        firmwareUpdateDescriptor = other.firmwareUpdateDescriptor;
    }

    public DriveRef getDriveRef()
    {
        return driveRef;
    }

    public FirmwareUpdateDescriptor getFirmwareUpdateDescriptor()
    {
        return firmwareUpdateDescriptor;
    }

    public boolean getModeSelectFile()
    {
        return modeSelectFile;
    }

    public void setDriveRef(DriveRef newDriveRef)
    {
        driveRef = newDriveRef;
    }

    public void setFirmwareUpdateDescriptor(FirmwareUpdateDescriptor newFirmwareUpdateDescriptor)
    {
        firmwareUpdateDescriptor = newFirmwareUpdateDescriptor;
    }

    public void setModeSelectFile(boolean newModeSelectFile)
    {
        modeSelectFile = newModeSelectFile;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // For example, a count of 0 puts the fence at the current position, so no field is read
        // and skip(0) leaves the stream where it was.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            driveRef.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            modeSelectFile = xdr.getBoolean();
        }
        // If the payload ends after the flag, firmwareUpdateDescriptor keeps what it held, such as
        // the default instance from the constructor.
        if (xdr.getPosition() < xdrFencePos)
        {
            firmwareUpdateDescriptor.xdrDecode(xdr);
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        driveRef.xdrEncode(xdr);
        xdr.putBoolean(modeSelectFile);
        firmwareUpdateDescriptor.xdrEncode(xdr);
        xdr.setLength(xdrSavePos);
    }

}
