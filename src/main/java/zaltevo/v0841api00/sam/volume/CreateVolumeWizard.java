package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.DecimalSpinBox;
import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.PreferenceStoreProvider;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SpinBox;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.DefaultHostTypeDialog;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WizardDialog;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.VolumeCandidate;
import zaltevo.v0841api00.symbol.VolumeUsageHint;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Create Volume Wizard, which allows users to create a volume
 *
 */

public class CreateVolumeWizard extends WizardDialog implements ActionListener, ListSelectionListener, ItemListener
{    
        
    // task identifiers 
    private static final int    TASK_NO_TASK                            = 1;
    private static final int    TASK_CREATE_VOLUME                  = 2;    
    private static final int    TASK_REINIT_WIZARD                  = 3;
    
    public static final boolean WRITE_ZEROS_ON_VOLUME                   = false;
    
    // names of cards
    private static final String SELECT_FREE_SPACE_CARD      = "SelectFreeSpaceCard";
    private static final String CREATE_VOLUME_GROUP_CARD    = "CreateVolumeGroupCard";
    private static final String VOLUME_PARAMETERS_CARD      = "VolumeParametersCard";
    private static final String CUSTOMIZE_PARAMETERS_CARD   = "CustomizeParametersCard";

    // spinboxes limits
    private static final double NON_ZERO_MINIMUM        = 0.001;
    private static final int    READ_AHEAD_MINIMUM      = 0;
    private static final int    READ_AHEAD_MAXIMUM      = 65535;
    
    // sleep time in milliseconds
    private static final int    VOLUME_CREATE_WAIT_TIME_MIL = 3000;
    
    // segment size divisor
    private static final int SEGMENT_SIZE_DIVISOR = 1024;
        
    // default wizard dimensions
    private static final int DIALOG_DEFAULT_WIDTH   = 600;
    private static final int DIALOG_DEFAULT_HEIGHT  = 475;

    // capacities are compared to three decimal places
    private static final int DECIMAL_DIGITS_DIVISOR = 1000;
    

    SuccessfulDialog m_SuccessfulDialog = null;
    StorageArrayFacade m_Facade;
    StorageArrayInfo m_StorageArrayInfo;
    boolean m_GetVolumeCandidates = true;
    private DriveInfo []m_DefaultDriveInfo;
    
    int m_CurrentTask = TASK_NO_TASK;
    
    //---------------------------------------------------------------------------
    
    private JPanel m_SelectFreeSpaceCard = new JPanel();
        private SelectFreeSpacePanel m_SelectFreeSpacePanel;
    
    //---------------------------------------------------------------------------
    
    private VolumeCandidatePanel m_VolumeCandidatePanel = null;
    VolumeCandidate m_VolumeCandidate = null;
    private boolean m_NewVolumeGroup = false;

    //---------------------------------------------------------------------------
    
    private JPanel m_CreateVolumeGroupCard = new JPanel();
    
    //---------------------------------------------------------------------------
    
    private JPanel m_VolumeParametersCard = new JPanel();
    private CapacityUnitsJComboBox m_CapacityUnitsComboBox = null;
    private DecimalSpinBox m_CapacitySpinBox = new DecimalSpinBox();
    JTextField m_VolumeNameField = new JTextField();
    private JRadioButton m_RecommendedRadioButton = new JRadioButton();
    private JRadioButton m_CustomizeRadioButton = new JRadioButton();
    private JLabel m_MaximumCapacityLabel = new WorkaroundJLabel();
    private JLabel m_VolumeGroupRaidLevel = new WorkaroundJLabel();
    
    //---------------------------------------------------------------------------
    
    private JPanel m_CustomizeParametersCard = new JPanel();
    private SpinBox m_ReadAheadSpinBox = new SpinBox();
    private JRadioButton m_SlotARadioButton = new JRadioButton();
    private JRadioButton m_SlotBRadioButton = new JRadioButton();
    private JRadioButton m_AutomaticMappingRadioButton = new JRadioButton();
    JRadioButton m_MapLaterRadioButton = new JRadioButton();
    private JRadioButton m_FileSystemRadioButton = new JRadioButton();
    private JRadioButton m_DatabaseRadioButton = new JRadioButton();
    private JRadioButton m_MultimediaRadioButton = new JRadioButton();
    private JRadioButton m_CustomRadioButton = new JRadioButton();
    private JComboBox m_SegmentSizeComboBox = new JComboBox();
    
    //---------------------------------------------------------------------------
    
    private HelpBroker m_HelpBroker;
    private Window m_Parent;
    private int m_SegmentSizes[];
    private JLabel m_VolumeNameLabel = new WorkaroundJLabel();
    private JLabel m_VolumeCapacityLabel = new WorkaroundJLabel();
    
    //---------------------------------------------------------------------------
    
    ControllerInfo m_ControllerInfo = null;
    long m_Capacity = 0; // in bytes
    int m_SegmentSize = 0;
    int m_ReadAhead = 0;
    
    //---------------------------------------------------------------------------
    
    /**
     * Constructor accepting User Defined Drives
     * @param parent - the parent Dialog.
     * @param facade - controller interface.
     * @param defaultDriveInfo - user defined drives used to create volume.
     * @param helpBroker - the help topic used to display help
     */
     public CreateVolumeWizard (Window parent, StorageArrayFacade facade, DriveInfo[] defaultDriveInfo, HelpBroker helpBroker){
        this (parent, facade, helpBroker);
        m_DefaultDriveInfo = defaultDriveInfo;        
     }    
        
    /**
     * This constructor sets the defaults on the wizard cards so that all of 
     * the values match those on the given free extent.
     * @param parent - the parent Dialog.
     * @param facade - controller interface.
     * @param freeExtent - the free extent for which this wizard should create
     * a volume.
     * @param helpBroker - the help topic used to display help
     */
    public CreateVolumeWizard (Window parent, StorageArrayFacade facade, FreeExtentInfo freeExtent, HelpBroker helpBroker){
        this (parent, facade, helpBroker);
        m_SelectFreeSpacePanel.setDefaultUnconfiguredCapacity(false);
        m_SelectFreeSpacePanel.setDefaultFreeExtent(freeExtent);
    }
    
    /**
    * Constructor
    * @param parent - the parent Dialog.
    * @param facade - controller interface.
    * @param helpBroker - the help topic used to display help.
    */
    public CreateVolumeWizard (Window parent, StorageArrayFacade facade, HelpBroker helpBroker)      
    {
        super(parent, Resource.getString("CREATE_VOLUME_FIRST_CARD_TITLE"), helpBroker,
        "create_vol_wiz_intro");

        m_Parent = parent;
        m_Facade = facade;
        m_HelpBroker = helpBroker;
        m_StorageArrayInfo = m_Facade.getStorageArrayInfo();

        setSize(DIALOG_DEFAULT_WIDTH,DIALOG_DEFAULT_HEIGHT);
        
        createSelectFreeSpaceCard();
        createCreateVolumeGroupCard();
        createVolumeParametersCard();
        createCustomizeParametersCard();
        
        // list the events for which we will be listening.
        m_VolumeCandidatePanel.addListSelectionListener(this);
    
    }

    static StorageArrayInfo getStorageArrayInfo(CreateVolumeWizard wizard)
    {
        return wizard.m_StorageArrayInfo;
    }

    static boolean isGetVolumeCandidates(CreateVolumeWizard wizard)
    {
        return wizard.m_GetVolumeCandidates;
    }
    
    /**
     * Handles events on the buttons of the wizard.
     * @param event - holds information about the event and its source
     */
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();

        if (source == m_RecommendedRadioButton)
        {
            changeNextToFinish();
            setNextCard(VOLUME_PARAMETERS_CARD);
            return;
        }
        
        if (source == m_CustomizeRadioButton)
        {
            changeFinishToNext();
            setNextCard(CUSTOMIZE_PARAMETERS_CARD);
            resetCustomizeParametersCard();
            return;
        }
        
        if (source == m_FileSystemRadioButton)
        {
            // usage hint value for file system
            setSegmentSizeAndReadAhead(3);
            m_SegmentSizeComboBox.setEnabled(false);
            m_ReadAheadSpinBox.setEnabled(false);
            return;
        }
        
        if (source == m_DatabaseRadioButton)
        {
            // usage hint value for database
            setSegmentSizeAndReadAhead(2);
            m_SegmentSizeComboBox.setEnabled(false);
            m_ReadAheadSpinBox.setEnabled(false);
            return;
        }
        
        if (source == m_MultimediaRadioButton)
        {
            // usage hint value for multimedia
            setSegmentSizeAndReadAhead(1);
            m_SegmentSizeComboBox.setEnabled(false);
            m_ReadAheadSpinBox.setEnabled(false);
            return;
        }
        
        if (source == m_CustomRadioButton)
        {
            m_SegmentSizeComboBox.setEnabled(true);
            m_ReadAheadSpinBox.setEnabled(true);
            return;
        }
        
    }
        
    public void cancel()
    {
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
    
    /** Create the card in which the user creates a new volume group. */
    private void createCreateVolumeGroupCard()
    {
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel panel = null;
        JLabel label = null;
        JPanel labelPanel = null;
        GridBagLayout layout2 = null;
        TextAreaNoFocus textArea = null;

        label = new WorkaroundJLabel();
        labelPanel = new JPanel(new GridBagLayout());
        panel = new JPanel(new GridBagLayout());

        // Card layout
        m_CreateVolumeGroupCard.setLayout(new BorderLayout());
        m_CreateVolumeGroupCard.add(labelPanel, BorderLayout.NORTH);
        
        //------------------- label panel --------------------------------------------------
        // icon/label on top of card
        label.setIcon(Resource.getIcon(getClass(), "CREATE_VOLUME_NEW_GROUP_CARD_ICON"));
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,5,15);
        layout2 = (GridBagLayout) labelPanel.getLayout();
        layout2.setConstraints(label, constraints);
        labelPanel.add(label);
        
        // introduction text
        textArea = new TextAreaNoFocus(panel.getBackground(), Resource.getString("CREATE_VOLUME_CREATE_VOLUME_GROUP_CARD_INTRO_TEXT"));
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,0,5,15);
        layout2 = (GridBagLayout) labelPanel.getLayout();
        layout2.setConstraints(textArea, constraints);
        labelPanel.add(textArea);
        
        //------------------ panel panel -------------------------------------------------------
        // Set up the panel
        panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), Resource.getString("CREATE_VOLUME_NEW_GROUP_PANEL_TITLE")));
        m_CreateVolumeGroupCard.add(panel, BorderLayout.CENTER);
        
        // Create the table
        m_VolumeCandidatePanel = new VolumeCandidatePanel(m_Facade, this);

        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,10,10,10);
        layout2 = (GridBagLayout) panel.getLayout();
        layout2.setConstraints(m_VolumeCandidatePanel, constraints);
        panel.add(m_VolumeCandidatePanel);
        
        // add the card to the dialog
        addCard(m_CreateVolumeGroupCard, CREATE_VOLUME_GROUP_CARD, "create_vol_wiz_vgparam");
    }
    
    /** Create the card in which the user customizes the advanced performance parameters. */
    private void createCustomizeParametersCard()
    {
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel panel = null;
        JPanel labelPanel = null;
        TextAreaNoFocus textArea = null;
        JLabel label = null;
        JPanel optionsPanel = null;
        JPanel controllerPanel = null;
        JPanel characteristicsPanel = null;
        JPanel mappingPanel = null;
        ButtonGroup characteristicsButtonGroup = null;
        ButtonGroup controllerButtonGroup = null;
        ButtonGroup mappingButtonGroup = null;
        JLabel segmentSizeComboBoxLabel = null;
        JLabel readAheadLabel = null;
        ControllerInfo[] controllerInfos = m_StorageArrayInfo.getControllerInfos();

        // Create the components.
        labelPanel = new JPanel(new GridBagLayout());
        panel = new JPanel(new GridBagLayout());
        characteristicsPanel = new JPanel(new GridBagLayout());
        optionsPanel = new JPanel(new GridBagLayout());
        controllerPanel = new JPanel(new GridBagLayout());
        mappingPanel = new JPanel(new GridBagLayout());
        characteristicsButtonGroup = new ButtonGroup();
        controllerButtonGroup = new ButtonGroup();
        mappingButtonGroup = new ButtonGroup();

        // Card layout
        m_CustomizeParametersCard.setLayout(new BorderLayout());
        m_CustomizeParametersCard.add(labelPanel, BorderLayout.NORTH);
        
        //---------------------- label panel -----------------------------------------------------------------
        // icon/label on top of card
        label = new WorkaroundJLabel();
        label.setIcon(Resource.getIcon(getClass(), "CREATE_VOLUME_ADVANCED_CARD_ICON"));        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10,15,15,10);
        ((GridBagLayout)labelPanel.getLayout()).setConstraints(label, constraints);
        labelPanel.add(label);
        
        // introduction text
        textArea = new TextAreaNoFocus(panel.getBackground(), Resource.getString("CREATE_VOLUME_CUSTOMIZE_PARAMETERS_CARD_INTRO_TEXT"));
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(10,15,15,10);
        ((GridBagLayout)labelPanel.getLayout()).setConstraints(textArea, constraints);
        labelPanel.add(textArea);
        
        //------------------- panel --------------------------------------------------------------------------
        // Set up the panel.
        m_CustomizeParametersCard.add(panel, BorderLayout.CENTER);

        // Volume name label
        m_VolumeNameLabel.setText(Resource.getString("CREATE_VOLUME_VOLUME_NAME"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10,15,0,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_VolumeNameLabel, constraints);
        panel.add(m_VolumeNameLabel);

        // Capacity label
        m_VolumeCapacityLabel.setText(Resource.getString("CREATE_VOLUME_VOLUME_CAPACITY"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,20,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_VolumeCapacityLabel, constraints);
        panel.add(m_VolumeCapacityLabel);

        //------------------ characteristics panel -------------------------------------------------------------------
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(characteristicsPanel, constraints);
        panel.add(characteristicsPanel);

        // Characteristics border
        characteristicsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), Resource.getString("CREATE_VOLUME_VOLUME_CHARACTERISTICS_BORDER")));

        // Segment Size and Read Ahead buttons
        
        // File System button
        m_FileSystemRadioButton.setText(Resource.getString("CREATE_VOLUME_FILE_SYSTEM_BUTTON"));
        m_FileSystemRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_FILE_SYSTEM_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)characteristicsPanel.getLayout()).setConstraints(m_FileSystemRadioButton, constraints);
        characteristicsPanel.add(m_FileSystemRadioButton);

        // Read Ahead label
        readAheadLabel = new WorkaroundJLabel();
        readAheadLabel.setText(Resource.getString("CREATE_VOLUME_READ_AHEAD_MULTIPLIER"));
        readAheadLabel.setDisplayedMnemonic(Resource.getChar("CREATE_VOLUME_READ_AHEAD_MULTIPLIER_MNEMONIC"));
        readAheadLabel.setLabelFor(m_ReadAheadSpinBox);
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)characteristicsPanel.getLayout()).setConstraints(readAheadLabel, constraints);
        characteristicsPanel.add(readAheadLabel);
        
        // Database button
        m_DatabaseRadioButton.setText(Resource.getString("CREATE_VOLUME_DATABASE_BUTTON"));
        m_DatabaseRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_DATABASE_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)characteristicsPanel.getLayout()).setConstraints(m_DatabaseRadioButton, constraints);
        characteristicsPanel.add(m_DatabaseRadioButton);
        
        // Spin box for read ahead value
        m_ReadAheadSpinBox.setPreferredSize(new Dimension(100, 23));
        m_ReadAheadSpinBox.setMinimum(READ_AHEAD_MINIMUM);
        m_ReadAheadSpinBox.setMaximum(READ_AHEAD_MAXIMUM);
        m_ReadAheadSpinBox.setPosition(0);
        m_ReadAheadSpinBox.setEnabled(false);
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,15,5,200);
        ((GridBagLayout)characteristicsPanel.getLayout()).setConstraints(m_ReadAheadSpinBox, constraints);
        characteristicsPanel.add(m_ReadAheadSpinBox);

        // Multimedia button
        m_MultimediaRadioButton.setText(Resource.getString("CREATE_VOLUME_MULTIMEDIA_BUTTON"));
        m_MultimediaRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_MULTIMEDIA_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)characteristicsPanel.getLayout()).setConstraints(m_MultimediaRadioButton, constraints);
        characteristicsPanel.add(m_MultimediaRadioButton);

        // Segment size label
        segmentSizeComboBoxLabel = new WorkaroundJLabel();
        segmentSizeComboBoxLabel.setText(Resource.getString("CREATE_VOLUME_SEGMENT_SIZE"));
        segmentSizeComboBoxLabel.setDisplayedMnemonic(Resource.getChar("CREATE_VOLUME_SEGMENT_SIZE_MNEMONIC"));
        segmentSizeComboBoxLabel.setLabelFor(m_SegmentSizeComboBox);
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)characteristicsPanel.getLayout()).setConstraints(segmentSizeComboBoxLabel, constraints);
        characteristicsPanel.add(segmentSizeComboBoxLabel);
        
        // Custom button
        m_CustomRadioButton.setText(Resource.getString("CREATE_VOLUME_CUSTOM_BUTTON"));
        m_CustomRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_CUSTOM_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)characteristicsPanel.getLayout()).setConstraints(m_CustomRadioButton, constraints);
        characteristicsPanel.add(m_CustomRadioButton);
        
        // Segment size combo box
        populateSegmentSizesComboBox();
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,15,5,200);
        ((GridBagLayout)characteristicsPanel.getLayout()).setConstraints(m_SegmentSizeComboBox, constraints);
        characteristicsPanel.add(m_SegmentSizeComboBox);

        // Add File System, Databases, Multimedia and Custom buttons to the button group.
        m_FileSystemRadioButton.setSelected(true);
        m_DatabaseRadioButton.setSelected(false);
        m_MultimediaRadioButton.setSelected(false);
        m_CustomRadioButton.setSelected(false);
        setSegmentSizeAndReadAhead(3);
        characteristicsButtonGroup.add(m_FileSystemRadioButton);
        characteristicsButtonGroup.add(m_DatabaseRadioButton);
        characteristicsButtonGroup.add(m_MultimediaRadioButton);
        characteristicsButtonGroup.add(m_CustomRadioButton);
        
        // Add listeners
        m_FileSystemRadioButton.addActionListener(this);
        m_DatabaseRadioButton.addActionListener(this);
        m_MultimediaRadioButton.addActionListener(this);
        m_CustomRadioButton.addActionListener(this);
        m_DatabaseRadioButton.setNextFocusableComponent(m_MultimediaRadioButton);
        m_CustomRadioButton.setNextFocusableComponent(m_ReadAheadSpinBox);
        m_SegmentSizeComboBox.setNextFocusableComponent(m_SlotARadioButton);
        m_ReadAheadSpinBox.setNextFocusableComponent(m_SegmentSizeComboBox);

        //------------------- controller and mapping panels ---------------------------------------------------
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(10,15,0,10);
        ((GridBagLayout)panel.getLayout()).setConstraints(optionsPanel, constraints);
        panel.add(optionsPanel);

        // Location panel
        controllerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), Resource.getString("CREATE_VOLUME_VOLUME_PREFERRED_BORDER")));

        // Slot A
        m_SlotARadioButton.setText(Resource.getString("CREATE_VOLUME_SLOT_A_BUTTON"));
        m_SlotARadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_SLOT_A_MNEMONIC"));

        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)controllerPanel.getLayout()).setConstraints(m_SlotARadioButton, constraints);
        controllerPanel.add(m_SlotARadioButton);

        // Slot B
        m_SlotBRadioButton.setText(Resource.getString("CREATE_VOLUME_SLOT_B_BUTTON"));
        m_SlotBRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_SLOT_B_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)controllerPanel.getLayout()).setConstraints(m_SlotBRadioButton, constraints);
        controllerPanel.add(m_SlotBRadioButton);

        // The controller panel takes most of the width
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 0.9;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(0,0,0,0);
        ((GridBagLayout)optionsPanel.getLayout()).setConstraints(controllerPanel, constraints);
        optionsPanel.add(controllerPanel);

        //-------------- mapping panel --------------------------------------------------------------------
        // Mapping border
        mappingPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), Resource.getString("CREATE_VOLUME_VOLUME_MAPPING_BORDER")));

        // Automatic mapping button
        m_AutomaticMappingRadioButton.setText(Resource.getString("CREATE_VOLUME_AUTOMATIC_BUTTON"));
        m_AutomaticMappingRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_AUTOMATIC_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)mappingPanel.getLayout()).setConstraints(m_AutomaticMappingRadioButton, constraints);
        mappingPanel.add(m_AutomaticMappingRadioButton);

        // Map later button
        m_MapLaterRadioButton.setText(Resource.getString("CREATE_VOLUME_MAP_LATER_BUTTON"));
        m_MapLaterRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_MAP_LATER_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,15,0,10);
        ((GridBagLayout)mappingPanel.getLayout()).setConstraints(m_MapLaterRadioButton, constraints);
        mappingPanel.add(m_MapLaterRadioButton);
        
        // The mapping panel takes the rest of the width
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 0.1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,10,0,0);
        ((GridBagLayout)optionsPanel.getLayout()).setConstraints(mappingPanel, constraints);
        optionsPanel.add(mappingPanel);
        
    // Allow selection of a preferred controller only for controllers whose status value is 1
    m_SlotARadioButton.setEnabled(false);
    m_SlotBRadioButton.setEnabled(false);

    // Group the Slot A and Slot B buttons so that the user can select only one 
    // at a time.
    controllerButtonGroup.add(m_SlotARadioButton);
    controllerButtonGroup.add(m_SlotBRadioButton);

    for (int i = 0; i < controllerInfos.length; i++)
    {
            if (controllerInfos[i].getStatus().getValue() == 1)
      {
                if (controllerInfos[i].getControllerSlotName().equals("A"))
        {
                    m_SlotARadioButton.setEnabled(true);
                }
                else if (controllerInfos[i].getControllerSlotName().equals("B"))
        {
                    m_SlotBRadioButton.setEnabled(true);
                }
            }
    }

    // The 'Map Later' button is selected by default only if Partitions is enabled.
        m_AutomaticMappingRadioButton.setSelected(!m_StorageArrayInfo.isAnyPartitionsFeatureEnabled());
        m_MapLaterRadioButton.setSelected(m_StorageArrayInfo.isAnyPartitionsFeatureEnabled());
        
    mappingButtonGroup.add(m_AutomaticMappingRadioButton);
    mappingButtonGroup.add(m_MapLaterRadioButton);

        // Add the card to the dialog.
        addCard(m_CustomizeParametersCard, CUSTOMIZE_PARAMETERS_CARD, "create_vol_wiz_adv_param");
    }
    
    /** Create the card that allows the user to select free space on which to place a volume. */
    private void createSelectFreeSpaceCard()
    {
        WorkaroundJLabel label;
        JPanel panel;
        JComponent textArea;
        JLabel iconLabel;
        
        // Create the components.
        label = new WorkaroundJLabel();
        panel = new JPanel();
        textArea = new TextAreaNoFocus(panel.getBackground(), Resource.getString("CREATE_VOLUME_SELECT_FREE_SPACE_CARD_INTRO_TEXT"));
        iconLabel = new WorkaroundJLabel();
        m_SelectFreeSpacePanel = new SelectFreeSpacePanel(this, m_Facade, false);
        
        // List the events for which we will be listening.
        m_SelectFreeSpacePanel.addListSelectionListener(this);

        // do the layout
        m_SelectFreeSpaceCard.setLayout(new BorderLayout());
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        // Add the icon label.
        iconLabel.setIcon(Resource.getIcon(getClass(), "CREATE_VOLUME_INTRO_CARD_ICON"));
        m_SelectFreeSpaceCard.add(iconLabel, BorderLayout.WEST);
        
        // Set up the text area. Add it to the Panel.
        textArea.setAlignmentX(Component.LEFT_ALIGNMENT);
        textArea.setPreferredSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        panel.setBorder(BorderFactory.createEmptyBorder(10,15,15,15));
        panel.add(textArea);

        // Add the capacity label to the panel.
        panel.add(Box.createVerticalStrut(20));
        label.setText(Resource.getString("CREATE_VOLUME_INTRO_CARD_CAPACITY_LABEL"));
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(label);

        // Add the panel containing the table to the card.
        panel.add(m_SelectFreeSpacePanel);
        m_SelectFreeSpaceCard.add(panel, BorderLayout.CENTER);
        
        // Add the card to the dialog.
        addCard(m_SelectFreeSpaceCard, SELECT_FREE_SPACE_CARD, "create_vol_wiz_intro");
    
    }

    /** This card allows the user to select default or customized parameters. */
    private void createVolumeParametersCard()
    {
        JLabel label = new WorkaroundJLabel();
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel labelPanel = null;
        TextAreaNoFocus textArea = null;
        JPanel panel = null;
        ButtonGroup buttons = null;
        JLabel volumeCapacityLabel = null;
        JLabel unusedCapacityUnitsLabel = null;
        JLabel maximumNameLength = null;
        JLabel defaultLabel = null;
        JLabel iconLabel;
        GridBagLayout gridBagLayout;

        // Create the card panel.
        labelPanel = new JPanel(new GridBagLayout());

        // Create the panel.
        panel = new JPanel(new GridBagLayout());

        // Create the radio button group.
        buttons = new ButtonGroup();

        iconLabel = new WorkaroundJLabel();
        volumeCapacityLabel = new WorkaroundJLabel();
        unusedCapacityUnitsLabel = new WorkaroundJLabel();
        maximumNameLength = new WorkaroundJLabel();
        defaultLabel = new WorkaroundJLabel();

        // Set the layout of the card.
        m_VolumeParametersCard.setLayout(new BorderLayout());
        m_VolumeParametersCard.add(labelPanel, BorderLayout.NORTH);

        //------------------------ label panel -------------------------------------------------
        // icon/label on top of card
        iconLabel.setIcon(Resource.getIcon(getClass(), "CREATE_VOLUME_PARAMETERS_CARD_ICON"));
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10,15,0,10);
        gridBagLayout = (GridBagLayout) labelPanel.getLayout();
        gridBagLayout.setConstraints(iconLabel, constraints);
        labelPanel.add(iconLabel);

        // introduction text
        textArea = new TextAreaNoFocus(panel.getBackground(), Resource.getString("CREATE_VOLUME_PARAMETERS_CARD_INTRO_TEXT"));
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(10,15,0,10);
        gridBagLayout = (GridBagLayout) labelPanel.getLayout();
        gridBagLayout.setConstraints(textArea, constraints);
        labelPanel.add(textArea);

        //------------------------ panel ---------------------------------------------------------------
        // Set up the layout of the panel.
        m_VolumeParametersCard.add(panel, BorderLayout.CENTER);

        // RAID level of group
        m_VolumeGroupRaidLevel.setText(Resource.getString("CREATE_VOLUME_GROUP_RAID"));

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10,15,0,15);
        panel.add(m_VolumeGroupRaidLevel, constraints);
        
        // max vol capacity label
        m_MaximumCapacityLabel.setText(Resource.getString("CREATE_VOLUME_MAX_CAPACITY"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(3,15,15,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_MaximumCapacityLabel, constraints);
        panel.add(m_MaximumCapacityLabel);
        
        // Volume capacity label for spin box
        volumeCapacityLabel.setText(Resource.getString("CREATE_VOLUME_NEW_VOLUME_CAPACITY"));
        volumeCapacityLabel.setDisplayedMnemonic(Resource.getChar("CREATE_VOLUME_NEW_VOLUME_CAPACITY_MNEMONIC"));
        volumeCapacityLabel.setLabelFor(m_CapacitySpinBox);
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10,15,0,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(volumeCapacityLabel, constraints);
        panel.add(volumeCapacityLabel);

        // Capacity units label
        unusedCapacityUnitsLabel.setText(Resource.getString("CREATE_VOLUME_NEW_VOLUME_CAPACITY_UNITS"));
        unusedCapacityUnitsLabel.setDisplayedMnemonic(Resource.getChar("CREATE_VOLUME_NEW_VOLUME_CAPACITY_UNITS_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10,15,0,300);
        ((GridBagLayout)panel.getLayout()).setConstraints(unusedCapacityUnitsLabel, constraints);
        panel.add(unusedCapacityUnitsLabel);
        
        // capacity of new volume (capacity units > combo box)
        m_CapacitySpinBox.setPreferredSize(new Dimension(100, 23));
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5,15,0,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_CapacitySpinBox, constraints);
        panel.add(m_CapacitySpinBox);
        
        // disable focus listener at dialog level...makes the ENTER key not
        // trigger the default button behavior for this area of the dialog
        m_CapacitySpinBox.removeFocusListener();
        m_CapacitySpinBox.setWatchEnterKey(false);

        // capacity units combo box
        m_CapacityUnitsComboBox = new CapacityUnitsJComboBox();
        unusedCapacityUnitsLabel.setLabelFor(m_CapacityUnitsComboBox);
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5,15,0,300);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_CapacityUnitsComboBox, constraints);
        panel.add(m_CapacityUnitsComboBox);
        
        // maximum number of chars
        label.setText(Resource.getString("CREATE_VOLUME_MAX_NAME_LENGTH"));
        label.setDisplayedMnemonic(Resource.getChar("CREATE_VOLUME_MAX_NAME_LENGTH_MNEMONIC"));
        label.setLabelFor(m_VolumeNameField);
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(15,15,0,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(label, constraints);
        panel.add(label);
        
        // Text field to be used to enter the volume name.
        m_VolumeNameField.setDocument(new FixedLengthDocument(30));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,300);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_VolumeNameField, constraints);
        panel.add(m_VolumeNameField);
        
        // ---------------------------------------------------------------------       
        // Recommended Settings/Customize Settings Subdivision
        // Label
        defaultLabel.setText(Resource.getString("CREATE_VOLUME_RECOMMENDED_CUSTOMIZ_LABEL"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(20,15,0,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(defaultLabel, constraints);
        panel.add(defaultLabel);
        
        // Default radio button
        m_RecommendedRadioButton.setText(Resource.getString("CREATE_VOLUME_RECOMMENDED_SETTINGS"));
        m_RecommendedRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_RECOMMENDED_SETTINGS_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_RecommendedRadioButton, constraints);
        panel.add(m_RecommendedRadioButton);
        
        // Customize radio button
        m_CustomizeRadioButton.setText(Resource.getString("CREATE_VOLUME_CUSTOMIZE_SETTINGS"));
        m_CustomizeRadioButton.setMnemonic(Resource.getChar("CREATE_VOLUME_CUSTOMIZE_SETTINGS_MNEMONIC"));
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,15,0,15);
        ((GridBagLayout)panel.getLayout()).setConstraints(m_CustomizeRadioButton, constraints);
        panel.add(m_CustomizeRadioButton);

        // Default buttons to be in Recommended Setting mode.
        m_RecommendedRadioButton.setSelected(true);
        m_CustomizeRadioButton.setSelected(false);

        // Group the buttons.
        buttons.add(m_RecommendedRadioButton);
        buttons.add(m_CustomizeRadioButton);
        
        // Add listener for the combo box.
        m_CapacityUnitsComboBox.addItemListener(this);

        // Add listeners for the buttons.
        m_RecommendedRadioButton.addActionListener(this);
        m_CustomizeRadioButton.addActionListener(this);

        // Add the card to the dialog.
        addCard(m_VolumeParametersCard, VOLUME_PARAMETERS_CARD, "create_vol_wiz_volparam");
    }

    /**
     * Get values from all the fields on the select free space card and the
     * volume parameters card so they can be used by the volume candidate for
     * creating the new volume.
     */
    private void gatherVolumeParameters()
    {
        int index = -1;
        ControllerInfo[] controllerInfos = m_StorageArrayInfo.getControllerInfos();

        // Set the preferred controller.
    m_ControllerInfo = controllerInfos[0];
        for (int i = 0; i < controllerInfos.length; i++)
        {
            if (m_SlotARadioButton.isSelected())
      {
                if (controllerInfos[i].getPhysicalLocation().getSlot() == 1)
        {
                    m_ControllerInfo = controllerInfos[i];
                    break;
                }
            }
      else if (m_SlotBRadioButton.isSelected())
      {
                if (controllerInfos[i].getPhysicalLocation().getSlot() == 2)
        {
                    m_ControllerInfo = controllerInfos[i];
                    break;
                }
            }
        }
        
        // Get the segment size.
        index = m_SegmentSizeComboBox.getSelectedIndex();
        if ((index != -1) && (index < m_SegmentSizes.length))
    {
            m_SegmentSize = m_SegmentSizes[index];
        }
        else
    {
            m_SegmentSize = m_SegmentSizes[0];
        }

        // Get the capacity.
        m_Capacity = (long)(m_CapacitySpinBox.getValue() * CapacityConverter.SUPPORTED_CAPACITY_UNITS_DIVISORS[m_CapacityUnitsComboBox.getUnit()]);

        // Get the read ahead value.
        if ((m_ReadAheadSpinBox.getValue() >= READ_AHEAD_MINIMUM) && (m_ReadAheadSpinBox.getValue() <= READ_AHEAD_MAXIMUM))
    {
            m_ReadAhead = m_ReadAheadSpinBox.getValue();
        }
        else
    {
            m_ReadAhead = 0;
        }
    }
    
    /** Generate a default volume name that is not used by any volume or snapshot volume. */
    private void generateUniqueVolumeName()
    {
        boolean foundUniqueVolumeName = false;
        int sequenceNumber = 0;
        int i = 0;
        String newName = null;
        VolumeInfo[] volumes = m_StorageArrayInfo.getVolumeInfos();
        SnapshotVolumeInfo[] snapshotVolumes = m_StorageArrayInfo.getSnapshotVolumeInfos();

        while (foundUniqueVolumeName == false)
    {
            foundUniqueVolumeName = true;

            // Set the new volume name.
            ++sequenceNumber;
            newName = Integer.toString(sequenceNumber);

            // See whether the newly generated name is already in use.
            for (i = 0; i < volumes.length; i++)
      {
          if (newName.equals(volumes[i].getUserAssignedLabel()))
        {
              foundUniqueVolumeName = false;
              break;
          }
      }

            if (foundUniqueVolumeName)
      {
                for (i = 0; i < snapshotVolumes.length; i++)
        {
                    if (newName.equals(snapshotVolumes[i].getUserAssignedLabel()))
                    {
                        foundUniqueVolumeName = false;
                        break;
                    }
                }
            }
        }

        m_VolumeNameField.setText(newName);
    m_VolumeNameField.selectAll();
    }
    
    /**
     * Performs the following actions based on the given task:
     * - TASK_NO_TASK: shows the final message.
     * - TASK_CREATE_VOLUME: reselects the volume group of the new volume.
     * - TASK_REINIT_WIZARD: clears and reinitializes the wizard and returns
     *   the user to the select free space card.
     */
    final void handleSuccessSelection( int task)
    {
        // no longer need the default drive info
        m_DefaultDriveInfo = null;
        
        switch (task)
    {
            case TASK_CREATE_VOLUME:
      {
                reSelectVolumeParametersCard();
        break;
            }
            case TASK_NO_TASK:
      {
                showFinalMessage(false);
        break;
      }
        case TASK_REINIT_WIZARD:
      {
                // Clear the wizard to be able to create more volumes.
        reSelectSelectFreeSpaceCard();
        break;
            }
        } // end switch
    }

    /** Initialize the wizard. */
    private void initWizard()
    {
        generateUniqueVolumeName();
        
        // The "Map Later' button should be enabled only if Partitions is 
        // enabled.
        m_MapLaterRadioButton.setEnabled(m_StorageArrayInfo.isAnyPartitionsFeatureEnabled());
    
        // Select preferred controller owner
        selectDefaultOwningController();
    }
    
    /**
     * Method of ItemListener.
     * @param event - holds information about the event and its source
     */
    public void itemStateChanged(ItemEvent event)
    {
        if (event.getSource() == m_CapacityUnitsComboBox)
    {
            // Recompute the spin box's range for the selected unit without
            // resetting its position.
            updateSpinBox(false);
            
            return;
        }
    }

    /**
     * Display a dialog asking the user if the user wants to create another volume
     * now that they have successfully created one. If there is no free space to
     * create another volume, simply display a message asking the user to close
     * the dialog.
     */
    final void launchSuccessDialog()
    {
        boolean groupHasFreeSpace = false;
        boolean drivesAreFree = false;
        boolean otherGroupHasFreeSpace = false;
        int i = 0;
        String volumeName = m_VolumeNameField.getText().trim();
        VolumeInfo[] volumes = m_StorageArrayInfo.getVolumeInfos();
        VolumeGroupInfo volumeGroup = null;
        FreeExtentInfo[] freeSpace = m_StorageArrayInfo.getFreeExtentInfos();

        // Get the volume group and its capacity information.
        for (i = 0; i < volumes.length; i++)
    {
            if (volumeName.equals(volumes[i].getUserAssignedLabel()))
      {
                volumeGroup = volumes[i].getVolumeGroupInfo();
        groupHasFreeSpace = volumeGroup.getContainsFreeExtents();
                break;
            }
        }

        // Determine whether the storage array contains unconfigured drives.
        drivesAreFree = m_StorageArrayInfo.containsFreeDrives();
        // Determine whether any other volume group contains free space.
        if (!drivesAreFree && volumeGroup != null)
    {
            for (int j = 0; j < freeSpace.length; j++)
      {
                if (volumeGroup.getSequenceNum() != freeSpace[j].getVolumeGroupInfo().getSequenceNum())
        {
            otherGroupHasFreeSpace = true;
                    break;
                }
            }
        }

        m_SelectFreeSpacePanel.setDefaultUnconfiguredCapacity(drivesAreFree);
        if (!groupHasFreeSpace && !drivesAreFree && !otherGroupHasFreeSpace)
    {
            showFinalMessage(true);
            return;
        }
        else
    {
            m_SuccessfulDialog = new SuccessfulDialog(this, groupHasFreeSpace, drivesAreFree || otherGroupHasFreeSpace, m_HelpBroker, "create_volume");
            m_SuccessfulDialog.addWindowListener(new CreateVolumeWizardClosure2(this));
            m_SuccessfulDialog.setVisible(true);
            return;
        }
    }

    /**
     * Override the parent's method to collect the volume parameters and
     * start creating the volume.
     */
    protected void onFinish()
    {
        m_CurrentTask = TASK_CREATE_VOLUME;
        gatherVolumeParameters();
        
        // Create the volume.
        new CreateVolumeWizardClosure(this, this).start();
    }
    
    /**
     * Override the parent's method to reject a capacity larger than the volume
     * candidate and to enable the next button only when a volume candidate
     * is selected.
     */
    protected void onNextFinish()
    {
        // Make sure the new volume is not larger than the volume candidate.
        if (m_VolumeCandidate != null)
        {
            long capacity = m_VolumeCandidate.getUsableSize();    // bytes
        long parsedValue = (long)(Double.parseDouble(m_CapacitySpinBox.getTextValue()) * DECIMAL_DIGITS_DIVISOR);
            long newCapacity = Math.round(CapacityConverter.convertToUnit(capacity, m_CapacityUnitsComboBox.getUnit()) * DECIMAL_DIGITS_DIVISOR);
            if (parsedValue > newCapacity)
      {

                Object args[] = new Object[2];
                args[0] = new Double(newCapacity / (double)DECIMAL_DIGITS_DIVISOR);
                args[1] = m_CapacityUnitsComboBox.getCapacityUnitsAsString();
                String message = MessageFormat.format(Resource.getString("CREATE_VOLUME_VOLUME_EXCEEDED_SIZE"), args);
                (new MessageBox(this, SamResource.getGlobalString("ERROR"), message, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, false)).setVisible(true);
                return;
            }
        }

        super.onNextFinish();

        // Enable the next button only if a volume candidate is selected.
        m_NextFinishButton.setEnabled(m_VolumeCandidate != null);
    }

    /** Populate the Segment Sizes combo box based on what the storage array supports. */
    private void populateSegmentSizesComboBox()
    {
        Object[] args = new Object[1];

        m_SegmentSizeComboBox.removeAllItems();

        m_SegmentSizes = m_StorageArrayInfo.getFeatureParameters().getSupportedSegSizes();
        int count = m_StorageArrayInfo.getFeatureParameters().getNumStandardSegSizes();

        // Populate the combo box.
        for (int i = 0; i < count; i++)
    {
            args[0] = Integer.toString(m_SegmentSizes[i] / SEGMENT_SIZE_DIVISOR);
            m_SegmentSizeComboBox.addItem(MessageFormat.format(Resource.getString("CREATE_VOLUME_SEGMENT_SIZE_BOX"), args));
        }

        m_SegmentSizeComboBox.setEnabled(false);
    }

    /**
     * Reset the select free space card to its initially displayed state
     * and reset the volume parameters card to its initial state.
     */
    private void reSelectSelectFreeSpaceCard()
    {
        m_SelectFreeSpacePanel.setDefaultFreeExtent(null);
        initWizard();
        updateSpinBox(true);
        setBackCard(SELECT_FREE_SPACE_CARD);
        onBack();    
    }

    /**
     * Reset the volume parameters card after it has been recently filled in. Find
     * the volume group of the new volume and make it the default on the
     * select free space card.
     */
    private void reSelectVolumeParametersCard()
    {
        VolumeInfo[] volumes = m_StorageArrayInfo.getVolumeInfos();
        String volumeName = m_VolumeNameField.getText().trim();
        VolumeGroupInfo volumeGroup = null;

        // Get the volume group and its capacity information.
        for (int i = 0; i < volumes.length; i++)
    {
            if (volumeName.equals(volumes[i].getUserAssignedLabel()))
      {
                volumeGroup = volumes[i].getVolumeGroupInfo();
        break;
            }
        }

        m_SelectFreeSpacePanel.setDefaultUnconfiguredCapacity(false);
        m_SelectFreeSpacePanel.setDefaultVolumeGroup(volumeGroup);
        m_CurrentTask = TASK_REINIT_WIZARD;
        m_SelectFreeSpacePanel.populateFreeExtentList();
    }

    /** Reset the customize parameters card to its initial values. */
    private void resetCustomizeParametersCard()
    {
        ControllerInfo[] controllerInfos = m_StorageArrayInfo.getControllerInfos();
        m_FileSystemRadioButton.setSelected(true);
        m_DatabaseRadioButton.setSelected(false);
        m_MultimediaRadioButton.setSelected(false);
        m_CustomRadioButton.setSelected(false);
        m_ReadAheadSpinBox.setEnabled(false);
        
        // Reset the segment size combo box.
        populateSegmentSizesComboBox();
        
        // Reset the segment size and read ahead spin box.
        setSegmentSizeAndReadAhead(3);
        
        // Reset the Slot A and Slot B radio buttons and the Mapping radio buttons.
        // Allow selection of a preferred controller only for controllers whose status value is 1
        m_SlotARadioButton.setEnabled(false);
        m_SlotBRadioButton.setEnabled(false);
    
        for (int i = 0; i < controllerInfos.length; i++)
        {
            if (controllerInfos[i].getStatus().getValue() == 1)
      {
                if (controllerInfos[i].getControllerSlotName().equals("A"))
        {
                    m_SlotARadioButton.setEnabled(true);
                }
                else if (controllerInfos[i].getControllerSlotName().equals("B"))
        {
                    m_SlotBRadioButton.setEnabled(true);
                }
            }
        }

    // Select the preferred controller owner.
    selectDefaultOwningController();

    if (m_StorageArrayInfo.isAnyPartitionsFeatureEnabled())
    {
            m_MapLaterRadioButton.setSelected(true);
        }
    else
    {
            m_AutomaticMappingRadioButton.setSelected(true);
        }
    }

    /** Select the preferred controller that fewer volumes currently prefer. */
    private void selectDefaultOwningController()
    {
        int numA = 0;
        int numB = 0;
    int i = 0;

    // Count the volumes preferring each controller and select the
    // controller with fewer of them.
        if (m_SlotARadioButton.isEnabled() && m_SlotBRadioButton.isEnabled())
    {
            VolumeInfo[] vols = m_StorageArrayInfo.getVolumeInfos();
            for (i = 0; i < vols.length; i++)
      {
                if (    (vols[i].getPreferredManagerInfo() != null) && (vols[i].getPreferredManagerInfo().getPhysicalLocation() != null))
        {
                    if (vols[i].getPreferredManagerInfo().getPhysicalLocation().getSlot() == 1)
          {
                        ++numA;
                    }
          else
          {
                        ++numB;
                    }
                }
            }
            if (numA > numB)
      {
                m_SlotBRadioButton.setSelected(true);
            }
      else
      {
                m_SlotARadioButton.setSelected(true);
            }
        }
    else if (m_SlotBRadioButton.isEnabled())
    {
            m_SlotBRadioButton.setSelected(true);
        }
    else
    {
            m_SlotARadioButton.setSelected(true);
        }
    }

    /** Select the segment size and read ahead based on the current usage. */
    private void setSegmentSizeAndReadAhead(int usage)
    {
        VolumeUsageHint[] usageHints = m_StorageArrayInfo.getUsageHints();
        
        // Find the segment size and read ahead based on usage.
        for (int i = 0; i < usageHints.length; i++)
        {
            if (usageHints[i].getUsageHint().getValue() == usage)
      {
                m_ReadAhead = usageHints[i].getReadAhead();

                // Set the read ahead spin box with the value.
                m_ReadAheadSpinBox.setPosition(m_ReadAhead);

                m_SegmentSize = usageHints[i].getSegmentSize();
                break;
            }
        } // end for

        // Set the segment size combo box with the value.
        for (int i = 0; i < m_SegmentSizes.length; i++)
        {
            if (m_SegmentSize == m_SegmentSizes[i])
      {
                m_SegmentSizeComboBox.setSelectedIndex(i);
                break;
            }
        }
    }
    
    /**
     * Method defined on a Window. Called by the event dispatcher when
     * the visibility of this window changes.
     * @param visible if true, shows the Window, else hides the Window.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
    {
            generateUniqueVolumeName();
        
            // The "Map Later' button should be enabled only if Partitions is 
            // enabled.
            m_MapLaterRadioButton.setEnabled(m_StorageArrayInfo.isAnyPartitionsFeatureEnabled());
    
            // Select preferred controller owner
            selectDefaultOwningController();

            if (!isVisible())
      {
                Boolean hostDialog = (Boolean)((PreferenceStoreProvider) m_Parent).getPreferenceStore().get("zaltevo.v0841api00.sam.volume.CreateVolumeWizard_HOST_DIALOG");
                boolean show = (hostDialog == null)? true : hostDialog.booleanValue();
                // initialize host dialog to true (only once)
                if (hostDialog == null)
        {
                    ((PreferenceStoreProvider) m_Parent).getPreferenceStore().put("zaltevo.v0841api00.sam.volume.CreateVolumeWizard_HOST_DIALOG", new Boolean(true));
                }
                super.setVisible(true);
                if (show)
        {
                    (new DefaultHostTypeDialog(this, m_Parent, m_Facade, m_StorageArrayInfo, m_HelpBroker, true)).setVisible(true);
                }
            }        
        }
    else
    {
            super.setVisible(false);
        }
    }
    
    /**
     * Show the dialog telling the user that the volume was created.
     * @param noSpaceLeft the flag indicating that no free space is left for another volume.
     */
    private void showFinalMessage(boolean noSpaceLeft)
    {
        String txt = "";
        if (noSpaceLeft)
    {
            txt = Resource.getString("VOLUME_CREATED_NO_SPACE_LEFT");
        }
    else
    {
            txt = Resource.getString("VOLUME_CREATED_MESSAGE");
        }
        MessageBox confirmDialog = new MessageBox(this,
        Resource.getString("VOLUME_CREATED_TITLE"), txt,
            MessageBox.ICON_INFORMATION, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true);
        confirmDialog.addWindowListener(new CreateVolumeWizardClosure3(this));
        confirmDialog.setVisible(true);

    }
        
    /**
     * Override the parent's method to set the next card depending on the
     * card that was shown.
     * @param card - the card in which the display will occur
     */
    protected void showedCard(String card)
    {
        if (card.equals(SELECT_FREE_SPACE_CARD))
    {
            if (m_NewVolumeGroup)
      {
                setNextCard(CREATE_VOLUME_GROUP_CARD);
            }
      else
      {
                setNextCard(VOLUME_PARAMETERS_CARD);
            }
        }
    else if (card.equals(CREATE_VOLUME_GROUP_CARD))
    {
            setNextCard(VOLUME_PARAMETERS_CARD);
        }
    else if (card.equals(VOLUME_PARAMETERS_CARD))
    {
            if (m_RecommendedRadioButton.isSelected())
      {
                setNextCard(VOLUME_PARAMETERS_CARD);
            }
      else
      {
                setNextCard(CUSTOMIZE_PARAMETERS_CARD);
            }
        }
    else if (card.equals(CUSTOMIZE_PARAMETERS_CARD))
    {
            setNextCard(CUSTOMIZE_PARAMETERS_CARD);
        }
    }
    
    /**
     * Overrides the parent's method to display the correct title of the dialog,
     * depending on the card.
     * @param card - the card in which the display will occur
     */
    protected void showingCard(String card)
    {
        Object[] args = new Object[1];
        
        m_NextFinishButton.setEnabled(true);
        changeFinishToNext();
        
        if (card.equals(SELECT_FREE_SPACE_CARD))
    {
            this.setTitle(Resource.getString("CREATE_VOLUME_SELECT_FREE_SPACE_CARD_TITLE"));
            if (m_GetVolumeCandidates)
      {
                m_SelectFreeSpacePanel.populateFreeExtentList();
            }
        }
    else if (card.equals(CREATE_VOLUME_GROUP_CARD))
    {
            this.setTitle(Resource.getString("CREATE_VOLUME_CREATE_VOLUME_GROUP_CARD_TITLE"));
            
            // The Back button should return the user to the Select Free Space
            // card.
            setBackCard(SELECT_FREE_SPACE_CARD);

            m_VolumeCandidate = m_VolumeCandidatePanel.getVolumeCandidate();
            updateSpinBox(true); 
            m_NextFinishButton.setEnabled(m_VolumeCandidate != null);            
      
            if (m_GetVolumeCandidates)
      {
                m_VolumeCandidatePanel.setUserDefinedDrives(m_DefaultDriveInfo);
                m_VolumeCandidatePanel.populateTables();
        m_GetVolumeCandidates = false;
      }
        }
    else if (card.equals(VOLUME_PARAMETERS_CARD))
    {
            // Update the title of the card.
            this.setTitle(Resource.getString("CREATE_VOLUME_PARAMETERS_CARD_TITLE"));

            // With recommended settings this card is the last one.
            if (m_RecommendedRadioButton.isSelected())
      {
                changeNextToFinish();
            }
            
            if (m_NewVolumeGroup)
      {
                setBackCard(CREATE_VOLUME_GROUP_CARD);
            }
      else
      {
                setBackCard(SELECT_FREE_SPACE_CARD);
            }
            
            args[0] = CapacityConverter.convertToGBString(m_VolumeCandidate.getUsableSize());
            m_MaximumCapacityLabel.setText(MessageFormat.format(Resource.getString("CREATE_VOLUME_MAX_CAPACITY"), args));

            args[0] = new Integer(m_VolumeCandidate.getRaidLevel().getValue());
            m_VolumeGroupRaidLevel.setText(MessageFormat.format(Resource.getString("CREATE_VOLUME_GROUP_RAID"), args));
        }

    else if (card.equals(CUSTOMIZE_PARAMETERS_CARD))
    {
            // Update the title of the card.
            this.setTitle(Resource.getString("CREATE_VOLUME_CUSTOMIZE_PARAMETERS_CARD_TITLE"));
            
            args[0] = m_VolumeNameField.getText().trim();
            m_VolumeNameLabel.setText(MessageFormat.format(Resource.getString("CREATE_VOLUME_VOLUME_NAME"), args));

            args[0] = CapacityConverter.convertToGBString(m_CapacitySpinBox.getValue() * CapacityConverter.SUPPORTED_CAPACITY_UNITS_DIVISORS[m_CapacityUnitsComboBox.getUnit()]);
            m_VolumeCapacityLabel.setText(MessageFormat.format(Resource.getString("CREATE_VOLUME_VOLUME_CAPACITY"), args));
        
            // Set the back card.
            setBackCard(VOLUME_PARAMETERS_CARD);
        }    
    }
        
    /**  
     * Updates the range and position of the spin box
     * with the capacity and unit measure currently selected.  
     *
     * The boolean determines whether to reset the position. 
     * @param positionShouldBeReset  true - reset the position; 
     *                               false - do not reset the position
     */
    private void updateSpinBox(boolean positionShouldBeReset)
    {
        // If the volume candidate is null, set the range to 0 and ignore 
        // whether the position of the spin box should be reset.
        if (m_VolumeCandidate == null)
    {
            m_CapacitySpinBox.setMinimum(0.0);
            m_CapacitySpinBox.setPosition(0.0);

            return;
        }
    
        double maximumCapacityInUnits = 0;
        
        maximumCapacityInUnits = CapacityConverter.convertToUnit(
        m_VolumeCandidate.getUsableSize(), 
        m_CapacityUnitsComboBox.getUnit());
     
        // set the maximum
        m_CapacitySpinBox.setMaximum(maximumCapacityInUnits);
  
        // Use a non-zero minimum unless the maximum is smaller than it.
        if (maximumCapacityInUnits < NON_ZERO_MINIMUM)
    {
            m_CapacitySpinBox.setMinimum(0.0);
            if (positionShouldBeReset) 
      {
                m_CapacitySpinBox.setPosition(0.0); 
            }
        }
    else
    {
            m_CapacitySpinBox.setMinimum(NON_ZERO_MINIMUM);
            if (positionShouldBeReset) 
      {
                m_CapacitySpinBox.setPosition(maximumCapacityInUnits);
            }            
        }

        // Lay out the spin box again after its range changed.
        m_CapacitySpinBox.revalidate();
  
    }

    /**
     * Method of ListSelectionListener. Events fired by the single or multiple 
     * selection list are monitored so that the next button moves from card to 
     * card at the appropriate time.
     * @param event holds information about the event and its source
     */
     public void valueChanged(ListSelectionEvent event)
    {
        Object source = event.getSource();

        // Ignore events while the selection is still adjusting.
        if (!event.getValueIsAdjusting())
    { 
      if (source == m_VolumeCandidatePanel)
      {        
                m_VolumeCandidate = m_VolumeCandidatePanel.getVolumeCandidate();
        m_NextFinishButton.setEnabled(m_VolumeCandidate != null);
      }
      else if (source == m_SelectFreeSpacePanel)
      {
                m_VolumeCandidate = m_SelectFreeSpacePanel.getVolumeCandidate();
        m_NewVolumeGroup = m_SelectFreeSpacePanel.isNewVolumeGroup();
        
        if (!m_NewVolumeGroup)
        {
          m_NextFinishButton.setEnabled(m_VolumeCandidate != null); 
        }
        else
        {
          m_NextFinishButton.setEnabled(true);
        }
      }

            updateSpinBox(true);
              
            if (m_CurrentTask == TASK_REINIT_WIZARD)
      {
                m_CurrentTask = TASK_NO_TASK;
                
        // Without a volume candidate, return the user to the select free
        // space card; otherwise, to the volume parameters card.
                if (m_VolumeCandidate == null)
        {
          reSelectSelectFreeSpaceCard();
        }
                else
        {
          initWizard();
                    setBackCard(VOLUME_PARAMETERS_CARD);
                    onBack();
                }
            }
        }
    }
    
}
