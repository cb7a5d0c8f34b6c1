/*
 * Dialog that lists a controller's host interfaces in the inherited table and lets the user change
 * the loop ID of the selected row. The Change button is enabled only while a row is selected.
 * Clicking it reads the loop ID from column 2 and a byte array from column 8 of the table model,
 * and passes both to a ChangeLoopIdDialog. When that dialog closes, its value goes to updateLoopID
 * for the row selected at that moment. Calling setVisible(true) loads the host interfaces instead
 * of showing the window; only showDialog calls the parent's setVisible(true).
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

public class ControllerChangePreferredID extends FibreHostInterfaceDialog
    implements ActionListener
{

    public ControllerChangePreferredID(Window parent, StorageArrayFacade af, ControllerInfo controller, HelpBroker hb)
    {
        super(parent, af, controller, hb);
        // HEIGHT is final and is assigned here, so the window height is fixed at 200 pixels in the
        // setSize call below.
        HEIGHT = 200;
        setTitle(Resource.getString("CONTROLLER_CHANGE_PREFERRED_ID_TITLE"));
        getContentPane().setLayout(new GridBagLayout());
        // The constraints must exist before their insets are set. Both panels added below then
        // share them, each on its own full-width row.
        createGridBagConstraints();
        m_Gbc.insets = new Insets(5, 20, 20, 20);
        getContentPane().add(m_HostInterfacePanel, m_Gbc);
        createButtonPanel();
        m_Gbc.insets = new Insets(5, 20, 5, 20);
        getContentPane().add(m_ButtonsPanel, m_Gbc);
        // The width is the preferred width plus a 100 pixel margin, so a 500 pixel layout gives a
        // 600 by 200 window.
        setSize(getPreferredSize().width + 100, HEIGHT);
        super.setInitialFocusTo(m_HostInterfaceTable);
        if(hb != null)
            hb.enableHelpKey(getRootPane(), "change_preferred_ID", null);
    }

    public void actionPerformed(ActionEvent e)
    {
        int row = 0;
        LoopID lid = null;
        Object source = e.getSource();
        // Close does not hide the window directly. It sends a WINDOW_CLOSING event, so any window
        // listeners run just as if the frame's close box had been used.
        if(source == m_CloseButton)
        {
            WindowEvent wev = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
            dispatchEvent(wev);
            return;
        }
        if(source == m_ChangeIDButton)
        {
            // The Change button is enabled only while valueChanged sees at least one selected row,
            // so this reads the first selected row.
            row = m_HostInterfaceTable.getSelectedRow();
            // Column 2 of the model holds a LoopID and column 8 a byte array. Both go to the
            // sub-dialog, the loop ID as its numeric value.
            lid = (LoopID)m_HostTableModel.getValueAt(row, 2);
            byte bytes[] = (byte[])m_HostTableModel.getValueAt(row, 8);
            m_ChangeIDDialog = new ChangeLoopIdDialog(this, m_Facade, m_Controller, bytes, lid.getValue(), m_HelpBroker);
            m_ChangeIDDialog.addWindowListener(new WindowAdapter() {

                // The row is read again when the sub-dialog closes, not taken from the click, and
                // the dialog's current value is stored through updateLoopID.
                public void windowClosing(WindowEvent Wev)
                {
                    int row = m_HostInterfaceTable.getSelectedRow();
                    int newPref = m_ChangeIDDialog.getValue();
                    updateLoopID(row, newPref);
                }

            }
);
            m_ChangeIDDialog.setVisible(true);
        }
    }

    private void createButtonPanel()
    {
        m_ButtonsPanel = new JPanel();
        m_ChangeIDButton = new JButton(Resource.getString("CHANGE_LOOP_ID_BUTTON"));
        m_ChangeIDButton.setMnemonic(Resource.getChar("CHANGE_LOOP_ID_BUTTON_MNEMONIC"));
        // The button starts disabled and is enabled by valueChanged once a row is selected.
        m_ChangeIDButton.setEnabled(false);
        m_ChangeIDButton.addActionListener(this);
        // FlowLayout alignment 1 centres the buttons, with 20 pixel horizontal and 12 pixel
        // vertical gaps.
        m_ButtonsPanel.setLayout(new FlowLayout(1, 20, 12));
        m_ButtonsPanel.add(m_ChangeIDButton);
        m_CloseButton = new JButton();
        m_CloseButton.setText(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        m_CloseButton.addActionListener(this);
        m_ButtonsPanel.add(m_CloseButton);
        // The Help button is local and has no action listener here. It opens help only through the
        // broker, when one is given. Its context-sensitive help ID is set in every case.
        JButton m_HelpButton = new JButton();
        m_HelpButton.setText(Resource.getString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        m_ButtonsPanel.add(m_HelpButton);
        // Tabbing past Help returns focus to the host interface table.
        m_HelpButton.setNextFocusableComponent(m_HostInterfaceTable);
        if(m_HelpBroker != null)
            m_HelpBroker.enableHelpOnButton(m_HelpButton, "change_preferred_ID", null);
        CSH.setHelpIDString(m_HelpButton, "change_preferred_ID");
    }

    private void createGridBagConstraints()
    {
        m_Gbc = new GridBagConstraints();
        // gridx -1 (RELATIVE), gridwidth 0 (REMAINDER) and fill 1 (BOTH) put each added component
        // on its own row, stretched in both directions with equal weight.
        m_Gbc.gridx = -1;
        m_Gbc.gridwidth = 0;
        m_Gbc.fill = 1;
        m_Gbc.weightx = 1.0D;
        m_Gbc.weighty = 1.0D;
    }

    public void setVisible(boolean visible)
    {
        // Showing only loads the host interfaces and allows row selection. Hiding goes straight to
        // the parent.
        if(visible)
        {
            getHostInterfaces();
            m_HostInterfaceTable.setRowSelectionAllowed(true);
        } else
        {
            super.setVisible(visible);
        }
    }

    protected void showDialog()
    {
        super.setVisible(true);
    }

    public void valueChanged(ListSelectionEvent e)
    {
        boolean addMapping = false;
        // Events sent while the selection is still adjusting are skipped, so the button changes
        // state once per settled selection.
        if(e.getValueIsAdjusting())
            return;
        if(m_HostInterfaceTable.getSelectedRowCount() > 0)
            m_ChangeIDButton.setEnabled(true);
        else
            m_ChangeIDButton.setEnabled(false);
    }

    private final int HEIGHT;
    private JPanel m_ButtonsPanel;
    private JButton m_ChangeIDButton;
    private JButton m_CloseButton;
    private GridBagConstraints m_Gbc;
    /**
     * This field is package-visible and is read by the anonymous close listener in
     * actionPerformed.
     */
    ChangeLoopIdDialog m_ChangeIDDialog;
}
