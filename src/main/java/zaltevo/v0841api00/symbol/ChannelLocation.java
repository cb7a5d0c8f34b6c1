/*
 * Locates a channel by its side, host or drive, an index and a controller slot, encoded as a
 * length-prefixed block of three ints in that order.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ChannelLocation
   implements XDRType, SYMbolAPIConstants
{
   private ChannelType channelType;
   private int index;
   private int controllerSlot;

   public ChannelLocation()
   {
      channelType = new ChannelType();
   }

   /**
    * The copy shares the source's ChannelType object, so setting its value through one instance
    * changes the other; index and controllerSlot are copied by value.
    */
   public ChannelLocation(ChannelLocation source)
   {
      this.channelType = source.channelType;
      this.index = source.index;
      this.controllerSlot = source.controllerSlot;
   }

   public ChannelType getChannelType()
   {
      return channelType;
   }

   public int getControllerSlot()
   {
      return controllerSlot;
   }

   public int getIndex()
   {
      return index;
   }

   public void setChannelType(ChannelType channelType)
   {
      this.channelType = channelType;
   }

   public void setControllerSlot(int controllerSlot)
   {
      this.controllerSlot = controllerSlot;
   }

   public void setIndex(int index)
   {
      this.index = index;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      int l = xdrIn.getInt() + xdrIn.getPosition();
      // Each guard lets a shorter block decode: fields beyond its end keep their previous values,
      // and the final skip then moves zero bytes.
      if (xdrIn.getPosition() < l)
      {
         channelType.xdrDecode(xdrIn);
      }
      if (xdrIn.getPosition() < l)
      {
         index = xdrIn.getInt();
      }
      if (xdrIn.getPosition() < l)
      {
         controllerSlot = xdrIn.getInt();
      }
      xdrIn.skip(l - xdrIn.getPosition());
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      int l = xdrOut.prepareLength();
      channelType.xdrEncode(xdrOut);
      xdrOut.putInt(index);
      xdrOut.putInt(controllerSlot);
      xdrOut.setLength(l);
   }
}
