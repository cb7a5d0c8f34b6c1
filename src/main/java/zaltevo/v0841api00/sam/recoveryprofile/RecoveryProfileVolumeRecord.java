package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

class RecoveryProfileVolumeRecord extends RecoveryProfileRecordBase
{
    /**
     * When formatting entries in the recovery profile, they are preceded with the following key words.  The key
     * words are followed by a comma and subsequent items are separated by a comma.   
     */
    private static final String VOL_INDICATOR = "Volume"; 
    /**
     * This member describes the volume of interest. Each volume is identified by a WWN.
     */
    private String m_WWN;
    
    /**
     * The user assigned label associated with this device.
     */
    private String m_UserLabel;

    /**
     * The block size for this device.
     */
    private int m_BlockSize;

    /**
     * The capacity of this device.
     */
    private long m_Capacity;

    /**
     * The sector offset of this volume.
     */
    private long m_SectorOffset;

    /**
     * The segment size of this volume.
     */
    private int m_SegmentSize;

    /**
     * This value indicates the status of this volume.
     */
    private int m_Status;

    /**
     * The action value reported for this volume.
     */
    private int m_Action;

    
    /** 
     * The WWN of the volume group that contains this volume.
     */
    private String m_VolumeGroupWwn;

    
    

    /**
     * This is the volume object constructor.  This function is scope default because volumes are defined and
     * contained within the <code>RecoveryProfileVolumeGroupRecord</code> class.
     * @param v 	Reference to the VolumeInfo object that this RecoveryRecord is derived from. No 
     * 				checking is performed on this reference for a null object pointer.
     * @param sa 	The Storage Array associated with the volume.
     */
    RecoveryProfileVolumeRecord( VolumeInfo v, StorageArrayInfo sa )
    {
        super();
    
        // Now make local copies of the parameters.
        m_WWN = SamUtilities.byteToString(v.getWorldWideName(), false);
        // The name is converted from Unicode to local PC character set.
        m_UserLabel = UnicodeTranslator.getString(v.getLabel().getValue());
        m_BlockSize = v.getBlkSize();
        m_Capacity = v.getCapacity();
        m_SectorOffset = v.getSectorOffset();
        m_SegmentSize = v.getSegmentSize();
        m_Status = v.getStatus().getValue();
        m_Action = v.getAction().getValue();
        // Record the WWN of the owning volume group.
        m_VolumeGroupWwn = SamUtilities.byteToString(sa.getVolumeGroupInfoFor(v.getVolumeGroupRef()).getWorldWideName(), false);

        // Write the message strings
        m_StringBad =
            new StringBuffer(VOL_INDICATOR).append(",").
            append(m_WWN).append(",").
            append("Missing").append(EOL).toString();

        m_StringGood =
            new StringBuffer(VOL_INDICATOR).append(",").
            append(m_WWN).append(",").
            append(m_UserLabel).append(",").
            append(m_VolumeGroupWwn).append(",").
            append(m_BlockSize).append(",").
            append(m_Capacity).append(",").
            append(m_SectorOffset).append(",").
            append(m_SegmentSize).append(",").
            append(m_Status).append(",").
            append(m_Action).append(EOL).toString();
    }
    

    /**
     * @param other The record to compare against.
     * @return 	Whether or not the two records are equal.
     */
    public boolean equals( Object other )
    {
        if (super.equals(other)) {
            return buildCSVString().equals(((RecoveryProfileVolumeRecord)other).buildCSVString());
        }
        else return false;
    }


    /**
     * @return 	The WWN associated with this volume.
     */
    String getWwn() { return m_WWN; }
}
