package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.jrpc.RPCClient;
import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRType;
import zaltevo.v0841api00.jrpc.XDRvoid;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.MirrorVolumeCandidateList;
import zaltevo.v0841api00.symbol.ProcedureTimeout;
import zaltevo.v0841api00.symbol.RLSResults;
import zaltevo.v0841api00.symbol.RepositoryUtilizationList;
import zaltevo.v0841api00.symbol.ReturnCode;
import zaltevo.v0841api00.symbol.ReturnCodeWithOpaqueData;
import zaltevo.v0841api00.symbol.ReturnCodeWithRef;
import zaltevo.v0841api00.symbol.RuntimeDiagResults;
import zaltevo.v0841api00.symbol.SAData;
import zaltevo.v0841api00.symbol.SAIdentifier;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;
import zaltevo.v0841api00.symbol.SYMbolAuthGenerator;
import zaltevo.v0841api00.symbol.VolumeCopyCandidateList;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

/**
 * The management connections to one controller. It connects when a call needs a connection,
 * over the controller's addresses in turn, authenticates every call with the password and
 * configuration generation given, and turns the array's return code into a
 * ManagementOperationFailedException.
 */
public class SYMbolClient
{
    private static final int PROC_GET_SA_DATA = 43;

    private ControllerRef		m_ControllerRef;
    private Vector			m_InetAddresses		= new Vector();
    private int				m_NextAddress		= 0;
    private Vector			m_IdlePaths		= new Vector();
    private Vector			m_BusyPaths		= new Vector();
    private boolean			m_ManagementClassChecked = false;
    private ProcedureTimeout		m_ProcedureTimeout	= new ProcedureTimeout();


    public SYMbolClient(DiscoveredController controller)
    {
        m_ControllerRef = controller.getControllerRef();
        addInetAddresses(controller.getIPAddresses());
    }


    /**
     * Returns true if this client talks to the controller with the given reference.
     */
    public boolean runsOn(ManagementObjectReference controllerReference)
    {
        return controllerReference.equals(m_ControllerRef);
    }


    /**
     * Adds the addresses not yet known as further paths to the controller.
     */
    public synchronized void addInetAddresses(InetAddress[] inetAddresses)
    {
        for (int each = 0; each < inetAddresses.length; each++)
        {
            if (!m_InetAddresses.contains(inetAddresses[each]))
                m_InetAddresses.addElement(inetAddresses[each]);
        }
    }


    public ControllerRef getControllerRef()
    {
        return m_ControllerRef;
    }


    /**
     * Closes every connection; a call still running on one fails with 1000.
     */
    public synchronized void closeManagementPaths()
    {
        closePaths(m_BusyPaths);
        closePaths(m_IdlePaths);
        m_ManagementClassChecked = false;
    }


    /**
     * Sends procedure procNo with the input and decodes the reply into out. Calls from several
     * threads run side by side, each on a connection of its own, so a long change query does
     * not hold up the others.
     *
     * @throws ManagementOperationFailedException with the array's return code when it is not
     * 1 (OK), with 1000 when the controller cannot be reached and with 1003 and the array's
     * management class name when that is not SYMbolAPIConstants.MANAGEMENT_CLASS.
     */
    public void dispatchOperation(
        int procNo,
        XDRType in,
        XDRType out,
        boolean staleCheck,
        long configGeneration,
        SAIdentifier saId,
        String password)
        throws ManagementOperationFailedException
    {
        RPCClient path = takePath();

        // The generation only counts when the call asks for the stale check.
        long generation = staleCheck ? configGeneration : 0;

        // A controller reached anew is first asked for its SAData to learn the management class.
        if (!m_ManagementClassChecked && procNo != PROC_GET_SA_DATA)
        {
            SAData saData = new SAData();
            call(path, PROC_GET_SA_DATA, new XDRvoid(), saData, saId, password, generation);
            checkManagementClass(path, saData);
        }

        call(path, procNo, in, out, saId, password, generation);

        if (procNo == PROC_GET_SA_DATA)
            checkManagementClass(path, (SAData) out);

        releasePath(path);

        ReturnCode returnCode = getReturnCode(out);

        if (returnCode != null && returnCode.getValue() != ReturnCode.RETCODE_OK)
        {
            Trace.println(1,
                new StringBuffer("SYMbolClient procedure ").append(procNo).
                    append(" returned ").append(returnCode.getValue()).toString());
            throw new ManagementOperationFailedException(new JALReturnCode(returnCode.getValue()));
        }
    }


    private void call(
        RPCClient path, int procNo, XDRType in, XDRType out, SAIdentifier saId, String password, long generation)
        throws ManagementOperationFailedException
    {
        try
        {
            SYMbolAuthGenerator authGenerator = new SYMbolAuthGenerator(
                getLocalAddressFor(path.getHost()), (saId == null) ? new SAIdentifier() : saId);

            authGenerator.setPassword(password);
            authGenerator.setConfigGeneration(generation);
            path.setAuthGenerator(authGenerator);
            path.setTimeout(m_ProcedureTimeout.getProcTimeout(procNo));
            path.call(procNo, in, out);
        }
        catch (IOException ioe)
        {
            Trace.printStackTrace(1, ioe);
            failPath(path);
        }
        catch (RPCError rpce)
        {
            Trace.printStackTrace(1, rpce);
            failPath(path);
        }
    }


    /**
     * Returns an idle connection, or connects over the first address that answers, starting
     * at the one after the last failed path.
     */
    private synchronized RPCClient takePath() throws ManagementOperationFailedException
    {
        if (!m_IdlePaths.isEmpty())
        {
            RPCClient path = (RPCClient) m_IdlePaths.lastElement();
            m_IdlePaths.removeElementAt(m_IdlePaths.size() - 1);
            m_BusyPaths.addElement(path);
            return path;
        }

        int count = m_InetAddresses.size();

        for (int tries = 0; tries < count; tries++)
        {
            InetAddress address = (InetAddress) m_InetAddresses.elementAt((m_NextAddress + tries) % count);

            try
            {
                RPCClient path = new RPCClient(
                    address, SYMbolAPIConstants.PORT, SYMbolAPIClientV1.PROGRAM, SYMbolAPIClientV1.VERSION);
                m_NextAddress = (m_NextAddress + tries) % count;
                m_BusyPaths.addElement(path);
                Trace.println(1, "SYMbolClient connected to " + address);
                return path;
            }
            catch (IOException ioe)
            {
                Trace.println(1, "SYMbolClient cannot connect to " + address + ": " + ioe);
            }
        }

        throw new ManagementOperationFailedException(new JALReturnCode(1000));
    }


    private synchronized void releasePath(RPCClient path)
    {
        if (m_BusyPaths.removeElement(path))
            m_IdlePaths.addElement(path);
    }


    /**
     * Closes the given connection and those not in use, so that the next call connects anew
     * and checks the management class again.
     */
    private synchronized void dropPath(RPCClient path)
    {
        m_BusyPaths.removeElement(path);
        closePath(path);
        closePaths(m_IdlePaths);
        m_ManagementClassChecked = false;
    }


    /**
     * Drops the failed connection, so that the next call starts on the next address, and
     * reports the controller unreachable.
     */
    private synchronized void failPath(RPCClient path) throws ManagementOperationFailedException
    {
        dropPath(path);
        m_NextAddress++;
        throw new ManagementOperationFailedException(new JALReturnCode(1000));
    }


    private static void closePaths(Vector paths)
    {
        while (!paths.isEmpty())
        {
            closePath((RPCClient) paths.lastElement());
            paths.removeElementAt(paths.size() - 1);
        }
    }


    private static void closePath(RPCClient path)
    {
        try
        {
            path.close();
        }
        catch (IOException ioe)
        {
            Trace.printStackTrace(1, ioe);
        }
    }


    /**
     * Returns the local address used to reach the given one; connecting a datagram socket
     * sends nothing.
     */
    private static InetAddress getLocalAddressFor(InetAddress address) throws IOException
    {
        DatagramSocket socket = new DatagramSocket();

        try
        {
            socket.connect(address, SYMbolAPIConstants.PORT);
            return socket.getLocalAddress();
        }
        finally
        {
            socket.close();
        }
    }


    private synchronized void checkManagementClass(RPCClient path, SAData saData)
        throws ManagementOperationFailedException
    {
        String className = saData.getManagementClassName();

        if (!SYMbolAPIConstants.MANAGEMENT_CLASS.equals(className))
        {
            dropPath(path);
            throw new ManagementOperationFailedException(new JALReturnCode(1003), className);
        }

        m_ManagementClassChecked = true;
    }


    /**
     * Returns the array's return code held in the result, or null if the result holds none.
     */
    private static ReturnCode getReturnCode(XDRType out)
    {
        if (out instanceof ReturnCode)
            return (ReturnCode) out;
        if (out instanceof ReturnCodeWithRef)
            return ((ReturnCodeWithRef) out).getReturnCode();
        if (out instanceof ReturnCodeWithOpaqueData)
            return ((ReturnCodeWithOpaqueData) out).getReturnCode();
        if (out instanceof MirrorVolumeCandidateList)
            return ((MirrorVolumeCandidateList) out).getReturnCode();
        if (out instanceof RLSResults)
            return ((RLSResults) out).getReturnCode();
        if (out instanceof RepositoryUtilizationList)
            return ((RepositoryUtilizationList) out).getRetCode();
        if (out instanceof RuntimeDiagResults)
            return ((RuntimeDiagResults) out).getReturnCode();
        if (out instanceof VolumeCopyCandidateList)
            return ((VolumeCopyCandidateList) out).getReturnCode();
        return null;
    }
}
