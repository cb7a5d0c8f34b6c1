package zaltevo.trace;

/**
 * One trace channel: its number, a short tag and a descriptive name.
 */
public class TraceComponent {
    private int m_ComponentID;
    private String m_ComponentTag;
    private String m_ComponentName;

    public TraceComponent(int id, String tag, String name) {
        m_ComponentID = id;
        m_ComponentTag = tag;
        m_ComponentName = name;
    }

    public int getComponentID() {
        return m_ComponentID;
    }

    public String getComponentTag() {
        return m_ComponentTag;
    }

    public String getComponentName() {
        return m_ComponentName;
    }
}
