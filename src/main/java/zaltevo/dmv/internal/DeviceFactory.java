package zaltevo.dmv.internal;

import java.net.InetAddress;

/**
 * Finds and watches the devices of one kind for the node provider.
 */
public interface DeviceFactory {

    /**
     * Returns the nodes found at the address; their edges may still lack a to-node.
     */
    DomainNode[] discoverDevices(InetAddress ip) throws NodeProviderException;

    /**
     * Searches the local network, merges what it finds into the graph and returns the edges.
     */
    Edge[] startAutoDiscovery();

    void start();

    void stop();
}
