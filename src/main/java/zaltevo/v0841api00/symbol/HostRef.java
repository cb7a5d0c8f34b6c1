/*
 * Subclasses SYMbolRef without adding members; each constructor only calls the matching parent
 * constructor.
 */
package zaltevo.v0841api00.symbol;

public class HostRef extends SYMbolRef
{

    public HostRef()
    {
        super();
    }

    public HostRef(HostRef other)
    {
        super(other);
    }

}
