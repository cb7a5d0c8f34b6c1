package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.DisplayCapacity;
import zaltevo.v0841api00.sam.util.JSliderPanel;
import zaltevo.v0841api00.sam.util.TextAreaNoFocus;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Select Target class.
 * <p>
 * The Select Target panel allows the user to choose a target volume from a list
 * of candidates.
 */
class VolumeCopySelectTargetCard extends AbstractWizardTableCard
{
    /* Instance data */
    VolumeInterface m_SelectedSourceVolume = null;
    private JSliderPanel m_PrioritySliderPanel;
    private FocusListener m_FocusListener;
    
    /**
     * Creates a new instance of VolumeCopySelectTargetCard.
     */
    public VolumeCopySelectTargetCard(Window parent,
                                      StorageArrayFacade storageArrayFacade)
    {
        super(parent, storageArrayFacade);
    }
    
    /**
     * Add the elements for the given row of the table display, plus the extra
     * RAID Level column.
     */
    protected void addRowElements(VolumeInterface volume)
    {
        Vector rowElements = new Vector();
        rowElements.addElement(volume.getDisplayLabel());
        rowElements.addElement(new DisplayCapacity(volume.getCapacity()));
        rowElements.addElement(Integer.toString(volume.getVolumeGroupInfo().getSequenceNum()));
        rowElements.addElement(Integer.toString(volume.getRaidLevel().getValue()));
        m_TableData.addElement(rowElements);
    }
    
    /**
     * Build the column headings, which include all of the ones in the
     * base class plus an extra RAID Level column.
     */
    protected void buildColumnHeadings()
    {
        super.buildColumnHeadings();
        m_ColumnHeadings.addElement(Resource.getString("RAID_LEVEL"));
    }
    
    /**
     * Build the dialog box itself.
     */
    protected void buildDialog()
    {
        m_Card = new JPanel(new GridBagLayout());

        TextAreaNoFocus topLabel = 
            new TextAreaNoFocus(m_Card.getBackground(), 
                                Resource.getString("TARGET_CAUTION"));
        GridBagConstraints gbc =
            new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 15, 0);
        gbc.anchor = GridBagConstraints.NORTH;
        m_Card.add(topLabel, gbc);
        
        // Candidate panel
        JPanel candidatePanel = buildCandidatePanel(
            Resource.getString("TARGET_BORDER_TITLE"),
            Resource.getString("TARGET_TABLE_TITLE"),
            Resource.getChar("TARGET_TABLE_TITLE_MNEMONIC"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 80;
        gbc.weighty = 100;
        m_Card.add(candidatePanel, gbc);

        // Priority panel
        m_PrioritySliderPanel = 
            new JSliderPanel(2,
                             Resource.getString("PRIORITY_BORDER_TITLE"),
                             m_Card.getBackground());
        m_FocusListener = new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                ((CreateCopyWizard)m_Parent).setWizardDefaultButton(2);
            }
        };
        m_PrioritySliderPanel.addSliderFocusListener(m_FocusListener);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        m_Card.add(m_PrioritySliderPanel, gbc);
    }
    
    /**
     * Get the list of target candidates for the selected source volume.
     */
    protected void getCandidateList()
    {
        showBusyWindow(m_Parent);
        BackgroundTask bgTask = new BackgroundTask(new CandidateListComplete())
        {
            public void performOp() throws Exception
            {
                m_Candidates = 
                    m_StorageArrayFacade.getVolumeCopyTargetCandidates(
                        m_SelectedSourceVolume.getSymbolReference());
                if (Trace.isTracing(71))
                {
                	Trace.println(71,"getCandidateList: " +
                				  "retrieving target candidate list"); 
                }
            }
        };
        bgTask.start();
    }
    
    /**
     * Get the priority selected by the user.
     */
    public int getPrioritySelection()
    {
        return m_PrioritySliderPanel.getValue();
    }
    
    /**
     * Get the selected target volume.
     */
    public VolumeInterface getTargetSelection()
    {
        int modelRowIndex =
            m_SortableTableModel.getTrueRowIndex(m_Table.getSelectedRow());
        return m_Candidates[modelRowIndex];
    }
    
    /**
     * This method is called after we find out there are no candidates
     * for use as targets of the copy operation.
     */
    protected void noCandidatesAvailableAction()
    {
        MessageBox messageBox =
            new MessageBox(m_Parent,
                           Resource.getString("NO_TARGET_CANDIDATES_TITLE"),
                           Resource.getString("NO_TARGET_CANDIDATES_TEXT"),
                           MessageBox.ICON_WARNING, MessageBox.MB_OK,
                           MessageBox.DEF_BUTTON1,
                           true);
        messageBox.setVisible(true);
        ((CreateCopyWizard)m_Parent).returnToStartingCard();
    }
    
    /**
     * Give the candidate table the keyboard focus.
     */
    void requestTableFocus()
    {
        m_Table.requestFocus();
    }
    
    /**
     * Set the source volume whose volume copies will be manipulated.
     */
    void setSelectedSourceVolume(VolumeInterface volume)
    {
        m_SelectedSourceVolume = volume;
        updateSourceCapacityLabelText();
    }
    
    /**
     * Set important default selections for the target volume table.
     */
    protected void setTableDefaults()
    {
        // Sort on the label column
        m_Table.sortOnColumn(0);
        // then on the capacity column
        m_Table.sortOnColumn(1);
        // select the first row by default
        m_Table.getSelectionModel().setSelectionInterval(0,0);
    }
    
    /**
     * Update the source capacity label text to reflect the new
     * source volume that just got selected for this operation.
     */     
    private void updateSourceCapacityLabelText()
    {
        Object[] messageArgs = new Object[1];
        messageArgs[0] = 
            CapacityConverter.convertToGBString(m_SelectedSourceVolume.getCapacity());
        m_SourceCapacityLabel.setText(MessageFormat.format(
            Resource.getString("SOURCE_CAPACITY_STRING"), messageArgs));
        
        m_SourceCapacityLabel.revalidate();
    }
    
    /**
     * Update the associated dialog box indicating which drives are involved
     * in the current source-target pairing.
     */
    protected void updateViewDrivesDialog(VolumeInterface selectedCandidate)
    {
        m_ViewDrivesDialog.updateSourceText(m_SelectedSourceVolume);
        m_ViewDrivesDialog.updateTargetText(selectedCandidate);
    }
}
