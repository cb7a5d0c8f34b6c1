/*
 * Main window for managing one storage array. It hosts a configuration view and a mapping view as
 * tabs, keeps the menus in step with the array's data, and saves its bounds between sessions.
 * start(Hashtable) reloads the array's object graph through the facade and runs an event through
 * this frame's notify handler. It then restores or derives the bounds and calls setVisible, which
 * prepares both views, selects the configuration view and registers the frame as an array
 * listener. Tab changes go through stateChanged to showConfigurationView or showMappingView, which
 * pass the cached array info and modified-volume list to a view only when it has not yet been
 * notified. stop dispatches a closing event that SymWindow answers by saving bounds and disposing.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.shared.ManagementAppV2;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.PreferenceStore;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.configuration.ConfigurationView;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeModification;
import zaltevo.v0841api00.sam.mapping.MappingView;
import zaltevo.v0841api00.sam.toolsbroker.ToolsBroker;
import zaltevo.v0841api00.sam.util.IconFrameHelpBroker;
import zaltevo.v0841api00.sam.util.LaunchPopupListener;
import zaltevo.v0841api00.sam.util.NoFocusJMenu;
import zaltevo.v0841api00.sam.util.SelectionListener;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.RepaintManager;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Window and listener at once: it receives tab changes, array events and selection and popup
 * callbacks. m_CurrentView, m_ModifiedVolumes and m_DirtyObjectGraph together decide what data a
 * view receives when it is brought forward.
 */
public class MainFrame extends JFrame implements ManagementAppV2, SelectionListener, StorageArrayListener, LaunchPopupListener, PreferenceStoreProvider, ChangeListener, SamSourceProvider {
    /**
     * Key for the bounds Rectangle in the preference store. SymWindow writes it on close and
     * start(Hashtable) reads it, so both must use this same key.
     */
    private static final String PREFERENCE_STORE_KEY__BOUNDS = "zaltevo.v0841api00.sam.main.MainFrame_BOUNDS";

    // Set while a view is being notified of the latest data.
    boolean m_IsNotifyRunning = false;

    // The cursor shown while switching views
    Cursor m_WaitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    // The tabbed configuration and mapping view
    JTabbedPane m_TabPane = new JTabbedPane();

    // The local storage array facade and its cached properties
    public StorageArrayFacade m_StorageArrayFacade = null;
    /**
     * Read by the view switches, the segment-size menu builders and updateTitle, all of which
     * dereference it, so it must be set before any of them run.
     */
    StorageArrayInfo m_StorageArrayInfo = null;

    /**
     * Keeps the main-menu segment size radio items mutually exclusive; updateSegmentSizeMenuItems
     * adds and removes items here in step with m_MenuSegmentSize.
     */
    ButtonGroup m_SegmentSizeGroup = new ButtonGroup();

    // The main help broker
    IconFrameHelpBroker m_MainHelpBroker = null;

    // The menu, and toolbar controller
    MenuAndToolBarListener m_MenuAndToolBarListener;

    // The configuration view
    ConfigurationView m_ConfigurationView;

    // The mapping  view
    public MappingView m_MappingView;

    // The current view we are displaying
    String m_CurrentView = " ";

    /**
     * Toggled as a pair: the item for the view now showing is disabled and the other is enabled.
     */
    JMenuItem m_MenuItemLogicalPhysical;
    JMenuItem m_MenuItemViewMappings;
    /**
     * Submenu rebuilt by updateSegmentSizeMenuItems whenever the count of standard segment sizes
     * changes.
     */
    NoFocusJMenu m_MenuSegmentSize;
    /**
     * These six tool items get m_ToolsBroker as their action listener in setupToolsBroker, so they
     * must be created before that method runs.
     */
    public JMenuItem m_MenuItemDriveDownload;
    public JMenuItem m_MenuItemDriveModePage;
    public JMenuItem m_MenuItemESMDownload;
    public JMenuItem m_MenuItemStateCapture;
    public JMenuItem m_MenuItemCtlReset;
    public JMenuItem m_MenuItemPersistentReservations;

    // Preference store for the main frame
    PreferenceStore m_PreferenceStore;

    // Tools broker serving the tools menu items
    ToolsBroker m_ToolsBroker = null;

    // Optimize dispose
    private boolean m_NoRepaint = false;

    /**
     * Popup counterpart of the segment size submenu and its group, both rebuilt by
     * updatePopupVolumeSegmentSizeMenuItems.
     */
    NoFocusJMenu m_PopupMenuVolumeSegmentSize;
    ButtonGroup m_PopupVolumeSegmentSizeGroup;

    // Volumes modified since the last view notification; null means all volumes.
    VolumeModification[] m_ModifiedVolumes = null;

    // Set when the configuration view must be fully refreshed.
    private boolean m_DirtyObjectGraph = false;

    /**
     *      Sets the frame icon and, when showing, prepares the views before the frame is made visible
     */
    public void setVisible(boolean bVisible) {
        // Set the frame icon
        final Icon icon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY");
        // The cast expects the global icon to be an ImageIcon; when no icon is found, the frame
        // keeps its default icon.
        if (icon != null) {
            setIconImage(((ImageIcon) icon).getImage());
        }

        // Only the showing path prepares views and registers the listener; hiding just passes
        // through to the superclass and the lazy-update switch.
        if (bVisible) {
            // Must reposition the window before making menu and toolbar listener adjustments
            // which depends on buttons being laid out
            validate();

            // Make menu and toolbar stype adjustments
            m_MenuAndToolBarListener.setMainFrameAndHelpBroker(this, m_MainHelpBroker);

            // Do things before the frame is made visible.
            m_ConfigurationView.doThisBeforeVisible();
            // Both views are prepared before either is selected, because the mapping view can be
            // brought forward by a tab change at any later time.
            m_MappingView.doThisBeforeVisible();

            // Runs before super.setVisible, so isVisible() is still false on first show and the
            // view is selected without being notified. m_CurrentView starts as a single space, so
            // this first call never takes the early return.
            showConfigurationView();

            // Listen to platform events
            m_StorageArrayFacade.addStorageArrayListener(this);
        }

        // Make the frame visible.
        super.setVisible(bVisible);

        // Lazy update is enabled while hidden and disabled while shown; the null check only
        // matters on the hide path, since the show path already used the facade.
        if (m_StorageArrayFacade != null) {
            m_StorageArrayFacade.setEnabledLazyUpdate(!bVisible);
        }
    }

    /**
     * Builds a ToolsBroker bound to this frame's facade and window and merges an extra help set
     * into the main help broker when it loads. It then makes the broker the action listener of the
     * six tool menu items. The facade, the help broker and those items are all dereferenced here,
     * so they must exist first.
     */
    private void setupToolsBroker() {
        // Stays null when the help set cannot be built, which skips the merge below.
        HelpSet helpSet = null;

        ToolsBroker toolsBroker = new ToolsBroker();

        toolsBroker.setStorageArrayFacade(m_StorageArrayFacade);

        toolsBroker.setParentWindow(this);

        // Supplement help broker with additional help set.
        try {
            final ClassLoader classLoader = ToolsBroker.class.getClassLoader();

            // Looked up through the ToolsBroker class loader, so the help set is searched on the
            // same class path as the tools classes.
            final URL url = HelpSet.findHelpSet(classLoader, "zaltevo/v0841api00/sam/help/symft_sam");
            if (url  == null) {
                Trace.println(45, "Unable to find help set URL, symft_sam");
            }

            helpSet = new HelpSet(classLoader, url);
        }
        catch (HelpSetException exception) {
            // A failed help set only loses the extra help; the broker is still created and wired
            // below.
            Trace.println(79, "Unable to create help set, symft_sam");
        }

        // The cast expects the main help broker to be a DefaultHelpBroker, whose help set accepts
        // added help sets.
        if (helpSet != null) {
            ((DefaultHelpBroker) m_MainHelpBroker).getHelpSet().add(helpSet);
        }

        // Initialize the help broker
        toolsBroker.setHelpBroker(m_MainHelpBroker);

        // Assign the tools broker instance
        m_ToolsBroker = toolsBroker;

        // Connect the traditional tools to the right ToolsBroker cover
        m_MenuItemDriveDownload.addActionListener(m_ToolsBroker);
        m_MenuItemDriveModePage.addActionListener(m_ToolsBroker);
        m_MenuItemESMDownload.addActionListener(m_ToolsBroker);
        m_MenuItemStateCapture.addActionListener(m_ToolsBroker);
        m_MenuItemCtlReset.addActionListener(m_ToolsBroker);
        m_MenuItemPersistentReservations.addActionListener(m_ToolsBroker);
    }

    /**
     *     Displays the configuration view  in the main window
     */
    void showConfigurationView() {
        // Checks if the current view is already the configuration view
        if (m_CurrentView == "Configuration View") {
            // The guard also stops recursion: setSelectedIndex below fires stateChanged, which
            // calls back into this method after m_CurrentView has already been switched.
            return;
        }

        // Save cursor state
        Cursor previousCursor = getCursor();
        // The previous cursor is put back as the last step of the method.
        setCursor(m_WaitCursor);

        // Switch the current view
        m_CurrentView = "Configuration View";

        // Update the configuration view if it's visible and not synchronized
        if (isVisible() && !m_ConfigurationView.getNotified()) {
            // Set only for the duration of the view's notify call and cleared right after it.
            m_IsNotifyRunning = true;

            // A dirty graph forces a full refresh: inactive node marks are cleared and the
            // modified list becomes null, so every volume counts as changed. Only this path resets
            // the flag; the mapping path leaves it for the configuration view.
            if (m_DirtyObjectGraph) {
                // Clear inactive status of all nodes
                m_ConfigurationView.setClearAllInactiveNodes(true);

                // Clear list so all volumes are considered modified
                m_ModifiedVolumes = null;
                m_DirtyObjectGraph = false;
            }

            // Example: with a clean graph and two entries in m_ModifiedVolumes, just those two are
            // passed; with a dirty graph, null is passed, meaning all volumes.
            m_ConfigurationView.notify(m_StorageArrayInfo, m_ModifiedVolumes);
            // While the view stays marked notified, later switches back to it skip the notify and
            // only reselect the tab.
            m_ConfigurationView.setNotified(true);

            m_IsNotifyRunning = false;
        }
        // Swap the tab pane
        m_TabPane.setSelectedIndex(m_TabPane.indexOfComponent(m_ConfigurationView));

        // Update the view menu items
        m_MenuItemLogicalPhysical.setEnabled(false);
        // In the configuration view only the switch to mappings is offered; showMappingView
        // reverses this pair.
        m_MenuItemViewMappings.setEnabled(true);

        // Have to manually post the current selected node to enable selection menu
        m_ConfigurationView.postCurrentSelection();

        // Close any mapping startup helps that might be open
        if (m_MappingView != null) {
            // The null check lets this run even when no mapping view has been assigned.
            m_MappingView.closeMappingStartUpHelp();
        }

        setCursor(previousCursor);
    }

    /**
     *     Displays the mapping view in the main window
     */
    void showMappingView() {
        // Checks if the current view is already the mapping view
        if (m_CurrentView == "Mapping View") {
            // Same guard as the configuration view, including the protection against re-entry from
            // the stateChanged that setSelectedIndex fires below.
            return;
        }

        // Save cursor state
        Cursor previousCursor = getCursor();

        // Show the wait cursor
        setCursor(m_WaitCursor);

        // Switch the current view
        m_CurrentView = "Mapping View";

        // Update the mapping view if it's visible and not synchronized
        if (isVisible() && !m_MappingView.getNotified()) {
            m_IsNotifyRunning = true;

            // No dirty-graph handling here: the mapping view gets m_ModifiedVolumes as it stands,
            // and m_DirtyObjectGraph stays set for the next configuration notify.
            m_MappingView.notify(m_StorageArrayInfo, m_ModifiedVolumes);
            m_MappingView.setNotified(true);

            m_IsNotifyRunning = false;
        }
        // m_CurrentView is already "Mapping View", so the tab change event this triggers returns
        // early.
        m_TabPane.setSelectedIndex(m_TabPane.indexOfComponent(m_MappingView));

        m_MenuItemViewMappings.setEnabled(false);
        m_MenuItemLogicalPhysical.setEnabled(true);

        // Have to manually post the current selected node to fill host menu for eg
        m_MappingView.postCurrentSelection();
        // Called with this frame only after the tab is selected and the current selection is
        // posted.
        m_MappingView.validateTopologyExists(this);

        setCursor(previousCursor);
    }

    /**
     *  Implements ManagementAppV2 method.
     *
     *@param  xScreen      Horizontal location of the frame.
     *@param  yScreen      Vertical location of the frame.
     */
    public void start(int xScreen, int yScreen) {
        // A frame that is already showing is neither moved nor shown again; the call is ignored.
        if (!isVisible()) {
            setLocation(xScreen, yScreen);
            setVisible(true);
        }
    }

    /**
     *  Implements ManagementAppV2 method. Initializes the main frame.
     *      <BR>
     *      Loads the object graph and restores the frame bounds, widening
     *      the frame for trays with 14 drive slots when no bounds were saved.
     *      <BR>
     *      At the end, the frame is set visible.
     *
     *@param  preferences  Set of preferences.
     */
    public void start(Hashtable preferences) {
        Rectangle bounds = null;
        StorageArrayInfo storageArrayInfo = null;
        // Default bounds at (50, 50), 400 high: 620 wide normally, or 710 wide when the largest
        // tray has exactly 14 drive slots.
        Rectangle boundsTwelve = new Rectangle(50, 50, 620, 400);
        Rectangle boundsFourteen = new Rectangle(50, 50, 710, 400);

        // Built from the caller's table; the help broker and the window-closing handler both read
        // and write preferences through it.
        m_PreferenceStore = new PreferenceStore(preferences);

        // Check for the number of drives and adjust the frame bounds if necessary.
        int maximumDriveSlots = 0;

        // Restore help preferences
        if (m_MainHelpBroker != null) {
            // Help preferences are restored on every call, whether or not the frame is already
            // visible.
            m_MainHelpBroker.setPreferenceStore(m_PreferenceStore);
            m_MainHelpBroker.restorePreferences();
        }

        // Restore other preferences
        if (!isVisible()) {
            // Initial load of the bundle
            try {
                // A failed reload is only traced; the method goes on and notifies with whatever
                // the facade holds.
                m_StorageArrayFacade.reloadObjectGraph();
            }
            catch (ManagementOperationFailedException moe) {
                Trace.println(79, "MainFrame - Initial load bundle for AMW fails.");
                Trace.printStackTrace(79, moe);
            }

            // Construct notification events to obtain latest data from bundle
            StorageArrayEvent event =
                    new StorageArrayEvent(
                            0,
                            m_StorageArrayFacade.getLastKnownConfigGeneration(),
                            "");

            // Passes the freshly loaded bundle through this frame's own notify handler before the
            // frame is shown, tagged with the facade's last known configuration generation.
            notify(event);

            // Bounds saved at an earlier close take precedence over the computed defaults.
            bounds = (Rectangle)m_PreferenceStore.get(PREFERENCE_STORE_KEY__BOUNDS);
            if (bounds != null) {
                setBounds(bounds);
            } 
            else {
                // Rule for adjusting bounds for 14 drives
                // Adjust the size and location of the main frame window if
                // there are arrays with 14 drive slots.
                setBounds(boundsTwelve);

                if (m_StorageArrayFacade != null) {
                    storageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
                }
                if (storageArrayInfo != null) {
                    TrayInfo[] trayInfos = storageArrayInfo.getTrayInfos();
                    if (trayInfos != null) {
                        int driveSlots;

                        // Example: trays with 12, 14 and 12 slots give a maximum of 14, so the
                        // frame widens to 710. Trays with 12 and 16 slots give 16, and the frame
                        // stays at 620, because only exactly 14 widens it.
                        for (int i = 0; i < trayInfos.length; i++) {
                            if ((driveSlots = trayInfos[i].getNumDriveSlots()) > maximumDriveSlots) {
                                maximumDriveSlots = driveSlots;
                            }
                        }

                        if (maximumDriveSlots == 14) {
                            setBounds(boundsFourteen);
                        }
                    }
                }
            }

            // Goes through the overridden setVisible, which prepares the views and registers the
            // array listener.
            setVisible(true);
        }

        // Runs on every call, whether or not the frame was already visible.
        checkClock();
    }

    /**
     *   Switches to the view whose tab was selected.
     */
    public void stateChanged(ChangeEvent event) {
        // Any other index, including -1 when no tab is selected, leads to the mapping view.
        if (((JTabbedPane) event.getSource()).getSelectedIndex() == m_TabPane.indexOfComponent(m_ConfigurationView)) {
            showConfigurationView();
            return;
        }
        showMappingView();
    }

    /**
     *   Implements the ManagementAppV2 interface.
     */
    public void stop() {
        // A hidden frame is left alone. The closing event goes through the frame's window
        // listeners just as a user close would, rather than disposing here.
        if (isVisible()) {
            m_MenuAndToolBarListener.stop();

            // Close this frame.
            dispatchEvent(
                    new WindowEvent(
                            MainFrame.this,
                            WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Rebuilds the popup's segment size submenu: one radio item for each of the first numSegSizes
     * supported sizes, labelled in KB and reporting to the menu and toolbar listener. segSizes
     * must hold at least numSegSizes entries.
     */
    private void updatePopupVolumeSegmentSizeMenuItems() {
        Object[] arguments = new Object[1];

        m_PopupVolumeSegmentSizeGroup = new ButtonGroup();

        // Cache supported segment sizes
        int[] segSizes = m_StorageArrayInfo.getFeatureParameters().getSupportedSegSizes();

        // Use these to determine how many standard sized segments to include on menu for eg.
        int numSegSizes = m_StorageArrayInfo.getFeatureParameters().getNumStandardSegSizes();

        // Do nothing if the number of standard sized segments hasn't changed
        if (numSegSizes == m_PopupMenuVolumeSegmentSize.getItemCount()) {
            // The rebuild depends only on the count: a different set of sizes with the same count
            // keeps the old items.
            return;
        }

        // Empty list
        while (m_PopupMenuVolumeSegmentSize.getItemCount() > 0) {
            // Items are removed from index 0 until the menu is empty; detaching the listener first
            // means discarded items keep no reference to the controller.
            m_PopupMenuVolumeSegmentSize.getItem(0).removeActionListener(m_MenuAndToolBarListener);
            m_PopupVolumeSegmentSizeGroup.remove(m_PopupMenuVolumeSegmentSize.getItem(0));
            m_PopupMenuVolumeSegmentSize.remove(0);
        }

        //  Construct the segment size menu on the popup menu each time.
        for(int i = 0; i < numSegSizes; i++) {

            // Create menu using x KB form
            arguments[0] = Integer.toString(segSizes[i] / 1024);
            // Integer division gives the KB argument: 65536 becomes "64", and a size that is not a
            // multiple of 1024 is truncated, so 1536 becomes "1".
            String menuItemText = MessageFormat.format(Resource.getString("MENU_ITEM_SEGMENT_SIZE"), arguments);

            SegmentSizeMenuItem menuItem = new SegmentSizeMenuItem(this,menuItemText, segSizes[i]);

            // Listen to the menu item for segments
            menuItem.addActionListener(m_MenuAndToolBarListener);

            // Add the menu item and the menu
            m_PopupMenuVolumeSegmentSize.add(menuItem);
            m_PopupVolumeSegmentSizeGroup.add(menuItem);
        }
    }

    /**
     * Main-menu counterpart of the popup rebuild, with the same count check and KB labels, using
     * m_SegmentSizeGroup.
     */
    private void updateSegmentSizeMenuItems() {
        Object[] arguments = new Object[1];

        // Cache array reference locally
        int[] segSizes = m_StorageArrayInfo.getFeatureParameters().getSupportedSegSizes();

        // Use these to determine how many standard sized segments to include on menu for eg.
        int numSegSizes = m_StorageArrayInfo.getFeatureParameters().getNumStandardSegSizes();

        // Do nothing if the number of standard sized segments hasn't changed
        if (numSegSizes == m_MenuSegmentSize.getItemCount()) {
            return;
        }

        // Empty list
        while (m_MenuSegmentSize.getItemCount() > 0) {
            // Same teardown as the popup: the listener is detached and the item leaves the group
            // before it is removed from the menu.
            m_MenuSegmentSize.getItem(0).removeActionListener(m_MenuAndToolBarListener);
            m_SegmentSizeGroup.remove(m_MenuSegmentSize.getItem(0));
            m_MenuSegmentSize.remove(0);
        }

        //  Construct the segment size menu on the menu each time.
        for(int i = 0; i < numSegSizes; i++) {

            // Create menu using x KB form
            arguments[0] = Integer.toString(segSizes[i] / 1024);
            String menuItemText = MessageFormat.format(Resource.getString("MENU_ITEM_SEGMENT_SIZE"), arguments);

            SegmentSizeMenuItem menuItem = new SegmentSizeMenuItem(this, menuItemText, segSizes[i]);

            // Listen to the menu item for segments
            menuItem.addActionListener(m_MenuAndToolBarListener);

            // Add the menu item and the menu
            m_MenuSegmentSize.add(menuItem);
            m_SegmentSizeGroup.add(menuItem);
        }
    }

    /**
     * Formats MAIN_FRAME_TITLE with the array's user-assigned label.
     */
    private void updateTitle() {
        Object[] tempMessageArguments = new Object[1];

        // Get the array name
        tempMessageArguments[0] = m_StorageArrayInfo.getUserAssignedLabel();

        // Use something if we didn't get a label
        if (((String)tempMessageArguments[0]).length() < 1) {
            // An empty label is replaced, so the title never shows a blank array name.
            tempMessageArguments[0] = Resource.getString("UNKNOWN_ARRAY_NAME");
        }

        // Re-write the title using the new value
        setTitle(MessageFormat.format(Resource.getString("MAIN_FRAME_TITLE"), tempMessageArguments));
    }

    /**
     *     Used for making menu item labels with integer values in them of the
     *      form: xxx KB.
     */
    static class SegmentSizeMenuItem extends JRadioButtonMenuItem {
        /**
         * Segment size in bytes, returned by getSegmentSize; the label and mnemonic are derived
         * from it divided by 1024.
         */
        int m_Size;

        /**
         *  Create the menu item with the text.
         *
         *@param  text  Passed on to superclass.
         */
        public SegmentSizeMenuItem(MainFrame mainFrame, String text, int size) {
            super(text);
            m_Size = size;

            // Determine the mnemonic character
            switch (m_Size / 1024) {
            // Mnemonics exist only for 8, 16, 32, 64, 128 and 256 KB. For example, 4096 bytes
            // gives 4, which falls to the default: it is traced, and the item is still created
            // without a mnemonic.
            case 8:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_8_MNEMONIC"));
                break;
            case 16:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_16_MNEMONIC"));
                break;
            case 32:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_32_MNEMONIC"));
                break;
            case 64:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_64_MNEMONIC"));
                break;
            case 128:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_128_MNEMONIC"));
                break;
            case 256:
                setMnemonic(Resource.getChar("MENU_ITEM_SEGMENT_SIZE_256_MNEMONIC"));
                break;
            default:
                Trace.println(79, "An unknown segment size was specified when trying to create a SegmentSizeMenuItem.");
            }
        }

        public int getSegmentSize() {
            return m_Size;
        }
    }

    /**
     * Closing handler that saves the frame's bounds into its preference store, hides the frame and
     * disposes it.
     */
    static class SymWindow extends WindowAdapter
    {
        private final MainFrame m_MainFrame;

        SymWindow(MainFrame mainFrame)
        {
            m_MainFrame = mainFrame;
        }

        /**
         *      Saves the frame bounds and disposes the frame when it is closed.
         */
        public void windowClosing(WindowEvent event)
        {
            Object obj = event.getSource();
            Window window = event.getWindow();

            // Closing events from any other window are ignored.
            if (obj == m_MainFrame) 
            {
                // Save the preferences.
                Rectangle bounds = window.getBounds();
                // The store is null when start(Hashtable) never ran; the bounds are then not
                // saved, but the frame still closes.
                if (m_MainFrame.m_PreferenceStore != null)
                {
                    m_MainFrame.m_PreferenceStore.put(PREFERENCE_STORE_KEY__BOUNDS, bounds);
                }

                // Hiding through the overridden setVisible also turns lazy update back on in the
                // facade before dispose.
                m_MainFrame.setVisible(false);

                // Pre-bake repaint region to avoid repaints
                m_MainFrame.m_NoRepaint = true;
                // Requests an offscreen buffer the size of the frame from the repaint manager
                // before disposing, with m_NoRepaint set just before.
                RepaintManager.currentManager(m_MainFrame).getOffscreenBuffer(
                        m_MainFrame,
                        bounds.width,
                        bounds.height);

                // With the listener removed before dispose, a repeated closing event cannot run
                // this sequence again.
                window.removeWindowListener(this);

                m_MainFrame.dispose();
            }
        }
    }

    static class GlassMouseListener extends MouseAdapter
    {
        private final MainFrame m_MainFrame;

        GlassMouseListener(MainFrame mainFrame)
        {
            m_MainFrame = mainFrame;
        }

        /**
         * Consuming the click marks it as handled, so it goes no further.
         */
        public void mouseClicked(MouseEvent mouseEvent)
        {
            // Absorb the event here.
            mouseEvent.consume();
        }
    }

    /**
     * When a popup closes, hides the popup of each of its direct submenus so that no cascaded
     * submenu stays on screen after its parent is gone; deeper levels are not examined.
     */
    class RemoveSubmenus implements PopupMenuListener {
        public void popupMenuCanceled(PopupMenuEvent e) {}

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            MenuElement[] subElements = ((JPopupMenu)e.getSource()).getSubElements();
            for (int i = 0; i < subElements.length; i++) {
                if (subElements[i] instanceof JMenu) {
                    ((JMenu)subElements[i]).getPopupMenu().setVisible(false);
                }
            }
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }

    }

    static class DriveChannelIdMenuItem extends JMenuItem {
        int m_ChannelId;

        /**
         *  Create the menu item labelled with the channel id.
         *
         *@param  channelId  The drive channel id.
         */
        public DriveChannelIdMenuItem(MainFrame mainFrame, int channelId) {
            // The label is the channel id in decimal, so channel 3 shows as "3".
            super(Integer.toString(channelId));
            m_ChannelId = channelId;
        }

        public int getChannelId() {
            return m_ChannelId;
        }
    }

    /**
     * Alternates between two icons on every tick of a 500 ms Swing timer while the animation runs.
     * The timer is created stopped and fires on the event thread, so the icon changes need no
     * extra synchronization.
     */
    static class TwoStateAnimatedButton extends JButton implements ActionListener {
        static final int ANIMATION_CYCLE_TIME = 500;
        Icon m_InitialIcon;
        Icon m_AlternateIcon;
        Timer m_ActionTimer;

        public TwoStateAnimatedButton(MainFrame mainFrame, Icon initialIcon, Icon alternateIcon) {
            m_InitialIcon = null;
            m_AlternateIcon = null;

            // Create the timer that alternates the icons
            m_ActionTimer = new Timer(ANIMATION_CYCLE_TIME, this);

            m_InitialIcon = initialIcon;
            m_AlternateIcon = alternateIcon;

            setIcon(m_InitialIcon);
        }

        public void actionPerformed(ActionEvent e) {
            // Icons are compared by identity; when both icons are the same object, the button
            // never visibly changes.
            if (getIcon() == m_InitialIcon) {
                setIcon(m_AlternateIcon);
            }
            else {
                setIcon(m_InitialIcon);
            }
        }

        /**
         * Stops the timer and detaches this button from it; a later startAnimation would start a
         * timer with no listener, so the icon would stay as it is.
         */
        public void dispose() {
            m_ActionTimer.stop();
            m_ActionTimer.removeActionListener(this);
        }

        public void startAnimation() {
            m_ActionTimer.start();
        }

        public void stopAnimation() {
            m_ActionTimer.stop();
            // Resetting after stopping means the button always rests on the initial icon,
            // whichever phase it was in.
            setIcon(m_InitialIcon);
        }


    }
}
