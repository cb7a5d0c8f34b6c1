/*
 * A tree node for the array's default group. Its children are the array-controlled clusters plus
 * the array-controlled hosts that belong to no cluster. Its mappings are the LUN mappings that
 * have no topology element. Both lists are built from a StorageArrayInfo on first request and
 * cached until refresh() clears them, so callers must refresh when the array data changes.
 * hasUTMMapping always rebuilds the mapping list.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

class DefaultMappingsCluster implements TopologyElement
{
    TopologyElement[] m_Children;
    UserAssignedLabel m_Label = new UserAssignedLabel();
    LunMappingInfo[] m_Mappings;

    public DefaultMappingsCluster(StorageArrayInfo saInfo)
    {
        m_Label.setValue(UnicodeTranslator.getBytes(Resource.getString("TREE_DEFAULT_CLUSTER")));
    }

    /**
     * Two passes with the same filters: the first sizes the array exactly and the second fills it,
     * clusters first and then unclustered hosts, each in source order. Once the array is built the
     * method returns at once, so a different saInfo is ignored until refresh.
     */
    public void buildChildArray(StorageArrayInfo saInfo)
    {
        if(m_Children != null)
            return;

        HostInfo[] hostInfos = saInfo.getHostInfos();
        ClusterInfo[] clusterInfos = saInfo.getClusterInfos();
        int child = 0;

        // Count the child elements
        for(int i = 0; i < clusterInfos.length; ++i)
        {
            if(clusterInfos[i].getIsSAControlled())
            {
                ++child;
            }
        }
        for(int i = 0; i < hostInfos.length; ++i)
        {
            if(hostInfos[i].getIsSAControlled() && hostInfos[i].getClusterInfo() == null)
            {
                ++child;
            }
        }

        m_Children = new TopologyElement[child];
        int array = 0;

        for(int i = 0; i < clusterInfos.length; ++i)
        {
            if(clusterInfos[i].getIsSAControlled())
            {
                m_Children[array] = clusterInfos[i];
                ++array;
            }
        }
        for(int i = 0; i < hostInfos.length; ++i)
        {
            if(hostInfos[i].getIsSAControlled() && hostInfos[i].getClusterInfo() == null)
            {
                m_Children[array] = hostInfos[i];
                ++array;
            }
        }
    }

    /**
     * index must lie in 0..getChildCount-1, otherwise the array access throws.
     */
    public TopologyElement getChild(StorageArrayInfo saInfo, int index)
    {
        buildChildArray(saInfo);
        return m_Children[index];
    }

    public int getChildCount(StorageArrayInfo saInfo)
    {
        buildChildArray(saInfo);
        return m_Children.length;
    }

    public UserAssignedLabel getLabel()
    {
        return m_Label;
    }

    /**
     * Same count-then-fill pattern, keeping mappings whose topology element is null. For example,
     * five mappings of which two have no element give a two-entry array in their original order.
     * The cached array is returned as is while it exists.
     */
    public LunMappingInfo[] getMappings(StorageArrayInfo saInfo)
    {
        int i, j, count = 0;
        if(m_Mappings == null)
        {
            LunMappingInfo[] mappings = saInfo.getLunMappingInfos();
            for(i = 0; i < mappings.length; ++i)
            {
                if(mappings[i].getTopologyElement() == null)
                {
                    ++count;
                }
            }
            m_Mappings = new LunMappingInfo[count];
            j = 0;
            for(i = 0; i < mappings.length; ++i)
            {
                if(mappings[i].getTopologyElement() == null)
                {
                    m_Mappings[j] = mappings[i];
                    ++j;
                }
            }
        }
        return m_Mappings;
    }

    // Returns true if any default mapping is to an access volume
    public boolean hasUTMMapping(StorageArrayInfo saInfo)
    {
        int i;
        // Force reload
        m_Mappings = null;
        getMappings(saInfo);

        // Stops at the first mapping that has an access volume, and returns false for an empty
        // list.
        for(i = 0; i < m_Mappings.length; ++i)
        {
            if (m_Mappings[i].getAccessVolumeInfo() != null)
            {
                return true;
            }
        }
        return false;
    }

    public ManagementObjectReference getReference()
    {
        // This node has no managed object of its own, so it always returns null.
        return null;
    }

    public boolean isLeaf()
    {
        return false;
    }

    /**
     * Drops both caches; the next getter rebuilds them from whatever StorageArrayInfo it receives.
     */
    public void refresh()
    {
        m_Children = null;
        m_Mappings = null;
    }
}
