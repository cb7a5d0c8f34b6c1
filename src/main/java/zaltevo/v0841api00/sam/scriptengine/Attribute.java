/*
 * Carries one integer code naming which script-command attribute a value belongs to, and the
 * value-pair subclasses in this package extend it with a typed value. Executors read the code with
 * getAttributeType, switch on the constants, and cast the object to the subclass that the matching
 * case expects. A code and the subclass it arrives in must therefore agree, or the cast throws
 * ClassCastException. The code is a plain mutable int with no range checking.
 */
package zaltevo.v0841api00.sam.scriptengine;

/**
 * Encapsulates attribute types
 */

public class Attribute
        {
    // Class Constants

    public static final int INVALID_ATTRIBUTE = -1;
    /**
     * Valid codes run contiguously from 0 up to TARGET_READ_ONLY at 66, with INVALID_ATTRIBUTE at
     * -1 outside that range. Each constant serves as a case label in the executors' switch
     * statements, so duplicated values would leave those switches unable to tell the attributes
     * apart.
     */
    public static final int AVAILABILITY = 0;
    public static final int BATTERY_INSTALL_DATE = 1;
    public static final int BLOCK_SIZE = 2;
    public static final int CACHE_BLOCK_SIZE = 3;
    public static final int CACHE_FLUSH_MODIFIER = 4;
    public static final int CACHE_WO_BATTERY_ENABLED = 5;
    public static final int NVSRAM_BYTE = 6;
    public static final int MODE = 7;
    public static final int PROFILE = 8;
    public static final int HEALTH_STATUS = 9;
    public static final int TIME_OF_DAY = 10;
    public static final int HOT_SPARE = 11;
    public static final int OWNER = 12;
    public static final int USER_LABEL = 13;
    public static final int SEGMENT_SIZE = 14;
    public static final int RECONSTRUCTION_PRIORITY = 15;
    public static final int READ_CACHE_ENABLED = 16;
    public static final int REDUNDANCY_CHECK_ENABLED = 17;
    public static final int MEDIA_SCAN_ENABLED = 18;
    public static final int ENTERPRISE_CACHE_DUMP_ENABLED = 19;
    public static final int CAPACITY = 20;
    public static final int MEDIA_SCAN_RATE = 21;
    public static final int DEMAND_FLUSH_AMOUNT = 22;
    public static final int RESET_CONFIG = 23;
    public static final int DEMAND_FLUSH_THRESHOLD = 24;
    public static final int CACHE_MIRROR_ENABLED = 25;
    public static final int RAID_LEVEL = 26;
    public static final int READ_AHEAD_MULTIPLIER = 27;
    public static final int WRITE_CACHE_ENABLED = 28;
    public static final int USAGE_HINT = 29;
    public static final int PASSWORD = 30;
    public static final int CLEAR_EVENT_LOG = 31;
    public static final int MAPPING = 32;
    public static final int HOST_NVSRAM_BYTE = 33;
    public static final int GLOBAL_NVSRAM_BYTE = 34;
    public static final int HOST_TYPE_TABLE = 35;
    public static final int WARNING_THRESH_PERCENT = 36;
    public static final int REPOSITORY_PERCENT_OF_BASE = 37;
    public static final int REPOSITORY_USER_LABEL = 38;
    public static final int REPOSITORY_FULL_POLICY = 39;
    public static final int REPOSITORY_DRIVE_COUNT = 40;
    public static final int DRIVE_SPEC_VOLUME_GROUP = 41;
    public static final int DRIVE_COUNT = 42;
    public static final int VOLUME_DISTRIBUTION = 43;
    public static final int HOST_TYPE = 44;
    public static final int HOST_NAME = 45;
    public static final int HOST_GROUP = 46;
    public static final int IDENTIFIER = 47;
    public static final int DEFAULT_HOST_TYPE = 48;
    public static final int DRIVE_STATE = 49;
    public static final int STATEDUMP = 50;
    public static final int CONFIGURATION = 51;
    public static final int PERFORMANCE_STATS = 52;
    public static final int RLS_COUNTS = 53;
    public static final int MIRROR_ROLE = 54;
    public static final int MIRROR_FORCE = 55;
    public static final int CRITICAL_EVENTS = 56;
    public static final int ALL_EVENTS = 57;
    public static final int PREFERRED_VOLUME_OWNERS = 58;
    public static final int ENFORCESOFTLIMIT = 59;
    public static final int FAILOVER_ALERT_DELAY = 60;
    public static final int RLOGIN_ENABLED = 61;
    public static final int IP_ADDRESS = 62;
    public static final int SUBNET_MASK = 63;
    public static final int GATEWAY_IP_ADDRESS = 64;
    public static final int COPY_PRIORITY = 65;
    public static final int TARGET_READ_ONLY = 66;

    // Member Variables

    private int m_AttributeType = INVALID_ATTRIBUTE;

    // Public Methods

    public Attribute()
    {
        // The no-argument form leaves the code at INVALID_ATTRIBUTE. Subclass value constructors
        // start from here and then call setAttributeType.
        m_AttributeType = INVALID_ATTRIBUTE;
    }

    public Attribute(int attributeType) {
        // Any int is accepted, including codes outside 0 to 66. Such codes fall to the default
        // branch of the executors' switches, which reports an invalid parameter.
        m_AttributeType = attributeType;
    }

    public int getAttributeType()
    {
        return m_AttributeType;
    }

    /**
     * The type is mutable, so a pair can be relabelled after construction, and the next switch on
     * it sees only the new code.
     */
    public void setAttributeType(int attributeType)
    {
        m_AttributeType = attributeType;
    }
}
