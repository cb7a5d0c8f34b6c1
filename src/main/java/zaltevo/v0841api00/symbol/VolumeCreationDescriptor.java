/*
 * Carries the inputs for creating a volume (a candidate, a label, a managing controller reference,
 * the capacity, segment size, read-ahead and two flags) and serializes them as one length-prefixed
 * XDR record. xdrEncode writes all eight fields in declaration order. xdrDecode reads them in the
 * same order but stops filling fields once the record's end is reached, leaving later fields at
 * their current values, and then skips any trailing bytes. The three object fields are decoded in
 * place and must not be null when either method runs.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeCreationDescriptor.java
//
//  Description:  Representation of Symbol structure
//                VolumeCreationDescriptor.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeCreationDescriptor 
  implements XDRType, SYMbolAPIConstants
{
  private VolumeCandidate candidate = new VolumeCandidate();
  private UserAssignedLabel label = new UserAssignedLabel();
  private ControllerRef manager = new ControllerRef();
  private long capacity;
  private int segmentSize;
  private int readAhead;
  private boolean writeZeros;
  private boolean noMapping;

  public VolumeCreationDescriptor()
  {
  }

  /**
   * Shallow copy: candidate, label and manager are shared with obj, so decoding into this
   * descriptor also changes obj's nested objects.
   */
  public VolumeCreationDescriptor(VolumeCreationDescriptor obj)
  {
    this.candidate = obj.candidate;
    this.label = obj.label;
    this.manager = obj.manager;
    this.capacity = obj.capacity;
    this.segmentSize = obj.segmentSize;
    this.readAhead = obj.readAhead;
    this.writeZeros = obj.writeZeros;
    this.noMapping = obj.noMapping;
  }

  public VolumeCandidate getCandidate()
  {
    return candidate;
  }

  public long getCapacity()
  {
    return capacity;
  }

  public UserAssignedLabel getLabel()
  {
    return label;
  }

  public ControllerRef getManager()
  {
    return manager;
  }

  public boolean getNoMapping()
  {
    return noMapping;
  }

  public int getReadAhead()
  {
    return readAhead;
  }

  public int getSegmentSize()
  {
    return segmentSize;
  }

  public boolean getWriteZeros()
  {
    return writeZeros;
  }

  public void setCandidate(VolumeCandidate candidate)
  {
    this.candidate = candidate;
  }

  public void setCapacity(long capacity)
  {
    this.capacity = capacity;
  }

  public void setLabel(UserAssignedLabel label)
  {
    this.label = label;
  }

  public void setManager(ControllerRef manager)
  {
    this.manager = manager;
  }

  public void setNoMapping(boolean noMapping)
  {
    this.noMapping = noMapping;
  }

  public void setReadAhead(int readAhead)
  {
    this.readAhead = readAhead;
  }

  public void setSegmentSize(int segmentSize)
  {
    this.segmentSize = segmentSize;
  }

  public void setWriteZeros(boolean writeZeros)
  {
    this.writeZeros = writeZeros;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    // The end is computed after the length word is consumed; for example, a length of 8 read at
    // position 0 leaves the position at 4 and gives an end of 12.
    int sourceEnd = stream.getInt() + stream.getPosition();

    if (stream.getPosition() < sourceEnd)
      candidate.xdrDecode(stream);

    if (stream.getPosition() < sourceEnd)
      label.xdrDecode(stream);

    if (stream.getPosition() < sourceEnd)
      manager.xdrDecode(stream);

    // Capacity is read as a long to match putLong in xdrEncode; changing the width on either side
    // shifts every later field out of line.
    if (stream.getPosition() < sourceEnd)
      capacity = stream.getLong();

    if (stream.getPosition() < sourceEnd)
      segmentSize = stream.getInt();

    if (stream.getPosition() < sourceEnd)
      readAhead = stream.getInt();

    if (stream.getPosition() < sourceEnd)
      writeZeros = stream.getBoolean();

    if (stream.getPosition() < sourceEnd)
      noMapping = stream.getBoolean();

    // skip any fields we didn't recognize

    stream.skip(sourceEnd - stream.getPosition());
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    // Every write below sits between prepareLength and setLength, which is handed the value that
    // prepareLength returned.
    int sourceLength = stream.prepareLength();

    candidate.xdrEncode(stream);
    label.xdrEncode(stream);
    manager.xdrEncode(stream);
    stream.putLong(capacity);
    stream.putInt(segmentSize);
    stream.putInt(readAhead);
    stream.putBoolean(writeZeros);
    stream.putBoolean(noMapping);

    stream.setLength(sourceLength);
  }

}
