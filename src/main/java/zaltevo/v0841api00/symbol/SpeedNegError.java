/*
 * Pairs a ControllerRef with an int channel and carries them as one length-framed XDR record:
 * xdrEncode writes parentRef then channel between prepareLength and setLength, and xdrDecode reads
 * them in that order while the block's end has not been reached, then skips the rest.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SpeedNegError
   implements XDRType, SYMbolAPIConstants
{
   private ControllerRef parentRef = new ControllerRef();
   private int channel;

   public SpeedNegError() { }

   /**
    * parentRef is shared with the source rather than duplicated, so both instances see later
    * changes to it.
    */
   public SpeedNegError(SpeedNegError other) {
      parentRef = other.parentRef;
      channel = other.channel;
   }

   public int getChannel() {
      return channel;
   }

   public ControllerRef getParentRef() {
      return parentRef;
   }

   public void setChannel(int other) {
      channel = other;
   }

   public void setParentRef(ControllerRef other) {
      parentRef = other;
   }

   public void xdrDecode(XDRInputStream xdr) throws RPCError {
      int xdrSize = xdr.getInt() + xdr.getPosition();

      if (xdr.getPosition() < xdrSize) {
         parentRef.xdrDecode(xdr);
      }
      if (xdr.getPosition() < xdrSize) {
         channel = xdr.getInt();
      }
      xdr.skip(xdrSize - xdr.getPosition());
   }

   public void xdrEncode(XDROutputStream xdr) throws RPCError {
      int xdrlpos = xdr.prepareLength();

      parentRef.xdrEncode(xdr);
      xdr.putInt(channel);
      xdr.setLength(xdrlpos);
   }
}
