/*
 * Loads the "util/EventStrings" resource bundle on the first lookup and caches it in a static
 * field shared by all callers; character and string lookups go through the inherited SamResource
 * helpers.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

public class EventResource extends SamResource
{
    private static ResourceBundle m_Resource;

    protected EventResource() {}
    
    public static char getChar(String key)
    {
        if (m_Resource == null)
            m_Resource = getResourceBundle("util/EventStrings");
    
        return getChar(key, m_Resource);
    }
    
    public static String getString(String key)
    {
        if (m_Resource == null)
            m_Resource = getResourceBundle("util/EventStrings");
        
        return getString(key, m_Resource);
    }
}
