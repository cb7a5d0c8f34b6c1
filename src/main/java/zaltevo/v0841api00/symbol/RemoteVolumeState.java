/*
 * Wraps one remote-volume state code and reads or writes it as a bare XDR int with no length
 * prefix. It is therefore decoded inline inside an enclosing record such as RemoteVolume's.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RemoteVolumeState implements XDRType, SYMbolAPIConstants {
	
	public final static int REMOTE_VOL_OPTIMAL = 0;
	public final static int REMOTE_VOL_NO_LUN = 1;
	public final static int REMOTE_VOL_NO_ARRAY = 2;
	public final static int REMOTE_VOL_NO_FABRIC = 3;
	public final static int REMOTE_VOL_INITIALIZING = 4;
	public final static int REMOTE_VOL_WWN_CHANGE_FAILED = 5;
	
	/**
	 * Defaults to 0, which is REMOTE_VOL_OPTIMAL. Neither the setter nor xdrDecode checks the
	 * value against the constants.
	 */
	private int value;
	
	public RemoteVolumeState() {
		super();
	}

	public RemoteVolumeState(int value) {
		this.value = value;
	}
	
	public RemoteVolumeState(RemoteVolumeState s) {
		this.value = s.value;
	}
	
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrDecode(jrpc.XDRInputStream)
	 */
	public void xdrDecode(XDRInputStream is) throws RPCError {
		// Consumes exactly four bytes, and the enclosing record's length check decides whether
		// this runs at all.
		value = is.getInt();
	}
	
	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrEncode(jrpc.XDROutputStream)
	 */
	public void xdrEncode(XDROutputStream os) throws RPCError {
		os.putInt(value);
	}

}
