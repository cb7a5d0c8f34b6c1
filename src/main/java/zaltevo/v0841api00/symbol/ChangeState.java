/*
 * Holds two 64-bit counters, sent as a length-prefixed block whose body is two XDR longs, 16 bytes
 * in all.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ChangeState
   implements XDRType, SYMbolAPIConstants
{
   private long configGeneration;
   private long lastCriticalMelSeqNumber;

   public ChangeState()
   {
   }

   public ChangeState(ChangeState source)
   {
      this.configGeneration = source.configGeneration;
      this.lastCriticalMelSeqNumber = source.lastCriticalMelSeqNumber;
   }

   public long getConfigGeneration()
   {
      return configGeneration;
   }

   public long getLastCriticalMelSeqNumber()
   {
      return lastCriticalMelSeqNumber;
   }

   public void setConfigGeneration(long configGeneration)
   {
      this.configGeneration = configGeneration;
   }

   public void setLastCriticalMelSeqNumber(long lastCriticalMelSeqNumber)
   {
      this.lastCriticalMelSeqNumber = lastCriticalMelSeqNumber;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      // With a prefix of 16 read when the position reaches 4, l is 20: both longs are read, and
      // the final skip then moves zero bytes.
      int l = xdrIn.getInt() + xdrIn.getPosition();
      if (xdrIn.getPosition() < l)
      {
         configGeneration = xdrIn.getLong();
      }
      // If the sender wrote only 8 bytes, this guard fails and lastCriticalMelSeqNumber keeps its
      // earlier value, which is 0 on a fresh instance.
      if (xdrIn.getPosition() < l)
      {
         lastCriticalMelSeqNumber = xdrIn.getLong();
      }
      xdrIn.skip(l - xdrIn.getPosition());
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      int l = xdrOut.prepareLength();
      xdrOut.putLong(configGeneration);
      xdrOut.putLong(lastCriticalMelSeqNumber);
      xdrOut.setLength(l);
   }
}
