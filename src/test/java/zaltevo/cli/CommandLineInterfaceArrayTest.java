/*
 * Exercises the command-line program's device and alert jobs against an ArrayStub with two
 * controller addresses, started once for the whole class. Each test gets a new data folder from
 * CliTestSupport, so every test adds the array itself before listing or configuring it. Each check
 * compares the text that run captured.
 */
package zaltevo.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import arraystub.ArrayStub;

/**
 * The configuration jobs of the command-line program against the array
 * stand-in, whose controllers answer on 127.0.7.1 (A) and 127.0.7.2 (B).
 */
public class CommandLineInterfaceArrayTest extends CliTestSupport {

    private static final String NAME = "StandIn_Array_1";
    private static final String WWN = "600A0B80000F1A2B0000000042C0FFEE";

    private static ArrayStub s_Array;

    @BeforeClass
    public static void startArray() throws Exception {
        // Built from stubs/array.properties with the two controller addresses and port 2463, and
        // shared by every test in the class.
        s_Array = new ArrayStub(new File("stubs/array.properties"), InetAddress.getByName("127.0.7.1"),
                                InetAddress.getByName("127.0.7.2"), 2463);
        s_Array.start();
    }

    @AfterClass
    public static void stopArray() {
        s_Array.stop();
    }

    @Test
    public void arrayIsAddedByAddressAndListed() throws Exception {
        assertEquals(0, run("-adddevice", "127.0.7.1"));
        assertEquals(0, run("-list", "-ip", "-wwn", "-status"));
        // trim drops the trailing line end; the listing puts name, WWN, address and status on one
        // tab-separated line.
        assertEquals(NAME + "\t" + WWN + "\t127.0.7.1\tOptimal", m_Output.trim());

        // the second controller's address joins the same array
        assertEquals(0, run("-adddevice", "127.0.7.2"));
        assertEquals(0, run("-list", "-ip"));
        assertEquals(NAME + "\t127.0.7.1\t127.0.7.2", m_Output.trim());
    }

    @Test
    public void addressAfterAFailedOneIsStillAdded() throws Exception {
        // The first address has no array behind it, so the job ends with exit value 4, yet the
        // next address is still added.
        assertEquals(4, run("-adddevice", "127.0.7.9", "127.0.7.1"));
        assertEquals(0, run("-list", "-ip"));
        assertEquals(NAME + "\t127.0.7.1", m_Output.trim());
    }

    @Test
    public void arrayIsFoundBySearchingTheNetwork() throws Exception {
        System.setProperty("zaltevo.jrpc.broadcastAddress", "127.0.7.1");
        try {
            // With the broadcast property set and no address given, -adddevice finds the array by
            // searching. The property is cleared in finally so later tests do not search.
            assertEquals(0, run("-adddevice"));
        } finally {
            System.clearProperty("zaltevo.jrpc.broadcastAddress");
        }
        assertEquals(0, run("-list", "-ip"));
        // both controllers answered the search, in either order
        assertTrue(m_Output.startsWith(NAME + "\t") && m_Output.contains("127.0.7.1") && m_Output.contains("127.0.7.2"));
    }

    @Test
    public void alertsForOneArrayAreAddedShownAndDeleted() throws Exception {
        assertEquals(0, run("-adddevice", "127.0.7.1"));
        // Alerts are added three ways: for a device picked by name, for a device picked by
        // address, and with no device for all devices.
        assertEquals(0, run("-add", "-email:array@example.com", "-name", NAME));
        assertEquals(0, run("-add", "-trap:public,127.0.0.1", "127.0.7.1"));
        assertEquals(0, run("-add", "-email:all@example.com"));
        assertEquals(0, run("-list", "-alerts"));
        String shown = m_Output;
        assertTrue(shown.contains("All devices\n\tMail to all@example.com"));
        assertTrue(shown.contains(NAME + "\t127.0.7.1\n\tMail to array@example.com\n\tSNMP trap to 127.0.0.1, community public"));

        assertEquals(0, run("-delete", "-email:array@example.com", "-name", NAME));
        // Deletion picks the device by name above and by WWN here.
        assertEquals(0, run("-delete", "-trap:public,127.0.0.1", "-wwn", WWN));
        assertEquals(0, run("-list", "-alerts"));
        assertFalse(m_Output.contains("array@example.com"));
        // Once a device has no alerts left, the listing shows None beneath it.
        assertTrue(m_Output.contains(NAME + "\t127.0.7.1\n\tNone"));

        // an address that no configured array has
        assertEquals(20, run("-add", "-email:array@example.com", "127.0.7.9"));
    }
}
