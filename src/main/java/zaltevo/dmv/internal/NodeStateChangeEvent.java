/*
 * Carries the changed node as the event source plus a change type;
 * NodeProvider.fireNodeStateChangeEvent passes it to every domain listener.
 */
package zaltevo.dmv.internal;

import java.util.EventObject;

/**
 * A node changed. Type: 1 its label, 2 its status.
 */
public class NodeStateChangeEvent extends EventObject {

    private int m_ChangeType;

    public NodeStateChangeEvent(int changeType, DomainNode node) {
        super(node);
        m_ChangeType = changeType;
    }

    public int getChangeType() {
        return m_ChangeType;
    }

    public DomainNode getNode() {
        return (DomainNode) getSource();
    }
}
