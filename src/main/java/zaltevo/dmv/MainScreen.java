package zaltevo.dmv;

import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SYMbolDeviceFactory;
import zaltevo.dmv.pm.PMServer;
import zaltevo.shared.ManagementApp;
import zaltevo.trace.Trace;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.text.MessageFormat;

/**
 * Starts the graphical program for one storage array: discovers the array at the given
 * controller address(es), starts the nodes of all configured arrays, which send their
 * alerts, and opens the array's management window. The program ends with its last
 * management window.
 * Usage: MainScreen address [address]
 */
public class MainScreen {

    // the program using the node provider (3 is the command line)
    static final int CLIENT_TYPE = 1;

    static final int WINDOW_LEFT = 50;
    static final int WINDOW_TOP = 50;

    private static NodeProvider m_NodeProvider = null;
    private static PMServer m_PMServer = null;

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
            Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
                public void eventDispatched(AWTEvent event) {
                    if (event.getID() == WindowEvent.WINDOW_CLOSED && event.getSource() instanceof ManagementApp
                            && !isManagementAppShowing()) {
                        shutdown();
                        System.exit(0);
                    }
                }
            }, AWTEvent.WINDOW_EVENT_MASK);
        } catch (Exception e) {
            Trace.printStackTrace(79, e);
            System.err.println(MessageFormat.format(SalsaResource.getString("MAINSCREEN_START_FAILED"),
                                                    new Object[] {e.toString()}));
            System.exit(2);
        }
    }

    private static boolean isManagementAppShowing() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof ManagementApp && frames[i].isDisplayable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Discovers the array at each address, starts the nodes of all arrays of the
     * configuration with the alert sender and the link monitor, answers the command line's
     * refresh requests and opens the management window of the array found.
     * @return the array's node, or null if no array answered
     */
    public static SADeviceNode openArray(String[] addresses)
            throws DataStoreException, NodeProviderException, IOException {
        DataStore dataStore = new DataStore(false);
        NodeProvider nodeProvider = new NodeProvider(dataStore, CLIENT_TYPE);
        SYMbolDeviceFactory factory = new SYMbolDeviceFactory(nodeProvider);
        nodeProvider.addDeviceFactory(factory);
        AlertSender alertSender = new AlertSender(new AlertManager(dataStore, nodeProvider));
        nodeProvider.addDomainEventListener(alertSender);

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

        DomainNode[] nodes = nodeProvider.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof SADeviceNode) {
                ((SADeviceNode) nodes[i]).start(true);
            }
        }
        node.invokeManagementApp(WINDOW_LEFT, WINDOW_TOP);
        factory.start();
        m_NodeProvider = nodeProvider;
        m_PMServer = new PMServer(nodeProvider, alertSender);
        m_PMServer.start();
        return node;
    }

    /**
     * Stops answering refresh requests, the nodes of the arrays and the link monitor.
     */
    public static void shutdown() {
        if (m_PMServer != null) {
            m_PMServer.close();
            m_PMServer = null;
        }
        if (m_NodeProvider != null) {
            DomainNode[] nodes = m_NodeProvider.getNodes();
            for (int i = 0; i < nodes.length; i++) {
                if (nodes[i] instanceof SADeviceNode) {
                    ((SADeviceNode) nodes[i]).stop();
                }
            }
            m_NodeProvider.getSYMbolDeviceFactory().stop();
            m_NodeProvider = null;
        }
    }
}
