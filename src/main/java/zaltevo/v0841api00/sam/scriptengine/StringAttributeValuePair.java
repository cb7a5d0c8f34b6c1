package zaltevo.v0841api00.sam.scriptengine;

public class StringAttributeValuePair extends Attribute
{
	// Value of the attribute.
	private String m_Value = null;

	//
	// Constructor
	//
	public StringAttributeValuePair()
	{
	}

	//
	// Constructor
	// Input:
	// --int type
	//
	public StringAttributeValuePair(int type)
	{
		super(type);
	}
	
	public StringAttributeValuePair(int type, String value)
	{
		setAttributeType(type);
		m_Value = value;
	}
	

	//
	// getValue
	// Output:
	// --String value.
	//
	public String getValue()
	{
		return m_Value;
	}
	
	//
	// setValue
	// Input:
	// --String value.
	//
	public void setValue( String value )
	{
		m_Value = value;
	}
}
