/*
 * Builds a modal message dialog that shows an icon column beside a text area, with a centred row
 * of buttons chosen from a fixed set of layouts, and records which button closed it. Each full
 * constructor first runs setupMessageBox, which lays out the panels, stores the button layout and
 * default button, and calls setButtons to create the buttons and preset the response. The
 * constructor then sets the icon and calls setTextAreaBounds to size the text and the dialog. When
 * the window opens, DialogWindowListener moves focus to the default button. ButtonListener writes
 * m_Response, which callers read through getResponse, and dispose detaches the listeners and
 * empties the component tree.
 */
package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class MessageBox extends ParentModalDialog
{
    /**
     * Icon, layout, default-button and response constants share one numbering in which no two
     * values are equal. A constant of the wrong kind therefore falls into the default branch of
     * the switches below rather than matching another case; for example MB_OK (4) passed as an
     * icon makes setIcon remove the icon labels.
     */
    public static final int ICON_NONE        = 0x00000000;
    public static final int ICON_QUESTION    = 0x00000001;
    public static final int ICON_WARNING     = 0x00000002;
    public static final int ICON_INFORMATION = 0x00000003;
    public static final int MB_OK            = 0x00000004;
    public static final int MB_OK_HELP       = 0x00000005;
    public static final int MB_OKCANCEL      = 0x00000007;
    public static final int MB_YESNO         = 0x00000008;
    public static final int MB_YESDOTNO      = 0x00000009;
    /**
     * DEF_BUTTON values pick a button by its position in the order setButtons adds them.
     * setButtonFocus compares only against DEF_BUTTON1 and DEF_BUTTON2, so DEF_BUTTON3 or any
     * other value selects the last button of the layout.
     */
    public static final int DEF_BUTTON1      = 0x0000000A;
    public static final int DEF_BUTTON2      = 0x0000000B;
    public static final int DEF_BUTTON3      = 0x0000000C;
    /**
     * ID values are what getResponse reports; ID_HELP is never assigned here because pressing Help
     * does not change the response.
     */
    public static final int ID_OK            = 0x0000000D;
    public static final int ID_YES           = 0x0000000E;
    public static final int ID_CANCEL        = 0x0000000F;
    public static final int ID_NO            = 0x00000010;
    public static final int ID_HELP          = 0x00000011;
    public static final int ICON_ERROR       = 0x00000012;
    public static final int MB_YESNOCANCEL   = 0x00000013;
    public static final int MB_CANCEL        = 0x00000014;
    public static final int MB_RETRY_CANCEL_HELP = 0x00000015;
    public static final int ID_RETRY         = 0x00000016;
    public static final int MB_YES_NO_HELP   = 0x00000017;
    public static final int MB_OK_CANCEL_HELP= 0x00000018;
	/**
	 * MB_CUSTOM_CANCEL shows m_CustomButtonText on the button stored in m_OkButton, so pressing it
	 * reports ID_OK.
	 */
	public static final int MB_CUSTOM_CANCEL = 0x00000019;
    //
    // Matches one of the return values above although these should
    // not be used externally.
    //
    int m_Response = ID_CANCEL;

    /**
     * Both stay -1 until setupMessageBox runs. The two constructors that take only a parent never
     * run it, so with them no panel or button exists and the switches below see -1.
     */
    int m_ButtonConfig = -1;
    int m_DefaultButton = -1;
    Window m_MessageBoxParent = null;
    boolean m_FirstFocus = true;


    //
    // The text panel layout.
    //

    GridBagLayout m_IconTextPanelLayout = new GridBagLayout();

    //
    // The default insets for the Icon and text
    //
    Insets m_IconLabelInsets = new Insets(15,15,0,5);
    /**
     * The left and right text insets are counted in panelWidth in setTextAreaBounds together with
     * the icon label insets, so changing either Insets changes the computed text width.
     */
    Insets m_TextAreaInsets = new Insets(15,15,0,15);

    //
    // Icon and text panel
    //
    JPanel m_IconTextPanel;

    //
    // Icon for the message Box
    //
    JLabel m_IconLabel;

    //
    // optional Icon for the message Box
    //
    JLabel m_LogoLabel;

    //
    // Text for the message box
    //
    TextAreaNoFocus m_Text;

    //
    // Button Panel
    //
    JPanel m_ButtonPanel;

    //
    // Pointers to buttons
    //
    JButton m_OkButton;
    /**
     * Each button field stays null unless the current layout creates it. setButtonFocus, setHelpID
     * and ButtonListener rely on that, and removeButtonListeners sets them back to null.
     */
    JButton m_CancelButton;
    JButton m_YesButton;
    JButton m_NoButton;
    JButton m_HelpButton;
    JButton m_RetryButton;

    /**
     * One listener instance serves every button. It is created with the object, before
     * setupMessageBox runs, because setButtons registers it; dispose sets it to null after
     * removeButtonListeners has detached it.
     */
    ButtonListener m_ButtonListener = new ButtonListener();

	/**
	 * Created and registered at the end of setupMessageBox; keeping the reference lets dispose
	 * remove exactly that listener.
	 */
	DialogWindowListener m_DialogWindowListener = null;

    //
    // Text for custom button
    //
    String m_CustomButtonText;

    /**
     * Set only after super.dispose returns and read by imageUpdate; setupMessageBox resets it to
     * false.
     */
    private boolean m_MessageBoxDisposed = false;


    /**
     * Builds no content: no panels, buttons or text exist, m_ButtonConfig stays -1, and m_Response
     * keeps its initial ID_CANCEL.
     */
    public MessageBox(Window parent)
    {
        super(parent);
    }

    /**
     * The icon is set after setupMessageBox because setIcon works on the labels it creates.
     * setTextAreaBounds comes last so the text width reflects whether an icon label is still
     * present.
     */
    public MessageBox(Window parent,
                      String title,
                      String message,
                      int icon,
                      int buttonConfig,
                      int defaultButton)
    {
        super(parent);
        setupMessageBox(title, message, buttonConfig, defaultButton);
        setIcon(icon);
        setTextAreaBounds(message);
    }

    public MessageBox(Window parent,
                      String title,
                      String message,
                      int icon,
                      int buttonConfig,
                      int defaultButton,
                      boolean restrictParent)
    {
        super(parent, restrictParent);
        setupMessageBox(title, message, buttonConfig, defaultButton);
        setIcon(icon);
        setTextAreaBounds(message);
        m_MessageBoxParent = parent;
    }
    
    /**
     * m_CustomButtonText must be set before setupMessageBox because setButtons reads it for
     * MB_CUSTOM_CANCEL. That layout calls charAt(0) on it, so a null or empty string throws there.
     */
    public MessageBox(Window parent,
                      String title,
                      String message,
                      String customButtonText,
                      int icon,
                      int buttonConfig,
                      int defaultButton)
    {
        super(parent);
        m_CustomButtonText = customButtonText;
        setupMessageBox(title, message, buttonConfig, defaultButton);
        setIcon(icon);
        setTextAreaBounds(message);
    }


    /**
     * Takes the icon directly instead of a constant, so both labels stay in the panel. A null icon
     * leaves the label present but empty, and setTextAreaBounds then reserves no width for it.
     */
    public MessageBox(Window parent, 
                      String title,
                      String message,
                      Icon messageIcon,
                      int buttonConfig,
                      int defaultButton)
    {
        super(parent);
        setupMessageBox(title, message, buttonConfig, defaultButton);
        m_IconLabel.setIcon(messageIcon);
        setTextAreaBounds(message);
        m_MessageBoxParent = parent;
    }

    public MessageBox(Window parent, 
                      String title,
                      String message,
                      Icon messageIcon,
                      int buttonConfig,
                      int defaultButton,
                      boolean restrictParent)
    {
        super(parent, restrictParent);
        setupMessageBox(title, message, buttonConfig, defaultButton);
        m_IconLabel.setIcon(messageIcon);
        setTextAreaBounds(message);
        m_MessageBoxParent = parent;
    }

    /**
     * The logo goes in the label below the message icon, in the same column. setTextAreaBounds
     * measures only the message icon label, so the logo's width is not subtracted from the text
     * width.
     */
    public MessageBox(Window parent, 
                        String title,
                        String message,
                        Icon messageIcon,
                        Icon logoIcon,
                        int buttonConfig,
                        int defaultButton)
    {
        super(parent);
        setupMessageBox(title, message, buttonConfig, defaultButton);
        m_IconLabel.setIcon(messageIcon);
        m_LogoLabel.setIcon(logoIcon);
        setTextAreaBounds(message);
        m_MessageBoxParent = parent;
    }
    
    public MessageBox(Window parent, boolean restrictParent)
    {
        super(parent, restrictParent);
    }
    
    /**
     * Detaches the window and button listeners and empties the component tree before calling
     * super.dispose. The flag is set last, so imageUpdate keeps forwarding until the superclass
     * dispose has returned. On a second call removeWindowListener receives null, which AWT
     * ignores, and the null button fields are skipped.
     */
    public void dispose()
    {
		Container pane = getContentPane();
    
    	removeWindowListener(m_DialogWindowListener);
    	m_DialogWindowListener = null;
    
    	removeButtonListeners();
    	m_ButtonListener = null;
    	if (pane != null)
    	    removeComponents(pane);
    	super.dispose();
    	m_MessageBoxDisposed = true;
    }
    
    /**
     * Returns the preset that setButtons chose for the layout, or the ID of the last non-Help
     * button pressed; with the parent-only constructors it stays ID_CANCEL.
     */
    public int getResponse()
    {
        return m_Response;
    }

    /**
     * After dispose this returns false, which under the ImageObserver contract tells the image
     * source that no further updates are wanted, so loading images stop notifying a disposed
     * dialog.
     */
    public boolean imageUpdate(Image img, 
                               int infoflags,
                               int x, 
                               int y,
                               int width, 
                               int height)
    {
        //
        // If we're already disposed, then we don't wanna cause problems
        //
        if (m_MessageBoxDisposed)
            return false;
        return super.imageUpdate (img, infoflags, x, y, width, height);
    }


    /**
     * Static nested class that holds its dialog explicitly. On window open it gives the dialog the
     * icon-text panel's background and focuses the default button, which happens only once the
     * window is shown.
     */
    static class DialogWindowListener extends WindowAdapter
    {
		private final MessageBox myParent;

		DialogWindowListener(MessageBox a_Parent)
		{
			myParent = a_Parent;
		}

		public void windowOpened(WindowEvent we)
		{
			myParent.setBackground(myParent.m_IconTextPanel.getBackground());
			myParent.setButtonFocus();
		}
    }

    /**
     * Each created button is detached from the shared listener and its field nulled. Buttons the
     * layout never created are already null and are skipped, so a second run changes nothing.
     */
    private void removeButtonListeners()
    {
        if(m_OkButton != null)
        {
            m_OkButton.removeActionListener(m_ButtonListener);
            m_OkButton = null;
        }
        if(m_CancelButton != null)
        {
            m_CancelButton.removeActionListener(m_ButtonListener);
            m_CancelButton = null;
        }
        if(m_YesButton != null)
        {
            m_YesButton.removeActionListener(m_ButtonListener);
            m_YesButton = null;
        }
        if(m_NoButton != null)
        {
            m_NoButton.removeActionListener(m_ButtonListener);
            m_NoButton = null;
        }
        if(m_HelpButton != null)
        {
            m_HelpButton.removeActionListener(m_ButtonListener);
            m_HelpButton = null;
        }
        if(m_RetryButton != null)
        {
            m_RetryButton.removeActionListener(m_ButtonListener);
            m_RetryButton = null;
        }
    }
    
    /**
     * Takes the child array once, then removes each child and recurses into it, so nested panels
     * are emptied depth first. Every Swing component is a Container, so buttons and labels are
     * recursed into too; a component with no children ends the recursion at once.
     */
    private void removeComponents(Container container)
    {
        Component comp[] = container.getComponents();
        for(int loop = 0; loop < comp.length; loop++)
        {
            Component current = comp[loop];
            if(current != null)
            {
                container.remove(current);
                //
                // Recursively remove the children of a container.
                //
                if(current instanceof java.awt.Container)
                {
                    removeComponents((Container)current);
                }
            }
        }
    }

    /**
     * Maps the layout and default-button pair to one button and requests focus on it. In
     * two-button layouts any value other than DEF_BUTTON1 selects the second button; in
     * three-button layouts anything other than DEF_BUTTON1 or DEF_BUTTON2 selects the third, so
     * MB_YESNOCANCEL with -1 focuses Cancel. MB_OK and MB_CANCEL ignore the default button. An
     * unknown layout matches no case, so no focus is requested even though setButtons built OK and
     * Cancel for it.
     */
    void setButtonFocus()
    {
        JComponent component = null;
        switch (m_ButtonConfig)
        {
            case MB_OK:
				component = m_OkButton;
				break;

            case MB_OK_HELP:
				if (m_DefaultButton == DEF_BUTTON1)
					component = m_OkButton;
				else
					component = m_HelpButton;
				break;

            case MB_OKCANCEL:
				if (m_DefaultButton == DEF_BUTTON1)
					component = m_OkButton;
				else
					component = m_CancelButton;
				break;

            case MB_CANCEL:
				component = m_CancelButton;
				break;
            
            case MB_CUSTOM_CANCEL:
                if (m_DefaultButton == DEF_BUTTON1)
                    component = m_OkButton;
                else
                    component = m_CancelButton;
                break;
                
            case MB_YESNO:
            case MB_YESDOTNO:
				if (m_DefaultButton == DEF_BUTTON1)
					component = m_YesButton;
				else
					component = m_NoButton;
				break;

            case MB_RETRY_CANCEL_HELP:
				if (m_DefaultButton == DEF_BUTTON1)
					component = m_RetryButton;
				else if (m_DefaultButton == DEF_BUTTON2)
					component = m_CancelButton;
				else
					component = m_HelpButton;
				break;

            case MB_YES_NO_HELP:
				if (m_DefaultButton == DEF_BUTTON1)
					component = m_YesButton;
				else if (m_DefaultButton == DEF_BUTTON2)
					component = m_NoButton;
				else
					component = m_HelpButton;
				break;

            case MB_OK_CANCEL_HELP:
				if (m_DefaultButton == DEF_BUTTON1)
					component = m_OkButton;
				else if (m_DefaultButton == DEF_BUTTON2)
					component = m_CancelButton;
				else
					component = m_HelpButton;
				break;

            case MB_YESNOCANCEL:
				if (m_DefaultButton == DEF_BUTTON1)
					component = m_YesButton;
				else if (m_DefaultButton == DEF_BUTTON2)
					component = m_NoButton;
				else
					component = m_CancelButton;
				break;
        }
        if (component != null)
            component.requestFocus();
    }

    /**
     * Creates the buttons for m_ButtonConfig in display order, adds each to m_ButtonPanel and
     * registers the shared listener. It also presets m_Response to the answer reported if no
     * response button is pressed: ID_OK for the OK-only layouts, ID_NO for the yes/no layouts
     * without Cancel, and ID_CANCEL otherwise. It needs m_ButtonPanel, m_ButtonListener and
     * m_ButtonConfig set first, which is why setupMessageBox stores the layout before calling it.
     */
    void setButtons()
    {
        switch (m_ButtonConfig)
        {
            case MB_OK:
                m_OkButton = new JButton();
					m_OkButton.setText (
						SamResource.getGlobalString("OK"));
					m_ButtonPanel.add(m_OkButton);
                    m_OkButton.addActionListener(m_ButtonListener);
				m_Response = ID_OK;
				break;
                
            case MB_OK_HELP:
                m_OkButton = new JButton();
					m_OkButton.setText(SamResource.getString("OK"));
				m_ButtonPanel.add(m_OkButton);
                
                m_HelpButton = new JButton();
					m_HelpButton.setText (
						SamResource.getGlobalString("HELP"));
					m_HelpButton.setMnemonic (
						SamResource.getGlobalChar("HELP_MNEMONIC"));
					m_ButtonPanel.add(m_HelpButton);
                
                m_OkButton.addActionListener(m_ButtonListener);
                m_HelpButton.addActionListener(m_ButtonListener);
				m_Response = ID_OK;
				break;
                
            case MB_OKCANCEL:
                m_OkButton = new JButton();
					m_OkButton.setText (
						SamResource.getGlobalString("OK"));
					m_ButtonPanel.add(m_OkButton);

                m_CancelButton = new JButton();
					m_CancelButton.setText (
						SamResource.getGlobalString("CANCEL"));
					m_ButtonPanel.add(m_CancelButton);

                m_OkButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
				m_Response = ID_CANCEL;
				break;

            case MB_CANCEL:
                m_CancelButton = new JButton();
					m_CancelButton.setText (
						SamResource.getGlobalString("CANCEL"));
					m_ButtonPanel.add(m_CancelButton);

                m_CancelButton.addActionListener(m_ButtonListener);
				m_Response = ID_CANCEL;
				break;
            
            // The custom text's first character becomes the mnemonic; for example, text starting
            // with "R" gives mnemonic R.
            case MB_CUSTOM_CANCEL:
                m_OkButton = new JButton();
                    m_OkButton.setText (m_CustomButtonText);
                    m_OkButton.setMnemonic(m_CustomButtonText.charAt(0));
                    m_ButtonPanel.add(m_OkButton);

                m_CancelButton = new JButton();
                    m_CancelButton.setText (
                        SamResource.getGlobalString("CANCEL"));
                    m_ButtonPanel.add(m_CancelButton);

                m_OkButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
                m_Response = ID_CANCEL;
                break;

            case MB_YESNO:
                m_YesButton = new JButton();
					m_YesButton.setText (
						SamResource.getGlobalString("YES"));
					m_YesButton.setMnemonic (
						SamResource.getGlobalChar("YES_MNEMONIC"));
					m_ButtonPanel.add(m_YesButton);

                m_NoButton = new JButton();
					m_NoButton.setText (
						SamResource.getGlobalString("NO"));
					m_NoButton.setMnemonic (
						SamResource.getGlobalChar("NO_MNEMONIC"));
					m_ButtonPanel.add(m_NoButton);

                m_YesButton.addActionListener(m_ButtonListener);
                m_NoButton.addActionListener(m_ButtonListener);
				m_Response = ID_NO;
				break;

            case MB_YESDOTNO:
                m_YesButton = new JButton();
					m_YesButton.setText (
						SamResource.getGlobalString("YESDOT"));
					m_YesButton.setMnemonic (
						SamResource.getGlobalChar("YESDOT_MNEMONIC"));
					m_ButtonPanel.add(m_YesButton);

                m_NoButton = new JButton();
					m_NoButton.setText (
						SamResource.getGlobalString("NO"));
					m_NoButton.setMnemonic (
						SamResource.getGlobalChar("NO_MNEMONIC"));
					m_ButtonPanel.add(m_NoButton);

                m_YesButton.addActionListener(m_ButtonListener);
                m_NoButton.addActionListener(m_ButtonListener);
				m_Response = ID_NO;
				break;

            case MB_RETRY_CANCEL_HELP:
                m_RetryButton = new JButton();
					m_RetryButton.setText(
						SamResource.getGlobalString("RETRY"));
					m_ButtonPanel.add(m_RetryButton);

                m_CancelButton = new JButton();
					m_CancelButton.setText (
						SamResource.getGlobalString("CANCEL"));
					m_ButtonPanel.add(m_CancelButton);

                m_HelpButton = new JButton();
					m_HelpButton.setText (
						SamResource.getGlobalString("HELP"));
					m_HelpButton.setMnemonic (
						SamResource.getGlobalChar("HELP_MNEMONIC"));
					m_ButtonPanel.add(m_HelpButton);

                m_RetryButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
                m_HelpButton.addActionListener(m_ButtonListener);
				m_Response = ID_CANCEL;
				break;

            case MB_YES_NO_HELP:
                m_YesButton = new JButton();
					m_YesButton.setText (
						SamResource.getGlobalString("YES"));
					m_YesButton.setMnemonic (
						SamResource.getGlobalChar("YES_MNEMONIC"));
					m_ButtonPanel.add(m_YesButton);

                m_NoButton = new JButton();
					m_NoButton.setText (
						SamResource.getGlobalString("NO"));
					m_NoButton.setMnemonic (
						SamResource.getGlobalChar("NO_MNEMONIC"));
					m_ButtonPanel.add(m_NoButton);

                m_HelpButton = new JButton();
					m_HelpButton.setText (
						SamResource.getGlobalString("HELP"));
					m_HelpButton.setMnemonic (
						SamResource.getGlobalChar("HELP_MNEMONIC"));
					m_ButtonPanel.add(m_HelpButton);

                m_YesButton.addActionListener(m_ButtonListener);
                m_NoButton.addActionListener(m_ButtonListener);
                m_HelpButton.addActionListener(m_ButtonListener);
				m_Response = ID_NO;
				break;

            case MB_OK_CANCEL_HELP:
                m_OkButton = new JButton();
					m_OkButton.setText(
						SamResource.getGlobalString("OK"));
					m_ButtonPanel.add(m_OkButton);

                m_CancelButton = new JButton();
					m_CancelButton.setText (
						SamResource.getGlobalString("CANCEL"));
					m_ButtonPanel.add(m_CancelButton);

                m_HelpButton = new JButton();
					m_HelpButton.setText (
						SamResource.getGlobalString("HELP"));
					m_HelpButton.setMnemonic (
						SamResource.getGlobalChar("HELP_MNEMONIC"));
					m_ButtonPanel.add(m_HelpButton);

                m_OkButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
                m_HelpButton.addActionListener(m_ButtonListener);
				m_Response = ID_CANCEL;
				break;

            case MB_YESNOCANCEL:
                m_YesButton = new JButton();
					m_YesButton.setText (
						SamResource.getGlobalString("YES"));
					m_YesButton.setMnemonic (
						SamResource.getGlobalChar("YES_MNEMONIC"));
					m_ButtonPanel.add(m_YesButton);

                m_NoButton = new JButton();
					m_NoButton.setText (
						SamResource.getGlobalString("NO"));
					m_NoButton.setMnemonic (
						SamResource.getGlobalChar("NO_MNEMONIC"));
					m_ButtonPanel.add(m_NoButton);

                m_CancelButton = new JButton();
					m_CancelButton.setText (
						SamResource.getGlobalString("CANCEL"));
					m_ButtonPanel.add(m_CancelButton);

                m_YesButton.addActionListener(m_ButtonListener);
                m_NoButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
				m_Response = ID_CANCEL;
				break;

            // Any unlisted layout value builds OK and Cancel. setButtonsMode mirrors this branch,
            // while setButtonFocus has no matching case.
            default:
                m_OkButton = new JButton();
					m_OkButton.setText (
						SamResource.getGlobalString("OK"));
					m_ButtonPanel.add(m_OkButton);

                m_CancelButton = new JButton();
					m_CancelButton.setText (
						SamResource.getGlobalString("CANCEL"));
					m_ButtonPanel.add(m_CancelButton);

                m_OkButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
				m_Response = ID_CANCEL;
				break;
        }
    }
    
    /**
     * Enables or disables every button of the current layout together. Its cases follow
     * setButtons, so each button it touches exists. It must run after setupMessageBox; otherwise
     * m_ButtonConfig is -1 and the default branch finds the OK and Cancel fields null.
     */
    public void setButtonsMode( boolean enable )
    {
        switch (m_ButtonConfig)
        {
            case MB_OK:
                m_OkButton.setEnabled(enable);
                break;
                
            case MB_OK_HELP:
                m_OkButton.setEnabled(enable);
                m_HelpButton.setEnabled(enable);
                break;
                
            case MB_OKCANCEL:
                m_OkButton.setEnabled(enable);
                m_CancelButton.setEnabled(enable);
                break;

            case MB_CANCEL:
                m_CancelButton.setEnabled(enable);
                break;

            case MB_YESNO:
                m_YesButton.setEnabled(enable);
                m_NoButton.setEnabled(enable);
                break;

            case MB_YESDOTNO:
                m_YesButton.setEnabled(enable);
                m_NoButton.setEnabled(enable);
                break;
                
            case MB_RETRY_CANCEL_HELP:
                m_RetryButton.setEnabled(enable);
                m_CancelButton.setEnabled(enable);
                m_HelpButton.setEnabled(enable);
                break;
                
            case MB_YES_NO_HELP:
                m_YesButton.setEnabled(enable);
                m_NoButton.setEnabled(enable);
            	m_HelpButton.setEnabled(enable);
                break;
                
            case MB_OK_CANCEL_HELP:
                m_OkButton.setEnabled(enable);
                m_CancelButton.setEnabled(enable);
                m_HelpButton.setEnabled(enable);
                break;
                
            case MB_YESNOCANCEL:
                m_YesButton.setEnabled(enable);
                m_NoButton.setEnabled(enable);
                m_CancelButton.setEnabled(enable);
                break;
                
            case MB_CUSTOM_CANCEL:
                m_OkButton.setEnabled( enable );
                m_CancelButton.setEnabled( enable );
                break;
                
            default:
                m_OkButton.setEnabled(enable);
                m_CancelButton.setEnabled(enable);
                break;
        }
    }
    
    /**
     * Does nothing unless a broker is given and the layout created a Help button (MB_OK_HELP,
     * MB_RETRY_CANCEL_HELP, MB_YES_NO_HELP or MB_OK_CANCEL_HELP). In that case both the Help
     * button and the help key on the root pane show the topic helpID. ButtonListener does not
     * close the dialog for Help, so the dialog stays open alongside the help.
     */
    public void setHelpID(HelpBroker helpBroker, String helpID)
    {
        if(helpBroker != null)
        {
            if(m_HelpButton != null)
            {
                helpBroker.enableHelpOnButton(m_HelpButton, helpID, null);
                helpBroker.enableHelpKey(getRootPane(), helpID, null);
            }
        }
    }
    
    /**
     * ICON_NONE removes both labels from the panel and nulls the fields, so later code must test
     * them for null, as setTextAreaBounds does. The four named icons come from the current look
     * and feel through UIManager and go into the message icon label only. Any other value removes
     * both labels but keeps the fields, so setTextAreaBounds finds a label with no icon and
     * reserves no width.
     */
    void setIcon(int icon)
    {
        switch (icon)
        {
            case ICON_NONE:
				m_IconTextPanel.remove(m_IconLabel);
				m_IconTextPanel.remove(m_LogoLabel);

				m_LogoLabel = null;
				m_IconLabel = null;
				break;

            case ICON_INFORMATION:
				m_IconLabel.setIcon (
					UIManager.getIcon (
						"OptionPane.informationIcon"));
				break;

            case ICON_QUESTION:
				m_IconLabel.setIcon (
					UIManager.getIcon (
						"OptionPane.questionIcon"));
				break;

            case ICON_ERROR:
				m_IconLabel.setIcon (
					UIManager.getIcon (
						"OptionPane.errorIcon"));
				break;

            case ICON_WARNING: 
				m_IconLabel.setIcon (
					UIManager.getIcon (
						"OptionPane.warningIcon"));
				break;

            default:
				m_IconTextPanel.remove(m_IconLabel);
				m_IconTextPanel.remove(m_LogoLabel);
				break;
        }
    }

    /**
     * Gives the text area the room left in the dialog's current size after the icon column, the
     * button row and the insets, then sets the text and resizes the dialog. For example, with the
     * 400 by 200 size from setupMessageBox, a 32-pixel icon label and a 50-pixel button panel,
     * width is 400 - (32 + 15 + 5 + 15 + 15) = 318 and height is 200 - (50 + 15 + 0) = 135.
     */
    private void setTextAreaBounds(String message)
    {
        Dimension cpSize = getSize();

        //
        // setting the width of the text area is a little cumbersome when
        // an icon is used since the icon can have different widths depending
        // on the look and feel.  For example, a warning icon label could
        // have a width of 40 and a question icon label could have a width of
        // 35
        //
        int iconLabelWidth = 0;
        int iconLabelHeight = 0;
        // m_IconLabel is null after setIcon(ICON_NONE) and has no icon after an unknown icon value
        // or a null Icon; in both cases no width is reserved.
        if (   (m_IconLabel != null)
            && (m_IconLabel.getIcon() != null) )
        {
            iconLabelWidth += m_IconLabel.getPreferredSize().width +
                              m_IconLabelInsets.left + 
                              m_IconLabelInsets.right;
        }
	   
        int panelWidth =    iconLabelWidth + 
                            m_TextAreaInsets.left + m_TextAreaInsets.right;

        Rectangle textAreaBounds = m_Text.getBounds();

        //
        // Now figure out the size of the TextArea
        //
        int minPanelHeight = iconLabelHeight +
                             m_ButtonPanel.getPreferredSize().height + 
                             m_TextAreaInsets.top + 
                             m_TextAreaInsets.bottom; 
        textAreaBounds.height = cpSize.height - minPanelHeight;
        textAreaBounds.width = cpSize.width - panelWidth;
        // The bounds are set before the text, and both before the dialog's preferred size is read
        // below, so that read sees the text area at the computed width.
        m_Text.setBounds(textAreaBounds);
        m_Text.setText(message);
        //
        // Size the dialog to its preferred size, at least 105 pixels high.
        //
        if (getPreferredSize().height < 100)
        {
            // A preferred height below 100 is raised to 105; otherwise 5 pixels are added, so 100
            // becomes 105 and 180 becomes 185. The width is always the preferred width.
            setSize(getPreferredSize().width, 105);
        }
        else
            setSize(getPreferredSize().width, getPreferredSize().height + 5);

    }

    /**
     * Builds the content pane with the icon-text panel in the centre and the button panel at the
     * bottom. It then stores the layout and default button, sets the title, creates the buttons
     * and registers the window listener. The dialog is made non-resizable and left hidden.
     */
    private void setupMessageBox(String titleName,
                                 String message,
                                 int buttonConfig,
                                 int defaultButton)
    {
        BorderLayout bl = new BorderLayout(0,0);
        getContentPane().setLayout(bl);
        setResizable(false);
        setVisible(false);

        //
        // Must be set so m_Text.width is computed correctly.
        //
        setSize(400,200);

        // Reset so imageUpdate forwards updates while the box is being built.
        m_MessageBoxDisposed = false;

        m_IconTextPanel = new JPanel();
        m_IconTextPanel.setLayout(m_IconTextPanelLayout);
            // The message icon sits in column 0, row 0, anchored SOUTH, and the logo in row 1
            // anchored NORTH, so with equal vertical weights the two meet at the middle of the
            // column. The text spans both rows in column 1 and takes all extra width through
            // weightx 1.0.
            m_IconLabel = new WorkaroundJLabel();
            m_IconLabel.setText("");
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.weightx = 0.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.SOUTH;
            gbc.insets = m_IconLabelInsets;
        m_IconTextPanelLayout.setConstraints(m_IconLabel, gbc);
        m_IconTextPanel.add(m_IconLabel);

        m_LogoLabel = new WorkaroundJLabel();
        m_LogoLabel.setText("");
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 1;
        gbc1.gridheight = 1;
        gbc1.gridwidth = 1;
        gbc1.weightx = 0.0;
        gbc1.weighty = 1.0;
        gbc1.anchor = GridBagConstraints.NORTH;
        gbc1.insets = m_IconLabelInsets;
        m_IconTextPanelLayout.setConstraints(m_LogoLabel, gbc1);
        m_IconTextPanel.add(m_LogoLabel);

        m_Text = new TextAreaNoFocus(m_IconTextPanel.getBackground());
        m_Text.setMargin(new Insets(0,0,0,0));
        m_Text.setFont (new Font ("SansSerif", Font.PLAIN, 12));
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 1;
        gbc2.gridy = 0;
        gbc2.gridheight = 2;
        gbc2.gridwidth = 1;
        gbc2.weightx = 1.0;
        gbc2.weighty = 1.0;
        gbc2.fill = GridBagConstraints.BOTH;
        gbc2.anchor = GridBagConstraints.WEST;
        // REMAINDER replaces the gridwidth of 1 set above, so the text ends its row.
        gbc2.gridwidth = GridBagConstraints.REMAINDER; 
        gbc2.insets = m_TextAreaInsets;
        m_IconTextPanelLayout.setConstraints(m_Text, gbc2);
        m_IconTextPanel.add(m_Text);

        m_ButtonPanel =  new JPanel();
        // Buttons are centred with 20 pixels between them and 12 pixels above and below the row.
        // The panel's preferred height, including those gaps, is what setTextAreaBounds subtracts
        // from the text height.
        FlowLayout fl = new FlowLayout(FlowLayout.CENTER,20,12);
        m_ButtonPanel.setLayout(fl);

        getContentPane().add("Center", m_IconTextPanel);
        getContentPane().add("South", m_ButtonPanel);

        //
        // setButtons() depends on these being set already.
        //
        m_ButtonConfig = buttonConfig;
        m_DefaultButton = defaultButton;
        setTitle(titleName);
        setButtons();

        // Registered after the buttons exist, so windowOpened finds the default button to focus.
        m_DialogWindowListener = new DialogWindowListener(this);
        addWindowListener(m_DialogWindowListener);
    }
    
    /**
     * An inner class, so it reads the dialog's current button fields. The pressed button's ID goes
     * into m_Response, and any source other than the Help button then calls closeWindow. The Help
     * button leaves both the response and the window as they are; any help display for it is set
     * up by setHelpID.
     */
    private class ButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object source = event.getSource();
            if(source == m_OkButton)
            {
                m_Response = ID_OK;
            }
            else if(source == m_CancelButton)
            {
                m_Response = ID_CANCEL;
            }
            else if(source == m_YesButton)
            {
                m_Response = ID_YES;
            }
            else if(source == m_NoButton)
            {
                m_Response = ID_NO;
            }
            else if(source == m_RetryButton)
            {
                m_Response = ID_RETRY;
            }

            if (source != m_HelpButton)
                closeWindow();
        }
    }
}
