package zaltevo.v0841api00.jrpc;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * ONC RPC client over TCP with record marking. Calls are serialised; each waits at most the
 * timeout for its reply. A connection that failed or timed out is dropped and opened again by
 * the next call. Transport failures and timeouts are IOExceptions, RPC-level failures RPCError.
 */
public class RPCClient {

    public static final int DEFAULT_TIMEOUT = 40;
    public static final int CONNECT_TIMEOUT = 10;

    private static int s_NextXid = (int) System.currentTimeMillis();

    private InetAddress m_Host;
    private int m_Port;
    private int m_Program;
    private int m_Version;
    private RPCAuthGenerator m_AuthGenerator;
    private int m_Timeout = DEFAULT_TIMEOUT;
    private volatile Socket m_Socket;
    private InputStream m_In;

    /** Connects to host:port at once. */
    public RPCClient(InetAddress host, int port, int program, int version) throws IOException {
        this(host, port, program, version, null);
    }

    public RPCClient(InetAddress host, int port, int program, int version, RPCAuthGenerator authGenerator)
            throws IOException {
        m_Host = host;
        m_Port = port;
        m_Program = program;
        m_Version = version;
        m_AuthGenerator = authGenerator;
        connect();
    }

    private void connect() throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(m_Host, m_Port), CONNECT_TIMEOUT * 1000);
            socket.setTcpNoDelay(true);
            m_In = socket.getInputStream();
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        m_Socket = socket;
    }

    public InetAddress getHost() {
        return m_Host;
    }

    public synchronized void setAuthGenerator(RPCAuthGenerator authGenerator) {
        m_AuthGenerator = authGenerator;
    }

    /** Sets the call timeout in seconds. */
    public synchronized void setTimeout(int seconds) {
        m_Timeout = seconds;
    }

    private static synchronized int nextXid() {
        return ++s_NextXid;
    }

    /** Sends procedure proc with args and decodes the reply into result. */
    public synchronized void call(int proc, XDRType args, XDRType result) throws RPCError, IOException {
        int xid = nextXid();
        XDROutputStream msg = RPCMessage.encodeCall(xid, m_Program, m_Version, proc, m_AuthGenerator, args);
        Socket socket = m_Socket;
        if (socket == null) {
            connect();
            socket = m_Socket;
        }
        InputStream input = m_In;
        long deadline = System.currentTimeMillis() + m_Timeout * 1000L;
        try {
            RPCRecordStream.writeRecord(socket.getOutputStream(), msg.getMessage().getBuffer(0), msg.getPosition());
            while (true) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new SocketTimeoutException("RPC call " + proc + " timed out");
                }
                socket.setSoTimeout((int) Math.min(left, Integer.MAX_VALUE));
                byte[] reply = RPCRecordStream.readRecord(input);
                XDRInputStream in = new XDRInputStream(reply);
                if (in.getInt() == xid) {
                    RPCMessage.decodeReply(in, result);
                    return;
                }
            }
        } catch (IOException e) {
            if (m_Socket == socket) {
                drop();
            } else {
                socket.close();
            }
            throw e;
        }
    }

    private void drop() {
        Socket socket = m_Socket;
        m_Socket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** Closes the connection at once; a call waiting for its reply fails with an IOException. */
    public void close() throws IOException {
        Socket socket = m_Socket;
        m_Socket = null;
        if (socket != null) {
            socket.close();
        }
    }
}
