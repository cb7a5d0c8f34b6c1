/*
 * Lets the user pick the array's default host port type from a combo box and writes the choice
 * back through the facade in a BackgroundTaskAdapter. Each combo entry pairs a translated label
 * with its position in the info's host port type array, so the index sent back stays tied to that
 * array whatever order the combo shows. The checkbox form adds explanatory text and a "don't show
 * again" box whose choice is stored in the main frame's preference store on OK; the plain form
 * hides both. When every label is blank, setVisible refuses to show the dialog: the plain form
 * shows a message box instead, and the checkbox form just closes itself.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.volume.CreateVolumeWizard;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A Default Host Port Type Dialog that allows the user to change
 * the default host port type in the array.
 * 
 *
 */
public class DefaultHostTypeDialog extends ParentModalDialog implements ActionListener
{
    /**
     * These give the starting size only; buildDialog finally resizes to the preferred size plus 10
     * in each direction.
     */
    private static final int DEFAULT_WIDTH  = 360;
    private static final int DEFAULT_HEIGHT = 470;
        
    private static final int RIGHT_MARGIN = 20;
    private static final int LEFT_MARGIN = 20;
    
    /**
     * The message area is set to 320 by 100 before layout.
     */
    private static final int TEXT_AREA_WIDTH = 320;

	StorageArrayFacade m_Facade;
    
    private StorageArrayInfo m_SAInfo;
    private HelpBroker m_HelpBroker;

	private JButton m_OkButton;
    private JButton m_CancelButton;
	private JComboBox m_HostTypeCombo;
	private JCheckBox m_DisplayAgainCheckBox;
	private BusyWindow m_BusyWindow;
	private Window m_ParentWindow;
    private Window m_MainFrame;
	
	// See class below for info
	private Vector m_SortedHostTypes = new Vector();

	// Determines if the Host Port Type SAM knows about is blank or not.
	// If not, then the Host Port Type Driver information needs updating.
	private boolean m_EmptyTypeString = true;

	/**
	 * Selects the checkbox form; only the second constructor can set it true.
	 */
	private boolean m_AddCheckBoxToDialog = false;
	/**
	 * This is set only when the parent is a CreateVolumeWizard; a password cancel during the
	 * update then cancels that wizard as well.
	 */
	private CreateVolumeWizard m_CreateVolumeWizard = null;
	
	/**
	 * Starts at the array's current default index; OK overwrites it with the chosen entry's array
	 * index before the update runs.
	 */
	int m_SelectedIndex;

	/**
	 * The Default host type dialog
	 * 
	 */
	public DefaultHostTypeDialog(Window parent, StorageArrayFacade Facade, StorageArrayInfo saInfo, HelpBroker helpBroker )
	{
		super( parent );
		m_ParentWindow = parent;
        // Here the parent doubles as the main frame; in this form the checkbox stays hidden and
        // unselected, so the preference-store cast in actionPerformed is not reached.
        m_MainFrame = parent;
        
		m_Facade = Facade;
		m_SAInfo = saInfo;
        m_HelpBroker = helpBroker;
		
		// To be used on the Change Default Host Port Type dialog
		m_SelectedIndex = m_SAInfo.getDefaultHostPortTypeIndex();
	    
	    // Construct the dialog
	    buildDialog();
	}
	
	/**
	 * The Default host type dialog
	 * 
	 */
	public DefaultHostTypeDialog(Window parent, Window mainFrame, StorageArrayFacade Facade, StorageArrayInfo saInfo, HelpBroker helpBroker, boolean addCheckBox )
	{
		super( parent );
		m_ParentWindow = parent;
        m_MainFrame = mainFrame;
        
		m_Facade = Facade;
		m_SAInfo = saInfo;
        m_HelpBroker = helpBroker;
        m_AddCheckBoxToDialog = addCheckBox;

		// To be used on the Change Default Host Port Type dialog 
		m_SelectedIndex = m_SAInfo.getDefaultHostPortTypeIndex();
        
        if (parent instanceof CreateVolumeWizard) {
            m_CreateVolumeWizard = (CreateVolumeWizard) parent;
        }
        
		buildDialog();
	}

    /**
     * Handle all button clicks
     */
	public void actionPerformed( ActionEvent e )
	{
        Object source = e.getSource();
		
		if( source == m_OkButton )
		{
		    // m_MainFrame must implement PreferenceStoreProvider or this cast fails; ticking the
		    // box stores false under the wizard's host-dialog key.
		    if (m_DisplayAgainCheckBox.isSelected()) {
		        // Store preference to not show this dialog again.
		        PreferenceStoreProvider myProvider = (PreferenceStoreProvider) m_MainFrame;
		        myProvider.getPreferenceStore().put("zaltevo.v0841api00.sam.volume.CreateVolumeWizard_HOST_DIALOG", new Boolean(false));
		    }
		    
		    // Change index based on choice
			NVSRamStringIndex selected = (NVSRamStringIndex) m_HostTypeCombo.getSelectedItem();
			// Takes the entry's array position rather than its combo row, because the combo rows
			// are sorted by label.
			m_SelectedIndex = selected.getIndex();
			// The dialog is not closed here; it closes only when the background task reports
			// success or a password cancel.
			changeHostPortType();			
		}
		else if( source == m_CancelButton )
        {
		    // Cancel uses the normal window-closing path and changes nothing on the array.
		    dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING) );
        }  
	}
	
	private void buildDialog()
	{
        Container contentPane = new JPanel();
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

        WorkaroundJLabel labelMessage;
        
        // The label text and mnemonic differ by form; the label is later tied to the combo, so its
        // mnemonic moves focus there.
        if(m_AddCheckBoxToDialog)
        {
            labelMessage = new WorkaroundJLabel( Resource.getString("DEFAULT_HOST_TYPE_COMBO_LABEL_WITH_CHECKBOX") );
            labelMessage.setDisplayedMnemonic( Resource.getChar("DEFAULT_HOST_TYPE_COMBO_LABEL_WITH_CHECKBOX_MNEMONIC"));
        }
        else
        {
    	    labelMessage = new WorkaroundJLabel( Resource.getString("DEFAULT_HOST_PORT_TYPE_NEW_PORT_TYPE") );
            labelMessage.setDisplayedMnemonic( Resource.getChar("DEFAULT_HOST_PORT_TYPE_NEW_PORT_TYPE_MNEMONIC") );
        }        
        
        // Create the layout for the Dialog
		getContentPane().setLayout(new BorderLayout() );
		
		Box vertBox = Box.createVerticalBox();
		
		// Top spacing
	    vertBox.add( Box.createVerticalStrut(8) );

		// create message text
		Box messageHorizontalBox = Box.createHorizontalBox();
		messageHorizontalBox.add( Box.createHorizontalStrut(RIGHT_MARGIN) );
		
		// Text on new dialog
		TextAreaNoFocus messageTextArea = new TextAreaNoFocus();
		
		messageTextArea.setSize(TEXT_AREA_WIDTH, 100);
		// The explanatory text depends on whether any partitions feature is enabled; in the plain
		// form the text area is hidden anyway.
		if (m_Facade.getStorageArrayInfo().isAnyPartitionsFeatureEnabled())
		{
			messageTextArea.setText(Resource.getString("DEFAULT_HOST_TYPE_TEXT_PARTITIONS_ENABLED"));		
		}
		else
		{
			messageTextArea.setText(Resource.getString("DEFAULT_HOST_TYPE_TEXT_PARTITIONS_DISABLED"));
		}
		messageHorizontalBox.add( messageTextArea );
		messageHorizontalBox.add( Box.createHorizontalGlue() );		
		
		messageHorizontalBox.add( Box.createHorizontalStrut(LEFT_MARGIN) );		
		vertBox.add( messageHorizontalBox );
		
        vertBox.add( Box.createVerticalStrut(25) );
		
		// Create host label
		Box hostTypeHorizontalBox = Box.createHorizontalBox();
		hostTypeHorizontalBox.add( Box.createHorizontalStrut(RIGHT_MARGIN) );
		hostTypeHorizontalBox.add( labelMessage );
		hostTypeHorizontalBox.add( Box.createHorizontalGlue() );
		vertBox.add( hostTypeHorizontalBox );
		vertBox.add( Box.createVerticalStrut(2) );
		
		// Create Combo Box
		Box hostHorizontalBox = Box.createHorizontalBox();
		hostHorizontalBox.add( Box.createHorizontalStrut(LEFT_MARGIN) );
		m_HostTypeCombo = new JComboBox();
		labelMessage.setLabelFor(m_HostTypeCombo);
		// loadComboBox also decides m_EmptyTypeString, which setVisible later checks.
		loadComboBox();
		hostHorizontalBox.add( m_HostTypeCombo );
        setInitialFocusTo(m_HostTypeCombo);
		
		hostHorizontalBox.add( Box.createHorizontalGlue() );		
		hostHorizontalBox.add( Box.createHorizontalStrut(RIGHT_MARGIN) );		
		vertBox.add( hostHorizontalBox );
		
		vertBox.add( Box.createVerticalStrut(10) );
		
		// Create check box
		Box displayAgainHorizontalBox = Box.createHorizontalBox();
		displayAgainHorizontalBox.add( Box.createHorizontalStrut(RIGHT_MARGIN) );
		m_DisplayAgainCheckBox = new JCheckBox(Resource.getString("DEFAULT_HOST_TYPE_CHECK_BOX"));
		m_DisplayAgainCheckBox.setMnemonic(Resource.getChar("DEFAULT_HOST_TYPE_CHECK_BOX_MNEMONIC"));
		m_DisplayAgainCheckBox.setSelected(false);
		displayAgainHorizontalBox.add( m_DisplayAgainCheckBox );
		displayAgainHorizontalBox.add( Box.createHorizontalGlue() );		
		displayAgainHorizontalBox.add( Box.createHorizontalStrut(RIGHT_MARGIN) );
		vertBox.add( displayAgainHorizontalBox );
		
		// Bottom spacing
		vertBox.add( Box.createVerticalStrut(10) );
		
		// The "Center" constraint is BorderLayout's centre region, where the vertical box fills
		// the dialog above the buttons.
		getContentPane().add("Center", vertBox);
		
		// Create buttons		
		contentPane.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 12 ) );

		m_OkButton = new JButton( Resource.getString("OK") );
		m_OkButton.addActionListener( this );
		contentPane.add( m_OkButton );

		m_CancelButton = new JButton( Resource.getString("CANCEL") );
	    m_CancelButton.addActionListener(this);
	    contentPane.add( m_CancelButton );

        // The Help button is always added; only its help ID differs by form.
        JButton helpButton = new JButton( Resource.getString("HELP") );
        helpButton.setMnemonic( Resource.getChar("HELP_MNEMONIC") );
        contentPane.add( helpButton );

        // The panel is last
        getContentPane().add("South", contentPane);
                  
		// Add key listener
		addEscapeListener( m_HostTypeCombo );	
		
		if( m_AddCheckBoxToDialog )
		{
			// Put together the text for the default type dialog with check box
			setTitle(Resource.getString("DEFAULT_HOST_TYPE_TITLE_WITH_CHECK_BOX"));
		
			// Turn on the text and check box
			messageTextArea.setFont(m_DisplayAgainCheckBox.getFont());
			// In the checkbox form the message text borrows the checkbox font and the button
			// background so it reads as plain dialog text.
			messageTextArea.setBackground(helpButton.getBackground());
			messageTextArea.setVisible(true);
			m_DisplayAgainCheckBox.setVisible(true);
			
            if (m_HelpBroker != null)
            {
                m_HelpBroker.enableHelpKey(this.getRootPane(), "default_host_type", null);
                m_HelpBroker.enableHelpOnButton(helpButton, "default_host_type", null);    
            }
            javax.help.CSH.setHelpIDString(helpButton, "default_host_type");
		}
		else 
		{
			// Put together the text for the change default host port type dialog
			// and the default host port type dialog when the user sets the type from the menu
			setTitle( Resource.getString("DEFAULT_HOST_PORT_TYPE_TITLE") );
			
			// Turn off the check box and its information 
			// since this dialog is for the Change default Host Type SAMM Dialog.
			messageTextArea.setVisible(false);
			// Because the checkbox is hidden and was set unselected, OK never stores the
			// preference in this form.
			m_DisplayAgainCheckBox.setVisible(false);
			
            if (m_HelpBroker != null)
            {
                m_HelpBroker.enableHelpKey(this.getRootPane(), "change_def_host_type", null);
                m_HelpBroker.enableHelpOnButton(helpButton, "change_def_host_type", null);    
            }

            javax.help.CSH.setHelpIDString(helpButton, "change_def_host_type");
		}

		// Sizing happens after every component is added, so the preferred size covers the visible
		// form plus 10 pixels of padding each way.
		setSize(this.getPreferredSize().width+10, this.getPreferredSize().height+10);

        setResizable(true);        
	}

	/**
	 * Set default host port type.
	 */
	public void changeHostPortType()
	{
        // The field is copied into a final local so the anonymous task below can use it.
        final CreateVolumeWizard m_CreateVolumeWizard = this.m_CreateVolumeWizard;
        
		// The task writes m_SelectedIndex through the facade; on success it closes this dialog,
		// and on a password cancel it closes the dialog and cancels the wizard if there is one.
		BackgroundTaskAdapter myTask = new BackgroundTaskAdapter(this) {
            public void passwordCancel()
            {
                DefaultHostTypeDialog.this.dispatchEvent( new WindowEvent( DefaultHostTypeDialog.this, WindowEvent.WINDOW_CLOSING ) );
                if (m_CreateVolumeWizard != null) 
                {
                   m_CreateVolumeWizard.cancel();
                }
            }
            public void performOp() throws ManagementOperationFailedException {
                // The index sent is a position in the info's host port type array, set from the
                // chosen entry in actionPerformed.
                DefaultHostTypeDialog.this.m_Facade.setHostPortType( null, DefaultHostTypeDialog.this.m_SelectedIndex );
            }
            public void success() 
            {
                DefaultHostTypeDialog.this.dispatchEvent( new WindowEvent( DefaultHostTypeDialog.this, WindowEvent.WINDOW_CLOSING ) );
            }          
        };

        myTask.start();
	}
	
	/**
	 *  Load the combo box with correct host 
	 *  type information. 
	 */
	private void loadComboBox()
	{
		// This stays null if m_SelectedIndex matches no array position.
		NVSRamStringIndex originalMatch = null;
		
		// Load items into array
		NVSRamStringIndex[] hostTypeText = new NVSRamStringIndex[m_SAInfo.getHostPortType().length];
		String nextHostTypeText;
		for(int i=0; i< hostTypeText.length ; i++)
		{
			// Translates the host port type label to customer value.
			nextHostTypeText = HostTypeLabelTranslator.getTranslatedLabel(m_SAInfo.getHostPortType()[i].getValue());
			// The entry keeps its array position; for example, the third array entry keeps index 2
			// wherever it ends up in the sorted list.
			hostTypeText[i] = new NVSRamStringIndex(nextHostTypeText,i);
						
			// Remember the entry for the currently selected index
			if(i == m_SelectedIndex)
				originalMatch = hostTypeText[i];
			
			// If every host type string is blank, the user is told
			// to update the NVSRAM when the dialog is shown.
			if(nextHostTypeText.length() > 0)
			{
				// One non-blank label is enough to mark the list as usable.
				m_EmptyTypeString = false;
			}
		}
		
		// Sort the array using the sorted vector
		// to put the list in the correct order
		for(int i =0; i<hostTypeText.length; i++)
		{
			int p;
			// Labels are compared ignoring case, and the new entry is inserted before the first
			// existing entry that sorts after it.
			for(p=0; p<m_SortedHostTypes.size(); p++)
			{
				// Insert before the first entry that sorts after it,
				// ignoring case
				if(hostTypeText[i].toString().compareToIgnoreCase((((NVSRamStringIndex) m_SortedHostTypes.elementAt(p)).toString())) < 0)
				{
					m_SortedHostTypes.insertElementAt(hostTypeText[i],p);
					break;
				}
			}
			
			if(i == p)
			{
				// Add all elements that were not inserted.
				m_SortedHostTypes.addElement(hostTypeText[i]);
			}
		}
		
        // If there was nothing for the host port type string
		// then say the top one is selected.
		if(m_EmptyTypeString)
		{
			// With all labels blank, the combo gets only the generic default string, with a
			// matching index-0 entry; setVisible then keeps the dialog from appearing.
			m_HostTypeCombo.addItem(Resource.getString("CREATE_HOST_PORT_DEFAULT_HOST_TYPE"));
			m_SortedHostTypes.addElement(new NVSRamStringIndex(Resource.getString(
																"CREATE_HOST_PORT_DEFAULT_HOST_TYPE"),0));
		}
		else // otherwise print out sorted list
		{
			for (int i=0; i<m_SortedHostTypes.size(); i++)
			{
				m_HostTypeCombo.addItem(((Object) m_SortedHostTypes.elementAt(i)));
			}
			
			// The list shows three rows at a time, and the entry matching the array's current
			// default is preselected.
			m_HostTypeCombo.setMaximumRowCount(3);
			m_HostTypeCombo.setSelectedItem(originalMatch);
		}
	}
	
    public void setVisible(boolean visible)
    {
        // Only showing is intercepted; hiding, or showing when some label is non-blank, goes
        // straight to the parent.
        if (visible && m_EmptyTypeString)
        {
        	// Depending on which dialog is to displayed.  Either display an error message and
        	// don't display this dialog or don't display an error message and don't display
        	// this dialog (it is for the change type dialog).
        	if(!m_AddCheckBoxToDialog)
        	{
            	// The plain form shows the update-NVSRAM message over the parent window instead of
            	// this dialog.
            	MessageBox dialog = new MessageBox(m_ParentWindow, Resource.getString("DEFAULT_HOST_PORT_TYPE_UPDATE_NVSRAM_TITLE"),
            									   Resource.getString("DEFAULT_HOST_PORT_TYPE_UPDATE_NVSRAM_MESSAGE"), 
            									   MessageBox.ICON_INFORMATION, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            			dialog.setVisible(true);
                	return;
           	}
           	else
            {
            	// Close the dialog
            	dispatchEvent(new WindowEvent( this, WindowEvent.WINDOW_CLOSING ));
            	// The checkbox form closes itself silently without being shown.
            	return;
            }
        }
        super.setVisible(visible);        
    }

	// Class used when changing host port types
	// This way back end SAM can compare indexes
	// See how this is defined at the top of the class
	private class NVSRamStringIndex
	{
		/**
		 * toString returns this label, which is what the combo displays and what the sort
		 * compares.
		 */
		private String text;
		private int index;
		
		public NVSRamStringIndex(String label,int arrayPos)
		{
			text = label;
			index = arrayPos;
		}
		
		public int getIndex()
		{
			return index;
		}
		
		public void setIndex(int arrayPos)
		{
			index = arrayPos;
		}
		
		public void setString(String label)
		{
			text = label;
		}
		
		public String toString()
		{
			return text;
		}
	}
}
