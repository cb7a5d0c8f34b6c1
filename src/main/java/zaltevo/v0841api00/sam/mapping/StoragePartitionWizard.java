/*
 * Runs a three-card wizard that maps volumes to a host, a host group or the default group. The
 * cards are an intro card, a host or host group chooser, and a volume card where each volume gets
 * a LUN. Picking a host or group stores it in m_ChosenCandidate, and valueChanged then rebuilds
 * the candidate volume list and the LUN combo so that volumes and LUNs already visible to that
 * target are left out. Add and Remove move entries between the volume list and
 * m_VolumeMappingVector, which backs the table, and return LUNs to the combo. On finish the
 * collected mappings go to a VolumeOperationThread.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SortableJTable;
import zaltevo.v0841api00.sam.SortableTableModel;
import zaltevo.v0841api00.sam.jal.AccessVolumeInfo;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.VolumeMapping;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;
import zaltevo.v0841api00.sam.util.WizardDialog;
import zaltevo.v0841api00.sam.util.WorkaroundEditableJComboBox;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.Cluster;
import zaltevo.v0841api00.symbol.MirrorProxyVolume;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * The wizard is the action listener for the radio buttons, Add, Remove and the LUN combo, and the
 * selection listener for both host lists, the volume list and the table. Every handler reads and
 * updates the same state: m_ChosenCandidate, the list models, the LUN combo and the mapping
 * vector.
 */
public class StoragePartitionWizard extends WizardDialog implements ActionListener, ListSelectionListener {

    /**
     * Card keys passed to addCard and compared in showingCard. The strings differ from the
     * constant names, but they only need to be distinct and to match between those two places.
     */
    private static final String INTRO_CARD = "FirstCard";
    private static final String SELECT_HOST_CARD = "SecondCard";
    private static final String SELECT_VOLUME_CARD = "ThirdCard";

    /**
     * Integer codes for the three cards. showingCard stores one in m_CardShowing, and the button
     * helpers switch on it instead of comparing card names.
     */
    private static final int INT_INTRO_CARD = 1;
    private static final int INT_SELECT_HOST_CARD = 2;
    private static final int INT_SELECT_VOLUME_CARD = 3;

    /**
     * setVisible compares list sizes with this value to select the only entry when a list holds
     * exactly one element.
     */
    private static final int ONE_ITEM = 0x01;
    private static final int FIXED_DOC_LENGTH = 3;
    private static final int SPINBOX_MAX_CHARACTERS = 3;
    private static final int SPINBOX_WIDTH = 60;
    private static final int COMBOBOX_MAX_ROWS = 10;

    private static final int COMPONENT_SPACING_8 = 8;
    private static final int COMPONENT_SPACING_16 = 16;

    private static final int STORAGE_POOLS_4 = 4;
    private static final int STORAGE_POOLS_8 = 8;
    private static final int STORAGE_POOLS_2 = 2;
    private static final int STORAGE_POOLS_64 = 64;
    private static final int STORAGE_POOLS_16 = 16;

    private static final String COMMA_SPACE = ", ";
    /**
     * getHostsFromHostGroup appends this when the host list text has grown long enough to be cut
     * off.
     */
    private static final String COMMA_ELIPSES = ", ...";

    private JButton m_AddButton;
    private JButton m_RemoveButton;
    private BusyWindow m_BusyWindow = null;
    private StorageArrayFacade m_Facade;
    private StorageArrayInfo m_StorageArrayInfo;
    private Window m_Parent;
    private JTable m_VolumeTable;
    private VolumeTableModel m_VolumeModel;
    /**
     * Starts at the intro card. Only showingCard changes it, and enableAddRemoveButtons and
     * enableNextButton branch on it.
     */
    private int m_CardShowing = INT_INTRO_CARD;
    private TextAreaNoFocus m_IntroTextArea;
    private Box m_HostGroupBox;
    /**
     * Headings for the two table columns read by VolumeTableModel: column 0 holds the volume name
     * and column 1 the LUN.
     */
    private String[] m_ColumnHeadings = { Resource.getString("PATITION_WIZARD_VOLUME_NAME_COLUMN"),
            Resource.getString("PARTITION_VOLUME_ID_COLUMN") };
    /**
     * One VolumeMapping (volume plus LUN) per table row, in row order. VolumeTableModel reads and
     * removes rows here directly, and onFinish copies the whole vector into the array handed to
     * the operation thread.
     */
    private Vector m_VolumeMappingVector = new Vector();
    private JPanel m_FirstCard = new JPanel();
    private JPanel m_SecondCard = new JPanel();
    private JPanel m_ThirdCard = new JPanel();
    private HelpBroker m_HelpBroker;
    private JRadioButton m_HostsRadioButton = new JRadioButton();
    private JRadioButton m_HostGroupsRadioButton = new JRadioButton();
    private JList m_HostsJList = null;
    private Vector m_HostsForJList = new Vector();
    private JList m_HostGroupsJList = null;
    private Vector m_HostGroupsForJList = new Vector();
    private JList m_VolumesJList = null;
    /**
     * Candidate volumes not yet in the table. Add removes the selected entry and Remove appends
     * returned volumes at the end, so returned entries do not regain their sorted place.
     */
    private DefaultListModel m_VolumesForJList = new DefaultListModel();
    /**
     * While null, the wizard works for the default group. Otherwise it holds the HostInfo or
     * ClusterInfo picked on the second card, and every volume filter, LUN filter and label branch
     * tests its runtime type.
     */
    private Object m_ChosenCandidate = null;
    private String m_CurrentCardName = "";
    private JLabel m_HostGroupLabel = new WorkaroundJLabel();
    private JLabel m_HostsLabel = new WorkaroundJLabel();
    private HostInfo[] m_Hosts;
    /**
     * Text shown in the hosts label: the host's label for a host, or the comma-joined member list
     * from getHostsFromHostGroup for a group.
     */
    private String m_HostNames = "";
    private boolean m_FailOpen = false;
    private boolean m_CloseEventSent = false;
    private JComboBox m_LUNComboBox = null;
    private JLabel m_LUNComboBoxLabel;

    /**
     * Number of LUN slots offered, so valid LUNs run from 0 to this value minus one.
     * createThirdCard first sets it from the feature parameters, and setLunComboBoxValue then
     * replaces it with the limit for the current candidate.
     */
    private int m_MaximumVisibleLUNs;
    /**
     * Copy of the table's selected row indices taken in valueChanged. Remove works from this copy
     * and its count rather than re-reading the selection, so the copy is only current after a
     * selection event with a candidate chosen.
     */
    private int[] m_SelectedTableRowIndices = null;
    private int m_SelectedTableRows = 0;
    /**
     * Element handed in through setSelectedElement before the dialog is shown, used to preselect
     * the matching host or group.
     */
    private TopologyElement m_TreeSelectedElement = null;
    /**
     * Set by setDefaultTopologyElement when the handed-in element matched a list entry; setVisible
     * skips its fallback selection when this is true.
     */
    private boolean m_SelectedElement = false;

    /**
     * m_StorageArrayInfo and m_Hosts are read before any card is built because the list filters
     * and getHostsFromHostGroup need them. The third card comes last and runs while
     * m_ChosenCandidate is still null, so its first volume list and LUN combo are built for the
     * default group.
     */
    public StoragePartitionWizard(Window parent, StorageArrayFacade f, HelpBroker hb) {
        super(parent, "", hb, "spwiz_major_steps");

        m_Parent = parent;
        m_Facade = f;
        m_HelpBroker = hb;
        
        setSize(600, 400);

        m_StorageArrayInfo = m_Facade.getStorageArrayInfo();
        m_Hosts = m_StorageArrayInfo.getHostInfos();

        createFirstCard();
        createSecondCard();
        createThirdCard();

        // Called while m_CardShowing is still the intro card, so it changes nothing yet. The
        // buttons get their real state once the volume card is showing.
        enableAddRemoveButtons();
    }

    /**
     * Dispatches on the event source. The radio buttons switch which list is active, Add validates
     * the LUN and moves the selected volume into the table (possibly after a confirmation), and
     * Remove moves the cached rows back. Events from the LUN combo fall straight through to the
     * final refresh of the buttons and labels.
     */
    public void actionPerformed(ActionEvent e) {

        Object o = e.getSource();
        int i, selectedRow;
        MirrorProxyVolume vi = null;
        SnapshotVolumeInfo si = null;
        boolean needsTargetDialog = false;

        if (o == m_HostsRadioButton) { // Enable correct host and host group
                                       // selection lists
            m_HostsJList.setEnabled(true);
            // With a single entry the list is selected automatically, and that selection fires
            // valueChanged, which makes it the chosen candidate.
            if (m_HostsJList.getModel().getSize() == 1) {
                m_HostsJList.setSelectedIndex(m_HostsJList.getFirstVisibleIndex());
            }
            // Clearing the other list leaves only one list with a selection. m_ChosenCandidate is
            // not reset here; it changes only when the newly enabled list gets a selection.
            m_HostGroupsJList.clearSelection();
            m_HostGroupsJList.setEnabled(false);
            // The intro text on the volume card follows the radio choice, so it reads correctly
            // once that card is shown.
            m_IntroTextArea.setText(Resource.getString("PARTITION_WIZARD_SPECIFY_VOLUMES_HOST"));
        } else if (o == m_HostGroupsRadioButton) {
            m_HostGroupsJList.setEnabled(true);
            if (m_HostGroupsJList.getModel().getSize() == 1) {
                m_HostGroupsJList.setSelectedIndex(m_HostGroupsJList.getFirstVisibleIndex());
            }
            m_HostsJList.clearSelection();
            m_HostsJList.setEnabled(false);
            m_IntroTextArea.setText(Resource.getString("PARTITION_WIZARD_SPECIFY_VOLUMES_GROUP"));
        } else if (o == m_AddButton) {

            // An invalid LUN stops the add before any volume lookups; checkEnteredLUN has already
            // shown its own error box.
            if (!checkEnteredLUN()) {
                return;
            }

            // adding volumes
            Object selectedVolume = m_VolumesJList.getSelectedValue();

            // The access volume skips these type checks. Other entries are treated as
            // VolumeInterface: type 0 entries get their mirror proxy info looked up, and entries
            // of type 0 or type 3 that have role 3 are sent through the yes/no dialog naming the
            // copy source.
            if (!(selectedVolume instanceof AccessVolumeInfo)) {
                if (((VolumeInterface) selectedVolume).getVolumeType() == 0) {
                    vi = m_StorageArrayInfo.getMirrorProxyVolumeInfoFor(new VolumeInfo(((VolumeInfo) selectedVolume)));
                    if (((VolumeInterface) selectedVolume).hasVolumeRole(3)) {
                        needsTargetDialog = true;
                    }
                }
                if (((VolumeInterface) selectedVolume).getVolumeType() == 3) {
                    si = (SnapshotVolumeInfo) selectedVolume;
                    if (si.hasVolumeRole(3)) {
                        needsTargetDialog = true;
                    }
                }
            }

            // Three outcomes. A mirror proxy whose local role value is 1, or a snapshot whose base
            // or repository is not a VolumeInfo, gets an OK/Cancel box whose AddConfirmation
            // handler does the add. Any other entry is added directly or through the yes/no
            // dialog.
            if (vi != null && vi.getLocalRole().getValue() == 1) {
                ConfirmationBox warning = new ConfirmationBox(this, Resource.getString("SELECTED_SECONDARY_TITLE"), Resource
                        .getString("SELECTED_SECONDARY_CONFIRMATION"), MessageBox.ICON_INFORMATION, MessageBox.MB_OKCANCEL, MessageBox.DEF_BUTTON1);
                warning.setActionListener(new AddConfirmation(warning));
                warning.setVisible(true);
            } else if (si != null
                    && (!(si.getBaseVolumeInfo() instanceof VolumeInfo) || !(si.getRepositoryVolumeInfo() instanceof VolumeInfo))) {
                ConfirmationBox warning = new ConfirmationBox(this, Resource.getString("SELECTED_FAIL_SNAPSHOT_TITLE"), Resource
                        .getString("SELECTED_FAIL_SNAPSHOT_CONFIRMATION"), MessageBox.ICON_INFORMATION, MessageBox.MB_OKCANCEL, MessageBox.DEF_BUTTON1);
                warning.setActionListener(new AddConfirmation(warning));
                warning.setVisible(true);

            } else if (checkEnteredLUN()) {
                // Volumes flagged with role 3 are confirmed through
                // displayMappingTargetVolumeDialog; the add for those happens outside this method.
                if (needsTargetDialog)
                    displayMappingTargetVolumeDialog(selectedVolume);
                else
                    addOneVolume(selectedVolume);
            }

        } else if (o == m_RemoveButton) {
            // remove volume from list and populate LUN list

            if (m_VolumeTable.getSelectionModel().isSelectionEmpty()) {
                return;
            }

            // Each selected row's volume goes back to the candidate list, and its LUN is
            // reinserted where compareNumbers says, which keeps the combo ascending. For example,
            // with combo items 0, 1, 4 and a returned LUN 2, compareNumbers returns 2 and the
            // combo becomes 0, 1, 2, 4.
            for (i = 0; i < m_SelectedTableRows; i++) {
                m_VolumesForJList.addElement(m_VolumeModel.getObjectAt(m_SelectedTableRowIndices[i], 0));
                selectedRow = compareNumbers((Integer) m_VolumeModel.getValueAt(m_SelectedTableRowIndices[i], 1));
                m_LUNComboBox.insertItemAt(m_VolumeModel.getValueAt(m_SelectedTableRowIndices[i], 1), selectedRow);
            }

            // Rows leave the backing vector only after the loop, because the loop still reads them
            // by their original indices.
            m_VolumeModel.removeVolumes();
            // compareNumbers changes the combo selection as a side effect, so the first (lowest)
            // free LUN is reselected afterwards.
            m_LUNComboBox.setSelectedIndex(0);
        }

        // Runs for every source, including edits in the LUN combo, so button state and the summary
        // labels follow each change.
        enableAddRemoveButtons();
        updateHostAndHostGroupLabel();
    }

    /**
     * Overwrites the position and span of the shared constraints object and then adds the
     * component. GridBagLayout copies the constraints on add, so callers can reuse one instance
     * and change only the fields they need.
     */
    private void addGBC(Component c, JPanel p, GridBagConstraints gbc, int x, int y, int w, int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        p.add(c, gbc);
    }

    /**
     * Expects a selected volume and a LUN that checkEnteredLUN has accepted. The volume is added
     * to the table with that LUN and leaves the candidate list, and the LUN leaves the combo so it
     * cannot be assigned twice. Called directly from Add and from AddConfirmation.
     */
    final void addOneVolume(Object selectedVolume) {

        m_VolumeModel.addVolume(selectedVolume, Integer.parseInt((m_LUNComboBox.getSelectedItem()).toString()));
        m_VolumesForJList.removeElementAt(m_VolumesJList.getSelectedIndex());

        // remove the used LUN from the LUN drop down list and select the
        // first remaining LUN.

        for (int i = 0; i < m_LUNComboBox.getItemCount(); i++) {
            // The editable combo's selected item may be typed text rather than a list entry, so
            // the loop matches items by numeric value, not by index, to find the entry to remove.
            if (Integer.parseInt((m_LUNComboBox.getSelectedItem()).toString()) == Integer.parseInt((m_LUNComboBox
                    .getItemAt(i)).toString())) {
                m_LUNComboBox.removeItemAt(i);
                break;
            }
        }
        // setSelectedIndex(0) throws on an empty combo, so the reset is skipped once the last free
        // LUN has been used.
        if (m_LUNComboBox.getItemCount() > 0)
            m_LUNComboBox.setSelectedIndex(0);
    }

    /**
     * Checks the combo's current value in three stages and shows an error box for the first
     * failure. It returns true only if the value parses, lies between 0 and the highest LUN, and
     * is still one of the combo's items. With 256 slots, "300" fails the range stage with a
     * message naming 255. An already assigned "7" fails the membership stage, and the combo jumps
     * to its first free LUN.
     */
    private boolean checkEnteredLUN() {

        int lun = -1;
        // Highest legal LUN, which is also the number shown in the error text; for example 256
        // slots give 255.
        int maxLun = m_MaximumVisibleLUNs - 1;
        boolean goodToGo = false;
        boolean continueOn = true;
        Object args[] = new Object[1];
        String errorString = "";

        // Catch 1: must be a number
        try {
            // getSelectedItem returns typed text or an Integer picked from the list, and toString
            // handles both before parsing.
            lun = Integer.parseInt((m_LUNComboBox.getSelectedItem()).toString());
        } catch (NumberFormatException e) {
            args[0] = String.valueOf(maxLun);
            errorString = MessageFormat.format(Resource.getString("LUN_ENTRY_INVALID"), args);
            continueOn = false;
        }

        // Catch 2: Number must be in the correct range...
        if (continueOn && (lun < 0 || lun > maxLun)) {
            args[0] = String.valueOf(maxLun);
            errorString = MessageFormat.format(Resource.getString("LUN_ENTRY_INVALID"), args);
            continueOn = false;
        }

        // Catch 3: LUN cannot be used because it is already used by a volume

        if (continueOn) {
            // Membership in the combo is the test for a free LUN, because assigned and already
            // mapped LUNs are removed from it elsewhere.
            for (int i = 0; i < m_LUNComboBox.getItemCount(); i++) {
                if (Integer.parseInt((m_LUNComboBox.getItemAt(i)).toString()) == lun) {
                    goodToGo = true;
                    break;
                }
            }

            if (!goodToGo) {

                // Find first LUN not used by a volume and display if it exists
                if (m_LUNComboBox.getItemCount() > 0) {
                    args[0] = String.valueOf(Integer.parseInt((m_LUNComboBox.getItemAt(0)).toString()));
                    m_LUNComboBox.setSelectedIndex(0);

                    errorString = MessageFormat.format(Resource.getString("LUN_IN_USE"), args);
                } else {
                    errorString = Resource.getString("NO_LUNS_AVAILABLE");
                }
                continueOn = false;
            }
        }

        // The error box is shown here once, with whichever message the first failing stage set.
        if (!continueOn) {
            MessageBox errorMessage = new MessageBox(this, SamResource.getGlobalString("ERROR"), errorString,
                    MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            errorMessage.setVisible(true);
            return false;
        }

        else
            return true;
    }

    /**
     * Returns true if any mapping in the array points at the given volume, comparing management
     * references. Only mapping types 1 and 3 are compared: type 1 by its volume's reference, and
     * type 3 by its snapshot's reference. Type 3 entries whose snapshot lacks a VolumeInfo base or
     * repository are skipped, and the scan stops at the first match.
     */
    private boolean checkMappings(LunMappingInfo[] mappingArray, Object volume) {
        int i;
        ManagementObjectReference reference = null;
        boolean sameVolume = false;

        if (volume instanceof VolumeInfo)
            reference = ((VolumeInfo) volume).getReference();
        else if (volume instanceof SnapshotVolumeInfo)
            reference = ((SnapshotVolumeInfo) volume).getReference();

        for (i = 0; i < mappingArray.length; i++) {
            if (mappingArray[i].getMappingType() == 1) {
                if ((mappingArray[i].getVolumeInfo()).getReference().equals(reference)) {

                    sameVolume = true;
                    break;
                }
            } else {
                if (mappingArray[i].getMappingType() == 3) {
                    if (!(mappingArray[i].getSnapshotVolumeInfo().getBaseVolumeInfo() instanceof VolumeInfo)
                            || !(mappingArray[i].getSnapshotVolumeInfo().getRepositoryVolumeInfo() instanceof VolumeInfo))
                        continue;
                    else if (mappingArray[i].getSnapshotVolumeInfo().getReference().equals(reference)) {
                        sameVolume = true;
                        break;
                    }
                }
            }
        }

        return (sameVolume);
    }

    /**
     * Default-group case: the volume counts as already mapped if any default mapping points at it.
     */
    private boolean checkValidVolumesInDefaultGroup(Object volume) {

        LunMappingInfo[] defaultMappings = LunMappingInfo.getDefaultMappings(m_StorageArrayInfo);
        return (checkMappings(defaultMappings, volume));
    }

    /**
     * Group case: checks the chosen group's own mappings. Only called when m_ChosenCandidate is a
     * ClusterInfo.
     */
    private boolean checkValidVolumesInHGForHG(Object volume) {

        LunMappingInfo[] clusterMappings = ((ClusterInfo) m_ChosenCandidate).getMappings(m_StorageArrayInfo);
        return (checkMappings(clusterMappings, volume));
    }

    /**
     * For a chosen host, checks its host group's mappings as well, since a group mapping also
     * reaches the host. A host with no group gives false.
     */
    private boolean checkValidVolumesInHGForHost(Object volume) {

        boolean matchingVolume = false;

        if (((HostInfo) m_ChosenCandidate).getClusterInfo() != null) {
            LunMappingInfo[] clusterMappings = ((HostInfo) m_ChosenCandidate).getClusterInfo().getMappings(
                    m_StorageArrayInfo);
            matchingVolume = checkMappings(clusterMappings, volume);
        }

        return (matchingVolume);
    }

    /**
     * For a chosen group, scans each member host's mappings and stops at the first match, so a
     * volume mapped to any member is kept out of the group's list.
     */
    private boolean checkValidVolumesInHostForHG(Object volume) {

        int i;
        boolean matchingVolume = false;

        for (i = 0; i < ((ClusterInfo) m_ChosenCandidate).getChildCount(m_StorageArrayInfo); i++) {
            LunMappingInfo[] hostMappings = ((ClusterInfo) m_ChosenCandidate).getChild(m_StorageArrayInfo, i)
                    .getMappings(m_StorageArrayInfo);
            matchingVolume = checkMappings(hostMappings, volume);

            if (matchingVolume == true)
                break;
        }

        return (matchingVolume);
    }

    /**
     * Host case: checks only the chosen host's own mappings; the group side is covered by
     * checkValidVolumesInHGForHost.
     */
    private boolean checkValidVolumesInHostForHost(Object volume) {

        LunMappingInfo[] hostMappings = ((HostInfo) m_ChosenCandidate).getMappings(m_StorageArrayInfo);
        return (checkMappings(hostMappings, volume));
    }

    /**
     * Returns the index at which a LUN should be reinserted to keep the combo ascending: the index
     * of the first larger item, or the item count if no item is larger, or 0 for an empty combo.
     * It reads that index by selecting the found item, so it changes the combo's selection. Items
     * must be Integers for the cast.
     */
    private int compareNumbers(Integer numberToCompare) {
        int i, item = 0;
        for (i = 0; i < m_LUNComboBox.getItemCount(); i++) {
            if (numberToCompare.intValue() < ((Integer) m_LUNComboBox.getItemAt(i)).intValue()) {
                m_LUNComboBox.setSelectedItem(m_LUNComboBox.getItemAt(i));
                item = m_LUNComboBox.getSelectedIndex();
                break;
            } else
                item = m_LUNComboBox.getItemCount();
        }
        return (item);
    }

    /**
     * Intro card: an icon on the west side and the explanatory text in the centre, registered
     * under INTRO_CARD with its help topic.
     */
    private void createFirstCard() {
        JPanel innerFirstCard = new JPanel(new BorderLayout());
        JLabel iconLabel = new WorkaroundJLabel();

        innerFirstCard.setBorder(BorderFactory.createEmptyBorder(25, 20, 0, 15));
        m_FirstCard.setLayout(new BorderLayout());
        iconLabel.setIcon((Resource.getIcon(getClass(), "SP_ICON_INTRO")));
        m_FirstCard.add(iconLabel, BorderLayout.WEST);

        innerFirstCard.add(new TextAreaNoFocus(innerFirstCard.getBackground(), Resource
                .getString("PARTITION_WIZARD_INTRO_EXPL")), BorderLayout.CENTER);
        m_FirstCard.add(innerFirstCard, BorderLayout.CENTER);

        addCard(m_FirstCard, INTRO_CARD, "spwiz_major_steps");
    }

    /**
     * Builds the chooser card. Two single-selection lists are filled from getValidHosts and
     * getValidHostGroups, and each is controlled by a radio button in one ButtonGroup so only one
     * list is active at a time. The wizard listens to both lists, which is how a click becomes
     * m_ChosenCandidate.
     */
    private void createSecondCard() {

        JPanel huskPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc;
        ButtonGroup buttonGroup = new ButtonGroup();
        JScrollPane hScrollPane;
        JScrollPane hgScrollPane;
        Vector hosts;
        Vector hostGroups;
        TextAreaNoFocus selectHostGroupText;
        SelectListRenderer selectListRenderer;
        int i;

        // One renderer is shared by both lists; it picks the icon and text from each value's type.
        selectListRenderer = new SelectListRenderer(this, m_Facade);

        m_SecondCard.setLayout(new BorderLayout());

        buttonGroup.add(m_HostsRadioButton);
        buttonGroup.add(m_HostGroupsRadioButton);

        m_HostsRadioButton.addActionListener(this);
        m_HostGroupsRadioButton.addActionListener(this);

        m_HostsRadioButton.setText(Resource.getString("PARTITION_HOSTS_RADIO_BUTTON"));
        m_HostsRadioButton.setMnemonic((Resource.getChar("PARTITION_HOSTS_RADIO_BUTTON_MNEMONIC")));
        m_HostGroupsRadioButton.setText(Resource.getString("PARTITION_HOST_GROUPS_RADIO_BUTTON"));
        m_HostGroupsRadioButton.setMnemonic((Resource.getChar("PARTITION_HOST_GROUPS_RADIO_BUTTON_MNEMONIC")));

        hosts = getValidHosts();

        for (i = 0; i < hosts.size(); i++) {
            m_HostsForJList.addElement((HostInfo) hosts.elementAt(i));
        }

        m_HostsJList = new JList(m_HostsForJList);
        m_HostsJList.addListSelectionListener(this);
        m_HostsJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_HostsJList.setCellRenderer(selectListRenderer);

        hostGroups = getValidHostGroups();

        for (i = 0; i < hostGroups.size(); i++) {
            m_HostGroupsForJList.addElement((ClusterInfo) hostGroups.elementAt(i));
        }

        m_HostGroupsJList = new JList(m_HostGroupsForJList);
        m_HostGroupsJList.addListSelectionListener(this);
        m_HostGroupsJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_HostGroupsJList.setCellRenderer(selectListRenderer);

        // An empty list disables both itself and its radio button, so the user cannot switch to a
        // kind with nothing to choose. setVisible also skips empty lists.
        if (m_HostGroupsForJList.isEmpty()) {
            m_HostGroupsJList.setEnabled(false);
            m_HostGroupsRadioButton.setEnabled(false);
        }

        if (m_HostsForJList.isEmpty()) {
            m_HostsJList.setEnabled(false);
            m_HostsRadioButton.setEnabled(false);
        }

        hScrollPane = new JScrollPane(m_HostsJList);
        hgScrollPane = new JScrollPane(m_HostGroupsJList);

        selectHostGroupText = new TextAreaNoFocus(huskPanel.getBackground(), Resource
                .getString("PARTITION_WIZARD_SELECT_HOST"));
        m_SecondCard.add(selectHostGroupText, BorderLayout.NORTH);

        huskPanel.setBorder(BorderFactory.createTitledBorder(Resource
                .getString("PARTITION_HOST_HOSTS_PANEL_TITLE")));

        // Host groups sit above hosts. The radio rows have no vertical weight and the list rows
        // have weight 1, so extra height goes to the lists, and the lists are indented 35 px
        // against the buttons' 15 px.
        gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 15, 0, 15);
        addGBC(m_HostGroupsRadioButton, huskPanel, gbc, 0, 0, 1, 1);

        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(10, 35, 0, 15);
        addGBC(hgScrollPane, huskPanel, gbc, 0, 1, 1, 1);

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(10, 15, 0, 15);
        addGBC(m_HostsRadioButton, huskPanel, gbc, 0, 2, 1, 1);

        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(10, 35, 15, 15);
        addGBC(hScrollPane, huskPanel, gbc, 0, 3, 1, 1);

        m_SecondCard.add(huskPanel, BorderLayout.CENTER);

        addCard(m_SecondCard, SELECT_HOST_CARD, "spwiz_name_hosts");

    }

    /**
     * Builds the volume card: a summary area at the top (intro text, host group label, hosts
     * label) and, below it, the candidate volume list, the editable LUN combo with Add and Remove,
     * and the table of chosen volumes. It runs while m_ChosenCandidate is null, so the first fill
     * is for the default group, and valueChanged refills the list and combo when a candidate is
     * picked.
     */
    private void createThirdCard() {
        JPanel huskPanel = new JPanel(new GridBagLayout());
        JPanel addVolumePanel = new JPanel(new GridBagLayout());

        JScrollPane scrollPane;
        GridBagConstraints gbc;

        SelectListRenderer selectListRenderer;
        JLabel selectVolumeLabel;
        JLabel includeVolumeLabel;

        Object args[] = new Object[1];

        selectListRenderer = new SelectListRenderer(this, m_Facade);
        selectVolumeLabel = new WorkaroundJLabel(Resource.getString("PARTITION_WIZARD_SELECT_VOLUME"));
        includeVolumeLabel = new WorkaroundJLabel(Resource.getString("PARTITION_WIZARD_INCLUDE_VOLUMES"));

        // Provisional LUN count used for the first label text. setLunComboBoxValue replaces it
        // with the limit for the candidate and relabels if the value changed.
        m_MaximumVisibleLUNs = m_StorageArrayInfo.getFeatureParameters().getMappableLUNCount();

        // Consturct lun label
        args[0] = new Integer(m_MaximumVisibleLUNs - 1);
        m_LUNComboBoxLabel = new WorkaroundJLabel(MessageFormat.format(Resource.getString("PARTITION_WIZARD_ASSIGN_LUN"), args));

        // mnemonics
        selectVolumeLabel.setDisplayedMnemonic((Resource.getChar("PARTITION_WIZARD_SELECT_VOLUME_MNEMONIC")));
        m_LUNComboBoxLabel.setDisplayedMnemonic((Resource.getChar("PARTITION_WIZARD_ASSIGN_LUN_MNEMONIC")));
        includeVolumeLabel.setDisplayedMnemonic((Resource.getChar("PARTITION_WIZARD_INCLUDE_VOLUMES_MNEMONIC")));

        m_VolumeModel = new VolumeTableModel(this);
        // The table shows a sortable wrapper around VolumeTableModel; the LUN column is capped at
        // 35 px.
        m_VolumeTable = new SortableJTable(new SortableTableModel(m_VolumeModel));
        m_VolumeTable.getColumnModel().getColumn(1).setMaxWidth(35);
        m_VolumeTable.setShowGrid(false);
        m_VolumeTable.setRowSelectionAllowed(true);
        m_VolumeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Table selection events also go to valueChanged, which caches the selected rows for
        // Remove and refreshes the buttons.
        m_VolumeTable.getSelectionModel().addListSelectionListener(this);
        m_VolumeTable.setEditingRow(0);
        includeVolumeLabel.setLabelFor(m_VolumeTable);

        m_ThirdCard.setLayout(new BorderLayout());

        m_IntroTextArea = new TextAreaNoFocus(addVolumePanel.getBackground(), Resource
                .getString("PARTITION_WIZARD_SPECIFY_VOLUMES_GROUP"));

        gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(12, 10, 0, 12);
        addGBC(m_IntroTextArea, huskPanel, gbc, 0, 0, 1, 1);

        addGBC(m_HostGroupLabel, huskPanel, gbc, 0, 1, 1, 1);
        gbc.insets = new Insets(12, 10, 12, 12);
        addGBC(m_HostsLabel, huskPanel, gbc, 0, 2, 1, 1);

        m_ThirdCard.add(huskPanel, BorderLayout.NORTH);

        addVolumePanel.setBorder(BorderFactory.createTitledBorder(Resource
                .getString("PARTITION_VOLUMES_LUN_PANEL_TITLE")));

        // Add volume selection JList
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 10, 0, 0);

        addGBC(selectVolumeLabel, addVolumePanel, gbc, 0, 0, 1, 1);

        // Filled before the JList exists. populateVolumeList clears the model only when
        // m_VolumesJList is non-null, and on this first call the model is still empty anyway.
        populateVolumeList();
        m_VolumesJList = new JList(m_VolumesForJList);
        m_VolumesJList.addListSelectionListener(this);

        // select first list entry
        m_VolumesJList.setSelectedIndex(0);

        m_VolumesJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        m_VolumesJList.setCellRenderer(selectListRenderer);
        selectVolumeLabel.setLabelFor(m_VolumesJList);
        scrollPane = new JScrollPane(m_VolumesJList);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 10, 10, 0);
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPane.setMinimumSize((new Dimension(150, 130)));
        addGBC(scrollPane, addVolumePanel, gbc, 0, 1, 1, 4);

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 10, 0, 0);
        addGBC(m_LUNComboBoxLabel, addVolumePanel, gbc, 1, 0, 2, 1);

        // Editable so a LUN can be typed as well as picked, and checkEnteredLUN validates either.
        // The wizard listens to it only so that the buttons and labels are refreshed.
        m_LUNComboBox = new WorkaroundEditableJComboBox();
        m_LUNComboBox.setEditable(true);
        m_LUNComboBox.addActionListener(this);

        m_LUNComboBox.setMaximumRowCount(COMBOBOX_MAX_ROWS);
        m_LUNComboBox.setRenderer(new LunComboBoxListCellRenderer(this));

        ((JTextField) m_LUNComboBox.getEditor().getEditorComponent())
                .setDocument(new FixedLengthDocument(FIXED_DOC_LENGTH));
        m_LUNComboBoxLabel.setLabelFor(m_LUNComboBox);

        // Preferred, minimum and maximum size are all set to one dimension, with the width capped
        // at 37 px, so the combo keeps a fixed size in its cell.
        Dimension maxDimension = new Dimension();
        if (m_LUNComboBox.getPreferredSize().width >= 37) {
            maxDimension.width = 37;
        }
        maxDimension.height = m_LUNComboBox.getPreferredSize().height;

        m_LUNComboBox.setPreferredSize(maxDimension);
        m_LUNComboBox.setMaximumSize(maxDimension);
        m_LUNComboBox.setMinimumSize(maxDimension);

        // Fills the combo for the current candidate, which is null here, so this is the
        // default-group LUN set.
        setLunComboBoxValue();

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 10, 0, 5);
        addGBC(m_LUNComboBox, addVolumePanel, gbc, 1, 1, 1, 1);

        m_AddButton = new JButton(Resource.getString("PARTITION_WIZARD_ADD_BUTTON"));
        m_AddButton.setMnemonic((Resource.getChar("PARTITION_WIZARD_ADD_MNEMONIC")));
        m_AddButton.addActionListener(this);

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 5, 0, 5);
        addGBC(m_AddButton, addVolumePanel, gbc, 2, 2, 1, 1);

        m_RemoveButton = new JButton(Resource.getString("PARTITION_WIZARD_REMOVE_BUTTON"));
        m_RemoveButton.setMnemonic((Resource.getChar("PARTITION_WIZARD_REMOVE_MNEMONIC")));
        m_RemoveButton.addActionListener(this);
        addGBC(m_RemoveButton, addVolumePanel, gbc, 2, 3, 1, 1);

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 10, 0, 0);
        addGBC(includeVolumeLabel, addVolumePanel, gbc, 3, 0, 1, 1);

        // Add chosen volumes table pane
        scrollPane = new JScrollPane(m_VolumeTable);
        scrollPane.getViewport().setBackground(UIManager.getColor("window"));

        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 10, 10, 10);
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the table takes the rest of its
        // row and spans four rows beside the volume list.
        addGBC(scrollPane, addVolumePanel, gbc, 3, 1, 0, 4);

        m_ThirdCard.add(addVolumePanel, BorderLayout.CENTER);

        addCard(m_ThirdCard, SELECT_VOLUME_CARD, "spwiz_specify_vol_lun");
    }

    // Asks for confirmation before mapping the volume, naming the source
    // volume of its volume copy.
    public void displayMappingTargetVolumeDialog(Object vi) {

        Object[] args = new Object[1];

        // Takes the first volume copy entry for the volume's symbol reference and names its source
        // in the message.
        Object sourceInfo = m_Facade.getStorageArrayInfo().getVolumeCopyInfosFor(
                ((VolumeInterface) vi).getSymbolReference())[0].getSourceObjectInfo();

        // A missing source is shown as the UNKNOWN text instead.
        if (sourceInfo != null)
            args[0] = ((VolumeInterface) sourceInfo).getDisplayLabel();
        else
            args[0] = Resource.getString("UNKNOWN");

        MessageBox warning = new MessageBox(this, Resource.getString("MAPPING_TARGET_VOLUME_CONFIRM_HDR"), MessageFormat
                .format(Resource.getString("MAPPING_TARGET_VOLUME_CONFIRM_MSG"), args), MessageBox.ICON_WARNING, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);

        // The yes/no answer is handled by the window listener registered here, which receives the
        // wizard and the volume.
        warning.addWindowListener(new StoragePartitionWizardClosure2(this, vi));
        warning.setVisible(true);
    }

    /**
     * Only touches the buttons while the volume card is showing. Remove needs a selected table
     * row. Add needs a selected candidate volume and at least one free LUN in the combo.
     */
    private void enableAddRemoveButtons() {
        boolean AddButtonEnabled = true;
        boolean RemoveButtonEnabled = true;

        if (m_CardShowing == INT_SELECT_VOLUME_CARD) {
            if (m_VolumeTable.getSelectedRow() < 0) {
                RemoveButtonEnabled = false;
            }
            if (m_VolumesJList.getSelectedIndex() < 0 || m_LUNComboBox.getItemCount() == 0) {
                AddButtonEnabled = false;
            }

            m_AddButton.setEnabled(AddButtonEnabled);
            m_RemoveButton.setEnabled(RemoveButtonEnabled);
        }
    }

    /**
     * The intro card always allows Next. The chooser card needs a selection in either list, and
     * the volume card needs at least one row in the table.
     */
    private void enableNextButton() {

        boolean nextButtonEnabled = false;
        switch (m_CardShowing) {
        case INT_INTRO_CARD: {
            nextButtonEnabled = true;
            break;
        }
        case INT_SELECT_HOST_CARD: {
            if (m_HostGroupsJList.getSelectedIndex() >= 0 || m_HostsJList.getSelectedIndex() >= 0)
                nextButtonEnabled = true;
            break;
        }
        case INT_SELECT_VOLUME_CARD: {
            if (m_VolumeTable.getRowCount() > 0)
                nextButtonEnabled = true;
            break;
        }
        default:
            break;
        }
        m_NextFinishButton.setEnabled(nextButtonEnabled);
    }

    /**
     * Joins the labels of hosts whose cluster reference equals the group's, in m_Hosts order. Once
     * the text so far reaches 70 characters, the next matching host adds ", ..." instead of its
     * name and the scan stops. Hosts a, b and c give "a, b, c", and a group with no members gives
     * "".
     */
    protected String getHostsFromHostGroup(ClusterInfo hostGroup) {
        String returnString;
        int i;
        boolean firstItem = true;
        String temp = "";
        Object args[] = new Object[1];
        ManagementObjectReference referenceNumber;

        temp = "";
        returnString = temp;
        referenceNumber = hostGroup.getReference();

        for (i = 0; i < m_Hosts.length; i++) {
            if (referenceNumber.equals(m_Hosts[i].getClusterRef())) {
                args[0] = m_Hosts[i].getHostLabel();

                if (firstItem) {
                    returnString = MessageFormat.format("{0}", args);
                    firstItem = false;
                } else {
                    if (temp.length() < 70) // It is not guaranteed that this
                                            // will fit on one line. 70 was
                                            // chosen as this will fit most
                                            // times.
                    {
                        returnString = temp + MessageFormat.format(", {0}", args);
                        firstItem = false;
                    } else {
                        returnString = temp + COMMA_ELIPSES;
                        break;
                    }
                }
                // temp holds the text built so far and is updated only after a host is appended,
                // so the length test looks at the text before the current host.
                temp = returnString;

            }

        }

        return (returnString);
    }

    /**
     * Offers host groups that have at least one member host and no mapping of a type other than 2
     * pointing at them. A first pass collects the mapped groups by cluster reference string, the
     * second pass keeps the rest, and the result is ordered by label.
     */
    private Vector getValidHostGroups() {

        Vector hostGroups = new Vector();
        int i, j;
        ClusterInfo[] hgArray = m_StorageArrayInfo.getClusterInfos();
        LunMappingInfo[] mappingArray = m_StorageArrayInfo.getLunMappingInfos();
        Hashtable theHostTable = new Hashtable();
        String[] arrayOfNames;
        Vector sortedHostGroups = new Vector();

        for (i = 0; i < mappingArray.length; i++) {

            TopologyElement element = mappingArray[i].getTopologyElement();
            if (element != null && (element instanceof ClusterInfo)
                    && mappingArray[i].getMappingType() != 2) {
                theHostTable.put(((ClusterInfo) element).getClusterRef().toString(), new Object());
            }
        }

        for (j = 0; j < hgArray.length; j++) {
            if (theHostTable.containsKey(hgArray[j].getClusterRef().toString()) == false
                    && hgArray[j].getChildCount(m_StorageArrayInfo) > 0)
                hostGroups.addElement(hgArray[j]);
        }
        // Sort the host groups by label
        arrayOfNames = new String[hostGroups.size()];
        for (j = 0; j < hostGroups.size(); j++) {
            arrayOfNames[j] = ((ClusterInfo) hostGroups.elementAt(j)).getClusterLabel();
        }

        // Labels are sorted, and each one is then matched back to the first group with that label,
        // which rebuilds the vector in label order.
        StringSorter.sortStringArray(arrayOfNames);

        for (j = 0; j < arrayOfNames.length; j++) {
            for (i = 0; i < hostGroups.size(); i++) {
                if ((((ClusterInfo) hostGroups.elementAt(i)).getClusterLabel().equals(arrayOfNames[j]))) {
                    sortedHostGroups.addElement(hostGroups.elementAt(i));
                    break;
                }
            }
        }

        return (sortedHostGroups);
    }

    /**
     * Same filtering and label sort as getValidHostGroups, applied to hosts keyed by host
     * reference and without the member-count condition.
     */
    private Vector getValidHosts() {

        Vector hosts = new Vector();
        int i, j;
        HostInfo[] hArray = m_StorageArrayInfo.getHostInfos();
        LunMappingInfo[] mappingArray = m_StorageArrayInfo.getLunMappingInfos();
        Hashtable theHostTable = new Hashtable();
        String[] arrayOfNames;
        Vector sortedHosts = new Vector();

        for (i = 0; i < mappingArray.length; i++) {

            TopologyElement element = mappingArray[i].getTopologyElement();
            if (element != null && (element instanceof HostInfo)
                    && mappingArray[i].getMappingType() != 2) {
                theHostTable.put(((HostInfo) element).getHostRef().toString(), new Object());
            }
        }

        for (j = 0; j < hArray.length; j++) {
            if (theHostTable.containsKey(hArray[j].getHostRef().toString()) == false)
                hosts.addElement(hArray[j]);
        }

        // Sort the hosts by label
        arrayOfNames = new String[hosts.size()];
        for (j = 0; j < hosts.size(); j++) {
            arrayOfNames[j] = ((HostInfo) hosts.elementAt(j)).getHostLabel();
        }

        StringSorter.sortStringArray(arrayOfNames);

        for (j = 0; j < arrayOfNames.length; j++) {
            for (i = 0; i < hosts.size(); i++) {
                if ((((HostInfo) hosts.elementAt(i)).getHostLabel().equals(arrayOfNames[j]))) {
                    sortedHosts.addElement(hosts.elementAt(i));
                    break;
                }

            }
        }

        return (sortedHosts);
    }

    /**
     * A snapshot qualifies when its permissions allow mapping to a LUN, its mapping count is below
     * the array's per-volume maximum, and it is not already mapped where the target would see it.
     * That means the default group when no candidate is chosen, the host and its group for a host,
     * and the group and any member host for a group.
     */
    private Vector getValidSnapshots() {
        // return snapshot volumes that are not mapped to the currently chosen
        // host or group

        Vector validSnapshots = new Vector();
        int i;
        SnapshotVolumeInfo[] snapshotArray = m_StorageArrayInfo.getSnapshotVolumeInfos();

        int maxMaps = m_StorageArrayInfo.getFeatureParameters().getMaxMappingsPerVolume();
        int numberOfMappings = 0, mappingsThatAreVolumes = 0, numberOfDefaultGroupMappings = 0;

        for (i = 0; i < snapshotArray.length; i++) {
            if (snapshotArray[i].getPerms().getMapToLUN() && snapshotArray[i].getNumMappings() < maxMaps) {
                if (m_ChosenCandidate == null) {
                    if (!checkValidVolumesInDefaultGroup(snapshotArray[i]))
                        validSnapshots.addElement(snapshotArray[i]);
                } else {
                    if (m_ChosenCandidate instanceof HostInfo) {
                        if (!checkValidVolumesInHostForHost(snapshotArray[i])
                                && !checkValidVolumesInHGForHost(snapshotArray[i]))
                            validSnapshots.addElement(snapshotArray[i]);
                    } else {
                        if (m_ChosenCandidate instanceof ClusterInfo) {
                            if (!checkValidVolumesInHGForHG(snapshotArray[i])
                                    && !checkValidVolumesInHostForHG(snapshotArray[i]))
                                validSnapshots.addElement(snapshotArray[i]);
                        }
                    }
                }
            }
        }

        return (validSnapshots);
    }

    /**
     * Applies the same three rules as getValidSnapshots to ordinary volumes; populateVolumeList
     * sorts the result afterwards.
     */
    private Vector getValidVolumes() {

        Vector validVolumes = new Vector();
        int i;
        VolumeInfo[] volumeArray = m_StorageArrayInfo.getVolumeInfos();

        int maxMaps = m_StorageArrayInfo.getFeatureParameters().getMaxMappingsPerVolume();
        int numberOfMappings = 0, mappingsThatAreVolumes = 0, numberOfDefaultGroupMappings = 0;

        for (i = 0; i < volumeArray.length; i++) {
            if (volumeArray[i].getPerms().getMapToLUN() && volumeArray[i].getNumMappings() < maxMaps) {

                if (m_ChosenCandidate == null) {
                    if (!checkValidVolumesInDefaultGroup(volumeArray[i]))
                        validVolumes.addElement(volumeArray[i]);
                } else {
                    if (m_ChosenCandidate instanceof HostInfo) {
                        if (!checkValidVolumesInHostForHost(volumeArray[i])
                                && !checkValidVolumesInHGForHost(volumeArray[i]))
                            validVolumes.addElement(volumeArray[i]);
                    } else {
                        if (m_ChosenCandidate instanceof ClusterInfo) {
                            if (!checkValidVolumesInHGForHG(volumeArray[i])
                                    && !checkValidVolumesInHostForHG(volumeArray[i]))
                                validVolumes.addElement(volumeArray[i]);
                        }
                    }
                }
            }
        }

        return (validVolumes);
    }

    /**
     * The buttons are recomputed after the base class moves back, because their rules depend on
     * the card now shown.
     */
    protected void onBack() {
        super.onBack();

        enableNextButton();
        enableAddRemoveButtons();
    }

    /**
     * Copies the chosen mappings into an array and gives it, with the chosen candidate, to a
     * VolumeOperationThread (operation 7) linked to a progress dialog owned by the wizard's
     * parent. The dialog's count is the table row count, which equals the vector size because the
     * table reads the vector. The thread is started before the wizard closes.
     */
    protected void onFinish() {

        VolumeMapping[] theVolMap;
        VolumeOperationProgressDialog op;
        VolumeOperationThread mvtask;

        if (m_VolumeMappingVector == null)
            onCancel();

        theVolMap = new VolumeMapping[m_VolumeMappingVector.size()];
        m_VolumeMappingVector.copyInto(theVolMap);

        op = new VolumeOperationProgressDialog(m_Parent, m_VolumeTable.getRowCount(), 7, false);

        mvtask = new VolumeOperationThread(7, m_Facade, theVolMap,
                m_ChosenCandidate, op);

        op.setTask(mvtask);
        op.setVisible(true);
        mvtask.start();

        // Closing through a dispatched WINDOW_CLOSING event runs the window listeners just as a
        // user close would.
        this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Leaving the chooser card is blocked with an error box when validToplogyElement fails.
     * Otherwise the base class advances and the buttons are recomputed for the new card.
     */
    protected void onNextFinish() {

        if ((m_CardShowing == INT_SELECT_HOST_CARD) && (!validToplogyElement())) {
            MessageBox warning = new MessageBox(this, SamResource.getGlobalString("ERROR"), Resource
                    .getString("PARTITION_WIZARD_NO_HOSTPORTS"), MessageBox.ICON_ERROR, MessageBox.MB_OK,
                    MessageBox.DEF_BUTTON1, false);

            warning.setVisible(true);
            return;
        }
        super.onNextFinish();
        enableNextButton();
        enableAddRemoveButtons();
    }

    /**
     * Rebuilds the candidate list for the current m_ChosenCandidate: first the access volume if
     * allowed, then the valid volumes sorted by label, then the valid snapshots in array order.
     */
    private void populateVolumeList() {
        int i;
        Vector volumes;
        Vector snapshotVolumes;
        AccessVolumeInfo accessVolume = m_StorageArrayInfo.getAccessVolumeInfo();
        boolean addVolume = true;

        // Construct DefaultMappingsCluster Object
        DefaultMappingsCluster dmc = new DefaultMappingsCluster(m_StorageArrayInfo);

        if (m_VolumesJList != null)
            m_VolumesForJList.removeAllElements(); //the selected host or host
                                                   // group has changed, start
                                                   // all over again.

        // Add Access Volume if possible
        if (m_ChosenCandidate == null) {
            // For the default group, the access volume is left out when the default mappings
            // cluster already reports hasUTMMapping.
            if (dmc.hasUTMMapping(m_StorageArrayInfo)) {
                addVolume = false;
            }
        } else if (m_ChosenCandidate instanceof HostInfo) {
            ClusterInfo hgi = (ClusterInfo) ((HostInfo) m_ChosenCandidate).getClusterInfo();

            // For a host, the access volume is left out if the host reports hasUTMMapping. If the
            // host is not SA-controlled, it is also left out when its group reports one, or when
            // its group is SA-controlled and the default cluster reports one. An SA-controlled
            // host checks only the default cluster.
            if (((HostInfo) m_ChosenCandidate).hasUTMMapping(m_StorageArrayInfo)) {
                addVolume = false;
            } else if (!((HostInfo) m_ChosenCandidate).getIsSAControlled()) {
                if ((hgi != null) && ((hgi.hasUTMMapping(m_StorageArrayInfo))
                        || (hgi.getIsSAControlled() && (dmc.hasUTMMapping(m_StorageArrayInfo))))) {
                    addVolume = false;
                }
            } else {
                if ((dmc.hasUTMMapping(m_StorageArrayInfo)))
                    addVolume = false;
            }
        } else if (m_ChosenCandidate instanceof ClusterInfo) {
            // For a group: its own hasUTMMapping first, then any member host's for a group that is
            // not SA-controlled, and otherwise the default cluster's.
            if (((ClusterInfo) m_ChosenCandidate).hasUTMMapping(m_StorageArrayInfo)) {
                addVolume = false;
            } else if (!((ClusterInfo) m_ChosenCandidate).getIsSAControlled()) {
                for (i = 0; i < ((ClusterInfo) m_ChosenCandidate).getChildCount(m_StorageArrayInfo); i++)
                    if (((ClusterInfo) m_ChosenCandidate).getChild(m_StorageArrayInfo, i)
                            .hasUTMMapping(m_StorageArrayInfo)) {
                        addVolume = false;
                        break;
                    }

            } else if (dmc.hasUTMMapping(m_StorageArrayInfo))
                addVolume = false;
        }

        // The access volume, when allowed, always heads the list ahead of the sorted volumes.
        if (addVolume == true)
            m_VolumesForJList.addElement(accessVolume);

        // Add Volumes
        volumes = getValidVolumes();
        // VolComparator orders the entries by user label; this vector holds only VolumeInfo
        // entries.
        Collections.sort(volumes, new VolComparator());
        for (i = 0; i < volumes.size(); i++) {
            m_VolumesForJList.addElement((VolumeInfo) volumes.elementAt(i));
        }

        // Add Snapshot Volumes
        snapshotVolumes = getValidSnapshots();
        for (i = 0; i < snapshotVolumes.size(); i++) {
            m_VolumesForJList.addElement((SnapshotVolumeInfo) snapshotVolumes.elementAt(i));
        }
    }

    /**
     * Removes the LUN of luns[i] from the combo if it is there. The bound test against the last
     * item relies on the combo being ascending, so a LUN above the highest offered one is skipped
     * without a scan; items 0 to 31 and LUN 40 leave the combo unchanged.
     */
    private void removeLunsFromLunComboBox(LunMappingInfo[] luns, int i) {
        int item;
        int comboBoxLength = m_LUNComboBox.getItemCount();

        if (comboBoxLength > 0 && luns[i].getLun() <= ((Integer) m_LUNComboBox.getItemAt(comboBoxLength - 1)).intValue()) {
            for (item = 0; item < comboBoxLength; item++) {
                if (Integer.parseInt((m_LUNComboBox.getItemAt(item)).toString()) == luns[i].getLun()) {
                    m_LUNComboBox.removeItem(m_LUNComboBox.getItemAt(item));
                    break;
                }
            };
        }
    }

    /**
     * Preselects the handed-in element by matching its management reference against the group or
     * host list. The radio click comes first so the list is enabled, and the list selection then
     * sets m_ChosenCandidate through valueChanged. No match leaves m_SelectedElement false.
     */
    private void setDefaultTopologyElement() {

        m_SelectedElement = false;

        if (m_TreeSelectedElement == null) {
            return;
        }

        if (m_TreeSelectedElement instanceof ClusterInfo) {
            for (int i = 0; i < m_HostGroupsForJList.size(); i++) {
                if (((ClusterInfo) (m_HostGroupsJList.getModel().getElementAt(i))).getReference().equals(
                        m_TreeSelectedElement.getReference())) {
                    m_HostGroupsRadioButton.doClick();
                    m_HostGroupsJList.setSelectedIndex(i);
                    m_HostGroupsJList.ensureIndexIsVisible(i);
                    m_SelectedElement = true;
                    return;
                }
            }
        } else if (m_TreeSelectedElement instanceof HostInfo) {
            for (int i = 0; i < m_HostsForJList.size(); i++) {
                if (((HostInfo) (m_HostsJList.getModel().getElementAt(i))).getReference().equals(
                        m_TreeSelectedElement.getReference())) {
                    m_HostsRadioButton.doClick();
                    m_HostsJList.setSelectedIndex(i);
                    m_HostsJList.ensureIndexIsVisible(i);
                    m_SelectedElement = true;
                    return;
                }
            }
        }
    }

    /**
     * Refills the combo with 0 to n-1 for the candidate's LUN limit and removes every LUN already
     * used where the target would see it, the same scopes as the volume filtering. When the group
     * is SA-controlled, or the host has no group and is SA-controlled, LUNs of default-cluster
     * mappings that carry an access volume are removed too. All removals must follow the fill,
     * because they delete existing items.
     */
    private void setLunComboBoxValue() {

        Object args[] = new Object[1];
        int oldNumAssignableLuns = m_MaximumVisibleLUNs;

        // Remove anything that is already there...
        m_LUNComboBox.removeAllItems();

        // With no candidate, the limit is the max restricted LUNs of the default host port type.
        if (m_ChosenCandidate == null) {
            // Set up the LUN combo Box based on the default host type
            m_MaximumVisibleLUNs = m_StorageArrayInfo.getHostSpecificVals()[m_StorageArrayInfo
                    .getDefaultHostPortTypeIndex()].getMaxRestrictedLUNs();

            for (int i = 0; i < m_MaximumVisibleLUNs; i++) {
                m_LUNComboBox.addItem(new Integer(i));
            }

            setLunValueForDefaultGroup();

        } else if (m_ChosenCandidate instanceof ClusterInfo) {

            m_MaximumVisibleLUNs = MappingUtil.findNumberOfLUNsAllowed(m_StorageArrayInfo,
                    (ClusterInfo) m_ChosenCandidate);

            for (int i = 0; i < m_MaximumVisibleLUNs; i++) {
                m_LUNComboBox.addItem(new Integer(i));
            }

            setLunValueInHGForHG();
            setLunValueInHostsForHG();
            if (((ClusterInfo) m_ChosenCandidate).getIsSAControlled()) {
                // Remove all of the LUNs in DefaultMappingsCluster from
                // LunComboBox
                DefaultMappingsCluster dmc = new DefaultMappingsCluster(m_StorageArrayInfo);
                LunMappingInfo mappings[] = dmc.getMappings(m_StorageArrayInfo);
                for (int i = 0; i < mappings.length; i++) {
                    if (mappings[i].getAccessVolumeInfo() != null)
                        removeLunsFromLunComboBox(mappings, i);
                }
            }
        } else if (m_ChosenCandidate instanceof HostInfo) {

            m_MaximumVisibleLUNs = MappingUtil.findNumberOfLUNsAllowed(m_StorageArrayInfo,
                    (HostInfo) m_ChosenCandidate);

            for (int i = 0; i < m_MaximumVisibleLUNs; i++) {
                m_LUNComboBox.addItem(new Integer(i));
            }

            setLunValueInHostForHost();
            Cluster hg = ((HostInfo) m_ChosenCandidate).getClusterInfo();
            if (hg != null) {
                setLunValueInHGForHost();
                if (hg.getIsSAControlled()) {
                    // Remove all of the LUNs in DefaultMappingsCluster from
                    // LunComboBox
                    DefaultMappingsCluster dmc = new DefaultMappingsCluster(m_StorageArrayInfo);
                    LunMappingInfo mappings[] = dmc.getMappings(m_StorageArrayInfo);
                    for (int i = 0; i < mappings.length; i++) {
                        if (mappings[i].getAccessVolumeInfo() != null)
                            removeLunsFromLunComboBox(mappings, i);
                    }
                }
            } else if (((HostInfo) m_ChosenCandidate).getIsSAControlled()) {
                // Remove all of the LUNs in DefaultMappingsCluster from
                // LunComboBox
                DefaultMappingsCluster dmc = new DefaultMappingsCluster(m_StorageArrayInfo);
                LunMappingInfo mappings[] = dmc.getMappings(m_StorageArrayInfo);
                for (int i = 0; i < mappings.length; i++) {
                    if (mappings[i].getAccessVolumeInfo() != null)
                        removeLunsFromLunComboBox(mappings, i);
                }
            }
        }

        // Changed the maximum bounds, size the text accordingly...
        if (m_MaximumVisibleLUNs != oldNumAssignableLuns) {
            // The label shows the highest LUN, which is the count minus one.
            args[0] = new Integer(m_MaximumVisibleLUNs - 1);
            m_LUNComboBoxLabel.setText(MessageFormat.format(Resource.getString("PARTITION_WIZARD_ASSIGN_LUN"), args));
        }
    }

    /**
     * Removes LUNs used by default-group mappings; the combo must already be filled.
     */
    private void setLunValueForDefaultGroup() {
        int i;

        LunMappingInfo[] defaultMappings = LunMappingInfo.getDefaultMappings(m_StorageArrayInfo);
        for (i = 0; i < defaultMappings.length; i++)
            removeLunsFromLunComboBox(defaultMappings, i);
    }

    /**
     * Removes LUNs already used by the chosen group's own mappings.
     */
    private void setLunValueInHGForHG() {
        int i;

        for (i = 0; i < ((ClusterInfo) m_ChosenCandidate).getMappings(m_StorageArrayInfo).length; i++)
            removeLunsFromLunComboBox(((ClusterInfo) m_ChosenCandidate).getMappings(m_StorageArrayInfo), i);
    }

    /**
     * Only called when the chosen host belongs to a group. It removes LUNs used by that group's
     * mappings, which the host also sees.
     */
    private void setLunValueInHGForHost() {
        int i;
        LunMappingInfo[] mappings = ((HostInfo) m_ChosenCandidate).getClusterInfo().getMappings(m_StorageArrayInfo);

        for (i = 0; i < mappings.length; i++)
            removeLunsFromLunComboBox(mappings, i);
    }

    /**
     * Removes LUNs used by the chosen host's own mappings.
     */
    private void setLunValueInHostForHost() {
        int i;

        for (i = 0; i < ((HostInfo) m_ChosenCandidate).getMappings(m_StorageArrayInfo).length; i++)
            removeLunsFromLunComboBox(((HostInfo) m_ChosenCandidate).getMappings(m_StorageArrayInfo), i);
    }

    /**
     * Removes LUNs used by any member host, so the group is offered only LUNs that are free on
     * every member.
     */
    private void setLunValueInHostsForHG() {
        int i;

        for (i = 0; i < ((ClusterInfo) m_ChosenCandidate).getChildCount(m_StorageArrayInfo); i++) {

            LunMappingInfo[] candidateMappings = ((ClusterInfo) m_ChosenCandidate).getChild(m_StorageArrayInfo, i)
                    .getMappings(m_StorageArrayInfo);

            for (int j = 0; j < candidateMappings.length; j++)
                removeLunsFromLunComboBox(candidateMappings, j);
        }
    }

    /**
     * Must be called before setVisible(true); the element is consulted only when the dialog is
     * shown.
     */
    public void setSelectedElement(TopologyElement theElement) {

        m_TreeSelectedElement = theElement;
    }

    /**
     * After the dialog is shown, preselection of the handed-in element is queued on the event
     * thread, while the fallback below runs at once. On the first show m_SelectedElement is still
     * false, so the fallback clicks the host-group radio (or the hosts radio if there are no
     * groups) and picks a lone entry. The queued preselection then replaces that choice.
     */
    public void setVisible(boolean theVisibility) {
        boolean havePreSelectedElement;

        super.setVisible(theVisibility);

        havePreSelectedElement = (m_TreeSelectedElement != null);

        if (theVisibility) {
            // Best guess on which list to select with default
            if (havePreSelectedElement) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setDefaultTopologyElement();
                    }
                });
            }

            if (!m_SelectedElement) {
                if (!m_HostGroupsForJList.isEmpty()) {
                    m_HostGroupsRadioButton.doClick();
                    if (m_HostGroupsForJList.size() == ONE_ITEM) {
                        m_HostGroupsJList.setSelectedIndex(0);
                    }
                } else if (!m_HostsForJList.isEmpty()) {
                    m_HostsRadioButton.doClick();
                    if (m_HostsForJList.size() == ONE_ITEM) {
                        m_HostsJList.setSelectedIndex(0);
                    }
                }
            }
        }
    }

    /**
     * Sets the window title and m_CardShowing for the card being shown, and tells the base class
     * which card Back returns to. The intro test is separate from the if/else, so an intro name
     * also reaches the else branch, where it matches nothing.
     */
    protected void showingCard(String cardName) {
        Object args[] = new Object[1];

        if (cardName.equals(INTRO_CARD)) {
            args[0] = Resource.getString("PARTITION_WIZARD_INTRO");
            this.setTitle(MessageFormat.format(Resource.getString("PARTITION_WIZARD_WIN_TITLE"), args));
            m_CardShowing = INT_INTRO_CARD;
        }
        if (cardName.equals(SELECT_HOST_CARD)) {
            args[0] = Resource.getString("PARTITION_WIZARD_SEL_HOSTS");
            this.setTitle(MessageFormat.format(Resource.getString("PARTITION_WIZARD_WIN_TITLE"), args));
            setBackCard(INTRO_CARD);
            m_CardShowing = INT_SELECT_HOST_CARD;
        } else {
            if (cardName.equals(SELECT_VOLUME_CARD)) {
                args[0] = Resource.getString("PARTITION_WIZARD_SEL_VOLS");
                this.setTitle(MessageFormat.format(Resource.getString("PARTITION_WIZARD_WIN_TITLE"), args));
                setBackCard(SELECT_HOST_CARD);
                m_CardShowing = INT_SELECT_VOLUME_CARD;
            }
        }
    }

    /**
     * Sets the summary labels from m_ChosenCandidate. A host clears the group label and shows its
     * name. A group shows its label and m_HostNames. With no candidate, neither label changes.
     * revalidate lets the layout adjust to the new text width.
     */
    private void updateHostAndHostGroupLabel() {
        int i;
        Object args[] = new Object[2];
        Object hostLabelArg[] = new Object[1];
        StringBuffer volumeString;
        String formatString;
        String hostGroupFormatString;

        // Construct combination volume-lun text
        volumeString = new StringBuffer(Resource.getString("PARTITION_WIZARD_VOLUMES"));
        formatString = Resource.getString("PARTITION_WIZARD_HOSTS");
        hostGroupFormatString = Resource.getString("PARTITION_WIZARD_HOST_GROUP");

        for (i = 0; i < m_VolumeTable.getRowCount(); i++) {
            args[0] = m_VolumeTable.getValueAt(i, 0); //Volume name
            args[1] = m_VolumeTable.getValueAt(i, 1); //Lun

            volumeString.append(MessageFormat.format(Resource.getString("PARTITION_WIZARD_VOL_LUN"), args));

            if (i < m_VolumeTable.getRowCount() - 1)
                volumeString.append(", ");
        }

        // Enter the hostgroup and host to the label...
        if (m_ChosenCandidate instanceof HostInfo) {
            m_HostGroupLabel.setText("");
            m_HostGroupLabel.revalidate();
            hostLabelArg[0] = ((HostInfo) m_ChosenCandidate).getHostLabel();
            m_HostsLabel.setText(MessageFormat.format(formatString, hostLabelArg));
            m_HostsLabel.revalidate();
        } else if (m_ChosenCandidate instanceof ClusterInfo) {
            hostLabelArg[0] = ((ClusterInfo) m_ChosenCandidate).getClusterLabel();
            m_HostGroupLabel.setText(MessageFormat.format(hostGroupFormatString, hostLabelArg));
            m_HostGroupLabel.revalidate();
            hostLabelArg[0] = m_HostNames;
            m_HostsLabel.setText(MessageFormat.format(formatString, hostLabelArg));
            m_HostsLabel.revalidate();
        }
    }

    /**
     * Follows the radio buttons, not m_ChosenCandidate. With groups selected, the chosen group
     * passes if any member host has a child element; with hosts selected, the chosen host must
     * have one. No selection fails either way.
     */
    private boolean validToplogyElement() {

        if (m_HostGroupsRadioButton.isSelected()) {
            ClusterInfo hostGroup = (ClusterInfo) m_HostGroupsJList.getSelectedValue();
            // Verify selected host group has child hosts
            // that have host ports.
            if (hostGroup == null) {
                return false;
            }
            for (int i = 0; i < hostGroup.getChildCount(m_StorageArrayInfo); i++) {
                HostInfo host = (HostInfo) hostGroup.getChild(m_StorageArrayInfo, i);
                if (host.getChildCount(m_StorageArrayInfo) > 0) {
                    return true;
                }
            }
            return false;
        } else {
            // Verify selected host has host ports
            HostInfo host = (HostInfo) m_HostsJList.getSelectedValue();
            if (host == null) {
                return false;
            } else if (host.getChildCount(m_StorageArrayInfo) > 0) {
                return true;
            }
            return false;
        }

    }

    /**
     * Shared listener for both host lists, the volume list and the table. A new host or group
     * selection becomes m_ChosenCandidate together with its display names, and the volume list and
     * LUN combo are then rebuilt for it. Every event that comes after a candidate exists also
     * re-caches the table's selected rows for Remove.
     */
    public void valueChanged(ListSelectionEvent evt) {
        /** ************************* BEGIN List Selected Value Changed ********************************* */

        Object source = evt.getSource();
        boolean needsUpdate = false;

        // Avoid running twice...
        if (evt.getValueIsAdjusting())
            return;

        if (source == m_HostsJList) {
            // A cleared list (index -1) leaves the previous candidate in place.
            if (m_HostsJList.getSelectedIndex() != -1) {
                m_ChosenCandidate = (HostInfo) m_HostsJList.getSelectedValue();
                m_HostNames = ((HostInfo) m_ChosenCandidate).getHostLabel();
                needsUpdate = true;
            }

        } else if (source == m_HostGroupsJList) {
            if (m_HostGroupsJList.getSelectedIndex() != -1) {
                m_ChosenCandidate = (ClusterInfo) m_HostGroupsJList.getSelectedValue();
                m_HostNames = getHostsFromHostGroup((ClusterInfo) m_ChosenCandidate);
                needsUpdate = true;
            }
        }

        // Labels and caches are updated only once some candidate has been chosen, but the buttons
        // below are refreshed for every event.
        if (m_ChosenCandidate != null) {
            updateHostAndHostGroupLabel();

            if (needsUpdate) {
                populateVolumeList();
                setLunComboBoxValue();
            }

            // Copied here because Remove reads these fields later, after the selection may have
            // been cleared.
            m_SelectedTableRowIndices = m_VolumeTable.getSelectedRows();
            m_SelectedTableRows = m_SelectedTableRowIndices.length;
        }

        enableAddRemoveButtons();
        enableNextButton();
        /** ************************* END List Selected Value Changed ******************************** */
    }

    /**
     * Table model for the chosen volumes that reads rows straight from the wizard's
     * m_VolumeMappingVector. Column 0 is the volume label (or the access volume text) and column 1
     * is the LUN as an Integer.
     */
    static class VolumeTableModel extends AbstractTableModel {
        private final StoragePartitionWizard wizard;

        VolumeTableModel(StoragePartitionWizard wizard) {
            this.wizard = wizard;
        }

        /**
         * Wraps the volume and LUN in a VolumeMapping, appends it to the wizard's vector, notifies
         * the table and selects row 0.
         */
        public void addVolume(Object theObject, int lunValue) {

            VolumeMapping volMap = new VolumeMapping(theObject, lunValue);
            int rowAdded = getRowCount() + 1;

            switch (volMap.getType()) {
            case 1:
                setValueAt(((VolumeInfo) volMap.getVolumeInfo()).getUserAssignedLabel(), rowAdded, 0);
                break;
            case 2:
                setValueAt(((SnapshotVolumeInfo) volMap.getVolumeInfo()).getUserAssignedLabel(), rowAdded, 0);
                break;
            case 3:
                setValueAt(Resource.getString("ACCESS_VOLUME"), rowAdded, 0);
                break;
            default:
                break;
            }

            setValueAt(new Integer(volMap.getLUN()), rowAdded, 1);
            wizard.m_VolumeMappingVector.addElement(volMap);
            fireTableDataChanged();
            // Selecting row 0 fires the table selection listener, so valueChanged refreshes the
            // cached rows and the Remove button.
            wizard.m_VolumeTable.setRowSelectionInterval(0, 0);
        }

        public int getColumnCount() {
            return (wizard.m_ColumnHeadings.length);
        }

        public String getColumnName(int theColumn) {
            return (wizard.m_ColumnHeadings[theColumn]);
        }

        /**
         * Unlike getValueAt, returns the volume object itself for non-LUN columns, which Remove
         * puts back into the candidate list.
         */
        public Object getObjectAt(int row, int col) {

            if (col == 1) {
                return new Integer(((VolumeMapping) wizard.m_VolumeMappingVector.elementAt(row)).getLUN());
            }
            return (((VolumeMapping) wizard.m_VolumeMappingVector.elementAt(row)).getVolumeInfo());

        }

        public int getRowCount() {
            if (wizard.m_VolumeMappingVector == null) {
                return (0);
            }
            return ((wizard.m_VolumeMappingVector).size());
        }

        /**
         * The volume column reads by mapping type: 1 gives a volume's label, 2 a snapshot's label,
         * and 3 the access volume text. Any other type gives null.
         */
        public Object getValueAt(int row, int col) {

            VolumeMapping volMap = (VolumeMapping) wizard.m_VolumeMappingVector.elementAt(row);

            if (col == 1) {
                return new Integer(volMap.getLUN());
            }

            switch (volMap.getType()) {
            case 1:
                return (((VolumeInfo) volMap.getVolumeInfo()).getUserAssignedLabel());
            case 2:
                return (((SnapshotVolumeInfo) volMap.getVolumeInfo()).getUserAssignedLabel());
            case 3:
                return (Resource.getString("ACCESS_VOLUME"));
            }
            return (null);
        }

        /**
         * Deletes the cached selected rows from the vector. Each index is lowered by the number of
         * rows already removed, which relies on JTable returning selected rows in ascending order:
         * rows 1 and 3 become removals at index 1 and then 2. The cached array is overwritten in
         * place, and clearing the selection afterwards makes valueChanged re-cache it.
         */
        public void removeVolumes() {

            int numRemoved = 0;

            for (int i = 0; i < wizard.m_SelectedTableRows; i++) {
                wizard.m_SelectedTableRowIndices[i] = wizard.m_SelectedTableRowIndices[i] - numRemoved;
                (wizard.m_VolumeMappingVector).removeElementAt(wizard.m_SelectedTableRowIndices[i]);
                numRemoved++;
            }
            wizard.m_VolumeTable.clearSelection();
            fireTableDataChanged();
        }
    }

    /**
     * Renderer shared by the host, host group and volume lists; icon and text depend on the
     * value's type. Group rows show the label followed by their hosts in parentheses, and volumes
     * and snapshots show the label with their capacity converted to a GB string plus the unit text
     * for unit code 1.
     */
    static class SelectListRenderer extends DefaultListCellRenderer {
        private final StoragePartitionWizard wizard;
        private Icon m_HostLabelIcon;
        private Icon m_HostGroupLabelIcon;
        private Icon m_VolumeLabelIcon;
        private HostInfo[] m_Hosts;

        public SelectListRenderer(StoragePartitionWizard wizard, StorageArrayFacade f) {
            this.wizard = wizard;
            m_HostLabelIcon = Resource.getIcon(getClass(), "ICON_HOST_NODE");
            m_HostGroupLabelIcon = Resource.getIcon(getClass(), "ICON_CLUSTER_NODE");
            m_VolumeLabelIcon = SamResource.getGlobalIcon("ICON_VOLUME_OPTIMAL");
            m_Hosts = f.getStorageArrayInfo().getHostInfos();
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            // The base call sets colours and selection state, and the icon and text are replaced
            // afterwards.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            Object[] args = new Object[3];

            if (value instanceof HostInfo) {
                setIcon(m_HostLabelIcon);
                setText(((HostInfo) value).getHostLabel());
            } else if (value instanceof ClusterInfo) {
                setIcon(m_HostGroupLabelIcon);
                args[0] = ((ClusterInfo) value).getClusterLabel();
                args[1] = wizard.getHostsFromHostGroup((ClusterInfo) value);
                args[2] = null;

                setText(MessageFormat.format("{0} ({1})", args));
            } else if (value instanceof VolumeInfo) { // Volume...
                setIcon(m_VolumeLabelIcon);
                args[0] = ((VolumeInfo) value).getUserAssignedLabel();
                args[1] = CapacityConverter.convertToGBString(((VolumeInfo) value).getCapacity());
                args[2] = CapacityConverter.getCapacityUnitsAsString(1);
                setText(MessageFormat.format("{0} {1}{2}", args));

            } else if (value instanceof SnapshotVolumeInfo) {
                setIcon(m_VolumeLabelIcon);
                args[0] = ((SnapshotVolumeInfo) value).getUserAssignedLabel();
                args[1] = CapacityConverter.convertToGBString(((SnapshotVolumeInfo) value).getExtentSize());
                args[2] = CapacityConverter.getCapacityUnitsAsString(1);
                setText(MessageFormat.format("{0} {1}{2}", args));

            } else if (value instanceof AccessVolumeInfo) {
                setIcon(m_VolumeLabelIcon);
                setText(Resource.getString("ACCESS_VOLUME"));
            }

            return this;
        }
    }

    /**
     * Right-aligns the LUN numbers in the combo's drop-down while keeping the default colours.
     */
    static class LunComboBoxListCellRenderer extends DefaultListCellRenderer {
        private final StoragePartitionWizard wizard;

        LunComboBoxListCellRenderer(StoragePartitionWizard wizard) {
            this.wizard = wizard;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            Object[] args = new Object[1];
            args[0] = null;

            JLabel component = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            component.setHorizontalAlignment((int) JLabel.RIGHT);

            return component;
        }
    }

    /**
     * Action handler for the OK/Cancel confirmation boxes. It closes the box and, if the LUN still
     * passes checkEnteredLUN, adds whichever volume is selected at that moment.
     */
    class AddConfirmation implements ActionListener {
        ConfirmationBox m_MessageBox;

        public AddConfirmation(ConfirmationBox theMessageBox) {

            m_MessageBox = theMessageBox;
        }

        public void actionPerformed(ActionEvent e) {

            m_MessageBox.done();

            if (checkEnteredLUN())
                addOneVolume(m_VolumesJList.getSelectedValue());
        }
    }

    /**
     * Orders VolumeInfo entries by user-assigned label with String.compareTo, so ordering is
     * case-sensitive. Any other pair compares as -1.
     */
    class VolComparator implements Comparator {
        public boolean equals(Object o) {
            return false;
        }

        public int compare(Object o1, Object o2) {
            if (o1 instanceof VolumeInfo && o2 instanceof VolumeInfo) {
                return ((VolumeInfo) o1).getUserAssignedLabel().compareTo(((VolumeInfo) o2).getUserAssignedLabel());
            }
            //Should never happen:
            return -1;
        }
    }
}
