/*
 * Wraps a Gbic snapshot with a reference built from its GBIC reference. On the first
 * swizzleReferences call it attaches a LocationInfo from its physical location; until then
 * getLocationInfo returns null.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.Gbic;

/**
This object describes the state of an GBIC/XCVR.
*/
public class GbicInfo extends Gbic implements ManagementObjectVersion {

    private LocationInfo m_LocationInfo;
    private ManagementObjectReference m_Ref;

    public GbicInfo(Gbic in) {
        super(in);
        m_LocationInfo = null;
        m_Ref = new ManagementObjectReference(in.getGbicRef().getRefToken());
    }

    public LocationInfo getLocationInfo() {
        return m_LocationInfo;
    }

    public ManagementObjectReference getReference() {
        return m_Ref;
    }

    public boolean isRoot() {
        return false;
    }

    public void swizzleReferences(ObjectGraph og) {
        // Guarded by the null check, so the location object is built and swizzled once and kept
        // after that.
        if (m_LocationInfo == null) {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(og);
        }
    }

    public String toString() {
        return "GbicInfo | " + m_Ref;
    }
}

// end class GbicInfo
