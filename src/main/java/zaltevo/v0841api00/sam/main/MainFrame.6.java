/*
 * Builds the right-click popup menus the main window shows for a selected drive, a local or remote
 * mirror volume, or a mirror repository. Each builder creates items through createMenuItem or
 * createRadioMenuItem, so every action goes to the one shared m_MenuAndToolBarListener. Each
 * builder stores the new items in fields so that other code can find them. The drive and local
 * mirror builders reuse their menu object, clear it and refill it with new items on every call.
 * The repository builder builds its menu once and then returns the cached instance.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import java.awt.Image;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.ChangeListener;

/*
 * This file is an excerpt of a larger class. It holds the popup menu fields and the
 * builders that create the drive, local mirror, remote mirror and mirror repository
 * popup menus, plus small menu and menu item factory helpers.
 *
 * Members used here but declared in other parts of the class:
 *   private void updatePopupVolumeSegmentSizeMenuItems()
 *   class RemoveSubmenus implements PopupMenuListener
 */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener, StorageArrayListener, LaunchPopupListener, PreferenceStoreProvider, ChangeListener, SamSourceProvider {

	/**
	 * Every menu item made here registers the value this field holds at creation time. It must
	 * therefore be set before any builder runs, or the clicks will not reach it.
	 */
	MenuAndToolBarListener m_MenuAndToolBarListener;

	// Listener that closes submenus still open in a popup menu
	RemoveSubmenus m_RemoveSubmenuListener = new RemoveSubmenus();

	/**
	 * When true, createImage returns null instead of an off-screen image.
	 */
	private boolean m_NoRepaint = false;

	// Popup menu -- volume settings shared with the local mirror popup
	NoFocusJMenu m_PopupMenuVolumeSegmentSize;
	/**
	 * The local mirror builder reassigns these volume item fields each time it runs. Afterwards
	 * they refer to the items in its newest popup, not to any earlier menu.
	 */
	JMenuItem m_PopupMenuItemVolumeModificationPriority;
	JMenuItem m_PopupMenuItemVolumeCacheSettings;
	JMenuItem m_PopupMenuItemVolumeMediaScanSettings;
	NoFocusJMenu m_PopupMenuVolumeControllerOwnership;
	JRadioButtonMenuItem m_PopupMenuItemVolumeControllerA;
	JRadioButtonMenuItem m_PopupMenuItemVolumeControllerB;
	ButtonGroup m_VolumeControllerGroup;
	JMenuItem m_PopupMenuItemVolumeIncreaseCapacity;
	JMenuItem m_PopupMenuItemVolumeCreateSnapshotVolume;
	JMenuItem m_PopupMenuItemVolumeDelete;
	JMenuItem m_PopupMenuItemVolumeRename;

	// Popup menu -- local mirror volume selected
	NoFocusJMenu m_PopupMenuMirrorVolume;
	/**
	 * Holds the Change submenu that sits inside m_PopupMenuMirrorVolume. The volume settings
	 * items, the mode switch and the sync priority item are nested in it.
	 */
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

	// Popup menu -- remote mirror volume selected
	JMenuItem m_PopupMenuItemRemoteMirrorVolumeProperties;
	/**
	 * Local and remote builders keep their view components items in separate fields, although both
	 * menus are stored in m_PopupMenuMirrorVolume.
	 */
	JMenuItem m_PopupMenuItemLocalMirrorVolumeViewComponents;
	JMenuItem m_PopupMenuItemRemoteMirrorVolumeViewComponents;


	/**
	 * Built once and then cached. createMirrorRepositoryPopupMenu returns this same instance from
	 * the second call onward.
	 */
	NoFocusJMenu m_PopupMenuMirrorRepository;
	JMenuItem m_PopupMenuItemMirrorRepositoryProperties;

	// Popup menu -- drive selected
	NoFocusJMenu m_PopupMenuDrive;
	/**
	 * These drive fields are reassigned with new items each time createDrivePopupMenu runs.
	 */
	JMenuItem m_PopupMenuItemDriveComponents;
	JMenuItem m_PopupMenuItemDriveCreateVol;
	NoFocusJMenu m_PopupMenuDriveLocate;
	JMenuItem m_PopupMenuItemLocateDrive;
	JMenuItem m_PopupMenuItemLocateDriveTray;
	NoFocusJMenu m_PopupMenuDriveHotSpare;
	JMenuItem m_PopupMenuItemDriveHotSpareAssign;
	JMenuItem m_PopupMenuItemDriveHotSpareUnassign;
	JMenuItem m_PopupMenuItemDriveFail;
	JMenuItem m_PopupMenuItemDriveRevive;
	JMenuItem m_PopupMenuItemDriveReconstruct;
	JMenuItem m_PopupMenuItemDriveInitialize;
	JMenuItem m_PopupMenuItemDriveProperties;
	

	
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

}
