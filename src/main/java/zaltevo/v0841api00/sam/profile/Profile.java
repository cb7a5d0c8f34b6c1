package zaltevo.v0841api00.sam.profile;

import zaltevo.services.sa.ServiceBroker;
import zaltevo.v0841api00.sam.jal.BatteryInfo;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.EsmInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.MinihubInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SfpInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.symbol.RepositoryUtilizationList;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * The Profile class is the top-level entry point that is responsible for driving all profile
 * information and will direct construction of the respective profile sections and reuse of
 * generated information.
 */
public class Profile {
    /* ddl:<name>Indent</name><description>Identation string one level deep, 3 spaces.</description> */
    public static final String m_Indent = "   ";
    public static final String m_LevelTwoIndent = "      ";
    public static final String m_LevelThreeIndent = "         ";
    public static final String m_LevelFourIndent = "            ";
    public static final String m_LevelFiveIndent = "               ";
    public static final String m_NewLine = System.getProperty ("line.separator");
    public static final String SPACE = " ";
    
    /**
     * ddl:<name>INDENT_LEVEL_0</name> <description>No indentation.</description>
     */
    public static final int INDENT_LEVEL_0 = 0;

    /**
     * ddl:<name>INDENT_LEVEL_1</name> <description>Indent level of one indentation string.</description>
     */
    public static final int INDENT_LEVEL_1 = 1;

    /**
     * ddl:<name>INDENT_LEVEL_2</name> <description>Indent level of two indentation strings.</description>
     */
    public static final int INDENT_LEVEL_2 = 2;

    /**
     * ddl:<name>INDENT_LEVEL_3</name> <description>Indent level of three indentation strings.</description>
     */
    public static final int INDENT_LEVEL_3 = 3;

    /**
     * ddl:<name>INDENT_LEVEL_4</name> <description>Indent level of four indentation strings.</description>
     */
    public static final int INDENT_LEVEL_4 = 4;

    /**
     * ddl:<name>INDENT_LEVEL_5</name> <description>Indent level of five indentation strings.</description>
     */
    public static final int INDENT_LEVEL_5 = 5;

    /**
     * ddl:<name>BLOCK_CONVERSION</name> <description>Block size conversion divisor.</description>
     */
    static final int BLOCK_CONVERSION = 1024;

    /**
     * ddl:<name>CONVERT_MS</name> <description>Millisecond conversion factor.</description>
     */
    static final int CONVERT_MS = 1000;

    /** ddl:<name>N_PORT_ONLY</name> */
    public static final int N_PORT_ONLY = 126; // 0x7E

    /**
     * ddl:<name>SET_DURING_INITIALIZATION</name> <summary>Set during Profile initialization</summary>
     */
    public static final int SET_DURING_INITIALIZATION = 127; // 0x7F

    /**
     * ddl:<name>NOT_APPLICABLE_ID</name> <summary>Not applicable identifier</summary>
     */
    public static final int NOT_APPLICABLE_ID = 255; // 0xFF

    // drive state bits
    public static final byte DRIVE_OPTIMAL = (byte) 0x01;

    public static final byte DRIVE_HOTSPARE = (byte) 0x02;

    public static final byte DRIVE_ASSIGNED = (byte) 0x04;

    public static final byte DRIVE_REPLACED = (byte) 0x08;

    public static final byte DRIVE_BYPASSED = (byte) 0x10;

    // combined drive states
    public static final byte DRIVE_UNASSIGNED_FAILED = (byte) 0x00;

    public static final byte DRIVE_UNASSIGNED_OPTIMAL = (byte) 0x01;
    public static final byte DRIVE_UNASSIGNED_BYPASSED = (byte) 0x10;
    public static final byte DRIVE_HOTSPARE_STANDBY_FAILED = (byte) 0x02;
    public static final byte DRIVE_HOTSPARE_STANDBY_OPTIMAL = (byte) 0x03;
    public static final byte DRIVE_ASSIGNED_FAILED = (byte) 0x04;
    public static final byte DRIVE_ASSIGNED_OPTIMAL = (byte) 0x05;
    public static final byte DRIVE_ASSIGNED_BYPASSED = (byte) 0x14;
    public static final byte DRIVE_HOTSPARE_INUSE_FAILED = (byte) 0x06;
    public static final byte DRIVE_HOTSPARE_INUSE_OPTIMAL = (byte) 0x07;
    public static final byte DRIVE_HOTSPARE_UNASSIGNED_BYPASSED = (byte) 0x12;
    public static final byte DRIVE_HOTSPARE_ASSIGNED_BYPASSED = (byte) 0x16;

    /** ddl:<name>SUMMARY_TABLE_INDENTATION</name> <type>Default string identation.</type> */
    static final int SUMMARY_TABLE_INDENTATION = 3;

    /**
     * ddl:<name>SUMMARY_VOL_COLUMNS</name>
     */
    static final int SUMMARY_VOL_COLUMNS = 5;

    /**
     * ddl:<name>SUMMARY_VOL_MAX_COLUMN_WIDTH</name>
     */
    static final int[] SUMMARY_VOL_MAX_COLUMN_WIDTH = new int[] {
        30,
        30,
        30,
        30,
        30
    };

    /**
     * ddl:<name>SUMMARY_MISSING_VOL_COLUMNS</name>
     */
    static final int SUMMARY_MISSING_VOL_COLUMNS = 1;

    /**
     * ddl:<name>SUMMARY_MISSING_VOL_MAX_COLUMN_WIDTH</name>
     */
    static final int[] SUMMARY_MISSING_VOL_MAX_COLUMN_WIDTH = new int[] {
        150
    };

    /**
     * ddl:<name>SUMMARY_REP_COLUMNS</name>
     */
    static final int SUMMARY_REP_COLUMNS = 4;

    /**
     * ddl:<name>SUMMARY_REP_MAX_COLUMN_WIDTH</name>
     */
    static final int[] SUMMARY_REP_MAX_COLUMN_WIDTH = new int[] {
        40,
        30,
        30,
        40
    };

    /**
     * ddl:<name>SUMMARY_SNAPSHOT_COLUMNS</name>
     */
    static final int SUMMARY_SNAPSHOT_COLUMNS = 3;

    /**
     * ddl:<name>SUMMARY_SNAPSHOT_MAX_COLUMN_WIDTH</name>
     */
    static final int[] SUMMARY_SNAPSHOT_MAX_COLUMN_WIDTH = new int[] {
        40,
        40,
        40
    };

    /**
     * ddl:<name>SUMMARY_MIRROR_REP_COLUMNS</name>
     */
    static final int SUMMARY_MIRROR_REP_COLUMNS = 5;

    /**
     * ddl:<name>SUMMARY_MIRROR_REP_MAX_COLUMN_WIDTH</name>
     */
    static final int[] SUMMARY_MIRROR_REP_MAX_COLUMN_WIDTH = new int[] {
        40,
        30,
        30,
        30,
        30
    };

    /**
     * ddl:<name>SUMMARY_DRIVE_COLUMNS</name>
     */
    static final int SUMMARY_DRIVE_COLUMNS = 6;

    /**
     * ddl:<name>SUMMARY_DRIVE_MAX_COLUMN_WIDTH</name>
     */
    static final int[] SUMMARY_DRIVE_MAX_COLUMN_WIDTH = new int[] {
        30,
        30,
        30,
        30,
        30,
        30
    };

    /**
     * ddl:<name>SUMMARY_DRIVE_CHANNEL_COLUMNS</name>
     */
    static final int SUMMARY_DRIVE_CHANNEL_COLUMNS = 3;

    // initial capacity of a section buffer
    static final int INITIAL_SECTION_LENGTH = 1024;

    static final int[] SUMMARY_DRIVE_CHANNEL_MAX_COLUMN_WIDTH = new int[] {
        30,
        30,
        30
    };

    private SummaryProfile m_SummaryProfile;
    private ControllerProfile m_ControllerProfile;
    private VolumeGroupProfile m_VolumeGroupProfile;
    private VolumeProfile m_VolumeProfile;
    private SnapshotRepositoryProfile m_SnapshotRepositoryProfile;
    private MirrorRepositoryProfile m_MirrorRepositoryProfile;
    private SnapshotProfile m_SnapshotProfile;
    private MirrorProfile m_MirrorProfile;
    private VolumeCopyProfile m_VolumeCopyProfile;
    private MissingVolumeProfile m_MissingVolumeProfile;
    private DriveProfile m_DriveProfile;
    private TrayProfile m_TrayProfile;

    private PartitionProfile m_PartitionProfile;

    private static TrayProfile m_StaticTrayProfile = new TrayProfile ();
    private StorageArrayFacade m_Facade;
    private ServiceBroker m_ServiceBroker;
    private RepositoryUtilizationList m_RepositoryUtilizationList;

    /**
     * Section index representing a profile section that has no start or end index assigned.
     */
    private static final int UNINITIALIZED_SECTION_INDEX = -1;

    /**
     * Store the entire string generated for the storage array when a call to getProfileString is made.
     */
    private String m_ProfileString;

    // cached section strings and their bounds within m_ProfileString
    private String m_SummarySection;
    private int m_SummarySectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_SummarySectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_ControllerSection;
    private int m_ControllerSectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_ControllerSectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_VolumeGroupSection;
    private int m_VolumeGroupSectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_VolumeGroupSectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_VolumeSection;
    private int m_VolumeSectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_VolumeSectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_MirrorRepositorySection;
    private int m_MirrorRepositorySectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_MirrorRepositorySectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_SnapshotRepositorySection;
    private int m_SnapshotRepositorySectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_SnapshotRepositorySectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_RepositorySection;
    private int m_RepositorySectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_RepositorySectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_SnapshotSection;
    private int m_SnapshotSectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_SnapshotSectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_MirrorSection;
    private int m_MirrorSectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_MirrorSectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_VolumeCopySection;
    private int m_VolumeCopySectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_VolumeCopySectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_MissingVolumeSection;
    private int m_MissingVolumeSectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_MissingVolumeSectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_DriveSection;
    private int m_DriveSectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_DriveSectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_TraySection;
    private int m_TraySectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_TraySectionEnd = UNINITIALIZED_SECTION_INDEX;
    private String m_PartitionSection;
    private int m_PartitionSectionStart = UNINITIALIZED_SECTION_INDEX;
    private int m_PartitionSectionEnd = UNINITIALIZED_SECTION_INDEX;

    public Profile (StorageArrayFacade facility) {
        m_Facade = facility;
        m_SummaryProfile = new SummaryProfile (m_Facade);
        m_ControllerProfile = new ControllerProfile (m_Facade);
        m_VolumeGroupProfile = new VolumeGroupProfile (m_Facade);
        m_VolumeProfile = new VolumeProfile (m_Facade);
        m_SnapshotRepositoryProfile = new SnapshotRepositoryProfile (m_Facade);
        m_MirrorRepositoryProfile = new MirrorRepositoryProfile (m_Facade);
        m_SnapshotProfile = new SnapshotProfile (m_Facade);
        m_MirrorProfile = new MirrorProfile (m_Facade);
        m_VolumeCopyProfile = new VolumeCopyProfile (m_Facade);
        m_MissingVolumeProfile = new MissingVolumeProfile (m_Facade);
        m_DriveProfile = new DriveProfile (m_Facade);
        m_TrayProfile = new TrayProfile (m_Facade);
        m_PartitionProfile = new PartitionProfile (m_Facade);
    }

    /**
     * <function> <name>appendFormattedString</name> <description>Appends a formatted string to an existing string buffer.</description>
     * <param> <name>stringBuffer</name> <type>StringBuffer</type> <description>String buffer to append formatted string to.</description> </param> <param>
     * <name>messageString</name> <type>String</type> <description>Format text of the string to append.</description> </param> <param> <name>arguments</name>
     * <type>Object[]</type> <description>Arguments to substitute in the formatted string.</description> </param> <modifies>stringBuffer</modifies> </function>
     */
    static void appendFormattedString (StringBuffer stringBuffer, String messageString, Object[] arguments) {
        // a single trailing "{0}" with a String argument in an otherwise plain text is replaced directly instead of going through MessageFormat
        if (arguments.length == 1 && messageString.endsWith ("{0}") && arguments[0] instanceof String
            && messageString.indexOf ('\'') < 0 && messageString.indexOf ('{') == messageString.length () - 3) {
            stringBuffer.append (messageString);
            stringBuffer.setLength (stringBuffer.length () - 3);
            stringBuffer.append (arguments[0]);
        } else {
            stringBuffer.append (MessageFormat.format (messageString, arguments));
        }
    }

    /** ddl:<name>appendIndentedString</name><function>Appends the given string onto the specified StringBuffer and indents it by the specified indent level.</function><param><name>stringBuffer</name><type>StringBuffer</type><description>String
     * buffer to append indented string to.</description></param><param><name>message</name><type>String</type><description>String to append.</description></param><param><name>indentationDepth</name><type>int</type><description>Number of indents added in front of the string.</description></param><modifies>stringBuffer</modifies>*/
    static void appendIndentedString (StringBuffer stringBuffer, String message, int indentationDepth) {
        switch (indentationDepth) {
            case INDENT_LEVEL_1:{
                stringBuffer.append (m_Indent);
                break;
            }
            case INDENT_LEVEL_2:{
                stringBuffer.append (m_LevelTwoIndent);
                break;
            }
            case INDENT_LEVEL_3:{
                stringBuffer.append (m_LevelThreeIndent);
                break;
            }
            case INDENT_LEVEL_4:{
                stringBuffer.append (m_LevelFourIndent);
                break;
            }
            case INDENT_LEVEL_5:{
                stringBuffer.append (m_LevelFiveIndent);
                break;
            }
        }
        stringBuffer.append (message);
        stringBuffer.append (m_NewLine);
    }

    /** ddl:<name>appendIndentedString</name><function>Appends the given formatted string onto the
     * specified StringBuffer and indents it by the specified indent level.</function><param><name>stringBuffer</name><type>StringBuffer</type><description>String
     * buffer to append formatted indented string to.</description></param><param><name>formatString</name><type>String</type><description>Format text</description></param><param><name>arguments</name><type>Object[]</type><description>Format arguments</description></param><param><name>indentationDepth</name><type>int</type><description>Number
     * of indents added in front of the string.</description></param><modifies>stringBuffer</modifies>*/
    static void appendIndentedString (StringBuffer stringBuffer, String formatString, Object[] arguments, int indentationDepth) {
        switch (indentationDepth) {
            case INDENT_LEVEL_1:{
                stringBuffer.append (m_Indent);
                break;
            }
            case INDENT_LEVEL_2:{
                stringBuffer.append (m_LevelTwoIndent);
                break;
            }
            case INDENT_LEVEL_3:{
                stringBuffer.append (m_LevelThreeIndent);
                break;
            }
            case INDENT_LEVEL_4:{
                stringBuffer.append (m_LevelFourIndent);
                break;
            }
            case INDENT_LEVEL_5:{
                stringBuffer.append (m_LevelFiveIndent);
                break;
            }
        }
        appendFormattedString (stringBuffer, formatString, arguments);
        stringBuffer.append (m_NewLine);
    }

    /**
     * <function> <name>getAdditionalVolumePropertiesFor</name> <description>Returns the additional set of properties that can be
     * found in a volume structure.</description> <param> <name>volumeInfo</name> <type>VolumeInfo</type> <description>Volume info to get properties
     * from.</description> </param> <param> <name>storageArrayInfo</name> <type>StorageArrayInfo</type> <description>Storage Array info to get properties
     * from.</description> </param> <return> <type>Vector</type> <description>Return a vector of additional volume properties.</description> </return> </function>
     */
    public static Vector getAdditionalVolumePropertiesFor (VolumeInfo volumeInfo, StorageArrayInfo storageArrayInfo) {
        return VolumeProfile.getAdditionalVolumePropertiesFor (volumeInfo, storageArrayInfo);
    }

    /** ddl:<name>getBatteryPropertiesFor</name><function>Returns a set of battery properties for the specified
     * battery.</function><param><name>battery</name><type>BatteryInfo</type><description>Battery info to get
     * properties from.</description></param><param><name>storageArrayInfo</name><type>StorageArrayInfo</type><description>Storage
     * Array info to get properties from.</description></param><return><type>Vector</type><description>Return a vector of battery
     * properties.</description></return>*/
    public static Vector getBatteryPropertiesFor (BatteryInfo battery, StorageArrayInfo storageArrayInfo) {
        return TrayProfile.getBatteryPropertiesFor (battery, storageArrayInfo);
    }

    /**
     * <function> <name>getComponentStatusString</name> <description>Get the status string for the specified component.</description> <param> <name>componentStatusCode</name>
     * <type>int</type> <description>Status type of the component.</description> </param> <param> <name>componentCode</name> <type>int</type> <description>Code of
     * the component.</description> </param> <return> <type>String</type> <description>The component status.</description> </return> </function>
     */
    public static String getComponentStatusString (int componentStatusCode, int componentCode) {
        return TrayProfile.getComponentStatusString (componentStatusCode, componentCode);
    }

    /** ddl:<name>getControllerNetworkProperties</name><function>Returns a set of controller network properties for the specified
     * controller.</function><param><name>controllerInfo</name><type>ControllerInfo</type><description>Controller
     * info to get properties from.</description></param><return><type>Vector</type><description>Return a vector of controller
     * network properties.</description></return>*/
    public static Vector getControllerNetworkProperties (ControllerInfo controllerInfo) {
        return ControllerProfile.getControllerNetworkProperties (controllerInfo);
    }

    /** ddl:<name>getControllerProfileFor</name><function>Returns the controller profile for the specified controller.</function><param><name>controllerInfo</name><type>ControllerInfo</type><description>Controller
     * info to get the profile from.</description></param><return><type>String</type><description>Return the controller profile string.</description></return>*/
    public String getControllerProfileFor (ControllerInfo controllerInfo) {
        return m_ControllerProfile.buildControllerProfileFor (controllerInfo);
    }

    /** ddl:<name>getControllerPropertiesFor</name><function>Returns a set of controller properties for the specified
     * controller.</function><param><name>controllerInfo</name><type>ControllerInfo</type><description>Controller
     * info to get properties from.</description></param><return><type>Vector</type><description>Return a vector of controller
     * properties.</description></return>*/
    public Vector getControllerPropertiesFor (ControllerInfo controllerInfo) {
        return m_ControllerProfile.getControllerPropertiesFor (controllerInfo);
    }

    /** ddl:<name>getControllerSectionString</name><function>Returns a String representation of the Controller Configuration
     * section.</function><return><type>String</type><description>String representation of the controller section.</description></return>*/
    public String getControllerSectionString () {
        if (this.m_ControllerSection == null) {
            if (m_ProfileString == null || m_ControllerSectionStart == UNINITIALIZED_SECTION_INDEX || m_ControllerSectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer controllerSectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_ControllerProfile.buildControllerSection (controllerSectionBuffer);
                m_ControllerSection = controllerSectionBuffer.toString ();
            } else {
                m_ControllerSection = m_ProfileString.substring (m_ControllerSectionStart, m_ControllerSectionEnd);
            }
        }
        return m_ControllerSection;
    }

    /** ddl:<name>getDriveProfileFor</name><function>Returns the drive profile for the specified drive.</function><param><name>drive</name><type>DriveInfo</type><description>Drive
     * info to get the profile from.</description></param><return><type>String</type><description>Return the drive profile string.</description></return>*/
    public String getDriveProfileFor (DriveInfo drive) {
        return m_DriveProfile.buildDriveProfileFor (drive);
    }

    /** ddl:<name>getDrivePropertiesFor</name><function>Returns a set of drive properties for the specified
     * drive.</function><param><name>driveInfo</name><type>DriveInfo</type><description>Drive
     * info to get properties from.</description></param><return><type>Vector</type><description>Return a vector of drive
     * properties.</description></return>*/
    public static Vector getDrivePropertiesFor (DriveInfo driveInfo) {
        return DriveProfile.getDrivePropertiesFor (driveInfo);
    }

    /** ddl:<name>getDriveSectionString</name><function>Returns a String representation of the Drive Configuration
     * section.</function><return><type>String</type><description>String representation of the drive section.</description></return>*/
    public String getDriveSectionString () {
        if (this.m_DriveSection == null) {
            if (m_ProfileString == null || m_DriveSectionStart == UNINITIALIZED_SECTION_INDEX || m_DriveSectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer driveSectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_DriveProfile.buildDriveSection (driveSectionBuffer);
                m_DriveSection = driveSectionBuffer.toString ();
            } else {
                m_DriveSection = m_ProfileString.substring (m_DriveSectionStart, m_DriveSectionEnd);
            }
        }
        return m_DriveSection;
    }

    /** ddl:<name>getESMPropertiesFor</name><function>Returns a set of ESM properties for the specified ESM.</function><param><name>esm</name><type>EsmInfo</type><description>Esm
     * info to get properties from.</description></param><param><name>storageArrayInfo</name><type>StorageArrayInfo</type><description>Storage
     * Array info to get properties from.</description></param><return><type>Vector</type><description>Return a vector of ESM
     * properties.</description></return>*/
    public static Vector getESMPropertiesFor (EsmInfo esm, StorageArrayInfo storageArrayInfo) {
        return TrayProfile.getESMPropertiesFor (esm, storageArrayInfo);
    }

    /** ddl:<name>getGBICTypeString</name><function>Get the string representing a GBIC type.</function><param><name>trayIdentifier</name><type>int</type><description>Code
     * to get the GBIC type string for.</description></param><return><type>String</type><description>String
     * representing the GBIC type.</description></return>*/
    public static String getGBICTypeString (int trayIdentifier) {
        return TrayProfile.getGBICTypeString (trayIdentifier);
    }

    /** ddl:<name>getHeaderText</name><function>Get profile header information specific to a storage
     * array.</function><param><name>storageArrayInfo</name><type>StorageArrayInfo</type><description>Storage
     * Array info to get properties from.</description></param><return><type>String</type><description>String
     * representing header.</description></return>*/
    public String getHeaderText (StorageArrayInfo storageArrayInfo) {
        return m_SummaryProfile.getHeaderText (storageArrayInfo);
    }

    /** ddl:<name>getHostInterfaces</name><function>Retrieves the host interfaces.</function>*/
    public void getHostInterfaces () {
        m_ControllerProfile.getHostInterfaces ();
    }

    /** ddl:<name>getInterfaceSpeedString</name><function>Gets a string indicating the interface speed of the
     * specified drive type.</function><param><name>driveType</name><type>int</type><description>Drive
     * type to get interface speed for.</description></param><return><type>String</type><description>Interface
     * speed.</description></return>*/
    public static String getInterfaceSpeedString (int driveType) {
        return DriveProfile.getInterfaceSpeedString (driveType);
    }

    /** ddl:<name>getMinihubProfileFor</name><function>Returns the minihub profile for the specified
     * minihub.</function><param><name>minihub</name><type>MinihubInfo</type><description>Minihub
     * info to get the profile from.</description></param><param><name>storageArrayInfo</name><type>StorageArrayInfo</type><description>Storage Array info to get the profile from.</description></param><param><name>enclosureTrayID</name><type>int</type><description>Enclosure
     * tray id to get the profile from.</description></param><return><type>String</type><description>Return the minihub profile
     * string.</description></return>*/
    public static String getMinihubProfileFor (MinihubInfo minihub, StorageArrayInfo storageArrayInfo, int enclosureTrayID) {
        return m_StaticTrayProfile.getMinihubProfileFor (minihub, storageArrayInfo, enclosureTrayID);
    }

    /** ddl:<name>getMirrorProfileFor</name><function>Gets a string indicating the mirror for the specified
     * volume.</function><param><name>serviceBroker</name><type>ServiceBroker</type><description>Object that
     * communicates and negotiates with the service layer.</description></param><param><name>storageArrayInfo</name><type>StorageArrayInfo</type><description>Storage
     * Array info.</description></param><param><name>mirrorVolume</name><type>MirrorProxyVolumeInfo</type><description>Mirror
     * volume used to get profile information</description></param><return><type>String</type><description>String
     * representation of a mirror.</description></return>*/
    public String getMirrorProfileFor (ServiceBroker serviceBroker, StorageArrayInfo storageArrayInfo, MirrorProxyVolumeInfo mirrorVolume) {
        return m_MirrorProfile.buildMirrorProfileFor (serviceBroker, storageArrayInfo, mirrorVolume);
    }

    /** ddl:<name>getMirrorRepositoryProfileFor</name><function>Get a string representation of a mirror repository
     * volume.</function><param><name>mirrorRepositoryVolumeInfo</name><type>VolumeInfo</type><description>Mirror repository
     * volume info</description></param><return><type>String</type><description>String representation of the mirror repository
     * volume.</description></return>*/
    public String getMirrorRepositoryProfileFor (VolumeInfo mirrorRepositoryVolumeInfo) {
        return MirrorRepositoryProfile.buildMirrorRepositoryProfileFor (mirrorRepositoryVolumeInfo);
    }

    /** ddl:<name>getMirrorSectionString</name><function>Returns a String representation of the Mirror
     * section.</function><return><type>String</type><description>String representation of the mirrors.</description></return>*/
    public String getMirrorSectionString () {
        if (this.m_MirrorSection == null) {
            if (m_ProfileString == null || m_MirrorSectionStart == UNINITIALIZED_SECTION_INDEX || m_MirrorSectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer mirrorSectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_MirrorProfile.buildMirrorSection (mirrorSectionBuffer);
                m_MirrorSection = mirrorSectionBuffer.toString ();
            } else {
                m_MirrorSection = m_ProfileString.substring (m_MirrorSectionStart, m_MirrorSectionEnd);
            }
        }
        return m_MirrorSection;
    }

    /** ddl:<name>getMissingVolumeProfileFor</name><function>Get profile information for the specified missing volume
     * object.</function><param><name>missingVolumeInfo</name><type>GhostVolumeInfo</type><description>Missing
     * volume object to provide profiling information.</description></param><return><type>String</type><description>String
     * representation of a missing volume object.</description></return>*/
    public String getMissingVolumeProfileFor (GhostVolumeInfo missingVolumeInfo) {
        return MissingVolumeProfile.buildMissingVolumeProfileFor (missingVolumeInfo);
    }

    /** ddl:<name>getMissingVolumeSectionString</name><function>Returns a String representation of the missing volume
     * section.</function><return><type>String</type><description>String representation of the missing volume
     * section.</description></return>*/
    public String getMissingVolumeSectionString () {
        if (this.m_MissingVolumeSection == null) {
            if (m_ProfileString == null || m_MissingVolumeSectionStart == UNINITIALIZED_SECTION_INDEX || m_MissingVolumeSectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer missingVolumeSectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_MissingVolumeProfile.buildMissingVolumeSection (missingVolumeSectionBuffer);
                m_MissingVolumeSection = missingVolumeSectionBuffer.toString ();
            } else {
                m_MissingVolumeSection = m_ProfileString.substring (m_MissingVolumeSectionStart, m_MissingVolumeSectionEnd);
            }
        }
        return m_MissingVolumeSection;
    }

    /**
     * <function> <name>getNVSRAMHostTypeTable</name> <description>Returns a String representation of the NVSRAM Host Type table from this storage array.
     * </description> <return> <type>String</type> <description>String representation of the NVSRAM Host Type table</description> </return> </function>
     */
    public String getNVSRAMHostTypeTable () {
        return m_PartitionProfile.getNVSRAMHostTypeTable ();
    }

    /**
     * <function> <name>getPartitionProfileFor</name> <description>Returns the partition profile for the specified LUN mapping.</description> <param>
     * <name>lunMapping</name> <type>LunMappingInfo</type> <description>LUN mapping info to get the profile from.</description> </param> <return>
     * <type>String</type> <description>Return the partition profile string.</description> </return> </function>
     */
    public String getPartitionProfileFor (LunMappingInfo lunMapping) {
        return PartitionProfile.buildPartitionProfileFor (lunMapping);
    }

    /**
     * <function> <name>getPartitionSectionString</name> <description>Returns a String representation of the partition Configuration section.</description>
     * <return> <type>String</type> <description>String representation of the partition section.</description> </return> </function>
     */
    public String getPartitionSectionString () {
        if (this.m_PartitionSection == null) {
            if (m_ProfileString == null || m_PartitionSectionStart == UNINITIALIZED_SECTION_INDEX || m_PartitionSectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer host = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_PartitionProfile.buildPartitionSection (host);
                m_PartitionSection = host.toString ();
            } else {
                m_PartitionSection = m_ProfileString.substring (m_PartitionSectionStart, m_PartitionSectionEnd);
            }
        }
        return m_PartitionSection;

    }

    /** ddl:<name>getProfileString</name><function>All sections; records where each section starts and ends.</function><return><type>String</type><description>String
     * representing a storage array profile.</description></return>*/
    public String getProfileString () {
        if (m_ProfileString != null) {
            return m_ProfileString;
        }
        StringBuffer profileBuffer = new StringBuffer ("");
        m_SummarySectionStart = 0;
        m_SummaryProfile.buildSummarySection (profileBuffer);
        m_SummarySectionEnd = profileBuffer.length ();
        m_ControllerSectionStart = m_SummarySectionEnd;
        m_ControllerProfile.buildControllerSection (profileBuffer);
        m_ControllerSectionEnd = profileBuffer.length ();
        m_VolumeGroupSectionStart = m_ControllerSectionEnd;
        m_VolumeGroupProfile.buildVolumeGroupSection (profileBuffer);
        m_VolumeGroupSectionEnd = profileBuffer.length ();
        m_VolumeSectionStart = m_VolumeGroupSectionEnd;
        m_VolumeProfile.buildVolumeSection (profileBuffer);
        m_VolumeSectionEnd = profileBuffer.length ();
        m_RepositorySectionStart = m_VolumeSectionEnd;
        m_SnapshotRepositorySectionStart = m_RepositorySectionStart;
        m_SnapshotRepositoryProfile.buildSnapshotRepositorySection (profileBuffer);
        m_SnapshotRepositorySectionEnd = profileBuffer.length ();
        m_MirrorRepositorySectionStart = m_SnapshotRepositorySectionEnd;
        m_MirrorRepositoryProfile.buildMirrorRepositorySection (profileBuffer);
        m_MirrorRepositorySectionEnd = profileBuffer.length ();
        m_RepositorySectionEnd = m_MirrorRepositorySectionEnd;
        m_SnapshotSectionStart = m_RepositorySectionEnd;
        m_SnapshotProfile.buildSnapshotSection (profileBuffer);
        m_SnapshotSectionEnd = profileBuffer.length ();
        m_MirrorSectionStart = m_SnapshotSectionEnd;
        m_MirrorProfile.buildMirrorSection (profileBuffer);
        m_MirrorSectionEnd = profileBuffer.length ();
        m_VolumeCopySectionStart = m_MirrorSectionEnd;
        m_VolumeCopyProfile.buildVolumeCopySection (profileBuffer);
        m_VolumeCopySectionEnd = profileBuffer.length ();
        m_MissingVolumeSectionStart = m_VolumeCopySectionEnd;
        m_MissingVolumeProfile.buildMissingVolumeSection (profileBuffer);
        m_MissingVolumeSectionEnd = profileBuffer.length ();
        m_DriveSectionStart = m_MissingVolumeSectionEnd;
        m_DriveProfile.buildDriveSection (profileBuffer);
        m_DriveSectionEnd = profileBuffer.length ();
        m_TraySectionStart = m_DriveSectionEnd;
        m_TrayProfile.buildTraySection (profileBuffer);
        m_TraySectionEnd = profileBuffer.length ();
        m_PartitionSectionStart = m_TraySectionEnd;
        m_PartitionProfile.buildPartitionSection (profileBuffer);
        m_PartitionSectionEnd = profileBuffer.length ();

        m_ProfileString = profileBuffer.toString ();
        return m_ProfileString;
    }

    /** ddl:<name>getRepositorySectionString</name><function>Returns a String representation of the Repository
     * section.</function><return><type>String</type><description>String representation of the repositories.</description></return>*/
    public String getRepositorySectionString () {
        if (this.m_SnapshotRepositorySection == null) {
            if (m_ProfileString == null || m_SnapshotRepositorySectionStart == UNINITIALIZED_SECTION_INDEX || m_SnapshotRepositorySectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer snapshotRepositorySectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_SnapshotRepositoryProfile.buildSnapshotRepositorySection (snapshotRepositorySectionBuffer);
                m_SnapshotRepositorySection = snapshotRepositorySectionBuffer.toString ();
            } else {
                m_SnapshotRepositorySection = m_ProfileString.substring (m_SnapshotRepositorySectionStart, m_SnapshotRepositorySectionEnd);
            }
        }
        if (this.m_MirrorRepositorySection == null) {
            if (m_ProfileString == null || m_MirrorRepositorySectionStart == UNINITIALIZED_SECTION_INDEX || m_MirrorRepositorySectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer mirrorRepositorySectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_MirrorRepositoryProfile.buildMirrorRepositorySection (mirrorRepositorySectionBuffer);
                m_MirrorRepositorySection = mirrorRepositorySectionBuffer.toString ();
            } else {
                m_MirrorRepositorySection = m_ProfileString.substring (m_MirrorRepositorySectionStart, m_MirrorRepositorySectionEnd);
            }
        }
        m_RepositorySection = new StringBuffer (String.valueOf (m_SnapshotRepositorySection)).append (m_MirrorRepositorySection).toString ();
        return m_RepositorySection;
    }

    /** ddl:<name>getRepositoryUtilizationList</name><function>Retrieves the repository utilization list for the
     * snapshot repositories.</function>*/
    public void getRepositoryUtilizationList () {
        m_SnapshotRepositoryProfile.getRepositoryUtilizationList ();
    }

    /**
     * <function> <name>getSFPProfileFor</name> <description>Returns the SFP profile for the specified SFP.</description> <param> <name>sfp</name>
     * <type>SfpInfo</type> <description>SFP info to get the profile from.</description> </param> <param> <name>trayID</name> <type>int</type>
     * <description>Tray id the SFP belongs to.</description> </param> <return> <type>String</type> <description>Return the SFP profile string.</description>
     * </return> </function>
     */
    public static String getSFPProfileFor (SfpInfo sfp, int trayID) {
        return TrayProfile.buildSFPProfileFor (sfp, trayID);
    }

    /**
     * <function> <name>getSFPStatusFor</name> <description>Returns the status string for the specified SFP.</description> <param> <name>sfp</name>
     * <type>SfpInfo</type> <description>SFP info to get the status from.</description> </param> <param> <name>tray</name> <type>int</type>
     * <description>Tray id the SFP belongs to.</description> </param> <return> <type>String</type> <description>Return the SFP status string.
     * </description> </return> </function>
     */
    public static String getSFPStatusFor (SfpInfo sfp, int tray) {
        return TrayProfile.getSFPStatusFor (sfp, tray);
    }

    /** ddl:<name>getSnapshotProfileFor</name><function>Get the string information for the specified snapshot
     * volume.</function><param><name>snapshotVolumeInfo</name><type>SnapshotVolumeInfo</type><description>Snapshot
     * volume object used to obtain profile information.</description></param><return><type>String</type><description>String
     * representation of a snapshot volume.</description></return>*/
    public static String getSnapshotProfileFor (SnapshotVolumeInfo snapshotVolumeInfo) {
        return SnapshotProfile.buildSnapshotProfileFor (snapshotVolumeInfo);
    }

    /** ddl:<name>getSnapshotRepositoryProfileFor</name><function>Get a string representation of a volume repository
     * object.</function><param><name>snapshotRepositoryVolumeInfo</name><type>VolumeInfo</type><description>Repository
     * volume used to retrieve information for a string representation.</description></param><return><type>String</type><description>String
     * representation of the repository volume.</description></return>*/
    public String getSnapshotRepositoryProfileFor (VolumeInfo snapshotRepositoryVolumeInfo) {
        return m_SnapshotRepositoryProfile.buildSnapshotRepositoryProfileFor (snapshotRepositoryVolumeInfo);
    }

    /** ddl:<name>getSnapshotSectionString</name><function>Returns a String representation of the Snapshot
     * section.</function><return><type>String</type><description>String representation of the snapshots.</description></return>*/
    public String getSnapshotSectionString () {
        if (this.m_SnapshotSection == null) {
            if (m_ProfileString == null || m_SnapshotSectionStart == UNINITIALIZED_SECTION_INDEX || m_SnapshotSectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer snapshotSectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_SnapshotProfile.buildSnapshotSection (snapshotSectionBuffer);
                m_SnapshotSection = snapshotSectionBuffer.toString ();
            } else {
                m_SnapshotSection = m_ProfileString.substring (m_SnapshotSectionStart, m_SnapshotSectionEnd);
            }
        }
        return m_SnapshotSection;
    }

    /** ddl:<name>getSummarySectionString</name><function>Returns a String representation of the Summary Configuration
     * section.</function><return><type>String</type><description>String representation of the summary section.</description></return>*/
    public String getSummarySectionString () {
        if (this.m_SummarySection == null) {
            if (m_ProfileString == null || m_SummarySectionStart == UNINITIALIZED_SECTION_INDEX || m_SummarySectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer summarySectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_SummaryProfile.buildSummarySection (summarySectionBuffer);
                m_SummarySection = summarySectionBuffer.toString ();
            } else {
                m_SummarySection = m_ProfileString.substring (m_SummarySectionStart, m_SummarySectionEnd);
            }
        }
        return m_SummarySection;
    }

    /** ddl:<name>getTrayProfileFor</name><function>Returns the tray profile for the specified tray.</function><param><name>tray</name><type>TrayInfo</type><description>Tray
     * info to get the profile from.</description></param><param><name>storageArrayInfo</name><type>StorageArrayInfo</type><description>Storage Array info to get the profile from.</description></param><return><type>String</type><description>Return the tray profile string.</description></return>*/
    public static String getTrayProfileFor (TrayInfo tray, StorageArrayInfo storageArrayInfo) {
        return m_StaticTrayProfile.buildTrayProfileFor (tray, storageArrayInfo);
    }

    /** ddl:<name>getTraySectionString</name><function>Returns a String representation of the Tray Configuration
     * section.</function><return><type>String</type><description>String representation of the tray section.</description></return>*/
    public String getTraySectionString () {
        if (this.m_TraySection == null) {
            if (m_ProfileString == null || m_TraySectionStart == UNINITIALIZED_SECTION_INDEX || m_TraySectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer traySectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_TrayProfile.buildTraySection (traySectionBuffer);
                m_TraySection = traySectionBuffer.toString ();
            } else {
                m_TraySection = m_ProfileString.substring (m_TraySectionStart, m_TraySectionEnd);
            }
        }
        return m_TraySection;
    }

    /** ddl:<name>getVolumeBasePropertiesFor</name><function>Returns a set of base volume properties for the specified
     * volume.</function><param><name>volumeInfo</name><type>VolumeInfo</type><description>Volume info to get properties
     * from.</description></param><return><type>Vector</type><description>Return a vector of volume properties.</description></return>*/
    public static Vector getVolumeBasePropertiesFor (VolumeInfo volumeInfo) {
        return VolumeProfile.getVolumeBasePropertiesFor (volumeInfo);
    }

    /** ddl:<name>getVolumeCopyProfileFor</name><function>Get a string for the specified volume copy
     * status.</function><param><name>volumeCopyInfo</name><type>VolumeCopyInfo</type><description>Volume copy
     * object to get the string.</description></param><return><type>String</type><description>String
     * representation of volume copy status.</description></return>*/
    public String getVolumeCopyProfileFor (VolumeCopyInfo volumeCopyInfo) {
        return m_VolumeCopyProfile.buildVolumeCopyProfileFor (volumeCopyInfo);
    }

    /** ddl:<name>getVolumeCopySectionString</name><function>Get the volume copy configuration section as a
     * string.</function><return><type>String</type><description>String representation of the volume copy
     * section.</description></return>*/
    public String getVolumeCopySectionString () {
        if (this.m_VolumeCopySection == null) {
            if (m_ProfileString == null || m_VolumeCopySectionStart == UNINITIALIZED_SECTION_INDEX || m_VolumeCopySectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer volumeCopySectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_VolumeCopyProfile.buildVolumeCopySection (volumeCopySectionBuffer);
                m_VolumeCopySection = volumeCopySectionBuffer.toString ();
            } else {
                m_VolumeCopySection = m_ProfileString.substring (m_VolumeCopySectionStart, m_VolumeCopySectionEnd);
            }

        }
        return m_VolumeCopySection;
    }

    /** ddl:<name>getVolumeGroupProfileFor</name><function>Returns the volume group profile for the specified
     * volume group.</function><param><name>volumeGroupInfo</name><type>VolumeGroupInfo</type><description>Volume
     * group info to get the profile from.</description></param><return><type>String</type><description>Return the volume group
     * profile string.</description></return>*/
    public String getVolumeGroupProfileFor (VolumeGroupInfo volumeGroupInfo) {
        return m_VolumeGroupProfile.buildVolumeGroupProfileFor (volumeGroupInfo);
    }

    /** ddl:<name>getVolumeGroupSectionString</name><function>Get the volume group configuration section as a
     * string.</function><return><type>String</type><description>String representation of the volume group
     * section.</description></return>*/
    public String getVolumeGroupSectionString () {
        if (this.m_VolumeGroupSection == null) {
            if (m_ProfileString == null || m_VolumeGroupSectionStart == UNINITIALIZED_SECTION_INDEX || m_VolumeGroupSectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer volumeGroupSectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_VolumeGroupProfile.buildVolumeGroupSection (volumeGroupSectionBuffer);
                m_VolumeGroupSection = volumeGroupSectionBuffer.toString ();
            } else {
                m_VolumeGroupSection = m_ProfileString.substring (m_VolumeGroupSectionStart, m_VolumeGroupSectionEnd);
            }
        }
        return m_VolumeGroupSection;

    }

    /** ddl:<name>getVolumeProfileFor</name><function>Returns the volume profile for the specified volume.</function><param><name>volumeInfo</name><type>VolumeInfo</type><description>Volume
     * info to get the profile from.</description></param><return><type>String</type><description>Return the volume profile string.</description></return>*/
    public String getVolumeProfileFor (VolumeInfo volumeInfo) {
        return m_VolumeProfile.buildVolumeProfileFor (volumeInfo);
    }

    /** ddl:<name>getVolumeSectionString</name><function>Get the volume configuration section as a
     * string.</function><return><type>String</type><description>String representation of the volume
     * section.</description></return>*/
    public String getVolumeSectionString () {
        if (this.m_VolumeSection == null) {
            if (m_ProfileString == null || m_VolumeSectionStart == UNINITIALIZED_SECTION_INDEX || m_VolumeSectionEnd == UNINITIALIZED_SECTION_INDEX) {
                StringBuffer volumeSectionBuffer = new StringBuffer (INITIAL_SECTION_LENGTH);
                m_VolumeProfile.buildVolumeSection (volumeSectionBuffer);
                m_VolumeSection = volumeSectionBuffer.toString ();
            } else {
                m_VolumeSection = m_ProfileString.substring (m_VolumeSectionStart, m_VolumeSectionEnd);
            }
        }
        return m_VolumeSection;
    }

    /**
     * Returns TRUE if the specified tray has a valid label on the storage array.
     * @param trayForValidation TrayInfo object that will be validated for a label.
     * @param storageArrayInfo Storage array info the tray belongs to.
     * @return boolean Return true if the tray has a valid label on the storage array.
     */
    public static boolean isTrayLabelValid (TrayInfo trayForValidation, StorageArrayInfo storageArrayInfo) {
        return TrayProfile.isTrayLabelValid (trayForValidation, storageArrayInfo);
    }
}
