/*
 * Wraps one connector-type code as a mutable int that is written to and read from an XDR stream as
 * a single int, with named codes 0 through 13 where 0 means unknown.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFP_CONNECT_TYPE implements XDRType, SYMbolAPIConstants {

  public static final int SFP_CONNECT_TYPE_UNKNOWN = 0;
  public static final int SFP_CONNECT_TYPE_SC = 1;
  public static final int SFP_CONNECT_TYPE_FCS1CC = 2;
  public static final int SFP_CONNECT_TYPE_FCS2CC = 3;
  public static final int SFP_CONNECT_TYPE_BNCorTNC = 4;
  public static final int SFP_CONNECT_TYPE_FC_COAX = 5;
  public static final int SFP_CONNECT_TYPE_F_JACK = 6;
  public static final int SFP_CONNECT_TYPE_LC = 7;
  public static final int SFP_CONNECT_TYPE_MT_RJ = 8;
  public static final int SFP_CONNECT_TYPE_MU = 9;
  public static final int SFP_CONNECT_TYPE_SG = 10;
  public static final int SFP_CONNECT_TYPE_OPT_PIGTAIL = 11;
  public static final int SFP_CONNECT_TYPE_HSSDCII = 12;
  public static final int SFP_CONNECT_TYPE_COP_PIGTAIL = 13;

  /**
   * Any int is kept and encoded as is; nothing checks it against the named codes, and a new object
   * holds 0, the unknown code.
   */
  private int value;

  public SFP_CONNECT_TYPE() {
  }

  public SFP_CONNECT_TYPE(int value) {
    this.value = value;
  }

  public SFP_CONNECT_TYPE(SFP_CONNECT_TYPE from) {
    value = from.value;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  /**
   * Overwrites value in place, which is how SFPType refills its connector holder during its own
   * decode.
   */
  public void xdrDecode(XDRInputStream stream) throws RPCError {
    value = stream.getInt();
  }

  public void xdrEncode(XDROutputStream stream) throws RPCError {
    stream.putInt(value);
  }
}
