/*
 * Takes a snapshot of one array's configuration: a header from the array info, controller records
 * keyed by serial number, volume group records keyed by WWN, and the bundle's configuration
 * generation. The snapshot can be rendered as full CSV text, or as the CSV of what changed
 * relative to a newer record, using the base class's difference table.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.symbol.ObjectBundle;

import java.util.Hashtable;

public class RecoveryProfileRecord extends RecoveryProfileRecordBase {
    private long m_TimeStamp;
    private RecoveryProfileHeaderRecord m_Header;
    private Hashtable m_VolumeGroups;
    private Hashtable m_Controllers;
    private long m_GenNumber;

    public RecoveryProfileRecord(ObjectBundle bundle, StorageArrayInfo saInfo)
    {
        m_VolumeGroups = new Hashtable();
        m_Controllers = new Hashtable();

	    m_TimeStamp = System.currentTimeMillis();

        m_Header = new RecoveryProfileHeaderRecord(saInfo);
        // processBundle compares this generation number to decide whether to write anything.
        m_GenNumber = bundle.getConfigGeneration();

	    ControllerInfo[] ctrlInfos = saInfo.getControllerInfos();

	    for(int i = 0; i < ctrlInfos.length; i ++)
	    {
	        RecoveryProfileControllerRecord cntrlrRecord = new RecoveryProfileControllerRecord(ctrlInfos[i]);
            m_Controllers.put(ctrlInfos[i].getSerialNumber(), cntrlrRecord);
	    }
	    VolumeGroupInfo[] volumeGroupInfos = saInfo.getVolumeGroupInfos();

	    for(int i = 0; i < volumeGroupInfos.length; i++)
	    {
            RecoveryProfileVolumeGroupRecord volumeGroup = new RecoveryProfileVolumeGroupRecord(volumeGroupInfos[i], saInfo);
            m_VolumeGroups.put(volumeGroup.getWwn(), volumeGroup);
	    }
    }

    public String buildCSVString()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(m_Header.buildCSVString());
        // Entries within each table come out in Hashtable iteration order, not sorted.
        strBuf.append(buildString(m_Controllers));
        strBuf.append(buildString(m_VolumeGroups));
        return strBuf.toString();
    }

    public String buildCSVString(RecoveryProfileRecord rhs)
    {
        StringBuffer strBuf = new StringBuffer();

        // The header is emitted only when it differs, and then in the newer form from rhs.
        if( !m_Header.equals( rhs.m_Header ) )
        {
            strBuf.append( rhs.m_Header.buildCSVString() );
        }
        // This record is the older side of each comparison and rhs the newer one.
        strBuf.append( buildString( buildDifferencesTable( m_Controllers, rhs.m_Controllers ) ) );
        strBuf.append( buildString( buildDifferencesTable( m_VolumeGroups, rhs.m_VolumeGroups ) ) );
        return strBuf.toString();
    }

    public long getGenNumber()
    {
        return m_GenNumber;
    }

    public String getUserAssignedLabel()
    {
        return m_Header.getUserAssignedLabel();
    }

    public String getWwn()
        throws RecoveryProfileException
    {
        // processBundle treats this exception as a failed pass and writes nothing.
        if (m_Header == null)
        {
            throw new RecoveryProfileException("Unable to get WWN from  record");
        }
        return m_Header.getWwn();
    }

}
