/*
 * Wraps ComponentTypeData together with two reserved byte fields, a fixed 12-byte one and a
 * variable-length one, inside a length-prefixed block.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Component
   implements XDRType, SYMbolAPIConstants
{
   private ComponentTypeData componentData;
   /**
    * Both reserved arrays are null on a new instance; the constructor creates only componentData.
    */
   private byte[] reserved1;
   private byte[] reserved2;

   public Component()
   {
      this.componentData = new ComponentTypeData();
   }

   public Component(Component source)
   {
      this.componentData = source.componentData;
      this.reserved1 = source.reserved1;
      this.reserved2 = source.reserved2;
   }

   public ComponentTypeData getComponentData()
   {
      return componentData;
   }

   public byte[] getReserved1()
   {
      return reserved1;
   }

   public byte[] getReserved2()
   {
      return reserved2;
   }

   public void setComponentData(ComponentTypeData componentData)
   {
      this.componentData = componentData;
   }

   public void setReserved1(byte[] reserved1)
   {
      this.reserved1 = reserved1;
   }

   public void setReserved2(byte[] reserved2)
   {
      this.reserved2 = reserved2;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      int l = xdrIn.getInt() + xdrIn.getPosition();
      if (xdrIn.getPosition() < l)
      {
         componentData.xdrDecode(xdrIn);
      }
      if (xdrIn.getPosition() < l)
      {
         // Fixed opaque carries exactly 12 bytes with no count, while the variable opaque below is
         // preceded by its own length, so only reserved2 can vary in size.
         reserved1 = xdrIn.getFixedOpaque(12);
      }
      if (xdrIn.getPosition() < l)
      {
         reserved2 = xdrIn.getVariableOpaque();
      }
      xdrIn.skip(l - xdrIn.getPosition());
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      // The marker from prepareLength goes back to setLength after all three fields are written,
      // which yields the prefix that decode adds to its position to find l.
      int l = xdrOut.prepareLength();
      componentData.xdrEncode(xdrOut);
      xdrOut.putFixedOpaque(reserved1, 12);
      xdrOut.putVariableOpaque(reserved2);
      xdrOut.setLength(l);
   }
}
