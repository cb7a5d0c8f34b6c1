/*
 * Gives the profile package static access to localized strings, characters and icons, all backed
 * by the "profile/ProfileStrings" bundle. Whichever getter is called first loads the bundle into a
 * shared static field. Every getter then passes the key and the bundle to SamResource's matching
 * lookup.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

class ProfileResource extends SamResource {
	/**
	 * Null until the first getter call; after that, every lookup uses this same bundle.
	 */
	private static ResourceBundle m_Resource;

	protected ProfileResource() {
	}

	public static char getChar(String key) {
		if (m_Resource == null) {
			m_Resource = SamResource.getResourceBundle("profile/ProfileStrings");
		}
		return SamResource.getChar(key, m_Resource);
	}

	public static Icon getIcon(Class loadClass, String key) {
		if (m_Resource == null) {
			m_Resource = SamResource.getResourceBundle("profile/ProfileStrings");
		}
		return SamResource.getIcon(loadClass, key, m_Resource);
	}

	public static String getString(final String key) {
		if (m_Resource == null) {
			m_Resource = SamResource.getResourceBundle("profile/ProfileStrings");
		}
		return SamResource.getString(key, m_Resource);
	}
}
