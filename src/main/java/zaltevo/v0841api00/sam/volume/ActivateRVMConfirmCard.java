/*
 * Builds the read-only text shown on the wizard's confirm step and rebuilds it whenever the wizard
 * passes in a new volume candidate or a new new-volume-group flag. Each setter stores its value
 * and then calls updateText, so the text always reflects the latest pair of values. updateText
 * formats the outer preview message with one argument. With a new volume group, that argument is a
 * fixed phrase. Otherwise it is a phrase filled in with the candidate's volume group sequence
 * number.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Component;
import java.awt.Window;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ActivateRVMConfirmCard extends JPanel {
    private StorageArrayFacade m_Facade;
    private VolumeCandidateInfo m_VolumeCandidate;
    private boolean m_isNewVolumeGroup;
    private Window m_BaseWindow;
    
    private TextAreaNoFocus introTextArea;
    
    public ActivateRVMConfirmCard(Window baseWindow, StorageArrayFacade facade) {
        m_BaseWindow = baseWindow;
        m_Facade = facade;
        
        // This label is never added to the panel; it is created only so its background colour can
        // be given to the text area.
        Component tmpLabel = new WorkaroundJLabel();
        
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        introTextArea = new TextAreaNoFocus(tmpLabel.getBackground());
        introTextArea.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        add(introTextArea);
    }

    public void setNewVolumeGroup(boolean isNewVolumeGroup) {
        m_isNewVolumeGroup = isNewVolumeGroup;
        updateText();
    }

    public void setVolumeCandidate(VolumeCandidateInfo volCand) {
        m_VolumeCandidate = volCand;
        updateText();
    }

    private void updateText() {
        Object[] param;
        String[] param2;
        
        if (m_isNewVolumeGroup) {
            param = new String[1];
            param[0] = Resource.getString("ACTIVATE_MIRRORING_PREVIEW_NEW_VG_TEXT");
        } else {
            param = new Object[1];
            if (m_VolumeCandidate != null) {
                param[0] = new Integer(m_VolumeCandidate.getFreeExtentInfo().getVolumeGroupInfo().getSequenceNum());
            } else {
                // With no candidate yet, an empty string fills the sequence-number slot so
                // formatting still succeeds.
                param[0] = "";
            }
            param2 =  new String[1];
            // Formatting happens in two stages: for group 3, the inner message receives 3, and its
            // finished text becomes the single argument of the outer message at the next format
            // call.
            param2[0] = MessageFormat.format(Resource.getString("ACTIVATE_MIRRORING_PREVIEW_EXISTING_VG_TEXT"), param);
            param = param2;
        }
        
        String text = MessageFormat.format(Resource.getString("ACTIVATE_MIRRORING_PREVIEW_TEXT"), param);
        introTextArea.setText(text);
    }
}
