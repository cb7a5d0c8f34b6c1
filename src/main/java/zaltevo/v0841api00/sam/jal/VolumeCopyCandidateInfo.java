/*
 * Wraps a volume copy candidate, taking its management reference from the ref token of the
 * candidate's volume rather than from a ref of its own. swizzleReferences does nothing, and isRoot
 * always returns false.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.VolumeCopyCandidate;

public class VolumeCopyCandidateInfo
    extends VolumeCopyCandidate
    implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;

    public VolumeCopyCandidateInfo(VolumeCopyCandidate vcc)
    {
        super(vcc);
        m_Ref = new ManagementObjectReference(vcc.getVolumeRef().getRefToken());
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
    }

    public String toString()
    {
        return "VolumeCopyCandidateInfo | " + m_Ref;
    }
}
