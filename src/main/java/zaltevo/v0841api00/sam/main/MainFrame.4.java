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
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.mapping.MappingExecutor;
import zaltevo.v0841api00.sam.mapping.MappingView;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.symbol.ControllerTime;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeListener;

/*****************************
 * This class represents the
 * main window. It
 * enables/disables menu items
 * depending on what kind of
 * objects are selected.
 */
public class MainFrame extends JFrame implements ManagementAppV2,
                                                    SelectionListener, StorageArrayListener, LaunchPopupListener, PreferenceStoreProvider,
                                                    ChangeListener, SamSourceProvider
{
  /***** Reference to the Facade for the storage array.
  */
  public StorageArrayFacade m_StorageArrayFacade = null;
  
  //-- Reference to the StorageArrayInfo object currently shown in the GUI.
  StorageArrayInfo m_StorageArrayInfo = null;
  
  //-- Maintain the current selection.
  SelectionEvent m_CurrentSelection = null;

  //-- Store a reference to the MappingView.
  public MappingView m_MappingView;

  //-- My current view type
  String m_CurrentView = " ";
  
  //-- Clock-related menu items
  JMenuItem m_MenuItemSetClock;
  
  //-- Associated components menu item
  JMenuItem 
    m_MenuItemAssociatedComponents;
  
  //-- View menu items
  NoFocusJMenu 
    m_MenuViewGoto;   
  
  //-- Mapping menu items
  NoFocusJMenu
    m_MenuMappings, 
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
  NoFocusJMenu
    m_MenuMappingsChange;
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
  
  //-- Volume Group menu items
  NoFocusJMenu
    m_MenuVolumeGroup;
  /**
   * Enabled directly by actionPerformed when the selection type is 6.
   */
  JMenuItem
    m_MenuItemVGCreateVolume;
  
  //-- Volume menu items
  NoFocusJMenu
    m_MenuVolume;  
  /**
   * m_MenuItemCreateVol also has its label reset when a free extent is selected;
   * m_MenuItemRMCreate is switched on directly only in case 6 of actionPerformed.
   */
  JMenuItem
    m_MenuItemCreateVol,
    m_MenuItemRMCreate;
  
  //-- Controller menu items
  NoFocusJMenu
    m_MenuController; 

  //-- Drive menu items
  NoFocusJMenu
    m_MenuDrive;

  //-- Free Capacity popup menu items
  NoFocusJMenu
    m_FreeCapacityPopup;  
  /**
   * Toggled together with m_ButtonCreateVolume: cleared at the start of every accepted selection
   * and set again in cases 5 and 6.
   */
  JMenuItem
    m_FreeCapacityPopupCreateVolume;

  //-- Unconfigured Capacity popup menu items
  NoFocusJMenu
    m_UnconfiguredPopup;
  
  //-- Create Volume button on main frame
  JButton
    m_ButtonCreateVolume;  
  
  //-- "No Repaint" flag
  private boolean m_NoRepaint = false;
  
  //-- Popup menus
  NoFocusJMenu
    m_PopupMenuVolumeSegmentSize,
    m_PopupMenuVolume,
    m_PopupMenuMirrorVolume,
    m_PopupMenuSnapshot,
    m_PopupMenuRepository,
    m_PopupMenuMirrorRepository,
    m_PopupMenuController;
  /**
   * Remembers the controller from the last controller selection (case 4); later selections of
   * other types leave it unchanged.
   */
  ControllerInfo
    m_ControllerInfo;
  NoFocusJMenu 
    m_PopupMenuDrive;
  /**
   * Remembers the drive array from the last drive selection (case 3); other selection types leave
   * it unchanged.
   */
  DriveInfo[]
    m_DriveInfo; 

  //-- Storage array popup menu
  NoFocusJMenu
    m_PopupMenuSA;
  
  //-- Flag telling that the object graph has changed.
  private boolean
    m_DirtyObjectGraph = false;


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
  
}
