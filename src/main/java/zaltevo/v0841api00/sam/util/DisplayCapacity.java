/*
 * Wraps a raw byte count and turns it into text in MB, GB or TB, using binary divisors and exactly
 * three fraction digits in the default locale's number format. The GB text is built once in the
 * constructor and returned by toString. compareTo orders instances by the raw value. Each public
 * method that takes a unit index returns a sentinel for an index outside 0..2: -1 or an empty
 * string.
 */
package zaltevo.v0841api00.sam.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DisplayCapacity implements Comparable
{
    private double m_DoubleValue;
    private long m_Capacity;
    private String m_CapacityGBString;

    /**
     * Each instance holds its own formatter, set to print exactly three fraction digits so values
     * line up in displays.
     */
    private DecimalFormat m_Formatter = null; 

    private final static int MAX_DECIMAL_DIGITS = 3;

//    Capacity units
    public static final int UNIT_MB = 0;
    public static final int UNIT_GB = 1;
    public static final int UNIT_TB = 2;
    /**
     * Labels are looked up once, when the class loads, and share the UNIT_ indexes with the
     * divisor table below.
     */
    public static final String SUPPORTED_CAPACITY_UNITS[] = {Resource.getString("CAPACITY_UNITS_MB"),
                                                             Resource.getString("CAPACITY_UNITS_GB"),
                                                             Resource.getString("CAPACITY_UNITS_TB")};    
    /**
     * 1024L makes these products long arithmetic, so the TB divisor (1,099,511,627,776) does not
     * overflow int the way 1024^4 would.
     */
    public static final long SUPPORTED_CAPACITY_UNITS_DIVISORS[] = {1024L * 1024,
                                                                    1024L * 1024 * 1024,
                                                                    1024L * 1024 * 1024 * 1024};

    public DisplayCapacity(long _capacity)
    {
        m_Formatter = (DecimalFormat)NumberFormat.getInstance();
        
        m_Formatter.setMinimumFractionDigits(MAX_DECIMAL_DIGITS);
        m_Formatter.setMaximumFractionDigits(MAX_DECIMAL_DIGITS);

        m_Capacity = _capacity;
        m_DoubleValue = m_Capacity;
        // Computed once here because the capacity never changes afterwards; for example,
        // 1,610,612,736 bytes divided by 1,073,741,824 gives 1.5, formatted as "1.500" in an
        // English locale.
        m_CapacityGBString = toUnitSpecificString(UNIT_GB);
    }
    
    /**
     * The argument must be a DisplayCapacity, or the cast throws ClassCastException; the result is
     * -1, 0 or 1 from comparing the stored doubles.
     */
    public int compareTo(Object arg)
    {
        int retval;
        
        double argVal = ((DisplayCapacity)arg).doubleValue();
        
        if (m_DoubleValue == argVal)
            retval = 0;
        else if (m_DoubleValue < argVal)
            retval = -1;
        else
            retval = 1;
            
        return retval;
    }
    
    public double convertToUnit(int _unit)
    {
   	// An unknown unit gives -1 rather than an exception; for example, 524,288 bytes in UNIT_MB
   	// gives 0.5.
   	return (_unit >= 0 && _unit < SUPPORTED_CAPACITY_UNITS_DIVISORS.length) ? (m_DoubleValue / SUPPORTED_CAPACITY_UNITS_DIVISORS[_unit]) : -1;
    }

    public double doubleValue()
    {
        return m_DoubleValue;
    }

    public String getCapacityUnitsAsString(int _unit)
    {
        // The bounds are checked against the divisor table, which has the same length as the label
        // table, so any index that passes is valid for both.
        return (_unit >= 0 && _unit < SUPPORTED_CAPACITY_UNITS_DIVISORS.length) ? SUPPORTED_CAPACITY_UNITS[_unit] : "";
    }

    public String getGBCapacityUnitAsString()
    {
        return SUPPORTED_CAPACITY_UNITS[UNIT_GB];
    }            

    public String toString()
    {
        return m_CapacityGBString;
    }
    
    public String toUnitSpecificString(int unit)
    {            
        if (unit >= 0 && unit < SUPPORTED_CAPACITY_UNITS_DIVISORS.length) {
            double divisor = SUPPORTED_CAPACITY_UNITS_DIVISORS[unit];
            return m_Formatter.format(m_DoubleValue / divisor);
        } else
            return "";
    }
}
