/*
 * Carries a repository volume reference, a snapshot reference and a repository-full flag as one
 * length-prefixed XDR record, in that order.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SnapshotFailure
  implements XDRType, SYMbolAPIConstants
{
  private LegacyVolRef repositoryVolume;
  private SnapshotRef snapshotVolume;
  /**
   * Starts false and stays false after decode if the record ends before this flag is reached.
   */
  private boolean repositoryFull;
  
  public SnapshotFailure()
  {
    this.repositoryVolume = new LegacyVolRef();
    this.snapshotVolume = new SnapshotRef();
  }
  
  /**
   * The two reference objects are shared with r; only the flag is copied by value.
   */
  public SnapshotFailure(SnapshotFailure r)
  {
    this.repositoryVolume = r.repositoryVolume;
    this.snapshotVolume = r.snapshotVolume;
    this.repositoryFull = r.repositoryFull;
  }
  
  public boolean getRepositoryFull()
  {
    return this.repositoryFull;
  }
  
  public LegacyVolRef getRepositoryVolume()
  {
    return this.repositoryVolume;
  }
  
  public SnapshotRef getSnapshotVolume()
  {
    return this.snapshotVolume;
  }
  
  public void setRepositoryFull(boolean val)
  {
    this.repositoryFull = val;
  }
  
  public void setRepositoryVolume(LegacyVolRef val)
  {
    this.repositoryVolume = val;
  }
  
  public void setSnapshotVolume(SnapshotRef val)
  {
    this.snapshotVolume = val;
  }
  
  public void xdrDecode(XDRInputStream xis)
    throws RPCError
  {
    // The length word is read before the position is taken, so sizeEnd marks the end of the bytes
    // after the prefix; the final skip moves past anything left there.
    int sizeEnd = xis.getInt() + xis.getPosition();
    if (xis.getPosition() < sizeEnd) {
      this.repositoryVolume.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.snapshotVolume.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.repositoryFull = xis.getBoolean();
    }
    xis.skip(sizeEnd - xis.getPosition());
  }
  
  public void xdrEncode(XDROutputStream xos)
    throws RPCError
  {
    // Encode mirrors decode's order; reordering these calls would make the other side read the
    // volume fields into the wrong objects.
    int lenPos = xos.prepareLength();
    this.repositoryVolume.xdrEncode(xos);
    this.snapshotVolume.xdrEncode(xos);
    xos.putBoolean(this.repositoryFull);
    xos.setLength(lenPos);
  }
}
