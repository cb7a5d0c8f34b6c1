package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.Capability;
import zaltevo.v0841api00.symbol.FeatureKey;
import zaltevo.v0841api00.symbol.SAIdentifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.text.MessageFormat;

/**
 * Read the feature key file for enabling storage arrays.
 */
class FeatureKeyDecoder
{
    /** the string signature of the file -- Used to verify of start of the file */
    private static final String SIGNATURE = "feature keys";

    /** holds all the feature keys that existed in the file */
    private FeatureKey[] m_FeatureKeys;

    /** holds the world wide name of this storage array */
    private SAIdentifier m_ThisArrayId;

    /** the feature key file to read from */
    private File m_File;

    private StorageArrayFacade m_Facade;



    /**
     * Initializes storage array id associated with this object.
     * Saves the input file.
     */
    public FeatureKeyDecoder(File file, StorageArrayFacade facade)
    {
        m_File = file;
        m_Facade = facade;

        // Save the WWN of this storage array.
        m_ThisArrayId = m_Facade.getStorageArrayInfo().getSafeId();
    }


    /**
     * Reads the data up to the end of the file, populating the objects of this
     * object decoder.
     *
     * @throws Exception An Exception is thrown if it is a invalid file.
     */
    private void decodeKeys() throws Exception
    {
        // temporary byte[]'s for reading in the key file keys
        byte[] wwnBytes;
        byte[] digest;

        // temporary local id object
        SAIdentifier id;

        // version of this file
        int version;

        // number of keys in this file
        int keyCount;

        // temporary version of key format
        int keyVersion;

        // capability code for this key
        int capabilityCode;

        // arguments for building error message
        Object[] args = new Object[2];

        try
        {
            Trace.println(15, "Begin reading feature key file data.");

            // create the input stream to the file
            FileInputStream fis = new FileInputStream( m_File );

            // read in the data from the stream
            // only strings and byte arrays make up a feature key file
            ObjectInputStream ois = new ObjectInputStream(fis)
            {
                protected Class resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException
                {
                    String name = desc.getName();
                    if (!name.equals(String.class.getName()) && !name.equals(byte[].class.getName()))
                    {
                        throw new InvalidClassException(name, "Unexpected class in feature key file");
                    }
                    return super.resolveClass(desc);
                }
            };

            // follow the same read algorithm for creating the file

            String signature = (String)ois.readObject();

            Trace.printf(15, "Signature = %s", signature);

            // verify the signature
            if ( !signature.equals( SIGNATURE ) )
            {
                // throw the exception massage
                throw new Exception(Resource.getString("SAFE_INVALID_FILE_MESSAGE"));
            }

            // read in the file version
            version = ois.readInt();

            Trace.printf(15, "Version is = %d", new Integer(version));

            // read in the number of keys
            keyCount = ois.readInt();

            Trace.printf(15, "Number of keys = %d", new Integer(keyCount));

            // create space for the number of keys
            m_FeatureKeys = new FeatureKey[keyCount];

            // decode each key in turn
            for (int ii = 0; ii < keyCount; ii++)
            {
                Trace.printf( 15, "Processing entry number %d.", new Integer(ii) );

                m_FeatureKeys[ii] = new FeatureKey();

                keyVersion = ois.readInt();
                m_FeatureKeys[ii].setKeyVersion( keyVersion );

                Trace.printf(15,"Key version is %d.", new Integer(keyVersion));

                capabilityCode = ois.readInt();
                m_FeatureKeys[ii].setCapability( new Capability( capabilityCode ));

                Trace.printf(15, "Capability code is %d.", new Integer(capabilityCode));

                // read in the world wide name bytes for comparing
                wwnBytes = (byte[])ois.readObject();

                // check if the wwn matches this
                if (!SamUtilities.areByteArraysEqual(wwnBytes, m_ThisArrayId.getWorldWideName()))
                {

                    args[0] = Convert.toHexNoSpaces(m_ThisArrayId.getWorldWideName()).toUpperCase();
                    args[1] = Convert.toHexNoSpaces(wwnBytes).toUpperCase();

                    // close the stream
                    ois.close();

                    // throw the exception
                    throw new Exception(MessageFormat.format(Resource.getString("SAFE_ENABLE_WWN_MISMATCH"), args));
                }

                id = new SAIdentifier();
                id.setWorldWideName( wwnBytes );
                m_FeatureKeys[ii].setSaId( id );

                Trace.printf(15, "Storage array id = %R", wwnBytes);

                // read in the digest
                digest = (byte[])ois.readObject();

                m_FeatureKeys[ii].setDigest(digest);

                Trace.printf(15, "Digest = %R", digest);
            }

            ois.close();

            return;
        }
        catch(IOException e)
        {
            // print getMessage() in the Exception
            if ( Trace.isTracing(79) )
                Trace.printf( 79, "IOException on read, %o", e );

            throw new Exception(Resource.getString("SAFE_INVALID_FILE_MESSAGE"));
        }
    }

    /**
     * Retrieves all the feature keys in the file
     */
    public FeatureKey[] getFeatureKeys() throws Exception
    {
        // decode the keys
        decodeKeys();

        return m_FeatureKeys;
    }
}
