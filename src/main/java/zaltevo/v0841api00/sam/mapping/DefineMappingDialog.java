/*
 * Runs a modal dialog in which the user picks a client (the default group, a cluster or a host), a
 * free LUN and a volume, and then asks for a new LUN mapping. The host combo drives the rest. Each
 * selection resolves m_SelectedClient against m_HostsVector. setLunComboBoxValue then rebuilds the
 * free-LUN list by deleting every LUN that existing mappings in that client's scope already use.
 * VolumeTableModel.reloadChoices appends the volumes not yet mapped in that scope to the shared
 * m_VolumeVector. The Add button checks the LUN, may ask for confirmation, and then starts
 * DefineMappingDialogClosure; done re-reads the array from the facade and rebuilds the lists
 * unless m_CloseAfterOperation is set.
 */
package zaltevo.v0841api00.sam.mapping;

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
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundEditableJComboBox;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.Cluster;
import zaltevo.v0841api00.symbol.MirrorProxyVolume;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Acts as its own ActionListener for the Add and Close buttons. The nested listeners, renderers
 * and table model all read and write the same package-visible fields, above all m_SelectedClient,
 * m_VolumeVector and m_LunComboBox.
 */
class DefineMappingDialog
        extends MappingModalDialog
        implements ActionListener {
    public static final int ALL_PERMISSIONS = 15;

    /**
     * Number of rows the LUN drop-down shows before it scrolls.
     */
    static final int COMBOBOX_MAX_ROWS = 10;
    /**
     * Length handed to the FixedLengthDocument that is installed on the editable LUN field.
     */
    static final int FIXED_DOC_LENGTH = 3;

    /**
     * Source of current array data. populateHostList, findComboElement,
     * displayMappingTargetVolumeDialog and done read from it rather than from the cached
     * m_StorageArrayInfo.
     */
    StorageArrayFacade m_Facade;
    /**
     * Cached array data that the LUN and volume filtering reads. done replaces it with the
     * facade's current info before it rebuilds anything.
     */
    private StorageArrayInfo m_StorageArrayInfo;
    /**
     * Sorted view over m_VolumeVector, so its row indices are view indices. Code that indexes
     * m_VolumeVector converts them with getTrueRowIndex, and the reverse step uses
     * getViewRowIndex.
     */
    SortableJTable m_VolumeTable;
    private JScrollPane m_VolumeScrollPane;
    private VolumeTableModel m_VolumeModel;

    JComboBox m_LunComboBox;
    private JLabel m_LunComboBoxLabel;

    private JButton m_CloseButton;
    private JButton m_AddButton;

    /**
     * Client whose mappings limit the LUN and volume choices: m_DefaultCluster, a ClusterInfo or a
     * HostInfo. The constructor can also set it to whatever object m_HostsVector holds at the
     * combo's selected index.
     */
    Object m_SelectedClient;

    /**
     * Headings of the volume table. getColumnCount uses the array length, and the constructor
     * renders the second heading to size the table viewport.
     */
    private String[] m_ColumnHeadings = {
        Resource.getString("DEFINE_MAPPING_VOLUME_NAME_COLUMN"),
        Resource.getString("DEFINE_MAPPING_VOLUME_ID_COLUMN")
    };

    /**
     * Built over m_HostsVector. The constructor and handleException may insert the
     * DEFINE_MAPPING_HOSTCOMBO_TOPSTRING string at index 0, and other code detects that entry by
     * comparing toString() with the resource string.
     */
    JComboBox m_HostsCombo;
    /**
     * Scratch array in which populateHostList sorts clusters and hosts before it copies them into
     * m_HostsVector.
     */
    private Object[] m_HostsArray;
    /**
     * Holds the default group at index 0, then the clusters in sorted order, then the hosts in
     * sorted order. findComboElement depends on this layout.
     */
    private Vector m_HostsVector;
    /**
     * ClusterInfo built around a new Cluster key to stand for the default group. Every check for
     * it uses identity (==), so it must stay the same object across populateHostList calls.
     */
    ClusterInfo m_DefaultCluster;
    /**
     * Model-order volume last picked in the table, kept up to date by VolumeTableListener and read
     * through getSelectedVolume. It is null after the selection is emptied.
     */
    private Object m_SelectedVolume;
    /**
     * Number of LUNs the current client may use. The LUN combo is filled with 0 to this value
     * minus one, and the label shows this value minus one as the highest LUN.
     */
    int m_MaximumVisibleLUNs;

    /**
     * Rows of the volume table in model order. They may be AccessVolumeInfo, VolumeInfo or
     * SnapshotVolumeInfo objects. reloadChoices only appends, so callers clear the vector first
     * with removeVolumes.
     */
    Vector m_VolumeVector = new Vector();
    /**
     * Volume the caller wants preselected. findVolumeElement selects it after each reload, and
     * done swaps it for the fresh object with the same reference.
     */
    Object m_Volume;
    MessageBox m_LunErrorMessageBox = null;
    MessageBox m_VolumeErrorMessageBox = null;
    /**
     * One-shot flag. While it is true, reloadChoices resets it and returns without loading, and
     * ComboBoxListener skips its reload, so the table keeps what setVolumeForUndefinedMappings put
     * there.
     */
    boolean m_UndefinedMapping;
    /**
     * Set once in the constructor and never cleared. While it is true and the top-string entry is
     * selected, ComboBoxListener fills the table with every mappable volume.
     */
    boolean m_IsUndefinedMapping = false;
    /**
     * Lazily cached String class, filled on the first call to getColumnClass.
     */
    static Class stringClass;


    /**
     * Builds the layout with the help text at the top, the host combo, LUN combo and volume table
     * in the center, and the buttons at the bottom, then chooses the starting client. The item
     * listener is added only after index 0 is selected, and findComboElement runs only after the
     * LUN combo and table exist, so every selection event it causes finds all parts in place.
     */
    public DefineMappingDialog(Window parentFrame, final StorageArrayFacade facade,
                               StorageArrayInfo storageArrayInfo, Object selectedClient,
                               Object volume, HelpBroker hb) {
        super(parentFrame, storageArrayInfo);

       
        // Lower bounds for the dialog size. After pack, either dimension grows to the preferred
        // size plus 20 when the preferred size is larger.
        int minimumWidth = 430;
        int minimumHeight = 470;
        

        Object[] messageArguments = new Object[1];

        ////////////////////////////////
        // Initialize Layout
        ////////////////////////////////

        JPanel topPanel = new JPanel(new GridBagLayout());
        JPanel dialogPanel = new JPanel(new GridBagLayout());
        JPanel buttonPanel = new JPanel(new FlowLayout());

        ////////////////////////////////
        // Set up window properties
        ////////////////////////////////

        m_Facade = facade;
        m_StorageArrayInfo = storageArrayInfo;
        m_SelectedClient = selectedClient;
        m_Volume = volume;
        setTitle(Resource.getString("DEFINE_MAPPING_DIALOG_TITLE"));

        getContentPane().setLayout(new BorderLayout());

        ////////////////////////////////
        // Attach the help broker
        ////////////////////////////////

        if( hb != null ) {
            hb.enableHelpKey(getRootPane(), "spwiz_add_mapping", null);
        }

        ////////////////////////////////
        // Initialize label
        ////////////////////////////////

        JLabel clientLabel = new WorkaroundJLabel(Resource.getString("CHANGE_MAPPING_CLIENT_COMBO_LABEL"));
        clientLabel.setDisplayedMnemonic(Resource.getChar("CHANGE_MAPPING_CLIENT_COMBO_LABEL_MNEMONIC"));

        ////////////////////////////////
        // Initialize combo box
        ////////////////////////////////

        Cluster clusterKey = new Cluster();
        m_DefaultCluster = new ClusterInfo(clusterKey);
        // Gives the default group a label. ClientComboRenderer checks for this object by identity
        // first, so the combo shows CLUSTER_COMBO_DEFAULT_CLUSTER instead.
        m_DefaultCluster.getLabel().setValue(UnicodeTranslator.getBytes("Default Group"));
        // Must run after m_DefaultCluster exists, because that object goes into index 0, and
        // before the combo is built from m_HostsVector.
        populateHostList();

        m_HostsCombo = new JComboBox(m_HostsVector);
        m_HostsCombo.setRenderer(new ClientComboRenderer(this));
        m_HostsCombo.setMaximumRowCount(4);
        // Selects the default group before the ItemListener is attached, so no reload runs while
        // the LUN combo and volume table do not yet exist.
        m_HostsCombo.setSelectedIndex(0);
        m_HostsCombo.addItemListener(new ComboBoxListener());
        clientLabel.setLabelFor(m_HostsCombo);

        ////////////////////////////////
        // Add introductory text
        ////////////////////////////////

        JTextArea helpTextArea = new TextAreaNoFocus(dialogPanel.getBackground(),
                Resource.getString("DEFINE_MAPPING_DIALOG_TEXT"));
        helpTextArea.setFont(m_HostsCombo.getFont());

        // A single constraints object is reused for every component. addGBC overwrites gridx,
        // gridy, gridwidth and gridheight on each call, so only weights, fill, anchor and insets
        // carry over from one add to the next.
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(20, 20, 0, 20);
        addGBC(helpTextArea, topPanel, c, 0, 0, 1, 1);
        getContentPane().add(topPanel, BorderLayout.NORTH);

        ////////////////////////////////
        // Setup the hosts/cluster combo box
        ////////////////////////////////

        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(20, 20, 0, 20);
        addGBC(clientLabel, dialogPanel, c, 0, 0, 1, 1);

        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        // The large right inset keeps the stretched combo well short of the panel's right edge.
        c.insets = new Insets(10, 20, 10, 200);
        addGBC(m_HostsCombo, dialogPanel, c, 0, 1, 1, 1);

        /////////////////////////////////
        // Add the LUN combo box and label
        /////////////////////////////////

        m_MaximumVisibleLUNs = m_StorageArrayInfo.getFeatureParameters().getMappableLUNCount();
        messageArguments[0] = new Integer(m_MaximumVisibleLUNs - 1);
        m_LunComboBoxLabel = new WorkaroundJLabel(MessageFormat.format(Resource.getString("DEFINE_MAPPING_LUN_LABEL"), messageArguments));
        m_LunComboBoxLabel.setDisplayedMnemonic(Resource.getChar("DEFINE_MAPPING_LUN_LABEL_MNEMONIC"));
        c.weightx = 1;
        c.weighty = 0;
        c.insets = new Insets(10, 20, 0, 20);
        addGBC(m_LunComboBoxLabel, dialogPanel, c, 0, 2, 1, 1);

        // Editable, so a LUN can be typed as well as chosen. checkEnteredLUN later tests the
        // entered value against the items the combo still holds.
        m_LunComboBox = new WorkaroundEditableJComboBox();
        m_LunComboBox.setEditable(true);
        m_LunComboBox.setMaximumRowCount(COMBOBOX_MAX_ROWS);
        m_LunComboBox.setRenderer(new LunComboBoxListCellRenderer(this));
        // The editor component is cast to JTextField so its document can be replaced with a
        // FixedLengthDocument of FIXED_DOC_LENGTH.
        JTextField field = (javax.swing.JTextField)m_LunComboBox.getEditor().getEditorComponent();
        field.setDocument(new FixedLengthDocument(FIXED_DOC_LENGTH));

        m_LunComboBoxLabel.setLabelFor(m_LunComboBox);

        Dimension d = new Dimension();
        // Widens the combo by 40 pixels over its preferred width while keeping the preferred
        // height.
        d.width = m_LunComboBox.getPreferredSize().width + 40;
        d.height = m_LunComboBox.getPreferredSize().height;
        m_LunComboBox.setPreferredSize(d);

        c.weightx = 1;
        c.weighty = 0;
        c.insets = new Insets(10, 20, 10, 300);
        addGBC(m_LunComboBox, dialogPanel, c, 0, 3, 1, 1);

        ////////////////////////////////
        // Set up the volume table
        ////////////////////////////////

        JLabel volumeLabel = new WorkaroundJLabel(Resource.getString("DEFINE_MAPPING_TABLE_LABEL"));
        volumeLabel.setDisplayedMnemonic(Resource.getChar("DEFINE_MAPPING_TABLE_LABEL_MNEMONIC"));

        c.weightx = 1;
        c.weighty = 0;
        c.insets = new Insets(10, 20, 0, 20);
        addGBC(volumeLabel, dialogPanel, c, 0, 4, 1, 1);

        // The model reads rows straight from this dialog's m_VolumeVector. Wrapping it in
        // SortableTableModel is the reason view rows need translating back to model rows.
        m_VolumeModel = new VolumeTableModel(this);
        m_VolumeTable = new SortableJTable(new SortableTableModel(m_VolumeModel));
        m_VolumeTable.setRowSelectionAllowed(true);

        setInitialFocus(m_HostsCombo);

        // Calculate size of the table viewport
        TableCellRenderer r = m_VolumeTable.getCellRenderer(0, 0);
        Component comp = r.getTableCellRendererComponent(m_VolumeTable, m_ColumnHeadings[1], false, false, 0, 0);
        Dimension minimumSize = comp.getPreferredSize();

        m_VolumeTable.setPreferredScrollableViewportSize(new Dimension(minimumSize.width * 2,
                minimumSize.height * 6));
        m_VolumeTable.setBackground(UIManager.getColor("window"));
        m_VolumeTable.sizeColumnsToFit(1);
        m_VolumeTable.setShowGrid(false);
        m_VolumeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ListSelectionModel model = m_VolumeTable.getSelectionModel();
        // VolumeTableListener keeps m_SelectedVolume and the Add button's state in step with the
        // selection.
        model.addListSelectionListener(new VolumeTableListener());
        // Lets Enter in the table act as the Add button.
        m_VolumeTable.addKeyListener(new EnterKeyListener(this));

        JPanel volumePanel = new JPanel();
        volumePanel.setLayout(new GridLayout());
        volumePanel.setBackground(m_VolumeTable.getBackground());
        m_VolumeScrollPane = new JScrollPane(m_VolumeTable);
        volumePanel.add(m_VolumeScrollPane);

        volumeLabel.setLabelFor(m_VolumeTable);
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        // weighty of 1 makes the table panel take all extra vertical space in the center panel.
        c.insets = new Insets(10, 20, 30, 20);
        addGBC(volumePanel, dialogPanel, c, 0, 5, 1, 1);
        getContentPane().add(dialogPanel, BorderLayout.CENTER);

        ////////////////////////////////
        // Add buttons
        ////////////////////////////////

        m_AddButton = new JButton(Resource.getString("ADD"));
        m_AddButton.setMnemonic(Resource.getChar("ADD_MNEMONIC"));
        m_AddButton.addActionListener(this);
        m_CloseButton = new JButton(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        m_CloseButton.addActionListener(this);
        // The Help button gets no listener here. It works only through the help broker when one is
        // passed in, while its context-help ID is set either way.
        JButton helpButton = new JButton(Resource.getString("HELP"));
        helpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));

        buttonPanel.add(m_AddButton);
        buttonPanel.add(m_CloseButton);
        buttonPanel.add(helpButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        ////////////////////////////////
        // Add the help button
        ////////////////////////////////

        if(hb != null) {
            hb.enableHelpOnButton(helpButton, "spwiz_add_mapping", null);
        }

        CSH.setHelpIDString(helpButton, "spwiz_add_mapping");

        ////////////////////////////////
        // Set up the tab order
        ////////////////////////////////

        m_HostsCombo.setNextFocusableComponent(m_LunComboBox);
        // Fixes the Tab cycle as host combo, LUN combo, table, Add, Close, Help and back to the
        // host combo.
        m_LunComboBox.setNextFocusableComponent(m_VolumeTable);
        m_VolumeTable.setNextFocusableComponent(m_AddButton);
        m_AddButton.setNextFocusableComponent(m_CloseButton);
        m_CloseButton.setNextFocusableComponent(helpButton);
        helpButton.setNextFocusableComponent(m_HostsCombo);

        createEscapeListener(m_VolumeTable);
        // Selects the combo entry matching the caller's client. Because the listener is attached
        // by now, a change of selection runs ComboBoxListener, which fills the LUN list and the
        // table for that client.
        findComboElement();

        // Three starting modes. With a preset volume, the top-string entry is inserted and
        // selected. With undefined mappings selected, both undefined flags are set before the same
        // insert, so the listener's run fills the table with every mappable volume. Otherwise the
        // client from findComboElement stays selected.
        if (m_Volume != null) {
            m_HostsCombo.insertItemAt(Resource.getString("DEFINE_MAPPING_HOSTCOMBO_TOPSTRING"), 0);
            m_HostsCombo.setSelectedIndex(0);
        } else if(MappingExecutor.m_UndefinedMappingsSelected) {
            m_UndefinedMapping = true;
            m_IsUndefinedMapping = true;
            m_HostsCombo.insertItemAt(Resource.getString("DEFINE_MAPPING_HOSTCOMBO_TOPSTRING"), 0);
            m_HostsCombo.setSelectedIndex(0);
        } else {
            // Without a caller client, the default group at index 0 stays selected. With one, the
            // volumes loaded by the selection event are cleared here before the reload below.
            if (m_SelectedClient == null) {
                m_SelectedClient = m_DefaultCluster;
            } else {
                m_VolumeModel.removeVolumes();
            }
        }

        // Reads the client from m_HostsVector at the combo's selected index, which relies on the
        // combo items and m_HostsVector keeping the same order.
        m_SelectedClient = m_HostsVector.elementAt(m_HostsCombo.getSelectedIndex());

        // Only the default group needs its LUN list filled here. It was selected before the
        // listener existed, so no event filled it, while any other client was filled by the event
        // findComboElement caused.
        if(m_SelectedClient == m_DefaultCluster) {
            setLunComboBoxValue();
        }

        // In undefined-mappings mode this call only consumes the one-shot flag, leaving the table
        // as the listener filled it.
        m_VolumeModel.reloadChoices(m_StorageArrayInfo);

        // Selects the preset volume only after the table has been filled.
        if (m_Volume != null) {
            findVolumeElement(m_Volume);
        }

        ////////////////////////////////
        // Format the window
        ////////////////////////////////

        setEnabledButtons();

        // pack computes the preferred size that decides the final size. A preferred width of 500
        // gives 520, and one of 400 leaves the width at 430.
        pack();
        if (getPreferredSize().width > minimumWidth) {
            minimumWidth = getPreferredSize().width + 20;
        }
        if (getPreferredSize().height > minimumHeight) {
            minimumHeight = getPreferredSize().height + 20;
        }
        setSize(minimumWidth, minimumHeight);
        setResizable(false);

        // Rows start sorted by volume name in ascending order.
        m_VolumeTable.sortOnColumn(VolumeTableModel.VOLUME_NAME_COLUMN, true);
    }

    /**
     * Returns the model-order volume last chosen in the table, or null if the selection was
     * cleared.
     */
    static Object getSelectedVolume(DefineMappingDialog dialog) {
        return dialog.m_SelectedVolume;
    }


    /**
     * Add runs checkEnteredLUN, maps the selected view row to its m_VolumeVector entry, and
     * classifies the volume, then either shows a confirmation, shows the target-volume warning, or
     * creates the mapping at once. Close sends WINDOW_CLOSING, so the normal window-closing
     * handling runs exactly as if the window itself were closed.
     */
    public void actionPerformed(ActionEvent event) {
                int row;
        int trueRow;
        SnapshotVolumeInfo snapVol = null;
        boolean isTarget = false;
        Object vol = null;
        MirrorProxyVolume fullMirrorVolumeObject = null;

        Object eventObject = event.getSource();
        // Add Volume-to-LUN mapping
        if (eventObject == m_AddButton) {
            if (!checkEnteredLUN()) {
                return;
            }

            // getSelectedRow gives a view index, and getTrueRowIndex turns it into the model index
            // that m_VolumeVector uses.
            row = m_VolumeTable.getSelectedRow();
            trueRow = ((SortableTableModel)m_VolumeTable.getModel()).getTrueRowIndex(row);
            vol = m_VolumeVector.elementAt(trueRow);

            // Access volumes skip these checks. Type code 0 fetches the mirror proxy record, type
            // code 3 is handled as a snapshot, and role 3 on either sets isTarget.
            if (!(vol instanceof AccessVolumeInfo)) {
                if (((VolumeInterface)vol).getVolumeType() == 0) {
                    fullMirrorVolumeObject = m_StorageArrayInfo.getMirrorProxyVolumeInfoFor((VolumeInfo) vol);
                    if (((VolumeInterface)vol).hasVolumeRole(3)) {
                        isTarget = true;
                    }
                }
                if (((VolumeInterface)vol).getVolumeType() == 3) {
                    snapVol = (SnapshotVolumeInfo) vol;
                    if (snapVol.hasVolumeRole(3)) {
                        isTarget = true;
                    }
                }
            }

            // Checked in order. A mirror proxy with local role 1 asks for confirmation first. A
            // snapshot whose base or repository is not a VolumeInfo asks next. A target volume
            // gets the warning dialog. Only the remaining case creates at once. Both confirmations
            // continue through AddConfirmation.
            if ((fullMirrorVolumeObject != null) && (fullMirrorVolumeObject.getLocalRole().getValue() == 1)) {
                ConfirmationBox message = new ConfirmationBox(this, Resource.getString("SELECTED_SECONDARY_TITLE"),
                        Resource.getString("SELECTED_SECONDARY_CONFIRMATION"), MessageBox.ICON_INFORMATION, MessageBox.MB_OKCANCEL, MessageBox.DEF_BUTTON1);
                message.setActionListener(new AddConfirmation(message));
                message.setVisible(true);
                return;
            } else if ((snapVol != null) && (!(snapVol.getBaseVolumeInfo() instanceof VolumeInfo) ||
            !(snapVol.getRepositoryVolumeInfo() instanceof VolumeInfo))) {
                ConfirmationBox message = new ConfirmationBox(this, Resource.getString("SELECTED_FAIL_SNAPSHOT_TITLE"),
                        Resource.getString("SELECTED_FAIL_SNAPSHOT_CONFIRMATION"), MessageBox.ICON_INFORMATION, MessageBox.MB_OKCANCEL, MessageBox.DEF_BUTTON1);
                message.setActionListener(new AddConfirmation(message));
                message.setVisible(true);
                return;
            } else {
                if(isTarget == true) {
                    // The yes or no answer is handled by DefineMappingDialogClosure2, which
                    // displayMappingTargetVolumeDialog attaches to its message box.
                    displayMappingTargetVolumeDialog(m_VolumeVector.elementAt(trueRow));
                } else {
                    // Clearing m_CloseAfterOperation makes done refresh the lists. The busy window
                    // is shown before DefineMappingDialogClosure is started.
                    m_CloseAfterOperation = false;
                    showBusyWindow();
                    createMapping();
                    setInitialFocus(m_HostsCombo);
                }
            }
        // Close button
        } else if (eventObject == m_CloseButton) {
            // Dispatches WINDOW_CLOSING, so any closing listeners run as they would for the
            // window's own close control.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
    }

    
    /**
     * Sets the grid cell and span on the shared constraints and adds the component, leaving those
     * values in the constraints object for the next call.
     */
    private void addGBC(Component comp,    JPanel panel,    GridBagConstraints gbc,    int x,    int y, int width, int height)     {         gbc.gridx = x;         gbc.gridy = y;         gbc.gridwidth = width;         gbc.gridheight = height;         panel.add(comp, gbc);     }

    
    /**
     * Validates the entered LUN in three stages: it must be an integer, it must lie within 0 to
     * m_MaximumVisibleLUNs minus one, and it must still be in the free list. With 256 LUNs, 300
     * fails the range check. If 0, 2 and 3 remain free and 1 is typed, the combo jumps to 0 and
     * LUN_IN_USE names 0. Any failure shows an error box and returns false.
     */
    private boolean checkEnteredLUN() {
        int lun = -1, maxLun = m_MaximumVisibleLUNs - 1;
        Object[] messageArguments = new Object[1];
        String message = "";

        boolean ret = true;

        try {
            lun = Integer.parseInt(m_LunComboBox.getSelectedItem().toString());
        } catch (NumberFormatException nfe) {
            messageArguments[0] = String.valueOf(maxLun);
            message = MessageFormat.format(Resource.getString("LUN_ENTRY_INVALID"), messageArguments);
            ret = false;
        }

        // maxLun comes from the current client's LUN count, so the range changes with the selected
        // client.
        if (ret && (lun < 0 || lun > maxLun)) {
            messageArguments[0] = String.valueOf(maxLun);
            message = MessageFormat.format(Resource.getString("LUN_ENTRY_INVALID"), messageArguments);
            ret = false;
        }

        // The combo's items are exactly the free LUNs, because setLunComboBoxValue removed every
        // used one.
        if (ret) {
            boolean validLUN = false;
            for (int index=0; index < m_LunComboBox.getItemCount(); index++) {
                if (Integer.parseInt(m_LunComboBox.getItemAt(index).toString()) == lun) {
                    validLUN = true;
                    break;
                }
            }
            // When no LUNs remain, NO_LUNS_AVAILABLE is shown instead, since there is no first
            // free LUN to suggest.
            if (!validLUN) {
                if (m_LunComboBox.getItemCount() > 0) {
                    messageArguments[0] = String.valueOf(Integer.parseInt(m_LunComboBox.getItemAt(0).toString()));
                    m_LunComboBox.setSelectedIndex(0);
                    message = MessageFormat.format(Resource.getString("LUN_IN_USE"), messageArguments);
                } else {
                    message = Resource.getString("NO_LUNS_AVAILABLE");
                }
                ret = false;
            }
        }

        if (!ret) {
            MessageBox messageBox = new MessageBox(this, SamResource.getGlobalString("ERROR"), message,
                    MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            messageBox.setVisible(true);
        }
        return ret;
    }

    
    /**
     * Returns true if any mapping in the array refers to checkObject. Mapping type code 1 is
     * compared through its volume's reference. Type code 3 is compared through its snapshot's
     * reference, and only when that snapshot's base and repository are both VolumeInfo. For any
     * other object checkReference stays null. An empty array gives false.
     */
    private boolean checkMappings(LunMappingInfo[] mappingInfo, Object checkObject) {
        int index;
        boolean mappingExists = false;
        ManagementObjectReference checkReference = null;

        if (checkObject instanceof VolumeInfo) {
            checkReference = ((VolumeInfo)checkObject).getReference();
        }
        else if (checkObject instanceof SnapshotVolumeInfo) {
            checkReference = ((SnapshotVolumeInfo)checkObject).getReference();
        }

        for (index = 0; index < mappingInfo.length; index++) {
            if (mappingInfo[index].getMappingType() == 1) {
                if (mappingInfo[index].getVolumeInfo().getReference().equals(checkReference)) {
                    mappingExists = true;
                    break;
                }
            }
            else if ((mappingInfo[index].getMappingType() == 3) &&
                    (mappingInfo[index].getSnapshotVolumeInfo().getBaseVolumeInfo() instanceof VolumeInfo) &&
                    (mappingInfo[index].getSnapshotVolumeInfo().getRepositoryVolumeInfo() instanceof VolumeInfo) &&
                    (mappingInfo[index].getSnapshotVolumeInfo().getReference().equals(checkReference))) {
                mappingExists = true;

                break;
            }
        }

        return mappingExists;
    }

    /**
     * Scope is the default group's mappings. The other four helpers cast m_SelectedClient, so each
     * may run only for its matching client type.
     */
    private boolean checkValidVolumesInDefaultGroup(Object checkObject) {
        LunMappingInfo[] mappingInfo = LunMappingInfo.getDefaultMappings(m_StorageArrayInfo);
        return checkMappings(mappingInfo, checkObject);
    }

    /**
     * Scope is the selected cluster's own mappings, and m_SelectedClient must be a ClusterInfo.
     */
    private boolean checkValidVolumesInHGForHG(Object checkObject) {
        LunMappingInfo[] mappingInfo = ((ClusterInfo)m_SelectedClient).getMappings(m_StorageArrayInfo);
        return checkMappings(mappingInfo, checkObject);
    }

    /**
     * Scope is the mappings of the cluster the selected host belongs to. A host outside any
     * cluster gives false.
     */
    private boolean checkValidVolumesInHGForHost(Object checkObject) {
        LunMappingInfo[] mappingInfo;
        boolean mappingExists = false;

        if(((HostInfo)m_SelectedClient).getClusterInfo() != null) {
            mappingInfo = ((HostInfo)m_SelectedClient).getClusterInfo().getMappings(m_StorageArrayInfo);
            mappingExists = checkMappings(mappingInfo, checkObject);
        }
        return mappingExists;
    }

    /**
     * Scope is every member host of the selected cluster. It stops at the first host that already
     * maps the object.
     */
    private boolean checkValidVolumesInHostForHG(Object checkObject) {
        LunMappingInfo[] mappingInfo;
        boolean mappingExists = false;

        for (int index = 0; index < ((ClusterInfo)m_SelectedClient).getChildCount(m_StorageArrayInfo); index++) {
            mappingInfo = ((ClusterInfo)m_SelectedClient).getChild(m_StorageArrayInfo, index).getMappings(m_StorageArrayInfo);
            mappingExists = checkMappings(mappingInfo, checkObject);

            if(mappingExists) {
                break;
            }
        }

        return mappingExists;
    }

    /**
     * Scope is the selected host's own mappings, and m_SelectedClient must be a HostInfo.
     */
    private boolean checkValidVolumesInHostForHost(Object checkObject) {
        LunMappingInfo[] mappingInfo = ((HostInfo)m_SelectedClient).getMappings(m_StorageArrayInfo);
        return checkMappings(mappingInfo, checkObject);
    }

    /**
     * The identity check on the default group comes first because that object is also a
     * ClusterInfo. Values of other types, such as the top-string entry, keep the text set by the
     * superclass.
     */
    static final class ClientComboRenderer extends DefaultListCellRenderer {
        private final DefineMappingDialog dialog;


        ClientComboRenderer(DefineMappingDialog dialog) {
            this.dialog = dialog;
        }

        
        public Component getListCellRendererComponent(JList list,    Object value,    int index,    boolean isSelected,    boolean cellHasFocus) {
            Object[] messageArguments = new Object[1];
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value == dialog.m_DefaultCluster) {
                setText(Resource.getString("CLUSTER_COMBO_DEFAULT_CLUSTER"));
            } else if (value instanceof ClusterInfo) {
                messageArguments[0] = ((ClusterInfo)value).getClusterLabel();
                setText(MessageFormat.format(Resource.getString("CHANGE_MAPPING_CLIENT_CLUSTER"), messageArguments));
            } else if (value instanceof HostInfo) {
                messageArguments[0] = ((HostInfo)value).getHostLabel();
                setText(MessageFormat.format(Resource.getString("CHANGE_MAPPING_CLIENT_HOST"), messageArguments));
            }

            return this;
        }

    }

    /**
     * Passes this dialog as both arguments and starts the closure, which carries out the mapping
     * request.
     */
    public void createMapping() {
        new DefineMappingDialogClosure(this, this).start();
    }

    /**
     * Uses element 0 of the volume-copy records for the volume's symbol reference to name the copy
     * source in a yes or no warning, with the second button as default. It reads index 0 directly,
     * so it expects at least one record for a volume marked as a target. UNKNOWN is shown when
     * that record has no source object.
     */
    public void displayMappingTargetVolumeDialog(Object volume) {
        Object sourceObject = null;
        MessageBox messageBox;
        Object[] messageArgs = new Object[1];

        sourceObject = m_Facade.getStorageArrayInfo().getVolumeCopyInfosFor(((VolumeInterface)volume).getSymbolReference())[0].getSourceObjectInfo();

        if(sourceObject != null) {
            messageArgs[0] = ((VolumeInterface)(sourceObject)).getDisplayLabel();
        }
        else {
            messageArgs[0] = Resource.getString("UNKNOWN");
        }

        messageBox = new MessageBox(this, Resource.getString("MAPPING_TARGET_VOLUME_CONFIRM_HDR"),
                MessageFormat.format(Resource.getString("MAPPING_TARGET_VOLUME_CONFIRM_MSG"), messageArgs),
                MessageBox.ICON_WARNING, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);

        // The window listener on the message box handles the user's answer.
        messageBox.addWindowListener(new DefineMappingDialogClosure2(this));

        messageBox.setVisible(true);
    }
    public void dispose() {
        super.dispose();
    }

    /**
     * If m_CloseAfterOperation is false, rebuilds state from fresh array data before the
     * superclass's done runs. It swaps in the facade's StorageArrayInfo and maps m_Volume and the
     * selected client to their new objects by reference. It then refills the free LUNs, so a LUN
     * just used disappears, and reloads the table unless undefined-mappings mode is active.
     */
    public void done() {
        ManagementObjectReference selectedKey = null;
        ClusterInfo newClusterInfo = null;
        if(!m_CloseAfterOperation) {
            StorageArrayInfo newStorageArrayInfo;
            VolumeInfo[] newVolumeInfo;
            SnapshotVolumeInfo[] newSnapshotVolumeInfo;
            AccessVolumeInfo newAccessVolumeInfo;
            ManagementObjectReference selectedVolumeKey;

            // Every later lookup in this method uses the refreshed info, so it must be replaced
            // first.
            m_StorageArrayInfo = m_Facade.getStorageArrayInfo();
            newVolumeInfo = m_StorageArrayInfo.getVolumeInfos();
            newSnapshotVolumeInfo = m_StorageArrayInfo.getSnapshotVolumeInfos();
            newAccessVolumeInfo = m_StorageArrayInfo.getAccessVolumeInfo();

            // Matches by reference. If no fresh volume has that reference, m_Volume keeps the old
            // object.
            if(m_Volume instanceof VolumeInfo) {
                selectedVolumeKey = ((VolumeInfo)(m_Volume)).getReference();
                for(int index = 0; index < newVolumeInfo.length; index++) {
                    if(selectedVolumeKey.equals(newVolumeInfo[index].getReference())) {
                        m_Volume = newVolumeInfo[index];

                        break;
                    }
                }

            } else if(m_Volume instanceof SnapshotVolumeInfo) {
                selectedVolumeKey = ((SnapshotVolumeInfo)(m_Volume)).getReference();
                for(int index = 0; index < newSnapshotVolumeInfo.length; index++) {
                    if(selectedVolumeKey.equals(newSnapshotVolumeInfo[index].getReference())) {
                        m_Volume = newSnapshotVolumeInfo[index];

                        break;
                    }
                }
            } else if(m_Volume instanceof AccessVolumeInfo) {
                // The array exposes a single access volume, so it is replaced directly without a
                // search.
                m_Volume = newAccessVolumeInfo;
            }

            // Rebuilds m_HostsVector from the facade. The combo's selected item is then matched by
            // reference against the new entries.
            populateHostList();
            m_VolumeTable.clearSelection();

            // selectedKey stays null for the default group and for the top-string entry.
            if(m_HostsCombo.getSelectedItem() instanceof ClusterInfo) {
                if(m_HostsCombo.getSelectedItem() == m_DefaultCluster) {
                    selectedKey = null;
                } else {
                    newClusterInfo = ((ClusterInfo)m_HostsCombo.getSelectedItem());
                    selectedKey = newClusterInfo.getReference();
                }
            } else if(m_HostsCombo.getSelectedItem() instanceof HostInfo) {
                selectedKey = ((HostInfo)m_HostsCombo.getSelectedItem()).getReference();
            }

            // The default group sits at index 0 and is assigned first. A later reference match
            // replaces it and ends the loop, so with a null or unmatched key the client falls back
            // to the default group.
            for(int index = 0; index < m_HostsVector.size(); index++) {
                if(m_HostsVector.elementAt(index) instanceof ClusterInfo) {
                    if(m_HostsVector.elementAt(index) == m_DefaultCluster) {
                        m_SelectedClient = m_DefaultCluster;
                    } else {
                        if(selectedKey != null) {
                            if(selectedKey.equals(((ClusterInfo)m_HostsVector.elementAt(index)).getReference())) {
                                m_SelectedClient = ((ClusterInfo)m_HostsVector.elementAt(index));
                                break;
                            }
                        }
                    }
                } else if(m_HostsVector.elementAt(index) instanceof HostInfo) {
                    if(selectedKey != null) {
                        if(selectedKey.equals(((HostInfo)m_HostsVector.elementAt(index)).getReference())) {
                            m_SelectedClient = ((HostInfo)m_HostsVector.elementAt(index));
                            break;
                        }
                    }
                }
            }

            // Refilled with the refreshed client, so LUNs taken by the mapping just created are
            // gone from the list.
            setLunComboBoxValue();

            // Clearing m_Volume stops the earlier preselection from being applied again on later
            // combo changes.
            if(!m_UndefinedMapping) {
                m_Volume = null;
                m_VolumeModel.removeVolumes();
                m_VolumeModel.reloadChoices(m_StorageArrayInfo);
           }

            setEnabledButtons();
            m_VolumeTable.sortOnColumn(VolumeTableModel.VOLUME_NAME_COLUMN, true);
        }

        super.done();
        return;
    }
    /**
     * Finds the combo index of the caller's client using the layout built by populateHostList:
     * clusters at 1 to C, hosts at C+1 to C+H. With 2 clusters and 3 hosts, a host is searched at
     * indices 3 to 5. It runs before any top-string entry is inserted, which keeps those offsets
     * valid. A null client selects index 0.
     */
    private void findComboElement() {
        int selectedIndex = 1;
        ManagementObjectReference[] toCheck;
        ManagementObjectReference checkFor;
        boolean foundVolume = false;
        int check = 1;

        if(m_SelectedClient == null) {
            m_HostsCombo.setSelectedIndex(selectedIndex - 1);
            return;
        }

        // check records which cast to apply in the loop: 1 for clusters, 2 for hosts. toCheck only
        // collects the references that are compared.
        if(m_SelectedClient instanceof ClusterInfo) {
            checkFor = ((ClusterInfo)m_SelectedClient).getReference();
            toCheck = new ManagementObjectReference[m_Facade.getStorageArrayInfo().getClusterInfos().length];
            check = 1;
        } else {
            checkFor = ((HostInfo)m_SelectedClient).getReference();
            selectedIndex += m_Facade.getStorageArrayInfo().getClusterInfos().length;
            toCheck = new ManagementObjectReference[m_Facade.getStorageArrayInfo().getHostInfos().length];
            check = 2;
        }

        // Selects the first index whose reference matches. If none matches, the selection stays as
        // it was.
        for(int index = selectedIndex; index < toCheck.length + selectedIndex; index++) {
            switch(check) {
                case 1:
                    toCheck[index - selectedIndex] = ((ClusterInfo)m_HostsCombo.getItemAt(index)).getReference();
                    if(checkFor.equals(toCheck[index - selectedIndex])) {
                        foundVolume = true;
                    }
                    break;
                case 2:
                    toCheck[index - selectedIndex] = ((HostInfo)m_HostsCombo.getItemAt(index)).getReference();
                    if(checkFor.equals(toCheck[index - selectedIndex])) {
                        foundVolume = true;
                    }
                    break;
                default:
            }
            if(foundVolume) {
                m_HostsCombo.setSelectedIndex(index);
                break;
            }
        }
    }

    /**
     * Locates the volume's row by reference among VolumeInfo and SnapshotVolumeInfo rows, converts
     * it to a view row, and then selects and scrolls to it. An empty table returns at once.
     */
    private void findVolumeElement(Object volume) {
        int selectedRow = 0;
        ManagementObjectReference selectedVolume;
        boolean foundVolume = false;

        if(m_VolumeTable.getRowCount() == 0) {
            return;
        }

        if(volume instanceof VolumeInfo) {
            selectedVolume = ((VolumeInfo)volume).getReference();
        } else if(volume instanceof SnapshotVolumeInfo) {
            selectedVolume = ((SnapshotVolumeInfo)volume).getReference();
        } else {
            selectedVolume = ((AccessVolumeInfo)volume).getReference();
        }

        // AccessVolumeInfo rows are never compared, so an access volume is never selected by this
        // method.
        for(selectedRow = 0; selectedRow < m_VolumeVector.size(); selectedRow++) {
            if(m_VolumeVector.elementAt(selectedRow) instanceof VolumeInfo) {
                if(selectedVolume.equals(((VolumeInfo)m_VolumeVector.elementAt(selectedRow)).getReference())) {
                    foundVolume = true;
                    break;
                }
            } else if(m_VolumeVector.elementAt(selectedRow) instanceof SnapshotVolumeInfo) {
                if(selectedVolume.equals(((SnapshotVolumeInfo)m_VolumeVector.elementAt(selectedRow)).getReference())) {
                    foundVolume = true;
                    break;
                }
            }
        }

        if(foundVolume) {
            // The view row is worked out now, while the selection and scrolling are posted with
            // invokeLater to run after the current event has finished.
            final int trueRow = ((SortableTableModel)m_VolumeTable.getModel()).getViewRowIndex(selectedRow);
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    m_VolumeTable.addRowSelectionInterval(trueRow, trueRow);
                    m_VolumeTable.scrollRectToVisible(m_VolumeTable.getCellRect(trueRow, 1, true));
                }

            });
        }
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so getColumnClass can
     * call it without a try block.
     */
    static Class classForName(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    /**
     * Keeps snapshots that allow mapping to a LUN and have fewer mappings than the per-volume
     * maximum, then drops those already mapped in the client's scope. For a host that is its own
     * and its cluster's mappings. For the default group it is the default mappings. For a cluster
     * it is its own and its member hosts' mappings. With a maximum of 2, a snapshot with 2
     * mappings is skipped.
     */
    private Vector getValidSnapshots() {
        int addedDefault = 0, maxMappingsPerVolume;
        Vector returnVector = new Vector();
        SnapshotVolumeInfo[] checkArray = m_StorageArrayInfo.getSnapshotVolumeInfos();

        maxMappingsPerVolume = m_StorageArrayInfo.getFeatureParameters().getMaxMappingsPerVolume();

        for(int index = 0; index < checkArray.length; index++) {
            if((checkArray[index].getPerms().getMapToLUN() == false) ||
                    (checkArray[index].getNumMappings() >= maxMappingsPerVolume)) {
                continue;
            }

            // A client that is neither a HostInfo nor a ClusterInfo, such as the top-string entry,
            // adds nothing.
            if(m_SelectedClient instanceof HostInfo) {
                if(!checkValidVolumesInHostForHost(checkArray[index]) &&
                        !checkValidVolumesInHGForHost(checkArray[index])) {
                    returnVector.addElement(checkArray[index]);
                }
            } else if(m_SelectedClient instanceof ClusterInfo) {
                if(m_SelectedClient == m_DefaultCluster) {
                    if(!checkValidVolumesInDefaultGroup(checkArray[index])) {
                        returnVector.addElement(checkArray[index]);
                    }
                } else {
                    if(!checkValidVolumesInHGForHG(checkArray[index]) &&
                            !checkValidVolumesInHostForHG(checkArray[index])) {
                        returnVector.addElement(checkArray[index]);
                    }
                }
            }
        }

        return returnVector;
    }

    /**
     * Applies the same permission, count and scope rules as getValidSnapshots to the array's
     * VolumeInfo list. reloadChoices appends these rows ahead of the snapshots.
     */
    private Vector getValidVolumes() {
        int addedDefault = 0, maxMappingsPerVolume;
        Vector returnVector = new Vector();
        VolumeInfo[] checkArray = m_StorageArrayInfo.getVolumeInfos();

        maxMappingsPerVolume = m_StorageArrayInfo.getFeatureParameters().getMaxMappingsPerVolume();

        for(int index = 0; index < checkArray.length; index++) {
            if((checkArray[index].getPerms().getMapToLUN() == false) ||
                    (checkArray[index].getNumMappings() >= maxMappingsPerVolume)) {
                continue;
            }

            if(m_SelectedClient instanceof HostInfo) {
                if(!checkValidVolumesInHostForHost(checkArray[index]) &&
                        !checkValidVolumesInHGForHost(checkArray[index])) {
                    returnVector.addElement(checkArray[index]);
                }
            } else if(m_SelectedClient instanceof ClusterInfo) {
                if(m_SelectedClient == m_DefaultCluster) {
                    if(!checkValidVolumesInDefaultGroup(checkArray[index])) {
                        returnVector.addElement(checkArray[index]);
                    }
                } else {
                    if(!checkValidVolumesInHGForHG(checkArray[index]) &&
                            !checkValidVolumesInHostForHG(checkArray[index])) {
                        returnVector.addElement(checkArray[index]);
                    }
                }
            }
        }

        return returnVector;
    }

    /**
     * On a ManagementOperationFailedException with return code 65, puts the top-string entry at
     * index 0 (only once) and selects it, which runs ComboBoxListener if the selection changes.
     * Every exception is then passed to the superclass.
     */
    public void handleException(Exception e) {
        if((e instanceof ManagementOperationFailedException) &&
                ((ManagementOperationFailedException)e).getJALReturnCode().getValue() == 65) {
            // Inserts the entry only when it is not already at index 0, so repeated failures do
            // not stack copies.
            if(m_HostsCombo.getItemAt(0).equals(Resource.getString("DEFINE_MAPPING_HOSTCOMBO_TOPSTRING")) == false) {
                m_HostsCombo.insertItemAt(Resource.getString("DEFINE_MAPPING_HOSTCOMBO_TOPSTRING"), 0);
            }
            m_HostsCombo.setSelectedIndex(0);
        }

        super.handleException(e);
    }

    /**
     * Sizes the array and vector to clusters plus hosts plus one. It places the default group at
     * 0, sorts the clusters in their index range with one comparator, appends them, then does the
     * same for the hosts with a second one. With 2 clusters and 3 hosts, the array has length 6,
     * clusters at 1 to 2 and hosts at 3 to 5.
     */
    private void populateHostList() {
        StorageArrayInfo facadeStorageArrayInfo = m_Facade.getStorageArrayInfo();

        m_HostsArray = new Object[facadeStorageArrayInfo.getClusterInfos().length + facadeStorageArrayInfo.getHostInfos().length + 1];
        m_HostsVector = new Vector(facadeStorageArrayInfo.getClusterInfos().length + facadeStorageArrayInfo.getHostInfos().length + 1);

        m_HostsArray[0] = m_DefaultCluster;
        m_HostsVector.insertElementAt(m_DefaultCluster, 0);
        int currentIndex = 1;
        for (int index = 0; index < facadeStorageArrayInfo.getClusterInfos().length;index++) {
            m_HostsArray[index+currentIndex] = facadeStorageArrayInfo.getClusterInfos()[index];
        }

        // The range passed is the start index and the start plus the cluster count, so only the
        // cluster slots are sorted.
        StringSorter.sortArraySubset(m_HostsArray, currentIndex, facadeStorageArrayInfo.getClusterInfos().length+currentIndex, new DefineMappingDialogClosure3());


        for (int index = 0; index < facadeStorageArrayInfo.getClusterInfos().length; index++) {
            m_HostsVector.addElement(m_HostsArray[index+currentIndex]);
        }
        // Hosts start right after the clusters, past the default group slot.
        currentIndex = facadeStorageArrayInfo.getClusterInfos().length + 1;
        for (int index = 0; index < facadeStorageArrayInfo.getHostInfos().length; index++) {
            m_HostsArray[index+currentIndex] = facadeStorageArrayInfo.getHostInfos()[index];
        }

        StringSorter.sortArraySubset(m_HostsArray, currentIndex, facadeStorageArrayInfo.getHostInfos().length+currentIndex, new DefineMappingDialogClosure4());

        for (int index = 0; index < facadeStorageArrayInfo.getHostInfos().length; index++) {
            m_HostsVector.addElement(m_HostsArray[index+currentIndex]);
        }


    }

    /**
     * Deletes the free LUN matching lui[index]'s LUN, if it is still listed. The items are built
     * in ascending order, so a LUN above the last item cannot be in the list and the scan is
     * skipped. With 0 to 7 left, LUN 10 is ignored and LUN 5 is removed. It does nothing on an
     * empty combo.
     */
    private void removeLunsFromLunComboBox(LunMappingInfo[] lui, final int index) {
        int itemCount = m_LunComboBox.getItemCount();

        //
        //  If the LUN id is outside of the range of the currently available LUNs, then
        //  it must not be a free LUN.
        //

        if(itemCount > 0 && lui[index].getLun() <= ((Integer)m_LunComboBox.getItemAt(itemCount-1)).intValue()) {
            int checkIndex = 0;
            //
            //  Mapping exists to one of the free spots, lets remove the free spot so
            //  it can't be selected.
            //
            for(checkIndex = 0; checkIndex < itemCount; checkIndex++) {
                // Stops after the first match, because each LUN value appears at most once.
                if(Integer.parseInt(m_LunComboBox.getItemAt(checkIndex).toString()) == lui[index].getLun()) {

                    m_LunComboBox.removeItem(m_LunComboBox.getItemAt(checkIndex));
                    return;
                }
            }
        }

        return;
    }

    /**
     * Add is enabled only when a table row, a combo entry and at least one free LUN exist, exactly
     * one row is selected, and the top-string entry is not the selected client.
     */
    private void setEnabledButtons() {
            if (m_VolumeTable.getSelectedRow() <= -1 || m_HostsCombo.getSelectedIndex() <= -1 || m_LunComboBox.getItemCount() <= 0) {
                m_AddButton.setEnabled(false);
            } else {
                if (m_VolumeTable.getSelectedRowCount() > 1) {
                    m_AddButton.setEnabled(false);
                } else if(m_HostsCombo.getSelectedItem().toString().equals(Resource.getString("DEFINE_MAPPING_HOSTCOMBO_TOPSTRING"))) {
                    m_AddButton.setEnabled(false);
                } else {
                    m_AddButton.setEnabled(true);
                }
            }
        }

    /**
     * Rebuilds the free-LUN list for m_SelectedClient. It fills 0 to the allowed count minus one,
     * then removes LUNs that mappings in the client's scope use. With a count of 32 and default
     * mappings at 0 and 5, the list becomes 1 to 4 and 6 to 31. The label is rewritten only when
     * the count changes.
     */
    private void setLunComboBoxValue() {
        int originalLuns = m_MaximumVisibleLUNs;
        Object[] messageArguments = new Object[1];

        // Items are cleared first, so the top-string entry ends up with an empty list and Add
        // stays disabled.
        m_LunComboBox.removeAllItems();

        // This early return also leaves m_MaximumVisibleLUNs and the label unchanged.
        if(m_HostsCombo.getSelectedItem().toString().equals(Resource.getString("DEFINE_MAPPING_HOSTCOMBO_TOPSTRING"))) {
            return;
        }

        if(m_SelectedClient instanceof ClusterInfo) {
            //  Default Group
            //
            if(m_SelectedClient == m_DefaultCluster) {
                // The default group's count comes from the host-specific values at the array's
                // default host port type index.
                m_MaximumVisibleLUNs = m_StorageArrayInfo.getHostSpecificVals()[m_StorageArrayInfo.getDefaultHostPortTypeIndex()].getMaxRestrictedLUNs();
                for(int index = 0; index < m_MaximumVisibleLUNs; index++) {
                    m_LunComboBox.addItem(new Integer(index));
                }

                setLunValueForDefaultGroup();

            //  Cluster
            //
            } else {
                // A cluster loses LUNs used by its own mappings and by every member host's
                // mappings.
                m_MaximumVisibleLUNs = MappingUtil.findNumberOfLUNsAllowed(m_StorageArrayInfo, (ClusterInfo)m_SelectedClient);
                for(int index = 0; index < m_MaximumVisibleLUNs; index++) {
                    m_LunComboBox.addItem(new Integer(index));
                }

                setLunValueInHGForHG();
                setLunValueInHostsForHG();

                // When getIsSAControlled is true, LUNs held by access-volume mappings from
                // DefaultMappingsCluster are removed as well.
                if(((ClusterInfo)m_SelectedClient).getIsSAControlled()) {
                    DefaultMappingsCluster dmc = new DefaultMappingsCluster(m_StorageArrayInfo);
                    LunMappingInfo[] lui = dmc.getMappings(m_StorageArrayInfo);
                    for(int index = 0; index < lui.length; index++) {
                        if(lui[index].getAccessVolumeInfo() != null) {
                            removeLunsFromLunComboBox(lui, index);
                        }
                    }
                }
            }
        //  HOST
        //
        } else if(m_SelectedClient instanceof HostInfo) {
            // A host loses LUNs used by its own mappings. If it belongs to a cluster, it also
            // loses the cluster's LUNs, and the getIsSAControlled check is made on the cluster
            // instead of the host.
            Cluster clusterKey = null;

            m_MaximumVisibleLUNs = MappingUtil.findNumberOfLUNsAllowed(m_StorageArrayInfo, (HostInfo)m_SelectedClient);
            for(int index = 0; index < m_MaximumVisibleLUNs; index++) {
                m_LunComboBox.addItem(new Integer(index));
            }

            setLunValueInHostForHost();
           clusterKey =  ((HostInfo) m_SelectedClient).getClusterInfo();
            if(clusterKey != null) {
                setLunValueInHGForHost();
                if(clusterKey.getIsSAControlled()) {
                    DefaultMappingsCluster dmc = new DefaultMappingsCluster(m_StorageArrayInfo);
                    LunMappingInfo[] lui = dmc.getMappings(m_StorageArrayInfo);

                    for(int index = 0; index < lui.length; index++) {
                        if(lui[index].getAccessVolumeInfo() != null) {
                            removeLunsFromLunComboBox(lui, index);
                        }
                    }
                }
            } else {
                // A host outside any cluster uses its own getIsSAControlled value to decide
                // whether access-volume LUNs from DefaultMappingsCluster are removed.
                if(((HostInfo)m_SelectedClient).getIsSAControlled()) {
                    DefaultMappingsCluster dmc = new DefaultMappingsCluster(m_StorageArrayInfo);
                    LunMappingInfo[] lui = dmc.getMappings(m_StorageArrayInfo);
                    for(int index = 0; index < lui.length; index++) {
                        if(lui[index].getAccessVolumeInfo() != null) {
                            removeLunsFromLunComboBox(lui, index);
                        }
                    }
                }
            }
        }

        // originalLuns holds the previous count, so the label text changes only when the new
        // client allows a different number.
        if(originalLuns != m_MaximumVisibleLUNs) {
            messageArguments[0] = new Integer(m_MaximumVisibleLUNs - 1);
            m_LunComboBoxLabel.setText(MessageFormat.format(Resource.getString("DEFINE_MAPPING_LUN_LABEL"), messageArguments));
        }
    }

    /**
     * Removes each LUN that a default-group mapping uses. The next four methods do the same for
     * their own scope and cast m_SelectedClient to the type they expect.
     */
    private void setLunValueForDefaultGroup() {
        LunMappingInfo[] lui = LunMappingInfo.getDefaultMappings(m_StorageArrayInfo);

        for(int index = 0; index < lui.length; index++) {
            removeLunsFromLunComboBox(lui, index);
        }
    }

    private void setLunValueInHGForHG() {
        LunMappingInfo[] lui;

        lui = ((ClusterInfo)m_SelectedClient).getMappings(m_StorageArrayInfo);

        for(int index = 0; index < lui.length; index++) {
            removeLunsFromLunComboBox(lui, index);
        }
    }

    private void setLunValueInHGForHost() {
        LunMappingInfo[] lui = ((HostInfo)m_SelectedClient).getClusterInfo().
                getMappings(m_StorageArrayInfo);

        for(int index = 0; index < lui.length; index++) {
            removeLunsFromLunComboBox(lui, index);
        }
    }

    private void setLunValueInHostForHost() {
        LunMappingInfo[] lui = ((HostInfo) m_SelectedClient).getMappings(m_StorageArrayInfo);

        for(int index = 0; index < lui.length; index++) {
            removeLunsFromLunComboBox(lui, index);
        }
    }

    /**
     * Walks each member host of the selected cluster and removes every LUN that host's mappings
     * use.
     */
    private void setLunValueInHostsForHG() {
        LunMappingInfo[] lui;

        for (int index = 0; index < ((ClusterInfo) m_SelectedClient).getChildCount(m_StorageArrayInfo); index++) {
            lui = ((ClusterInfo) m_SelectedClient).getChild(m_StorageArrayInfo, index).getMappings(m_StorageArrayInfo);
            for (int index2 = 0; index2 < lui.length; index2++) {
                removeLunsFromLunComboBox(lui, index2);
            }
        }
    }

    /**
     * Turns Enter on the volume table into a click on Add.
     */
    static final class EnterKeyListener extends KeyAdapter {
        private final DefineMappingDialog dialog;


        EnterKeyListener(DefineMappingDialog dialog) {
            this.dialog = dialog;
        }

        
        /**
         * Does nothing when no LUNs are free or Add is disabled.
         */
        public void keyPressed(KeyEvent keyEvent) {
            // Check for pressing of Enter key. Also, make sure there is at least
            // one free LUN before we try anything, i.e. do nothing if there are
            // no free LUNs.
            if ((keyEvent.getKeyCode() == KeyEvent.VK_ENTER) &&
                    (dialog.m_LunComboBox.getItemCount() > 0)) {
                if (dialog.m_AddButton.isEnabled()) {
                    // Consuming the key event keeps the table's own Enter handling from also
                    // running.
                    keyEvent.consume();
                    dialog.m_AddButton.doClick();
                }
            }
        }

    }

    /**
     * Reacts to host combo changes by resolving the client, refilling the LUN list, and refreshing
     * the table, the preselection and the Add button, in that order.
     */
    final class ComboBoxListener
            implements ItemListener {
        public void itemStateChanged(ItemEvent comboBoxEvent) {
            ManagementObjectReference selectedKey = null;
            // Each change fires a DESELECTED and a SELECTED event. Only SELECTED events are
            // handled, so the work runs once per change.
            if(comboBoxEvent.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            // For the top-string entry, no branch matches and selectedKey stays null.
            if(m_HostsCombo.getSelectedItem() == m_DefaultCluster) {
                m_SelectedClient = m_DefaultCluster;
            } else if(m_HostsCombo.getSelectedItem() instanceof ClusterInfo) {
                selectedKey = ((ClusterInfo)m_HostsCombo.getSelectedItem()).
                        getReference();
            } else if(m_HostsCombo.getSelectedItem() instanceof HostInfo) {
                selectedKey = ((HostInfo)m_HostsCombo.getSelectedItem()).
                        getReference();
            }

            // The default group entry assigns itself whenever it is reached. Only a reference
            // match breaks the loop, so a null or unknown key ends on the default group.
            for(int index = 0; index < m_HostsVector.size(); index++) {
                if(m_HostsVector.elementAt(index) == m_DefaultCluster) {
                    m_SelectedClient = m_DefaultCluster;
                } else if(m_HostsVector.elementAt(index) instanceof ClusterInfo) {
                    if(selectedKey != null) {
                        if(selectedKey.equals(((ClusterInfo)
                                               m_HostsVector.elementAt(index)).
                                              getReference())) {
                            m_SelectedClient = ((ClusterInfo)
                                                m_HostsVector.elementAt(index));
                            break;
                        }
                    }
                } else if(m_HostsVector.elementAt(index) instanceof HostInfo) {
                    if(selectedKey != null) {
                        if(selectedKey.equals(((HostInfo)
                                               m_HostsVector.elementAt(index)).
                                              getReference())) {
                            m_SelectedClient = ((HostInfo)
                                                m_HostsVector.elementAt(index));
                            break;
                        }
                    }
                }
            }

            // The LUN list must be rebuilt before setEnabledButtons reads its item count.
            setLunComboBoxValue();

            m_VolumeTable.clearSelection();
            // While the one-shot flag is set, the table is left untouched and the flag is not
            // consumed here.
            if(!m_UndefinedMapping) {
                m_VolumeModel.removeVolumes();
                m_VolumeModel.reloadChoices(m_StorageArrayInfo);
            }

            // Selects the preset volume again, if it is still among the reloaded rows.
            if(m_Volume != null) {
                findVolumeElement(m_Volume);

            }

            // In undefined-mappings mode, the top-string entry shows every mappable volume with no
            // client-scope filter.
            if((m_IsUndefinedMapping == true) && (m_HostsCombo.getSelectedItem() != null) &&
                    (m_HostsCombo.getSelectedItem().toString().equals(Resource.getString("DEFINE_MAPPING_HOSTCOMBO_TOPSTRING")))) {
                m_VolumeModel.setVolumeForUndefinedMappings();
            }


            setEnabledButtons();
            m_VolumeTable.sortOnColumn(VolumeTableModel.VOLUME_NAME_COLUMN, true);
        }


    }

    /**
     * Right-aligns the LUN numbers in the drop-down list.
     */
    static final class LunComboBoxListCellRenderer
            extends DefaultListCellRenderer {
        private final DefineMappingDialog dialog;


        LunComboBoxListCellRenderer(DefineMappingDialog dialog) {
            this.dialog = dialog;
        }

        
        public Component getListCellRendererComponent(JList list,    Object value,    int index,    boolean isSelected,    boolean cellHasFocus) {
            JLabel l = (JLabel)super.getListCellRendererComponent(list, value,
                    index, isSelected,
                    cellHasFocus);

            l.setHorizontalAlignment(JLabel.RIGHT);

            return l;
        }

    }

    /**
     * A table model with no rows of its own. It reads the dialog's m_VolumeVector on every call,
     * and its changing methods fire fireTableDataChanged so the sorted view refreshes.
     */
    static class VolumeTableModel
            extends AbstractTableModel {
        public static final int VOLUME_NAME_COLUMN = 0;
        public static final int CAPACITY_COLUMN = 1;
        private final DefineMappingDialog dialog;


        VolumeTableModel(DefineMappingDialog dialog) {
            this.dialog = dialog;
        }

        
        /**
         * Every column reports String, and the class is looked up once and cached in stringClass.
         */
        public Class getColumnClass(int column) {
            switch (column) {
                case VOLUME_NAME_COLUMN:
                    return DefineMappingDialog.stringClass != null ? DefineMappingDialog.stringClass :  (DefineMappingDialog.stringClass = DefineMappingDialog.classForName("java.lang.String"));
                case CAPACITY_COLUMN:
                    return DefineMappingDialog.stringClass != null ? DefineMappingDialog.stringClass :  (DefineMappingDialog.stringClass = DefineMappingDialog.classForName("java.lang.String"));
            }
            return DefineMappingDialog.stringClass != null ? DefineMappingDialog.stringClass :  (DefineMappingDialog.stringClass = DefineMappingDialog.classForName("java.lang.String"));

        }

        
        public int getColumnCount() {
            return dialog.m_ColumnHeadings.length;
        }

        
        public String getColumnName(int column) {
            return dialog.m_ColumnHeadings[column];
        }

        
        /**
         * Returns 0 if the vector is null, and otherwise its size.
         */
        public int getRowCount() {
            if(dialog.m_VolumeVector == null) {
                return 0;
            }

            return dialog.m_VolumeVector.size();
        }

        
        /**
         * The name column, and any unknown column index through default, shows the user label, or
         * ACCESS_VOLUME for the access volume. It breaks out when the row has none of the three
         * types.
         */
        public Object getValueAt(int row, int column) {
            switch(column) {
                case VOLUME_NAME_COLUMN:
                default:
                if(dialog.m_VolumeVector.elementAt(row) instanceof VolumeInfo) {
                    return ((VolumeInfo)dialog.m_VolumeVector.elementAt(row)).getUserAssignedLabel();
                } else if (dialog.m_VolumeVector.elementAt(row) instanceof SnapshotVolumeInfo) {
                    return ((SnapshotVolumeInfo)dialog.m_VolumeVector.elementAt(row)).getUserAssignedLabel();
                } else if (dialog.m_VolumeVector.elementAt(row) instanceof AccessVolumeInfo) {
                    return Resource.getString("ACCESS_VOLUME");
                }
                break;
                // Volumes show their capacity. Snapshots show their extent size only when the base
                // is a VolumeInfo, and otherwise an empty string. The access volume shows an empty
                // string.
                case CAPACITY_COLUMN:
                if(dialog.m_VolumeVector.elementAt(row) instanceof VolumeInfo) {
                    return Resource.createCapacityString(
                            ((VolumeInfo)dialog.m_VolumeVector.elementAt(row)).getCapacity());
                } else if(dialog.m_VolumeVector.elementAt(row) instanceof SnapshotVolumeInfo) {
                    if(((SnapshotVolumeInfo)dialog.m_VolumeVector.elementAt(row)).getBaseVolumeInfo() instanceof VolumeInfo) {
                        return Resource.createCapacityString(((SnapshotVolumeInfo)dialog.m_VolumeVector.elementAt(row)).
                                getExtentSize());
                    } else {
                        return "";
                    }
                } else if(dialog.m_VolumeVector.elementAt(row) instanceof AccessVolumeInfo) {
                    return "";
                }
                break;
            }

            // Reached only when the row holds none of the three volume types.
            return null;
        }

        
        /**
         * Appends the choices for the current client. The access volume row comes first, unless a
         * UTM mapping already exists in the client's scope, followed by valid volumes and then
         * valid snapshots. It reads dialog.m_StorageArrayInfo and does not clear the vector, so
         * callers run removeVolumes beforehand.
         */
        public void reloadChoices(StorageArrayInfo storageArrayInfo) {
            AccessVolumeInfo newAccessVolumeInfo = dialog.m_StorageArrayInfo.
                    getAccessVolumeInfo();
            DefaultMappingsCluster cluster = new DefaultMappingsCluster(dialog.m_StorageArrayInfo);
            boolean utmMappedExist = true;

            // Consumes the one-shot flag and loads nothing.
            if(dialog.m_UndefinedMapping) {
                dialog.m_UndefinedMapping = false;
                return;
            }


            // With the top-string entry selected, the access volume is never offered. With no
            // preset volume the table is emptied and loading stops.
            if(dialog.m_HostsCombo.getSelectedItem().toString().equals(Resource.getString("DEFINE_MAPPING_HOSTCOMBO_TOPSTRING"))) {
                utmMappedExist = false;
                if((dialog.m_Volume == null) && (dialog.m_UndefinedMapping == false)) {
                    dialog.m_VolumeModel.removeVolumes();
                    return;
                }
            }

            // Checks in order: the host's own UTM mapping. If the host is SA-controlled,
            // DefaultMappingsCluster's mapping. Otherwise its cluster's own mapping, and if that
            // cluster is SA-controlled, DefaultMappingsCluster's mapping.
            if(dialog.m_SelectedClient instanceof HostInfo) {
                ClusterInfo clusterInfo = ((HostInfo)dialog.m_SelectedClient).getClusterInfo();

                if(((HostInfo)dialog.m_SelectedClient).hasUTMMapping(dialog.m_StorageArrayInfo)) {
                    utmMappedExist = false;
                } else {
                    if(((HostInfo)dialog.m_SelectedClient).getIsSAControlled()) {
                        if(cluster.hasUTMMapping(dialog.m_StorageArrayInfo)) {
                            utmMappedExist = false;
                        }
                    } else if(clusterInfo != null) {
                        if(clusterInfo.hasUTMMapping(dialog.m_StorageArrayInfo)) {
                            utmMappedExist = false;
                        } else if(clusterInfo.getIsSAControlled()) {
                            if(cluster.hasUTMMapping(dialog.m_StorageArrayInfo)) {
                                utmMappedExist = false;
                            }
                        }
                    }
                }
            } else if(dialog.m_SelectedClient instanceof ClusterInfo) {
                // For the default group, only DefaultMappingsCluster is checked. A named cluster
                // checks its own mapping, then DefaultMappingsCluster if SA-controlled, and
                // otherwise each member host until the first host with a UTM mapping.
                if(dialog.m_SelectedClient == dialog.m_DefaultCluster) {
                    if(cluster.hasUTMMapping(dialog.m_StorageArrayInfo)) {
                        utmMappedExist = false;
                    }
                } else if(((ClusterInfo)dialog.m_SelectedClient).hasUTMMapping(dialog.m_StorageArrayInfo)) {
                    utmMappedExist = false;
                } else if(((ClusterInfo)dialog.m_SelectedClient).getIsSAControlled()) {
                    if(cluster.hasUTMMapping(dialog.m_StorageArrayInfo)) {
                        utmMappedExist = false;
                    }
                } else {

                    for(int index = 0; index < ((ClusterInfo)dialog.m_SelectedClient).getChildCount(dialog.m_StorageArrayInfo); index++) {
                        if(((ClusterInfo)dialog.m_SelectedClient).getChild(dialog.m_StorageArrayInfo, index).hasUTMMapping(dialog.m_StorageArrayInfo)) {
                            utmMappedExist = false;
                            break;
                        }
                    }
                }
            }

            // The access volume, when offered, becomes the first model row.
            if(utmMappedExist) {
                dialog.m_VolumeVector.addElement(newAccessVolumeInfo);
            }

            // The volumes are appended before the snapshots. Display order is still decided by the
            // sort.
            Vector newVector = dialog.getValidVolumes();
            for(int index = 0; index < newVector.size(); index++) {
                dialog.m_VolumeVector.addElement((VolumeInfo)newVector.elementAt(index));
            }

            newVector = dialog.getValidSnapshots();
            for(int index = 0; index < newVector.size(); index++) {
                dialog.m_VolumeVector.addElement((SnapshotVolumeInfo)newVector.elementAt(index));
            }

            newVector.clear();
            newVector = null;
            fireTableDataChanged();
            // Revalidates the viewport so the scroll pane lays out again for the new row count.
            dialog.m_VolumeScrollPane.getViewport().revalidate();
            return;
        }

        /**
         * Empties the shared vector and tells the table, which is how callers prepare for
         * reloadChoices.
         */
        public void removeVolumes() {
            dialog.m_VolumeVector.removeAllElements();
            fireTableDataChanged();
        }

        /**
         * Replaces all rows with just m_Volume.
         */
        public void setVolume() {
            dialog.m_VolumeVector.clear();
            dialog.m_VolumeVector.addElement(dialog.m_Volume);
            fireTableDataChanged();
        }

        /**
         * Lists every volume and then every snapshot that allows mapping to a LUN and is below the
         * per-volume mapping maximum. There is no client-scope check and no access volume row.
         */
        public void setVolumeForUndefinedMappings() {
            int maxMappings = 0;
            VolumeInfo[] currentVolume = dialog.m_StorageArrayInfo.getVolumeInfos();
            SnapshotVolumeInfo[] snapVol = dialog.m_StorageArrayInfo.getSnapshotVolumeInfos();


            maxMappings = dialog.m_StorageArrayInfo.getFeatureParameters().getMaxMappingsPerVolume();


            //  Add all possible choices.
            dialog.m_VolumeVector.clear();
            // Skips a volume when mapping is not permitted or its mapping count has already
            // reached maxMappings.
            for(int index = 0; index < currentVolume.length; index++) {
                if ( (currentVolume[index].getPerms().getMapToLUN() == false) ||
                      (currentVolume[index].getNumMappings() >= maxMappings) ) {
                    continue;
                }
                dialog.m_VolumeVector.addElement(currentVolume[index]);
            }

            for(int index = 0; index < snapVol.length; index++) {
                if ( (snapVol[index].getPerms().getMapToLUN() == false) ||
                      (snapVol[index].getNumMappings() >= maxMappings) ) {
                    continue;
                }
                dialog.m_VolumeVector.addElement(snapVol[index]);
            }

            fireTableDataChanged();
        }
    }

    /**
     * Carries a confirmed Add forward, keeping the ConfirmationBox so it can be closed first.
     */
    final class AddConfirmation
            implements ActionListener {
        ConfirmationBox m_MessageBox;


        public AddConfirmation(ConfirmationBox messageBox) {
            m_MessageBox = messageBox;
        }

        
        /**
         * Closes the box through done, then runs the same steps as the direct Add path: keep the
         * dialog open after the operation, show the busy window, start the mapping, and return
         * focus to the host combo.
         */
        public void actionPerformed(ActionEvent actionEvent) {
            m_MessageBox.done();
            m_CloseAfterOperation = false;

            showBusyWindow();
            createMapping();
            setInitialFocus(m_HostsCombo);
        }

    }

    /**
     * Mirrors the table selection into m_SelectedVolume, translating the view row to the model
     * row.
     */
    final class VolumeTableListener
            implements ListSelectionListener {
        
        public void valueChanged(ListSelectionEvent listSelectionEvent) {
            int row = m_VolumeTable.getSelectedRow();
            // An empty selection clears m_SelectedVolume and returns without touching the Add
            // button.
            if (row < 0) {
                m_SelectedVolume = null;
                return;
            }
            
            int choice = ((SortableTableModel)m_VolumeTable.getModel()).getTrueRowIndex(row);
            m_SelectedVolume = m_VolumeVector.elementAt(choice);
            setEnabledButtons();
            return;
        }

    }

}
