/*
 * Gives the rlsdata package its strings, characters and icons from the rlsdata/RLSDataStrings
 * bundle. The first call of any getter loads the bundle into a static field that later calls
 * reuse, and every lookup passes the key and bundle on to SamResource.
 */
package zaltevo.v0841api00.sam.rlsdata;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * This class provides resources for this package
 */
class Resource extends SamResource {

    /**
     * Null until the first getter call, whichever getter it is.
     */
    private static ResourceBundle m_Resource;

    protected Resource() {
    }

    public static char getChar(String key) {
        if (m_Resource == null) {
            m_Resource = SamResource.getResourceBundle("rlsdata/RLSDataStrings");
        }

        return SamResource.getChar(key, m_Resource);
    }

    public static Icon getIcon(Class c, String key) {
        if (m_Resource == null) {
            m_Resource = SamResource.getResourceBundle("rlsdata/RLSDataStrings");
        }

        return SamResource.getIcon(c, key, m_Resource);
    }

    public static String getString(String key) {
        if (m_Resource == null) {
            m_Resource = SamResource.getResourceBundle("rlsdata/RLSDataStrings");
        }

        return SamResource.getString(key, m_Resource);
    }

}
