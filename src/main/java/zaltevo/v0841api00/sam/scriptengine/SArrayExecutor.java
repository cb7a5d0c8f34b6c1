package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.RecoveryUtil;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.eventviewer.CriticalEventCache;
import zaltevo.v0841api00.sam.eventviewer.EventCache;
import zaltevo.v0841api00.sam.eventviewer.EventDecoder;
import zaltevo.v0841api00.sam.jal.BatteryInfo;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.performancemonitor.CapturePerfStats;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.recoveryguru.DetailedInfo;
import zaltevo.v0841api00.sam.saveconfig.SaveConfig;
import zaltevo.v0841api00.sam.saveconfig.SaveConfigException;
import zaltevo.v0841api00.sam.util.ExtensionFileFilter;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.sam.util.RLSCSVWriter;
import zaltevo.v0841api00.sam.util.RLSInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.BatteryParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.ControllerTime;
import zaltevo.v0841api00.symbol.FailureTypeEntry;
import zaltevo.v0841api00.symbol.FeatureKey;
import zaltevo.v0841api00.symbol.MelEntry;
import zaltevo.v0841api00.symbol.RLSResults;
import zaltevo.v0841api00.symbol.SACache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class handles SArray specific actions.
 * The functionality provided by this class is mostly upload, show, set, and check operations.
 *
 */

public class SArrayExecutor {
    private static final int MS_PER_SECOND = 1000;
    private static final int DEFAULT_SAMPLE_INTERVAL = 10 * MS_PER_SECOND;	//10 seconds

    private ExecutorUtils m_ExecutorUtils = null;		//reference to ExecutorUtils object
    private PrintWriter m_Out = null;					//display device
    private StorageArrayFacade m_Facade = null;			//reference to Facade object
    private StorageArrayInfo   m_SArrayInfo = null;		//reference to CI object for this array.
    private String       m_ErrorString = null;			//error message string
    private ScriptParser m_Parser = null;				//reference to the script parser.
    private String		 m_Password = "";				//array password
    private Object[]     m_OneArgument = new Object[1];		//arguments array for non-vectored messages
    private Object[]     m_TwoArguments = new Object[2];		//arguments array for non-vectored messages
    private Object[]     m_ThreeArguments = new Object[3];	//arguments array for non-vectored messages
    private FileWriter   m_SArrayFileWriter = null;			//handle to the file writer processing the input
    private String		 m_FilePath = null;					// file path
    private int			 m_SampleInterval = 0;				//sampling interval in seconds; 0 together with 0 iterations means one 10 second sample
    private int			 m_SampleIterations = 0;			//number of sample iterations
    private DetailedInfo m_DetailedInfo = new DetailedInfo();
    private CapturePerfStats m_CapturePerfStats = null;		// performance statistics collector


    //==========================================
    //METHOD : SArrayExecutor
    //PURPOSE: Constructor to instantiate class and store input.
    //==========================================
    SArrayExecutor(StorageArrayFacade facade, ScriptParser parser, Writer writer, ExecutorUtils executorUtils) {
        m_Facade = facade;
        m_Out = new PrintWriter(writer, true);
        m_Parser = parser;
        m_ExecutorUtils = executorUtils;
        m_SArrayInfo = m_Facade.getStorageArrayInfo(); //get config snapshot
    }

    //===================================
    //METHOD : capturePerfStats
    //PURPOSE: Method will collect performance statistics from storage array.
    //CALLED BY: performUploadOperation method of this SArrayExecutor
    // class
    //===================================
    void capturePerformanceStats (String filePath) throws ScriptException {

        //Create a CapturePerfStats object which when passed the samplingInterval
        //and the capture iterations, will poll for the
        //performance statistics and write the captured data to the file writer.

        int samplingInterval = 0;
        int captureIterations = 0;
        int captureStatusCode = 0;
        Trace.println(15, "inside capturePerformanceStats in CommandExecutor");

        m_CapturePerfStats = new CapturePerfStats (m_Facade);

        if (m_SampleInterval == 0 && m_SampleIterations ==0) {

            //if m_SampleInterval and m_SampleIterations are not initialized
            //then sample performance data once with a 10 second interval.
            samplingInterval = DEFAULT_SAMPLE_INTERVAL;
            captureIterations = 1;
        } else {
            samplingInterval = m_SampleInterval * MS_PER_SECOND;
            captureIterations = m_SampleIterations;
        }

        createSArrayFileWriter (filePath);

        if (m_SArrayFileWriter != null) {
            // we have a valid file, let's start collecting data
            captureStatusCode = m_CapturePerfStats.getLatestPerfStats (samplingInterval, captureIterations, m_SArrayFileWriter);
            if (captureStatusCode != 0) {
                //store the sarray's user assign label.
                m_OneArgument[0] = m_SArrayInfo.getUserAssignedLabel();
                switch (captureStatusCode) {

                case 1:
                    //when access to controller is inaccessible
                    m_ErrorString = MessageFormat.format(Resource.getString("SE_ACCESS_CONTROLLER_ERROR"),m_OneArgument);//problem with accessing one controller
                    m_ExecutorUtils.handleError(6, m_ErrorString, null);
                    break;

                case 2:
                    m_ErrorString = Resource.getString("SE_MISMATCHED_BOOT_TIMES");//controller down. disparate boot times
                    m_ExecutorUtils.handleError(6, m_ErrorString, null);
                    break;

                case 3:
                    m_ErrorString = Resource.getString("SE_MISMATCHED_OWNERSHIPS");//disparate vol. groups, penalties, etc.
                    m_ExecutorUtils.handleError(6, m_ErrorString, null);
                    break;

                default :
                    m_ErrorString = MessageFormat.format(Resource.getString("UPLOAD_PERFSTATS_UNKNOWN_EXCEPTION"),m_OneArgument);
                    m_ExecutorUtils.handleError(6, m_ErrorString, null);
                    break;
                }//end switch
            }

        } //end (m_SArrayFileWriter != null)

        if (m_SArrayFileWriter != null) {
            closeSArrayFileWriter();
        }
    }


    //==========================================
    //METHOD : checkControllerClocks
    //PURPOSE: Helper method to check controller clocks.
    //CALLED BY: showSArray method.
    //==========================================
    private void checkControllerClocks() {
        ControllerTime cTime = null;
        long A, B;
        Date now = new Date();
        long nowSec = now.getTime()/1000; // get the date info from time in secs.
        int maxSeconds = Integer.parseInt(Resource.getString("SE_MAX_TIMEDIFF_CONTROLLER_HOST"));
        maxSeconds = maxSeconds * 60 ; //secs
        boolean sync = true;

        //If maxSeconds 0 then we don't care if the clocks match up.
        if (maxSeconds == 0) {
            return;
        }

        //Get the array and controller clocks.
        try {
            cTime = m_Facade.getControllerTime();
        } catch (Exception e) {
            //Just return.
            Trace.println(15, "checkControllerClocks(): caught exception:" + e);
            return;
        }

        //Get controller A & B times (secs).
        A = cTime.getControllerATime();
        B = cTime.getControllerBTime();
        //Fill in the message arguments.
        if (A == 0){
            m_ThreeArguments[0] = Resource.getString("SE_UNKNOWN");
        } else {
            m_ThreeArguments[0] = new Date(A*1000).toString();
        }

        if (B == 0){
            m_ThreeArguments[1] = Resource.getString("SE_UNKNOWN");
        } else {
            m_ThreeArguments[1] = new Date(B*1000).toString();
        }

        //See if our host and controller matches up.
        if (A != 0 && Math.abs(A - nowSec) > maxSeconds) {
            sync = false;
        } else if (B != 0 && Math.abs(B - nowSec) > maxSeconds) {
            sync = false;
        }

        m_ThreeArguments[2] = now.toString();

        //Check to see if any sync error messages need to be printed out.
        if (!sync) {
            m_Out.println(MessageFormat.format(Resource.getString("SE_CLOCK_SYNC"), m_ThreeArguments));
        }
    }


    //===================================
    //METHOD : closeSArrayFileWriter
    //PURPOSE: Method will close the existing writer.
    //===================================
    void closeSArrayFileWriter() {

        try {
            m_SArrayFileWriter.close();
        } catch (IOException ioException) {
            Trace.println(79, " IOException thrown during writer close");
        }

        // reset the variable so garbage collection can process this
        m_SArrayFileWriter = null;

    }


    //===================================
    //METHOD : createSArrayFileWriter
    //PURPOSE: Method will create a new file writer;
    //         if the writer cannot be created the
    //         file is removed.
    //===================================
    void createSArrayFileWriter(String filePath) throws ScriptException {

        boolean error = false;
        File outFile = new File (filePath);
        m_FilePath = outFile.getAbsolutePath();
        Trace.println(15, "inside createSArrayFileWriter");
        try {

            //handle to FileWriter is delegated to the member variable
            m_SArrayFileWriter = new FileWriter(outFile);

        } catch (IOException ioException) {

            m_TwoArguments[0] = m_FilePath;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_CREATING_WRITER_MESSAGE"),m_TwoArguments);
            m_ExecutorUtils.handleError (2, m_ErrorString, null);
            // set error flag to ensure file is removed
            error = true;
            m_SArrayFileWriter=null;
        }


        if ( error && outFile.exists() ) {
            try {
                outFile.delete();
            } catch (Exception e) {
                m_TwoArguments[0] = m_FilePath;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_DELETING_SARRAY_FILE_MESSAGE"),m_TwoArguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, null);
            }
        }
    }


    //==========================================
    //METHOD: displayPreferredVolumeOwners()
    //PURPOSE: Displays the preferred controller owner
    // of each volume
    //==========================================
    void displayPreferredVolumeOwners () throws ScriptException{

        Vector volumeGrps = null;
        VolumeGroupInfo volGrpInfo;
        VolumeInfo volInfo;
        ControllerInfo prefCtrlInfo;
        Trace.println(15, "displayPreferredOwnership) for the StorageArray" );

        m_ExecutorUtils.refreshFacadeAndInfos (m_Facade);
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo(); //get config snapshot

        //Creates an array with sorted volume groups.
        volumeGrps = m_SArrayInfo.getSortedVolumeGroupInfos();
        for (int i = 0; i < volumeGrps.size(); i++ ) {
            Vector volumesInGroup = null;
            volGrpInfo = (VolumeGroupInfo)volumeGrps.elementAt(i);

            // Creates an array with sorted volumes.
            volumesInGroup = m_SArrayInfo.getSortedVolumeInfosInVolGroup(volGrpInfo.getVolumeGroupRef());

            for (int j = 0; j < volumesInGroup.size(); j++ ) {
                volInfo = (VolumeInfo)volumesInGroup.elementAt(j);
                prefCtrlInfo = volInfo.getPreferredManagerInfo();

                m_TwoArguments[0] = volInfo.getUserAssignedLabel();
                m_TwoArguments[1] = prefCtrlInfo.getControllerSlotName();

                m_Out.println(MessageFormat.format(Resource.getString("SE_PREFERRED_VOLUME_OWNERS"), m_TwoArguments));
            }
        } // end (volumeGrps.get(i)) loop
    }


    //==========================================
    //METHOD: downloadFeatureKeys
    //PURPOSE: Downloads any valid feature keys
    //==========================================
    void downloadFeatureKeys (String keyFilePath) throws ScriptException {

        FeatureKey[] m_FeatureKeys = null;

        FeatureKeyDecoder m_Decoder = new FeatureKeyDecoder (new File (keyFilePath), m_Facade);
        try {
            m_FeatureKeys = m_Decoder.getFeatureKeys();
        } catch (Exception e) {
            m_TwoArguments[0] = new Integer (m_Parser.getLine());
            m_TwoArguments[1] = e.getMessage();
            m_ErrorString = MessageFormat.format(Resource.getString("SE_GENERIC_ERROR"),m_TwoArguments);
            m_ExecutorUtils.handleError (4, m_ErrorString, null);
            return;
        }

        // Loop through each feature key and attempt to enable it.
        for (int i=0; i < m_FeatureKeys.length; i++) {
            try {
                m_Facade.enableFeature (m_FeatureKeys[i]);
            } catch (ManagementOperationFailedException e){
                m_TwoArguments[0] = SamUtilities.getCapabilityDisplayString (
                        m_FeatureKeys[i].getCapability().getValue()); //look up the numeric rep of the feature
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_ENABLING_FEATURE_KEY"),m_TwoArguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }
        }
    }


    //==========================================
    //METHOD: getPassword
    //PURPOSE: Returns the array password
    //==========================================
    String getPassword () {
        return m_Password;
    }


    //==========================================
    //METHOD: getReadLinkStatusDiagnostics
    //PURPOSE: Gets the Read Link Status for the array.
    //CALLED BY: performUploadOperation method of this class
    //==========================================
    void getReadLinkStatusDiagnostics (String filePath) throws ScriptException {
        RLSResults m_RLSResults = null;
        RLSCSVWriter m_CSVWriter = null;
        RLSInfo m_RLSInfo = null;

        File m_rlsFile = new File(filePath);

        // delete any existing file so the RLSCSVWriter starts fresh
        if(m_rlsFile.exists()) {
            m_rlsFile.delete();
        }

        try {
            m_RLSResults = m_Facade.getReadLinkStatusDiagnostics();
        } catch (ManagementOperationFailedException e) {
            m_OneArgument[0] = new Integer(m_Parser.getLine());;
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_FETCHING_RLS"),m_OneArgument);
            m_ExecutorUtils.handleError (2, m_ErrorString, e);
            return;
        }

        m_RLSInfo = new RLSInfo(m_RLSResults,m_SArrayInfo);
        m_CSVWriter = new RLSCSVWriter(m_RLSInfo,m_rlsFile);

        try {
            // Write out CSV formatted data file
            m_CSVWriter.write();
        } catch (IOException e) {
            // Add message that data could not be written
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_WRITING_RLS_DATA"),m_OneArgument);
            m_ExecutorUtils.handleError (2, m_ErrorString, null);
        }
    }



    //==========================================
    //METHOD: performStateCapture
    //PURPOSE: Runs State Capture functionality
    //CALLED BY: performUploadOperation method of
    // this class
    //==========================================
    void performStateCapture (String stateFilePath) throws ScriptException {
        SEStateCaptureRequester stateCaptureRequester = null;

        Trace.println(15, "inside performStateCapture");

        stateCaptureRequester = new SEStateCaptureRequester(stateFilePath, m_Out, m_Facade);
        stateCaptureRequester.startStateCapture();
    }


    //==========================================
    //METHOD: performUploadOperation
    //PURPOSE: Handles UPLOAD operations.
    //==========================================
    void performUploadOperation (String scriptPath, Vector attributes) throws ScriptException {
        Trace.println(15, "UploadOperation command called.");

        //check for any changes that may have occurred since the initial setup
        //of the CI snapshot.
        m_ExecutorUtils.refreshFacadeAndInfos (m_Facade);
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo(); //get config snapshot

        Enumeration enumerationAttributes = attributes.elements();

        while (enumerationAttributes.hasMoreElements()) {
            Attribute attribute = (Attribute) enumerationAttributes.nextElement();
            switch(attribute.getAttributeType()) {
            case 50: // state capture
                this.performStateCapture (scriptPath);
                break;
            case 51: // save configuration
                this.saveConfigurationData(scriptPath);
                break;
            case 52: // performance statistics
                this.capturePerformanceStats (scriptPath);
                break;
            case 53: // read link status
                this.getReadLinkStatusDiagnostics(scriptPath);
                break;
            case 56: // critical MEL events
                this.uploadMELEntries (scriptPath, 0);
                break;
            case 57: // all MEL events
                this.uploadMELEntries (scriptPath, 1);
                break;
            default:
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_UPLOAD_OPERATION"), m_OneArgument);
                m_ExecutorUtils.handleError (4, m_ErrorString, null);
                return;
            }
        }
    } //end performUploadOperation()


    //==========================================
    //METHOD : resetBatteryAgeSA
    //PURPOSE: resets the battery age
    //CALLED BY: setSArray()
    //==========================================
    private void resetBatteryAgeSA() throws ScriptException {
        BatteryInfo[] batteries = m_SArrayInfo.getBatteryInfos();
        BatteryParamsUpdateDescriptor batteryParams = new BatteryParamsUpdateDescriptor();

        Trace.println(15, "Attempting to reset the battery's age.");
        for (int i = 0; i < batteries.length; i++) {
            if (batteries[i].getBatteryTypeData().getBatteryType().getValue() == 2) {
                // battery type 2 does not take the reset command
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_WRONG_COMMAND_SA_BATTERY"), m_OneArgument);
                m_ExecutorUtils.handleError(4, m_ErrorString, null);
                return;
            }
            batteryParams.setComponent(batteries[i].getBatteryRef());
            batteryParams.setResetBatteryAge(true);
            try {
                m_Facade.setBatteryParams(batteryParams);
            } catch(ManagementOperationFailedException e) {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_SA_BATTERY"), m_OneArgument);
                m_ExecutorUtils.handleError(2, m_ErrorString, e);
                return;
            }
        }
    }


    //==========================================
    //METHOD : saveConfigurationData
    //PURPOSE: This method will capture the controllers' saveConfig
    //         parameters into the specified file.
    //CALLED BY: performUploadOperation method of this class
    //==========================================
    private void saveConfigurationData(String scriptPath) throws ScriptException {
        SaveConfig saveConfig = null;

        this.createSArrayFileWriter (scriptPath);
        if (m_SArrayFileWriter != null) {

            try {
                saveConfig = new SaveConfig(m_Facade, m_SArrayFileWriter);
                saveConfig.replicate();
            } catch (SaveConfigException e) {
                m_TwoArguments[0] = m_FilePath;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SAVING_CONFIG_MESSAGE"),m_TwoArguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, null);
            }
            this.closeSArrayFileWriter();
        }
        return;
    }

    //==========================================
    //METHOD: setPerfMonValues(int,int)
    //PURPOSE: Sets the sampling interval (seconds) and
    //capture iterations used when collecting performance data.
    //If sampling interval is 0 and capture iterations is 0,
    //then a single sample is taken with a 10 second interval.
    //==========================================
    void setPerfMonValues (int sampleInterval, int sampleIterations) {
        m_SampleInterval = sampleInterval;
        m_SampleIterations = sampleIterations;
    }


    //==========================================
    //METHOD: setReadLinkStatusBaseline
    // PURPOSE: Clears the Read Link Status for the array.
    //==========================================
    void setReadLinkStatusBaseline () throws ScriptException {
        try {
            m_Facade.setReadLinkStatusBaseline();
        } catch (ManagementOperationFailedException e ) {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_RLS_BASELINE"),m_OneArgument);
            m_ExecutorUtils.handleError (2, m_ErrorString, e);
        }
    }


    //==========================================
    //METHOD: setSArray
    //PURPOSE: Handles SA parameter setting operations.
    //==========================================
    void setSArray (Vector attributes) throws ScriptException {
        Object arguments[] = null;
        Object twoArguments[] = null;
        //variables indicate which parameters, if any, are to be set.

        boolean clearConfiguration = false;
        boolean setControllerClocks = false;
        boolean resetBatteryAge = false;
        boolean clearEventLog = false;
        boolean cacheParamsSet = false;
        boolean userLabelSet = false;
        boolean passwordSet = false;
        boolean mediaScanRateSet = false;
        boolean hostTypeSet = false;
        boolean failoverAlertDelaySet = false;  //indicates whether the failover alert delay should be set

        int mediaScanPeriod = 0;
        int hostTypeIndex = 0;
        int failoverAlertDelay = 0;
        int DEFAULT_FAILOVER_ALERT_DELAY_MIN = 0;
        int DEFAULT_FAILOVER_ALERT_DELAY_MAX = 60;

        //temporary storage location for the array user label and password.
        String newLabel = null;
        String newPass = null;

        Trace.println(15, "Set storage array command called.");

        //check for any changes that may have occurred since the initial setup
        //of the CI snapshot.
        m_ExecutorUtils.refreshFacadeAndInfos (m_Facade);
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo(); //get config snapshot

        m_ExecutorUtils.setNoRefreshNeeded (true);
        Enumeration enumerationAttributes = attributes.elements();

        //newCacheDescriptor is used to collect the new cache values since they must be
        //set all at once.
        SACache cacheDescriptor = m_SArrayInfo.getCache();
        SACache newCacheDescriptor = new SACache(cacheDescriptor);

        while (enumerationAttributes.hasMoreElements()) {

            Attribute attribute = (Attribute)enumerationAttributes.nextElement();
            switch(attribute.getAttributeType()) {
                case 3: // cache block size
                    IntegerAttributeValuePair cacheBlkSizeAttr = (IntegerAttributeValuePair)attribute;
                    Integer validatedCacheBlkSize = m_ExecutorUtils.getSupportedSize(cacheBlkSizeAttr.getValue(),3);

                    if (validatedCacheBlkSize == null) {
                        // cache block size not supported
                        m_ExecutorUtils.handleError (4, m_ExecutorUtils.getSupportedSizeErrorString(3), null);
                        // if the first call indicates an invalid value don't process the others.
                        return;
                    }

                    if ((validatedCacheBlkSize.intValue()) !=newCacheDescriptor.getCacheBlkSize()) {
                        m_ExecutorUtils.setNoRefreshNeeded (false);
                        cacheParamsSet = true;
                        newCacheDescriptor.setCacheBlkSize(validatedCacheBlkSize);
                    }
                    break;

                case 23: // clear storage array configuration
                    m_ExecutorUtils.setNoRefreshNeeded (false);
                    clearConfiguration = ( (BooleanAttributeValuePair) attribute).getValue();
                    break;

                case 31: // clear event log
                    m_ExecutorUtils.setNoRefreshNeeded (false);
                    clearEventLog = ((BooleanAttributeValuePair) attribute).getValue();
                    break;

                case 22: // demand flush amount
                    IntegerAttributeValuePair demandFlushAmtAttr = (IntegerAttributeValuePair)attribute;

                    if ( ((demandFlushAmtAttr.getValue())) != newCacheDescriptor.getDemandFlushAmount()) {
                        m_ExecutorUtils.setNoRefreshNeeded (false);
                        cacheParamsSet = true;
                        newCacheDescriptor.setDemandFlushAmount( (demandFlushAmtAttr.getValue()));
                    }
                    break;

                case 24: // demand flush threshold
                    IntegerAttributeValuePair demandFlushThreshAttr = (IntegerAttributeValuePair)attribute;

                    if ( ((demandFlushThreshAttr.getValue())) != newCacheDescriptor.getDemandFlushThreshold()) {
                        m_ExecutorUtils.setNoRefreshNeeded (false);
                        cacheParamsSet = true;
                        newCacheDescriptor.setDemandFlushThreshold( (demandFlushThreshAttr.getValue()));
                    }
                    break;

                case 13: // user label
                    newLabel = ( (StringAttributeValuePair) attribute).getValue();
                    if (!newLabel.equals(m_SArrayInfo.getUserAssignedLabel())) {
                        m_ExecutorUtils.setNoRefreshNeeded (false);
                        userLabelSet = true;
                    }
                    break;

                case 30: // password
                    newPass = ( (StringAttributeValuePair) attribute).getValue();
                    passwordSet = true;
                    break;

                case 21: // media scan rate
                    IntegerAttributeValuePair mediaScanAttr = (IntegerAttributeValuePair)attribute;
                    int minMediaScanPeriod = m_SArrayInfo.getFeatureParameters().getMinMediaScanPeriod();
                    int maxMediaScanPeriod = m_SArrayInfo.getFeatureParameters().getMaxMediaScanPeriod();

                    int mediaScanValue = (mediaScanAttr.getValue());
                    if (mediaScanValue == 0 || (mediaScanValue >= minMediaScanPeriod && mediaScanValue <= maxMediaScanPeriod)) {
                        //only set the media scan rate if it is different than the current value.
                        if (mediaScanValue != m_SArrayInfo.getMediaScanPeriod()) {
                            m_ExecutorUtils.setNoRefreshNeeded (false);
                            mediaScanRateSet = true;
                            mediaScanPeriod = (mediaScanAttr.getValue());
                        }
                    } else {
                        // value is out of range
                        twoArguments = new Object[3];
                        twoArguments[0] = new Integer(m_Parser.getLine());
                        twoArguments[1] = new Integer(minMediaScanPeriod);
                        twoArguments[2] = new Integer(maxMediaScanPeriod);
                        m_ErrorString = MessageFormat.format(Resource.getString("SE_SET_SARRAY_INVALID_MEDIA_SCAN_RATE"),twoArguments);
                        m_ExecutorUtils.handleError (4, m_ErrorString, null);
                        // value is out of range
                        return;
                    }
                    break;

                //process RESETBATTERYAGE
                case 1:
                    m_ExecutorUtils.setNoRefreshNeeded (false);
                    resetBatteryAge = ((BooleanAttributeValuePair) attribute).getValue();
                    break;

                //process SETCONTROLLERCLOCKS
                case 10:
                    setControllerClocks = ((BooleanAttributeValuePair) attribute).getValue();
                    break;

                //process DEFAULTHOSTTYPE
                case 48:
                    m_ExecutorUtils.setNoRefreshNeeded (false);
                    //determine if it's type string or int and act accordingly.
                    if (attribute instanceof IntegerAttributeValuePair) {
                        //an index was passed
                        //make sure it matches one of the ones returned by the SA.
                        hostTypeIndex = ((IntegerAttributeValuePair) attribute).getValue();
                        if (hostTypeIndex < 0 || hostTypeIndex >= m_SArrayInfo.getHostPortType().length) {
                            // user provided an incorrect value
                            twoArguments = new Object[3];
                            twoArguments[0] = new Integer(m_Parser.getLine());
                            twoArguments[1] = new Integer(0);
                            twoArguments[2] = new Integer(m_SArrayInfo.getHostPortType().length - 1);
                            m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_SET_DEFAULT_HOSTTYPE_INDEX"),twoArguments);
                            m_ExecutorUtils.handleError (4, m_ErrorString, null);
                            return;
                        }
                    } else {
                        //assume it is a string name check to see if we find anything
                        String typeName = ((StringAttributeValuePair) attribute).getValue();
                        hostTypeIndex = m_SArrayInfo.getHostTypeNumber(typeName);
                        if (hostTypeIndex < 0) {
                            // user provided an incorrect value
                            twoArguments = new Object[2];
                            twoArguments[0] = typeName;
                            twoArguments[1] = new Integer(m_Parser.getLine());
                            m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_SET_DEFAULT_HOSTTYPE"),twoArguments);
                            m_ExecutorUtils.handleError (4, m_ErrorString, null);
                            return;
                        }
                    }
                    hostTypeSet = true;
                    break;

                case 60: // failover alert delay

                    failoverAlertDelay = ((IntegerAttributeValuePair)attribute).getValue();
                    if (failoverAlertDelay >= DEFAULT_FAILOVER_ALERT_DELAY_MIN && 
                        failoverAlertDelay <= DEFAULT_FAILOVER_ALERT_DELAY_MAX) {
                    	m_ExecutorUtils.setNoRefreshNeeded(false);
                    	failoverAlertDelaySet = true;
                    } else {
                        // value is out of range
                        twoArguments = new Object[3];
                        twoArguments[0] = new Integer(m_Parser.getLine());
                        twoArguments[1] = new Integer(DEFAULT_FAILOVER_ALERT_DELAY_MIN);
                        twoArguments[2] = new Integer(DEFAULT_FAILOVER_ALERT_DELAY_MAX);
                        m_ErrorString = MessageFormat.format(Resource.getString("SE_SET_SARRAY_INVALID_FAILOVER_ALERT_DELAY"),twoArguments);
                        m_ExecutorUtils.handleError (4, m_ErrorString, null);
                        // value is out of range
                        return;
                    }
                    break;

                default:
                    // we should never get to this point
                    arguments = new Object[1];
                    arguments[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_SET_SARRAY"), arguments);
                    m_ExecutorUtils.handleError (4, m_ErrorString, null);
                    return;
            } //end switch(attribute.getAttributeType())
        } //end while (enumerationAttributes.hasMoreElements())

        //Now that we know what to do, let's do it.
        if (clearEventLog) {
            Trace.println(15, "Attempting to clear event log.");
            try {
                m_Facade.resetMel();
            } catch (ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_RESETTING_EVENT_LOG"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }
        }

        if (mediaScanRateSet) {
            Trace.printf(15, "Attempting to set media scan rate to %d.", new Integer(mediaScanPeriod));
            try {
                m_Facade.setSAMediaScanPeriod(mediaScanPeriod);
            } catch(ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_SA_MEDIA_SCAN"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }
        }

        if (cacheParamsSet) {
            Trace.println(15, "Attempting to set storage array cache values.");
            try {
                m_Facade.setSACacheParams(newCacheDescriptor);
            } catch(ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_SA_CACHE"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }
        }

        if (setControllerClocks) {
            Trace.println(15, "Attempting to set controller clocks.");
            try {
                m_Facade.setControllerTime();
            } catch (ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_SA_CLOCKS"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }
        }

        if (clearConfiguration) {
            Trace.println(15, "Attempting to reset storage array configuration.");
            try {
                m_Facade.clearSAConfiguration();
            } catch (ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_RESETTING_CONFIG"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }
        }

        if (passwordSet) {
            Trace.println(15, "Attempting to set password.");
            try {
                m_Facade.setSAPassword(m_Password, newPass);
            } catch (ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_SA_PASSWORD"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }
            m_Password = newPass;
        }

        if (userLabelSet) {
            Trace.println(15, "Attempting to set storage array user label.");
            try {
                m_Facade.setSAUserLabel(newLabel);
            } catch(ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_SA_USER_LABEL"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }
        }

        if(resetBatteryAge) {
            resetBatteryAgeSA();
        }

        if(hostTypeSet) {
            Trace.println (15, "Attempting to set storage array default host type.");
            try {
                m_Facade.setHostPortType (null, hostTypeIndex);
            } catch (ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_DEFAULT_HOST_TYPE"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
                return;
            }

        }

        if (failoverAlertDelaySet) {
            try {
                m_Facade.setVolXferAlertDelayPeriod (failoverAlertDelay);
            } catch (ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_FAILOVER_ALERT_DELAY"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, e);
            }
        }
    } //end setSArray method.


    /*
       methodName :  setWriter
       purpose    :  sets the writer to the PrintWriter
       input      :  writer
       */
    void setWriter (Writer writer) {

        m_Out = null;
        m_Out = new PrintWriter(writer, true);
    }


    //==========================================
    //METHOD: showSArray
    //PURPOSE: Handles requests to show parameters about the storage array.
    //==========================================
    void showSArray (Vector attributes) throws ScriptException {
        Object arguments[] = null; //arguments array for non-vectored messages.
        Profile profile = null;     //profile information object.
        boolean showHealth = false;     //flag to show the health of the array.
        boolean showBatteries = false;//flag to show batteries
        boolean showDefaultHostType = false; //flag to show the SA's default host type.

        Trace.println(15, "Show storage array command called.");

        //check for any changes that may have occurred since the initial setup
        //of the CI snapshot.
        m_ExecutorUtils.refreshFacadeAndInfos (m_Facade);
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo(); //get config snapshot

        Enumeration enumerationAttributes = attributes.elements();
        while (enumerationAttributes.hasMoreElements()) {

            Attribute attribute = (Attribute)enumerationAttributes.nextElement();
            switch(attribute.getAttributeType()) {
            case 35: // host type table
                //we will generate the NVSram host type table
                String hostTypeTable = null;
                profile = new Profile(m_Facade);
                hostTypeTable = profile.getNVSRAMHostTypeTable();
                m_Out.println(hostTypeTable);
                //release the profile.
                profile = null;
                break;

            case 8: // profile
                //the caller wants a profile so we will get the full profile
                profile = new Profile(m_Facade);
                profile.getHostInterfaces();
                String configProfileString = profile.getProfileString();
                m_Out.println(Resource.getString("SE_SHOW_SARRAY_PROFILE"));
                m_Out.println(configProfileString);

                //release the profile data.
                profile = null;
                break;

                //process SHOWHEALTH
            case 9:
                showHealth = true;
                break;

                //process SHOWBATTERIES
            case 1:
                showBatteries = true;
                break;

            case 48: // default host type
                showDefaultHostType = true;
                break;

            case 58:
                //process PREFERREDCONTROLLERVOLUMEOWNERS
                this.displayPreferredVolumeOwners();
                break;

            default:
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_PARAMETER_SHOW_SARRAY"), arguments);
                m_ExecutorUtils.handleError (4, m_ErrorString, null);
                return;
            } //end switch(attribute.getType())
        } //end while (enumerationAttributes.hasMoreElements())



        if (showHealth) {
            // we want to check to make sure controllers aren't drifting
            checkControllerClocks();

            FailureTypeEntry failureList[] = null;
            try {
                failureList = m_Facade.getRecoveryFailureList();
            } catch (ManagementOperationFailedException e) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_GETTING_HEALTH_STATUS"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, null);
                return;
            }
            if (failureList.length >= 1) { //any failures at all so print out sub-optimal.
                    m_Out.println(Resource.getString("SE_HEALTH_STATUS_SUB_OPTIMAL"));
                for (int i = 0; i < failureList.length; i++) {
                    String alertString = RecoveryUtil.getFailureString (failureList[i]);
                    //handle the detailed information here.
                    m_DetailedInfo.buildInfo (failureList[i], m_Facade);
                    m_Out.println(alertString);
                    m_Out.println(m_DetailedInfo.getDetailedInfoString());
                } //end for (int i = 0; i < failureList.length; i++)
            }
            else { //health must be nominal so generate the nominal message.
                m_Out.println(Resource.getString("SE_HEALTH_STATUS_OPTIMAL"));
            }
        } //end if (showHealth)

        if(showBatteries) {
            BatteryInfo[] batteries = m_SArrayInfo.getBatteryInfos();
            for (int i = 0; i < batteries.length; i++) {
                Vector entries = Profile.getBatteryPropertiesFor(batteries[i], m_SArrayInfo);
                for (int j = 0; j < entries.size(); j++) {
                    StringBuffer entry = (StringBuffer) entries.elementAt(j);
                    String displayString = j == 0 ? entry.toString() : "   " + entry.toString();
                    m_Out.println(displayString);
                }
                // status 7: no battery present
                if(batteries[i].getStatus().getValue() == 7)
                    m_Out.println(Resource.getString("SE_NOBATTERY_SHOW_SA_BATTERY"));
            }

        }

        if(showDefaultHostType){
            //generate a display string
            Object[] objectArray = new Object[2];
            objectArray[1] = new Integer(
                m_Facade.
                getStorageArrayInfo().
                getDefaultHostPortTypeIndex());
            objectArray[0] = HostTypeLabelTranslator.getTranslatedLabel(
                m_Facade.
                 getStorageArrayInfo().
                 getHostPortType()[((Integer)objectArray[1]).intValue()].
                getValue());
            if (objectArray[1].toString().length() > 0) {
                m_Out.println(MessageFormat.format(SamResource.getString("PROFILE_DEFAULT_HOST_TYPE"), objectArray));
            } else {
                m_Out.println(SamResource.getString("PROFILE_DEFAULT_HOSTPORT_TYPE"));
            }
        }

    }


    /*
       methodName:  showString
       purpose   :  prints the given string to the display device
       input     :  String
       */
    void showString (String stringToShow) {

        Trace.println(15, "Show string command called.");
        m_Out.println(stringToShow);
    }


    //==========================================
    //  METHOD: specifyPassword
    //  PURPOSE: To set the password string
    //==========================================
    void specifyPassword (String password) {
        m_Facade.specifyPassword (password);
        m_Password = password;
    }

    //==========================================
    //  METHOD: uploadMELEntries
    //  PURPOSE: Upload the MEL entries from the array to
    //           the specified filename.
    //           Two formats of mel logs are supported --
    //           standard (file extension is not the comma separated
    //           value extension) and Comma Separate Value (CSV)
    //NOTE: This is now called from uploadOperation.
    //==========================================
    void uploadMELEntries (String filePath, int allEntriesFlag) throws ScriptException {
        Object arguments[] = null;
        Vector melEntries = null; //Vector to hold all the MELs.
        String commaDelimitExtension = Resource.getString("SE_COMMA_SEPARATED_VALUE_FILE_EXTENSION");
        boolean melCommaDelimitFormat = false;

        Trace.println(15, new StringBuffer("uploading MEL entries to file ").append(filePath).toString());

        this.createSArrayFileWriter (filePath);
        if (m_SArrayFileWriter != null) {
            PrintWriter printwriter;
            printwriter = new PrintWriter(new BufferedWriter(m_SArrayFileWriter), true);

            File melFile = new File(filePath);
            String currentFileExtension = ExtensionFileFilter.getExtension(melFile);

            // check the mel log format to be used.
            if(currentFileExtension!=null && currentFileExtension.equals(commaDelimitExtension)) {
                Trace.println(15, "saving MEL log to comma separated value format.");
                melCommaDelimitFormat = true;
            }

            try {
                if(allEntriesFlag==0) {
                    // get only critical entries
                    Trace.println(15, "getting MEL log critical entries only.");
                    melEntries = new CriticalEventCache(m_Facade);
                    ( (CriticalEventCache) melEntries).update();
                }
                else {
                    Trace.println(15, "getting MEL log all entries.");
                    melEntries = new EventCache(m_Facade);
                    ( (EventCache) melEntries).update();
                }
            } catch(ManagementOperationFailedException manageFail) {
                arguments = new Object[1];
                arguments[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_GETTING_EVENT_CACHE"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, manageFail);
                closeSArrayFileWriter();
                return;
            }

            try {
                // log the information to the requested output.
                Trace.println(15, new StringBuffer("writing MEL log entries to file ").append(filePath).toString());

                if(melCommaDelimitFormat) {
                    // print the headers
                    EventDecoder.print_header(printwriter);
                }


                for (int i = 0; i < melEntries.size(); i++) {

                    //print each entry in the requested format.
                    if (melCommaDelimitFormat) {
                        EventDecoder.PrintCommaDelimit( (MelEntry) melEntries.elementAt(i), printwriter);
                    }
                    else {
                        EventDecoder.print( (MelEntry) melEntries.elementAt(i), printwriter);
                    }
                }
            }
            catch (Exception e) {
                //problem occurred while writing to file
                arguments = new Object[2];
                arguments[0] = new String(filePath);

                // provide line number of the error in the command file to aid in clean up
                arguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_WRITING_EVENT_CACHE"), arguments);
                m_ExecutorUtils.handleError (2, m_ErrorString, null);
            }

            this.closeSArrayFileWriter();
        }
    }

}
