package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.ParentModalDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Template wizard dialog that shows its cards one after another
 * with Back, Next/Finish, Cancel and Help buttons.
 */
public abstract class WizardDialog extends ParentModalDialog
{
	private static final int HEIGHT = 350;
	private static final int WIDTH = 500;
	
	//
	//	Use the following static fields to pass to
	//	the setWizardDefaultButton method
	public static final int BACK = 1;
	public static final int NEXT_FINISH = 2;
	public static final int CANCEL = 3;
	public static final int HELP = 4;

	protected JButton m_BackButton = new JButton();
	protected JButton m_NextFinishButton = new JButton();
	protected JButton m_CancelButton = new JButton();
	protected JButton m_HelpButton = new JButton();

	private CardLayout m_CardLayout = new CardLayout(10, 10);
	private JPanel m_CardsPanel = new JPanel(m_CardLayout);
	private JPanel m_ButtonPanel = new JPanel();

	private Vector m_Cards = new Vector();
	private Vector m_HelpTopics = new Vector();

	private String m_BackCard = "";
	private String m_TmpBackCard = "";
	private String m_NextCard = "";

	private String m_FirstCardAdded = "";
	private String m_LastCardAdded = "";

	private boolean m_IsFinish = false;
	private String m_LastCardShown = "";

	private boolean m_BackButtonHit = false;
	
	private HelpBroker m_HelpBroker;

	public WizardDialog(Window parent, String title, HelpBroker helpBroker, String helpTopic)
	{
		super(parent);
		
		m_HelpBroker = helpBroker;

		JButtonListener buttonListener = new JButtonListener();
		
		//
		//	Setup panels
		getContentPane().setLayout(new BorderLayout());
		m_ButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		//
		//	Setup buttons
		//	Back
		m_BackButton.setText(Resource.getString("BACK"));
		m_BackButton.setMnemonic(Resource.getChar("BACK_MNEMONIC"));
		m_BackButton.addActionListener(buttonListener);
		m_ButtonPanel.add(m_BackButton);
		//	Next / Finish
		m_NextFinishButton.setText(Resource.getString("NEXT"));
		m_NextFinishButton.setMnemonic(Resource.getChar("NEXT_MNEMONIC"));
		m_NextFinishButton.addActionListener(buttonListener);
		m_ButtonPanel.add(m_NextFinishButton);
		//	Cancel
		m_CancelButton.setText(Resource.getString("CANCEL"));
		m_CancelButton.addActionListener(buttonListener);
		m_ButtonPanel.add(m_CancelButton);
		//	Help
		m_HelpButton.setText(Resource.getString("HELP"));
		m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
		m_HelpButton.addActionListener(buttonListener);
		
		//
		//	Add Help Context sensitive stuff
		if ((m_HelpBroker != null) && (helpTopic != null))
		{
			// Add Help Context sensitive ability to Help button, menu items, etc.
		   m_HelpBroker.enableHelpKey(getRootPane(), helpTopic, null);
		   m_HelpBroker.enableHelpOnButton(m_HelpButton, helpTopic, null);
		   CSH.setHelpIDString(m_HelpButton, helpTopic);
		   m_HelpButton.setEnabled(true);
		   m_ButtonPanel.add(m_HelpButton);
		}

		getContentPane().add(m_CardsPanel, BorderLayout.CENTER);
		getContentPane().add(m_ButtonPanel, BorderLayout.SOUTH);
		
		// Next and Back start disabled until the dialog is shown
		m_NextFinishButton.setEnabled(false);
		m_BackButton.setEnabled(false);
		
		setInitialFocusTo( m_NextFinishButton );

		setTitle(title);
		setSize(WIDTH, HEIGHT);
	}

	protected void addCard(JPanel card, String string, String cardHelpTopic)
	{
		if (m_Cards.isEmpty() == true)
		{
			m_FirstCardAdded = string;
		}

		m_HelpTopics.addElement(cardHelpTopic);
		m_Cards.addElement(string);
		m_LastCardAdded = (String) m_Cards.lastElement();
		m_CardsPanel.add(string, card);
	}

	protected void changeFinishToNext()
	{
		// Change text and mnemonic
		m_NextFinishButton.setText(Resource.getString("NEXT"));
		m_NextFinishButton.setMnemonic(Resource.getChar("NEXT_MNEMONIC"));
		m_IsFinish = false;
	}

	protected void changeNextToFinish()
	{
		// Change text and mnemonic
		m_NextFinishButton.setText(Resource.getString("FINISH"));
		m_NextFinishButton.setMnemonic(Resource.getChar("FINISH_MNEMONIC"));
		m_IsFinish = true;
	}

	protected void onBack()
	{
		m_BackButtonHit = true;

		showedCard(m_LastCardShown);
		if (m_BackCard.length() > 0)
		{
			showingCard(m_BackCard);
			if (m_LastCardShown.equals(m_LastCardAdded) == true)
			{
				changeFinishToNext();
			}
			if (m_BackCard.equals(m_FirstCardAdded) == true)
			{
				m_BackButton.setEnabled(false);
				m_BackButton.setVisible(false);
				m_NextFinishButton.setEnabled(true);
				// Move focus from the Back button to the Next button
				m_NextFinishButton.requestFocus();
			}
			else
			{
				m_BackButton.setEnabled(true);
				m_BackButton.setVisible(true);
			}
			int position = m_Cards.indexOf(m_BackCard);
			String cardHelpTopic = (String)m_HelpTopics.elementAt(position);
			if ((m_HelpBroker != null) && (cardHelpTopic != null))
			{
				// Add Help Context sensitive ability to Help button, menu items, etc.
			   m_HelpBroker.enableHelpKey(getRootPane(), cardHelpTopic, null);
			   m_HelpBroker.enableHelpOnButton(m_HelpButton, cardHelpTopic, null);
			   CSH.setHelpIDString(m_HelpButton, cardHelpTopic);
			   m_HelpButton.setEnabled(true);
				m_ButtonPanel.add(m_HelpButton);
			}
			m_ButtonPanel.repaint();
			m_CardLayout.show(m_CardsPanel, m_BackCard);
			m_LastCardShown = m_BackCard;
		}
		m_BackCard = m_TmpBackCard;
	}

	protected void onCancel()
	{
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/// Purpose: is called when Finish button pressed
    /// NOTE: Defaults to the onCancel function
	protected void onFinish()
	{
		// Close the wizard window
		 onCancel( );
    }

	/// Purpose: is called when NextFinish button pressed
	protected void onNextFinish()
	{
		//
		//	If the last card is shown and the finish flag is set,
		//	call onFinish, otherwise display the next card.

		m_BackButtonHit = false;

		if ( m_IsFinish )
		{
			onFinish( );
		}
		else
		{
			showedCard(m_LastCardShown);
			if (m_NextCard.length() > 0)
			{
				showingCard(m_NextCard);
				if (m_NextCard.equals(m_LastCardAdded) == true)
				{
					changeNextToFinish();
				}
				else
				{
					m_NextFinishButton.setEnabled(true);
				}
				int position = m_Cards.indexOf(m_NextCard);
				String cardHelpTopic = (String)m_HelpTopics.elementAt(position);
				if ((m_HelpBroker != null) && (cardHelpTopic != null))
				{
					// Add Help Context sensitive ability to Help button, menu items, etc.
				   m_HelpBroker.enableHelpKey(getRootPane(), cardHelpTopic, null);
				   m_HelpBroker.enableHelpOnButton(m_HelpButton, cardHelpTopic, null);
				   CSH.setHelpIDString(m_HelpButton, cardHelpTopic);
				   m_HelpButton.setEnabled(true);
					m_ButtonPanel.add(m_HelpButton);
				}
				m_ButtonPanel.repaint();
				m_CardLayout.show(m_CardsPanel, m_NextCard);
				m_LastCardShown = m_NextCard;
			}
			m_BackButton.setEnabled(true);
			m_BackButton.setVisible(true);
		}
	}

	protected void setBackCard(String card)
	{
		if (m_BackButtonHit == true)
		{
			m_TmpBackCard = card;
		}
		else
		{
			m_BackCard = card;
		}
	}

	protected void setNextCard(String card)
	{
		m_NextCard = card;
	}

	///	Purpose: To set the button that gets pushed when enter is hit
	///
	///	@param button	static field 1..4 representing the desired button
	public void setWizardDefaultButton(int button)
	{
		JButton defaultButton;
		switch (button)
		{
			case BACK :
				defaultButton = m_BackButton;
				break;
			case NEXT_FINISH :
				defaultButton = m_NextFinishButton;
				break;
			case CANCEL :
				defaultButton = m_CancelButton;
				break;
			case HELP :
				defaultButton = m_HelpButton;
				break;
			default :
				defaultButton = m_NextFinishButton;
				break;
		}
		getRootPane().setDefaultButton(defaultButton);
	}

	public void show()
	{
		//
		//	If there is only one card added to this dialog, Next becomes Finish.
		if (m_Cards.size() < 2)
		{
			changeNextToFinish();
		}
		m_NextFinishButton.setEnabled(true);
		m_BackButton.setVisible(false);

		super.show();
		m_LastCardShown = (String) m_Cards.firstElement();
		showingCard(m_LastCardShown);
	}

	protected void showedCard(String card)
	{
		int position = 0;
		String nextCard = "";
		position = m_Cards.indexOf(card);
		if (position < m_Cards.size() - 1)
		{
			nextCard = (String) m_Cards.elementAt(position+1);
		}
		else
		{
			nextCard = (String) m_Cards.elementAt(position);
		}
		setNextCard(nextCard);
	}

	protected void showingCard(String card)
	{
		int position = 0;
		String backCard = "";
		position = m_Cards.indexOf(card);
		if (position > 0)
		{
			backCard = (String) m_Cards.elementAt(position-1);
		}
		else
		{
			backCard = (String) m_Cards.elementAt(position);
		}
		setBackCard(backCard);
	}

	class JButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();
			if (object == m_BackButton)
			{
				onBack();
			}
			else
			{
				if (object == m_NextFinishButton)
				{
					onNextFinish();
				}
				else
				{
					if (object == m_CancelButton)
					{
						onCancel();
					}
				}
			}
		}
	}
}
