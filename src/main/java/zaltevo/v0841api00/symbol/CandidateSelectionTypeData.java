/*
 * Pairs a selector with a drive list that appears on the wire only when the selector is
 * CANDIDATE_SEL_MANUAL, both inside one length-prefixed block.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class CandidateSelectionTypeData
   implements XDRType, SYMbolAPIConstants
{
   private CandidateSelectionType candidateSelectionType;
   private DriveRefList driveRefList;

   public CandidateSelectionTypeData()
   {
      candidateSelectionType = new CandidateSelectionType();
      driveRefList = new DriveRefList();
   }

   /**
    * Copies references, so the new instance shares the selector and drive list objects with the
    * source, and a change made through either shows in both.
    */
   public CandidateSelectionTypeData(CandidateSelectionTypeData source)
   {
      this.candidateSelectionType = source.candidateSelectionType;
      this.driveRefList = source.driveRefList;
   }

   public CandidateSelectionType getCandidateSelectionType()
   {
      return candidateSelectionType;
   }

   public DriveRefList getDriveRefList()
   {
      return driveRefList;
   }

   public void
   setCandidateSelectionType(CandidateSelectionType candidateSelectionType)
   {
      this.candidateSelectionType = candidateSelectionType;
   }

   public void setDriveRefList(DriveRefList driveRefList)
   {
      this.driveRefList = driveRefList;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      // The prefix counts the bytes after itself, so adding the position reached after reading it
      // gives the block's end offset l.
      int l = xdrIn.getInt() + xdrIn.getPosition();
      candidateSelectionType.xdrDecode(xdrIn);
      switch (candidateSelectionType.getValue())
      {
      case CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT:
         break;
      case CandidateSelectionType.CANDIDATE_SEL_MANUAL:
         driveRefList.xdrDecode(xdrIn);
         break;
      // FREE_EXTENT, CANDIDATE_SEL_COUNT and unknown codes read nothing more, leaving driveRefList
      // as it was.
      default:
         break;
      }
      // Skips whatever the block holds past the decoded fields, so the stream ends exactly at l
      // even for selectors whose data is not read here.
      xdrIn.skip(l - xdrIn.getPosition());
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      int l = xdrOut.prepareLength();
      candidateSelectionType.xdrEncode(xdrOut);
      switch (candidateSelectionType.getValue())
      {
      case CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT:
         break;
      case CandidateSelectionType.CANDIDATE_SEL_MANUAL:
         driveRefList.xdrEncode(xdrOut);
         break;
      default:
         break;
      }
      xdrOut.setLength(l);
   }
}
