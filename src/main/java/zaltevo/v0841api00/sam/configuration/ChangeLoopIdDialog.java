/*
 * Edits one host port's preferred loop ID in a modal dialog. The constructor fills a text field
 * with the ID in force, and OK parses and range-checks the entry, closing at once when it equals
 * the current ID. Otherwise a busy window opens while a background task sends the change. The
 * completion callbacks share m_NewValue and m_BusyWindow with actionPerformed: done commits the
 * new ID and closes, while handleException only closes the busy window and reports the error.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a new preferred loop ID of one host port and sends it to the controller with
 * setHostInterfaceParams. getValue() gives the ID in force when the dialog closes: the new
 * one after a successful change, else the one it was opened with.
 */
public class ChangeLoopIdDialog extends ParentModalDialog implements ActionListener, BackgroundTaskComplete
{
    // 0..126 are loop IDs, 127 means no preferred ID
    static final int MAX_LOOP_ID = 127;

    private StorageArrayFacade m_Facade;
    private ControllerInfo m_Controller;
    private byte[] m_PortName;
    /**
     * ID the dialog was opened with. Only done replaces it, so after Cancel or a failed send it is
     * still the opening value.
     */
    private int m_Value;
    /**
     * Candidate ID held between OK and the task's completion. The task sends it and done copies it
     * into m_Value.
     */
    private int m_NewValue;
    JTextField m_IdTextField = new JTextField(5);
    JButton m_OkButton = new JButton();
    private JButton m_CancelButton = new JButton();
    private JButton m_HelpButton = new JButton();
    /**
     * Non-null only while a change is being sent. closeBusyWindow resets it, so a second close
     * dispatches nothing.
     */
    private BusyWindow m_BusyWindow = null;

    public ChangeLoopIdDialog(Window parent, StorageArrayFacade facade, ControllerInfo controller,
                              byte[] portName, int preferredID, HelpBroker hb)
    {
        super(parent);
        m_Facade = facade;
        m_Controller = controller;
        m_PortName = portName;
        m_Value = preferredID;

        getContentPane().setLayout(new BorderLayout());
        setResizable(false);
        setTitle(Resource.getString("CHANGE_LOOP_ID_TITLE"));

        JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        // The prompt is formatted with MAX_LOOP_ID, so the range it names follows the constant.
        JLabel idLabel = new WorkaroundJLabel(MessageFormat.format(Resource.getString("CHANGE_LOOP_ID_LABEL"),
            new Object[] { Integer.toString(MAX_LOOP_ID) }));
        idLabel.setDisplayedMnemonic(Resource.getChar("CHANGE_LOOP_ID_LABEL_MNEMONIC"));
        idLabel.setLabelFor(m_IdTextField);
        m_IdTextField.setText(Integer.toString(preferredID));
        centerPanel.add(idLabel);
        centerPanel.add(m_IdTextField);
        getContentPane().add("Center", centerPanel);

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 12));
        m_OkButton.setText(SamResource.getGlobalString("OK"));
        m_OkButton.addActionListener(this);
        southPanel.add(m_OkButton);
        m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
        m_CancelButton.addActionListener(this);
        southPanel.add(m_CancelButton);
        m_HelpButton.setText(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        southPanel.add(m_HelpButton);
        // Without a help broker the Help button is still shown but nothing is attached to it.
        if (hb != null)
            hb.enableHelpOnButton(m_HelpButton, "change_preferred_ID", null);
        getContentPane().add("South", southPanel);

        // Enter in the text field triggers OK because it is the default button.
        getRootPane().setDefaultButton(m_OkButton);
        super.setInitialFocusTo(m_IdTextField);
        pack();
        setLocationRelativeTo(parent);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only OK and Cancel have this listener, so any other source here is Cancel, which closes
        // without a change.
        if (e.getSource() != m_OkButton)
        {
            closeDialog();
            return;
        }

        // -1 survives when parsing fails, so blank or non-numeric text fails the range check below
        // just as 128 does.
        int id = -1;
        try
        {
            id = Integer.parseInt(m_IdTextField.getText().trim());
        }
        catch (NumberFormatException nfe)
        {
        }
        // Accepts 0 to 127 inclusive. 127 passes and means no preferred ID.
        if (id < 0 || id > MAX_LOOP_ID)
        {
            MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"),
                MessageFormat.format(Resource.getString("CHANGE_LOOP_ID_INVALID"),
                                     new Object[] { Integer.toString(MAX_LOOP_ID) }),
                MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            mb.setVisible(true);
            // The dialog stays open so the user can correct the entry.
            return;
        }
        // Re-entering the current ID, for example 5 when opened with 5, closes without calling the
        // controller.
        if (id == m_Value)
        {
            closeDialog();
            return;
        }

        m_NewValue = id;
        m_BusyWindow = new BusyWindow(this);
        m_BusyWindow.setVisible(true);
        new BackgroundTask(this)
        {
            public void performOp() throws ManagementOperationFailedException
            {
                // Runs off the event thread and reads m_NewValue, which was set before start.
                m_Facade.setHostInterfaceParams(m_Controller, m_PortName, m_NewValue);
            }
        }.start();
    }

    /**
     * @return the preferred loop ID in force for the port
     */
    public int getValue()
    {
        return m_Value;
    }

    private void closeBusyWindow()
    {
        if (m_BusyWindow != null)
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
        m_BusyWindow = null;
    }

    private void closeDialog()
    {
        closeBusyWindow();
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    public void done()
    {
        // Only a successful send changes what getValue returns.
        m_Value = m_NewValue;
        closeDialog();
    }

    public void handleException(Exception e)
    {
        // The dialog itself stays open with the entered text, so the user can retry or cancel.
        closeBusyWindow();
        // A management failure is shown by the message for its JAL return code. Any other
        // exception is shown by its toString.
        String text = (e instanceof ManagementOperationFailedException)
            ? SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode())
            : e.toString();
        MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"), text, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        mb.setVisible(true);
    }
}
