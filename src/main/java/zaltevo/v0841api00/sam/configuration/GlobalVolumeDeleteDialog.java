/*
 * Lists the volumes the user may delete and deletes the chosen ones after confirmation. The list
 * is not built in the constructor. On the first setVisible call, a BackgroundTaskAdapter fetches
 * persistent registrations, and its success step builds the list, filters it with fixListData,
 * appends ghost volumes and their snapshots, and then shows the dialog. If the opened volume was
 * removed for a reservation, an error box lets the user continue with OK or otherwise closes the
 * dialog. A selection goes to a ConfirmationDialog; on confirmation, m_CurrentTask selects
 * deleteVolumes, which closes this dialog and runs a VolumeOperationThread with a progress dialog.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.BackgroundTaskAdapter;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.PersistentRegistration;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.UIManager;

public final class GlobalVolumeDeleteDialog extends GlobalVolumeListPropertiesDialog
{
    /**
     * Selection saved by modifyPropertiesForSelectedItems and read by deleteVolumes after
     * confirmation.
     */
    private Object [] m_SelectedVolumes;
    private Window m_Parent;
    StorageArrayFacade m_Facade;
    /**
     * Pending action checked by ConfirmWindowListener; TASK_DELETE_VOLUME is the only value it
     * acts on.
     */
    private int m_CurrentTask;
    private ConfirmationDialog m_ConfirmationDialog;

    static final int TASK_DELETE_VOLUME = 1;
    // saved for the later confirmation and progress dialogs
    HelpBroker m_HelpBroker;
    /**
     * Static and shared by this dialog and the confirmation dialog, so both open the same help
     * topic.
     */
    private static String m_HelpTopic = "delete_volume";
    // set when the initially selected volume has a persistent reservation
    boolean m_SelectedVolumeUndeletable = false;
    // set once the background load has filled the list
    boolean m_IsVisible = false;

    public GlobalVolumeDeleteDialog(Window parent,
                                    StorageArrayFacade facade,
                                    Object selectedVolume,
                                    HelpBroker helpBroker)
    {
        // Passes the list label and mnemonic to the base list panel; the list data is loaded later
        // in setVisible.
        super(facade, parent, selectedVolume,
        Resource.getString("VOLUME_DELETE_LIST_LABEL"), Resource.getChar("VOLUME_DELETE_LIST_MNEMONIC"));
        m_Facade = facade;
        m_Parent = parent;
        m_HelpBroker = helpBroker;
        setHelpTopic(helpBroker, m_HelpTopic);
        setTitle(Resource.getString("GLOBAL_VOLUME_DELETE_DIALOG"));
    }

    /**
     * Sends a closing event instead of disposing directly, so the window's normal close handling
     * runs; the warning box uses it when the user does not press OK.
     */
    final void closeDialog()
    {
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Runs only after confirmation. Volume groups in the selection are dropped, and the rest go to
     * the thread as a plain Object array with operation code 0; the help broker is passed on to
     * the progress dialog.
     */
    private void deleteVolumes()
    {
        Vector vec = new Vector();
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

        // don't process any volume groups
        for(int i = 0; i < m_SelectedVolumes.length; i++)
        {
            if (!(m_SelectedVolumes[i] instanceof VolumeGroupInfo))
            {
                vec.addElement(m_SelectedVolumes[i]);
            }
        }

        Object[] volumes = new Object[vec.size()];
        vec.copyInto(volumes);
        VolumeOperationProgressDialog dialog =  new VolumeOperationProgressDialog(m_Parent, volumes.length,
            0, false, m_HelpBroker);
        VolumeOperationThread t = new VolumeOperationThread(0,
            m_Facade, volumes, dialog);
        // The task is attached before the thread starts and before the dialog is shown.
        dialog.setTask(t);
        t.start();
        dialog.setVisible(true);
    }

    /**
     * Removes from m_ListData the volumes that may not be deleted: volumes with a
     * persistent reservation, snapshots whose base or repository volume is offline or
     * that are not writable, failed or non-writable standard volumes, volumes with an
     * active copy, and snapshot and repository volumes. Ghost volumes and their
     * snapshots are then appended.
     */

    public void fixListData(PersistentRegistration[] reg)
    {
        // Ghost volumes are read up front; they are appended after filtering and are never
        // filtered themselves.
        StorageArrayInfo sai = m_Facade.getStorageArrayInfo();
        GhostVolumeInfo[] gvi = sai.getGhostVolumeInfos();

        // Reference of the opened volume, compared below so it can be flagged when a reservation
        // removes it.
        AbstractVolRef selectRef = ((VolumeInterface)m_SelectedVolume).getSymbolReference();

        // The index advances only when the current item is kept, because a removal shifts the next
        // item into slot i. Example: with A, B, C and A removed, B moves to index 0 and is checked
        // next with i still 0.
        for( int i=0; i< m_ListData.size(); )
        {
            boolean deleted = false;

            Object obj = m_ListData.elementAt(i);

            // Volume groups always stay in the list.
            if (obj instanceof VolumeGroupInfo)
            {
                i++;
                continue;
            }

            // A null registration array skips this check. A match needs the same volume reference
            // and a reservation type value other than 0.
            for( int j=0; reg != null && j<reg.length; j++ )
            {

                if (((VolumeInterface)obj).getReference().equals(reg[j].getVolumeRef()) &&
                    reg[j].getReservationTypeID().getValue() != 0 )
                {
                    m_ListData.remove(i);
                    deleted = true;

                    // Flags the opened volume so success() can warn that it cannot be deleted.
                    if (((VolumeInterface)obj).getReference().equals(selectRef))
                        m_SelectedVolumeUndeletable = true;

                    break;
                }
            }
            // A volume removed for a reservation skips the type checks, since its slot now holds
            // the next item.
            if (!deleted)
            {
                // Type 3 entries are read as SnapshotVolumeInfo; each offline flag stays false
                // when the related volume is not a VolumeInfo.
                if (((VolumeInterface)obj).getVolumeType() == 3)
                {
                    SnapshotVolumeInfo snapShot=(SnapshotVolumeInfo)m_ListData.get(i);
                    boolean repOffline=false,baseOffline=false;
                    if(snapShot.getRepositoryVolumeInfo() instanceof VolumeInfo)
                        repOffline=((VolumeInfo)snapShot.getRepositoryVolumeInfo()).getOffline();
                    if(snapShot.getBaseVolumeInfo() instanceof VolumeInfo)
                        baseOffline=((VolumeInfo)snapShot.getBaseVolumeInfo()).getOffline();
                    //If either repository volume or Base Volume for a snapshot is offline then we don't allow user to delete snapshot.
                    //Neither when the base volume is missing but the repository volume exists.
                    if( repOffline || baseOffline  || ( !(snapShot.getBaseVolumeInfo() instanceof VolumeInfo) && snapShot.getRepositoryVolumeInfo() instanceof VolumeInfo   )  )
                    {
                        m_ListData.remove(i);
                    }

                    else if (!snapShot.getPerms().getWritable())
                    {
                        m_ListData.remove(i);
                    }
                    else
                        i++;
                }
                else if (((VolumeInterface)obj).getVolumeType() == 0)
                {
                    VolumeInfo volInfo = (VolumeInfo)obj;

                    // Status value 2 removes the volume at once; otherwise a non-writable volume
                    // is removed unless its status value is 3.
                    if (volInfo.getStatus().getValue() == 2)
                    {
                        m_ListData.remove(i);
                    }
                    else if (!volInfo.getPerms().getWritable() &&
                             volInfo.getStatus().getValue() != 3)
                    {
                        m_ListData.remove(i);
                    }
                    else if(volInfo.hasVolumeRole(2) ||
                        volInfo.hasVolumeRole(3) )
                    {
                        // For a volume with role 2 or 3, one copy with status 1 or 5 is enough to
                        // remove it; with no such copy it stays.
                        VolumeCopyInfo[] copy = m_Facade.getStorageArrayInfo().getVolumeCopyInfosFor(volInfo.getVolumeRef());
                        boolean copyActive = false;
                        for( int j=0; j < copy.length; j++ )
                        {
                            if( copy[j].getStatus().getValue() == 1
                                || copy[j].getStatus().getValue() == 5)
                            {
                                copyActive = true;
                                break;
                            }
                        }
                        if (copyActive)
                            m_ListData.remove(i);
                        else
                            i++;
                    }
                    else
                        i++;
                    }
                else if(((VolumeInterface)obj).getVolumeType() ==
                    1 ||
                    ((VolumeInterface)obj).getVolumeType() ==
                    2)
                {
                    // Types 1 and 2 are always removed; any other type stays.
                    m_ListData.remove(i);
                }
                else
                    i++;
            }
        }

        // Each ghost volume is followed directly by its snapshots, so they sit together at the end
        // of the list.
        for(int i=0; i<gvi.length; i++)
        {
            m_ListData.addElement(gvi[i]);
            SnapshotVolumeInfo[] snapShotForGhost =
                sai.getSnapshotVolumeInfosInVolume(gvi[i].getVolumeRef());
            if(snapShotForGhost != null && snapShotForGhost.length > 0)
                for(int k=0; k<snapShotForGhost.length; k++)
                    m_ListData.addElement(snapShotForGhost[k]);
        }
    }

    // Asks the user to confirm deleting the selected volumes.
    protected void modifyPropertiesForSelectedItems(Object[] selection)
    {
        // The message does not depend on how many volumes are selected; the listener reads
        // m_CurrentTask to decide what to run.
        m_SelectedVolumes = selection;
        String message = Resource.getString("MB_DELETE_VOLUMES_MULTIPLE");

        m_ConfirmationDialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_DELETE_VOLUME_TITLE"),
                message, UIManager.getIcon("OptionPane.warningIcon"), m_HelpTopic, m_HelpBroker);
        m_ConfirmationDialog.addWindowListener(new ConfirmWindowListener(this));
        m_ConfirmationDialog.setVisible(true);

        m_CurrentTask = TASK_DELETE_VOLUME;
    }

    /**
    * Handles the user's answer to the delete confirmation.
    */
    private static class ConfirmWindowListener extends WindowAdapter
    {
        private final GlobalVolumeDeleteDialog dialog;

        ConfirmWindowListener(GlobalVolumeDeleteDialog dialog)
        {
            this.dialog = dialog;
        }

        // once the user has confirmed, run the pending task.
        public void windowClosed(WindowEvent e)
        {
            // Only a confirmed dialog triggers work; any other value of m_CurrentTask falls
            // through to the empty default.
            ConfirmationDialog mb = (ConfirmationDialog)e.getSource();

            if( mb.wasConfirmed() )
            {
                switch( dialog.m_CurrentTask  )
                {
                    case TASK_DELETE_VOLUME:
                    dialog.deleteVolumes();
                    break;

                    default:
                }
            }
        }
    }

    /**
     * Loads only while m_IsVisible is false; success() sets it, so later calls do nothing here.
     * The visible argument only decides whether the reservation warning is shown, because
     * superSetVisible always shows the dialog.
     */
    public void setVisible( final boolean visible )
    {
        final boolean isVisible = visible;
        if ( !m_IsVisible )
        {
            // load the reservations in the background before showing the list
            new BackgroundTaskAdapter(m_Parent)
            {
                MessageBox messageBox;
                Object[] arg = new Object[1];
                PersistentRegistration[] registrations = null;

              /**
               * Nothing to do when the password prompt is cancelled.
               */
              public void passwordCancel(){}

              // Only the fetch happens here; all list changes wait for success().
              public void performOp()
                throws ManagementOperationFailedException
              {
                // retrieve persistent reservations to determine if you should allow a
                // user to delete a volume
                registrations = m_Facade.getPersistentRegistrations();
              }

              public void success()
              {
                // fill in the table
                buildListData(true);

                // Filtering must follow buildListData so it works on the fresh list, and
                // customizeListPanel comes after it so the panel shows the filtered result.
                fixListData( registrations );

                customizeListPanel();

                m_IsVisible = true;

                // The dialog is shown before any warning box appears.
                superSetVisible();

                // Warns only when fixListData removed the opened volume for a reservation.
                if (isVisible && m_SelectedVolumeUndeletable)
                {
                    arg[0] = ((VolumeInterface)m_SelectedVolume).getDisplayLabel();

                    messageBox = new MessageBox(GlobalVolumeDeleteDialog.this,
                        Resource.getString("GLOBAL_VOLUME_DELETE_DIALOG"),
                        MessageFormat.format(Resource.getString("DELETE_VOLUME_WARNING"),arg),
                        MessageBox.ICON_ERROR, MessageBox.MB_OKCANCEL, MessageBox.DEF_BUTTON1);
                    messageBox.addWindowListener(new WindowAdapter()
                    {
                        public void windowClosed(WindowEvent e)
                        {
                            MessageBox messageBox = (MessageBox)e.getSource();
                            // OK keeps the dialog open without that volume; Cancel or any other
                            // close also closes this dialog.
                            if(messageBox.getResponse() != MessageBox.ID_OK)
                                closeDialog();
                        }
                    });
                    messageBox.setVisible(true);
                }

              }
            }.start();

        }


    } // end setvisible

    /**
     * Sizes the dialog with setDefaultSize, then shows it through the base class, bypassing this
     * class's loading override.
     */
    public void superSetVisible()
    {
         setDefaultSize();
         super.setVisible(true);
    }

} // GlobalVolumeDeleteDialog
