/*
 * Types a SYMbolRef as a tray reference, adding no fields or methods of its own.
 */
package zaltevo.v0841api00.symbol;

public class TrayRef extends SYMbolRef
{

    public TrayRef()
    {
        super();
    }

    public TrayRef(TrayRef other)
    {
        super(other);
    }

}
