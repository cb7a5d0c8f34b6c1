package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.symbol.HostSpecificValues;

/**
 * Class used for determining information related to clusters, hosts, and host ports.
 * 
 */
public class MappingUtil
{
	/**
	 * This constant defines how many LUNs a host type can be associated with before
	 * the UI will display a UI indicating as such.
	 */
    static final int RESTRICTED_HOST_TYPE_LUNS = 32;

	/**
	 * Creates a new instance of MappingUtil.
	 */
	private MappingUtil()
	{
		// DO NOT instatiate this class
		super();
	}

	/**
	 * Retrieve the maximum number of mappable LUNs possible given the cluster 
	 * specified.<p> 
	 * Iterates over the hosts of the cluster and returns the smallest number of
	 * LUNs allowed by any of them, limited to the number of mappable LUNs for
	 * the storage array.
	 * 
	 * @param arrayInfo		object containing information on the current storage array.
	 * @param cluster		cluster containing accessible volume information.
	 * 
	 * @return	the smallest number of LUNs allowed by the hosts of the cluster, or the
	 *			number of mappable LUNs for the storage array if that is smaller or the
	 *			cluster has no hosts.
	 */
	public static int findNumberOfLUNsAllowed(StorageArrayInfo arrayInfo, ClusterInfo cluster)
	{
		int allowable = arrayInfo.getFeatureParameters().getMappableLUNCount();
		int totalPorts = cluster.getChildCount( arrayInfo );
		
		for ( int index = 0; index < totalPorts; index++ )
		{
			HostInfo host = (HostInfo)cluster.getChild(arrayInfo, index);
			int temp = findNumberOfLUNsAllowed( arrayInfo, host );

			if ( temp < allowable )
				allowable = temp;
		}

		return allowable;
	}
	
	/**
	 * Retrieve the maximum number of mappable LUNs possible given the host specified.
	 * Iterates over the host ports of the host and returns the smallest maximum
	 * restricted LUN count of their host types, limited to the number of mappable
	 * LUNs for the storage array.
	 * 
	 * @param arrayInfo		information on the storage array.
	 * @param host			current host.
	 * 
	 * @return	the smallest restricted LUN count of the host's port types, or the
	 *			number of mappable LUNs for the storage array if that is smaller.
	 */
	public static int findNumberOfLUNsAllowed(StorageArrayInfo arrayInfo, HostInfo host)
	{
		HostSpecificValues[] specificVals = arrayInfo.getHostSpecificVals();
		int allowable = arrayInfo.getFeatureParameters().getMappableLUNCount();
		int totalPorts = host.getChildCount(arrayInfo);
		
		for ( int index = 0; index < totalPorts; index++ )
		{
			int hostPortTypeIndex = 
				((HostPortInfo)host.getChild(arrayInfo, index)).getHostPortTypeIndex();
			
			int temp;
			
			/* If the host port type is invalid, then set the host port type to 
			 * infinity for comparison purposes.
			 */
			if ( (hostPortTypeIndex < 0) || (hostPortTypeIndex >= specificVals.length) )
			{
				temp = 99999;
			}
			else
			{
				temp = specificVals[hostPortTypeIndex].getMaxRestrictedLUNs();
			}
			
			if ( temp < allowable )
				allowable = temp;
		}
		
		return allowable;
	}
	
	/**
	 * Determine whether hosts are restricted to less than the maximum number
	 * of LUNs contained in the cluster.<p/>
	 * Given any cluster, return true if there are one or more host ports associated
	 * with the cluster that have a maximum allocated LUN count that is set to the 
	 * value of RESTRICTED_HOST_TYPE_LUNS.
	 * 
	 * @param arrayInfo		storage array controller.
	 * @param cluster	container for host objects.
	 * 
	 * @return true if a host port in the cluster is restricted host port.
	 */
	public static boolean hasRestrictedHostPorts(
		StorageArrayInfo arrayInfo, ClusterInfo cluster )
	{
		boolean hasRestrictedPorts = false;
		int totalHosts = cluster.getChildCount(arrayInfo);

		for ( int index = 0; index < totalHosts && hasRestrictedPorts == false; index++ )
		{
			HostInfo host = (HostInfo)cluster.getChild(arrayInfo, index);
			hasRestrictedPorts = hasRestrictedHostPorts(arrayInfo, host);
		}
		
		return hasRestrictedPorts;
	}
	
	/**
	 * Determine whether hosts are restricted to less than the maximum number 
	 * of LUNs contained in the host.<p/> 
	 * Given any host, return true if there are one or more host ports associated
	 * with the host that have a maximum allocated LUN count that is set to the
	 * value of RESTRICTED_HOST_TYPE_LUNS.
	 * 
	 * @param arrayInfo		storage array controller.
	 * @param host			host whose ports are checked.
	 * 
	 * @return true if a host port in the host is a restricted host port.
	 */
	public static boolean hasRestrictedHostPorts(StorageArrayInfo arrayInfo, HostInfo host)
	{
		boolean hasRestrictedPorts = false;
		int totalPorts = host.getChildCount(arrayInfo);
		HostSpecificValues[] specificVals = arrayInfo.getHostSpecificVals();
		
		/* Find if we have any host types that have the restricted LUN count */ 
		for ( int index = 0; index < totalPorts; index++ )
		{
			HostPortInfo hostPort = (HostPortInfo)host.getChild(arrayInfo, index);
			int hostPortTypeIndex = hostPort.getHostPortTypeIndex();
			if ( (hostPortTypeIndex < 0) || (hostPortTypeIndex >= specificVals.length) )
				continue;
			if ( specificVals[hostPortTypeIndex].getMaxRestrictedLUNs()
					== RESTRICTED_HOST_TYPE_LUNS )
			{
				hasRestrictedPorts = true;
				break;
			}
		}
		
		return hasRestrictedPorts;
	}

	/**
	 * Determine whether hosts are restricted to less than the maximum number 
	 * of LUNs contained in the tree node specified.<p/> 
	 * Given the tree node specified, return true if there are one or more host
	 * ports associated with the host node that have a maximum allocated LUN count
	 * equal to the value of RESTRICTED_HOST_TYPE_LUNS.
	 * 
	 * @param arrayInfo		storage array controller.
	 * @param node			tree node containing host information.
	 * 
	 * @return true if there is a restricted host port in the host node specified.
	 */
	public static boolean hasRestrictedHostPorts(
			StorageArrayInfo arrayInfo, MappingTreeNode node )
	{
		boolean hasRestrictedPorts = false;

		switch(node.getType())
		{
			case MappingTreeNode.NODE_DEFAULT_GROUP:
			{
				for ( int index = 0, totalNodes = node.getChildCount(); 
					  index < totalNodes && !hasRestrictedPorts; 
					  index++ )
				{
					MappingTreeNode child = (MappingTreeNode)node.getChildAt(index);
					
					if ( child.getType() == MappingTreeNode.NODE_HOST_GROUP )
					{
						hasRestrictedPorts = 
							hasRestrictedHostPorts(arrayInfo, (ClusterInfo)child.getInfoObject());
					}
					else if ( child.getType() == MappingTreeNode.NODE_HOST )
					{
						hasRestrictedPorts = 
							hasRestrictedHostPorts(arrayInfo, (HostInfo)child.getInfoObject());
					}
				}
				
				break;
			}
				
			case MappingTreeNode.NODE_HOST_GROUP:
				hasRestrictedPorts = 
					hasRestrictedHostPorts(arrayInfo, (ClusterInfo)node.getInfoObject());
				break;
				
			case MappingTreeNode.NODE_HOST:
				hasRestrictedPorts = 
					hasRestrictedHostPorts(arrayInfo, (HostInfo)node.getInfoObject());
				break;
				
			case MappingTreeNode.NODE_HOST_PORT:
			{
				HostInfo host = ((HostPortInfo)node.getInfoObject()).getHostInfo();
				hasRestrictedPorts = hasRestrictedHostPorts(arrayInfo, host);
				break;
			}

			case MappingTreeNode.NODE_HOST_PORT_GROUP:
				hasRestrictedPorts = 
					hasRestrictedHostPorts(arrayInfo, node.getHostOnHostPortGroup());
				break;

			case MappingTreeNode.NODE_ROOT:
			case MappingTreeNode.NODE_MAPPABLE_VOLUMES:
			case MappingTreeNode.NODE_SHARED_VOLUMES:
			case MappingTreeNode.NODE_GHOST_VOLUME:
			case MappingTreeNode.NODE_MAPPABLE_VOLUME:
			case MappingTreeNode.NODE_MAPPABLE_SNAPSHOT:
			case MappingTreeNode.NODE_MAPPABLE_ACCESS_VOLUME:
				break;
		}
		
		return hasRestrictedPorts;
	}
			
}
