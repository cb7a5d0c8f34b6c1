/*
 * Holds an array of NVSRAMRegion entries and converts it to and from XDR as a byte-count prefix,
 * an int element count, and then each region's own length-prefixed encoding.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

/**
 * SYMbol structure that contains a list of NVSRAMRegion instances.
 */
public class NVSRAMRegionList implements XDRType, SYMbolAPIConstants {

   private NVSRAMRegion[] nvsram;

   public NVSRAMRegionList() {
   }

   public NVSRAMRegionList(NVSRAMRegionList source) {
      this.nvsram = source.nvsram;
   }

   public NVSRAMRegion[] getNvsram() {
      return nvsram;
   }
   public void setNvsram(NVSRAMRegion[] argNvsram) {
      this.nvsram = argNvsram;
   }
   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      int nbytes = xdr.getInt();
      int start = xdr.getPosition();
      int end = start + nbytes;
      // If the span is empty the count is never read, and nvsram keeps its previous value, which
      // is null on a new instance.
      if (xdr.getPosition() < end) {
         int nvsramLen = xdr.getInt();
         // Capacity is the smaller of the count and the bytes left, never below zero, so count -1
         // gives an empty array.
         List<NVSRAMRegion> decoded = new ArrayList<NVSRAMRegion>(
               Math.max(0, Math.min(nvsramLen, end - xdr.getPosition())));
         for (int i0 = 0; i0 < nvsramLen; i0++) {
            NVSRAMRegion element = new NVSRAMRegion();
            element.xdrDecode(xdr);
            decoded.add(element);
         }
         nvsram = decoded.toArray(new NVSRAMRegion[decoded.size()]);
      }
      xdr.skip(end - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      int start = xdr.prepareLength();
      // A null array is sent as count 0; elements of a non-null array must be non-null.
      int nvsramLen = (nvsram == null) ? 0 : nvsram.length;
      xdr.putInt(nvsramLen);
      for (int i0 = 0; i0 < nvsramLen; i0++) {
         nvsram[i0].xdrEncode(xdr);
      }
      xdr.setLength(start);
   }
}
