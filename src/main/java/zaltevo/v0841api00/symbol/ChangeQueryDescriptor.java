/*
 * Bundles a maximum wait with the last ChangeState the caller saw, encoded as a length-prefixed
 * block holding an int followed by the nested state.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ChangeQueryDescriptor
   implements XDRType, SYMbolAPIConstants
{
   private int maxWait;
   private ChangeState lastKnown;

   public ChangeQueryDescriptor()
   {
      lastKnown = new ChangeState();
   }

   /**
    * Shares the same lastKnown object with the source rather than making a new one.
    */
   public ChangeQueryDescriptor(ChangeQueryDescriptor source)
   {
      this.maxWait = source.maxWait;
      this.lastKnown = source.lastKnown;
   }

   public ChangeState getLastKnown()
   {
      return lastKnown;
   }

   public int getMaxWait()
   {
      return maxWait;
   }

   public void setLastKnown(ChangeState lastKnown)
   {
      this.lastKnown = lastKnown;
   }

   public void setMaxWait(int maxWait)
   {
      this.maxWait = maxWait;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      int l = xdrIn.getInt() + xdrIn.getPosition();
      // Each field is read only while the position is still inside the block, so a shorter block
      // leaves later fields at their prior values.
      if (xdrIn.getPosition() < l)
      {
         maxWait = xdrIn.getInt();
      }
      if (xdrIn.getPosition() < l)
      {
         lastKnown.xdrDecode(xdrIn);
      }
      xdrIn.skip(l - xdrIn.getPosition());
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      int l = xdrOut.prepareLength();
      xdrOut.putInt(maxWait);
      lastKnown.xdrEncode(xdrOut);
      xdrOut.setLength(l);
   }
}
