/*
 * Wraps one int status code, moved to and from an XDR stream as a bare int with no length framing,
 * unlike the length-framed records beside it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SnapshotStatus
   implements XDRType, SYMbolAPIConstants
{
   /**
    * Codes run from 1 to 4; xdrDecode stores any int read without checking it against these, and a
    * no-argument instance holds 0, which matches none.
    */
   public static final int SNAP_STATUS_ACTIVE    =  1;
   public static final int SNAP_STATUS_FAILED    =  2;
   public static final int SNAP_STATUS_DISABLED  =  3;
   public static final int SNAP_STATUS_OFFLINE   =  4;

   private int value;

   public SnapshotStatus() { }

   public SnapshotStatus(int v) {
      value = v;
   }

   public SnapshotStatus(SnapshotStatus other) {
      value = other.value;
   }

   public int getValue() {
      return value;
   }

   public void setValue(int v) {
      value = v;
   }

   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      value = xdr.getInt();
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      xdr.putInt(value);
   }
}
