/*
 * Adds nothing to HighLevelVolRef; the copy constructor defers to its parent's copying.
 */
package zaltevo.v0841api00.symbol;

public class SnapshotRef
  extends HighLevelVolRef
{
  public SnapshotRef() {}
  
  public SnapshotRef(SnapshotRef r)
  {
    super(r);
  }
}
