/*
 * Holds one UPS record and converts it to and from a length-prefixed XDR form through the XDRType
 * methods. xdrEncode writes the five fields in a fixed order between prepareLength and setLength.
 * xdrDecode reads them back in that same order, stops at the encoded length and skips anything
 * after it. The three nested records are decoded in place, so they must not be null when decoding
 * starts.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class Ups 
  implements XDRType, SYMbolAPIConstants {

  /**
   * Created up front because xdrDecode decodes into this object rather than replacing it; a null
   * here makes xdrDecode or xdrEncode throw NullPointerException.
   */
  private ComponentRef upsRef = new ComponentRef();
  private UPSStatus status = new UPSStatus();
  private Location physicalLocation = new Location();
  private byte[] reserved1; 
  private byte[] reserved2;

  public Ups() {
  }

  /**
   * Copies references, not contents: the copy shares the nested records and byte arrays with
   * source, so decoding into either one changes what both see.
   */
  public Ups(Ups source) {
    upsRef = source.upsRef;
    status = source.status;
    physicalLocation = source.physicalLocation;
    reserved1 = source.reserved1;
    reserved2 = source.reserved2;
  }

  public Location getPhysicalLocation() {
    return physicalLocation;
  }

  public byte[] getReserved1() {
    return reserved1;
  }

  public byte[] getReserved2() {
    return reserved2;
  }

  public UPSStatus getStatus() {
    return status;
  }

  public ComponentRef getUpsRef() {
    return upsRef;
  }

  public void setPhysicalLocation(Location physicalLocation) {
    this.physicalLocation = physicalLocation;
  }

  public void setReserved1(byte[] reserved1) {
    this.reserved1 = reserved1;
  }

  public void setReserved2(byte[] reserved2) {
    this.reserved2 = reserved2;
  }

  public void setStatus(UPSStatus status) {
    this.status = status;
  }

  public void setUpsRef(ComponentRef upsRef) {
    this.upsRef = upsRef;
  }

  public void xdrDecode(XDRInputStream in) throws RPCError {
    // fields are read only while inside the encoded length; the rest is skipped
    int maxpos = in.getInt()+in.getPosition();

    if( in.getPosition()<maxpos )
      upsRef.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      status.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      physicalLocation.xdrDecode(in);
  
    if( in.getPosition()<maxpos )
      reserved1 = in.getFixedOpaque(8);
  
    if( in.getPosition()<maxpos )
      reserved2 = in.getVariableOpaque();
  
    in.skip(maxpos-in.getPosition());
  }

  public void xdrEncode(XDROutputStream out) throws RPCError {
    int pos = out.prepareLength();

    upsRef.xdrEncode(out);
    status.xdrEncode(out);
    physicalLocation.xdrEncode(out);
    // The length 8 must match getFixedOpaque(8) in xdrDecode, and the order of these writes must
    // match the read order, since fields are matched by position.
    out.putFixedOpaque(reserved1,8);
    out.putVariableOpaque(reserved2);

    out.setLength(pos);
  }

}
