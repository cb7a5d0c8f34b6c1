/*
 * Holds one RemoteVolRef and moves it as a length-prefixed XDR record. xdrDecode reads the length
 * word to know where the record stops, then skips whatever follows the reference.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RemoteVolNoLUN implements XDRType, SYMbolAPIConstants {
	
	private RemoteVolRef remoteVolume;

	public RemoteVolNoLUN() {
		super();
		remoteVolume = new RemoteVolRef();
	}

	/**
	 * Shares, rather than copies, the source's RemoteVolRef, so the two objects stay linked.
	 */
	public RemoteVolNoLUN(RemoteVolNoLUN f) {
		this.remoteVolume = f.remoteVolume;
	}
	
	public RemoteVolRef getRemoteVolume() {
		return remoteVolume;
	}

	public void setRemoteVolume(RemoteVolRef remoteVolume) {
		this.remoteVolume = remoteVolume;
	}

	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrDecode(jrpc.XDRInputStream)
	 */
	public void xdrDecode(XDRInputStream is) throws RPCError {
		// Position 40 with length 12 gives an end of 52. If the length is 0, the guard below skips
		// decoding and the default reference stays.
		int end = is.getInt() + is.getPosition();
				
		if (is.getPosition() < end)
			remoteVolume.xdrDecode(is);

		// The skip size is whatever the reference left unread, and it is 0 when the reference
		// filled the record exactly.
		is.skip(end - is.getPosition());
	}
	
	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrEncode(jrpc.XDROutputStream)
	 */
	public void xdrEncode(XDROutputStream os) throws RPCError {
		int start = os.prepareLength();  // possible enhanced protocol extensions space

		remoteVolume.xdrEncode(os);

		os.setLength(start);
	}

}
