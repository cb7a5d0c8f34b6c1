/*
 * Shows the drives and drive capacities of the volume groups behind a chosen source volume and a
 * chosen target volume. The constructor stacks four text areas, a label area and an indented body
 * area for the source and then for the target, above a Close button. updateSourceText and
 * updateTargetText refill one label/body pair through updateText, which formats the label and
 * fills the body with blocks from buildVolumeGroupText. Those blocks come from drive lookups on
 * the StorageArrayInfo given at construction. Close and Escape only hide the dialog, so one
 * instance can be refilled and shown again.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.symbol.VolumeGroup;
import zaltevo.v0841api00.symbol.VolumeGroupRef;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

class ViewDrivesDialog extends JDialog implements ActionListener
{
	/**
	 * Platform line separator, used to break lines inside the text areas and between drive blocks.
	 */
	static final String NEWLINE = System.getProperty("line.separator");

	private JPanel				m_TextPanel;
	private JButton				m_CloseButton;
	private TextAreaNoFocus m_SourceLabelArea;
	private TextAreaNoFocus m_SourceTextArea;
	private TextAreaNoFocus m_TargetLabelArea;
	private TextAreaNoFocus m_TargetTextArea;

	/**
	 * Drive lookups in buildVolumeGroupText go through this object, so it must be assigned before
	 * any update call; the constructor does that.
	 */
	private StorageArrayInfo	m_StorageArrayInfo;

	public ViewDrivesDialog(StorageArrayInfo StorageArrayInfo)
	{
		super();

		getContentPane().setLayout(new BorderLayout());
		setTitle(Resource.getString("VIEW_DRIVES_TITLE"));

		m_TextPanel = new JPanel();
		m_TextPanel.setLayout(new BoxLayout(m_TextPanel, BoxLayout.Y_AXIS));
		getContentPane().add("Center", m_TextPanel);
		
		m_StorageArrayInfo = StorageArrayInfo;

		// Add the Source Volume label text area
		m_SourceLabelArea = new TextAreaNoFocus(getContentPane().getBackground());
		// Label areas get a 10-pixel top gap and a 15-pixel left margin, while body areas get no
		// top gap and a 30-pixel left margin, so each body reads as indented under its label.
		m_SourceLabelArea.setMargin(new Insets(10, 15, 0, 15));
		m_TextPanel.add(m_SourceLabelArea);

		// Add the Source Volume text area
		m_SourceTextArea = new TextAreaNoFocus(getContentPane().getBackground());
		m_SourceTextArea.setMargin(new Insets(0, 30, 0, 15));
		m_TextPanel.add(m_SourceTextArea);

		// Add the Target Volume label text area
		m_TargetLabelArea = new TextAreaNoFocus(getContentPane().getBackground());
		m_TargetLabelArea.setMargin(new Insets(10, 15, 0, 15));
		m_TextPanel.add(m_TargetLabelArea);

		// Add the Target Volume text area
		m_TargetTextArea = new TextAreaNoFocus(getContentPane().getBackground());
		m_TargetTextArea.setMargin(new Insets(0, 30, 0, 15));
		m_TextPanel.add(m_TargetTextArea);

		// Add the panel containing the Close button
		JPanel buttonPanel = new JPanel();
		// Centres the button with 20-pixel horizontal and 12-pixel vertical gaps.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
		getContentPane().add("South", buttonPanel);

		// Add close button
		m_CloseButton = new JButton();
		m_CloseButton.setText(SamResource.getGlobalString("CLOSE"));
		m_CloseButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
		m_CloseButton.addActionListener(this);
		buttonPanel.add(m_CloseButton);

		// Escape works like Close. It acts on key release and only hides the dialog; it does not
		// dispose it.
		addKeyListener(new KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						ViewDrivesDialog.this.setVisible(false);
				}
			}
		);


	}

	/**
	 * Only the Close button registers this listener, so any action event here means Close was
	 * pressed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		this.setVisible(false);
	}

	// Helper function to build a formatted drives and capacities string for a volume group
	private String buildVolumeGroupText(String title, VolumeGroupRef volgroup)	
	{
		// title is a resource key, not text. The result has two lines, "<title text><drives>" then
		// "<capacities label><capacities>", with no trailing separator. The drive list is fetched
		// from m_StorageArrayInfo twice, once for each line.
		StringBuffer buffer = new StringBuffer();
		buffer.append(Resource.getString(title));
		buffer.append(SamUtilities.buildDrivesString(m_StorageArrayInfo.getDriveInfosInVolGroup(volgroup)));
		buffer.append(NEWLINE);
		buffer.append(Resource.getString("CAPACITIES_LABEL"));
		buffer.append(SamUtilities.buildCapacitiesString(m_StorageArrayInfo.getDriveInfosInVolGroup(volgroup)));
		return buffer.toString();
	}
	
	/**
	 * After new text is set, each area is resized to its preferred size so that longer or shorter
	 * content is shown at its new height.
	 */
	public void updateSourceText(VolumeInterface newSource)
	{		
		updateText(m_SourceLabelArea, m_SourceTextArea, newSource, Resource.getString("SOURCE_LABEL"));		
		m_SourceLabelArea.setSize(m_SourceLabelArea.getPreferredSize());
		m_SourceTextArea.setSize(m_SourceTextArea.getPreferredSize());
	}

	public void updateTargetText(VolumeInterface newTarget)
	{
		updateText(m_TargetLabelArea, m_TargetTextArea, newTarget, Resource.getString("TARGET_LABEL"));
		m_TargetLabelArea.setSize(m_TargetLabelArea.getPreferredSize());
		m_TargetTextArea.setSize(m_TargetTextArea.getPreferredSize());
	}

	/**
	 * title is a MessageFormat pattern whose {0} becomes the volume's display label. For a pattern
	 * "Source: {0}" and label "Vol1", the label reads "Source: Vol1". Both areas are cleared
	 * before anything is appended, so repeated calls replace the old text instead of adding to it.
	 */
	private void updateText(TextAreaNoFocus labelText, TextAreaNoFocus mainText, VolumeInterface volume, String title)
	{
		Object args[] = new Object[1];
		args[0] = volume.getDisplayLabel();

		// Update Label Text
		labelText.removeAll();
		labelText.setText(MessageFormat.format(title, args));

		mainText.removeAll();
		mainText.setText("");

		// If this is a snapshot volume, display the repository volume drive id
		// and capacity
		if (volume.getVolumeType() == 3) {
			// The snapshot tag goes right after the formatted title on the same label line.
			labelText.append(Resource.getString("SNAPSHOT_TAG"));
			SnapshotVolumeInfo snapshotVolume = (SnapshotVolumeInfo) volume;
			VolumeGroup baseVolGroup =
				((VolumeInfo)snapshotVolume.getBaseVolumeInfo()).getVolumeGroupInfo();
			VolumeGroup repVolGroup
				= ((VolumeInfo)snapshotVolume.getRepositoryVolumeInfo()).getVolumeGroupInfo();
			// Base and repository groups are treated as the same group when their sequence numbers
			// match. In that case one combined block is shown; otherwise two blocks are shown.
			if (baseVolGroup.getSequenceNum() == repVolGroup.getSequenceNum()) {
				mainText.append(buildVolumeGroupText("BASE_REPOSITORY_DRIVES_LABEL",
												 baseVolGroup.getVolumeGroupRef()));
			}
			else {
				mainText.append(buildVolumeGroupText("BASE_DRIVES_LABEL",
												 baseVolGroup.getVolumeGroupRef()));
				// buildVolumeGroupText ends without a separator, so this single NEWLINE only
				// starts the repository block on its own line and does not leave a blank line.
				mainText.append(NEWLINE);
				mainText.append(buildVolumeGroupText("REPOSITORY_DRIVES_LABEL",
												 repVolGroup.getVolumeGroupRef()));
			}
		} else {
			// A volume of any other type gets one block for its own volume group.
			mainText.append(buildVolumeGroupText("DRIVES_LABEL",
											 volume.getVolumeGroupInfo().getVolumeGroupRef()));
		}
	}

}
