/*
 * Checks PBE, which init sets up from direction, password, salt and iteration count before crypt
 * turns a whole input into cipher or plain text. One test builds the same key by hand: a SHA
 * digest of password and salt, hashed again until there are ITERATIONS digests in all, with its
 * first 8 bytes as the DES key and its last 8 as the IV; DES/CBC/PKCS5Padding from the JDK must
 * then give the same bytes.
 */
package zaltevo.v0841api00.sam.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.InvalidParameterException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Password based encryption with DES in CBC mode, as used for the array password.
 */
public class PBETest
{
    private static final byte[] PASSWORD = "secret-password".getBytes();
    private static final byte[] SALT = { 1, 2, 3, 4, 5, 6, 7, 8 };
    private static final int ITERATIONS = 5;

    private static PBE engine( boolean encrypting ) throws Exception
    {
        PBE pbe = new PBE();
        pbe.init( encrypting, PASSWORD, SALT, ITERATIONS );
        return pbe;
    }

    @Test
    public void encryptThenDecryptGivesTheInputBack() throws Exception
    {
        // 20 bytes: two full blocks and a partial one that gets padded
        byte[] input = "the array password !".getBytes();

        byte[] cipherText = engine( true ).crypt( input );
        // PKCS5 padding fills out the third 8-byte block: 20 bytes become 24.
        assertEquals( 24, cipherText.length );

        assertArrayEquals( input, engine( false ).crypt( cipherText ) );
    }

    @Test
    public void cipherTextIsStandardDesCbcWithKeyAndIvFromTheDigest() throws Exception
    {
        byte[] input = "0123456789abcdef".getBytes();

        MessageDigest md = MessageDigest.getInstance( "SHA" );
        md.update( PASSWORD );
        md.update( SALT, 0, 8 );
        // digest() resets the digest, so each pass hashes only the previous result; with
        // ITERATIONS = 5 the four passes here and the final digest make five SHA rounds.
        for( int i = 1; i < ITERATIONS; i++ )
            md.update( md.digest() );
        byte[] digest = md.digest();
        byte[] key = new byte[ 8 ];
        byte[] iv = new byte[ 8 ];
        System.arraycopy( digest, 0, key, 0, 8 );
        // The JDK's SHA gives 20 bytes, so the key is bytes 0 to 7 and the IV bytes 12 to 19.
        System.arraycopy( digest, digest.length - 8, iv, 0, 8 );

        Cipher jdk = Cipher.getInstance( "DES/CBC/PKCS5Padding" );
        jdk.init( Cipher.ENCRYPT_MODE, new SecretKeySpec( key, "DES" ), new IvParameterSpec( iv ) );

        // A 16-byte input, two whole blocks, still gets a full padding block, so both outputs are
        // 24 bytes.
        assertArrayEquals( jdk.doFinal( input ), engine( true ).crypt( input ) );
    }

    @Test
    public void decryptingAWrongLengthIsRefused() throws Exception
    {
        try
        {
            // 12 bytes is not a multiple of the 8-byte block; PBE refuses it with
            // InvalidParameterException.
            engine( false ).crypt( new byte[ 12 ] );
            fail( "a cipher text that is not a whole number of blocks was accepted" );
        }
        catch( InvalidParameterException expected )
        {
        }
    }
}
