/*
 * Looks up device-manager strings by key in a resource bundle loaded on the first call. A missing
 * bundle or key is traced and the key itself is returned, so alert mails and setting displays show
 * the key instead of failing.
 */
package zaltevo.dmv;

import zaltevo.trace.Trace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Strings of the device manager, read from SalsaStrings.properties.
 */
public class SalsaResource {

    private static final String BUNDLE_NAME = "zaltevo.dmv.SalsaStrings";
    private static ResourceBundle m_Bundle = null;

    public static String getString(String key) {
        try {
            if (m_Bundle == null) {
                m_Bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            }
            return m_Bundle.getString(key);
        } catch (MissingResourceException e) {
            Trace.println(79, "SalsaResource: missing resource " + key);
            return key;
        }
    }
}
