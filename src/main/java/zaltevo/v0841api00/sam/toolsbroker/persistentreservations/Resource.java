/*
 * Static access to characters, icons and strings in this package's resource bundle. The bundle is
 * loaded on the first lookup and then shared by all three getters.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

class Resource extends SamResource
{
	private static ResourceBundle m_Resource;
	private static final String LOCATION = "toolsbroker/persistentreservations/PersistentReservationsStrings";

	/**
	 * Protected constructor; every member is static, so no instance is needed.
	 */
	protected Resource()
	{
	}

	public static char getChar(String s)
	{
		if (m_Resource == null)
			m_Resource = SamResource.getResourceBundle("toolsbroker/persistentreservations/PersistentReservationsStrings");
		// The lookup itself, including how a missing key is handled, is done by SamResource
		// against this bundle.
		return SamResource.getChar(s, m_Resource);
	}

	public static Icon getIcon(Class c, String s)
	{
		if (m_Resource == null)
			m_Resource = SamResource.getResourceBundle("toolsbroker/persistentreservations/PersistentReservationsStrings");
		return SamResource.getIcon(c, s, m_Resource);
	}

	public static String getString(String s)
	{
		if (m_Resource == null)
			m_Resource = SamResource.getResourceBundle("toolsbroker/persistentreservations/PersistentReservationsStrings");
		return SamResource.getString(s, m_Resource);
	}
}
