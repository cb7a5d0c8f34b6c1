/*
 * Runs the command-line program on scripts against an ArrayStub that each test starts beforehand
 * and stops afterwards, then checks the array's state, the exit value and where the output went. A
 * test writes its script through script() into the support class's temporary folder m_Folder,
 * passes both controller addresses plus options to run, and reads the screen output from m_Output;
 * without -file the script comes from standard input.
 */
package zaltevo.v0841api00.sam.scriptengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import arraystub.ArrayStub;
import zaltevo.cli.CliTestSupport;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

/**
 * Scripts run by the command-line program against the array stand-in,
 * whose controllers answer on 127.0.7.1 (A) and 127.0.7.2 (B).
 */
public class ScriptFileJobTest extends CliTestSupport
{
    private ArrayStub m_Stub;

    @Before
    public void startArray() throws Exception
    {
        m_Stub = new ArrayStub(new File("stubs/array.properties"), InetAddress.getByName("127.0.7.1"),
            InetAddress.getByName("127.0.7.2"), SYMbolAPIConstants.PORT);
        m_Stub.start();
    }

    @After
    public void stopArray()
    {
        m_Stub.stop();
    }

    /**
     * Writes the text into a new file of the temporary folder with the platform's default encoding
     * and returns the path, which run takes after -file.
     */
    private String script(String text) throws Exception
    {
        File script = m_Folder.newFile();
        FileWriter writer = new FileWriter(script);
        writer.write(text);
        writer.close();
        return script.getPath();
    }

    @Test
    public void runsAScriptFileWithItsOutputInAFile() throws Exception
    {
        File output = new File(m_Folder.getRoot(), "out.txt");
        String script = script("// lab set-up\n"
            + "set storagesubsystem userLabel=\"Lab 3\";\n"
            + "create logicalDrive driveCount=2 RAIDLevel=1 userLabel=\"v1\";\n"
            + "show storagesubsystem healthStatus;\n"
            + "show allLogicalDrives;\n");
        // 0 is expected for a clean run; passing m_Output as the message shows the screen text
        // when it is not.
        assertEquals(m_Output, 0, run("127.0.7.1", "127.0.7.2", "-file", script, "-output", output.getPath()));
        assertEquals("Lab 3", m_Stub.getState().getName());
        String shown = new String(Files.readAllBytes(output.toPath()), "UTF-8");
        assertTrue(shown, shown.contains("health status = optimal"));
        assertTrue(shown, shown.contains("Volume: v1"));
        // With -output the show results land only in the file, so the screen must not carry them.
        assertFalse(m_Output, m_Output.contains("health status"));
    }

    @Test
    public void runsAScriptFromStandardInputWithItsOutputOnTheScreen() throws Exception
    {
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream(
            "set storagesubsystem userLabel=\"Lab 3\";\nshow storagesubsystem healthStatus;\n".getBytes("UTF-8")));
        try
        {
            assertEquals(m_Output, 0, run("127.0.7.1", "127.0.7.2"));
        }
        finally
        {
            // Restoring System.in in finally keeps a failing run from leaving the fake input in
            // place for later tests.
            System.setIn(in);
        }
        assertEquals("Lab 3", m_Stub.getState().getName());
        assertTrue(m_Output, m_Output.contains("health status = optimal"));
    }

    @Test
    public void syntaxErrorGivesItsExitValueBeforeAnyCommandRuns() throws Exception
    {
        String script = script("set storagesubsystem userLabel=\"Lab 3\";\nshow logicalDrive [\"v1\"] owner;\n");
        assertEquals(13, run("127.0.7.1", "127.0.7.2", "-file", script));
        assertEquals("StandIn_Array_1", m_Stub.getState().getName());
    }
}
