/*
 * Wraps one int recovery-failure code and moves it through XDR as a bare int, with no length
 * prefix and no range check. The constants list the named codes, and callers compare getValue
 * against them. Because decode stores whatever int arrives, a code that is not in this list still
 * round-trips unchanged; it just has no name here.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class RecoveryFailureType implements XDRType, SYMbolAPIConstants
{
    /**
     * With the no-arg constructor this stays 0, which equals REC_UNKNOWN_FAILURE.
     */
    private int value;

    public RecoveryFailureType()
    {
    }

    public RecoveryFailureType(int value)
    {
        this.value = value;
    }

    /**
     * Copies the int, so the two objects are independent afterwards.
     */
    public RecoveryFailureType(RecoveryFailureType other)
    {
        value = other.value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    /**
     * The codes run from 0 to 73 without gaps. Each constant is a separate value, not a bit flag,
     * so one object holds exactly one condition and codes cannot be OR-ed together.
     */
    public static final int REC_UNKNOWN_FAILURE = 0;
    public static final int REC_FAILED_FAN = 1;
    public static final int REC_FAILED_POWER_SUPPLY = 2;
    public static final int REC_FAILED_MINIHUB = 3;
    public static final int REC_FAILED_ESM = 4;
    public static final int REC_BATTERY_NEAR_EXPIRATION = 5;
    public static final int REC_FAILED_BATTERY = 6;
    /**
     * The two temperature codes are distinct values, 7 and 8; a test for one does not match the
     * other.
     */
    public static final int REC_NOMINAL_TEMP_EXCEEDED = 7;
    public static final int REC_MAX_TEMP_EXCEEDED = 8;
    public static final int REC_UPS_ON_BATTERY = 9;
    public static final int REC_NON_PREFERRED_PATH = 10;
    public static final int REC_MEM_PARITY_ERROR = 11;
    public static final int REC_FAILED_DRIVE_SCSI_CHANNEL = 12;
    public static final int REC_DEGRADED_VOLUME = 13;
    public static final int REC_FAILED_VOLUME_INTERRUPTED_WRITE = 14;
    public static final int REC_FAILED_MODIFYING_VOLUME = 15;
    public static final int REC_FAILED_MODIFYING_MULTI_RAID = 16;
    public static final int REC_FAILED_VOLUME = 17;
    public static final int REC_FAILED_VOLUME_MULTI_RAID = 18;
    public static final int REC_IMPAIRED_VOLUME = 19;
    public static final int REC_FAILED_VOLUME_AWAITING_INIT = 20;
    public static final int REC_VOLUME_HOT_SPARE_IN_USE = 21;
    public static final int REC_OFFLINE_VOLUME_GROUP = 22;
    public static final int REC_FAILED_DRIVE = 23;
    /**
     * The drive-failure risk grades are three adjacent codes: 24 for high, 25 for medium and 26
     * for low. The risk falls as the number rises, so sorting by value puts high risk first.
     */
    public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH = 24;
    public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_MED = 25;
    public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_LOW = 26;
    public static final int REC_UNCERTIFIED_DRIVE = 27;
    public static final int REC_OFFLINE_CTL = 28;
    public static final int REC_PASSIVE_CTL = 29;
    public static final int REC_PARTITIONS_NOT_COMPLIANT = 30;
    public static final int REC_ESM_CODE_VERSION_MISMATCH = 31;
    public static final int REC_LOST_REDUNDANCY_DRIVE = 32;
    public static final int REC_LOST_REDUNDANCY_TRAY = 33;
    public static final int REC_LOST_REDUNDANCY_ESM = 34;
    public static final int REC_TRAYID_MISMATCH = 35;
    public static final int REC_TRAYID_CONFLICT = 36;
    public static final int REC_FAILED_TRANSCEIVER_MODULE = 37;
    public static final int REC_CHANNEL_MISWIRE = 38;
    /**
     * Codes 39 and 40 are the non-FRU counterparts of 5 and 6, as 68 is of 67. They are different
     * ints, so a caller checking battery conditions must test both forms.
     */
    public static final int REC_NON_FRU_BATTERY_NEAR_EXPIRATION = 39;
    public static final int REC_NON_FRU_FAILED_BATTERY = 40;
    public static final int REC_RPA_ERR_CTL = 41;
    public static final int REC_REPOSITORY_OVER_THRESHOLD = 42;
    public static final int REC_REPOSITORY_FULL = 43;
    public static final int REC_SNAPSHOT_FAILED = 44;
    public static final int REC_UNSUPPORTED_MINIHUB = 45;
    public static final int REC_ESM_MISWIRE = 46;
    public static final int REC_GHOST_VOLUME = 47;
    public static final int REC_SNAPSHOT_NOT_COMPLIANT = 48;
    public static final int REC_RVM_NOT_COMPLIANT = 49;
    public static final int REC_METADATA_OFFLINE = 50;
    public static final int REC_MIRROR_DUAL_PRIMARY = 51;
    public static final int REC_MIRROR_DUAL_SECONDARY = 52;
    public static final int REC_MIRROR_UNSYNCHRONIZED = 53;
    public static final int REC_REMOTE_NO_LUN = 54;
    public static final int REC_REMOTE_NO_ARRAY = 55;
    public static final int REC_REMOTE_NO_FABRIC = 56;
    public static final int REC_REMOTE_WWN_CHANGE_FAILED = 57;
    /**
     * Codes 58 to 62 form a run of unknown-status values, one for each component kind named.
     */
    public static final int REC_FAN_UNKNOWN_STAT = 58;
    public static final int REC_POWER_SUPPLY_UNKNOWN_STAT = 59;
    public static final int REC_ESM_UNKNOWN_STAT = 60;
    public static final int REC_TEMP_SENSOR_UNKNOWN_STAT = 61;
    public static final int REC_TRANS_MOD_UNKNOWN_STAT = 62;
    public static final int REC_DRIVE_BYPASSED_SPEED_MISMATCH = 63;
    public static final int REC_DRIVE_BYPASSED_CAUSE_UNKNOWN = 64;
    public static final int REC_MINIHUB_SPEED_MISMATCH = 65;
    public static final int REC_REMOVED_ESM = 66;
    public static final int REC_REMOVED_BATTERY = 67;
    public static final int REC_NON_FRU_REMOVED_BATTERY = 68;
    /**
     * Codes 69 and 70 are the volume-copy pair, matching the snapshot pair at 44 and 48 and the
     * RVM code at 49.
     */
    public static final int REC_VOLCOPY_FAILED = 69;
    public static final int REC_VOLCOPY_NOT_COMPLIANT = 70;
    public static final int REC_CHANNEL_DEGRADED = 71;
    public static final int REC_UNSUPPORTED_TRAY = 72;
    public static final int REC_SPEED_NEG_ERROR = 73;

    /**
     * Reads exactly four bytes and accepts any int, including values above 73.
     */
    public void xdrDecode(XDRInputStream stream)
    throws RPCError
    {
        value = stream.getInt();
    }

    public void xdrEncode(XDROutputStream stream)
    throws RPCError
    {
        // Writes value unchanged, so a code received through xdrDecode is sent back exactly as it
        // came in.
        stream.putInt(value);
    }
}
