/*
 * Wraps a volume copy status code as an int and reads or writes it as one bare XDR int, with no
 * length prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeCopyStatus.java
//
//  Description:  Representation of Symbol structure
//                VolumeCopyStatus.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeCopyStatus
  implements XDRType, SYMbolAPIConstants
{
  public static final int COPY_IN_PROGRESS = 1;
  public static final int COPY_COMPLETE = 2;
  public static final int COPY_HALTED = 3;
  public static final int COPY_FAILED = 4;
  public static final int COPY_PENDING = 5;

  /**
   * The codes run from 1 to 5, so the default of 0 from the no-argument constructor matches none
   * of them. No constructor, setter or decode step checks the range.
   */
  private int value;

  public VolumeCopyStatus()
  {
  }

  public VolumeCopyStatus(int value)
  {
    this.value = value;
  }

  public VolumeCopyStatus(VolumeCopyStatus obj)
  {
    this.value = obj.value;
  }

  public int getValue()
  {
    return value;
  }

  public void setValue(int value)
  {
    this.value = value;
  }

  public void xdrDecode(XDRInputStream stream)
    throws RPCError
  {
    value = stream.getInt();
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    stream.putInt(value);
  }

}
