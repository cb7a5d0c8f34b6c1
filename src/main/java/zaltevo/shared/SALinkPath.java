package zaltevo.shared;

import java.net.InetAddress;

/**
 * A network path to one controller of a storage array.
 */
public interface SALinkPath extends LinkPath {

    InetAddress getIPAddress();

    byte[] getControllerRef();

    byte[] getSAId();
}
