package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SamSourceProvider;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementObjectVersion;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.CopyProgressActionThread;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.symbol.VolumeActionProgress;
import zaltevo.v0841api00.symbol.VolumeCopyStatus;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** CopyManagerJFrame is the main class for the Copy Manager. 
 */
public final class CopyManagerJFrame extends JFrame
	implements StorageArrayListener, ActionListener, ListSelectionListener, SamSourceProvider
{

	/** The horizontal gap of the panel for the status bar
	 * @see m_StatusPanel
	 */
	private static final int STATUS_PANEL_HGAP = 4;
	/** The vertical gap of the panel for the status bar
	 *  @see m_StatusPanel
	 */
	private static final int STATUS_PANEL_VGAP = 8;
	/** The number of Rows that should be displayed in the table
	 * @see CopyManagerJFrame#m_CopyTable
	 */
	private static final int NUM_ROWS_TO_DISPLAY = 8;
	/** The number of pizels an individual row should take up
	 */
	private static final int HEIGHT_SIZE_OF_TABLE_ROWS = 18;
	/** The number of rows that can be updated before just calling table model fireTableDataChanged()
	 * @see CopyManagerJFrame#notify(StorageArrayEvent)
	 * @see javax.swing.table.AbstractTableModel#fireTableDataChanged()
	 */
    private static final int NUM_ROWS_UPDATED_BEFORE_TABLE_CHANGED = 15;

    private static String HOURS_TEXT = Resource.getString("HOURS_TEXT");
    /** The text used in place of "minutes" in the progress bar.
	 * @see CopyManagerJFrame#Resource.getString("MINUTES_TEXT")
	 */
	private static String MINUTES_TEXT = Resource.getString("MINUTES_TEXT");
	/** The text used in place of "hour" in the progress bar.
	 * @see CopyManagerJFrame#Resource.getString("HOUR_TEXT")
	 */
	private static String HOUR_TEXT = Resource.getString("HOUR_TEXT");
	/** The text used in place of "minute" in the progress bar.
	 * @see CopyManagerJFrame#Resource.getString("MINUTE_TEXT")
	 */
	private static String MINUTE_TEXT = Resource.getString("MINUTE_TEXT");

	private static final long SLEEP_TIME = 500L;    
	private static final int MAX_NOTIFY_WAIT = 30000;
	private Vector m_AddedRows;
	private Vector m_UpdatedRows;
	private Vector m_RemovedRows;
	/** The help broker for this window */
	private HelpBroker m_HelpBroker =null;
	/** The frame that we were launched from */
	private Window m_Parent =null;
	/** The StorageArrayFacade that has the storage array that we are using */
	StorageArrayFacade m_Facade = null;
	/** The BusyWindow that is shown while working on the backroupd task */
	BusyWindow m_BusyWindow = null;
	private boolean m_IsNotifyRunning = false;
	/** The JTable with all the copies in it */
	SortableJTable          m_CopyTable = null;
	/** The table model for m_CopyTable */
	private CopyManagerJTableModel m_CopyManagerTableModel          = null;
	private SortableTableModel m_CopyManagerSortableTableModel = null;
	/** a thread used for sending updates to whether the copy progress listeners */
	private CopyProgressActionThread m_CopyProgressThread = null;
	/** Holds the table and, hence, allows it to scroll */
	JScrollPane m_CopyTableScrollPane = null;
	/** This panel holds the 2 labels in the status bar at the bottom */
	private JPanel m_StatusPanel = null;
	/** The main panel in the content pane */
	private JPanel m_MainPanel   = null;
	/** The lable in the status bar which shows how many copiese there are */
	private JLabel m_CopyCountLabel = null;
	/** The label which shows the progress of the copy that is currently selected */
	private JLabel m_CopyProgressLabel = null;
	
	/** Menu Bar */
	private JMenuBar      m_MenuBar      = null;
        /** The Copy Menu of the Menu Bar */
	private JMenu         m_CopyMenu      = null;
        /** The Change Menu of the Menu Bar */
	private JMenu         m_ChangeMenu    = null;
	/** The sub menu of the Change menu */
	private JMenu         m_TargetVolumePermissions    = null;
        /** The Help Menu of teh Menu Bar */
	private JMenu         m_HelpMenu      = null;
        /** The Help Cntents entry in the Help menu */
	private JMenuItem     m_HelpContentsMenuItem        = null;

	/** The Popup Menu */
	private JPopupMenu      m_PopupMenu  = null;

        /** The Re-copy entry in the Copy menu */
	private JMenuItem      m_ReCopyMenuItem    =null;
        /** The Stop Copy entry in the Copy menu */
	private JMenuItem      m_StopCopyMenuItem   =null;
        /** The Remove Copy entry in the Copy menu */
	private JMenuItem      m_RemoveCopiesMenuItem =null;
        /** The Change Priority entry in the Change menu */
	private JMenuItem      m_ChangeCopyPriorityMenuItem    =null;
        /** The Enable Read Only entry in the Target Volume Permissions sub-menu */
	private JMenuItem      m_EnableTargetReadOnlyMenuItem = null;
        /** The Disable Read Only entry in the Target Volume Permissions sub-menu */
	private JMenuItem      m_DisableTargetReadOnlyMenuItem = null;
	
	private JMenuItem      m_PopupReCopyMenuItem    =null;
	private JMenuItem      m_PopupStopCopyMenuItem   =null;
	private JMenuItem      m_PopupRemoveCopiesMenuItem =null;
	private JMenuItem      m_PopupChangeCopyPriorityMenuItem    =null;
	private JMenuItem      m_PopupEnableTargetReadOnlyMenuItem = null;
	private JMenuItem      m_PopupDisableTargetReadOnlyMenuItem = null;

   /**
     * Constructor for Copy Manager Frame.
     *
     *@param owner The parent window for this window
     *@param helpBroker The help broker for the whole application
     */
    public CopyManagerJFrame(Window owner, SelectionEvent selectionEvent, StorageArrayFacade facade, HelpBroker helpBroker){
		VolumeCopyInfo[] volumeCopies=null;

   		VolumeCopyJTableRow[] rows=null;

 		m_HelpBroker = helpBroker;
    	m_Parent = owner;
    	m_Facade = facade;
    	volumeCopies = m_Facade.getStorageArrayInfo().getVolumeCopyInfos();

   		rows = new VolumeCopyJTableRow[volumeCopies.length];

		m_CopyProgressThread = new CopyProgressActionThread(m_Facade);
		for(int i=0; i< volumeCopies.length; i++){
			VolumeActionProgress progress = new VolumeActionProgress();
			if(Trace.isTracing(72)){

				Trace.println(72, 
				 "Creating new TableRow: " + 
				 ((VolumeInterface)volumeCopies[i].getSourceObjectInfo()).getDisplayLabel()+ " - " +((VolumeInterface)volumeCopies[i].getTargetObjectInfo()).getDisplayLabel()
				);
			}

			//** Create the table row for this copy
			rows[i] = new VolumeCopyJTableRow(volumeCopies[i], progress);
    	}

    	buildFrame(rows);

    	//** If called with a selected volume, snapshot or snapshot volume, select
    	//**  the first copy that has it as source or target.
    	ManagementObjectReference objectRef;

    	switch (selectionEvent.getSelectionType()) {
			case 1:
			case 28:
			case 29:
				objectRef = selectionEvent.getVolume().getReference();
                break;
			case 9:
				objectRef = selectionEvent.getSnapshot().getReference();
                break;
			case 16:
			case 25:
			case 27:
			case 31:
			case 32:

				objectRef = selectionEvent.getGhostVolume().getReference();
                break;
			default:
                objectRef = null;
        }

        if (objectRef != null) {
    		for (int i = 0; i < rows.length; i++) {
				ManagementObjectReference sourceRef = ((ManagementObjectVersion)rows[i].getVolumeCopyInfo().getSourceObjectInfo()).getReference();
				ManagementObjectReference targetRef = ((ManagementObjectVersion)rows[i].getVolumeCopyInfo().getTargetObjectInfo()).getReference();
                if (sourceRef.equals(objectRef) || targetRef.equals(objectRef)) {
					int modelIndex = i;
					int viewIndex = m_CopyManagerSortableTableModel.getViewRowIndex(modelIndex);
					Rectangle rect = m_CopyTable.getCellRect(viewIndex, 0, true);
					SwingUtilities.invokeLater(new CopyManagerJFrameClosure(rect, viewIndex, this));
                    break;
                }
            }
        }

		updateMenus();

		addWindowListener(new CopyManagerJFrameClosure2(this));
		//** Add CopyManager as a listener to the storage array.
		m_Facade.addStorageArrayListener(this);
	}

	/** Gives other classes of this package read access to the notify flag. */
	static boolean isNotifyRunning(CopyManagerJFrame frame) {
		return frame.m_IsNotifyRunning;
	}

    /**
	 * This is invoked by the proper listeners added to this frame. When these
	 * menu items (buttons) are selected, their corresponding actions are
	 * performed by CopyManager.
	 * @param event the action event
	 */
	public void actionPerformed(ActionEvent event) {
		VolumeCopyJTableRow[] selectedRows;
		
		Object object = event.getSource();
		selectedRows = getCurrentSelectedTableRows();
		
		//** Re-Copy
		if(object == m_ReCopyMenuItem ||
		   object == m_PopupReCopyMenuItem)
		{
			ReCopyJDialog dialog = new ReCopyJDialog(this, m_HelpBroker, m_Facade,
					selectedRows[0].getVolumeCopyInfo());
			dialog.setVisible(true);
		}	
		//** Stop Copy
		else if(object == m_StopCopyMenuItem ||
			    object == m_PopupStopCopyMenuItem)
		{
			showStopCopyDialog(selectedRows);
		}
		//** Remove Copies
		else if(object == m_RemoveCopiesMenuItem ||
			    object == m_PopupRemoveCopiesMenuItem)
		{
			showRemoveCopyDialog(selectedRows);
		}
		//** Change Copy Priority
		else if(object == m_ChangeCopyPriorityMenuItem ||
			    object == m_PopupChangeCopyPriorityMenuItem)
		{
			VolumeCopyInfo[] volumeCopyInfo = new VolumeCopyInfo[selectedRows.length];
			for (int i = 0; i < selectedRows.length; i++) {
				volumeCopyInfo[i] = ((VolumeCopyJTableRow)selectedRows[i]).getVolumeCopyInfo();
            }
		    ChangeCopyPriorityDialog dialog =
				new ChangeCopyPriorityDialog(this, m_HelpBroker, m_Facade, volumeCopyInfo);
		    dialog.setVisible(true);
		}
		//** Enable Read-Only
		else if(object == m_EnableTargetReadOnlyMenuItem ||
			    object == m_PopupEnableTargetReadOnlyMenuItem)
		{
			changeTargetWriteProtect(selectedRows, true);
		}
		//** Disable Read-Only
		else if(object == m_DisableTargetReadOnlyMenuItem ||
			    object == m_PopupDisableTargetReadOnlyMenuItem)
		{
			changeTargetWriteProtect(selectedRows, false);
		}
	}
	
    private void buildFrame(VolumeCopyJTableRow[] rows)
    {
        JPanel detailsPanel = null;
        JScrollPane scrollPane = null;
        Object[] arg = new Object[1];
        Vector numberSortColumns = new Vector();
        EscapeKeyListener listener = new EscapeKeyListener(this);

    	m_CopyManagerTableModel          = new CopyManagerJTableModel(rows);
    	
    	for (int i = 0; i < rows.length; i++) { 
    	    ((VolumeCopyJTableRow)rows[i]).setTableModel(m_CopyManagerTableModel);
        }
    	
    	numberSortColumns.addElement(new Integer(0));
    	numberSortColumns.addElement(new Integer(1));
    	m_CopyManagerSortableTableModel = new SortableTableModel(m_CopyManagerTableModel, 
    		                                                    numberSortColumns);
    	
    	m_CopyTable = new SortableJTable(m_CopyManagerSortableTableModel);
	m_CopyTable.getSelectionModel().addListSelectionListener(this);

	m_CopyTable.setDefaultRenderer(JLabel.class, new NameCellRenderer(this));

    	m_CopyTable.setRowSelectionAllowed(true);
	m_CopyTable.setRowHeight(HEIGHT_SIZE_OF_TABLE_ROWS);
	m_CopyTable.setShowGrid(false);
	
	/* add listener to listen for mouse pressed */
	m_CopyTable.addMouseListener(new CopyTableMouseListener(this));

	int minSizeOfScrollPane = m_CopyTable.getRowHeight() * NUM_ROWS_TO_DISPLAY;
	m_CopyTable.setPreferredScrollableViewportSize(new Dimension(m_CopyTable.getPreferredSize().width,minSizeOfScrollPane));        
  
        // add escape key listener
        m_CopyTable.addKeyListener(listener);
        addKeyListener(listener);

	setTableColumnWidths();

	//** Give the table model a reference to this frame before progress can arrive.
	m_CopyManagerTableModel.setCopyManagerFrame(this);

	// register the copies in progress with the progress thread
	for (int i = 0; i < rows.length; i++) {
	    if (rows[i].getVolumeCopyInfo().getStatus().getValue() == VolumeCopyStatus.COPY_IN_PROGRESS) {
		m_CopyProgressThread.addProgressListener(rows[i], rows[i].getVolumeCopyInfo());
	    }
	}

	m_MainPanel = new JPanel();
	m_MainPanel.setLayout(new BorderLayout());

	/* create the menu bar */
	m_MenuBar = new JMenuBar();

	/* create the copy menu */
	m_CopyMenu = new JMenu(Resource.getString("MENU_COPY"));
	m_CopyMenu.setMnemonic(Resource.getChar("MENU_COPY_MNEMONIC"));
	
	m_ReCopyMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_RECOPY"));
	m_ReCopyMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_RECOPY_MNEMONIC"));
	m_ReCopyMenuItem.addActionListener(this);
	m_CopyMenu.add(m_ReCopyMenuItem);

	m_StopCopyMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_STOP"));
	m_StopCopyMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_STOP_MNEMONIC"));
	m_StopCopyMenuItem.addActionListener(this);
	m_CopyMenu.add(m_StopCopyMenuItem);
	
	m_CopyMenu.addSeparator();

	m_RemoveCopiesMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_REMOVE"));
	m_RemoveCopiesMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_REMOVE_MNEMONIC"));
	m_RemoveCopiesMenuItem.addActionListener(this);
	m_CopyMenu.add(m_RemoveCopiesMenuItem);

	/* create the change menu */
	m_ChangeMenu = new JMenu(Resource.getString("MENU_CHANGE"));
	m_ChangeMenu.setMnemonic(Resource.getChar("MENU_CHANGE_MNEMONIC"));

	m_ChangeCopyPriorityMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_CHANGE_PRIORITY"));
	m_ChangeCopyPriorityMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_CHANGE_PRIORITY_MNEMONIC"));
	m_ChangeCopyPriorityMenuItem.addActionListener(this);
	m_ChangeMenu.add(m_ChangeCopyPriorityMenuItem);
	
	/* make the target volume permissions sub menu */
	m_TargetVolumePermissions =new JMenu(Resource.getString("MENU_TARGET_VOLUME_PERMS"));
	m_TargetVolumePermissions.setMnemonic(Resource.getChar("MENU_TARGET_VOLUME_PERMS_MNEMONIC"));
	
	m_EnableTargetReadOnlyMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_ENABLE_READ_ONLY"));
	m_EnableTargetReadOnlyMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_ENABLE_READ_ONLY_MNEMONIC"));
	m_EnableTargetReadOnlyMenuItem.addActionListener(this);
	m_TargetVolumePermissions.add(m_EnableTargetReadOnlyMenuItem);

	m_DisableTargetReadOnlyMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_DISABLE_READ_ONLY"));
	m_DisableTargetReadOnlyMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_DISABLE_READ_ONLY_MNEMONIC"));
	m_DisableTargetReadOnlyMenuItem.addActionListener(this);
	m_TargetVolumePermissions.add(m_DisableTargetReadOnlyMenuItem);

	m_ChangeMenu.addSeparator();
	m_ChangeMenu.add(m_TargetVolumePermissions);

	/* create the help menu */
	m_HelpMenu = new JMenu(Resource.getString("MENU_HELP"));
	m_HelpMenu.setMnemonic(Resource.getChar("MENU_HELP_MNEMONIC"));

	m_HelpContentsMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_CONTENTS"));
	m_HelpContentsMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_CONTENTS_MNEMONIC"));
	m_HelpMenu.add(m_HelpContentsMenuItem);
	
	//** Tie Help Menu Item to Help via the m_HelpBroker
    if (m_HelpBroker != null) {
			m_HelpBroker.enableHelpOnButton(m_HelpContentsMenuItem, "use_copy_manager", null);
			m_HelpBroker.enableHelpKey(getRootPane(), "use_copy_manager", null);
    }
    
    /* add the menus to the menu bar */
	m_MenuBar.add(m_CopyMenu);
	m_MenuBar.add(m_ChangeMenu);
	m_MenuBar.add(m_HelpMenu);
	
	/* add the menu bar to the frame */
	setJMenuBar(m_MenuBar);

	/* create the popup menu */
	m_PopupMenu = new JPopupMenu();

	m_PopupReCopyMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_RECOPY"));
	m_PopupReCopyMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_RECOPY_MNEMONIC"));
	m_PopupReCopyMenuItem.addActionListener(this);
	m_PopupMenu.add(m_PopupReCopyMenuItem);

	m_PopupStopCopyMenuItem = new JMenuItem(Resource.getString("POPUP_MENU_ITEM_STOP"));
	m_PopupStopCopyMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_STOP_MNEMONIC"));
	m_PopupStopCopyMenuItem.addActionListener(this);
	m_PopupMenu.add(m_PopupStopCopyMenuItem);

	m_PopupMenu.add(new JPopupMenu.Separator());

	m_PopupRemoveCopiesMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_REMOVE"));
	m_PopupRemoveCopiesMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_REMOVE_MNEMONIC"));
	m_PopupRemoveCopiesMenuItem.addActionListener(this);
	m_PopupMenu.add(m_PopupRemoveCopiesMenuItem);

	m_PopupMenu.add(new JPopupMenu.Separator());

	JMenu popupChangeMenu = new JMenu(Resource.getString("MENU_CHANGE"));
	popupChangeMenu.setMnemonic(Resource.getChar("MENU_CHANGE_MNEMONIC"));
	m_PopupMenu.add(popupChangeMenu);

	m_PopupChangeCopyPriorityMenuItem =
	    new JMenuItem(Resource.getString("MENU_ITEM_CHANGE_PRIORITY"));
	m_PopupChangeCopyPriorityMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_CHANGE_PRIORITY_MNEMONIC"));
	m_PopupChangeCopyPriorityMenuItem.addActionListener(this);
	popupChangeMenu.add(m_PopupChangeCopyPriorityMenuItem);
	
	/* make the target volume permissions sub menu */
	JMenu popup_TargetVolumePermissions = new JMenu(Resource.getString("MENU_TARGET_VOLUME_PERMS"));
	popup_TargetVolumePermissions.setMnemonic(Resource.getChar("MENU_TARGET_VOLUME_PERMS_MNEMONIC"));
	popupChangeMenu.add(popup_TargetVolumePermissions);
	
	m_PopupEnableTargetReadOnlyMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_ENABLE_READ_ONLY"));
	m_PopupEnableTargetReadOnlyMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_ENABLE_READ_ONLY_MNEMONIC"));
	m_PopupEnableTargetReadOnlyMenuItem.addActionListener(this);
	popup_TargetVolumePermissions.add(m_PopupEnableTargetReadOnlyMenuItem);

	m_PopupDisableTargetReadOnlyMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_DISABLE_READ_ONLY"));
	m_PopupDisableTargetReadOnlyMenuItem.setMnemonic(Resource.getChar("MENU_ITEM_DISABLE_READ_ONLY_MNEMONIC"));
	m_PopupDisableTargetReadOnlyMenuItem.addActionListener(this);
	popup_TargetVolumePermissions.add(m_PopupDisableTargetReadOnlyMenuItem);


	// brand it with a count label
	arg[0] = new Integer(rows.length);
	m_CopyCountLabel = new JLabel(MessageFormat.format(Resource.getString("COPY_COUNT_LABEL_TEXT"), arg));
	m_CopyCountLabel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
											  new EmptyBorder(0,5,0,10)));

	// track this space with a progress label
	m_CopyProgressLabel = new JLabel();
	m_CopyProgressLabel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
											  new EmptyBorder(0,5,0,10)));
	m_CopyProgressLabel.setPreferredSize(new Dimension(m_CopyProgressLabel.getPreferredSize().width, 24));

	// layout status bar
	m_StatusPanel = new JPanel();
	m_StatusPanel.setLayout(new BorderLayout(STATUS_PANEL_HGAP, STATUS_PANEL_VGAP));
	m_StatusPanel.add(m_CopyCountLabel, BorderLayout.WEST);
	m_StatusPanel.add(m_CopyProgressLabel, BorderLayout.CENTER);

	/* create the Scrollpane for the Table */        
	m_CopyTableScrollPane = new JScrollPane(m_CopyTable);
	m_CopyTableScrollPane.getViewport().setBackground(UIManager.getColor("window"));
		
	// layout the main panel
	m_MainPanel.add(m_CopyTableScrollPane, BorderLayout.CENTER);
	m_MainPanel.add(m_StatusPanel, BorderLayout.SOUTH);
			 
	getContentPane().add(m_MainPanel);
	setIconImage(((ImageIcon)Resource.getIcon(getClass(),"ICON_COPY_MANAGER_FRAME")).getImage());

	/* finish setting up the frame's title */
	arg[0] = m_Facade.getStorageArrayInfo().getUserAssignedLabel();
	if (((String)(arg[0])).length()<1)
	    arg[0] = SamResource.getGlobalString("UNNAMED");

	setTitle(MessageFormat.format(Resource.getString("COPY_MGR_WINDOW_TITLE"), arg));
    }

    /**
     * change target volume write protect status in a background thread
     * @param selectedRows - the rows that are selected
     * @param enabled - the status to change to
     */
    private void changeTargetWriteProtect(VolumeCopyJTableRow[] selectedRows, boolean enabled) {

		m_BusyWindow = new BusyWindow(this);

		m_BusyWindow.setVisible(true);

		CopyManagerJFrameClosure8 backgroundWorkFrame =
 			new CopyManagerJFrameClosure8(enabled,this,selectedRows,new CopyOperationCompleteTask());

		backgroundWorkFrame.start();
    }

    /**
     * Stops the copy progress thread and removes the Copy Manager from the
     * storage array's listener list before disposing of the frame.
     * @see zaltevo.v0841api00.sam.jal.StorageArrayFacade
     * @see zaltevo.v0841api00.sam.util.CopyProgressActionThread
     */
    public void dispose()
    {
	// stop the progress thread
	if (m_CopyProgressThread != null) {
		Trace.println(72, "Stopping copy progress thread");
		m_CopyProgressThread.setStop();
	}
	//** Remove CopyManager as a listener to the storage array.
	m_Facade.removeStorageArrayListener(this);

	super.dispose();
    }

    /**
    * gets the currently selected rows of the table
    *
    * @return - the array of table rows
    */
    private VolumeCopyJTableRow[] getCurrentSelectedTableRows() {
	VolumeCopyJTableRow[] currentSelectedRows;
	int[] selectedRows;
	VolumeCopyJTableRow row;
	int selectedRow = -1;
	Vector rowVector = new Vector();

	selectedRows = m_CopyTable.getSelectedRows();
	for(int i=0; i<selectedRows.length; i++){
	    selectedRow = m_CopyManagerSortableTableModel.getTrueRowIndex(selectedRows[i]);
	    if (selectedRow != -1) {
		row = ((CopyManagerJTableModel)m_CopyManagerSortableTableModel.getTrueModel()).
			getVolumeCopyJTableRow(selectedRow);
		rowVector.addElement(row);
	    }
	}

	currentSelectedRows = new VolumeCopyJTableRow[rowVector.size()];
	rowVector.copyInto(currentSelectedRows);
	return currentSelectedRows;
    }

    /**
     * Gets the storage array associated with the Copy Manager.
     * @return a string representing the name of the storage array.
     */
	public String getStorageArrayName(){
		return m_Facade.getStorageArrayInfo().getUserAssignedLabel();
	}

    /**
    * Implementation of the StorageArrayListener interface. Make deterimations based on the type of event which occurred.
    * When the Copy Manager is notified of an UPDATE event, it will process the pending changes. If
    * event was not an update event, nothing will be done.
    *
    *@param event the Storage Array Event.
    */
    public void notify(StorageArrayEvent event) {
	long waited = 0;

	//** Only need to process an update event.
	if(event.getEventType() == 0) {
	    while (m_IsNotifyRunning) {
		try {
		    Thread.sleep(SLEEP_TIME);
		}
		catch(Exception ex) {
		    Trace.printStackTrace(79, ex);
		}
		waited += SLEEP_TIME;
		if (waited > MAX_NOTIFY_WAIT) {
		    Trace.println(72, "Previous notify thread took too long. Calling notify without waiting.");
		    break;
		}
	    }
	    javax.swing.SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			Object[] arg = new Object[1];
			VolumeCopyInfo[] newVolumeCopyInfo=null;
			VolumeActionProgress progress = new VolumeActionProgress();
			VolumeCopyJTableRow row=null;
			VolumeCopyJTableRow[] selectedRows;
			m_IsNotifyRunning = true;
			m_UpdatedRows = new Vector();
			m_AddedRows = new Vector();
			m_RemovedRows = new Vector();
			Trace.println(72,
				      "Background thread of notify method....");

			int targetRowIndex;
			Vector currentRows= (Vector)m_CopyManagerTableModel.getVolumeCopyJTableRows().clone();
			Vector currentTableRows = new Vector(currentRows.size());
			for (int i = 0; i < currentRows.size(); i++) {
				currentTableRows.addElement(((VolumeCopyJTableRow)currentRows.elementAt(i)).getVolumeCopyInfo());
          	}

 			int trueIndex;
 			selectedRows = getCurrentSelectedTableRows();
			newVolumeCopyInfo = m_Facade.getStorageArrayInfo().getVolumeCopyInfos();

			//** For each new VolumeCopyInfo, determine if we need to add
			//**  a row, update the existing row, or do nothing.
			for(int i=0; i<newVolumeCopyInfo.length; i++ ) {
				VolumeCopyInfo volumeCopy = newVolumeCopyInfo[i];
				targetRowIndex = -1;
				int currentRowIndex = currentTableRows.indexOf(volumeCopy);
				if (currentRowIndex != -1) {
				    VolumeCopyInfo currentVolumeCopyInfo =
					(VolumeCopyInfo)currentTableRows.elementAt(currentRowIndex);
				    if(!volumeCopy.hasSameAtributes(currentVolumeCopyInfo)) {
					if(Trace.isTracing(72)){
					    Trace.println(72,
							  "Need to update existing Volume Copy: "+
							  ((VolumeInterface)currentVolumeCopyInfo.getSourceObjectInfo()).getDisplayLabel()+ " - " +
							  ((VolumeInterface)currentVolumeCopyInfo.getTargetObjectInfo()).getDisplayLabel()
						);
					}
					row = m_CopyManagerTableModel.updateCopy(volumeCopy);
					//** Record the indicies for updated rows so we can make
					//**  the appropriate calls to JTable to redraw.
					if(Trace.isTracing(72)){
					    Trace.println(72,
							  "Adding volume copy to updated vector: "+
							  ((VolumeInterface)volumeCopy.getSourceObjectInfo()).getDisplayLabel()+ " - " +
							  ((VolumeInterface)volumeCopy.getTargetObjectInfo()).getDisplayLabel()
						);
					}
					targetRowIndex = currentRows.indexOf(row);
					m_UpdatedRows.add(new Integer(targetRowIndex));
					//** If a volume copy changes to in progress,
					//**  update the CopyProgerssActionThread with the change.
					if(volumeCopy.getStatus().getValue() == VolumeCopyStatus.COPY_IN_PROGRESS &&
							currentVolumeCopyInfo.getStatus().getValue() != VolumeCopyStatus.COPY_IN_PROGRESS){
    					if(Trace.isTracing(72)){
    						Trace.println(72,
						"Adding volume copy as progress listener: "+
						((VolumeInterface)volumeCopy.getSourceObjectInfo()).getDisplayLabel()+ " - " +
						((VolumeInterface)volumeCopy.getTargetObjectInfo()).getDisplayLabel()
						);
    					}
						m_CopyProgressThread.addProgressListener(row, volumeCopy);
					}
					//** Even if the status is still complete, update the existing row to reflect
					//**  possible changes to the idle target write protect status. This is because
					//**  the target write protect is displayed in the icon next to the target Volume.
				} else if (!volumeCopy.hasSameSourceAndTargetAtributes(currentVolumeCopyInfo)){
						m_CopyManagerTableModel.updateCopy(volumeCopy);
				}
				currentTableRows.removeElement(volumeCopy);
			} else {
				//** Add the row to the vector
				if(Trace.isTracing(72)){
				    Trace.println(72,
				   "Need to add new Volume Copy: "+
				   ((VolumeInterface)volumeCopy.getSourceObjectInfo()).getDisplayLabel()+ " - " +
				   ((VolumeInterface)volumeCopy.getTargetObjectInfo()).getDisplayLabel()
				   );
				}
				try {
				    progress = m_Facade.getVolumeActionPercentComplete(volumeCopy.getVolcopyRef());
				} catch(ManagementOperationFailedException jalex) {
				Trace.println(72, "Management Operation Failed Exception on getting new ActionProgress");
					//** If the query fails, the default progress is used.
				}
					row = m_CopyManagerTableModel.addCopy(volumeCopy ,progress);
				if(Trace.isTracing(72)){
				    Trace.println(72,
				   "Adding volume copy to added vector: "+
				   ((VolumeInterface)volumeCopy.getSourceObjectInfo()).getDisplayLabel()+ " - " +
				   ((VolumeInterface)volumeCopy.getTargetObjectInfo()).getDisplayLabel()
				   );
				}
				//** Record the indicies for added rows so we can make
				//**  the appropriate calls to JTable to redraw.
				    m_AddedRows.add(new Integer(m_CopyManagerTableModel.getRowCount() - 1));
					//** If a volume copy is added with status of in progress,
					//** Add to the CopyProgressActionThread.
					if(volumeCopy.getStatus().getValue() == VolumeCopyStatus.COPY_IN_PROGRESS){
						m_CopyProgressThread.addProgressListener(row, volumeCopy);
				}
			}
			} //** End for loop to update current volume copy info.

			//** Remove the copies left in currentTableRows, which are no longer
			//**  present in the new volume copy information.
			for(int i=0; i<currentTableRows.size(); i++) {
				if(Trace.isTracing(72)){
				    Trace.println(72,
						  "Removing old Volume Copy: "+
						  ((VolumeInterface)((VolumeCopyInfo)currentTableRows.elementAt(i)).getSourceObjectInfo()).getDisplayLabel()+ " - " +
						  ((VolumeInterface)((VolumeCopyInfo)currentTableRows.elementAt(i)).getTargetObjectInfo()).getDisplayLabel()
						  );
				}
				row = m_CopyManagerTableModel.removeCopy((VolumeCopyInfo)currentTableRows.elementAt(i));
				if(Trace.isTracing(72)){
				    Trace.println(72,
				    "Adding volume copy to removed vector: "+
					((VolumeInterface)((VolumeCopyInfo)currentTableRows.elementAt(i)).getSourceObjectInfo()).getDisplayLabel()+ " - " +
					((VolumeInterface)((VolumeCopyInfo)currentTableRows.elementAt(i)).getTargetObjectInfo()).getDisplayLabel()
					);
				}
				//** Record the indicies for removed rows so we can make
				//**  the appropriate calls to JTable to redraw.
				targetRowIndex = currentRows.indexOf(row);
				currentRows.removeElement(row);
				m_RemovedRows.add(new Integer(targetRowIndex));
			} //** end for loop to remove current volume copy info.
 			
			//** Call table Updates
			if(m_UpdatedRows.size() > NUM_ROWS_UPDATED_BEFORE_TABLE_CHANGED || m_AddedRows.size() >
					NUM_ROWS_UPDATED_BEFORE_TABLE_CHANGED || m_RemovedRows.size() >
					NUM_ROWS_UPDATED_BEFORE_TABLE_CHANGED ) {
				Trace.println(72,"fireTableDataChanged for multiple copies");
				m_CopyManagerTableModel.fireTableDataChanged();
        }
        else{
    			if(!m_UpdatedRows.isEmpty()){
    				for(int i=0; i<m_UpdatedRows.size(); i++) {
					    Trace.println(72,
							  "firetableRowsUpdated for volume copy at row: "+
							  ((Integer)m_UpdatedRows.elementAt(i)).intValue());
					m_CopyManagerTableModel.fireTableRowsUpdated((Integer)m_UpdatedRows.elementAt(i),
										(Integer)m_UpdatedRows.elementAt(i));
					}
				}

    			if(!m_AddedRows.isEmpty()){
    				for(int i=0; i<m_AddedRows.size(); i++) {
					    Trace.println(72,
							  "firetableRowsInserted for volume copy at row: "+
							  ((Integer)m_AddedRows.elementAt(i)).intValue());
					m_CopyManagerTableModel.fireTableRowsInserted((Integer)m_AddedRows.elementAt(i),
										  (Integer)m_AddedRows.elementAt(i));
					}
				}

				if(!m_RemovedRows.isEmpty()){
    				for(int i=0; i<m_RemovedRows.size(); i++) {
					    Trace.println(72,
							  "firetableRowsDeleted for volume copy at row: "+
							  ((Integer)m_RemovedRows.elementAt(i)).intValue());
					m_CopyManagerTableModel.fireTableRowsDeleted((Integer)m_RemovedRows.elementAt(i),
										 (Integer)m_RemovedRows.elementAt(i));
					}
				}
			}
			
			//** Update the title bar
	    	arg[0] = m_Facade.getStorageArrayInfo().getUserAssignedLabel();
	    	if (((String)(arg[0])).length()<1)
	    	    arg[0] = SamResource.getGlobalString("UNNAMED");
	    	setTitle(MessageFormat.format(Resource.getString("COPY_MGR_WINDOW_TITLE"), arg));
	    		    	
			//** Update the count label
			arg[0] = new Integer(newVolumeCopyInfo.length);
			m_CopyCountLabel.setText(MessageFormat.format(Resource.getString("COPY_COUNT_LABEL_TEXT"), arg));
		
			updateMenus();
			m_IsNotifyRunning = false;

			//** Determine if we should select a volume copy
			if (m_AddedRows.size() == 1) {
			    int rowCount = m_CopyManagerTableModel.getRowCount();
			    if (rowCount == 1) {
				m_CopyTable.getSelectionModel().setSelectionInterval(0,0);
			    }
			    else {
				//** set the selection interval for any rows which match.
				for (int i = 0; i < selectedRows.length; i++) {
				    VolumeCopyInfo selectedRowVolumeCopyInfo = selectedRows[i].getVolumeCopyInfo();
				    ManagementObjectReference selectedRowSourceRef = ((ManagementObjectVersion)selectedRowVolumeCopyInfo.getSourceObjectInfo()).getReference();
				    ManagementObjectReference selectedRowTargetRef = ((ManagementObjectVersion)selectedRowVolumeCopyInfo.getTargetObjectInfo()).getReference();
				
				    for (int j = 0; j < rowCount; j++) {
					VolumeCopyInfo currentRowVolumeCopyInfo =
					    m_CopyManagerTableModel.getVolumeCopyJTableRow(j).getVolumeCopyInfo();
					    if (selectedRowSourceRef.equals(((ManagementObjectVersion)currentRowVolumeCopyInfo.
									     getSourceObjectInfo()).getReference()) &&
						selectedRowTargetRef.equals(((ManagementObjectVersion)currentRowVolumeCopyInfo.
									     getTargetObjectInfo()).getReference())) {
						trueIndex = m_CopyManagerSortableTableModel.getViewRowIndex(j);
						m_CopyTable.getSelectionModel().addSelectionInterval(trueIndex,trueIndex);
						break;
					    }
				    }
				}
			    }
			}
		}
		});
	}
    }

    /** a helper method for setting the column widths
    */
    private void setTableColumnWidths()
    {
	int i;
	int defaultSlop = 10;
	int [] colWidths = {125,125,80,115,60};
	TableColumn col;

        int colCount = m_CopyTable.getTableHeader().getColumnModel().getColumnCount();

	TableCellRenderer renderer = m_CopyTable.getDefaultRenderer(Object.class);

	for (i = 0; i < colCount; i++) {
	    col = m_CopyTable.getTableHeader().getColumnModel().getColumn(i);
	    int width = renderer.getTableCellRendererComponent(
				m_CopyTable,
				col.getHeaderValue(),
				false,
				false,
				0,0).getPreferredSize().width + defaultSlop;
	    if (width < colWidths[i]) width = colWidths[i];
	    col.setPreferredWidth(width);
	}
    }

	/**
	 * Set visibility of Copy Manager.
	 * @param visible if true, Copy Manager becomes visible.
	 */
	public void setVisible(boolean visible){
		int defaultWidth = 550;
		int defaultHeight = 250;

		if(visible){
			if(defaultWidth < getPreferredSize().width){
			    defaultWidth = getPreferredSize().width;
			}
			if(defaultHeight < getPreferredSize().height){
			    defaultHeight = getPreferredSize().height;
			}
			setSize(defaultWidth, defaultHeight);
			SamUtilities.placeWindowRelativeToWindow(m_Parent, this, 5);
		}
		super.setVisible(visible);
	}


	/** Show the message Dialog that asks if the selected copies should removed
	 * from the table.
	 *@param selectedRows the rows selected for removal
	 */
	private void showRemoveCopyDialog(VolumeCopyJTableRow[] selectedRows)
	{
		VolumeCopyInfo[] selectedVolumeCopyInfo=null;
		selectedVolumeCopyInfo = new VolumeCopyInfo[selectedRows.length];
		for(int i =0; i< selectedRows.length; i++){
			selectedVolumeCopyInfo[i] = ((VolumeCopyJTableRow)selectedRows[i]).getVolumeCopyInfo();
			if(Trace.isTracing(72)){
			    Trace.println(72,
					  "Remove Copy: "+
					  ((VolumeInterface)selectedVolumeCopyInfo[i].getSourceObjectInfo()).getDisplayLabel() + " - " +
					  ((VolumeInterface)selectedVolumeCopyInfo[i].getTargetObjectInfo()).getDisplayLabel());
			}
		}

        if(selectedRows.length > 0){
        	MessageBox msg = new MessageBox(this, Resource.getString("COPY_MGR_REMOVE_COPY_TITLE"),
        									Resource.getString("COPY_MGR_REMOVE_COPY_MSG"),
        									"", MessageBox.ICON_NONE, MessageBox.MB_YES_NO_HELP, MessageBox.DEF_BUTTON1);
        	msg.setHelpID(m_HelpBroker, "remove_copy_entries");
        	msg.addWindowListener(new CopyManagerJFrameClosure6(selectedVolumeCopyInfo,this));

        	msg.setVisible(true);

        }

    }

	/** Show the message Dialog that asks if the selected copy should be stopped.
	 *@param selectedRows the rows selected for stopping
	 */
	private void showStopCopyDialog(VolumeCopyJTableRow[] selectedRows){
		Object[] arg = new Object[2];
    	VolumeCopyInfo selectedVolumeCopyInfo=null;
		//** Grab the only selected row:
		if ( selectedRows.length > 0 ) {
    		selectedVolumeCopyInfo = selectedRows[0].getVolumeCopyInfo();

    		//** Set the arguments for the string formatter
    		arg[0] = ((VolumeInterface)selectedVolumeCopyInfo.getSourceObjectInfo()).getDisplayLabel();
    		arg[1] = ((VolumeInterface)selectedVolumeCopyInfo.getTargetObjectInfo()).getDisplayLabel();

    		MessageBox msg = new MessageBox(this,Resource.getString("COPY_MGR_STOP_COPY_TITLE"), MessageFormat.format(Resource.getString("COPY_MGR_STOP_COPY_MSG"), arg),
    										MessageBox.ICON_NONE, MessageBox.MB_YES_NO_HELP,
    										MessageBox.DEF_BUTTON1,false);

        	msg.setHelpID(m_HelpBroker, "stop_copy");
        	msg.addWindowListener(new CopyManagerJFrameClosure4(selectedVolumeCopyInfo,this));

			msg.setVisible(true);

    	}
	}


	/** update the menus and buttons based on the table row selection state
	 */
    private void updateMenus() {
		boolean isSingleSelection = false;
		boolean containsCopyInProgress = false;
		boolean containsFailedCopy = false;
		boolean idleTargetWriteProtect = false;
		VolumeCopyInfo row = null;
		if(m_CopyTable.getSelectedRowCount() == 0){
			// disable ALL controls
			m_ReCopyMenuItem.setEnabled(false);
			m_PopupReCopyMenuItem.setEnabled(false);

			m_StopCopyMenuItem.setEnabled(false);
			m_PopupStopCopyMenuItem.setEnabled(false);

			m_RemoveCopiesMenuItem.setEnabled(false);
			m_PopupRemoveCopiesMenuItem.setEnabled(false);

			m_ChangeCopyPriorityMenuItem.setEnabled(false);
			m_PopupChangeCopyPriorityMenuItem.setEnabled(false);

			m_EnableTargetReadOnlyMenuItem.setEnabled(false);
			m_PopupEnableTargetReadOnlyMenuItem.setEnabled(false);

			m_DisableTargetReadOnlyMenuItem.setEnabled(false);
			m_PopupDisableTargetReadOnlyMenuItem.setEnabled(false);
		} else {
			// enable ALL controls
			m_ReCopyMenuItem.setEnabled(true);
			m_PopupReCopyMenuItem.setEnabled(true);

			m_StopCopyMenuItem.setEnabled(true);
			m_PopupStopCopyMenuItem.setEnabled(true);

			m_RemoveCopiesMenuItem.setEnabled(true);
			m_PopupRemoveCopiesMenuItem.setEnabled(true);

			m_ChangeCopyPriorityMenuItem.setEnabled(true);
			m_PopupChangeCopyPriorityMenuItem.setEnabled(true);

			m_EnableTargetReadOnlyMenuItem.setEnabled(true);
			m_PopupEnableTargetReadOnlyMenuItem.setEnabled(true);

			m_DisableTargetReadOnlyMenuItem.setEnabled(true);
			m_PopupDisableTargetReadOnlyMenuItem.setEnabled(true);
			
			// see if we are a Single or Multi-select
			if (m_CopyTable.getSelectedRowCount() == 1) {
				isSingleSelection = true;
			}
			// see if anything is in progress, reconstructing, or failed
			VolumeCopyJTableRow[] selectedRows;
			selectedRows = getCurrentSelectedTableRows();
			for(int i =0; i< selectedRows.length; i++){
				row = ((VolumeCopyJTableRow)selectedRows[i]).getVolumeCopyInfo();
				if(row.getStatus().getValue()==VolumeCopyStatus.COPY_IN_PROGRESS ||
					row.getStatus().getValue()==VolumeCopyStatus.COPY_PENDING ){
					containsCopyInProgress = true;
				}
				if(row.getStatus().getValue()==VolumeCopyStatus.COPY_FAILED){
					containsFailedCopy = true;
				}
				idleTargetWriteProtect = row.getIdleTargetWriteProt();

			}
			//** Stop menu should be disabled under the following
			//** conditions: 1) multiple copies selected
			//**              2) single copy selected which is neither in progress, reconstructing, nor failed
			//**              3) No copies selected
			if(!isSingleSelection ||
				(isSingleSelection && !containsCopyInProgress && !containsFailedCopy)){
            	//** disable stop menu items
				m_StopCopyMenuItem.setEnabled(false);

				m_PopupStopCopyMenuItem.setEnabled(false);
			}
			if (containsCopyInProgress){
				m_RemoveCopiesMenuItem.setEnabled(false);

				m_PopupRemoveCopiesMenuItem.setEnabled(false);
			}
			if (!containsCopyInProgress && !containsFailedCopy){
				if (isSingleSelection){
					if(idleTargetWriteProtect){
						m_DisableTargetReadOnlyMenuItem.setEnabled(true);
	
						m_PopupDisableTargetReadOnlyMenuItem.setEnabled(true);
	
						m_EnableTargetReadOnlyMenuItem.setEnabled(false);
	
						m_PopupEnableTargetReadOnlyMenuItem.setEnabled(false);
					}
					else{
						m_DisableTargetReadOnlyMenuItem.setEnabled(false);
	
						m_PopupDisableTargetReadOnlyMenuItem.setEnabled(false);
	
						m_EnableTargetReadOnlyMenuItem.setEnabled(true);
	
						m_PopupEnableTargetReadOnlyMenuItem.setEnabled(true);
					}
				} else {
					m_DisableTargetReadOnlyMenuItem.setEnabled(true);
	
					m_PopupDisableTargetReadOnlyMenuItem.setEnabled(true);
	
					m_EnableTargetReadOnlyMenuItem.setEnabled(true);
	
					m_PopupEnableTargetReadOnlyMenuItem.setEnabled(true);
				}
				
			} else {
				m_DisableTargetReadOnlyMenuItem.setEnabled(false);

				m_PopupDisableTargetReadOnlyMenuItem.setEnabled(false);

				m_EnableTargetReadOnlyMenuItem.setEnabled(false);

				m_PopupEnableTargetReadOnlyMenuItem.setEnabled(false);
			}
			//** Re-Copy menu is disabled when more than one copy is selected
			//**  or a selected copy is in progress or reconstructing.
			if (containsCopyInProgress || !isSingleSelection) {
				m_ReCopyMenuItem.setEnabled(false);

				m_PopupReCopyMenuItem.setEnabled(false);
			}
			if ( isSingleSelection && (row != null)) {
			    //** We aren't going to be able to re-copy if the source or target
			    //**  volumes have a type of Remote Volume or if either of the
			    //**  volumes are offline.
			    VolumeInterface sourceVolume =
				(VolumeInterface)row.getSourceObjectInfo();
			    VolumeInterface targetVolume =
				(VolumeInterface)row.getTargetObjectInfo();
			    //** If either volume is a remote volume, disable Re-Copy.
			    if ((sourceVolume.getVolumeType() == 4) ||
					(targetVolume.getVolumeType() == 4) ){
					m_ReCopyMenuItem.setEnabled(false);

					m_PopupReCopyMenuItem.setEnabled(false);
			    }
			    //** If volume type is a local volume, disable Re-Copy if the volume is offline, failed or a repository.
			    else if(sourceVolume.getVolumeType() == 0){
			    	if(((VolumeInfo)sourceVolume).getOffline() ||
			    		((VolumeInfo)sourceVolume).getStatus().getValue() == 3 ||
			    		sourceVolume.hasVolumeRole(1))
			    	{
			    		m_ReCopyMenuItem.setEnabled(false);
					
						m_PopupReCopyMenuItem.setEnabled(false);
					}
				}
				//** Disable Re-Copy if the target volume is a local volume and the volume is offline,
				//**  failed, degraded, or a repository.
				if(targetVolume.getVolumeType() == 0){
					if((((VolumeInfo)targetVolume).getOffline()) ||
						(((VolumeInfo)targetVolume).getStatus().getValue() == 3) ||
						(((VolumeInfo)targetVolume).getStatus().getValue() == 2) ||
						(targetVolume.hasVolumeRole(1))
					){
						m_ReCopyMenuItem.setEnabled(false);

						m_PopupReCopyMenuItem.setEnabled(false);
					}
				}
			}
		}

   	}

   	/** This method updates the progress of the table row.
	 *@param row the table row whose copy progress changed
     * @see VolumeCopyJTableRow
	 */
	public void updateProgress(VolumeCopyJTableRow row) {
		VolumeCopyJTableRow[] selectedRows;
		selectedRows = getCurrentSelectedTableRows();

		if (selectedRows.length == 1 &&
		    selectedRows[0].getVolumeCopyInfo().equals(row.getVolumeCopyInfo())) {
	    	updateProgressLabel(row.getVolumeCopyActionProgress());
		}
    }

	/**
	 *
	 * update the label in the window with the progress text
	 *
	 * @param progress the percent and time left data
	 */
	private void updateProgressLabel(VolumeActionProgress progress)
	{
		int percent = 0;
		int minutes = 0;
		int hours   = 0;
		String hourString = HOURS_TEXT;
		String minuteString = MINUTES_TEXT;
	    Object[] arg1 = new Object[3];
	    Object[] arg2 = new Object[5];
	
		if(Trace.isTracing(72)){
			Trace.println(72, "Percent: " + progress.getPercentComplete());
			Trace.println(72, "Time To Completion: " + progress.getTimeToCompletion());
		    }
		percent = progress.getPercentComplete();
		//** The time to completion is given in minutes
		minutes = progress.getTimeToCompletion();
	
		if (percent < 0 || percent > 100)
		{
		    m_CopyProgressLabel.setText("");
		    return;
		}
	
		if(minutes == -1){
			arg1[0] = new Integer(percent);
			arg1[1] = Resource.getString("UNKNOWN");
			//** We need to provide an empty string for the minute text:
			arg1[2] = "";
		    m_CopyProgressLabel.setText(MessageFormat.format(Resource.getString("PROGRESS_LABEL_TEXT_HOURS_OR_MINUTES_ONLY"), arg1));
		    return;
		}

		hours = minutes/60;
		minutes = minutes%60;

		if(hours == 1){
			hourString = HOUR_TEXT;
		}

		if(minutes == 1){
			minuteString = MINUTE_TEXT;
		}

		if(percent < 0 || percent > 100){
			return;
		}

		if(hours == 0){
			arg1[0] = new Integer(percent);
			arg1[1] = new Integer(minutes);
			arg1[2] = minuteString;
			m_CopyProgressLabel.setText(MessageFormat.format(Resource.getString("PROGRESS_LABEL_TEXT_HOURS_OR_MINUTES_ONLY"), arg1));
		}
		else if (minutes == 0)
		{
			arg1[0] = new Integer(percent);
			arg1[1] = new Integer(hours);
			arg1[2] = hourString;
			m_CopyProgressLabel.setText(MessageFormat.format(Resource.getString("PROGRESS_LABEL_TEXT_HOURS_OR_MINUTES_ONLY"), arg1));	        
		}
		else
		{
			arg2[0] = new Integer(percent);
			arg2[1] = new Integer(hours);
			arg2[2] = hourString;
			arg2[3] = new Integer(minutes);
			arg2[4] = minuteString;
			m_CopyProgressLabel.setText(MessageFormat.format(Resource.getString("PROGRESS_LABEL_TEXT_HOURS_AND_MINUTES"), arg2));
		}
	}



	/**
	 * Called whenever the value of the selection changes.
	 * @param e the event that characterizes the change.
	 */
	public void valueChanged(ListSelectionEvent e) {

		int selectedRow = 0;
		int trueRowIndex = -1;
	    
		if (e.getValueIsAdjusting()) return;

		updateMenus();
		
		//** we dont want to see information if we have a ghosted row
		//** selected, or if more or less than one row is selected at
		//** ANY time.
	    m_CopyProgressLabel.setText("");

		if (m_CopyTable.getSelectedRowCount() != 1) return;

		// we only get here if one row is selected
		trueRowIndex = m_CopyManagerSortableTableModel.getTrueRowIndex(m_CopyTable.getSelectedRow());

		if (trueRowIndex != -1) {
		    VolumeCopyJTableRow selectedRow1 = ((CopyManagerJTableModel)m_CopyManagerSortableTableModel.getTrueModel()).
			getVolumeCopyJTableRow(trueRowIndex);
		    if (selectedRow1.getVolumeCopyInfo().getStatus().getValue() == VolumeCopyStatus.COPY_IN_PROGRESS) {
			updateProgressLabel(selectedRow1.getVolumeCopyActionProgress());
		    }
		}

	}

    // special renderer stuff
    public static final class NameCellRenderer extends DefaultTableCellRenderer {
		
		private Icon m_LockIcon;
		private final CopyManagerJFrame outerFrame;

		public NameCellRenderer(CopyManagerJFrame outer) {
			super();
			outerFrame = outer;
		
			
			m_LockIcon = Resource.getIcon(getClass(),"ICON_VOLUME_READ_ONLY");
		}
		
		public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
											    row, column);
											    
			SortableTableModel copyManagerSortableTableModel = (SortableTableModel)table.getModel();
			int selectedRow = copyManagerSortableTableModel.getTrueRowIndex(row);
			VolumeCopyInfo copyInfo = (((CopyManagerJTableModel)copyManagerSortableTableModel.getTrueModel()).getVolumeCopyJTableRow(selectedRow)).getVolumeCopyInfo();	
			boolean idleTargetWriteProtect = copyInfo.getIdleTargetWriteProt();
			
			if (value instanceof javax.swing.JLabel && idleTargetWriteProtect && column == 1) {
				setIcon(m_LockIcon);
			} else {
				setIcon(null);
			}
			
			setText(((JLabel)value).getText());

			return this;
		}

	}// end of class NameCellRenderer

	public static class CopyTableMouseListener extends MouseAdapter
	{
		private final CopyManagerJFrame outerFrame;
		public CopyTableMouseListener(CopyManagerJFrame outer) {
			super();
			outerFrame = outer;
		}
		
		public void mousePressed(MouseEvent e) {
		    boolean selected = false;
		    if (!e.isPopupTrigger()) return;
		    /* if the selected row is not already selected, select it. */
		    int[] selectedRows = outerFrame.m_CopyTable.getSelectedRows();
		    int row = outerFrame.m_CopyTable.rowAtPoint(e.getPoint());
		    for (int i = 0; i < selectedRows.length; i++) {
				if (row == selectedRows[i]) {
				    selected = true;
				    break;
				}
		    }
		    if(!selected) {
		    	outerFrame.m_CopyTable.setRowSelectionInterval(row, row);
		    }
		    outerFrame.m_PopupMenu.show(outerFrame.m_CopyTable, e.getX(), e.getY());
		}
		
		public void mouseReleased(MouseEvent e) {
		    mousePressed(e);
		}
	}

	public class CopyOperationCompleteTask implements BackgroundTaskComplete {

        public void done()
        {
            if ( m_BusyWindow != null )
            {
                //** Generate an event to have the busy window clean itself up ASAP
                m_BusyWindow.dispatchEvent(
                    new WindowEvent(m_BusyWindow,WindowEvent.WINDOW_CLOSING));

                m_BusyWindow = null;
            }
        }

	    public void handleException( Exception ex )
	    {
	        done();
	        String errString;
	        if (ex instanceof ManagementOperationFailedException) {
	            errString = SamResource.getErrorString( ((ManagementOperationFailedException)ex).getJALReturnCode() );
	        } else {
	            errString = ex.toString();
            }
    			MessageBox msg = new MessageBox(CopyManagerJFrame.this,
							SamResource.getGlobalString("ERROR"),
							errString,
							MessageBox.ICON_ERROR,
							MessageBox.MB_OK,
							MessageBox.DEF_BUTTON1,false);
			msg.setVisible(true);

	    }
	}
	
	/** this class just listens for the escape key and closes the window when it is received
     */
    private static class EscapeKeyListener extends KeyAdapter {
	private final CopyManagerJFrame outerFrame;

	EscapeKeyListener(CopyManagerJFrame outer) {
	    outerFrame = outer;
	}

	public void keyPressed(KeyEvent e) {
	    int keyCode = e.getKeyCode();
	    if (keyCode == KeyEvent.VK_ESCAPE) {
		outerFrame.dispatchEvent(new WindowEvent(outerFrame, WindowEvent.WINDOW_CLOSING));
	    }
	}
    }

}
