/*
 * A remote volume reference that adds nothing to AbstractVolRef and just forwards both
 * constructors to it.
 */
package zaltevo.v0841api00.symbol;

public class RemoteVolRef extends AbstractVolRef {

	public RemoteVolRef() {
		super();
	}

	public RemoteVolRef(RemoteVolRef ref) {
		super(ref);
	}
}
