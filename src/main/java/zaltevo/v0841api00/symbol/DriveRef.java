/*
 * Adds no fields or methods to SYMbolRef, so XDR handling is inherited.
 */
package zaltevo.v0841api00.symbol;

public class DriveRef extends SYMbolRef
{

    public DriveRef()
    {
        super();
    }

    public DriveRef(DriveRef other)
    {
        super(other);
    }

}
