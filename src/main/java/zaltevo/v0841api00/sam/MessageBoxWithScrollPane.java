package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This class is used for popping up a dialog containing a ScrollPane.  The dialog height is limited to a fixed maximum.
 * 
 */
public class MessageBoxWithScrollPane
    extends MessageBox {
    // Swing components
    private JScrollPane m_ScrollPane;
    //
    // Constants
    //
    private static final int MAX_HEIGHT = 350;

    /**
     * Class for creating a dialog window which displays a message given by the caller.
     * @param parent The window that created this Dialog
     * @param dialogTitle The Dialog title
     * @param message The message
     * @param icon This is number representing one of the following values:
     * <br> MessageBox.ERROR_MESSAGE
     * <br> MessageBox.INFORMATION_MESSAGE
     * <br> MessageBox.QUESTION_MESSAGE
     * <br> MessageBox.WARNING_MESSAGE
     * <br> MessageBox.NO_ICON
     * @param buttonConfig This parameter is represented by one of the following values:
     * <br> MessageBox.NO_BUTTONS
     * <br> MessageBox.OK_BUTTON
     * <br> MessageBox.OKCANCEL_BUTTONS
     * <br> MessageBox.YESHELPCANCEL_BUTTONS
     * <br> MessageBox.RETRYCANCEL_BUTTONS
     * <br> MessageBox.YES_BUTTON,
     * <br> MessageBox.YESNO_BUTTONS
     * <br> MessageBox.YESNOCANCEL_BUTTONS
     * @param  defaultButton - The single button that is designated as the default button. It must be present as indicated by the buttonConfig argument. It can take on one of the values:
     * <br> MessageBox.OK_BUTTON
     * <br> MessageBox.CANCEL_BUTTON
     * <br> MessageBox.YES_BUTTON
     * <br> MessageBox.NO_BUTTON
     * <br> MessageBox.RETRY_BUTTON
     * <br> MessageBox.HELP_BUTTON
     * 
     */
    public MessageBoxWithScrollPane(Window parent, String dialogTitle,
        String message, int icon, int buttonConfig, int defaultButton) {
        // Call the superclass constructor.
        //
        super(parent);

        // Set the title, create the gui.
        //
        setupMessageBox(dialogTitle, message, buttonConfig, defaultButton);

        // Set the icon after calling setupMessageBox because it uses the
        // default icon.
        //
        super.setIcon(icon);
    }

    /**
     * Method for constructing the dialog's GUI.
     */
    private void setupMessageBox(String dialogTitle, String msg,
        int buttonConfig, int defaultButton) {
        setTitle(dialogTitle);
        m_ButtonConfig = buttonConfig;
        m_DefaultButton = defaultButton;

        // This panel hold the button.
        //
        Container buttonBox = null;

        // Get the content pane of the dialog.
        //
        Container contentPane = new BorderJPanel(this);
        contentPane.setLayout(new BorderLayout());

        // Construct the ui components within a panel with a border.
        //
        // Setup the message panel.
        m_IconTextPanel = new JPanel();
        m_IconTextPanel.setLayout(new BorderLayout());

        // Setup the icon panel.
        m_IconLabel = new WorkaroundJLabel();
        m_IconLabel.setText("");
        m_IconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
        m_IconTextPanel.add(m_IconLabel, BorderLayout.WEST);

        // Setup the text panel.
        m_Text = new TextAreaNoFocus(getContentPane().getBackground(), msg);
        m_Text.setFont(new Font("SansSerif", Font.PLAIN, 12));
        m_Text.setBounds(0, 0, 280, 10);
        m_Text.setCaretPosition( 0 );

        // Put the text panel into a scroll pane.
        //
        m_ScrollPane = new JScrollPane(m_Text);
        m_ScrollPane.setBorder(new EmptyBorder( 10, 10, 10, 10 ));

        m_IconTextPanel.add(m_ScrollPane, BorderLayout.CENTER);
        contentPane.add(m_IconTextPanel, BorderLayout.CENTER);
        buttonBox = Box.createVerticalBox();

        // Add the buttons
        //
        m_ButtonPanel = new JPanel();
        m_ButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        setButtons();
        buttonBox.add(m_ButtonPanel);

        contentPane.add(buttonBox, BorderLayout.SOUTH);
        getContentPane().add(contentPane);
        //
        // Add our window listener and define the bounds of the dialog.
        //
        addWindowListener(new DialogWindowListener(this));
        pack();

        // Limit the dialog height to MAX_HEIGHT
        if (getPreferredSize().height > MAX_HEIGHT) {
            setSize(getPreferredSize().width, MAX_HEIGHT);
        } else {
            setSize(getPreferredSize().width, getPreferredSize().height);
        }
    }

    /**
     * Helper class for creating a panel with a border and centering the layout manager within the border.
     */
    private static class BorderJPanel
        extends JPanel {
        private final MessageBoxWithScrollPane owner;
        private final Insets pInsets;

        BorderJPanel(MessageBoxWithScrollPane dialogArg) {
            super();
            owner = dialogArg;
            pInsets = new Insets(20, 20, 0, 20);
        }

        public Insets getInsets() {
            return pInsets;
        }
    }
}
