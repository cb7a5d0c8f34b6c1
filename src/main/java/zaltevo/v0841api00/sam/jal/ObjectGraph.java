/*
 * Holds a cache of management objects keyed by their reference, with synchronized add, lookup,
 * removal and clear.
 */
package zaltevo.v0841api00.sam.jal;

import java.util.Hashtable;

public class ObjectGraph
{
    private Hashtable m_ObjectCache;

    public ObjectGraph()
    {
        super();
        m_ObjectCache = new Hashtable();
    }

    public synchronized void clear()
    {
        m_ObjectCache.clear();
    }

    public synchronized void deleteManagementObject(ManagementObjectReference ref)
    {
        m_ObjectCache.remove(ref);
    }

    public synchronized ManagementObjectVersion resolveReference(ManagementObjectReference ref)
    {
        // Returns null for an unknown reference.
        return (ManagementObjectVersion) m_ObjectCache.get(ref);
    }

    public int size()
    {
        return m_ObjectCache.size();
    }

    public synchronized void updateManagementObject(ManagementObjectVersion o)
    {
        // An object with an equal reference replaces the earlier entry.
        m_ObjectCache.put(o.getReference(), o);
    }
}
