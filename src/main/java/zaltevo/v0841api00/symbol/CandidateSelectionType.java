/*
 * Carries one int selector code telling how candidate drives are picked, encoded and decoded as a
 * bare int with nothing around it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class CandidateSelectionType
   implements XDRType, SYMbolAPIConstants
{
   public final static int CANDIDATE_SEL_FREE_EXTENT = 1;
   public final static int CANDIDATE_SEL_MANUAL = 2;
   public final static int CANDIDATE_SEL_COUNT = 3;
   /**
    * Defaults to 0, which matches none of the constants 1 to 3; any int read from the stream is
    * stored unchecked.
    */
   private int value;

   public CandidateSelectionType()
   {
   }

   public CandidateSelectionType(int value)
   {
      this.value = value;
   }

   public CandidateSelectionType(CandidateSelectionType source)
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
