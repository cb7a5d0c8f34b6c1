/*
 * Pairs an item reference with a container reference and encodes them as one length-prefixed XDR
 * record, item first.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SYMbolRefPair
  implements XDRType, SYMbolAPIConstants
{
  private SYMbolRef itemRef;
  private SYMbolRef containerRef;
  
  public SYMbolRefPair()
  {
    this.itemRef = new SYMbolRef();
    this.containerRef = new SYMbolRef();
  }
  
  /**
   * Shares both reference objects with r instead of copying them.
   */
  public SYMbolRefPair(SYMbolRefPair r)
  {
    this.itemRef = r.itemRef;
    this.containerRef = r.containerRef;
  }
  
  public SYMbolRef getContainerRef()
  {
    return this.containerRef;
  }
  
  public SYMbolRef getItemRef()
  {
    return this.itemRef;
  }
  
  public void setContainerRef(SYMbolRef val)
  {
    this.containerRef = val;
  }
  
  public void setItemRef(SYMbolRef val)
  {
    this.itemRef = val;
  }
  
  public void xdrDecode(XDRInputStream xis)
    throws RPCError
  {
    // Java evaluates getInt before getPosition, so sizeEnd is measured from just after the length
    // word: a length of 40 read ending at position 8 gives 48. Fields are read only while below
    // that end, and skip moves past any trailing bytes.
    int sizeEnd = xis.getInt() + xis.getPosition();
    if (xis.getPosition() < sizeEnd) {
      this.itemRef.xdrDecode(xis);
    }
    if (xis.getPosition() < sizeEnd) {
      this.containerRef.xdrDecode(xis);
    }
    xis.skip(sizeEnd - xis.getPosition());
  }
  
  public void xdrEncode(XDROutputStream xos)
    throws RPCError
  {
    int lenPos = xos.prepareLength();
    this.itemRef.xdrEncode(xos);
    this.containerRef.xdrEncode(xos);
    xos.setLength(lenPos);
  }
}
