/*
 * Pairs a volume reference with a controller reference in one length-prefixed record, written and
 * read in that order. Decoding fills the two existing sub-objects in place, so an object built
 * with the copy constructor, which shares them, sees the decoded values too.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeOwnershipUpdateDescriptor
		implements XDRType, SYMbolAPIConstants {
	private AbstractVolRef volumeRef = new AbstractVolRef();
	private ControllerRef manager = new ControllerRef();

	public VolumeOwnershipUpdateDescriptor(VolumeOwnershipUpdateDescriptor obj) {
		this.volumeRef = obj.volumeRef;
		this.manager = obj.manager;
	}

	public VolumeOwnershipUpdateDescriptor() {
	}

	public ControllerRef getManager() {
		return manager;
	}

	public AbstractVolRef getVolumeRef() {
		return volumeRef;
	}

	public void setManager(ControllerRef manager) {
		this.manager = manager;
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
			manager.xdrDecode(xdr);
		}
		// Skips whatever the record holds past the two known parts, e.g. 8 bytes when the record
		// ends at 140 and decoding stopped at 132, so the next read starts after this record.
		xdr.skip(maximum - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int offsetBeforeLength = xdr.prepareLength();

		volumeRef.xdrEncode(xdr);

		manager.xdrEncode(xdr);

		xdr.setLength(offsetBeforeLength);
	}

}
