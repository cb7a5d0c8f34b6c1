/*
 * Holds a GBIC status code as one int, with named codes 1 to 4, and codes it as a single XDR int
 * without a length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class GBICStatus implements XDRType, SYMbolAPIConstants {
	public static final int GBIC_STAT_OPTIMAL = 1;
	public static final int GBIC_STAT_FAILED = 2;
	public static final int GBIC_STAT_REMOVED = 3;
	public static final int GBIC_STAT_UNKNOWN = 4;
	/**
	 * The setter and the int constructor take any value, and the default 0 lies outside the named
	 * 1 to 4 range.
	 */
	private int value;
	public GBICStatus() {
	}
	public GBICStatus(int arg) {
		value = arg;
	}
	public GBICStatus(GBICStatus arg) {
		value = arg.value;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public void xdrDecode(XDRInputStream xdrs) throws RPCError {
		value = xdrs.getInt();
	}
	public void xdrEncode(XDROutputStream xdrs) throws RPCError {
		xdrs.putInt(value);
	}
}
