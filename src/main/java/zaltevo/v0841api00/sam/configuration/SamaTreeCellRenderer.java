/*
 * Draws each node of a storage-array logical-view tree as a small panel, with a status icon on the
 * left and the node's text in the center. Swing calls getTreeCellRendererComponent for every row
 * it paints. That method resets the colors, border and labels, then chooses the left icon from the
 * LogicalViewTreeNode type and its info object. Several volume, snapshot, repository and mirror
 * kinds are passed to private helpers. Some helpers ask the shared StorageArrayFacade for volume
 * copy entries and show a long-operation icon while a copy is active. Every icon is loaded once in
 * the constructor and reused for all rows.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.RemoteVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.WorkaroundJLabel;
import zaltevo.v0841api00.symbol.MirrorProxyRole;
import zaltevo.v0841api00.symbol.MirrorProxyStatus;
import zaltevo.v0841api00.symbol.VolumeStatus;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

/**
 * One instance serves as the renderer component for every row, so each call must set all visible
 * state itself rather than rely on what an earlier row left behind.
 */
public class SamaTreeCellRenderer extends JPanel implements TreeCellRenderer
{
    /**
     * Holds the selection flag from the latest getTreeCellRendererComponent call, which picks the
     * highlight or normal colors for that row.
     */
    boolean             m_Selected;

    /**
     * Supplies the storage array info used for the array-level attention and fixing flags and for
     * volume copy lookups, so it must be non-null before the first row is drawn.
     */
    StorageArrayFacade  m_Facade = null;
    JTree               m_Tree = null;

    /**
     * The west label carries the status icon, and the center label carries the node text plus the
     * optional association marker.
     */
    JLabel              m_WestLabel;            
    JLabel              m_CenterLabel;          

    /**
     * Initialized at declaration, before the constructor body runs, and shown on the center label
     * only for nodes that report isAssociated.
     */
    final Icon          m_AssociatedIcon = Resource.getIcon(getClass(), "ICON_ASSOCIATION");

    /**
     * Icon fields are filled once in the constructor and only read afterward, so every row of the
     * same kind and state shares one Icon object.
     */
    Icon                m_SAOptimal;
    Icon                m_SANeedsAttention;
    Icon                m_SAFixing;
    Icon                m_VolumeOptimal; 
    Icon                m_VolumeOffline; 
    Icon                m_VolumeDegraded; 
    Icon                m_VolumeFailed; 
    Icon                m_VolumeImparied; 
    Icon                m_VolumeLongOperation;
    Icon                m_VolumeGroupOptimal;
    Icon                m_VolumeGroupDegraded; 
    Icon                m_VolumeGroupFailed; 
    Icon                m_VolumeGroupOffline;
    Icon                m_RepositoryOptimal;
    Icon                m_RepositoryOffline;
    Icon                m_RepositoryDegraded;
    Icon                m_RepositoryFailed;
    Icon                m_RepositoryFull;
    Icon                m_RepositoryWarning;
    Icon                m_GhostVolume;
    Icon                m_GhostVolumeGroup;

    Icon                m_SnapshotOptimal;
    Icon                m_SnapshotDisabled;
    Icon                m_SnapshotOffline;
    Icon                m_SnapshotFailed;   

    Icon                m_FreeExtent;
    Icon                m_UnconfiguredCapacity;

    Icon                m_PrimaryMirrorOptimalSynchronized;
    Icon                m_PrimaryMirrorOptimalSynchronizing;
    Icon                m_PrimaryMirrorOptimalUnsynchronized;
    Icon                m_PrimaryMirrorDegradedSynchronized;
    Icon                m_PrimaryMirrorDegradedSynchronizing;
    Icon                m_PrimaryMirrorDegradedUnsynchronized;
    Icon                m_PrimaryMirrorFailedSynchronized;
    Icon                m_PrimaryMirrorFailedSynchronizing;
    Icon                m_PrimaryMirrorFailedUnsynchronized;
    Icon                m_PrimaryMirrorOfflineSynchronized;
    Icon                m_PrimaryMirrorOfflineSynchronizing;
    Icon                m_PrimaryMirrorOfflineUnsynchronized;

    Icon                m_SecondaryMirrorOptimalSynchronized;
    Icon                m_SecondaryMirrorOptimalSynchronizing;
    Icon                m_SecondaryMirrorOptimalUnsynchronized;
    Icon                m_SecondaryMirrorDegradedSynchronized;
    Icon                m_SecondaryMirrorDegradedSynchronizing;
    Icon                m_SecondaryMirrorDegradedUnsynchronized;
    Icon                m_SecondaryMirrorFailedSynchronized;
    Icon                m_SecondaryMirrorFailedSynchronizing;
    Icon                m_SecondaryMirrorFailedUnsynchronized;
    Icon                m_SecondaryMirrorOfflineSynchronized;
    Icon                m_SecondaryMirrorOfflineSynchronizing;
    Icon                m_SecondaryMirrorOfflineUnsynchronized;

    Icon                m_RemoteSecondaryMirrorOptimal;
    Icon                m_RemoteSecondaryMirrorInitializing;
    Icon                m_RemoteSecondaryMirrorUnresponsive;

    Icon                m_MirrorRepositoryOptimal;
    Icon                m_MirrorRepositoryDegraded;
    Icon                m_MirrorRepositoryFailed;
    Icon                m_MirrorRepositoryOffline;

    /**
     * The border color is read from the look-and-feel when the renderer is constructed, so it
     * keeps that color even if the look-and-feel changes later.
     */
    private Border      m_FocusBorder = BorderFactory.createLineBorder(UIManager.getColor("Tree.selectionBorderColor"));

    /**
     * Builds the two-label layout and loads every status icon up front, so painting a row never
     * loads a resource.
     */
    public SamaTreeCellRenderer(StorageArrayFacade facade)
    {
        m_Facade = facade;

        // This initial size and the "window" background are provisional: each render call sets the
        // background again, and the layout manager decides the size.
        setSize(10, 10);
        setBackground(UIManager.getColor("window"));

        // The horizontal gap of 3 between the west and center regions is the same 3 that
        // getPreferredSize adds to the width.
        setLayout(new BorderLayout(3, 0));

        m_WestLabel = new WorkaroundJLabel();
        add("West", m_WestLabel);

        m_CenterLabel = new WorkaroundJLabel();
        add("Center", m_CenterLabel);

        // Storage array, volume, repository, ghost volume and snapshot optimal icons come from
        // SamResource's global set. The other icons are looked up through Resource with this
        // class, so the same key family can come from either source.
        m_SAOptimal =              
            SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");
        m_SANeedsAttention =   
            SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_NEEDS_ATTENTION"); 
        m_SAFixing =           
            SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_FIXING"); 
                
        // Volumes, repositories, snapshots and mirror volumes all share this single icon for any
        // long-running action or active volume copy.
        m_VolumeLongOperation  = 
            Resource.getIcon(getClass(), "ICON_VOLUME_LONG_OPERATION");

        m_VolumeOptimal =          
            SamResource.getGlobalIcon("ICON_VOLUME_OPTIMAL");
        m_VolumeOffline =          
            SamResource.getGlobalIcon("ICON_VOLUME_OFFLINE");
        m_VolumeDegraded =         
            SamResource.getGlobalIcon("ICON_VOLUME_DEGRADED");
        m_VolumeFailed =           
            SamResource.getGlobalIcon("ICON_VOLUME_FAILED");
        m_VolumeImparied =         
            SamResource.getGlobalIcon("ICON_VOLUME_IMPAIRED");

        m_VolumeGroupOptimal =          
            Resource.getIcon(getClass(), "ICON_VOLUME_GROUP_OPTIMAL");
        m_VolumeGroupDegraded =         
            Resource.getIcon(getClass(), "ICON_VOLUME_GROUP_DEGRADED");
        m_VolumeGroupFailed =           
            Resource.getIcon(getClass(), "ICON_VOLUME_GROUP_FAILED");
        m_VolumeGroupOffline =          
            Resource.getIcon(getClass(), "ICON_VOLUME_GROUP_OFFLINE_LVIEW");

        m_RepositoryOptimal =
            SamResource.getGlobalIcon("ICON_REPOSITORY_OPTIMAL");
        m_RepositoryOffline =
            Resource.getIcon(getClass(), "ICON_REPOSITORY_OFFLINE");
        m_RepositoryDegraded =
            Resource.getIcon(getClass(),"ICON_REPOSITORY_DEGRADED");
        m_RepositoryFailed =
            Resource.getIcon(getClass(), "ICON_REPOSITORY_FAILED");
        m_RepositoryFull =
            Resource.getIcon(getClass(), "ICON_REPOSITORY_FULL");
        m_RepositoryWarning =
            Resource.getIcon(getClass(), "ICON_REPOSITORY_WARNING");

        m_GhostVolume =
            SamResource.getGlobalIcon("ICON_GHOST_VOLUME"); 
        m_GhostVolumeGroup =
            Resource.getIcon(getClass(), "ICON_GHOST_VOLUME_GROUP");

        m_FreeExtent =
            Resource.getIcon(getClass(), "ICON_FREE_CAPACITY_LVIEW");

        m_UnconfiguredCapacity = 
            Resource.getIcon(getClass(), "ICON_UNCONFIGURED_CAPACITY");   

        m_SnapshotOptimal =
            SamResource.getGlobalIcon("ICON_SNAPSHOT_OPTIMAL");

        m_SnapshotDisabled =                    
            Resource.getIcon(getClass(), "ICON_SNAPSHOT_DISABLED");

        m_SnapshotOffline =                     
            Resource.getIcon(getClass(), "ICON_SNAPSHOT_OFFLINE");
                
        m_SnapshotFailed =                      
            Resource.getIcon(getClass(), "ICON_SNAPSHOT_FAILED");

        m_PrimaryMirrorOptimalSynchronized =   
            Resource.getIcon(getClass(),"ICON_PRIMARY_MIRROR_VOLUME_OPTIMAL_SYNCHRONIZED");
        m_PrimaryMirrorOptimalSynchronizing =  
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_OPTIMAL_SYNCHRONIZING");
        m_PrimaryMirrorOptimalUnsynchronized = 
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_OPTIMAL_UNSYNCHRONIZED");
        m_PrimaryMirrorDegradedSynchronized =  
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_DEGRADED_SYNCHRONIZED");
        m_PrimaryMirrorDegradedSynchronizing = 
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_DEGRADED_SYNCHRONIZING");
        m_PrimaryMirrorDegradedUnsynchronized= 
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_DEGRADED_UNSYNCHRONIZED");
        m_PrimaryMirrorFailedSynchronized =    
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_FAILED_SYNCHRONIZED");
        m_PrimaryMirrorFailedSynchronizing =   
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_FAILED_SYNCHRONIZING");
        m_PrimaryMirrorFailedUnsynchronized =  
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_FAILED_UNSYNCHRONIZED");
        m_PrimaryMirrorOfflineSynchronized =           
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_OFFLINE_SYNCHRONIZED");
        m_PrimaryMirrorOfflineSynchronizing =          
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_OFFLINE_SYNCHRONIZING");
        m_PrimaryMirrorOfflineUnsynchronized =         
            Resource.getIcon(getClass(), "ICON_PRIMARY_MIRROR_VOLUME_OFFLINE_UNSYNCHRONIZED");

        m_SecondaryMirrorOptimalSynchronized =                  
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_OPTIMAL_SYNCHRONIZED");
        m_SecondaryMirrorOptimalSynchronizing =                 
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_OPTIMAL_SYNCHRONIZING");
        m_SecondaryMirrorOptimalUnsynchronized =                
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_OPTIMAL_UNSYNCHRONIZED");
        m_SecondaryMirrorDegradedSynchronized =                 
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_DEGRADED_SYNCHRONIZED");
        m_SecondaryMirrorDegradedSynchronizing =                
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_DEGRADED_SYNCHRONIZING");
        m_SecondaryMirrorDegradedUnsynchronized =               
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_DEGRADED_UNSYNCHRONIZED");
        m_SecondaryMirrorFailedSynchronized =                   
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_FAILED_SYNCHRONIZED");
        m_SecondaryMirrorFailedSynchronizing =                  
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_FAILED_SYNCHRONIZING");
        m_SecondaryMirrorFailedUnsynchronized =                 
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_FAILED_UNSYNCHRONIZED");
        m_SecondaryMirrorOfflineSynchronized =                  
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_OFFLINE_SYNCHRONIZED");
        m_SecondaryMirrorOfflineSynchronizing =                 
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_OFFLINE_SYNCHRONIZING");
        m_SecondaryMirrorOfflineUnsynchronized =                
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_VOLUME_OFFLINE_UNSYNCHRONIZED");
                
        m_RemoteSecondaryMirrorOptimal =                        
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_REMOTE_VOLUME_OPTIMAL");
        m_RemoteSecondaryMirrorInitializing =                   
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_REMOTE_VOLUME_INITIALIZING");
                        m_RemoteSecondaryMirrorUnresponsive =                   
            Resource.getIcon(getClass(), "ICON_SECONDARY_MIRROR_REMOTE_VOLUME_UNRESPONSIVE");

                
        m_MirrorRepositoryOptimal =                     
            Resource.getIcon(getClass(), "ICON_MIRROR_REPOSITORY_VOLUME_OPTIMAL");
        m_MirrorRepositoryDegraded =                    
            Resource.getIcon(getClass(), "ICON_MIRROR_REPOSITORY_VOLUME_DEGRADED");
        m_MirrorRepositoryFailed =                      
            Resource.getIcon(getClass(), "ICON_MIRROR_REPOSITORY_VOLUME_FAILED");
        m_MirrorRepositoryOffline =                     
            Resource.getIcon(getClass(), "ICON_MIRROR_REPOSITORY_VOLUME_OFFLINE");
                
    }

    /**
     * Offline is checked before status, so an offline mirror repository always shows the offline
     * icon whatever its status. Status 2 maps to degraded, status 3 to failed, and every other
     * value to optimal.
     */
    private Icon getIconForMirrorRepository(VolumeInfo info)
    {
        if(info.getOffline())
        {
            return m_MirrorRepositoryOffline;
        }

        // Example: an online repository with status 3 returns m_MirrorRepositoryFailed, while
        // status 1 or an unknown value falls through to optimal.
        switch(info.getStatus().getValue())
        {
            // fine status is handled as default condition
            case 2:
                return m_MirrorRepositoryDegraded;

            case 3:
                return m_MirrorRepositoryFailed;

            default:
                return m_MirrorRepositoryOptimal;
        }
    }

    /**
     * Picks a mirror icon from three things: the base volume's action and status, a mirror role
     * with its sync status, and any volume copies. The node type decides whether the local or the
     * remote role and status are used. This helper can return null, which leaves the row without a
     * status icon.
     */
    private Icon getIconForMirrorVolume(LogicalViewTreeNode node, MirrorProxyVolumeInfo info)
    {
        // The base volume supplies the action, the offline flag and the status used below, while
        // the mirror proxy supplies only the role and sync state.
        VolumeInfo lvi = (VolumeInfo)info.getBaseVolumeInfo();
        VolumeStatus status = lvi.getStatus();
        Icon icon = null;

        // Any action other than 1 gives the long-operation icon here even when the base volume has
        // failed. Volume and repository icons skip the long-operation icon for a failed volume.
        if(lvi.getAction().getValue() != 1)
        {
            return m_VolumeLongOperation;
        }

        MirrorProxyRole remoteRole;
        MirrorProxyStatus remoteMirrorStatus;
        VolumeCopyInfo[] vcis;

        // For node types 12 and 13 the copy lookup uses the base volume's reference. On the other
        // path it uses the remote volume reference, so copies are searched on whichever volume the
        // chosen role belongs to.
        if(node.getType() == 12
           || node.getType() == 13)
        {
            // use the local mirror's role, status and copies
            remoteMirrorStatus = info.getLocalMirrorStatus();
            remoteRole = info.getLocalRole();
            vcis = m_Facade.getStorageArrayInfo().getVolumeCopyInfosFor(info.getBaseVolume());
        }
        else
        {
            // this can be a primary local or a secondary
            remoteMirrorStatus = info.getRemoteMirrorStatus();
            remoteRole = info.getRemoteRole();
            vcis = m_Facade.getStorageArrayInfo().getVolumeCopyInfosFor(info.getRemoteVolRef());
        }

        // an active volume copy takes precedence over the mirror state
        if(testForActiveCopy(vcis) == true)
        {
            return m_VolumeLongOperation;
        }

        // role 0 is primary, 1 is secondary; mirror status 0 and 3 show as
        // synchronized, 1 as unsynchronized and 2 as synchronizing
        if( remoteRole.getValue() == 0 )
        {
            // Offline takes precedence over the volume status, so an offline primary picks only
            // among the three offline icons, chosen by mirror status.
            if(lvi.getOffline())
            {
                switch(remoteMirrorStatus.getValue())
                {
                    case 0:
                    case 3:
                        icon = m_PrimaryMirrorOfflineSynchronized;
                        break;

                    case 1:
                        icon = m_PrimaryMirrorOfflineUnsynchronized;
                        break;

                    case 2:
                        icon = m_PrimaryMirrorOfflineSynchronizing;
                        break;

                    default:
                        break;
                }
            }
            else
            {
                // Volume status 1, 2 and 3 choose the optimal, degraded or failed family, and the
                // mirror status then chooses the variant. Example: status 2 with mirror status 2
                // gives m_PrimaryMirrorDegradedSynchronizing.
                switch(status.getValue())
                {
                    case 1:
                        switch(remoteMirrorStatus.getValue()){
                            case 0:
                            case 3:
                                icon = m_PrimaryMirrorOptimalSynchronized;
                                break;

                            case 1:
                                icon = m_PrimaryMirrorOptimalUnsynchronized;
                                break;

                            case 2:
                                icon = m_PrimaryMirrorOptimalSynchronizing;
                                break;

                            default:
                                break;
                        }
                        break;

                    case 2:
                        switch(remoteMirrorStatus.getValue()){
                            case 0:
                            case 3:
                                icon = m_PrimaryMirrorDegradedSynchronized;
                                break;

                            case 1:
                                icon = m_PrimaryMirrorDegradedUnsynchronized;
                                break;

                            case 2:
                                icon = m_PrimaryMirrorDegradedSynchronizing;
                                break;

                            default:
                                break;
                        }
                        break;

                    case 3:
                        switch(remoteMirrorStatus.getValue()){
                            case 0:
                            case 3:
                                icon = m_PrimaryMirrorFailedSynchronized;
                                break;

                            case 1:
                                icon = m_PrimaryMirrorFailedUnsynchronized;
                                break;

                            case 2:
                                icon = m_PrimaryMirrorFailedSynchronizing;
                                break;

                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        else if( remoteRole.getValue() == 1 )
        {
            // The secondary branch mirrors the primary one exactly and differs only in the icon
            // set used.
            if(lvi.getOffline())
            {
                switch(remoteMirrorStatus.getValue()){
                    case 0:
                    case 3:
                        icon = m_SecondaryMirrorOfflineSynchronized;
                        break;

                    case 1:
                        icon = m_SecondaryMirrorOfflineUnsynchronized;
                        break;

                    case 2:
                        icon = m_SecondaryMirrorOfflineSynchronizing;
                        break;

                    default:
                        break;
                }
            }
            else
            {
                switch(status.getValue()){
                    case 1:
                        switch(remoteMirrorStatus.getValue()){
                            case 0:
                            case 3:
                                icon = m_SecondaryMirrorOptimalSynchronized;
                                break;

                            case 1:
                                icon = m_SecondaryMirrorOptimalUnsynchronized;
                                break;

                            case 2:
                                icon = m_SecondaryMirrorOptimalSynchronizing;
                                break;

                            default:
                                break;
                        }
                        break;

                    case 2:
                        switch(remoteMirrorStatus.getValue()){
                            case 0:
                            case 3:
                                icon = m_SecondaryMirrorDegradedSynchronized;
                                break;

                            case 1:
                                icon = m_SecondaryMirrorDegradedUnsynchronized;
                                break;

                            case 2:
                                icon = m_SecondaryMirrorDegradedSynchronizing;
                                break;

                            default:
                                break;
                        }
                        break;

                    case 3:
                        switch(remoteMirrorStatus.getValue()){
                            case 0:
                            case 3:
                                icon = m_SecondaryMirrorFailedSynchronized;
                                break;

                            case 1:
                                icon = m_SecondaryMirrorFailedUnsynchronized;
                                break;

                            case 2:
                                icon = m_SecondaryMirrorFailedSynchronizing;
                                break;

                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        // A role other than 0 or 1, a volume status outside 1 to 3, or a mirror status outside 0
        // to 3 leaves icon null here.
        return icon;
    }

    /**
     * Unlike the other helpers, this one always assigns an icon, because its default case covers
     * every state that is not listed.
     */
    private Icon getIconForRemoteMirrorVolume(RemoteVolumeInfo info)
    {
        Icon icon = null;
        // State 0 gives optimal and state 4 gives initializing. Any other value, including ones
        // added later, shows the unresponsive icon.
        switch(info.getRemoteVolState().getValue())
        {
            case 0:
                icon = m_RemoteSecondaryMirrorOptimal;
                break;

            case 4:
                icon = m_RemoteSecondaryMirrorInitializing;
                break;

            default:
                icon = m_RemoteSecondaryMirrorUnresponsive;
                break;
        }
        return icon;
    }

    /**
     * The order of the checks matters: an active action outranks offline. So a repository that is
     * offline but busy, with status not 3, shows the long-operation icon rather than the offline
     * one.
     */
    private Icon getIconForRepository(VolumeInfo info)
    {
        // a failed volume may still report an action, so only show the
        // long operation icon when the volume is not failed
        if(info.getAction().getValue() != 1
           && info.getStatus().getValue() != 3)
        {
            return m_VolumeLongOperation;
        }

        // Reached only when the action is 1 or the status is 3, so an offline failed repository
        // shows offline here, not failed.
        if(info.getOffline())
        {
            return m_RepositoryOffline;
        }

        // Within status 1 the checks run in order, full before warning threshold, so a repository
        // that is both full and past the threshold shows only the full icon.
        switch(info.getStatus().getValue())
        {
            case 1:
                // Example: status 1, isFull false and isWarningThresholdReached true returns
                // m_RepositoryWarning.
                if(info.isFull() == true)
                {
                    return m_RepositoryFull;
                }
                else if(info.isWarningThresholdReached() == true)
                {
                    return m_RepositoryWarning;
                }
                else
                {
                    return m_RepositoryOptimal;
                }

            case 2:
                return m_RepositoryDegraded;

            case 3:
                return m_RepositoryFailed;

            default:
                return m_RepositoryOptimal;
        }
    }

    /**
     * The snapshot's own reference is used to find copies, and an active copy outranks every
     * snapshot status.
     */
    private Icon getIconForSnapshot(SnapshotVolumeInfo info)
    {
        VolumeCopyInfo[] vcis = m_Facade.getStorageArrayInfo().getVolumeCopyInfosFor(
            info.getSnapshotRef());

        if(testForActiveCopy(vcis) == true)
        {
            return m_VolumeLongOperation;
        }

        // These status values do not follow the volume mapping: here 2 is failed, 3 is disabled
        // and 4 is offline, and anything else, including 1, shows optimal.
        switch(info.getStatus().getValue())
        {
            case 2:
                return m_SnapshotFailed;

            case 3:
                return m_SnapshotDisabled;

            case 4:
                return m_SnapshotOffline;

            default:
                return m_SnapshotOptimal;
        }
    }

    /**
     * The checks run in a fixed order: offline, then a pending action on a volume that is not
     * failed, then an active copy, then status. The first match wins.
     */
    private Icon getIconForVolume(VolumeInfo info) 
    {
        // The copy lookup runs before the offline check, so it happens even for offline volumes
        // whose result ignores it.
        VolumeCopyInfo[] vcis = m_Facade.getStorageArrayInfo().getVolumeCopyInfosFor(
            info.getVolumeRef());

        if(info.getOffline())
        {
            return m_VolumeOffline;
        }
        
        // A failed volume, status 3, skips this check. Example: action 2 with status 3 falls
        // through to the copy test and then the failed icon, while action 2 with status 1 stops
        // here.
        if(info.getAction().getValue() != 1
           && info.getStatus().getValue() != 3)
        {
            return m_VolumeLongOperation;
        }

        if(testForActiveCopy(vcis) == true)
        {
            return m_VolumeLongOperation;
        }
        // Status 4 maps to m_VolumeImparied. Unknown values fall back to the optimal icon rather
        // than returning null.
        switch(info.getStatus().getValue())
        {
            case 1:
                return m_VolumeOptimal;
            case 2:
                return m_VolumeDegraded;
            case 3:
                return m_VolumeFailed;
            case 4:
                return m_VolumeImparied;                    
            default:
                return m_VolumeOptimal;
        }
    }

    /**
     * Widens the panel's own preferred size so the cell has room for the layout gap and the west
     * label. The height is left unchanged.
     */
    public Dimension getPreferredSize()
    {
        Dimension prefSize = super.getPreferredSize();

        // If the superclass returns null, the method returns null untouched.
        if(prefSize != null)
        {
            // Example: with no west icon and a superclass width of 100, the result is 103. With a
            // west label 16 wide it becomes 100 + 16 + 3 = 119.
            if(m_WestLabel.getIcon() == null)
            {
                prefSize = new Dimension(prefSize.width + 3,
                                         prefSize.height);
            }
            else
            {
                // add the west label width and the gap of 3
                // between the west and center labels
                int icon = m_WestLabel.getPreferredSize().width;
            
                prefSize = new Dimension(prefSize.width + icon + 3,
                                         prefSize.height);
            }
        }

        return prefSize;
    }
    
    /**
     * Swing calls this for each row it paints. Because the same panel is returned every time, the
     * method resets the border, colors, fonts, text and center icon on every call before choosing
     * the status icon.
     */
    public Component getTreeCellRendererComponent
        (
            JTree tree,
            Object value,
            boolean isSelected,
            boolean expanded,
            boolean isLeaf,
            int row,
            boolean focused
            )
    {
        Icon icon = null;

        // The tree and selection flag are stored in fields, so they keep the values from the row
        // rendered most recently.
        m_Tree = tree;
        m_Selected = isSelected;

        m_WestLabel.setFont(tree.getFont());
        m_CenterLabel.setFont(tree.getFont());

        // value must be non-null, since toString is called on it directly, and its text becomes
        // the visible node label.
        m_CenterLabel.setText(value.toString());

        // The focus border is set or cleared on every call, so a border from a previously focused
        // row does not carry over.
        if(focused)
        {
            setBorder(m_FocusBorder);
        }
        else
        {
            setBorder(null);
        }

        // Selected rows use the look-and-feel highlight colors, and other rows take the tree's
        // background with normal text color.
        if(!m_Selected)
        {
            setBackground(tree.getBackground());

            m_CenterLabel.setForeground(UIManager.getColor("textText"));
            m_WestLabel.setForeground(UIManager.getColor("textText"));

            // The center icon is cleared in both branches so an association marker from an earlier
            // row is not shown on this one. It is set again below only if this node is associated.
            m_CenterLabel.setIcon(null);
        }
        else
        {
            setBackground(UIManager.getColor("textHighlight"));

            m_CenterLabel.setForeground(UIManager.getColor("textHighlightText"));
            m_WestLabel.setForeground(UIManager.getColor("textHighlightText"));

            m_CenterLabel.setIcon(null);
        }


        // Only LogicalViewTreeNode values get a status icon. For other values the west label is
        // not touched and keeps the icon from the previous call.
        if(value instanceof LogicalViewTreeNode)
        {
            LogicalViewTreeNode node = (LogicalViewTreeNode)value;

            // The node type selects the icon source. Some types map straight to a fixed icon,
            // while volumes, repositories, snapshots and mirrors go through the helpers, which
            // read the node's info object cast to the class each case expects.
            switch(node.getType())
            {
                case 0:
                    {
                        // The needs-attention flag is tested before fixing, so an array that
                        // reports both shows the needs-attention icon.
                        if(m_Facade.getStorageArrayInfo().getSaData().getNeedsAttention() == true)
                        {
                            icon = m_SANeedsAttention;
                        }
                        else if(m_Facade.getStorageArrayInfo().getSaData().getFixing() == true)
                        {
                            icon = m_SAFixing;
                        }
                        else
                        {
                            icon = m_SAOptimal;
                        }
                    }; 
                    break;
                case 2:
                    {
                        VolumeGroupInfo vgi = (VolumeGroupInfo)node.getInfoObject();

                        // Offline outranks the group state. The state is an int compared directly,
                        // with 1 mapped to degraded, 2 to failed and any other value to optimal.
                        if(vgi.getOffline())
                        { 
                            icon = m_VolumeGroupOffline;
                        }
                        else
                        {
                            // The default label is written first, but a switch matches cases by
                            // value, so states 1 and 2 still reach their own cases.
                            switch(vgi.getVolumeGroupState())
                            {
                                default:
                                    icon = m_VolumeGroupOptimal;
                            break;

                                case 1:
                            icon = m_VolumeGroupDegraded;
                            break;

                                case 2:
                            icon = m_VolumeGroupFailed;
                            break;
                        }
                    }  
                };
                    break;
                case 1:
                    {
                        icon = getIconForVolume((VolumeInfo)node.getInfoObject());
                    }; 
                    break;
                case 6:
                    {
                        icon = getIconForRepository((VolumeInfo)node.getInfoObject());
                    }; 
                    break;
                case 8:
                    {
                        icon = m_GhostVolumeGroup;
                    }; 
                    break;
                // All six node types share the ghost volume icon without reading their info
                // object.
                case 7:
                case 9:
                case 10:
                case 15:
                case 16:
                case 18:
                    {
                        icon = m_GhostVolume;
                    }; 
                    break;
                case 3:
                    {
                        icon = m_FreeExtent;
                    };
                    break;
                case 4:
                    {
                        icon = m_UnconfiguredCapacity;
                    };
                    break;
                case 5:
                case 11:
                    {
                        icon = getIconForSnapshot((SnapshotVolumeInfo)node.getInfoObject());
                    };
                    break;
                // Both types pass the node itself as well, because getIconForMirrorVolume uses the
                // type to choose local or remote role and status.
                case 12:
                case 13:
                    {
                        icon = getIconForMirrorVolume(node, (MirrorProxyVolumeInfo)node.getInfoObject());
                    }; 
                    break;
                case 14:
                    {
                        // Type 14 uses the remote volume info held by the mirror proxy, so only
                        // the remote volume's state decides this icon.
                        icon = getIconForRemoteMirrorVolume(
                            ((MirrorProxyVolumeInfo)node.getInfoObject()).getRemoteVolumeInfo());
                    }; 
                    break;          
                case 17:
                    {
                        icon = getIconForMirrorRepository((VolumeInfo)node.getInfoObject());
                    }; 
                    break;
                default:
                    break;
            }

            // The association marker sits on the center label, which is separate from the west
            // status icon, so a node can show both.
            if(node.isAssociated())
            {
                m_CenterLabel.setIcon(m_AssociatedIcon);
            }

            // For node types without a case, icon stays null and the west label is cleared. A
            // helper returning null has the same effect.
            m_WestLabel.setIcon(icon);
        }

        // Returning the same panel each time is why every appearance property above is set again
        // on each call.
        return this;
    }

    /**
     * Scans the copy entries and returns true at the first active one, or false when none match,
     * including for an empty array. The array must not be null, since its length is read directly.
     */
    private boolean testForActiveCopy(VolumeCopyInfo[] vcis)
    {
        // copy status 1 and 5 mean the copy is still active
        for(int i = 0; i < vcis.length; i++)
        {
            // Example: entries with statuses 2, 5, 1 return true at the second entry, without
            // looking at the third.
            if(vcis[i].getStatus().getValue() == 1
               || vcis[i].getStatus().getValue() == 5)
            {
                return true;
            }
        }

        // Every caller treats false as "no active copy" and goes on to its own status checks.
        return false;
    }

}
