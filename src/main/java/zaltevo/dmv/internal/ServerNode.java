package zaltevo.dmv.internal;

import java.net.InetAddress;
import java.util.Vector;

/**
 * A host agent through which storage arrays are managed.
 */
public class ServerNode extends DomainNode {

    private static final long serialVersionUID = -6157216043347417373L;

    private String m_HostName;
    private byte[] m_AgentId;
    private Vector m_IPAddresses = new Vector();

    public ServerNode(NodeProvider np, InetAddress ip, String hostName, byte[] agentId) {
        super(np);
        m_HostName = hostName;
        m_AgentId = agentId;
        m_IPAddresses.addElement(ip);
    }

    public String getName() {
        return m_HostName;
    }

    public int getNodeType() {
        return 1;
    }

    public String getWorldWideName() {
        return BytesToHexString.getHexString(m_AgentId);
    }

    /**
     * Returns the agent's IP addresses (InetAddress[]).
     */
    public Object[] getNodeInfo() {
        InetAddress[] ret = new InetAddress[m_IPAddresses.size()];
        m_IPAddresses.copyInto(ret);
        return ret;
    }

    /**
     * Takes over the addresses of a newly discovered node of the same agent.
     */
    public void updateStates(DomainNode theNode) {
        Object[] ips = theNode.getNodeInfo();
        for (int i = 0; i < ips.length; i++) {
            if (!m_IPAddresses.contains(ips[i])) {
                m_IPAddresses.addElement(ips[i]);
            }
        }
    }

    // the same agent if the agent ids are the same
    public boolean equals(Object other) {
        return (other instanceof ServerNode)
                && InternalUtilities.areByteArraysEqual(m_AgentId, ((ServerNode) other).m_AgentId);
    }

    public int hashCode() {
        return getWorldWideName().hashCode();
    }
}
