package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.VolumeGroup;

/**
 * This class is used to maintain the RAID status of a given volume group at
 * the client side.
 */

public class VolumeGroupInfo extends VolumeGroup implements ManagementObjectVersion
{
	/** Volume group is optimal. */
	public static final int VOLUME_GROUP_OPTIMAL = 0;
	/** Volume group is degraded. */
	public static final int VOLUME_GROUP_DEGRADED = 1;
	/** Volume group has failed. */
	public static final int VOLUME_GROUP_FAILED = 2;
	/** There is no volume group. */
	public static final int NO_VOLUME_GROUP = -1;
	/** The current status of the volume group. */
	protected int m_VolumeGroupState = VOLUME_GROUP_OPTIMAL;
	/** The object reference of the volume group object. */
	private ManagementObjectReference m_Ref;
	private boolean m_ContainsFreeExtents = false;

/**
 * Create a VolumeGroupInfo instance.
 * @see		zaltevo.v0841api00.symbol.VolumeGroup
 */
	public VolumeGroupInfo( VolumeGroup g)
	{
		super( g);
		m_Ref = new ManagementObjectReference( g.getVolumeGroupRef().getRefToken() );
	}

/*
	Returns whether the volume group contains free extents.
*/
	public boolean getContainsFreeExtents()
	{
		return m_ContainsFreeExtents;
	}
	public ManagementObjectReference getReference()
	{
		return( m_Ref );
	}

	/**
	 * Gets the RAID status of the volume group.
	 * @return The current RAID status of the volume group.
	 * @see		#VOLUME_GROUP_OPTIMAL
	 * @see		#VOLUME_GROUP_DEGRADED
	 * @see 		#VOLUME_GROUP_FAILED
	 */      

	public int getVolumeGroupState()
	{
		return m_VolumeGroupState;
	}

	public boolean isRoot()
	{
		return( false );
	}
	void setContainsFreeExtents( boolean has)
	{
		m_ContainsFreeExtents = has;
	}
	/**
	 * Sets the RAID status of the volume group.
	 * @param newState		The new RAID status.
	 * @see		#VOLUME_GROUP_OPTIMAL
	 * @see		#VOLUME_GROUP_DEGRADED
	 * @see 		#VOLUME_GROUP_FAILED
	 */

	public void setVolumeGroupState( int newState)
	{
		m_VolumeGroupState = newState;
	}

	public void swizzleReferences( ObjectGraph o)
	{
		//Volume group objects have no references to swizzle
	}

	public String toString()
	{
		return( "VolumeGroupInfo | " +m_Ref );
	}
	

}
