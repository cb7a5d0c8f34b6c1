package zaltevo.shared;

/**
 * Watches a device and reports to its indication listeners.
 */
public interface MonitorControl {

    void addIndicationListener(IndicationListener listener);

    boolean removeIndicationListener(IndicationListener listener);

    void stop();
}
