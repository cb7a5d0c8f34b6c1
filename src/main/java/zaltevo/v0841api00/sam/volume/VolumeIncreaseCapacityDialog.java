package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.CapacityConverter;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * VolumeIncreaseCapacityDialog - VolumeIncreaseCapacityDialog extends the
 * abstract IncreaseCapacityDialog and provides an implementation
 * for increasing the capacity of a volume.
 *
 */
public class VolumeIncreaseCapacityDialog extends IncreaseCapacityDialog {
    private HelpBroker m_HelpBroker;
    private boolean m_IsFirstTime = true;
    
    /**
     * Constructor
     */
    public VolumeIncreaseCapacityDialog( JFrame owner, StorageArrayFacade storageArrayFacade,
            VolumeInfo capacityStandardVolumeInfo, HelpBroker helpBroker) {
        super( owner, storageArrayFacade, capacityStandardVolumeInfo, helpBroker);
        m_HelpBroker = helpBroker;
        setTitle( getSubClassTitle());
    } // end Constructor
    
    /**
     * This method is responsible for building the string that will be
     * displayed to notify the user when they've clicked on the Increase button.
     */
    protected String buildConfirmMsg() {
        // Gets the message text portion for the confirm dialog.
        // First part of message is un-changing
        StringBuffer textBuff = new StringBuffer(Resource.getString( "INCREASE_CAP_CONFIRM_TEXT"));
        
        if( m_DriveInfos != null) {
            if( m_DriveInfos.length > 1) {
                textBuff.append( Resource.getString( "INCREASE_CAP_ADD_DRIVES"));
            }
            else {
                textBuff.append( Resource.getString( "INCREASE_CAP_ADD_DRIVE"));
            }
            
            // list of disk locations to add here
            textBuff.append( super.buildDriveLocationString());
            
            // warning notification to user
            textBuff.append( Resource.getString( "INCREASE_CAP_ADD_DRIVES_WARN"));
            
            if( m_FinalCapInBytes <= m_OrigFinalCapInBytes) {
                // The increase will fit on the current drives in the VG, so notify the user of this.
                textBuff.append( Resource.getString("INCREASE_CAP_DRIVES_NOT_NEEDED"));
            }
            
            if( m_MessageString != null) {
                // Add in any preset additional message
                textBuff.append( new StringBuffer( "\n\n").append( m_MessageString).toString());
            }
        }
        // final un-changed text on question
        textBuff.append( Resource.getString( "INCREASE_CAP_SURE"));
        
        return textBuff.toString();
    } // end buildConfirmMsg()
    
    
    private void closeDialog() {
        setVisible( false);
        super.closeWindow();
    }
    
    /**
     * Overridden the parent's createAttributePanel() method to improve the look
     * and feel of this dialog.
     */
    public JPanel createAttributePanel() {
        JPanel attributePanel = null;
        Box      horizontalBox   = null;
        GridBagConstraints constraints = null;
        
        attributePanel = new JPanel();
        attributePanel.setBorder( BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                Resource.getString( "INCREASE_CAP_ATTRIBUTE_BORDER_TEXT")));
        attributePanel.setLayout( new GridBagLayout());
        
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 10;
        constraints.gridheight = 1;
        constraints.weightx = 10;
        constraints.weighty = 10;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets( 0, 0, 10, 0);
        
        Box verticalBox = new Box( BoxLayout.X_AXIS);
        horizontalBox = verticalBox;
        horizontalBox.add( new WorkaroundJLabel( Resource.getString( "INCREASE_CAP_NAME_LABEL")));
        horizontalBox.add( new WorkaroundJLabel( m_SelectedVolume.getUserAssignedLabel()));
        attributePanel.add( verticalBox, constraints);
        
        horizontalBox = new Box( BoxLayout.X_AXIS);
        horizontalBox.add( new WorkaroundJLabel( Resource.getString( "INCREASE_CAP_VOLUME_CAP_LABEL")));
        m_CurrentCapValueLabel = new WorkaroundJLabel( String.valueOf(
                CapacityConverter.convertToString( m_CurrentCapInBytes, m_CapacityUnitsComboBox.getUnit()))
                + " " + m_CapacityUnitsComboBox.getCapacityUnitsAsString());
        horizontalBox.add( m_CurrentCapValueLabel);
        constraints.gridy = 1;
        attributePanel.add( horizontalBox, constraints);
        
        horizontalBox = new Box( BoxLayout.X_AXIS);
        horizontalBox.add( new WorkaroundJLabel( Resource.getString( "INCREASE_CAP_FREE_CAPACITY")));
        constraints.gridy = 2;
        m_FreeCapValueLabel = new WorkaroundJLabel(
                CapacityConverter.convertToString( m_FreeCapInBytes, m_CapacityUnitsComboBox.getUnit()));
        horizontalBox.add( m_FreeCapValueLabel);
        attributePanel.add( horizontalBox, constraints);
        
        return attributePanel;
    } // end createAttributePanel()
    
   /**
    * done() gets called when the background task has completed. The first time it is
    * called, the DVE warning message is shown.
    */
    
    public void done() {
        super.done();
        if (m_IsFirstTime) {
            m_IsFirstTime = false;
            
            // Show the DVE warning message
            showMessageBox(true);
            
        }
    }
    
    /**
     * getSubClassTitle() Returns the sub-class's title to be displayed, the super-class won't know at
     * the time it is build this title or display it.
     * @return String
     */
    protected String getSubClassTitle() {
        return Resource.getString( "INCREASE_CAP_VOLUME_DIALOG_TITLE");
    } // end getSubClassTitle()
    
    /**
     * Shows or hides the dialog.
     */
    public void setVisible( boolean showIt) {
        super.setVisible( showIt);
    } // end setVisible()
    
   /**
    * Displays the DVE warning message box with its help topic.
    */
    private void showMessageBox( boolean show) {
        if (show) {
            MessageBox msgBox = new MessageBox(this, Resource.getString("DVE_WARNING_MB_TITLE"),
            Resource.getString("DVE_WARNING_MB_TEXT"), MessageBox.ICON_WARNING,
            MessageBox.MB_OK_CANCEL_HELP, MessageBox.DEF_BUTTON2);
            
            msgBox.addWindowListener(new WarningMBListener(this));
            msgBox.setHelpID(m_HelpBroker, "dve_OS_specific");
            msgBox.setVisible(true);
        }
    }
    
   /**
    * Handles the closing of the warning MessageBox. Depending on the user's response
    * the increase capacity dialog is closed as well.
    */
    private static class WarningMBListener extends WindowAdapter {
        private final VolumeIncreaseCapacityDialog dialog;
        
        WarningMBListener(VolumeIncreaseCapacityDialog dlg) {
            super();
            dialog = dlg;
        }
        
        public void windowClosed(WindowEvent e) {
            MessageBox mb = (MessageBox) e.getSource();
            if (mb.getResponse() == MessageBox.ID_CANCEL) {
                dialog.closeDialog();
            }
        }
    }
    
    /**
     * This method is required by the super-class's parent to allow any labels
     * that need to be adjusted (due to changes of the volume type) to be updated.
     * Nothing needs to be adjusted here.
     */
    protected void updateVolumeTypeSpecificLabels() {
        return;
    }
} // end VolumeIncreaseCapacityDialog.java
