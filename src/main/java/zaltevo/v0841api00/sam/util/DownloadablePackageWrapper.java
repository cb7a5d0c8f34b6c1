/*
 * Parses the header of a FIRMWARE or NVSRAM package file in the constructor and then exposes the
 * header fields, plus a stream over the payload that follows the header. The constructor reads a
 * 16-byte signature and an int header version, and rejects an unknown signature with
 * FileNotDownloadableException code 0 or an unknown version with code 1. collectHeaderFields then
 * reads the remaining fields in a fixed order through a big-endian DataInputStream. Each length or
 * count used to size an array goes through checkLength first. The header length read from the file
 * sets where the payload starts and whether the optional trailing non-displayable block is read.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.CompatibleFirmware;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class DownloadablePackageWrapper
{
    private final String NVSRAM_SIGNATURE = "NVSRAM";
    private final String FIRMWARE_SIGNATURE = "FIRMWARE";
    private final int[] KNOWN_HEADER_VERSIONS = {1}; 

    private final int INCOMPATIBLE_FIRMWARE_VERSION = 0; 
    private final int COMPATIBLE_FIRMWARE_VERSION = 1; 
    
    private final int SIGNATURE_LENGTH = 16;
    private final int PACKAGE_VERSION_LENGTH = 4;
    private final int BOARD_TYPE_LENGTH = 8;
    private final int COMPATIBILITY_SPECIFIER_ALLOW_DISALLOW_INDICATOR_LENGTH = 4;
    private final int COMPATIBILITY_FIRMWARE_VERSION_LENGTH = 4;

    /**
     * Kept after construction because getDownloadableStream reopens the file and checkLength uses
     * its size.
     */
    private File m_File;

    /**
     * Counted from the start of the file, so it is both the payload offset and the limit that
     * decides if the trailing block exists.
     */
    private int m_HeaderLength;

    private String m_PackageVersionTag;

    private String[] m_CompatibleBoardTypes;
    private CompatibleFirmware[] m_FirmwareCompatibilities;
    private String[] m_ManagementClassNames;
    private String[] m_DisplayableAttributes;
    private String[] m_NonDisplayableAttributes; 
    private byte[] m_PackageVersion = new byte[PACKAGE_VERSION_LENGTH];

    private boolean m_DacStoreLimited = false;

    private String m_Signature;

    public DownloadablePackageWrapper(File _f) throws IOException, FileNotFoundException, FileNotDownloadableException
    {
        m_File = _f;

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;

        byte[] signature = new byte[SIGNATURE_LENGTH];
        int headerVersion = -1;
        boolean validHeaderVersion = false;

        try
        {
            fis = new FileInputStream(_f);
            bis = new BufferedInputStream(fis);
    	    dis = new DataInputStream(bis);

            // The signature bytes become characters one per byte and are then trimmed and
            // uppercased, so space- or zero-padded text in either case matches the two accepted
            // signatures.
            dis.read(signature);
            headerVersion = dis.readInt();

            m_Signature = getString(signature);
	        m_Signature = m_Signature.trim();
            m_Signature = m_Signature.toUpperCase();

            if (!m_Signature.equals(FIRMWARE_SIGNATURE) &&
                !m_Signature.equals(NVSRAM_SIGNATURE))
            {
                // unknown content
                throw new FileNotDownloadableException(0);
            }

    	    // Only header version 1 is accepted; to support a new layout, add its number here and
    	    // handle it in collectHeaderFields.
    	    for (int i=0; i<KNOWN_HEADER_VERSIONS.length; i++)
	        {
	            if (KNOWN_HEADER_VERSIONS[i] == headerVersion)
                {
                    validHeaderVersion = true;
                    break;
                }
	        }

            if (validHeaderVersion)
                collectHeaderFields(dis);
            else
                // unknown header version
                throw new FileNotDownloadableException(1);
        } finally {
            try {
                dis.close();
                bis.close();
                fis.close();
            } catch (Exception ignore) {}
        }
    }

    private void collectHeaderFields(DataInputStream dis) throws IOException
    {
        int count = 0;
        // signature and header version have already been read
        int offset = SIGNATURE_LENGTH+4;

        int tmpInt;

        m_HeaderLength = dis.readInt();
        offset += 4;

        tmpInt = dis.readInt();
        offset += 4;
        // The version tag is length-prefixed; checkLength rejects a negative or larger-than-file
        // length before the array is allocated.
        byte[] packageVersionTag = new byte[checkLength(tmpInt)];
        dis.read(packageVersionTag);
        offset += tmpInt;
        m_PackageVersionTag = getString(packageVersionTag);
        m_PackageVersionTag = m_PackageVersionTag.trim();

        // This is a fixed 4-byte field; for FIRMWARE packages, getVersionAsString renders these
        // raw bytes instead of the tag.
        dis.read(m_PackageVersion);
        offset += PACKAGE_VERSION_LENGTH;
         
        int numberOfCompatibleBoardTypes = dis.readInt();
        offset += 4;
        // Each board type takes a fixed 8 bytes and is trimmed of its padding.
        m_CompatibleBoardTypes = new String[checkLength(numberOfCompatibleBoardTypes)];
        for (int i=0; i<numberOfCompatibleBoardTypes; i++)
        {
            byte[] btg = new byte[BOARD_TYPE_LENGTH];
            dis.read(btg);
            offset += BOARD_TYPE_LENGTH;
     
            String s = getString(btg);
            s = s.trim();

            m_CompatibleBoardTypes[i] = s; 
        }

        // Each entry takes 8 bytes: a 4-byte specifier and a 4-byte firmware version. Entries
        // whose specifier is neither 0 nor 1 are still consumed, so later fields stay aligned, but
        // they are dropped with a trace message.
        int numberOfFirmwareCompatibilities = dis.readInt(); 
        offset += 4;
        Vector v = new Vector(0,1);

        int version;
        byte[] firmwareVersion;
        for (int i=0; i<numberOfFirmwareCompatibilities; i++)
        {
            version = dis.readInt();
            offset += COMPATIBILITY_SPECIFIER_ALLOW_DISALLOW_INDICATOR_LENGTH;

            firmwareVersion = new byte[COMPATIBILITY_FIRMWARE_VERSION_LENGTH];
            dis.read(firmwareVersion);
            offset += COMPATIBILITY_FIRMWARE_VERSION_LENGTH;

	        if ((version == INCOMPATIBLE_FIRMWARE_VERSION) || (version == COMPATIBLE_FIRMWARE_VERSION))
            {
                CompatibleFirmware cft = new CompatibleFirmware();
                cft.setCompatible(version != INCOMPATIBLE_FIRMWARE_VERSION);
                cft.setFwVersion(firmwareVersion);
                v.addElement(cft);
	        } else {
            	Trace.println(16,
                        "Unrecognized firmware compatibility specifier (Specifier = " + Integer.toString(version) + ") " + 
    		            " reading file " + m_File.getName());
            }
        }

        // When no entry is valid, m_FirmwareCompatibilities stays null rather than becoming an
        // empty array.
        if (v.size() > 0) {
            m_FirmwareCompatibilities = new CompatibleFirmware[v.size()];
            v.copyInto(m_FirmwareCompatibilities);
        }

        int numberOfManagementClasses = dis.readInt(); 
        offset += 4;
        // The first int works only as a presence flag; when it is positive, a second int gives the
        // real number of names.
        if (numberOfManagementClasses > 0)
        {
            count = dis.readInt();
            offset += 4;
            m_ManagementClassNames = new String[checkLength(count)];

            // j is the write index and i counts the names read. A zero-length name decrements j so
            // the next name overwrites that slot; for example, with count 3 and an empty second
            // name, j ends at 2.
            int j = 0;
            for (int i=0; i<count; i++, j++)
            {
    		    int classNameLength = dis.readInt();
                offset += 4;
    
                if (classNameLength != 0) {
                    byte[] className = new byte[checkLength(classNameLength)];
                    dis.read(className);
		            offset += classNameLength;

                    m_ManagementClassNames[j] = getString(className);
                    m_ManagementClassNames[j] = m_ManagementClassNames[j].trim();
                } else {
                    --j;
            	    Trace.println(16,
            	            "Zero length management application name in " + m_File.getName());
                }
    	    }

            // When some names were empty, the array is shrunk to the j names actually stored.
            if (j < count) {
                String[] names = new String[j];
                System.arraycopy(m_ManagementClassNames, 0, names, 0, j);
                m_ManagementClassNames = names;
            }
    	}
        
    	int numberOfDisplayableAttributes = dis.readInt(); 
        offset += 4;
    	// With a count of zero or less, m_DisplayableAttributes stays null.
    	if (numberOfDisplayableAttributes > 0)
        {
            m_DisplayableAttributes = new String[checkLength(numberOfDisplayableAttributes)];

            for (int i=0; i<numberOfDisplayableAttributes; i++) {
    		    int attributeNameLength = dis.readInt();
                offset += 4;

                byte[] attributeName = new byte[checkLength(attributeNameLength)];
                dis.read(attributeName);
            	offset += attributeNameLength;

                m_DisplayableAttributes[i] = getString(attributeName);
                m_DisplayableAttributes[i] = m_DisplayableAttributes[i].trim();
            }
        }

    	// The non-displayable block is present only when the declared header length extends past
    	// the bytes parsed so far, so headers without it still parse; offset is not advanced here
    	// because nothing is read after this block.
    	if (m_HeaderLength > offset) {
            int numberOfNonDisplayableAttributes = dis.readInt();

            if (numberOfNonDisplayableAttributes > 0)
    	    {
                m_NonDisplayableAttributes = new String[checkLength(numberOfNonDisplayableAttributes)];
                // Any non-displayable attribute marks the package as DAC-store limited, and
                // getDacStoreLimit parses the first one as an int.
                m_DacStoreLimited = true;

                int nonDisplayableLength;
                for (int i=0; i<numberOfNonDisplayableAttributes; i++) {
        	        nonDisplayableLength = dis.readInt();
                    
    		        byte[] nonDisplayable = new byte[checkLength(nonDisplayableLength)];
    		        dis.read(nonDisplayable);

                    m_NonDisplayableAttributes[i] = getString(nonDisplayable); 
                    m_NonDisplayableAttributes[i] = m_NonDisplayableAttributes[i].trim();
    	        }
    	    } 
        }
    }

    public boolean containsFirmwareImage()
    {
        boolean b = false;

        if (m_Signature.equals(FIRMWARE_SIGNATURE))
            b = true;

        return b;
    }

    public boolean containsNVSRAMImage()
    {
        boolean b = false;

        if (m_Signature.equals(NVSRAM_SIGNATURE))
            b = true;

        return b;
    }

    public String[] getCompatibleBoardTypes()
    {
        return m_CompatibleBoardTypes;
    }

    /**
     * Returns 0 when the header had no non-displayable attributes.
     */
    public int getDacStoreLimit()
    {
        int limit = 0;

        if (m_NonDisplayableAttributes != null)
            limit = Integer.parseInt(m_NonDisplayableAttributes[0]);

        return limit;
    }

    public String[] getDisplayableAttributes()
    {
        return m_DisplayableAttributes;
    }

    public InputStream getDownloadableStream() throws IOException
    {
        FileInputStream fis = new FileInputStream(m_File);
        // Skipping the header leaves the stream at the first payload byte; the caller owns the new
        // stream and must close it.
        fis.skip(m_HeaderLength); 

        return fis;
    }

    public int getDownloadableStreamLength()
    {
        // The payload size is the file size minus the header length, narrowed to int.
        return (int)(m_File.length()-m_HeaderLength);
    }

    public CompatibleFirmware[] getFirmwareCompatibilities()
    {
        return m_FirmwareCompatibilities;
    }

    public byte[] getFirmwareVersionAsBytes()
    {
        return m_PackageVersion;
    }

    public String[] getManagementClassNames()
    {
        return m_ManagementClassNames;
    }

    public String[] getNonDisplayableAttributes()
    {
        return m_NonDisplayableAttributes;
    }

    private int checkLength(int length) throws IOException
    {
        // No length or count can exceed the whole file, so the file size serves as an upper bound
        // that stops huge allocations caused by corrupt headers.
        if (length < 0 || length > m_File.length())
            throw new IOException("Invalid length " + length + " in " + m_File.getName());

        return length;
    }

    private String getString(byte[] ba)
    {
        // Each byte is cast straight to a char, with no charset decoding.
        StringBuffer sb = new StringBuffer();

        for (int i=0; i<ba.length; i++)
            sb.append((char)ba[i]);

        return sb.toString();
    }

    public String getVersionAsString()
    {
        // NVSRAM packages report the trimmed text tag, while FIRMWARE packages report the 4 raw
        // version bytes as characters.
        String s = m_PackageVersionTag;

        if (m_Signature.equals(FIRMWARE_SIGNATURE))
            s = getString(m_PackageVersion);

        return s;
    }

    public boolean isDacStoreLimited()
    {
        return m_DacStoreLimited;
    }
}
