/*
 * A single int code for interface speed, sent over XDR as one plain int.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class InterfaceSpeed implements XDRType, SYMbolAPIConstants {
	/**
	 * Codes start at 1, so the default 0 from the no-argument constructor is none of these, not
	 * even SPEED_UNKNOWN.
	 */
	public static final int	SPEED_UNKNOWN	= 1;

	public static final int	SPEED_1GIG		= 2;

	public static final int	SPEED_2GIG		= 3;

	public static final int	SPEED_4GIG		= 4;

	public static final int	SPEED_10GIG		= 5;

	private int value;


	public InterfaceSpeed() {}


	public InterfaceSpeed(int value) {
		this.value = value;
	}


	public InterfaceSpeed(InterfaceSpeed o) {
		value = o.value;
	}


	public int getValue() {
		return value;
	}


	public void setValue(int value) {
		this.value = value;
	}


	/**
	 * Any int is accepted; nothing checks it against the constants.
	 */
	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		value = xdr.getInt();
	}


	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		xdr.putInt(value);
	}
}
