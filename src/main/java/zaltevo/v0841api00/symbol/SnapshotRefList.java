/*
 * Holds an array of SnapshotRef entries and moves it to and from an XDR stream as a length-framed
 * block containing an entry count followed by each entry in order.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

public class SnapshotRefList
   implements XDRType, SYMbolAPIConstants
{
   private SnapshotRef snapshotRef[];

   public SnapshotRefList() { }

   public SnapshotRefList(SnapshotRefList other) {
      snapshotRef = other.snapshotRef;
   }

   public SnapshotRef[] getSnapshotRef() {
      return snapshotRef;
   }

   public void setSnapshotRef(SnapshotRef[] other) {
      snapshotRef = other;
   }

   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      // The block's end is the length word plus the position just after reading it.
      int xdrSize = xdr.getInt() + xdr.getPosition();

      // An empty block leaves snapshotRef as it was, null or a previous array, instead of clearing
      // it.
      if (xdr.getPosition() < xdrSize) {
         int numsnapshotRef = xdr.getInt();
         List<SnapshotRef> decoded = new ArrayList<SnapshotRef>();
         for (int index = 0; index < numsnapshotRef; index++) {
            SnapshotRef ref = new SnapshotRef();
            ref.xdrDecode(xdr);
            decoded.add(ref);
         }
         snapshotRef = decoded.toArray(new SnapshotRef[decoded.size()]);
      }
      xdr.skip(xdrSize - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      int xdrlpos = xdr.prepareLength();

      // A null array goes out as a count of zero, so on the other side it decodes as an empty
      // array, not null.
      int numsnapshotRef = (snapshotRef == null ? 0 : snapshotRef.length);
      xdr.putInt(numsnapshotRef);
      for (int index = 0; index < numsnapshotRef; index++) {
         snapshotRef[index].xdrEncode(xdr);
      }
      xdr.setLength(xdrlpos);
   }
}
