package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.JSliderPanel;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.YesConfirmationPanel;
import zaltevo.v0841api00.symbol.VolumeCopyPriority;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Class to display a dialog for re-copying a volume copy pair.
 *
 */
final class ReCopyJDialog extends ParentModalDialog implements BackgroundTaskComplete,
                                                               ActionListener {
  // Spacing between components on the panel
  private static final int STRUT_SPACING_FOR_COMPONENTS = 10;

  // Handle to Facade
  StorageArrayFacade m_Facade = null;

  // Full info of volume copy
  VolumeCopyInfo m_VolumeCopyInfo = null;

  // JSlider used to change priority
  JSliderPanel m_PrioritySliderPanel = null;

  // User must confirm by typing 'yes' before button OK is enabled
  private YesConfirmationPanel m_YesConfirmationPanel = null;

  // Reference to busy window displayed during calls to JAL
  private BusyWindow m_BusyWindow = null;

  // Window who called up this dialog
  private Window m_Parent;

  // Command buttons
  private JButton m_OkButton;
  private JButton m_CancelButton;
  private JButton m_HelpButton;

  // JavaHelp broker
  private HelpBroker m_HelpBroker;

  // Argument list for two substitutions
  private Object[] m_TwoArguments = new Object[2];

  /**
   * Create a modal dialog.
   * @param owner parent of dialog
   * @param brokerWindow help broker reference to attach to buttons and menu items
   * @param facade handle reference to facade object
   * @param volumeCopyInfo volume copy information
   */
  public ReCopyJDialog(Window owner, HelpBroker brokerWindow, StorageArrayFacade facade,
                       VolumeCopyInfo volumeCopyInfo)
  {
    super(owner);

    // Initial width and height necessary to make sure components are layed
    // out correctly
    final int DEFAULT_WIDTH = 400;
    final int DEFAULT_HEIGHT = 550;

    Container southPanel = new JPanel();
    Container centerPanel = new JPanel();

    // Set reference to parent
    m_Parent = owner;

    // Save references
    m_Facade = facade;
    m_VolumeCopyInfo = volumeCopyInfo;
    // Save help broker
    m_HelpBroker = brokerWindow;

    // Set the size of this dialog
    setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

    // Create command buttons
    m_OkButton = new JButton(SamResource.getGlobalString("OK"));
    m_OkButton.setEnabled(false);
    m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
    m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
    m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));

    // Add listeners
    m_OkButton.addActionListener(this);
    m_CancelButton.addActionListener(this);

    // Enable help with various components in dialog
    if (m_HelpBroker != null) {
      // Enable help with this dialog
      m_HelpBroker.enableHelpKey(getRootPane(), "recopy_volume", null);
      // Enable help on help button
      m_HelpBroker.enableHelpOnButton(m_HelpButton, "recopy_volume", null);
      // Associate topic with help button
      CSH.setHelpIDString(m_HelpButton, "recopy_volume");
    }

    // Manage southPanel
    southPanel.add(m_OkButton);
    southPanel.add(m_CancelButton);
    southPanel.add(m_HelpButton);

    // Information text
    TextAreaNoFocus informationTextArea;

    // Create Priority slider
    m_PrioritySliderPanel = new JSliderPanel(m_VolumeCopyInfo.getCopyPriority().getValue(),
                                             Resource.getString("COPY_PRIORITY_SLIDER_TITLE"),
                                             getContentPane().getBackground());

    // Create panel to get in user to confirm by returning 'yes'
    m_YesConfirmationPanel = new YesConfirmationPanel(m_OkButton);
    m_YesConfirmationPanel.setBackground(getContentPane().getBackground());

    // Create text with substitutions for the source and target volume
    // labels
    m_TwoArguments[0] = ((VolumeInterface)m_VolumeCopyInfo.getSourceObjectInfo()).getDisplayLabel();
    m_TwoArguments[1] = ((VolumeInterface)m_VolumeCopyInfo.getTargetObjectInfo()).getDisplayLabel();
    // Create information string ...
    informationTextArea =
      new TextAreaNoFocus(getContentPane().getBackground(),
                          MessageFormat.format(Resource.getString("RECOPY_MSG"),
                                               m_TwoArguments));
    // Create caution
    TextAreaNoFocus cautionTextArea =
      new TextAreaNoFocus(getContentPane().getBackground(),
                          Resource.getString("RECOPY_CAUTION_TEXT"));

    // Layout panels
    // Set standard space between components
    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
    centerPanel.add(Box.createVerticalStrut(STRUT_SPACING_FOR_COMPONENTS));
    centerPanel.add(informationTextArea);
    centerPanel.add(Box.createVerticalStrut(STRUT_SPACING_FOR_COMPONENTS));
    centerPanel.add(m_PrioritySliderPanel);
    centerPanel.add(Box.createVerticalStrut(STRUT_SPACING_FOR_COMPONENTS));
    centerPanel.add(cautionTextArea);
    centerPanel.add(Box.createVerticalStrut(STRUT_SPACING_FOR_COMPONENTS));
    centerPanel.add(m_YesConfirmationPanel);
    centerPanel.add(Box.createVerticalStrut(STRUT_SPACING_FOR_COMPONENTS));
    centerPanel.add(southPanel);
    centerPanel.add(Box.createVerticalStrut(STRUT_SPACING_FOR_COMPONENTS));

    // Lay out panel
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(Box.createHorizontalStrut(STRUT_SPACING_FOR_COMPONENTS),
                         BorderLayout.WEST);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(Box.createHorizontalStrut(STRUT_SPACING_FOR_COMPONENTS),
                         BorderLayout.EAST);

    // Set initial focus
    setInitialFocusTo(m_PrioritySliderPanel.getSlider());

    // Set final dimensions: Note, results not expected if pack
    // is called before components are actually layed out
    pack();
    setSize(DEFAULT_WIDTH,
            getPreferredSize().height + 100);

    // Set title
    setTitle(Resource.getString("RECOPY_TITLE"));
  }

  /**
   * Event handler for command buttons.
   * @param e event fired
   */
  public void actionPerformed(ActionEvent e)
  {
    // OK button pressed
    Object source = e.getSource();

    if (source == m_OkButton) {
      // Show busy window
      m_BusyWindow = new BusyWindow(this);
      m_BusyWindow.setVisible(true);

      // Start re-copy volume background task
      BackgroundTask requestReCopy = new BackgroundTask(this) {
        // Start background task to send query to proxy
        public void performOp() throws ManagementOperationFailedException {
          // Change priority if it has been changed
          if (m_VolumeCopyInfo.getCopyPriority().getValue() !=
              m_PrioritySliderPanel.getValue()) {
            m_Facade.setVolumeCopyParams(m_VolumeCopyInfo,
                     new VolumeCopyPriority(m_PrioritySliderPanel.getValue()),
                     m_VolumeCopyInfo.getIdleTargetWriteProt());
          }
          // Start re-copy
          m_Facade.startVolumeCopy(m_VolumeCopyInfo);
        }
      };

      // Do the operation in a background task
      requestReCopy.start();
    // Cancel button pressed
    } else if (source == m_CancelButton) {
      // Close "this" up as if user pressed "x" button (close)
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
  }

  /**
   * Background task has completed successfully.
   */
  public void done() {
    // Get rid of busy window
    if (m_BusyWindow != null) {
      // Ask window to close
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                                                 WindowEvent.WINDOW_CLOSING));
      m_BusyWindow = null;
    }

    // Close dialog up as if it was cancelled
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }

  /**
   * Background task encountered problem.
   */
  public void handleException(Exception error)
  {
    String exceptionMsg = "";

    // Get rid of busy window
    if (m_BusyWindow != null) {
      // Ask window to close
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
                                                 WindowEvent.WINDOW_CLOSING));
      m_BusyWindow = null;
    }

    // Determine how to process exception: Is it a JAL exception?
    if (error instanceof ManagementOperationFailedException) {
      // Get associated return code and convert to non-localized string
      exceptionMsg =
        SamResource.getErrorString(
        ((ManagementOperationFailedException)error).getJALReturnCode());
    // Either get explicit text from exception thrown
    } else {
      exceptionMsg = error.toString();
    }

    // Display what went wrong
    MessageBox opStatus =
      new MessageBox(this, SamResource.getGlobalString("ERROR"),
                     exceptionMsg, MessageBox.ICON_ERROR,
                     MessageBox.MB_OK, MessageBox.DEF_BUTTON1, false);
    // Add listener to close dialog after button pressed
    opStatus.addWindowListener(new WindowAdapter() {
      // Handle closing event
      public void windowClosed(WindowEvent e) {
        dispatchEvent(new WindowEvent(ReCopyJDialog.this,
                                      WindowEvent.WINDOW_CLOSING));
      }
    });
    opStatus.setVisible(true);
  }
}
