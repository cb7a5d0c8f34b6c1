/*
 * Provides static lookups of characters, icons and strings from the tools broker string bundle.
 * Whichever accessor runs first loads the bundle, and all three accessors reuse the cached copy
 * after that.
 */
package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
* SAM resource accessor class. Will provide access to the appropriate
* ResourceBundle used in the internationalization of the SAM application.
*/
class Resource extends SamResource {

    /**
     * The constructor is protected, so only subclasses or this package can create an instance.
     */
    protected Resource() {
    }

    public static char getChar(String value) {
        if (m_Resource == null)
                m_Resource = getResourceBundle("toolsbroker/ToolsBrokerStrings");
        return getChar(value, m_Resource);
    }

    public static Icon getIcon(Class c, String s) {
        if (m_Resource == null)
                m_Resource = getResourceBundle("toolsbroker/ToolsBrokerStrings");
        return getIcon(c, s, m_Resource);
    }

    public static String getString(String value) {
        if (m_Resource == null)
                m_Resource = getResourceBundle("toolsbroker/ToolsBrokerStrings");
        return getString(value, m_Resource);
    }

    /**
     * This field stays null until the first lookup. All three accessors share it.
     */
    private static ResourceBundle m_Resource;
}
