/*
 * Dialog for choosing extra drives to add to a volume group. The constructor shows the group's
 * RAID level and its distinct drive capacities, then fills a sortable table with the candidates
 * from buildFilteredDriveList. A selection listener enables Add only for an allowed number of
 * selected rows. When Add is pressed, unusedCapacity checks whether any chosen drive differs in
 * size from the group and, if so, asks for confirmation first. returnDrives then stores the chosen
 * drives on the parent dialog, calls its changeDrives and closes this dialog.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.util.AddCapacityTableModel;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DVEAddDrivesDialog extends ParentModalDialog
{
	/**
	 * A candidate drive must have at least this fraction of the group's smallest usable capacity;
	 * for a smallest drive of 300 the threshold is 270.0.
	 */
	private static final double DRIVE_CAP_MULTIPLIER = .90;
	/**
	 * Result codes of unusedCapacity; USE_ALL_CAPACITY means every selected drive is within 10
	 * percent of the group's smallest or largest drive.
	 */
	private static final int USE_ALL_CAPACITY = 0;
	private static final int DECREASE_VOLUME_CAPACITY = 1;
	private static final int UNUSED_DRIVE_CAPACITY = 2;


	JTable m_DriveTable;
	JButton m_AddButton;
	JButton m_CancelButton;
	JLabel m_RaidLevel;
	JLabel m_DriveCapacities;
	SortableTableModel m_SorterModel;
	AddCapacityTableModel m_TableModel;
	StorageArrayFacade m_StorageArrayFacade;
	VolumeGroupInfo m_VolumeGroupInfo;
	/**
	 * Distinct group drive sizes, where sizes within 10 percent of each other count as one;
	 * getDriveCapacities fills it during construction through isKnownDriveSize.
	 */
	Vector m_DriveSizes = new Vector(0);
	MessageBox m_ConfirmChoiceMB = null;

	StorageArrayInfo m_StorageArrayInfo;
	/**
	 * Filled by unusedCapacity with the selected drives, already mapped from view rows to model
	 * rows.
	 */
	DriveInfo[] m_Drives;
	/**
	 * Receives the chosen drives in its m_DriveInfos field before its changeDrives is called.
	 */
	IncreaseCapacityDialog m_Parent;

	/**
	 * Constructor for DVEAddDrivesDialog.
	 */
	public DVEAddDrivesDialog( IncreaseCapacityDialog parent, StorageArrayFacade sa, VolumeGroupInfo vgi, HelpBroker hb)
	{
		super( parent );
		// A fixed size is set first and then replaced by the preferred size once all panels have
		// been added.
		setVisible(false);
		setSize(550,380);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("East",Box.createHorizontalStrut(12));
		getContentPane().add("West",Box.createHorizontalStrut(12));
		Container infoPanel=new JPanel();
		getContentPane().add("North",infoPanel);
		infoPanel.setLayout(new BorderLayout());
		infoPanel.add("North",Box.createVerticalStrut(12));
		infoPanel.add("East",Box.createHorizontalStrut(12));
		infoPanel.add("South",Box.createVerticalStrut(12));
		infoPanel.add("West",Box.createHorizontalStrut(12));
		JPanel driveInfoPanel=new JPanel();
		driveInfoPanel.setLayout(new GridBagLayout());
		infoPanel.add("Center",driveInfoPanel);
		if( hb != null )
			hb.enableHelpKey( getRootPane(), "increase_vol_capacity", null );

		m_StorageArrayFacade = sa;
		// m_StorageArrayInfo must be set here, because getDriveCapacities below reads it.
		m_StorageArrayInfo = sa.getStorageArrayInfo();
		m_VolumeGroupInfo = vgi;
		m_Parent = parent;

		String title=Resource.getString("INCREASE_CAP_GROUP_INFO");
		TitledBorder tb=new TitledBorder(title);
		tb.setTitlePosition(TitledBorder.TOP);
		tb.setTitleJustification(TitledBorder.LEFT);
		tb.setTitleColor(UIManager.getColor("textText"));
		driveInfoPanel.setBorder(tb);
		// The label choice below reads only the first volume of the group, so a group with no
		// volumes throws ArrayIndexOutOfBoundsException at this point.
		Object[] args={new String(Integer.toString(vgi.getRaidLevel().getValue()))};
		// if extreme protection, show it
		if (m_StorageArrayInfo.getVolumeInfosInVolGroup(vgi.getVolumeGroupRef())[0].getExtremeProtection())
		{
			m_RaidLevel = new WorkaroundJLabel(java.text.MessageFormat.format(Resource.getString("INCREASE_CAP_RAID_LEVEL_EXTREME"),args));
		}
		else
		{
			m_RaidLevel = new WorkaroundJLabel(java.text.MessageFormat.format(Resource.getString("INCREASE_CAP_RAID_LEVEL"),args));
		}
		// One constraints object serves both labels; REMAINDER puts each label on its own row.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(0,10,10,20);
		((GridBagLayout)driveInfoPanel.getLayout()).setConstraints(m_RaidLevel, gbc);
		driveInfoPanel.add(m_RaidLevel);

		// Besides building the text, this call fills m_DriveSizes as a side effect.
		args=new String[]{ getDriveCapacities(vgi) };
		m_DriveCapacities = new WorkaroundJLabel(java.text.MessageFormat.format(Resource.getString("INCREASE_CAP_DRIVE_CAPACITIES"),args));
		((GridBagLayout)driveInfoPanel.getLayout()).setConstraints(m_DriveCapacities, gbc);
		driveInfoPanel.add(m_DriveCapacities);
		// Widens the panel so the border title is not cut off; a preferred width of 200 against a
		// title minimum of 230 becomes 245.
		Dimension dim1=driveInfoPanel.getPreferredSize();
		Dimension dim2=tb.getMinimumSize(driveInfoPanel);
		if (dim1.width < dim2.width+15)
		{
			dim1.width=dim2.width+15;
			driveInfoPanel.setPreferredSize(dim1);
		}

		JPanel mainPanel=new JPanel();
		mainPanel.setLayout(new BorderLayout());
		getContentPane().add("Center",mainPanel);
		title=Resource.getString("INCREASE_CAP_AVAILABLE_DRIVES");
		tb=new TitledBorder(title);
		tb.setTitlePosition(TitledBorder.TOP);
		tb.setTitleJustification(TitledBorder.LEFT);
		tb.setTitleColor(UIManager.getColor("textText"));
		mainPanel.setBorder(tb);
		DriveInfo[] driveInfo = buildFilteredDriveList(m_StorageArrayFacade, m_VolumeGroupInfo );

		// the table model's flag depends on the drive type of the first listed drive
		if ( driveInfo.length > 0 && driveInfo[0].getInterfaceType().getDriveType().getValue() == 2 )
			m_TableModel = new AddCapacityTableModel(driveInfo,true);
		else
			m_TableModel = new AddCapacityTableModel(driveInfo, false);

		// The sorter reorders view rows, so selected rows must be mapped back through
		// getTrueRowIndex before the table model is read.
		m_SorterModel = new SortableTableModel(m_TableModel);
		m_DriveTable=new AddCapacityTable(this, m_SorterModel);
		m_DriveTable.getSelectionModel().addListSelectionListener(new DriveSelectionListener());

		JScrollPane tablePane=new JScrollPane(m_DriveTable);
		tablePane.setBackground(UIManager.getColor("window"));
		tablePane.setMaximumSize(new Dimension(1000,1000));
		tablePane.setPreferredSize(new Dimension(550,200));
		mainPanel.add("Center",tablePane);
		dim1=mainPanel.getPreferredSize();
		dim2=tb.getMinimumSize(mainPanel);
		if (dim1.width < dim2.width+15)
		{
			dim1.width=dim2.width+15;
			mainPanel.setPreferredSize(dim1);
		}

		Container buttonPanel=new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,12));
		getContentPane().add("South",buttonPanel);

		m_AddButton=new JButton();
		m_AddButton.setText(Resource.getString("INCREASE_CAP_ADD"));
		m_AddButton.setMnemonic(Resource.getChar("INCREASE_CAP_ADD_MNEMONIC"));
		// Stays disabled until DriveSelectionListener sees a valid selection.
		m_AddButton.setEnabled(false);
		buttonPanel.add(m_AddButton);

		m_CancelButton=new JButton();
		m_CancelButton.setText(Resource.getString("INCREASE_CAP_CANCEL"));
		buttonPanel.add(m_CancelButton);

		JButton helpButton=new JButton();
		helpButton.setText(Resource.getString("INCREASE_CAP_HELP"));
		helpButton.setMnemonic(Resource.getChar("INCREASE_CAP_HELP_MNEMONIC"));
		if( hb != null )
			hb.enableHelpOnButton( helpButton, "increase_vol_capacity", null );

		CSH.setHelpIDString(helpButton, "increase_vol_capacity");
		buttonPanel.add(helpButton);

        ButtonListener listener = new ButtonListener();

        m_AddButton.addActionListener( listener );
        m_CancelButton.addActionListener( listener );

		// a key listener for the esc key that's good for any control in here
		m_DriveTable.addKeyListener(new EscKeyListener(this));

		// After Help, focus moves back to the table.
		helpButton.setNextFocusableComponent(m_DriveTable);

		setTitle(Resource.getString("DVE_ADD_DRIVES_DIALOG_TITLE"));
		setSize(getPreferredSize());
		super.setInitialFocusTo( m_DriveTable );
    }


	/**
	 * Returns the available drives that are not hot spares, whose status value
	 * is not 6, and whose usable capacity is at least DRIVE_CAP_MULTIPLIER times
	 * the smallest drive in the volume group.
	 */
	public static DriveInfo[] buildFilteredDriveList(StorageArrayFacade sa, VolumeGroupInfo vgi )
	{
		// smallestDrive only holds the first drive's value; smallestDriveLong is the running
		// minimum used for the threshold. If the group has no drives, the minimum stays 0 and
		// every available drive passes the capacity test.
		long smallestDrive = 0;
		Vector filteredVector = new Vector();
		Vector driveList = new Vector();
		Long smallestDriveLong = new Long( 0 );

		DriveInfo[] driveVector =
			sa.getStorageArrayInfo().getDriveInfosInVolGroup(vgi.getVolumeGroupRef());


		// find the smallest drive in the volume group
		for (int x=0; x<driveVector.length; x++)
		{
			// The first drive sets the minimum, so capacities of 500, 300 and 400 give 300.
			if ( x == 0 )
			{
				smallestDrive = driveVector[0].getUsableCapacity();
				smallestDriveLong = new Long( smallestDrive );
			}
			else
			{
				long inspectDrive = driveVector[x].getUsableCapacity();

				if ( inspectDrive < smallestDriveLong.longValue())
				{
					smallestDriveLong = new Long( inspectDrive );
				}
			}
		}
		Trace.println(61, new StringBuffer("DVEAddDrivesDialog: smallestDrive: ").append(smallestDriveLong).toString());

		// collect the available, non-hot-spare drives of the whole array
		driveVector = sa.getStorageArrayInfo().getDriveInfos();
		// Only drives that are available, not hot spares and whose status value is not 6 are kept.
		// They are taken from the whole array, not only from this group.
		for ( int x = 0; x < driveVector.length; x++ )
		{
			if ( driveVector[x].getAvailable() &&
				driveVector[x].getStatus().getValue() != 6 &&
				driveVector[x].getHotSpare() == false )
			{
				driveList.addElement( driveVector[x] );
			}
		}

		// dump it into an array for processing
		DriveInfo[] driveArray = new DriveInfo[driveList.size()];
		driveList.copyInto( driveArray );

		// The comparison is done in double; with a minimum of 300, a drive of 280 is kept and one
		// of 250 is dropped.
		for ( int x = 0; x < driveArray.length; x++ )
		{
			// trim all of the drives off the list that don't meet the requirements for capacity
			if ( driveArray[x].getUsableCapacity() >=
				(smallestDriveLong.doubleValue() * DRIVE_CAP_MULTIPLIER) )
			{
				Trace.println(61, new StringBuffer("adding drive: ").append(driveArray[x].getUsableCapacity()).toString());
				filteredVector.addElement( driveArray[ x ] );
			}
		}

		DriveInfo[] filteredList = new DriveInfo[ filteredVector.size() ];
		filteredVector.copyInto( filteredList );
		return filteredList;
	}

   /**
    * Every path that ends the dialog, including Cancel and a confirmed Add, goes through here.
    */
   private void closeDialog()
	{
        super.closeWindow();
    }

	/**
	 * Scans every array drive whose volume group reference matches vgi. The first match seeds both
	 * m_DriveSizes and the text. A later match is appended only if isKnownDriveSize finds no
	 * stored size within 10 percent of it. For example, sizes 500, 510 and 300 list two sizes. If
	 * every match fell in one size, the text is replaced by the same-size message, which uses the
	 * last matched capacity. If no drive matches, that message is built from a capacity of 0.
	 */
	private String getDriveCapacities(VolumeGroupInfo vgi)
	{
		boolean isOne=true;
		boolean firstPass=true;
		String result="";
		long value=0;
		Object[] args=new Object[1];
		DriveInfo[] driveInfo = m_StorageArrayInfo.getDriveInfos();
		for (int i=0; i<driveInfo.length; i++)
		{
			DriveInfo _driveInfo = (DriveInfo)driveInfo[i];
			// Find all the drives for this volume group
			if (_driveInfo.getVolumeGroupInfo() != null && vgi.getReference().equals(_driveInfo.getVolumeGroupInfo().getReference()))
			{
				value=_driveInfo.getUsableCapacity();
				if (firstPass)
				{
					firstPass=false;
					m_DriveSizes.addElement(new Long(value));
					result=SamResource.createCapacityString(value);
				}
				else
				{
					if (!isKnownDriveSize(value))
					{
						isOne=false;
						result=result+", "+SamResource.createCapacityString(value);
					}
				}
			}
		}
		if (isOne)
		{
			args[0]=SamResource.createCapacityString(value);
			result=java.text.MessageFormat.format(Resource.getString("INCREASE_CAP_SAME_SIZE"),args);
		}
		return result;

	}
	/**
	 * Returns true if value is within 10 percent of a stored size; otherwise it stores value and
	 * returns false, so asking again about the same size returns true.
	 */
	private boolean isKnownDriveSize(long value)
	{
		boolean result=false;
		for (int i=0; i<m_DriveSizes.size(); i++)
		{
			if (SamUtilities.diffWithin10Percent(((Long)m_DriveSizes.elementAt(i)).longValue(),value))
			{
				result=true;
				break;
			}
		}
		if (result == false)
		{
			m_DriveSizes.addElement(new Long(value));
		}
		return result;
	}

	/**
	 * Maps each selected view row to its model row, then sets the parent's field before calling
	 * changeDrives, because that call reads the field.
	 */
	final void returnDrives()
	{
		int rows[]=m_DriveTable.getSelectedRows();
		DriveInfo drives[]=new DriveInfo[rows.length];
		for (int i=0; i<drives.length; i++)
		{
			drives[i]=m_TableModel.getDriveInfoAt(m_SorterModel.getTrueRowIndex( rows[i] ));
		}

		m_Parent.m_DriveInfos = drives;
		m_Parent.changeDrives();
		closeDialog();

	}

	/**
	 * Finds the smallest and largest usable capacities in the group; the first matching drive
	 * overwrites the dInfo[0] seed through foundInVG. The seed reads dInfo[0], so an array with no
	 * drives throws here. A selected drive outside 10 percent of both bounds gives
	 * DECREASE_VOLUME_CAPACITY if it is smaller than the group's smallest drive, or
	 * UNUSED_DRIVE_CAPACITY if it is larger. For a group of 300 to 500, a 200 drive gives DECREASE
	 * and a 700 drive gives UNUSED.
	 */
	private int unusedCapacity()
	{
		int rows[]=m_DriveTable.getSelectedRows();

		int unused=USE_ALL_CAPACITY;
		DriveInfo dInfo[] = m_StorageArrayInfo.getDriveInfos();

		long smallestInVG = dInfo[0].getUsableCapacity();
		long largestInVG = dInfo[0].getUsableCapacity();
		boolean foundInVG = false;

		for (int i=0; i<dInfo.length; i++)
		{
			// Find all the drives for this volume group
			if (dInfo[i].getVolumeGroupInfo() != null && m_VolumeGroupInfo.getReference().equals(dInfo[i].getVolumeGroupInfo().getReference()))
			{
				if (!foundInVG || dInfo[i].getUsableCapacity() < smallestInVG)
				{
					smallestInVG = dInfo[i].getUsableCapacity();
				}
				if ( !foundInVG || dInfo[i].getUsableCapacity() > largestInVG )
					largestInVG = dInfo[i].getUsableCapacity();
				foundInVG = true;
			}
		}

		m_Drives = new DriveInfo[rows.length];
		for (int i=0; i<m_Drives.length; i++)
		{
			m_Drives[i]=m_TableModel.getDriveInfoAt(m_SorterModel.getTrueRowIndex( rows[i] ));
			long driveCap = m_Drives[i].getUsableCapacity();

			// check if the capacity of any of these drives doesn't meet the expected sizes
			if ( !SamUtilities.diffWithin10Percent( driveCap, smallestInVG) &&
				!SamUtilities.diffWithin10Percent( driveCap, largestInVG ))
			{
				// better to keep a sticky bit on the capacity so later settings don't overwrite
				if ( m_Drives[i].getUsableCapacity() < smallestInVG )
					unused = DECREASE_VOLUME_CAPACITY;
				// The USE_ALL_CAPACITY check keeps a DECREASE result from being replaced, so
				// DECREASE wins whatever the selection order.
				if ( m_Drives[i].getUsableCapacity() > largestInVG && unused == USE_ALL_CAPACITY )
					unused = UNUSED_DRIVE_CAPACITY;

			}
		}

		return(unused);
	}

	/**
	 * Cancel closes the dialog; any other source is treated as Add. A mixed-capacity selection
	 * shows a Yes/No warning, and the drives are returned only when that box closes with Yes;
	 * otherwise this dialog stays open.
	 */
	class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent event)
		{
			Object source = event.getSource();
			if (source == m_CancelButton)
			{
				closeDialog();
			}
			else
			{
				int unused=unusedCapacity();

               // check if the drive(s) added to the volume group has unequal capacity
				if (unused != USE_ALL_CAPACITY)
				{
					MessageBox confirmChoiceMB = new MessageBox(DVEAddDrivesDialog.this,
							Resource.getString("INCREASE_CAP_MIXED_DRIVE_TITLE"),
							Resource.getString("INCREASE_CAP_MIXED_DRIVE_WARNING"), MessageBox.ICON_WARNING, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON1);
					confirmChoiceMB.addWindowListener(new WindowAdapter() {
							public void windowClosed(WindowEvent e)
							{
								if (((MessageBox)e.getSource()).getResponse() == MessageBox.ID_YES)
								{
									returnDrives();
								}
							}
					});
					confirmChoiceMB.setVisible(true);
				}
				else
				{
					returnDrives();
				}
			}
		}
	}

	/**
	 * When the group's RAID level value is 1, Add needs exactly two selected rows; for any other
	 * value it needs one or two.
	 */
	private class DriveSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			if ( ( m_VolumeGroupInfo.getRaidLevel().getValue() ) == 1)
			{
				if (m_DriveTable.getSelectedRowCount() == 2)
					m_AddButton.setEnabled(true);
				else
					m_AddButton.setEnabled(false);
			}
			else
			{
				if (m_DriveTable.getSelectedRowCount() <= 2 && m_DriveTable.getSelectedRowCount() != 0)
				{
					m_AddButton.setEnabled(true);
				}
				else
					m_AddButton.setEnabled(false);
			}
        }
	}

	/**
	 * Esc is turned into a click on Cancel, so it takes the same close path as the button; it is
	 * attached only to the drive table.
	 */
	static class EscKeyListener extends KeyAdapter
	{
		private final DVEAddDrivesDialog dialog;

		EscKeyListener(DVEAddDrivesDialog dialog)
		{
			this.dialog = dialog;
		}


		public void keyPressed(KeyEvent e)
		{
			if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
			{
				dialog.m_CancelButton.requestFocus();
				dialog.m_CancelButton.doClick();
			}
		}
	}

	/**
	 * Centers the Class and Integer columns, hides the grid and sizes each column from its header
	 * text.
	 */
	static class AddCapacityTable extends SortableJTable
	{
		private final DVEAddDrivesDialog dialog;

		public AddCapacityTable(DVEAddDrivesDialog dialog, SortableTableModel model)
		{
			super(model);

			this.dialog = dialog;

			WorkaroundJLabel colHeadRenderer;

			colHeadRenderer=new WorkaroundJLabel();
			setBackground(UIManager.getColor("window"));
			setShowGrid(false);
			((DefaultTableCellRenderer) getDefaultRenderer(Class.class))
				.setHorizontalAlignment(SwingConstants.CENTER);
			((DefaultTableCellRenderer) getDefaultRenderer(Integer.class))
				.setHorizontalAlignment(SwingConstants.CENTER);
			setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

			// One label is reused to measure each header; a header 60 pixels wide gets a preferred
			// column width of 65.
			for (int pos=0; pos<AddCapacityTable.this.getColumnModel().getColumnCount(); pos++)
			{
				colHeadRenderer.setText(model.getColumnName(pos));
				AddCapacityTable.this.getColumnModel().getColumn(pos).setPreferredWidth(colHeadRenderer.getPreferredSize().width+5);
			}
		}
	}
}
