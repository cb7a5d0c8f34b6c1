/*
 * Wraps a minihub record as a graph object keyed by its minihub reference; it is never a root, and
 * swizzling builds its LocationInfo once from the physical location.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.Minihub;

public class MinihubInfo extends Minihub implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;
    private LocationInfo m_LocationInfo = null;

    public MinihubInfo(Minihub ctrlr)
    {
        super(ctrlr);
        m_Ref = new ManagementObjectReference(ctrlr.getMinihubRef().getRefToken());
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
        // getLocationInfo returns null until this first swizzle; later calls reuse the existing
        // LocationInfo.
        if (m_LocationInfo == null)
        {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(graph);
        }
    }

    public String toString()
    {
        return "MinihubInfo | " + m_Ref;
    }
}
