/*
 * Wraps a single int delay period, encoded as a bare XDR int with no length prefix, and publishes
 * a lower and an upper bound for it.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class VolXferAlertDelayPeriod 
  implements XDRType, SYMbolAPIConstants {

  /**
   * 0xE10 is 3600. The constructors, setValue and xdrDecode do not compare the value with these
   * bounds, so any int passes through unchanged.
   */
  public final static int VOL_XFER_ALERT_DELAY_MIN = 0;
  public final static int VOL_XFER_ALERT_DELAY_MAX = 0xE10;

  private int value;

  public VolXferAlertDelayPeriod() {
  }

  public VolXferAlertDelayPeriod(int value) {
    this.value = value;
  }

  public VolXferAlertDelayPeriod(VolXferAlertDelayPeriod source) {
    value = source.value;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public void xdrDecode(XDRInputStream in) throws RPCError {
    value = in.getInt();
  }

  public void xdrEncode(XDROutputStream out) throws RPCError {
    out.putInt(value);
  }

}
