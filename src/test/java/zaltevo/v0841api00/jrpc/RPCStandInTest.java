/*
 * Checks that an RPC client recovers after a timed-out call. A change poll against the array stub
 * is made to time out, and a following call on the same client must still succeed and return the
 * stub's management class name. setUp starts the stub from stubs/array.properties on its own two
 * loopback addresses at PORT, and tearDown stops it.
 */
package zaltevo.v0841api00.jrpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import arraystub.ArrayStub;
import zaltevo.v0841api00.symbol.ChangeQueryDescriptor;
import zaltevo.v0841api00.symbol.ChangeState;
import zaltevo.v0841api00.symbol.SAData;

/**
 * The RPC client paths against the array stand-in (stubs/) on loopback addresses of their own.
 */
public class RPCStandInTest {

    private static final int PROGRAM = 0x53594D42;
    private static final int PORT = 2463;
    private ArrayStub m_Stub;

    @Before
    public void setUp() throws Exception {
        m_Stub = new ArrayStub(new File("stubs/array.properties"), InetAddress.getByName("127.0.6.1"),
            InetAddress.getByName("127.0.6.2"), PORT);
        m_Stub.start();
    }

    @After
    public void tearDown() {
        m_Stub.stop();
    }

    @Test
    public void callTimesOutAndTheNextCallReconnects() throws Exception {
        // Client for PROGRAM on the stub's second address.
        RPCClient client = new RPCClient(InetAddress.getByName("127.0.6.2"), PORT, PROGRAM, 1);
        ChangeQueryDescriptor poll = new ChangeQueryDescriptor();
        poll.setMaxWait(5);
        // Reporting the stub's current generation as last known leaves nothing new to return, so
        // the poll waits rather than answering at once and runs past the client's timeout of 1.
        poll.getLastKnown().setConfigGeneration(m_Stub.getState().getGeneration());
        client.setTimeout(1);
        try {
            client.call(48, poll, new ChangeState());
            fail("no timeout");
        } catch (SocketTimeoutException e) {
            // expected
        }
        SAData data = new SAData();
        // The next call on the same client must succeed after the timeout and answer with the
        // stub's management class name.
        client.call(43, new XDRvoid(), data);
        assertEquals("zaltevo.v0841api00.Manager", data.getManagementClassName());
        client.close();
    }
}
