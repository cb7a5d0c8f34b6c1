/*
 * Describes a free extent by sector offset, raw capacity, RAID level, volume-group reference, its
 * own reference and two reserved byte fields, serialized as a length-prefixed XDR block. xdrEncode
 * writes every field in declaration order and hands nested types to their own xdrEncode. xdrDecode
 * reads them back in the same order, one guarded step at a time, so a shorter block fills only a
 * leading subset. Nested objects are created at construction, so decoding fills them in place
 * rather than replacing them.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FreeExtent implements XDRType, SYMbolAPIConstants {
	private long sectorOffset;
	private long rawCapacity;
	private RAIDLevel raidLevel = new RAIDLevel();
	private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
	private FreeExtentRef freeExtentRef = new FreeExtentRef();
	private byte[] reserved1;
	private byte[] reserved2;
	public FreeExtent() {
	}
	/**
	 * Shallow copy: nested objects and arrays are shared with arg, so decoding into the copy's
	 * raidLevel or refs also changes the same objects seen through arg.
	 */
	public FreeExtent(FreeExtent arg) {
		sectorOffset = arg.sectorOffset;
		rawCapacity = arg.rawCapacity;
		raidLevel = arg.raidLevel;
		volumeGroupRef = arg.volumeGroupRef;
		freeExtentRef = arg.freeExtentRef;
		reserved1 = arg.reserved1;
		reserved2 = arg.reserved2;
	}
	public FreeExtentRef getFreeExtentRef() {
		return freeExtentRef;
	}
	public RAIDLevel getRaidLevel() {
		return raidLevel;
	}
	public long getRawCapacity() {
		return rawCapacity;
	}
	public byte[] getReserved1() {
		return reserved1;
	}
	public byte[] getReserved2() {
		return reserved2;
	}
	public long getSectorOffset() {
		return sectorOffset;
	}
	public VolumeGroupRef getVolumeGroupRef() {
		return volumeGroupRef;
	}
	public void setFreeExtentRef(FreeExtentRef freeExtentRef) {
		this.freeExtentRef = freeExtentRef;
	}
	public void setRaidLevel(RAIDLevel raidLevel) {
		this.raidLevel = raidLevel;
	}
	public void setRawCapacity(long rawCapacity) {
		this.rawCapacity = rawCapacity;
	}
	public void setReserved1(byte[] reserved1) {
		this.reserved1 = reserved1;
	}
	public void setReserved2(byte[] reserved2) {
		this.reserved2 = reserved2;
	}
	public void setSectorOffset(long sectorOffset) {
		this.sectorOffset = sectorOffset;
	}
	public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
		this.volumeGroupRef = volumeGroupRef;
	}
	public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        int xdrLength = xdrs.getInt();
        // Example: a length of 16 covers only the two 8-byte XDR longs, so raidLevel and every
        // later field keep their current values and nothing is left to skip.
        xdrLength += xdrs.getPosition();
        if (xdrs.getPosition() < xdrLength) {
            sectorOffset = xdrs.getLong();
        }
        if (xdrs.getPosition() < xdrLength) {
            rawCapacity = xdrs.getLong();
        }
        if (xdrs.getPosition() < xdrLength) {
            raidLevel.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            volumeGroupRef.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            freeExtentRef.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            reserved1 = xdrs.getFixedOpaque(12);
        }
        if (xdrs.getPosition() < xdrLength) {
            reserved2 = xdrs.getVariableOpaque();
        }
        // Consumes whatever the block holds past the last known field, so the caller's next read
        // starts right after this block.
        xdrs.skip(xdrLength - xdrs.getPosition());
	}
	public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        int xdrLengthArg = xdrs.prepareLength();
        xdrs.putLong(sectorOffset);
        xdrs.putLong(rawCapacity);
        raidLevel.xdrEncode(xdrs);
        volumeGroupRef.xdrEncode(xdrs);
        freeExtentRef.xdrEncode(xdrs);
        xdrs.putFixedOpaque(reserved1, 12);
        xdrs.putVariableOpaque(reserved2);
        xdrs.setLength(xdrLengthArg);
	}
}
