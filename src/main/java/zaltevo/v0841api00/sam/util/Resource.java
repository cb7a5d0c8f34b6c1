package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * This class provides resources for this package
 */

class Resource extends SamResource
{
	/**
	 * ResourceBundle containing the resources
	 */
	static private ResourceBundle m_Resource;
	
	
	/**
	 * Constructor is protected to avoid object creation and allow inheritance.
	 */
	protected Resource() {}
	
	
	/**
	 * This method returns a char from the resource bundle. 
	 * 
	 * @param p_Key - KEY name of the property
	 *  
	 * @return Char corresponding to the Key.
	 */
	static public char getChar(String p_Key)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("util/UtilStrings");
		}

		return SamResource.getChar(p_Key, m_Resource);
	} // getChar


	/**
	 * This method returns an icon.  The key corresponds to a property in
	 * the UtilStrings properties file, in the util package, not the image name.
	 * 
	 * @param p_Key - KEY for the icon
	 *  
	 * @return Icon corresponding to the Key.
	 */
	static public Icon getIcon(Class p_class, String p_Key)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("util/UtilStrings");
		}

		return SamResource.getIcon(p_class, p_Key, m_Resource);
	} // getIcon


	/**
	 * This method returns a String from a resource bundle that matches the
	 * given key.
	 * 
	 * @param p_Key - Key name of the property
	 * 
	 * @return String corresponding to the Key.
	 */
	static public String getString(String p_Key)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("util/UtilStrings");
		}

		return SamResource.getString(p_Key, m_Resource);
	} // getString
	

} // Resource
