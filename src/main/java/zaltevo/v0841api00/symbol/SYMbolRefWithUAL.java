/*
 * Couples a reference with a user-assigned label in a single length-prefixed XDR record, reference
 * before label.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SYMbolRefWithUAL
  implements XDRType, SYMbolAPIConstants
{
  private SYMbolRef ref;
  private UserAssignedLabel label;
  
  public SYMbolRefWithUAL()
  {
    this.ref = new SYMbolRef();
    this.label = new UserAssignedLabel();
  }
  
  public SYMbolRefWithUAL(SYMbolRefWithUAL r)
  {
    this.ref = r.ref;
    this.label = r.label;
  }
  
  public UserAssignedLabel getLabel()
  {
    return this.label;
  }
  
  public SYMbolRef getRef()
  {
    return this.ref;
  }
  
  public void setLabel(UserAssignedLabel val)
  {
    this.label = val;
  }
  
  public void setRef(SYMbolRef val)
  {
    this.ref = val;
  }
  
  public void xdrDecode(XDRInputStream xis)
    throws RPCError
  {
    // A record that ends before the label leaves the label object as it was; a longer one has its
    // extra bytes skipped so the stream lands at the next record.
    int sizeEnd = xis.getInt() + xis.getPosition();
    if (xis.getPosition() < sizeEnd) {
      this.ref.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.label.xdrDecode(xis);
    }
    xis.skip(sizeEnd - xis.getPosition());
  }
  
  public void xdrEncode(XDROutputStream xos)
    throws RPCError
  {
    // The position from prepareLength is passed to setLength after both fields are written, so the
    // prefix covers exactly the bytes decode reads.
    int lenPos = xos.prepareLength();
    this.ref.xdrEncode(xos);
    this.label.xdrEncode(xos);
    xos.setLength(lenPos);
  }
}
