/*
 * Typed SYMbolRef subclass; both constructors simply delegate to SYMbolRef's constructors.
 */
package zaltevo.v0841api00.symbol;

public class ComponentRef extends SYMbolRef
{

    public ComponentRef()
    {
        super();
    }

    public ComponentRef(ComponentRef other)
    {
        super(other);
    }

}
