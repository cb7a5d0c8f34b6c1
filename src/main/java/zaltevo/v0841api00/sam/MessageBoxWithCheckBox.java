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
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This dialog is similar to the MessageBox dialog except that it provides a check box for indicating that the dialog will not be shown again.
 */
public class MessageBoxWithCheckBox
    extends MessageBox {
    // Swing components
    private JCheckBox m_DonotShowCheckBox;

    /**
     * Class for creating a dialog window which displays a message given by the caller and provides a checkbox for 'do not display this message again'.
     * @param parent The window that created this Dialog
     * @param dialogTitle The Dialog title
     * @param message The message
     * @param checkBoxLabel The label the checkbox presents to the user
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
    public MessageBoxWithCheckBox(Window parent, String dialogTitle, 
                                  String message, String checkBoxLabel, 
                                  int icon, int buttonConfig, 
                                  int defaultButton) {
        // Call the superclass constructor.
        //
        super(parent);

        // Set the title, create the gui
        //
        setupMessageBox(dialogTitle, message, checkBoxLabel, buttonConfig, 
                        defaultButton);
        // Set the icon after calling setupMessageBox because it uses the
        // default icon.
        super.setIcon(icon);
    }

    /**
     * Class for creating a dialog window which displays a message given by the caller and provides a checkbox for 'do not display this message again'.
     * @param parent The window that created this Dialog
     * @param dialogTitle The Dialog title
     * @param message The message
     * @param checkBoxLabel The label the checkbox presents to the user
     * @param buttonConfig This parameter is represented by one of the following values:
     * <br> MessageBox.NO_BUTTONS
     * <br> MessageBox.OK_BUTTON
     * <br> MessageBox.OKCANCEL_BUTTONS
     * <br> MessageBox.YESHELPCANCEL_BUTTONS
     * <br> MessageBox.RETRYCANCEL_BUTTONS
     * <br> MessageBox.YES_BUTTON,
     * <br> MessageBox.YESNO_BUTTONS
     * <br> MessageBox.YESNOCANCEL_BUTTONS 
     * @param  defaultButton  The single button that is designated as the default button. It must be present as indicated by the buttonConfig argument. It can take on one of the values:
     * <br> MessageBox.OK_BUTTON
     * <br> MessageBox.CANCEL_BUTTON
     * <br> MessageBox.YES_BUTTON
     * <br> MessageBox.NO_BUTTON
     * <br> MessageBox.RETRY_BUTTON
     * <br> MessageBox.HELP_BUTTON
     * 
     */
    public MessageBoxWithCheckBox(Window parent, String dialogTitle, 
                                  String message, String checkBoxLabel, 
                                  int icon, int buttonConfig, 
                                  int defaultButton, boolean hasDoNotDisplayButton) {
        // Call the superclass constructor.
        //
        super(parent, hasDoNotDisplayButton);

        // Set the title, create the gui
        //
        setupMessageBox(dialogTitle, message, checkBoxLabel, buttonConfig, 
                        defaultButton);
        // Set the icon after calling setupMessageBox because it uses the
        // default icon.
        super.setIcon(icon);
    }

    /**
     * Class for creating a dialog window which displays a message given by the caller and provides a checkbox for 'do not display this message again'.
     * @param parent The window that created this Dialog
     * @param dialogTitle The Dialog title
     * @param message The message
     * @param checkBoxLabel The label the checkbox presents to the user
     * @param icon This is user specified icon.
     * @param buttonConfig  This parameter is represented by one of the following values:
     * <br> MessageBox.NO_BUTTONS
     * <br> MessageBox.OK_BUTTON
     * <br> MessageBox.OKCANCEL_BUTTONS
     * <br> MessageBox.YESHELPCANCEL_BUTTONS
     * <br> MessageBox.RETRYCANCEL_BUTTONS
     * <br> MessageBox.YES_BUTTON,
     * <br> MessageBox.YESNO_BUTTONS
     * <br> MessageBox.YESNOCANCEL_BUTTONS 
     * @param  defaultButton  The single button that is designated as the default button. It must be present as indicated by the buttonConfig argument. It can take on one of the values:
     * <br> MessageBox.OK_BUTTON
     * <br> MessageBox.CANCEL_BUTTON
     * <br> MessageBox.YES_BUTTON
     * <br> MessageBox.NO_BUTTON
     * <br> MessageBox.RETRY_BUTTON
     * <br> MessageBox.HELP_BUTTON
     * 
     */
    public MessageBoxWithCheckBox(Window parent, String dialogTitle, 
                                  String message, String checkBoxLabel, 
                                  Icon icon, int buttonConfig, 
                                  int defaultButton) {
        // Call the superclass constructor.
        //
        super(parent);

        // Set the title, create the gui
        //
        setupMessageBox(dialogTitle, message, checkBoxLabel, buttonConfig, 
                        defaultButton);
        // Set the icon 
        m_IconLabel.setIcon(icon);
    }

    /**
     * Class for creating a dialog window which displays a message given by the caller and provides a checkbox for 'do not display this message again'.
     * @param parent The window that created this Dialog
     * @param dialogTitle The Dialog title
     * @param message The message
     * @param checkBoxLabel The label the checkbox presents to the user
     * @param icon This is user specified icon.
     * @param buttonConfig  This parameter is represented by one of the following values:
     * <br> MessageBox.NO_BUTTONS
     * <br> MessageBox.OK_BUTTON
     * <br> MessageBox.OKCANCEL_BUTTONS
     * <br> MessageBox.YESHELPCANCEL_BUTTONS
     * <br> MessageBox.RETRYCANCEL_BUTTONS
     * <br> MessageBox.YES_BUTTON,
     * <br> MessageBox.YESNO_BUTTONS
     * <br> MessageBox.YESNOCANCEL_BUTTONS 
     * @param  defaultButton  The single button that is designated as the default button. It must be present as indicated by the buttonConfig argument. It can take on one of the values:
     * <br> MessageBox.OK_BUTTON
     * <br> MessageBox.CANCEL_BUTTON
     * <br> MessageBox.YES_BUTTON
     * <br> MessageBox.NO_BUTTON
     * <br> MessageBox.RETRY_BUTTON
     * <br> MessageBox.HELP_BUTTON
     * 
     */
    public MessageBoxWithCheckBox(Window parent, String dialogTitle, 
                                  String message, String checkBoxLabel, 
                                  Icon icon, int buttonConfig, 
                                  int defaultButton, boolean hasDoNotDisplayButton) {
        // Call the superclass constructor.
        //
        super(parent, hasDoNotDisplayButton);

        // Set the title, create the gui
        //
        setupMessageBox(dialogTitle, message, checkBoxLabel, buttonConfig, 
                        defaultButton);
        // Set the icon 
        m_IconLabel.setIcon(icon);
    }

    /**
     * Returns whether the check box is selected.
     */
    public boolean getCheckBoxStatus() {
        return m_DonotShowCheckBox.isSelected();
    }

    /**
     * Method for constructing the dialog's GUI.
     */
    private void setupMessageBox(String dialogTitle, String msg, 
                                 String checkBoxLabel, int buttonConfig, 
                                 int defaultButton) {
        setTitle(dialogTitle);
        m_ButtonConfig = buttonConfig;
        m_DefaultButton = defaultButton;

        // This panel hold the button
        //
        Container buttonBox = null;

        // Get the content pane of the dialog.
        //
        Container contentPane = new BorderJPanel(this);
        contentPane.setLayout(new BorderLayout());
        //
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
        m_Text.setBounds(0, 0, 280, 10);
        m_Text.setMargin(new Insets(0, 15, 0, 0));
        m_Text.setFont(new Font("SansSerif", Font.PLAIN, 12));
        m_IconTextPanel.add(m_Text, BorderLayout.CENTER);
        // Put button and text in a panel and add it.
        contentPane.add(m_IconTextPanel, BorderLayout.CENTER);

        // Setup the container for the button and check box so the default size
        // of the button matches the prevailing default button size.
        //
        buttonBox = Box.createVerticalBox();
        // create check box an add it
        JPanel checkBoxPanel = new JPanel();
        checkBoxPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        m_DonotShowCheckBox = new JCheckBox(checkBoxLabel, false);
        checkBoxPanel.add(m_DonotShowCheckBox);

        buttonBox.add(checkBoxPanel);
        // create buttons and add to default size container created above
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

        // Set the preferred size as the size.
        setSize(getPreferredSize());

    }

    /**
     * Helper class for creating a panel with a border and centering the layout manager within the border.
     */
    private static class BorderJPanel
        extends JPanel {
        private final MessageBoxWithCheckBox owner;
        private final Insets insets;

        BorderJPanel(MessageBoxWithCheckBox dialogArg) {
            super();
            owner = dialogArg;
            insets = new Insets(20, 20, 0, 20);
        }

        public Insets getInsets() {
            return insets;
        }
    }
}
