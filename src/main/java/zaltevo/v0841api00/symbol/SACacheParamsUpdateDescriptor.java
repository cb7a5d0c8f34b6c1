/*
 * Carries only the three cache settings a caller may change, block size, demand-flush amount and
 * demand-flush threshold, as a length-prefixed XDR structure. Its members match the first three of
 * SACache in order and encoding, but it has no reserved fields. All members are plain ints, so
 * copies and accessors share no state.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Structured Data 
 * Cache parameters to update on a SYMbol Controller cache.
 */
public class SACacheParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {
    private int cacheBlkSize;
    private int demandFlushAmount;
    private int demandFlushThreshold;

    /**
     * Default constructor
     */
    public SACacheParamsUpdateDescriptor() {

        // NOP !
    }

    /**
     * Copy constructor
     */
    public SACacheParamsUpdateDescriptor(SACacheParamsUpdateDescriptor that) {
        // All members are primitives, so the copy shares nothing with that.
        this.cacheBlkSize = that.cacheBlkSize;
        this.demandFlushAmount = that.demandFlushAmount;
        this.demandFlushThreshold = that.demandFlushThreshold;
    }

    /**
     * @return the value of the cacheBlkSize field
     */
    public int getCacheBlkSize() {

        return this.cacheBlkSize;
    }

    /**
     * @return the value of the demandFlushAmount field
     */
    public int getDemandFlushAmount() {

        return this.demandFlushAmount;
    }

    /**
     * @return the value of the demandFlushThreshold field
     */
    public int getDemandFlushThreshold() {

        return this.demandFlushThreshold;
    }

    /**
     * Set the value of the cacheBlkSize field
     */
    public void setCacheBlkSize(int cacheBlkSize) {

        this.cacheBlkSize = cacheBlkSize;
    }

    /**
     * Set the value of the demandFlushAmount field
     */
    public void setDemandFlushAmount(int demandFlushAmount) {

        this.demandFlushAmount = demandFlushAmount;
    }

    /**
     * Set the value of the demandFlushThreshold field
     */
    public void setDemandFlushThreshold(int demandFlushThreshold) {

        this.demandFlushThreshold = demandFlushThreshold;
    }

    /**
     * Dissect (decode) the passed in XDRInputStream. Members are decoded only
     * while the stream is within the encoded structure size; trailing data are skipped.
     * @param  _xdrInputStream
     *         The {@link XDRInputStream} to be decoded from
     * @throws RPCError
     *         Contains error text and (serious) error ID
     */
    public void xdrDecode(XDRInputStream _xdrInputStream) throws RPCError {
        int _xdrPad = 0;
        int _XDRStructSize = _xdrInputStream.getInt();
        // A full structure has size 12, three four-byte ints, so the end is 12 bytes past the
        // prefix.
        int _xdrEndPos = _xdrInputStream.getPosition() + _XDRStructSize;

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.cacheBlkSize = _xdrInputStream.getInt();
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.demandFlushAmount = _xdrInputStream.getInt();
        }

        // With a size of 8 this check fails and demandFlushThreshold keeps its previous value, 0
        // for a new instance.
        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.demandFlushThreshold = _xdrInputStream.getInt();
        }

        // With a size of 20, the 8 bytes after the three ints are skipped unread; _xdrPad is
        // always 0.
        _xdrInputStream.skip((_xdrEndPos - _xdrInputStream.getPosition()) + _xdrPad);
    }

    /**
     * Encodes all data members and members that reference other objects.
     * @param  _xdrOutputStream
     *         The {@link XDROutputStream} to be encoded into
     * @throws RPCError
     *         Contains error text and (serious) error ID
     */
    public void xdrEncode(XDROutputStream _xdrOutputStream) throws RPCError {
        // The ints must be written between prepareLength and setLength so the prefix counts
        // exactly these 12 bytes.
        int _xdrEndPos = _xdrOutputStream.prepareLength();
        _xdrOutputStream.putInt(this.cacheBlkSize);
        _xdrOutputStream.putInt(this.demandFlushAmount);
        _xdrOutputStream.putInt(this.demandFlushThreshold);
        _xdrOutputStream.setLength(_xdrEndPos);
    }

}
