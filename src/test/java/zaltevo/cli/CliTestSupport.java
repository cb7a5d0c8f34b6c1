/*
 * Lets command-line tests run one job at a time and inspect what it prints. run calls performOpp
 * by reflection with System.out sent to a buffer, restores System.out afterwards and keeps the
 * text in m_Output. tearDown clears the data-folder property and resets tracing between tests.
 */
package zaltevo.cli;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import zaltevo.dmv.internal.DataStore;
import zaltevo.trace.Trace;
import zaltevo.trace.TraceConfiguration;

/**
 * Runs the command-line program's jobs through the method that main() calls,
 * with the configuration folder in a temporary folder.
 */
public abstract class CliTestSupport {

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    protected String m_Output;

    @Before
    public void setUp() {
        // Points DataStore at this test's temporary folder, so configuration written by one test
        // is not seen by another.
        System.setProperty(DataStore.DATA_DIR_PROPERTY, m_Folder.getRoot().getPath());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(DataStore.DATA_DIR_PROPERTY);
        Trace.getTrace().setTraceConfiguration(new TraceConfiguration());
    }

    /** Runs the program's job for the arguments and returns its exit value. */
    protected int run(String... args) throws Exception {
        Method performOpp = CommandLineInterface.class.getDeclaredMethod("performOpp", String[].class);
        performOpp.setAccessible(true);
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            return ((Integer) performOpp.invoke(new CommandLineInterface(), new Object[] {args})).intValue();
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the test sees the exception the job itself threw.
            throw (Exception) e.getCause();
        } finally {
            System.setOut(out);
            // Captured in finally, so m_Output holds what was printed even when the job throws.
            m_Output = buffer.toString("UTF-8");
        }
    }
}
