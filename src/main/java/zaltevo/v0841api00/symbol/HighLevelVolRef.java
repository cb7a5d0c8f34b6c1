/*
 * Subclasses AbstractVolRef without adding members; both constructors only delegate to the parent.
 */
package zaltevo.v0841api00.symbol;

public class HighLevelVolRef extends AbstractVolRef
{

    public HighLevelVolRef()
    {
        super();
    }

    public HighLevelVolRef(HighLevelVolRef other)
    {
        super(other);
    }

}
