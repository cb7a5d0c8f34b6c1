/*
 * Looks up this package's script engine strings and characters, loading the resource bundle lazily
 * on the first call to either getter.
 */
package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

class Resource extends SamResource {

    /**
     * Cached bundle, null until the first lookup; both getters fill it the same way and reuse it
     * afterwards.
     */
    private static ResourceBundle m_Resource;

    protected Resource() {
    }

    public static char getChar(String key) {
        if (m_Resource == null) {
            m_Resource = SamResource.getResourceBundle("scriptengine/ScriptEngineStrings");
        }

        return SamResource.getChar(key, m_Resource);
    }

    public static String getString(String key) {

        if (m_Resource == null) {
            m_Resource = SamResource.getResourceBundle("scriptengine/ScriptEngineStrings");
        }

        return SamResource.getString(key, m_Resource);
    }

}
