/*
 * Tabbed properties dialog for one controller, with Base, Interface and Network tabs and Close and
 * Help buttons, all built in the constructor. The Base tab shows profile strings and a controller
 * clock. A background thread keeps the clock moving by applying a fixed offset to the system
 * clock, until Close or dispose clears m_DialogOpen. The Interface tab places a drive interface
 * table above the inherited host interface panel; for SCSI hosts the host table is given a plain
 * channel and ID model. setVisible(true) either loads fibre host interfaces or calls showDialog,
 * which widens the window to fit the tabs before showing it.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.profile.ControllerProfileUtils;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.ControllerTime;
import zaltevo.v0841api00.symbol.FibreInterface;
import zaltevo.v0841api00.symbol.IOInterfaceType;
import zaltevo.v0841api00.symbol.IOInterfaceTypeData;
import zaltevo.v0841api00.symbol.SCSIInterface;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

public class ControllerProperties extends FibreHostInterfaceDialog
    implements ActionListener
{

    public ControllerProperties(Window parent, StorageArrayFacade af, ControllerInfo controller, HelpBroker hb)
    {
        // The order matters. createTabbedPane builds the tab pane and the first constraints that
        // the tab builders use. The tabs appear in call order, and the button panel goes in last
        // at the bottom.
        super(parent, af, controller, hb);
        setTitle(Resource.getString("CONTROLLER_PROPERTIES_TITLE"));
        createTabbedPane();
        createBaseTabPanel();
        createInterfaceTabPanel();
        createNetworkTabPanel();
        createButtonPanel();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if(source == m_CloseButton)
        {
            // Clearing the flag ends the clock thread's loop after its current one second sleep.
            m_DialogOpen = false;
            WindowEvent wev = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
            dispatchEvent(wev);
            return;
        }
    }

    /**
     * Ends the controller time update thread, whichever way the dialog is closed.
     */
    public void dispose()
    {
        // The flag is cleared here too, so closing by any route that disposes the dialog also
        // stops the clock thread.
        m_DialogOpen = false;
        super.dispose();
    }

    private void createBaseTabPanel()
    {
        int index = 0;
        int cntPropSize = 0;
        int rowCount = 0;
        ControllerTime cntTime = null;
        Object timeValue[] = new Object[1];
        Profile profile = new Profile(m_Facade);
        m_BasePanel = new JPanel();
        m_WorkaroundJLabel = new WorkaroundJLabel();
        m_BasePanel.setLayout(new GridBagLayout());
        createGridBagConstraints();
        m_Gbc.insets = new Insets(15, 15, 10, 15);
        Container panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        m_BasePanel.add(panel, m_Gbc);
        Vector cntProp = profile.getControllerPropertiesFor(m_Controller);
        // The loop stops one short of the vector size, so the last property string gets no label.
        // For example, 5 strings give 4 labels, and an empty vector gives none.
        cntPropSize = cntProp.size() - 1;
        for(index = 0; index < cntPropSize; index++)
        {
            String property = (String)cntProp.elementAt(index);
            panel.add(new WorkaroundJLabel(property));
            rowCount++;
        }

        GridLayout gridlayout = (GridLayout)panel.getLayout();
        // One row more than the label count is reserved for the controller time label added below,
        // so 4 labels give a 5-row grid.
        gridlayout.setRows(rowCount + 1);
        m_TabbedPane.addTab(Resource.getString("BASE_TAB_LABEL"), m_BasePanel);
        // If the time fetch throws any exception, the label shows "not available" and no update
        // thread is started.
        try
        {
            cntTime = m_Facade.getControllerTime();
        }
        catch(Exception ex)
        {
            timeValue[0] = Resource.getString("NOT_AVAILABLE");
            m_WorkaroundJLabel.setText(MessageFormat.format(Resource.getString("CONTROLLER_TIME"), timeValue));
            panel.add(m_WorkaroundJLabel);
            return;
        }
        // Slot name "A" selects controller A's time. Any other slot name selects controller B's
        // time.
        if(m_Controller.getControllerSlotName().compareTo("A") == 0)
        {
            m_ControllerTime = cntTime.getControllerATime();
        } else
        {
            m_ControllerTime = cntTime.getControllerBTime();
        }
        // A time of zero is shown as "not available", and no update thread is started.
        if(m_ControllerTime == 0L)
        {
            timeValue[0] = Resource.getString("NOT_AVAILABLE");
            m_WorkaroundJLabel.setText(MessageFormat.format(Resource.getString("CONTROLLER_TIME"), timeValue));
            panel.add(m_WorkaroundJLabel);
            return;
        }
        // The controller time is in seconds and Date takes milliseconds. For example, 1,700,000
        // seconds becomes 1,700,000,000 ms.
        timeValue[0] = (new Date(1000L * m_ControllerTime)).toString();
        m_WorkaroundJLabel.setText(MessageFormat.format(Resource.getString("CONTROLLER_TIME"), timeValue));
        panel.add(m_WorkaroundJLabel);
        Thread updateTimeThread = new Thread() {

            public void run()
            {
                Object timeValue[] = new Object[1];
                Date dateObj = new Date();
                // The offset between the two clocks is fixed once at thread start. Each tick then
                // shows the current system time minus that offset. For example, if the device is
                // at 1,000,000 ms and the system at 1,005,000 ms, the offset is 5,000, and one
                // second later the label shows 1,001,000.
                long deviceTime = m_ControllerTime * 1000L;
                long systemTime = System.currentTimeMillis();
                long timeDiff = systemTime - deviceTime;
                // The flag is raised inside the thread, so it is true only once the thread has
                // started. The loop then runs until Close or dispose clears it.
                m_DialogOpen = true;
                while(m_DialogOpen) 
                    try
                    {
                        // The label is updated once per second. An interrupt shows "not available"
                        // and ends the thread.
                        Thread.sleep(1000L);
                        internalUpdate(dateObj, timeDiff);
                    }
                    catch(InterruptedException e)
                    {
                        timeValue[0] = Resource.getString("NOT_AVAILABLE");
                        m_WorkaroundJLabel.setText(MessageFormat.format(Resource.getString("CONTROLLER_TIME"), timeValue));
                        m_WorkaroundJLabel.repaint();
                        return;
                    }
                stop();
            }

            private void internalUpdate(Date dateObj, long timeDiff)
            {
                Object timeValue[] = new Object[1];
                // The text is set from this worker thread. Only the repaint is handed to the Swing
                // event thread through invokeLater.
                dateObj.setTime(System.currentTimeMillis() - timeDiff);
                timeValue[0] = dateObj.toString();
                m_WorkaroundJLabel.setText(MessageFormat.format(Resource.getString("CONTROLLER_TIME"), timeValue));
                SwingUtilities.invokeLater(new Runnable() {

                    public void run()
                    {
                        m_WorkaroundJLabel.repaint();
                    }

                }
);
            }

        }
;
        updateTimeThread.start();
    }

    private void createButtonPanel()
    {
        m_ButtonsPanel = new JPanel();
        m_ButtonsPanel.setLayout(new FlowLayout(1, 20, 12));
        // The button panel sits at the bottom of the content pane, below the tab panel placed in
        // the centre by createTabbedPane.
        getContentPane().add("South", m_ButtonsPanel);
        m_CloseButton = new JButton();
        m_CloseButton.setText(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        m_CloseButton.addActionListener(this);
        m_ButtonsPanel.add(m_CloseButton);
        m_HelpButton = new JButton();
        m_HelpButton.setText(Resource.getString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        m_ButtonsPanel.add(m_HelpButton);
        if(m_HelpBroker != null)
            m_HelpBroker.enableHelpOnButton(m_HelpButton, "cntrl_properties", null);
        CSH.setHelpIDString(m_HelpButton, "cntrl_properties");
    }

    private void createDriveInterfacePanel()
    {
        m_DriveInterfacePanel = new JPanel(new GridBagLayout());
        // The label starts with the SCSI caption. getDriveInterfaces may switch it to the fibre
        // caption, so the label must exist before that call.
        m_DriveInterfaceLabel = new WorkaroundJLabel(Resource.getString("DRIVE_INTERFACE_TABLE_LABEL_SCSI"));
        // This reuses the m_Gbc built by an earlier createGridBagConstraints call and only changes
        // its insets.
        m_Gbc.insets = new Insets(0, 0, 0, 0);
        m_DriveInterfacePanel.add(m_DriveInterfaceLabel, m_Gbc);
        getDriveInterfaces();
        // The table model gets the headings and rows that getDriveInterfaces just filled.
        ControllerPropertiesTableModel ctm = new ControllerPropertiesTableModel(this, m_DriveTableData, m_DriveColumnHeadings);
        JTable1 table = new JTable1(this);
        table.setModel(ctm);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(false);
        JScrollPane scrollPane = new JScrollPane();
        // The scroll pane is fixed at 200 by 70 pixels, whatever the number of drive channels.
        scrollPane.setPreferredSize(new Dimension(200, 70));
        scrollPane.setMinimumSize(new Dimension(200, 70));
        scrollPane.setMaximumSize(new Dimension(200, 70));
        scrollPane.getViewport().add(table);
        m_Gbc.insets = new Insets(0, 0, 10, 0);
        m_DriveInterfacePanel.add(scrollPane, m_Gbc);
        // Tabbing past the drive table moves focus to the host interface table.
        table.setNextFocusableComponent(m_HostInterfaceTable);
        super.addEscapeListener(table);
    }

    private void createGridBagConstraints()
    {
        m_Gbc = new GridBagConstraints();
        m_Gbc.gridx = -1;
        m_Gbc.gridwidth = 0;
        m_Gbc.fill = 1;
        m_Gbc.weightx = 1.0D;
        m_Gbc.weighty = 1.0D;
    }

    private void createInterfaceTabPanel()
    {
        m_InterfacePanel = new JPanel();
        m_InterfacePanel.setLayout(new GridBagLayout());
        createDriveInterfacePanel();
        m_Gbc.insets = new Insets(5, 11, 0, 11);
        m_InterfacePanel.add(m_DriveInterfacePanel, m_Gbc);
        m_Gbc.insets = new Insets(5, 11, 5, 11);
        m_InterfacePanel.add(m_HostInterfacePanel, m_Gbc);
        // Fibre hosts keep the inherited host table. Any other type gets a two-column SCSI model.
        if(!isFibreHostInterface())
            setSCSIHostInterfaceTable();
        m_TabbedPane.addTab(Resource.getString("INTERFACE_TAB_LABEL"), m_InterfacePanel);
    }

    private void createNetworkTabPanel()
    {
        int index = 0;
        int networkPropSize = 0;
        int rowCount = 0;
        m_NetworkPanel = new JPanel();
        m_NetworkPanel.setLayout(new GridBagLayout());
        createGridBagConstraints();
        m_Gbc.insets = new Insets(15, 15, 10, 15);
        Container panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        m_NetworkPanel.add(panel, m_Gbc);
        Vector networkProp = Profile.getControllerNetworkProperties(m_Controller);
        networkPropSize = networkProp.size();
        for(index = 0; index < networkPropSize; index++)
        {
            String property = (String)networkProp.elementAt(index);
            panel.add(new WorkaroundJLabel(property));
            rowCount++;
        }

        GridLayout gridlayout = (GridLayout)panel.getLayout();
        gridlayout.setRows(rowCount);
        m_TabbedPane.addTab(Resource.getString("NETWORK_TAB_LABEL"), m_NetworkPanel);
    }

    private void createTabbedPane()
    {
        m_TabPanel = new JPanel(new GridBagLayout());
        getContentPane().add("Center", m_TabPanel);
        if(m_HelpBroker != null)
            m_HelpBroker.enableHelpKey(getRootPane(), "cntrl_properties", null);
        m_TabbedPane = new JTabbedPane();
        createGridBagConstraints();
        m_Gbc.insets = new Insets(15, 15, 10, 15);
        m_TabPanel.add(m_TabbedPane, m_Gbc);
    }

    private void getDriveInterfaces()
    {
        // Every table starts with Channel and Current ID. Type 2 (fibre) adds four rate and link
        // columns, once, at the first fibre interface, and fills six values per row. Type 1 (SCSI)
        // rows hold channel and ID only. Any other type adds an empty row. For example, two fibre
        // interfaces give 6 headings and 2 rows of 6 values.
        int driveInterfaceLength = 0;
        boolean fibreInterface = false;
        IOInterfaceType ift = null;
        IOInterfaceTypeData drive[] = null;
        m_DriveColumnHeadings = new Vector();
        m_DriveTableData = new Vector();
        m_DriveColumnHeadings.addElement(Resource.getString("COLUMN_HEADING_CHANNEL"));
        m_DriveColumnHeadings.addElement(Resource.getString("COLUMN_HEADING_CURRENT_ID"));
        drive = m_Controller.getDriveInterfaces();
        driveInterfaceLength = drive.length;
        for(int index = 0; index < driveInterfaceLength; index++)
        {
            Vector tableRow = new Vector();
            IOInterfaceTypeData ioType = drive[index];
            ift = ioType.getInterfaceType();
            if(ift.getValue() == 2)
            {
                if(!fibreInterface)
                {
                    m_DriveColumnHeadings.addElement(Resource.getString("COLUMN_HEADING_MAX_RATE"));
                    m_DriveColumnHeadings.addElement(Resource.getString("COLUMN_HEADING_CURRENT_RATE"));
                    m_DriveColumnHeadings.addElement(Resource.getString("COLUMN_HEADING_RATE_CONTROL"));
                    m_DriveColumnHeadings.addElement(Resource.getString("COLUMN_HEADING_LINK_STATUS"));
                    fibreInterface = true;
                }
                FibreInterface fi = ioType.getFibre();
                tableRow.addElement(new Integer(fi.getChannel()));
                tableRow.addElement(formatLoopID(fi.getLoopID()));
                tableRow.addElement(speedToString(fi.getMaxSpeed()));
                tableRow.addElement(speedToString(fi.getSpeed()));
                tableRow.addElement(SamUtilities.getInterfaceControlString(fi));
                tableRow.addElement(ControllerProfileUtils.getLinkStatus(fi));
            } else
            if(ift.getValue() == 1)
            {
                SCSIInterface si = ioType.getScsi();
                tableRow.addElement(new Integer(si.getChannel()));
                tableRow.addElement(new Integer(si.getScsiID()));
            }
            m_DriveTableData.addElement(tableRow);
        }

        // The caption follows the type of the last interface in the list. With no interfaces, ift
        // stays null and the SCSI caption remains.
        if(ift != null)
            if(ift.getValue() == 2)
                m_DriveInterfaceLabel.setText(Resource.getString("DRIVE_INTERFACE_TABLE_LABEL_FIBRE"));
            else
                m_DriveInterfaceLabel.setText(Resource.getString("DRIVE_INTERFACE_TABLE_LABEL_SCSI"));
    }

    private boolean isFibreHostInterface()
    {
        // Only the first host interface is checked, so the list must hold at least one entry. Type
        // 2 means fibre, and every other value gives false.
        boolean fibreInterface = false;
        IOInterfaceType ift = null;
        ift = m_HostInterfaceList[0].getInterfaceType();
        if(ift.getValue() == 2)
            fibreInterface = true;
        else
        if(ift.getValue() == 1)
            fibreInterface = false;
        return fibreInterface;
    }

    public void valueChanged(ListSelectionEvent event)
    {
    }

    private int setDialogWidth()
    {
        // Returns how many pixels to add so the wider of the Base and Interface tabs fits. The
        // usable width is the window width minus 45. For example, a 400 pixel window gives 355,
        // and with tabs of 380 and 420 the result is 65. The Network tab is not measured.
        int increment = 0;
        int size = getSize().width - 45;
        int baseTabSize = m_BasePanel.getPreferredSize().width;
        if(size < baseTabSize && increment < baseTabSize - size)
            increment = baseTabSize - size;
        int interfaceTabSize = m_InterfacePanel.getPreferredSize().width;
        if(size < interfaceTabSize && increment < interfaceTabSize - size)
            increment = interfaceTabSize - size;
        return increment;
    }

    private void setSCSIHostInterfaceTable()
    {
        // A two-column model of channel and SCSI ID is built, one row per host interface, and
        // replaces the host table's model.
        Vector columnHeadings = new Vector();
        Vector tableData = new Vector();
        JLabel m_Label = new WorkaroundJLabel();
        for(int index = 0; index < m_HostInterfaceList.length; index++)
        {
            Vector columnData = new Vector();
            SCSIInterface scsiInterface = m_HostInterfaceList[index].getScsi();
            columnData.addElement(new Integer(scsiInterface.getChannel()));
            columnData.addElement(new Integer(scsiInterface.getScsiID()));
            tableData.addElement(columnData);
        }

        columnHeadings.addElement(Resource.getString("COLUMN_HEADING_CHANNEL"));
        columnHeadings.addElement(Resource.getString("COLUMN_HEADING_CURRENT_ID"));
        m_Label.setText(Resource.getString("HOST_INTERFACE_TABLE_LABEL_SCSI"));
        ControllerPropertiesTableModel model = new ControllerPropertiesTableModel(this, tableData, columnHeadings);
        m_HostInterfaceTable.setModel(model);
    }

    public void setVisible(boolean visible)
    {
        if(visible)
        {
            // For fibre hosts the interfaces are loaded first. Otherwise the dialog is shown at
            // once through showDialog.
            if(isFibreHostInterface())
                getHostInterfaces();
            else
                showDialog();
        } else
        {
            super.setVisible(visible);
        }
    }

    protected void showDialog()
    {
        // The window is widened by setDialogWidth before it is shown, then focus goes to the tab
        // pane.
        setSize(getSize().width + setDialogWidth(), getSize().height);
        super.setVisible(true);
        m_TabbedPane.requestFocus();
    }

    private JPanel m_TabPanel;
    private JPanel m_BasePanel;
    private JPanel m_InterfacePanel;
    private JPanel m_NetworkPanel;
    private JTabbedPane m_TabbedPane;
    private JPanel m_ButtonsPanel;
    private JPanel m_DriveInterfacePanel;
    private JLabel m_DriveInterfaceLabel;
    private Vector m_DriveColumnHeadings;
    private Vector m_DriveTableData;
    private JButton m_CloseButton;
    private JButton m_HelpButton;
    private GridBagConstraints m_Gbc;
    private ChangeLoopIdDialog m_ChangeIDDialog;
    /**
     * The time label, controller time and open flag are package-visible so the anonymous clock
     * thread can read and update them.
     */
    WorkaroundJLabel m_WorkaroundJLabel;
    long m_ControllerTime;
    boolean m_DialogOpen;

    {
        // This initializer runs before the constructor body, so the flag is false until the clock
        // thread raises it.
        m_DialogOpen = false;
    }
}
