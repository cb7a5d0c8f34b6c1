/*
 * Builds a 20-byte authenticator by hashing a password together with an XDR-encoded record of
 * array identifier, configuration generation and volume WWN. The password bytes enter the SHA
 * digest first, then each buffer of the encoded record, so both sides must use the same order and
 * encoding to get matching results.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRMessageIOV;
import zaltevo.v0841api00.jrpc.XDROutputStream;

import java.security.MessageDigest;

public class SYMbolRVMAuthGen
{
  private static final int DIGEST_LENGTH = 20;
  
  /** This function generates a Remote Mirror Authentication string which will be used to   determine the authenticity of remote mirror **/
  public static byte[] encodeRemoteAuthenticator (SAIdentifier arrayId,String pw,long cfgGen,byte[] volwwn)
    throws RPCError
  {
    RemoteMirrorAuthentication rma = new RemoteMirrorAuthentication();
    byte[] generatedAuth = new byte[DIGEST_LENGTH];
    
    XDROutputStream xos = new XDROutputStream();
    
    byte[] pwIconv = UnicodeTranslator.getBytes(pw);
    
    int i = 0;
    int j = 0;
    rma.setArrayId(arrayId);
    rma.setCfgGen(cfgGen);
    rma.setVolWwn(volwwn);
    
    MessageDigest md;
    
    try
    {
      // "SHA" names SHA-1 in the standard Java providers, whose 20-byte output matches
      // DIGEST_LENGTH; a missing algorithm is turned into an RPCError.
      md = MessageDigest.getInstance("SHA");
    }
    catch(Exception e)
    {
      throw new RPCError("AUTH_ALGORITHM");
    }
    
    // the password goes into the digest first, followed by the encoded authentication record
    md.update(pwIconv);
    
    try
    {
      rma.xdrEncode(xos);
    }
    catch(RPCError e)
    {
      throw new RPCError("AUTH_ALGORITHM");
    }
    
    XDRMessageIOV msg = xos.getMessage();
    
    int msg_sz = msg.getMessageSize();
    
    // The encoded message may span several buffers, so each pass hashes only up to msg_sz minus
    // the bytes already hashed. With msg_sz 50 over 32-byte buffers, it hashes 32 bytes and then
    // 18.
    while(i<msg_sz)
    {
      byte[] buf = msg.getBuffer(j);
      int l = Math.min(buf.length, msg_sz-i);
      md.update(buf,0,l );
      i+=l;
      
      j++;
    }
    
    byte dgest_out[] = md.digest();
    System.arraycopy(dgest_out, 0, generatedAuth, 0, Math.min(dgest_out.length, generatedAuth.length));
    
    return generatedAuth;
  }
}
