package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.Cluster;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

/**
 * Class which is an instance of the TopologyElement interface and represents a
 * ClusterInfo object.
 **/

public class ClusterInfo extends Cluster implements TopologyElement, ManagementObjectVersion
{
    // RPC reference for this object
    private ManagementObjectReference m_Ref;

    // This topology element's children (included in this object
    // for caching reasons)
    private TopologyElement[] m_Children;

    // Lun default mappings to this topology element (included in
    // this object for caching reasons)
    private LunMappingInfo[] m_Mappings;


    /**
     * ClusterInfo constructor
     * 
     * @param Cluster cluster - reference to the Cluster object
     */
    public ClusterInfo(Cluster cluster)
    {
        super(cluster);
        m_Ref = new ManagementObjectReference(cluster.getClusterRef().getRefToken());
    }


    private void findChildren(StorageArrayInfo storageArrayInfo)
    {
        HostInfo[] hostInfos = storageArrayInfo.getHostInfos();
        int nChildren = 0;
        int index = 0;

        // If we found them already, return
        if (m_Children != null)
        {
            return;
        }

        // Get the number of children
        for (int i = 0; i < hostInfos.length; i++)
        {
            if (hostInfos[i].getClusterInfo() == this)
            {
                nChildren++;
            }
        }

        // Create a set of children
        m_Children = new TopologyElement[nChildren];
        for (int i = 0; i < hostInfos.length; i++)
        {
            if (hostInfos[i].getClusterInfo() == this)
            {
                m_Children[index] = hostInfos[i];
                index++;
            }
        }
    }


    /**
     * Returns the child of this cluster found at the given zero-based index.
     * Note that ClusterInfo objects do not have ControllerInfo objects as a child
     * 
     * @param StorageArrayInfo storageArrayInfo - the StorageArray which contains
     *        the TopologyElements
     * @param int index - the index of the child to be returned
     * @return TopologyElement[index]
     */
    public TopologyElement getChild(StorageArrayInfo storageArrayInfo, int index)
    {
        findChildren(storageArrayInfo);
        return(m_Children[index]);
    }


    /**
     * Returns the number of children of this cluster.
     * 
     * @param StorageArrayInfo storageArrayInfo - the StorageArray which contains
     *        the TopologyElements
     * @return the number of children the topology element has
     */
    public int getChildCount(StorageArrayInfo storageArrayInfo)
    {
        findChildren(storageArrayInfo);
        return m_Children.length;
    }


    /**
     * @return the label property value of the Cluster object as a String instead
     * of a char array.
     */
    public String getClusterLabel()
    {
        return(UnicodeTranslator.getString(getLabel().getValue()));
    }


    /**
     * Returns an array of LunMappingInfo objects representing the Mappings
     * created for this cluster
     * 
     * @param StorageArrayInfo storageArrayInfo - reference to the StorageArrayInfo
     * object containing the LunMappingInfo references.
     * @return LunMappingInfo[] m_Mappings - an array of LunMappingInfo object
     * which are default mappings to this topology element.
     */
    public LunMappingInfo[] getMappings(StorageArrayInfo storageArrayInfo)
    {
        if (m_Mappings == null)
        {
            int mappingsCount = 0;
            int index = 0;

            // Get the LunMappingInfo objects of the storage array
            LunMappingInfo[] DefaultMappingsArray = storageArrayInfo.getLunMappingInfos();

            // determine the number of mappings in order to create the
            // LunMappingInfo[] m_Mappings array
            for (int i = 0; i < DefaultMappingsArray.length; i++)
            {
                if (DefaultMappingsArray[i].getTopologyElement() == this)
                {
                    mappingsCount++;
                }
            }

            // Create an array for the default mappings assigned to this cluster
            // object
            m_Mappings = new LunMappingInfo[mappingsCount];

            // fill the array of mappings for this cluster object
            for (int i = 0; i < DefaultMappingsArray.length; i++)
            {
                if (DefaultMappingsArray[i].getTopologyElement() == this)
                {
                    m_Mappings[index] = DefaultMappingsArray[i];
                    index++;
                }
            }
        }

        return m_Mappings;
    }


    /**
     * Get the reference to the RPC object
     * 
     * @return ManagementObjectReference ref
     */
    public ManagementObjectReference getReference()
    {
        return(m_Ref);
    }


    /**
     * Utility method to return true of false as to whether a topology element has
     * a UTM mapping or not.
     * 
     * @param StorageArrayInfo storageArrayInfo - reference to the
     * StorageArrayInfo object containing the information about TopologyElements.
     * @return boolean - "true" if the topology element contains a UTM mapping
     */
    public boolean hasUTMMapping(StorageArrayInfo storageArrayInfo)
    {
        LunMappingInfo[] utmLuns = storageArrayInfo.getLunMappingInfos();
        for (int i = 0; i < utmLuns.length; i++)
        {
            if (utmLuns[i].getAccessVolumeInfo() != null)
            {
                if ((utmLuns[i].getTopologyElement() != null) &&
                    utmLuns[i].getTopologyElement().getReference().equals(this.getReference()))
                {
                    // UTM mapping found
                    return(true);
                }
            }
        }

        // UTM mapping not found
        return(false);
    }


    /**
     * This method is used to determine the mapping type and to return true if
     * the topology element is mapped to this particular volume.
     * 
     * @param StorageArrayInfo storageArrayInfo - reference to the StorageArray
     * which contains all the physical resources.
     * @param AbstractVolRef volumeReference - a reference to the volume which
     * needs to be tested.
     * @return boolean - true if a mapping exists between this topology element
     * and the volume.
     */
    public boolean hasVolumeMapping(StorageArrayInfo storageArrayInfo, AbstractVolRef volumeReference)
    {
        // Default to false
        boolean hasMapping = false;

        LunMappingInfo[] mappings = getMappings(storageArrayInfo);
        for (int i = 0; ((i < mappings.length) && !hasMapping); i++)
        {
            switch (mappings[i].getMappingType())
            {
                case 3:
                    hasMapping = mappings[i].getSnapshotVolumeInfo().getReference().equals(volumeReference);
                    break;

                case 1:
                    hasMapping = mappings[i].getVolumeInfo().getReference().equals(volumeReference);
                    break;

                case 0:
                    hasMapping = mappings[i].getGhostVolumeInfo().getReference().equals(volumeReference);
                    break;

                case 2:
                    hasMapping = mappings[i].getAccessVolumeInfo().getReference().equals(volumeReference);
                    break;

                default:
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79,
                                new StringBuffer("ClusterInfo.hasVolumeMapping does not recognize mapping type ").append(mappings[i].getMappingType()).toString());
                    }
                    break;
            }

        }
        return(hasMapping);
    }


    /**
     * Returns the value of the isLeaf indication
     * 
     * @return boolean - true if no children else false
     */
    public boolean isLeaf()
    {
        return(false);
    }


    /**
     * Returns the value of the isRoot indication
     * 
     * @return boolean - true if the topology element is the Storage Array node
     */
    public boolean isRoot()
    {
        return(false);
    }


    /**
     * Tell this object to swizzle all object references it may contain to other
     * objects somewhere in the configuration
     * 
     * @param ObjectGraph objGraph
     */
    public void swizzleReferences(ObjectGraph objGraph)
    {
        // Nothing to do.
    }


    /**
     * @return String - the words 'Host Group' followed by the Cluster label.
     */
    public String toString()
    {
        return new StringBuffer("Host Group ").append(getClusterLabel()).toString();
    }
}
