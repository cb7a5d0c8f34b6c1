/*
 * Shows a dialog that lists a storage array's volumes with their persistent reservation data in a
 * sortable upper table and, when exactly one volume is selected, that volume's registrants in a
 * lower table of a vertical split pane. Opening is deferred: setVisible(true) starts a background
 * load behind a busy window, and the done() callback fills the tables and only then makes the
 * dialog visible, while handleException() reports failures instead. Selection in the volume table
 * drives the lower pane, which swaps between the registration table and a prompt text area. The
 * checkbox and the Refresh, Select All, Clear and Save As buttons all route through
 * actionPerformed. The checkbox state and the last save location are kept in the parent's
 * preference store between openings.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.PMJFileChooser;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.PersistentRegistration;
import zaltevo.v0841api00.symbol.Registrant;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Acts as its own action listener, background-task callback and volume-selection listener, so
 * events from its controls, its worker threads and the volume table all arrive at methods of this
 * object.
 */
public class PersistentReservationsDialog extends ParentModalDialog implements ActionListener,
                                                                               BackgroundTaskComplete,
                                                                               ListSelectionListener {
  // Constants for panels and buttons
  private static final int LEFT_INSET   = 10;
  private static final int RIGHT_INSET  = 10;
  private static final int BOTTOM_INSET = 0;
  private static final int TOP_INSET    = 10;

  /**
   * Half of TOP_INSET, so the registration label sits closer to the split pane divider than the
   * volume label sits to the checkbox.
   */
  private static final int REG_PANEL_TOP_INSET = 5;
  private static final int TEXT_AREA_INSET     = 5;

  // Misc variables
  private        Window                               m_Parent;
  /**
   * done() asks this facade for a fresh StorageArrayInfo after every load.
   */
  StorageArrayFacade                                  m_StorageArrayFacade;
  /**
   * Replaced in each done() before the tables are rebuilt; both table models and the save thread
   * receive it.
   */
  private        zaltevo.v0841api00.sam.jal.StorageArrayInfo             m_StorageArrayInfo;
  /**
   * Input to populateVolumeTableData, which hands it to the volume model and then sets it to null,
   * so it only holds data between a load and the following done(); getRegistrations exposes it
   * within the package.
   */
  PersistentRegistration[]                     m_PersistentRegistrations;
  /**
   * Rebuilt by clearPersistentRegistrations just before its worker thread starts, with one entry
   * per selected row in selection order.
   */
  VolumeInterface[]                                   m_VolumeInterfaces;
  /**
   * Shared empty array used to blank the registration table when the volume table has no rows, so
   * that model always receives an array.
   */
  private        Registrant[]                         m_NoRegistrants = new Registrant[0];
  /**
   * True while the registration viewport holds m_TextArea instead of m_RegistrationTable;
   * valueChanged checks it so neither component is removed or added twice, and setSplitPaneDivider
   * uses it to choose the tab order.
   */
  private        boolean							    m_ShowingTextArea;

  // SplitPane variables
  JSplitPane   m_SplitPane;
  private JScrollPane  m_VolumeScrollPane;
  private JScrollPane  m_RegistrationScrollPane;
  private JViewport    m_VolumeViewport;
  private JViewport    m_RegistrationViewport;
  /**
   * Prompt shown in place of the registration table when zero or several volumes are selected; it
   * is created once but only placed in the viewport by valueChanged.
   */
  private TextAreaNoFocus m_TextArea;


  // Controls
  JCheckBox            m_CheckBox;
  private JButton      m_RefreshButton;
  private JButton      m_SelectAllButton;
  private JButton      m_ClearButton;
  private JButton      m_SaveAsButton;
  /**
   * Becomes the root pane's default button whenever the checkbox gains focus.
   */
  JButton              m_CloseButton;
  private JButton      m_HelpButton;
  // Tables
  private SortableJTable     m_VolumeTable;
  private SortableJTable     m_RegistrationTable;

  /**
   * The tables show these sorted wrappers, so every view row index must go through getTrueRowIndex
   * before it is used with m_VolumeTableModel or m_RegistrationTableModel.
   */
  private SortableTableModel m_VolumeSortableTableModel;
  private SortableTableModel m_RegistrationSortableTableModel;

  // Data for tables
  private VolumeTableModel       m_VolumeTableModel;
  private RegistrationTableModel m_RegistrationTableModel;

  /**
   * Non-null while a background task runs; done(), handleException() and dispose() close it and
   * drop the reference.
   */
  private BusyWindow   m_BusyWindow;
  /**
   * Kept in a field so PMJWindowListener can read the chosen file after the chooser window closes.
   */
  private PMJFileChooser     m_PMChooser;

  // Helper classes
  private PersistentReservationsDecoder          m_Decoder;

  // Cached class of java.lang.Object, looked up on first use
  static Class objectClass;

  /**
   * Builds the whole component tree, but the tables get no model until setVisible(true) triggers
   * the first load. The parent must implement PreferenceStoreProvider, because the checkbox setup
   * and dispose() cast it.
   */
  public PersistentReservationsDialog(Window parent,
                                      StorageArrayFacade saf,
                                      HelpBroker hb) {
    super(parent);

    // Set up instance variables
    m_Parent = parent;
    m_StorageArrayFacade = saf;

    // Give the Dialog a title
    setTitle(Resource.getString("PERSISTENT_RESERVATIONS"));

    // Initialize decoder
    m_Decoder = new PersistentReservationsDecoder();

    // Create panels
    getContentPane().setLayout(new BorderLayout());
    // All three builders must run before the focus settings below, which use m_CheckBox and
    // m_VolumeTable created here.
    createCheckBoxPanel();
    createSplitPane();
    createButtonPanel();

  	// Fix dialog size
  	setSize(getPreferredSize().width + 50, 400);

  	//set next focus for pressing tab on the checkbox
  	m_CheckBox.setNextFocusableComponent(m_VolumeTable);

  	// When the checkbox gains focus, make Close the default button.
  	m_CheckBox.addFocusListener(new FocusAdapter()
  	  {
        // Lets Enter close the dialog while focus is on the checkbox, since the checkbox itself
        // does not consume Enter.
        public void focusGained(FocusEvent fe)
        {
          getRootPane().setDefaultButton(m_CloseButton);
        }
  	  });

    // The F1 key and the Help button are only wired when a help broker is given; the
    // context-sensitive help ID on the button is set either way.
    if (hb != null) {
	    hb.enableHelpKey(getRootPane(), "using_pers_res", null);
	    hb.enableHelpOnButton(m_HelpButton, "using_pers_res", null);
	}
    CSH.setHelpIDString(m_HelpButton, "using_pers_res");
  }

  /**
   * Static package-level accessor for the pending registration array.
   */
  static PersistentRegistration[] getRegistrations(PersistentReservationsDialog dialog) {
    return dialog.m_PersistentRegistrations;
  }

  // Handles the buttons and the checkbox of the dialog.
  public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();

    // Closing is routed through a WINDOW_CLOSING event rather than a direct dispose(), so the same
    // window listeners and default close handling run as for the title-bar close box.
    if (source == m_CloseButton) {
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );
    }
    else if (source == m_CheckBox) {
      // Toggling the checkbox only moves the divider; no data is reloaded.
      setSplitPaneDivider();
    }    
    else if (source == m_RefreshButton) {
      // Refresh reuses the same background load path as the first opening, with the busy window
      // now owned by this dialog.
      getPersistentRegistrations();
    }
    else if (source == m_SelectAllButton) {
      m_VolumeTable.selectAll();
    }
    else if (source == m_SaveAsButton) {
      saveFile();
    }
    else if (source == m_ClearButton) {
      // Clear does not change anything directly here; it only opens a confirmation dialog.
      confirmClear();
    } 
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can sit
   * inside the expressions that fill objectClass; the only name passed in this class is
   * java.lang.Object.
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Gathers the VolumeInterface of every selected volume and starts a worker thread built from
   * this dialog, behind a busy window owned by this dialog. With no selection the array is empty
   * and the thread still starts.
   */
  final void clearPersistentRegistrations()
  {
    m_BusyWindow = new BusyWindow(this);
    m_BusyWindow.setVisible(true);
    m_BusyWindow.toFront();
    int[] rows = m_VolumeTable.getSelectedRows();
    m_VolumeInterfaces = new VolumeInterface[rows.length];
    for (int i = 0; i < rows.length; i++)
    {
      // Converts the displayed row to the model row, so the right volume is used whatever column
      // the table is sorted on.
      int index = m_VolumeSortableTableModel.getTrueRowIndex(rows[i]);
      Object[] data = m_VolumeTableModel.getDecodedRow(index);
      // Column 6 of a decoded volume row holds its VolumeInterface; valueChanged reads the
      // registrants from column 7 of the same row layout.
      VolumeInterface anInterface = (VolumeInterface) data[6];
      m_VolumeInterfaces[i] = anInterface;
    }
    Thread thread = new PersistentReservationsDialogClosure7(this, this);
    thread.start();
  }

  // Pop up a confirm dialog
  private void confirmClear() {
    // Uses the look-and-feel's standard warning icon for the caution message.
    Icon warningIcon = UIManager.getIcon("OptionPane.warningIcon");
    ConfirmationDialog confirmDlg = new ConfirmationDialog(this,
                                                        Resource.getString("CLEAR_CONFIRMATION_TITLE"),
                                                        Resource.getString("CLEAR_CONFIRMATION_CAUTION_MSG"),
                                                        warningIcon);
    // What follows the user's answer is decided by this window listener once the confirmation
    // dialog closes.
    confirmDlg.addWindowListener(new PersistentReservationsDialogClosure8(this));
    confirmDlg.setVisible(true);                                                      
  }

  // Method to create the buttonPanel
  private void createButtonPanel() {
    JPanel buttonPanel = new JPanel();

    // Centres the buttons with 20 pixels between them and 12 pixels above and below.
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));


    // Refresh, Select All and Clear take their text from this package's Resource bundle, while
    // Save As, Close and Help use the global SamResource strings.
    m_RefreshButton = new JButton();
    m_RefreshButton.setText(Resource.getString("REFRESH"));
    m_RefreshButton.setMnemonic(Resource.getChar("REFRESH_MNEMONIC"));
    m_RefreshButton.addActionListener(this);
    buttonPanel.add(m_RefreshButton);

    m_SelectAllButton = new JButton();
    m_SelectAllButton.setText(Resource.getString("SELECT_ALL"));
    m_SelectAllButton.setMnemonic(Resource.getChar("SELECT_ALL_MNEMONIC"));
    m_SelectAllButton.addActionListener(this);
    buttonPanel.add(m_SelectAllButton);

    m_ClearButton = new JButton();
    m_ClearButton.setText(Resource.getString("CLEAR"));
    m_ClearButton.setMnemonic(Resource.getChar("CLEAR_MNEMONIC"));
    m_ClearButton.addActionListener(this);
    buttonPanel.add(m_ClearButton);

    m_SaveAsButton = new JButton();
    m_SaveAsButton.setText(SamResource.getGlobalString("SAVE_AS"));
    m_SaveAsButton.setMnemonic(SamResource.getGlobalChar("SAVE_AS_MNEMONIC"));
    m_SaveAsButton.addActionListener(this);
    buttonPanel.add(m_SaveAsButton);

    m_CloseButton = new JButton();
    m_CloseButton.setText(SamResource.getGlobalString("CLOSE"));
    m_CloseButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
    m_CloseButton.addActionListener(this);
    buttonPanel.add(m_CloseButton);

    // Gets no action listener; its behaviour comes from the help broker and the help ID set in the
    // constructor.
    m_HelpButton = new JButton();
    m_HelpButton.setText(SamResource.getGlobalString("HELP"));
    m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
    buttonPanel.add(m_HelpButton);

    getContentPane().add("South", buttonPanel);
  }

  // Method to create the checkbox panel
  private void createCheckBoxPanel() {
    m_CheckBox = new JCheckBox();
    m_CheckBox.setText(Resource.getString("VIEW_REG_CHECKBOX_LABEL"));
    m_CheckBox.setMnemonic(Resource.getChar("VIEW_REG_CHECKBOX_MNEMONIC"));

    // Restores the checkbox from the value dispose() stored as a Boolean; when no value is stored
    // yet (null) the checkbox starts unchecked.
    Boolean isSelected = (Boolean)((PreferenceStoreProvider)m_Parent).getPreferenceStore()
        .getApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.persistentreservations.PersistentReservationsDialogCheckBox");
    if (isSelected != null) {
      m_CheckBox.setSelected(isSelected.booleanValue());
    }
    else {
      m_CheckBox.setSelected(false);
    }

    m_CheckBox.addActionListener(this);

    JPanel cbPanel = new JPanel(new BorderLayout());
    cbPanel.setBorder(BorderFactory.createEmptyBorder(TOP_INSET,
                                                      LEFT_INSET,
                                                      BOTTOM_INSET,
                                                      RIGHT_INSET));
    cbPanel.add("Center", m_CheckBox);
    getContentPane().add("North", cbPanel);
  }

  // Method to create the split pane
  private void createSplitPane() {
    // Create the Volume table
    m_VolumeTable = new SortableJTable() {public boolean isFocusTraversable() { return true; } };
    m_VolumeTable.setShowGrid(false);
    m_VolumeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    m_VolumeTable.setToolTipText(null);
    m_VolumeTable.setRowSelectionAllowed(true);
    // Each selection change in the volume table runs valueChanged, which fills or replaces the
    // lower pane.
    m_VolumeTable.getSelectionModel().addListSelectionListener(this);
    super.addEscapeListener(m_VolumeTable);
    m_VolumeTable.addMouseListener(new PersistentReservationsDialogClosure3(this));


    JLabel volLabel = new WorkaroundJLabel();
    volLabel.setText(Resource.getString("VOL_LABEL_REG_VOLUMES"));
    volLabel.setDisplayedMnemonic(Resource.getChar("VOL_LABEL_REG_VOLUMES_MNEMONIC"));
    volLabel.setLabelFor(m_VolumeTable);

    // Create a scroll pane with the Volume table
    m_VolumeScrollPane = new JScrollPane();
    m_VolumeScrollPane.setOpaque(true);
    // A zero minimum size lets the split pane collapse this panel completely when the divider is
    // moved to an end.
    m_VolumeScrollPane.setMinimumSize(new Dimension());
    m_VolumeViewport = m_VolumeScrollPane.getViewport();
    m_VolumeViewport.add(m_VolumeTable);

    // Create a panel to hold the Volume label and the scroll pane
    JPanel volPanel = new JPanel(new BorderLayout());
    volPanel.setBorder(BorderFactory.createEmptyBorder(TOP_INSET,
                                                       LEFT_INSET,
                                                       BOTTOM_INSET,
                                                       RIGHT_INSET));
    volPanel.add("North", volLabel);
    volPanel.add("Center", m_VolumeScrollPane);

    // Create Registration JTable
    m_RegistrationTable = new PersistentReservationsDialogClosure4();
    m_RegistrationTable.setShowGrid(false);
    // Only the volume table's selection matters to this dialog.
    m_RegistrationTable.setRowSelectionAllowed(false);
    m_RegistrationTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    m_RegistrationTable.setToolTipText(null);
    super.addEscapeListener(m_RegistrationTable);

    // Create a label for the registration table
    JLabel regLabel = new WorkaroundJLabel();
    regLabel.setText(Resource.getString("REG_LABEL_REGISTRATIONS"));
    regLabel.setDisplayedMnemonic(Resource.getChar("REG_LABEL_REGISTRATIONS_MNEMONIC"));
    regLabel.setLabelFor(m_RegistrationTable);
    
    // Create a scroll pane with the registration table.
    m_RegistrationScrollPane = new JScrollPane();
    m_RegistrationScrollPane.setOpaque(true);
    // Zero minimum size so the divider can reach 1.0 and hide the registration panel entirely when
    // the checkbox is cleared.
    m_RegistrationScrollPane.setMinimumSize(new Dimension());
    m_RegistrationViewport = m_RegistrationScrollPane.getViewport();
    m_RegistrationViewport.add(m_RegistrationTable);
    
    // Create a panel which will hold the Registration label and the scroll pane
    JPanel regPanel = new JPanel(new BorderLayout());
    regPanel.setBorder(BorderFactory.createEmptyBorder(REG_PANEL_TOP_INSET,
                                                       LEFT_INSET,
                                                       BOTTOM_INSET,
                                                       RIGHT_INSET));
    regPanel.add("North", regLabel);
    regPanel.add("Center", m_RegistrationScrollPane);
   
    // Volumes go in the top half and registrations in the bottom half.
    m_SplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                 volPanel,
                                 regPanel);
    m_SplitPane.setBorder(BorderFactory.createEmptyBorder() );
    
    // Make sure divider goes where it's supposed to 
    m_SplitPane.addComponentListener(new PersistentReservationsDialogClosure5(this));

    // This adds the split pane to the center of the dialog
    getContentPane().add("Center", m_SplitPane);
 
    // create a text area with the Registration panel background
    m_TextArea = new TextAreaNoFocus(regPanel.getBackground(), Resource.getString("SELECT_SINGLE_VOLUME"));
    m_TextArea.setBorder(BorderFactory.createEmptyBorder(TEXT_AREA_INSET,
                                                          TEXT_AREA_INSET,
                                                          TEXT_AREA_INSET,
                                                          TEXT_AREA_INSET));
    // Starts false because the registration table, not the text area, was just added to the
    // viewport.
    m_ShowingTextArea = false;
  }

  // Override dispose() so that the busy window is disposed as well
  public void dispose() {
    // Unlike done(), the busy window is also hidden and disposed here, because it must not outlive
    // the dialog.
    if (m_BusyWindow != null) {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING) );
      m_BusyWindow.setVisible(false);
      m_BusyWindow.dispose();
      m_BusyWindow = null;
    }

    // Save checkbox setting for next time user opens this dialog
    ((PreferenceStoreProvider)m_Parent).getPreferenceStore()
	    .putApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.persistentreservations.PersistentReservationsDialogCheckBox",
	                              new Boolean(m_CheckBox.isSelected()));

    // The checkbox preference is stored before the parent's dispose runs, so it is recorded on
    // every close path that reaches dispose().
    super.dispose();
  }

  // BackgroundTaskComplete.done()
  // Updates the registration information in the volume and registration tables.
  public void done() {
    // The busy window is dismissed by sending it a closing event, then the reference is dropped.
    if (m_BusyWindow != null) {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING) );
      m_BusyWindow = null;
    }

    // Fetched before the models are built because both table models read it.
    m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
    // Besides filling the volume table, this selects the first row, which runs valueChanged and
    // fills the registration table.
    populateVolumeTableData();
    
    // With no volumes, Select All, Clear and Save As have nothing to act on, so they are disabled;
    // this runs after the first-row selection, so the final Clear state follows the row count.
    if (m_VolumeTableModel.getRowCount() == 0) {
      m_SelectAllButton.setEnabled(false);
      m_ClearButton.setEnabled(false);
      m_SaveAsButton.setEnabled(false);
    }
    else {
      m_SelectAllButton.setEnabled(true);
      m_ClearButton.setEnabled(true);
      m_SaveAsButton.setEnabled(true);
    }
                                                 
    // On the first load the dialog is not visible yet, so this super call is what actually opens
    // it, bypassing the overriding setVisible. The divider is set later on the event thread
    // because setDividerLocation(0.5) depends on the split pane's real size, which exists only
    // after layout.
    if (!isVisible()) {
      super.setVisible(true);
      SwingUtilities.invokeLater(new Runnable() {public void run() { setSplitPaneDivider(); }});
    }
  }


  // Method to obtain the registration information associated with
  // each of the volumes in the storage array.  Once this information is fetched
  // it will be used to populate the volume and registration tables.
  private void getPersistentRegistrations()
  {
    // Before the first load there is no volume model and the dialog is not visible, so the busy
    // window is owned by the parent; afterwards it is owned by this dialog.
    if (m_VolumeSortableTableModel == null) {
     m_BusyWindow = new BusyWindow(m_Parent);
    }
    else {
      m_BusyWindow = new BusyWindow(this);
    }
    
    m_BusyWindow.setVisible(true);
    m_BusyWindow.toFront();

	// This dialog, which implements the BackgroundTaskComplete callbacks, is passed to the worker
	// thread.
	Thread thread = new PersistentReservationsDialogClosure6(this, this);
    thread.start();
  }

  // BackgroundTaskComplete.handleException()
  // Handles the exceptions thrown while obtaining registration information.
  public void handleException(Exception e)
  {
    // Only done() shows the dialog, so when the first load fails the dialog stays hidden and only
    // the error box appears.
    if (m_BusyWindow != null) {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING) );
      m_BusyWindow = null;
    }
    String string;
    // Management failures are turned into a localized message through their return code; any other
    // exception falls back to its toString() text.
    if (e instanceof ManagementOperationFailedException) {
      ManagementOperationFailedException managementOperationFailedException = (ManagementOperationFailedException) e;
      zaltevo.v0841api00.sam.jal.JALReturnCode code = managementOperationFailedException.getJALReturnCode();
      string = SamResource.getErrorString(code);
    }
    else {
      string = e.toString();
    }
    
    Trace.printf(45, "PersistentReservationsDialog exception occurred: %s\n", string);
    MessageBox msgBox = new MessageBox(this,
                                       Resource.getString("PERSISTENT_RESERVATIONS"),
                                       string,
                                       MessageBox.ICON_ERROR,
                                       MessageBox.MB_OK,
                                       MessageBox.DEF_BUTTON1);
    msgBox.setVisible(true);
  }

  // Sets up the Registration table
  private void populateRegistrationTableData(Registrant[] registrants) {
    // The first call builds the model and sorts it on column 0; later calls revalidate the
    // viewport and reset the existing model with the new registrants.
    if (m_RegistrationTableModel == null) {
      Vector sortColumns = new Vector(1);
      sortColumns.addElement( new Integer(0));
      
      m_RegistrationTableModel = new RegistrationTableModel(m_Decoder,
                                                            registrants,
                                                            m_StorageArrayInfo);
      m_RegistrationSortableTableModel = new SortableTableModel(m_RegistrationTableModel,sortColumns);

      m_RegistrationTable.setModel(m_RegistrationSortableTableModel);

      // Looks up and caches java.lang.Object in objectClass on first use; populateVolumeTableData
      // shares the same cache.
      TableCellRenderer defaultCellRenderer = m_RegistrationTable.getDefaultRenderer( (objectClass != null)?
                                                                                    objectClass
                                                                                    :
                                                                                    (objectClass =
                                                                                     classForName("java.lang.Object")));
      // Sets each column's starting width to the width of its header text as drawn by the default
      // renderer, then fits the column to that width.
      for (int i = 0; i < m_RegistrationTableModel.getColumnCount(); i++) {
        TableColumn column = m_RegistrationTable.getColumnModel().getColumn(i);
        Component component = defaultCellRenderer.getTableCellRendererComponent(m_RegistrationTable,
                                                                                column.getHeaderValue(),
                                                                                false,
                                                                                false,
                                                                                0,
                                                                                0);

        column.setPreferredWidth(component.getPreferredSize().width);
        column.sizeWidthToFit();
      }
    }
    else {
      m_RegistrationViewport.revalidate();
      m_RegistrationTableModel.resetData(registrants,
                                         m_StorageArrayInfo);
    }
  }

  // Sets up the Volume table.
  private void populateVolumeTableData() {
    // Same pattern as the registration table: build once with a sort on column 0, then reset on
    // every later load.
    if (m_VolumeTableModel == null) {
      Vector sortColumns = new Vector(1);
      sortColumns.addElement( new Integer(0));
      
      m_VolumeTableModel = new VolumeTableModel(m_Decoder,
                                                m_PersistentRegistrations,
                                                m_StorageArrayInfo);
      
      m_VolumeSortableTableModel = new SortableTableModel(m_VolumeTableModel,sortColumns);

      m_VolumeTable.setModel(m_VolumeSortableTableModel);

      // Create a renderer to center the contents of certain columns
      TableCellRenderer centeredTableCellRenderer = new CenteredTableCellRenderer(this);
      TableCellRenderer defaultCellRenderer = m_VolumeTable.getDefaultRenderer( (objectClass != null)
                                                                             ? objectClass
                                                                             : (objectClass = classForName("java.lang.Object")));
      for (int i = 0; i < m_VolumeTableModel.getColumnCount(); i++) {
        TableColumn column = m_VolumeTable.getColumnModel().getColumn(i);
        Component component = defaultCellRenderer.getTableCellRendererComponent(m_VolumeTable,
                                                                                column.getHeaderValue(),
                                                                                false,
                                                                                false,
                                                                                0,
                                                                                0);

        column.setPreferredWidth(component.getPreferredSize().width);
        column.sizeWidthToFit();    
        // Only these three columns are centred; the others keep the default renderer.
        if ( (i==1) || (i==3) || (i==5) ) {
          column.setCellRenderer(centeredTableCellRenderer);
        }
      }
    }
    else {
      m_VolumeViewport.revalidate();
      m_VolumeTableModel.resetData(m_PersistentRegistrations,
                                   m_StorageArrayInfo);      
    }
    // Clear reference so that GC can do its job
    m_PersistentRegistrations = null;
    
    // Clearing first guarantees a selection event even when row 0 was already selected, so
    // valueChanged rebuilds the lower pane; for example, after Refresh with row 0 still selected,
    // setSelectionInterval(0, 0) alone would fire nothing and stale registrants would stay shown.
    // With no rows, the registration table is emptied instead.
    if (m_VolumeTableModel.getRowCount() > 0) {
      m_VolumeTable.getSelectionModel().clearSelection();
      m_VolumeTable.getSelectionModel().setSelectionInterval(0, 0);
    }
    else {
      // No registrations, so clear registration table
      populateRegistrationTableData(m_NoRegistrants);
    }
  }

  /**
   * Opens a file chooser for saving the volume data; the writing happens in PMJWindowListener once
   * the chooser closes.
   */
  private void saveFile() {
    Cursor cursor = getCursor();
    // Shows a wait cursor while the chooser is built and puts back the previous cursor once
    // setVisible returns.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
	// The last file chosen for saving, stored by PMJWindowListener; it is null before the first
	// save.
	Object obj = ((PreferenceStoreProvider)m_Parent).getPreferenceStore()
	    .getApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.persistentreservations.PersistentReservationsDialogSave_DIR");

	// The window listener, not this method, acts on the user's choice.
	m_PMChooser = new PMJFileChooser(this,
                                    new PersistentReservationsDialog.PMJWindowListener(this),
		                            (File)obj,
		                            28);

	m_PMChooser.setTitle(Resource.getString("FILE_CHOOSER_TITLE"));

	JFileChooser jfc = m_PMChooser.getPMJFileChooser();

	// Only files can be picked, and an extension filter built from the Resource strings is added
	// to the chooser.
	jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	String displayTxt = Resource.getString("FILE_FILTER_EXT");
	ExtensionFileFilter extensionFileFilter = new ExtensionFileFilter(displayTxt, Resource.getString("FILE_FILTER_DESC"));
	jfc.addChoosableFileFilter(extensionFileFilter);

	m_PMChooser.setVisible(true);
	setCursor(cursor);
  }


  /**
   * Static nested listener that holds its dialog explicitly and reads the dialog's fields when the
   * file chooser closes.
   */
  static class PMJWindowListener extends WindowAdapter
  {
    private final PersistentReservationsDialog owner;

    PMJWindowListener(PersistentReservationsDialog owner)
    {
      this.owner = owner;
    }

    /**
     * ID_YES means a file was accepted; any other response writes nothing and leaves the stored
     * save location unchanged.
     */
    public void windowClosed(WindowEvent e) {
      PMJFileChooser fc = (PMJFileChooser)e.getWindow();
      int response = fc.getResponse();
      if (response == MessageBox.ID_YES) {
        Vector data = new Vector(owner.m_VolumeTable.getRowCount());
        // Walks the rows in displayed order and maps each to its model row, so the saved data
        // follows the table's current sort; for example, with three rows sorted descending, view
        // rows 0, 1 and 2 are saved in that on-screen order.
        for (int i=0; i<owner.m_VolumeTable.getRowCount(); i++) {
          int iTrueRow = owner.m_VolumeSortableTableModel.getTrueRowIndex(i);
          data.addElement(owner.m_VolumeTableModel.getDecodedRow(iTrueRow));
        }

        // Writing runs on its own thread, given copies of the decoded rows, the current array info
        // and the decoder.
        Thread t = new SavePersistentReservationsThread(owner, owner.m_PMChooser.getFile(),
                                                        data, owner.m_StorageArrayInfo,
                                                        owner.m_Decoder);
        t.start();

        // Save the chosen location for next time user opens dialog
        ((PreferenceStoreProvider)owner.m_Parent).getPreferenceStore()
            .putApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.persistentreservations.PersistentReservationsDialogSave_DIR", 
                                      owner.m_PMChooser.getFile());
   }
  }
  }

  /* This class centers the data in the registration cells for certain columns in the PersistentReservationsDialog Volume Table */

  static class CenteredTableCellRenderer extends DefaultTableCellRenderer
  {
    private final PersistentReservationsDialog owner;

    public CenteredTableCellRenderer(PersistentReservationsDialog owner)
    {
      this.owner = owner;

      // All cells drawn by this renderer are centred horizontally.
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  }
  
  // SetSplitPaneDivider will set the divider to where we want it
  private void setSplitPaneDivider() {
  
   // Checked: the divider is centred and movable, and Tab from the volume table goes to the
   // registration table or, while the prompt text area is showing, to Refresh. Unchecked: the
   // divider sits at the bottom, cannot be dragged, and Tab goes straight to Refresh.
   if (m_CheckBox.isSelected()) {
    // Center the divider     
    m_SplitPane.setDividerLocation(0.5);
    // Enable the split pane
    m_SplitPane.setEnabled(true);
    
    if (m_ShowingTextArea) {
      m_VolumeTable.setNextFocusableComponent(m_RefreshButton);
    }
    else {
      m_VolumeTable.setNextFocusableComponent(m_RegistrationTable);
    }
   }
   else {
     // Set the divider at the bottom and disable the split pane
     m_SplitPane.setDividerLocation(1.0);
     m_SplitPane.setEnabled(false);
     m_VolumeTable.setNextFocusableComponent(m_RefreshButton);
   }
  }

  /**
   * setVisible(true) never shows the dialog directly; it starts a load, and done() shows the
   * dialog afterwards. Calling it again while the dialog is visible acts as a refresh, and hiding
   * passes straight through.
   */
  public void setVisible(boolean flag) {
    if (flag) {
      getPersistentRegistrations();
    }
    else {
      super.setVisible(flag);
    }
  }
  
  /**
   * Events still adjusting (for example during a drag selection) are ignored, so the lower pane is
   * rebuilt only once the selection settles.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (e.getValueIsAdjusting() )
      return;

    int[] selectedRows = m_VolumeTable.getSelectedRows();

    // Exactly one selected volume: its registrants (column 7 of the decoded row) fill the
    // registration table, restoring the table in the viewport if the prompt was showing.
    if (selectedRows.length == 1) {
      if (m_ShowingTextArea) {
        m_RegistrationScrollPane.getViewport().remove(m_TextArea);
        m_RegistrationScrollPane.getViewport().add(m_RegistrationTable);
        m_ShowingTextArea = false;
      }
      int trueRow = m_VolumeSortableTableModel.getTrueRowIndex(selectedRows[0]);
      Object[]data = m_VolumeTableModel.getDecodedRow(trueRow);
      Registrant[]registrants = (Registrant[]) data[7];
      populateRegistrationTableData(registrants);
      m_ClearButton.setEnabled(true);
    }
    else  {
      // Zero or several selected volumes: the prompt text area replaces the registration table.
      if (!m_ShowingTextArea) {
        m_RegistrationScrollPane.getViewport().remove(m_RegistrationTable);
        m_RegistrationScrollPane.getViewport().add(m_TextArea);
        m_ShowingTextArea = true;
      }
      // Clear stays enabled for a multi-row selection because clearPersistentRegistrations works
      // on every selected row; only an empty selection disables it.
      if (selectedRows.length == 0) {
        m_ClearButton.setEnabled(false);
      }
      else {
        m_ClearButton.setEnabled(true);
      }
    }
  }
  
}
