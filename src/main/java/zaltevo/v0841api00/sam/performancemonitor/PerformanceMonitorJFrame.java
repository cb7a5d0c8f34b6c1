package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.jal.JALReturnCode;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableColumn;

/**
 * This class is the main UI for the performance monitoring of an array.
 */

public class PerformanceMonitorJFrame extends JFrame
                                      implements StorageArrayListener, SamSourceProvider
{
    private static final int[] COL_WIDTHS = {170, 50, 60, 60, 60, 60, 60 ,60};
    private static final int DEFAULT_POLL_INTERVAL = 5;     // seconds
    private static final int TIME_COUNTER_BASE_INTERVALS = 1;
    private static final int MS_PER_SECOND = 1000;              // used in conversion of poll interval to milliseconds

    private Counter                       m_TimeCounter;

    private       MonitorThread m_MonitorThread      = null;
    private static int          m_MonitorThreadIndex = 1;

    private RowData[] m_CurrentSelection = null;
    private int       m_PollingInterval  = DEFAULT_POLL_INTERVAL;
    PerfMonTableModel  m_DataTableModel;

    private ControllerSpecifier[] m_Specifiers = null;

    private PerfMonSettingsJDialog m_SettingsDialog = null;
    private SortablePerfMonTableModel m_Sorter;

    private PreferenceStoreProvider     m_PreferenceStoreProvider;

    private StorageArrayFacade  m_Facade = null;

    // Help facilities.
    private HelpBroker	m_MainHelpBroker;
    
    // Listeners and such
    private ButtonListener              m_ButtonListener;
	
    // GUI components
    private SortableJTable      m_DataTable;
    private JScrollPane             m_DataJScrollPane;
    private Box                     m_BottomBox;
    private JPanel                  m_ButtonJPanel;
    JButton                m_StartButton;
    private JButton                 m_UpdateButton;
    private JButton                 m_SettingsButton;
    private JButton                 m_SaveButton;
    private JButton                 m_HelpButton;
    private JButton                 m_CloseButton;
    private JPanel                  m_StatusJPanel;
    private JLabel                  m_StartTimeLabel;
    private JLabel                  m_StartTime;
    private JLabel                  m_StopTimeLabel;
    private JLabel                  m_StopTime;
    private JLabel                  m_TotalTimeLabel;
    
    private DateFormat		m_DateFormat;
    private ESCKeyListener      m_ESCKeyListener;


    /**
     * PerformanceMonitorJFrame class constructor.
     * @param preferenceStoreProvider the global preference store provider.
     * @param facade the JAL facade for this array.
     * @param helpBroker help broker.
     */
    public PerformanceMonitorJFrame(PreferenceStoreProvider preferenceStoreProvider,
                                    StorageArrayFacade      facade,
                                    HelpBroker              helpBroker)
    {
        super();

        m_Facade = facade;
        m_PreferenceStoreProvider = preferenceStoreProvider;

        m_MainHelpBroker = helpBroker;

        m_DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        m_DateFormat.setTimeZone(Calendar.getInstance().getTimeZone());

        //
        // Listeners
        //
        EscapeListener       escapeListener       = new EscapeListener();
        PerfMonWindowListener windowListener       = new PerfMonWindowListener(this);
        m_ButtonListener = new ButtonListener();

        Icon   icon = SamResource.getGlobalIcon("ICON_PERFORMANCE_MONITOR");
        if(icon != null)
        {
            setIconImage(((ImageIcon)icon).getImage());
        }

        Object[] args = new Object[1];
        args[0] = m_Facade.getStorageArrayInfo().getUserAssignedLabel();
        if (((String)args[0]).length() < 1)
        {
            args[0] = Resource.getString("UNKNOWN_ARRAY_NAME");
        }
        setTitle(MessageFormat.format(Resource.getString("PERFMON_WINDOW_TITLE"), args));

        getRootPane().registerKeyboardAction(escapeListener,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        setSize(675, 400);
        getContentPane().setLayout(new BorderLayout());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(windowListener);

        // Set up the button box
        m_BottomBox = Box.createVerticalBox();
        m_BottomBox.add(Box.createVerticalStrut(10));

        m_ButtonJPanel = new JPanel();
        m_ButtonJPanel.setLayout(new GridBagLayout());
        
        //Enable the F1 help key on the dialog
        if(m_MainHelpBroker != null)
        	m_MainHelpBroker.enableHelpKey(getRootPane(), "perfmon_main", null);

        GridBagConstraints c = new GridBagConstraints();
        c.insets.right = 10;
        m_StartButton = new JButton(Resource.getString("START_BUTTON_TEXT"));
        m_StartButton.setMnemonic(Resource.getChar("START_BUTTON_MNEMONIC"));
        m_StartButton.addActionListener(m_ButtonListener);
        m_ButtonJPanel.add(m_StartButton, c);

        m_UpdateButton = new JButton(Resource.getString("UPDATE_BUTTON_TEXT"));
        m_UpdateButton.setMnemonic(Resource.getChar("UPDATE_BUTTON_MNEMONIC"));
        m_UpdateButton.addActionListener(m_ButtonListener);
        m_UpdateButton.setEnabled(false);
        m_ButtonJPanel.add(m_UpdateButton, c);

        m_SettingsButton = new JButton(Resource.getString("SETTINGS_BUTTON_TEXT"));
        m_SettingsButton.setMnemonic(Resource.getChar("SETTINGS_BUTTON_MNEMONIC"));
        m_SettingsButton.addActionListener(m_ButtonListener);
        m_ButtonJPanel.add(m_SettingsButton, c);

        m_SaveButton = new JButton(SamResource.getGlobalString("SAVE_AS"));
        m_SaveButton.setMnemonic(SamResource.getGlobalChar("SAVE_AS_MNEMONIC"));
        m_SaveButton.addActionListener(m_ButtonListener);
        m_ButtonJPanel.add(m_SaveButton, c);

        m_CloseButton = new JButton(SamResource.getGlobalString("CLOSE"));
        m_CloseButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
        m_CloseButton.addActionListener(m_ButtonListener);
        m_ButtonJPanel.add(m_CloseButton, c);

        // Help button
        m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        m_HelpButton.addActionListener(m_ButtonListener);
        m_ButtonJPanel.add(m_HelpButton);

        // Set up the button-level help 
        if(m_MainHelpBroker != null)
        {
        	m_MainHelpBroker.enableHelpOnButton(m_HelpButton, "perfmon_main", null);
        }
        
        CSH.setHelpIDString(m_HelpButton, "perfmon_main");

        m_BottomBox.add(m_ButtonJPanel);
        m_BottomBox.add(Box.createVerticalStrut(10));

        // Set up the status panel
        m_StatusJPanel = new JPanel();
        m_StatusJPanel.setLayout(new BoxLayout(m_StatusJPanel, BoxLayout.X_AXIS));

        m_StartTimeLabel = new JLabel(Resource.getString("START_LABEL_TEXT"), JLabel.LEFT);
        m_StartTimeLabel.setBorder(new EmptyBorder(0,10,0,5));
        m_StatusJPanel.add(m_StartTimeLabel);

        m_StartTime = new JLabel();
        m_StatusJPanel.add(m_StartTime);

        m_StatusJPanel.add(Box.createGlue());

        m_StopTimeLabel = new JLabel(Resource.getString("STOP_LABEL_TEXT"), JLabel.RIGHT);
        m_StopTimeLabel.setBorder(new EmptyBorder(0,0,0,5));
        m_StatusJPanel.add(m_StopTimeLabel);

        m_StopTime = new JLabel();
        m_StatusJPanel.add(m_StopTime);

        m_StatusJPanel.add(Box.createGlue());

        m_TotalTimeLabel = new JLabel(Resource.getString("TIME_MONITORED_LABEL_TEXT"), JLabel.RIGHT);
        m_TotalTimeLabel.setBorder(new EmptyBorder(0,5,0,10));
        m_StatusJPanel.add(m_TotalTimeLabel);

        m_TimeCounter = new Counter(TIME_COUNTER_BASE_INTERVALS);
        m_StatusJPanel.add(m_TimeCounter);
        
        m_StatusJPanel.add(Box.createHorizontalStrut(10));
        m_BottomBox.add(m_StatusJPanel);

        // Put everything together
        getContentPane().add(m_BottomBox,               BorderLayout.SOUTH);
        getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.EAST);
        getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.WEST);
        getContentPane().add(Box.createVerticalStrut(10),   BorderLayout.NORTH);
        getContentPane().setBackground(m_StatusJPanel.getBackground());

        //
        // Build an array of all the "monitorable" devices, including which
        // controller it currently owned by. (every volume and every controller will
        // be represented by an entry in this array)
        //
        m_Specifiers = ControllerSpecifier.buildFullArray(m_Facade);
        displaySpecifierTraceData();

        //
        // Build an array of only the volumes that should currently be monitored.
        //
        m_CurrentSelection = RowData.buildDefaultRowData(m_Specifiers);
        displayDeviceSelectionTraceData();

        m_ESCKeyListener = new ESCKeyListener(this);
        m_DataTableModel = new PerfMonTableModel(m_CurrentSelection);
        m_DataTable      = new SortableJTable();
        m_DataTable.setRowSelectionAllowed(false);
        m_DataTable.setShowGrid(false);
        m_DataTable.addKeyListener(m_ESCKeyListener);

        m_Sorter = new SortablePerfMonTableModel(m_DataTableModel);
        m_DataTable.setModel(m_Sorter);

        m_DataTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        // fix the column widths.
        Enumeration               Enum              = m_DataTable.getColumnModel().getColumns();
        TableColumn               currentColumn     = null;
        int                       i                 = 0;
        PerfTableHeaderRenderer    headerRenderer = new PerfTableHeaderRenderer();
        PerfTableCellRenderer      cellRenderer   = new PerfTableCellRenderer();

        while (Enum.hasMoreElements())
        {
            currentColumn = (TableColumn)Enum.nextElement();
            currentColumn.setPreferredWidth(COL_WIDTHS[i]);
            currentColumn.sizeWidthToFit();
            currentColumn.setHeaderRenderer(headerRenderer);
            currentColumn.setCellRenderer(cellRenderer);
            i++;
        }

        m_DataJScrollPane = new JScrollPane(m_DataTable);
        m_DataJScrollPane.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        getContentPane().add(m_DataJScrollPane, BorderLayout.CENTER);
        m_Facade.addStorageArrayListener(this);
    }


    private void closeButtonPressed()
    {
        m_Facade.removeStorageArrayListener(this);
        setVisible(false);
        dispose();
    }

    
    /**
     * For debugging purposes ...
     */
    private void displayDeviceSelectionTraceData()
    {
        Trace.println(12,
                      "Contents of RowData array: ");

        for (int i = 0; i < m_CurrentSelection.length; i++)
        {
            Trace.println(12,
                          "  " + m_CurrentSelection[i].getDeviceName());
        }
    }

    /**
     * For debugging purposes ...
     */
    private void displaySpecifierTraceData()
    {
        if (!Trace.isTracing(12))
        {
            return;
        }

        Trace.println(12,
                      "Specifier array built as follows:");
        for (int i = 0; i < m_Specifiers.length; i++)
        {
            Trace.println(12,
                          "  Controller in slot " + m_Specifiers[i].getControllerInfo().getPhysicalLocation().getSlot());
            Trace.println(12,
                          "    " + Trace.bytesToString(m_Specifiers[i].getControllerInfo().getReference().getRawRef()));

            for (int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++)
            {
                Trace.println(12,
                              "  Volume " + m_Specifiers[i].getVolumeInfoAtIndex(j).getDisplayLabel());
                Trace.println(12,
                              "    " + Trace.bytesToString(m_Specifiers[i].getVolumeInfoAtIndex(j).getReference().getRawRef()));
            }
        }
    }


	/**
	 * Disposes of this window.
	 */
	public void dispose()
	{
	    JComponent rootPane = getRootPane();

	    if(rootPane != null)
	    {
	        rootPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
	    }
	    
	    if(m_DataTable != null)
	    {
	    	m_DataTable.removeKeyListener(m_ESCKeyListener);
	    	m_ESCKeyListener = null;
	    	m_DataTable = null;
	    }

	    super.dispose();
	}
    
    
    /**
     * This method returns the name of the array to which this frame is attached.
     */
    public String getStorageArrayName()
    {
    	return m_Facade.getStorageArrayInfo().getUserAssignedLabel();	
    }


    /**
     * Help is shown through the help broker attached to the help button; nothing to do here.
     */
    private void helpButtonPressed()
    {
    }


    /**
     * The monitor settings have changed, so process this change.
     */
    private void monitorSettingsChanged()
    {
        m_PollingInterval = m_SettingsDialog.getPollingInterval();
        m_CurrentSelection =
            m_SettingsDialog.getRowData();
        m_Specifiers = m_SettingsDialog.getControllerSpecifiers();
        m_DataTableModel.setNewRowData(m_CurrentSelection);
        m_SettingsDialog.dispose();
        Trace.println(12,
                      "Monitor settings changed:");
        Trace.println(12,
                      "New poll interval set to " + m_PollingInterval);

        displayDeviceSelectionTraceData();
    }
    

    /* (non-Javadoc)
     * 
     * This is the callback entry point for the Performance Monitor JFrame registered as 
     * a StorageArrayListener.
     * 
	 * @param event
	 * @see zaltevo.v0841api00.sam.jal.StorageArrayListener#notify(zaltevo.v0841api00.sam.jal.StorageArrayEvent)
	 */
	public void notify(StorageArrayEvent event)
	{
		if(event.getEventType() == 0)
		{
			
			// Update the title based on new information.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					updateWindowTitle(m_Facade.getStorageArrayInfo());
				}
				
			});
		}
		
	}


	/**
     * Saves the collected performance data by calling SavePerformanceData.writeDataToFile().
     */
    private void saveButtonPressed()
    {
        SavePerformanceData sp = new SavePerformanceData(m_DataTableModel,
                                                         this,
                                                         m_PreferenceStoreProvider);
        
        repaint();

        sp.writeDataToFile(m_StartTime.getText(), m_StopTime.getText(),
                           m_TimeCounter.getText(), Integer.toString(m_PollingInterval),
                           m_Facade.getStorageArrayInfo().getUserAssignedLabel());
    }


    /**
     * Invokes the array/controller selection dialog.
     */
    private void settingsButtonPressed()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        m_SettingsDialog = new PerfMonSettingsJDialog(this, m_MainHelpBroker);
        m_SettingsDialog.addWindowListener(new SettingsWindowListener(this));
        displaySpecifierTraceData();

        //
        // Monitor for when the array/controller selection dialog closes.
        //
        m_SettingsDialog.addWindowListener(new PerformanceMonitorJFrameClosure3(this));

        //
        // Actually display the array/controller dialog.
        //
        m_SettingsDialog.showDialog(m_CurrentSelection,
                                    ControllerSpecifier.buildFullArray(m_Facade),
                                    m_PollingInterval);

        setCursor(Cursor.getDefaultCursor());
    }


    /**
     * Starts the MonitorThread's performance monitoring functions, and
     * resets the display properly.
     */
    private void startButtonPressed()
    {
        if (m_StartButton.getText().equals(Resource.getString("START_BUTTON_TEXT")))
        {
            Trace.println(12,
                          "Start button pressed. Starting MonitorThread...");

            // reset the data arrays
            for (int i = 0; i < m_CurrentSelection.length; i++)
            {
                m_CurrentSelection[i].zeroData();
            }

            m_DataTableModel.fireTableDataChanged();

            // reset the buttons
            m_StartButton.setText(Resource.getString("STOP_BUTTON_TEXT"));
            m_SettingsButton.setEnabled(false);
            m_SaveButton.setEnabled(false);
            m_CloseButton.setEnabled(false);
            m_UpdateButton.setEnabled(true);

            m_TimeCounter.reset();
            m_TimeCounter.start();

            Calendar                calendar = Calendar.getInstance();
            m_StartTime.setText(m_DateFormat.format(calendar.getTime()));
            m_StopTime.setText("");

            // create the monitor thread
            m_MonitorThread = new MonitorThread(this);
            m_MonitorThread.setName("MonitorThread" +
                                    m_MonitorThreadIndex);
            m_MonitorThreadIndex++;

            // start the thread
            m_MonitorThread.start();
        }
        else
        {
            // Stop the thread from collecting performance data.
            Trace.println(12,
                          "Stop button pressed.");
            stopMonitoring();
        }
    }


    /**
     * Stop monitoring performance. Do the stop thread first, then do the GUI cleanup.
     */
    private void stopMonitoring()
    {
        if (m_MonitorThread != null)
        {
            m_MonitorThread.requestStop();
            m_MonitorThread = null;
        }
        
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                Calendar calendar = Calendar.getInstance();
                m_StopTime.setText(m_DateFormat.format(calendar.getTime()));
                m_TimeCounter.stop();
                m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
                m_SettingsButton.setEnabled(true);
                m_SaveButton.setEnabled(true);
                m_CloseButton.setEnabled(true);
                m_UpdateButton.setEnabled(false);
            }
        });

    }


    /**
     * This will end the current "wait" of the monitor thread, which causes another
     * poll to retrieve whatever data is desired. If the monitor thread is not
     * currently waiting, the request is ignored.
     *
     * This method should only be entered if a monitor thread has been instantiated.
     */
    private synchronized void updateButtonPressed()
    {
        Trace.println(12,
                      "Update button pressed ...");

        MonitorThread monitorThread = m_MonitorThread;
        if (monitorThread != null && monitorThread.isWaiting())
        {
            Trace.println(12,
                          "... updating the performance data");
            monitorThread.interrupt();
        }
        else
        {
            Trace.println(12,
                          "... ignoring the update request");
        }
    }


    /**
     * This method is invoked when the title of the frame needs to be updated.
     * If the string for user label is blank the "unknown" is substituted.
     * @param sai that gives the latest information for the array from which
     * the label will be taken.
     */
    private void updateWindowTitle(StorageArrayInfo sai)
    {
        // Set up the title.
        Object[] args = new Object[1];
        args[0] = sai.getUserAssignedLabel();
        if (((String)args[0]).length() < 1)
        {
            args[0] = Resource.getString("UNKNOWN_ARRAY_NAME");
        }
        setTitle(MessageFormat.format(Resource.getString("PERFMON_WINDOW_TITLE"), args));
    }


    static class PerfMonWindowListener extends WindowAdapter
    {
        private final PerformanceMonitorJFrame frame;

        /**
         * Pass in the outer class object to allow warnings to appear over it.
         */
        PerfMonWindowListener(PerformanceMonitorJFrame xframe)
        {
            frame = xframe;
        }


        /**
         * When performance monitoring is active, check with user before closing the JFrame.
         * 
         * @param e that caused the Performance Data JFrame to close.
         */
        public void windowClosing(WindowEvent e)
        {
            MessageBox msgBox          = null;
            boolean   allowCloseToOccur = false;
    
            if (frame.m_MonitorThread != null)
            {
                msgBox = new MessageBox(frame,
                		Resource.getString("TITLE_PERFMON_ACTIVE"),
                		Resource.getString("MESSAGE_PERFMON_ACTIVE"),
                                        MessageBox.ICON_INFORMATION,
                                        MessageBox.MB_YESNO,
                                        MessageBox.DEF_BUTTON1,
                                        true); // Use a modal message box.
                msgBox.setVisible(true);
                if (msgBox.getResponse() == MessageBox.ID_YES)
                {
                    if (frame.m_MonitorThread != null)
                    {
                        frame.m_MonitorThread.requestStop();
                        frame.m_MonitorThread = null;
                    }
                    allowCloseToOccur = true;
                }
            }
            else
            {
                allowCloseToOccur = true;
            }
    
            if (allowCloseToOccur == true)
            {
                Window source = e.getWindow();
                frame.m_Facade.removeStorageArrayListener(frame);
                source.setVisible(false);
                source.dispose();
            }
        }
    }


    class EscapeListener
          implements ActionListener
    {
        /**
         * Listens for the Escape key, used to close the window.
         *
         * @param e that notified us.
         */
        public void actionPerformed(ActionEvent e)
        {
            dispatchEvent(new WindowEvent(PerformanceMonitorJFrame.this,
                                          WindowEvent.WINDOW_CLOSING));
        }
    }


    /**
     * The MonitorThread performs the bulk of the work for the MonitorJFrame:
     * it polls the controllers and computes the performance data once per
     * polling interval until a stop is requested.
     */
    static class MonitorThread extends Thread
    {
        final PerformanceMonitorJFrame frame;
        volatile boolean               m_shutdownRequested;
        volatile boolean               m_Waiting;


        /**
         * Create a new MonitorThread class instance.
         * @param xframe the <code>PerformanceMonitorJFrame</code> object that is
         * spawning this thread.
         */
        public MonitorThread(PerformanceMonitorJFrame xframe)
        {
            frame               = xframe;
            m_shutdownRequested = false;
            m_Waiting           = false;
        }


        /**
         * Initialize the starting values for performance data.
         */
        private void fetchInitialValues()
        {
            int                 status            = 0;

            for (int i = 0; i < frame.m_Specifiers.length; i++)
            {
                if (m_shutdownRequested)
                {
                    return;
                }

                Trace.println(12,
                              "Initializing values for controller in slot " +
                              frame.m_Specifiers[i].getControllerInfo().getPhysicalLocation().getSlot());
                status = frame.m_Specifiers[i].initializeStartingValues(frame.m_Facade);
                if (status != 0)
                {
                    JALReturnCode jrc = frame.m_Specifiers[i].getLastExceptionsReturnCode();
                    MessageBox mb = new MessageBox(frame,
                                                   Resource.getString("ERROR_RETRIEVING_DATA_TITLE"),
                                                   SamResource.getErrorString(jrc),
                                                   MessageBox.ICON_ERROR,
                                                   MessageBox.MB_OK,
                                                   MessageBox.DEF_BUTTON1);
                    mb.setVisible(true);
                    frame.repaint();
                    frame.stopMonitoring();
                    return;
                }
            }
        }


        /**
         * Tells whether the thread is currently waiting for the polling interval to expire.
         * @return true while waiting, false otherwise.
         */
        public boolean isWaiting()
        {
            return m_Waiting;
        }


        /**
         * Compute a new set of performance data.
         */
        private void performTableUpdate()
        {
            MessageBox               msgBox            = null;
            int                      status            = 0;
            JALReturnCode            jrc               = null;
            Object[]                 args1             = new Object[2];
            Object[]                 args2             = new Object[1];
            String                   message           = null;

            //
            // The specifier array contains all the controllers and all the volumes.
            //
            for (int i = 0; i < frame.m_Specifiers.length; i++)
            {
                if (m_shutdownRequested)
                {
                    return;
                }

                Trace.println(12,
                              "Refreshing statistics for controller in slot " +
                              frame.m_Specifiers[i].getControllerInfo().getPhysicalLocation().getSlot());
                status = frame.m_Specifiers[i].refreshStatistics(frame.m_Facade);
                switch (status)
                {
                    // normal operation ... nothing to do
                    case 0:
                        break;

                    // an error occurred while attempting to update the controller data:
                    // display error message and allow user to continue or stop monitoring
                    case 1:
                        // prepare the error message
                        jrc = frame.m_Specifiers[i].getLastExceptionsReturnCode();
                        args1[0] = Integer.toString(jrc.getValue());
                        args1[1] = frame.m_Facade.getStorageArrayInfo().getUserAssignedLabel();
                        if (((String)args1[1]).length() < 1)
                        {
                            args1[1] = Resource.getString("UNKNOWN_ARRAY_NAME");
                        }

                        switch (jrc.getValue())
                        {
                            case 1007:
                                message = MessageFormat.format(
                                          Resource.getString("PERFMON_ERROR_CTLRA_UNREACHABLE"), args1);
                                break;

                            case 1008:
                                message = MessageFormat.format(
                                          Resource.getString("PERFMON_ERROR_CTLRB_UNREACHABLE"), args1);
                                break;

                            default:
                                args2[0] = SamResource.getErrorString(jrc);
                                message  = MessageFormat.format(Resource.getString("ERROR_WISH_TO_CONTINUE"), args2);
                                break;
                        }

                        // display the error message
                        msgBox = new MessageBox(frame,
                                                Resource.getString("ERROR_RETRIEVING_DATA_TITLE"),
                                                message,
                                                MessageBox.ICON_INFORMATION,
                                                MessageBox.MB_YESNO,
                                                MessageBox.DEF_BUTTON1,
                                                true);
                        msgBox.setVisible(true);
                        frame.repaint();

                        // stop or continue?
                        if (msgBox.getResponse() == MessageBox.ID_NO)
                        {
                            frame.stopMonitoring();
                            return;
                        }
                        break;

                    // The controller reboot check failed: the controller has rebooted
                    // or a different controller is being reached.
                    // Shut down the update thread.
                    case 2:

                        msgBox = new MessageBox(frame,
                                                Resource.getString("ERROR_RETRIEVING_DATA_TITLE"),
                                                Resource.getString("MISMATCHED_BOOT_TIMES_TEXT"),
                                                MessageBox.ICON_ERROR,
                                                MessageBox.MB_OK,
                                                MessageBox.DEF_BUTTON1,
                                                false);
                        msgBox.setVisible(true);
                        frame.repaint();
                        frame.stopMonitoring();
                        return;

                    // The controller ownership have change (swapped).
                    case 3:
                        msgBox = new MessageBox(frame,
                                                Resource.getString("ERROR_RETRIEVING_DATA_TITLE"),
                                                Resource.getString("MISMATCHED_OWNERSHIPS_TEXT"),
                                                MessageBox.ICON_ERROR,
                                                MessageBox.MB_OK,
                                                MessageBox.DEF_BUTTON1,
                                                false);
                        // halt the timer and the update thread
                        frame.m_TimeCounter.stop();
                        msgBox.setVisible(true);
                        frame.stopMonitoring();

                        // then update the UI to reflect the new ownerships.
                        SwingUtilities.invokeLater(new PerformanceMonitorJFrameClosure5(this));
                        return;

                    default:
                        break;
                }
            }

            // no exceptions above occurred, so update the data
            if (frame.m_CurrentSelection != null)
            {
                for (int i = 0; i < frame.m_CurrentSelection.length; i++)
                {
                    Trace.println(12,
                                  "Computing data for device " +
                                  frame.m_CurrentSelection[i].getDeviceName());
                    frame.m_CurrentSelection[i].computeData();
                    Thread.yield();
                }
            }
        }


        /**
         * Request the update thread to stop. The thread ends once it checks
         * the request flag.
         */
        public void requestStop()
        {
            m_shutdownRequested = true;
        }


        /**
         * Given the initial starting values of the selected storage array volumes,
         * loop until the user has requested a shutdown: update the performance data,
         * refresh the user information, and then sleep for some poll interval.
         */
        public synchronized void run()
        {
            long startOfLoop;
            long timeElapsed;
            long sleepTime;

            Trace.println(12,
                          "Starting the MonitorThread...");

            // fetch initial values for the monitored devices
            fetchInitialValues();

            while (m_shutdownRequested == false)
            {
                startOfLoop = System.currentTimeMillis();

                performTableUpdate();

                // After the table is updated, it should display properly in the GUI.
                if (m_shutdownRequested == false)
                {
                    SwingUtilities.invokeLater(new PerformanceMonitorJFrameClosure4(this));
                }

                //
                // Wait for the rest of the polling interval, minus the time the
                // update took.
                //
                timeElapsed = System.currentTimeMillis() - startOfLoop;
                sleepTime   = ((frame.m_PollingInterval) * MS_PER_SECOND) -
                              timeElapsed;

                // if the update took longer than the polling interval, stop monitoring
                if (sleepTime > 0)
                {
                    try
                    {
                        m_Waiting = true;
                        wait(sleepTime);
                    } catch (InterruptedException ignored) { }
                }
                else if (m_shutdownRequested == false)
                {
                    frame.stopMonitoring();

                    MessageBox mb = new MessageBox(frame,
                                                   Resource.getString("PERFMON_ERROR_POLL_TOO_SHORT_TITLE"),
                                                   Resource.getString("PERFMON_ERROR_POLL_TOO_SHORT_DESC"),
                                                   MessageBox.ICON_ERROR,
                                                   MessageBox.MB_OK,
                                                   MessageBox.DEF_BUTTON1);
                    mb.setVisible(true);
                }

                m_Waiting = false;
                Trace.println(12,
                              "Done waiting for polling interval. " +
                              "Begin performance data processing for this interval.");
            }
        }
    }


    private static class ESCKeyListener extends KeyAdapter
    {
        private final PerformanceMonitorJFrame frame;

        /**
         * Set up a key listener to look for the Escape key.
         * @param xframe the PerformanceMonitorJFrame JFrame object.
         */
        ESCKeyListener(PerformanceMonitorJFrame xframe)
        {
            frame = xframe;
        }


        /**
         * Listen for the Escape key.  Close the window if it was pressed.
         */
        public void keyReleased(KeyEvent ke)
        {
            if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                frame.dispatchEvent(new WindowEvent(frame,
                    WindowEvent.WINDOW_CLOSING));
            }
        }
    }
    

    class ButtonListener implements ActionListener
    {
        /**
         * Invoked when an action event occurs.
         *
         * @param e that has occurred.
         */
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            if (source.equals(m_StartButton))
            {
                startButtonPressed();
            }
            else if (source.equals(m_UpdateButton))
            {
                updateButtonPressed();
            }
            else if (source.equals(m_SettingsButton))
            {
                settingsButtonPressed();
            }
            else if (source.equals(m_SaveButton))
            {
                saveButtonPressed();
            }
            else if (source.equals(m_HelpButton))
            {
                helpButtonPressed();
            }
            else if (source.equals(m_CloseButton))
            {
                closeButtonPressed();
            }
        }
    }


    /**
     * Applies changed monitor settings when the settings dialog is closing.
     */
    static class SettingsWindowListener extends WindowAdapter
    {
    	 private final PerformanceMonitorJFrame frame;
    	 private int         m_Response;
    	 
         /**
          * Pass in the outer class object.
          */
    	 SettingsWindowListener(PerformanceMonitorJFrame xframe)
         {
    		 frame = xframe;	    
         }
    	 
        /**
         * This class is listening for when the array/controller selection dialog closes.
         */
        public void windowClosing(WindowEvent e)
        {
            if (frame.m_SettingsDialog != null)
            {
                m_Response = frame.m_SettingsDialog.getSettingsChangedState();
                if (m_Response == 1)
                {
                    frame.monitorSettingsChanged();
                }
            }
        }

    }
}
