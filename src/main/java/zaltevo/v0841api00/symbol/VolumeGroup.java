/*
 * Holds a volume group record (sequence number, offline flag, RAID level, a variable-length name,
 * a group reference and two reserved byte fields) and maps it to and from a length-prefixed XDR
 * record. Encoding writes all seven fields in order. Decoding reads each field only while the
 * position is inside the record and then skips the rest. Getters and setters hand over the same
 * byte-array objects they hold, not copies.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeGroup.java
//
//  Description:  Representation of Symbol structure VolumeGroup.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeGroup 
  implements XDRType, SYMbolAPIConstants
{
  private int sequenceNum;
  private boolean offline;
  private RAIDLevel raidLevel = new RAIDLevel();
  private byte[] worldWideName;
  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  private byte[] reserved1;
  private byte[] reserved2;

  public VolumeGroup()
  {
  }

  /**
   * Shares raidLevel, volumeGroupRef and all three byte arrays with obj, so changing an array's
   * contents or a nested object through either instance affects both.
   */
  public VolumeGroup(VolumeGroup obj)
  {
    this.sequenceNum = obj.sequenceNum;
    this.offline = obj.offline;
    this.raidLevel = obj.raidLevel;
    this.worldWideName = obj.worldWideName;
    this.volumeGroupRef = obj.volumeGroupRef;
    this.reserved1 = obj.reserved1;
    this.reserved2 = obj.reserved2;
  }

  public boolean getOffline()
  {
    return offline;
  }

  public RAIDLevel getRaidLevel()
  {
    return raidLevel;
  }

  public byte[] getReserved1()
  {
    return reserved1;
  }

  public byte[] getReserved2()
  {
    return reserved2;
  }

  public int getSequenceNum()
  {
    return sequenceNum;
  }

  public VolumeGroupRef getVolumeGroupRef()
  {
    return volumeGroupRef;
  }

  public byte[] getWorldWideName()
  {
    return worldWideName;
  }

  public void setOffline(boolean offline)
  {
    this.offline = offline;
  }

  public void setRaidLevel(RAIDLevel raidLevel)
  {
    this.raidLevel = raidLevel;
  }

  public void setReserved1(byte[] reserved1)
  {
    this.reserved1 = reserved1;
  }

  public void setReserved2(byte[] reserved2)
  {
    this.reserved2 = reserved2;
  }

  public void setSequenceNum(int sequenceNum)
  {
    this.sequenceNum = sequenceNum;
  }

  public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef)
  {
    this.volumeGroupRef = volumeGroupRef;
  }

  public void setWorldWideName(byte[] worldWideName)
  {
    this.worldWideName = worldWideName;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    // For example, length 40 read at position 200 leaves the position at 204 and gives an end of
    // 244. The checks below then read fields until the position reaches 244.
    int sourceEnd = stream.getInt() + stream.getPosition();

    if (stream.getPosition() < sourceEnd)
      sequenceNum = stream.getInt();

    if (stream.getPosition() < sourceEnd)
      offline = stream.getBoolean();

    if (stream.getPosition() < sourceEnd)
      raidLevel.xdrDecode(stream);

    if (stream.getPosition() < sourceEnd)
      worldWideName = stream.getVariableOpaque();

    if (stream.getPosition() < sourceEnd)
      volumeGroupRef.xdrDecode(stream);

    // reserved1 is a fixed 12-byte opaque with no length word, while reserved2 is variable-length
    // and carries its own length. xdrEncode must use the same width of 12, or every later field
    // shifts.
    if (stream.getPosition() < sourceEnd)
      reserved1 = stream.getFixedOpaque(12);

    if (stream.getPosition() < sourceEnd)
      reserved2 = stream.getVariableOpaque();

    // skip any fields we didn't recognize

    stream.skip(sourceEnd - stream.getPosition());
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    int sourceLength = stream.prepareLength();

    stream.putInt(sequenceNum);
    stream.putBoolean(offline);
    raidLevel.xdrEncode(stream);
    stream.putVariableOpaque(worldWideName);
    volumeGroupRef.xdrEncode(stream);
    stream.putFixedOpaque(reserved1, 12);
    stream.putVariableOpaque(reserved2);

    stream.setLength(sourceLength);
  }

}
