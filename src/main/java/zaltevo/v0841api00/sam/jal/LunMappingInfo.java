/*
 * Wraps a LUN mapping record and, once swizzleReferences has run, links it to the object it maps
 * and the topology element it maps to. The mapped object is sorted by runtime type into one of
 * four fields, and m_MappingType records which one is set. Callers switch on getMappingType before
 * calling the matching getter, since the other three stay null. A mapping with an all-zero client
 * reference has no topology element and falls in the default group, which the static helpers
 * gather by rescanning the storage array's full mapping list on every call.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.LUNMapping;

public class LunMappingInfo extends LUNMapping implements ManagementObjectVersion
{
	/**
	 * Each code selects which one of the four volume fields below is set after swizzling.
	 */
	public static final int			MAPPING_TYPE_GHOST_VOLUME	= 0;
	public static final int			MAPPING_TYPE_VOLUME		= 1;
	public static final int			MAPPING_TYPE_ACCESS_VOLUME	= 2;
	public static final int			MAPPING_TYPE_SNAPSHOT		= 3;
	private ManagementObjectReference       m_Ref		      = null;
	private ManagementObjectReference       m_VolumeRef	      = null;
	private VolumeInfo			m_Volume		  = null;
	private AccessVolumeInfo		m_AccessVolume		  = null;
	private SnapshotVolumeInfo		m_Snapshot		  = null;
	private GhostVolumeInfo			m_Ghost		          = null;
	private ManagementObjectReference       m_ClientRef	      = null;
	private TopologyElement			m_Client	          = null;
	/**
	 * Starts as MAPPING_TYPE_VOLUME and keeps that value if the mapped object resolves to none of
	 * the four types, in which case getVolumeInfo returns null despite the type.
	 */
	private int				m_MappingType		  = MAPPING_TYPE_VOLUME;


	public LunMappingInfo(LUNMapping lunMapping)
	{
		super(lunMapping);
		m_Ref            = new ManagementObjectReference(lunMapping.getLunMappingRef().getRefToken());
		m_VolumeRef      = new ManagementObjectReference(lunMapping.getVolumeRef().getRefToken());
		// Resolves to the TopologyElement the mapping targets; all zero means the default group.
		m_ClientRef      = new ManagementObjectReference(lunMapping.getMapRef().getRefToken());
		m_Volume         = null;
		m_AccessVolume	 = null;
	}


	public AccessVolumeInfo getAccessVolumeInfo()
	{
		return m_AccessVolume;
	}


	/**
	 * Counts mappings with no topology element, then fills an array of exactly that size in the
	 * same order; no matches gives a zero-length array, not null. Because the test is on the
	 * resolved client, a mapping not yet swizzled also counts as default.
	 */
	public static LunMappingInfo[] getDefaultMappings(StorageArrayInfo storageArrayInfo)
	{
		LunMappingInfo[] allLunMappings     = storageArrayInfo.getLunMappingInfos();
		LunMappingInfo[] defaultLunMappings = null;
		LunMappingInfo   lunMapping         = null;
		int              count              = 0;
		int              index              = 0;

		for (int i = 0; i < allLunMappings.length; i++)
		{
			lunMapping = allLunMappings[i];

			if (lunMapping.getTopologyElement() == null)
				count++;
		}

		defaultLunMappings = new LunMappingInfo[count];
		index = 0;

		for (int i = 0; i < allLunMappings.length; i++)
		{
			lunMapping = allLunMappings[i];

			if (lunMapping.getTopologyElement() == null)
			{
				defaultLunMappings[index] = lunMapping;
				index++;
			}
		}

		return defaultLunMappings;
	}


	public GhostVolumeInfo getGhostVolumeInfo()
	{
		return m_Ghost;
	}


	public int getMappingType()
	{
		return m_MappingType;
	}


	public ManagementObjectReference getReference()
	{
		return m_Ref;
	}


	public SnapshotVolumeInfo getSnapshotVolumeInfo()
	{
		return m_Snapshot;
	}


	public TopologyElement getTopologyElement()
	{
		return m_Client;
	}


	public VolumeInfo getVolumeInfo()
	{
		return m_Volume;
	}


	public static boolean hasDefaultGroupUTMMapping(StorageArrayInfo storageArrayInfo)
	{
		boolean hasUTM = false;

		// Now look for a UTM mapping that was specifically mapped 
		// in the 'default' group.
		LunMappingInfo[] defaultMappings = LunMappingInfo.getDefaultMappings(storageArrayInfo);

		for (int i = 0; i < defaultMappings.length; i++)
		{
			if (defaultMappings[i].getMappingType() == LunMappingInfo.MAPPING_TYPE_ACCESS_VOLUME)
			{
				hasUTM = true;
				break;
			}
		}

		return hasUTM;
	}


	public static boolean hasDefaultGroupVolumeMapping(StorageArrayInfo storageArrayInfo, AbstractVolRef volumeRef)
	{
		boolean found = false;

		// Now look through all the mappings of the default group and determine
		// if one of the mappings indicate the specified volume is mapped in this group.
		LunMappingInfo[] defaultMappings = LunMappingInfo.getDefaultMappings(storageArrayInfo);

		// The loop stops at the first match; an unrecognised type only traces at level 79 and
		// leaves found false for that entry.
		for (int i = 0; i < defaultMappings.length && found == false; i++)
		{
			switch(defaultMappings[i].getMappingType()) 
			{
			case LunMappingInfo.MAPPING_TYPE_GHOST_VOLUME:
				found = defaultMappings[i].getGhostVolumeInfo().getReference().equals(volumeRef);
				break;
			case LunMappingInfo.MAPPING_TYPE_VOLUME:
				found = defaultMappings[i].getVolumeInfo().getReference().equals(volumeRef);
				break;
			case LunMappingInfo.MAPPING_TYPE_SNAPSHOT:
				found = defaultMappings[i].getSnapshotVolumeInfo().getReference().equals(volumeRef);
				break;
			case LunMappingInfo.MAPPING_TYPE_ACCESS_VOLUME:
				found = defaultMappings[i].getAccessVolumeInfo().getReference().equals(volumeRef);
				break;
		        default:
			if (Trace.isTracing(79))
			{
				Trace.println(79,
				        "LunMappingInfo.hasDefaultGroupVolumeMapping does not recognize mapping type "     +
				        defaultMappings[i].getMappingType());
			}
		        }
		}

		return found;
	}


	public boolean isRoot()
	{
		return false;
	}


	/**
	 * The mapped object is resolved only while all four fields are null, so a second call skips
	 * it. incrementMappings therefore runs once per mapping, and only for volumes and snapshots.
	 */
	public void swizzleReferences(ObjectGraph objectGraph)
	{
		ManagementObjectVersion mappedObject = null;

		// Resolve the mapped object once and record the kind of mapping it makes.
		if (m_Volume == null && m_AccessVolume == null && m_Snapshot == null && m_Ghost == null)
		{
			mappedObject = objectGraph.resolveReference(m_VolumeRef);

			// instanceof is false for a null result, so an unresolvable reference falls through to
			// the trace branch.
			if (mappedObject instanceof VolumeInfo)
			{
				m_Volume = (VolumeInfo) mappedObject;
				m_Volume.incrementMappings();
				m_MappingType = MAPPING_TYPE_VOLUME;

				m_Volume.swizzleReferences(objectGraph);
			}
			else if (mappedObject instanceof AccessVolumeInfo)
			{
				m_AccessVolume = (AccessVolumeInfo) mappedObject;
				m_MappingType = MAPPING_TYPE_ACCESS_VOLUME;

				m_AccessVolume.swizzleReferences(objectGraph);
			}
			else if (mappedObject instanceof SnapshotVolumeInfo)
			{
				m_Snapshot = (SnapshotVolumeInfo) mappedObject;
				m_Snapshot.incrementMappings();
				m_MappingType = MAPPING_TYPE_SNAPSHOT;

				m_Snapshot.swizzleReferences(objectGraph);
			}
			else if (mappedObject instanceof GhostVolumeInfo)
			{
				m_Ghost = (GhostVolumeInfo) mappedObject;
				m_MappingType = MAPPING_TYPE_GHOST_VOLUME;

				m_Ghost.swizzleReferences(objectGraph);
			}
			else
			{
				if (Trace.isTracing(79))
				{
					Trace.println(79,
						      "**** LunMappingInfo: ref "   + 
						      Trace.bytesToString(m_Ref.getRawRef()) + 
						      " contains bad volumeRef " +
						      Trace.bytesToString(m_VolumeRef.getRawRef()));
				}
			}
		}

		// An all-zero client reference ends here, leaving m_Client null so the mapping counts as
		// default.
		if (m_ClientRef.isNull())
			return;

		if (m_Client == null)
		{
			// The result is cast to TopologyElement here and to ManagementObjectVersion below, so
			// the client must implement both, as HostInfo and HostPortInfo do.
			m_Client = (TopologyElement) objectGraph.resolveReference(m_ClientRef);

			if (m_Client != null)
				((ManagementObjectVersion) m_Client).swizzleReferences(objectGraph);
			else
			{
				if (Trace.isTracing(79))
				{
					Trace.println(79,
						      "**** LunMappingInfo: ref "    + 
						      Trace.bytesToString(m_Ref.getRawRef()) + 
						      " contains bad clientRef " +
						      Trace.bytesToString(m_ClientRef.getRawRef()));
				}
			}
		}
	}
}
