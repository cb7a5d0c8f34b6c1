/*
 * Carries a volume reference and a set of new media-scan parameters as one length-prefixed record,
 * written and read back in that order. Both parts are nested records that encode and decode
 * themselves. The copy constructor shares both parts with the source object instead of duplicating
 * them.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeMediaScanParamsUpdateDescriptor
		implements XDRType, SYMbolAPIConstants {
	private AbstractVolRef volumeRef = new AbstractVolRef();
	private VolumeMediaScanParams newParams = new VolumeMediaScanParams();

	public VolumeMediaScanParamsUpdateDescriptor(
			VolumeMediaScanParamsUpdateDescriptor obj) {
		this.volumeRef = obj.volumeRef;
		this.newParams = obj.newParams;
	}

	public VolumeMediaScanParamsUpdateDescriptor() {
	}

	public VolumeMediaScanParams getNewParams() {
		return newParams;
	}

	public AbstractVolRef getVolumeRef() {
		return volumeRef;
	}

	public void setNewParams(VolumeMediaScanParams newParams) {
		this.newParams = newParams;
	}

	public void setVolumeRef(AbstractVolRef volumeRef) {
		this.volumeRef = volumeRef;
	}

	public void xdrDecode(XDRInputStream xdr)
			throws RPCError {
		int maximum = 0; // end position of this record
		int len = xdr.getInt(); // # bytes in this record
		maximum = xdr.getPosition() + len;

		// Each part is decoded only while the record still has bytes left, so a record that ends
		// early leaves the later part as it was before the call.
		if (xdr.getPosition() < maximum) {
			volumeRef.xdrDecode(xdr);
		}

		if (xdr.getPosition() < maximum) {
			newParams.xdrDecode(xdr);
		}
		xdr.skip(maximum - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int offsetBeforeLength = xdr.prepareLength();

		volumeRef.xdrEncode(xdr);

		newParams.xdrEncode(xdr);

		xdr.setLength(offsetBeforeLength);
	}

}
