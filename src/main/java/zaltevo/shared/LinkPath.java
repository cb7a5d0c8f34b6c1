package zaltevo.shared;

/**
 * A path over which a device is reached. Status: 0 up, 1 down, 3 missed.
 */
public interface LinkPath {

    int getLinkPathStatus();

    void setLinkPathStatus(int status);
}
