/*
 * Wraps a Fan snapshot with a reference built from its fan reference. The first swizzleReferences
 * call attaches a LocationInfo from its physical location, and getLocationInfo returns null before
 * that.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.Fan;

/**
This object describes the state of a fan.
*/
public class FanInfo extends Fan implements ManagementObjectVersion {

    private LocationInfo m_LocationInfo;
    private ManagementObjectReference m_Ref;

    public FanInfo(Fan in) {
        super(in);
        m_LocationInfo = null;
        m_Ref = new ManagementObjectReference(in.getFanRef().getRefToken());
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
        // The null check makes repeated calls harmless: the location is created and swizzled only
        // once.
        if (m_LocationInfo == null) {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(og);
        }
    }

    public String toString() {
        return "FanInfo | " + m_Ref;
    }
}

// end class FanInfo
