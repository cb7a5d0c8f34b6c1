/*
 * Pairs an alert with the node that raised it, which is the event source;
 * NodeProvider.fireNodeAlertEvent passes it to the domain listeners.
 */
package zaltevo.dmv.internal;

import zaltevo.shared.AlertInfo;

import java.util.EventObject;

/**
 * A node raised an alert.
 */
public class NodeAlertEvent extends EventObject {

    private AlertInfo m_AlertInfo;

    public NodeAlertEvent(AlertInfo alert, DomainNode node) {
        super(node);
        m_AlertInfo = alert;
    }

    public AlertInfo getAlertInfo() {
        return m_AlertInfo;
    }

    public DomainNode getNode() {
        return (DomainNode) getSource();
    }
}
