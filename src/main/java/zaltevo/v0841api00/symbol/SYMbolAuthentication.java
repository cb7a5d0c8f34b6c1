/*
 * Holds the fields of the AUTH_SYMBOL credential and writes them as XDR in a fixed order: client
 * address int, array identifier, configuration generation, and a 20-byte digest, which
 * SYMbolAuthGenerator relies on to find the digest in the last 20 bytes.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class SYMbolAuthentication implements XDRType, SYMbolAPIConstants {

  private int clientIp;
  /**
   * Created eagerly so xdrDecode can refill it in place.
   */
  private SAIdentifier arrayId = new SAIdentifier();
  private long configGeneration;
  private byte[] digest;

  public SYMbolAuthentication() {
  }

  /**
   * Shares arrayId and digest with from rather than copying them.
   */
  public SYMbolAuthentication(SYMbolAuthentication from) {
    clientIp = from.clientIp;
    arrayId = from.arrayId;
    configGeneration = from.configGeneration;
    digest = from.digest;
  }

  public SAIdentifier getArrayId() {
    return arrayId;
  }

  public int getClientIp() {
    return clientIp;
  }

  public long getConfigGeneration() {
    return configGeneration;
  }

  public byte[] getDigest() {
    return digest;
  }

  public void setArrayId(SAIdentifier arrayId) {
    this.arrayId = arrayId;
  }

  public void setClientIp(int clientIp) {
    this.clientIp = clientIp;
  }

  public void setConfigGeneration(long configGeneration) {
    this.configGeneration = configGeneration;
  }

  public void setDigest(byte[] digest) {
    this.digest = digest;
  }

  public void xdrDecode(XDRInputStream stream) throws RPCError {
    clientIp = stream.getInt();
    arrayId.xdrDecode(stream);
    configGeneration = stream.getLong();
    // Reads exactly 20 bytes, matching the fixed size xdrEncode writes and the DIGEST_LENGTH that
    // SYMbolAuthGenerator overwrites.
    digest = stream.getFixedOpaque(20);
  }

  public void xdrEncode(XDROutputStream stream) throws RPCError {
    stream.putInt(clientIp);
    arrayId.xdrEncode(stream);
    stream.putLong(configGeneration);
    stream.putFixedOpaque(digest, 20);
  }
}
