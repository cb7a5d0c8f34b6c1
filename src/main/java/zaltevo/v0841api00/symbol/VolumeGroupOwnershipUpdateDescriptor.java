/*
 * Pairs a volume group reference with a controller reference for an ownership update, and reads or
 * writes them as a length-prefixed XDR record in that order. Decoding fills the two nested objects
 * in place, stops at the record's end and skips anything after the two fields.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeGroupOwnershipUpdateDescriptor.java
//
//  Description:  Representation of Symbol structure
//                VolumeGroupOwnershipUpdateDescriptor.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeGroupOwnershipUpdateDescriptor
  implements XDRType, SYMbolAPIConstants
{
  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  private ControllerRef manager = new ControllerRef();

  public VolumeGroupOwnershipUpdateDescriptor()
  {
  }

  /**
   * Shares both nested references with obj rather than copying them, so decoding into one
   * descriptor changes the other.
   */
  public VolumeGroupOwnershipUpdateDescriptor(
    VolumeGroupOwnershipUpdateDescriptor obj)
  {
    this.volumeGroupRef = obj.volumeGroupRef;
    this.manager = obj.manager;
  }

  public ControllerRef getManager()
  {
    return manager;
  }

  public VolumeGroupRef getVolumeGroupRef()
  {
    return volumeGroupRef;
  }

  public void setManager(ControllerRef manager)
  {
    this.manager = manager;
  }

  public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef)
  {
    this.volumeGroupRef = volumeGroupRef;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    // The end is measured from just after the length word. If the record ends before the manager,
    // the manager keeps its current contents.
    int sourceEnd = stream.getInt() + stream.getPosition();

    if (stream.getPosition() < sourceEnd)
      volumeGroupRef.xdrDecode(stream);

    if (stream.getPosition() < sourceEnd)
      manager.xdrDecode(stream);

    // skip any fields we didn't recognize

    stream.skip(sourceEnd - stream.getPosition());
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    // The value from prepareLength is passed back to setLength once both references are written.
    int sourceLength = stream.prepareLength();

    volumeGroupRef.xdrEncode(stream);
    manager.xdrEncode(stream);

    stream.setLength(sourceLength);
  }

}
