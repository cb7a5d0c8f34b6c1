package zaltevo.dmv.internal.sd;

import zaltevo.dmv.internal.Connectivity;
import zaltevo.dmv.internal.DeviceFactory;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.trace.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The device factory for storage directors, used when the feature option enables
 * them. A director answers a connection on its port with key=value lines: name,
 * wwn, addresses (separated by commas), cluster (empty for none) and status.
 */
public class SDDeviceFactory implements DeviceFactory {

    /** The system property holding the directors' port. */
    public static final String PORT_PROPERTY = "zaltevo.dmv.directorPort";
    public static final int PORT = 2470;
    private static final int TIMEOUT = 5000;

    private NodeProvider m_TheNodeProvider;

    public SDDeviceFactory(NodeProvider nodeProvider) {
        m_TheNodeProvider = nodeProvider;
    }

    /**
     * Returns the director at the address with its edge to the directors' group and,
     * if it names a cluster, the cluster first with the director's edge to it.
     * No answer finds none (null).
     */
    public DomainNode[] discoverDevices(InetAddress ip) throws NodeProviderException {
        Properties reply = queryDirector(ip);
        if (reply == null) {
            Trace.println(19, "SDDeviceFactory: no storage director at " + ip.getHostAddress());
            return null;
        }
        StringTokenizer st = new StringTokenizer(reply.getProperty("addresses", ip.getHostAddress()), ", ");
        InetAddress[] ipList = new InetAddress[st.countTokens()];
        try {
            for (int i = 0; i < ipList.length; i++) {
                ipList[i] = InetAddress.getByName(st.nextToken());
            }
        } catch (IOException e) {
            Trace.printStackTrace(79, e);
            throw new NodeProviderException(4);
        }
        SDDeviceNode node = new SDDeviceNode(m_TheNodeProvider, reply.getProperty("name"),
                reply.getProperty("wwn"), ipList);
        // the node provider leads an edge without a to-node to the directors' group
        Edge toGroup = new Edge(m_TheNodeProvider, node, null);
        String clusterName = reply.getProperty("cluster", "").trim();
        if (clusterName.length() == 0) {
            node.setConnectivity(new Connectivity(null, new Edge[] {toGroup}));
            return new DomainNode[] {node};
        }
        DomainNode cluster = null;
        DomainNode[] known = m_TheNodeProvider.getNodes();
        for (int i = 0; i < known.length && cluster == null; i++) {
            if (known[i] instanceof SDClusterNode && known[i].getName().equals(clusterName)) {
                cluster = known[i];
            }
        }
        if (cluster == null) {
            cluster = new SDClusterNode(m_TheNodeProvider, clusterName);
        }
        node.setConnectivity(new Connectivity(null, new Edge[] {toGroup, new Edge(m_TheNodeProvider, node, cluster)}));
        // the cluster is merged first, so that it is in the graph when the director's edge to it is added
        return new DomainNode[] {cluster, node};
    }

    /**
     * Asks the director at the address for its key=value lines; null if it does not answer.
     */
    static Properties queryDirector(InetAddress ip) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, Integer.getInteger(PORT_PROPERTY, PORT).intValue()), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            InputStream in = socket.getInputStream();
            Properties reply = new Properties();
            reply.load(in);
            return reply;
        } catch (IOException e) {
            Trace.println(19, "SDDeviceFactory: " + ip.getHostAddress() + ": " + e);
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    public Edge[] startAutoDiscovery() {
        return null;
    }

    public void start() {
    }

    public void stop() {
    }
}
