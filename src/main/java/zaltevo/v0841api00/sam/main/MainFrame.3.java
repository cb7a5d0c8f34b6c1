/*
 * Builds the main window of a storage-array management client in a single constructor pass. It
 * reads the array's info once from the facade and uses it for the title and the drive-channel
 * menu. It then loads the help set, builds the menu bar, toolbar and the two-tab centre
 * (configuration view and mapping view), adds a status strip of labels and two free-standing popup
 * menus, and appends the Help menu last. The frame registers itself as the selection, popup-launch
 * and tab-change listener of these parts, so their events come back to this object. Order matters:
 * the facade before the title and channel count, the help broker before any help IDs are bound,
 * each label before configureStatusPanel, and setupToolsBroker before Help is appended.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.configuration.ConfigViewExecutor;
import zaltevo.v0841api00.sam.configuration.ConfigurationView;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.mapping.MappingExecutor;
import zaltevo.v0841api00.sam.mapping.MappingView;
import zaltevo.v0841api00.sam.util.IconFrameHelpBroker;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;

/**
 * The frame plays several listener and provider roles at once, and it passes itself as `this` to
 * SymWindow, MessageBox, DriveChannelIdMenuItem, TwoStateAnimatedButton, ConfigurationView and
 * MappingView, so those objects can call back into it.
 */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener,
    StorageArrayListener, LaunchPopupListener, PreferenceStoreProvider, ChangeListener,
    SamSourceProvider
{
	/**
	 * Top-level and nested menus are NoFocusJMenu instances. Of the top-level menus, only Storage
	 * Array, Volume Group, Volume, Controller and Drive get m_RemoveSubmenuListener on their
	 * popups; View and Mappings do not.
	 */
	NoFocusJMenu m_MenuStorageArray, m_MenuView, m_MenuViewGoto, m_MenuMappings;

	NoFocusJMenu m_MenuFeature;

	/**
	 * These premium-feature items sit inside m_MenuFeature. That submenu is attached to Storage
	 * Array before these items are created, so its place in the parent menu does not depend on
	 * them.
	 */
	JMenuItem	  m_MenuItemFeatureDisable, m_MenuItemFeatureEnable, m_MenuItemFeatureList;

	NoFocusJMenu m_MenuChangeOwnership;


	/**
	 * Controller-ownership choices in the Volume Group › Change menu. The Volume menu has its own
	 * pair in a separate ButtonGroup, so a choice in one menu never deselects the other.
	 */
	JRadioButtonMenuItem m_MenuItemSlotA, m_MenuItemSlotB;

	/**
	 * Makes Slot A and Slot B mutually exclusive: selecting one deselects the other.
	 */
	ButtonGroup m_ControllerSlot;

	/**
	 * Go To targets. These two, like the source and target items, are disabled in the constructor,
	 * and nothing in it enables them again.
	 */
	JMenuItem m_MenuItemViewGotoSnapshotVolume, m_MenuItemViewGotoRepositoryVolume;


	/**
	 * Auto configuration, save and clear go into the Configure submenu, each in its own separator
	 * group. Set Clock sits directly in the Storage Array menu.
	 */
	JMenuItem	  m_MenuItemAutoConfig, m_MenuItemSaveConfiguration, m_MenuItemClearConfig, m_MenuItemSetClock;

	JMenuItem	  m_MenuItemSALocate;

	/**
	 * Sits in the centre of the content pane. The tab pane fills its centre and, by the end of
	 * construction, the status strip fills its south edge.
	 */
	JPanel m_MiddlePanel;
	/**
	 * Built by the field initialiser, so it already exists when the constructor body sets its
	 * font, adds the change listener and adds tabs.
	 */
	JTabbedPane m_TabPane = new JTabbedPane();
	/**
	 * Set from the constructor argument before anything else reads it. Both views receive it, and
	 * a null argument makes construction fail at the first getStorageArrayInfo call.
	 */
	public StorageArrayFacade m_StorageArrayFacade = null;
	/**
	 * Fetched once in the constructor. Its first controller's drive-interface count fixes how many
	 * drive-channel items the constructor builds.
	 */
	StorageArrayInfo m_StorageArrayInfo = null;
	/**
	 * Groups the four RAID-level radio items so at most one is selected at a time.
	 */
	ButtonGroup m_RaidLevelGroup;
	/**
	 * Groups the quiesce and unquiesce items so only one controller state can be selected.
	 */
	ButtonGroup m_ControllerDataTransModeGroup;
	/**
	 * Stays null when loading the help set throws HelpSetException. Each help hookup in the
	 * constructor checks for null first, but MappingView receives the value as it stands.
	 */
	IconFrameHelpBroker m_MainHelpBroker = null;
	/**
	 * One shared instance, created before any menu is filled. In the constructor it is attached
	 * explicitly only to the drive-channel items.
	 */
	MenuAndToolBarListener m_MenuAndToolBarListener;
	/**
	 * The first tab. Its executor is read right after the view is constructed.
	 */
	ConfigurationView m_ConfigurationView;
	ConfigViewExecutor m_ConfigExecutor;
	/**
	 * The second tab. It is public and assigned only after the first tab has been added.
	 */
	public MappingView m_MappingView;
	MappingExecutor m_MappingExecutor;
	/**
	 * Menus show left to right in the order they are added: Storage Array, View, Mappings, Volume
	 * Group, Volume, Controller, Drive, the diagnostics menu, then Help, which is appended last
	 * with a logo-width strut after it.
	 */
	JMenuBar m_JMenuBar;
	NoFocusJMenu m_MenuSALocate;
	NoFocusJMenu m_MenuDriveChannels;
	JMenuItem m_MenuItemLocateStop;
	NoFocusJMenu m_MenuConfigure;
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
	JMenuItem m_MenuItemCacheSettings;
	JMenuItem m_MenuItemMediaScan;
	JMenuItem m_MenuItemFailoverAlertDelay;
	JMenuItem m_MenuChangePassword;
	JMenuItem m_MenuChangeHostType;
	JMenuItem m_MenuItemTrayOrder;
	JMenuItem m_MenuItemRenameSA;
	JMenuItem m_MenuItemExit;
	JMenuItem m_MenuItemLogicalPhysical;
	JMenuItem m_MenuItemViewMappings;
	JMenuItem m_MenuItemAssociatedComponents;
	JMenuItem m_MenuItemFind;
	JMenuItem m_MenuItemFindNext;
	JMenuItem m_MenuItemViewLog;
	JMenuItem m_MenuItemProfile;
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
	NoFocusJMenu m_MenuChangeRaidLevel;
	JRadioButtonMenuItem m_MenuItemRaid0;
	JRadioButtonMenuItem m_MenuItemRaid1;
	JRadioButtonMenuItem m_MenuItemRaid3;
	JRadioButtonMenuItem m_MenuItemRaid5;
	JMenuItem m_MenuItemAddFreeCap;
	JMenuItem m_MenuItemDefragment;
	NoFocusJMenu m_MenuVolumeGroupPlace;

	/**
	 * Builds the whole window and leaves it hidden; nothing here calls setVisible(true). The
	 * facade must be non-null, and its array info must list at least one controller, because the
	 * drive-channel count is read from index 0 before any component exists.
	 */
	public MainFrame( StorageArrayFacade storageArrayFacade )
	{
		// The window listener is created now but registered only after the disposed and no-repaint
		// flags are set below.
		SymWindow aSymWindow = new SymWindow( this );
		javax.swing.JLabel aTempJLabel = null;

		// A local panel despite the field-style name. It becomes the status strip and ends up
		// inside m_MiddlePanel.
		JPanel m_StatusPanel = new JPanel();
		JPanel m_MappingsStatusPanel = new JPanel();

                m_StorageArrayFacade = storageArrayFacade;
		// A single read of the array info. The rest of the constructor works from this object
		// instead of querying the facade again.
		m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
		// Only the first controller is consulted. If it reports 4 drive interfaces, the Drive
		// Channels submenu gets 4 items. An empty controller array throws
		// ArrayIndexOutOfBoundsException and aborts construction.
		m_NumberOfDriveChannels = m_StorageArrayInfo.getControllerInfos()[0].getDriveInterfaces().length;
		// The content pane uses BorderLayout, with the toolbar at NORTH and m_MiddlePanel at
		// CENTER.
		getContentPane().setLayout( new BorderLayout() );
		// Keeps the frame hidden while it is assembled. Showing it is left to the caller.
		setVisible( false );
		// Initial window size is 620 by 400 pixels.
		setSize( 620, 400 );
		// Runs after m_StorageArrayInfo is assigned, so title code that reads array data finds it
		// set.
		updateTitle();

		// Both flags are set to false before the window listener is registered.
		m_MainFrameDisposed = false;
		m_NoRepaint = false;

		addWindowListener( aSymWindow );

		// Load help set
		try
		{
		    // Uses the class loader that loaded MainFrame, so the help-set resource is looked up
		    // on the same class path as this code.
		    ClassLoader loader = MainFrame.class.getClassLoader();
		    // Resolves the help-set base name to a resource URL through that loader.
		    URL url = HelpSet.findHelpSet( loader, "zaltevo/v0841api00/sam/help/sam" );
		    // The local variable is named HelpSet, so within this block the identifier HelpSet
		    // means this instance, not the class. The setKeyData, implRegistry and
		    // createHelpBroker references that follow go through it.
		    HelpSet HelpSet = new HelpSet( loader, url );

			// Register help broker that is aware in which frame stuff is happening.
			HelpSet.setKeyData( HelpSet.implRegistry, "helpBroker/class", "zaltevo.v0841api00.sam.util.IconFrameHelpBroker" );
			// The helpBroker/class key set just above tells createHelpBroker which class to
			// instantiate, and this cast depends on that registration.
			m_MainHelpBroker = (IconFrameHelpBroker)HelpSet.createHelpBroker();
			// Builds the broker's presentation now instead of at the first help request.
			m_MainHelpBroker.initPresentation();
		}
		catch ( HelpSetException e )         // from new HelpSet
		{
			// Only HelpSetException is handled. The broker stays null, a message is logged and
			// shown, and construction continues without help wiring.
			Trace.println ( 79, "MainFrame - caught HelpSetException getting help set" );
			// The dialog gets this frame as its owner while the frame is still hidden. The numeric
			// arguments are passed unchanged.
			MessageBox mb = new MessageBox ( this,
											 Resource.getString("MB_HELPSET_EXCEPTION_TITLE"),
											 Resource.getString("MB_HELPSET_EXCEPTION_TEXT"),
											 2,
											 4,
											 10,
											 true );
			mb.setVisible (true);
		}

		// Associate help ID with frame that displays help
		if ( m_MainHelpBroker != null )
		{
			// Done only with a live broker. enableHelpKey on the root pane binds the help key to
			// the "mainscreen" ID for the whole frame, and the null help set means the broker's
			// own.
			DefaultHelpBroker helpBroker =(DefaultHelpBroker)m_MainHelpBroker;
			helpBroker.enableHelpKey( getRootPane(), "mainscreen", null );
		}

		// Must exist before the drive-channel loop below attaches it to each item.
		m_MenuAndToolBarListener = new MenuAndToolBarListener();

		// The menu bar is filled here, but it is installed with setJMenuBar only after all menus
		// except Help are built.
		m_JMenuBar = new JMenuBar();
		// The two-argument createMenu form, which takes the mnemonic, is used for top-level menus.
		// Nested menus use the one-argument form and call setMnemonic afterwards.
		m_MenuStorageArray = createMenu( Resource.getString( "MENU_STORAGE_ARRAY" ),
										 Resource.getChar( "MENU_STORAGE_ARRAY_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuStorageArray );
		// The first of five top-level menus whose popup gets m_RemoveSubmenuListener.
		m_MenuStorageArray.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		// The Locate submenu holds, in order, the storage-array item, the Drive Channels submenu
		// and the stop item.
		m_MenuSALocate = createMenu( Resource.getString( "LOCATE" ) );
		m_MenuSALocate.setMnemonic( Resource.getChar( "LOCATE_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuSALocate );
		m_MenuItemSALocate = createMenuItem( Resource.getString( "MENU_ITEM_STORAGE_ARRAY" ) );
		m_MenuItemSALocate.setMnemonic( Resource.getChar( "MENU_ITEM_STORAGE_ARRAY_MNEMONIC" ) );
		m_MenuSALocate.add( m_MenuItemSALocate );

		// Holds one item per drive channel, generated by the loop below from
		// m_NumberOfDriveChannels.
		m_MenuDriveChannels = createMenu( Resource.getString( "MENU_DRIVE_CHANNELS" ) );
		m_MenuDriveChannels.setMnemonic( Resource.getChar( "MENU_DRIVE_CHANNELS_MNEMONIC" ) );
		m_MenuSALocate.add( m_MenuDriveChannels );
		// Channels are numbered from 1 through the count, and each item gets its 1-based number. A
		// count of 0 leaves the submenu empty.
		for ( int i=1 ; i <= m_NumberOfDriveChannels ; i++ )
		{
			DriveChannelIdMenuItem temp = new DriveChannelIdMenuItem( this, i );
			temp.addActionListener( m_MenuAndToolBarListener );
			// Mnemonics are set only when every number is a single digit. With 4 channels the
			// items get '1' to '4'. With 12, the items "10", "11" and "12" would all start with
			// '1' and clash with item 1, so no item gets one.
			if ( m_NumberOfDriveChannels < 10 )
			{
				// Takes the first character of the decimal number, which under the guard above is
				// the whole number.
				temp.setMnemonic( Integer.toString( i ).charAt( 0 ) );
			}
			m_MenuDriveChannels.add( temp );
		}
		// The stop item is added after the Drive Channels submenu, so it is the last entry in
		// Locate.
		m_MenuItemLocateStop = createMenuItem( Resource.getString( "MENU_ITEM_STOP_LOCATE" ) );
		m_MenuItemLocateStop.setMnemonic( Resource.getChar( "MENU_ITEM_STOP_LOCATE_MNEMONIC" ) );
		m_MenuSALocate.add( m_MenuItemLocateStop );

		// A new JSeparator is made for every gap, because a Swing component can have only one
		// parent and cannot be reused across positions.
		m_MenuStorageArray.add( new JSeparator() );
		m_MenuConfigure = createMenu( Resource.getString( "MENU_CONFIGURE" ) );
		m_MenuConfigure.setMnemonic( Resource.getChar( "MENU_CONFIGURE_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuConfigure );
		// The Configure submenu holds auto configuration, save and clear, with a separator between
		// each.
		m_MenuItemAutoConfig = createMenuItem( Resource.getString( "MENU_ITEM_AUTO_CONFIG" ) );
		m_MenuItemAutoConfig.setMnemonic( Resource.getChar( "MENU_ITEM_AUTO_CONFIG_MNEMONIC" ) );
		m_MenuConfigure.add( m_MenuItemAutoConfig );
		m_MenuConfigure.add( new JSeparator() );
		m_MenuItemSaveConfiguration = createMenuItem( Resource.getString( "MENU_ITEM_SAVE_CONFIG" ) );
		m_MenuItemSaveConfiguration.setMnemonic( Resource.getChar( "MENU_ITEM_SAVE_CONFIG_MNEMONIC" ) );
		m_MenuConfigure.add( m_MenuItemSaveConfiguration );
		m_MenuConfigure.add( new JSeparator() );
		m_MenuItemClearConfig = createMenuItem( Resource.getString( "MENU_ITEM_CLEAR_CONFIG" ) );
		m_MenuItemClearConfig.setMnemonic( Resource.getChar( "MENU_ITEM_CLEAR_CONFIG_MNEMONIC" ) );
		m_MenuConfigure.add( m_MenuItemClearConfig );

		//add remote-mirroring
		m_MenuStorageArray.add ( new JSeparator() );
		// Attached to Storage Array while still empty. Its enable, disable and list items are
		// created and added after the Remote Mirroring submenu.
		m_MenuFeature = createMenu( Resource.getString( "MENU_PREMIUM_FEATURES" ) );
		m_MenuFeature.setMnemonic( Resource.getChar( "MENU_PREMIUM_FEATURES_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuFeature );

		// The array-level remote-mirroring submenu, with activate and deactivate items. The Volume
		// menu builds a separate submenu under the same label key.
		m_MenuSARemoteMirroring = createMenu( Resource.getString( "MENU_REMOTE_MIRRORING" ) );
		m_MenuSARemoteMirroring.setMnemonic( Resource.getChar( "MENU_REMOTE_MIRRORING_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuSARemoteMirroring );
		m_MenuItemSARemoteMirrorActivate = createMenuItem( Resource.getString( "MENU_ITEM_REMOTE_MIRRORING_ACTIVATE" ) );
		m_MenuItemSARemoteMirrorActivate.setMnemonic( Resource.getChar( "MENU_ITEM_REMOTE_MIRRORING_ACTIVATE_MNEMONIC" ) );
		m_MenuSARemoteMirroring.add( m_MenuItemSARemoteMirrorActivate );
		m_MenuItemSARemoteMirrorDeactivate = createMenuItem( Resource.getString( "MENU_ITEM_REMOTE_MIRRORING_DEACTIVATE" ) );
		m_MenuItemSARemoteMirrorDeactivate.setMnemonic( Resource.getChar( "MENU_ITEM_REMOTE_MIRRORING_DEACTIVATE_MNEMONIC" ) );
		m_MenuSARemoteMirroring.add( m_MenuItemSARemoteMirrorDeactivate );
		// This separator follows Remote Mirroring. The premium items created next go into
		// m_MenuFeature, so the next Storage Array entry after it is Recover.
		m_MenuStorageArray.add ( new JSeparator() );


		// Filled in the order enable, disable, list.
		m_MenuItemFeatureEnable = createMenuItem( Resource.getString( "MENU_ITEM_PREMIUM_ENABLE" ));
		m_MenuItemFeatureEnable.setMnemonic( Resource.getChar( "MENU_ITEM_PREMIUM_ENABLE_MNEMONIC" ) );
		m_MenuFeature.add( m_MenuItemFeatureEnable );
		m_MenuItemFeatureDisable = createMenuItem( Resource.getString( "MENU_ITEM_PREMIUM_DISABLE" ));
		m_MenuItemFeatureDisable.setMnemonic( Resource.getChar( "MENU_ITEM_PREMIUM_DISABLE_MNEMONIC" ) );
		m_MenuFeature.add( m_MenuItemFeatureDisable );
		m_MenuItemFeatureList = createMenuItem( Resource.getString( "MENU_ITEM_PREMIUM_LIST" ));
		m_MenuItemFeatureList.setMnemonic( Resource.getChar( "MENU_ITEM_PREMIUM_LIST_MNEMONIC" ) );
		m_MenuFeature.add( m_MenuItemFeatureList );

		// Recover has its own separator group in Storage Array.
		m_MenuItemRecoverSA = createMenuItem( Resource.getString( "MENU_ITEM_RECOVER_SA" ) );
		m_MenuItemRecoverSA.setMnemonic( Resource.getChar( "MENU_ITEM_RECOVER_SA_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemRecoverSA );

		m_MenuStorageArray.add( new JSeparator() );
		// A distinct component from the toolbar's performance-monitor button, with its own enabled
		// state.
		m_MenuItemPerfMon = createMenuItem( Resource.getString( "MENU_ITEM_PERF_MON" ) );
		m_MenuItemPerfMon.setMnemonic( Resource.getChar( "MENU_ITEM_PERF_MON_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemPerfMon );
		m_MenuStorageArray.add( new JSeparator() );
		// The Download submenu receives the firmware and NVSRAM items created just below.
		m_MenuDownload = createMenu( Resource.getString( "MENU_DOWNLOAD" ) );
		m_MenuDownload.setMnemonic( Resource.getChar( "MENU_DOWNLOAD_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuDownload );
		m_MenuStorageArray.add( new JSeparator() );
		m_MenuItemDownloadFirmware = createMenuItem( Resource.getString( "MENU_ITEM_FIRMWARE" ) );
		m_MenuItemDownloadFirmware.setMnemonic( Resource.getChar( "MENU_ITEM_FIRMWARE_MNEMONIC" ) );
		m_MenuDownload.add( m_MenuItemDownloadFirmware );
		m_MenuItemDownloadNVSram = createMenuItem( Resource.getString( "MENU_ITEM_NVSRAM" ) );
		m_MenuItemDownloadNVSram.setMnemonic( Resource.getChar( "MENU_ITEM_NVSRAM_MNEMONIC" ) );
		m_MenuDownload.add( m_MenuItemDownloadNVSram );

		// The Change submenu holds password, host type, tray order, cache settings, media scan and
		// failover alert delay, in that order.
		m_MenuStorageArrayChange = createMenu( Resource.getString( "MENU_STORAGE_ARRAY_CHANGE" ) );
		m_MenuStorageArrayChange.setMnemonic( Resource.getChar( "MENU_STORAGE_ARRAY_CHANGE_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuStorageArrayChange );
		m_MenuChangePassword = createMenuItem( Resource.getString ( "MENU_ITEM_PASSWORD" ) );
		m_MenuChangePassword.setMnemonic( Resource.getChar( "MENU_ITEM_PASSWORD_MNEMONIC" ) );
		m_MenuStorageArrayChange.add( m_MenuChangePassword );
		m_MenuChangeHostType = createMenuItem ( Resource.getString ( "MENU_ITEM_STORAGE_ARRAY_HOST_TYPE" ) );
		m_MenuChangeHostType.setMnemonic( Resource.getChar( "MENU_ITEM_STORAGE_ARRAY_HOST_TYPE_MNEMONIC" ) );
		m_MenuStorageArrayChange.add( m_MenuChangeHostType );
		m_MenuItemTrayOrder = createMenuItem( Resource.getString( "MENU_ITEM_TRAY_ORDER" ) );
		m_MenuItemTrayOrder.setMnemonic( Resource.getChar( "MENU_ITEM_TRAY_ORDER_MNEMONIC" ) );
		m_MenuStorageArrayChange.add( m_MenuItemTrayOrder );
        // Uses the same label and mnemonic keys as the cache-settings item in Volume › Change, but
        // it is a separate component in a separate field. Check which field you are handling
        // before changing behaviour.
        m_MenuItemCacheSettings = createMenuItem( Resource.getString( "MENU_ITEM_CACHE_SETTINGS" ) );
        m_MenuItemCacheSettings.setMnemonic( Resource.getChar( "MENU_ITEM_CACHE_SETTINGS_MNEMONIC" ) );
        m_MenuStorageArrayChange.add( m_MenuItemCacheSettings );
        // Also shares its label keys with a volume-level item; the same caution applies.
        m_MenuItemMediaScan = createMenuItem( Resource.getString( "MENU_ITEM_MEDIA_SCAN" ) );
        m_MenuItemMediaScan.setMnemonic( Resource.getChar( "MENU_ITEM_MEDIA_SCAN_MNEMONIC" ) );
        m_MenuStorageArrayChange.add( m_MenuItemMediaScan );
        m_MenuItemFailoverAlertDelay = createMenuItem( Resource.getString( "MENU_ITEM_FAILOVER_ALERT_DELAY" ) );
        m_MenuItemFailoverAlertDelay.setMnemonic( Resource.getChar( "MENU_ITEM_FAILOVER_ALERT_DELAY_MNEMONIC" ) );
        m_MenuStorageArrayChange.add( m_MenuItemFailoverAlertDelay );
		m_MenuStorageArray.add( new JSeparator() );
		// Set Clock and Redistribute share one separator group.
		m_MenuItemSetClock = createMenuItem( Resource.getString( "MENU_ITEM_SET_CLOCK" ) );
		m_MenuItemSetClock.setMnemonic( Resource.getChar( "MENU_ITEM_SET_CLOCK_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemSetClock );
		m_MenuItemRedistVolumes = createMenuItem( Resource.getString( "MENU_ITEM_REDIST_VOLUMES" ) );
		m_MenuItemRedistVolumes.setMnemonic( Resource.getChar( "MENU_ITEM_REDIST_VOLUMES_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemRedistVolumes );
		m_MenuStorageArray.add( new JSeparator() );
		// The RLS_DIAGNOSTICS key supplies this item's label, and the item stands alone between
		// separators.
		m_MenuRLSData = createMenuItem( Resource.getString( "RLS_DIAGNOSTICS" ) );
		m_MenuRLSData.setMnemonic( Resource.getChar( "RLS_DIAGNOSTICS_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuRLSData );
		m_MenuStorageArray.add( new JSeparator() );
		// Rename sits in its own group just above Exit.
		m_MenuItemRenameSA = createMenuItem( Resource.getString( "MENU_ITEM_RENAME_ARRAY" ) );
		m_MenuItemRenameSA.setMnemonic( Resource.getChar( "MENU_ITEM_RENAME_ARRAY_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemRenameSA );
		m_MenuStorageArray.add( new JSeparator() );
		// Exit is the last entry of the Storage Array menu.
		m_MenuItemExit = createMenuItem( Resource.getString( "MENU_ITEM_EXIT" ) );
		m_MenuItemExit.setMnemonic( Resource.getChar( "MENU_ITEM_EXIT_MNEMONIC" ) );
		m_MenuStorageArray.add( m_MenuItemExit );

		// The View menu. Its popup gets no m_RemoveSubmenuListener.
		m_MenuView = createMenu( Resource.getString( "MENU_VIEW" ),  Resource.getChar( "MENU_VIEW_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuView );
		// The two view items, then associated components, each group divided by separators.
		m_MenuItemLogicalPhysical = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_LOGICAL" ) );
		m_MenuItemLogicalPhysical.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_LOGICAL_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemLogicalPhysical );
		m_MenuItemViewMappings = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_MAPPINGS" ) );
		m_MenuItemViewMappings.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_MAPPINGS_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemViewMappings );
		m_MenuView.add( new JSeparator() );
		m_MenuItemAssociatedComponents = createMenuItem( Resource.getString( "MENU_ITEM_ASSOCIATED_COMPONENTS" ) );
		m_MenuItemAssociatedComponents.setMnemonic( Resource.getChar( "MENU_ITEM_ASSOCIATED_COMPONENTS_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemAssociatedComponents );
		m_MenuView.add( new JSeparator() );
		// Find and Find Next form one group.
		m_MenuItemFind = createMenuItem( Resource.getString( "MENU_ITEM_FIND" ) );
		m_MenuItemFind.setMnemonic( Resource.getChar( "MENU_ITEM_FIND_MNEMONIC" ) );
		// Add a keyboard accelerator
		m_MenuItemFind.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F,
				ActionEvent.CTRL_MASK, false ) );
		m_MenuView.add( m_MenuItemFind );
		m_MenuItemFindNext = createMenuItem( Resource.getString( "MENU_ITEM_FIND_NEXT" ) );
		m_MenuItemFindNext.setMnemonic( Resource.getChar( "MENU_ITEM_FIND_NEXT_MNEMONIC" ) );
		// Add a keyboard accelerator
		m_MenuItemFindNext.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0, false ) );
		// Find Next is bound to F3 with no modifier and starts disabled. The accelerator of a
		// disabled item does nothing until the item is enabled.
		m_MenuItemFindNext.setEnabled( false );
		m_MenuView.add( m_MenuItemFindNext );
		m_MenuView.add( new JSeparator() );
		// The Go To submenu's four items are all added disabled.
		m_MenuViewGoto = createMenu( Resource.getString( "MENU_VIEW_GOTO" ) );
		m_MenuViewGoto.setMnemonic( Resource.getChar( "MENU_VIEW_GOTO_MNEMONIC" ) );
		m_MenuView.add( m_MenuViewGoto );
		m_MenuItemViewGotoSnapshotVolume = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_GOTO_SNAPSHOT_VOLUME" ) );
		m_MenuItemViewGotoSnapshotVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_GOTO_SNAPSHOT_VOLUME_MNEMONIC" ) );
		m_MenuViewGoto.add( m_MenuItemViewGotoSnapshotVolume );
		m_MenuItemViewGotoSnapshotVolume.setEnabled( false );
		m_MenuItemViewGotoRepositoryVolume = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_GOTO_REPOSITORY_VOLUME" ) );
		m_MenuItemViewGotoRepositoryVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_GOTO_REPOSITORY_VOLUME_MNEMONIC" ) );
		m_MenuViewGoto.add( m_MenuItemViewGotoRepositoryVolume );
		m_MenuItemViewGotoRepositoryVolume.setEnabled( false );


		// The source and target items follow the same pattern as the snapshot and repository items
		// above: created, added and then disabled.
		m_MenuItemViewGotoSourceVolume = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_GOTO_SOURCE_VOLUME" ) );
		m_MenuItemViewGotoSourceVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_GOTO_SOURCE_VOLUME_MNEMONIC" ) );
		m_MenuViewGoto.add( m_MenuItemViewGotoSourceVolume );
		m_MenuItemViewGotoSourceVolume.setEnabled( false );
		m_MenuItemViewGotoTargetVolume = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_GOTO_TARGET_VOLUME" ) );
		m_MenuItemViewGotoTargetVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_GOTO_TARGET_VOLUME_MNEMONIC" ) );
		m_MenuViewGoto.add( m_MenuItemViewGotoTargetVolume );
		m_MenuItemViewGotoTargetVolume.setEnabled( false );



		m_MenuView.add( new JSeparator() );
		// Distinct from the toolbar's event-log button.
		m_MenuItemViewLog = createMenuItem( Resource.getString( "MENU_ITEM_VIEW_LOG" ) );
		m_MenuItemViewLog.setMnemonic( Resource.getChar( "MENU_ITEM_VIEW_LOG_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemViewLog );
		m_MenuView.add( new JSeparator() );
		// Profile is the last entry of View.
		m_MenuItemProfile = createMenuItem( Resource.getString( "MENU_ITEM_PROFILE" ) );
		m_MenuItemProfile.setMnemonic( Resource.getChar( "MENU_ITEM_PROFILE_MNEMONIC" ) );
		m_MenuView.add( m_MenuItemProfile );
		// The Mappings menu, likewise without the popup listener.
		m_MenuMappings = createMenu( Resource.getString( "MENU_MAPPINGS" ), Resource.getChar( "MENU_MAPPINGS_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuMappings );
		// The Define submenu holds host group, host and host port, then a separator, partition,
		// another separator and additional mapping.
		m_MenuDefineMappings = createMenu( Resource.getString( "MENU_DEFINE_MAPPINGS" ) );
		m_MenuDefineMappings.setMnemonic( Resource.getChar( "MENU_DEFINE_MAPPINGS_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuDefineMappings );
		m_MenuItemHostGroup = createMenuItem( Resource.getString( "MENU_ITEM_HOST_GROUP" ) );
		m_MenuItemHostGroup.setMnemonic( Resource.getChar( "MENU_ITEM_HOST_GROUP_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemHostGroup );
		m_MenuItemHost = createMenuItem( Resource.getString( "MENU_ITEM_HOST" ) );
		m_MenuItemHost.setMnemonic( Resource.getChar( "MENU_ITEM_HOST_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemHost );
		m_MenuItemHostPort = createMenuItem( Resource.getString( "MENU_ITEM_HOST_PORT" ) );
		m_MenuItemHostPort.setMnemonic( Resource.getChar( "MENU_ITEM_HOST_PORT_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemHostPort );
		m_MenuDefineMappings.add( new JSeparator() );
		m_MenuItemSANPartition = createMenuItem( Resource.getString( "MENU_ITEM_SAN_PARTITION" ) );
		m_MenuItemSANPartition.setMnemonic( Resource.getChar( "MENU_ITEM_SAN_PARTITION_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemSANPartition );
		m_MenuDefineMappings.add( new JSeparator() );
		m_MenuItemAdditionalMapping = createMenuItem( Resource.getString( "MENU_ITEM_ADDITIONAL_MAPPING" ) );
		m_MenuItemAdditionalMapping.setMnemonic( Resource.getChar( "MENU_ITEM_ADDITIONAL_MAPPING_MNEMONIC" ) );
		m_MenuDefineMappings.add( m_MenuItemAdditionalMapping );

		// The mappings Change submenu holds change mapping, a separator and port host type.
		m_MenuMappingsChange = createMenu( Resource.getString( "MENU_MAPPINGS_CHANGE" ) );
		m_MenuMappingsChange.setMnemonic( Resource.getChar( "MENU_MAPPINGS_CHANGE_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuMappingsChange );
		m_MenuItemMappingsChangeMapping = createMenuItem( Resource.getString( "MENU_ITEM_CHANGE_MAPPING" ) );
		m_MenuItemMappingsChangeMapping.setMnemonic( Resource.getChar( "MENU_ITEM_CHANGE_MAPPING_MNEMONIC" ) );
		m_MenuMappingsChange.add( m_MenuItemMappingsChangeMapping );
		m_MenuMappingsChange.add( new JSeparator() );
		m_MenuItemMappingsChangeHostType = createMenuItem ( Resource.getString( "MENU_ITEM_PORT_HOST_TYPE" ) );
		m_MenuItemMappingsChangeHostType.setMnemonic( Resource.getChar( "MENU_ITEM_PORT_HOST_TYPE_MNEMONIC" ) );
		m_MenuMappingsChange.add( m_MenuItemMappingsChangeHostType );

		m_MenuMappings.add( new JSeparator() );
		// Move, the two host-port items and the delete/rename pair each form a separator group
		// directly under Mappings.
		m_MenuItemMappingsMove = createMenuItem( Resource.getString( "MENU_ITEM_MOVE" ) );
		m_MenuItemMappingsMove.setMnemonic( Resource.getChar( "MENU_ITEM_MOVE_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemMappingsMove );
		m_MenuMappings.add( new JSeparator() );
		m_MenuItemReplaceHostPort = createMenuItem( Resource.getString( "MENU_ITEM_REPLACE_HOST_PORT" ) );
		m_MenuItemReplaceHostPort.setMnemonic( Resource.getChar( "MENU_ITEM_REPLACE_HOST_PORT_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemReplaceHostPort );
		m_MenuItemShowHostPort = createMenuItem( Resource.getString( "MENU_ITEM_SHOW_HOST_PORT" ) );
		m_MenuItemShowHostPort.setMnemonic( Resource.getChar( "MENU_ITEM_SHOW_HOST_PORT_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemShowHostPort );
		m_MenuMappings.add( new JSeparator() );
		m_MenuItemMappingDelete = createMenuItem( Resource.getString( "MENU_ITEM_MAPPINGS_DELETE" ) );
		m_MenuItemMappingDelete.setMnemonic( Resource.getChar( "MENU_ITEM_MAPPINGS_DELETE_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemMappingDelete );
		m_MenuItemMappingRename = createMenuItem( Resource.getString( "MENU_ITEM_MAPPINGS_RENAME" ) );
		m_MenuItemMappingRename.setMnemonic( Resource.getChar( "MENU_ITEM_MAPPINGS_RENAME_MNEMONIC" ) );
		m_MenuMappings.add( m_MenuItemMappingRename );

		// The Volume Group menu. Its popup does get m_RemoveSubmenuListener.
		m_MenuVolumeGroup = createMenu( Resource.getString( "MENU_VOLUME_GROUP" ),
										Resource.getChar( "MENU_VOLUME_GROUP_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuVolumeGroup );
		m_MenuVolumeGroup.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		m_MenuItemVGCreateVolume = createMenuItem( Resource.getString( "MENU_ITEM_VOLUME_GROUP_CREATE_VOLUME" ) );
		m_MenuItemVGCreateVolume.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_GROUP_CREATE_VOLUME_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemVGCreateVolume );
		m_MenuVolumeGroup.add( new JSeparator() );
		// Here LOCATE labels a single item. In the Storage Array and Drive menus the same key
		// labels a submenu.
		m_MenuItemLocateVG = createMenuItem( Resource.getString( "LOCATE" ) );
		m_MenuItemLocateVG.setMnemonic( Resource.getChar( "LOCATE_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemLocateVG );
		m_MenuVolumeGroup.add( new JSeparator() );

		// The Change submenu nests two radio submenus: controller ownership and RAID level.
		m_MenuVolumeGroupChange = createMenu( Resource.getString( "MENU_CHANGE_VG" ) );
		m_MenuVolumeGroupChange.setMnemonic( Resource.getChar( "MENU_CHANGE_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuVolumeGroupChange );
		m_MenuChangeOwnership = createMenu( Resource.getString( "MENU_CHANGE_OWNERSHIP" ) );
		m_MenuChangeOwnership.setMnemonic( Resource.getChar( "MENU_CHANGE_OWNERSHIP_MNEMONIC" ) );
		m_MenuVolumeGroupChange.add( m_MenuChangeOwnership );
		m_MenuItemSlotA = createRadioMenuItem( Resource.getString( "MENU_ITEM_SLOTA" ) );
		m_MenuItemSlotA.setMnemonic( Resource.getChar( "MENU_ITEM_SLOTA_MNEMONIC" ) );
		m_MenuChangeOwnership.add( m_MenuItemSlotA );
		m_MenuItemSlotB = createRadioMenuItem( Resource.getString( "MENU_ITEM_SLOTB" ) );
		m_MenuItemSlotB.setMnemonic( Resource.getChar( "MENU_ITEM_SLOTB_MNEMONIC" ) );
		m_MenuChangeOwnership.add( m_MenuItemSlotB );
		// Slot A and Slot B are grouped only after both have been added to their menu; a
		// ButtonGroup can be formed at any time.
		m_ControllerSlot = new ButtonGroup();
		m_ControllerSlot.add( m_MenuItemSlotA );
		m_ControllerSlot.add( m_MenuItemSlotB );
		m_MenuChangeRaidLevel = createMenu( Resource.getString( "MENU_CHANGE_RAID_LEVEL" ) );
		m_MenuChangeRaidLevel.setMnemonic( Resource.getChar( "MENU_CHANGE_RAID_LEVEL_MNEMONIC" ) );
		m_MenuVolumeGroupChange.add( m_MenuChangeRaidLevel );
		m_MenuItemRaid0 = createRadioMenuItem( Resource.getString( "MENU_ITEM_RAID0" ) );
		m_MenuItemRaid0.setMnemonic( Resource.getChar( "MENU_ITEM_RAID0_MNEMONIC" ) );
		m_MenuChangeRaidLevel.add( m_MenuItemRaid0 );
		m_MenuItemRaid1 = createRadioMenuItem( Resource.getString( "MENU_ITEM_RAID1" ) );
		m_MenuItemRaid1.setMnemonic( Resource.getChar( "MENU_ITEM_RAID1_MNEMONIC" ) );
		m_MenuChangeRaidLevel.add( m_MenuItemRaid1 );
		m_MenuItemRaid3 = createRadioMenuItem( Resource.getString( "MENU_ITEM_RAID3" ) );
		m_MenuItemRaid3.setMnemonic( Resource.getChar( "MENU_ITEM_RAID3_MNEMONIC" ) );
		m_MenuChangeRaidLevel.add( m_MenuItemRaid3 );
		m_MenuItemRaid5 = createRadioMenuItem( Resource.getString( "MENU_ITEM_RAID5" ) );
		m_MenuItemRaid5.setMnemonic( Resource.getChar( "MENU_ITEM_RAID5_MNEMONIC" ) );
		m_MenuChangeRaidLevel.add( m_MenuItemRaid5 );
		// Only four levels are offered, RAID 0, 1, 3 and 5. Selecting one deselects the others.
		m_RaidLevelGroup = new ButtonGroup();
		m_RaidLevelGroup.add( m_MenuItemRaid0 );
		m_RaidLevelGroup.add( m_MenuItemRaid1 );
		m_RaidLevelGroup.add( m_MenuItemRaid3 );
		m_RaidLevelGroup.add( m_MenuItemRaid5 );
		m_MenuVolumeGroup.add( new JSeparator() );
		// Add free capacity and defragment share one group.
		m_MenuItemAddFreeCap = createMenuItem( Resource.getString( "MENU_ITEM_ADD_FREE_CAP" ) );
		m_MenuItemAddFreeCap.setMnemonic( Resource.getChar( "MENU_ITEM_ADD_FREE_CAP_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemAddFreeCap );
		m_MenuItemDefragment = createMenuItem( Resource.getString( "MENU_ITEM_DEFRAGMENT" ) );
		m_MenuItemDefragment.setMnemonic( Resource.getChar( "MENU_ITEM_DEFRAGMENT_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemDefragment );
		m_MenuVolumeGroup.add( new JSeparator() );
		// The Place submenu holds the online and offline items.
		m_MenuVolumeGroupPlace = createMenu( Resource.getString( "MENU_PLACE_VG" ) );
		m_MenuVolumeGroupPlace.setMnemonic( Resource.getChar( "MENU_PLACE_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuVolumeGroupPlace );
		m_MenuItemOnlineVG = createMenuItem( Resource.getString( "MENU_ITEM_ONLINE_VG" ) );
		m_MenuItemOnlineVG.setMnemonic( Resource.getChar( "MENU_ITEM_ONLINE_VG_MNEMONIC" ) );
		m_MenuVolumeGroupPlace.add( m_MenuItemOnlineVG );
		m_MenuItemOfflineVG = createMenuItem( Resource.getString( "MENU_ITEM_OFFLINE_VG" ) );
		m_MenuItemOfflineVG.setMnemonic( Resource.getChar( "MENU_ITEM_OFFLINE_VG_MNEMONIC" ) );
		m_MenuVolumeGroupPlace.add( m_MenuItemOfflineVG );
		m_MenuVolumeGroup.add( new JSeparator() );
		// Initialize, revive and redundancy form one group. Delete follows alone as the last
		// entry.
		m_MenuItemInitVG = createMenuItem( Resource.getString( "MENU_ITEM_INIT_VG" ) );
		m_MenuItemInitVG.setMnemonic( Resource.getChar( "MENU_ITEM_INIT_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemInitVG );
		m_MenuItemReviveVG = createMenuItem( Resource.getString( "MENU_ITEM_REVIVE_VG" ) );
		m_MenuItemReviveVG.setMnemonic( Resource.getChar( "MENU_ITEM_REVIVE_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemReviveVG );
		m_MenuItemRedundancyVG = createMenuItem( Resource.getString( "MENU_ITEM_REDUNDANCY_VG" ) );
		m_MenuItemRedundancyVG.setMnemonic( Resource.getChar( "MENU_ITEM_REDUNDANCY_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemRedundancyVG );
		m_MenuVolumeGroup.add( new JSeparator() );
		m_MenuItemDeleteVG = createMenuItem( Resource.getString( "MENU_ITEM_DELETE_VG" ) );
		m_MenuItemDeleteVG.setMnemonic( Resource.getChar( "MENU_ITEM_DELETE_VG_MNEMONIC" ) );
		m_MenuVolumeGroup.add( m_MenuItemDeleteVG );

		// The Volume menu, with the popup listener.
		m_MenuVolume = createMenu( Resource.getString( "MENU_VOLUME" ), Resource.getChar( "MENU_VOLUME_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuVolume );
		m_MenuVolume.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		m_MenuItemCreateVol = createMenuItem( Resource.getString( "MENU_ITEM_VOLUME_CREATE" ) );
		m_MenuItemCreateVol.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_CREATE_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemCreateVol );
		m_MenuVolume.add( new JSeparator() );
		m_MenuVolumeChange = createMenu( Resource.getString( "MENU_VOLUME_CHANGE" ) );
		m_MenuVolumeChange.setMnemonic( Resource.getChar( "MENU_VOLUME_CHANGE_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuVolumeChange );

		// Volume › Change holds priority, cache settings and media scan, then a separator, the
		// ownership submenu, another separator and the segment-size submenu.
		m_MenuItemVolChangeModifyPriority = createMenuItem( Resource.getString( "MENU_ITEM_MODIFY_PRIORITY" ) );
		m_MenuItemVolChangeModifyPriority.setMnemonic( Resource.getChar( "MENU_ITEM_MODIFY_PRIORITY_MNEMONIC" ) );
		m_MenuVolumeChange.add( m_MenuItemVolChangeModifyPriority );
		m_MenuItemVolChangeCacheSettings = createMenuItem( Resource.getString( "MENU_ITEM_CACHE_SETTINGS" ) );
		m_MenuItemVolChangeCacheSettings.setMnemonic( Resource.getChar( "MENU_ITEM_CACHE_SETTINGS_MNEMONIC" ) );
		m_MenuVolumeChange.add( m_MenuItemVolChangeCacheSettings );
		m_MenuItemVolChangeMediaScan = createMenuItem( Resource.getString( "MENU_ITEM_MEDIA_SCAN" ) );
		m_MenuItemVolChangeMediaScan.setMnemonic( Resource.getChar( "MENU_ITEM_MEDIA_SCAN_MNEMONIC" ) );
		m_MenuVolumeChange.add( m_MenuItemVolChangeMediaScan );
		m_MenuVolumeChange.add( new JSeparator() );
		// The ownership submenu is created and filled before it is attached. It still lands after
		// the separator added just above it, because attachment order sets position.
		m_MenuVolChangeOwnership = createMenu( Resource.getString( "MENU_CHANGE_OWNERSHIP" ) );
		m_MenuVolChangeOwnership.setMnemonic( Resource.getChar( "MENU_CHANGE_OWNERSHIP_MNEMONIC" ) );

		m_MenuVolItemSlotA = createRadioMenuItem( Resource.getString( "MENU_ITEM_SLOTA" ) );
		m_MenuVolItemSlotA.setMnemonic( Resource.getChar( "MENU_ITEM_SLOTA_MNEMONIC" ) );
		m_MenuVolChangeOwnership.add( m_MenuVolItemSlotA );
		m_MenuVolItemSlotB = createRadioMenuItem( Resource.getString( "MENU_ITEM_SLOTB" ) );
		m_MenuVolItemSlotB.setMnemonic( Resource.getChar( "MENU_ITEM_SLOTB_MNEMONIC" ) );
		m_MenuVolChangeOwnership.add( m_MenuVolItemSlotB );
		// A group separate from m_ControllerSlot, so volume and volume-group ownership choices
		// never deselect each other.
		m_VolControllerSlot = new ButtonGroup();
		m_VolControllerSlot.add( m_MenuVolItemSlotA );
		m_VolControllerSlot.add( m_MenuVolItemSlotB );
		m_MenuVolumeChange.add( m_MenuVolChangeOwnership );

		m_MenuVolumeChange.add( new JSeparator() );
		// The segment-size submenu is attached with no items in this constructor.
		m_MenuSegmentSize = createMenu( Resource.getString( "MENU_SEGMENT_SIZE" ) );
		m_MenuSegmentSize.setMnemonic( Resource.getChar( "MENU_SEGMENT_SIZE_MNEMONIC" ) );
		m_MenuVolumeChange.add( m_MenuSegmentSize );
		m_MenuVolume.add( new JSeparator() );
		// Increase capacity, format, and the delete/rename pair each form a separator group.
		m_MenuItemIncreaseCapVol = createMenuItem( Resource.getString( "MENU_ITEM_INCREASE_CAP_VOL" ) );
		m_MenuItemIncreaseCapVol.setMnemonic( Resource.getChar( "MENU_ITEM_INCREASE_CAP_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemIncreaseCapVol );
		m_MenuVolume.add( new JSeparator() );
		m_MenuItemFormatVol = createMenuItem( Resource.getString( "MENU_ITEM_FORMAT_VOL" ) );
		m_MenuItemFormatVol.setMnemonic( Resource.getChar( "MENU_ITEM_FORMAT_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemFormatVol );
		m_MenuVolume.add( new JSeparator() );
		m_MenuItemDeleteVol = createMenuItem( Resource.getString( "MENU_ITEM_DELETE_VOL" ) );
		m_MenuItemDeleteVol.setMnemonic( Resource.getChar( "MENU_ITEM_DELETE_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemDeleteVol );
		m_MenuItemRenameVol = createMenuItem( Resource.getString( "MENU_ITEM_RENAME_VOL" ) );
		m_MenuItemRenameVol.setMnemonic( Resource.getChar( "MENU_ITEM_RENAME_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemRenameVol );
		m_MenuVolume.add( new JSeparator() );
		// Built with createMenu, so this field holds a submenu. It contains the create item, a
		// separator and the copy-manager item.
		m_MenuItemCopyVol = createMenu( Resource.getString( "MENU_ITEM_VOLUME_COPY" ) );
		m_MenuItemCopyVol.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_COPY_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemCopyVol );
		m_MenuItemCopyVolCreate = createMenuItem( Resource.getString( "MENU_ITEM_VOLUME_COPY_CREATE" ) );
		m_MenuItemCopyVolCreate.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_COPY_CREATE_MNEMONIC" ) );
		m_MenuItemCopyVol.add( m_MenuItemCopyVolCreate );
		m_MenuItemCopyVol.add( new JSeparator() );

		m_MenuItemCopyVolCopyManager = createMenuItem( Resource.getString( "MENU_ITEM_VOLUME_COPY_COPY_MANAGER" ));
		m_MenuItemCopyVolCopyManager.setMnemonic( Resource.getChar( "MENU_ITEM_VOLUME_COPY_COPY_MANAGER_MNEMONIC" ));
		m_MenuItemCopyVol.add( m_MenuItemCopyVolCopyManager );


		//add remote-mirroring
		m_MenuRemoteMirroring = createMenu ( Resource.getString ( "MENU_REMOTE_MIRRORING" ) );
		// Follows the copy submenu with no separator. It holds create, a Change submenu (to
		// primary, to secondary, sync priority) and remove relationship, in that order.
		m_MenuRemoteMirroring.setMnemonic( Resource.getChar( "MENU_REMOTE_MIRRORING_MNEMONIC" ));
		m_MenuVolume.add ( m_MenuRemoteMirroring );
		m_MenuItemRMCreate = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CREATE" ) );
		m_MenuItemRMCreate.setMnemonic ( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CREATE_MNEMONIC" ) );
		m_MenuRemoteMirroring.add( m_MenuItemRMCreate );

		m_MenuRMChange = createMenu ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE" ) );
		m_MenuRMChange.setMnemonic ( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_MNEMONIC" ) );
		m_MenuRemoteMirroring.add ( m_MenuRMChange );

		m_MenuItemRMChangeModeToPrimary = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_PRIMARY" ) );
		m_MenuItemRMChangeModeToPrimary.setMnemonic( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_PRIMARY_MNEMONIC" ));
		m_MenuRMChange.add ( m_MenuItemRMChangeModeToPrimary );

		m_MenuItemRMChangeModeToSecondary = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_SECONDARY" ));
		m_MenuItemRMChangeModeToSecondary.setMnemonic( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_TO_SECONDARY_MNEMONIC" ));
		m_MenuRMChange.add ( m_MenuItemRMChangeModeToSecondary );

		m_MenuItemRMChangeSyncPriority = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_SYNC_PRIORITY" ));
		m_MenuItemRMChangeSyncPriority.setMnemonic( Resource.getChar ( "MENU_ITEM_REMOTE_MIRRORING_CHANGE_SYNC_PRIORITY_MNEMONIC" ));
		m_MenuRMChange.add ( m_MenuItemRMChangeSyncPriority );

		m_MenuItemRMRemoveMirrorRelationship = createMenuItem ( Resource.getString ( "MENU_ITEM_REMOTE_MIRRORING_REMOVE_MIRROR_RELATIONSHIP" ) );
		m_MenuItemRMRemoveMirrorRelationship.setMnemonic( Resource.getChar( "MENU_ITEM_REMOTE_MIRRORING_REMOVE_MIRROR_RELATIONSHIP_MNEMONIC" ));
		m_MenuRemoteMirroring.add ( m_MenuItemRMRemoveMirrorRelationship );

		// The snapshot submenu holds create, disable and re-create.
		m_MenuVolumeSnapshot = createMenu( Resource.getString( "MENU_SNAPSHOT" ) );
		m_MenuVolumeSnapshot.setMnemonic( Resource.getChar( "MENU_SNAPSHOT_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuVolumeSnapshot );
		m_MenuItemCreateSnapshot = createMenuItem( Resource.getString( "MENU_ITEM_CREATE_SNAPSHOT" ) );
		m_MenuItemCreateSnapshot.setMnemonic( Resource.getChar( "MENU_ITEM_CREATE_SNAPSHOT_MNEMONIC" ) );
		m_MenuVolumeSnapshot.add( m_MenuItemCreateSnapshot );
		m_MenuItemDisableSnapshot = createMenuItem( Resource.getString( "MENU_ITEM_DISABLE_SNAPSHOT" ) );
		m_MenuItemDisableSnapshot.setMnemonic( Resource.getChar( "MENU_ITEM_DISABLE_SNAPSHOT_MNEMONIC" ) );
		m_MenuVolumeSnapshot.add( m_MenuItemDisableSnapshot );
		m_MenuItemReCreateSnapshot = createMenuItem( Resource.getString( "MENU_ITEM_RECREATE_SNAPSHOT" ) );
		m_MenuItemReCreateSnapshot.setMnemonic( Resource.getChar( "MENU_ITEM_RECREATE_SNAPSHOT_MNEMONIC" ) );
		m_MenuVolumeSnapshot.add( m_MenuItemReCreateSnapshot );
		m_MenuVolume.add( new JSeparator() );
		// Volume properties is the last entry of the Volume menu.
		m_MenuItemPropertiesVol = createMenuItem( Resource.getString( "MENU_ITEM_PROPERTIES_VOL" ) );
		m_MenuItemPropertiesVol.setMnemonic( Resource.getChar( "MENU_ITEM_PROPERTIES_VOL_MNEMONIC" ) );
		m_MenuVolume.add( m_MenuItemPropertiesVol );

		// The Controller menu, with the popup listener.
		m_MenuController = createMenu( Resource.getString( "MENU_CONTROLLER" ),
									   Resource.getChar( "MENU_CONTROLLER_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuController );
		m_MenuController.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		// The Place submenu holds the online and offline controller items.
		m_MenuControllerPlace = createMenu( Resource.getString( "MENU_CONTROLLER_PLACE" ) );
		m_MenuControllerPlace.setMnemonic( Resource.getChar( "MENU_CONTROLLER_PLACE_MNEMONIC" ) );
		m_MenuController.add( m_MenuControllerPlace );
		m_MenuItemOnlineCtrl = createMenuItem( Resource.getString( "MENU_ITEM_ONLINE_CTRL" ) );
		m_MenuItemOnlineCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_ONLINE_CTRL_MNEMONIC" ) );
		m_MenuControllerPlace.add( m_MenuItemOnlineCtrl );
		m_MenuItemOfflineCtrl = createMenuItem( Resource.getString( "MENU_ITEM_OFFLINE_CTRL" ) );
		m_MenuItemOfflineCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_OFFLINE_CTRL_MNEMONIC" ) );
		m_MenuControllerPlace.add( m_MenuItemOfflineCtrl );
		m_MenuController.add( new JSeparator() );

		m_MenuControllerState = createMenu( Resource.getString( "MENU_CONTROLLER_STATE" ) );
		m_MenuControllerState.setMnemonic( Resource.getChar( "MENU_CONTROLLER_STATE_MNEMONIC" ) );
		m_MenuController.add( m_MenuControllerState );

		// Unquiesce and quiesce are radio items in the State submenu. They are grouped only after
		// both have been added.
		m_MenuItemUnQuiesceCtrl = createRadioMenuItem ( Resource.getString( "MENU_ITEM_UNQUIESCE_CTRL" ) );
		m_MenuItemUnQuiesceCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_UNQUIESCE_CTRL_MNEMONIC" ) );
		m_MenuControllerState.add( m_MenuItemUnQuiesceCtrl );

		m_MenuItemQuiesceCtrl = createRadioMenuItem ( Resource.getString( "MENU_ITEM_QUIESCE_CTRL" ) );
		m_MenuItemQuiesceCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_QUIESCE_CTRL_MNEMONIC" ) );
		m_MenuControllerState.add( m_MenuItemQuiesceCtrl );

		m_MenuController.add( new JSeparator() );

		// Selecting one data-transfer state deselects the other.
		m_ControllerDataTransModeGroup = new ButtonGroup();
		m_ControllerDataTransModeGroup.add ( m_MenuItemUnQuiesceCtrl );
		m_ControllerDataTransModeGroup.add ( m_MenuItemQuiesceCtrl );

		// The controller Change submenu holds active, a separator, loop ID and network
		// configuration.
		m_MenuControllerChange = createMenu( Resource.getString( "MENU_CONTROLLER_CHANGE" ) );
		m_MenuControllerChange.setMnemonic( Resource.getChar( "MENU_CONTROLLER_CHANGE_MNEMONIC" ) );
		m_MenuController.add( m_MenuControllerChange );
		m_MenuItemActive = createMenuItem( Resource.getString( "MENU_ITEM_ACTIVE" ) );
		m_MenuItemActive.setMnemonic( Resource.getChar( "MENU_ITEM_ACTIVE_MNEMONIC" ) );
		m_MenuControllerChange.add( m_MenuItemActive );
		// These two adjacent separators go to different menus. The first ends the Change group in
		// the Controller menu, and the second sits inside Change after the active item.
		m_MenuController.add( new JSeparator() );
		m_MenuControllerChange.add( new JSeparator() );
		m_MenuItemControllerLoopID = createMenuItem( Resource.getString( "MENU_CONTROLLER_LOOPID" ) );
		m_MenuItemControllerLoopID.setMnemonic( Resource.getChar( "MENU_CONTROLLER_LOOPID_MNEMONIC" ) );
		m_MenuControllerChange.add( m_MenuItemControllerLoopID );
		m_MenuItemNetworkConfigCtlr = createMenuItem( Resource.getString( "MENU_CONTROLLER_NET_CONFIG" ) );
		m_MenuItemNetworkConfigCtlr.setMnemonic( Resource.getChar( "MENU_CONTROLLER_NET_CONFIG_MNEMONIC" ) );
		m_MenuControllerChange.add( m_MenuItemNetworkConfigCtlr );

		// Run diagnostics sits directly in the Controller menu, between separators.
		m_MenuItemRunDiagCtrl = createMenuItem( Resource.getString( "MENU_ITEM_RUN_DIAGNOSTICS_CTRL" ) );
		m_MenuItemRunDiagCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_RUN_DIAGNOSTICS_CTRL_MNEMONIC" ) );
		m_MenuController.add( m_MenuItemRunDiagCtrl );
		m_MenuController.add( new JSeparator() );
		// Properties is the last entry of the Controller menu.
		m_MenuItemPropertiesCtrl = createMenuItem( Resource.getString( "MENU_ITEM_PROPERTIES_CTRL" ) );
		m_MenuItemPropertiesCtrl.setMnemonic( Resource.getChar( "MENU_ITEM_PROPERTIES_CTRL_MNEMONIC" ) );
		m_MenuController.add( m_MenuItemPropertiesCtrl );
		// The Drive menu, the fifth to get the popup listener.
		m_MenuDrive = createMenu( Resource.getString( "MENU_DRIVE" ), Resource.getChar( "MENU_DRIVE_MNEMONIC" ) );
		m_JMenuBar.add( m_MenuDrive );
		m_MenuDrive.getPopupMenu().addPopupMenuListener( m_RemoveSubmenuListener );
		// The drive Locate submenu holds the drive and drive-tray items.
		m_MenuDriveLocate = createMenu( Resource.getString( "LOCATE" ) );
		m_MenuDriveLocate.setMnemonic( Resource.getChar( "LOCATE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuDriveLocate );
		m_MenuItemLocateDrive = createMenuItem( Resource.getString( "MENU_ITEM_LOCATE_DRIVE" ) );
		m_MenuItemLocateDrive.setMnemonic( Resource.getChar( "MENU_ITEM_LOCATE_DRIVE_MNEMONIC" ) );
		m_MenuDriveLocate.add( m_MenuItemLocateDrive );
		m_MenuItemLocateDriveTray = createMenuItem( Resource.getString( "MENU_ITEM_LOCATE_DRIVE_TRAY" ) );
		m_MenuItemLocateDriveTray.setMnemonic( Resource.getChar( "MENU_ITEM_LOCATE_DRIVE_TRAY_MNEMONIC" ) );
		m_MenuDriveLocate.add( m_MenuItemLocateDriveTray );
		m_MenuDrive.add( new JSeparator() );
		// The hot-spare submenu holds set and unset.
		m_MenuDriveHotSpare = createMenu( Resource.getString( "MENU_DRIVE_HOT_SPARE" ) );
		m_MenuDriveHotSpare.setMnemonic( Resource.getChar( "MENU_DRIVE_HOT_SPARE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuDriveHotSpare );
		m_MenuItemSetSpareDrive = createMenuItem( Resource.getString( "MENU_ITEM_SET_SPARE_DRIVE" ) );
		m_MenuItemSetSpareDrive.setMnemonic( Resource.getChar( "MENU_ITEM_SET_SPARE_DRIVE_MNEMONIC" ) );
		m_MenuDriveHotSpare.add( m_MenuItemSetSpareDrive );
		m_MenuItemUnsetSpareDrive = createMenuItem( Resource.getString( "MENU_ITEM_UNSET_SPARE_DRIVE" ) );
		m_MenuItemUnsetSpareDrive.setMnemonic( Resource.getChar( "MENU_ITEM_UNSET_SPARE_DRIVE_MNEMONIC" ) );
		m_MenuDriveHotSpare.add( m_MenuItemUnsetSpareDrive );
		m_MenuDrive.add( new JSeparator() );
		// Fail, revive, reconstruct and initialize form one group before properties.
		m_MenuItemFailDrive = createMenuItem( Resource.getString( "MENU_ITEM_FAIL_DRIVE" ) );
		m_MenuItemFailDrive.setMnemonic( Resource.getChar( "MENU_ITEM_FAIL_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemFailDrive );
		m_MenuItemReviveDrive = createMenuItem( Resource.getString( "MENU_ITEM_REVIVE_DRIVE" ) );
		m_MenuItemReviveDrive.setMnemonic( Resource.getChar( "MENU_ITEM_REVIVE_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemReviveDrive );
		m_MenuItemReconstructDrive = createMenuItem( Resource.getString( "MENU_ITEM_RECONSTRUCT_DRIVE" ) );
		m_MenuItemReconstructDrive.setMnemonic( Resource.getChar( "MENU_ITEM_RECONSTRUCT_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemReconstructDrive );
		m_MenuItemInitializeDrive  = createMenuItem( Resource.getString( "MENU_ITEM_INIT_DRIVE" ) );
		m_MenuItemInitializeDrive.setMnemonic( Resource.getChar( "MENU_ITEM_INIT_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemInitializeDrive );
		m_MenuDrive.add( new JSeparator() );
		m_MenuItemPropertiesDrive = createMenuItem( Resource.getString( "MENU_ITEM_PROPERTIES_DRIVE" ) );
		m_MenuItemPropertiesDrive.setMnemonic( Resource.getChar( "MENU_ITEM_PROPERTIES_DRIVE_MNEMONIC" ) );
		m_MenuDrive.add( m_MenuItemPropertiesDrive );

		// Built with plain constructors, not createMenu or createMenuItem, so nothing those
		// helpers do is applied here. The constructor attaches no listener to any item in this
		// menu.
		m_MenuAdvanced = new NoFocusJMenu(Resource.getString("MENU_DIAGNOSTICS"));
		m_MenuAdvanced.setMnemonic(Resource.getChar("MENU_DIAGNOSTICS_MNEUMONIC"));
		// A plain JMenu, not a NoFocusJMenu. It reuses the download label key of the Storage Array
		// download submenu.
		m_MenuAdvancedDownload = new JMenu(Resource.getString("MENU_DOWNLOAD"));
		m_MenuAdvancedDownload.setMnemonic(Resource.getChar("MENU_DOWNLOAD_MNEMONIC"));

		// Three download items: drives, drive mode pages and ESMs.
		m_MenuItemDriveDownload = new JMenuItem( Resource.getString("MENU_ITEM_DOWNLOAD_DRIVES") );
		m_MenuItemDriveDownload.setMnemonic(Resource.getChar("MENU_ITEM_DOWNLOAD_DRIVES_MNEMONIC"));
		m_MenuItemDriveModePage = new JMenuItem( Resource.getString("MENU_ITEM_DOWNLOAD_DRIVE_MODE_PAGES") );
		m_MenuItemDriveModePage.setMnemonic(Resource.getChar("MENU_ITEM_DOWNLOAD_DRIVE_MODE_PAGES_MNEMONIC"));
		m_MenuItemESMDownload = new JMenuItem( Resource.getString("MENU_ITEM_DOWNLOAD_ESMS") );
		m_MenuItemESMDownload.setMnemonic(Resource.getChar("MENU_ITEM_DOWNLOAD_ESMS_MNEMONIC"));
		m_MenuAdvancedDownload.add(m_MenuItemDriveDownload);
		m_MenuAdvancedDownload.add(m_MenuItemDriveModePage);
		m_MenuAdvancedDownload.add(m_MenuItemESMDownload);
		m_MenuAdvanced.add(m_MenuAdvancedDownload);

		// State capture, controller reset and persistent reservations sit directly in the
		// diagnostics menu after the download submenu.
		m_MenuItemStateCapture = new JMenuItem( Resource.getString("MENU_ITEM_STATE_CAPTURE") );
		m_MenuItemStateCapture.setMnemonic( Resource.getChar("MENU_ITEM_STATE_CAPTURE_MNEMONIC") );
		m_MenuAdvanced.add( m_MenuItemStateCapture );

		m_MenuItemCtlReset = new JMenuItem( Resource.getString("MENU_ITEM_RESET_CONTROLLER") );
		m_MenuItemCtlReset.setMnemonic( Resource.getChar("MENU_ITEM_RESET_CONTROLLER_MNEMONIC") );
		m_MenuAdvanced.add( m_MenuItemCtlReset );

		m_MenuItemPersistentReservations = new JMenuItem( Resource.getString("MENU_ITEM_PERSISTENT_RESERVATIONS") );
		m_MenuItemPersistentReservations.setMnemonic( Resource.getChar("MENU_ITEM_PERSISTENT_RESERVATIONS_MNEMONIC") );
		m_MenuAdvanced.add( m_MenuItemPersistentReservations );

		// Goes onto the bar now. Help is built next but appended only at the end of the
		// constructor.
		m_JMenuBar.add( m_MenuAdvanced );


		// Help holds contents, recovery procedures and about, each separated.
		m_MenuHelp = createMenu( Resource.getString( "MENU_HELP" ),  Resource.getChar( "MENU_HELP_MNEMONIC" ) );
		m_MenuItemContents = createMenuItem( Resource.getString( "MENU_ITEM_CONTENTS" ) );
		m_MenuItemContents.setMnemonic( Resource.getChar( "MENU_ITEM_CONTENTS_MNEMONIC" ) );
		m_MenuHelp.add( m_MenuItemContents );
		m_MenuHelp.addSeparator();
		m_MenuItemRecoveryProcedures = createMenuItem( Resource.getString( "MENU_ITEM_REC_PROCS" ) );
		m_MenuItemRecoveryProcedures.setMnemonic( Resource.getChar( "MENU_ITEM_REC_PROCS_MNEMONIC" ) );
		m_MenuHelp.add( m_MenuItemRecoveryProcedures );
		m_MenuHelp.addSeparator();
		m_MenuItemAbout = createMenuItem( Resource.getString( "MENU_ITEM_ABOUT" ) );
		m_MenuItemAbout.setMnemonic( Resource.getChar( "MENU_ITEM_ABOUT_MNEMONIC" ) );
		m_MenuHelp.add( m_MenuItemAbout );

		// Associate help ID with frame that displays help
		if ( m_MainHelpBroker != null )
		{
        	DefaultHelpBroker helpBroker = (DefaultHelpBroker)m_MainHelpBroker;
			// Clicking each item shows its help ID; enableHelpOnButton accepts menu items because
			// they are AbstractButtons. Without a broker these two items get no help action here.
			helpBroker.enableHelpOnButton( m_MenuItemRecoveryProcedures, "rec_procedures", null );
			helpBroker.enableHelpOnButton( m_MenuItemContents, "use_help_SAM", null );
		}

		// Installs the bar, which now holds every menu except Help. connectCompanyLogo runs after
		// it is installed.
		setJMenuBar( m_JMenuBar );
		connectCompanyLogo();

		// Create a toolbar
		m_ToolBar = new JToolBar();
		// The toolbar cannot be dragged off. The empty border is 4 pixels top and bottom and 1
		// pixel left and right.
		m_ToolBar.setFloatable( false );
		m_ToolBar.setBorder( new EmptyBorder( 4, 1, 4, 1 ) );
		m_ButtonCreateVolume = new JButton();
		// Container.add returns the component it was given, so the cast and reassignment keep the
		// same button in the field. The same pattern repeats for each button below.
		m_ButtonCreateVolume = (JButton)m_ToolBar.add( m_ButtonCreateVolume );
		initializeButton( m_ButtonCreateVolume,
						  SamResource.getGlobalIcon("ICON_VOLUME_CREATE"),
						  Resource.getString( "BUTTON_CREATE_VOLUME_TOOLTIP" ) );
		// Every toolbar button is followed by a separator except the last.
		m_ToolBar.addSeparator();
		m_ButtonEventLog = new JButton();
		m_ButtonEventLog = (JButton)m_ToolBar.add( m_ButtonEventLog );
		initializeButton( m_ButtonEventLog,
						  SamResource.getGlobalIcon("ICON_VIEW_EVENT_LOG"),
						  Resource.getString( "BUTTON_EVENT_LOG_TOOLTIP" ) );
		m_ToolBar.addSeparator();
		m_ButtonPerfMon = new JButton();
		m_ButtonPerfMon = (JButton)m_ToolBar.add( m_ButtonPerfMon );
		initializeButton( m_ButtonPerfMon,
						  SamResource.getGlobalIcon("ICON_PERFORMANCE_MONITOR"),
						  Resource.getString( "BUTTON_PERF_MONITOR_TOOLTIP" ) );
		m_ToolBar.addSeparator();
		// The recovery button receives both of its state icons in its constructor, and
		// initializeButton is given null in place of an icon.
		m_ButtonRecover = new TwoStateAnimatedButton ( this,
													   SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL"),
													   SamResource.getGlobalIcon("ICON_RECOVERY_GURU_NEEDS_ATTENTION") );
		m_ButtonRecover = (TwoStateAnimatedButton)m_ToolBar.add( m_ButtonRecover );
		initializeButton( m_ButtonRecover,
						  null,
						  Resource.getString( "BUTTON_RECOVERY_GURU_TOOLTIP" ) );
		m_ToolBar.addSeparator();
		m_ButtonFind = new JButton();
		m_ButtonFind = (JButton)m_ToolBar.add( m_ButtonFind );
		initializeButton( m_ButtonFind,
						  SamResource.getGlobalIcon("ICON_FIND"),
						  Resource.getString( "BUTTON_FIND_TOOLTIP" ) );
		// Glue after the last button takes up spare width, keeping the buttons packed to the left.
		m_ToolBar.add( Box.createHorizontalGlue() );
		getContentPane().add( m_ToolBar, BorderLayout.NORTH );

		// The view gets this frame and the facade. Registering the frame as its selection and
		// launch-popup listener routes the view's events back to this frame's handlers.
		m_ConfigurationView = new ConfigurationView( this, m_StorageArrayFacade);
		m_ConfigExecutor = m_ConfigurationView.getConfigExecutor();
		m_ConfigurationView.addSelectionListener( this );
		m_ConfigurationView.addLaunchPopupListener(this);
		// Removes the view's border.
		m_ConfigurationView.setBorder( BorderFactory.createEmptyBorder() );
		// BorderLayout with no gaps: the tab pane is added at its centre, and the status strip
		// ends up at its south edge.
		m_MiddlePanel = new JPanel();
		m_MiddlePanel.setLayout( new BorderLayout( 0, 0 ) );
		// Container.add(String, Component) hands "Center" to BorderLayout as the constraint, the
		// same as BorderLayout.CENTER.
		getContentPane().add( "Center", m_MiddlePanel );
		// A bold copy of the panel's default font at the same size. For example, a 12-point plain
		// font gives a 12-point bold one.
		Font tabPaneFont = new Font( m_MiddlePanel.getFont().getName(), Font.BOLD,
									 m_MiddlePanel.getFont().getSize() );
		m_TabPane.setFont( tabPaneFont );
		// Registered before the first tab is added. In Swing, adding the first tab selects index 0
		// and fires a change event, so this frame's stateChanged runs once during construction
		// while m_MappingView is still null.
		m_TabPane.addChangeListener(this);
		// The configuration view becomes tab 0, with its own icon and tooltip.
		m_TabPane.addTab( Resource.getString( "LABEL_LOGICAL_PHYSICAL" ),
						  Resource.getIcon( getClass(), "ICON_CONFIG_VIEW_TAB" ),
						  m_ConfigurationView,
						  Resource.getString( "LOGICAL_PHYSICAL_TAB_TOOLTIP" ) );
		// Gets the help broker, which is null if help loading failed. The final 1 is passed
		// unchanged.
		m_MappingView = new MappingView( m_StorageArrayFacade, this, m_MainHelpBroker, 1 );

		// The mapping view is wired like the configuration view: its executor is read, and this
		// frame becomes its selection and launch-popup listener.
		m_MappingExecutor = m_MappingView.getMappingExecutor();
		m_MappingView.addSelectionListener( this );
		m_MappingView.addLaunchPopupListener( this );
		m_MappingView.setBorder( BorderFactory.createEmptyBorder() );
		// The tab pane goes into the middle panel before the mapping tab exists; tabs can still be
		// added afterwards.
		m_MiddlePanel.add( "Center", m_TabPane );


		m_MappingView.setBorder( BorderFactory.createEmptyBorder() );
		// The mapping view becomes tab 1.
		m_TabPane.addTab( Resource.getString( "LABEL_MAPPINGS" ),
						  Resource.getIcon( getClass(), "ICON_MAPPING_VIEW_TAB" ), m_MappingView,
						  Resource.getString( "MAPPINGS_TAB_TOOLTIP" ) );
		// A horizontal strip with a lowered bevel. Each of the four labels is preceded by a
		// 4-pixel strut.
		m_StatusPanel.setLayout( new BoxLayout( m_StatusPanel, BoxLayout.X_AXIS ) );
		m_StatusPanel.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
		m_StatusPanel.add( Box.createHorizontalStrut( 4 ) );
		// The labels start empty. configureStatusPanel is called only after all four have been
		// assigned.
		m_StorPartLicenseLabel = new WorkaroundJLabel();
		m_StatusPanel.add( m_StorPartLicenseLabel );
		m_SnapshotLicenseLabel = new WorkaroundJLabel();
		m_StatusPanel.add( Box.createHorizontalStrut( 4 ) );
		m_StatusPanel.add( m_SnapshotLicenseLabel );
		m_VolumeCopyLicenseLabel = new WorkaroundJLabel();
		m_StatusPanel.add( Box.createHorizontalStrut( 4 ) );
		m_StatusPanel.add( m_VolumeCopyLicenseLabel );
		m_RemoteMirroringLicenseLabel = new WorkaroundJLabel();
		m_StatusPanel.add( Box.createHorizontalStrut( 4 ) );
		m_StatusPanel.add( m_RemoteMirroringLicenseLabel );
		// The 20-pixel vertical strut gives the strip a minimum height even while the labels are
		// empty. The glue takes the leftover width, so the labels stay at the left.
		m_StatusPanel.add( Box.createVerticalStrut( 20 ) );
		m_StatusPanel.add( Box.createHorizontalGlue() );
		// Must run after the four label fields are assigned, since it runs after them and can
		// reach them.
		configureStatusPanel();
		// A Swing component can have only one parent. The add on the next line moves the strip out
		// of the content pane's SOUTH slot into m_MiddlePanel, so it ends up below the tab pane.
		getContentPane().add( m_StatusPanel, BorderLayout.SOUTH );
		m_MiddlePanel.add( "South", m_StatusPanel );

		// Two untitled menus, each holding one create-volume item. They are built here but never
		// put on the menu bar.
		m_FreeCapacityPopup = new NoFocusJMenu();
		m_FreeCapacityPopupCreateVolume = createMenuItem ( Resource.getString( "MENU_ITEM_FREE_CREATE_VOLUME" ) );
		m_FreeCapacityPopup.add( m_FreeCapacityPopupCreateVolume );

		m_UnconfiguredPopup = new NoFocusJMenu();
		m_UnconfiguredCreateVolume = createMenuItem ( Resource.getString( "MENU_ITEM_UNCONFIGURED_CREATE_VOLUME" ) );
		m_UnconfiguredPopup.add( m_UnconfiguredCreateVolume );


		// Runs before Help is appended, so Help comes after anything the bar holds at this point.
		setupToolsBroker();
		// Help is the last menu on the bar.
		m_JMenuBar.add( m_MenuHelp );
		// The strut takes the value of m_LogoWidth at this moment. A later change to the field
		// does not resize it, because the int is passed by value.
		m_JMenuBar.add( Box.createHorizontalStrut( m_LogoWidth ) );

	}
}
