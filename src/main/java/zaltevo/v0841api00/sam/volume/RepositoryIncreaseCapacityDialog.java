package zaltevo.v0841api00.sam.volume;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is used to increase the capacity of a snapshot 
 * repository volume. 
 */
public class RepositoryIncreaseCapacityDialog extends IncreaseCapacityDialog {

    //------ Private instance variables --------

    private SnapshotVolumeInfo m_Snapshot;
    private VolumeInfo m_BaseVolume;
    private JLabel m_SnapshotNameLabel;
    private JLabel m_BaseVolumeLabel;
    private JLabel m_BaseVolumeCapLabel;
    
    //the snapshot capacity quotas should be based on the base volume capacity
    private double m_BaseVolumeCapInBytes;


    //------- Constructor --------
    
    /**
     * Constructor
     *
     * @param frame parent frame
     * @param storageArrayFacade storage array facade
     * @param selectedVolume the selected repository volume
     * @param broker help broker
     */
    public RepositoryIncreaseCapacityDialog(JFrame frame, 
                                 StorageArrayFacade storageArrayFacade,
                                 VolumeInfo selectedVolume,
                                 HelpBroker broker) {
                                 
        super(frame, storageArrayFacade, selectedVolume, broker);

        this.setTitle(getSubClassTitle());
        
        m_Snapshot = getAssociatedSnapshot();
        
        
        //get information about the snapshot's base volume
        Object tempBaseVolume = (m_Snapshot != null) ? m_Snapshot.getBaseVolumeInfo() : null;
        if(tempBaseVolume instanceof VolumeInfo) {
            m_BaseVolume = (VolumeInfo)tempBaseVolume;
            m_BaseVolumeCapInBytes = (double)m_BaseVolume.getCapacity();
        }    
        
        //add helpset ids
        if(broker != null) {
            broker.enableHelpKey(getRootPane(), "increase_rep_vol_capacity", null);  
            broker.enableHelpOnButton(m_HelpButton, "increase_rep_vol_capacity", null);
            CSH.setHelpIDString(m_HelpButton,"increase_rep_vol_capacity");
        }
        
        //update the current capacity label, since this dialog needs additional
        //text
        updateCurrentCapValueLabel();
        updateFinalCapValueLabel();
        
    }
    
    protected String buildConfirmMsg(){        
        StringBuffer strBuf = new StringBuffer();
        
        strBuf.append(Resource.getString("INCREASE_CAP_CONFIRM_TEXT"));
        
        if(m_DriveInfos != null) {
            if (m_DriveInfos.length > 1) {
                strBuf.append(Resource.getString("INCREASE_CAP_ADD_DRIVES"));
            } else {
                strBuf.append(Resource.getString("INCREASE_CAP_ADD_DRIVE"));
            }

            strBuf.append(super.buildDriveLocationString());

            strBuf.append(Resource.getString("INCREASE_CAP_ADD_DRIVES_WARN"));

            if(m_FinalCapInBytes <= m_OrigFinalCapInBytes) {
                strBuf.append(Resource.getString("INCREASE_CAP_DRIVES_NOT_NEEDED"));
            }

            if (m_MessageString != null) {
                strBuf.append("\n\n" + m_MessageString);
            }
        }
        
        strBuf.append(Resource.getString("INCREASE_CAP_SURE"));       
        
        return strBuf.toString();
    }    
    
    
    //----------------- Methods -----------------
    
    
    /**
     * Create the volume information panel.
     *
     * @return JPanel
     */
    public JPanel createAttributePanel() {
       
        JPanel jPanel = null;
        GridBagLayout grid = null;
        GridBagConstraints gridBagCons = null;
        Box horzBox = null;
        SnapshotVolumeInfo snapshotVolume = null;
        double capacity = 0;

        snapshotVolume = getAssociatedSnapshot();
        capacity = 0;

        // Create a panel for its layout
        jPanel = new JPanel();
            
        grid = new GridBagLayout();
        gridBagCons = new GridBagConstraints();
        
        jPanel.setLayout(grid);

        // Create a border for the panel
        jPanel.setBorder(BorderFactory.createTitledBorder(
                                BorderFactory.createEtchedBorder(),
                                Resource.getString("INCREASE_CAP_REPOSITORY_BORDER_TEXT")));

        //Extract the base volume information from the associated snapshot.
        Object tempBaseVolume = (snapshotVolume != null) ? snapshotVolume.getBaseVolumeInfo() : null;
        if(tempBaseVolume instanceof VolumeInfo) {
            m_BaseVolume = (VolumeInfo)tempBaseVolume;
            capacity = (double)m_BaseVolume.getCapacity();
        }    
        
        // Set standard constraints on the Layout Manager
        gridBagCons.gridx = 0;
        gridBagCons.gridy = GridBagConstraints.RELATIVE;
        gridBagCons.gridwidth = 10;
        gridBagCons.gridheight = 1;
        gridBagCons.weightx = 10.0;
        gridBagCons.weighty = 10.0;
        gridBagCons.fill = GridBagConstraints.HORIZONTAL;
        gridBagCons.insets =  new Insets (0, 0, 10, 0);

        // Create Name Label
        horzBox = new Box(BoxLayout.X_AXIS);
        horzBox.add(new WorkaroundJLabel(Resource.getString("INCREASE_CAP_NAME_LABEL")));
        horzBox.add(new WorkaroundJLabel(m_SelectedVolume.getUserAssignedLabel()));
       
        jPanel.add(horzBox, gridBagCons);

        
        horzBox = new Box(BoxLayout.X_AXIS);
        m_SnapshotNameLabel = new WorkaroundJLabel(Resource.getString("INCREASE_CAP_SNAPSHOT_LABEL"));
        horzBox.add(m_SnapshotNameLabel);
        horzBox.add(new WorkaroundJLabel(getAssociatedSnapshotString (snapshotVolume)));
        jPanel.add(horzBox, gridBagCons);
        
        
	// Create Base volume capacity
        horzBox = new Box(BoxLayout.X_AXIS);
        m_BaseVolumeLabel = new WorkaroundJLabel(Resource.getString("INCREASE_CAP_SNAPSHOT_CAPACITY_LABEL"));
        horzBox.add(m_BaseVolumeLabel);
        if(m_BaseVolume != null) {
            m_BaseVolumeCapLabel = new WorkaroundJLabel(CapacityConverter.convertToString(capacity, m_CapacityUnitsComboBox.getUnit())
                                        + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString() + " ("
                                        + m_BaseVolume.getUserAssignedLabel() + ")");
        } else {
            m_BaseVolumeCapLabel = new WorkaroundJLabel(CapacityConverter.convertToString(capacity, m_CapacityUnitsComboBox.getUnit())
                                        + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString() + " ("
                                        + Resource.getString("UNKNOWN") + ")");
        }        
        
        horzBox.add(m_BaseVolumeCapLabel);
        jPanel.add(horzBox, gridBagCons);
        
        // Create the current Capacity
        horzBox = new Box(BoxLayout.X_AXIS);
        horzBox.add(new WorkaroundJLabel(Resource.getString("INCREASE_CAP_REPOSITORY_CAPACITY")));
        m_CurrentCapValueLabel = new WorkaroundJLabel(CapacityConverter.convertToString(m_CurrentCapInBytes,
        m_CapacityUnitsComboBox.getUnit()) + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString());
        horzBox.add(m_CurrentCapValueLabel);
        jPanel.add(horzBox, gridBagCons);



        // Create the Free Capacity
        horzBox = new Box(BoxLayout.X_AXIS);
        horzBox.add(new WorkaroundJLabel(Resource.getString("INCREASE_CAP_FREE_CAPACITY")));
        m_FreeCapValueLabel = new WorkaroundJLabel(CapacityConverter.convertToString(m_FreeCapInBytes,
                m_CapacityUnitsComboBox.getUnit()));
        
        horzBox.add(m_FreeCapValueLabel);     
        jPanel.add(horzBox, gridBagCons);

        return jPanel;
    }
    
    /**
     * (private) Method is used to find the snapshot whose repository is the selected volume
     * @return the associated snapshot, or null if none is found
     */
    private SnapshotVolumeInfo getAssociatedSnapshot(){
    
        SnapshotVolumeInfo snapshotVolume = null;
        SnapshotVolumeInfo snapshotVolumes[] = null;
        
        //Get all the snapshots for this storage array
        snapshotVolumes = m_StorageArrayInfo.getSnapshotVolumeInfos();
        ManagementObjectReference selectedVol = new ManagementObjectReference(m_SelectedVolume.getVolumeRef().getRefToken());
        
        //Find the snapshot whose repository matches the selected volume.
        for(int i = 0; i < snapshotVolumes.length; i++){
            if(selectedVol.equals((snapshotVolumes[i].getRepositoryVolume())))
                return snapshotVolumes[i];
        }
        
        Trace.println(61, "getAssociatedSnapshot(): Can't find " +
                                "snapshot");        
        return snapshotVolume;
        
    }
    
    
    /**
     * (private) Method is used to Get the Associated Snapshot String
     * @return Associated Snapshot String
     */
    private String getAssociatedSnapshotString (SnapshotVolumeInfo snapshotVolume) {

	StringBuffer snapshotString = new StringBuffer();

	if (snapshotVolume != null) {
		snapshotString.append(snapshotVolume.getUserAssignedLabel());
	} else {
		snapshotString.append("Not Available");
	}

	return snapshotString.toString();
	
    }   

    
    /**
     * (protected) Method is used to Get the Subclass Title of this Dialog
     * @return Subclass Title of this Dialog    
     */
    protected String getSubClassTitle(){      
        return Resource.getString("INCREASE_CAP_REPOSITORY__DIALOG_TITLE");
    }
        
    /**
     * Used to update the current capacity information in the GUI
     */    
    void updateCurrentCapValueLabel() {
        Object textElements[] = new Object[1];
        String pctOfBaseVolStr;
        
        //update the current volume capacity information
        super.updateCurrentCapValueLabel();
        if (m_BaseVolumeCapInBytes <= 0) {
            return;
        }

        textElements[0] = Long.toString(Math.round(((double)m_CurrentCapInBytes/m_BaseVolumeCapInBytes) * 100.00));        

        pctOfBaseVolStr =  MessageFormat.format(Resource.getString("INCREASE_CAP_PERCENT_OF_BASE"), textElements);
        
        m_CurrentCapValueLabel.setText(m_CurrentCapValueLabel.getText() + pctOfBaseVolStr);       

    }
    
    /**
     * Used to update the final capacity information in the GUI
     */    
    void updateFinalCapValueLabel() {
        Object textElements[] = new Object[1];
        String pctOfBaseVolStr;
        
        //update the final volume capacity information
        super.updateFinalCapValueLabel();
        if (m_BaseVolumeCapInBytes <= 0) {
            return;
        }

        textElements[0] = Long.toString(Math.round(((double)m_FinalCapInBytes/m_BaseVolumeCapInBytes) * 100.00));     
       
        pctOfBaseVolStr = MessageFormat.format(Resource.getString("INCREASE_CAP_PERCENT_OF_BASE"), textElements);
        
        m_FinalCapValueLabel.setText(m_FinalCapValueLabel.getText() + pctOfBaseVolStr);       

    }
    
    /**
     * Used to update the volume type specific labels and variables.
     */
    protected void updateVolumeTypeSpecificLabels() {
        m_BaseVolumeCapLabel.setText(CapacityConverter.convertToString(m_BaseVolumeCapInBytes, m_CapacityUnitsComboBox.getUnit())
                                                + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString() + " ("
                                                + (m_BaseVolume != null ? m_BaseVolume.getUserAssignedLabel() : Resource.getString("UNKNOWN")) + ")");
    }

}
