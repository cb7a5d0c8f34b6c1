/*
 * Stores a number together with a unit word, and getCapacity turns them into a byte count by
 * comparing the unit, ignoring case, against localized resource strings for bytes, KB, MB, GB and
 * TB.
 */
package zaltevo.v0841api00.sam.scriptengine;

public class CapacityAttributeValuePair extends Attribute {

    // Class Variables

    public static final int KILO_BYTES = 1024;
    public static final int MEGA_BYTES = 1024 * KILO_BYTES;
    public static final int GIGA_BYTES = 1024 * MEGA_BYTES;
    /**
     * The 1024L forces long arithmetic, because 1024 to the fourth power is 1099511627776, which
     * is beyond int. GIGA_BYTES, at 1073741824, still fits in an int.
     */
    public static final long TERA_BYTES = 1024L * GIGA_BYTES;

    // Member Variables

    private double m_Value = 0;
    private String m_CapacityModifier = null;

    // Public Functions

    public CapacityAttributeValuePair() {
    } // end default constructor

    public CapacityAttributeValuePair(int attributeType) {
        super(attributeType);
    }

    public CapacityAttributeValuePair(int attributeType, double value) {
        this.setAttributeType(attributeType);
        m_Value = value;
    }

    /**
     * A null unit returns the value truncated to a long. A unit matching none of the five strings
     * leaves capacity at 0. For example, 1.5 with the KB string gives 1.5 * 1024 = 1536.
     */
    public long getCapacity() {
        long capacity = 0;
        if (m_CapacityModifier == null) {
            return (long) m_Value;
        }
        if (m_CapacityModifier.equalsIgnoreCase(Resource
                .getString("SE_CAPACITY_MODIFIER_BYTES"))) {
            capacity = (long) m_Value;
        } else if (m_CapacityModifier.equalsIgnoreCase(Resource
                .getString("SE_CAPACITY_MODIFIER_KB"))) {
            capacity = (long) (m_Value * KILO_BYTES);
        } else if (m_CapacityModifier.equalsIgnoreCase(Resource
                .getString("SE_CAPACITY_MODIFIER_MB"))) {
            capacity = (long) (m_Value * MEGA_BYTES);
        } else if (m_CapacityModifier.equalsIgnoreCase(Resource
                .getString("SE_CAPACITY_MODIFIER_GB"))) {
            // The product is formed in double and then truncated, so 2.5 with the GB string gives
            // 2684354560. A product beyond Long.MAX_VALUE becomes Long.MAX_VALUE under Java's
            // narrowing rules.
            capacity = (long) (m_Value * GIGA_BYTES);
        } else if (m_CapacityModifier.equalsIgnoreCase(Resource
                .getString("SE_CAPACITY_MODIFIER_TB"))) {
            capacity = (long) (m_Value * TERA_BYTES);
        }
        return capacity;
    }

    public String getCapacityModifier() {
        return m_CapacityModifier;
    }

    public double getValue() {
        return m_Value;
    }

    public void setCapacityModifier(String capacityModifier) {
        m_CapacityModifier = capacityModifier;
    }

    public void setValue(double value) {
        m_Value = value;
    }

}
