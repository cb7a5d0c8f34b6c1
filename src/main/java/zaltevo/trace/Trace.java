/*
 * Writes trace lines through one shared instance. Output is filtered by a global switch and a
 * per-channel bit in TraceConfiguration. Each line carries a time, the channel's tag, the thread
 * name and indentation by group depth.
 */
package zaltevo.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.IllegalFormatException;

/**
 * Trace output by channel. Tracing is off until a channel is switched on;
 * lines go to standard error or to the configured trace file.
 */
public class Trace {
    private static final Trace s_Trace = new Trace();
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Only replaced under the lock, but read without it by isTracing.
     */
    private TraceConfiguration m_Config = new TraceConfiguration();
    private PrintStream m_Out = null;
    /**
     * The group depth is shared by all threads and channels.
     */
    private int m_GroupDepth = 0;

    public static Trace getTrace() {
        return s_Trace;
    }

    public synchronized TraceConfiguration getCurrentSettings() {
        return (TraceConfiguration) m_Config.clone();
    }

    /**
     * Takes over the given settings, opening the trace file when one is named.
     */
    public synchronized void setTraceConfiguration(TraceConfiguration config) throws IOException {
        PrintStream out = null;
        if (config.getTraceFile() != null) {
            // The new file is opened in append mode with autoflush before the old stream is
            // closed. If opening fails, the old stream and settings stay in force.
            out = new PrintStream(new FileOutputStream(config.getTraceFile(), true), true);
        }
        if (m_Out != null) {
            m_Out.close();
        }
        m_Out = out;
        // A clone is stored, so later changes by the caller do not affect tracing.
        m_Config = (TraceConfiguration) config.clone();
    }

    /**
     * Switches on the channels with the given numbers, and those whose tag is given.
     */
    public synchronized void enableComponents(int[] ids, String[] tags) {
        for (int i = 0; ids != null && i < ids.length; i++) {
            m_Config.setEnabled(ids[i], true);
        }
        for (int i = 0; tags != null && i < tags.length; i++) {
            for (int j = 0; j < TraceConstants.TRACE_COMPONENTS.length; j++) {
                // Tags match case-insensitively against all 80 channels, and every channel with
                // that tag is switched on.
                if (TraceConstants.TRACE_COMPONENTS[j].getComponentTag().equalsIgnoreCase(tags[i])) {
                    m_Config.setEnabled(j, true);
                }
            }
        }
        // Global tracing is switched on even when both arrays are null or empty.
        m_Config.setGlobalTracing(true);
    }

    public static boolean isTracing(int channel) {
        TraceConfiguration config = s_Trace.m_Config;
        return config.isGlobalTracing() && config.isEnabled(channel);
    }

    public static void println(int channel, String text) {
        if (isTracing(channel)) {
            s_Trace.write(channel, text);
        }
    }

    public static void printf(int channel, String format, Object... args) {
        if (!isTracing(channel)) {
            return;
        }
        String text;
        try {
            text = String.format(format, args);
        } catch (IllegalFormatException e) {
            // If the format does not fit the arguments, the raw format is written followed by each
            // argument. For example, printf(19, "%d", "x") writes "%d x".
            StringBuffer buf = new StringBuffer(format);
            for (int i = 0; i < args.length; i++) {
                buf.append(' ').append(args[i]);
            }
            text = buf.toString();
        }
        s_Trace.write(channel, text);
    }

    public static void printStackTrace(int channel, Throwable t) {
        if (isTracing(channel) && t != null) {
            // The monitor keeps the header line and the stack lines together. The stack lines go
            // out unprefixed.
            synchronized (s_Trace) {
                s_Trace.write(channel, t.toString());
                t.printStackTrace(s_Trace.stream());
            }
        }
    }

    public static void startGroup(int channel) {
        if (isTracing(channel)) {
            synchronized (s_Trace) {
                // "{" is written at the old depth, and endGroup decrements before writing "}", so
                // the two braces line up.
                s_Trace.write(channel, "{");
                s_Trace.m_GroupDepth++;
            }
        }
    }

    public static void endGroup(int channel) {
        if (isTracing(channel)) {
            synchronized (s_Trace) {
                if (s_Trace.m_GroupDepth > 0) {
                    s_Trace.m_GroupDepth--;
                }
                s_Trace.write(channel, "}");
            }
        }
    }

    /**
     * Hexadecimal form of the bytes, two digits a byte.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift handles negative bytes: -1 >> 4 is -1, and & 0xF gives 15,
            // so {0x0A, -1} becomes "0AFF".
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    private PrintStream stream() {
        return m_Out != null ? m_Out : System.err;
    }

    private synchronized void write(int channel, String text) {
        StringBuffer line = new StringBuffer();
        // The channel indexes TRACE_COMPONENTS, so it must be between 0 and 79.
        line.append(new Date()).append(' ').append(TraceConstants.TRACE_COMPONENTS[channel].getComponentTag())
            .append(' ').append(Thread.currentThread().getName()).append(": ");
        for (int i = 0; i < m_GroupDepth; i++) {
            line.append("  ");
        }
        line.append(text);
        stream().println(line);
    }
}
