/*
 * Holds a region id, offset, byte payload and host index, and moves them over XDR as one
 * length-prefixed record with the fields in that fixed order.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class HostSpecificNVSRAMUpdateDescriptor implements XDRType, SYMbolAPIConstants {
	private NVSRAMRegionId	regionId;

	private int				offset;

	private byte[]			regionData;

	private int				hostIndex;


	public HostSpecificNVSRAMUpdateDescriptor() {
		regionId = new NVSRAMRegionId();
	}


	/**
	 * Shallow copy: regionId and the regionData array are shared with the source.
	 */
	public HostSpecificNVSRAMUpdateDescriptor(HostSpecificNVSRAMUpdateDescriptor o) {
		regionId = o.regionId;
		offset = o.offset;
		regionData = o.regionData;
		hostIndex = o.hostIndex;
	}


	public int getHostIndex() {
		return hostIndex;
	}


	public int getOffset() {
		return offset;
	}


	public byte[] getRegionData() {
		return regionData;
	}


	public NVSRAMRegionId getRegionId() {
		return regionId;
	}


	public void setHostIndex(int hostIndex) {
		this.hostIndex = hostIndex;
	}


	public void setOffset(int offset) {
		this.offset = offset;
	}


	public void setRegionData(byte[] regionData) {
		this.regionData = regionData;
	}


	public void setRegionId(NVSRAMRegionId regionId) {
		this.regionId = regionId;
	}


	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		int sLen = xdr.getInt();
		// iEnd is an absolute position; e.g. sLen 16 read when the position is then 40 gives iEnd
		// 56, and each field below is read only while the position is before 56, so a shorter
		// record leaves later fields unchanged.
		int iEnd = sLen + xdr.getPosition();
		if (xdr.getPosition() < iEnd) {
			regionId.xdrDecode(xdr);
		}
		if (xdr.getPosition() < iEnd) {
			offset = xdr.getInt();
		}
		if (xdr.getPosition() < iEnd) {
			regionData = xdr.getVariableOpaque();
		}
		if (xdr.getPosition() < iEnd) {
			hostIndex = xdr.getInt();
		}
		xdr.skip(iEnd - xdr.getPosition());
	}


	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		// The marker from prepareLength is handed to setLength after the four fields, giving
		// xdrDecode the length prefix it reads first.
		int sLen = xdr.prepareLength();
		regionId.xdrEncode(xdr);
		xdr.putInt(offset);
		xdr.putVariableOpaque(regionData);
		xdr.putInt(hostIndex);
		xdr.setLength(sLen);
	}
}
