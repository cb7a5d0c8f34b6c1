/*
 * Holds one identification code as a mutable int, the first value SFPType decodes, and moves it
 * through an XDR stream as a single int; named codes run 0 to 3.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFP_IDENT_TYPE implements XDRType, SYMbolAPIConstants {

  public static final int SFP_IDENT_TYPE_UNKNOWN = 0;
  public static final int SFP_IDENT_TYPE_GBIC = 1;    // GBIC pluggable
  public static final int SFP_IDENT_TYPE_SOLDERED = 2;  // Soldered to board
  public static final int SFP_IDENT_TYPE_SFP = 3;     // SFP transceiver

  /**
   * Starts at 0, the unknown code; values outside the named ones are stored and encoded unchanged.
   */
  private int value;

  public SFP_IDENT_TYPE() {
  }

  public SFP_IDENT_TYPE(int value) {
    this.value = value;
  }

  public SFP_IDENT_TYPE(SFP_IDENT_TYPE from) {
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
