/*
 * Adds no fields or behaviour to AbstractVolRef; both constructors only delegate to the parent.
 */
package zaltevo.v0841api00.symbol;

public class LegacyVolRef extends AbstractVolRef
{

    public LegacyVolRef()
    {
        super();
    }

    public LegacyVolRef(LegacyVolRef other)
    {
        super(other);
    }

}
