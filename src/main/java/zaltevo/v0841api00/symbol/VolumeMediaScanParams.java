/*
 * Holds two media-scan flags for a volume, one enabling the scan and one enabling parity
 * validation, and reads or writes them as a length-prefixed XDR record of two booleans.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeMediaScanParams.java
//
//  Description:  Representation of Symbol structure
//                VolumeMediaScanParams.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeMediaScanParams 
  implements XDRType, SYMbolAPIConstants
{
  private boolean enable;
  private boolean parityValidationEnable;

  public VolumeMediaScanParams()
  {
  }

  public VolumeMediaScanParams(VolumeMediaScanParams obj)
  {
    enable = obj.enable;
    parityValidationEnable = obj.parityValidationEnable;
  }

  public boolean getEnable()
  {
    return enable;
  }

  public boolean getParityValidationEnable()
  {
    return parityValidationEnable;
  }

  public void setEnable(boolean enable)
  {
    this.enable = enable;
  }

  public void setParityValidationEnable(boolean parityValidationEnable)
  {
    this.parityValidationEnable = parityValidationEnable;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    // The end is taken after the length word. If the record holds only the first flag, the second
    // guard fails and parityValidationEnable keeps its current value, which is false on a new
    // object.
    int sourceEnd = stream.getInt() + stream.getPosition();

    if (stream.getPosition() < sourceEnd)
      enable = stream.getBoolean();

    if (stream.getPosition() < sourceEnd)
      parityValidationEnable = stream.getBoolean();

    // skip any fields we didn't recognize

    stream.skip(sourceEnd - stream.getPosition());
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    // Both flags are always written, in the same order xdrDecode reads them, and the value from
    // prepareLength goes back to setLength after them.
    int sourceLength = stream.prepareLength();

    stream.putBoolean(enable);
    stream.putBoolean(parityValidationEnable);

    stream.setLength(sourceLength);
  }

}
