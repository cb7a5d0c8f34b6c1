/*
 * Carries a log message and its type from a source to domain event listeners; both values are
 * fixed when the event is created.
 */
package zaltevo.dmv;

import java.util.EventObject;

/**
 * A message of the device manager for its log.
 */
public class DMVLogEvent extends EventObject {

    private String m_Message;
    private int m_LogType;

    public DMVLogEvent(Object source, String message, int logType) {
        super(source);
        m_Message = message;
        m_LogType = logType;
    }

    public String getMessage() {
        return m_Message;
    }

    public int getLogType() {
        return m_LogType;
    }
}
