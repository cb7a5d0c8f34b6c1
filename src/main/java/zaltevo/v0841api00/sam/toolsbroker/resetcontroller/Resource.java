package zaltevo.v0841api00.sam.toolsbroker.resetcontroller;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

class  Resource extends  SamResource
{
  

    /**
     * The bundle file which contains the character, icon, and string strings
     * used in this application.
     */
    private static final String RESET_CONTROLLER_RESOURCE = "toolsbroker/resetcontroller/ResetController";
    /**
     * ResourceBundle containing the character, icon, and string definitions for
     * this application.
     */
    private static ResourceBundle m_Resource = null;
    /**
     * Constructs a Resource Object. Its constructor is hidden to force all
     * callers to use the provided methods.
     */
    protected Resource()
    {
    }

    /**
     * Retrieves the character that is associated with the key <code>key</code>.
     */
    public static char getChar(String key)
    {
        if (m_Resource == null)
        {
            m_Resource = getResourceBundle(RESET_CONTROLLER_RESOURCE);
        }
        return getChar(key, m_Resource);
    }

    /**
     * Retrieves the <code>Icon</code> that is associated with the key
     * <code>key</code>.
     */
    public static Icon getIcon(Class iconClass, String key)
    {
        if (m_Resource == null)
        {
            m_Resource = getResourceBundle(RESET_CONTROLLER_RESOURCE);
        }
        return getIcon(iconClass, key, m_Resource);
    }

    /**
     * Retrieves the <code>String</code> that is associated with the key
     * <code>key</code>.
     */
    public static String getString(String key)
    {
        if (m_Resource == null)
        {
            m_Resource = getResourceBundle(RESET_CONTROLLER_RESOURCE);
        }
        return getString(key, m_Resource);
    }

}
