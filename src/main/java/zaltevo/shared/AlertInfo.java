package zaltevo.shared;

/**
 * An alert raised by a device.
 */
public interface AlertInfo {

    String getASCIIDescription();

    String getUnicodeDescription();

    int getErrorCode();

    long getTimeStamp();

    String getProfile();
}
