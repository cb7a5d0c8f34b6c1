/*
 * Turns numeric recovery failure types into symbolic names, which getFailureString then passes to
 * SamResource.getGlobalString to get display text. Unrecognised types are traced and mapped to
 * UNKNOWN_FAILURE, so every call returns a non-null name.
 */
package zaltevo.v0841api00.sam;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.FailureTypeEntry;

public class RecoveryUtil {
    public RecoveryUtil() {
    }
    /**
     * A stateless lookup; several codes share a name, so the code can't be recovered from the
     * result.
     */
    public static String failureTypeToString(int failureType) {
        switch (failureType) {
            case 1:
                return "FAILED_FAN";
            case 2:
                return "FAILED_POWER_SUPPLY";
            case 3:
                return "FAILED_MINIHUB";
            case 4:
                return "FAILED_ESM";
            case 5:
                return "BATTERY_NEAR_EXPIRATION";
            case 6:
                return "FAILED_BATTERY";
            case 7:
                return "NOMINAL_TEMP_EXCEEDED";
            case 8:
                return "MAX_TEMP_EXCEEDED";
            case 9:
                return "UPS_ON_BATTERY";
            case 10:
                return "NON_PREFERRED_PATH";
            // 11 has no case and falls through to the default branch, as does any value below 1 or
            // above 73.
            case 12:
                return "FAILED_DRIVE_SCSI_CHANNEL";
            case 13:
                return "DEGRADED_VOLUME";
            case 14:
                return "FAILED_VOLUME_INTERRUPTED_WRITE";
            case 15:
                return "FAILED_MODIFYING_VOLUME";
            case 16:
                return "FAILED_MODIFYING_MULTI_RAID";
            case 17:
                return "FAILED_VOLUME";
            case 18:
                return "FAILED_VOLUME_MULTI_RAID";
            case 19:
                return "IMPAIRED_VOLUME";
            case 20:
                return "FAILED_VOLUME_AWAITING_INIT";
            case 21:
                return "VOLUME_HOT_SPARE_IN_USE";
            case 22:
                return "OFFLINE_VOLUME_GROUP";
            case 23:
                return "FAILED_DRIVE";
            case 24:
                return "IMPENDING_DRIVE_FAILURE_RISK_HIGH";
            case 25:
                return "IMPENDING_DRIVE_FAILURE_RISK_MED";
            case 26:
                return "IMPENDING_DRIVE_FAILURE_RISK_LOW";
            case 27:
                return "UNCERTIFIED_DRIVE";
            case 28:
                return "OFFLINE_CTL";
            case 29:
                return "PASSIVE_CTL";
            case 30:
                return "NON_COMPLIANT_PARTITIONS";
            case 31:
                return "ESM_CODE_VERSION_MISMATCH";
            case 32:
                return "NO_REDUNDANCY_DRIVE";
            case 33:
                return "NO_REDUNDANCY_TRAY";
            case 34:
                return "NO_REDUNDANCY_ESM";
            case 35:
                return "TRAYID_MISMATCH";
            case 36:
                return "TRAYID_CONFLICT";
            case 37:          
                return "FAILED_TRANSCEIVER_MODULE";  
            case 38:
                return "CHANNEL_MISWIRE";
            case 39:
                return "NON_FRU_BATTERY_NEAR_EXPIRATION";
            case 40:
                return "NON_FRU_FAILED_BATTERY";
            case 41:
                return "RPA_ERR_CTL";
            case 42:
                return "REPOSITORY_OVER_THRESHOLD";
            case 43:
                return "REPOSITORY_FULL";
            case 44:
                return "SNAPSHOT_FAILED";
            case 45:
                return "INCOMPATIBLE_MINIHUB";
            case 46:
                return "ESM_MISWIRE";
            case 47:
                return "GHOST_VOLUME";
            case 48:
                return "NON_COMPLIANT_SNAPSHOT";
            case 49:
                return "NON_COMPLIANT_MIRRORS";
            case 50:
                return "MIRROR_REPOS_VOL_OFFLINE";
            case 51:
                return "MIRROR_DUAL_PRIMARY";
            case 52:
                return "MIRROR_DUAL_SECONDARY";
            case 53:
                return "MIRROR_UNSYNCH";
            case 54:
                return "REMOTE_NO_LUN";
            case 55:
                return "REMOTE_NO_ARRAY";
            case 56:
                return "MIRROR_NO_FABRIC";
            case 57:
                return "WWN_CHANGE_FAILED";
            // 58 to 62 return the same names as 1, 2, 4, 8 and 37, so those failures share one
            // resource string.
            case 58: // Failed Fan
                return "FAILED_FAN";
            case 59:
                return "FAILED_POWER_SUPPLY";
            case 60:
                return "FAILED_ESM";
            case 61:
                return "MAX_TEMP_EXCEEDED";
            case 62:
                return "FAILED_TRANSCEIVER_MODULE";
            case 63:
                return "BYPASSED_DRIVE";
            // 63 and 64 both map to BYPASSED_DRIVE.
            case 64:
                return "BYPASSED_DRIVE";
            case 65:
                return "MINIHUB_SPEED_MISMATCH";
            case 66:
                return "REMOVED_ESM";
            case 67:
                return "REMOVED_BATTERY";
            case 68:
                return "NON_FRU_REMOVED_BATTERY";
            case 69:
                return "VOLCOPY_FAILED";
            case 70:
                return "VOLCOPY_NOT_COMPLIANT";
            case 71:
                return "DEGRADED_DRIVE_CHANNEL";    
            case 72:
                return "UNSUPPORTED_DRIVE_TRAY";
            case 73:
                return "SPEED_NEGOTIATION_FAILED";
            default:
                // Unknown types are passed to Trace at level 14 with a %x format for the value,
                // and still yield a name that can be looked up.
                Trace.printf(14,  "Cannot convert unknown failure type 0x%x to a string\n", new Integer(failureType));
          return "UNKNOWN_FAILURE";    
        } // end switch
    } // end failureTypeToString

    public static String getFailureString(FailureTypeEntry failure) {
        // Takes the failure's recovery type value, maps it through failureTypeToString and
        // resolves that name with SamResource.getGlobalString; an unknown type resolves
        // UNKNOWN_FAILURE.
        return SamResource.getGlobalString(RecoveryUtil.failureTypeToString(failure.getRecFailureType().getValue()));
    }
}
