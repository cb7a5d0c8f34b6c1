/*
 * Subclasses SYMbolRef without adding members; both constructors only delegate to the parent.
 */
package zaltevo.v0841api00.symbol;

public class HostPortRef extends SYMbolRef
{

    public HostPortRef()
    {
        super();
    }

    public HostPortRef(HostPortRef other)
    {
        super(other);
    }

}
