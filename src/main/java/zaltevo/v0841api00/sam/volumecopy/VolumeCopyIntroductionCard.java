/*
 * First wizard card, where the user picks the source volume for a copy. It fills in the protected
 * methods of AbstractWizardTableCard. getCandidateList fetches source candidates on a
 * BackgroundTask behind a busy window. addRowElements turns each candidate into a table row.
 * setTableDefaults sorts the table and preselects the default volume given to the constructor.
 * updateViewDrivesDialog passes the selection to the drives dialog. If no row is selected after
 * defaults are applied, an error box is shown, and closing it closes the whole wizard.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.DisplayCapacity;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

class VolumeCopyIntroductionCard extends AbstractWizardTableCard {

    private VolumeInterface  m_DefaultSourceVolume;
    /**
     * When true, setTableDefaults skips the preselection search. If getSourceSelection then
     * returns null, the error box follows.
     */
    private boolean          m_NoDefaultSelection = false;

    public VolumeCopyIntroductionCard(Window parent, StorageArrayFacade saf, VolumeInterface defaultValue){
	super(parent, saf);
	m_DefaultSourceVolume = defaultValue;
    }
    /**
     * Columns are the display label, the capacity wrapped in DisplayCapacity, and the volume group
     * sequence number as a string. A sequence number of -1 is shown as a resource string instead
     * of "-1".
     */
    protected void addRowElements(VolumeInterface candidate) {
	Vector rowData = new Vector();
	rowData.addElement(candidate.getDisplayLabel());
	rowData.addElement(new DisplayCapacity(candidate.getCapacity()));
	if (candidate.getVolumeGroupInfo().getSequenceNum() == -1) { // System with no volume groups
	    rowData.addElement(Resource.getString("INVALID_VOLUME_GROUP_STRING")); 
	}
	else {
	    rowData.addElement(Integer.toString(candidate.getVolumeGroupInfo().getSequenceNum()));
	}
	m_TableData.addElement(rowData);
    }
    protected void buildDialog() {
	JLabel image = new WorkaroundJLabel();

	m_Card = new JPanel(new GridBagLayout());

	// Add the icon
	image.setIcon(Resource.getIcon(getClass(), "ICON_VOLUME_COPY_WIZARD"));
	// The icon sits in column 0 and spans both rows. The intro text is at (1,0) and the candidate
	// panel at (1,1); only the candidate panel has weights, so it takes the extra space.
	GridBagConstraints cc = new GridBagConstraints();
	cc.gridx = 0;
	cc.gridy = 0;
	cc.gridheight = 2;
	cc.insets = new Insets(40, 0, 140, 15);
	cc.anchor = GridBagConstraints.WEST;
	m_Card.add(image, cc);

	// Add the intro text area
	TextAreaNoFocus introArea = new TextAreaNoFocus(m_Card.getBackground(), 
							Resource.getString("INTRO_TEXT"));
	introArea.setSize(new Dimension(350, 50));
	GridBagConstraints introAreaC = new GridBagConstraints();
	introAreaC.gridx = 1;
	introAreaC.gridy = 0;
	introAreaC.fill = GridBagConstraints.BOTH;
	introAreaC.insets = new Insets(0, 0, 15, 0);
	introAreaC.anchor = GridBagConstraints.NORTH;
	m_Card.add(introArea, introAreaC);

	// Add the Candidate Panel
	Component candidatePanel = buildCandidatePanel(Resource.getString("SOURCE_BORDER_TITLE"),
						    Resource.getString("SOURCE_TABLE_TITLE"),
						    Resource.getChar("SOURCE_TABLE_TITLE_MNEMONIC"));						   
	candidatePanel.setSize(new Dimension(350, 180));
	GridBagConstraints cc2 = new GridBagConstraints();
	cc2.gridx = 1;
	cc2.gridy = 1;
	cc2.fill = GridBagConstraints.BOTH;
	cc2.weightx = 80;
	cc2.weighty = 100;
	m_Card.add(candidatePanel, cc2);
    }
    protected void getCandidateList(){
	// get list of volume candidates

	// spawn a thread to get candidate list:
	showBusyWindow(m_Parent);
	// performOp fills m_Candidates; the CandidateListComplete instance passed to the task is what
	// continues once the fetch is done.
	BackgroundTask t = new BackgroundTask((new CandidateListComplete())) {
	    public void performOp() throws Exception {
		m_Candidates = m_StorageArrayFacade.getVolumeCopySourceCandidates();
		if (Trace.isTracing(71)) {
		    Trace.println(71, "getCandidateList: retrieving source candidate list");
		}
	    }
	};
	t.start();
    }
    
    public VolumeInterface getSourceSelection() {
	// getSelectedRow gives a view index, and getTrueRowIndex maps it back to the model index used
	// by m_Candidates, so sorting does not change which candidate is returned. A mapped value of
	// -1 yields null.
	int rowIndex = m_SortableTableModel.getTrueRowIndex(m_Table.getSelectedRow());
	if (rowIndex != -1) {
	    return m_Candidates[rowIndex];
	}
	return null;
    }
    protected void noCandidatesAvailableAction(){
    	if(Trace.isTracing(71)) {
	    Trace.println(71, "No source candidates were found.");
	}
    }
    public void setNoDefaultSelection() {
	m_NoDefaultSelection = true;
    }
    protected void setTableDefaults(){
	// m_DefaultSourceVolume is dereferenced here without a check, so the constructor's
	// defaultValue must not be null when this runs.
	ManagementObjectReference ref = m_DefaultSourceVolume.getReference();

	// Sort and preselect default
	m_Table.sortOnColumn(0, true);

	if (!m_NoDefaultSelection) {
	    for (int i = 0; i < m_Candidates.length; i++) {
		// Candidates are matched by reference equality, and the loop stops at the first match.
		// Because the table was sorted just before, model index i is converted with
		// getViewRowIndex before it is selected.
		if (m_Candidates[i].getReference().equals(ref)) {
		    // Make selection
		    m_Table.getSelectionModel().setSelectionInterval(0, m_SortableTableModel.getViewRowIndex(i));
		    break;
		}
	    }
	}
	// This covers both a default that is not among the candidates and a skipped preselection.
	if (getSourceSelection() == null) {
	    MessageBox mb = new MessageBox(m_Parent,
					   SamResource.getString("ERROR"),
					   Resource.getString("VOLUME_HAS_LEGACY_RESERVATION"),
					   MessageBox.ICON_ERROR, MessageBox.MB_OK,
					   MessageBox.DEF_BUTTON1);
	    // When the box closes, m_Parent is cast to CreateCopyWizard to close the wizard, so the
	    // card's parent must be that wizard type.
	    mb.addWindowListener(new WindowAdapter() {
		    public void windowClosed(WindowEvent ev) {
			((CreateCopyWizard) m_Parent).closeWizard();
		    }
		});
	    mb.setVisible(true);
	}
    }
    /**
     * Only the source half of the drives dialog is refreshed from this card.
     */
    protected void updateViewDrivesDialog(VolumeInterface selectedVolume){
	m_ViewDrivesDialog.updateSourceText(selectedVolume);
    }
}
