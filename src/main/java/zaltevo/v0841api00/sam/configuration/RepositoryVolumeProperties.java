/*
 * Shows a properties dialog for a snapshot repository volume and lets the user change the
 * snapshot's full-warning threshold and repository-full policy. Opening happens in two phases.
 * First, setVisible(true) shows a busy window and runs retrieveRepositoryUtilization on a
 * BackgroundTask. Then done() builds and shows the dialog, which it does only when it runs while
 * the dialog is still hidden. Pressing OK runs modifyVolumes on another BackgroundTask, and a
 * later done() while visible closes the dialog; handleException reports failures. m_Snapshot,
 * looked up once in the constructor, and m_RepositoryUtilList, filled by the first task, feed the
 * whole build.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.RepositoryUtilization;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Acts as its own ActionListener for the OK and Cancel buttons and as the BackgroundTaskComplete
 * target handed to each BackgroundTask it starts.
 */
public class RepositoryVolumeProperties extends VolumeProperties
  implements ActionListener, BackgroundTaskComplete {

  /**
   * Minimum dialog height, applied by buildDialog only when the progress panel is visible.
   */
  private static final int INIT_HEIGHT = 610;
  private static final int MARGIN_RIGHT_LEFT = 15;
  /**
   * PROPERTIES_TOP_MARGIN doubles as the strut above the base properties, the gap inside the
   * progress panel and the vertical gap of the button row; it and the bottom margin are both added
   * to the tallest tab height in buildDialog.
   */
  private static final int PROPERTIES_TOP_MARGIN = 15;
  private static final int PROPERTIES_BOTTOM_MARGIN = 30;

  /**
   * Reset at the start of modifyVolumes and set only after setSnapshotParams returns;
   * handleException reads it to choose the error title and add extra text.
   */
  private boolean                        m_ModifiedAParameter = false;  
  private int                            m_PercentComplete = DEFAULT_PROGRESS;
  /**
   * Null until the first background task starts, so closeBusyWindow skips closing when no busy
   * window was ever shown.
   */
  private BusyWindow                     m_BusyWindow = null;

  private CapacitySettingsPanel          m_CapacitySettingsPanel;
  private HelpBroker                     m_HelpBroker;
  private JButton                        m_OKButton;
  private JButton                        m_CancelButton;
  /**
   * Filled by retrieveRepositoryUtilization; buildDialog reads element 0, so it must be set before
   * the dialog is built.
   */
  private RepositoryUtilization[]        m_RepositoryUtilList;
  /**
   * Null when the array holds no snapshot for this volume; setVisible(true) then shows an error
   * instead of loading data.
   */
  private SnapshotVolumeInfo             m_Snapshot;  
  private Window                         m_Parent;
  private StorageArrayInfo               m_StorageArrayInfo;

  /* Constructor for repository volume properties */
  public RepositoryVolumeProperties(Window parent, StorageArrayFacade array, 
      VolumeInfo volume, HelpBroker helpBroker) {
    super(parent, array, volume);
    m_Parent = parent;
    m_HelpBroker = helpBroker;
    m_StorageArrayInfo = array.getStorageArrayInfo();
    // Looked up once, so modifyVolumes compares the user's edits against the values this object
    // held when the dialog was created.
    m_Snapshot = m_StorageArrayInfo.getSnapshotVolumeInfoFor(m_Volume.getVolumeRef());
  }

  /* Invoked when one of the buttons is selected */
  public void actionPerformed(ActionEvent event) {
    // On OK the busy window is owned by this dialog, which is already showing, and modifyVolumes
    // runs on the task's thread rather than the Swing thread.
    if (event.getSource() == m_OKButton) {
      /* Spawn another thread to modify volumes */
      m_BusyWindow = new BusyWindow(this);
      m_BusyWindow.setVisible(true);
      m_BusyWindow.toFront();
      BackgroundTask aTask = new BackgroundTask(this) {
        public void performOp() throws ManagementOperationFailedException {
          modifyVolumes();
        }
      };
      aTask.start();
    } else {
        done();   // Cancel button
      }
  }

  /* This method builds the basic component properties panel*/
  protected JPanel buildBasePanel() {
    // One-slot argument array reused for each formatted label; null is passed where a key takes no
    // arguments.
    Object[] arg = new Object[1];

    JPanel resultPanel = new JPanel();
    resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));
    resultPanel.add(Box.createVerticalStrut(PROPERTIES_TOP_MARGIN));

    /* Build a panel that is a list of the volume's properties */
    m_BaseProperties = new JPanel();
    GridBagLayout gBag = new GridBagLayout();
    m_BaseProperties.setLayout(gBag);

    /* Add the volume name */
    arg[0] = m_Volume.getUserAssignedLabel();
    addJLabel(m_BaseProperties, "VOLUME_BASE_VOLUME_NAME", arg);
    // Each element's toString() is passed to addJLabel with no arguments, in vector order.
    Vector profile = Profile.getVolumeBasePropertiesFor(m_Volume);
    int size = profile.size();
    for (int i=0;i<size;++i) {
      addJLabel(m_BaseProperties, profile.elementAt(i).toString(), null);
    }
    Vector additional = 
      Profile.getAdditionalVolumePropertiesFor(m_Volume, m_StorageArrayInfo);
    int addSize = additional.size();
    for (int i=0;i<addSize;++i) {
      addJLabel(m_BaseProperties, additional.elementAt(i).toString(), null);
    } 
    
    /* Handle the case where the base volume is a volume or a ghost volume */     
    Object obj = m_Snapshot.getBaseVolumeInfo();
    if (obj instanceof VolumeInfo) {      
      arg[0] = ((VolumeInfo) obj).getUserAssignedLabel();      
    } else if (obj instanceof GhostVolumeInfo) {
      arg[0] = SamResource.getGlobalString("GHOST_VOLUME");   
    } else {
      arg[0] = Resource.getString("UNKNOWN");
    }    
    addJLabel(m_BaseProperties, "REPOSITORY_VOLUME_BASE_VOLUME", arg);    

    /* Add the snapshot volume label */
    arg[0] = m_Snapshot.getUserAssignedLabel();
    addJLabel(m_BaseProperties, "REPOSITORY_VOLUME_SNAPSHOT_VOLUME", arg);
    
    /* Added a progress meter that is invisible by default */
    m_ProgressPanel = new JPanel();
    m_ProgressPanel.setLayout(new BorderLayout());
    m_ProgressBar = new JProgressBar();
    // The bar runs from 0 to 100, so progress values are percentages.
    m_ProgressBar.setMinimum(0);
    m_ProgressBar.setMaximum(100);
    m_ProgressPanel.add("North", m_ProgressBar);
    Box emptyBox = new Box(BoxLayout.Y_AXIS);
    emptyBox.add(Box.createVerticalStrut(PROPERTIES_TOP_MARGIN));
    m_ProgressPanel.add("Center", emptyBox);
    Component progressNote = new TextAreaNoFocus(m_ProgressPanel.getBackground(), 
        Resource.getString("VOLUME_PROP_PROGRESS_NOTE"));
    // Sized to the dialog's preferred size as it stands now, before any tabs have been added.
    progressNote.setSize(getPreferredSize());
    m_ProgressPanel.add("South", progressNote);
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = GridBagConstraints.RELATIVE;
    gc.weightx = 1.0;
    gc.weighty = 0.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;
    // REMAINDER puts the progress panel on its own full-width row below the property labels.
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gc.insets = m_Insets;
    gBag.setConstraints(m_ProgressPanel, gc);
    m_BaseProperties.add(m_ProgressPanel);
    // Hidden by default; buildDialog gives it extra height only when it is visible.
    m_ProgressPanel.setVisible(false);

    // Runs only after the bar and panel exist, so the initial m_PercentComplete can be shown on
    // them.
    updateProgressBar();
    resultPanel.add(m_BaseProperties);
    
    return resultPanel;
  }

  /* Builds the button panel */
  protected JPanel buildButtonPanel() {
    JPanel resultPanel = new JPanel();
    resultPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 
        PROPERTIES_TOP_MARGIN));

    m_OKButton = new JButton(Resource.getString("OK"));
    m_OKButton.addActionListener(this);
    resultPanel.add(m_OKButton);

    m_CancelButton = new JButton(Resource.getString("CANCEL"));
    m_CancelButton.addActionListener(this);
    resultPanel.add(m_CancelButton);

    // No listener is added here; done() connects the help button to the help broker when one is
    // present.
    m_HelpButton = new JButton(Resource.getString("HELP"));
    m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
    resultPanel.add(m_HelpButton);

    return resultPanel;
  }

  /* Builds the dialog box with its tabbed pane and buttons */
  protected void buildDialog() {
    int nWidth = 0;
    int nHeight = 0;
    setTitle(Resource.getString("REPOSITORY_VOLUME_TITLE"));
    getContentPane().setLayout(new BorderLayout());

    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = GridBagConstraints.RELATIVE;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gc.insets = new Insets(MARGIN_RIGHT_LEFT, MARGIN_RIGHT_LEFT, 
        MARGIN_RIGHT_LEFT, MARGIN_RIGHT_LEFT);
    ((GridBagLayout) centerPanel.getLayout()).setConstraints(getTabbedPane(), gc);
    centerPanel.add(getTabbedPane());

    /* Add base properties to tabbed pane */
    JPanel basePropertiesPanel = buildBasePanel();
    // The capacity tab added next is seeded from the volume capacity, the usage in
    // m_RepositoryUtilList[0], and the snapshot's current threshold and policy, which are the same
    // values modifyVolumes compares against.
    getTabbedPane().addTab(Resource.getString("VOLUME_PROP_BASE_TITLE"), 
        basePropertiesPanel);

    /* Add Capacity/Settings to tabbed pane */
    m_CapacitySettingsPanel = new CapacitySettingsPanel(m_Volume.getCapacity(),
        m_RepositoryUtilList[0].getRepositoryUsage(), 
        m_Snapshot.getFullWarnThreshold(), m_Snapshot.getRepFullPolicy());
    getTabbedPane().addTab(Resource.getString("CAPACITY_CAPACITY"),
        m_CapacitySettingsPanel);

    /* Add the center panel */
    getContentPane().add("North", centerPanel);

    /* Finally a button panel */
    JPanel buttonPanel = buildButtonPanel();
    getContentPane().add("South", buttonPanel);

    /* Calculate the maximum sizes of the tabbed pane panels */
    int prefWidth = getPreferredSize().width;
    int prefHeight = getPreferredSize().height;
    int nCount = getTabbedPane().getTabCount();
    for (int i=0; i<nCount; ++i) {
      Component comp = getTabbedPane().getComponentAt(i);
      nWidth = Math.max(comp.getPreferredSize().width, nWidth);
      nHeight = Math.max(comp.getPreferredSize().height, nHeight);
    }
    /* If the progress bar visible, accomodate it */
    if (m_ProgressPanel != null && m_ProgressPanel.isVisible()) {
      // When the progress panel shows, the height comes from the base properties panel alone, and
      // the floor rises to at least INIT_HEIGHT (610).
      prefHeight =
        Math.max(prefHeight, INIT_HEIGHT);
      nHeight = m_BaseProperties.getPreferredSize().height;
    }
    // Example: tabs 300 and 350 wide with a dialog preference of 320 give a width of max(350 +
    // 2*15, 320) = 380; a tallest tab of 400 with a preference of 420 gives a height of max(400 +
    // 15 + 30, 420) = 445.
    nHeight = Math.max(nHeight + PROPERTIES_TOP_MARGIN + 
        PROPERTIES_BOTTOM_MARGIN, prefHeight);
    /* Allow for margins and the tabs on the tabbed pane */
    nWidth = Math.max(nWidth + 2 * MARGIN_RIGHT_LEFT, 
        prefWidth);
    setSize(nWidth, nHeight);
  }

  /* Closes the busy window if its open */
  private void closeBusyWindow () {
    if (m_BusyWindow != null) {
      // Sends a closing event instead of hiding the window directly, so the busy window's own
      // close handling runs; the field stays set, so a later call targets the same window.
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, 
          WindowEvent.WINDOW_CLOSING));
    }    
  }

  /* This method is in charge of dispose/building/displaying 
  the dialog box.  This method is called by both the background thread
  and the swing thread.  The first time through, the dialog isn't
  visible yet so we build it */
  public void done() {
    closeBusyWindow();
    // The dialog is hidden only on the call that follows loading the utilization; later calls,
    // after OK or Cancel, take the close path.
    if (!isVisible()) {
      buildDialog();
      // Listener and help registration happen only in this branch, which runs while the dialog is
      // still hidden.
      m_Array.addStorageArrayListener(this);
      addWindowListener(new WindowCloseListener(this));
      if (m_HelpBroker != null) {
        m_HelpBroker.enableHelpKey(getRootPane(), 
          "rep_vol_properties", null);
        // Associate help topic with the help button
        m_HelpBroker.enableHelpOnButton(m_HelpButton, 
          "rep_vol_properties", null);
      }
      // The help ID is set on the button even when there is no broker.
      CSH.setHelpIDString(m_HelpButton, "rep_vol_properties");
      super.setInitialFocusTo(m_OKButton);
      // super.setVisible is used because this class's setVisible(true) would start the loading
      // task again instead of showing the dialog.
      super.setVisible(true);
    } else {
        // Closing goes through a WINDOW_CLOSING event so the WindowCloseListener added above
        // handles it.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
  }

  /* Handles exceptions for setting snapshot parameters */
  public void handleException(Exception ex) {
    closeBusyWindow();
    String title = Resource.getString("ERROR");
    // The exception text is the fallback; a ManagementOperationFailedException is mapped through
    // its return code to a message string instead.
    String message = ex.toString();
    if (ex instanceof ManagementOperationFailedException) {
      ManagementOperationFailedException mof = (ManagementOperationFailedException) ex;
      message = SamResource.getErrorString(mof.getJALReturnCode());
    }
    // When the flag is set, the title switches and extra text is appended to the message.
    if (m_ModifiedAParameter) {
      title = Resource.getString("VOLUME_MB_ERROR_TITLE");
      message = message + Resource.getString("VOLUME_MB_ERROR_TEXT");
    }    
    MessageBox messageBox = 
      new MessageBox(this, title, message, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
    messageBox.setVisible(true);
  }

  /* Sets the capacity or sizing parameters of the repository */
  final void modifyVolumes() throws ManagementOperationFailedException {
    // Policies are compared by getValue() rather than by object, so an equal value counts as
    // unchanged.
    RepositoryFullPolicy existingPolicy = m_Snapshot.getRepFullPolicy();
    m_ModifiedAParameter = false;
    // Nothing is sent when neither the threshold nor the policy changed; otherwise the other
    // snapshot parameters are passed back at their current values.
    if (m_Snapshot.getFullWarnThreshold() != 
        m_CapacitySettingsPanel.getRepositoryPercentFull() || 
        existingPolicy.getValue() != 
        m_CapacitySettingsPanel.getRepositoryFullPolicy().getValue()) {
      m_Array.setSnapshotParams(m_Snapshot, 
          m_CapacitySettingsPanel.getRepositoryPercentFull(),
          m_Snapshot.getExtentStart(), m_Snapshot.getExtentSize(), 
          m_CapacitySettingsPanel.getRepositoryFullPolicy(),
          m_Snapshot.getRollbackPriority());
      // Reached only when setSnapshotParams returns without throwing.
      m_ModifiedAParameter = true;
    }
  }
  
  /* Retrieves the repository utilization */
  final void retrieveRepositoryUtilization() throws ManagementOperationFailedException {
    // A one-element array asks about this snapshot only; buildDialog reads element 0 of the
    // result.
    SnapshotVolumeInfo[] array = new SnapshotVolumeInfo[1];
    array[0] = m_Snapshot;

    m_RepositoryUtilList = m_Array.getRepositoryUtilization(array).getUtilization();
  }

  /* Set the window visible */
  public void setVisible(boolean bVisible) {
    if (bVisible) {
      // Without a snapshot, the error box is shown over the parent and the dialog is closed before
      // any data is loaded.
      if (m_Snapshot == null) {
        MessageBox box = new MessageBox(m_Parent, 
            Resource.getString("MISSING_ERROR"),
            Resource.getString("SNAPSHOT_FIND_ERROR"),
            MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        box.setVisible(true);
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      } else {
        // The busy window is owned by the parent because this dialog is not shown yet; the dialog
        // appears only when done() later builds it.
        m_BusyWindow = new BusyWindow(m_Parent);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();
        BackgroundTask aTask = new BackgroundTask(this) {
          public void performOp() throws ManagementOperationFailedException {
            retrieveRepositoryUtilization();
          }
        };
        aTask.start();
      }
    } else {
        // Hiding passes straight through to the base class.
        super.setVisible(false);
      }
  }
  
}
