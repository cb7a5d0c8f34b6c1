/*
 * Drives the graphical program's start against array stubs. Opening an array by address should
 * create its node and show a management window titled with the array's name, and an address with
 * no array should open nothing. A second array registered through the command-line program should
 * be offered by the remote mirror wizard. startArray gives each test an empty data folder through
 * the data directory property and starts a stub from the default settings; stopArray shuts the
 * screen and node down, disposes windows on the event thread and stops the stub even if that
 * cleanup throws. The mirror test starts two licensed stubs of its own, activates mirroring on
 * each through the API facade, then steers the window through AmwFixture.
 */
package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import arraystub.ArrayStub;
import zaltevo.cli.CommandLineInterface;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.v0841api00.sam.jal.DiscoveredController;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.main.MainFrame;
import zaltevo.v0841api00.sam.mapping.AmwFixture;
import zaltevo.v0841api00.symbol.AccessibleController;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JList;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The graphical program's start against the array stand-in: discovery by address, the array's
 * node and its management window.
 */
public class MainScreenTest {

    private ArrayStub m_Stub;
    /**
     * Node returned by openArray, kept so stopArray can stop it; stays null when nothing was
     * opened.
     */
    private SADeviceNode m_Node;
    private String m_OldDataDir;

    @Before
    public void startArray() throws Exception {
        Assume.assumeTrue(!GraphicsEnvironment.isHeadless());
        // Empty temporary folder for this test's data store, made by reserving a unique name and
        // replacing that file with a directory.
        File dir = File.createTempFile("mainscreen", "");
        dir.delete();
        dir.mkdirs();
        m_OldDataDir = System.getProperty(DataStore.DATA_DIR_PROPERTY);
        System.setProperty(DataStore.DATA_DIR_PROPERTY, dir.getPath());
        m_Stub = ArrayStub.fromSettings();
        m_Stub.start();
    }

    @After
    public void stopArray() throws Exception {
        try {
            // The screen is shut down and the node stopped before windows are disposed; the
            // finally block stops the stub even if any of this throws.
            MainScreen.shutdown();
            if (m_Node != null) {
                m_Node.stop();
            }
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Window[] windows = Window.getWindows();
                    for (int i = 0; i < windows.length; i++) {
                        // Windows already disposed are skipped.
                        if (windows[i].isDisplayable()) {
                            windows[i].dispose();
                        }
                    }
                }
            });
        } finally {
            if (m_Stub != null) {
                m_Stub.stop();
            }
        }
        // The data directory property is put back as it was before startArray ran.
        if (m_OldDataDir == null) {
            System.clearProperty(DataStore.DATA_DIR_PROPERTY);
        } else {
            System.setProperty(DataStore.DATA_DIR_PROPERTY, m_OldDataDir);
        }
    }

    /**
     * Matches the first showing window whose class simple name is MainFrame, by name rather than
     * by type; returns null if none is showing.
     */
    private static Frame managementWindow() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i].isShowing() && windows[i].getClass().getSimpleName().equals("MainFrame")) {
                return (Frame) windows[i];
            }
        }
        return null;
    }

    @Test
    public void opensManagementWindowOfArrayAtAddress() throws Exception {
        assertNull(managementWindow());
        m_Node = MainScreen.openArray(new String[] {m_Stub.getAddress(0).getHostAddress()});
        assertNotNull(m_Node);
        // The window can appear after openArray returns, so the test polls every 100 ms for up to
        // 20 seconds before asserting.
        long end = System.currentTimeMillis() + 20000;
        while (managementWindow() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Frame frame = managementWindow();
        assertNotNull(frame);
        // The title is the array's name followed by - Array Management, and the node carries the
        // same name.
        assertEquals(m_Stub.getState().getName() + " - Array Management", frame.getTitle());
        assertEquals(m_Stub.getState().getName(), m_Node.getName());
    }

    @Test
    public void addressWithoutArrayOpensNothing() throws Exception {
        // a loopback address the stand-in does not listen on
        try {
            // Discovery may either throw NodeProviderException or return null; both count as
            // opening nothing, checked by m_Node staying null and no management window showing.
            m_Node = MainScreen.openArray(new String[] {"127.0.0.99"});
        } catch (zaltevo.dmv.internal.NodeProviderException e) {
            // discovery reports the failure
        }
        assertNull(m_Node);
        assertNull(managementWindow());
    }

    /** A stand-in with remote mirroring enabled, under the given name and world-wide name. */
    private static ArrayStub licensedArray(String name, String wwn, String a, String b) throws Exception {
        // Loads the licensed configuration from AmwFixture, sets its name and WWN, and writes it
        // back to that file before a stub is started from it.
        File config = AmwFixture.licensedConfig();
        Properties p = new Properties();
        java.io.FileInputStream in = new java.io.FileInputStream(config);
        p.load(in);
        in.close();
        p.setProperty("array.name", name);
        p.setProperty("array.wwn", wwn);
        FileOutputStream out = new FileOutputStream(config);
        p.store(out, null);
        out.close();
        // The stub listens on both given addresses at the standard API port.
        ArrayStub stub = new ArrayStub(config, InetAddress.getByName(a), InetAddress.getByName(b), SYMbolAPIConstants.PORT);
        stub.start();
        return stub;
    }

    /** Activates remote mirroring on the array at the address: mirror repositories, then the feature. */
    private static void activateMirroring(String address) throws Exception {
        // Asks the array at the address for its controllers over a direct API client, then wraps
        // each one as a DiscoveredController with that address so the facade can reach it.
        SYMbolAPIClientV1 client = new SYMbolAPIClientV1(InetAddress.getByName(address), SYMbolAPIConstants.PORT, true);
        AccessibleController[] controllers = client.discoverControllers().getControllers();
        client.close();
        DiscoveredController[] discovered = new DiscoveredController[controllers.length];
        for (int i = 0; i < controllers.length; i++) {
            discovered[i] = new DiscoveredController(controllers[i].getThisController(), controllers[i].getSaId(),
                                                     new InetAddress[] {InetAddress.getByName(address)});
        }
        StorageArrayFacade facade = new StorageArrayFacade(discovered);
        // The first candidate returned for RAID level 5 becomes the metadata volume, and mirroring
        // is activated only after it exists.
        VolumeCandidateInfo[] candidates = facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), facade.getStorageArrayInfo());
        facade.createMetadataVolume(candidates[0]);
        facade.activateMirroring();
        facade.close();
    }

    @Test
    public void remoteMirrorWizardListsSecondConfiguredArray() throws Exception {
        // Two licensed stubs on separate address pairs, with different names and WWNs, so the
        // wizard can tell them apart.
        ArrayStub local = licensedArray("StandIn_Array_1", "600A0B80000F1A2B0000000042C0FFEE", "127.0.16.1", "127.0.16.2");
        ArrayStub remote = licensedArray("StandIn_Array_2", "600A0B80000F1A2B0000000042C0BEEF", "127.0.16.3", "127.0.16.4");
        try {
            // Mirroring is activated on both arrays before either is registered or opened.
            activateMirroring("127.0.16.1");
            activateMirroring("127.0.16.3");
            Method performOpp = CommandLineInterface.class.getDeclaredMethod("performOpp", String[].class);
            performOpp.setAccessible(true);
            // Only the second array is registered through the command-line program; the first is
            // opened directly by address.
            assertEquals(Integer.valueOf(0), performOpp.invoke(new CommandLineInterface(),
                                                               new Object[] {new String[] {"-adddevice", "127.0.16.3"}}));
            m_Node = MainScreen.openArray(new String[] {"127.0.16.1"});
            // The fixture is pointed at the opened MainFrame and its facade by hand instead of
            // starting an array of its own.
            AmwFixture f = new AmwFixture();
            f.m_Frame = (MainFrame) f.window("MainFrame");
            f.m_Facade = f.m_Frame.m_StorageArrayFacade;
            // Creates a 1 GiB volume (1L << 30 bytes) named prim and selects it, then opens the
            // create-mirror menu item.
            f.createVolume("prim", 1L << 30);
            f.selectLogicalNode("prim");
            f.menu("m_MenuItemRMCreate");
            Window wizard = f.window("CreateRVMWizard");
            // After the wizard's first page, the test waits until the remote array list is showing
            // with the second array's name selected.
            f.clickWhenEnabled(wizard, "m_NextFinishButton");
            final JList arrays = (JList) f.field(wizard, "m_RemoteStorageArrayList");
            AmwFixture.waitFor(new AmwFixture.Condition() {
                public boolean met() {
                    return arrays.isShowing() && "StandIn_Array_2".equals(arrays.getSelectedValue());
                }
            });
        } finally {
            // Both stubs are stopped even when the wizard steps fail.
            local.stop();
            remote.stop();
        }
    }
}
