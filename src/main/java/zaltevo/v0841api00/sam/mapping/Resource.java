/*
 * Static accessors for the mapping package's bundle, mapping/MappingStrings, built on
 * SamResource's helpers that take a bundle. The bundle is loaded by whichever method runs first,
 * then kept in one static field that all the methods share.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.SamResource;

import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;

class Resource extends SamResource
{
	private static ResourceBundle m_Resource;

	/**
	 * Being protected, the constructor can be called only from this package or from subclasses, so
	 * other callers use the static methods.
	 */
	protected Resource()
	{
	}

	public static String createCapacityString (float capacity)
	{
		// Divides by 1.0737418E09, which is about 2^30, so 2147483648 gives 2 and 1610612736 gives
		// 1.5. Up to three fraction digits are shown and none are forced, and the GIGA_BYTES
		// string is appended right after the number.
		float fGigaBytes = (capacity / 1.0737418E09F);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits (3);
		nf.setMinimumFractionDigits (0);
		nf.setMaximumIntegerDigits (10);
		nf.setMinimumIntegerDigits (1);
		StringBuffer sb = new StringBuffer (nf.format (fGigaBytes));
		String strGigaBytes = "GIGA_BYTES";
		if (m_Resource == null)
			m_Resource = getResourceBundle ("mapping/MappingStrings");
		sb.append (getString (strGigaBytes, m_Resource));
		return sb.toString();
	}

	public static char getChar (String key)
	{
		if (m_Resource == null)
			m_Resource = getResourceBundle ("mapping/MappingStrings");

		return getChar (key, m_Resource);
	}

	public static Icon getIcon (Class clazz, String key)
	{
		if (m_Resource == null)
			m_Resource = getResourceBundle ("mapping/MappingStrings");

		return getIcon (clazz, key, m_Resource);
	}

	public static String getString (String key)
	{
		if (m_Resource == null)
			m_Resource = getResourceBundle ("mapping/MappingStrings");

		return getString (key, m_Resource);
	}
}
