package zaltevo.v0841api00.sam.security;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
*   Single block DES engine; the block cipher itself is the JDK's DES.
*/
public class DES
{
    /** JDK cipher doing one 8 byte block at a time */
    private Cipher m_Cipher;

    /**
    *   Set the key and the direction of the engine
    *   @param key 8 byte DES key
    *   @param encrypting Whether we are encrypting or decrypting
    */
    protected void setKey( byte[] key, boolean encrypting )
    {
        try
        {
            this.m_Cipher = Cipher.getInstance( "DES/ECB/NoPadding" );
            this.m_Cipher.init( encrypting ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                                new SecretKeySpec( key, "DES" ) );
        }
        catch( GeneralSecurityException e )
        {
            throw new IllegalStateException( e.toString() );
        }
    }

    /**
    *   Encrypt or decrypt one block held in a long
    *   @param block input block
    *   @return output block
    */
    protected long crypt( long block )
    {
        byte[] in = new byte[ 8 ];
        store64( block, in );
        try
        {
            return load64( this.m_Cipher.doFinal( in ) );
        }
        catch( GeneralSecurityException e )
        {
            throw new IllegalStateException( e.toString() );
        }
    }

    /**
    *   Read the first 8 bytes of a buffer as a big endian long
    */
    protected static long load64( byte[] in )
    {
        long value = 0;
        for( int i = 0; i < 8; i++ )
            value = ( value << 8 ) | ( in[ i ] & 0xFFL );
        return value;
    }

    /**
    *   Write a long as 8 big endian bytes to the start of a buffer
    */
    protected static void store64( long value, byte[] out )
    {
        for( int i = 7; i >= 0; i-- )
        {
            out[ i ] = (byte) value;
            value >>>= 8;
        }
    }
}
// class DES
