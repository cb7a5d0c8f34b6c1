/*
 * Holds the edges into and out of a node as two Vectors, filled from the arrays given to the
 * constructor. The adders skip edges already present by equals, the getters return array
 * snapshots, and the getters, adders and clearer synchronize on this object.
 */
package zaltevo.dmv.internal;

import java.io.Serializable;
import java.util.Vector;

/**
 * The edges that lead to a node (in) and from it (out).
 */
public class Connectivity implements Serializable {

    private static final long serialVersionUID = -2267170245823014336L;

    private Vector m_InEdges = new Vector();
    private Vector m_OutEdges = new Vector();

    public Connectivity(Edge[] inEdges, Edge[] outEdges) {
        // A null array leaves that side empty.
        for (int i = 0; inEdges != null && i < inEdges.length; i++) {
            m_InEdges.addElement(inEdges[i]);
        }
        for (int i = 0; outEdges != null && i < outEdges.length; i++) {
            m_OutEdges.addElement(outEdges[i]);
        }
    }

    public synchronized Edge[] getInEdges() {
        // Returns a copy, so a caller can walk it while other threads add edges.
        Edge[] ret = new Edge[m_InEdges.size()];
        m_InEdges.copyInto(ret);
        return ret;
    }

    public synchronized Edge[] getOutEdges() {
        Edge[] ret = new Edge[m_OutEdges.size()];
        m_OutEdges.copyInto(ret);
        return ret;
    }

    public synchronized void addInEdge(Edge edge) {
        if (!m_InEdges.contains(edge)) {
            m_InEdges.addElement(edge);
        }
    }

    synchronized void addOutEdge(Edge edge) {
        if (!m_OutEdges.contains(edge)) {
            m_OutEdges.addElement(edge);
        }
    }

    /**
     * Only the in-edges can be cleared; this class only ever adds out-edges.
     */
    synchronized void clearInEdges() {
        m_InEdges.removeAllElements();
    }

    public String toString() {
        return "in edges: " + m_InEdges.size() + ", out edges: " + m_OutEdges.size();
    }
}
