/*
 * Looks up characters, icons and strings in the performance monitor bundle by delegating to
 * SamResource. Each method loads the bundle on first use and caches it in a shared static field,
 * so any of the three can be called first.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * The Performance Monitor resource bundle.
 */
class Resource extends SamResource
{
    /**
     * Stays null until the first lookup, then is shared by all three accessors.
     */
    private static ResourceBundle m_Resource;

    protected Resource()
    {
    }

    public static char getChar(String key)
    {
        if (m_Resource == null)
        {
            m_Resource = SamResource.getResourceBundle("performancemonitor/PerfMonStrings");
        }
        return SamResource.getChar(key, m_Resource);
    }

    public static Icon getIcon(Class loadClass, String key)
    {
        if (m_Resource == null)
        {
            m_Resource = SamResource.getResourceBundle("performancemonitor/PerfMonStrings");
        }
        return SamResource.getIcon(loadClass, key, m_Resource);
    }

    public static String getString(String key)
    {
        if (m_Resource == null)
        {
            m_Resource = SamResource.getResourceBundle("performancemonitor/PerfMonStrings");
        }
        return SamResource.getString(key, m_Resource);
    }
}
