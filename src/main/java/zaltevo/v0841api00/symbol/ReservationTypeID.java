/*
 * Wraps one reservation type code as a bare XDR int, with constants that name the codes 0 through
 * 6.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ReservationTypeID implements XDRType, SYMbolAPIConstants {
	
	/**
	 * The named codes run from 0 to 6, but setValue, the int constructor and xdrDecode accept any
	 * int, so values outside that range pass through unchanged.
	 */
	public static final int RES_TYPE_NO_RESERVATION = 0;
	public static final int RES_TYPE_WRITE_EXCL = 1;
	public static final int RES_TYPE_EXCL_ACCESS = 2;
	public static final int RES_TYPE_WRITE_EXCL_REG_ONLY = 3;
	public static final int RES_TYPE_EXCL_ACCESS_REG_ONLY = 4;
	public static final int RES_TYPE_WRITE_EXCL_ALL_REG = 5;
	public static final int RES_TYPE_EXCL_ACCESS_ALL_REG = 6;
	
	/**
	 * Defaults to 0, which is RES_TYPE_NO_RESERVATION, when the object is built with the
	 * no-argument constructor.
	 */
	private int value;

	public ReservationTypeID() {
		super();
	}

	public ReservationTypeID(int value) {
		this.value = value;
	}

	public ReservationTypeID(ReservationTypeID id) {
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
		// Reads four bytes with no length prefix, so any bound comes from the enclosing record.
		this.value = is.getInt();
	}

	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrEncode(jrpc.XDROutputStream)
	 */
	public void xdrEncode(XDROutputStream os) throws RPCError {
		os.putInt(value);
	}
}
