/*
 * Carries a list of degraded channel numbers as an int array, written as a count followed by that
 * many ints inside a length-prefixed block.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ChannelDegradedFailure
   implements XDRType, SYMbolAPIConstants
{
   /**
    * Null until set or decoded; encode treats null as an empty list and writes a count of 0.
    */
   private int[] degradedChannels;

   public ChannelDegradedFailure()
   {
   }

   public ChannelDegradedFailure(ChannelDegradedFailure source)
   {
      this.degradedChannels = source.degradedChannels;
   }

   public int[] getDegradedChannels()
   {
      return degradedChannels;
   }

   public void setDegradedChannels(int[] degradedChannels)
   {
      this.degradedChannels = degradedChannels;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      int l = xdrIn.getInt() + xdrIn.getPosition();
      if (xdrIn.getPosition() < l)
      {
         int  aryLen = xdrIn.getInt();
         // Caps the allocation at the ints the rest of the block can hold, four bytes each: with
         // 12 bytes left and a count of 1000, only 3 entries are made and read.
         int  maxLen = Math.max(0, (l - xdrIn.getPosition()) / 4);

         degradedChannels = new int[Math.max(0, Math.min(aryLen, maxLen))];
         for (int i = 0; i < degradedChannels.length; ++ i)
         {
            degradedChannels[i] = xdrIn.getInt();
         }
      }
      xdrIn.skip(l - xdrIn.getPosition());
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      int l = xdrOut.prepareLength();
      int aryLen = (degradedChannels == null ? 0 :degradedChannels.length);

      xdrOut.putInt(aryLen);
      for (int i = 0; i < aryLen; ++ i)
      {
         xdrOut.putInt(degradedChannels[i]);
      }
      xdrOut.setLength(l);
   }
}
