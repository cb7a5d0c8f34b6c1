package zaltevo.v0841api00.sam.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * This is a utility class that returns the conversion divisors for the
 * supported capacity units and returns the appopriate capacity units
 * given the required capacity units.
 */

public class CapacityConverter
{
	// The maximum number of decimal digits to use when converting to
	// a capacity string
	private static final int MAX_DECIMAL_DIGITS = 3;

	/**
	 * MB units
	 */
	public static final int UNIT_MB = 0;

	/**
	 * GB units
	 */
	public static final int UNIT_GB = 1;

	/**
	 * TB units
	 */
	public static final int UNIT_TB = 2;

	/**
	 * String with supported capacity units
	 */
	public static final String[] SUPPORTED_CAPACITY_UNITS =
	{
		Resource.getString("CAPACITY_UNITS_MB"),
		Resource.getString("CAPACITY_UNITS_GB"),
		Resource.getString("CAPACITY_UNITS_TB")
	};

	/**
	 * The conversion divisors to get respective unit
	 */

	public static final long[] SUPPORTED_CAPACITY_UNITS_DIVISORS =
	{
		1024*1024,
		1024*1024*1024,
		1024L*1024*1024*1024
	};



       /**
        * The default supported capacity units
	*/

	public static final String DEFAULT_CAPACITY_UNITS = SUPPORTED_CAPACITY_UNITS[UNIT_GB];

	/**
	 * Convert the supplied value back into bytes from the Units (MB,GB,TB)
	 */

	public static long convertFromCapacityUnits(double capacity, int unit)
	{
		return (long)Math.ceil(capacity * SUPPORTED_CAPACITY_UNITS_DIVISORS[unit]);
	}

	/**
	 * Convert the supplied value into GB.
	 *
	 * Assumes bytes
	 */

	public static String convertToGBString(double capacity)
	{
		return convertToString(capacity, UNIT_GB);
	}

	/**
	 * Convert the supplied value into the requested unit
	 *
	 * Assumes bytes
	 */

	public static String convertToString(double capacity, int unit)
	{
		String retVal = null;
		double divisor = SUPPORTED_CAPACITY_UNITS_DIVISORS[unit];

		// Create the string representation of the requested capacity

		DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
		df.setMinimumFractionDigits(MAX_DECIMAL_DIGITS);
		df.setMaximumFractionDigits(MAX_DECIMAL_DIGITS);
		retVal = df.format(capacity/divisor);
		return retVal;

	}

	/**
	 * Convert the supplied value into the requested unit
	 *
	 * Assumes bytes
	 */

	public static double convertToUnit(double capacity, int unit)
	{
		return (capacity/SUPPORTED_CAPACITY_UNITS_DIVISORS[unit]);
	}

	/**
	 * Get the string representation of the unit
	 */

	public static String getCapacityUnitsAsString(int unit)
	{
		return SUPPORTED_CAPACITY_UNITS[unit];
	}

	/**
	 * Get the string representation of the GB unit
	 */

	public static String getGBCapacityUnitAsString()
	{
		return SUPPORTED_CAPACITY_UNITS[UNIT_GB];
	}

}
