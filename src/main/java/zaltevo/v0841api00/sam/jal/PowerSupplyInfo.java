/*
 * Wraps a power supply record as a non-root graph object keyed by its power supply reference, with
 * its LocationInfo built from the physical location.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.PowerSupply;

public class PowerSupplyInfo extends PowerSupply implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;
    private LocationInfo m_LocationInfo = null;

    public PowerSupplyInfo(PowerSupply ctrlr)
    {
        super(ctrlr);
        m_Ref = new ManagementObjectReference(ctrlr.getPowerSupplyRef().getRefToken());
    }

    public LocationInfo getLocationInfo()
    {
        return m_LocationInfo;
    }

    public ManagementObjectReference getReference()
    {
        return m_Ref;
    }

    public boolean isRoot()
    {
        return false;
    }

    public void swizzleReferences(ObjectGraph graph)
    {
        // Builds and swizzles the LocationInfo only on the first call; before that,
        // getLocationInfo returns null.
        if (m_LocationInfo == null)
        {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(graph);
        }
    }

    public String toString()
    {
        return "PowerSupplyInfo | " + m_Ref;
    }
}
