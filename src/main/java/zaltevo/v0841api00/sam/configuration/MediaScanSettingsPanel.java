/*
 * Panel for a volume's background media scan settings: a checkbox that turns the scan on, and two
 * radio buttons that choose whether it runs with a redundancy check. Two booleans hold the values
 * to show; updateProperties loads them from a VolumeInfo, initializeProperties resets them, and
 * both push them to the widgets through refreshPropertiesUI. The radio buttons are enabled only
 * while the checkbox is ticked, which actionPerformed keeps true after every checkbox action.
 * getProperties reads the widgets rather than the booleans, so it reports what the user has
 * chosen.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.GlobalPropertiesPanel;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.symbol.VolumeMediaScanParams;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * MediaScanSettingsPanel - panel for a volume's background media scan settings.
 **/
public class MediaScanSettingsPanel extends JPanel implements ActionListener, GlobalPropertiesPanel {

    // Initial paramter value if none specified.
    private final static boolean INIT_VALUE = false;

    /**
     * Values waiting to be shown; after construction they reach the widgets only through
     * refreshPropertiesUI.
     */
    private boolean m_MediaScanEnabled;
    private boolean m_RedundancyCheckEnabled;
    /**
     * Only compared with zero, which adds a second explanatory text in buildPanel.
     */
    private int m_SAMediaScanSetting;

    private JCheckBox m_MediaScanCBox;
    private JRadioButton m_WithRedundancyCheck;
    private JRadioButton m_WithoutRedundancyCheck;

    /**
     * Length of the getProperties array; MEDIASCANENABLED and REDUNDANCYCHECKENABLED are its
     * indexes.
     */
    public static final int NUMBER_OF_PROPERTIES = 2;

    public static final int MEDIASCANENABLED = 0;
    public static final int REDUNDANCYCHECKENABLED = 1;

    public MediaScanSettingsPanel(boolean mediaScanEnabled, boolean redundancyCheckEnabled, int SAMediaScanSetting) {
        m_MediaScanEnabled = mediaScanEnabled;
        m_RedundancyCheckEnabled = redundancyCheckEnabled;
        m_SAMediaScanSetting = SAMediaScanSetting;

        buildPanel();
    }

    /**
     * Registered only on the checkbox in buildPanel, so it runs on each checkbox action, including
     * doClick.
     */
    public void actionPerformed(ActionEvent e) {
        // Update enabled state of redundancy check radio buttons.
        m_WithRedundancyCheck.setEnabled(m_MediaScanCBox.isSelected());
        m_WithoutRedundancyCheck.setEnabled(m_MediaScanCBox.isSelected());
    }

    /**
     * This function defines and adds the components of the volume properties panel.
     */
    public void buildPanel() {
        GridBagConstraints gbc;

        GridBagLayout gridbag = new GridBagLayout();
        ButtonGroup group = new ButtonGroup();
        TextAreaNoFocus textArea = new TextAreaNoFocus(getBackground());

        // Initilize content pane.
        this.setLayout(gridbag);

        // Background Media Scan Checkbox
        m_MediaScanCBox = new JCheckBox(Resource.getString("VOLUME_PROP_BACKGROUND_SCAN"), m_MediaScanEnabled);
        m_MediaScanCBox.setMnemonic(Resource.getChar("VOLUME_PROP_BACKGROUND_SCAN_MNEMONIC"));

        // Every component uses REMAINDER width, so each takes its own row.
        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.weightx = .01;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(13, 20, 1, 20);
        gridbag.setConstraints(m_MediaScanCBox, gbc);
        this.add(m_MediaScanCBox);


        // Radio Buttons to have redundancy check with or without.
        m_WithRedundancyCheck = new JRadioButton(Resource.getString("VOLUME_PROP_WITH_CHECK"));
        m_WithRedundancyCheck.setMnemonic(Resource.getChar("VOLUME_PROP_WITH_CHECK_MNEMONIC"));

        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // The 40-pixel left inset indents the radio buttons under the checkbox, which uses 20.
        gbc.insets = new Insets(1, 40, 1, 20);
        gridbag.setConstraints(m_WithRedundancyCheck, gbc);
        this.add(m_WithRedundancyCheck);

        m_WithoutRedundancyCheck = new JRadioButton(Resource.getString("VOLUME_PROP_WITHOUT_CHECK"));
        m_WithoutRedundancyCheck.setMnemonic(Resource.getChar("VOLUME_PROP_WITHOUT_CHECK_MNEMONIC"));
        // The same constraints object is reused; GridBagLayout stores a copy per component, so
        // both buttons get the same layout.
        gridbag.setConstraints(m_WithoutRedundancyCheck, gbc);
        this.add(m_WithoutRedundancyCheck);

        // Exactly one button is selected before both join the group.
        if (m_RedundancyCheckEnabled) {
            m_WithRedundancyCheck.setSelected(true);
        } else {
            m_WithoutRedundancyCheck.setSelected(true);
        }
        group.add(m_WithRedundancyCheck);
        group.add(m_WithoutRedundancyCheck);

        // The initial enabled state follows the checkbox; after this the listener keeps the two in
        // step.
        m_WithRedundancyCheck.setEnabled(m_MediaScanCBox.isSelected());
        m_WithoutRedundancyCheck.setEnabled(m_MediaScanCBox.isSelected());
        m_MediaScanCBox.addActionListener(this);


        // Text area used to explain details about media scanning.
        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.weightx = 1;
        // A weighty of 1 with BOTH fill gives the text area all spare vertical space.
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(21, 20, 11, 20);
        gridbag.setConstraints(textArea, gbc);
        this.add(textArea);

        String text;
        text = Resource.getString("VOLUME_PROP_STATIC_TEXT");
        if (m_SAMediaScanSetting == 0) {
            text += Resource.getString("VOLUME_PROP_STATIC_TEXT2");
        }
        textArea.setText(text);
        textArea.setFont(m_MediaScanCBox.getFont());
        // Sized to the panel's preferred size, taken after all components have been added.
        textArea.setSize(this.getPreferredSize());

        this.setBorder(new TitledBorder(Resource.getString("GLOBAL_VOLUME_PROP_MEDIA_SCAN_BORDER")));
    }

    /**
     * Retrieves preferred size of the panel.
     *
     * @return size in Pixels
     */
    public Dimension getPanelSize() {
        return this.getPreferredSize();
    }

    /**
     * Retrieve parameters of panel.  Values stored in array in the following order:
     * 1. Media scan enabled (type: boolean)
     * 2. Redundancy check enabled (type: boolean)
     *
     * @return Object array.  Size of array specified by NUMBER_OF_PROPERTIES.
     */
    public Object[] getProperties() {
        Object[] properties = new Object[NUMBER_OF_PROPERTIES];
        properties[MEDIASCANENABLED] = new Boolean(m_MediaScanCBox.isSelected());
        // Reports the with-check button's state even when the radio buttons are disabled because
        // scanning is off.
        properties[REDUNDANCYCHECKENABLED] = new Boolean(m_WithRedundancyCheck.isSelected());

        return properties;
    }

    /**
     * Set all panel fields to initial, default values.
     */
    public void initializeProperties() {
        // With both values false, the checkbox is cleared, the without-check button is selected
        // and the radio buttons are disabled.
        m_MediaScanEnabled = INIT_VALUE;
        m_RedundancyCheckEnabled = INIT_VALUE;
        refreshPropertiesUI();
    }

    /**
     * Refresh enabled-ness of UI components of panel.  Uses member
     * booleans of this class to set the enabled states.
     */
    private void refreshPropertiesUI() {
        // Set state of internal selections to UI.
        if (m_RedundancyCheckEnabled) {
            m_WithRedundancyCheck.setSelected(true);
        } else {
            m_WithoutRedundancyCheck.setSelected(true);
        }
        // doClick toggles the checkbox and fires its action event, so actionPerformed updates the
        // radio buttons; setSelected alone would not fire it. The test stops a checkbox that
        // already matches from being toggled away.
        if (m_MediaScanEnabled != m_MediaScanCBox.isSelected()) {
            m_MediaScanCBox.doClick();
        }
    }

    /**
     * Update values to display in panel.
     *
     * @param cacheProperties Type: VolumeInfo. Contains media scan properties to update panel.
     */
    public void updateProperties(Object cacheProperties) {

        // The argument must be a VolumeInfo; any other type throws ClassCastException.
        VolumeInfo volumeInfo = (VolumeInfo)cacheProperties;

        // Retrieve media scan attributes and display values.
        VolumeMediaScanParams vMediaScanInfo = volumeInfo.getMediaScan();
        m_MediaScanEnabled = vMediaScanInfo.getEnable();
        m_RedundancyCheckEnabled = vMediaScanInfo.getParityValidationEnable();

        refreshPropertiesUI();
    }
}
