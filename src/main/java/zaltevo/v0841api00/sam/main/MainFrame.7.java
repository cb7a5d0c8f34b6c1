/*
 * Builds the main window's context menus for a storage array: a repository popup and a root menu
 * whose contents follow the current array's state. Each create method keeps one menu object across
 * calls, creating it on the first call and clearing it with removeAll on later ones before filling
 * it again, so the returned menu is always the same object while its items are new. Items and
 * submenus come from createMenuItem and createMenu, with labels looked up by key through
 * Resource.getString. The root menu reads m_StorageArrayInfo, m_MappingView,
 * m_NumberOfDriveChannels and m_MenuAndToolBarListener, so these must be set before it is built.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.mapping.MappingView;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.ChangeListener;

/**
 *	class MainFrame:
 *		This class represents the main window.
 * 
 */

public class MainFrame extends JFrame
		implements	ManagementAppV2,
				SelectionListener,
				StorageArrayListener,
				LaunchPopupListener,
				PreferenceStoreProvider,
				ChangeListener,
				SamSourceProvider
{
	/**
	 * Starts as null, but createRootMenu calls methods on it without a check, so it must be
	 * assigned before the root menu is built or that call throws a NullPointerException.
	 */
	StorageArrayInfo    m_StorageArrayInfo    = null;

	/**
	 * Attached as the action listener of every drive channel item that createRootMenu creates.
	 */
	MenuAndToolBarListener     m_MenuAndToolBarListener;

	/**
	 * Read by createRootMenu through canCreatePartitions to set the partition item's enabled
	 * state, so it must be non-null before that method runs.
	 */
	public MappingView m_MappingView;

	/**
	 * One instance is shared and registered as a popup menu listener on the repository menu's
	 * popup in createRepositoryPopupMenu.
	 */
	RemoveSubmenus m_RemoveSubmenuListener = new RemoveSubmenus();

	///////////////////////////////////////////////////////////////////////////
	//  Storage Array Repository
	NoFocusJMenu 		m_PopupMenuRepository;
	JMenuItem  		m_PopupMenuItemRepositoryComponents;
	JMenuItem 		m_PopupMenuItemRepositoryGotoSnapshotVol;
	/**
	 * Submenu of the repository popup that holds the modification priority, cache settings and
	 * media scan items.
	 */
	NoFocusJMenu		m_PopupMenuRepositoryChange;
 	JMenuItem  		m_PopupMenuItemRepositoryModificationPriority;
	JMenuItem  		m_PopupMenuItemRepositoryCacheSettings;
	JMenuItem  		m_PopupMenuItemRepositoryMediaScanSettings;
	JMenuItem  		m_PopupMenuItemRepositoryIncreaseCapacity;
	JMenuItem 		m_PopupMenuItemRepositoryRename;
	JMenuItem  		m_PopupMenuItemRepositoryProperties;

	///////////////////////////////////////////////////////////////////////////
	//  ROOT NODE POPUP MENU ITEMS

	NoFocusJMenu       m_RootMenu;
	JMenuItem          m_RootCreateClusterPopupItem;
	JMenuItem          m_RootCreateHostPopupItem;
	JMenuItem          m_RootSANStoragePartitionPopupItem;
	JMenuItem          m_RootShowHostPortInfoPopupItem;
	JMenuItem          m_MenuItemSAViewProfile;
	/**
	 * Locate submenu: the storage array locate item, then the drive channels submenu, then the
	 * stop item.
	 */
	NoFocusJMenu       m_MappingMenuSALocate;
	JMenuItem          m_MappingMenuItemSALocate;
	/**
	 * Holds one DriveChannelIdMenuItem per channel, numbered from 1 to m_NumberOfDriveChannels.
	 */
	NoFocusJMenu       m_MappingMenuDriveChannels;
	JMenuItem          m_MappingMenuItemLocateStop;

	NoFocusJMenu       m_MenuSAConfigure;
	JMenuItem          m_MenuItemSAConfigureAuto;
	JMenuItem          m_MenuItemSAConfigureSave;
	JMenuItem          m_MenuItemSAConfigureReset;

	NoFocusJMenu       m_MenuSAFeature;
	JMenuItem          m_MenuItemSAFeatureEnable;
	JMenuItem          m_MenuItemSAFeatureDisable;
	JMenuItem          m_MenuItemSAFeatureList;

	JMenuItem          m_MenuItemSARecoveryGuru;
	JMenuItem          m_MenuItemSAPerfMon;

	NoFocusJMenu       m_MenuSADownload;
	JMenuItem          m_MenuItemSADownloadFirmware;
	JMenuItem          m_MenuItemSADownloadNVSram;

	NoFocusJMenu       m_MenuSAChange;
	JMenuItem          m_MenuItemSAChangePassword;
	JMenuItem          m_MenuItemSAChangeHostType;
	JMenuItem          m_MenuItemSAChangeTrayOrder;
	JMenuItem          m_MenuItemSAChangeCacheSettings;
	JMenuItem          m_MenuItemSAChangeMediaScanSettings;
	JMenuItem          m_MenuItemSAChangeFailoverAlertDelay;

	JMenuItem          m_MenuItemSASetClock;
	JMenuItem          m_MenuItemSARedistVolumes;
	JMenuItem          m_MenuItemSARLSData;
	JMenuItem          m_MenuItemSARename;
	JMenuItem          m_MenuItemSAExit;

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
	JMenuItem          m_PopupMenuItemSARemoteMirroringDeactivate;

	/**
	 * Upper bound of the drive channel loop in createRootMenu; zero or a negative value leaves the
	 * drive channels submenu empty.
	 */
	int                m_NumberOfDriveChannels;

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
}
