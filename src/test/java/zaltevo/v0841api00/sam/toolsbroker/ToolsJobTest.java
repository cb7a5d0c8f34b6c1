package zaltevo.v0841api00.sam.toolsbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import zaltevo.v0841api00.sam.mapping.AmwFixture;

/**
 * The jobs of the Advanced tools menu, from the array management window against the stand-in.
 */
public class ToolsJobTest
{
    /**
     * Stays null when the assumption skips the test, hence the check in close.
     */
    AmwFixture f;

    @Before
    public void open() throws Exception
    {
        Assume.assumeTrue(AmwFixture.canShowWindows());
        f = AmwFixture.start();
    }

    @After
    public void close()
    {
        if (f != null)
        {
            f.stop();
        }
    }

    /**
     * Returns an empty string for a missing file, so the assertions fail showing the text instead
     * of throwing; characters are read one at a time in the default encoding.
     */
    private static String read(File file) throws Exception
    {
        StringBuffer text = new StringBuffer();
        if (file.exists())
        {
            Reader in = new FileReader(file);
            int c;
            while ((c = in.read()) != -1)
            {
                text.append((char)c);
            }
            in.close();
        }
        return text.toString();
    }

    @Test
    public void captureTheControllersStateToAFile() throws Exception
    {
        File file = File.createTempFile("state", ".txt");
        file.delete();
        // The temporary name is freed so the capture creates the file; deleteOnExit removes it
        // after the run.
        file.deleteOnExit();

        f.menu("m_MenuItemStateCapture");
        Window ui = f.window("StateCaptureUI");
        f.type(ui, 0, file.getPath());
        // The Start button follows what is typed into the file field.
        final JTextField field = (JTextField)f.field(ui, "m_FileTextField");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                // A KEY_RELEASED event inserts no character, so the path stays as typed, but it is
                // what the dialog's listener reacts to when enabling Start.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                                                 KeyEvent.VK_T, 't'));
            }
        });
        f.press(ui, "Start");
        Window confirm = f.window("ConfirmationDialog");
        f.typeConfirmation(confirm);
        // The confirmation text must be typed before OK is pressed.
        f.press(confirm, "OK");

        final AbstractButton startDone = (AbstractButton)f.field(ui, "m_StartDoneButton");
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                // The Start button reads Done once the capture has finished.
                return "Done".equals(startDone.getText());
            }
        });
        String text = read(file);
        assertTrue(text, text.indexOf("Storage array: " + f.info().getUserAssignedLabel()) >= 0);
        assertTrue(text, text.indexOf("==== Module list on controller A ====") >= 0);
        assertTrue(text, text.indexOf("==== Module list on controller B ====") >= 0);
        // The word failed must appear nowhere in the captured text.
        assertEquals(-1, text.indexOf("failed"));
    }

    @Test
    public void resetControllerB() throws Exception
    {
        // Boot time before the reset; a changed boot time marks the restarted controller.
        final long bootTime = f.m_Facade.fetchSAData().getBootTime();

        f.menu("m_MenuItemCtlReset");
        Window dialog = f.window("ResetCtlDialog");
        final AbstractButton slotB = (AbstractButton)f.field(dialog, "m_SetCtlBRadioButton");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                // doClick(0) selects controller B with no pressed-look delay.
                slotB.doClick(0);
            }
        });
        f.press(dialog, "OK");

        // The array restarts the controller; the window waits for it and reports no failure.
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                return f.m_Facade.fetchSAData().getBootTime() != bootTime;
            }
        });
        // Only after the busy window has closed is the absence of a MessageBox a result.
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                return AmwFixture.showing("BusyWindow") == null;
            }
        });
        assertTrue(AmwFixture.showing("MessageBox") == null);
    }

    /** The number of rows of a table, read on the event thread. */
    private static int rows(final JTable table) throws Exception
    {
        // A one-element array lets the anonymous Runnable hand the row count back to this method.
        final int[] n = new int[1];
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                n[0] = table.getRowCount();
            }
        });
        return n[0];
    }

    @Test
    public void showAndClearPersistentReservations() throws Exception
    {
        // The stand-in holds two registrations for a volume of this name once it exists.
        f.createVolume("Mail_DB", 1024L * 1024L * 1024L);

        f.menu("m_MenuItemPersistentReservations");
        Window dialog = f.window("PersistentReservationsDialog");
        final JTable volumes = (JTable)f.field(dialog, "m_VolumeTable");
        final JTable registrants = (JTable)f.field(dialog, "m_RegistrationTable");
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                // The busy window must be gone and the tables filled: one volume row and its two
                // registrant rows.
                return AmwFixture.showing("BusyWindow") == null && rows(volumes) == 1 && rows(registrants) == 2;
            }
        });
        // The facade lists one entry, while the registrant table shows two rows for it.
        assertEquals(1, f.m_Facade.getPersistentRegistrations().length);

        f.press(dialog, "Clear");
        Window confirm = f.window("ConfirmationDialog");
        f.typeConfirmation(confirm);
        f.press(confirm, "OK");
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                // Clearing leaves the volume table empty.
                return AmwFixture.showing("BusyWindow") == null && rows(volumes) == 0;
            }
        });
        assertEquals(0, f.m_Facade.getPersistentRegistrations().length);
        // With nothing left, the Clear button is disabled.
        assertTrue(!((AbstractButton)f.field(dialog, "m_ClearButton")).isEnabled());
    }

    /** Selects every row of the dialog's table, types the file and starts the confirmed download. */
    private void download(final Window dialog, String fileName) throws Exception
    {
        final JTable table = (JTable)f.field(dialog, "m_Table");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                // Every row is selected so that each listed drive or ESM takes part in the
                // download.
                table.selectAll();
            }
        });
        final File file = new File(System.getProperty("java.io.tmpdir"), fileName);
        FileOutputStream out = new FileOutputStream(file);
        // The file's contents are 4096 zero bytes; only its name differs between the drive and ESM
        // tests.
        out.write(new byte[4096]);
        out.close();
        file.deleteOnExit();

        final JTextField field = (JTextField)f.field(dialog, "m_FileTextArea");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                field.setText(file.getPath());
                // setText alone fires no key event, so a key release follows to let the dialog
                // react to the new path, as in the state capture test.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                                                 KeyEvent.VK_L, 'l'));
            }
        });
        f.press(dialog, "Start");
        Window confirm = f.window("ConfirmationDialog");
        f.typeConfirmation(confirm);
        f.press(confirm, "OK");
        final JLabel message = (JLabel)f.field(dialog, "m_MessageLabel");
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                // The message label reads this text once the download has ended.
                return "Download complete.".equals(message.getText());
            }
        });
    }

    @Test
    public void downloadDriveFirmware() throws Exception
    {
        f.menu("m_MenuItemDriveDownload");
        Window dialog = f.window("DriveDownloadDialog");
        download(dialog, "drivefw.dl");
        JTable table = (JTable)f.field(dialog, "m_Table");
        // One row per drive of the array, and every row's last column must read Complete.
        assertEquals(f.info().getDriveInfos().length, table.getRowCount());
        for (int i = 0; i < table.getRowCount(); i++)
        {
            assertTrue(table.getValueAt(i, table.getColumnCount() - 1).toString(),
                       "Complete".equals(table.getValueAt(i, table.getColumnCount() - 1)));
        }
    }

    @Test
    public void downloadESMFirmware() throws Exception
    {
        f.menu("m_MenuItemESMDownload");
        Window dialog = f.window("ESMDownloadDialog");
        // The file name names the ESM firmware and starts with the version's first two digits.
        download(dialog, "esm93xx.dl");
        JTable table = (JTable)f.field(dialog, "m_Table");
        // At least one ESM row must be listed, each ending with Complete.
        assertTrue(table.getRowCount() > 0);
        for (int i = 0; i < table.getRowCount(); i++)
        {
            assertEquals("Complete", table.getValueAt(i, table.getColumnCount() - 1));
        }
    }
}
