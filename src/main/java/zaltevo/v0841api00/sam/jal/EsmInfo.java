/*
 * Wraps an Esm snapshot with a ManagementObjectReference built from its ESM reference.
 * swizzleReferences attaches a LocationInfo derived from the physical location, and
 * getLocationInfo returns null until then.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.Esm;

/**
This object describes the state of an environmental services module.
*/
public class EsmInfo extends Esm implements ManagementObjectVersion {

    private LocationInfo m_LocationInfo;
    private ManagementObjectReference m_Ref;

    public EsmInfo(Esm in) {
        super(in);
        m_LocationInfo = null;
        m_Ref = new ManagementObjectReference(in.getEsmRef().getRefToken());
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
        // Only the first call builds and swizzles the location; later calls change nothing.
        if (m_LocationInfo == null) {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(og);
        }
    }

    public String toString() {
        return "EsmInfo | " + m_Ref;
    }
}

// end class EsmInfo
