/*
 * Pairs a LegacyVolRef with a RepositoryFullPolicy, encoded as a length-prefixed XDR block.
 * Encoding hands each part to its own xdrEncode in order. Decoding fills them in place in that
 * same order, stops at the block end, and skips any trailing bytes.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FullRepository implements XDRType, SYMbolAPIConstants {
	private LegacyVolRef repositoryVolume = new LegacyVolRef();
	private RepositoryFullPolicy fullPolicy = new RepositoryFullPolicy();
	public FullRepository() {
	}
	/**
	 * Shares both nested objects with arg rather than copying them.
	 */
	public FullRepository(FullRepository arg) {
		repositoryVolume = arg.repositoryVolume;
		fullPolicy = arg.fullPolicy;
	}
	public RepositoryFullPolicy getFullPolicy() {
		return fullPolicy;
	}
	public LegacyVolRef getRepositoryVolume() {
		return repositoryVolume;
	}
	public void setFullPolicy(RepositoryFullPolicy fullPolicy) {
		this.fullPolicy = fullPolicy;
	}
	public void setRepositoryVolume(LegacyVolRef repositoryVolume) {
		this.repositoryVolume = repositoryVolume;
	}
	public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        int xdrLength = xdrs.getInt();
        xdrLength += xdrs.getPosition();
        if (xdrs.getPosition() < xdrLength) {
            repositoryVolume.xdrDecode(xdrs);
        }
        // If the block held only the volume, fullPolicy keeps its prior state.
        if (xdrs.getPosition() < xdrLength) {
            fullPolicy.xdrDecode(xdrs);
        }
        xdrs.skip(xdrLength - xdrs.getPosition());
	}
	public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        int xdrLengthArg = xdrs.prepareLength();
        repositoryVolume.xdrEncode(xdrs);
        fullPolicy.xdrEncode(xdrs);
        xdrs.setLength(xdrLengthArg);
	}
}
