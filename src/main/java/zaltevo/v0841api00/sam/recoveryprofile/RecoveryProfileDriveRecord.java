package zaltevo.v0841api00.sam.recoveryprofile;

import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.LocationInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.Location;
import zaltevo.v0841api00.symbol.Tray;

class RecoveryProfileDriveRecord extends RecoveryProfileRecordBase
{
    private static final String DRIVE_INDICATOR = "Drive";
    
    private String m_SerialNumber;
    private String m_WWN;


    RecoveryProfileDriveRecord(DriveInfo driveInfo, StorageArrayInfo storageArrayInfo)
    {
        Location physLocation = null;
        physLocation = driveInfo.getPhysicalLocation();


        m_SerialNumber = driveInfo.getSerialNumber();
        m_WWN = SamUtilities.byteToString(driveInfo.getWorldWideName(), false);

        //use tray and slot number instead of ref
        Tray trayInfo = storageArrayInfo.getTrayInfoFor(physLocation.getTrayRef());
        String physicalLocationString = null;
        if (trayInfo != null)
        {
            physicalLocationString = "\""  + trayInfo.getTrayId() + "," + physLocation.getSlot() + "\"";
        }
        else
        {
            physicalLocationString = "\"\"";  //make empty so we don't assign zero
        }

        //"Drive,";
        //"<wwn>,";
        //"<physical location>,"
        //"<serial number>";
        //"<volume group wwn>";
        //"<status code>";
        //"drive usage" (hot spare, assigned)
        //"spared for drive location"
        String sparedLocationString ="\"\""; /*default to empty string so we don't assign "0,0" */

        DriveInfo sparedFor = storageArrayInfo.getDriveInfoFor(driveInfo.getSparedForDriveRef());
        if (sparedFor != null)
        {
            LocationInfo sparedForLoc = sparedFor.getLocationInfo();
            if (sparedForLoc.getTrayInfo() != null) //if the original drive is missing, then no tray info can be created
            {
                sparedLocationString = "\"" + sparedForLoc.getTrayInfo().getTrayId() +
                    "," + sparedForLoc.getSlot() + "\"";
            }
        }
        String volGroupWWN = "";
        VolumeGroupInfo volumeGroupInfo = storageArrayInfo.getVolumeGroupInfoFor(driveInfo.getCurrentVolumeGroupRef());
        if (volumeGroupInfo != null)
        {
            volGroupWWN = SamUtilities.byteToString(volumeGroupInfo.getWorldWideName(), false); 
        }
        m_StringBad = DRIVE_INDICATOR  + "," +
            m_WWN + "," +
            physicalLocationString + "," +
            "Missing" + 
            EOL;  
                
        m_StringGood = DRIVE_INDICATOR  + "," +
            m_WWN + "," +
            physicalLocationString + "," +
            m_SerialNumber + "," +
            volGroupWWN + "," +
            driveInfo.getStatus().getValue() + "," +
            driveInfo.getHotSpare() + "," +
            sparedLocationString + 
            EOL;  
    }

	// override parent equals method
	public boolean equals(Object obj)
	{
		//do whatever the parent does first
		if (super.equals(obj) == true)
		{
			return this.buildCSVString().equals(((RecoveryProfileDriveRecord)obj).buildCSVString());
		}

		return false;
	}    
    
    String getSerialNumber() {return m_SerialNumber;}
    
    String getWwn() {return m_WWN;}
}
