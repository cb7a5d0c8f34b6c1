/*
 * Starts and stops the identification indications of a storage array, its drives, a drive channel,
 * drive trays or a volume group through the shared StorageArrayFacade, and runs each facade call
 * on a BackgroundTask. Each public locate method shows the busy window, records the task kind and
 * its target in fields, and starts a task with this object as its completion handler. done then
 * hides the busy window and opens a dialog chosen by the task kind. Pressing that dialog's button
 * reaches actionPerformed, which runs stopIdentification in a second background task;
 * handleException shows an error instead.
 */
package zaltevo.v0841api00.sam;

import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.symbol.TrayRef;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class Locate
    implements ActionListener, BackgroundTaskComplete {
    // Task categories
    static final int LOCATE_STORAGE_ARRAY          = 1;
    static final int LOCATE_DRIVE                  = 2;
    static final int LOCATE_DRIVE_CHANNEL          = 3;
    static final int LOCATE_DRIVE_TRAY             = 4;
    static final int LOCATE_VOLUME_GROUP           = 5;
    static final int STOP_ALL_INDICATIONS          = 6;

    // Class members
    int m_CurrentChannelId;

    /**
     * Created lazily by showBusyWindow and reused by each operation until dispose nulls it; the
     * next call after that builds a new one.
     */
    private BusyWindow m_BusyWindow;
    /**
     * Each box is created afresh in done for its task kind and kept here so actionPerformed can
     * match the event source by identity; only the box from the latest operation of a kind is
     * matched.
     */
    private ConfirmationBox m_LocateStorageArrayCB;
    private ConfirmationBox m_LocateVolumeGroupCB;
    private ConfirmationBox m_LocateDriveCB;
    private ConfirmationBox m_LocateDriveChannelCB;
    private ConfirmationBox m_LocateDriveTrayCB;
    private ConfirmationBox m_ErrorConfirmationBox;
    private MessageBox m_StopAllIndicationsMB;

    private Window m_Parent;
    /**
     * Kind of the operation in progress, read by done to pick the dialog. As a single field it
     * supports one operation at a time: a second locate call before the first completes replaces
     * it, and also the target fields, which the background tasks read only when they run.
     */
    private int m_LocateTask;
    DriveInfo m_DriveInfos[];
    VolumeGroupInfo m_VolumeGroupInfo;
    TrayRef m_TrayRefs[];
    // Facade members
    StorageArrayFacade m_StorageArrayFacade;

    public Locate(Window parent, StorageArrayFacade storageArrayFacade) {
        m_StorageArrayFacade = storageArrayFacade;
        m_Parent = parent;
    }

    // -------------------------------------
    // Implementation of ActionListener
    // -------------------------------------

    public void actionPerformed(ActionEvent e) {
        // Any action from one of the five locate boxes stops all identification; events from other
        // sources are ignored.
        Object source = e.getSource();

        if (source == m_LocateStorageArrayCB) {
            stopLocate(m_LocateStorageArrayCB);
        } else if (source == m_LocateDriveCB) {
            stopLocate(m_LocateDriveCB);
        } else if (source == m_LocateDriveChannelCB) {
            stopLocate(m_LocateDriveChannelCB);
        } else if (source == m_LocateDriveTrayCB) {
            stopLocate(m_LocateDriveTrayCB);
        } else if (source == m_LocateVolumeGroupCB) {
            stopLocate(m_LocateVolumeGroupCB);
        }
    }

    private void displayDriveChannelLocateStop() {
        Object[] args = new Object[1];
        // Passed as a String so MessageFormat inserts the number as is rather than formatting it
        // as a locale number.
        args[0] = Integer.toString(m_CurrentChannelId);
        hideBusyWindow();
        m_LocateDriveChannelCB = new ConfirmationBox(m_Parent, SamResource.getString("LOCATE_DRIVE_CHANNEL_TITLE"), MessageFormat.format(SamResource.getString("LOCATE_DRIVE_CHANNEL_TEXT"), args), SamResource.getIcon(getClass(), "ICON_DRIVE_TRAY_OPTIMAL"), MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        m_LocateDriveChannelCB.setActionListener(this);
        m_LocateDriveChannelCB.setVisible(true);
    }

    private void displayDriveLocateStop() {
        hideBusyWindow();
        m_LocateDriveCB = new ConfirmationBox(m_Parent, SamResource.getString("LOCATE_DRIVE_TITLE"), SamResource.getString("LOCATE_DRIVE_TEXT"), SamResource.getIcon(getClass(), "ICON_LOCATE"), MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        m_LocateDriveCB.setActionListener(this);
        m_LocateDriveCB.setVisible(true);
    }

    private void displayDriveTrayLocateStop() {
        hideBusyWindow();
        m_LocateDriveTrayCB = new ConfirmationBox(m_Parent, SamResource.getString("LOCATE_DRIVE_TRAY_TITLE"), SamResource.getString( "LOCATE_DRIVE_TRAY_TEXT" ), SamResource.getIcon(getClass(), "ICON_DRIVE_TRAY_OPTIMAL"), MessageBox.MB_OK, MessageBox.DEF_BUTTON1 );

        m_LocateDriveTrayCB.setActionListener(this);
        m_LocateDriveTrayCB.setVisible(true);
    }

    private void displayStopAllIndications() {
        hideBusyWindow();
        m_StopAllIndicationsMB = new MessageBox(m_Parent, SamResource.getString("STOP_INDICATIONS_DIALOG_TITLE"), SamResource.getString("STOP_INDICATIONS_DIALOG_TEXT"), MessageBox.ICON_INFORMATION, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        m_StopAllIndicationsMB.setVisible(true);
    }

    private void displayStorageArrayLocateStop() {
        hideBusyWindow();
        m_LocateStorageArrayCB = new ConfirmationBox(m_Parent, SamResource.getString("LOCATE_SA_TITLE"), SamResource.getString("LOCATE_SA_TEXT"), SamResource.getIcon(getClass(), "ICON_LOCATE"), MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        m_LocateStorageArrayCB.setActionListener( this );
        m_LocateStorageArrayCB.setVisible(true);
    }

    private void displayVolumeGroupLocateStop() {
        hideBusyWindow();
        m_LocateVolumeGroupCB = new ConfirmationBox(m_Parent, SamResource.getString("LOCATE_VOLUME_GROUP_TITLE"), SamResource.getString( "LOCATE_VOLUME_GROUP_TEXT" ), SamResource.getIcon(getClass(), "ICON_LOCATE"), MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        m_LocateVolumeGroupCB.setActionListener(this);
        m_LocateVolumeGroupCB.setVisible(true);
    }

    /**
     * Releases only the busy window; the dialogs are left alone. A second call does nothing
     * because the field is nulled.
     */
    public void dispose() {
        if (m_BusyWindow != null) {
            m_BusyWindow.setVisible(false);
            m_BusyWindow.dispose();
            m_BusyWindow = null;
        }
    }

    /**
     * Called once the background operation has completed. The switch shows the stop dialog for the
     * task kind; a value outside the six constants, such as the initial zero, shows nothing.
     * dispose afterwards drops the busy window so the next operation creates a new one.
     */
    public void done() {
        hideBusyWindow();

        switch (m_LocateTask) {
        case LOCATE_STORAGE_ARRAY:
            displayStorageArrayLocateStop();
            break;
        case LOCATE_DRIVE:
            displayDriveLocateStop();
            break;
        case LOCATE_DRIVE_CHANNEL:
            displayDriveChannelLocateStop();
            break;
        case LOCATE_DRIVE_TRAY:
            displayDriveTrayLocateStop();
            break;
        case LOCATE_VOLUME_GROUP:
            displayVolumeGroupLocateStop();
            break;
        case STOP_ALL_INDICATIONS:
            displayStopAllIndications();
            break;
        }
        dispose();
    }

    /**
     * A ManagementOperationFailedException is shown through the localized text for its JAL return
     * code; any other exception is shown by its toString. The busy window is hidden first and
     * released after.
     */
    public void handleException( Exception e ) {
        hideBusyWindow();
        if ( e instanceof ManagementOperationFailedException ) {
            ManagementOperationFailedException moe = ( ManagementOperationFailedException )e;
            MessageBox m_ErrMsgBox = new MessageBox( m_Parent, SamResource.getString("ERROR"), SamResource.getErrorString(moe.getJALReturnCode()), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1 );
            m_ErrMsgBox.setVisible( true );
        } else {
            MessageBox m_ErrMsgBox = new MessageBox( m_Parent, SamResource.getString("ERROR"), e.toString(), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1 );
            m_ErrMsgBox.setVisible( true );
        }
        dispose();
    }

    private void hideBusyWindow() {
        if (m_BusyWindow != null) {
            m_BusyWindow.setVisible(false);
        }
    }

    /**
     * The array is stored by reference and handed to startDriveIdentification only when the task
     * runs.
     */
    public void locateDrive( DriveInfo[] drives ) {
        showBusyWindow();
        m_LocateTask = LOCATE_DRIVE;
        m_DriveInfos = drives;
        BackgroundTask m_BackgroundTask = new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                m_StorageArrayFacade.startDriveIdentification(m_DriveInfos);
            }
        };

        m_BackgroundTask.start();
    }

    /**
     * The facade receives the channel minus one, while the later dialog shows the value given
     * here: locateDriveChannel(2) sends 1 to startChannelIdentification and the dialog text says
     * 2.
     */
    public void locateDriveChannel(int channel) {
        showBusyWindow();
        m_LocateTask = LOCATE_DRIVE_CHANNEL;
        m_CurrentChannelId = channel;
        BackgroundTask m_BackgroundTask = new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                m_StorageArrayFacade.startChannelIdentification(m_CurrentChannelId - 1);
            }
        };

        m_BackgroundTask.start();
    }

    public void locateDriveTray( TrayRef[] trayRefs ) {
        showBusyWindow();
        m_LocateTask = LOCATE_DRIVE_TRAY;
        m_TrayRefs = trayRefs;
        BackgroundTask m_BackgroundTask = new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                m_StorageArrayFacade.startTrayIdentification( m_TrayRefs );
            }
        };

        m_BackgroundTask.start();
    }

    public void locateStorageArray() {
        showBusyWindow();
        m_LocateTask = LOCATE_STORAGE_ARRAY;
        BackgroundTask m_BackgroundTask = new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                m_StorageArrayFacade.startSAIdentification();
            }
        };

        m_BackgroundTask.start();
    }

    public void locateVolumeGroup(VolumeGroupInfo vgInfo) {
        showBusyWindow();
        m_LocateTask = LOCATE_VOLUME_GROUP;
        m_VolumeGroupInfo = vgInfo;
        BackgroundTask m_BackgroundTask = new BackgroundTask( this ) {
            public void performOp() throws ManagementOperationFailedException {
                m_StorageArrayFacade.startVGIdentification( m_VolumeGroupInfo );
            }
        };

        m_BackgroundTask.start();
    }

    /**
     * Reuses the existing busy window if there is one; toFront brings it forward even when it was
     * already showing.
     */
    void showBusyWindow() {
        if (m_BusyWindow == null) {
            m_BusyWindow = new BusyWindow(m_Parent);
        }
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();
    }

    /**
     * Stops every indication with no confirmation step; done answers with an informational message
     * only.
     */
    public void stopAllIndications() {
        showBusyWindow();
        m_LocateTask = STOP_ALL_INDICATIONS;
        BackgroundTask m_BackgroundTask = new BackgroundTask( this ) {
            public void performOp() throws ManagementOperationFailedException {
                m_StorageArrayFacade.stopIdentification();
            }
        };

        m_BackgroundTask.start();
    }

    /**
     * The confirmation box, not this object, is the completion target, so done and handleException
     * here are not called for the stop and m_LocateTask keeps its value. stopIdentification takes
     * no target, so whichever box fired, all indications are stopped.
     */
    private void stopLocate(ConfirmationBox m_ConfirmationBox) {
        BackgroundTask m_BackgroundTask = new BackgroundTask( m_ConfirmationBox ) {
            public void performOp() throws ManagementOperationFailedException {
                m_StorageArrayFacade.stopIdentification();
            }
        };

        m_BackgroundTask.start();
    }
}
