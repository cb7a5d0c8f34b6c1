/*
 * Holds a GBIC port number as an int, with constants for ports 1 and 2, and moves it as a single
 * unprefixed XDR int.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class GBICPort implements XDRType, SYMbolAPIConstants {
	public static final int GBIC_PORT_1 = 1;
	public static final int GBIC_PORT_2 = 2;
	/**
	 * Not range-checked, and the default 0 is named by neither constant.
	 */
	private int value;
	public GBICPort() {
	}
	public GBICPort(int arg) {
		value = arg;
	}
	public GBICPort(GBICPort arg) {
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
