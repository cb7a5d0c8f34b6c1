/*
 * Wraps an AccessVolume, copied through the superclass constructor, as a ManagementObjectVersion
 * keyed by a reference built from its access-volume ref token; it is never a root.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.AccessVolume;

public class AccessVolumeInfo extends AccessVolume implements ManagementObjectVersion
{
  private ManagementObjectReference m_Ref;

  public AccessVolumeInfo(AccessVolume accessVolume)
  {
    super(accessVolume);
    m_Ref = new ManagementObjectReference(accessVolume.getAccessVolumeRef().getRefToken());
  }

  public ManagementObjectReference getReference()
  {
    return(m_Ref);
  }

  public boolean isRoot()
  {
    return false;
  }

  /**
   * Left empty because this object holds no links to other graph objects that need resolving.
   */
  public void swizzleReferences(ObjectGraph graph)
  {
  }

  public String toString()
  {
    return new StringBuffer("AccessVolumeInfo | ").append(m_Ref).append(" | accessVolume=").append(super.getVolumeHandle()).toString();
  }
}
