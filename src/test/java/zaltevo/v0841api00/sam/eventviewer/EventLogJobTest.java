/*
 * Drives the event viewer dialog of the array management window through AmwFixture. After failing
 * a drive through the facade, the test opens the log, narrows it to critical events, widens it
 * again, shows one event's details, saves every event to a file and clears the log. Dialog
 * controls are reached by field name through f.field and are read or changed on the event thread
 * via onEdt. Each step polls with waitFor until idle reports no busy window and the table, pane or
 * file shows the expected content. The fixture is started before each test and stopped after it,
 * and the test is skipped where windows can't be shown.
 */
package zaltevo.v0841api00.sam.eventviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import zaltevo.v0841api00.sam.mapping.AmwFixture;

/**
 * View the event log from the array management window against the stand-in: critical and all
 * events, an event's details, saving the log and clearing it.
 */
public class EventLogJobTest
{
    /**
     * Stays null when the assumption in open skips the test, which is why close checks it.
     */
    AmwFixture f;

    @Before
    public void open() throws Exception
    {
        // Assume skips rather than fails the test on a display-less machine.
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

    private int rows(final JTable table) throws Exception
    {
        // The one-element array lets the anonymous Runnable hand the row count back from the event
        // thread.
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

    /** Waits until the table shows the given number of rows. */
    /** True when the dialog is not reading the log. */
    private boolean idle(Window dialog) throws Exception
    {
        // The dialog counts as idle when it has no busy window at all or when that window is
        // hidden.
        Window busy = (Window)f.field(dialog, "m_BusyWindow");
        return busy == null || !busy.isShowing();
    }

    private void waitForRows(final Window dialog, final JTable table, final int count) throws Exception
    {
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                // Requiring idle as well keeps a count read while the log is still loading from
                // ending the wait early.
                return idle(dialog) && rows(table) == count;
            }
        });
    }

    private static String read(File file) throws Exception
    {
        StringBuffer text = new StringBuffer();
        // A file that does not exist yet reads as empty, so the save condition keeps polling until
        // the file appears.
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
    public void viewDetailsSaveAndClearTheEventLog() throws Exception
    {
        // A failed drive gives the log one critical event besides the informational ones.
        f.m_Facade.setDriveToFailed(f.info().getDriveInfos()[0]);

        f.menu("m_MenuItemViewLog");
        final Window dialog = f.window("EventViewerJDialog");
        final JTable table = (JTable)f.field(dialog, "m_SummaryJTable");
        final JCheckBox critical = (JCheckBox)f.field(dialog, "m_ViewOnlyCritEventsJCheckBox");

        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                if (!critical.isSelected())
                {
                    // The click happens only when the box is unchecked, so it ends up checked
                    // whatever its start state; doClick(0) presses without a visible delay.
                    critical.doClick(0);
                }
            }
        });
        waitForRows(dialog, table, 1);
        final EventViewerJDialog.EventTableModel model = (EventViewerJDialog.EventTableModel)f.field(dialog, "m_DataModel");
        // The only critical row is the drive failure, with priority value 0 and "Drive failed" in
        // column 4.
        assertEquals(0, model.getRow(0).getPriority().getValue());
        assertEquals("Drive failed", model.getValueAt(0, 4));

        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                // A second click clears the critical-only filter, so the table reloads with every
                // event.
                critical.doClick(0);
            }
        });
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                return idle(dialog) && rows(table) > 1;
            }
        });
        final int all = rows(table);
        assertTrue(all > 1);

        // Details of the selected event.
        final JCheckBox details = (JCheckBox)f.field(dialog, "m_ViewDetailsJCheckBox");
        final JTextPane detailPane = (JTextPane)f.field(dialog, "m_DetailJTextPane");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                if (!details.isSelected())
                {
                    details.doClick(0);
                }
                // Selecting the first row with details enabled fills the detail pane; the wait
                // below looks for "Sequence number" in it.
                table.setRowSelectionInterval(0, 0);
            }
        });
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                return detailPane.getText().indexOf("Sequence number") >= 0;
            }
        });

        // Save all events to a file.
        final File file = File.createTempFile("events", ".log");
        // createTempFile reserves a unique name, and deleting the file at once means it reappears
        // only when the save writes it.
        file.delete();
        file.deleteOnExit();
        // Select All comes first so that Save As writes every event, not just the selected row.
        f.press(dialog, "Select All");
        f.press(dialog, "Save As...");
        Window chooser = f.window("PMJFileChooser");
        final JFileChooser jfc = (JFileChooser)f.field(chooser, "m_Chooser");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                jfc.setSelectedFile(file);
                jfc.approveSelection();
            }
        });
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                String text = read(file);
                int n = 0;
                // Counts each occurrence of "Sequence number: ", one per saved event, resuming one
                // character past each hit. The save is complete when the count equals the rows
                // shown.
                for (int i = text.indexOf("Sequence number: "); i >= 0; i = text.indexOf("Sequence number: ", i + 1))
                {
                    n++;
                }
                return n == all;
            }
        });

        // Clear the log: the events read before are gone from the view.
        final long[] newest = new long[1];
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    // Records the highest sequence number shown before clearing; after the clear,
                    // no row may have a number at or below it.
                    newest[0] = Math.max(newest[0], model.getRow(i).getSequenceNumber());
                }
            }
        });
        f.press(dialog, "Clear All...");
        Window confirm = f.window("ConfirmationDialog");
        f.typeConfirmation(confirm);
        f.press(confirm, "OK");
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                final boolean[] shown = new boolean[1];
                AmwFixture.onEdt(new Runnable()
                {
                    public void run()
                    {
                        for (int i = 0; i < table.getRowCount(); i++)
                        {
                            // Rows with higher numbers, such as events logged after the clear, are
                            // allowed to appear.
                            shown[0] |= model.getRow(i).getSequenceNumber() <= newest[0];
                        }
                    }
                });
                // The wait ends only when the facade's log extent also reports an ending sequence
                // number of 0.
                return f.m_Facade.getMelExtent().getEndingSeqNum() == 0 && !shown[0];
            }
        });
    }
}
