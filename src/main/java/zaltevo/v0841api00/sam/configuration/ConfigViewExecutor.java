/*
 * Turns selections in a storage-array configuration view into confirmed configuration commands.
 * Each public request method stores a task code in m_CurrentTask and the selection in
 * m_CurrentEvent. It then shows a ConfirmationBox answered through actionPerformed, a
 * ConfirmationDialog answered through windowClosed, or a MessageBox answered through
 * GetOkListener. The answering method switches on m_CurrentTask to a private no-argument method
 * that starts a numbered closure object, and done and handleException later branch on the same
 * code to close the box, report success, or offer a forced retry. The task, event and box are
 * single fields, so a later request overwrites an earlier one's state.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.ConfirmationBox;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;
import zaltevo.v0841api00.sam.util.SelectionEvent;
import zaltevo.v0841api00.sam.util.VolumeLimitChecker;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;
import zaltevo.v0841api00.sam.volume.ActivateRVMWizard;
import zaltevo.v0841api00.sam.volume.CreateRVMWizard;
import zaltevo.v0841api00.sam.volume.CreateSnapshotWizard;
import zaltevo.v0841api00.sam.volume.CreateVolumeWizard;
import zaltevo.v0841api00.symbol.Controller;
import zaltevo.v0841api00.symbol.MirrorProxyVolume;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.VolumeGroupRef;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * One instance is registered on every ConfirmationBox and ConfirmationDialog it opens. Extending
 * WindowAdapter means only windowClosed needs overriding. The BackgroundTaskComplete callbacks
 * done and handleException use the same m_CurrentTask as the confirmation callbacks, so they act
 * for whichever request was recorded last.
 */
public class ConfigViewExecutor
        extends WindowAdapter
        implements ActionListener, BackgroundTaskComplete {
    /**
     * Starting value of m_CurrentTask. No switch in this class has a case for -1, so a
     * confirmation or completion that arrives before any request only reaches the default
     * branches, which trace, dispose or hide the busy window.
     */
    static final int UNKNOWN_TASK = -1;

    /**
     * Task codes compared by value in actionPerformed, done, handleException, windowClosed and
     * GetOkListener. Each must stay distinct from the others, or two tasks would share a switch
     * case.
     */
    static final int TASK_UNQUIESCE_CONTROLLER = 6;
    static final int TASK_SET_VOLUME_SEGMENT_SIZE = 8;
    static final int TASK_FORMAT_VOLUME = 9;
    static final int TASK_CHANGE_VOLUME_OWNERSHIP = 10;
    static final int TASK_SET_RAID_LEVEL = 11;
    static final int TASK_DEFRAG_VOLUME_GROUP = 12;
    static final int TASK_PLACE_VOLUME_GROUP_ONLINE = 13;
    static final int TASK_PLACE_VOLUME_GROUP_OFFLINE = 14;
    static final int TASK_INIT_VOLUME_GROUP = 15;
    static final int TASK_REVIVE_VOLUME_GROUP = 16;
    static final int TASK_DELETE_VOLUME_GROUP = 17;
    static final int TASK_CHANGE_VOLUME_GROUP_OWNERSHIP = 18;
    static final int TASK_SET_CONTROLLER_ONLINE = 19;
    static final int TASK_REDISTRIBUTE_VOLUMES = 20;
    static final int TASK_SET_CONTROLLER_ACTIVE = 21;
    static final int TASK_QUIESCE_CONTROLLER = 22;
    static final int TASK_SET_CONTROLLER_OFFLINE = 24;
    static final int TASK_RECONSTRUCT_DRIVE = 26;
    static final int TASK_UNSET_HOT_SPARE = 27;
    static final int TASK_INITIALIZE_DRIVE = 28;
    static final int TASK_SET_HOT_SPARE = 29;
    static final int TASK_FAIL_DRIVE = 30;
    static final int TASK_REVIVE_DRIVE = 31;
    static final int TASK_DISABLE_SNAPSHOT = 33;
    static final int TASK_RECREATE_SNAPSHOT = 34;
    static final int TASK_CHANGE_ROLE_UNFORCE = 37;
    static final int TASK_CHANGE_ROLE_FORCE = 38;
    static final int TASK_DEACTIVATE_MIRRORING = 40;
    static final int TASK_SYNCHRONIZE_MIRROR = 41;
    static final int TASK_ACTIVATE_HELPER = 42;


    static final int VOLUME_FORMAT_SLEEP_PERIOD = 500;

    /**
     * Selects what the next confirmation, completion or failure callback does. Request methods set
     * it before showing their dialog or starting work. Early-return paths such as setRaidLevel
     * with an unchanged level leave the previous value in place.
     */
    int m_CurrentTask = UNKNOWN_TASK;
    /**
     * The selection the current task acts on. Private task methods and closures read it after
     * confirmation, because actionPerformed and windowClosed receive only the button or window
     * event.
     */
    SelectionEvent m_CurrentEvent = null;

    /**
     * Filled from m_CurrentEvent by the private setSegmentSize at confirm time, just before its
     * closure starts.
     */
    VolumeInfo m_Volume = null;
    /**
     * Volume list for group-wide or array-wide operations. deleteGroup, initVolumeGroup and
     * redistributeVolumes each reload it before use, so a stale list from an earlier task is never
     * reused by those paths.
     */
    VolumeInfo m_Volumes[];
    /**
     * Requested segment size saved by the public setSegmentSize. The dialog shows it divided by
     * 1024 with integer division, so 131072 appears as 128 and 1536 as 1.
     */
    int m_SegmentSize = 0;
    /**
     * Created lazily by showBusyWindow and reused across tasks. hideBusyWindow and handleException
     * only hide it; dispose is the one place that disposes it and sets it back to null.
     */
    private BusyWindow m_BusyWindow;
    /**
     * Shared RAIDLevel object that changeRaidLevel overwrites with m_NewRaidLevel each time a RAID
     * change is confirmed.
     */
    RAIDLevel m_RaidLevel = new RAIDLevel();
    /**
     * Level chosen in setRaidLevel. It is stored only when it differs from the group's current
     * level, and stays -1 until the first such request.
     */
    private int m_NewRaidLevel = -1;
    /**
     * Target role for a role change. The values 0 and 1 select the to-primary and to-secondary
     * texts, both in changeRole and in handleException's forced offer. Any other value, including
     * the starting 2, makes both paths trace and return without a dialog.
     */
    int m_ToRole = 2;
    /**
     * Set from the event in changeRole and again in the private synchronizeMirror, so each of
     * these tasks refreshes it before its closure starts.
     */
    MirrorProxyVolumeInfo m_MirrorInfo = null;
    private boolean m_OnlyLocalMirrorRemoved;


    /**
     * Owner of every dialog and wizard opened here, and the frame centerComponentOverMain
     * positions against. dispose re-enables it when releasing the busy window.
     */
    JFrame m_Parent;
    /**
     * Source of the array snapshot used for limit checks, volume and controller lookups. It is
     * handed unchanged to every wizard, property dialog and closure.
     */
    StorageArrayFacade m_StorageArrayFacade;
    /**
     * Box of the current request, closed through done() by done, handleException and some private
     * task methods. changeRole sets it to null on its snapshot path, which is why the role-change
     * and synchronize branches test it for null before calling done().
     */
    ConfirmationBox m_CurrentConfirmationBox = null;

    /**
     * Controller chosen by slot for either ownership change. It is written by both
     * changeVolumeOwnership and changeVolumeGroupOwnership, and the first controller whose slot
     * matches wins.
     */
    ControllerInfo m_NewGroupOwner = null;


    /**
     * Passed to help-enabled boxes, dialogs and wizards; setHelpID pairs it with a topic string.
     */
    HelpBroker m_HelpBroker;

    /**
     * Only stores the three collaborators; nothing is shown and no task is active until a request
     * method runs.
     */
    public ConfigViewExecutor(JFrame inParent, StorageArrayFacade storageArrayFacade, HelpBroker inHelpBroker) {
        m_StorageArrayFacade = storageArrayFacade;
        m_Parent = inParent;
        m_HelpBroker = inHelpBroker;
    }

    /**
     * Receives ConfirmationBox button events. The command "Closed", matched without regard to
     * case, returns at once and leaves the task state as it is. Any other command is treated as a
     * confirmation and dispatched on m_CurrentTask.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equalsIgnoreCase("Closed"))
            return;
        // The cases here match the tasks whose request methods show a ConfirmationBox. Tasks
        // confirmed through a ConfirmationDialog are dispatched from windowClosed instead, and
        // TASK_CHANGE_ROLE_UNFORCE appears in both because changeRole can use either kind.
        switch (m_CurrentTask) {
            case TASK_SET_RAID_LEVEL:
                changeRaidLevel();
                break;
            case TASK_SET_VOLUME_SEGMENT_SIZE:
                setSegmentSize();
                break;
            case TASK_DEFRAG_VOLUME_GROUP:
                defragmentVolumeGroup();
                break;
            case TASK_PLACE_VOLUME_GROUP_OFFLINE:
                placeVolumeGroupOffline();
                break;
            case TASK_CHANGE_VOLUME_OWNERSHIP:
                changeVolumeOwnership();
                break;
            case TASK_CHANGE_VOLUME_GROUP_OWNERSHIP:
                changeVolumeGroupOwnership();
                break;
            case TASK_SET_CONTROLLER_ONLINE:
                setControllerOnline();
                break;
            case TASK_REDISTRIBUTE_VOLUMES:
                // confirmed through GetOkListener
                break;
            case TASK_SET_CONTROLLER_ACTIVE:
                setControllerActive();
                break;
            case TASK_SET_CONTROLLER_OFFLINE:
                setControllerOffline();
                break;
            case TASK_RECONSTRUCT_DRIVE:
                reconstructDrive();
                break;
            case TASK_UNSET_HOT_SPARE:
                unsetHotSpare();
                break;
            case TASK_CHANGE_ROLE_FORCE:
                changeRoleForce();
                break;
            case TASK_CHANGE_ROLE_UNFORCE:
                changeRoleUnforce();
                break;
            case TASK_DEACTIVATE_MIRRORING:
                deactivateMirroring();
                break;
            case TASK_SYNCHRONIZE_MIRROR:
                synchronizeMirror();
                break;
            // Closes the helper prompt first, then opens the activation wizard. It passes the
            // event saved by createRVM, because the action event carries no selection.
            case TASK_ACTIVATE_HELPER:
                m_CurrentConfirmationBox.done();
                activateMirroring(m_CurrentEvent);
                break;
            default:
                // Trace level 8 is used for unexpected tasks both here and in windowClosed.
                Trace.println(8, "Unknown task for ConfirmationBox.");
                break;
        }
    }

    /**
     * Opens the activation wizard, which receives only the frame, facade and help broker. It is
     * positioned before setVisible so it first appears centred.
     */
    public void activateMirroring(SelectionEvent inEvent) {
        ParentModalDialog dialog = new ActivateRVMWizard(m_Parent,
                m_StorageArrayFacade,
                m_HelpBroker);
        centerComponentOverMain(dialog);
        dialog.setVisible(true);

    }

    /**
     * Unlike most starters here, it hands closure 3 the box given by the caller rather than
     * m_CurrentConfirmationBox.
     */
    private void autoConfig(ConfirmationBox inConfBox) {
        new ConfigViewExecutorClosure3(this, inConfBox).start();
    }

    /**
     * Centres the window over the parent, and the shift by one halves the size difference. For
     * example, a parent at x 100 that is 800 wide and a 400-wide window give newX = 100 + (400 >>
     * 1) = 300. With a window wider than the parent, the difference is negative and the window
     * starts left of the parent.
     */
    private void centerComponentOverMain(Window window) {
        Dimension parentSize = m_Parent.getSize();
        Point parentPos = m_Parent.getLocationOnScreen();

        Rectangle windowBounds = window.getBounds();
        int newX = parentPos.x + ((parentSize.width - windowBounds.width) >> 1);
        int newY = parentPos.y + ((parentSize.height - windowBounds.height) >> 1);

        Dimension screenSize = window.getToolkit().getScreenSize();

        // If the centred window would run past the bottom of the screen, it is raised to end at
        // the bottom edge and moved beside the parent instead. It goes to the parent's right when
        // the parent starts in the left half of the screen, otherwise to its left. Example: screen
        // height 1024, window height 500, centred newY 700 gives 1200 > 1024, so newY becomes 524.
        if ((newY + windowBounds.height) > screenSize.height) {
            newY = screenSize.height - windowBounds.height;
            if (parentPos.x < (screenSize.width >> 1)) {
                newX = parentPos.x + parentSize.width;

            } else {
                newX = parentPos.x - windowBounds.width;
            }
        }

        // Pulls the window back when it would run past the right edge, which the side placement
        // above can cause; the new x makes its right edge meet the screen edge.
        if ((newX + windowBounds.width) > screenSize.width) {
            newX = screenSize.width - windowBounds.width;
        }

        // Final clamp so the top-left corner stays on screen. Example: a 1200-wide window on a
        // 1024-wide screen gets newX = -176 from the previous step, which becomes 0 here.
        if (newX < 0) newX = 0;
        if (newY < 0) newY = 0;
        window.setLocation(newX, newY);

    }

    /**
     * Copies the level saved by setRaidLevel into the shared m_RaidLevel object, then starts
     * closure 7 with the current box. The level reaches the closure only through this executor's
     * fields, not through its constructor arguments.
     */
    private void changeRaidLevel() {
        m_RaidLevel.setValue(m_NewRaidLevel);
        new ConfigViewExecutorClosure7(this, m_CurrentConfirmationBox).start();
    }

    /**
     * Starts every role change as unforced. If the attempt fails with one of the return codes
     * checked in handleException, the task is switched to TASK_CHANGE_ROLE_FORCE and the user is
     * asked again.
     */
    public void changeRole(SelectionEvent inEvent, int inToRole) {
        Trace.println(64, "Entering ConfigViewExecutor::changeRole.");
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_CHANGE_ROLE_UNFORCE;
        m_ToRole = inToRole;
        m_MirrorInfo = inEvent.getMirrorProxyVolumeInfo();
        // Moving a base volume to role 1 gets a ConfirmationDialog quoting how many snapshot
        // volumes it holds. The dialog answers through windowClosed, so the box field is cleared
        // here, and done and handleException skip closing a box on this path. The count goes in as
        // an Integer, so MessageFormat groups large values, for example 1234 becomes 1,234 in an
        // English locale.
        if ((m_ToRole == 1) && inEvent.getVolume().isBaseVolume()) {
            m_CurrentConfirmationBox = null;
            Object args[] = new Object[1];
            args[0] = new Integer(m_StorageArrayFacade.getStorageArrayInfo().getSnapshotVolumeInfosInVolume(inEvent.getVolume().getVolumeRef()).length);
            ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                    Resource.getString("MB_TO_SECONDARY_SNAPSHOT_TITLE"),
                    MessageFormat.format(Resource.getString("MB_TO_SECONDARY_UNFORCE_SNAPSHOT_TEXT"), args),
                    UIManager.getIcon("OptionPane.warningIcon"));
            dialog.addWindowListener(this);
            dialog.setVisible(true);

        } else {
            String title;
            String text;
            String helpTopic;
            // The title, text and help topic are chosen together per role. An unsupported role
            // returns after m_CurrentTask and m_MirrorInfo have already been set, so no box is
            // shown.
            switch (m_ToRole) {
                case 0:
                    title = Resource.getString("MB_TO_PRIMARY_TITLE");
                    text = Resource.getString("MB_TO_PRIMARY_UNFORCE_TEXT");
                    helpTopic = "change_to_primary";
                    break;
                case 1:
                    title = Resource.getString("MB_TO_SECONDARY_TITLE");
                    text = Resource.getString("MB_TO_SECONDARY_UNFORCE_TEXT");
                    helpTopic = "change_to_secondary";
                    break;
                default:
                    Trace.println(64, "Wrong mirror role to change to.");
                    return;
            }
            // The help topic chosen above is attached to the box so its help button opens the page
            // for this role.
            m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                    title,
                    text,
                    MessageBox.ICON_WARNING,
                    MessageBox.MB_YES_NO_HELP,
                    MessageBox.DEF_BUTTON2);
            m_CurrentConfirmationBox.setActionListener(this);
            m_CurrentConfirmationBox.setHelpID(m_HelpBroker, helpTopic);
            m_CurrentConfirmationBox.setVisible(true);
        }
    }

    /**
     * Reached only after handleException has switched the task to forced and the user confirmed
     * the new box; that box is handed to closure 29.
     */
    private void changeRoleForce() {
        new ConfigViewExecutorClosure29(this, m_CurrentConfirmationBox).start();
    }

    /**
     * Reached from both actionPerformed and windowClosed, depending on which kind of confirmation
     * changeRole showed. The executor itself is passed as the second argument, not the box.
     */
    private void changeRoleUnforce() {
        new ConfigViewExecutorClosure28(this, this).start();
    }

    /**
     * Starts closure 14 once the group ownership box is confirmed. The target controller is
     * already in m_NewGroupOwner from the public overload.
     */
    private void changeVolumeGroupOwnership() {
        new ConfigViewExecutorClosure14(this, this).start();
    }

    /**
     * Counts each volume in the group by the slots of its current and preferred managers. It
     * returns without asking when every volume already has both managers in the requested slot;
     * otherwise it records the target controller and asks.
     */
    public void changeVolumeGroupOwnership(int inSlot, SelectionEvent inEvent) {
        VolumeInfo volumeInfos[] = null;
        boolean releaseAll = false;
        int numUnowned = 0;
        int numOwnedByThis = 0;
        int numOwnedByOther = 0;
        final int UNOWNED = 1;
        final int OWNED_BY_THIS = 2;
        final int OWNED_BY_OTHER = 0;
        boolean groupHasMirror = false;

        m_CurrentTask = TASK_CHANGE_VOLUME_GROUP_OWNERSHIP;
        m_CurrentEvent = inEvent;

        VolumeGroupRef groupRef = inEvent.getVolumeGroup().getVolumeGroupRef();

        volumeInfos = m_StorageArrayFacade.getStorageArrayInfo().getVolumeInfosInVolGroup(groupRef);
        for (int i = 0; i < volumeInfos.length; i++) {
            // After the first volume with a mirror proxy is found, the lookups for the remaining
            // volumes are skipped. The flag only chooses which confirmation text is shown.
            if (!groupHasMirror){
                MirrorProxyVolume mirrorInfo = m_StorageArrayFacade.getStorageArrayInfo().getMirrorProxyVolumeInfoFor(volumeInfos[i]);
                groupHasMirror = (mirrorInfo != null);
            }

            int currentSlot = volumeInfos[i].getCurrentManagerInfo().getPhysicalLocation().getSlot();
            int preferredSlot = volumeInfos[i].getPreferredManagerInfo().getPhysicalLocation().getSlot();
            // Both managers in slot 1 count as numOwnedByOther, both in slot 2 as numOwnedByThis,
            // and any mix or other slot as numUnowned. Example: volumes with slots (1,1), (1,2)
            // and (2,2) give one of each.
            if ((currentSlot == 1) && (preferredSlot == 1)) {
                ++numOwnedByOther;
            } else if ((currentSlot == 2) && (preferredSlot == 2)) {
                numOwnedByThis++;
            } else {
                ++numUnowned;
            }
        }

        // Example: three volumes all at slots 1/1 give numOwnedByOther 3 and zero for the rest, so
        // a request for slot 1 stops here. A single mixed volume makes numUnowned non-zero and the
        // dialog is shown. An empty group has all counters at 0 and also reaches the dialog.
        if (numUnowned == 0 && numOwnedByThis == 0 && numOwnedByOther > 0 && inSlot == 1 )
            return;

        if (numUnowned == 0 && numOwnedByOther == 0 && numOwnedByThis > 0 && inSlot == 2 )
            return;

        // Cleared before the search, so a slot that matches no controller leaves null rather than
        // the owner from an earlier request.
        m_NewGroupOwner = null;


        // The first controller whose physical slot equals inSlot is kept, and the loop stops
        // there.
        ControllerInfo controllerInfos[] = m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();
        for (int i = 0; i < controllerInfos.length; i++) {
            if (inSlot == controllerInfos[i].getPhysicalLocation().getSlot()) {
                m_NewGroupOwner = controllerInfos[i];
                break;
            }
        }

        String text;
        if (groupHasMirror) {
            text = Resource.getString("MB_CHANGE_MIRROR_OWNER_GROUP_TEXT");
        } else {
            text = Resource.getString("MB_CHANGE_OWNER_GROUP_TEXT");
        }
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_CHANGE_OWNER_GROUP_TITLE"),
                text,
                Resource.getIcon(getClass(), "MB_ICON_CHANGE_OWNER_DIALOG"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Runs from done. It closes the box, then shows a success note only when capability 5 is
     * enabled; otherwise the user sees nothing further.
     */
    private void changeVolumeGroupOwnershipSuccessful() {
        m_CurrentConfirmationBox.done();
        if (m_StorageArrayFacade.
                getStorageArrayInfo().
                isCapabilityEnabled(5)) {

            MessageBox msgBox = new MessageBox(m_Parent,
                    Resource.getString("MB_CHANGE_OWNER_GROUP_SUCCESS_TITLE"),
                    Resource.getString("MB_CHANGE_OWNER_GROUP_SUCCESS_TEXT") +
                    Resource.getString("MB_CHANGE_OWNER_NOTE"),
                    MessageBox.ICON_INFORMATION,
                    MessageBox.MB_OK,
                    MessageBox.DEF_BUTTON1);
            msgBox.setVisible(true);
        }
    }

    /**
     * Starts the ownership closure for a single volume, using the controller stored by the public
     * overload.
     */
    private void changeVolumeOwnership() {
        new ConfigViewExecutorClosure(this, this).start();
    }

    /**
     * Returns without asking only when both the current and the preferred manager are already in
     * the requested slot. A volume with just one of them there still gets the dialog.
     */
    public void changeVolumeOwnership(int inSlot, SelectionEvent inEvent) {
        ControllerInfo controllerInfo = null;
        VolumeInfo volumeInfo = null;

        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_CHANGE_VOLUME_OWNERSHIP;


        m_CurrentEvent = inEvent;
        Controller currentManager = inEvent.getVolume().getCurrentManagerInfo();
        Controller preferredManager = inEvent.getVolume().getPreferredManagerInfo();
        if ((inSlot == currentManager.getPhysicalLocation().getSlot())
                &&  (inSlot == preferredManager.getPhysicalLocation().getSlot())) {
            return;
        }

        // The first controller in the requested slot becomes m_NewGroupOwner, the same field the
        // group variant uses.
        ControllerInfo controllerInfos[] = m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();
        for (int i = 0; i < controllerInfos.length; i++) {
            if (inSlot == controllerInfos[i].getPhysicalLocation().getSlot()) {
                m_NewGroupOwner = controllerInfos[i];
                break;
            }
        }

        MirrorProxyVolume mirrorProxyVolumeInfo = m_StorageArrayFacade.getStorageArrayInfo().getMirrorProxyVolumeInfoFor(inEvent.getVolume());

        // The mirror text is used only when the volume has a mirror proxy whose local role value
        // is 0. The two branches otherwise build the same box with the same listener.
        if ((mirrorProxyVolumeInfo != null) && (mirrorProxyVolumeInfo.getLocalRole().getValue() == 0))
        {
            m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                    Resource.getString("MB_CHANGE_OWNER_GROUP_TITLE"),
                    Resource.getString("MB_CHANGE_MIRROR_OWNER_TEXT"),
                    Resource.getIcon(getClass(), "MB_ICON_CHANGE_OWNER_DIALOG"),
                    MessageBox.MB_YESNO,
                    MessageBox.DEF_BUTTON2);
            m_CurrentConfirmationBox.setActionListener(this);
            m_CurrentConfirmationBox.setVisible(true);

        } else {
            m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                    Resource.getString("MB_CHANGE_OWNER_GROUP_TITLE"),
                    Resource.getString("MB_CHANGE_OWNER_GROUP_TEXT"),
                    Resource.getIcon(getClass(), "MB_ICON_CHANGE_OWNER_DIALOG"),
                    MessageBox.MB_YESNO,
                    MessageBox.DEF_BUTTON2);
            m_CurrentConfirmationBox.setActionListener(this);
            m_CurrentConfirmationBox.setVisible(true);
        }
    }

    /**
     * Runs from done after a single-volume ownership change. It mirrors the group version but uses
     * the volume success texts, again only when capability 5 is enabled.
     */
    private void changeVolumeOwnershipSuccessful() {
        m_CurrentConfirmationBox.done();
        if (m_StorageArrayFacade.
                getStorageArrayInfo().
                isCapabilityEnabled(5)) {

            MessageBox msgBox = new MessageBox(m_Parent,
                    Resource.getString("MB_CHANGE_OWNER_VOLUME_SUCCESS_TITLE"),
                    Resource.getString("MB_CHANGE_OWNER_VOLUME_SUCCESS_TEXT") +
                    Resource.getString("MB_CHANGE_OWNER_NOTE"),
                    MessageBox.ICON_INFORMATION,
                    MessageBox.MB_OK,
                    MessageBox.DEF_BUTTON1);
            msgBox.setVisible(true);
        }
    }

    /**
     * Uses a plain MessageBox instead of a ConfirmationBox, so the answer is read by GetOkListener
     * when the box closes. actionPerformed deliberately does nothing for this task.
     */
    public void confirmRedistributeVolumes() {
        m_CurrentTask = TASK_REDISTRIBUTE_VOLUMES;
        MessageBox box = new MessageBox(m_Parent,
                Resource.getString("MB_REDISTRIBUTE_VOLUMES_TITLE"),
                Resource.getString("MB_REDISTRIBUTE_VOLUMES_TEXT"),
                Resource.getIcon(getClass(), "MB_ICON_REDISTRIBUTE_VOLUMES"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        box.addWindowListener(new GetOkListener(this));
        box.setVisible(true);
    }

    /**
     * When remote mirroring is not active, no mirror is created. Instead a box offering activation
     * is shown with TASK_ACTIVATE_HELPER, and confirming it opens the activation wizard through
     * actionPerformed.
     */
    public void createRVM(SelectionEvent inEvent) {
        StorageArrayInfo storageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
        if (!storageArrayInfo.getRemoteMirroringActive()) {
            m_CurrentEvent = inEvent;
            m_CurrentTask = TASK_ACTIVATE_HELPER;
            m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                    Resource.getString("MB_ACTIVATE_HELPER_TITLE"),
                    Resource.getString("MB_ACTIVATE_HELPER_TEXT"),
                    Resource.getString("MB_ACTIVATE_HELPER_BUTTON"),
                    2,
                    25,
                    10);
            m_CurrentConfirmationBox.setActionListener(this);
            m_CurrentConfirmationBox.setVisible(true);
            return;
        } else {
            // Once the number of mirror proxies reaches the feature maximum, for example 8
            // existing with a maximum of 8, a message is shown and the wizard is not opened.
            if (storageArrayInfo.getMirrorProxyVolumeInfos().length >= storageArrayInfo.getFeatureParameters().getMaxMirrors()) {
                MessageBox box = new MessageBox(m_Parent,
                        Resource.getString("MB_MAX_RVM_TITLE"),
                        Resource.getString("SS_CREATE_RVM_MAX_MIRRORS_EXISTING_MESSAGE"),
                        18,
                        4,
                        10);
                box.setVisible(true);
                return;
            }
        }

        ParentModalDialog dialog = new CreateRVMWizard(m_Parent,
                m_StorageArrayFacade,
                inEvent.getVolume(),
                m_HelpBroker);
        centerComponentOverMain(dialog);
        dialog.setVisible(true);
    }

    /**
     * Runs three checks in order: the overall volume soft limit, the array-wide snapshot maximum,
     * and the per-base maximum. The first check that fails shows its limit in a message and
     * returns before the wizard opens.
     */
    public void createSnapshot(SelectionEvent inEvent) {
        Object[] args = new Object[1];
        MessageBox msgBox;
        StorageArrayInfo storageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
        SnapshotVolumeInfo[] snapshotInfos = m_StorageArrayFacade.getStorageArrayInfo().getSnapshotVolumeInfos();

        VolumeLimitChecker limits = new VolumeLimitChecker(storageArrayInfo);
        int limit = limits.getLimit();
        // A limit less than or equal to the current count blocks creation. For example, a limit of
        // 256 with 256 volumes stops here, while 255 volumes pass.
        if (limit <= storageArrayInfo.getVolumeInfos().length) {
            args[0] = new Integer(limit);
            msgBox = new MessageBox(m_Parent,
                    Resource.getString("MB_VOLUME_SOFTLIMIT_EXCEEDED_TITLE"),
                    MessageFormat.format(Resource.getString("MB_SNAPSHOT_SOFTLIMIT_EXCEEDED"), args),
                    18,
                    4,
                    10);
            msgBox.setVisible(true);
            return;
        }
        if (storageArrayInfo.getSnapshotVolumeInfos().length >= storageArrayInfo.getFeatureParameters().getMaxSnapshots()) {
            args[0] = new Integer(storageArrayInfo.getFeatureParameters().getMaxSnapshots());
            msgBox = new MessageBox(m_Parent,
                    Resource.getString("MB_MAX_SNAPSHOTS_TITLE"),
                    MessageFormat.format(Resource.getString("MB_MAX_SNAPSHOTS_CREATED"), args),
                    18,
                    4,
                    10);
            msgBox.setVisible(true);
            return;
        }

        int limitForBase = 0;
        // Counts the existing snapshots of the selected volume by comparing references. Snapshots
        // whose base is not a VolumeInfo are not counted. Example: two matches with a per-base
        // maximum of 2 block creation.
        for (int i = 0; i < snapshotInfos.length; i++) {
            Object base = snapshotInfos[i].getBaseVolumeInfo();
            if (base instanceof VolumeInfo) {
                if (((VolumeInfo) base).getReference().equals(inEvent.getVolume().getReference())) ++limitForBase;
            }
        }

        if (limitForBase >= storageArrayInfo.getFeatureParameters().getMaxSnapshotsPerBase()) {
            args[0] = new Integer(storageArrayInfo.getFeatureParameters().getMaxSnapshotsPerBase());
            msgBox = new MessageBox(m_Parent,
                    Resource.getString("MB_MAX_SNAPSHOTS_FOR_VOLUME_TITLE"),
                    MessageFormat.format(Resource.getString("MB_MAX_SNAPSHOTS_FOR_VOLUME"), args),
                    18,
                    4,
                    10);
            msgBox.setVisible(true);
            return;
        }

        CreateSnapshotWizard wizard = new CreateSnapshotWizard(m_Parent,
                m_StorageArrayFacade,
                inEvent.getVolume(),
                m_HelpBroker);
        centerComponentOverMain(wizard);
        wizard.setVisible(true);
    }

    /**
     * Applies the same soft-limit check as createSnapshot, then the maximum-volume check. It then
     * picks the wizard constructor that matches the selection type.
     */
    public void createVolume(SelectionEvent inEvent) {
        // Holds the largest raw capacity seen so far, and bestIndex holds where it was found.
        long largestIndex = 0;
        int bestIndex = 0;
        FreeExtentInfo candidate = null;


        StorageArrayInfo storageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
        Object args[] = new Object[1];
        MessageBox msgBox;

        VolumeLimitChecker limits = new VolumeLimitChecker(storageArrayInfo);
        int limit = limits.getLimit();
        if (limit <= storageArrayInfo.getVolumeInfos().length) {
            args[0] = new Integer(limit);
            msgBox = new MessageBox(m_Parent,
                    Resource.getString("MB_VOLUME_SOFTLIMIT_EXCEEDED_TITLE"),
                    MessageFormat.format(Resource.getString("MB_VOLUME_SOFTLIMIT_EXCEEDED"), args),
                    18,
                    4,
                    10);
            msgBox.setVisible(true);
            return;
        }

        if (storageArrayInfo.getVolumeInfos().length >= storageArrayInfo.getFeatureParameters().getMaxVolumes()) {
            args[0] = new Integer(storageArrayInfo.getFeatureParameters().getMaxVolumes());
            msgBox = new MessageBox(m_Parent,
                    Resource.getString("MB_MAX_VOLUMES_TITLE"),
                    MessageFormat.format(Resource.getString("MB_MAX_VOLUMES_CREATED"), args),
                    18,
                    4,
                    10);
            msgBox.setVisible(true);
            return;
        }

        CreateVolumeWizard wizard;
        switch (inEvent.getSelectionType()) {
            // For selection type 2, the group's free extent with the largest raw capacity is
            // preselected. The comparison is strict, so ties keep the earlier extent: capacities
            // 10, 40, 40 pick index 1. If every capacity is 0, index 0 is used.
            case 2:

                FreeExtentInfo[] freeExtents = m_StorageArrayFacade.getStorageArrayInfo().getFreeExtentInfosInVolGroup(inEvent.getVolumeGroup().getVolumeGroupRef());

                for (int i = 0; i < freeExtents.length; i++) {
                    if (freeExtents[i].getRawCapacity() > largestIndex) {
                        bestIndex = i;
                        largestIndex = freeExtents[i].getRawCapacity();
                    }
                }
                wizard = new CreateVolumeWizard(m_Parent,
                        m_StorageArrayFacade,
                        freeExtents[bestIndex],
                        m_HelpBroker);
                break;
            // Type 5 passes the selected free extent, type 3 passes the selected drives, and any
            // other type opens the wizard without a preselection.
            case 5:
                wizard = new CreateVolumeWizard(m_Parent,
                        m_StorageArrayFacade,
                        inEvent.getFreeExtent(),
                        m_HelpBroker);
                break;
            case 3:
                wizard = new CreateVolumeWizard(m_Parent,
                        m_StorageArrayFacade,
                        inEvent.getDrives(),
                        m_HelpBroker);
                break;
            default:
                wizard = new CreateVolumeWizard(m_Parent,
                        m_StorageArrayFacade,
                        m_HelpBroker);
                break;
        }
        centerComponentOverMain(wizard);
        wizard.setVisible(true);
    }

    /**
     * Starts closure 22 with the box the user just confirmed in actionPerformed.
     */
    private void deactivateMirroring() {
        new ConfigViewExecutorClosure22(this, m_CurrentConfirmationBox).start();
    }

    /**
     * Unlike the other yes/no boxes here, DEF_BUTTON1 makes the first button the default. The box
     * also carries the help topic for this action.
     */
    public void deactivateMirroring(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_DEACTIVATE_MIRRORING;
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_DEACTIVATE_MIRRORING_TITLE"),
                Resource.getString("MB_DEACTIVATE_MIRRORING_TEXT"),
                UIManager.getIcon("OptionPane.warningIcon"),
                MessageBox.MB_YES_NO_HELP,
                MessageBox.DEF_BUTTON1);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setHelpID(m_HelpBroker, "deactivate_mirror");
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Starts closure 15 with the confirmed defragment box.
     */
    private void defragmentVolumeGroup() {
        new ConfigViewExecutorClosure15(this, m_CurrentConfirmationBox).start();
    }

    /**
     * Loads all volumes of the selected group, then gives the same code 10 to both the progress
     * dialog and the VolumeOperationThread, so the two must agree. The dialog is linked to the
     * thread with setTask before the thread starts, and its count is the number of volumes.
     */
    private void deleteGroup() {
        m_Volumes = m_StorageArrayFacade.getStorageArrayInfo().getVolumeInfosInVolGroup(m_CurrentEvent.getVolumeGroup().getVolumeGroupRef());

        VolumeOperationProgressDialog dlg = new VolumeOperationProgressDialog(m_Parent,
                m_Volumes.length,
                10,
                false,
                m_HelpBroker);
        VolumeOperationThread thread = new VolumeOperationThread(
                10,
                m_StorageArrayFacade,
                m_Volumes,
                dlg);
        dlg.setTask(thread);
        thread.start();
        dlg.setVisible(true);
    }

    /**
     * The group's sequence number is filled into the warning as an Integer, so MessageFormat
     * applies locale grouping; 12 shows as 12, 1234 as 1,234 in an English locale. The answer
     * arrives through windowClosed.
     */
    public void deleteGroup(SelectionEvent inEvent) {
        Object args[] = new Object[1];
        m_CurrentTask = TASK_DELETE_VOLUME_GROUP;
        m_CurrentEvent = inEvent;
        args[0] = new Integer(inEvent.getVolumeGroup().getSequenceNum());


        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_GROUP_DELETE_DIALOG_TITLE"),
                MessageFormat.format(Resource.getString("MB_GROUP_DELETE_DIALOG_TEXT"), args),
                UIManager.getIcon("OptionPane.warningIcon"),
                "delete_volumegroup",
                m_HelpBroker);
        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the busy window before closure 24 starts. done later calls dispose, which removes it.
     */
    private void disableSnapshot() {
        showBusyWindow();
        new ConfigViewExecutorClosure24(this, this).start();
    }

    /**
     * Uses the ConfirmationDialog constructor that takes a help topic and broker; confirmation is
     * handled in windowClosed.
     */
    public void disableSnapshot(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_DISABLE_SNAPSHOT;
        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_DISABLE_SNAPSHOT_TITLE"),
                Resource.getString("MB_DISABLE_SNAPSHOT_TEXT"),
                UIManager.getIcon("OptionPane.warningIcon"),
                "disable_snapshot",
                m_HelpBroker);

        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Re-enables the parent and releases the busy window. With no busy window it does nothing, so
     * repeated calls do no harm, and the next showBusyWindow builds a fresh window.
     */
    public void dispose() {
        if (m_BusyWindow != null) {
            m_Parent.setEnabled(true);
            m_BusyWindow.setVisible(false);
            m_BusyWindow.dispose();
            m_BusyWindow = null;
        }
    }

    /**
     * Completion callback. It runs the follow-up for the recorded task, then calls dispose in
     * every case, so any busy window is removed after success.
     */
    public void done() {
        switch (m_CurrentTask) {
            case TASK_UNQUIESCE_CONTROLLER:
                unQuiesceController();
                break;
            case TASK_CHANGE_VOLUME_OWNERSHIP:
                changeVolumeOwnershipSuccessful();
                break;
            case TASK_CHANGE_VOLUME_GROUP_OWNERSHIP:
                changeVolumeGroupOwnershipSuccessful();
                break;
            case TASK_CHANGE_ROLE_UNFORCE:
            case TASK_SYNCHRONIZE_MIRROR:
                // These two tasks can have a null box because changeRole clears it on its snapshot
                // path. Both cases fall through to the default break.
                if (m_CurrentConfirmationBox != null)
                    m_CurrentConfirmationBox.done();
            default:
                break;
        }
        this.dispose();
    }

    /**
     * Shows the busy window, then starts closure 25; the drive is taken from m_CurrentEvent.
     */
    private void failDrive() {
        showBusyWindow();
        new ConfigViewExecutorClosure25(this, this).start();
    }

    /**
     * The text depends only on the first selected drive. getAvailable returning true selects the
     * unassigned-drive wording; otherwise the general fail text is used.
     */
    public void failDrive(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        String text;
        m_CurrentTask = TASK_FAIL_DRIVE;
        if (m_CurrentEvent.getDrives()[0].getAvailable()) {
            text = new String(Resource.getString("MB_FAIL_UNASSIGNED_DRIVE_TEXT"));
        } else {
            text = new String(Resource.getString("MB_FAIL_DRIVE_TEXT"));
        }
        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_FAIL_DRIVE_TITLE"),
                text,
                UIManager.getIcon("OptionPane.warningIcon"));
        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the busy window before closure 10 starts, in the same way as the other
     * ConfirmationDialog-based tasks.
     */
    private void formatVolume() {
        showBusyWindow();
        new ConfigViewExecutorClosure10(this, this).start();
    }

    /**
     * Records the task and event, then waits for windowClosed; nothing is formatted until the
     * dialog is confirmed.
     */
    public void formatVolume(SelectionEvent inEvent) {
        m_CurrentTask = TASK_FORMAT_VOLUME;
        m_CurrentEvent = inEvent;

        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_FORMAT_VOLUME_TITLE"),
                Resource.getString("MB_FORMAT_VOLUME_TEXT"),
                UIManager.getIcon("OptionPane.warningIcon"));
        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Failure callback. It first releases the UI of the recorded task, then shows an error box.
     * The role-change branch may instead return early with an offer to force the change.
     */
    public void handleException(Exception inException) {
        switch (m_CurrentTask) {
            // Ownership changes never show the busy window, so here only their box is closed.
            case TASK_CHANGE_VOLUME_GROUP_OWNERSHIP:
            case TASK_CHANGE_VOLUME_OWNERSHIP:
                m_CurrentConfirmationBox.done();
                break;
            case TASK_CHANGE_ROLE_UNFORCE:
                if (m_CurrentConfirmationBox != null)
                    m_CurrentConfirmationBox.done();
                // Return codes other than 165, 179 and 180, and exceptions of any other type,
                // leave this case and get the general error box below.
                if (inException instanceof ManagementOperationFailedException) {
                    ManagementOperationFailedException exception = (ManagementOperationFailedException) inException;
                    int value = exception.getJALReturnCode().getValue();
                    // these return codes offer a forced role change instead
                    if ((value == 165) ||
                            (value == 179) ||
                            (value == 180)) {

                        String title;
                        String text;
                        String helpTopic;
                        switch (m_ToRole) {
                            case 0:
                                title = Resource.getString("MB_TO_PRIMARY_ERROR_TITLE");
                                helpTopic = "change_to_primary_forced";
                                text = Resource.getString("MB_TO_PRIMARY_FORCE_TEXT");
                                break;
                            case 1:
                                title = Resource.getString("MB_TO_SECONDARY_ERROR_TITLE");
                                helpTopic = "change_to_secondary_forced";
                                text = Resource.getString("MB_TO_SECONDARY_FORCE_TEXT");
                                break;
                            // An unsupported role returns here with no error box at all.
                            default:
                                Trace.println(64, "Wrong mirror role to change to.");
                                return;
                        }

                        // Switching the task to forced means the next confirmation in
                        // actionPerformed runs changeRoleForce. No error box is shown on this
                        // path.
                        m_CurrentTask = TASK_CHANGE_ROLE_FORCE;
                        m_CurrentConfirmationBox = new ConfirmationBox(this.m_Parent,
                                title,
                                text,
                                MessageBox.ICON_ERROR,
                                MessageBox.MB_YES_NO_HELP,
                                MessageBox.DEF_BUTTON2);
                        m_CurrentConfirmationBox.setActionListener(this);
                        m_CurrentConfirmationBox.setHelpID(m_HelpBroker, helpTopic);
                        m_CurrentConfirmationBox.setVisible(true);

                        return;
                    }
                }
                break;
            default:
                // Other tasks only hide the busy window. dispose is not called, so the window
                // object stays in m_BusyWindow.
                if (m_BusyWindow != null)
                    m_BusyWindow.setVisible(false);
                break;
        }
        // A management failure shows the text looked up for its return code; any other exception
        // shows its toString.
        if (inException instanceof ManagementOperationFailedException) {
            ManagementOperationFailedException exception = (ManagementOperationFailedException) inException;
            MessageBox msgBox = new MessageBox(m_Parent,
                    SamResource.getGlobalString("ERROR"),
                    SamResource.getErrorString(exception.getJALReturnCode()),
                    MessageBox.ICON_ERROR,
                    MessageBox.MB_OK,
                    MessageBox.DEF_BUTTON1);
            msgBox.setVisible(true);
        } else {
            MessageBox msgBox = new MessageBox(m_Parent,
                    SamResource.getGlobalString("ERROR"),
                    inException.toString(),
                    MessageBox.ICON_ERROR,
                    MessageBox.MB_OK,
                    MessageBox.DEF_BUTTON1);
            msgBox.setVisible(true);
        }
    }

    /**
     * Hides without disposing, unlike dispose, so the same window can be shown again.
     */
    private void hideBusyWindow() {
        if (m_BusyWindow != null) {
            m_BusyWindow.setVisible(false);
        }
    }

    /**
     * The busy window is shown and m_Volumes is loaded for the selected group before closure 8
     * starts.
     */
    private void initVolumeGroup() {
        StorageArrayInfo storageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
        VolumeGroupRef ref = m_CurrentEvent.getVolumeGroup().getVolumeGroupRef();

        showBusyWindow();
        m_Volumes = storageArrayInfo.getVolumeInfosInVolGroup(ref);

        new ConfigViewExecutorClosure8(this, this).start();
    }

    /**
     * Records the task and event for windowClosed, which calls the private initVolumeGroup on
     * confirmation.
     */
    public void initVolumeGroup(SelectionEvent inEvent) {
        m_CurrentTask = TASK_INIT_VOLUME_GROUP;
        m_CurrentEvent = inEvent;

        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_GROUP_INIT_TITLE"),
                Resource.getString("MB_GROUP_INIT_TEXT"),
                UIManager.getIcon("OptionPane.warningIcon"));
        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the busy window, then starts closure 19 for the drive in m_CurrentEvent.
     */
    private void initializeDrive() {
        showBusyWindow();
        new ConfigViewExecutorClosure19(this, this).start();
    }

    /**
     * Confirmation arrives through windowClosed, like the other drive actions.
     */
    public void initializeDrive(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_INITIALIZE_DRIVE;
        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_INIT_DRIVE_TITLE"),
                Resource.getString("MB_INIT_DRIVE_TEXT"),
                UIManager.getIcon("OptionPane.warningIcon"));

        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Starts closure 16 with the confirmed offline box.
     */
    private void placeVolumeGroupOffline() {
        new ConfigViewExecutorClosure16(this, m_CurrentConfirmationBox).start();
    }

    /**
     * The mirror warning is chosen when any volume in the group has a mirror proxy with local role
     * value 1. After the first such volume, the remaining lookups are skipped.
     */
    public void placeVolumeGroupOffline(SelectionEvent inEvent) {
        String text;
        VolumeInfo volumeInfos[] = null;
        MirrorProxyVolumeInfo mirrorProxyVolumeInfo = null;

        boolean groupHasSecondaryMirror = false;

        m_CurrentTask = TASK_PLACE_VOLUME_GROUP_OFFLINE;
        m_CurrentEvent = inEvent;

        VolumeGroupRef groupRef = inEvent.getVolumeGroup().getVolumeGroupRef();

        volumeInfos = m_StorageArrayFacade.getStorageArrayInfo().getVolumeInfosInVolGroup(groupRef);
        for (int i = 0; i < volumeInfos.length; i++) {
            if (!groupHasSecondaryMirror) {
                MirrorProxyVolume mirrorInfo = m_StorageArrayFacade.getStorageArrayInfo().getMirrorProxyVolumeInfoFor(volumeInfos[i]);
                groupHasSecondaryMirror = ((mirrorInfo != null) &&
                        (mirrorInfo.getLocalRole().getValue() == 1));
            }
        }
        if (groupHasSecondaryMirror) {
            text = Resource.getString("MB_MIRROR_GROUP_OFFLINE_DIALOG_TEXT");
        } else {
            text = Resource.getString("MB_GROUP_OFFLINE_DIALOG_TEXT");
        }
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_GROUP_OFFLINE_DIALOG_TITLE"),
                text,
                Resource.getIcon(getClass(), "MB_ICON_GROUP_OFFLINE"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Runs with no confirmation. The busy window appears and closure 12 starts at once; done
     * disposes the window afterwards.
     */
    public void placeVolumeGroupOnline(SelectionEvent inEvent) {
        showBusyWindow();
        m_CurrentTask = TASK_PLACE_VOLUME_GROUP_ONLINE;
        m_CurrentEvent = inEvent;

        new ConfigViewExecutorClosure12(this, this).start();
    }

    /**
     * Shows the busy window and starts closure 6. A later unQuiesceController request is a
     * separate task with its own completion message.
     */
    private void quiesceController() {
        showBusyWindow();
        new ConfigViewExecutorClosure6(this, this).start();
    }

    /**
     * This caution dialog uses an icon from the resource bundle rather than the standard warning
     * icon.
     */
    public void quiesceController(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_QUIESCE_CONTROLLER;
        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("CD_QUIESCE_CONTROLLER_TITLE"),
                Resource.getString("CD_QUIESCE_CONTROLLER_CAUTION_MSG"),
                Resource.getIcon(getClass(), "CD_QUIESCE_CONTROLLER_CONFIRM_ICON"));
        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Starts closure 27 with the confirmed reconstruct box.
     */
    private void reconstructDrive() {
        new ConfigViewExecutorClosure27(this, m_CurrentConfirmationBox).start();
    }

    /**
     * The confirmation uses a ConfirmationBox, so the answer arrives in actionPerformed.
     */
    public void reconstructDrive(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_RECONSTRUCT_DRIVE;
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_RECONSTRUCT_DRIVE_TITLE"),
                Resource.getString("MB_RECONSTRUCT_DRIVE_TEXT"),
                Resource.getIcon(getClass(), "MB_ICON_DRIVE_RECONSTRUCT"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Shows the busy window, then starts closure 23.
     */
    private void recreateSnapshot() {
        showBusyWindow();
        new ConfigViewExecutorClosure23(this, this).start();
    }

    /**
     * Help-enabled ConfirmationDialog; windowClosed starts the private recreateSnapshot on
     * confirmation.
     */
    public void recreateSnapshot(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_RECREATE_SNAPSHOT;
        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_RECREATE_SNAPSHOT_TITLE"),
                Resource.getString("MB_RECREATE_SNAPSHOT_TEXT"),
                UIManager.getIcon("OptionPane.warningIcon"),
                "recreate_snapshot",
                m_HelpBroker);

        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Works on every volume in the array rather than one group, using operation code 1 for both
     * the dialog and the thread. Capability 5 is passed to the dialog, which is built without a
     * help broker. It is reached only from GetOkListener.
     */
    private void redistributeVolumes() {
        int currentOwner = 0;
        m_Volumes = m_StorageArrayFacade.getStorageArrayInfo().getVolumeInfos();
        boolean secondaryCache = m_StorageArrayFacade.getStorageArrayInfo().isCapabilityEnabled(5);

        VolumeOperationProgressDialog dlg = new VolumeOperationProgressDialog(m_Parent,
                m_Volumes.length,
                1,
                secondaryCache);
        VolumeOperationThread thread = new VolumeOperationThread(
                1,
                m_StorageArrayFacade,
                m_Volumes,
                dlg);
        dlg.setTask(thread);
        thread.start();
        dlg.setVisible(true);
    }

    /**
     * Leaves m_CurrentTask and the other shared fields untouched. The response is read right after
     * setVisible returns, and only ID_YES opens the parity scan dialog for the selected group.
     */
    public void redundancyCheck(SelectionEvent inEvent) {
        MessageBox msgBox = new MessageBox(m_Parent,
                Resource.getString("REDUNDANCY_CHECK_CONFIRM_WINDOW_TITLE"),
                Resource.getString("REDUNDANCY_CHECK_WARNING_MESSAGE"),
                MessageBox.ICON_INFORMATION,
                MessageBox.MB_YESDOTNO,
                MessageBox.DEF_BUTTON2,
                true);
        msgBox.setVisible(true);
        if (msgBox.getResponse() == MessageBox.ID_YES) {
            ParityScanJDialog dialog = new ParityScanJDialog(m_Parent,
                    m_StorageArrayFacade,
                    inEvent.getVolumeGroup(),
                    m_HelpBroker);
            dialog.setVisible(true);
        }
    }

    /**
     * Acts only on the exact, case-sensitive command "Confirmed". Any other command leaves the
     * configuration unchanged and shows no busy window.
     */
    private void resetConfig(ConfirmationDialog inDialog, ActionEvent inEvent) {
        if ("Confirmed".equals(inEvent.getActionCommand())) {
            showBusyWindow();
            new ConfigViewExecutorClosure4(this, this).start();
        }
    }

    /**
     * Shows the busy window before closure 26 starts.
     */
    private void reviveDrive() {
        showBusyWindow();
        new ConfigViewExecutorClosure26(this, this).start();
    }

    /**
     * Waits for windowClosed before reviving the drive in the selected event.
     */
    public void reviveDrive(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_REVIVE_DRIVE;

        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_REVIVE_DRIVE_TITLE"),
                Resource.getString("MB_REVIVE_DRIVE_TEXT"),
                UIManager.getIcon("OptionPane.warningIcon"));

        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the busy window before closure 9 starts.
     */
    private void reviveVolumeGroup() {
        showBusyWindow();
        new ConfigViewExecutorClosure9(this, this).start();
    }

    /**
     * Confirmation is handled in windowClosed under TASK_REVIVE_VOLUME_GROUP.
     */
    public void reviveVolumeGroup(SelectionEvent inEvent) {
        m_CurrentTask = TASK_REVIVE_VOLUME_GROUP;
        m_CurrentEvent = inEvent;

        ConfirmationDialog dialog = new ConfirmationDialog(m_Parent,
                Resource.getString("MB_GROUP_REVIVE_TITLE"),
                Resource.getString("MB_GROUP_REVIVE_TEXT"),
                UIManager.getIcon("OptionPane.warningIcon"));
        dialog.addWindowListener(this);
        dialog.setVisible(true);
    }

    /**
     * Starts closure 18 with the confirmed box.
     */
    private void setControllerActive() {
        new ConfigViewExecutorClosure18(this, m_CurrentConfirmationBox).start();
    }

    /**
     * An already active controller returns before any field is set, so the previous task stays
     * recorded.
     */
    public void setControllerActive(SelectionEvent inEvent) {
        if (inEvent.getController().getActive())
            return;
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_SET_CONTROLLER_ACTIVE;
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_ACTIVE_CONTROLLER_TITLE"),
                Resource.getString("MB_ACTIVE_CONTROLLER_TEXT"),
                Resource.getIcon(getClass(), "MB_ICON_ACTIVE_CONTROLLER"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Hands closure 2 the box given by the caller, not the current one.
     */
    private void setControllerClocks(ConfirmationBox inConfBox) {
        new ConfigViewExecutorClosure2(this, inConfBox).start();
    }

    /**
     * Starts closure 17 with the confirmed offline box.
     */
    private void setControllerOffline() {
        new ConfigViewExecutorClosure17(this, m_CurrentConfirmationBox).start();
    }

    public void setControllerOffline(SelectionEvent inEvent) {
        m_CurrentTask = TASK_SET_CONTROLLER_OFFLINE;
        m_CurrentEvent = inEvent;
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_OFFLINE_CONTROLLER_TITLE"),
                Resource.getString("MB_OFFLINE_CONTROLLER_TEXT"),
                Resource.getIcon(getClass(), "MB_ICON_CONTROLLER_OFFLINE"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Starts closure 11 with the confirmed online box.
     */
    private void setControllerOnline() {
        new ConfigViewExecutorClosure11(this, m_CurrentConfirmationBox).start();
    }

    public void setControllerOnline(SelectionEvent inEvent) {
        m_CurrentTask = TASK_SET_CONTROLLER_ONLINE;
        m_CurrentEvent = inEvent;
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_ONLINE_CONTROLLER_TITLE"),
                Resource.getString("MB_ONLINE_CONTROLLER_TEXT"),
                Resource.getIcon(getClass(), "MB_ICON_CONTROLLER_ONLINE"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Runs with no confirmation. TASK_SET_HOT_SPARE has no case in done, so completion only
     * disposes the busy window.
     */
    public void setHotSpareDrive(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_SET_HOT_SPARE;
        showBusyWindow();
        new ConfigViewExecutorClosure21(this, this).start();
    }

    /**
     * A level equal to the group's current level returns without a dialog and without touching the
     * task fields. The level is inserted as a string, so MessageFormat applies no grouping, and 5
     * appears as 5.
     */
    public void setRaidLevel(SelectionEvent inEvent, int inNewLevel) {
        if (inNewLevel == inEvent.getVolumeGroup().getRaidLevel().getValue()) {
            return;
        }
        m_CurrentTask = TASK_SET_RAID_LEVEL;
        m_CurrentEvent = inEvent;
        m_NewRaidLevel = inNewLevel;

        Object[] args = new Object[1];
        args[0] = Integer.toString(inNewLevel);

        String text = MessageFormat.format(Resource.getString("MB_RAID_LEVEL_DIALOG_TEXT"), args);
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_RAID_LEVEL_DIALOG_TITLE"),
                text,
                Resource.getIcon(getClass(), "MB_ICON_RAID_LEVEL_DIALOG"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Compares the volume's segment size with m_SegmentSize again at confirm time. When they are
     * equal it returns before closure 13 starts.
     */
    private void setSegmentSize() {
        m_Volume = m_CurrentEvent.getVolume();
        if (m_Volume.getSegmentSize() == m_SegmentSize)
            return;
        new ConfigViewExecutorClosure13(this, m_CurrentConfirmationBox).start();
    }

    /**
     * An unchanged size returns before any state is recorded. Integer.toString keeps MessageFormat
     * from grouping the shown value; for example 65536 appears as 64.
     */
    public void setSegmentSize(int inSize, SelectionEvent inEvent) {
        Object[] args = new Object[1];
        if (inSize == inEvent.getVolume().getSegmentSize())
            return;

        m_CurrentTask = TASK_SET_VOLUME_SEGMENT_SIZE;
        m_CurrentEvent = inEvent;
        m_SegmentSize = inSize;

        args[0] = Integer.toString((inSize / 1024));

        String text = MessageFormat.format(Resource.getString("MB_SEGMENT_SIZE_DIALOG_TEXT"), args);
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_SEGMENT_SIZE_DIALOG_TITLE"),
                text,
                Resource.getIcon(getClass(), "MB_ICON_VOL_SEGMENT_SIZE"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Builds the window only on first use and reuses it afterwards. toFront raises it above other
     * windows each time it is shown.
     */
    private void showBusyWindow() {
        if (m_BusyWindow == null) {
            m_BusyWindow = new BusyWindow(m_Parent);
        }
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();
    }

    /**
     * Picks a property dialog by selection type. Types 28 and 29 share the mirror dialog with the
     * flag true, and 9 and 27 share the snapshot dialog. A type not listed opens nothing.
     */
    public void showVolumeProperties(SelectionEvent inEvent) {
        switch (inEvent.getSelectionType()) {
            case 1:
                VolumeProperties dlg = new VolumeProperties(m_Parent,
                        m_StorageArrayFacade,
                        inEvent.getVolume(),
                        m_HelpBroker);
                dlg.setVisible(true);
                break;
            case 28:
            case 29:
                MirrorVolumeProperties dlg2 = new MirrorVolumeProperties(m_Parent,
                        m_StorageArrayFacade,
                        inEvent.getMirrorProxyVolumeInfo(),
                        m_HelpBroker, true);
                dlg2.setVisible(true);

                break;
            case 9:
            case 27:
                SnapshotProperties dlg3 = new SnapshotProperties(m_Parent,
                        m_StorageArrayFacade,
                        inEvent.getSnapshot(),
                        m_HelpBroker);
                dlg3.setVisible(true);
                break;
            case 10:
                RepositoryVolumeProperties dlg4 = new RepositoryVolumeProperties(m_Parent,
                        m_StorageArrayFacade,
                        inEvent.getVolume(),
                        m_HelpBroker);
                dlg4.setVisible(true);
                break;
            case 33:
                MirrorRepositoryVolumeProperties dlg5 = new MirrorRepositoryVolumeProperties(m_Parent,
                        m_StorageArrayFacade,
                        inEvent.getVolume(),
                        m_HelpBroker);
                dlg5.setVisible(true);
                break;
            // For type 30, the five-argument mirror dialog with false is used when the mirror's
            // base is a VolumeInfo; otherwise the four-argument form is used.
            case 30:
                if (inEvent.getMirrorProxyVolumeInfo().getBaseVolumeInfo() instanceof VolumeInfo) {
                    MirrorVolumeProperties dlg6 = new MirrorVolumeProperties(m_Parent,
                            m_StorageArrayFacade,
                            inEvent.getMirrorProxyVolumeInfo(),
                            m_HelpBroker, false);
                    dlg6.setVisible(true);
                    break;
                } else {
                    MirrorVolumeProperties dlg6 = new MirrorVolumeProperties(m_Parent,
                            m_StorageArrayFacade,
                            inEvent.getMirrorProxyVolumeInfo(),
                            m_HelpBroker);
                    dlg6.setVisible(true);
                    break;
                }
        }
    }

    /**
     * The defragment request uses a ConfirmationBox, so confirmation runs through actionPerformed
     * into the private defragmentVolumeGroup.
     */
    public void startDefragment(SelectionEvent inEvent) {
        m_CurrentTask = TASK_DEFRAG_VOLUME_GROUP;
        m_CurrentEvent = inEvent;
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_DEFRAGMENT_DIALOG_TITLE"),
                Resource.getString("MB_DEFRAGMENT_DIALOG_TEXT"),
                Resource.getIcon(getClass(), "MB_ICON_DEFRAGMENT"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Closes the box before starting, then reloads m_MirrorInfo from the saved event, because
     * changeRole may have left a different mirror in that field. The closure gets the executor,
     * not the box.
     */
    private void synchronizeMirror() {
        m_CurrentConfirmationBox.done();


        m_MirrorInfo = m_CurrentEvent.getMirrorProxyVolumeInfo();
        new ConfigViewExecutorClosure30(this, this).start();
    }

    /**
     * Records the task and event; done closes the box again if it is still set when the closure
     * completes.
     */
    public void synchronizeMirror(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_SYNCHRONIZE_MIRROR;
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("CB_SYNCHRONIZE_MIRROR_TITLE"),
                Resource.getString("CB_SYNCHRONIZE_MIRROR_TEXT"),
                Resource.getIcon(getClass(), "CB_ICON_SYNCHRONIZE_MIRROR"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }

    /**
     * Called from done. It hides the busy window before showing the information box, and done
     * disposes the window after this returns.
     */
    private void unQuiesceController() {
        if (m_BusyWindow != null) {
            m_BusyWindow.setVisible(false);
        }
        MessageBox msgBox = new MessageBox(m_Parent,
                Resource.getString("MB_UNQUIESCE_CONTROLLER_DIALOG_TITLE"),
                Resource.getString("MB_UNQUIESCE_CONTROLLER_DIALOG_TEXT"),
                MessageBox.ICON_INFORMATION,
                MessageBox.MB_OK,
                MessageBox.DEF_BUTTON1);
        msgBox.setVisible(true);
    }

    /**
     * Runs with no confirmation. The busy window appears at once, and the follow-up message comes
     * from done under TASK_UNQUIESCE_CONTROLLER.
     */
    public void unQuiesceController(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_UNQUIESCE_CONTROLLER;
        showBusyWindow();
        new ConfigViewExecutorClosure5(this, this).start();
    }

    /**
     * Starts closure 20 with the confirmed box.
     */
    private void unsetHotSpare() {
        new ConfigViewExecutorClosure20(this, m_CurrentConfirmationBox).start();
    }

    /**
     * The unset request uses a ConfirmationBox, so confirmation runs through actionPerformed.
     */
    public void unsetHotSpare(SelectionEvent inEvent) {
        m_CurrentEvent = inEvent;
        m_CurrentTask = TASK_UNSET_HOT_SPARE;
        m_CurrentConfirmationBox = new ConfirmationBox(m_Parent,
                Resource.getString("MB_UNSET_HOTSPARE_TITLE"),
                Resource.getString("MB_UNSET_HOTSPARE_TEXT"),
                Resource.getIcon(getClass(), "MB_ICON_UNSET_HOTSPARE"),
                MessageBox.MB_YESNO,
                MessageBox.DEF_BUTTON2);
        m_CurrentConfirmationBox.setActionListener(this);
        m_CurrentConfirmationBox.setVisible(true);
    }


    /**
     * This executor is added as a window listener only to ConfirmationDialog instances, which the
     * cast relies on. Only confirmed dialogs act; closing without confirming leaves the state
     * recorded but starts nothing.
     */
    public void windowClosed(WindowEvent inEvent) {
        if (((ConfirmationDialog) inEvent.getSource()).wasConfirmed()) {
            switch (m_CurrentTask) {
                case TASK_DISABLE_SNAPSHOT:
                    disableSnapshot();
                    break;
                case TASK_CHANGE_ROLE_UNFORCE:
                    changeRoleUnforce();
                    break;
                case TASK_RECREATE_SNAPSHOT:
                    recreateSnapshot();
                    break;
                case TASK_REVIVE_DRIVE:
                    reviveDrive();
                    break;
                case TASK_FAIL_DRIVE:
                    failDrive();
                    break;
                case TASK_INITIALIZE_DRIVE:
                    initializeDrive();
                    break;
                case TASK_REVIVE_VOLUME_GROUP:
                    reviveVolumeGroup();
                    break;
                case TASK_INIT_VOLUME_GROUP:
                    initVolumeGroup();
                    break;
                case TASK_DELETE_VOLUME_GROUP:
                    deleteGroup();
                    break;
                case TASK_FORMAT_VOLUME:
                    formatVolume();
                    break;
                case TASK_QUIESCE_CONTROLLER:
                    quiesceController();
                    break;
                default:
                    Trace.println(8, "Unknown task for ConfirmationDialog.");
                    break;
            }
        }
    }

    /**
     * Listener for the redistribute MessageBox. It keeps the executor so it can read m_CurrentTask
     * and call the private redistributeVolumes.
     */
    static class GetOkListener extends WindowAdapter {
        private final ConfigViewExecutor executor;

        GetOkListener(ConfigViewExecutor executor) {
            this.executor = executor;
        }

        public void windowClosed(WindowEvent inEvent) {
            // Redistribution starts only on ID_YES with the task still TASK_REDISTRIBUTE_VOLUMES.
            // If another request changed the task while the box was open, nothing runs.
            if (((MessageBox) inEvent.getSource()).getResponse() == MessageBox.ID_YES) {
                switch (executor.m_CurrentTask) {
                    case TASK_REDISTRIBUTE_VOLUMES:
                        executor.redistributeVolumes();
                        break;
                }
            }
        }
    }
}
