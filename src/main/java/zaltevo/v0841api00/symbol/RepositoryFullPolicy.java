package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RepositoryFullPolicy implements XDRType, SYMbolAPIConstants {

	/** A repository full condition causes writes to the source volume(s) and snapshot write(s) to fail */
	public final static int REPFULLPOLICY_FAILWRITES = 1;
	
	/** A repository full condition fails the associated snapshot and thus allowing subsequent writes to succeed */
	public final static int REPFULLPOLICY_FAILSNAP	= 2;
	
	private int value;
	
	public RepositoryFullPolicy() {
		super();
	}

	public RepositoryFullPolicy(int value) {
		this.value = value;
	}
	
	public RepositoryFullPolicy(RepositoryFullPolicy p) {
		this.value = p.value;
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
		value = is.getInt();
	}
	
	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrEncode(jrpc.XDROutputStream)
	 */
	public void xdrEncode(XDROutputStream os) throws RPCError {
		os.putInt(value);
	}

}
