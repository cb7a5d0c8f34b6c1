/*
 * Looks up localized strings, single characters, icons and return-code messages from resource
 * bundles in this package. Most lookups use one shared bundle, "SamStrings" under RESOURCE_DIR.
 * getResourceBundle loads it and loadGlobalResourceBundle caches it in a static field, running at
 * the start of every method that reads that field directly. The overloads that take a
 * ResourceBundle read the caller's bundle and leave the shared one alone. Missing keys are traced
 * and come back as an empty string or a zero char, and icon lookups return null rather than throw.
 * A return code passes through getKeyString to a bundle key, through getValidationErrorString to
 * its message text, and through getErrorString to the message with the numeric code filled in.
 */
package zaltevo.v0841api00.sam;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.JALReturnCode;
import zaltevo.v0841api00.sam.util.WorkaroundImageIcon;

import java.net.URL;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Every member is static. The only instances are the ones stored in m_SamClass, where
 * getGlobalIcon uses an instance just for its class when resolving icon paths, so callers never
 * need to construct one.
 */
public class SamResource
{
    /**
     * Shared bundle, null until loadGlobalResourceBundle loads it. If loading fails,
     * getResourceBundle returns null and the field stays null, so the next call through
     * loadGlobalResourceBundle tries the load again.
     */
    private static ResourceBundle  m_GlobalResource = null;
    /**
     * getResourceBundle and loadGlobalResourceBundle replace this with a fresh SamResource on
     * every call. Only its class is ever used (in getGlobalIcon), so which instance it holds does
     * not matter. The class is always exactly SamResource, so relative names resolve against this
     * package.
     */
    private static SamResource     m_SamClass;

    /**
     * Base name of the shared bundle; loadGlobalResourceBundle passes it to getResourceBundle,
     * which prefixes RESOURCE_DIR to give "zaltevo/v0841api00/sam/SamStrings".
     */
    private static final String    RESOURCE_CLASS = "SamStrings";
    /**
     * getResourceBundle concatenates this prefix with a bundle name, and the trailing slash makes
     * the result a path. So every bundle loaded through this class comes from this package
     * directory.
     */
    private static final String    RESOURCE_DIR   = "zaltevo/v0841api00/sam/";

    /**
     * Protected, so only this class, its package and subclasses can create instances; the class
     * does so itself to fill m_SamClass.
     */
    protected SamResource()
    {
    }

    /**
     * Turns a byte count into a gigabyte figure followed by the shared bundle's GIGA_BYTES text,
     * for example "5" plus that suffix. A float holds only about seven significant digits, so
     * large byte counts are already rounded before the division.
     */
    public static String createCapacityString(float capacity)
    {
        // The divisor literal rounds to exactly 2^30 = 1,073,741,824 as a float. So 5,368,709,120
        // bytes gives 5.0, and 1,610,612,736 bytes gives 1.5.
        float gigaBytes = capacity / 1.0737418E09F;

        // We want 3 fraction digits (maximum) plus the integer digits.
        NumberFormat numFormat = NumberFormat.getInstance();
        // NumberFormat.getInstance follows the default locale, so 1.5 prints as "1.5" in English
        // locales and "1,5" in German ones. With at most three fraction digits, 1.23456 becomes
        // "1.235" under the format's default half-even rounding.
        numFormat.setMaximumFractionDigits(3);
        // A minimum of zero fraction digits drops trailing zeros, so 5.0 prints as "5", not
        // "5.000".
        numFormat.setMinimumFractionDigits(0);
        // If a value has more integer digits than this limit, the format keeps the low-order ones
        // and drops the leading digits instead of throwing.
        numFormat.setMaximumIntegerDigits(10);
        // Forces at least one integer digit, so 0.5 prints as "0.5" rather than ".5".
        numFormat.setMinimumIntegerDigits(1);
        // The default instance also groups thousands, so 2048 gigabytes prints as "2,048" in
        // English locales before the suffix is appended.
        String formattedNumber = numFormat.format(gigaBytes);

        //  Return the capacity string.
        return new StringBuffer(formattedNumber).append(getString("GIGA_BYTES")).toString();
    }

    /**
     * Returns the first character of the bundle's value for key, such as 'Y' for "Yes". It returns
     * the char with code zero when the key is missing or its value is empty, so callers can test
     * for 0 to learn that no character is defined.
     */
    public static char getChar(String key, ResourceBundle resource)
    {
        // Starting from "" means that a missing key, caught below, reaches the return with an
        // empty value and so yields the zero char.
        String value = "";

        try
        {
            // Only MissingResourceException is handled; the lookup is not retried and no default
            // value from elsewhere is tried.
            value = resource.getString(key);
        }
        catch (MissingResourceException mrE)
        {
            // The level is checked before the message is built, so the string concatenation is
            // skipped when level 79 is off.
            if (Trace.isTracing(79))
            {
                Trace.println(79, "SamResource#getString - Caught a missing resource exception for " + key);
            }

            // The stack trace call takes the trace level itself and runs without the guard used
            // for the message above.
            Trace.printStackTrace(79, mrE);
        }

        // An empty value would make charAt(0) throw, so the length test picks 0x0 for that case
        // instead.
        return(value != null && value.length() > 0 ? value.charAt(0) : 0x0);
    }

    /**
     * Gets the message text for jrc from getValidationErrorString and fills placeholder {0} with
     * the code's numeric value. With a pattern "Drive error {0}" and code 17 the result is "Drive
     * error 17". A pattern with no {0} comes back as-is, except that MessageFormat treats single
     * quotes as quoting characters.
     */
    public static String getErrorString(JALReturnCode jrc)
    {
        Object messageArgs[] = new Object[1];
        // The value is passed as a String rather than an Integer so MessageFormat inserts it
        // without locale grouping: code 1000 stays "1000" instead of becoming "1,000".
        messageArgs[0] = Integer.toString(jrc.getValue());

        return(MessageFormat.format(SamResource.getValidationErrorString(jrc), messageArgs));
    }

    /**
     * Makes sure the shared bundle is loaded, then defers to getChar, so a missing or empty value
     * yields the zero char.
     */
    public static char getGlobalChar(String key)
    {
        loadGlobalResourceBundle();

        return(getChar(key, m_GlobalResource));
    }

    /**
     * Reads an icon file name from the shared bundle under key and resolves it with SamResource's
     * own class. Relative names are found in this package's directory on the class path, and names
     * starting with "/" from the class path root. Returns null when the key is missing or blank,
     * or when no resource matches.
     */
    public static Icon getGlobalIcon(String key)
    {
        WorkaroundImageIcon  imageIcon = null;
        // Loading first also refreshes m_SamClass, which the resolution below needs to be
        // non-null.
        loadGlobalResourceBundle();
        // A missing key comes back from getString as "", so after trim() the length test below
        // skips resolution. Trimming also lets a bundle value with stray spaces around the file
        // name still resolve.
        String unqualifiedIconName = getString(key, m_GlobalResource).trim();

        if(unqualifiedIconName.length() > 0)
        {
            // Class.getResource reports a missing resource by returning null rather than throwing,
            // which is why the null branch below exists.
            URL qualifiedIconURL = m_SamClass.getClass().getResource(unqualifiedIconName);

            if(qualifiedIconURL == null)
            {
                // This method traces at level 79, while both getIcon forms trace at level 8.
                if (Trace.isTracing(79))
                {
                    Trace.println(79, "Call to getGlobalIcon() returned a null URL for" + key);
                }
            }
            else
            {
                // WorkaroundImageIcon is created only once a URL exists, so a null return always
                // means no icon was found.
                imageIcon = new WorkaroundImageIcon(qualifiedIconURL);
            }
        }

        return(imageIcon);
    }

    /**
     * Same result as getString(key): the shared bundle's value, or "" for a missing key, after
     * making sure the bundle is loaded.
     */
    public static String getGlobalString(String key)
    {
        loadGlobalResourceBundle();

        return(getString(key, m_GlobalResource));
    }

    /**
     * Like getGlobalIcon, but resolves the file name against dialogClass, so icons can sit beside
     * the class that shows them while their names still come from the shared bundle. Returns null
     * for a missing, blank or unresolvable name.
     */
    public static Icon getIcon(Class dialogClass, String key)
    {
        //  Get the locale specific icons
        loadGlobalResourceBundle();
        WorkaroundImageIcon imageIcon = null;
        // A missing key becomes "" through getString, so no class-path lookup is made for it.
        String unqualifiedIconName = getString(key, m_GlobalResource).trim();

        if (unqualifiedIconName.length() > 0)
        {
            // Ask the class loader for the qualified name.
            URL qualifiedIconURL = dialogClass.getResource(unqualifiedIconName);

            if(qualifiedIconURL == null)
            {
                // A failed lookup is traced at level 8 only when that level is on; the caller sees
                // just the null result.
                if (Trace.isTracing(8))
                {
                    Trace.println(8, "Call to getIcon() returned a null URL for" + key);
                }
            }
            else
            {
                imageIcon = new WorkaroundImageIcon(qualifiedIconURL);
            }
        }

        return(imageIcon);
    }

    /**
     * Same resolution as the two-argument getIcon, but reads the file name from the given bundle
     * and never loads or reads the shared one. It can therefore use any bundle returned by
     * getResourceBundle.
     */
    public static Icon getIcon(Class dialogClass, String key, ResourceBundle resource)
    {
        //  Get the locale specific icons
        WorkaroundImageIcon imageIcon = null;
        // resource must be a loaded bundle. A missing key yields "", and thus a null icon, instead
        // of an exception.
        String unqualifiedIconName = getString(key, resource).trim();

        if (unqualifiedIconName.length() > 0)
        {
            // Ask the class loader for the qualified name.
            URL qualifiedIconURL = dialogClass.getResource(unqualifiedIconName);

            if(qualifiedIconURL == null)
            {
                if (Trace.isTracing(8))
                {
                    Trace.println(8, "Call to getIcon() returned a null URL for" + key);
                }
            }
            else
            {
                imageIcon = new WorkaroundImageIcon(qualifiedIconURL);
            }
        }

        return(imageIcon);
    }

    /**
     * Maps a return code's numeric value to the name of its message key in the shared bundle; the
     * cases cover 1 to 108, 113 to 231 and 1000 to 1018. Every other value, including 109 to 112,
     * zero and negatives, maps to "JAL_RETCODE_DEFAULT", so the result is never null or empty. For
     * example, value 17 gives "JAL_RETCODE_VOLUME_DEAD".
     */
    public static String getKeyString(JALReturnCode jrc)
    {
        // Every case and the default assign a name before breaking, so this initial null is always
        // replaced before the return.
        String errorString = null;

        switch (jrc.getValue())
        {
            // Each name must match a key in the SamStrings bundle exactly. A name the bundle lacks
            // leads to "" in getValidationErrorString and getErrorString, not to the default
            // message.
            case 1    :     errorString = "JAL_RETCODE_OK"                                 ;   break;
            case 2    :     errorString = "JAL_RETCODE_ERROR"                              ;   break;
            case 3    :     errorString = "JAL_RETCODE_BUSY"                               ;   break;
            case 4    :     errorString = "JAL_RETCODE_ILLEGAL_PARAM"                      ;   break;
            case 5    :     errorString = "JAL_RETCODE_NO_HEAP"                            ;   break;
            case 6    :     errorString = "JAL_RETCODE_DRIVE_NOT_EXIST"                    ;   break;
            case 7    :     errorString = "JAL_RETCODE_DRIVE_NOT_UNASSIGNED"               ;   break;
            case 8    :     errorString = "JAL_RETCODE_NO_SPARES_ASSIGNED"                 ;   break;
            case 9    :     errorString = "JAL_RETCODE_SOME_SPARES_ASSIGNED"               ;   break;
            case 10   :     errorString = "JAL_RETCODE_VOLUME_NOT_EXIST"                   ;   break;
            case 11   :     errorString = "JAL_RETCODE_VOLUME_RECONFIGURING"               ;   break;
            case 12   :     errorString = "JAL_RETCODE_NOT_DUAL_ACTIVE"                    ;   break;
            case 13   :     errorString = "JAL_RETCODE_TRY_ALTERNATE"                      ;   break;
            case 14   :     errorString = "JAL_RETCODE_BACKGROUND"                         ;   break;
            case 15   :     errorString = "JAL_RETCODE_NOT_IMPLEMENTED"                    ;   break;
            case 16   :     errorString = "JAL_RETCODE_RESERVATION_CONFLICT"               ;   break;
            case 17   :     errorString = "JAL_RETCODE_VOLUME_DEAD"                        ;   break;
            case 18   :     errorString = "JAL_RETCODE_INTERNAL_ERROR"                     ;   break;
            case 19   :     errorString = "JAL_RETCODE_INVALID_REQUEST"                    ;   break;
            case 20   :     errorString = "JAL_RETCODE_ICON_FAILURE"                       ;   break;
            case 21   :     errorString = "JAL_RETCODE_VOLUME_FORMATTING"                  ;   break;
            case 22   :     errorString = "JAL_RETCODE_ALT_REMOVED"                        ;   break;
            case 23   :     errorString = "JAL_RETCODE_CACHE_SYNC_FAILURE"                 ;   break;
            case 24   :     errorString = "JAL_RETCODE_INVALID_FILE"                       ;   break;
            case 25   :     errorString = "JAL_RETCODE_RECONFIG_SMALL_DACSTORE"            ;   break;
            case 26   :     errorString = "JAL_RETCODE_RECONFIG_FAILURE"                   ;   break;
            case 27   :     errorString = "JAL_RETCODE_NVRAM_ERROR"                        ;   break;
            case 28   :     errorString = "JAL_RETCODE_FLASH_ERROR"                        ;   break;
            case 29   :     errorString = "JAL_RETCODE_AUTH_FAIL_PARAM"                    ;   break;
            case 30   :     errorString = "JAL_RETCODE_AUTH_FAIL_PASSWORD"                 ;   break;
            case 31   :     errorString = "JAL_RETCODE_MEM_PARITY_ERROR"                   ;   break;
            case 32   :     errorString = "JAL_RETCODE_INVALID_CONTROLLERREF"              ;   break;
            case 33   :     errorString = "JAL_RETCODE_INVALID_VOLUMEGROUPREF"             ;   break;
            case 34   :     errorString = "JAL_RETCODE_INVALID_VOLUMEREF"                  ;   break;
            case 35   :     errorString = "JAL_RETCODE_INVALID_DRIVEREF"                   ;   break;
            case 36   :     errorString = "JAL_RETCODE_INVALID_FREEEXTENTREF"              ;   break;
            case 37   :     errorString = "JAL_RETCODE_VOLUME_OFFLINE"                     ;   break;
            case 38   :     errorString = "JAL_RETCODE_VOLUME_NOT_OPTIMAL"                 ;   break;
            case 39   :     errorString = "JAL_RETCODE_MODESENSE_ERROR"                    ;   break;
            case 40   :     errorString = "JAL_RETCODE_INVALID_SEGMENTSIZE"                ;   break;
            case 41   :     errorString = "JAL_RETCODE_INVALID_CACHEBLKSIZE"               ;   break;
            case 42   :     errorString = "JAL_RETCODE_INVALID_FLUSH_THRESHOLD"            ;   break;
            case 43   :     errorString = "JAL_RETCODE_INVALID_FLUSH_AMOUNT"               ;   break;
            case 44   :     errorString = "JAL_RETCODE_INVALID_LABEL"                      ;   break;
            case 45   :     errorString = "JAL_RETCODE_INVALID_CACHE_MODIFIER"             ;   break;
            case 46   :     errorString = "JAL_RETCODE_INVALID_READAHEAD"                  ;   break;
            case 47   :     errorString = "JAL_RETCODE_INVALID_RECONPRIORITY"              ;   break;
            case 48   :     errorString = "JAL_RETCODE_INVALID_SCANPERIOD"                 ;   break;
            case 49   :     errorString = "JAL_RETCODE_INVALID_TRAYPOS_LENGTH"             ;   break;
            case 50   :     errorString = "JAL_RETCODE_INVALID_REGIONID"                   ;   break;
            case 51   :     errorString = "JAL_RETCODE_INVALID_FIBREID"                    ;   break;
            case 52   :     errorString = "JAL_RETCODE_INVALID_ENCRYPTION"                 ;   break;
            case 53   :     errorString = "JAL_RETCODE_INVALID_RAIDLEVEL"                  ;   break;
            case 54   :     errorString = "JAL_RETCODE_INVALID_EXPANSION_LIST"             ;   break;
            case 55   :     errorString = "JAL_RETCODE_NO_SPARES_DEASSIGNED"               ;   break;
            case 56   :     errorString = "JAL_RETCODE_SOME_SPARES_DEASSIGNED"             ;   break;
            case 57   :     errorString = "JAL_RETCODE_PART_DUP_ID"                        ;   break;
            case 58   :     errorString = "JAL_RETCODE_PART_LABEL_INVALID"                 ;   break;
            case 59   :     errorString = "JAL_RETCODE_PART_NODE_NONEXISTENT"              ;   break;
            case 60   :     errorString = "JAL_RETCODE_PART_PORT_ID_INVALID"               ;   break;
            case 61   :     errorString = "JAL_RETCODE_PART_VOLUME_NONEXISTENT"            ;   break;
            case 62   :     errorString = "JAL_RETCODE_PART_LUN_COLLISION"                 ;   break;
            case 63   :     errorString = "JAL_RETCODE_MAX_VOL_MAPPING_EXCEEDED"           ;   break;
            case 64   :     errorString = "JAL_RETCODE_PART_MAPPING_NONEXISTENT"           ;   break;
            case 65   :     errorString = "JAL_RETCODE_PART_NO_HOSTPORTS"                  ;   break;
            case 66   :     errorString = "JAL_RETCODE_IMAGE_TRANSFERRED"                  ;   break;
            case 67   :     errorString = "JAL_RETCODE_FILE_TOO_LARGE"                     ;   break;
            case 68   :     errorString = "JAL_RETCODE_INVALID_OFFSET"                     ;   break;
            case 69   :     errorString = "JAL_RETCODE_OVERRUN"                            ;   break;
            case 70   :     errorString = "JAL_RETCODE_INVALID_CHUNKSIZE"                  ;   break;
            case 71   :     errorString = "JAL_RETCODE_INVALID_TOTALSIZE"                  ;   break;
            case 72   :     errorString = "JAL_RETCODE_DOWNLOAD_NOT_PERMITTED"             ;   break;
            case 73   :     errorString = "JAL_RETCODE_SPAWN_ERROR"                        ;   break;
            case 74   :     errorString = "JAL_RETCODE_VOLTRANSFER_ERROR"                  ;   break;
            case 75   :     errorString = "JAL_RETCODE_INVALID_DLSTATE"                    ;   break;
            case 76   :     errorString = "JAL_RETCODE_CACHECONFIG_ERROR"                  ;   break;
            case 77   :     errorString = "JAL_RETCODE_DOWNLOAD_IN_PROGRESS"               ;   break;
            case 78   :     errorString = "JAL_RETCODE_DRIVE_NOT_OPTIMAL"                  ;   break;
            case 79   :     errorString = "JAL_RETCODE_DRIVE_REMOVED"                      ;   break;
            case 80   :     errorString = "JAL_RETCODE_DUPLICATE_DRIVES"                   ;   break;
            case 81   :     errorString = "JAL_RETCODE_NUMDRIVES_ADDITIONAL"               ;   break;
            case 82   :     errorString = "JAL_RETCODE_NUMDRIVES_GROUP"                    ;   break;
            case 83   :     errorString = "JAL_RETCODE_DRIVE_TOO_SMALL"                    ;   break;
            case 84   :     errorString = "JAL_RETCODE_CAPACITY_CONSTRAINED"               ;   break;
            case 85   :     errorString = "JAL_RETCODE_MAX_VOLUMES_EXCEEDED"               ;   break;
            case 86   :     errorString = "JAL_RETCODE_PART_IS_UTM_LUN"                    ;   break;
            case 87   :     errorString = "JAL_RETCODE_SOME_SPARES_TOO_SMALL"              ;   break;
            case 88   :     errorString = "JAL_RETCODE_SPARES_SMALL_UNASSIGNED"            ;   break;
            case 89   :     errorString = "JAL_RETCODE_RETCODE_TOO_MANY_PARTITIONS"        ;   break;
            case 90   :     errorString = "JAL_RETCODE_PARITY_SCAN_IN_PROGRESS"            ;   break;
            case 91   :     errorString = "JAL_RETCODE_INVALID_SAFE_ID"                    ;   break;
            case 92   :     errorString = "JAL_RETCODE_INVALID_SAFE_KEY"                   ;   break;
            case 93   :     errorString = "JAL_RETCODE_INVALID_SAFE_CAPABILITY"            ;   break;
            case 94   :     errorString = "JAL_RETCODE_INVALID_SAFE_VERSION"               ;   break;
            case 95   :     errorString = "JAL_RETCODE_PARTITIONS_DISABLED"                ;   break;
            case 96   :     errorString = "JAL_RETCODE_DRIVE_DOWNLOAD_FAILED"              ;   break;
            case 97   :     errorString = "JAL_RETCODE_ESM_DOWNLOAD_FAILED"                ;   break;
            case 98   :     errorString = "JAL_RETCODE_ESM_PARTIAL_UPDATE"                 ;   break;
            case 99   :     errorString = "JAL_RETCODE_UTM_CONFLICT"                       ;   break;
            case 100  :     errorString = "JAL_RETCODE_NO_VOLUMES"                         ;   break;
            case 101  :     errorString = "JAL_RETCODE_AUTH_FAIL_READPASSWORD"             ;   break;
            case 102  :     errorString = "JAL_RETCODE_PART_CRTE_FAIL_TBL_FULL"            ;   break;
            case 103  :     errorString = "JAL_RETCODE_ATTEMPT_TO_SET_LOCAL"               ;   break;
            case 104  :     errorString = "JAL_RETCODE_INVALID_HOST_TYPE_INDEX"            ;   break;
            case 105  :     errorString = "JAL_RETCODE_FAIL_VOLUME_VISIBLE"                ;   break;
            case 106  :     errorString = "JAL_RETCODE_NO_DELETE_UTM_IN_USE"               ;   break;
            case 107  :     errorString = "JAL_RETCODE_INVALID_LUN"                        ;   break;
            case 108  :     errorString = "JAL_RETCODE_UTM_TOO_MANY_MAPS"                  ;   break;
            case 113  :     errorString = "JAL_RETCODE_DIAG_TIMEOUT"                       ;   break;
            case 114  :     errorString = "JAL_RETCODE_DIAG_IN_PROGRESS"                   ;   break;
            case 115  :     errorString = "JAL_RETCODE_DIAG_NO_ALT"                        ;   break;
            case 116  :     errorString = "JAL_RETCODE_DIAG_ICON_SEND_ERR"                 ;   break;
            case 117  :     errorString = "JAL_RETCODE_DIAG_INIT_ERR"                      ;   break;
            case 118  :     errorString = "JAL_RETCODE_DIAG_MODE_ERR"                      ;   break;
            case 119  :     errorString = "JAL_RETCODE_DIAG_INVALID_TEST_ID"               ;   break;
            case 120  :     errorString = "JAL_RETCODE_DIAG_DRIVE_ERR"                     ;   break;
            case 121  :     errorString = "JAL_RETCODE_DIAG_LOCK_ERR"                      ;   break;
            case 122  :     errorString = "JAL_RETCODE_DIAG_CONFIG_ERR"                    ;   break;
            case 123  :     errorString = "JAL_RETCODE_DIAG_NO_CACHE_MEM"                  ;   break;
            case 124  :     errorString = "JAL_RETCODE_DIAG_NOT_QUIESCED"                  ;   break;
            case 125  :     errorString = "JAL_RETCODE_DIAG_UTM_NOT_ENABLED"               ;   break;
            case 126  :     errorString = "JAL_RETCODE_INVALID_MODE_SWITCH"                ;   break;
            case 127  :     errorString = "JAL_RETCODE_INVALID_PORTNAME"                   ;   break;
            case 128  :     errorString = "JAL_RETCODE_DUPLICATE_VOL_MAPPING"              ;   break;
            case 129  :     errorString = "JAL_RETCODE_MAX_SNAPS_PER_BASE_EXCEEDED"        ;   break;
            case 130  :     errorString = "JAL_RETCODE_MAX_SNAPS_EXCEEDED"                 ;   break;
            case 131  :     errorString = "JAL_RETCODE_INVALID_BASEVOL"                    ;   break;
            case 132  :     errorString = "JAL_RETCODE_SNAP_NOT_AVAILABLE"                 ;   break;
            case 133  :     errorString = "JAL_RETCODE_NOT_DISABLED"                       ;   break;
            case 134  :     errorString = "JAL_RETCODE_SNAPSHOT_FEATURE_DISABLED"          ;   break;
            case 135  :     errorString = "JAL_RETCODE_REPOSITORY_OFFLINE"                 ;   break;
            case 136  :     errorString = "JAL_RETCODE_REPOSITORY_RECONFIGURING"           ;   break;
            case 137  :     errorString = "JAL_RETCODE_ROLLBACK_IN_PROGRESS"               ;   break;
            case 138  :     errorString = "JAL_RETCODE_NUM_VOLUMES_GROUP"                  ;   break;
            case 139  :     errorString = "JAL_RETCODE_GHOST_VOLUME"                       ;   break;
            case 140  :     errorString = "JAL_RETCODE_REPOSITORY_MISSING"                 ;   break;
            case 141  :     errorString = "JAL_RETCODE_INVALID_REPOSITORY_LABEL"           ;   break;
            case 142  :     errorString = "JAL_RETCODE_INVALID_SNAP_LABEL"                 ;   break;
            case 143  :     errorString = "JAL_RETCODE_INVALID_ROLLBACK_PRIORITY"          ;   break;
            case 144  :     errorString = "JAL_RETCODE_INVALID_WARN_THRESHOLD"             ;   break;
            case 145  :     errorString = "JAL_RETCODE_CANNOT_MAP_VOLUME"                  ;   break;
            case 146  :     errorString = "JAL_RETCODE_CANNOT_FORMAT_VOLUME"               ;   break;
            case 147  :     errorString = "JAL_RETCODE_DST_NOT_FIBRE"                      ;   break;
            case 148  :     errorString = "JAL_RETCODE_REPOSITORY_TOO_SMALL"               ;   break;
            case 149  :     errorString = "JAL_RETCODE_REPOSITORY_FAILED"                  ;   break;
            case 150  :     errorString = "JAL_RETCODE_BASE_VOLUME_FAILED"                 ;   break;
            case 151  :     errorString = "JAL_RETCODE_BASE_VOLUME_OFFLINE"                ;   break;
            case 152  :     errorString = "JAL_RETCODE_BASE_VOLUME_FORMATTING"             ;   break;
            case 153  :     errorString = "JAL_RETCODE_METADATA_VOL_NONEXISTENT"           ;   break;
            case 154  :     errorString = "JAL_RETCODE_RVM_FEATURE_DISABLED"               ;   break;
            case 155  :     errorString = "JAL_RETCODE_MIRRORS_PRESENT"                    ;   break;
            case 156  :     errorString = "JAL_RETCODE_RVM_FEATURE_DEACTIVATED"            ;   break;
            case 157  :     errorString = "JAL_RETCODE_MAX_MIRRORS_EXCEEDED"               ;   break;
            case 158  :     errorString = "JAL_RETCODE_INVALID_MIRROR_CANDIDATE_VOL"       ;   break;
            case 159  :     errorString = "JAL_RETCODE_INVALID_MIRRORVOL"                  ;   break;
            case 160  :     errorString = "JAL_RETCODE_METADATA_ALREADY_EXISTS"            ;   break;
            case 161  :     errorString = "JAL_RETCODE_METADATA_MISSING"                   ;   break;
            case 162  :     errorString = "JAL_RETCODE_METADATA_OFFLINE"                   ;   break;
            case 163  :     errorString = "JAL_RETCODE_METADATA_RECONFIGURING"             ;   break;
            case 164  :     errorString = "JAL_RETCODE_LOCAL_ROLE_CHANGE_FAILED"           ;   break;
            case 165  :     errorString = "JAL_RETCODE_REMOTE_ROLE_CHANGE_FAILED"          ;   break;
            case 166  :     errorString = "JAL_RETCODE_LOCAL_ROLE_CHANGE_SUCCESSFUL"       ;   break;
            case 167  :     errorString = "JAL_RETCODE_ONLY_LOCAL_MIRROR_DELETED"          ;   break;
            case 168  :     errorString = "JAL_RETCODE_NO_VALID_MIRROR_CANDIDATE"          ;   break;
            case 169  :     errorString = "JAL_RETCODE_REMOTE_MAX_MIRRORS_EXCEEDED"        ;   break;
            case 170  :     errorString = "JAL_RETCODE_REMOTE_RVM_FEATURE_DISABLED"        ;   break;
            case 171  :     errorString = "JAL_RETCODE_REMOTE_METADATA_VOL_NONEXISTENT"    ;   break;
            case 172  :     errorString = "JAL_RETCODE_NOT_REGISTERED"                     ;   break;
            case 173  :     errorString = "JAL_RETCODE_REMOTE_INVALID_CFG_GEN"             ;   break;
            case 174  :     errorString = "JAL_RETCODE_LOCAL_ROLE_CHANGED_NOT_FORCED"      ;   break;
            case 175  :     errorString = "JAL_RETCODE_REMOTE_ROLE_CHANGED_LOCAL_FAILED"   ;   break;
            case 176  :     errorString = "JAL_RETCODE_RVM_SPM_ERROR"                      ;   break;
            case 177  :     errorString = "JAL_RETCODE_REMOTE_AUTH_FAIL_PASSWORD"          ;   break;
            case 178  :     errorString = "JAL_RETCODE_RVM_VERSION_MISMATCH"               ;   break;
            case 179  :     errorString = "JAL_RETCODE_RVM_REMOTE_ARRAY_ERROR"             ;   break;
            case 180  :     errorString = "JAL_RETCODE_RVM_COMMUNICATION_ERROR"            ;   break;
            case 181  :     errorString = "JAL_RETCODE_RVM_FIBRE_ERROR"                    ;   break;
            case 182  :     errorString = "JAL_RETCODE_MIRROR_VOL_NOT_PRIMARY"             ;   break;
            case 183  :     errorString = "JAL_RETCODE_SEC_NOT_PROMOTEABLE"                ;   break;
            case 184  :     errorString = "JAL_RETCODE_PRI_NOT_DEMOTEABLE"                 ;   break;
            case 185  :     errorString = "JAL_RETCODE_METADATA_CHILD_DELETION"            ;   break;
            case 186  :     errorString = "JAL_RETCODE_RMTVOL_ORPHAN_DELETION"             ;   break;
            case 187  :     errorString = "JAL_RETCODE_RVM_ACTIVATE_DISALLOWED"            ;   break;
            case 188  :     errorString = "JAL_RETCODE_INVALID_TRAYREF"                    ;   break;
            case 189  :     errorString = "JAL_RETCODE_PARTIAL_DELETION"                   ;   break;
            case 190  :     errorString = "JAL_RETCODE_DEFAULT_UTM_COLLISION"              ;   break;
            case 191  :     errorString = "JAL_RETCODE_INVALID_COPY_PRIORITY"              ;   break;
            case 192  :     errorString = "JAL_RETCODE_INVALID_VOLUMECOPYREF"              ;   break;
            case 193  :     errorString = "JAL_RETCODE_COPY_CHANGE_FAILED"                 ;   break;
            case 194  :     errorString = "JAL_RETCODE_COPY_ACTIVE"                        ;   break;
            case 195  :     errorString = "JAL_RETCODE_COPY_INACTIVE"                      ;   break;
            case 196  :     errorString = "JAL_RETCODE_COPY_INCOMPATIBLE_SOURCE"           ;   break;
            case 197  :     errorString = "JAL_RETCODE_COPY_INCOMPATIBLE_TARGET"           ;   break;
            case 198  :     errorString = "JAL_RETCODE_COPY_GHOST_SOURCE"                  ;   break;
            case 199  :     errorString = "JAL_RETCODE_COPY_GHOST_TARGET"                  ;   break;
            case 200  :     errorString = "JAL_RETCODE_COPY_INVALID_SOURCE_REF"            ;   break;
            case 201  :     errorString = "JAL_RETCODE_COPY_INVALID_TARGET_REF"            ;   break;
            case 202  :     errorString = "JAL_RETCODE_COPY_INVALID_SOURCE_STATE"          ;   break;
            case 203  :     errorString = "JAL_RETCODE_COPY_INVALID_TARGET_STATE"          ;   break;
            case 204  :     errorString = "JAL_RETCODE_COPY_SOURCE_RECONFIG"               ;   break;
            case 205  :     errorString = "JAL_RETCODE_COPY_TARGET_RECONFIG"               ;   break;
            case 206  :     errorString = "JAL_RETCODE_COPY_TARGET_TOO_SMALL"              ;   break;
            case 207  :     errorString = "JAL_RETCODE_COPY_TARGET_LIMIT"                  ;   break;
            case 208  :     errorString = "JAL_RETCODE_MAX_VOLUME_COPYS_EXCEEDED"          ;   break;
            case 209  :     errorString = "JAL_RETCODE_COPY_SOURCE_RESERVATION"            ;   break;
            case 210  :     errorString = "JAL_RETCODE_COPY_TARGET_RESERVATION"            ;   break;
            case 211  :     errorString = "JAL_RETCODE_COPY_SOURCE_FORMAT"                 ;   break;
            case 212  :     errorString = "JAL_RETCODE_COPY_TARGET_FORMAT"                 ;   break;
            case 213  :     errorString = "JAL_RETCODE_COPY_START_FAILED"                  ;   break;
            case 214  :     errorString = "JAL_RETCODE_COPY_STOP_FAILED"                   ;   break;
            case 215  :     errorString = "JAL_RETCODE_VOLCOPY_FEATURE_DISABLED"           ;   break;
            case 216  :     errorString = "JAL_RETCODE_WRITE_LOCK"                         ;   break;
            case 217  :     errorString = "JAL_RETCODE_CANNOT_RECONFIGURE"                 ;   break;
            case 218  :     errorString = "JAL_RETCODE_AUTH_FAIL_CONT_LOCKOUT"             ;   break;
            case 219  :     errorString = "JAL_RETCODE_PR_RESERVATION_CONFLICT"            ;   break;
            case 220  :     errorString = "JAL_RETCODE_REG_DELETE_FAILED"                  ;   break;
            case 221  :     errorString = "JAL_RETCODE_BATTERY_NOT_IN_CONFIG"              ;   break;
            case 222  :     errorString = "JAL_RETCODE_BATTERY_MISSING"                    ;   break;
            case 223  :     errorString = "JAL_RETCODE_NO_CHANNEL"                         ;   break;
            case 224  :     errorString = "JAL_RETCODE_CONTROLLER_REJECTED"                ;   break;
            case 225  :     errorString = "JAL_RETCODE_DATA_REDUNDANCY_REQUIRED"           ;   break;
            case 226  :     errorString = "JAL_RETCODE_COPY_SOURCE_ZERO_CAPACITY"          ;   break;
            case 227  :     errorString = "JAL_RETCODE_INV_HOSTLUN_DEFINE_MAPPING"         ;   break;
            case 228  :     errorString = "JAL_RETCODE_INV_HOSTLUN_MOVE_MAPPING"           ;   break;
            case 229  :     errorString = "JAL_RETCODE_INV_HOSTLUN_DEFINE_HOSTTYPE"        ;   break;
            case 230  :     errorString = "JAL_RETCODE_INV_HOSTLUN_MOVE_HOSTPORT"          ;   break;
            case 231  :     errorString = "JAL_RETCODE_FW_INCOMPATIBLE"                    ;   break;
            // Codes from 1000 up form a separate block; every value from 232 to 999 falls through
            // to the default.
            case 1000 :     errorString = "JAL_RETCODE_SYMBOL_SERVER_UNREACHABLE"          ;   break;
            case 1001 :     errorString = "JAL_RETCODE_INVALID_REFERENCE"                  ;   break;
            case 1002 :     errorString = "JAL_RETCODE_ENCRYPTION_ALGORITHM_ERROR"         ;   break;
            case 1003 :     errorString = "JAL_RETCODE_MANAGEMENT_CLASS_MISMATCH"          ;   break;
            case 1004 :     errorString = "JAL_RETCODE_CLOCKS_OUT_OF_SYNC"                 ;   break;
            case 1005 :     errorString = "JAL_RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1"         ;   break;
            case 1006 :     errorString = "JAL_RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2"         ;   break;
            case 1007 :     errorString = "JAL_RETCODE_CNTLR_A_UNREACHABLE"                ;   break;
            case 1008 :     errorString = "JAL_RETCODE_CNTLR_B_UNREACHABLE"                ;   break;
            case 1009 :     errorString = "JAL_RETCODE_MGMT_PATH_NOT_PROVIDED"             ;   break;
            case 1010 :     errorString = "JAL_RETCODE_NO_PATH_TO_CNTLR_A"                 ;   break;
            case 1011 :     errorString = "JAL_RETCODE_NO_PATH_TO_CNTLR_B"                 ;   break;
            case 1012 :     errorString = "JAL_RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTRL1"        ;   break;
            case 1013 :     errorString = "JAL_RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTRL2"        ;   break;
            case 1014 :     errorString = "JAL_RETCODE_STATION_REJECTED"                   ;   break;
            case 1015 :     errorString = "JAL_RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE"       ;   break;
            case 1016 :     errorString = "JAL_RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE"       ;   break;
            case 1017 :     errorString = "JAL_RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A"        ;   break;
            case 1018 :     errorString = "JAL_RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B"        ;   break;

            // Unlisted codes all share one generic message. Supporting a new code takes both a
            // case here and a matching entry in the bundle.
            default   :     errorString = "JAL_RETCODE_DEFAULT"                            ;   break;
        }  // End switch jrc

        return(errorString);
    }

    /**
     * Loads the bundle named resourceName from RESOURCE_DIR for the default locale and returns it,
     * or returns null if it cannot be found. Nothing is cached here: loadGlobalResourceBundle
     * keeps the shared bundle, and other callers must keep the bundle they get back.
     */
    public static ResourceBundle getResourceBundle(String resourceName)
    {
        ResourceBundle resource = null;

        // We create a temporary instance of this class to aid in loading resources.
        m_SamClass = new SamResource();

        // Build the fully qualified resource name from the package directory.
        String fullyQualifiedResourceName = RESOURCE_DIR + resourceName;

        // The full name is logged at level 8 before every attempt, whether or not the load
        // succeeds.
        Trace.println(8, "getResourceBundle: Loading resource bundle " + fullyQualifiedResourceName);

        try
        {
            // ResourceBundle.getBundle applies the default locale with its fallback chain and the
            // caller's class loader, and caches loaded bundles itself, so loading the same name
            // again is cheap.
            resource = ResourceBundle.getBundle(fullyQualifiedResourceName);
        }
        catch (MissingResourceException mrE)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "getResourceBundle: Unable to load resource file " + fullyQualifiedResourceName);
            }
            // A failed load is only traced; callers must treat a null return as "not loaded".
            Trace.printStackTrace(79, mrE);
        }

        return(resource);
    }

    /**
     * Returns the shared bundle's value for key, or "" when the key is missing, so callers can
     * append the result or test its length without a null check. createCapacityString relies on
     * this for its suffix.
     */
    public static String getString(String key)
    {
        String value = "";

        loadGlobalResourceBundle();

        try
        {
            // This reads the field directly, which is why loadGlobalResourceBundle must run first.
            value = m_GlobalResource.getString(key);
        }
        catch (MissingResourceException mrE)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "SamResource#getString - Caught a missing resource exception for " + key);
            }
            Trace.printStackTrace(79, mrE);
        }

        return value;
    }

    /**
     * Same lookup against a bundle the caller supplies, with the same "" result for a missing key.
     * The icon methods, getGlobalString and getValidationErrorString all use it.
     */
    public static String getString(String key, ResourceBundle resource)
    {
        String value = "";

        try
        {
            value = resource.getString(key);
        }
        catch (MissingResourceException mrE)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "SamResource#getString - Caught a missing resource exception for " + key);
            }

            Trace.printStackTrace(79, mrE);
        }

        return value;
    }

    /**
     * Turns a return code into its localized message by mapping the code to a key with
     * getKeyString and reading that key from the shared bundle. The text comes back raw, so any
     * {0} placeholder is still in it; getErrorString is the form that fills it in.
     */
    public static String getValidationErrorString(JALReturnCode jrc)
    {
        String errorString;
        String key = getKeyString(jrc);

        if(key.length() == 0)
        {
            key = "JAL_RETCODE_DEFAULT";
        }

        // The shared bundle must be loaded before the next line reads m_GlobalResource directly;
        // getKeyString above needs no bundle.
        loadGlobalResourceBundle();
        // A key absent from the bundle yields "" here rather than the default message.
        errorString = getString(key,m_GlobalResource);

        return (errorString);
    }

    /**
     * Lazy loader called before any direct read of m_GlobalResource. The bundle is fetched once
     * and then reused, while a failed load leaves the field null, so the next call tries again.
     */
    private static void loadGlobalResourceBundle()
    {
        if (m_GlobalResource == null)
        {
            // Passing RESOURCE_CLASS makes getResourceBundle load RESOURCE_DIR + "SamStrings" and
            // log it at level 8 the first time.
            m_GlobalResource = getResourceBundle(RESOURCE_CLASS);
        }

        // We create a temporary instance of this class to aid in loading resources.
        m_SamClass = new SamResource();
    }

}
