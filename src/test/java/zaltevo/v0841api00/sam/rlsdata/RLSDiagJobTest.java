/*
 * Opens the read link status dialog through an AmwFixture and waits until Save As is enabled and
 * the table has rows. It saves to a temp CSV through the first JFileChooser in the chooser dialog
 * and compares the file with the table. The file must hold one header line plus one line per row,
 * each starting with the row's device name and having nine fields. Setup skips without a display,
 * and teardown stops the fixture if started.
 */
package zaltevo.v0841api00.sam.rlsdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import zaltevo.v0841api00.sam.mapping.AmwFixture;

/**
 * Read link status diagnostics from the array management window against the stand-in: the run
 * lists the devices' error counts, and Save As writes the same rows to a CSV file.
 */
public class RLSDiagJobTest
{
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
     * Returns an empty Vector while the file is missing, so the line-count wait sees 0 instead of
     * failing.
     */
    private static Vector lines(File file) throws Exception
    {
        Vector lines = new Vector();
        if (file.exists())
        {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String line;
            while ((line = in.readLine()) != null)
            {
                lines.addElement(line);
            }
            in.close();
        }
        return lines;
    }

    @Test
    public void runAndSaveReadLinkStatusDiagnostics() throws Exception
    {
        f.menu("m_MenuRLSData");
        Window dialog = f.window("RLSDiagDialog");
        final JTable table = (JTable)f.field(dialog, "m_RLSTable");
        final AbstractButton save = (AbstractButton)f.field(dialog, "m_SaveAsButton");
        // A one-element array lets the anonymous classes store the row count, since locals they
        // capture must be final.
        final int[] rows = new int[1];
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                AmwFixture.onEdt(new Runnable()
                {
                    public void run()
                    {
                        // Read on the event thread, and counted as 0 while Save As is disabled, so
                        // a table that is still filling is not taken as the result.
                        rows[0] = save.isEnabled() ? table.getRowCount() : 0;
                    }
                });
                return rows[0] > 0;
            }
        });

        final File file = File.createTempFile("rls", ".csv");
        file.delete();
        file.deleteOnExit();
        f.press(dialog, "Save As...");
        Window chooser = f.window("ParentModalDialog");
        // The chooser is found by type, taking the first JFileChooser inside the dialog.
        final JFileChooser jfc = (JFileChooser)AmwFixture.components(chooser, JFileChooser.class).elementAt(0);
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
                // One header line plus one line per table row, e.g. 4 rows give 5 lines.
                return lines(file).size() == rows[0] + 1;
            }
        });
        Vector lines = lines(file);
        assertEquals("Devices,Baseline Time,Sampling Interval,ITW,LF,LOS,LOSG,PSP,ICRC", lines.elementAt(0));
        // The field count is checked after deleting every quoted span, e.g. "\"a,b\",x" becomes
        // ",x"; split with limit -1 keeps trailing empty fields, so an empty last column still
        // counts.
        for (int row = 0; row < rows[0]; row++)
        {
            // The device names hold commas, so the writer quotes them.
            String line = (String)lines.elementAt(row + 1);
            String device = String.valueOf(table.getValueAt(row, 0));
            assertTrue(line + " / " + device, line.startsWith(device.indexOf(',') < 0 ? device : "\"" + device + "\""));
            // so are the baseline times, whose dates hold commas too: nine fields remain
            assertEquals(line, 9, line.replaceAll("\"[^\"]*\"", "").split(",", -1).length);
        }
    }
}
