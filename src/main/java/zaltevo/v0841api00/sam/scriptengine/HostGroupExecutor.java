/*
 * Runs the script commands that create and delete host groups (clusters) and print the host
 * topology. Each command refreshes through ExecutorUtils and replaces m_SArrayInfo before it
 * works. Delete resolves the name to a ClusterInfo before calling the facade. Create sends the
 * name straight to the facade. Facade failures and unknown names are reported through handleError
 * with the parser's current line.
 */
package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.profile.Profile;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;

public class HostGroupExecutor
{
    StorageArrayFacade         m_Facade = null;
    StorageArrayInfo           m_SArrayInfo = null;
    private ExecutorUtils      m_ExecutorUtils = null;

    private String            m_ErrorString = null;
    private ScriptParser      m_Parser = null;

    private Object            m_OneArgument[] = new Object[1];
    private Object            m_TwoArguments[] = new Object[2];

    private PrintWriter       m_Out = null;

    HostGroupExecutor( StorageArrayFacade facade,
                                 ScriptParser parser,
                                 Writer out,
                                 ExecutorUtils executorUtils )
    {
        m_Facade = facade;
        m_Out    = new PrintWriter(out, true);
        m_Parser = parser;
        m_ExecutorUtils = executorUtils;
        // This is only the starting snapshot; each command overwrites it after refreshing.
        m_SArrayInfo =  m_Facade.getStorageArrayInfo();
    }

    void createHostGroup(String hostGroupName)
        throws ScriptException
    {
        Trace.println(15, "CommandExecutor.createHostGroup(" +
                      "hostGroupName=" + hostGroupName + ")");

        // make sure information is up to date
        m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
        // createHostGroup does not read the refreshed info and makes no name check of its own
        // before calling the facade.
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        try
        {
            Trace.println(15, "Sending createCluster(hostGroupName=" +
                          hostGroupName + ") command to the StorageArray.");
            m_Facade.createCluster(hostGroupName);
        }
        catch(ManagementOperationFailedException me)
        {
            m_TwoArguments[0] = hostGroupName;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() );

            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_CREATING_HOSTGROUP"), m_TwoArguments);

            m_ExecutorUtils.handleError(2, m_ErrorString, me);
            return;
        }

        // no errors. return
        return;
    }

    void deleteHostGroup(String hostGroupName)
        throws ScriptException
    {

        ClusterInfo clusterInfo = null;

        Trace.println(15, "CommandExecutor.deleteHostGroup(), " +
                      "hostGroupName=" + hostGroupName);

        m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);

        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        // A null result means no host group of that name exists, so the facade is not called.
        clusterInfo = m_SArrayInfo.getClusterInfoFor(hostGroupName);

        if (clusterInfo == null)
        {
            m_TwoArguments[0] = hostGroupName;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() );

            // The not-found case and the facade failure below use the same message key, so the
            // user sees the same text for both.
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_DELETING_HOSTGROUP"), m_TwoArguments);

            m_ExecutorUtils.handleError(2, m_ErrorString, null);
            return;
        }

        //user's input is valid. send request to Facade
        try
        {
            Trace.println(15, "Sending deleteCluster(cluster=" +
                          hostGroupName + ") to the StorageArray.");

            m_Facade.deleteCluster(clusterInfo);
        }
        catch(ManagementOperationFailedException me)
        {
            m_TwoArguments[0] = hostGroupName;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() );

            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_DELETING_HOSTGROUP"), m_TwoArguments);

            m_ExecutorUtils.handleError(2, m_ErrorString, me);
            return;
        }

        // no errors. return

        return;

    }

    /**
     * Sets the writer.
     * @param out The writer to set
     */
    void setWriter(Writer out)
    {
        m_Out = null;
        m_Out = new PrintWriter(out, true);
    }
    /**
     * Show the host topology.
     */
    void showHostTopology()
        throws ScriptException
    {
        Profile profile = null;
        String hostTopology;

        Trace.println(15, "Show hostTopology");
        m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
        // The refresh runs before the Profile is built from m_Facade.
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        profile = new Profile(m_Facade);
        hostTopology = profile.getPartitionSectionString();

        // The topology goes to whichever writer was set last, and autoflush sends it out on this
        // println.
        m_Out.println(hostTopology);
    }
}
