package zaltevo.v0841api00.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.PMJFileChooser;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.FibreInterface;
import zaltevo.v0841api00.symbol.IOInterfaceType;
import zaltevo.v0841api00.symbol.IOInterfaceTypeData;
import zaltevo.v0841api00.symbol.RuntimeDiagResults;
import zaltevo.v0841api00.symbol.RuntimeDiagTestID;
import zaltevo.v0841api00.symbol.RuntimeDiagTestResults;
import zaltevo.v0841api00.symbol.SCSIInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

// ----------------------------------------------------------------------
//
//  This class presents a UI, including the runtime
//  diagnostic options and the test results.
//
//  ----------------------------------------------------------------------

public class RunTimeDiagJDialog extends ParentModalDialog
{
	private StorageArrayFacade          m_Facade;
	private StorageArrayInfo			m_SArrayInfo;
    
    // UI components.
    private JPanel    				m_ButtonsPanel;
    private JButton 				m_StartButton;
    private JButton 				m_CancelCloseButton;
    private JButton					m_HelpButton;
 
    private JPanel					m_TopPanel;
	private JPanel					m_RWPanel;
	private ButtonListener			m_ButtonListener = new ButtonListener();
	private CheckBoxListener		m_CheckBoxListener = new CheckBoxListener();
	private Window					m_Parent;
    private JTextPane				m_TextPane;
    private JPanel					m_TextPanePanel;
    private JLabel					m_FileLabel;  
    private JTextField				m_FileTextField;        
    private JButton					m_BrowseButton;
     
    private int	 					m_CurrentTextPosition;
    
    private ControllerRef			m_ControllerRef;
 
    // Run Diagnositics options
    private JCheckBox				m_ReadTestCheckBox;
    private JCheckBox				m_WriteTestCheckBox;
    private JCheckBox				m_LpBackTestCheckBox;
    private JPanel					m_LpBackPanel;
    private JPanel					m_ParaPanel;
    private JComboBox				m_ChannelComboBox;
	private JRadioButton			m_DefaultPatternRadioButton;
	private JRadioButton			m_CustomPatternRadioButton;
	private PMJFileChooser			m_PMChooser;
	private boolean					m_UseDefaultPattern = true;
	
	// flags are initialized to true because the test should be run by default
	// but the default value of LpBackTestChecked depends on the type of the drive
	private boolean					m_ReadTestChecked = true;
	private boolean					m_WriteTestChecked = true;
	private boolean					m_LpBackTestChecked = true;
    
    private ConfirmationDialog      m_RunTimeConfirmDialog;
    private RunTimeDiagnosticsTask	m_RunTimeDiagnosticsTask;
    private BusyWindow  			m_BusyWindow;
	private int						m_SelectedChannel;
	private Vector					m_ChannelNames;
	private byte[]					m_Pattern;
	
	// Layout constant.
	private static final int PARA_PANEL_LEFT_INSET = 30;
    private static final int PARA_PANEL_RIGHT_INSET = 0;
    private static final int PARA_PANEL_TOP_INSET = 10;
    private static final int PARA_PANEL_BOTTOM_INSET = 10;
    
    private static final int UPPER_PANEL_LEFT_INSET = 20;
    private static final int UPPER_PANEL_RIGHT_INSET = 20;
    private static final int UPPER_PANEL_TOP_INSET = 10;
    private static final int UPPER_PANEL_BOTTOM_INSET = 5;

	// For correct scan order of Running the diagnostics: read, write, loop back
	private static final int[] orderOfTests = {
		1,
		3,
		2,
    };
    
    // RW panel
    private static final int RW_PANEL_SIDE_INSET = 15;
    
    private static final int BORDER_SIDE_INSET = 10;
	
	// LoopBack panel.
	private static final int LP_BACK_PANEL_TOP_INSET = 5;
	private static final int LP_BACK_PANEL_BOTTOM_INSET = 5;

    // Text Pane
    private static final int TEXT_PANE_BOTTOM_INSET = 10;
    

    // Constructors
	//
	// ----------------------------------------------------------------------
	// Parameters:
	//
	//    parent        - the parent container.
	//    facade        - provides access to facade methods.  This facade
	//                    is used to perform the diagnostics.
	//    controllerInfo- for determining which channels are selectable.
	//    helpBroker    - help broker for the help key and button, may be null.
	//                    
	// Returns:
	//
	//    <none>
	//
	// Throws:
	//
	//    <nothing>
	//
	// ----------------------------------------------------------------------
    public RunTimeDiagJDialog(Window parent, 
                       StorageArrayFacade facade, 
                       ControllerInfo controllerInfo, 
                       HelpBroker helpBroker)
    {
    	super(parent);
    	
    	Object[]        messageArguments = new Object[1];
    	
 	    JPanel			textPaneUpperPanel = new JPanel();
 	    JPanel			textPaneCenterPanel = new JPanel();
 	    JPanel			filePanel = new JPanel();

		JLabel			channelLabel;
		
		Vector			channelNames = new Vector();

		String			allChannelsStr = null;
		String			currChannelStr = null;
 		
		Trace.println(8, "building RunTimeDiagJDialog.");
		
		m_Parent = parent;
		m_Facade = facade;			
		m_SArrayInfo = m_Facade.getStorageArrayInfo();
		// for use in calling JAL Diagnositics routines
		m_ControllerRef = controllerInfo.getControllerRef();
		
		// Figure out selectable channels
		getAllChannels(controllerInfo, channelNames);
		m_ChannelNames = channelNames;
		String[] channels = new String[channelNames.size() + 1];

		channels[0] = Resource.getString("RUNTIME_ALL_CHANNELS");
		for (int index = 1; index < channels.length; index++)
		{
			messageArguments[0] = channelNames.elementAt(index - 1);
			channels[index] = MessageFormat.format(
									Resource.getString("RUNTIME_CHANNEL_STR"),
									messageArguments);
		}
		
    	this.getContentPane().setLayout(new BorderLayout());
    	setVisible(false);
    	setSize( 420, 540 );
    	setResizable(false);
    	if (helpBroker != null) 
			helpBroker.enableHelpKey(getRootPane(), "runtime_diagnostics", null);
    	
    	// read test checkbox
		m_ReadTestCheckBox = new JCheckBox(Resource.getString("RUNTIME_CHCKBOX_READ_TEST"),
								true);
		m_ReadTestCheckBox.setMnemonic(Resource.getChar("RUNTIME_CHCKBOX_READ_TEST_MNEMONIC"));
   	    
		// write test checkbox
   	    m_WriteTestCheckBox = new JCheckBox(Resource.getString("RUNTIME_CHCKBOX_WRITE_TEST"),
		   							   true);
   	   	m_WriteTestCheckBox.setMnemonic(Resource.getChar("RUNTIME_CHCKBOX_WRITE_TEST_MNEMONIC"));
   	    
   	   	m_RWPanel = new JPanel();
   	   	m_RWPanel.setBorder(BorderFactory.createEmptyBorder(0, RW_PANEL_SIDE_INSET,
   	   										0 , RW_PANEL_SIDE_INSET));
   	   	m_RWPanel.setLayout(new BoxLayout(m_RWPanel, BoxLayout.Y_AXIS));
   	   	
   	   	Box readTestBox = new Box(BoxLayout.X_AXIS);
   	   	readTestBox.add(m_ReadTestCheckBox);
   	   	readTestBox.add(Box.createHorizontalGlue());
   	   	m_RWPanel.add(readTestBox);
   	   	
   	   	Box writeTestBox = new Box(BoxLayout.X_AXIS);
   	   	writeTestBox.add(m_WriteTestCheckBox);
   	   	writeTestBox.add(Box.createHorizontalGlue());
   	   	m_RWPanel.add(writeTestBox);
   	    
		// loopback test checkbox
		m_LpBackTestCheckBox = new JCheckBox(Resource.getString("RUNTIME_CHCKBOX_LOOPBACK_TEST"),
												true);
		m_LpBackTestCheckBox.setMnemonic(Resource.getChar("RUNTIME_CHCKBOX_LOOPBACK_TEST_MNEMONIC"));
		
		//________________Middle Section: Channel________________//
		
		// Channel label and combo box
		channelLabel = new WorkaroundJLabel(Resource.getString("RUNTIME_CHANNEL_COMBO_LABEL"));
		channelLabel.setDisplayedMnemonic(Resource.getChar("RUNTIME_CHANNEL_COMBO_LABEL_MNEMONIC"));
		m_ChannelComboBox = new JComboBox(channels);
		m_ChannelComboBox.setSelectedIndex(0);
		channelLabel.setLabelFor(m_ChannelComboBox);
		
		//________________Middle Section: Pattern________________//
		
		// Check box and text box
		m_DefaultPatternRadioButton = new JRadioButton(Resource.getString("RUNTIME_DEFAULT_PATTERN_STR"));
		m_DefaultPatternRadioButton.addActionListener(m_ButtonListener);
		m_DefaultPatternRadioButton.setMnemonic(Resource.getChar("RUNTIME_DEFAULT_PATTERN_STR_MNEMONIC"));

		m_CustomPatternRadioButton = new JRadioButton(Resource.getString("RUNTIME_CUSTOM_PATTERN_STR"));
		m_CustomPatternRadioButton.addActionListener(m_ButtonListener);
		m_CustomPatternRadioButton.setMnemonic(Resource.getChar("RUNTIME_CUSTOM_PATTERN_STR_MNEMONIC"));
		ButtonGroup     dfButtonGroup = new ButtonGroup();
		dfButtonGroup.add(m_DefaultPatternRadioButton);
		dfButtonGroup.add(m_CustomPatternRadioButton);
		m_DefaultPatternRadioButton.setSelected(true);
		
		m_FileLabel = new WorkaroundJLabel(Resource.getString("RUNTIME_FILE_LABEL"));
		m_FileLabel.setDisplayedMnemonic(Resource.getChar("RUNTIME_FILE_LABEL_MNEMONIC"));
		m_FileLabel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
		
		m_FileTextField = new JTextField();
		
		// The label needs to be bound to textfield so that we can
		// switch focus to the latter by pressing the mnemonic key.
		m_FileLabel.setLabelFor(m_FileTextField);
		m_FileTextField.addActionListener(m_ButtonListener);
		
        m_BrowseButton = new JButton(Resource.getString("RUNTIME_BROWSE_BUTTON"));
        m_BrowseButton.setMnemonic(Resource.getChar("RUNTIME_BROWSE_BUTTON_MNEMONIC"));
        m_BrowseButton.addActionListener(m_ButtonListener);
        
   	    // enable the filename textfield, label and button according to 
   	    // initial choice between default and custom patterns.
   	    setEnabledFilenameComponents(m_CustomPatternRadioButton.isSelected());
		
		// combine the file selection components into one container
		filePanel.setAlignmentX(LEFT_ALIGNMENT);
		filePanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
		filePanel.setLayout(new BoxLayout(filePanel, BoxLayout.X_AXIS));
		filePanel.add(m_FileTextField);
		// Place a little extra horizontal space around the Browse button.
		filePanel.add(Box.createRigidArea(new Dimension(20, 0)));
		filePanel.add(m_BrowseButton);
		
		//________________Sub Panel: Pattern________________//
		m_ParaPanel = new JPanel();
		m_ParaPanel.setBorder(BorderFactory.createEmptyBorder(PARA_PANEL_TOP_INSET,
										PARA_PANEL_LEFT_INSET, PARA_PANEL_BOTTOM_INSET,
										PARA_PANEL_RIGHT_INSET));
		m_ParaPanel.setLayout(new BoxLayout(m_ParaPanel, BoxLayout.Y_AXIS));

		Box channelLabelBox = new Box(BoxLayout.X_AXIS);
		channelLabelBox.add(channelLabel);
		channelLabelBox.add(Box.createHorizontalGlue());
		m_ParaPanel.add(channelLabelBox);
		
		Box channelComboBox = new Box(BoxLayout.X_AXIS);
		channelComboBox.add(m_ChannelComboBox);
		channelComboBox.add(Box.createHorizontalGlue());
		m_ParaPanel.add(channelComboBox);
		
		m_ParaPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		
		Box defaultPatternBox = new Box(BoxLayout.X_AXIS);
		defaultPatternBox.add(m_DefaultPatternRadioButton);
		defaultPatternBox.add(Box.createHorizontalGlue());
		m_ParaPanel.add(defaultPatternBox);

		Box customPatternBox = new Box(BoxLayout.X_AXIS);
		customPatternBox.add(m_CustomPatternRadioButton);
		customPatternBox.add(Box.createHorizontalGlue());
		m_ParaPanel.add(customPatternBox);
		
		Box fileLabelBox = new Box(BoxLayout.X_AXIS);
		fileLabelBox.add(m_FileLabel);
		fileLabelBox.add(Box.createHorizontalGlue());
		m_ParaPanel.add(fileLabelBox);
		
		Box fileBox = new Box(BoxLayout.X_AXIS);
		fileBox.add(filePanel);
		fileBox.add(Box.createHorizontalGlue());
		m_ParaPanel.add(fileBox);

		//________________Sub Panel: LoopBack________________//
		m_LpBackPanel = new JPanel();
		m_LpBackPanel.setBorder(new CompoundBorder(new TitledBorder(
										Resource.getString("RUNTIME_LP_BACK_PANEL_LABEL")),
										new EmptyBorder(LP_BACK_PANEL_TOP_INSET, 
										             BORDER_SIDE_INSET,
										             LP_BACK_PANEL_BOTTOM_INSET, 
										             BORDER_SIDE_INSET)));
		m_LpBackPanel.setLayout(new BoxLayout(m_LpBackPanel, BoxLayout.Y_AXIS));
	    
	    Box loopBackBox = new Box(BoxLayout.X_AXIS);
   	   	loopBackBox.add(m_LpBackTestCheckBox);
   	   	loopBackBox.add(Box.createHorizontalGlue());
   	   	m_LpBackPanel.add(loopBackBox);
   	   	
   	   	m_LpBackPanel.add(m_ParaPanel);
   	   	
   	   	//________________Top panel________________//
   	   	m_TopPanel = new JPanel();
   	   	m_TopPanel.setLayout(new BoxLayout(m_TopPanel, BoxLayout.Y_AXIS));
   	   	m_TopPanel.add(m_RWPanel);
   	   	m_TopPanel.add(m_LpBackPanel);
   	   	
		//________________Listener configuration________________//
		m_ReadTestCheckBox.addActionListener(m_CheckBoxListener);
		m_WriteTestCheckBox.addActionListener(m_CheckBoxListener);
		m_LpBackTestCheckBox.addActionListener(m_CheckBoxListener);
		       
        textPaneUpperPanel.setLayout( new BoxLayout( textPaneUpperPanel, BoxLayout.Y_AXIS ) );
        
        textPaneUpperPanel.setBorder(
        		new CompoundBorder(
		        	new TitledBorder( Resource.getString( "RUNTIME_TEXT_PANE_LABEL")),
		        	new EmptyBorder(0, BORDER_SIDE_INSET, TEXT_PANE_BOTTOM_INSET, BORDER_SIDE_INSET) ) );


        m_TextPane = new JTextPane();
        
        m_TextPane.setEditable( false );
        textPaneUpperPanel.add( new JScrollPane( m_TextPane ) );
        
        
        //________________Central Panel________________//
        textPaneCenterPanel.setLayout( new BorderLayout());
        textPaneCenterPanel.setBorder(
        		BorderFactory.createEmptyBorder(
        				UPPER_PANEL_TOP_INSET, UPPER_PANEL_LEFT_INSET,
        				UPPER_PANEL_BOTTOM_INSET, UPPER_PANEL_RIGHT_INSET));
        
        textPaneCenterPanel.add( "North", m_TopPanel );
        textPaneCenterPanel.add( "Center", textPaneUpperPanel );
        getContentPane( ).add( "Center", textPaneCenterPanel);        
        
        //________________Button Panel________________//     	
    	m_ButtonsPanel = new JPanel();
        m_ButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        getContentPane().add("South", m_ButtonsPanel);
        
        m_StartButton = new JButton();
        m_StartButton.setText(Resource.getString("RUNTIME_START_BUTTON"));
        m_StartButton.setMnemonic(Resource.getChar("RUNTIME_START_BUTTON_MNEMONIC"));
        m_ButtonsPanel.add(m_StartButton);
        m_StartButton.addActionListener(m_ButtonListener);
        
        m_CancelCloseButton = new JButton();
        m_CancelCloseButton.setText(SamResource.getGlobalString("CANCEL"));
        m_ButtonsPanel.add(m_CancelCloseButton);
        m_CancelCloseButton.addActionListener(m_ButtonListener);   
        
        m_HelpButton = new JButton();
        m_HelpButton.setText(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        m_HelpButton.setEnabled( true );
        if (helpBroker != null)
        {
            helpBroker.enableHelpOnButton(
            	m_HelpButton, "runtime_diagnostics", null);
        }
        
        CSH.setHelpIDString( m_HelpButton, "runtime_diagnostics");
        m_ButtonsPanel.add( m_HelpButton );
        
        m_BrowseButton.setNextFocusableComponent(m_StartButton);
        
		setTitle(Resource.getString("RUNTIME_TITLE"));
 
        // The loop back test is only offered for fibre drive interfaces.
   	 IOInterfaceTypeData ioInterfaceTypesInfo[] = 
                               controllerInfo.getDriveInterfaces(); 	  	 
   	 
   	 if(  ioInterfaceTypesInfo.length > 0 &&
  	 2 == ioInterfaceTypesInfo[0].getInterfaceType().getValue())  	 
   	 {
   		 m_LpBackTestCheckBox.setSelected(true);
   		 m_LpBackTestCheckBox.setEnabled(true);
   		 m_LpBackTestChecked = true;
   		 setEnabledLoopBackComponents(true);
   	 }else
   	 {
   		 m_LpBackTestCheckBox.setSelected(false);
   		 m_LpBackTestCheckBox.setEnabled(false);
   		 m_LpBackTestChecked = false;
   		 setEnabledLoopBackComponents(false);
   	 }  		 
   	 
	}

    private void closeBusyWindow()
    {
        Trace.println( 8, "closeBusyWindow()" );
        if ( m_BusyWindow != null )
        {
            ((Window)m_BusyWindow).dispatchEvent(
                new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );
        }
        m_BusyWindow = null;
    }    
    /**
	 * Fill the given Vector with the channel numbers of the drive interfaces.
	 * 
	 */  
    private void getAllChannels(ControllerInfo controllerInfo, Vector channelNames)
    {   	
    	IOInterfaceTypeData             ioInterfaceTypesData[];
        FibreInterface                  fibreIface = null;
        SCSIInterface                   scsiIface = null;
        
        IOInterfaceType                 intType = null;

		ioInterfaceTypesData = controllerInfo.getDriveInterfaces();
		for ( int j = 0; j < ioInterfaceTypesData.length; j++ )
		{
			intType = ioInterfaceTypesData[j].getInterfaceType();
			if ( intType.getValue() == 2 )
			{
				fibreIface = ioInterfaceTypesData[j].getFibre();
				channelNames.addElement(new Integer(fibreIface.getChannel()));
			}
			else if ( intType.getValue() == 1 )
			{
				scsiIface = ioInterfaceTypesData[j].getScsi();
				channelNames.addElement(new Integer(scsiIface.getChannel()));
			}
		}  	
    }
    
	/**
	 * Read the pattern pointed to by this.m_FileTextField, or return null if
	 * the pattern cannot be determined, for whatever reason.
	 * 
	 * Error messages are displayed for any exceptions.
	 */
    private byte[] getPattern()
    {
    	BufferedReader reader = null;
    	String line;
    	StringBuffer buffer = new StringBuffer();
    	String hexdata = new String();
    	String errStr = Resource.getString("RUNTIME_ILLEGAL_HEX_ERR");
    	String convertedString = null;
     	
    	String fileName = m_FileTextField.getText().trim();
    	
    	// 1. If we have an empty string, complain and return null.
    	if (fileName.length() == 0)
    	{
     		MessageBox errorBox = new MessageBox(this,
    										 Resource.getString("RUNTIME_TITLE"), 
    										 Resource.getString("RUNTIME_NO_FILENAME_MSG"),
    										 2,
    										 4, 10,
    										 true);
			errorBox.setVisible(true);
    		return null;
    	}
    	
    	// 2. If the file doesn't exist, is not a file, or is not readable,
    	//    complain and return null
    	File file = new File(fileName);
    	if (! (file.exists() && file.isFile() && file.canRead()) )
    	{
     		MessageBox errorBox = new MessageBox(this,
    										 Resource.getString("RUNTIME_TITLE"), 
    										 Resource.getString("RUNTIME_FILE_OPEN_ERR"),
    										 2,
    										 4, 10,
    										 true);
			errorBox.setVisible(true);
    		return null;
    	}

    	// 3. Read the file to extract the contents.
    	try
    	{
        	reader = new BufferedReader(new FileReader(fileName));
        	while (( line = reader.readLine()) != null)
        	{
        		buffer.append(line.trim());
        		buffer.append(' ');
        	}
    	}
    	catch (IOException e)
    	{
	    	Trace.println(79,
            	"Exception reading pattern file.");
	    	Trace.printStackTrace( 79, e );
   	    	if (reader != null)
   	    	{
   	    		try
   	    		{
   	    			reader.close();
   	    		}
   	    		catch (IOException ioe2)
   	    		{
    		  		Trace.printStackTrace( 79, ioe2 );
   	    		}
    		}
    		return null;
    	}
    	try
    	{
    		reader.close();
    	} catch (IOException ioe)
    	{
		  	Trace.printStackTrace( 79, ioe );
    	}
    	// 4. Verify the files contents.
    	//    return null if it doesn't meet the criteria
    	String pattern = buffer.toString().trim();  
    	 
    	try 
    	{
        	if (pattern.length() == 0)
        	{
        		throw new NumberFormatException();
        	}
        	
        	Trace.println(8, "custom pattern:" + pattern);
        	
        	// bytes are two characters each, separated by single spaces;
        	// drop the separators and reject anything else in their place
        	char[] patch = pattern.toCharArray();
        	char[] patch2 = new char[ patch.length - (patch.length/3)];
        	int j = 0;
        	for ( int i = 0; i < patch.length; i++ )
        	{
        		if (( i % 3 ) != 2 )
        		{
        			patch2[j++] = patch[i];
        		}
        		else if ( patch[i] != ' ' )
        		{
        			Trace.println(8, "the " + i + "th char is " + patch[i] );
        			throw new NumberFormatException();
        		}
        	}
        	hexdata = new String(patch2);
        	
        	Trace.println(8, hexdata + "length=" + hexdata.length());
        	
        	// must have an even number of nibbles / two nibbles per byte
        	if (hexdata.length() % 2 != 0)
        	{
				Trace.println(8, "odd # of chars, last entry has only one char?");
 
        		throw new NumberFormatException();
        	}
        	
        	// the pattern may be at most 64 bytes long
         	if (hexdata.length() > 128)
        	{
         	    errStr = Resource.getString ("RUNTIME_LONG_HEX_ERR");
        		Trace.println(8, "custom pattern is too long.");
        		
        		throw new NumberFormatException();
        	}
			
			// 5. If it passes all checks, convert it to binary
			//
			// for a pattern that is less than 64 bytes long, we duplicate it until it is 64 bytes long.

			StringBuffer sbuf = new StringBuffer(hexdata);
         	int repeatTimes = 128/hexdata.length();
        	Trace.println(8, "repeat times=" + repeatTimes);
         	for ( int i = 0; i < repeatTimes; i++ )
         	{
         		sbuf.append(hexdata);
         	} 
         	hexdata = sbuf.toString().substring(0, 128);      	
			
        	Trace.println(8, "before convert:" + hexdata); 			         		
			
			return (Convert.toBin(hexdata, 64));
      	
      	
        } 
        catch (NumberFormatException e1) 
        {			
            
            convertedString = errStr;
	    	Trace.println(79,
            	convertedString);
	    	Trace.printStackTrace( 79, e1 );

      		MessageBox errorBox = new MessageBox(this,
    										 Resource.getString("RUNTIME_TITLE"), 
    										 errStr,
    										 2,
    										 4, 10,
    										 true);
			errorBox.setVisible(true);
    		return null;										        
        }	
    }
    
	/**
	 * Perform the diagnostics and display messages indicating their success or failure.
	 * 
	 * The onus to make sure that the arguments are valid lies on the caller.
	 */
	private void runDiagnostics(int channel, byte[] pattern)
			throws ManagementOperationFailedException
	{

		Object[] messageArguments = new Object[1];
		String testLabel = null;

		int testID = -1;
		int status = 0;

		Vector enabledTests = new Vector();
		String statusMessage = new String();

		// This modified test ID is sent to JAL instead of the original
		// tests IDs if all three tests are checked.
		Integer MOD_TEST_ID = new Integer(0);
		Integer READ_ID = new Integer(1);
		Integer WRITE_ID = new Integer(3);
		Integer LP_BACK_ID = new Integer(2);

		if (!m_LpBackTestChecked && !m_WriteTestChecked && !m_ReadTestChecked)
		{
			Trace.println(8, "No tests selected - returning.");
			closeBusyWindow();
			return;

		}

		if (m_ReadTestChecked)
			enabledTests.addElement(READ_ID);

		if (m_WriteTestChecked)
			enabledTests.addElement(WRITE_ID);

		if (m_LpBackTestChecked)
			enabledTests.addElement(LP_BACK_ID);

		// if all three tests are checked, a modified test ID is sent to JAL.
		if ((enabledTests.contains(READ_ID))
				&& (enabledTests.contains(WRITE_ID))
				&& (enabledTests.contains(LP_BACK_ID)))
		{
			testID = 0;
			enabledTests.setSize(1);
			enabledTests.setElementAt(MOD_TEST_ID, 0);
		}

		RuntimeDiagResults results;

		boolean usePattern = true;

		// The purpose of this loop is to iterate through and run all
		// the enabled tests
		for (int index = 0; index < enabledTests.size(); index++)
		{

			// if testID is still 0 that means all three tests were indeed
			// checked, so the modified test ID is kept
			if (testID != 0)
				testID = ((Integer) enabledTests.elementAt(index)).intValue();

			usePattern = !m_UseDefaultPattern;

			Trace.println(8, "Running RunTime Diagnostics: Test: " + testID + 
					" Channel: " + channel + " Use Pattern: " + usePattern +
					" Pattern: " + pattern);

			results = m_Facade.runRunTimeDiagnostics(m_ControllerRef,
					new RuntimeDiagTestID(testID), channel, usePattern, pattern);

			// Determine how the diagnostics completed.
			status = results.getStatusCode().getValue();

			// removed busy window
			closeBusyWindow();

			switch (status)
			{
				case (1):
				{
					Trace.println(8, "All Diagnostics Tests Passed.");
					showInfo(Resource.getString("RUNTIME_ALL_TESTS_PASSED"));
					break;
				}
				case (109):
				{
					Trace.println(8, "Read Error during diagnostics.");
					showError(Resource.getString("RUNTIME_READ_TEST_ERROR"));
					break;
				}
				case (111):
				{
					Trace.println(8, "Write Error during diagnostics.");
					showError(Resource.getString("RUNTIME_WRITE_TEST_ERROR"));
					break;
				}
				case (112):
				{
					Trace.println(8, "LoopBack Error during diagnostics.");
					showError(Resource.getString("RUNTIME_LOOP_BACK_ERROR"));
					break;
				}
				// This is a trap to catch statuses from the JAL that have not
				// been added to the code yet.
				default:
				{
					Trace
							.println(
									79,
									"Unknown status code from Diagnostics: "
											+ status);
					messageArguments[0] = Integer.toString(status);
					showError(MessageFormat.format(Resource
							.getString("RUNTIME_DIAG_STATUS_UNKNOWN"),
							messageArguments));
					break;
				}
				case (110):
				{
					Trace.println(8, "Source Link Down during diagnostics.");
					showError(Resource.getString("RUNTIME_SOURCE_LINK_DOWN_ERROR"));
					break;
				}
				case (113):
				{
					Trace.println(8, "Timeout during diagnostics.");
					showError(Resource.getString("RUNTIME_TIMEOUT_ERROR"));
					break;
				}
			}

			// check the individual test results
			RuntimeDiagTestResults allTestsResults[] = results.getTestResults();

			// sometimes there are fewer than three tests returned by JAL-
			// we need to know how many are actually defined and returned.
			int numTests = allTestsResults.length;

			for (int j = 0; j < allTestsResults.length; j++)
			{
				if (allTestsResults[j].getTestStatus().getValue() == -1)
				{
					numTests = j;
					break;
				}
			}

			RuntimeDiagTestResults testResults[] = new RuntimeDiagTestResults[numTests];
			int currentOrderIndex = 0;

			// j controls the order
			for (int j = 0; j < orderOfTests.length; j++)
			{
				// includes counters for going through the unordered tests
				// and the test IDs
				for (int k = 0; k < numTests; k++)
				{
					// if test was not defined, skip it.
					// this avoids reading testIDs that aren't there.
					if (allTestsResults[k].getTestID().getValue() == orderOfTests[j]
							&& allTestsResults[k].getTestStatus().getValue() != -1)
					{
						testResults[currentOrderIndex] = allTestsResults[k];
						currentOrderIndex++;
					}
				}
			}

			// the array we want to iterate through is now testResults[]
			allTestsResults = testResults;

			// Only the known overall status codes report the individual test results.
			if ((status == 1
					|| status == 109
					|| status == 111
					|| status == 112
					|| status == 110 || status == 113))
			{
				for (int testIndex = 0; testIndex < testResults.length; testIndex++)
				{
					if ((allTestsResults[testIndex].getTestStatus().getValue() != -1))
					{
						switch (allTestsResults[testIndex].getTestID()
								.getValue())
						{
							case (1):
							{
								testLabel = Resource
										.getString("RUNTIME_TEST_READ");
								break;
							}
							case (3):
							{
								testLabel = Resource
										.getString("RUNTIME_TEST_WRITE");
								break;
							}
							case (2):
							{
								testLabel = Resource
										.getString("RUNTIME_TEST_LOOPBACK");
								break;
							}
							default:
							{
								Trace
										.println(
												79,
												"Unknown Runtime Diagnostics Test ID in RunTimeDiagJDialog.runDiagnostics().");
								break;
							}
						}

						// Test ID String---------------------------
						messageArguments[0] = testLabel;
						statusMessage = MessageFormat.format(Resource
								.getString("RUNTIME_TEST_ID_TEXT"),
								messageArguments);
						showInfo(statusMessage);

						// Channel/Port String----------------------
						Integer channelToDisplay = new Integer(
								allTestsResults[testIndex].getChannel());
						messageArguments[0] = channelToDisplay;
						if (allTestsResults[testIndex].getTestID().getValue() == 2)
						{
							statusMessage = MessageFormat.format(Resource
									.getString("RUNTIME_TEST_CHANNEL_TEXT"),
									messageArguments);
							showInfo(statusMessage);

						} else
						{
							statusMessage = MessageFormat.format(Resource
									.getString("RUNTIME_TEST_PORT_TEXT"),
									messageArguments);
							showInfo(statusMessage);
						}

						// Test Level String--------------------------
						switch (allTestsResults[testIndex].getTestLevel()
								.getValue())
						{
							case (0):
							{
								testLabel = Resource
										.getString("RUNTIME_TEST_INTERNAL");
								break;
							}
							case (1):
							{
								testLabel = Resource
										.getString("RUNTIME_TEST_EXTERNAL");
								break;
							}
							default:
							{
								Trace
										.println(
												79,
												"Unknown Runtime Diagnostics Test Level in RunTimeDiagJDialog.runDiagnostics().");
								break;
							}
						}

						messageArguments[0] = testLabel;
						statusMessage = MessageFormat.format(Resource
								.getString("RUNTIME_TEST_LEVEL_TEXT"),
								messageArguments);

						showInfo(statusMessage);

						// Test Status String-------------------------------------
						switch (allTestsResults[testIndex].getTestStatus()
								.getValue())
						{
							case (0):
							{
								testLabel = Resource
										.getString("RUNTIME_TEST_STATUS_SUCCESS");
								break;
							}
							case (1):
							{
								testLabel = Resource
										.getString("RUNTIME_TEST_STATUS_FAILURE");
								break;
							}

							default:
							{
								Trace
										.println(
												79,
												"Unknown Runtime Diagnostics Test Status in RunTimeDiagJDialog.runDiagnostics().");
								break;
							}
						}

						messageArguments[0] = testLabel;
						statusMessage = MessageFormat.format(Resource
								.getString("RUNTIME_TEST_STATUS_TEXT"),
								messageArguments);

						showInfo(statusMessage);

					} // end of if test not defined

				} // end of loops through diagnotics results
			} // end of if known status

		} // end of loop that goes through all the possible tests

	} // end of method
    
    private void selectFile()
    {
    	// Display a file chooser dialog box the selection of a file.
    	
		// create the dialog - make sure to use our preference store result.
		Window parent = m_Parent;
		
		m_PMChooser = new PMJFileChooser(this,
				new PMJWindowListener(this), 
				( File )(( MainFrame )parent).getPreferenceStore().getApplicationPreference( 
						"zaltevo.v0841api00.sam.eventviewer.RunTimeDiagJDialog_DIR"), 
						29
				);
        
		// initialize the file chooser
		JFileChooser fileChooser = m_PMChooser.getPMJFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// change the accept button to say OK
		fileChooser.setApproveButtonText(SamResource.getString("OK"));
		fileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);

		m_PMChooser.setTitle(Resource.getString("RUNTIME_TITLE"));
		m_PMChooser.setVisible(true);

		
    }
    
	/**
 	 * Enables/Disables the choose file textbox, browse button, and label,
 	 * based on the methods argument.
 	 */
	private void setEnabledFilenameComponents(boolean enable)
	{
		m_FileTextField.setEnabled(enable);
		m_BrowseButton.setEnabled(enable);
		m_FileLabel.setEnabled(enable);
			
	}
	
	/**
	 * Enables/Disables (methods argument) all components controlling
	 * the loopback tests
	 */
	private void setEnabledLoopBackComponents(boolean enable)
	{
		m_ChannelComboBox.setEnabled(enable);
		m_DefaultPatternRadioButton.setEnabled(enable);
		m_CustomPatternRadioButton.setEnabled(enable);

		if (enable && m_CustomPatternRadioButton.isSelected())
		{
			setEnabledFilenameComponents(true);
		}
		else
		{
			setEnabledFilenameComponents(false);
		}
	}
    
	/**
	 * Request focus to the START button.
	 */
	public void setVisible( boolean vis )
	{
		super.setVisible( vis );
		if ( vis )
		{
			m_StartButton.requestFocus();
		}
	}
    
	/**
	 * Show the busy window.
	 */
	void showBusyWindow()
	{
		Trace.println(8, "showBusyWindow()");
		
	    if ( m_BusyWindow == null )
	    {
	        m_BusyWindow = new BusyWindow(( Window )this );
	    }
	    m_BusyWindow.setVisible( true );
	    m_BusyWindow.toFront();
	}

	/**
	 * Display a message.
	 * 
	 * @param msg the error message
	 */
	private void showError(String msg)
	{
		SimpleAttributeSet errorSet = new SimpleAttributeSet();
		
		StyleConstants.setForeground(errorSet, Color.red);
		
		showMsg(msg, errorSet);
	}
	
	/**
	 * Display a message.
	 * 
	 * @param msg the info message
	 */
	private void showInfo(String msg)
	{
		SimpleAttributeSet infoSet = new SimpleAttributeSet();
		
		StyleConstants.setForeground(infoSet, Color.blue);
		
		showMsg(msg, infoSet);
	}
	
	/**
	 * Display a message.
	 * 
	 * @param msg the string message.
	 * @param set the style of the message.
	 */
	private void showMsg(String msg, AttributeSet set)
	{
		Document doc = m_TextPane.getDocument();
		
		String msgWithNewline = msg + "\n";
		
		try
		{
			doc.insertString(doc.getLength(), msgWithNewline, set);
		} catch (BadLocationException e)
		{
			Trace.println(79,
				"Exception inserting message.");
		  	Trace.printStackTrace( 79, e );
		}
	}
	
    class ButtonListener implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
           Object source = e.getSource();
           
           if ( source == m_FileTextField )
           {
           		m_StartButton.doClick();
           }
           else if (source == m_DefaultPatternRadioButton)
           {
				m_UseDefaultPattern = true;
           		setEnabledFilenameComponents(false);
           }
           else if (source == m_CustomPatternRadioButton)
           {
           		m_UseDefaultPattern = false;
           		if (m_LpBackTestChecked)
           		{
           			setEnabledFilenameComponents(true);
           		}
           }
           else if ( source == m_CancelCloseButton )
           {
           		// Drop the reference to a running diagnostics task.
				if (m_RunTimeDiagnosticsTask != null &&
						m_RunTimeDiagnosticsTask.isAlive())
				{
					m_RunTimeDiagnosticsTask = null;
				}

			   	dispatchEvent( new WindowEvent( RunTimeDiagJDialog.this, 
			   							WindowEvent.WINDOW_CLOSING));

           }
           else if ( source == m_BrowseButton )
           {
           		selectFile();
           }
           else if ( source == m_StartButton )
           {

           		// Initialize the class data that needs to be parsed from the
           		// dialog.

           		// Selected Channel: Value of 0 indicates All Channels
           		m_SelectedChannel = m_ChannelComboBox.getSelectedIndex();
           		m_Pattern = new byte[64];

           		// This is for running all channels.
           		if (m_SelectedChannel == 0)
           		{
           			m_SelectedChannel = -1;
           		}
           		else
           		{
           			m_SelectedChannel = ((Integer) m_ChannelNames.elementAt(m_SelectedChannel - 1)).intValue();
           		}

           		// only need to get pattern if the loop back test and
           		// sub-option for custom pattern is chosen.
           		if (m_LpBackTestChecked && !m_UseDefaultPattern)
           		{
           			m_Pattern = getPattern();

           			// if the pattern is invalid, then return
           			if (m_Pattern == null)
           			{
           				return;
           			}
           		}


           		m_StartButton.setEnabled(false);
           		m_CancelCloseButton.setEnabled(false);

        		m_CurrentTextPosition =
        			m_TextPane.getDocument().getEndPosition().getOffset() ;

        		m_RunTimeConfirmDialog = new ConfirmationDialog(RunTimeDiagJDialog.this,
        				Resource.getString("RUNTIME_CONFIRMATION_TITLE"),
        				Resource.getString("RUNTIME_CONFIRMATION_CAUTION_MSG"),
        				UIManager.getIcon("OptionPane.warningIcon"));
           		m_RunTimeConfirmDialog.addWindowListener(new ConfirmationListener());
           		m_RunTimeConfirmDialog.setVisible(true);
           }
        }
    }
    
	class CheckBoxListener implements ActionListener
    {
		public void actionPerformed (ActionEvent e)
		{
			Object source = e.getSource();
			
			if (source == m_LpBackTestCheckBox)
			{
				if (m_LpBackTestCheckBox.isSelected())
				{
					m_LpBackTestChecked = true;
					setEnabledLoopBackComponents(true);
					
				}
				else
				{
					m_LpBackTestChecked = false;
					setEnabledLoopBackComponents(false);
				}
			}
			else if (source == m_ReadTestCheckBox)
			{
				if (m_ReadTestCheckBox.isSelected())
				{
					m_ReadTestChecked = true;
				}
				else
				{
					m_ReadTestChecked = false;
				}
			}
			else if (source == m_WriteTestCheckBox)
			{
				if (m_WriteTestCheckBox.isSelected())
				{
					m_WriteTestChecked = true;
				}
				else
				{
					m_WriteTestChecked = false;
				}
			}
			
			// if no tests are selected, disable start button			
			if (!m_WriteTestChecked && !m_ReadTestChecked && !m_LpBackTestChecked)
			{
				m_StartButton.setEnabled(false);
			}
			else
			{
			    m_StartButton.setEnabled(true);
			} // end if
			
		}
    }
    
    static class PMJWindowListener extends WindowAdapter
    {
       private final RunTimeDiagJDialog owner;
 
		PMJWindowListener(RunTimeDiagJDialog owner) {
			this.owner = owner;
		}     
        
		public void windowClosed( WindowEvent evt )
		{
			if ( (( PMJFileChooser )evt.getWindow()).getResponse() 
					== 14 )
			{
				owner.m_FileTextField.setText(owner.m_PMChooser.getFilePath());
				// remember last directory for later/next load or save 
				(( MainFrame )owner.m_Parent).getPreferenceStore().
					putApplicationPreference ( 
							"zaltevo.v0841api00.sam.eventviewer.RunTimeDiagJDialog_DIR",
							owner.m_PMChooser.getDirectory() );
			}
		}         
    }
    
    /**
     * Starts the diagnostics once the confirmation dialog is confirmed.
     */
    private class ConfirmationListener extends WindowAdapter
    {
        ConfirmationListener() {}
        
        public void windowClosed( WindowEvent evt )
        {
            if ( ((ConfirmationDialog)evt.getSource()).wasConfirmed())
            {
            	RunTimeDiagJDialog.this.requestFocus();
            	Trace.println(8, "getActionCommand() is Confirm");
            	showBusyWindow();
            	// initialize and start the background task.
           		m_RunTimeDiagnosticsTask =
           			new RunTimeDiagnosticsTask( RunTimeDiagJDialog.this,
    				new RunTimeDiagComplete() );

           		m_RunTimeDiagnosticsTask.start();
            }
            else // user canceled
            {
            	Trace.println(8, "getActionCommand() is Closed");
            	m_StartButton.setEnabled(true);
                m_CancelCloseButton.setEnabled(true);
            }
		}
    }
    
	/* RunTimeDiagnosticsTask */
	/* Background task that quiesces the controller, runs the diagnostics */
	/* and unquiesces the controller again. The current step is kept in */
	/* the state so that failures can be handled accordingly. */
	static class RunTimeDiagnosticsTask extends BackgroundTask
	{
		private final RunTimeDiagJDialog owner;

		private int state;
		private int QUIESCING = 1;
		private int RUN_DIAG = 2;
		private int UNQUIESCING = 3;

		public RunTimeDiagnosticsTask( final RunTimeDiagJDialog owner,
				RunTimeDiagComplete done )
		{
			super(done);
			this.owner = owner;

			state = QUIESCING;

			QUIESCING = 1;
			RUN_DIAG = 2;
			UNQUIESCING = 3;
		}

		/**
		 * @return int - current step of the task.
		 */
		public int getTaskStep()
		{
			return state;
		}

		/**
		 * Quiesce the Active Controller, Run Diagnostics, then perform Unquiesce Active Controller
		 * 
		 * @exception ManagementOperationFailedException
		 *                thrown when a JAL error occurred
		 */
		public void performOp() throws ManagementOperationFailedException
		{
			state = QUIESCING;
			owner.m_Facade.quiesceController(owner.m_ControllerRef);
			
			state = RUN_DIAG;
			owner.runDiagnostics(owner.m_SelectedChannel, owner.m_Pattern);

            state = UNQUIESCING;
			owner.m_Facade.unQuiesceController(owner.m_ControllerRef);
		}
	}
    	     

    /**
     * @see zaltevo.v0841api00.sam.util.BackgroundTaskComplete
     */
    private class RunTimeDiagComplete
	implements BackgroundTaskComplete
	{
		private int QUIESCING = 1;
	    private int RUN_DIAG = 2;
	    private int UNQUIESCING = 3;
		/**
		 * @see zaltevo.v0841api00.sam.util.BackgroundTaskComplete#done()
		 */
		public void done()
		{
        	try
        	{
        		Rectangle visibleArea = m_TextPane.modelToView( 
        				m_CurrentTextPosition );
        		visibleArea.height += m_TextPane.getVisibleRect().height;
        		m_TextPane.scrollRectToVisible( visibleArea );
        	}
        	catch( BadLocationException badLoc )
        	{
        		try
        		{
        			m_TextPane.scrollRectToVisible( 
        					m_TextPane.modelToView( m_CurrentTextPosition ) );
        		} 
        		catch (BadLocationException e)
        		{
       				Trace.printStackTrace( 79, e );
        		}
        	}
        	
			m_StartButton.setEnabled(true);
            m_StartButton.requestFocus();
            m_CancelCloseButton.setText(Resource.getString("RUNTIME_CLOSE_BUTTON"));
	    	m_CancelCloseButton.setMnemonic( Resource.getChar( "CLOSE_MNEMONIC" ) );

            m_CancelCloseButton.setEnabled( true );
		}
		
		public void handleException(Exception e)
		{
			if (e instanceof ManagementOperationFailedException)
			{
				ManagementOperationFailedException ex = (ManagementOperationFailedException) e;
				String errorCode = SamResource.getErrorString(ex.getJALReturnCode());
				
				RunTimeDiagJDialog.this.closeBusyWindow();	
				
				RunTimeDiagJDialog.this.showError(SamResource.getErrorString(ex
						.getJALReturnCode()));

				if (RunTimeDiagJDialog.this.m_RunTimeDiagnosticsTask != null)
				{
					if (RunTimeDiagJDialog.this.m_RunTimeDiagnosticsTask.getTaskStep() == QUIESCING)
					{
					    Trace.println( 8, "RunTime Diagnostics Exception in Quiescing State: "
								+ errorCode);
					}
					else if (RunTimeDiagJDialog.this.m_RunTimeDiagnosticsTask.getTaskStep() == RUN_DIAG)
					{
					    Trace.println( 8, "RunTime Diagnostics Exception in Run Diagnostics State: "
								+ errorCode);
					    try
					    {
					    	RunTimeDiagJDialog.this.m_Facade.unQuiesceController(RunTimeDiagJDialog.this.m_ControllerRef);
					    } catch(ManagementOperationFailedException e2)
					    {
					    	if (Trace.isTracing( 79 ))
					    	{
						    	Trace.println( 79, "RunTime Diagnostics Exception in Handle Exception Run Diagnostics State: "
									+ e2.toString() );
					    	}
					    	Trace.printStackTrace(79, e2);
					    }
					}
					else if (RunTimeDiagJDialog.this.m_RunTimeDiagnosticsTask.getTaskStep() == UNQUIESCING)
					{
					    Trace.println( 8, "RunTime Diagnostics Exception in UnQuiescing State: "
								+ errorCode);
					}
				}
				else
				{
					Trace.println(8, "RunTimeDiagnoticsTask is null");
				}
			}
			else
			{
				Trace.println(8, "Non-mof excpetion: " + e);
				RunTimeDiagJDialog.this.closeBusyWindow();
				if (RunTimeDiagJDialog.this.m_RunTimeDiagnosticsTask != null &&
						RunTimeDiagJDialog.this.m_RunTimeDiagnosticsTask.getTaskStep() == RUN_DIAG)
				{
					try
					{
						RunTimeDiagJDialog.this.m_Facade.unQuiesceController(RunTimeDiagJDialog.this.m_ControllerRef);
					} catch(ManagementOperationFailedException e2)
					{
						Trace.printStackTrace(79, e2);
					}
				}
			}
				
	
        	try
        	{
        		Rectangle visibleArea = m_TextPane.modelToView( 
        				m_CurrentTextPosition );
        		visibleArea.height += m_TextPane.getVisibleRect().height;
        		m_TextPane.scrollRectToVisible( visibleArea );
        	}
        	catch( BadLocationException badLoc )
        	{
        		try
        		{
        			m_TextPane.scrollRectToVisible( 
        					m_TextPane.modelToView( m_CurrentTextPosition ) );
        		} 
        		catch (BadLocationException e2)
        		{
       				Trace.printStackTrace( 79, e2 );
        		}
        	}
        	
			m_StartButton.setEnabled(true);
            m_StartButton.requestFocus();
            m_CancelCloseButton.setText(Resource.getString("RUNTIME_CLOSE_BUTTON"));
	    	m_CancelCloseButton.setMnemonic( Resource.getChar( "CLOSE_MNEMONIC" ) );

			m_CancelCloseButton.setEnabled( true );
		}
	}

}
