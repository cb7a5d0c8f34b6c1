package zaltevo.shared;

import java.util.Hashtable;

/**
 * A management window that starts from a table of preferences.
 */
public interface ManagementAppV2 extends ManagementApp {

    void start(Hashtable preferences);
}
