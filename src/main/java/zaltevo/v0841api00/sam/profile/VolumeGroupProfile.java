/*
 * Renders the text profile of the array's volume groups, reading every value from the
 * StorageArrayFacade held since construction. buildVolumeGroupSection sorts all groups by sequence
 * number, writes a heading with their count, then appends the output of buildVolumeGroupProfileFor
 * for each group in turn. Each group profile shows its label, online state, owning controller, its
 * volumes and free extents merged in sector-offset order, and its drives and hot spares. These
 * parts are nested by the indentation levels 1, 2 and 3 passed to Profile.appendIndentedString.
 * Nothing is cached between calls, so every call queries the facade again.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;

import java.util.Vector;

class VolumeGroupProfile {
    // -----------------------------------------------------------------------------
    // Private member data
    // -----------------------------------------------------------------------------
    private StorageArrayFacade 
        m_Facade;
        
    // -----------------------------------------------------------------------------
    // Private static members
    // -----------------------------------------------------------------------------
    private static final int 
        VOLUMEGROUP_OWN_A = 1,        // Owned by controller A
        VOLUMEGROUP_OWN_B = 2,        // Owned by controller B
        VOLUMEGROUP_OWN_AB = 3;        // Owned by both controller
    
    // -----------------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------------
    VolumeGroupProfile(StorageArrayFacade facade) {
        // The facade is the only source of array data for both methods, and each method fetches
        // the storage array info from it on every call.
        m_Facade = facade;
    }

    // -----------------------------------------------------------------------------
    // Method to build Volume Group Information
    // -----------------------------------------------------------------------------
    /**
        Create a profile for the volume group
             @param current - reference to the volume group
             @return String - profile of the volume group
    */
    String buildVolumeGroupProfileFor(VolumeGroupInfo current) {
        StringBuffer buffer 
            = new StringBuffer("");            
        int owner                = 0;
        // This one-slot argument array for the owner line is filled only inside the ownership
        // loop, so for a group with no volumes after[0] is still null when it is passed on.
        Object after[]            = new Object[1];
        Object args[] 
                            = { null, null };
        // Holds the group's volumes in ascending sector offset, and later the free extents merged
        // into the same order; as a raw Vector it mixes VolumeInfo and FreeExtentInfo entries,
        // which are told apart with instanceof.
        Vector vtmp
            = new Vector();
        DriveInfo driveVolumeInfo[]
            = m_Facade.getStorageArrayInfo()
            .getDriveInfosInVolGroup(current.getVolumeGroupRef());
        VolumeInfo volInfo[]
            = m_Facade.getStorageArrayInfo()
            .getVolumeInfosInVolGroup(current.getVolumeGroupRef());
            
        int i,j;
        
        // Insertion sort: each volume goes before the first entry with a larger sector offset, or
        // at the end. The test is strict, so equal offsets keep their input order. For example,
        // offsets 300, 100, 200 give [300], then [100, 300], then [100, 200, 300].
        for (j=0; j < volInfo.length; j++) {
            for (i=0; i < vtmp.size(); i++) {
                if(volInfo[j].getSectorOffset()
                     < ((VolumeInfo)vtmp.elementAt(i)).getSectorOffset()) {
                         vtmp.insertElementAt(volInfo[j], i);
                         break;
                }
            }
            // i equals the size only when the inner loop ran to the end without breaking, that is,
            // when no larger offset was found.
            if(i==vtmp.size()) {
                vtmp.addElement(volInfo[j]);
            }
        }
        // The group label format takes two arguments, the sequence number and the numeric RAID
        // level value.
        args[0] = Integer.toString(current.getSequenceNum());
        args[1] = Integer.toString(current.getRaidLevel().getValue());    
        Profile.appendIndentedString(buffer, 
                            ProfileResource.getString("PROFILE_VOLUME_GROUP_LABEL"), 
                            args, 
                            1);
            
        if(current.getOffline())
            args[0] = ProfileResource.getString("OFFLINE");
        else
            args[0] = ProfileResource.getString("ONLINE");
        // The status format has two slots; the second is set to an empty string so the RAID level
        // left over from the label line does not show up.
        args[1] = "";    
        Profile.appendIndentedString(buffer, 
                            ProfileResource.getString("PROFILE_STATUS"), 
                            args,
                            2);            
    
        // Ownership comes from each volume's current controller, taken in sector order. The first
        // volume on A or B sets that owner. A later volume on the other slot, or any slot name
        // other than A and B, falls to the else branch, which sets both-owned and stops. For A, A,
        // B: OWN_A, OWN_A, then the third volume fails both tests (it is not A, and it is B while
        // owner is OWN_A), giving OWN_AB.
        for(j=0; j<vtmp.size(); j++) {
            if(((VolumeInfo)vtmp.elementAt(j)).getCurrentManagerInfo().getControllerSlotName().equals("A") && owner != VOLUMEGROUP_OWN_B) {
                owner = VOLUMEGROUP_OWN_A;
                after[0] = "A";
            } else if (((VolumeInfo)vtmp.elementAt(j)).getCurrentManagerInfo().getControllerSlotName().equals("B") && owner != VOLUMEGROUP_OWN_A) {
                owner = VOLUMEGROUP_OWN_B;
                after[0] = "B";
            } else {
                owner = VOLUMEGROUP_OWN_AB;
                // The joint owner text is A, then the localized list separator, then B.
                after[0] = new StringBuffer("A").append(ProfileResource.getString("LIST_SEPERATOR")).append("B")
                                .toString();
                break;
            }
        }
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_VOL_OWNER"), after, 2);
         
        // Free extents are fetched only after ownership is decided, so the ownership loop above
        // sees only volumes.
        FreeExtentInfo fInfo[]
            = m_Facade.getStorageArrayInfo()
            .getFreeExtentInfosInVolGroup(current.getVolumeGroupRef());
        
        // A second insertion pass merges each free extent into the sorted list, comparing against
        // whichever type sits at each position; a free extent with the same offset as an existing
        // entry goes after it.
        for (j=0; j < fInfo.length; j++) {
            for (i=0; i < vtmp.size(); i++) {
                Object o = vtmp.elementAt(i);
                if((o instanceof VolumeInfo && fInfo[j].getSectorOffset() < 
                    ((VolumeInfo)o).getSectorOffset()) ||
                   (o instanceof FreeExtentInfo && fInfo[j].getSectorOffset() <
                    ((FreeExtentInfo)o).getSectorOffset())) {
                    vtmp.insertElementAt(fInfo[j], i);
                    break;
                }
            }
            if(i==vtmp.size()) {
               vtmp.addElement(fInfo[j]);
            }
        }
        
        // Walks the merged list so that volumes (label and capacity) and free space (raw capacity)
        // print interleaved in sector-offset order.
        for (j=0; j < vtmp.size(); j++) {
            Object o = vtmp.elementAt(j);
            if(o instanceof VolumeInfo) {
                Object obj[]
                        = { ((VolumeInfo)o).getUserAssignedLabel(),
                            SamResource.createCapacityString(((VolumeInfo)o).getCapacity()) };
                Profile.appendIndentedString(buffer,
                                    ProfileResource.getString("PROFILE_VOLUME_LABEL"),
                                    obj,
                                    2);
            } else if (o instanceof FreeExtentInfo) {
                Object obj[]
                        = { SamResource.createCapacityString(((FreeExtentInfo)o).getRawCapacity()) };
                Profile.appendIndentedString(buffer,
                                    ProfileResource.getString("PROFILE_FREE_CAPACITY_LABEL"),
                                    obj,
                                    2);
            }
        }
        
    
        // The drive array fetched at the start of the method is reordered here by
        // getDriveInfosPieceOrder before it is listed.
        Vector vDriveInfo 
            = m_Facade.getStorageArrayInfo().getDriveInfosPieceOrder(driveVolumeInfo);
            
        Profile.appendIndentedString(buffer, 
                            ProfileResource.getString("PROFILE_ASSOCIATED_DRIVES_LABEL"), 
                            2);
        
        for (j=0; j < vDriveInfo.size(); j++) {
            // Every printed drive line needs the tray id, so a drive without tray info is left
            // out, as is a drive with status value 6.
            DriveInfo di = (DriveInfo)vDriveInfo.get(j);
            // Status 6: drive not present
            if (di.getStatus().getValue() != 6
            		&& di.getLocationInfo().getTrayInfo() != null) {
                if(!di.getHotSpare()) {
                    Object driveArgs[] = new Object[2];
                    driveArgs[0] = Integer.toString( di.getLocationInfo().getTrayInfo().getTrayId() );
                    driveArgs[1] = Integer.toString( di.getLocationInfo().getSlot() );
                    Profile.appendIndentedString(buffer, 
                                        ProfileResource.getString("PROFILE_DRIVE_AT"), 
                                        driveArgs,
                                        3);
                } else {
                    // A hot-spare line has four values: its own tray and slot, then the tray and
                    // slot of the drive returned by getSparedForDriveInfo.
                    DriveInfo driveSparedFor = di.getSparedForDriveInfo();
                    Object spareArgs[] = new Object[4];
                    spareArgs[0] = Integer.toString( di.getLocationInfo().getTrayInfo().getTrayId() );
                    spareArgs[1] = Integer.toString( di.getLocationInfo().getSlot() );
                    spareArgs[2] = Integer.toString( driveSparedFor.getLocationInfo().getTrayInfo().getTrayId() );
                    spareArgs[3] = Integer.toString( driveSparedFor.getLocationInfo().getSlot() );
                    
                    Profile.appendIndentedString(buffer,
                                        ProfileResource.getString("PROFILE_HOTSPARE_DRIVE_AT"),
                                        spareArgs,
                                        3);
                }
            }
        }
        return buffer.toString();
    }
    
    /**
     * Writes the whole volume groups section into the caller's buffer instead of returning a
     * string.
     */
    void buildVolumeGroupSection(StringBuffer buffer) {
        Object args[] = new Object[1];
        Vector vtmp = new Vector();
        int i,j;
        VolumeGroupInfo vg[] = m_Facade.getStorageArrayInfo().getVolumeGroupInfos();

        // The same strict insertion sort, keyed on sequence number, so groups print in ascending
        // sequence and ties keep the facade's order.
        for (j=0; j < vg.length; j++) {
            for (i=0; i < vtmp.size(); i++) {
                if(vg[j].getSequenceNum() < ((VolumeGroupInfo)vtmp.elementAt(i)).getSequenceNum()) {
                    vtmp.insertElementAt(vg[j], i);
                    break;
                }
            }
            if(i==vtmp.size()){
                vtmp.addElement(vg[j]);
            }
        }
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_VOLUME_GROUPS"), 0);
        // The count shown is the number of groups found; with zero groups only the heading, the
        // count and a blank line are written.
        args[0] = Integer.toString(vtmp.size());
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NUM_GROUPS"), args, 1);
        buffer.append(Profile.m_NewLine);
  
        for(j=0; j<vtmp.size(); j++) {
            buffer.append(buildVolumeGroupProfileFor((VolumeGroupInfo)vtmp.elementAt(j)));
        }
    }
}
