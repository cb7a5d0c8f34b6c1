/*
 * Wraps one int code, moved to and from an XDR stream as a bare int with no length framing, unlike
 * record types such as SpeedNegError.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SpeedControl
   implements XDRType, SYMbolAPIConstants
{
   /**
    * Codes run from 1 to 4; the default value 0 matches none of them, and xdrDecode accepts any
    * int without checking.
    */
   public static final int CONTROL_UNKNOWN   = 1;
   public static final int CONTROL_FIXED     = 2;
   public static final int CONTROL_SWITCHED  = 3;
   public static final int CONTROL_AUTO      = 4;

   private int value;

   public SpeedControl() { }

   public SpeedControl(int v) {
      value = v;
   }

   public SpeedControl(SpeedControl other) {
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
