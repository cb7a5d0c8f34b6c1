/*
 * Holds one link-length code as a mutable int and moves it through an XDR stream as a single int;
 * named codes run 0 (unknown) to 4.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFP_LINKL_TYPE implements XDRType, SYMbolAPIConstants {

  public static final int SFP_LINKL_TYPE_UNKNOWN = 0;
  public static final int SFP_LINKL_TYPE_VLONG = 1;
  public static final int SFP_LINKL_TYPE_SHORT = 2;
  public static final int SFP_LINKL_TYPE_INTERMEDIATE = 3;
  public static final int SFP_LINKL_TYPE_LONG = 4;

  /**
   * No range check is made, so a code from the other side that is not named here still decodes and
   * re-encodes unchanged.
   */
  private int value;

  public SFP_LINKL_TYPE() {
  }

  public SFP_LINKL_TYPE(int value) {
    this.value = value;
  }

  public SFP_LINKL_TYPE(SFP_LINKL_TYPE from) {
    value = from.value;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public void xdrDecode(XDRInputStream stream) throws RPCError {
    value = stream.getInt();
  }

  public void xdrEncode(XDROutputStream stream) throws RPCError {
    stream.putInt(value);
  }
}
