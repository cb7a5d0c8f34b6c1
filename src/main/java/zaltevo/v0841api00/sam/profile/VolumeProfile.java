/*
 * Renders the standard-volumes part of the array profile: a summary table with one row per volume,
 * followed by a detailed property block for each volume. buildVolumeSection filters and sorts the
 * volumes, then passes each one to getVolumeSummaryTableRow for its table row and to
 * buildVolumeProfileFor for its details, and writes both into the caller's buffer. The static
 * property builders append each formatted line to one buffer while recording where the line ends,
 * then cut the buffer at those offsets into a Vector holding one string per property. The facade
 * given to the constructor supplies the array data used by the instance methods.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.TextTablePrinter;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

class VolumeProfile {
    // -----------------------------------------------------------------------------
    // Static members
    // -----------------------------------------------------------------------------
    static final String m_WriteCacheAfter[] 
        = {"0.00","0.25","0.50","0.75","1.00","1.50","2.00", "5.00", "10.00", "20.00", "60.00", "120.00", "300.00", "1200.00", "3600.00", ProfileResource.getString("PROFILE_VOL_PROP_NO_LIMIT")};
     
    // -----------------------------------------------------------------------------
    // Private member data
    // -----------------------------------------------------------------------------
    private StorageArrayFacade 
        m_Facade;
    
    // -----------------------------------------------------------------------------
    // Private static members
    // -----------------------------------------------------------------------------
    private static final int 
        HIGHEST                            = 0,
        SECOND_HIGHEST                    = 1,
        MIDDLE                            = 2,
        SECOND_LOWEST                    = 3,
        LOWEST                            = 4,
        UNINITIALIZED_PROPERTY_OFFSET    = -1;

    // -----------------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------------
    VolumeProfile(StorageArrayFacade facade) {
        m_Facade = facade;
    }

    // -----------------------------------------------------------------------------
    // Method to build VolumeInfo
    // -----------------------------------------------------------------------------
    /**
        Create a profile for a volume
             @param current - reference to the volume
             @return String - profile of the volume
    */
    String buildVolumeProfileFor(VolumeInfo current) {
        Object args[] 
            = new Object[1];
        StringBuffer buffer
            = new StringBuffer("");
            
        // The volume heading at level 1 carries the user label, and each property line beneath it
        // goes at level 2.
        args[0] = current.getUserAssignedLabel();
        Profile.appendIndentedString(buffer,ProfileResource.getString("PROFILE_VOLUME"), args, 1);
          
        // Base lines come from Profile.getVolumeBasePropertiesFor; each Vector element is one
        // formatted property line, written out through toString.
        Vector vtmp = Profile.getVolumeBasePropertiesFor(current);
        int size = vtmp.size();
        for(int x = 0; x < size; x++ )
            Profile.appendIndentedString(buffer, vtmp.elementAt(x).toString(), 2);
        
        //Old type volume do not have the additional properties such as cwob, cached with mirrors, etc.
        if(current.getVolumeType() != 2) {
            // Additional properties need the storage array info, because it decides whether the
            // write cache line is included.
            vtmp = getAdditionalVolumePropertiesFor(current, m_Facade.getStorageArrayInfo());
            size = vtmp.size();

            for(int x = 0; x < size; x++ )                                            
                Profile.appendIndentedString(buffer, vtmp.elementAt(x).toString(), 2);
        }
               
        return buffer.toString();
    
    }

    // -----------------------------------------------------------------------------
    // Method to get Volume Information
    // -----------------------------------------------------------------------------
    void buildVolumeSection(StringBuffer buffer) {
        StringBuffer vol_details_buffer 
            = new StringBuffer("");
        Object args[] 
            = new Object[1];
        VolumeInfo volInfo[]
            = m_Facade.getStorageArrayInfo().getVolumeInfos();
        Vector v_std_volInfo 
            = new Vector();
        new MirrorRepositoryProfile(m_Facade);
        int i;
        // Only volumes that are not repositories and not of type 2 count as standard, and the
        // count, the table and the details cover just these volumes.
        for(i = 0; i < volInfo.length; i++)
            if(!volInfo[i].isRepository() 
                && (volInfo[i].getVolumeType() != 2))
                v_std_volInfo.addElement(volInfo[i]); 
        // With no standard volumes the section is only its heading, a count of 0, the info line
        // and a blank line; neither the summary table nor the details subsection is written.
        if(v_std_volInfo.size() == 0) {
            buffer.append(Profile.m_NewLine);
            Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_STANDARD_VOLUMES"), 0);
            args[0] = Integer.toString(v_std_volInfo.size());
            Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NUM_STANDARD_VOLUMES"), args, 1);
            Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NUM_STANDARD_VOLUMES_INFO"), 1);
            buffer.append(Profile.m_NewLine);
            return;
        }
            
        // The filtered Vector is copied back over volInfo, so the rest of the method works on an
        // array holding only standard volumes.
        volInfo
            = new VolumeInfo[v_std_volInfo.size()];
        
        v_std_volInfo.copyInto(volInfo);
        // Sorts in VolumeInfo's natural ordering through its compareTo, and both the table rows
        // and the detail blocks follow this order.
        Arrays.sort(volInfo);

        buffer.append(Profile.m_NewLine);
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_STANDARD_VOLUMES"), 0);
        buffer.append(Profile.m_NewLine);
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_SUMMARY_SUBSECTION"), 0);
        args[0] = Integer.toString(volInfo.length);
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NUM_STANDARD_VOLUMES"), args, 1);
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NUM_STANDARD_VOLUMES_INFO"), 1);
        buffer.append(Profile.m_NewLine);

        // The headers and each row both hold five strings, matching getVolumeSummaryTableHeaders
        // and getVolumeSummaryTableRow.
        TextTablePrinter table
            = new TextTablePrinter(getVolumeSummaryTableHeaders());
        
        // Set max width for each column in summary table
        table.setMaxColWidths(Profile.SUMMARY_VOL_MAX_COLUMN_WIDTH);   
        table.setIndentation(3);
                                                     
        // A single pass fills the table row and the detail text for each volume, so both stay in
        // the same order. The details collect in a separate buffer because the table is written
        // into the section first.
        for (i = 0; i < volInfo.length; i++) {
            table.addRowData(getVolumeSummaryTableRow(volInfo[i]));
            vol_details_buffer.append(buildVolumeProfileFor(volInfo[i]));
            vol_details_buffer.append(Profile.m_NewLine);
        }
        
        buffer.append(table.getColHeader());
        buffer.append(Profile.m_NewLine);
        buffer.append(table.getTableData());
        buffer.append(Profile.m_NewLine);
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_DETAILS_SUBSECTION"), 0); 
        // The collected detail blocks, each followed by a newline, are appended at indentation 0
        // as one string.
        Profile.appendIndentedString(buffer, vol_details_buffer.toString(), 0);
    }

    /**
     * Builds up to nine formatted lines: group sequence number, read cache, write cache (only when
     * ai.isBatteryPartOfConfig() is true), cache without battery, cache mirroring, flush delay,
     * read-ahead multiplier, background scan and scan with parity check. Each boolean becomes the
     * localized enabled or disabled text.
     */
    static Vector getAdditionalVolumePropertiesFor(VolumeInfo current, StorageArrayInfo ai) {
        String enabled = ProfileResource.getString("ENABLED");
        String disabled = ProfileResource.getString("DISABLED");
        Object args[]= new Object[1];
            
        Vector properties = new Vector();
        StringBuffer buffer = new StringBuffer(512);

        // All sixteen slots start at -1. Filled slots hold line boundaries, and the first slot
        // still at -1 ends the slicing loop. Nine lines use slots 0 to 9, which leaves spare
        // sentinel slots.
        int []offset = {
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET
                        };
                        
        int i = 0;
                                
        // Slot 0 marks where the first line starts. After each append, the buffer length marks the
        // end of that line, which is also where the next line starts.
        offset[i++] = 0;
        args[0] = Integer.toString(current.getVolumeGroupInfo().getSequenceNum());
        Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOLUME_GROUP"),
                                      args);
        offset[i++] = buffer.length();
                                      
        if ( current.getCache().getReadCacheEnable() )
            args[0] = enabled;
        else
            args[0] = disabled;
        Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_READ_CACHE"),args);
        offset[i++] = buffer.length();
        
        if ( ai.isBatteryPartOfConfig() ) {
            if ( current.getCache().getWriteCacheEnable() )
                args[0] = enabled;
            else
                args[0] = disabled;
            Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_WRITE_CACHE"),args);
            // When the battery is not part of the config, this line and its offset are skipped;
            // the result then has eight lines, and every later offset lands one slot earlier.
            offset[i++] = buffer.length();
        }

        if ( current.getCache().getCwob() )
            args[0] = enabled;
        else
            args[0] = disabled;
        Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_CACHE_WO_BATTERY"),args);                                    
        offset[i++] = buffer.length();
        
        if ( current.getCache().getMirrorEnable() )
            args[0] = enabled;
        else
            args[0] = disabled;
        Profile.appendFormattedString(buffer, ProfileResource.getString("PROFILE_VOL_CACHE_W_MIRROR"), args);
        offset[i++] = buffer.length();
                                       
        // The flush modifier value indexes m_WriteCacheAfter directly. Values 0 to 14 give the
        // listed numeric strings, for example 4 gives "1.00", and 15 gives the localized no-limit
        // text, so the value must lie between 0 and 15 for the lookup to succeed.
        args[0] = m_WriteCacheAfter[current.getCache().getCacheFlushModifier().getValue()];
        Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_FLUSH_WRITE"),args);
        offset[i++] = buffer.length();

        // The read-ahead multiplier is printed as its raw integer.
        args[0] = Integer.toString(current.getCache().getReadAheadMultiplier());
        Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_CACHE_READ_AHEAD"),args);
        offset[i++] = buffer.length();
                                                                             
        if ( current.getMediaScan().getEnable() )
            args[0] = enabled;
        else
            args[0] = disabled;
        Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_BACKGROUND_SCAN"),args);
        offset[i++] = buffer.length();
                                       
        if ( current.getMediaScan().getParityValidationEnable() )
            args[0] = enabled;
        else
            args[0] = disabled;
        Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_SCAN_W_CHECK"),args);
        offset[i++] = buffer.length();
        
        // Slicing: with offsets 0, 30, 62 followed by -1, the loop yields substrings [0,30) and
        // [30,62), then stops because offset[i+1] is -1. Each slice is exactly the text that one
        // appendFormattedString call added.
        String tmp = buffer.toString();
        i = 0;
        while(offset[i+1] != UNINITIALIZED_PROPERTY_OFFSET){
            properties.addElement(tmp.substring(offset[i], offset[i+1]));                                                
            i++;
        }
        return properties;
    }

    /**
     * Builds nine base lines with the same offset-slicing scheme: world wide name, volume handle,
     * status, preferred owner, current owner, capacity, RAID level, segment size and modification
     * priority. A null volume skips everything and yields an empty Vector.
     */
    static Vector getVolumeBasePropertiesFor(VolumeInfo current) {
        Object args[] 
            = new Object[1];
        
        Vector properties 
            = new Vector();
            
        String s;

        StringBuffer buffer
            = new StringBuffer(512);
    
        int [] offset = {
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET,
                                UNINITIALIZED_PROPERTY_OFFSET
                        };
                        
        int i=0;
        offset[i++] = 0;
        
        if(current != null){
            
            args[0] = current.getWorldWideNameString();
            Profile.appendFormattedString(buffer,ProfileResource.getString("VOLUME_BASE_WW_NAME"),
                                              args);
            offset[i++] = buffer.length();
                                              
            args[0] = Integer.toString(current.getVolumeHandle());
            Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_SSID"),
                                              args);
            offset[i++] = buffer.length();
                                              
                                                            
            Object [] status = new Object[2];
            // The offline flag takes precedence over the status code. Otherwise codes 1 to 4 map
            // to optimal, degraded, failed and impaired, and any other code maps to not available.
            if ( current.getOffline() ) 
                status[0] = ProfileResource.getString("OFFLINE");
            else {
                switch ( current.getStatus().getValue())
                {
                    case 1:
                        status[0] = ProfileResource.getString("OPTIMAL");
                        break;
                
                    case 2:
                        status[0] = ProfileResource.getString("DEGRADED");
                        break;
                
                    case 3:
                        status[0] = ProfileResource.getString("FAILED");
                        break;
                
                    case 4:
                        status[0] = ProfileResource.getString("IMPAIRED");
                        break;
                    default:
                        status[0] = ProfileResource.getString("NOT_AVAILABLE");
                        break;
                }
            }
            // The status format has two slots, and the second is left empty.
            status[1] = "";
            Profile.appendFormattedString(buffer, ProfileResource.getString("PROFILE_STATUS"), status);                           

            offset[i++] = buffer.length();
            
            // status is reused for the preferred owner, with its second slot still empty; the
            // current owner line uses the one-slot args instead.
            status[0] = current.getPreferredManagerInfo().getControllerSlotName();
            Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_PREFERRED_OWNER"), status);
            offset[i++] = buffer.length();
            
            args[0] = current.getCurrentManagerInfo().getControllerSlotName();
            Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_OWNER"), args);
            offset[i++] = buffer.length();
        
            args[0] = SamResource.createCapacityString(current.getCapacity());
            Profile.appendFormattedString(buffer,ProfileResource.getString("PROFILE_VOL_CAPACITY"), args);
            offset[i++] = buffer.length();

            args[0] = Integer.toString(current.getRaidLevel().getValue());
            // Extreme protection only changes which format string wraps the same RAID level
            // number; either branch records one offset.
            if ( current.getExtremeProtection() ) 
            {
                Profile.appendFormattedString(buffer,ProfileResource.getString("VOLUME_BASE_RAID_LEVEL_EXTREME"),args);
                offset[i++] = buffer.length();
            }
            else 
            {
                Profile.appendFormattedString(buffer,ProfileResource.getString("VOLUME_BASE_RAID_LEVEL"),args);
                offset[i++] = buffer.length();
            }
                                                          
            // Integer division by 1024 truncates, so 65536 gives "64" and 1000 gives "0".
            args[0] = Integer.toString(current.getSegmentSize()/1024);
            Profile.appendFormattedString(buffer,ProfileResource.getString("VOLUME_BASE_SEGMENT_SIZE"),args);
            offset[i++] = buffer.length();
        
            // Priorities 0 to 4 each have their own resource text, and any other value prints the
            // format with an empty string.
            switch (current.getReconPriority())
            {
                case 0:
                    s = ProfileResource.getString("MODIFICATION_PRIORITY_0");
                    break;

                case 1:
                    s = ProfileResource.getString("MODIFICATION_PRIORITY_1");
                    break;

                case 2:
                    s = ProfileResource.getString("MODIFICATION_PRIORITY_2");
                    break;

                case 3:
                    s = ProfileResource.getString("MODIFICATION_PRIORITY_3");
                    break;

                case 4:
                    s = ProfileResource.getString("MODIFICATION_PRIORITY_4");
                    break;

                default:
                    s = "";
                    break;
            }
            args[0] = s;
            Profile.appendFormattedString(buffer,ProfileResource.getString("VOLUME_BASE_MODIFICATION_PRIORITY"),args);
            offset[i++] = buffer.length();
            // s is reused to hold the whole buffer text for slicing.
            s = buffer.toString();
            int index = 0;
            // Nine lines fill offsets 0 to 9, so offset[10] is still -1 and ends the loop after
            // nine substrings.
            while(offset[index+1] != UNINITIALIZED_PROPERTY_OFFSET)
            {
                properties.addElement(s.substring(offset[index], offset[index+1]));                                  
                index++;
            }
        } 
        return properties;  
        
    }

    /**
     * Five localized column titles, in the same order as the five cells built by
     * getVolumeSummaryTableRow.
     */
    private String [] getVolumeSummaryTableHeaders() {
        String [] as = new String[5];
                
        as[0] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_1");
        as[1] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_2");
        as[2] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_3");
        as[3] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_4");
        as[4] = ProfileResource.getString("PROFILE_SUMMARY_VOL_COLUMN_5");
        
        return as;
    }

    /**
     * Row cells are the label, a status text, the capacity string, the RAID level put through a
     * MessageFormat pattern, and the owning group's sequence number. The status cell comes from
     * the status code alone; the offline flag is not checked here, unlike in the base properties.
     */
    private String [] getVolumeSummaryTableRow(VolumeInfo current) {
        Object [] args 
            = new Object[1];

        String [] as = new String[5];
        
        as[0] = current.getUserAssignedLabel();
        switch (current.getStatus().getValue() ) {
        case 1:
            as[1] = ProfileResource.getString("OPTIMAL");
            break;
    
        case 2:
            as[1] = ProfileResource.getString("DEGRADED");
            break;
    
        case 3:
            as[1] = ProfileResource.getString("FAILED");
            break;

        case 4:
            as[1] = ProfileResource.getString("IMPAIRED");
            break;
            
        default:
            as[1] = ProfileResource.getString("NOT_AVAILABLE");
            break;
        }
        as[2] = SamResource.createCapacityString(current.getCapacity());

        args[0] = Integer.toString(current.getRaidLevel().getValue());
        // The RAID level number is substituted into the localized column pattern's first
        // placeholder.
        as[3] = MessageFormat
            .format(ProfileResource.getString("PROFILE_SUMMARY_VOL_RAID_LEVEL"), args);

        // The group column shows the same sequence number that the volume group section prints.
        as[4] = Integer.toString(current.getVolumeGroupInfo().getSequenceNum());
        return as;
    }
}
