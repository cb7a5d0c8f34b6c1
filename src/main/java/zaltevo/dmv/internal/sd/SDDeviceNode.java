package zaltevo.dmv.internal.sd;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;

import java.net.InetAddress;
import java.util.Properties;

/**
 * A storage director module (node type 3).
 */
public class SDDeviceNode extends DomainNode {

    private static final long serialVersionUID = 2279183322106226561L;

    private String m_Name;
    private String m_WWN;
    private InetAddress[] m_IPList;
    private transient int m_Status = 0;

    public SDDeviceNode(NodeProvider np, String name, String wwn, InetAddress[] ipList) {
        super(np);
        m_Name = name;
        m_WWN = wwn;
        m_IPList = ipList;
    }

    public String getName() {
        return m_Name;
    }

    public int getNodeType() {
        return 3;
    }

    public String getWorldWideName() {
        return m_WWN;
    }

    public InetAddress[] getIPList() {
        return m_IPList;
    }

    /**
     * Asks the director at its addresses for its status: 3 optimal, 2 needs attention,
     * 4 when it does not answer.
     */
    public int queryCurrentStatus() {
        m_Status = 4;
        for (int i = 0; i < m_IPList.length; i++) {
            Properties reply = SDDeviceFactory.queryDirector(m_IPList[i]);
            if (reply != null) {
                m_Status = "optimal".equalsIgnoreCase(reply.getProperty("status", "").trim()) ? 3 : 2;
                break;
            }
        }
        return m_Status;
    }

    /**
     * Directors with the same world-wide name are the same director.
     */
    public boolean equals(Object other) {
        return (other instanceof SDDeviceNode) && m_WWN.equals(((SDDeviceNode) other).m_WWN);
    }

    public int hashCode() {
        return m_WWN.hashCode();
    }
}
