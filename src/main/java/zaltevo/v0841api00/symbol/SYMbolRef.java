/*
 * Holds an opaque reference token and moves it to and from XDR as exactly 20 bytes with no length
 * prefix.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SYMbolRef
  implements XDRType, SYMbolAPIConstants
{
  private byte[] refToken;
  
  public SYMbolRef() {}
  
  /**
   * The copy shares the token array with r, so changing its bytes through one object shows in the
   * other.
   */
  public SYMbolRef(SYMbolRef r)
  {
    this.refToken = r.refToken;
  }
  
  public byte[] getRefToken()
  {
    return this.refToken;
  }
  
  public void setRefToken(byte[] val)
  {
    this.refToken = val;
  }
  
  public void xdrDecode(XDRInputStream xis)
    throws RPCError
  {
    this.refToken = xis.getFixedOpaque(20);
  }
  
  public void xdrEncode(XDROutputStream xos)
    throws RPCError
  {
    xos.putFixedOpaque(this.refToken, 20);
  }
}
