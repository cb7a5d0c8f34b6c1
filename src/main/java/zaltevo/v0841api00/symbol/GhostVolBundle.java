/*
 * Holds a list of GhostVolume records and serializes it as a length-prefixed XDR block: an element
 * count, then each element's own block.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;
import java.util.ArrayList;
import java.util.List;

public class GhostVolBundle implements XDRType, SYMbolAPIConstants {
	private GhostVolume ghostVol[];
	public GhostVolBundle() {
	}
	public GhostVolBundle(GhostVolBundle arg) {
		// Shares the array itself with arg.
		ghostVol = arg.ghostVol;
	}
	public GhostVolume[] getGhostVol() {
		return ghostVol;
	}
	public void setGhostVol(GhostVolume[] ghostVol) {
		this.ghostVol = ghostVol;
	}
	public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        int xdrLength = xdrs.getInt();
        xdrLength += xdrs.getPosition();
        if (xdrs.getPosition() < xdrLength) {
            // Example: a count of 0, or a negative count, skips the loop and yields a zero-length
            // array, not null.
            int count = xdrs.getInt();
            List<GhostVolume> decoded = new ArrayList<GhostVolume>();
            for (int i = 0; i < count; i++) {
                GhostVolume vol = new GhostVolume();
                vol.xdrDecode(xdrs);
                decoded.add(vol);
            }
            ghostVol = decoded.toArray(new GhostVolume[decoded.size()]);
        }
        xdrs.skip(xdrLength - xdrs.getPosition());
	}
	public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        int xdrLengthArg = xdrs.prepareLength();
        // A null array is written as count 0, so it decodes back as an empty array.
        int count = ((ghostVol == null) ? 0 : ghostVol.length);
        xdrs.putInt(count);
        for (int i = 0; i < count; i++) ghostVol[i].xdrEncode(xdrs);
        xdrs.setLength(xdrLengthArg);
	}
}
