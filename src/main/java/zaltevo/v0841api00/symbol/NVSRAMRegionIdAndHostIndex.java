/*
 * Combines an NVSRAMRegionId with an int host index and converts both to and from XDR behind a
 * byte-count prefix, region id first.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * SYMbol structure that contains an identifier for a region of
 * NVSRAM and a host index.
 */
public class NVSRAMRegionIdAndHostIndex implements XDRType, SYMbolAPIConstants {

	private NVSRAMRegionId regionId = new NVSRAMRegionId();
	private int hostIndex;

	public NVSRAMRegionIdAndHostIndex() {
	}

	/**
	 * Shares the region id object with source, so setValue on either copy's id changes both.
	 */
	public NVSRAMRegionIdAndHostIndex(NVSRAMRegionIdAndHostIndex source) {
		this.regionId = source.regionId;
		this.hostIndex = source.hostIndex;
	}

	public int getHostIndex() {
		return hostIndex;
	}

	public NVSRAMRegionId getRegionId() {
		return regionId;
	}

	public void setHostIndex(int argHostIndex) {
		this.hostIndex = argHostIndex;
	}

	public void setRegionId(NVSRAMRegionId argRegionId) {
		this.regionId = argRegionId;
	}

	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		int nbytes = xdr.getInt();
		int start = xdr.getPosition();
		int end = start + nbytes;
		if (xdr.getPosition() < end) {
			regionId.xdrDecode(xdr);
		}
		// Read only if bytes remain after the region id; a span holding only the id leaves
		// hostIndex unchanged.
		if (xdr.getPosition() < end) {
			hostIndex = xdr.getInt();
		}
		// Skips any bytes beyond the two known fields, keeping the stream aligned to start plus
		// nbytes.
		xdr.skip(end - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int start = xdr.prepareLength();
		regionId.xdrEncode(xdr);
		xdr.putInt(hostIndex);
		xdr.setLength(start);
	}
}
