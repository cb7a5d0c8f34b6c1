/*
 * Wraps a Location record and links it to its tray: swizzleReferences resolves the tray reference
 * once through the object graph, then swizzles the tray in turn. The location's own reference is a
 * zero-length byte array, which isNull reports as null.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.Location;

public class LocationInfo extends Location implements ManagementObjectVersion
{
	private ManagementObjectReference	m_Ref		= null;
	private ManagementObjectReference	m_TrayRef	= null;
	private TrayInfo			m_TrayInfo	= null;


	public LocationInfo(Location location)
	{
		super(location);
		m_Ref = new ManagementObjectReference();
		m_TrayRef = new ManagementObjectReference(location.getTrayRef().getRefToken());
	}


	public ManagementObjectReference getReference()
	{
		return m_Ref;
	}


	public TrayInfo getTrayInfo()
	{
		return m_TrayInfo;
	}


	public boolean isRoot()
	{
		return false;
	}


	public void swizzleReferences(ObjectGraph objectGraph)
	{
		// Returns at once after the tray is resolved, which also stops repeated swizzling of the
		// tray.
		if (m_TrayInfo != null)
			return;

		if (m_TrayRef.isNull())
			return;

		m_TrayInfo = (TrayInfo) objectGraph.resolveReference(m_TrayRef);

		if (m_TrayInfo != null)
			m_TrayInfo.swizzleReferences(objectGraph);
		else
		{
			if (Trace.isTracing(79))
			{
				Trace.println(79,
					      "**** LocationInfo: ref "   + 
					      Trace.bytesToString(m_Ref.getRawRef()) + 
					      " contains bad trayRef " +
					      Trace.bytesToString(m_TrayRef.getRawRef()));
			}
		}
	}


	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		buf.append("LocationInfo");

		return buf.toString();
	}
}
