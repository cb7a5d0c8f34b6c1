/*
 * Keeps the main window's menus, popup menus and create-volume button in step with the object the
 * user has selected in the storage array view. Each setEnabled...MenuItems method takes the
 * selected object and may store it in a field for later actions. It then either enables a whole
 * menu with setAllMenuItems and narrows items one by one, or disables everything and re-enables a
 * few. Main-menu items are used directly and must already be assigned, while popup items are
 * null-checked before every use. The drive and mirror checks also query m_StorageArrayInfo, so it
 * must be set before these methods run.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.symbol.VolumeGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;

/**
 * Main window of the application.
 */

public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener,
                                                 StorageArrayListener, LaunchPopupListener,
                                                 PreferenceStoreProvider, ChangeListener,
                                                 SamSourceProvider {

    /**
     * StorageArrayInfo object selected by the user
     */
    StorageArrayInfo m_StorageArrayInfo = null;

    // Storage Array menu items
    JMenuItem m_MenuItemAssociatedComponents;
    /**
     * Go-to navigation items: a mirror repository selection disables both, while a ghost volume
     * selection enables only the snapshot one.
     */
    JMenuItem m_MenuItemViewGotoSnapshotVolume;
    JMenuItem m_MenuItemViewGotoRepositoryVolume;

    // Volume Group menu items
    JMenuItem m_MenuItemVGCreateVolume;

    // Volume menu items
    NoFocusJMenu m_MenuVolume;
    /**
     * The repository and remote mirror handlers disable these in bulk through m_MenuVolume, while
     * the local mirror handler sets Create Snapshot, ownership, m_MenuItemFormatVol and
     * m_MenuItemRMCreate one by one.
     */
    JMenuItem m_MenuItemCreateVol;
    JMenuItem m_MenuItemRMCreate;
    NoFocusJMenu m_MenuVolChangeOwnership;
    JMenuItem m_MenuItemFormatVol;
    JMenuItem m_MenuItemCreateSnapshot;
    JMenuItem m_MenuItemPropertiesVol;

    // Drive menu items
    NoFocusJMenu m_MenuDrive;
    /**
     * Each call enables all drive items, then the loop narrows them per selected drive. The loop
     * can set Set Spare and Unset Spare back to true, so with several drives those two end in the
     * state left by the last drive that touches them.
     */
    JMenuItem m_MenuItemLocateDrive;
    JMenuItem m_MenuItemSetSpareDrive;
    JMenuItem m_MenuItemUnsetSpareDrive;
    JMenuItem m_MenuItemFailDrive;
    JMenuItem m_MenuItemReviveDrive;
    JMenuItem m_MenuItemReconstructDrive;
    JMenuItem m_MenuItemInitializeDrive;
    JMenuItem m_MenuItemPropertiesDrive;

    /**
     * Enabled and disabled together with m_MenuItemCreateVol according to whether the current
     * drive is available.
     */
    JButton m_ButtonCreateVolume;

    // PopUp Menu Variables
    // PopUp Menu for Volume Group and Volume objects in Object tree
    NoFocusJMenu m_PopupMenuVolume;
    /**
     * Popup fields may be null, so every use below checks for null before calling setEnabled or
     * setVisible.
     */
    NoFocusJMenu m_PopupMenuVolumeControllerOwnership;
    JMenuItem m_PopupMenuItemVolumeCreateMirrorVolume;
    JMenuItem m_PopupMenuItemVolumeCreateSnapshotVolume;
    JMenuItem m_PopupMenuItemVolumeInitialize;
    JMenuItem m_PopupMenuItemMirrorGoToSource;
    JMenuItem m_PopupMenuItemMirrorGoToTarget;
    JMenuItem m_PopupMenuItemMirrorCreateCopy;
    JMenuItem m_PopupMenuItemMirrorCopyManager;
    JMenuItem m_PopupMenuItemRemoteMirrorVolumeViewComponents;

    // PopUp Menu items to be used by the Snapshot volume node
    JMenuItem m_PopupMenuItemSnapshotGotoRepositoryVol;

    // PopUp Menu for Repository
    NoFocusJMenu m_PopupMenuRepository;
    JMenuItem m_PopupMenuItemRepositoryComponents;
    JMenuItem m_PopupMenuItemRepositoryGotoSnapshotVol;

    /**
     * The repository volume last selected.
     */
    private VolumeInfo m_RepositoryVol;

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

    // PopUp Menu for Drive
    NoFocusJMenu m_PopupMenuDrive;
    JMenuItem m_PopupMenuItemDriveComponents;
    JMenuItem m_PopupMenuItemDriveCreateVol;
    JMenuItem m_PopupMenuItemLocateDrive;
    JMenuItem m_PopupMenuItemDriveHotSpareAssign;
    JMenuItem m_PopupMenuItemDriveHotSpareUnassign;
    JMenuItem m_PopupMenuItemDriveFail;
    JMenuItem m_PopupMenuItemDriveRevive;
    JMenuItem m_PopupMenuItemDriveReconstruct;
    JMenuItem m_PopupMenuItemDriveInitialize;
    JMenuItem m_PopupMenuItemDriveProperties;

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
}
