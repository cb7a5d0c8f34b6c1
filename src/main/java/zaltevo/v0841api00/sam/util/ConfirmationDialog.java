/*
 * Builds a dialog that shows an icon beside wrapped message text, a YesConfirmationPanel, and OK,
 * Cancel and optional Help buttons. OK starts disabled and is handed to the confirmation panel;
 * nothing else in this class enables it. Each button handler sets m_OKButtonWasSelected and then
 * closes the window. A caller shows the dialog and reads wasConfirmed() once it has closed. Help
 * is wired only when a help key is given, and the broker hooks only when a broker is given too.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.FocusEvent;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The ConfirmationDialog class is a confirmation dialog whose OK button stays
 * disabled until the user confirms in the confirmation text panel.
 * This dialog has OK, Cancel and Help buttons.  The Help button
 * is optional.
 * 
 */
public class ConfirmationDialog extends ParentModalDialog
{              
    /** Flag telling if the OK button was selected */
    private boolean m_OKButtonWasSelected;
    
    /** OK button */
    private JButton m_OKButton;
    
    /** Panel containing the text field for confirmation */
    private YesConfirmationPanel m_ConfirmationTextPanel;

	/**
	 * Create an ConfirmationDialog.
	 */
	public ConfirmationDialog(Window parent, String title, String text, Icon icon)
	{
		super(parent);
		// Both constructors delegate here; this one passes a null help key and broker, so no Help
		// button is created.
		constructDialog(parent, title, text, icon, null, null);
	}
	
	/**
	 * Create an ConfirmationDialog.
	 */
	public ConfirmationDialog(Window parent, String title, String text, Icon icon, String helpKey, HelpBroker helpBroker)
	{
		super(parent);
		constructDialog(parent, title, text, icon, helpKey, helpBroker);
	}	
	
    //-----------------------------------------------------------------------------
    /**
     *
     * Note: private event handler.
     *
     * Handle the Cancel button: records that the dialog was not confirmed
     * and closes it.
     */
    private void cancelButtonSelected()
    {
        // Set the flag so that the button was not selected.
        m_OKButtonWasSelected = false;

        setVisible(false);
        // The flag is already false here, so closeWindow takes its non-confirmed branch.
        closeWindow();
    }
	
	/**
	 * Overriden method closeWindow()
	 */
	protected void closeWindow()
	{
		// Every close path first sends this dialog a focus-lost event whose source is the
		// confirmation panel, then closes.
		dispatchEvent(new FocusEvent(m_ConfirmationTextPanel,FocusEvent.FOCUS_LOST));
		// Both branches end in the parent's closeWindow; the confirmed branch only adds one more
		// hide, which okButtonSelected has already done.
		if (m_OKButtonWasSelected)
		{
			setVisible(false);			
			super.closeWindow();
		}
		else
		{
			super.closeWindow();
		}
	}
			
	/**
	 * Builds the ConfirmationDialog.
	 */
	void constructDialog(Window parent, String title, String text, Icon icon,String helpKey, HelpBroker helpBroker)
	{
		setTitle(title);
		// BorderJPanel reports fixed insets of 20 on the top, left and right and 0 at the bottom,
		// so all content sits inside that margin.
		BorderJPanel jpanel = new BorderJPanel(this);
		jpanel.setLayout(new BorderLayout());
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		// Display information message.
		JLabel jlabel = new WorkaroundJLabel();
		jlabel.setText("");
		jlabel.setIcon(icon);
		panel.add(jlabel, BorderLayout.WEST);
		// The text area takes the content pane's background so the message blends into the dialog,
		// and 35 columns sets its preferred width.
		TextAreaNoFocus textArea = new TextAreaNoFocus(this.getContentPane().getBackground(), text);
		textArea.setColumns(35);
		textArea.setMargin(new Insets(15, 15, 0, 15));
		textArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
		panel.add(textArea, BorderLayout.CENTER);
		
		jpanel.add(panel, BorderLayout.CENTER);
		
		Box vpanel = Box.createVerticalBox();
        
		vpanel.add(Box.createVerticalStrut(15));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
		m_OKButton = new javax.swing.JButton(SamResource.getGlobalString("OK"));
		// OK starts disabled, and no code in this class turns it on; the button is passed to the
		// YesConfirmationPanel built below.
		m_OKButton.setEnabled(false);
		m_OKButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent event)
            {
                okButtonSelected();
            }
        });
		buttonPanel.add(m_OKButton);
		JButton cancelButton = new javax.swing.JButton(SamResource.getGlobalString("CANCEL"));
        cancelButton.setSelected(true);        
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent event)
            {
                cancelButtonSelected();
            }
        });
        buttonPanel.add(cancelButton);
        // Without a help key no Help button exists; with a key but no broker, the button only gets
        // a help ID string and no key or click handling is wired here.
        if (helpKey != null)
        {
	        JButton helpButton = new javax.swing.JButton(SamResource.getGlobalString("HELP"));
	        helpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
	        buttonPanel.add(helpButton);
            if (helpBroker != null)
            {
                helpBroker.enableHelpKey(this.getRootPane(), helpKey, null);
                helpBroker.enableHelpOnButton(helpButton, helpKey, null);    
            }
            javax.help.CSH.setHelpIDString(helpButton, helpKey);	        
        }
        
        // Panel contains the confirmation text field
        m_ConfirmationTextPanel = new YesConfirmationPanel(m_OKButton);

        // From the top, the south area holds a 15-pixel strut, the confirmation panel and then the
        // button row.
        vpanel.add(m_ConfirmationTextPanel);
		vpanel.add(buttonPanel);
		jpanel.add(vpanel, BorderLayout.SOUTH);
		getContentPane().add(jpanel);
		// The text area gets its width first, so pack measures the height of its wrapped lines.
		textArea.setSize(textArea.getPreferredSize());
		
		// pack lays the components out first; sizing to the preferred size and centring on the
		// parent both depend on that layout.
		pack();
		setSize(getPreferredSize());
		// Set relative to its parent, and center of its parent
		setLocationRelativeTo(parent);
        
        // Focus requests come last, after the panel is part of the packed dialog, and aim at its
        // text field.
        m_ConfirmationTextPanel.requestDefaultFocus();
        m_ConfirmationTextPanel.requestFocusOnTextField();
	}
	
    //-----------------------------------------------------------------------------
    /**
     *
     * Note: private event handler.
     *
     * Handle the OK button: records that the dialog was confirmed
     * and closes it.
     */
    private void okButtonSelected()
    {
        // Set the flag so that the button was actually selected.
        m_OKButtonWasSelected = true;
        
        setVisible(false);
        closeWindow();
	}
    
    //-----------------------------------------------------------------------------
    /**
     *
     * This method returns whether or not the OK button was selected.
     *
     * @return true if the OK button was selected; false if the Cancel button was
     * selected.
     */
    public boolean wasConfirmed()
    {
        // This is false unless the OK handler ran; Cancel explicitly resets it to false.
        return m_OKButtonWasSelected;
    }
	
	/**
	 * Reacts only to the Escape key and turns it into a window-closing event on the owner dialog;
	 * all other keys are ignored.
	 */
	private static class EnterKeyListener extends java.awt.event.KeyAdapter
	{
		private final ConfirmationDialog owner;
						
		EnterKeyListener(ConfirmationDialog owner)
		{
			this.owner = owner;
		}
		
		public void keyPressed(java.awt.event.KeyEvent event)
		{
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)
			{
				owner.dispatchEvent(new java.awt.event.WindowEvent(owner, java.awt.event.WindowEvent.WINDOW_CLOSING));
			}
		}
	}
		
	private static class BorderJPanel extends JPanel
	{
		private final ConfirmationDialog owner;
		private final Insets m_pInsets;
		
		BorderJPanel(ConfirmationDialog owner)
		{
			this.owner = owner;
			// The insets are fixed at 20, 20, 0, 20, and getInsets returns this same object on
			// every call.
			m_pInsets = new Insets(20, 20, 0, 20);
		}
		
		public Insets getInsets()
		{
			return this.m_pInsets;
		}
	}
}
