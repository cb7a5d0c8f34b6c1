package zaltevo.dmv.internal.sd;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;

import java.net.InetAddress;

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
     * Returns the last known status (0 unknown).
     */
    public int queryCurrentStatus() {
        return m_Status;
    }
}
