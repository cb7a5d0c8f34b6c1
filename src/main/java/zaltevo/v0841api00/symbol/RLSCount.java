/*
 * Holds six int link error counters and converts them to and from a length-prefixed XDR body of
 * six 4-byte ints in a fixed order. xdrDecode reads only as many counters as the body holds. A
 * shorter body fills the leading counters and leaves the rest unchanged, and a longer one has its
 * extra bytes skipped.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RLSCount
    implements XDRType, SYMbolAPIConstants
{

    public RLSCount()
    {
    }

    /**
     * Plain field-by-field copy; because every field is an int, the two instances are fully
     * independent afterward.
     */
    public RLSCount(RLSCount rlscount)
    {
        linkFailureCount = rlscount.linkFailureCount;
        lossOfSyncCount = rlscount.lossOfSyncCount;
        lossOfSignalCount = rlscount.lossOfSignalCount;
        primSeqProtocolErr = rlscount.primSeqProtocolErr;
        invalidXmitWord = rlscount.invalidXmitWord;
        invalidCRCCount = rlscount.invalidCRCCount;
    }

    public int getInvalidCRCCount()
    {
        return invalidCRCCount;
    }

    public int getInvalidXmitWord()
    {
        return invalidXmitWord;
    }

    public int getLinkFailureCount()
    {
        return linkFailureCount;
    }

    public int getLossOfSignalCount()
    {
        return lossOfSignalCount;
    }

    public int getLossOfSyncCount()
    {
        return lossOfSyncCount;
    }

    public int getPrimSeqProtocolErr()
    {
        return primSeqProtocolErr;
    }

    public void setInvalidCRCCount(int rInvalidCRCCount)
    {
        invalidCRCCount = rInvalidCRCCount;
    }

    public void setInvalidXmitWord(int rInvalidXmitWord)
    {
        invalidXmitWord = rInvalidXmitWord;
    }

    public void setLinkFailureCount(int rLinkFailureCount)
    {
        linkFailureCount = rLinkFailureCount;
    }

    public void setLossOfSignalCount(int rLossOfSignalCount)
    {
        lossOfSignalCount = rLossOfSignalCount;
    }

    public void setLossOfSyncCount(int rLossOfSyncCount)
    {
        lossOfSyncCount = rLossOfSyncCount;
    }

    public void setPrimSeqProtocolErr(int rPrimSeqProtocolErr)
    {
        primSeqProtocolErr = rPrimSeqProtocolErr;
    }

    public void xdrDecode(XDRInputStream rXdr)
        throws RPCError
    {
        // For example, a prefix of 16 covers four counters. After linkFailureCount through
        // primSeqProtocolErr the position reaches __end, so invalidXmitWord and invalidCRCCount
        // keep their old values, which are 0 on a fresh object.
        int __pos = rXdr.getInt();
        int __end = __pos + rXdr.getPosition();
        if(rXdr.getPosition() < __end)
            linkFailureCount = rXdr.getInt();
        if(rXdr.getPosition() < __end)
            lossOfSyncCount = rXdr.getInt();
        if(rXdr.getPosition() < __end)
            lossOfSignalCount = rXdr.getInt();
        if(rXdr.getPosition() < __end)
            primSeqProtocolErr = rXdr.getInt();
        if(rXdr.getPosition() < __end)
            invalidXmitWord = rXdr.getInt();
        if(rXdr.getPosition() < __end)
            invalidCRCCount = rXdr.getInt();
        // With a full 24-byte body this skips 0 bytes. With a 28-byte body it skips the 4 unread
        // bytes, so the next item starts at the right offset.
        rXdr.skip(__end - rXdr.getPosition());
    }

    public void xdrEncode(XDROutputStream rXdr)
        throws RPCError
    {
        // Always writes all six counters, giving a 24-byte body, in the same order xdrDecode reads
        // them.
        int __len = rXdr.prepareLength();
        rXdr.putInt(linkFailureCount);
        rXdr.putInt(lossOfSyncCount);
        rXdr.putInt(lossOfSignalCount);
        rXdr.putInt(primSeqProtocolErr);
        rXdr.putInt(invalidXmitWord);
        rXdr.putInt(invalidCRCCount);
        rXdr.setLength(__len);
    }

    private int linkFailureCount;
    private int lossOfSyncCount;
    private int lossOfSignalCount;
    private int primSeqProtocolErr;
    private int invalidXmitWord;
    private int invalidCRCCount;
}
