/*
 * Wraps a FreeExtent snapshot and, once swizzleReferences runs against an ObjectGraph, links it to
 * the VolumeGroupInfo that its volume group reference names. Linking also marks that group as
 * containing free extents, so the group's flag depends on its free extents having been swizzled.
 * getVolumeGroupInfo returns null before swizzling, when the reference is null, or when it cannot
 * be resolved.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.FreeExtent;

public class FreeExtentInfo extends FreeExtent implements
        ManagementObjectVersion {

    private ManagementObjectReference m_Ref;
    private ManagementObjectReference m_VolumeGroupRef;
    private VolumeGroupInfo m_VolumeGroupInfo;

    public FreeExtentInfo(FreeExtent in) {
        super(in);
        m_VolumeGroupInfo = null;
        m_Ref =
                new ManagementObjectReference(in.getFreeExtentRef().getRefToken());
        m_VolumeGroupRef =
                new ManagementObjectReference(in.getVolumeGroupRef().getRefToken());
    }

    public ManagementObjectReference getReference() {
        return m_Ref;
    }

    public VolumeGroupInfo getVolumeGroupInfo() {
        return m_VolumeGroupInfo;
    }

    public boolean isRoot() {
        return false;
    }

    public void swizzleReferences(ObjectGraph og) {
        // Only fill this in once.
        if (m_VolumeGroupInfo != null) {
            return;
        }

        // No volume group on this free extent - nothing to swizzle.
        if (m_VolumeGroupRef.isNull() == true) {
            return;
        }

        // See if the reference still points to a volume group
        // that we know about.
        m_VolumeGroupInfo = (VolumeGroupInfo) og.resolveReference(m_VolumeGroupRef);
        if (m_VolumeGroupInfo != null) {
            m_VolumeGroupInfo.swizzleReferences(og);
            // The flag is set only after a successful lookup, and the early return above means
            // each extent sets it once; an unresolved reference sets nothing and is looked up
            // again on the next call.
            m_VolumeGroupInfo.setContainsFreeExtents(true);
        } else if (Trace.isTracing(79)) {
            Trace.println(79, "**** FreeExtentInfo: ref "
                    + Trace.bytesToString(m_Ref.getRawRef())
                    + " contains bad volumeGroupRef "
                    + Trace.bytesToString(m_VolumeGroupRef.getRawRef()));
        }
    }

    public String toString() {
        return "FreeExtentInfo | " + m_Ref + " | offset="
                + super.getSectorOffset();
    }
}

// end class FreeExtentInfo
