package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.VolumeGroupRef;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This object represents a volume group record in a recovery profile. Generally, this object would be inserted into a
 * CSV string indicator-value pairs separated by commas.
 */
class RecoveryProfileVolumeGroupRecord extends RecoveryProfileRecordBase implements Cloneable
{
    /**
     * When formatting entries in the recovery profile, they are preceded with the following key words.  The key
     * words are followed by a comma and subsequent items are separated by a comma.   
     */
    private static final String VOL_REC_INDICATOR = "VolumeGroup"; 

    /**
     * This member describes the volume group of interest. Each volume group is identified by a WWN.
     */
    private String m_WWN;

    /**
     * The sequence number of the volume group. It is among the configuration data that is saved in the CSV format.
     */
    private int m_SequenceNumber;
    
    /**
     * This member indicates what raid level this volume group uses.
     */
    private int m_RaidLevel;

    /**
     * A volume group could either be online or offline. This is indicated in this member. A true value indicates that the volume is offline while a false value implies it 
     * is online. 
     */
    private boolean m_OfflineState;
    
    /**
     * This table holds the volumes and their states which could be present in this volume group.
     */
    private Hashtable m_Volumes = new Hashtable();

    /**
     * This table holds the drives and their states which could be present in this volume group.
     */
    private Hashtable m_Drives = new Hashtable();

    /**
     * The <code>m_StringGoodBase</code> describes the good volume group data in a format that can be directly inserted into the recovery profile. 
     */
    private String m_StringGoodBase;
    
    /**
     * Determines whether the base data, headed by the word "VolumeGroup,", is written before the member volume
     * and drive records.
     */
    private volatile boolean m_DisplayBaseData = true;




    /**
     * The object is incomplete. Used only for building difference records.
     */
    private RecoveryProfileVolumeGroupRecord()
    {}



    /**
     * The constructor initializes the objects members.
     * @param vgInfo The Volume Group JAL Information that will be examined.
     * @param saInfo The Storage Array associated with the <code>vgInfo</code> parameter.
     */
    RecoveryProfileVolumeGroupRecord( VolumeGroupInfo vgInfo, StorageArrayInfo saInfo ) 
    {
        super();

        RecoveryProfileVolumeRecord volRecord = null;
        RecoveryProfileDriveRecord driveRecord = null;
        StringBuffer sBuffer = new StringBuffer();
        
        m_WWN = SamUtilities.byteToString(vgInfo.getWorldWideName(), false);
        m_SequenceNumber = vgInfo.getSequenceNum();
        m_RaidLevel = vgInfo.getRaidLevel().getValue();
        m_OfflineState = vgInfo.getOffline();
        VolumeGroupRef mVolGroupRef = vgInfo.getVolumeGroupRef(); 

        // The drives of this volume group, ordered by piece.
        Vector orderedDrvs = saInfo.getDriveInfosPieceOrder(saInfo.getDriveInfosInVolGroup(mVolGroupRef)); 
        for( int j = 0; j < orderedDrvs.size(); j ++ ) 
        {
            driveRecord = new RecoveryProfileDriveRecord((DriveInfo)orderedDrvs.get(j), saInfo);
            sBuffer.append(new StringBuffer(",").append(driveRecord.getWwn()).toString());
            m_Drives.put(driveRecord.getSerialNumber(), driveRecord);
        }

        // Gather up all the volumes in this volume group.
        VolumeInfo[] vols = saInfo.getVolumeInfosInVolGroup(mVolGroupRef); 
        for( int j = 0; j < vols.length; j ++ ) 
        {
            volRecord = new RecoveryProfileVolumeRecord( vols[j], saInfo );
            m_Volumes.put(volRecord.getWwn(), volRecord);
        }
        
        m_StringBad = 
                new StringBuffer(VOL_REC_INDICATOR).append(",").
                append(m_WWN).append(",").
                append("Missing").append(EOL).toString();
        
        m_StringGoodBase = 
            new StringBuffer(VOL_REC_INDICATOR).append(",").
            append(m_WWN).append(",").
            append(m_SequenceNumber).append(",").
            append(m_RaidLevel).append(",").
            append(m_OfflineState).append(sBuffer).append(EOL).toString();
    }
    
    
    
    /**
     * This function retrieves the CSV string that describes the volume group and all the volumes in that volume
     * group.
     */
    public String buildCSVString( )
    {
        StringBuffer sBuf = new StringBuffer();

        // Check to see if this volume group is valid.
        if (m_Missing) {
            sBuf.append(m_StringBad).
                append(buildString(buildDifferencesTable(m_Volumes, new Hashtable())));
        }
        else {
            // Should the base data be displayed?
            if (m_DisplayBaseData) {
                sBuf.append(m_StringGoodBase).
                append(buildString(m_Volumes)).
                append(buildString(m_Drives));
            }
            else {
                sBuf.append(buildString(m_Volumes)).
                append(buildString(m_Drives));
            }
        }

        return sBuf.toString();
    }

    
    /**
     * Checks for equality. This means that the volume groups in the two records are essentially the same as well as all
     * of the volumes contained within them. 
     */
    public boolean equals( Object other )
    {
        if (super.equals(other) && m_StringGoodBase.equals(((RecoveryProfileVolumeGroupRecord)other).m_StringGoodBase))
        {
            // Compare the volume tables.
            if (isEqualTo(m_Volumes, ((RecoveryProfileVolumeGroupRecord)other).m_Volumes)) {
                // Compare the members tables.
                if (isEqualTo(m_Drives, ((RecoveryProfileVolumeGroupRecord)other).m_Drives)) return true;
                else return false;
            }
            else return false;
        }
        else return false;
    }
    
    
    
    /**
     * This method is used to find differences between two recovery profile records.
     * @param that The external object to compare against.
     * @return 	An object of the same type as that containing values that changed between them.
     */
    RecoveryProfileRecordBase getDifferences( RecoveryProfileRecordBase that )
    {
        RecoveryProfileVolumeGroupRecord thisRec = (RecoveryProfileVolumeGroupRecord)that;
        RecoveryProfileVolumeGroupRecord rtnRec = null;

        // If the base configuration strings differ, the base data of the other record is reported
        // together with the volume and drive differences.
        if (!m_StringGoodBase.equals(thisRec.m_StringGoodBase)) {
            try {
                rtnRec = (RecoveryProfileVolumeGroupRecord)thisRec.clone();
                rtnRec.m_DisplayBaseData = true;
            }
            catch (CloneNotSupportedException e) {
                Trace.println(79, "Unable to clone, created an empty record.");
                Trace.printStackTrace(79, e);
                rtnRec = new RecoveryProfileVolumeGroupRecord();
            }
        }
        else {
            // The volume group base data is the same, so only the state records are reported.
            rtnRec = new RecoveryProfileVolumeGroupRecord();
            rtnRec.m_DisplayBaseData = false;
        }
        
        rtnRec.m_Volumes = buildDifferencesTable(m_Volumes, thisRec.m_Volumes);
        rtnRec.m_Drives = buildDifferencesTable(m_Drives, thisRec.m_Drives);
        return rtnRec;
    }



    /**
     * @return 	The WWN associated with this volume group.
     */
    String getWwn() { return m_WWN; }
}
