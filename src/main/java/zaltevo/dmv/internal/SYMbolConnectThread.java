package zaltevo.dmv.internal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

public class SYMbolConnectThread extends Thread {

	/***********************************************************************
	 *                                                                     *
	 *    ----------  Private variables and inner classes ----------       *
	 *                                                                     *
	 ***********************************************************************/

	// Wait time in milliseconds. Amount of time wait() is called with.
	public static final int WAIT_TIME = 500;

	// Inet address used to establish connection.
	InetAddress m_InetAddress = null;
	// Reference to client connection created if no exception occurs creating it.
	SYMbolAPIClientV1 m_SYMbolClient = null;
	// Reference to IOException, if one occurs.
	IOException m_IOException = null;
	// Reference to RPCError, if one occurs.
	RPCError m_RPCError = null;
	// Gets set if connection timeout occurs.
	boolean m_TimeoutOccurred = false;
	// Gets set if run() returns for any reason before timeout expires.
	boolean m_ConnectionIsComplete = false;
	// Reference to parent thread (the thread the created the client.)
	Thread m_ParentThread = null;

/***********************************************************************
 *                                                                     *
 *                         Public interface                            *
 *                                                                     *
 ***********************************************************************/

	/**
	 * Constructor
	 *
	 * @param hostIP InetAddress specifying host to connect to.
	 * @param ParentThread the thread making the connection (that this thread is trying to create.)
	 */
	public SYMbolConnectThread (InetAddress hostIP, Thread ParentThread) {
		m_InetAddress = hostIP;
		m_ParentThread = ParentThread;
	}// constructor

	/**
	 * Calls connectionComplete() upon return.
	 */
	public void
	run() {
		try {
			m_SYMbolClient = new SYMbolAPIClientV1(m_InetAddress ,2463 , true);
		} // try
		catch (IOException ioEx) {
			Trace.println(79, "SYMbolConnectThread  run() caught IOException");
			Trace.printStackTrace(79, ioEx);
			m_IOException = ioEx;
		} // catch
		catch (RPCError rpcEx) {
			Trace.println(79, "SYMbolConnectThread  run() caught RPCError");
			Trace.printStackTrace(79, rpcEx);
			m_RPCError = rpcEx;
		} // catch
		connectionComplete();
	}// run

	/**
	 *
	 * @return SYMbolAPIClientV1 object representing client connection, if connection is complete, null if timeout occurs.
	 * @throws RPCError RPCError, if one occurs, during connection attempt.
	 * @throws IOException IOException, if one occurs, during connection attempt.
	 */
	public synchronized SYMbolAPIClientV1
	waitForConnection(long timeout) throws RPCError, IOException {
		long startTime = (new Date()).getTime();
		long endTime = startTime + timeout;
		// remove any possibility of infinite loop.
		long currentTime = startTime;

		// Attempt wait.
		while ((currentTime < endTime) && !m_ConnectionIsComplete) {
			// Connection is not complete, so execute wait statement.
			Trace.println(19, "SYMbolConnectThread   - parent waiting for connection");

			try {
				wait(WAIT_TIME);
			} // try
			catch (InterruptedException ie) {
				// Restore the interrupt status and stop waiting.
				Trace.println(19, "SYMbolConnectThread   - waitForConnection was interrupted and an InterruptedException was caught");
				Thread.currentThread().interrupt();
				break;
			} // catch

			// connectionComplete() has completed.
			if (m_ConnectionIsComplete) {
				Trace.println(19, "SYMbolConnectThread   - breaking out of waitForConnection - connectionComplete() completed");
				break;
			}// if - connectionComplete is done.

			// If an exception was received, throw it.
			if (m_IOException != null) {
				throw m_IOException;
			}
			if (m_RPCError != null) {
				throw m_RPCError;
			}

			// Update current time.
			currentTime = (new Date()).getTime();

			// Decrement timeout.
			timeout = endTime - currentTime;
		}// while


		// If an exception occured, throw it.
		if (m_IOException != null) {
			throw m_IOException;
		}
		if (m_RPCError != null) {
			throw m_RPCError;
		}
		// Timed out without a connection.
		if (!m_ConnectionIsComplete) {
			Trace.println(19, "SYMbolConnectThread   - wait exceeded timeout value without connection. timeout value was : " + timeout);
			m_TimeoutOccurred = true;
			return null;
		} else {
			return m_SYMbolClient;
		}// else
	}// waitForConnection
	/***********************************************************************
	 *                                                                     *
	 *                         Private methods                             *
	 *                                                                     *
	 ***********************************************************************/


	/**
	 * If m_TimeoutOccurred is set, then the connection is closed, if not, then
	 * m_ConnectionIsComplete is set. Called by run().
	 */
	private synchronized void
	connectionComplete() {
		if (m_TimeoutOccurred) {
			Trace.println(19, "SYMbolConnectThread   - connectionComplete saw timeoutOccurred.");
			if (m_SYMbolClient != null) {
				Trace.println(19, "SYMbolConnectThread   - connectionComplete closing SYMbolClient.");
				try {
					m_SYMbolClient.close();
				} // try
				catch (IOException ioException) {
					// A failure closing the timed-out connection is not reported.
				} // catch
			} // if
		} // if
		else {
			m_ConnectionIsComplete = true;
		} // else
	} // connectionComplete
}// SYMbolConnectThread
