/*
 * Shows a modal warning dialog in which the user picks controller A or B to reset, then hands that
 * choice to ResetCntrlProgressDialog. The constructor builds the whole layout in setUpGUI. The
 * radio buttons' RadioListener keeps m_ResetCntlA and m_ResetCntlB in step with the selection, and
 * actionPerformed reads them when OK is pressed. Cancel and OK both close the dialog by posting
 * WINDOW_CLOSING, and OK also starts the reset against the same parent window and facade.
 */
package zaltevo.v0841api00.sam.toolsbroker.resetcontroller;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class ResetCtlDialog extends  ParentModalDialog implements ActionListener 
{
	 	/**
	     * Blank String. Used as the text of the warning icon label.
	     */
	    private static final String BLANK_STRING = "";

	 	private Window m_ParentWindow = null;
	private StorageArrayFacade m_Facade = null;
	private HelpBroker m_HelpBroker = null;
	 /**
     * Radio Button : Set Ctl a
     */
    private JRadioButton m_SetCtlARadioButton;
    /**
     * Radio Button : Set Cont B
     */
    private JRadioButton m_SetCtlBRadioButton;
    /**
     * OK Button
     */
    private JButton m_OKButton;
    /**
     * Cancel/Close Button
     */
    private JButton m_CancelCloseButton;
    /**
     * Help Button
     */
    private JButton m_HelpButton;
    
	/**
	 * These defaults match the initial radio selection (A checked, B unchecked), so pressing OK
	 * without touching the buttons resets controller A.
	 */
	private boolean m_ResetCntlA = true;
	
	private boolean m_ResetCntlB = false;

	public ResetCtlDialog(final Window parentWindow, StorageArrayFacade samFacade, HelpBroker helpBroker)
    {
        // The parent is kept in a field as well as passed to super, because the progress dialog
        // started on OK is parented to it rather than to this dialog.
        super(parentWindow);
		
        m_ParentWindow = parentWindow;
        m_Facade = samFacade;
        m_HelpBroker = helpBroker;
        setUpGUI();

        
    }
	
	/**
	 * Only OK and Cancel are registered with this listener; the Help button gets its action from
	 * the help broker in setUpGUI.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if(object ==  m_CancelCloseButton)
		{
			Trace.println(60, "Cancel button is selected");
			// Closing by posting WINDOW_CLOSING sends Cancel through the same close handling as
			// the window's own close control.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
		else if (object == m_OKButton)
		{
			Trace.println(60, "Starting Reset cntrl Progress dialog Reset A?:" + m_ResetCntlA + " Reset B?:" + m_ResetCntlB);
		
			// The close request is posted before the progress dialog exists, so this dialog is
			// asked to close before the reset and its busy window start.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		
			
		
		// The flags come from the defaults and RadioListener, which always leave exactly one of
		// them true, so the progress dialog targets a single controller.
		new ResetCntrlProgressDialog(m_ParentWindow, m_Facade, m_ResetCntlA, m_ResetCntlB).setVisible(true);
		
	}
	}
	private void setUpGUI()
    {
        /*
         * GridBagConstraints()- Use parameterless constructor for
         * GridBagConstraints objects, instead of reusing a GridBagConstraints.
         * Cloning the GridBagConstraints for each component, will help make it
         * more clear what that component's constraints were. In addition, and
         * this is important, you have to reset the fill and anchor constraints
         * back to their original state each time (unless you want to reuse the
         * same constraints.)
         */
		 
    	
    	GridBagConstraints  c = null;
    	// gb1 stacks the content pane's parts in one column, with the warning panel, radio panel
    	// and buttons each ending its row through REMAINDER.
    	GridBagLayout gb1 = new GridBagLayout();
        Insets emptyInsets = new Insets(15, 15, 0, 15);
      
		// insets1 pads the icon and emptyInsets pads the text area; both are used again in the
		// size arithmetic after pack().
		Insets insets1 = new Insets(15, 15, 0, 5);
		
		// The ButtonGroup makes the two radio buttons mutually exclusive, so selecting one clears
		// the other.
		ButtonGroup bg = new  ButtonGroup();
		
		RadioListener radioListener = new RadioListener();
		Dimension dlgSize = this.getSize();
        int dlgWidth = 0;
        int dlgHeight = 0;

        
        getContentPane().setLayout(gb1);
        setVisible(false);
        setResizable(false);
        // This fixed size is replaced when pack() sizes the dialog to its preferred layout further
        // down.
        setSize(350, 200);
        /*
         * Create panel to hold warning icon and warning text area
         */
       JPanel warningPanel = new JPanel();
        GridBagLayout gb3 = new GridBagLayout();
      
        warningPanel.setLayout(gb3);
        warningPanel.setBounds(0, 0, 350, 50);
        /*
         * Warning Icon
         */
        JLabel warningIcon = new JLabel();
        warningIcon.setText(BLANK_STRING);
        warningIcon.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = insets1;
        gb3.setConstraints(warningIcon, c);
        warningPanel.add(warningIcon);
        /*
         * Warning Text Area
         */
        TextAreaNoFocus warningTextArea = new TextAreaNoFocus(warningPanel.getBackground(), Resource.getString("RESET_CONTROLLER_WARNING_MSG"));
        warningTextArea.setSize(260,100);
        warningTextArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        // The text area takes weightx 1.0 with fill BOTH and absorbs spare space, while the icon
        // at weightx 0.0 keeps its natural width.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = emptyInsets;
        gb3.setConstraints(warningTextArea, c);
        warningPanel.add(warningTextArea);

        
        /*
         * Control the warning panel's constraints
         */
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gb1.setConstraints(warningPanel, c);
        getContentPane().add(warningPanel);
        
        /*
         * Radio Panel
         */
        
        JPanel radioPanel=  new JPanel();
       
         // A starts selected to match the m_ResetCntlA default.
         m_SetCtlARadioButton  =  new JRadioButton(Resource.getString("RESET_CONTROLLER_A"), true);
        m_SetCtlARadioButton.setMnemonic(Resource.getChar("CONTROLLER_A_MNEMONIC"));
        
      
         m_SetCtlBRadioButton  =  new JRadioButton(Resource.getString("RESET_CONTROLLER_B"), false);
        m_SetCtlBRadioButton.setMnemonic(Resource.getChar("CONTROLLER_B_MNEMONIC"));
       
        bg.add(m_SetCtlARadioButton);
        bg.add(m_SetCtlBRadioButton);
		m_SetCtlARadioButton.addActionListener(radioListener);
		m_SetCtlBRadioButton.addActionListener(radioListener); 
        
        
        GridBagLayout radioLayout = 	new  GridBagLayout();
        
		radioPanel.setLayout(radioLayout);
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        radioLayout.setConstraints(m_SetCtlARadioButton, c);
        radioPanel.add(m_SetCtlARadioButton);
        
        
		

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.SOUTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        radioLayout.setConstraints(m_SetCtlBRadioButton, c);
        radioPanel.add(m_SetCtlBRadioButton);
 
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        
        gb1.setConstraints(radioPanel, c);
		getContentPane().add(radioPanel);
        
        /*
         * Create button panel
         */
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        /*
         * OK Button
         */
        m_OKButton = new JButton();
        m_OKButton.setText(SamResource.getGlobalString("OK"));
        buttonsPanel.add(m_OKButton);
        m_OKButton.addActionListener(this);
        
        /*
         * Cancel/Close Button
         */
        m_CancelCloseButton = new JButton();
        m_CancelCloseButton.setText(SamResource.getGlobalString("CANCEL"));
        buttonsPanel.add(m_CancelCloseButton);
        m_CancelCloseButton.addActionListener(this);
        
        
        
        /*
         * Help Button
         */
        m_HelpButton = new JButton();
        m_HelpButton.setText(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        buttonsPanel.add(m_HelpButton);
        // Without a help broker the Help button is still shown, but it has no action and no help
        // key is enabled.
        if(m_HelpBroker != null)
        {
	         m_HelpBroker.enableHelpKey(getRootPane(), "reset_controller", null);
            m_HelpBroker.enableHelpOnButton(m_HelpButton, "reset_controller", null);
       }
      
    
        c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.SOUTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gb1.setConstraints(buttonsPanel, c);
        getContentPane().add(buttonsPanel);
     
  
        

    	

        /*
         * Set the size of all constraint components. Only set the height and
         * width of the contentpane.
         */
        pack();
        // After pack(), the text area gets whatever part of the packed size the icon, insets,
        // radio panel and buttons do not use.
        dlgSize = this.getSize();
        if (warningIcon != null && warningIcon.getIcon() != null)
        { 
            dlgWidth += warningIcon.getPreferredSize().width 
                    + insets1.left + insets1.right;
        }
        // Width left for the text is the packed width minus the icon plus 15+5 and minus 15+15; a
        // 32-pixel icon gives packed width minus 82.
        dlgWidth += emptyInsets.left + emptyInsets.right;
        Rectangle r1 = warningTextArea.getBounds();
        // Height left for the text is the packed height minus the radio and button panels'
        // preferred heights and the 15+0 vertical insets.
        dlgHeight += radioPanel.getPreferredSize().height 
                + emptyInsets.top
                + emptyInsets.bottom
                + buttonsPanel.getPreferredSize().height;
        r1.height = dlgSize.height - dlgHeight;
        r1.width = dlgSize.width - dlgWidth;
        warningTextArea.setBounds(r1);
        r1 = warningTextArea.getBounds();
        // The final height is at least 105: a preferred height of 90 gives 105, and one of 180
        // gives 185.
        if (getPreferredSize().height < 100)
        {
           
  	        this.setSize(getPreferredSize().width, 105);
              
        }
        else
        { 
            
  	        this.setSize(getPreferredSize().width, getPreferredSize().height + 5);
             
        }

        this.setTitle(Resource.getString("RESET_SELECTION_TITLE_BAR"));
       
      
        setInitialFocusTo(m_CancelCloseButton);
    }

/**
 * As an inner class it writes the enclosing dialog's flags directly.
 */
class RadioListener implements ActionListener
	{ 

	    
	    public void actionPerformed(ActionEvent e)
	    {

		if(e.getSource() ==  m_SetCtlARadioButton)
		{

			m_ResetCntlA = true;
			m_ResetCntlB = false;
		}
		else
		{
			m_ResetCntlA = false;
			m_ResetCntlB = true;

			
		}
			
			Trace.println(60, "Reset A?:" + m_ResetCntlA + " Reset B?:" + m_ResetCntlB);
		
	    }

	}
}
