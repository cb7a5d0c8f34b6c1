/*
 * Groups a component reference, status, location, type, port, parent data and two reserved byte
 * blocks, and moves them through XDR as one length-prefixed record. Decode reads the fields in the
 * same order encode writes them and stops at the declared end, so a shorter record leaves the
 * later fields unchanged.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Sfp
  implements XDRType, SYMbolAPIConstants
{
  private ComponentRef sfpRef;
  private SFPStatus status;
  private Location physicalLocation;
  private SFPType sfpType;
  private SFPPort sfpPort;
  private SFPParentTypeData parentData;
  /**
   * Neither reserved array is set by the no-argument constructor; they stay null until a setter,
   * the copy constructor or decode assigns them.
   */
  private byte[] reserved1;
  private byte[] reserved2;
  
  public Sfp()
  {
    this.sfpRef = new ComponentRef();
    this.status = new SFPStatus();
    this.physicalLocation = new Location();
    this.sfpType = new SFPType();
    this.sfpPort = new SFPPort();
    
    this.parentData = new SFPParentTypeData();
  }
  
  /**
   * Copies references only, so this object and r share every nested object and both reserved
   * arrays.
   */
  public Sfp(Sfp r)
  {
    this.sfpRef = r.sfpRef;
    this.status = r.status;
    this.physicalLocation = r.physicalLocation;
    this.sfpType = r.sfpType;
    this.sfpPort = r.sfpPort;
    this.parentData = r.parentData;
    this.reserved1 = r.reserved1;
    this.reserved2 = r.reserved2;
  }
  
  public SFPParentTypeData getParentData()
  {
    return this.parentData;
  }
  
  public Location getPhysicalLocation()
  {
    return this.physicalLocation;
  }
  
  public byte[] getReserved1()
  {
    return this.reserved1;
  }
  
  public byte[] getReserved2()
  {
    return this.reserved2;
  }
  
  public SFPPort getSfpPort()
  {
    return this.sfpPort;
  }
  
  public ComponentRef getSfpRef()
  {
    return this.sfpRef;
  }
  
  public SFPType getSfpType()
  {
    return this.sfpType;
  }
  
  public SFPStatus getStatus()
  {
    return this.status;
  }
  
  public void setParentData(SFPParentTypeData val)
  {
    this.parentData = val;
  }
  
  public void setPhysicalLocation(Location val)
  {
    this.physicalLocation = val;
  }
  
  public void setReserved1(byte[] val)
  {
    this.reserved1 = val;
  }
  
  public void setReserved2(byte[] val)
  {
    this.reserved2 = val;
  }
  
  public void setSfpPort(SFPPort val)
  {
    this.sfpPort = val;
  }
  
  public void setSfpRef(ComponentRef val)
  {
    this.sfpRef = val;
  }
  
  public void setSfpType(SFPType val)
  {
    this.sfpType = val;
  }
  
  public void setStatus(SFPStatus val)
  {
    this.status = val;
  }
  
  public void xdrDecode(XDRInputStream xis)
    throws RPCError
  {
    int sizeEnd = xis.getInt() + xis.getPosition();
    if (xis.getPosition() < sizeEnd) {
      this.sfpRef.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.status.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.physicalLocation.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.sfpType.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.sfpPort.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.parentData.xdrDecode(xis);
    }
    // reserved1 is a fixed 8-byte opaque with no length word, while reserved2 is variable-length
    // and carries its own length, so only reserved2 may differ in size between records.
    if (xis.getPosition() < sizeEnd) {
      this.reserved1 = xis.getFixedOpaque(8);
    }
    if (xis.getPosition() < sizeEnd) {
      this.reserved2 = xis.getVariableOpaque();
    }
    // Any bytes between the last field read and sizeEnd are skipped, keeping the stream aligned
    // with the next record even when the sender wrote more fields than are read here.
    xis.skip(sizeEnd - xis.getPosition());
  }
  
  public void xdrEncode(XDROutputStream xos)
    throws RPCError
  {
    // The position from prepareLength is handed to setLength after all eight fields, so the prefix
    // counts every byte that decode will consume.
    int lenPos = xos.prepareLength();
    this.sfpRef.xdrEncode(xos);
    this.status.xdrEncode(xos);
    this.physicalLocation.xdrEncode(xos);
    this.sfpType.xdrEncode(xos);
    this.sfpPort.xdrEncode(xos);
    this.parentData.xdrEncode(xos);
    xos.putFixedOpaque(this.reserved1, 8);
    xos.putVariableOpaque(this.reserved2);
    xos.setLength(lenPos);
  }
}
