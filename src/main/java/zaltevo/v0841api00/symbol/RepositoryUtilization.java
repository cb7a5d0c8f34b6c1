/*
 * Pairs a repository usage figure with the SnapshotRef it belongs to and moves both as one
 * length-prefixed XDR record. RepositoryUtilizationList decodes a sequence of these.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RepositoryUtilization implements XDRType, SYMbolAPIConstants {
	
	private long repositoryUsage;
	private SnapshotRef snapRef;
	
	public RepositoryUtilization() {
		super();
		snapRef = new SnapshotRef();
	}

	/**
	 * Shares the source's SnapshotRef rather than copying it.
	 */
	public RepositoryUtilization(RepositoryUtilization r) {
		this.repositoryUsage = r.repositoryUsage;
		this.snapRef = r.snapRef;
	}

	public long getRepositoryUsage() {
		return repositoryUsage;
	}

	public SnapshotRef getSnapRef() {
		return snapRef;
	}

	public void setRepositoryUsage(long repositoryUsage) {
		this.repositoryUsage = repositoryUsage;
	}

	public void setSnapRef(SnapshotRef snapRef) {
		this.snapRef = snapRef;
	}

	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrDecode(jrpc.XDRInputStream)
	 */
	public void xdrDecode(XDRInputStream is) throws RPCError {
		// The end is measured from just after the length word, so a length of 0 decodes nothing
		// and leaves the usage at 0.
		int end = is.getInt() + is.getPosition();
		
		if ( is.getPosition() < end ) 
			repositoryUsage = is.getLong();
		// Reached only if the record goes past the usage long. A record holding just that long
		// leaves snapRef at its default.
		if ( is.getPosition() < end )
			snapRef.xdrDecode(is);

		is.skip(end - is.getPosition());
	}
	
	/* (non-Javadoc)
	 * @see jrpc.XDRType#xdrEncode(jrpc.XDROutputStream)
	 */
	public void xdrEncode(XDROutputStream os) throws RPCError {
		int start = os.prepareLength();  // possible enhanced protocol extensions space

		os.putLong(repositoryUsage);
		// Written after the usage long, in the same order xdrDecode reads them.
		snapRef.xdrEncode(os);
		
		os.setLength(start);
	}

}
