/*
 * A SYMbolRef subtype that adds no state; its copy constructor defers entirely to SYMbolRef.
 */
package zaltevo.v0841api00.symbol;

public class HostSAConnectionRef extends SYMbolRef {

	public HostSAConnectionRef() {}

	
	public HostSAConnectionRef(HostSAConnectionRef ref) {
		super(ref);
	}
}
