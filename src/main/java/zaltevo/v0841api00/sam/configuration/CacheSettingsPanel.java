/*
 * Presents a volume's cache settings as a Swing panel with checkboxes for read caching, write
 * caching, write caching without batteries and write-cache mirroring, plus a spin box for the
 * read-ahead multiplier and icons with a legend that mark settings which are enabled but not
 * active. The constructor stores the initial values and then calls buildPanel, which lays the
 * controls out in a GridBagLayout, mostly through addJCheckBox. actionPerformed keeps the
 * write-cache checkboxes consistent, and how it couples them depends on m_BatteryInConfig.
 * updateProperties and initializeProperties replace the stored values and push them into the
 * controls through refreshPropertiesUI. getProperties reads the controls back in the order given
 * by the index constants.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.SpinBox;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.GlobalPropertiesPanel;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.VolumeCache;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class CacheSettingsPanel extends JPanel implements ActionListener, GlobalPropertiesPanel
{

	private final static boolean INIT_BOOL = false;
	private final static boolean INIT_ACTIVE = false;
	private final static int INIT_VAL = 0;

	/**
	 * Length of the array returned by getProperties; the five index constants below give the
	 * position of each slot in it.
	 */
	public final static int NUMBER_OF_PROPERTIES = 5;

	/**
	 * Indexes into the getProperties array: slots 0 to 3 hold Boolean checkbox states and slot 4
	 * holds the Integer multiplier.
	 */
	public final static int READCACHEENABLED = 0;
	public final static int WRITECACHEENABLED = 1;
	public final static int WRITECACHEMIRRORINGENABLED = 2;
	public final static int WRITECACHENOBATTERYENABLED = 3;
	public final static int MULTIPLIER = 4;

	private boolean m_ReadCacheEnabled = INIT_BOOL;
	private boolean m_WriteCacheEnabled = INIT_BOOL;
	private boolean m_WriteCacheMirroring = INIT_BOOL;
	private boolean m_WriteCacheNoBattery = INIT_BOOL;
	/**
	 * When true, the matching icon is shown beside its checkbox, and any of the three being true
	 * also shows the legend; updateProperties sets each one to enabled-but-not-active.
	 */
	private boolean m_ReadCacheNotActive = INIT_ACTIVE;
	private boolean m_WriteCacheNotActive = INIT_ACTIVE;
	private boolean m_MirrorNotActive = INIT_ACTIVE;
	/**
	 * Chooses between two layouts fixed at build time: true shows a separate write-cache checkbox
	 * that gates the indented no-battery and mirroring options, while false hides it and lets the
	 * no-battery checkbox switch write caching itself.
	 */
	private boolean m_BatteryInConfig = false;

	// Previous state of no batteries & mirroring allows defaults to be
	// retained if the write cache is turned off and back on.
	private boolean m_PreviousWriteCacheMirroring;
	private boolean m_PreviousWriteCacheNoBattery;

	/**
	 * Initial spin box position and its upper bound; the lower bound is fixed at 0 in buildPanel.
	 */
	private int m_Multiplier = INIT_VAL;
	private int m_MaxMultiplier = INIT_VAL;

	private JCheckBox m_ReadCacheCBox;
	private JCheckBox m_WriteCacheCBox;
	private JCheckBox m_WriteCacheMirroringCBox;
	private JCheckBox m_WriteCacheNoBatteryCBox;
	private JLabel m_LegendLabel;
	private JLabel m_ReadCacheNotActiveIcon;
	private JLabel m_WriteCacheNotActiveIcon;
	private JLabel m_MirrorNotActiveIcon;
	private SpinBox m_MultiplierSpinBox;

	//-------------------------------------------------------------------------
	/**
	 * Panel constructor
	 */
	public CacheSettingsPanel(boolean in_ReadCacheEnabledFlag,
			boolean in_WriteCacheEnabledFlag,
			boolean in_WriteCacheMirroring,
			boolean in_WriteCacheNoBattery,
			int in_Multiplier, int in_MaxMultiplier,
			boolean in_ReadCacheActive,
			boolean in_WriteCacheActive,
			boolean in_MirrorActive,
			boolean in_BatteryInConfig)
	{
	  // The three flags passed after the multipliers are stored directly as the not-active flags,
	  // so a true argument shows that setting's icon and the legend once buildPanel runs.
	  m_ReadCacheEnabled = in_ReadCacheEnabledFlag;
	  m_WriteCacheEnabled = in_WriteCacheEnabledFlag;
	  m_WriteCacheMirroring = in_WriteCacheMirroring;
	  m_WriteCacheNoBattery = in_WriteCacheNoBattery;
	  m_ReadCacheNotActive = in_ReadCacheActive;
	  m_WriteCacheNotActive = in_WriteCacheActive;
	  m_MirrorNotActive = in_MirrorActive;
	  m_BatteryInConfig = in_BatteryInConfig;
	  m_Multiplier = in_Multiplier;
	  m_MaxMultiplier = in_MaxMultiplier;
		// Seeding the saved state with the initial values means the first re-enable of write
		// caching restores them rather than leaving both options cleared.
		m_PreviousWriteCacheMirroring = in_WriteCacheMirroring;
		m_PreviousWriteCacheNoBattery = in_WriteCacheNoBattery;
	  // buildPanel reads every field set above, so it has to run last.
	  buildPanel();
	}

	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent evt)
	{
		// The listener is registered on m_WriteCacheCBox when batteries are configured and on
		// m_WriteCacheNoBatteryCBox otherwise, so each branch handles events from its own source.
		if (m_BatteryInConfig)
		{
			boolean theWriteCacheEnableFlag = m_WriteCacheCBox.isSelected();
			// Enable/Disable mirroring options
		  m_WriteCacheMirroringCBox.setEnabled(theWriteCacheEnableFlag);
			m_WriteCacheNoBatteryCBox.setEnabled(theWriteCacheEnableFlag);
			// Turning write caching off saves the dependent selections before clearing them, and
			// turning it back on restores them; for example, with mirroring checked, unchecking
			// and then rechecking write cache clears mirroring and then checks it again.
			if (theWriteCacheEnableFlag == false)
			{
				m_PreviousWriteCacheNoBattery = m_WriteCacheNoBatteryCBox.isSelected();
				m_PreviousWriteCacheMirroring = m_WriteCacheMirroringCBox.isSelected();
				m_WriteCacheNoBatteryCBox.setSelected(false);
		  	m_WriteCacheMirroringCBox.setSelected(false);
			}
			else
			{
				m_WriteCacheNoBatteryCBox.setSelected(m_PreviousWriteCacheNoBattery);
		  	m_WriteCacheMirroringCBox.setSelected(m_PreviousWriteCacheMirroring);
			}
		}
		else
		{
			// Without batteries the no-battery checkbox is the write-cache switch: its state is
			// copied to the hidden write-cache checkbox so getProperties reports both alike, and
			// mirroring follows it with the same save-and-restore as above.
			boolean theWriteCacheEnableFlag = m_WriteCacheNoBatteryCBox.isSelected();
			m_WriteCacheCBox.setSelected(theWriteCacheEnableFlag);
			m_WriteCacheMirroringCBox.setEnabled(theWriteCacheEnableFlag);
			if (theWriteCacheEnableFlag == false)
			{
				m_PreviousWriteCacheMirroring = m_WriteCacheMirroringCBox.isSelected();
		  	m_WriteCacheMirroringCBox.setSelected(false);
			}
			else
			{
		  	m_WriteCacheMirroringCBox.setSelected(m_PreviousWriteCacheMirroring);
			}
		}
	}

	//-------------------------------------------------------------------------
	/*
	 * Create a checkbox and add it to the panel (the panel's layout must
	 * already be set). The string is the key to find the value in the
	 * resource file. The default is the initial state.
	 * If the label is not null, it is added next to the checkbox.
	 * The checkbox is placed in a panel; indented selects the larger indent.
	 */
	private JCheckBox addJCheckBox(String stringKey,
			boolean defaultBoolean,
			JLabel presenceJLabel,
			boolean indented)
	{
		JCheckBox thePropertyCheckBox;
		GridBagConstraints gbc;

		// Each checkbox gets its own inner GridBagLayout panel so that the optional icon can sit
		// on the same row; that inner panel then takes a full row of this panel.
		gbc = new GridBagConstraints();
		Container containerPanel = new JPanel(new GridBagLayout());

		thePropertyCheckBox = new JCheckBox
			(Resource.getString(stringKey), defaultBoolean);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.weightx = 0.01;
		gbc.weighty = 0.0;
		gbc.fill = gbc.HORIZONTAL;
		gbc.gridwidth = gbc.RELATIVE;

		((GridBagLayout)containerPanel.getLayout()).
			setConstraints(thePropertyCheckBox, gbc);
		containerPanel.add(thePropertyCheckBox);

		// The icon label gets weightx 1.0 so spare width goes to it, and it starts hidden;
		// buildPanel and refreshPropertiesUI later decide whether it shows.
		if (presenceJLabel != null)
		{
			presenceJLabel.setIcon(Resource.getIcon(this.getClass(),
					"ICON_VOL_PROP_LEGEND"));
			gbc = new GridBagConstraints();
			gbc.gridx = GridBagConstraints.RELATIVE;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.fill = gbc.HORIZONTAL;
			gbc.anchor = gbc.WEST;
			gbc.gridwidth = gbc.REMAINDER;

			((GridBagLayout)containerPanel.getLayout()).
				setConstraints(presenceJLabel, gbc);
			containerPanel.add(presenceJLabel);
			presenceJLabel.setVisible(false);
		}

		// The inner panel's row constraints go on this panel's layout, and that cast throws
		// ClassCastException unless buildPanel has already set a GridBagLayout.
		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.weightx = 0.01;
		gbc.weighty = 0.0;
		gbc.fill = gbc.HORIZONTAL;
		gbc.gridwidth = gbc.REMAINDER;

		// The left inset is the indent: 35 pixels for options that depend on write caching and 20
		// for top-level ones.
		if (indented)
			gbc.insets = new Insets(1, 35, 1, 20);
		else
			gbc.insets = new Insets(1, 20, 1, 20);
		((GridBagLayout)this.getLayout()).
			setConstraints(containerPanel, gbc);
		this.add(containerPanel);
		return thePropertyCheckBox;
	}

	//-------------------------------------------------------------------------
	/**
	 * Build the GUI interface.
	 */
  public void buildPanel()
	{
		GridBagConstraints gbc;
		GridBagLayout gbr;
		JLabel tempJLabel;
		gbr = new GridBagLayout();
		Object[] objectArray = new Object[1];

		// This has to come before the addJCheckBox calls, which cast this panel's layout to
		// GridBagLayout.
		setLayout(gbr);

		// Read cache
		m_ReadCacheNotActiveIcon = new WorkaroundJLabel();

		m_ReadCacheCBox = addJCheckBox
			("VOLUME_CACHE_ENABLE_READ",
					m_ReadCacheEnabled, m_ReadCacheNotActiveIcon, false);
		m_ReadCacheCBox.setMnemonic
			(Resource.getChar("VOLUME_CACHE_ENABLE_READ_MNEMONIC"));

		// Write cache
		m_WriteCacheNotActiveIcon = new WorkaroundJLabel();

		m_WriteCacheCBox = addJCheckBox
			("VOLUME_CACHE_ENABLE_WRITE",
					m_WriteCacheEnabled, m_WriteCacheNotActiveIcon, false);
		m_WriteCacheCBox.setMnemonic
			(Resource.getChar("VOLUME_CACHE_ENABLE_WRITE_MNEMONIC"));

		// Without batteries the write-cache checkbox still exists but is hidden, so
		// actionPerformed, refreshPropertiesUI and getProperties can use it in both layouts; the
		// no-battery checkbox then moves out to the top-level indent.
		if (m_BatteryInConfig)
		{
			m_WriteCacheNoBatteryCBox = addJCheckBox
				("VOLUME_CACHE_WITHOUT_BATTERIES",
						m_WriteCacheNoBattery, null, true);
		}
		else
		{
			// No battery support - this checkbox manages the write caching
			m_WriteCacheCBox.setVisible(false);
			m_WriteCacheNoBatteryCBox = addJCheckBox
				("VOLUME_CACHE_WITHOUT_BATTERIES",
						m_WriteCacheNoBattery, null, false);
		}
		m_WriteCacheNoBatteryCBox.setMnemonic
			(Resource.getChar("VOLUME_CACHE_NO_BATTERIES_MNEMONIC"));

		// Mirroring
		m_MirrorNotActiveIcon = new WorkaroundJLabel();

		// Mirroring is indented in both layouts and carries a not-active icon, which the
		// no-battery checkbox lacks.
		m_WriteCacheMirroringCBox = addJCheckBox
			("VOLUME_CACHE_WITH_MIRRORING", m_WriteCacheMirroring,
					m_MirrorNotActiveIcon, true);
		m_WriteCacheMirroringCBox.setMnemonic
			(Resource.getChar("VOLUME_CACHE_WITH_MIRRORING_MNEMONIC"));

		// Legend
		m_LegendLabel = new WorkaroundJLabel
			(Resource.getString("VOLUME_PROP_LEGEND"));
		m_LegendLabel.setIcon(Resource.getIcon
											(this.getClass(),
												"ICON_VOL_PROP_LEGEND"));
		m_LegendLabel.setVisible(false);

		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.weightx = 0.01;
		gbc.weighty = 0.0;
		gbc.anchor = gbc.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(1, 20, 1, 20);
		gbr.setConstraints(m_LegendLabel, gbc);
		this.add(m_LegendLabel);

		// Show the not-active icons and the legend as needed.
		m_ReadCacheNotActiveIcon.setVisible(m_ReadCacheNotActive);
		m_WriteCacheNotActiveIcon.setVisible(m_WriteCacheNotActive);
		m_MirrorNotActiveIcon.setVisible(m_MirrorNotActive);
		// The legend explains the icons, so it shows only when at least one not-active flag is
		// true; for example, only m_MirrorNotActive true shows the mirroring icon together with
		// the legend.
		m_LegendLabel.setVisible((m_ReadCacheNotActive |
															m_WriteCacheNotActive |
																m_MirrorNotActive));

		// Read ahead multiplier
		m_MultiplierSpinBox = new SpinBox();
		m_MultiplierSpinBox.setMinimum(0);
		m_MultiplierSpinBox.setMaximum(m_MaxMultiplier);
		m_MultiplierSpinBox.setPosition(m_Multiplier);
		m_MultiplierSpinBox.setIncrement(1);
		m_MultiplierSpinBox.setMaximumLength(5);

		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = gbc.WEST;
		// RELATIVE width on the spin box and REMAINDER on the label that follows put both on one
		// row, with the label ending it.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.insets = new Insets(15, 20, 13, 0);
		gbr.setConstraints(m_MultiplierSpinBox, gbc);
		this.add(m_MultiplierSpinBox);

		// The maximum is the only format argument, so any {0} in the resource text shows the upper
		// bound; a maximum of 10 fills it with "10".
		objectArray[0] = Integer.toString(m_MaxMultiplier);
		tempJLabel = new WorkaroundJLabel
										 (MessageFormat.format
												(Resource.getString
												 ("VOLUME_PROP_CACHE_MULTIPLIER"),
													objectArray));
		tempJLabel.setDisplayedMnemonic
			(Resource.getChar("VOLUME_PROP_CACHE_MULTIPLIER_MNEMONIC"));
		tempJLabel.setLabelFor(m_MultiplierSpinBox);
		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.weightx = 0.01;
		gbc.weighty = 0.0;
		gbc.anchor = gbc.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(15, 5, 13, 20);
		gbr.setConstraints(tempJLabel, gbc);
		this.add(tempJLabel);

		this.setBorder(new TitledBorder
			(Resource.getString
				("GLOBAL_VOLUME_PROP_CACHE_BORDER")));

		// Handle enable/disable logic if battery support.
		if (m_BatteryInConfig)
		{
			// Enable/Disable mirroring option based on write enable setting
	  	m_WriteCacheMirroringCBox.setEnabled(m_WriteCacheCBox.isSelected());
			// The no-battery option, like mirroring, starts usable only while write caching is
			// selected; later changes go through actionPerformed, which is registered next.
			m_WriteCacheNoBatteryCBox.setEnabled(m_WriteCacheCBox.isSelected());
			// Emulating a single radio group behaviour by handling interaction
			// between two checkboxes
			m_WriteCacheCBox.addActionListener(this);
		}
		else
		{
			// No need for cache write control (enabled all the time)
			m_WriteCacheNoBatteryCBox.setEnabled(true);
			// Mirroring starts enabled only when the no-battery checkbox, acting here as the
			// write-cache switch, is selected.
			m_WriteCacheMirroringCBox.setEnabled
				(m_WriteCacheNoBatteryCBox.isSelected());
			m_WriteCacheNoBatteryCBox.addActionListener(this);
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * Set panel size to preferred size.
	 */
	public Dimension getPanelSize()
  {
    return getPreferredSize();
  }

	//-------------------------------------------------------------------------
	/**
	 * Get the current state of the properties GUI.
	 */
	public Object[] getProperties()
	{
		// Size should be the same as the number of properties set up in this class.
		Object theCurrentValue[] = new Object[5];
		// Slots are filled in index-constant order, so callers can read them by READCACHEENABLED
		// through MULTIPLIER; the values come from the controls rather than the fields, so user
		// edits are included.
		int i = 0;

		theCurrentValue[i++] = new Boolean(m_ReadCacheCBox.isSelected());

		theCurrentValue[i++] = new Boolean(m_WriteCacheCBox.isSelected());

		theCurrentValue[i++] = new Boolean
			(m_WriteCacheMirroringCBox.isSelected());

		theCurrentValue[i++] = new Boolean
			(m_WriteCacheNoBatteryCBox.isSelected());

		theCurrentValue[i++] = new Integer(m_MultiplierSpinBox.getValue());

		return theCurrentValue;
	}

	//-------------------------------------------------------------------------
	/*
	 * Initializes all properties for this panel.
	 */
	public void initializeProperties()
	{
		// Only the settings and the not-active flags are reset; m_BatteryInConfig, m_MaxMultiplier
		// and the saved mirroring and no-battery states keep their values.
		m_ReadCacheEnabled = INIT_BOOL;
		m_WriteCacheEnabled = INIT_BOOL;
		m_WriteCacheMirroring = INIT_BOOL;
		m_WriteCacheNoBattery = INIT_BOOL;
		m_Multiplier = INIT_VAL;
		m_ReadCacheNotActive = INIT_ACTIVE;
		m_WriteCacheNotActive = INIT_ACTIVE;
		m_MirrorNotActive = INIT_ACTIVE;

		refreshPropertiesUI();
	}

	//-------------------------------------------------------------------------
	/*
	 *  Refreshes the panel's controls from the current properties
	 */
	private void refreshPropertiesUI()
	{
		m_ReadCacheCBox.setSelected(m_ReadCacheEnabled);

		// Do not set the checked state if it is equal to the current property
		if (m_WriteCacheEnabled != m_WriteCacheCBox.isSelected())
			m_WriteCacheCBox.doClick();

		// When batteries are configured, doClick above fires actionPerformed, which may restore or
		// clear the dependent checkboxes; these two calls then overwrite that with the stored
		// values, so their order matters. setSelected fires no action event, so without batteries
		// mirroring's enabled state is set by hand from the no-battery value.
		m_WriteCacheMirroringCBox.setSelected(m_WriteCacheMirroring);
		m_WriteCacheNoBatteryCBox.setSelected(m_WriteCacheNoBattery);
		if (!m_BatteryInConfig)
			m_WriteCacheMirroringCBox.setEnabled(m_WriteCacheNoBattery);
		m_MultiplierSpinBox.setPosition(m_Multiplier);

		// Visibility is recomputed the same way as in buildPanel, so a reset or an update can hide
		// icons that were shown earlier.
		m_ReadCacheNotActiveIcon.setVisible(m_ReadCacheNotActive);
		m_WriteCacheNotActiveIcon.setVisible(m_WriteCacheNotActive);
		m_MirrorNotActiveIcon.setVisible(m_MirrorNotActive);
		m_LegendLabel.setVisible((m_ReadCacheNotActive | m_WriteCacheNotActive | m_MirrorNotActive));
	}

  //-------------------------------------------------------------------------
	/*
	 * Update the panel with the current values.
	 */
	public void updateProperties(Object updateInfo)
	{
		// Throws ClassCastException if updateInfo is not a VolumeInfo.
		VolumeInfo volInfo = (VolumeInfo)updateInfo;
		VolumeCache volCache = volInfo.getCache();

		m_ReadCacheEnabled = volCache.getReadCacheEnable();
		m_WriteCacheEnabled = volCache.getWriteCacheEnable();
		m_WriteCacheMirroring = volCache.getMirrorEnable();
		m_WriteCacheNoBattery = volCache.getCwob();
		m_Multiplier = volCache.getReadAheadMultiplier();

		// A setting is flagged not active when it is enabled but its active flag is false, and
		// mirroring also needs write caching enabled; mirror enabled, mirror inactive and write
		// cache disabled gives false, so no icon is shown.
		m_ReadCacheNotActive = (volCache.getReadCacheEnable() &&
			!volCache.getReadCacheActive());
		m_WriteCacheNotActive = (volCache.getWriteCacheEnable() &&
			!volCache.getWriteCacheActive());
		m_MirrorNotActive = (volCache.getMirrorEnable() &&
			!volCache.getMirrorActive() && volCache.getWriteCacheEnable());

		refreshPropertiesUI();
	}
}
