/*
 * Keeps the domain graph as a Vector of nodes, which is the same object the data store holds under
 * NODES_KEY, and locks that Vector while the graph is changed or written. Device factories must be
 * added before discovery: discoverDevices asks them in order, and the first one that returns nodes
 * has its nodes merged through mergeGraph/mergeNode. Edges without a to-node are hung under a
 * group from getPreferredToNode. Changes, progress and log messages go out to two listener lists,
 * copied before each delivery.
 */
package zaltevo.dmv.internal;

import zaltevo.dmv.DMVLogEvent;
import zaltevo.services.sa.ServiceBrokerImpl;
import zaltevo.services.sa.ServiceBrokerV2;
import zaltevo.trace.Trace;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.Vector;

/**
 * Holds the graph of the managed domain, loaded from and flushed to the
 * DataStore, finds devices through its device factories and tells its
 * listeners of changes.
 */
public class NodeProvider {

    static final String NODES_KEY = "NODES";

    private DataStore m_DataStore;
    private int m_ClientType;
    /**
     * This Vector's monitor guards all structural changes and the write in flush.
     */
    private Vector m_Nodes;
    /**
     * Holds at most one factory per exact class; the order here is the order in which discovery
     * asks them.
     */
    private Vector m_DeviceFactories = new Vector();
    private Vector m_ProgressListeners = new Vector();
    private Vector m_DomainListeners = new Vector();
    private ServiceBrokerImpl m_ServiceBroker = new ServiceBrokerImpl();

    /**
     * Loads the graph from the data store; the management station node is added
     * if the store has none.
     * @param clientType the program using the provider (3 is the command line)
     */
    public NodeProvider(DataStore dataStore, int clientType) {
        m_DataStore = dataStore;
        m_ClientType = clientType;
        // The store returns the Vector that an earlier put placed there, or null when it has none.
        m_Nodes = (Vector) m_DataStore.get(NODES_KEY);
        if (m_Nodes == null) {
            m_Nodes = new Vector();
        }
        boolean hasHost = false;
        for (int i = 0; i < m_Nodes.size(); i++) {
            DomainNode node = (DomainNode) m_Nodes.elementAt(i);
            // The provider fields of nodes and edges are transient, so they are null after loading
            // and are set again here.
            node.m_TheNodeProvider = this;
            Edge[] out = node.getConnectivity().getOutEdges();
            for (int j = 0; j < out.length; j++) {
                out[j].setNodeProvider(this);
            }
            if (node instanceof DMVHostNode) {
                hasHost = true;
            }
        }
        if (!hasHost) {
            // Inserted at index 0, so the management station comes first in getNodes.
            m_Nodes.insertElementAt(new DMVHostNode(this), 0);
        }
        // From now on the store holds this Vector, so later changes to the graph are written by
        // flush.
        m_DataStore.put(NODES_KEY, m_Nodes);
        Trace.println(19, "NodeProvider loaded " + m_Nodes.size() + " nodes");
    }

    /**
     * Adds a device factory; it replaces a factory of the same class.
     */
    public void addDeviceFactory(DeviceFactory factory) {
        synchronized (m_DeviceFactories) {
            for (int i = 0; i < m_DeviceFactories.size(); i++) {
                // The test compares exact classes, so a subclass is kept as a separate factory; a
                // replacement keeps the old position in the order.
                if (m_DeviceFactories.elementAt(i).getClass() == factory.getClass()) {
                    m_DeviceFactories.setElementAt(factory, i);
                    return;
                }
            }
            m_DeviceFactories.addElement(factory);
        }
    }

    public SYMbolDeviceFactory getSYMbolDeviceFactory() {
        synchronized (m_DeviceFactories) {
            for (int i = 0; i < m_DeviceFactories.size(); i++) {
                // instanceof also matches subclasses; the first match in order is returned, and
                // null if there is none.
                if (m_DeviceFactories.elementAt(i) instanceof SYMbolDeviceFactory) {
                    return (SYMbolDeviceFactory) m_DeviceFactories.elementAt(i);
                }
            }
        }
        return null;
    }

    private DeviceFactory[] getDeviceFactories() {
        // Copies under the lock so that factories can be called without holding it.
        synchronized (m_DeviceFactories) {
            DeviceFactory[] ret = new DeviceFactory[m_DeviceFactories.size()];
            m_DeviceFactories.copyInto(ret);
            return ret;
        }
    }

    /**
     * Asks each device factory in turn for the devices at the address and merges
     * the first answer into the graph.
     * @return the edges of the devices found
     */
    public Edge[] discoverDevices(InetAddress ip) throws NodeProviderException {
        DeviceFactory[] factories = getDeviceFactories();
        // Thrown (code 1) when no factory returns nodes and none throws; when several throw, the
        // last exception is the one thrown.
        NodeProviderException failure = new NodeProviderException(1);
        for (int i = 0; i < factories.length; i++) {
            DomainNode[] nodes;
            try {
                nodes = factories[i].discoverDevices(ip);
            } catch (NodeProviderException e) {
                failure = e;
                continue;
            }
            if (nodes == null || nodes.length == 0) {
                continue;
            }
            Vector edges = new Vector();
            for (int j = 0; j < nodes.length; j++) {
                Edge[] out = nodes[j].getConnectivity().getOutEdges();
                boolean viaServer = false;
                for (int k = 0; k < out.length; k++) {
                    if (out[k].getToNode() == null) {
                        // For example, an array of type 2 with an edge that has no to-node is hung
                        // under the group of type 5, which is created if missing.
                        out[k].setToNode(getPreferredToNode(nodes[j].getNodeType()));
                    } else if (out[k].getToNode() instanceof ServerNode) {
                        viaServer = true;
                    }
                }
                // devices behind an agent are merged with the agent's node
                if (!viaServer) {
                    // mergeGraph also merges the nodes whose edges lead to this one, so an agent's
                    // arrays come in with it.
                    Edge[] merged = mergeGraph(nodes[j]);
                    for (int k = 0; k < merged.length; k++) {
                        edges.addElement(merged[k]);
                    }
                }
            }
            Edge[] ret = new Edge[edges.size()];
            edges.copyInto(ret);
            // Only this factory's result is used and reported (change type 2); factories later in
            // the list are not asked.
            fireDomainChangeEvent(new DomainChangeEvent(this, 2, ret, null, null, factories[i]));
            return ret;
        }
        throw failure;
    }

    /**
     * Runs the auto discovery of every device factory and writes the result.
     */
    public Edge[] startAutoDiscovery() {
        DeviceFactory[] factories = getDeviceFactories();
        Vector edges = new Vector();
        for (int i = 0; i < factories.length; i++) {
            // Every factory is asked; a null result is skipped.
            Edge[] found = factories[i].startAutoDiscovery();
            for (int j = 0; found != null && j < found.length; j++) {
                edges.addElement(found[j]);
            }
        }
        // Reports 100 percent with state 1 before the graph is written.
        fireOperationProgressEvent(new OperationProgressEvent(this, 100, 1));
        try {
            // A write failure is not thrown: it is traced and reported as a log event naming both
            // store files, and the edges are still returned.
            flush();
        } catch (DataStoreException dse) {
            Trace.printStackTrace(79, dse);
            Object[] args = {DataStore.getFileName(), DataStore.getBackupFileName()};
            fireDMVLogEvent(new DMVLogEvent(this,
                    MessageFormat.format(InternalResource.getString("DATA_STORE_ERROR"), args), 7));
        }
        Edge[] ret = new Edge[edges.size()];
        edges.copyInto(ret);
        return ret;
    }

    /**
     * Writes the graph to the data store.
     */
    public void flush() throws DataStoreException {
        // Holding the graph lock keeps a merge from running during the write.
        synchronized (m_Nodes) {
            // Puts the Vector again before writing, so the store holds the current graph object.
            m_DataStore.put(NODES_KEY, m_Nodes);
            m_DataStore.write();
        }
    }

    public DomainNode[] getNodes() {
        synchronized (m_Nodes) {
            // Returns a snapshot; nodes added later are not in it.
            DomainNode[] ret = new DomainNode[m_Nodes.size()];
            m_Nodes.copyInto(ret);
            return ret;
        }
    }

    /**
     * Returns the out-edges of all nodes.
     */
    public Edge[] getEdges() {
        Vector v = new Vector();
        // Works on a snapshot of the nodes and reads only out-edges.
        DomainNode[] nodes = getNodes();
        for (int i = 0; i < nodes.length; i++) {
            Edge[] out = nodes[i].getConnectivity().getOutEdges();
            for (int j = 0; j < out.length; j++) {
                v.addElement(out[j]);
            }
        }
        Edge[] ret = new Edge[v.size()];
        v.copyInto(ret);
        return ret;
    }

    public ServiceBrokerV2 getServiceBroker() {
        return m_ServiceBroker;
    }

    /**
     * Returns the node that a new node of the given type hangs under: the group of
     * directly managed arrays for an array (2), that of agent managed arrays for a
     * host agent (1), that of storage directors for a director (3), otherwise the
     * management station. A missing group is created.
     */
    public DomainNode getPreferredToNode(int nodeType) {
        int organizerType;
        switch (nodeType) {
            case 1:
                // For example, host agent 1 maps to group 6, array 2 to group 5, director 3 to
                // group 7, and any other type to 0.
                organizerType = 6;
                break;
            case 2:
                organizerType = 5;
                break;
            case 3:
                organizerType = 7;
                break;
            default:
                organizerType = 0;
        }
        // Search and creation run under one lock, so two concurrent callers cannot create two
        // groups of the same type.
        synchronized (m_Nodes) {
            for (int i = 0; i < m_Nodes.size(); i++) {
                DomainNode node = (DomainNode) m_Nodes.elementAt(i);
                if (node.getNodeType() == organizerType
                        && (node instanceof OrganizerNode || node instanceof DMVHostNode)) {
                    return node;
                }
            }
            // The new group is appended with empty connectivity and is only written at the next
            // flush.
            DomainNode organizer = new OrganizerNode(this, organizerType);
            m_Nodes.addElement(organizer);
            return organizer;
        }
    }

    /**
     * Merges a discovered node into the graph, together with the nodes whose edges
     * lead to it (the arrays behind a host agent). A node equal to a known one
     * updates the known node, and its link paths are added to the known edge.
     * @return the new or updated edges
     */
    public Edge[] mergeGraph(DomainNode node) {
        Vector changed = new Vector();
        synchronized (m_Nodes) {
            // The in-edges are read before mergeNode, because merging a new node clears its
            // in-edges.
            Edge[] in = node.getConnectivity().getInEdges();
            DomainNode merged = mergeNode(node, changed);
            for (int i = 0; i < in.length; i++) {
                // Each in-edge is pointed at the node kept in the graph, so that mergeNode on the
                // from-node can match the known edge by identity of the to-node.
                in[i].setToNode(merged);
                mergeNode(in[i].getFromNode(), changed);
            }
        }
        Edge[] ret = new Edge[changed.size()];
        changed.copyInto(ret);
        return ret;
    }

    private DomainNode mergeNode(DomainNode node, Vector changed) {
        DomainNode existing = null;
        for (int i = 0; i < m_Nodes.size(); i++) {
            // Lookup uses equals, so a ServerNode with the same agent id counts as known; classes
            // that do not override equals match only the same object.
            if (m_Nodes.elementAt(i).equals(node)) {
                existing = (DomainNode) m_Nodes.elementAt(i);
                break;
            }
        }
        Edge[] out = node.getConnectivity().getOutEdges();
        if (existing == null) {
            // A new node's in-edges are cleared and then rebuilt only as other nodes' out-edges
            // register on it; an out-edge with a null to-node is reported but registered nowhere.
            node.getConnectivity().clearInEdges();
            m_Nodes.addElement(node);
            for (int i = 0; i < out.length; i++) {
                if (out[i].getToNode() != null) {
                    out[i].getToNode().getConnectivity().addInEdge(out[i]);
                }
                changed.addElement(out[i]);
            }
            return node;
        }
        // The known node keeps its identity and edges, and takes over state from the discovered
        // copy.
        existing.updateStates(node);
        Edge[] known = existing.getConnectivity().getOutEdges();
        for (int i = 0; i < out.length; i++) {
            Edge same = null;
            for (int j = 0; j < known.length; j++) {
                // Compared by identity, so the to-node must already be the node held in the graph.
                if (known[j].getToNode() == out[i].getToNode()) {
                    same = known[j];
                    break;
                }
            }
            if (same == null) {
                // A new edge is owned by the known node and added to both ends; the discovered
                // edge object itself is dropped and only its link paths are kept.
                same = new Edge(this, existing, out[i].getToNode());
                existing.getConnectivity().addOutEdge(same);
                if (same.getToNode() != null) {
                    same.getToNode().getConnectivity().addInEdge(same);
                }
            }
            zaltevo.shared.LinkPath[] paths = out[i].getLinkPath();
            for (int j = 0; j < paths.length; j++) {
                // addLinkPath ignores paths it already has and recomputes the edge status.
                same.addLinkPath(paths[j]);
            }
            changed.addElement(same);
        }
        // Arrays are told that their edges changed after the merge.
        if (existing instanceof SADeviceNode) {
            ((SADeviceNode) existing).edgeChanged(true);
        }
        return existing;
    }

    public void addOperationProgressListener(OperationProgressListener listener) {
        // No duplicate check is made; removal takes out the first equal entry.
        m_ProgressListeners.addElement(listener);
    }

    public void removeOperationProgressListener(OperationProgressListener listener) {
        m_ProgressListeners.removeElement(listener);
    }

    public void addDomainEventListener(DomainEventListener listener) {
        m_DomainListeners.addElement(listener);
    }

    public void removeDomainEventListener(DomainEventListener listener) {
        m_DomainListeners.removeElement(listener);
    }

    public void fireOperationProgressEvent(OperationProgressEvent event) {
        // Delivery works on a copy, so listeners may add or remove listeners during it; an
        // unchecked exception from one listener reaches the caller and skips the remaining
        // listeners.
        Object[] listeners = m_ProgressListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((OperationProgressListener) listeners[i]).operationProgress(event);
        }
    }

    private void fireDomainEvent(EventObject event) {
        // Every kind of domain event goes through this one list, and listeners tell the kinds
        // apart by event class.
        Object[] listeners = m_DomainListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((DomainEventListener) listeners[i]).domainEvent(event);
        }
    }

    public void fireNodeStateChangeEvent(NodeStateChangeEvent event) {
        fireDomainEvent(event);
    }

    public void fireEdgeStateChangeEvent(EdgeStateChangeEvent event) {
        fireDomainEvent(event);
    }

    public void fireNodeAlertEvent(NodeAlertEvent event) {
        fireDomainEvent(event);
    }

    public void fireDMVLogEvent(DMVLogEvent event) {
        // Traced before delivery, so the message is recorded even when no listener is registered.
        Trace.println(79, "DMV log: " + event.getMessage());
        fireDomainEvent(event);
    }

    public void fireDeviceCouplerShutdownEvent(DeviceCouplerShutdownEvent event) {
        fireDomainEvent(event);
    }

    public void fireDomainChangeEvent(DomainChangeEvent event) {
        fireDomainEvent(event);
    }
}
