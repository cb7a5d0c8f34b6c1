/*
 * Builds the two CSV lines that describe a controller in a recovery profile: a good line with its
 * serial number and firmware version, and a bad line that marks it Missing. Equality compares
 * buildCSVString output once the base check passes.
 */
package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.v0841api00.sam.jal.ControllerInfo;

class RecoveryProfileControllerRecord extends RecoveryProfileRecordBase
{
    private static final String CTL_INDICATOR = "CtlFirmware";

    private String m_SerialNumber;    
    private String m_Firmware;
    

    RecoveryProfileControllerRecord(ControllerInfo ctlInfo)
    {
        m_SerialNumber = ctlInfo.getSerialNumber();
        m_Firmware = ctlInfo.getAppVersion();

        // For example, serial S1 and version V2 give "CtlFirmware,S1,V2" followed by EOL.
        m_StringGood = CTL_INDICATOR + "," + m_SerialNumber + "," + m_Firmware + EOL;
        m_StringBad = CTL_INDICATOR + "," + m_SerialNumber + "," + "Missing" + EOL;
    }


	// override parent equals method
	public boolean equals(Object obj)
	{
		//do whatever the parent does first
		if (super.equals(obj) == true)
		{
			return this.buildCSVString().equals(((RecoveryProfileControllerRecord)obj).buildCSVString());
		}

		return false;
	}    
}
