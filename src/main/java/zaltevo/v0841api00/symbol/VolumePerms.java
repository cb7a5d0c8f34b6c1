/*
 * Holds ten boolean flags and moves them as one length-prefixed record, each flag written and read
 * in declaration order, from mapToLUN through writable. Decoding sets only the flags the record
 * has room for, so a short record leaves the rest unchanged, and it skips any trailing bytes
 * beyond the tenth flag.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumePerms
		implements XDRType, SYMbolAPIConstants {
	private boolean mapToLUN; // create mappings to LUNs
	private boolean snapShot; // create snapshot volumes
	private boolean format; // reformat volume
	private boolean reconfigure; // reconfigure volume
	private boolean mirrorPrimary; // mirror volume (primary)
	private boolean mirrorSecondary; // mirror volume (secondary)
	/**
	 * These two carry no comment of their own; on the wire they sit seventh and eighth, between
	 * mirrorSecondary and readable.
	 */
	private boolean copySource;
	private boolean copyTarget;
	private boolean readable; // read I/O allowed
	private boolean writable; // write I/O allowed

	/**
	 * Every field is a primitive, so the copy is fully independent of the source.
	 */
	public VolumePerms(VolumePerms obj) {
		this.mapToLUN = obj.mapToLUN;
		this.snapShot = obj.snapShot;
		this.format = obj.format;
		this.reconfigure = obj.reconfigure;
		this.mirrorPrimary = obj.mirrorPrimary;
		this.mirrorSecondary = obj.mirrorSecondary;
		this.copySource = obj.copySource;
		this.copyTarget = obj.copyTarget;
		this.readable = obj.readable;
		this.writable = obj.writable;
	}

	public VolumePerms() {
	}

	public boolean getCopySource() {
		return copySource;
	}

	public boolean getCopyTarget() {
		return copyTarget;
	}

	public boolean getFormat() {
		return format;
	}

	public boolean getMapToLUN() {
		return mapToLUN;
	}

	public boolean getMirrorPrimary() {
		return mirrorPrimary;
	}

	public boolean getMirrorSecondary() {
		return mirrorSecondary;
	}

	public boolean getReadable() {
		return readable;
	}

	public boolean getReconfigure() {
		return reconfigure;
	}

	public boolean getSnapShot() {
		return snapShot;
	}

	public boolean getWritable() {
		return writable;
	}

	public void setCopySource(boolean copySource) {
		this.copySource = copySource;
	}

	public void setCopyTarget(boolean copyTarget) {
		this.copyTarget = copyTarget;
	}

	public void setFormat(boolean format) {
		this.format = format;
	}

	public void setMapToLUN(boolean mapToLUN) {
		this.mapToLUN = mapToLUN;
	}

	public void setMirrorPrimary(boolean mirrorPrimary) {
		this.mirrorPrimary = mirrorPrimary;
	}

	public void setMirrorSecondary(boolean mirrorSecondary) {
		this.mirrorSecondary = mirrorSecondary;
	}

	public void setReadable(boolean readable) {
		this.readable = readable;
	}

	public void setReconfigure(boolean reconfigure) {
		this.reconfigure = reconfigure;
	}

	public void setSnapShot(boolean snapShot) {
		this.snapShot = snapShot;
	}

	public void setWritable(boolean writable) {
		this.writable = writable;
	}

	public void xdrDecode(XDRInputStream xdr)
			throws RPCError {
		int maximum = 0; // end position of this record
		int len = xdr.getInt(); // # bytes in this record
		maximum = xdr.getPosition() + len;

		// If the record ends after the first three flags, reconfigure through writable keep their
		// earlier values, false for a new object.
		if (xdr.getPosition() < maximum) {
			mapToLUN = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			snapShot = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			format = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			reconfigure = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			mirrorPrimary = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			mirrorSecondary = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			copySource = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			copyTarget = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			readable = xdr.getBoolean();
		}

		if (xdr.getPosition() < maximum) {
			writable = xdr.getBoolean();
		}
		// With the record end at 140 and decoding stopped at 140 this skips 0; any extra bytes
		// after writable are skipped here.
		xdr.skip(maximum - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		// The offset is passed to setLength after the tenth flag, so the length covers all ten.
		int offsetBeforeLength = xdr.prepareLength();

		// The write order must match the read order in xdrDecode flag for flag; swapping two
		// writes makes each value land in the other's field.
		xdr.putBoolean(mapToLUN);

		xdr.putBoolean(snapShot);

		xdr.putBoolean(format);

		xdr.putBoolean(reconfigure);

		xdr.putBoolean(mirrorPrimary);

		xdr.putBoolean(mirrorSecondary);

		xdr.putBoolean(copySource);

		xdr.putBoolean(copyTarget);

		xdr.putBoolean(readable);

		// Last flag; the decoder only reads it when the record reaches this far.
		xdr.putBoolean(writable);

		xdr.setLength(offsetBeforeLength);
	}

}
