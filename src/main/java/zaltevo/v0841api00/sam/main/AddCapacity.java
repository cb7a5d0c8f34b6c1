/*
 * Builds a dialog for expanding a volume group with more drives. The constructor describes the
 * group's RAID level and drive sizes and fills a sortable drive table, and a selection listener
 * enables Add only for an allowed number of selected rows. Pressing Add compares the selected
 * drives' usable capacity with the group's drives and shows a confirmation box whose text carries
 * any size warning. Only when that box closes with the accepted response does
 * addDrivesToVolumeGroup start the expansion on a background task, whose busy window is later
 * hidden by done or handleException, the completion callbacks this dialog supplies.
 */
package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.AddCapacityTableModel;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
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

/**
 * This class presents a dialog for adding drives to a volume group.
 */
public class AddCapacity extends ParentModalDialog implements BackgroundTaskComplete {

    JTable m_DriveTable;
    JButton m_AddButton;
    JButton m_CancelButton;
    JLabel m_RaidLevel;
    JLabel m_DriveCapacities;
    SortableTableModel m_SorterModel;
    AddCapacityTableModel m_TableModel ;
    StorageArrayFacade m_StorageArrayFacade;
    VolumeGroupInfo m_VolumeGroupInfo;
    /**
     * Usable capacities already seen among the group's drives, filled by getDriveCapacities
     * through isKnownDriveSize and used to treat close sizes as one.
     */
    Vector m_DriveSizes = new Vector(0);
    /**
     * Created by the Add button; the close listener reads its response, so it is assigned before
     * the box is shown.
     */
    MessageBox m_ConfirmChoiceMB = null;
    StorageArrayInfo m_StorageArrayInfo;
    /**
     * Null until an expansion starts; handleException resets it to null, and closeDialog checks
     * for null before hiding it.
     */
    BusyWindow m_BusyWindow = null;
    /**
     * Selected drives in model order, rebuilt by both unusedCapacity and addDrivesToVolumeGroup
     * and read by the background task when it runs.
     */
    DriveInfo m_Drives[];

    /**
     * Results of unusedCapacity; each picks which warning, if any, goes in front of the
     * confirmation text.
     */
    private static final int USE_ALL_CAPACITY = 0;
    private static final int DECREASE_VOLUME_CAPACITY = 1;
    private static final int UNUSED_DRIVE_CAPACITY = 2;

    // cached class lookups for the table renderers
    static Class classClass;
    /**
     * Filled lazily by AddCapacityTable through classForName the first time a table is built, then
     * reused by later tables.
     */
    static Class classInteger;

    /**
     *   Initialize variables and create the controls for this dialog.
     */
    public AddCapacity (Window parent, StorageArrayFacade storageArrayFacade, VolumeGroupInfo volumeGroupInfo, HelpBroker rstHelpBroker) {
        super(parent);

	JPanel add_capacity = new JPanel();
	JPanel volumeGroupInfo_panel = new JPanel();
        JPanel drive_panel = new JPanel();
	TitledBorder volumeGroupInfo_titled_border;
	TitledBorder availableDrives_titled_border;
	Object args[] = new Object[1];
	GridBagConstraints gridBagConstraints;
        int EXTRA_PAD = 15;
	int VERTICAL_TABLE_HEIGHT = 200;
	int HORIZ_TABLE_WIDTH = 550;

	// The facade is kept for the expansion call, and its array info is cached here for every drive
	// lookup in this dialog.
	m_StorageArrayFacade = storageArrayFacade;
	m_StorageArrayInfo = storageArrayFacade.getStorageArrayInfo();
	m_VolumeGroupInfo = volumeGroupInfo;

        // The dialog starts hidden at a fixed 550 by 380 size; the final size is set from the
        // preferred size once every panel is built.
        setVisible(false);
        setSize(HORIZ_TABLE_WIDTH, 380);
        setResizable (false);
        getContentPane().setLayout(new BorderLayout());
	// Twelve-pixel struts pad the content pane and the group info panel on their sides.
	getContentPane().add("East", Box.createHorizontalStrut(12));
        getContentPane().add("West", Box.createHorizontalStrut(12));
        getContentPane().add("North", add_capacity);

        add_capacity.setLayout(new BorderLayout());
        add_capacity.add("North",Box.createVerticalStrut(12));
	add_capacity.add("East", Box.createHorizontalStrut(12));
        add_capacity.add("South", Box.createVerticalStrut(12));
        add_capacity.add("West", Box.createHorizontalStrut(12));


	volumeGroupInfo_panel.setLayout(new GridBagLayout());
	add_capacity.add("Center", volumeGroupInfo_panel);

	// Help is wired only when a help broker is given; the dialog still works without one.
	if (rstHelpBroker != null)
	    rstHelpBroker.enableHelpKey(getRootPane(), "add_free_capacity", null);

	// Add volumeGroupInfo info panel.
	volumeGroupInfo_titled_border = new TitledBorder(Resource.getString("ADD_CAPACITY_GROUP_INFO"));
	volumeGroupInfo_titled_border.setTitlePosition(TitledBorder.TOP);
	volumeGroupInfo_titled_border.setTitleJustification(TitledBorder.LEFT);
	volumeGroupInfo_titled_border.setTitleColor(UIManager.getColor("textText"));
	volumeGroupInfo_panel.setBorder(volumeGroupInfo_titled_border);

	// MessageFormat receives the RAID level's numeric value already converted to text, so no
	// locale number formatting is applied to it.
	args[0] = Integer.toString(volumeGroupInfo.getRaidLevel().getValue());

	VolumeInfo volumeInfo[];
	    // Only the first volume of the group decides whether the extreme-protection wording is
	    // used.
	    volumeInfo = m_StorageArrayInfo.getVolumeInfosInVolGroup(volumeGroupInfo.getVolumeGroupRef());
	String msg;
	if (volumeInfo[0].getExtremeProtection())
	    msg = MessageFormat.format(Resource.getString("ADD_CAPACITY_RAID_LEVEL_EXTREME"), args);
	else
	    msg = MessageFormat.format(Resource.getString("ADD_CAPACITY_RAID_LEVEL"), args);

	m_RaidLevel = new WorkaroundJLabel(msg);
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	// Each label takes the rest of its row, so the two labels stack vertically; the same
	// constraints object is reused for the second label.
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.insets = new Insets(0, 10, 10, 20);
	((GridBagLayout) volumeGroupInfo_panel.getLayout()).setConstraints(m_RaidLevel, gridBagConstraints);
	volumeGroupInfo_panel.add(m_RaidLevel);

	// Building this text also fills m_DriveSizes as a side effect of getDriveCapacities.
	args[0] = getDriveCapacities(volumeGroupInfo);
	msg = MessageFormat.format(Resource.getString("ADD_CAPACITY_DRIVE_CAPACITIES"), args);
	m_DriveCapacities = new WorkaroundJLabel(msg);
	((GridBagLayout) volumeGroupInfo_panel.getLayout()).setConstraints(m_DriveCapacities, gridBagConstraints);
	volumeGroupInfo_panel.add(m_DriveCapacities);

	Dimension volumeGroupInfo_panel_size = volumeGroupInfo_panel.getPreferredSize();
	Dimension volumeGroupInfo_titled_border_size = volumeGroupInfo_titled_border.getMinimumSize(volumeGroupInfo_panel);
	// Widens the panel so its preferred width is at least the titled border's minimum width plus
	// EXTRA_PAD, keeping the title from being clipped; a border needing 300 pixels gives a panel
	// of at least 315.
	if (volumeGroupInfo_panel_size.width < (volumeGroupInfo_titled_border_size.width + EXTRA_PAD)) {
	    volumeGroupInfo_panel_size.width = volumeGroupInfo_titled_border_size.width + EXTRA_PAD;
	    volumeGroupInfo_panel.setPreferredSize(volumeGroupInfo_panel_size);
	}



        // Add drive selection panel.
	drive_panel.setLayout(new BorderLayout());
        getContentPane().add("Center", drive_panel);
	availableDrives_titled_border = new TitledBorder(Resource.getString("ADD_CAPACITY_AVAILABLE_DRIVES"));
	availableDrives_titled_border.setTitlePosition(TitledBorder.TOP);
	availableDrives_titled_border.setTitleJustification(TitledBorder.LEFT);
	availableDrives_titled_border.setTitleColor(UIManager.getColor("textText"));
	drive_panel.setBorder(availableDrives_titled_border);

	// With fewer than two drives the drive-type test below is skipped and the false variant is
	// used, whatever the drive type.
	DriveInfo drive[] = m_StorageArrayInfo.getDriveInfos();

	// choose the table model variant by the drive type of the first drive
	if (drive.length > 1 && drive[0].getInterfaceType().getDriveType().getValue() == 2)
	    m_TableModel = new AddCapacityTableModel(drive, true);
	else
	    m_TableModel = new AddCapacityTableModel(drive, false);

	// The sorter wraps the model, so table rows are view indexes that must be mapped back with
	// getTrueRowIndex before drives are read from m_TableModel.
	m_SorterModel = new SortableTableModel(m_TableModel);
        m_DriveTable = new AddCapacityTable(this, m_SorterModel);

	// Re-evaluates whether Add is enabled on every selection change; see DriveSelectionListener.
	m_DriveTable.getSelectionModel().addListSelectionListener(new DriveSelectionListener());

	JScrollPane js = new JScrollPane(m_DriveTable);

	js.setBackground(UIManager.getColor("window"));
	js.setMaximumSize(new Dimension(1000, 1000));
	js.setPreferredSize(new Dimension(HORIZ_TABLE_WIDTH, VERTICAL_TABLE_HEIGHT));
        drive_panel.add("Center", js);

	Dimension drive_panel_size = drive_panel.getPreferredSize();
	Dimension availableDrives_titled_border_size = availableDrives_titled_border.getMinimumSize(drive_panel);
	if (drive_panel_size.width < (availableDrives_titled_border_size.width + EXTRA_PAD)) {
	    drive_panel_size.width = availableDrives_titled_border_size.width + EXTRA_PAD;
	    drive_panel.setPreferredSize(drive_panel_size);
	}


	JPanel button_panel = new JPanel();
	button_panel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
	getContentPane().add("South", button_panel);

	m_AddButton = new JButton();
	m_AddButton.setText(Resource.getString("ADD"));
	m_AddButton.setMnemonic(Resource.getChar("ADD_MNEMONIC"));
	// Add stays disabled until the selection listener sees a valid row count.
	m_AddButton.setEnabled(false);
	button_panel.add(m_AddButton);

	m_CancelButton = new JButton();
	m_CancelButton.setText(Resource.getString("CANCEL"));
	button_panel.add(m_CancelButton);


	JButton help_button = new JButton();
	help_button.setText(Resource.getString("HELP"));
	help_button.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
	if (rstHelpBroker != null)
	    rstHelpBroker.enableHelpOnButton(help_button, "add_free_capacity", null);
	// The context-help ID is set even without a broker, while the button's help action needs one.
	CSH.setHelpIDString(help_button, "add_free_capacity");
	button_panel.add(help_button);

	// One listener serves all three buttons and tells them apart by event source; Help has no
	// branch there, so its action comes only from the broker.
	ButtonListener action_listener = new ButtonListener();
	m_AddButton.addActionListener(action_listener);
	m_CancelButton.addActionListener(action_listener);
	help_button.addActionListener(action_listener);

	// Escape handling is attached to the drive table, which also receives the initial focus.
	addEscapeListener(m_DriveTable);

	// Tabbing on from Help returns to the drive table, closing the focus cycle.
	help_button.setNextFocusableComponent(m_DriveTable);

        setTitle(Resource.getString("ADD_CAPACITY_TITLE"));
	// Replaces the fixed starting size with the size the finished layout prefers.
	setSize(this.getPreferredSize());
	setInitialFocusTo(m_DriveTable);

    }

    /**
     * Drive table that centers Class and Integer cells and sizes each column to fit its header
     * text.
     */
    static class AddCapacityTable extends SortableJTable {
        private final AddCapacity addCapacity;

	public AddCapacityTable(AddCapacity add_drive, SortableTableModel model) {
	    super(model);

            addCapacity = add_drive;

	    WorkaroundJLabel labelRenderer = new WorkaroundJLabel(); // not directly registered as a cell renderer

	    setBackground(UIManager. getColor("window"));
	    // The grid is hidden, and the two statements after this one center cells of Class and
	    // Integer columns, looking each class up once and caching it in the static fields.
	    setShowGrid(false);

	    ((DefaultTableCellRenderer) getDefaultRenderer(classClass != null ? classClass : (classClass = classForName("java.lang.Class")))).setHorizontalAlignment(SwingConstants.CENTER);
	    ((DefaultTableCellRenderer) getDefaultRenderer(classInteger != null ? classInteger : (classInteger = classForName("java.lang.Integer")))).setHorizontalAlignment(SwingConstants.CENTER);

	    setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

	    // Each column's preferred width is its header text width plus 5 pixels, measured with a
	    // label that is never shown; with AUTO_RESIZE_LAST_COLUMN the last column takes any
	    // leftover width.
	    for (int i=0; i<getColumnModel().getColumnCount(); i++) {
		labelRenderer.setText(model.getColumnName(i));
		getColumnModel().getColumn(i).setPreferredWidth(labelRenderer.getPreferredSize().width + 5);
	    }
        }
    } // End of AddCapacityTable

    /**
     * When the group's RAID level value is 1, Add needs exactly two selected rows; otherwise one
     * or two rows enable it, and zero or three or more disable it.
     */
    private class DriveSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent event) {
	    if (m_VolumeGroupInfo.getRaidLevel().getValue() == 1) {
		if (m_DriveTable.getSelectedRowCount() == 2)
		    m_AddButton.setEnabled(true);
		else
		    m_AddButton.setEnabled(false);
	    }
	    else {
		if (m_DriveTable.getSelectedRowCount() <= 2 && m_DriveTable.getSelectedRowCount() != 0)
		    m_AddButton.setEnabled(true);
		else
		    m_AddButton.setEnabled(false);
	    }
	}
    }

    /**
     * Waits for the confirmation box to close before anything is changed on the array.
     */
    class ConfirmAddMBListener extends WindowAdapter {
        private final AddCapacity addCapacity;

	ConfirmAddMBListener(AddCapacity add_drive) {
            addCapacity = add_drive;
        }

	public void windowClosed(WindowEvent event) {
	    // Starts the expansion only when the box reports response code 14; any other response
	    // leaves the dialog open with its selection.
	    if (m_ConfirmChoiceMB.getResponse() == 14)
		addDrivesToVolumeGroup();
	}
    }

    /**
     *   Adds the selected drives to the specified volumeGroup.
     */
    private void addDrivesToVolumeGroup()
    {
	// Selected view rows are mapped through the sorter to model rows, so the drives match what the
	// user sees even after sorting.
	int rows[] = m_DriveTable.getSelectedRows();
	m_Drives = new DriveInfo[rows.length];
	for (int i = 0; i < m_Drives.length; i++) {
	    m_Drives[i] = m_TableModel.getDriveInfoAt(m_SorterModel.getTrueRowIndex(rows[i]));
	}

	// The busy window is shown before the task starts and stays until done or handleException
	// hides it.
	m_BusyWindow = new BusyWindow(this);
	m_BusyWindow.setVisible(true);
	m_BusyWindow.toFront();

	BackgroundTask task = new BackgroundTask(this)
	{
	    public void performOp() throws ManagementOperationFailedException
	    {
		// Runs inside the background task and reads m_Drives and m_VolumeGroupInfo; a
		// ManagementOperationFailedException is passed on out of performOp.
		m_StorageArrayFacade.startVolumeGroupExpansion (m_VolumeGroupInfo,
								m_Drives);
	    }
	};  // BackgroundTask ....

	// Returns at once; the dialog stays open until the task completes.
	task.start();
    }

    /**
     *   Looks up a class by name for the table renderer setup.
     */

    static Class classForName(String className) {
	// Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can be
	// written inline inside an expression without a try block.
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException exception) {
	    throw new NoClassDefFoundError(exception.getMessage());
	}
    }

    /**
     * Hides the busy window if one is still shown, then closes the dialog through the parent
     * class.
     */
    private void closeDialog() {
        // get rid of pop-up windows

	if (m_BusyWindow != null)
	    m_BusyWindow.setVisible(false);

	super.closeWindow();
    }

    /**
     * Completion callback, which closes both the busy window and the dialog.
     */
    public void done() {
	closeDialog();
    }

    /**
     * Build a String describing the drive capacities in the existing volumeGroupInfo.
     * If the capacities are all the same, return them as a single "same size" string.
     */
    private String getDriveCapacities(VolumeGroupInfo volumeGroupInfo) {
        DriveInfo info;
	boolean allSame = true;
	boolean first = true;
	long capacity = 0;
	String stringCapacity = "";

	DriveInfo infos[] = m_StorageArrayInfo.getDriveInfos();

	Object args[] = new Object[1];
	for (int i = 0; i < infos.length; i++) {
	    info = infos[i];
	    // Only drives whose volume group reference equals this group's are counted; drives with a
	    // null group are skipped.
	    if (info.getVolumeGroupInfo() != null && volumeGroupInfo.getReference().equals(info.getVolumeGroupInfo().getReference())) {
		capacity = info.getUsableCapacity();
		// The first group drive seeds m_DriveSizes and the text. Each later drive is appended only
		// when isKnownDriveSize finds no close size, and that call also records it. For example,
		// sizes 100, 101 and 200, where only 100 and 101 are close, give the text for 100 and 200
		// and set allSame to false.
		if (first) {
		    first = false;
		    m_DriveSizes.addElement(new Long(capacity));
		    stringCapacity = Resource.createCapacityString(capacity);
		} else if (!isKnownDriveSize(capacity)) {
			allSame = false;
			stringCapacity = stringCapacity + ", " +  Resource.createCapacityString(capacity);
		}
	    }
	}

	// When no distinct size was found, the same-size message uses the last group drive's capacity,
	// which was judged close to the first; with no group drives it is built from zero.
	if (allSame) {
	    args[0] = Resource.createCapacityString(capacity);
	    stringCapacity = MessageFormat.format(Resource.getString("ADD_CAPACITY_SAME_SIZE"), args);
	}

	return stringCapacity;
    }

    /**
     * Pop up a message box to alert the user to an exception.
     */
    public void handleException(Exception e) {
	// Hides and drops the busy window so a later closeDialog does not touch it; the dialog itself
	// stays open behind the error box.
	m_BusyWindow.setVisible(false);
        m_BusyWindow = null;

	String errorMsg;
        // Management failures are shown through the message for their JAL return code, and other
        // exceptions through their toString.
        if (e instanceof ManagementOperationFailedException)
            errorMsg = SamResource.getErrorString(((ManagementOperationFailedException )e).getJALReturnCode());
        else
            errorMsg = e.toString();

	MessageBox mb_err = new MessageBox(this, Resource.getString("ERROR"), errorMsg, 18, 4, 10);
	mb_err.setVisible(true);
    }

    /**
     * Returns true when the capacity is close to any recorded size by
     * SamUtilities.diffWithin10Percent; otherwise records it, so a later call with a similar size
     * will match.
     */
    private boolean isKnownDriveSize(long capacity) {
	boolean match = false;

	for (int i = 0; i < m_DriveSizes.size(); i++){
	    if (SamUtilities.diffWithin10Percent(((Long) m_DriveSizes.elementAt(i)).longValue(), capacity)) {
		match = true;
		break;
	    }
	}

	if (!match)
	    m_DriveSizes.addElement(new Long(capacity));

	return match;
    }

    /**
     *   Compares the size of the drives being added with the drives already in the volume group.
     * @return     USE_ALL_CAPACITY            The drives being added fit the volume group
     *             DECREASE_VOLUME_CAPACITY    A drive being added is smaller than the drives in the group
     *             UNUSED_DRIVE_CAPACITY       A drive being added is larger than the drives in the group
     */
    private int unusedCapacity() {
	int rows[] = m_DriveTable.getSelectedRows();
	int origVolSize_result = USE_ALL_CAPACITY;

	// get usable capacity of drives already in volume group
	DriveInfo infos[] = m_StorageArrayInfo.getDriveInfos();
	// These start values are replaced by the first group drive through foundGroupDrive; they
	// remain only when the group has no drives in the list.
	long capacity = infos[0].getUsableCapacity();
        long capacityLarge = infos[0].getUsableCapacity();
	boolean foundGroupDrive = false;

	// Finds the smallest and largest usable capacity among this group's drives.
	for (int i = 0; i < infos.length; i++) {
	    if (infos[i].getVolumeGroupInfo() != null && m_VolumeGroupInfo.getReference().equals(infos[i].getVolumeGroupInfo().getReference())) {
		if (!foundGroupDrive || infos[i].getUsableCapacity() < capacity)
		    capacity = infos[i].getUsableCapacity();
		if (!foundGroupDrive || infos[i].getUsableCapacity() > capacityLarge)
		    capacityLarge = infos[i].getUsableCapacity();
		foundGroupDrive = true;
	    }
	}

	// Fills m_Drives as a side effect; addDrivesToVolumeGroup rebuilds it from the selection again
	// before starting.
	m_Drives = new DriveInfo[rows.length];
	for (int i = 0; i < m_Drives.length; i++) {
	    m_Drives[i] = m_TableModel.getDriveInfoAt(m_SorterModel.getTrueRowIndex(rows[i]));
            long capacity1 = m_Drives[i].getUsableCapacity();

	    // A selected drive close to either the smallest or the largest group size changes nothing,
	    // and so does one lying between them. A smaller drive sets DECREASE_VOLUME_CAPACITY, which
	    // later drives cannot undo, and a larger one sets UNUSED_DRIVE_CAPACITY only while nothing
	    // is flagged. With a group of 100 to 120, selecting 300 then 50 gives
	    // DECREASE_VOLUME_CAPACITY.
	    if (!SamUtilities.diffWithin10Percent(capacity1, capacity) && !SamUtilities.diffWithin10Percent(capacity1, capacityLarge)) {
		if (m_Drives[i].getUsableCapacity() < capacity)
		    origVolSize_result = DECREASE_VOLUME_CAPACITY;

		if (m_Drives[i].getUsableCapacity() > capacityLarge && origVolSize_result == USE_ALL_CAPACITY)
		    origVolSize_result = UNUSED_DRIVE_CAPACITY;
	    }

	}
	 return origVolSize_result;
    }

    private class ButtonListener implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    Object button = e.getSource();
	    String msg_text = null;
	    int error_status = 0;

	    // Cancel closes at once without confirmation.
	    if (button == m_CancelButton) {
		closeDialog();
		return;
	    }

	    if (button == m_AddButton) {
		// The warning is put in front of the usual confirmation text; any result other than the
		// first two falls to the final branch and gets the unused-capacity warning.
		error_status = unusedCapacity();
		if (error_status == USE_ALL_CAPACITY)
		    msg_text = Resource.getString("ADD_CAPACITY_CONFIRM_MB_TEXT");
		else if (error_status == DECREASE_VOLUME_CAPACITY)
		    msg_text = Resource.getString("ADD_CAPACITY_DECREASE_GROUP_WARNING_MB_TEXT") +
			       Resource.getString("ADD_CAPACITY_CONFIRM_MB_TEXT");
		else
		    msg_text = Resource.getString("ADD_CAPACITY_UNUSED_CAPACITY_WARNING_MB_TEXT") +
			       Resource.getString("ADD_CAPACITY_CONFIRM_MB_TEXT");

		// The box is only shown here; the expansion waits for its close listener.
		m_ConfirmChoiceMB = new MessageBox(AddCapacity.this, Resource.getString("ADD_CAPACITY_CONFIRM_MB_TITLE"),
                                          msg_text, Resource.getIcon(getClass(), "ADD_CAPACITY_CONFIRM_MB_ICON"),
                                          8, 11);

		ConfirmAddMBListener confirm_add_mb_listener = new ConfirmAddMBListener(AddCapacity.this);
		m_ConfirmChoiceMB.addWindowListener(confirm_add_mb_listener);
		m_ConfirmChoiceMB.setVisible(true);

		return;
	    }
	}
    }
} // End of AddCapacity
