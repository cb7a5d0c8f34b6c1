/*
 * Wraps a user label as a byte array, written and read as one XDR variable-length opaque with no
 * length prefix of its own.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class UserAssignedLabel 
  implements XDRType, SYMbolAPIConstants {

  private byte[] value;

  public UserAssignedLabel() {
  }

  public UserAssignedLabel(UserAssignedLabel source) {
    value = source.value;
  }

  public byte[] getValue() {
    return value;
  }

  public void setValue(byte[] value) {
    this.value = value;
  }

  public void xdrDecode(XDRInputStream in) throws RPCError {
    // The bound 60 must stay equal to the one in xdrEncode so both directions agree.
    value = in.getVariableOpaque(60);
  }

  public void xdrEncode(XDROutputStream out) throws RPCError {
    out.putVariableOpaque(value,60);
  }

}
