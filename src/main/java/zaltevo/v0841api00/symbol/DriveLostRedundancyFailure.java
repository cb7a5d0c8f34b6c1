/*
 * Names a drive by reference together with an int working channel, and encodes both as one
 * length-bounded XDR structure in that order. FailureTypeEntry uses it as the arm for its
 * lost-drive-redundancy tag.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class DriveLostRedundancyFailure implements XDRType, SYMbolAPIConstants
{
    private DriveRef driveLostRedundancy;
    private int workingChannel;

    public DriveLostRedundancyFailure()
    {
        // Allocated because xdrDecode decodes into the existing DriveRef in place.
        driveLostRedundancy = new DriveRef();
    }

    public DriveLostRedundancyFailure(DriveLostRedundancyFailure other)
    {
        driveLostRedundancy = other.driveLostRedundancy;
        workingChannel = other.workingChannel;
    }

    public DriveRef getDriveLostRedundancy()
    {
        return driveLostRedundancy;
    }

    public int getWorkingChannel()
    {
        return workingChannel;
    }

    public void setDriveLostRedundancy(DriveRef newDriveLostRedundancy)
    {
        driveLostRedundancy = newDriveLostRedundancy;
    }

    public void setWorkingChannel(int newWorkingChannel)
    {
        workingChannel = newWorkingChannel;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // For example, a leading count of 0 makes the fence equal the current position. Both
        // guards then fail, skip(0) runs, and both fields keep their earlier values.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            driveLostRedundancy.xdrDecode(xdr);
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            workingChannel = xdr.getInt();
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // setLength receives the position saved here, so both field writes must stay between these
        // two calls.
        int xdrSavePos = xdr.prepareLength();
        driveLostRedundancy.xdrEncode(xdr);
        xdr.putInt(workingChannel);
        xdr.setLength(xdrSavePos);
    }

}
