/*
 * Sets which menu items, popup menu items and one button of this window are enabled, selected,
 * visible or relabelled, according to what is selected: a repository volume, a snapshot volume or
 * the storage array itself. Each of the three private methods reads the shared m_StorageArrayInfo
 * and writes straight into the Swing item fields declared at the top of the class. Items whose
 * field name contains Popup are always null-checked, so those fields may be left unset. Most
 * non-popup fields are used without a check, so they must be built before any of these methods
 * runs. The snapshot method also keeps the selected snapshot and two derived flags in fields.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.configuration.ConfigurationView;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.volume.IncreaseCapacityDialog;
import zaltevo.v0841api00.symbol.VolumeGroupRef;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ChangeListener;

/**
 * The frame holds its menu items in package-private fields so the enabling methods can change
 * their state in place. Each method changes only the items it names, and any other item keeps the
 * state it already had.
 */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener, StorageArrayListener, LaunchPopupListener,
  PreferenceStoreProvider, ChangeListener, SamSourceProvider

{
 /**
  * Used only in setEnabledStorageArrayCreateVolumeMenuItem, where the volume copy list comes from
  * the facade's storage array info rather than from m_StorageArrayInfo.
  */
 public StorageArrayFacade m_StorageArrayFacade = null;


 /**
  * Must be non-null before any setEnabled method is called, because all three dereference it
  * without a check.
  */
 StorageArrayInfo m_StorageArrayInfo = null;


	javax.swing.JMenuItem m_MenuItemAssociatedComponents;
	javax.swing.JMenuItem m_MenuItemViewGotoSnapshotVolume;
	javax.swing.JMenuItem m_MenuItemViewGotoRepositoryVolume;
	javax.swing.JMenuItem m_MenuItemVGCreateVolume;
	NoFocusJMenu m_MenuVolume;
	javax.swing.JMenuItem m_MenuItemCreateVol;

	NoFocusJMenu m_MenuItemCopyVol;
	JMenuItem m_MenuItemCopyVolCreate;
	JMenuItem m_MenuItemCopyVolCopyManager;
	JMenuItem m_MenuItemViewGotoTargetVolume;
	JMenuItem m_PopupMenuItemSnapshotVolumeCopyCreateCopy;
	JMenuItem m_PopupMenuItemSAVolumeCopyManager;
	JMenuItem m_PopupMenuItemSnapshotVolumeCopyManager;

	NoFocusJMenu m_MenuVolumeChange;
	NoFocusJMenu m_MenuVolChangeOwnership;
	JRadioButtonMenuItem m_MenuVolItemSlotA;
	JRadioButtonMenuItem m_MenuVolItemSlotB;
	NoFocusJMenu m_MenuSegmentSize;
	JMenuItem m_MenuItemFormatVol, m_MenuItemDeleteVol, m_MenuItemRenameVol;
	NoFocusJMenu m_MenuVolumeSnapshot;
	JMenuItem m_MenuItemCreateSnapshot, m_MenuItemDisableSnapshot;

	JMenuItem m_MenuItemReCreateSnapshot, m_MenuItemPropertiesVol,m_MenuItemIncreaseCapVol;

	JMenuItem m_FreeCapacityPopupCreateVolume;
	JButton m_ButtonCreateVolume;

	NoFocusJMenu m_PopupMenuVolumeSegmentSize;

  NoFocusJMenu m_PopupMenuSnapshot;
  JMenuItem m_PopupMenuItemSnapshotViewComponents;
  JMenuItem m_PopupMenuItemSnapshotGoToTarget;
  JMenuItem m_PopupMenuItemSnapshotGotoRepositoryVol;
  JMenuItem m_PopupMenuItemSnapshotDelete;
  JMenuItem m_PopupMenuItemSnapshotRename;
  JMenuItem m_PopupMenuItemSnapshotDisable;
  JMenuItem m_PopupMenuItemSnapshotRecreate;
  JMenuItem m_PopupMenuItemSnapshotProperties;

  /**
   * Replaced on every call to setEnabledSnapshotMenuItems with the snapshot just passed in.
   */
  SnapshotVolumeInfo m_SnapshotInfo;

  NoFocusJMenu m_PopupMenuRepository;
  JMenuItem m_PopupMenuItemRepositoryComponents;
	JMenuItem m_PopupMenuItemRepositoryIncreaseCapacity;

    /**
     * Replaced on every call to setEnabledRepositoryMenuItems, and read in place of the parameter
     * for the rest of that call.
     */
    private VolumeInfo m_RepositoryVol;
	/**
	 * Written only when the snapshot can be copied, so otherwise it keeps the value from an
	 * earlier call.
	 */
	boolean m_VolumeReconfigurationOperation = false;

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
}
