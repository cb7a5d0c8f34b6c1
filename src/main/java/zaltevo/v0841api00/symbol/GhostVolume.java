/*
 * Records a ghost volume's world wide name, its GhostVolRef and two reserved fields, serialized as
 * a length-prefixed XDR block. Fields are written in declaration order and read back in that
 * order. Each read happens only while bytes remain in the block, and any unread tail is skipped.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class GhostVolume implements XDRType, SYMbolAPIConstants {
	private byte[] worldWideName;
	private GhostVolRef volumeRef = new GhostVolRef();
	private byte[] reserved1;
	private byte[] reserved2;
	public GhostVolume() {
	}
	/**
	 * Shares the byte arrays and volumeRef with arg.
	 */
	public GhostVolume(GhostVolume arg) {
		worldWideName = arg.worldWideName;
		volumeRef = arg.volumeRef;
		reserved1 = arg.reserved1;
		reserved2 = arg.reserved2;
	}
	public byte[] getReserved1() {
		return reserved1;
	}
	public byte[] getReserved2() {
		return reserved2;
	}
	public GhostVolRef getVolumeRef() {
		return volumeRef;
	}
	public byte[] getWorldWideName() {
		return worldWideName;
	}
	public void setReserved1(byte[] reserved1) {
		this.reserved1 = reserved1;
	}
	public void setReserved2(byte[] reserved2) {
		this.reserved2 = reserved2;
	}
	public void setVolumeRef(GhostVolRef volumeRef) {
		this.volumeRef = volumeRef;
	}
	public void setWorldWideName(byte[] worldWideName) {
		this.worldWideName = worldWideName;
	}
	public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        int xdrLength = xdrs.getInt();
        // Example: if the length int read leaves the position at p with value L, reading stops at
        // p+L; if worldWideName and volumeRef already reach it, both reserved fields keep their
        // prior values.
        xdrLength += xdrs.getPosition();
        if (xdrs.getPosition() < xdrLength) {
            worldWideName = xdrs.getVariableOpaque();
        }
        if (xdrs.getPosition() < xdrLength) {
            volumeRef.xdrDecode(xdrs);
        }
        if (xdrs.getPosition() < xdrLength) {
            reserved1 = xdrs.getFixedOpaque(12);
        }
        if (xdrs.getPosition() < xdrLength) {
            reserved2 = xdrs.getVariableOpaque();
        }
        xdrs.skip(xdrLength - xdrs.getPosition());
	}
	public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        int xdrLengthArg = xdrs.prepareLength();
        xdrs.putVariableOpaque(worldWideName);
        volumeRef.xdrEncode(xdrs);
        // Written with a fixed length of 12, the same length decode asks for.
        xdrs.putFixedOpaque(reserved1, 12);
        xdrs.putVariableOpaque(reserved2);
        xdrs.setLength(xdrLengthArg);
	}
}
