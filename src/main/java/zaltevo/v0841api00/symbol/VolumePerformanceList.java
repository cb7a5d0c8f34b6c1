/*
 * Wraps an array of performance records in one length-prefixed record: a count followed by each
 * element, each of which carries its own length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumePerformanceList
		implements XDRType, SYMbolAPIConstants {
	private VolumePerformance[] volumePerf; // volume performance list

	public VolumePerformanceList(VolumePerformanceList obj) {
		this.volumePerf = obj.volumePerf;
	}

	public VolumePerformanceList() {
	}

	public VolumePerformance[] getVolumePerf() {
		return volumePerf;
	}

	public void setVolumePerf(VolumePerformance[] volumePerf) {
		this.volumePerf = volumePerf;
	}

	public void xdrDecode(XDRInputStream xdr)
			throws RPCError {
		int maximum = 0; // end position of this record
		int len = xdr.getInt(); // # bytes in this record
		maximum = xdr.getPosition() + len;

		if (xdr.getPosition() < maximum) {
			int len1 = xdr.getInt();
			// each element carries at least its own 4-byte length prefix
			if (len1 < 0 || len1 > (maximum - xdr.getPosition()) / 4) {
				// Thrown as IllegalArgumentException rather than RPCError; with 20 bytes left
				// after the count, at most 20 / 4 = 5 elements fit, so a count of 6 lands here.
				throw new IllegalArgumentException(
						"Invalid volume performance count: " + len1);
			}
			// Replaces any previous array; if the record holds no bytes at all, this branch is
			// skipped and the old array stays.
			volumePerf = new VolumePerformance[len1];

			for (int i = 0; i < len1; i++) {
				volumePerf[i] = new VolumePerformance();
				volumePerf[i].xdrDecode(xdr);
			}

		}
		xdr.skip(maximum - xdr.getPosition());
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int offsetBeforeLength = xdr.prepareLength();

		// A null array is sent as a count of 0, which decodes back as an empty array, not null.
		int len1 = volumePerf == null ? 0 : volumePerf.length;
		xdr.putInt(len1);

		for (int i = 0; i < len1; i++) {
			volumePerf[i].xdrEncode(xdr);
		}

		xdr.setLength(offsetBeforeLength);
	}

}
