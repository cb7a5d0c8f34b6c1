/*
 * Adds nothing to LegacyVolRef; its copy constructor just delegates there.
 */
package zaltevo.v0841api00.symbol;

public class VolumeRef extends LegacyVolRef {

	public VolumeRef() {
	}

	public VolumeRef(VolumeRef obj) {
		super(obj);
	}

}
