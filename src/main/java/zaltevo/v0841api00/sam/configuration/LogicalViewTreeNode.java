/*
 * Tree node for the logical view that carries a type code and an info object, and lets a caller
 * compare a freshly built node with an existing one. equals decides whether two nodes stand for
 * the same item, isDifferent decides whether that item's shown state has changed, and update
 * copies the new info object and user object into the existing node. The active and associated
 * flags are plain markers that callers set and read, and update leaves them alone.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TreeNode containing info objects and has means to compare and update itself.
 */
public class LogicalViewTreeNode extends DefaultMutableTreeNode {

    /**
     * Type codes stored in m_NodeType. equals and isDifferent pick the info-object class to cast
     * to from this code, so a node's info object must match its type.
     */
    public final static int NODE_ROOT = 0;
    public final static int NODE_VOLUME = 1;
    public final static int NODE_VOLUME_GROUP = 2;
    public final static int NODE_FREE_EXTENT = 3;
    public final static int NODE_UNCONFIGURED = 4;
    public final static int NODE_SNAPSHOT = 5;
    public final static int NODE_REPOSITORY = 6;
    public final static int NODE_GHOST_VOLUME = 7;
    public final static int NODE_GHOST_VOLUME_GROUP = 8;
    public final static int NODE_BASE_GHOST_VOLUME = 9;
    public final static int NODE_REPOSITORY_GHOST_VOLUME = 10;
    public final static int NODE_SNAPSHOT_GHOST_VOLUME = 11;
    public final static int NODE_MIRROR_PRIMARY_VOLUME = 12;
    public final static int NODE_MIRROR_SECONDARY_LOCAL_VOLUME = 13;
    public final static int NODE_MIRROR_SECONDARY_REMOTE_VOLUME = 14;
    public final static int NODE_MIRROR_PRIMARY_GHOST_VOLUME = 15;
    public final static int NODE_MIRROR_SECONDARY_GHOST_VOLUME = 16;
    public final static int NODE_MIRROR_REPOSITORY_VOLUME = 17;
    public final static int NODE_MIRROR_REPOSITORY_GHOST_VOLUME = 18;

    /**
     * Defaults to 0, which is NODE_ROOT, until setType is called.
     */
    protected int m_NodeType;
    protected Object m_InfoObject = null;   // Member Info object
    protected boolean m_ActiveNode = true;      // Validate false if node needed removal.
    protected boolean m_IsAssociated = false;    // true if this node is related to the selected node in the treeView.

    /**
     * Constructor
     */
    public LogicalViewTreeNode(Object userObject) {
        // Starts with no parent and allows children; only the user object is set, and the info
        // object stays null until setInfoObject.
        super();
        this.parent = null;
        this.allowsChildren = true;
        this.userObject = userObject;
    }

    /**
     * @return True if nodes are equal.
     */
    public boolean equals(LogicalViewTreeNode treeNode) {
        // This overloads Object.equals rather than overriding it, so collections and callers
        // holding an Object reference do not use it. Nodes of different types are never equal.
        boolean result = false;
        int nodeType2 = treeNode.getType();
        boolean identifierEqual=false;
        boolean sectorOffsetEqual=false;

        if (m_NodeType != nodeType2) {
            return false;
        } else {
            switch (nodeType2) {
                case NODE_VOLUME:
                    //drop thru
                case NODE_REPOSITORY:
                    // Volumes and repositories match only when both the reference and the sector
                    // offset agree, so the same reference at a new offset counts as a different
                    // node.
                    identifierEqual = ((VolumeInfo)m_InfoObject).getReference().equals(((VolumeInfo)treeNode.getInfoObject()).getReference());
                    sectorOffsetEqual = (((VolumeInfo)m_InfoObject).getSectorOffset()==((VolumeInfo)treeNode.getInfoObject()).getSectorOffset());
                    if (identifierEqual && sectorOffsetEqual) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case NODE_FREE_EXTENT:
                    // Free extents are matched the same way, by reference plus sector offset.
                    identifierEqual = ((FreeExtentInfo)m_InfoObject).getReference().equals(((FreeExtentInfo)treeNode.getInfoObject()).getReference());
                    sectorOffsetEqual = (((FreeExtentInfo)m_InfoObject).getSectorOffset()==((FreeExtentInfo)treeNode.getInfoObject()).getSectorOffset());
                    if (identifierEqual && sectorOffsetEqual) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case NODE_VOLUME_GROUP:
                    result = ((VolumeGroupInfo)m_InfoObject).getReference().equals(((VolumeGroupInfo)treeNode.getInfoObject()).getReference());
                    break;
                // Any two unconfigured nodes are equal, as are any two ghost volume group nodes
                // below; the type alone decides.
                case NODE_UNCONFIGURED:
                    result = true;
                    break;
                case NODE_SNAPSHOT:
                    //drop thru
                case NODE_SNAPSHOT_GHOST_VOLUME:
                    result = ((SnapshotVolumeInfo)m_InfoObject).getReference().equals(((SnapshotVolumeInfo)treeNode.getInfoObject()).getReference());
                    break;
                case NODE_GHOST_VOLUME:
                //drop thru
                case NODE_BASE_GHOST_VOLUME:
                //drop thru
                case NODE_REPOSITORY_GHOST_VOLUME:
                    result = ((GhostVolumeInfo)m_InfoObject).getReference().equals(((GhostVolumeInfo)treeNode.getInfoObject()).getReference());
                    break;
                case NODE_GHOST_VOLUME_GROUP:
                    result = true;
                    break;
                default:
                    // The root, mirror types and any other code fall here and compare user objects
                    // by toString, which needs both user objects to be non-null.
                    result = (userObject.toString().equals(treeNode.getUserObject().toString()));
            }
            return result;
        }
    }

    public Object getInfoObject() {
        return m_InfoObject;
    }

    /**
     * @return node type.
     */
    public int getType() {
        return m_NodeType;
    }

    public boolean isActive() {
        return m_ActiveNode;
    }

    public boolean isAssociated() {
        return m_IsAssociated;
    }

    /**
     * check status and action values among the node's info object.
     *
     * @return true if nonequal node is found, false otherwise.
     */
    public boolean isDifferent(LogicalViewTreeNode treeNode) {
        // A changed label, compared by user object toString, counts as a difference whenever both
        // user objects exist.
        if (userObject != null && treeNode.userObject != null && !userObject.toString().equals(treeNode.userObject.toString())) {
            return true;
        }

        int nodeType2 = treeNode.getType();

        // The case is chosen by the other node's type, and this node's info object is cast to the
        // same class, so both nodes must hold compatible info objects.
        switch (nodeType2) {
            case NODE_VOLUME:
                //drop thru
            case NODE_REPOSITORY:
                VolumeInfo nodeVol = (VolumeInfo)treeNode.getInfoObject();
                VolumeInfo myVol = (VolumeInfo)m_InfoObject;
                // Volumes and repositories compare the offline flag and the numeric action and
                // status values; any mismatch makes the node different.
                if (!(myVol.getOffline() == nodeVol.getOffline() && myVol.getAction().getValue() == nodeVol.getAction().getValue()
                        && myVol.getStatus().getValue() == nodeVol.getStatus().getValue())) {
                    return true;
                }
                break;
            case NODE_SNAPSHOT:
                SnapshotVolumeInfo nodeVol0 = (SnapshotVolumeInfo)treeNode.getInfoObject();
                SnapshotVolumeInfo myVol0 = (SnapshotVolumeInfo)m_InfoObject;
                // Snapshots compare only action and status; there is no offline check for them.
                if (!(myVol0.getAction().getValue() == nodeVol0.getAction().getValue()
                        && myVol0.getStatus().getValue() == nodeVol0.getStatus().getValue())) {
                    return true;
                }
                break;
            default:
                return true;    // Could not compare. Just return the node as different.
        }
        return false;
    }

    /**
     * @param isActive forces node to be inactive.
     */
    public void setActive(boolean isActive) {
        m_ActiveNode = isActive;
    }

    public void setAssociated(boolean isAssociated) {
        m_IsAssociated = isAssociated;
    }

    public void setInfoObject(Object obj) {
        m_InfoObject = obj;
    }

    public void setType(int type) {
        m_NodeType = type;
    }

    /**
     * treeNode passed in must be of the same type as this before update occurs.
     * If the types differ, then update is not performed.
     * @param treeNode Contains info objects.
     */
    public void update(LogicalViewTreeNode treeNode) {
        // A type mismatch leaves the node unchanged. On a match only the info object and user
        // object are replaced; the children, the parent and the active and associated flags are
        // kept.
        if (m_NodeType != treeNode.getType()) {
            return;
        }
        m_InfoObject = treeNode.getInfoObject();
        userObject = treeNode.userObject;
    }
}
