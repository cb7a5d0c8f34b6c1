/*
 * Holds the parameters for updating a volume copy (a copy reference, a priority and an idle-target
 * write-protect flag) and converts them to and from an XDR stream. Encoding writes a
 * length-prefixed record with the three fields in a fixed order. Decoding reads the length, reads
 * each field only while the read position is still inside the record, and then skips whatever is
 * left. The nested reference and priority objects are decoded in place, so they must be non-null
 * before xdrDecode runs.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeCopyParamsUpdateDescriptor.java
//
//  Description:  Representation of Symbol structure
//                VolumeCopyParamsUpdateDescriptor.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeCopyParamsUpdateDescriptor 
  implements XDRType, SYMbolAPIConstants
{
  private VolumeCopyRef volCopyRef = new VolumeCopyRef();
  private VolumeCopyPriority copyPriority = new VolumeCopyPriority();
  private boolean idleTargetWriteProt;

  public VolumeCopyParamsUpdateDescriptor()
  {
  }

  /**
   * Copies references, not objects: the new descriptor shares its VolumeCopyRef and
   * VolumeCopyPriority with obj, so decoding into either nested object, or changing it, shows
   * through both descriptors.
   */
  public VolumeCopyParamsUpdateDescriptor(VolumeCopyParamsUpdateDescriptor obj)
  {
    volCopyRef = obj.volCopyRef;
    copyPriority = obj.copyPriority;
    idleTargetWriteProt = obj.idleTargetWriteProt;
  }

  public VolumeCopyPriority getCopyPriority()
  {
    return copyPriority;
  }

  public boolean getIdleTargetWriteProt()
  {
    return idleTargetWriteProt;
  }

  public VolumeCopyRef getVolCopyRef()
  {
    return volCopyRef;
  }

  public void setCopyPriority(VolumeCopyPriority copyPriority)
  {
    this.copyPriority = copyPriority;
  }

  public void setIdleTargetWriteProt(boolean idleTargetWriteProt)
  {
    this.idleTargetWriteProt = idleTargetWriteProt;
  }

  public void setVolCopyRef(VolumeCopyRef volCopyRef)
  {
    this.volCopyRef = volCopyRef;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    // getInt is evaluated before getPosition, so the end is measured from just past the length
    // word; for example, length 16 read at position 100 leaves the position at 104 and the end at
    // 120. Fields that start at or past the end keep their current values.
    int sourceEnd = stream.getInt() + stream.getPosition();

    if (stream.getPosition() < sourceEnd)
      volCopyRef.xdrDecode(stream);

    if (stream.getPosition() < sourceEnd)
      copyPriority.xdrDecode(stream);

    if (stream.getPosition() < sourceEnd)
      idleTargetWriteProt = stream.getBoolean();

    // skip any remaining fields we didn't recognize

    stream.skip(sourceEnd - stream.getPosition());
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    // The value from prepareLength goes back to setLength after the last field, so every field
    // write must sit between the two calls, in the order xdrDecode reads them.
    int sourceLength = stream.prepareLength();

    volCopyRef.xdrEncode(stream);
    copyPriority.xdrEncode(stream);
    stream.putBoolean(idleTargetWriteProt);

    stream.setLength(sourceLength);
  }

}
