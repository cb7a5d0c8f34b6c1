package zaltevo.v0841api00.sam;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////
//
// ButtonJPanel
//
////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////

public class ButtonJPanel 
	extends JPanel
{

//------------------------------------------------------------------------------
// Member Variables
	private ButtonListener m_Listener;
	private ButtonInterface m_Owner;
	private JButton m_OkButton;
	private JButton m_HelpButton;
	private JButton m_CancelButton;

//------------------------------------------------------------------------------
// Member Methods

	//--------------------
	// Constructors

	public ButtonJPanel(ButtonInterface owner)
	{
		FlowLayout layout;
		
		// Set 'owner' data for object
		m_Owner = owner;
		
		// Configure layout manager
		layout = new FlowLayout();
		this.setLayout(layout);
		layout.setHgap(20);
		layout.setVgap(20);
		
		// Add default buttons
		m_OkButton = new JButton(SamResource.getGlobalString("OK"));
		m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
		m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
		this.add(m_OkButton);
		this.add(m_CancelButton);
		this.add(m_HelpButton);
		m_HelpButton.setNextFocusableComponent(m_OkButton);
		
		// Add 'button pressed' listener
		m_Listener = new ButtonListener();
		m_OkButton.addActionListener(m_Listener);
		m_CancelButton.addActionListener(m_Listener);
		m_HelpButton.addActionListener(m_Listener);
		
	}// ButtonJPanel(ButtonInterface owner)
	
	//----------------------
	// Public Methods

	public void setNextFocusableComponent(Component component)
	{
			m_HelpButton.setNextFocusableComponent(component);
	}
	
//------------------------------------------------------------------------------
// Hidden Classes
	
private class ButtonListener
	implements ActionListener
{

	//------------------------------------------------------------------------------
	// Interface Methods
	
		//-------------------
		// Public Methods
	
		public void actionPerformed(ActionEvent evt)
		{
			Object source;
	
			// Figure out which button the user pressed and alert the object it belongs to of the event.
			source = evt.getSource();
			if(source == m_OkButton)
			{
				m_Owner.okButtonPressed();
			}// end if
			else if(source == m_CancelButton)
			{
				m_Owner.cancelButtonPressed();
			}// end else if
			else if(source == m_HelpButton)
			{
				m_Owner.helpButtonPressed();
			}// end else if
			
		}// void actionPerformed(ActionEvent evt)
		
}// ButtonListener

}
