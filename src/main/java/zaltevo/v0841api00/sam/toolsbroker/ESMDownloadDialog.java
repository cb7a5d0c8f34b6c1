/*
 * Builds and runs a modal dialog that downloads one firmware file to the ESMs of the trays a user
 * selects from a table. The constructor fills the row data from the facade's tray and ESM info. It
 * wraps that data in ESMTableModel and a sortable table, and registers the dialog as listener for
 * buttons, selection, model changes and storage-array events. Selection changes and the file field
 * decide whether Browse and Start are enabled; Start checks the file, may show a file-name
 * warning, then asks for confirmation before ConfirmDialogListener starts a background task with
 * DownloadComplete as its completion handler. Status and label changes during the download are
 * posted through SwingUtilities.invokeLater, and the volatile m_DownloadCanceled flag carries a
 * Stop request from the UI into the download loop between trays.
 */
package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.EsmInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.MultiLineTableRenderer;
import zaltevo.v0841api00.symbol.Esm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;

/**
 * Serves as its own listener for buttons, the file field, table selection, model changes and
 * storage-array refresh events, so most state lives in the fields below and is shared by those
 * handlers and the nested classes.
 */
public class ESMDownloadDialog extends ParentModalDialog implements ActionListener, ListSelectionListener, TableModelListener, StorageArrayListener
{
    /**
     * Column indices into each row Vector built by populateTable, in the same order as the
     * headings added in the constructor; index 0 holds a TableTrayInfo, the others hold Strings.
     */
    private final int COL_STATUS = 7;
    private final int COL_LOCATION = 0;
    private final int COL_VERSIONA = 3;
    private final int COL_VERSIONB = 5;
    private final int COL_MANUFACTURER = 2;
    private final int COL_MAX_DATA_RATE = 1;
    
    private StorageArrayFacade m_Facade;
    private StorageArrayInfo m_SArrayInfo;
    /**
     * One Vector per tray row. ESMTableModel reads this field on every call, so it sees the Vector
     * that populateTable assigns in the constructor.
     */
    private Vector m_TableData = new Vector();
    private Vector m_ColumnHeadings = new Vector();
    private BackgroundTask m_ESMDownloadTask;
    /**
     * Created during field initialisation with a reference to this dialog; it only dereferences
     * m_TableData and m_ColumnHeadings when asked for values, so it is safe before those are
     * filled.
     */
    private ESMTableModel m_ESMTableModel = new ESMTableModel(this);
    private SortableTableModel m_Model;
    private SortableJTable m_Table;
    private JButton m_CancelButton;
    private JButton m_BrowseButton;
    private JButton m_SelectAllButton;
    private Window m_Parent;
    private MessageBox m_ConfirmationBox;
    /**
     * Written on the event thread by Stop, by closing the window and by ConfirmDialogListener, and
     * read between trays by performESMDownload; volatile makes each write visible to the thread
     * running the loop.
     */
    private volatile boolean m_DownloadCanceled;
    /**
     * Computed once after the table is built; done and handleException use it to decide whether
     * Select All may be re-enabled after a download.
     */
    private boolean m_AllEsmsSameMaxDataRate = false;
    private FileChooserJDialog m_FileChooserJDialog;
    /**
     * Firmware version of the first selected row (column A, or column B when A is empty); its
     * first two characters form part of the required file-name prefix in CompatibleESMFilter and
     * startDownload.
     */
    private String m_ESMVersion = "";
    ConfirmationDialog m_StartDownloadConfirmDialog;


    /**
     * Set from the text field by startDownload and cleared back to null when a download ends,
     * whether it finishes or fails.
     */
    protected File m_FirmwareFile = null;
    protected JLabel m_MessageLabel;
    protected JTextField m_FileTextArea;
    /**
     * True only when at least one row is selected and all selected rows share a manufacturer,
     * compared case-insensitively; one of the three conditions for enabling Start.
     */
    protected boolean m_AllEsmsSameMfg = false;
    /**
     * True only when at least one row is selected and all selected rows share a max data rate;
     * also gates the Browse button.
     */
    protected boolean m_SelectedEsmsSameMaxDataRate = false;
    protected JButton m_StartButton;
    /**
     * When true, startDownload skips the file-name prefix warning. It is set when the user has
     * been warned in the file chooser, or confirms the download. A new selection or a declined
     * confirmation resets it.
     */
    protected boolean m_DisplayedWarningMessage = false;
    /**
     * Foreground colour captured from the message label so it can be restored after the label was
     * turned red by the mixed data rate message.
     */
    protected Color m_TextColor;

    
    /**
     * ESMDownLoadDialog constructor
     */
    public ESMDownloadDialog(Window parent, StorageArrayFacade facade, HelpBroker broker)
    {
        super(parent);
        JPanel container;

		//
		// Save the Storage Array facade and info.
		//
        JScrollPane scrollPane = new JScrollPane();
        m_Parent = parent;
        m_Facade = facade;
        // The array info is cached here and refreshed in notify; populateTable reads it below, so
        // this assignment must come first.
        m_SArrayInfo = m_Facade.getStorageArrayInfo();

		Trace.println( 45, "Creating ESM firmware download dialog." );

		//
		// Set the main border layout and make the dialog not visible so
		// we can change sizes.
		//
        getContentPane().setLayout( new BorderLayout() );
	    // The dialog stays hidden while it is sized and filled; setResizable(false) fixes the 670
	    // by 400 size set next.
	    this.setVisible( false );
	    setSize( 670, 400 );
	    setResizable( false );
	    
	    //
	    // Add a border panel for the main footer area. Put the
		// start, select all, cancel and help buttons on it.
		//
        container = new JPanel();
	    container.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 12 ) );
	    getContentPane().add( BorderLayout.SOUTH, container );

		//
		// Create and enter the Download button.
		//
		m_StartButton = new JButton();
		m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
		m_StartButton.setMnemonic(Resource.getChar("START_BUTTON_MNEUMONIC"));
		// Start stays disabled until a selection and a file satisfy the checks in valueChanged,
		// TextFieldListener or setMembersAndCloseFileChooser.
		m_StartButton.setEnabled(false);
		container.add(m_StartButton);
		m_StartButton.addActionListener( this );

		//
		// Create and enter the Select All button.
		//
		m_SelectAllButton = new JButton();
		m_SelectAllButton.setText(Resource.getString("SELECT_ALL_BUTTON_TEXT"));
		m_SelectAllButton.setMnemonic(Resource.getChar("SELECT_ALL_BUTTON_MNEUMONIC"));
		m_SelectAllButton.setEnabled(false);
		container.add(m_SelectAllButton);
		m_SelectAllButton.addActionListener( this );

		//
		// Create the cancel button.
		//
	    m_CancelButton = new JButton();
	    m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
        container.add(m_CancelButton);
	    m_CancelButton.addActionListener( this );

		//
		// Create the help button
		//
		JButton helpbutton = new JButton();
		helpbutton.setText(SamResource.getGlobalString("HELP"));
		helpbutton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
		// Without a help broker the Help button is still added but has no help action attached.
		if (broker != null)
		{
			broker.enableHelpKey(getRootPane(), "ESM_firmware", null);
			broker.enableHelpOnButton(helpbutton,"ESM_firmware", null);
		}
		container.add(helpbutton);
		    
	    JPanel centerContainer = new JPanel();
	    centerContainer.setLayout( new GridBagLayout() );
	    getContentPane().add( BorderLayout.CENTER, centerContainer );
	    GridBagConstraints gridBagConstraints;

		//
	    // Populate the vector containing column headings
		// and create the table
		//
	    m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_TRAY_ID"));
	    m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_MAX_DATA_RATE"));
	    m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_CARD_MANUFACTURER"));
	    m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_FIRMWARE_REV_A"));
	    m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_PRODUCT_ID_A"));
	    m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_FIRMWARE_REV_B"));
	    m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_PRODUCT_ID_B"));
	    m_ColumnHeadings.addElement(Resource.getString("COL_HEADINGS_STATUS"));
 	    
		// Row data has to exist before the table is built, because the sortable model and the
		// header loop below query row and column counts immediately.
		m_TableData = populateTable();
	    m_Model = new SortableTableModel(m_ESMTableModel);
	    // Status updates during a download fire row-update events; turning off re-sorting on
	    // updates keeps rows from moving while the loop is writing to them.
	    m_Model.sortOnUpdateEvent(false);
	    
        // The table is built on the sortable wrapper, so view row indices can differ from model
        // indices; performESMDownload converts them with getTrueRowIndex.
        m_Table = new ESMDownloadDialogClosure(m_Model);
        
	    m_Table.setColumnSelectionAllowed(false);
	    m_Table.setRowSelectionAllowed(true);
	    m_Table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	    m_Table.getSelectionModel().addListSelectionListener(this);
	    MultiLineTableRenderer renderer = new MultiLineTableRenderer();
	    
	    // Columns are looked up by their heading text, which works because getColumnName returns
	    // the same strings used as default column identifiers.
	    for (int item = 0; item < m_ColumnHeadings.size(); item++)
			m_Table.getColumn(m_ColumnHeadings.elementAt(item)).setHeaderRenderer(renderer);
	    // Initial sort is on column 1, the max data rate column (COL_MAX_DATA_RATE).
	    m_Table.sortOnColumn(1);
	    m_Model.addTableModelListener(this);

	    // Must run after m_Table exists, since it reads rows through the table; Select All is
	    // offered only when every row shares one data rate, so selecting all can never produce a
	    // mixed-rate selection.
	    m_AllEsmsSameMaxDataRate = areAllESMsSameMaxDataRate();
	    if (m_AllEsmsSameMaxDataRate) {
	        m_SelectAllButton.setEnabled(true);
	    }
	    
	    m_Table.addKeyListener(new ESMDownloadDialogClosure2(this));
        
        JLabel tableLabel = new JLabel(Resource.getString("ESM_TABLE_ACCESS_LABEL"));
        tableLabel.setDisplayedMnemonic(Resource.getChar("ESM_TABLE_ACCESS_MNEMONIC"));
        tableLabel.setLabelFor(m_Table);
        
        Container tableLabelContainer = Box.createHorizontalBox();
        tableLabelContainer.add(tableLabel);
        tableLabelContainer.add(Box.createHorizontalGlue());
        // Puts keyboard focus on the table after the Help button in the footer.
        helpbutton.setNextFocusableComponent(m_Table);
        scrollPane.setPreferredSize(new Dimension(600,200));
                        
	    scrollPane.getViewport().add(m_Table);
	    
	    container = new JPanel();
	    container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
	    container.setBorder(new TitledBorder(Resource.getString("ESM_TABLE_BORDER_LABEL")));
	    container.add(tableLabelContainer);
	    container.add(scrollPane);
	    container.setPreferredSize(new Dimension(600,400));
	    centerContainer.add(container);
	    
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.weightx = 1;
	    gridBagConstraints.weighty = 3.0F;
	    gridBagConstraints.insets = new Insets( 10, 20, 5, 20 );
        ((GridBagLayout)centerContainer.getLayout()).setConstraints(container, gridBagConstraints);
	    
	    Container topContainer;
	    topContainer = new JPanel();
	    topContainer.setLayout(new GridBagLayout());
	    ((JPanel)topContainer).setBorder(new TitledBorder(Resource.getString("FILE_SELECTION_BORDER_LABEL")));
	    centerContainer.add(topContainer);
	    
        GridBagConstraints topGridBagConstraints;
        topGridBagConstraints = new GridBagConstraints();
        topGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        topGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        topGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    topGridBagConstraints.weighty = 1;
	    topGridBagConstraints.insets = new Insets( 5, 20, 5, 20 );
        ((GridBagLayout)centerContainer.getLayout()).setConstraints(topContainer, topGridBagConstraints);
	    
        JLabel label = new JLabel(Resource.getString("FILE_SELECTION_TEXTFIELD_LABEL"));
        label.setDisplayedMnemonic(Resource.getChar("FILE_SELECTION_TEXTFIELD_MNEMONIC"));
	    topContainer.add(label);
        
	    topGridBagConstraints = new GridBagConstraints();
	    topGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        topGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    topGridBagConstraints.fill = GridBagConstraints.NONE;
        topGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	    topGridBagConstraints.insets = new Insets( 3, 10, 0, 0);
        ((GridBagLayout)topContainer.getLayout()).setConstraints(label, topGridBagConstraints);
        
        m_FileTextArea = new JTextField();
        // 100 columns only sets the preferred width; the grid bag constraints below let the field
        // fill the remaining row space next to Browse.
        m_FileTextArea.setColumns(100);
        m_FileTextArea.addActionListener(this);
        // Besides the key listener, the action listener makes Enter in this field act like
        // pressing Start (see the end of actionPerformed).
        m_FileTextArea.addKeyListener(new TextFieldListener(this));
        label.setLabelFor(m_FileTextArea);
        topContainer.add(m_FileTextArea);
	    
	    topGridBagConstraints = new GridBagConstraints();
	    topGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
	    topGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    topGridBagConstraints.weightx = 5;
	    topGridBagConstraints.insets = new Insets(5, 10, 10, 20);
        ((GridBagLayout)topContainer.getLayout()).setConstraints(m_FileTextArea, topGridBagConstraints);
        
		m_BrowseButton = new JButton(Resource.getString("BROWSE_BUTTON_TEXT"));
		m_BrowseButton.setMnemonic(Resource.getChar("BROWSE_BUTTON_MNEUMONIC"));
		m_BrowseButton.addActionListener(this);
		// Browse stays disabled until valueChanged sees a non-empty selection with a single data
		// rate, because the compatible file filter needs m_ESMVersion from that selection.
		m_BrowseButton.setEnabled(false);
		topContainer.add(m_BrowseButton);

		m_MessageLabel = new JLabel();
		// The default foreground is captured here, before anything else changes the label's
		// colour.
		m_TextColor = m_MessageLabel.getForeground();
		centerContainer.add(m_MessageLabel);

	    gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.insets = new Insets( 5, 25, 0, 20);
        ((GridBagLayout)centerContainer.getLayout()).setConstraints(m_MessageLabel, gridBagConstraints);
		m_MessageLabel.setText(Resource.getString("ESM_INITIAL_MESSAGE"));
		// Set the initial focus to the table
		setInitialFocusTo(m_Table);
		// Registers for array events only after the table data exists, since notify walks
		// m_TableData.
		m_Facade.addStorageArrayListener(this);
		
        setTitle(Resource.getString("ESM_DOWNLOAD_DIALOG_TITLE"));


    }

    
    /**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent event)
	{
	    // Dispatches on the event source; each branch returns so only one action runs per event.
	    Object source = event.getSource();
	    getCursor();
	    
		//
		// Handle the cancel button.
		//
	    if (source == m_CancelButton)
	    {
			// Cancel is routed through a window-closing event so processWindowEvent can intercept
			// it while a download is running.
			dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
			return;
	    }
	    
	    //
	    // Handle the Start Download button.
	    //
	    if (source == m_StartButton)
	    {
			// The Start button's text doubles as the dialog's mode flag: START text means idle,
			// anything else means a download is running and a press asks it to stop.
			if (m_StartButton.getText().equals(Resource.getString("START_BUTTON_TEXT")))
				startDownload();
			else 
			{
				// Only sets the flag; the download loop checks it before the next tray, so a tray
				// already being written finishes first and later trays are marked canceled.
				m_DownloadCanceled = true;
				m_MessageLabel.setText(Resource.getString("DOWNLOAD_CANCELING_MESSAGE"));
				m_MessageLabel.setForeground(m_TextColor);
				m_StartButton.setEnabled(false);
				m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
			}
			return;
	    }
	    
	    if (source == m_BrowseButton)
	    {
	        // The compatible filter is built from the version of the current selection, so Browse
	        // shows only files whose names carry that version's first two characters.
	        CompatibleESMFilter esmFilter =new CompatibleESMFilter(this, m_ESMVersion); 
			m_FileChooserJDialog = new FileChooserJDialog(this, this, m_Parent, esmFilter);
			m_FileChooserJDialog.setLocationRelativeTo(this);
			m_FileChooserJDialog.setVisible(true);
			return;
	    }
	    if (source == m_SelectAllButton){
	        m_Table.selectAll();
	        return;
	    }

	    // Enter in the file field starts a download only in idle mode; doClick still respects the
	    // button's enabled state.
	    if (source == m_FileTextArea && m_StartButton.getText().equals(Resource.getString("START_BUTTON_TEXT")))
	    	m_StartButton.doClick();	
	}
	
	
	//This method checks that all the ESMs in the SA must have the same max data rate
	private boolean areAllESMsSameMaxDataRate()
	{
	    // Returns false on an empty table; otherwise compares every row's rate string against row
	    // 0, case-insensitively, and stops at the first mismatch. Example: rates "2 Gbps", "2
	    // GBPS", "4 Gbps" return false at row 2.
	    if (m_Table.getRowCount() == 0) {
            Trace.println( 45, "Table has no row.");
	        return false;
	    }
	    
	    String maxDataRate = (String)m_Table.getValueAt(0,COL_MAX_DATA_RATE);
	    for (int i = 1; i < m_Table.getRowCount(); i++) {
	        if (!maxDataRate.equalsIgnoreCase((String)m_Table.getValueAt(i,COL_MAX_DATA_RATE))) return false;	        
	    }	    
	    return true;
	}
	
	//This method checks that selected ESMs have the same max data rate
	private boolean areSelectedESMsSameMaxDataRate(int[] rowsList)
	{
	    // An empty selection counts as not matching, which keeps Start and Browse disabled when
	    // nothing is selected.
	    if (rowsList.length < 1) {
	        return false;
	    }
	    
	    // Row numbers are view indices from getSelectedRows, and m_Table.getValueAt takes view
	    // indices too, so no conversion is needed here.
	    String maxDataRate = (String)m_Table.getValueAt(rowsList[0],COL_MAX_DATA_RATE);
	    for (int i = 1; i < rowsList.length; i++) {
	        if (!maxDataRate.equalsIgnoreCase((String)m_Table.getValueAt(rowsList[i],COL_MAX_DATA_RATE))) return false;	        
	    }
	    
	    return true;
	}
	
		//This method checks that selected Trays have the same manufacturer
	private boolean areSelectedTraysSameMfg(int[] rowsList)
	{
	    // Same scheme as the data rate check but on the manufacturer column; for rows [0, 3] it
	    // returns true only when both cells are equal ignoring case.
	    if (rowsList.length < 1) {
	        return false;
	    }
	    
	    String manufacturer = (String)m_Table.getValueAt(rowsList[0],COL_MANUFACTURER);
	    for (int i = 1; i < rowsList.length; i++) {
	        if (!manufacturer.equalsIgnoreCase((String)m_Table.getValueAt(rowsList[i],COL_MANUFACTURER))) return false;	        
	    }
	    
	    return true;
	}
	
    /**
     * Only the first selected row is consulted; the other rows are not compared.
     */
    private String getSelectedESMsVersion(int[] rowsList) {
        if (rowsList.length < 1) {
            return "";
        }
        
        String version = (String)m_Table.getValueAt(rowsList[0],COL_VERSIONA);
        
        // A tray whose first ESM reports an empty version falls back to the second ESM's column;
        // if both are empty the result is the empty string.
        if (version.length() == 0) {
            version = (String)m_Table.getValueAt(rowsList[0],COL_VERSIONB);   
        }
	
        return version;
    }
    
	/**
     * @see StorageArrayListener
     */
    public void notify(StorageArrayEvent event)
    {
		// Handles only events whose type is 0 and ignores all others; for each table row it finds
		// the tray with the same reference in the refreshed array info and compares the versions
		// of its first two ESMs with the table.
		if (event.getEventType() == 0)
		{
            Trace.println( 45, "Storage array refresh event received in ESM download.");
			m_SArrayInfo = m_Facade.getStorageArrayInfo();
			TrayInfo[] trays = m_SArrayInfo.getTrayInfos(); 
            // Rows are walked in model order (m_TableData), and the row numbers passed to
            // TableUpdater are model indices, so sorting the view does not affect them.
            for (int row = 0; row < m_TableData.size(); row++)
            {
                TableTrayInfo currTableTrayInfo = (TableTrayInfo)((Vector)m_TableData.elementAt(row)).elementAt(0);
                ManagementObjectReference trayRef = currTableTrayInfo.getTrayInfo().getReference();
        
                // find tray
                for (int tray = 0; tray < trays.length; tray++)
                {
                    // Trays are matched by management reference, not by position, so a changed
                    // tray order in the refreshed info still updates the right row.
                    if (trayRef.equals(trays[tray].getReference()))
                    {
						EsmInfo  [] esms = m_SArrayInfo.getEsmInfosForTray (trays[tray]);	
						
					    for (int esmNum = 0; esmNum < esms.length; esmNum++) 
					    {
					    	String latestFirmware = esms[esmNum].getSoftwareVersion();
					    	// ESM index 0 maps to the A version column and index 1 to the B
					    	// column; any further ESMs of a tray are ignored.
					    	if (esmNum == 0)
					    	{
					    		if (!((String)m_ESMTableModel.getValueAt(row,COL_VERSIONA)).equals(latestFirmware))
					    		{
               			            Trace.printf( 45, "Updating firmware revision for ESM A in tray at row %d.", new Integer(row));
					    			// The new version is written via invokeLater so the model
					    			// change and its table event happen on the event dispatch
					    			// thread.
					    			SwingUtilities.invokeLater(new TableUpdater(latestFirmware, row, COL_VERSIONA));
					    		}
					    	} else if (esmNum == 1)
					    	{
					    		if (!((String)m_ESMTableModel.getValueAt(row,COL_VERSIONB)).equals(latestFirmware))
					    		{
               			            Trace.printf( 45, "Updating firmware revision for ESM B in tray at row %d.", new Integer(row));
					    			SwingUtilities.invokeLater(new TableUpdater(latestFirmware, row, COL_VERSIONB));
					    		}
					    	}
					    }
					    // Stops searching once the matching tray is found; a row whose tray is no
					    // longer present is left unchanged.
					    break;
                    }
                }
            }
		}
	}
	
	/**
	 * Converts the rows selected in the ESM download table to true row indices
	 * and loops through each row, downloading ESM firmware to each tray.
	 */
	final void performESMDownload()
			throws Exception
	{
		//
		// helper objects
		//
	    Object[] args = new Object[1];
	    
	    //
	    // Index variables.
	    //
	    int selectedRows[] = m_Table.getSelectedRows();
	    // Selected rows are captured once at the start; this matters because the first status
	    // update fires tableChanged, which clears the table selection.
	    int actualRows[] = new int[ selectedRows.length ];

		//
		// Convert the indices of the rows selected in the download
		// table to indices in the table model (not the sorted view).
		//
		for (int i = 0; i < selectedRows.length; i++)
		{
			// Converts view rows to model rows; for example, with the view sorted so that model
			// row 2 is shown first, selected view row 0 becomes model row 2, which is what
			// TableUpdater and the model expect.
			actualRows[i] = m_Model.getTrueRowIndex(selectedRows[i]);
		}

		//
		// Mark the status column of all rows that are being
		// processed as pending.
		//
		for (int i = 0; i < actualRows.length; i++)
		{
			// Every selected row is marked pending before any download starts, so the user sees
			// the whole batch at once.
			SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_PENDING"), actualRows[i], COL_STATUS));
		}

        for (int i = 0; i < actualRows.length; i++) {
            // The cancel flag is tested once per tray, before that tray starts; after a Stop, each
            // remaining row is marked canceled instead.
            if (!m_DownloadCanceled) {
                // A fresh stream is opened for each tray because each download reads the file to
                // its end; if opening fails, the exception leaves before any status change for
                // this tray.
                FileInputStream is = new FileInputStream(m_FirmwareFile);
                int length = (int) m_FirmwareFile.length();
                SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_DOWNLOADING"), actualRows[i], COL_STATUS));
                TableTrayInfo trayInfo = (TableTrayInfo)m_ESMTableModel.getValueAt(actualRows[i], 0);
                args[0] = trayInfo;
                SwingUtilities.invokeLater(new LabelUpdater(MessageFormat.format(Resource.getString("DOWNLOADING_TRAY_AT_MESSAGE"), args)));
                Trace.printf( 45, "Beginning download to %s.", args[0]);
                
                try {
                    // The whole file length is passed with the stream; this call is made from
                    // whatever thread runs the loop and is not wrapped in invokeLater.
                    m_Facade.downloadESMFirmware( trayInfo.getTrayInfo(), is, length);
                } catch (Exception e) {
                    SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_FAILED"), actualRows[i], COL_STATUS));
                    // On failure the current row is marked failed and every row after it canceled,
                    // so no row is left showing pending.
                    for(int j = i+1; j < actualRows.length; j++)
                        SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_CANCELED"), actualRows[j], COL_STATUS));
                    // Rethrown so the caller ends the batch; DownloadComplete.handleException is
                    // presumably where it is reported, as it maps these exception types to
                    // messages.
                    throw e;
                } finally {
                    // The stream is closed whether the download succeeded or threw.
                    is.close();
                }               
                SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_COMPLETE"), actualRows[i], COL_STATUS));
            }
            else
            {
                SwingUtilities.invokeLater(new TableUpdater(Resource.getString("STATUS_CANCELED"), actualRows[i], COL_STATUS));
            }
        }

        // Posted after the loop ends, whether or not it was stopped early.
        SwingUtilities.invokeLater(new LabelUpdater(Resource.getString("DOWNLOAD_COMPLETE_MESSAGE"))); 
    }
    

	/**
	 * This routine will generate a table of trays that have an interface
	 * card that can be subject to flash download.
	 */
	private Vector populateTable()
	{
		// Builds one row per tray that has at least one ESM and passes the redundancy and failure
		// checks below; rows follow the column order of the COL_ constants.
		TrayInfo[] trays = m_SArrayInfo.getTrayInfos();
		
		Vector iCards = new Vector();
		Vector table = new Vector();
		Esm iCard;

		for (int i = 0; i < trays.length; i++ )
		{
			TrayInfo tray = trays[i];
			
			EsmInfo[] esms = m_SArrayInfo.getEsmInfosForTray( tray );
			// Status codes are read first so the skip checks below can test ESM 0 and, when
			// present, ESM 1.
			int[] statuses = new int[esms.length];
			
			// get the statuses of the array of ESMs
			for ( int j = 0; j < esms.length; j++ ) 
				statuses[j] = esms[j].getStatus().getValue();
			
			// omit trays without ESMs
			if ( esms.length == 0 )
				continue;
			// skip trays in 'loss-of-redundancy' condition
			// while both ESMs are available
			if ( tray.getNonRedundantAccess() && 
				( statuses[0] != 3 ) &&
				( esms.length > 1 && statuses[1] != 3 ) )
			{
				Trace.println( 45, "Tray loss of redundancy, both ESMs available." );
				continue;
			}
			// exclude devices with failed ESMs
			if ((statuses[0] == 2) || (esms.length > 1 && statuses[1] == 2))
			{
				Trace.println( 45, "One of the ESMs fails");
				continue;
			}
			// Use the second ESM if the first one is removed
			if (statuses[0] == 3)
			{
				Trace.println( 45, "ESM[0] is removed.");
				iCard = esms[1];
			}
			else
				iCard = esms[0];
				
			// Each row gets a new Vector so rows never share storage; status starts as an empty
			// string.
			iCards = new Vector();
			iCards.addElement(new TableTrayInfo( tray ));
			// Data rate and manufacturer come from the chosen card (ESM 1 when ESM 0 has status 3,
			// else ESM 0), while the version columns always show ESM 0 and ESM 1 in fixed
			// positions.
			iCards.addElement(Profile.getInterfaceSpeedString(iCard.getMaxSpeed().getValue()));
			iCards.addElement(iCard.getManufacturer());
			iCards.addElement(esms[0].getSoftwareVersion());
			iCards.addElement(esms[0].getPartNumber());
			// Trays with a single ESM get the NA text in both B columns, keeping every row at
			// eight elements so column indices stay valid.
			if (esms.length >= 2){
			    iCards.addElement(esms[1].getSoftwareVersion());
                iCards.addElement(esms[1].getPartNumber());
			}
			else{
			    iCards.addElement(Resource.getString("ESM_DATA_NA"));
			    iCards.addElement(Resource.getString("ESM_DATA_NA"));
			}
			// Status column starts empty and is filled by TableUpdater during a download.
			iCards.addElement("");
			table.addElement(iCards);
		}
		return table;
	}

    protected void processWindowEvent(WindowEvent e)
	{                                  
		// Closing while the background task is alive is turned into a Stop request; the dialog
		// stays open until the task ends, and Start is disabled so it cannot be restarted
		// meanwhile.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			//
			// If the download is still running, cancel it instead of
			// closing the dialog.
			//
			if (m_ESMDownloadTask != null && m_ESMDownloadTask.isAlive())
			{
				Trace.println( 45, "ESM download canceled by user action.");
				m_DownloadCanceled = true;
				m_MessageLabel.setText(Resource.getString("DOWNLOAD_CANCELING_MESSAGE"));
				m_MessageLabel.setForeground(m_TextColor);
				m_StartButton.setEnabled(false);
				m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
				return;
			}
			// With no running task the closing event is handled normally by the superclass.
			super.processWindowEvent( e );
		}
		else
			super.processWindowEvent( e );
	}
    
    /**
     * Table model backed directly by the dialog's m_TableData and m_ColumnHeadings; it holds no
     * copy, so changes to those Vectors are visible on the next call.
     */
    private static class ESMTableModel extends AbstractTableModel
    {
                private final ESMDownloadDialog dialog;

        ESMTableModel(ESMDownloadDialog dialog)
        {
                        this.dialog = dialog;
    	}
     		
    	/**
    	 * Clear the status column.
    	 */
    	public void clearStatusColumn()
    	{
    		Vector update;
    		// Blanks the status cell of every row without firing a table event.
    		Enumeration modelData = dialog.m_TableData.elements();
    		while ( modelData.hasMoreElements() )
    		{
    			update = (Vector) modelData.nextElement();
    			update.setElementAt( "", dialog.COL_STATUS );
    		}
    	}
    
    	public int getColumnCount()
    	{
    	    return dialog.m_ColumnHeadings.size();
    	}
    
    	public String getColumnName( int column )
    	{
    		return (String) dialog.m_ColumnHeadings.elementAt( column );
    	}
    
    	public int getRowCount()
    	{
    	    return dialog.m_TableData.size();
    	}
    
    	public Object getValueAt( int row, int column )
    	{
    		// Row and column are model indices; column 0 returns the TableTrayInfo object, which
    		// the table displays through its toString.
    		return ((Vector) dialog.m_TableData.elementAt(row)).elementAt(column);
    	}
    		
    	public void setValueAt( Object value, int row, int column )
    	{
    		((Vector) dialog.m_TableData.elementAt(row)).setElementAt( value, column );
    		// Firing a row update makes the dialog's tableChanged run, which clears the selection
    		// and, in Stop mode, re-enables the button.
    		fireTableRowsUpdated( row, row );
    	}
    }
    
    /**
     * Provides information for the ESM download table
     */
	private class TableTrayInfo
	{
		/**
		 * Holds the tray for the download and a preformatted location label; toString returns the
		 * label, so the table cell and the MessageFormat in performESMDownload both show it.
		 */
		TrayInfo m_TrayInfo;
		String m_Location;
		
		public TableTrayInfo( TrayInfo tray )
		{
			Object[] arg = new Object[1];
			m_TrayInfo = tray;
			arg[0] = Integer.toString( tray.getTrayId() );
			// The tray id is turned into a string first, so MessageFormat inserts it without
			// number formatting (id 1000 stays "1000", not "1,000").
			m_Location = MessageFormat.format(Resource.getString("TRAY_LOCATION"), arg);
		}
		
		public TrayInfo getTrayInfo()
		{
			return m_TrayInfo;
		}
		
		public String toString()
		{
			return m_Location;
		}
	}
	
	/**
	 * Re-evaluates the Start button after each key release in the file field, in the same way as
	 * valueChanged does.
	 */
	private static class TextFieldListener extends KeyAdapter
    {
        private final ESMDownloadDialog dialog;

        TextFieldListener(ESMDownloadDialog dialog)
        {
            this.dialog = dialog;
        }

        public void keyReleased(KeyEvent event)
        {
            // In idle mode Start is disabled unless the selection shares one manufacturer, one
            // data rate and the field is non-empty; in Stop mode the else branch keeps the button
            // enabled.
            if( dialog.m_StartButton.getText().equals( Resource.getString( "START_BUTTON_TEXT")) && 
               (!dialog.m_AllEsmsSameMfg || !dialog.m_SelectedEsmsSameMaxDataRate || dialog.m_FileTextArea.getText().length() == 0 ) )
            {
                dialog.m_StartButton.setEnabled( false );
                dialog.m_MessageLabel.setText( Resource.getString( "ESM_INITIAL_MESSAGE" ) );
                dialog.m_MessageLabel.setForeground(dialog.m_TextColor);
            }
            else
            {
                dialog.m_StartButton.setEnabled( true );
                // The message is only replaced in idle mode, so a running download's progress text
                // is not overwritten by typing.
                if( dialog.m_StartButton.getText().equals( Resource.getString( "START_BUTTON_TEXT")))
                {
                    dialog.m_MessageLabel.setText( Resource.getString( "SELECT_START_MESSAGE" ) );
                    dialog.m_MessageLabel.setForeground(dialog.m_TextColor);
                }
            }
        }
    }
	
	/**
	 * Listens to the start-confirmation dialog; the decision is read in windowClosed, after the
	 * dialog is gone.
	 */
	static class ConfirmDialogListener extends WindowAdapter
    {
        final ESMDownloadDialog dialog;
        ConfirmDialogListener(ESMDownloadDialog dialog)
        {
            this.dialog = dialog;
        }
        public void windowClosed(WindowEvent event)
        {
            // Focus goes back to the download dialog whichever answer was given.
            dialog.requestFocus();
            
            if (((ConfirmationDialog)event.getSource()).wasConfirmed())
            {
                dialog.m_DisplayedWarningMessage = true;
                // Switching the text to Stop puts the dialog into running mode for every handler
                // that tests the Start text.
                dialog.m_StartButton.setText(Resource.getString("STOP_BUTTON_TEXT"));
                dialog.m_DownloadCanceled = false;
                dialog.m_CancelButton.setEnabled(false);
                dialog.m_SelectAllButton.setEnabled(false);
                // Cancel and Select All are disabled before the task starts so the batch and its
                // selection cannot change while it runs; DownloadComplete re-enables them.
                dialog.m_ESMDownloadTask = new ESMDownloadDialogClosure3(this, dialog.new DownloadComplete());
                dialog.m_ESMDownloadTask.start();
                return;
                
            }
            else
            {
                // A declined confirmation clears the flag, so the next Start press re-checks the
                // file name.
                dialog.m_DisplayedWarningMessage = false;
            }
        }
    }

	/**
	 * Posted via invokeLater to write one cell on the event dispatch thread; used for status and
	 * version columns with model row indices.
	 */
	private class TableUpdater implements Runnable
	{
		String m_Status;
		int m_Row;
		int m_Col;

		public TableUpdater( String status, int row, int col )
		{
			m_Status = status;
			m_Row = row;
			m_Col = col;
		}

		public void run()
		{
            // Goes through the inner model's setValueAt, so the row update event reaches the
            // sortable wrapper and the dialog.
            m_ESMTableModel.setValueAt(m_Status, m_Row, m_Col);
		}
	}
	
	/**
	 * Posted via invokeLater to set the message label text and reset its colour to m_TextColor.
	 */
	private class LabelUpdater implements Runnable
	{
		String m_Label;

		public LabelUpdater( String label)
		{
			m_Label = label;
		}

		public void run()
		{
			m_MessageLabel.setText( m_Label );
            m_MessageLabel.setForeground(m_TextColor);
		}
	}
	
	/**
     * This class handles the daunting task of selecting the firmware file for the ESM download.
     */
    public static class FileChooserJDialog extends ParentModalDialog implements ActionListener
    {
        /**
         * Back-reference used to fill the file field and to flag that the file-name warning was
         * shown.
         */
        private final ESMDownloadDialog dialog;
        static final int FILE_FILTER_1G = 1;
        static final int FILE_FILTER_2G = 2;
        static final int FILE_FILTER_ALL = 3;

        /**
         * Must implement PreferenceStoreProvider; it is cast to that type to read and store the
         * last used directory.
         */
        private Window m_PrefStoreProvider;
        private JFileChooser m_FileChooser;
        
        public FileChooserJDialog(ESMDownloadDialog esmDownloadDialog, Window parent, Window pref, CompatibleESMFilter compatibleESMFilter)
        {
            super(parent);
            dialog = esmDownloadDialog;
            JPanel container = new JPanel();
            m_PrefStoreProvider = pref;
            // Starts in the directory saved by setMembersAndCloseFileChooser on an earlier
            // selection, or the chooser's default when no preference is stored.
            m_FileChooser = 
                new JFileChooser((File)((PreferenceStoreProvider)m_PrefStoreProvider).getPreferenceStore().getApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.ESMDownload_DIR"));
            m_FileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
            m_FileChooser.setApproveButtonText(SamResource.getString("OK"));
            m_FileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            m_FileChooser.addChoosableFileFilter(compatibleESMFilter);
            m_FileChooser.addChoosableFileFilter(new AllESMFilter(dialog));
            // Both filters are offered, with the version-matched filter selected first.
            m_FileChooser.setFileFilter(compatibleESMFilter);
            m_FileChooser.addActionListener(this);
            container.add(m_FileChooser);
            getContentPane().add(container);
            setSize(container.getPreferredSize());
            setTitle(Resource.getString("FILE_CHOOSER_TITLE_ESM"));
        }
        
        public void actionPerformed(ActionEvent e)
        {
            String action = e.getActionCommand();
            JFileChooser fileChooser = (JFileChooser)e.getSource();
            if(action.equals(JFileChooser.APPROVE_SELECTION))
            {
                // The chosen file is re-checked against the active filter, because a typed name
                // can bypass the filter's listing.
                if(fileChooser.getFileFilter().accept(fileChooser.getSelectedFile()))
                {
                    // The active filter is identified by its description; any filter other than
                    // the compatible one triggers an OK/Cancel warning before the file is
                    // accepted.
                    if(!fileChooser.getFileFilter().getDescription().equals(Resource.getString("COMPATIBLE_FIRMWARE_FILES")))
                    {
                        MessageBox messageBox = new MessageBox(this, Resource.getString("FILE_FILTER_WARNING_TITLE"),
                            Resource.getString("FILE_FILTER_WARNING_MESSAGE"), MessageBox.ICON_WARNING, MessageBox.MB_OKCANCEL, MessageBox.DEF_BUTTON1);
                        messageBox.addWindowListener(new ESMDownloadDialogClosure5(this));
                        messageBox.setVisible(true);
                        // Set right after the warning is shown, before the answer is known, so
                        // startDownload will not warn about the same file again.
                        dialog.m_DisplayedWarningMessage = true;
                        return;
                    }
                    // Files accepted by the compatible filter are taken without a warning.
                    setMembersAndCloseFileChooser();
                } else
                {
                    // A file rejected by the active filter leaves the chooser open so another can
                    // be picked.
                    MessageBox messageBox = new MessageBox(this, Resource.getString("FILE_SELECTION_ERROR_TITLE"), 
                        Resource.getString("FILE_SELECTION_ERROR"), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
                    messageBox.setVisible(true);
                }
            } else
            if(action.equals(JFileChooser.CANCEL_SELECTION))
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
        
        final void setMembersAndCloseFileChooser()
        {
            // The absolute path is placed in the field; startDownload later reads the file from
            // this text, not from the chooser.
            dialog.m_FileTextArea.setText(m_FileChooser.getSelectedFile().getAbsolutePath());
            
            ((PreferenceStoreProvider)m_PrefStoreProvider).getPreferenceStore().putApplicationPreference("zaltevo.v0841api00.sam.toolsbroker.ESMDownload_DIR", m_FileChooser.getCurrentDirectory());
        
            // Start is enabled only when the current selection still satisfies both checks; the
            // field was just filled, so its emptiness need not be tested.
            if(dialog.m_AllEsmsSameMfg && dialog.m_SelectedEsmsSameMaxDataRate)
            {
                dialog.m_StartButton.setEnabled(true);
                dialog.m_StartButton.requestFocus();
                dialog.m_MessageLabel.setText(Resource.getString("SELECT_START_MESSAGE"));
                dialog.m_MessageLabel.setForeground(dialog.m_TextColor);
            }
            // Closes through a window-closing event, the same path the chooser's Cancel uses.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
    }
    
    /**
     * Returns the lower-cased text after the last dot, or null when there is no dot, the dot is
     * first or the dot is last. Examples: "Esm.DLP" gives "dlp", ".dlp" gives null, "esm." gives
     * null.
     */
    public static class ESMFilterUtil
    {
        public static String getExtension(File esmFile)
        {
            String ext = null;
            String s = null;
            
            String name = esmFile.getName();
            int i = name.lastIndexOf('.');
            if(i > 0 && i < name.length() - 1)
                ext = name.substring(i + 1).toLowerCase();
            return ext;
        }
    }
    
    /**
     * Lists directories and any file whose name starts with the ESM firmware prefix and has the
     * firmware extension, whatever its version.
     */
    public static class AllESMFilter extends FileFilter
    {
        private final ESMDownloadDialog dialog;
                public AllESMFilter(ESMDownloadDialog dialog)
                {
                    this.dialog = dialog;
                }

	//Accept all directories and ESM firmware files.
	public boolean accept(File f)
	{
	    String extension = null;
	    String fname = null;

	    // Directories are always accepted so the user can navigate.
	    if (f.isDirectory()) 
	    {
		return true;
	    }
	    
	    fname = f.getName();
	    
	    extension = ESMFilterUtil.getExtension(f);
	    // A null extension, meaning no usable dot, rejects the file.
	    if (extension != null && fname != null)	{
		if ( fname.startsWith(Resource.getString("ESM_FIRMWARE_FILE")) &&
		     extension.equals( Resource.getString("ESM_FILE_EXTENSION")) )
		    {
			return true;    
		    }
	    
		else
		    {
			return false;
		    }
	    }

	    return false;
	}

	//The description of this filter
	public String getDescription()
	{
	    return Resource.getString("ALL_FIRMWARE_FILES");
	}
    }
    
    
    /**
     * Like AllESMFilter, but the name must also continue with the first two characters of the
     * version given at construction; with version "1234" the name must start with the firmware
     * prefix followed by "12".
     */
    public static class CompatibleESMFilter extends FileFilter
    {
        private final ESMDownloadDialog dialog;
        String m_FileName = null;

        public CompatibleESMFilter(ESMDownloadDialog esmDownloadDialog, String fileName)
        {
            dialog = esmDownloadDialog;
            // Holds the version string, not a file name, despite the field's name; it is
            // m_ESMVersion at the time Browse was pressed.
            m_FileName = fileName;
        }

    //Accept all directories and ESM firmware files matching the selected version.
    public boolean accept(File f)
    {
        String extension = null;
        String fname = null;

        if (f.isDirectory()) 
        {
        return true;
        }
        
        fname = f.getName();
        
        extension = ESMFilterUtil.getExtension(f);
        if (extension != null && fname != null)	{
        // The prefix and version part must appear together at the start of the name, and the
        // extension must equal the resource value exactly after lower-casing by getExtension.
        if ( fname.startsWith(Resource.getString("ESM_FIRMWARE_FILE") + m_FileName.substring(0,2)) &&
                extension.equals( Resource.getString("ESM_FILE_EXTENSION")) )
            {
            return true;    
            }
        
        else
            {
            return false;
            }
        }

        return false;
    }

    //The description of this filter
    public String getDescription()
    {
        return Resource.getString("COMPATIBLE_FIRMWARE_FILES");
    }
    }
        
	/**
	 * Completion handler passed to the background task; done runs after a normal finish,
	 * handleException after the loop threw.
	 */
	private class DownloadComplete implements BackgroundTaskComplete
	{
		DownloadComplete()
		{
		}

		public void done()
		{
		    // m_DownloadCanceled separates a stopped run from a full one; it is the same flag the
		    // loop tested between trays.
		    if (m_DownloadCanceled) {
		        m_MessageLabel.setText(Resource.getString("DOWNLOAD_CANCELED_MESSAGE"));
		        m_MessageLabel.setForeground(m_TextColor);
		    } else {
		        m_MessageLabel.setText(Resource.getString("DOWNLOAD_COMPLETE_MESSAGE"));
		        m_MessageLabel.setForeground(m_TextColor);
		    }
		    
			// Returns the dialog to idle mode: Start disabled with its START text, Cancel
			// re-enabled, and Select All only if all rows share one data rate.
			m_StartButton.setEnabled(false);
			if (m_AllEsmsSameMaxDataRate) m_SelectAllButton.setEnabled(true);
			m_CancelButton.setEnabled(true);
			m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
			// Clearing the field and the file forces the user to choose a file again before the
			// next download.
			m_FileTextArea.setText("");
			m_FirmwareFile = null;
 		}

		/**
		 * Reports failures by exception type: management failures show the mapped error string,
		 * I/O failures show a file read error, and anything else is only traced with its stack.
		 */
		public void handleException(final Exception e)
		{
            m_MessageLabel.setText(Resource.getString("DOWNLOAD_FAILED_MESSAGE"));
            m_MessageLabel.setForeground(m_TextColor);
            String errorString;
            Trace.println( 45, "Download ESM operation failed. Exception = " + e);
            // The return code from the management layer is turned into a user message by
            // SamResource.
            if(e instanceof ManagementOperationFailedException)
			{
				zaltevo.v0841api00.sam.jal.JALReturnCode rc = ((ManagementOperationFailedException) e).getJALReturnCode();
				errorString = SamResource.getErrorString(rc);
                MessageBox messageBox = new MessageBox(ESMDownloadDialog.this, Resource.getString("FAILURE_DIALOG_TITLE"),
					errorString, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
				messageBox.setVisible(true);
			}
			else if(e instanceof IOException || e instanceof FileNotFoundException)
			{
                MessageBox messageBox = new MessageBox(ESMDownloadDialog.this, Resource.getString("FILE_READ_ERROR_TITLE"),
					Resource.getString("FILE_READ_ERROR"), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
				messageBox.setVisible(true);
			}
			else{
				Trace.printStackTrace( 45, e );
				}
				
			// Same reset as done, so the dialog can run another download after a failure.
			m_StartButton.setEnabled(false);
			if (m_AllEsmsSameMaxDataRate) m_SelectAllButton.setEnabled(true);
			m_CancelButton.setEnabled(true);
			m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
			m_FileTextArea.setText("");
			m_FirmwareFile = null;
			
		}

	}
    
    /**
     * Runs on Start in idle mode. It checks that the named file exists, is a regular file and is
     * non-empty, then checks its name against the selected version unless a warning was already
     * shown. Only then does it open the confirmation dialog; every failed check returns early.
     */
    private void startDownload()
	{
		// The path is taken from the text field, so a typed path works the same as one chosen with
		// Browse.
		m_FirmwareFile = new File(m_FileTextArea.getText());
		if(!m_FirmwareFile.exists())
		{
            MessageBox messageBox = new MessageBox(this, Resource.getString("FILE_SELECTION_ERROR_TITLE"), 
					Resource.getString("FILE_SELECTION_ERROR"), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
			messageBox.setVisible(true);
			return;
		}
        
        // A directory or a zero-byte file gives the same selection error as a missing one.
        if(!m_FirmwareFile.isFile() || m_FirmwareFile.length() == 0L)
		{
            MessageBox messageBox = new MessageBox(this, Resource.getString("FILE_SELECTION_ERROR_TITLE"), 
					Resource.getString("FILE_SELECTION_ERROR"), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
			messageBox.setVisible(true);
			return;
		}
        
        // The name must start with the firmware prefix plus the first two characters of
        // m_ESMVersion; on a mismatch the OK/Cancel warning is shown and this call returns.
        if(!m_DisplayedWarningMessage)        
            if(!m_FirmwareFile.getName().startsWith(Resource.getString("ESM_FIRMWARE_FILE") + m_ESMVersion.substring(0,2)))
            {
                MessageBox messageBox = new MessageBox(this, Resource.getString("FILE_FILTER_WARNING_TITLE"),
                    Resource.getString("FILE_FILTER_WARNING_MESSAGE"), MessageBox.ICON_WARNING, MessageBox.MB_OKCANCEL, MessageBox.DEF_BUTTON1);
                messageBox.addWindowListener(new ESMDownloadDialogClosure4(this));
                messageBox.setVisible(true);
                return;
            }

		// The download starts only from ConfirmDialogListener once this dialog closes confirmed;
		// startDownload itself returns at once.
		m_StartDownloadConfirmDialog = new ConfirmationDialog(this, Resource.getString("CONFIRM_DOWNLOAD_TITLE"), Resource.getString("CONFIRM_ESM_DOWNLOAD_MESSAGE"), UIManager.getIcon("OptionPane.warningIcon"));
		m_StartDownloadConfirmDialog.addWindowListener(new ESMDownloadDialog.ConfirmDialogListener(this));
		m_StartDownloadConfirmDialog.setVisible(true);
	}
    
    /**
     * Runs on every model change, including each status update posted during a download.
     */
    public void tableChanged(TableModelEvent event)
    {
        // Clearing the selection makes valueChanged run with no rows; in idle mode that disables
        // Start, which is why after a download the user has to select rows again.
        m_Table.clearSelection();
        // In Stop mode the selection change above does not touch the button, and this line keeps
        // the Stop button enabled.
        if( m_StartButton.getText().equals( Resource.getString( "STOP_BUTTON_TEXT" ) ) )
            m_StartButton.setEnabled(true);
    }
    
    /**
     * Recomputes the selection checks whenever the table selection changes and enables or disables
     * Start and Browse from them.
     */
    public void valueChanged(ListSelectionEvent e)
	{
		if (e.getSource() == m_Table.getSelectionModel())
		{
		    // Any new selection makes the file-name warning apply again, since the selected
		    // version may have changed.
		    m_DisplayedWarningMessage = false;
		    int rows[] = m_Table.getSelectedRows();
			// Both checks return false for an empty selection, so clearing the selection always
			// fails them.
			m_AllEsmsSameMfg = areSelectedTraysSameMfg(rows);
			m_SelectedEsmsSameMaxDataRate = areSelectedESMsSameMaxDataRate(rows);

			// Enable the start button if applicable
			if ( m_AllEsmsSameMfg && m_FileTextArea.getText().length() != 0 && m_SelectedEsmsSameMaxDataRate)
            {
				// Start is enabled in either mode here; in idle mode it also needs a non-empty
				// file field.
				m_StartButton.setEnabled(true);
				m_MessageLabel.setText(Resource.getString("SELECT_START_MESSAGE"));
	            m_MessageLabel.setForeground(m_TextColor);
            }                					
			else if(m_StartButton.getText().equals(Resource.getString("START_BUTTON_TEXT")))
			{
				m_StartButton.setEnabled(false);
				m_MessageLabel.setText(Resource.getString("ESM_INITIAL_MESSAGE"));
	            m_MessageLabel.setForeground(m_TextColor);
			}
			
			// The version is updated for every selection, and Browse passes it to the next
			// CompatibleESMFilter.
			m_ESMVersion = getSelectedESMsVersion(rows);
			// Browse needs a non-empty selection with one data rate; a non-empty mixed-rate
			// selection also shows a warning in red, and an empty one just disables Browse.
			if( m_SelectedEsmsSameMaxDataRate && rows.length > 0 )
			    m_BrowseButton.setEnabled(true);
			else if ( !m_SelectedEsmsSameMaxDataRate && rows.length > 0 ){
			    m_BrowseButton.setEnabled(false);
				m_MessageLabel.setText(Resource.getString("SELECT_TRAYS_SAME_MAX_DATA_RATE"));
				m_TextColor = m_MessageLabel.getForeground();
                m_MessageLabel.setForeground(Color.red);
            }
			else {
			    m_BrowseButton.setEnabled(false);
				}
		}
	}
}
