/*
 * Writes the mirror repository part of the array profile. The section is skipped unless remote
 * mirroring is both enabled and active. Otherwise the method collects the volumes associated with
 * the array's metadata volumes, sorts them, and prints a five-column summary table followed by one
 * detail block per volume. The static buildMirrorRepositoryProfileFor builds each detail block
 * from the base property lines supplied by VolumeProfile, plus the volume group.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.MetadataVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.TextTablePrinter;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

class MirrorRepositoryProfile 
{
    private StorageArrayFacade m_Facade;
    
    MirrorRepositoryProfile(StorageArrayFacade Facade)
    {
        m_Facade = Facade;
    }
    
    
		/**
     * Helper method to build a profile for a mirror repository volume
     * @param metavolinfo the volume to query
     * @return the profile info
     */
    static String buildMirrorRepositoryProfileFor(VolumeInfo metavolinfo)
    {
        // The block is the volume label at indent 1, then each base property string and the volume
        // group sequence number at indent 2.
        Object[] MsgArgs = new Object[1];
		StringBuffer sb = new StringBuffer("");
               
		MsgArgs[0] = metavolinfo.getUserAssignedLabel();
        Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_VOLUME"), MsgArgs, 1);
 	
		// Each element is printed through its toString, one per line.
		Vector proplist = VolumeProfile.getVolumeBasePropertiesFor(metavolinfo);

		for (int i = 0; i < proplist.size(); i++)
			Profile.appendIndentedString(sb, proplist.elementAt(i).toString(), 2);
		
        MsgArgs[0] = Integer.toString(metavolinfo.getVolumeGroupInfo().getSequenceNum());
		Profile.appendIndentedString(sb,ProfileResource.getString("PROFILE_VOLUME_GROUP"),MsgArgs,2);

        return sb.toString();
    }
 
       
    void buildMirrorRepositorySection(StringBuffer sb)
    {
        Object[] MsgArgs = new Object[1];
        
        StringBuffer sb1 = new StringBuffer("");
        Vector metadatavolinfo = new Vector();
        Object obj = null;
        
		StorageArrayInfo StorageArray = m_Facade.getStorageArrayInfo();
        MetadataVolumeInfo[] mdinfo = StorageArray.getMetadataVolumeInfos();
	
	
        // the section is only shown when remote mirroring (feature 13) is enabled and active
        if( !StorageArray.isPremiumFeatureEnabled(13)
        	 || !StorageArray.getRemoteMirroringActive())
        	 return;
        	
    	// Only associated infos that are VolumeInfo are kept; the instanceof test also rejects
    	// null. The count can therefore be smaller than the number of metadata volumes.
    	for (int i =0; i< mdinfo.length; i++)
    	{
    		obj = mdinfo[i].getAssociatedVolumeInfo();
    		if ((obj != null) && (obj instanceof VolumeInfo))
    			metadatavolinfo.addElement(mdinfo[i].getAssociatedVolumeInfo());
     	}	
        
        
        // With no repository volumes, only the header and a count of 0 are printed, with no
        // summary table or details.
        if ( metadatavolinfo.size() == 0 )
        {
			Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_REPOSITORY"), 0);
			MsgArgs[0] = Integer.toString(metadatavolinfo.size());
        	Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_NUM_MIRROR_REPOSITORY"), MsgArgs, 1);
        	
        	sb.append(Profile.m_NewLine);
       		return;
       	}
       	
       	
		VolumeInfo[] infos = null;
		// The Vector is copied into an array and sorted by the natural ordering of VolumeInfo.
		infos = new VolumeInfo[ metadatavolinfo.size() ];
		metadatavolinfo.copyInto( infos );
		java.util.Arrays.sort( infos );		
		
		
		Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_MIRROR_REPOSITORY"), 0);
        sb.append(Profile.m_NewLine);
		
 		Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_SUMMARY_SUBSECTION"),0);
		MsgArgs[0] = Integer.toString(metadatavolinfo.size());
       	Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_NUM_MIRROR_REPOSITORY"), MsgArgs, 1);
       	
        sb.append(Profile.m_NewLine);

		TextTablePrinter tp = new TextTablePrinter((getMirrorRepositorySummaryTableHeaders()));
		// Column widths come from a constant shared in Profile, not from this class.
		tp.setMaxColWidths(Profile.SUMMARY_MIRROR_REP_MAX_COLUMN_WIDTH);
		tp.setIndentation(3);
		
        // One pass fills the table rows and the detail blocks in the same sorted order. The
        // details wait in sb1 until the table has been written.
        for (int i = 0; i < infos.length; i++)
        {
        	tp.addRowData(getMirrorRepositorySummaryTableRow(infos[i]));
        	sb1.append(buildMirrorRepositoryProfileFor(infos[i]));
          	sb1.append(Profile.m_NewLine);	
        }
		
		sb.append(tp.getColHeader());
		sb.append(Profile.m_NewLine);

		sb.append(tp.getTableData());

        
        sb.append(Profile.m_NewLine);
       
        Profile.appendIndentedString(sb, ProfileResource.getString("PROFILE_DETAILS_SUBSECTION"), 0);
        sb.append(sb1);
    }	
    
    private String[]getMirrorRepositorySummaryTableHeaders()
	{
		String headers[] = new String[5];

		headers[0] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_1");
		headers[1] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_2");
		headers[2] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_3");
		headers[3] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_4");
		headers[4] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_5");
					
		return headers;
	}
	
	
	/**
	 * Returns five cells in header order: label, status, capacity, RAID level and volume group
	 * sequence number. The offline check comes first, so an offline volume shows OFFLINE whatever
	 * its status code. Status codes 1 to 4 map to their names and any other code prints
	 * NOT_AVAILABLE.
	 */
	private String[] getMirrorRepositorySummaryTableRow(VolumeInfo volinfo)
	{
		Object[] MsgArgs = new Object[1];
		String[] row = new String[5]; 
		
		
		row[0] = volinfo.getUserAssignedLabel();
				
		
		if (volinfo.getOffline())
	        row[1] = ProfileResource.getString("OFFLINE");
	    else
	    {  	
			switch(volinfo.getStatus().getValue())
			{
			    case 1:
			   		row[1] = ProfileResource.getString("OPTIMAL");
	   				break;
			    case 2:
	   				row[1] = ProfileResource.getString("DEGRADED");
	   				break;
	   			case 3:
	    			row[1] = ProfileResource.getString("FAILED");
	    			break;
				case 4:
			  		row[1] = ProfileResource.getString("IMPAIRED");
	   				break;
				default:
					row[1] = ProfileResource.getString("NOT_AVAILABLE");
					break;
	   		}
		}
		row[2] = SamResource.createCapacityString(volinfo.getCapacity());			    
		
		MsgArgs[0] = Integer.toString(volinfo.getRaidLevel().getValue());
		row[3] = MessageFormat.format(ProfileResource.getString("PROFILE_SUMMARY_VOL_RAID_LEVEL"),MsgArgs);			    
	
		row[4] = Integer.toString(volinfo.getVolumeGroupInfo().getSequenceNum());
		
		return row;
	}
    
    
}
