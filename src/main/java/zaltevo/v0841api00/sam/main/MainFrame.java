/*
 * The main window of a storage-array management application: it holds the layout panes, menu bar,
 * toolbar, per-object popup menus, license labels and the state of the current array, controller
 * and selection. One object serves as both the JFrame and the target for selection, storage-array,
 * popup-launch, change and preference callbacks, so all of them share these fields. Most fields
 * are package-private, so other classes in this package can reach the same menu items and state.
 * Two helpers support the UI: one consumes mouse clicks on the glass pane, and one closes open
 * submenus when a popup menu is hidden.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.configuration.ConfigViewExecutor;
import zaltevo.v0841api00.sam.configuration.ConfigurationView;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DiscoveredController;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.JALUtil;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.MappableVolumeKey;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.jal.VolumeModification;
import zaltevo.v0841api00.sam.mapping.MappingExecutor;
import zaltevo.v0841api00.sam.mapping.MappingView;
import zaltevo.v0841api00.sam.toolsbroker.ToolsBroker;
import zaltevo.v0841api00.sam.util.FocusHighlightBorder;
import zaltevo.v0841api00.sam.util.IconFrameHelpBroker;
import zaltevo.v0841api00.sam.util.LaunchPopupEvent;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.sam.volume.IncreaseCapacityDialog;
import zaltevo.v0841api00.sam.volume.SelectTargetVolume;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.ControllerTime;
import zaltevo.v0841api00.symbol.IOInterfaceType;
import zaltevo.v0841api00.symbol.PremiumFeature;
import zaltevo.v0841api00.symbol.SegmentSizeTransition;
import zaltevo.v0841api00.symbol.VolumeCopy;
import zaltevo.v0841api00.symbol.VolumeGroup;
import zaltevo.v0841api00.symbol.VolumeGroupRef;
import zaltevo.v0841api00.symbol.VolumeRef;
import zaltevo.v0841api00.symbol.VolumeStatus;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TreeMap;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Because the frame implements every listener and provider interface itself, any callback that
 * runs here can read and change the same menu, selection and array fields.
 */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener,
        StorageArrayListener, LaunchPopupListener, PreferenceStoreProvider,
        ChangeListener, SamSourceProvider
{
    // Constants
    static final int NUM_PANELS = 2;
    /**
     * The view names are fixed strings, so code comparing them against m_CurrentView must use
     * these constants exactly, including spaces and case.
     */
    static final String CONFIGURATION_VIEW = "Configuration View";
    static final String MAPPING_VIEW = "Mapping View";

    static final int STATUS_ICON_OFFSET = 4;


	static final long SLEEP_TIME = 500L;
	static final int CONTROLLER_A = 1;
	static final int CONTROLLER_B = 2;
	static final int MAX_NOTIFY_WAIT = 30000;
   static final int LOGO_TOP_OFFSET = 1;
	static final int LOGO_RIGHT_OFFSET = 3;
	static final int LOGO_LEFT_OFFSET = 3;
	JSplitPane m_SplitPane;

	/**
	 * The controller list starts null, not as an empty array, so reading its length before
	 * assignment throws rather than returning zero.
	 */
	DiscoveredController[] m_ControllerList           = null;

	/**
	 * Only the segment size group is created eagerly; the RAID level, controller mode and data
	 * transfer mode groups start null and must be assigned before any button is added to them.
	 */
	ButtonGroup           m_SegmentSizeGroup = new ButtonGroup();
    ButtonGroup           m_ControllerModeGroup;

	/**
	 * m_IsRunning starts true and m_IsNotifyRunning starts false, so a new frame counts as running
	 * with no notification in progress.
	 */
	boolean               m_IsRunning = true;

	boolean m_ComponentsAdjusted = false;
	ConfigViewExecutor m_ConfigExecutor;
	SelectTargetVolume m_SelectTargetVolume = null;
	MappingExecutor m_MappingExecutor;
	/**
	 * The initial value is a single space, which matches neither CONFIGURATION_VIEW nor
	 * MAPPING_VIEW, so a first comparison against either view name is false until a view is stored
	 * here.
	 */
	String m_CurrentView = " ";

	Border m_FocusBorder;
	NoFocusJMenu m_MenuSALocate;
	JMenuItem m_MenuItemSALocate;
	NoFocusJMenu m_MenuDriveChannels;
	JMenuItem m_MenuItemLocateStop;
	NoFocusJMenu m_MenuConfigure;
	NoFocusJMenu m_MenuFeature;
	NoFocusJMenu m_MenuSARemoteMirroring;
	JMenuItem m_MenuItemSARemoteMirrorDeactivate;
	JMenuItem m_MenuRLSData;
	JMenuItem m_MenuItemRecoverSA;
	JMenuItem m_MenuItemPerfMon;
	NoFocusJMenu m_MenuDownload;
	JMenuItem m_MenuItemDownloadFirmware;
	JMenuItem m_MenuItemDownloadNVSram;
	NoFocusJMenu m_MenuStorageArrayChange;
	JMenuItem m_MenuItemRedistVolumes;
	NoFocusJMenu m_MenuStorageArrayProperties;
	JMenuItem m_MenuItemCacheSettings;
	JMenuItem m_MenuItemMediaScan;
	JMenuItem m_MenuItemFailoverAlertDelay;
	JMenuItem m_MenuChangePassword;
	JMenuItem m_MenuChangeHostType;
	JMenuItem m_MenuItemTrayOrder;
	JMenuItem m_MenuItemRenameSA;
	JMenuItem m_MenuItemExit;
	JMenuItem m_MenuItemViewMappings;
	JMenuItem m_MenuItemFind;
	JMenuItem m_MenuItemViewLog;
	JMenuItem m_MenuItemProfile;
	NoFocusJMenu m_MenuMappingsChange;
	JMenuItem m_MenuItemLocateVG;
	NoFocusJMenu m_MenuVolumeGroupChange;
	NoFocusJMenu m_MenuChangeOwnership;
	/**
	 * A ButtonGroup keeps at most one added radio item selected, so once slot A and slot B are
	 * both added, selecting one clears the other.
	 */
	ButtonGroup m_ControllerSlot;
	NoFocusJMenu m_MenuChangeRaidLevel;
	JRadioButtonMenuItem m_MenuItemRaid0;
	JRadioButtonMenuItem m_MenuItemRaid1;
	JRadioButtonMenuItem m_MenuItemRaid3;
	JRadioButtonMenuItem m_MenuItemRaid5;
	JMenuItem m_MenuItemAddFreeCap;
	JMenuItem m_MenuItemDefragment;
	NoFocusJMenu m_MenuVolumeGroupPlace;
	JMenuItem m_MenuItemOnlineVG;
	JMenuItem m_MenuItemOfflineVG;
	JMenuItem m_MenuItemInitVG;
	JMenuItem m_MenuItemReviveVG;
	JMenuItem m_MenuItemRedundancyVG;
	JMenuItem m_MenuItemDeleteVG;
	JMenuItem m_MenuItemCopyVolCreate;
	JMenuItem m_MenuItemCopyVolCopyManager;
	JMenuItem m_MenuItemViewGotoSourceVolume;
	JMenuItem m_MenuItemViewGotoTargetVolume;
	JMenuItem m_PopupMenuItemVolVolumeCopyManager;
	JMenuItem m_PopupMenuItemSAVolumeCopyManager;
	JMenuItem m_PopupMenuItemSnapshotVolumeCopyManager;
	NoFocusJMenu m_MenuRemoteMirroring;
	NoFocusJMenu m_MenuVolumeChange;
	JMenuItem m_MenuItemVolChangeModifyPriority;
	JMenuItem m_MenuItemVolChangeMediaScan;
	JMenuItem m_MenuItemVolChangeCacheSettings;
	NoFocusJMenu m_MenuVolChangeOwnership;
	JRadioButtonMenuItem m_MenuVolItemSlotB;
	/**
	 * Volume ownership uses its own group, separate from m_ControllerSlot, so the volume group's
	 * A/B choice and the volume menu's A/B choice are tracked independently.
	 */
	ButtonGroup m_VolControllerSlot;
	NoFocusJMenu m_MenuVolumeSnapshot;
	NoFocusJMenu m_MenuControllerState;
	NoFocusJMenu m_MenuControllerChange;
	JMenuItem m_MenuItemPropertiesCtrl;
	NoFocusJMenu m_MenuDriveLocate;
	JMenuItem m_MenuItemLocateDriveTray;
	NoFocusJMenu m_MenuDriveHotSpare;
	JMenuItem m_MenuItemSetSpareDrive;
	JMenuItem m_MenuItemUnsetSpareDrive;
	JMenuItem m_MenuItemFailDrive;
	JMenuItem m_MenuItemReviveDrive;
	JMenuItem m_MenuItemReconstructDrive;
	JMenuItem m_MenuItemInitializeDrive;
	JMenuItem m_MenuItemPropertiesDrive;
	NoFocusJMenu m_MenuAdvanced;
	public JMenuItem m_MenuItemDriveModePage;
	public JMenuItem m_MenuItemESMDownload;
	JMenu m_MenuAdvancedDownload;
	public JMenuItem m_MenuItemStateCapture;
	public JMenuItem m_MenuItemCtlReset;
	public JMenuItem m_MenuItemPersistentReservations;
	NoFocusJMenu m_MenuHelp;
	JMenuItem m_MenuItemContents;
	JMenuItem m_MenuItemRecoveryProcedures;
	JMenuItem m_MenuItemAbout;
	JMenuItem m_UnconfiguredCreateVolume;
	/**
	 * One RemoveSubmenus instance is created with the frame and can be shared by every popup menu.
	 * RemoveSubmenus is a non-static inner class, so it needs this enclosing frame to exist, which
	 * the field initializer guarantees.
	 */
	RemoveSubmenus m_RemoveSubmenuListener = new RemoveSubmenus();
	JButton m_ButtonEventLog;
	JButton m_ButtonPerfMon;
	JButton m_ButtonFind;

	/**
	 * The view toggle buttons share one group, so once both are added, pressing the configuration
	 * view button releases the mapping view button and the reverse.
	 */
	ButtonGroup m_ViewGroup = new ButtonGroup();
    
    /**
     * The glass listener is built in a field initializer and gets `this` before the constructor
     * body has run. It only stores the reference, so a frame that is not yet fully built is never
     * read here.
     */
    GlassMouseListener m_GlassMouseListener = new GlassMouseListener(this);

	/**
	 * Both private flags start false: the frame is not disposed and repainting is allowed until
	 * code sets them.
	 */
	private boolean m_MainFrameDisposed = false;
    /**
     * The popup keeps its own segment size group, separate from m_SegmentSizeGroup. Selecting a
     * size in the popup therefore does not change the selected item in the menu bar group, and the
     * two must be kept in step by whatever code sets them.
     */
    ButtonGroup m_PopupVolumeSegmentSizeGroup;
    JMenuItem m_PopupMenuItemVolumeViewComponents;
    NoFocusJMenu m_PopupMenuVolumeChange;
    JMenuItem m_PopupMenuItemVolumeCacheSettings;
    JMenuItem m_PopupMenuItemVolumeMediaScanSettings;
    JRadioButtonMenuItem m_PopupMenuItemVolumeControllerA;
    JRadioButtonMenuItem m_PopupMenuItemVolumeControllerB;
    /**
     * The controller choice in the volume popup has its own group, separate from
     * m_VolControllerSlot in the menu bar, so choosing controller B in one does not deselect A in
     * the other.
     */
    ButtonGroup m_VolumeControllerGroup;
    JMenuItem m_PopupMenuItemVolumeGoToSource;
    JMenuItem m_PopupMenuItemVolumeGoToTarget;
    JMenuItem m_PopupMenuItemVolumeIncreaseCapacity;
    JMenuItem m_PopupMenuItemVolumeCreateMirrorVolume;
    JMenuItem m_PopupMenuItemVolumeCreateSnapshotVolume;
    JMenuItem m_PopupMenuItemVolumeInitialize;
    JMenuItem m_PopupMenuItemVolumeDelete;
    JMenuItem m_PopupMenuItemVolumeRename;
    JMenuItem m_PopupMenuItemVolumeProperties;

    // The popup menu fields associated with the Mirror Volume popup
    NoFocusJMenu m_PopupMenuMirrorVolume;
    JMenuItem m_PopupMenuItemMirrorChangeModeToPrimary;
    JMenuItem m_PopupMenuItemMirrorChangeModeToSecondary;
    JMenuItem m_PopupMenuItemMirrorGoToSource;
    JMenuItem m_PopupMenuItemMirrorGoToTarget;
    JMenuItem m_PopupMenuItemMirrorCreateCopy;
    JMenuItem m_PopupMenuItemMirrorCopyManager;
    JMenuItem m_PopupMenuItemMirrorChangeSyncPriority;
    JMenuItem m_PopupMenuItemMirrorRemoveMirrorRelationship;
    JMenuItem m_PopupMenuItemLocalMirrorVolumeProperties;
    JMenuItem m_PopupMenuItemRemoteMirrorVolumeViewComponents;

    // The popup menu fields associated with the Snapshot popup
    NoFocusJMenu m_PopupMenuSnapshot;
    JMenuItem m_PopupMenuItemSnapshotGoToTarget;
    JMenuItem m_PopupMenuItemSnapshotDelete;
    JMenuItem m_PopupMenuItemSnapshotRename;
    JMenuItem m_PopupMenuItemSnapshotDisable;
    JMenuItem m_PopupMenuItemSnapshotRecreate;
    JMenuItem m_PopupMenuItemSnapshotProperties;
    JMenuItem m_PopupMenuItemRepositoryComponents;
    JMenuItem m_PopupMenuItemRepositoryGotoSnapshotVol;
    JMenuItem m_PopupMenuItemRepositoryModificationPriority;
    JMenuItem m_PopupMenuItemRepositoryCacheSettings;
    JMenuItem m_PopupMenuItemRepositoryMediaScanSettings;
    JMenuItem m_PopupMenuItemRepositoryIncreaseCapacity;
    JMenuItem m_PopupMenuItemRepositoryRename;
    JMenuItem m_PopupMenuItemRepositoryProperties;
    JMenuItem m_PopupMenuItemMirrorRepositoryProperties;

    // The popup menu fields associated with the Controller popup
    NoFocusJMenu m_PopupMenuController;

 	////////////////////////////////////////////////////////////////////////////////
	// Inner classes
	////////////////////////////////////////////////////////////////////////////////
    
    // Swallows mouse clicks on the glass pane
    static class GlassMouseListener extends MouseAdapter
    {
        /**
         * The listener keeps a final reference to its frame, fixed at construction.
         */
        private final MainFrame frame;
        
        GlassMouseListener(final MainFrame frameParam)
        {
            super();
            
            this.frame = frameParam;
        }
        
        /**
         * Only clicks are consumed; press, release and drag events fall through to MouseAdapter's
         * empty methods. Consuming marks each click as handled, so later listeners that honor
         * consumption ignore it.
         */
        public void mouseClicked(final MouseEvent event)
        {
            event.consume();
        }
    }

    // Hides any open submenus when the popup menu closes
    class RemoveSubmenus implements PopupMenuListener {
        /**
         * A cancelled popup needs no extra work here; submenus are closed in
         * popupMenuWillBecomeInvisible instead.
         */
        public void popupMenuCanceled(PopupMenuEvent e) {
            return;
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            // The cast assumes this listener is only added to JPopupMenu sources; on any other
            // source it throws ClassCastException. getSubElements returns only the popup's direct
            // menu elements, not items nested deeper inside submenus.
            MenuElement[] submenus = ((JPopupMenu)(e.getSource())).getSubElements();
            // An empty popup returns a zero-length array, so the loop does nothing and the method
            // returns.
            for (int i = 0; i < submenus.length; i++) {
                // Only JMenu children own a popup of their own. For example, a popup holding
                // [JMenuItem, JMenu "Change", JMenuItem] hides just the "Change" submenu popup and
                // leaves the two plain items alone. This stops a submenu from staying on screen
                // after its parent popup has closed.
                if (submenus[i] instanceof JMenu)
                    ((JMenu)submenus[i]).getPopupMenu().setVisible(false);
            }
        }

        /**
         * Nothing needs preparing before the popup is shown, so this method returns at once.
         */
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            return;
        }
    }



    /*
     * Holds the state of the application's main Swing window. The frame is also declared as a
     * management application, a selection, storage-array and popup-launch listener, a preference-store
     * and source provider, and a Swing change listener, so one object can be handed to code expecting
     * any of those roles. Its fields group the menu and popup components for controllers, drives, the
     * root node, the storage array and remote mirroring, then application data such as logo sizing,
     * volume-modification flags and a sorted volume map. Fields without a modifier are
     * package-private, so classes in the same package can read and replace them directly.
     */
    /**
     * A ButtonGroup lets at most one of its member buttons be selected at a time, so selecting one
     * member clears whichever member was selected before.
     */
    ButtonGroup  m_PopupMenuControllerDataTransferGroup;
    JMenuItem    m_PopupMenuItemControllerProperties;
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
    JMenuItem    m_RootCreateClusterPopupItem;
    JMenuItem    m_RootCreateHostPopupItem;
    JMenuItem    m_RootSANStoragePartitionPopupItem;
    JMenuItem    m_RootShowHostPortInfoPopupItem;



    // storage array menu components

    JMenuItem    m_MenuItemSAViewProfile;
    JMenuItem    m_MappingMenuItemSALocate;
    JMenuItem    m_MappingMenuItemLocateStop;

    NoFocusJMenu m_MenuSAConfigure;
    JMenuItem    m_MenuItemSAConfigureSave;
    JMenuItem    m_MenuItemSAConfigureReset;

    NoFocusJMenu m_MenuSAFeature;
    JMenuItem    m_MenuItemSAFeatureEnable;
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
    JMenuItem    m_PopupMenuItemSARemoteMirroringDeactivate;


    NoFocusJMenu m_PopupMenuSAConfiguration;

    NoFocusJMenu m_PopupMenuSALocate;

    NoFocusJMenu m_PopupMenuSAFeatures;
    NoFocusJMenu m_PopupMenuDriveChannels;
    NoFocusJMenu m_PopupMenuSAChange;
    NoFocusJMenu m_PopupMenuSADownload;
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

    /**
     * Starts null, and m_LogoWidth and m_LogoHeight start at 0 as the int field default, so no
     * logo size is known until all three are set.
     */
    JLabel                              m_LogoLabel = null;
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


    /*
     * Builds the main window of a storage-array management client in a single constructor pass. It
     * reads the array's info once from the facade and uses it for the title and the drive-channel
     * menu. It then loads the help set, builds the menu bar, toolbar and the two-tab centre
     * (configuration view and mapping view), adds a status strip of labels and two free-standing popup
     * menus, and appends the Help menu last. The frame registers itself as the selection, popup-launch
     * and tab-change listener of these parts, so their events come back to this object. Order matters:
     * the facade before the title and channel count, the help broker before any help IDs are bound,
     * each label before configureStatusPanel, and setupToolsBroker before Help is appended.
     */

	/**
	 * Top-level and nested menus are NoFocusJMenu instances. Of the top-level menus, only Storage
	 * Array, Volume Group, Volume, Controller and Drive get m_RemoveSubmenuListener on their
	 * popups; View and Mappings do not.
	 */
	NoFocusJMenu m_MenuStorageArray, m_MenuView, m_MenuViewGoto, m_MenuMappings;

	/**
	 * These premium-feature items sit inside m_MenuFeature. That submenu is attached to Storage
	 * Array before these items are created, so its place in the parent menu does not depend on
	 * them.
	 */
	JMenuItem	  m_MenuItemFeatureDisable, m_MenuItemFeatureEnable, m_MenuItemFeatureList;


	/**
	 * Controller-ownership choices in the Volume Group › Change menu. The Volume menu has its own
	 * pair in a separate ButtonGroup, so a choice in one menu never deselects the other.
	 */
	JRadioButtonMenuItem m_MenuItemSlotA, m_MenuItemSlotB;

	/**
	 * Go To targets. These two, like the source and target items, are disabled in the constructor,
	 * and nothing in it enables them again.
	 */
	JMenuItem m_MenuItemViewGotoRepositoryVolume;


	/**
	 * Auto configuration, save and clear go into the Configure submenu, each in its own separator
	 * group. Set Clock sits directly in the Storage Array menu.
	 */
	JMenuItem	  m_MenuItemAutoConfig, m_MenuItemSaveConfiguration, m_MenuItemClearConfig, m_MenuItemSetClock;

	/**
	 * Sits in the centre of the content pane. The tab pane fills its centre and, by the end of
	 * construction, the status strip fills its south edge.
	 */
	JPanel m_MiddlePanel;
	/**
	 * Built by the field initialiser, so it already exists when the constructor body sets its
	 * font, adds the change listener and adds tabs.
	 */
	JTabbedPane m_TabPane = new JTabbedPane();
	/**
	 * Set from the constructor argument before anything else reads it. Both views receive it, and
	 * a null argument makes construction fail at the first getStorageArrayInfo call.
	 */
	public StorageArrayFacade m_StorageArrayFacade = null;
	/**
	 * Groups the four RAID-level radio items so at most one is selected at a time.
	 */
	ButtonGroup m_RaidLevelGroup;
	/**
	 * Groups the quiesce and unquiesce items so only one controller state can be selected.
	 */
	ButtonGroup m_ControllerDataTransModeGroup;
	/**
	 * Stays null when loading the help set throws HelpSetException. Each help hookup in the
	 * constructor checks for null first, but MappingView receives the value as it stands.
	 */
	IconFrameHelpBroker m_MainHelpBroker = null;
	/**
	 * The first tab. Its executor is read right after the view is constructed.
	 */
	ConfigurationView m_ConfigurationView;
	/**
	 * Menus show left to right in the order they are added: Storage Array, View, Mappings, Volume
	 * Group, Volume, Controller, Drive, the diagnostics menu, then Help, which is appended last
	 * with a logo-width strut after it.
	 */
	JMenuBar m_JMenuBar;

	/**
	 * Builds the whole window and leaves it hidden; nothing here calls setVisible(true). The
	 * facade must be non-null, and its array info must list at least one controller, because the
	 * drive-channel count is read from index 0 before any component exists.
	 */
	public MainFrame( StorageArrayFacade storageArrayFacade )
	{
		// The window listener is created now but registered only after the disposed and no-repaint
		// flags are set below.
		SymWindow aSymWindow = new SymWindow( this );
		javax.swing.JLabel aTempJLabel = null;

		// A local panel despite the field-style name. It becomes the status strip and ends up
		// inside m_MiddlePanel.
		JPanel m_StatusPanel = new JPanel();
		JPanel m_MappingsStatusPanel = new JPanel();

                m_StorageArrayFacade = storageArrayFacade;
		// A single read of the array info. The rest of the constructor works from this object
		// instead of querying the facade again.
		m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
		// Only the first controller is consulted. If it reports 4 drive interfaces, the Drive
		// Channels submenu gets 4 items. An empty controller array throws
		// ArrayIndexOutOfBoundsException and aborts construction.
		m_NumberOfDriveChannels = m_StorageArrayInfo.getControllerInfos()[0].getDriveInterfaces().length;
		// The content pane uses BorderLayout, with the toolbar at NORTH and m_MiddlePanel at
		// CENTER.
		getContentPane().setLayout( new BorderLayout() );
		// Keeps the frame hidden while it is assembled. Showing it is left to the caller.
		setVisible( false );
		// Initial window size is 620 by 400 pixels.
		setSize( 620, 400 );
		// Runs after m_StorageArrayInfo is assigned, so title code that reads array data finds it
		// set.
		updateTitle();

		// Both flags are set to false before the window listener is registered.
		m_MainFrameDisposed = false;
		m_NoRepaint = false;

		addWindowListener( aSymWindow );

		// Load help set
		try
		{
		    // Uses the class loader that loaded MainFrame, so the help-set resource is looked up
		    // on the same class path as this code.
		    ClassLoader loader = MainFrame.class.getClassLoader();
		    // Resolves the help-set base name to a resource URL through that loader.
		    URL url = HelpSet.findHelpSet( loader, "zaltevo/v0841api00/sam/help/sam" );
		    // The local variable is named HelpSet, so within this block the identifier HelpSet
		    // means this instance, not the class. The setKeyData, implRegistry and
		    // createHelpBroker references that follow go through it.
		    HelpSet HelpSet = new HelpSet( loader, url );

			// Register help broker that is aware in which frame stuff is happening.
			HelpSet.setKeyData( HelpSet.implRegistry, "helpBroker/class", "zaltevo.v0841api00.sam.util.IconFrameHelpBroker" );
			// The helpBroker/class key set just above tells createHelpBroker which class to
			// instantiate, and this cast depends on that registration.
			m_MainHelpBroker = (IconFrameHelpBroker)HelpSet.createHelpBroker();
			// Builds the broker's presentation now instead of at the first help request.
			m_MainHelpBroker.initPresentation();
		}
		catch ( HelpSetException e )         // from new HelpSet
		{
			// Only HelpSetException is handled. The broker stays null, a message is logged and
			// shown, and construction continues without help wiring.
			Trace.println ( 79, "MainFrame - caught HelpSetException getting help set" );
			// The dialog gets this frame as its owner while the frame is still hidden. The numeric
			// arguments are passed unchanged.
			MessageBox mb = new MessageBox ( this,
											 Resource.getString("MB_HELPSET_EXCEPTION_TITLE"),
											 Resource.getString("MB_HELPSET_EXCEPTION_TEXT"),
											 2,
											 4,
											 10,
											 true );
			mb.setVisible (true);
		}

		// Associate help ID with frame that displays help
		if ( m_MainHelpBroker != null )
		{
			// Done only with a live broker. enableHelpKey on the root pane binds the help key to
			// the "mainscreen" ID for the whole frame, and the null help set means the broker's
			// own.
			DefaultHelpBroker helpBroker =(DefaultHelpBroker)m_MainHelpBroker;
			helpBroker.enableHelpKey( getRootPane(), "mainscreen", null );
		}

		// Must exist before the drive-channel loop below attaches it to each item.
		m_MenuAndToolBarListener = new MenuAndToolBarListener();

		// The menu bar is filled here, but it is installed with setJMenuBar only after all menus
		// except Help are built.
		m_JMenuBar = new JMenuBar();
		// The two-argument createMenu form, which takes the mnemonic, is used for top-level menus.
		// Nested menus use the one-argument form and call setMnemonic afterwards.
		m_MenuStorageArray = createMenu( Resource.getString( "MENU_STORAGE_ARRAY" ),
										 Resource.getChar( "MENU_STORAGE_ARRAY_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuStorageArray );
		// The first of five top-level menus whose popup gets m_RemoveSubmenuListener.
		m_MenuStorageArray.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		// The Locate submenu holds, in order, the storage-array item, the Drive Channels submenu
		// and the stop item.
		m_MenuSALocate = createMenu( Resource.getString( "LOCATE" ) );
		m_MenuSALocate.setMnemonic( Resource.getChar( "LOCATE_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuSALocate );
		m_MenuItemSALocate = createMenuItem( Resource.getString( "MENU_ITEM_STORAGE_ARRAY" ) );
		m_MenuItemSALocate.setMnemonic( Resource.getChar( "MENU_ITEM_STORAGE_ARRAY_MNEMONIC" ) );
		m_MenuSALocate.add( m_MenuItemSALocate );

		// Holds one item per drive channel, generated by the loop below from
		// m_NumberOfDriveChannels.
		m_MenuDriveChannels = createMenu( Resource.getString( "MENU_DRIVE_CHANNELS" ) );
		m_MenuDriveChannels.setMnemonic( Resource.getChar( "MENU_DRIVE_CHANNELS_MNEMONIC" ) );
		m_MenuSALocate.add( m_MenuDriveChannels );
		// Channels are numbered from 1 through the count, and each item gets its 1-based number. A
		// count of 0 leaves the submenu empty.
		for ( int i=1 ; i <= m_NumberOfDriveChannels ; i++ )
		{
			DriveChannelIdMenuItem temp = new DriveChannelIdMenuItem( this, i );
			temp.addActionListener( m_MenuAndToolBarListener );
			// Mnemonics are set only when every number is a single digit. With 4 channels the
			// items get '1' to '4'. With 12, the items "10", "11" and "12" would all start with
			// '1' and clash with item 1, so no item gets one.
			if ( m_NumberOfDriveChannels < 10 )
			{
				// Takes the first character of the decimal number, which under the guard above is
				// the whole number.
				temp.setMnemonic( Integer.toString( i ).charAt( 0 ) );
			}
			m_MenuDriveChannels.add( temp );
		}
		// The stop item is added after the Drive Channels submenu, so it is the last entry in
		// Locate.
		m_MenuItemLocateStop = createMenuItem( Resource.getString( "MENU_ITEM_STOP_LOCATE" ) );
		m_MenuItemLocateStop.setMnemonic( Resource.getChar( "MENU_ITEM_STOP_LOCATE_MNEMONIC" ) );
		m_MenuSALocate.add( m_MenuItemLocateStop );

		// A new JSeparator is made for every gap, because a Swing component can have only one
		// parent and cannot be reused across positions.
		m_MenuStorageArray.add( new JSeparator() );
		m_MenuConfigure = createMenu( Resource.getString( "MENU_CONFIGURE" ) );
		m_MenuConfigure.setMnemonic( Resource.getChar( "MENU_CONFIGURE_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuConfigure );
		// The Configure submenu holds auto configuration, save and clear, with a separator between
		// each.
		m_MenuItemAutoConfig = createMenuItem( Resource.getString( "MENU_ITEM_AUTO_CONFIG" ) );
		m_MenuItemAutoConfig.setMnemonic( Resource.getChar( "MENU_ITEM_AUTO_CONFIG_MNEMONIC" ) );
		m_MenuConfigure.add( m_MenuItemAutoConfig );
		m_MenuConfigure.add( new JSeparator() );
		m_MenuItemSaveConfiguration = createMenuItem( Resource.getString( "MENU_ITEM_SAVE_CONFIG" ) );
		m_MenuItemSaveConfiguration.setMnemonic( Resource.getChar( "MENU_ITEM_SAVE_CONFIG_MNEMONIC" ) );
		m_MenuConfigure.add( m_MenuItemSaveConfiguration );
		m_MenuConfigure.add( new JSeparator() );
		m_MenuItemClearConfig = createMenuItem( Resource.getString( "MENU_ITEM_CLEAR_CONFIG" ) );
		m_MenuItemClearConfig.setMnemonic( Resource.getChar( "MENU_ITEM_CLEAR_CONFIG_MNEMONIC" ) );
		m_MenuConfigure.add( m_MenuItemClearConfig );

		//add remote-mirroring
		m_MenuStorageArray.add ( new JSeparator() );
		// Attached to Storage Array while still empty. Its enable, disable and list items are
		// created and added after the Remote Mirroring submenu.
		m_MenuFeature = createMenu( Resource.getString( "MENU_PREMIUM_FEATURES" ) );
		m_MenuFeature.setMnemonic( Resource.getChar( "MENU_PREMIUM_FEATURES_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuFeature );

		// The array-level remote-mirroring submenu, with activate and deactivate items. The Volume
		// menu builds a separate submenu under the same label key.
		m_MenuSARemoteMirroring = createMenu( Resource.getString( "MENU_REMOTE_MIRRORING" ) );
		m_MenuSARemoteMirroring.setMnemonic( Resource.getChar( "MENU_REMOTE_MIRRORING_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuSARemoteMirroring );
		m_MenuItemSARemoteMirrorActivate = createMenuItem( Resource.getString( "MENU_ITEM_REMOTE_MIRRORING_ACTIVATE" ) );
		m_MenuItemSARemoteMirrorActivate.setMnemonic( Resource.getChar( "MENU_ITEM_REMOTE_MIRRORING_ACTIVATE_MNEMONIC" ) );
		m_MenuSARemoteMirroring.add( m_MenuItemSARemoteMirrorActivate );
		m_MenuItemSARemoteMirrorDeactivate = createMenuItem( Resource.getString( "MENU_ITEM_REMOTE_MIRRORING_DEACTIVATE" ) );
		m_MenuItemSARemoteMirrorDeactivate.setMnemonic( Resource.getChar( "MENU_ITEM_REMOTE_MIRRORING_DEACTIVATE_MNEMONIC" ) );
		m_MenuSARemoteMirroring.add( m_MenuItemSARemoteMirrorDeactivate );
		// This separator follows Remote Mirroring. The premium items created next go into
		// m_MenuFeature, so the next Storage Array entry after it is Recover.
		m_MenuStorageArray.add ( new JSeparator() );


		// Filled in the order enable, disable, list.
		m_MenuItemFeatureEnable = createMenuItem( Resource.getString( "MENU_ITEM_PREMIUM_ENABLE" ));
		m_MenuItemFeatureEnable.setMnemonic( Resource.getChar( "MENU_ITEM_PREMIUM_ENABLE_MNEMONIC" ) );
		m_MenuFeature.add( m_MenuItemFeatureEnable );
		m_MenuItemFeatureDisable = createMenuItem( Resource.getString( "MENU_ITEM_PREMIUM_DISABLE" ));
		m_MenuItemFeatureDisable.setMnemonic( Resource.getChar( "MENU_ITEM_PREMIUM_DISABLE_MNEMONIC" ) );
		m_MenuFeature.add( m_MenuItemFeatureDisable );
		m_MenuItemFeatureList = createMenuItem( Resource.getString( "MENU_ITEM_PREMIUM_LIST" ));
		m_MenuItemFeatureList.setMnemonic( Resource.getChar( "MENU_ITEM_PREMIUM_LIST_MNEMONIC" ) );
		m_MenuFeature.add( m_MenuItemFeatureList );

		// Recover has its own separator group in Storage Array.
		m_MenuItemRecoverSA = createMenuItem( Resource.getString( "MENU_ITEM_RECOVER_SA" ) );
		m_MenuItemRecoverSA.setMnemonic( Resource.getChar( "MENU_ITEM_RECOVER_SA_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemRecoverSA );

		m_MenuStorageArray.add( new JSeparator() );
		// A distinct component from the toolbar's performance-monitor button, with its own enabled
		// state.
		m_MenuItemPerfMon = createMenuItem( Resource.getString( "MENU_ITEM_PERF_MON" ) );
		m_MenuItemPerfMon.setMnemonic( Resource.getChar( "MENU_ITEM_PERF_MON_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemPerfMon );
		m_MenuStorageArray.add( new JSeparator() );
		// The Download submenu receives the firmware and NVSRAM items created just below.
		m_MenuDownload = createMenu( Resource.getString( "MENU_DOWNLOAD" ) );
		m_MenuDownload.setMnemonic( Resource.getChar( "MENU_DOWNLOAD_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuDownload );
		m_MenuStorageArray.add( new JSeparator() );
		m_MenuItemDownloadFirmware = createMenuItem( Resource.getString( "MENU_ITEM_FIRMWARE" ) );
		m_MenuItemDownloadFirmware.setMnemonic( Resource.getChar( "MENU_ITEM_FIRMWARE_MNEMONIC" ) );
		m_MenuDownload.add( m_MenuItemDownloadFirmware );
		m_MenuItemDownloadNVSram = createMenuItem( Resource.getString( "MENU_ITEM_NVSRAM" ) );
		m_MenuItemDownloadNVSram.setMnemonic( Resource.getChar( "MENU_ITEM_NVSRAM_MNEMONIC" ) );
		m_MenuDownload.add( m_MenuItemDownloadNVSram );

		// The Change submenu holds password, host type, tray order, cache settings, media scan and
		// failover alert delay, in that order.
		m_MenuStorageArrayChange = createMenu( Resource.getString( "MENU_STORAGE_ARRAY_CHANGE" ) );
		m_MenuStorageArrayChange.setMnemonic( Resource.getChar( "MENU_STORAGE_ARRAY_CHANGE_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuStorageArrayChange );
		m_MenuChangePassword = createMenuItem( Resource.getString ( "MENU_ITEM_PASSWORD" ) );
		m_MenuChangePassword.setMnemonic( Resource.getChar( "MENU_ITEM_PASSWORD_MNEMONIC" ) );
		m_MenuStorageArrayChange.add( m_MenuChangePassword );
		m_MenuChangeHostType = createMenuItem ( Resource.getString ( "MENU_ITEM_STORAGE_ARRAY_HOST_TYPE" ) );
		m_MenuChangeHostType.setMnemonic( Resource.getChar( "MENU_ITEM_STORAGE_ARRAY_HOST_TYPE_MNEMONIC" ) );
		m_MenuStorageArrayChange.add( m_MenuChangeHostType );
		m_MenuItemTrayOrder = createMenuItem( Resource.getString( "MENU_ITEM_TRAY_ORDER" ) );
		m_MenuItemTrayOrder.setMnemonic( Resource.getChar( "MENU_ITEM_TRAY_ORDER_MNEMONIC" ) );
		m_MenuStorageArrayChange.add( m_MenuItemTrayOrder );
        // Uses the same label and mnemonic keys as the cache-settings item in Volume › Change, but
        // it is a separate component in a separate field. Check which field you are handling
        // before changing behaviour.
        m_MenuItemCacheSettings = createMenuItem( Resource.getString( "MENU_ITEM_CACHE_SETTINGS" ) );
        m_MenuItemCacheSettings.setMnemonic( Resource.getChar( "MENU_ITEM_CACHE_SETTINGS_MNEMONIC" ) );
        m_MenuStorageArrayChange.add( m_MenuItemCacheSettings );
        // Also shares its label keys with a volume-level item; the same caution applies.
        m_MenuItemMediaScan = createMenuItem( Resource.getString( "MENU_ITEM_MEDIA_SCAN" ) );
        m_MenuItemMediaScan.setMnemonic( Resource.getChar( "MENU_ITEM_MEDIA_SCAN_MNEMONIC" ) );
        m_MenuStorageArrayChange.add( m_MenuItemMediaScan );
        m_MenuItemFailoverAlertDelay = createMenuItem( Resource.getString( "MENU_ITEM_FAILOVER_ALERT_DELAY" ) );
        m_MenuItemFailoverAlertDelay.setMnemonic( Resource.getChar( "MENU_ITEM_FAILOVER_ALERT_DELAY_MNEMONIC" ) );
        m_MenuStorageArrayChange.add( m_MenuItemFailoverAlertDelay );
		m_MenuStorageArray.add( new JSeparator() );
		// Set Clock and Redistribute share one separator group.
		m_MenuItemSetClock = createMenuItem( Resource.getString( "MENU_ITEM_SET_CLOCK" ) );
		m_MenuItemSetClock.setMnemonic( Resource.getChar( "MENU_ITEM_SET_CLOCK_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemSetClock );
		m_MenuItemRedistVolumes = createMenuItem( Resource.getString( "MENU_ITEM_REDIST_VOLUMES" ) );
		m_MenuItemRedistVolumes.setMnemonic( Resource.getChar( "MENU_ITEM_REDIST_VOLUMES_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemRedistVolumes );
		m_MenuStorageArray.add( new JSeparator() );
		// The RLS_DIAGNOSTICS key supplies this item's label, and the item stands alone between
		// separators.
		m_MenuRLSData = createMenuItem( Resource.getString( "RLS_DIAGNOSTICS" ) );
		m_MenuRLSData.setMnemonic( Resource.getChar( "RLS_DIAGNOSTICS_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuRLSData );
		m_MenuStorageArray.add( new JSeparator() );
		// Rename sits in its own group just above Exit.
		m_MenuItemRenameSA = createMenuItem( Resource.getString( "MENU_ITEM_RENAME_ARRAY" ) );
		m_MenuItemRenameSA.setMnemonic( Resource.getChar( "MENU_ITEM_RENAME_ARRAY_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemRenameSA );
		m_MenuStorageArray.add( new JSeparator() );
		// Exit is the last entry of the Storage Array menu.
		m_MenuItemExit = createMenuItem( Resource.getString( "MENU_ITEM_EXIT" ) );
		m_MenuItemExit.setMnemonic( Resource.getChar( "MENU_ITEM_EXIT_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemExit );

		// The View menu. Its popup gets no m_RemoveSubmenuListener.
		m_MenuView = createMenu( Resource.getString( "MENU_VIEW" ),  Resource.getChar( "MENU_VIEW_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuView );
		// The two view items, then associated components, each group divided by separators.
		m_MenuItemLogicalPhysical = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_LOGICAL" ) );
		m_MenuItemLogicalPhysical.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_LOGICAL_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemLogicalPhysical );
		m_MenuItemViewMappings = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_MAPPINGS" ) );
		m_MenuItemViewMappings.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_MAPPINGS_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemViewMappings );
		m_MenuView.add( new JSeparator() );
		m_MenuItemAssociatedComponents = createMenuItem( Resource.getString( "MENU_ITEM_ASSOCIATED_COMPONENTS" ) );
		m_MenuItemAssociatedComponents.setMnemonic( Resource.getChar( "MENU_ITEM_ASSOCIATED_COMPONENTS_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemAssociatedComponents );
		m_MenuView.add( new JSeparator() );
		// Find and Find Next form one group.
		m_MenuItemFind = createMenuItem( Resource.getString( "MENU_ITEM_FIND" ) );
		m_MenuItemFind.setMnemonic( Resource.getChar( "MENU_ITEM_FIND_MNEMONIC" ) );
		// Add a keyboard accelerator
		m_MenuItemFind.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F,
				ActionEvent.CTRL_MASK, false ) );
		m_MenuView.add( m_MenuItemFind );
		m_MenuItemFindNext = createMenuItem( Resource.getString( "MENU_ITEM_FIND_NEXT" ) );
		m_MenuItemFindNext.setMnemonic( Resource.getChar( "MENU_ITEM_FIND_NEXT_MNEMONIC" ) );
		// Add a keyboard accelerator
		m_MenuItemFindNext.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0, false ) );
		// Find Next is bound to F3 with no modifier and starts disabled. The accelerator of a
		// disabled item does nothing until the item is enabled.
		m_MenuItemFindNext.setEnabled( false );
		m_MenuView.add( m_MenuItemFindNext );
		m_MenuView.add( new JSeparator() );
		// The Go To submenu's four items are all added disabled.
		m_MenuViewGoto = createMenu( Resource.getString( "MENU_VIEW_GOTO" ) );
		m_MenuViewGoto.setMnemonic( Resource.getChar( "MENU_VIEW_GOTO_MNEMONIC" ) );
		m_MenuView.add( m_MenuViewGoto );
		m_MenuItemViewGotoSnapshotVolume = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_GOTO_SNAPSHOT_VOLUME" ) );
		m_MenuItemViewGotoSnapshotVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_GOTO_SNAPSHOT_VOLUME_MNEMONIC" ) );
		m_MenuViewGoto.add( m_MenuItemViewGotoSnapshotVolume );
		m_MenuItemViewGotoSnapshotVolume.setEnabled( false );
		m_MenuItemViewGotoRepositoryVolume = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_GOTO_REPOSITORY_VOLUME" ) );
		m_MenuItemViewGotoRepositoryVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_GOTO_REPOSITORY_VOLUME_MNEMONIC" ) );
		m_MenuViewGoto.add( m_MenuItemViewGotoRepositoryVolume );
		m_MenuItemViewGotoRepositoryVolume.setEnabled( false );


		// The source and target items follow the same pattern as the snapshot and repository items
		// above: created, added and then disabled.
		m_MenuItemViewGotoSourceVolume = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_GOTO_SOURCE_VOLUME" ) );
		m_MenuItemViewGotoSourceVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_GOTO_SOURCE_VOLUME_MNEMONIC" ) );
		m_MenuViewGoto.add( m_MenuItemViewGotoSourceVolume );
		m_MenuItemViewGotoSourceVolume.setEnabled( false );
		m_MenuItemViewGotoTargetVolume = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_GOTO_TARGET_VOLUME" ) );
		m_MenuItemViewGotoTargetVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_GOTO_TARGET_VOLUME_MNEMONIC" ) );
		m_MenuViewGoto.add( m_MenuItemViewGotoTargetVolume );
		m_MenuItemViewGotoTargetVolume.setEnabled( false );



		m_MenuView.add( new JSeparator() );
		// Distinct from the toolbar's event-log button.
		m_MenuItemViewLog = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_LOG" ) );
		m_MenuItemViewLog.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_LOG_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemViewLog );
		m_MenuView.add( new JSeparator() );
		// Profile is the last entry of View.
		m_MenuItemProfile = createMenuItem( Resource.getString( "MENU_ITEM_PROFILE" ) );
		m_MenuItemProfile.setMnemonic( Resource.getChar( "MENU_ITEM_PROFILE_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemProfile );
		// The Mappings menu, likewise without the popup listener.
		m_MenuMappings = createMenu( Resource.getString( "MENU_MAPPINGS" ), Resource.getChar( "MENU_MAPPINGS_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuMappings );
		// The Define submenu holds host group, host and host port, then a separator, partition,
		// another separator and additional mapping.
		m_MenuDefineMappings = createMenu( Resource.getString( "MENU_DEFINE_MAPPINGS" ) );
		m_MenuDefineMappings.setMnemonic( Resource.getChar( "MENU_DEFINE_MAPPINGS_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuDefineMappings );
		m_MenuItemHostGroup = createMenuItem( Resource.getString( "MENU_ITEM_HOST_GROUP" ) );
		m_MenuItemHostGroup.setMnemonic( Resource.getChar( "MENU_ITEM_HOST_GROUP_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemHostGroup );
		m_MenuItemHost = createMenuItem( Resource.getString( "MENU_ITEM_HOST" ) );
		m_MenuItemHost.setMnemonic( Resource.getChar( "MENU_ITEM_HOST_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemHost );
		m_MenuItemHostPort = createMenuItem( Resource.getString( "MENU_ITEM_HOST_PORT" ) );
		m_MenuItemHostPort.setMnemonic( Resource.getChar( "MENU_ITEM_HOST_PORT_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemHostPort );
		m_MenuDefineMappings.add( new JSeparator() );
		m_MenuItemSANPartition = createMenuItem( Resource.getString( "MENU_ITEM_SAN_PARTITION" ) );
		m_MenuItemSANPartition.setMnemonic( Resource.getChar( "MENU_ITEM_SAN_PARTITION_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemSANPartition );
		m_MenuDefineMappings.add( new JSeparator() );
		m_MenuItemAdditionalMapping = createMenuItem( Resource.getString( "MENU_ITEM_ADDITIONAL_MAPPING" ) );
		m_MenuItemAdditionalMapping.setMnemonic( Resource.getChar( "MENU_ITEM_ADDITIONAL_MAPPING_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemAdditionalMapping );

		// The mappings Change submenu holds change mapping, a separator and port host type.
		m_MenuMappingsChange = createMenu( Resource.getString( "MENU_MAPPINGS_CHANGE" ) );
		m_MenuMappingsChange.setMnemonic( Resource.getChar( "MENU_MAPPINGS_CHANGE_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuMappingsChange );
		m_MenuItemMappingsChangeMapping = createMenuItem( Resource.getString( "MENU_ITEM_CHANGE_MAPPING" ) );
		m_MenuItemMappingsChangeMapping.setMnemonic( Resource.getChar( "MENU_ITEM_CHANGE_MAPPING_MNEMONIC" ) );
		m_MenuMappingsChange.add( m_MenuItemMappingsChangeMapping );
		m_MenuMappingsChange.add( new JSeparator() );
		m_MenuItemMappingsChangeHostType = createMenuItem ( Resource.getString( "MENU_ITEM_PORT_HOST_TYPE" ) );
		m_MenuItemMappingsChangeHostType.setMnemonic( Resource.getChar( "MENU_ITEM_PORT_HOST_TYPE_MNEMONIC" ) );
		m_MenuMappingsChange.add( m_MenuItemMappingsChangeHostType );

		m_MenuMappings.add( new JSeparator() );
		// Move, the two host-port items and the delete/rename pair each form a separator group
		// directly under Mappings.
		m_MenuItemMappingsMove = createMenuItem( Resource.getString( "MENU_ITEM_MOVE" ) );
		m_MenuItemMappingsMove.setMnemonic( Resource.getChar( "MENU_ITEM_MOVE_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemMappingsMove );
		m_MenuMappings.add( new JSeparator() );
		m_MenuItemReplaceHostPort = createMenuItem( Resource.getString( "MENU_ITEM_REPLACE_HOST_PORT" ) );
		m_MenuItemReplaceHostPort.setMnemonic( Resource.getChar( "MENU_ITEM_REPLACE_HOST_PORT_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemReplaceHostPort );
		m_MenuItemShowHostPort = createMenuItem( Resource.getString( "MENU_ITEM_SHOW_HOST_PORT" ) );
		m_MenuItemShowHostPort.setMnemonic( Resource.getChar( "MENU_ITEM_SHOW_HOST_PORT_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemShowHostPort );
		m_MenuMappings.add( new JSeparator() );
		m_MenuItemMappingDelete = createMenuItem( Resource.getString( "MENU_ITEM_MAPPINGS_DELETE" ) );
		m_MenuItemMappingDelete.setMnemonic( Resource.getChar( "MENU_ITEM_MAPPINGS_DELETE_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemMappingDelete );
		m_MenuItemMappingRename = createMenuItem( Resource.getString( "MENU_ITEM_MAPPINGS_RENAME" ) );
		m_MenuItemMappingRename.setMnemonic( Resource.getChar( "MENU_ITEM_MAPPINGS_RENAME_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemMappingRename );

		// The Volume Group menu. Its popup does get m_RemoveSubmenuListener.
		m_MenuVolumeGroup = createMenu( Resource.getString( "MENU_VOLUME_GROUP" ),
										Resource.getChar( "MENU_VOLUME_GROUP_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuVolumeGroup );
		m_MenuVolumeGroup.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		m_MenuItemVGCreateVolume = createMenuItem( Resource.getString( "MENU_ITEM_VOLUME_GROUP_CREATE_VOLUME" ) );
		m_MenuItemVGCreateVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_GROUP_CREATE_VOLUME_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemVGCreateVolume );
		m_MenuVolumeGroup.add( new JSeparator() );
		// Here LOCATE labels a single item. In the Storage Array and Drive menus the same key
		// labels a submenu.
		m_MenuItemLocateVG = createMenuItem( Resource.getString( "LOCATE" ) );
		m_MenuItemLocateVG.setMnemonic( Resource.getChar( "LOCATE_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemLocateVG );
		m_MenuVolumeGroup.add( new JSeparator() );

		// The Change submenu nests two radio submenus: controller ownership and RAID level.
		m_MenuVolumeGroupChange = createMenu( Resource.getString( "MENU_CHANGE_VG" ) );
		m_MenuVolumeGroupChange.setMnemonic( Resource.getChar( "MENU_CHANGE_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuVolumeGroupChange );
		m_MenuChangeOwnership = createMenu( Resource.getString( "MENU_CHANGE_OWNERSHIP" ) );
		m_MenuChangeOwnership.setMnemonic( Resource.getChar( "MENU_CHANGE_OWNERSHIP_MNEMONIC" ) );
		m_MenuVolumeGroupChange.add( m_MenuChangeOwnership );
		m_MenuItemSlotA = createRadioMenuItem( Resource.getString( "MENU_ITEM_SLOTA" ) );
		m_MenuItemSlotA.setMnemonic( Resource.getChar( "MENU_ITEM_SLOTA_MNEMONIC" ) );
		m_MenuChangeOwnership.add( m_MenuItemSlotA );
		m_MenuItemSlotB = createRadioMenuItem( Resource.getString( "MENU_ITEM_SLOTB" ) );
		m_MenuItemSlotB.setMnemonic( Resource.getChar( "MENU_ITEM_SLOTB_MNEMONIC" ) );
		m_MenuChangeOwnership.add( m_MenuItemSlotB );
		// Slot A and Slot B are grouped only after both have been added to their menu; a
		// ButtonGroup can be formed at any time.
		m_ControllerSlot = new ButtonGroup();
		m_ControllerSlot.add( m_MenuItemSlotA );
		m_ControllerSlot.add( m_MenuItemSlotB );
		m_MenuChangeRaidLevel = createMenu( Resource.getString( "MENU_CHANGE_RAID_LEVEL" ) );
		m_MenuChangeRaidLevel.setMnemonic( Resource.getChar( "MENU_CHANGE_RAID_LEVEL_MNEMONIC" ) );
		m_MenuVolumeGroupChange.add( m_MenuChangeRaidLevel );
		m_MenuItemRaid0 = createRadioMenuItem( Resource.getString( "MENU_ITEM_RAID0" ) );
		m_MenuItemRaid0.setMnemonic( Resource.getChar( "MENU_ITEM_RAID0_MNEMONIC" ) );
		m_MenuChangeRaidLevel.add( m_MenuItemRaid0 );
		m_MenuItemRaid1 = createRadioMenuItem( Resource.getString( "MENU_ITEM_RAID1" ) );
		m_MenuItemRaid1.setMnemonic( Resource.getChar( "MENU_ITEM_RAID1_MNEMONIC" ) );
		m_MenuChangeRaidLevel.add( m_MenuItemRaid1 );
		m_MenuItemRaid3 = createRadioMenuItem( Resource.getString( "MENU_ITEM_RAID3" ) );
		m_MenuItemRaid3.setMnemonic( Resource.getChar( "MENU_ITEM_RAID3_MNEMONIC" ) );
		m_MenuChangeRaidLevel.add( m_MenuItemRaid3 );
		m_MenuItemRaid5 = createRadioMenuItem( Resource.getString( "MENU_ITEM_RAID5" ) );
		m_MenuItemRaid5.setMnemonic( Resource.getChar( "MENU_ITEM_RAID5_MNEMONIC" ) );
		m_MenuChangeRaidLevel.add( m_MenuItemRaid5 );
		// Only four levels are offered, RAID 0, 1, 3 and 5. Selecting one deselects the others.
		m_RaidLevelGroup = new ButtonGroup();
		m_RaidLevelGroup.add( m_MenuItemRaid0 );
		m_RaidLevelGroup.add( m_MenuItemRaid1 );
		m_RaidLevelGroup.add( m_MenuItemRaid3 );
		m_RaidLevelGroup.add( m_MenuItemRaid5 );
		m_MenuVolumeGroup.add( new JSeparator() );
		// Add free capacity and defragment share one group.
		m_MenuItemAddFreeCap = createMenuItem( Resource.getString( "MENU_ITEM_ADD_FREE_CAP" ) );
		m_MenuItemAddFreeCap.setMnemonic( Resource.getChar( "MENU_ITEM_ADD_FREE_CAP_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemAddFreeCap );
		m_MenuItemDefragment = createMenuItem( Resource.getString( "MENU_ITEM_DEFRAGMENT" ) );
		m_MenuItemDefragment.setMnemonic( Resource.getChar( "MENU_ITEM_DEFRAGMENT_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemDefragment );
		m_MenuVolumeGroup.add( new JSeparator() );
		// The Place submenu holds the online and offline items.
		m_MenuVolumeGroupPlace = createMenu( Resource.getString( "MENU_PLACE_VG" ) );
		m_MenuVolumeGroupPlace.setMnemonic( Resource.getChar( "MENU_PLACE_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuVolumeGroupPlace );
		m_MenuItemOnlineVG = createMenuItem( Resource.getString( "MENU_ITEM_ONLINE_VG" ) );
		m_MenuItemOnlineVG.setMnemonic( Resource.getChar( "MENU_ITEM_ONLINE_VG_MNEMONIC" ) );
		m_MenuVolumeGroupPlace.add( m_MenuItemOnlineVG );
		m_MenuItemOfflineVG = createMenuItem( Resource.getString( "MENU_ITEM_OFFLINE_VG" ) );
		m_MenuItemOfflineVG.setMnemonic( Resource.getChar( "MENU_ITEM_OFFLINE_VG_MNEMONIC" ) );
		m_MenuVolumeGroupPlace.add( m_MenuItemOfflineVG );
		m_MenuVolumeGroup.add( new JSeparator() );
		// Initialize, revive and redundancy form one group. Delete follows alone as the last
		// entry.
		m_MenuItemInitVG = createMenuItem( Resource.getString( "MENU_ITEM_INIT_VG" ) );
		m_MenuItemInitVG.setMnemonic( Resource.getChar( "MENU_ITEM_INIT_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemInitVG );
		m_MenuItemReviveVG = createMenuItem( Resource.getString( "MENU_ITEM_REVIVE_VG" ) );
		m_MenuItemReviveVG.setMnemonic( Resource.getChar( "MENU_ITEM_REVIVE_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemReviveVG );
		m_MenuItemRedundancyVG = createMenuItem( Resource.getString( "MENU_ITEM_REDUNDANCY_VG" ) );
		m_MenuItemRedundancyVG.setMnemonic( Resource.getChar( "MENU_ITEM_REDUNDANCY_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemRedundancyVG );
		m_MenuVolumeGroup.add( new JSeparator() );
		m_MenuItemDeleteVG = createMenuItem( Resource.getString( "MENU_ITEM_DELETE_VG" ) );
		m_MenuItemDeleteVG.setMnemonic( Resource.getChar( "MENU_ITEM_DELETE_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemDeleteVG );

		// The Volume menu, with the popup listener.
		m_MenuVolume = createMenu( Resource.getString( "MENU_VOLUME" ), Resource.getChar( "MENU_VOLUME_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuVolume );
		m_MenuVolume.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		m_MenuItemCreateVol = createMenuItem( Resource.getString( "MENU_ITEM_VOLUME_CREATE" ) );
		m_MenuItemCreateVol.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_CREATE_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemCreateVol );
		m_MenuVolume.add( new JSeparator() );
		m_MenuVolumeChange = createMenu( Resource.getString( "MENU_VOLUME_CHANGE" ) );
		m_MenuVolumeChange.setMnemonic( Resource.getChar( "MENU_VOLUME_CHANGE_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuVolumeChange );

		// Volume › Change holds priority, cache settings and media scan, then a separator, the
		// ownership submenu, another separator and the segment-size submenu.
		m_MenuItemVolChangeModifyPriority = createMenuItem( Resource.getString( "MENU_ITEM_MODIFY_PRIORITY" ) );
		m_MenuItemVolChangeModifyPriority.setMnemonic( Resource.getChar( "MENU_ITEM_MODIFY_PRIORITY_MNEMONIC" ) );
		m_MenuVolumeChange.add( m_MenuItemVolChangeModifyPriority );
		m_MenuItemVolChangeCacheSettings = createMenuItem( Resource.getString( "MENU_ITEM_CACHE_SETTINGS" ) );
		m_MenuItemVolChangeCacheSettings.setMnemonic( Resource.getChar( "MENU_ITEM_CACHE_SETTINGS_MNEMONIC" ) );
		m_MenuVolumeChange.add( m_MenuItemVolChangeCacheSettings );
		m_MenuItemVolChangeMediaScan = createMenuItem( Resource.getString( "MENU_ITEM_MEDIA_SCAN" ) );
		m_MenuItemVolChangeMediaScan.setMnemonic( Resource.getChar( "MENU_ITEM_MEDIA_SCAN_MNEMONIC" ) );
		m_MenuVolumeChange.add( m_MenuItemVolChangeMediaScan );
		m_MenuVolumeChange.add( new JSeparator() );
		// The ownership submenu is created and filled before it is attached. It still lands after
		// the separator added just above it, because attachment order sets position.
		m_MenuVolChangeOwnership = createMenu( Resource.getString( "MENU_CHANGE_OWNERSHIP" ) );
		m_MenuVolChangeOwnership.setMnemonic( Resource.getChar( "MENU_CHANGE_OWNERSHIP_MNEMONIC" ) );

		m_MenuVolItemSlotA = createRadioMenuItem( Resource.getString( "MENU_ITEM_SLOTA" ) );
		m_MenuVolItemSlotA.setMnemonic( Resource.getChar( "MENU_ITEM_SLOTA_MNEMONIC" ) );
		m_MenuVolChangeOwnership.add( m_MenuVolItemSlotA );
		m_MenuVolItemSlotB = createRadioMenuItem( Resource.getString( "MENU_ITEM_SLOTB" ) );
		m_MenuVolItemSlotB.setMnemonic( Resource.getChar( "MENU_ITEM_SLOTB_MNEMONIC" ) );
		m_MenuVolChangeOwnership.add( m_MenuVolItemSlotB );
		// A group separate from m_ControllerSlot, so volume and volume-group ownership choices
		// never deselect each other.
		m_VolControllerSlot = new ButtonGroup();
		m_VolControllerSlot.add( m_MenuVolItemSlotA );
		m_VolControllerSlot.add( m_MenuVolItemSlotB );
		m_MenuVolumeChange.add( m_MenuVolChangeOwnership );

		m_MenuVolumeChange.add( new JSeparator() );
		// The segment-size submenu is attached with no items in this constructor.
		m_MenuSegmentSize = createMenu( Resource.getString( "MENU_SEGMENT_SIZE" ) );
		m_MenuSegmentSize.setMnemonic( Resource.getChar( "MENU_SEGMENT_SIZE_MNEMONIC" ) );
		m_MenuVolumeChange.add( m_MenuSegmentSize );
		m_MenuVolume.add( new JSeparator() );
		// Increase capacity, format, and the delete/rename pair each form a separator group.
		m_MenuItemIncreaseCapVol = createMenuItem( Resource.getString( "MENU_ITEM_INCREASE_CAP_VOL" ) );
		m_MenuItemIncreaseCapVol.setMnemonic( Resource.getChar( "MENU_ITEM_INCREASE_CAP_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemIncreaseCapVol );
		m_MenuVolume.add( new JSeparator() );
		m_MenuItemFormatVol = createMenuItem( Resource.getString( "MENU_ITEM_FORMAT_VOL" ) );
		m_MenuItemFormatVol.setMnemonic( Resource.getChar( "MENU_ITEM_FORMAT_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemFormatVol );
		m_MenuVolume.add( new JSeparator() );
		m_MenuItemDeleteVol = createMenuItem( Resource.getString( "MENU_ITEM_DELETE_VOL" ) );
		m_MenuItemDeleteVol.setMnemonic( Resource.getChar( "MENU_ITEM_DELETE_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemDeleteVol );
		m_MenuItemRenameVol = createMenuItem( Resource.getString( "MENU_ITEM_RENAME_VOL" ) );
		m_MenuItemRenameVol.setMnemonic( Resource.getChar( "MENU_ITEM_RENAME_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemRenameVol );
		m_MenuVolume.add( new JSeparator() );
		// Built with createMenu, so this field holds a submenu. It contains the create item, a
		// separator and the copy-manager item.
		m_MenuItemCopyVol = createMenu( Resource.getString( "MENU_ITEM_VOLUME_COPY" ) );
		m_MenuItemCopyVol.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_COPY_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemCopyVol );
		m_MenuItemCopyVolCreate = createMenuItem( Resource.getString( "MENU_ITEM_VOLUME_COPY_CREATE" ) );
		m_MenuItemCopyVolCreate.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_COPY_CREATE_MNEMONIC" ) );
		m_MenuItemCopyVol.add( m_MenuItemCopyVolCreate );
		m_MenuItemCopyVol.add( new JSeparator() );

		m_MenuItemCopyVolCopyManager = createMenuItem( Resource.getString( "MENU_ITEM_VOLUME_COPY_COPY_MANAGER" ));
		m_MenuItemCopyVolCopyManager.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_COPY_COPY_MANAGER_MNEMONIC" ));
		m_MenuItemCopyVol.add( m_MenuItemCopyVolCopyManager );


		//add remote-mirroring
		m_MenuRemoteMirroring = createMenu ( Resource.getString ( "MENU_REMOTE_MIRRORING" ) );
		// Follows the copy submenu with no separator. It holds create, a Change submenu (to
		// primary, to secondary, sync priority) and remove relationship, in that order.
		m_MenuRemoteMirroring.setMnemonic( Resource.getChar( "MENU_REMOTE_MIRRORING_MNEMONIC" ));
		m_MenuVolume.add ( m_MenuRemoteMirroring );
		m_MenuItemRMCreate = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CREATE" ) );
		m_MenuItemRMCreate.setMnemonic ( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CREATE_MNEMONIC" ) );
		m_MenuRemoteMirroring.add( m_MenuItemRMCreate );

		m_MenuRMChange = createMenu ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE" ) );
		m_MenuRMChange.setMnemonic ( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_MNEMONIC" ) );
		m_MenuRemoteMirroring.add ( m_MenuRMChange );

		m_MenuItemRMChangeModeToPrimary = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_PRIMARY" ) );
		m_MenuItemRMChangeModeToPrimary.setMnemonic( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_PRIMARY_MNEMONIC" ));
		m_MenuRMChange.add ( m_MenuItemRMChangeModeToPrimary );

		m_MenuItemRMChangeModeToSecondary = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_SECONDARY" ));
		m_MenuItemRMChangeModeToSecondary.setMnemonic( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_SECONDARY_MNEMONIC" ));
		m_MenuRMChange.add ( m_MenuItemRMChangeModeToSecondary );

		m_MenuItemRMChangeSyncPriority = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_SYNC_PRIORITY" ));
		m_MenuItemRMChangeSyncPriority.setMnemonic( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_SYNC_PRIORITY_MNEMONIC" ));
		m_MenuRMChange.add ( m_MenuItemRMChangeSyncPriority );

		m_MenuItemRMRemoveMirrorRelationship = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_REMOVE_MIRROR_RELATIONSHIP" ) );
		m_MenuItemRMRemoveMirrorRelationship.setMnemonic( Resource.getChar( "MENU_ITEM_REMOTE_MIRRORING_REMOVE_MIRROR_RELATIONSHIP_MNEMONIC" ));
		m_MenuRemoteMirroring.add ( m_MenuItemRMRemoveMirrorRelationship );

		// The snapshot submenu holds create, disable and re-create.
		m_MenuVolumeSnapshot = createMenu( Resource.getString( "MENU_SNAPSHOT" ) );
		m_MenuVolumeSnapshot.setMnemonic( Resource.getChar( "MENU_SNAPSHOT_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuVolumeSnapshot );
		m_MenuItemCreateSnapshot = createMenuItem( Resource.getString( "MENU_ITEM_CREATE_SNAPSHOT" ) );
		m_MenuItemCreateSnapshot.setMnemonic( Resource.getChar( "MENU_ITEM_CREATE_SNAPSHOT_MNEMONIC" ) );
		m_MenuVolumeSnapshot.add( m_MenuItemCreateSnapshot );
		m_MenuItemDisableSnapshot = createMenuItem( Resource.getString( "MENU_ITEM_DISABLE_SNAPSHOT" ) );
		m_MenuItemDisableSnapshot.setMnemonic( Resource.getChar( "MENU_ITEM_DISABLE_SNAPSHOT_MNEMONIC" ) );
		m_MenuVolumeSnapshot.add( m_MenuItemDisableSnapshot );
		m_MenuItemReCreateSnapshot = createMenuItem( Resource.getString( "MENU_ITEM_RECREATE_SNAPSHOT" ) );
		m_MenuItemReCreateSnapshot.setMnemonic( Resource.getChar( "MENU_ITEM_RECREATE_SNAPSHOT_MNEMONIC" ) );
		m_MenuVolumeSnapshot.add( m_MenuItemReCreateSnapshot );
		m_MenuVolume.add( new JSeparator() );
		// Volume properties is the last entry of the Volume menu.
		m_MenuItemPropertiesVol = createMenuItem( Resource.getString( "MENU_ITEM_PROPERTIES_VOL" ) );
		m_MenuItemPropertiesVol.setMnemonic( Resource.getChar( "MENU_ITEM_PROPERTIES_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemPropertiesVol );

		// The Controller menu, with the popup listener.
		m_MenuController = createMenu( Resource.getString( "MENU_CONTROLLER" ),
									   Resource.getChar( "MENU_CONTROLLER_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuController );
		m_MenuController.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		// The Place submenu holds the online and offline controller items.
		m_MenuControllerPlace = createMenu( Resource.getString( "MENU_CONTROLLER_PLACE" ) );
		m_MenuControllerPlace.setMnemonic( Resource.getChar( "MENU_CONTROLLER_PLACE_MNEMONIC" ) );
		m_MenuController.add( m_MenuControllerPlace );
		m_MenuItemOnlineCtrl = createMenuItem( Resource.getString( "MENU_ITEM_ONLINE_CTRL" ) );
		m_MenuItemOnlineCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_ONLINE_CTRL_MNEMONIC" ) );
		m_MenuControllerPlace.add( m_MenuItemOnlineCtrl );
		m_MenuItemOfflineCtrl = createMenuItem( Resource.getString( "MENU_ITEM_OFFLINE_CTRL" ) );
		m_MenuItemOfflineCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_OFFLINE_CTRL_MNEMONIC" ) );
		m_MenuControllerPlace.add( m_MenuItemOfflineCtrl );
		m_MenuController.add( new JSeparator() );

		m_MenuControllerState = createMenu( Resource.getString( "MENU_CONTROLLER_STATE" ) );
		m_MenuControllerState.setMnemonic( Resource.getChar( "MENU_CONTROLLER_STATE_MNEMONIC" ) );
		m_MenuController.add( m_MenuControllerState );

		// Unquiesce and quiesce are radio items in the State submenu. They are grouped only after
		// both have been added.
		m_MenuItemUnQuiesceCtrl = createRadioMenuItem ( Resource.getString( "MENU_ITEM_UNQUIESCE_CTRL" ) );
		m_MenuItemUnQuiesceCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_UNQUIESCE_CTRL_MNEMONIC" ) );
		m_MenuControllerState.add( m_MenuItemUnQuiesceCtrl );

		m_MenuItemQuiesceCtrl = createRadioMenuItem ( Resource.getString( "MENU_ITEM_QUIESCE_CTRL" ) );
		m_MenuItemQuiesceCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_QUIESCE_CTRL_MNEMONIC" ) );
		m_MenuControllerState.add( m_MenuItemQuiesceCtrl );

		m_MenuController.add( new JSeparator() );

		// Selecting one data-transfer state deselects the other.
		m_ControllerDataTransModeGroup = new ButtonGroup();
		m_ControllerDataTransModeGroup.add ( m_MenuItemUnQuiesceCtrl );
		m_ControllerDataTransModeGroup.add ( m_MenuItemQuiesceCtrl );

		// The controller Change submenu holds active, a separator, loop ID and network
		// configuration.
		m_MenuControllerChange = createMenu( Resource.getString( "MENU_CONTROLLER_CHANGE" ) );
		m_MenuControllerChange.setMnemonic( Resource.getChar( "MENU_CONTROLLER_CHANGE_MNEMONIC" ) );
		m_MenuController.add( m_MenuControllerChange );
		m_MenuItemActive = createMenuItem( Resource.getString( "MENU_ITEM_ACTIVE" ) );
		m_MenuItemActive.setMnemonic( Resource.getChar( "MENU_ITEM_ACTIVE_MNEMONIC" ) );
		m_MenuControllerChange.add( m_MenuItemActive );
		// These two adjacent separators go to different menus. The first ends the Change group in
		// the Controller menu, and the second sits inside Change after the active item.
		m_MenuController.add( new JSeparator() );
		m_MenuControllerChange.add( new JSeparator() );
		m_MenuItemControllerLoopID = createMenuItem( Resource.getString( "MENU_CONTROLLER_LOOPID" ) );
		m_MenuItemControllerLoopID.setMnemonic( Resource.getChar( "MENU_CONTROLLER_LOOPID_MNEMONIC" ) );
		m_MenuControllerChange.add( m_MenuItemControllerLoopID );
		m_MenuItemNetworkConfigCtlr = createMenuItem( Resource.getString( "MENU_CONTROLLER_NET_CONFIG" ) );
		m_MenuItemNetworkConfigCtlr.setMnemonic( Resource.getChar( "MENU_CONTROLLER_NET_CONFIG_MNEMONIC" ) );
		m_MenuControllerChange.add( m_MenuItemNetworkConfigCtlr );

		// Run diagnostics sits directly in the Controller menu, between separators.
		m_MenuItemRunDiagCtrl = createMenuItem( Resource.getString( "MENU_ITEM_RUN_DIAGNOSTICS_CTRL" ) );
		m_MenuItemRunDiagCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_RUN_DIAGNOSTICS_CTRL_MNEMONIC" ) );
		m_MenuController.add( m_MenuItemRunDiagCtrl );
		m_MenuController.add( new JSeparator() );
		// Properties is the last entry of the Controller menu.
		m_MenuItemPropertiesCtrl = createMenuItem( Resource.getString( "MENU_ITEM_PROPERTIES_CTRL" ) );
		m_MenuItemPropertiesCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_PROPERTIES_CTRL_MNEMONIC" ) );
		m_MenuController.add( m_MenuItemPropertiesCtrl );
		// The Drive menu, the fifth to get the popup listener.
		m_MenuDrive = createMenu( Resource.getString( "MENU_DRIVE" ), Resource.getChar( "MENU_DRIVE_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuDrive );
		m_MenuDrive.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		// The drive Locate submenu holds the drive and drive-tray items.
		m_MenuDriveLocate = createMenu( Resource.getString( "LOCATE" ) );
		m_MenuDriveLocate.setMnemonic( Resource.getChar( "LOCATE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuDriveLocate );
		m_MenuItemLocateDrive = createMenuItem( Resource.getString( "MENU_ITEM_LOCATE_DRIVE" ) );
		m_MenuItemLocateDrive.setMnemonic( Resource.getChar( "MENU_ITEM_LOCATE_DRIVE_MNEMONIC" ) );
		m_MenuDriveLocate.add( m_MenuItemLocateDrive );
		m_MenuItemLocateDriveTray = createMenuItem( Resource.getString( "MENU_ITEM_LOCATE_DRIVE_TRAY" ) );
		m_MenuItemLocateDriveTray.setMnemonic( Resource.getChar( "MENU_ITEM_LOCATE_DRIVE_TRAY_MNEMONIC" ) );
		m_MenuDriveLocate.add( m_MenuItemLocateDriveTray );
		m_MenuDrive.add( new JSeparator() );
		// The hot-spare submenu holds set and unset.
		m_MenuDriveHotSpare = createMenu( Resource.getString( "MENU_DRIVE_HOT_SPARE" ) );
		m_MenuDriveHotSpare.setMnemonic( Resource.getChar( "MENU_DRIVE_HOT_SPARE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuDriveHotSpare );
		m_MenuItemSetSpareDrive = createMenuItem( Resource.getString( "MENU_ITEM_SET_SPARE_DRIVE" ) );
		m_MenuItemSetSpareDrive.setMnemonic( Resource.getChar( "MENU_ITEM_SET_SPARE_DRIVE_MNEMONIC" ) );
		m_MenuDriveHotSpare.add( m_MenuItemSetSpareDrive );
		m_MenuItemUnsetSpareDrive = createMenuItem( Resource.getString( "MENU_ITEM_UNSET_SPARE_DRIVE" ) );
		m_MenuItemUnsetSpareDrive.setMnemonic( Resource.getChar( "MENU_ITEM_UNSET_SPARE_DRIVE_MNEMONIC" ) );
		m_MenuDriveHotSpare.add( m_MenuItemUnsetSpareDrive );
		m_MenuDrive.add( new JSeparator() );
		// Fail, revive, reconstruct and initialize form one group before properties.
		m_MenuItemFailDrive = createMenuItem( Resource.getString( "MENU_ITEM_FAIL_DRIVE" ) );
		m_MenuItemFailDrive.setMnemonic( Resource.getChar( "MENU_ITEM_FAIL_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemFailDrive );
		m_MenuItemReviveDrive = createMenuItem( Resource.getString( "MENU_ITEM_REVIVE_DRIVE" ) );
		m_MenuItemReviveDrive.setMnemonic( Resource.getChar( "MENU_ITEM_REVIVE_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemReviveDrive );
		m_MenuItemReconstructDrive = createMenuItem( Resource.getString( "MENU_ITEM_RECONSTRUCT_DRIVE" ) );
		m_MenuItemReconstructDrive.setMnemonic( Resource.getChar( "MENU_ITEM_RECONSTRUCT_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemReconstructDrive );
		m_MenuItemInitializeDrive  = createMenuItem( Resource.getString( "MENU_ITEM_INIT_DRIVE" ) );
		m_MenuItemInitializeDrive.setMnemonic( Resource.getChar( "MENU_ITEM_INIT_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemInitializeDrive );
		m_MenuDrive.add( new JSeparator() );
		m_MenuItemPropertiesDrive = createMenuItem( Resource.getString( "MENU_ITEM_PROPERTIES_DRIVE" ) );
		m_MenuItemPropertiesDrive.setMnemonic( Resource.getChar( "MENU_ITEM_PROPERTIES_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemPropertiesDrive );

		// Built with plain constructors, not createMenu or createMenuItem, so nothing those
		// helpers do is applied here. The constructor attaches no listener to any item in this
		// menu.
		m_MenuAdvanced = new NoFocusJMenu(Resource.getString("MENU_DIAGNOSTICS"));
		m_MenuAdvanced.setMnemonic(Resource.getChar("MENU_DIAGNOSTICS_MNEUMONIC"));
		// A plain JMenu, not a NoFocusJMenu. It reuses the download label key of the Storage Array
		// download submenu.
		m_MenuAdvancedDownload = new JMenu(Resource.getString("MENU_DOWNLOAD"));
		m_MenuAdvancedDownload.setMnemonic(Resource.getChar("MENU_DOWNLOAD_MNEMONIC"));

		// Three download items: drives, drive mode pages and ESMs.
		m_MenuItemDriveDownload = new JMenuItem( Resource.getString("MENU_ITEM_DOWNLOAD_DRIVES") );
		m_MenuItemDriveDownload.setMnemonic(Resource.getChar("MENU_ITEM_DOWNLOAD_DRIVES_MNEMONIC"));
		m_MenuItemDriveModePage = new JMenuItem( Resource.getString("MENU_ITEM_DOWNLOAD_DRIVE_MODE_PAGES") );
		m_MenuItemDriveModePage.setMnemonic(Resource.getChar("MENU_ITEM_DOWNLOAD_DRIVE_MODE_PAGES_MNEMONIC"));
		m_MenuItemESMDownload = new JMenuItem( Resource.getString("MENU_ITEM_DOWNLOAD_ESMS") );
		m_MenuItemESMDownload.setMnemonic(Resource.getChar("MENU_ITEM_DOWNLOAD_ESMS_MNEMONIC"));
		m_MenuAdvancedDownload.add(m_MenuItemDriveDownload);
		m_MenuAdvancedDownload.add(m_MenuItemDriveModePage);
		m_MenuAdvancedDownload.add(m_MenuItemESMDownload);
		m_MenuAdvanced.add(m_MenuAdvancedDownload);

		// State capture, controller reset and persistent reservations sit directly in the
		// diagnostics menu after the download submenu.
		m_MenuItemStateCapture = new JMenuItem( Resource.getString("MENU_ITEM_STATE_CAPTURE") );
		m_MenuItemStateCapture.setMnemonic( Resource.getChar("MENU_ITEM_STATE_CAPTURE_MNEMONIC") );
		m_MenuAdvanced.add( m_MenuItemStateCapture );

		m_MenuItemCtlReset = new JMenuItem( Resource.getString("MENU_ITEM_RESET_CONTROLLER") );
		m_MenuItemCtlReset.setMnemonic( Resource.getChar("MENU_ITEM_RESET_CONTROLLER_MNEMONIC") );
		m_MenuAdvanced.add( m_MenuItemCtlReset );

		m_MenuItemPersistentReservations = new JMenuItem( Resource.getString("MENU_ITEM_PERSISTENT_RESERVATIONS") );
		m_MenuItemPersistentReservations.setMnemonic( Resource.getChar("MENU_ITEM_PERSISTENT_RESERVATIONS_MNEMONIC") );
		m_MenuAdvanced.add( m_MenuItemPersistentReservations );

		// Goes onto the bar now. Help is built next but appended only at the end of the
		// constructor.
		m_JMenuBar.add( m_MenuAdvanced );


		// Help holds contents, recovery procedures and about, each separated.
		m_MenuHelp = createMenu( Resource.getString( "MENU_HELP" ),  Resource.getChar( "MENU_HELP_MNEMONIC" ) );
		m_MenuItemContents = createMenuItem( Resource.getString( "MENU_ITEM_CONTENTS" ) );
		m_MenuItemContents.setMnemonic( Resource.getChar( "MENU_ITEM_CONTENTS_MNEMONIC" ) );
		m_MenuHelp.add( m_MenuItemContents );
		m_MenuHelp.addSeparator();
		m_MenuItemRecoveryProcedures = createMenuItem( Resource.getString( "MENU_ITEM_REC_PROCS" ) );
		m_MenuItemRecoveryProcedures.setMnemonic( Resource.getChar( "MENU_ITEM_REC_PROCS_MNEMONIC" ) );
		m_MenuHelp.add( m_MenuItemRecoveryProcedures );
		m_MenuHelp.addSeparator();
		m_MenuItemAbout = createMenuItem( Resource.getString( "MENU_ITEM_ABOUT" ) );
		m_MenuItemAbout.setMnemonic( Resource.getChar( "MENU_ITEM_ABOUT_MNEMONIC" ) );
		m_MenuHelp.add( m_MenuItemAbout );

		// Associate help ID with frame that displays help
		if ( m_MainHelpBroker != null )
		{
        	DefaultHelpBroker helpBroker = (DefaultHelpBroker)m_MainHelpBroker;
			// Clicking each item shows its help ID; enableHelpOnButton accepts menu items because
			// they are AbstractButtons. Without a broker these two items get no help action here.
			helpBroker.enableHelpOnButton( m_MenuItemRecoveryProcedures, "rec_procedures", null );
			helpBroker.enableHelpOnButton( m_MenuItemContents, "use_help_SAM", null );
		}

		// Installs the bar, which now holds every menu except Help. connectCompanyLogo runs after
		// it is installed.
		setJMenuBar( m_JMenuBar );
		connectCompanyLogo();

		// Create a toolbar
		m_ToolBar = new JToolBar();
		// The toolbar cannot be dragged off. The empty border is 4 pixels top and bottom and 1
		// pixel left and right.
		m_ToolBar.setFloatable( false );
		m_ToolBar.setBorder( new EmptyBorder( 4, 1, 4, 1 ) );
		m_ButtonCreateVolume = new JButton();
		// Container.add returns the component it was given, so the cast and reassignment keep the
		// same button in the field. The same pattern repeats for each button below.
		m_ButtonCreateVolume = (JButton)m_ToolBar.add( m_ButtonCreateVolume );
		initializeButton( m_ButtonCreateVolume,
						  SamResource.getGlobalIcon("ICON_VOLUME_CREATE"),
						  Resource.getString( "BUTTON_CREATE_VOLUME_TOOLTIP" ) );
		// Every toolbar button is followed by a separator except the last.
		m_ToolBar.addSeparator();
		m_ButtonEventLog = new JButton();
		m_ButtonEventLog = (JButton)m_ToolBar.add( m_ButtonEventLog );
		initializeButton( m_ButtonEventLog,
						  SamResource.getGlobalIcon("ICON_VIEW_EVENT_LOG"),
						  Resource.getString( "BUTTON_EVENT_LOG_TOOLTIP" ) );
		m_ToolBar.addSeparator();
		m_ButtonPerfMon = new JButton();
		m_ButtonPerfMon = (JButton)m_ToolBar.add( m_ButtonPerfMon );
		initializeButton( m_ButtonPerfMon,
						  SamResource.getGlobalIcon("ICON_PERFORMANCE_MONITOR"),
						  Resource.getString( "BUTTON_PERF_MONITOR_TOOLTIP" ) );
		m_ToolBar.addSeparator();
		// The recovery button receives both of its state icons in its constructor, and
		// initializeButton is given null in place of an icon.
		m_ButtonRecover = new TwoStateAnimatedButton ( this,
													   SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL"),
													   SamResource.getGlobalIcon("ICON_RECOVERY_GURU_NEEDS_ATTENTION") );
		m_ButtonRecover = (TwoStateAnimatedButton)m_ToolBar.add( m_ButtonRecover );
		initializeButton( m_ButtonRecover,
						  null,
						  Resource.getString( "BUTTON_RECOVERY_GURU_TOOLTIP" ) );
		m_ToolBar.addSeparator();
		m_ButtonFind = new JButton();
		m_ButtonFind = (JButton)m_ToolBar.add( m_ButtonFind );
		initializeButton( m_ButtonFind,
						  SamResource.getGlobalIcon("ICON_FIND"),
						  Resource.getString( "BUTTON_FIND_TOOLTIP" ) );
		// Glue after the last button takes up spare width, keeping the buttons packed to the left.
		m_ToolBar.add( Box.createHorizontalGlue() );
		getContentPane().add( m_ToolBar, BorderLayout.NORTH );

		// The view gets this frame and the facade. Registering the frame as its selection and
		// launch-popup listener routes the view's events back to this frame's handlers.
		m_ConfigurationView = new ConfigurationView( this, m_StorageArrayFacade);
		m_ConfigExecutor = m_ConfigurationView.getConfigExecutor();
		m_ConfigurationView.addSelectionListener( this );
		m_ConfigurationView.addLaunchPopupListener(this);
		// Removes the view's border.
		m_ConfigurationView.setBorder( BorderFactory.createEmptyBorder() );
		// BorderLayout with no gaps: the tab pane is added at its centre, and the status strip
		// ends up at its south edge.
		m_MiddlePanel = new JPanel();
		m_MiddlePanel.setLayout( new BorderLayout( 0, 0 ) );
		// Container.add(String, Component) hands "Center" to BorderLayout as the constraint, the
		// same as BorderLayout.CENTER.
		getContentPane().add( "Center", m_MiddlePanel );
		// A bold copy of the panel's default font at the same size. For example, a 12-point plain
		// font gives a 12-point bold one.
		Font tabPaneFont = new Font( m_MiddlePanel.getFont().getName(), Font.BOLD,
									 m_MiddlePanel.getFont().getSize() );
		m_TabPane.setFont( tabPaneFont );
		// Registered before the first tab is added. In Swing, adding the first tab selects index 0
		// and fires a change event, so this frame's stateChanged runs once during construction
		// while m_MappingView is still null.
		m_TabPane.addChangeListener(this);
		// The configuration view becomes tab 0, with its own icon and tooltip.
		m_TabPane.addTab( Resource.getString( "LABEL_LOGICAL_PHYSICAL" ),
						  Resource.getIcon( getClass(), "ICON_CONFIG_VIEW_TAB" ),
						  m_ConfigurationView,
						  Resource.getString( "LOGICAL_PHYSICAL_TAB_TOOLTIP" ) );
		// Gets the help broker, which is null if help loading failed. The final 1 is passed
		// unchanged.
		m_MappingView = new MappingView( m_StorageArrayFacade, this, m_MainHelpBroker, 1 );

		// The mapping view is wired like the configuration view: its executor is read, and this
		// frame becomes its selection and launch-popup listener.
		m_MappingExecutor = m_MappingView.getMappingExecutor();
		m_MappingView.addSelectionListener( this );
		m_MappingView.addLaunchPopupListener( this );
		m_MappingView.setBorder( BorderFactory.createEmptyBorder() );
		// The tab pane goes into the middle panel before the mapping tab exists; tabs can still be
		// added afterwards.
		m_MiddlePanel.add( "Center", m_TabPane );


		m_MappingView.setBorder( BorderFactory.createEmptyBorder() );
		// The mapping view becomes tab 1.
		m_TabPane.addTab( Resource.getString( "LABEL_MAPPINGS" ),
						  Resource.getIcon( getClass(), "ICON_MAPPING_VIEW_TAB" ), m_MappingView,
						  Resource.getString( "MAPPINGS_TAB_TOOLTIP" ) );
		// A horizontal strip with a lowered bevel. Each of the four labels is preceded by a
		// 4-pixel strut.
		m_StatusPanel.setLayout( new BoxLayout( m_StatusPanel, BoxLayout.X_AXIS ) );
		m_StatusPanel.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
		m_StatusPanel.add( Box.createHorizontalStrut( 4 ) );
		// The labels start empty. configureStatusPanel is called only after all four have been
		// assigned.
		m_StorPartLicenseLabel = new WorkaroundJLabel();
		m_StatusPanel.add( m_StorPartLicenseLabel );
		m_SnapshotLicenseLabel = new WorkaroundJLabel();
		m_StatusPanel.add( Box.createHorizontalStrut( 4 ) );
		m_StatusPanel.add( m_SnapshotLicenseLabel );
		m_VolumeCopyLicenseLabel = new WorkaroundJLabel();
		m_StatusPanel.add( Box.createHorizontalStrut( 4 ) );
		m_StatusPanel.add( m_VolumeCopyLicenseLabel );
		m_RemoteMirroringLicenseLabel = new WorkaroundJLabel();
		m_StatusPanel.add( Box.createHorizontalStrut( 4 ) );
		m_StatusPanel.add( m_RemoteMirroringLicenseLabel );
		// The 20-pixel vertical strut gives the strip a minimum height even while the labels are
		// empty. The glue takes the leftover width, so the labels stay at the left.
		m_StatusPanel.add( Box.createVerticalStrut( 20 ) );
		m_StatusPanel.add( Box.createHorizontalGlue() );
		// Must run after the four label fields are assigned, since it runs after them and can
		// reach them.
		configureStatusPanel();
		// A Swing component can have only one parent. The add on the next line moves the strip out
		// of the content pane's SOUTH slot into m_MiddlePanel, so it ends up below the tab pane.
		getContentPane().add( m_StatusPanel, BorderLayout.SOUTH );
		m_MiddlePanel.add( "South", m_StatusPanel );

		// Two untitled menus, each holding one create-volume item. They are built here but never
		// put on the menu bar.
		m_FreeCapacityPopup = new NoFocusJMenu();
		m_FreeCapacityPopupCreateVolume = createMenuItem ( Resource.getString( "MENU_ITEM_FREE_CREATE_VOLUME" ) );
		m_FreeCapacityPopup.add( m_FreeCapacityPopupCreateVolume );

		m_UnconfiguredPopup = new NoFocusJMenu();
		m_UnconfiguredCreateVolume = createMenuItem ( Resource.getString( "MENU_ITEM_UNCONFIGURED_CREATE_VOLUME" ) );
		m_UnconfiguredPopup.add( m_UnconfiguredCreateVolume );


		// Runs before Help is appended, so Help comes after anything the bar holds at this point.
		setupToolsBroker();
		// Help is the last menu on the bar.
		m_JMenuBar.add( m_MenuHelp );
		// The strut takes the value of m_LogoWidth at this moment. A later change to the field
		// does not resize it, because the int is passed by value.
		m_JMenuBar.add( Box.createHorizontalStrut( m_LogoWidth ) );

	}


    /*
     * Keeps the main window's menus, popup menus and Create Volume button in step with the current
     * selection, and checks the controller clocks against the host clock. Selection events arrive
     * through actionPerformed. It drops events from a view other than the current one and stores the
     * accepted event. It then disables every menu group and re-enables only the items that suit the
     * selection type, handing volume, drive, controller, snapshot and mirror cases to per-type
     * helpers. Mapping cases also set the static flag MappingExecutor.m_UndefinedMappingsSelected.
     * checkClock reads the allowed skew from resources and, when a controller clock is too far off,
     * clicks the Set Clock menu item in code.
     */
  
  //-- Mapping menu items
  NoFocusJMenu
    m_MenuDefineMappings;
  /**
   * Mapping menu items; actionPerformed turns on a different subset for each mapping-related
   * selection type, and m_MenuItemSANPartition always follows m_MappingView.canCreatePartitions()
   * when it is set.
   */
  JMenuItem
    m_MenuItemHostGroup,
    m_MenuItemHost,
    m_MenuItemHostPort,
    m_MenuItemSANPartition,
    m_MenuItemAdditionalMapping,
    m_MenuItemMappingsMove;
  /**
   * Change submenu items; m_MenuItemMappingsChangeHostType is switched on for every accepted
   * selection and explicitly switched off when a mapping (case 15) is selected.
   */
  JMenuItem
    m_MenuItemMappingsChangeHostType,
    m_MenuItemMappingsChangeMapping,
    m_MenuItemReplaceHostPort,
    m_MenuItemShowHostPort,
    m_MenuItemMappingDelete,
    m_MenuItemMappingRename;
  /**
   * Enabled directly by actionPerformed when the selection type is 6.
   */
  JMenuItem
    m_MenuItemVGCreateVolume;
  /**
   * m_MenuItemCreateVol also has its label reset when a free extent is selected;
   * m_MenuItemRMCreate is switched on directly only in case 6 of actionPerformed.
   */
  JMenuItem
    m_MenuItemRMCreate;
  /**
   * Toggled together with m_ButtonCreateVolume: cleared at the start of every accepted selection
   * and set again in cases 5 and 6.
   */
  JMenuItem
    m_FreeCapacityPopupCreateVolume;
  /**
   * Remembers the controller from the last controller selection (case 4); later selections of
   * other types leave it unchanged.
   */
  ControllerInfo
    m_ControllerInfo;


  /********************************************
  * ACTION PERFORMED: when a selection changes, this
  * method gets called. We look at the selected
  * object to determine which menus to enable.
  *
  */
  public void actionPerformed(SelectionEvent NewSelection)
  {
    //-- Ignore selections that come from a view other than the current one.
    if (m_CurrentView.equals("Configuration View") && (NewSelection.getViewType() != 101)) {
      // Returning before m_CurrentSelection is assigned means a rejected event changes neither the
      // stored selection nor any menu state.
      return;
    }
    
    //-- Same deal for the mapping view
    if (m_CurrentView.equals("Mapping View") && (NewSelection.getViewType() != 100)) {
      // Only view type 100 is accepted in Mapping View; when m_CurrentView holds any other name,
      // such as its initial single space, events of every view type pass.
      return;
    }
    
    // The switch below reads the selection through this field rather than the parameter, so both
    // always refer to the same event.
    m_CurrentSelection = NewSelection;
    
    //-- First disable all menu items, then enable ones that need to be enabled.
    //-- There are special cases to handle.
   setAllMenuItems(m_MenuViewGoto, false);
   // Every menu group goes through setAllMenuItems with false before any case runs, so a case only
   // has to switch on what it wants; a new item added to one of these menus stays off unless some
   // case enables it.
   setAllMenuItems(m_MenuVolume, false);
   setAllMenuItems(m_MenuVolumeGroup, false);
   setAllMenuItems(m_MenuController, false);
   setAllMenuItems(m_MenuDrive, false);
   setAllMenuItems(m_MenuMappings, false);
   setAllMenuItems(m_MenuDefineMappings, false);
   setAllMenuItems(m_MenuMappingsChange, false);
   
   // Both create-volume controls start disabled for every accepted selection; in this method only
   // cases 5 and 6 switch them back on.
   m_ButtonCreateVolume.setEnabled(false);  
   m_FreeCapacityPopupCreateVolume.setEnabled(false);  
   
   // Runs after the reset so whatever it enables is not cleared again by the group resets.
   enableMiscellanousMenus();
   
   //-- On Mapping View, enable create partitions if the mapping view allows it.
   if (m_CurrentView.equals("Mapping View"))
     m_MenuItemSANPartition.setEnabled(m_MappingView.canCreatePartitions());
     
   //-- Disable this by default; enable Change HostType by default.
   m_MenuItemAssociatedComponents.setEnabled(false);
   // Case 15 explicitly turns Change HostType back off; no other case in this method touches it.
   m_MenuItemMappingsChangeHostType.setEnabled(true);
   
   // A selection type with no matching case falls to default, leaving the reset state plus
   // whatever enableMiscellanousMenus and the two defaults above switched on.
   switch (m_CurrentSelection.getSelectionType())
   {
     // Segment-size items are refreshed before the volume items are enabled.
     case 1:             //-- Volume
       updateSegmentSizeMenuItems();
       setEnabledVolumeMenuItems(m_CurrentSelection.getVolume());
       break;

     case 2:             //-- Volume Group
       setEnabledVolumeGroupMenuItems(m_CurrentSelection.getVolumeGroup());
       break;

     // The drive array is both kept in m_DriveInfo and handed to the drive helper.
     case 3:             //-- Drives
       m_DriveInfo = m_CurrentSelection.getDrives();
       setEnabledDriveMenuItems(m_CurrentSelection.getDrives());
       break;

     case 4:             //-- Controller
       m_ControllerInfo = m_CurrentSelection.getController();
       setEnabledControllerMenuItems(m_CurrentSelection.getController());
       break;

     // Free extent: all three create-volume controls stay disabled unless both checks below pass.
     case 5:             //-- Free extent.
       m_MenuItemCreateVol.setText(Resource.getString("MENU_ITEM_VOLUME_CREATE")); // resets the menu item text if necesssary.   
       FreeExtentInfo extent = m_CurrentSelection.getFreeExtent();
       // Requires capability 6 on the array and an online volume group for the extent; a free
       // extent in an offline group never enables volume creation.
       if (m_StorageArrayInfo.isCapabilityEnabled(6) &&
           !extent.getVolumeGroupInfo().getOffline()) {//-- Never allow creation of volumes in offline volume groups. 
         m_MenuItemCreateVol.setEnabled(true);
         m_ButtonCreateVolume.setEnabled(true);  
         m_FreeCapacityPopupCreateVolume.setEnabled(true);
       }
       break;

     // Unlike case 5, this enables five create-volume controls with no capability or offline
     // check.
     case 6:
       m_ButtonCreateVolume.setEnabled(true);  
       m_FreeCapacityPopupCreateVolume.setEnabled(true);
       m_MenuItemVGCreateVolume.setEnabled(true);
       m_MenuItemRMCreate.setEnabled(true);
       m_MenuItemCreateVol.setEnabled(true);       
       break;

     // Any open popup is closed first, then the array-level create and remote mirroring items are
     // decided by their helpers.
     case 7:             //-- Storage Array
       closeAnyVisiblePopupMenu();
       setEnabledStorageArrayCreateVolumeMenuItem();
       setEnabledStorageArrayRemoteMirroringMenuItems();
       break;

     // The Change submenu itself is enabled, then its items are passed to setAllMenuItems with
     // false again, as at the start of this method.
     case 8:
       m_MenuDefineMappings.setEnabled(true);
       m_MenuItemHost.setEnabled(true);
       m_MenuItemHostGroup.setEnabled(true);
       m_MenuMappingsChange.setEnabled(true);
       setAllMenuItems(m_MenuMappingsChange, false);
       m_MenuItemShowHostPort.setEnabled(true);
       break;

     // Types 9 and 27 share the snapshot handler.
     case 9:
     case 27:            //-- Snapshot
       setEnabledSnapshotMenuItems(m_CurrentSelection.getSnapshot());
       break;

     case 10:            //-- Repository
       updateSegmentSizeMenuItems();
       setEnabledRepositoryMenuItems(m_CurrentSelection.getVolume());
       break;

     // This case and the other mapping cases except 20 clear the static undefined-mappings flag;
     // selection types that do not touch it leave its old value.
     case 11:
       m_MenuDefineMappings.setEnabled(true);
       m_MenuItemHost.setEnabled(true);
       m_MenuItemMappingDelete.setEnabled(true);
       m_MenuItemMappingRename.setEnabled(true);
       // Additional Mapping depends on the mapping view, while the other items in this case are
       // enabled unconditionally.
       m_MenuItemAdditionalMapping.setEnabled(m_MappingView.canDefineMappings());                 
       m_MenuMappingsChange.setEnabled(true);
       setAllMenuItems(m_MenuMappingsChange, false);
       MappingExecutor.m_UndefinedMappingsSelected=false;
       break;

     // Differs from case 11 by offering Host Port and Move instead of Host.
     case 12:
       m_MenuDefineMappings.setEnabled(true);
       m_MenuItemHostPort.setEnabled(true);
       m_MenuItemMappingsMove.setEnabled(true);
       m_MenuItemMappingDelete.setEnabled(true);
       m_MenuItemMappingRename.setEnabled(true);
       m_MenuItemAdditionalMapping.setEnabled(m_MappingView.canDefineMappings());                 
       m_MenuMappingsChange.setEnabled(true);
       setAllMenuItems(m_MenuMappingsChange, false);
       MappingExecutor.m_UndefinedMappingsSelected=false;
       break;

     case 13:
       m_MenuDefineMappings.setEnabled(true);
       m_MenuItemHost.setEnabled(true);
       m_MenuItemHostGroup.setEnabled(true);
       m_MenuItemAdditionalMapping.setEnabled(m_MappingView.canDefineMappings());                 
       m_MenuItemShowHostPort.setEnabled(true);
       m_MenuMappingsChange.setEnabled(true);
       setAllMenuItems(m_MenuMappingsChange, false);
       MappingExecutor.m_UndefinedMappingsSelected=false;
       break;

    // The Define Mappings menu is enabled but its items are cleared again; SAN partition is then
    // restored from the mapping view, so that order must stay as it is.
    case 14:
       m_MenuItemReplaceHostPort.setEnabled(true);
       m_MenuItemShowHostPort.setEnabled(true);
       m_MenuItemMappingsMove.setEnabled(true);
       m_MenuItemMappingDelete.setEnabled(true);
       m_MenuItemMappingRename.setEnabled(true);
       m_MenuMappingsChange.setEnabled(true);
       // Change Mapping stays off here even though its parent menu is enabled.
       m_MenuItemMappingsChangeMapping.setEnabled(false);
       m_MenuDefineMappings.setEnabled(true);
       setAllMenuItems(m_MenuDefineMappings, false);
       m_MenuItemSANPartition.setEnabled(m_MappingView.canCreatePartitions());     
       MappingExecutor.m_UndefinedMappingsSelected=false;
       break;

     case 15:            //-- Mappings
       //-- Change Mapping is only enabled for mappings that are not of type 0.
       m_MenuMappingsChange.setEnabled(true);
       // Mapping type 0 disables Change Mapping; every other mapping type enables it.
       if (m_CurrentSelection.getMapping().getMappingType() == 0)          
         m_MenuItemMappingsChangeMapping.setEnabled(false);
       else
         m_MenuItemMappingsChangeMapping.setEnabled(true);
         
       m_MenuItemMappingsChangeHostType.setEnabled(false);
       m_MenuItemMappingDelete.setEnabled(true);
       m_MenuDefineMappings.setEnabled(true);
       setAllMenuItems(m_MenuDefineMappings, false);
       m_MenuItemSANPartition.setEnabled(m_MappingView.canCreatePartitions());               
       
       MappingExecutor.m_UndefinedMappingsSelected=false;       
       break;

      // These four types reuse the volume handler, passing the selection's ghost volume instead of
      // a regular volume.
      case 16:
      case 25:
      case 31:
      case 32:
       setEnabledVolumeMenuItems(m_CurrentSelection.getGhostVolume());
       break;

     case 17:
       m_MenuDefineMappings.setEnabled(true);
       m_MenuItemAdditionalMapping.setEnabled(m_MappingView.canDefineMappings());                 
       m_MenuMappingsChange.setEnabled(true);
       setAllMenuItems(m_MenuMappingsChange, false);
       MappingExecutor.m_UndefinedMappingsSelected=false;
       break;

     case 18:
     case 19:
       m_MenuDefineMappings.setEnabled(true);
       m_MenuItemAdditionalMapping.setEnabled(m_MappingView.canDefineMappings());                 
       MappingExecutor.m_UndefinedMappingsSelected=false;
       break;

     // The only case that sets MappingExecutor.m_UndefinedMappingsSelected to true.
     case 20:
       m_MenuDefineMappings.setEnabled(true);
       m_MenuItemAdditionalMapping.setEnabled(m_MappingView.canDefineMappings());                 
       m_MenuMappingsChange.setEnabled(true);
       setAllMenuItems(m_MenuMappingsChange, false);
       MappingExecutor.m_UndefinedMappingsSelected=true;
       break;

    // Like case 14, Define Mappings is enabled with its items cleared, then SAN partition and Host
    // Port are switched back on.
    case 24:
      m_MenuDefineMappings.setEnabled(true);
      setAllMenuItems(m_MenuDefineMappings, false);
      m_MenuItemSANPartition.setEnabled(m_MappingView.canCreatePartitions());
      m_MenuItemHostPort.setEnabled(true);
      m_MenuMappingsChange.setEnabled(true);
      setAllMenuItems(m_MenuMappingsChange, false);
      m_MenuItemShowHostPort.setEnabled(true);
      MappingExecutor.m_UndefinedMappingsSelected=false;
      break;

      // Repository handler applied to the ghost volume, without the segment-size refresh used in
      // case 10.
      case 26:
         setEnabledRepositoryMenuItems(m_CurrentSelection.getGhostVolume());
         break;

     // Types 28 and 29 share the local mirror handler, which receives the mirror proxy volume.
     case 28:
     case 29:            //-- Local mirror volume
       updateSegmentSizeMenuItems();
       setEnabledLocalMirrorVolumeMenuItems(m_CurrentSelection.getMirrorProxyVolumeInfo());
       break;

     case 30:            //-- Remote Mirror Volume
       setEnabledRemoteMirrorVolumeMenuItems();
       break;

     case 33:            //-- Mirror Repository
       updateSegmentSizeMenuItems();
       setEnabledMirrorRepositoryMenuItems(m_CurrentSelection.getVolume());
       break;

     // Only closes an open popup; all reset menus stay disabled.
     case 1000:
       closeAnyVisiblePopupMenu();
       break;

     default:
       break;
   }
   return;
 }

 
  /********************************************
  * ADDPOPUPITEM: adds an item to a popup menu.
  */
  private JMenuItem addPopupItem(JPopupMenu popupMenu, String sMenuItem)
  {
    //-- Create the menu item, add it to the menu.
    JMenuItem menuItem = new JMenuItem(sMenuItem);
    // The label becomes the item's text; the item is returned so the caller can register its
    // listeners.
    popupMenu.add(menuItem);
    
    //-- Return a pointer to the menu item; callers will need to do this to register listeners.
    return(menuItem);
  }
  
    
  /*****************************************
  * CHECKCLOCK: see if a controller clock differs from the
  * host clock by more than the allowed number of minutes.
  * If it does, open the Set Clock dialog.
  */
  private void checkClock()
  {
    //-- Check to see if the controller clocks are different by more than allowable.
    ControllerTime controllerTime = null;
    // The resource holds minutes; a value that is not an integer makes parseInt throw
    // NumberFormatException out of this method.
    int maxTimeDifference = Integer.parseInt(Resource.getString("MAX_TIMEDIFF_CONTROLLER_HOST"));
    maxTimeDifference*=60;  //--  convert from minutes to seconds, because the dates have that granularity.
    // A configured limit of zero turns the check off before the controllers are queried.
    if (maxTimeDifference == 0) return;
    
    try {
      // If the facade call fails, the error is traced and the method returns without opening the
      // dialog.
      controllerTime = m_StorageArrayFacade.getControllerTime();
    } catch(Exception e) {
      Trace.println(79, "MainFrame - unable to get the controller time."); 
      Trace.printStackTrace(79, e);
      return;       
    }
    
    // A controller time of zero is skipped by the comparisons below, so that controller never
    // triggers the dialog.
    long controllerATime = controllerTime.getControllerATime();
    long controllerBTime = controllerTime.getControllerBTime();
    
    Date hostDate = new Date();
    // Milliseconds divided by 1000 gives seconds, the same unit as the controller times and the
    // limit.
    long hostTime = hostDate.getTime()/1000;//--convert to sec
       
    // Example: a limit of 10 minutes gives 600 s; host 1,000,000 and controller A 1,000,700 differ
    // by 700 > 600, so Set Clock is clicked. Because of the else-if, the click happens at most
    // once even when both controllers are off.
    if(controllerATime != 0 && Math.abs(controllerATime-hostTime) > maxTimeDifference) {
      m_MenuItemSetClock.doClick();
    }
    else if(controllerBTime != 0 && Math.abs(controllerBTime-hostTime) > maxTimeDifference) {
      m_MenuItemSetClock.doClick();
    }
  }
  
  //-- Hides the first visible popup menu found.
  private void closeAnyVisiblePopupMenu() {
       // The else-if chain hides only the first visible menu in this fixed order; any other menu
       // that is also visible stays open.
       if (m_MenuVolumeGroup.getPopupMenu() != null && m_MenuVolumeGroup.getPopupMenu().isVisible())
         m_MenuVolumeGroup.getPopupMenu().setVisible(false); 
       else if (m_MenuVolume.getPopupMenu() != null && m_MenuVolume.getPopupMenu().isVisible())
         m_MenuVolume.getPopupMenu().setVisible(false);
       else if (m_MenuController.getPopupMenu() != null && m_MenuController.getPopupMenu().isVisible())
         m_MenuController.getPopupMenu().setVisible(false);
       else if (m_MenuDrive.getPopupMenu() != null && m_MenuDrive.getPopupMenu().isVisible())
         m_MenuDrive.getPopupMenu().setVisible(false);
       else if (m_PopupMenuVolume != null && m_PopupMenuVolume.getPopupMenu().isVisible())
         m_PopupMenuVolume.getPopupMenu().setVisible(false);
       else if (m_PopupMenuSnapshot != null && m_PopupMenuSnapshot.getPopupMenu().isVisible())
         m_PopupMenuSnapshot.getPopupMenu().setVisible(false);
       else if (m_PopupMenuRepository != null && m_PopupMenuRepository.getPopupMenu().isVisible())
         m_PopupMenuRepository.getPopupMenu().setVisible(false);    
       else if (m_PopupMenuMirrorRepository != null && m_PopupMenuMirrorRepository.getPopupMenu().isVisible())
         m_PopupMenuMirrorRepository.getPopupMenu().setVisible(false);
       else if (m_PopupMenuMirrorVolume != null && m_PopupMenuMirrorVolume.getPopupMenu().isVisible())
         m_PopupMenuMirrorVolume.getPopupMenu().setVisible(false);
       else if (m_PopupMenuController != null && m_PopupMenuController.getPopupMenu().isVisible())
         m_PopupMenuController.getPopupMenu().setVisible(false); 
       else if (m_PopupMenuDrive != null && m_PopupMenuDrive.getPopupMenu().isVisible())
         m_PopupMenuDrive.getPopupMenu().setVisible(false);
       else if (m_PopupMenuSA != null && m_PopupMenuSA.getPopupMenu().isVisible())
         m_PopupMenuSA.getPopupMenu().setVisible(false); 
       else if (m_PopupMenuVolumeSegmentSize != null && m_PopupMenuVolumeSegmentSize.getPopupMenu().isVisible())
         m_PopupMenuVolumeSegmentSize.getPopupMenu().setVisible(false);
       else if (m_UnconfiguredPopup != null && m_UnconfiguredPopup.getPopupMenu().isVisible())
         m_UnconfiguredPopup.getPopupMenu().setVisible(false);
       else if (m_FreeCapacityPopup != null && m_FreeCapacityPopup.getPopupMenu().isVisible())
         m_FreeCapacityPopup.getPopupMenu().setVisible(false);
  }


    /*
     * Runs the storage-array management window: it sets the license labels on the status panel, pins a
     * logo in the corner and builds the controller popup menu. configureStatusPanel reads the premium
     * feature list and counts from m_StorageArrayInfo and reduces them to one out-of-compliance flag
     * per feature. It then picks an icon and a tooltip for each of the four labels from those flags
     * and the enabled state. connectCompanyLogo puts a label on the layered pane, takes its colours
     * from m_JMenuBar, and moves the label to the top right whenever the pane is resized.
     * createControllerPopupMenu builds a single controller menu the first time it is called, and every
     * later call gets that same menu back.
     */

    /**
     * Null until createControllerPopupMenu runs for the first time, like every other controller
     * popup item field.
     */
    javax.swing.JMenuItem m_PopupMenuItemControllerRunDiagnostics;

    /** Labels on the status panel showing the license state of the premium features. */
    javax.swing.JLabel m_StorPartLicenseLabel, m_SnapshotLicenseLabel, m_VolumeCopyLicenseLabel, m_RemoteMirroringLicenseLabel;

    /**
     * Goes through the list of premium features to determine their status and then
     * updates the status panel labels appropriately.
     */
    private void configureStatusPanel()
    {
        // This array fills two MessageFormat placeholders and is shared by the partitions and
        // remote mirroring tooltips; each branch fills both slots before it formats.
        Object [] args = new Object [2];
        // This one-slot array fills a single placeholder and is reused, despite its name, by the
        // snapshot and volume copy tooltips.
        Object [] remmirrargs = new Object [1];
        boolean partitionsfeatureenabled = m_StorageArrayInfo.isAnyPartitionsFeatureEnabled();
        // These codes must match the ones the loop below compares against, because each enabled
        // flag is paired with the compliance flag from that branch.
        boolean snapshotfeatureenabled = m_StorageArrayInfo.isPremiumFeatureEnabled(12);
        boolean volumecopyfeatureenabled = m_StorageArrayInfo.isPremiumFeatureEnabled(14);
        boolean remotemirrorfeatureenabled = m_StorageArrayInfo.isPremiumFeatureEnabled(13);
        boolean remotemirrormirroractivated = m_StorageArrayInfo.getRemoteMirroringActive();
        boolean partitionsfeatureoutofcompliance = false;
        boolean snapshotfeatureoutofcompliance = false;
        boolean volumecopyfeatureoutofcompliance = false;
        boolean remotemirrorfeatureoutofcompliance = false;
        PremiumFeature [] pf = m_StorageArrayInfo.getPremiumFeatures();
        int capability = 0;
        int definedPartitions = m_StorageArrayInfo.getDefinedPartitionCount();
        // Read once before the loop, so each matching feature entry is checked against the same
        // count and limit.
        int maxPartitions = m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount();

        // Each out-of-compliance flag only ever goes from false to true. If any one matching entry
        // fails, the feature is flagged even when the others pass; if no entry matches, the flag
        // stays false.
        for (int i=0; i < pf.length; i++)
        {
            // The raw integer capability chooses a branch below; a capability that fits no branch
            // is skipped.
            capability = pf[i].getCapability().getValue();

            // Capabilities that count towards the partitions license.
            if (capability == 9 ||
            capability == 10 ||
            capability == 11 ||
            capability == 7 ||
            capability == 2 ||
            capability == 8)
            {
                // Determine if the number of defined partitions does not exceed the
                // maximum limit of partitions that can be used.
                if (pf[i].getIsCompliant() &&
                definedPartitions <= maxPartitions)
                {
                    // Good.
                }
                else
                {
                    // A partitions entry is flagged when it is non-compliant or when the defined
                    // count exceeds the maximum. For example, 5 defined partitions with a maximum
                    // of 4 flags it even if getIsCompliant is true; 4 of 4 passes.
                    partitionsfeatureoutofcompliance = true;
                }
            }
            else if (capability == 12)
            {
                // Unlike the partitions check, the snapshot, volume copy and remote mirroring
                // checks use getIsWithinLimits rather than a count the caller compares.
                if (!pf[i].getIsCompliant() ||
                !pf[i].getIsWithinLimits())
                {
                    snapshotfeatureoutofcompliance = true;
                }
            }
            else if (capability == 14)
            {
                if (!pf[i].getIsCompliant() ||
                !pf[i].getIsWithinLimits())
                {
                    volumecopyfeatureoutofcompliance = true;
                }
            }
            else if (capability == 13)
            {
                if (!pf[i].getIsCompliant() ||
                !pf[i].getIsWithinLimits())
                {
                    remotemirrorfeatureoutofcompliance = true;
                }
            }
        }

        // Now, throw all the icons into place, according to their status.
        if (partitionsfeatureenabled)
        {
            // In every label branch the out-of-compliance tooltip overrides the normal text, but
            // the icon follows only the enabled (and, for mirroring, activated) state.
            if (partitionsfeatureoutofcompliance)
            {
                m_StorPartLicenseLabel.setToolTipText(Resource.getString("STOR_PART_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                // Here the counts are read again rather than taken from definedPartitions and
                // maxPartitions, so the tooltip shows the array's current values as placeholders
                // {0} and {1}.
                args[0] = Integer.toString(m_StorageArrayInfo.getDefinedPartitionCount());
                args[1] = Integer.toString(m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount());
                m_StorPartLicenseLabel.setToolTipText(java.text.MessageFormat.format(Resource.getString("STOR_PART_LICENSE_ENABLED_TOOLTIP"),
                args));
            }
            // The partitions icons come from SamResource.getGlobalIcon, while the other three
            // labels use Resource.getIcon with this class.
            m_StorPartLicenseLabel.setIcon(SamResource.getGlobalIcon("STOR_PART_LICENSE_ENABLED_ICON"));
        }
        else
        {
            if (partitionsfeatureoutofcompliance)
            {
                m_StorPartLicenseLabel.setToolTipText(Resource.getString("STOR_PART_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                m_StorPartLicenseLabel.setToolTipText(Resource.getString("STOR_PART_LICENSE_DISABLED_TOOLTIP"));
            }
            m_StorPartLicenseLabel.setIcon(SamResource.getGlobalIcon("STOR_PART_LICENSE_DISABLED_ICON"));
        }

        if (snapshotfeatureenabled)
        {
            if (snapshotfeatureoutofcompliance)
            {
                m_SnapshotLicenseLabel.setToolTipText(Resource.getString("SNAPSHOT_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                // Only the number of entries in the snapshot volume array is shown; with no
                // snapshot volumes the tooltip reads 0.
                remmirrargs[0] = Integer.toString(m_StorageArrayInfo.getSnapshotVolumeInfos().length);
                m_SnapshotLicenseLabel.setToolTipText(java.text.MessageFormat.format(Resource.getString("SNAPSHOT_LICENSE_ENABLED_TOOLTIP"),
                remmirrargs));
            }
            // The same icon is set whether or not the feature is out of compliance; only the
            // tooltip tells the two cases apart.
            m_SnapshotLicenseLabel.setIcon(Resource.getIcon(getClass(), "SNAPSHOT_LICENSE_ENABLED_ICON"));
        }
        else
        {
            if (snapshotfeatureoutofcompliance)
            {
                m_SnapshotLicenseLabel.setToolTipText(Resource.getString("SNAPSHOT_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                m_SnapshotLicenseLabel.setToolTipText(Resource.getString("SNAPSHOT_LICENSE_DISABLED_TOOLTIP"));
            }
            m_SnapshotLicenseLabel.setIcon(Resource.getIcon(getClass(), "SNAPSHOT_LICENSE_DISABLED_ICON"));
        }

        // Volume copy follows the same enabled, compliance and count pattern as snapshot, with the
        // copy count as its only placeholder.
        if (volumecopyfeatureenabled)
        {
            if (volumecopyfeatureoutofcompliance)
            {
                m_VolumeCopyLicenseLabel.setToolTipText(Resource.getString("VOLUMECOPY_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                // remmirrargs[0] may still hold the snapshot count from above; it is overwritten
                // here before it is formatted.
                remmirrargs[0] = Integer.toString(m_StorageArrayInfo.getVolumeCopyInfos().length);
                m_VolumeCopyLicenseLabel.setToolTipText(java.text.MessageFormat.format(Resource.getString("VOLUMECOPY_LICENSE_ENABLED_TOOLTIP"),
                remmirrargs));
            }
            m_VolumeCopyLicenseLabel.setIcon(Resource.getIcon(getClass(), "VOLUMECOPY_LICENSE_ENABLED_ICON"));
        }
        else
        {
            if (volumecopyfeatureoutofcompliance)
            {
                m_VolumeCopyLicenseLabel.setToolTipText(Resource.getString("VOLUMECOPY_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
            }
            else
            {
                m_VolumeCopyLicenseLabel.setToolTipText(Resource.getString("VOLUMECOPY_LICENSE_DISABLED_TOOLTIP"));
            }
            m_VolumeCopyLicenseLabel.setIcon(Resource.getIcon(getClass(), "VOLUMECOPY_LICENSE_DISABLED_ICON"));
        }

        // The icon portrayed for the remote mirroring license is not based simply
        // on whether the premium feature is enabled; it also depends on whether
        // it is activated and whether it is out of compliance.
        if (remotemirrorfeatureenabled)
        {
            // Remote mirroring has four icon states, from enabled crossed with activated. The
            // out-of-compliance tooltip is the same in all four.
            if (remotemirrormirroractivated)
            {
                if (remotemirrorfeatureoutofcompliance)
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
                }
                else
                {
                    // The tooltip shows the mirror proxy volume count against the feature's
                    // maximum mirror count, in that order.
                    args[0] = Integer.toString(m_StorageArrayInfo.getMirrorProxyVolumeInfos().length);
                    args[1] = Integer.toString(m_StorageArrayInfo.getFeatureParameters().getMaxMirrors());
                    m_RemoteMirroringLicenseLabel.setToolTipText(java.text.MessageFormat.format(Resource.getString("REMOTE_MIRRORING_LICENSE_ENABLED_ACTIVATED_TOOLTIP"),
                    args));
                }
                m_RemoteMirroringLicenseLabel.setIcon(Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_ENABLED_ACTIVATED_ICON"));
            }
            else
            {
                if (remotemirrorfeatureoutofcompliance)
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
                }
                else
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_ENABLED_DEACTIVATED_TOOLTIP"));
                }
                m_RemoteMirroringLicenseLabel.setIcon(Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_ENABLED_DEACTIVATED_ICON"));
            }
        }
        else
        {
            // The activated state is checked even when the feature is disabled, so a disabled but
            // still active feature gets its own icon and tooltip.
            if (remotemirrormirroractivated)
            {
                if (remotemirrorfeatureoutofcompliance)
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
                }
                else
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_DISABLED_ACTIVATED_TOOLTIP"));
                }
                m_RemoteMirroringLicenseLabel.setIcon(Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_DISABLED_ACTIVATED_ICON"));
            }
            else
            {
                if (remotemirrorfeatureoutofcompliance)
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_OUT_OF_COMPLIANCE_TOOLTIP"));
                }
                else
                {
                    m_RemoteMirroringLicenseLabel.setToolTipText(Resource.getString("REMOTE_MIRRORING_LICENSE_DISABLED_DEACTIVATED_TOOLTIP"));
                }
                m_RemoteMirroringLicenseLabel.setIcon(Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_DISABLED_DEACTIVATED_ICON"));
            }
        }
    }

    /**
     * Items of the controller popup menu and its submenus, created together in
     * createControllerPopupMenu.
     */
    javax.swing.JMenuItem m_PopupMenuItemControllerComponents, m_PopupMenuItemControllerOnline, m_PopupMenuItemControllerOffline,
                          m_PopupMenuItemControllerEnable, m_PopupMenuItemControllerDisable, m_PopupMenuItemControllerModeToActive, m_PopupMenuItemControllerPreferredID,
                          m_PopupMenuItemControllerNetworkConfig;

    /**
     * Submenu that holds the mode, preferred ID and network configuration items.
     */
    NoFocusJMenu m_PopupMenuControllerChange;

    /**
     * Logo label size including the border insets; the resize listener uses it to place the label
     * at the right edge.
     */
    int m_LogoWidth, m_LogoHeight;

    /** Sets up the icon which displays the logo in the top right corner. */
    void connectCompanyLogo()
    {
        // If the icon is missing, the method returns before any field is set or any listener is
        // added.
        javax.swing.Icon logo = Resource.getIcon(getClass(), "ICON_LOGO_EMW_AMW");
        if (logo == null)
        {
            return;
        }
        m_LogoLabel = new WorkaroundJLabel(logo);
        // Requires m_JMenuBar to be created first, because its background is used for both the
        // label fill and the border colour.
        m_LogoLabel.setBackground(m_JMenuBar.getBackground());
        m_LogoLabel.setOpaque(true);
        // The matte border adds 1 pixel at the top, 3 at each side and none at the bottom, all in
        // the menu bar colour.
        m_LogoLabel.setBorder(new javax.swing.border.MatteBorder(1, 3, 0, 3, m_JMenuBar.getBackground()));
        // Width is the preferred width plus 6 and height the preferred height plus 1, matching the
        // inline comments; a preferred width of 100 gives 106.
        m_LogoWidth = m_LogoLabel.getPreferredSize().width + 3 + 3; // left/right inset
        m_LogoHeight = m_LogoLabel.getPreferredSize().height + 1; // top inset
        // The label is in a layered pane with no layout manager, so it needs an explicit size; its
        // location stays 0,0 until the first resize event moves it.
        m_LogoLabel.setSize(m_LogoWidth, m_LogoHeight);
        // One layer above DEFAULT_LAYER draws the label over the frame content, including the menu
        // bar area.
        getLayeredPane().add(m_LogoLabel, new Integer(JLayeredPane.DEFAULT_LAYER.intValue() + 1));
        // Keep the logo in the top right corner on each resize.
        getLayeredPane().addComponentListener(new MainFrameResizeListener(this));
    }

    /**
     * Builds the controller popup menu the first time it is needed and returns
     * the same menu on later calls.
     *
     * @return The JMenu that will show up as the controller pop-up menu the next time
     * the user presses a controller with the right mouse button.
     */
    private javax.swing.JMenu createControllerPopupMenu()
    {
        // Later calls return the menu already built, so items are never rebuilt and their fields
        // keep the first instances.
        if (m_PopupMenuController != null)
        {
            return m_PopupMenuController;
        }

        m_PopupMenuController = new NoFocusJMenu();
        // The listener is attached to the menu's own popup, so it receives popup show and hide
        // events for this menu.
        m_PopupMenuController.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

        m_PopupMenuItemControllerComponents = createMenuItem(Resource.getString("MENU_CONTROLLER_VIEW_ASSOCIATED_COMPONENTS"));

        m_PopupMenuController.add(m_PopupMenuItemControllerComponents);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        // The submenu is added to the main menu before its items are created; Swing allows
        // submenus to be filled in any order.
        m_PopupMenuControllerPlace = createMenu(Resource.getString("MENU_CONTROLLER_PLACE"));
        m_PopupMenuController.add(m_PopupMenuControllerPlace);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        m_PopupMenuItemControllerOnline = createMenuItem(Resource.getString("MENU_ITEM_ONLINE_CTRL"));
        m_PopupMenuControllerPlace.add(m_PopupMenuItemControllerOnline);
        m_PopupMenuItemControllerOffline = createMenuItem(Resource.getString("MENU_ITEM_OFFLINE_CTRL"));
        m_PopupMenuControllerPlace.add(m_PopupMenuItemControllerOffline);

        m_PopupMenuControllerDataTransfer = createMenu(Resource.getString("MENU_CONTROLLER_STATE"));
        m_PopupMenuController.add(m_PopupMenuControllerDataTransfer);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        m_PopupMenuItemControllerEnable = createRadioMenuItem(Resource.getString("MENU_ITEM_UNQUIESCE_CTRL"));
        m_PopupMenuControllerDataTransfer.add(m_PopupMenuItemControllerEnable);
        m_PopupMenuItemControllerDisable = createRadioMenuItem(Resource.getString("MENU_ITEM_QUIESCE_CTRL"));
        m_PopupMenuControllerDataTransfer.add(m_PopupMenuItemControllerDisable);
        // The group is created after both items exist, and both are added to it so their selection
        // states stay exclusive.
        m_PopupMenuControllerDataTransferGroup = new javax.swing.ButtonGroup();
        m_PopupMenuControllerDataTransferGroup.add(m_PopupMenuItemControllerEnable);
        m_PopupMenuControllerDataTransferGroup.add(m_PopupMenuItemControllerDisable);

        m_PopupMenuControllerChange = createMenu(Resource.getString("MENU_CONTROLLER_CHANGE"));
        m_PopupMenuController.add(m_PopupMenuControllerChange);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        m_PopupMenuItemControllerModeToActive = createMenuItem(Resource.getString("MENU_ITEM_ACTIVE"));
        m_PopupMenuControllerChange.add(m_PopupMenuItemControllerModeToActive);

        m_PopupMenuItemControllerPreferredID = createMenuItem(Resource.getString("MENU_CONTROLLER_LOOPID"));
        m_PopupMenuControllerChange.add(m_PopupMenuItemControllerPreferredID);

        m_PopupMenuItemControllerNetworkConfig = createMenuItem(Resource.getString("MENU_CONTROLLER_NET_CONFIG"));
        m_PopupMenuControllerChange.add(m_PopupMenuItemControllerNetworkConfig);

        // Run diagnostics and properties sit directly on the main menu, not in a submenu, each
        // followed by or after a separator.
        m_PopupMenuItemControllerRunDiagnostics = createMenuItem(Resource.getString("MENU_ITEM_RUN_DIAGNOSTICS_CTRL"));
        m_PopupMenuController.add(m_PopupMenuItemControllerRunDiagnostics);
        m_PopupMenuController.add(new javax.swing.JSeparator());

        m_PopupMenuItemControllerProperties = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_CTRL"));
        m_PopupMenuController.add(m_PopupMenuItemControllerProperties);

        // Returns the same object that is stored in m_PopupMenuController.
        return m_PopupMenuController;
    }


    /*
     * Builds the right-click popup menus the main window shows for a selected drive, a local or remote
     * mirror volume, or a mirror repository. Each builder creates items through createMenuItem or
     * createRadioMenuItem, so every action goes to the one shared m_MenuAndToolBarListener. Each
     * builder stores the new items in fields so that other code can find them. The drive and local
     * mirror builders reuse their menu object, clear it and refill it with new items on every call.
     * The repository builder builds its menu once and then returns the cached instance.
     */

	/**
	 * When true, createImage returns null instead of an off-screen image.
	 */
	private boolean m_NoRepaint = false;
	/**
	 * The local mirror builder reassigns these volume item fields each time it runs. Afterwards
	 * they refer to the items in its newest popup, not to any earlier menu.
	 */
	JMenuItem m_PopupMenuItemVolumeModificationPriority;
	/**
	 * Holds the Change submenu that sits inside m_PopupMenuMirrorVolume. The volume settings
	 * items, the mode switch and the sync priority item are nested in it.
	 */
	NoFocusJMenu m_PopupMenuMirrorVolumeChange;

	// Popup menu -- remote mirror volume selected
	JMenuItem m_PopupMenuItemRemoteMirrorVolumeProperties;
	/**
	 * Local and remote builders keep their view components items in separate fields, although both
	 * menus are stored in m_PopupMenuMirrorVolume.
	 */
	JMenuItem m_PopupMenuItemLocalMirrorVolumeViewComponents;


	/**
	 * Built once and then cached. createMirrorRepositoryPopupMenu returns this same instance from
	 * the second call onward.
	 */
	NoFocusJMenu m_PopupMenuMirrorRepository;

	// Popup menu -- drive selected
	NoFocusJMenu m_PopupMenuDrive;
	/**
	 * These drive fields are reassigned with new items each time createDrivePopupMenu runs.
	 */
	JMenuItem m_PopupMenuItemDriveComponents;
	

	
	/**
	 * Wires the item to the shared listener, so its action events reach m_MenuAndToolBarListener.
	 * It also turns off input method support on the item.
	 */
	private JMenuItem createMenuItem(String label)  {
		JMenuItem ret = new JMenuItem(label);
		ret.addActionListener(m_MenuAndToolBarListener);
		ret.enableInputMethods(false);
		return ret;
	}

	/**
	 * Registers the same shared listener as createMenuItem but leaves input methods as they are.
	 * Exclusive selection comes only from the ButtonGroup the caller adds the item to.
	 */
	private JRadioButtonMenuItem createRadioMenuItem(final String useString) {
		JRadioButtonMenuItem ret = new JRadioButtonMenuItem(useString);
		ret.addActionListener(m_MenuAndToolBarListener);
		
		return ret;
	}

	/**
	 * Submenus get no action listener. Only their leaf items register one.
	 */
	private NoFocusJMenu createMenu(String label)  {
		return new NoFocusJMenu(label);
	}

	/**
	 * Same as the single-argument form, but also sets a keyboard mnemonic on the new menu.
	 */
	private NoFocusJMenu createMenu(String label, char mnemonic)  {
		NoFocusJMenu ret = new NoFocusJMenu(label);
		ret.setMnemonic(mnemonic);
		return ret;
	}

	/**
	 * Builds mirror relationship popup menu on demand.
	 * 
	 * @param role 0 for primary, 1 for secondary
	 */
	private JMenu createLocalMirrorVolumePopupMenu(int role) {
		// The menu object is reused across calls. removeAll drops the previous build's children so
		// that items do not pile up. Every item below is then created new and its field
		// reassigned.
		if (m_PopupMenuMirrorVolume == null) {
			m_PopupMenuMirrorVolume = new NoFocusJMenu();
		} else {
			m_PopupMenuMirrorVolume.removeAll();
		}

		final String viewComponents = Resource.getString("MENU_ITEM_POPUP_ASSOCIATED_COMPONENTS");
		m_PopupMenuItemLocalMirrorVolumeViewComponents = createMenuItem(viewComponents);
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemLocalMirrorVolumeViewComponents);
		
		m_PopupMenuMirrorVolume.add(new JSeparator());

		m_PopupMenuItemMirrorGoToSource = createMenuItem(Resource.getString("POPUP_MENU_ITEM_GO_TO_SOURCE_VOLUME"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemMirrorGoToSource);

		m_PopupMenuItemMirrorGoToTarget = createMenuItem(Resource.getString("POPUP_MENU_ITEM_GO_TO_TARGET_VOLUME"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemMirrorGoToTarget);

		// Change is a nested submenu. Priority, cache, media scan, ownership, segment size, the
		// mode switch and sync priority all go inside it, not on the top level.
		m_PopupMenuMirrorVolumeChange = createMenu(Resource.getString("MENU_ITEM_REMOTE_MIRRORING_CHANGE"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuMirrorVolumeChange);
		m_PopupMenuItemVolumeModificationPriority = createMenuItem(Resource.getString("MENU_ITEM_MODIFY_PRIORITY"));
		m_PopupMenuMirrorVolumeChange.add(m_PopupMenuItemVolumeModificationPriority);


		m_PopupMenuItemVolumeCacheSettings = createMenuItem(Resource.getString("MENU_ITEM_CACHE_SETTINGS"));
		m_PopupMenuMirrorVolumeChange.add(m_PopupMenuItemVolumeCacheSettings);

		m_PopupMenuItemVolumeMediaScanSettings = createMenuItem(Resource.getString("MENU_ITEM_MEDIA_SCAN"));
		m_PopupMenuMirrorVolumeChange.add(m_PopupMenuItemVolumeMediaScanSettings);
		m_PopupMenuMirrorVolumeChange.add(new JSeparator());

		// The ownership submenu is attached before its radio items are added. Items added to it
		// afterwards still show in it.
		m_PopupMenuVolumeControllerOwnership = createMenu(Resource.getString("MENU_CHANGE_OWNERSHIP"));
		m_PopupMenuMirrorVolumeChange.add(m_PopupMenuVolumeControllerOwnership);
		
		m_PopupMenuMirrorVolumeChange.add(new JSeparator());
		
		m_PopupMenuItemVolumeControllerA = createRadioMenuItem(Resource.getString("MENU_ITEM_SLOTA"));
		m_PopupMenuVolumeControllerOwnership.add(m_PopupMenuItemVolumeControllerA);

		m_PopupMenuItemVolumeControllerB = createRadioMenuItem(Resource.getString("MENU_ITEM_SLOTB"));
		m_PopupMenuVolumeControllerOwnership.add(m_PopupMenuItemVolumeControllerB);
		
		// Add the radio menu options to a button group so that only one option
		// is ever active at a time.
		m_VolumeControllerGroup = new ButtonGroup();
		// A new group is made on every build. Only this build's A and B items are linked, and
		// radio buttons from earlier builds stay out of it.
		m_VolumeControllerGroup.add(m_PopupMenuItemVolumeControllerA);
		m_VolumeControllerGroup.add(m_PopupMenuItemVolumeControllerB);

		// The segment size submenu is stored in its field and attached before the segment size
		// update call below runs.
		m_PopupMenuVolumeSegmentSize = createMenu(Resource.getString("MENU_SEGMENT_SIZE"));
		m_PopupMenuMirrorVolumeChange.add(m_PopupMenuVolumeSegmentSize);

		// update the list of available segment sizes
		updatePopupVolumeSegmentSizeMenuItems();

		// The role chooses the one mode switch item offered. With 0 the menu gets Change to
		// Secondary, with 1 it gets Change to Primary. Any other value adds neither the item nor
		// its separator, and the unused mode field keeps whatever an earlier build left in it.
		if (role == 0) {
			m_PopupMenuMirrorVolumeChange.add(new JSeparator());
			m_PopupMenuItemMirrorChangeModeToSecondary = createMenuItem(Resource.getString("MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_SECONDARY"));
			m_PopupMenuMirrorVolumeChange.add(m_PopupMenuItemMirrorChangeModeToSecondary);
		} else if (role == 1) {
			m_PopupMenuMirrorVolumeChange.add(new JSeparator());
			m_PopupMenuItemMirrorChangeModeToPrimary = createMenuItem(Resource.getString("MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_PRIMARY"));
			m_PopupMenuMirrorVolumeChange.add(m_PopupMenuItemMirrorChangeModeToPrimary);
		}

		// Sync priority is always the last entry in the Change submenu, after any mode switch
		// item.
		m_PopupMenuItemMirrorChangeSyncPriority = createMenuItem(Resource.getString("MENU_ITEM_REMOTE_MIRRORING_CHANGE_SYNC_PRIORITY"));
		m_PopupMenuMirrorVolumeChange.add(m_PopupMenuItemMirrorChangeSyncPriority);
		
		m_PopupMenuMirrorVolume.add(new JSeparator());

		// From here the items go back onto the top-level mirror popup, not the Change submenu.
		m_PopupMenuItemVolumeIncreaseCapacity = createMenuItem(Resource.getString("MENU_ITEM_INCREASE_CAP_VOL"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemVolumeIncreaseCapacity);

		m_PopupMenuMirrorVolume.add(new JSeparator());

		m_PopupMenuItemMirrorCreateCopy = createMenuItem(Resource.getString("POPUP_MENU_ITEM_VOLUME_COPY_CREATE_COPY"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemMirrorCreateCopy);

		
		m_PopupMenuItemMirrorCopyManager = createMenuItem(Resource.getString("POPUP_MENU_ITEM_VOLUME_COPY_COPY_MANAGER"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemMirrorCopyManager);
		
		m_PopupMenuItemMirrorRemoveMirrorRelationship = createMenuItem(Resource.getString("MENU_ITEM_REMOTE_MIRRORING_REMOVE_MIRROR_RELATIONSHIP"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemMirrorRemoveMirrorRelationship);

		m_PopupMenuItemVolumeCreateSnapshotVolume = createMenuItem(Resource.getString("MENU_ITEM_CREATE_SNAPSHOT_VOLUME"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemVolumeCreateSnapshotVolume);

		m_PopupMenuMirrorVolume.add(new JSeparator());
		// Delete and rename share the volume field names. After this runs, those fields point at
		// the mirror popup's items.
		m_PopupMenuItemVolumeDelete = createMenuItem(Resource.getString("MENU_ITEM_DELETE_VOL"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemVolumeDelete);

		m_PopupMenuItemVolumeRename = createMenuItem(Resource.getString("MENU_ITEM_RENAME_VOL"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemVolumeRename);

		m_PopupMenuMirrorVolume.add(new JSeparator());

		m_PopupMenuItemLocalMirrorVolumeProperties = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_VOL"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemLocalMirrorVolumeProperties);

		return m_PopupMenuMirrorVolume;
	}

	/**
	 * Builds mirror repository popup menu on demand.
	 */
	private JMenu createMirrorRepositoryPopupMenu() {
		// A cached menu is returned as is, so its item and listener are set up only once.
		if (m_PopupMenuMirrorRepository != null) {
			return m_PopupMenuMirrorRepository;
		}
		
		m_PopupMenuMirrorRepository = new NoFocusJMenu();
		// The listener is attached to the JPopupMenu behind this menu, because that popup is where
		// submenus open.
		m_PopupMenuMirrorRepository.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);
		

		final String properties = Resource.getString("MENU_ITEM_REPOSITORY_PROPERTIES");
		m_PopupMenuItemMirrorRepositoryProperties = createMenuItem(properties);
		m_PopupMenuMirrorRepository.add(m_PopupMenuItemMirrorRepositoryProperties);
		
		
		return m_PopupMenuMirrorRepository;
	}

	/**
	 * Builds remote mirror popup menu on demand.
	 */
	private JMenu createRemoteMirrorVolumePopupMenu() {
		
		// This shares m_PopupMenuMirrorVolume with the local mirror builder. After this call the
		// field holds the remote menu, so the local menu must be built again before it can be
		// shown.
		if (m_PopupMenuMirrorVolume == null) {
			m_PopupMenuMirrorVolume = new NoFocusJMenu();
		} else {
			m_PopupMenuMirrorVolume.removeAll();
		}

		
		m_PopupMenuMirrorVolume = new NoFocusJMenu();

		final String viewComponents = Resource.getString("MENU_ITEM_POPUP_ASSOCIATED_COMPONENTS");
		m_PopupMenuItemRemoteMirrorVolumeViewComponents = createMenuItem(viewComponents);
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemRemoteMirrorVolumeViewComponents);
		
		m_PopupMenuMirrorVolume.add(new JSeparator());
		// The remote menu has only view components and properties. It uses its own properties
		// resource key and field, so its events can be told apart from the local properties item.
		m_PopupMenuItemRemoteMirrorVolumeProperties = createMenuItem(Resource.getString("MENU_ITEM_REMOTE_MIRRORING_PROPERTIES"));
		m_PopupMenuMirrorVolume.add(m_PopupMenuItemRemoteMirrorVolumeProperties);

		return m_PopupMenuMirrorVolume;
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#createImage(int, int)
	 */
	public Image createImage(int width, int height) {
		// Overrides Component.createImage. While m_NoRepaint is set, callers get null instead of a
		// buffer image of the requested size.
		if (m_NoRepaint) {
			return null;
		}
		return super.createImage(width, height);
	}

	/**
	 * Builds drive popup menu on demand.
	 */
	private JMenu createDrivePopupMenu() {
		// Like the local mirror menu, the drive menu object is kept and cleared, and its items are
		// made new on each call.
		if (m_PopupMenuDrive == null) {
			m_PopupMenuDrive = new NoFocusJMenu();
		} else {
			m_PopupMenuDrive.removeAll();
		}
		// This is the same listener instance the repository popup uses.
		m_PopupMenuDrive.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
		m_PopupMenuDrive.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);
		
		final String viewComponents = Resource.getString("MENU_DRIVE_VIEW_ASSOCIATED_COMPONENTS");
		m_PopupMenuItemDriveComponents = createMenuItem(viewComponents);
		m_PopupMenuDrive.add(m_PopupMenuItemDriveComponents);
		
		m_PopupMenuDrive.add(new JSeparator());

		m_PopupMenuItemDriveCreateVol = createMenuItem(Resource.getString("MENU_ITEM_CREATE_VOLUME"));
		m_PopupMenuDrive.add(m_PopupMenuItemDriveCreateVol);

		m_PopupMenuDrive.add(new JSeparator());

		// Locate is a submenu holding the two locate items, drive and drive tray.
		m_PopupMenuDriveLocate = createMenu(Resource.getString("LOCATE"));
		m_PopupMenuDrive.add(m_PopupMenuDriveLocate);

		m_PopupMenuItemLocateDrive = createMenuItem(Resource.getString("MENU_ITEM_LOCATE_DRIVE"));
		m_PopupMenuDriveLocate.add(m_PopupMenuItemLocateDrive);

		m_PopupMenuItemLocateDriveTray = createMenuItem(Resource.getString("MENU_ITEM_LOCATE_DRIVE_TRAY"));
		m_PopupMenuDriveLocate.add(m_PopupMenuItemLocateDriveTray);

		m_PopupMenuDrive.add(new JSeparator());
		// The hot spare submenu is attached here and filled below, after the separator that
		// follows it on the top-level menu.
		m_PopupMenuDriveHotSpare = createMenu(Resource.getString("MENU_DRIVE_HOT_SPARE"));
		m_PopupMenuDrive.add(m_PopupMenuDriveHotSpare);
		
		m_PopupMenuDrive.add(new JSeparator());

		// Assign and unassign go into the hot spare submenu, not onto the top-level drive menu.
		m_PopupMenuItemDriveHotSpareAssign = createMenuItem(Resource.getString("MENU_ITEM_SET_SPARE_DRIVE"));
		m_PopupMenuDriveHotSpare.add(m_PopupMenuItemDriveHotSpareAssign);
		m_PopupMenuItemDriveHotSpareUnassign = createMenuItem(Resource.getString("MENU_ITEM_UNSET_SPARE_DRIVE"));
		m_PopupMenuDriveHotSpare.add(m_PopupMenuItemDriveHotSpareUnassign);
		
		// Fail, revive, reconstruct and initialize sit directly on the top-level drive menu, after
		// the hot spare separator.
		m_PopupMenuItemDriveFail = createMenuItem(Resource.getString("MENU_ITEM_FAIL_DRIVE"));
		m_PopupMenuDrive.add(m_PopupMenuItemDriveFail);
		m_PopupMenuItemDriveRevive = createMenuItem(Resource.getString("MENU_ITEM_REVIVE_DRIVE"));
		m_PopupMenuDrive.add(m_PopupMenuItemDriveRevive);
		m_PopupMenuItemDriveReconstruct = createMenuItem(Resource.getString("MENU_ITEM_RECONSTRUCT_DRIVE"));
		m_PopupMenuDrive.add(m_PopupMenuItemDriveReconstruct);
		m_PopupMenuItemDriveInitialize = createMenuItem(Resource.getString("MENU_ITEM_INIT_DRIVE"));
		m_PopupMenuDrive.add(m_PopupMenuItemDriveInitialize);
		
		m_PopupMenuDrive.add(new JSeparator());

		// Properties is always the last item, set off by the separator above it.
		m_PopupMenuItemDriveProperties = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_DRIVE"));
		m_PopupMenuDrive.add(m_PopupMenuItemDriveProperties);

		return m_PopupMenuDrive;
	}


    /*
     * Builds the main window's context menus for a storage array: a repository popup and a root menu
     * whose contents follow the current array's state. Each create method keeps one menu object across
     * calls, creating it on the first call and clearing it with removeAll on later ones before filling
     * it again, so the returned menu is always the same object while its items are new. Items and
     * submenus come from createMenuItem and createMenu, with labels looked up by key through
     * Resource.getString. The root menu reads m_StorageArrayInfo, m_MappingView,
     * m_NumberOfDriveChannels and m_MenuAndToolBarListener, so these must be set before it is built.
     */

	/**
	 * Read by createRootMenu through canCreatePartitions to set the partition item's enabled
	 * state, so it must be non-null before that method runs.
	 */
	public MappingView m_MappingView;

	///////////////////////////////////////////////////////////////////////////
	//  Storage Array Repository
	NoFocusJMenu 		m_PopupMenuRepository;
	/**
	 * Submenu of the repository popup that holds the modification priority, cache settings and
	 * media scan items.
	 */
	NoFocusJMenu		m_PopupMenuRepositoryChange;

	///////////////////////////////////////////////////////////////////////////
	//  ROOT NODE POPUP MENU ITEMS

	NoFocusJMenu       m_RootMenu;
	/**
	 * Locate submenu: the storage array locate item, then the drive channels submenu, then the
	 * stop item.
	 */
	NoFocusJMenu       m_MappingMenuSALocate;
	/**
	 * Holds one DriveChannelIdMenuItem per channel, numbered from 1 to m_NumberOfDriveChannels.
	 */
	NoFocusJMenu       m_MappingMenuDriveChannels;

	/**
	 * Reassigned only when premium feature 13 is enabled or remote mirroring is active; when
	 * neither holds, the call builds no mirroring submenu and this field keeps the value it had
	 * before.
	 */
	NoFocusJMenu       m_PopupMenuSARemoteMirroring;
	/**
	 * Each rebuild creates at most one of the activate and deactivate items, depending on whether
	 * mirroring is active, and leaves the other field unchanged.
	 */
	JMenuItem          m_PopupMenuItemSARemoteMirroringActivate;

	/**
	 * Create the repository popup menu.
	 * 
	 * @return the repository popup menu
	 */
	private JMenu createRepositoryPopupMenu()
	{
		// The first call creates the menu; later calls empty the same instance, so every item is
		// created again and each item field points at the newest item.
		if (this.m_PopupMenuRepository==null)
			this.m_PopupMenuRepository = new NoFocusJMenu();
		else
			this.m_PopupMenuRepository.removeAll();

		// Popup events of the repository menu's popup reach the shared RemoveSubmenus listener
		// through this registration.
		this.m_PopupMenuRepository.getPopupMenu().removePopupMenuListener(this.m_RemoveSubmenuListener);
		this.m_PopupMenuRepository.getPopupMenu().addPopupMenuListener(this.m_RemoveSubmenuListener);

		this.m_PopupMenuItemRepositoryComponents = this.createMenuItem(Resource.getString("MENU_ITEM_REPOSITORY_VIEW_ASSOCIATED_COMPONENTS"));
		this.m_PopupMenuRepository.add(this.m_PopupMenuItemRepositoryComponents);

		this.m_PopupMenuRepository.add(new JSeparator());

		this.m_PopupMenuItemRepositoryGotoSnapshotVol = this.createMenuItem(Resource.getString("MENU_ITEM_REPOSITORY_GO_TO_SNAPSHOT_VOLUME"));
		this.m_PopupMenuRepository.add(this.m_PopupMenuItemRepositoryGotoSnapshotVol);

		// The Change submenu takes its place in the popup here, after Go To Snapshot Volume; its
		// own items are added further down.
		this.m_PopupMenuRepositoryChange = this.createMenu(Resource.getString("MENU_REPOSITORY_CHANGE"));
		this.m_PopupMenuRepository.add(this.m_PopupMenuRepositoryChange);

		this.m_PopupMenuRepository.add(new JSeparator());

		// These three items go into the Change submenu, not the top popup, so in the popup the
		// separator added just above directly follows Change.
		this.m_PopupMenuItemRepositoryModificationPriority = this.createMenuItem(Resource.getString("MENU_ITEM_REPOSITORY_MODIFY_PRIORITY"));
		this.m_PopupMenuRepositoryChange.add(this.m_PopupMenuItemRepositoryModificationPriority);

		this.m_PopupMenuItemRepositoryCacheSettings = this.createMenuItem(Resource.getString("MENU_ITEM_REPOSITORY_CACHE_SETTINGS"));
		this.m_PopupMenuRepositoryChange.add(this.m_PopupMenuItemRepositoryCacheSettings);

		this.m_PopupMenuItemRepositoryMediaScanSettings = this.createMenuItem(Resource.getString("MENU_ITEM_REPOSITORY_MEDIA_SCAN"));
		this.m_PopupMenuRepositoryChange.add(this.m_PopupMenuItemRepositoryMediaScanSettings);

		this.m_PopupMenuItemRepositoryIncreaseCapacity = this.createMenuItem(Resource.getString("MENU_ITEM_REPOSITORY_INCREASE_CAPACITY"));
		// Increase Capacity is added back on the top popup, after the separator that follows the
		// Change submenu.
		this.m_PopupMenuRepository.add(this.m_PopupMenuItemRepositoryIncreaseCapacity);
		this.m_PopupMenuRepository.add(new JSeparator());

		this.m_PopupMenuItemRepositoryRename = this.createMenuItem(Resource.getString("MENU_ITEM_REPOSITORY_RENAME"));
		this.m_PopupMenuRepository.add(this.m_PopupMenuItemRepositoryRename);
		this.m_PopupMenuRepository.add(new JSeparator());

		this.m_PopupMenuItemRepositoryProperties = this.createMenuItem(Resource.getString("MENU_ITEM_REPOSITORY_PROPERTIES"));
		this.m_PopupMenuRepository.add(this.m_PopupMenuItemRepositoryProperties);

		return this.m_PopupMenuRepository;
	}

	/**
	 * Create the root menu.
	 * 
	 * @return the root menu
	 */
	private JMenu createRootMenu()
	{
		// Same reuse pattern as the repository popup; createMenu sets the title only on the first
		// call, and later calls just clear the existing menu.
		if (this.m_RootMenu==null)
			this.m_RootMenu = this.createMenu(Resource.getString("MENU_ROOT"));
		else
			this.m_RootMenu.removeAll();


		this.m_RootCreateClusterPopupItem = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_DEFINE_CLUSTER"));
		this.m_RootMenu.add(this.m_RootCreateClusterPopupItem);

		this.m_RootCreateHostPopupItem = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_DEFINE_HOST"));
		this.m_RootMenu.add(this.m_RootCreateHostPopupItem);

		this.m_RootMenu.add(new JSeparator());

		this.m_RootSANStoragePartitionPopupItem = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_SAN_STORAGE_PARTITION"));
		this.m_RootMenu.add(this.m_RootSANStoragePartitionPopupItem);
		// The enabled state is read from the mapping view only while the menu is built, so it
		// reflects the view at the time of the last rebuild.
		this.m_RootSANStoragePartitionPopupItem.setEnabled(this.m_MappingView.canCreatePartitions());
		this.m_RootMenu.add(new JSeparator());

		this.m_RootShowHostPortInfoPopupItem = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_SHOW_HOST_PORT"));
		this.m_RootMenu.add(this.m_RootShowHostPortInfoPopupItem);

		this.m_RootMenu.add(new JSeparator());

		this.m_MenuItemSAViewProfile = this.createMenuItem(Resource.getString("POPUP_MENU_ROOT_VIEW_PROFILE"));
		this.m_RootMenu.add(this.m_MenuItemSAViewProfile);

		this.m_RootMenu.add(new JSeparator());

		this.m_MappingMenuSALocate = this.createMenu(Resource.getString("LOCATE"));
		this.m_RootMenu.add(this.m_MappingMenuSALocate);

		this.m_MappingMenuItemSALocate = this.createMenuItem(Resource.getString("MENU_ITEM_STORAGE_ARRAY"));
		this.m_MappingMenuSALocate.add(this.m_MappingMenuItemSALocate);

		this.m_MappingMenuDriveChannels = this.createMenu(Resource.getString("MENU_DRIVE_CHANNELS"));
		this.m_MappingMenuSALocate.add(this.m_MappingMenuDriveChannels);

		// With m_NumberOfDriveChannels equal to 4, four items labelled "1" to "4" are created,
		// each holding its own channel id.
		for (int i = 1; i <= this.m_NumberOfDriveChannels; ++i)
		{
			DriveChannelIdMenuItem tmp =
				new DriveChannelIdMenuItem(this, i);
			// Each item passes its events to the shared listener, and the event source is the
			// DriveChannelIdMenuItem itself, so getChannelId gives the number of the channel that
			// was chosen.
			tmp.addActionListener(this.m_MenuAndToolBarListener);
			this.m_MappingMenuDriveChannels.add(tmp);
		}

		// Added after the drive channels submenu, so Stop comes last in the Locate submenu.
		this.m_MappingMenuItemLocateStop = this.createMenuItem(Resource.getString("MENU_ITEM_STOP_LOCATE"));
		this.m_MappingMenuSALocate.add(this.m_MappingMenuItemLocateStop);

		this.m_RootMenu.add(new JSeparator());


		// create POPUP_MENU_ROOT_CONFIGURATION
		this.m_MenuSAConfigure = this.createMenu(Resource.getString("POPUP_MENU_ROOT_CONFIGURATION"));
		// The Configuration submenu is placed on the root menu before its items are created, and a
		// separator follows it right away.
		this.m_RootMenu.add(this.m_MenuSAConfigure);
		this.m_RootMenu.add(new JSeparator());

		this.m_MenuItemSAConfigureAuto = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CONFIGURATION_AUTOMATIC"));
		this.m_MenuSAConfigure.add(this.m_MenuItemSAConfigureAuto);
		this.m_MenuSAConfigure.add(new JSeparator());

		this.m_MenuItemSAConfigureSave = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CONFIGURATION_SAVE"));
		this.m_MenuSAConfigure.add(this.m_MenuItemSAConfigureSave);
		this.m_MenuSAConfigure.add(new JSeparator());

		this.m_MenuItemSAConfigureReset = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CONFIGURATION_RESET"));
		this.m_MenuSAConfigure.add(this.m_MenuItemSAConfigureReset);

		// create POPUP_MENU_ROOT_FEATURES
		this.m_MenuSAFeature = this.createMenu(Resource.getString("POPUP_MENU_ROOT_FEATURES"));
		// No separator follows the Features submenu here; the remote mirroring submenu, if it is
		// built, comes directly after it.
		this.m_RootMenu.add(this.m_MenuSAFeature);

		this.m_MenuItemSAFeatureEnable = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_FEATURES_ENABLE"));
		this.m_MenuSAFeature.add(this.m_MenuItemSAFeatureEnable);

		this.m_MenuItemSAFeatureDisable = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_FEATURES_DISABLE"));
		this.m_MenuSAFeature.add(this.m_MenuItemSAFeatureDisable);

		this.m_MenuItemSAFeatureList = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_FEATURES_LIST"));
		this.m_MenuSAFeature.add(this.m_MenuItemSAFeatureList);
		// premium feature 13: remote mirroring
		if (this.m_StorageArrayInfo.isPremiumFeatureEnabled(13))
		{
			// Remote Mirror Settings menu.
			this.m_PopupMenuSARemoteMirroring = this.createMenu(Resource.getString("POPUP_MENU_SA_REMOTE_MIRRORING"));
			// With the feature enabled, an inactive array is offered Activate and an active array
			// is offered Deactivate, never both.
			if (!this.m_StorageArrayInfo.getRemoteMirroringActive())
			{
				this.m_PopupMenuItemSARemoteMirroringActivate = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_REMOTE_MIRRORING_ACTIVATE"));
				this.m_PopupMenuSARemoteMirroring.add(this.m_PopupMenuItemSARemoteMirroringActivate);
			}
			else
			{
				this.m_PopupMenuItemSARemoteMirroringDeactivate = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_REMOTE_MIRRORING_DEACTIVATE"));
				this.m_PopupMenuSARemoteMirroring.add(this.m_PopupMenuItemSARemoteMirroringDeactivate);
			}
			this.m_RootMenu.add(this.m_PopupMenuSARemoteMirroring);
		}
		else if (this.m_StorageArrayInfo.getRemoteMirroringActive())
		{
			// Remote Mirroring Settings menu.
			this.m_PopupMenuSARemoteMirroring = this.createMenu(Resource.getString("POPUP_MENU_SA_REMOTE_MIRRORING"));
			this.m_PopupMenuItemSARemoteMirroringDeactivate = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_SA_REMOTE_MIRRORING_DEACTIVATE"));
			this.m_PopupMenuSARemoteMirroring.add(this.m_PopupMenuItemSARemoteMirroringDeactivate);

			this.m_RootMenu.add(this.m_PopupMenuSARemoteMirroring);
		}
		// Added whether or not a mirroring submenu was built, and closes the features section.
		this.m_RootMenu.add(new JSeparator());
		// end create POPUP_MENU_ROOT_FEATURES

		this.m_MenuItemSARecoveryGuru = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_RECOVERY_GURU"));
		this.m_RootMenu.add(this.m_MenuItemSARecoveryGuru);
		this.m_RootMenu.add(new JSeparator());

		this.m_MenuItemSAPerfMon = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_MONITOR_PERFORMANCE"));
		this.m_RootMenu.add(this.m_MenuItemSAPerfMon);
		this.m_RootMenu.add(new JSeparator());

		/////////////////////////////////////////////////////////////
		// POPUP_MENU_ROOT_DOWNLOAD
		this.m_MenuSADownload = this.createMenu(Resource.getString("POPUP_MENU_ROOT_DOWNLOAD"));
		// The Download submenu gets its firmware and NVSRAM items after it has been added to the
		// root menu.
		this.m_RootMenu.add(this.m_MenuSADownload);
		this.m_RootMenu.add(new JSeparator());

		this.m_MenuItemSADownloadFirmware = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_DOWNLOAD_FIRMWARE"));
		this.m_MenuSADownload.add(this.m_MenuItemSADownloadFirmware);

		this.m_MenuItemSADownloadNVSram = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_DOWNLOAD_NVSRAM"));
		this.m_MenuSADownload.add(this.m_MenuItemSADownloadNVSram);
		// end POPUP_MENU_ROOT_DOWNLOAD

		////////////////////////////////////////////////////////////////////
		// POPUP_MENU_ROOT_CHANGE
		this.m_MenuSAChange = this.createMenu(Resource.getString("POPUP_MENU_ROOT_CHANGE"));
		// The Change submenu collects the password, host type, tray order, cache, media scan and
		// failover alert delay items.
		this.m_RootMenu.add(this.m_MenuSAChange);

		this.m_MenuItemSAChangePassword = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CHANGE_PASSWORD"));
		this.m_MenuSAChange.add(this.m_MenuItemSAChangePassword);

		this.m_MenuItemSAChangeHostType = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CHANGE_HOST_TYPE"));
		this.m_MenuSAChange.add(this.m_MenuItemSAChangeHostType);

		this.m_MenuItemSAChangeTrayOrder = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CHANGE_TRAY_ORDER"));
		this.m_MenuSAChange.add(this.m_MenuItemSAChangeTrayOrder);

		this.m_MenuItemSAChangeCacheSettings = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CHANGE_CACHE_SETTINGS"));
		this.m_MenuSAChange.add(this.m_MenuItemSAChangeCacheSettings);

		this.m_MenuItemSAChangeMediaScanSettings = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CHANGE_MEDIA_SCAN_SETTINGS"));
		this.m_MenuSAChange.add(this.m_MenuItemSAChangeMediaScanSettings);

		this.m_MenuItemSAChangeFailoverAlertDelay = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_CHANGE_FAILOVER_ALERT_DELAY"));
		this.m_MenuSAChange.add(this.m_MenuItemSAChangeFailoverAlertDelay);
		// end POPUP_MENU_ROOT_CHANGE
		////////////////////////////////////////////////////////////////////


		this.m_RootMenu.add(new JSeparator());

		// Set Controller Clocks and Redistribute Volumes share one group between separators.
		this.m_MenuItemSASetClock = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_SET_CONTROLLER_CLOCKS"));
		this.m_RootMenu.add(this.m_MenuItemSASetClock);

		this.m_MenuItemSARedistVolumes = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_REDISTRIBUTE_VOLUMES"));
		this.m_RootMenu.add(this.m_MenuItemSARedistVolumes);
		this.m_RootMenu.add(new JSeparator());

		this.m_MenuItemSARLSData = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_RUN_READ_LINK_STATUS"));
		this.m_RootMenu.add(this.m_MenuItemSARLSData);
		this.m_RootMenu.add(new JSeparator());

		this.m_MenuItemSARename = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_RENAME"));
		this.m_RootMenu.add(this.m_MenuItemSARename);
		this.m_RootMenu.add(new JSeparator());

		// Exit is the last entry, and no separator follows it.
		this.m_MenuItemSAExit = this.createMenuItem(Resource.getString("POPUP_MENU_ITEM_ROOT_EXIT"));
		this.m_RootMenu.add(this.m_MenuItemSAExit);

		// Returns the same instance each time, now filled with the items built during this call.
		return (this.m_RootMenu);
	}

	/**
	 * <code>DriveChannelIdMenuItem</code> represents a MenuItem.  It
	 * must hold the channel id and allow us to retrieve it.
	 *
	 */
	static class DriveChannelIdMenuItem extends JMenuItem
	{
		/**
		 * Owning frame, passed in when the item is created.
		 */
		private final MainFrame mainFrame;
		/**
		 * Channel number, from 1 up to the frame's drive channel count, as assigned by the loop in
		 * createRootMenu.
		 */
		int m_ChannelId;

		public DriveChannelIdMenuItem(MainFrame mainFrame, int channelId)
		{
			// The label is the decimal channel id, so channel 3 shows as "3".
			super(Integer.toString(channelId));
			this.mainFrame = mainFrame;
			m_ChannelId = channelId;
		}

		/**
		 * @return <code>int</code>the channel id
		 */
		public int getChannelId()
		{
			// Returns the id given to the constructor, unchanged; nothing in this class alters it
			// afterward.
			return (this.m_ChannelId);
		}
	}


    /*
     * Builds the main window's right-click popup menus and the set of volumes that can still be
     * mapped, all from the storage array state in m_StorageArrayInfo. The storage array menu is
     * rebuilt on every call, so its drive channel list and remote mirroring entries follow the current
     * m_NumberOfDriveChannels and array state. The snapshot menu is built once and then reused. Both
     * menus share m_RemoveSubmenuListener and keep each item in a field, so the items stay reachable
     * after the menu is built. m_StorageArrayInfo must be set before the storage array menu or the
     * mappable volume map is built.
     */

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
    
    /**
     * Snapshot items are assigned only during the first createSnapshotPopupMenu call and stay null
     * until then.
     */
    JMenuItem m_PopupMenuItemSnapshotViewComponents;

    /**
     * Sets how many DriveChannelIdMenuItem entries each rebuild creates under Drive Channel. A
     * value of 0 or less leaves that submenu empty.
     */
    int m_NumberOfDriveChannels;
    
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
        // This runs on every rebuild, not only when the menu is first created, so any earlier
        // registration is removed first to keep a single one.
        m_PopupMenuSA.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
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


    /*
     * Main Swing window of a storage-array manager, holding the menu bar, toolbar, configuration
     * (icon) view and volume mapping view with their executors. It listens for selection,
     * storage-array, popup-launch and change events. Context popups such as the volume popup are built
     * on demand into fields that are reused. Code that enables menu items therefore null-checks the
     * popup items but assumes the main-menu items already exist. The mirror-enable logic gives each
     * main-menu item and its popup counterpart the same enabled state. dispose tears everything down
     * in a fixed order: listeners detached, expanded state saved, references dropped, then the frame
     * itself released.
     */

    
    /**
     * Predefined wait cursor kept for reuse; dispose sets it to null, so it must not be used after
     * the frame is disposed.
     */
    Cursor m_WaitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    
    
    JMenuItem m_MenuItemFindNext;// main menu Find Next menu item
    
    // volume copy items of the popup menu
    JMenuItem m_PopupMenuItemVolVolumeCopyCreateCopy;
    
    
    
    
    NoFocusJMenu m_MenuRMChange;// main menu Volume Remote (mirror) menu Change
    
    JMenuItem m_MenuItemRMChangeModeToPrimary;// main menu Volume Remote (mirror) menu Change Mode to Primary
    JMenuItem m_MenuItemRMChangeModeToSecondary;//main menu Volume Remote (mirror) menu Change Mode to Secondary
    JMenuItem m_MenuItemRMChangeSyncPriority;//main menu Volume Remote (mirror) menu Change Synchronization Priority
    JMenuItem m_MenuItemRMRemoveMirrorRelationship;//main menu Volume Remote (mirror) menu Remove Mirror Relationship
    
    
    NoFocusJMenu m_MenuController;// main menu Controller menu
    
    NoFocusJMenu m_MenuDrive;// main menu Drive menu
    
    JToolBar m_ToolBar;// toolbar
    
    
    /**
     * Unlike the other toolbar buttons, this one is disposed explicitly in dispose rather than
     * only set to null.
     */
    TwoStateAnimatedButton m_ButtonRecover;// rediscover toolbar button (uses recover icon)
    
    JToggleButton m_ButtonConfigView;// icon view toolbar button
    
    JToggleButton m_ButtonMappingView;// host view (Volume Mapper view) toolbar button
    
    /**
     * Built on the first call to createVolumePopupMenu and rebuilt in place on later calls, so
     * this one instance is reused.
     */
    NoFocusJMenu m_PopupMenuVolume;
    
    /**
     * Builds the popup menu to apply to the volume icon.
     */
    private JMenu createVolumePopupMenu()
    {
        // The first call creates the popup; later calls empty the same instance and refill it, so
        // the item fields always point at the newest items.
        if (m_PopupMenuVolume == null)
        {
            m_PopupMenuVolume = new NoFocusJMenu();
        }
        else
        {
            m_PopupMenuVolume.removeAll();
        }
        // Registers the shared submenu listener on the popup so that dispose can find and remove
        // it through m_PopupMenuVolume.
        m_PopupMenuVolume.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        m_PopupMenuVolume.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);
        // Each item field is set here, which is why the enable methods null-check popup items:
        // they stay null until this method has run once.
        m_PopupMenuItemVolumeViewComponents = createMenuItem(Resource.getString("MENU_ITEM_POPUP_ASSOCIATED_COMPONENTS"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeViewComponents);
        m_PopupMenuVolume.add(new JSeparator());
        
        m_PopupMenuItemVolumeGoToSource = createMenuItem(Resource.getString("POPUP_MENU_ITEM_GO_TO_SOURCE_VOLUME"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeGoToSource);
        
        m_PopupMenuItemVolumeGoToTarget = createMenuItem(Resource.getString("POPUP_MENU_ITEM_GO_TO_TARGET_VOLUME"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeGoToTarget);
        
        // The Change submenu goes into the popup first and is filled afterwards; its items show up
        // in the order they are added below.
        m_PopupMenuVolumeChange = createMenu(Resource.getString("MENU_POPUP_CHANGE"));
        m_PopupMenuVolume.add(m_PopupMenuVolumeChange);
        m_PopupMenuVolume.add(new JSeparator());
        
        m_PopupMenuItemVolumeModificationPriority = createMenuItem(Resource.getString("MENU_ITEM_MODIFY_PRIORITY"));
        m_PopupMenuVolumeChange.add(m_PopupMenuItemVolumeModificationPriority);
        
        m_PopupMenuItemVolumeCacheSettings = createMenuItem(Resource.getString("MENU_ITEM_CACHE_SETTINGS"));
        m_PopupMenuVolumeChange.add(m_PopupMenuItemVolumeCacheSettings);
        
        m_PopupMenuItemVolumeMediaScanSettings = createMenuItem(Resource.getString("MENU_ITEM_MEDIA_SCAN"));
        m_PopupMenuVolumeChange.add(m_PopupMenuItemVolumeMediaScanSettings);
        m_PopupMenuVolumeChange.add(new JSeparator());
        
        m_PopupMenuVolumeControllerOwnership = createMenu(Resource.getString("MENU_CHANGE_OWNERSHIP"));
        m_PopupMenuVolumeChange.add(m_PopupMenuVolumeControllerOwnership);
        m_PopupMenuVolumeChange.add(new JSeparator());
        
        // Controller ownership radio items A and B go in the ownership submenu and into a single
        // button group, so selecting one clears the other.
        m_PopupMenuItemVolumeControllerA = createRadioMenuItem(Resource.getString("MENU_ITEM_SLOTA"));
        m_PopupMenuVolumeControllerOwnership.add(m_PopupMenuItemVolumeControllerA);
        
        m_PopupMenuItemVolumeControllerB = createRadioMenuItem(Resource.getString("MENU_ITEM_SLOTB"));
        m_PopupMenuVolumeControllerOwnership.add(m_PopupMenuItemVolumeControllerB);
        
        m_VolumeControllerGroup = new ButtonGroup();
        m_VolumeControllerGroup.add(m_PopupMenuItemVolumeControllerA);
        m_VolumeControllerGroup.add(m_PopupMenuItemVolumeControllerB);
        
        m_PopupMenuVolumeSegmentSize = createMenu(Resource.getString("MENU_SEGMENT_SIZE"));
        m_PopupMenuVolumeChange.add(m_PopupMenuVolumeSegmentSize);
        // Fills the segment size submenu, so it has to run after m_PopupMenuVolumeSegmentSize is
        // created on the line above.
        updatePopupVolumeSegmentSizeMenuItems();
        
        m_PopupMenuItemVolumeIncreaseCapacity = createMenuItem(Resource.getString("MENU_ITEM_INCREASE_CAP_VOL"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeIncreaseCapacity);
        m_PopupMenuVolume.add(new JSeparator());
        
        m_PopupMenuItemVolVolumeCopyCreateCopy = createMenuItem(Resource.getString("POPUP_MENU_ITEM_VOLUME_COPY_CREATE_COPY"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolVolumeCopyCreateCopy);
        
        m_PopupMenuItemVolVolumeCopyManager = createMenuItem(Resource.getString("POPUP_MENU_ITEM_VOLUME_COPY_COPY_MANAGER"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolVolumeCopyManager);
        
        m_PopupMenuItemVolumeCreateMirrorVolume = createMenuItem(Resource.getString("POPUP_MENU_ITEM_CREATE_MIRROR_VOLUME"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeCreateMirrorVolume);
        
        m_PopupMenuItemVolumeCreateSnapshotVolume = createMenuItem(Resource.getString("MENU_ITEM_CREATE_SNAPSHOT_VOLUME"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeCreateSnapshotVolume);
        m_PopupMenuVolume.add(new JSeparator());
        
        m_PopupMenuItemVolumeInitialize = createMenuItem(Resource.getString("MENU_ITEM_FORMAT_VOL"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeInitialize);
        m_PopupMenuVolume.add(new JSeparator());
        
        m_PopupMenuItemVolumeDelete = createMenuItem(Resource.getString("MENU_ITEM_DELETE_VOL"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeDelete);
        
        m_PopupMenuItemVolumeRename = createMenuItem(Resource.getString("MENU_ITEM_RENAME_VOL"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeRename);
        m_PopupMenuVolume.add(new JSeparator());
        
        m_PopupMenuItemVolumeProperties = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_VOL"));
        m_PopupMenuVolume.add(m_PopupMenuItemVolumeProperties);
        
        // Returns the same instance on every call, now holding the freshly built items.
        return m_PopupMenuVolume;
    }
    
    /**
     * Clean up the components we have allocated.
     */
    public void dispose()
    {
        
        // remove listeners!
        Container contentPane = getContentPane();
        
        ((JComponent)getRootPane().getGlassPane()).removeMouseListener(m_GlassMouseListener);
        // Cleared once it has been taken off the glass pane so that the frame no longer holds it.
        m_GlassMouseListener = null;
        
        // Stopped before the GUI components are removed, so the listener stops acting while the
        // components it drives are torn down.
        if (m_MenuAndToolBarListener != null)
        {
            m_MenuAndToolBarListener.stop();
        }
        
        // Removes components from the content pane only when one exists.
        if (contentPane != null)
        {
            // make sure our components are not leaking!
            removeGUIComponents(contentPane);
        }
        
        // Lazy update is turned back on and this frame is unregistered, so the facade no longer
        // calls back into a disposed window.
        if (m_StorageArrayFacade != null)
        {
            m_StorageArrayFacade.setEnabledLazyUpdate(true);
            m_StorageArrayFacade.removeStorageArrayListener(this);
            m_StorageArrayFacade = null;
        }
        
        // The main-menu menus are used without null checks, so dispose relies on the main menu
        // having been built before it is called.
        m_MenuVolumeGroup.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        m_MenuVolume.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        m_MenuController.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        m_MenuDrive.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        
        // Popup menus are only built on demand, so each is null-checked before its listener is
        // removed.
        if (m_PopupMenuVolume != null)
        {
            m_PopupMenuVolume.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        }
        
        if (m_PopupMenuSnapshot != null)
        {
            m_PopupMenuSnapshot.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        }
        
        if (m_PopupMenuRepository != null)
        {
            m_PopupMenuRepository.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        }
        
        if (m_PopupMenuController != null)
        {
            m_PopupMenuController.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        }
        
        if (m_PopupMenuDrive != null)
        {
            m_PopupMenuDrive.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        }
        
        if (m_PopupMenuSA != null)
        {
            m_PopupMenuSA.getPopupMenu().removePopupMenuListener(m_RemoveSubmenuListener);
        }
        // Cleared only after every menu has had the listener removed.
        m_RemoveSubmenuListener = null;
        
        // Detaches the tools broker from this window before the reference is dropped.
        if (m_ToolsBroker != null)
        {
            m_ToolsBroker.setParentWindow(null);
            m_ToolsBroker = null;
        }
        
        // get rid of our menu stuff
        while (m_MenuSegmentSize.getItemCount() > 0)
        {
            // Always works on index 0: the item's action listener is removed, then the item leaves
            // the button group, then the menu. Later items shift down, so the loop ends when the
            // count reaches 0. For 3 items it runs three times.
            m_MenuSegmentSize.getItem(0).removeActionListener(m_MenuAndToolBarListener);
            m_SegmentSizeGroup.remove(m_MenuSegmentSize.getItem(0));
            m_MenuSegmentSize.remove(0);
        }
        m_SegmentSizeGroup = null;
        
        // Same drain loop as the main segment size menu, but the submenu and its group may not
        // exist if the volume popup was never built.
        if (m_PopupMenuVolumeSegmentSize != null)
        {
            while (m_PopupMenuVolumeSegmentSize.getItemCount() > 0)
            {
                m_PopupMenuVolumeSegmentSize.getItem(0).removeActionListener(m_MenuAndToolBarListener);
                if (m_PopupVolumeSegmentSizeGroup != null)
                {
                    m_PopupVolumeSegmentSizeGroup.remove(m_PopupMenuVolumeSegmentSize.getItem(0));
                }
                m_PopupMenuVolumeSegmentSize.remove(0);
            }
        }
        if (m_PopupVolumeSegmentSizeGroup != null)
        {
            m_PopupVolumeSegmentSizeGroup = null;
        }
        
        // save the expanded stuff!
        m_ConfigurationView.saveExpandedVolumeGroups();
        
        m_PreferenceStore = null;
        
        m_MenuAndToolBarListener = null;
        
        m_MiddlePanel = null;
        
        m_SplitPane = null;
        
        //shared information
        m_StorageArrayFacade = null;
        // Shared array information is dropped together with the facade reference cleared above.
        m_StorageArrayInfo = null;
        
        // release the help broker
        if (m_MainHelpBroker != null)
        {
            ((DefaultHelpBroker)m_MainHelpBroker).setDisplayed(false);
            // The broker has already been hidden by the cast above, which throws
            // ClassCastException if it is not a DefaultHelpBroker; disposing it then releases it.
            m_MainHelpBroker.dispose();
            m_MainHelpBroker = null;
        }
        
        // the icon view
        m_ConfigurationView = null;
        
        m_ConfigExecutor = null;
        
        // the volume mapping view
        m_MappingView = null;
        
        m_MappingExecutor = null;
        
        //toolbar
        m_ToolBar = null;
        
        m_ButtonCreateVolume = null;
        
        m_ButtonConfigView = null;
        
        m_ButtonMappingView = null;
        
        // Called without a null check, so the toolbar must have been built before dispose runs.
        m_ButtonRecover.dispose();
        
        m_ViewGroup = null;
        
        m_CurrentSelection = null;
        
        m_WaitCursor = null;
        
        m_JMenuBar = null;
        
        m_ControllerInfo = null;
        
        m_DriveInfo = null;
        
        m_VolumeInfo = null;
        
        m_SnapshotInfo = null;
        
        m_RepositoryVol = null;
        
        m_GhostVol = null;
        
        m_VolumeGroup = null;
        
        // Releases the window's native resources. The flags below change only after this returns.
        super.dispose();
        
        m_MainFrameDisposed = true;
        
        m_IsRunning = false;
    }
    
    /**
     * Only enables the Find Next item; this method never disables it.
     */
    void enableFindNextMenuItem()
    {
        m_MenuItemFindNext.setEnabled(true);
    }
    
    /**
     * Enable or disable the mirror creation menu items
     * based on the caller's input.
     */
    private void enableMirrorCreationMenus(boolean enable)
    {
        
        // The main-menu item always exists here; its popup counterpart is set only after the
        // volume popup is built.
        m_MenuItemRMCreate.setEnabled(enable);
        
        if (m_PopupMenuItemVolumeCreateMirrorVolume != null)
        {
            m_PopupMenuItemVolumeCreateMirrorVolume.setEnabled(enable);
        }
    }
    
    /**
     * Enable or disable the mirror modification menu items based on the
     * caller's input.
     */
    private void enableMirrorModificationMenus(int role, boolean masterMirrorEnabled,
    VolumeStatus localStatus)
    {
        // The three flags below start false and become true only when their conditions hold, so
        // any unmatched role or status leaves those items disabled.
        boolean modeToPrimaryEnable = false;
        
        boolean modeToSecondaryEnable = false;
        
        int mirrorState = 0;
        
        boolean syncPriorityEnable = false;
        
        // The Change submenu itself follows masterMirrorEnabled directly.
        m_MenuRMChange.setEnabled(masterMirrorEnabled);
        
        // we can change the mode between primary and secondary, but only one mode
        // may be active at any one time - i.e. any given mirror relationship must
        // have a primary and secondary volume
if(masterMirrorEnabled&&(localStatus.getValue()==1))
{
// Needs masterMirrorEnabled and a localStatus value of 1. Role 0 enables only change-to-secondary
// and role 1 only change-to-primary, so both are never enabled at once. For example, role 0 with
// status 1 gives secondary true and primary false. Role 1 with status 2 leaves both false.
if(role==0)
{
modeToSecondaryEnable=true;
}
else if(role==1)
{
modeToPrimaryEnable=true;
}
}

// Main and popup items get the same value; the popup item is skipped while it is still null.
m_MenuItemRMChangeModeToPrimary.setEnabled(modeToPrimaryEnable);
if(m_PopupMenuItemMirrorChangeModeToPrimary!=null)
{
m_PopupMenuItemMirrorChangeModeToPrimary.setEnabled(modeToPrimaryEnable);
}

m_MenuItemRMChangeModeToSecondary.setEnabled(modeToSecondaryEnable);
if(m_PopupMenuItemMirrorChangeModeToSecondary!=null)
{
m_PopupMenuItemMirrorChangeModeToSecondary.setEnabled(modeToSecondaryEnable);
}

// Sync priority depends only on masterMirrorEnabled and role 0; localStatus has no effect here.
// For example, role 0 with any status enables it, and role 1 never does.
if(masterMirrorEnabled&&(role==0))
{
syncPriorityEnable=true;
}
m_MenuItemRMChangeSyncPriority.setEnabled(syncPriorityEnable);
if(m_PopupMenuItemMirrorChangeSyncPriority!=null)
{
m_PopupMenuItemMirrorChangeSyncPriority.setEnabled(syncPriorityEnable);
}

// the menu item is enabled as long as a mirror relationship exists
m_MenuItemRMRemoveMirrorRelationship.setEnabled(masterMirrorEnabled);
if(m_PopupMenuItemMirrorRemoveMirrorRelationship!=null)
{
m_PopupMenuItemMirrorRemoveMirrorRelationship.setEnabled(masterMirrorEnabled);
}

if(masterMirrorEnabled&&m_MirrorVolume.getLocalMirrorStatus().getValue()!=0&&m_MirrorVolume.getLocalRole().getValue()==0)
{
mirrorState=1;
}
    }


    /*
     * Main window for one storage array. It receives refresh events as a StorageArrayListener, keeps
     * the latest StorageArrayInfo snapshot, and forwards updates to whichever of its two panels,
     * configuration or mapping, is the current view.
     */

	/**
	 * Set by notify() on the calling thread before it queues the screen update, and cleared on the
	 * event dispatch thread once that update finishes. A later notify() polls this flag so two
	 * updates do not overlap.
	 */
	volatile boolean 							m_IsNotifyRunning 			= false;

	/**
	 * Parent menu for the volume copy items. It is enabled or disabled together with the copy
	 * manager item.
	 */
	NoFocusJMenu 					m_MenuItemCopyVol;

	/**
	 * Returned unchanged by getPreferenceStore() for PreferenceStoreProvider callers.
	 */
	PreferenceStore 				m_PreferenceStore;

	// Storage array menu items
    JMenuItem m_MenuItemSAConfigureAuto;
    /**
     * Storage-array menu counterparts of the menu bar items. Each may be null, so every use is
     * guarded.
     */
    JMenuItem m_MenuItemSAFeatureDisable;

    // Popup menu items
    JMenuItem m_PopupMenuItemSACreateVolume;
    /**
     * Popup menu counterparts. Each may be null and is null-checked before use.
     */
    JMenuItem m_PopupMenuItemSAConfigurationAutomatic;

	/**
	 * Result of JALUtil.buildModifiedVolumeList for the latest refresh. It is written and read by
	 * the runnable queued in notify() when it passes changes to a view.
	 */
	VolumeModification[]         m_ModifiedVolumes = null;

  /**
   * Recomputes the enabled state of the storage-array menu, menu bar and popup items from
   * m_StorageArrayInfo. Each group is first set to disabled and then enabled only when its
   * condition holds, so a stale enabled state never survives a refresh.
   */
  private void enableMiscellanousMenus()
  {
  	ControllerInfo[]	controllerInfos = null;
  	boolean				allControllersActive = true;
  	VolumeInfo[]		volumeInfos = null;
  	DriveInfo[]			driverInfo = null;
  	
  	controllerInfos = m_StorageArrayInfo.getControllerInfos();
  
  	/* Disable Automatic Configuration option unless there is free capacity or an available drive */
  	m_MenuItemAutoConfig.setEnabled(false);
  	if (m_MenuItemSAConfigureAuto != null) {
    		m_MenuItemSAConfigureAuto.setEnabled(false);
  	}
  	if (m_PopupMenuItemSAConfigurationAutomatic != null) {
    		m_PopupMenuItemSAConfigurationAutomatic.setEnabled(false);
  	}
  	// Automatic configuration is allowed when there is any free extent. Without one, it is still
  	// allowed when at least one drive reports itself available.
  	if (m_StorageArrayInfo.getFreeExtentInfos().length > 0)	{
    		m_MenuItemAutoConfig.setEnabled(true);
    		if (m_MenuItemSAConfigureAuto != null ) {
      			m_MenuItemSAConfigureAuto.setEnabled(true);
    		}
    		if (m_PopupMenuItemSAConfigurationAutomatic != null) {
      			m_PopupMenuItemSAConfigurationAutomatic.setEnabled(true);
    		}
  	} else {
		// Enable automatic configuration if any installed drive is still available.
    		DriveInfo[] drives = m_StorageArrayInfo.getDriveInfos();
    		for (int i = 0; i < drives.length; i++) {
      			if (drives[i].getAvailable()) {
        			m_MenuItemAutoConfig.setEnabled(true);
        			if (m_MenuItemSAConfigureAuto != null) {
          				m_MenuItemSAConfigureAuto.setEnabled(true);
        			}
        			if (m_PopupMenuItemSAConfigurationAutomatic != null) {
          				m_PopupMenuItemSAConfigurationAutomatic.setEnabled(true);
        			}
        			break;
      			}
    		}
  	}

  	if (m_StorageArrayInfo.containsFreeSpace()) { //If we have any free extents we can create a volume out of the free space...
    		if (m_PopupMenuItemSACreateVolume != null) {
      			m_PopupMenuItemSACreateVolume.setEnabled(true);
    		}
  	} else {
    		if (m_PopupMenuItemSACreateVolume != null) {
      			m_PopupMenuItemSACreateVolume.setEnabled(false);
    		}
  	}

  	/* Disable VolumeCopy menu if VolumeCopy feature is not enabled,
  	   or copy pairs are not present */
  	if (!m_StorageArrayInfo.isPremiumFeatureEnabled(14) &&
    		m_StorageArrayFacade.getStorageArrayInfo().getVolumeCopyInfos().length <= 0) {
    		m_MenuItemCopyVol.setEnabled(false);
    		m_MenuItemCopyVolCopyManager.setEnabled(false);
  	} else {
    		m_MenuItemCopyVol.setEnabled(true);
            if (m_MenuItemCopyVolCreate != null) 
            {
                m_MenuItemCopyVolCreate.setEnabled(false);
            }
    		m_MenuItemCopyVolCopyManager.setEnabled(true);
	}

    	/* Disable RLS Data menu if no drive supporting RLS is present */
    	if (m_MenuRLSData != null)
    	{
    	    m_MenuRLSData.setEnabled(false);
    	}
        if (m_MenuItemSARLSData != null)
        {
            m_MenuItemSARLSData.setEnabled(false);
        }
        if (m_PopupMenuItemSARLSDiag != null)
        {
            m_PopupMenuItemSARLSDiag.setEnabled(false);
        }
        // The scan runs in drive order and stops at the first drive of type 2 or type 1, so order
        // matters. For example, drives of types [2, 1] enable the RLS items, while [1, 2] leave
        // them disabled because the type 1 drive ends the search first.
        driverInfo = m_StorageArrayInfo.getDriveInfos(); 
        if (driverInfo.length > 0)
        {
            for (int i = 0; i < driverInfo.length; i++)
            {
                int driveType = driverInfo[i].getInterfaceType().
                      getDriveType().getValue();
                if (driveType == 2)
                {
                    // A drive of this type enables the RLS data menu items
                    if (m_MenuRLSData != null)
                    {
                        m_MenuRLSData.setEnabled(true);
                    }
                    if (m_MenuItemSARLSData != null)
                    {
                        m_MenuItemSARLSData.setEnabled(true);
                    }
                    if (m_PopupMenuItemSARLSDiag != null)
                    {
                        m_PopupMenuItemSARLSDiag.setEnabled(true);
                    }
                    break;

                }
                else if (driveType == 1)    // A drive of this type ends the search
                {
                    break;
                }
            }
        }

  	/* Disable Redistribute Volumes if all volumes are on their preferred controllers
  	   or if there are controllers that are not active */

  	m_MenuItemRedistVolumes.setEnabled(false);
  	if (m_MenuItemSARedistVolumes != null) {
      		m_MenuItemSARedistVolumes.setEnabled(false);
  	}
  	if (m_PopupMenuItemSARedistVolumes != null) {
      		m_PopupMenuItemSARedistVolumes.setEnabled(false);
  	}
  	volumeInfos = m_StorageArrayInfo.getVolumeInfos();

  	// With no controllers, this loop never runs, so allControllersActive stays true.
  	for (int i = 0; i < controllerInfos.length; i++ ) {
        	if (!controllerInfos[i].getActive()) {
          		allControllersActive = false;
          		break;
        	}
 	 }

  	// Redistribution is enabled only if every controller is active and at least one volume's
  	// current manager differs from its preferred manager.
  	if (allControllersActive) {
    		for (int iter= 0; iter < volumeInfos.length; iter++) {
      			if (!(volumeInfos[iter].getCurrentManagerInfo().equals(volumeInfos[iter].getPreferredManagerInfo()))) {
	    				m_MenuItemRedistVolumes.setEnabled(true);
		    			if (m_MenuItemSARedistVolumes != null) {
		      				m_MenuItemSARedistVolumes.setEnabled(true);
		    			}
	    				if (m_PopupMenuItemSARedistVolumes != null) {
	      					m_PopupMenuItemSARedistVolumes.setEnabled(true);
	    				}
	    				break;
      			}
    		}
  	}

  	/* Disable Feature Disable if no features are enabled; otherwise
  	   enable it */
  	m_MenuItemFeatureDisable.setEnabled(false);
  	if (m_MenuItemSAFeatureDisable != null) {
      		m_MenuItemSAFeatureDisable.setEnabled(false);
  	}
  	if (m_PopupMenuItemSAFeaturesDisable != null) {
      		m_PopupMenuItemSAFeaturesDisable.setEnabled(false);
  	}
  	if (m_StorageArrayInfo.areAnyPremiumFeaturesEnabled())	{
    		m_MenuItemFeatureDisable.setEnabled(true);
    		if (m_MenuItemSAFeatureDisable != null) {
      			m_MenuItemSAFeatureDisable.setEnabled(true);
    		}
    		if (m_PopupMenuItemSAFeaturesDisable != null) {
      			m_PopupMenuItemSAFeaturesDisable.setEnabled(true);
    		}
    		// The remote mirroring items are refreshed only when some premium feature is enabled.
    		// When none is, this call is skipped.
    		setEnabledStorageArrayRemoteMirroringMenuItems();
  	}

  	// Animate the recovery button while the storage array needs attention.
  	if (m_StorageArrayInfo.getSaData().getNeedsAttention()) {
    		m_ButtonRecover.startAnimation();
  	} else {
        m_ButtonRecover.stopAnimation();
  	}
   }

   /**
   * Executes when this is cleaned up by the java gc.
     */
  protected void finalize() throws Throwable
  {
    Trace.println(8, "MainFrame finalize called");
    super.finalize();
  }// end finalize()

  /**
   * Repeats the last find in the panel matching the current selection. View type 100 goes to the
   * mapping view. No selection or view type 101 goes to the configuration view. A type 100
   * selection whose mapping view has no criteria does nothing, and does not fall back to the
   * configuration view.
   */
  public void findNext()
  {
    if ((m_CurrentSelection != null) &&
    (m_CurrentSelection.getViewType() == 100))
    {
      if (m_MappingView.getFindCriteria() != null)
      {
        m_MappingView.find(this);
      }
    }
    else if (((m_CurrentSelection == null) ||
    (m_CurrentSelection.getViewType() == 101)) &&
    (m_ConfigurationView.getFindCriteria() != null))
    {
      m_ConfigurationView.find(this);
    }
  }

  /**
   * Looks up the copy pair whose source is this volume and selects that source in the
   * configuration view. Nothing happens when there is no such pair.
   */
  public void findSourceVolume(VolumeInterface volume)
  {
    VolumeCopyInfo[]  volumeCopyInfos = null;
    ManagementObjectReference  tmpRef = null;

    VolumeCopy volumeCopyInfo = m_StorageArrayInfo.getVolumeCopySourceInfoFor(volume.getSymbolReference());
    if (volumeCopyInfo != null)
    {
      findVolumeCopyVolume(volumeCopyInfo.getSourceVolume());
    }
  }

  /**
   * With no copy pairs for this volume, nothing happens. With exactly one pair, its target is
   * selected directly. With two or more, a SelectTargetVolume dialog lets the user choose.
   */
  public void findTargetVolume(VolumeInterface volume)
  {
    VolumeCopyInfo[]  volumeCopyInfos = null;
    ManagementObjectReference  tmpRef = null;
    // if more than one volume copy exists for volume, let the user
    // choose the target volume

    volumeCopyInfos = m_StorageArrayInfo.getVolumeCopyTargetInfosFor(volume.getSymbolReference());
    if (volumeCopyInfos.length == 1)
    {
      findVolumeCopyVolume(volumeCopyInfos[0].getTargetVolume());
    }
    else if (volumeCopyInfos.length > 1)
    {
      m_SelectTargetVolume = new SelectTargetVolume(this, volumeCopyInfos);
      m_SelectTargetVolume.addWindowListener(new MainFrameWindowListener(this));
      m_SelectTargetVolume.addWindowListener(
        new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            // Clears the reference when the dialog closes, so m_SelectTargetVolume is non-null
            // only while a chooser is open.
            m_SelectTargetVolume = null;
          }
        });
      m_SelectTargetVolume.setVisible(true);
    }
  }

  /**
   * Requires m_CurrentSelection to be non-null, because the switch reads its selection type
   * immediately.
   */
  public void findVolume()
  {
    AbstractVolRef volumeRef = null;
    switch (m_CurrentSelection.getSelectionType())
    {
    // Selection types 9 and 27 carry a snapshot, and its repository volume is located. Types 10
    // and 26 resolve the selected or ghost volume to its snapshot volume info and locate that
    // snapshot. Any other type is traced and leaves volumeRef null.
    case 9:
    case 27:
      volumeRef = m_CurrentSelection.getSnapshot().getRepositoryVolume();
      break;
    case 10:
      volumeRef =
        m_StorageArrayInfo.getSnapshotVolumeInfoFor(
          m_CurrentSelection.getVolume().getVolumeRef()).getSnapshotRef();
      break;
    case 26:
      volumeRef =
        m_StorageArrayInfo.getSnapshotVolumeInfoFor(
          m_CurrentSelection.getGhostVolume().getVolumeRef()).getSnapshotRef();
      break;
    default:
      Trace.println(79, "Unknown SelectionEvent type in MainFrame.findVolume().");
    }
    m_ConfigurationView.findVolume(volumeRef);
  }

  public void findVolumeCopyVolume(AbstractVolRef volRef)
  {
    m_ConfigurationView.findVolume(volRef);
  }

  SelectionEvent getCurrentSelection()
  {
    return m_CurrentSelection;
  }

  /**
   * Configuration view first, mapping view second.
   */
  JPanel[] getPanels()
  {
    JPanel[] panels =
    {
      m_ConfigurationView, m_MappingView
    };
    return panels;
  }

  public PreferenceStore getPreferenceStore()
  {
    return m_PreferenceStore;
  }

  public TreeMap getSortedMappableVolumes()
  {
  	return m_SortedMappableVolumes;
  }

  public String getStorageArrayName()
  {
    return m_StorageArrayInfo.getUserAssignedLabel();
  }

  /**
  * Implements ImageObserver.imageUpdate()
  * Overridden in MainFrame so that image updates can be ignored whenever
  * m_MainFrameDisposed is true.
  */
  public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
  {
    if (m_MainFrameDisposed == true)
    {
      return false;
    }
    else
    {
      return super.imageUpdate(img, infoflags, x, y, width, height);
    }
  }

  /**
   * Gives a toolbar button its icon (when one is supplied), its tooltip, the shared menu and
   * toolbar listener, and a layered border. The focus highlight border is created once from the
   * look-and-feel "CheckBox.focus" colour and reused for every button.
   */
  private void initializeButton(AbstractButton button, Icon imageIcon, String tooltipText)
  {
    if (m_FocusBorder == null)
    {
      m_FocusBorder = new FocusHighlightBorder(UIManager.getColor("CheckBox.focus"), null);
    }

    if (imageIcon != null)
    {
      button.setIcon(imageIcon);
    }

    button.setToolTipText(tooltipText);
    button.addActionListener(m_MenuAndToolBarListener);

    //set the border of the button
    button.setBorderPainted(true);

    // Borders nest from outside in: the focus highlight, then a 1-pixel empty gap, then a raised
    // bevel.
    button.setBorder(
      BorderFactory.createCompoundBorder(m_FocusBorder, BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), BorderFactory.createBevelBorder(BevelBorder.RAISED))));
  }

	/**
	 * Reports whether this volume, or any of its snapshots, takes part in a copy pair whose status
	 * is 1, 4 or 5. The volume itself is checked only when it has role 2 or 3. The method returns
	 * at the first match.
	 */
	private boolean isCopyInProgress(VolumeInfo volInfo)	{
  	SnapshotVolumeInfo[] snapshotInfos = volInfo.getSnapshots();
  	VolumeCopyInfo[] volCopyInfos = null;

  	if ((volInfo.hasVolumeRole(2)) ||
  		(volInfo.hasVolumeRole(3)))	{
  		volCopyInfos = m_StorageArrayFacade.getStorageArrayInfo().getVolumeCopyInfosFor(
  		volInfo.getSymbolReference());
    	if (isCopyInProgress(volCopyInfos, volInfo.getReference()))	{
			return true;
		}
	}
  	if (snapshotInfos != null)	{
  		for (int i = 0; i < snapshotInfos.length; i++)	{
  			volCopyInfos = m_StorageArrayFacade.getStorageArrayInfo().getVolumeCopyInfosFor(
  				snapshotInfos[i].getSymbolReference());
  			if (isCopyInProgress(volCopyInfos, snapshotInfos[i].getReference()))	{
  				return true;
  			}
  		}
  	}
  	return false;
	}

	/* This method checks each volume copy info object whose source or target
	   volume has the given reference, to see the current status of a volume copy
	   operation */

	private boolean isCopyInProgress(VolumeCopyInfo[] volCopyInfos, ManagementObjectReference volRef)	{
  	if (volCopyInfos != null)	{
  		for (int i = 0; i < volCopyInfos.length; i++)	{
  			if (((((VolumeInterface) volCopyInfos[i].getSourceObjectInfo()).getReference() == volRef) ||
				(((VolumeInterface) volCopyInfos[i].getTargetObjectInfo()).getReference() == volRef)))	{
  				// Only status values 1, 4 and 5 count as in progress. Every other value continues
  				// with the next pair.
  				switch(volCopyInfos[i].getStatus().getValue())	{
  				case 1:
					return true;
				case 5:
					return true;
				case 4:
					return true;
				default:
					break;
				}
			}
		}
	}
  	return false;
	}

  public boolean isRunning()
  {
    return m_IsRunning;
  }

  /**
   * True when the volume's permissions do not allow it to be a copy source.
   */
  private boolean isVolumeAnUnavailableSource(VolumeInfo volInfo)	{
  if (!(volInfo.getPerms().getCopySource()))	{
  			return true;
  }
  	return false;
	}

  private boolean isVolumeInAReconfigurationOperation(VolumeInfo volInfo)	{

	// Action values 5 through 10 inclusive count as reconfiguration. Any other value yields false.
	if ( (volInfo.getAction().getValue() == 5) ||
    	 (volInfo.getAction().getValue() == 6) ||
    	 (volInfo.getAction().getValue() == 7) ||
    	 (volInfo.getAction().getValue() == 8) ||
    	 (volInfo.getAction().getValue() == 9) ||
    	 (volInfo.getAction().getValue() == 10))	{
		return true;
	}
  	return false;

	}

  /**
  * Implements the StorageArrayListener's notify() method.
  * See javadoc in StorageArrayListener for this method.
  */
  public void notify(StorageArrayEvent e)
  {
    long time = 0;

		// Only event type 0 triggers a refresh. All other event types are ignored.
		if (e.getEventType() != 0)
            return;

	if (Trace.isTracing(8))
   	    Trace.println(8, "Updating SAM's main screen after receiving a REFRESH event from the facade.");

	// Polls in 500 ms steps while an earlier update is still running. time reaches 30000 after 60
	// sleeps, which is not yet over the limit. The 61st sleep makes it 30500, which is over the
	// limit, so the wait gives up after about 30.5 seconds and proceeds anyway.
	while (m_IsNotifyRunning)		{
       //It is possible we might get a notify while we are processing another one.
       //Wait for the previous one to finish, but not forever.
       try {
		   Thread.sleep(500);
       }
	   catch(Exception x)	{
		   Trace.printStackTrace(79, x);
       }
	   time = time + 500;
	   if (time > 30000)	{
		   Trace.println(8, "Previous notify thread took too long. Calling notify without waiting.");
		   break;
       }
    }

    final StorageArrayInfo newSAInfo = m_StorageArrayFacade.getStorageArrayInfo();

	// Raised here, before the runnable is queued, so a notify() arriving meanwhile waits. It is
	// lowered when the runnable finishes.
	m_IsNotifyRunning = true;

	// All Swing work happens in this runnable on the event dispatch thread. Only the active view
	// receives the new snapshot. The other view is marked not notified, so its setNotified flag
	// records that it missed this refresh.
	final Runnable runHelper = new Runnable()
	{
		public void run()
		{
			if (newSAInfo == m_StorageArrayInfo) {
				m_IsNotifyRunning = false;
				return;
			}
			try	{
				//create the modified volume list:
				m_ModifiedVolumes = JALUtil.buildModifiedVolumeList(newSAInfo, m_StorageArrayInfo);
				m_StorageArrayInfo = newSAInfo;
				createSortedMappableVolumesMap(); //Here we are creating the sorted mappable volumes map of volumes
				setCursor(m_WaitCursor);

				// update Health Panel icon if needed
				configureStatusPanel();
					updateTitle();

				if (m_CurrentView.equals("Configuration View"))
				{
	        //Call the notify method on the configuration view
	        m_ConfigurationView.notify(m_StorageArrayInfo, m_ModifiedVolumes);
	        m_ConfigurationView.setNotified(true);
          m_MappingView.setNotified(false);
				}
				else if (m_CurrentView.equals("Mapping View"))
				{
          // Records that the mapping object graph changed during this refresh.
          m_DirtyObjectGraph = true;
	        //Call the notify method on mapping view
	        m_MappingView.notify(m_StorageArrayInfo, m_ModifiedVolumes);
	        m_ConfigurationView.setNotified(false);
          m_MappingView.setNotified(true);
          //Call the selection changed method on mapping tree
					//This makes sure that if the previous selection is valid, we select it.
					m_MappingView.postCurrentSelection();
				}
			}
			catch(Exception e)
			{
				Trace.println(79, "Got an exception updating the SAM's main screen");
				Trace.printStackTrace(79, e);
	}
			// Restored after the try block, so the cursor resets and the busy flag clears even
			// when the update throws an Exception.
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_IsNotifyRunning = false;
    }
  };

    //Update the main screen on the event dispatch thread.
	   SwingUtilities.invokeLater(runHelper);
   }


    /*
     * Main window that builds right-click popup menus for storage-array objects and keeps menu items
     * enabled and selected to match what is currently selected. performPopup maps a LaunchPopupEvent's
     * numeric type to a popup builder plus an enabling method, and that method reads selection fields
     * such as m_VolumeInfo or m_ControllerInfo, which must be set before the event arrives. Controller
     * actions exist twice, as a permanent menu item and as a popup counterpart, so each update sets
     * the permanent item and then the popup item only if that popup has been built. setEnabled shows
     * or hides a glass pane that blocks input while the frame is disabled.
     */

  /** The controller details, selected by the user */
  ControllerInfo m_SelectedController = null ;


  /**
   * Reference to the current popup menu. Used to hide previous ones when
   * a new one is displayed.
   */
  JPopupMenu m_CurrentPopupMenu;

  /** MenuItems associated with a Controller */
  JMenuItem m_MenuItemAssociatedComponents;
  NoFocusJMenu m_MenuControllerPlace;
  JMenuItem m_MenuItemOnlineCtrl, m_MenuItemOfflineCtrl;
  JRadioButtonMenuItem m_MenuItemQuiesceCtrl, m_MenuItemUnQuiesceCtrl;
  JMenuItem m_MenuItemActive, m_MenuItemRunDiagCtrl;
  JMenuItem m_MenuItemControllerLoopID, m_MenuItemNetworkConfigCtlr;
  /** Menuitem associated with a list of free capacity */
  NoFocusJMenu m_FreeCapacityPopup;
  /** Menuitem associated with the list of unconfigured capacity */
  NoFocusJMenu m_UnconfiguredPopup;

  /**
   * Selection fields read by performPopup when it configures the popup for the clicked object;
   * types 8 and 17 both use m_RepositoryVol, and types 10 and 11 both use m_GhostVol.
   */
  VolumeInfo m_VolumeInfo;
  /** MenuItems associated with a controller popup menu */

  NoFocusJMenu m_PopupMenuControllerPlace, m_PopupMenuControllerDataTransfer;



/**
   * When a mouse event (interesting ones only) occurs,
   * this method gets called.  It is used to enable
   * certain popup menus, depending on the event.
   */
  public void performPopup(LaunchPopupEvent e)
  {
    // Stays null for unknown types, so nothing is shown for them.
    JPopupMenu menu = null;
    switch (e.m_Type)
    {
      // Type -1 only dismisses the popup now showing and forgets it; no new menu is built.
      case -1:
        if (m_CurrentPopupMenu != null)
        {
          m_CurrentPopupMenu.setVisible(false);
          m_CurrentPopupMenu = null;
        }
        return;
      case 0:
        // Each case builds or fetches the popup first and then sets its items' states, so the
        // enabling methods can rely on the items that builder creates.
        menu = createSAPopupMenu().getPopupMenu();
        enableMiscellanousMenus();
        setEnabledStorageArrayCreateVolumeMenuItem();
        break;
      case 1:
        menu = createVolumePopupMenu().getPopupMenu();
        setEnabledVolumeMenuItems(m_VolumeInfo);
        break;
      case 2:
        menu = createDrivePopupMenu().getPopupMenu();
        setEnabledDriveMenuItems(m_DriveInfo);
        break;
      case 3:
        menu = createControllerPopupMenu().getPopupMenu();
        setEnabledControllerMenuItems(m_ControllerInfo);
        break;
      case 4:
        // Volume group, free capacity and unconfigured popups reuse menus already held in fields
        // instead of building new ones; only the volume group menu has its items re-evaluated.
        menu = m_MenuVolumeGroup.getPopupMenu();
        setEnabledVolumeGroupMenuItems(m_VolumeGroup);
        break;
      case 5:
        menu = m_FreeCapacityPopup.getPopupMenu();
        break;
      case 6:
        menu = m_UnconfiguredPopup.getPopupMenu();
        break;
      case 7:
        menu = createSnapshotPopupMenu().getPopupMenu();
        setEnabledSnapshotMenuItems(m_SnapshotInfo);
        break;
      case 8:
        menu = createRepositoryPopupMenu().getPopupMenu();
        setEnabledRepositoryMenuItems(m_RepositoryVol);
        break;
      case 9:
        menu = createRootMenu().getPopupMenu();
        enableMiscellanousMenus();
        break;

      // Ghost volumes reuse the repository builder for type 10 and the volume builder for type 11,
      // each fed m_GhostVol.
      case 10:
        menu = createRepositoryPopupMenu().getPopupMenu();
        setEnabledRepositoryMenuItems(m_GhostVol);
        break;
      case 11:
        menu = createVolumePopupMenu().getPopupMenu();
        setEnabledVolumeMenuItems(m_GhostVol);
        break;

      case 12:
        // Types 12 and 13 share one builder, told apart only by the 0 or 1 argument, and both take
        // their item states from m_MirrorVolume.
        menu =  createLocalMirrorVolumePopupMenu(0).getPopupMenu();
        setEnabledLocalMirrorVolumeMenuItems(m_MirrorVolume);
        break;

      case 13:
        menu = createLocalMirrorVolumePopupMenu(1).getPopupMenu();
        setEnabledLocalMirrorVolumeMenuItems(m_MirrorVolume);
        break;

      case 14:
        menu = createRemoteMirrorVolumePopupMenu().getPopupMenu();
        setEnabledRemoteMirrorVolumeMenuItems();
        break;

      case 17:
        menu = createMirrorRepositoryPopupMenu().getPopupMenu();
        setEnabledMirrorRepositoryMenuItems(m_RepositoryVol);
        break;
 
      // Types 15, 16 and any other unlisted value reach here, are traced, and leave menu null.
      default:
        Trace.println(79,
            "Unknown LaunchPopupEvent type in MainFrame.performPopup().");
    }

    if (menu != null)
    {
      // show() makes e.m_Source the invoker, so the earlier invoker is saved and put back
      // afterwards; a popup taken from a JMenu thereby stays tied to that JMenu.
      Component invoker = menu.getInvoker();
      menu.show(e.m_Source, e.m_X, e.m_Y);
      menu.setInvoker(invoker);
      // Remembered so that a later type -1 event can hide it.
      m_CurrentPopupMenu = menu;
    }
  }

  /**
   *
   * @param container a component (must be a container).
   * Recursively removes all the components below the container.
   * Caution this recursive algorithm will cause a stack overflow
   * if the hierarchy is cyclic.
   */
  private void removeGUIComponents(Container container)
  {
      // getComponents returns a snapshot array, so removing children inside the loop does not
      // shift the indices being walked.
      Component[] components = container.getComponents();

      for (int i = 0; i < components.length; i++)
      {
          Component curr = components[i];
          if (curr != null)
            {
              // The child is detached first and its own subtree is then emptied depth-first.
              container.remove(curr);
              if (curr instanceof Container)
                removeGUIComponents((Container) curr);
            }
      }
  }


private void setAllMenuItems(JMenu menu, boolean state) {
// The count is read once, which is sound because the loop only toggles items and never adds or
// removes any.
int noItems = menu.getMenuComponentCount();

for (int i=0; i < noItems; i++) {
Component item = menu.getMenuComponent(i);
// Only JMenuItem entries change; separators are skipped, and a nested JMenu, being a JMenuItem, is
// toggled as a unit without visiting its children.
if (item instanceof JMenuItem) {
item.setEnabled(state);
}
}
}


  public void setDiscoveredControllers(DiscoveredController[] controllers)
  {
    // A null argument leaves any earlier list in place.
    if (controllers != null)
    {
      // Copies into a fresh array so later writes to the caller's array slots do not change
      // m_ControllerList; the controller objects themselves are shared.
      m_ControllerList = new DiscoveredController[controllers.length];
      for (int i = 0; i < controllers.length; i++)
      {
        m_ControllerList[i] = controllers[i];
      }
    }
  }

    /* (non-Javadoc)
   * @see java.awt.Component#setEnabled(boolean)
   */
  public void setEnabled(boolean disabled)
  {
    // A true argument removes the blocking glass pane and refreshes controller radio items, while
    // false raises the pane; in both cases the frame's own enabled flag follows the argument.
    JComponent glassPane = (JComponent) this.getRootPane().getGlassPane();
    if (disabled)
    {
      // The listener is removed along with hiding the pane, so clicks go to the frame again.
      glassPane.removeMouseListener(m_GlassMouseListener);
      glassPane.setVisible(false);

      // Radio selections are re-applied from m_SelectedController when input is restored; with no
      // selected controller this step is skipped.
      if( m_SelectedController != null )
      {
        if(m_SelectedController.getActive())
        {
          m_MenuItemActive.setSelected(true);
          if (m_PopupMenuItemControllerModeToActive != null)
          {
            m_PopupMenuItemControllerModeToActive.setSelected(true);
          }
        }
        if( m_SelectedController.getQuiesced() )
        {
          m_MenuItemQuiesceCtrl.setSelected(true);
          if (m_PopupMenuItemControllerDisable != null)
          {
            m_PopupMenuItemControllerDisable.setSelected(true);
          }
        }
        else
        {
          m_MenuItemUnQuiesceCtrl.setSelected(true);
          if (m_PopupMenuItemControllerEnable != null)
          {
            m_PopupMenuItemControllerEnable.setSelected(true);
          }
        }
      }
    }
    else
    {
      // While disabled, the visible glass pane covers the content and its listener receives the
      // clicks meant for the blocked frame.
      glassPane.addMouseListener(m_GlassMouseListener);
      glassPane.setVisible(true);
    }
    super.setEnabled(disabled);
  }

  //##########################################################################
  //###
  //### Controller Menu Enabling and Disabling Code
  //###
  //##########################################################################

  private void setEnabledControllerMenuItems(ControllerInfo info)
  {

    // Status 3 disables every item in both controller menus, then only reports whether this
    // controller owns a volume; the active and quiesce logic below is never reached.
    if( info.getStatus().getValue() == 3)
    {
      setAllMenuItems(m_MenuController, false);
      if (m_PopupMenuController != null) setAllMenuItems(m_PopupMenuController, false);
      m_MenuItemAssociatedComponents.setEnabled(false);

      VolumeInfo[] volumes = m_StorageArrayInfo.getVolumeInfos();

        for (int i = 0; i < volumes.length; i++) {

            // Walks all volumes of the array and compares references, so a match on any single
            // volume is enough.
            ControllerInfo theController = volumes[i].getCurrentManagerInfo();

            if ( theController.getReference().equals(info.getReference()))
            {
                m_MenuItemActive.setSelected(true);
                if (m_PopupMenuItemControllerModeToActive != null)
                {
                    m_PopupMenuItemControllerModeToActive.setSelected(true);
                }
                // The first matching volume marks the active item selected and stops the scan.
                return;
            }
        }
        // No volume is managed by this controller, so the active selection is left unchanged.
        return;
    }
    else if( info.getStatus().getValue() == 1)
    {
      // Status 1 turns online off and offline on and enables the change, diagnostics, network,
      // data transfer and components entries.
      m_MenuItemOnlineCtrl.setEnabled(false);
      if (m_PopupMenuItemControllerOnline != null)
      {
         m_PopupMenuItemControllerOnline.setEnabled(false);
      }
      m_MenuItemOfflineCtrl.setEnabled(true);
      if (m_PopupMenuItemControllerOffline != null)
      {
         m_PopupMenuItemControllerOffline.setEnabled(true);
      }

      m_MenuControllerChange.setEnabled(true);
      if (m_PopupMenuControllerChange != null)
      {
        m_PopupMenuControllerChange.setEnabled(true);
      }

      // the preferred ID item depends on the type of the first host interface
      IOInterfaceType ifType = info.getHostInterfaces()[0].getInterfaceType();

      // Interface type 2 enables the loop ID item, type 1 disables it, and any other value leaves
      // it as it was; only the first host interface is consulted.
      if (ifType.getValue() == 2)
      {
         m_MenuItemControllerLoopID.setEnabled(true);
         if (m_PopupMenuItemControllerPreferredID != null)
         {
           m_PopupMenuItemControllerPreferredID.setEnabled(true);
         }
      }
      else
      if (ifType.getValue() == 1)
      {
         m_MenuItemControllerLoopID.setEnabled(false);
         if (m_PopupMenuItemControllerPreferredID != null)
         {
           m_PopupMenuItemControllerPreferredID.setEnabled(false);
         }
      }

      m_MenuItemNetworkConfigCtlr.setEnabled(true);
      if (m_PopupMenuItemControllerNetworkConfig != null)
      {
        m_PopupMenuItemControllerNetworkConfig.setEnabled(true);
      }

      m_MenuItemRunDiagCtrl.setEnabled(true);
      m_MenuControllerState.setEnabled(true);
      if (m_PopupMenuItemControllerRunDiagnostics != null)
      {
        m_PopupMenuItemControllerRunDiagnostics.setEnabled(true);
      }

      if (m_PopupMenuControllerDataTransfer != null)
      {
        m_PopupMenuControllerDataTransfer.setEnabled(true);
      }

      m_MenuItemAssociatedComponents.setEnabled(true);

      if( m_PopupMenuItemControllerComponents != null )
      {
        m_PopupMenuItemControllerComponents.setEnabled(true);
      }
    }
    else
    if( info.getStatus().getValue() == 2)
    {
      // Status 2 is the mirror of status 1: online on, offline off, and almost every other
      // controller action disabled.
      m_MenuItemOnlineCtrl.setEnabled(true);
      if (m_PopupMenuItemControllerOnline != null)
      {
        m_PopupMenuItemControllerOnline.setEnabled(true);
      }
      m_MenuItemOfflineCtrl.setEnabled(false);
      if (m_PopupMenuItemControllerOffline != null)
      {
        m_PopupMenuItemControllerOffline.setEnabled(false);
      }
      m_MenuControllerState.setEnabled(false);

      m_MenuItemActive.setEnabled(false);
      if (m_PopupMenuItemControllerModeToActive != null)
      {
        m_PopupMenuItemControllerModeToActive.setEnabled(false);
      }

      m_MenuItemRunDiagCtrl.setEnabled(false);
      if (m_PopupMenuItemControllerRunDiagnostics != null)
      {
        m_PopupMenuItemControllerRunDiagnostics.setEnabled(false);
      }

      m_MenuItemControllerLoopID.setEnabled(false);
      if (m_PopupMenuItemControllerPreferredID != null)
      {
        m_PopupMenuItemControllerPreferredID.setEnabled(false);
      }

      m_MenuItemNetworkConfigCtlr.setEnabled(false);
      if (m_PopupMenuItemControllerNetworkConfig != null)
      {
        m_PopupMenuItemControllerNetworkConfig.setEnabled(false);
      }

      m_MenuItemAssociatedComponents.setEnabled(false);
      if( m_PopupMenuItemControllerComponents != null )
      {
        m_PopupMenuItemControllerComponents.setEnabled(false);
      }

      if (m_PopupMenuItemControllerEnable != null)
      {
        m_PopupMenuItemControllerEnable.setEnabled(false);
      }
      if (m_PopupMenuItemControllerDisable != null)
      {
        m_PopupMenuItemControllerDisable.setEnabled(false);
      }
      if (m_PopupMenuControllerDataTransfer != null)
      {
        m_PopupMenuControllerDataTransfer.setEnabled(false);
      }
      if (m_PopupMenuControllerChange != null)
      {
        m_PopupMenuControllerChange.setEnabled(false);
      }
    }

    // Runs for every status except 3 and can override the branch above; for example status 2 with
    // an active controller ends with diagnostics enabled again.
    if( info.getActive() )
    {
      // An already active controller shows the active choice as selected but disabled, since
      // choosing it would change nothing.
      m_MenuItemActive.setSelected(true);
      m_MenuItemActive.setEnabled(false);
      if (m_PopupMenuItemControllerModeToActive != null)
      {
        m_PopupMenuItemControllerModeToActive.setSelected(true);
        m_PopupMenuItemControllerModeToActive.setEnabled(false);
      }

      m_MenuItemRunDiagCtrl.setEnabled(true);
      if (m_PopupMenuItemControllerRunDiagnostics != null)
      {
        m_PopupMenuItemControllerRunDiagnostics.setEnabled(true);
      }
    }
    else
    {
      m_MenuItemActive.setSelected(false);
      m_MenuItemActive.setEnabled(true);
      if (m_PopupMenuItemControllerModeToActive != null)
      {
        m_PopupMenuItemControllerModeToActive.setSelected(false);
        m_PopupMenuItemControllerModeToActive.setEnabled(true);
      }

      // Diagnostics are offered only while the controller is active.
      m_MenuItemRunDiagCtrl.setEnabled(false);
      if (m_PopupMenuItemControllerRunDiagnostics != null)
      {
        m_PopupMenuItemControllerRunDiagnostics.setEnabled(false);
      }
    }

    // A quiesced controller selects and locks the quiesce choice, leaves unquiesce available, and
    // blocks both online and offline.
    if( info.getQuiesced() )
    {
      m_MenuItemQuiesceCtrl.setSelected(true);
      m_MenuItemUnQuiesceCtrl.setSelected(false);

      m_MenuItemQuiesceCtrl.setEnabled(false);
      m_MenuItemUnQuiesceCtrl.setEnabled(true);

      if (m_PopupMenuItemControllerDisable != null)
      {
        m_PopupMenuItemControllerDisable.setSelected(true);
      }
      if (m_PopupMenuItemControllerEnable != null)
      {
        m_PopupMenuItemControllerEnable.setSelected(false);
      }
      if (m_PopupMenuItemControllerDisable != null)
      {
        m_PopupMenuItemControllerDisable.setEnabled(false);
      }
      if (m_PopupMenuItemControllerEnable != null)
      {
        m_PopupMenuItemControllerEnable.setEnabled(true);
      }

      m_MenuItemOfflineCtrl.setEnabled(false);
      m_MenuItemOnlineCtrl.setEnabled(false);

      // The popup online and offline items change only when the popup place submenu has been
      // built.
      if (m_PopupMenuControllerPlace != null)
      {
        m_PopupMenuItemControllerOffline.setEnabled(false);
        m_PopupMenuItemControllerOnline.setEnabled(false);
      }
    }
    else
    {
      // When not quiesced, online and offline keep whatever the status branch above gave them.
      m_MenuItemQuiesceCtrl.setSelected(false);
      m_MenuItemUnQuiesceCtrl.setSelected(true);

      m_MenuItemQuiesceCtrl.setEnabled(true);
      m_MenuItemUnQuiesceCtrl.setEnabled(false);
      if (m_PopupMenuItemControllerDisable != null)
      {
        m_PopupMenuItemControllerDisable.setSelected(false);
      }
      if (m_PopupMenuItemControllerEnable != null)
      {
        m_PopupMenuItemControllerEnable.setSelected(true);
      }

      if (m_PopupMenuItemControllerDisable != null)
      {
        m_PopupMenuItemControllerDisable.setEnabled(true);
      }
      if (m_PopupMenuItemControllerEnable != null)
      {
        m_PopupMenuItemControllerEnable.setEnabled(false);
      }
    }
    // Reached for every status but 3, so placement and properties are available in all those
    // cases.
    m_MenuControllerPlace.setEnabled(true);
    m_MenuItemPropertiesCtrl.setEnabled(true);

    if( m_PopupMenuControllerPlace != null )
    {
      m_PopupMenuControllerPlace.setEnabled(true);
    }
    if( m_PopupMenuItemControllerProperties != null )
    {
      m_PopupMenuItemControllerProperties.setEnabled(true);
    }


  }


    /*
     * Keeps the main window's menus, popup menus and create-volume button in step with the object the
     * user has selected in the storage array view. Each setEnabled...MenuItems method takes the
     * selected object and may store it in a field for later actions. It then either enables a whole
     * menu with setAllMenuItems and narrows items one by one, or disables everything and re-enables a
     * few. Main-menu items are used directly and must already be assigned, while popup items are
     * null-checked before every use. The drive and mirror checks also query m_StorageArrayInfo, so it
     * must be set before these methods run.
     */
    /**
     * Go-to navigation items: a mirror repository selection disables both, while a ghost volume
     * selection enables only the snapshot one.
     */
    JMenuItem m_MenuItemViewGotoSnapshotVolume;
    /**
     * The repository and remote mirror handlers disable these in bulk through m_MenuVolume, while
     * the local mirror handler sets Create Snapshot, ownership, m_MenuItemFormatVol and
     * m_MenuItemRMCreate one by one.
     */
    JMenuItem m_MenuItemCreateVol;
    /**
     * Each call enables all drive items, then the loop narrows them per selected drive. The loop
     * can set Set Spare and Unset Spare back to true, so with several drives those two end in the
     * state left by the last drive that touches them.
     */
    JMenuItem m_MenuItemLocateDrive;

    /**
     * Enabled and disabled together with m_MenuItemCreateVol according to whether the current
     * drive is available.
     */
    JButton m_ButtonCreateVolume;
    /**
     * Popup fields may be null, so every use below checks for null before calling setEnabled or
     * setVisible.
     */
    NoFocusJMenu m_PopupMenuVolumeControllerOwnership;

    // PopUp Menu items to be used by the Snapshot volume node
    JMenuItem m_PopupMenuItemSnapshotGotoRepositoryVol;

    /**
     * Last ghost volume passed to setEnabledRepositoryMenuItems; in the shown code only that
     * method assigns it.
     */
    private GhostVolumeInfo m_GhostVol;

    /**
     * Last mirror proxy volume passed to setEnabledLocalMirrorVolumeMenuItems, recorded before any
     * menu state changes.
     */
    private MirrorProxyVolumeInfo m_MirrorVolume;

    /**
     *Enables/disables drive menu items depending on the selected drives' states.
     */

    private void setEnabledDriveMenuItems(DriveInfo[] driveinfoArray) {

        // Declared outside the loop so its value after the loop shows whether every drive was
        // processed or the loop stopped early at a break.
        int ctr;

        // Set all the menu items to enable mode.
        setAllMenuItems(m_MenuDrive, true);

        // Disable one:one functions when there is more than one selection
        if (driveinfoArray.length > 1) {
            // Properties, Fail and Associated Components act on a single drive, so a
            // multi-selection disables them in both menus before the per-drive checks.
            m_MenuItemPropertiesDrive.setEnabled(false);
            m_MenuItemFailDrive.setEnabled(false);
            m_MenuItemAssociatedComponents.setEnabled(false);

            if (m_PopupMenuItemDriveComponents != null)
                m_PopupMenuItemDriveComponents.setEnabled(false);
            if (m_PopupMenuItemDriveFail != null)
                m_PopupMenuItemDriveFail.setEnabled(false);
            if (m_PopupMenuItemDriveProperties != null)
                m_PopupMenuItemDriveProperties.setEnabled(false);
        } else // Only one drive selected
        {
            // Set explicitly here because the volume and repository handlers also change this
            // item.
            m_MenuItemAssociatedComponents.setEnabled(true);
        }

        for (ctr = 0; ctr < driveinfoArray.length; ctr++) {

            // A null entry ends processing early, leaving ctr below the length, so the code after
            // the loop disables every drive item. Example: {d0, null} stops with ctr 1, and 1 < 2.
            if (driveinfoArray[ctr] == null)
                break;

            // Disable all Drive operations if the Drive is in status 6
            if (driveinfoArray[ctr].getStatus().getValue() == 6) {
                // Early exit like a null entry: the remaining checks are skipped and the bulk
                // disable after the loop runs.
                break;
            }

            // Enable/Disable "Unset" depending on the Drive is a hotSpare
            if (driveinfoArray[ctr].getHotSpare()) {
                // A hot spare can be unassigned but not assigned or initialized; Unassign is
                // withdrawn again when the drive belongs to a volume group.
                m_MenuItemUnsetSpareDrive.setEnabled(true);
                m_MenuItemSetSpareDrive.setEnabled(false);
                m_MenuItemInitializeDrive.setEnabled(false);
                if (m_PopupMenuItemDriveHotSpareAssign != null)
                    m_PopupMenuItemDriveHotSpareAssign.setEnabled(false);
                if (m_PopupMenuItemDriveInitialize != null)
                    m_PopupMenuItemDriveInitialize.setEnabled(false);

                // Disable unset Drive if the Drive is in use by volume
                if (driveinfoArray[ctr].getVolumeGroupInfo() != null) {
                    m_MenuItemUnsetSpareDrive.setEnabled(false);
                    if (m_PopupMenuItemDriveHotSpareUnassign != null)
                        m_PopupMenuItemDriveHotSpareUnassign.setEnabled(false);
                }
            } else {
                // A drive that is not a hot spare starts with Set Spare on and Unset Spare off;
                // the checks below can still turn Set Spare off.
                m_MenuItemSetSpareDrive.setEnabled(true);
                m_MenuItemUnsetSpareDrive.setEnabled(false);
                if (m_PopupMenuItemDriveHotSpareUnassign != null)
                    m_PopupMenuItemDriveHotSpareUnassign.setEnabled(false);
            }

            // Enable/Disable Drive functions depending on the state of the Drive
            if (driveinfoArray[ctr].getStatus().getValue() == 1) {
                // Status 1 disables Reconstruct and Revive. Status 3 keeps Fail but disables Set
                // Spare. Any other status disables both Set Spare and Fail.
                m_MenuItemReconstructDrive.setEnabled(false);
                m_MenuItemReviveDrive.setEnabled(false);
                if (m_PopupMenuItemDriveReconstruct != null)
                    m_PopupMenuItemDriveReconstruct.setEnabled(false);
                if (m_PopupMenuItemDriveRevive != null)
                    m_PopupMenuItemDriveRevive.setEnabled(false);
            } else {
                if (driveinfoArray[ctr].getStatus().getValue() == 3) {
                    m_MenuItemSetSpareDrive.setEnabled(false);
                    if (m_PopupMenuItemDriveHotSpareAssign != null)
                        m_PopupMenuItemDriveHotSpareAssign.setEnabled(false);
                } else {
                    m_MenuItemSetSpareDrive.setEnabled(false);
                    m_MenuItemFailDrive.setEnabled(false);
                    if (m_PopupMenuItemDriveHotSpareAssign != null)
                        m_PopupMenuItemDriveHotSpareAssign.setEnabled(false);
                    if (m_PopupMenuItemDriveFail != null)
                        m_PopupMenuItemDriveFail.setEnabled(false);
                }
            }

            // If its an Offline Drive dont allow any operation
            if (driveinfoArray[ctr].getOffline()) {
                // An offline drive loses Locate, both spare actions and Reconstruct, whatever the
                // earlier checks set.
                m_MenuItemLocateDrive.setEnabled(false);
                m_MenuItemSetSpareDrive.setEnabled(false);
                m_MenuItemUnsetSpareDrive.setEnabled(false);
                m_MenuItemReconstructDrive.setEnabled(false);

                if (m_PopupMenuItemLocateDrive != null)
                    m_PopupMenuItemLocateDrive.setEnabled(false);
                if (m_PopupMenuItemDriveHotSpareAssign != null)
                    m_PopupMenuItemDriveHotSpareAssign.setEnabled(false);
                if (m_PopupMenuItemDriveHotSpareUnassign != null)
                    m_PopupMenuItemDriveHotSpareUnassign.setEnabled(false);
                if (m_PopupMenuItemDriveReconstruct != null)
                    m_PopupMenuItemDriveReconstruct.setEnabled(false);
            }



            // if the drive is available then the following operations can be performed.
            if (driveinfoArray[ctr].getAvailable()) {
                // An available drive enables volume creation in the volume group menu, the volume
                // menu and the button, but never Reconstruct. An unavailable drive disables volume
                // creation and hot spare assignment.
                m_MenuItemReconstructDrive.setEnabled(false);
                if (m_PopupMenuItemDriveReconstruct != null)
                    m_PopupMenuItemDriveReconstruct.setEnabled(false);
                m_MenuItemVGCreateVolume.setEnabled(true);
                m_MenuItemCreateVol.setEnabled(true);
                m_ButtonCreateVolume.setEnabled(true);
            } else {
                m_MenuItemSetSpareDrive.setEnabled(false);
                m_MenuItemCreateVol.setEnabled(false);
                if (m_PopupMenuItemDriveCreateVol != null)
                    m_PopupMenuItemDriveCreateVol.setEnabled(false);
                m_ButtonCreateVolume.setEnabled(false);
                if (m_PopupMenuItemDriveHotSpareAssign != null)
                    m_PopupMenuItemDriveHotSpareAssign.setEnabled(false);
            }

            // Only an offline drive that is not in status 3 may be initialized.
            if ((driveinfoArray[ctr].getOffline() == false) ||
                (driveinfoArray[ctr].getStatus().getValue() == 3)) {
                // Reached when the drive is online or has status 3. Initialize therefore stays
                // enabled only for an offline drive whose status is not 3, and only if the
                // hot-spare branch has not already disabled it.
                m_MenuItemInitializeDrive.setEnabled(false);
                if (m_PopupMenuItemDriveInitialize != null)
                    m_PopupMenuItemDriveInitialize.setEnabled(false);
            }

            // Disable "Reconstruct" when the drive has no volume group or
            // a volume of its volume group is in status 3.
            VolumeGroup vginfo = driveinfoArray[ctr].getVolumeGroupInfo();

            // For a drive in a volume group, Reconstruct is disabled as soon as any volume in that
            // group has status 3, and the scan stops at that match. Example: statuses {1, 3, 1}
            // disable it at x = 1. A null volume array leaves Reconstruct unchanged.
            if (vginfo != null) {
                VolumeInfo[] volumeinfoArray = m_StorageArrayInfo.getVolumeInfosInVolGroup(
                    vginfo.getVolumeGroupRef());

                if (volumeinfoArray != null) {
                    for (int x = 0; x < volumeinfoArray.length; x++) {

                        if (volumeinfoArray[x].getStatus().getValue() != 3)
                            continue;

                        m_MenuItemReconstructDrive.setEnabled(false);
                        if (m_PopupMenuItemDriveReconstruct != null)
                            m_PopupMenuItemDriveReconstruct.setEnabled(false);
                        break;
                    }
                }
            } else {
                // A drive with no volume group cannot be reconstructed.
                m_MenuItemReconstructDrive.setEnabled(false);
                if (m_PopupMenuItemDriveReconstruct != null)
                    m_PopupMenuItemDriveReconstruct.setEnabled(false);
            }
        }

        // All drives were handled; keep the resulting menu states.
        if (ctr >= driveinfoArray.length)
            return;

        // A missing drive or a drive in status 6 disables all drive operations.
        setAllMenuItems(m_MenuDrive, false);

        // The popup drive menu is disabled here only when it exists.
        if (m_PopupMenuDrive != null)
            setAllMenuItems(m_PopupMenuDrive, false);
    }

    /**
     *Enables/disables menu items depending on the passed local mirror volume.
     */
    private void setEnabledLocalMirrorVolumeMenuItems(MirrorProxyVolumeInfo mirrvolinfo) {

        // The local role drives every mirror-specific rule below; the base volume supplies type,
        // status and roles.
        int lrole = mirrvolinfo.getLocalRole().getValue();
        VolumeInfo volinfo = (VolumeInfo) mirrvolinfo.getBaseVolumeInfo();

        // Remember the selected mirror volume.
        m_MirrorVolume = mirrvolinfo;

        // Start from the menu states of the base volume.
        setEnabledVolumeMenuItems(volinfo);

        // Create snapshot and change ownership disabled for local role 1.
        if (lrole == 1) {
            // These run after the base-volume pass through setEnabledVolumeMenuItems, so they
            // override whatever that pass enabled.
            m_MenuItemCreateSnapshot.setEnabled(false);
            if (m_PopupMenuItemVolumeCreateSnapshotVolume != null) {
                m_PopupMenuItemVolumeCreateSnapshotVolume.setEnabled(false);
            }
            m_MenuVolChangeOwnership.setEnabled(false);
            if (m_PopupMenuVolumeControllerOwnership != null) {
                m_PopupMenuVolumeControllerOwnership.setEnabled(false);
            }
        }

        // Go To Target shown only for local role 0 with volume role 2.
        if (m_PopupMenuItemMirrorGoToTarget != null) {
            // Example: lrole 0 with role 2 shows Go To Target, while lrole 1 hides it whatever the
            // roles are.
            if ((lrole == 0) && volinfo.hasVolumeRole(2))
                m_PopupMenuItemMirrorGoToTarget.setVisible(true);
            else
                m_PopupMenuItemMirrorGoToTarget.setVisible(false);
        }

        // Go To Source shown only for local role 0 with volume role 3.
        if (m_PopupMenuItemMirrorGoToSource != null) {
            if ((lrole == 0) && volinfo.hasVolumeRole(3))
                m_PopupMenuItemMirrorGoToSource.setVisible(true);
            else
                m_PopupMenuItemMirrorGoToSource.setVisible(false);
        }

        // Create Copy needs premium feature 14 and a suitable base volume type and state
        boolean enable = true;

        // The else-if chain stops at the first match. Without feature 14 nothing else is checked.
        // Types 1, 2 and 4 always disable. Type 0 disables only for a repository, offline, status
        // 3 or role 1 volume. Any other type leaves Create Copy enabled.
        if (!m_StorageArrayInfo.isPremiumFeatureEnabled(14))
            enable = false;

        else if ((volinfo.getVolumeType() == 1) ||
                 (volinfo.getVolumeType() == 2))
            enable = false;

        else if (volinfo.getVolumeType() == 4)
            enable = false;

        else if (volinfo.getVolumeType() == 0) {
            if (volinfo.isRepository() ||
                volinfo.getOffline() ||
                volinfo.getStatus().getValue() == 3 ||
                volinfo.hasVolumeRole(1)) {
                enable = false;
            }
        }
        // Create copy for local CopyManager
        if (enable == false) {
            // Create Copy exists only in the popup menu, so when that item is null the computed
            // result changes nothing.
            if (m_PopupMenuItemMirrorCreateCopy != null)
                m_PopupMenuItemMirrorCreateCopy.setEnabled(false);
        } else {
            if (m_PopupMenuItemMirrorCreateCopy != null) {
                m_PopupMenuItemMirrorCreateCopy.setEnabled(true);
            }
        }

        // Manage copies disabled without the feature and without copies,
        // or for volumes that have neither role 3 nor role 2
        VolumeCopyInfo[] volCopyinfo = m_StorageArrayInfo.getVolumeCopyInfosFor(volinfo.getVolumeRef());

        // Example: feature 14 off, two copies and role 3 gives enabled; feature 14 off with no
        // copies gives disabled whatever the roles. The copy array is read for its length, so
        // getVolumeCopyInfosFor must not return null here.
        if (((m_StorageArrayInfo.isPremiumFeatureEnabled(14)) ||
             (volCopyinfo.length > 0)) &&
            ((volinfo.hasVolumeRole(3)) ||
             (volinfo.hasVolumeRole(2)))) {
            if (m_PopupMenuItemMirrorCopyManager != null) {
                m_PopupMenuItemMirrorCopyManager.setEnabled(true);
            }
        } else {
            if (m_PopupMenuItemMirrorCopyManager != null) {
                m_PopupMenuItemMirrorCopyManager.setEnabled(false);
            }
        }

        // Initialize and mirror creation disabled; associated components enabled.
        m_MenuItemFormatVol.setEnabled(false);
        if (m_PopupMenuItemVolumeInitialize != null)
            m_PopupMenuItemVolumeInitialize.setEnabled(false);
        // These fixed settings come after the rules above and after the base-volume pass, so they
        // take precedence for Initialize, the components view and mirror creation.
        m_MenuItemAssociatedComponents.setEnabled(true);
        if (m_PopupMenuItemRemoteMirrorVolumeViewComponents != null)
            m_PopupMenuItemRemoteMirrorVolumeViewComponents.setEnabled(true);
        m_MenuItemRMCreate.setEnabled(false);
        if (m_PopupMenuItemVolumeCreateMirrorVolume != null) {
            m_PopupMenuItemVolumeCreateMirrorVolume.setEnabled(false);
        }
        // Called last with the local role, the array's remote mirroring flag and the base volume's
        // status, so anything it sets takes precedence over the settings above.
        enableMirrorModificationMenus(lrole,
                                      m_StorageArrayInfo.getRemoteMirroringActive(),
                                      volinfo.getStatus());
    }

    /**
     *Enables/disables menu items for a selected mirror repository volume.
     */
    private void setEnabledMirrorRepositoryMenuItems(VolumeInfo volinfo) {
        // Stores the selection first. After the whole volume menu is disabled, only Properties is
        // re-enabled, and both go-to items are turned off in both menus.
        m_RepositoryVol = volinfo;

        setAllMenuItems(m_MenuVolume, false);
        m_MenuItemAssociatedComponents.setEnabled(false);
        m_MenuItemPropertiesVol.setEnabled(true);
        m_MenuItemViewGotoRepositoryVolume.setEnabled(false);
        if (m_PopupMenuItemRepositoryGotoSnapshotVol != null)
            m_PopupMenuItemRepositoryGotoSnapshotVol.setEnabled(false);
        m_MenuItemViewGotoSnapshotVolume.setEnabled(false);
        if (m_PopupMenuItemSnapshotGotoRepositoryVol != null)
            m_PopupMenuItemSnapshotGotoRepositoryVol.setEnabled(false);
    }

    /**
     *Enables/disables menu items for a selected remote mirror volume.
     */
    private void setEnabledRemoteMirrorVolumeMenuItems() {
        // The bulk disable runs first, so the two items re-enabled afterwards are the only active
        // ones.
        setAllMenuItems(m_MenuVolume, false);
        if (m_PopupMenuVolume != null)
            setAllMenuItems(m_PopupMenuVolume, false);
        m_MenuItemAssociatedComponents.setEnabled(true);
        if (m_PopupMenuItemRemoteMirrorVolumeViewComponents != null)
            m_PopupMenuItemRemoteMirrorVolumeViewComponents.setEnabled(true);
        m_MenuItemPropertiesVol.setEnabled(true);
    }

    /**
     *Enables/disables menu items for a selected ghost volume.
     */
    private void setEnabledRepositoryMenuItems(GhostVolumeInfo volinfo) {
        // The repository popup is disabled in bulk first. The main volume menu is not changed
        // here, only the navigation and components items.
        m_GhostVol = volinfo;

        if (m_PopupMenuRepository != null)
            setAllMenuItems(m_PopupMenuRepository, false);
        m_MenuItemAssociatedComponents.setEnabled(true);
        m_MenuItemViewGotoSnapshotVolume.setEnabled(true);
        m_MenuItemViewGotoRepositoryVolume.setEnabled(false);
        if (m_PopupMenuItemRepositoryGotoSnapshotVol != null)
            m_PopupMenuItemRepositoryGotoSnapshotVol.setEnabled(true);
        if (m_PopupMenuItemRepositoryComponents != null)
            m_PopupMenuItemRepositoryComponents.setEnabled(true);
    }


    /*
     * Sets which menu items, popup menu items and one button of this window are enabled, selected,
     * visible or relabelled, according to what is selected: a repository volume, a snapshot volume or
     * the storage array itself. Each of the three private methods reads the shared m_StorageArrayInfo
     * and writes straight into the Swing item fields declared at the top of the class. Items whose
     * field name contains Popup are always null-checked, so those fields may be left unset. Most
     * non-popup fields are used without a check, so they must be built before any of these methods
     * runs. The snapshot method also keeps the selected snapshot and two derived flags in fields.
     */
	JMenuItem m_MenuItemFormatVol, m_MenuItemDeleteVol, m_MenuItemRenameVol;
	JMenuItem m_MenuItemCreateSnapshot, m_MenuItemDisableSnapshot;

	JMenuItem m_MenuItemReCreateSnapshot, m_MenuItemPropertiesVol,m_MenuItemIncreaseCapVol;

  /**
   * Replaced on every call to setEnabledSnapshotMenuItems with the snapshot just passed in.
   */
  SnapshotVolumeInfo m_SnapshotInfo;

    /**
     * Replaced on every call to setEnabledRepositoryMenuItems, and read in place of the parameter
     * for the rest of that call.
     */
    private VolumeInfo m_RepositoryVol;

 /**
  * Like m_VolumeReconfigurationOperation, this is written only on the copyable path and is true
  * when the base volume's perms deny it as a copy source.
  */
 boolean m_VolumeIsAnUnavailableSource = false;


    /**
     * Sets up the volume menu for a repository volume. When its volume group is online, it first
     * enables whole submenus and then narrows them check by check, so later checks override
     * earlier enables. When the group is offline, only the repository popup is changed.
     */
    private void setEnabledRepositoryMenuItems(VolumeInfo volInfo)
	{
        SegmentSizeMenuItem segMenuItem = null;
        int assignedPriority = 0;
        boolean found = false;

		// The returned controller list is discarded.
		this.m_StorageArrayInfo.getControllerInfos();
        this.m_RepositoryVol = volInfo;

        this.m_MenuItemAssociatedComponents.setEnabled(true);
		m_MenuItemViewGotoSnapshotVolume.setEnabled(true);
		m_MenuItemViewGotoRepositoryVolume.setEnabled(false);

        // If the volume group is offline disable some menu items
        if (this.m_RepositoryVol.getVolumeGroupInfo().getOffline() == false) {
            this.m_MenuVolumeChange.setEnabled(true);
            setAllMenuItems(this.m_MenuVolumeChange, true);
            this.m_MenuVolChangeOwnership.setEnabled(true);
            setAllMenuItems(this.m_MenuVolChangeOwnership, false);
            this.m_MenuSegmentSize.setEnabled(true);
            setAllMenuItems(this.m_MenuSegmentSize, false);
            m_MenuItemIncreaseCapVol.setEnabled(true);
            this.m_MenuItemRenameVol.setEnabled(true);
            this.m_MenuItemPropertiesVol.setEnabled(true);

            // check if VG state is not 0 and disable increase capacity menu item
            if (this.m_RepositoryVol.getVolumeGroupInfo().getVolumeGroupState() != 0)
			{
                this.m_MenuItemIncreaseCapVol.setEnabled(false);
				if (this.m_PopupMenuItemRepositoryIncreaseCapacity != null)
				{
					this.m_PopupMenuItemRepositoryIncreaseCapacity.setEnabled(false);
				}
            }

            // There is no drive and no free extent to expand the volume group
            if (IncreaseCapacityDialog.isAnyDriveFree(this.m_StorageArrayInfo) == false) {
                if (this.m_StorageArrayInfo.getFreeExtentInfosInVolGroup(
                        this.m_RepositoryVol.getVolumeGroupInfo().getVolumeGroupRef()).length == 0) {
                    this.m_MenuItemIncreaseCapVol.setEnabled(false);
					if (this.m_PopupMenuItemRepositoryIncreaseCapacity != null)
					{
						this.m_PopupMenuItemRepositoryIncreaseCapacity.setEnabled(false);
					}
                }
            }

            // Status value 3 disables format and the segment size menu. Any other status enables
            // segment size, although the items inside it are disabled below.
            if (this.m_RepositoryVol.getStatus().getValue() == 3)
			{
                this.m_MenuItemFormatVol.setEnabled(false);
                this.m_MenuSegmentSize.setEnabled(false);
				if (this.m_PopupMenuVolumeSegmentSize != null)
				{
					this.m_PopupMenuVolumeSegmentSize.setEnabled(false);
				}
                } else {
                this.m_MenuSegmentSize.setEnabled(true);
				if (this.m_PopupMenuVolumeSegmentSize != null)
				{
					this.m_PopupMenuVolumeSegmentSize.setEnabled(true);
				}
            }

            // Mark the preferred controller
            this.m_MenuVolItemSlotA.setText(Resource.getString("MENU_ITEM_SLOTA"));
			this.m_MenuVolItemSlotB.setText(Resource.getString("MENU_ITEM_SLOTB"));
            assignedPriority = this.m_RepositoryVol.getPreferredManagerInfo().getPhysicalLocation().getSlot();
            if (assignedPriority == 1) {
                this.m_MenuVolItemSlotA.setText(Resource.getString("MENU_ITEM_SLOTA_PREFERRED"));
            } else if (assignedPriority == 2) {
                this.m_MenuVolItemSlotB.setText(Resource.getString("MENU_ITEM_SLOTB_PREFERRED"));
            }

            // Now see which controller has the volume
            assignedPriority = this.m_RepositoryVol.getCurrentManagerInfo().getPhysicalLocation().getSlot();
            if (assignedPriority == 1) {
                this.m_MenuVolItemSlotA.setSelected(true);
            } else if (assignedPriority == 2) {
                this.m_MenuVolItemSlotB.setSelected(true);
            }

            // Segment size items are disabled for a repository volume
            for (int dwIx = 0; dwIx < this.m_MenuSegmentSize.getItemCount(); dwIx++) {
                JMenuItem mi = this.m_MenuSegmentSize.getItem(dwIx);
                mi.setEnabled(false);
            }

            assignedPriority = this.m_RepositoryVol.getSegmentSize();
            // Every item is cast to SegmentSizeMenuItem, so an item of any other type would throw
            // ClassCastException. The loop stops at the first item whose size equals the volume's
            // size.
            for (int dwIx = 0; dwIx < this.m_MenuSegmentSize.getItemCount(); dwIx++) {
                segMenuItem = (SegmentSizeMenuItem)this.m_MenuSegmentSize.getItem(dwIx);
                if (assignedPriority == segMenuItem.getSegmentSize()) {
                    segMenuItem.setSelected(true);
                    found = true;
                    break;
                }
            }

            // no matching segment size item
            if (!found) {
                this.m_MenuSegmentSize.setEnabled(false);
            }

            // if snapshot is not allowed disable create snapshot
            if (this.m_RepositoryVol.getPerms().getSnapShot() == false) {
                this.m_MenuItemCreateSnapshot.setEnabled(false);
            }

            // if format is not allowed, disable format
            if (this.m_RepositoryVol.getPerms().getFormat() == false) {
                this.m_MenuItemFormatVol.setEnabled(false);
            }

            // Premium feature 12 not enabled
            if (!this.m_StorageArrayInfo.isPremiumFeatureEnabled(12)) {
                this.m_MenuItemReCreateSnapshot.setEnabled(false);
                this.m_MenuItemCreateSnapshot.setEnabled(false);
            }

        } else // Volume group is offline
        {
			if (this.m_PopupMenuRepository != null)
			{
				setAllMenuItems(this.m_PopupMenuRepository, false);
			}

			if (this.m_PopupMenuItemRepositoryComponents != null)
			{
				this.m_PopupMenuItemRepositoryComponents.setEnabled(true);
			}
		}

	}

	/**
	 * Sets up the volume, copy and snapshot menus for a snapshot volume. Offline or non-VolumeInfo
	 * base and repository volumes lead to a blanket disable. Later permission checks then override
	 * earlier enables.
	 */
	private void setEnabledSnapshotMenuItems(SnapshotVolumeInfo snapshotVolInfo)
	{
		boolean canCopySnapShot = true;
		this.m_SnapshotInfo = snapshotVolInfo;

		// The instanceof test is false for null or any other type, so a repository that is missing
		// or not a VolumeInfo counts as not offline here. It is caught later by the instanceof
		// test in the blanket-disable condition.
		boolean isRepositoryVolumeOffline = (snapshotVolInfo.getRepositoryVolumeInfo() instanceof VolumeInfo) && ((VolumeInfo)snapshotVolInfo.getRepositoryVolumeInfo()).getOffline();

		boolean isBaseVolumeOffline = (snapshotVolInfo.getBaseVolumeInfo() instanceof VolumeInfo) && ((VolumeInfo)snapshotVolInfo.getBaseVolumeInfo()).getOffline();

		m_MenuItemAssociatedComponents.setEnabled(true);
		m_MenuItemViewGotoSnapshotVolume.setEnabled(false);
    m_MenuItemViewGotoRepositoryVolume.setEnabled(true);

    // The snapshot can be copied only with premium feature 14, a status other than 2, 3 or 4, and
    // a base volume that is not a GhostVolumeInfo. For example, status 2 with the feature enabled
    // gives false.
    if (!this.m_StorageArrayInfo.isPremiumFeatureEnabled(14))
		{
			canCopySnapShot = false;
		}
		else if (( snapshotVolInfo.getStatus().getValue() == 3) ||
			( snapshotVolInfo.getStatus().getValue() == 2) ||
			( snapshotVolInfo.getStatus().getValue() == 4))
		{
			canCopySnapShot = false;
		}

		if(snapshotVolInfo.getBaseVolumeInfo() instanceof GhostVolumeInfo)
		{
			canCopySnapShot = false;
		}

    if(canCopySnapShot)
		{
			if(m_MenuItemCopyVolCreate != null ) m_MenuItemCopyVolCreate.setEnabled(true);
			if(m_PopupMenuItemSnapshotVolumeCopyCreateCopy != null ) m_PopupMenuItemSnapshotVolumeCopyCreateCopy.setEnabled(true);
		}
		else
		{
			if(m_MenuItemCopyVolCreate != null ) m_MenuItemCopyVolCreate.setEnabled(false);
			if(m_PopupMenuItemSnapshotVolumeCopyCreateCopy != null ) m_PopupMenuItemSnapshotVolumeCopyCreateCopy.setEnabled(false);
		}

		// The base volume is cast to VolumeInfo only on the copyable path. This is where the two
		// copy-source flags get their values.
		if(canCopySnapShot)
		{
			m_VolumeReconfigurationOperation = isVolumeInAReconfigurationOperation((VolumeInfo)snapshotVolInfo.getBaseVolumeInfo());
			m_VolumeIsAnUnavailableSource = !((VolumeInfo)snapshotVolInfo.getBaseVolumeInfo()).getPerms().getCopySource();
		}

		// Volume role 2 or 3 enables the snapshot's copy manager popup item.
		if(snapshotVolInfo.hasVolumeRole(2) || snapshotVolInfo.hasVolumeRole(3))
    {
		    if(this.m_PopupMenuItemSnapshotVolumeCopyManager != null) m_PopupMenuItemSnapshotVolumeCopyManager.setEnabled(true);
      }
		else
		{
			if(this.m_PopupMenuItemSnapshotVolumeCopyManager != null) this.m_PopupMenuItemSnapshotVolumeCopyManager.setEnabled(false);
		}

		// Only volume role 2 enables go-to-target in the main menu.
		if(m_MenuItemViewGotoTargetVolume != null && snapshotVolInfo.hasVolumeRole(2))
		{
			m_MenuItemViewGotoTargetVolume.setEnabled(true);
		}
		else
		{
			m_MenuItemViewGotoTargetVolume.setEnabled(false);
		}

	  // The popup go-to-target item is hidden rather than disabled when the snapshot lacks role 2.
	  if (this.m_PopupMenuItemSnapshotGoToTarget != null )
	  {
			if (snapshotVolInfo.hasVolumeRole(2))
		  {
			  this.m_PopupMenuItemSnapshotGoToTarget.setVisible(true);
		  } else
      {
			this.m_PopupMenuItemSnapshotGoToTarget.setVisible(false);
		  }
	  }

    // If either related volume is offline or not a VolumeInfo, all volume and snapshot items are
    // disabled, and then delete is re-enabled unless the repository is offline. For example, an
    // offline base with an online repository leaves only delete enabled.
    if(isRepositoryVolumeOffline || isBaseVolumeOffline ||  !(snapshotVolInfo.getBaseVolumeInfo() instanceof VolumeInfo) ||
    !(snapshotVolInfo.getRepositoryVolumeInfo() instanceof VolumeInfo))
    {
			setAllMenuItems(m_MenuVolume, false);
			if (this.m_PopupMenuSnapshot != null)
			{
				setAllMenuItems(this.m_PopupMenuSnapshot, false);
			}

			if( isRepositoryVolumeOffline == false)
			{
				m_MenuItemDeleteVol.setEnabled(true);
				if(this.m_PopupMenuItemSnapshotDelete != null) this.m_PopupMenuItemSnapshotDelete.setEnabled(true);
			}

    // Base volume is offline or we had a problem getting the repository volume info
		}
    else
		{
			m_MenuItemDeleteVol.setEnabled(true);
			if(this.m_PopupMenuItemSnapshotDelete != null) this.m_PopupMenuItemSnapshotDelete.setEnabled(true);
			m_MenuVolumeSnapshot.setEnabled(true);

			if( snapshotVolInfo.getPerms().getSnapShot() == true )
			{
				m_MenuItemCreateSnapshot.setEnabled(true);
			}
		  else
		  {
		  	m_MenuItemCreateSnapshot.setEnabled(false);
		  }

		  // A base volume with role 3 disables re-create in both menus.
		  if (((VolumeInfo)snapshotVolInfo.getBaseVolumeInfo()).hasVolumeRole(3))
		  {
				  m_MenuItemReCreateSnapshot.setEnabled(false);
		      if(this.m_PopupMenuItemSnapshotRecreate != null) this.m_PopupMenuItemSnapshotRecreate.setEnabled(false);
			}
			else
			{
					m_MenuItemReCreateSnapshot.setEnabled(true);
	        if(this.m_PopupMenuItemSnapshotRecreate != null) this.m_PopupMenuItemSnapshotRecreate.setEnabled(true);
			}

			// Disable is offered only when the snapshot's status value is not 3.
			if ( snapshotVolInfo.getStatus().getValue() != 3)
		  {
				  m_MenuItemDisableSnapshot.setEnabled(true);
		      if(this.m_PopupMenuItemSnapshotDisable != null) this.m_PopupMenuItemSnapshotDisable.setEnabled(true);
			}
			else
			{
					m_MenuItemDisableSnapshot.setEnabled(false);
          if(this.m_PopupMenuItemSnapshotDisable != null) this.m_PopupMenuItemSnapshotDisable.setEnabled(false);
			}

			// Premium feature 12 not enabled
			if (this.m_StorageArrayInfo.isPremiumFeatureEnabled(12) == false) {
				m_MenuItemReCreateSnapshot.setEnabled(false);
	      if(this.m_PopupMenuItemSnapshotRecreate != null) this.m_PopupMenuItemSnapshotRecreate.setEnabled(false);
				m_MenuItemCreateSnapshot.setEnabled(false);
			}

			m_MenuItemRenameVol.setEnabled(true);
	    if(this.m_PopupMenuItemSnapshotRename != null) this.m_PopupMenuItemSnapshotRename.setEnabled(true);

		}

		// The writable check runs after both branches, so a non-writable snapshot always ends with
		// delete disabled, whatever was enabled before.
		if (!snapshotVolInfo.getPerms().getWritable())
		{
			m_MenuItemDeleteVol.setEnabled(false);
			if (this.m_PopupMenuItemSnapshotDelete != null)
			{
				this.m_PopupMenuItemSnapshotDelete.setEnabled(false);
			}
		}

    // Properties and the popup navigation items are enabled in every case, including after the
    // blanket disable.
    m_MenuItemPropertiesVol.setEnabled(true);
    if(this.m_PopupMenuItemSnapshotViewComponents != null) this.m_PopupMenuItemSnapshotViewComponents.setEnabled(true);
    if(this.m_PopupMenuItemSnapshotProperties != null) this.m_PopupMenuItemSnapshotProperties.setEnabled(true);
    if(this.m_PopupMenuItemSnapshotGotoRepositoryVol != null) this.m_PopupMenuItemSnapshotGotoRepositoryVol.setEnabled(true);
	}

/**
 * Sets the create-volume controls from available capacity and the volume copy items from premium
 * feature 14. It only ever enables the create-volume controls, so if no capacity is found they
 * keep their earlier state.
 */
private void setEnabledStorageArrayCreateVolumeMenuItem() {
        VolumeGroupInfo[] volumeGroups = this.m_StorageArrayInfo.getVolumeGroupInfos();
        VolumeGroupRef[] vgr = new VolumeGroupRef[volumeGroups.length];
        FreeExtentInfo[] freeExtentInfo;
        boolean enableAddVolumeGroup = false;

        // determine if we have capacity to add a volume in an online VG with state 0
		for (int dwIx = 0; dwIx < volumeGroups.length; dwIx++)
		{
			vgr[dwIx] = volumeGroups[dwIx].getVolumeGroupRef();
			freeExtentInfo = this.m_StorageArrayInfo.getFreeExtentInfosInVolGroup(vgr[dwIx]);
			// A volume group counts only when its free extent array is non-null and non-empty, and
			// the group is online with state 0. A single such group is enough to enable creation.
			if (freeExtentInfo != null && !volumeGroups[dwIx].getOffline() && volumeGroups[dwIx].getVolumeGroupState() == 0 && freeExtentInfo.length > 0)
			{
				enableAddVolumeGroup = true;
			}
		}

		// The static unconfigured capacity flag from ConfigurationView also enables creation, even
		// when no volume group has free space.
		if (ConfigurationView.m_HasUnconfiguredCapacity == true || enableAddVolumeGroup)
		{
			this.m_ButtonCreateVolume.setEnabled(true);
			this.m_FreeCapacityPopupCreateVolume.setEnabled(true);
			this.m_MenuItemVGCreateVolume.setEnabled(true);
			this.m_MenuItemCreateVol.setEnabled(true);
        }

        // volume copy
		this.m_MenuItemCopyVolCreate.setEnabled(false);

		// Copy items are disabled only when feature 14 is off and there are no volume copies. For
		// example, with the feature off but one existing copy, the copy menu and copy manager stay
		// enabled.
		if (!this.m_StorageArrayInfo.isPremiumFeatureEnabled(14) && (this.m_StorageArrayFacade.getStorageArrayInfo().getVolumeCopyInfos().length <= 0))
		{
			this.m_MenuItemCopyVol.setEnabled(false);
			this.m_MenuItemCopyVolCopyManager.setEnabled(false);
			if (this.m_PopupMenuItemSAVolumeCopyManager != null)
			{
				this.m_PopupMenuItemSAVolumeCopyManager.setEnabled(false);
			}
		}
		else
		{
			this.m_MenuItemCopyVol.setEnabled(true);
			this.m_MenuItemCopyVolCopyManager.setEnabled(true);
			if (this.m_PopupMenuItemSAVolumeCopyManager != null)
			{
				this.m_PopupMenuItemSAVolumeCopyManager.setEnabled(true);
			}
		}
    }


    /*
     * Keeps the frame's menu items, popup items and Create Volume button enabled, disabled, selected
     * and labelled to match the storage array in m_StorageArrayInfo and the current selection. Each
     * private method reads m_StorageArrayInfo, so it must be set before any of them runs. The volume
     * group method also records its group in m_VolumeGroup, and the volume method records its volume
     * in m_GhostVol and reads m_CurrentSelection. Popup items are null-checked everywhere, because the
     * code allows them to be absent while the main menu items are always dereferenced directly.
     */
    /**
     * Last selection received; setEnabledVolumeMenuItems dereferences it without a null check, so
     * a selection must arrive before volume menus are refreshed.
     */
    SelectionEvent m_CurrentSelection = null;

    // menu items
    JMenuItem m_MenuItemSARemoteMirrorActivate;

    /**
     * Parent menu that setAllMenuItems resets as a whole before the volume group rules disable
     * single entries.
     */
    NoFocusJMenu m_MenuVolumeGroup;

    /**
     * Parent menu that setAllMenuItems clears before the volume rules re-enable what applies.
     */
    NoFocusJMenu m_MenuVolume;
	/**
	 * Group most recently passed to setEnabledVolumeGroupMenuItems; the RAID switch there reads
	 * this field, so it is assigned before the switch runs.
	 */
	private VolumeGroupInfo m_VolumeGroup;

    //-------------------------------------------------------------------------
    // FUNCTION
    //   setEnabledStorageArrayRemoteMirroringMenuItems()
    //
	// PURPOSE:
	//   Enable or disable the remote mirroring menu items depending on the
	//   storage array info.
	//
    //=========================================================================	
    private void setEnabledStorageArrayRemoteMirroringMenuItems()
    {
        // Feature 13 being enabled, or mirroring already being active, is what unlocks the pair of
        // items. Example: enabled true and activated false enables Activate only; activated true
        // enables Deactivate only, whatever enabled is; both false disables both.
        boolean enabled = m_StorageArrayInfo.isPremiumFeatureEnabled(13);
        boolean activated = m_StorageArrayInfo.getRemoteMirroringActive();

        if (activated || enabled) {
            // enable possible remote mirroring menu items
            m_MenuItemSARemoteMirrorActivate.setEnabled(!activated);
			// Popup items exist only once the popup has been built, so they are skipped while
			// still null.
			if (m_PopupMenuItemSARemoteMirroringActivate != null) {
				m_PopupMenuItemSARemoteMirroringActivate.setEnabled(!activated);
			}
            m_MenuItemSARemoteMirrorDeactivate.setEnabled(activated);
			if (m_PopupMenuItemSARemoteMirroringDeactivate != null) {
				m_PopupMenuItemSARemoteMirroringDeactivate.setEnabled(activated);
			}
        } else {
            // disable possible remote mirroring menu items
            m_MenuItemSARemoteMirrorActivate.setEnabled(false);
			if (m_PopupMenuItemSARemoteMirroringActivate != null) {
				m_PopupMenuItemSARemoteMirroringActivate.setEnabled(false);
			}
            m_MenuItemSARemoteMirrorDeactivate.setEnabled(false);
			if (m_PopupMenuItemSARemoteMirroringDeactivate != null) {
				m_PopupMenuItemSARemoteMirroringDeactivate.setEnabled(false);
			}
        }

    }

    //-------------------------------------------------------------------------
    // FUNCTION
    //   setEnabledVolumeGroupMenuItems()
    //
	// PURPOSE:
	//   Enable or disable the volume group menu items depending on the
	//   volume group info.
	//
    //=========================================================================	
    private void setEnabledVolumeGroupMenuItems(VolumeGroupInfo volumeGroup)
    {
        // all volumes optimal
        boolean allVolumesActive = true;
        // at least one volume optimal
        boolean volumesActive = false;
        DriveInfo[] drvs = null;

        drvs = m_StorageArrayInfo.getDriveInfos();
        ControllerInfo[] cntlrArray = m_StorageArrayInfo.getControllerInfos();

        // at least one volume failed
        boolean failed = false;
        boolean diffSlot = false;
        int i = 0;

        // Starts from everything enabled, so every step below only disables, except the explicit
        // re-enables for RAID level, online/offline and ownership.
        m_VolumeGroup = volumeGroup;
        // Enable whatever you disabled
        setAllMenuItems(m_MenuVolumeGroup, true);


        VolumeInfo[] volInfosInGroup = m_StorageArrayInfo.getVolumeInfosInVolGroup(
                                            volumeGroup.getVolumeGroupRef());
        FreeExtentInfo[] extentInfos = m_StorageArrayInfo.getFreeExtentInfosInVolGroup(
                                            volumeGroup.getVolumeGroupRef());

        // Capability 6, an online group and at least one free extent are all needed before
        // creating a volume. In the else branch only the group menu's item is turned off; the main
        // Create Volume item and button are not touched there.
        if (m_StorageArrayInfo.isCapabilityEnabled(6)
                && !volumeGroup.getOffline() && extentInfos != null && extentInfos.length != 0) {
            m_MenuItemCreateVol.setEnabled(true);
            m_ButtonCreateVolume.setEnabled(true);
            m_MenuItemVGCreateVolume.setEnabled(true);
        } else {
            m_MenuItemVGCreateVolume.setEnabled(false);
        }

        // Initialize stays allowed until a volume is found that forbids it
        boolean initAllowed = true;
		// Starts true and is cleared by any volume whose type is not 2; it later decides whether
		// the group can be deleted.
		boolean onlyRepositoryVolumes = true;
        // check the state and the usage of every volume in the group
        for (int z = 0; z < volInfosInGroup.length; z++) {
            if (volInfosInGroup[z].getVolumeType() != 2) {
				onlyRepositoryVolumes = false;
			}

			// to enable Initialize menu item no volume in the volume group
			// may be a repository volume, have volume role 0 or 1, be of
			// volume type 2 or be the base of a Snapshot Volume.
            if (initAllowed && volInfosInGroup[z].isRepository()) {
                initAllowed = false;
                m_MenuItemInitVG.setEnabled(false);
            }

            if (initAllowed && (volInfosInGroup[z].hasVolumeRole(0)
                        || volInfosInGroup[z].hasVolumeRole(1)
                        || volInfosInGroup[z].getVolumeType() == 2)) {
                initAllowed = false;
                m_MenuItemInitVG.setEnabled(false);
            }

            if (initAllowed && volInfosInGroup[z].isBaseVolume()) {
                // check if volume base for a Snapshot Volume
                VolumeRef volRef = volInfosInGroup[z].getVolumeRef();
                // A base volume blocks Initialize only when the array reports at least one
                // snapshot volume for it.
                if (m_StorageArrayInfo.getSnapshotVolumeInfosInVolume(volRef).length > 0) {
                    initAllowed = false;
                    m_MenuItemInitVG.setEnabled(false);
                }
            }

            // are all volumes active
            int status = volInfosInGroup[z].getStatus().getValue();
            // Status 1 marks a volume as active. One such volume is enough for volumesActive,
            // while any other status clears allVolumesActive. Example: statuses 1, 1, 3 give
            // volumesActive true, allVolumesActive false, and failed true from the check below.
            if (status == 1) {
                   // at least one volume still active
                   // in the volume group.
                volumesActive = true;
            } else {
                allVolumesActive = false;
            }

            // is there least one failed volume in the volume group
            if (status == 3) {
                   // at least one volume failed
                   // in the volume group.
                failed = true;
            }
        }

        // RAID Levels cannot be changed on volume groups that have volumes in
        // anything other than the Optimal state.
        // Free capacity cannot be added or defragmented on volume groups that
        // have volumes in anything other than Optimal state.
        if (allVolumesActive == false) {
            // Add Free Capacity and Defragment are only ever disabled here; when every volume is
            // active they keep the enabled state set at the start.
            m_MenuChangeRaidLevel.setEnabled(false);
            m_MenuItemAddFreeCap.setEnabled(false);
            m_MenuItemDefragment.setEnabled(false);
        } else if (allVolumesActive == true) {
            m_MenuChangeRaidLevel.setEnabled(true);
        }

        // Volume Redundancy can be checked only on volume groups that
        // contain a Volume in the Optimal state.
        // Revive cannot be performed unless there is at least one
        // Volume that has entered the failed state.
        if (volumesActive == false) {
            m_MenuItemRedundancyVG.setEnabled(false);
        }

        if (!failed) {
            m_MenuItemReviveVG.setEnabled(false);
        }

        // Offline volume groups can only be brought online.
        if (volumeGroup.getOffline()) {
            // Runs after the status checks so an offline group overrides them, leaving Bring
            // Online as the only action.
            m_MenuChangeRaidLevel.setEnabled(false);
            m_MenuChangeOwnership.setEnabled(false);
            m_MenuItemAddFreeCap.setEnabled(false);
            m_MenuItemDefragment.setEnabled(false);
            m_MenuItemOfflineVG.setEnabled(false);
            m_MenuItemOnlineVG.setEnabled(true);
            m_MenuItemInitVG.setEnabled(false);
            m_MenuItemReviveVG.setEnabled(false);
            m_MenuItemDeleteVG.setEnabled(false);
        } else {
            m_MenuItemOnlineVG.setEnabled(false);
            m_MenuItemOfflineVG.setEnabled(true);
            m_MenuChangeOwnership.setEnabled(true);

            // a group holding only volumes of type 2 cannot be deleted
            if (onlyRepositoryVolumes) {
                // A group whose volumes are all type 2 stays undeletable. An online group that has
                // other volumes keeps Delete from the initial enable unless the copy check below
                // clears it.
                m_MenuItemDeleteVG.setEnabled(false);
            }
        }

        // Labels and check marks are reset first, so a previous group's preferred marker or
        // selected slot does not carry over.
        m_MenuItemSlotA.setText(Resource.getString("MENU_ITEM_SLOTA"));
        m_MenuItemSlotB.setText(Resource.getString("MENU_ITEM_SLOTB"));
        m_MenuItemSlotA.setSelected(false);
        m_MenuItemSlotB.setSelected(false);

        // Assumes the group has at least one volume; every other volume's current manager is
        // compared with the first one's. Example: three volumes all managed by the controller in
        // slot 2 select Slot B, while mixed managers leave both unselected.
        ControllerInfo fcInfo = volInfosInGroup[0].getCurrentManagerInfo();
        ManagementObjectReference cntlRef = fcInfo.getReference();

        diffSlot = false;
        // check if the volumes have the same current manager
        for (int i2 = 1; i2 < volInfosInGroup.length; i2++) {
            if (!volInfosInGroup[i2].getCurrentManagerInfo().getReference().equals(cntlRef)) {
                diffSlot = true;
                break;
            }
        }

        if (!diffSlot) {
            int slot = fcInfo.getPhysicalLocation().getSlot();
            if (slot == 1) {
                m_MenuItemSlotA.setSelected(true);
            } else if (slot == 2) {
                m_MenuItemSlotB.setSelected(true);
            }
        }

        diffSlot = false;
        // Same comparison for the preferred manager. When all volumes agree, only the matching
        // slot's label is swapped for its preferred-marked text.
        ControllerInfo cntlrFcInfo = volInfosInGroup[0].getPreferredManagerInfo();
        cntlRef = cntlrFcInfo.getReference();
        // check if the volumes have the same preferred manager
        for (int i3 = 1; i3 < volInfosInGroup.length; i3++) {
            if (!volInfosInGroup[i3].getPreferredManagerInfo().getReference().equals(cntlRef)) {
                diffSlot = true;
                break;
            }
        }

        if (!diffSlot) {
            int slot = cntlrFcInfo.getPhysicalLocation().getSlot();
            if (slot == 1) {
                m_MenuItemSlotA.setText(Resource.getString("MENU_ITEM_SLOTA_PREFERRED"));
            } else if ( slot == 2) {
                m_MenuItemSlotB.setText(Resource.getString("MENU_ITEM_SLOTB_PREFERRED"));
            }
        }

        m_MenuItemSlotA.setEnabled(false);
        m_MenuItemSlotB.setEnabled(false);
        i = 0;
        // A controller enables its slot item only if it is in slot 1 or 2, has status 1 and is
        // active. The first controller that fails this disables Change Ownership and stops the
        // loop, so later controllers are not examined. Example: slot 1 good and slot 2 inactive
        // give Slot A enabled, Slot B disabled and ownership off.
        while (i < cntlrArray.length) {
            if (cntlrArray[i].getPhysicalLocation().getSlot() == 1
                    && cntlrArray[i].getStatus().getValue() == 1
                    && cntlrArray[i].getActive()) {
                m_MenuItemSlotA.setEnabled(true);
            } else if (cntlrArray[i].getPhysicalLocation().getSlot() == 2
                    && cntlrArray[i].getStatus().getValue() == 1
                    && cntlrArray[i].getActive()) {
                m_MenuItemSlotB.setEnabled(true);
            } else {
                m_MenuChangeOwnership.setEnabled(false);
                break;
            }
           i++;
        }

        // Only the matching RAID radio item is set selected, and none is cleared here. Level 0
        // also turns off the redundancy check.
        switch (m_VolumeGroup.getRaidLevel().getValue()) {
          case 0:
            m_MenuItemRaid0.setSelected(true);
            m_MenuItemRedundancyVG.setEnabled(false);
            break;
          case 1:
            m_MenuItemRaid1.setSelected(true);
            break;
          case 3:
            m_MenuItemRaid3.setSelected(true);
            break;
          case 5:
            m_MenuItemRaid5.setSelected(true);
            break;
          default:
            // Volume has an Unknown RAID Level
            Trace.println(79,
               "An unknown RAID level was returned when trying to set enabled volume group menu items.");
        }


        // if there isn't any available drive don't enable adding free capacity
		boolean availableDrive = false;
		// Free capacity can be added only when at least one drive in the array reports itself
		// available; the loop stops at the first one.
		drvs = m_StorageArrayInfo.getDriveInfos();
		for (i = 0; i < drvs.length; i++)
		{
			if (drvs[i].getAvailable())
			{
				availableDrive = true;
				break;
			}
		}

		if (!availableDrive)
		{
			m_MenuItemAddFreeCap.setEnabled(false);
        }

        // check if a volume copy is in progress on any volume of the group
        for (int l = 0; l < volInfosInGroup.length; l++) {
            if (isCopyInProgress(volInfosInGroup[l])) {
                m_MenuItemAddFreeCap.setEnabled(false);
                m_MenuChangeRaidLevel.setEnabled(false);
                m_MenuItemDeleteVG.setEnabled(false);
                m_MenuItemInitVG.setEnabled(false);
                break;
            }
        }
    }

    //-------------------------------------------------------------------------
    // FUNCTION
    //   setEnabledVolumeMenuItems()
    //
	// PURPOSE:
	//   Enable or disable the volume menu items depending on the
	//   volume info.
	//
    //=========================================================================
    private void setEnabledVolumeMenuItems(GhostVolumeInfo singleVol)
    {
		// Unlike the group method, this starts from everything disabled in both the menu and the
		// popup and enables only Delete and, for selection type 25, the associated components
		// items.
		m_GhostVol = singleVol;
		// disable everything from the menu and only enable what is allowed
        setAllMenuItems(m_MenuVolume, false);
        if (m_PopupMenuVolume != null) {
            setAllMenuItems(m_PopupMenuVolume, false);
        }

        if (m_PopupMenuItemVolumeGoToSource != null) {
            // Go To Source and Go To Target are hidden rather than disabled, so they do not appear
            // in the popup at all.
            m_PopupMenuItemVolumeGoToSource.setVisible(false);
        }

        if (m_PopupMenuItemVolumeGoToTarget != null) {
            m_PopupMenuItemVolumeGoToTarget.setVisible(false);
        }

        m_MenuItemCopyVolCreate.setEnabled(false);
        m_MenuItemDeleteVol.setEnabled(true);
        if (m_PopupMenuItemVolumeDelete != null) {
            m_PopupMenuItemVolumeDelete.setEnabled(true);
        }

        // Selection type 25 is the only case in which the associated components items are enabled,
        // in the menu and in the popup when it exists.
        if (m_CurrentSelection.getSelectionType() == 25) {
			m_MenuItemAssociatedComponents.setEnabled(true);
			if (m_PopupMenuItemVolumeViewComponents != null) {
				m_PopupMenuItemVolumeViewComponents.setEnabled(true);
			}
		}
    }


    /*
     * Decides which volume commands are usable for the volume just chosen. It updates a set of
     * main-menu items and a parallel set of right-click popup items held in the frame's fields. Each
     * call starts by enabling the whole volume menu, then runs checks on the volume, its volume group,
     * the controllers and the array's premium features. Most checks only switch items off, pick labels
     * and selections, or show and hide items. The popup fields may be null and are checked before each
     * use, while m_StorageArrayInfo and the main-menu fields must already be set. The chosen volume
     * and two copy-related flags are left in fields for other members to read.
     */
    /**
     * Radio items for the controllers in slot 1 and slot 2. Their label, selection and enabled
     * state are rewritten on every call of setEnabledVolumeMenuItems.
     */
    JRadioButtonMenuItem m_MenuVolItemSlotA;
    /**
     * Every item is cast to SegmentSizeMenuItem when matched, and only the current size's
     * immediate neighbours in item order are ever enabled.
     */
    NoFocusJMenu m_MenuSegmentSize;
    /**
     * The popup counterparts of the main-menu items may be null, so every use in
     * setEnabledVolumeMenuItems is guarded by a null check.
     */
    NoFocusJMenu m_PopupMenuVolumeSegmentSize;
    /**
     * Refreshed from isVolumeInAReconfigurationOperation only when a volume copy may be created
     * from the volume. Otherwise it keeps the value from an earlier call.
     */
    boolean m_VolumeReconfigurationOperation = false;

  /**
    * Enables or disables the volume menu enties that can be accessed from the volume panel as well as the
    * right hand mouse button based on the status of the volume
    * @param volumeInfo the state of the volume to be managed
    */
    private void setEnabledVolumeMenuItems( VolumeInfo volumeInfo )
    {
        // i is reused several times: as a controller slot number, as a loop index, and later as a
        // 0/1 flag telling whether a volume copy may be created. j first holds the segment size
        // and later indexes copy relationships.
        int i;
        int j;
        // Set from the array's segment transitions. Value 1 lets the item before the current size
        // be enabled, and value 2 the item after it.
        boolean foundPreferredNext = false;
        boolean foundPreferredPrevious = false;
        // Records whether the current segment size was found in the main and popup submenus. If it
        // was not found, that whole submenu is disabled.
        boolean foundDrive = false;
        boolean foundPopupItem = false;
        boolean mirrorCreateAllowed;

       // get the controller information
        ControllerInfo ci[] = m_StorageArrayInfo.getControllerInfos();

       // enable all of the menu items
        setAllMenuItems(m_MenuVolume, true);

        // The menu is reset to a known state because the same items serve every volume. Without
        // the reset, items switched off for an earlier volume would stay off. Disable Snapshot is
        // always off here, and nothing below turns it on.
        m_MenuItemAssociatedComponents.setEnabled( true );
        m_MenuItemDisableSnapshot.setEnabled( false );
        m_MenuItemReCreateSnapshot.setEnabled( false );
        m_MenuItemCreateSnapshot.setEnabled( true );

      // set the current volume object
        m_VolumeInfo = volumeInfo;

       // base volume or repository volumes can have associated components
        if( false == m_VolumeInfo.isBaseVolume() && false == m_VolumeInfo.isRepository() )
        {
            // Only a volume that is neither a base volume nor a repository loses the
            // associated-components command.
            m_MenuItemAssociatedComponents.setEnabled( false );
            if( m_PopupMenuItemVolumeViewComponents != null )
            {
                m_PopupMenuItemVolumeViewComponents.setEnabled( false );
            }

        }

       // if volume group is not optimal, can't increase capacity of any volumes
        if( m_VolumeInfo.getVolumeGroupInfo().getVolumeGroupState() != 0 )
        {
            // Any volume-group state other than 0 blocks capacity increase on both menus.
            m_MenuItemIncreaseCapVol.setEnabled( false );
            if( m_PopupMenuItemVolumeIncreaseCapacity != null )
            {
                m_PopupMenuItemVolumeIncreaseCapacity.setEnabled( false );
            }
        }

      // if all drives have volumes, can't create volume or add free capacity
        if(  !IncreaseCapacityDialog.isAnyDriveFree( m_StorageArrayInfo )  )
        {
          // no free extents and no free drives
            if( !m_VolumeInfo.getVolumeGroupInfo().getContainsFreeExtents() )
            {
                // Reached only when no drive in the array is free and the volume's group has no
                // free extents. If a free drive exists, both commands stay on.
                m_MenuItemCreateVol.setEnabled( false );
                m_MenuItemIncreaseCapVol.setEnabled( false );
                if( m_PopupMenuItemVolumeIncreaseCapacity != null )
                {
                    m_PopupMenuItemVolumeIncreaseCapacity.setEnabled( false );
                }
            }
        }

      // if the volume is offline, other menu items can't be used until the volume is brought back online
        if( m_VolumeInfo.getOffline() )
        {
            // An offline volume disables every item of both volume menus, and the method returns
            // here. Labels, selections, segment sizes and copy items keep their earlier state.
            // Only the popup view-components item is turned back on.
            setAllMenuItems(m_MenuVolume, false);
            if( m_PopupMenuVolume != null )
            {
                setAllMenuItems( m_PopupMenuVolume, false );
                if( m_PopupMenuItemVolumeViewComponents != null )
                {
                    m_PopupMenuItemVolumeViewComponents.setEnabled( true );
                }
            }

            return;
        }

      // if the volume is undergoing a format, can't reformat or change segment size
        if( m_VolumeInfo.getStatus().getValue() == 3 )
        {
            // Status value 3 turns off initialize, the segment submenus and create snapshot.
            // Segment items are still marked further down, but they then sit inside a disabled
            // submenu.
            m_MenuItemFormatVol.setEnabled( false );
            if( m_PopupMenuItemVolumeInitialize != null )
            {
                m_PopupMenuItemVolumeInitialize.setEnabled( false );
            }
            m_MenuSegmentSize.setEnabled( false );
            if( m_PopupMenuVolumeSegmentSize != null )
            {
                m_PopupMenuVolumeSegmentSize.setEnabled( false );
            }
            m_MenuItemCreateSnapshot.setEnabled( false );
            if( m_PopupMenuItemVolumeCreateSnapshotVolume != null )
            {
                m_PopupMenuItemVolumeCreateSnapshotVolume.setEnabled( false );
            }
        }
        else
        {
            // For any other status the segment submenus are switched on explicitly, since a
            // previous volume may have left them off. Later checks can still turn them off.
            m_MenuSegmentSize.setEnabled( true );
            if( m_PopupMenuVolumeSegmentSize != null )
            {
                m_PopupMenuVolumeSegmentSize.setEnabled( true );
            }
        }

      // set the default controller command items
        m_MenuVolItemSlotA.setText( Resource.getString( "MENU_ITEM_SLOTA" ) );
        if( m_PopupMenuItemVolumeControllerA != null )
        {
            m_PopupMenuItemVolumeControllerA.setText( Resource.getString( "MENU_ITEM_SLOTA" ) );
        }
        m_MenuVolItemSlotB.setText( Resource.getString( "MENU_ITEM_SLOTB" ) );
        if( m_PopupMenuItemVolumeControllerB != null )
        {
            m_PopupMenuItemVolumeControllerB.setText( Resource.getString( "MENU_ITEM_SLOTB" ) );
        }
        // Labels are first reset to plain text, and then the preferred slot's label is replaced,
        // so a preferred mark from an earlier volume never lingers. Slot 1 maps to the A items and
        // slot 2 to the B items; any other slot leaves both labels plain.
        i = m_VolumeInfo.getPreferredManagerInfo().getPhysicalLocation().getSlot();
        if( i == 1 )
        {
            m_MenuVolItemSlotA.setText( Resource.getString( "MENU_ITEM_SLOTA_PREFERRED" ) );
            if( m_PopupMenuItemVolumeControllerA != null )
            {
                m_PopupMenuItemVolumeControllerA.setText( Resource.getString( "MENU_ITEM_SLOTA_PREFERRED" ) );
            }
        }
        else
        if( i == 2 )
        {
            m_MenuVolItemSlotB.setText(Resource.getString("MENU_ITEM_SLOTB_PREFERRED"));
            if( m_PopupMenuItemVolumeControllerB != null )
            {
                m_PopupMenuItemVolumeControllerB.setText( Resource.getString( "MENU_ITEM_SLOTB_PREFERRED" ) );
            }
        }

      // set the current controller command item if found
        i = m_VolumeInfo.getCurrentManagerInfo().getPhysicalLocation().getSlot();
        // The current owner's radio item is selected. For a slot other than 1 or 2, no selection
        // is changed here.
        if( i == 1 )
        {
            m_MenuVolItemSlotA.setSelected( true );
            if( m_PopupMenuItemVolumeControllerA != null )
            {
                m_PopupMenuItemVolumeControllerA.setSelected( true );
            }
        }
        else
        if( i == 2 )
        {
            m_MenuVolItemSlotB.setSelected( true );
            if( m_PopupMenuItemVolumeControllerB != null )
            {
                m_PopupMenuItemVolumeControllerB.setSelected( true );
            }
        }

       //disable the controller command items
        m_MenuVolItemSlotA.setEnabled( false );
        // Both controller items start disabled, so only controllers found usable in the loop below
        // can turn them on.
        m_MenuVolItemSlotB.setEnabled( false );
        if( m_PopupMenuItemVolumeControllerA != null )
        {
            m_PopupMenuItemVolumeControllerA.setEnabled( false );
        }
        if( m_PopupMenuItemVolumeControllerB != null )
        {
            m_PopupMenuItemVolumeControllerB.setEnabled( false );
        }

       // analyze the controller information for the correct state to selective enable the controller command items
        for( i = 0; i < ci.length; i++ )
        {
          // turn on the slot A line, even if the slot B lines are still off
            if( ci[i].getPhysicalLocation().getSlot() == 1 && ci[i].getStatus().getValue() == 1 && ci[i].getActive() )
            {
                // A controller counts as usable only when it is in slot 1 or 2, has status value
                // 1, and is active.
                m_MenuVolItemSlotA.setEnabled( true );
                if( m_PopupMenuItemVolumeControllerA != null )
                {
                    m_PopupMenuItemVolumeControllerA.setEnabled( true );
                }
            }
            else
          // turn on the slots B line, even if the slot A line was already on
            if( ci[i].getPhysicalLocation().getSlot() == 2 && ci[i].getStatus().getValue() == 1 && ci[i].getActive() )
            {
                m_MenuVolItemSlotB.setEnabled( true );
                if( m_PopupMenuItemVolumeControllerB != null )
                {
                    m_PopupMenuItemVolumeControllerB.setEnabled( true );
                }
            }
            else
          // if neither lines are turned on, turn off the entire controller selection and exit
            {
                // The scan stops at the first controller that is not usable: the ownership
                // submenus are disabled and later controllers are not examined. For example, with
                // controllers [slot 1 usable, slot 2 inactive], item A is enabled, item B stays
                // off and the submenu is disabled.
                m_MenuVolChangeOwnership.setEnabled( false );
                if( m_PopupMenuVolumeControllerOwnership != null )
                {
                    m_PopupMenuVolumeControllerOwnership.setEnabled( false );
                }
                break;
            }
        }

      // the controller command is only enabled when both the slot A and slot B lines are turned on
        if( m_MenuVolItemSlotA.isEnabled() && m_MenuVolItemSlotB.isEnabled() )
        {
            // Both items are enabled here only when each slot had a usable controller before any
            // unusable one was met.
            m_MenuVolChangeOwnership.setEnabled( true );
        }

      // updated the support segment change transitions
        SegmentSizeTransition allowedTransitions[] = m_StorageArrayInfo.getFeatureParameters().getSegTransitions();
        // Transition values other than 1 and 2 are ignored, and duplicates just set the same flag
        // again.
        for( i = 0; i < allowedTransitions.length; i++ )
        {
            if( allowedTransitions[i].getValue() == 1 )
            {
                foundPreferredNext = true;
            }
            else
            if( allowedTransitions[i].getValue() == 2 )
            {
                foundPreferredPrevious= true;
            }
        }

        // All segment items of both submenus are disabled first. At most the current size and its
        // two neighbours end up enabled.
        for( i = 0; i < m_MenuSegmentSize.getItemCount(); i++ )
        {
            m_MenuSegmentSize.getItem( i ).setEnabled( false );
        }
        if( m_PopupMenuVolumeSegmentSize != null )
        {
            for( i = 0; i < m_PopupMenuVolumeSegmentSize.getItemCount(); i++ )
            {
                m_PopupMenuVolumeSegmentSize.getItem( i ).setEnabled( false );
            }
        }

        // Worked example with sizes listed as [8, 16, 32, 64] and the volume at 32 (index 2). With
        // transition 1 the item at index 1 is enabled; with transition 2 the item at index 3. At
        // index 0 or the last index, the bounds checks skip the missing neighbour.
        j = volumeInfo.getSegmentSize();
        // Only the first item whose size equals j is used, because the loop breaks after it. Every
        // item is cast to SegmentSizeMenuItem, so the submenu may hold no other kind of item.
        for( i = 0; i < m_MenuSegmentSize.getItemCount(); i++ )
        {
            if( ((SegmentSizeMenuItem)m_MenuSegmentSize.getItem( i )).getSegmentSize() != j )
            {
                continue;
            }

            m_MenuSegmentSize.getItem(i).setSelected( true );
            m_MenuSegmentSize.getItem(i).setEnabled(  true );

          // enable the previous segment size if that transition is supported
            if( foundPreferredNext && (i - 1) > -1 )
            {
                m_MenuSegmentSize.getItem(i-1).setEnabled(  true);
            }

          // enable the next segment size if that transition is supported
            if( foundPreferredPrevious && (i + 1) < m_MenuSegmentSize.getItemCount() )
            {
                m_MenuSegmentSize.getItem(i + 1).setEnabled(  true);
            }

            foundDrive = true;
            break;
        }

       // update the right hand mouse button menu if it is available
        if( m_PopupMenuVolumeSegmentSize != null )
        {
            // The popup submenu repeats the same matching against its own items and its own item
            // count, independently of the main submenu.
            for( i = 0; i < m_PopupMenuVolumeSegmentSize.getItemCount(); i++ )
            {
                if( ((SegmentSizeMenuItem)m_PopupMenuVolumeSegmentSize.getItem( i )).getSegmentSize() != j )
                {
                    continue;
                }

                ((SegmentSizeMenuItem)m_PopupMenuVolumeSegmentSize.getItem( i)).setSelected( true );
                ((SegmentSizeMenuItem)m_PopupMenuVolumeSegmentSize.getItem( i)).setEnabled(  true );

              // enable the previous segment size if that transition is supported
                if( foundPreferredNext && (i - 1) > -1 )
                {
                    m_PopupMenuVolumeSegmentSize.getItem( i - 1).setEnabled(  true);
                }

              // enable the next segment size if that transition is supported
                if( foundPreferredPrevious && (i + 1) < m_PopupMenuVolumeSegmentSize.getItemCount() )
                {
                    m_PopupMenuVolumeSegmentSize.getItem( i + 1).setEnabled(  true);
                }

                foundPopupItem = true;
                break;
            }
        }

        // If no item matches the volume's segment size, the whole submenu is disabled rather than
        // left with nothing selected.
        if( !foundDrive )
        {
            m_MenuSegmentSize.setEnabled( false );
        }

        if( !foundPopupItem && m_PopupMenuVolumeSegmentSize != null )
        {
            m_PopupMenuVolumeSegmentSize.setEnabled( false );
        }

        // The volume's own permissions can only take commands away here. A granted permission
        // leaves the earlier state as it is.
        if( m_VolumeInfo.getPerms().getSnapShot() == false )
        {
            m_MenuItemCreateSnapshot.setEnabled( false );
            if( m_PopupMenuItemVolumeCreateSnapshotVolume != null )
            {
                m_PopupMenuItemVolumeCreateSnapshotVolume.setEnabled( false );
            }
        }

        if( m_VolumeInfo.getPerms().getFormat() == false )
        {
            m_MenuItemFormatVol.setEnabled( false );
            if( m_PopupMenuItemVolumeInitialize != null )
            {
                m_PopupMenuItemVolumeInitialize.setEnabled( false );
            }

        }

       // creating and re-creating snapshot volumes requires a premium feature
        if( m_StorageArrayInfo.isPremiumFeatureEnabled( 12 ) == false )
        {
            // Premium feature 12 gates both recreating and creating snapshots, in addition to the
            // permission check above.
            m_MenuItemReCreateSnapshot.setEnabled( false );
            if( m_PopupMenuItemSnapshotRecreate != null )
            {
                m_PopupMenuItemSnapshotRecreate.setEnabled( false );
            }
            m_MenuItemCreateSnapshot.setEnabled( false );
            if( m_PopupMenuItemVolumeCreateSnapshotVolume != null )
            {
                m_PopupMenuItemVolumeCreateSnapshotVolume.setEnabled( false );
            }
        }

        // Unlike the earlier checks, this sets the state outright. Mirror creation is on exactly
        // when premium feature 13 is enabled and the volume status value is 1, so it can be
        // switched back on here.
        mirrorCreateAllowed = m_StorageArrayInfo.isPremiumFeatureEnabled( 13 ) &&
            ( m_VolumeInfo.getStatus().getValue() == 1 );

        m_MenuItemRMCreate.setEnabled( mirrorCreateAllowed );
        if( m_PopupMenuItemVolumeCreateMirrorVolume != null )
        {
            m_PopupMenuItemVolumeCreateMirrorVolume.setEnabled( mirrorCreateAllowed );
        }
        enableMirrorModificationMenus( 2, false, m_VolumeInfo.getStatus());


       // decide whether a volume copy can be created from this volume
        if( m_StorageArrayInfo.isPremiumFeatureEnabled( 14 ) == false )
        {
            // i becomes the copy-creation flag. It is 0 when premium feature 14 is off or the
            // volume type is 1, 2 or 4. For type 0 it is 0 for a repository, an offline volume,
            // status value 3 or a volume with role 1, and 1 otherwise. Every other type yields 1.
            i = 0;
        }
        else
        if( m_VolumeInfo.getVolumeType() == 1 || m_VolumeInfo.getVolumeType() == 2 )
        {
            i = 0;
        }
        else
        if( m_VolumeInfo.getVolumeType() == 4 )
        {
            i = 0;
        }
        else
        if( m_VolumeInfo.getVolumeType() == 0 )
        {
            if( m_VolumeInfo.isRepository() || m_VolumeInfo.getOffline() || m_VolumeInfo.getStatus().getValue() == 3 )
            {
                i = 0;
            }
            else
            if( m_VolumeInfo.hasVolumeRole( 1 ) )
            {
                i = 0;
            }
            else
            {
                i = 1;
            }
        }
        else
        {
            i = 1;
        }
        // Both create-copy items follow the flag exactly, so they are turned back on for a volume
        // whose flag is 1.
        if( i == 0 )
        {
            if( m_PopupMenuItemVolVolumeCopyCreateCopy != null )
            {
                m_PopupMenuItemVolVolumeCopyCreateCopy.setEnabled(  false );
            }
            if( m_MenuItemCopyVolCreate != null )
            {
                m_MenuItemCopyVolCreate.setEnabled(  false );
            }
        }
        else
        {
            if( m_PopupMenuItemVolVolumeCopyCreateCopy != null )
            {
                m_PopupMenuItemVolVolumeCopyCreateCopy.setEnabled(  true );
            }
            if( m_MenuItemCopyVolCreate != null )
            {
                m_MenuItemCopyVolCreate.setEnabled(  true );
            }
        }

        if( i == 1 )
        {
            // These two fields are refreshed only when a copy may be created. For flag 0 they keep
            // the values left by the previous volume.
            m_VolumeReconfigurationOperation = isVolumeInAReconfigurationOperation(m_VolumeInfo);

            if( m_VolumeInfo.getPerms().getCopySource() )
            {
              // volume is source
                m_VolumeIsAnUnavailableSource = false;
            }
            else
            {
                m_VolumeIsAnUnavailableSource = true;
            }
        }

       // get the number of copy relationships this volume is involved in
        VolumeCopyInfo volumeCopyInfo[] = m_StorageArrayInfo.getVolumeCopyInfosFor( m_VolumeInfo.getVolumeRef() );

        // The copy submenu is disabled only when premium feature 14 is off and the volume has no
        // copy relationships. An existing relationship keeps the submenu enabled even without the
        // feature.
        if( m_StorageArrayInfo.isPremiumFeatureEnabled( 14 ) == false && volumeCopyInfo.length <= 0 )
        {
          // no need to manage an existing relationship, since no premium is on and none exist
            m_MenuItemCopyVol.setEnabled( false );
            if( m_PopupMenuItemVolVolumeCopyManager != null )
            {
                m_PopupMenuItemVolVolumeCopyManager.setEnabled(  false );
            }
        }
        else
        {
          // need to manage exiting source copy volume relationship, so enable the main menu
            m_MenuItemCopyVol.setEnabled( true );
          // but if volume is not involved in copy relationships as a target or source, lets disable the manager
            if( !m_VolumeInfo.hasVolumeRole( 3 ) && !m_VolumeInfo.hasVolumeRole( 2 ) )
            {
                // The popup manager item additionally needs role 3 or role 2 on the volume. These
                // are the same roles that show the go-to-source and go-to-target items below.
                if( m_PopupMenuItemVolVolumeCopyManager != null )
                {
                    m_PopupMenuItemVolVolumeCopyManager.setEnabled(  false );
                }
            }
            else
            {
                if( m_PopupMenuItemVolVolumeCopyManager != null )
                {
                    m_PopupMenuItemVolVolumeCopyManager.setEnabled(  true );
                }
            }
        }

       // while a copy involving this volume is still active, the volume can't be reconfigured
        if( m_VolumeInfo.hasVolumeRole( 3 ) || m_VolumeInfo.hasVolumeRole( 2 ) )
        {
            // Any relationship with status value 1 or 5 disables the reconfiguration commands on
            // both menus, including the volume-group items. The loop does not break, so repeated
            // matches just disable the same items again. j is reused here and no longer holds the
            // segment size.
            for( j = 0; j < volumeCopyInfo.length; j++ )
            {
                if(volumeCopyInfo[j].getStatus().getValue() == 1 || volumeCopyInfo[j].getStatus().getValue() == 5)
                {
                    m_MenuSegmentSize.setEnabled( false );
                    m_MenuItemDeleteVol.setEnabled( false );
                    m_MenuItemIncreaseCapVol.setEnabled( false );
                    m_MenuItemFormatVol.setEnabled( false );
                    m_MenuItemAddFreeCap.setEnabled( false );
                    m_MenuChangeRaidLevel.setEnabled( false );
                    m_MenuItemDeleteVG.setEnabled( false );
                    m_MenuItemInitVG.setEnabled( false );

                    if( m_PopupMenuVolumeSegmentSize != null )
                    {
                        m_PopupMenuVolumeSegmentSize.setEnabled(false);
                    }

                    if( m_PopupMenuItemVolumeDelete != null )
                    {
                        m_PopupMenuItemVolumeDelete.setEnabled(false);
                    }

                    if( m_PopupMenuItemVolumeIncreaseCapacity != null )
                    {
                        m_PopupMenuItemVolumeIncreaseCapacity.setEnabled( false );
                    }

                    if( m_PopupMenuItemVolumeInitialize != null )
                    {
                        m_PopupMenuItemVolumeInitialize.setEnabled( false );
                    }
                }
            }
        }

       // add view source or view target
        if( m_PopupMenuItemVolumeGoToSource != null )
        {
            // Popup go-to items are shown or hidden rather than disabled: go-to-source for role 3,
            // go-to-target for role 2.
            if( m_VolumeInfo.hasVolumeRole( 3 ) )
            {
                m_PopupMenuItemVolumeGoToSource.setVisible( true );
            }
            else
            {
                m_PopupMenuItemVolumeGoToSource.setVisible( false );
            }
        }

        if( m_PopupMenuItemVolumeGoToTarget != null )
        {
            if( m_VolumeInfo.hasVolumeRole( 2 ) )
            {
                m_PopupMenuItemVolumeGoToTarget.setVisible( true );
            }
            else
            {
                m_PopupMenuItemVolumeGoToTarget.setVisible( false );
            }
        }

        // The main-menu go-to items are only enabled here, for role 3 and role 2 respectively, and
        // are left untouched otherwise.
        if( m_VolumeInfo.hasVolumeRole( 3 ) )
        {
            if( m_MenuItemViewGotoSourceVolume != null )
            {
                m_MenuItemViewGotoSourceVolume.setEnabled(true);
            }
        }

        if( m_VolumeInfo.hasVolumeRole( 2 ) )
        {
            if( m_MenuItemViewGotoTargetVolume !=  null )
            {
                m_MenuItemViewGotoTargetVolume.setEnabled(true);
            }
        }

        // This check comes last, so a non-writable volume loses delete whatever the copy checks
        // above decided.
        if( !m_VolumeInfo.getPerms().getWritable() )
        {
            m_MenuItemDeleteVol.setEnabled( false );
            if( m_PopupMenuItemVolumeDelete != null )
            {
                m_PopupMenuItemVolumeDelete.setEnabled( false );
            }
        }
    }


    /*
     * Main window for managing one storage array. It hosts a configuration view and a mapping view as
     * tabs, keeps the menus in step with the array's data, and saves its bounds between sessions.
     * start(Hashtable) reloads the array's object graph through the facade and runs an event through
     * this frame's notify handler. It then restores or derives the bounds and calls setVisible, which
     * prepares both views, selects the configuration view and registers the frame as an array
     * listener. Tab changes go through stateChanged to showConfigurationView or showMappingView, which
     * pass the cached array info and modified-volume list to a view only when it has not yet been
     * notified. stop dispatches a closing event that SymWindow answers by saving bounds and disposing.
     */

    /**
     * Key for the bounds Rectangle in the preference store. SymWindow writes it on close and
     * start(Hashtable) reads it, so both must use this same key.
     */
    private static final String PREFERENCE_STORE_KEY__BOUNDS = "zaltevo.v0841api00.sam.main.MainFrame_BOUNDS";

    /**
     * Toggled as a pair: the item for the view now showing is disabled and the other is enabled.
     */
    JMenuItem m_MenuItemLogicalPhysical;
    /**
     * These six tool items get m_ToolsBroker as their action listener in setupToolsBroker, so they
     * must be created before that method runs.
     */
    public JMenuItem m_MenuItemDriveDownload;

    // Tools broker serving the tools menu items
    ToolsBroker m_ToolsBroker = null;

    /**
     *      Sets the frame icon and, when showing, prepares the views before the frame is made visible
     */
    public void setVisible(boolean bVisible) {
        // Set the frame icon
        final Icon icon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY");
        // The cast expects the global icon to be an ImageIcon; when no icon is found, the frame
        // keeps its default icon.
        if (icon != null) {
            setIconImage(((ImageIcon) icon).getImage());
        }

        // Only the showing path prepares views and registers the listener; hiding just passes
        // through to the superclass and the lazy-update switch.
        if (bVisible) {
            // Must reposition the window before making menu and toolbar listener adjustments
            // which depends on buttons being laid out
            validate();

            // Make menu and toolbar stype adjustments
            m_MenuAndToolBarListener.setMainFrameAndHelpBroker(this, m_MainHelpBroker);

            // Do things before the frame is made visible.
            m_ConfigurationView.doThisBeforeVisible();
            // Both views are prepared before either is selected, because the mapping view can be
            // brought forward by a tab change at any later time.
            m_MappingView.doThisBeforeVisible();

            // Runs before super.setVisible, so isVisible() is still false on first show and the
            // view is selected without being notified. m_CurrentView starts as a single space, so
            // this first call never takes the early return.
            showConfigurationView();

            // Listen to platform events
            m_StorageArrayFacade.addStorageArrayListener(this);
        }

        // Make the frame visible.
        super.setVisible(bVisible);

        // Lazy update is enabled while hidden and disabled while shown; the null check only
        // matters on the hide path, since the show path already used the facade.
        if (m_StorageArrayFacade != null) {
            m_StorageArrayFacade.setEnabledLazyUpdate(!bVisible);
        }
    }

    /**
     * Builds a ToolsBroker bound to this frame's facade and window and merges an extra help set
     * into the main help broker when it loads. It then makes the broker the action listener of the
     * six tool menu items. The facade, the help broker and those items are all dereferenced here,
     * so they must exist first.
     */
    private void setupToolsBroker() {
        // Stays null when the help set cannot be built, which skips the merge below.
        HelpSet helpSet = null;

        ToolsBroker toolsBroker = new ToolsBroker();

        toolsBroker.setStorageArrayFacade(m_StorageArrayFacade);

        toolsBroker.setParentWindow(this);

        // Supplement help broker with additional help set.
        try {
            final ClassLoader classLoader = ToolsBroker.class.getClassLoader();

            // Looked up through the ToolsBroker class loader, so the help set is searched on the
            // same class path as the tools classes.
            final URL url = HelpSet.findHelpSet(classLoader, "zaltevo/v0841api00/sam/help/symft_sam");
            if (url  == null) {
                Trace.println(45, "Unable to find help set URL, symft_sam");
            }

            helpSet = new HelpSet(classLoader, url);
        }
        catch (HelpSetException exception) {
            // A failed help set only loses the extra help; the broker is still created and wired
            // below.
            Trace.println(79, "Unable to create help set, symft_sam");
        }

        // The cast expects the main help broker to be a DefaultHelpBroker, whose help set accepts
        // added help sets.
        if (helpSet != null && m_MainHelpBroker != null) {
            ((DefaultHelpBroker) m_MainHelpBroker).getHelpSet().add(helpSet);
        }

        // Initialize the help broker
        toolsBroker.setHelpBroker(m_MainHelpBroker);

        // Assign the tools broker instance
        m_ToolsBroker = toolsBroker;

        // Connect the traditional tools to the right ToolsBroker cover
        m_MenuItemDriveDownload.addActionListener(m_ToolsBroker);
        m_MenuItemDriveModePage.addActionListener(m_ToolsBroker);
        m_MenuItemESMDownload.addActionListener(m_ToolsBroker);
        m_MenuItemStateCapture.addActionListener(m_ToolsBroker);
        m_MenuItemCtlReset.addActionListener(m_ToolsBroker);
        m_MenuItemPersistentReservations.addActionListener(m_ToolsBroker);
    }

    /**
     *     Displays the configuration view  in the main window
     */
    void showConfigurationView() {
        // Checks if the current view is already the configuration view
        if (m_CurrentView == "Configuration View") {
            // The guard also stops recursion: setSelectedIndex below fires stateChanged, which
            // calls back into this method after m_CurrentView has already been switched.
            return;
        }

        // Save cursor state
        Cursor previousCursor = getCursor();
        // The previous cursor is put back as the last step of the method.
        setCursor(m_WaitCursor);

        // Switch the current view
        m_CurrentView = "Configuration View";

        // Update the configuration view if it's visible and not synchronized
        if (isVisible() && !m_ConfigurationView.getNotified()) {
            // Set only for the duration of the view's notify call and cleared right after it.
            m_IsNotifyRunning = true;

            // A dirty graph forces a full refresh: inactive node marks are cleared and the
            // modified list becomes null, so every volume counts as changed. Only this path resets
            // the flag; the mapping path leaves it for the configuration view.
            if (m_DirtyObjectGraph) {
                // Clear inactive status of all nodes
                m_ConfigurationView.setClearAllInactiveNodes(true);

                // Clear list so all volumes are considered modified
                m_ModifiedVolumes = null;
                m_DirtyObjectGraph = false;
            }

            // Example: with a clean graph and two entries in m_ModifiedVolumes, just those two are
            // passed; with a dirty graph, null is passed, meaning all volumes.
            m_ConfigurationView.notify(m_StorageArrayInfo, m_ModifiedVolumes);
            // While the view stays marked notified, later switches back to it skip the notify and
            // only reselect the tab.
            m_ConfigurationView.setNotified(true);

            m_IsNotifyRunning = false;
        }
        // Swap the tab pane
        m_TabPane.setSelectedIndex(m_TabPane.indexOfComponent(m_ConfigurationView));

        // Update the view menu items
        m_MenuItemLogicalPhysical.setEnabled(false);
        // In the configuration view only the switch to mappings is offered; showMappingView
        // reverses this pair.
        m_MenuItemViewMappings.setEnabled(true);

        // Have to manually post the current selected node to enable selection menu
        m_ConfigurationView.postCurrentSelection();

        // Close any mapping startup helps that might be open
        if (m_MappingView != null) {
            // The null check lets this run even when no mapping view has been assigned.
            m_MappingView.closeMappingStartUpHelp();
        }

        setCursor(previousCursor);
    }

    /**
     *     Displays the mapping view in the main window
     */
    void showMappingView() {
        // Checks if the current view is already the mapping view
        if (m_CurrentView == "Mapping View") {
            // Same guard as the configuration view, including the protection against re-entry from
            // the stateChanged that setSelectedIndex fires below.
            return;
        }

        // Save cursor state
        Cursor previousCursor = getCursor();

        // Show the wait cursor
        setCursor(m_WaitCursor);

        // Switch the current view
        m_CurrentView = "Mapping View";

        // Update the mapping view if it's visible and not synchronized
        if (isVisible() && !m_MappingView.getNotified()) {
            m_IsNotifyRunning = true;

            // No dirty-graph handling here: the mapping view gets m_ModifiedVolumes as it stands,
            // and m_DirtyObjectGraph stays set for the next configuration notify.
            m_MappingView.notify(m_StorageArrayInfo, m_ModifiedVolumes);
            m_MappingView.setNotified(true);

            m_IsNotifyRunning = false;
        }
        // m_CurrentView is already "Mapping View", so the tab change event this triggers returns
        // early.
        m_TabPane.setSelectedIndex(m_TabPane.indexOfComponent(m_MappingView));

        m_MenuItemViewMappings.setEnabled(false);
        m_MenuItemLogicalPhysical.setEnabled(true);

        // Have to manually post the current selected node to fill host menu for eg
        m_MappingView.postCurrentSelection();
        // Called with this frame only after the tab is selected and the current selection is
        // posted.
        m_MappingView.validateTopologyExists(this);

        setCursor(previousCursor);
    }

    /**
     *  Implements ManagementAppV2 method.
     *
     *@param  xScreen      Horizontal location of the frame.
     *@param  yScreen      Vertical location of the frame.
     */
    public void start(int xScreen, int yScreen) {
        // A frame that is already showing is neither moved nor shown again; the call is ignored.
        if (!isVisible()) {
            setLocation(xScreen, yScreen);
            setVisible(true);
        }
    }

    /**
     *  Implements ManagementAppV2 method. Initializes the main frame.
     *      <BR>
     *      Loads the object graph and restores the frame bounds, widening
     *      the frame for trays with 14 drive slots when no bounds were saved.
     *      <BR>
     *      At the end, the frame is set visible.
     *
     *@param  preferences  Set of preferences.
     */
    public void start(Hashtable preferences) {
        Rectangle bounds = null;
        StorageArrayInfo storageArrayInfo = null;
        // Default bounds at (50, 50), 400 high: 620 wide normally, or 710 wide when the largest
        // tray has exactly 14 drive slots.
        Rectangle boundsTwelve = new Rectangle(50, 50, 620, 400);
        Rectangle boundsFourteen = new Rectangle(50, 50, 710, 400);

        // Built from the caller's table; the help broker and the window-closing handler both read
        // and write preferences through it.
        m_PreferenceStore = new PreferenceStore(preferences);

        // Check for the number of drives and adjust the frame bounds if necessary.
        int maximumDriveSlots = 0;

        // Restore help preferences
        if (m_MainHelpBroker != null) {
            // Help preferences are restored on every call, whether or not the frame is already
            // visible.
            m_MainHelpBroker.setPreferenceStore(m_PreferenceStore);
            m_MainHelpBroker.restorePreferences();
        }

        // Restore other preferences
        if (!isVisible()) {
            // Initial load of the bundle
            try {
                // A failed reload is only traced; the method goes on and notifies with whatever
                // the facade holds.
                m_StorageArrayFacade.reloadObjectGraph();
            }
            catch (ManagementOperationFailedException moe) {
                Trace.println(79, "MainFrame - Initial load bundle for AMW fails.");
                Trace.printStackTrace(79, moe);
            }

            // Construct notification events to obtain latest data from bundle
            StorageArrayEvent event =
                    new StorageArrayEvent(
                            0,
                            m_StorageArrayFacade.getLastKnownConfigGeneration(),
                            "");

            // Passes the freshly loaded bundle through this frame's own notify handler before the
            // frame is shown, tagged with the facade's last known configuration generation.
            notify(event);

            // Bounds saved at an earlier close take precedence over the computed defaults.
            bounds = (Rectangle)m_PreferenceStore.get(PREFERENCE_STORE_KEY__BOUNDS);
            if (bounds != null) {
                setBounds(bounds);
            } 
            else {
                // Rule for adjusting bounds for 14 drives
                // Adjust the size and location of the main frame window if
                // there are arrays with 14 drive slots.
                setBounds(boundsTwelve);

                if (m_StorageArrayFacade != null) {
                    storageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
                }
                if (storageArrayInfo != null) {
                    TrayInfo[] trayInfos = storageArrayInfo.getTrayInfos();
                    if (trayInfos != null) {
                        int driveSlots;

                        // Example: trays with 12, 14 and 12 slots give a maximum of 14, so the
                        // frame widens to 710. Trays with 12 and 16 slots give 16, and the frame
                        // stays at 620, because only exactly 14 widens it.
                        for (int i = 0; i < trayInfos.length; i++) {
                            if ((driveSlots = trayInfos[i].getNumDriveSlots()) > maximumDriveSlots) {
                                maximumDriveSlots = driveSlots;
                            }
                        }

                        if (maximumDriveSlots == 14) {
                            setBounds(boundsFourteen);
                        }
                    }
                }
            }

            // Goes through the overridden setVisible, which prepares the views and registers the
            // array listener.
            setVisible(true);
        }

        // Runs on every call, whether or not the frame was already visible.
        checkClock();
    }

    /**
     *   Switches to the view whose tab was selected.
     */
    public void stateChanged(ChangeEvent event) {
        // Any other index, including -1 when no tab is selected, leads to the mapping view.
        if (((JTabbedPane) event.getSource()).getSelectedIndex() == m_TabPane.indexOfComponent(m_ConfigurationView)) {
            showConfigurationView();
            return;
        }
        showMappingView();
    }

    /**
     *   Implements the ManagementAppV2 interface.
     */
    public void stop() {
        // A hidden frame is left alone. The closing event goes through the frame's window
        // listeners just as a user close would, rather than disposing here.
        if (isVisible()) {
            m_MenuAndToolBarListener.stop();

            // Close this frame.
            dispatchEvent(
                    new WindowEvent(
                            MainFrame.this,
                            WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Rebuilds the popup's segment size submenu: one radio item for each of the first numSegSizes
     * supported sizes, labelled in KB and reporting to the menu and toolbar listener. segSizes
     * must hold at least numSegSizes entries.
     */
    private void updatePopupVolumeSegmentSizeMenuItems() {
        Object[] arguments = new Object[1];

        m_PopupVolumeSegmentSizeGroup = new ButtonGroup();

        // Cache supported segment sizes
        int[] segSizes = m_StorageArrayInfo.getFeatureParameters().getSupportedSegSizes();

        // Use these to determine how many standard sized segments to include on menu for eg.
        int numSegSizes = m_StorageArrayInfo.getFeatureParameters().getNumStandardSegSizes();

        // Do nothing if the number of standard sized segments hasn't changed
        if (numSegSizes == m_PopupMenuVolumeSegmentSize.getItemCount()) {
            // The rebuild depends only on the count: a different set of sizes with the same count
            // keeps the old items.
            return;
        }

        // Empty list
        while (m_PopupMenuVolumeSegmentSize.getItemCount() > 0) {
            // Items are removed from index 0 until the menu is empty; detaching the listener first
            // means discarded items keep no reference to the controller.
            m_PopupMenuVolumeSegmentSize.getItem(0).removeActionListener(m_MenuAndToolBarListener);
            m_PopupVolumeSegmentSizeGroup.remove(m_PopupMenuVolumeSegmentSize.getItem(0));
            m_PopupMenuVolumeSegmentSize.remove(0);
        }

        //  Construct the segment size menu on the popup menu each time.
        for(int i = 0; i < numSegSizes; i++) {

            // Create menu using x KB form
            arguments[0] = Integer.toString(segSizes[i] / 1024);
            // Integer division gives the KB argument: 65536 becomes "64", and a size that is not a
            // multiple of 1024 is truncated, so 1536 becomes "1".
            String menuItemText = MessageFormat.format(Resource.getString("MENU_ITEM_SEGMENT_SIZE"), arguments);

            SegmentSizeMenuItem menuItem = new SegmentSizeMenuItem(this,menuItemText, segSizes[i]);

            // Listen to the menu item for segments
            menuItem.addActionListener(m_MenuAndToolBarListener);

            // Add the menu item and the menu
            m_PopupMenuVolumeSegmentSize.add(menuItem);
            m_PopupVolumeSegmentSizeGroup.add(menuItem);
        }
    }

    /**
     * Main-menu counterpart of the popup rebuild, with the same count check and KB labels, using
     * m_SegmentSizeGroup.
     */
    private void updateSegmentSizeMenuItems() {
        Object[] arguments = new Object[1];

        // Cache array reference locally
        int[] segSizes = m_StorageArrayInfo.getFeatureParameters().getSupportedSegSizes();

        // Use these to determine how many standard sized segments to include on menu for eg.
        int numSegSizes = m_StorageArrayInfo.getFeatureParameters().getNumStandardSegSizes();

        // Do nothing if the number of standard sized segments hasn't changed
        if (numSegSizes == m_MenuSegmentSize.getItemCount()) {
            return;
        }

        // Empty list
        while (m_MenuSegmentSize.getItemCount() > 0) {
            // Same teardown as the popup: the listener is detached and the item leaves the group
            // before it is removed from the menu.
            m_MenuSegmentSize.getItem(0).removeActionListener(m_MenuAndToolBarListener);
            m_SegmentSizeGroup.remove(m_MenuSegmentSize.getItem(0));
            m_MenuSegmentSize.remove(0);
        }

        //  Construct the segment size menu on the menu each time.
        for(int i = 0; i < numSegSizes; i++) {

            // Create menu using x KB form
            arguments[0] = Integer.toString(segSizes[i] / 1024);
            String menuItemText = MessageFormat.format(Resource.getString("MENU_ITEM_SEGMENT_SIZE"), arguments);

            SegmentSizeMenuItem menuItem = new SegmentSizeMenuItem(this, menuItemText, segSizes[i]);

            // Listen to the menu item for segments
            menuItem.addActionListener(m_MenuAndToolBarListener);

            // Add the menu item and the menu
            m_MenuSegmentSize.add(menuItem);
            m_SegmentSizeGroup.add(menuItem);
        }
    }

    /**
     * Formats MAIN_FRAME_TITLE with the array's user-assigned label.
     */
    private void updateTitle() {
        Object[] tempMessageArguments = new Object[1];

        // Get the array name
        tempMessageArguments[0] = m_StorageArrayInfo.getUserAssignedLabel();

        // Use something if we didn't get a label
        if (((String)tempMessageArguments[0]).length() < 1) {
            // An empty label is replaced, so the title never shows a blank array name.
            tempMessageArguments[0] = Resource.getString("UNKNOWN_ARRAY_NAME");
        }

        // Re-write the title using the new value
        setTitle(MessageFormat.format(Resource.getString("MAIN_FRAME_TITLE"), tempMessageArguments));
    }

    /**
     *     Used for making menu item labels with integer values in them of the
     *      form: xxx KB.
     */
    static class SegmentSizeMenuItem extends JRadioButtonMenuItem {
        /**
         * Segment size in bytes, returned by getSegmentSize; the label and mnemonic are derived
         * from it divided by 1024.
         */
        int m_Size;

        /**
         *  Create the menu item with the text.
         *
         *@param  text  Passed on to superclass.
         */
        public SegmentSizeMenuItem(MainFrame mainFrame, String text, int size) {
            super(text);
            m_Size = size;

            // Determine the mnemonic character
            switch (m_Size / 1024) {
            // Mnemonics exist only for 8, 16, 32, 64, 128 and 256 KB. For example, 4096 bytes
            // gives 4, which falls to the default: it is traced, and the item is still created
            // without a mnemonic.
            case 8:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_8_MNEMONIC"));
                break;
            case 16:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_16_MNEMONIC"));
                break;
            case 32:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_32_MNEMONIC"));
                break;
            case 64:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_64_MNEMONIC"));
                break;
            case 128:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_128_MNEMONIC"));
                break;
            case 256:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_256_MNEMONIC"));
                break;
            default:
                Trace.println(79, "An unknown segment size was specified when trying to create a SegmentSizeMenuItem.");
            }
        }

        public int getSegmentSize() {
            return m_Size;
        }
    }

    /**
     * Closing handler that saves the frame's bounds into its preference store, hides the frame and
     * disposes it.
     */
    static class SymWindow extends WindowAdapter
    {
        private final MainFrame m_MainFrame;

        SymWindow(MainFrame mainFrame)
        {
            m_MainFrame = mainFrame;
        }

        /**
         *      Saves the frame bounds and disposes the frame when it is closed.
         */
        public void windowClosing(WindowEvent event)
        {
            Object obj = event.getSource();
            Window window = event.getWindow();

            // Closing events from any other window are ignored.
            if (obj == m_MainFrame) 
            {
                // Save the preferences.
                Rectangle bounds = window.getBounds();
                // The store is null when start(Hashtable) never ran; the bounds are then not
                // saved, but the frame still closes.
                if (m_MainFrame.m_PreferenceStore != null)
                {
                    m_MainFrame.m_PreferenceStore.put(PREFERENCE_STORE_KEY__BOUNDS, bounds);
                }

                // Hiding through the overridden setVisible also turns lazy update back on in the
                // facade before dispose.
                m_MainFrame.setVisible(false);

                // Pre-bake repaint region to avoid repaints
                m_MainFrame.m_NoRepaint = true;
                // Requests an offscreen buffer the size of the frame from the repaint manager
                // before disposing, with m_NoRepaint set just before.
                RepaintManager.currentManager(m_MainFrame).getOffscreenBuffer(
                        m_MainFrame,
                        bounds.width,
                        bounds.height);

                // With the listener removed before dispose, a repeated closing event cannot run
                // this sequence again.
                window.removeWindowListener(this);

                m_MainFrame.dispose();
            }
        }
    }

    /**
     * Alternates between two icons on every tick of a 500 ms Swing timer while the animation runs.
     * The timer is created stopped and fires on the event thread, so the icon changes need no
     * extra synchronization.
     */
    static class TwoStateAnimatedButton extends JButton implements ActionListener {
        static final int ANIMATION_CYCLE_TIME = 500;
        Icon m_InitialIcon;
        Icon m_AlternateIcon;
        Timer m_ActionTimer;

        public TwoStateAnimatedButton(MainFrame mainFrame, Icon initialIcon, Icon alternateIcon) {
            m_InitialIcon = null;
            m_AlternateIcon = null;

            // Create the timer that alternates the icons
            m_ActionTimer = new Timer(ANIMATION_CYCLE_TIME, this);

            m_InitialIcon = initialIcon;
            m_AlternateIcon = alternateIcon;

            setIcon(m_InitialIcon);
        }

        public void actionPerformed(ActionEvent e) {
            // Icons are compared by identity; when both icons are the same object, the button
            // never visibly changes.
            if (getIcon() == m_InitialIcon) {
                setIcon(m_AlternateIcon);
            }
            else {
                setIcon(m_InitialIcon);
            }
        }

        /**
         * Stops the timer and detaches this button from it; a later startAnimation would start a
         * timer with no listener, so the icon would stay as it is.
         */
        public void dispose() {
            m_ActionTimer.stop();
            m_ActionTimer.removeActionListener(this);
        }

        public void startAnimation() {
            m_ActionTimer.start();
        }

        public void stopAnimation() {
            m_ActionTimer.stop();
            // Resetting after stopping means the button always rests on the initial icon,
            // whichever phase it was in.
            setIcon(m_InitialIcon);
        }


    }
}
