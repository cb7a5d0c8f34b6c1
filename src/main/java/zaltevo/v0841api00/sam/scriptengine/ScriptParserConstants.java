package zaltevo.v0841api00.sam.scriptengine;

/**
 * Token literal values and constants.
 */
public interface ScriptParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int SINGLE_LINE_COMMENT = 6;
  /** RegularExpression Id. */
  int FORMAL_COMMENT = 7;
  /** RegularExpression Id. */
  int MULTI_LINE_COMMENT = 8;
  /** RegularExpression Id. */
  int TRUE = 9;
  /** RegularExpression Id. */
  int FALSE = 10;
  /** RegularExpression Id. */
  int DELETE = 11;
  /** RegularExpression Id. */
  int DOWNLOAD = 12;
  /** RegularExpression Id. */
  int UPLOAD = 13;
  /** RegularExpression Id. */
  int CREATE = 14;
  /** RegularExpression Id. */
  int SET = 15;
  /** RegularExpression Id. */
  int RESET = 16;
  /** RegularExpression Id. */
  int SHOW = 17;
  /** RegularExpression Id. */
  int ERROR = 18;
  /** RegularExpression Id. */
  int ON = 19;
  /** RegularExpression Id. */
  int USE = 20;
  /** RegularExpression Id. */
  int START = 21;
  /** RegularExpression Id. */
  int REMOVE = 22;
  /** RegularExpression Id. */
  int CONTROLLER = 23;
  /** RegularExpression Id. */
  int DRIVE = 24;
  /** RegularExpression Id. */
  int DRIVES = 25;
  /** RegularExpression Id. */
  int DRIVE_COUNT = 26;
  /** RegularExpression Id. */
  int STORAGE_ARRAY = 27;
  /** RegularExpression Id. */
  int HOST = 28;
  /** RegularExpression Id. */
  int HOST_GROUP = 29;
  /** RegularExpression Id. */
  int TRAY = 30;
  /** RegularExpression Id. */
  int HOST_PORT = 31;
  /** RegularExpression Id. */
  int VOLUME = 32;
  /** RegularExpression Id. */
  int VOLUME_GROUP = 33;
  /** RegularExpression Id. */
  int CONT_A = 34;
  /** RegularExpression Id. */
  int CONT_B = 35;
  /** RegularExpression Id. */
  int FILE = 36;
  /** RegularExpression Id. */
  int CONTINUE = 37;
  /** RegularExpression Id. */
  int STOP = 38;
  /** RegularExpression Id. */
  int MAPPING = 39;
  /** RegularExpression Id. */
  int HOST_TOPOLOGY = 40;
  /** RegularExpression Id. */
  int VOLUME_COPY = 41;
  /** RegularExpression Id. */
  int ALL_CONTROLLERS = 42;
  /** RegularExpression Id. */
  int ALL_HOST_PORTS = 43;
  /** RegularExpression Id. */
  int RESERVATIONS = 44;
  /** RegularExpression Id. */
  int MODE = 45;
  /** RegularExpression Id. */
  int STATUS = 46;
  /** RegularExpression Id. */
  int AVAILABILITY = 47;
  /** RegularExpression Id. */
  int PROFILE = 48;
  /** RegularExpression Id. */
  int USER_LABEL = 49;
  /** RegularExpression Id. */
  int HEALTH_STATUS = 50;
  /** RegularExpression Id. */
  int NVSRAM_BYTE = 51;
  /** RegularExpression Id. */
  int NVSRAM_FILE = 52;
  /** RegularExpression Id. */
  int FIRMWARE_FILE = 53;
  /** RegularExpression Id. */
  int FIRMWARE = 54;
  /** RegularExpression Id. */
  int STATEDUMP = 55;
  /** RegularExpression Id. */
  int NVSRAM = 56;
  /** RegularExpression Id. */
  int TIME_OF_DAY = 57;
  /** RegularExpression Id. */
  int ONLINE = 58;
  /** RegularExpression Id. */
  int OFFLINE = 59;
  /** RegularExpression Id. */
  int BATTERY_INSTALL_DATE = 60;
  /** RegularExpression Id. */
  int BATTERY_AGE = 61;
  /** RegularExpression Id. */
  int BOARD_ID = 62;
  /** RegularExpression Id. */
  int CACHE_BLOCK_SIZE = 63;
  /** RegularExpression Id. */
  int CACHE_FLUSH_MODIFIER = 64;
  /** RegularExpression Id. */
  int CACHE_MEMORY_SIZE = 65;
  /** RegularExpression Id. */
  int CACHE_WO_BATTERY_ENABLED = 66;
  /** RegularExpression Id. */
  int CAPACITY = 67;
  /** RegularExpression Id. */
  int KB = 68;
  /** RegularExpression Id. */
  int MB = 69;
  /** RegularExpression Id. */
  int GB = 70;
  /** RegularExpression Id. */
  int BYTES = 71;
  /** RegularExpression Id. */
  int TB = 72;
  /** RegularExpression Id. */
  int CLEAR_EVENT_LOG = 73;
  /** RegularExpression Id. */
  int VOLUME_DISTRIBUTION = 74;
  /** RegularExpression Id. */
  int DEMAND_FLUSH_AMOUNT = 75;
  /** RegularExpression Id. */
  int DEMAND_FLUSH_THRESHOLD = 76;
  /** RegularExpression Id. */
  int DISABLED = 77;
  /** RegularExpression Id. */
  int ENTERPRISE_CACHE_DUMP_ENABLED = 78;
  /** RegularExpression Id. */
  int HIGH = 79;
  /** RegularExpression Id. */
  int HIGHEST = 80;
  /** RegularExpression Id. */
  int HOTSPARE = 81;
  /** RegularExpression Id. */
  int IMMEDIATE = 82;
  /** RegularExpression Id. */
  int INFINITE = 83;
  /** RegularExpression Id. */
  int NONE = 84;
  /** RegularExpression Id. */
  int MAPPING_DEFAULT = 85;
  /** RegularExpression Id. */
  int MEDIA_SCAN_ENABLED = 86;
  /** RegularExpression Id. */
  int MEDIA_SCAN_RATE = 87;
  /** RegularExpression Id. */
  int MEDIUM = 88;
  /** RegularExpression Id. */
  int MIRROR_ENABLED = 89;
  /** RegularExpression Id. */
  int MODE_FMT = 90;
  /** RegularExpression Id. */
  int OWNER = 91;
  /** RegularExpression Id. */
  int REDUNDANCY_CHECK_ENABLED = 92;
  /** RegularExpression Id. */
  int PASSWORD = 93;
  /** RegularExpression Id. */
  int READ_CACHE_ENABLED = 94;
  /** RegularExpression Id. */
  int READ_AHEAD_MULTIPLIER = 95;
  /** RegularExpression Id. */
  int SEGMENT_SIZE = 96;
  /** RegularExpression Id. */
  int MODIFICATION_PRIORITY = 97;
  /** RegularExpression Id. */
  int RESET_CONFIG = 98;
  /** RegularExpression Id. */
  int RAID_LEVEL = 99;
  /** RegularExpression Id. */
  int LOW = 100;
  /** RegularExpression Id. */
  int LOWEST = 101;
  /** RegularExpression Id. */
  int USAGE_HINT = 102;
  /** RegularExpression Id. */
  int MULTIMEDIA = 103;
  /** RegularExpression Id. */
  int DATABASE = 104;
  /** RegularExpression Id. */
  int FILE_SYSTEM = 105;
  /** RegularExpression Id. */
  int WRITE_CACHE_ENABLED = 106;
  /** RegularExpression Id. */
  int GLOBAL_NVSRAM_BYTE = 107;
  /** RegularExpression Id. */
  int HOST_NVSRAM_BYTE = 108;
  /** RegularExpression Id. */
  int HOST_TYPE_TABLE = 109;
  /** RegularExpression Id. */
  int SNAPSHOT_VOLUME = 110;
  /** RegularExpression Id. */
  int BASE_VOLUME = 111;
  /** RegularExpression Id. */
  int REPOSITORY_DRIVES = 112;
  /** RegularExpression Id. */
  int REPOSITORY_DRIVE_COUNT = 113;
  /** RegularExpression Id. */
  int REPOSITORY_PERCENT_OF_BASE = 114;
  /** RegularExpression Id. */
  int REPOSITORY_VOLUME_GROUP = 115;
  /** RegularExpression Id. */
  int REPOSITORY_RAID_LEVEL = 116;
  /** RegularExpression Id. */
  int REPOSITORY_FULL_POLICY = 117;
  /** RegularExpression Id. */
  int FAIL_BASE_WRITES = 118;
  /** RegularExpression Id. */
  int FAIL_SNAPSHOT = 119;
  /** RegularExpression Id. */
  int REPOSITORY_USER_LABEL = 120;
  /** RegularExpression Id. */
  int WARNING_THRESHOLD_PERCENT = 121;
  /** RegularExpression Id. */
  int MAP_LATER = 122;
  /** RegularExpression Id. */
  int AUTOMATIC = 123;
  /** RegularExpression Id. */
  int VOLUMES = 124;
  /** RegularExpression Id. */
  int DRIVE_SET = 125;
  /** RegularExpression Id. */
  int DISABLE_SNAPSHOT = 126;
  /** RegularExpression Id. */
  int RECREATE_SNAPSHOT = 127;
  /** RegularExpression Id. */
  int INCREASE_VOL_CAPACITY = 128;
  /** RegularExpression Id. */
  int INCREMENTAL_CAPACITY = 129;
  /** RegularExpression Id. */
  int RLS_BASELINE = 130;
  /** RegularExpression Id. */
  int CURRENT_TIME = 131;
  /** RegularExpression Id. */
  int CONTENT = 132;
  /** RegularExpression Id. */
  int RLS_COUNTS = 133;
  /** RegularExpression Id. */
  int FEATURE_KEY = 134;
  /** RegularExpression Id. */
  int HOST_TYPE = 135;
  /** RegularExpression Id. */
  int HOST_IDENTIFIER = 136;
  /** RegularExpression Id. */
  int LUN = 137;
  /** RegularExpression Id. */
  int DEFAULT_HOST_TYPE = 138;
  /** RegularExpression Id. */
  int PERFORMANCE_STATS = 139;
  /** RegularExpression Id. */
  int PERFORMANCE_MONITOR = 140;
  /** RegularExpression Id. */
  int OPERATIONAL_STATE = 141;
  /** RegularExpression Id. */
  int OPTIMAL = 142;
  /** RegularExpression Id. */
  int FAILED = 143;
  /** RegularExpression Id. */
  int CONFIGURATION = 144;
  /** RegularExpression Id. */
  int ROLE = 145;
  /** RegularExpression Id. */
  int PRIMARY = 146;
  /** RegularExpression Id. */
  int SECONDARY = 147;
  /** RegularExpression Id. */
  int FORCE = 148;
  /** RegularExpression Id. */
  int SAMPLE_INTERVAL = 149;
  /** RegularExpression Id. */
  int SAMPLE_ITERATIONS = 150;
  /** RegularExpression Id. */
  int CRITICAL_EVENTS = 151;
  /** RegularExpression Id. */
  int ALL_EVENTS = 152;
  /** RegularExpression Id. */
  int PREFERRED_VOLUME_OWNERS = 153;
  /** RegularExpression Id. */
  int ENFORCESOFTLIMIT = 154;
  /** RegularExpression Id. */
  int DOWNGRADE = 155;
  /** RegularExpression Id. */
  int MODE_PAGE = 156;
  /** RegularExpression Id. */
  int FAILOVER_ALERT_DELAY = 157;
  /** RegularExpression Id. */
  int SOURCE = 158;
  /** RegularExpression Id. */
  int TARGET = 159;
  /** RegularExpression Id. */
  int COPY_PRIORITY = 160;
  /** RegularExpression Id. */
  int RLOGIN_ENABLED = 161;
  /** RegularExpression Id. */
  int IP_ADDRESS = 162;
  /** RegularExpression Id. */
  int SUBNET_MASK = 163;
  /** RegularExpression Id. */
  int GATEWAY_IP_ADDRESS = 164;
  /** RegularExpression Id. */
  int ALL_VOLUMES = 165;
  /** RegularExpression Id. */
  int TARGET_READ_ONLY_ENABLED = 166;
  /** RegularExpression Id. */
  int ALL_TRAYS = 167;
  /** RegularExpression Id. */
  int INTEGER_LITERAL = 168;
  /** RegularExpression Id. */
  int DECIMAL_LITERAL = 169;
  /** RegularExpression Id. */
  int HEX_LITERAL = 170;
  /** RegularExpression Id. */
  int FLOATING_POINT_LITERAL = 171;
  /** RegularExpression Id. */
  int EXPONENT = 172;
  /** RegularExpression Id. */
  int CHARACTER_LITERAL = 173;
  /** RegularExpression Id. */
  int STRING_LITERAL = 174;
  /** RegularExpression Id. */
  int IDENTIFIER = 175;
  /** RegularExpression Id. */
  int LETTER = 176;
  /** RegularExpression Id. */
  int DIGIT = 177;
  /** RegularExpression Id. */
  int LPAREN = 178;
  /** RegularExpression Id. */
  int RPAREN = 179;
  /** RegularExpression Id. */
  int LBRACE = 180;
  /** RegularExpression Id. */
  int RBRACE = 181;
  /** RegularExpression Id. */
  int LBRACKET = 182;
  /** RegularExpression Id. */
  int RBRACKET = 183;
  /** RegularExpression Id. */
  int SEMICOLON = 184;
  /** RegularExpression Id. */
  int COLON = 185;
  /** RegularExpression Id. */
  int COMMA = 186;
  /** RegularExpression Id. */
  int DOT = 187;
  /** RegularExpression Id. */
  int DASH = 188;
  /** RegularExpression Id. */
  int EQUALS = 189;
  /** RegularExpression Id. */
  int LANGLE = 190;
  /** RegularExpression Id. */
  int RANGLE = 191;
  /** RegularExpression Id. */
  int IP = 192;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\r\"",
    "\"\\n\"",
    "\"\\f\"",
    "<SINGLE_LINE_COMMENT>",
    "<FORMAL_COMMENT>",
    "<MULTI_LINE_COMMENT>",
    "\"true\"",
    "\"false\"",
    "\"delete\"",
    "\"download\"",
    "\"upload\"",
    "\"create\"",
    "\"set\"",
    "\"reset\"",
    "\"show\"",
    "\"error\"",
    "\"on\"",
    "\"use\"",
    "\"start\"",
    "\"remove\"",
    "\"controller\"",
    "\"drive\"",
    "\"drives\"",
    "\"driveCount\"",
    "\"storagesubsystem\"",
    "\"host\"",
    "\"hostGroup\"",
    "\"tray\"",
    "\"hostPort\"",
    "\"logicalDrive\"",
    "\"array\"",
    "\"a\"",
    "\"b\"",
    "\"file\"",
    "\"continue\"",
    "\"stop\"",
    "\"mapping\"",
    "\"hostTopology\"",
    "\"volumeCopy\"",
    "\"allControllers\"",
    "\"allHostPorts\"",
    "\"reservations\"",
    "\"mode\"",
    "\"status\"",
    "\"availability\"",
    "\"profile\"",
    "\"userLabel\"",
    "\"healthStatus\"",
    "\"NVSRAMByte\"",
    "\"NVSRAMFile\"",
    "\"firmwareFile\"",
    "\"firmware\"",
    "\"stateDump\"",
    "\"NVSRAM\"",
    "\"timeOfDay\"",
    "\"online\"",
    "\"offline\"",
    "\"batteryInstallDate\"",
    "\"batteryAge\"",
    "\"boardID\"",
    "\"cacheBlockSize\"",
    "\"cacheFlushModifier\"",
    "\"cacheMemorySize\"",
    "\"cacheWithoutBatteryEnabled\"",
    "\"capacity\"",
    "\"KB\"",
    "\"MB\"",
    "\"GB\"",
    "\"Bytes\"",
    "\"TB\"",
    "\"clearEventLog\"",
    "\"logicalDriveDistribution\"",
    "\"cacheFlushStop\"",
    "\"cacheFlushStart\"",
    "\"disabled\"",
    "\"enterpriseCacheDumpEnabled\"",
    "\"high\"",
    "\"highest\"",
    "\"hotspare\"",
    "\"immediate\"",
    "\"infinite\"",
    "\"none\"",
    "\"default\"",
    "\"mediaScanEnabled\"",
    "\"mediaScanRate\"",
    "\"medium\"",
    "\"mirrorEnabled\"",
    "\"active\"",
    "\"owner\"",
    "\"redundancyCheckEnabled\"",
    "\"password\"",
    "\"readCacheEnabled\"",
    "\"readAheadMultiplier\"",
    "\"segmentSize\"",
    "\"modificationPriority\"",
    "\"resetConfiguration\"",
    "\"RAIDLevel\"",
    "\"low\"",
    "\"lowest\"",
    "\"usageHint\"",
    "\"multiMedia\"",
    "\"dataBase\"",
    "\"fileSystem\"",
    "\"writeCacheEnabled\"",
    "\"globalNVSRAMByte\"",
    "\"hostNVSRAMByte\"",
    "\"hostTypeTable\"",
    "\"FlashCopyLogicalDrive\"",
    "\"baseLogicalDrive\"",
    "\"repositoryDrives\"",
    "\"repositoryDriveCount\"",
    "\"repositoryPercentOfBase\"",
    "\"repositoryArray\"",
    "\"repositoryRAIDLevel\"",
    "\"repositoryFullPolicy\"",
    "\"failBaseWrites\"",
    "\"failFlashCopy\"",
    "\"repositoryUserLabel\"",
    "\"warningThresholdPercent\"",
    "\"mapLater\"",
    "\"automatic\"",
    "\"logicalDrives\"",
    "\"driveSet\"",
    "\"disableFlashCopy\"",
    "\"recreateFlashCopy\"",
    "\"increaseVolCapacity\"",
    "\"incrementalCapacity\"",
    "\"RLSBaseline\"",
    "\"currentTime\"",
    "\"content\"",
    "\"RLSCounts\"",
    "\"featureKey\"",
    "\"hostType\"",
    "\"identifier\"",
    "\"logicalUnitNumber\"",
    "\"defaultHostType\"",
    "\"performanceStats\"",
    "\"performanceMonitor\"",
    "\"operationalState\"",
    "\"optimal\"",
    "\"failed\"",
    "\"configuration\"",
    "\"role\"",
    "\"primary\"",
    "\"secondary\"",
    "\"force\"",
    "\"interval\"",
    "\"iterations\"",
    "\"criticalEvents\"",
    "\"allEvents\"",
    "\"preferredLogicalDriveOwners\"",
    "\"enforceSoftLimit\"",
    "\"downgrade\"",
    "\"modePage\"",
    "\"failoverAlertDelay\"",
    "\"source\"",
    "\"target\"",
    "\"copyPriority\"",
    "\"rloginEnabled\"",
    "\"ipAddress\"",
    "\"subnetMask\"",
    "\"gatewayIPAddress\"",
    "\"allLogicalDrives\"",
    "\"targetReadOnlyEnabled\"",
    "\"allTrays\"",
    "<INTEGER_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<EXPONENT>",
    "<CHARACTER_LITERAL>",
    "<STRING_LITERAL>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "\"(\"",
    "\")\"",
    "\"{\"",
    "\"}\"",
    "\"[\"",
    "\"]\"",
    "\";\"",
    "\":\"",
    "\",\"",
    "\".\"",
    "\"-\"",
    "\"=\"",
    "\"<\"",
    "\">\"",
    "<IP>",
    "\"0\"",
  };

}
