/*
 * A SYMbolRef for clusters that adds no fields of its own.
 */
package zaltevo.v0841api00.symbol;

public class ClusterRef
   extends SYMbolRef
{
   public ClusterRef()
   {
   }

   public ClusterRef(ClusterRef source)
   {
      super(source);
   }
}
