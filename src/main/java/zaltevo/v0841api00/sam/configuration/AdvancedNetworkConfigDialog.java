/*
 * Builds a dialog with a label naming the controller slot and port, one remote login checkbox and
 * OK and Cancel buttons; both buttons end in actionPerformed, which copies the checkbox into
 * m_RloginEnabled only for OK and then closes the dialog, so the field holds the answer once the
 * dialog is gone.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Advanced settings of one controller's ethernet port: whether remote login is enabled.
 * The choice is read back through getRloginEnabled() once the dialog has closed; Cancel
 * keeps the value the dialog was opened with.
 */
public class AdvancedNetworkConfigDialog extends ParentModalDialog implements ActionListener
{
    private JCheckBox m_RloginCheckBox;
    private JButton m_OkButton = new JButton();
    private JButton m_CancelButton = new JButton();
    /**
     * Set from the constructor argument and changed only by OK, so closing the window any other
     * way also keeps the opening value.
     */
    private boolean m_RloginEnabled;

    public AdvancedNetworkConfigDialog(Window parent, ControllerInfo controller, int port, boolean rloginEnabled)
    {
        super(parent);
        m_RloginEnabled = rloginEnabled;

        getContentPane().setLayout(new BorderLayout());
        setResizable(false);
        setTitle(Resource.getString("NET_ADVANCED_TITLE"));

        JPanel centerPanel = new JPanel(new BorderLayout(0, 10));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));

        // The port goes in as a string because MessageFormat would format an Integer with locale
        // grouping, turning 1234 into 1,234.
        JLabel portLabel = new WorkaroundJLabel(MessageFormat.format(Resource.getString("NET_ADVANCED_PORT_LABEL"),
            new Object[] { controller.getControllerSlotName(), Integer.toString(port) }));
        centerPanel.add(portLabel, BorderLayout.NORTH);

        // Starts checked or unchecked as the current setting.
        m_RloginCheckBox = new JCheckBox(Resource.getString("NET_ADVANCED_RLOGIN"), rloginEnabled);
        m_RloginCheckBox.setMnemonic(Resource.getChar("NET_ADVANCED_RLOGIN_MNEMONIC"));
        centerPanel.add(m_RloginCheckBox, BorderLayout.CENTER);
        getContentPane().add("Center", centerPanel);

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 12));
        m_OkButton.setText(Resource.getGlobalString("OK"));
        m_OkButton.addActionListener(this);
        southPanel.add(m_OkButton);
        m_CancelButton.setText(Resource.getString("CANCEL"));
        m_CancelButton.addActionListener(this);
        southPanel.add(m_CancelButton);
        getContentPane().add("South", southPanel);

        // Pressing Enter in the dialog acts as OK.
        getRootPane().setDefaultButton(m_OkButton);
        // Packing first gives the dialog its size, which setLocationRelativeTo needs to center it
        // over the parent.
        pack();
        setLocationRelativeTo(parent);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_OkButton)
        {
            m_RloginEnabled = m_RloginCheckBox.isSelected();
        }
        // Closing goes through a window-closing event so the same close handling runs as for the
        // window's own close box.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * @return the remote login setting chosen with OK, else the one the dialog was opened with
     */
    public boolean getRloginEnabled()
    {
        return m_RloginEnabled;
    }
}
