/*
 * Decides which volume commands are usable for the volume just chosen. It updates a set of
 * main-menu items and a parallel set of right-click popup items held in the frame's fields. Each
 * call starts by enabling the whole volume menu, then runs checks on the volume, its volume group,
 * the controllers and the array's premium features. Most checks only switch items off, pick labels
 * and selections, or show and hide items. The popup fields may be null and are checked before each
 * use, while m_StorageArrayInfo and the main-menu fields must already be set. The chosen volume
 * and two copy-related flags are left in fields for other members to read.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.volume.IncreaseCapacityDialog;
import zaltevo.v0841api00.symbol.SegmentSizeTransition;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ChangeListener;

 /**
  * The MainFrame class is the main application frame.
  */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener, StorageArrayListener,
         LaunchPopupListener, PreferenceStoreProvider, ChangeListener, SamSourceProvider
{

    // the storage array being managed
    StorageArrayInfo m_StorageArrayInfo = null;
    // menu items for storage volume              
    JMenuItem m_MenuItemAssociatedComponents;
    NoFocusJMenu m_MenuChangeRaidLevel;
    JMenuItem m_MenuItemAddFreeCap;
    JMenuItem m_MenuItemInitVG;
    JMenuItem m_MenuItemDeleteVG;
    NoFocusJMenu m_MenuVolume;
    JMenuItem m_MenuItemCreateVol;
    NoFocusJMenu m_MenuItemCopyVol;
    JMenuItem m_MenuItemCopyVolCreate;
    JMenuItem m_MenuItemViewGotoSourceVolume;
    JMenuItem m_MenuItemViewGotoTargetVolume;
    JMenuItem m_PopupMenuItemVolVolumeCopyCreateCopy;
    JMenuItem m_PopupMenuItemVolVolumeCopyManager;
    JMenuItem m_MenuItemRMCreate;
    NoFocusJMenu m_MenuVolChangeOwnership;
    /**
     * Radio items for the controllers in slot 1 and slot 2. Their label, selection and enabled
     * state are rewritten on every call of setEnabledVolumeMenuItems.
     */
    JRadioButtonMenuItem m_MenuVolItemSlotA;
    JRadioButtonMenuItem m_MenuVolItemSlotB;
    /**
     * Every item is cast to SegmentSizeMenuItem when matched, and only the current size's
     * immediate neighbours in item order are ever enabled.
     */
    NoFocusJMenu m_MenuSegmentSize;
    JMenuItem m_MenuItemFormatVol;
    JMenuItem m_MenuItemDeleteVol;
    JMenuItem m_MenuItemCreateSnapshot;
    JMenuItem m_MenuItemDisableSnapshot;
    JMenuItem m_MenuItemReCreateSnapshot;
    JMenuItem m_MenuItemIncreaseCapVol;
    /**
     * The popup counterparts of the main-menu items may be null, so every use in
     * setEnabledVolumeMenuItems is guarded by a null check.
     */
    NoFocusJMenu m_PopupMenuVolumeSegmentSize;
    NoFocusJMenu m_PopupMenuVolume;
    JMenuItem m_PopupMenuItemVolumeViewComponents;
    NoFocusJMenu m_PopupMenuVolumeControllerOwnership;
    JRadioButtonMenuItem m_PopupMenuItemVolumeControllerA;
    JRadioButtonMenuItem m_PopupMenuItemVolumeControllerB;
    JMenuItem m_PopupMenuItemVolumeGoToSource;
    JMenuItem m_PopupMenuItemVolumeGoToTarget;
    JMenuItem m_PopupMenuItemVolumeIncreaseCapacity;
    JMenuItem m_PopupMenuItemVolumeCreateMirrorVolume;
    JMenuItem m_PopupMenuItemVolumeCreateSnapshotVolume;
    JMenuItem m_PopupMenuItemVolumeInitialize;
    JMenuItem m_PopupMenuItemVolumeDelete;
    /**
     * Volume most recently passed to setEnabledVolumeMenuItems. It is set even when that call
     * returns early for an offline volume.
     */
    VolumeInfo m_VolumeInfo;
    JMenuItem m_PopupMenuItemSnapshotRecreate;
    /**
     * Refreshed from isVolumeInAReconfigurationOperation only when a volume copy may be created
     * from the volume. Otherwise it keeps the value from an earlier call.
     */
    boolean m_VolumeReconfigurationOperation = false;
    /**
     * True when the volume's permissions deny it as a copy source. Like the flag above, it is only
     * updated when copy creation is allowed.
     */
    boolean m_VolumeIsAnUnavailableSource = false;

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
}
