/*
 * Groups the controller that is the preferred owner with the array of volume references tied to
 * it, and converts both to and from XDR. The owner comes first, then an int count and each
 * AbstractVolRef's encoding. All of this sits inside a byte-count prefix that xdrDecode uses to
 * stop reading and to skip trailing bytes.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

/**
 * SYMbol structure that contains the preferred owner and its volumes.
 */
public class NotOnPreferredPath implements XDRType, SYMbolAPIConstants {
   
   private ControllerRef preferredOwner = new ControllerRef();
   private AbstractVolRef[] volumes;

   public NotOnPreferredPath() {
   }

   /**
    * Shares the ControllerRef and the volumes array with source.
    */
   public NotOnPreferredPath(NotOnPreferredPath source) {
      this.preferredOwner = source.preferredOwner;
      this.volumes = source.volumes;
   }

   public ControllerRef getPreferredOwner() {
      return preferredOwner;
   }
   public AbstractVolRef[] getVolumes() {
      return volumes;
   }
   public void setPreferredOwner(ControllerRef argPreferredOwner) {
      this.preferredOwner = argPreferredOwner;
   }
   public void setVolumes(AbstractVolRef[] argVolumes) {
      this.volumes = argVolumes;
   }
   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      int nbytes = xdr.getInt();
      int start = xdr.getPosition();
      int end = start + nbytes;
      if (xdr.getPosition() < end) {
         preferredOwner.xdrDecode(xdr);
      }
      // Skipped when the owner used up the span, leaving volumes as before, which is null on a new
      // instance.
      if (xdr.getPosition() < end) {
         int volumesLen = xdr.getInt();
         // Capacity is bounded by the bytes left and floored at zero; for example, count -2 yields
         // an empty array.
         List<AbstractVolRef> decoded = new ArrayList<AbstractVolRef>(
               Math.max(0, Math.min(volumesLen, end - xdr.getPosition())));
         for (int i0 = 0; i0 < volumesLen; i0++) {
            AbstractVolRef element = new AbstractVolRef();
            element.xdrDecode(xdr);
            decoded.add(element);
         }
         volumes = decoded.toArray(new AbstractVolRef[decoded.size()]);
      }
      xdr.skip(end - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      int start = xdr.prepareLength();
      preferredOwner.xdrEncode(xdr);
      // A null array goes out as count 0, which decodes to an empty array.
      int volumesLen = (volumes == null) ? 0 : volumes.length;
      xdr.putInt(volumesLen);
      for (int i0 = 0; i0 < volumesLen; i0++) {
         volumes[i0].xdrEncode(xdr);
      }
      xdr.setLength(start);
   }
}
