/*
 * Builds the AUTH_SYMBOL credential for RPC calls in two steps. getInitialAuthData encodes the
 * client address, array id and configuration generation with a zero-filled 20-byte digest slot.
 * getFinalAuthData later overwrites that slot with a password-keyed SHA digest of the message.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCAuthGenerator;
import zaltevo.v0841api00.jrpc.RPCAuthType;
import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.RPCOpaqueAuth;
import zaltevo.v0841api00.jrpc.XDRMessageIOV;
import zaltevo.v0841api00.jrpc.XDROutputStream;

import java.net.InetAddress;
import java.security.MessageDigest;

public class SYMbolAuthGenerator implements RPCAuthGenerator {

  private final static int DIGEST_LENGTH = 20;

  private int m_ClientIp;
  private SAIdentifier m_ArrayId;
  private long m_ConfigGeneration;
  private MessageDigest m_Sha;
  private byte []m_Password;

  public SYMbolAuthGenerator(InetAddress clientIp, SAIdentifier arrayId) throws RPCError {
    // Packs the first four address bytes big-endian into one int, so bytes 1,2,3,4 give
    // 0x01020304; the & 0xFF stops a byte of 0x80 or more, which Java reads as negative, from
    // filling the upper bits.
    byte tmp[] = clientIp.getAddress();
    for (int x = 0; x < 4; ++x) {
      m_ClientIp <<= 8;
      m_ClientIp |= tmp[x] & 0xFF;
    }
    m_ArrayId = arrayId;
    // An empty password lets both digest passes run before setPassword is called.
    m_Password = new byte[] {};
    m_ConfigGeneration = 0;
    try {
      m_Sha = MessageDigest.getInstance("SHA");
    } catch (Exception e) {
      throw new RPCError("AUTH_ALGORITHM");
    }
  }

  /**
   * Synchronized because every call shares m_Sha. The first pass hashes the password plus the
   * message bytes, with min limiting the last buffer to bytes that belong to the message. The
   * second pass hashes the password plus that digest, and the result replaces the last 20 bytes of
   * auth info, where SYMbolAuthentication writes its digest.
   */
  public synchronized RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth auth, XDRMessageIOV data) throws RPCError {
    int messageRemaining = data.getMessageSize();
    int ivPosition = 0;
    m_Sha.reset();
    m_Sha.update(m_Password);
    while (messageRemaining > 0) {
      byte []ivBuf = data.getBuffer(ivPosition++);
      int count = Math.min(ivBuf.length, messageRemaining);
      m_Sha.update(ivBuf, 0, count);
      messageRemaining -= count;
    }

    byte []digest = m_Sha.digest();
    m_Sha.reset();
    m_Sha.update(m_Password);
    m_Sha.update(digest);
    digest = m_Sha.digest();
    int offset = auth.getInfo().length - DIGEST_LENGTH;
    System.arraycopy(digest, 0, auth.getInfo(), offset, DIGEST_LENGTH);
    return auth;
  }

  public RPCOpaqueAuth getInitialAuthData() throws RPCError {
    RPCAuthType authType = new RPCAuthType();
    RPCOpaqueAuth auth = new RPCOpaqueAuth();
    SYMbolAuthentication symAuth = new SYMbolAuthentication();
    XDROutputStream out = new XDROutputStream();
    symAuth.setClientIp(m_ClientIp);
    symAuth.setArrayId(m_ArrayId);
    symAuth.setConfigGeneration(m_ConfigGeneration);
    symAuth.setDigest(new byte[DIGEST_LENGTH]);
    symAuth.xdrEncode(out);
    XDRMessageIOV iv = out.getMessage();
    auth.setInfo(new byte[iv.getMessageSize()]);
    iv.copyData(auth.getInfo());
    authType.setValue(SYMbolAPIConstants.AUTH_SYMBOL);
    auth.setType(authType);
    return auth;
  }

  /**
   * Only affects credentials built by later getInitialAuthData calls.
   */
  public void setConfigGeneration(long configGeneration) {
    m_ConfigGeneration = configGeneration;
  }

  public void setPassword(String password) {
    m_Password = UnicodeTranslator.getBytes(password);
  }
}
