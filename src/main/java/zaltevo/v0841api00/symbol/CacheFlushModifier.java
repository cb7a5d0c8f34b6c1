/*
 * Wraps one int flush-delay code, chosen from the constants below, and moves it over the XDR
 * stream as a single bare int with no length prefix. Callers build it from a code or from another
 * instance, read or change it through the accessors, and hand it to a stream to encode or decode.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class CacheFlushModifier
   implements XDRType, SYMbolAPIConstants
{
   public final static int CACHE_FLUSH_IMMEDIATE = 0;
   public final static int CACHE_FLUSH_250_MSEC = 1;
   public final static int CACHE_FLUSH_500_MSEC = 2;
   public final static int CACHE_FLUSH_750_MSEC = 3;
   public final static int CACHE_FLUSH_1_SEC = 4;
   public final static int CACHE_FLUSH_1500_MSEC = 5;
   public final static int CACHE_FLUSH_2_SEC = 6;
   public final static int CACHE_FLUSH_5_SEC = 7;
   public final static int CACHE_FLUSH_10_SEC = 8;
   public final static int CACHE_FLUSH_20_SEC = 9;
   public final static int CACHE_FLUSH_60_SEC = 10;
   public final static int CACHE_FLUSH_120_SEC = 11;
   public final static int CACHE_FLUSH_300_SEC = 12;
   public final static int CACHE_FLUSH_1200_SEC = 13;
   public final static int CACHE_FLUSH_3600_SEC = 14;
   public final static int CACHE_FLUSH_INFINITE = 15;
   /**
    * Holds the raw code; a new instance with no argument starts at 0, which is
    * CACHE_FLUSH_IMMEDIATE, and no method checks that a value lies in 0 to 15.
    */
   private int value;

   public CacheFlushModifier()
   {
   }

   public CacheFlushModifier(int value)
   {
      this.value = value;
   }

   public CacheFlushModifier(CacheFlushModifier source)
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
