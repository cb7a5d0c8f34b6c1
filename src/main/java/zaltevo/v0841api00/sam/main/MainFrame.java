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
import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.configuration.ConfigViewExecutor;
import zaltevo.v0841api00.sam.configuration.ConfigurationView;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DiscoveredController;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.mapping.MappingExecutor;
import zaltevo.v0841api00.sam.mapping.MappingView;
import zaltevo.v0841api00.sam.toolsbroker.ToolsBroker;
import zaltevo.v0841api00.sam.util.IconFrameHelpBroker;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.volume.SelectTargetVolume;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.border.Border;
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

	// Fields
	boolean m_IsNotifyRunning = false;

	/**
	 * The wait cursor is fetched once when the frame is built and then reused, rather than looked
	 * up on each call.
	 */
	Cursor m_WaitCursor = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );
	/**
	 * The middle panel and split pane have no initializer and start null, unlike m_TabPane, which
	 * exists as soon as the frame is built.
	 */
	JPanel m_MiddlePanel;
	JSplitPane m_SplitPane;
	JTabbedPane m_TabPane = new JTabbedPane();

	/**
	 * This field is public and starts null, so any reader outside or inside the class must handle
	 * the case where no array facade has been assigned yet.
	 */
	public StorageArrayFacade m_StorageArrayFacade      = null;
	StorageArrayInfo          m_StorageArrayInfo        = null;

	/**
	 * The controller list starts null, not as an empty array, so reading its length before
	 * assignment throws rather than returning zero.
	 */
	DiscoveredController[] m_ControllerList           = null;
	ControllerInfo        m_SelectedController        = null;

	/**
	 * Only the segment size group is created eagerly; the RAID level, controller mode and data
	 * transfer mode groups start null and must be assigned before any button is added to them.
	 */
	ButtonGroup           m_SegmentSizeGroup = new ButtonGroup();
    ButtonGroup           m_RaidLevelGroup;
    ButtonGroup           m_ControllerModeGroup;
    ButtonGroup           m_ControllerDataTransModeGroup;

	/**
	 * m_IsRunning starts true and m_IsNotifyRunning starts false, so a new frame counts as running
	 * with no notification in progress.
	 */
	boolean               m_IsRunning = true;

	IconFrameHelpBroker m_MainHelpBroker = null;

	boolean m_ComponentsAdjusted = false;
	MenuAndToolBarListener m_MenuAndToolBarListener;
	ConfigurationView m_ConfigurationView;
	ConfigViewExecutor m_ConfigExecutor;
	/**
	 * A null selection means nothing has been selected yet; code that reads it must check for null
	 * first.
	 */
	SelectionEvent m_CurrentSelection = null;
	SelectTargetVolume m_SelectTargetVolume = null;
	public MappingView m_MappingView;
	MappingExecutor m_MappingExecutor;
	/**
	 * The initial value is a single space, which matches neither CONFIGURATION_VIEW nor
	 * MAPPING_VIEW, so a first comparison against either view name is false until a view is stored
	 * here.
	 */
	String m_CurrentView = " ";

	Border m_FocusBorder;

	JPopupMenu m_CurrentPopupMenu;

	JMenuBar m_JMenuBar;
	NoFocusJMenu m_MenuStorageArray;
	NoFocusJMenu m_MenuSALocate;
	JMenuItem m_MenuItemSALocate;
	NoFocusJMenu m_MenuDriveChannels;
	JMenuItem m_MenuItemLocateStop;
	NoFocusJMenu m_MenuConfigure;
	JMenuItem m_MenuItemAutoConfig;
	JMenuItem m_MenuItemSaveConfiguration;
	JMenuItem m_MenuItemClearConfig;
	NoFocusJMenu m_MenuFeature;
	JMenuItem m_MenuItemFeatureEnable;
	JMenuItem m_MenuItemFeatureDisable;
	JMenuItem m_MenuItemFeatureList;
	NoFocusJMenu m_MenuSARemoteMirroring;
	JMenuItem m_MenuItemSARemoteMirrorActivate;
	JMenuItem m_MenuItemSARemoteMirrorDeactivate;
	JMenuItem m_MenuRLSData;
	JMenuItem m_MenuItemRecoverSA;
	JMenuItem m_MenuItemPerfMon;
	NoFocusJMenu m_MenuDownload;
	JMenuItem m_MenuItemDownloadFirmware;
	JMenuItem m_MenuItemDownloadNVSram;
	NoFocusJMenu m_MenuStorageArrayChange;
	JMenuItem m_MenuItemRedistVolumes;
	JMenuItem m_MenuItemSetClock;
	NoFocusJMenu m_MenuStorageArrayProperties;
	JMenuItem m_MenuItemCacheSettings;
	JMenuItem m_MenuItemMediaScan;
	JMenuItem m_MenuItemFailoverAlertDelay;
	JMenuItem m_MenuChangePassword;
	JMenuItem m_MenuChangeHostType;
	JMenuItem m_MenuItemTrayOrder;
	JMenuItem m_MenuItemRenameSA;
	JMenuItem m_MenuItemExit;
	NoFocusJMenu m_MenuView;
	JMenuItem m_MenuItemLogicalPhysical;
	JMenuItem m_MenuItemViewMappings;
	JMenuItem m_MenuItemAssociatedComponents;
	JMenuItem m_MenuItemFind;
	JMenuItem m_MenuItemFindNext;
	NoFocusJMenu m_MenuViewGoto;
	JMenuItem m_MenuItemViewGotoSnapshotVolume;
	JMenuItem m_MenuItemViewGotoRepositoryVolume;
	JMenuItem m_MenuItemViewLog;
	JMenuItem m_MenuItemProfile;
	NoFocusJMenu m_MenuMappings;
	NoFocusJMenu m_MenuDefineMappings;
	JMenuItem m_MenuItemHostGroup;
	JMenuItem m_MenuItemHost;
	JMenuItem m_MenuItemHostPort;
	JMenuItem m_MenuItemSANPartition;
	JMenuItem m_MenuItemAdditionalMapping;
	JMenuItem m_MenuItemMappingsMove;
	NoFocusJMenu m_MenuMappingsChange;
	JMenuItem m_MenuItemMappingsChangeHostType;
	JMenuItem m_MenuItemMappingsChangeMapping;
	JMenuItem m_MenuItemReplaceHostPort;
	JMenuItem m_MenuItemShowHostPort;
	JMenuItem m_MenuItemMappingDelete;
	JMenuItem m_MenuItemMappingRename;
	NoFocusJMenu m_MenuVolumeGroup;
	JMenuItem m_MenuItemVGCreateVolume;
	JMenuItem m_MenuItemLocateVG;
	NoFocusJMenu m_MenuVolumeGroupChange;
	NoFocusJMenu m_MenuChangeOwnership;
	JRadioButtonMenuItem m_MenuItemSlotA;
	JRadioButtonMenuItem m_MenuItemSlotB;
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
	NoFocusJMenu m_MenuVolume;
	JMenuItem m_MenuItemCreateVol;
	NoFocusJMenu m_MenuItemCopyVol;
	JMenuItem m_MenuItemCopyVolCreate;
	JMenuItem m_MenuItemCopyVolCopyManager;
	JMenuItem m_MenuItemViewGotoSourceVolume;
	JMenuItem m_MenuItemViewGotoTargetVolume;
	JMenuItem m_PopupMenuItemVolVolumeCopyCreateCopy;
	JMenuItem m_PopupMenuItemSnapshotVolumeCopyCreateCopy;
	JMenuItem m_PopupMenuItemVolVolumeCopyManager;
	JMenuItem m_PopupMenuItemSAVolumeCopyManager;
	JMenuItem m_PopupMenuItemSnapshotVolumeCopyManager;
	NoFocusJMenu m_MenuRemoteMirroring;
	JMenuItem m_MenuItemRMCreate;
	NoFocusJMenu m_MenuRMChange;
	JMenuItem m_MenuItemRMChangeModeToPrimary;
	JMenuItem m_MenuItemRMChangeModeToSecondary;
	JMenuItem m_MenuItemRMChangeSyncPriority;
	JMenuItem m_MenuItemRMRemoveMirrorRelationship;
	NoFocusJMenu m_MenuVolumeChange;
	JMenuItem m_MenuItemVolChangeModifyPriority;
	JMenuItem m_MenuItemVolChangeMediaScan;
	JMenuItem m_MenuItemVolChangeCacheSettings;
	NoFocusJMenu m_MenuVolChangeOwnership;
	JRadioButtonMenuItem m_MenuVolItemSlotA;
	JRadioButtonMenuItem m_MenuVolItemSlotB;
	/**
	 * Volume ownership uses its own group, separate from m_ControllerSlot, so the volume group's
	 * A/B choice and the volume menu's A/B choice are tracked independently.
	 */
	ButtonGroup m_VolControllerSlot;
	NoFocusJMenu m_MenuSegmentSize;
	JMenuItem m_MenuItemFormatVol;
	JMenuItem m_MenuItemDeleteVol;
	JMenuItem m_MenuItemRenameVol;
	NoFocusJMenu m_MenuVolumeSnapshot;
	JMenuItem m_MenuItemCreateSnapshot;
	JMenuItem m_MenuItemDisableSnapshot;
	JMenuItem m_MenuItemReCreateSnapshot;
	JMenuItem m_MenuItemPropertiesVol;
	JMenuItem m_MenuItemIncreaseCapVol;
	NoFocusJMenu m_MenuController;
	NoFocusJMenu m_MenuControllerPlace;
	JMenuItem m_MenuItemOnlineCtrl;
	JMenuItem m_MenuItemOfflineCtrl;
	NoFocusJMenu m_MenuControllerState;
	JRadioButtonMenuItem m_MenuItemQuiesceCtrl;
	JRadioButtonMenuItem m_MenuItemUnQuiesceCtrl;
	NoFocusJMenu m_MenuControllerChange;
	JMenuItem m_MenuItemActive;
	JMenuItem m_MenuItemControllerLoopID;
	JMenuItem m_MenuItemNetworkConfigCtlr;
	JMenuItem m_MenuItemRunDiagCtrl;
	JMenuItem m_MenuItemPropertiesCtrl;
	NoFocusJMenu m_MenuDrive;
	NoFocusJMenu m_MenuDriveLocate;
	JMenuItem m_MenuItemLocateDrive;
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
	public JMenuItem m_MenuItemDriveDownload;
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
	NoFocusJMenu m_FreeCapacityPopup;
	JMenuItem m_FreeCapacityPopupCreateVolume;
	NoFocusJMenu m_UnconfiguredPopup;
	JMenuItem m_UnconfiguredCreateVolume;
	/**
	 * One RemoveSubmenus instance is created with the frame and can be shared by every popup menu.
	 * RemoveSubmenus is a non-static inner class, so it needs this enclosing frame to exist, which
	 * the field initializer guarantees.
	 */
	RemoveSubmenus m_RemoveSubmenuListener = new RemoveSubmenus();
	JToolBar m_ToolBar;
	JButton m_ButtonCreateVolume;
	JButton m_ButtonEventLog;
	JButton m_ButtonPerfMon;
	TwoStateAnimatedButton m_ButtonRecover;
	JButton m_ButtonFind;
	JToggleButton m_ButtonConfigView;
	JToggleButton m_ButtonMappingView;

	/**
	 * The view toggle buttons share one group, so once both are added, pressing the configuration
	 * view button releases the mapping view button and the reverse.
	 */
	ButtonGroup m_ViewGroup = new ButtonGroup();


	PreferenceStore m_PreferenceStore;

	JLabel m_StorPartLicenseLabel;
	JLabel m_SnapshotLicenseLabel;
	JLabel m_VolumeCopyLicenseLabel;
	JLabel m_RemoteMirroringLicenseLabel;

    // The tools broker
    ToolsBroker m_ToolsBroker = null;
    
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
	private boolean m_NoRepaint         = false;

    // The popup menu fields associated with volume segment size
    NoFocusJMenu m_PopupMenuVolumeSegmentSize;
    /**
     * The popup keeps its own segment size group, separate from m_SegmentSizeGroup. Selecting a
     * size in the popup therefore does not change the selected item in the menu bar group, and the
     * two must be kept in step by whatever code sets them.
     */
    ButtonGroup m_PopupVolumeSegmentSizeGroup;

    // The popup menu fields associated with the Volume popup
    NoFocusJMenu m_PopupMenuVolume;
    JMenuItem m_PopupMenuItemVolumeViewComponents;
    NoFocusJMenu m_PopupMenuVolumeChange;
    JMenuItem m_PopupMenuItemVolumeModificationPriority;
    JMenuItem m_PopupMenuItemVolumeCacheSettings;
    JMenuItem m_PopupMenuItemVolumeMediaScanSettings;
    NoFocusJMenu m_PopupMenuVolumeControllerOwnership;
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
    /**
     * The volume, snapshot, repository, ghost, volume group and mirror fields hold the objects the
     * matching popup menus act on. They start null until set.
     */
    VolumeInfo m_VolumeInfo;

    // The popup menu fields associated with the Mirror Volume popup
    NoFocusJMenu m_PopupMenuMirrorVolume;
    NoFocusJMenu m_PopupMenuMirrorVolumeChange;
    JMenuItem m_PopupMenuItemMirrorChangeModeToPrimary;
    JMenuItem m_PopupMenuItemMirrorChangeModeToSecondary;
    JMenuItem m_PopupMenuItemMirrorGoToSource;
    JMenuItem m_PopupMenuItemMirrorGoToTarget;
    JMenuItem m_PopupMenuItemMirrorCreateCopy;
    JMenuItem m_PopupMenuItemMirrorCopyManager;
    JMenuItem m_PopupMenuItemMirrorChangeSyncPriority;
    JMenuItem m_PopupMenuItemMirrorRemoveMirrorRelationship;
    JMenuItem m_PopupMenuItemLocalMirrorVolumeProperties;
    JMenuItem m_PopupMenuItemRemoteMirrorVolumeProperties;
    JMenuItem m_PopupMenuItemLocalMirrorVolumeViewComponents;
    JMenuItem m_PopupMenuItemRemoteMirrorVolumeViewComponents;

    // The popup menu fields associated with the Snapshot popup
    NoFocusJMenu m_PopupMenuSnapshot;
    JMenuItem m_PopupMenuItemSnapshotViewComponents;
    JMenuItem m_PopupMenuItemSnapshotGoToTarget;
    JMenuItem m_PopupMenuItemSnapshotGotoRepositoryVol;
    JMenuItem m_PopupMenuItemSnapshotDelete;
    JMenuItem m_PopupMenuItemSnapshotRename;
    JMenuItem m_PopupMenuItemSnapshotDisable;
    JMenuItem m_PopupMenuItemSnapshotRecreate;
    JMenuItem m_PopupMenuItemSnapshotProperties;
    SnapshotVolumeInfo m_SnapshotInfo;

    // The popup menu fields associated with the Repository popup
    NoFocusJMenu m_PopupMenuRepository;
    JMenuItem m_PopupMenuItemRepositoryComponents;
    JMenuItem m_PopupMenuItemRepositoryGotoSnapshotVol;
    NoFocusJMenu m_PopupMenuRepositoryChange;
    JMenuItem m_PopupMenuItemRepositoryModificationPriority;
    JMenuItem m_PopupMenuItemRepositoryCacheSettings;
    JMenuItem m_PopupMenuItemRepositoryMediaScanSettings;
    JMenuItem m_PopupMenuItemRepositoryIncreaseCapacity;
    JMenuItem m_PopupMenuItemRepositoryRename;
    JMenuItem m_PopupMenuItemRepositoryProperties;
    private VolumeInfo m_RepositoryVol;
    private GhostVolumeInfo m_GhostVol;
    private VolumeGroupInfo m_VolumeGroup;
    private MirrorProxyVolumeInfo m_MirrorVolume;

    // The popup menu fields associated with the Mirror Repository popup
    NoFocusJMenu m_PopupMenuMirrorRepository;
    JMenuItem m_PopupMenuItemMirrorRepositoryProperties;

    // The popup menu fields associated with the Controller popup
    NoFocusJMenu m_PopupMenuController;
    JMenuItem m_PopupMenuItemControllerComponents;
    NoFocusJMenu m_PopupMenuControllerPlace;
    JMenuItem m_PopupMenuItemControllerOnline;
    JMenuItem m_PopupMenuItemControllerOffline;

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



}
