package zaltevo.dmv.internal;

import zaltevo.dmv.SalsaResource;

/**
 * A group of devices: directly managed arrays (type 5), arrays managed through
 * host agents (type 6) or storage directors (type 7). Devices of the group have
 * edges to it, and the group's alert settings apply to all of them.
 */
public class OrganizerNode extends DomainNode {

    private static final long serialVersionUID = -4418794207532722386L;

    private int m_NodeType;

    public OrganizerNode(NodeProvider np, int nodeType) {
        super(np);
        m_NodeType = nodeType;
    }

    public String getName() {
        switch (m_NodeType) {
            case 5:
                return SalsaResource.getString("DIRECT_MANAGED_SA");
            case 6:
                return SalsaResource.getString("HOST_AGENT_SA");
            default:
                return SalsaResource.getString("DIRECTOR_MODULE");
        }
    }

    public int getNodeType() {
        return m_NodeType;
    }

    /**
     * The key of the group's alert settings among those of its arrays.
     */
    public String getWorldWideName() {
        return getName();
    }
}
