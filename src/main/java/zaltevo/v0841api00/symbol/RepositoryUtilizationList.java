/*
 * Holds a return code and an array of RepositoryUtilization entries and moves them as one
 * length-prefixed XDR record. The array is sent as a count followed by that many entries.
 * xdrDecode uses the record length to stop early on a short record and to skip trailing bytes.
 */
package zaltevo.v0841api00.symbol;

import java.util.ArrayList;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RepositoryUtilizationList implements XDRType, SYMbolAPIConstants {
	
	private ReturnCode retCode;
	/**
	 * Null until decoded or set, and it stays null if the record ends after the return code.
	 */
	private RepositoryUtilization[] utilization;
	
	public RepositoryUtilizationList() {
		super();
		retCode = new ReturnCode();
	}

	public RepositoryUtilizationList(RepositoryUtilizationList rl) {
		this.retCode = rl.retCode;
		this.utilization = rl.utilization;
	}

	public ReturnCode getRetCode() {
		return retCode;
	}

	public RepositoryUtilization[] getUtilization() {
		return utilization;
	}

	public void setRetCode(ReturnCode retCode) {
		this.retCode = retCode;
	}

	public void setUtilization(RepositoryUtilization[] utilization) {
		this.utilization = utilization;
	}

	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrDecode(jrpc.XDRInputStream)
	 */
	public void xdrDecode(XDRInputStream is) throws RPCError {
		int end = is.getInt() + is.getPosition();
		
		if ( is.getPosition() < end ) 
			retCode.xdrDecode(is);
		
		if ( is.getPosition() < end ) {
			int length = is.getInt();
			
			ArrayList list = new ArrayList();
			
			// Stops at the count or at the record end, whichever comes first. If the record ends
			// after 3 entries, a count of 5 gives a 3-element array.
			for (int i = 0; i < length && is.getPosition() < end; i++) {
				RepositoryUtilization item = new RepositoryUtilization();
				item.xdrDecode(is);
				list.add(item);
			}
			
			utilization = (RepositoryUtilization[]) list.toArray(new RepositoryUtilization[list.size()]);
		}

		is.skip(end - is.getPosition());
	}
	
	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrEncode(jrpc.XDROutputStream)
	 */
	public void xdrEncode(XDROutputStream os) throws RPCError {
		int start = os.prepareLength();  // possible enhanced protocol extensions space

		retCode.xdrEncode(os);
		
		// A null array is sent as a count of 0, which decodes back to an empty array rather than
		// null.
		int length = utilization == null ? 0 : utilization.length;
		os.putInt(length);
			
		for (int i = 0; i < length; i++)
			utilization[i].xdrEncode(os);

		os.setLength(start);
	}

}
