/*
 * Wraps a thermal sensor with a management reference taken from its own ref token. On the first
 * swizzleReferences call it builds location info from the sensor's physical location and resolves
 * it against the graph, so getLocationInfo returns null until then.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.ThermalSensor;

public class ThermalSensorInfo
    extends ThermalSensor
    implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;
    private LocationInfo m_LocationInfo = null;

    public ThermalSensorInfo(ThermalSensor o)
    {
        super(o);
        m_Ref = new ManagementObjectReference(o.getThermalSensorRef().getRefToken());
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

    public void swizzleReferences(ObjectGraph g)
    {
        // The null check turns repeat swizzle calls into no-ops.
        if ( m_LocationInfo == null )
        {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(g);
        }
    }

    public String toString()
    {
        return "ThermalSensorInfo | " + m_Ref;
    }

}
