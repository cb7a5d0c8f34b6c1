/*
 * Holds one transmitter-type code as a mutable int and moves it through an XDR stream as a single
 * int; SFPType decodes it fourth, after the link-length code.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFP_TRANSMITTER_TYPE implements XDRType, SYMbolAPIConstants {

  public static final int SFP_TRANSMITTER_TYPE_UNKNOWN = 0x00;
  public static final int SFP_TRANSMITTER_TYPE_LWL_LC = 0x01;
  public static final int SFP_TRANSMITTER_TYPE_EIeE = 0x02;
  public static final int SFP_TRANSMITTER_TYPE_EIaE = 0x03;
  public static final int SFP_TRANSMITTER_TYPE_SWLwoOFC = 0x04;
  public static final int SFP_TRANSMITTER_TYPE_SWLwOFC = 0x05;
  public static final int SFP_TRANSMITTER_TYPE_LWL_LL = 0x06;

  /**
   * Defaults to 0, the unknown code; the named codes run 1 to 6 in sequence, but the constructor,
   * setValue and xdrDecode all accept any int.
   */
  private int value;

  public SFP_TRANSMITTER_TYPE() {
  }

  public SFP_TRANSMITTER_TYPE(int value) {
    this.value = value;
  }

  public SFP_TRANSMITTER_TYPE(SFP_TRANSMITTER_TYPE from) {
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
