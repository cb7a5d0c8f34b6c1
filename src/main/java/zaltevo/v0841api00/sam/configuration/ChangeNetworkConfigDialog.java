package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.EthernetInterface;
import zaltevo.v0841api00.symbol.NetInterfaceTypeData;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class ChangeNetworkConfigDialog extends ParentModalDialog implements ActionListener, BackgroundTaskComplete
{
    private static final int CONTROLLERS		  = 2;	    // number of controllers the per-controller arrays are sized for
    private static final int TAB_PANEL_LEFT_INSET     = 5;	    // left inset for panel with tabs
    private static final int TAB_PANEL_RIGHT_INSET    = 5;	    // right inset for panel with tabs
    private static final int TAB_PANEL_TOP_INSET      = 5;	    // top inset for panel with tabs
    private static final int TAB_PANEL_BOTTOM_INSET   = 0;	    // bottom inset for panel with tabs
    private static final int MAIN_PANEL_LEFT_INSET    = 10;	    // left inset for panel with the main elements on a tab
    private static final int MAIN_PANEL_RIGHT_INSET   = 10;	    // right inset for panel with the main elements on a tab
    private static final int MAIN_PANEL_TOP_INSET     = 10;	    // top inset for panel with the main elements on a tab
    private static final int MAIN_PANEL_BOTTOM_INSET  = 5;	    // bottom inset for panel with the main elements on a tab
    private static final int IP_PANEL_LEFT_INSET      = 15;	    // left inset for the IP Address panel
    private static final int IP_PANEL_RIGHT_INSET     = 15;	    // right inset for the IP Address panel
    private static final int IP_PANEL_TOP_INSET       = 5;	    // top inset for the IP Address panel
    private static final int IP_PANEL_BOTTOM_INSET    = 10;	    // bottom inset for the IP Address panel
    private Window m_Parent;
    private StorageArrayFacade m_StorageArrayFacade;
    private ControllerInfo m_Controller;	    // controller whose tab is selected initially
    private BusyWindow m_BusyWindow;
    private ControllerInfo[] m_ControllerInfos;	    // controller infos, one object for each usable controller on the array
    JTabbedPane m_TabbedPane;			    // tabs with the main panel for each controller
    private JButton m_OKButton;
    private JButton m_CancelButton;
    private JButton m_HelpButton;
    JTextField m_CurrentTextField;
    // the following arrays contain one entry for each controller
    private JPanel[] m_MainPanels        = new JPanel[CONTROLLERS];	    // panels with the tabs
    private JPanel[] m_IpPanels          = new JPanel[CONTROLLERS];	    // the panels with IP addresses and subnet mask for the controllers on a tab each
    private JButton[] m_AdvButtons       = new JButton[CONTROLLERS];
    private JRadioButton[] m_BootpRadioButtons = new JRadioButton[CONTROLLERS];
    private JRadioButton[] m_SpecifyIpRadioButtons = new JRadioButton[CONTROLLERS];
    private JLabel[] m_HostNames         = new JLabel[CONTROLLERS];
    private JLabel[] m_MacAddresses      = new JLabel[CONTROLLERS];
    private String[] m_InterfaceNames	= new String[CONTROLLERS]; // interface names for each controller
    private int[] m_Ports                = new int[CONTROLLERS];    // ethernet ports for each controller
    private JLabel[] m_IpAddressLabels   = new JLabel[CONTROLLERS]; // IP address of each controller
    private JLabel[] m_GatewayLabels     = new JLabel[CONTROLLERS]; // IP address of Gateway Device for each controller
    private JLabel[] m_SubnetMaskLabels  = new JLabel[CONTROLLERS]; // subnet mask of each controller
    private JTextField[] m_IpAddressTextFields = new JTextField[CONTROLLERS]; // IP address of each controller
    private JTextField[] m_GatewayTextFields   = new JTextField[CONTROLLERS]; // gateway IP address of each controller's Gateway Device(Switch/Router)
    private JTextField[] m_SubnetMaskTextFields= new JTextField[CONTROLLERS]; // subnet mask of each controller
    private int[] m_IpAddresses	        = new int[CONTROLLERS];	    // new IP address of each controller
    private int[] m_Gateways	        = new int[CONTROLLERS];	    // the (new) gateway IP address of each controller's Gateway Device(switch/Router)
    private int[] m_SubnetMasks	        = new int[CONTROLLERS];	    // new subnet mask of each controller
    boolean[] m_RloginEnabledFlags   = new boolean[CONTROLLERS]; // remote login enabled flags
    private int[] m_OrigIpAddresses	= new int[CONTROLLERS];	     // original IP address of each controller
    private int[] m_OrigGateways	= new int[CONTROLLERS];	     // original Gateway IP address of each controller's Gateway Device
    private int[] m_OrigSubnetMasks	= new int[CONTROLLERS];	     // original subnet mask of each controller
    private boolean[] m_OrigRloginEnabledFlags = new boolean[CONTROLLERS];  // original remote login enabled flags
    private boolean[] m_OrigBootpFlags = new boolean[CONTROLLERS];  // original BOOTP mode flags
    /** Constructs the entire dialog. getContentPane().setLayout is set to BorderLayout. */
    public ChangeNetworkConfigDialog(Window w, StorageArrayFacade sa, ControllerInfo c, HelpBroker hb)
    {
        super(w);
        m_Parent	    = w;
        m_StorageArrayFacade  = sa;
        m_Controller	    = c;
        setTitle(Resource.getString("NET_TITLE"));
        //using vector as the cntrlr may be in the unsupported state
        ControllerInfo[] rcInfos = m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();
        Vector rcInfosVect = new Vector();
        for (int i=0; i<rcInfos.length; i++) {
            if ( rcInfos[i] != null && rcInfos[i].getStatus().getValue() != 3 ) {
                rcInfosVect.addElement(rcInfos[i]) ;
            }
        }
        if ( rcInfosVect.size() > 1 ) {
            // keep the controller in slot 2 after the other one
            ControllerInfo rc = ( ControllerInfo )rcInfosVect.elementAt( 0 ) ;
            if ( rc.getLocationInfo().getSlot() == 2 ) {
                rcInfosVect.removeElementAt(0) ;
                rcInfosVect.addElement( rc ) ;
            }
        }
        m_ControllerInfos = new ControllerInfo[rcInfosVect.size()];
        rcInfosVect.copyInto(m_ControllerInfos);
        getContentPane().setLayout(new BorderLayout());
        setSize(300, 350);
        createTabPanel();
        createButtonPanel();
        // adjust width
        setSize(getPreferredSize().width, getPreferredSize().height) ;
        // Available Help here
        setInitialFocusTo(m_TabbedPane);
        if (hb != null)
        {
            hb.enableHelpKey(getRootPane(), "change_network_config", null);
            hb.enableHelpOnButton(m_HelpButton, "change_network_config", null);
        }
        CSH.setHelpIDString(m_HelpButton,"change_network_config");
    } // constructor
    /** Processes action events for the OK, Cancel, BOOTP radio button, spec IP address button and Advanced button. */
    public void actionPerformed(ActionEvent evt)
    {
        Object src = evt.getSource();
        if (src == m_CancelButton) {
            this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            return;
        }
        int slotIndex = m_TabbedPane.getSelectedIndex();	    // selected controller
        if (slotIndex < 0)		    // nothing selected
            return;
        if (src == m_OKButton) {	// user pressed OK, validate and save data
            confirmAndSave();
            return;
        }
        else if ((src == m_BootpRadioButtons[slotIndex]) || (src == m_SpecifyIpRadioButtons[slotIndex])) {
            if (m_BootpRadioButtons[slotIndex].isSelected()) { // disable IP address text fields when/if in BOOTP mode
                m_IpAddressLabels[slotIndex].setEnabled(false);
                m_IpAddressTextFields[slotIndex].setEnabled(false);
                m_GatewayLabels[slotIndex].setEnabled(false);
                m_GatewayTextFields[slotIndex].setEnabled(false);
                m_SubnetMaskLabels[slotIndex].setEnabled(false);
                m_SubnetMaskTextFields[slotIndex].setEnabled(false);
            }
            else { // enabled them when coming from BOOTP mode
                m_IpAddressLabels[slotIndex].setEnabled(true);
                m_IpAddressTextFields[slotIndex].setEnabled(true);
                m_GatewayLabels[slotIndex].setEnabled(true);
                m_GatewayTextFields[slotIndex].setEnabled(true);
                m_SubnetMaskLabels[slotIndex].setEnabled(true);
                m_SubnetMaskTextFields[slotIndex].setEnabled(true);
            }
        }
        else if (src == m_AdvButtons[slotIndex]) // show advanced network config dialog for the selected tab and controller only
            showAdvancedConfig();
    } // actionPerformed
    private void addToPanel(JLabel lbl, JTextField txt, JPanel pnl)    // arranges components with a label on the left and a text field on the right fully using the horizontal space
    {
        GridBagConstraints gbc = new GridBagConstraints();
        txt.setEditable(true);
        lbl.setLabelFor(txt);
        GridBagLayout gridBag = (GridBagLayout)pnl.getLayout();
        gbc.gridx	  = GridBagConstraints.RELATIVE;
        gbc.gridy	  = GridBagConstraints.RELATIVE;
        gbc.weightx	  = 100;
        gbc.weighty	  = 100;
        gbc.fill	  = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth	  = GridBagConstraints.RELATIVE;
        gbc.anchor	  = GridBagConstraints.WEST;
        gridBag.setConstraints(lbl, gbc);   // label
        pnl.add(lbl);
        gbc.gridwidth	  = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(txt, gbc);   // text field
        pnl.add(txt);
    } // addToPanel
    final void changeNetworkConfiguration() throws ManagementOperationFailedException // calls JAL to set remote login and network config for each controller whose IP address/ Subnet mask/ Gateway has changed
    {
        // first the remote login capability
        for (int i = 0; i < m_ControllerInfos.length; i++) {
            if (m_RloginEnabledFlags[i] != m_OrigRloginEnabledFlags[i])
                m_StorageArrayFacade.setRloginCapability(m_ControllerInfos[i], m_InterfaceNames[i], m_Ports[i], m_RloginEnabledFlags[i]);
        }
        // then IP address, subnet mask and gateway
        for (int i = 0; i < m_ControllerInfos.length; i++) {
            if ((m_OrigIpAddresses[i] != m_IpAddresses[i]) || (m_OrigSubnetMasks[i] != m_SubnetMasks[i]) || (m_OrigGateways[i] != m_Gateways[i]) || (m_OrigBootpFlags[i] != m_BootpRadioButtons[i].isSelected()))
                m_StorageArrayFacade.setNetworkParameters(m_ControllerInfos[i], m_InterfaceNames[i], m_Ports[i], m_IpAddresses[i], m_Gateways[i], m_SubnetMasks[i]);
        }
    } // changeNetworkConfiguration
    private void confirmAndSave()	// called when user operated OK button to validate all addresses before anything is changed
    {
        boolean net_changed = false;	    // see if anything has changed and should be updated
        for (int i = 0; i < m_ControllerInfos.length; i++) {
            if (m_BootpRadioButtons[i].isSelected()) {	    // if BOOTP then set (new) IP address, subnet mask and gateway to 0
                m_IpAddresses[i]  = 0;
                m_SubnetMasks[i]  = 0;
                m_Gateways[i]     = 0;
            }
            else {				    // if not BOOTP, store IP address, subnet mask and gateway entry
                try
                {
                    m_CurrentTextField = m_IpAddressTextFields[i];
                    m_IpAddresses[i] = SamUtilities.ipAddressToInt(m_IpAddressTextFields[i].getText());
                    m_CurrentTextField = m_SubnetMaskTextFields[i];
                    m_SubnetMasks[i] = SamUtilities.ipAddressToInt(m_SubnetMaskTextFields[i].getText());
                    m_CurrentTextField = m_GatewayTextFields[i];
                    m_Gateways[i] = SamUtilities.ipAddressToInt(m_GatewayTextFields[i].getText());
                }
                catch(NumberFormatException e)
                {
                    showError(i);
                    return;
                }
            }
        }
        for (int i = 0; i < m_ControllerInfos.length; i++) {		    // final check
            if ((m_OrigIpAddresses[i] != m_IpAddresses[i]) || (m_OrigSubnetMasks[i] != m_SubnetMasks[i]) || (m_OrigGateways[i] != m_Gateways[i]) || (m_OrigBootpFlags[i] != m_BootpRadioButtons[i].isSelected())) {    // if any change
                net_changed = true;
                break;
            }
        }
        if (net_changed) {		    // warn user of consequences of changing anything
            MessageBox mb = new MessageBox(m_Parent, Resource.getString("NET_CONFIRMATION_TITLE"), Resource.getString("NET_CONFIRMATION_CAUTION_MSG"), MessageBox.ICON_WARNING, MessageBox.MB_YES_NO_HELP, MessageBox.DEF_BUTTON2);
            mb.addWindowListener(new ChangeNetworkConfigDialogClosure2(this));
            mb.setVisible(true);
            return;
        }
        for (int i = 0; i < m_ControllerInfos.length; i++) {		    // final check
            if (m_RloginEnabledFlags[i] != m_OrigRloginEnabledFlags[i]) {    // remote login flag change
                startBackgroundTask();
                return;
            }
        }
        // nothing has changed, just close dialog
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    } // confirmAndSave
    private void createButtonPanel() // on the bottom
    {
        Container b = new JPanel();
        b.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        m_OKButton = new JButton();
        m_OKButton.setText(SamResource.getGlobalString("OK"));
        m_OKButton.addActionListener(this);
        b.add(m_OKButton);
        m_CancelButton = new JButton();
        m_CancelButton.setText(Resource.getString("CANCEL"));
        m_CancelButton.addActionListener(this);
        b.add(m_CancelButton);
        m_HelpButton = new JButton();
        m_HelpButton.setText(Resource.getString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        b.add(m_HelpButton);
        getContentPane().add("South", b);
    } // createButtonPanel
    private void createIpPanel(int numCtrl) // panel with entries for IP address, subnet mask and gateway for specific controller
    {
        m_IpPanels[numCtrl] = new JPanel(new GridBagLayout());
        m_IpPanels[numCtrl].setBorder(BorderFactory.createEmptyBorder(IP_PANEL_TOP_INSET, IP_PANEL_LEFT_INSET, IP_PANEL_BOTTOM_INSET, IP_PANEL_RIGHT_INSET));
        //IP address.
        m_IpAddressLabels[numCtrl] = new WorkaroundJLabel();
        m_IpAddressLabels[numCtrl].setText(Resource.getString("NET_IP_ADDRESS_LABEL"));
        m_IpAddressLabels[numCtrl].setDisplayedMnemonic(Resource.getChar("NET_IP_ADDRESS_MNEMONIC"));
        m_IpAddressTextFields[numCtrl] = new JTextField();
        addToPanel(m_IpAddressLabels[numCtrl], m_IpAddressTextFields[numCtrl], m_IpPanels[numCtrl]);
        //Subnet mask
        m_SubnetMaskLabels[numCtrl] = new WorkaroundJLabel();
        m_SubnetMaskLabels[numCtrl].setText(Resource.getString("NET_SUBNET_MASK_LABEL"));
        m_SubnetMaskLabels[numCtrl].setDisplayedMnemonic(Resource.getChar("NET_SUBNET_MASK_MNEMONIC"));
        m_SubnetMaskTextFields[numCtrl] = new JTextField();
        addToPanel(m_SubnetMaskLabels[numCtrl], m_SubnetMaskTextFields[numCtrl], m_IpPanels[numCtrl]);
        //Gateway
        m_GatewayLabels[numCtrl] = new WorkaroundJLabel();
        m_GatewayLabels[numCtrl].setText(Resource.getString("NET_GATEWAY_LABEL"));
        m_GatewayLabels[numCtrl].setDisplayedMnemonic(Resource.getChar("NET_GATEWAY_MNEMONIC"));
        m_GatewayTextFields[numCtrl] = new JTextField();
        addToPanel(m_GatewayLabels[numCtrl], m_GatewayTextFields[numCtrl], m_IpPanels[numCtrl]);

    } // createIpPanel
    private void createMainPanel(int numCtrl) // creates the main panel that will be part of one tab, gathering all the elements relative to some controller
    {
        m_MainPanels[numCtrl] = new JPanel();
        m_MainPanels[numCtrl].setBorder(BorderFactory.createEmptyBorder(MAIN_PANEL_TOP_INSET, MAIN_PANEL_LEFT_INSET, MAIN_PANEL_BOTTOM_INSET, MAIN_PANEL_RIGHT_INSET));
        m_MainPanels[numCtrl].setLayout(new javax.swing.BoxLayout(m_MainPanels[numCtrl], BoxLayout.Y_AXIS));
        //Ethernet port
        m_Ports[numCtrl] = 0;
        JLabel lbl1 = new WorkaroundJLabel();
        lbl1.setText(Resource.getString("NET_ETHERNET_PORT_LABEL"));
        Container b = new Box(BoxLayout.X_AXIS);
        b.add(lbl1);
        b.add(Box.createHorizontalStrut(5));
        b.add(new WorkaroundJLabel(Integer.toString(0))) ;
        b.add(Box.createHorizontalGlue());
        m_MainPanels[numCtrl].add(b);
        //MAC address
        JLabel lbl2 = new WorkaroundJLabel();
        lbl2.setText(Resource.getString("NET_MAC_ADDRESS_LABEL"));
        m_MacAddresses[numCtrl] = new WorkaroundJLabel();
        b = new Box(BoxLayout.X_AXIS);
        b.add(lbl2);
        b.add(Box.createHorizontalStrut(5));
        b.add(m_MacAddresses[numCtrl]);
        b.add(Box.createHorizontalGlue());
        m_MainPanels[numCtrl].add(b);
        //Host Name
        JLabel lbl3 = new WorkaroundJLabel();
        lbl3.setText(Resource.getString("NET_HOST_NAME_LABEL")) ;
        m_HostNames[numCtrl] = new WorkaroundJLabel();
        b = new Box(BoxLayout.X_AXIS);
        b.add(lbl3);
        b.add(Box.createHorizontalStrut(5));
        b.add(m_HostNames[numCtrl]);
        b.add(Box.createHorizontalGlue());
        m_MainPanels[numCtrl].add(b);
        m_MainPanels[numCtrl].add(Box.createRigidArea(new Dimension(0, 10)));
        //BOOTP radio button
        m_BootpRadioButtons[numCtrl] = new JRadioButton(Resource.getString("NET_RADIO_BOOTP"));
        m_BootpRadioButtons[numCtrl].addActionListener(this);
        m_BootpRadioButtons[numCtrl].setMnemonic(Resource.getChar("NET_RADIO_BOOTP_MNEMONIC"));
        b = new Box(BoxLayout.X_AXIS);
        b.add(m_BootpRadioButtons[numCtrl]);
        b.add(Box.createHorizontalGlue());
        m_MainPanels[numCtrl].add(b);
        //Specify IP button
        m_SpecifyIpRadioButtons[numCtrl] = new JRadioButton(Resource.getString("NET_RADIO_SPECIFY_IP"));
        m_SpecifyIpRadioButtons[numCtrl].addActionListener(this);
        m_SpecifyIpRadioButtons[numCtrl].setMnemonic(Resource.getChar("NET_RADIO_SPECIFY_IP_MNEMONIC"));
        b = new Box(BoxLayout.X_AXIS);
        b.add(m_SpecifyIpRadioButtons[numCtrl]);
        b.add(Box.createHorizontalGlue());
        m_MainPanels[numCtrl].add(b);
        // Mutual Exclusive Buttons
        ButtonGroup group = new ButtonGroup();
        group.add(m_BootpRadioButtons[numCtrl]);
        group.add(m_SpecifyIpRadioButtons[numCtrl]);
        //IP address panel
        createIpPanel(numCtrl);
        b = new Box(BoxLayout.X_AXIS);
        b.add(m_IpPanels[numCtrl]);
        b.add(Box.createHorizontalGlue());
        m_MainPanels[numCtrl].add(b);
        //Advance button
        m_AdvButtons[numCtrl] = new JButton(Resource.getString("NET_BUTTON_ADVANCED")) ;
        m_AdvButtons[numCtrl].addActionListener(this);
        m_AdvButtons[numCtrl].setMnemonic(Resource.getChar("NET_BUTTON_ADVANCED_MNEMONIC"));
        b = new Box(BoxLayout.X_AXIS);
        b.add(Box.createGlue());
        b.add(m_AdvButtons[numCtrl]);
        m_MainPanels[numCtrl].add(b);
    } // createMainPanel
    private void createTabPanel()
    {
        Object[] labelArg = new Object[1];
        JPanel tabPanel = new JPanel();
        tabPanel.setBorder(BorderFactory.createEmptyBorder(TAB_PANEL_TOP_INSET, TAB_PANEL_LEFT_INSET, TAB_PANEL_BOTTOM_INSET, TAB_PANEL_RIGHT_INSET));
        m_TabbedPane = new JTabbedPane();
        tabPanel.add(m_TabbedPane);
        for (int i = 0; i < m_ControllerInfos.length; i++) {
            createMainPanel(i);
            labelArg[0] = m_ControllerInfos[i].getControllerSlotName();
            m_TabbedPane.addTab(MessageFormat.format(Resource.getString("NET_TAB_LABEL"), labelArg), m_MainPanels[i]);
        }
        int primaryCtrolPosition = 0; // with two controllers, select the tab of the given controller by its slot
        if ( m_ControllerInfos.length == 2 ) {
            primaryCtrolPosition = m_Controller.getLocationInfo().getSlot() - 1 ;
        }
        m_TabbedPane.setSelectedIndex(primaryCtrolPosition);
        getContentPane().add("Center", tabPanel);
    } // createTabPanel
    private void disposeBusyWindow()
    {
        hideBusyWindow() ;
        if (m_BusyWindow != null)
        {
            m_BusyWindow.dispose();
            m_BusyWindow = null;
        }
    }
    public void done()		    // called by background thread when background thread is done
    {
        if (m_BusyWindow != null)
        {
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            disposeBusyWindow();
        }
        this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
    /** Handles exceptions. */
    public void handleException(Exception e)
    {
        Object src = this;
        hideBusyWindow();
        if (e instanceof ManagementOperationFailedException)
        {
            ManagementOperationFailedException errorException = (ManagementOperationFailedException)e;
            MessageBox dialog = new MessageBox(m_Parent, SamResource.getString("ERROR"), SamResource.getErrorString(errorException.getJALReturnCode()), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            dialog.setVisible(true);
        }
        else
        {
            MessageBox dialog = new MessageBox(m_Parent, SamResource.getString("ERROR"), e.toString(), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            dialog.setVisible(true);
        }
        disposeBusyWindow();
    } // handleException
    /** Hides the busy window. */
    private void hideBusyWindow()
    {
        if (m_BusyWindow != null)
            m_BusyWindow.setVisible(false);
    } // hideBusyWindow
    private boolean populateCurrentNetworkSettings(int numCtrl, int ethernetPort)
    {
        NetInterfaceTypeData[] niTypes;
        NetInterfaceTypeData netInterface = null;
        niTypes = m_ControllerInfos[numCtrl].getNetInterfaces();
        for (int i = 0; i < niTypes.length; i++) {
            if ( niTypes[i].getInterfaceType().getValue() == 1) {
                netInterface = niTypes[i];					// Ethernet
                EthernetInterface ethernetInterface = netInterface.getEthernet();
                if ( ethernetInterface.getChannel() == ethernetPort ) { // found interface
                    // populate the fixed stuff showing the object graph for the array
                    m_HostNames[numCtrl].setText(ethernetInterface.getAlias()) ;
                    m_MacAddresses[numCtrl].setText(SamUtilities.macAddressToString(ethernetInterface.getMacAddr()));
                    m_Ports[numCtrl] = ethernetPort;
                    // populate the IP address, subnet mask and gateway entries
                    m_OrigIpAddresses[numCtrl] = ethernetInterface.getIp();
                    m_IpAddressTextFields[numCtrl].setText(SamUtilities.ipAddressToString(ethernetInterface.getIp()));
                    m_OrigSubnetMasks[numCtrl] = ethernetInterface.getSubnetMask();
                    m_SubnetMaskTextFields[numCtrl].setText(SamUtilities.ipAddressToString(ethernetInterface.getSubnetMask()));
                    m_OrigGateways[numCtrl] = ethernetInterface.getGatewayIp();
                    m_OrigBootpFlags[numCtrl] = ethernetInterface.getBootpUsed();
                    m_GatewayTextFields[numCtrl].setText(SamUtilities.ipAddressToString(ethernetInterface.getGatewayIp()));
                    if (ethernetInterface.getBootpUsed() == true) {
                        m_BootpRadioButtons[numCtrl].setSelected(true);
                        m_IpAddressLabels[numCtrl].setEnabled(false);
                        m_IpAddressTextFields[numCtrl].setEnabled(false);
                        m_GatewayLabels[numCtrl].setEnabled(false);
                        m_GatewayTextFields[numCtrl].setEnabled(false);
                        m_SubnetMaskLabels[numCtrl].setEnabled(false);
                        m_SubnetMaskTextFields[numCtrl].setEnabled(false);
                    }
                    else { // not in BOOTP mode
                        m_SpecifyIpRadioButtons[numCtrl].setSelected(true);
                        m_IpAddressLabels[numCtrl].setEnabled(true);
                        m_IpAddressTextFields[numCtrl].setEnabled(true);
                        m_GatewayLabels[numCtrl].setEnabled(true);
                        m_GatewayTextFields[numCtrl].setEnabled(true);
                        m_SubnetMaskLabels[numCtrl].setEnabled(true);
                        m_SubnetMaskTextFields[numCtrl].setEnabled(true);
                    } // not in BOOTP mode
                    // save the current values for comparison when saving
                    m_InterfaceNames[numCtrl] = ethernetInterface.getInterfaceName() ; // interface name
                    m_RloginEnabledFlags[numCtrl] = ethernetInterface.getRloginEnabled();
                    m_OrigRloginEnabledFlags[numCtrl] = m_RloginEnabledFlags[numCtrl]; // original remote login enabled flags
                    return true;
                } // found interface
            } // Ethernet
        } // for i
        Trace.printf(8, "Cannot retrieve network settings from object graph for controller %s, port %d", m_ControllerInfos[numCtrl].getControllerSlotName(), new Integer(ethernetPort));
        MessageBox dialog = new MessageBox(m_Parent, Resource.getString("NET_ERROR_TITLE"), MessageFormat.format(Resource.getString("NET_ERROR_GETTING_SETTINGS"), new Object[] { m_ControllerInfos[numCtrl].getControllerSlotName(), new Integer(m_Ports[numCtrl]) }), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
        dialog.setVisible(true);
        return false;
    } // populateCurrentNetworkSettings
    public void setVisible(boolean b)
    {
        if (b) {
            for (int i = 0; i < m_ControllerInfos.length; i++) {
                if (!populateCurrentNetworkSettings(i, 0)) {
                    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
                    return;
                }
            }
        }
        super.setVisible(b);
    } // setVisible
    private void showAdvancedConfig() // shows actually one dialog instance for the entries relative to the given controller and ethernet port
    {
        int numCtrl = m_TabbedPane.getSelectedIndex();
        AdvancedNetworkConfigDialog adv_dialog = new AdvancedNetworkConfigDialog(this, m_ControllerInfos[numCtrl], m_Ports[numCtrl], m_RloginEnabledFlags[numCtrl]);
        adv_dialog.addWindowListener(new ChangeNetworkConfigDialogClosure(this));
        adv_dialog.setVisible(true);
    }// showAdvancedConfig
    private void showBusyWindow()
    {
        if (m_BusyWindow == null)
            m_BusyWindow = new BusyWindow(m_Parent);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront() ;
    }
    public void showError(int numCtrl)
    {
        String msg;
        if ( m_CurrentTextField == m_IpAddressTextFields[numCtrl] )
            msg = Resource.getString("NET_INVALID_IP_ADDRESS");
        else if ( m_CurrentTextField == m_SubnetMaskTextFields[numCtrl] )
            msg = Resource.getString("NET_INVALID_SUBNET_MASK");
        else // m_CurrentTextField = m_GatewayTextFields[numCtrl] i.e IP address of the Gateway Device
            msg = Resource.getString("NET_INVALID_GATEWAY");
        if ( numCtrl != m_TabbedPane.getSelectedIndex() )
            m_TabbedPane.setSelectedIndex( numCtrl );
        MessageBox mb = new MessageBox(m_Parent, Resource.getString("NET_ERROR_TITLE"), msg, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
        mb.addWindowListener(new ChangeNetworkConfigDialogClosure3(this));
        mb.setVisible(true);
    }
    final void startBackgroundTask()
    {
        showBusyWindow() ;
        ChangeNetworkConfigDialogClosure5 runner = new ChangeNetworkConfigDialogClosure5(this, this);
        runner.start() ;
    }
}
