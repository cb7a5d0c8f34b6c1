/*
 * Wraps a tray with a management reference taken from the tray's own ref token. It always reports
 * itself as not being a root, and swizzleReferences leaves it unchanged, so no graph lookup is
 * needed before it is used.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.Tray;

public class TrayInfo
    extends Tray
    implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;

    public TrayInfo( Tray o )
    {
        super( o );
        m_Ref = new ManagementObjectReference( o.getTrayRef().getRefToken() );
    }

    public ManagementObjectReference getReference()
    {
        return m_Ref;
    }

    public boolean isRoot()
    {
        return false;
    }

    public void swizzleReferences( ObjectGraph g )
    {
    }

    public String toString()
    {
        return "TrayInfo | " + m_Ref;
    }
}
