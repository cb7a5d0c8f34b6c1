package zaltevo.dmv.internal.sd;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;

/**
 * A cluster of storage director modules (node type 9); its modules have edges to it.
 */
public class SDClusterNode extends DomainNode {

    private static final long serialVersionUID = -5803036815707938127L;

    private String m_Name;

    public SDClusterNode(NodeProvider np, String name) {
        super(np);
        m_Name = name;
    }

    public String getName() {
        return m_Name;
    }

    public int getNodeType() {
        return 9;
    }
}
