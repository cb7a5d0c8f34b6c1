package directorstub;

import zaltevo.dmv.internal.sd.SDDeviceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * STAND-IN for a storage director, a device these machines do not have.
 * It listens on one loopback address on the director port over TCP and answers each
 * connection with the key=value lines of its data file (name, wwn, addresses, cluster,
 * status), read anew for each answer, then closes the connection.
 *
 * Settings (system properties):
 *   directorstub.address  listening address (default 127.0.0.11)
 *   directorstub.port     director port (default 2470)
 *   directorstub.config   data file (default stubs/director1.properties)
 */
public class DirectorStub {

    private File m_Config;
    private InetAddress m_Address;
    private int m_Port;
    private ServerSocket m_Listener;

    public DirectorStub(File config, InetAddress address, int port) {
        if (!address.isLoopbackAddress()) {
            throw new IllegalArgumentException("the stand-in listens on loopback addresses only");
        }
        m_Config = config;
        m_Address = address;
        m_Port = port;
    }

    public static void main(String[] args) throws Exception {
        DirectorStub stub = new DirectorStub(
            new File(System.getProperty("directorstub.config", "stubs/director1.properties")),
            InetAddress.getByName(System.getProperty("directorstub.address", "127.0.0.11")),
            Integer.getInteger("directorstub.port", SDDeviceFactory.PORT).intValue());
        stub.start();
        System.out.println("Director stand-in (" + stub.m_Config + ") listening on "
            + stub.m_Address.getHostAddress() + ", port " + stub.m_Port);
        // the server thread is a daemon; the program runs until it is stopped
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        final ServerSocket listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(m_Address, m_Port));
        m_Listener = listener;
        Thread accept = new Thread("directorstub-accept") {
            public void run() {
                acceptLoop(listener);
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    public synchronized void stop() {
        try {
            m_Listener.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void acceptLoop(ServerSocket listener) {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                try {
                    answer(socket.getOutputStream());
                } finally {
                    socket.close();
                }
            } catch (IOException e) {
                // the listener was closed or the asker went away
            }
        }
    }

    private void answer(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(m_Config);
        try {
            byte[] buf = new byte[4096];
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
