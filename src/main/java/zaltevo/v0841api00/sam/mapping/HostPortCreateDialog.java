/*
 * Collects a host port identifier, a host type and a port label for one host, then creates that
 * port through the storage array facade. The constructor builds the Swing layout and calls
 * loadComboBoxes, which fills the type list, builds the label-to-index table and suggests a port
 * label. actionPerformed and DocListener keep two validity flags and enable Add only while both
 * are true. Add, or Enter in the identifier editor, runs createHostPort, which checks the input
 * and then creates and refreshes on a BackgroundTask. done() and setVisible(true) reload the
 * combos from the facade's current array info.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundEditableJComboBox;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * HostPortCreateDialog prompts user for an ID, a type, and an alias,
 * then creates the new host port.
 */
@SuppressWarnings("unchecked")
class HostPortCreateDialog extends MappingModalDialog implements ActionListener {
  /**
   * Maximum number of rows shown in the dropdowns of both the identifier and the type combo.
   */
  public static final int COMBO_VIEWPORT_ROWS = 4;

  // Data Members
  
  private static final int TEXTAREA_WIDTH = 235;
  private static final int TEXTAREA_HEIGHT = 70;
  private static final int FIXED_DOC_LENGTH = 16;
  /**
   * Upper limit on the port label text, enforced by the FixedLengthDocument behind m_PortNameText.
   */
  private static final int MAX_CHARACTERS = 30;
  /**
   * The identifier must be exactly this many characters, and createHostPort asks Convert.toBin for
   * PORT_ID_LENGTH/2 = 8 bytes from it.
   */
  private static final int PORT_ID_LENGTH = 16;
  
  StorageArrayFacade m_Facade;
  HostInfo m_Host;  

  TextAreaNoFocus m_TextArea;
  JLabel m_HostLabel;
  JTextField m_PortLabelField;
  JPanel m_TextFieldPanel;
  
  JComboBox m_PortIDCombo;
  JComboBox m_PortTypeCombo; // comboBox containing the Port Types
  
  JButton m_AddButton;
  JButton m_CloseButton;
  JButton m_HelpButton;
  JButton m_RefreshButton;

  /**
   * Set by createHostPort on the event thread before the background task starts, and read inside
   * performOp.
   */
  byte[] m_HostPortIdentifier; 
  /**
   * Stays -1 until a creation attempt looks up a type. From then on, loadComboBoxes restores
   * m_PortTypeComboIndex instead of choosing the initial selection again.
   */
  int m_LastSelectedPortType = -1; // index into NV-SRAM string array
  /**
   * Type combo position captured when Add is pressed, so the reload in done() can put the user's
   * choice back.
   */
  int m_PortTypeComboIndex = -1;
  
  // Flags
  boolean m_PortIDValid = false;
  /**
   * Together with m_PortIDValid, decides whether Add is enabled.
   */
  boolean m_PortTypeValid = false;
  /**
   * Rebuilt on every loadComboBoxes, one entry per type in the array's own order, unlike the
   * sorted combo display.
   */
  NVSRamStringIndex[] m_NVSRamStringIndex; /// Stores port type strings and indices into NV-SRAM
  JTextField m_PortNameText;
  /**
   * Position of the default type in the array's type list, as reported by the StorageArrayInfo.
   */
  int m_DefaultHostOSTypeIndex = -1;
  /**
   * Combo position of the default type, which is one higher than its sorted position because of
   * the prompt item, or 0 when only the default host type item is shown.
   */
  int m_DefaultTypeComboIndex = -1;
  String m_DefaultPortTypeLabel = null;
  

  /**
   * Constructs a new HostPortCreateDialog.
   * 
   * @param parent
   *            The parent window for this dialog.
   * @param facade
   *            The StorageArrayFacade through which this management command
   *            will be performed.
   */
  public HostPortCreateDialog(Window parent,
                              StorageArrayFacade facade,
                              StorageArrayInfo array,
                              HostInfo host,
                              HelpBroker broker) {
    // The port ID combo is filled later by loadComboBoxes or the Refresh button, not here.
    super(parent, array);
    JPanel identifierNamePanel = new JPanel();
    HostPortInfo[] hostPortInfo = array.getHostPortInfos();
    WorkaroundJLabel hostPortIdLabel;

    m_Facade = facade;
    m_Host = host;
    setTitle(Resource.getString("CREATE_HOST_PORT_DIALOG_TITLE"));

    // Components and layout
    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));

    getContentPane().add(Box.createHorizontalStrut(20));

    // The help key is bound only when a broker is given, but the CSH help ID on the Help button is
    // set either way further down.
    if (broker != null) {
      broker.enableHelpKey(getRootPane(), "spool_def_host_port", null);
    }

    Container hostCreateBox = Box.createVerticalBox();
    hostCreateBox.add(Box.createVerticalStrut(10));

    Container identifierNameBox = Box.createHorizontalBox();

    Container textAndPromptBox = Box.createVerticalBox();
    Container refreshWrapperBox = Box.createHorizontalBox();

    m_TextArea = new TextAreaNoFocus(
      getContentPane().getBackground(),
      Resource.getString("CREATE_HOST_PORT_INTRO"));
    m_TextArea.setFont(new Font("SansSerif", 0, 12));
    m_TextArea.setSize(new Dimension(TEXTAREA_WIDTH, TEXTAREA_HEIGHT));
    textAndPromptBox.add(m_TextArea);

    textAndPromptBox.add(Box.createVerticalStrut(10));

    Container hostLabelBox = Box.createHorizontalBox();
    m_HostLabel = new WorkaroundJLabel(
      MessageFormat.format(
        Resource.getString("CREATE_HOST_PORT_HOST_LABEL"),
        new Object[] {host.getHostLabel()}));
    hostLabelBox.add(m_HostLabel);
    hostLabelBox.add(Box.createHorizontalGlue());
    textAndPromptBox.add(hostLabelBox);

    hostCreateBox.add(textAndPromptBox);
    hostCreateBox.add(Box.createVerticalStrut(10));

    identifierNameBox.add(hostCreateBox);
    identifierNameBox.add(Box.createHorizontalGlue());
    
    m_AddButton = new JButton(Resource.getString("ADD"));

    Container identifierNameLeftBox = Box.createVerticalBox();

    identifierNamePanel.setLayout(new BoxLayout(identifierNamePanel,
      BoxLayout.Y_AXIS));
    
    identifierNamePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    hostPortIdLabel = new WorkaroundJLabel(
      Resource.getString("CREATE_HOST_PORT_PORT_ID"));
    hostPortIdLabel.setDisplayedMnemonic(
      Resource.getChar("CREATE_HOST_PORT_PORT_ID_MNEMONIC"));
    hostPortIdLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    identifierNameLeftBox.add(hostPortIdLabel);

    // The combo is editable so an identifier can be typed as well as picked from the list.
    m_PortIDCombo = new WorkaroundEditableJComboBox();
    m_PortIDCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_PortIDCombo.setEditable(true);
    m_PortIDCombo.setMaximumRowCount(COMBO_VIEWPORT_ROWS);
    
    // Components needed by the key listeners to make the add button
    // pushable
    //
    ((JTextField)
     m_PortIDCombo.getEditor().getEditorComponent()).addKeyListener(
    		 new EnterKeyListener(this));
    ((JTextField)
     m_PortIDCombo.getEditor().getEditorComponent()).setDocument(
     new FixedLengthDocument (PORT_ID_LENGTH)); // restrict typing to 16 chars
    ((JTextField)
     m_PortIDCombo.getEditor().getEditorComponent()).getDocument()
     .addDocumentListener(new DocListener());
    // Selecting or committing an entry in the combo fires actionPerformed, which re-validates the
    // identifier.
    m_PortIDCombo.addActionListener(this);
    // Item 0 is a prompt, and actionPerformed treats index 0 as no identifier.
    m_PortIDCombo.addItem(Resource.getString("TYPE_OR_SELECT_FROM_LIST"));

    // An empty border the size of the combo's insets lines the label text up with the combo
    // content.
    hostPortIdLabel.setBorder(new EmptyBorder(
      m_PortIDCombo.getInsets ()));
    identifierNameLeftBox.add(m_PortIDCombo);
    identifierNameLeftBox.add(Box.createVerticalStrut(5));

    setInitialFocus((JComponent)
      m_PortIDCombo.getEditor().getEditorComponent());

    hostPortIdLabel.setLabelFor(m_PortIDCombo);
    
    m_RefreshButton = new JButton(Resource.getString("REFRESH"));
    m_RefreshButton.setMnemonic(
      Resource.getChar("REFRESH_MNEMONIC"));
    m_RefreshButton.addActionListener(this);
    refreshWrapperBox.add(Box.createHorizontalGlue());
    refreshWrapperBox.add(m_RefreshButton);
    identifierNamePanel.add(refreshWrapperBox);

    identifierNameLeftBox.add(identifierNamePanel);

    identifierNameLeftBox.add(Box.createVerticalStrut(10));

    WorkaroundJLabel hostPortTypeLabel = new WorkaroundJLabel(
      Resource.getString("CREATE_HOST_PORT_PORT_TYPE"));
    hostPortTypeLabel.setDisplayedMnemonic(
      Resource.getChar("CREATE_HOST_PORT_PORT_TYPE_MNEMONIC"));
    hostPortTypeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    identifierNameLeftBox.add(hostPortTypeLabel);
    
    m_PortTypeCombo = new JComboBox();
    hostPortTypeLabel.setLabelFor(m_PortTypeCombo);
    m_PortTypeCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_PortTypeCombo.addActionListener(this);
    m_PortTypeCombo.setMaximumRowCount(COMBO_VIEWPORT_ROWS);

    hostPortTypeLabel.setBorder(new EmptyBorder(m_PortTypeCombo.getInsets()));
    identifierNameLeftBox.add(m_PortTypeCombo);
    identifierNameLeftBox.add(Box.createVerticalGlue());
    
    Container identifierBox = Box.createHorizontalBox();
    identifierBox.add(identifierNameLeftBox);
    identifierBox.add(Box.createHorizontalGlue());
    identifierBox.add(Box.createHorizontalStrut(20));

    identifierNameLeftBox.add(Box.createVerticalStrut(10));

    WorkaroundJLabel hostPortLabelLabel = new WorkaroundJLabel(
      Resource.getString("CREATE_HOST_PORT_PORT_LABEL"));
    
    hostPortLabelLabel.setDisplayedMnemonic(
      Resource.getChar("CREATE_HOST_PORT_PORT_LABEL_MNEMONIC"));
    hostPortLabelLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    identifierNameLeftBox.add(hostPortLabelLabel);
    
    FixedLengthDocument textFieldDocument = 
    	new FixedLengthDocument(MAX_CHARACTERS);
    m_PortNameText = new JTextField(textFieldDocument,"",0);
    m_PortNameText.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_PortNameText.setEditable(true);
    identifierNameLeftBox.add(m_PortNameText);

    hostPortLabelLabel.setBorder(new EmptyBorder(m_PortNameText.getInsets()));
    hostPortLabelLabel.setLabelFor(m_PortNameText);
    identifierNameLeftBox.add(Box.createVerticalGlue());
    identifierNameLeftBox.add(Box.createVerticalStrut(10));

    identifierBox.add(identifierNameLeftBox);
    identifierBox.add(Box.createHorizontalGlue());
    identifierBox.add(Box.createHorizontalStrut(20));

    hostCreateBox.add(identifierBox);
    hostCreateBox.add(Box.createVerticalStrut(10));

    Container buttonBox = Box.createHorizontalBox();

    m_AddButton.addActionListener(this);
    m_AddButton.setMnemonic(Resource.getChar("ADD_MNEMONIC"));
    // Add starts disabled because both validity flags start false.
    m_AddButton.setEnabled(false);
    buttonBox.add(m_AddButton);

    buttonBox.add(Box.createHorizontalStrut(10));

    m_CloseButton = new JButton(Resource.getString("CLOSE"));
    m_CloseButton.addActionListener(this);
    m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));

    buttonBox.add(m_CloseButton);

    buttonBox.add(Box.createHorizontalStrut(10));

    m_HelpButton = new JButton(Resource.getString("HELP"));
    m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
    buttonBox.add(m_HelpButton);

    if (broker != null) {
       broker.enableHelpOnButton(m_HelpButton, "spool_def_host_port", null);
    }

    CSH.setHelpIDString(m_HelpButton, "spool_def_host_port");

    hostCreateBox.add(buttonBox);
    hostCreateBox.add(Box.createVerticalStrut(10));

    getContentPane().add(hostCreateBox);
    getContentPane().add(Box.createHorizontalStrut(20));
    // Uses the type combo's insets so the host label lines up with the fields below it.
    m_HostLabel.setBorder(new EmptyBorder(m_PortTypeCombo.getInsets()));
    // set focus traversal order
    //
    m_PortIDCombo.setNextFocusableComponent(m_RefreshButton);
    // Tab order goes from the identifier to Refresh, type, label and then Add.
    m_RefreshButton.setNextFocusableComponent(m_PortTypeCombo);
    m_PortTypeCombo.setNextFocusableComponent(m_PortNameText);
    m_PortNameText.setNextFocusableComponent(m_AddButton);
    
    createEscapeListener(m_PortIDCombo);
    createEscapeListener(m_PortNameText);
    createEscapeListener(m_PortTypeCombo);
    // Enter in components that don't consume it presses Add.
    getRootPane().setDefaultButton(m_AddButton);
      
    // Passes false so no port refresh runs while the dialog is still being built, while
    // setVisible(true) later reloads with refreshPorts true.
    loadComboBoxes(false, array, m_Host);
    setSize(getPreferredSize());
    // Fixed to the preferred size computed from the finished layout.
    setResizable(false);
  }

  /**
   * Handles each component's action, then recomputes Add's enabled state after every branch, so
   * Add, Close and Refresh also re-apply the two flags.
   */
  public void actionPerformed(ActionEvent evt) {
	 
    Object originator = evt.getSource();
	
    if (originator == m_AddButton)
    {
    	//This keeps track of whether the operation succeeded or not.
    	m_CloseAfterOperation = false;
    	
    	// createHostPort returns once the background task has been started, so the flag check
    	// below sees whatever m_CloseAfterOperation holds after the short sleep.
    	createHostPort();
    	try
  	    {
  	      Thread.sleep(100);
  	    }
  	    catch (InterruptedException InterruptedExcpt)
  	    {
  	    }
  	   //Only clear these fields when the operation succeeded.
	    if (m_CloseAfterOperation)
	    {
	      ((JTextField)
	    		  m_PortIDCombo.getEditor().getEditorComponent()).
	    		  setText(Resource.getString("TYPE_OR_SELECT_FROM_LIST"));
	      // Going back to the prompt item and clearing the flag disables Add until a new
	      // 16-character identifier is entered.
	      m_PortIDCombo.setSelectedIndex(0);
                m_PortIDValid = false;
	    }
	    (
	    		(JComponent)
	    		m_PortIDCombo.getEditor().
	    		getEditorComponent()).requestFocus();
    }
    else if (originator == m_CloseButton)
    {
      // Posting WINDOW_CLOSING sends Close through the same window listeners as closing from the
      // title bar.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
    else if (originator == m_RefreshButton)
    {
      // Repopulates the identifier combo through PortComboInitializer, the same helper
      // loadComboBoxes uses when refreshPorts is true.
      new PortComboInitializer(this, m_Facade, m_PortIDCombo);
    }
    else if (originator == m_PortIDCombo)
    {
    	
    	// The identifier is valid only if the prompt item isn't selected and the trimmed editor
    	// text has exactly 16 characters. For example, 15 hex digits plus a trailing space trims
    	// to 15 and is invalid.
    	String portLabel = ((JTextField)m_PortIDCombo.getEditor().getEditorComponent()).getText();
    	portLabel = portLabel.trim();
    	int portLabelLength = portLabel.length();
      if ((m_PortIDCombo.getSelectedIndex () == 0) ||
         (portLabelLength != PORT_ID_LENGTH))
          m_PortIDValid = false;
       else
          m_PortIDValid = true;
    }
    else if (originator == m_PortTypeCombo)
    {
      // Index 0 normally holds the "select from list" prompt and so is invalid. The exception is
      // when loadComboBoxes has reduced the list to the single default host type item, in which
      // case index 0 is valid.
      if ((m_PortTypeCombo.getSelectedIndex () == 0) &&
         !((String)m_PortTypeCombo.getItemAt(0)).equals(
              Resource.getString("CREATE_HOST_PORT_DEFAULT_HOST_TYPE")))
        m_PortTypeValid = false;
      else
        m_PortTypeValid = true;
    }

    // enable add button only if the host port identifier and type become valid
    if (m_PortIDValid && m_PortTypeValid)
        m_AddButton.setEnabled(true);
    else
        m_AddButton.setEnabled(false);

  }

  /** 
   * Create host port by invoking the add host port command. 
   */
  public void createHostPort () {
    // Checks the inputs on the event thread and shows a message box then returns on failure.
    // Otherwise it starts the creation on a background task.
    Object[] arg; // For MessageFormat.format()

	arg = new Object[1];
    Object portId = null;

    // A non-default host type needs a partitions feature to be enabled.
	//
	if ((((JComboBox)m_PortTypeCombo).getSelectedIndex() != 
		m_DefaultTypeComboIndex) && 
		!(m_Facade.getStorageArrayInfo().
		isAnyPartitionsFeatureEnabled()))
	{
		MessageBox message = new MessageBox(
				this,
				Resource.getString("OPERATION_NOT_ALLOWED"),
				Resource.getString("CREATE_HOST_PORT_HET_HOSTS_DISABLED"),
				18, 4, 10);
		message.addWindowListener(
				new GetOkListener(this));
		message.setVisible(true);
		return;
	}
    
    // Check that the hostPortIdentifier ID is valid. Convert.toBin throws
    // a NumberFormatException if it isn't.
    //
    try {
    // The editor's current item is converted to 8 bytes. A NumberFormatException reports the
    // required length of 16 and returns before the busy window is shown.
    m_HostPortIdentifier = Convert.toBin((String)
      m_PortIDCombo.getEditor().getItem(), PORT_ID_LENGTH/2);
    }
    catch (NumberFormatException n) {
      arg[0] = String.valueOf(PORT_ID_LENGTH);
      (new MessageBox(this,
                      SamResource.getGlobalString("ERROR"),
                      MessageFormat.format(Resource.getString(
                        "CREATE_HOST_PORT_INVALID_IDENTIFIER"),
                        arg),
                      MessageBox.ICON_ERROR,
                      MessageBox.MB_OK,
                      MessageBox.DEF_BUTTON1)).setVisible (true);
      m_CloseAfterOperation = false;
        return;
    }

    // Captured before the task starts so the reload in done() can restore this selection.
    m_PortTypeComboIndex = m_PortTypeCombo.getSelectedIndex();
    showBusyWindow();
    new BackgroundTask(this) {
      public void performOp() 
	throws ManagementOperationFailedException
      {
        // Runs on the BackgroundTask and reads the label and type fields as they are when the task
        // runs.
        String hostPortLabel = m_PortNameText.getText().trim();
        String hostType = ( (String) m_PortTypeCombo.
                           getSelectedItem())
            .trim();

        // Maps the shown label back to its position in the array's type list, because the combo is
        // sorted. For example, types ["B","A"] are shown as prompt, "A", "B", so "A" is combo
        // index 1 and its array index is also 1.
        m_LastSelectedPortType = findNVSRamIndex(hostType);

        // With -1 (no label matched and the combo isn't in default-only mode), neither the
        // creation nor the refresh happens.
        if(m_LastSelectedPortType != -1)
        {
          m_Facade.createHostPort(m_HostPortIdentifier, hostPortLabel,
                                  m_LastSelectedPortType, m_Host);

          // update StorageArrayFacade and StorageArrayInfo
          m_Facade.refresh();
        }
      }
    }.start();
  }
  
  /**
   *  Called when invocation of a management operation has finished.
   */
  public void done() {
    super.done();
    // Reloads with refreshPorts true, so the suggested label moves past the new port and the
    // identifier list is fetched again.
    loadComboBoxes(true, m_Facade.getStorageArrayInfo(), m_Host);
  }

  /**
   * Method to find the index of the hostType that corresponds to a string
   * that is passed to the method.
   * @param s The string whose index is to be got.
   * @return index of the string.
   */
  final int findNVSRamIndex(String s) {
    // When item 0 is the default host type label (default-only mode), the result falls back to 1.
    // Otherwise it stays -1 unless the search finds a match, and the first entry whose label
    // equals s wins.
    int nvsRamIndex = -1;
    if (((String)m_PortTypeCombo.getItemAt(0)).equals(
        Resource.getString("CREATE_HOST_PORT_DEFAULT_HOST_TYPE")))
         nvsRamIndex = 1;
    for(int i = 0; i < m_NVSRamStringIndex.length; i++)
    {
      if(s.equals(m_NVSRamStringIndex[i].getString()))
      {
         nvsRamIndex = m_NVSRamStringIndex[i].getIndex();
         break;
      }
    }
    return nvsRamIndex;
  }

  /**
   * Load the Combos with hostPortInfo names and all possible hostPortInfo types.
   */
  public void loadComboBoxes(
    boolean refreshPorts,
    StorageArrayInfo array,
    HostInfo host) {
    boolean typeReset = true; // turns false when any types are received
    // The combos are rebuilt entirely from this array snapshot on every call.
    HostPortInfo[] hostPorts = array.getHostPortInfos(); 
    UserAssignedLabel[] hostPortTypes = array.getHostPortType();
    String[] sortedPortTypes;
    int hostPortIDIdx = 0;
    String compareHostName = new String();
    String temp = null;
    int appendToHostName = 1;

    String[] portLabels = new String[hostPorts.length];
    for (hostPortIDIdx = 0; hostPortIDIdx < hostPorts.length;
      hostPortIDIdx++) {
      portLabels[hostPortIDIdx] = hostPorts[hostPortIDIdx].getHostPortLabel();
    }

    // The suggested label is the host label plus the lowest numeral, starting at 1, that no port
    // label equals exactly.
    compareHostName = host.getHostLabel();
    appendToHostName = 1;
    temp = compareHostName.concat(Integer.toString ( appendToHostName ));
    
    // Setting the index to -1 restarts the scan after each hit, so port order doesn't matter. For
    // host "db" with ports "db2" and "db1": db1 matches and becomes db2, the restart finds db2 and
    // gives db3, and the next pass finds nothing, so the result is "db3".
    for (hostPortIDIdx = 0; hostPortIDIdx < hostPorts.length;
      hostPortIDIdx++) {
      // For each port whose label starts with the host name, a match with
      // the suggested name moves on to the next numeral and restarts the
      // search; the search ends when no port matches.
      //
      if (host.getHostLabel().regionMatches(
          0,
          hostPorts[hostPortIDIdx].getHostPortLabel(),
          0,
          host.getHostLabel().length())) {
        if (temp.equals(hostPorts[hostPortIDIdx].getHostPortLabel())) {
          appendToHostName++;
          temp = compareHostName.concat(Integer.toString(appendToHostName));
          hostPortIDIdx = -1;
        }
      }
    }

    m_PortNameText.setText(temp);
    // Selecting the whole suggestion means typing replaces it instead of appending.
    m_PortNameText.selectAll();

    //Sort the names alphabetically
    StringSorter.sortStringArray(portLabels);

    if (m_PortTypeCombo.getItemCount() != 0)
    {
      // Cleared before refilling so repeated loads don't duplicate types.
      m_PortTypeCombo.removeAllItems();
    }

    m_NVSRamStringIndex = new NVSRamStringIndex[hostPortTypes.length];
    sortedPortTypes = new String[hostPortTypes.length];

    // Index of the Default Host Type
    //
    m_DefaultHostOSTypeIndex = array.getDefaultHostPortTypeIndex();

    String translatedHostTypeString;
    
    // The prompt takes combo index 0, so the sorted types occupy indexes 1 to n.
    m_PortTypeCombo.addItem(
      Resource.getString("SELECT_FROM_LIST"));

    for (hostPortIDIdx = 0; hostPortIDIdx < hostPortTypes.length;
      hostPortIDIdx++) {
      // Each translated label is paired with its position in getHostPortType, the value later
      // passed to createHostPort as the type index.
      translatedHostTypeString = HostTypeLabelTranslator.getTranslatedLabel(
        hostPortTypes[hostPortIDIdx].getValue());
      
      // Store the type name and the NV-SRAM index
      //
      m_NVSRamStringIndex[hostPortIDIdx] = new NVSRamStringIndex (
         translatedHostTypeString, hostPortIDIdx);
      
      if (hostPortIDIdx == m_DefaultHostOSTypeIndex)
        m_DefaultPortTypeLabel = translatedHostTypeString;

      // The sortedPortTypes are used for display only and they are sorted
      // later.
      sortedPortTypes[hostPortIDIdx] = new String(translatedHostTypeString);
      
      // If we get any types, then set reset back to false and default
      // host type isn't available.  In this case, we present a list and
      // have the user choose one from the list.  If the types never
      // get filled in then the default host type path is taken.
      //
      if (hostPortTypes[hostPortIDIdx].getValue().length > 0) {
        typeReset = false;
      }
    }
    
    // Sort the sortedPortTypes array.
    StringSorter.sortStringArray(sortedPortTypes);
        
    for (hostPortIDIdx = 0; hostPortIDIdx < hostPortTypes.length;
    hostPortIDIdx++) {
      m_PortTypeCombo.addItem(sortedPortTypes[hostPortIDIdx]);
    }
    
    
    // Find the index of the default combo index.
    for (hostPortIDIdx = 0; hostPortIDIdx < hostPortTypes.length;
    hostPortIDIdx++) {
      // Offsets by one for the prompt item. If no entry equals m_DefaultPortTypeLabel,
      // m_DefaultTypeComboIndex keeps its earlier value.
      if ( m_PortTypeCombo.getItemAt(hostPortIDIdx + 1).equals(
      m_DefaultPortTypeLabel) ) {
        m_DefaultTypeComboIndex = hostPortIDIdx + 1;
      }
    }
    
    // After all of the types are set or not, if we find that all
    // of them are empty, then we set the default host type to
    // be selected as the default and remove the list of types.
    // Otherwise, a type is selected from the list.
    //
    
    if (typeReset)
    {
       // In default-only mode the combo holds one item at index 0, which actionPerformed,
       // findNVSRamIndex and createHostPort's default check all accept.
       m_PortTypeCombo.removeAllItems();
        m_PortTypeCombo
        .addItem(Resource.getString("CREATE_HOST_PORT_DEFAULT_HOST_TYPE"));
      
      m_PortTypeValid = true;
      m_DefaultTypeComboIndex = 0;
    }
    else
    {
      if (m_LastSelectedPortType < 0)
      {
        // Before any creation attempt, arrays with a partitions feature start on the prompt so the
        // user must choose. Arrays without one preselect the default type, the only type
        // createHostPort would accept.
        if (array.isAnyPartitionsFeatureEnabled())
        {
          ((JComboBox)m_PortTypeCombo).setSelectedIndex(0);
        }
        else
        {
          if (m_DefaultHostOSTypeIndex >= 0)
          {
            ((JComboBox)m_PortTypeCombo).setSelectedItem(
              m_DefaultPortTypeLabel);
          }
        }
      }
      else
      {
         // After an attempt, the combo position saved by createHostPort is restored.
         if (m_PortTypeComboIndex >= 0)
           m_PortTypeCombo.setSelectedIndex(
            m_PortTypeComboIndex);
      }
    }

    if (refreshPorts)
    {
      new PortComboInitializer(this, m_Facade, m_PortIDCombo);
    }
  }

  // Overrides setVisible
  /**
   * Shows or hides this dialog box, depending on the state of the boolean.
   * @param visible Whether the dialog should be visible
   */
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      // Each time the dialog is shown, the combos are reloaded from the facade's current array
      // info and the identifier list is refreshed.
      loadComboBoxes(true, m_Facade.getStorageArrayInfo(), m_Host);
    }
  }

  // ---------------------------------------------------------------------------
  //   Private Classes
  // ---------------------------------------------------------------------------

  private static class EnterKeyListener extends KeyAdapter {
	  /**
	   * Held explicitly because the class is static and so has no implicit outer instance.
	   */
	  private final HostPortCreateDialog dialog;
	  EnterKeyListener(HostPortCreateDialog dialog) {
		  this.dialog = dialog;
	  }
	  
    public void keyPressed (KeyEvent evt) {
      
      // Enter does the same steps as the Add branch of actionPerformed, but only while Add is
      // enabled. Escape closes through WINDOW_CLOSING like the Close button.
      if (evt.getKeyCode() == KeyEvent.VK_ENTER && dialog.m_AddButton.isEnabled()) {
      	
      	//This keeps track of whether the operation succeeded or not.
      	dialog.m_CloseAfterOperation = false;
      	
      	dialog.createHostPort();
      	try
    	    {
    	      Thread.sleep(100);
    	    }
    	    catch (InterruptedException InterruptedExcpt)
    	    {
    	    }
    	   //Only clear these fields when the operation succeeded.
    	  if (dialog.m_CloseAfterOperation)
    	  {			
    	      	
    	    ((JTextField)
    	    	    dialog.m_PortIDCombo.getEditor().getEditorComponent()).setText
    	    	(Resource.getString("TYPE_OR_SELECT_FROM_LIST"));
    	    dialog.m_PortIDCombo.setSelectedIndex (0);
    	    dialog.m_PortIDValid = false;
    	   }
    	   ((JComponent)dialog.m_PortIDCombo.getEditor()
	        .getEditorComponent()).requestFocus();
      }
      else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
    	  dialog.dispatchEvent(
    			  new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
      }
    }

  }

  /**
   * Inner class so it can reach the dialog's fields. Every insert, remove or attribute change
   * re-runs checkLength.
   */
  class DocListener implements DocumentListener {
    public void changedUpdate(DocumentEvent evt)
    {
      checkLength();
    }

    /**
     * Marks the identifier valid iff the document holds exactly 16 characters. This is untrimmed,
     * unlike the combo action path, and because FixedLengthDocument caps input at 16, valid means
     * full.
     */
    private void checkLength()
    {
        int noOfChars;
	String makeString = null;
	Document doc = ((JTextField)
           m_PortIDCombo.getEditor().getEditorComponent()).getDocument ();
	noOfChars = doc.getLength ();
        try
        {
	  makeString = doc.getText (0, noOfChars);
	}
	catch (BadLocationException exception)
	{
	  // A BadLocationException is only logged through Trace.
	  Trace.println(
	    17,
	    "HostPortCreateDialog: checkLength - bad location excep.");
	}

	if (makeString.length() == PORT_ID_LENGTH)
	    m_PortIDValid = true;
        else
	    m_PortIDValid = false;

         // enable add button only if the host port identifier and type become valid
        if (m_PortIDValid && m_PortTypeValid)
            m_AddButton.setEnabled(true);
        else
            m_AddButton.setEnabled(false);

    }

    public void insertUpdate(DocumentEvent evt)
    {
      checkLength();
    }

    public void removeUpdate(DocumentEvent evt)
    {
      checkLength();
    }
  }
    
     /**
      * Reselects the default port type when the message box is closed.
      */
    static class GetOkListener extends WindowAdapter {
		private final HostPortCreateDialog dialog;
		
		GetOkListener(HostPortCreateDialog dialog) {
			this.dialog = dialog;
		}
		public void windowClosed(WindowEvent evt)
		{
			dialog.m_PortTypeCombo.setSelectedItem(dialog.m_DefaultPortTypeLabel);
		}
    }

  /**
   * Pairs a translated type label with its position in the array's type list, so findNVSRamIndex
   * can map a sorted combo label back to that position.
   */
  private class NVSRamStringIndex
  {
    private String str;
    private int index;
    
    public NVSRamStringIndex(String typeStr, int typeIndex)
    {
      str = typeStr;
      index = typeIndex;
    }
    
    public int getIndex()
    {
      return index;
    }
    
    public String getString()
    {
      return str;
    }
    
    public void setIndex(int newIndex)
    {
      index = newIndex;
    }
    
    public void setString(String newString)
    {
      str = newString;
    }
  }
}
