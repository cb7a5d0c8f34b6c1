/*
 * Subclass of LegacyVolRef with no fields of its own, only constructors.
 */
package zaltevo.v0841api00.symbol;

public class GhostVolRef extends LegacyVolRef {
	public GhostVolRef() {
	}
	public GhostVolRef(GhostVolRef arg) {
		// Passes arg to LegacyVolRef's constructor that takes one argument.
		super(arg);
	}
}
