/*
 * Builds a capacity settings panel with two text lines giving total and used capacity, a spin box
 * for a warning threshold percentage, and a pair of radio buttons for the policy to apply when the
 * repository is full. All layout happens in the constructor, which formats the capacity text,
 * sizes the spin box and selects a radio button from the incoming policy. The panel listens to its
 * own spin box and caches each new value in m_ThresholdWarning, which getRepositoryPercentFull
 * returns. getRepositoryFullPolicy builds a fresh policy object from whichever radio button is
 * selected.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.SpinBox;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;

import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CapacitySettingsPanel extends JPanel implements ChangeListener
{

	private static final int SPINBOX_WIDTH = 60;
	private static final int SPINBOX_MAX_CHARACTERS = 3;
	/**
	 * Bounds of the threshold spin box; the three-character limit fits the largest value, 100.
	 */
	private static final int THRESHOLD_WARN_PERCENTAGE_MIN = 1;
	private static final int THRESHOLD_WARN_PERCENTAGE_MAX = 100;

	private static final int COMPONENT_SPACING_4 = 4;
	private static final int COMPONENT_SPACING_8 = 8;
	private static final int COMPONENT_SPACING_16 = 16;
	private static final int COMPONENT_SPACING_100 = 100;

	/**
	 * Both buttons join one ButtonGroup, so at most one is selected, and the constructor selects
	 * one of them from the start.
	 */
	private JRadioButton m_FailSnapshotJRadioButton = new JRadioButton();
	private JRadioButton m_FailBaseJRadioButton = new JRadioButton();
	private SpinBox m_ThresholdWarningPercentageSpinner = new SpinBox();
	private JLabel m_ThresholdWarningLabel = new WorkaroundJLabel();

	/**
	 * Last threshold value seen: the constructor argument until the spin box reports a change
	 * through stateChanged.
	 */
	private int m_ThresholdWarning;

	//-------------------------------------------------------------------------
	/**
	 * Initialize the capacity panel.
	 */
	CapacitySettingsPanel(long totalCapacity, long usedCapacity, int threshholdWarning,
		RepositoryFullPolicy fullPolicy)
	{
		JLabel availableJLabel = new WorkaroundJLabel();
		JLabel capacityJLabel = new WorkaroundJLabel();
		CapacityConverter capacityConverter = new CapacityConverter();
		JPanel capacityPanel = new JPanel(); JPanel outerPanel = new JPanel();
		Object objectArray[] = new Object[1];
		Object objectArray2[] = new Object[2];

		JPanel thresholdWarningPanel = new JPanel();
		WorkaroundJLabel thresholdWarningJLabel =
			new WorkaroundJLabel
				(Resource.getString("SS_CARD_5_THRESHOLD_WARN_PARAM_LABEL"));
		WorkaroundJLabel repositoryFullPolicyJLabel =
			new WorkaroundJLabel
				(Resource.getString("SS_CARD_5_REPOSITORY_FULL_PARAM_LABEL"));
		JLabel percentFullJLabel = new WorkaroundJLabel
			(Resource.getString("SS_CARD_5_PERCENT_FULL_LABEL"));
		ButtonGroup optionButtonGroup = new ButtonGroup();
		Box thresholdWarningLinePanel = new Box(BoxLayout.X_AXIS);

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBorder(BorderFactory.createEmptyBorder(15, 18, 10, 18));

		capacityPanel.setLayout(new BoxLayout(capacityPanel, BoxLayout.Y_AXIS));
		Box firstLine = new Box(BoxLayout.X_AXIS);
		// Capacity strings come from CapacityConverter with 1 as its second argument, and the
		// total fills the only slot of the available-capacity text.
		objectArray[0] = capacityConverter.convertToString(totalCapacity, 1);
		availableJLabel.setText(MessageFormat.format
			(Resource.getString("CAPACITY_AVAILABLE_CAPACITY"), objectArray));
		firstLine.add(availableJLabel);
		firstLine.add(Box.createHorizontalGlue());
		capacityPanel.add(firstLine);
		capacityPanel.add(Box.createVerticalStrut(COMPONENT_SPACING_4));

		Box secondLine = new Box(BoxLayout.X_AXIS);

		// The percentage used is truncated, not rounded: 250 used of 1000 gives 25, and 999 of
		// 1000 gives 99. With a zero total the double division yields NaN or infinity, which the
		// int cast turns into 0 or Integer.MAX_VALUE.
		objectArray2[0] = Integer.toString
			((int) ((usedCapacity / (double)totalCapacity) * 100 ));
		objectArray2[1] = capacityConverter.convertToString(usedCapacity, 1);

		capacityJLabel.setText(MessageFormat.format
			(Resource.getString("CAPACITY_CAPACITY_USED"), objectArray2));
		secondLine.add(capacityJLabel);
		secondLine.add(Box.createHorizontalGlue());
		capacityPanel.add(secondLine);

		this.add(capacityPanel);

		// A 100-pixel gap separates the capacity lines from the threshold settings below.
		this.add(Box.createVerticalStrut(COMPONENT_SPACING_100));

		// Fail base option.
		m_FailSnapshotJRadioButton.setText
			(Resource.getString("RADIOBUTTON_FAIL_SNAPSHOT"));
		m_FailBaseJRadioButton.setText
			(Resource.getString("RADIOBUTTON_FAIL_BASE"));

		m_ThresholdWarning = threshholdWarning;

		thresholdWarningPanel.setLayout
			(new BoxLayout(thresholdWarningPanel, BoxLayout.Y_AXIS));
		optionButtonGroup.add(m_FailSnapshotJRadioButton);
		optionButtonGroup.add(m_FailBaseJRadioButton);
		m_FailSnapshotJRadioButton.setMnemonic
			(Resource.getChar("RADIOBUTTON_FAIL_SNAPSHOT_MNEMONIC"));
		m_FailBaseJRadioButton.setMnemonic
			(Resource.getChar("RADIOBUTTON_FAIL_BASE_MNEMONIC"));

		// Add Threshold warning labels.
		percentFullJLabel.setDisplayedMnemonic
			(Resource.getChar("SS_CARD_5_PERCENT_FULL_MNEMONIC"));
		percentFullJLabel.setLabelFor(m_ThresholdWarningPercentageSpinner);

		m_ThresholdWarningPercentageSpinner.setMinimum
			(THRESHOLD_WARN_PERCENTAGE_MIN);
		m_ThresholdWarningPercentageSpinner.setMaximum
			(THRESHOLD_WARN_PERCENTAGE_MAX);

		m_ThresholdWarningPercentageSpinner.setMaximumLength
			(SPINBOX_MAX_CHARACTERS);

		m_ThresholdWarningPercentageSpinner.setPosition(m_ThresholdWarning);
		// The width is fixed at SPINBOX_WIDTH and the height is taken from the spin box itself;
		// preferred and maximum sizes are then set to the same value so the BoxLayout line can
		// neither stretch nor shrink it.
		m_ThresholdWarningPercentageSpinner.setMinimumSize(new Dimension 
			(SPINBOX_WIDTH, m_ThresholdWarningPercentageSpinner.getMinimumSize().height));
		m_ThresholdWarningPercentageSpinner.setPreferredSize
			(m_ThresholdWarningPercentageSpinner.getMinimumSize());
		m_ThresholdWarningPercentageSpinner.setMaximumSize
			(m_ThresholdWarningPercentageSpinner.getPreferredSize());

		// From here on, each change of the spin box updates m_ThresholdWarning through
		// stateChanged.
		m_ThresholdWarningPercentageSpinner.addChangeListener(this);

		// Spin box followed by its label on one line.
				thresholdWarningLinePanel.add(m_ThresholdWarningPercentageSpinner);
			thresholdWarningLinePanel.add(Box.createHorizontalStrut(COMPONENT_SPACING_4));
		thresholdWarningLinePanel.add(
			percentFullJLabel);

		// Label
		Box thresholdWarningLabelPanel = new Box(BoxLayout.X_AXIS);
		thresholdWarningLabelPanel.add(thresholdWarningJLabel);
		thresholdWarningLabelPanel.add(Box.createHorizontalGlue());
		thresholdWarningPanel.add(thresholdWarningLabelPanel);
		thresholdWarningPanel.add(Box.createVerticalStrut(COMPONENT_SPACING_4));

		// Spinbox
		Box sb_Panel = new Box(BoxLayout.X_AXIS);
		sb_Panel.add(thresholdWarningLinePanel);
		sb_Panel.add(Box.createHorizontalGlue());

		thresholdWarningPanel.add(sb_Panel);

		// Radio boxes
		thresholdWarningPanel.add(Box.createVerticalStrut(COMPONENT_SPACING_100));
		Box repositoryFullPointPanel = new Box(BoxLayout.X_AXIS);
		repositoryFullPointPanel.add(repositoryFullPolicyJLabel);
		repositoryFullPointPanel.add(Box.createHorizontalGlue());
		thresholdWarningPanel.add(repositoryFullPointPanel);


		Box failSnapshotRadioButtonPanel = new Box(BoxLayout.X_AXIS);
		failSnapshotRadioButtonPanel.add(m_FailSnapshotJRadioButton);
		failSnapshotRadioButtonPanel.add(Box.createHorizontalGlue());
		thresholdWarningPanel.add(failSnapshotRadioButtonPanel);

		Box failBaseRadioButtonPanel = new Box(BoxLayout.X_AXIS);
		failBaseRadioButtonPanel.add(m_FailBaseJRadioButton);
		failBaseRadioButtonPanel.add(Box.createHorizontalGlue());
		thresholdWarningPanel.add(failBaseRadioButtonPanel);

		// Any policy value other than 2, such as 1, selects the fail-base button, so one radio
		// button is selected either way.
		thresholdWarningPanel.add(Box.createVerticalStrut(COMPONENT_SPACING_8));

		// Set selection of radio buttons (2 = fail snapshot).
		if (fullPolicy.getValue() == 2)
			m_FailSnapshotJRadioButton.setSelected(true);
		else
			m_FailBaseJRadioButton.setSelected(true);

		this.add(thresholdWarningPanel);

		// Set traversal order
		m_ThresholdWarningPercentageSpinner.setNextFocusableComponent
			(m_FailSnapshotJRadioButton);
		m_FailSnapshotJRadioButton.setNextFocusableComponent
			(m_FailBaseJRadioButton);
	}

	//-------------------------------------------------------------------------
	public RepositoryFullPolicy getRepositoryFullPolicy()
	{
		// A new object is built on each call, set to 2 when fail snapshot is selected and to 1
		// otherwise, so a constructor policy value other than 1 or 2 comes back as 1.
		RepositoryFullPolicy fullPolicy = new RepositoryFullPolicy();
		// 2 = fail snapshot, 1 = fail base
		if (m_FailSnapshotJRadioButton.isSelected() == true)
			fullPolicy.setValue(2);
		else
			fullPolicy.setValue(1);
		return fullPolicy;
	}

	//-------------------------------------------------------------------------
	public int getRepositoryPercentFull()
	{
		// Returns the cached value rather than reading the spin box, so it reflects only changes
		// delivered through stateChanged.
		return m_ThresholdWarning;
	}


	//-------------------------------------------------------------------------
	/**
	 * Spin box value changed.
	 *
	 * @param changeEvent Event.
	 */
	public void stateChanged(ChangeEvent changeEvent)
	{
		Object eventSource = changeEvent.getSource();
		// Only events from the threshold spin box are handled; events from any other source are
		// ignored.
		if (eventSource == m_ThresholdWarningPercentageSpinner)
		{
			m_ThresholdWarning = m_ThresholdWarningPercentageSpinner.getValue();
		}
	}


}
