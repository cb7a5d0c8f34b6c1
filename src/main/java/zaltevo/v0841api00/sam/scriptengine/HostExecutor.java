/*
 * Runs the script commands that create and delete hosts on a storage array. Each command first
 * calls ExecutorUtils.refreshFacadeAndInfos and then replaces m_SArrayInfo with
 * ExecutorUtils.getSArrayInfo, in that order, so name lookups see the refreshed configuration.
 * Names are then checked against that info before the facade is called. Validation errors and
 * ManagementOperationFailedException from the facade are formatted with the parser's current line
 * and passed to handleError, after which the method returns.
 */
package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

public class HostExecutor
{
    StorageArrayFacade         m_Facade         = null;
    StorageArrayInfo           m_SArrayInfo     = null;
    private ExecutorUtils      m_ExecutorUtils;

    private String            m_ErrorString   = null;
    private ScriptParser      m_Parser        = null;

    private PrintWriter       m_Out           = null;

    /**
     * Message argument arrays are reused by every command and overwritten before each format.
     */
    private Object            m_OneArgument[]     = new Object[1];
    private Object            m_TwoArguments[]    = new Object[2];
    private Object            m_ThreeArguments[]  = new Object[3];

    HostExecutor( StorageArrayFacade facade,
                                 ScriptParser parser,
                                 Writer out,
                                 ExecutorUtils executorUtils)
    {
        m_Facade        = facade;
        m_Out           = new PrintWriter(out, true);
        m_Parser        = parser;
        m_ExecutorUtils = executorUtils;
        // This is only the starting snapshot; each command overwrites it after refreshing.
        m_SArrayInfo =  m_Facade.getStorageArrayInfo();
    }

    /**
     * Takes parsed attributes; only a host label and an optional host group are accepted.
     */
    void createHost(Vector attrList)
        throws ScriptException
    {
        Attribute attribute     = null;
        String    userLabel     = null;
        String    hostGroup     = null;
        ClusterInfo hostGroupInfo = null;

        // make sure information is up to date
        m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
        // The refresh must run before this read, or the lookups below would use stale info.
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        Enumeration e = attrList.elements();

        while (e.hasMoreElements())
        {
            attribute = (Attribute)e.nextElement();

            // Type 45 holds the label and type 46 a host group name; if a type repeats, the later
            // value replaces the earlier one.
            switch( attribute.getAttributeType() )
            {
                case 45:
                    // save the host name value
                    userLabel = ((StringAttributeValuePair)attribute).getValue();
                    break;

                case 46:
                    // user wants the new host to be in the host group

                    hostGroup = ((StringAttributeValuePair)attribute).getValue();

                    // A null result means no host group of that name exists in the refreshed info.
                    hostGroupInfo = m_SArrayInfo.getClusterInfoFor(hostGroup);

                    if (hostGroupInfo == null)
                    {
                        m_TwoArguments[0] = hostGroup;
                        m_TwoArguments[1] = new Integer(m_Parser.getLine());

                        // invalid host group name
                        m_ErrorString =
                            MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_CREATE_HOST_HOSTGROUP"), m_TwoArguments);

                        m_ExecutorUtils.handleError(2, m_ErrorString, null);
                        return;
                    }
                    break;
                 // Any other attribute type aborts the whole command before the facade is called,
                 // even if earlier attributes were valid.
                 default:
                    // invalid createHost parameter
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_CREATING_HOST"), m_OneArgument);

                    // let the executor have the error message
                    m_ExecutorUtils.handleError(4, m_ErrorString, null);
                    return;
            }
        }

        // if the host name was not found then return an error
        if (userLabel == null)
        {
            // Reached when no type-45 attribute was given, which includes an empty list.
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            // missing host name in createHost()
            m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_CREATE_HOST_HOSTNAME"), m_OneArgument);

            m_ExecutorUtils.handleError(2, m_ErrorString, null);
            return;
        }

        // user input is valid. send request to Facade
        Trace.println(15, "CommandExecutor.createHost(" +
                                   "attrList: userLabel=" + userLabel +
                                   ", hostGroupName=" + hostGroup + ")");
        try
        {
            Trace.println(15, "Sending createHost command to the StorageArray.");
            // Without a type-46 attribute, hostGroupInfo stays null and is passed to the facade as
            // null.
            m_Facade.createHost(userLabel, hostGroupInfo);
        }
        catch(ManagementOperationFailedException me)
        {
            m_ThreeArguments[0] = userLabel;

            // With no group given, the message shows the SE_UNDEFINED_PARAMETER text in place of a
            // group name.
            if (hostGroup == null)
            {
                m_ThreeArguments[1] = Resource.getString("SE_UNDEFINED_PARAMETER");
            }
            else
            {
                m_ThreeArguments[1] = hostGroup;
            }

            m_ThreeArguments[2] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_CREATING_HOST"), m_ThreeArguments);
            m_ExecutorUtils.handleError(2, m_ErrorString, me);
            return;
        }

        // no errors. return
        return;
    }

    void deleteHost(String hostName)
        throws ScriptException
    {
        HostInfo hostInfo = null;

        Trace.println(15, "CommandExecutor.deleteHost(), " +

                      "hostName=" + hostName);

        m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        // The host is resolved by name from the refreshed info; null means it does not exist, so
        // the facade is not called.
        hostInfo = m_SArrayInfo.getHostInfoFor(hostName);

        if (hostInfo == null)
        {
            m_TwoArguments[0] = hostName;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());

            m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_DELETE_HOST"), m_TwoArguments);

            // give error to the user
            m_ExecutorUtils.handleError(2, m_ErrorString, null);
            return;
        }

        // user input is valid. send request to Facade
        try
        {
            Trace.println(15, "Sending deleteHost(host=" + hostInfo +
                          ") command to the StorageArray.");

            m_Facade.deleteHost(hostInfo);
        }
        catch(ManagementOperationFailedException me)
        {
            // The same two arguments as the not-found message are rebuilt, because the shared
            // array may have been overwritten.
            m_TwoArguments[0] = hostName;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());

            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_DELETING_HOST"), m_TwoArguments);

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
        // The old writer is dropped without being closed.
        m_Out = null;
        m_Out = new PrintWriter(out, true);
    }
}
