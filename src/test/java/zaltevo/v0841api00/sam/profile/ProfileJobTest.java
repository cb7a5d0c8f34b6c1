/*
 * Opens the storage array profile dialog through an AmwFixture and waits for its All tab to report
 * the controller count, then checks the array name heading. It then saves the profile through the
 * SaveProfileDialog file chooser and polls the written file until both lines appear. Setup skips
 * the test when windows cannot be shown, and teardown stops the fixture only if it was started.
 */
package zaltevo.v0841api00.sam.profile;

import static org.junit.Assert.assertTrue;

import java.awt.TextArea;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import zaltevo.v0841api00.sam.mapping.AmwFixture;

/**
 * View and save the storage array profile from the array management window against the stand-in.
 */
public class ProfileJobTest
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
     * Returns an empty string while the file is missing, so the final waitFor condition evaluates
     * to false instead of throwing.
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
    public void viewAndSaveTheProfile() throws Exception
    {
        // Name and controller count come from the fixture's array info, so the dialog text and the
        // saved file are compared against the same values.
        final String name = f.info().getUserAssignedLabel();
        final int controllers = f.info().getControllerInfos().length;

        f.menu("m_MenuItemProfile");
        Window dialog = f.window("ProfileDialog");
        final TextArea all = (TextArea)f.field(dialog, "m_AllTabTextAreaProfile");
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                // The profile text fills in after the dialog appears; the controller count line
                // serves as the sign that loading has progressed far enough to check.
                return all.getText().indexOf("Number of controllers: " + controllers) >= 0;
            }
        });
        assertTrue(all.getText(), all.getText().indexOf("PROFILE FOR STORAGE ARRAY: " + name) >= 0);

        final File file = File.createTempFile("profile", ".txt");
        // The reserved file is deleted so that only the save can make the expected text appear in
        // it.
        file.delete();
        file.deleteOnExit();
        final AbstractButton saveAs = (AbstractButton)f.field(dialog, "m_ButtonSaveAs");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                // doClick(0) presses the button on the event thread with no visible press delay.
                saveAs.doClick(0);
            }
        });
        Window save = f.window("SaveProfileDialog");
        final JFileChooser chooser = (JFileChooser)f.field(save, "m_FileSelection");
        AmwFixture.onEdt(new Runnable()
        {
            public void run()
            {
                // The full path, extension included, is given to the chooser here.
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        // This wait is the test's last check: the file must hold both the heading with the array
        // name and the controller count.
        AmwFixture.waitFor(new AmwFixture.Condition()
        {
            public boolean met() throws Exception
            {
                String text = read(file);
                return text.indexOf("PROFILE FOR STORAGE ARRAY: " + name) >= 0
                    && text.indexOf("Number of controllers: " + controllers) >= 0;
            }
        });
    }
}
