package zaltevo.dmv;

import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SYMbolDeviceFactory;
import zaltevo.trace.Trace;

import java.net.InetAddress;
import java.text.MessageFormat;

/**
 * Starts the graphical program for one storage array: discovers the array at the given
 * controller address(es), starts its node and opens its management window.
 * Usage: MainScreen address [address]
 */
public class MainScreen {

    // the program using the node provider (3 is the command line)
    static final int CLIENT_TYPE = 1;

    static final int WINDOW_LEFT = 50;
    static final int WINDOW_TOP = 50;

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println(SalsaResource.getString("MAINSCREEN_USAGE"));
            System.exit(1);
        }
        try {
            SADeviceNode node = openArray(args);
            if (node == null) {
                System.err.println(MessageFormat.format(SalsaResource.getString("MAINSCREEN_NO_ARRAY"),
                                                        new Object[] {args[0]}));
                System.exit(2);
            }
        } catch (Exception e) {
            Trace.printStackTrace(79, e);
            System.err.println(MessageFormat.format(SalsaResource.getString("MAINSCREEN_START_FAILED"),
                                                    new Object[] {e.toString()}));
            System.exit(2);
        }
    }

    /**
     * Discovers the array at each address, starts the node of the array found and opens
     * its management window.
     * @return the array's node, or null if no array answered
     */
    public static SADeviceNode openArray(String[] addresses)
            throws DataStoreException, NodeProviderException, java.net.UnknownHostException {
        NodeProvider nodeProvider = new NodeProvider(new DataStore(false), CLIENT_TYPE);
        SYMbolDeviceFactory factory = new SYMbolDeviceFactory(nodeProvider);
        nodeProvider.addDeviceFactory(factory);

        SADeviceNode node = null;
        for (int i = 0; i < addresses.length; i++) {
            Edge[] edges = nodeProvider.discoverDevices(InetAddress.getByName(addresses[i]));
            for (int j = 0; node == null && j < edges.length; j++) {
                DomainNode from = edges[j].getFromNode();
                if (from instanceof SADeviceNode) {
                    node = (SADeviceNode) from;
                }
            }
        }
        try {
            nodeProvider.flush();
        } catch (DataStoreException e) {
            // the window opens even when the device list cannot be saved
            Trace.printStackTrace(79, e);
        }
        if (node == null) {
            return null;
        }

        node.start(true);
        node.invokeManagementApp(WINDOW_LEFT, WINDOW_TOP);
        return node;
    }
}
