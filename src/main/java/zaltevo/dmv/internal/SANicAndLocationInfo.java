/*
 * Holds one controller's network address, host name, tray id and slot, set once by the
 * constructor. No setters exist, so the getters always return the values passed in, nulls
 * included.
 */
package zaltevo.dmv.internal;

import java.net.InetAddress;

/**
 * The network address of one array controller and where the controller sits.
 */
public class SANicAndLocationInfo {

    private InetAddress m_NicIp;
    private String m_HostName;
    private int m_TrayId;
    private int m_Slot;

    public SANicAndLocationInfo(InetAddress nicIp, String hostName, int trayId, int slot) {
        m_NicIp = nicIp;
        m_HostName = hostName;
        m_TrayId = trayId;
        m_Slot = slot;
    }

    public InetAddress getNicIp() {
        return m_NicIp;
    }

    public String getHostName() {
        return m_HostName;
    }

    public int getTrayId() {
        return m_TrayId;
    }

    public int getSlot() {
        return m_Slot;
    }
}
