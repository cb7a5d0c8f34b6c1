/*
 * Holds one volume type code that starts as standard, can be changed only by code in the same
 * package, and can be read by anyone.
 */
package zaltevo.v0841api00.sam.jal;

/**
 *   VolumeType identifies the volume type.
 */
public final class VolumeType
{
    // ---- Volume Types -----------------

    /** Represents a standard volume type */
    public static final int VOLTYPE_STANDARD_VOLUME =                0;

    /** Represents a snapshot repository volume type */
    public static final int VOLTYPE_SNAP_REPOSITORY_VOLUME =         1;

    /** Represents a RVM metadata volume type */
    public static final int VOLTYPE_RVM_METADATA_VOLUME =            2;

    /** Represents a high-level snapshot volume type */
    public static final int VOLTYPE_HIGH_LEVEL_SNAP =                3;

    /** Represents a ghost type volume. */
    public static final int VOLTYPE_GHOST_VOLUME =                   4;

    // ---- end Volume Types --------------

    private int m_VolumeType = VOLTYPE_STANDARD_VOLUME;

    /**
     *  Creates a new instance of <code>VolumeType</code>.
     */
    public VolumeType ()
    {
    }

    /**
     * Returns the last value given to setVolumeType, or VOLTYPE_STANDARD_VOLUME if it was never
     * called.
     */
    public int getVolumeType()
    {
        return m_VolumeType;
    }

    /**
     *  used internally to assign a type
     */
    void setVolumeType(int nType)
    {
        // There is no range check, so any int is stored, including values outside the five
        // constants.
        m_VolumeType = nType;
    }

}
