/*
 * Holds a volume usage code as one int that crosses an XDR stream as a single four-byte integer;
 * VolumeUsageHint encodes it as the first field of its record.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeUsage implements XDRType, SYMbolAPIConstants {
	public static final int VOL_USAGE_MULTIMEDIA = 0x00000001;
	public static final int VOL_USAGE_TRANSACTIONAL = 0x00000002;
	public static final int VOL_USAGE_FILESYSTEM = 0x00000003;
	/**
	 * Equals the number of VOL_USAGE codes above; value is stored and encoded without being
	 * checked against it or them.
	 */
	public static final int NUMBER_USAGE_HINTS = 3;
	
	private int value;
	
	public VolumeUsage() {
	}

	public VolumeUsage(int value) {
		this.value = value;
	}

	public VolumeUsage(VolumeUsage other) {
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
