/*
 * Holds a timestamp, fifteen int request, block and cache counters, and a volume reference, and
 * moves them as one length-prefixed record. Encoding writes the long timestamp first, then the
 * counters in declaration order, then the nested reference. Decoding reads them back in exactly
 * that order and stops early when the record runs out. No field is derived from another inside the
 * class: the percentage and average are stored and sent as given, so keeping them consistent with
 * the totals is up to whoever fills the object.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumePerformance
		implements XDRType, SYMbolAPIConstants {
	/**
	 * Decoded with getLong and encoded with putLong, unlike every other scalar here, which are int
	 * values.
	 */
	private long time; // time performance stats were collected
	private int totalRequestsServiced; // total requests serviced
	private int totalBlocksRequested; // total number of blocks requested
	private int totalReadRequests; // total number of reads serviced
	private int totalReadBlocksRequested; // total number of blocks read
	private int totalWriteRequests; // total number of write requests serviced
	private int totalWriteBlocksRequested; // total number of blocks written
	/**
	 * Never recomputed here from the read and total counts; if 30 of 120 requests were reads, a
	 * caller who wants 25 stored has to set it.
	 */
	private int percentReadRequests; // percentage of total requests that were
										// reads
	private int averageBlocksRequested; // average number of blocks per request
	private int totalLargeReads; // total number of large reads
	private int totalLargeReadBlocksRequested; // total number of blocks read as
												// part of large reads
	private int totalLargeWrites; // total number of large writes
	private int totalLargeWriteBlocksRequested; // total number of blocks written
												// as part of large writes
	private int totalCacheReadChecks; // total number of cache read checks
	private int totalCacheReadCheckHits; // number of cache read checks that hit
	private int totalCacheWriteRequests; // number of cache write requests
	/**
	 * Last on the wire, after every counter, so a record cut short after the counters leaves this
	 * reference untouched.
	 */
	private AbstractVolRef volumeRef = new AbstractVolRef();

	/**
	 * Copies every counter by value but shares volumeRef with the source, so decoding into either
	 * object changes the reference both hold.
	 */
	public VolumePerformance(VolumePerformance obj) {
		this.time = obj.time;
		this.totalRequestsServiced = obj.totalRequestsServiced;
		this.totalBlocksRequested = obj.totalBlocksRequested;
		this.totalReadRequests = obj.totalReadRequests;
		this.totalReadBlocksRequested = obj.totalReadBlocksRequested;
		this.totalWriteRequests = obj.totalWriteRequests;
		this.totalWriteBlocksRequested = obj.totalWriteBlocksRequested;
		this.percentReadRequests = obj.percentReadRequests;
		this.averageBlocksRequested = obj.averageBlocksRequested;
		this.totalLargeReads = obj.totalLargeReads;
		this.totalLargeReadBlocksRequested = obj.totalLargeReadBlocksRequested;
		this.totalLargeWrites = obj.totalLargeWrites;
		this.totalLargeWriteBlocksRequested = obj.totalLargeWriteBlocksRequested;
		this.totalCacheReadChecks = obj.totalCacheReadChecks;
		this.totalCacheReadCheckHits = obj.totalCacheReadCheckHits;
		this.totalCacheWriteRequests = obj.totalCacheWriteRequests;
		this.volumeRef = obj.volumeRef;
	}

	public VolumePerformance() {
	}

	public int getAverageBlocksRequested() {
		return averageBlocksRequested;
	}

	public int getPercentReadRequests() {
		return percentReadRequests;
	}

	public long getTime() {
		return time;
	}

	public int getTotalBlocksRequested() {
		return totalBlocksRequested;
	}

	public int getTotalCacheReadCheckHits() {
		return totalCacheReadCheckHits;
	}

	public int getTotalCacheReadChecks() {
		return totalCacheReadChecks;
	}

	public int getTotalCacheWriteRequests() {
		return totalCacheWriteRequests;
	}

	public int getTotalLargeReadBlocksRequested() {
		return totalLargeReadBlocksRequested;
	}

	public int getTotalLargeReads() {
		return totalLargeReads;
	}

	public int getTotalLargeWriteBlocksRequested() {
		return totalLargeWriteBlocksRequested;
	}

	public int getTotalLargeWrites() {
		return totalLargeWrites;
	}

	public int getTotalReadBlocksRequested() {
		return totalReadBlocksRequested;
	}

	public int getTotalReadRequests() {
		return totalReadRequests;
	}

	public int getTotalRequestsServiced() {
		return totalRequestsServiced;
	}

	public int getTotalWriteBlocksRequested() {
		return totalWriteBlocksRequested;
	}

	public int getTotalWriteRequests() {
		return totalWriteRequests;
	}

	public AbstractVolRef getVolumeRef() {
		return volumeRef;
	}

	public void setAverageBlocksRequested(int averageBlocksRequested) {
		this.averageBlocksRequested = averageBlocksRequested;
	}

	/**
	 * Accepts any int; no 0 to 100 range check is made.
	 */
	public void setPercentReadRequests(int percentReadRequests) {
		this.percentReadRequests = percentReadRequests;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTotalBlocksRequested(int totalBlocksRequested) {
		this.totalBlocksRequested = totalBlocksRequested;
	}

	public void setTotalCacheReadCheckHits(int totalCacheReadCheckHits) {
		this.totalCacheReadCheckHits = totalCacheReadCheckHits;
	}

	public void setTotalCacheReadChecks(int totalCacheReadChecks) {
		this.totalCacheReadChecks = totalCacheReadChecks;
	}

	public void setTotalCacheWriteRequests(int totalCacheWriteRequests) {
		this.totalCacheWriteRequests = totalCacheWriteRequests;
	}

	public void setTotalLargeReadBlocksRequested(int totalLargeReadBlocksRequested) {
		this.totalLargeReadBlocksRequested = totalLargeReadBlocksRequested;
	}

	public void setTotalLargeReads(int totalLargeReads) {
		this.totalLargeReads = totalLargeReads;
	}

	public void setTotalLargeWriteBlocksRequested(int totalLargeWriteBlocksRequested) {
		this.totalLargeWriteBlocksRequested = totalLargeWriteBlocksRequested;
	}

	public void setTotalLargeWrites(int totalLargeWrites) {
		this.totalLargeWrites = totalLargeWrites;
	}

	public void setTotalReadBlocksRequested(int totalReadBlocksRequested) {
		this.totalReadBlocksRequested = totalReadBlocksRequested;
	}

	public void setTotalReadRequests(int totalReadRequests) {
		this.totalReadRequests = totalReadRequests;
	}

	public void setTotalRequestsServiced(int totalRequestsServiced) {
		this.totalRequestsServiced = totalRequestsServiced;
	}

	public void setTotalWriteBlocksRequested(int totalWriteBlocksRequested) {
		this.totalWriteBlocksRequested = totalWriteBlocksRequested;
	}

	public void setTotalWriteRequests(int totalWriteRequests) {
		this.totalWriteRequests = totalWriteRequests;
	}

	public void setVolumeRef(AbstractVolRef volumeRef) {
		this.volumeRef = volumeRef;
	}

	public void xdrDecode(XDRInputStream xdr)
			throws RPCError {
		int maximum = 0; // end position of this record
		int len = xdr.getInt(); // # bytes in this record
		// With the position at 100 after the length and a length of 80, the record ends at 100 +
		// 80 = 180, and every later check compares against 180.
		maximum = xdr.getPosition() + len;

		// Each guard lets a shorter record decode: if the record ends right after
		// totalReadRequests, the remaining counters and volumeRef keep the values they had before
		// the call.
		if (xdr.getPosition() < maximum) {
			time = xdr.getLong();
		}

		if (xdr.getPosition() < maximum) {
			totalRequestsServiced = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalBlocksRequested = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalReadRequests = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalReadBlocksRequested = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalWriteRequests = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalWriteBlocksRequested = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			percentReadRequests = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			averageBlocksRequested = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalLargeReads = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalLargeReadBlocksRequested = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalLargeWrites = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalLargeWriteBlocksRequested = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalCacheReadChecks = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalCacheReadCheckHits = xdr.getInt();
		}

		if (xdr.getPosition() < maximum) {
			totalCacheWriteRequests = xdr.getInt();
		}

		// Decoded in place into the existing object rather than into a new one.
		if (xdr.getPosition() < maximum) {
			volumeRef.xdrDecode(xdr);
		}
		// Moves past bytes after the last known field; with the end at 180 and the position at 172
		// it skips 8, so a caller reading the next record starts at 180.
		xdr.skip(maximum - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		// The offset returned here is handed back to setLength after all fields are written, so
		// the length the decoder reads first covers exactly these fields.
		int offsetBeforeLength = xdr.prepareLength();

		// The order of writes must stay identical to the read order in xdrDecode, or each later
		// field is read into the wrong member.
		xdr.putLong(time);

		xdr.putInt(totalRequestsServiced);

		xdr.putInt(totalBlocksRequested);

		xdr.putInt(totalReadRequests);

		xdr.putInt(totalReadBlocksRequested);

		xdr.putInt(totalWriteRequests);

		xdr.putInt(totalWriteBlocksRequested);

		xdr.putInt(percentReadRequests);

		xdr.putInt(averageBlocksRequested);

		xdr.putInt(totalLargeReads);

		xdr.putInt(totalLargeReadBlocksRequested);

		xdr.putInt(totalLargeWrites);

		xdr.putInt(totalLargeWriteBlocksRequested);

		xdr.putInt(totalCacheReadChecks);

		xdr.putInt(totalCacheReadCheckHits);

		xdr.putInt(totalCacheWriteRequests);

		// volumeRef must not be null here, since its own encode is called on it; it is written
		// last to mirror decode.
		volumeRef.xdrEncode(xdr);

		xdr.setLength(offsetBeforeLength);
	}

}
