package zaltevo.dmv.internal;

import java.net.InetAddress;

/**
 * A path to an array controller, reported when an array is reached over fewer
 * controllers than it has (the address is null for a controller with no path).
 */
public class SAPathInfo {

    private String m_ArrayName;
    private InetAddress m_IPAddress;
    private String m_HostName;
    private int m_TrayId;
    private int m_Slot;

    public SAPathInfo(String arrayName, InetAddress ip, String hostName, int trayId, int slot) {
        m_ArrayName = arrayName;
        m_IPAddress = ip;
        m_HostName = hostName;
        m_TrayId = trayId;
        m_Slot = slot;
    }

    public String toString() {
        return m_ArrayName + " " + m_IPAddress + " " + m_HostName + " tray " + m_TrayId + " slot " + m_Slot;
    }
}
