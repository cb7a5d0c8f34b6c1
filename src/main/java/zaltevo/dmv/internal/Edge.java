/*
 * Links a from-node to a to-node over a set of distinct link paths and sums up how many of them
 * are up as one status. Adding a new path recomputes the status at once; after path statuses
 * change elsewhere, updateEdgeStatus must be called again. Because the status is transient, it
 * reads 0 after deserialization until it is recomputed.
 */
package zaltevo.dmv.internal;

import zaltevo.shared.LinkPath;

import java.io.Serializable;
import java.util.Vector;

/**
 * A connection from one node to another over one or more link paths.
 * Status: 0 all paths up, 1 some paths down, 3 no path up (dead).
 */
public class Edge implements Serializable {

    private static final long serialVersionUID = 3088436577425312202L;

    /**
     * Transient, so null after deserialization until NodeProvider puts it back through
     * setNodeProvider.
     */
    private transient NodeProvider m_TheNodeProvider = null;
    private DomainNode m_FromNode = null;
    private DomainNode m_ToNode = null;
    /**
     * Holds each path once, compared by equals.
     */
    private Vector m_LinkPaths = new Vector();
    private transient int m_EdgeStatus = 0;

    public Edge(NodeProvider np, DomainNode fromNode, DomainNode toNode) {
        m_TheNodeProvider = np;
        m_FromNode = fromNode;
        m_ToNode = toNode;
    }

    public synchronized void addLinkPath(LinkPath linkPath) {
        // A duplicate path is ignored and leaves the status as it was.
        if (!m_LinkPaths.contains(linkPath)) {
            m_LinkPaths.addElement(linkPath);
            updateEdgeStatus();
        }
    }

    public synchronized LinkPath[] getLinkPath() {
        // Copies into a new array under the lock, so callers get a snapshot that later additions
        // do not change.
        LinkPath[] ret = new LinkPath[m_LinkPaths.size()];
        m_LinkPaths.copyInto(ret);
        return ret;
    }

    public DomainNode getFromNode() {
        return m_FromNode;
    }

    public DomainNode getToNode() {
        return m_ToNode;
    }

    /**
     * NodeProvider uses this to hang an edge that has no to-node under a group node, and to point
     * in-edges at the node kept after a merge.
     */
    public void setToNode(DomainNode toNode) {
        m_ToNode = toNode;
    }

    /**
     * Package-private; the NodeProvider constructor calls it on each out-edge after loading the
     * graph.
     */
    void setNodeProvider(NodeProvider np) {
        m_TheNodeProvider = np;
    }

    public int getEdgeStatus() {
        return m_EdgeStatus;
    }

    /**
     * Recomputes the edge status from the status of its link paths.
     */
    public synchronized void updateEdgeStatus() {
        int up = 0;
        for (int i = 0; i < m_LinkPaths.size(); i++) {
            if (((LinkPath) m_LinkPaths.elementAt(i)).getLinkPathStatus() == 0) {
                up++;
            }
        }
        // This test comes first, so an edge with no link paths (up 0, size 0) gets 0, not 3; for
        // example, 2 of 3 paths up gives 1 and 0 of 3 gives 3.
        if (up == m_LinkPaths.size()) {
            m_EdgeStatus = 0;
        } else if (up == 0) {
            m_EdgeStatus = 3;
        } else {
            m_EdgeStatus = 1;
        }
    }
}
