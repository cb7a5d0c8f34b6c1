package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;

import java.util.EventObject;

/**
 * ResetCntrlEvent notifies clients of the JAL when a controller is rebooted.
 */
public class ResetCntrlEvent extends EventObject
{
    /** The controller is getting ready to be rebooted */
    public static final int SENDING_RESET_TO_CONTROLLER     = 0;
    /** The controller is being rebooted */
    public static final int CONTROLLER_REBOOT_START         = 1;
    /** The controller has been rebooted */
    public static final int CONTROLLER_REBOOT_DONE          = 2;
    /** The reset has been sent to the controller */
    public static final int SENT_RESET_TO_CONTROLLER        = 3;

    private int m_EventType;

    /**
     * This constructor takes in the object that fired this event
     * and a integer of the type of reset event firing this object.
     *
     * @param    source      source object
     * @param    eventType   type of reset event
     */
    public ResetCntrlEvent(Object source, int eventType)
    {
        super(source);
        m_EventType = eventType;
    }

    /**
     * This method returns the integer representing the event type
     * @return integer event type
     */
    public int getEventType()
    {
        return m_EventType;
    }

    /**
     * This method returns the string representation of the event
     * @return string representation of event type
     */
    public String toString()
    {
        String eventString= new String ("Event Type : ");
        switch (m_EventType)
        {
        case SENDING_RESET_TO_CONTROLLER:
            eventString += "SENDING_RESET_TO_CONTROLLER";
            break;

        case CONTROLLER_REBOOT_START:
            eventString += "CONTROLLER_REBOOT_START";
            break;

        case CONTROLLER_REBOOT_DONE:
            eventString += "CONTROLLER_REBOOT_DONE";
            break;

        case SENT_RESET_TO_CONTROLLER:
            eventString += "SENT_RESET_TO_CONTROLLER";
            break;

        default:
            eventString += "UNKNOWN";
            Trace.println(79, "ResetCntrlEvent has unknown event type " +
                                m_EventType);
        }
        return eventString;
    }
}
