package zaltevo.v0841api00.sam.security;

import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PBE
{
    /**
    *   Initializer for passing complicated key data
    *   Construct new material for CBC DES encryption (ivec) and password (key)
    */
    public void init( boolean encrypting, byte[] password, byte[] salt, int iterationCount )
                        throws java.security.NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance( "SHA" );
        this.m_Encrypting = encrypting;

        md.update( password );
        md.update( salt, 0, 8 );
        for( int i = 1; i < iterationCount; i++ )
            md.update( md.digest() );

        byte[] digest = md.digest();
        byte[] key = new byte[ 8 ];
        byte[] ivec = new byte[ 8 ];

        //get the key and IV
        System.arraycopy( digest, 0, key, 0, 8 );
        System.arraycopy( digest, ( digest.length - 8 ), ivec, 0, 8 );

        this.m_DesEngine = new DESWithCBC( key, this.m_Encrypting, ivec );
    }

    /**
    *   Encrypt or decrypt mutlple blocks from the input buffer and
    *   store the resulting block in the output buffer
    *   @param inBlocks Buffer of input data to encrypt or decrypt
    *   @return Buffer of output data (padding is added when encrypting and removed when decrypting)
    */
    public byte[] crypt( byte[] inBlocks )
        throws java.security.InvalidParameterException
    {
        //do all the required encryption
        byte[] rawBlock = new byte[ PBE.BLOCK_SIZE ];
        byte[] cipherBlock = new byte[ PBE.BLOCK_SIZE ];
        byte[] outBlocks;
        int iInBlocks = 0, iOutBlocks = 0;

        //check to see if this is bad
        if( !this.m_Encrypting && ( ( inBlocks.length % PBE.BLOCK_SIZE ) != 0 ) )
            throw new java.security.InvalidParameterException( "Invalid input buffer size" );

        //initialize the out blocks properly
        if( this.m_Encrypting )
            outBlocks = new byte[ ( inBlocks.length + ( PBE.BLOCK_SIZE - ( inBlocks.length % PBE.BLOCK_SIZE ) ) ) ];
        else
            outBlocks = new byte[ inBlocks.length ];

        while( ( ( inBlocks.length - iInBlocks ) >= PBE.BLOCK_SIZE ) )
        {            
            //copy in raw bytes
            System.arraycopy( inBlocks, iInBlocks, rawBlock, 0, PBE.BLOCK_SIZE );
            
            //encrypt/decrypt the block
            this.m_DesEngine.crypt( rawBlock, cipherBlock );

            //copy out enciphered bytes
            System.arraycopy( cipherBlock, 0, outBlocks, iOutBlocks, PBE.BLOCK_SIZE );

            //move to the next set of raw bytes
            iInBlocks += PBE.BLOCK_SIZE;
            iOutBlocks += PBE.BLOCK_SIZE;
        }

        //append any padding
        if( this.m_Encrypting )
        {
            byte padByte = (byte) (PBE.BLOCK_SIZE - ( inBlocks.length - iInBlocks) );

            //copy remaining data
            System.arraycopy( inBlocks, iInBlocks, rawBlock, 0, inBlocks.length - iInBlocks );

            //do padding 
            for( int i = inBlocks.length - iInBlocks; i < PBE.BLOCK_SIZE; i++ )
                rawBlock[ i ] = padByte;

            //do mode xor with last enciphered bytes and encrypt last buffer
            this.m_DesEngine.crypt( rawBlock, cipherBlock );
            //copy out enciphered bytes
            System.arraycopy( cipherBlock, 0, outBlocks, iOutBlocks, PBE.BLOCK_SIZE );
        }
        else
        {
            //check padding first then truncate
            byte padByte = outBlocks[ outBlocks.length - 1 ];
        
            if( ( padByte < 1 ) || ( padByte > PBE.BLOCK_SIZE ) )
                throw new java.security.InvalidParameterException( "Invalid pad value in input" );
        
            for( int i = 1; i < padByte; i++ )
            {
                if( outBlocks[ outBlocks.length - 1 - i ] != padByte )
                    throw new java.security.InvalidParameterException( "Mismatched pad bytes in input" );
            }
            
            byte[] temp = new byte[ outBlocks.length - padByte ];
            System.arraycopy( outBlocks, 0, temp, 0, temp.length );
            outBlocks = temp;
        }
        return outBlocks;
    }

    /** The actual encryption engine to be used */
    private DESWithCBC m_DesEngine = null;

    /** Whether we are encrypting or decrypting blocks */
    private boolean m_Encrypting;

    /** The size of a DES block of data */
    private static final int BLOCK_SIZE = 8;
}
// class PBE
