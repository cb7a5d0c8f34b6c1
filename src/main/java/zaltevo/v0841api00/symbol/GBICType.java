/*
 * Holds a GBIC kind as one int, with named kinds 0 to 7, and reads and writes it as a bare XDR
 * int.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class GBICType implements XDRType, SYMbolAPIConstants {
	public static final int GBIC_TYPE_NOT_PRESENT = 0;
	public static final int GBIC_TYPE_CS12_ACTIVE = 1;
	public static final int GBIC_TYPE_CS12_PASSIVE = 2;
	public static final int GBIC_TYPE_OPTICAL_LW = 3;
	public static final int GBIC_TYPE_SERIAL_MODULE = 4;
	public static final int GBIC_TYPE_OPTICAL_SW = 5;
	public static final int GBIC_TYPE_OPTICAL_LW_LX_SINGLE_MODE = 6;
	public static final int GBIC_TYPE_OPTICAL_SW_SX = 7;
	/**
	 * The default 0 equals GBIC_TYPE_NOT_PRESENT, so an unset instance carries that kind; values
	 * outside 0 to 7 are stored unchecked.
	 */
	private int value;
	public GBICType() {
	}
	public GBICType(int arg) {
		value = arg;
	}
	public GBICType(GBICType arg) {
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
