/*
 * Subclasses SYMbolRef without adding members; both constructors simply forward to the parent.
 */
package zaltevo.v0841api00.symbol;

public class LUNMappingRef extends SYMbolRef
{

    public LUNMappingRef()
    {
        super();
    }

    public LUNMappingRef(LUNMappingRef other)
    {
        super(other);
    }

}
