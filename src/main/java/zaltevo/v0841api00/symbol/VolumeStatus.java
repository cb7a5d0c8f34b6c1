/*
 * Holds a volume status code as one int, read from and written to an XDR stream as a single
 * four-byte integer with no length prefix or range check.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeStatus implements XDRType, SYMbolAPIConstants {
	public static final int VOL_STATUS_OPTIMAL = 0x00000001;
	public static final int VOL_STATUS_DEGRADED = 0x00000002;
	public static final int VOL_STATUS_FAILED = 0x00000003;
	public static final int VOL_STATUS_IMPAIRED = 0x00000004;
	
	private int value;
	
	/**
	 * Leaves value at 0, which matches none of the VOL_STATUS constants, until setValue or
	 * xdrDecode sets it.
	 */
	public VolumeStatus() {
	}

	public VolumeStatus(int value) {
		this.value = value;
	}

	public VolumeStatus(VolumeStatus other) {
		this.value = other.value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void xdrDecode(XDRInputStream is) throws RPCError {
		value = is.getInt();
	}

	public void xdrEncode(XDROutputStream os) throws RPCError {
		os.putInt(value);
	}
}
