/*
 * Writes the volume copy section of the storage array profile. buildVolumeCopySection takes the
 * copy pairs from the facade's StorageArrayInfo and prints a summary with the pair count against
 * the feature limit. It then prints a sorted table of pair, status and completion time, followed
 * by one detail block per pair from buildVolumeCopyProfileFor. The static helpers turn a pair's
 * source, target and completion time into display text, and both the table rows and the detail
 * blocks use them.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextTablePrinter;
import zaltevo.v0841api00.sam.util.UtilDate;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

/**
 * Volume copy section of the profile.
*/
class VolumeCopyProfile
{
	// Member Variables
	StorageArrayFacade m_Facade;
	/**
	 * The header and row arrays are sized from this count, and the width array below has one entry
	 * per column.
	 */
	final static int SUMMARY_VOLUME_COPY_COLUMNS = 3;

	/**
	 * Maximum widths, in order, for the pair, status and completion columns of the summary table.
	 */
	final static int[] SUMMARY_VOLUME_COPY_MAX_COLUMN_WIDTH = {80, 30, 30};
	
	// Constructor
	VolumeCopyProfile(StorageArrayFacade facade)
	{
		m_Facade = facade;	
	}

	// Method(s)
	String buildVolumeCopyProfileFor(VolumeCopyInfo volCopyInfo)
	{
		final Object[] twoArgObjectArray = new Object[2];
		final Object[] singleArgObjectArray = new Object[1];
		StringBuffer volumeCopy = new StringBuffer("");
			
		// Source and target names are resolved here for the pair heading and resolved again below
		// for their own detail lines.
		twoArgObjectArray[0] = getVolumeCopySource(volCopyInfo);
		twoArgObjectArray[1] = getVolumeCopyTarget(volCopyInfo);
		
		int indentLevelOne = 1;
		int indentLevelTwo = 2;
		
		// The pair heading sits at level one and each of its properties at level two.
		Profile.appendIndentedString(volumeCopy,  ProfileResource.getString("VOLUME_COPY_PAIR"), twoArgObjectArray, indentLevelOne);	

		String status = SamUtilities.getVolumeCopyStatus(volCopyInfo.getStatus().getValue());
		singleArgObjectArray[0] = status;

		Profile.appendIndentedString(volumeCopy,  ProfileResource.getString("VOLUME_COPY_STATUS"), singleArgObjectArray, indentLevelTwo);

		singleArgObjectArray[0] = getVolumeCopyCompletionTime(volCopyInfo.getCopyCompleteTime());
		Profile.appendIndentedString(volumeCopy,  ProfileResource.getString("VOLUME_COPY_COMPLETION"), singleArgObjectArray, indentLevelTwo);
		
		String priority = SamUtilities.getVolumeCopyPriority(volCopyInfo.getCopyPriority().getValue());
		singleArgObjectArray[0] = priority;
		Profile.appendIndentedString(volumeCopy,  ProfileResource.getString("VOLUME_COPY_PRIORITY"), singleArgObjectArray, indentLevelTwo);
		
		singleArgObjectArray[0] = getVolumeCopySource(volCopyInfo);
		Profile.appendIndentedString(volumeCopy,  ProfileResource.getString("VOLUME_COPY_SOURCE"), singleArgObjectArray, indentLevelTwo);

		singleArgObjectArray[0] = getVolumeCopyTarget(volCopyInfo);
		Profile.appendIndentedString(volumeCopy,  ProfileResource.getString("VOLUME_COPY_TARGET"), singleArgObjectArray, indentLevelTwo);

		return volumeCopy.toString();
	}

	public static String getVolumeCopyCompletionTime(long completeTime)
	{
		long noCompletionTime=0;
		String timeString;
		// A completion time of 0 means there is none and prints NONE; any other value is formatted
		// through UtilDate.
		if(completeTime != noCompletionTime)
		{
			UtilDate dateTime = new UtilDate(completeTime);
			timeString = dateTime.toString();
		}
		else
		{
			timeString = ProfileResource.getString("NONE");
		}
		return timeString;
	}

	public static String getVolumeCopySource(VolumeCopyInfo volCopyInfo)
	{
		/*
		 Value contains the source volume name. Only sources of volume type 0, 3 or 4
		 give their display label; any other source is listed as unnamed.
		*/
		String name = "";
		Object tempInfo = volCopyInfo.getSourceObjectInfo();
		if(((VolumeInterface)tempInfo).getVolumeType() == 0 || 
			((VolumeInterface)tempInfo).getVolumeType() == 3 ||
			((VolumeInterface)tempInfo).getVolumeType() == 4)
		{
			name = ((VolumeInterface)tempInfo).getDisplayLabel(); 	
		}

		// A source type other than 0, 3 or 4 leaves the name empty, and so does an empty display
		// label; both become UNNAMED. A null display label is returned as null.
		if( name != null && name.length() == 0 )
		{
			name = ProfileResource.getString("UNNAMED");
		}
		return name;	
	}

	private String[] getVolumeCopySummaryTableHeaders()	{	
		String[] headers = new String[SUMMARY_VOLUME_COPY_COLUMNS];
		headers[0] = ProfileResource.getString("PROFILE_SUMMARY_VOLUME_COPY_COLUMN_1");
		headers[1] = ProfileResource.getString("PROFILE_SUMMARY_VOLUME_COPY_COLUMN_2");
		headers[2] = ProfileResource.getString("PROFILE_SUMMARY_VOLUME_COPY_COLUMN_3");
		return headers;
	}

	private String[] getVolumeCopySummaryTableRow(VolumeCopyInfo volumeCopyInfo){
			String[] rowData = new String[SUMMARY_VOLUME_COPY_COLUMNS];
			final Object[] twoArgObjectArray = new Object[2];
			twoArgObjectArray[0] = getVolumeCopySource(volumeCopyInfo);
			twoArgObjectArray[1] = getVolumeCopyTarget(volumeCopyInfo);
			// The pair column fills both names into one two-argument pattern. Status and
			// completion time come from the same helpers as the detail block, so the table and the
			// details agree.
			rowData[0] =  MessageFormat.format(ProfileResource.getString("PROFILE_SUMMARY_VOLUME_COPY_PAIR"), twoArgObjectArray);
			rowData[1] = SamUtilities.getVolumeCopyStatus(volumeCopyInfo.getStatus().getValue());
			rowData[2] = getVolumeCopyCompletionTime(volumeCopyInfo.getCopyCompleteTime());
			return rowData;
	}
	public static String getVolumeCopyTarget(VolumeCopyInfo volCopyInfo)
	{
		/*
		 Value contains the target volume name. Only targets of volume type 0 or 4
		 give their display label; any other target is listed as unnamed.
		*/
		String name = "";
		Object tempInfo = volCopyInfo.getTargetObjectInfo(); 
		// Targets give their label only for types 0 and 4; unlike sources, type 3 falls through to
		// UNNAMED.
		if(((VolumeInterface)tempInfo).getVolumeType() == 0 ||
			((VolumeInterface)tempInfo).getVolumeType() == 4)
		{
			name = ((VolumeInterface)tempInfo).getDisplayLabel();	
		}

		if( name != null && name.length() == 0 )
		{
			name = ProfileResource.getString("UNNAMED");
		}
		return name;
	}
	
   	/**
   	 * Top level method to create the volume copy section.
	 * @param buffer - the current profile's string buffer that will have the volume copy profile appended to it.
	 */
	void buildVolumeCopySection(StringBuffer buffer)
	{
        VolumeCopyInfo[] allVolCopyInfos = m_Facade.getStorageArrayInfo().getVolumeCopyInfos();
	    Vector validVolCopyInfos = new Vector();
		final Object[] singleArgObjectArray = new Object[2];

	    for (int i=0; i < allVolCopyInfos.length; i++)
	    {
	        // Every pair is added without filtering, so the vector's size equals the array's
	        // length.
	        validVolCopyInfos.addElement(allVolCopyInfos[i]);
	    }

	    // The section is skipped only when capability 14 is disabled and no pairs exist; pairs
	    // that exist are printed even when the capability is off.
	    if( (! m_Facade.getStorageArrayInfo().isCapabilityEnabled(14)) && validVolCopyInfos.size()==0)  
    	{
    		// Volume Copy not supported and none configured.
        	return;
        }
	    
        Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_COPY_PAIRS"), 0);
		buffer.append(Profile.m_NewLine);
	    Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_SUMMARY_SUBSECTION"), 0);

		// Number of copy pairs
		singleArgObjectArray[0] = Integer.toString( allVolCopyInfos.length );
		// The count is printed against the feature limit; for example, 2 pairs with a limit of 8
		// fill the pattern with 2 and 8.
		singleArgObjectArray[1] = Integer.toString(m_Facade.getStorageArrayInfo().getFeatureParameters().getMaxVolCopys());
		
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_NUM_COPY_PAIRS"), singleArgObjectArray, 1);
		
        Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_GENERAL_INFO"), 1);

	    // With no pairs, the section ends after the summary lines with a newline, before the table
	    // and details.
	    if( allVolCopyInfos.length==0 )
	    {
			buffer.append(Profile.m_NewLine);
			return;
	    }
		
		// There is more than 0 Volume copy pairs so display summary table.
		// Convert Vector to an array so it can be sorted.
		VolumeCopyInfo[] volCopyInfoArray = new VolumeCopyInfo[validVolCopyInfos.size()];
	    validVolCopyInfos.copyInto(volCopyInfoArray);
	    // Arrays.sort uses the natural ordering of VolumeCopyInfo, and both the table and the
	    // detail loop walk this sorted array, so they list pairs in the same order.
	    Arrays.sort(volCopyInfoArray);
	    
        Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_VOLUME_COPY_SOURCE_VOLUME"), 1);
        Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_VOLUME_COPY_TARGET_VOLUME"), 1);
		buffer.append(Profile.m_NewLine);
		
		TextTablePrinter tableData = new TextTablePrinter(getVolumeCopySummaryTableHeaders());
        tableData.setMaxColWidths(SUMMARY_VOLUME_COPY_MAX_COLUMN_WIDTH);
        // The table body is indented by 3, and its column header and rows are appended as two
        // separate blocks below.
        tableData.setIndentation(3);

		for (int i=0; i < volCopyInfoArray.length; i++)
		{
			tableData.addRowData(getVolumeCopySummaryTableRow( volCopyInfoArray[i] ) );
		}
		buffer.append(tableData.getColHeader());
		buffer.append(Profile.m_NewLine);
		buffer.append(tableData.getTableData());
		buffer.append(Profile.m_NewLine);
		
		Profile.appendIndentedString(buffer,  ProfileResource.getString("PROFILE_DETAILS_SUBSECTION"), 0);
		// Each pair's detail block is followed by a newline, which separates consecutive pairs.
		for (int i=0; i < volCopyInfoArray.length; i++)
		{
		    buffer.append(buildVolumeCopyProfileFor( volCopyInfoArray[i] ) );
			buffer.append(Profile.m_NewLine);
		}

		return;
	}
}
