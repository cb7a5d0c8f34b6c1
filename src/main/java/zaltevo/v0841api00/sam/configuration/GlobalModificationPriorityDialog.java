/*
 * Applies one modification priority to several volumes at once. The constructor seeds the priority
 * panel from the volume the dialog was opened on. modifyPropertiesForSelectedItems saves the
 * selection and shows a yes/no box whose listener calls modifyVolumes only on a yes. modifyVolumes
 * closes this dialog, drops volume groups from the saved selection and runs the change on a
 * VolumeOperationThread with a progress dialog. The panel's value is inverted against MAX_VALUE
 * both for the confirmation label and for the value sent to the thread.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;

public class GlobalModificationPriorityDialog extends GlobalVolumeListPropertiesDialog
{
    /**
     * Label indexes after inversion: 0 selects MODIFICATION_PRIORITY_0 and 4 selects
     * MODIFICATION_PRIORITY_4.
     */
    private static final int HIGHEST = 0;
    private static final int SECOND_HIGHEST = 1;
    private static final int MIDDLE = 2;
    private static final int SECOND_LOWEST = 3;
    private static final int LOWEST = 4;
    private static final int MAX_VALUE = 4;

    private ModificationPriorityPanel m_PropertyPanel;
    private Object [] m_SelectedVolumes;
    private Window m_Parent;
    private StorageArrayFacade m_Facade;

    public GlobalModificationPriorityDialog(Window parent,
                                            StorageArrayFacade facade,
                                            VolumeInfo volume,
                                            HelpBroker helpBroker)
    {
        super(facade, parent, volume);
        m_Facade = facade;
        m_Parent = parent;
        buildListData();
        customizeListPanel();
        // With a null volume the panel starts at 0.
        m_PropertyPanel = new ModificationPriorityPanel((volume != null) ? volume.getReconPriority() : 0);
        setPropertiesPanel(m_PropertyPanel);
        setHelpTopic(helpBroker,"vol_mod_prior");
        setTitle(Resource.getString("GLOBAL_VOLUME_PROP_MODIFICATION_TITLE"));
    }

    protected void modifyPropertiesForSelectedItems(Object [] selectedVolumes)
    {
        Object [] message = new Object[1];
        String modificationOptionLabel="";

        m_SelectedVolumes = selectedVolumes;

        // Inverts the panel value: a panel value of 4 gives option 0 (HIGHEST), and 0 gives option
        // 4 (LOWEST). A value outside 0 to 4 matches no case and keeps the label as it was
        // initialized.
        int option = MAX_VALUE - ((Integer)m_PropertyPanel.getProperties()[0]).intValue();
        switch( option )
        {
            case HIGHEST:
              modificationOptionLabel = SamResource.getString("MODIFICATION_PRIORITY_0");
              break;

            case SECOND_HIGHEST:
              modificationOptionLabel = SamResource.getString("MODIFICATION_PRIORITY_1");
              break;

            case MIDDLE:
              modificationOptionLabel = SamResource.getString("MODIFICATION_PRIORITY_2");
              break;

            case SECOND_LOWEST:
              modificationOptionLabel = SamResource.getString("MODIFICATION_PRIORITY_3");
              break;

            case LOWEST:
              modificationOptionLabel = SamResource.getString("MODIFICATION_PRIORITY_4");
              break;
          }

        message[0] = modificationOptionLabel;

        MessageBox messageBox= new MessageBox(this, Resource.getString("GLOBAL_VOLUME_PROP_MODIFICATION_TITLE"),
                MessageFormat.format(Resource.getString("GLOBAL_VOLUME_PROP_MODIFICATION_MESSAGE"), message),
                MessageBox.ICON_INFORMATION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);
        messageBox.addWindowListener(new MessageBoxWindowListener(this));
        messageBox.setVisible(true);
    }

    /**
     * Runs only after a yes. Volume groups are skipped and the rest are copied into a VolumeInfo
     * array for the thread. The priority is inverted here the same way as in the confirmation
     * label, so the value sent is the one the user confirmed.
     */
    private void modifyVolumes()
    {
        Vector vec = new Vector();

        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

        // don't process any VolumeGroupInfo's
        for(int i = 0; i < m_SelectedVolumes.length; i++)
        {
            if (!(m_SelectedVolumes[i] instanceof VolumeGroupInfo))
            {
                vec.addElement(m_SelectedVolumes[i]);
            }
        }

        VolumeInfo[] vigs = new VolumeInfo[vec.size()];
        for(int i = 0; i < vigs.length; i++)
        {
            vigs[i] = (VolumeInfo)vec.elementAt(i);
        }

        VolumeOperationProgressDialog dialog =  new VolumeOperationProgressDialog(m_Parent,vigs.length,
            4,false);
        VolumeOperationThread t = new VolumeOperationThread(4,
            m_Facade, vigs, MAX_VALUE -((Integer)m_PropertyPanel.getProperties()[0]).intValue(), dialog);
        // The task is attached before the thread starts and before the progress dialog is shown.
        dialog.setTask(t);
        t.start();
        dialog.setVisible(true);
    }

    static class MessageBoxWindowListener extends WindowAdapter
    {
        private final GlobalModificationPriorityDialog dialog;

        MessageBoxWindowListener(GlobalModificationPriorityDialog dialog)
        {
            this.dialog = dialog;
        }

        /**
         * Acts only on a yes answer, once the box has closed.
         */
        public void windowClosed(WindowEvent e)
        {
            MessageBox messageBox = (MessageBox)e.getWindow();

            if(messageBox.getResponse() == MessageBox.ID_YES)
            {
               dialog.modifyVolumes();
            }
        }
    }
}
