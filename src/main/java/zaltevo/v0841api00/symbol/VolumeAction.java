/*
 * Wraps a volume activity code as one int, encoded as a bare XDR int with no length prefix, and
 * names the codes the constants list.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolumeAction 
  implements XDRType, SYMbolAPIConstants {

  /**
   * Codes run from 1 to 14 with no gaps. The no-argument constructor leaves value at 0, which
   * matches none of them, and setValue and xdrDecode store any int unchanged. Code that compares
   * against these constants therefore has to allow for an unlisted value.
   */
  public static final int VOL_ACTION_NONE                   = 1;
  public static final int VOL_ACTION_COPYBACK               = 2;
  public static final int VOL_ACTION_INITIALIZING           = 3;
  public static final int VOL_ACTION_RECONSTRUCTING         = 4;
  public static final int VOL_ACTION_REMAPPING_DCE          = 5;
  public static final int VOL_ACTION_REMAPPING_DRM          = 6;
  public static final int VOL_ACTION_REMAPPING_DCEDRM       = 7;
  public static final int VOL_ACTION_REMAPPING_DSEG         = 8;
  public static final int VOL_ACTION_REMAPPING_DVE          = 9;
  public static final int VOL_ACTION_REMAPPING_DCEDVE       = 10;
  public static final int VOL_ACTION_REMAPPING_INTERNAL     = 11;
  public static final int VOL_ACTION_REMAPPING_DEFRAG       = 12;
  public static final int VOL_ACTION_FORMATTING             = 13;
  public static final int VOL_ACTION_SYNCHRONIZING          = 14;

  private int value;

  public VolumeAction() {
  }

  public VolumeAction(int value) {
    this.value = value;
  }

  public VolumeAction(VolumeAction source) {
    value = source.value;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  /**
   * Reads one int with no length check, so the stream must be positioned exactly at this value
   * when it is called.
   */
  public void xdrDecode(XDRInputStream in) throws RPCError {
    value = in.getInt();
  }

  public void xdrEncode(XDROutputStream out) throws RPCError {
    out.putInt(value);
  }

}
