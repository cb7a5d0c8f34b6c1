/*
 * Builds a modal dialog that creates clusters one name at a time and stays open between them. A
 * document listener on the name field enables Add only while the text holds a character other than
 * a space. Pressing Add, or Enter while Add is enabled, shows the busy window and starts a
 * background task that calls createCluster with the trimmed name. The field is then cleared and
 * refocused for the next name. Close and Escape send a window-closing event instead of disposing
 * the window directly.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Dialog with a name field and Add, Close and Help buttons.
 * Pressing Add creates a cluster with the text in the field.
 */
class CreateClusterDialog extends MappingModalDialog implements BackgroundTaskComplete, ActionListener {

    StorageArrayFacade m_Facade;
    JTextField m_NameField;
    TextAreaNoFocus m_TextArea;
    JButton m_AddButton;
    JButton m_CloseButton;
    JButton m_HelpButton;
    JLabel m_Label;

    /**
     * Besides padding the final size, WIDTH_PADDING is the text area's top inset and
     * HEIGHT_PADDING is the label's top inset.
     */
    private static final int WIDTH_PADDING = 10;
    private static final int HEIGHT_PADDING = 15;
    private static final int TEXTAREA_WIDTH = 325;
    private static final int TEXTAREA_HEIGHT = 70;
    
// ---------------------------------------------------------------

    /**
     * Creates the dialog.
     * Help is not wired up if broker is null.
     */
    public CreateClusterDialog(Window owner, StorageArrayFacade facade, HelpBroker broker) {
        super(owner, facade.getStorageArrayInfo());

        GridBagConstraints c = new GridBagConstraints();
	    // Every row in this panel uses gridwidth REMAINDER, so the text area, label and name field
	    // stack one per row; the buttons sit in a separate FlowLayout panel placed SOUTH.
	    Container p = new JPanel(new GridBagLayout());
	    Container pb = new JPanel(new FlowLayout());

	    // Set up dialog layout and title
	    setTitle( Resource.getString("CREATE_CLUSTER_DIALOG_TITLE") );
	    getContentPane().setLayout(new BorderLayout());
        
	    // The help key and help button are wired to the broker only when one is given.
	    if ( broker != null )
	    {
	        broker.enableHelpKey(super.getRootPane(), "spool_def_cluster", null);
	    }

	    // BEGIN TextArea
	    m_TextArea = new TextAreaNoFocus( getContentPane().getBackground(),
	    								Resource.getString("CREATE_CLUSTER_INTRO") );
	    m_TextArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
	    m_TextArea.setSize(new Dimension(TEXTAREA_WIDTH, 70));
	    
	    c.gridx = GridBagConstraints.RELATIVE;
	    c.weightx = 1.0;      // this row grows horizontally
	    c.weighty = 1.0;      // this row grows vertically
	    c.fill = GridBagConstraints.BOTH;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.WEST;
	    c.insets = new Insets(WIDTH_PADDING, 15, 0, 15);
	    
	    ((GridBagLayout)p.getLayout()).setConstraints(m_TextArea, c);
	    p.add(m_TextArea);
	    // END TextArea

	    m_Label = new WorkaroundJLabel(Resource.getString("CREATE_CLUSTER_CLUSTER_LABEL"));
		m_Label.setDisplayedMnemonic(Resource.getChar("CREATE_CLUSTER_CLUSTER_LABEL_MNEMONIC"));
	    c.gridx = GridBagConstraints.RELATIVE;
	    c.weightx = 1.0;      // this row grows horizontally
	    c.weighty = 0.0;      // this row is just as big as we ask for
	    c.fill = GridBagConstraints.BOTH;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.WEST;
	    c.insets = new Insets(HEIGHT_PADDING, 15, 0, 15);

	    ((GridBagLayout)p.getLayout()).setConstraints(m_Label, c);
	    p.add(m_Label);

	    m_NameField = new JTextField();
	    m_NameField.setMargin(new Insets(0, 5, 0, 5));
	    m_NameField.addKeyListener( new EnterKeyListener(this) );
	    m_NameField.setDocument(new FixedLengthDocument(30));
	    // Attached after setDocument because that call replaces the document; a listener left on
	    // the replaced document would no longer be notified.
	    m_NameField.getDocument().addDocumentListener( new NameDocumentListener() );
	    // setLabelFor lets the label's mnemonic move focus to the name field.
	    m_Label.setLabelFor(m_NameField);
	    setInitialFocus(m_NameField);
	    
	    c.gridx = GridBagConstraints.RELATIVE;
	    c.weightx = 1.0;      // this row grows horizontally
	    c.weighty = 1.0;      // this row grows vertically
	    c.fill = GridBagConstraints.BOTH;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.WEST;
	    c.insets = new Insets(5, 15, 0, 15);

	    ((GridBagLayout)p.getLayout()).setConstraints(m_NameField, c);
	    p.add(m_NameField);

	    // Create the buttons.
	    m_AddButton = new JButton(Resource.getString("ADD"));
	    m_AddButton.addActionListener(this);
	    m_AddButton.setMnemonic(Resource.getChar("ADD_MNEMONIC"));
	    // Starts disabled because the field is empty; NameDocumentListener turns it on once a
	    // non-space character is typed.
	    m_AddButton.setEnabled( false );
	    pb.add(m_AddButton);
	    
        m_CloseButton = new JButton(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        m_CloseButton.addActionListener(this);
	    pb.add(m_CloseButton);

	    m_HelpButton = new JButton(Resource.getString("HELP"));
	    m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));

        if (broker != null) {
            broker.enableHelpOnButton(m_HelpButton, "spool_def_cluster", null);
        }
        
        CSH.setHelpIDString( m_HelpButton, "spool_def_cluster");

	    pb.add(m_HelpButton);

	    getContentPane().add(p, BorderLayout.NORTH);
	    getContentPane().add(pb, BorderLayout.SOUTH);
	    getInsets();
	    
	    Dimension size = getPreferredSize();
	    // Adds padding to the preferred size. For example, a preferred size of 340 x 180 becomes
	    // 350 x 195, and the size then stays fixed because resizing is turned off.
	    setSize(( size.width+WIDTH_PADDING ),( size.height+HEIGHT_PADDING ));
	    
	    // Kept false so the dialog remains open after each cluster is created, letting several be
	    // added in a row.
	    m_CloseAfterOperation = false;
	    m_Facade = facade;
	    m_NameField.requestFocus();
	    setResizable( false );
    }

// ---------------------------------------------------------------
    /**
     * Called when the Add or Close button is pushed.
     */
    public void actionPerformed(ActionEvent e) {

        Object o = e.getSource();

        if (o == m_AddButton)
        {
        	// Reset on every Add, as the Enter-key path also does, so each add leaves the flag
        	// false.
        	m_CloseAfterOperation = false;
        	showBusyWindow();
        	// createClient reads the name before starting its task, so clearing the field right
        	// afterwards does not change the name being created.
        	createClient();
        	// Brief pause before clearing the field
        	try {Thread.sleep(100); } catch (InterruptedException ex) {}
        	// Clearing the field fires removeUpdate, which disables Add again until a new name is
        	// typed.
        	m_NameField.setText("");
        	m_NameField.requestFocus();
        }
        else if (o == m_CloseButton)
        {
        	// Sends a window-closing event rather than disposing directly, so Close takes the same
        	// path as the window's own close control.
        	dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
    }

// ---------------------------------------------------------------
    public void createClient() {
    	
        // Captured into a final local before the task starts, because the anonymous task needs a
        // final value and the caller clears the field as soon as this method returns.
        final String name = getNameFieldText();
        BackgroundTask worker = new BackgroundTask(this)
        {
            public void performOp() throws ManagementOperationFailedException
            {
                // Runs on the background task's thread; the dialog itself, a
                // BackgroundTaskComplete, is the completion callback given to the task.
                m_Facade.createCluster(name);
            }
        };
        worker.start();
    }

// ---------------------------------------------------------------
    public String getNameFieldText( )
    {
        // Trims leading and trailing whitespace, so " a " becomes "a".
        return m_NameField.getText().trim();
    }

// ---------------------------------------------------------------
    public void setLabelText( String text )
    {
        m_Label.setText(text);
    }
 
// ---------------------------------------------------------------
    public void setTextAreaText( String text )
    {
    	m_TextArea.setText(text);
    }
 
// ---------------------------------------------------------------
    private static class EnterKeyListener extends KeyAdapter
    {
        private final CreateClusterDialog dialog;
        
        EnterKeyListener( CreateClusterDialog dialog )
        {
            this.dialog = dialog;
        }
        
        public void keyPressed(KeyEvent e)
        {
            // Enter repeats the Add button's steps, but only while Add is enabled, so a blank or
            // all-space name cannot be submitted from the keyboard.
            if ( e.getKeyCode() == KeyEvent.VK_ENTER && dialog.m_AddButton.isEnabled() )
            {
        		dialog.m_CloseAfterOperation = false;
        		dialog.showBusyWindow();
            	dialog.createClient();
	        	// Brief pause before clearing the field
	        	try {Thread.sleep(100); } catch (InterruptedException ex) {}
	        	dialog.m_NameField.setText("");
	        	dialog.m_NameField.requestFocus();
            }
            else if ( e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
            	// Escape closes the dialog the same way the Close button does.
            	dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        }
    }
    
// ---------------------------------------------------------------
    // this class tracks insertions and removes into and from the text field.
    class NameDocumentListener implements DocumentListener
    {
        /**
         * Attribute changes do not alter the text, so the Add state needs no recheck here.
         */
        public void changedUpdate(DocumentEvent e)
        {
        }

        // Enables the Add button only when the name has a non-space character.
        private void checkLength()
        {
        	// The flag turns true at the first character other than ' '; only the space character
        	// counts as blank in this check.
        	boolean gottaSpace = false;
        	int len = m_NameField.getDocument().getLength();
            String initialName = null;

            try
            {
                initialName = m_NameField.getDocument().getText(0, len);
            }
            catch (BadLocationException ex)
            {
            	Trace.println( 79, "CreateClusterDialog: checkLength - bad location excep." );
                Trace.printStackTrace( 79, ex );
             }
            // Examples: empty text or "   " leaves the flag false and disables Add, while " x "
            // sets it true and enables Add.
            for (int i=0; i < initialName.length(); i++ )
            {
            	if ( initialName.charAt( i ) != ' ' )
            	{
            		gottaSpace = true;
            	}
            }
            if( gottaSpace )
			{
            	m_AddButton.setEnabled(true);
			}
			else
			{
				m_AddButton.setEnabled(false);
			}
        }

        /**
         * Both insertions and removals rerun the check, so Add follows every edit, including the
         * clear after each add.
         */
        public void insertUpdate(DocumentEvent e)
        {
        	checkLength();
        }

        public void removeUpdate(DocumentEvent e)
        {
    		checkLength();
        }
    }
}
