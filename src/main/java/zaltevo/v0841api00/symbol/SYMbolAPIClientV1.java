/*
 * Sends remote procedure calls through one RPCClient opened for PROGRAM and VERSION. Each public
 * method builds an empty result object, passes it with an argument to call, and returns it once
 * the client has decoded the reply into it. call can set a per-procedure timeout first. The object
 * keeps that client open until close.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCClient;
import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRType;
import zaltevo.v0841api00.jrpc.XDRvoid;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Client of the array's management program (version 1) on one controller address, for
 * discovery and the array summary.
 */
public class SYMbolAPIClientV1 implements SYMbolAPIConstants {

  public static final int PROGRAM = 0x53594D42;
  public static final int VERSION = 1;

  /**
   * Procedure numbers handed to RPCClient.call; each must match the procedure the remote program
   * expects for the argument and result types used below.
   */
  private static final int PROC_DISCOVER_CONTROLLERS = 1;
  private static final int PROC_BIND_TO_CONTROLLER = 2;
  private static final int PROC_GET_SA_DATA = 43;
  private static final int PROC_PING_CONTROLLER = 57;

  private RPCClient m_Client;
  private ProcedureTimeout m_ProcedureTimeout = new ProcedureTimeout();
  private boolean m_UseTimeouts;

  /**
   * Connects to the given address and port. With useTimeouts each call waits as long as
   * ProcedureTimeout gives for its procedure, else the client's default.
   */
  public SYMbolAPIClientV1(InetAddress address, int port, boolean useTimeouts) throws IOException, RPCError {
    m_Client = new RPCClient(address, port, PROGRAM, VERSION);
    m_UseTimeouts = useTimeouts;
  }

  public DiscoveryResponse discoverControllers() throws RPCError, IOException {
    DiscoveryResponse result = new DiscoveryResponse();
    // These procedures send an XDRvoid argument, so only the result carries data.
    call(PROC_DISCOVER_CONTROLLERS, new XDRvoid(), result);
    return result;
  }

  public ReturnCode bindToController(ControllerDescriptor controller) throws RPCError, IOException {
    ReturnCode result = new ReturnCode();
    call(PROC_BIND_TO_CONTROLLER, controller, result);
    return result;
  }

  public SAData getSAData() throws RPCError, IOException {
    SAData result = new SAData();
    call(PROC_GET_SA_DATA, new XDRvoid(), result);
    return result;
  }

  public ReturnCode pingController() throws RPCError, IOException {
    ReturnCode result = new ReturnCode();
    call(PROC_PING_CONTROLLER, new XDRvoid(), result);
    return result;
  }

  public void close() throws IOException {
    m_Client.close();
  }

  private void call(int procNo, XDRType in, XDRType out) throws RPCError, IOException {
    // With timeouts off, setTimeout is never called, so every call runs with whatever timeout the
    // RPCClient already has.
    if (m_UseTimeouts) {
      m_Client.setTimeout(m_ProcedureTimeout.getProcTimeout(procNo));
    }
    m_Client.call(procNo, in, out);
  }
}
