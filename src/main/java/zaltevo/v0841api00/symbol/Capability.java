/*
 * Holds one int capability code from the constants below and sends it over XDR as a bare int, with
 * no length prefix and no range check.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Capability
   implements XDRType, SYMbolAPIConstants
{
   public final static int CAPABILITY_SHARED_VOLUME = 1;
   public final static int CAPABILITY_STORAGE_POOLS_TO_4 = 2;
   public final static int CAPABILITY_MIXED_RAIDLEVEL = 3;
   public final static int CAPABILITY_AUTO_CODE_SYNC = 4;
   public final static int CAPABILITY_AUTO_LUN_TRANSFER = 5;
   public final static int CAPABILITY_SUB_LUNS_ALLOWED = 6;
   public final static int CAPABILITY_STORAGE_POOLS_TO_8 = 7;
   public final static int CAPABILITY_STORAGE_POOLS_TO_2 = 8;
   public final static int CAPABILITY_STORAGE_POOLS_TO_MAX = 9;
   public final static int CAPABILITY_STORAGE_POOLS_TO_64 = 10;
   public final static int CAPABILITY_STORAGE_POOLS_TO_16 = 11;
   public final static int CAPABILITY_SNAPSHOTS = 12;
   public final static int CAPABILITY_REMOTE_MIRRORING = 13;
   public final static int CAPABILITY_VOLUME_COPY = 14;
   /**
    * The codes run 1 to 14 without gaps, so this count equals the last code,
    * CAPABILITY_VOLUME_COPY; code 0 is not a capability and is what the no-argument constructor
    * leaves in value.
    */
   public final static int NUMBER_OF_CAPABILITIES = 14;
   /**
    * Stored as received; decode overwrites it with whatever int the stream holds.
    */
   private int value;

   public Capability()
   {
   }

   public Capability(int value)
   {
      this.value = value;
   }

   public Capability(Capability source)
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
