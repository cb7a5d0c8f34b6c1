package zaltevo.trace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class TraceTest {

    /** Switching a channel on as the command-line program does sends its lines, and only its lines, to the trace file. */
    @Test
    public void enabledChannelReachesTraceFileAndOthersDoNot() throws Exception {
        File file = File.createTempFile("trace", ".txt");
        file.deleteOnExit();
        TraceConfiguration config = Trace.getTrace().getCurrentSettings();
        config.setGlobalTracing(true);
        config.setTraceFile(file.getPath());
        Trace.getTrace().setTraceConfiguration(config);
        Trace.getTrace().enableComponents(new int[] {15}, null);

        Trace.println(15, "script line traced");
        Trace.printf(15, "volume %s count %d", "v1", Integer.valueOf(3));
        Trace.println(16, "utility line not traced");
        Trace.printStackTrace(15, new IllegalStateException("boom"));

        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text.contains("script line traced"));
        assertTrue(text.contains("volume v1 count 3"));
        assertTrue(text.contains("IllegalStateException: boom"));
        assertFalse(text.contains("utility line not traced"));
        assertTrue(Trace.isTracing(15));
        assertFalse(Trace.isTracing(16));

        Trace.getTrace().setTraceConfiguration(new TraceConfiguration());
        assertFalse(Trace.isTracing(15));
    }
}
