/*
 * Wraps a remote volume record as a non-root graph object keyed by its remote volume reference; it
 * holds no links to other objects.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.RemoteVolume;

public class RemoteVolumeInfo extends RemoteVolume implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;

    public RemoteVolumeInfo(RemoteVolume v)
    {
        super(v);
        m_Ref = new ManagementObjectReference(v.getRemoteVolRef().getRefToken());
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
        // right now, no other objects need to be swizzled
    {
        // Returns at once, so resolving this object needs no other graph entries.
        return;
    }

    public String toString()
    {
        return "RemoteVolumeInfo | " + m_Ref;
    }
}
