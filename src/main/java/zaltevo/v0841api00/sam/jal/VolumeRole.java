/*
 * Records which of five volume roles a volume plays, as one boolean flag per role indexed by the
 * VOLROLE constants. Roles are set and cleared only from code in the same package, and every
 * method ignores an index outside 0 to 4.
 */
package zaltevo.v0841api00.sam.jal;

/**
 *   Volume roles identify a volume's role in intermediate volume operations,
 *     such as RVM volumes, volume copies and snapshots.
 */
public final class VolumeRole
{

    //------  Volume Roles ------

    /** Represents a RVM primary volume */
    public static final int VOLROLE_RVM_PRIMARY_VOLUME =          0;

    /** Represents a RVM secondary volume */
    public static final int VOLROLE_RVM_SECONDARY_VOLUME =        1;

    /** Represents a volume that is the source for a volume copy */
    public static final int VOLROLE_COPY_SOURCE_VOLUME =          2;

    /** Represents a volume that is the target for a volume copy */
    public static final int VOLROLE_COPY_TARGET_VOLUME =          3;

    /** Represents a volume that is the base for a snapshot */
    public static final int VOLROLE_SNAP_BASE_VOLUME =            4;

    // total number of volume roles
    private static final int NUM_VOLROLES = 5;

    /**
     * Indexed by role constant; its length NUM_VOLROLES bounds every check below, so adding a role
     * constant also needs NUM_VOLROLES raised.
     */
    private final boolean[] m_RoleArray = new boolean[NUM_VOLROLES];

    /**
     *  Creates a new instance of <code>VolumeRole</code>.
     */
    public VolumeRole ()
    {
        for (int i=0; i<m_RoleArray.length; i++)
            m_RoleArray[i] = false;
    }

	/**
	 * Two instances are equal when every role index holds the same flag; the loop stops at the
	 * first difference.
	 */
	public boolean areVolumeRolesEqual (VolumeRole otherVolumeRole)
	{
		boolean retval = true;
		for (int i=0; i<NUM_VOLROLES; i++)
		{
			if (hasVolumeRole(i) != otherVolumeRole.hasVolumeRole(i))
			{
				retval = false;
				break;
			}
		}
		return retval;
	}

    /**
     *  used internally to clear a role
     */
    void clearVolumeRole (int volRole)
    {
        if ((volRole >= 0) && (volRole < m_RoleArray.length))
            m_RoleArray[volRole] = false;
    }

    /**
     *  Identifies whether this volume is playing a particular role.
     */
    public boolean hasVolumeRole (int volRole)
    {
       // Out-of-range roles, such as -1 or 5, report false instead of throwing.
       boolean retval = false;
       if ((volRole >= 0) && (volRole < m_RoleArray.length))
           retval = m_RoleArray[volRole];

       return retval;
    }

    /**
     *  used internally to set a role
     */
    void setVolumeRole (int volRole)
    {
        // Setting a role twice changes nothing, and an invalid role is silently dropped.
        if ((volRole >= 0) && (volRole < m_RoleArray.length))
            m_RoleArray[volRole] = true;
    }

}
