package zaltevo.v0841api00.sam.scriptengine;

/**
 * This class represents all of the attributes we have to handle from the host
 * type table command.
 * 
 * @see zaltevo.v0841api00.sam.scriptengine.Attribute
 */
public class HostTypeTableAttribute extends Attribute {

	/**
	 * Initialize attribute type.
	 */
	public HostTypeTableAttribute() {
		super(35);
	}
}
