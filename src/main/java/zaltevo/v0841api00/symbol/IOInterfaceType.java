/*
 * A single int code naming an I/O interface kind, sent over XDR as one plain int with no wrapper
 * or length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class IOInterfaceType implements XDRType, SYMbolAPIConstants {
	public static final int	IO_IF_SCSI	= 1;

	public static final int	IO_IF_FC	= 2;

	/**
	 * Not checked against the constants; the no-argument default 0 matches neither IO_IF_SCSI nor
	 * IO_IF_FC.
	 */
	private int value;


	public IOInterfaceType() {}


	public IOInterfaceType(int value) {
		this.value = value;
	}


	public IOInterfaceType(IOInterfaceType o) {
		value = o.value;
	}


	public int getValue() {
		return value;
	}


	public void setValue(int value) {
		this.value = value;
	}


	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		value = xdr.getInt();
	}


	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		xdr.putInt(value);
	}
}
