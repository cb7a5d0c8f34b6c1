/*
 * Holds an array of FailureTypeEntry and moves it to and from an XDR stream as a length-framed
 * block: a byte length, then an element count, then each entry encoded by the entry itself.
 * Decoding uses the length to find where the block ends, so bytes past the list are skipped.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FailureTypeList implements XDRType, SYMbolAPIConstants
{
    private FailureTypeEntry [] failureList;

    public FailureTypeList()
    {
    }

    public FailureTypeList(FailureTypeList other)
    {
        failureList = other.failureList;
    }

    public FailureTypeEntry [] getFailureList()
    {
        return failureList;
    }

    public void setFailureList(FailureTypeEntry [] newFailureList)
    {
        failureList = newFailureList;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The fence is the stream position just past this block. A block length of 0 fails the
        // check below, so failureList is left unchanged.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeFailureList = xdr.getInt();
            failureList = new FailureTypeEntry[sizeFailureList];
            for (int IDX = 0; IDX < sizeFailureList; IDX++)
            {
                failureList[IDX] = new FailureTypeEntry();
                failureList[IDX].xdrDecode(xdr);
            }
        }
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int xdrSavePos = xdr.prepareLength();
        // A null list is sent as count 0, which decodes back as an empty array rather than null.
        int sizeFailureList = ((failureList == null) ? 0 : failureList.length);
        xdr.putInt(sizeFailureList);
        for (int IDX = 0; IDX < sizeFailureList; IDX++)
        {
            failureList[IDX].xdrEncode(xdr);
        }
        xdr.setLength(xdrSavePos);
    }

}
