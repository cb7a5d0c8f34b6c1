/*
 * Describes adding drives to a volume group: a group reference plus an array of drive references,
 * encoded as a length-prefixed XDR record in which the array is a count followed by its elements.
 * Decoding fills the group reference in place, reads the count and elements into a new array, and
 * then skips any bytes left before the record's end.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeGroupExpansionDescriptor.java
//
//  Description:  Representation of Symbol structure
//                VolumeGroupExpansionDescriptor.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeGroupExpansionDescriptor 
  implements XDRType, SYMbolAPIConstants
{
  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  private DriveRef[] driveRef;

  public VolumeGroupExpansionDescriptor()
  {
  }

  public VolumeGroupExpansionDescriptor(VolumeGroupExpansionDescriptor obj)
  {
    this.volumeGroupRef = obj.volumeGroupRef;
    this.driveRef = obj.driveRef;
  }

  public DriveRef[] getDriveRef()
  {
    return driveRef;
  }

  public VolumeGroupRef getVolumeGroupRef()
  {
    return volumeGroupRef;
  }

  public void setDriveRef(DriveRef[] driveRef)
  {
    this.driveRef = driveRef;
  }

  public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef)
  {
    this.volumeGroupRef = volumeGroupRef;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    int sourceEnd = stream.getInt() + stream.getPosition();

    if (stream.getPosition() < sourceEnd)
      volumeGroupRef.xdrDecode(stream);

    // If the record ends before the count, driveRef keeps its current value, which is null on a
    // new object.
    if (stream.getPosition() < sourceEnd)
    {
      int sourceSize = stream.getInt();

      // Negative counts, and counts above the bytes remaining before the end, throw
      // IllegalArgumentException before the array is allocated; for example, 12 bytes left permits
      // a count of at most 12.
      if (sourceSize < 0 || sourceSize > sourceEnd - stream.getPosition())
        throw new IllegalArgumentException("invalid drive count: " + sourceSize);

      driveRef = new DriveRef[sourceSize];

      for (int i = 0; i < sourceSize; i++)
      {
        driveRef[i] = new DriveRef();
        driveRef[i].xdrDecode(stream);
      }
    }

    // skip any fields we didn't recognize

    stream.skip(sourceEnd - stream.getPosition());
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    int sourceLength = stream.prepareLength();

    volumeGroupRef.xdrEncode(stream);

    // A null driveRef is sent as count 0, and after decoding the field holds an empty array, not
    // null.
    int sourceSize = (driveRef == null) ? 0 : driveRef.length;

    stream.putInt(sourceSize);
    for (int i = 0; i < sourceSize; i++)
      driveRef[i].xdrEncode(stream);

    stream.setLength(sourceLength);
  }

}
