/*
 * Makes the caller's button usable only once the user types a fixed confirmation word into a text
 * field. Every caret event compares the trimmed text with the resource match string and sets the
 * button's enabled state to the result. The prompt label names the button by its text, and can be
 * reformatted when that text changes. Pressing Enter in the field clicks the button.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.SamResource;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Enables a button given by the caller only once the confirmation
 * text has been typed
 */
public class YesConfirmationPanel extends JPanel 
{
    JTextField m_ConfirmationTextField = null;
    JButton m_ButtonToEnable = null;
    JLabel m_ContinueMessage = null;

    /**
     * buttonToEnable must not be null, because buildPanel reads its text at once; its enabled
     * state is left as given until the first caret event.
     */
    public YesConfirmationPanel( JButton buttonToEnable )
    {
        m_ButtonToEnable = buttonToEnable;
        buildPanel();
    }

    private void buildPanel()
    {
        Object[] msgArgs = new Object[ 1 ];

        setLayout( new FlowLayout( FlowLayout.CENTER ) );

        msgArgs[ 0 ] = m_ButtonToEnable.getText();

        // The column count comes from the match string's length, so the field is just wide enough
        // for the word it expects.
        m_ConfirmationTextField = new JTextField( SamResource.getString( "CD_GENERIC_CONFIRM_MATCH_STRING" ).length() );
        m_ConfirmationTextField.setCursor( Cursor.getPredefinedCursor( Cursor.TEXT_CURSOR ) );
        m_ConfirmationTextField.setMaximumSize( m_ConfirmationTextField.getPreferredSize() );
        m_ConfirmationTextField.setMargin( new Insets( 0, 1, 0, 0 ) );
        // The listener gets this panel explicitly because EnterKeyListener is a static nested
        // class with no outer instance.
        m_ConfirmationTextField.addKeyListener( new EnterKeyListener(this) );
        m_ConfirmationTextField.addCaretListener( new CaretListener()
        {
            public void caretUpdate( CaretEvent event )
            {
                confirmationTextFieldCaretUpdate( event );
            }
        } );

        // The button text is {0} in the message pattern, so the prompt names whatever label the
        // button had at construction.
        m_ContinueMessage = new WorkaroundJLabel( MessageFormat.format( SamResource.getGlobalString( "CD_GENERIC_CONFIRM_MSG" ), msgArgs ) );
        m_ContinueMessage.setDisplayedMnemonic( SamResource.getGlobalChar( "CD_GENERIC_CONFIRM_ACCEL_KEY" ) );
        // Pairing the label with the field makes the label's mnemonic move focus into the field.
        m_ContinueMessage.setLabelFor( m_ConfirmationTextField );

        Container hBox, vBox; 
        
        vBox = Box.createVerticalBox();
        hBox = Box.createHorizontalBox();
        
        hBox.add( Box.createHorizontalGlue() );
        hBox.add( m_ContinueMessage );
        hBox.add( Box.createHorizontalGlue() );
        
        vBox.add( hBox );
        vBox.add( Box.createVerticalStrut( 8 ) );
        vBox.add( m_ConfirmationTextField );
        
        add( vBox );
    }

    public void clearConfirmationText()
    {
    	m_ConfirmationTextField.setText( "" );
    }
        
    private void confirmationTextFieldCaretUpdate( CaretEvent event )
    {
        boolean confirmationTextEntered;

        // Surrounding spaces and letter case are ignored, so " YES " would count as a match if the
        // match string were "yes".
        confirmationTextEntered = m_ConfirmationTextField.getText().trim().equalsIgnoreCase( SamResource.getString( "CD_GENERIC_CONFIRM_MATCH_STRING" ) );

        m_ButtonToEnable.setEnabled( confirmationTextEntered ); 
    }   

    public void requestFocusOnTextField()
    {                      
        m_ConfirmationTextField.requestFocus();
    }                     
        
	/**
	 * Reformats the prompt with a new button label; revalidate lets the layout resize for the new
	 * text length.
	 */
	public void updateButtonLabelInConfirmationText( String newLabel )
	{
		Object[] msgArgs = new Object[ 1 ];

		msgArgs[ 0 ] = newLabel;
	        	
		m_ContinueMessage.setText(MessageFormat.format(
			SamResource.getGlobalString("CD_GENERIC_CONFIRM_MSG"), msgArgs) );
	        	
	    this.revalidate();
	}
        
    private static class EnterKeyListener extends KeyAdapter
    {    
        //The YesConfirmationPanel that created this EnterKeyListener    
        private final YesConfirmationPanel owner;
       
        EnterKeyListener( YesConfirmationPanel panel )
        {
            owner = panel;
        }

        public void keyPressed( KeyEvent event )
        {
            if ( event.getKeyCode() == KeyEvent.VK_ENTER )
            {
                // Enter does not check the text itself: it clicks the button just as the mouse
                // would, whatever the button's state.
                owner.m_ButtonToEnable.doClick();
            }
        }           
    }    
}
