/*
 * Holds one mirror volume candidate and converts it to and from XDR. Both directions use the same
 * field order (WWN bytes, label, capacity, RAID level) behind a byte-count prefix, so xdrEncode
 * and xdrDecode must change together.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

/**
 * SYMbol mirror volume candidate structure.
 */
public class MirrorVolumeCandidate implements XDRType, SYMbolAPIConstants {
   
   private byte[] remoteVolWWN;
   private UserAssignedLabel remoteVolLabel = new UserAssignedLabel();
   private long capacity;
   private RAIDLevel raidLevel = new RAIDLevel();

   public MirrorVolumeCandidate() {
   }

   /**
    * Shallow copy: the WWN array, label and RAID level objects are shared with source, so a change
    * made through either instance shows in both.
    */
   public MirrorVolumeCandidate(MirrorVolumeCandidate source) {
      this.remoteVolWWN = source.remoteVolWWN;
      this.remoteVolLabel = source.remoteVolLabel;
      this.capacity = source.capacity;
      this.raidLevel = source.raidLevel;
   }

   public long getCapacity() {
      return capacity;
   }
   public RAIDLevel getRaidLevel() {
      return raidLevel;
   }
   public UserAssignedLabel getRemoteVolLabel() {
      return remoteVolLabel;
   }
   public byte[] getRemoteVolWWN() {
      return remoteVolWWN;
   }
   public void setCapacity(long argCapacity) {
      this.capacity = argCapacity;
   }
   public void setRaidLevel(RAIDLevel argRaidLevel) {
      this.raidLevel = argRaidLevel;
   }
   public void setRemoteVolLabel(UserAssignedLabel argRemoteVolLabel) {
      this.remoteVolLabel = argRemoteVolLabel;
   }
   public void setRemoteVolWWN(byte[] argRemoteVolWWN) {
      this.remoteVolWWN = argRemoteVolWWN;
   }
   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      int nbytes = xdr.getInt();
      int start = xdr.getPosition();
      int end = start + nbytes;
      // Fields are read only while the counted span has bytes left; with nbytes 0 nothing is read
      // and all four fields keep their current values.
      if (xdr.getPosition() < end) {
         remoteVolWWN = xdr.getVariableOpaque();
      }
      if (xdr.getPosition() < end) {
         remoteVolLabel.xdrDecode(xdr);
      }
      if (xdr.getPosition() < end) {
         capacity = xdr.getLong();
      }
      if (xdr.getPosition() < end) {
         raidLevel.xdrDecode(xdr);
      }
      // Discards bytes past the last known field so the stream ends up exactly at start plus
      // nbytes for whatever is decoded next.
      xdr.skip(end - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      int start = xdr.prepareLength();
      xdr.putVariableOpaque(remoteVolWWN);
      remoteVolLabel.xdrEncode(xdr);
      xdr.putLong(capacity);
      raidLevel.xdrEncode(xdr);
      xdr.setLength(start);
   }
}
