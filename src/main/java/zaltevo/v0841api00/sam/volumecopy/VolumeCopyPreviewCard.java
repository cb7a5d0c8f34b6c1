/*
 * Builds the confirmation card shown before a copy starts: preview text above a
 * YesConfirmationPanel bound to the wizard's primary button. updatePreviewDialog fills the
 * PREVIEW_TEXT pattern with the source, target and priority details. It then moves focus to the
 * confirmation field and writes the primary button's label into the confirmation text.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.YesConfirmationPanel;
import zaltevo.v0841api00.symbol.VolumeCopyPriority;

import java.awt.BorderLayout;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

class VolumeCopyPreviewCard {

    private JPanel                    m_PreviewCard;
    private TextAreaNoFocus           m_PreviewText;
    private YesConfirmationPanel      m_ConfirmPanel;

    public VolumeCopyPreviewCard(JButton primaryButton) {
	m_PreviewCard = new JPanel(new BorderLayout());
	m_PreviewText = new TextAreaNoFocus(m_PreviewCard.getBackground());
	
	// A 20-pixel vertical strut keeps the preview text clear of the card's top edge.
	m_PreviewCard.add(Box.createVerticalStrut(20), BorderLayout.NORTH);
	m_PreviewCard.add(m_PreviewText, BorderLayout.CENTER);

	m_ConfirmPanel = new YesConfirmationPanel(primaryButton);
	m_PreviewCard.add(m_ConfirmPanel, BorderLayout.SOUTH);
    }

    public void clearYesConfirmString() {
	m_ConfirmPanel.clearConfirmationText();
    }

    public JPanel getCard(){
    	return m_PreviewCard;
    }

    public void updatePreviewDialog(VolumeInterface source,
				    VolumeInterface target,
				    VolumeCopyPriority priority,
				    JButton primaryBtn)
    {
	// Pattern arguments are {0} source label, {1} source capacity in GB, {2} target label, {3}
	// target capacity in GB, {4} priority text, and {5} target label again, so the pattern can
	// name the target in two places.
	Object params[] = new Object[6];
	params[0] = source.getDisplayLabel();
	params[1] = CapacityConverter.convertToGBString(source.getCapacity());
	params[2] = target.getDisplayLabel();
	params[3] = CapacityConverter.convertToGBString(target.getCapacity());
	params[4] = SamUtilities.priorityValueToString(priority.getValue());
	params[5] = target.getDisplayLabel();

	// Update preview text
	m_PreviewText.setText(MessageFormat.format(Resource.getString("PREVIEW_TEXT"),
						   params));
	// Focus goes to the confirmation field each time the preview is refreshed.
	m_ConfirmPanel.requestFocusOnTextField();
	m_ConfirmPanel.updateButtonLabelInConfirmationText(primaryBtn.getText());
    }
}
