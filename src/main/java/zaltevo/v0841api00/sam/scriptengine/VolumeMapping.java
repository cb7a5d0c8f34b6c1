package zaltevo.v0841api00.sam.scriptengine;

class VolumeMapping
{
	// Defines undefined mapping constant.
	public static final int UNDEFINED = 0;

	// Defines mapping of hosts.
	public static final int LUN_HOST  = 1;

	// Defines mapping of host group.
	public static final int LUN_HOST_GROUP = 2;

	// Lun number of mapping.
	private int m_LunNumber;

	// Type of mapping.
	private int m_MappingType = UNDEFINED;

	// Name of host or host group.
	private String m_Name;

	// Volume name.
	private String m_VolumeLabel;

	//-----------------------------------------------------------------
	// Constructor.
	//-----------------------------------------------------------------
	public VolumeMapping()
	{
		m_LunNumber = -1;
		m_VolumeLabel = "";
		m_Name = "";
	}

	//-----------------------------------------------------------------
	// Returns the host or host group name.
	//-----------------------------------------------------------------
	public String getClientName()
	{
		return m_Name;
	}

	//-----------------------------------------------------------------
	// Returns lun number.
	//-----------------------------------------------------------------
	public int getLun()
	{
		return m_LunNumber;
	}

	//-----------------------------------------------------------------
	// Returns the mapping type.
	//-----------------------------------------------------------------
	public int getMappingType()
	{
		return m_MappingType;
	}

	//-----------------------------------------------------------------
	// Returns the volume name.
	//-----------------------------------------------------------------
	public String getVolume()
	{
		return m_VolumeLabel;
	}

	//-----------------------------------------------------------------
	// Set the host or host group name.
	//-----------------------------------------------------------------
	public void setClientName( String clientName )
	{
		m_Name = clientName;
	}

	//-----------------------------------------------------------------
	// Set lun.
	//-----------------------------------------------------------------
	public void setLun( int lunNumber )
	{
		m_LunNumber = lunNumber;
	}

	//-----------------------------------------------------------------
	// Set mapping type.
	//-----------------------------------------------------------------
	public void setMappingType( int mappingType )
	{
		m_MappingType = mappingType;
	}

	//-----------------------------------------------------------------
	// Set volume name.
	//-----------------------------------------------------------------
	public void setVolume( String volume )
	{
		m_VolumeLabel = volume;
	}
}
