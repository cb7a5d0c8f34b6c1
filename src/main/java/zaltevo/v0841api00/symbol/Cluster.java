/*
 * Describes a cluster through its reference, a user-assigned label and two flags, all carried in
 * one length-prefixed block in a fixed field order that encode and decode both follow. Decode
 * accepts a block that ends early by keeping the earlier values of missing fields, and it skips
 * any trailing bytes it does not read. Copies made with the copy constructor share the reference
 * and label objects with their source.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Cluster
   implements XDRType, SYMbolAPIConstants
{
   private ClusterRef clusterRef;
   private UserAssignedLabel label;
   private boolean isSAControlled;
   private boolean confirmLUNMappingCreation;

   /**
    * Both nested objects are created up front because decode fills them in place and would throw
    * on null.
    */
   public Cluster()
   {
      this.clusterRef = new ClusterRef();
      this.label = new UserAssignedLabel();
   }

   public Cluster(Cluster source)
   {
      this.clusterRef = source.clusterRef;
      this.label = source.label;
      this.isSAControlled = source.isSAControlled;
      this.confirmLUNMappingCreation = source.confirmLUNMappingCreation;
   }

   public ClusterRef getClusterRef()
   {
      return clusterRef;
   }

   public boolean getConfirmLUNMappingCreation()
   {
      return confirmLUNMappingCreation;
   }

   public boolean getIsSAControlled()
   {
      return isSAControlled;
   }

   public UserAssignedLabel getLabel()
   {
      return label;
   }

   public void setClusterRef(ClusterRef clusterRef)
   {
      this.clusterRef = clusterRef;
   }

   public void setConfirmLUNMappingCreation(boolean confirmLUNMappingCreation)
   {
      this.confirmLUNMappingCreation = confirmLUNMappingCreation;
   }

   public void setIsSAControlled(boolean isSAControlled)
   {
      this.isSAControlled = isSAControlled;
   }

   public void setLabel(UserAssignedLabel label)
   {
      this.label = label;
   }

   public void xdrDecode(XDRInputStream xdrIn)
      throws RPCError
   {
      int l = xdrIn.getInt() + xdrIn.getPosition();
      if (xdrIn.getPosition() < l)
      {
         clusterRef.xdrDecode(xdrIn);
      }
      if (xdrIn.getPosition() < l)
      {
         label.xdrDecode(xdrIn);
      }
      if (xdrIn.getPosition() < l)
      {
         // The booleans are read in the same order encode writes them: isSAControlled first, then
         // confirmLUNMappingCreation.
         this.isSAControlled = xdrIn.getBoolean();
      }
      if (xdrIn.getPosition() < l)
      {
         this.confirmLUNMappingCreation = xdrIn.getBoolean();
      }
      xdrIn.skip(l - xdrIn.getPosition());
   }

   public void xdrEncode(XDROutputStream xdrOut)
      throws RPCError
   {
      int l = xdrOut.prepareLength();
      clusterRef.xdrEncode(xdrOut);
      label.xdrEncode(xdrOut);
      xdrOut.putBoolean(isSAControlled);
      xdrOut.putBoolean(confirmLUNMappingCreation);
      xdrOut.setLength(l);
   }
}
