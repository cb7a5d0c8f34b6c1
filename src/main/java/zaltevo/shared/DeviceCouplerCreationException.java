package zaltevo.shared;

/**
 * Thrown when a device coupler cannot reach its device.
 */
public class DeviceCouplerCreationException extends Exception {

    public DeviceCouplerCreationException(String message) {
        super(message);
    }
}
