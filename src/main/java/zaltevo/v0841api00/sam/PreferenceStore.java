/*
 * Wraps a preference Hashtable supplied by the caller: get and put go straight to it, while
 * application preferences live in a nested Hashtable stored under APPLICATION_PREFERENCES_KEY.
 * Application preferences are either global, keyed as given, or per storage array, where the key
 * is prefixed with the array's world wide name as converted by SamUtilities.byteToString. The
 * store keeps the tables it is given rather than copying them, so changes are visible to any other
 * holder of them.
 */
package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.symbol.SAIdentifier;

import java.util.Hashtable;

public class PreferenceStore {
    // Application Specific Preferences
    public static final String APPLICATION_PREFERENCES_KEY = "Application_Preferences";
    public static final String FIRMWAREDOWNLOAD_DIR_KEY = "zaltevo.v0841api00.sam.controllerdownload.FirmwareDownload_DIR";
    public static final String NVSRAMDOWNLOAD_DIR_KEY = "zaltevo.v0841api00.sam.controllerdownload.NVSRAMDownload_DIR";
    public static final String FEATUREENABLEFILECHOOSER_DIR_KEY = "zaltevo.dmv.versioned.sam.main.FeatureEnableFileChooser_DIR";
    public static final String SAVECONFIGUI_DIR_KEY = "zaltevo.v0841api00.sam.saveconfig.SaveConfigUI_DIR";
    public static final String SAVEPERFORMANCEDATA_DIR_KEY = "zaltevo.v0841api00.sam.performancemonitor.SavePerformanceData_DIR";
    public static final String RUNTIMEDIAG_DIR_KEY = "zaltevo.v0841api00.sam.eventviewer.RunTimeDiagJDialog_DIR";
    public static final String RECGURUJFRAMESAVE_DIR_KEY = "zaltevo.v0841api00.sam.recoveryguru.RecGuruJFrameSave_DIR";
    public static final String EVENTVIEWERSAVE_DIR_KEY = "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogSave_DIR";
    public static final String EVENTVIEWER_CRITICAL_KEY = "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogCritical";
    public static final String EVENTVIEWER_DETAILS_KEY = "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogDetails";
    public static final String EVENTVIEWER_NUMENTRIES_KEY = "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogNumEntries";
    public static final String PROFILEDIALOGSAVE_DIR_KEY = "zaltevo.v0841api00.sam.main.ProfileDialogSave_DIR";
    public static final String DISPLAY_DEFAULT_HOST_TYPE_DIALOG_FOR_CV = "zaltevo.v0841api00.sam.volume.CreateVolumeWizard_HOST_DIALOG";
    public static final String ESM_FIRMWAREDOWNLOAD_DIR_KEY = "zaltevo.v0841api00.sam.toolsbroker.ESMDownload_DIR";
    public static final String DRIVE_FIRMWAREDOWNLOAD_DIR_KEY = "zaltevo.v0841api00.sam.toolsbroker.DriveDownload_DIR";
    public static final String AMW_WINDOW_BOUNDS_KEY = "zaltevo.v0841api00.sam.main.MainFrame_BOUNDS";
    public static final String HELP_WINDOW_SIZE_KEY = "zaltevo.v0841api00.sam.util.IconFrameHelpBroker_SIZE";
    public static final String HELP_WINDOW_LOCATION_KEY = "zaltevo.v0841api00.sam.util.IconFrameHelpBroker_LOCATION";
    public static final String PERSISTENT_RESERVATIONS_CHECKBOX_KEY = "zaltevo.v0841api00.sam.toolsbroker.persistentreservations.PersistentReservationsDialogCheckBox";
    public static final String PERSISTENT_RESERVATIONS_SAVE_DIR = "zaltevo.v0841api00.sam.toolsbroker.persistentreservations.PersistentReservationsDialogSave_DIR";
    public static final String VOL_GROUP_TREE_STRUCT_KEY = "zaltevo.v0841api00.sam.configuration.ConfigurationView_TREE_STRUCT";
    public static final String STATE_CAPTURE_DIR_KEY = "zaltevo.v0841api00.sam.toolsbroker.statecapture.StateCapture_DIR";
    // Members for class attributes
    private java.util.Hashtable m_Preferences = null;
    private PreferenceStore m_PreferenceStore = null;
    // Application Specific Preferences
    private java.util.Hashtable m_ApplicationPreferences = null;

    private PreferenceStore()
    {
    }

    /**
     * The nested application table must be a Hashtable under APPLICATION_PREFERENCES_KEY, or the
     * cast throws ClassCastException; if that entry is absent, the field stays null and the
     * application-preference methods throw NullPointerException.
     */
    public PreferenceStore(Hashtable preferences)
    {
        m_Preferences = preferences;
        m_ApplicationPreferences = (Hashtable)preferences.get(APPLICATION_PREFERENCES_KEY);

    }

    /**
     * Hashtable rejects null keys with NullPointerException; a missing key returns null.
     */
    public Object get(Object key)
    {
        return m_Preferences.get(key);
    }

    /*  go for a specific StorageArray
     */
    public Object getApplicationPreference(SAIdentifier sa, Object key)
    {
        // The per-array key is the world wide name string followed by the key's text; a name
        // rendered as "ABC" with key "X_DIR" gives "ABCX_DIR". putApplicationPreference builds the
        // key the same way, so the two must stay in step.
        String saID = zaltevo.v0841api00.sam.util.SamUtilities.byteToString(sa.getWorldWideName(), false);
        String savedkey = new StringBuffer().append(saID).append(key).toString();
        return m_ApplicationPreferences.get(savedkey);
    }
    // go for the application-wide preference
    public Object getApplicationPreference(Object key)
    {
        return m_ApplicationPreferences.get(key);
    }

    /**
     * Returns the value previously stored under the key, or null; Hashtable also rejects a null
     * value.
     */
    public Object put(Object key, Object value)
    {
        return m_Preferences.put(key, value);
    }

    /*
     * put the preference per Storage Array
     */
    public Object putApplicationPreference(SAIdentifier sa, Object key, Object value)
    {
        String saID = zaltevo.v0841api00.sam.util.SamUtilities.byteToString(sa.getWorldWideName(), false);
        // Stores under the same prefixed key that getApplicationPreference(SAIdentifier, Object)
        // reads, and returns the value it replaced or null.
        return m_ApplicationPreferences.put(new StringBuffer().append(saID).append(key).toString(), value);
    }

    public Object putApplicationPreference(Object key, Object value)
    {
        // Stored in the nested table without a prefix, so only getApplicationPreference(Object)
        // reads it back.
        return m_ApplicationPreferences.put(key, value);
    }
}
