package zaltevo.dmv.internal;

import java.util.EventObject;

/**
 * Progress of an operation in percent. State: 0 started, 1 running, 2 failed.
 */
public class OperationProgressEvent extends EventObject {

    private int m_Percent;
    private int m_State;

    public OperationProgressEvent(Object source, int percent, int state) {
        super(source);
        m_Percent = percent;
        m_State = state;
    }

    public int getPercent() {
        return m_Percent;
    }

    public int getState() {
        return m_State;
    }
}
