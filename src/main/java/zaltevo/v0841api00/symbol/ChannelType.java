/*
 * Wraps the int channel-side code, 0 for host side and 1 for drive side, and writes or reads it as
 * one bare int.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ChannelType
   implements XDRType, SYMbolAPIConstants
{
   public final static int CHANNEL_TYPE_HOSTSIDE = 0;
   public final static int CHANNEL_TYPE_DRIVESIDE = 1;
   /**
    * A new instance with no argument starts at 0, CHANNEL_TYPE_HOSTSIDE; values other than 0 and 1
    * are stored as given.
    */
   private int value;

   public ChannelType()
   {
   }

   public ChannelType(int value)
   {
      this.value = value;
   }

   public ChannelType(ChannelType source)
   {
      this.value = source.value;
   }

   public int getValue()
   {
      return value;
   }

   public void setValue(int value)
   {
      this.value = value;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      value = xdrIn.getInt();
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      xdrOut.putInt(value);
   }
}
