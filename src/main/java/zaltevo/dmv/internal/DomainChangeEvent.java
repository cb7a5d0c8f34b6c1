/*
 * Describes a change of the node graph: a type code with the added and removed edges, the removed
 * nodes and the device factory involved, all fixed at creation.
 */
package zaltevo.dmv.internal;

import java.util.EventObject;

/**
 * The graph changed. Type 2: edges were added or updated by a device factory.
 */
public class DomainChangeEvent extends EventObject {

    private int m_ChangeType;
    private Edge[] m_AddedEdges;
    private Edge[] m_RemovedEdges;
    private DomainNode[] m_RemovedNodes;
    private DeviceFactory m_Factory;

    public DomainChangeEvent(Object source, int changeType, Edge[] addedEdges, Edge[] removedEdges,
                             DomainNode[] removedNodes, DeviceFactory factory) {
        super(source);
        m_ChangeType = changeType;
        // The arrays are stored as given, without copying or null checks, so listeners see the
        // caller's own arrays.
        m_AddedEdges = addedEdges;
        m_RemovedEdges = removedEdges;
        m_RemovedNodes = removedNodes;
        m_Factory = factory;
    }

    public int getChangeType() {
        return m_ChangeType;
    }

    public Edge[] getAddedEdges() {
        return m_AddedEdges;
    }

    public Edge[] getRemovedEdges() {
        return m_RemovedEdges;
    }

    public DomainNode[] getRemovedNodes() {
        return m_RemovedNodes;
    }

    public DeviceFactory getDeviceFactory() {
        return m_Factory;
    }
}
