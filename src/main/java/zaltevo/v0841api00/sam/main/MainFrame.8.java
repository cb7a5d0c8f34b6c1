/*
 * Builds the main window's right-click popup menus and the set of volumes that can still be
 * mapped, all from the storage array state in m_StorageArrayInfo. The storage array menu is
 * rebuilt on every call, so its drive channel list and remote mirroring entries follow the current
 * m_NumberOfDriveChannels and array state. The snapshot menu is built once and then reused. Both
 * menus share m_RemoveSubmenuListener and keep each item in a field, so the items stay reachable
 * after the menu is built. m_StorageArrayInfo must be set before the storage array menu or the
 * mappable volume map is built.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.MappableVolumeKey;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import java.util.TreeMap;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.ChangeListener;

/**
 * One object fills every listener and provider role listed, so the menus built here and the
 * mappable volume map all read the same m_StorageArrayInfo.
 */
public class MainFrame extends JFrame
    implements ManagementAppV2, SelectionListener, StorageArrayListener,
               LaunchPopupListener, PreferenceStoreProvider, ChangeListener,
               SamSourceProvider {
    /**
     * Starts as null. createSAPopupMenu and createSortedMappableVolumesMap dereference it without
     * a check, so calling either one before it is assigned throws NullPointerException.
     */
    StorageArrayInfo m_StorageArrayInfo = null;

    /**
     * createSAPopupMenu attaches this listener directly to each drive channel item, so assign it
     * before that method runs or new channel items will not get it.
     */
    MenuAndToolBarListener m_MenuAndToolBarListener;    // action listener for menu and toolbar items

    /**
     * These volume copy fields are split between menus: Create Copy and the snapshot Copy Manager
     * belong to the snapshot popup, and the SA Copy Manager belongs to the storage array popup.
     */
    JMenuItem m_PopupMenuItemSnapshotVolumeCopyCreateCopy;
    JMenuItem m_PopupMenuItemSAVolumeCopyManager;
    JMenuItem m_PopupMenuItemSnapshotVolumeCopyManager;
    
    // Popup menu listener added to each popup menu built here
    RemoveSubmenus m_RemoveSubmenuListener = new RemoveSubmenus();
    
    // Snapshot Volume Image menu
    NoFocusJMenu m_PopupMenuSnapshot;
    
    /**
     * Snapshot items are assigned only during the first createSnapshotPopupMenu call and stay null
     * until then.
     */
    JMenuItem m_PopupMenuItemSnapshotViewComponents;
    JMenuItem m_PopupMenuItemSnapshotGoToTarget;
    JMenuItem m_PopupMenuItemSnapshotGotoRepositoryVol;
    JMenuItem m_PopupMenuItemSnapshotDelete;
    JMenuItem m_PopupMenuItemSnapshotRename;
    JMenuItem m_PopupMenuItemSnapshotDisable;
    JMenuItem m_PopupMenuItemSnapshotRecreate;
    JMenuItem m_PopupMenuItemSnapshotProperties;

    // Storage Array Menu items

    NoFocusJMenu m_PopupMenuSA;

    /**
     * Every createSAPopupMenu call replaces the storage array item fields with new objects, so a
     * reference taken before a rebuild points to an item no longer in the menu.
     */
    JMenuItem m_PopupMenuItemSAViewProfile;

    NoFocusJMenu m_PopupMenuSALocate;
    JMenuItem m_PopupMenuItemSALocate;
    NoFocusJMenu m_PopupMenuDriveChannels;
    JMenuItem m_PopupMenuItemLocateStop;

    JMenuItem m_PopupMenuItemSACreateVolume;

    NoFocusJMenu m_PopupMenuSARemoteMirroring;
    JMenuItem m_PopupMenuItemSARemoteMirroringActivate;
    JMenuItem m_PopupMenuItemSARemoteMirroringDeactivate;

    NoFocusJMenu m_PopupMenuSAConfiguration;
    JMenuItem m_PopupMenuItemSAConfigurationAutomatic;
    JMenuItem m_PopupMenuItemSAConfigurationSave;
    JMenuItem m_PopupMenuItemSAConfigurationReset;

    NoFocusJMenu m_PopupMenuSAFeatures;
    JMenuItem m_PopupMenuItemSAFeaturesEnable;
    JMenuItem m_PopupMenuItemSAFeaturesDisable;
    JMenuItem m_PopupMenuItemSAFeaturesList;

    JMenuItem m_PopupMenuItemSARecoveryGuru;
    JMenuItem m_PopupMenuItemSAMonitorPerf;

    NoFocusJMenu m_PopupMenuSADownload;
    JMenuItem m_PopupMenuItemSADownloadFirmware;
    JMenuItem m_PopupMenuItemSADownloadNVSram;

    NoFocusJMenu m_PopupMenuSAChange;

    JMenuItem m_PopupMenuItemSAChangePassword;
    JMenuItem m_PopupMenuItemSAChangeHostType;
    JMenuItem m_PopupMenuItemSAChangeTrayOrder;
    JMenuItem m_PopupMenuItemSAChangeCacheSettings;
    JMenuItem m_PopupMenuItemSAChangeMediaScan;
    JMenuItem m_PopupMenuItemSAChangeFailoverAlertDelay;

    JMenuItem m_PopupMenuItemSASetClock;

    JMenuItem m_PopupMenuItemSARedistVolumes;

    JMenuItem m_PopupMenuItemSARLSDiag;

    JMenuItem m_PopupMenuItemSARename;

    JMenuItem m_PopupMenuItemSAExit;

    /**
     * Sets how many DriveChannelIdMenuItem entries each rebuild creates under Drive Channel. A
     * value of 0 or less leaves that submenu empty.
     */
    int m_NumberOfDriveChannels;

    /**
     * Implements a menu item with a reference to the channel number 
     */
    static class DriveChannelIdMenuItem extends JMenuItem {
        public DriveChannelIdMenuItem(MainFrame frame, int num) {
            super(Integer.toString(num));
            mainFrame = frame;
            m_ChannelId = num;
        }
        public int getChannelId() { return m_ChannelId; }
        private final MainFrame mainFrame;
        int m_ChannelId;
    }
    
    /**
     * Rebuilds the storage array popup on every call. The first call creates the NoFocusJMenu, and
     * later calls empty it with removeAll and refill it. The same menu object is therefore
     * returned each time, with contents matching the current channel count and mirroring state.
     */
    private JMenu createSAPopupMenu() {
        if (m_PopupMenuSA == null) {
            m_PopupMenuSA = new NoFocusJMenu();
        }
        else
            m_PopupMenuSA.removeAll();
        // This runs on every rebuild, not only when the menu is first created, so the same
        // listener is registered again each time.
        m_PopupMenuSA.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

        // "View Profile"
        m_PopupMenuItemSAViewProfile = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_VIEW_PROFILE"));
        // Entries appear in the order they are added, and the separators between them set the
        // visible grouping. Moving an add call moves the entry on screen.
        m_PopupMenuSA.add(m_PopupMenuItemSAViewProfile);

        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Locate"
        m_PopupMenuSALocate = createMenu(Resource.getString("LOCATE"));
        m_PopupMenuSA.add(m_PopupMenuSALocate);
        // "Storage Array"
        m_PopupMenuItemSALocate = createMenuItem(Resource.getString("MENU_ITEM_STORAGE_ARRAY"));
        m_PopupMenuSALocate.add(m_PopupMenuItemSALocate);

        // "Drive Channel" with submenu list of channels
        m_PopupMenuDriveChannels = createMenu(Resource.getString("MENU_DRIVE_CHANNELS"));
        m_PopupMenuSALocate.add(m_PopupMenuDriveChannels);

        // Channels are numbered from 1 through m_NumberOfDriveChannels inclusive. With a count of
        // 4 this adds items 1, 2, 3 and 4 in that order.
        for (int i = 1; i <= m_NumberOfDriveChannels; i++) {
            DriveChannelIdMenuItem mi = new DriveChannelIdMenuItem(this, i);
            // Each channel item is wired to the shared action listener, so a click on any channel
            // reaches m_MenuAndToolBarListener.
            mi.addActionListener(m_MenuAndToolBarListener);
            m_PopupMenuDriveChannels.add(mi);
        }

        // "Stop All"
        m_PopupMenuItemLocateStop = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_LOCATE_STOP"));
        // Stop All is added after the channel list, so it stays at the bottom of Locate whatever
        // the channel count.
        m_PopupMenuSALocate.add(m_PopupMenuItemLocateStop);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Create Volume"
        m_PopupMenuItemSACreateVolume = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CREATE_VOLUME"));
        m_PopupMenuSA.add(m_PopupMenuItemSACreateVolume);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Copy Manager"
        m_PopupMenuItemSAVolumeCopyManager = createMenuItem(Resource.getString("POPUP_MENU_ITEM_VOLUME_COPY_COPY_MANAGER"));
        m_PopupMenuSA.add(m_PopupMenuItemSAVolumeCopyManager);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Configuration"
        m_PopupMenuSAConfiguration = createMenu(Resource.getString("POPUP_MENU_SA_CONFIGURATION"));
        m_PopupMenuSA.add(m_PopupMenuSAConfiguration);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Automatic..."
        m_PopupMenuItemSAConfigurationAutomatic = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CONFIGURATION_AUTOMATIC"));
        m_PopupMenuSAConfiguration.add(m_PopupMenuItemSAConfigurationAutomatic);
        // separator
        m_PopupMenuSAConfiguration.add(new JSeparator());
        // "Save..."
        m_PopupMenuItemSAConfigurationSave = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CONFIGURATION_SAVE"));
        m_PopupMenuSAConfiguration.add(m_PopupMenuItemSAConfigurationSave);
        // separator
        m_PopupMenuSAConfiguration.add(new JSeparator());
        // "Reset..."
        m_PopupMenuItemSAConfigurationReset = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CONFIGURATION_RESET"));
        m_PopupMenuSAConfiguration.add(m_PopupMenuItemSAConfigurationReset);
        // "Premium Features"
        m_PopupMenuSAFeatures = createMenu(Resource.getString("POPUP_MENU_SA_PREMIUM_FEATURES"));
        // "Enable..."
        m_PopupMenuItemSAFeaturesEnable = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_PREMIUM_FEATURES_ENABLE"));
        m_PopupMenuSAFeatures.add(m_PopupMenuItemSAFeaturesEnable);
        // "Disable..."
        m_PopupMenuItemSAFeaturesDisable = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_PREMIUM_FEATURES_DISABLE"));
        m_PopupMenuSAFeatures.add(m_PopupMenuItemSAFeaturesDisable);
        // "List..."
        m_PopupMenuItemSAFeaturesList = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_PREMIUM_FEATURES_LIST"));
        m_PopupMenuSAFeatures.add(m_PopupMenuItemSAFeaturesList);
        m_PopupMenuSA.add(m_PopupMenuSAFeatures);

        // check if Remote Mirroring is a premium features
        if (m_StorageArrayInfo.isPremiumFeatureEnabled(13)) {
            m_PopupMenuSARemoteMirroring = createMenu(Resource.getString("POPUP_MENU_SA_REMOTE_MIRRORING"));
            // "Activate Remote..."
            if (m_StorageArrayInfo.getRemoteMirroringActive() == false) {
                m_PopupMenuItemSARemoteMirroringActivate = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_REMOTE_MIRRORING_ACTIVATE"));
                m_PopupMenuSARemoteMirroring.add(m_PopupMenuItemSARemoteMirroringActivate);
            } // "Deactivate Remote..."
            else {
                m_PopupMenuItemSARemoteMirroringDeactivate = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_REMOTE_MIRRORING_DEACTIVATE"));
                m_PopupMenuSARemoteMirroring.add(m_PopupMenuItemSARemoteMirroringDeactivate);
            }
            m_PopupMenuSA.add(m_PopupMenuSARemoteMirroring);
        }
        // feature not enabled but remote mirroring still active: offer deactivation only
        else if (m_StorageArrayInfo.getRemoteMirroringActive()) {
            m_PopupMenuSARemoteMirroring = createMenu(Resource.getString("POPUP_MENU_SA_REMOTE_MIRRORING"));
            m_PopupMenuItemSARemoteMirroringDeactivate = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_REMOTE_MIRRORING_DEACTIVATE"));
            m_PopupMenuSARemoteMirroring.add(m_PopupMenuItemSARemoteMirroringDeactivate);
            m_PopupMenuSA.add(m_PopupMenuSARemoteMirroring);
        }

        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Recovery Guru"
        m_PopupMenuItemSARecoveryGuru = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_RECOVERY_GURU"));
        m_PopupMenuSA.add(m_PopupMenuItemSARecoveryGuru);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Monitor Performance"
        m_PopupMenuItemSAMonitorPerf = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_MONITOR_PERFORMANCE"));
        m_PopupMenuSA.add(m_PopupMenuItemSAMonitorPerf);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Download"
        m_PopupMenuSADownload = createMenu(Resource.getString("POPUP_MENU_SA_DOWNLOAD"));
        // "Firmware"
        m_PopupMenuItemSADownloadFirmware = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_DOWNLOAD_FIRMWARE"));
        m_PopupMenuSADownload.add(m_PopupMenuItemSADownloadFirmware);
        // "NVSRAM"
        m_PopupMenuItemSADownloadNVSram = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_DOWNLOAD_NVSRAM"));
        m_PopupMenuSADownload.add(m_PopupMenuItemSADownloadNVSram);
        m_PopupMenuSA.add(m_PopupMenuSADownload);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Change"
        m_PopupMenuSAChange = createMenu(Resource.getString("POPUP_MENU_SA_CHANGE"));
        // "Password..."
        m_PopupMenuItemSAChangePassword = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CHANGE_PASSWORD"));
        m_PopupMenuSAChange.add(m_PopupMenuItemSAChangePassword);
        // "Host Type..."
        m_PopupMenuItemSAChangeHostType = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CHANGE_HOST_TYPE"));
        m_PopupMenuSAChange.add(m_PopupMenuItemSAChangeHostType);
        // "Tray Order..."
        m_PopupMenuItemSAChangeTrayOrder = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CHANGE_TRAY_ORDER"));
        m_PopupMenuSAChange.add(m_PopupMenuItemSAChangeTrayOrder);
        // "Cache Settings..."
        m_PopupMenuItemSAChangeCacheSettings = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CHANGE_CACHE_SETTINGS"));
        m_PopupMenuSAChange.add(m_PopupMenuItemSAChangeCacheSettings);
        // "Media Scan..."
        m_PopupMenuItemSAChangeMediaScan = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CHANGE_MEDIA_SCAN_SETTINGS"));
        m_PopupMenuSAChange.add(m_PopupMenuItemSAChangeMediaScan);
        // "Failover Alerts Delay..."
        m_PopupMenuItemSAChangeFailoverAlertDelay = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_CHANGE_FAILOVER_ALERT_DELAY"));
        m_PopupMenuSAChange.add(m_PopupMenuItemSAChangeFailoverAlertDelay);
        m_PopupMenuSA.add(m_PopupMenuSAChange);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Set Controller Clocks..."
        m_PopupMenuItemSASetClock = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_SET_CONTROLLER_CLOCKS"));
        m_PopupMenuSA.add(m_PopupMenuItemSASetClock);
        // "Redistribute Volumes..."
        m_PopupMenuItemSARedistVolumes = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_REDISTRIBUTE_VOLUMES"));
        m_PopupMenuSA.add(m_PopupMenuItemSARedistVolumes);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Run Read Link Diagnostics"
        m_PopupMenuItemSARLSDiag = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_RUN_READ_LINK_STATUS_DIAGNOSTICS"));
        m_PopupMenuSA.add(m_PopupMenuItemSARLSDiag);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Rename"
        m_PopupMenuItemSARename = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_RENAME"));
        m_PopupMenuSA.add(m_PopupMenuItemSARename);
        // separator
        m_PopupMenuSA.add(new JSeparator());
        // "Exit"
        m_PopupMenuItemSAExit = createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_EXIT"));
        m_PopupMenuSA.add(m_PopupMenuItemSAExit);
        // Every call after the first returns the same menu object, refilled.
        return m_PopupMenuSA;
    } // createSAPopupMenu 
    
    /**
     * Creates the popup menu for a snapshot volume; it is built only once.
     * @return the snapshot popup menu
     */
    private JMenu createSnapshotPopupMenu() {
        if (m_PopupMenuSnapshot != null) {
            // we already have one so just return it
            return m_PopupMenuSnapshot;
        }
        m_PopupMenuSnapshot = new NoFocusJMenu();
        // This is the same listener instance the storage array popup registers.
        m_PopupMenuSnapshot.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);
       // View Associated Components
        m_PopupMenuItemSnapshotViewComponents = createMenuItem(
            Resource.getString("MENU_ITEM_SNAPSHOT_VIEW_ASSOCIATED_COMPONENTS") );
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotViewComponents);

        // add separator
        m_PopupMenuSnapshot.add( new JSeparator() );

        // go to repository volume
        m_PopupMenuItemSnapshotGotoRepositoryVol = createMenuItem(
            Resource.getString("MENU_ITEM_SNAPSHOT_GO_TO_REPOSITORY_VOLUME") );
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotGotoRepositoryVol);
        // go to target volume
        m_PopupMenuItemSnapshotGoToTarget = createMenuItem(
            Resource.getString("POPUP_MENU_ITEM_GO_TO_TARGET_VOLUME") );
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotGoToTarget);

        // "Delete"
        m_PopupMenuItemSnapshotDelete = createMenuItem(
            Resource.getString("MENU_ITEM_SNAPSHOT_DELETE"));
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotDelete);
        // "Rename"
        m_PopupMenuItemSnapshotRename = createMenuItem(
            Resource.getString("MENU_ITEM_SNAPSHOT_RENAME"));
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotRename);

        // add separator
        m_PopupMenuSnapshot.add( new JSeparator() );

        // "Disable"
        m_PopupMenuItemSnapshotDisable = createMenuItem(
            Resource.getString("MENU_ITEM_DISABLE_SNAPSHOT"));
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotDisable);
        // "Recreate"
        m_PopupMenuItemSnapshotRecreate =  createMenuItem(
            Resource.getString("MENU_ITEM_RECREATE_SNAPSHOT"));
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotRecreate);

        // add separator
        m_PopupMenuSnapshot.add( new JSeparator() );

        // "Create Copy"
        m_PopupMenuItemSnapshotVolumeCopyCreateCopy = createMenuItem(
            Resource.getString("POPUP_MENU_ITEM_VOLUME_COPY_CREATE_COPY") );
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotVolumeCopyCreateCopy);
        
        // "Copy Manager"
        m_PopupMenuItemSnapshotVolumeCopyManager = createMenuItem(
            Resource.getString("POPUP_MENU_ITEM_VOLUME_COPY_COPY_MANAGER") );
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotVolumeCopyManager);

        // add separator
        m_PopupMenuSnapshot.add( new JSeparator() );

        // "Properties..."
        m_PopupMenuItemSnapshotProperties = createMenuItem(
            Resource.getString("MENU_ITEM_SNAPSHOT_PROPERTIES"));
        m_PopupMenuSnapshot.add(m_PopupMenuItemSnapshotProperties);

        return m_PopupMenuSnapshot;
    } // createSnapshotPopupMenu

 
    // Map of mappable volumes that does not exceed max mapping per volume
    private TreeMap m_SortedMappableVolumes = new TreeMap<>();

    /**
     * Refills m_SortedMappableVolumes from the current array state, adding standard volumes first
     * and then snapshot volumes.
     */
    private void createSortedMappableVolumesMap() {
        VolumeInfo[] volumeInfos = m_StorageArrayInfo.getVolumeInfos();
        SnapshotVolumeInfo[] snapshotVolumeInfos = m_StorageArrayInfo.getSnapshotVolumeInfos();
        // The limit is read once and applied to both loops.
        int max_num_mappings_per_volume = m_StorageArrayInfo.getFeatureParameters().
            getMaxMappingsPerVolume();
        // Clearing first drops entries from an earlier call whose volumes no longer qualify;
        // without it they would remain.
        m_SortedMappableVolumes.clear();
        // 1. add all mappable volumes
        for (int i = 0; i < volumeInfos.length; i++) {
            // A volume qualifies only if its permissions allow LUN mapping and it has strictly
            // fewer mappings than the maximum. With a maximum of 2, a volume with 1 mapping is
            // added and one with 2 is not. A maximum of 0 admits nothing.
            if ( volumeInfos[i].getPerms().getMapToLUN() &&
                volumeInfos[i].getNumMappings() < max_num_mappings_per_volume) {
                MappableVolumeKey key = new MappableVolumeKey(volumeInfos[i]);
                m_SortedMappableVolumes.put(key, key);
            }
        }
        // 2. add all mappable snapshot volumes
        for (int i = 0; i < snapshotVolumeInfos.length; i++) {
            // Snapshot volumes must pass the same two tests. Because both kinds share one map, a
            // snapshot key that compares equal to a volume key overwrites that volume's entry.
            if ( snapshotVolumeInfos[i].getPerms().getMapToLUN() &&
                snapshotVolumeInfos[i].getNumMappings() < max_num_mappings_per_volume) {
                MappableVolumeKey key = new MappableVolumeKey(snapshotVolumeInfos[i]);
                m_SortedMappableVolumes.put(key, key);
            }
        }

    } // createSortedMappableVolumesMap 
} // class MainFrame
