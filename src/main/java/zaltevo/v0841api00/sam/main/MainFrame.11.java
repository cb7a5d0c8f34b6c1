/*
 * Main window that builds right-click popup menus for storage-array objects and keeps menu items
 * enabled and selected to match what is currently selected. performPopup maps a LaunchPopupEvent's
 * numeric type to a popup builder plus an enabling method, and that method reads selection fields
 * such as m_VolumeInfo or m_ControllerInfo, which must be set before the event arrives. Controller
 * actions exist twice, as a permanent menu item and as a popup counterpart, so each update sets
 * the permanent item and then the popup item only if that popup has been built. setEnabled shows
 * or hides a glass pane that blocks input while the frame is disabled.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DiscoveredController;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.LaunchPopupEvent;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.symbol.IOInterfaceType;
import java.awt.Component;
import java.awt.Container;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ChangeListener;

public class MainFrame extends JFrame
  implements ManagementAppV2, SelectionListener,  StorageArrayListener, LaunchPopupListener,
      PreferenceStoreProvider, ChangeListener, SamSourceProvider
{
  /** The storage array details, managed by this GUI */
  StorageArrayInfo m_StorageArrayInfo = null;
  /** The discovered controllers */
  DiscoveredController[] m_ControllerList = null;

  /** The controller details, selected by the user */
  ControllerInfo m_SelectedController = null ;

  /**
   * Glass mouse listener used by the glass panel to find out
   * when the blocking glass panel has been clicked.
   */
  GlassMouseListener m_GlassMouseListener = new GlassMouseListener(this);


  /**
   * Reference to the current popup menu. Used to hide previous ones when
   * a new one is displayed.
   */
  JPopupMenu m_CurrentPopupMenu;

  /** MenuItems associated with a Controller */
  JMenuItem m_MenuItemAssociatedComponents;
  NoFocusJMenu m_MenuVolumeGroup, m_MenuController, m_MenuControllerPlace;
  JMenuItem m_MenuItemOnlineCtrl, m_MenuItemOfflineCtrl;
  NoFocusJMenu m_MenuControllerState;
  JRadioButtonMenuItem m_MenuItemQuiesceCtrl, m_MenuItemUnQuiesceCtrl;
  NoFocusJMenu m_MenuControllerChange;
  JMenuItem m_MenuItemActive, m_MenuItemRunDiagCtrl;
  JMenuItem m_MenuItemControllerLoopID, m_MenuItemNetworkConfigCtlr;
  JMenuItem m_MenuItemPropertiesCtrl;
  /** Menuitem associated with a list of free capacity */
  NoFocusJMenu m_FreeCapacityPopup;
  /** Menuitem associated with the list of unconfigured capacity */
  NoFocusJMenu m_UnconfiguredPopup;

  /**
   * Selection fields read by performPopup when it configures the popup for the clicked object;
   * types 8 and 17 both use m_RepositoryVol, and types 10 and 11 both use m_GhostVol.
   */
  VolumeInfo m_VolumeInfo;
  SnapshotVolumeInfo m_SnapshotInfo;
  private VolumeInfo m_RepositoryVol;
  private GhostVolumeInfo m_GhostVol;
  private VolumeGroupInfo m_VolumeGroup;
  private MirrorProxyVolumeInfo m_MirrorVolume;
  /** MenuItems associated with a controller popup menu */

  NoFocusJMenu m_PopupMenuController, m_PopupMenuControllerPlace, m_PopupMenuControllerDataTransfer;
  JMenuItem m_PopupMenuItemControllerComponents, m_PopupMenuItemControllerOnline, m_PopupMenuItemControllerOffline;
  JMenuItem m_PopupMenuItemControllerEnable, m_PopupMenuItemControllerDisable;
  NoFocusJMenu m_PopupMenuControllerChange;

  JMenuItem m_PopupMenuItemControllerModeToActive, m_PopupMenuItemControllerRunDiagnostics;
  JMenuItem m_PopupMenuItemControllerPreferredID, m_PopupMenuItemControllerNetworkConfig;
  JMenuItem m_PopupMenuItemControllerProperties;

  // Currently selected items information
  ControllerInfo m_ControllerInfo;
  /**
   * Several drives can be selected at once; the whole array is handed to the drive enabling
   * method.
   */
  DriveInfo[] m_DriveInfo;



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

}
