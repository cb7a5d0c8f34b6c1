/*
 * Wraps one reserved-port code as a bare XDR int. Its constants name two negative codes and four
 * port codes from 0 to 3.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ReservedPortID implements XDRType, SYMbolAPIConstants {
	
	/**
	 * The negative codes are markers rather than ports, and they travel as ordinary signed ints.
	 */
	public static final int RES_PORT_NONE = -2;
	public static final int RES_PORT_ALL = -1;
	public static final int RES_PORT_A0 = 0;
	public static final int RES_PORT_A1 = 1;
	public static final int RES_PORT_B0 = 2;
	public static final int RES_PORT_B1 = 3;

	/**
	 * The no-argument constructor leaves this at 0, which is RES_PORT_A0 and not RES_PORT_NONE.
	 */
	private int value;

	public ReservedPortID() {
		super();
	}

	public ReservedPortID(int value) {
		this.value = value;
	}

	public ReservedPortID(ReservedPortID id) {
		this.value = id.value;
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
		// Reads four bytes with no bounds check on the value.
		this.value = is.getInt();
	}

	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrEncode(jrpc.XDROutputStream)
	 */
	public void xdrEncode(XDROutputStream os) throws RPCError {
		os.putInt(value);
	}
}
