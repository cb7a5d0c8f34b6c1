/*
 * Builds a modal dialog that lists every property line of one drive as a column of labels in a
 * scroll pane, with Close and Help buttons below. The constructor lays out the buttons and the
 * scroll area, fills the labels from the drive's profile data and then sizes the dialog around
 * that content. Close goes through the normal window-closing path instead of disposing the dialog
 * directly.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows a dialog with all details about a drive.
 */
public class DriveProperties extends ParentModalDialog 
{
    JPanel m_LabelsPanel;
    JPanel m_ButtonsPanel;
    JButton m_CloseButton;
    JButton m_HelpButton;
    JPanel m_GridBagPanel;

    /** Constructs a drive properties dialog. */
    public DriveProperties( Window parent, DriveInfo driveInfo, HelpBroker helpBroker )
    {
        super(parent);
	getContentPane().setLayout (new BorderLayout());
	setVisible (false);	
	// Provisional size; the final size is worked out after the profile lines are added.
	setSize (360,320);
	setResizable(false);
	m_ButtonsPanel = new JPanel();
	m_ButtonsPanel.setLayout (new FlowLayout (FlowLayout.CENTER,20,12));	
	getContentPane().add ("South", m_ButtonsPanel);
        // Help key and Help button wiring through the broker are skipped when no broker is given,
        // but the help ID string is set on the button either way.
        if(helpBroker != null)
            helpBroker.enableHelpKey(getRootPane(), "drive_properties", null);
	m_CloseButton = new JButton();
	m_CloseButton.setText (Resource.getString("CLOSE"));
	m_CloseButton.setMnemonic( Resource.getChar( "CLOSE_MNEMONIC" ) );
	m_ButtonsPanel.add (m_CloseButton);
	m_HelpButton = new JButton();
	m_HelpButton.setText (Resource.getString("HELP"));
	m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
	m_ButtonsPanel.add (m_HelpButton);
        if(helpBroker != null)
            helpBroker.enableHelpOnButton(m_HelpButton, "drive_properties", null);
        CSH.setHelpIDString( m_HelpButton, "drive_properties");
	m_CloseButton.addActionListener(new ButtonListener());
	m_GridBagPanel = new JPanel();
	m_GridBagPanel.setLayout (new GridBagLayout());
	getContentPane().add ("Center", m_GridBagPanel);
	m_LabelsPanel = new JPanel();
	// Starts as one cell; addDriveProfileData resets the row count to the number of labels.
	m_LabelsPanel.setLayout (new GridLayout(1,1));
	m_GridBagPanel.add (m_LabelsPanel);
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = GridBagConstraints.RELATIVE;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.insets = new Insets (20,20,5,20);
	JScrollPane scrollPane = new JScrollPane();
	m_GridBagPanel.add (scrollPane, c);
	// The labels panel is the scroll pane's view, so long property lists scroll instead of growing
	// the dialog without limit.
	scrollPane.getViewport().add( m_LabelsPanel );
        setTitle( Resource.getString("DRIVE_PROPERTIES_TITLE"));  
        // Must run before the sizing below, because the preferred size depends on how many lines
        // were added.
        addDriveProfileData( driveInfo );
        //Extra 50 added to the preferred height.
        if(getPreferredSize().width < getSize().width)
        {
            // Keeps the current width when the content is narrower, else widens to fit, and always
            // adds 50 to the preferred height. For example, content 300 pixels wide stays at 360,
            // while content 420 pixels wide gives width 420.
            setSize( getSize().width, getPreferredSize().height + 50);            
        }
        else
        {
            setSize( getPreferredSize().width, getPreferredSize().height + 50);
        }
        
        // Gives the Close button to the superclass as the component that should get focus first.
        super.setInitialFocusTo( m_CloseButton );
    }

    /** Adds the drives profile data to a scrolling pane. */
    private void addDriveProfileData( DriveInfo driveInfo )
    {
        int lineCount = 0;
        Vector driveProfileList = Profile.getDrivePropertiesFor( driveInfo );
        // Each line is padded with these three spaces on both sides so the text does not touch the
        // scroll pane's edges.
        String baseTab = "   ";
        for( int i = 0; i < driveProfileList.size(); i++ )
        {         
            m_LabelsPanel.add( new WorkaroundJLabel( new StringBuffer( baseTab ).
                                         append( driveProfileList.elementAt(i).toString() ).
                                         append( baseTab ).toString() ) );
            lineCount++;
        }        
        ((GridLayout)m_LabelsPanel.getLayout()).setRows( lineCount ); 
    }
     
    /**
     * Only the Close button is registered with this listener; any other source is ignored.
     */
    class ButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {            
            if ( evt.getSource() == m_CloseButton)
            {
                // Posts a WINDOW_CLOSING event so closing behaves the same as the title-bar close
                // control and runs any window listeners.
                dispatchEvent(new WindowEvent( DriveProperties.this, WindowEvent.WINDOW_CLOSING));
            }
        }
    }
}
