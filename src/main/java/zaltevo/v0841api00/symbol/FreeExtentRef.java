/*
 * Free-extent reference type adding nothing to SYMbolRef beyond constructors.
 */
package zaltevo.v0841api00.symbol;

public class FreeExtentRef extends SYMbolRef {
	public FreeExtentRef() {
	}
	public FreeExtentRef(FreeExtentRef arg) {
		super(arg);
	}
}
