/*
 * Runs configuration jobs of the command-line program that touch only its local data store: help,
 * option checking, mail settings, alerts for all devices and tracing. Each test calls run from the
 * shared support class, which returns the job's exit value and collects printed text in m_Output.
 * The tests then check that value or read the results back through DataStore, NodeProvider and
 * AlertManager. hostAlerts finds the host node among the provider's nodes and returns its alert
 * settings, which is where alerts added without a name or group are found.
 */
package zaltevo.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import zaltevo.dmv.AlertManager;
import zaltevo.dmv.internal.AlertSetting;
import zaltevo.dmv.internal.DMVHostNode;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;

/**
 * The configuration jobs of the command-line program that need no array.
 */
public class CommandLineInterfaceTest extends CliTestSupport {

    private AlertSetting[] hostAlerts() throws Exception {
        // Nodes come from a new DataStore and NodeProvider on each call rather than a kept one, so
        // they reflect what the latest job wrote; a null alert list becomes an empty array so
        // callers can test its length.
        DomainNode[] nodes = new NodeProvider(new DataStore(true), 3).getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof DMVHostNode) {
                AlertSetting[] alerts = nodes[i].getAlertSettings();
                return alerts == null ? new AlertSetting[0] : alerts;
            }
        }
        // Reached only when the provider returned no DMVHostNode at all.
        throw new AssertionError("no host node");
    }

    @Test
    public void helpPrintsTheOptionWords() throws Exception {
        assertEquals(0, run("-help"));
        assertTrue(m_Output.contains("-adddevice"));
        assertTrue(m_Output.contains("-mailserver"));
    }

    @Test
    public void repeatedOptionIsRejected() throws Exception {
        // Giving the same option twice is refused with exit value 15.
        assertEquals(15, run("-list", "-list"));
    }

    @Test
    public void mailServerAndSenderAreKept() throws Exception {
        // a window's store, read before the job wrote the file, does not overwrite it
        DataStore window = new DataStore(false);
        assertEquals(0, run("-mailserver", "localhost", "-from", "storage@example.com"));
        try {
            window.write();
            org.junit.Assert.fail("the window's store overwrote the job's file");
        } catch (zaltevo.dmv.internal.DataStoreException e) {
            assertEquals(16, e.getErrorCode());
        }
        // A new store is read after the job, and AlertManager is built on it with a null second
        // argument, to check that the server and sender were saved.
        AlertManager manager = new AlertManager(new DataStore(true), null);
        assertEquals("localhost", manager.getMailServerName());
        assertEquals("storage@example.com", manager.getMailSenderAddr());

        // both options are needed
        assertEquals(1, run("-mailserver", "localhost"));
    }

    @Test
    public void alertsForAllDevicesAreAddedAndDeleted() throws Exception {
        assertEquals(0, run("-add", "-email:ops@example.com"));
        assertEquals(0, run("-add", "-trap:public,127.0.0.1"));
        AlertSetting[] alerts = hostAlerts();
        assertEquals(2, alerts.length);
        assertEquals("ops@example.com", alerts[0].getDestination());
        // A trap destination is a Vector holding the host first and the community second, the
        // reverse of the -trap:community,host argument order.
        Vector trap = (Vector) alerts[1].getDestination();
        assertEquals("127.0.0.1", trap.elementAt(0));
        assertEquals("public", trap.elementAt(1));

        // The address is given in different case here, and deletion still succeeds, so alert
        // addresses are matched without regard to case.
        assertEquals(0, run("-delete", "-email:OPS@example.com"));
        assertEquals(0, run("-delete", "-trap:public,127.0.0.1"));
        assertEquals(0, hostAlerts().length);
        // deleting an alert that is not set
        assertEquals(23, run("-delete", "-email:ops@example.com"));
        // a trap without a community and host
        assertEquals(1, run("-add", "-trap:public"));
    }

    @Test
    public void alertForUnknownArrayName() throws Exception {
        assertEquals(9, run("-add", "-email:ops@example.com", "-name", "nosuch"));
    }

    @Test
    public void noArrayAtAddress() throws Exception {
        assertEquals(4, run("-adddevice", "127.0.0.3"));
        assertEquals(11, run("-list"));
    }

    @Test
    public void traceAloneListsTheChannels() throws Exception {
        assertEquals(0, run("-trace"));
        // The channel list printed by -trace alone includes channel 19, the one traceGoesToFile
        // enables.
        assertTrue(m_Output.contains("19 - "));
        assertTrue(!m_Output.contains("Invalid trace constant"));
    }

    @Test
    public void traceGoesToFile() throws Exception {
        File traceFile = new File(m_Folder.getRoot(), "trace.txt");
        // Channel 19 is sent to the file while a mail-settings job runs; the file must then hold
        // output mentioning SYMbolDeviceFactory.
        assertEquals(0, run("-trace", "19", "-tracefile", traceFile.getPath(),
                            "-mailserver", "localhost", "-from", "storage@example.com"));
        String text = new String(Files.readAllBytes(traceFile.toPath()), "UTF-8");
        assertTrue(text.contains("SYMbolDeviceFactory"));

        // a trace file needs trace channels (exitApp reports 1000 as exit value 1)
        assertEquals(1000, run("-tracefile", traceFile.getPath(), "-help"));
    }
}
