package zaltevo.dmv.internal.sd;

import zaltevo.dmv.internal.DeviceFactory;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.trace.Trace;

import java.net.InetAddress;

/**
 * The device factory for storage directors, used when the feature option enables
 * them. This installation has no director protocol, so it finds no directors.
 */
public class SDDeviceFactory implements DeviceFactory {

    private NodeProvider m_TheNodeProvider;

    public SDDeviceFactory(NodeProvider nodeProvider) {
        m_TheNodeProvider = nodeProvider;
    }

    public DomainNode[] discoverDevices(InetAddress ip) throws NodeProviderException {
        Trace.println(19, "SDDeviceFactory: no storage director at " + ip.getHostAddress());
        return null;
    }

    public Edge[] startAutoDiscovery() {
        return null;
    }

    public void start() {
    }

    public void stop() {
    }
}
