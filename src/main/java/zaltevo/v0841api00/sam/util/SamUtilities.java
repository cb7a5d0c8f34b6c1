/*
 * Static helpers that turn storage drive, volume, snapshot, network and loop-ID values into
 * display strings, mostly through lookups in the Resource and SamResource bundles. They also build
 * drive status bit masks, generate unique default snapshot and repository names, and position a
 * dialog around a parent window. buildCapacitiesString groups drive capacities with
 * diffWithin10Percent, idToString and getAL_PL read the same loopIdTable, and
 * getVolumeCopyManagerCopyStatus falls back to getVolumeCopyStatus. The only mutable state used is
 * the static m_Downgradeable flag, which setDowngradeable writes and isDowngradeable reads for
 * every caller in the process.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.symbol.FibreInterface;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Every member is static and no constructor is declared, so callers use the class name and never
 * need an instance.
 */
public class SamUtilities
{
    /**
     * Bit flags that calculateDriveStatus ORs together; OPTIMAL, HOTSPARE, ASSIGNED, REPLACED and
     * BYPASSED each take a distinct bit from 0x01 to 0x10.
     */
    public final static byte DRIVE_OPTIMAL = (byte)0x01;
    public final static byte DRIVE_HOTSPARE = (byte)0x02;
    public final static byte DRIVE_ASSIGNED = (byte)0x04;
    public final static byte DRIVE_REPLACED = (byte)0x08;
    public final static byte DRIVE_BYPASSED = (byte)0x10;
    /**
     * These two are whole result values, not extra bits: DRIVE_UNASSIGNED_FAILED is 0x00 and
     * DRIVE_UNASSIGNED_BYPASSED equals DRIVE_BYPASSED. For example, a drive with no volume group
     * and no hot spare role and status 4 yields exactly 0x10.
     */
    public final static byte DRIVE_UNASSIGNED_FAILED = (byte)0x00;
    public final static byte DRIVE_UNASSIGNED_BYPASSED = (byte)0x10;

    public final static int N_PORT_ONLY = 0x7e;         // AL or PL value of 126
    public final static int SET_DURING_INITIALIZATION = 0x7f; // AL or PL value of 127
    public final static int NOT_APPLICABLE_ID = 0xff;         // Used for out of bounds value for ID byte

    /**
     * Placement codes for placeWindowRelativeToWindow; any value other than 1 to 4,
     * CENTER_IN_WINDOW included, centers the dialog over the parent.
     */
    public final static int NORTH = 1;
    public final static int SOUTH = 2;
    public final static int EAST = 3;
    public final static int WEST =  4;
    public final static int CENTER_IN_WINDOW = 5;

    /**
     * Relative tolerance used by diffWithin10Percent, always measured against the smaller of the
     * two capacities.
     */
    private static final float DRIVE_SIZE_DELTA = 0.10f;
    private static final String LEADING_ZERO = "0";

    /**
     * Hex digits expected per byte; a shorter Integer.toHexString result gets LEADING_ZERO in
     * front of it.
     */
    private final static int BYTE_LENGTH = 2;

    /**
     * Highest valid index into loopIdTable. Lookups outside 0 to this value give
     * LOOP_ID_TABLE_OUT_OF_RANGE (-1) instead of throwing.
     */
    private final static int LOOP_ID_TABLE_MAX = 0x7e;
    private final static int LOOP_ID_TABLE_OUT_OF_RANGE = -1;

    /**
     * Shared across the whole process and false until setDowngradeable is called; isDowngradeable
     * only reads it.
     */
    private static boolean m_Downgradeable;
    /**
     * Holds 127 entries (21 rows of six plus one), so the valid indexes 0 to 126 match
     * LOOP_ID_TABLE_MAX. getAL_PL and idToString both read it by domain address.
     */
    private final static int loopIdTable[] = { 0xef, 0xe8, 0xe4, 0xe2, 0xe1, 0xe0,
                                   0xdc, 0xda, 0xd9, 0xd6, 0xd5, 0xd4,
                                   0xd3, 0xd2, 0xd1, 0xce, 0xcd, 0xcc,
                                   0xcb, 0xca, 0xc9, 0xc7, 0xc6, 0xc5,
                                   0xc3, 0xbc, 0xba, 0xb9, 0xb6, 0xb5,
                                   0xb4, 0xb3, 0xb2, 0xb1, 0xae, 0xad,
                                   0xac, 0xab, 0xaa, 0xa9, 0xa7, 0xa6,
                                   0xa5, 0xa3, 0x9f, 0x9e, 0x9d, 0x9b,
                                   0x98, 0x97, 0x90, 0x8f, 0x88, 0x84,
                                   0x82, 0x81, 0x80, 0x7c, 0x7a, 0x79,
                                   0x76, 0x75, 0x74, 0x73, 0x72, 0x71,
                                   0x6e, 0x6d, 0x6c, 0x6b, 0x6a, 0x69,
                                   0x67, 0x66, 0x65, 0x63, 0x5c, 0x5a,
                                   0x59, 0x56, 0x55, 0x54, 0x53, 0x52,
                                   0x51, 0x4f, 0x4d, 0x4c, 0x4b, 0x4a,
                                   0x49, 0x47, 0x46, 0x45, 0x43, 0x3c,
                                   0x3a, 0x39, 0x36, 0x35, 0x34, 0x33,
                                   0x32, 0x31, 0x2e, 0x2d, 0x2c, 0x2b,
                                   0x2a, 0x29, 0x27, 0x26, 0x25, 0x23,
                                   0x1f, 0x1e, 0x1d, 0x1b, 0x18, 0x17,
                                   0x10, 0x0f, 0x08, 0x04, 0x02, 0x01,
                                   0x00 };

    private final static int SNAP_SUFFIX_LENGTH = 2;
    private final static int REP_SUFFIX_LENGTH = 3;

    /**
     * Constant defaults handed out unchanged by getDefaultWarningThresholdPercent and
     * getDefaultRepositorySizePercent.
     */
    private final static int DEFAULT_THRESHOLD_PERCENT = 50;
    private final static int DEFAULT_REPOSITORY_SIZE_PERCENT = 20;

    private static boolean m_FirstTime = true;
    private static boolean m_IsSYMsm = false;

    /**
     * Appends a dot and the extension only when the path has no dot. The extension should
     * therefore be passed without its own dot: "report" with "txt" gives "report.txt".
     */
    public static String addExtensionIfNeeded(String path, String extension)
    {
        StringBuffer newName;

        newName = new StringBuffer(path);
        // lastIndexOf looks at the whole path, so a dot in a directory name also counts. For
        // example, "dir.v1/file" is returned unchanged.
        if (path.lastIndexOf('.') < 0)
        {
            newName.append('.');
            newName.append(extension);
        }

        return newName.toString();
    }

    /**
     * Compares lengths first, then element by element, and returns on the first difference. A null
     * argument throws NullPointerException.
     */
    public static boolean areByteArraysEqual(byte[] array1, byte[] array2)
    {
        if (array1.length != array2.length)
        {
            return false;
        }

        for (int i = 0; i < array1.length; i++)
        {
            if (array1[i] != array2[i])
            {
                return false;
            }
        }

        return true;
    }

    /**
     *Builds a string representing all of the capacities of the drives that are passed in.
     * @param drives - DriveInfo[], array of drives for which capacity string is created.
     * @return - String of capacities represented as "(mixed|all) {xxx GB, ...}
     */
    public static String buildCapacitiesString(DriveInfo[] drives)
    {
        // One reusable argument array, refilled for each MessageFormat call below.
        Object[] formatObjects = { null };
        StringBuffer resultBuf = new StringBuffer();
        ArrayList capacities = new ArrayList();
        // Seeds the distinct-capacity list with the first drive, so the array must hold at least
        // one drive; an empty array throws ArrayIndexOutOfBoundsException.
        capacities.add(new Long(drives[0].getUsableCapacity()));

        for (int i = 1; i < drives.length; i++)
        {
            long tempCap = drives[i].getUsableCapacity();
            boolean found = false;
            // A capacity joins the first group whose representative is within 10 percent.
            // Representatives never change, so for 100, 105 and 200 the list becomes [100, 200].
            for (int j = 0; j < capacities.size() && !found; j++)
            {
                found = diffWithin10Percent(tempCap, ((Long) capacities.get(j)).longValue());
            }
            if (!found)
            {
                capacities.add(new Long(tempCap));
            }
        }

        // More than one distinct group picks the MIXED prefix, otherwise ALL; the 100/105/200
        // example gives MIXED followed by two sizes.
        if (capacities.size() > 1)
        {
            resultBuf.append(Resource.getString("MIXED"));
        }
        else
        {
            resultBuf.append(Resource.getString("ALL"));
        }

        for (int i = 0; i < capacities.size(); i++)
        {
            // Each representative capacity is converted to a GB string and inserted into the
            // COMMA_SPACE pattern, which the trailing trim below then shortens by two characters.
            formatObjects[0] = CapacityConverter.convertToGBString(((Long)capacities.get(i)).doubleValue());
            resultBuf.append(MessageFormat.format(Resource.getString("COMMA_SPACE"), formatObjects));
        }

        // we want to trim off the trailing ", "
        resultBuf.setLength(resultBuf.length() - 2);

        return resultBuf.toString();
    }

    /**
     * @param drives - DriveInfo[], array of drives for which the location string is created.
     * @return - String - List of drive locations.
     */
    public static String buildDrivesString(DriveInfo[] drives)
    {

        // Lists the tray and slot of each drive through the DRIVE_LOCATION_BRACKETS pattern. A
        // null or empty array returns an empty string.
        Object[] formatObjects = { null, null };
        StringBuffer resultBuf = new StringBuffer();

        if (drives == null || drives.length == 0)
        {
            return "";
        }

        for (int i = 0; i < drives.length; i++) {
            // Drives whose location has no tray info are skipped entirely and leave no separator
            // behind.
            if (drives[i].getLocationInfo().getTrayInfo() != null)
            {
                formatObjects[0] = Integer.toString(drives[i].getLocationInfo().getTrayInfo().getTrayId());
                formatObjects[1] = Integer.toString(drives[i].getLocationInfo().getSlot());
                resultBuf.append(MessageFormat.format(Resource.getString("DRIVE_LOCATION_BRACKETS"), formatObjects));
            }
        }

        // we want to trim off the trailing ", "
        if (resultBuf.length() >= 2)
        {
            // The guard keeps the buffer from getting a negative length when no drive had tray
            // info and nothing was appended.
            resultBuf.setLength(resultBuf.length() - 2);
        }

        return resultBuf.toString();
     }


    /**
     * @param bytes - value to convert
     * @param prefix - if true, then start the result with the hex prefix, else don't add prefix
     * @return String - upper case hex representation of the bytes, two digits per byte
     *
     */
    public static String byteToString(byte[] bytes, boolean prefix)
    {
        // Output is the optional prefix followed by two upper-case digits per byte, so {0x0A,
        // 0xFF} gives "0AFF". An empty array gives just the prefix or "".
        StringBuffer profString = new StringBuffer("");
        String hexString;

        if (prefix)
        {
            profString.append(SamResource.getString("PROFILE_PORT_HEX_PREFIX"));
        }

        for (int i = 0; i < bytes.length; i++)
        {
            // Masking with 0xFF stops sign extension; without it byte 0xFF would print as
            // "ffffffff" instead of "ff".
            hexString = Integer.toHexString(bytes[i] & 0xFF);

            if (hexString.length() < BYTE_LENGTH)
            {
                profString.append(LEADING_ZERO); // Value was below 0x10
            }

            profString.append(hexString.toUpperCase());
        }

        return profString.toString();
    }


    /**
     *
     * @param drive DriveInfo of which status will be calculated
     * @return byte status : combination of the DRIVE_* flags
     */
    public static byte calculateDriveStatus(DriveInfo drive)
    {
        // Starts at zero and ORs in ASSIGNED when the drive has a volume group and HOTSPARE when
        // it is a spare. The status switch then adjusts the result.
        byte driveStatus = 0x00;

        // Assigned drives.
        if (drive.getVolumeGroupInfo() != null)
        {
            driveStatus |= DRIVE_ASSIGNED;
        }

        // Hot Spare drives.
        if (drive.getHotSpare())
        {
            driveStatus |= DRIVE_HOTSPARE;
        }

        // Various bypassed and failed drives.
        switch (drive.getStatus().getValue())
        {
            // Status 1 adds OPTIMAL; an assigned drive with status 1 gives 0x04 | 0x01 = 0x05.
            case 1:
                driveStatus |= DRIVE_OPTIMAL;
                break;
            case 2:
            case 5:
                driveStatus = (byte) driveStatus; // status is left unchanged
                break;
            case 3:
                // Assigns instead of ORing, so status 3 always yields exactly 0x08 and drops any
                // ASSIGNED or HOTSPARE bits set above.
                driveStatus = DRIVE_REPLACED;
                break;
            case 4:
                // A hot spare with status 4 yields 0x02 | 0x10 = 0x12. Values outside 1 to 5 leave
                // the mask as the two checks above built it.
                driveStatus |= DRIVE_BYPASSED;
                break;
            default:
                break;
        }

        return driveStatus;
    }

    /**
     * Returns true when the gap is at most 10 percent of the smaller value. For example, 110 vs
     * 100 gives a gap of 10, not above 10.0, so true; 100 vs 111 gives 11 > 10.0, so false. The
     * order of the arguments does not matter.
     */
    public static boolean diffWithin10Percent(long capacity, long tempCap)
    {
        if (capacity > tempCap)
        {
            if (capacity - tempCap > tempCap * DRIVE_SIZE_DELTA)
            {
                return false;
            }
        }
        else if (tempCap - capacity > capacity * DRIVE_SIZE_DELTA)
        {
            return false;
        }

        return true;
    }

    /**
     * Use the value in domain as an index into the table of AL/PL with the
     * Physical Address being the value in the table
     *
     * @param domainAddress  the value, 0-126, used as the index into the array
     *                       to return the Physical Loop value
     * @return the Physcial Loop value as extracted from the table.  If domainAddress
     *         is out of the range 0-126, LOOP_ID_TABLE_OUT_OF_RANGE is returned
     *         instead of a value from the table.
     */
    public static int getAL_PL(int domainAddress)
    {
        // Range check before indexing, so negative or larger-than-126 addresses return -1 rather
        // than throwing.
        if ((domainAddress < 0) || (domainAddress > LOOP_ID_TABLE_MAX))
        {
            return LOOP_ID_TABLE_OUT_OF_RANGE;
        }
        else
        {
            return loopIdTable[domainAddress];
        }
    }

    public static String getCapabilityDisplayString(int capability)
    {
        String displayStr = null;

        // Unknown text is the preset result; any capability code that no case below matches, such
        // as 0 or 15, keeps it.
        displayStr = SamResource.getString("CAPABILITY_UNKNOWN_STRING");

        switch (capability)
        {
            case 4:
                displayStr = SamResource.getString("CAPABILITY_AUTO_CODE_SYNC_STRING");
                break;

            case 5:
                displayStr = SamResource.getString("CAPABILITY_AUTO_LUN_TRANSFER_STRING");
                break;

            case 3:
                displayStr = SamResource.getString("CAPABILITY_MIXED_RAIDLEVEL_STRING");
                break;

            case 6:
                displayStr = SamResource.getString("CAPABILITY_SUB_LUNS_ALLOWED_STRING");
                break;

            case 1:
                displayStr = SamResource.getString("CAPABILITY_SHARED_VOLUME_STRING");
                break;

            case 8:
                displayStr = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_2_STRING");
                break;

            case 2:
                displayStr = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_4_STRING");
                break;

            case 7:
                displayStr = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_8_STRING");
                break;

            case 11:
                displayStr = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_16_STRING");
                break;

            case 10:
                displayStr = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_64_STRING");
                break;

            case 9:
                displayStr = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_MAX_STRING");
                break;

            case 12:
                displayStr = SamResource.getString("CAPABILITY_SNAPSHOTS_STRING");
                break;

            case 14:
                displayStr = SamResource.getString("CAPABILITY_VOLUME_COPY_STRING");
                break;

            case 13:
                displayStr = SamResource.getString("CAPABILITY_REMOTE_MIRRORING_STRING");
                break;

            default:
                break;
        }

        return displayStr;
    }

    /**
     * Builds label + REPOSITORY_NAME_DELIMITER + number and keeps trying numbers until no
     * snapshot's repository volume shows that display label. If the loop ends without finding one,
     * the last name tried is returned anyway.
     */
    public static String getDefaultRepositoryName(VolumeInfo baseVolume, StorageArrayInfo arrayInfo)
    {
        boolean done = false;
        boolean firstTime = true;
        String newName = "";

        //attempt to create new unique repository name based on existing Snapshot count
        SnapshotVolumeInfo[] relatedSnaps = arrayInfo.getSnapshotVolumeInfosInVolume(baseVolume.getVolumeRef());
        SnapshotVolumeInfo[] allSnaps = arrayInfo.getSnapshotVolumeInfos();
        // The first try uses one more than the number of snapshots already on this base volume,
        // e.g. 3 when two exist.
        long nameSuffix = relatedSnaps.length + 1;
        // nameSuffix > 0 also ends the loop if the long counter ever wraps to a negative value.
        while (!done && (nameSuffix > 0))
        {
            // Labels over 27 characters keep only their first 27, so the label part of the name
            // never exceeds 27 characters.
            if (baseVolume.getUserAssignedLabel().length() > 27)
            {
                // Truncate long labels so there is room left for the delimiter and the suffix.
                newName = baseVolume.getUserAssignedLabel().substring(0, 27) + Resource.getString("REPOSITORY_NAME_DELIMITER") + (nameSuffix);
            }
            else
            {
                newName = baseVolume.getUserAssignedLabel() + Resource.getString("REPOSITORY_NAME_DELIMITER") + (nameSuffix);
            }

            //test for uniqueness
            done = true;
            // Uniqueness is checked against every snapshot on the array, not only those on this
            // base volume, through each repository's VolumeInterface display label.
            for(int i=0; i < allSnaps.length;i++)
            {
                //if we find a match
                if(newName.equals(((VolumeInterface)allSnaps[i].getRepositoryVolumeInfo()).getDisplayLabel()))
                {
                    done = false;

                    //choose the next suffix to try
                    if(firstTime)
                    {
                        // Search order with two related snapshots: 3 first; on a clash 1, then 2;
                        // a clash at 2 (equal to the related count) jumps back to 3, and later
                        // clashes count upward to 4, 5 and so on.
                        nameSuffix = 1;
                    }
                    else if(nameSuffix == relatedSnaps.length)
                    {
                        nameSuffix = relatedSnaps.length+1;
                    }
                    else
                    {
                        nameSuffix++;
                    }
                    break;
                }
            }
            // Cleared after the first pass so that only the first clash resets the suffix to 1.
            firstTime = false;

            if (done)
            {
                break;
            }
        } //while
        return newName;
    }

    public static int getDefaultRepositorySizePercent()
    {
        return DEFAULT_REPOSITORY_SIZE_PERCENT;
    }

    /**
     * Same suffix search as getDefaultRepositoryName, but the label is truncated to 28 characters,
     * SNAPSHOT_NAME_DELIMITER is used, and names are compared with each snapshot's user-assigned
     * label.
     */
    public static String getDefaultSnapshotName(VolumeInfo baseVolume, StorageArrayInfo arrayInfo)
    {
        boolean done = false;
        boolean firstTime = true;
        String newName = "";

        //attempt to create new unique snapshot name based on existing Snapshot count
        SnapshotVolumeInfo[] relatedSnaps = arrayInfo.getSnapshotVolumeInfosInVolume(baseVolume.getVolumeRef());
        SnapshotVolumeInfo[] allSnaps = arrayInfo.getSnapshotVolumeInfos();

        long nameSuffix = relatedSnaps.length + 1;
        while (!done && (nameSuffix > 0))
        {
            if (baseVolume.getUserAssignedLabel().length() > 28)
            {
                // Truncate long labels so there is room left for the delimiter and the suffix.
                newName = baseVolume.getUserAssignedLabel().substring(0, 28) + Resource.getString("SNAPSHOT_NAME_DELIMITER") + (nameSuffix);
            }
            else
            {
                newName = baseVolume.getUserAssignedLabel() + Resource.getString("SNAPSHOT_NAME_DELIMITER") + (nameSuffix);
            }

            //test for uniqueness
            done = true;
            // A match on any snapshot in the array forces another pass with the next suffix chosen
            // by the rules below.
            for(int i=0; i < allSnaps.length ;i++)
            {
                //if we find a match
                if(newName.equals(allSnaps[i].getUserAssignedLabel()))
                {
                    done  = false;

                    //choose the next suffix to try
                    if(firstTime)
                    {
                        nameSuffix = 1;
                    }
                    else if(nameSuffix == relatedSnaps.length)
                    {
                        nameSuffix = relatedSnaps.length+1;
                    }
                    else
                    {
                        nameSuffix++;
                    }
                    break;
                }
            }
            firstTime = false;

            if (done)
            {
                break;
            }
        } //while
        return newName;
    }

    public static int getDefaultWarningThresholdPercent()
    {
        return DEFAULT_THRESHOLD_PERCENT;
    }

    /**
     * Gets the speed control value the controller reported in a long string for display to the user.
     *
     * @param fiberChannelInterface - The fibre interface from which to obtain controller information.
     * @return description of fiber interface's auto configuration setting.
     */
    public static String getInterfaceControlString(FibreInterface fiberChannelInterface)
    {
        String retVal = null;

        // Codes 4, 2 and 3 map to auto, fixed and switched; every other code, including future
        // ones, falls back to the unknown text.
        switch(fiberChannelInterface.getSpeedControl().getValue())
        {
            case 4:

                retVal = Resource.getString("SPEED_CONTROL_AUTO");
                break;

            case 2:

                retVal = Resource.getString("SPEED_CONTROL_FIXED");
                break;

            case 3:

                retVal = Resource.getString("SPEED_CONTROL_SWITCHED");
                break;

            default:

                retVal = Resource.getString("SPEED_CONTROL_UNKNOWN");
                break;
        }

        return retVal;
    }

    /**
     * Only status 1 uses the manager-specific in-progress text; every other status, valid or not,
     * gets getVolumeCopyStatus's text.
     */
    public static String getVolumeCopyManagerCopyStatus(int status)
    {
        if (status == 1)
        {
            return Resource.getString("VOLUME_COPY_MANAGER_STATUS_IN_PROGRESS");
        }
        else
        {
            return getVolumeCopyStatus(status);
        }
    }

    /**
     * Priority scale 0 (lowest) to 4 (highest); anything else gives the generic UNKNOWN text.
     */
    public static String getVolumeCopyPriority(int priority)
    {
        String priorityStatus;

        switch (priority)
        {
            case 0:
                priorityStatus = Resource.getString("VOLUME_COPY_PRIORITY_LOWEST");
                break;
            case 1:
                priorityStatus = Resource.getString("VOLUME_COPY_PRIORITY_LOW");
                break;
            case 2:
                priorityStatus = Resource.getString("VOLUME_COPY_PRIORITY_MEDIUM");
                break;
            case 3:
                priorityStatus = Resource.getString("VOLUME_COPY_PRIORITY_HIGH");
                break;
            case 4:
                priorityStatus = Resource.getString("VOLUME_COPY_PRIORITY_HIGHEST");
                break;
            default:
                priorityStatus = Resource.getString("UNKNOWN");
                break;
        }

        return priorityStatus;
    }

    /**
     * Codes 1 to 5 have their own text; any other value returns UNKNOWN, the same key
     * getVolumeCopyPriority uses for bad input.
     */
    public static String getVolumeCopyStatus(int status)
    {
        String copyStatus;

        switch (status)
        {
            case 2:
                copyStatus = Resource.getString("VOLUME_COPY_STATUS_COMPLETED");
                break;
            case 4:
                copyStatus = Resource.getString("VOLUME_COPY_STATUS_FAILED");
                break;
            case 1:
                copyStatus = Resource.getString("VOLUME_COPY_STATUS_IN_PROGRESS");
                break;
            case 5:
                copyStatus = Resource.getString("VOLUME_COPY_STATUS_PENDING");
                break;
            case 3:
                copyStatus = Resource.getString("VOLUME_COPY_STATUS_STOPPED");
                break;
            default:
                copyStatus = Resource.getString("UNKNOWN");
                break;
        }

        return copyStatus;
    }

    /**
     * @param id - The byte to convert to a string.
     * @return String - The display string.
     */
    public static String idToString(int id)
    {
        // Renders the decimal id, then for ordinary ids appends PROFILE_ID_HEX_PREFIX and the
        // loopIdTable entry at that index in upper-case hex.
        StringBuffer IdString = new StringBuffer("");
        int loopId = id;

        // 255 shows the not-applicable text instead of the number, and the check below then skips
        // the hex part for it.
        if (id == 255)
        {
            IdString.append(SamResource.getString("NOT_APPLICABLE_PREFERRED_ID"));
        }
        else
        {
            IdString.append(id);
        }

        // 127 (SET_DURING_INITIALIZATION) prints as "127" alone. 126 (N_PORT_ONLY) is not
        // excluded, so it still gets the last table entry.
        if ((id != SET_DURING_INITIALIZATION) && (id != NOT_APPLICABLE_ID))
        {
            IdString.append(SamResource.getString("PROFILE_ID_HEX_PREFIX"));

            if ((id >= 0) && (id <= LOOP_ID_TABLE_MAX))
            {
                loopId = loopIdTable[id];
            }
            else
            {
                // An id such as 200 gets -1, which Integer.toHexString prints as "ffffffff", so
                // the display ends with "FFFFFFFF".
                loopId = LOOP_ID_TABLE_OUT_OF_RANGE;
            }

            IdString.append( Integer.toHexString( loopId ).toUpperCase() );
        }

        return IdString.toString();
    }

    /**
     * Convert an IP address string to an integer.
     *
     * @param ipAddressString  - formatted IP address string to convert to an integer value.
     *
     * @return the integer value of the passed in IP address string.
     *
     * @throws NumberFormatException is thrown if IP address string contains any
     *                               non-numeric characters or fewer or more than
     *                               four tokens.
     */
    public static int ipAddressToInt(String ipAddressString)
           throws NumberFormatException
    {
        int octet = 0;
        int ipAddressInt = 0;

        // StringTokenizer treats consecutive dots as one separator and drops empty tokens, so
        // "1..2.3.4" still yields four tokens.
        StringTokenizer st = new StringTokenizer(ipAddressString, ".");

        if(st.countTokens() != 4)
        {
            throw new NumberFormatException();
        }

        int numberOfTokens = st.countTokens();

        for(int i = 0, j = 24; i < numberOfTokens; i++, j-=8)
        {
            // Non-numeric tokens make parseInt throw NumberFormatException; "-1" parses and is
            // then rejected by the range check.
            octet = Integer.parseInt(st.nextToken());

            if((octet < 0) || (octet > 255))
            {
                throw new NumberFormatException();
            }

            // Each octet fills its own 8-bit slot (shifts 24, 16, 8, 0), so adding equals ORing. A
            // top octet of 128 or more sets the sign bit without losing any bits.
            ipAddressInt += octet << j;
        }

        return ipAddressInt;
    }

    /**
     * @param ipAddress - ip address in integer format.
     * @return String - ip address in dotted decimal format, most significant octet first.
     *
     */
    public static String ipAddressToString(int ipAddress)
    {
        // Each octet is isolated by shifting it to the top byte and arithmetic-shifting it down 24
        // bits; & 0xff removes the sign extension. 0xC0A8010A gives 192, 168, 1 and 10 joined by
        // IP_ADDRESS_SEPARATOR.
        StringBuffer ipAddressStringBuf = new StringBuffer("");

        // Get the left most octet of the integer
        ipAddressStringBuf.append(Integer.toString(((ipAddress >> 24) & 0xff)));

        ipAddressStringBuf.append(SamResource.getString("IP_ADDRESS_SEPARATOR"));

        // Get the second left most octet of the integer
        ipAddressStringBuf.append(Integer.toString(((ipAddress<<8)>>24) & 0xff));

        ipAddressStringBuf.append(SamResource.getString("IP_ADDRESS_SEPARATOR"));

        // Get the third left most octet of the integer
        ipAddressStringBuf.append(Integer.toString(((ipAddress<<16)>>24)&0xff));

        ipAddressStringBuf.append(SamResource.getString("IP_ADDRESS_SEPARATOR"));

        // Get the right most octet of the integer
        ipAddressStringBuf.append(Integer.toString(((ipAddress<<24)>>24)&0xff));

        return ipAddressStringBuf.toString();
    }

    public static boolean isDowngradeable()
    {
        return m_Downgradeable;
    }

    /**
     * Two lower-case hex digits per byte with CONTROLLER_MAC_ADDRESS_SEPARATOR between bytes; an
     * empty array returns "".
     */
    public static String macAddressToString(byte[] byteArray)
    {
        StringBuffer tempMacString = new StringBuffer("");

        for (int i = 0; i < byteArray.length; i++)
        {
            int value = byteArray[i] & 0xFF;

            if (value <= 0x0f)
            {
                tempMacString.append(LEADING_ZERO);
            }

            // Integer.toHexString gives lower case here, unlike byteToString, which upper-cases.
            tempMacString.append (Integer.toHexString(value));

            // The separator is added only between bytes, never after the last one.
            if (i < (byteArray.length - 1))
            {
                tempMacString.append (SamResource.getString("CONTROLLER_MAC_ADDRESS_SEPARATOR"));
            }
        }

        return tempMacString.toString();
    }

    /**
     * Used in conjunction with the Center in Parent owner, this method
     * makes the dialog show up on the location indicated by the constant
     * numbers passed into placementLocation
     */

    public static void placeWindowRelativeToWindow(Window parentWindow,
               Window dialogWindow, int placementLocation)
    {
        // Gap in pixels kept between the dialog and the parent's edge, and also subtracted when
        // pulling the dialog back from the screen's right or bottom edge.
        int offset = 20; // how far away from the Window we want the Dialog box
        int newX = 0;
        int newY = 0;
        int screenBottom = 0;
        int screenRight = 0;

        int height = parentWindow.getSize().height;
        int width = parentWindow.getSize().width;
        // A parent that is showing uses screen coordinates; otherwise getLocation is relative to
        // the parent's own container.
        int xStart = parentWindow.isShowing() ? parentWindow.getLocationOnScreen().x : parentWindow.getLocation().x;
        int yStart = parentWindow.isShowing() ? parentWindow.getLocationOnScreen().y : parentWindow.getLocation().y;

        Rectangle parentBounds = parentWindow.getBounds();
        Dimension screenSize = dialogWindow.getToolkit().getScreenSize();
        screenBottom = screenSize.height;
        screenRight = screenSize.width;
        Rectangle dialogBounds = dialogWindow.getBounds();

        // oldX, oldY, w and h are needed to center in the middle of the owner Window;
        int oldX = xStart;
        int w = width;
        int oldY = yStart;
        int h = height;

        int dialogWidth = dialogBounds.width;
        int dialogHeight = dialogBounds.height;

        Point point;
        // The same showing test picks the origin for the switch below, so the dialog is placed in
        // the same coordinate space as the parent.
        if (parentWindow.isShowing())
        {
            point = parentWindow.getLocationOnScreen();
        }
        else
        {
            point = parentWindow.getLocation();
        }

        switch(placementLocation)
        {
            // Centered horizontally and placed above the parent. For a parent at (100,100) sized
            // 400x300 and a 200x100 dialog: x = 100+200-100 = 200, y = 100-(100+20) = -20, which
            // the clamp below turns into 0.
            case SamUtilities.NORTH:
                newX = (point.x + (parentBounds.width / 2)) -
                        (dialogWindow.getSize().width / 2);

                newY = point.y - (dialogWindow.getSize().height + offset);
                break;

            case SamUtilities.SOUTH:
                newX = (point.x + (parentBounds.width / 2)) -
                        (dialogWindow.getSize().width / 2);

                newY = point.y + parentBounds.height + offset;
                break;

            // Same parent and dialog as the NORTH example: x = 100+400+20 = 520, y = 100+150-50 =
            // 200, vertically centered on the parent's right side.
            case SamUtilities.EAST:
                newX = point.x + parentBounds.width + offset;

                newY = (point.y + (parentBounds.height / 2)) -
                        (dialogWindow.getSize().height / 2);
                        break;

            case SamUtilities.WEST:
                newX = point.x - (dialogWindow.getSize().width + offset);

                newY = (point.y + (parentBounds.height / 2)) -
                        (dialogWindow.getSize().height / 2);
                        break;

            case SamUtilities.CENTER_IN_WINDOW:
            default:
                newX = (point.x + (parentBounds.width / 2)) -
                        (dialogWindow.getSize().width / 2);

                newY = (point.y + (parentBounds.height / 2)) -
                        (dialogWindow.getSize().height / 2);
                break;

        } // switch

        // Left and top are clamped to zero first. The right and bottom checks run afterwards and
        // use the preferred size, so they win when both apply and can still leave a negative
        // coordinate.
        if (newX < 0)
        {
            newX = 0;
        }

        // When the dialog would run past the screen's right edge, its right side is pulled back to
        // screenRight minus the offset.
        if ((newX + dialogWindow.getPreferredSize().width) > screenRight)
        {
            newX = screenRight - (dialogWindow.getPreferredSize().width + offset);
        }

        if (newY < 0)
        {
            newY = 0;
        }

        // Same bottom-edge pull-back as the right edge, using the preferred height and the
        // 20-pixel offset.
        if ((newY + dialogWindow.getPreferredSize().height) > screenBottom)
        {
            newY = screenBottom - (dialogWindow.getPreferredSize().height + offset);
        }

        dialogWindow.setLocation(newX, newY);
    }

    /**
     * Maps the 0 to 4 scale used by getVolumeCopyPriority to slider labels; any other value gets
     * the invalid-setting text.
     */
    public static String priorityValueToString(int value)
    {
        String retValue = "";

        switch (value)
        {
            case 0:
                retValue = Resource.getString("SLIDER_MIN_SETTING_TEXT");
                break;
            case 1:
                retValue = Resource.getString("SLIDER_LOW_SETTING_TEXT");
                break;
            case 2:
                retValue = Resource.getString("SLIDER_MEDIUM_SETTING_TEXT");
                break;
            case 3:
                retValue = Resource.getString("SLIDER_HIGH_SETTING_TEXT");
                break;
            case 4:
                retValue = Resource.getString("SLIDER_MAX_SETTING_TEXT");
                break;
            default:
                retValue = Resource.getString("SLIDER_INVALID_SETTING_TEXT");
                break;
        }

        return retValue;
    }

    /**
     * Case-insensitive: "TRUE" or "true" sets the shared flag and any other text clears it. A null
     * value throws NullPointerException.
     */
    public static void setDowngradeable(String value)
    {
        if (value.equalsIgnoreCase("true"))
        {
            m_Downgradeable = true;
        }
        else
        {
            m_Downgradeable = false;
        }
    }
}
