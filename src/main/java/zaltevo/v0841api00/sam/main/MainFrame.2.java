/*
 * Holds the state of the application's main Swing window. The frame is also declared as a
 * management application, a selection, storage-array and popup-launch listener, a preference-store
 * and source provider, and a Swing change listener, so one object can be handed to code expecting
 * any of those roles. Its fields group the menu and popup components for controllers, drives, the
 * root node, the storage array and remote mirroring, then application data such as logo sizing,
 * volume-modification flags and a sorted volume map. Fields without a modifier are
 * package-private, so classes in the same package can read and replace them directly.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeModification;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import java.util.TreeMap;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;

/**
 * The ChangeListener here is the javax.swing.event one, so the frame must supply stateChanged as
 * that callback alongside the methods of its other interfaces.
 */
public class MainFrame extends JFrame implements ManagementAppV2,
                                                   SelectionListener,
                                                   StorageArrayListener,
                                                   LaunchPopupListener,
                                           PreferenceStoreProvider,
                                           ChangeListener,
                                                   SamSourceProvider
{
    // controller menu components
    NoFocusJMenu m_PopupMenuControllerDataTransfer;

    JMenuItem    m_PopupMenuItemControllerEnable;
    JMenuItem    m_PopupMenuItemControllerDisable;
    /**
     * A ButtonGroup lets at most one of its member buttons be selected at a time, so selecting one
     * member clears whichever member was selected before.
     */
    ButtonGroup  m_PopupMenuControllerDataTransferGroup;
    NoFocusJMenu m_PopupMenuControllerChange;
    JMenuItem    m_PopupMenuItemControllerModeToActive;
    JMenuItem    m_PopupMenuItemControllerPreferredID;
    JMenuItem    m_PopupMenuItemControllerNetworkConfig;
    JMenuItem    m_PopupMenuItemControllerRunDiagnostics;
    JMenuItem    m_PopupMenuItemControllerProperties;
    /**
     * Holds the details of a single controller, while drives use an array below; as an object
     * field it is null until assigned.
     */
    ControllerInfo m_ControllerInfo;

    // drive menu components
    NoFocusJMenu m_PopupMenuDrive;
    JMenuItem    m_PopupMenuItemDriveComponents;
    JMenuItem    m_PopupMenuItemDriveCreateVol;

    NoFocusJMenu m_PopupMenuDriveLocate;
    JMenuItem    m_PopupMenuItemLocateDrive;
    JMenuItem    m_PopupMenuItemLocateDriveTray;

    NoFocusJMenu m_PopupMenuDriveHotSpare;
    JMenuItem    m_PopupMenuItemDriveHotSpareAssign;
    JMenuItem    m_PopupMenuItemDriveHotSpareUnassign;

    JMenuItem    m_PopupMenuItemDriveFail;
    JMenuItem    m_PopupMenuItemDriveRevive;
    JMenuItem    m_PopupMenuItemDriveReconstruct;
    JMenuItem    m_PopupMenuItemDriveInitialize;
    JMenuItem    m_PopupMenuItemDriveProperties;
    /**
     * Defaults to null rather than an empty array, so code reading it has to tell a null array
     * apart from one of length zero.
     */
    DriveInfo[] m_DriveInfo;

    // root menu components

    NoFocusJMenu m_RootMenu;
    JMenuItem    m_RootCreateClusterPopupItem;
    JMenuItem    m_RootCreateHostPopupItem;
    JMenuItem    m_RootSANStoragePartitionPopupItem;
    JMenuItem    m_RootShowHostPortInfoPopupItem;



    // storage array menu components

    JMenuItem    m_MenuItemSAViewProfile;

    NoFocusJMenu m_MappingMenuSALocate;
    JMenuItem    m_MappingMenuItemSALocate;

    NoFocusJMenu m_MappingMenuDriveChannels;
    JMenuItem    m_MappingMenuItemLocateStop;

    NoFocusJMenu m_MenuSAConfigure;
    JMenuItem    m_MenuItemSAConfigureAuto;
    JMenuItem    m_MenuItemSAConfigureSave;
    JMenuItem    m_MenuItemSAConfigureReset;

    NoFocusJMenu m_MenuSAFeature;
    JMenuItem    m_MenuItemSAFeatureEnable;
    JMenuItem    m_MenuItemSAFeatureDisable;
    JMenuItem    m_MenuItemSAFeatureList;

    JMenuItem    m_MenuItemSARecoveryGuru;
    JMenuItem    m_MenuItemSAPerfMon;

    NoFocusJMenu m_MenuSADownload;
    JMenuItem    m_MenuItemSADownloadFirmware;
    JMenuItem    m_MenuItemSADownloadNVSram;

    NoFocusJMenu m_MenuSAChange;
    JMenuItem    m_MenuItemSAChangePassword;
    JMenuItem    m_MenuItemSAChangeHostType;
    JMenuItem    m_MenuItemSAChangeTrayOrder;
    JMenuItem    m_MenuItemSAChangeCacheSettings;
    JMenuItem    m_MenuItemSAChangeMediaScanSettings;
    JMenuItem    m_MenuItemSAChangeFailoverAlertDelay;

    JMenuItem    m_MenuItemSASetClock;
    JMenuItem    m_MenuItemSARedistVolumes;
    JMenuItem    m_MenuItemSARLSData;
    JMenuItem    m_MenuItemSARename;
    JMenuItem    m_MenuItemSAExit;

    // storage array popup menu components

    NoFocusJMenu m_PopupMenuSA;
    /**
     * The popup fields parallel the menu-bar fields above by name, for example m_MenuItemSARename
     * and m_PopupMenuItemSARename, but they are separate fields, so changing one leaves its
     * counterpart untouched.
     */
    JMenuItem    m_PopupMenuItemSAViewProfile;

    JMenuItem    m_PopupMenuItemSACreateVolume;

    // remote mirroring menu components
    NoFocusJMenu m_PopupMenuSARemoteMirroring;

    /**
     * Activation and deactivation are held as two separate items, so each can be enabled or
     * disabled on its own.
     */
    JMenuItem    m_PopupMenuItemSARemoteMirroringActivate;
    JMenuItem    m_PopupMenuItemSARemoteMirroringDeactivate;


    NoFocusJMenu m_PopupMenuSAConfiguration;

    NoFocusJMenu m_PopupMenuSALocate;

    NoFocusJMenu m_PopupMenuSAFeatures;
    NoFocusJMenu m_PopupMenuDriveChannels;
    NoFocusJMenu m_PopupMenuSAChange;
    NoFocusJMenu m_PopupMenuSADownload;

    JMenuItem    m_PopupMenuItemSAConfigurationAutomatic;
    JMenuItem    m_PopupMenuItemSAConfigurationSave;
    JMenuItem    m_PopupMenuItemSAConfigurationReset;

    JMenuItem    m_PopupMenuItemSAFeaturesEnable;
    JMenuItem    m_PopupMenuItemSAFeaturesDisable;
    JMenuItem    m_PopupMenuItemSAFeaturesList;
    JMenuItem    m_PopupMenuItemSARecoveryGuru;
    JMenuItem    m_PopupMenuItemSAMonitorPerf;

    JMenuItem    m_PopupMenuItemSALocate;
    JMenuItem    m_PopupMenuItemLocateStop;

    JMenuItem    m_PopupMenuItemSADownloadFirmware;
    JMenuItem    m_PopupMenuItemSADownloadNVSram;

    JMenuItem    m_PopupMenuItemSAChangePassword;
    JMenuItem    m_PopupMenuItemSAChangeHostType;
    JMenuItem    m_PopupMenuItemSAChangeTrayOrder;
    JMenuItem    m_PopupMenuItemSAChangeCacheSettings;
    JMenuItem    m_PopupMenuItemSAChangeMediaScan;
    JMenuItem    m_PopupMenuItemSAChangeFailoverAlertDelay;

    JMenuItem    m_PopupMenuItemSASetClock;
    JMenuItem    m_PopupMenuItemSARedistVolumes;
    JMenuItem    m_PopupMenuItemSARLSDiag;
    JMenuItem    m_PopupMenuItemSARename;
    JMenuItem    m_PopupMenuItemSAExit;


    // application data

    int          m_NumberOfDriveChannels;

    /**
     * Starts null, and m_LogoWidth and m_LogoHeight start at 0 as the int field default, so no
     * logo size is known until all three are set.
     */
    JLabel                              m_LogoLabel = null;
    int                                 m_LogoWidth;
    int                                 m_LogoHeight;

    /**
     * Both volume flags are set to false, the same as the field default, so a new frame reports no
     * reconfiguration in progress and no unavailable source volume.
     */
    boolean                             m_VolumeReconfigurationOperation = false;
    boolean                             m_VolumeIsAnUnavailableSource = false;
    /**
     * Stays null, not an empty array, until modified volumes are recorded.
     */
    VolumeModification[]                m_ModifiedVolumes = null;
    /**
     * A raw TreeMap built with no comparator, so every key put into it must be Comparable and
     * comparable with the keys already present, otherwise put throws ClassCastException; iteration
     * returns entries in ascending key order.
     */
    private TreeMap                     m_SortedMappableVolumes = new TreeMap();
    /**
     * Private like the map above, so only this class can read or change it; it starts false.
     */
    private boolean                     m_DirtyObjectGraph = false;

}
