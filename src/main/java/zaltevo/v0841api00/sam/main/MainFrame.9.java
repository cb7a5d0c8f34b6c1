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
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.configuration.ConfigViewExecutor;
import zaltevo.v0841api00.sam.configuration.ConfigurationView;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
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
import zaltevo.v0841api00.symbol.VolumeStatus;
import java.awt.Container;
import java.awt.Cursor;

import javax.help.DefaultHelpBroker;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;

/**
 *MainFrame is SAMs Main view.  This is SAM's container and the only window a user sees (maybe).
 */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener, StorageArrayListener, LaunchPopupListener,
PreferenceStoreProvider, ChangeListener, SamSourceProvider
{
    
    /**
     * Predefined wait cursor kept for reuse; dispose sets it to null, so it must not be used after
     * the frame is disposed.
     */
    Cursor m_WaitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    
    JPanel m_MiddlePanel;
    
    JSplitPane m_SplitPane;
    
    public StorageArrayFacade m_StorageArrayFacade = null;
    
    StorageArrayInfo m_StorageArrayInfo = null;
    
    /**
     * Groups the main-menu segment size items so only one can be selected; dispose empties it item
     * by item and then drops it.
     */
    ButtonGroup m_SegmentSizeGroup = new ButtonGroup();
    
    /**
     * Starts true and is set false only as the last step of dispose, after super.dispose has run.
     */
    boolean m_IsRunning = true;
    
    /**
     * Released in dispose by hiding its window through a DefaultHelpBroker cast and then disposing
     * it.
     */
    IconFrameHelpBroker m_MainHelpBroker = null;
    
    // action listener for the Main Menu
    MenuAndToolBarListener m_MenuAndToolBarListener;
    
    // Configuration View, i.e. the icon view.
    ConfigurationView m_ConfigurationView;
    
    ConfigViewExecutor m_ConfigExecutor;
    
    /**
     * Last selection held by the frame; cleared in dispose.
     */
    SelectionEvent m_CurrentSelection = null;
    
    // Volume mapping view.
    public MappingView m_MappingView;
    
    MappingExecutor m_MappingExecutor;
    
    JMenuBar m_JMenuBar;// menu bar
    
    
    JMenuItem m_MenuItemFindNext;// main menu Find Next menu item
    
    
    
    NoFocusJMenu m_MenuVolumeGroup;// main menu Volume Group menu
    
    
    
    NoFocusJMenu m_MenuVolume;
    
    // volume copy items of the popup menu
    JMenuItem m_PopupMenuItemVolVolumeCopyCreateCopy;
    JMenuItem m_PopupMenuItemVolVolumeCopyManager;
    
    JMenuItem m_MenuItemRMCreate;// main menu Volume Remote (mirror) menu Create
    
    
    
    
    NoFocusJMenu m_MenuRMChange;// main menu Volume Remote (mirror) menu Change
    
    JMenuItem m_MenuItemRMChangeModeToPrimary;// main menu Volume Remote (mirror) menu Change Mode to Primary
    JMenuItem m_MenuItemRMChangeModeToSecondary;//main menu Volume Remote (mirror) menu Change Mode to Secondary
    JMenuItem m_MenuItemRMChangeSyncPriority;//main menu Volume Remote (mirror) menu Change Synchronization Priority
    JMenuItem m_MenuItemRMRemoveMirrorRelationship;//main menu Volume Remote (mirror) menu Remove Mirror Relationship
    
    NoFocusJMenu m_MenuSegmentSize;//main menu Segment Size
    
    
    NoFocusJMenu m_MenuController;// main menu Controller menu
    
    NoFocusJMenu m_MenuDrive;// main menu Drive menu
    
    /**
     * One listener instance shared by every main menu and context popup; dispose removes it from
     * each menu before setting it to null.
     */
    RemoveSubmenus m_RemoveSubmenuListener = new RemoveSubmenus();
    
    JToolBar m_ToolBar;// toolbar
    
    
    JButton m_ButtonCreateVolume;// create volume toolbar button
    
    
    /**
     * Unlike the other toolbar buttons, this one is disposed explicitly in dispose rather than
     * only set to null.
     */
    TwoStateAnimatedButton m_ButtonRecover;// rediscover toolbar button (uses recover icon)
    
    JToggleButton m_ButtonConfigView;// icon view toolbar button
    
    JToggleButton m_ButtonMappingView;// host view (Volume Mapper view) toolbar button
    
    /**
     * Makes the icon-view and mapping-view toggle buttons mutually exclusive.
     */
    ButtonGroup m_ViewGroup = new ButtonGroup();
    
    PreferenceStore m_PreferenceStore;
    
    ToolsBroker m_ToolsBroker = null;
    
    /**
     * Registered on the root pane's glass pane; dispose removes it there before clearing the
     * field.
     */
    GlassMouseListener m_GlassMouseListener = new GlassMouseListener(this);
    
    /**
     * Set true only after super.dispose returns, so it never reports a partly disposed frame.
     */
    private boolean m_MainFrameDisposed = false;
    
    /**
     * Created only when the volume popup is built, so dispose checks it for null before emptying
     * it.
     */
    NoFocusJMenu m_PopupMenuVolumeSegmentSize;
    
    /**
     * May be null at dispose time; dispose removes items from it only when it exists.
     */
    ButtonGroup m_PopupVolumeSegmentSizeGroup;
    
    /**
     * Built on the first call to createVolumePopupMenu and rebuilt in place on later calls, so
     * this one instance is reused.
     */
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
     * Replaced with a new group each time the volume popup is rebuilt, so only the current
     * controller A/B items are mutually exclusive.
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
     * Volume the popup was opened for; cleared in dispose.
     */
    VolumeInfo m_VolumeInfo;   // used when the volume or volume group is popped up
    
    JMenuItem m_PopupMenuItemMirrorChangeModeToPrimary;
    
    JMenuItem m_PopupMenuItemMirrorChangeModeToSecondary;
    
    JMenuItem m_PopupMenuItemMirrorChangeSyncPriority;
    
    JMenuItem m_PopupMenuItemMirrorRemoveMirrorRelationship;
    
    NoFocusJMenu m_PopupMenuSnapshot;
    
    SnapshotVolumeInfo m_SnapshotInfo;
    
    NoFocusJMenu m_PopupMenuRepository;
    
    private VolumeInfo m_RepositoryVol;
    
    private GhostVolumeInfo m_GhostVol;
    
    private VolumeGroupInfo m_VolumeGroup;
    
    private MirrorProxyVolumeInfo m_MirrorVolume;
    
    NoFocusJMenu m_PopupMenuController;
    
    ControllerInfo m_ControllerInfo;
    
    NoFocusJMenu m_PopupMenuDrive;
    
    /**
     * Array of drives for the drive popup; cleared in dispose.
     */
    DriveInfo[] m_DriveInfo;
    
    NoFocusJMenu m_PopupMenuSA;
    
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
}
