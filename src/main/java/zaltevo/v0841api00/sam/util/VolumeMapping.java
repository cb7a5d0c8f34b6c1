package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.jal.AccessVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.symbol.AbstractVolRef;

/**
 * This class is used to encapsulate the logical concept of a mapping 
 * between a volume (represented by an instance of the VolumeInfo,
 * SnapshotVolumeInfo or AccessVolumeInfo class) and a LUN.  
 */
public class VolumeMapping
{
    private Object m_Volume = null;
    private int m_LUN = 0;
    private int m_Type = 0;

    // Constants for volume types.
    public static final int TYPE_VOLUME = 1;
    public static final int TYPE_SNAPSHOT_VOLUME = 2;
    public static final int TYPE_ACCESS_VOLUME = 3;

    /** Constructor for class VolumeMapping
      */
    public VolumeMapping(Object volume, int lun)
    {
        m_Volume = volume;
        if (volume instanceof VolumeInfo)
		{
			m_Type = TYPE_VOLUME;
		}
        else if (volume instanceof SnapshotVolumeInfo)
		{
			m_Type = TYPE_SNAPSHOT_VOLUME;
		}
        else if (volume instanceof AccessVolumeInfo) 
        {
        	m_Type = TYPE_ACCESS_VOLUME;
        }
        m_LUN = lun;
    }

	/**
	 * Returns the abstract volume reference of the volume.
	 * 
	 * @return The abstract volume reference.
	 */
	public AbstractVolRef getAbstractVolumeRef() {
		switch (m_Type) {
			// VolumeInfo.
			case TYPE_VOLUME:
				return(((VolumeInfo) m_Volume).getVolumeRef());

			// SnapshotVolumeInfo.
			case TYPE_SNAPSHOT_VOLUME:
				return(((SnapshotVolumeInfo) m_Volume).getSnapshotRef());

			// AccessVolumeInfo.
			case TYPE_ACCESS_VOLUME:
				return(((AccessVolumeInfo) m_Volume).getAccessVolumeRef());

			// Error
			default:
				return(null);
		}
	}

    /** getLUN()
      */
    public int getLUN()
    {
        return m_LUN;
    }
        
    public int getType()
    {
        return (m_Type);
    }

    public Object getVolumeInfo()
    {
        return m_Volume; 
    }

    public String getVolumeName()
    {
        switch(m_Type)
		{
			case TYPE_VOLUME:
				return (((VolumeInfo)m_Volume).getUserAssignedLabel());
			case TYPE_SNAPSHOT_VOLUME:
				return (((SnapshotVolumeInfo)m_Volume).getUserAssignedLabel());
			case TYPE_ACCESS_VOLUME:
				return (((AccessVolumeInfo)m_Volume).toString());
			default:
				return ("");
        }
    }
}
