/*
 * Checks end to end that alerts configured through the command-line program reach listeners on
 * loopback when the array stub raises an event or stops answering. start points the data store at
 * a new temporary folder and starts the array stub. It opens an SMTP listener on TCP port 25 and a
 * trap receiver on UDP port 162 at LISTENER, each served by a daemon thread that appends what it
 * receives to m_Mails or m_Traps. It then registers the array and the mail server through cli,
 * which calls the program's private performOpp directly. Tests open the array through MainScreen,
 * fail a drive with a stub command and poll the collected texts with waitFor; stop undoes all of
 * this.
 */
package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import arraystub.ArrayStub;
import zaltevo.cli.CommandLineInterface;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.InternalResource;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Alerts of the window start's nodes reach a mail server and a trap host listening on loopback:
 * configured with the command-line program, raised by the array stand-in.
 */
public class AlertDeliveryTest {

    /**
     * Loopback address both listeners bind to; it is also given to the program as the mail server
     * and the trap host.
     */
    static final String LISTENER = "127.0.16.9";
    /**
     * Default wait for a mail or trap, in milliseconds.
     */
    static final long TIMEOUT = 60000;

    private ArrayStub m_Stub;
    private String m_OldDataDir;
    private ServerSocket m_SmtpServer;
    private DatagramSocket m_TrapReceiver;
    /**
     * Vector is synchronized, so the listener threads can add to it while waitFor copies it with
     * toArray.
     */
    private Vector m_Mails = new Vector();
    private Vector m_Traps = new Vector();

    @Before
    public void start() throws Exception {
        // Skipped without a display, since the tests open windows.
        Assume.assumeTrue(!GraphicsEnvironment.isHeadless());
        // createTempFile reserves a unique name; deleting that file and making a directory of the
        // same name gives an empty folder for this test's data store.
        File dir = File.createTempFile("alerts", "");
        dir.delete();
        dir.mkdirs();
        m_OldDataDir = System.getProperty(DataStore.DATA_DIR_PROPERTY);
        System.setProperty(DataStore.DATA_DIR_PROPERTY, dir.getPath());
        // The stub's config path comes from the arraystub.config system property, falling back to
        // stubs/array.properties.
        m_Stub = new ArrayStub(new File(System.getProperty("arraystub.config", "stubs/array.properties")),
                               InetAddress.getByName("127.0.16.1"), InetAddress.getByName("127.0.16.2"),
                               SYMbolAPIConstants.PORT);
        m_Stub.start();
        m_SmtpServer = new ServerSocket(25, 5, InetAddress.getByName(LISTENER));
        m_TrapReceiver = new DatagramSocket(162, InetAddress.getByName(LISTENER));
        daemon(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        // Each connection is served to completion before the next accept; closing
                        // the server socket in stop makes accept throw and ends this loop.
                        receiveMail(m_SmtpServer.accept());
                    }
                } catch (Exception e) {
                    // closed
                }
            }
        });
        daemon(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        // A new 65535-byte buffer per packet holds any UDP payload; only the
                        // received length is kept, decoded as ISO-8859-1 so each byte becomes one
                        // char.
                        DatagramPacket packet = new DatagramPacket(new byte[65535], 65535);
                        m_TrapReceiver.receive(packet);
                        m_Traps.addElement(new String(packet.getData(), 0, packet.getLength(), "ISO-8859-1"));
                    }
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // Registers the array by its first address and sets the mail server to LISTENER; both must
        // succeed before any test runs.
        assertEquals(0, cli("-adddevice", "127.0.16.1"));
        assertEquals(0, cli("-mailserver", LISTENER, "-from", "storage@example.com"));
    }

    @After
    public void stop() throws Exception {
        // m_Stub stays null when the headless assumption skipped start, so there is nothing to
        // tear down.
        if (m_Stub == null) {
            return;
        }
        MainScreen.shutdown();
        // Windows are disposed on the event thread and the call waits for that; if dispose throws,
        // the window is hidden instead and the loop goes on to the rest.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    try {
                        windows[i].dispose();
                    } catch (RuntimeException e) {
                        windows[i].setVisible(false);
                    }
                }
            }
        });
        // Closing the sockets makes the blocked accept and receive throw, which ends both daemon
        // threads.
        m_Stub.stop();
        if (m_SmtpServer != null) {
            m_SmtpServer.close();
        }
        if (m_TrapReceiver != null) {
            m_TrapReceiver.close();
        }
        // Restores or clears the data directory property so later tests in the same JVM do not use
        // this test's folder.
        if (m_OldDataDir == null) {
            System.clearProperty(DataStore.DATA_DIR_PROPERTY);
        } else {
            System.setProperty(DataStore.DATA_DIR_PROPERTY, m_OldDataDir);
        }
    }

    /**
     * Daemon threads do not keep the JVM alive if a listener is still blocked when the tests
     * finish.
     */
    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** A tiny SMTP server: accepts every command and keeps the envelope and the message. */
    private void receiveMail(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
        OutputStream out = socket.getOutputStream();
        out.write("220 ready\r\n".getBytes("US-ASCII"));
        StringBuffer mail = new StringBuffer();
        // data is true between a DATA command and the line holding a single dot; body lines inside
        // it are recorded but get no reply.
        boolean data = false;
        String line;
        while ((line = in.readLine()) != null) {
            // Every line, command or body, is kept, so tests can match envelope lines such as RCPT
            // TO as well as message text.
            mail.append(line).append('\n');
            if (data) {
                if (line.equals(".")) {
                    data = false;
                    out.write("250 ok\r\n".getBytes("US-ASCII"));
                }
            } else if (line.toUpperCase().startsWith("DATA")) {
                data = true;
                out.write("354 go on\r\n".getBytes("US-ASCII"));
            } else if (line.toUpperCase().startsWith("QUIT")) {
                out.write("221 bye\r\n".getBytes("US-ASCII"));
                // QUIT ends the session; if the client simply closes, readLine returns null and
                // the mail is still recorded.
                break;
            } else {
                out.write("250 ok\r\n".getBytes("US-ASCII"));
            }
        }
        socket.close();
        // The session is added only after the socket closes, so waitFor never sees a partial mail.
        m_Mails.addElement(mail.toString());
    }

    /** Runs the command-line program's job for the arguments, as its main() does. */
    private static int cli(String... args) throws Exception {
        // performOpp is private, so it is called through reflection; the String array is wrapped
        // in an Object array so invoke passes it as one argument instead of spreading it as
        // varargs.
        Method performOpp = CommandLineInterface.class.getDeclaredMethod("performOpp", String[].class);
        performOpp.setAccessible(true);
        return ((Integer) performOpp.invoke(new CommandLineInterface(), new Object[] {args})).intValue();
    }

    /** Waits for a received text that holds all the given parts. */
    private static String waitFor(Vector received, String[] parts, long timeout) throws Exception {
        // Polls every 200 ms until the deadline, returning the first text that contains every
        // part, or null on timeout, which callers turn into a failed assertion showing everything
        // received.
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            Object[] texts = received.toArray();
            for (int i = 0; i < texts.length; i++) {
                boolean all = true;
                for (int j = 0; j < parts.length; j++) {
                    // all stays true only if every part occurs in the text; with an empty parts
                    // array any text matches.
                    all &= ((String) texts[i]).indexOf(parts[j]) >= 0;
                }
                if (all) {
                    return (String) texts[i];
                }
            }
            Thread.sleep(200);
        }
        return null;
    }

    private String arrayName() {
        return m_Stub.getState().getName();
    }

    private void failDrive(String location) throws Exception {
        // Sends a stub command through the program to the array's first address, setting the drive
        // at the bracketed location to failed.
        assertEquals(0, cli("127.0.16.1", "-command", "set drive [" + location + "] operationalState=failed;"));
    }

    @Test
    public void failedDriveSendsMailAndTrap() throws Exception {
        // Alerts are tied to the array by the name the stub reports.
        assertEquals(0, cli("-add", "-email:ops@example.com", "-name", arrayName()));
        assertEquals(0, cli("-add", "-trap:public,127.0.16.9", "-name", arrayName()));
        // The array is opened before the drive fails, and the mail and trap are then expected
        // within TIMEOUT.
        assertNotNull(MainScreen.openArray(new String[] {"127.0.16.1"}));
        failDrive("1,1");
        String mail = waitFor(m_Mails, new String[] {"RCPT TO:<ops@example.com>", "Storage array: " + arrayName(),
                                                     "Event: 0x"}, TIMEOUT);
        assertNotNull(m_Mails.toString(), mail);
        // The sender address set in start must appear in the envelope.
        assertTrue(mail.indexOf("MAIL FROM:<storage@example.com>") >= 0);
        assertNotNull(m_Traps.toString(), waitFor(m_Traps, new String[] {"public", arrayName()}, TIMEOUT));
    }

    @Test
    public void groupAndAllArraysAlertsAddedWhileRunningAreSent() throws Exception {
        assertNotNull(MainScreen.openArray(new String[] {"127.0.16.1"}));
        // Here both alerts are added after the array is opened, one for the group named direct and
        // one for all arrays, so they must reach an array that is already open.
        assertEquals(0, cli("-add", "-email:group@example.com", "-group", "direct"));
        assertEquals(0, cli("-add", "-trap:everyone,127.0.16.9"));
        failDrive("1,2");
        assertNotNull(m_Mails.toString(), waitFor(m_Mails, new String[] {"RCPT TO:<group@example.com>", arrayName()},
                                                  TIMEOUT));
        assertNotNull(m_Traps.toString(), waitFor(m_Traps, new String[] {"everyone", arrayName()}, TIMEOUT));
    }

    @Test
    public void stoppedArrayGivesUnreachableAlert() throws Exception {
        assertEquals(0, cli("-add", "-email:ops@example.com"));
        assertNotNull(MainScreen.openArray(new String[] {"127.0.16.1"}));
        // Stopping the stub makes the array unreachable; the expected text is the resource message
        // formatted with this machine's host name.
        m_Stub.stop();
        String unreachable = MessageFormat.format(InternalResource.getString("MESSAGE_SA_UNREACHABLE"),
                                                  new Object[] {InetAddress.getLocalHost().getHostName()});
        // the link monitor checks each link at most once a minute
        assertNotNull(m_Mails.toString(), waitFor(m_Mails, new String[] {arrayName(), unreachable}, 90000));
    }
}
