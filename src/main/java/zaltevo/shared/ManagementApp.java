package zaltevo.shared;

/**
 * The management window of a device.
 */
public interface ManagementApp {

    void start(int left, int top);

    void stop();
}
