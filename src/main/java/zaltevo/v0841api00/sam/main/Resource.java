package zaltevo.v0841api00.sam.main;

import zaltevo.v0841api00.sam.SamResource;

import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * This class provides read-only access to the resources in the
 * main/MainStrings resource bundle.
 */
class Resource extends SamResource implements Debug
{
	private static ResourceBundle m_Resource = null;
	
	protected Resource()
	{
		super();
	}

	/**
	 * Create the string for display of capacity.
	 *
	 * @param capacity   the capacity in bytes
	 */
	public static String createCapacityString(float capacity)
	{
		//
		//We expect capacity to be a float in bytes.
		//
        float billion = 1024.0f * 1024.0f * 1024.0f;
		float gigaBytes = capacity / billion;
		
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(3);
		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setMaximumIntegerDigits(10);
		numberFormat.setMinimumIntegerDigits(1);
		
		StringBuffer sb = new StringBuffer(numberFormat.format(gigaBytes));
		
		String gigaLabelString = "GIGA_BYTES";
		if (m_Resource == null)
		{
			m_Resource = getResourceBundle("main/MainStrings");
		}

		sb.append(getString(gigaLabelString, m_Resource));
		return sb.toString();
	}

	
	/**
	 * Return a char.
	 *
	 * @param key  the key
	 *
	 * @return the value for the key
	 */
	public static char getChar(String key)
	{
		if (m_Resource == null)
		{
			m_Resource = getResourceBundle("main/MainStrings");
		}

		return SamResource.getChar(key, m_Resource);
	}


	/**
	 * Return an icon.
	 *
	 * @param parentClass  used to locate the icon
	 * @param key          the key
	 *
	 * @return the icon
	 */
	public static Icon getIcon(Class parentClass, String key)
	{
		if (m_Resource == null)
		{
			m_Resource = getResourceBundle("main/MainStrings");
		}

		return SamResource.getIcon(parentClass, key, m_Resource);
	}


	/**
	 * Return a string.
	 *
	 * @param key  the key
	 *
	 * @return the value for the key
	 */
	public static String getString(String key)
	{
		if (m_Resource == null)
		{
			m_Resource = getResourceBundle("main/MainStrings");
		}

		return SamResource.getString(key, m_Resource);
	}

}
