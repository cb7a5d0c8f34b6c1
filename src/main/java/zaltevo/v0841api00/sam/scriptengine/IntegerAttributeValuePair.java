package zaltevo.v0841api00.sam.scriptengine;

/** 
 * This class represents attributes which have an int type.
 *
 * @see zaltevo.v0841api00.sam.scriptengine.Attribute
 */
public class IntegerAttributeValuePair extends Attribute
{
	/**
	 * The <int> that stores the value. 
	 */
	private int m_Value = 0;

	/**
	 * Default constructor.
	 */
	public IntegerAttributeValuePair() { }
	
	/**
	 * Constructor sets the type.
	 */
	public IntegerAttributeValuePair(int attrType)
	{
		super(attrType);
	}
	
	/**
	 * Constructor sets the type and the value.
	 */
	public IntegerAttributeValuePair(int attrType, int value)
	{
		setAttributeType(attrType);
		m_Value = value;
	}
	
	/**
	 * Get the value of the int.
	 * 
	 * @return <int> representing the current value.
	 */
	public int getValue()
	{
		return this.m_Value;
	}
	
	/**
	 * Use this to assign or modify the int's value.
	 * 
	 * @param value The value to save.
	 */
	public void setValue(int value)
	{
		m_Value = value;	
	}
}
