/*
 * Lets the user pick one currently enabled premium feature of a storage array and, after a
 * confirmation step, disable it in the background. The constructor takes the array's premium
 * features from the facade once and fills a single-selection list with DisplayableFeature wrappers
 * for the enabled ones only. Pressing OK builds a confirmation message from the chosen feature's
 * capability code and opens a ConfirmationBox. That box's action listener runs the facade's
 * disableFeature on a BackgroundTask, and its close handler shuts this dialog only for response
 * 14. The chosen feature is kept in m_Feature, which the OK handler writes and the background task
 * reads.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.Capability;
import zaltevo.v0841api00.symbol.PremiumFeature;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FeatureDisableDialog extends ParentModalDialog implements ActionListener, ListSelectionListener 
{
    // Main Panel Objects
    private JButton m_OkButton;
    private JButton m_CancelButton;
    private JButton m_HelpButton;
    private JLabel m_Label;
    /**
     * Facade to the storage array, used both to read the feature list at construction and later to
     * disable the chosen feature.
     */
    StorageArrayFacade m_Facade;
    /**
     * Backing model of the list; holds one DisplayableFeature per enabled premium feature, in the
     * order the facade returned them.
     */
    private DefaultListModel m_FeatureListModel;

    private JList m_FeatureJList;

    /**
     * Taken once in the constructor; the list is not rebuilt while the dialog stays open.
     */
    private PremiumFeature[] m_PremiumFeatures;
    
    /**
     * Created anew on each OK press; the background task and the close handler both read this
     * field, so they see the most recent confirmation box.
     */
    ConfirmationBox m_ConfirmationBox;
    /**
     * Feature chosen on the last OK press; it is set before the confirmation box opens, so the
     * background task disables that same feature.
     */
    DisplayableFeature m_Feature;
    
    /**
     * This is the main constructor for the FeatureDisableDialog object.
     */

    public FeatureDisableDialog(Window parent,
                                StorageArrayFacade facade,
                                HelpBroker helpBroker)
    {
	super(parent);

    	m_FeatureListModel = new DefaultListModel();
	
        JPanel mainPanel = new JPanel();
		// Sets the facade and the Id of this array.
		m_Facade = facade;
    	m_PremiumFeatures = facade.getStorageArrayInfo().getPremiumFeatures();
        getContentPane().setLayout( new BorderLayout() );
        setVisible(false);
        setSize(350,200);
        setResizable(false);
        
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(20,20,0,12));
		
		//add the panel to the dialog
		getContentPane().add("Center", mainPanel);

		// Create the Label at the top of the panel
		m_Label = new WorkaroundJLabel(Resource.getString("SAFE_DISABLE_LABEL_TEXT"));
		m_Label.setDisplayedMnemonic(Resource.getChar("SAFE_DISABLE_LABEL_TEXT_MNEMONIC"));
		mainPanel.add("North",m_Label);
    	
		// Only features reporting themselves enabled are listed; for example, three features with
		// the second one disabled yield a two-entry list.
		for (int i=0;i<m_PremiumFeatures.length;i++)
        {
        	if (m_PremiumFeatures[i].getIsEnabled())
        	{
        		m_FeatureListModel.addElement(new DisplayableFeature(m_PremiumFeatures[i].getCapability()));
        	}
        }
		
		//create the entries list
		m_FeatureJList = new JList(m_FeatureListModel);
		m_FeatureJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		// Preselecting the first entry lets OK work without a click; with an empty model no row
		// gets selected.
		m_FeatureJList.setSelectedIndex(0);
		
		// Registered after the initial selection, so valueChanged runs only for later selection
		// changes.
		m_FeatureJList.addListSelectionListener(this);
		JScrollPane scrollPane = new JScrollPane(m_FeatureJList);
		scrollPane.setBackground(UIManager.getColor("window"));
		scrollPane.setPreferredSize(new Dimension(200,100));
		// Links the label's mnemonic to the list, so pressing the mnemonic key moves focus to the
		// list.
		m_Label.setLabelFor(m_FeatureJList);        

		mainPanel.add("Center",scrollPane);
		
        setInitialFocusTo(m_FeatureJList);
		
		//Create the button Panel
		JPanel buttonGroup = new JPanel();
		buttonGroup.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
		mainPanel.add("South",buttonGroup);
		
		m_OkButton  = new JButton();
		m_OkButton.setText(SamResource.getGlobalString("OKDOT"));
		buttonGroup.add(m_OkButton);
		m_OkButton.setEnabled(true);
		
		m_CancelButton  = new JButton();
		m_CancelButton.setText(Resource.getString("CANCEL"));
		buttonGroup.add(m_CancelButton);

		m_HelpButton = new JButton();
		m_HelpButton.setText(Resource.getString("HELP"));
		m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
		buttonGroup.add(m_HelpButton);

        // Help bindings are set only when a broker is given; without one, the Help button has no
        // listener.
        if (helpBroker != null)
        {
	        helpBroker.enableHelpKey(getRootPane(),"disable_prem_feature",null);
            helpBroker.enableHelpOnButton(m_HelpButton,"disable_prem_feature",null);            	
        }

		m_OkButton.addActionListener(this);
		m_CancelButton.addActionListener(this);
        
		setTitle(Resource.getString("SAFE_DISABLE_TITLE_BAR"));
        
        // Replaces the earlier 350 by 200 size with the preferred size, once all components are in
        // place.
        setSize(getPreferredSize());
    }
    
    //-------------------------------------------------------------------------
    // ActionListener Listeners
    //-------------------------------------------------------------------------

    public void actionPerformed(ActionEvent event)
    {    	
		Object source = event.getSource();
		Object[] parms = new Object[1];
		int selectedIndex;
		
		if ( source == m_OkButton )
        {
			String message = "";
			selectedIndex = m_FeatureJList.getSelectedIndex();
			m_Feature=(DisplayableFeature)m_FeatureListModel.getElementAt(selectedIndex);
			// The feature's display string is the single MessageFormat argument, filled into
			// whichever specific confirmation text the switch picks.
			parms[0]=SamUtilities.getCapabilityDisplayString(m_Feature.m_CapabilityCode);
			message = Resource.getString("SAFE_DISABLE_GENERIC");

    		// The capability code picks extra text to append after the generic text. Codes 13, 14
    		// and 12 each have their own resource, and 2 and 7 through 11 share the storage-pools
    		// text. Any other code gets SAFE_DISABLE_CONFIRMATION_1, which is not formatted. For
    		// example, code 9 yields the generic text followed by the storage-pools text with the
    		// feature's display name filled in.
    		switch (m_Feature.m_CapabilityCode)
    		{
    		case 13:
    			message = message + MessageFormat.format(Resource.getString("SAFE_DISABLE_CONFIRMATION_REMOTE_MIRRORING"),parms);
    			break;
    		case 14:
    			message = message + MessageFormat.format(Resource.getString("SAFE_DISABLE_CONFIRMATION_VOLUME_COPY"),parms);
    			break;
    		case 12:
				message = message + MessageFormat.format(Resource.getString("SAFE_DISABLE_CONFIRMATION_SNAPSHOTS"),parms);
    			break;
    		case 2:
    		case 7:
    		case 8:
    		case 9:
    		case 10:
    		case 11:
    			message = message + MessageFormat.format(Resource.getString("SAFE_DISABLE_CONFIRMATION_STORAGE_POOLS"),parms);
    			break;
			default:
				message = message + Resource.getString("SAFE_DISABLE_CONFIRMATION_1");
      		} 
    		
    		// The confirmation box is parented to this dialog; its numeric arguments are passed
    		// through unchanged.
    		m_ConfirmationBox = new ConfirmationBox(this,
												Resource.getString("SAFE_CONFIRM_DISABLE_TITLE_BAR"),
												message,
												2,
												8,
												11);
			
			// create a confirmationActionListener
    		m_ConfirmationBox.setActionListener(new ConfirmationActionListener());
			// also add a window listener for the close of the confirmation box. This will
    		// allow a user to close of this window.
			m_ConfirmationBox.addWindowListener(new WindowAdapter()
            { public void windowClosed(WindowEvent e)
                {
                    // Any other response leaves this dialog open, so the user can choose another
                    // feature or cancel.
                    if (m_ConfirmationBox.getResponse() == 14)
                    {
                    	//only close this dialog for this response of the confirmation box
                    	dispatchEvent(new WindowEvent(FeatureDisableDialog.this, WindowEvent.WINDOW_CLOSING));
                    }
                }       
            }
            );
			
			/* Display the confirmation box */
			m_ConfirmationBox.setVisible(true);
        }
		else if ( source == m_CancelButton )
		{
			// Cancel closes through the parent class; the Help button is not handled here, because
			// the help broker drives it.
			super.closeWindow();
		}
    }
    
    //-------------------------------------------------------------------------
    // ListSelection Listeners
    //-------------------------------------------------------------------------

    public void valueChanged(ListSelectionEvent event)
    {
		// Called on every selection change; clearing the selection disables OK, and choosing a row
		// enables it again.
		if (m_FeatureJList.isSelectionEmpty() == true)
		{
		    m_OkButton.setEnabled(false);
		}
		else
		{
		    m_OkButton.setEnabled(true);
		}    	
    }

    
//-------------------------------------------------------------------------
//Inner Classes
//-------------------------------------------------------------------------

	/** 
	 * ConfirmationActionListener is what gets triggered when someone
	 * clicks on the button on the confirmation window
	 */
	class ConfirmationActionListener implements ActionListener
	{	
	    /**
	     * Runs the disable on a BackgroundTask built with the confirmation box; the task reads
	     * m_Feature and m_Facade from the enclosing dialog when it runs.
	     */
	    public void actionPerformed(ActionEvent e)
	    {
	    	new BackgroundTask(m_ConfirmationBox)
	    	
	    	{
	    		public void performOp() throws ManagementOperationFailedException
	    		{
	    			// The numeric code is traced before the facade call, so the log shows which
	    			// feature was being disabled even if the call fails.
	    			Trace.printf(8,"Disabling feature %d",new Integer(m_Feature.m_CapabilityCode));
	    			// Passes the Capability object itself; the numeric code is used only for
	    			// messages and tracing.
	    			m_Facade.disableFeature(m_Feature.m_Capability);
	    		}
	    	}.start();
	    	
	    }
	}
	
	/**
	 * DisplayableFeature is an inner class to make the Capability class displayable
	 *
	 */
	public class DisplayableFeature
	{
		/**
		 * Keeps both the Capability handed to the facade and its numeric value, which is used for
		 * the switch and for display.
		 */
		Capability m_Capability;
		int m_CapabilityCode;
		
		public DisplayableFeature(Capability capability)
		{
			m_Capability=capability;
			m_CapabilityCode=m_Capability.getValue();
		}
		
		/**
		 * JList renders entries through toString, so this display string is what the user sees in
		 * the list.
		 */
		public String toString()
		{
			String displayString = SamUtilities.getCapabilityDisplayString(m_CapabilityCode);
			return(displayString);
		}
	}
}
