package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.text.MessageFormat;

/**
 * A root node in the physical side of the tree.
 *
 */
class RootNode implements TopologyElement
{


    public RootNode(StorageArrayInfo storageArrayInfo)
    {
        refresh(storageArrayInfo); // subsume part of constructor
    }

    /**
     * This is done lazily, when we first get a child or a count of children.
     */
    public void buildChildArray(StorageArrayInfo storageArrayInfo)
    {
        if (children != null)
        {
            return;
        }

        ClusterInfo[] clusterInfo = storageArrayInfo.getClusterInfos();
        HostInfo[] hostInfo = storageArrayInfo.getHostInfos();

        // you really need to do this twice, since we're using primitive
        // arrays (yuk!)

        // How many children are there?
        int count = 0;

        for (int i = 0; i < clusterInfo.length; i++)
        {
            // ignore clusters controlled by SAM
            if (!clusterInfo[i].getIsSAControlled())
            {
                count++;
            }
        }

        for (int i = 0; i < hostInfo.length; i++)
        {
            // ignore hosts controlled by SAM, as well as hosts in clusters
            if ((!hostInfo[i].getIsSAControlled()) &&
                (hostInfo[i].getClusterInfo() == null))
            {
                count++;
            }
        }

        // add 1 for the default node
        children = new TopologyElement[count + 1];

        // now do the assignment (this is essentially a copy operation)
        int index = 1; // start at index 1, put the default storage partition
                       // first.

        if (m_DefaultCluster == null)
        {
            m_DefaultCluster = new DefaultMappingsCluster(storageArrayInfo);
        }

        children[0] = m_DefaultCluster;

        for (int i = 0; i < clusterInfo.length; i++)
        {
            // ignore clusters controlled by SAM
            if (!clusterInfo[i].getIsSAControlled())
            {
                children[index] = clusterInfo[i];
                index++;
            }
        }

        for (int i = 0; i < hostInfo.length; i++)
        {
            // ignore hosts controlled by SAM, as well as hosts in clusters
            if ((!hostInfo[i].getIsSAControlled()) &&
                (hostInfo[i].getClusterInfo() == null))
            {
                children[index] = hostInfo[i];
                index++;
            }
        }
    }

    /**
     * Get the child at position i.
     */
    public TopologyElement getChild(StorageArrayInfo storageArrayInfo, int i)
    {
        buildChildArray(storageArrayInfo); // does nothing if already built

        return children[i];
    }

    /**
     * Get the count of children.
     */
    public int getChildCount(StorageArrayInfo storageArrayInfo)
    {
        buildChildArray(storageArrayInfo); // does nothing if already built

        return children.length;
    }

    /**
     * Get the default storage partition.
     */
    public DefaultMappingsCluster
        getDefaultMappingsCluster(StorageArrayInfo storageArrayInfo)
    {
        buildChildArray(storageArrayInfo); // does nothing if already built

        return m_DefaultCluster;
    }

    public UserAssignedLabel getLabel()
    {
        return label;
    }

    /**
     * Get the mappings. Returns all LUN mappings of the storage array.
     */
    public LunMappingInfo[] getMappings(StorageArrayInfo storageArrayInfo)
    {
        return storageArrayInfo.getLunMappingInfos();
    }

    /**
     * Get the reference. Returns null.
     */
    public ManagementObjectReference getReference()
    {
        return null;
    }

    /**
     * Does this node have a UTM mapping? Delegates to the default storage
     * partition.
     */
    public boolean hasUTMMapping(StorageArrayInfo storageArrayInfo)
    {
        return m_DefaultCluster.hasUTMMapping(storageArrayInfo);
    }

    /**
     * Is this a leaf node? Returns false.
     */
    public boolean isLeaf()
    {
        return false;
    }

    /**
     * Refresh, by rebuilding the internal data structure.
     */
    public void refresh(StorageArrayInfo storageArrayInfo)
    {
        children = null; // to force recalculation of everything
        buildChildArray(storageArrayInfo);

        // Careful - must pass an array to MessageFormat.format, not a single
        // object!
        //
        Object parameters[] = new Object[1];
        parameters[0] = storageArrayInfo.getUserAssignedLabel();
        String nodeName = MessageFormat.format(
            Resource.getString("ROOT_NODE_STORAGE_ARRAY"), parameters);

        label.setValue(UnicodeTranslator.getBytes(nodeName));

        m_DefaultCluster.refresh();
    }

    /**
     * The actual representation of the array from the physical side.
     */
    TopologyElement[] children;

    /**
     * The User Assigned Label for this root node.
     */
    UserAssignedLabel label = new UserAssignedLabel();

    /**
     * The default storage partition.
     */
    DefaultMappingsCluster m_DefaultCluster;
}
