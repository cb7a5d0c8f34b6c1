/*
 * Wraps a Host record as a topology node that is neither leaf nor root, whose children are the
 * host ports that point back to it. Child and mapping arrays are built on first request by
 * scanning the storage array's lists twice: once to count matches, once to fill an exactly sized
 * array. Both arrays are then cached for the object's life. Matching uses object identity against
 * links that swizzleReferences fills in on the port and mapping objects, so those must be swizzled
 * before the first lookup or the cached result stays short.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.Host;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

public class HostInfo extends Host implements TopologyElement, ManagementObjectVersion
{
	/**
	 * Both references are built from the host's ref tokens at construction; the cluster one
	 * becomes m_ClusterInfo only through swizzleReferences.
	 */
	private ManagementObjectReference	     m_Ref		   = null;
	private ManagementObjectReference	     m_ClusterInfoRef	   = null;
	private ClusterInfo			     m_ClusterInfo	   = null;
	/**
	 * Null means not yet computed; once set, findChildren returns at once on later calls, even
	 * when given a different storageArrayInfo.
	 */
	private TopologyElement[]                    m_Children            = null;
	private LunMappingInfo[]		     m_Mappings		   = null;


	public HostInfo(Host host)
	{
		super(host);
		m_Ref		    = new ManagementObjectReference(host.getHostRef().getRefToken());
		m_ClusterInfoRef    = new ManagementObjectReference(host.getClusterRef().getRefToken());
	}


	void findChildren(StorageArrayInfo storageArrayInfo)
	{
		HostPortInfo[] hostPortInfos = storageArrayInfo.getHostPortInfos();
		int         count = 0;
		int         index = 0;

		if (m_Children != null)
			return;

		// Loop to count number of children belonging to this host.
		for (int i = 0; i < hostPortInfos.length; i++)
		{
			if (hostPortInfos[i].getHostInfo() == this)
				count++;
		}
		m_Children = new TopologyElement[count];

		// Loop to build the array of children.
		for (int i = 0; i < hostPortInfos.length; i++)
		{
			if (hostPortInfos[i].getHostInfo() == this)
			{
				m_Children[index] = hostPortInfos[i];
				index++;
			}
		}
	}


	/**
	 * An index outside 0 to getChildCount()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public TopologyElement getChild(StorageArrayInfo storageArrayInfo, int childIndex)
	{
		findChildren(storageArrayInfo);

		return m_Children[childIndex];
	}


	public int getChildCount(StorageArrayInfo storageArrayInfo)
	{
		findChildren(storageArrayInfo);

		return m_Children.length;
	}


	public ClusterInfo getClusterInfo()
	{
		return m_ClusterInfo;
	}


	public String getHostLabel()
	{
		return UnicodeTranslator.getString(getLabel().getValue());
	}


	public LunMappingInfo[] getMappings(StorageArrayInfo storageArrayInfo)
	{
		LunMappingInfo[] allLunMappings = null;
		LunMappingInfo   lunMapping     = null;
		int              count          = 0;
		int              index          = 0;

		if (m_Mappings == null)
		{
			allLunMappings = storageArrayInfo.getLunMappingInfos();

			for (int i = 0; i < allLunMappings.length; i++)
			{
				lunMapping = allLunMappings[i];

				if (lunMapping.getTopologyElement() == this)
					count++;
			}

			m_Mappings = new LunMappingInfo[count];
			index = 0;

			for (int i = 0; i < allLunMappings.length; i++)
			{
				lunMapping = allLunMappings[i];

				if (lunMapping.getTopologyElement() == this)
				{
					m_Mappings[index] = lunMapping;
					index++;
				}
			}
		}

		return m_Mappings;
	}


	public ManagementObjectReference getReference()
	{
		return m_Ref;
	}


	/**
	 * Unlike getMappings this is not cached and matches by reference bytes through equals rather
	 * than identity; a mapping counts only when its access volume is set.
	 */
	public boolean hasUTMMapping(StorageArrayInfo storageArrayInfo)
	{
		LunMappingInfo[] lunMappings = storageArrayInfo.getLunMappingInfos();

		for (int i = 0; i < lunMappings.length; i++)
		{
			if (lunMappings[i].getAccessVolumeInfo() != null &&
			    lunMappings[i].getTopologyElement()  != null &&
			    lunMappings[i].getTopologyElement().getReference().equals(this.getReference()))
				return true;
		}

		return false;
	}


	public boolean isLeaf()
	{
		return false;
	}


	public boolean isRoot()
	{
		return false;
	}


	public void swizzleReferences(ObjectGraph objectGraph)
	{
		// An all-zero cluster reference means no cluster, so m_ClusterInfo stays null.
		if (m_ClusterInfoRef.isNull())
			return;

		if (m_ClusterInfo == null)
		{
			// A null result leaves the field null, so a later call tries the resolution again.
			m_ClusterInfo = (ClusterInfo) objectGraph.resolveReference(m_ClusterInfoRef);

			if (m_ClusterInfo != null)
				m_ClusterInfo.swizzleReferences(objectGraph);
			else
			{
				if (Trace.isTracing(79))
				{
					Trace.println(79,
						      "**** HostInfo: ref "          + 
						      Trace.bytesToString(m_Ref.getRawRef()) + 
						      " contains bad clusterRef " +
						      Trace.bytesToString(m_ClusterInfoRef.getRawRef()));
				}
			}
		}
	}


	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		buf.append("Host ");
		buf.append(getHostLabel());

		return buf.toString();
	}
}
