/*
 * Looks up the volume copy screens' user-interface strings, characters and icons in one resource
 * bundle, loaded on the first lookup and reused afterwards; each getter passes its key and that
 * bundle to the matching SamResource helper.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/** 
  * Provides utility methods and variables to handle strings that will appear in 
  * the user interface.
  */ 
class Resource extends SamResource { 

	private static final String RESOURCE_BUNDLE =
		"volumecopy/VolumeCopyStrings";

	/**
	 * Null until the first getter call; each getter loads it before use.
	 */
	private static ResourceBundle m_Resource;

	protected Resource() {}

	public static char getChar(String key) {
		if (m_Resource == null) {
			m_Resource = SamResource.getResourceBundle(RESOURCE_BUNDLE);
		}
		return(SamResource.getChar(key, m_Resource));
	}

	public static Icon getIcon(Class context, String name) {
		if (m_Resource == null) {
			m_Resource = SamResource.getResourceBundle(RESOURCE_BUNDLE);
		}
		return(SamResource.getIcon(context, name, m_Resource));
	}
	
	public static String getString(String key) {
		if (m_Resource == null) {
			m_Resource = SamResource.getResourceBundle(RESOURCE_BUNDLE);
		}
		return(SamResource.getString(key, m_Resource));
	}
}
