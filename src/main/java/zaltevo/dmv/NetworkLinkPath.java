/*
 * Network route to a host, identified by its IP address alone, with a status that exists only at
 * runtime.
 */
package zaltevo.dmv;

import zaltevo.shared.LinkPath;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * A network path to a host.
 */
public class NetworkLinkPath implements LinkPath, Serializable {

    private static final long serialVersionUID = -1489355264361322390L;

    private InetAddress m_IPAddress;
    /**
     * Transient, so a deserialized path has status 0 until it is set again.
     */
    private transient int m_Status;

    public NetworkLinkPath(InetAddress ip, int status) {
        m_IPAddress = ip;
        m_Status = status;
    }

    public InetAddress getIPAddress() {
        return m_IPAddress;
    }

    public int getLinkPathStatus() {
        return m_Status;
    }

    public void setLinkPathStatus(int status) {
        m_Status = status;
    }

    /**
     * Equality and the hash use only the address, so two paths to one host with different status
     * count as equal, for example in a Vector lookup.
     */
    public boolean equals(Object other) {
        return (other instanceof NetworkLinkPath) && m_IPAddress.equals(((NetworkLinkPath) other).m_IPAddress);
    }

    public int hashCode() {
        return m_IPAddress.hashCode();
    }
}
