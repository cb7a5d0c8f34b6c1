/*
 * Presents a GhostVolume through the same VolumeInterface used for other volumes, filling in fixed
 * values for data a ghost volume lacks. These are volume type 4, every permission false, RAID
 * level -1, capacity -1, and a volume group info built locally rather than looked up. The display
 * label and world wide name string are the colon-separated hex of the inherited world wide name.
 * swizzleReferences does nothing, so after construction only the volume roles set or cleared by
 * callers change.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.GhostVolume;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.VolumeGroup;
import zaltevo.v0841api00.symbol.VolumePerms;

/**
This object describes the state of a ghost volume.

To access specific information about the volume, its detailed
state information or attributes, access these attributes from the
superclass <A HREF="GhostVolume.html">GhostVolume</A>.
*/
public class GhostVolumeInfo extends GhostVolume implements
        ManagementObjectVersion, VolumeInterface {

    private ManagementObjectReference m_Ref;
    private RAIDLevel m_RAIDLevel;
    private VolumeGroupInfo m_VolumeGroupInfo;
    private VolumePerms     m_VolumePerms;
    
    /**
     * Package-private, so other classes in this package can reach them directly; the volume type
     * and role methods delegate to these objects.
     */
    VolumeType m_VolumeType;
    VolumeRole m_VolumeRole;

    public GhostVolumeInfo(GhostVolume in) {
        super(in);

        m_RAIDLevel = null;
        m_VolumeGroupInfo = null;

        VolumeGroup    l_VolumeGroup = new VolumeGroup();
        
        m_Ref = new ManagementObjectReference(in.getVolumeRef().getRefToken());
        m_VolumeType = new VolumeType();
        // getVolumeType returns this value through m_VolumeType; the protected setter lets a
        // subclass choose another.
        this.setVolumeType(4);
        m_VolumeRole = new VolumeRole();
        m_VolumePerms = new VolumePerms();
        
        // A ghost volume permits no operations.
        m_VolumePerms.setMapToLUN(false);
        m_VolumePerms.setSnapShot(false);
        m_VolumePerms.setFormat(false);
        m_VolumePerms.setReconfigure(false);
        m_VolumePerms.setMirrorPrimary(false);
        m_VolumePerms.setMirrorSecondary(false);
        m_VolumePerms.setCopySource(false);
        m_VolumePerms.setCopyTarget(false);
        m_VolumePerms.setReadable(false);
        m_VolumePerms.setWritable(false);
        
        // The RAID level and the group's sequence number are both -1, and because the group comes
        // from a fresh VolumeGroup that is never replaced, getVolumeGroupInfo always returns this
        // locally built group.
        m_RAIDLevel = new RAIDLevel(-1);
        l_VolumeGroup.setSequenceNum(-1);

        m_VolumeGroupInfo = new VolumeGroupInfo(l_VolumeGroup);

    }

    /**
        Clear a volume role for this volume
    */
    public void clearVolumeRole(int volumeRole) {
        m_VolumeRole.clearVolumeRole(volumeRole);
    }
    
    public long getCapacity() {
        // Always -1; the inherited GhostVolume data is not consulted.
        return -1;
    }
    
    public String getDisplayLabel() {
        return getWorldWideNameString();
    }
    
    /**
        Get the bit-flags to represent the volume permissions
    */
    public VolumePerms getPerms() {
        return m_VolumePerms;
    }
    
    public RAIDLevel getRaidLevel() {
        return m_RAIDLevel;
    }

    public ManagementObjectReference getReference() {
        return m_Ref;
    }

    public AbstractVolRef getSymbolReference() {
        // Returns the inherited volume reference, the same one m_Ref was built from.
        return super.getVolumeRef();
    }

    public VolumeGroupInfo getVolumeGroupInfo() {
        return m_VolumeGroupInfo;
    }

    public int getVolumeType() {
        return m_VolumeType.getVolumeType();
    }

    public String getWorldWideNameString() {
        return Convert.toHexWithColonSeparator(super.getWorldWideName());
    }
    
    /**
        Return volume role query for this volume
    */
    public boolean hasVolumeRole(int volumeRole) {
        return m_VolumeRole.hasVolumeRole(volumeRole);
    }

    public boolean isRoot() {
        return false;
    }

    /**
        Assign a volume role to this volume
    */
    public void setVolumeRole(int volumeRole) {
        m_VolumeRole.setVolumeRole(volumeRole);
    }

    protected void setVolumeType(int argVolType)
    {
        m_VolumeType.setVolumeType(argVolType);
    }

    /**
     * There are no references to resolve; the volume group info set in the constructor is kept.
     */
    public void swizzleReferences(ObjectGraph og) {
    }

    public String toString() {
        return "GhostVolumeInfo | " + m_Ref + " | Ghost Volume = "
                + getWorldWideNameString();
    }
}

// end class GhostVolumeInfo
