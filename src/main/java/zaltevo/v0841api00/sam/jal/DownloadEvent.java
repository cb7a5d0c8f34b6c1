/*
 * Carries one firmware download progress report: an event type, a target and a completion
 * percentage, set once by the constructor and read back through getters by DownloadEventListener
 * implementations. TRANSFER_PROGRESS and FIRST_CONTROLLER share the value 0, and REBOOT_WAIT and
 * SECOND_CONTROLLER share 1. The constants can therefore be told apart only by the field they are
 * stored in.
 */
package zaltevo.v0841api00.sam.jal;

/**
This event contains state information about a download event. The
target tells which controller the message is coming from, and the
completion percentage tells what percent of the firmware has been
downloaded.

@see DownloadEventListener
*/
public class DownloadEvent {

    /**
    Used to indicate that the event represents a partial download of
    a firmware image for a controller.
    */
    public static final int TRANSFER_PROGRESS = 0;

    /**
    Used to indicate that the event represents the time before the
    first controller begins rebooting and the second begins its
    firmware transfer.
    */
    public static final int REBOOT_WAIT = 1;

    /** Indicates the first controller in the target module. */
    public static final int FIRST_CONTROLLER = 0;

    /** Indicates the second controller in the target module. */
    public static final int SECOND_CONTROLLER = 1;

    /**
     * None of these fields is validated; the constructor stores whatever it receives, so an
     * unknown type or a percentage outside 0 to 100 passes through unchanged.
     */
    private int m_EventType;
    private int m_Target;
    private int m_PercentComplete;


    /**
    The <i>target</i> may be FIRST_CONTROLLER, SECOND_CONTROLLER, or
    value from 0 to the number of drives in the system if this is
    a drive download.

    @param eventType TRANSFER_PROGRESS or REBOOT_WAIT
    @param target drive number or FIRST_CONTROLLER or SECOND_CONTROLLER
    @param percentComplete amount of the download that has completed
    */
    public DownloadEvent(int eventType, int target, int percentComplete) {
        m_EventType = eventType;
        m_Target = target;
        m_PercentComplete = percentComplete;
    }

    /** 
    Access the event type.

    @return TRANSFER_PROGRESS or REBOOT_WAIT
    */
    public int getEventType() {
        return m_EventType;
    }

    public int getPercentComplete() {
        return m_PercentComplete;
    }

    public int getTarget() {
        return m_Target;
    }
}
