/*
 * Holds one speed code as a mutable int, encoded and decoded as a single XDR int.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFP_SPEED implements XDRType, SYMbolAPIConstants {

  /**
   * Apart from the unknown code 0, the named speeds are powers of two (1, 2, 4); the class itself
   * only stores and copies the int and tests no bits.
   */
  public static final int SFP_SPEED_TYPE_UNKNOWN = 0x00;
  public static final int SFP_SPEED_TYPE_1GIG = 0x01;
  public static final int SFP_SPEED_TYPE_2GIG = 0x02;
  public static final int SFP_SPEED_TYPE_4GIG = 0x04;

  private int value;

  public SFP_SPEED() {
  }

  public SFP_SPEED(int value) {
    this.value = value;
  }

  public SFP_SPEED(SFP_SPEED from) {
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
