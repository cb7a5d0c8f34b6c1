/*
 * Wraps a Drive snapshot and links it into an ObjectGraph. The constructor copies the drive and
 * records its own, volume group and spared-for references. swizzleReferences later turns those
 * references into LocationInfo, VolumeGroupInfo and DriveInfo objects, so the three link getters
 * return null until it has run. Each resolved object is swizzled in turn, so one call can walk a
 * chain of related objects through the graph.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.Drive;

/**
Represents a disk drive and how it is being used by the storage 
subsystem.  This object will have references to other objects that
represent the drive in different ways:

{@link LocationInfo} - identifies the physical location of the disk

{@link VolumeGroupInfo} - describes the volume group the drive
is being used by, if applicable

{@link DriveInfo} - a drive can be marked as a spare for another drive 

*/
public class DriveInfo extends Drive implements ManagementObjectVersion {

    private LocationInfo m_LocationInfo;
    private ManagementObjectReference m_Ref;
    private VolumeGroupInfo m_VolumeGroupInfo;
    private ManagementObjectReference m_VolumeGroupRef;
    private DriveInfo m_SparedForDriveInfo;
    private ManagementObjectReference m_SparedForDriveRef;

    public DriveInfo(Drive in) {
        super(in);
        m_LocationInfo = null;
        m_VolumeGroupInfo = null;
        m_SparedForDriveInfo = null;
        // getRefToken is called on the drive's own, volume group and spared-for reference objects,
        // so all three must be non-null; references that point nowhere are detected later through
        // isNull.
        m_Ref = new ManagementObjectReference(in.getDriveRef().getRefToken());
        m_VolumeGroupRef =
                new ManagementObjectReference(
                        in.getCurrentVolumeGroupRef().getRefToken());
        m_SparedForDriveRef =
                new ManagementObjectReference(
                        in.getSparedForDriveRef().getRefToken());
    }

    public LocationInfo getLocationInfo() {
        return m_LocationInfo;
    }

    public ManagementObjectReference getReference() {
        return m_Ref;
    }

    /**
    The drive this drive is sparing for, if any.
    */
    public DriveInfo getSparedForDriveInfo() {
        return m_SparedForDriveInfo;
    }

    /**
    The volume group info will describe the volume group this drive
    is being used to store data for.  This object will
    only be filled if the volumeGroupRef in the drive evaluates to a
    non NULL value.
    */
    public VolumeGroupInfo getVolumeGroupInfo() {
        return m_VolumeGroupInfo;
    }

    public boolean isRoot() {
        return false;
    }

    /**
    Look up all the objects referenced by this object.  References that
    are not found are traced.
    */
    public void swizzleReferences(ObjectGraph og) {
        if (m_LocationInfo == null) {
            // The location is built from the drive's physical location on the first call only;
            // later calls keep the same object.
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(og);
        }
        if (m_VolumeGroupInfo == null) {
            if (m_VolumeGroupRef.isNull() == false) {
                // A resolved object that is not a VolumeGroupInfo throws ClassCastException at
                // this cast.
                m_VolumeGroupInfo = (VolumeGroupInfo) og.resolveReference(m_VolumeGroupRef);
                if (m_VolumeGroupInfo != null) {
                    m_VolumeGroupInfo.swizzleReferences(og);
                } else if (Trace.isTracing(79)) {
                    Trace.println(79, "**** DriveInfo: " + "ref "
                            + Trace.bytesToString(m_Ref.getRawRef())
                            + " contains bad volumeGroupRef "
                            + Trace.bytesToString(m_VolumeGroupRef.getRawRef()));
                }
            }
        }
        if (m_SparedForDriveInfo == null) {
            if (m_SparedForDriveRef.isNull() == false) {
                // Assigning the field before swizzling the spared drive stops a cycle: if two
                // drives name each other, the inner call finds this drive's spared-for field
                // already set and does not recurse back.
                m_SparedForDriveInfo = (DriveInfo) og.resolveReference(m_SparedForDriveRef);
                if (m_SparedForDriveInfo != null) {
                    m_SparedForDriveInfo.swizzleReferences(og);
                } else if (Trace.isTracing(79)) {
                    Trace.println(79, "**** DriveInfo: " + "ref "
                            + Trace.bytesToString(m_Ref.getRawRef())
                            + " contains bad sparedForDriveRef "
                            + Trace.bytesToString(m_SparedForDriveRef.getRawRef()));
                }
            }
        }
    }

    public String toString() {
        // Uses the inherited physical location rather than the LocationInfo, so it also works
        // before swizzleReferences has run.
        return "DriveInfo | " + m_Ref + " | " + super.getPhysicalLocation();
    }
}

// end class DriveInfo
