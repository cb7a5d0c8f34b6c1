/*
 * Looks up script-run strings in a bundle that is loaded on first use and then cached. A missing
 * key is traced on the general channel, and the key itself is returned as the text.
 */
package zaltevo.dmv.scriptframe;

import zaltevo.trace.Trace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Strings of the script runs, read from ScriptFrameStrings.properties.
 */
public class Resource {

    private static final String BUNDLE_NAME = "zaltevo.dmv.scriptframe.ScriptFrameStrings";
    private static ResourceBundle m_Bundle = null;

    public static String getString(String key) {
        try {
            if (m_Bundle == null) {
                m_Bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            }
            return m_Bundle.getString(key);
        } catch (MissingResourceException e) {
            Trace.println(79, "scriptframe.Resource: missing resource " + key);
            return key;
        }
    }
}
