/*
 * Groups a usage code, a segment size and a read-ahead value into one length-prefixed XDR record.
 * Encoding reserves a length slot, writes the three fields in fixed order and then back-fills the
 * length. Decoding reads the fields in that same order, but only while they fit inside the stated
 * length.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeUsageHint implements XDRType, SYMbolAPIConstants {
	private VolumeUsage usageHint = new VolumeUsage();
	private int segmentSize;
	private int readAhead;
	
	public VolumeUsageHint() {
	}

	/**
	 * Copies the VolumeUsage reference, not the object, so both hints share it and a change made
	 * through one shows in the other.
	 */
	public VolumeUsageHint(VolumeUsageHint other) {
		this.usageHint = other.usageHint;
		this.segmentSize = other.segmentSize;
		this.readAhead = other.readAhead;
	}

	public int getReadAhead() {
		return readAhead;
	}

	public int getSegmentSize() {
		return segmentSize;
	}

	public VolumeUsage getUsageHint() {
		return usageHint;
	}

	public void setReadAhead(int readAhead) {
		this.readAhead = readAhead;
	}

	public void setSegmentSize(int segmentSize) {
		this.segmentSize = segmentSize;
	}

	public void setUsageHint(VolumeUsage usageHint) {
		this.usageHint = usageHint;
	}

	public void xdrDecode(XDRInputStream is) throws RPCError {
		// Length-prefixed record: fields past the encoded length are left as they are,
		// and any unread trailing bytes are skipped.
		int endOfRecord = is.getInt() + is.getPosition();
		// With a length of 8, only the usage code and segmentSize are read. With a length of 0,
		// nothing is read and nothing is skipped.
		if (is.getPosition() < endOfRecord) {
			usageHint.xdrDecode(is);
		}
		if (is.getPosition() < endOfRecord) {
			segmentSize = is.getInt();
		}
		if (is.getPosition() < endOfRecord) {
			readAhead = is.getInt();
		}
		is.skip(endOfRecord - is.getPosition());
	}

	public void xdrEncode(XDROutputStream os) throws RPCError {
		int lengthPosition = os.prepareLength();
	 	usageHint.xdrEncode(os);
		os.putInt(segmentSize);
		os.putInt(readAhead);
		os.setLength(lengthPosition);
	}

}
