/*
 * Drives the password prompt that a storage array facade opens when a command reaches an array
 * with a password set. It starts a local ArrayStub whose configuration carries that password and
 * answers the prompt from a background thread. openFacadeOnArrayWithPassword must run first: it
 * starts the stub, opens the facade and installs a PasswordEnter as its password entry.
 * answerPrompts then plays the user: it finds each showing JDialog, records its instruction text
 * in m_Prompts and presses OK or Cancel, while the test thread blocks inside the facade command. A
 * second test checks that TextTablePrinter widens a column to a value of maximum width.
 */
package zaltevo.v0841api00.sam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import arraystub.ArrayStub;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

/**
 * The password prompt the facade shows when a password protected array refuses a command
 * (array stand-in on loopback addresses of its own; needs a display, e.g. xvfb-run).
 */
public class PasswordEnterTest
{
    /**
     * Both addresses go to the ArrayStub constructor in this order, and they lie apart from the
     * 127.0.0.x addresses used in RemoteMirrorJobsTest.
     */
    private static final String[] ADDRESSES = { "127.0.8.1", "127.0.8.2" };

    private ArrayStub m_Stub;
    private StorageArrayFacade m_Facade;
    private PasswordEnter m_PasswordEnter;

    /** Texts of the prompts seen, in order. */
    private final Vector m_Prompts = new Vector();

    /**
     * Each resource is checked for null because setup can stop part-way, and a headless run skips
     * it entirely.
     */
    @After
    public void tearDown()
    {
        if (m_PasswordEnter != null)
        {
            m_PasswordEnter.dispose();
        }
        // the array goes first, so that the facade does not wait for its pending event poll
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
     * Copies stubs/array.properties (relative to the working directory) into a temporary file with
     * array.password overridden, so the shared file stays unchanged. The PasswordEnter is
     * installed last, so prompts appear only for commands issued after this returns.
     */
    private void openFacadeOnArrayWithPassword(String password) throws Exception
    {
        Properties p = new Properties();
        InputStream in = new FileInputStream("stubs/array.properties");
        p.load(in);
        in.close();
        p.setProperty("array.password", password);
        File config = File.createTempFile("array", ".properties");
        // deleteOnExit removes the copy when the JVM exits, not at teardown.
        config.deleteOnExit();
        OutputStream out = new FileOutputStream(config);
        p.store(out, null);
        out.close();
        m_Stub = new ArrayStub(config, InetAddress.getByName(ADDRESSES[0]), InetAddress.getByName(ADDRESSES[1]),
            SYMbolAPIConstants.PORT);
        // The stub must be running before AmwFixture.facade connects to it.
        m_Stub.start();

        m_Facade = zaltevo.v0841api00.sam.mapping.AmwFixture.facade(m_Stub);
        m_PasswordEnter = new PasswordEnter();
        m_Facade.setPasswordEntry(m_PasswordEnter);
    }

    /**
     * Depth-first search that returns the first component of the given type, or null. When text is
     * non-null, the match is cast to JButton and its label must equal text, so callers pass a text
     * only when looking for buttons.
     */
    private static Component find(Container container, Class type, String text)
    {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            if (type.isInstance(children[i])
                && (text == null || text.equals(((JButton) children[i]).getText())))
            {
                return children[i];
            }
            // Every Swing JComponent is a Container, so the search descends into buttons and
            // labels as well as panels; leaves simply yield null.
            if (children[i] instanceof Container)
            {
                Component found = find((Container) children[i], type, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the next prompts as a user would: types each password and presses OK, or Cancel for null. */
    private void answerPrompts(final String[] passwords)
    {
        // A separate thread is needed because the facade command blocks the test thread until the
        // prompt is answered; passwords[i] answers the i-th prompt.
        Thread user = new Thread("user")
        {
            public void run()
            {
                try
                {
                    for (int i = 0; i < passwords.length; i++)
                    {
                        final JDialog dialog = waitForPrompt();
                        final String password = passwords[i];
                        // The dialog is read and clicked on the event dispatch thread, and
                        // invokeAndWait ensures the text is in m_Prompts before the wait below
                        // starts.
                        SwingUtilities.invokeAndWait(new Runnable()
                        {
                            public void run()
                            {
                                Container pane = dialog.getContentPane();
                                m_Prompts.addElement(((JTextArea) find(pane, JTextArea.class, null)).getText());
                                if (password == null)
                                {
                                    ((JButton) find(pane, JButton.class, "Cancel")).doClick();
                                }
                                else
                                {
                                    ((JPasswordField) find(pane, JPasswordField.class, null)).setText(password);
                                    ((JButton) find(pane, JButton.class, "OK")).doClick();
                                }
                            }
                        });
                        // Waiting until this dialog hides keeps the next waitForPrompt from
                        // returning the same dialog again.
                        while (dialog.isShowing())
                        {
                            Thread.sleep(20);
                        }
                    }
                }
                catch (Exception e)
                {
                    // A failure is only printed; it then shows up in the test's assertions on
                    // m_Prompts or on the stub's state.
                    e.printStackTrace();
                }
            }
        };
        // A daemon thread, so one still waiting for a prompt that never comes cannot keep the JVM
        // alive.
        user.setDaemon(true);
        user.start();
    }

    private static JDialog waitForPrompt() throws InterruptedException
    {
        // Polls every 20 ms and gives up after 20 seconds with IllegalStateException.
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until)
        {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
            {
                if (windows[i] instanceof JDialog && windows[i].isShowing())
                {
                    return (JDialog) windows[i];
                }
            }
            Thread.sleep(20);
        }
        throw new IllegalStateException("no password prompt");
    }

    @Test
    public void cancelFailsTheCommandAndAWrongPasswordIsAskedAgain() throws Exception
    {
        // Skipped on headless JVMs, where dialogs cannot be shown.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        openFacadeOnArrayWithPassword("secret");

        // One prompt, answered with Cancel: the command must fail with JAL return code 30 after
        // exactly one prompt.
        answerPrompts(new String[] { null });
        try
        {
            m_Facade.setSAUserLabel("Refused");
            fail("the command went through without the password");
        }
        catch (ManagementOperationFailedException e)
        {
            assertEquals(30, e.getJALReturnCode().getValue());
        }
        assertEquals(1, m_Prompts.size());

        m_Prompts.removeAllElements();
        // The first answer is wrong and the second right, so the facade asks twice, first with the
        // instruction text and then with the re-entry text, before the rename reaches the stub.
        answerPrompts(new String[] { "wrong", "secret" });
        m_Facade.setSAUserLabel("Renamed");

        assertEquals("Renamed", m_Stub.getState().getName());
        assertEquals(2, m_Prompts.size());
        assertEquals(Resource.getString("PASSWORD_ENTER_INSTRUCTION"), m_Prompts.elementAt(0));
        assertEquals(Resource.getString("PASSWORD_ENTER_REENTRY_TEXT"), m_Prompts.elementAt(1));

        // without a prompt, as the command-line program runs, a wrong password fails the command
        m_Facade.setPasswordEntry(null);
        m_Facade.specifyPassword("wrong");
        // With no entry installed, nothing prompts for a better password, so the command fails
        // with the same code 30.
        try
        {
            m_Facade.setSAUserLabel("Refused");
            fail("a wrong password was accepted");
        }
        catch (ManagementOperationFailedException e)
        {
            assertEquals(30, e.getJALReturnCode().getValue());
        }
    }

    /** A value exactly as long as its column's maximum widens the column, so the header lines up with it. */
    @Test
    public void tablePrinterWidensAColumnToAValueOfMaximumWidth()
    {
        // Two columns capped at width 3, and "abc" is exactly 3 characters long. Per the expected
        // strings, the first column takes 5 characters ("abc" plus two spaces) and the last takes
        // 3, so the header "A" lines up with the full-width value.
        TextTablePrinter printer = new TextTablePrinter(new String[] { "A", "B" });
        printer.setMaxColWidths(new int[] { 3, 3 });
        printer.addRowData(new String[] { "abc", "x" });
        assertEquals("A    B  ", printer.getColHeader());
        assertEquals("abc  x  " + System.getProperty("line.separator"), printer.getTableData());
    }
}
