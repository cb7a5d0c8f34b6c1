package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

/**
 * This class is used by the SAM class when it connects to the SMClient via the
 * management data path.  The connection is opened on a separate thread, and the
 * caller waits a predefined length of time for that connection to succeed or fail.
 *
 * Here's how this logic works.  
 *
 *    On the mainline thread, you create a ConnectThread object which is passed the
 * InetAddress you want to connect to.  Once created, start the thread, which opens
 * the connection asynchronously.  The main thread should then call waitForConnection()
 * which will then wait the given amount of time for the connection to be created.
 * If it is determined that the connection will never be completed, a flag is set which
 * will cause the thread to close the connection as soon as it is created.  Upon either
 * a successful connection, or a timeout, waitForConnection will return a
 * SYMbolAPIClientV1 or null respectively.  If a connection error occurs (IOException,
 * or RPCError), those exceptions will be thrown by waitForConnection.
 * @exclude
 */
public class ConnectThread extends Thread
{
    public static final int WAIT_TIME = 500;
    InetAddress m_InetAddress = null;
    SYMbolAPIClientV1 m_ManagementPath = null;
    IOException m_IOException = null;
    RPCError m_RPCError = null;
    boolean m_TimeoutOccurred = false;
    boolean m_ConnectionIsComplete = false;
    Thread m_ParentThread = null;

    /**
     * Constructor for the ConnectThread class
     * @param inetAddress InetAddress object representing the node we are connecting to
     * @param parentThread Thread object representing the class creating the ConnectThread
     * object.
     */
    public ConnectThread(InetAddress inetAddress, Thread parentThread)
    {
        m_InetAddress = inetAddress;
        m_ParentThread = parentThread;
    }

    private synchronized void connectionComplete()
    {
        if (m_TimeoutOccurred)
        {
            Trace.println(1,"ConnectThread - connectionComplete saw timeoutOccurred.");
            if (m_ManagementPath != null)
            {
                Trace.println(1,"ConnectThread - connectionComplete closing ManagementPath.");
                try
                {
                    m_ManagementPath.close();
                }
                catch (IOException e)
                {
                    // If there is an exception here, oh well.  We'll let it go.
                }
            }
        }
        else
        {
            m_ConnectionIsComplete = true;
        }
    }

    public void run()
    {
        try
        {
            m_ManagementPath = new SYMbolAPIClientV1(m_InetAddress, 2463, true);
        }
        catch (IOException e)
        {
            Trace.println(79, "ConnectThread run() caught IOException");
            m_IOException = e;
        }
        catch (RPCError e)
        {
            Trace.println(79, "ConnectThread run() caught RPCError");
            m_RPCError = e;
        }
        connectionComplete();
    }

    public synchronized SYMbolAPIClientV1 waitForConnection(long maxWait) throws RPCError, IOException
    {
        Date now = new Date();
        long timeout = now.getTime() + maxWait;
        long currentTime = now.getTime();
        long timeoutValue = maxWait;
        while ((currentTime < timeout) && (m_ConnectionIsComplete == false))
        {
            Trace.println(1,"ConnectThread - parent waiting for connection");
            try
            {
                wait(WAIT_TIME);
            }
            catch (InterruptedException e)
            {
                Trace.println(1,"ConnectThread - waitForConnection was interrupted and an InterruptedException was caught");
            }
            if (m_ConnectionIsComplete)
            {
                Trace.println(1,"ConnectThread - breaking out of waitForConnection - connectionComplete() completed");
                break;
            }
            if (m_IOException != null)
            {
                throw m_IOException;
            }

            if (m_RPCError != null)
            {
                throw m_RPCError;
            }
            now = new Date();
            currentTime = now.getTime();
            long timeRemaining = timeout - currentTime;
        }

        // Last time through...
        if (m_IOException != null)
        {
            throw m_IOException;
        }
        else if (m_RPCError != null)
        {
            throw m_RPCError;
        }
        else if (!m_ConnectionIsComplete)
        {
            Trace.println(1,new StringBuffer("ConnectThread - wait exceeded timeout value without connection. ").append("timeout value was : ").append(timeoutValue).toString());
            m_TimeoutOccurred = true;
            return null;
        }
        else
        {
            return m_ManagementPath;
        }
    }
}
