/*
 * Drives the performance monitor window end to end through an AmwFixture, with open starting the
 * fixture before the test and close stopping it afterwards. The test creates a volume, opens the
 * monitor and narrows its devices and poll interval through the settings dialog. It then starts
 * and stops one poll and saves the figures through the file chooser, reading the written file back
 * with read. The window updates asynchronously, so each step that changes it is followed by an
 * AmwFixture.waitFor condition. Changes to Swing components are made inside AmwFixture.onEdt.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import zaltevo.v0841api00.sam.SpinBox;
import zaltevo.v0841api00.sam.mapping.AmwFixture;

/**
 * Monitor performance from the array management window against the stand-in: the devices
 * shown, changing the settings, starting and stopping, and saving the figures.
 */
public class PerformanceMonitorJobTest
{
    /**
     * Shared by open, the test and close; it stays null when the assumption in open skips the
     * test, which is why close checks it.
     */
    AmwFixture f;

    @Before
    public void open() throws Exception
    {
        // A failed Assume marks the test as skipped rather than failed when the environment cannot
        // show windows.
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
     * Returns an empty string while the file does not exist yet, so a waitFor condition polling
     * this file gets false instead of an exception; it reads one char at a time with the default
     * charset.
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
    public void monitorChangeSettingsAndSaveTheFigures() throws Exception
    {
        // 1024 * 1024 * 1024 = 1073741824 bytes; the volume gives the settings list an entry named
        // "Volume Perf1" to select.
        f.createVolume("Perf1", 1024L * 1024L * 1024L);
        f.menu("m_MenuItemPerfMon");
        final PerformanceMonitorJFrame frame = (PerformanceMonitorJFrame)f.window("PerformanceMonitorJFrame");
        final JTable table = (JTable)f.field(frame, "m_DataTable");

        // Each controller with its volumes, then the storage array totals.
        assertEquals(f.info().getControllerInfos().length + 2, table.getRowCount());
        assertEquals("Controller in slot A", table.getValueAt(0, 0));
        assertEquals("Storage array totals", table.getValueAt(table.getRowCount() - 1, 0));

        // Settings: only the volume and the totals, polled every 4 seconds.
        f.press(frame, "Settings...");
        Window settings = f.window("PerfMonSettingsJDialog");
        final JList list = (JList)f.field(settings, "m_SelectDeviceList");
        final SpinBox poll = (SpinBox)f.field(settings, "m_PollIntervalSpinBox");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                // Stays -1 if no entry matches; if several match, the loop keeps the last one.
                int volume = -1;
                for (int i = 0; i < list.getModel().getSize(); i++)
                {
                    if (((RowData)list.getModel().getElementAt(i)).getDeviceName().equals("Volume Perf1"))
                    {
                        volume = i;
                    }
                }
                // Selects the volume and the last list entry, which the assertions after OK expect
                // to be the storage array totals.
                list.setSelectedIndices(new int[] {volume, list.getModel().getSize() - 1});
                poll.setPosition(4);
            }
        });
        f.press(settings, "OK");
        // Both parts are needed: the dialog being gone only shows it was closed, while the two-row
        // table shows the new selection has been applied.
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                return AmwFixture.showing("PerfMonSettingsJDialog") == null && table.getRowCount() == 2;
            }
        });
        assertEquals("Volume Perf1", table.getValueAt(0, 0));
        assertEquals("Storage array totals", table.getValueAt(1, 0));
        // The interval is read reflectively from the frame and must be the boxed Integer 4 set in
        // the spin box.
        assertEquals(Integer.valueOf(4), f.field(frame, "m_PollingInterval"));

        // Start, then stop monitoring.
        final JButton start = (JButton)f.field(frame, "m_StartButton");
        f.press(frame, "Start");
        // The button label alone flips before any data exists, so the condition also waits for the
        // monitor thread to reach its waiting state.
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                PerformanceMonitorJFrame.MonitorThread thread =
                    (PerformanceMonitorJFrame.MonitorThread)f.field(frame, "m_MonitorThread");
                // Waiting means the figures of one poll have been computed.
                return "Stop".equals(start.getText()) && thread != null && thread.isWaiting();
            }
        });
        f.press(frame, "Stop");
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                return "Start".equals(start.getText());
            }
        });

        // Save the figures, naming the file without its extension.
        final File file = File.createTempFile("perf", ".csv");
        // createTempFile only reserves a unique name; deleting it means any content found later
        // was written by the save, and deleteOnExit removes it afterwards.
        file.delete();
        file.deleteOnExit();
        f.press(frame, "Save As...");
        Window chooser = f.window("PMJFileChooser");
        final JFileChooser jfc = (JFileChooser)f.field(chooser, "m_Chooser");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                // Drops the last four characters ".csv", e.g. "/tmp/perf42.csv" becomes
                // "/tmp/perf42"; the wait below polls the ".csv" path, so the save must add the
                // extension itself.
                jfc.setSelectedFile(new File(file.getPath().substring(0, file.getPath().length() - 4)));
                jfc.approveSelection();
            }
        });
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                // The totals row is written last, so its presence marks the file as complete
                // enough to check.
                return read(file).indexOf("Storage array totals,") >= 0;
            }
        });
        String text = read(file);
        assertTrue(text, text.indexOf(f.info().getUserAssignedLabel()) >= 0);
        assertTrue(text, text.indexOf("Polling interval in seconds: 4") >= 0);
        assertTrue(text, text.indexOf("Devices,Total IOs,") >= 0);
        assertTrue(text, text.indexOf("Volume Perf1,") >= 0);
    }
}
