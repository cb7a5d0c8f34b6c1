/*
 * Routes each action from the main frame's menu bar, toolbar buttons and popup menus to the
 * matching storage-array operation. actionPerformed shows a wait cursor and passes the event to
 * handleActionPerformed. That method compares the event source by identity against the frame's
 * component fields in one long if/else chain, then the cursor is restored. Most branches either
 * build and show a dialog, or hand the current selection to the frame's configuration or mapping
 * executor. Some longer-lived windows are cached in fields and raised again while visible.
 * setMainFrameAndHelpBroker must run before any action arrives, and stop releases the cached
 * windows and the shared references.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.Locate;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.MessageBoxWithTraceHook;
import zaltevo.v0841api00.sam.VersionStamp;
import zaltevo.v0841api00.sam.configuration.AssociatedComponentsDialog;
import zaltevo.v0841api00.sam.configuration.ChangeNetworkConfigDialog;
import zaltevo.v0841api00.sam.configuration.ControllerChangePreferredID;
import zaltevo.v0841api00.sam.configuration.ControllerProperties;
import zaltevo.v0841api00.sam.configuration.DriveProperties;
import zaltevo.v0841api00.sam.configuration.GlobalCacheSettingsDialog;
import zaltevo.v0841api00.sam.configuration.GlobalMediaScanSettingsDialog;
import zaltevo.v0841api00.sam.configuration.GlobalMirrorSyncPriorityDialog;
import zaltevo.v0841api00.sam.configuration.GlobalModificationPriorityDialog;
import zaltevo.v0841api00.sam.configuration.GlobalVolumeDeleteDialog;
import zaltevo.v0841api00.sam.configuration.TrayOrderDialog;
import zaltevo.v0841api00.sam.configuration.VolumeComponentsDialog;
import zaltevo.v0841api00.sam.controllerdownload.DownloadMainScreenDialog;
import zaltevo.v0841api00.sam.eventviewer.EventViewerJDialog;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.performancemonitor.PerformanceMonitorJFrame;
import zaltevo.v0841api00.sam.recoveryguru.RecGuruJFrame;
import zaltevo.v0841api00.sam.rlsdata.RLSDiagDialog;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.DefaultHostTypeDialog;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.volume.RemoveMirrorRelationshipDialog;
import zaltevo.v0841api00.sam.volume.RepositoryIncreaseCapacityDialog;
import zaltevo.v0841api00.sam.volume.VolumeIncreaseCapacityDialog;
import zaltevo.v0841api00.sam.volumecopy.CopyManagerJFrame;
import zaltevo.v0841api00.sam.volumecopy.CreateCopyWizard;
import zaltevo.v0841api00.symbol.ControllerTime;
import zaltevo.v0841api00.symbol.TrayRef;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.help.HelpBroker;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * This class handles <code>Actions</code> emitted by the <code>MainFrame</code>
 * toolbars, popup menus and dropdown menus. It handles actions using all of
 * the generic configuration handling classes.
 *
 */
class MenuAndToolBarListener implements ActionListener
{
    /**
     * Frame whose menu item and button fields are compared against every event source. It is set
     * by setMainFrameAndHelpBroker and cleared by stop, and nearly every handler dereferences it
     * immediately.
     */
    MainFrame m_MainFrame;
    /**
     * Copied from the frame at the start of every handleActionPerformed call, so the helpers use
     * the frame's facade as of the current action. stop later uses this last copy to unregister
     * the cached windows as listeners.
     */
    StorageArrayFacade m_StorageArrayFacade;
    
    /**
     * Passed to most dialogs built here so they can open their help topics; it is set together
     * with the frame.
     */
    HelpBroker m_MainHelpBroker;

    /**
     * Each confirmation field holds only the most recent box or dialog of its kind, since a new
     * instance is created every time the matching action fires.
     */
    ConfirmationBox m_MbSetControllerClocks = null;
    ConfirmationBox m_MbAutomaticConfig = null;
    /**
     * The reset confirmation is the one confirmation that reports through window events instead of
     * an action listener; see clearConfig.
     */
    ConfirmationDialog m_MbResetConfig = null;
    ConfirmationBox m_MbRunTimeDiagnostics = null;
    /**
     * Cached windows. A second request for one of them raises the open window instead of creating
     * a duplicate, and stop disposes whichever of them exist.
     */
    EventViewerJDialog m_EventViewerJDialog = null;
    RecGuruJFrame m_RecGuruJFrame = null;
    PerformanceMonitorJFrame m_PerformanceMonitorFrame = null;
    FindDialog m_FindDialog = null;
    CopyManagerJFrame m_CopyManagerFrame = null;
    /**
     * Replaced by a new dialog on every default host type request, so it only refers to the last
     * dialog shown.
     */
    DefaultHostTypeDialog m_DefaultHostOSTypeDialog = null;
    PasswordChange m_PasswordChangeDialog = null;

    int m_ScanRate = 0;
    /**
     * Segment size taken from the most recent segment-size menu item before it is handed to the
     * executor.
     */
    int m_SegmentSize = 0;
    String m_NewName = "";
    VolumeGroupInfo m_VolumeGroup = null;
    VolumeInfo m_Volume = null;
    ControllerInfo m_NewGroupOwner = null;
    /**
     * One listener object serves every confirmation created here. clearConfig sets its
     * m_CurrentTask before showing the reset dialog, and setMainFrameAndHelpBroker gives it the
     * frame and this listener.
     */
    ConfirmationBoxListener m_ConfirmationBoxListener;
    /**
     * Cursor to restore after the current action. Null means there is nothing to restore, which is
     * the case after the exit item.
     */
    Cursor m_SaveCursor = null;
    /**
     * Holds the last array returned by getTrayRefsFromDriveList.
     */
    TrayRef[] m_TrayRefs;
    
    /**
     * The confirmation listener is created here but only receives the frame in
     * setMainFrameAndHelpBroker, so that call has to follow before any action is dispatched.
     */
    public MenuAndToolBarListener() 
    {
        super();
        m_ConfirmationBoxListener = new ConfirmationBoxListener();
    }
    
    /**
     * Entry point for every menu, popup and toolbar action, which wraps the dispatch between a
     * wait cursor and its restore. For example, choosing the profile item saves the frame's
     * cursor, switches to the wait cursor, builds and shows the profile dialog, and then puts the
     * saved cursor back.
     */
    public void actionPerformed(ActionEvent e) 
    {
        // set the wait cursor for anything but exit
        if ((e.getSource() != m_MainFrame.m_MenuItemExit))
        {
            // The frame's own current cursor is saved rather than assumed to be the default. The
            // main exit item is left out, so m_SaveCursor stays null for it and the restore below
            // is skipped.
            m_SaveCursor = m_MainFrame.getCursor();
            m_MainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        
        // Any exception thrown by a handler is written to the trace and swallowed. This lets the
        // cursor restore below still run, and the exception never leaves this listener.
        try
        {
            handleActionPerformed(e);
        }
        catch( Exception ee)
        {
            Trace.println(79, "Caught the following exception handling a menu item selection:");
            Trace.printStackTrace( 79, ee);
        }
        
        // Resetting to null stops a later main exit action, which saves no cursor, from restoring
        // a stale one.
        if (m_SaveCursor != null)
        {
            m_MainFrame.setCursor(m_SaveCursor);
            m_SaveCursor = null;
        }
    }
    
    /**
     * Asks for confirmation of the automatic configuration. The answer goes to the shared
     * confirmation listener registered below; this method returns no result.
     */
    private void automaticConfig()
    {
        m_MbAutomaticConfig = new ConfirmationBox( m_MainFrame,
                Resource.getString("MB_AUTO_CONFIG_DIALOG_TITLE"),
                Resource.getString("MB_AUTO_CONFIG_DIALOG_TEXT"),
                Resource.getIcon( getClass(), "MB_ICON_AUTO_CONFIG"),
                8,
                11);
        
        m_MbAutomaticConfig.setActionListener(m_ConfirmationBoxListener);
        m_MbAutomaticConfig.setVisible(true);
    }
    
    /**
     * Centres a window over the main frame, then moves it so it stays on screen. Example: frame at
     * (100,100) sized 800x600, window 400x300, screen 1280x1024. This gives x = 100 + (400>>1) =
     * 300 and y = 100 + (300>>1) = 250. The bottom edge is 550 and the right edge is 700, both on
     * screen, so (300,250) is used.
     */
    private void centerComponentOverMain( Window window)
    {
        // center the window over the frame
        int x, y;
        Dimension mySize = m_MainFrame.getSize();
        Point spLocation = m_MainFrame.getLocationOnScreen();
        Rectangle spBounds = window.getBounds();
        
        // if off to the bottom, move it up and put it beside the frame.
        // keep the whole window on the screen.
        x = spLocation.x + ((mySize.width - spBounds.width) >> 1);
        y = spLocation.y + ((mySize.height - spBounds.height) >> 1);
        Dimension  screenSize = window.getToolkit().getScreenSize();
        // If the centred window would run past the bottom of the screen, it is pinned to the
        // bottom edge and placed beside the frame instead. It goes on the right when the frame's
        // left edge is in the left half of the screen, otherwise on the left. Example: screen
        // 1280x1024, frame at (100,700) sized 800x600, window 400x300. Then y = 700 + 150 = 850,
        // and 850 + 300 exceeds 1024, so y becomes 724 and x becomes 100 + 800 = 900.
        if (  (y + spBounds.height) > screenSize.height) 
        {
            y = screenSize.height - spBounds.height;
            if (spLocation.x < (screenSize.width >> 1)) 
            {
                x = spLocation.x + mySize.width;
            }
            else
            {
                x = spLocation.x - spBounds.width;
            }
        }
        // The right-edge clamp runs after the side placement. Continuing the example, 900 + 400
        // exceeds 1280, so x becomes 880.
        if ((x + spBounds.width) > screenSize.width) 
        {
            x = (screenSize.width - spBounds.width);
        }
        // These final clamps keep the top-left corner on screen. A window larger than the screen
        // therefore overhangs the right or bottom edge, never the top or left.
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        
        window.setLocation(x,y);
    }
    
    private void clearConfig()
    {
        // The task code is stored before the dialog is shown, so the shared listener already has
        // it when the dialog's window events arrive.
        m_ConfirmationBoxListener.m_CurrentTask = 2;

        m_MbResetConfig = new ConfirmationDialog( m_MainFrame,
                Resource.getString("RESET_CONFIG_DIALOG_TITLE"),
                Resource.getString("MB_RESET_CONFIG_DIALOG_TEXT1"),
                UIManager.getIcon("OptionPane.warningIcon"),
                "reset_config",
                m_MainHelpBroker);
        
        // Registered as a window listener, unlike the ConfirmationBox dialogs, which register the
        // same object as an action listener.
        m_MbResetConfig.addWindowListener(m_ConfirmationBoxListener);
        m_MbResetConfig.setVisible(true);
        
    }
    
    /**
     * Shown by the copy-create branch when the frame's m_VolumeIsAnUnavailableSource flag is set.
     * It only informs the user; no state is changed.
     */
    private void displayTargetBusyMsg()
    {
        MessageBox mb = new MessageBox(m_MainFrame, 
                Resource.getString("TARGET_VOLUME_ERROR_TITLE"), 
                Resource.getString("TARGET_VOLUME_ERROR"), 
                18, 
                4, 
                10);
        mb.setVisible(true);
    }
    
    // display message only if the snapshot is currently being reconfigured
    private void displayVolumeReconfiguringMsg()
    {
        // Reached from the copy-create branch when m_VolumeReconfigurationOperation is set; that
        // flag is checked before the unavailable-source flag.
        MessageBox mb = new MessageBox(m_MainFrame, 
                Resource.getString("RECONFIGURATION_VOLUME_ERROR_TITLE"), 
                Resource.getString("RECONFIGURATION_VOLUME_ERROR"), 
                18, 
                4, 
                10);
        mb.setVisible(true);
    }
    
    /**
     * Collects the distinct trays holding the given drives, in order of first appearance.
     * ArrayList.contains is used, so TrayRef.equals decides what counts as a duplicate. Example:
     * drives in trays T1, T2, T1 give [T1, T2]. An empty drive array gives an empty tray array.
     * The result is also stored in m_TrayRefs.
     */
    private TrayRef[] getTrayRefsFromDriveList( DriveInfo[] diArray)
    {
        ArrayList al = new ArrayList();
        
        for (int iCount=0; iCount < diArray.length; iCount++)
        {
            TrayRef trayRef = diArray[iCount].getPhysicalLocation().getTrayRef();
            if (!al.contains( trayRef))
            {
                al.add(trayRef);
            }
        }
        
        // The array is sized exactly, so toArray fills this array in place rather than allocating
        // a new one.
        m_TrayRefs = new TrayRef[al.size()];
        
        al.toArray(m_TrayRefs);
        
        return m_TrayRefs;
        
    }
    
    /**
     * Dispatches by the reference identity of the event source against the frame's component
     * fields. The first matching branch wins, and a source that matches no branch is ignored. Most
     * selection-based branches read the frame's current selection at this moment, so they act on
     * whatever is selected when the item fires.
     */
    private void handleActionPerformed(ActionEvent e) 
    {
        Object obj;

        obj= e.getSource();
        // Refreshed on every action so this method, the helpers and stop all work with the facade
        // the frame currently holds.
        m_StorageArrayFacade = m_MainFrame.m_StorageArrayFacade;
        
        // Storage Array Menu Selections
        if (obj == m_MainFrame.m_MenuItemSALocate || 
            obj == m_MainFrame.m_MappingMenuItemSALocate || 
            obj == m_MainFrame.m_PopupMenuItemSALocate )
        {
            // Each locate request builds a new Locate helper; nothing is kept between requests.
            Locate locate = new Locate( m_MainFrame, m_StorageArrayFacade);
            locate.locateStorageArray();
        }
        // handle select storage array drive channels
        else if (obj instanceof MainFrame.DriveChannelIdMenuItem)
        {
            // Matched by type rather than identity because there is one such item per drive
            // channel; the item itself carries the channel id to locate.
            MainFrame.DriveChannelIdMenuItem channelIdMenuItem = 
                (MainFrame.DriveChannelIdMenuItem)obj;
            
            Locate locate = new Locate( m_MainFrame, m_StorageArrayFacade);
            locate.locateDriveChannel( channelIdMenuItem.getChannelId());
        }
        else if (obj == m_MainFrame.m_MenuItemLocateStop || 
            obj == m_MainFrame.m_MappingMenuItemLocateStop || 
            obj == m_MainFrame.m_PopupMenuItemLocateStop )
        {
            Locate locate = new Locate( m_MainFrame, m_StorageArrayFacade);
            locate.stopAllIndications();
        }
        else if (obj == m_MainFrame.m_MenuItemProfile || 
            obj == m_MainFrame.m_PopupMenuItemSAViewProfile || 
            obj == m_MainFrame.m_MenuItemSAViewProfile )
        {
            ProfileDialog profile = new ProfileDialog(
                m_MainFrame, m_MainFrame.m_StorageArrayFacade, m_MainHelpBroker);
            
            profile.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemSaveConfiguration ||
            obj == m_MainFrame.m_MenuItemSAConfigureSave || 
            obj == m_MainFrame.m_PopupMenuItemSAConfigurationSave )
        {
        	// Only asks here; what happens after the user answers is left to the window listener
        	// attached in verifySaveConfiguration.
        	verifySaveConfiguration();
        }
        else if (obj == m_MainFrame.m_MenuChangePassword || 
            obj == m_MainFrame.m_MenuItemSAChangePassword || 
            obj == m_MainFrame.m_PopupMenuItemSAChangePassword )
        {
            PasswordChange passwordChange = new PasswordChange(
                m_MainFrame, m_MainFrame.m_StorageArrayFacade, m_MainHelpBroker);
            passwordChange.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemFeatureEnable || 
            obj == m_MainFrame.m_MenuItemSAFeatureEnable || 
            obj == m_MainFrame.m_PopupMenuItemSAFeaturesEnable )
        {
            FeatureEnableFileChooser fileChooser = new FeatureEnableFileChooser(m_MainFrame,
                m_MainFrame.m_StorageArrayFacade);
            
            fileChooser.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemFeatureDisable || 
            obj == m_MainFrame.m_MenuItemSAFeatureDisable || 
            obj == m_MainFrame.m_PopupMenuItemSAFeaturesDisable )
        {
            FeatureDisableDialog featureDisable = new FeatureDisableDialog(
                m_MainFrame, m_StorageArrayFacade, m_MainHelpBroker);
            featureDisable.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemFeatureList || 
            obj == m_MainFrame.m_MenuItemSAFeatureList || 
            obj == m_MainFrame.m_PopupMenuItemSAFeaturesList )
        {
            FeatureListDialog featureList = new FeatureListDialog(
                m_MainFrame, m_StorageArrayFacade, m_MainHelpBroker);
            featureList.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemDownloadFirmware || 
            obj == m_MainFrame.m_MenuItemSADownloadFirmware || 
            obj == m_MainFrame.m_PopupMenuItemSADownloadFirmware )
        {
            // The firmware items pass 1 and the NVSram items below pass 0 to the same dialog
            // class.
            DownloadMainScreenDialog tdlg = new DownloadMainScreenDialog(
                m_MainFrame, m_MainFrame.m_StorageArrayFacade, 1, m_MainHelpBroker);
            tdlg.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemDownloadNVSram || 
            obj == m_MainFrame.m_MenuItemSADownloadNVSram || 
            obj == m_MainFrame.m_PopupMenuItemSADownloadNVSram )
        {
            DownloadMainScreenDialog tdlg = new DownloadMainScreenDialog(
                m_MainFrame, m_MainFrame.m_StorageArrayFacade, 0, m_MainHelpBroker);
            tdlg.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemViewLog ||
            obj == m_MainFrame.m_ButtonEventLog)
        {
            // Raises the event viewer if it is already open, instead of opening a second one.
            startEventViewer();
        }
        else if (obj == m_MainFrame.m_MenuItemPerfMon ||
            obj == m_MainFrame.m_ButtonPerfMon ||
            obj == m_MainFrame.m_MenuItemSAPerfMon ||
            obj == m_MainFrame.m_PopupMenuItemSAMonitorPerf)
        {
            startPerformanceMonitor();
        }
        else if (obj == m_MainFrame.m_MenuItemSetClock || 
            obj == m_MainFrame.m_MenuItemSASetClock || 
            obj == m_MainFrame.m_PopupMenuItemSASetClock )
        {
            setControllerClocks();
        }
        else if (obj == m_MainFrame.m_MenuItemMediaScan || 
            obj == m_MainFrame.m_MenuItemSAChangeMediaScanSettings || 
            obj == m_MainFrame.m_PopupMenuItemSAChangeMediaScan )
        {
            MediaScanDialog mediaScanDialog = new MediaScanDialog(
                m_MainFrame, m_StorageArrayFacade, m_MainHelpBroker);
            mediaScanDialog.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemFailoverAlertDelay || 
            obj == m_MainFrame.m_MenuItemSAChangeFailoverAlertDelay || 
            obj == m_MainFrame.m_PopupMenuItemSAChangeFailoverAlertDelay )
        {
            FailoverAlertDelayDialog failoverFrame = new FailoverAlertDelayDialog(
                m_MainFrame, m_StorageArrayFacade, m_MainHelpBroker);
            failoverFrame.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemCacheSettings || 
            obj == m_MainFrame.m_MenuItemSAChangeCacheSettings || 
            obj == m_MainFrame.m_PopupMenuItemSAChangeCacheSettings )
        {
            // this is the global cache setting out of the settings menu
            CacheSettings cacheSettings = new CacheSettings(
                m_MainFrame, m_StorageArrayFacade, m_MainHelpBroker);
            cacheSettings.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemRedistVolumes || 
            obj == m_MainFrame.m_MenuItemSARedistVolumes || 
            obj == m_MainFrame.m_PopupMenuItemSARedistVolumes )
        {
            // Handled entirely by the frame's configuration executor; no dialog is built here.
            m_MainFrame.m_ConfigExecutor.confirmRedistributeVolumes();
        }
        else if (obj == m_MainFrame.m_MenuItemRecoverSA || 
            obj == m_MainFrame.m_ButtonRecover || 
            obj == m_MainFrame.m_MenuItemSARecoveryGuru || 
            obj == m_MainFrame.m_PopupMenuItemSARecoveryGuru )
        {
            startRecoveryGuru();
        }
        else if (obj == m_MainFrame.m_MenuItemVolChangeModifyPriority || 
            obj == m_MainFrame.m_PopupMenuItemVolumeModificationPriority || 
            obj == m_MainFrame.m_PopupMenuItemRepositoryModificationPriority )
        {
            // These three per-volume dialogs read the volume from the frame's m_CurrentSelection
            // field directly, while most other branches call getCurrentSelection().
            GlobalModificationPriorityDialog gmpDialog = new GlobalModificationPriorityDialog(
                m_MainFrame,
                m_MainFrame.m_StorageArrayFacade,
                m_MainFrame.m_CurrentSelection.getVolume(),
                m_MainHelpBroker);
            gmpDialog.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemVolChangeMediaScan || 
            obj == m_MainFrame.m_PopupMenuItemVolumeMediaScanSettings || 
            obj == m_MainFrame.m_PopupMenuItemRepositoryMediaScanSettings)
        {
            GlobalMediaScanSettingsDialog perVolumeMediaScanDialog = 
                new GlobalMediaScanSettingsDialog(
                m_MainFrame,
                m_MainFrame.m_StorageArrayFacade,
                m_MainFrame.m_CurrentSelection.getVolume(),
                m_MainHelpBroker);
            perVolumeMediaScanDialog.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemVolChangeCacheSettings || 
            obj == m_MainFrame.m_PopupMenuItemVolumeCacheSettings || 
            obj == m_MainFrame.m_PopupMenuItemRepositoryCacheSettings) 
        {
            GlobalCacheSettingsDialog cacheSettingsDialog = new GlobalCacheSettingsDialog(
                m_MainFrame,
                m_MainFrame.m_StorageArrayFacade,
                m_MainFrame.m_CurrentSelection.getVolume(),
                m_MainHelpBroker);
            cacheSettingsDialog.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemRenameSA || 
            obj == m_MainFrame.m_MenuItemSARename || 
            obj == m_MainFrame.m_PopupMenuItemSARename )
        {
            Rename rename = new Rename( m_MainFrame, m_MainFrame.m_StorageArrayFacade, m_MainHelpBroker);
            rename.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemExit || 
            obj == m_MainFrame.m_MenuItemSAExit || 
            obj == m_MainFrame.m_PopupMenuItemSAExit )
        {
            // Exit is routed as a WINDOW_CLOSING event, so the frame's own close handling runs
            // exactly as if its window had been closed.
            m_MainFrame.dispatchEvent(new WindowEvent(
                m_MainFrame, WindowEvent.WINDOW_CLOSING));
        }
        else if (obj == m_MainFrame.m_MenuItemAutoConfig || 
            obj == m_MainFrame.m_MenuItemSAConfigureAuto || 
            obj == m_MainFrame.m_PopupMenuItemSAConfigurationAutomatic )
        {
            automaticConfig();
        }
        else if (obj == m_MainFrame.m_MenuItemClearConfig || 
            obj == m_MainFrame.m_MenuItemSAConfigureReset || 
            obj == m_MainFrame.m_PopupMenuItemSAConfigurationReset )
        {
            clearConfig();
        }
        // Volume Group Menu Selections
        else if (obj == m_MainFrame.m_MenuItemCreateVol || 
            obj == m_MainFrame.m_MenuItemVGCreateVolume || 
            obj == m_MainFrame.m_ButtonCreateVolume || 
            obj == m_MainFrame.m_FreeCapacityPopupCreateVolume ||
            obj == m_MainFrame.m_UnconfiguredCreateVolume || 
            obj == m_MainFrame.m_PopupMenuItemDriveCreateVol || 
            obj == m_MainFrame.m_PopupMenuItemSACreateVolume )
        {
            // Seven different sources share this branch, and each passes the current selection to
            // the executor unchanged.
            m_MainFrame.m_ConfigExecutor.createVolume(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemTrayOrder || 
            obj == m_MainFrame.m_MenuItemSAChangeTrayOrder || 
            obj == m_MainFrame.m_PopupMenuItemSAChangeTrayOrder )
        {
            TrayOrderDialog trayOrder = new TrayOrderDialog(
                m_MainFrame, m_MainFrame.m_StorageArrayFacade, m_MainHelpBroker);
            trayOrder.setVisible(true);
        }
        else if (obj == m_MainFrame.m_RootCreateClusterPopupItem)
        {
            // Several mapping menu items below reach the same executor calls as these root popup
            // items; for example, m_MenuItemHostGroup also opens the create-cluster dialog.
            m_MainFrame.m_MappingExecutor.displayCreateClusterDialog();
        }
        else if (obj == m_MainFrame.m_RootCreateHostPopupItem)
        {
            m_MainFrame.m_MappingExecutor.displayCreateHostDialog(m_MainFrame.m_CurrentSelection);
        }
        else if (obj == m_MainFrame.m_RootSANStoragePartitionPopupItem)
        {
        	m_MainFrame.m_MappingExecutor.displayCreateSANPartitionWiz(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_RootShowHostPortInfoPopupItem)
        {
            m_MainFrame.m_MappingExecutor.showHostPortInfo();
        }
        else if (obj == m_MainFrame.m_MenuItemMappingsMove)
        {
            m_MainFrame.m_MappingExecutor.moveHostOrHostPort(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemHostGroup)
        {
            m_MainFrame.m_MappingExecutor.displayCreateClusterDialog();
        }
        else if (obj == m_MainFrame.m_MenuItemHost)
        {
            m_MainFrame.m_MappingExecutor.displayCreateHostDialog(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemHostPort)
        {
            m_MainFrame.m_MappingExecutor.displayCreateHostPortDialog(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemAdditionalMapping)
        {
            m_MainFrame.m_MappingExecutor.displayCreateMappingDialog(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemSANPartition)
        {
        	m_MainFrame.m_MappingExecutor.displayCreateSANPartitionWiz(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuChangeHostType || 
            obj == m_MainFrame.m_MenuItemSAChangeHostType || 
            obj == m_MainFrame.m_PopupMenuItemSAChangeHostType )
        {
        	// Opens the array-wide default host type dialog. This is separate from
        	// changeHostPortType below, which acts on the selected mapping node.
        	startSetDefaultHostOSType();
        }
        else if (obj == m_MainFrame.m_MenuItemMappingsChangeHostType)
        {
            m_MainFrame.m_MappingExecutor.changeHostPortType(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemMappingsChangeMapping)
        {
            m_MainFrame.m_MappingExecutor.changeMapping(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemReplaceHostPort)
        {
            m_MainFrame.m_MappingExecutor.replaceHostPort(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemShowHostPort)
        {
            m_MainFrame.m_MappingExecutor.showHostPortInfo();
        }
        else if (obj == m_MainFrame.m_MenuItemMappingDelete)
        {
            m_MainFrame.m_MappingExecutor.deleteSelectedNode(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemMappingRename)
        {
            m_MainFrame.m_MappingExecutor.renameSelectedNode(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemLocateVG ) {
            Locate locate = new Locate( m_MainFrame, m_StorageArrayFacade);
            // The current selection must carry a volume group, because its volume group is passed
            // straight to Locate.
            locate.locateVolumeGroup( m_MainFrame.getCurrentSelection().getVolumeGroup());
        }
        else if (obj == m_MainFrame.m_MenuItemRaid0 ) {
            // The RAID level is passed as the plain number 0, 1, 3 or 5, matching the item chosen.
            m_MainFrame.m_ConfigExecutor.setRaidLevel( m_MainFrame.getCurrentSelection(), 0);
        }
        else if (obj == m_MainFrame.m_MenuItemRaid1 ) {
            m_MainFrame.m_ConfigExecutor.setRaidLevel( m_MainFrame.getCurrentSelection(), 1);
        }
        else if (obj == m_MainFrame.m_MenuItemRaid3 ) {
            m_MainFrame.m_ConfigExecutor.setRaidLevel( m_MainFrame.getCurrentSelection(), 3);
        }
        else if (obj == m_MainFrame.m_MenuItemRaid5 ) {
            m_MainFrame.m_ConfigExecutor.setRaidLevel( m_MainFrame.getCurrentSelection(), 5);
        }
        else if (obj == m_MainFrame.m_MenuItemSlotA ) {
            // Volume group ownership passes 1 for the slot A item and 2 for the slot B item; the
            // volume ownership branches below use the same pair.
            m_MainFrame.m_ConfigExecutor.changeVolumeGroupOwnership( 1, m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemSlotB ) {
            m_MainFrame.m_ConfigExecutor.changeVolumeGroupOwnership( 2, m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemAddFreeCap ) {
            AddCapacity addCapacity = new AddCapacity(
                m_MainFrame, m_StorageArrayFacade, m_MainFrame.getCurrentSelection().getVolumeGroup(), m_MainHelpBroker);
            addCapacity.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemDefragment ) {
            m_MainFrame.m_ConfigExecutor.startDefragment( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemOnlineVG ) {
            m_MainFrame.m_ConfigExecutor.placeVolumeGroupOnline( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemOfflineVG ) {
            m_MainFrame.m_ConfigExecutor.placeVolumeGroupOffline( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemInitVG ) {
            m_MainFrame.m_ConfigExecutor.initVolumeGroup( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemReviveVG ) {
            m_MainFrame.m_ConfigExecutor.reviveVolumeGroup( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemRedundancyVG ) {
            m_MainFrame.m_ConfigExecutor.redundancyCheck( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemDeleteVG ) {
 
            m_MainFrame.m_ConfigExecutor.deleteGroup( m_MainFrame.getCurrentSelection());
        }
        // Volume Menu Selections
        else if (obj == m_MainFrame.m_MenuVolItemSlotA ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeControllerA ) {
            m_MainFrame.m_ConfigExecutor.changeVolumeOwnership( 1,
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuVolItemSlotB ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeControllerB ) {
            m_MainFrame.m_ConfigExecutor.changeVolumeOwnership( 2,
                m_MainFrame.getCurrentSelection());
        }
        else if ( obj instanceof MainFrame.SegmentSizeMenuItem ) {
            // Segment size items are matched by type, and each one carries its own size.
            MainFrame.SegmentSizeMenuItem sm = (MainFrame.SegmentSizeMenuItem)obj;
            m_SegmentSize = sm.getSegmentSize();
            // postCurrentSelection is called before getCurrentSelection is read, so the executor
            // receives the selection after any update that call makes.
            m_MainFrame.m_ConfigurationView.postCurrentSelection();
            m_MainFrame.m_ConfigExecutor.setSegmentSize (m_SegmentSize,
               m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemIncreaseCapVol ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeIncreaseCapacity ||
                 obj == m_MainFrame.m_PopupMenuItemRepositoryIncreaseCapacity) {
            // The helper chooses between the repository dialog and the ordinary volume dialog.
            increaseCapacity( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemFormatVol || 
                 obj == m_MainFrame.m_PopupMenuItemVolumeInitialize) {
            m_MainFrame.m_ConfigExecutor.formatVolume( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemDeleteVol || 
                 obj == m_MainFrame.m_PopupMenuItemVolumeDelete || 
                 obj == m_MainFrame.m_PopupMenuItemSnapshotDelete) {
            // The delete dialog needs the object behind the selection, and which object that is
            // depends on the selection type. Types 9 and 27 delete the snapshot; 16, 25 and 32 the
            // ghost volume; 1, 28 and 29 the volume. Any other type is traced and the action ends
            // without a dialog.
            Object volumeObject1;

            // delete volume for snapshot is a snapshot itself, drilldown on it
            switch (m_MainFrame.getCurrentSelection().getSelectionType())
            {
                case 1:
                    volumeObject1 = m_MainFrame.m_CurrentSelection.getVolume();
                    break;
                case 9:
                case 27:
                    volumeObject1 = m_MainFrame.m_CurrentSelection.getSnapshot();
                    break;
 
                case 16:
                case 25:
                case 32:
                    volumeObject1 = m_MainFrame.m_CurrentSelection.getGhostVolume();
                    break;
                case 28:
                case 29:
                    volumeObject1 = m_MainFrame.m_CurrentSelection.getVolume();
                    break;
                default:
                    Trace.println(79, "MenuAndToolBarlistener.handleActionPerformed(): delete volume - unknown selection type " 
                        + m_MainFrame.getCurrentSelection().getSelectionType());
                    // Returning here still lets actionPerformed restore the cursor, because the
                    // restore follows the call.
                    return;
            } /* end switch */
            
            GlobalVolumeDeleteDialog globalVolumeDeleteDialog = 
                new GlobalVolumeDeleteDialog( m_MainFrame, m_MainFrame.m_StorageArrayFacade, volumeObject1, m_MainHelpBroker );
            globalVolumeDeleteDialog.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemRenameVol || 
                 obj == m_MainFrame.m_PopupMenuItemVolumeRename ||
                 obj == m_MainFrame.m_PopupMenuItemRepositoryRename ||
                 obj == m_MainFrame.m_MenuItemRenameVol) {
            // Selection type 9 renames the snapshot; every other type renames the selected volume.
            if (m_MainFrame.getCurrentSelection().getSelectionType() == 9)
            {
                Rename renameDialog = new Rename(
                    m_MainFrame, m_MainFrame.getCurrentSelection().getSnapshot(),
                    m_MainFrame.m_StorageArrayFacade, m_MainHelpBroker);
                renameDialog.setVisible(true);
            }
            else
            {
                Rename renameDialog = new Rename(
                    m_MainFrame, m_MainFrame.getCurrentSelection().getVolume(),
                    m_MainFrame.m_StorageArrayFacade, m_MainHelpBroker);
                renameDialog.setVisible(true);
            }
        }
        else if (obj == m_MainFrame.m_PopupMenuItemSnapshotRename) {
            // The snapshot rename popup always uses the snapshot, whatever the selection type.
            Rename renameDialog = new Rename(
                m_MainFrame, m_MainFrame.getCurrentSelection().getSnapshot(),
                m_MainFrame.m_StorageArrayFacade, m_MainHelpBroker);
            renameDialog.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemCreateSnapshot ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeCreateSnapshotVolume ) {
            m_MainFrame.m_ConfigExecutor.createSnapshot( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemDisableSnapshot ||
                 obj == m_MainFrame.m_PopupMenuItemSnapshotDisable) {
            m_MainFrame.m_ConfigExecutor.disableSnapshot( m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemReCreateSnapshot ||
                 obj == m_MainFrame.m_PopupMenuItemSnapshotRecreate) {
            m_MainFrame.m_ConfigExecutor.recreateSnapshot(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemPropertiesVol ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeProperties ||
                 obj == m_MainFrame.m_PopupMenuItemSnapshotProperties ||
                 obj == m_MainFrame.m_PopupMenuItemRepositoryProperties ||
                 obj == m_MainFrame.m_PopupMenuItemLocalMirrorVolumeProperties ||
                 obj == m_MainFrame.m_PopupMenuItemRemoteMirrorVolumeProperties ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorRepositoryProperties) {
            // One properties call serves volumes, snapshots, repositories and mirror volumes, and
            // the executor receives the whole selection.
            m_MainFrame.m_ConfigExecutor.showVolumeProperties(
                m_MainFrame.getCurrentSelection());
        }
        // Controller menu
        else if (obj == m_MainFrame.m_MenuItemOnlineCtrl ||
                 obj == m_MainFrame.m_PopupMenuItemControllerOnline) {
            // Each controller state change below is delegated to the executor with the selection,
            // and opens nothing here.
            m_MainFrame.m_ConfigExecutor.setControllerOnline(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemActive ||
                 obj == m_MainFrame.m_PopupMenuItemControllerModeToActive) {
            m_MainFrame.m_ConfigExecutor.setControllerActive(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemQuiesceCtrl ||
                 obj == m_MainFrame.m_PopupMenuItemControllerDisable) {
            m_MainFrame.m_ConfigExecutor.quiesceController(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemUnQuiesceCtrl ||
                 obj == m_MainFrame.m_PopupMenuItemControllerEnable) {
            m_MainFrame.m_ConfigExecutor.unQuiesceController(
                m_MainFrame.getCurrentSelection());
        }
        else if ( obj == m_MainFrame.m_MenuItemFind || obj == m_MainFrame.m_ButtonFind ) {
            // Opens or raises the single find dialog. The find-next branch below searches again
            // through the frame without this dialog.
            startFindDialog();
        }
        else if ( obj == m_MainFrame.m_MenuItemFindNext ) {
            m_MainFrame.findNext();
        }
        else if (obj == m_MainFrame.m_MenuItemControllerLoopID ||
                 obj == m_MainFrame.m_PopupMenuItemControllerPreferredID) {
            // The controller dialogs below take getController() from the selection, so a
            // controller has to be selected.
            ControllerChangePreferredID chgPrefID = new ControllerChangePreferredID(
                m_MainFrame, m_StorageArrayFacade, 
                m_MainFrame.getCurrentSelection().getController(),
                m_MainHelpBroker);
            chgPrefID.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemNetworkConfigCtlr ||
                 obj == m_MainFrame.m_PopupMenuItemControllerNetworkConfig) {
            ChangeNetworkConfigDialog networkConfigDialog = new ChangeNetworkConfigDialog(
                    m_MainFrame, m_StorageArrayFacade,
                    m_MainFrame.getCurrentSelection().getController(), m_MainHelpBroker);
            networkConfigDialog.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemPropertiesCtrl ||
                 obj == m_MainFrame.m_PopupMenuItemControllerProperties) {
            ControllerProperties controllerProperties = new ControllerProperties(
                m_MainFrame, m_StorageArrayFacade,
                m_MainFrame.getCurrentSelection().getController(),
                m_MainHelpBroker);
            controllerProperties.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemRunDiagCtrl ||
                 obj == m_MainFrame.m_PopupMenuItemControllerRunDiagnostics) {
            runRunTimeDiagnostics();
        }
        else if (obj == m_MainFrame.m_MenuItemOfflineCtrl ||
                 obj == m_MainFrame.m_PopupMenuItemControllerOffline) {
            m_MainFrame.m_ConfigExecutor.setControllerOffline(
                m_MainFrame.getCurrentSelection());
        }
        // Drive menu
        else if (obj == m_MainFrame.m_MenuItemLocateDrive ||
                 obj == m_MainFrame.m_PopupMenuItemLocateDrive ) {
            Locate locate = new Locate( m_MainFrame, m_StorageArrayFacade);
            // Locating drives passes every selected drive, while the tray variant below first
            // reduces them to distinct trays.
            locate.locateDrive( m_MainFrame.getCurrentSelection().getDrives());
        }
        else if (obj == m_MainFrame.m_MenuItemLocateDriveTray ||
                 obj == m_MainFrame.m_PopupMenuItemLocateDriveTray ) {
            Locate locate = new Locate( m_MainFrame, m_StorageArrayFacade);
            // Deriving the trays from the drives means each tray is signalled once, even when
            // several selected drives share it.
            locate.locateDriveTray( getTrayRefsFromDriveList( m_MainFrame.getCurrentSelection().getDrives()));
        }
        else if (obj == m_MainFrame.m_MenuItemUnsetSpareDrive ||
                 obj == m_MainFrame.m_PopupMenuItemDriveHotSpareUnassign) {
            m_MainFrame.m_ConfigExecutor.unsetHotSpare(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemSetSpareDrive ||
                 obj == m_MainFrame.m_PopupMenuItemDriveHotSpareAssign) {
            m_MainFrame.m_ConfigExecutor.setHotSpareDrive(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemFailDrive ||
                 obj == m_MainFrame.m_PopupMenuItemDriveFail) {
            m_MainFrame.m_ConfigExecutor.failDrive(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemReviveDrive ||
                 obj == m_MainFrame.m_PopupMenuItemDriveRevive) {
            m_MainFrame.m_ConfigExecutor.reviveDrive(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemReconstructDrive ||
                 obj == m_MainFrame.m_PopupMenuItemDriveReconstruct) {
            m_MainFrame.m_ConfigExecutor.reconstructDrive(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemInitializeDrive ||
                 obj == m_MainFrame.m_PopupMenuItemDriveInitialize) {
            m_MainFrame.m_ConfigExecutor.initializeDrive(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemPropertiesDrive ||
                 obj == m_MainFrame.m_PopupMenuItemDriveProperties) {
            // Shows only the first of the selected drives, so the selection has to hold at least
            // one drive.
            DriveProperties driveProperties = new DriveProperties(
                m_MainFrame, 
                m_MainFrame.getCurrentSelection().getDrives()[0],
                m_MainHelpBroker);
            driveProperties.setVisible(true);
        }
        // miscellaneous stuff (Help Menu) ...
        else if (obj == m_MainFrame.m_MenuItemAbout) {
            showAboutBox();
        }
        else if (obj == m_MainFrame.m_ButtonConfigView ||
                 obj == m_MainFrame.m_MenuItemLogicalPhysical) {
            m_MainFrame.showConfigurationView();
        }
        else if (obj == m_MainFrame.m_ButtonMappingView ||
                 obj == m_MainFrame.m_MenuItemViewMappings) {
            m_MainFrame.showMappingView();
        }
        else if (obj == m_MainFrame.m_MenuItemAssociatedComponents ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeViewComponents ||
                 obj == m_MainFrame.m_PopupMenuItemSnapshotViewComponents ||
                 obj == m_MainFrame.m_PopupMenuItemRepositoryComponents ||
                 obj == m_MainFrame.m_PopupMenuItemControllerComponents ||
                 obj == m_MainFrame.m_PopupMenuItemDriveComponents ||
                 obj == m_MainFrame.m_PopupMenuItemLocalMirrorVolumeViewComponents ||
                 obj == m_MainFrame.m_PopupMenuItemRemoteMirrorVolumeViewComponents) {
            // The helper picks the dialog from the selection type; it opens nothing for types it
            // does not list.
            showAssociatedComponentsDialog(m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuRLSData ||
                 obj == m_MainFrame.m_MenuItemSARLSData ||
                 obj == m_MainFrame.m_PopupMenuItemSARLSDiag) {
            RLSDiagDialog rlsDiagDialog = new RLSDiagDialog(m_MainFrame, 
                m_StorageArrayFacade, m_MainHelpBroker);
            rlsDiagDialog.setVisible(true);
        }
        // navigation buttons....
        else if (obj == m_MainFrame.m_MenuItemViewGotoSnapshotVolume ||
                 obj == m_MainFrame.m_MenuItemViewGotoRepositoryVolume ||
                 obj == m_MainFrame.m_PopupMenuItemSnapshotGotoRepositoryVol ||
                 obj == m_MainFrame.m_PopupMenuItemRepositoryGotoSnapshotVol) {
            // Both go-to directions use the same findVolume call, which takes no argument here and
            // works from the frame's own state.
            m_MainFrame.findVolume();
        }
        else if (obj == m_MainFrame.m_MenuItemViewGotoSourceVolume ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorGoToSource ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeGoToSource) {
            m_MainFrame.findSourceVolume(m_MainFrame.m_CurrentSelection.getVolume());
        }
        else if (obj == m_MainFrame.m_MenuItemViewGotoTargetVolume ||
                 obj == m_MainFrame.m_PopupMenuItemSnapshotGoToTarget ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorGoToTarget ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeGoToTarget) {
            // Selection type 9 passes the snapshot; any other type passes the selected volume.
            if ( m_MainFrame.getCurrentSelection().getSelectionType() 
              == 9)
            {
                m_MainFrame.findTargetVolume(
                    m_MainFrame.m_CurrentSelection.getSnapshot());
            }
            else
            {
                m_MainFrame.findTargetVolume(
                    m_MainFrame.m_CurrentSelection.getVolume());
            }
        }
        else if (obj == m_MainFrame.m_MenuItemSARemoteMirrorActivate ||
                 obj == m_MainFrame.m_PopupMenuItemSARemoteMirroringActivate) {
            m_MainFrame.m_ConfigExecutor.activateMirroring(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemSARemoteMirrorDeactivate ||
                 obj == m_MainFrame.m_PopupMenuItemSARemoteMirroringDeactivate) {
            m_MainFrame.m_ConfigExecutor.deactivateMirroring(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemRMCreate ||
                 obj == m_MainFrame.m_PopupMenuItemVolumeCreateMirrorVolume) {
            m_MainFrame.m_ConfigExecutor.createRVM(
                m_MainFrame.getCurrentSelection());
        }
        else if (obj == m_MainFrame.m_MenuItemRMChangeModeToPrimary ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorChangeModeToPrimary) {
            // changeRole receives 0 from the primary items and 1 from the secondary items.
            m_MainFrame.m_ConfigExecutor.changeRole(
                m_MainFrame.getCurrentSelection(),
                0);
        }
        else if (obj == m_MainFrame.m_MenuItemRMChangeModeToSecondary ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorChangeModeToSecondary) {
            m_MainFrame.m_ConfigExecutor.changeRole(
                m_MainFrame.getCurrentSelection(),
                1);
        }
        else if (obj == m_MainFrame.m_MenuItemRMChangeSyncPriority ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorChangeSyncPriority) {
            // The mirror dialogs take the mirror proxy volume info from the selection rather than
            // the plain volume.
            GlobalMirrorSyncPriorityDialog gmpDialog = new GlobalMirrorSyncPriorityDialog(
                m_MainFrame,
                m_MainFrame.m_StorageArrayFacade,
                m_MainFrame.m_CurrentSelection.getMirrorProxyVolumeInfo(),
                m_MainHelpBroker);
            gmpDialog.setVisible(true);
        }
        else if (obj == m_MainFrame.m_MenuItemRMRemoveMirrorRelationship ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorRemoveMirrorRelationship) {
            RemoveMirrorRelationshipDialog gmrDialog = new RemoveMirrorRelationshipDialog(
                m_MainFrame,
                m_StorageArrayFacade,
                m_MainFrame.getCurrentSelection().getMirrorProxyVolumeInfo(),
                m_MainHelpBroker);
            gmrDialog.setVisible(true);
        }
        // copy manager stuff now
        else if (obj == m_MainFrame.m_MenuItemCopyVolCreate ||
                 obj == m_MainFrame.m_PopupMenuItemVolVolumeCopyCreateCopy ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorCreateCopy ||
                 obj == m_MainFrame.m_PopupMenuItemSnapshotVolumeCopyCreateCopy )
        {
            // the volume is being reconfigured
            if (m_MainFrame.m_VolumeReconfigurationOperation)
            {
                displayVolumeReconfiguringMsg();
            }
            // the source volume is unavailable
            else if (m_MainFrame.m_VolumeIsAnUnavailableSource)
            {
                displayTargetBusyMsg();
            }
            else if (m_MainFrame.getCurrentSelection().getSelectionType() == 9)
            {
                CreateCopyWizard createCopyWizard = new CreateCopyWizard(
                    m_MainFrame,
                    m_MainFrame.m_StorageArrayFacade,
                    m_MainFrame.m_CurrentSelection.getSnapshot(),
                    m_MainHelpBroker);
                createCopyWizard.setVisible( true);
            }
            else
            {
                CreateCopyWizard createCopyWizard = new CreateCopyWizard(
                    m_MainFrame,
                    m_MainFrame.m_StorageArrayFacade,
                    m_MainFrame.m_CurrentSelection.getVolume(),
                    m_MainHelpBroker);
                createCopyWizard.setVisible( true);
            }
        }
        else if (obj == m_MainFrame.m_MenuItemCopyVolCopyManager ||
                 obj == m_MainFrame.m_PopupMenuItemVolVolumeCopyManager ||
                 obj == m_MainFrame.m_PopupMenuItemSAVolumeCopyManager ||
                 obj == m_MainFrame.m_PopupMenuItemMirrorCopyManager ||
                 obj == m_MainFrame.m_PopupMenuItemSnapshotVolumeCopyManager )
        {
            // The copy manager is reused on the same rule as the event viewer and recovery guru.
            startCopyManagerFrame();
        }
    }
    
    /**
     * Picks the dialog by calling isRepository on the selected volume, so the selection has to
     * carry a volume. Both dialogs receive that same volume.
     */
    private void increaseCapacity( SelectionEvent selectionEvent)
    {
        // repositories get their own increase capacity dialog
        if ( selectionEvent.getVolume().isRepository())
        {
            RepositoryIncreaseCapacityDialog increaseCapacity =
                new RepositoryIncreaseCapacityDialog( 
                    m_MainFrame, m_StorageArrayFacade,
                    selectionEvent.getVolume(),
                    m_MainHelpBroker);
            increaseCapacity.setVisible(true);
        }
        else
        {
            VolumeIncreaseCapacityDialog increaseCapacity =
                new VolumeIncreaseCapacityDialog( 
                    m_MainFrame, m_StorageArrayFacade,
                    selectionEvent.getVolume(),
                    m_MainHelpBroker);
            increaseCapacity.setVisible(true);
        }
    }
    
    private void runRunTimeDiagnostics()
    {
        // Opens the run-time diagnostics dialog for the selected controller directly, with no
        // confirmation box first.
        RunTimeDiagJDialog runTimeDiagDialog = new RunTimeDiagJDialog(
            m_MainFrame,
            m_StorageArrayFacade,
            m_MainFrame.getCurrentSelection().getController(),
            m_MainHelpBroker);
        runTimeDiagDialog.setVisible(true);
    }
    
    /**
     * Builds a confirmation text from four arguments and shows it, with the shared listener
     * handling the reply. MessageFormat fills {0} with the sync status, {1} and {2} with the
     * controller A and B times, and {3} with the host time.
     */
    private void setControllerClocks()
    {
        Object[] args = new Object[4];
        ControllerTime controllerTime = null;
        
        // The allowed difference is read from a resource string in minutes and converted to
        // seconds; for example, 5 becomes 300. A non-numeric value throws NumberFormatException,
        // which actionPerformed catches and traces.
        int diffSeconds  = Integer.parseInt(
            Resource.getString("MAX_TIMEDIFF_CONTROLLER_HOST")) * 60;
        
        Date date = new Date();
        long dateInMilliSec = date.getTime();
        // convert to seconds
        long secs = dateInMilliSec / 1000;
        long controllerATime = 0;
        long controllerBTime = 0;
        try
        {
            // If reading the controller times fails, the status is set to out of sync with both
            // times unknown. controllerTime stays null, so the block below is skipped.
            controllerTime = m_StorageArrayFacade.getControllerTime();
        }
        catch (Exception e)
        {
            args[0] = Resource.getString("OUT_OF_SYNC");
            args[1] = Resource.getString("UNKNOWN");
            args[2] = Resource.getString("UNKNOWN");
            Trace.printStackTrace(79, e);
        }
        
        if (controllerTime != null)
        {
            controllerATime = controllerTime.getControllerATime();
            controllerBTime = controllerTime.getControllerBTime();
            // A time of zero is shown as unknown and is also left out of the sync check below.
            if (controllerATime == 0)
            {
                args[1] = Resource.getString("UNKNOWN");
            }
            else
            {
                // Controller times are in seconds since the epoch, as the comparison with secs
                // shows, so they are multiplied by 1000 for Date, which takes milliseconds.
                args[1] = new Date(controllerATime*1000).toString();
            }
            if (controllerBTime == 0)
            {
                args[2] = Resource.getString("UNKNOWN");
            }
            else
            {
                args[2] = new Date(controllerBTime*1000).toString();
            }
            // The status is out of sync when either nonzero controller time differs from the host
            // time by more than the limit. Example: limit 300, host 1000000, A 1000400, B 0. The
            // difference for A is 400, which exceeds 300, so the status is out of sync. With A at
            // 1000200 it would be in sync, and B is skipped because it is zero.
            if ((controllerATime != 0) && (Math.abs(controllerATime - secs) > diffSeconds))
            {
                args[0] = Resource.getString("OUT_OF_SYNC");
            }
            else if ((controllerBTime != 0) && (Math.abs(controllerBTime - secs) > diffSeconds))
            {
                args[0] = Resource.getString("OUT_OF_SYNC");
            }
            else
            {
                args[0] = Resource.getString("IN_SYNC");
            }
        }
        // Uses the same Date captured before the controller query, so the host time shown matches
        // the one used in the comparison.
        args[3] = date.toString();
                
        m_MbSetControllerClocks = new ConfirmationBox( m_MainFrame,
                Resource.getString("MB_SET_CLOCKS_DIALOG_TITLE"),
                MessageFormat.format(
                              Resource.getString("MB_SET_CLOCKS_DIALOG_TEXT"),
                              args),
                Resource.getIcon( getClass(), "MB_ICON_SET_CLOCKS"),
                7,
                10);
        
        // The reply goes to the shared confirmation listener; nothing on the controllers is
        // changed by this method.
        m_MbSetControllerClocks.setActionListener(m_ConfirmationBoxListener);
        m_MbSetControllerClocks.setVisible(true);
    }
    
    /**
     * Must be called before any action arrives, because actionPerformed dereferences m_MainFrame
     * straight away. It also hands the frame and this listener to the confirmation listener so
     * that its replies can act on them.
     */
    public void setMainFrameAndHelpBroker(MainFrame mainFrame, 
        HelpBroker helpBroker)
    {
        m_MainFrame = mainFrame;
        m_MainHelpBroker = helpBroker;
        m_ConfirmationBoxListener.setMainAndMenuListener(mainFrame, this);
    }
    
    private void showAboutBox()
    {
        // The about text's {0} receives the version and {1} the build time from VersionStamp.
        Object[] textArgs = new Object[2];
        textArgs[0] = VersionStamp.getVersion();
        textArgs[1] = VersionStamp.getBuildTime();
        String text = MessageFormat.format(Resource.getString("MB_ABOUT_TEXT"),
            textArgs );
        MessageBoxWithTraceHook messageBox = new MessageBoxWithTraceHook( 
            m_MainFrame,
            Resource.getString("MB_ABOUT_TITLE"),
            text,
            Resource.getIcon( getClass(), "ICON_ABOUT_BOX"),
            Resource.getIcon( getClass(), "ICON_LOGO_ABOUT"),
            4,
            10 );
        messageBox.setVisible(true);
    }
    
    /**
     * Chooses the dialog, and the object it shows, by selection type. Type 4 shows the controller,
     * 3 the first drive, 1 or 10 the volume, 9 or 27 the snapshot, and 25 or 26 the ghost volume.
     * Types 28 to 30 show the mirror proxy info, with the type passed along. Any other type opens
     * nothing.
     */
    private void showAssociatedComponentsDialog( SelectionEvent se)
    {
        switch (se.getSelectionType())
        {
            case 4:
                AssociatedComponentsDialog controllerDialog =
                    new AssociatedComponentsDialog(
                        m_MainFrame,
                        m_MainFrame.m_StorageArrayInfo, 
                        se.getController());
                controllerDialog.setVisible(true);
                break;
            case 3:
                // only the first drive is shown; without drives nothing is shown
                if ( se.getDrives() == null || se.getDrives().length == 0)
                {
                    break;
                }
                DriveInfo driveInfo = se.getDrives()[0];
                AssociatedComponentsDialog driveDialog =
                    new AssociatedComponentsDialog(
                        m_MainFrame,
                        m_MainFrame.m_StorageArrayInfo, 
                        driveInfo);
                driveDialog.setVisible(true);
                break;
            case 1:
            case 10:
                VolumeComponentsDialog volumeDialog =
                    new VolumeComponentsDialog(
                        m_MainFrame,
                        m_MainFrame.m_StorageArrayInfo, 
                        se.getVolume());
                volumeDialog.setVisible(true);
                break;
            case 9:
            case 27:
                volumeDialog =
                    new VolumeComponentsDialog(
                        m_MainFrame,
                        m_MainFrame.m_StorageArrayInfo, 
                        se.getSnapshot());
                volumeDialog.setVisible(true);
                break;
            case 25:
            case 26:
                volumeDialog =
                    new VolumeComponentsDialog(
                        m_MainFrame,
                        m_MainFrame.m_StorageArrayInfo, 
                        se.getGhostVolume());
                volumeDialog.setVisible(true);
                break;
            case 28:
            case 29:
            case 30:
                // The mirror cases use a different constructor, which takes the facade and the
                // selection type instead of the array info used by the other cases.
                volumeDialog =
                    new VolumeComponentsDialog(
                        m_MainFrame,
                        m_MainFrame.m_StorageArrayFacade, 
                        se.getMirrorProxyVolumeInfo(),
                        se.getSelectionType());
                volumeDialog.setVisible(true);
                break;
        }
    }
    
    /**
     * Keeps one copy manager in m_CopyManagerFrame. A visible frame is raised and focused. A
     * hidden one is disposed and replaced by a new frame built from the current selection. If
     * there is none yet, a new frame is created.
     */
    private void startCopyManagerFrame()
    {
        if ( m_CopyManagerFrame != null && m_CopyManagerFrame.isVisible())
        {
            m_CopyManagerFrame.toFront();
            m_CopyManagerFrame.requestFocus();
        }
        else if ( m_CopyManagerFrame != null && ! m_CopyManagerFrame.isVisible())
        {
            // The replacement is built from the selection current at this action, not from the one
            // the disposed frame was opened with.
            m_CopyManagerFrame.dispose();
            m_CopyManagerFrame = new CopyManagerJFrame(
                m_MainFrame,
                m_MainFrame.m_CurrentSelection,
                m_MainFrame.m_StorageArrayFacade,
                m_MainHelpBroker);
            m_CopyManagerFrame.setVisible(true);
        }
        else if ( m_CopyManagerFrame == null )
        {
            m_CopyManagerFrame = new CopyManagerJFrame(
                m_MainFrame,
                m_MainFrame.m_CurrentSelection,
                m_MainFrame.m_StorageArrayFacade,
                m_MainHelpBroker);
            m_CopyManagerFrame.setVisible(true);
        }
    }
    
    /**
     * Follows the same reuse rule as the copy manager. A new viewer is titled with the array's
     * user-assigned label and centred over the frame before it is shown.
     */
    private void startEventViewer()
    {
        if ( m_EventViewerJDialog != null && m_EventViewerJDialog.isVisible())
        {
            m_EventViewerJDialog.toFront();
            m_EventViewerJDialog.requestFocus();
        }
        else if ( m_EventViewerJDialog != null && ! m_EventViewerJDialog.isVisible())
        {
            m_EventViewerJDialog.dispose();
            m_EventViewerJDialog = new EventViewerJDialog( 
                m_MainFrame,
                m_StorageArrayFacade,
                m_MainFrame.m_StorageArrayInfo.getUserAssignedLabel(),
                m_MainHelpBroker);
            // Centring happens before setVisible, so the dialog first appears at the centred spot.
            centerComponentOverMain( m_EventViewerJDialog);
            m_EventViewerJDialog.setVisible(true);
        }
        else if ( m_EventViewerJDialog == null )
        {
            m_EventViewerJDialog = new EventViewerJDialog( 
                m_MainFrame,
                m_StorageArrayFacade,
                m_MainFrame.m_StorageArrayInfo.getUserAssignedLabel(),
                m_MainHelpBroker);
            centerComponentOverMain( m_EventViewerJDialog);
            m_EventViewerJDialog.setVisible(true);
        }
    }

    /**
     * Raises and focuses an open find dialog. Otherwise a new FindDialog is constructed, after
     * disposing any hidden old one first.
     */
    private void startFindDialog()
    {
        if ( m_FindDialog != null && m_FindDialog.isVisible())
        {
            m_FindDialog.toFront();
            m_FindDialog.requestFocus();
        }
        else if ( m_FindDialog != null && ! m_FindDialog.isVisible())
        {
            m_FindDialog.dispose();
            m_FindDialog = new FindDialog( m_MainFrame, m_MainHelpBroker);
        }
        else if ( m_FindDialog == null )
        {
            m_FindDialog = new FindDialog( m_MainFrame, m_MainHelpBroker);
        }
    }

    private void startPerformanceMonitor()
    {
        // The timer's action reads m_PerformanceMonitorFrame when it fires, not when the timer is
        // created.
        Timer showMonitorTimer = new Timer( 20, new ActionListener() {
            public void actionPerformed( ActionEvent e){
                m_PerformanceMonitorFrame.setVisible(true);
            }
        });
        
        // One shot; without this the timer would call setVisible again every 20 ms.
        showMonitorTimer.setRepeats(false);


        // Unlike the other cached windows, a hidden monitor is disposed and set to null. This lets
        // the single creation block below serve both the hidden case and the missing case. On the
        // visible path the timer is created but never started.
        if ( m_PerformanceMonitorFrame != null )
        {
            if (m_PerformanceMonitorFrame.isVisible())
            {
                m_PerformanceMonitorFrame.toFront();
                m_PerformanceMonitorFrame.requestFocus();
            }
            else
            {
                m_PerformanceMonitorFrame.dispose();
                m_PerformanceMonitorFrame = null;
            }
        }
        
        if ( m_PerformanceMonitorFrame == null )
        {
            m_PerformanceMonitorFrame = new PerformanceMonitorJFrame( 
                m_MainFrame,
                m_StorageArrayFacade,
                m_MainHelpBroker);
        
            // The new frame is centred now, but it is shown only when the 20 ms Swing timer fires
            // on the event dispatch thread, not during this call.
            centerComponentOverMain( m_PerformanceMonitorFrame);
            showMonitorTimer.start();
        }
        
    }
    
    private void startRecoveryGuru()
    {
        if ( m_RecGuruJFrame != null && m_RecGuruJFrame.isVisible())
        {
            m_RecGuruJFrame.toFront();
            m_RecGuruJFrame.requestFocus();
        }
        else if ( m_RecGuruJFrame != null && ! m_RecGuruJFrame.isVisible())
        {
            m_RecGuruJFrame.dispose();
            m_RecGuruJFrame = new RecGuruJFrame( 
                m_MainFrame,
                m_StorageArrayFacade,
                m_MainHelpBroker);
            centerComponentOverMain( m_RecGuruJFrame);
            m_RecGuruJFrame.setVisible(true);
        }
        else if ( m_RecGuruJFrame == null )
        {
            m_RecGuruJFrame = new RecGuruJFrame( 
                m_MainFrame,
                m_StorageArrayFacade,
                m_MainHelpBroker);
            centerComponentOverMain( m_RecGuruJFrame);
            m_RecGuruJFrame.setVisible(true);
        }
    }
    
    private void startSetDefaultHostOSType()
    {
        // A new dialog is built on every request, with the array info fetched from the frame's
        // facade at the moment the item fires.
        m_DefaultHostOSTypeDialog = new DefaultHostTypeDialog(m_MainFrame,
        m_MainFrame.m_StorageArrayFacade,
        m_MainFrame.m_StorageArrayFacade.getStorageArrayInfo(),
        m_MainHelpBroker);
        m_DefaultHostOSTypeDialog.setVisible( true);
    }
 
    /**
     * Tears down the cached windows. The event viewer, performance monitor and recovery guru are
     * first unregistered as listeners on the facade copied by the last action, which is also when
     * they were created; then they are hidden and disposed. The find dialog and copy manager are
     * only hidden and disposed. Afterwards the frame, help broker and confirmation listener are
     * dropped, so no further action may be dispatched.
     */
    public void stop()
    {
        if (m_EventViewerJDialog != null)
        {
            m_StorageArrayFacade.removeStorageArrayListener(m_EventViewerJDialog);
            m_EventViewerJDialog.setVisible(false);
            m_EventViewerJDialog.dispose();
            m_EventViewerJDialog = null;
        }
        if ( m_PerformanceMonitorFrame != null )
        {
            m_StorageArrayFacade.removeStorageArrayListener( m_PerformanceMonitorFrame);
            m_PerformanceMonitorFrame.setVisible(false);
            m_PerformanceMonitorFrame.dispose();
            m_PerformanceMonitorFrame = null;
        }
        if ( m_RecGuruJFrame != null )
        {
            m_StorageArrayFacade.removeStorageArrayListener( m_RecGuruJFrame);
            m_RecGuruJFrame.setVisible(false);
            m_RecGuruJFrame.dispose();
            m_RecGuruJFrame = null;
        }
        if ( m_FindDialog != null )
        {
            m_FindDialog.setVisible(false);
            m_FindDialog.dispose();
            m_FindDialog = null;
        }
        if ( m_CopyManagerFrame != null )
        {
            m_CopyManagerFrame.setVisible(false);
            m_CopyManagerFrame.dispose();
            m_CopyManagerFrame = null;
        }
        m_MainFrame = null;
        
        m_MainHelpBroker = null;
        m_ConfirmationBoxListener = null;
    }
    
    /**
     * Brings up a dialog to get user verification before saving the configuration.
     */
    private void verifySaveConfiguration() {
        
    	// Only asks the question; nothing is saved in this method. The reply is left to the
    	// MenuAndToolBarWindowListener attached below, which is given this listener.
    	MessageBox mb = new MessageBox(
            m_MainFrame,
            Resource.getString("SAVE_CONFIG_CONFIRMATION_DIALOG_TITLE"), 
            Resource.getString("SAVE_CONFIG_CONFIRMATION_DIALOG_MESSAGE"),
            3,
            23,
            10);
        // Links the box's help to the save_config topic through the main help broker.
        mb.setHelpID(m_MainHelpBroker, "save_config");
        // The listener is added before setVisible so it is already in place for the box's window
        // events.
        mb.addWindowListener(new MenuAndToolBarWindowListener(this));
        mb.setVisible(true);
    	
    }
}
