/*
 * A controller reference that adds only its two constructors to SYMbolRef.
 */
package zaltevo.v0841api00.symbol;

public class ControllerRef extends SYMbolRef
{

    public ControllerRef()
    {
        super();
    }

    public ControllerRef(ControllerRef other)
    {
        super(other);
    }

}
