package zaltevo.dmv;

import java.util.Hashtable;

/**
 * The preferences of the device manager; "Application_Preferences" holds the
 * table handed to the management windows.
 */
public class PreferenceStore {

    private static PreferenceStore m_Instance = null;
    private Hashtable m_Preferences = new Hashtable();

    private PreferenceStore() {
        m_Preferences.put("Application_Preferences", new Hashtable());
    }

    public static synchronized PreferenceStore getInstance() {
        if (m_Instance == null) {
            m_Instance = new PreferenceStore();
        }
        return m_Instance;
    }

    public Object get(Object key) {
        return m_Preferences.get(key);
    }
}
