package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.PasswordEntry;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * Modal prompt that asks the user for a storage array password when the
 * array asks for one. The first prompt shows the instruction; later prompts
 * show the re-entry text.
 */
public class PasswordEnter implements PasswordEntry, ActionListener
{
    private String m_Title;
    private String m_Instruction;
    private String m_ReentryText;
    private String m_LabelText;
    private Icon m_Icon;

    private JDialog m_Dialog;
    private TextAreaNoFocus m_TextArea;
    private JPasswordField m_PasswordField;
    private JButton m_OKButton;
    private JButton m_CancelButton;

    /** password of the last prompt, null when it was cancelled */
    private String m_Password;

    /**
     * Prompt for the password of the managed storage array.
     */
    public PasswordEnter()
    {
        this(Resource.getString("PASSWORD_ENTER_TITLE"),
             Resource.getString("PASSWORD_ENTER_INSTRUCTION"),
             Resource.getString("PASSWORD_ENTER_REENTRY_TEXT"),
             Resource.getString("PASSWORD_ENTER_LABEL"),
             null);
    }

    /**
     * @param title       - dialog title
     * @param instruction - text of the first prompt
     * @param reentryText - text of the prompts after a wrong password
     * @param label       - label of the password field
     * @param icon        - icon shown beside the text, may be null
     */
    public PasswordEnter(String title, String instruction, String reentryText, String label, Icon icon)
    {
        m_Title = title;
        m_Instruction = instruction;
        m_ReentryText = reentryText;
        m_LabelText = label;
        m_Icon = icon;
    }

    public void setInstruction(String instruction)
    {
        m_Instruction = instruction;
    }

    /**
     * Shows the prompt and waits for the user.
     *
     * @param firstTry - true for the first prompt, false after a wrong password
     * @return the password entered, or null if the user cancelled
     */
    public String enterPassword(boolean firstTry)
    {
        final boolean first = firstTry;

        m_Password = null;

        if (GraphicsEnvironment.isHeadless())
        {
            Trace.println(8, "PasswordEnter: no display to ask for a password");
            return null;
        }

        if (SwingUtilities.isEventDispatchThread())
        {
            showDialog(first);
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        showDialog(first);
                    }
                });
            }
            catch (Exception e)
            {
                Trace.printStackTrace(8, e);
                return null;
            }
        }

        return m_Password;
    }

    /**
     * Builds the dialog on first use and shows it modally.
     */
    private void showDialog(boolean firstTry)
    {
        if (m_Dialog == null)
        {
            m_Dialog = new JDialog((java.awt.Frame)null, m_Title, true);
            m_Dialog.getContentPane().setLayout(new BorderLayout());

            JPanel textPanel = new JPanel(new BorderLayout(10, 10));
            textPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
            if (m_Icon != null)
            {
                textPanel.add("West", new JLabel(m_Icon));
            }
            m_TextArea = new TextAreaNoFocus(textPanel.getBackground());
            m_TextArea.setColumns(30);
            textPanel.add("Center", m_TextArea);

            JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            JLabel label = new JLabel(m_LabelText);
            m_PasswordField = new JPasswordField(20);
            m_PasswordField.addActionListener(this);
            label.setLabelFor(m_PasswordField);
            fieldPanel.add(label);
            fieldPanel.add(m_PasswordField);
            textPanel.add("South", fieldPanel);
            m_Dialog.getContentPane().add("Center", textPanel);

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            m_OKButton = new JButton(SamResource.getString("OK"));
            m_OKButton.addActionListener(this);
            m_CancelButton = new JButton(SamResource.getString("CANCEL"));
            m_CancelButton.addActionListener(this);
            buttonPanel.add(m_OKButton);
            buttonPanel.add(m_CancelButton);
            m_Dialog.getContentPane().add("South", buttonPanel);

            m_Dialog.getRootPane().setDefaultButton(m_OKButton);
            m_Dialog.addWindowListener(new WindowAdapter()
            {
                public void windowOpened(WindowEvent e)
                {
                    m_PasswordField.requestFocus();
                }
            });
        }

        m_TextArea.setText(firstTry ? m_Instruction : m_ReentryText);
        m_PasswordField.setText("");
        m_Dialog.pack();
        m_Dialog.setLocationRelativeTo(null);
        m_Dialog.setVisible(true);
    }

    /**
     * OK or enter in the field takes the password; cancel leaves it null.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() != m_CancelButton)
        {
            m_Password = new String(m_PasswordField.getPassword());
        }
        m_PasswordField.setText("");
        m_Dialog.setVisible(false);
    }

    public void dispose()
    {
        if (m_Dialog != null)
        {
            m_Dialog.dispose();
            m_Dialog = null;
        }
    }
} // PasswordEnter
