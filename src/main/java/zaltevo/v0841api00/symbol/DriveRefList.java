/*
 * Wraps an array of drive references as one length-bounded XDR structure: an int count followed by
 * each reference. Decode builds a new array of the decoded size and gives each slot a fresh
 * DriveRef before decoding into it. Encode writes a null array as a count of 0.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class DriveRefList implements XDRType, SYMbolAPIConstants
{
    private DriveRef [] driveRef;

    public DriveRefList()
    {
    }

    public DriveRefList(DriveRefList other)
    {
        // The copy shares the same array with other.
        driveRef = other.driveRef;
    }

    public DriveRef [] getDriveRef()
    {
        return driveRef;
    }

    public void setDriveRef(DriveRef [] newDriveRef)
    {
        driveRef = newDriveRef;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            // With a byte count of 0 this block is skipped, and driveRef keeps its previous value,
            // which is null for a fresh list.
            int sizeDriveRef = xdr.getInt();
            driveRef = new DriveRef[sizeDriveRef];
            for (int IDX = 0; IDX < sizeDriveRef; IDX++)
            {
                driveRef[IDX] = new DriveRef();
                driveRef[IDX].xdrDecode(xdr);
            }
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        int sizeDriveRef = ((driveRef == null) ? 0 : driveRef.length);
        xdr.putInt(sizeDriveRef);
        for (int IDX = 0; IDX < sizeDriveRef; IDX++)
        {
            driveRef[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
