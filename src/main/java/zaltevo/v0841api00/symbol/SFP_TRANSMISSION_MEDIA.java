/*
 * Holds one transmission-media code as a mutable int and moves it through an XDR stream as a
 * single int, refilled in place when SFPType decodes.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFP_TRANSMISSION_MEDIA implements XDRType, SYMbolAPIConstants {

  /**
   * Each named media code other than unknown is a single distinct bit, 0x0001 through 0x0040; the
   * class stores whatever int it is given, so a value with several bits set passes through encode
   * and decode unchanged.
   */
  public static final int SFP_TRANSMISSION_TYPE_UNKNOWN = 0x0000;
  public static final int SFP_TRANSMISSION_TYPE_TWIN_AXIAL_PAIR = 0x0001;
  public static final int SFP_TRANSMISSION_TYPE_TM_SHIELDED_TWISTED_PAIR = 0x0002;
  public static final int SFP_TRANSMISSION_TYPE_TM_MINIATURE_COAX = 0x0004;
  public static final int SFP_TRANSMISSION_TYPE_TM_VIDEO_COAX = 0x0008;
  public static final int SFP_TRANSMISSION_TYPE_TM_MULTI_MODE_M6 = 0x0010;
  public static final int SFP_TRANSMISSION_TYPE_TM_MULTI_MODE_M5 = 0x0020;
  public static final int SFP_TRANSMISSION_TYPE_TM_SINGLE_MODE = 0x0040;

  private int value;

  public SFP_TRANSMISSION_MEDIA() {
  }

  public SFP_TRANSMISSION_MEDIA(int value) {
    this.value = value;
  }

  public SFP_TRANSMISSION_MEDIA(SFP_TRANSMISSION_MEDIA from) {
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
