/*
 * Pairs a volume group reference with a RAID level in one length-prefixed record, the reference
 * first on the wire and the level second, each a nested record that encodes and decodes itself.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeRAIDMigrationDescriptor
		implements XDRType, SYMbolAPIConstants {
	private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
	private RAIDLevel newRaidLevel = new RAIDLevel();

	/**
	 * Shares both nested objects with the source, so decoding into one object changes the values
	 * the other sees.
	 */
	public VolumeRAIDMigrationDescriptor(VolumeRAIDMigrationDescriptor obj) {
		this.volumeGroupRef = obj.volumeGroupRef;
		this.newRaidLevel = obj.newRaidLevel;
	}

	public VolumeRAIDMigrationDescriptor() {
	}

	public RAIDLevel getNewRaidLevel() {
		return newRaidLevel;
	}

	public VolumeGroupRef getVolumeGroupRef() {
		return volumeGroupRef;
	}

	public void setNewRaidLevel(RAIDLevel newRaidLevel) {
		this.newRaidLevel = newRaidLevel;
	}

	public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
		this.volumeGroupRef = volumeGroupRef;
	}

	public void xdrDecode(XDRInputStream xdr)
			throws RPCError {
		int maximum = 0; // end position of this record
		int len = xdr.getInt(); // # bytes in this record
		maximum = xdr.getPosition() + len;

		if (xdr.getPosition() < maximum) {
			volumeGroupRef.xdrDecode(xdr);
		}

		// Read only if the group reference left room; otherwise newRaidLevel keeps its earlier
		// contents.
		if (xdr.getPosition() < maximum) {
			newRaidLevel.xdrDecode(xdr);
		}
		xdr.skip(maximum - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int offsetBeforeLength = xdr.prepareLength();

		volumeGroupRef.xdrEncode(xdr);

		newRaidLevel.xdrEncode(xdr);

		xdr.setLength(offsetBeforeLength);
	}

}
