/*
 * Carries a list of mirror volume candidates together with a ReturnCode and remoteCfgGeneration,
 * encoded as XDR. The list goes on the wire as an int count, followed by each
 * MirrorVolumeCandidate's own length-prefixed encoding, then the return code and then the long.
 * Decoding is bounded by the outer byte count the same way as in MirrorVolumeCandidate, and
 * trailing bytes are skipped.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

/**
 * SYMbol mirror volume candidate list structure.
 */
public class MirrorVolumeCandidateList implements XDRType, SYMbolAPIConstants {
   
   private MirrorVolumeCandidate[] mirrorVolumeCandidate;
   private ReturnCode returnCode = new ReturnCode();
   private long remoteCfgGeneration;

   public MirrorVolumeCandidateList() {
   }

   /**
    * Shares the array and the ReturnCode object with source rather than copying them.
    */
   public MirrorVolumeCandidateList(MirrorVolumeCandidateList source) {
      this.mirrorVolumeCandidate = source.mirrorVolumeCandidate;
      this.returnCode = source.returnCode;
      this.remoteCfgGeneration = source.remoteCfgGeneration;
   }

   public MirrorVolumeCandidate[] getMirrorVolumeCandidate() {
      return mirrorVolumeCandidate;
   }
   public long getRemoteCfgGeneration() {
      return remoteCfgGeneration;
   }
   public ReturnCode getReturnCode() {
      return returnCode;
   }
   public void setMirrorVolumeCandidate(MirrorVolumeCandidate[] argMirrorVolumeCandidate) {
      this.mirrorVolumeCandidate = argMirrorVolumeCandidate;
   }
   public void setRemoteCfgGeneration(long argRemoteCfgGeneration) {
      this.remoteCfgGeneration = argRemoteCfgGeneration;
   }
   public void setReturnCode(ReturnCode argReturnCode) {
      this.returnCode = argReturnCode;
   }
   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      int nbytes = xdr.getInt();
      int start = xdr.getPosition();
      int end = start + nbytes;
      if (xdr.getPosition() < end) {
         int mirrorVolumeCandidateLen = xdr.getInt();
         // Initial capacity is the smaller of the count and the bytes left in the span, floored at
         // zero, so a huge or negative count does not set a large allocation up front. For
         // example, count 5000 with 60 bytes left starts at capacity 60, and count -3 starts at 0
         // and decodes no elements.
         List<MirrorVolumeCandidate> decoded = new ArrayList<MirrorVolumeCandidate>(
               Math.max(0, Math.min(mirrorVolumeCandidateLen, end - xdr.getPosition())));
         for (int i0 = 0; i0 < mirrorVolumeCandidateLen; i0++) {
            MirrorVolumeCandidate element = new MirrorVolumeCandidate();
            element.xdrDecode(xdr);
            decoded.add(element);
         }
         mirrorVolumeCandidate = decoded.toArray(new MirrorVolumeCandidate[decoded.size()]);
      }
      if (xdr.getPosition() < end) {
         returnCode.xdrDecode(xdr);
      }
      if (xdr.getPosition() < end) {
         remoteCfgGeneration = xdr.getLong();
      }
      xdr.skip(end - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      int start = xdr.prepareLength();
      // A null array is written as count 0, so decoding it gives back an empty array, not null;
      // every element of a non-null array must be non-null or the loop throws.
      int mirrorVolumeCandidateLen = (mirrorVolumeCandidate == null) ? 0 : mirrorVolumeCandidate.length;
      xdr.putInt(mirrorVolumeCandidateLen);
      for (int i0 = 0; i0 < mirrorVolumeCandidateLen; i0++) {
         mirrorVolumeCandidate[i0].xdrEncode(xdr);
      }
      returnCode.xdrEncode(xdr);
      xdr.putLong(remoteCfgGeneration);
      xdr.setLength(start);
   }
}
