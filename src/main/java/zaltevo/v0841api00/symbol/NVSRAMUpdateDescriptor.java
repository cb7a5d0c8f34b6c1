/*
 * Describes an NVSRAM update made of a region id, an int offset and a byte array, and converts it
 * to and from XDR. Encoding writes the region id, then the offset, then the bytes as
 * variable-length opaque, all behind a byte-count prefix. Decoding reads them back in that order
 * and stops at the prefixed length.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * SYMbol structure that contains an NVSRAMRegionId, an offset and
 * associated data to be updated in NVSRAM.
 */
public class NVSRAMUpdateDescriptor implements XDRType, SYMbolAPIConstants {
   
   private NVSRAMRegionId regionId = new NVSRAMRegionId();
   private int offset;
   private byte[] regionData;

   public NVSRAMUpdateDescriptor() {
   }

   /**
    * Shallow copy: the region id and the data array are shared with source.
    */
   public NVSRAMUpdateDescriptor(NVSRAMUpdateDescriptor source) {
      this.regionId = source.regionId;
      this.offset = source.offset;
      this.regionData = source.regionData;
   }

   public int getOffset() {
      return offset;
   }
   public byte[] getRegionData() {
      return regionData;
   }
   public NVSRAMRegionId getRegionId() {
      return regionId;
   }
   public void setOffset(int argOffset) {
      this.offset = argOffset;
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
      // Each later field is read only if the earlier ones left bytes in the span; a span that ends
      // after offset leaves regionData as it was.
      if (xdr.getPosition() < end) {
         offset = xdr.getInt();
      }
      if (xdr.getPosition() < end) {
         regionData = xdr.getVariableOpaque();
      }
      xdr.skip(end - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      int start = xdr.prepareLength();
      regionId.xdrEncode(xdr);
      xdr.putInt(offset);
      xdr.putVariableOpaque(regionData);
      xdr.setLength(start);
   }
}
