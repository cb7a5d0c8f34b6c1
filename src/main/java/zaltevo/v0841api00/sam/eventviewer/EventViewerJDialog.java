package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.SpinBox;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.EventResource;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.PMJFileChooser;
import zaltevo.v0841api00.sam.util.WorkaroundImageIcon;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.MelEntry;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * View the Major Event Log of the Storage Array.
 */
public class EventViewerJDialog extends JFrame
    implements StorageArrayListener, SamSourceProvider
{
    private static final int DEFAULT_NUM_ENTRIES = 100;
    private static final int SPINNER_INCREMENT = 1;
    private static final int SPINNER_MIN_NUMBER = 1;
    private static final int SPINNER_MAX_NUMBER = 8191;
    private static final int SPINNER_MAX_CHARS = 4;
    private static final int [] COL_WIDTHS = {140, 55, 145, 145, 250};
    private static EventViewerJDialog m_EventViewer = null;

    // A reference is saved to the current number of entries to display.
    // This is package-private so that the thread that updates the display can
    // access it.
    int m_NumEventsRequested = 0;

    // Create decoder object that will perform all the decoding of the
    // raw MEL data into useable formats such as Strings.

    protected EventDecoder m_Decoder = null;

    private JFrame m_ParentWindow = null;
    private JSplitPane m_DisplayJSplitPane = null;

    // Event Message Caches.
    EventCache m_EventCache = null;
    CriticalEventCache m_CriticalEventCache = null;

    // Declare selection model
    private ListSelectionModel m_SelectionModel = null;

    // Setup a sorter
    private SortableTableModel m_Sorter = null;

    // Give ourselves a private reference to the StorageArrayFacade.
    StorageArrayFacade m_Facade = null;

    // Storage Array name
    private String m_StorageArrayName = null;

    private EventTableModel m_DataModel = new EventTableModel(this);
    private TableListener m_TableListener = new TableListener(this);
    private ButtonListener m_ButtonListener = new ButtonListener();
    private EventViewerKeyListener m_EventViewerKeyListener =
        new EventViewerKeyListener(this);
    private DefaultListSelectionModel m_ListSelectionModel =
        new DefaultListSelectionModel();
    private boolean m_FComponentsAdjusted = false;
    private BusyWindow m_BusyWindow = null;
    private JPanel m_OptionsJPanel;
    private JCheckBox m_ViewDetailsJCheckBox;
    private JCheckBox m_ViewOnlyCritEventsJCheckBox;
    private JLabel m_RecentEventsJLabel;
    private SpinBox m_RecentEventsjCSpinBox;
    private JPanel m_DisplayJPanel;
    private JScrollPane m_SummaryViewJScrollPane;
    private SortableJTable m_SummaryJTable;
    private JScrollPane m_DetailViewJScrollPane;
    private JTextPane m_DetailJTextPane;
    private JPanel m_ButtonsJPanel;
    private JButton m_SaveAsJButton;
    private JButton m_CloseJButton;
    private JButton m_ClearAllJButton;
    private JButton m_SelectAllJButton;
    private JButton m_UpdateJButton;
    private JButton m_HelpJButton;
    private JPanel m_StatusJPanel;
    private JLabel m_StatusJLabel;
    private boolean m_CriticalOnly = true;
    private boolean m_ViewDetails = false;
    private ConfirmationDialog m_ClearAllConfirmDialog;

    // Declare the icons used to indicate event severity on a row
    // in the summary table.
    private ImageIcon m_PriorityCriticalIcon =
        new WorkaroundImageIcon(getClass().getResource(
            EventResource.getString("EV_ICON_PRIORITY_CRITICAL")));
    private ImageIcon m_PriorityInfoIcon =
        new WorkaroundImageIcon(getClass().getResource(
            EventResource.getString("EV_ICON_PRIORITY_INFO")));
    // The column headings.
    private final String [] m_ColumnHeadings = {
        EventResource.getString("EV_COL_HEADING_DATE_TIME"),
        EventResource.getString("EV_COL_HEADING_PRIORITY"),
        EventResource.getString("EV_COL_HEADING_COMPONENT_TYPE"),
        EventResource.getString("EV_COL_HEADING_COMPONENT_LOCATION"),
        EventResource.getString("EV_COL_HEADING_DESCRIPTION")
    };

    // Window listeners.
    private SymWindow m_ParentWindowListener = null;
    private SymWindow m_EventViewerWindowListener = null;

    // Set for differentiating what, if any, action needs to be taken on an
    // UPDATE or VIEW_ONLY_CRIT_EVENTS action.
    boolean m_UpdateButtonIsSet = true;

    // The chooser object.
    private JFileChooser m_Chooser;

    // The file chooser wrapper.
    private PMJFileChooser m_PMChooser;

    // The file filter used when saving a file of MELrecord objects
    private ExtensionFileFilter m_LogFileFilter;

    /**
     * Create the EventViewer dialog using the information passed in.
     * Also add a listener to the StorageArrayFacade so that we can
     * receive notification when events occur.
     */
public EventViewerJDialog
(JFrame parent, StorageArrayFacade facade, String arrayName,
 HelpBroker helpBroker)
{
    super();

    Trace.println(11, "Creating EventViewerJDialog.");

    // Initialize instance variables.
    m_ParentWindow = parent;
    m_Facade = facade;
    m_StorageArrayName = arrayName;

    GridBagLayout gridBagLayout8 = new GridBagLayout();
    getContentPane().setLayout(gridBagLayout8);
    setVisible(false);
    setSize(735,444);
    m_OptionsJPanel = new JPanel();
    m_OptionsJPanel.setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 0;
    gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagLayout8.setConstraints(m_OptionsJPanel, gridBagConstraints2);
    getContentPane().add(m_OptionsJPanel);

    if (helpBroker != null)
    {
        helpBroker.enableHelpKey(getRootPane(), "event_log_view", null);
    }

    //Add view only critical events checkbox
    m_ViewOnlyCritEventsJCheckBox = new JCheckBox();

    // Read the preference store to determine whether or not the View critical
    // events only checkbox should be checked or not
    Boolean temp = null;
    temp = (Boolean) ((PreferenceStoreProvider) m_ParentWindow)
        .getPreferenceStore().getApplicationPreference(
        "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogCritical");
    if (temp == null)
    {
        temp = new Boolean(true);
        ((PreferenceStoreProvider) m_ParentWindow).getPreferenceStore()
            .putApplicationPreference(
            "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogCritical",
            temp);
    }

    m_CriticalOnly = temp.booleanValue();
    m_ViewOnlyCritEventsJCheckBox.setSelected(m_CriticalOnly);
    m_ViewOnlyCritEventsJCheckBox.setMnemonic(
        EventResource.getChar("EV_BUTTON_MNEUMONIC_VIEW_ONLY_CRIT_EVENTS"));
    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = -1;
    gridBagConstraints14.gridy = 1;
    gridBagConstraints14.gridwidth = 2;
    gridBagConstraints14.weightx = 1.0;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.insets = new Insets(0, 10, 0, 0);
    gridBagLayout8 = (java.awt.GridBagLayout) m_OptionsJPanel.getLayout();
    gridBagLayout8.setConstraints(m_ViewOnlyCritEventsJCheckBox,
        gridBagConstraints14);
    m_OptionsJPanel.add(m_ViewOnlyCritEventsJCheckBox);

    // Add view details checkbox.
    m_ViewDetailsJCheckBox = new JCheckBox();

    // Read the preference store to determine whether or not the View event
    // details checkbox should be checked or not
    temp = null;
    temp = (Boolean) ((PreferenceStoreProvider) m_ParentWindow)
        .getPreferenceStore().getApplicationPreference(
        "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogDetails");
    if (temp == null)
    {
        temp = new Boolean(false);
        ((PreferenceStoreProvider) m_ParentWindow).getPreferenceStore()
            .putApplicationPreference(
            "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogDetails",
            temp);
    }

    m_ViewDetails = temp.booleanValue();
    m_ViewDetailsJCheckBox.setSelected(m_ViewDetails);
    m_ViewDetailsJCheckBox.setMnemonic(EventResource.getChar
        ("EV_BUTTON_MNEUMONIC_VIEW_DETAILS"));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = -1;
    gridBagConstraints3.gridwidth = 2;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.insets = new Insets(0, 10, 0, 0);
    gridBagLayout8 = (java.awt.GridBagLayout) m_OptionsJPanel.getLayout();
    gridBagLayout8.setConstraints(m_ViewDetailsJCheckBox, gridBagConstraints3);
    m_OptionsJPanel.add(m_ViewDetailsJCheckBox);

    m_RecentEventsJLabel = new WorkaroundJLabel();
    m_RecentEventsJLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = -1;
    gridBagConstraints4.gridwidth = 3;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
    gridBagLayout8 = (java.awt.GridBagLayout) m_OptionsJPanel.getLayout();
    gridBagLayout8.setConstraints(m_RecentEventsJLabel, gridBagConstraints4);
    m_OptionsJPanel.add(m_RecentEventsJLabel);

    // Add the SpinBox to the options panel.
    m_RecentEventsjCSpinBox = new SpinBox();
    m_RecentEventsjCSpinBox.setMinimum(SPINNER_MIN_NUMBER);
    m_RecentEventsjCSpinBox.setMaximum(SPINNER_MAX_NUMBER);
    m_RecentEventsjCSpinBox.setIncrement(SPINNER_INCREMENT);
    m_RecentEventsjCSpinBox.setMaximumLength(SPINNER_MAX_CHARS);
    m_RecentEventsjCSpinBox.setMinimumSize(new Dimension(60, 26));
    m_RecentEventsjCSpinBox.setMaximumSize(new Dimension(60, 26));
    m_RecentEventsjCSpinBox.setBounds(300, 7, 60, 28);

    Integer tempNumEntries = (Integer) ((PreferenceStoreProvider) m_ParentWindow)
        .getPreferenceStore().getApplicationPreference(
        "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogNumEntries");
    if (tempNumEntries == null)
    {
        tempNumEntries = new Integer(DEFAULT_NUM_ENTRIES);
        ((PreferenceStoreProvider) m_ParentWindow).getPreferenceStore()
            .putApplicationPreference(
            "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogNumEntries",
            tempNumEntries);
    }

    m_NumEventsRequested = tempNumEntries.intValue();
    m_RecentEventsjCSpinBox.setPosition(m_NumEventsRequested);
    m_RecentEventsjCSpinBox.setBackground(new Color(16777215));
    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = -1;
    gridBagConstraints18.gridwidth = 1;
    gridBagConstraints18.weightx = 0.0;
    gridBagConstraints18.fill = java.awt.GridBagConstraints.NONE;
    gridBagConstraints18.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints18.insets = new Insets(7, 5, 7, 5);
    gridBagLayout8 = (java.awt.GridBagLayout) m_OptionsJPanel.getLayout();
    gridBagLayout8.setConstraints(m_RecentEventsjCSpinBox,
        gridBagConstraints18);
    m_OptionsJPanel.add(m_RecentEventsjCSpinBox);


    m_UpdateJButton = new JButton();
    m_UpdateJButton.setMnemonic(EventResource.getChar
        ("EV_BUTTON_MNEUMONIC_UPDATE"));
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = -1;
    gridBagConstraints5.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints5.weightx = 0.0;
    gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints5.insets = new Insets(7, 5, 5, 10);
    gridBagLayout8 = (java.awt.GridBagLayout) m_OptionsJPanel.getLayout();
    gridBagLayout8.setConstraints(m_UpdateJButton, gridBagConstraints5);
    m_OptionsJPanel.add(m_UpdateJButton);

    // Create display JPanel.
    m_SummaryViewJScrollPane = new JScrollPane();
    m_SummaryViewJScrollPane.setOpaque(true);
    m_SummaryJTable = new SortableJTable();
    m_SummaryViewJScrollPane.getViewport().add(m_SummaryJTable);
    m_SummaryJTable.setShowGrid(false);

    m_DetailViewJScrollPane = new JScrollPane();
    m_DetailViewJScrollPane.setOpaque(true);
    m_DetailJTextPane = new EventViewerJDialogClosure();
    m_DetailJTextPane.setMargin(new Insets(3, 3, 3, 3));
    m_DetailJTextPane.setFont(new Font("SansSerif", Font.PLAIN, 12));
    m_DetailViewJScrollPane.getViewport().add(m_DetailJTextPane);
    m_DetailJTextPane.setEditable(false);

    // Add both summary and detail panes to a split pane.
    m_DisplayJSplitPane = new JSplitPane(JSplitPane .VERTICAL_SPLIT,
        m_SummaryViewJScrollPane, m_DetailViewJScrollPane);
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.weighty = 40.0;
    gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints6.insets = new Insets(0, 10, 0, 10);
    ((java.awt.GridBagLayout) getContentPane().getLayout())
        .setConstraints(m_DisplayJSplitPane, gridBagConstraints6);
    getContentPane().add(m_DisplayJSplitPane);

    // Add the buttons JPanel
    m_ButtonsJPanel = new JPanel();
    m_ButtonsJPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.weightx = 1.0;
    gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
    ((java.awt.GridBagLayout) getContentPane().getLayout())
        .setConstraints(m_ButtonsJPanel, gridBagConstraints7);
    getContentPane().add(m_ButtonsJPanel);

    m_SelectAllJButton = new JButton();
    m_SelectAllJButton.setMnemonic(
        EventResource.getChar("EV_BUTTON_MNEUMONIC_SELECT_ALL"));
    m_ButtonsJPanel.add(m_SelectAllJButton);

    m_SaveAsJButton = new JButton();
    m_SaveAsJButton.setMnemonic(
        EventResource.getChar("EV_BUTTON_MNEUMONIC_SAVE_AS"));
    m_ButtonsJPanel.add(m_SaveAsJButton);

    m_CloseJButton = new JButton();
    m_CloseJButton.setMnemonic(
        EventResource.getChar("EV_BUTTON_MNEUMONIC_CLOSE"));
    m_ButtonsJPanel.add(m_CloseJButton);

    m_ClearAllJButton = new JButton();
    m_ClearAllJButton.setMnemonic(
        EventResource.getChar("EV_BUTTON_MNEUMONIC_CLEAR_ALL"));
    m_ButtonsJPanel.add(m_ClearAllJButton);

    m_HelpJButton = new JButton();
    m_HelpJButton.setMnemonic(
        EventResource.getChar("EV_BUTTON_MNEUMONIC_HELP"));
    m_ButtonsJPanel.add(m_HelpJButton);

    if (helpBroker != null)
    {
        helpBroker.enableHelpOnButton(m_HelpJButton, "event_log_view", null);
    }

    // set up to display help, when invoked
    CSH.setHelpIDString(m_HelpJButton,"event_log_view");

    // Create status JPanel.
    m_StatusJPanel = new JPanel();
    m_StatusJPanel.setLayout(null);
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 3;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints8.ipady = 20;
    ((java.awt.GridBagLayout) getContentPane().getLayout())
        .setConstraints(m_StatusJPanel, gridBagConstraints8);
    getContentPane().add(m_StatusJPanel);

    m_StatusJLabel = new WorkaroundJLabel();
    m_StatusJLabel.setBounds(0, 0, 600, 21);
    m_StatusJPanel.add(m_StatusJLabel);

    // Add window listeners.
    m_EventViewerWindowListener = new SymWindow(this);
    this.addWindowListener(m_EventViewerWindowListener);
    m_ParentWindowListener = new SymWindow(this);
    m_ParentWindow.addWindowListener(m_ParentWindowListener);

    m_ViewDetailsJCheckBox.addActionListener(m_ButtonListener);
    m_ViewOnlyCritEventsJCheckBox.addActionListener(m_ButtonListener);

    // This listener fires whenever the splitter window is resized and puts
    // the divider back where the details setting wants it.
    m_DisplayJSplitPane.addComponentListener(
        new DisplaySplitPaneComponentListener(this));

    m_SaveAsJButton.setText(EventResource.getString("EV_BUTTON_LABEL_SAVE_AS"));
    m_CloseJButton.setText(EventResource.getString("EV_BUTTON_LABEL_CLOSE"));
    m_ClearAllJButton.setText(
        EventResource.getString("EV_BUTTON_LABEL_CLEAR_ALL"));
    m_SelectAllJButton.setText(
        EventResource.getString("EV_BUTTON_LABEL_SELECT_ALL"));
    m_UpdateJButton.setText(EventResource.getString("EV_BUTTON_LABEL_UPDATE"));
    m_HelpJButton.setText(EventResource.getString("EV_BUTTON_LABEL_HELP"));
    m_ViewDetailsJCheckBox.setText(
        EventResource.getString("EV_CHECK_BOX_LABEL_VIEW_DETAILS"));
    m_ViewOnlyCritEventsJCheckBox.setText(EventResource.getString(
        "EV_CHECK_BOX_LABEL_VIEW_ONLY_CRIT_EVENTS"));
    if (m_CriticalOnly)
    {
        m_RecentEventsJLabel.setText(
            EventResource.getString("EV_RECENT_CRIT_EVENTS_LABEL"));
    }
    else
    {
        m_RecentEventsJLabel.setText(
            EventResource.getString("EV_RECENT_EVENTS_LABEL"));
    }

    m_RecentEventsJLabel.setDisplayedMnemonic(
        EventResource.getChar("EV_RECENT_LABEL_MNEMONIC"));
    m_RecentEventsJLabel.setLabelFor(m_RecentEventsjCSpinBox);

    // Set icon image that appears in minimized window.
    Icon icon = SamResource.getGlobalIcon("ICON_VIEW_EVENT_LOG");
    if (icon != null)
    {
        setIconImage(((ImageIcon) icon).getImage());
    }

    // Set the title.
    Object titleData [] = { m_StorageArrayName };
    if ( ((String) titleData [0]).length() < 1 )
    {
        // The array has an empty user label, use a default value instead.
        titleData[0] = EventResource.getString("EV_UNKNOWN_ARRAY_NAME");
    }
    String title = MessageFormat.format(
        EventResource.getString("EV_MAIN_TITLE"), titleData);
    setTitle(title);

    Trace.println(11, "Creating EventCache object.");
    m_EventCache = new EventCache(m_Facade);
    m_CriticalEventCache = new CriticalEventCache(m_Facade);

    // Add ourself as a StorageArrayListener. That way we will be notified of
    // changes to the storage array.
    m_Facade.addStorageArrayListener(this);
}

void EventViewerJDialog_WindowClosing()
{
    if (m_BusyWindow != null)
    {
        // Send a closing event to the BusyWindow so that it will go away since this window
        // has gone away.
        m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
            WindowEvent.WINDOW_CLOSING));
        m_BusyWindow.dispose();
        m_BusyWindow = null;
    }

    // Remove ourself as a StorageArrayListener so that we are no longer
    // notified of storage array changes.
    m_Facade.removeStorageArrayListener(this);

    removeWindowListener(m_EventViewerWindowListener);
    m_ParentWindow.removeWindowListener(m_ParentWindowListener);
    m_EventViewerWindowListener = null;
    m_ParentWindowListener = null;

    setVisible(false);
    dispose();
}

/**
 * User has requested to clear the controller event log. The user is asked
 * to confirm before all events are cleared.
 */
private void clearAllEvents()
{
    // Enable the button while the confirmation dialog is showing
    m_ClearAllJButton.setEnabled(true);

    // Confirm the users desire to clear all events with a dialog box.
    m_ClearAllConfirmDialog = new ConfirmationDialog(this,
        EventResource.getString("EV_CLEARALL_CONFIRMATION_TITLE"),
        EventResource.getString("EV_CLEARALL_CONFIRMATION_CAUTION_MSG"),
        UIManager.getIcon("OptionPane.warningIcon"));
    m_ClearAllConfirmDialog.addWindowListener(
        new ClearAllConfirmListener(this) );
    m_ClearAllConfirmDialog.setVisible(true);

    // Disable the button now that the confirmation dialog has gone away
    m_ClearAllJButton.setEnabled(false);
}

/**
 * @return the storage array name
 */
public String getStorageArrayName()
{
    return m_Facade.getStorageArrayInfo().getUserAssignedLabel();

}

/**
 * Notify method is used to get notification of events. We filter out non
 * relevant events and then perform processing on those that we do care about.
 */
public void notify(StorageArrayEvent evt)
{
    if (evt.getEventType() == 0)
    {
        // Use invokeLater() to get off the event thread.
        SwingUtilities.invokeLater(new Runnable() {
                public void run () {
                    // Update the window title to reflect any user
                    // label changes.
                    updateWindowTitle(m_Facade.getStorageArrayInfo());
                }
            });
    }
}

/**
 * This method allows the user to save all of the messages selected by him.
 */
public void saveFile()
{
    Cursor cursor = getCursor();

    String extension = EventResource.getString("EV_FILE_FILTER_EXT");
    String description = EventResource.getString("EV_FILE_FILTER_DESC");
    String commadelExt =
        EventResource.getString("EV_FILE_COMMADELIMIT_FILTER_EXT");
    String commadelDesc =
        EventResource.getString("EV_FILE_COMMADELIMIT_FILTER_DESC");
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    Object obj = ((PreferenceStoreProvider)m_ParentWindow)
        .getPreferenceStore().getApplicationPreference(
        "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogSave_DIR");
    m_PMChooser = new PMJFileChooser(this, new PMJWindowListener(this),
        (File)obj, 28);
    m_Chooser = m_PMChooser.getPMJFileChooser();
    m_PMChooser.setTitle(EventResource.getString("EV_FILE_CHOOSER_TITLE"));

    m_LogFileFilter = new ExtensionFileFilter(extension, description);
    ExtensionFileFilter commadelFileFilter =
        new ExtensionFileFilter(commadelExt, commadelDesc);
    m_Chooser.addChoosableFileFilter(m_LogFileFilter);
    m_Chooser.addChoosableFileFilter(commadelFileFilter);
    m_Chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    m_Chooser.setFileFilter(m_LogFileFilter);

    m_PMChooser.setVisible(true);
    setCursor(cursor);
}

/** When the details checkbox is checked, the splitter window is set
  * to 50%.  This makes both the summary and details window
  * have the equal sharing of space and becomes a visual queue to users
  * that the details can be viewed for events that they select.
  * Otherwise the summary window takes the whole space.
  */
private void setSplitEnabled(boolean flag)
{
    if(flag) // split enabled
    {
        m_DisplayJSplitPane.setDividerLocation(0.5);
    }
    else
    {
        m_DisplayJSplitPane.setDividerLocation(1.0);
    }
    m_DisplayJSplitPane.setEnabled(flag);
}

/**
 * Overrides Component setVisible() and perform the initialization of the
 * Event Log Viewer.
 */
public void setVisible (boolean b)
{
    if (b)
    {
        // The EventCache needs to be filled up initially.
        m_BusyWindow = new BusyWindow(m_ParentWindow);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();

        // Create a thread to take care of filling the cache; the dialog is
        // shown once the InitializeCacheComplete object is reached.
        new EventViewerJDialogClosure2(this, new InitializeCacheComplete()).start();
    }
    else
    {
        super.setVisible(false);
    }
}

/**
 * Puts up the Event Log Viewer. This runs at the completion of the worker
 * thread that fills the cache; super.setVisible(true) is called near the end.
 */
private void showEventViewerJDialog()
{
    m_Sorter = new SortableTableModel(m_DataModel);
    m_SummaryJTable.setModel(m_Sorter);
    m_SummaryJTable.addMouseListener(m_TableListener);
    m_SummaryJTable.setSelectionModel(m_ListSelectionModel);
    m_SummaryJTable.addKeyListener(m_EventViewerKeyListener);
    m_ViewDetailsJCheckBox.addKeyListener(m_EventViewerKeyListener);
    m_ViewOnlyCritEventsJCheckBox.addKeyListener(m_EventViewerKeyListener);
    m_RecentEventsjCSpinBox.addKeyListener(m_EventViewerKeyListener);
    m_SaveAsJButton.addKeyListener(m_EventViewerKeyListener);
    m_CloseJButton.addKeyListener(m_EventViewerKeyListener);
    m_ClearAllJButton.addKeyListener(m_EventViewerKeyListener);
    m_SelectAllJButton.addKeyListener(m_EventViewerKeyListener);
    m_UpdateJButton.addKeyListener(m_EventViewerKeyListener);
    m_DetailJTextPane.addKeyListener(m_EventViewerKeyListener);

    m_Decoder = new EventDecoder(m_DetailJTextPane);

    m_SummaryJTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

    for (int i = 0; i < m_ColumnHeadings.length; i++)
    {
        TableColumn tc = m_SummaryJTable.getColumn(m_ColumnHeadings[i]);
        tc.setPreferredWidth(COL_WIDTHS[i]);
        tc.sizeWidthToFit();
    }

    m_SummaryJTable.setDefaultRenderer(Date.class,
        new DefaultTableCellRenderer());
    m_SummaryJTable.setToolTipText(null);
    m_DetailViewJScrollPane.setMinimumSize(new Dimension());
    m_SummaryViewJScrollPane.setMinimumSize(new Dimension());
    m_SaveAsJButton.addActionListener(m_ButtonListener);
    m_UpdateJButton.addActionListener(m_ButtonListener);
    m_HelpJButton.addActionListener(m_ButtonListener);
    m_CloseJButton.addActionListener(m_ButtonListener);
    m_ClearAllJButton.addActionListener(m_ButtonListener);
    m_SelectAllJButton.addActionListener(m_ButtonListener);

    // register for list selection events.
    m_SelectionModel = m_SummaryJTable.getSelectionModel();
    m_SelectionModel.addListSelectionListener(m_TableListener);
    m_Sorter.addTableModelListener(m_TableListener);

    // Highlight the first row (if there are rows).
    if (m_SummaryJTable.getRowCount() > 0)
    {
        m_SummaryJTable.setRowSelectionInterval(0, 0);
        m_SaveAsJButton.setEnabled(true);
    }
    else
    {
        m_SaveAsJButton.setEnabled(false);
    }

    // Establish initial state.
    updateStatusLine();

    // Disable the clear all button if there are no events to clear
    if (m_EventCache.size() == 0)
    {
        m_ClearAllJButton.setEnabled(false);
    }

    // Show the window.
    super.setVisible(true);

    // set split window and enable buttons based on if details are being shown beforehand
    boolean details = m_ViewDetails;
    if(details)
    {
        m_DisplayJSplitPane.setDividerLocation(0.5);
    }
    else
    {
        m_DisplayJSplitPane.setDividerLocation(1.0);
    }
    m_DisplayJSplitPane.setEnabled(details);

    m_ViewDetailsJCheckBox.requestFocus();

}

/**
 * This method handles the updating of the event log being displayed.
 */
private void updateDisplay()
{
    // Only act on a legitimate entry typed into the text box.
    if ( (m_NumEventsRequested >= SPINNER_MIN_NUMBER) &&
         (m_NumEventsRequested <= SPINNER_MAX_NUMBER) )
    {
        // Updating the cache is a time consuming process and is done in a
        // seperate thread.
        if(m_UpdateButtonIsSet)
        {
            m_BusyWindow = new BusyWindow(this);
            m_BusyWindow.setVisible(true);
            m_BusyWindow.toFront();

            // Create a thread to take care of updating the cache; the display
            // is updated by the UpdateCacheComplete object when it is done.
            new EventViewerJDialogClosure4(this, new UpdateCacheComplete()).start();
        }
        else
        {
            m_DataModel.fireTableDataChanged();
            updateStatusLine();
            m_ViewDetailsJCheckBox.requestFocus();
        }
    }

    // Highlight the first row (if there are rows).
    if (m_SummaryJTable.getRowCount() > 0)
    {
        m_SummaryJTable.setRowSelectionInterval(0, 0);
        m_SaveAsJButton.setEnabled(true);
    }
    else
    {
        m_SaveAsJButton.setEnabled(false);
    }
}

/*
 * Update the status line.
 */
private void updateStatusLine()
{
    // Get the number of event entries in the cache.
    int numberOfEvents = m_EventCache.size();
    if(numberOfEvents > 0)
    {
        m_ClearAllJButton.setEnabled(true);
    }

    if (numberOfEvents >= 0)
    {
        if (!m_CriticalOnly)
        {
            // The object array being passed to MessageFormat needs to
            // be of size 2.
            Object[] args = {new Integer(numberOfEvents),
                             new Integer(numberOfEvents)};

            m_StatusJLabel.setText(MessageFormat.format(
                EventResource.getString(
                    "EV_STATUS_LINE_DISPLAYING1"), args));
        }
        else
        {
            // The object array being passed to MessageFormat needs to
            // be of size 3
             Object[] args =
                 {new Integer(m_CriticalEventCache.size()),
                  new Integer(
                      m_CriticalEventCache.getTotalCriticalEntries()),
                  new Integer(numberOfEvents)};

             m_StatusJLabel.setText(MessageFormat.format(
                 EventResource.getString(
                     "EV_STATUS_LINE_DISPLAYING3"), args));
        }
    }
    else
    {
        if(!m_CriticalOnly)
        {
            // Format the status line contents.
            Object[] args = {new Integer(numberOfEvents)};

            m_StatusJLabel.setText(MessageFormat.format(
                EventResource.getString(
                    "EV_STATUS_LINE_DISPLAYING2"), args));
        }
        else
        {
            //Format the status line contents.
            Object[] args =
                {new Integer(m_CriticalEventCache.size())};

            m_StatusJLabel.setText(MessageFormat.format(
                EventResource.getString(
                    "EV_STATUS_LINE_DISPLAYING2"), args));
        }
    }
}

/**
 * This method handles the updating of the event log window title bar to
 * reflect user label changes.
 */
private void updateWindowTitle(StorageArrayInfo info)
{
    Object [] args = new Object[1];
    args[0] = info.getUserAssignedLabel();
    if ( ((String) args[0]).length() < 1 )
    {
        // The array has an empty user label, use a default value instead.
        args[0] = EventResource.getString("EV_UNKNOWN_ARRAY_NAME");
    }

    String title = MessageFormat.format(
        EventResource.getString("EV_MAIN_TITLE"), args);
    setTitle(title);
}

static class PMJWindowListener extends WindowAdapter
{
    private final EventViewerJDialog owner;
    PMJWindowListener(EventViewerJDialog owner)
    {
        this.owner = owner;
    }

    /**
     * Called when the file chooser closes; saves the selected events unless
     * no file was chosen or the user cancelled.
     */
    public void windowClosed(WindowEvent evt)
    {
        if (owner.m_PMChooser.getFile() != null)
        {
            if (((PMJFileChooser) evt.getWindow()).getResponse()
                != 16)
            {
                // get the selected rows from the view
                int[] selectedRows = owner.m_SummaryJTable.getSelectedRows();

                // create an array to hold the selected melentries
                MelEntry[] myMelEntries = new MelEntry[selectedRows.length];

                // get the actual mel entries for the selected index positions
                for (int i = 0; i < selectedRows.length; i++)
                {
                    myMelEntries[i] = owner.m_DataModel.getRow(selectedRows[i]);
                }

                SaveMELWorkerThread theToDo = new SaveMELWorkerThread(
                    owner, owner.m_PMChooser.getFile(), owner.m_Chooser,
                    owner.m_LogFileFilter, myMelEntries);
                theToDo.start();

                // Save the last file chosen.
                ((PreferenceStoreProvider)
                    (owner.m_ParentWindow)).
                        getPreferenceStore().
                            putApplicationPreference(
                                "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialog" +
                                "Save_DIR", owner.m_PMChooser.getFile());
             }
        }
    }
}

/**
 * Handle events for the buttons.
 */
class ButtonListener
    implements ActionListener
{
    public void actionPerformed(ActionEvent evt)
    {
        Object obj = evt.getSource();
        Boolean chkValue = null;
        Integer intVal = null;
        m_UpdateButtonIsSet = false;

        // if view details is selected then divide splitter or change splitter
        // to allow the summary window to occupy the whole screen
        if (obj.equals(m_ViewDetailsJCheckBox))
        {
            m_ViewDetails = m_ViewDetailsJCheckBox.isSelected();
            setSplitEnabled(m_ViewDetails);

            chkValue = new Boolean(m_ViewDetails);

            // Save preference to the preference store.
            ((PreferenceStoreProvider) m_ParentWindow).
                getPreferenceStore().putApplicationPreference(
                "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogDetails",
                chkValue);

            return;
        }

        // if View Critical Events only is selected the, set the critialoOnly
        //  flag appropriately
        if (obj.equals(m_ViewOnlyCritEventsJCheckBox))
        {
            m_CriticalOnly = m_ViewOnlyCritEventsJCheckBox.isSelected();
            m_DataModel.fireTableDataChanged();
            if(m_CriticalOnly)
            {
                m_RecentEventsJLabel.setText(
                    EventResource.getString("EV_RECENT_CRIT_EVENTS_LABEL"));
            }
            else
            {
                m_RecentEventsJLabel.setText(
                    EventResource.getString("EV_RECENT_EVENTS_LABEL"));
            }
            m_RecentEventsjCSpinBox.setPosition(m_NumEventsRequested);
            chkValue = new Boolean(m_CriticalOnly);

            // Save preference to the preference store.
            ((PreferenceStoreProvider) m_ParentWindow).
                getPreferenceStore().putApplicationPreference(
                "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogCritical",
                chkValue);
            m_UpdateButtonIsSet = true;
            updateDisplay();
            return;
        }

        // save file button has been selected then do something with it
        if (obj.equals(m_SaveAsJButton))
        {
            if (m_SummaryJTable.getRowCount() == 0)
            {
                // There are no rows to save, throw up an error dialog.
                MessageBox messageBox = new MessageBox(
                    EventViewerJDialog.this,
                    EventResource.getString("EV_DEFAULT_WINDOW_TITLE"),
                    SamResource.getGlobalString("EMPTY_EVENT_LOG"),
                    2, 4, 10, true);
                messageBox.setVisible(true);
                return;
            }

            // Call saveFile() here to get file name from user
            saveFile();

            return;
        }

        // calls select all method on the summary pane table
        if (obj.equals(m_SelectAllJButton))
        {
            // select all of the items in the table
            if (m_SummaryJTable.getRowCount() > 0)
            {
                m_SummaryJTable.selectAll();
            }
            return;
        }

        // Handle the update event by creating the seperate thread to perform
        // the time consuming act of refreshing the table and viewer.
        if (obj.equals(m_UpdateJButton))
        {
            // Save the value to the preference store.
            m_NumEventsRequested = m_RecentEventsjCSpinBox.getValue();
            intVal = new Integer(m_NumEventsRequested);
            ((PreferenceStoreProvider) m_ParentWindow).
                getPreferenceStore().putApplicationPreference(
                "zaltevo.v0841api00.sam.eventviewer.EventViewerJDialogNumEntries",
                intVal);
            m_UpdateButtonIsSet = true;
            updateDisplay();
            return;
        }

        if (obj.equals(m_HelpJButton))
        {
            // Place holder for handling help.
            Trace.println(11, "Help selected");
            return;
        }

        if (obj.equals(m_CloseJButton))
        {
            EventViewerJDialog_WindowClosing();
            return;
        }

        if(obj.equals(m_ClearAllJButton))
        {
            clearAllEvents();
            return;
        }

    }
}

/**
 * This handles the componentResized event of the splitter window being resized.
 */
static class DisplaySplitPaneComponentListener extends ComponentAdapter
{
    private final EventViewerJDialog owner;
    DisplaySplitPaneComponentListener(EventViewerJDialog owner)
    {
        this.owner = owner;
    }

    public void componentResized(ComponentEvent e)
    {
        // If user isn't viewing details make sure the divider location for
        // split window is set the 100% of the sub window for the summary table.
        if(!owner.m_ViewDetails)
        {
            owner.m_DisplayJSplitPane.setDividerLocation(1.0);
        }
        else
        {
            // Keep divider at 50% whenever split window is resized.
            owner.m_DisplayJSplitPane.setDividerLocation(0.5);
        }
    }
}

/**
 * This is the table model for the Summary Table of the Event Log Viewer.
 */
static class EventTableModel extends AbstractTableModel
{
    private final EventViewerJDialog owner;
    EventTableModel(EventViewerJDialog owner)
    {
        this.owner = owner;
    }

    int rowInSorter = 0;

    /**
     * Fires a table changed for the data in the table.
     */
    public void fireTableDataChanged()
    {
        super.fireTableDataChanged();
    }

    public Class getColumnClass(int c)
    {
        if( c == 0 ) {
            return Date.class;
        }
        else if( c == 1) {
            return ImageIcon.class;
        }
        return String.class;
    }

    public int getColumnCount()
    {
        return owner.m_ColumnHeadings.length;
    }

    public String getColumnName(int column)
    {
        return owner.m_ColumnHeadings[column];
    }

    /**
     * This method is used to return rows from either the critical or regular
     * event cache depending on what the user wants to look at.
     */
    public MelEntry getRow(int row)
    {
        rowInSorter = owner.m_Sorter.getTrueRowIndex(row);

        if(rowInSorter != -1)
        {
            if(!owner.m_CriticalOnly)
            {
                return (MelEntry) owner.m_EventCache.elementAt(
                    rowInSorter);
            }
            else
            {
                return (MelEntry) owner.m_CriticalEventCache.elementAt(
                    rowInSorter);
            }
        }

        return null;
    }

    public int getRowCount()
    {
        if(!owner.m_CriticalOnly)
        {
            return owner.m_EventCache.size();
        }
        return owner.m_CriticalEventCache.size();
    }

    public Object getValueAt(int row, int column)
    {
        MelEntry entry = new MelEntry();

        // get entry from the approprate cache.
        if(!owner.m_CriticalOnly)
        {
            entry = (MelEntry) owner.m_EventCache.elementAt(row);
        }
        else
        {
            entry = (MelEntry) owner.m_CriticalEventCache.elementAt(row);
        }

        if (column == 1)
        {
            // Display an image for the priority.
            if (entry.getPriority().getValue() == 0)
            {
                return owner.m_PriorityCriticalIcon;
            }
            else
            {
                return owner.m_PriorityInfoIcon;
            }
        }
        else
        {
            return owner.m_Decoder.getColumnObject(entry, column);
        }
    }
}

/**
 * This class handles table mouse events and other table-related events.
 */
static class TableListener
    extends MouseAdapter
    implements ListSelectionListener, TableModelListener
{
    private final EventViewerJDialog owner;

    TableListener(EventViewerJDialog owner)
    {
        this.owner = owner;
    }

    /** If user double clicks on a row while details are hidden, show the
        details by splitting the window. */
    public void mouseClicked(MouseEvent e)
    {
        if ( e.getClickCount() == 2
            && !owner.m_ViewDetailsJCheckBox.isSelected() ) // view details not checked
        {
            owner.m_ViewDetails = true;
            owner.setSplitEnabled(owner.m_ViewDetails);
            owner.m_ViewDetailsJCheckBox.setSelected(owner.m_ViewDetails);
        }
    }

    /** Select the top row in response to a change in the table */
    public void tableChanged(TableModelEvent tme)
    {
        owner.m_ListSelectionModel.setSelectionInterval(0, 0);
        valueChanged(
            new ListSelectionEvent(owner.m_SelectionModel, 0, 0, true));
    }

    /** Called when the table selection has changed.  The selected row is mapped
      * through the sorter to its true row so the matching details are shown,
      * since sorted table order won't match the original row order.
      */
    public void valueChanged(ListSelectionEvent evt)
    {
        MelEntry row = null;

        if (evt.getSource() == owner.m_SelectionModel)
        {
            // Details are only shown when exactly one row is selected;
            // otherwise the details area is cleared.
            int [] selectedRows = owner.m_SummaryJTable.getSelectedRows();
            int selectedRow = selectedRows.length;

            if (selectedRow != 1)
            {
                owner.m_Decoder.displayDetails(null);
            }
            else
            {
                // The MelEntry is needed.
                row = owner.m_DataModel.getRow(selectedRows[0]);

                // Format output into detailsTextArea.
                owner.m_Decoder.displayDetails(row);
            }
            owner.m_SummaryJTable.requestFocus();
        }
    }
}

/**
 * This inner class handles keyboard events from the EventViewerJDialog
 * It implements KeyAdapter so that it can provide empty bodies for the keystrokes
 * that it doesn't use.
 */
public static class EventViewerKeyListener
    extends KeyAdapter
{
    private final EventViewerJDialog owner;
    public EventViewerKeyListener(EventViewerJDialog owner)
    {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)  // if escape key is pressed then close EventViewer
        {
            owner.EventViewerJDialog_WindowClosing();
        }
    }

    public void keyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1)
        {
            owner.m_HelpJButton.requestFocus();
            owner.m_HelpJButton.doClick();  // invoke help button (should bring up help)
        }
    }
}

static class SymWindow extends WindowAdapter
{
    private final EventViewerJDialog owner;
    SymWindow(EventViewerJDialog owner)
    {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent event)
    {
        Object object = event.getSource();
        if (object == owner || object == owner.m_ParentWindow)
        {
            owner.EventViewerJDialog_WindowClosing();
        }
    }
}

/**
 * This class contains the methods that represent the tasks to be performed when
 * the initializing the cache of this dialog for the first time has been completed.
 * The dialog is shown whether or not the initialization succeeded.
 */
private class InitializeCacheComplete implements BackgroundTaskComplete
{
    InitializeCacheComplete()
    { }

    public void done()
    {
        if (m_BusyWindow != null)
        {
            // Send a closing event to the BusyWindow so that it will go away.
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                WindowEvent.WINDOW_CLOSING));
        }
        // Show the event viewer dialog now that the cache is filled.
        showEventViewerJDialog();
    }

    public void handleException(Exception evt)
    {
        if (m_BusyWindow != null)
        {
            // Send a closing event to the BusyWindow so that it will go away.
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                WindowEvent.WINDOW_CLOSING));
        }

        if(evt instanceof ManagementOperationFailedException)
        {
            // Format error message and display a message.
            ManagementOperationFailedException ex =
                (ManagementOperationFailedException)evt;

            // Display the error to the user.
            MessageBox messageBox = new MessageBox(EventViewerJDialog.this,
                EventResource.getString("EV_DEFAULT_WINDOW_TITLE"),
                SamResource.getErrorString(ex.getJALReturnCode()),
                2, 4, 10, true);
            messageBox.setVisible(true);
        }

        // Show the event viewer dialog despite the error
        showEventViewerJDialog();
    }
}

/**
 * This class contains the methods that represent the tasks to be performed when
 * the controller event cache has been filled, or has failed to fill.
 */
private class UpdateCacheComplete implements BackgroundTaskComplete
{
    UpdateCacheComplete()
    { }

    public void done()
    {
        if (m_BusyWindow != null)
        {
            // Send a closing event to the BusyWindow so that it will go away.
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
        }

        Trace.println(11, "Firing table data changed event.");
        m_DataModel.fireTableDataChanged();
        updateStatusLine();
        m_ViewDetailsJCheckBox.requestFocus();
        repaint();

        // Highlight the first row (if there are rows).
        if (m_SummaryJTable.getRowCount() > 0)
        {
            m_SummaryJTable.setRowSelectionInterval(0, 0);
            m_SaveAsJButton.setEnabled(true);
        }
        else
        {
            m_SaveAsJButton.setEnabled(false);
        }
    }

    public void handleException(Exception ex)
    {
        if (m_BusyWindow != null)
        {
            // Send a closing event to the BusyWindow so that it will go away.
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
        }

        if(ex instanceof ManagementOperationFailedException)
        {
            // Format error message and display a message.
            ManagementOperationFailedException e = (ManagementOperationFailedException)ex;
            Trace.printf(11, "In BackgroundTask, " +
                "ManagementOperationFailedException updating EventCache,error %d",
                new Integer(e.getJALReturnCode().getValue()));

            // Display the error to the user.
            MessageBox messageBox = new MessageBox(EventViewerJDialog.this,
                EventResource.getString("EV_DEFAULT_WINDOW_TITLE"),
                SamResource.getErrorString(e.getJALReturnCode()),
                2, 4, 10);
            messageBox.setVisible(true);
            return;
        }

        repaint();
    }
}

static class ClearAllConfirmListener
    extends WindowAdapter
{
    final EventViewerJDialog owner;

    ClearAllConfirmListener(EventViewerJDialog owner)
    {   this.owner = owner;
    }

    public void windowClosed(WindowEvent event)
    {
        ConfirmationDialog dlgSrc =
            (ConfirmationDialog)event.getSource();
        owner.requestFocus();
        if (dlgSrc.wasConfirmed())
        {
            // if user confirmed the operation
            owner.m_BusyWindow = new BusyWindow (owner);
            owner.m_BusyWindow.setVisible (true);
            owner.m_BusyWindow.toFront ();

            // Create a thread to clear all MEL entries in the controller
            new EventViewerJDialogClosure5(this,
                owner.new ClearAllEventsComplete()).start ();
            }
            else
            {
                // re-enable the button if the user opted not to clear all mel events from
                // the controller log
                owner.m_ClearAllJButton.setEnabled(true);
            }
        }

}

/**
 * This class contains the methods that represent the tasks to be performed when
 * the controller event log has been cleared, or clearing it has failed.
 */
private class ClearAllEventsComplete implements BackgroundTaskComplete
{
    ClearAllEventsComplete()
    { }

    public void done()
    {
        if (m_BusyWindow != null)
        {
            // Send a closing event to the BusyWindow so that it will go away.
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                WindowEvent.WINDOW_CLOSING));
        }

        // refresh the summary table and showing the fact that all events have
        // been cleared.
        updateDisplay();
        m_ViewDetailsJCheckBox.requestFocus();
    }

    public void handleException(Exception ex)
    {
        // Send a closing event to the BusyWindow so that it will go away.
        if (m_BusyWindow != null)
        {
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                WindowEvent.WINDOW_CLOSING));

        }

        // determine if the throw was from the JAL and respond appropriately
        if(ex instanceof ManagementOperationFailedException)
        {
            // Format error message and display a message.
            ManagementOperationFailedException e =
                (ManagementOperationFailedException)ex;
            Trace.printf(11,
                "In BackgroundTask, ManagementOperationFailedException reset MEL, error %d",
                new Integer(e.getJALReturnCode().getValue()));

            MessageBox messageBox = new MessageBox(EventViewerJDialog.this,
                EventResource.getString("EV_DEFAULT_WINDOW_TITLE"),
                SamResource.getErrorString(e.getJALReturnCode()),
                2, 4, 10);
            messageBox.setVisible(true);
        }
    }
}

/**
 * Writes the selected events to a file in a background thread.
 */
static class SaveMELWorkerThread
    extends Thread
{
    final EventViewerJDialog owner;
    private File m_TheFile;
    private JFileChooser m_Chooser;
    private ExtensionFileFilter m_LogFilter;
    private MelEntry[] m_EventArray;

    SaveMELWorkerThread(EventViewerJDialog owner, File tempFile,
                        JFileChooser chooser, ExtensionFileFilter logFileFilter,
                        MelEntry[] inArray)
    {
        this.owner = owner;
        m_TheFile = tempFile;
        m_Chooser = chooser;
        m_LogFilter = logFileFilter;
        m_EventArray = inArray;
    }

    public void run()
    {
        try
        {
           OutputStreamWriter writer = new FileWriter(m_TheFile);
           BufferedWriter bwriter = new BufferedWriter(writer);
           PrintWriter myWriter = new PrintWriter(bwriter, true);

            // if the user chose the log file filter then save as mel
            if (m_Chooser.getFileFilter() == m_LogFilter)
            {
                for (int i = 0; i < m_EventArray.length; i++)
                {
                    EventDecoder.print(m_EventArray[i], myWriter);
                }
            }
            else // need to save as comma delimited file
            {
                EventDecoder.print_header(myWriter);
                for (int i = 0; i < m_EventArray.length; i++)
                {
                    EventDecoder.PrintCommaDelimit(m_EventArray[i], myWriter);
                }
            }
            boolean writeFailed = myWriter.checkError();
            writer.close();
            if (writeFailed)
            {
                throw new IOException("Error writing event file " + m_TheFile.getAbsolutePath());
            }
            return;
        }
        catch (IOException e)
        {
            SwingUtilities.invokeLater(new EventViewerJDialogClosure6(this));
            return;
        }
    }
}
}
