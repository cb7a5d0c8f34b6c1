/*
 * Runs the event monitor's side of the refresh exchange with PMClient. The constructor binds a
 * loopback server socket and writes its port to pm.cfg, where the client reads it. run then serves
 * one connection at a time: it reads one line and answers one line. A refresh loads a fresh
 * DataStore, copies the stored alert settings onto the live nodes with matching world-wide names,
 * and gives the alert sender a new AlertManager. close stops the loop by closing the socket.
 */
package zaltevo.dmv.pm;

import zaltevo.dmv.AlertManager;
import zaltevo.dmv.AlertSender;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.trace.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The event monitor's side of PMClient: listens on a loopback port named in "pm.cfg"
 * beside the configuration file and, when asked to refresh, re-reads the alert settings
 * of the running nodes and the mail settings.
 */
public class PMServer extends Thread {

    private static final String PM_CONFIG_FILE = "pm.cfg";
    private static final String REFRESH_REQUEST = "REFRESH";
    private static final String OK_RESPONSE = "OK";
    private static final String FAILED_RESPONSE = "FAILED";

    private NodeProvider m_NodeProvider;
    private AlertSender m_AlertSender;
    private ServerSocket m_ServerSocket;
    private File m_ConfigFile;

    /**
     * Listens on a free loopback port and writes it to pm.cfg.
     */
    public PMServer(NodeProvider nodeProvider, AlertSender alertSender) throws IOException {
        super("PMServer");
        // A daemon thread, so this listener never keeps the JVM alive on its own.
        setDaemon(true);
        m_NodeProvider = nodeProvider;
        m_AlertSender = alertSender;
        // Port 0 lets the system pick any free port. Binding to loopback means only processes on
        // this host can connect. The 50 is the backlog of pending connections.
        m_ServerSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        m_ConfigFile = new File(new File(DataStore.getFileName()).getParentFile(), PM_CONFIG_FILE);
        m_ConfigFile.getParentFile().mkdirs();
        // The file holds just the port number on one line, which is the format PMClient parses
        // with Integer.parseInt.
        PrintWriter out = new PrintWriter(new FileWriter(m_ConfigFile));
        out.println(m_ServerSocket.getLocalPort());
        out.close();
        // This removes the file at JVM exit even if close is never called, so a stale port is not
        // left behind.
        m_ConfigFile.deleteOnExit();
        Trace.println(19, "PMServer listens on port " + m_ServerSocket.getLocalPort());
    }

    public void run() {
        // close() makes accept throw, which ends this loop.
        while (!m_ServerSocket.isClosed()) {
            Socket socket = null;
            try {
                socket = m_ServerSocket.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
                PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "US-ASCII"), true);
                // FAILED is sent both for an unknown request line and for a refresh that throws;
                // the client treats anything but OK as an error.
                String answer = FAILED_RESPONSE;
                if (REFRESH_REQUEST.equals(in.readLine())) {
                    try {
                        refresh();
                        answer = OK_RESPONSE;
                    } catch (Exception e) {
                        Trace.printStackTrace(79, e);
                    }
                }
                out.println(answer);
            } catch (IOException e) {
                // An exception caused by close() is expected during shutdown and is not traced.
                if (!m_ServerSocket.isClosed()) {
                    Trace.printStackTrace(79, e);
                }
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        Trace.printStackTrace(79, e);
                    }
                }
            }
        }
    }

    /**
     * Re-reads the configuration file: each running node takes the alert settings stored
     * for it, and the alert sender the mail settings.
     */
    void refresh() throws Exception {
        DataStore dataStore = new DataStore(true);
        DomainNode[] stored = new NodeProvider(dataStore, 1).getNodes();
        DomainNode[] nodes = m_NodeProvider.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            // Nodes without a world-wide name are skipped. If several stored nodes share a name,
            // the last one's settings win.
            for (int j = 0; nodes[i].getWorldWideName() != null && j < stored.length; j++) {
                if (nodes[i].getWorldWideName().equals(stored[j].getWorldWideName())) {
                    nodes[i].setAlertSettings(stored[j].getAlertSettings());
                }
            }
        }
        // The AlertManager is built from the freshly read store, so mail settings changed in the
        // file take effect.
        m_AlertSender.setAlertManager(new AlertManager(dataStore, m_NodeProvider));
        Trace.println(19, "PMServer re-read " + DataStore.getFileName());
    }

    /**
     * Stops listening and removes pm.cfg.
     */
    public void close() {
        try {
            m_ServerSocket.close();
        } catch (IOException e) {
            Trace.printStackTrace(79, e);
        }
        // Deleting pm.cfg tells later PMClient constructors that no monitor is running.
        m_ConfigFile.delete();
    }
}
