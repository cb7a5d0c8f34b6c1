/*
 * Wraps the int that selects which parent arm GBICParentTypeData codes, written and read as a bare
 * XDR int with no length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class GBICParentType implements XDRType, SYMbolAPIConstants {
	public static final int GBIC_PARENT_TYPE_ESM = 1;
	public static final int GBIC_PARENT_TYPE_MINIHUB = 2;
	public static final int GBIC_PARENT_TYPE_CONTROLLER = 3;
	/**
	 * Any int is accepted unchecked, and the default 0 matches none of the three constants above.
	 */
	private int value;
	public GBICParentType() {
	}
	public GBICParentType(int arg) {
		value = arg;
	}
	public GBICParentType(GBICParentType arg) {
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
