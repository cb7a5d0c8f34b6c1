/*
 * Carries one change notice about a volume: a modification type code and the affected volume, both
 * fixed at construction and read back through the getters.
 */
package zaltevo.v0841api00.sam.jal;

/**
 * Volume modification for a specific storage array.
 * <p>
 * Notifies the client that a volume has been modified.
 */
public final class VolumeModification
{
    /** Represents modification type: Add - a new volume was added. */
    public static final int MODIFICATION_TYPE_ADD = 1;

    /** Represents modification type: Delete - a volume was deleted. */
    public static final int MODIFICATION_TYPE_DELETE = 2;

    /** Represents modification type: Changed - a volume was modified. */
    public static final int MODIFICATION_TYPE_CHANGED = 3;

	private int m_ModificationType;
	private VolumeInfo m_Volume;

	/**
	 * Neither argument is checked, so a type other than the three constants, or a null volume, is
	 * stored as given.
	 */
	public VolumeModification (int modificationType, VolumeInfo volume)
	{
		m_ModificationType = modificationType;
		m_Volume = volume;
	}
	public int getModificationType ()
	{
		return m_ModificationType;
	}

	/**
	 * Return the volume info for the modified volume.
	 * <p>
	 * @return VolumeInfo.
	 */
	public VolumeInfo getVolume ()
	{
		return m_Volume;
	}
}
