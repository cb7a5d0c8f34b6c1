/*
 * Pairs a volume reference with an integer segment size in one length-prefixed record, the
 * reference written and read before the integer.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeSegmentSizingDescriptor
		implements XDRType, SYMbolAPIConstants {
	private AbstractVolRef volumeRef = new AbstractVolRef();
	/**
	 * Zero for a new object, and left unchanged when a decoded record ends before it.
	 */
	private int newSegmentSize;

	/**
	 * Copies the integer but shares the reference object with the source.
	 */
	public VolumeSegmentSizingDescriptor(VolumeSegmentSizingDescriptor obj) {
		this.volumeRef = obj.volumeRef;
		this.newSegmentSize = obj.newSegmentSize;
	}

	public VolumeSegmentSizingDescriptor() {
	}

	public int getNewSegmentSize() {
		return newSegmentSize;
	}

	public AbstractVolRef getVolumeRef() {
		return volumeRef;
	}

	public void setNewSegmentSize(int newSegmentSize) {
		this.newSegmentSize = newSegmentSize;
	}

	public void setVolumeRef(AbstractVolRef volumeRef) {
		this.volumeRef = volumeRef;
	}

	public void xdrDecode(XDRInputStream xdr)
			throws RPCError {
		int maximum = 0; // end position of this record
		int len = xdr.getInt(); // # bytes in this record
		maximum = xdr.getPosition() + len;

		if (xdr.getPosition() < maximum) {
			volumeRef.xdrDecode(xdr);
		}

		if (xdr.getPosition() < maximum) {
			newSegmentSize = xdr.getInt();
		}
		// Skips bytes after the integer, e.g. 4 when the record ends at 140 and decoding stopped
		// at 136.
		xdr.skip(maximum - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int offsetBeforeLength = xdr.prepareLength();

		volumeRef.xdrEncode(xdr);

		xdr.putInt(newSegmentSize);

		xdr.setLength(offsetBeforeLength);
	}

}
