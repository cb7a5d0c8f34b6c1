package zaltevo.dmv.internal;

import java.io.Serializable;
import java.util.Vector;

/**
 * A node of the managed domain: a storage array, a host agent, a group or the
 * management station itself. Nodes are joined by edges held in their connectivity.
 * Node types: 0 all devices (the management station), 1 host agent, 2 storage array,
 * 3 storage director, 5 directly managed arrays, 6 agent managed arrays,
 * 7 storage directors, 9 director cluster.
 */
public abstract class DomainNode implements Serializable {

    private static final long serialVersionUID = 4736027744305151161L;

    protected transient NodeProvider m_TheNodeProvider = null;
    protected Connectivity m_Connectivity = null;
    protected String m_Description = null;
    private AlertSetting[] m_AlertSettings = null;

    public DomainNode(NodeProvider np) {
        m_TheNodeProvider = np;
        m_Connectivity = new Connectivity(null, null);
    }

    public Connectivity getConnectivity() {
        return m_Connectivity;
    }

    public void setConnectivity(Connectivity connectivity) {
        m_Connectivity = connectivity;
    }

    public abstract String getName();

    public abstract int getNodeType();

    public String getWorldWideName() {
        return null;
    }

    public Object[] getNodeInfo() {
        return null;
    }

    /**
     * Returns the nodes this node's edges lead to.
     */
    public DomainNode[] getToNodes() {
        Vector v = new Vector();
        Edge[] out = m_Connectivity.getOutEdges();
        for (int i = 0; i < out.length; i++) {
            if (out[i].getToNode() != null && !v.contains(out[i].getToNode())) {
                v.addElement(out[i].getToNode());
            }
        }
        DomainNode[] ret = new DomainNode[v.size()];
        v.copyInto(ret);
        return ret;
    }

    /**
     * Returns the nodes whose edges lead to this node.
     */
    public DomainNode[] getFromNodes() {
        Vector v = new Vector();
        Edge[] in = m_Connectivity.getInEdges();
        for (int i = 0; i < in.length; i++) {
            if (in[i].getFromNode() != null && !v.contains(in[i].getFromNode())) {
                v.addElement(in[i].getFromNode());
            }
        }
        DomainNode[] ret = new DomainNode[v.size()];
        v.copyInto(ret);
        return ret;
    }

    public AlertSetting[] getAlertSettings() {
        return m_AlertSettings;
    }

    public void setAlertSettings(AlertSetting[] alerts) {
        m_AlertSettings = alerts;
    }

    /**
     * Takes over the state of a newly discovered node equal to this one.
     */
    public void updateStates(DomainNode theNode) {
    }
}
