package zaltevo.v0841api00.sam.volume;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.RAIDLevelJComboBox;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.VolumeCandidate;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * VolumeCandidatePanel lists the automatic and manual volume creation selections.  The user
 * can selection the RAID level and switch between  Automatic and Manual selection modes. 
 * A table shows the available selections using a VolumeCandidateJTableModel.
 * 
 **/
public class VolumeCandidatePanel extends javax.swing.JPanel implements  
                               java.awt.event.ActionListener,
                               java.awt.event.ItemListener,
                               javax.swing.event.ListSelectionListener,
							   BackgroundTaskComplete {
	
		static final RAIDLevel ALL_RAID_LEVELS = new RAIDLevel(-1);




	// Records if a override default raid level has been called
	// so that it will not be ignored.
	private boolean m_OverrideDefaultRAIDLevel = false;
	private RAIDLevel m_OverrideRAIDLevel;
	
    private RAIDLevel[] m_SupportedRAIDLevels;

	/** Identifies the background task currently running */
    static final int TASK_GET_AUTOMATIC_CANDIDATES = 1;
	private int m_CurrentTask=TASK_GET_AUTOMATIC_CANDIDATES;
    static final int TASK_GET_MANUAL_SELECTION_CANDIDATES = 2;

	
	/** Holds a reference to StorageArrayFacade*/
    StorageArrayFacade m_StorageArrayFacade;
	
	/** Holds a reference to StorageArrayInfo*/
	StorageArrayInfo m_StorageArrayInfo;

	/** The lisener that will recieve notification messages*/
    private java.util.Vector m_SelectionListeners = new java.util.Vector(1);

	/** The SortableTableModel wrapper for the current table model */
	private SortableTableModel m_Sorter;
	
	/** All drives of the storage array */
	private DriveInfo m_DriveInfos[];
	
	private DriveInfo m_UserSelectedDriveInfos[];
	
	/** The JTable which will contain the list of volume candidates */
    private SortableJTable m_VolumeCreationJTable;
	
	/** Automatic selection candidates */
	VolumeCandidateInfo m_AutomaticVolumeCandidates[];

	/** Holds the list of volume candidates to populate the table with 
		when Manual selection is made */
	private VolumeCandidateInfo m_ManualSelectionVolumeCandidates[];
	
	/** Holds the model for the table */
    private VolumeCandidateJTableModel m_VolumeCandidateTableModel;
	
	/** Holds the model for the table */
    private ManualDriveSelectionJTableModel m_DriveSelectionTableModel;

	/** Create Automatic Radio Button */
	private JRadioButton m_AutomaticRadioButton = new JRadioButton();
	
	/** Create Manual Radio Button */
	private JRadioButton m_ManualRadioButton = new JRadioButton();
	
	/** combo to select RAID level */
    private RAIDLevelJComboBox m_RaidLevelComboBox;
	
	/** Keeps track of the current RAID level, used to determine
	    the minumum number of required drives. */
	private int m_CurrentRaidLevel = 5;
	
	/** Variable to store the volume candidate selected by the user */
	private VolumeCandidate m_VolumeCandidate = null;

	/** Create Apply Button */
	private JButton m_ApplyButton = new JButton();

	/** Label to describe the RAID level and capacity of the selected Drives */
	private JLabel m_RAIDLevelAndCapacityLabel = new WorkaroundJLabel();
	/** Label to describe the Channel protection */
	private JLabel m_ChannelProtectionLabel = new WorkaroundJLabel();
	/** Label displaying the drive count */
	private JLabel m_DriveCountLabel = new WorkaroundJLabel();
	
	/** parent window */
	private Window m_Parent;
	
	/** SelectionModel maintains the current selection */
	private ListSelectionModel m_ListSelectionModel;

	/** frame to display when operation is busy */
	private BusyWindow m_BusyWindow;
	
	/** Information panel */
	private JPanel m_VolumeCandidateInfoPanel = new javax.swing.JPanel();
	
	/** Flag to prevent fired actions from occuring while modifying the model */
	private boolean m_ModifyingModel = false;
	/**
	*    scroll pane to handle the overflow of the table.
	*/
	private JScrollPane m_JTableScrollPane; 
	
	/**
	 *  Constructor for VolumeCandidatePanel
	 */
	public VolumeCandidatePanel( StorageArrayFacade storageArrayFacade,
	                             Window parent ) {
	                             
        this( storageArrayFacade, parent, CreateVolumeConstants.SUPPORTED_RAID_LEVELS );
	}

	/**
	 *  Constructor for VolumeCandidatePanel
	 */
	public VolumeCandidatePanel( StorageArrayFacade storageArrayFacade,
	                             Window parent, RAIDLevel[] supportedRAIDLevels ) {
		this.m_StorageArrayFacade = storageArrayFacade;
		m_StorageArrayInfo = storageArrayFacade.getStorageArrayInfo();
		m_Parent = parent;
		m_SupportedRAIDLevels = supportedRAIDLevels;
		
		
		//Create components
		JLabel WorkaroundJLabel1 = new WorkaroundJLabel();
		JLabel WorkaroundJLabel2 = new WorkaroundJLabel();
		ButtonGroup raidButtonGroup = new ButtonGroup ();

		setLayout( new java.awt.GridBagLayout() );

		//Set properties
		WorkaroundJLabel1.setText(Resource.getString("VOLUME_CANDIDATE_PANEL_RAID_LEVEL"));
		WorkaroundJLabel1.setDisplayedMnemonic(Resource.getChar("VOLUME_CANDIDATE_PANEL_RAID_LEVEL_MNEMONIC"));

		java.awt.GridBagConstraints cons_WorkaroundJLabel1 = new java.awt.GridBagConstraints();
		cons_WorkaroundJLabel1.gridx = java.awt.GridBagConstraints.RELATIVE;
		cons_WorkaroundJLabel1.weightx = 1D;
		cons_WorkaroundJLabel1.weighty = 0D;
		cons_WorkaroundJLabel1.fill = java.awt.GridBagConstraints.BOTH;
		cons_WorkaroundJLabel1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		cons_WorkaroundJLabel1.anchor = java.awt.GridBagConstraints.WEST;
		cons_WorkaroundJLabel1.insets = new java.awt.Insets(0, 0, 0, 0);
		((java.awt.GridBagLayout)getLayout()).setConstraints(WorkaroundJLabel1, cons_WorkaroundJLabel1);
		add(WorkaroundJLabel1);


		m_RaidLevelComboBox = new RAIDLevelJComboBox(supportedRAIDLevels);
		m_RaidLevelComboBox.addItemListener( this );

		java.awt.GridBagConstraints cons_RaidLevelComboBox = new java.awt.GridBagConstraints();
		cons_RaidLevelComboBox.gridx = java.awt.GridBagConstraints.RELATIVE;
		cons_RaidLevelComboBox.weightx = 1D;
		cons_RaidLevelComboBox.weighty = 0D;
		cons_RaidLevelComboBox.fill = java.awt.GridBagConstraints.BOTH;
		cons_RaidLevelComboBox.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		cons_RaidLevelComboBox.anchor = java.awt.GridBagConstraints.WEST;
		cons_RaidLevelComboBox.insets = new java.awt.Insets(0, 0, 0, 300);
		((java.awt.GridBagLayout)getLayout()).setConstraints(m_RaidLevelComboBox, cons_RaidLevelComboBox);
		add(m_RaidLevelComboBox);
		WorkaroundJLabel1.setLabelFor(m_RaidLevelComboBox);


		//Set properties
		WorkaroundJLabel2.setText(Resource.getString("VOLUME_CANDIDATE_PANEL_DRIVE_CHOICES"));

		java.awt.GridBagConstraints cons_WorkaroundJLabel2 = new java.awt.GridBagConstraints();
		cons_WorkaroundJLabel2.gridx = java.awt.GridBagConstraints.RELATIVE;
		cons_WorkaroundJLabel2.weightx = 1D;
		cons_WorkaroundJLabel2.weighty = 0D;
		cons_WorkaroundJLabel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		cons_WorkaroundJLabel2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		cons_WorkaroundJLabel2.anchor = java.awt.GridBagConstraints.WEST;
		cons_WorkaroundJLabel2.insets = new java.awt.Insets(15, 0, 0, 0);
		((java.awt.GridBagLayout)getLayout()).setConstraints(WorkaroundJLabel2, cons_WorkaroundJLabel2);
		add(WorkaroundJLabel2);

		//Set properties
		m_AutomaticRadioButton.setText(Resource.getString("VOLUME_CANDIDATE_PANEL_AUTOMATIC"));
		m_AutomaticRadioButton.setMnemonic((Resource.getChar("VOLUME_CANDIDATE_PANEL_AUTOMATIC_MNEMONIC")));

		java.awt.GridBagConstraints cons_AutomaticRadioButton = new java.awt.GridBagConstraints();
		cons_AutomaticRadioButton.gridx = java.awt.GridBagConstraints.RELATIVE;
		cons_AutomaticRadioButton.weightx = 1D;
		cons_AutomaticRadioButton.weighty = 0D;
		cons_AutomaticRadioButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
		cons_AutomaticRadioButton.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		cons_AutomaticRadioButton.anchor = java.awt.GridBagConstraints.WEST;
		cons_AutomaticRadioButton.insets = new java.awt.Insets(0, 0, 0, 0);
		((java.awt.GridBagLayout)getLayout()).setConstraints(m_AutomaticRadioButton, cons_AutomaticRadioButton);
		add(m_AutomaticRadioButton);

		//Set properties
		m_ManualRadioButton.setText(Resource.getString("VOLUME_CANDIDATE_PANEL_MANUAL"));
		m_ManualRadioButton.setMnemonic((Resource.getChar("VOLUME_CANDIDATE_PANEL_MANUAL_MNEMONIC")));

		java.awt.GridBagConstraints cons_ManualRadioButton = new java.awt.GridBagConstraints();
		cons_ManualRadioButton.gridx = java.awt.GridBagConstraints.RELATIVE;
		cons_ManualRadioButton.weightx = 1D;
		cons_ManualRadioButton.weighty = 0D;
		cons_ManualRadioButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
		cons_ManualRadioButton.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		cons_ManualRadioButton.anchor = java.awt.GridBagConstraints.WEST;
		cons_ManualRadioButton.insets = new java.awt.Insets(0, 0, 0, 0);
		((java.awt.GridBagLayout)getLayout()).setConstraints(m_ManualRadioButton, cons_ManualRadioButton);
		add(m_ManualRadioButton);
		
		m_AutomaticRadioButton.setSelected( true );
		m_ManualRadioButton.setSelected( false );
		raidButtonGroup.add( m_AutomaticRadioButton );
		raidButtonGroup.add( m_ManualRadioButton );

		m_VolumeCreationJTable = new SortableJTable();
		m_VolumeCreationJTable.setBounds(10,0,510,185);
		m_VolumeCreationJTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		m_VolumeCreationJTable.setAutoCreateColumnsFromModel( true );
		m_VolumeCreationJTable.setColumnSelectionAllowed( false );
		m_VolumeCreationJTable.setRowSelectionAllowed( true );
		m_VolumeCreationJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_VolumeCreationJTable.setShowVerticalLines( false );
		m_VolumeCreationJTable.setShowHorizontalLines( false );
		m_VolumeCreationJTable.setEnabled( true );
		m_JTableScrollPane = new javax.swing.JScrollPane( m_VolumeCreationJTable );
		m_JTableScrollPane.setOpaque( true );
		m_JTableScrollPane.setMinimumSize( new java.awt.Dimension( 500, 120 ) );
		m_JTableScrollPane.setPreferredSize( new java.awt.Dimension( 500, 120 ) );
			

		java.awt.GridBagConstraints cons_m_JTableScrollPane = new java.awt.GridBagConstraints();
		cons_m_JTableScrollPane.gridx = java.awt.GridBagConstraints.RELATIVE;
		cons_m_JTableScrollPane.weightx = 1D;
		cons_m_JTableScrollPane.weighty = 1D;
		cons_m_JTableScrollPane.fill = java.awt.GridBagConstraints.BOTH;
		cons_m_JTableScrollPane.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		cons_m_JTableScrollPane.anchor = java.awt.GridBagConstraints.WEST;
		cons_m_JTableScrollPane.insets = new java.awt.Insets(0, 0, 0, 0);
		((java.awt.GridBagLayout)getLayout()).setConstraints(m_JTableScrollPane, cons_m_JTableScrollPane);
		add(m_JTableScrollPane);
	m_ApplyButton.setText(Resource.getString("VOLUME_CANDIDATE_PANEL_APPLY"));
		m_ApplyButton.setMnemonic((Resource.getChar("VOLUME_CANDIDATE_PANEL_APPLY_MNEMONIC")));
		m_ApplyButton.setEnabled(false);
		

		java.awt.GridBagConstraints cons_m_ApplyButton = new java.awt.GridBagConstraints();
		cons_m_ApplyButton.gridx = java.awt.GridBagConstraints.RELATIVE;
		cons_m_ApplyButton.gridheight = 1;
		cons_m_ApplyButton.weightx = 1D;
		cons_m_ApplyButton.weighty = 0D;
		cons_m_ApplyButton.fill = java.awt.GridBagConstraints.BOTH;
		cons_m_ApplyButton.gridwidth = java.awt.GridBagConstraints.RELATIVE;
		cons_m_ApplyButton.anchor = java.awt.GridBagConstraints.WEST;
		cons_m_ApplyButton.insets = new java.awt.Insets( 10, 0, 20, 10);
		((java.awt.GridBagLayout)getLayout()).setConstraints(m_ApplyButton, cons_m_ApplyButton);
		add(m_ApplyButton);

		// lay out the information labels vertically
        m_VolumeCandidateInfoPanel.setLayout( new BoxLayout(m_VolumeCandidateInfoPanel, BoxLayout.Y_AXIS) );
		disableDriveSelectionLabels();
		
		m_VolumeCandidateInfoPanel.add( m_RAIDLevelAndCapacityLabel );
		m_VolumeCandidateInfoPanel.add( m_DriveCountLabel );
		
		// channel protection is only shown for drive type 1 (SCSI)
		DriveInfo[] driveInfo = m_StorageArrayInfo.getDriveInfos();
		if( driveInfo.length > 0 ){
			if( driveInfo[0].getInterfaceType().getDriveType().getValue() == 1 ){
				m_VolumeCandidateInfoPanel.add( m_ChannelProtectionLabel );
			}
		}

		java.awt.GridBagConstraints cons_m_VolumeCandidateInfoPanel = new java.awt.GridBagConstraints();
		cons_m_VolumeCandidateInfoPanel.gridx = 1;
		cons_m_VolumeCandidateInfoPanel.gridheight = 0;
		cons_m_VolumeCandidateInfoPanel.weightx = 1D;
		cons_m_VolumeCandidateInfoPanel.weighty = 0D;
		cons_m_VolumeCandidateInfoPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
		cons_m_VolumeCandidateInfoPanel.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		cons_m_VolumeCandidateInfoPanel.anchor = java.awt.GridBagConstraints.WEST;
		cons_m_VolumeCandidateInfoPanel.insets = new java.awt.Insets(5, 0, 0, 0);
		((java.awt.GridBagLayout)getLayout()).setConstraints(m_VolumeCandidateInfoPanel, cons_m_VolumeCandidateInfoPanel);
		add(m_VolumeCandidateInfoPanel);
		
		//events
		m_ApplyButton.addActionListener( this );
		m_AutomaticRadioButton.addActionListener( this );
		m_ManualRadioButton.addActionListener( this );
		m_ListSelectionModel = m_VolumeCreationJTable.getSelectionModel();
		m_ListSelectionModel.addListSelectionListener(this);
		
		showInformationPanel(false);
        revalidate();
		
	}

	/**
	 * Returns the automatic volume candidates of the given panel.
	 */
	static VolumeCandidateInfo[] getAutomaticVolumeCandidates( VolumeCandidatePanel panel ){
		return panel.m_AutomaticVolumeCandidates;
	}
	
	/**
	 *  Handles the radio buttons and the apply button.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e){
		Object source = e.getSource();
		if( source == m_AutomaticRadioButton ){
			raidLevelChangedAction();
		} else if( source == m_ManualRadioButton ){
			/*
			 * populate the table with the drive info's.
			 */
			m_Sorter = new SortableTableModel( m_DriveSelectionTableModel );
			m_VolumeCreationJTable.setModel( m_Sorter );
			m_VolumeCreationJTable.setSelectionMode(
			   	ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				);
			m_VolumeCreationJTable.sizeColumnsToFit( JTable.AUTO_RESIZE_ALL_COLUMNS );
			showInformationPanel(true);
			m_DriveSelectionTableModel.setVolumeCandidateInfos(null);
			
			/*
			 * Update the labels for the selected RAID level.
			 */
			raidLevelChangedAction();

		} else if( source == m_ApplyButton ){
			applyButtonPressed();
		}
	}
	
	/**
	 *  Builds the table models from the retrieved candidates and drives
	 *  and shows the matching one in the table.
	 */
	private void addDataFromControllerToTables() {
		
		// drive type 1 (SCSI) uses the SCSI drive selection model
		int driveType = 1;
		
		JTableCellRenderer cellRenderer = new JTableCellRenderer();
		VolumeCandidateInfo defaultVolumeCandidate = null;
		Trace.println( 10, "addDataFromControllerToTables() - called" );
		m_VolumeCandidateTableModel = new VolumeCandidateJTableModel( m_AutomaticVolumeCandidates, m_SupportedRAIDLevels );
		defaultVolumeCandidate = m_VolumeCandidateTableModel.getDefaultVolumeCandidateInfo();
		if( defaultVolumeCandidate != null ){
			setComboBoxRaidLevel();
		}

		m_DriveInfos = m_StorageArrayInfo.getDriveInfos();
		if( m_DriveInfos.length > 0 ){
		  driveType = m_DriveInfos[0].getInterfaceType().getDriveType().getValue();
		}
		if( driveType == 1 ){
		    m_DriveSelectionTableModel = new ManualScsiDriveSelectionJTableModel( m_DriveInfos );
		} else {
		    m_DriveSelectionTableModel = new ManualDriveSelectionJTableModel( m_DriveInfos );
		}
		
		/*
		 * If automatic candidates were found that match the 
		 * selected RAID populate the table with the automatic candidates.
		 */
		if( m_VolumeCandidateTableModel.getRowCount() > 0 ){
			m_Sorter = new SortableTableModel( m_VolumeCandidateTableModel );
			m_VolumeCreationJTable.setModel( m_Sorter );
			m_VolumeCreationJTable.setSelectionMode(
		    	ListSelectionModel.SINGLE_SELECTION
				);
			m_VolumeCreationJTable.sizeColumnsToFit( JTable.AUTO_RESIZE_ALL_COLUMNS);
			m_AutomaticRadioButton.setSelected( true );
			m_ManualRadioButton.setSelected( false );
			showInformationPanel(false);
			selectFirstRowInTable();
		} else {
			/*
			 * There are no automatic candidates found therefore populate
			 * the table with the drive info's.
			 */
			m_Sorter = new SortableTableModel( m_DriveSelectionTableModel );
			m_VolumeCreationJTable.setModel( m_Sorter );
			m_VolumeCreationJTable.setSelectionMode(
		    	ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				);
			m_VolumeCreationJTable.sizeColumnsToFit( JTable.AUTO_RESIZE_ALL_COLUMNS);
			m_AutomaticRadioButton.setSelected( false );
			m_ManualRadioButton.setSelected( true );
			showInformationPanel(true);

		}
		
		for( int iCol=0; iCol < m_VolumeCandidateTableModel.getColumnCount(); iCol++ ){
		    Class objClass = m_VolumeCandidateTableModel.getColumnClass( iCol );
		    m_VolumeCreationJTable.setDefaultRenderer( objClass, new JTableCellRenderer() );
		}

		for( int iCol=0; iCol < m_DriveSelectionTableModel.getColumnCount(); iCol++ ){
		    Class objClass = m_DriveSelectionTableModel.getColumnClass( iCol );
		    m_VolumeCreationJTable.setDefaultRenderer( objClass, new JTableCellRenderer() );
		}

	}
	
 /**
   *  Adds an listener that receives ListSelectionEvents from 
   * the table.  These messages will be sent when the Table's 
   * SelectionModel changes for any reason(the user changes the
   * raid level, chooses apply or selects a difference volume 
   * candidate).   
   *     
   *  @param      lsl -- an instance of a valueChanged listener 
   */
	public void addListSelectionListener(ListSelectionListener lsl){
		if( !m_SelectionListeners.contains( lsl ) ){
			m_SelectionListeners.addElement(lsl);
		}
	}
	
	/**
	 * Create the manual candidates task and start.
	 */
	private void applyButtonPressed(){
		
		boolean capacityIsSame = true;
		
		int[] selectedRows = m_VolumeCreationJTable.getSelectedRows();
		int[] trueRows = new int[selectedRows.length];
		DriveInfo[] selectedDrives = new DriveInfo[selectedRows.length];

		
		/*
		 * Get the correct driveInfo's for the selected rows.
		 */
		for( int iRow=0; iRow < trueRows.length; iRow++ ){
			trueRows[iRow] = m_Sorter.getTrueRowIndex(selectedRows[iRow]);
		}
		
		/*
		 * Check the capacity of all the drives is the same.
		 */
		for( int iDrive=0; iDrive < selectedDrives.length; iDrive++ ){
			selectedDrives[iDrive] = m_DriveSelectionTableModel.getDriveInfoFor( trueRows[iDrive] );
			if( iDrive > 0 ){
				if( capacityIsSame == true ){
					/*
					 * check if the drive capacity is the same
					 */
					if( !SamUtilities.diffWithin10Percent(selectedDrives[iDrive].getUsableCapacity(),selectedDrives[iDrive-1].getUsableCapacity()) ){
						capacityIsSame = false;
					}
				} 
			}
		}
		
		/*
		 * The capacity is different so display message to user
		 */
		if( capacityIsSame == false ){
			MessageBox messageBox = new MessageBox( m_Parent, 
													Resource.getString("DRIVE_CAPACITY_IS_MIX_TITLE"),
													Resource.getString("DRIVE_CAPACITY_IS_MIX_TEXT"),
													MessageBox.ICON_INFORMATION, 
													MessageBox.MB_OK,
													MessageBox.DEF_BUTTON1,
													true
													);
		  	messageBox.setVisible(true);		
		}	


		m_BusyWindow = new BusyWindow( m_Parent);
		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();
	
		m_CurrentTask = TASK_GET_MANUAL_SELECTION_CANDIDATES;
		GetCandidatesTask task = new GetCandidatesTask(this, this, selectedDrives );
		task.start();
		
	}
	
	/** Return all information labels back to the default state.
	 */
	private void disableDriveSelectionLabels(){
		Format formatter = null;
		Object[] objects = { null };
		objects[0] = m_RaidLevelComboBox.getSelectedRAIDLevelsDisplayString();
		formatter = new MessageFormat(
			Resource.getString("ONE_PARAMETER_RAID_LEVEL_AND_CAPACITY_LABEL_STRING"));
		m_RAIDLevelAndCapacityLabel.setText( formatter.format(objects) );
		m_RAIDLevelAndCapacityLabel.setEnabled(false);
		m_ChannelProtectionLabel.setText( Resource.getString("EMPTY_CHANNEL_PROTECTION_LABEL_STRING") );
		m_ChannelProtectionLabel.setIcon( null );
		m_ChannelProtectionLabel.setEnabled(false);
		m_DriveCountLabel.setText( Resource.getString("DRIVE_COUNT_LABEL_STRING") );
		m_DriveCountLabel.setEnabled(false);
	}
	
	/**
	 * Remove BusyWindow and call cleanUp for the current task performed.
	 */
	public void done(){
		if( m_BusyWindow != null ){
			m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );
		}
		switch( m_CurrentTask ){

			case TASK_GET_AUTOMATIC_CANDIDATES:
				addDataFromControllerToTables();
				selectManualDrives();
				/*
				 * If the RAID level has been overridden ensure
				 * the combo box selection reflects this.
				 */
				if( m_OverrideDefaultRAIDLevel ){
					m_RaidLevelComboBox.setStartupRAIDLevel( m_OverrideRAIDLevel );	
				}
				fireListSelectionEvent();
				break;
			case TASK_GET_MANUAL_SELECTION_CANDIDATES:
				m_ApplyButton.setEnabled(false);
				raidLevelChangedAction();
				break;
		}
	}
	
	/**
	 * Notifies all the listeners associated with this class that something
	 * in our selection has changed.  This is not an on-change based event
	 * but triggered by significant events like a selection change on the
	 * raid level combo box.
	 */
	private void fireListSelectionEvent(){
		if( m_ModifyingModel ){
			return;
		}

		ListSelectionEvent listSelectionEvent = new ListSelectionEvent( this, 0, 0, false );
		for( int index = 0; index < m_SelectionListeners.size(); index++ ){
			ListSelectionListener listener = (ListSelectionListener)m_SelectionListeners.elementAt(index);
			listener.valueChanged(listSelectionEvent);
		}
	}
	
	/**
	 * Returns the minimum number of drives required for the
	 * current RAID level.
	 * @return int minimum number of drives required
	 */
	private int getMinimumDriveCount(){
		int driveCount;
		switch( m_CurrentRaidLevel ){
		
			case 5:
			case 3:
				driveCount = MIN_DRIVES_RAID5;
				break;
			case 1:
				driveCount = MIN_DRIVES_RAID1;
				break;
			case 0:
			default:
				driveCount = MIN_DRIVES_RAID0;
				break;
		}
		return driveCount;
	} 
	
	/**
	 *  Method to allow a remote class to access the currently selected volume
	 */
	public VolumeCandidate getVolumeCandidate(){
		return m_VolumeCandidate;
	}
		
	/**
	 * Called when a background candidate gathering task fails.
	 */
	public void handleException(Exception e){
		if( m_BusyWindow != null ){
			m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );
		}
		if( e instanceof ManagementOperationFailedException ){
			ManagementOperationFailedException moe = (ManagementOperationFailedException)e;
			MessageBox messageBox = new MessageBox( m_Parent, 
													SamResource.getGlobalString("ERROR"),
													SamResource.getErrorString(moe.getJALReturnCode()),
													MessageBox.ICON_ERROR,
													MessageBox.MB_OK, 
													MessageBox.DEF_BUTTON1	);
		  	messageBox.setVisible(true);		
		} else {
			MessageBox messageBox = new MessageBox( m_Parent, 
													SamResource.getGlobalString("ERROR"),
													e.toString(),
													MessageBox.ICON_ERROR, 
													MessageBox.MB_OK,
													MessageBox.DEF_BUTTON1);
		  	messageBox.setVisible(true);		
		}
	}
	
	/**
	 * If a new RAID level has been selected the display is updated
	 * for that RAID level.  
	 * @param ie the ItemEvent of the RAID level combo box
	 */
    public void itemStateChanged(ItemEvent ie) {
		if( ie.getStateChange() == ItemEvent.SELECTED ){
			raidLevelChangedAction();
		}
    }
	
	/**
	 * Allows the default RAID level to be set.
	 */
	public void overrideDefaultRAIDLevel( RAIDLevel raidLevel ){
		m_OverrideDefaultRAIDLevel = true;
		m_OverrideRAIDLevel = raidLevel;
	}
	
	/**
	 * Call this method to populate the table and attempt 
	 * to select the first row.
	 */
	public void populateTables(){ 
		/*
		 * Clear any current selection before the model is rebuilt.
		 */
			
		if (m_VolumeCreationJTable != null && m_VolumeCreationJTable.getRowCount() > 0)
		{
			m_VolumeCreationJTable.clearSelection();
		}
		
		m_BusyWindow = new BusyWindow( m_Parent);
		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();
	
		m_CurrentTask = TASK_GET_AUTOMATIC_CANDIDATES;
		VolumeCandidatePanelClosure task = new VolumeCandidatePanelClosure(this, this );
		task.start();
	}
	
	/**
	 * Read the new RAID level from the combo box and
	 * update the table and the information labels for it.
	 */
	private void raidLevelChangedAction(){
		
		RAIDLevel raidLevel = null;
		Format formatter = null;
		Object[] objects = { null, null, null };
		Icon channelProtectionIcon = null;
		
		raidLevel = m_RaidLevelComboBox.getSelectedRAIDLevel();
		Trace.println( 10, "raidLevelChangedAction() - called");
		m_CurrentRaidLevel = raidLevel.getValue();
		if( getMinimumDriveCount() == 1 ){
			m_ManualRadioButton.setText( Resource.getString("VOLUME_CANDIDATE_PANEL_MANUAL_DRIVE") );
		} else {
			objects[0] = new Integer( getMinimumDriveCount() );
			m_ManualRadioButton.setText( MessageFormat.format( Resource.getString("VOLUME_CANDIDATE_PANEL_MANUAL_DRIVES"), objects ) );
		}
		
		if( m_AutomaticRadioButton.isSelected() ){
			m_ModifyingModel = true;
			m_VolumeCandidateTableModel.setRaidLevel( m_CurrentRaidLevel );
			m_Sorter = new SortableTableModel( m_VolumeCandidateTableModel );
			m_VolumeCreationJTable.setModel( m_Sorter );
			m_VolumeCreationJTable.setSelectionMode(
		    	ListSelectionModel.SINGLE_SELECTION
				);
			m_VolumeCreationJTable.sizeColumnsToFit( JTable.AUTO_RESIZE_ALL_COLUMNS);
			showInformationPanel(false);
			selectFirstRowInTable();
			m_ModifyingModel = false;
		} else {
			m_VolumeCandidate = m_DriveSelectionTableModel.getVolumeCandidateInfoFor( raidLevel );
				
			objects[0] = m_RaidLevelComboBox.getSelectedRAIDLevelsDisplayString();
			if( m_VolumeCandidate != null ){
				objects[1] = CapacityConverter.convertToGBString(m_VolumeCandidate.getRawSize());
				objects[2] = CapacityConverter.getGBCapacityUnitAsString();
				m_RAIDLevelAndCapacityLabel.setEnabled(true);
				m_RAIDLevelAndCapacityLabel.setText( MessageFormat.format(Resource.getString("RAID_LEVEL_AND_CAPACITY_LABEL_STRING"), objects) );
				m_DriveCountLabel.setEnabled( true );
				m_DriveCountLabel.setText( Resource.getString("DRIVE_COUNT_LABEL_STRING") + m_VolumeCreationJTable.getSelectedRows().length );
				if( m_VolumeCandidate.getChannelProtection() ){
					formatter = new MessageFormat(Resource.getString("CHANNEL_PROTECTION_LABEL_STRING"));
					objects[0] = new String(Resource.getString("CHANNEL_PROTECTION_STRING"));
					channelProtectionIcon = Resource.getIcon(this.getClass(),Resource.getString("CHANNEL_PROTECTION_ICON"));
				} else {
					formatter = new MessageFormat(Resource.getString("CHANNEL_PROTECTION_LABEL_STRING"));
					objects[0] = new String(Resource.getString("NO_CHANNEL_PROTECTION_STRING"));
					channelProtectionIcon = Resource.getIcon(this.getClass(),Resource.getString("NO_CHANNEL_PROTECTION_ICON"));
				}
				m_ChannelProtectionLabel.setEnabled( true );
				m_ChannelProtectionLabel.setText( formatter.format( objects ) );
				m_ChannelProtectionLabel.setHorizontalTextPosition( SwingConstants.LEFT );
				m_ChannelProtectionLabel.setIcon( channelProtectionIcon );
			} else {
				disableDriveSelectionLabels();
				if( m_VolumeCreationJTable.getSelectedRowCount() != 0
						&& m_ApplyButton.isEnabled() == false ){
					/*
					 * Display options
					 */
					MessageBox messageBox = new MessageBox( m_Parent, 
												Resource.getString("NO_VOLUME_CANDIDATES_AVAILABLE_TITLE"),
												Resource.getString("NO_VOLUME_CANDIDATES_AVAILABLE_TEXT"),
												MessageBox.ICON_ERROR, 
												MessageBox.MB_OK,
												MessageBox.DEF_BUTTON1,
												true );
					messageBox.setVisible( true );
				}
			}
		}
		fireListSelectionEvent();
	}
	
/**
 * Removes a listener from the classes listener list.
 * @param lsl -- the listener to remove
 */
	public void removeListSelectionListener(ListSelectionListener lsl){
		m_SelectionListeners.removeElement(lsl);
	}
	
	private void  selectFirstRowInTable(){
		int trueRow = -1;
		if( m_AutomaticRadioButton.isSelected() && m_VolumeCreationJTable.getRowCount() > 0 ){
			m_VolumeCreationJTable.setRowSelectionInterval(0,0);
			trueRow =  m_Sorter.getTrueRowIndex(0);
			m_VolumeCandidate = m_VolumeCandidateTableModel.getVolumeCandidateInfoAt( trueRow );
		} else {
			m_VolumeCreationJTable.clearSelection();
			m_VolumeCandidate = null;
		}
	}
	
	/**
	 *
	 * Method selects the appropriate drives from the table
	 * and sets the raid level to the appropriate level for the users
	 * selection.
	 *
	 */
	private void  selectManualDrives(){
		
		int driveRow = -1;
		int trueRow = -1;
		int viewRow = -1;
		int rowsSelected = 0;
		RAIDLevel raidLevel = null;
		
		if( m_UserSelectedDriveInfos == null || m_UserSelectedDriveInfos.length == 0 ){
			/*
			 * Not Drives defined by the user so just return
			 */
			 Trace.println( 10, "No drives selected by the user" );
			 return;
        }
		
		/*
		 * Put all the drives reference info's into a Hash
		 * for easy lookup.
		 */
		Hashtable ht = new Hashtable();
		for( int iDrive=0; iDrive < m_UserSelectedDriveInfos.length; iDrive++ ){
			ht.put( m_UserSelectedDriveInfos[iDrive].getReference(), m_UserSelectedDriveInfos[iDrive] );
		}

		/*
		 * Ensure manual selection is set.
		 */
		m_ManualRadioButton.doClick();
		
		/*
		 * Go through the driveInfo's looking for ones with the matching
		 * refernce and select those rows in the table.
		 */
		for( driveRow=0; driveRow < m_DriveSelectionTableModel.getRowCount(); driveRow++ ){
			trueRow = m_Sorter.getTrueRowIndex(driveRow);
			if( ht.containsKey(m_DriveSelectionTableModel.getDriveInfoFor(trueRow).getReference())){
				viewRow = driveRow;
				m_VolumeCreationJTable.addRowSelectionInterval( driveRow, driveRow );
				rowsSelected++;
			}
		}

		/*
		 * Ensure the last selected drives row is displayed to ensure that the
		 * users sees some selected drives.
		 */
		if( viewRow != -1 ){
			Rectangle rect = m_VolumeCreationJTable.getCellRect(
				viewRow, 1, false );
			m_JTableScrollPane.getViewport().scrollRectToVisible( rect );
		}
		
		/*
		 * Set the RAID level matching the number of selected drives.
		 */
		if( rowsSelected >= 3 ){
			raidLevel = new RAIDLevel( 5 );
		} else if( rowsSelected == 2 ){
			raidLevel = new RAIDLevel( 1 );
		} else {
			raidLevel = new RAIDLevel( 0 );
		}
		m_RaidLevelComboBox.setStartupRAIDLevel( raidLevel );		
	}
	
	
	/**
	 * Sets the table model and the combo box to the RAID level of the
	 * default volume candidate.
	 */  

	private void setComboBoxRaidLevel(){

		RAIDLevel raidLevel = m_VolumeCandidateTableModel.getDefaultVolumeCandidateInfo().getRaidLevel();
		m_VolumeCandidateTableModel.setRaidLevel( raidLevel.getValue() );
		m_RaidLevelComboBox.setStartupRAIDLevel( raidLevel );	
		raidLevelChangedAction();
	}


	/*
	* INTERNAL CLASS
	* This background task retrieves the volume candidates for the selected drives.
	*/
	private static class GetCandidatesTask extends BackgroundTask{

		private final VolumeCandidatePanel volumeCandidatePanel;

		DriveInfo m_SelectedDrives[];
		/**
		* Creates the task for the given drives.
		*/
		public GetCandidatesTask( VolumeCandidatePanel volumeCandidatePanel,
										BackgroundTaskComplete notification, 
										DriveInfo []selectedDrives ){

			super(notification);
			this.volumeCandidatePanel = volumeCandidatePanel;
			m_SelectedDrives = selectedDrives;
		}
	
		/**
		 * The operation to perform in a background task.
		 */
		public void performOp() throws ManagementOperationFailedException {
			
			volumeCandidatePanel.m_ManualSelectionVolumeCandidates = 
				volumeCandidatePanel.m_StorageArrayFacade.getVolumeCandidatesBySelectedDrives( 
					m_SelectedDrives, 
					ALL_RAID_LEVELS,
					volumeCandidatePanel.m_StorageArrayInfo 
				);
			volumeCandidatePanel.m_DriveSelectionTableModel.setVolumeCandidateInfos( volumeCandidatePanel.m_ManualSelectionVolumeCandidates );
		}
	
	}

	
	/**
	 *  Method to set user defined drives
	 */
	public void setUserDefinedDrives( DriveInfo[] driveInfos ){
		m_UserSelectedDriveInfos = driveInfos;
	}
	
	/**
	 * Displays or hides all options relating to Manual Drive selection
	 * @param display the boolean value
	 */
	private void showInformationPanel( boolean display ){
		m_ApplyButton.setVisible(display);
		m_VolumeCandidateInfoPanel.setVisible(display);
        revalidate();
	}
	
	/**
	 * Call back for a table selection action.
	 * @param e the ListSelectionEvent
	 */
    public void valueChanged(ListSelectionEvent e){
        Object objSource = e.getSource();
		if ( e.getValueIsAdjusting() ) {
            /*
			 * Prevents the notification from proceeding while the
			 * selection is still being adjusted.
			 */
            return;
        }

		int[] selectedRows = m_VolumeCreationJTable.getSelectedRows();
		m_VolumeCandidate = null;
		
		if( m_AutomaticRadioButton.isSelected() ){
			if( selectedRows.length > 0 ){
				int trueRow =  m_Sorter.getTrueRowIndex(selectedRows[0]);
				m_VolumeCandidate = m_VolumeCandidateTableModel.getVolumeCandidateInfoAt( trueRow );
			} else {
				selectFirstRowInTable();
			}
		} else {
			disableDriveSelectionLabels();
			m_DriveSelectionTableModel.setVolumeCandidateInfos(null);
			if( selectedRows.length > 0 ){
				m_ApplyButton.setEnabled( true );
			} else {
				m_ApplyButton.setEnabled( false );
			}
			
		}
		fireListSelectionEvent();
	}

	private static final int MIN_DRIVES_RAID5 = 3;
	private static final int MIN_DRIVES_RAID3 = 3;
	private static final int MIN_DRIVES_RAID1 = 2;
	private static final int MIN_DRIVES_RAID0 = 1;

}
