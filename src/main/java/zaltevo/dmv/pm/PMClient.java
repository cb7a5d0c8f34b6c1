package zaltevo.dmv.pm;

import zaltevo.dmv.internal.DataStore;
import zaltevo.trace.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Tells the event monitor running on this host to re-read the configuration.
 * The monitor names its port in the file "pm.cfg" beside the configuration file;
 * without that file no monitor is configured.
 */
public class PMClient {

    private static final String PM_CONFIG_FILE = "pm.cfg";
    private static final String REFRESH_REQUEST = "REFRESH";
    private static final String OK_RESPONSE = "OK";

    private int m_Port;
    private Socket m_Socket = null;

    /**
     * Reads the monitor's port.
     * @throws java.io.FileNotFoundException if no monitor is configured
     * @throws NumberFormatException if the file does not hold a port number
     */
    public PMClient() throws IOException {
        File config = new File(new File(DataStore.getFileName()).getParentFile(), PM_CONFIG_FILE);
        BufferedReader in = new BufferedReader(new FileReader(config));
        try {
            String line = in.readLine();
            if (line == null) {
                throw new NumberFormatException("empty " + config);
            }
            m_Port = Integer.parseInt(line.trim());
        } finally {
            in.close();
        }
    }

    public void connectToPM() throws IOException {
        m_Socket = new Socket(InetAddress.getLoopbackAddress(), m_Port);
        Trace.println(19, "PMClient connected to port " + m_Port);
    }

    /**
     * Sends the refresh request and waits for the monitor's answer.
     */
    public void notifyUpdate() throws IOException {
        PrintWriter out = new PrintWriter(new OutputStreamWriter(m_Socket.getOutputStream(), "US-ASCII"), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(m_Socket.getInputStream(), "US-ASCII"));
        out.println(REFRESH_REQUEST);
        String answer = in.readLine();
        if (!OK_RESPONSE.equals(answer)) {
            throw new IOException("monitor answered " + answer);
        }
    }

    public void closeConnectionSocket() {
        if (m_Socket != null) {
            try {
                m_Socket.close();
            } catch (IOException e) {
                Trace.printStackTrace(79, e);
            }
            m_Socket = null;
        }
    }
}
