/*
 * Builds the summary section of a storage array profile as localized text appended to a caller's
 * StringBuffer. buildSummarySection reads one StorageArrayInfo from the facade and writes the
 * header from getHeaderText. It then counts drives, controllers, volumes and related objects and
 * writes each figure through Profile.appendIndentedString, using a ProfileResource message pattern
 * for each line. getHeaderText stores its first result in m_HeaderText, so later builds on the
 * same instance reuse that header, timestamp included. getSupportedDriveTypes supplies the joined
 * drive type list shown near the end of the summary.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.UtilDate;
import zaltevo.v0841api00.symbol.PhysicalDriveType;
import zaltevo.v0841api00.symbol.SACache;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Class that creates profile for the Summary tab 
 */
class SummaryProfile
{
	// Member Variables
	StorageArrayFacade m_Facade;
	/**
	 * Stays empty until getHeaderText first runs; once it is non-empty, getHeaderText returns it
	 * unchanged.
	 */
	String m_HeaderText = "";

	// Constructor
	SummaryProfile(StorageArrayFacade facade)
	{
		// Only the facade is kept; each build and getSupportedDriveTypes ask it for the storage
		// array info again.
		m_Facade = facade;
	}

	void buildSummarySection(StringBuffer buffer)
	{
		// Build Summary section
		int numUncertifiedDrives = 0;
		int numCertifiedDrives = 0;
		final int INDENT=60;
		final int INDENT_LEVEL_1=1;
		final int INDENT_LEVEL_2=2;
		
		// Using MessageFormat strings, need an object array for the translated text.
		final Object[] singleArgObjectArray = new Object[1];
		// The one- and two-argument arrays are reused for every message line below, and each line
		// overwrites the slots it uses just before its append.
		final Object[] doubleArgObjectArray = new Object[2];

		// Build the header text at the top of the summary.
		StorageArrayInfo storageArrayInfo = m_Facade.getStorageArrayInfo();
		
		// The header goes first and is followed by a blank line, ahead of any notes block.
		buffer.append(getHeaderText(storageArrayInfo));
		buffer.append(Profile.m_NewLine);
		
		// Find the number of certified and uncertified drives.
		DriveInfo[] driveInfos = storageArrayInfo.getDriveInfos();
		for(int i=0;i<driveInfos.length;i++)
		{
			// Drives with status 6, 4 or 5, or with invalid drive data, count as neither certified
			// nor uncertified. The drive total further down leaves out only status 6, so a drive
			// with status 4 adds to the total but to neither sub-count.
			int statusValue = driveInfos[i].getStatus().getValue();			
			// skip drives that can't be displayed
			if( statusValue == 6 ||
				statusValue == 4 ||
				statusValue == 5 ||
				driveInfos[i].getInvalidDriveData())
			{
				continue;
			}								
			if(driveInfos[i].getUncertified())
			{
				numUncertifiedDrives++;			
			}
			else
			{
				numCertifiedDrives++;
			}			
		}	
		
		// The notes block, and the certified/uncertified breakdown under the drive total, appear
		// only when at least one counted drive is uncertified.
		if(numUncertifiedDrives > 0)
		{
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NOTES"), 0);
			if(numUncertifiedDrives > 1)
			{
				Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_UNCERTIFIED_DRIVE"), INDENT_LEVEL_1);
			} else {
				Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_UNCERTIFIED_DRIVE"), INDENT_LEVEL_1);
			}
			buffer.append(Profile.m_NewLine);
		}

		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_SUMMARY"), 0);
				
		// Controllers
		int numControllers = 0;
		ControllerInfo[] controllerInfos = storageArrayInfo.getControllerInfos();
		for (int i=0; i < controllerInfos.length; i++) {
			// Controllers whose status value is 3 are not counted; for example, two controllers,
			// one with status 3, print 1.
			if ( controllerInfos[i].getStatus().getValue() != 3 )
				numControllers++;
		}
		singleArgObjectArray[0] = Integer.toString(numControllers);
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_CONTROLLERS"), singleArgObjectArray, INDENT_LEVEL_1);
			
		// Volume Groups
		singleArgObjectArray[0] = Integer.toString(storageArrayInfo.getVolumeGroupInfos().length);
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_GROUPS"), singleArgObjectArray, INDENT_LEVEL_1);

		// Volumes
		VolumeInfo[] volumeInfos = storageArrayInfo.getVolumeInfos();
		
		// access volume
		int numAccessVol = 1; // There is always one Access Volume.
		int numStandardVolumes = 0;
		int numRepositories = 0;
		int numMirrorRepos = 0;
		// Each volume lands in exactly one bucket. The repository check comes first, then volume
		// type 2, and anything else counts as standard.
		for(int i=0;i<volumeInfos.length;i++)
		{
			if( volumeInfos[i].isRepository() )
			{
				numRepositories++;
			}
			else if ( volumeInfos[i].getVolumeType() == 2 )
			{
				++numMirrorRepos;
			}
			else
			{
				numStandardVolumes++;
			}
		}
		
		// The fixed single access volume is added to the three buckets and printed against the
		// feature limit. For example, 5 standard volumes, 2 repositories and 1 type-2 volume print
		// 9 of getMaxVolumes.
		doubleArgObjectArray[0] = Integer.toString(numStandardVolumes + numRepositories + numMirrorRepos + numAccessVol);
		doubleArgObjectArray[1] = Integer.toString(storageArrayInfo.getFeatureParameters().getMaxVolumes());
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_TOTAL_VOLUMES"), doubleArgObjectArray, INDENT_LEVEL_1);	
		
		singleArgObjectArray[0] = Integer.toString(numStandardVolumes);
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_STANDARD_VOLUMES"), singleArgObjectArray, INDENT_LEVEL_2);
		
		singleArgObjectArray[0] = Integer.toString(numAccessVol);
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_ACCESS_VOLUMES"), singleArgObjectArray, INDENT_LEVEL_2);
				
		// If either remote mirroring is enabled and active or Mirror Repos exist.
		if( (storageArrayInfo.isPremiumFeatureEnabled(13) && storageArrayInfo.getRemoteMirroringActive()) ||
			numMirrorRepos > 0 )
		{
			// The type-2 count appears when premium feature 13 is enabled with remote mirroring
			// active, or whenever such volumes exist, so volumes that exist are still listed when
			// the feature is off.
			singleArgObjectArray[0] = Integer.toString(numMirrorRepos);
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_MIRROR_REPOSITORY"), singleArgObjectArray, INDENT_LEVEL_2);
		}
	
		if( storageArrayInfo.isPremiumFeatureEnabled(12) ||
			storageArrayInfo.getSnapshotVolumeInfos().length > 0 )  
		{
			// The repository and snapshot counts appear together when premium feature 12 is
			// enabled or any snapshot volume exists. The repository line sits under the volume
			// total at level two, and the snapshot line at level one.
			singleArgObjectArray[0] = Integer.toString(numRepositories);
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_REPOSITORIES"), singleArgObjectArray, INDENT_LEVEL_2);
			
			singleArgObjectArray[0] = Integer.toString(storageArrayInfo.getSnapshotVolumeInfos().length);
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_SNAPSHOTS"), singleArgObjectArray, INDENT_LEVEL_1);
		}
		
		// missing volumes
		if (storageArrayInfo.getGhostVolumeInfos().length > 0)
		{
			singleArgObjectArray[0] = Integer.toString(storageArrayInfo.getGhostVolumeInfos().length);
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_MISSING_VOLUMES"), singleArgObjectArray, INDENT_LEVEL_1);
		}
		
		// mirrors
		if( (storageArrayInfo.isPremiumFeatureEnabled(13) && storageArrayInfo.getRemoteMirroringActive()) ||
			storageArrayInfo.getMirrorProxyVolumeInfos().length > 0)	
		{
			// Uses the same condition as the type-2 line, with mirror proxy volumes in place of
			// type-2 volumes, and prints their count against getMaxMirrors.
			doubleArgObjectArray[0] = Integer.toString(storageArrayInfo.getMirrorProxyVolumeInfos().length);
			doubleArgObjectArray[1] = Integer.toString(storageArrayInfo.getFeatureParameters().getMaxMirrors());
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_MIRRORS"), doubleArgObjectArray, INDENT_LEVEL_1);
		}

		// copy pairs
		if( (storageArrayInfo.isPremiumFeatureEnabled(14)) || 
			(storageArrayInfo.getVolumeCopyInfos().length > 0) )	
		{
			// Shown when premium feature 14 is enabled or any copy pair exists.
			singleArgObjectArray[0] = Integer.toString( storageArrayInfo.getVolumeCopyInfos().length );
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_COPY_PAIRS"), singleArgObjectArray, INDENT_LEVEL_1);
		}

		//Drives 
		DriveInfo[] allDriveInfos = storageArrayInfo.getDriveInfos();
		int numDrives = 0;
		for (int i = 0; i < allDriveInfos.length; i++)
		{
			// Drives with status 6 are left out of the summary total.
			if( allDriveInfos[i].getStatus().getValue() != 6 )
			{
				numDrives++;
			}
		}
		singleArgObjectArray[0] =  Integer.toString(numDrives);
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_DRIVES"), singleArgObjectArray, INDENT_LEVEL_1);
		if (numUncertifiedDrives > 0)
		{
			singleArgObjectArray[0] =  Integer.toString(numCertifiedDrives);
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_CERTIFIED_DRIVES"), singleArgObjectArray, INDENT_LEVEL_2);
			
			singleArgObjectArray[0] =  Integer.toString(numUncertifiedDrives);
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_UNCERFIED_DRIVES"), singleArgObjectArray, INDENT_LEVEL_2);
		}	
		
		//Supported Drive Types
		singleArgObjectArray[0] = getSupportedDriveTypes();
		// When the array reports no supported drive types, getSupportedDriveTypes returns an empty
		// string and the line is still printed.
		Profile.appendIndentedString(buffer,  ProfileResource.getString("SUPPORTED_DRIVE_TYPES"), singleArgObjectArray, INDENT_LEVEL_1);

		// Access Volume
		LunMappingInfo[] lunMappings = storageArrayInfo.getLunMappingInfos();

		StringBuffer accessVolumeLuns = new StringBuffer();
		Vector accessVolumeLunsList = new Vector();
		// Collects, in mapping order, the LUN of each mapping that carries an access volume.
		for(int i = 0; i < lunMappings.length; i++) {
		   if (lunMappings[i].getAccessVolumeInfo() != null) {
				accessVolumeLunsList.addElement(new Integer(lunMappings[i].getLun()));
		   }
		}
		if (accessVolumeLunsList.size() > 0) {
			// Every LUN but the last is followed by the localized separator, and the last is
			// appended after the loop; for example, LUNs 31 and 7 give 31, separator, 7.
			for(int i=0; i < accessVolumeLunsList.size() -1; i++) {
				accessVolumeLuns.append(((Integer)accessVolumeLunsList.elementAt(i)).intValue());
				accessVolumeLuns.append(ProfileResource.getString("LIST_SEPERATOR"));
			}
			accessVolumeLuns.append(((Integer)accessVolumeLunsList.elementAt(accessVolumeLunsList.size()-1)).intValue());
			singleArgObjectArray[0] =  accessVolumeLuns;
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_ACCESS_VOLUME"), singleArgObjectArray, INDENT_LEVEL_1);
		}else{
			// When no mapping has an access volume, a separate message with no arguments is
			// printed.
			Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_ACCESS_VOLUME_NONE"), INDENT_LEVEL_1);	
		}

		// Default Host Type Index
		if (storageArrayInfo.getHostPortType().length <= storageArrayInfo.getDefaultHostPortTypeIndex()) {
			// An index at or past the end of the host port type array prints NOT_AVAILABLE instead
			// of indexing the array; for example, length 3 with index 3. The raw index is printed
			// as the second argument either way.
			doubleArgObjectArray[0] = ProfileResource.getString("NOT_AVAILABLE");
		} else {
			doubleArgObjectArray[0] = HostTypeLabelTranslator.getTranslatedLabel(storageArrayInfo.getHostPortType()[storageArrayInfo.getDefaultHostPortTypeIndex()].getValue());
		}
		doubleArgObjectArray[1] = new Integer (storageArrayInfo.getDefaultHostPortTypeIndex());
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_DEFAULT_HOST_TYPE"), doubleArgObjectArray, INDENT_LEVEL_1);
		
		// Firmware Version
		StringBuffer fwVersion = new StringBuffer(storageArrayInfo.getSaData().getFwPrefix());
		// A space follows the prefix only when the prefix is non-empty, so an empty prefix yields
		// the bare version string.
		if (fwVersion.length() > 0) {
			fwVersion.append(" ");
		}
		fwVersion.append(Convert.toVersionString(storageArrayInfo.getSaData().getFwVersion()));
		singleArgObjectArray[0] =  fwVersion;
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_FIRMWARE_VERSION"), singleArgObjectArray, INDENT_LEVEL_1);
		
		// NVSRAM Version
		singleArgObjectArray[0] =  storageArrayInfo.getSaData().getNvsramVersion();
		// An empty NVSRAM version is replaced by the localized NOT_AVAILABLE text.
		if (((String)singleArgObjectArray[0]).length() == 0) {
			singleArgObjectArray[0] = ProfileResource.getString("NOT_AVAILABLE");
		}
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NVSRAM_VERSION"), singleArgObjectArray, INDENT_LEVEL_1);

		// Battery Configuration Status
		String batteryStatus;
		// The battery line shows YES unless the feature parameters report the battery as not in
		// the configuration.
		if (storageArrayInfo.getFeatureParameters().getBattery_not_in_configuration()) {
			batteryStatus = ProfileResource.getString("NO");
		} else {
			batteryStatus = ProfileResource.getString("YES");
		}
		singleArgObjectArray[0] = batteryStatus;
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_BATTERY_CONFIG"), singleArgObjectArray, INDENT_LEVEL_1);

		// start/stop cache flush and block size
		SACache cache = storageArrayInfo.getCache();
		singleArgObjectArray[0] = Integer.toString( cache.getDemandFlushThreshold() );
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_START_CACHE_FLUSH"), singleArgObjectArray, INDENT_LEVEL_1);
	
		singleArgObjectArray[0] = Integer.toString( cache.getDemandFlushAmount() );
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_STOP_CACHE_FLUSH"), singleArgObjectArray, INDENT_LEVEL_1);

		// The block size is divided by 1024 using integer division; for example, 4096 prints 4 and
		// 1000 prints 0.
		singleArgObjectArray[0] = Integer.toString( cache.getCacheBlkSize() / 1024 );
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_SA_CACHE_BLOCK_SIZE"), singleArgObjectArray, INDENT_LEVEL_1);

		// Media Scan Duration
		singleArgObjectArray[0] = new Integer(storageArrayInfo.getMediaScanPeriod());
		// A scan period of 0 replaces the Integer argument with the localized DISABLED text; any
		// other period is printed as the number.
		if (((Integer)singleArgObjectArray[0]).intValue() == 0) {
			singleArgObjectArray[0] = ProfileResource.getString("DISABLED");
		}
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_SA_MEDIA_SCAN_DURATION"), singleArgObjectArray, INDENT_LEVEL_1);

		// Path Delay Alert Delay
		singleArgObjectArray[0] = new Integer(storageArrayInfo.getVolXferAlertDelayPeriod()/60);  // convert seconds to minutes
		// The delay is whole minutes by integer division; for example, 300 seconds prints 5 and 90
		// seconds prints 1.
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_SA_FAILOVER_ALERT_DELAY"), singleArgObjectArray, INDENT_LEVEL_1);

		// SAFE Id
		singleArgObjectArray[0] = SamUtilities.byteToString(storageArrayInfo.getSafeId().getWorldWideName(), false);
		// The world wide name bytes of the SAFE id are rendered by SamUtilities.byteToString with
		// its flag set to false.
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_SAFE_ID"), singleArgObjectArray, INDENT_LEVEL_1);

		// The trailing newline separates this section from whatever the caller appends next.
		buffer.append(Profile.m_NewLine);		
	}
	
	// Create Storage array header
	String getHeaderText(StorageArrayInfo storageArrayInfo)
	{
		StringBuffer headerBuffer = new StringBuffer("");
		// Two slots are needed because the header pattern takes the user label and the date
		// string.
		final Object[] singleArgObjectArray = new Object[2];

		// Only the first call builds the header from the label and the current time and stores it;
		// later calls return the stored text, so the timestamp stays the one from the first build.
		if( m_HeaderText.length() == 0 )
		{
			singleArgObjectArray[0] = storageArrayInfo.getUserAssignedLabel();
			UtilDate date = new UtilDate();
			singleArgObjectArray[1] = date.toString();
			Profile.appendIndentedString(headerBuffer,  ProfileResource.getString("PROFILE_TEXT_HEADER"), singleArgObjectArray, 0);
			m_HeaderText = headerBuffer.toString();
			return m_HeaderText;
		}
		else
		{
			return m_HeaderText;
		}
	}

	/**
	 * Maps each supported drive type value to a localized name and joins the names: the first is
	 * appended bare, and each later one goes through the COMMA_SPACE_ARG pattern. A null or empty
	 * array returns an empty string and, when tracing is at level 8, writes a trace line.
	 */
	private String getSupportedDriveTypes() {
		StringBuffer supportedDriveTypes = new StringBuffer();
		String driveTypeString = new String();
		String driveType = null;
		final Object[] singleArgObjectArray = new Object[1];
		//get the supported drive types from the feature parameters
		PhysicalDriveType[] supportedTypes = m_Facade.getStorageArrayInfo().getFeatureParameters().getSupportedDriveTypes();
		if (supportedTypes != null && supportedTypes.length != 0)
		{
			for (int i = 0; i < supportedTypes.length; i++) {
				if (supportedTypes[i].getValue() ==  2) {
					driveType = ProfileResource.getString("DRIVE_TYPE_FC");
				}
				else if (supportedTypes[i].getValue() ==  4)
				{
					driveType = ProfileResource.getString("DRIVE_TYPE_PARALLEL_ATA");
				}
				else if (supportedTypes[i].getValue() ==  3)
				{					
					driveType = ProfileResource.getString("DRIVE_TYPE_SERIAL_ATA");
				}
				else if (supportedTypes[i].getValue() ==  1)
				{
					driveType = ProfileResource.getString("DRIVE_TYPE_SCSI");
				}
				else {
					// An unrecognized value still adds a name, UNKNOWN, and its raw value is
					// traced at level 8, so the list keeps one entry per reported type.
					driveType = ProfileResource.getString("UNKNOWN");
					if (Trace.isTracing(8))
					{
						Trace.println(8, "Error. Unknown supported drive type="+supportedTypes[i].getValue());
					}
				}
				if (supportedDriveTypes.length() == 0) {
					supportedDriveTypes.append(driveType);
				} else {
					singleArgObjectArray[0] =  driveType;
					supportedDriveTypes.append(MessageFormat.format(ProfileResource.getString("COMMA_SPACE_ARG"), singleArgObjectArray));
				}
			}
			driveTypeString = supportedDriveTypes.toString();
		}
		else
		{			
			if (Trace.isTracing(8))
			{
				Trace.println(8, "Error. No supported drive types");
			}
		}
		return driveTypeString;
	}

}
