/*
 * Carries an SFP transceiver's description (identity, connector, link length, transmitter, speed
 * and media codes, manufacturer date, vendor strings and raw byte blocks) and converts it to and
 * from an XDR stream. xdrEncode writes every field after a length word. xdrDecode reads that
 * length, decodes fields in the same order only while bytes of the body remain, and then skips
 * whatever is left. Fields the body does not reach keep their previous values, so a decoded object
 * can mix fresh and earlier data. The six code holders start as objects holding 0 and are refilled
 * in place by decoding.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SFPType implements XDRType, SYMbolAPIConstants {

  /**
   * Each code holder is created eagerly so xdrDecode can call xdrDecode on it without a null
   * check; decoding refills this same instance rather than making a new one.
   */
  private SFP_IDENT_TYPE sfpIdentType = new SFP_IDENT_TYPE();
  private SFP_CONNECT_TYPE sfpConnectType = new SFP_CONNECT_TYPE();
  private SFP_LINKL_TYPE sfpLinkLType = new SFP_LINKL_TYPE();
  private SFP_TRANSMITTER_TYPE sfpTransmitterType = new SFP_TRANSMITTER_TYPE();
  private SFP_SPEED sfpSpeed = new SFP_SPEED();
  private SFP_TRANSMISSION_MEDIA sfpTransmissionMedia = new SFP_TRANSMISSION_MEDIA();
  /**
   * The byte fields stay null until set or decoded; vendorOUI is written as exactly
   * NUMBER_OUI_BYTES (3) bytes and reserved1 as exactly 12, while reserved2 carries its own
   * length.
   */
  private long manufacturerDate;
  private String vendorName;
  private String vendorPN;
  private String vendorRev;
  private String vendorSN;
  private byte[] vendorOUI;
  private byte[] reserved1;
  private byte[] reserved2;

  public SFPType() {
  }

  /**
   * Copies references, not contents: the code holders and byte arrays are shared with from, so
   * calling setValue on a code holder of either object changes both.
   */
  public SFPType(SFPType from) {
    sfpIdentType = from.sfpIdentType;
    sfpConnectType = from.sfpConnectType;
    sfpLinkLType = from.sfpLinkLType;
    sfpTransmitterType = from.sfpTransmitterType;
    sfpSpeed = from.sfpSpeed;
    sfpTransmissionMedia = from.sfpTransmissionMedia;
    manufacturerDate = from.manufacturerDate;
    vendorName = from.vendorName;
    vendorPN = from.vendorPN;
    vendorRev = from.vendorRev;
    vendorSN = from.vendorSN;
    vendorOUI = from.vendorOUI;
    reserved1 = from.reserved1;
    reserved2 = from.reserved2;
  }

  public long getManufacturerDate() {
    return manufacturerDate;
  }

  public byte[] getReserved1() {
    return reserved1;
  }

  public byte[] getReserved2() {
    return reserved2;
  }

  public SFP_CONNECT_TYPE getSfpConnectType() {
    return sfpConnectType;
  }

  public SFP_IDENT_TYPE getSfpIdentType() {
    return sfpIdentType;
  }

  public SFP_LINKL_TYPE getSfpLinkLType() {
    return sfpLinkLType;
  }

  public SFP_SPEED getSfpSpeed() {
    return sfpSpeed;
  }

  public SFP_TRANSMISSION_MEDIA getSfpTransmissionMedia() {
    return sfpTransmissionMedia;
  }

  public SFP_TRANSMITTER_TYPE getSfpTransmitterType() {
    return sfpTransmitterType;
  }

  public String getVendorName() {
    return vendorName;
  }

  public byte[] getVendorOUI() {
    return vendorOUI;
  }

  public String getVendorPN() {
    return vendorPN;
  }

  public String getVendorRev() {
    return vendorRev;
  }

  public String getVendorSN() {
    return vendorSN;
  }

  public void setManufacturerDate(long manufacturerDate) {
    this.manufacturerDate = manufacturerDate;
  }

  public void setReserved1(byte[] reserved1) {
    this.reserved1 = reserved1;
  }

  public void setReserved2(byte[] reserved2) {
    this.reserved2 = reserved2;
  }

  public void setSfpConnectType(SFP_CONNECT_TYPE sfpConnectType) {
    this.sfpConnectType = sfpConnectType;
  }

  public void setSfpIdentType(SFP_IDENT_TYPE sfpIdentType) {
    this.sfpIdentType = sfpIdentType;
  }

  public void setSfpLinkLType(SFP_LINKL_TYPE sfpLinkLType) {
    this.sfpLinkLType = sfpLinkLType;
  }

  public void setSfpSpeed(SFP_SPEED sfpSpeed) {
    this.sfpSpeed = sfpSpeed;
  }

  public void setSfpTransmissionMedia(SFP_TRANSMISSION_MEDIA sfpTransmissionMedia) {
    this.sfpTransmissionMedia = sfpTransmissionMedia;
  }

  public void setSfpTransmitterType(SFP_TRANSMITTER_TYPE sfpTransmitterType) {
    this.sfpTransmitterType = sfpTransmitterType;
  }

  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  public void setVendorOUI(byte[] vendorOUI) {
    this.vendorOUI = vendorOUI;
  }

  public void setVendorPN(String vendorPN) {
    this.vendorPN = vendorPN;
  }

  public void setVendorRev(String vendorRev) {
    this.vendorRev = vendorRev;
  }

  public void setVendorSN(String vendorSN) {
    this.vendorSN = vendorSN;
  }

  /**
   * Decoding is bounded by the length word, and a field is read only if the stream position is
   * still before start + length. For example, with length 8 the identity and connector codes are
   * read (4 bytes each via getInt), every later check fails, and the final skip is of 0 bytes.
   */
  public void xdrDecode(XDRInputStream stream) throws RPCError {
    final int length = stream.getInt();
    final int start = stream.getPosition();
    int position = stream.getPosition();

    if (position < start + length)
      sfpIdentType.xdrDecode(stream);

    position = stream.getPosition();
    if (position < start + length)
      sfpConnectType.xdrDecode(stream);

    position = stream.getPosition();
    if (position < start + length)
      sfpLinkLType.xdrDecode(stream);

    position = stream.getPosition();
    if (position < start + length)
      sfpTransmitterType.xdrDecode(stream);

    position = stream.getPosition();
    if (position < start + length)
      sfpSpeed.xdrDecode(stream);

    position = stream.getPosition();
    if (position < start + length)
      sfpTransmissionMedia.xdrDecode(stream);

    position = stream.getPosition();
    if (position < start + length)
      manufacturerDate = stream.getLong();

    position = stream.getPosition();
    if (position < start + length)
      vendorName = stream.getString();

    position = stream.getPosition();
    if (position < start + length)
      vendorPN = stream.getString();

    position = stream.getPosition();
    if (position < start + length)
      vendorRev = stream.getString();

    position = stream.getPosition();
    if (position < start + length)
      vendorSN = stream.getString();

    position = stream.getPosition();
    if (position < start + length)
      vendorOUI = stream.getFixedOpaque(NUMBER_OUI_BYTES);

    position = stream.getPosition();
    if (position < start + length)
      reserved1 = stream.getFixedOpaque(12);

    position = stream.getPosition();
    if (position < start + length)
      reserved2 = stream.getVariableOpaque();

    // Discards any bytes past the fields this class knows, so a longer body still leaves the
    // stream at the item that follows it.
    position = stream.getPosition();
    stream.skip(start + length - position);
  }

  public void xdrEncode(XDROutputStream stream) throws RPCError {
    // prepareLength reserves the length word that xdrDecode reads first, and setLength at the end
    // fills it in once the body size is known, so the field order here must stay identical to
    // xdrDecode.
    final int position = stream.prepareLength();
    sfpIdentType.xdrEncode(stream);
    sfpConnectType.xdrEncode(stream);
    sfpLinkLType.xdrEncode(stream);
    sfpTransmitterType.xdrEncode(stream);
    sfpSpeed.xdrEncode(stream);
    sfpTransmissionMedia.xdrEncode(stream);
    stream.putLong(manufacturerDate);
    stream.putString(vendorName);
    stream.putString(vendorPN);
    stream.putString(vendorRev);
    stream.putString(vendorSN);
    stream.putFixedOpaque(vendorOUI, NUMBER_OUI_BYTES);
    stream.putFixedOpaque(reserved1, 12);
    stream.putVariableOpaque(reserved2);
    stream.setLength(position);
  }
}
