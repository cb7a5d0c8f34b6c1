/*
 * Holds a controller cache's block size and demand-flush settings together with two reserved byte
 * fields, exchanged as one length-prefixed XDR structure. xdrEncode writes three ints, 12 fixed
 * bytes and a variable-length byte array in that order, and xdrDecode reads them back in the same
 * order as far as the encoded size reaches. Unlike SACacheParamsUpdateDescriptor it also carries
 * the reserved fields, which this code only stores and passes through.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * Structured Data 
 * A configuration descriptor and current information 
 * on a SYMbol Controller cache.
 */
public class SACache implements XDRType, SYMbolAPIConstants {
    private int cacheBlkSize;
    private int demandFlushAmount;
    private int demandFlushThreshold;
    private byte[] reserved1; // fixed - length is 12
    /**
     * Variable-length: under XDR rules it carries its own four-byte count on the wire, followed by
     * the bytes padded to a multiple of four.
     */
    private byte[] reserved2;

    /**
     * Default constructor
     */
    public SACache() {

        // NOP !
    }

    /**
     * Copy constructor
     */
    public SACache(SACache that) {
        this.cacheBlkSize = that.cacheBlkSize;
        this.demandFlushAmount = that.demandFlushAmount;
        this.demandFlushThreshold = that.demandFlushThreshold;
        // Both arrays are shared with that, not duplicated.
        this.reserved1 = that.reserved1;
        this.reserved2 = that.reserved2;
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
     * @return the value of the reserved1 field
     */
    public byte[] getReserved1() {

        // Returns the stored array itself, so changes made by the caller alter this object and
        // what it later encodes.
        return this.reserved1;
    }

    /**
     * @return the value of the reserved2 field
     */
    public byte[] getReserved2() {

        return this.reserved2;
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
     * Set the value of the reserved1 field
     */
    public void setReserved1(byte[] reserved1) {

        this.reserved1 = reserved1;
    }

    /**
     * Set the value of the reserved2 field
     */
    public void setReserved2(byte[] reserved2) {

        this.reserved2 = reserved2;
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
        // The three ints and reserved1 take 24 bytes, so a size of 24 stops before reserved2,
        // which keeps its current value, null for a new instance.
        int _xdrEndPos = _xdrInputStream.getPosition() + _XDRStructSize;

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.cacheBlkSize = _xdrInputStream.getInt();
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.demandFlushAmount = _xdrInputStream.getInt();
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            this.demandFlushThreshold = _xdrInputStream.getInt();
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            // Reads exactly 12 bytes, a multiple of four, so no padding follows.
            this.reserved1 = _xdrInputStream.getFixedOpaque(12);
        }

        if (_xdrInputStream.getPosition() < _xdrEndPos) {
            // The length comes from the stream's own count, not from _XDRStructSize, so this read
            // ends wherever that count says.
            this.reserved2 = _xdrInputStream.getVariableOpaque();
        }

        // Moves the stream to _xdrEndPos past any members this class does not know; _xdrPad is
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
        int _xdrEndPos = _xdrOutputStream.prepareLength();
        _xdrOutputStream.putInt(this.cacheBlkSize);
        _xdrOutputStream.putInt(this.demandFlushAmount);
        _xdrOutputStream.putInt(this.demandFlushThreshold);
        // The decoder reads back exactly 12 bytes at this point, right after the three ints, so
        // the later offsets depend on this width.
        _xdrOutputStream.putFixedOpaque(this.reserved1, 12);
        _xdrOutputStream.putVariableOpaque(this.reserved2);
        _xdrOutputStream.setLength(_xdrEndPos);
    }

}
