/*
 * Keeps the frame's menu items, popup items and Create Volume button enabled, disabled, selected
 * and labelled to match the storage array in m_StorageArrayInfo and the current selection. Each
 * private method reads m_StorageArrayInfo, so it must be set before any of them runs. The volume
 * group method also records its group in m_VolumeGroup, and the volume method records its volume
 * in m_GhostVol and reads m_CurrentSelection. Popup items are null-checked everywhere, because the
 * code allows them to be absent while the main menu items are always dereferenced directly.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.symbol.VolumeRef;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ChangeListener;

/**
 * Besides being the main window, the frame registers as the listener for selection, storage array,
 * popup launch and change events, and provides the preference store and source; the code shown
 * here covers only menu state.
 */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener,
        StorageArrayListener, LaunchPopupListener, PreferenceStoreProvider, ChangeListener,
        SamSourceProvider
{
	// storage array info
    StorageArrayInfo m_StorageArrayInfo = null;
    /**
     * Last selection received; setEnabledVolumeMenuItems dereferences it without a null check, so
     * a selection must arrive before volume menus are refreshed.
     */
    SelectionEvent m_CurrentSelection = null;

    // menu items
    JMenuItem m_MenuItemSARemoteMirrorActivate;
    JMenuItem m_MenuItemSARemoteMirrorDeactivate;
	JMenuItem m_MenuItemAssociatedComponents;

    /**
     * Parent menu that setAllMenuItems resets as a whole before the volume group rules disable
     * single entries.
     */
    NoFocusJMenu m_MenuVolumeGroup;
    JMenuItem m_MenuItemVGCreateVolume;
    NoFocusJMenu m_MenuChangeOwnership;
    JRadioButtonMenuItem m_MenuItemSlotA;
    JRadioButtonMenuItem m_MenuItemSlotB;
    NoFocusJMenu m_MenuChangeRaidLevel;
    JRadioButtonMenuItem m_MenuItemRaid0;
    JRadioButtonMenuItem m_MenuItemRaid1;
    JRadioButtonMenuItem m_MenuItemRaid3;
    JRadioButtonMenuItem m_MenuItemRaid5;
    JMenuItem m_MenuItemAddFreeCap;
    JMenuItem m_MenuItemDefragment;
    JMenuItem m_MenuItemOnlineVG;
    JMenuItem m_MenuItemOfflineVG;
    JMenuItem m_MenuItemInitVG;
    JMenuItem m_MenuItemReviveVG;
    JMenuItem m_MenuItemRedundancyVG;
    JMenuItem m_MenuItemDeleteVG;

    /**
     * Parent menu that setAllMenuItems clears before the volume rules re-enable what applies.
     */
    NoFocusJMenu m_MenuVolume;
    JMenuItem m_MenuItemCreateVol;
    JMenuItem m_MenuItemCopyVolCreate;
    JMenuItem m_MenuItemDeleteVol;

    // buttons
    JButton m_ButtonCreateVolume;

	// popup menu items
    NoFocusJMenu m_PopupMenuVolume;
	JMenuItem m_PopupMenuItemVolumeViewComponents;
	JMenuItem m_PopupMenuItemVolumeGoToSource;
	JMenuItem m_PopupMenuItemVolumeGoToTarget;
    JMenuItem m_PopupMenuItemVolumeDelete;
	/**
	 * Volume most recently passed to setEnabledVolumeMenuItems.
	 */
	private GhostVolumeInfo m_GhostVol;
	/**
	 * Group most recently passed to setEnabledVolumeGroupMenuItems; the RAID switch there reads
	 * this field, so it is assigned before the switch runs.
	 */
	private VolumeGroupInfo m_VolumeGroup;

	// remote mirroring menu items
    JMenuItem m_PopupMenuItemSARemoteMirroringActivate;
    JMenuItem m_PopupMenuItemSARemoteMirroringDeactivate;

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
}
