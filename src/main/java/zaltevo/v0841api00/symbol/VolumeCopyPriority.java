/*
 * Wraps a volume copy priority as a single int and reads or writes it as one bare XDR int with no
 * length prefix, unlike the length-prefixed descriptor records that embed it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

///////////////////////////////////////////////////////////////////////////////
//
//       Module:  symbol/VolumeCopyPriority.java
//
//  Description:  Representation of Symbol structure
//                VolumeCopyPriority.
//
///////////////////////////////////////////////////////////////////////////////

public class VolumeCopyPriority
  implements XDRType, SYMbolAPIConstants
{
  public static final int VOLUME_COPY_PRIORITY_0 = 0;
  public static final int VOLUME_COPY_PRIORITY_1 = 1;
  public static final int VOLUME_COPY_PRIORITY_2 = 2;
  public static final int VOLUME_COPY_PRIORITY_3 = 3;
  public static final int VOLUME_COPY_PRIORITY_4 = 4;

  /**
   * Not range-checked: the constructors, setValue and xdrDecode accept any int, not only the five
   * constants. The default of 0 equals VOLUME_COPY_PRIORITY_0.
   */
  private int value;

  public VolumeCopyPriority()
  {
  }

  public VolumeCopyPriority(int value)
  {
    this.value = value;
  }

  public VolumeCopyPriority(VolumeCopyPriority obj)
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
    // Reads exactly one int and nothing more, so an enclosing record's end check is what guards
    // whatever follows it.
    value = stream.getInt();
  }

  public void xdrEncode(XDROutputStream stream)
    throws RPCError
  {
    stream.putInt(value);
  }

}
