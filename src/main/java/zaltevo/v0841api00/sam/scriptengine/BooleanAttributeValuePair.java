/*
 * Holds an attribute code with a true/false value, built either directly from a boolean or from
 * script text.
 */
package zaltevo.v0841api00.sam.scriptengine;

/**
 * Encapsulates values for attributes that are of type boolean (i.e. true or false).
 * @see zaltevo.v0841api00.sam.scriptengine.Attribute
 */
public class BooleanAttributeValuePair extends Attribute {
 
    // Member Variables
    
    private boolean value = false;
    
    // Public Methods
    
    public BooleanAttributeValuePair()
    {
    }

    public BooleanAttributeValuePair(int attributeType) 
    {
        super(attributeType);
    }

    /**
     * Only the text "true", in any letter case, gives true. Any other text, such as "yes" or "1",
     * gives false, and a null string throws NullPointerException.
     */
    public BooleanAttributeValuePair(int attributeType, String value) {
        this.setAttributeType(attributeType);
        if(value.equalsIgnoreCase("true")) {
            this.value = true;
        }
        else {
            this.value = false;
        }
    }
    
    public BooleanAttributeValuePair(int attributeType, boolean value) {
        this.setAttributeType(attributeType);
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

}
