package zaltevo.v0841api00.sam.security;

public class DESWithCBC extends DES
{
    /** Value used to chain block data */
    private long m_ChainValue;

    /** Whether or not we are encrypting or decrypting */
    private boolean m_Encrypting;

    /**
    *   Create a new CBC DES class
    *   @param key Key to use for DES
    *   @param encrypting Whether we are encrypting or decrypting
    *   @param ivec Initial vector to start chaining operation with
    */
    public DESWithCBC( byte[] key, boolean encrypting, byte[] ivec )
    {
        //set the initial chain value
        this.m_ChainValue = load64( ivec );
        this.m_Encrypting = encrypting;
        super.setKey( key, encrypting );
    }

    /**
    *   Do operation on input data (shift to long, xor depending on encrypting)
    *   @param in input to encrypt/decrypt
    *   @param out output buffer of data
    */
    public void crypt( byte[] in, byte[] out )
    {
        long iv64 = load64( in );
        long input = iv64;
        long result = 0;

        if( this.m_Encrypting )
            input ^= this.m_ChainValue;
        
        result = super.crypt( input );

        if( this.m_Encrypting )
            this.m_ChainValue = result;
        else
        {
            result ^= this.m_ChainValue;
            this.m_ChainValue = input;
        }
        store64( result, out );
    }
}
// class DESWithCBC
