/*
 * Serves both controllers of one array over ONC RPC, one TCP listener and one UDP discovery socket
 * per controller, with a daemon thread for each and one more per accepted connection. Every call,
 * from either transport, passes through handleCall, which writes the reply header, checks program,
 * version and procedure, and works out the caller from the credential. It then passes the
 * decoding, the work and the result to the one ArrayState both controllers share; a null reply
 * means nothing is sent. Since m_Answering starts true, start must run first, and setAnswering
 * reopens a controller only after it has been closed.
 */
package arraystub;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.RPCMessage;
import zaltevo.v0841api00.jrpc.RPCOpaqueAuth;
import zaltevo.v0841api00.jrpc.RPCRecordStream;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;
import zaltevo.v0841api00.symbol.SYMbolAuthentication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Vector;

/**
 * STAND-IN for the controllers of a storage array, a device these machines do not have.
 * It plays one array with controllers A and B: each controller listens on its own loopback
 * address on the management port over TCP (ONC RPC with record marking) and answers the
 * discovery broadcast over UDP. The array's starting configuration comes from a data file
 * (stubs/array.properties); its state is kept in memory by ArrayState, which computes
 * every answer.
 *
 * Settings (system properties); main serves one array per entry of the comma-separated lists,
 * so the arrays of one process can mirror each other:
 *   arraystub.addressA  address of controller A (default 127.0.0.1)
 *   arraystub.addressB  address of controller B (default 127.0.0.2)
 *   arraystub.port      management port (default 2463)
 *   arraystub.config    data file (default stubs/array.properties)
 */
public class ArrayStub {

    public static final int PROGRAM = 0x53594D42;
    public static final int VERSION = 1;
    private static final int DIGEST_LENGTH = 20;
    private static final String DEFAULT_CONFIG = "stubs/array.properties";

    private ArrayState m_State;
    private InetAddress[] m_Addresses = new InetAddress[2];
    private int m_Port;
    private ServerSocket[] m_Listeners = new ServerSocket[2];
    private DatagramSocket[] m_Datagrams = new DatagramSocket[2];
    private Vector[] m_Connections = new Vector[] {new Vector(), new Vector()};
    private Thread[][] m_Threads = new Thread[2][];
    private boolean[] m_Answering = new boolean[] {true, true};
    private volatile boolean m_Stopped = false;

    public ArrayStub(File config, InetAddress addressA, InetAddress addressB, int port) throws IOException {
        if (!addressA.isLoopbackAddress() || !addressB.isLoopbackAddress()) {
            throw new IllegalArgumentException("the stand-in listens on loopback addresses only");
        }
        m_State = new ArrayState(config);
        m_Addresses[0] = addressA;
        m_Addresses[1] = addressB;
        m_Port = port;
    }

    /** Makes a stand-in from the system property settings. */
    public static ArrayStub fromSettings() throws IOException {
        return fromSettings(0);
    }

    /** Makes the stand-in of the given entry of the settings' comma-separated lists. */
    static ArrayStub fromSettings(int entry) throws IOException {
        return new ArrayStub(
            new File(setting("arraystub.config", DEFAULT_CONFIG, entry)),
            InetAddress.getByName(setting("arraystub.addressA", "127.0.0.1", entry)),
            InetAddress.getByName(setting("arraystub.addressB", "127.0.0.2", entry)),
            Integer.getInteger("arraystub.port", SYMbolAPIConstants.PORT).intValue());
    }

    private static String setting(String name, String defaultValue, int entry) {
        return System.getProperty(name, defaultValue).split(",")[entry].trim();
    }

    public static void main(String[] args) throws Exception {
        int arrays = System.getProperty("arraystub.config", DEFAULT_CONFIG).split(",").length;
        for (int i = 0; i < arrays; i++) {
            ArrayStub stub = fromSettings(i);
            stub.start();
            System.out.println("Array stand-in '" + stub.getState().getName() + "' listening on "
                + stub.m_Addresses[0].getHostAddress() + " (A) and " + stub.m_Addresses[1].getHostAddress()
                + " (B), port " + stub.m_Port);
        }
        // the server threads are daemons; the program runs until it is stopped
        Thread.currentThread().join();
    }

    public ArrayState getState() {
        return m_State;
    }

    public InetAddress getAddress(int controller) {
        return m_Addresses[controller];
    }

    public synchronized void start() throws IOException {
        for (int c = 0; c < 2; c++) {
            openController(c);
        }
    }

    private void openController(final int c) throws IOException {
        final ServerSocket listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(m_Addresses[c], m_Port));
        final DatagramSocket datagram = new DatagramSocket(new InetSocketAddress(m_Addresses[c], m_Port));
        m_Listeners[c] = listener;
        m_Datagrams[c] = datagram;
        m_Answering[c] = true;
        Thread accept = new Thread("arraystub-accept-" + ArrayState.slotName(c)) {
            public void run() {
                acceptLoop(c, listener);
            }
        };
        accept.setDaemon(true);
        accept.start();
        Thread udp = new Thread("arraystub-udp-" + ArrayState.slotName(c)) {
            public void run() {
                datagramLoop(c, datagram);
            }
        };
        udp.setDaemon(true);
        udp.start();
        m_Threads[c] = new Thread[] {accept, udp};
    }

    private void closeController(int c) {
        m_Answering[c] = false;
        try {
            if (m_Listeners[c] != null) {
                m_Listeners[c].close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        if (m_Datagrams[c] != null) {
            m_Datagrams[c].close();
        }
        synchronized (m_Connections[c]) {
            for (int i = 0; i < m_Connections[c].size(); i++) {
                try {
                    ((Socket) m_Connections[c].elementAt(i)).close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
            m_Connections[c].removeAllElements();
        }
        // the sockets are released once the threads blocked on them have left
        for (int i = 0; m_Threads[c] != null && i < m_Threads[c].length; i++) {
            try {
                m_Threads[c][i].join(2000);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /** Stops (false) or restarts (true) the answers of one controller (0 = A, 1 = B). */
    public synchronized void setAnswering(int controller, boolean answering) throws IOException {
        if (answering == m_Answering[controller]) {
            return;
        }
        if (answering) {
            openController(controller);
        } else {
            closeController(controller);
        }
    }

    public synchronized void stop() {
        m_Stopped = true;
        for (int c = 0; c < 2; c++) {
            closeController(c);
        }
        m_State.shutdown();
    }

    private void acceptLoop(final int c, ServerSocket listener) {
        while (!m_Stopped && !listener.isClosed()) {
            final Socket socket;
            try {
                socket = listener.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (m_Connections[c]) {
                m_Connections[c].addElement(socket);
            }
            Thread t = new Thread("arraystub-conn-" + ArrayState.slotName(c)) {
                public void run() {
                    serve(c, socket);
                }
            };
            t.setDaemon(true);
            t.start();
        }
    }

    private void serve(int c, Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] call = RPCRecordStream.readRecord(in);
                byte[] reply = handleCall(c, call, socket.getLocalAddress());
                if (reply != null) {
                    RPCRecordStream.writeRecord(out, reply, reply.length);
                }
            }
        } catch (IOException e) {
            // the client went away or the controller was stopped
        } finally {
            synchronized (m_Connections[c]) {
                m_Connections[c].removeElement(socket);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** A discovery datagram reaching either controller is answered by both, as a broadcast is. */
    private void datagramLoop(int c, DatagramSocket socket) {
        byte[] buf = new byte[65536];
        while (!m_Stopped && !socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            byte[] call = new byte[packet.getLength()];
            System.arraycopy(buf, 0, call, 0, call.length);
            for (int each = 0; each < 2; each++) {
                DatagramSocket from = m_Datagrams[each];
                if (!m_Answering[each] || from == null || from.isClosed()) {
                    continue;
                }
                byte[] reply = handleCall(each, call, m_Addresses[each]);
                if (reply == null) {
                    continue;
                }
                try {
                    from.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
                } catch (IOException e) {
                    // the asker is gone
                }
            }
        }
    }

    /** Decodes one call message, checks its credential and returns the encoded reply. */
    byte[] handleCall(int controller, byte[] call, InetAddress local) {
        XDROutputStream out = new XDROutputStream();
        try {
            XDRInputStream in = new XDRInputStream(call);
            int xid = in.getInt();
            if (in.getInt() != RPCMessage.CALL) {
                return null;
            }
            out.putInt(xid);
            out.putInt(RPCMessage.REPLY);
            if (in.getInt() != RPCMessage.RPC_VERSION) {
                out.putInt(RPCMessage.MSG_DENIED);
                out.putInt(RPCMessage.RPC_MISMATCH);
                out.putInt(RPCMessage.RPC_VERSION);
                out.putInt(RPCMessage.RPC_VERSION);
                return out.toByteArray();
            }
            int program = in.getInt();
            int version = in.getInt();
            int proc = in.getInt();
            int credStart = in.getPosition();
            RPCOpaqueAuth cred = new RPCOpaqueAuth();
            cred.xdrDecode(in);
            new RPCOpaqueAuth().xdrDecode(in);

            out.putInt(RPCMessage.MSG_ACCEPTED);
            new RPCOpaqueAuth().xdrEncode(out);
            if (program != PROGRAM) {
                out.putInt(RPCMessage.PROG_UNAVAIL);
                return out.toByteArray();
            }
            if (version != VERSION) {
                out.putInt(RPCMessage.PROG_MISMATCH);
                out.putInt(VERSION);
                out.putInt(VERSION);
                return out.toByteArray();
            }
            if (!m_State.knowsProcedure(proc)) {
                out.putInt(RPCMessage.PROC_UNAVAIL);
                return out.toByteArray();
            }
            ArrayState.Caller caller = checkCredential(cred, call, credStart);
            caller.controller = controller;
            XDRType result;
            try {
                result = m_State.dispatch(proc, in, caller);
            } catch (RPCError e) {
                out.putInt(RPCMessage.GARBAGE_ARGS);
                return out.toByteArray();
            } catch (RuntimeException e) {
                e.printStackTrace();
                return systemError(call);
            }
            out.putInt(RPCMessage.SUCCESS);
            try {
                result.xdrEncode(out);
            } catch (RuntimeException e) {
                // a fault of the stand-in itself: reported to the caller as a system error
                e.printStackTrace();
                out.reset();
                return systemError(call);
            }
            return out.toByteArray();
        } catch (RPCError e) {
            return null;
        }
    }

    private static byte[] systemError(byte[] call) throws RPCError {
        XDROutputStream out = new XDROutputStream();
        out.putInt(new XDRInputStream(call).getInt());
        out.putInt(RPCMessage.REPLY);
        out.putInt(RPCMessage.MSG_ACCEPTED);
        new RPCOpaqueAuth().xdrEncode(out);
        out.putInt(RPCMessage.SYSTEM_ERR);
        return out.toByteArray();
    }

    /**
     * Works out who calls: with the array credential, its generation, and whether its digest
     * matches the array password (recomputed over the call with the digest bytes zeroed).
     */
    private ArrayState.Caller checkCredential(RPCOpaqueAuth cred, byte[] call, int credStart) throws RPCError {
        ArrayState.Caller caller = new ArrayState.Caller();
        String password = m_State.getPassword();
        if (cred.getType().getValue() != SYMbolAPIConstants.AUTH_SYMBOL) {
            caller.authenticated = password.length() == 0;
            return caller;
        }
        SYMbolAuthentication auth = new SYMbolAuthentication();
        auth.xdrDecode(new XDRInputStream(cred.getInfo()));
        caller.generation = auth.getConfigGeneration();
        if (password.length() == 0) {
            caller.authenticated = true;
            return caller;
        }
        int digestAt = credStart + 8 + cred.getInfo().length - DIGEST_LENGTH;
        byte[] copy = (byte[]) call.clone();
        Arrays.fill(copy, digestAt, digestAt + DIGEST_LENGTH, (byte) 0);
        try {
            byte[] pw = ArrayState.passwordBytes(password);
            MessageDigest sha = MessageDigest.getInstance("SHA");
            sha.update(pw);
            sha.update(copy);
            byte[] inner = sha.digest();
            sha.reset();
            sha.update(pw);
            sha.update(inner);
            caller.authenticated = Arrays.equals(sha.digest(), auth.getDigest());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RPCError("AUTH_ALGORITHM");
        }
        return caller;
    }
}
