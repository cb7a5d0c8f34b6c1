package zaltevo.trace;

import java.util.BitSet;

/**
 * Trace settings: the channels switched on, whether tracing is on at all,
 * and the file that receives the output (null for standard error).
 */
public class TraceConfiguration implements Cloneable {
    private boolean m_GlobalTracing = false;
    private String m_TraceFile = null;
    private BitSet m_Enabled = new BitSet();

    public boolean isGlobalTracing() {
        return m_GlobalTracing;
    }

    public void setGlobalTracing(boolean on) {
        m_GlobalTracing = on;
    }

    public String getTraceFile() {
        return m_TraceFile;
    }

    public void setTraceFile(String file) {
        m_TraceFile = file;
    }

    public boolean isEnabled(int id) {
        return id >= 0 && m_Enabled.get(id);
    }

    public void setEnabled(int id, boolean on) {
        m_Enabled.set(id, on);
    }

    public Object clone() {
        TraceConfiguration copy = new TraceConfiguration();
        copy.m_GlobalTracing = m_GlobalTracing;
        copy.m_TraceFile = m_TraceFile;
        copy.m_Enabled = (BitSet) m_Enabled.clone();
        return copy;
    }
}
