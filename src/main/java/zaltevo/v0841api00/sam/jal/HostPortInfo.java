package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.HostPort;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

public class HostPortInfo extends HostPort implements TopologyElement, ManagementObjectVersion
{
	private ManagementObjectReference       m_Ref		= null;
	private ManagementObjectReference       m_HostRef	= null;
	private HostInfo			m_Host		= null;
	private TopologyElement[]               m_Children      = null;
	private LunMappingInfo[]                m_Mappings      = null;


	public HostPortInfo(HostPort hostPort)
	{
		super(hostPort);
		m_Ref	  = new ManagementObjectReference(hostPort.getHostPortRef().getRefToken());
		m_HostRef = new ManagementObjectReference(hostPort.getHostRef().getRefToken());
	}


	public TopologyElement getChild(StorageArrayInfo storageArrayInfo, int childIndex)
	{
		return null;
	}


	public int getChildCount(StorageArrayInfo storageArrayInfo)
	{
		return 0;
	}


	public HostInfo getHostInfo()
	{
		return m_Host;
	}


	public String getHostPortIdentifier()
	{
		return Convert.toHexWithColonSeparator(getHostPortName().getValue());
	}


	public String getHostPortLabel()
	{
		return UnicodeTranslator.getString(getLabel().getValue());
	}


	public LunMappingInfo[] getMappings(StorageArrayInfo storageArrayInfo)
	{
		LunMappingInfo[] defaultMappings = null;
		LunMappingInfo[] allMappings     = null;
		LunMappingInfo[] hostMappings    = null;
		LunMappingInfo   lunMapping      = null;
		int              count           = 0;
		int              countOfHostMappings = 0;
		int              countOfHostPortMappings = 0;
		int              index           = 0;
		boolean          addFlag         = true;

		// Check if the mapping information is available, or else 
		// gather the mappings information.
		if (m_Mappings == null)
		{
			// Check if this Host Port is SA controlled; if so it gets the default mappings.
			if (getIsSAControlled())
				defaultMappings = LunMappingInfo.getDefaultMappings(storageArrayInfo);

			allMappings = storageArrayInfo.getLunMappingInfos();

			// Check if the Host Port has a Host associated to it.  If it does get its mappings.
			if (m_Host != null)
			{
				hostMappings = m_Host.getMappings(storageArrayInfo);
				countOfHostMappings = hostMappings.length;
				addFlag = false;
			}

			for (int i = 0; i < allMappings.length; i++)
			{
				lunMapping = allMappings[i];

				if (lunMapping.getTopologyElement() == this)
					countOfHostPortMappings++;
			}

			// Check to see if there are defaultMappings to contend with.  Don't add defaultMappings if there's a host.
			if (defaultMappings != null && addFlag == true)
			{
				count += defaultMappings.length;
				m_Mappings = new LunMappingInfo[count + countOfHostMappings + countOfHostPortMappings];

				// Add the default mappings to the array.
				for (int i = 0; i < defaultMappings.length; i++)
				{
					m_Mappings[index] = defaultMappings[i];
					index++;
				}
			}
			else
				m_Mappings = new LunMappingInfo[countOfHostMappings + countOfHostPortMappings];

			// If there is a host attached to this host port then add the host's mappings to this array.
			if (hostMappings != null)
			{
				// Add the host mappings to the array.
				for (int i = 0; i < hostMappings.length; i++)
				{
					m_Mappings[index] = hostMappings[i];
					index++;
				}
			}

			// Now add the regular mappings to this array.
			for (int j = 0; j < allMappings.length; j++)
			{
				lunMapping = allMappings[j];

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


	public boolean hasUTMMapping(StorageArrayInfo storageArrayInfo)
	{
		boolean hasUTM = false;

		// Look for a UTM mapping among this Host Port's mappings,
		// which include those of its Host if it has one.
		LunMappingInfo[] mappings = getMappings(storageArrayInfo);

		for (int i = 0; i < mappings.length; i++)
		{
			if (mappings[i].getMappingType() == LunMappingInfo.MAPPING_TYPE_ACCESS_VOLUME)
			{
				hasUTM = true;
				break;
			}
		}

		return hasUTM;
	}


	public boolean hasVolumeMapping(StorageArrayInfo storageArrayInfo, AbstractVolRef volumeRef)
	{
		boolean found = false;

		// Now look through all the mappings that this Host Port has and determine
		// if one of the mappings indicate that this Host Port has visibility to it.
		LunMappingInfo[] mappings = getMappings(storageArrayInfo);

		for (int i = 0; i < mappings.length && found == false; i++)
		{
			switch(mappings[i].getMappingType()) 
			{
			case LunMappingInfo.MAPPING_TYPE_GHOST_VOLUME:
				found = mappings[i].getGhostVolumeInfo().getReference().equals(volumeRef);
				break;
			case LunMappingInfo.MAPPING_TYPE_VOLUME:
				found = mappings[i].getVolumeInfo().getReference().equals(volumeRef);
				break;
			case LunMappingInfo.MAPPING_TYPE_SNAPSHOT:
				found = mappings[i].getSnapshotVolumeInfo().getReference().equals(volumeRef);
				break;
			case LunMappingInfo.MAPPING_TYPE_ACCESS_VOLUME:
				found = mappings[i].getAccessVolumeInfo().getReference().equals(volumeRef);
				break;
		        default:
			if (Trace.isTracing(79))
			{
				Trace.println(79,
				        "HostPortInfo.hasVolumeMapping does not recognize mapping type "     +
				        mappings[i].getMappingType());
			}
		        }
		}

		return found;
	}


	public boolean isLeaf()
	{
		return true;
	}


	public boolean isRoot()
	{
		return false;
	}


	public void swizzleReferences(ObjectGraph objectGraph)
	{
		if (m_HostRef.isNull())
			return;

		if (m_Host == null)
		{
			m_Host = (HostInfo) objectGraph.resolveReference(m_HostRef);

			if (m_Host != null)
				m_Host.swizzleReferences(objectGraph);
			else
			{
				if (Trace.isTracing(79))
				{
					Trace.println(79,
						      "**** HostPortInfo: ref "  + 
						      Trace.bytesToString(m_Ref.getRawRef()) + 
						      " contains bad hostRef " +
						      Trace.bytesToString(m_HostRef.getRawRef()));
				}
			}
		}
	}


	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		buf.append("Host Port ");
		buf.append(getHostPortLabel());

		return buf.toString();
	}
}
