/*
 * Pairs an NVSRAMRegionId with that region's raw bytes and converts the pair to and from XDR
 * behind a byte-count prefix, with the id first and the data as variable-length opaque.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * SYMbol structure holding an NVSRAM region identifier and the data
 * of that region.
 */
public class NVSRAMRegion implements XDRType, SYMbolAPIConstants {
   
   private NVSRAMRegionId regionId = new NVSRAMRegionId();
   private byte[] regionData;

   public NVSRAMRegion() {
   }

   /**
    * Shares the id object and the data array with source.
    */
   public NVSRAMRegion(NVSRAMRegion source) {
      this.regionId = source.regionId;
      this.regionData = source.regionData;
   }

   public byte[] getRegionData() {
      return regionData;
   }
   public NVSRAMRegionId getRegionId() {
      return regionId;
   }
   public void setRegionData(byte[] argRegionData) {
      this.regionData = argRegionData;
   }
   public void setRegionId(NVSRAMRegionId argRegionId) {
      this.regionId = argRegionId;
   }
   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      int nbytes = xdr.getInt();
      int start = xdr.getPosition();
      int end = start + nbytes;
      if (xdr.getPosition() < end) {
         regionId.xdrDecode(xdr);
      }
      // Reached only if the id left bytes in the span; otherwise regionData keeps its prior value,
      // which is null on a new instance.
      if (xdr.getPosition() < end) {
         regionData = xdr.getVariableOpaque();
      }
      // Moves past unread trailing bytes so the next structure starts at start plus nbytes.
      xdr.skip(end - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      int start = xdr.prepareLength();
      regionId.xdrEncode(xdr);
      xdr.putVariableOpaque(regionData);
      xdr.setLength(start);
   }
}
