/*
 * Starts an ArrayStub from stubs/array.properties on two loopback addresses and opens a facade on
 * it. It then watches the recovery CSV file named after the array's WWN in the recovery directory
 * under RecoveryProfileMgr.BASEDIR. The test removes any earlier profile files and waits for the
 * initial header and controller firmware lines and for the lock file to disappear. It then renames
 * the array and waits for a header with the new name. tearDown stops the stub before closing the
 * facade.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import arraystub.ArrayStub;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

/**
 * The recovery profile the facade keeps of the stand-in array: a change of the configuration
 * is appended to the array's profile file.
 */
public class RecoveryProfileTest
{
    static
    {
        // The static block runs once when the class initialises, before any test, and only
        // supplies the temp directory when no data directory was given.
        if (System.getProperty("zaltevo.datadir") == null)
        {
            System.setProperty("zaltevo.datadir", System.getProperty("java.io.tmpdir"));
        }
    }

    /**
     * Loopback addresses for the stub's two controllers, different from the pair SaveConfigTest
     * uses.
     */
    private static final String[] ADDRESSES = {"127.0.11.5", "127.0.11.6"};

    private ArrayStub m_Stub;
    private StorageArrayFacade m_Facade;

    @After
    public void tearDown()
    {
        if (m_Stub != null)
        {
            m_Stub.stop();
        }
        if (m_Facade != null)
        {
            m_Facade.close();
        }
    }

    /**
     * Appends '\n' after each line, so line breaks are normalised; a missing file gives an empty
     * string.
     */
    private static String read(File f) throws IOException
    {
        StringBuffer text = new StringBuffer();
        if (f.exists())
        {
            BufferedReader in = new BufferedReader(new FileReader(f));
            String line;
            while ((line = in.readLine()) != null)
            {
                text.append(line).append('\n');
            }
            in.close();
        }
        return text.toString();
    }

    /**
     * Polls every 100 ms for up to 30000 ms; once the deadline passes, assertTrue fails with the
     * missing text instead of looping forever.
     */
    private static void waitForText(File f, String text) throws Exception
    {
        long end = System.currentTimeMillis() + 30000;
        while (read(f).indexOf(text) < 0)
        {
            assertTrue("profile never held " + text, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    @Test
    public void renamingTheArrayIsAddedToItsRecoveryProfile() throws Exception
    {
        Properties settings = new Properties();
        InputStream in = new FileInputStream("stubs/array.properties");
        settings.load(in);
        in.close();
        String wwn = settings.getProperty("array.wwn");
        File dir = new File(RecoveryProfileMgr.BASEDIR + File.separator + "recovery");
        File csv = new File(dir, "RECOV." + wwn + ".csv");
        File lock = new File(dir, wwn + ".lock");
        // Deleting the CSV and the .ref file means every line waited for below was written in this
        // run; delete returning false for an absent file is harmless.
        csv.delete();
        new File(dir, wwn + ".ref").delete();

        m_Stub = new ArrayStub(new File("stubs/array.properties"), InetAddress.getByName(ADDRESSES[0]),
            InetAddress.getByName(ADDRESSES[1]), SYMbolAPIConstants.PORT);
        m_Stub.start();
        m_Facade = zaltevo.v0841api00.sam.mapping.AmwFixture.facade(m_Stub);

        // The profile of the array as it is comes first.
        waitForText(csv, "Header," + wwn + "," + settings.getProperty("array.name") + ",");
        waitForText(csv, "CtlFirmware,");
        long end = System.currentTimeMillis() + 30000;
        // Polls every 20 ms for up to 30 s until the lock file is gone, so the rename happens
        // after the first profile write has released it.
        while (lock.exists())
        {
            assertTrue("profile still locked", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }

        // millis % 100000 gives 0 to 99999, e.g. 123456789 gives "Recov56789"; a label that
        // differs between runs means a matching header can only come from the update.
        String label = "Recov" + Long.toString(System.currentTimeMillis() % 100000);
        m_Facade.setSAUserLabel(label);
        waitForText(csv, "Header," + wwn + "," + label + ",");
    }
}
