/*
 * Wraps an Sfp snapshot with a reference built from its SFP reference. On the first
 * swizzleReferences call it attaches a LocationInfo from its physical location; until then
 * getLocationInfo returns null.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.Sfp;

/**
This object describes the state of an SFP.
*/
public class SfpInfo extends Sfp implements ManagementObjectVersion {

    private LocationInfo m_LocationInfo;
    private ManagementObjectReference m_Ref;

    public SfpInfo(Sfp in) {
        super(in);
        m_LocationInfo = null;
        m_Ref = new ManagementObjectReference(in.getSfpRef().getRefToken());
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
        if (m_LocationInfo == null) {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(og);
        }
    }

    public String toString() {
        return "SfpInfo | " + m_Ref;
    }
}

// end class SfpInfo
