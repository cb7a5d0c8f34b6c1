/*
 * Runs a multi-card wizard dialog that collects names, a storage location, a capacity and options
 * for a snapshot of one base volume, then asks the storage array facade to create it. Calling
 * setVisible(true) shows a busy window and starts a loader instead of showing the dialog; done()
 * then builds the free-capacity lists, picks defaults, creates every card and finally shows the
 * dialog. showingCard and showedCard route Back and Next from the simple/advanced and
 * new-volume-group flags, while the action, change and list listeners keep m_VolCandidate,
 * m_RepositoryCapacity and the preview labels in step. All label text is formatted through the
 * shared four-slot m_MessageParameters array, and onFinish hands the collected values to a
 * background creation task whose completion object reports success or failure.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.FixedLengthDocument;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.SpinBox;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WizardDialog;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.FreeExtentRef;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.VolumeCandidate;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

/**
 * The <code>CreateSnapshotWizard</code> class is the wizard used to create a snapshot volume.
 */
public class CreateSnapshotWizard extends WizardDialog implements ActionListener,
		ChangeListener, ListSelectionListener, BackgroundTaskComplete {
	// constants for various spacing, etc
	private final static double PERCENTAGE_FACTOR = 0.01;
	private static final int PERCENTAGE_MULTIPLY = 100;
	/**
	 * Bounds for the repository capacity spinner, as a percentage of the base volume capacity.
	 * Only the minimum is applied directly; the maximum is set by
	 * updateRepositoryCapPercentageMax, which caps it at 120 but lowers it to whatever share of
	 * the base capacity the chosen candidate can hold.
	 */
	private static final int REP_CAPACITY_PERCENTAGE_MIN = 1;
	private static final int REP_CAPACITY_PERCENTAGE_MAX = 120;
	private static final int THRESHOLD_WARN_PERCENTAGE_MIN = 1;
	private static final int THRESHOLD_WARN_PERCENTAGE_MAX = 100;
	/**
	 * Three characters cover the largest value either percentage spinner accepts: 120 for the
	 * repository spinner and 100 for the threshold spinner.
	 */
	private static final int SPINBOX_MAX_CHARACTERS = 3;
	private static final int SPINBOX_WIDTH = 60;
	private static final int ASSOCIATED_COMPONENTS_VERTICAL_SPACING = 4;
	private static final int DIFFERENT_PANEL_VERTICAL_SPACING = 8;
	private static final int COMPONENT_TO_PANEL_VERTICAL_SPACING = 16;

	// Card names
	private static final String INTRODUCTION = "SS_INTRODUCTION_CARD";
	/**
	 * Each card constant is a resource key, not a card name: cards are added, routed and compared
	 * using the string Resource.getString returns for the key, so any comparison such as
	 * m_ShowingCard.equals must go through the same lookup.
	 */
	private static final String SPECIFY_NAMES = "SS_NAMES_CARD";
	private static final String ALLOCATE_CAPACITY = "SS_ALLOCATE_CAP_CARD";
	private static final String SPECIFY_REPOSITORY_CAPACITY = "SS_SPECIFY_REP_CAP_CARD";
	private static final String SPECIFY_VOLUME_PARAMS = "SS_SPECIFY_VOL_PARAMS_CARD";
	private static final String FINAL_PREVIEW = "SS_PREVIEW_CARD";
	private static final String SPECIFY_VOLUME_GROUP_PARAMS = "SS_SPECIFY_VOL_GROUP_PARAMS_CARD";

	/**
	 * The constructor replaces this initial value with the array's minimum repository size from
	 * its feature parameters; buildFreeCapacityVectors and the no-free-capacity warning in
	 * showWizard read the replaced value.
	 */
	private double m_Min_Repository_Size = 8388608.0; // 8MB

	// Path switches
	private boolean m_AdvancedPath = false; // false is the simple path

	/**
	 * m_FailSnapshot starts true to match the fail-snapshot button that initializeComponents
	 * selects, since setSelected fires no action event that would set it. m_PartitionMapping is
	 * reset in createSpecifyVolumeParamsCard from whether any partitions feature is enabled;
	 * onFinish turns m_FailSnapshot into the repository-full policy value.
	 */
	private boolean m_PartitionMapping = false; // false is off for now
	private boolean m_FailSnapshot = true; // true is on for now

	/**
	 * True when the repository is to go on a new volume group built from unconfigured capacity. It
	 * is set only by the unconfigured-capacity button or by the defaults in initializeComponents,
	 * both of which require m_UnconfiguredCapacity, so whenever it is true the volume-group card
	 * and m_VolumeCandidateJPanel exist.
	 */
	private boolean m_CreateNewVolumeGroup = false;
	/**
	 * Set in initializeComponents when the array reports free drives. done() adds the volume-group
	 * card only when it is true, and it also enables the advanced path and the
	 * unconfigured-capacity button.
	 */
	private boolean m_UnconfiguredCapacity = false;

	// Threshold on repository to start warning
	private int m_ThresholdWarning = SamUtilities
			.getDefaultWarningThresholdPercent();

	/**
	 * m_ExtentStart stays 0 and m_ExtentSize holds the base volume capacity set by the
	 * constructor; no control in the wizard edits either, and onFinish passes both unchanged to
	 * createSnapshot.
	 */
	private long m_ExtentStart = 0; // default to zero for now
	private long m_ExtentSize; // base volume capacity

	private JTextField m_SnapshotVolumeNameJTextField = new JTextField();
	private JTextField m_RepositoryNameJTextField = new JTextField();

	private String m_SnapshotVolumeName = ""; // snapshot volume name
	private String m_RepositoryName = ""; // repository volume name

	private JList m_SameVolGroupJList = new JList();
	private JList m_OtherVolGroupJList = new JList();

	private SpinBox m_ThresholdWarningPercentageSpinner = new SpinBox(); // Spinbox used by threshold warning.
	private SpinBox m_RepositoryCapacityPercentageSpinner = new SpinBox();

	private int m_RepositoryCapacityPercentage = SamUtilities
			.getDefaultRepositorySizePercent();
	/**
	 * Repository size in bytes, recomputed in initializeComponents and stateChanged as 0.01 ×
	 * percentage × base capacity. onFinish and the labels truncate it to long.
	 * initializeComponents computes it before the first preferred-extent search, so that search
	 * never sees the starting value 1.
	 */
	private double m_RepositoryCapacity = 1; // repository capacity

	// CARD VARIABLES
	private String m_ShowingCard = Resource.getString(INTRODUCTION);

	/**
	 * Free-capacity entries split by volume group: extents on the base volume's group go to
	 * m_SameVGFreeCap, all others to m_OtherVGFreeCap. Each element is a RepositoryVolumeCandidate
	 * whose volume candidate may be null, and the same objects become the rows of the two JLists.
	 */
	private Vector m_SameVGFreeCap = new Vector();
	private Vector m_OtherVGFreeCap = new Vector();

	private TextAreaNoFocus m_SimpleTextArea = new TextAreaNoFocus();

	// LABELS
	private JLabel m_RepositoryNameLabel = new WorkaroundJLabel();
	private JLabel m_RepositoryCapacityLabel = new WorkaroundJLabel();
	private JLabel m_RepositoryCapLocLabel = new WorkaroundJLabel();
	private JLabel m_FreeCapacityRemainingLabel = new WorkaroundJLabel();
	private JLabel m_SnapshotNameLabel = new WorkaroundJLabel();
	private JLabel m_MappingLabel = new WorkaroundJLabel();
	private JLabel m_FinalRepositoryNameLabel = new WorkaroundJLabel();
	private JLabel m_FinalRepositoryCapacityLabel = new WorkaroundJLabel();
	private JLabel m_CapacityUsedFromLabel = new WorkaroundJLabel();
	private JLabel m_ThresholdWarningLabel = new WorkaroundJLabel();
	private JLabel m_RepositoryFullLabel = new WorkaroundJLabel();

	// RADIOBUTTONS
	private JRadioButton m_SimpleJRadioButton = new JRadioButton();
	private JRadioButton m_AdvancedJRadioButton = new JRadioButton();
	private JRadioButton m_SameFreeCapacityJRadioButton = new JRadioButton();
	private JRadioButton m_UnconfiguredCapacityJRadioButton = new JRadioButton();
	private JRadioButton m_OtherFreeCapacityJRadioButton = new JRadioButton();

	private JRadioButton m_AutomaticMappingJRadioButton = new JRadioButton();
	private JRadioButton m_PartitionMappingJRadioButton = new JRadioButton();
	private JRadioButton m_FailSnapshotJRadioButton = new JRadioButton();
	private JRadioButton m_FailBaseJRadioButton = new JRadioButton();

	/**
	 * Created only by createSpecifyVolumeGroupParamsCard, so it stays null unless unconfigured
	 * capacity exists; every use is guarded by m_CreateNewVolumeGroup or by the volume-group card
	 * being shown.
	 */
	private VolumeCandidatePanel m_VolumeCandidateJPanel = null;

		private VolumeInfo m_BaseVolume;
	private int m_BaseVolGroupSeqNum;
	private FreeExtentInfo m_FreeExtents[] = null;
	/**
	 * The repository location the snapshot will use. The free-capacity lists, the volume-candidate
	 * panel and the unconfigured button all write it; the location and capacity labels and the
	 * spinner maximum are derived from it, and onFinish creates nothing while it is null.
	 */
	private VolumeCandidate m_VolCandidate = null;

	StorageArrayFacade m_Facade;
	StorageArrayInfo m_StorageArrayInfo;

	/**
	 * Read by getVolumeCandidateInfo, which takes its length, so it must hold an array before
	 * buildFreeCapacityVectors runs; getFEVolCandidates hands the same array to other classes in
	 * the package.
	 */
	VolumeCandidateInfo m_FEVolCandidateInfos[] = null;

	private CapacityConverter m_CapacityConverter = new CapacityConverter();
	/**
	 * Scratch argument array shared by every MessageFormat call in the wizard and by
	 * SelectFreeCapListRenderer. Each method here assigns all four slots before formatting,
	 * setting unused ones to null, so earlier contents never leak into a label.
	 */
	private Object m_MessageParameters[] = new Object[4];
	private String m_FormattedCapacity = "0";

	private BusyWindow m_BusyWindow;
	private HelpBroker m_HelpBroker;
	private Window m_Parent;

	/**
	 * Largest preferred width and height seen by addCard across all cards; showWizard sizes the
	 * dialog to them so the biggest card fits.
	 */
	private int m_Width = 0;
	private int m_Height = 0;

	public CreateSnapshotWizard(Window parent, StorageArrayFacade facade,
			VolumeInfo volume, HelpBroker helpbroker) {
		super(parent, Resource.getString("CREATE_SNAPSHOT_TITLE"), helpbroker,
				Resource.getString("SNAPSHOT_INITIAL_HELP_TOPIC"));

		Trace.println(63, "CreateSnapshot: Base Volume: "
				+ volume.getUserAssignedLabel());

		m_Parent = parent;
		m_Facade = facade;
		// Only the arguments are captured and values derived from the base volume; no cards or
		// lists are built until done(). The base group's sequence number and the base capacity
		// later feed labels, the 1% extent filter and the percentage arithmetic.
		m_StorageArrayInfo = m_Facade.getStorageArrayInfo();

		m_Min_Repository_Size = m_StorageArrayInfo.getFeatureParameters()
				.getMinRepositorySize();
		m_BaseVolume = volume;
		m_BaseVolGroupSeqNum = m_BaseVolume.getVolumeGroupInfo()
				.getSequenceNum();

		// extent size defaults to the base volume capacity
		m_ExtentSize = m_BaseVolume.getCapacity();
		m_HelpBroker = helpbroker;
	}

	// Accessor used from other classes.
	static VolumeCandidateInfo[] getFEVolCandidates(CreateSnapshotWizard wizard) {
		// Returns the wizard's own array reference, which is null until something assigns
		// m_FEVolCandidateInfos.
		return wizard.m_FEVolCandidateInfos;
	}

	/**
	 * Action Listener for JRadioButton selections.
	 *
	 * @param e Information about the event.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// Choosing a path on the introduction card sets m_AdvancedPath and shows or hides the
		// preview's mapping, threshold and full-policy lines, which appear only on the advanced
		// path. Next leads to the names card either way; the flag decides the later routing in
		// showedCard and showingCard.
		if (source == m_SimpleJRadioButton) {
			m_AdvancedPath = false;
			m_MappingLabel.setVisible(false);
			m_ThresholdWarningLabel.setVisible(false);
			m_RepositoryFullLabel.setVisible(false);

			setNextCard(Resource.getString(SPECIFY_NAMES));
			return;
		} else if (source == m_AdvancedJRadioButton) {
			m_AdvancedPath = true;
			m_MappingLabel.setVisible(true);
			m_ThresholdWarningLabel.setVisible(true);
			m_RepositoryFullLabel.setVisible(true);

			setNextCard(Resource.getString(SPECIFY_NAMES));
			return;
			//
			// stuff from names panel
			//
		} else if (source == m_SnapshotVolumeNameJTextField) {
			updateSnapshotVolumeNameLabel();
			return;
		} else if (source == m_RepositoryNameJTextField) {
			updateRepositoryVolumeNameLabel();
			return;
		} else if (source == m_SameFreeCapacityJRadioButton) {
			m_CreateNewVolumeGroup = false;

			m_SameVolGroupJList.setEnabled(true);
			m_OtherVolGroupJList.clearSelection();
			m_OtherVolGroupJList.setEnabled(false);

			// Switching to same-group capacity reruns the preferred-extent search on that group
			// and selects its row; selecting the row also fires valueChanged. When a candidate
			// exists the location and capacity labels and the spinner maximum are refreshed so the
			// repository is limited to the new location.
			m_VolCandidate = getPreferredFreeExtentInfo(
					m_SameVGFreeCap).getVolumeCandidate();
			m_SameVolGroupJList
					.setSelectedIndex(getDefaultVolCandidateJListIndex(m_SameVGFreeCap));

			if (m_VolCandidate != null) {
				// may need to update capacity used
				updateCapacityUsedFromLabel();
				updateFreeCapacityLocLabel();
				updateFreeCapacityRemainingLabel();
				updateRepositoryCapPercentageMax();
			}

			return;
		} else if (source == m_OtherFreeCapacityJRadioButton) {
			m_CreateNewVolumeGroup = false;

			m_OtherVolGroupJList.setEnabled(true);
			m_SameVolGroupJList.clearSelection();
			m_SameVolGroupJList.setEnabled(false);

			m_VolCandidate = (getPreferredFreeExtentInfo(
					m_OtherVGFreeCap)).getVolumeCandidate();
			m_OtherVolGroupJList
					.setSelectedIndex(getDefaultVolCandidateJListIndex(m_OtherVGFreeCap));

			if (m_VolCandidate != null) {
				// may need to update capacity used
				updateCapacityUsedFromLabel();
				updateFreeCapacityLocLabel();
				updateFreeCapacityRemainingLabel();
				updateRepositoryCapPercentageMax();
			}

			return;
		} else if (source == m_UnconfiguredCapacityJRadioButton) {
			// Unconfigured capacity clears m_VolCandidate and both list selections; the candidate
			// is taken from m_VolumeCandidateJPanel later, in showedCard, valueChanged or
			// onFinish.
			m_CreateNewVolumeGroup = true;
			m_VolCandidate = null;

			m_SameVolGroupJList.clearSelection();
			m_SameVolGroupJList.setEnabled(false);
			m_OtherVolGroupJList.clearSelection();
			m_OtherVolGroupJList.setEnabled(false);

			return;
		} else if (source == m_AutomaticMappingJRadioButton) {
			m_PartitionMapping = false; //false is off for now.

			// Each mapping and full-policy button rewrites one preview line through its template,
			// passing only the chosen option's text in slot 0.
			m_MessageParameters[0] = Resource
					.getString("SS_PREVIEW_CARD_SNAPSHOT_AUTO_MAPPING");
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;

			m_MappingLabel
					.setText(MessageFormat
							.format(
									Resource
											.getString(
													"SS_PREVIEW_CARD_SNAPSHOT_MAPPING"),
									m_MessageParameters));
			m_MappingLabel.revalidate();
			return;
		} else if (source == m_PartitionMappingJRadioButton) {

			m_PartitionMapping = true;

			m_MessageParameters[0] = Resource
					.getString("SS_PREVIEW_CARD_SNAPSHOT_PARTITION_MAPPING");
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;

			m_MappingLabel
					.setText(MessageFormat
							.format(
									Resource
											.getString(
													"SS_PREVIEW_CARD_SNAPSHOT_MAPPING"),
									m_MessageParameters));
			m_MappingLabel.revalidate();

			return;
		} else if (source == m_FailSnapshotJRadioButton) {

			// m_FailSnapshot is the only record of this choice; onFinish converts true into
			// repository-full policy value 2 and false, set by the fail-base button, into value 1.
			m_FailSnapshot = true;

			m_MessageParameters[0] = Resource
					.getString("SS_PREVIEW_CARD_FAIL_SNAPSHOT");
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;

			m_RepositoryFullLabel
					.setText(MessageFormat
							.format(
									Resource
											.getString(
													"SS_PREVIEW_CARD_REPOSITORY_FULL_POLICY"),
									m_MessageParameters));
			m_RepositoryFullLabel.revalidate();
			return;
		} else if (source == m_FailBaseJRadioButton) {
			m_FailSnapshot = false;

			m_MessageParameters[0] = Resource
					.getString("SS_PREVIEW_CARD_FAIL_BASE");
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;

			m_RepositoryFullLabel
					.setText(MessageFormat
							.format(
									Resource
											.getString(
													"SS_PREVIEW_CARD_REPOSITORY_FULL_POLICY"),
									m_MessageParameters));
			m_RepositoryFullLabel.revalidate();
			return;
		}
	}

	/**
	 * Adds the card and adjust the max sizes for the dialog.
	 *
	 * @param panel The panel to add.
	 */
	protected void addCard(JPanel panel, String name, String helpTopicID) {
		// The running maximums only grow, so a card added later never shrinks the dialog; every
		// card must be added before showWizard calls setSize with them.
		int x = (int) panel.getPreferredSize().getWidth();
		int y = (int) panel.getPreferredSize().getHeight();
		if (x > m_Width)
			m_Width = x;
		if (y > m_Height)
			m_Height = y;
		super.addCard(panel, name, helpTopicID);
	}

	private void buildFreeCapacityVectors() {
		// in order to avoid extremely tiny free extents, we are enforcing a 1%
		// rule

		RepositoryVolumeCandidate volcand = null;

		// The array's free extents are kept in m_FreeExtents, which getVolCandidateSeqNum searches
		// later to find a candidate's volume group.
		m_FreeExtents = m_StorageArrayInfo.getFreeExtentInfos();

		if (Trace.isTracing(63))
			Trace.println(63, "CreateSnapshot: Found "
					+ m_FreeExtents.length + " Free Extents");

		// Keep only free extents of at least the minimum repository size and
		// split them by whether they are on the base volume's volume group.

		for (int i = 0; i < m_FreeExtents.length; i++) {
			// An extent is kept only if it reaches both the minimum repository size and 1% of the
			// base capacity. For a 500 GB base volume and an 8 MB minimum, a 4 GB extent is
			// dropped because 1% is 5 GB, while a 6 GB extent is kept.
			if (m_Min_Repository_Size <= m_FreeExtents[i].getRawCapacity()
					&& m_FreeExtents[i].getRawCapacity() >= PERCENTAGE_FACTOR
					* m_BaseVolume.getCapacity()) {

				// Group membership is decided by comparing volume-group references with equals,
				// not by sequence number.
				if (m_FreeExtents[i].getVolumeGroupInfo().getReference()
						.equals(
								m_BaseVolume.getVolumeGroupInfo()
										.getReference())) {
					volcand = new RepositoryVolumeCandidate(
							m_FreeExtents[i]);

					// The extent is stored even when no candidate info matches it; the entry then
					// has a null candidate, which the renderer draws disabled and the selection
					// logic refuses.
					volcand.setVolumeCandidate(getVolumeCandidateInfo(m_FreeExtents[i]));
					m_SameVGFreeCap.addElement(volcand);

					if (Trace.isTracing(63)) {
						Trace.println(63,
								"CreateSnapshot: Adding Same Group Free Extents: "
										+ m_FreeExtents[i].getRawCapacity());
					}
				} else {
					volcand = new RepositoryVolumeCandidate(
							m_FreeExtents[i]);

					volcand.setVolumeCandidate(getVolumeCandidateInfo(m_FreeExtents[i]));
					m_OtherVGFreeCap.addElement(volcand);

					if (Trace.isTracing(63)) {
						Trace.println(63,
								"CreateSnapshot: Adding Other Group Free Extents: "
										+ m_FreeExtents[i].getRawCapacity());
					}
				}
			}
		}
	}

	private void closeBusyWindow() {
		if (m_BusyWindow != null) {
			// Closing is requested by dispatching a WINDOW_CLOSING event to the busy window.
			// Clearing the reference makes the next showBusyWindow build a new window and makes a
			// second close call do nothing.
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
					WindowEvent.WINDOW_CLOSING));
			m_BusyWindow = null;
		}
	}

	/**
	 * Creates the Allocate Capacity card.
	 */
	private void createAllocateCapacityCard() {
		JPanel cardJPanel = new JPanel();
		JPanel radioJPanel = new JPanel();
		JLabel instructions = new WorkaroundJLabel();
		JLabel baseVolumeCapacityLabel = new WorkaroundJLabel();
		JPanel volumeInfoJPanel = new JPanel();
		JLabel volumeGroupJLabel = new WorkaroundJLabel();
		JScrollPane sameGroupScrollPane = new JScrollPane(m_SameVolGroupJList);
		JScrollPane otherGroupScrollPane = new JScrollPane(
				m_OtherVolGroupJList);
		JLabel captionLabel = new WorkaroundJLabel();
		ButtonGroup cardJButtonGroup = new ButtonGroup();

		// One renderer instance serves both lists and formats every row through the wizard's
		// shared message array.
		SelectFreeCapListRenderer cellRenderer = new SelectFreeCapListRenderer(
				this);

		cardJPanel.setLayout(new BorderLayout());

		volumeInfoJPanel.setLayout(new BoxLayout(volumeInfoJPanel,
				BoxLayout.Y_AXIS));
		radioJPanel.setLayout(new BoxLayout(radioJPanel, BoxLayout.Y_AXIS));

		m_SameFreeCapacityJRadioButton
				.setMnemonic(Resource
						.getChar("RADIOBUTTON_SAME_GROUP_CAPACITY_MNEMONIC"));
		m_OtherFreeCapacityJRadioButton
				.setMnemonic(Resource
						.getChar("RADIOBUTTON_OTHER_GROUP_CAPACITY_MNEMONIC"));
		m_UnconfiguredCapacityJRadioButton
				.setMnemonic(Resource
						.getChar("RADIOBUTTON_UNCONFIGURED_CAPACITY_MNEMONIC"));

		instructions.setText(Resource
				.getString("SS_ALLOCATE_CARD_INTRO_TEXT"));

		// At card build time m_RepositoryName still holds the default from initializeComponents;
		// updateRepositoryVolumeNameLabel rewrites this label whenever the name changes.
		m_MessageParameters[0] = m_RepositoryName;
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		// Update labels.
		m_RepositoryNameLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ALLOCATE_CARD_REPOSITORY_NAME"),
								m_MessageParameters));

		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString(m_BaseVolume.getCapacity());

		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		baseVolumeCapacityLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ANY_CARD_BASE_VOL_CAPACITY"),
								m_MessageParameters));

		// The base volume's group is shown by its sequence number and the numeric value of its
		// RAID level, the same two figures each list row shows for its own group.
		m_MessageParameters[0] = new Integer(m_BaseVolGroupSeqNum);
		m_MessageParameters[1] = new Integer(m_BaseVolume
				.getVolumeGroupInfo().getRaidLevel().getValue());
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		volumeGroupJLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ALLOCATE_CARD_VOL_GROUP_OF_BASE_VOL"),
								m_MessageParameters));

		m_SameVolGroupJList.setCellRenderer(cellRenderer);
		// Both lists report to valueChanged and allow one selection each, matching the single
		// location m_VolCandidate can hold.
		m_SameVolGroupJList.addListSelectionListener(this);
		m_SameVolGroupJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		m_OtherVolGroupJList.setCellRenderer(cellRenderer);
		m_OtherVolGroupJList.addListSelectionListener(this);
		m_OtherVolGroupJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		m_SameFreeCapacityJRadioButton.addActionListener(this);
		m_OtherFreeCapacityJRadioButton.addActionListener(this);
		m_UnconfiguredCapacityJRadioButton.addActionListener(this);

		// Grouping the three location buttons makes them mutually exclusive; initializeComponents
		// has already chosen which one starts selected.
		cardJButtonGroup.add(m_SameFreeCapacityJRadioButton);
		cardJButtonGroup.add(m_OtherFreeCapacityJRadioButton);
		cardJButtonGroup.add(m_UnconfiguredCapacityJRadioButton);

		// Set up the volume info JPanel.
		volumeInfoJPanel
				.setBorder(BorderFactory.createTitledBorder(Resource
						.getString("SS_ALLOCATE_CARD_VOLUME_INFO_PANEL_TITLE")));
		Box volInfoJPanelBox0 = new Box(BoxLayout.X_AXIS);
		volInfoJPanelBox0.add(m_RepositoryNameLabel);
		volInfoJPanelBox0.add(Box.createHorizontalGlue());
		volumeInfoJPanel.add(volInfoJPanelBox0);
		Box volInfoJPanelBox1 = new Box(BoxLayout.X_AXIS);
		volInfoJPanelBox1.add(baseVolumeCapacityLabel);
		volInfoJPanelBox1.add(Box.createHorizontalGlue());
		volumeInfoJPanel.add(volInfoJPanelBox1);
		Box volInfoJPanelBox2 = new Box(BoxLayout.X_AXIS);
		volInfoJPanelBox2.add(volumeGroupJLabel);
		volInfoJPanelBox2.add(Box.createHorizontalGlue());
		volumeInfoJPanel.add(volInfoJPanelBox2);
		// Put in 8-pixel vertical space;
		volumeInfoJPanel.add(Box
				.createVerticalStrut(DIFFERENT_PANEL_VERTICAL_SPACING));

		// Set up the radio options JPanel.
		radioJPanel
				.setBorder(BorderFactory
						.createTitledBorder(Resource
								.getString("SS_ALLOCATE_CARD_REPOSITORY_ALLOCATION_PANEL_TITLE")));

		radioJPanel.add(m_SameFreeCapacityJRadioButton);
		radioJPanel.add(sameGroupScrollPane);
		radioJPanel.add(m_OtherFreeCapacityJRadioButton);
		radioJPanel.add(otherGroupScrollPane);
		radioJPanel.add(m_UnconfiguredCapacityJRadioButton);

		// Put in 8-pixel vertical space;
		radioJPanel.add(Box
				.createVerticalStrut(DIFFERENT_PANEL_VERTICAL_SPACING));

		// now cardPanel North
		Box cardJPanelBox0 = new Box(BoxLayout.X_AXIS);
		cardJPanelBox0.add(instructions);
		cardJPanelBox0.add(Box.createHorizontalGlue());

		Box cardJPanelBox1 = new Box(BoxLayout.Y_AXIS);
		cardJPanelBox1.add(cardJPanelBox0);
		cardJPanelBox1.add(volumeInfoJPanel);

		cardJPanel.add(cardJPanelBox1, BorderLayout.NORTH);
		cardJPanel.add(radioJPanel, BorderLayout.CENTER);

		addCard(cardJPanel, Resource.getString(ALLOCATE_CAPACITY), Resource
				.getString("SS_ALLOCATE_CARD_HELP_TOPIC"));
	}

	/**
	 * Create the Preview Snapshot Card
	 */
	private void createFinalPreviewCard() {
		JPanel previewJPanel = new JPanel();
		JComponent instruction = new TextAreaNoFocus(previewJPanel
				.getBackground(), Resource
				.getString("SS_PREVIEW_CARD_INTRO_TEXT"));
		JLabel snapshotLabel = new WorkaroundJLabel();
		JLabel repositoryLabel = new WorkaroundJLabel();
		JLabel snapshotCapacityLabel = new WorkaroundJLabel();
		Box verticalBox = new Box(BoxLayout.Y_AXIS);

		previewJPanel.setLayout(new BorderLayout());

		instruction.setAlignmentX(Component.LEFT_ALIGNMENT);

		snapshotLabel
				.setText(Resource.getString("SS_PREVIEW_CARD_SNAPSHOT_ICON_LABEL"));
		snapshotLabel
				.setIcon(SamResource.getGlobalIcon("ICON_SNAPSHOT_GENERIC"));

		repositoryLabel
				.setText(Resource.getString("SS_PREVIEW_CARD_REPOSITORY_ICON_LABEL"));
		repositoryLabel.setIcon(SamResource
				.getGlobalIcon("ICON_REPOSITORY_GENERIC"));

		m_MessageParameters[0] = m_SnapshotVolumeName;
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_SnapshotNameLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_SNAPSHOT_NAME"),
								m_MessageParameters));

		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString(m_BaseVolume.getCapacity());
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		snapshotCapacityLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_SNAPSHOT_CAPACITY"),
								m_MessageParameters));

		//mapping
		if (m_PartitionMapping) {
			// The mapping and full-policy lines are built here from the current flags;
			// actionPerformed rebuilds them whenever the corresponding buttons change.
			m_MessageParameters[0] = Resource
					.getString("SS_PREVIEW_CARD_SNAPSHOT_PARTITION_MAPPING");
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;
		} else {
			m_MessageParameters[0] = Resource
					.getString("SS_PREVIEW_CARD_SNAPSHOT_AUTO_MAPPING");
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;
		}
		m_MappingLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_SNAPSHOT_MAPPING"),
								m_MessageParameters));

		m_MessageParameters[0] = m_RepositoryName;
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_FinalRepositoryNameLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_REPOSITORY_NAME"),
								m_MessageParameters));

		// The repository capacity is truncated to whole bytes before conversion, and slot 2
		// carries the percentage: 20% of a 10737418240-byte base gives 2147483648 bytes shown with
		// 20.
		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString((long) (m_RepositoryCapacity));
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = new Integer(m_RepositoryCapacityPercentage);
		m_MessageParameters[3] = null;

		m_FinalRepositoryCapacityLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_REPOSITORY_CAPACITY"),
								m_MessageParameters));

		// Fills the capacity-used line from the current candidate and the new-volume-group flag.
		updateCapacityUsedFromLabel();

		m_MessageParameters[0] = new Integer(m_ThresholdWarning);
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_ThresholdWarningLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_REPOSITORY_THRESHOLD_WARNING_PERCENTAGE"),
								m_MessageParameters));

		if (m_FailSnapshot) {
			m_MessageParameters[0] = Resource
					.getString("SS_PREVIEW_CARD_FAIL_SNAPSHOT");
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;
		} else {
			m_MessageParameters[0] = Resource
					.getString("SS_PREVIEW_CARD_FAIL_BASE");
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;
		}
		m_RepositoryFullLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_REPOSITORY_FULL_POLICY"),
								m_MessageParameters));

		verticalBox.add(instruction);
		// Put in 16-pixel vertical space
		verticalBox.add(Box.createVerticalStrut(COMPONENT_TO_PANEL_VERTICAL_SPACING));

		verticalBox.add(snapshotLabel);
		// Put in 4-pixel vertical space.
		verticalBox.add(Box.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));
		verticalBox.add(m_SnapshotNameLabel);
		verticalBox.add(snapshotCapacityLabel);
		// Advanced-only lines start hidden; actionPerformed and showingCard make them visible once
		// the advanced path is chosen.
		m_MappingLabel.setVisible(false);
		verticalBox.add(m_MappingLabel);

		verticalBox.add(Box.createVerticalStrut(COMPONENT_TO_PANEL_VERTICAL_SPACING));
		verticalBox.add(repositoryLabel);
		verticalBox.add(Box.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));
		verticalBox.add(m_FinalRepositoryNameLabel);
		verticalBox.add(m_FinalRepositoryCapacityLabel);
		verticalBox.add(m_CapacityUsedFromLabel);
		m_ThresholdWarningLabel.setVisible(false);
		m_RepositoryFullLabel.setVisible(false);
		verticalBox.add(m_ThresholdWarningLabel);
		verticalBox.add(m_RepositoryFullLabel);

		previewJPanel.add(verticalBox, BorderLayout.NORTH);

		addCard(previewJPanel, Resource.getString(FINAL_PREVIEW), Resource
				.getString("SS_PREVIEW_CARD_HELP_TOPIC"));
	}

	/**
	 * Creates the introduction card.
	 */
	private void createIntroductionCard() {

		JPanel introduction = new JPanel();
		JPanel introductionCard = new JPanel();
		Container introductionRightPane = new JPanel();
		Container selectModePanel = new JPanel();
		TextAreaNoFocus intro = new TextAreaNoFocus(introductionCard
				.getBackground(), Resource
				.getString("SS_INTRO_CARD_INTRO_TEXT"));
		TextAreaNoFocus advanced = new TextAreaNoFocus(introductionCard
				.getBackground(), Resource
				.getString("RADIOBUTTON_ADVANCED_TEXT"));
		ButtonGroup buttonGroup = new ButtonGroup();
		JLabel wizardIconLabel = new WorkaroundJLabel();

		introductionCard.setLayout(new BorderLayout());

		wizardIconLabel.setText("");
		wizardIconLabel.setIcon(Resource.getIcon(getClass(),
				"ICON_SNAPSHOT_WIZARD"));

		introduction.setBorder(BorderFactory.createEmptyBorder(30,0,0,10));
		introduction.add(wizardIconLabel);

		introductionRightPane.setLayout(new BorderLayout());

		introductionRightPane.add(intro, BorderLayout.NORTH);

		m_SimpleJRadioButton.addActionListener(this);
		m_AdvancedJRadioButton.addActionListener(this);
		
				m_SimpleJRadioButton.setMnemonic(Resource
						.getChar("RADIOBUTTON_SIMPLE_MNEMONIC"));
				m_AdvancedJRadioButton.setMnemonic(Resource
						.getChar("RADIOBUTTON_ADVANCED_MNEMONIC"));

		buttonGroup.add(m_SimpleJRadioButton);
		buttonGroup.add(m_AdvancedJRadioButton);

		// A one-column GridLayout gives every row the same height, including the glue fillers at
		// top and bottom, which pushes the radio buttons and their texts toward the middle.
		selectModePanel.setLayout(new GridLayout(0,1));
		selectModePanel.add(Box.createVerticalGlue());
		selectModePanel.add(m_SimpleJRadioButton);

		m_SimpleTextArea.setBackground(introductionCard.getBackground());
		m_SimpleTextArea.setText(Resource
				.getString("RADIOBUTTON_SIMPLE_TEXT"));

		selectModePanel.add(m_SimpleTextArea);
		
		selectModePanel.add(m_AdvancedJRadioButton);
		selectModePanel.add(advanced);

		selectModePanel.add(Box.createVerticalGlue());

		introductionRightPane.add(selectModePanel, BorderLayout.CENTER);
		introductionCard.add(introduction, BorderLayout.WEST);
		introductionCard.add(introductionRightPane, BorderLayout.CENTER);

		addCard(introductionCard, Resource.getString(INTRODUCTION), Resource
				.getString("SS_INTRO_CARD_HELP_TOPIC"));
	}

	/**
	 * Creates the Specify Names Card.
	 */
	private void createSpecifyNamesCard() {
		JPanel specifyNamesCard = new JPanel();
		JComponent namesInstructions = new TextAreaNoFocus(specifyNamesCard
				.getBackground(), Resource
				.getString("SS_NAMES_CARD_INSTRUCTION_TEXT"));
		WorkaroundJLabel baseVolumeNameJLabel = new WorkaroundJLabel();
		WorkaroundJLabel snapshotVolumeNameJLabel = new WorkaroundJLabel(
				Resource.getString("SS_VOLUME_NAME_LABEL"));
		WorkaroundJLabel repositoryVolumeNameJLabel = new WorkaroundJLabel(
				Resource.getString("SS_REPOSITORY_NAME_LABEL"));
		Box verticalBox = new Box(BoxLayout.Y_AXIS);

		specifyNamesCard.setLayout(new BorderLayout());

		m_SnapshotVolumeNameJTextField.setMargin(new Insets(5, 5, 5, 5));
		m_SnapshotVolumeNameJTextField
				.setDocument(new FixedLengthDocument(30));
		// Each name field has its own listener, but checkLength examines both fields, so any edit
		// enables Next only when both names contain a non-space character.
		m_SnapshotVolumeNameJTextField.getDocument().addDocumentListener(
				new NameDocumentListener());
		m_SnapshotVolumeNameJTextField
				.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_SnapshotVolumeNameJTextField.setPreferredSize(new Dimension(235, 30));
		m_SnapshotVolumeNameJTextField
				.setMaximumSize(m_SnapshotVolumeNameJTextField
						.getPreferredSize());
		snapshotVolumeNameJLabel
				.setDisplayedMnemonic(Resource.getChar("SS_VOLUME_NAME_MNEMONIC"));
		snapshotVolumeNameJLabel.setLabelFor(m_SnapshotVolumeNameJTextField);

		m_RepositoryNameJTextField.setMargin(new Insets(5, 5, 5, 5));
		m_RepositoryNameJTextField
				.setDocument(new FixedLengthDocument(30));
		m_RepositoryNameJTextField.getDocument().addDocumentListener(
				new NameDocumentListener());
		m_RepositoryNameJTextField.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_RepositoryNameJTextField.setPreferredSize(new Dimension(235, 30));
		m_RepositoryNameJTextField.setMaximumSize(m_RepositoryNameJTextField
				.getPreferredSize());
		repositoryVolumeNameJLabel
				.setDisplayedMnemonic(Resource.getChar("SS_REPOSITORY_NAME_MNEMONIC"));
		repositoryVolumeNameJLabel.setLabelFor(m_RepositoryNameJTextField);

		m_SnapshotVolumeNameJTextField.addActionListener(this);
		m_RepositoryNameJTextField.addActionListener(this);
		namesInstructions.setAlignmentX(Component.LEFT_ALIGNMENT);

		// done() runs initializeComponents before creating the cards, so these fields start with
		// the default snapshot and repository names.
		m_SnapshotVolumeNameJTextField.setText(m_SnapshotVolumeName);
		m_RepositoryNameJTextField.setText(m_RepositoryName);

		baseVolumeNameJLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		snapshotVolumeNameJLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		repositoryVolumeNameJLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

		verticalBox.add(namesInstructions);
		// 16-pixel space
		verticalBox.add(Box.createVerticalStrut(COMPONENT_TO_PANEL_VERTICAL_SPACING));

		m_MessageParameters[0] = m_BaseVolume.getUserAssignedLabel();
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;
		baseVolumeNameJLabel
				.setText(MessageFormat
						.format(Resource
								.getString("SS_BASE_VOLUME_NAME_LABEL"),
								m_MessageParameters));
		verticalBox.add(baseVolumeNameJLabel);
		verticalBox.add(Box.createVerticalStrut(COMPONENT_TO_PANEL_VERTICAL_SPACING));
		verticalBox.add(snapshotVolumeNameJLabel);
		verticalBox.add(Box.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));
		verticalBox.add(m_SnapshotVolumeNameJTextField);
		verticalBox.add(Box.createVerticalStrut(COMPONENT_TO_PANEL_VERTICAL_SPACING));
		verticalBox.add(repositoryVolumeNameJLabel);
		verticalBox.add(Box.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));
		verticalBox.add(m_RepositoryNameJTextField);

		specifyNamesCard.add(verticalBox, BorderLayout.NORTH);

		addCard(specifyNamesCard, Resource.getString(SPECIFY_NAMES), Resource
				.getString("SS_NAMES_CARD_HELP_TOPIC"));
	}

	/**
	 * Creates the specify repository capacity card.
	 */
	private void createSpecifyRepositoryCapacityCard() {
		JPanel specifyRepositoryCapacityJPanel = new JPanel();
		JPanel capacityJPanel = new JPanel();
		Container repositoryCapacityCardJPanel = new JPanel();
		WorkaroundJLabel baseVolumeCapacityJLabel = new WorkaroundJLabel();
		WorkaroundJLabel snapshotVolumeCapacityJLabel = new WorkaroundJLabel();
		JLabel percentageJLabel = new WorkaroundJLabel();
		JComponent instructions = new TextAreaNoFocus(
				specifyRepositoryCapacityJPanel.getBackground(), Resource
						.getString("SS_SPECIFY_REP_CAP_CARD_INTRO_TEXT"));
		Container spinnerJPanel = new Box(BoxLayout.X_AXIS);

		specifyRepositoryCapacityJPanel.setLayout(new BorderLayout());

		repositoryCapacityCardJPanel.setLayout(new BoxLayout(
				repositoryCapacityCardJPanel, BoxLayout.Y_AXIS));

		instructions.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Making minimum, preferred and maximum size equal pins the spinner to SPINBOX_WIDTH while
		// keeping whatever minimum height the SpinBox reports.
		m_RepositoryCapacityPercentageSpinner
				.setMinimumSize(new Dimension(
						SPINBOX_WIDTH,
						(int) m_RepositoryCapacityPercentageSpinner
								.getMinimumSize().getHeight()));
		m_RepositoryCapacityPercentageSpinner.setPreferredSize(m_RepositoryCapacityPercentageSpinner.getMinimumSize());
		m_RepositoryCapacityPercentageSpinner
				.setMaximumSize(m_RepositoryCapacityPercentageSpinner
						.getPreferredSize());

		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString(m_BaseVolume.getCapacity());
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		baseVolumeCapacityJLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ANY_CARD_BASE_VOL_CAPACITY"),
								m_MessageParameters));
		snapshotVolumeCapacityJLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_SPECIFY_REP_CAP_CARD_SNAPSHOT_VOL_CAPACITY"),
								m_MessageParameters));

		// With no candidate, for example when only unconfigured capacity is selected, the location
		// line gets 0 in slot 0 and 1 in slot 2 instead of values read from a candidate.
		if (m_VolCandidate == null)
			m_FormattedCapacity = "0";
		else
			m_FormattedCapacity = m_CapacityConverter
					.convertToGBString(m_VolCandidate.getUsableSize());
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		if (m_VolCandidate == null)
			m_MessageParameters[2] = new Integer(1);
		else
			m_MessageParameters[2] = new Integer(
					getVolCandidateSeqNum(m_VolCandidate.getFreeExtentRef()));

		m_MessageParameters[3] = null;

		m_RepositoryCapLocLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_SPECIFY_REP_CAP_CARD_FREE_CAPACITY_USED"),
								m_MessageParameters));

		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString((long) (m_RepositoryCapacity));
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_RepositoryCapacityLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ANY_CARD_REPOSITORY_VOL_CAPACITY"),
								m_MessageParameters));

		percentageJLabel
				.setText(Resource
						.getString("SS_SPECIFY_REP_CAP_CARD_REPOSITORY_PERCENT_LABEL"));

		percentageJLabel.setDisplayedMnemonic(Resource
				.getChar("PERCENTAGE_MNEMONIC"));
		percentageJLabel.setLabelFor(m_RepositoryCapacityPercentageSpinner);

		// Free capacity left is the candidate's usable size minus the repository capacity,
		// truncated to long: 5 GB usable and a 2 GB repository leave 3 GB.
		if (m_VolCandidate == null)
			m_FormattedCapacity = "0";
		else
			m_FormattedCapacity = m_CapacityConverter
					.convertToGBString((long) (m_VolCandidate.getUsableSize() - m_RepositoryCapacity));
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_FreeCapacityRemainingLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ANY_CARD_FREE_CAPACITY_LEFT"),
								m_MessageParameters));

		capacityJPanel
				.setBorder(BorderFactory
						.createTitledBorder(Resource
								.getString("SS_SPECIFY_REP_CAP_CARD_CAPACITY_PANEL_TITLE")));
		capacityJPanel.setLayout(new BoxLayout(capacityJPanel,
				BoxLayout.Y_AXIS));
		Box capJPanelBox0 = new Box(BoxLayout.X_AXIS);
		capJPanelBox0.add(baseVolumeCapacityJLabel);
		capJPanelBox0.add(Box.createHorizontalGlue());
		capacityJPanel.add(capJPanelBox0);
		Box capJPanelBox1 = new Box(BoxLayout.X_AXIS);
		capJPanelBox1.add(snapshotVolumeCapacityJLabel);
		capJPanelBox1.add(Box.createHorizontalGlue());
		capacityJPanel.add(capJPanelBox1);
		Box capJPanelBox2 = new Box(BoxLayout.X_AXIS);
		capJPanelBox2.add(m_RepositoryCapLocLabel);
		capJPanelBox2.add(Box.createHorizontalGlue());
		capacityJPanel.add(capJPanelBox2);
		// Put in 8-pixel vertical space
		capacityJPanel.add(Box
				.createVerticalStrut(DIFFERENT_PANEL_VERTICAL_SPACING));

		spinnerJPanel.add(m_RepositoryCapacityPercentageSpinner);
		spinnerJPanel.add(Box.createHorizontalStrut(8));
		spinnerJPanel.add(percentageJLabel);

		Container repositoryCapacityCardJPanelBox1 = new Box(BoxLayout.X_AXIS);
		repositoryCapacityCardJPanelBox1.add(instructions);
		repositoryCapacityCardJPanelBox1.add(Box.createHorizontalGlue());
		repositoryCapacityCardJPanel.add(repositoryCapacityCardJPanelBox1);
		// Put in 16-pixel vertical space
		repositoryCapacityCardJPanel.add(Box
				.createVerticalStrut(COMPONENT_TO_PANEL_VERTICAL_SPACING));

		Container repositoryCapacityCardJPanelBox4 = new Box(BoxLayout.X_AXIS);
		repositoryCapacityCardJPanelBox4.add(capacityJPanel);
		repositoryCapacityCardJPanel
				.add(repositoryCapacityCardJPanelBox4);

		// Put in 16-pixel vertical space
		repositoryCapacityCardJPanel.add(Box
				.createVerticalStrut(COMPONENT_TO_PANEL_VERTICAL_SPACING));

		Container repositoryCapacityCardJPanelBox0 = new Box(BoxLayout.X_AXIS);
		repositoryCapacityCardJPanelBox0.add(m_RepositoryCapacityLabel);
		repositoryCapacityCardJPanelBox0.add(Box.createHorizontalGlue());
		repositoryCapacityCardJPanel.add(repositoryCapacityCardJPanelBox0);
		// Put in 4-pixel vertical space.
		repositoryCapacityCardJPanel.add(Box
				.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));

		Container repositoryCapacityCardJPanelBox2 = new Box(BoxLayout.X_AXIS);
		repositoryCapacityCardJPanelBox2.add(spinnerJPanel);
		repositoryCapacityCardJPanelBox2.add(Box.createHorizontalGlue());
		repositoryCapacityCardJPanel.add(repositoryCapacityCardJPanelBox2);
		// Put in 4-pixel vertical space.
		repositoryCapacityCardJPanel.add(Box
				.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));

		Container repositoryCapacityCardJPanelBox3 = new Box(BoxLayout.X_AXIS);
		repositoryCapacityCardJPanelBox3.add(m_FreeCapacityRemainingLabel);
		repositoryCapacityCardJPanelBox3.add(Box.createHorizontalGlue());
		repositoryCapacityCardJPanel.add(repositoryCapacityCardJPanelBox3);

		specifyRepositoryCapacityJPanel.add(repositoryCapacityCardJPanel,
				BorderLayout.NORTH);

		addCard(specifyRepositoryCapacityJPanel, Resource
				.getString(SPECIFY_REPOSITORY_CAPACITY), Resource
				.getString("SS_SPECIFY_REP_CAP_CARD_HELP_TOPIC"));
	}

	/**
	 * Creates the specify volume group parameter card.
	 */
	private void createSpecifyVolumeGroupParamsCard() {
		JPanel specifyVolGroupParamsJPanel = new JPanel();
		JComponent instructions = new TextAreaNoFocus(specifyVolGroupParamsJPanel.getBackground(), Resource.getString("SS_SPECIFY_VOL_GROUP_PARAMS_CARD_INTRO_TEXT"));

		JPanel volumeInfoPanel = new JPanel();
		JPanel volumeGroupPanel = new JPanel();

		WorkaroundJLabel baseVolumeCapacityJLabel = new WorkaroundJLabel();
		JLabel volumeGroupJLabel = new WorkaroundJLabel();

		specifyVolGroupParamsJPanel.setLayout(new BorderLayout());
		volumeInfoPanel.setLayout(new BoxLayout(volumeInfoPanel, BoxLayout.Y_AXIS));
		volumeGroupPanel.setLayout(new BoxLayout(volumeGroupPanel, BoxLayout.Y_AXIS));

		// The panel receives this wizard and the wizard listens to its selections; valueChanged
		// reads the panel's candidate only while m_CreateNewVolumeGroup is true.
		m_VolumeCandidateJPanel = new VolumeCandidatePanel(m_Facade, this);
		m_VolumeCandidateJPanel.addListSelectionListener(this);

		instructions.setAlignmentX( Component.LEFT_ALIGNMENT);

		m_MessageParameters[0] = m_RepositoryName;
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		// Update labels.

		m_RepositoryNameLabel.setText(MessageFormat.format(Resource.getString("SS_ALLOCATE_CARD_REPOSITORY_NAME"), m_MessageParameters));

		m_FormattedCapacity = m_CapacityConverter.convertToGBString(m_BaseVolume.getCapacity());

		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		baseVolumeCapacityJLabel.setText(MessageFormat.format(Resource.getString("SS_ANY_CARD_BASE_VOL_CAPACITY"), m_MessageParameters));
		m_MessageParameters[0] = new Integer(m_BaseVolGroupSeqNum);
		m_MessageParameters[1] = new Integer(m_BaseVolume.getVolumeGroupInfo().getRaidLevel().getValue());
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		volumeGroupJLabel.setText(MessageFormat.format(Resource.getString("SS_ALLOCATE_CARD_VOL_GROUP_OF_BASE_VOL"), m_MessageParameters));

		volumeInfoPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("SS_ALLOCATE_CARD_VOLUME_INFO_PANEL_TITLE")));
		volumeGroupPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("SS_ALLOCATE_CARD_VOL_GROUP_PANEL_TITLE")));


		// Repository Name
		Container box0 = new Box(BoxLayout.X_AXIS);
		box0.add(m_RepositoryNameLabel);
		box0.add(Box.createHorizontalGlue());
		volumeInfoPanel.add(box0);

		// Base Volume Capacity
		Container box1 = new Box(BoxLayout.X_AXIS);
		box1.add(baseVolumeCapacityJLabel);
		box1.add(Box.createHorizontalGlue());
		volumeInfoPanel.add(box1);

		// Base Volume Group
		Container box2  = new Box(BoxLayout.X_AXIS);
		box2.add(volumeGroupJLabel);
		box2.add(Box.createHorizontalGlue());
		volumeInfoPanel.add(box2);

		volumeInfoPanel.add(Box.createVerticalStrut(DIFFERENT_PANEL_VERTICAL_SPACING));


		Container box3 = new Box(BoxLayout.X_AXIS);
		box3.add(instructions);
		box3.add(Box.createHorizontalGlue());

		Container box4 = new Box(BoxLayout.Y_AXIS);
		box4.add(box3);
		box4.add(Box.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));
		box4.add(volumeInfoPanel);
		box4.add(Box.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));

		specifyVolGroupParamsJPanel.add(box4, BorderLayout.NORTH);

		volumeGroupPanel.add(m_VolumeCandidateJPanel);
		volumeGroupPanel.add(Box.createVerticalStrut(DIFFERENT_PANEL_VERTICAL_SPACING));

		specifyVolGroupParamsJPanel.add(volumeGroupPanel, BorderLayout.CENTER);

		addCard(specifyVolGroupParamsJPanel, Resource.getString(SPECIFY_VOLUME_GROUP_PARAMS), Resource.getString("SS_SPECIFY_VOL_GROUP_PARAMS_CARD_HELP_TOPIC"));
	}

	/**
	 * Creates the card to specify volume parameters.
	 */
	private void createSpecifyVolumeParamsCard() {
		JPanel specifyVolParamsCardJPanel = new JPanel();
		JPanel snapshotJPanel = new JPanel();
		JPanel repositoryJPanel = new JPanel();
		WorkaroundJLabel uiLabel0 = new WorkaroundJLabel(Resource
				.getString("SS_SPECIFY_VOL_PARAMS_CARD_ADVANCED_PARAM_LABEL"));
		WorkaroundJLabel uiLabel1 = new WorkaroundJLabel(Resource
				.getString("SS_SPECIFY_VOL_PARAMS_CARD_MAPPING_PARAM_LABEL"));
		WorkaroundJLabel uiLabel2 = new WorkaroundJLabel(
				Resource
						.getString("SS_SPECIFY_VOL_PARAMS_CARD_THRESHOLD_WARN_PARAM_LABEL"));
		WorkaroundJLabel uiLabel3 = new WorkaroundJLabel(
				Resource
						.getString("SS_SPECIFY_VOL_PARAMS_CARD_REPOSITORY_FULL_PARAM_LABEL"));
		JLabel percentJLabel = new WorkaroundJLabel(
				Resource
						.getString("SS_SPECIFY_VOL_PARAMS_CARD_PERCENT_FULL_LABEL"));
		ButtonGroup mappingButtonGroup = new ButtonGroup();
		ButtonGroup fullButtonGroup = new ButtonGroup();
		Container spinnerJPanel = new Box(BoxLayout.X_AXIS);

		specifyVolParamsCardJPanel.setLayout(new BorderLayout());
		snapshotJPanel.setLayout(new BoxLayout(snapshotJPanel,
				BoxLayout.Y_AXIS));
		repositoryJPanel.setLayout(new BoxLayout(repositoryJPanel,
				BoxLayout.Y_AXIS));

		// snapshot mapping
		mappingButtonGroup.add(m_AutomaticMappingJRadioButton);
		mappingButtonGroup.add(m_PartitionMappingJRadioButton);

		// repository full policy
		fullButtonGroup.add(m_FailSnapshotJRadioButton);
		fullButtonGroup.add(m_FailBaseJRadioButton);

		m_AutomaticMappingJRadioButton.addActionListener(this);
		m_PartitionMappingJRadioButton.addActionListener(this);
		m_FailSnapshotJRadioButton.addActionListener(this);
		m_FailBaseJRadioButton.addActionListener(this);

		m_AutomaticMappingJRadioButton
				.setMnemonic(Resource
						.getChar("RADIOBUTTON_AUTOMATIC_MAPPING_MNEMONIC"));
		m_PartitionMappingJRadioButton
				.setMnemonic(Resource
						.getChar("RADIOBUTTON_PARTITION_MAPPING_MNEMONIC"));
		m_FailSnapshotJRadioButton
				.setMnemonic(Resource
						.getChar("RADIOBUTTON_FAIL_SNAPSHOT_MNEMONIC"));
		m_FailBaseJRadioButton
				.setMnemonic(Resource
						.getChar("RADIOBUTTON_FAIL_BASE_MNEMONIC"));

		// check if partition mapping is turned on, and if so, default on,
		// otherwise default off. Automatic mapping is default
		if (m_Facade.getStorageArrayInfo().isAnyPartitionsFeatureEnabled()) {
			// With a partitions feature enabled, partition mapping is preselected and the flag
			// set; otherwise the partition button is disabled and automatic mapping, already
			// selected by initializeComponents, stays in effect.
			m_PartitionMappingJRadioButton.setSelected(true);
			m_PartitionMapping = true;
		} else {
			m_PartitionMapping = false;
			m_PartitionMappingJRadioButton.setEnabled(false);
		}

		snapshotJPanel
				.setBorder(BorderFactory
						.createTitledBorder(Resource
								.getString("SS_SPECIFY_VOL_PARAMS_CARD_SNAPSHOT_PARAMETERS_PANEL_TITLE")));

		Container snapshotJPanelBox1 = new Box(BoxLayout.X_AXIS);
		snapshotJPanelBox1.add(uiLabel1);
		snapshotJPanelBox1.add(Box.createHorizontalGlue());
		snapshotJPanel.add(snapshotJPanelBox1);
		Container snapshotJPanelBox2 = new Box(BoxLayout.X_AXIS);
		snapshotJPanelBox2.add(m_AutomaticMappingJRadioButton);
		snapshotJPanelBox2.add(Box.createHorizontalGlue());
		snapshotJPanel.add(snapshotJPanelBox2);
		Container snapshotJPanelBox3 = new Box(BoxLayout.X_AXIS);
		snapshotJPanelBox3.add(m_PartitionMappingJRadioButton);
		snapshotJPanelBox3.add(Box.createHorizontalGlue());
		snapshotJPanel.add(snapshotJPanelBox3);
		// Put in 8-pixel vertical space
		snapshotJPanel.add(Box
				.createVerticalStrut(DIFFERENT_PANEL_VERTICAL_SPACING));

		// The threshold spinner accepts 1 to 100 and starts at the default warning percent from
		// SamUtilities; stateChanged copies each change into m_ThresholdWarning.
		m_ThresholdWarningPercentageSpinner
				.setMinimum(THRESHOLD_WARN_PERCENTAGE_MIN);
		m_ThresholdWarningPercentageSpinner
				.setMaximum(THRESHOLD_WARN_PERCENTAGE_MAX);
		m_ThresholdWarningPercentageSpinner
				.setMaximumLength(SPINBOX_MAX_CHARACTERS);
		m_ThresholdWarningPercentageSpinner.setPosition(m_ThresholdWarning);
		m_ThresholdWarningPercentageSpinner
				.setMinimumSize(new Dimension(
						SPINBOX_WIDTH,
						(int) m_ThresholdWarningPercentageSpinner
								.getMinimumSize().getHeight()));
		m_ThresholdWarningPercentageSpinner.setPreferredSize(m_ThresholdWarningPercentageSpinner.getMinimumSize());
		m_ThresholdWarningPercentageSpinner
				.setMaximumSize(m_ThresholdWarningPercentageSpinner
						.getPreferredSize());
		// Without this listener the preview's threshold line would keep showing the starting
		// percentage.
		m_ThresholdWarningPercentageSpinner.addChangeListener(this);
		percentJLabel
				.setDisplayedMnemonic(Resource.getChar("PERCENTAGE_MNEMONIC"));
		percentJLabel.setLabelFor(m_ThresholdWarningPercentageSpinner);

		spinnerJPanel.add(m_ThresholdWarningPercentageSpinner);
		spinnerJPanel.add(Box.createHorizontalStrut(4));
		spinnerJPanel.add(percentJLabel);

		repositoryJPanel
				.setBorder(BorderFactory
						.createTitledBorder(Resource
								.getString("SS_SPECIFY_VOL_PARAMS_CARD_REPOSITORY_PARAMETERS_PANEL_TITLE")));

		Container repositoryJPanelBox1 = new Box(BoxLayout.X_AXIS);
		repositoryJPanelBox1.add(uiLabel2);
		repositoryJPanelBox1.add(Box.createHorizontalGlue());
		repositoryJPanel.add(repositoryJPanelBox1);
		// Put in 4-pixel vertical space.
		repositoryJPanel.add(Box
				.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));
		Container repositoryJPanelBox2 = new Box(BoxLayout.X_AXIS);
		repositoryJPanelBox2.add(spinnerJPanel);
		repositoryJPanelBox2.add(Box.createHorizontalGlue());
		repositoryJPanel.add(repositoryJPanelBox2);
		// Put in 16-pixel vertical space
		repositoryJPanel.add(Box
				.createVerticalStrut(DIFFERENT_PANEL_VERTICAL_SPACING * 2));

		Container repositoryJPanelBox3 = new Box(BoxLayout.X_AXIS);
		repositoryJPanelBox3.add(uiLabel3);
		repositoryJPanelBox3.add(Box.createHorizontalGlue());
		repositoryJPanel.add(repositoryJPanelBox3);
		Container repositoryJPanelBox4 = new Box(BoxLayout.X_AXIS);
		repositoryJPanelBox4.add(m_FailSnapshotJRadioButton);
		repositoryJPanelBox4.add(Box.createHorizontalGlue());
		repositoryJPanel.add(repositoryJPanelBox4);
		Container repositoryJPanelBox5 = new Box(BoxLayout.X_AXIS);
		repositoryJPanelBox5.add(m_FailBaseJRadioButton);
		repositoryJPanelBox5.add(Box.createHorizontalGlue());
		repositoryJPanel.add(repositoryJPanelBox5);
		// Put in 8-pixel vertical space
		repositoryJPanel.add(Box
				.createVerticalStrut(DIFFERENT_PANEL_VERTICAL_SPACING));

		Container specifyVolParamsCardJPanelBox0 = new Box(BoxLayout.X_AXIS);
		specifyVolParamsCardJPanelBox0.add(uiLabel0);
		specifyVolParamsCardJPanelBox0.add(Box.createHorizontalGlue());
		Container specifyVolParamsCardJPanelBox1 = new Box(BoxLayout.Y_AXIS);
		specifyVolParamsCardJPanelBox1.add(specifyVolParamsCardJPanelBox0);
		// Put in 4-pixel vertical space.
		specifyVolParamsCardJPanelBox1.add(Box
				.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));
		specifyVolParamsCardJPanelBox1.add(snapshotJPanel);
		// Put in 4-pixel vertical space.
		specifyVolParamsCardJPanelBox1.add(Box
				.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));
		specifyVolParamsCardJPanelBox1.add(repositoryJPanel);
		// Put in 4-pixel vertical space.
		specifyVolParamsCardJPanelBox1.add(Box
				.createVerticalStrut(ASSOCIATED_COMPONENTS_VERTICAL_SPACING));

		specifyVolParamsCardJPanel.add(specifyVolParamsCardJPanelBox1,
				BorderLayout.NORTH);

		addCard(specifyVolParamsCardJPanel, Resource
				.getString(SPECIFY_VOLUME_PARAMS), Resource
				.getString("SS_SPECIFY_VOL_PARAMS_CARD_HELP_TOPIC"));
	}

	/**
	 * Called by the background task once the FEVolCandidateInfos have been
	 * loaded; builds the cards and shows the wizard.
	 */
	public void done() {

		// initializeComponents must run first, because it builds the free-capacity vectors, picks
		// m_VolCandidate, computes m_RepositoryCapacity and sets the default names that the card
		// builders read. The volume-group card is built only when unconfigured capacity exists,
		// and the preview is built after the parameters card has set m_PartitionMapping, which the
		// preview reads.
		initializeComponents();

		createIntroductionCard();
		createSpecifyNamesCard();
		createAllocateCapacityCard();
		createSpecifyRepositoryCapacityCard();
		createSpecifyVolumeParamsCard();
		// create the specify volume group params if unconfigured capacity exists.
		if (m_UnconfiguredCapacity)	createSpecifyVolumeGroupParamsCard();
		createFinalPreviewCard();

		// Next is pointed at the names card before the busy window closes and the dialog appears.
		setNextCard(Resource.getString(SPECIFY_NAMES));
		closeBusyWindow();
		showWizard();
	}

	/**
	 * Get the default volume candidate JList object for method createAllocateCapacity.
	 *
	 * @param freeCap Vector of RepositoryVolumeCandidate objects.
	 *
	 * @return The index of the default list item.
	 */
	private int getDefaultVolCandidateJListIndex(
			Vector freeCap) {
		// Looks up the free extent of the current m_VolCandidate and returns the position of the
		// vector entry with the same reference and a non-null candidate, or -1 when none matches.
		// m_VolCandidate must be non-null, since its extent reference is read on each loop pass.
		int index = -1;

		// find the entry for the free extent of the current volume candidate
		for (int i = 0; i < freeCap.size(); i++) {
			if ((m_StorageArrayInfo.getFreeExtentInfoFor(
					m_VolCandidate.getFreeExtentRef()).getReference())
					.equals(((RepositoryVolumeCandidate) freeCap
							.elementAt(i)).getFreeExtentInfo()
							.getReference())
					&& (((RepositoryVolumeCandidate) freeCap.elementAt(i))
							.getVolumeCandidate()) != null) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Populate FEVolCandidateInfos with the cache of VolumeCandidates.
	 *
	 * @param parent The parent window of the busy window.
	 */
	private void getFEVolCandidateInfos(Window parent) {
		// The busy window is parented to the given window because the wizard itself is not showing
		// yet; the wizard is passed twice to CreateSnapshotWizardClosure2, which is started at
		// once.
		showBusyWindow(parent);

		new CreateSnapshotWizardClosure2(this, this).start();
	}

	/**
	 * Gets the FreeExtentInfo object with the preferred free capacity.
	 */
	private RepositoryVolumeCandidate getPreferredFreeExtentInfo(
			Vector freeCap) {
		// Returns null only for an empty vector. Otherwise it keeps entries whose extent can hold
		// m_RepositoryCapacity and whose group has the base volume's RAID level, then takes the
		// smallest of those with a candidate; if none qualify it takes the smallest entry with a
		// candidate from the whole vector.
		RepositoryVolumeCandidate finalFE = null;
		Vector list = new Vector();

		if (freeCap.isEmpty() == true) {
			Trace.println(63,
					"CreateSnapshot: getPreferredFreeExtentInfo: No Free Extents! - returning null");
			return finalFE;
		}

		if (freeCap.isEmpty() == false) {
			// get all the list that provide enough space
			int i;

			for (i = 0; i < freeCap.size(); i++) {
				FreeExtentInfo fext = ((RepositoryVolumeCandidate) freeCap
						.elementAt(i)).getFreeExtentInfo();

				// Example with a 2 GB repository and extents of 3 GB, 6 GB and 4 GB, all in groups
				// with the base's RAID level: all three qualify. With a 5 GB repository only the 6
				// GB extent does, and with 10 GB none does, so the second scan below runs.
				if (fext.getRawCapacity() >= m_RepositoryCapacity && 
						(fext.getVolumeGroupInfo().getRaidLevel().getValue() == 
							m_BaseVolume.getVolumeGroupInfo().getRaidLevel().getValue()) ) {
					list.addElement(freeCap.elementAt(i));
				}
			}

			if (list.isEmpty() == false) {
				// get the list with the lowest avail capacity
				for (i = 0, finalFE = (RepositoryVolumeCandidate) list
						.firstElement(); i < list.size(); i++) {
					// finalFE starts at the first element even if it has no candidate; the <= test
					// lets a later extent of equal size win, and entries without a candidate are
					// never picked here. For 3 GB, 6 GB and 4 GB, all with candidates, the 3 GB
					// entry is returned.
					if ((((RepositoryVolumeCandidate) list.elementAt(i))
							.getFreeExtentInfo().getRawCapacity()) <= (finalFE
							.getFreeExtentInfo().getRawCapacity())
							&& ((RepositoryVolumeCandidate) list.elementAt(i))
									.getVolumeCandidate() != null) {
						finalFE = (RepositoryVolumeCandidate) list.elementAt(i);
					}
				}
			} else {
				// none is large enough; take the one with the lowest free
				// capacity
				for (i = 0, finalFE = (RepositoryVolumeCandidate) freeCap
						.firstElement(); i < freeCap.size(); i++) {
					// The same smallest-with-candidate scan, but over every entry regardless of
					// size or RAID level.
					if ((((RepositoryVolumeCandidate) freeCap.elementAt(i))
							.getFreeExtentInfo().getRawCapacity()) <= (finalFE
							.getFreeExtentInfo().getRawCapacity())
							&& ((RepositoryVolumeCandidate) freeCap
									.elementAt(i)).getVolumeCandidate() != null) {
						finalFE = (RepositoryVolumeCandidate) freeCap
								.elementAt(i);
					}
				}
			}
		}

		// If the starting element had no candidate and nothing replaced it, the first entry in
		// vector order that has one is used. When no entry has a candidate the returned entry
		// still carries a null candidate, so callers must check getVolumeCandidate.
		if (finalFE.getVolumeCandidate() == null) {
			// fall back to the first entry that has a volume candidate
			for (int i = 0; i < freeCap.size(); i++) {
				if (((RepositoryVolumeCandidate) freeCap.elementAt(i))
						.getVolumeCandidate() != null) {
					finalFE = (RepositoryVolumeCandidate) freeCap.elementAt(i);
					break;
				}
			}
		}

		if (finalFE != null)
			Trace
					.println(
							63,
							"CreateSnapshot: getPreferredFreeExtentInfo: Returning Free Extent: "
									+ finalFE.getFreeExtentInfo()
											.getRawCapacity());

		return finalFE;
	}

	/**
	 * Get sequence number of volume candidate.
	 *
	 * @param frRef The free extent reference that is used to get the volume
	 *            candidate.
	 */
	private int getVolCandidateSeqNum(FreeExtentRef frRef) {
		// Maps the candidate's free-extent reference to a FreeExtentInfo through the array info,
		// finds that extent in m_FreeExtents by reference and returns its volume group's sequence
		// number, or -1 when it is absent. m_FreeExtents must already be filled by
		// buildFreeCapacityVectors.
		int volGroupSeqNum = -1;
		int i;

		ManagementObjectReference reference = m_StorageArrayInfo
				.getFreeExtentInfoFor(frRef).getReference();

		for (i = 0; i < m_FreeExtents.length; i++) {
			if (m_FreeExtents[i].getReference().equals(reference)) {
				volGroupSeqNum = m_FreeExtents[i].getVolumeGroupInfo()
						.getSequenceNum();
				break;
			}
		}

		return volGroupSeqNum;
	}

	/**
	 *Get volume candidate
	 *
	 */
	private VolumeCandidateInfo getVolumeCandidateInfo( FreeExtentInfo freeExtentInfo) {
		VolumeCandidateInfo volCandidateInfo = null;

		// Linear search comparing free-extent references; returns the first match or null, and
		// null leaves the extent's entry without a usable location.
		for( int i=0;i<m_FEVolCandidateInfos.length;i++) {
			if( m_FEVolCandidateInfos[i].getFreeExtentInfo().getReference().equals( freeExtentInfo.getReference()) ) {
				volCandidateInfo = m_FEVolCandidateInfos[i];
				Trace.println(63, "Snapshot: getVolumeCandidateInfo: Found VolumeCandidateInfo for FreeExtents: "+volCandidateInfo.getUsableSize());
				break;
			}
		}

		return volCandidateInfo;
	}

	/**
	 * Handles an exception.
	 *
	 * @param e The exception.
	 */
	public void handleException(Exception e) {		
		closeBusyWindow();
		// The error box is parented to the wizard when it is showing and otherwise to the parent
		// window, so an error raised before showWizard still gets a visible owner. A
		// ManagementOperationFailedException is shown as the resource text for its return code,
		// any other exception by its toString.
		Window window = (isVisible() == true) ? this : m_Parent;
		String errorMessage = (e instanceof ManagementOperationFailedException) ? SamResource.getErrorString((((ManagementOperationFailedException) e).getJALReturnCode()))
				: e.toString();
		MessageBox mb = new MessageBox(window, SamResource
				.getGlobalString("ERROR"), errorMessage, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
		mb.addWindowListener(new CreateSnapshotWizardClosure(this));
		mb.setVisible(true);
	}

	/**
	 * Initialize components.
	 */
	private void initializeComponents() {
		int sz1 = 0;
		int sz2 = 0;
		int index = -1;

		// Spinner
		m_RepositoryCapacityPercentageSpinner
				.setPosition(m_RepositoryCapacityPercentage);
		m_RepositoryCapacityPercentageSpinner
				.setMinimum(REP_CAPACITY_PERCENTAGE_MIN);
		m_RepositoryCapacityPercentageSpinner
				.setMaximumLength(SPINBOX_MAX_CHARACTERS);
		m_RepositoryCapacityPercentageSpinner
				.setValueTextFieldEnabled(true);
		m_RepositoryCapacityPercentageSpinner
				.addChangeListener(this);

		// Computed before buildFreeCapacityVectors and the preferred-extent search, because that
		// search compares each extent with this capacity. For 20% of a 10 GB base volume it is
		// 0.01 × 20 × 10737418240 = 2147483648 bytes.
		m_RepositoryCapacity = ((PERCENTAGE_FACTOR) * m_RepositoryCapacityPercentage)
				* m_BaseVolume.getCapacity();

		m_SimpleJRadioButton.setText(Resource.getString("RADIOBUTTON_SIMPLE"));
		m_AdvancedJRadioButton.setText(Resource
				.getString("RADIOBUTTON_ADVANCED"));
		m_SameFreeCapacityJRadioButton
				.setText(Resource
						.getString("RADIOBUTTON_SAME_GROUP_CAPACITY"));
		m_UnconfiguredCapacityJRadioButton
				.setText(Resource
						.getString("RADIOBUTTON_UNCONFIGURED_CAPACITY"));
		m_OtherFreeCapacityJRadioButton
				.setText(Resource
						.getString("RADIOBUTTON_OTHER_GROUP_CAPACITY"));
		m_AutomaticMappingJRadioButton
				.setText(Resource
						.getString("RADIOBUTTON_AUTOMATIC_MAPPING"));
		m_PartitionMappingJRadioButton
				.setText(Resource
						.getString("RADIOBUTTON_PARTITION_MAPPING"));
		m_FailSnapshotJRadioButton.setText(Resource
				.getString("RADIOBUTTON_FAIL_SNAPSHOT"));
		m_FailBaseJRadioButton.setText(Resource
				.getString("RADIOBUTTON_FAIL_BASE"));

        // default the radio buttons
		m_AutomaticMappingJRadioButton.setSelected(true);
        m_FailSnapshotJRadioButton.setSelected(true);

		// disabled until free capacity is known
		m_SimpleJRadioButton.setSelected(false);
		// Every path and location control starts disabled; the checks below enable only those with
		// a usable candidate or free drives behind them.
		m_SimpleJRadioButton.setEnabled(false);
		m_AdvancedJRadioButton.setSelected(false);
		m_AdvancedJRadioButton.setEnabled(false);

		m_SameFreeCapacityJRadioButton.setEnabled(false);

		m_SameVolGroupJList.setEnabled(false);
		m_OtherFreeCapacityJRadioButton.setEnabled(false);
		m_OtherVolGroupJList.setEnabled(false);		
		m_UnconfiguredCapacityJRadioButton.setEnabled(false);
		m_SimpleTextArea.setEnabled(false);
		
		if (m_StorageArrayInfo.containsFreeDrives()) {
			m_UnconfiguredCapacity = true;
		}

		// Build Required Free Capacity Vectors
		buildFreeCapacityVectors();

        //variables prefixed with z are for temporary use
		RepositoryVolumeCandidate zfrCand = getPreferredFreeExtentInfo(m_SameVGFreeCap);
		// The base volume's own group is tried first; other groups are consulted only when it
		// yields no candidate. The null checks cover an empty vector, for which the search returns
		// null.
		if (zfrCand != null) {
			m_VolCandidate = zfrCand.getVolumeCandidate();
		}
		if (m_VolCandidate == null) {
			zfrCand = getPreferredFreeExtentInfo(m_OtherVGFreeCap);
			if (zfrCand != null) {
				m_VolCandidate = zfrCand.getVolumeCandidate();
			}
		}

		if (m_VolCandidate != null)
			Trace.println(63, "CreateSnapshot: initializeComponents: Volume Candidate Selection Type: " + m_VolCandidate.getCandidateSelectionType().getValue());

		// The list rows are the RepositoryVolumeCandidate objects from the vectors, the same ones
		// the preference and index lookups work with.
		m_SameVolGroupJList.setListData(m_SameVGFreeCap);
		m_OtherVolGroupJList.setListData(m_OtherVGFreeCap);

		if (m_VolCandidate != null) {
			// update the spinner maximum
			updateRepositoryCapPercentageMax();

			// The spinner maximum is fitted to the chosen location first, then its row is selected
			// in whichever list holds it.
			index = getDefaultVolCandidateJListIndex(m_SameVGFreeCap);
			if (index >= 0) {
				m_SameVolGroupJList.setSelectedIndex(index);
			} else {
				m_OtherVolGroupJList
						.setSelectedIndex(getDefaultVolCandidateJListIndex(m_OtherVGFreeCap));
			}
		}

		// check whether each list has an entry with a volume candidate
		for (int i = 0; i < m_SameVGFreeCap.size(); i++) {
			// sz1 and sz2 become 1 when the same-group or other-group vector holds at least one
			// entry with a candidate; showWizard repeats this check with the opposite convention.
			if (((RepositoryVolumeCandidate) (m_SameVGFreeCap.elementAt(i)))
					.getVolumeCandidate() != null) {
				sz1 = 1;
				break;
			}
		}
		for (int i = 0; i < m_OtherVGFreeCap.size(); i++) {
			if (((RepositoryVolumeCandidate) (m_OtherVGFreeCap.elementAt(i)))
					.getVolumeCandidate() != null) {
				sz2 = 1;
				break;
			}
		}

		// Simple and the same-group controls need a same-group candidate; Advanced is enabled if
		// any source exists: same group, other groups or free drives.
		if (sz1 != 0) {
			m_SimpleJRadioButton.setEnabled(true);
			m_SimpleTextArea.setEnabled(true);
			m_SameFreeCapacityJRadioButton.setEnabled(true);
			m_SameVolGroupJList.setEnabled(true);
			m_AdvancedJRadioButton.setEnabled(true);
		}
		if (sz2 != 0) {
			m_AdvancedJRadioButton.setEnabled(true);
			m_OtherFreeCapacityJRadioButton.setEnabled(true);
			m_OtherVolGroupJList.setEnabled(true);
		}
		if (m_UnconfiguredCapacity) {
			m_AdvancedJRadioButton.setEnabled(true);
			m_UnconfiguredCapacityJRadioButton.setEnabled(true);
		}

		// Default choice, in priority order: same-group capacity on the simple path; otherwise
		// other-group capacity on the advanced path when no free drives exist; otherwise
		// unconfigured capacity on the advanced path, flagging a new volume group. With no
		// candidates and no free drives nothing is selected and showWizard reports the lack of
		// capacity.
		if (sz1 != 0) {
			// Default Simple path with same free capacity
			m_SimpleJRadioButton.setSelected(true);
			m_SameFreeCapacityJRadioButton.setSelected(true);
			m_OtherVolGroupJList.clearSelection();
			m_OtherVolGroupJList.setEnabled(false);
		} else if (sz2 != 0 && m_UnconfiguredCapacity == false) {
			m_AdvancedPath = true;
			// default to Other free capacity
			m_OtherFreeCapacityJRadioButton
					.setSelected(true);
			m_AdvancedJRadioButton.setSelected(true);
		} else if (sz2 != 0 && m_UnconfiguredCapacity) {
			// default to Unconfigured Capacity
			m_AdvancedPath = true;
			m_AdvancedJRadioButton.setSelected(true);
			m_UnconfiguredCapacityJRadioButton
					.setSelected(true);
			m_OtherVolGroupJList.clearSelection();
			m_OtherVolGroupJList.setEnabled(false);
			m_CreateNewVolumeGroup = true;
		} else if (sz2 == 0 && m_UnconfiguredCapacity) {
			// default to Unconfigured Capacity
			m_AdvancedPath = true;
			m_AdvancedJRadioButton.setSelected(true);
			m_UnconfiguredCapacityJRadioButton
					.setSelected(true);
			m_VolCandidate = null;
			m_CreateNewVolumeGroup = true;
		}

		// Default names come from SamUtilities using the base volume and the array;
		// createSpecifyNamesCard copies them into the text fields.
		m_SnapshotVolumeName = SamUtilities.getDefaultSnapshotName(
				m_BaseVolume,
				m_StorageArrayInfo);
		m_RepositoryName = SamUtilities.getDefaultRepositoryName(
				m_BaseVolume,
				m_StorageArrayInfo);
	}

	/**
	 * Calls the appropriate method to complete the wizard.
	 */
	protected void onFinish() {
		// The repository-full policy becomes 2 when the fail-snapshot option is chosen and 1 for
		// fail-base.
		RepositoryFullPolicy rfPolicy = new RepositoryFullPolicy();

		// The busy window is shown first; CreateSnapshotVolumeComplete closes it in both done and
		// handleException.
		showBusyWindow(this);

		if (m_FailSnapshot)
			rfPolicy.setValue(2);
		else
			rfPolicy.setValue(1);

		// get volcandidate from the Volume Candidate Panel if create new vol
		// group was selected
		if (m_CreateNewVolumeGroup)
			m_VolCandidate = m_VolumeCandidateJPanel.getVolumeCandidate();

		// For a new volume group the candidate was just read from the panel, so its latest
		// selection wins over any earlier one. Without a candidate only a trace line is written.
		if (m_VolCandidate != null) {
			if (Trace.isTracing(63)) {
				Trace.println(63,
						"CreateSnapshot: Base: Name- "
								+ m_BaseVolume.getUserAssignedLabel());
				Trace.println(63,
						"CreateSnapshot: Snapshot: Name- "
								+ m_SnapshotVolumeName);
				Trace.println(63,
						"CreateSnapshot: Repository Data: Name- "
								+ m_RepositoryName);
				Trace.println(63,
						"CreateSnapshot: Repository Data: Capacity- "
								+ m_RepositoryCapacity);
				Trace.println(63,
						"CreateSnapshot: Repository Data: Warning Threshold- "
								+ m_ThresholdWarning);
				Trace.println(63,
						"CreateSnapshot: Repository Data: Extent Start- "
								+ m_ExtentStart);
				Trace.println(63,
						"CreateSnapshot: Repository Data: Extent Size- "
								+ m_ExtentSize);
				Trace.println(63,
						"CreateSnapshot: Repository Data: RepositoryFullPolicy- "
								+ rfPolicy.getValue());
				Trace.println(63,
						"CreateSnapshot: Repository Data: Partition Mapping- "
								+ m_PartitionMapping);
				Trace.println(63,
						"CreateSnapshot: Repository Data: Raid Level- "
								+ (m_VolCandidate.getRaidLevel()).getValue());
				Trace.println(63,
						"CreateSnapshot: Repository Data: Channel Protection- "
								+ (m_VolCandidate.getChannelProtection()));
				Trace.println(63,
						"CreateSnapshot: Repository Data: Raw Size- "
								+ (m_VolCandidate.getRawSize()));
				Trace.println(63,
						"CreateSnapshot: Repository Data: Usable Size- "
								+ (m_VolCandidate.getUsableSize()));
				Trace.println(63,
						"CreateSnapshot: Repository Data: Drive Count- "
								+ m_VolCandidate.getDriveCount());
				Trace.println(63,
						"CreateSnapshot: Repository Data: Volume Candidate Selection Type: "
								+ m_VolCandidate.getCandidateSelectionType().getValue());
			}

			// Create the snapshot in a background task.
			BackgroundTaskComplete back = new CreateSnapshotVolumeComplete();
			// The values are captured in the task now, with the repository capacity truncated to
			// whole bytes, so later changes to the wizard's fields do not reach it.
			CreateSnapshotVolumeTask task = new CreateSnapshotVolumeTask(
					this, back,
					m_BaseVolume, m_VolCandidate, m_SnapshotVolumeName,
					m_RepositoryName, (long) m_RepositoryCapacity, m_ThresholdWarning,
					m_ExtentStart, m_ExtentSize, rfPolicy,
					m_PartitionMapping);

			task.start();
		} else {
			Trace.println(63, "CreateSnapshot: no Volume Candidate");
		}
	}

	/**
	 * Overrides the <code>onNextFinish()</code> method to enable and disable the "Next/Finish" button depending on
	 * the state of the card.
	 */
	protected void onNextFinish() {
		// The base class sets the button first; this override can only turn it off afterwards.
		super.onNextFinish();

		// simplistic name check - can be improved
		if (m_ShowingCard.equals(Resource.getString(SPECIFY_NAMES))
				&& m_SnapshotVolumeNameJTextField.getText().trim().length() == 0
				|| m_RepositoryNameJTextField.getText().trim().length() == 0) {
			m_NextFinishButton.setEnabled(false);
			return;
		}

		if (m_ShowingCard
				.equals(Resource.getString(SPECIFY_VOLUME_GROUP_PARAMS))) {
			// On the volume-group card Next stays off until the panel supplies a candidate;
			// valueChanged turns it on again when one is chosen.
			if (m_VolCandidate == null) {
				m_NextFinishButton.setEnabled(false);
			}
		}
	}

	/**
	 * Call this method to enable/disable the next finish button.
	 *
	 * @param enableit If true then enable the button other disable it.
	 */
	void setNextFinish(boolean enableit) {
		m_NextFinishButton.setEnabled(enableit);
	}

	/**
	 * Sets the visibility of the <code>CreateSnapshotWizard</code>.
	 *
	 * @param visible Set to <code>true</code> to show the wizard.
	 */
	public void setVisible( boolean visible) {
		// Showing is deferred: true starts the busy window and candidate loading, and showWizard
		// later calls super.setVisible(true) itself. Hiding goes straight to the dialog.
		if( visible) {
			// show busy here;
			getFEVolCandidateInfos( m_Parent);

		} else {
			super.setVisible(false);
		}
	}

	/**
	 * show BusyWindow
	 */
	 private void showBusyWindow(Window parent) {
		if (m_BusyWindow == null)
			m_BusyWindow = new BusyWindow(parent);

		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();
	}

	/**
	 * Displays the wizard to the user when done initializing.
	 */
	private void showWizard() {
		// 1 means the list has no entry with a volume candidate
		int sz1 = 1;
		int sz2 = 1;

		MessageBox mb = null;

		// Sizing uses the maximums gathered by addCard, so every card must already exist. The
		// dialog is made visible first so the message boxes below have it as their owner.
		setSize(m_Width, m_Height);
		if( !isVisible())
			super.setVisible(true);
		
		// Here sz1 and sz2 drop to 0 when the vector has an entry with a candidate, the reverse of
		// the convention in initializeComponents.
		for (int i = 0; i < m_SameVGFreeCap.size(); i++)
			if (((RepositoryVolumeCandidate) (m_SameVGFreeCap.elementAt(i)))
					.getVolumeCandidate() != null) {
				sz1 = 0;
				break;
			}
		for (int i = 0; i < m_OtherVGFreeCap.size(); i++)
			if (((RepositoryVolumeCandidate) (m_OtherVGFreeCap.elementAt(i)))
					.getVolumeCandidate() != null) {
				sz2 = 0;
				break;
			}

		// Any usable source lets the wizard continue. Inside, a same-group vector that has extents
		// but no candidate gets the degraded-group warning, and an empty same-group vector gets
		// the no-free-capacity warning quoting the minimum repository size. When no source exists
		// at all, an error box is shown instead.
		if (m_SameVGFreeCap.isEmpty() == false && sz1 == 0
				|| m_OtherVGFreeCap.isEmpty() == false && sz2 == 0
				|| m_UnconfiguredCapacity) {
			// Some Free Capacity Exists
			if (m_SameVGFreeCap.isEmpty() == false && sz1 != 0) {
				m_MessageParameters[0] = new Integer(m_BaseVolGroupSeqNum);
				m_MessageParameters[1] = null;
				m_MessageParameters[2] = null;
				m_MessageParameters[3] = null;

				mb = new MessageBox(
						this,
						Resource
								.getString("SS_TITLE_DYNAMIC_BASE_VOL_GROUP"),
						MessageFormat
								.format(
										Resource
												.getString("SS_DYNAMIC_BASE_VOL_GROUP"),
										m_MessageParameters), MessageBox.ICON_WARNING, MessageBox.MB_OK_CANCEL_HELP,
						MessageBox.DEF_BUTTON1);

				mb.setHelpID(m_HelpBroker, Resource
						.getString("SS_DYNAMIC_DEGRADED_FREE_CAP_SAME_VG"));
				mb.addWindowListener(new CreateSnapshotWizardClosure4(this));
				mb.setVisible(true);
			} else {
				if (m_SameVGFreeCap.isEmpty() == true) {
					m_MessageParameters[0] = new Integer(m_BaseVolGroupSeqNum);
					m_MessageParameters[1] = m_CapacityConverter.convertToString(m_Min_Repository_Size,
							1);
					m_MessageParameters[2] = Resource
							.getString("CAPACITY_UNITS_GB");
					m_MessageParameters[3] = null;

					mb = new MessageBox(
							this,
							Resource
									.getString("SS_TITLE_NO_FREE_CAP_ON_VOL_GROUP"),
							MessageFormat
									.format(
											Resource
													.getString("SS_NO_FREE_CAPACITY_ON_SAME_VOL_GROUP"),
											m_MessageParameters),
							MessageBox.ICON_WARNING, MessageBox.MB_OK_CANCEL_HELP, MessageBox.DEF_BUTTON1);

					mb.setHelpID(m_HelpBroker, Resource
							.getString("SS_NO_FREE_CAPACITY_SAME_VG"));
					mb.addWindowListener(new CreateSnapshotWizardClosure5(this));
					mb.setVisible(true);
				}
			}

		} else {
			// no Free Capacity Exists
			mb = new MessageBox(this, Resource
					.getString("SS_TITLE_NO_FREE_CAP_OR_UNCONFIGURED"),
					Resource.getString("SS_NO_FREE_OR_UNCONFIGURED_CAPACITY"),
					MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);

			mb.setHelpID(m_HelpBroker, Resource
					.getString("SS_NO_FREE_CAPACITY_SAME_VG"));
			mb.addWindowListener(new CreateSnapshotWizardClosure3(this));
			mb.setVisible(true);
		}

		// The second warning is always shown; when an earlier box exists it becomes the owner so
		// the warning appears over it.
		MessageBox mb0;
		if (mb == null)
			mb0 = new MessageBox(this, Resource
					.getString("SS_TITLE_WARNING"), Resource
					.getString("SS_OS_WARNING"), MessageBox.ICON_WARNING, MessageBox.MB_OK_HELP,
					MessageBox.DEF_BUTTON1);
		else
			mb0 = new MessageBox(mb, Resource
					.getString("SS_TITLE_WARNING"), Resource
					.getString("SS_OS_WARNING"), MessageBox.ICON_WARNING, MessageBox.MB_OK_HELP,
					MessageBox.DEF_BUTTON1);

		mb0.setHelpID(m_HelpBroker, Resource
				.getString("SS_OS_WARNING_HELP"));
		mb0.setVisible(true);
	}

	/**
	 * Overrides the <code>showedCard()</code> method to set the appropriate
	 * next card depending on the input from the user. This method is executed
	 * after the current card is shown.
	 *
	 * @param displayName The name of the card shown.
	 */
	protected void showedCard(String displayName) {
		// Runs after a card is displayed and decides where Next goes: names leads to allocation on
		// the advanced path or to repository capacity on the simple path; allocation leads to the
		// volume-group card only for a new volume group; repository capacity leads to parameters
		// (advanced) or preview (simple); the volume-group card leads on to repository capacity.
		if (displayName.equals(Resource.getString(INTRODUCTION))) {
			setNextCard(Resource.getString(SPECIFY_NAMES));
		} else if (displayName.equals(Resource.getString(SPECIFY_NAMES))) {
			updateSnapshotVolumeNameLabel();
			updateRepositoryVolumeNameLabel();

			// Both names are checked each time the names card appears. The && short-circuits, so
			// the repository name is checked only when the snapshot name is free and at most one
			// duplicate box appears; after a duplicate, Next leads back to the names card.
			if (!verifyUserAssignedLabel(m_SnapshotVolumeName)
					&& !verifyUserAssignedLabel(m_RepositoryName)) {
				if (m_AdvancedPath)
					setNextCard(Resource.getString(ALLOCATE_CAPACITY));
				else {
					setNextCard(Resource
							.getString(SPECIFY_REPOSITORY_CAPACITY));
				}
			} else {
				setNextCard(Resource.getString(SPECIFY_NAMES));
			}

			// Next is forced on here; NameDocumentListener and onNextFinish turn it off again when
			// a name is blank.
			if (!m_NextFinishButton.isEnabled())
				m_NextFinishButton.setEnabled(true);
		} else if (displayName.equals(Resource.getString(ALLOCATE_CAPACITY))) {
			// For a new volume group the candidate is refreshed from the panel now, so
			// onNextFinish and showingCard see the current selection.
			if (m_CreateNewVolumeGroup) {
				setNextCard(Resource
						.getString(SPECIFY_VOLUME_GROUP_PARAMS));
				m_VolCandidate = m_VolumeCandidateJPanel
						.getVolumeCandidate();
			} else
				setNextCard(Resource.getString(SPECIFY_REPOSITORY_CAPACITY));
		} else if (displayName
				.equals(Resource.getString(SPECIFY_REPOSITORY_CAPACITY))) {
			if (m_AdvancedPath) {
				setNextCard(Resource.getString(SPECIFY_VOLUME_PARAMS));
			} else {
				setNextCard(Resource.getString(FINAL_PREVIEW));
			}
		} else if (displayName
				.equals(Resource.getString(SPECIFY_VOLUME_PARAMS))) {
			setNextCard(Resource.getString(FINAL_PREVIEW));
		} else if (displayName
				.equals(Resource.getString(SPECIFY_VOLUME_GROUP_PARAMS))) {
			setNextCard(Resource.getString(SPECIFY_REPOSITORY_CAPACITY));
		}
	}

	/**
	 * Overrides the <code>showingCard()</code> method to set the appropriate
	 * back card depending on the path selected, the title of the dialog, and
	 * whether or not the "Next/Finish" button is enabled. This method is
	 * executed before the current card is shown.
	 *
	 * @param displayName The name of the card to be shown.
	 */
	protected void showingCard(String displayName) {
		// Records the card name for onNextFinish, turns Next on, sets the title and sets where
		// Back goes; each branch returns, so only one card's settings apply.
		m_ShowingCard = displayName;

		m_NextFinishButton.setEnabled(true);

		if (displayName.equals(Resource.getString(INTRODUCTION))) {
			setTitle(Resource.getString("SS_TITLE_INTRO"));
		}
		if (displayName.equals(Resource.getString(SPECIFY_NAMES))) {
			setTitle(Resource.getString("SS_TITLE_NAMES"));
			setBackCard(Resource.getString(INTRODUCTION));
			return;
		} else if (displayName.equals(Resource.getString(ALLOCATE_CAPACITY))) {
			setTitle(Resource.getString("SS_TITLE_ALLOCATE_CAP"));
			setBackCard(Resource.getString(SPECIFY_NAMES));
			return;
		} else if (displayName
				.equals(Resource.getString(SPECIFY_REPOSITORY_CAPACITY))) {
			setTitle(Resource.getString("SS_TITLE_REPOSITORY_CAP"));
			// Back from repository capacity mirrors the forward route: the volume-group card for a
			// new group, the allocation card on the advanced path, the names card otherwise.
			if (m_CreateNewVolumeGroup)
				setBackCard(Resource
						.getString(SPECIFY_VOLUME_GROUP_PARAMS));
			else {
				if (m_AdvancedPath)
					setBackCard(Resource.getString(ALLOCATE_CAPACITY));
				else
					setBackCard(Resource.getString(SPECIFY_NAMES));
			}
			return;
		} else if (displayName.equals(Resource.getString(SPECIFY_VOLUME_PARAMS))) {
			setTitle(Resource.getString("SS_TITLE_VOLUME_PARAM"));
			setBackCard(Resource.getString(SPECIFY_REPOSITORY_CAPACITY));
			return;
		} else if (displayName.equals(Resource.getString(FINAL_PREVIEW))) {
			setTitle(Resource.getString("SS_TITLE_PREVIEW"));
			// On the advanced path the mapping, threshold and full-policy lines are shown and Back
			// leads to the parameters card; on the simple path they keep the visibility
			// actionPerformed gave them.
			if (m_AdvancedPath) {
				m_MappingLabel.setVisible(true);
				m_ThresholdWarningLabel.setVisible(true);
				m_RepositoryFullLabel.setVisible(true);
				setBackCard(Resource.getString(SPECIFY_VOLUME_PARAMS));
			} else {
				setBackCard(Resource.getString(SPECIFY_REPOSITORY_CAPACITY));
			}
			return;
		} else if (displayName.equals(Resource.getString(SPECIFY_VOLUME_GROUP_PARAMS))) {
			setTitle(Resource.getString("SS_TITLE_VOL_GROUP_PARAM"));
			setBackCard(Resource.getString(ALLOCATE_CAPACITY));
			// Next is enabled only with a candidate; the panel is then told to use the base
			// volume's RAID level and refills its tables each time this card appears.
			m_NextFinishButton.setEnabled((m_VolCandidate == null) ? false : true);
			m_VolumeCandidateJPanel.overrideDefaultRAIDLevel( m_BaseVolume.getRaidLevel() );
			m_VolumeCandidateJPanel.populateTables();
			return;
		}
	}

	/**
	 * Handles change events, specifically for the spinner components.
	 *
	 * @param e Information about the change event.
	 */
	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();

		// A repository spinner change recomputes the capacity as 0.01 × percent × base capacity,
		// so 30% of 10737418240 bytes gives 3221225472, then refreshes the capacity and
		// remaining-capacity labels.
		if (source == m_RepositoryCapacityPercentageSpinner) {
			m_RepositoryCapacityPercentage = m_RepositoryCapacityPercentageSpinner
					.getValue();

			m_RepositoryCapacity = ((PERCENTAGE_FACTOR) * m_RepositoryCapacityPercentage)
					* m_BaseVolume.getCapacity();

			updateRepositoryCapacityValueLabel();
			updateFreeCapacityRemainingLabel();
		} else if (source == m_ThresholdWarningPercentageSpinner) {
			// update label
			m_ThresholdWarning = m_ThresholdWarningPercentageSpinner.getValue();
			updateThresholdWarningLabel();
		}
	}

	/**
	 * Updates the capacity used from label with data from free capacity used radio buttons.
	 */
	private void updateCapacityUsedFromLabel() {

		// With no candidate the capacity slot is filled by formatting 1.0. For a new volume group
		// the new-group template is used without a sequence number; for an existing group the text
		// changes only when a candidate exists.
		if (m_VolCandidate != null)
			m_FormattedCapacity = m_CapacityConverter
					.convertToGBString(m_VolCandidate.getUsableSize());
		else
			m_FormattedCapacity = m_CapacityConverter
					.convertToGBString(1.0);

		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;
		if (m_CreateNewVolumeGroup == true) {
			// just use the Unconfigured Capacity caption
			m_CapacityUsedFromLabel
					.setText(MessageFormat
							.format(
									Resource
											.getString("SS_PREVIEW_CARD_FREE_CAPACITY_USED_NEW_VG"),
									m_MessageParameters));
		} else { // means a Vol Candidate sequence number
			if (m_VolCandidate != null) {
				m_MessageParameters[2] = new Integer(
						getVolCandidateSeqNum(m_VolCandidate
								.getFreeExtentRef()));
				m_CapacityUsedFromLabel
						.setText(MessageFormat
								.format(
										Resource
												.getString("SS_PREVIEW_CARD_FREE_CAPACITY_USED"),
										m_MessageParameters));
			}
		}
		m_CapacityUsedFromLabel.revalidate();
	}

	/**
	 * Updates the actual free capacity location label.
	 */
	private void updateFreeCapacityLocLabel() {
		// m_VolCandidate must be non-null; slot 2 is the group's sequence number from
		// getVolCandidateSeqNum, or null for a new volume group.
		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString(m_VolCandidate.getUsableSize());

		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[3] = null;

		if (m_CreateNewVolumeGroup == true) {
			// just use the Unconfigured Capacity caption
			m_MessageParameters[2] = null;
			m_RepositoryCapLocLabel
					.setText(MessageFormat
							.format(
									Resource
											.getString("SS_SPECIFY_REP_CAP_CARD_FREE_CAPACITY_USED_NEW_VG"),
									m_MessageParameters));
		} else { // means a Vol Candidate sequence number
			m_MessageParameters[2] = new Integer(
					getVolCandidateSeqNum(m_VolCandidate
							.getFreeExtentRef()));
			m_RepositoryCapLocLabel
					.setText(MessageFormat
							.format(
									Resource
											.getString("SS_SPECIFY_REP_CAP_CARD_FREE_CAPACITY_USED"),
									m_MessageParameters));
		}
		m_RepositoryCapLocLabel.revalidate();
	}

	/**
	 * Update the Free Capacity Remaining label
	 */
	private void updateFreeCapacityRemainingLabel() {
		// Remaining capacity is usable size minus repository capacity, truncated to long. With 5
		// GB usable on a 10 GB base the spinner is capped at 50%, and 50% of 10 GB equals the 5 GB
		// usable, leaving 0.
		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString((long) (((m_VolCandidate.getUsableSize() - m_RepositoryCapacity))));
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_FreeCapacityRemainingLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ANY_CARD_FREE_CAPACITY_LEFT"),
								m_MessageParameters));
		m_FreeCapacityRemainingLabel.revalidate();
	}

	/**
	 * Update max percentage in spinner will override the old value
	 * if the capacity falls below the value.
	 */
	private void updateRepositoryCapPercentageMax() {
		// zz is the candidate's usable size as a whole percentage of the base capacity, with any
		// fraction dropped: 7.9 GB usable on a 10 GB base gives 79, so the maximum becomes 79,
		// while 15 GB gives 150, which is clamped to 120.
		int zz = (int) ((100 * (m_VolCandidate.getUsableSize()))
				/ (m_BaseVolume.getCapacity()));
		if (zz < 120)
			m_RepositoryCapacityPercentageSpinner.setMaximum(zz);
		else
			m_RepositoryCapacityPercentageSpinner
					.setMaximum(REP_CAPACITY_PERCENTAGE_MAX);
		// A current value above zz is pulled down to it, so 90 becomes 79; a smaller value is left
		// alone even if the maximum rose.
		if (m_RepositoryCapacityPercentageSpinner.getValue() > zz) {
			// readjust the value
			m_RepositoryCapacityPercentageSpinner
					.setPosition(zz);
		}
	}

	/**
	 * Update the repository capacity value labels
	 */
	private void updateRepositoryCapacityValueLabel() {
		// Updates both the repository-capacity card line and the preview line; the preview line
		// also gets the percentage in slot 2.
		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString((long) m_RepositoryCapacity);
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_RepositoryCapacityLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ANY_CARD_REPOSITORY_VOL_CAPACITY"),
								m_MessageParameters));
		m_RepositoryCapacityLabel.revalidate();

		m_FormattedCapacity = m_CapacityConverter
				.convertToGBString((long) m_RepositoryCapacity);
		m_MessageParameters[0] = m_FormattedCapacity;
		m_MessageParameters[1] = m_CapacityConverter
				.getGBCapacityUnitAsString();
		m_MessageParameters[2] = new Integer(m_RepositoryCapacityPercentage);
		m_MessageParameters[3] = null;

		m_FinalRepositoryCapacityLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_REPOSITORY_VOL_CAPACITY"),
								m_MessageParameters));
	}

	/**
	 * Update the repository name labels.
	 */
	private void updateRepositoryVolumeNameLabel() {
		// The stored name is the trimmed field text, so leading or trailing spaces never reach the
		// duplicate check or createSnapshot.
		m_RepositoryName = m_RepositoryNameJTextField.getText().trim();
		m_MessageParameters[0] = m_RepositoryName;
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_RepositoryNameLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_ALLOCATE_CARD_REPOSITORY_NAME"),
								m_MessageParameters));
		m_RepositoryNameLabel.revalidate();
		m_FinalRepositoryNameLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_REPOSITORY_NAME"),
								m_MessageParameters));
		m_FinalRepositoryNameLabel.revalidate();
	}

	/**
	 * Update the snapshot name labels
	 */
	private void updateSnapshotVolumeNameLabel() {
		// Trimmed the same way as the repository name; only the preview's snapshot line shows it.
		m_SnapshotVolumeName = m_SnapshotVolumeNameJTextField.getText().trim();
		m_MessageParameters[0] = m_SnapshotVolumeName;
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_SnapshotNameLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_SNAPSHOT_NAME"),
								m_MessageParameters));
		m_SnapshotNameLabel.revalidate();
	}

	/**
	 * Update the thresold warning label
	 */
	private void updateThresholdWarningLabel() {
		m_MessageParameters[0] = new Integer(m_ThresholdWarning);
		m_MessageParameters[1] = null;
		m_MessageParameters[2] = null;
		m_MessageParameters[3] = null;

		m_ThresholdWarningLabel
				.setText(MessageFormat
						.format(
								Resource
										.getString("SS_PREVIEW_CARD_THRESHOLD_WARNING_PERCENTAGE"),
								m_MessageParameters));
		m_ThresholdWarningLabel.revalidate();
	}

	/**
	 * ListSelectionListener for JRadioButton list selection.
	 *
	 * @param e Information about the event.
	 */
	public void valueChanged(ListSelectionEvent e) {
		Object source = e.getSource();
		// A list change makes the selected row's candidate current. A row without a candidate
		// cannot become current: its selection is cleared and the default row reselected, and the
		// clear fires another event with index -1 that the >= 0 guard ignores. The same-group list
		// waits until the selection stops adjusting; the other-group list reacts to every event.
		if (source == m_SameVolGroupJList) {

			if (e.getValueIsAdjusting() == false
					&& m_SameVolGroupJList.getSelectedIndex() >= 0) {
				// get the Free Extent Info;
				if (((RepositoryVolumeCandidate) (m_SameVolGroupJList
						.getSelectedValue())).getVolumeCandidate() != null) {
					m_VolCandidate = ((RepositoryVolumeCandidate) (m_SameVolGroupJList
							.getSelectedValue())).getVolumeCandidate();
				} else {
					// select default if the list is bad
					m_SameVolGroupJList.clearSelection();
					m_SameVolGroupJList
							.setSelectedIndex(getDefaultVolCandidateJListIndex(m_SameVGFreeCap));
				}
			}
		} else if (source == m_OtherVolGroupJList) {

			if (m_OtherVolGroupJList.getSelectedIndex() >= 0) {
				if (((RepositoryVolumeCandidate) (m_OtherVolGroupJList
						.getSelectedValue())).getVolumeCandidate() != null) {
					m_VolCandidate = ((RepositoryVolumeCandidate) (m_OtherVolGroupJList
							.getSelectedValue())).getVolumeCandidate();
				} else {
					// select default if the list is bad
					m_OtherVolGroupJList.clearSelection();
					m_OtherVolGroupJList
							.setSelectedIndex(getDefaultVolCandidateJListIndex(m_OtherVGFreeCap));
				}
			}
		} else if (source == m_VolumeCandidateJPanel && m_CreateNewVolumeGroup == true) {
			// only set this if m_CreateNewVolumeGroup was selected 
			m_VolCandidate = m_VolumeCandidateJPanel.getVolumeCandidate();
			// Next follows the panel: enabled while it offers a candidate, disabled otherwise.
			m_NextFinishButton.setEnabled((m_VolCandidate == null) ? false : true);
		}

		// Any non-null candidate, whatever its source, refreshes the location and capacity labels
		// and refits the repository spinner's maximum.
		if (m_VolCandidate != null) {
			// update capacity used,
			updateCapacityUsedFromLabel();
			updateFreeCapacityLocLabel();
			updateFreeCapacityRemainingLabel();
			updateRepositoryCapPercentageMax();
		}
	}

	/**
	 * Verifies that the name provided by the user does not already exist.
	 *
	 * @param labelToVerify The label that needs to be verified.
	 *
	 * @return <code>true</code> if a volume or snapshot volume with the name
	 *            already exists; otherwise, <code>false</code>.
	 */
	private boolean verifyUserAssignedLabel(String labelToVerify) {
		// Compares the name exactly and case-sensitively with every volume label, then with every
		// snapshot volume label only if no volume matched; the first match is reported in an error
		// box.
		boolean duplicateNameExists = false;
		String duplicateName = "";
		VolumeInfo[] volumeInfoArray = null;
		SnapshotVolumeInfo[] snapshotVolumeInfoArray = null;

		volumeInfoArray = m_StorageArrayInfo.getVolumeInfos();

		for (int i = 0; i < volumeInfoArray.length; i++) {
			if (labelToVerify.equals(volumeInfoArray[i].getUserAssignedLabel())) {
				duplicateNameExists = true;
				duplicateName = volumeInfoArray[i].getUserAssignedLabel();
				break;
			}
		}

		if (!duplicateNameExists) {
			snapshotVolumeInfoArray = m_StorageArrayInfo
					.getSnapshotVolumeInfos();

			for (int i = 0; i < snapshotVolumeInfoArray.length; i++) {
				if (labelToVerify
						.equals(snapshotVolumeInfoArray[i]
								.getUserAssignedLabel())) {
					duplicateNameExists = true;
					duplicateName = snapshotVolumeInfoArray[i]
							.getUserAssignedLabel();
					break;
				}
			}
		}

		if (duplicateNameExists) {
			m_MessageParameters[0] = duplicateName;
			m_MessageParameters[1] = null;
			m_MessageParameters[2] = null;
			m_MessageParameters[3] = null;

			MessageBox duplicateVolumeNameMessageBox = new MessageBox(this,
					Resource
							.getString("SS_DUPLICATE_VOLUME_NAME_TITLE"),
					MessageFormat
							.format(
									Resource
											.getString("SS_DUPLICATE_VOLUME_NAME"),
									m_MessageParameters), MessageBox.ICON_ERROR, MessageBox.MB_OK,
					MessageBox.DEF_BUTTON1);

			duplicateVolumeNameMessageBox.setVisible(true);
		}

		// Return focus to the field holding the duplicate name.
		if (duplicateName.equals(m_SnapshotVolumeName)) {
			m_SnapshotVolumeNameJTextField.requestFocus();
		} else if (duplicateName.equals(m_RepositoryName)) {
			m_RepositoryNameJTextField.requestFocus();
		}

		return duplicateNameExists;
	}

	//----------> INNER CLASSES
	/**
	 * Internal class for setting data in a cell renderer.
	 */
	static class SelectFreeCapListRenderer extends DefaultListCellRenderer {
		private Icon m_FreeCapLabelIcon;
		/**
		 * The renderer is static, so it keeps an explicit wizard reference to reach the capacity
		 * converter and the shared message array.
		 */
		private final CreateSnapshotWizard wizard;

		/**
		 * Initializes the label's icon.
		 */
		SelectFreeCapListRenderer(CreateSnapshotWizard w) {
			super();
			wizard = w;

			m_FreeCapLabelIcon = Resource.getIcon(getClass(),
					"ICON_FREE_CAPACITY_LVIEW");

		}

		/**
		 * Sets the data in the label.
		 *
		 * @param list The list for which data needs to be set.
		 * @param value The data.
		 * @param isSelected <code>true</code> if the list value is selected;
		 *            otherwise, <code>false</code>.
		 * @param cellHasFocus <code>true</code> if the cell has focus;
		 *            otherwise, <code>false</code>.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// The super call resets colours, font and the enabled state from the list on every
			// call, which matters because this one component is reused for every row and may have
			// been disabled for the previous row.
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			this.setIcon(m_FreeCapLabelIcon);

			// Each row shows the extent's raw capacity, the unit, its volume group's sequence
			// number and its RAID level value, written into the wizard's shared slots 0 to 3.
			wizard.m_FormattedCapacity = wizard.m_CapacityConverter
					.convertToGBString(((RepositoryVolumeCandidate) value)
							.getFreeExtentInfo().getRawCapacity());
			wizard.m_MessageParameters[0] = wizard.m_FormattedCapacity;
			wizard.m_MessageParameters[1] = wizard.m_CapacityConverter
					.getGBCapacityUnitAsString();
			wizard.m_MessageParameters[2] = new Integer(
					((RepositoryVolumeCandidate) value).getFreeExtentInfo()
							.getVolumeGroupInfo().getSequenceNum());
			wizard.m_MessageParameters[3] = new Integer(
					((RepositoryVolumeCandidate) value).getFreeExtentInfo()
							.getVolumeGroupInfo().getRaidLevel().getValue());
			this
					.setText(MessageFormat
							.format(
									Resource
											.getString("SS_ALLOCATE_CARD_JLIST_REPOSITORY_INFO"),
									wizard.m_MessageParameters));

			// A row without a candidate is drawn disabled but can still be selected; valueChanged
			// then moves the selection back to the default row.
			if (((RepositoryVolumeCandidate) value).getVolumeCandidate() == null) {
				this.setEnabled(false);
			}

			return this;
		}
	} // end class SelectFreeCapListRenderer

	/**
	 * Internal class for performing background task while the volume is being created.
	 */
	private static class CreateSnapshotVolumeTask extends BackgroundTask {
		/**
		 * Static, so the wizard is held explicitly; performOp reaches the facade through it.
		 */
		private final CreateSnapshotWizard wizard;
		
		BackgroundTask m_BackgroundTask;
		VolumeInfo m_BaseVolumeInfo;
		VolumeCandidate m_RepositoryCandidate;
		String m_SnapshotVolumeName;
		String m_RepositoryVolumeName;
		long m_RepositoryCapacity;
		int m_ThresholdWarning;
		long m_ExtentStart;
		long m_ExtentSize;
		RepositoryFullPolicy m_RepositoryFullPolicy;
		boolean m_Mapping;

		/**
		 * Sets the parameters to execute the <code>createSnapshot()</code> method.
		 *
		 * @param w The wizard.
		 * @param complete Completion method called from the completed background task.
		 * @param baseVolumeInfo
		 * @param volumeCandidate
		 * @param snapshotVolumeName
		 * @param repositoryVolumeName
		 * @param capacity
		 * @param thresholdWarning
		 * @param extentStart
		 * @param extentSize
		 * @param repositoryFullPolicy
		 * @param mapping
		 */
		public CreateSnapshotVolumeTask(CreateSnapshotWizard w, BackgroundTaskComplete complete,
				VolumeInfo baseVolumeInfo, VolumeCandidate volumeCandidate,
				String snapshotVolumeName, String repositoryVolumeName,
				long capacity, int thresholdWarning, long extentStart,
				long extentSize, RepositoryFullPolicy repositoryFullPolicy,
				boolean mapping) {
			// The completion object is handed to the BackgroundTask constructor; each creation
			// parameter is stored as given, without checks.
			super(complete);
			wizard = w;

			m_BaseVolumeInfo = baseVolumeInfo;
			m_RepositoryCandidate = volumeCandidate;
			m_SnapshotVolumeName = snapshotVolumeName;
			m_RepositoryVolumeName = repositoryVolumeName;
			m_RepositoryCapacity = capacity;
			m_ThresholdWarning = thresholdWarning;
			m_ExtentStart = extentStart;
			m_ExtentSize = extentSize;
			m_RepositoryFullPolicy = repositoryFullPolicy;
			m_Mapping = mapping;
		}

		/**
		 * Makes the single createSnapshot call with the stored values; a
		 * ManagementOperationFailedException is declared rather than caught.
		 */
		public void performOp() throws ManagementOperationFailedException {
			Trace.println(63, "CreateSnapshotWizard: Create Snapshot Volume");
			wizard.m_Facade.createSnapshot(m_BaseVolumeInfo,
					m_RepositoryCandidate, m_SnapshotVolumeName,
					m_RepositoryVolumeName, m_RepositoryCapacity,
					m_ThresholdWarning, m_ExtentStart, m_ExtentSize,
					m_RepositoryFullPolicy, m_Mapping);
		}
	}

	/**
	 * Internal class for actions performed upon completion of volume creation.
	 */
	class CreateSnapshotVolumeComplete implements BackgroundTaskComplete {
		/**
		 * An inner class, so done and handleException use the enclosing wizard's busy window and
		 * make the wizard the owner of their message boxes.
		 */
		final CreateSnapshotWizard wizard = CreateSnapshotWizard.this;
		public void done() {
			MessageBox messageBox;

			// The busy window opened by onFinish is closed before the result box in both outcomes.
			closeBusyWindow();
			messageBox = new MessageBox(CreateSnapshotWizard.this, Resource
					.getString("SS_TITLE_CREATE_SUCCESS"), Resource
					.getString("SNAPSHOT_CREATED_SUCCESS"), MessageBox.ICON_INFORMATION,
					MessageBox.MB_OK, MessageBox.DEF_BUTTON1);

			messageBox.addWindowListener(new CreateSnapshotWizardClosure7(this));

			messageBox.setVisible(true);
						
		}

		public void handleException(Exception e) {
			MessageBox messageBox;
			String message;
			
			closeBusyWindow();
			// The error text follows the same rule as the wizard's handleException: the resource
			// text for the return code, otherwise the exception's toString.
			message = (e instanceof ManagementOperationFailedException) ? SamResource.getErrorString((((ManagementOperationFailedException) e).getJALReturnCode())) : e.toString();
			messageBox = new MessageBox(CreateSnapshotWizard.this, Resource.getString("CREATE_SNAPSHOT_MOFE"), message, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);

			messageBox.addWindowListener(new CreateSnapshotWizardClosure6(this));

			messageBox.setVisible(true);
		}
	}

	/**
	 * Internal class for document listeners of text fields.
	 */
	class NameDocumentListener implements DocumentListener {
		public void changedUpdate(DocumentEvent e) {
		}

		/**
		 * A name counts as blank when it is empty or contains only space characters; Next is
		 * enabled only when neither field is blank. For a snapshot name of two spaces and a
		 * repository name of "snap", the first loop finds no non-space character, so Next is
		 * disabled.
		 */
		private void checkLength() {
			boolean bc1 = false;
			boolean zz = true;
			boolean zz1 = true;
			String sversion = null;
			String sversion1 = null;
			int sl = m_SnapshotVolumeNameJTextField.getDocument()
					.getLength();
			int sl1 = m_RepositoryNameJTextField.getDocument()
					.getLength();
			try {
				sversion = m_SnapshotVolumeNameJTextField.getDocument()
						.getText(0, sl);
				sversion1 = m_RepositoryNameJTextField.getDocument()
						.getText(0, sl1);
			} catch (BadLocationException exceptionObject) {
				Trace.println(63,
						"CreateSnapshotWizard: checkLength-bad location excep.");
			}

			for (int i = 0; i < sversion.length(); i++) {
				if (sversion.charAt(i) != ' ') {
					zz = false;
					break;
				}
			}
			for (int i = 0; i < sversion1.length(); i++) {
				if (sversion1.charAt(i) != ' ') {
					zz1 = false;
					break;
				}
			}

			if (zz == false && zz1 == false)
				bc1 = true;

			setNextFinish(bc1);
		}

		public void insertUpdate(DocumentEvent e) {
			checkLength();
		}

		/**
		 * Enables the buttons if text within field.
		 *
		 * @see javax.swing.event.DocumentListener
		 */
		public void removeUpdate(DocumentEvent e) {
			checkLength();
		}
	}

	/**
	 * Inner class class for repository/volume candidate.
	 */
	class RepositoryVolumeCandidate {
		/**
		 * Pairs a free extent with the volume candidate found for it; the candidate stays null
		 * when none matched, and the lists, renderer and selection logic all treat such an entry
		 * as unusable.
		 */
		FreeExtentInfo m_FreeExtentInfo = null;
		VolumeCandidate m_VolumeCandidate = null;

		/**
		 * Constructor.
		 *
		 * @param feInfo The free extent information.
		 */
		public RepositoryVolumeCandidate(FreeExtentInfo feInfo) {
			super();
			m_FreeExtentInfo = feInfo;
		}

		/**
		 * Gets the free extent information.
		 *
		 * @return FreeExtentInfo The free extent information.
		 */
		public FreeExtentInfo getFreeExtentInfo() {
			return m_FreeExtentInfo;
		}

		/**
		 * Gets the volume candidate.
		 *
		 * @return VolumeCandidate The VolumeCandidate object associated with this repository.
		 */
		public VolumeCandidate getVolumeCandidate() {
			return m_VolumeCandidate;
		}

		/**
		 * Sets the volume candidate.
		 * @param volCandidate The VolumeCandidate object associated with this repository.
		 */
		public void setVolumeCandidate( VolumeCandidate volCandidate) {
			m_VolumeCandidate = volCandidate;
		}
	}
	// end class RepositoryVolumeCandidate

}
