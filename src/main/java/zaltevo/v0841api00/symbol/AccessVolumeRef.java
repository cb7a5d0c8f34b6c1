/*
 * Adds no state to AbstractVolRef; both constructors just call the superclass ones.
 */
package zaltevo.v0841api00.symbol;

public class AccessVolumeRef extends AbstractVolRef
{

    public AccessVolumeRef()
    {
        super();
    }

    public AccessVolumeRef(AccessVolumeRef other)
    {
        super(other);
    }

}
