/*
 * Checks that AllFirmwareFileFilter and AllNVSRAMFileFilter accept a package file when its leading
 * signature names their own kind, refuse one with another signature, and accept a directory.
 * packageFile writes a temporary file laid out as a package header: a 16-byte space-padded ASCII
 * signature, then big-endian ints and bytes for version, length, a length-prefixed version string,
 * four version bytes and four zero counts. Each test builds files through it and hands them to new
 * filter instances.
 */
package zaltevo.v0841api00.sam.controllerdownload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * The download dialogs' file filters take a package only when its header names the kind being
 * downloaded.
 */
public class DownloadFileFilterTest
{
    /** Writes a downloadable package whose header carries the given signature. */
    static File packageFile(String signature) throws IOException
    {
        // The temporary file is removed when the JVM exits, so repeated runs do not pile up
        // package files.
        File f = File.createTempFile("pkg", ".dlp");
        f.deleteOnExit();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
        byte[] sig = new byte[16];
        byte[] text = signature.getBytes("US-ASCII");
        for (int i = 0; i < sig.length; i++)
        {
            // Signatures shorter than 16 bytes are padded with spaces and longer ones are cut at
            // 16; "FIRMWARE" fills 8 bytes and is followed by 8 spaces.
            sig[i] = i < text.length ? text[i] : (byte)' ';
        }
        out.write(sig);
        out.writeInt(1);            // header version
        out.writeInt(48);           // header length
        // This int is the byte count of the ASCII version string written on the next line.
        out.writeInt(4);
        out.write("06.1".getBytes("US-ASCII"));
        out.write(new byte[] {6, 1, 0, 0});
        out.writeInt(0);            // board types
        out.writeInt(0);            // firmware compatibilities
        out.writeInt(0);            // management classes
        out.writeInt(0);            // displayable attributes
        out.close();
        return f;
    }

    @Test
    public void firmwareFilterRefusesAnNvsramPackage() throws Exception
    {
        File firmware = packageFile("FIRMWARE");
        File nvsram = packageFile("NVSRAM");

        assertTrue(new AllFirmwareFileFilter().accept(firmware));
        assertFalse(new AllFirmwareFileFilter().accept(nvsram));
        assertTrue(new AllNVSRAMFileFilter().accept(nvsram));
        assertFalse(new AllNVSRAMFileFilter().accept(firmware));
    }

    @Test
    public void filtersRefuseAFileThatIsNoPackageButShowDirectories() throws Exception
    {
        File other = packageFile("SOMETHING");
        // The temporary file's parent is an existing directory, so it checks that both filters
        // accept directories.
        File dir = other.getParentFile();

        assertFalse(new AllFirmwareFileFilter().accept(other));
        assertFalse(new AllNVSRAMFileFilter().accept(other));
        assertTrue(new AllFirmwareFileFilter().accept(dir));
        assertTrue(new AllNVSRAMFileFilter().accept(dir));
    }
}
