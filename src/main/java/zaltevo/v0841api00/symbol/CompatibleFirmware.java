/*
 * Pairs a firmware version, held as exactly four opaque bytes, with the boolean compatible, both
 * inside one length-prefixed block.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class CompatibleFirmware
   implements XDRType, SYMbolAPIConstants
{
   /**
    * Null until set or decoded; both directions pass a fixed length of 4, so no count for it
    * appears on the wire.
    */
   private byte[] fwVersion;
   private boolean compatible;

   public CompatibleFirmware()
   {
   }

   public CompatibleFirmware(CompatibleFirmware source)
   {
      this.fwVersion = source.fwVersion;
      this.compatible = source.compatible;
   }

   public boolean getCompatible()
   {
      return compatible;
   }

   public byte[] getFwVersion()
   {
      return fwVersion;
   }

   public void setCompatible(boolean compatible)
   {
      this.compatible = compatible;
   }

   public void setFwVersion(byte[] fwVersion)
   {
      this.fwVersion = fwVersion;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      int l = xdrIn.getInt() + xdrIn.getPosition();
      if (xdrIn.getPosition() < l)
      {
         fwVersion = xdrIn.getFixedOpaque(4);
      }
      if (xdrIn.getPosition() < l)
      {
         compatible = xdrIn.getBoolean();
      }
      // Skipping to l discards any bytes past the two known fields, which keeps the stream aligned
      // for whatever follows.
      xdrIn.skip(l - xdrIn.getPosition());
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      int l = xdrOut.prepareLength();
      xdrOut.putFixedOpaque(fwVersion, 4);
      xdrOut.putBoolean(compatible);
      xdrOut.setLength(l);
   }
}
