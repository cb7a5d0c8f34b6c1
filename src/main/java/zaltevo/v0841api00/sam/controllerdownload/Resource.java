/*
 * Serves this package's localized characters, icons and strings by delegating to SamResource with
 * the controllerdownload/CDMStrings bundle. It loads that bundle on the first lookup of any kind
 * and reuses it after that.
 */
package zaltevo.v0841api00.sam.controllerdownload;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * The Controller Download Manager resource bundle.
 */
class Resource extends SamResource {

    ////////  Class data  ////////
    private static ResourceBundle m_Resource;


    ////////  Constructor  ////////
    protected Resource() {
    }


    ////////  Inherited Behavior  ////////
    public static char getChar(String appResourceName) {
        // Each accessor repeats the null check, so whichever is called first loads the bundle and
        // the other two then reuse the cached one.
        if (m_Resource == null) {
            m_Resource =
                SamResource.getResourceBundle("controllerdownload/CDMStrings");
        }
        return (SamResource.getChar(appResourceName, m_Resource));
    }

    public static Icon getIcon(Class theClass, String appResourceName) {
        if (m_Resource == null) {
            m_Resource =
                SamResource.getResourceBundle("controllerdownload/CDMStrings");
        }
        return (SamResource.getIcon(theClass, appResourceName, m_Resource));
    }

    public static String getString(String appResourceName) {
        if (m_Resource == null) {
            m_Resource =
                SamResource.getResourceBundle("controllerdownload/CDMStrings");
        }
        return (SamResource.getString(appResourceName, m_Resource));
    }
}
