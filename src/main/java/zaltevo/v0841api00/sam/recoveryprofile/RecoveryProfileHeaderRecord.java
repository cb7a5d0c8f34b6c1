/*
 * Builds the header line of a storage array's recovery profile. The good line holds the array's
 * world-wide name as text, its user-assigned label and file version 1; the bad line keeps the name
 * and marks the rest Missing. Equality compares buildCSVString output once the base check passes.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;

class RecoveryProfileHeaderRecord extends RecoveryProfileRecordBase
{
    private static final String HEADER_REC_INDICATOR = "Header";

    private String m_WWN;
    private String m_UserAssignedLabel;

    private int m_FileVersion;

    RecoveryProfileHeaderRecord(StorageArrayInfo saInfo)
    {
        //header fields: wwn, label
        m_WWN = SamUtilities.byteToString(saInfo.getSaData().getSaId().getWorldWideName(), false);
        m_UserAssignedLabel = saInfo.getUserAssignedLabel();

        // The version is fixed at 1 and written as the fourth field of the good line only.
        m_FileVersion = 1;

        m_StringGood = HEADER_REC_INDICATOR  + "," + m_WWN + "," +
                    m_UserAssignedLabel + "," + m_FileVersion + 
                    EOL;
        m_StringBad =  HEADER_REC_INDICATOR  + "," + m_WWN + "," +                    
                    "Missing" + 
                    EOL;
    }


	// override parent equals method
	public boolean equals(Object obj)
	{
		//do whatever the parent does first
		if (super.equals(obj) == true)
		{
			return this.buildCSVString().equals(((RecoveryProfileHeaderRecord)obj).buildCSVString());
		}

		return false;
	}
    
    String getUserAssignedLabel() {return m_UserAssignedLabel;}

    String getWwn() {return m_WWN;}

}
