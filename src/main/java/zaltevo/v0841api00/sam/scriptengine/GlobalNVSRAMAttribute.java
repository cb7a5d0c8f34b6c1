package zaltevo.v0841api00.sam.scriptengine;

public class GlobalNVSRAMAttribute extends NVSRAMAttribute{

/**
 * GlobalNVSRAMAttribute constructor.
 */
public GlobalNVSRAMAttribute() {
	super();
}
/**
 * Constructor with value parameter
 * @param val The value
*/
public GlobalNVSRAMAttribute(int val)
{
    super(val);
    setAttributeType(34);
}
}
