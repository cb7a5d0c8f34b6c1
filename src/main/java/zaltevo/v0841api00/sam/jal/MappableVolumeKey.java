/*
 * Wraps either a VolumeInfo or a SnapshotVolumeInfo as one key type, so both kinds can be sorted
 * and hashed together. Ordering uses the case-insensitive user label and falls back to the raw
 * reference bytes. Equality and hashCode use only the wrapped object's reference plus which kind
 * is wrapped.
 */
package zaltevo.v0841api00.sam.jal;

public class MappableVolumeKey implements Comparable
{
    private VolumeInfo m_VolumeInfo;
    private SnapshotVolumeInfo m_SnapshotVolumeInfo;

    /**
     * Exactly one of the two fields is set; a null argument leaves both null, and every later call
     * then throws NullPointerException.
     */
    public MappableVolumeKey(SnapshotVolumeInfo s)
    {
        m_SnapshotVolumeInfo = s;
        m_VolumeInfo = null;
    }

    public MappableVolumeKey(VolumeInfo v)
    {
        m_VolumeInfo = v;
        m_SnapshotVolumeInfo = null;
    }

    /**
     * Orders by reference length first, then compares signed bytes from the last index down to the
     * first; e.g. {1,2} vs {2,1} returns 1 at index 1 since 2 > 1, and byte 0x80 (-128) sorts
     * below 0x01.
     */
    private int compareRawRef(MappableVolumeKey that)
    {
        ManagementObjectReference thisRef;
        if (m_VolumeInfo != null) thisRef = m_VolumeInfo.getReference();
        else thisRef = m_SnapshotVolumeInfo.getReference();
        byte[] thisRawRef = thisRef.getRawRef();

        ManagementObjectReference thatRef = that.getReference();
        byte[] thatRawRef = thatRef.getRawRef();

        if (thisRawRef.length > thatRawRef.length) return 1;
        else if (thisRawRef.length < thatRawRef.length) return -1;
        else
        {
            int i;
            for (i=thisRawRef.length-1; i>-1; --i)
            {
                if (thisRawRef[i] > thatRawRef[i]) return 1;
                else if (thisRawRef[i] < thatRawRef[i]) return -1;
            }
            return 0;
        }
    }

    /**
     * Compare this object to another MappableVolumeKey.
     * The two objects are compared on their user labels.  If the labels are equal, the "raw" reference is compared.
     * @param o A MappableVolumeKey used in the comparison
     * @return 0 if both objects are equivalent, a negative value if this object sorts before o, a positive value if it sorts after o.
     */
    public int compareTo(Object o)
    {
        // The cast runs before the identity check, so an argument of any other type throws
        // ClassCastException.
        MappableVolumeKey that = (MappableVolumeKey) o;
        if (this == o) return 0;

        int stringCompare = String.CASE_INSENSITIVE_ORDER.compare(getUserLabel(), that.getUserLabel());
        if (stringCompare != 0) return stringCompare;
        return compareRawRef(that);
    }

    private boolean equals(MappableVolumeKey that)
    {
        // A volume key and a snapshot key are never equal, even if their references match.
        if (getType() != that.getType()) return false;

        // both objects are same type (volInfo or SnapshotVolInfo)
        ManagementObjectReference thisRef;
        if (m_VolumeInfo != null) thisRef = m_VolumeInfo.getReference();
        else thisRef = m_SnapshotVolumeInfo.getReference();

        ManagementObjectReference thatRef = that.getReference();
        return thisRef.equals(thatRef);
    }

    public boolean equals(Object that)
    {
        if (!(that instanceof MappableVolumeKey)) return false;
        return (this.equals((MappableVolumeKey)that));
    }

    public Object getInfoObject()
    {
        if (m_VolumeInfo != null) return m_VolumeInfo;
        else return m_SnapshotVolumeInfo;
    }

    private ManagementObjectReference getReference()
    {
        ManagementObjectReference thisRef;
        if (m_VolumeInfo != null) thisRef = m_VolumeInfo.getReference();
        else thisRef = m_SnapshotVolumeInfo.getReference();
        return thisRef;
    }

    /**
     * Returns 0 when a VolumeInfo is wrapped and otherwise 4; equals relies on this to keep the
     * two kinds apart.
     */
    public int getType()
    {
        int type;
        if (m_VolumeInfo != null) type = 0;
        else type = 4;
        return type;
    }

    public String getUserLabel()
    {
        if (m_VolumeInfo != null) return m_VolumeInfo.getUserAssignedLabel();
        else return m_SnapshotVolumeInfo.getUserAssignedLabel();
    }

    /**
     * Hashes only the reference, matching the reference comparison in equals.
     */
    public int hashCode()
    {
        ManagementObjectReference thisRef;
        if (m_VolumeInfo != null) thisRef = m_VolumeInfo.getReference();
        else thisRef = m_SnapshotVolumeInfo.getReference();
        return thisRef.hashCode();
    }
}
