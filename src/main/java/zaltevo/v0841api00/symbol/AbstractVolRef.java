/*
 * A subclass of SYMbolRef with no state of its own; both constructors simply delegate.
 */
package zaltevo.v0841api00.symbol;

public class AbstractVolRef  extends SYMbolRef
{

    public AbstractVolRef()
    {
        super();
    }

    public AbstractVolRef(AbstractVolRef other)
    {
        super(other);
    }

}
