/*
 * Carries the edge as the event source plus a change type; NodeProvider.fireEdgeStateChangeEvent
 * passes it to every domain listener.
 */
package zaltevo.dmv.internal;

import java.util.EventObject;

/**
 * The status of an edge changed.
 */
public class EdgeStateChangeEvent extends EventObject {

    private int m_ChangeType;

    public EdgeStateChangeEvent(int changeType, Edge edge) {
        super(edge);
        m_ChangeType = changeType;
    }

    public int getChangeType() {
        return m_ChangeType;
    }

    public Edge getEdge() {
        return (Edge) getSource();
    }
}
