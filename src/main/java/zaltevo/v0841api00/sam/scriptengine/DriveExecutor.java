/*
 * Carries out two drive commands from a script against a storage array: downloading firmware to
 * the drive at a tray and slot, and either setting drives as hot spares or changing one drive's
 * state. Each request is checked locally, resolved to DriveInfo objects through StorageArrayInfo,
 * and then passed to StorageArrayFacade. Failures detected here are formatted into resource
 * messages carrying the script line from ScriptParser. They are then handed to
 * ExecutorUtils.handleError with a numeric type. The message argument arrays are shared fields,
 * refilled before each message.
 */
package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

public class DriveExecutor {
    // Member Variables

    StorageArrayFacade m_Facade = null; // Facade to mgmt class
    /**
     * Set from the facade at construction. setDrives replaces it with the refreshed copy from
     * ExecutorUtils, while downloadDriveFirmware uses whichever copy is current.
     */
    StorageArrayInfo m_SArrayInfo = null; // stored storage array info
    private ExecutorUtils m_ExecutorUtils = null;

    private String m_ErrorString = null;
    private ScriptParser m_Parser = null;
    private PrintWriter m_Out = null;

    /**
     * Scratch arrays for MessageFormat arguments, filled just before each message is built. Their
     * contents matter only until the next message, and all calls on one instance share them.
     */
    private Object m_OneArgument[] = new Object[1];
    private Object m_TwoArguments[] = new Object[2];
    private Object m_ThreeArguments[] = new Object[3];

    // Public Methods

    DriveExecutor(StorageArrayFacade facade, ScriptParser parser,
                  java.io.Writer out, ExecutorUtils executorUtils) {

        m_Facade = facade;
        m_SArrayInfo = m_Facade.getStorageArrayInfo();
        m_Parser = parser;
        m_ExecutorUtils = executorUtils;
        // Autoflush makes each println reach the underlying writer at once.
        m_Out = new PrintWriter(out, true);  // auto flushed
    }

    /**
     * Steps run in a fixed order: validate the file, open a stream, find the drive, call the
     * facade, and close the stream in the finally block. A bad file goes to handleError with type
     * 4, and read or lookup failures with type 6. A facade ManagementOperationFailedException goes
     * with type 2 and the exception attached.
     */
    void downloadDriveFirmware(int trayID, int slotID, String firmwareFilePath, boolean downgrade) throws ScriptException {
        Trace.println(15,
                "CommandExcutor received request download drive firmware for drive with trayID: "
                        + trayID + " and " + "slotID: " + slotID);
        Trace.println(15,
                "The drive firmware file to be downloaded is: "
                        + firmwareFilePath);

        // make sure the file exists, is a regular file and is not empty
        File f = new File(firmwareFilePath);
        // Rejects a missing path, a directory or other non-regular file, and a zero-length file
        // before any stream is opened.
        if (!f.exists() || !f.isFile() || f.length() == 0) {
            m_TwoArguments[0] = firmwareFilePath;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource
                    .getString("SE_DOWNLOAD_ERROR_OPENING_FILE"), m_TwoArguments);
            m_ExecutorUtils.handleError(4,
                    m_ErrorString, null);
            return;
        }
        // open the file an inputstream so it can be passed down.
        FileInputStream   inputStream = null;
        int               numBytes = 0;

        try {
            inputStream = new FileInputStream(f);
            // The length is narrowed to int, so the byte count passed on matches the file only
            // below 2147483648 bytes.
            numBytes = (int) f.length();
        } catch (Exception exception) {
            m_ErrorString = Resource.getString("SE_FILE_READ_ERROR_MESSAGE");
            m_ExecutorUtils.handleError(6,
                    m_ErrorString, null);
            return;
        }

        // Now get the drive info of the drive the user is speccing,
        // and if it can be found pass the driveInfo, fileInputStream
        // and numBytes along to mgmtClass

        DriveInfo driveI = m_SArrayInfo.getDriveInfoAtTraySlot(trayID, slotID);
        if (driveI == null) {
            // This return lies outside the later try/finally, so the stream must be closed here.
            closeStream(inputStream);
            m_ErrorString = Resource
                    .getString("SE_DRIVEINFO_NOT_FOUND_MESSAGE");
            m_ExecutorUtils.handleError(6,
                    m_ErrorString, null);
            return;
        }

        Trace.println(15,
                "CommandExecutor passing download drive firmware command to Facade");
        try {
            // The open stream and byte count go to the facade together with the downgrade flag.
            // The stream is closed afterwards whatever the outcome.
            m_Facade.downloadDriveFirmware(driveI, inputStream, numBytes, downgrade);
        } catch (Exception e) {
            // Management failures are reported with tray and slot, and the exception is passed on.
            // Any other exception adds its message as a third argument and has its stack trace
            // written to Trace.
            if (e instanceof ManagementOperationFailedException) {
                ManagementOperationFailedException mc_e = (ManagementOperationFailedException) e;
                m_TwoArguments[0] = new Integer(trayID);
                m_TwoArguments[1] = new Integer(slotID);
                m_ErrorString = MessageFormat.format(Resource.getString("DOWNLOAD_DRIVE_FAILED_MSG"), m_TwoArguments);
                m_ExecutorUtils.handleError(2,
                        m_ErrorString, mc_e);

            } else {
                m_ThreeArguments[0] = new Integer(trayID);
                m_ThreeArguments[1] = new Integer(slotID);
                m_ThreeArguments[2] = e.getMessage();
                m_ErrorString = MessageFormat.format(Resource.getString("DOWNLOAD_DRIVE_UNKNOWN_EXCEPTION_MSG"), m_ThreeArguments);
                Trace.printStackTrace(79, e);
                m_ExecutorUtils.handleError(6,
                        m_ErrorString, null);
            }
        } finally {
            closeStream(inputStream);
        }
    }

    /**
     * Close errors are swallowed so that they cannot replace the result or error already reported.
     */
    private static void closeStream(FileInputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }


    /**
     * Refreshes array info, resolves the tray/slot specifications to drives, reads the HOT_SPARE
     * and DRIVE_STATE attributes, and then acts. A hot-spare setting wins: when present, the
     * drives are assigned or unassigned and the method returns, so a DRIVE_STATE in the same
     * command is ignored. When neither attribute is given, nothing is sent to the facade.
     */
    void setDrives(Vector driveInfos, Vector attributes)
            throws ScriptException {

        Vector driveInfoList = null;
        DriveInfo[] driveList = null;
        Attribute pair = null;
        boolean setHotSpare = false;
        boolean isHotSpareSpecified = false;
        boolean setDriveState = false;
        String driveState = null;
        Enumeration paramsEnum = null;
        int i;
        Trace.println(15, "Set drives command called.");
        // refresh cache in facade and get new info
        m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
        // The refresh comes first so that the drive lookup below works on current array state
        // rather than on the copy from construction.
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        try {
            driveInfoList = m_ExecutorUtils.getDriveInfoList(driveInfos);
        } catch (ScriptException e) {
            // The exception's own type and text are forwarded instead of a new resource message.
            m_ExecutorUtils.handleError(e.getType(), e.toString(), null);
            return;
        }

        paramsEnum = attributes.elements();
        boolean wrongParam = false;
        while (paramsEnum.hasMoreElements()) {
            pair = (Attribute) paramsEnum.nextElement();
            // A repeated HOT_SPARE or DRIVE_STATE attribute overwrites the earlier value.
            switch (pair.getAttributeType()) {
                case Attribute.HOT_SPARE:
                    isHotSpareSpecified = true;
                    setHotSpare = ((BooleanAttributeValuePair) pair).getValue();
                    break;

                case Attribute.DRIVE_STATE:
                    setDriveState = true;
                    driveState = ((StringAttributeValuePair) pair).getValue();
                    break;

                default:
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format(Resource
                            .getString("SE_INVALID_PARAMETER_SET_DRIVES"),
                            m_OneArgument);
                    m_ExecutorUtils.handleError(4,
                            m_ErrorString, null);
                    // The flag lets the loop return right after reporting the first unknown
                    // attribute, so later attributes are not examined.
                    wrongParam = true;
            }
            if (wrongParam) {
                return;
            }
        }

        // At this point we have processed the parameters and we are ready to
        // process the list of drives in order to perform the command

        // Copy the drive list into an array for the facade calls
        driveList = new DriveInfo[driveInfoList.size()];
        // The facade's hot-spare calls take an array, so the Vector is copied in order.
        for (i = 0; i < driveInfoList.size(); i++) {
            driveList[i] = (DriveInfo) (driveInfoList.elementAt(i));
        }

        if (isHotSpareSpecified) {
            // True assigns every listed drive as a hot spare, and false unassigns them. Both
            // failure messages join a formatted line message with a probable-cause text.
            if (setHotSpare) {
                Trace.println(15, "Assigning drive list as hot spares.");
                try {
                    m_Facade.assignSpecificDrivesAsHotSpares(driveList);
                } catch (ManagementOperationFailedException e) {
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = (MessageFormat.format(Resource
                            .getString("SE_ERROR_ASSIGNING_SPARES"),
                            m_OneArgument))
                            + (Resource
                            .getString("SE_PROB_CAUSE_ASSIGNING_SPARES"));
                    m_ExecutorUtils.handleError(
                            2,
                            m_ErrorString, e);
                }
            } else {
                // setHotSpare == false

                Trace.println(15, "Deassigning drive list as hot spares.");
                try {
                    m_Facade.deassignDrivesAsHotSpares(driveList);
                } catch (ManagementOperationFailedException e) {
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = (MessageFormat.format(Resource
                            .getString("SE_ERROR_DEASSIGNING_SPARES"),
                            m_OneArgument))
                            + (Resource
                            .getString("SE_PROB_CAUSE_DEASSIGNING_SPARES"));
                    m_ExecutorUtils.handleError(
                            2,
                            m_ErrorString, e);
                }
            }
            return;
        }   // isHotSpareSpecified

        // Setting a state applies to exactly one drive. More than one tray/slot pair is rejected
        // with type 4, and the single entry is then read at index 0.
        if (setDriveState) {
            // we should have only one drive in the driveList if we are
            // setting the drive state
            if (driveInfoList.size() > 1) {
                // User has specified more than one tray slot pair
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat
                        .format(Resource
                                .getString("SE_DRIVE_STATE_TRAYSLOT_ERROR"),
                                m_OneArgument);
                m_ExecutorUtils.handleError(4,
                        m_ErrorString, null);
                return;
            }

            // Here the user has specified (perhaps redundantly) only one tray
            // slot pair
            DriveInfo tempDriveInfo = (DriveInfo) (driveInfoList.elementAt(0));
            // The comparison is exact and case-sensitive against the resource string. Any other
            // state text, not just a word meaning failed, sends the drive to failed.
            if (driveState.equals(Resource.getString("SE_SET_DRIVE_OPTIMAL"))) {
                try {
                    m_Facade.setDriveToOptimal(tempDriveInfo);
                } catch (ManagementOperationFailedException e) {
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = (MessageFormat.format(Resource
                            .getString("SE_ERROR_REVIVING_DRIVE"),
                            m_OneArgument))
                            + (Resource
                            .getString("SE_PROB_CAUSE_REVIVING_DRIVE"));
                    m_ExecutorUtils.handleError(
                            2,
                            m_ErrorString, e);
                }
            } else {
                // any other state sets the drive to failed
                try {
                    m_Facade.setDriveToFailed(tempDriveInfo);
                } catch (ManagementOperationFailedException e) {
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = (MessageFormat.format(Resource
                            .getString("SE_ERROR_FAILING_DRIVE"),
                            m_OneArgument))
                            + (Resource
                            .getString("SE_PROB_CAUSE_FAILING_DRIVE"));
                    m_ExecutorUtils.handleError(
                            2,
                            m_ErrorString, e);
                }

            }
        }
    }  //SetDrives()

    /**
     * Redirects output to another writer, again wrapped with autoflush. The previous PrintWriter
     * is dropped without being flushed or closed.
     */
    void setWriter(Writer out) {
        m_Out = null;
        m_Out = new PrintWriter(out, true);
    }

}  //DriveExecutor
