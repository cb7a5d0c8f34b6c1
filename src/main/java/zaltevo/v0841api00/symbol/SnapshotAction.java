/*
 * Wraps an int code with constants for no action and rollback, sent over XDR as a single int with
 * no length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SnapshotAction
  implements XDRType, SYMbolAPIConstants
{
  /**
   * Defaults to 0, which is outside both declared constants, unless a constructor or setValue
   * assigns one; values are not checked.
   */
  private int value;
  public static final int SNAP_ACTION_NONE = 1;
  public static final int SNAP_ACTION_ROLLBACK = 2;
  
  public SnapshotAction() {}
  
  public SnapshotAction(int v)
  {
    this.value = v;
  }
  
  public SnapshotAction(SnapshotAction r)
  {
    this.value = r.value;
  }
  
  public int getValue()
  {
    return this.value;
  }
  
  public void setValue(int val)
  {
    this.value = val;
  }
  
  public void xdrDecode(XDRInputStream xis)
    throws RPCError
  {
    this.value = xis.getInt();
  }
  
  public void xdrEncode(XDROutputStream xos)
    throws RPCError
  {
    xos.putInt(this.value);
  }
}
