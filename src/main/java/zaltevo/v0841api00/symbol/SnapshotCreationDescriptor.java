/*
 * Collects the parameters for creating a snapshot: base volume, two labels, repository capacity,
 * warning threshold, extent range, repository-full policy, volume candidate and a mapping flag.
 * Encode writes them as one length-prefixed XDR record in field order, and decode reads them back
 * in that order, checking before each field whether the declared end has been reached.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SnapshotCreationDescriptor
  implements XDRType, SYMbolAPIConstants
{
  private AbstractVolRef baseVolume;
  private UserAssignedLabel snapshotLabel;
  private UserAssignedLabel repositoryLabel;
  /**
   * The numeric fields start at zero and noMapping at false, because the no-argument constructor
   * creates only the nested objects. These are the values a record that ends early leaves behind.
   */
  private long repositoryCapacity;
  private int warnThreshold;
  private long extentStart;
  private long extentSize;
  private RepositoryFullPolicy repFullPolicy;
  private VolumeCandidate candidate;
  private boolean noMapping;
  
  public SnapshotCreationDescriptor()
  {
    this.baseVolume = new AbstractVolRef();
    this.snapshotLabel = new UserAssignedLabel();
    this.repositoryLabel = new UserAssignedLabel();
    this.repFullPolicy = new RepositoryFullPolicy();
    this.candidate = new VolumeCandidate();
  }
  
  /**
   * Primitives are copied by value, but the volume reference, labels, policy and candidate are
   * shared with r.
   */
  public SnapshotCreationDescriptor(SnapshotCreationDescriptor r)
  {
    this.baseVolume = r.baseVolume;
    this.snapshotLabel = r.snapshotLabel;
    this.repositoryLabel = r.repositoryLabel;
    this.repositoryCapacity = r.repositoryCapacity;
    this.warnThreshold = r.warnThreshold;
    this.extentStart = r.extentStart;
    this.extentSize = r.extentSize;
    this.repFullPolicy = r.repFullPolicy;
    this.candidate = r.candidate;
    this.noMapping = r.noMapping;
  }
  
  public AbstractVolRef getBaseVolume()
  {
    return this.baseVolume;
  }
  
  public VolumeCandidate getCandidate()
  {
    return this.candidate;
  }
  
  public long getExtentSize()
  {
    return this.extentSize;
  }
  
  public long getExtentStart()
  {
    return this.extentStart;
  }
  
  public boolean getNoMapping()
  {
    return this.noMapping;
  }
  
  public RepositoryFullPolicy getRepFullPolicy()
  {
    return this.repFullPolicy;
  }
  
  public long getRepositoryCapacity()
  {
    return this.repositoryCapacity;
  }
  
  public UserAssignedLabel getRepositoryLabel()
  {
    return this.repositoryLabel;
  }
  
  public UserAssignedLabel getSnapshotLabel()
  {
    return this.snapshotLabel;
  }
  
  public int getWarnThreshold()
  {
    return this.warnThreshold;
  }
  
  public void setBaseVolume(AbstractVolRef val)
  {
    this.baseVolume = val;
  }
  
  public void setCandidate(VolumeCandidate val)
  {
    this.candidate = val;
  }
  
  public void setExtentSize(long val)
  {
    this.extentSize = val;
  }
  
  public void setExtentStart(long val)
  {
    this.extentStart = val;
  }
  
  public void setNoMapping(boolean val)
  {
    this.noMapping = val;
  }
  
  public void setRepFullPolicy(RepositoryFullPolicy val)
  {
    this.repFullPolicy = val;
  }
  
  public void setRepositoryCapacity(long val)
  {
    this.repositoryCapacity = val;
  }
  
  public void setRepositoryLabel(UserAssignedLabel val)
  {
    this.repositoryLabel = val;
  }
  
  public void setSnapshotLabel(UserAssignedLabel val)
  {
    this.snapshotLabel = val;
  }
  
  public void setWarnThreshold(int val)
  {
    this.warnThreshold = val;
  }
  
  public void xdrDecode(XDRInputStream xis)
    throws RPCError
  {
    // For example, a length word of 60 read ending at position 4 gives sizeEnd 64. If the fields
    // up to repFullPolicy fill those 60 bytes, candidate and noMapping are not read and keep their
    // current values.
    int sizeEnd = xis.getInt() + xis.getPosition();
    if (xis.getPosition() < sizeEnd) {
      this.baseVolume.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.snapshotLabel.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.repositoryLabel.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.repositoryCapacity = xis.getLong();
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
      this.candidate.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.noMapping = xis.getBoolean();
    }
    // Skipping to sizeEnd consumes fields this class does not read, so the next record starts at
    // the right place.
    xis.skip(sizeEnd - xis.getPosition());
  }
  
  public void xdrEncode(XDROutputStream xos)
    throws RPCError
  {
    // Every field is always written, defaults included, so the receiver sees a complete record;
    // setLength then fills the prefix reserved at lenPos.
    int lenPos = xos.prepareLength();
    this.baseVolume.xdrEncode(xos);
    this.snapshotLabel.xdrEncode(xos);
    this.repositoryLabel.xdrEncode(xos);
    xos.putLong(this.repositoryCapacity);
    xos.putInt(this.warnThreshold);
    xos.putLong(this.extentStart);
    xos.putLong(this.extentSize);
    this.repFullPolicy.xdrEncode(xos);
    this.candidate.xdrEncode(xos);
    // XDR encodes a boolean as a four-byte int holding 0 or 1.
    xos.putBoolean(this.noMapping);
    xos.setLength(lenPos);
  }
}
