/*
 * Shows a modal success dialog that asks whether to continue and, if so, in the same group or a
 * different group, then records the answer for the caller. The constructor lays out the icon,
 * message, two radio buttons and the Yes/No/Help buttons, preselects one choice and sizes the
 * window. actionPerformed turns the button press into one of the SELECTION_ constants and closes
 * the window. The caller reads getSelection() after the dialog closes; the value stays
 * SELECTION_NO unless Yes was pressed.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 * The Yes/No confirmation dialog that lets the user choose to continue
 * in the same group or in a different group.
 * 
 * @see Resource
 */
class SuccessfulDialog
	extends ParentModalDialog
	implements ActionListener
{
	static final int SELECTION_NO = 1;
	static final int SELECTION_YES_SAME_GROUP = 2;
	static final int SELECTION_YES_DIFFERENT_GROUP = 3;
	
	/**
	 * Starts as SELECTION_NO, so closing the window any way other than the Yes button leaves the
	 * answer at No.
	 */
	int m_Selection = SELECTION_NO;
	
	JButton m_YesButton = new JButton();
	JButton m_NoButton = new JButton();
	JButton m_HelpButton = new JButton();
	
	JRadioButton m_SameGroupRadioButton = new JRadioButton();
	JRadioButton m_DifferentGroupRadioButton = new JRadioButton();
	
	HelpBroker m_HelpBroker = null;
	
    /**
     * Use this constructor to produce a Yes/No confirmation dialog.
     * 
     * @param parent owner <code>Window</code> of the dialog.
     * @param enableSameGroup whether the same group choice is enabled.
     * @param enableDifferentGroup whether the different group choice is enabled.
     * @param helpBroker <code>HelpBroker</code> object to allow context help
     * @param ID_Help <code>String</code> for help screen found in resource class.
     * 
     * @see Resource
     */
    public SuccessfulDialog(Window parent, boolean enableSameGroup, boolean enableDifferentGroup, HelpBroker helpBroker, String ID_Help )
    {
    	super(parent);
    	
    	JPanel panel = new JPanel(new BorderLayout());
    	JPanel radioButtonPanel = new JPanel(new GridBagLayout());
    	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 0));
    	
    	JLabel iconLabel = new WorkaroundJLabel();
    	ButtonGroup buttonGroup = new ButtonGroup();
    	
    	GridBagConstraints gbc = new GridBagConstraints();
        
    	m_HelpBroker = helpBroker;
    	
        // This size acts as a floor: the final sizing below never shrinks the window below 400 by
        // 100.
        this.setSize(400, 100);
        this.getContentPane().setLayout(new BorderLayout());
        this.setTitle( Resource.getString("SUCCESS_DIALOG_TITLE") );
        this.getContentPane().add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
        this.getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.EAST);
        this.getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.WEST);        

        iconLabel.setIcon(UIManager.getIcon("OptionPane.informationIcon"));
        panel.add(iconLabel, BorderLayout.WEST);
        		
        TextAreaNoFocus text = new TextAreaNoFocus(panel.getBackground(), Resource.getString("SUCCESS_DIALOG_TEXT"));
        text.setMinimumSize( new Dimension(120, 20));
        
		
        // The same constraints object is refilled for each component; gridwidth REMAINDER ends the
        // row after each one, so the text and both radio buttons stack vertically in that order.
        gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;			
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 20, 0, 0);
		
		((GridBagLayout)radioButtonPanel.getLayout()).setConstraints(text, gbc);
		radioButtonPanel.add(text);
        
        m_SameGroupRadioButton.setText(Resource.getString("SUCCESS_DIALOG_SAME_GROUP"));        
        m_SameGroupRadioButton.setMnemonic(Resource.getChar("SUCCESS_DIALOG_SAME_GROUP_MNEMONIC"));
        m_SameGroupRadioButton.setEnabled(enableSameGroup);        
        buttonGroup.add(m_SameGroupRadioButton);
		
        gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;			
		gbc.anchor = GridBagConstraints.WEST;
		// The 12-pixel top inset separates the first radio button from the message text above it.
		gbc.insets = new Insets(12, 20, 0, 0);
		
		((GridBagLayout)radioButtonPanel.getLayout()).setConstraints(m_SameGroupRadioButton, gbc);
		radioButtonPanel.add(m_SameGroupRadioButton);
        
        m_DifferentGroupRadioButton.setText(Resource.getString("SUCCESS_DIALOG_DIFFERENT_GROUP"));        
        m_DifferentGroupRadioButton.setMnemonic(Resource.getChar("SUCCESS_DIALOG_SAME_DIFFERENT_MNEMONIC"));
        m_DifferentGroupRadioButton.setEnabled(enableDifferentGroup);    
        buttonGroup.add(m_DifferentGroupRadioButton);
        
        gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;			
		gbc.anchor = GridBagConstraints.WEST;
		// The 15-pixel bottom inset keeps the second radio button clear of the button row below.
		gbc.insets = new Insets(0, 20, 15, 0);
		
		((GridBagLayout)radioButtonPanel.getLayout()).setConstraints(m_DifferentGroupRadioButton, gbc);
		radioButtonPanel.add(m_DifferentGroupRadioButton);		
        
		panel.add(radioButtonPanel, BorderLayout.CENTER);
				
		this.setInitialFocusTo(m_YesButton);
    	m_YesButton.setText(SamResource.getGlobalString("YES"));
    	m_YesButton.setMnemonic(SamResource.getGlobalChar("YES_MNEMONIC"));
    	m_YesButton.addActionListener(this);
        buttonPanel.add(m_YesButton);
    	
    	m_NoButton.setText(SamResource.getGlobalString("NO"));
    	m_NoButton.setMnemonic(SamResource.getGlobalChar("NO_MNEMONIC"));
    	m_NoButton.addActionListener(this);
        buttonPanel.add(m_NoButton);
      
        m_HelpButton.setText(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        		
        // The Help button is added and wired to the help broker only when both a broker and a help
        // ID are supplied; otherwise the row holds just Yes and No.
        if( m_HelpBroker != null  && ID_Help != null )
        {
            m_HelpBroker.enableHelpKey(this.getRootPane(), ID_Help, null);
            m_HelpBroker.enableHelpOnButton(m_HelpButton, ID_Help, null);    
                
            CSH.setHelpIDString(m_HelpButton, ID_Help);
            m_HelpButton.setEnabled(true);
            buttonPanel.add(m_HelpButton); 
        }
        
        
        panel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(panel, BorderLayout.CENTER);
		
		// The same-group choice is preselected when it is enabled; otherwise the different-group
		// choice is selected even if it is disabled too, so Yes always maps to one of the two
		// group choices.
		if( m_SameGroupRadioButton.isEnabled() )
		{
			m_SameGroupRadioButton.setSelected(true);
			m_DifferentGroupRadioButton.setSelected(false);
		}
		else
		{
			m_SameGroupRadioButton.setSelected(false);
			m_DifferentGroupRadioButton.setSelected(true);
		}
		
		// Pads the preferred size by 30 in each direction but keeps the earlier size as a minimum;
		// for example, preferred 350 by 180 gives 380 by 210, and the width is then raised to 400,
		// so the result is 400 by 210.
		int newWidth = getPreferredSize().width + 30;
		int newHeight = getPreferredSize().height + 30;

		if (newWidth < getSize().width) newWidth = getSize().width;
		if (newHeight < getSize().height) newHeight = getSize().height;

		setSize(newWidth, newHeight);
        
    }
    
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt)
    {
    	Object source = evt.getSource();

    	// Only the Yes button changes the answer; No leaves it at SELECTION_NO, and both buttons
    	// close the window.
    	if ( source == m_YesButton )
    	{
    		if (m_SameGroupRadioButton.isSelected())
    		{
    			m_Selection = SELECTION_YES_SAME_GROUP;
    		}
    		else if( m_DifferentGroupRadioButton.isSelected() )
    		{
    			m_Selection = SELECTION_YES_DIFFERENT_GROUP;
    		}
    	}
    	
    	super.closeWindow();
    }
    
    public int getSelection()
    {
    	return m_Selection;
    }
   
}
