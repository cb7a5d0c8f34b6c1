/*
 * Lets the user reorder the array's trays in a modal list and sends the new order. The constructor
 * loads the trays through getTraysInOrder and wraps each in a TrayEntry, so the list shows its ID.
 * Up and Down swap the selected row with a neighbour through moveTray, which marks the order
 * changed, and updateButtons keeps both buttons in step with the selection. OK closes at once if
 * nothing moved; otherwise it builds one TrayPosition per row, top to bottom, and sends them on a
 * background task while a busy window shows. done closes the dialog, and handleException reports
 * the error and keeps the list as it is.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.TrayPosition;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the trays in the order the physical view shows them and lets the user move a tray up or
 * down. OK sends the new order to the array with setSATrayPositions.
 */
public class TrayOrderDialog extends ParentModalDialog implements ActionListener, ListSelectionListener, BackgroundTaskComplete
{
    private StorageArrayFacade m_Facade;
    /**
     * Holds TrayEntry objects; their top-to-bottom order is what OK sends.
     */
    DefaultListModel m_TrayListModel = new DefaultListModel();
    JList m_TrayList = new JList(m_TrayListModel);
    JButton m_UpButton = new JButton();
    JButton m_DownButton = new JButton();
    JButton m_OkButton = new JButton();
    private JButton m_CancelButton = new JButton();
    private JButton m_HelpButton = new JButton();
    private BusyWindow m_BusyWindow = null;
    /**
     * Set by any move, even one later undone, so moving a tray down and back up still sends the
     * order.
     */
    private boolean m_OrderChanged = false;

    public TrayOrderDialog(Window parent, StorageArrayFacade facade, HelpBroker hb)
    {
        super(parent);
        m_Facade = facade;

        getContentPane().setLayout(new BorderLayout());
        setTitle(Resource.getString("TRAY_ORDER_TITLE"));

        JLabel textLabel = new WorkaroundJLabel(Resource.getString("TRAY_ORDER_STATIC_TEXT"));
        textLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
        textLabel.setLabelFor(m_TrayList);
        textLabel.setDisplayedMnemonic(Resource.getChar("TRAY_ORDER_STATIC_TEXT_MNEMONIC"));
        getContentPane().add("North", textLabel);

        // the trays in their current order
        TrayInfo[] trays = getTraysInOrder(m_Facade.getStorageArrayInfo());
        for (int i = 0; i < trays.length; i++)
            m_TrayListModel.addElement(new TrayEntry(trays[i]));
        // Single selection gives Up and Down exactly one index to act on.
        m_TrayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_TrayList.addListSelectionListener(this);

        JPanel centerPanel = new JPanel(new BorderLayout(10, 0));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
        centerPanel.add(new JScrollPane(m_TrayList), BorderLayout.CENTER);
        JPanel moveButtons = new JPanel(new GridLayout(2, 1, 0, 10));
        m_UpButton.setText(Resource.getString("TRAY_ORDER_UP"));
        m_UpButton.setMnemonic(Resource.getChar("TRAY_ORDER_UP_MNEMONIC"));
        m_UpButton.addActionListener(this);
        moveButtons.add(m_UpButton);
        m_DownButton.setText(Resource.getString("TRAY_ORDER_DOWN"));
        m_DownButton.setMnemonic(Resource.getChar("TRAY_ORDER_DOWN_MNEMONIC"));
        m_DownButton.addActionListener(this);
        moveButtons.add(m_DownButton);
        JPanel eastPanel = new JPanel(new BorderLayout());
        // Placing the grid at NORTH keeps both buttons at their preferred height instead of
        // stretching with the list.
        eastPanel.add(moveButtons, BorderLayout.NORTH);
        centerPanel.add(eastPanel, BorderLayout.EAST);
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
        if (hb != null)
            hb.enableHelpOnButton(m_HelpButton, "change_tray_order", null);
        getContentPane().add("South", southPanel);

        // Selecting the first row gives Up and Down a target at once; with no trays nothing is
        // selected.
        if (m_TrayListModel.size() > 0)
            m_TrayList.setSelectedIndex(0);
        // A selection above already ran this through valueChanged. This call covers the empty
        // list, where no selection event fires and both buttons must be disabled.
        updateButtons();
        super.setInitialFocusTo(m_TrayList);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * The trays in the array's tray position list, followed by any tray the list lacks.
     */
    static TrayInfo[] getTraysInOrder(StorageArrayInfo saInfo)
    {
        // Trays not yet placed. Each match is removed, so a tray appears once even if its ID
        // occurs twice in the position list.
        Vector remaining = new Vector();
        Vector ordered = new Vector();
        TrayInfo[] trayInfos = saInfo.getTrayInfos();
        for (int i = 0; i < trayInfos.length; i++)
            remaining.addElement(trayInfos[i]);

        TrayPosition[] positions = saInfo.getTrayPositionList().getTrayPosition();
        // Example: trays 0, 1 and 85 with positions 85 and 0 give 85, 0, then the unlisted 1 at
        // the end.
        for (int i = 0; i < positions.length; i++)
        {
            for (int j = 0; j < remaining.size(); j++)
            {
                TrayInfo tray = (TrayInfo)remaining.elementAt(j);
                // A position whose ID matches no remaining tray adds nothing.
                if (tray.getTrayId() == positions[i].getTrayId())
                {
                    ordered.addElement(tray);
                    remaining.removeElementAt(j);
                    // Only the first tray with this ID is taken for each position.
                    break;
                }
            }
        }
        // Unlisted trays keep the order getTrayInfos gave them.
        for (int j = 0; j < remaining.size(); j++)
            ordered.addElement(remaining.elementAt(j));

        TrayInfo[] result = new TrayInfo[ordered.size()];
        ordered.copyInto(result);
        return result;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        // -1 when nothing is selected; the guards below then skip both moves.
        int index = m_TrayList.getSelectedIndex();

        // These checks repeat updateButtons' rules, so a press at the top or bottom row moves
        // nothing.
        if (source == m_UpButton && index > 0)
        {
            moveTray(index, index - 1);
        }
        else if (source == m_DownButton && index >= 0 && index < m_TrayListModel.size() - 1)
        {
            moveTray(index, index + 1);
        }
        else if (source == m_OkButton)
        {
            // An unchanged order closes without contacting the array.
            if (!m_OrderChanged)
            {
                closeDialog();
                return;
            }
            // Built on the event thread and final, so the background task reads this array and
            // never the list model.
            final TrayPosition[] positions = new TrayPosition[m_TrayListModel.size()];
            for (int i = 0; i < positions.length; i++)
            {
                TrayInfo tray = ((TrayEntry)m_TrayListModel.elementAt(i)).m_Tray;
                positions[i] = new TrayPosition();
                // Each position carries only the tray ID; its index in the array gives the tray's
                // place.
                positions[i].setTrayId(tray.getTrayId());
            }
            m_BusyWindow = new BusyWindow(this);
            m_BusyWindow.setVisible(true);
            new BackgroundTask(this)
            {
                public void performOp() throws ManagementOperationFailedException
                {
                    m_Facade.setSATrayPositions(positions);
                }
            }.start();
        }
        else if (source == m_CancelButton)
        {
            closeDialog();
        }
    }

    private void moveTray(int from, int to)
    {
        // Remove, then insert. Moving index 2 to 1 takes the entry out and reinserts it at 1, and
        // the former row 1 becomes row 2.
        Object entry = m_TrayListModel.remove(from);
        m_TrayListModel.add(to, entry);
        // Reselecting the moved row fires valueChanged, which refreshes the buttons, and lets
        // repeated presses keep moving the same tray.
        m_TrayList.setSelectedIndex(to);
        m_OrderChanged = true;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        updateButtons();
    }

    private void updateButtons()
    {
        int index = m_TrayList.getSelectedIndex();
        // With one tray, or no selection (-1), both buttons end up disabled.
        m_UpButton.setEnabled(index > 0);
        m_DownButton.setEnabled(index >= 0 && index < m_TrayListModel.size() - 1);
    }

    private void closeBusyWindow()
    {
        if (m_BusyWindow != null)
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
        // Reset so a later closeDialog, after a failure, dispatches no second close to the busy
        // window.
        m_BusyWindow = null;
    }

    private void closeDialog()
    {
        closeBusyWindow();
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    public void done()
    {
        // Runs after a successful send. The dialog keeps no record of the new order.
        closeDialog();
    }

    public void handleException(Exception e)
    {
        // Only the busy window closes; the reordered list stays for another OK or Cancel.
        closeBusyWindow();
        String text = (e instanceof ManagementOperationFailedException)
            ? SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode())
            : e.toString();
        MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"), text, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        mb.setVisible(true);
    }

    /** A list entry showing one tray by its ID. */
    static class TrayEntry
    {
        /**
         * The tray this row stands for; OK reads its ID.
         */
        TrayInfo m_Tray;

        TrayEntry(TrayInfo tray)
        {
            m_Tray = tray;
        }

        public String toString()
        {
            // JList's default renderer shows this string, the tray ID placed into the
            // TRAY_ORDER_TRAY pattern.
            return MessageFormat.format(Resource.getString("TRAY_ORDER_TRAY"),
                                        new Object[] { Integer.toString(m_Tray.getTrayId()) });
        }
    }
}
