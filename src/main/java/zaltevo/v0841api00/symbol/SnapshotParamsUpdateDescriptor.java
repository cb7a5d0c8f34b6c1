/*
 * Holds new settings for an existing snapshot: its reference, warning threshold, extent start and
 * size, repository-full policy and rollback priority. Encode writes all six as one length-prefixed
 * XDR record, and decode reads them back in the same order, stopping at the declared end.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SnapshotParamsUpdateDescriptor
  implements XDRType, SYMbolAPIConstants
{
  private SnapshotRef snapRef;
  private int warnThreshold;
  private long extentStart;
  private long extentSize;
  private RepositoryFullPolicy repFullPolicy;
  /**
   * The int and long fields default to zero, and after decoding a short record they keep whatever
   * values they had before the cut-off.
   */
  private int rollbackPriority;
  
  public SnapshotParamsUpdateDescriptor()
  {
    this.snapRef = new SnapshotRef();
    this.repFullPolicy = new RepositoryFullPolicy();
  }
  
  /**
   * Copies the numbers and shares the snapshot reference and policy objects with r.
   */
  public SnapshotParamsUpdateDescriptor(SnapshotParamsUpdateDescriptor r)
  {
    this.snapRef = r.snapRef;
    this.warnThreshold = r.warnThreshold;
    this.extentStart = r.extentStart;
    this.extentSize = r.extentSize;
    this.repFullPolicy = r.repFullPolicy;
    this.rollbackPriority = r.rollbackPriority;
  }
  
  public long getExtentSize()
  {
    return this.extentSize;
  }
  
  public long getExtentStart()
  {
    return this.extentStart;
  }
  
  public RepositoryFullPolicy getRepFullPolicy()
  {
    return this.repFullPolicy;
  }
  
  public int getRollbackPriority()
  {
    return this.rollbackPriority;
  }
  
  public SnapshotRef getSnapRef()
  {
    return this.snapRef;
  }
  
  public int getWarnThreshold()
  {
    return this.warnThreshold;
  }
  
  public void setExtentSize(long val)
  {
    this.extentSize = val;
  }
  
  public void setExtentStart(long val)
  {
    this.extentStart = val;
  }
  
  public void setRepFullPolicy(RepositoryFullPolicy val)
  {
    this.repFullPolicy = val;
  }
  
  public void setRollbackPriority(int val)
  {
    this.rollbackPriority = val;
  }
  
  public void setSnapRef(SnapshotRef val)
  {
    this.snapRef = val;
  }
  
  public void setWarnThreshold(int val)
  {
    this.warnThreshold = val;
  }
  
  public void xdrDecode(XDRInputStream xis)
    throws RPCError
  {
    // If snapRef and warnThreshold end exactly at sizeEnd, then extentStart, extentSize,
    // repFullPolicy and rollbackPriority are left as they were, and the final skip moves zero
    // bytes.
    int sizeEnd = xis.getInt() + xis.getPosition();
    if (xis.getPosition() < sizeEnd) {
      this.snapRef.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.warnThreshold = xis.getInt();
    }
    if (xis.getPosition() < sizeEnd) {
      this.extentStart = xis.getLong();
    }
    if (xis.getPosition() < sizeEnd) {
      this.extentSize = xis.getLong();
    }
    if (xis.getPosition() < sizeEnd) {
      this.repFullPolicy.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.rollbackPriority = xis.getInt();
    }
    xis.skip(sizeEnd - xis.getPosition());
  }
  
  public void xdrEncode(XDROutputStream xos)
    throws RPCError
  {
    // The reserved length slot is filled by setLength after rollbackPriority, so the prefix counts
    // all six fields.
    int lenPos = xos.prepareLength();
    this.snapRef.xdrEncode(xos);
    xos.putInt(this.warnThreshold);
    xos.putLong(this.extentStart);
    xos.putLong(this.extentSize);
    this.repFullPolicy.xdrEncode(xos);
    xos.putInt(this.rollbackPriority);
    xos.setLength(lenPos);
  }
}
