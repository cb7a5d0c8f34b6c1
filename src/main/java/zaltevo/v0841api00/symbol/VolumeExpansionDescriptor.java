/*
 * Describes expanding a volume with a volume reference, an array of drive references and the new
 * capacity, serialized as one length-prefixed XDR record. The drive array is written as a count
 * followed by each element. Decoding reads the count, rejects impossible counts, builds a fresh
 * array and decodes each new DriveRef into it. Fields beyond the record's end keep their current
 * values, and leftover bytes are skipped.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeExpansionDescriptor.java
//
//  Description:  Representation of Symbol structure
//                VolumeExpansionDescriptor.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeExpansionDescriptor 
  implements XDRType, SYMbolAPIConstants
{
  private LegacyVolRef volumeRef = new LegacyVolRef();
  private DriveRef[] driveRef;
  private long newCapacity;

  public VolumeExpansionDescriptor()
  {
  }

  public VolumeExpansionDescriptor(VolumeExpansionDescriptor obj)
  {
    this.volumeRef = obj.volumeRef;
    this.driveRef = obj.driveRef;
    this.newCapacity = obj.newCapacity;
  }

  public DriveRef[] getDriveRef()
  {
    return driveRef;
  }

  public long getNewCapacity()
  {
    return newCapacity;
  }

  public LegacyVolRef getVolumeRef()
  {
    return volumeRef;
  }

  public void setDriveRef(DriveRef[] driveRef)
  {
    this.driveRef = driveRef;
  }

  public void setNewCapacity(long newCapacity)
  {
    this.newCapacity = newCapacity;
  }

  public void setVolumeRef(LegacyVolRef volumeRef)
  {
    this.volumeRef = volumeRef;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    int sourceEnd = stream.getInt() + stream.getPosition();

    if (stream.getPosition() < sourceEnd)
      volumeRef.xdrDecode(stream);

    // If the record ends before the count, driveRef keeps its current value, which is null on a
    // new object.
    if (stream.getPosition() < sourceEnd)
    {
      int sourceSize = stream.getInt();

      // A count below zero, or larger than the bytes left before the end, throws
      // IllegalArgumentException before any allocation; for example, an end of 60 with the
      // position at 40 allows a count of at most 20.
      if (sourceSize < 0 || sourceSize > sourceEnd - stream.getPosition())
        throw new IllegalArgumentException("invalid drive count: " + sourceSize);

      driveRef = new DriveRef[sourceSize];

      for (int i = 0; i < sourceSize; i++)
      {
        driveRef[i] = new DriveRef();
        driveRef[i].xdrDecode(stream);
      }
    }

    if (stream.getPosition() < sourceEnd)
      newCapacity = stream.getLong();

    // skip any fields we didn't recognize

    stream.skip(sourceEnd - stream.getPosition());
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    int sourceLength = stream.prepareLength();

    volumeRef.xdrEncode(stream);

    // A null array is written as count 0, which decodes back as an empty array rather than null.
    int sourceSize = (driveRef == null) ? 0 : driveRef.length;

    stream.putInt(sourceSize);
    for (int i = 0; i < sourceSize; i++)
      driveRef[i].xdrEncode(stream);

    stream.putLong(newCapacity);

    stream.setLength(sourceLength);
  }

}
