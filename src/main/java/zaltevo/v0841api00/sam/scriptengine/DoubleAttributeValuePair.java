/*
 * Holds an attribute code with a double value, given either directly or parsed from script text.
 */
package zaltevo.v0841api00.sam.scriptengine;

public class DoubleAttributeValuePair extends Attribute
        {
    // Member variables

    private double m_Value = 0;

    // Public Methods

    public DoubleAttributeValuePair()
    {
    }

    public DoubleAttributeValuePair(int attributeType)
    {
        super(attributeType);
    }

    public DoubleAttributeValuePair(int attributeType, double value)
    {
        this.setAttributeType(attributeType);
        m_Value = value;
    }

    public DoubleAttributeValuePair(int attributeType, String value)
    {
        this.setAttributeType(attributeType);
        // Parsing goes through Double, so text such as "2.5" becomes 2.5. Non-numeric text throws
        // NumberFormatException, and null throws NullPointerException.
        m_Value = new Double(value).doubleValue();
    }

    public double getValue()
    {
        return m_Value;
    }

    public void setValue(double value)
    {
        m_Value = value;
    }

}
