/*
 * Looks up command-line strings by key in a resource bundle loaded on the first call. When the
 * bundle or the key is missing, the miss is traced and the key itself is returned, so
 * CLIException(4) shows CLI_ERROR_4 instead of failing.
 */
package zaltevo.cli;

import zaltevo.trace.Trace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Option words and messages of the command-line program, read from CLIStrings.properties.
 */
public class CLIResource {

    private static final String BUNDLE_NAME = "zaltevo.cli.CLIStrings";
    private static ResourceBundle m_Bundle = null;

    public static String getString(String key) {
        try {
            if (m_Bundle == null) {
                m_Bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            }
            return m_Bundle.getString(key);
        } catch (MissingResourceException e) {
            Trace.println(79, "CLIResource: missing resource " + key);
            return key;
        }
    }
}
