/*
 * Carries a firmware image piece, version bytes, an offset and a total size, and converts them to
 * and from an XDR block with a length prefix. Encoding writes the fields in a fixed order.
 * Decoding reads them in that order, stops at the block end, leaves any unread fields as they
 * were, and skips trailing bytes it does not know. Encode and decode must list the fields in the
 * same order, because position alone ties each value to its field.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants {
	private byte[] firmwareChunkImage;
	private byte[] firmwareVersion;
	private int offset;
	private int totalSize;
	public FirmwareUpdateDescriptor() {
	}
	/**
	 * Copies references, so both byte arrays stay shared with arg.
	 */
	public FirmwareUpdateDescriptor(FirmwareUpdateDescriptor arg) {
		firmwareChunkImage = arg.firmwareChunkImage;
		firmwareVersion = arg.firmwareVersion;
		offset = arg.offset;
		totalSize = arg.totalSize;
	}
	public byte[] getFirmwareChunkImage() {
		return firmwareChunkImage;
	}
	public byte[] getFirmwareVersion() {
		return firmwareVersion;
	}
	public int getOffset() {
		return offset;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setFirmwareChunkImage(byte[] firmwareChunkImage) {
		this.firmwareChunkImage = firmwareChunkImage;
	}
	public void setFirmwareVersion(byte[] firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        int xdrLength = xdrs.getInt();
        xdrLength += xdrs.getPosition();
        if (xdrs.getPosition() < xdrLength) {
            firmwareChunkImage = xdrs.getVariableOpaque(32768);
        }
        if (xdrs.getPosition() < xdrLength) {
            firmwareVersion = xdrs.getVariableOpaque();
        }
        if (xdrs.getPosition() < xdrLength) {
            offset = xdrs.getInt();
        }
        if (xdrs.getPosition() < xdrLength) {
            totalSize = xdrs.getInt();
        }
        xdrs.skip(xdrLength - xdrs.getPosition());
	}
	public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        int xdrLengthArg = xdrs.prepareLength();
        // Uses the same 32768 bound that xdrDecode passes to getVariableOpaque for this field.
        xdrs.putVariableOpaque(firmwareChunkImage, 32768);
        xdrs.putVariableOpaque(firmwareVersion);
        xdrs.putInt(offset);
        xdrs.putInt(totalSize);
        xdrs.setLength(xdrLengthArg);
	}
}
