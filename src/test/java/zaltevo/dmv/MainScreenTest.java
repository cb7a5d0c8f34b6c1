package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import arraystub.ArrayStub;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.SADeviceNode;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;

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
    private SADeviceNode m_Node;
    private String m_OldDataDir;

    @Before
    public void startArray() throws Exception {
        Assume.assumeTrue(!GraphicsEnvironment.isHeadless());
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
            if (m_Node != null) {
                m_Node.stop();
            }
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Window[] windows = Window.getWindows();
                    for (int i = 0; i < windows.length; i++) {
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
        if (m_OldDataDir == null) {
            System.clearProperty(DataStore.DATA_DIR_PROPERTY);
        } else {
            System.setProperty(DataStore.DATA_DIR_PROPERTY, m_OldDataDir);
        }
    }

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
        long end = System.currentTimeMillis() + 20000;
        while (managementWindow() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Frame frame = managementWindow();
        assertNotNull(frame);
        assertEquals(m_Stub.getState().getName() + " - Array Management", frame.getTitle());
        assertEquals(m_Stub.getState().getName(), m_Node.getName());
    }

    @Test
    public void addressWithoutArrayOpensNothing() throws Exception {
        // a loopback address the stand-in does not listen on
        try {
            m_Node = MainScreen.openArray(new String[] {"127.0.0.99"});
        } catch (zaltevo.dmv.internal.NodeProviderException e) {
            // discovery reports the failure
        }
        assertNull(m_Node);
        assertNull(managementWindow());
    }
}
