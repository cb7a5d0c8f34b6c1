/*
 * Holds a volume reference and a user-assigned label for a label change, and serializes them as a
 * length-prefixed XDR record. Both fields are objects decoded in place. If the record ends early,
 * the label keeps its current value, and any bytes after the two fields are skipped.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeLabelUpdateDescriptor.java
//
//  Description:  Representation of Symbol structure
//                VolumeLabelUpdateDescriptor.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeLabelUpdateDescriptor 
  implements XDRType, SYMbolAPIConstants
{
  private AbstractVolRef volumeRef = new AbstractVolRef();
  private UserAssignedLabel label = new UserAssignedLabel();

  public VolumeLabelUpdateDescriptor()
  {
  }

  /**
   * Copies references, so the two descriptors share one volume reference object and one label
   * object.
   */
  public VolumeLabelUpdateDescriptor(VolumeLabelUpdateDescriptor obj)
  {
    volumeRef = obj.volumeRef;
    label = obj.label;
  }

  public UserAssignedLabel getLabel()
  {
    return label;
  }

  public AbstractVolRef getVolumeRef()
  {
    return volumeRef;
  }

  public void setLabel(UserAssignedLabel label)
  {
    this.label = label;
  }

  public void setVolumeRef(AbstractVolRef volumeRef)
  {
    this.volumeRef = volumeRef;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    // getInt runs first, so the end counts from just past the length word; for example, length 20
    // read at position 8 gives an end of 32.
    int sourceEnd = stream.getInt() + stream.getPosition();

    if (stream.getPosition() < sourceEnd)
      volumeRef.xdrDecode(stream);

    if (stream.getPosition() < sourceEnd)
      label.xdrDecode(stream);

    // skip any fields we didn't recognize

    stream.skip(sourceEnd - stream.getPosition());
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    // Both references are written between prepareLength and setLength, in the order xdrDecode
    // reads them.
    int sourceLength = stream.prepareLength();

    volumeRef.xdrEncode(stream);
    label.xdrEncode(stream);

    stream.setLength(sourceLength);
  }

}
