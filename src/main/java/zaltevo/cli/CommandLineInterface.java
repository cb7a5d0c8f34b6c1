/*
 * Runs a command-line tool that either edits configuration files or finds a storage array and runs
 * a script against it. main hands the arguments to performOpp. performOpp parses them into the m_
 * fields (parseArgs), checks which switches may be combined (validateArgs), optionally enables
 * tracing, then dispatches to a single action. exitApp prints the message for the resulting code
 * and ends the process. The script path opens input and output readers, then finds the array
 * through the configuration files or by discovery at one or two addresses. It instantiates the
 * array's DeviceCoupler by reflection and drives its script engine, restarting it when the engine
 * asks. Methods mostly pass state through the shared m_ fields rather than parameters, so the call
 * order set by performOpp matters.
 */
package zaltevo.cli;

import zaltevo.dmv.SalsaResource;
import zaltevo.dmv.VersionStamp;
import zaltevo.dmv.internal.BytesToHexString;
import zaltevo.dmv.internal.InternalResource;
import zaltevo.dmv.internal.InternalUtilities;
import zaltevo.dmv.internal.SALinkPathImpl;
import zaltevo.dmv.scriptframe.Resource;
import zaltevo.dmv.util.FeatureOption;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.shared.ScriptExceptionControl;
import zaltevo.trace.Trace;
import zaltevo.trace.TraceComponent;
import zaltevo.trace.TraceConfiguration;
import zaltevo.trace.TraceConstants;
import zaltevo.v0841api00.symbol.AccessibleController;
import zaltevo.v0841api00.symbol.ControllerDescriptor;
import zaltevo.v0841api00.symbol.DiscoveryResponse;
import zaltevo.v0841api00.symbol.SAData;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 *  The CommandLineInterface is the main class for communicating with
 *  the storage array via the configured Device Manager.
 */
public class CommandLineInterface
{
   /**
    * Process exit codes passed to System.exit by exitApp, each with its own message there; several
    * are also produced from CLIException types by convertToExitValue.
    */
   private static final int SUCCESSFUL                    = 0;
   private static final int INVALID_USAGE                 = 1;
   private static final int SCRIPT_FILE_DOES_NOT_EXIST    = 2;
   private static final int ERROR_OPENING_OUTPUT_FILE     = 3;
   private static final int NO_STORAGE_ARRAY_AT_ADDRESS   = 4;
   private static final int ADDRESSES_SPECIFY_DIFFERENT_ARRAYS
                                                          = 5;
   private static final int NO_SANAME_FOR_HOST_AGENT_CONNECT
                                                          = 6;
   private static final int SANAME_NOT_AT_ADDRESS         = 7;
   private static final int SANAME_NOT_UNIQUE             = 8;
   private static final int SANAME_NOT_IN_CONFIG_FILES    = 9;
   private static final int NO_MANAGEMENT_CLASS_FOR_SA    = 10;
   private static final int NO_SA_IN_CONFIG_FILE_FOUND    = 11;
   private static final int INTERNAL_ERROR                = 12;
   private static final int INVALID_SCRIPT_SYNTAX         = 13;
   private static final int UNABLE_TO_COMMUNICATE         = 14;
   private static final int DUPLICATE_ARGUMENT            = 15;
   private static final int EXECUTION_ERROR               = 16;
   private static final int NO_HOST_AT_ADDRESS            = 17;
   private static final int WWNAME_NOT_IN_CONFIG_FILES    = 18;
   private static final int WWNAME_NOT_AT_ADDRESS         = 19;
   private static final int UNKNOWN_IP                    = 20;
   private static final int PM_CONFIG_FILE_CORRUPTED      = 21;
   private static final int UNABLE_TO_COMMUNICATE_TO_PM   = 22;
   private static final int UNEXIST_ALERT                 = 23;
   private static final int WRONG_ORGANIZER_NODE          = 24;
   private static final int CMD_NOT_AVAILABLE             = 25;
   private static final int CLUSTER_NAME_NOT_IN_CONFIG_FILES = 26;
   /**
    * Internal-only codes returned by enableTracing; exitApp prints the trace message and then
    * replaces them with INVALID_USAGE, so the process exits with 1, never with 1000 or 1001.
    */
   private static final int INVALID_TRACE_USAGE           = 1000;
   private static final int INVALID_TRACE_FILE_USAGE      = 1001;

   private static final String BLANK_STRING                = "";
   /**
    * Prepended by parseArgs to the inline command text, so a command string x becomes on error
    * stop;x before it reaches the script engine.
    */
   private static final String STOP_ON_ERROR               = "on error stop;";
   /**
    * parseArgs uses this to decide whether the token after the WWN switch is a value or another
    * switch.
    */
   private static final char   COMMAND_PRECEEDING_CHAR     = '-';
   private static final String DELIMITER                   = ":";
   /**
    * Script mode accepts at most this many addresses in validateArgs; loadDeviceCoupler's
    * same-array check compares exactly two discovery responses.
    */
   private static final int    MAX_ADDRESSES               = 2;

   /**
    * When true, performScript runs the script once in check mode and then again for real; cleared
    * by the execute-only switch and whenever input comes from System.in, which cannot be read a
    * second time.
    */
   private boolean                                m_CheckSyntax               = true;
   /**
    * Flags set once each by parseArgs; validateArgs and performOpp read them to accept the
    * combination and pick the single action to run.
    */
   private boolean                                m_DisplayDevices            = false;
   private boolean                                m_DisplayIPs                = false;
   private boolean                                m_DisplayAlertSettings      = false;
   private boolean                                m_DisplayWorldWideName      = false;
   private boolean                                m_DisplayHelp               = false;
   private boolean                                m_EnableTracing             = false;
   private boolean                                m_DisplayTraceConstants     = false;
   private boolean                                m_EnableTraceOutputFile     = false;
   /**
    * Script input; performScript closes and recreates it after the syntax-check pass, and
    * restartScript reuses it to resume in the middle of the script.
    */
   private BufferedReader                         m_InputBuffer;
   private BufferedWriter                         m_OutputBuffer;
   private File                                   m_OutputFile;
   private File                                   m_ScriptFile;
   /**
    * Arguments for the MessageFormat text exitApp prints, set by whichever step failed; whether it
    * is null changes the INVALID_USAGE and NO_STORAGE_ARRAY_AT_ADDRESS messages.
    */
   private Object[]                               m_MessageArgs;
   /**
    * Stays null unless an action went through the configuration files; exitApp and performOpp use
    * the null test to decide what to list and whether to call notifyMonitor.
    */
   private ConfigurationFiles                     m_ConfigurationFiles        = null;
   private DeviceCoupler                          m_DeviceCoupler;
   /**
    * Data of the array whose management class could not be loaded, kept only to fill the
    * NO_MANAGEMENT_CLASS_FOR_SA message.
    */
   private SAData                                 m_SAData;
   private ScriptEngineControl                    m_ScriptEngine;
   private String                                 m_Password;
   /**
    * Array name from the command line; a blank name is matched as the unnamed-node label.
    * loadDeviceCoupler overwrites it with the array's label when the coupler cannot be created, so
    * the error message names that array.
    */
   private String                                 m_SAName;
   private String                                 m_WWName;
   private String                                 m_Commands;
   private String                                 m_TraceString               = null;
   private String                                 m_TraceOutputFile           = null;
   /**
    * Name of a system property, read from resources; when that property is set, loadDeviceCoupler
    * loads m_ForcedDeviceManager instead of the class the array reports.
    */
   private String                                 m_DevelopmentModeProperty   = SalsaResource.getString("FORCE_PROPERTY");
   /**
    * Parallel arrays filled by getUniqueSAs: the label and hex world wide name of each distinct
    * discovered array, used in error listings.
    */
   private String                                 m_StorageArrayNames[];
   private String                                 m_WorldWideNames[];
   /**
    * Every address given on the command line, in order. m_ValidIPAddresses gets one entry per
    * discovery response, so its element i belongs to discovery response i in getSAPaths.
    */
   private Vector                                 m_IPAddresses               = new Vector();
   private Vector                                 m_ValidIPAddresses          = new Vector();
   private static String                          m_ForcedDeviceManager       = "zaltevo.v0841api00.Manager";
   /**
    * Set by the add-device switch; performOpp then discovers arrays into the configuration files
    * instead of running a script.
    */
   private boolean                                m_AddingDevices;
   /**
    * Mail server and sender go to setMailServerData together; the recipient comes from the e-mail
    * token and drives alert add or delete.
    */
   private String                                 m_MailServerAddress;
   private String                                 m_FromAddress;
   private String                                 m_ToAddress;
   private String                                 m_HostName;
   /**
    * Naming an organizer node or cluster switches the alert edits to their group variants.
    */
   private String                                 m_OrgNodeName;
   private String                                 m_ClusterName;
   /**
    * Add and delete exclude each other in parseArgs; only m_Add is passed on to the configuration
    * edits, so false there means delete.
    */
   private boolean                                m_Add;
   private boolean                                m_Delete;
   /**
    * Both values are cut from a single trap token in parseArgs.
    */
   private String                                 m_SnmpCommunityName;
   private String                                 m_TrapIpAddress;
   private boolean                                m_DisplayArrayStatus        = false;

/**
 *  Class constructor.
 */
    public CommandLineInterface(){
    }
    /**
     * Adds the storage array/s to config file
     * @return int, exit value
     */
    private int addDevicesToConfigFile()
    {
        int exitValue = SUCCESSFUL;
        try
        {
            // Any exception here, including one from the constructor, prints its message and is
            // reported as NO_STORAGE_ARRAY_AT_ADDRESS (4).
            m_ConfigurationFiles = new ConfigurationFiles();
            // With no addresses, discovery goes through the host given by the host-name switch;
            // otherwise every listed address is probed.
            if(m_IPAddresses.size() < 1)
            {
                m_ConfigurationFiles.discoverDevices(m_HostName);
            }
            else
            {
                m_ConfigurationFiles.discoverDevices(m_IPAddresses,true);
            }
        }
        catch(Exception e)
        {
            System.out.println(e.getMessage());
            exitValue = NO_STORAGE_ARRAY_AT_ADDRESS;
        }
        return exitValue;
    //end addDevicesToConfigFile
    }
    /**
     * Adds a node to a config file
     * @return int, exit value
     */
    private int addOrDeleteNodeInConfigFile()
    {
        int exitValue = SUCCESSFUL;
        try
        {
            m_ConfigurationFiles = new ConfigurationFiles();
            // An empty or missing mail recipient selects the SNMP trap edit; otherwise the e-mail
            // alert edit is used. In both cases an organizer node or cluster selects the group
            // variant, which takes neither the addresses nor the array name, host or WWN.
            if(m_ToAddress == null || m_ToAddress.length() == 0)
            {
                if(m_OrgNodeName == null && m_ClusterName == null)
                {
                    m_ConfigurationFiles.modifySnmpTraps(
                        m_Add,m_TrapIpAddress,m_SnmpCommunityName,
                        m_IPAddresses,m_SAName,m_HostName,m_WWName);
                }
                else
                {
                    m_ConfigurationFiles.modifyGroupSnmpTraps(
                        m_Add,m_TrapIpAddress,m_SnmpCommunityName,m_OrgNodeName,
                        m_ClusterName);
                }
            }
            else
            {
                if(m_OrgNodeName == null && m_ClusterName == null)
                {
                    m_ConfigurationFiles.modifyEmailAlerts(
                        m_Add,m_ToAddress,m_IPAddresses,m_SAName,
                        m_HostName,m_WWName);
                }
                else
                {
                    m_ConfigurationFiles.modifyGroupEmailAlerts(
                        m_Add,m_ToAddress,m_OrgNodeName,m_ClusterName);
                }
            }
        }
        catch(CLIException e)
        {
            // Typed configuration failures map to specific exit codes through convertToExitValue;
            // any other exception becomes INTERNAL_ERROR.
            exitValue = convertToExitValue(e);
        }
        catch(Exception e)
        {
            exitValue = INTERNAL_ERROR;
        }
        return exitValue;
    //end addOrDeleteNodeInConfigFile
    }
    /**
     * Converts the type of a CLIException into an exit value
     * @return int, exit value
     */
    private int convertToExitValue(CLIException e)
    {
        int exitValue;
        // Example: type 3 gives SANAME_NOT_IN_CONFIG_FILES (9). Types 0, 12, 13 and any other
        // unlisted value fall to INTERNAL_ERROR; performOpp handles 12 and 13 itself for
        // notifyMonitor.
        switch(e.getType())
        {
            case 1: exitValue = SANAME_NOT_UNIQUE;
                    break;
            case 2: exitValue = NO_SA_IN_CONFIG_FILE_FOUND;
                    break;
            case 3: exitValue = SANAME_NOT_IN_CONFIG_FILES;
                    break;
            case 4: exitValue = UNABLE_TO_COMMUNICATE;
                    break;
            case 5: exitValue = WWNAME_NOT_IN_CONFIG_FILES;
                    break;
            case 6: exitValue = WWNAME_NOT_AT_ADDRESS;
                    break;
            case 7: exitValue = SANAME_NOT_AT_ADDRESS;
                    break;
            case 8: exitValue = ADDRESSES_SPECIFY_DIFFERENT_ARRAYS;
                    break;
            case 9: exitValue = NO_HOST_AT_ADDRESS;
                    break;
            case 10: exitValue = NO_SANAME_FOR_HOST_AGENT_CONNECT;
                     break;
            case 11: exitValue = UNKNOWN_IP;
                     break;
            case 14: exitValue = UNEXIST_ALERT;
                     break;
            case 15: exitValue = WRONG_ORGANIZER_NODE;
                     break;
            case 16: exitValue = CMD_NOT_AVAILABLE;
                     break;
            case 17: exitValue = CLUSTER_NAME_NOT_IN_CONFIG_FILES;
                     break;
            default: exitValue = INTERNAL_ERROR;
        }
        return exitValue;
    //end convertToExitValue
    }
    /**
     * Displays the discovered storage array/s names
     */
    private void displayDevices()
    {
        // The names are only filled by discovery in loadDeviceCoupler, so nothing is printed when
        // the failure came from the configuration files.
        if(m_StorageArrayNames!=null)
        {
            System.out.println(CLIResource.getString("DISPLAY_DEVICES_HEADER"));
            for (int i = 0; i < m_StorageArrayNames.length; i++)
            {
                System.out.println("\t" + m_StorageArrayNames[i]);
            }
        //end displayDevices
        }
    }
    /**
     * Displays the storage array/s names in a configuration file
     */
    private int displayDevicesInConfigFile()
    {
        int exitValue = SUCCESSFUL;
        try
        {
            m_ConfigurationFiles = new ConfigurationFiles();
            // The show switch lists alert settings instead of arrays; the IP, WWN and status
            // switches are passed through to either listing.
            if(m_DisplayAlertSettings)
            {
                m_ConfigurationFiles.displayAlerts(m_DisplayIPs,m_DisplayWorldWideName,m_DisplayArrayStatus);
            }
            else
            {
                m_ConfigurationFiles.displayDevices(m_DisplayIPs,m_DisplayWorldWideName,m_DisplayArrayStatus);
            }
            System.out.println();
        }
        catch(CLIException e)
        {
            // Every CLIException here, whatever its type, is reported as no arrays in the
            // configuration file.
            exitValue = NO_SA_IN_CONFIG_FILE_FOUND;
        }
        catch(Exception e)
        {
            exitValue = INTERNAL_ERROR;
        }
        return exitValue;
    //end displayDevicesInConfigFile
    }
    /**
     * Displays the storage array/s wwNames discovered if a storage
     * wwName was not specified as an argument
     */
    private void displayWWNames()
    {
        // Filled by getUniqueSAs together with m_StorageArrayNames, so it stays null unless
        // discovery ran.
        if(m_WorldWideNames!=null)
        {
            System.out.println(CLIResource.getString("DISPLAY_WWNAMES_HEADER"));
            for (int i = 0; i < m_WorldWideNames.length; i++)
            {
                System.out.println("\t" + m_WorldWideNames[i]);
            }
        //end displayWWNames
        }
    }
    /**
     * Enables tracing
     * @return int exitValue, possible values in INVALID_TRACE_USAGE and INTERNAL_ERROR
     */
    private int enableTracing()
    {
        // A single-slot buffer reused for each enableComponents call, so components are switched
        // on one at a time.
        int ids[] = new int[1];
        TraceComponent traceConstants[] = TraceConstants.TRACE_COMPONENTS;

        // The trace-file switch without a file name fails before any trace setting is changed.
        if(m_EnableTraceOutputFile &&
           (m_TraceOutputFile == null || m_TraceOutputFile.length() == 0))
        {
            return INVALID_TRACE_FILE_USAGE;
        }
        // File output is configured before the component list is read, so a later
        // INVALID_TRACE_USAGE still leaves global tracing writing to that file.
        if(m_EnableTraceOutputFile)
        {
            try
            {
                TraceConfiguration currentConfig = Trace.getTrace().getCurrentSettings();
                currentConfig.setGlobalTracing(true);
                currentConfig.setTraceFile(m_TraceOutputFile);
                Trace.getTrace().setTraceConfiguration(currentConfig);
                System.out.println("Sending trace output to file: " + m_TraceOutputFile);
            }
            catch(IOException e)
            {
                return INVALID_TRACE_FILE_USAGE;
            }
        }
        // A trace switch with no list skips this method entirely, so an empty list here means only
        // the trace-file switch was given, and that is rejected.
        if(m_TraceString == null || m_TraceString.length()== 0)
        {
            return INVALID_TRACE_USAGE;
        }
        // Colon-separated indexes into TraceConstants.TRACE_COMPONENTS; e.g. 3:7 enables
        // components 3 and 7 and then 79. A non-number or out-of-range index stops with
        // INVALID_TRACE_USAGE, but indexes enabled before it stay enabled.
        StringTokenizer traceTokens = new StringTokenizer(m_TraceString,":");
        while(traceTokens.hasMoreTokens())
        {
            int traceIndex;
            String traceToken = traceTokens.nextToken();
            try
            {
                traceIndex = Integer.parseInt(traceToken);
            }
            catch(NumberFormatException e)
            {
                return INVALID_TRACE_USAGE;
            }
            if(traceIndex < 0 || traceIndex >= traceConstants.length)
            {
                return INVALID_TRACE_USAGE;
            }
            ids[0] = traceIndex;
            try
            {
                Trace.getTrace().enableComponents(ids,null);
                printTraceConstantEnabled(traceIndex);
            }
            catch(Exception e)
            {
                return INTERNAL_ERROR;
            }
        }

    // Component 79 is always enabled as well.
        try
        {
            ids[0] = 79;
            Trace.getTrace().enableComponents(ids,null);
            printTraceConstantEnabled(79);
        }
        catch(Exception e)
        {
            return INTERNAL_ERROR;
        }
        return SUCCESSFUL;
    }
    /**
     * Exits the application.  If the exit value is not SUCCESSFUL, prints
     * error message to the user.
     * @param exitValue int, displays the error message that corresponds to
     * exitValue.
     */
    private void exitApp(int exitValue)
    {
        // Prints one message per code, then the failure line for anything but SUCCESSFUL, then
        // ends the JVM, so this call never returns to main.
        switch(exitValue)
        {
            case SUCCESSFUL: System.out.println(CLIResource.getString("SUCCESSFUL_MESSAGE"));
                             break;
            // For this code m_MessageArgs is only set by performOpp's UnknownHostException
            // handler, so the message names the address that could not be resolved; otherwise the
            // generic usage error is shown. Both are followed by the usage text.
            case INVALID_USAGE: if(m_MessageArgs!=null)
                                {
                                    System.out.println(
                                        MessageFormat.format(
                                            CLIResource.getString("UNKNOWN_IP_MESSAGE"),
                                                                  m_MessageArgs));
                                }
                                else
                                {
                                    System.out.println(
                                        CLIResource.getString("INVALID_USAGE_MESSAGE"));
                                }
                                printUsage();
			                    break;
            case SCRIPT_FILE_DOES_NOT_EXIST: System.out.println(
                                                 MessageFormat.format(
                                                     CLIResource.getString("SCRIPT_FILE_NOT_FOUND"),
                                                                           new Object[]{m_ScriptFile}));
                                             break;
            case ERROR_OPENING_OUTPUT_FILE: System.out.println(MessageFormat.format(
                                                                   CLIResource.getString("CANT_OPEN_OUTPUT_FILE"),
                                                                   new Object[]{m_OutputFile}));
                                            break;
            // m_MessageArgs holds the host name of the last address whose discovery failed. The
            // configuration-file and mail-server paths leave it null and get the message without
            // an address.
            case NO_STORAGE_ARRAY_AT_ADDRESS: if(m_MessageArgs!=null)
                                   {
                                       System.out.println(
                                           MessageFormat.format(CLIResource.getString("CONNECTION_FAILED_MESSAGE_IP"),
                                                                m_MessageArgs));
                                   }
                                   else
                                   {
                                       System.out.println(CLIResource.getString("CONNECTION_FAILED_MESSAGE_NO_IP"));
                                   }
                                   break;
            case ADDRESSES_SPECIFY_DIFFERENT_ARRAYS: System.out.println(CLIResource.getString("IP_ADDRESSES_OF_DIFFERENT_ARRAYS"));
                                        break;
            // Lists the discovered array names so the user can choose one with the array-name or
            // WWN switch.
            case NO_SANAME_FOR_HOST_AGENT_CONNECT: System.out.println(
                                                       CLIResource.getString("NO_SA_NAME_SPECIFIED"));
                                                   displayDevices();
                                                   System.out.println();
                                                   break;
            case SANAME_NOT_AT_ADDRESS:
                            {
                                String arrayName;
                                // A blank name is shown as the unnamed-node label, the same text
                                // getUniqueSAs and verifyName give unlabelled arrays.
                                if(m_SAName.equals(BLANK_STRING))
                                {
                                    arrayName = SalsaResource.getString("NODE_UNNAMED_NAME");
                                }
                                else
                                {
                                    arrayName = m_SAName;
                                }
                                System.out.println(
                                    MessageFormat.format(CLIResource.getString("SA_NAME_NOT_AT_ADDRESS"),
                                                                   new Object[]{arrayName}));
                            }
                            displayDevices();
                            System.out.println();
                            break;
            case SANAME_NOT_UNIQUE:
                            {
                                String arrayName;
                                if(m_SAName.equals(BLANK_STRING))
                                {
                                    arrayName = SalsaResource.getString("NODE_UNNAMED_NAME");
                                }
                                else
                                {
                                    arrayName = m_SAName;
                                }
                                // A non-null m_ConfigurationFiles means the name was looked up in
                                // the configuration files, so their entries are listed; otherwise
                                // the clash was among discovered arrays. Errors while listing are
                                // swallowed so the exit still happens.
                                if(m_ConfigurationFiles!=null)
                                {
                                    System.out.println(
                                        MessageFormat.format(
                                            CLIResource.getString("NON_UNIQUE_SA_NAME_IN_CONFIG_FILES"),
                                                                  new Object[]{arrayName}));
                                    try
                                    {
                                        m_ConfigurationFiles.displayDevices(false,false,false);
                                    }
                                    catch(Exception e)
                                    {}
                                }
                                else
                                {
                                    System.out.println(
                                        MessageFormat.format(
                                            CLIResource.getString("NON_UNIQUE_SA_NAME_AT_ADDRESS"),
                                                                  new Object[]{arrayName}));
                                    displayDevices();
                                }
                                System.out.println();
                            }
                            break;
            case SANAME_NOT_IN_CONFIG_FILES:
                                            {
                                            String arrayName;
                                            if(m_SAName.equals(BLANK_STRING))
                                            {
                                                arrayName = SalsaResource.getString("NODE_UNNAMED_NAME");
                                            }
                                            else
                                            {
                                                arrayName = m_SAName;
                                            }
                                            System.out.println(
                                                MessageFormat.format(
                                                    CLIResource.getString("SANAME_NOT_IN_CONFIG_FILES"),
                                                                          new Object[]{arrayName}));
                                            }
                                            break;
            case NO_MANAGEMENT_CLASS_FOR_SA:
                        {
                            // Combines the tool version with the array's label, firmware and
                            // application versions and the class name it reported; m_SAData was
                            // stored by loadDeviceCoupler or loadScriptEngine just before
                            // returning this code.
                            String version = VersionStamp.getVersion();
                            String sysName = UnicodeTranslator.getString(m_SAData.getStorageArrayLabel().getValue());
                            String fwVer = toVersionString(m_SAData.getFwVersion());
                            String appVer = toVersionString(m_SAData.getAppVersion());
                            String className = m_SAData.getManagementClassName();

                            System.out.println(
                                MessageFormat.format(
                                    InternalResource.getString("MANAGEMENT_CLASS_NOT_FOUND"),
                                    new Object[]{
                                        version, sysName, fwVer, appVer, className
                                                }));
                            System.out.println();
                        }
                        break;
            // The wording differs when the user asked to display the configuration file rather
            // than to use an array from it.
            case NO_SA_IN_CONFIG_FILE_FOUND: if(m_DisplayDevices)
                                             {
                                                 System.out.println(CLIResource.getString("NO_SAS_IN_CONFIG_FILE_DISPLAY"));
                                             }
                                             else
                                             {
                                                 System.out.println(CLIResource.getString("NO_SAS_IN_CONFIG_FILE"));
                                             }
                                             break;
            // m_MessageArgs[0] is the script engine's syntax message, stored by performScript or
            // restartScript.
            case INVALID_SCRIPT_SYNTAX: System.out.println(m_MessageArgs[0]);
                                        break;
            case UNABLE_TO_COMMUNICATE:
                            {
                            String arrayName;
                            // m_SAName can be null on this code, e.g. when a configuration lookup
                            // by WWN failed, so null is tested as well as blank.
                            if(m_SAName == null || m_SAName.equals(BLANK_STRING))
                            {
                                arrayName = SalsaResource.getString("NODE_UNNAMED_NAME");
                            }
                            else
                            {
                                arrayName = m_SAName;
                            }
                            System.out.println(
                                MessageFormat.format(
                                    InternalResource.getString("CLASS_INSTANTIATION_EXCEPTION"),
                                    new Object[]{arrayName}));
                            System.out.println();
                            }
                            break;
            // m_MessageArgs holds the repeated switch, carried from parseArgs in the CLIException
            // message.
            case DUPLICATE_ARGUMENT: System.out.println(
                                         MessageFormat.format(
                                             CLIResource.getString("DUPLICATE_ARGUMENT_MESSAGE"),
                                                                   m_MessageArgs));
                                     printUsage();
                                     break;
            case EXECUTION_ERROR: System.out.println(
                                      Resource.getString("SE_EXECUTING_SCRIPT_HALTED"));
                                      break;
            case NO_HOST_AT_ADDRESS:
                                            System.out.println(MessageFormat.format(
                                                                   CLIResource.getString("HOST_NAME_NOT_AT_ADDRESS"),
                                                                   new Object[]{m_HostName}));
                                            break;
            case WWNAME_NOT_IN_CONFIG_FILES: System.out.println(
                                                 MessageFormat.format(
                                                     CLIResource.getString("WWNAME_NOT_IN_CONFIG_FILES"),
                                                                           new Object[]{m_WWName}));
                                             break;
            case WWNAME_NOT_AT_ADDRESS: System.out.println(
                                            MessageFormat.format(
                                                CLIResource.getString("WW_NAME_NOT_AT_ADDRESS"),
                                                                      new Object[]{m_WWName}));
                                        displayWWNames();
                                        System.out.println();
                                        break;
            // Formatted with a blank argument, unlike the INVALID_USAGE case, which fills in the
            // unresolved address.
            case UNKNOWN_IP: System.out.println(MessageFormat.format(
                                 CLIResource.getString("UNKNOWN_IP_MESSAGE"),
                                                       new Object[]{BLANK_STRING}));
                             break;
            case PM_CONFIG_FILE_CORRUPTED: System.out.println(CLIResource.getString("PM_CONFIG_FILE_CORRUPTED_MESSAGE"));
                                           break;
            case UNABLE_TO_COMMUNICATE_TO_PM: System.out.println(CLIResource.getString("UNABLE_TO_COMMUNICATE_TO_PM_MESSAGE"));
                                              break;
            case UNEXIST_ALERT: System.out.println(CLIResource.getString("UNEXIST_ALERT_DESTINATION"));
                                break;
            case WRONG_ORGANIZER_NODE: System.out.println(CLIResource.getString("WRONG_ORGANIZER_NODE_NAME_DISPLAY"));
                                       break;
            case CMD_NOT_AVAILABLE: System.out.println(CLIResource.getString("COMMAND_NOT_AVAILABLE_DISPLAY"));
                                    break;
            case CLUSTER_NAME_NOT_IN_CONFIG_FILES: System.out.println(MessageFormat.format(
                                                       CLIResource.getString("CLUSTER_NOT_IN_CONFIG_FILES_DISPLAY"),
                                                                      new Object[]{m_ClusterName}));
                                                   break;
            // After listing the valid indexes, the code is downgraded to INVALID_USAGE, which is
            // what reaches System.exit and also triggers the failure line.
            case INVALID_TRACE_USAGE: System.out.println("Invalid trace constant " +
                                                         "following " + CLIResource.getString("TRACE_ARG") +
                                                         " or no trace constant specified");
                                      System.out.println("\nValid trace constants are:");
                                      printTraceConstants();
                                      exitValue = INVALID_USAGE;
                                      break;
            case INVALID_TRACE_FILE_USAGE: System.out.println("Invalid trace file name following " + " " +
                                                              CLIResource.getString("TRACE_FILE_ARG"));
                                      exitValue = INVALID_USAGE;
                                      break;
            // Codes without their own case, INTERNAL_ERROR (12) among them, print the generic
            // internal-error text with the number.
            default: System.out.println(MessageFormat.format(
                         CLIResource.getString("INTERNAL_ERROR_MESSAGE"),
                                               new Object[]{new Integer(exitValue)}));
                     break;
        }
        if(exitValue != SUCCESSFUL)
        {
            System.out.println(CLIResource.getString("FAILURE_MESSAGE"));
        }
        // The exit status is the possibly remapped value; e.g. INVALID_TRACE_FILE_USAGE (1001)
        // exits with 1.
        System.exit(exitValue);
    //exitApp
    }
    /**
     * Returns a list of valid SA paths
     * @param responses DiscoveryResponse[], a list of discovery responses
     * returned by a controller.
     * @param saData SAData, the SAData the that the link path should also
     * contain.
     * @return SALinkPathImpl[], list of valid paths
     */
    private SALinkPathImpl[] getSAPaths(DiscoveryResponse[] responses,SAData saData)
    {
        // Builds one link path for each controller, in any discovery response, that belongs to the
        // chosen array by world wide name. Response i is paired with element i of
        // m_ValidIPAddresses; the pairing holds because loadDeviceCoupler always appends to both
        // together.
        Vector saPaths = new Vector();
        for(int i=0;i<responses.length;i++)
        {
            AccessibleController[] sas = responses[i].getControllers();
            InetAddress ipAddress = ((InetAddress)m_ValidIPAddresses.elementAt(i));
            for(int j=0;j<sas.length;j++)
            {
                if(InternalUtilities.areByteArraysEqual(sas[j].getSaId().getWorldWideName(),
                                                        saData.getSaId().getWorldWideName()))
                {
                    ControllerDescriptor cd = new ControllerDescriptor();
                    cd.setControllerRef(sas[j].getThisController());
                    // The path gets this controller's reference but the chosen array's id, and the
                    // two ids share the same world wide name.
                    cd.setSaId(saData.getSaId());
                    saPaths.addElement(new SALinkPathImpl(ipAddress,
                                                          ipAddress.getHostName(),
                                                          cd,
                                                          0,
                                                          responses[i].getResponseFromAgent()));
                }
            }
        }
        // The result is empty when no response listed a controller of the chosen array.
        SALinkPathImpl[] arrayOfSAPaths = new SALinkPathImpl[saPaths.size()];
        saPaths.copyInto(arrayOfSAPaths);
        return arrayOfSAPaths;
    //end getSAPaths
    }
    /**
     * Returns a list of unique storage arrays.
     * @param saDataVector Vector, list of SAData discovered from controllers
     * @return String[], a list of unique storage arrays
     */
    private String[] getUniqueSAs(Vector saDataVector)
    {
        // i is declared outside the loops so that after the inner scan it equals j exactly when no
        // earlier entry has the same world wide name; for j = 0 it starts at 0, so the first entry
        // is always kept.
        int i=0;
        Vector storageArrays = new Vector();
        Vector worldWideNames = new Vector();
        String wwName;
        String saName;

        if(saDataVector == null)
        {
            return new String[0];
        }

        // Keeps the first entry for each world wide name. Example: entries with WWNs A, B, A give
        // j=0 kept, j=1 scanned to i=1 and kept, j=2 stopped at i=0 and skipped, leaving two
        // names.
        for(int j=0;j<saDataVector.size();j++)
        {
            if(j != 0)
            {
                for(i=0;i<j;i++)
                {
                    if(InternalUtilities.areByteArraysEqual(
                        ((SAData)saDataVector.elementAt(i)).getSaId().getWorldWideName(),
                        ((SAData)saDataVector.elementAt(j)).getSaId().getWorldWideName()))
                    {
                        break;
                    }
                }
            }
            if(i==j)
            {
                saName = UnicodeTranslator.getString(((SAData)saDataVector.elementAt(j)).getStorageArrayLabel().getValue());
                wwName = (String)BytesToHexString.getHexString(((SAData)saDataVector.elementAt(j)).getSaId().getWorldWideName());
                // Unlabelled arrays get the unnamed-node label, the same text verifyName
                // substitutes for a blank user name, so the two can match.
                if(saName.equals(BLANK_STRING))
                {
                    saName = SalsaResource.getString("NODE_UNNAMED_NAME");
                }
                storageArrays.addElement(saName);
                worldWideNames.addElement(wwName);
            }
        }

        // m_WorldWideNames is replaced as a side effect, in the same order as the returned names;
        // with no data both are empty arrays.
        m_WorldWideNames = new String[worldWideNames.size()];
        String[] arrayOfSANames = new String[storageArrays.size()];
        if(storageArrays.size()!=0)
        {
            storageArrays.copyInto(arrayOfSANames);
            worldWideNames.copyInto(m_WorldWideNames);
        }
        return arrayOfSANames;
    //end getUniqueSAs
    }
    /**
     * Prepares the input file if this application runs in a non-interactive
     * mode.  If command push over the CLI is specified, uses the command string
     * as the input to the script engine.  If a script file is specified and
     * not the command switch, then the script engine's input is ties to be
     * input stream of the script file.  If neither switch is specified, uses the System.in
     * as the input stream for the script engine.
     */
    private void initInputFile()
        throws FileNotFoundException
    {
        // Sources are tried in priority order: inline commands, then the script file, then
        // System.in. A missing script file throws FileNotFoundException before m_InputBuffer is
        // assigned, and performScript uses that to tell input failures from output failures.
        if(m_Commands != null)
        {
            m_InputBuffer = new BufferedReader(new StringReader(m_Commands));
        //end if m_Commands != null
        }
        else if(m_ScriptFile != null)
        {
            m_InputBuffer = new BufferedReader(new FileReader(m_ScriptFile));
        //end if m_ScriptFile != null
        }
        else
        {
            m_InputBuffer = new BufferedReader(new InputStreamReader(System.in));
            // Standard input cannot be replayed after a syntax-check pass, so checking is switched
            // off for it.
            m_CheckSyntax = false;
        //end else
        }
    //end initInputFile
    }
    /**
     * Prepares the output file if this application runs in a non-interactive
     * mode.  If an output file is not specified, it uses System.out as its
     * output stream which lets it display output to the user.
     */
    private void initOutputFile()
        throws IOException
    {
        // Console output is wrapped in an auto-flushing PrintWriter; a named file is opened with
        // FileWriter, which replaces its existing content.
        if(m_OutputFile == null)
        {
            m_OutputBuffer = new BufferedWriter(new PrintWriter(System.out,true));
        //end if m_OutFile == null
        }
        else
        {
            m_OutputBuffer = new BufferedWriter(new FileWriter(m_OutputFile));
        //end else
        }
    //end initOutputFile
    }
    /**
     * Discovers storage arrays at the configured IP address/s, communicates
     * with a storage array to retrieve its data, and finally loads the appropriate
     * DeviceCoupler.
     * @return int, a exit value
     */
    private int loadDeviceCoupler()
    {
        // One status per command-line address; a failed discovery at address i records
        // NO_STORAGE_ARRAY_AT_ADDRESS in slot i.
        int [] fault = new int[m_IPAddresses.size()];
        int outValue = SUCCESSFUL;
        SAData saData = null;
        DiscoveryResponse[] discoveryResponses = null;
        SYMbolAPIClientV1 client = null;
        AccessibleController[] controllers;
        Vector saDataVector = new Vector();
        Vector discoveryVector = new Vector();
        // Counts the discovery responses collected so far; it can exceed the number of addresses
        // because a failed bind triggers a fresh discovery on the same address.
        int j=0;

        // Perform discovery and get storage array's data.
        for(int i=0;i<m_IPAddresses.size();i++)
        {
            fault[i]=SUCCESSFUL;
            // Closes the client from the previous address before opening the next; client is still
            // null on the first pass.
            InternalUtilities.closeSYMbolClient(client);
            try
            {
                // Connects to the address on port 2463 and asks for its controllers. Each success
                // appends the response and the address together, so their indexes stay aligned for
                // getSAPaths.
                client = new SYMbolAPIClientV1(
                    (InetAddress)m_IPAddresses.elementAt(i),
                                 2463,true);
                discoveryVector.addElement(client.discoverControllers());
                j++;
                m_ValidIPAddresses.addElement(m_IPAddresses.elementAt(i));
                controllers = ((DiscoveryResponse)discoveryVector.elementAt(j - 1)).getControllers();
            }
            catch(Exception e)
            {
                // The host name of the failed address is kept for the exit message; a later
                // failure overwrites it, and the loop moves on to the next address.
                m_MessageArgs = new Object[1];
                m_MessageArgs[0] = ((InetAddress)m_IPAddresses.elementAt(i)).getHostName();
                fault[i]=NO_STORAGE_ARRAY_AT_ADDRESS;
                continue;
            }

            // An attempt is made to bind to each array at a specific
            // IP address until all the controllers are accessible.  If
            // in the middle a controller is no longer accessible, it is
            // ignored and no longer tried again.
            if(i == 1 && j >=2)
            {
                if(!((DiscoveryResponse)discoveryVector.elementAt(j-2)).getResponseFromAgent())
                {
                    continue;
                }
            }
            // A response that did not come from an agent discards the array data collected at
            // earlier addresses, so only this address's controllers contribute.
            if(!((DiscoveryResponse)discoveryVector.elementAt(j-1)).getResponseFromAgent())
                saDataVector = new Vector();

            // Binds to each listed controller and reads the array data only when the bind result's
            // value is 1; other results add nothing.
            for(int k=0;k<controllers.length;k++)
            {
                ControllerDescriptor cd = new ControllerDescriptor();
                cd.setControllerRef(controllers[k].getThisController());
                cd.setSaId(controllers[k].getSaId());
                try
                {
                    if(client.bindToController(cd).getValue() == 1)
                    {
                        saDataVector.addElement(client.getSAData());
                    }
                }
                catch(Exception e)
                {
                    // After a failed bind with controllers still left, the code reconnects to the
                    // same address and rediscovers. The new response and address are appended as
                    // another aligned pair, and the controller list is replaced, so the loop
                    // continues at index k+1 of the new list.
                    if(k + 1 < controllers.length)
                    {
                        try
                        {
                            SYMbolAPIClientV1 previous = client;
                            client = new SYMbolAPIClientV1((InetAddress)m_IPAddresses.elementAt(i),
                                                                        2463,true);
                            InternalUtilities.closeSYMbolClient(previous);
                            discoveryVector.addElement(client.discoverControllers());
                            j++;
                            m_ValidIPAddresses.addElement(m_IPAddresses.elementAt(i));
                            controllers = ((DiscoveryResponse)discoveryVector.elementAt(j - 1)).getControllers();
                        //end try
                        }
                        catch(Exception f)
                        {
                            // A failed reconnect marks the address as faulted, but the loop still
                            // goes on with the current client and controller list.
                            m_MessageArgs = new Object[1];
                            m_MessageArgs[0] = ((InetAddress)m_IPAddresses.elementAt(i)).getHostName();
                            fault[i] = NO_STORAGE_ARRAY_AT_ADDRESS;
                        //end catch
                        }
                    //end if
                    }
                //end catch
                }
            //end for
            }
        //end for
        }
        // The last client is closed once all addresses are done, and the responses are copied into
        // an array for the checks below and for getSAPaths.
        InternalUtilities.closeSYMbolClient(client);
        discoveryResponses = new DiscoveryResponse[discoveryVector.size()];
        discoveryVector.copyInto(discoveryResponses);

        for(int i=0;i<m_IPAddresses.size();i++)
        {
            if(fault[i] == SUCCESSFUL)
            {
                outValue = SUCCESSFUL;
            }
        }

        if(outValue == SUCCESSFUL)
        {
            // Get all the storage array names that were reported back from the
            // host agent.
            m_StorageArrayNames = getUniqueSAs(saDataVector);
            // No distinct array found at any address is reported as no array at the address.
            if(m_StorageArrayNames.length == 0)
            {
                outValue = NO_STORAGE_ARRAY_AT_ADDRESS;
            }
            else if(discoveryVector.size() == 2)
            {
                // With exactly two responses, the two must share at least one world wide name,
                // otherwise ADDRESSES_SPECIFY_DIFFERENT_ARRAYS; three or more responses, which
                // come from reconnects, skip this check.
                if(specifySameStorageArray(discoveryResponses))
                {
                    //Storage array controllers discovered are of the same array which is good
                }
                else
                {
                    outValue = ADDRESSES_SPECIFY_DIFFERENT_ARRAYS;
                }
            }
        }

        // Several distinct arrays and neither a name nor a WWN from the user: the user has to
        // choose, and exitApp lists the names.
        if(outValue == SUCCESSFUL && m_StorageArrayNames.length > 1 &&
                            m_SAName == null && m_WWName == null)
        {
            m_MessageArgs = new Object[1];
            m_MessageArgs[0] = m_StorageArrayNames;
            outValue = NO_SANAME_FOR_HOST_AGENT_CONNECT;
        }

        if(outValue == SUCCESSFUL)
        {
            if(m_SAName != null)
            {
                // Now that we have gotten all the storage array names that are
                // discovered at this ip address, we want to get
                // to verify if the storage array name the user is trying to
                // access is a storage array at this address.
                outValue = verifyName(m_StorageArrayNames);
                // Once verifyName has confirmed a single matching name, the first SAData whose
                // label matches case-insensitively is chosen; blank labels and a blank user name
                // are both compared as the unnamed-node label.
                if(outValue == SUCCESSFUL)
                {
                    for(int i = 0;i < saDataVector.size();i++)
                    {
                        String userSaName;
                        if(m_SAName.equals(BLANK_STRING))
                        {
                            userSaName = SalsaResource.getString("NODE_UNNAMED_NAME");
                        }
                        else
                        {
                            userSaName=m_SAName;
                        }
                        String saName=UnicodeTranslator.getString(((SAData)saDataVector.elementAt(i)).getStorageArrayLabel().getValue());
                        if(saName.equals(BLANK_STRING))
                        {
                            saName=SalsaResource.getString("NODE_UNNAMED_NAME");
                        }
                        if(userSaName.equalsIgnoreCase(saName))
                        {
                            saData = (SAData)saDataVector.elementAt(i);
                            break;
                        }
                    }
                }
            }
            else if(m_WWName != null)
            {
                // Verify that the world wide name the user is trying to
                // access belongs to a storage array discovered at this address.
                String wwName = m_WWName;
                // Starts as not found. The WWN is compared case-insensitively with each array's
                // hex world wide name, so ab12 and AB12 match.
                outValue = WWNAME_NOT_AT_ADDRESS;
                for(int i = 0;i < saDataVector.size();i++)
                {
                    String saWWName = BytesToHexString.getHexString(((SAData)saDataVector.elementAt(i)).getSaId().getWorldWideName());
                    if(wwName.equalsIgnoreCase(saWWName))
                    {
                        saData = (SAData)saDataVector.elementAt(i);
                        outValue=SUCCESSFUL;
                        break;
                    }
                }
            }
            else
            {
                // Reached only with exactly one distinct array, since a longer list without a name
                // or WWN failed above, so the first entry is that array.
                saData = (SAData)saDataVector.elementAt(0);
            }
        //end if outValue == SUCCESSFUL
        }

        if(outValue == SUCCESSFUL)
        {
            // Paths cover every controller of the chosen array seen in any discovery response.
            SALinkPathImpl[] saPaths = getSAPaths(discoveryResponses,saData);
            String className = saData.getManagementClassName();
            // When the development property is set, m_ForcedDeviceManager overrides the coupler
            // class the array reports.
            if(System.getProperty(m_DevelopmentModeProperty)!=null)
            {
                className = m_ForcedDeviceManager;
            }
            try
            {
                // The coupler is created through its no-argument constructor. A missing class
                // keeps the array data for the message; any other failure stores the array label
                // in m_SAName for the communication error.
                m_DeviceCoupler = (DeviceCoupler)Class.forName(className).newInstance();
                m_DeviceCoupler.initialization(saPaths);
            }
            catch(ClassNotFoundException e)
            {
                m_SAData = saData;
                outValue = NO_MANAGEMENT_CLASS_FOR_SA;
            }
            catch(Exception e)
            {
                m_SAName = UnicodeTranslator.getString(saData.getStorageArrayLabel().getValue());
                outValue = UNABLE_TO_COMMUNICATE;
            }
        }
        return outValue;
    //end loadDeviceCoupler
    }
    /**
     * Loads the appropriate device coupler and returns the corresponding script
     * engine.
     * @return int, exit value
     */
    private int loadScriptEngine()
    {
        // With no addresses, the array is looked up by name or WWN in the configuration files;
        // otherwise it is found by discovery. On success the coupler's script engine is bound to
        // the already-open buffers, so initInputFile and initOutputFile must have run first.
        int outputValues = SUCCESSFUL;

        // Loads the appropriate DeviceCoupler.  If this is successful,
        // there's no need to repeat discovery.
        if(m_IPAddresses.size() == 0)
        {
            try
            {
                m_ConfigurationFiles = new ConfigurationFiles();
                m_DeviceCoupler = m_ConfigurationFiles.getDeviceCoupler(m_SAName,m_WWName);
            //end try
            }
            catch(CLIException e)
            {
                outputValues = convertToExitValue(e);
            //end catch CLIException
            }
            catch(ClassNotFoundException e)
            {
                // The configuration entry's array data is kept for the missing-management-class
                // message.
                m_SAData = m_ConfigurationFiles.getSAData();
                outputValues = NO_MANAGEMENT_CLASS_FOR_SA;
            }
            catch(InstantiationException e)
            {
                // Instantiation and access failures are both reported as being unable to
                // communicate with the array.
                outputValues = UNABLE_TO_COMMUNICATE;
            }
            catch(IllegalAccessException e)
            {
                outputValues = UNABLE_TO_COMMUNICATE;
            }
            catch(Exception e)
            {
               outputValues = INTERNAL_ERROR;
            }
        }
        else
        {
            outputValues = loadDeviceCoupler();
        }
        if(outputValues == SUCCESSFUL)
        {
            m_ScriptEngine = m_DeviceCoupler.createCLIScriptEngine(m_InputBuffer,m_OutputBuffer);
        //end if outputValues == SUCCESSFUL
        }
        return outputValues;
    //end loadScriptEngine
    }
    /**
     * Initializes this application.
     * @param args String[], command line arguments specified by the user.
     */
    public static void main(String args[])
{
                                                       // Any Throwable escaping performOpp, checked or not,
                                                       // becomes INTERNAL_ERROR; exitApp then ends the
                                                       // process in every case.
                                                       int   exitValue = SUCCESSFUL;
                                                                      CommandLineInterface app;
        app = new CommandLineInterface();
        try
{
                                                                   exitValue = app.performOpp(args);
                             }

        catch(Throwable exception){
                                                          exitValue = INTERNAL_ERROR;
             }
                app.exitApp(exitValue);
    } // main().
    /**
     * Parses the command line arguments.
     * @param args String[], the command line arguments that the user has
     * specified.
     * @throws NullPointerException if one of the arguments is null.
     * @throws ArrayIndexOutOfBoundsException
     * @throws java.net.UnknownHostException if a command line argument
     * specifying a host name is specified and the host can't be resolved
     * to an IP address.
     */
    private void parseArgs(String args[])
        throws NullPointerException, ArrayIndexOutOfBoundsException, UnknownHostException,
        CLIException
    {
        // Set to INVALID_USAGE when a switch repeats. The loop then breaks with tempString holding
        // that switch, which is thrown as CLIException type 0 and shown by exitApp as a duplicate
        // argument.
        int exitValue = SUCCESSFUL;
        // A token matching no switch is resolved with InetAddress.getByName and added to
        // m_IPAddresses in order; a name that cannot be resolved throws UnknownHostException out
        // of this method.
        String tempString = BLANK_STRING;
        // Switches that take a value advance i past it; when the value is missing, args[i] throws
        // ArrayIndexOutOfBoundsException, which performOpp reports as INVALID_USAGE. The trace,
        // trace-file and WWN switches ignore case; the others compare exactly.
        for(int i=0;i<args.length;i++)
        {
            tempString = args[i];
            if(tempString.equals(CLIResource.getString("HELP_ARG")))
            {
                if(m_DisplayHelp)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_DisplayHelp
                }
                else
                {
                    m_DisplayHelp = true;
                //end else
                }
            //end if tempString...HELP_ARG
            }
            else if(tempString.equalsIgnoreCase(CLIResource.getString("TRACE_ARG")))
            {
                m_EnableTracing = true;
                // Without a following token, the trace switch means list the trace constants;
                // otherwise the next token is taken as the list, even if it is another switch.
                i = i + 1;
                if(args.length > i)
                {
                    m_TraceString = args[i];
                }
                else
                {
                    m_DisplayTraceConstants = true;
                }
            }
            else if(tempString.equalsIgnoreCase(CLIResource.getString("TRACE_FILE_ARG")))
            {
                m_EnableTracing = true;
                m_EnableTraceOutputFile = true;
                // A missing file name leaves m_TraceOutputFile null, which enableTracing rejects
                // with INVALID_TRACE_FILE_USAGE.
                i = i + 1;
                if(args.length > i)
                {
                    m_TraceOutputFile = args[i];
                }
            //end if tempString ... TRACE_FILE_ARG
            }
             else if(tempString.equals(CLIResource.getString("DISPLAY_ARG")))
            {
                if(m_DisplayDevices)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_DisplayDevices
                }
                else
                {
                    m_DisplayDevices = true;
                //end else
                }
            //end if tempString...DISPLAY_ARG
            }
            else if(tempString.equals(CLIResource.getString("DISPLAY_IP_ARG")))
            {
                if(m_DisplayIPs)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_DisplayIPs
                }
                else
                {
                    m_DisplayIPs = true;
                //end else
                }
            //end if tempString...DISPLAY_IP_ARG
            }
            else if(tempString.equals(CLIResource.getString("SA_ARG")))
            {
                if(m_SAName != null)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_SAName != null
                }
                else
                {
                    i = i + 1;
                    m_SAName = args[i];
                //end else
                }
            //end if tempString...SA_ARG
            }
            else if(tempString.equalsIgnoreCase(CLIResource.getString("WWN_ARG")))
            {
                // The WWN switch takes a value only when another token follows and does not start
                // with '-'. Example: a following 600A0B80 becomes m_WWName, while a following -x,
                // or no token at all, turns on the WWN display.
                if((args.length != i+1) && (args[i+1].indexOf(COMMAND_PRECEEDING_CHAR) != 0))
                {
                    if(m_WWName != null)
                    {
                        exitValue=INVALID_USAGE;
                        break;
                    //end if m_WWName != null
                    }
                    else
                    {
                        i = i + 1;
                        m_WWName = args[i];
                    //end else
                    }
                }
                else
                {
                    if(m_DisplayWorldWideName)
                    {
                        exitValue=INVALID_USAGE;
                        break;
                    //end if m_DisplayWorldWideName
                    }
                    else
                    {
                        m_DisplayWorldWideName=true;
                    //end else
                    }
                //end else
                }
            }
            else if(tempString.equals(CLIResource.getString("EXECUTE_ONLY_ARG")))
            {
                // The execute-only switch clears m_CheckSyntax; seeing it again after that counts
                // as a duplicate.
                if(m_CheckSyntax)
                {
                    m_CheckSyntax = false;
                //end if m_CheckSyntax
                }
                else
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end else
                }
            //end if tempString...EXECUTE_ONLY_ARG
            }
            else if(tempString.equals(CLIResource.getString("PASSWORD_ARG")))
            {
                if(m_Password != null)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_Password != null
                }
                else
                {
                    i = i + 1;
                    m_Password = args[i];
                //end else
                }
            //end if tempString...PASSWORD_ARG
            }
            else if(tempString.equals(CLIResource.getString("OUTPUT_ARG")))
            {
                if(m_OutputFile != null)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_Output != null
                }
                else
                {
                    i = i + 1;
                    m_OutputFile = new File(args[i]);
                //end else
                }
            //end if tempString...OUTPUT_ARG
            }
            else if(tempString.equals(CLIResource.getString("SCRIPT_FILE_ARG")))
            {
                if(m_ScriptFile != null)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_ScriptFile != null
                }
                else
                {
                    i = i + 1;
                    m_ScriptFile = new File(args[i]);
                //end else
                }
            //end if tempString...SCRIPT_FILE_ARG
            }
            else if(tempString.equals(CLIResource.getString("COMMAND_ARG")))
            {
                if(m_Commands != null)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_Commands != null
                }
                else
                {
                    i = i + 1;
                    // The inline command text is prefixed with STOP_ON_ERROR before it becomes the
                    // script input.
                    m_Commands = new StringBuffer(STOP_ON_ERROR).append(args[i]).toString();
                //end else
                }
            //end if tempString...COMMAND_ARG
            }
            else if(tempString.equals( CLIResource.getString("ADD_DEVICE_ARG")))
            {
                if (m_AddingDevices)
                {
                    exitValue=INVALID_USAGE;
                    break;
                }else
                {
                    m_AddingDevices=true;
                }
            }
            else if(tempString.equals(CLIResource.getString("MAIL_SERVER_ARG")))
            {
                if(m_MailServerAddress!=null)
                {
                    exitValue=INVALID_USAGE;
                    break;
                }
                else
                {
                    i=i+1;
                    m_MailServerAddress=args[i];
                //end else
                }
            //end if tempString...MAIL_SERVER_ARG
            }
            else if(tempString.equals(CLIResource.getString("FROM_ADDRESS_ARG")))
            {
                if(m_FromAddress!=null)
                {
                    exitValue=INVALID_USAGE;
                    break;
                }
                else
                {
                    i=i+1;
                    m_FromAddress=args[i];
                //end else
                }
            //end if tempString...FROM_ADDRESS_ARG
            }
            else if(tempString.equals(CLIResource.getString("ADD_ARG")))
            {
                // Add or delete after either one counts as a duplicate, so the two are never set
                // together.
                if(m_Add || m_Delete)
                {
                    exitValue=INVALID_USAGE;
                    break;
                }
                else
                {
                    m_Add=true;
                //end else
                }
            //end if tempString...ADD_ARG
            }
            else if(tempString.equals(CLIResource.getString("DELETE_ARG")))
            {
                if(m_Add || m_Delete)
                {
                    exitValue=INVALID_USAGE;
                    break;
                }
                else
                {
                    m_Delete=true;
                //end else
                }
            //end if tempString...DELETE_ARG
            }
            else if(tempString.startsWith(CLIResource.getString("EMAIL_ARG")))
            {
                if(m_ToAddress!=null)
                {
                    exitValue=INVALID_USAGE;
                    break;
                }
                else
                {
                    // The recipient is everything after the first colon of the token; a token with
                    // no colon gives indexOf -1, so substring starts at 0 and the whole token is
                    // kept.
                    m_ToAddress=tempString.substring(tempString.indexOf(CLIResource.getString("COLON")) + 1);
                //end else
                }
            //end if tempString...EMAIL_ARG
            }
            else if(tempString.startsWith(CLIResource.getString("TRAP_ARG")))
            {
                if(m_TrapIpAddress!=null || m_SnmpCommunityName!=null)
                {
                    exitValue=INVALID_USAGE;
                    break;
                }
                else
                {
                    // The community name lies between the first colon and the first comma, and the
                    // trap address follows the comma; e.g. a token ending :comm,addr gives comm
                    // and addr. Without a comma, substring throws and performOpp reports
                    // INVALID_USAGE.
                    m_SnmpCommunityName=
                        tempString.substring(tempString.indexOf(CLIResource.getString("COLON")) + 1,
                                                tempString.indexOf(CLIResource.getString("COMMA")));
                    m_TrapIpAddress=tempString.substring(tempString.indexOf(CLIResource.getString("COMMA")) + 1);
                //end else
                }
            //end if tempString...TRAP_ARG
            }
            else if(tempString.equals(CLIResource.getString("HOST_NAME_ARG")))
            {
                if(m_HostName!=null)
                {
                    exitValue=INVALID_USAGE;
                    break;
                }
                else
                {
                    i=i+1;
                    m_HostName=args[i];
                //end else
                }
            //end if tempString...HOST_NAME_ARG
            }
            else if(tempString.equals(CLIResource.getString("SHOW_ARG")))
            {
                if(m_DisplayAlertSettings)
                {
                    exitValue = INVALID_USAGE;
                    break;
                //end if m_DisplayAlertSettings
                }
                else
                {
                    m_DisplayAlertSettings = true;
                //end else
                }
            //end if tempString...SHOW_ARG
            }
            else if(tempString.equals(CLIResource.getString("ORGANIZER_ARG")))
            {
                if(m_OrgNodeName != null)
                {
                    exitValue = INVALID_USAGE;
                    break;
                }
                else
                {
                    i=i+1;
                    m_OrgNodeName = args[i];
                //end else
                }
            }
            else if(tempString.equals(CLIResource.getString("CLUSTER_ARG")))
            {
                if(m_ClusterName != null)
                {
                    exitValue = INVALID_USAGE;
                    break;
                }
                else
                {
                    i=i+1;
                    m_ClusterName = args[i];
                //end else
                }
            }
            else if(tempString.equals(CLIResource.getString("DISPLAY_ARRAY_STATUS_ARG")))
            {
                if(m_DisplayArrayStatus)
                {
                    exitValue = INVALID_USAGE;
                    break;
                }
                else
                {
                    m_DisplayArrayStatus = true;
                //end else
                }
            }
            else
            {
                // Match the internet address.
                m_IPAddresses.addElement(InetAddress.getByName(args[i]));
            //end else
            }
        //end for
        }
        if(exitValue != SUCCESSFUL)
        {
            // duplicated argument
            throw new CLIException(0,
                                   tempString);
        //end if exitValue != SUCCESSFUL
        }
    //end parseArgs
    }
    /**
     * Performs the operation
     */
    private int performOpp(String args[])
    {
        // Failures while parsing become exit codes rather than stopping the method; each later
        // step runs only while exitValue is still SUCCESSFUL.
        int exitValue = SUCCESSFUL;
        try
        {
            parseArgs(args);
            exitValue = validateArgs();
        }
        catch(java.net.UnknownHostException e)
        {
            // The resolver's message, which names the bad address, becomes the argument for
            // exitApp's INVALID_USAGE message.
            m_MessageArgs = new Object[1];
            m_MessageArgs[0] = e.getMessage();
            exitValue = INVALID_USAGE;
        //end catch java.net.UnknownHostException
        }
        catch(CLIException e)
        {
            switch(e.getType())
            {
                case 0:                                m_MessageArgs = new Object[1];
                                                       m_MessageArgs[0] = e.getMessage();
                                                       exitValue = DUPLICATE_ARGUMENT;
                                                       break;
                default:                               //Never
                                                       exitValue = INTERNAL_ERROR;
            }
        //end catch CLIException
        }
        catch(Exception e)
        {
            // Catches runtime failures while parsing, such as a missing switch value
            // (ArrayIndexOutOfBoundsException) or a trap token without a comma.
            exitValue = INVALID_USAGE;
        //end catch
        }
        // Tracing is set up before the chosen action so it covers that action; it is skipped when
        // the trace switch had no list, since then the constants are only printed.
        if(exitValue == SUCCESSFUL && m_EnableTracing && !m_DisplayTraceConstants)
        {
            exitValue = enableTracing();
        //end if m_EnableTracing
        }
        if(exitValue == SUCCESSFUL)
        {
            // Actions are tried in this fixed order and only the first that applies runs; e.g. the
            // display switch together with help prints only the usage text.
            if(m_DisplayHelp)
            {
                printUsage();
            //end if m_DisplayHelp
            }
            else if(m_DisplayTraceConstants)
            {
                printTraceConstants();
            }
            else if(m_DisplayDevices)
            {
                exitValue = displayDevicesInConfigFile();
            }
            else if(m_AddingDevices)
            {
                exitValue = addDevicesToConfigFile();
            }
            else if(m_MailServerAddress != null)
            {
                // Only the server address is tested, because validateArgs already requires the
                // sender address whenever either one is given.
                try
                {
                    m_ConfigurationFiles = new ConfigurationFiles();
                    m_ConfigurationFiles.setMailServerData(m_MailServerAddress,m_FromAddress);
                }
                catch(Exception e)
                {
                    System.out.println(CLIResource.getString("SET_MAIL_SERVER_UNSUCCESSFUL"));
                    exitValue = NO_STORAGE_ARRAY_AT_ADDRESS;
                //end catch
                }
            }
            else if(m_Add || m_Delete)
            {
                exitValue = addOrDeleteNodeInConfigFile();
            }
            else
            {
                exitValue = performScript();
            }
        //end else
        }
        // The monitor is notified only after a successful action that used the configuration
        // files. Types 13 and 12 map to their own codes; any other type leaves the result at
        // SUCCESSFUL.
        if(exitValue == SUCCESSFUL && m_ConfigurationFiles != null)
        {
            try
            {
                m_ConfigurationFiles.notifyMonitor();
            }
            catch(CLIException e)
            {
                if(e.getType() == 13)
                {
                    exitValue = UNABLE_TO_COMMUNICATE_TO_PM;
                }
                else if(e.getType() == 12)
                {
                    exitValue = PM_CONFIG_FILE_CORRUPTED;
                }
            }
        }
        return exitValue;
    //end performOpp
    }
    /**
     * Loads the input and output stream if necessary and attempts to
     * perform any commands specified as arguments.
     */
    private int performScript()
    {
        // Both streams are opened before the engine is created, because loadScriptEngine binds
        // them to it.
        int exitValue = SUCCESSFUL;
        try
        {
            // Open input and output streams if necessary
            initInputFile();
            initOutputFile();

            exitValue = loadScriptEngine();

            if(exitValue == SUCCESSFUL)
            {
                if(m_Password!=null)
                {
                    m_ScriptEngine.usePassword(m_Password);
                }

                // Two passes over the same input: execute(true) only checks syntax, then the input
                // is reopened from its source and handed to the engine, so execute(false) starts
                // again from the beginning.
                if(m_CheckSyntax)
                {
                    System.out.println(Resource.getString("SE_PERFORMING_SYNTAX_CHECK"));
                    m_ScriptEngine.execute(true);
                    m_InputBuffer.close();
                    initInputFile();
                    m_ScriptEngine.initialize(m_InputBuffer);
                    System.out.println(Resource.getString("SE_SYNTAX_CHECK_COMPLETE"));
                //end if checkSyntax
                }
                System.out.println(Resource.getString("SE_EXECUTING_SCRIPT"));
                m_ScriptEngine.execute(false);
                System.out.println(Resource.getString("SE_EXECUTING_SCRIPT_COMPLETE"));
            }
        }
        catch(IOException e)
        {
            // m_InputBuffer is still null only when the input itself could not be opened; any
            // later IOException, including a close failure, is reported as an output-file error.
            if(m_InputBuffer == null)
            {
                exitValue = SCRIPT_FILE_DOES_NOT_EXIST;
            }
            else
            {
                exitValue = ERROR_OPENING_OUTPUT_FILE;
            }

        //end catch IOException
        }
        catch(ScriptExceptionControl e)
        {
            // Engine exception type 0 is a syntax error and carries its message. Type 1 supplies a
            // password and a resume point and leads to a restart. Any other type stops with
            // EXECUTION_ERROR.
            if(e.getType() == 0)
            {
                m_MessageArgs = new Object[1];
                m_MessageArgs[0] = e.getMessage();
                exitValue = INVALID_SCRIPT_SYNTAX;
            }
            else if(e.getType() == 1)
            {
                m_Password = e.getPassword();
                exitValue = restartScript(e.getLine(),e.getColumn(),e.isStopOnErrorSet());
            }
            else
            {
                exitValue = EXECUTION_ERROR;
            //end else
            }
        //end catch ScriptExceptionControl
        }
        return exitValue;
    }
    /**
     * Prints the trace component index to console that the user is trying to
     * trace.
     * @param componentIndex int, the index of the trace constant
     */
    private void printTraceConstantEnabled(int componentIndex)
    {
        TraceComponent tc;
        // An index outside the component table prints nothing, so callers need not check it first.
        if ((componentIndex < 0) || (componentIndex >= TraceConstants.TRACE_COMPONENTS.length))
        {
            return;
        }

         tc = TraceConstants.TRACE_COMPONENTS[componentIndex];

        System.out.println("Tracing enabled for "+tc.getComponentID()+" - " +
                                                  tc.getComponentTag() +" - " +
                                                  tc.getComponentName());
    }
    /**
     * Prints all the trace constants that the user can do tracing on.
     */
    private void printTraceConstants()
    {
        // Prints one line per component in table order, as id - tag - name; enableTracing takes
        // the position in this list as its index.
        TraceComponent componentList[] = TraceConstants.TRACE_COMPONENTS;
        TraceComponent tc;
        for(int i = 0;i<componentList.length;i++)
        {
            tc = componentList[i];
            System.out.println(tc.getComponentID()+ " - " + tc.getComponentTag() +
                               " - " + tc.getComponentName());
        }
    //end printTraceConstants
    }
    /**
     * Prints usage message to the user.
     */
    private void printUsage()
    {
        // Feature option 1 selects the alternate usage text; validateArgs uses the same option to
        // decide whether the cluster switch is allowed.
        if (FeatureOption.getFeatureOption() == 1)
		{
	        System.out.println(CLIResource.getString("USAGE_MESSAGE_SD"));
		}
		else
		{
	        System.out.println(CLIResource.getString("USAGE_MESSAGE"));
		}
    //end printUsage
    }
    /**
     * Restarts the script on an execution exception.  This will cause the
     * script to re-login to the storage array.
     */
    private int restartScript(int line,int column,boolean errorSet)
    {
        // Shuts the current coupler down and repeats the whole lookup or discovery through
        // loadScriptEngine. The new engine therefore gets the same input buffer, and the password
        // taken from the exception is applied before resuming.
        int outValue = SUCCESSFUL;
        m_DeviceCoupler.shutdown();
        outValue = loadScriptEngine();
        if(outValue == SUCCESSFUL)
        {
            if(m_Password!=null)
            {
                m_ScriptEngine.usePassword(m_Password);
            }
            try
            {
                // The engine resumes at the given line and column of the input it already holds,
                // with stop-on-error restored from the exception.
                m_ScriptEngine.reinitialize(m_InputBuffer,line,column);
                m_ScriptEngine.setStopOnError(errorSet);
                m_ScriptEngine.execute(false);
                System.out.println(
                    Resource.getString("SE_EXECUTING_SCRIPT_COMPLETE"));
            }
            catch(ScriptExceptionControl se)
            {
                if(se.getType() == 0)
                {
                    m_MessageArgs = new Object[1];
                    m_MessageArgs[0] = se.getMessage();
                    outValue = INVALID_SCRIPT_SYNTAX;
                }
                else if(se.getType() == 1)
                {
                    // Each further password request restarts again recursively, using the latest
                    // resume point.
                    m_Password = se.getPassword();
                    outValue = restartScript(se.getLine(),se.getColumn(),
                                             se.isStopOnErrorSet());
                }
                else
                {
                    outValue = EXECUTION_ERROR;
                //end else
                }
            //end catch ScriptExceptionControl
            }
        //end if outValue == SUCCESSFUL
        }
        return outValue;
    }
    /**
     * Returns true if the array of DiscoveryResponses all specify the same
     * storage array.
     */
    private boolean specifySameStorageArray(DiscoveryResponse[] discoveryResponses)
    {
        // True as soon as any controller in the first response shares a world wide name with any
        // controller in the second; e.g. first {A, B} and second {C, B} gives true via B. Only the
        // first two responses are compared.
        boolean specifySame=false;
        AccessibleController ac0[] = discoveryResponses[0].getControllers();
        AccessibleController ac1[] = discoveryResponses[1].getControllers();

        for(int i=0;i<ac0.length;i++)
        {
            for(int j=0;j<ac1.length;j++)
            {
                if(InternalUtilities.areByteArraysEqual(ac0[i].getSaId().getWorldWideName(),
                                                        ac1[j].getSaId().getWorldWideName()))
                {
                    specifySame=true;
                }
            }
            if(!specifySame)
            {
                continue;
            }
            else
            {
                break;
            }
        }

        return specifySame;
    //end specifySameStorageArray
    }
    /**
     * Converts the byte array to a version string
     * @return String, the version string
     */
    private String toVersionString(byte[] array)
    {
        // Joins the bytes with dots and pads values below 10 with a leading zero, reading each
        // byte as a signed value; e.g. {7, 10, 2} gives 07.10.02.
        StringBuffer buffer = new StringBuffer();
        long temp;

        for(int i = 0;i < array.length;i++)
        {
            temp = array[i];
            if(temp < 10)
            {
                buffer.append("0");
            } // end if array[i]...

            buffer.append(temp);

            if(i < (array.length - 1))
            {
                buffer.append(".");
            } // end if i <...
        } // end for int i = 0;...

        return buffer.toString();
    }
    /**
     * Validates the arguments specified during the run of this application.
     * @return int, exit value.  The possible values are:
     *         INVALID_USAGE
     *         SUCCESSFUL
     */
    private int validateArgs()
    {
        // Branches are tested in order, and only the first matching mode's rules apply. Help or
        // the trace listing accepts any other switches, since performOpp then runs only that.
        int validate = SUCCESSFUL;

        if(m_DisplayHelp || m_DisplayTraceConstants){
            //do nothing
        }else if(m_DisplayDevices)
        {
            // Besides tracing, only the IP, WWN-display, alert-settings and array-status switches
            // may accompany the configuration display.
            if(!m_CheckSyntax ||
               m_DisplayHelp ||
               m_OutputFile != null ||
               m_ScriptFile != null ||
               m_IPAddresses.size() != 0 ||
               m_Password != null ||
               m_SAName != null ||
               m_WWName != null ||
               m_Commands != null ||
               m_Add || m_Delete ||
               m_AddingDevices ||
               m_MailServerAddress != null ||
               m_FromAddress != null ||
               m_ToAddress != null ||
               m_HostName != null ||
               m_SnmpCommunityName != null ||
               m_TrapIpAddress != null ||
               m_OrgNodeName != null ||
               m_ClusterName != null)
            {
                validate = INVALID_USAGE;
            }
        }
        else if(m_MailServerAddress != null || m_FromAddress != null)
        {
            // Mail-server setup needs both the server and the sender address and accepts no other
            // switch.
            if(!m_CheckSyntax ||
               m_DisplayHelp ||
               m_DisplayDevices ||
               m_DisplayIPs ||
               m_OutputFile != null ||
               m_ScriptFile != null ||
               m_IPAddresses.size() != 0 ||
               m_Password != null ||
               m_SAName != null ||
               m_WWName != null ||
               m_Commands != null ||
               m_DisplayWorldWideName ||
               m_Add || m_Delete ||
               m_DisplayArrayStatus ||
               m_DisplayAlertSettings ||
               m_AddingDevices ||
               m_ToAddress != null ||
               m_HostName != null ||
               m_SnmpCommunityName != null ||
               m_TrapIpAddress != null ||
               m_OrgNodeName != null ||
               m_ClusterName != null ||
               m_MailServerAddress == null ||
               m_FromAddress == null)
            {
                validate = INVALID_USAGE;
            }
        }
        else if(m_Add || m_Delete)
        {
            // Add or delete needs a mail recipient or an SNMP community. A community needs a
            // non-empty trap address, and a trap address needs a community.
            if(m_Add && m_Delete)
            {
                validate = INVALID_USAGE;
            }
            if((m_ToAddress!=null && m_ToAddress.length()!=0) ||
                m_SnmpCommunityName!=null)
            {
                if((m_SnmpCommunityName!=null &&
                    (m_TrapIpAddress == null || m_TrapIpAddress.length()<1))||
                (m_SnmpCommunityName==null && m_TrapIpAddress != null))
                {
                    validate=INVALID_USAGE;
                }
                else if( m_SAName != null && m_WWName != null ||
                         m_SAName != null && m_HostName != null ||
                         m_WWName != null && m_HostName != null ||
                         m_HostName != null && m_IPAddresses.size() > 1 ||
                         m_SAName != null && m_OrgNodeName != null ||
                         m_SAName != null && m_ClusterName !=null ||
                         m_WWName != null && m_OrgNodeName != null ||
                         m_WWName != null && m_ClusterName != null ||
                         m_HostName != null && m_OrgNodeName != null ||
                         m_HostName != null && m_ClusterName != null ||
                         m_IPAddresses.size() != 0 && m_OrgNodeName != null ||
                         m_IPAddresses.size() != 0 && m_ClusterName != null ||
                         m_OrgNodeName != null && m_ClusterName != null ||
                         m_DisplayWorldWideName ||
                         m_DisplayHelp || m_DisplayDevices ||
                         m_DisplayArrayStatus ||
                         m_DisplayIPs || m_OutputFile != null ||
                         m_ScriptFile != null || m_Password != null ||
                         m_Commands != null || m_DisplayAlertSettings ||
                         m_AddingDevices ||
                         m_MailServerAddress != null || m_FromAddress != null)
                {
                    validate = INVALID_USAGE;
                }
                else if(m_ClusterName != null &&
                        FeatureOption.getFeatureOption() != 1)
                {
                    // The cluster form is accepted only under feature option 1.
                    validate = INVALID_USAGE;
                }

            }
            else
            {
                // Neither a recipient nor a community was given, so there is nothing to add or
                // delete.
                validate = INVALID_USAGE;
            }
        }
        else if((m_OrgNodeName != null || m_ClusterName != null) &&
                (m_Commands != null || m_ScriptFile != null || m_Password != null ||
                !m_CheckSyntax || m_OutputFile != null))
        {
            // Outside add or delete, an organizer node or cluster cannot be combined with script
            // input, a password, execute-only or an output file.
            validate = INVALID_USAGE;
        }
        else if(m_AddingDevices)
        {
            // Adding devices accepts addresses or a host name, but not both, and besides tracing
            // no other switch.
            if(!m_CheckSyntax ||
               m_DisplayDevices ||
               m_DisplayIPs ||
               m_OutputFile != null ||
               m_ScriptFile != null ||
               m_Password != null ||
               m_DisplayHelp ||
               m_SAName != null ||
               m_WWName != null ||
               m_Commands != null ||
               m_DisplayWorldWideName ||
               m_Add || m_Delete ||
               m_DisplayAlertSettings ||
               m_DisplayArrayStatus ||
               m_MailServerAddress != null ||
               m_FromAddress != null ||
               m_ToAddress != null ||
               m_SnmpCommunityName != null ||
               m_TrapIpAddress != null ||
               m_IPAddresses.size() > 0 && m_HostName != null ||
               m_OrgNodeName != null ||
               m_ClusterName != null)
            {
                validate = INVALID_USAGE;
            }
        }
        else if (m_IPAddresses.size() == 0 && m_SAName == null && m_WWName == null ||
                 m_Commands != null &&  m_ScriptFile != null ||
                 m_SAName != null && m_WWName != null ||
                 m_DisplayWorldWideName ||
                 m_DisplayIPs || m_IPAddresses.size() > MAX_ADDRESSES ||
                 m_DisplayArrayStatus ||
                 m_DisplayDevices || m_DisplayHelp ||
                 m_Add || m_Delete ||
                 m_DisplayAlertSettings ||
                 m_AddingDevices || m_MailServerAddress != null ||
                 m_FromAddress != null || m_ToAddress != null ||
                 m_HostName != null || m_SnmpCommunityName != null ||
                 m_TrapIpAddress != null)
        {
            // Script mode needs an address, array name or WWN. It rejects commands together with a
            // script file, a name together with a WWN, more than MAX_ADDRESSES addresses (e.g.
            // three), and every display or configuration switch.
            validate = INVALID_USAGE;
        //end else if invalid parameter
        }

        return validate;
    //end validateArgs
    }
    /**
     *  Verifies that the user's storage array name is discovered at this address.
     */
    private int verifyName(String[] SAName)
    {
        // Counts case-insensitive matches of the user's name among the discovered names: none
        // gives SANAME_NOT_AT_ADDRESS, two or more give SANAME_NOT_UNIQUE, exactly one gives
        // SUCCESSFUL. Example: array1 against [Array1, ARRAY1] is not unique.
        boolean saNotUnique = false;
        boolean saNotAtAddress = true;
        String userSaName;

        // Only called when a name was given. A blank name is compared as the unnamed-node label
        // that getUniqueSAs gives unlabelled arrays.
        if(m_SAName.equals(BLANK_STRING))
        {
            userSaName = SalsaResource.getString("NODE_UNNAMED_NAME");
        }else
        {
            userSaName = m_SAName;
        }

        for(int i=0;i<SAName.length;i++)
        {
            if(userSaName.equalsIgnoreCase(SAName[i]))
            {
                if(saNotAtAddress)
                {
                    saNotAtAddress = false;
                }
                else
                {
                    saNotUnique = true;
                    break;
                }
            }
        }

        int exitValue = SUCCESSFUL;
        if(saNotAtAddress)
        {
            exitValue = SANAME_NOT_AT_ADDRESS;
        }
        else if(saNotUnique)
        {
            exitValue = SANAME_NOT_UNIQUE;
        }

        return exitValue;
    //end verifyName
    }
}
//end CommandLineInterface
