package zaltevo.dmv.internal;

import java.io.Serializable;

/**
 * Where the alerts of a node are sent.
 */
public abstract class AlertSetting implements Serializable {

    private static final long serialVersionUID = 5317404556018937165L;

    /**
     * Returns the destination; settings with equal destinations are the same setting.
     */
    public abstract Object getDestination();

    /**
     * Returns the destination as shown to the user.
     */
    public abstract String getDestinationDisplay();

    public String toString() {
        return getDestinationDisplay();
    }
}
