/*
 * Shows a non-editable, single-selection tree of logical view nodes whose tooltips are built on
 * demand for the node under the mouse. getToolTipText finds the row at the pointer, switches on
 * the node's type code, and passes the node's info object to a private builder for that kind of
 * node: snapshot, standard, local, remote or ghost mirror, or mirror repository. The builders fill
 * argument arrays with localized resource strings and format them with MessageFormat patterns;
 * getVolumeStatus and getVolumeAction serve both the standard and local mirror builders. The
 * facade held in a field provides the volume copy and mirror proxy lookups and, for remote
 * mirrors, the service broker that names the remote array.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.services.sa.ServiceBroker;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.symbol.RemoteVolumeState;
import zaltevo.v0841api00.symbol.SAData;

import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <code>ToolTipJTree</code> is a JTree with a custom tooltip display for the logical view
 * tree nodes.
 */

class ToolTipJTree extends JTree
{
    /**
     * The same facade that is passed to the cell renderer; the status, ghost and remote-name
     * lookups all go through it.
     */
    private StorageArrayFacade m_SAFacade;

    public ToolTipJTree(DefaultTreeModel treeModel, StorageArrayFacade facade)
    {
        super(treeModel);

        // Any non-null tooltip text registers the tree with Swing's tooltip manager, and without
        // it getToolTipText(MouseEvent) would never be called. The empty text is never shown
        // because the override supplies the real text.
        this.setToolTipText("");

        // A fresh selection model is installed so the single-selection mode set next applies to
        // it.
        this.setSelectionModel(new DefaultTreeSelectionModel());

        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.setEditable(false);
        this.setShowsRootHandles(true);
        this.setRowHeight(25);

        // The renderer gets the same facade, so icons and tooltips read the same array data.
        this.setCellRenderer(new SamaTreeCellRenderer(facade));

        this.m_SAFacade = facade;
    }

    /**
     * Finds the ghost's mirror proxy by the ghost's volume reference and reuses the local mirror
     * builder in ghost mode. It returns null when no proxy is found, so no tooltip appears for
     * that node.
     */
    private String getGhostMirrorVolumeTooltip(GhostVolumeInfo ghost)
    {
        MirrorProxyVolumeInfo mirrorProxyVolumeInfo =
            m_SAFacade.getStorageArrayInfo().getMirrorProxyVolumeInfoFor(ghost.getVolumeRef());

        if (mirrorProxyVolumeInfo != null)
        {
            return getLocalMirrorVolumeTooltip(mirrorProxyVolumeInfo, true);
        }

        return null;
    }

    /**
     * Fills three slots: the role, then the base volume status or, for a ghost, the ghost
     * description, then the sync status. A non-ghost whose base volume has an action returns early
     * with the volume pattern, so the action takes the third slot.
     */
    private String getLocalMirrorVolumeTooltip(MirrorProxyVolumeInfo mirrorProxyVolume,
        boolean isGhost)
    {
        int mirrorRole = mirrorProxyVolume.getLocalRole().getValue();
        int mirrorState = mirrorProxyVolume.getLocalMirrorStatus().getValue();
        String mirVolTooltipText = null;
        String[] args = new String[3];

        switch(mirrorRole)
        {
            case 0:
                args[0] = SamResource.getGlobalString("MIRROR_PRIMARY_ROLE");
                break;

            case 1:
                args[0] = SamResource.getGlobalString("MIRROR_SECONDARY_ROLE");
                break;

            case 2:
                args[0] = SamResource.getGlobalString("MIRROR_INVALID_ROLE");
                break;

            // An unlisted role code leaves an empty first slot instead of null, which
            // MessageFormat would print as the word null.
            default:
                args[0] = "";
                break;
        }

        if(!isGhost) {
            // Only the non-ghost path reads the base volume, and it casts it to VolumeInfo for the
            // status and action lookups.
            VolumeInfo baseVolume = (VolumeInfo)mirrorProxyVolume.getBaseVolumeInfo();

            // An action other than 1 (no action) is shown instead of the mirror status.
            if(baseVolume.getAction().getValue() != 1) {
                args[1] = getVolumeStatus(baseVolume);
                args[2] = getVolumeAction(baseVolume);
                return MessageFormat.format(Resource.getString("TOOLTIP_VOLUME_THREE_ARGUMENTS"), args);
            } else {
                args[1] = getVolumeStatus(baseVolume);
            }
        } else {
            args[1] = SamResource.getGlobalString("GHOST_DESCRIPTION");
        }

        // Only codes 0 and 2 have their own text; every other value, including 1, reads as
        // unsynchronized. All three branches use the same pattern, and only the third argument
        // differs.
        switch(mirrorState)
        {
            case 0:
                args[2] = SamResource.getGlobalString("MIRROR_STATUS_OPTIMAL");
                mirVolTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_ROLE_VOLSTATUS_SYNCSTATUS_ARGUMENTS"), args);
                break;

            case 2:
                args[2] = SamResource.getGlobalString("MIRROR_STATUS_SYNCHRONIZATION_IN_PROGRESS");
                mirVolTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_ROLE_VOLSTATUS_SYNCSTATUS_ARGUMENTS"), args);
                break;

            default:
                args[2] = SamResource.getGlobalString("MIRROR_STATUS_UNSYNCHRONIZED");
                mirVolTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_ROLE_VOLSTATUS_SYNCSTATUS_ARGUMENTS"), args);
                break;
        }

        return mirVolTooltipText;
    }

    /**
     * Offline takes precedence over the status code: an offline repository with status 3 shows
     * offline, not failed. Status codes other than 3, 2 and 4 show optimal.
     */
    private String getMirrorRepositoryVolumeTooltip(VolumeInfo repositoryVolume)
    {
        String repositoryVolTooltipText = null;
        String[] args = new String[1];

        repositoryVolTooltipText = Resource.getString("TOOLTIP_MIRROR_REPOSITORY_STATUS_ARGUMENT");

        if(repositoryVolume.getOffline())
        {
            args[0] = Resource.getString("STATUS_OFFLINE");
        }
        else
        {
            switch (repositoryVolume.getStatus().getValue())
            {
                case 3:
                    args[0] = Resource.getString("STATUS_FAILED");
                    break;

                case 2:
                    args[0] = Resource.getString("STATUS_DEGRADED");
                    break;

                case 4:
                    args[0] = Resource.getString("STATUS_IMPAIRED");
                    break;

                default:
                    args[0] = Resource.getString("STATUS_OPTIMAL");
            }
        }

        repositoryVolTooltipText = MessageFormat.format(repositoryVolTooltipText, args);

        return repositoryVolTooltipText;
    }

    /**
     * Uses the same pattern as the repository tooltip with the status fixed to missing, so it
     * needs no volume info and the caller passes none.
     */
    private String getMissingMirrorRepositoryVolumeTooltip()
    {
        String repositoryVolTooltipText = null;
        String[] args = new String[1];

        repositoryVolTooltipText = Resource.getString("TOOLTIP_MIRROR_REPOSITORY_STATUS_ARGUMENT");

        args[0] = Resource.getString("STATUS_MISSING");

        repositoryVolTooltipText = MessageFormat.format(repositoryVolTooltipText, args);

        return repositoryVolTooltipText;
    }

    /**
     * Only states 0 and 4 insert the remote array name. States 1, 2, 3 and 5 insert a reason
     * string instead, and any other state returns null, so no tooltip is shown.
     */
    private String getRemoteMirrorVolumeTooltip(MirrorProxyVolumeInfo mirrorProxyVolumeInfo)
    {
        RemoteVolumeState remoteVolumeState =
            mirrorProxyVolumeInfo.getRemoteVolumeInfo().getRemoteVolState();
        String mirVolTooltipText = null;
        String[] args = new String[1];

        ServiceBroker brokerServices = m_SAFacade.getServiceBroker();

        String remoteArrayName;

        // If the broker has no device for the remote array ID, the not-available text replaces the
        // name, and getDeviceName is never called with a null device.
        if(brokerServices.getDeviceWithWWN(mirrorProxyVolumeInfo.getRemoteSAID()) == null)
        {
            remoteArrayName = Resource.getString("NOT_AVAILABLE");
        }
        else
        {
            remoteArrayName =
                brokerServices.getDeviceName(brokerServices.getDeviceWithWWN(
                mirrorProxyVolumeInfo.getRemoteSAID()));
        }

        switch(remoteVolumeState.getValue())
        {
            case 0: // Optimal
                args[0] = remoteArrayName;
                mirVolTooltipText =
                    MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_REMOTE_SECONDARY_OPTIMAL"), args);
                break;

            case 4: // Initializing
                args[0] = remoteArrayName;
                mirVolTooltipText =
                    MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_REMOTE_SECONDARY_INITIALIZING"), args);
                break;

            case 1:
                args[0] = Resource.getString("MIRROR_REMOTE_STATUS_NO_LUN");
                mirVolTooltipText =
                    MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_REMOTE_SECONDARY_UNRESPONSIVE_STATUS_ARGUMENT"), args);
                break;

            case 2:
                args[0] = Resource.getString("MIRROR_REMOTE_STATUS_NO_ARRAY");
                mirVolTooltipText =
                    MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_REMOTE_SECONDARY_UNRESPONSIVE_STATUS_ARGUMENT"), args);
                break;

            case 3:
                args[0] = Resource.getString("MIRROR_REMOTE_STATUS_NO_FABRIC");
                mirVolTooltipText =
                    MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_REMOTE_SECONDARY_UNRESPONSIVE_STATUS_ARGUMENT"), args);
                break;

            case 5:
                args[0] = Resource.getString("MIRROR_REMOTE_STATUS_WWN_CHANGE_FAILED");
                mirVolTooltipText =
                    MessageFormat.format(Resource.getString("TOOLTIP_MIRROR_VOLUME_REMOTE_SECONDARY_UNRESPONSIVE_STATUS_ARGUMENT"), args);
                break;
        }

        return mirVolTooltipText;
    }

    /**
     * Status codes 1 to 4 each map to one status string. Any other value leaves the text null, and
     * the tree then shows no tooltip for the node.
     */
    private String getSnapshotVolumeTooltip(SnapshotVolumeInfo snapVolInfo)
    {
        Object[] args = new Object[2];
        String snapTooltipText = null;
        args[0] = Resource.getString("SNAPSHOT_VOLUME");

        switch(snapVolInfo.getStatus().getValue())
        {
            case 1:
                args[1] = Resource.getString("STATUS_OPTIMAL");
                snapTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_VOLUME_TWO_ARGUMENTS"), args);
                break;

            case 2:
                args[1] = Resource.getString("STATUS_FAILED");
                snapTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_VOLUME_TWO_ARGUMENTS"), args);
                break;

            case 3:
                args[1] = Resource.getString("STATUS_DISABLED");
                snapTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_VOLUME_TWO_ARGUMENTS"), args);
                break;

            case 4:
                args[1] = Resource.getString("STATUS_OFFLINE");
                snapTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_VOLUME_TWO_ARGUMENTS"), args);
                break;
        }

        return snapTooltipText;
    }
    /**
     * Returns null, so no tooltip is shown, when the pointer is over no row or when the node's
     * type code has no case. Each case casts the info object to the class its type code implies,
     * so a node whose info object does not match would throw ClassCastException.
     */
    public String getToolTipText(MouseEvent event)
    {
        int row = getRowForLocation(event.getX(), event.getY());
        // Every case overwrites this placeholder, although a builder may itself return null.
        String toolTipText = "Null tool tip";

        if (row == -1)
        {
            return null;
        }

        // The row check above ensures a path exists at this point, so the last path component can
        // be read without a null check.
        TreePath treePath = getPathForLocation(event.getX(), event.getY());
        LogicalViewTreeNode treeNode = (LogicalViewTreeNode)treePath.getLastPathComponent();

        switch(treeNode.getType())
        {
            case 0: // Storage array
                SAData saInfo = ((SAData)treeNode.getInfoObject());

                // Needs-attention outranks fixing, so an array flagged both ways shows the
                // needs-attention text.
                if (saInfo.getNeedsAttention())
                {
                    toolTipText = SamResource.getString("NEEDS_ATTENTION_TOOLTIP");
                }
                else if(saInfo.getFixing())
                {
                    toolTipText = SamResource.getString("FIXING_TOOLTIP");
                }
                else
                {
                    toolTipText = SamResource.getString("OPTIMAL");
                }
                break;

            case 5: // Snapshot volume
                SnapshotVolumeInfo snapVolInfo = (SnapshotVolumeInfo)treeNode.getInfoObject();

                toolTipText = getSnapshotVolumeTooltip(snapVolInfo);

                break;

            // Types 1 and 6 both go through the standard volume builder; only its repository check
            // tells them apart.
            case 1:
                VolumeInfo volInfo = (VolumeInfo)treeNode.getInfoObject();

                toolTipText = getVolumeTooltip(volInfo);

                break;

            case 6:
                volInfo = (VolumeInfo)treeNode.getInfoObject();

                toolTipText = getVolumeTooltip(volInfo);

                break;

            case 2: // Volume group
                VolumeGroupInfo volGroupInfo = (VolumeGroupInfo)treeNode.getInfoObject();

                // An offline group shows offline whatever its state code is; states other than 0,
                // 1 and 2 show unknown.
                if (volGroupInfo.getOffline())
                {
                    toolTipText = Resource.getString("OFFLINE");
                }
                else
                {
                    switch (volGroupInfo.getVolumeGroupState())
                    {
                        case 2:
                            toolTipText = Resource.getString("FAILED");
                            break;

                        case 1:
                            toolTipText = Resource.getString("DEGRADED");
                            break;

                        case 0:
                            toolTipText = Resource.getString("ONLINE");
                            break;

                        default:
                            toolTipText = Resource.getString("UNKNOWN");
                            break;
                    }
                }
                break;

            case 3:
                toolTipText = Resource.getString("TREE_NODE_FREE_CAPACITY_TOOLTIP");

                break;

            case 4:
                toolTipText = Resource.getString("TREE_NODE_UNCONFIGURED_CAPACITY_TOOLTIP");

                break;

            case 7: // Ghost volume
                toolTipText = SamResource.getGlobalString("GHOST_VOLUME");

                break;

            // Types 12 and 13 share the local mirror builder in non-ghost mode, so the base
            // volume's status and action are read.
            case 12:
            case 13:
                toolTipText = getLocalMirrorVolumeTooltip((MirrorProxyVolumeInfo)treeNode.
                    getInfoObject(), false);
                break;

            case 14: // Remote mirror volume
                MirrorProxyVolumeInfo remoteMirrorInfo =
                    (MirrorProxyVolumeInfo)treeNode.getInfoObject();
                toolTipText = getRemoteMirrorVolumeTooltip(remoteMirrorInfo);
                break;

            // Types 15 and 16 hold ghost info objects and reach the local mirror text through the
            // ghost lookup.
            case 15:
            case 16:
                toolTipText = getGhostMirrorVolumeTooltip((GhostVolumeInfo)treeNode.getInfoObject());
                break;

            case 17: // Mirror repository volume
                VolumeInfo mirrorRepositoryVolumeInfo = (VolumeInfo)treeNode.getInfoObject();

                toolTipText = getMirrorRepositoryVolumeTooltip(mirrorRepositoryVolumeInfo);

                break;

            case 18: // Missing mirror repository volume
                toolTipText = getMissingMirrorRepositoryVolumeTooltip();

                break;

            default:
                return null;
        }

        return toolTipText;
    }

    /**
     * Maps the action code to its text. Code 1 yields an empty string, and any code not listed,
     * such as 12, gets the generic modification text.
     */
    private String getVolumeAction(VolumeInfo volInfo)
    {
        String volAction = "";

        switch(volInfo.getAction().getValue())
        {
            case 1: //Should not happen.
                volAction = "";
                break;

            case 3:
                volAction = Resource.getString("TOOLTIP_VOLUME_INITIALIZING");
                break;

            case 4:
                volAction = Resource.getString("TOOLTIP_VOLUME_RECONSTRUCTING");
                break;

            case 5:
                volAction = Resource.getString("TOOLTIP_VOLUME_REMAPPING_DCE");
                break;

            case 6:
                volAction = Resource.getString("TOOLTIP_VOLUME_REMAPPING_DRM");
                break;

            case 7:
                volAction = Resource.getString("TOOLTIP_VOLUME_REMAPPING_DCEDRM");
                break;

            case 8:
                volAction = Resource.getString("TOOLTIP_VOLUME_REMAPPING_DSEG");
                break;

            case 9:
                volAction = Resource.getString("TOOLTIP_VOLUME_REMAPPING_DVE");
                break;

            case 10:
                volAction = Resource.getString("TOOLTIP_VOLUME_REMAPPING_DCEDVE");
                break;

            case 11:
                volAction = Resource.getString("TOOLTIP_VOLUME_REMAPPING_MOVE");
                break;

            case 13:
                volAction = Resource.getString("TOOLTIP_VOLUME_FORMATTING");
                break;

            case 2:
                volAction = Resource.getString("TOOLTIP_VOLUME_COPYBACK");
                break;

            default:
                volAction = Resource.getString("TOOLTIP_VOLUME_MODIFICATION");
        }

        return volAction;
    }

    /**
     * Offline wins. Otherwise status codes 3, 2 and 4 give failed, degraded and impaired, and
     * every other code is treated as healthy. A healthy volume shows copy in progress if any
     * volume copy found for it has status 1, and optimal if none does.
     */
    private String getVolumeStatus(VolumeInfo volInfo)
    {
        String volStatus = "";

        if (volInfo.getOffline())
        {
            volStatus = Resource.getString("STATUS_OFFLINE");
        }
        else
        {
            switch (volInfo.getStatus().getValue())
            {
                default:
                    // Report a volume copy in progress on this volume.
                    boolean vcActive = false;
                    VolumeCopyInfo[] vcCandidates =
                        m_SAFacade.getStorageArrayInfo().getVolumeCopyInfosFor(
                            volInfo.getSymbolReference());

                    // The scan stops at the first copy with status 1; an empty array leaves the
                    // flag false, and the volume shows optimal.
                    for(int z = 0; z < vcCandidates.length; z++)
                    {
                        if(vcCandidates[z].getStatus().getValue() == 1)
                        {
                            vcActive = true;
                            break;
                        }
                    }
                    if(vcActive)
                    {
                        volStatus = Resource.getString("TOOLTIP_VOLUME_COPY_IN_PROGRESS");
                    }
                    else
                    {
                        volStatus = Resource.getString("STATUS_OPTIMAL");
                    }
                    break;

                case 3:
                    volStatus = Resource.getString("STATUS_FAILED");
                    break;

                case 2:
                    volStatus = Resource.getString("STATUS_DEGRADED");
                    break;

                case 4:
                    volStatus = Resource.getString("STATUS_IMPAIRED");
                    break;
            }
        }

        return volStatus;
    }

    /**
     * Uses the two-slot pattern with only the status when the volume has no action or has failed,
     * and the three-slot pattern with the status and action otherwise. Example: a standard volume
     * with action 4 and status 2 gets the standard, degraded and reconstructing strings in the
     * three-slot pattern.
     */
    private String getVolumeTooltip(VolumeInfo volInfo)
    {
        // Both arrays receive the same first slot so that whichever pattern is chosen below
        // already has its volume kind.
        Object[] args = new Object[2];
        Object[] argsThreeVersion = new Object[3];
        String volTooltipText = null;

        if(volInfo.isRepository())
        {
            args[0] = Resource.getString("REPOSITORY_VOLUME");
            argsThreeVersion[0] = Resource.getString("REPOSITORY_VOLUME");
        }
        else
        {
            args[0] = Resource.getString("STANDARD_VOLUME");
            argsThreeVersion[0] = Resource.getString("STANDARD_VOLUME");
        }

        // The action is shown unless there is none (1) or the volume has failed (3).
        if(volInfo.getAction().getValue() == 1 ||
            volInfo.getStatus().getValue() == 3)
        {
            args[1] = getVolumeStatus(volInfo);
            volTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_VOLUME_TWO_ARGUMENTS"), args);
        }
        else
        {
            argsThreeVersion[1] = getVolumeStatus(volInfo);
            argsThreeVersion[2] = getVolumeAction(volInfo);
            volTooltipText = MessageFormat.format(Resource.getString("TOOLTIP_VOLUME_THREE_ARGUMENTS"), argsThreeVersion);
        }

        return volTooltipText;
    }
}
