package zaltevo.v0841api00.jrpc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * Sends one RPC call as a UDP datagram to the broadcast address and hands every reply that
 * arrives within the timeout to a handler. The address is the system property
 * zaltevo.jrpc.broadcastAddress (default 255.255.255.255).
 */
public class RPCClientBroadcast {

    public static final String ADDRESS_PROPERTY = "zaltevo.jrpc.broadcastAddress";
    public static final String DEFAULT_ADDRESS = "255.255.255.255";
    private static final int MAX_DATAGRAM = 65536;

    private int m_Program;
    private int m_Version;
    private int m_Port;
    private int m_Timeout = 3;
    private DatagramSocket m_Socket;
    private int m_Xid = (int) System.nanoTime();

    public RPCClientBroadcast(int program, int version, int port) throws IOException {
        m_Program = program;
        m_Version = version;
        m_Port = port;
        m_Socket = new DatagramSocket();
        m_Socket.setBroadcast(true);
    }

    /** Sets how long broadcast waits for replies, in seconds. */
    public void setTimeout(int seconds) throws IOException {
        m_Timeout = seconds;
    }

    /** Sends the call and blocks for the timeout, calling handler once per reply. */
    public void broadcast(int proc, XDRType args, XDRType result, RPCBroadcastReplyHandler handler)
            throws RPCError, IOException {
        int xid = ++m_Xid;
        XDROutputStream msg = RPCMessage.encodeCall(xid, m_Program, m_Version, proc, null, args);
        InetAddress to = InetAddress.getByName(System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS));
        m_Socket.send(new DatagramPacket(msg.getMessage().getBuffer(0), msg.getPosition(), to, m_Port));

        long deadline = System.currentTimeMillis() + m_Timeout * 1000L;
        byte[] buf = new byte[MAX_DATAGRAM];
        while (true) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                return;
            }
            m_Socket.setSoTimeout((int) left);
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                m_Socket.receive(packet);
            } catch (SocketTimeoutException e) {
                return;
            }
            XDRInputStream in = new XDRInputStream(buf, 0, packet.getLength());
            try {
                if (in.getInt() != xid) {
                    continue;
                }
                RPCMessage.decodeReply(in, result);
            } catch (RPCError e) {
                continue;
            }
            handler.processReply(packet.getAddress(), result);
        }
    }

    public void close() {
        m_Socket.close();
    }
}
