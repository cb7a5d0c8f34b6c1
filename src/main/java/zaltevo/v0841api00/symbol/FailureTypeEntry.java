/*
 * Holds one recovery failure record as a tagged union: recFailureType says which kind of failure
 * it is, and the one other field picked by that tag carries its detail. xdrDecode reads a leading
 * byte count, then the tag, then decodes only the arm the tag selects into its preallocated
 * object, and finally skips to the end that count implies. xdrEncode writes the tag and that same
 * single arm between prepareLength and setLength. All other arms are neither read nor written, so
 * their contents matter only while the tag points at them. An unrecognized tag carries no arm in
 * either direction.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class FailureTypeEntry implements XDRType, SYMbolAPIConstants
{
    /**
     * Tag of the union; its value picks the one arm that is encoded or decoded. Changing it
     * through setRecFailureType changes which field xdrEncode sends without touching any arm.
     */
    private RecoveryFailureType recFailureType;
    /**
     * Arm for REC_FAILED_MINIHUB. Like every arm, it is read or written only while the tag holds
     * its value, and otherwise keeps whatever it last held.
     */
    private ComponentRef miniHubFail;
    /**
     * Arm for REC_FAILED_ESM. Many arms are ComponentRef, so the tag, not the type, tells them
     * apart on the wire.
     */
    private ComponentRef esmFail;
    /**
     * Arm for REC_BATTERY_NEAR_EXPIRATION. It is separate from batteryFail, which has the same
     * type but a different tag.
     */
    private ComponentRef batteryWarn;
    /**
     * Arm for REC_FAILED_BATTERY. Decoding it leaves batteryWarn untouched even though both are
     * ComponentRef objects.
     */
    private ComponentRef batteryFail;
    /**
     * Arm for REC_NOMINAL_TEMP_EXCEEDED, a ComponentRef.
     */
    private ComponentRef nominalTempWarn;
    /**
     * Arm for REC_MAX_TEMP_EXCEEDED, a ComponentRef separate from nominalTempWarn.
     */
    private ComponentRef maxTempWarn;
    /**
     * Arm for REC_UPS_ON_BATTERY, a ComponentRef.
     */
    private ComponentRef upsOnBattery;
    /**
     * Arm for REC_NON_PREFERRED_PATH. Its wire layout comes from its own NotOnPreferredPath type.
     */
    private NotOnPreferredPath nonPreferredPath;
    /**
     * Arm for REC_MEM_PARITY_ERROR, holding a ControllerRef.
     */
    private ControllerRef memParityError;
    /**
     * Arm for REC_FAILED_DRIVE_SCSI_CHANNEL, also a ControllerRef.
     */
    private ControllerRef chFail;
    /**
     * Arm for REC_DEGRADED_VOLUME. It is a VolumeGroupRef, as are most of the volume arms that
     * follow.
     */
    private VolumeGroupRef volDegraded;
    /**
     * Arm for REC_FAILED_VOLUME_INTERRUPTED_WRITE, a VolumeGroupRef.
     */
    private VolumeGroupRef volFailInterruptedWrite;
    /**
     * Arm for REC_FAILED_MODIFYING_VOLUME, a VolumeGroupRef.
     */
    private VolumeGroupRef volFailDuringModify;
    /**
     * Arm for REC_FAILED_MODIFYING_MULTI_RAID. It is kept apart from volFailDuringModify so each
     * tag has its own object.
     */
    private VolumeGroupRef volFailDuringModifyMultiRaid;
    /**
     * Arm for REC_FAILED_VOLUME, a VolumeGroupRef.
     */
    private VolumeGroupRef volFail;
    /**
     * Arm for REC_FAILED_VOLUME_MULTI_RAID, a VolumeGroupRef separate from volFail.
     */
    private VolumeGroupRef volFailMultiRaid;
    /**
     * Arm for REC_IMPAIRED_VOLUME. Unlike its neighbours it is a VolumeRef, not a VolumeGroupRef,
     * so its wire form follows VolumeRef.
     */
    private VolumeRef volImpaired;
    /**
     * Arm for REC_FAILED_VOLUME_AWAITING_INIT, a VolumeGroupRef.
     */
    private VolumeGroupRef volFailAwaitingInit;
    /**
     * Arm for REC_VOLUME_HOT_SPARE_IN_USE, a VolumeGroupRef.
     */
    private VolumeGroupRef volHotSpareInUse;
    /**
     * Arm for REC_OFFLINE_VOLUME_GROUP, a VolumeGroupRef.
     */
    private VolumeGroupRef volGroupOffline;
    /**
     * Arm for REC_FAILED_DRIVE, a DriveRef.
     */
    private DriveRef driveFail;
    /**
     * Arm for REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH. Its type is VolumeGroupRef, the same as the
     * medium-risk arm.
     */
    private VolumeGroupRef driveFailImpendingHigh;
    /**
     * Arm for REC_IMPENDING_DRIVE_FAILURE_RISK_MED, a VolumeGroupRef.
     */
    private VolumeGroupRef driveFailImpendingMed;
    /**
     * Arm for REC_IMPENDING_DRIVE_FAILURE_RISK_LOW. This one is a DriveRef, so its wire form
     * differs from the high- and medium-risk arms.
     */
    private DriveRef driveFailImpendingLow;
    /**
     * Arm for REC_UNCERTIFIED_DRIVE, a DriveRef.
     */
    private DriveRef driveUncertified;
    /**
     * Arm for REC_OFFLINE_CTL, a ControllerRef.
     */
    private ControllerRef offlineCtl;
    /**
     * Arm for REC_PASSIVE_CTL, a ControllerRef.
     */
    private ControllerRef passiveCtl;
    /**
     * Arm for REC_PARTITIONS_NOT_COMPLIANT, a PremiumFeature. Three other arms share this type
     * under different tags.
     */
    private PremiumFeature spmFeature;
    /**
     * Arm for REC_ESM_CODE_VERSION_MISMATCH, a TrayRef.
     */
    private TrayRef trayCodeMismatch;
    /**
     * Arm for REC_LOST_REDUNDANCY_DRIVE. It is a DriveLostRedundancyFailure, which writes and
     * reads its own length prefix inside this entry's payload.
     */
    private DriveLostRedundancyFailure driveRedundancyFailure;
    /**
     * Arm for REC_LOST_REDUNDANCY_TRAY, a TrayLostRedundancyFailure.
     */
    private TrayLostRedundancyFailure trayRedundancyFailure;
    /**
     * Arm for REC_LOST_REDUNDANCY_ESM, an EsmLostRedundancyFailure.
     */
    private EsmLostRedundancyFailure esmRedundancyFailure;
    /**
     * Arm for REC_TRAYID_MISMATCH, a single TrayRef.
     */
    private TrayRef trayIDMismatch;
    /**
     * Arm for REC_TRAYID_CONFLICT, a TrayRefList rather than a single TrayRef.
     */
    private TrayRefList trayIDConflicts;
    /**
     * Arm for REC_FAILED_TRANSCEIVER_MODULE, a ComponentRef.
     */
    private ComponentRef transceiverModuleFailed;
    /**
     * Arm for REC_CHANNEL_MISWIRE, a ControllerRef.
     */
    private ControllerRef chanMiswire;
    /**
     * Arm for REC_NON_FRU_BATTERY_NEAR_EXPIRATION. It is a ControllerRef, whereas the batteryWarn
     * arm is a ComponentRef.
     */
    private ControllerRef nonFruBatteryWarn;
    /**
     * Arm for REC_NON_FRU_FAILED_BATTERY, a ControllerRef.
     */
    private ControllerRef nonFruBatteryFail;
    /**
     * Arm for REC_RPA_ERR_CTL, a ControllerRef.
     */
    private ControllerRef rpaParityError;
    /**
     * Arm for REC_REPOSITORY_OVER_THRESHOLD, a LegacyVolRef.
     */
    private LegacyVolRef repositoryOverThreshold;
    /**
     * Arm for REC_REPOSITORY_FULL, a FullRepository.
     */
    private FullRepository repositoryFull;
    /**
     * Arm for REC_SNAPSHOT_FAILED, a SnapshotFailure.
     */
    private SnapshotFailure snapFail;
    /**
     * Arm for REC_UNSUPPORTED_MINIHUB, a ComponentRef separate from miniHubFail.
     */
    private ComponentRef miniHubUnsupported;
    /**
     * Arm for REC_ESM_MISWIRE, a TrayRef.
     */
    private TrayRef esmMiswire;
    /**
     * Arm for REC_GHOST_VOLUME, a GhostVolRef.
     */
    private GhostVolRef ghostVolume;
    /**
     * Arm for REC_SNAPSHOT_NOT_COMPLIANT, a PremiumFeature separate from spmFeature.
     */
    private PremiumFeature snapshotFeature;
    /**
     * Arm for REC_RVM_NOT_COMPLIANT, a PremiumFeature.
     */
    private PremiumFeature rvmFeature;
    /**
     * Arm for REC_METADATA_OFFLINE, a MetadataOffline.
     */
    private MetadataOffline metadataOffline;
    /**
     * Arm for REC_MIRROR_DUAL_PRIMARY, a DualMirrorPrimary.
     */
    private DualMirrorPrimary dualMirrorPrimary;
    /**
     * Arm for REC_MIRROR_DUAL_SECONDARY, a DualMirrorSecondary.
     */
    private DualMirrorSecondary dualMirrorSecondary;
    /**
     * Arm for REC_MIRROR_UNSYNCHRONIZED, a MirrorUnsynchronized.
     */
    private MirrorUnsynchronized mirrorUnsynchronized;
    /**
     * Arm for REC_REMOTE_NO_LUN, a RemoteVolNoLUN.
     */
    private RemoteVolNoLUN remoteVolNoLUN;
    /**
     * Arm for REC_REMOTE_NO_ARRAY, a RemoteVolNoArray.
     */
    private RemoteVolNoArray remoteVolNoArray;
    /**
     * Arm for REC_REMOTE_NO_FABRIC, a RemoteVolNoFabric.
     */
    private RemoteVolNoFabric remoteVolNoFabric;
    /**
     * Arm for REC_REMOTE_WWN_CHANGE_FAILED, a RemoteVolWWNChangeFailed.
     */
    private RemoteVolWWNChangeFailed remoteVolWWNChangeFailed;
    /**
     * Arm for REC_FAN_UNKNOWN_STAT. It is the first of five ComponentRef arms whose tags end in
     * UNKNOWN_STAT.
     */
    private ComponentRef fanStatUnknown;
    /**
     * Arm for REC_POWER_SUPPLY_UNKNOWN_STAT, a ComponentRef.
     */
    private ComponentRef powerSupplyStatUnknown;
    /**
     * Arm for REC_ESM_UNKNOWN_STAT, a ComponentRef separate from esmFail and esmRemoved.
     */
    private ComponentRef esmStatUnknown;
    /**
     * Arm for REC_TEMP_SENSOR_UNKNOWN_STAT, a ComponentRef.
     */
    private ComponentRef tempSensorStatUnknown;
    /**
     * Arm for REC_TRANS_MOD_UNKNOWN_STAT, a ComponentRef separate from transceiverModuleFailed.
     */
    private ComponentRef transceiverModuleStatUnknown;
    /**
     * Arm for REC_DRIVE_BYPASSED_SPEED_MISMATCH, a DriveRef.
     */
    private DriveRef speedMismatchDrive;
    /**
     * Arm for REC_DRIVE_BYPASSED_CAUSE_UNKNOWN, a DriveRef.
     */
    private DriveRef drvBypassCauseUnknown;
    /**
     * Arm for REC_REMOVED_ESM, a ComponentRef.
     */
    private ComponentRef esmRemoved;
    /**
     * Arm for REC_REMOVED_BATTERY, a ComponentRef.
     */
    private ComponentRef batteryRemoved;
    /**
     * Arm for REC_NON_FRU_REMOVED_BATTERY. It is a ControllerRef, like the other two non-FRU
     * battery arms.
     */
    private ControllerRef nonFruBatteryRemoved;
    /**
     * Arm for REC_VOLCOPY_FAILED, a VolumeCopyRef.
     */
    private VolumeCopyRef failedVolumeCopy;
    /**
     * Arm for REC_VOLCOPY_NOT_COMPLIANT, the fourth PremiumFeature arm.
     */
    private PremiumFeature volcopyFeature;
    /**
     * Arm for REC_CHANNEL_DEGRADED, a ChannelDegradedFailure.
     */
    private ChannelDegradedFailure channelDegradedFailure;
    /**
     * Arm for REC_UNSUPPORTED_TRAY, a TrayRef.
     */
    private TrayRef unsupportedTray;
    /**
     * Arm for REC_SPEED_NEG_ERROR, the last arm in both switches. A new arm needs a field, an
     * allocation in the constructor, a line in the copy constructor and a case in both switches.
     */
    private SpeedNegError speedNegError;

    /**
     * Allocates every arm up front because both switches call xdrDecode or xdrEncode on the
     * selected field without a null check. Whichever tag arrives, its object already exists. The
     * tag itself is a fresh RecoveryFailureType whose value is not set here.
     */
    public FailureTypeEntry()
    {
        recFailureType = new RecoveryFailureType();
        miniHubFail = new ComponentRef();
        esmFail = new ComponentRef();
        batteryWarn = new ComponentRef();
        batteryFail = new ComponentRef();
        nominalTempWarn = new ComponentRef();
        maxTempWarn = new ComponentRef();
        upsOnBattery = new ComponentRef();
        nonPreferredPath = new NotOnPreferredPath();
        memParityError = new ControllerRef();
        chFail = new ControllerRef();
        volDegraded = new VolumeGroupRef();
        volFailInterruptedWrite = new VolumeGroupRef();
        volFailDuringModify = new VolumeGroupRef();
        volFailDuringModifyMultiRaid = new VolumeGroupRef();
        volFail = new VolumeGroupRef();
        volFailMultiRaid = new VolumeGroupRef();
        volImpaired = new VolumeRef();
        volFailAwaitingInit = new VolumeGroupRef();
        volHotSpareInUse = new VolumeGroupRef();
        volGroupOffline = new VolumeGroupRef();
        driveFail = new DriveRef();
        driveFailImpendingHigh = new VolumeGroupRef();
        driveFailImpendingMed = new VolumeGroupRef();
        driveFailImpendingLow = new DriveRef();
        driveUncertified = new DriveRef();
        offlineCtl = new ControllerRef();
        passiveCtl = new ControllerRef();
        spmFeature = new PremiumFeature();
        trayCodeMismatch = new TrayRef();
        driveRedundancyFailure = new DriveLostRedundancyFailure();
        trayRedundancyFailure = new TrayLostRedundancyFailure();
        esmRedundancyFailure = new EsmLostRedundancyFailure();
        trayIDMismatch = new TrayRef();
        trayIDConflicts = new TrayRefList();
        transceiverModuleFailed = new ComponentRef();
        chanMiswire = new ControllerRef();
        nonFruBatteryWarn = new ControllerRef();
        nonFruBatteryFail = new ControllerRef();
        rpaParityError = new ControllerRef();
        repositoryOverThreshold = new LegacyVolRef();
        repositoryFull = new FullRepository();
        snapFail = new SnapshotFailure();
        miniHubUnsupported = new ComponentRef();
        esmMiswire = new TrayRef();
        ghostVolume = new GhostVolRef();
        snapshotFeature = new PremiumFeature();
        rvmFeature = new PremiumFeature();
        metadataOffline = new MetadataOffline();
        dualMirrorPrimary = new DualMirrorPrimary();
        dualMirrorSecondary = new DualMirrorSecondary();
        mirrorUnsynchronized = new MirrorUnsynchronized();
        remoteVolNoLUN = new RemoteVolNoLUN();
        remoteVolNoArray = new RemoteVolNoArray();
        remoteVolNoFabric = new RemoteVolNoFabric();
        remoteVolWWNChangeFailed = new RemoteVolWWNChangeFailed();
        fanStatUnknown = new ComponentRef();
        powerSupplyStatUnknown = new ComponentRef();
        esmStatUnknown = new ComponentRef();
        tempSensorStatUnknown = new ComponentRef();
        transceiverModuleStatUnknown = new ComponentRef();
        speedMismatchDrive = new DriveRef();
        drvBypassCauseUnknown = new DriveRef();
        esmRemoved = new ComponentRef();
        batteryRemoved = new ComponentRef();
        nonFruBatteryRemoved = new ControllerRef();
        failedVolumeCopy = new VolumeCopyRef();
        volcopyFeature = new PremiumFeature();
        channelDegradedFailure = new ChannelDegradedFailure();
        unsupportedTray = new TrayRef();
        speedNegError = new SpeedNegError();
    }

    /**
     * Shares the tag object and every arm with other instead of duplicating them. A later
     * xdrDecode on either entry therefore rewrites the same objects, tag included, for both.
     */
    public FailureTypeEntry(FailureTypeEntry other)
    {
        recFailureType = other.recFailureType;
        miniHubFail = other.miniHubFail;
        esmFail = other.esmFail;
        batteryWarn = other.batteryWarn;
        batteryFail = other.batteryFail;
        nominalTempWarn = other.nominalTempWarn;
        maxTempWarn = other.maxTempWarn;
        upsOnBattery = other.upsOnBattery;
        nonPreferredPath = other.nonPreferredPath;
        memParityError = other.memParityError;
        chFail = other.chFail;
        volDegraded = other.volDegraded;
        volFailInterruptedWrite = other.volFailInterruptedWrite;
        volFailDuringModify = other.volFailDuringModify;
        volFailDuringModifyMultiRaid = other.volFailDuringModifyMultiRaid;
        volFail = other.volFail;
        volFailMultiRaid = other.volFailMultiRaid;
        volImpaired = other.volImpaired;
        volFailAwaitingInit = other.volFailAwaitingInit;
        volHotSpareInUse = other.volHotSpareInUse;
        volGroupOffline = other.volGroupOffline;
        driveFail = other.driveFail;
        driveFailImpendingHigh = other.driveFailImpendingHigh;
        driveFailImpendingMed = other.driveFailImpendingMed;
        driveFailImpendingLow = other.driveFailImpendingLow;
        driveUncertified = other.driveUncertified;
        offlineCtl = other.offlineCtl;
        passiveCtl = other.passiveCtl;
        spmFeature = other.spmFeature;
        trayCodeMismatch = other.trayCodeMismatch;
        driveRedundancyFailure = other.driveRedundancyFailure;
        trayRedundancyFailure = other.trayRedundancyFailure;
        esmRedundancyFailure = other.esmRedundancyFailure;
        trayIDMismatch = other.trayIDMismatch;
        trayIDConflicts = other.trayIDConflicts;
        transceiverModuleFailed = other.transceiverModuleFailed;
        chanMiswire = other.chanMiswire;
        nonFruBatteryWarn = other.nonFruBatteryWarn;
        nonFruBatteryFail = other.nonFruBatteryFail;
        rpaParityError = other.rpaParityError;
        repositoryOverThreshold = other.repositoryOverThreshold;
        repositoryFull = other.repositoryFull;
        snapFail = other.snapFail;
        miniHubUnsupported = other.miniHubUnsupported;
        esmMiswire = other.esmMiswire;
        ghostVolume = other.ghostVolume;
        snapshotFeature = other.snapshotFeature;
        rvmFeature = other.rvmFeature;
        metadataOffline = other.metadataOffline;
        dualMirrorPrimary = other.dualMirrorPrimary;
        dualMirrorSecondary = other.dualMirrorSecondary;
        mirrorUnsynchronized = other.mirrorUnsynchronized;
        remoteVolNoLUN = other.remoteVolNoLUN;
        remoteVolNoArray = other.remoteVolNoArray;
        remoteVolNoFabric = other.remoteVolNoFabric;
        remoteVolWWNChangeFailed = other.remoteVolWWNChangeFailed;
        fanStatUnknown = other.fanStatUnknown;
        powerSupplyStatUnknown = other.powerSupplyStatUnknown;
        esmStatUnknown = other.esmStatUnknown;
        tempSensorStatUnknown = other.tempSensorStatUnknown;
        transceiverModuleStatUnknown = other.transceiverModuleStatUnknown;
        speedMismatchDrive = other.speedMismatchDrive;
        drvBypassCauseUnknown = other.drvBypassCauseUnknown;
        esmRemoved = other.esmRemoved;
        batteryRemoved = other.batteryRemoved;
        nonFruBatteryRemoved = other.nonFruBatteryRemoved;
        failedVolumeCopy = other.failedVolumeCopy;
        volcopyFeature = other.volcopyFeature;
        channelDegradedFailure = other.channelDegradedFailure;
        unsupportedTray = other.unsupportedTray;
        speedNegError = other.speedNegError;
    }

    /**
     * Getters return the live arm objects whatever the tag is. Only the arm matching
     * getRecFailureType() reflects the last decode. An entry reused across several decodes can
     * still hold data in other arms from an earlier entry with a different tag.
     */
    public ComponentRef getBatteryFail()
    {
        return batteryFail;
    }

    public ComponentRef getBatteryRemoved()
    {
        return batteryRemoved;
    }

    public ComponentRef getBatteryWarn()
    {
        return batteryWarn;
    }

    public ControllerRef getChanMiswire()
    {
        return chanMiswire;
    }

    public ChannelDegradedFailure getChannelDegradedFailure()
    {
        return channelDegradedFailure;
    }

    public ControllerRef getChFail()
    {
        return chFail;
    }

    public DriveRef getDriveFail()
    {
        return driveFail;
    }

    public VolumeGroupRef getDriveFailImpendingHigh()
    {
        return driveFailImpendingHigh;
    }

    public DriveRef getDriveFailImpendingLow()
    {
        return driveFailImpendingLow;
    }

    public VolumeGroupRef getDriveFailImpendingMed()
    {
        return driveFailImpendingMed;
    }

    public DriveLostRedundancyFailure getDriveRedundancyFailure()
    {
        return driveRedundancyFailure;
    }

    public DriveRef getDriveUncertified()
    {
        return driveUncertified;
    }

    public DriveRef getDrvBypassCauseUnknown()
    {
        return drvBypassCauseUnknown;
    }

    public DualMirrorPrimary getDualMirrorPrimary()
    {
        return dualMirrorPrimary;
    }

    public DualMirrorSecondary getDualMirrorSecondary()
    {
        return dualMirrorSecondary;
    }

    public ComponentRef getEsmFail()
    {
        return esmFail;
    }

    public TrayRef getEsmMiswire()
    {
        return esmMiswire;
    }

    public EsmLostRedundancyFailure getEsmRedundancyFailure()
    {
        return esmRedundancyFailure;
    }

    public ComponentRef getEsmRemoved()
    {
        return esmRemoved;
    }

    public ComponentRef getEsmStatUnknown()
    {
        return esmStatUnknown;
    }

    public VolumeCopyRef getFailedVolumeCopy()
    {
        return failedVolumeCopy;
    }

    public ComponentRef getFanStatUnknown()
    {
        return fanStatUnknown;
    }

    public GhostVolRef getGhostVolume()
    {
        return ghostVolume;
    }

    public ComponentRef getMaxTempWarn()
    {
        return maxTempWarn;
    }

    public ControllerRef getMemParityError()
    {
        return memParityError;
    }

    public MetadataOffline getMetadataOffline()
    {
        return metadataOffline;
    }

    public ComponentRef getMiniHubFail()
    {
        return miniHubFail;
    }

    public ComponentRef getMiniHubUnsupported()
    {
        return miniHubUnsupported;
    }

    public MirrorUnsynchronized getMirrorUnsynchronized()
    {
        return mirrorUnsynchronized;
    }

    public ComponentRef getNominalTempWarn()
    {
        return nominalTempWarn;
    }

    public ControllerRef getNonFruBatteryFail()
    {
        return nonFruBatteryFail;
    }

    public ControllerRef getNonFruBatteryRemoved()
    {
        return nonFruBatteryRemoved;
    }

    public ControllerRef getNonFruBatteryWarn()
    {
        return nonFruBatteryWarn;
    }

    public NotOnPreferredPath getNonPreferredPath()
    {
        return nonPreferredPath;
    }

    public ControllerRef getOfflineCtl()
    {
        return offlineCtl;
    }

    public ControllerRef getPassiveCtl()
    {
        return passiveCtl;
    }

    public ComponentRef getPowerSupplyStatUnknown()
    {
        return powerSupplyStatUnknown;
    }

    /**
     * The value of this tag tells which of the other getters holds meaningful data.
     */
    public RecoveryFailureType getRecFailureType()
    {
        return recFailureType;
    }

    public RemoteVolNoArray getRemoteVolNoArray()
    {
        return remoteVolNoArray;
    }

    public RemoteVolNoFabric getRemoteVolNoFabric()
    {
        return remoteVolNoFabric;
    }

    public RemoteVolNoLUN getRemoteVolNoLUN()
    {
        return remoteVolNoLUN;
    }

    public RemoteVolWWNChangeFailed getRemoteVolWWNChangeFailed()
    {
        return remoteVolWWNChangeFailed;
    }

    public FullRepository getRepositoryFull()
    {
        return repositoryFull;
    }

    public LegacyVolRef getRepositoryOverThreshold()
    {
        return repositoryOverThreshold;
    }

    public ControllerRef getRpaParityError()
    {
        return rpaParityError;
    }

    public PremiumFeature getRvmFeature()
    {
        return rvmFeature;
    }

    public SnapshotFailure getSnapFail()
    {
        return snapFail;
    }

    public PremiumFeature getSnapshotFeature()
    {
        return snapshotFeature;
    }

    public DriveRef getSpeedMismatchDrive()
    {
        return speedMismatchDrive;
    }

    public SpeedNegError getSpeedNegError()
    {
        return speedNegError;
    }

    public PremiumFeature getSpmFeature()
    {
        return spmFeature;
    }

    public ComponentRef getTempSensorStatUnknown()
    {
        return tempSensorStatUnknown;
    }

    public ComponentRef getTransceiverModuleFailed()
    {
        return transceiverModuleFailed;
    }

    public ComponentRef getTransceiverModuleStatUnknown()
    {
        return transceiverModuleStatUnknown;
    }

    public TrayRef getTrayCodeMismatch()
    {
        return trayCodeMismatch;
    }

    public TrayRefList getTrayIDConflicts()
    {
        return trayIDConflicts;
    }

    public TrayRef getTrayIDMismatch()
    {
        return trayIDMismatch;
    }

    public TrayLostRedundancyFailure getTrayRedundancyFailure()
    {
        return trayRedundancyFailure;
    }

    public TrayRef getUnsupportedTray()
    {
        return unsupportedTray;
    }

    public ComponentRef getUpsOnBattery()
    {
        return upsOnBattery;
    }

    public PremiumFeature getVolcopyFeature()
    {
        return volcopyFeature;
    }

    public VolumeGroupRef getVolDegraded()
    {
        return volDegraded;
    }

    public VolumeGroupRef getVolFail()
    {
        return volFail;
    }

    public VolumeGroupRef getVolFailAwaitingInit()
    {
        return volFailAwaitingInit;
    }

    public VolumeGroupRef getVolFailDuringModify()
    {
        return volFailDuringModify;
    }

    public VolumeGroupRef getVolFailDuringModifyMultiRaid()
    {
        return volFailDuringModifyMultiRaid;
    }

    public VolumeGroupRef getVolFailInterruptedWrite()
    {
        return volFailInterruptedWrite;
    }

    public VolumeGroupRef getVolFailMultiRaid()
    {
        return volFailMultiRaid;
    }

    public VolumeGroupRef getVolGroupOffline()
    {
        return volGroupOffline;
    }

    public VolumeGroupRef getVolHotSpareInUse()
    {
        return volHotSpareInUse;
    }

    public VolumeRef getVolImpaired()
    {
        return volImpaired;
    }

    /**
     * Setters replace an arm object without changing recFailureType, so a value set here is sent
     * by xdrEncode only when the tag names this arm. Storing null is harmless until the tag
     * selects that arm; from then on, both methods need it non-null.
     */
    public void setBatteryFail(ComponentRef newBatteryFail)
    {
        batteryFail = newBatteryFail;
    }

    public void setBatteryRemoved(ComponentRef newBatteryRemoved)
    {
        batteryRemoved = newBatteryRemoved;
    }

    public void setBatteryWarn(ComponentRef newBatteryWarn)
    {
        batteryWarn = newBatteryWarn;
    }

    public void setChanMiswire(ControllerRef newChanMiswire)
    {
        chanMiswire = newChanMiswire;
    }

    public void setChannelDegradedFailure(ChannelDegradedFailure newChannelDegradedFailure)
    {
        channelDegradedFailure = newChannelDegradedFailure;
    }

    public void setChFail(ControllerRef newChFail)
    {
        chFail = newChFail;
    }

    public void setDriveFail(DriveRef newDriveFail)
    {
        driveFail = newDriveFail;
    }

    public void setDriveFailImpendingHigh(VolumeGroupRef newDriveFailImpendingHigh)
    {
        driveFailImpendingHigh = newDriveFailImpendingHigh;
    }

    public void setDriveFailImpendingLow(DriveRef newDriveFailImpendingLow)
    {
        driveFailImpendingLow = newDriveFailImpendingLow;
    }

    public void setDriveFailImpendingMed(VolumeGroupRef newDriveFailImpendingMed)
    {
        driveFailImpendingMed = newDriveFailImpendingMed;
    }

    public void setDriveRedundancyFailure(DriveLostRedundancyFailure newDriveRedundancyFailure)
    {
        driveRedundancyFailure = newDriveRedundancyFailure;
    }

    public void setDriveUncertified(DriveRef newDriveUncertified)
    {
        driveUncertified = newDriveUncertified;
    }

    public void setDrvBypassCauseUnknown(DriveRef newDrvBypassCauseUnknown)
    {
        drvBypassCauseUnknown = newDrvBypassCauseUnknown;
    }

    public void setDualMirrorPrimary(DualMirrorPrimary newDualMirrorPrimary)
    {
        dualMirrorPrimary = newDualMirrorPrimary;
    }

    public void setDualMirrorSecondary(DualMirrorSecondary newDualMirrorSecondary)
    {
        dualMirrorSecondary = newDualMirrorSecondary;
    }

    public void setEsmFail(ComponentRef newEsmFail)
    {
        esmFail = newEsmFail;
    }

    public void setEsmMiswire(TrayRef newEsmMiswire)
    {
        esmMiswire = newEsmMiswire;
    }

    public void setEsmRedundancyFailure(EsmLostRedundancyFailure newEsmRedundancyFailure)
    {
        esmRedundancyFailure = newEsmRedundancyFailure;
    }

    public void setEsmRemoved(ComponentRef newEsmRemoved)
    {
        esmRemoved = newEsmRemoved;
    }

    public void setEsmStatUnknown(ComponentRef newEsmStatUnknown)
    {
        esmStatUnknown = newEsmStatUnknown;
    }

    public void setFailedVolumeCopy(VolumeCopyRef newFailedVolumeCopy)
    {
        failedVolumeCopy = newFailedVolumeCopy;
    }

    public void setFanStatUnknown(ComponentRef newFanStatUnknown)
    {
        fanStatUnknown = newFanStatUnknown;
    }

    public void setGhostVolume(GhostVolRef newGhostVolume)
    {
        ghostVolume = newGhostVolume;
    }

    public void setMaxTempWarn(ComponentRef newMaxTempWarn)
    {
        maxTempWarn = newMaxTempWarn;
    }

    public void setMemParityError(ControllerRef newMemParityError)
    {
        memParityError = newMemParityError;
    }

    public void setMetadataOffline(MetadataOffline newMetadataOffline)
    {
        metadataOffline = newMetadataOffline;
    }

    public void setMiniHubFail(ComponentRef newMiniHubFail)
    {
        miniHubFail = newMiniHubFail;
    }

    public void setMiniHubUnsupported(ComponentRef newMiniHubUnsupported)
    {
        miniHubUnsupported = newMiniHubUnsupported;
    }

    public void setMirrorUnsynchronized(MirrorUnsynchronized newMirrorUnsynchronized)
    {
        mirrorUnsynchronized = newMirrorUnsynchronized;
    }

    public void setNominalTempWarn(ComponentRef newNominalTempWarn)
    {
        nominalTempWarn = newNominalTempWarn;
    }

    public void setNonFruBatteryFail(ControllerRef newNonFruBatteryFail)
    {
        nonFruBatteryFail = newNonFruBatteryFail;
    }

    public void setNonFruBatteryRemoved(ControllerRef newNonFruBatteryRemoved)
    {
        nonFruBatteryRemoved = newNonFruBatteryRemoved;
    }

    public void setNonFruBatteryWarn(ControllerRef newNonFruBatteryWarn)
    {
        nonFruBatteryWarn = newNonFruBatteryWarn;
    }

    public void setNonPreferredPath(NotOnPreferredPath newNonPreferredPath)
    {
        nonPreferredPath = newNonPreferredPath;
    }

    public void setOfflineCtl(ControllerRef newOfflineCtl)
    {
        offlineCtl = newOfflineCtl;
    }

    public void setPassiveCtl(ControllerRef newPassiveCtl)
    {
        passiveCtl = newPassiveCtl;
    }

    public void setPowerSupplyStatUnknown(ComponentRef newPowerSupplyStatUnknown)
    {
        powerSupplyStatUnknown = newPowerSupplyStatUnknown;
    }

    /**
     * Replaces the tag object. Its value alone then decides which arm the next xdrEncode writes.
     */
    public void setRecFailureType(RecoveryFailureType newRecFailureType)
    {
        recFailureType = newRecFailureType;
    }

    public void setRemoteVolNoArray(RemoteVolNoArray newRemoteVolNoArray)
    {
        remoteVolNoArray = newRemoteVolNoArray;
    }

    public void setRemoteVolNoFabric(RemoteVolNoFabric newRemoteVolNoFabric)
    {
        remoteVolNoFabric = newRemoteVolNoFabric;
    }

    public void setRemoteVolNoLUN(RemoteVolNoLUN newRemoteVolNoLUN)
    {
        remoteVolNoLUN = newRemoteVolNoLUN;
    }

    public void setRemoteVolWWNChangeFailed(RemoteVolWWNChangeFailed newRemoteVolWWNChangeFailed)
    {
        remoteVolWWNChangeFailed = newRemoteVolWWNChangeFailed;
    }

    public void setRepositoryFull(FullRepository newRepositoryFull)
    {
        repositoryFull = newRepositoryFull;
    }

    public void setRepositoryOverThreshold(LegacyVolRef newRepositoryOverThreshold)
    {
        repositoryOverThreshold = newRepositoryOverThreshold;
    }

    public void setRpaParityError(ControllerRef newRpaParityError)
    {
        rpaParityError = newRpaParityError;
    }

    public void setRvmFeature(PremiumFeature newRvmFeature)
    {
        rvmFeature = newRvmFeature;
    }

    public void setSnapFail(SnapshotFailure newSnapFail)
    {
        snapFail = newSnapFail;
    }

    public void setSnapshotFeature(PremiumFeature newSnapshotFeature)
    {
        snapshotFeature = newSnapshotFeature;
    }

    public void setSpeedMismatchDrive(DriveRef newSpeedMismatchDrive)
    {
        speedMismatchDrive = newSpeedMismatchDrive;
    }

    public void setSpeedNegError(SpeedNegError newSpeedNegError)
    {
        speedNegError = newSpeedNegError;
    }

    public void setSpmFeature(PremiumFeature newSpmFeature)
    {
        spmFeature = newSpmFeature;
    }

    public void setTempSensorStatUnknown(ComponentRef newTempSensorStatUnknown)
    {
        tempSensorStatUnknown = newTempSensorStatUnknown;
    }

    public void setTransceiverModuleFailed(ComponentRef newTransceiverModuleFailed)
    {
        transceiverModuleFailed = newTransceiverModuleFailed;
    }

    public void setTransceiverModuleStatUnknown(ComponentRef newTransceiverModuleStatUnknown)
    {
        transceiverModuleStatUnknown = newTransceiverModuleStatUnknown;
    }

    public void setTrayCodeMismatch(TrayRef newTrayCodeMismatch)
    {
        trayCodeMismatch = newTrayCodeMismatch;
    }

    public void setTrayIDConflicts(TrayRefList newTrayIDConflicts)
    {
        trayIDConflicts = newTrayIDConflicts;
    }

    public void setTrayIDMismatch(TrayRef newTrayIDMismatch)
    {
        trayIDMismatch = newTrayIDMismatch;
    }

    public void setTrayRedundancyFailure(TrayLostRedundancyFailure newTrayRedundancyFailure)
    {
        trayRedundancyFailure = newTrayRedundancyFailure;
    }

    public void setUnsupportedTray(TrayRef newUnsupportedTray)
    {
        unsupportedTray = newUnsupportedTray;
    }

    public void setUpsOnBattery(ComponentRef newUpsOnBattery)
    {
        upsOnBattery = newUpsOnBattery;
    }

    public void setVolcopyFeature(PremiumFeature newVolcopyFeature)
    {
        volcopyFeature = newVolcopyFeature;
    }

    public void setVolDegraded(VolumeGroupRef newVolDegraded)
    {
        volDegraded = newVolDegraded;
    }

    public void setVolFail(VolumeGroupRef newVolFail)
    {
        volFail = newVolFail;
    }

    public void setVolFailAwaitingInit(VolumeGroupRef newVolFailAwaitingInit)
    {
        volFailAwaitingInit = newVolFailAwaitingInit;
    }

    public void setVolFailDuringModify(VolumeGroupRef newVolFailDuringModify)
    {
        volFailDuringModify = newVolFailDuringModify;
    }

    public void setVolFailDuringModifyMultiRaid(VolumeGroupRef newVolFailDuringModifyMultiRaid)
    {
        volFailDuringModifyMultiRaid = newVolFailDuringModifyMultiRaid;
    }

    public void setVolFailInterruptedWrite(VolumeGroupRef newVolFailInterruptedWrite)
    {
        volFailInterruptedWrite = newVolFailInterruptedWrite;
    }

    public void setVolFailMultiRaid(VolumeGroupRef newVolFailMultiRaid)
    {
        volFailMultiRaid = newVolFailMultiRaid;
    }

    public void setVolGroupOffline(VolumeGroupRef newVolGroupOffline)
    {
        volGroupOffline = newVolGroupOffline;
    }

    public void setVolHotSpareInUse(VolumeGroupRef newVolHotSpareInUse)
    {
        volHotSpareInUse = newVolHotSpareInUse;
    }

    public void setVolImpaired(VolumeRef newVolImpaired)
    {
        volImpaired = newVolImpaired;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // For example, a count of 12 read when the position then stands at 200 puts the end of the
        // entry at 212. The tag and the chosen arm are then read with no check against 212, and
        // the final skip moves to 212 from wherever they stopped.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        // Read before the switch on every call, because the arm to decode depends on it. Unlike
        // the other structures here, this read is not guarded by a position check.
        recFailureType.xdrDecode(xdr);
        // Every case label is a distinct tag, as a Java switch requires, so at most one arm is
        // decoded per call.
        switch(recFailureType.getValue())
        {
            case RecoveryFailureType.REC_FAILED_MINIHUB: // miniHubFail
                // Decodes into the object allocated in the constructor and replaces its contents.
                // Every other arm keeps whatever it held before.
                miniHubFail.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_ESM: // esmFail
                esmFail.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_BATTERY_NEAR_EXPIRATION: // batteryWarn
                batteryWarn.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_BATTERY: // batteryFail
                batteryFail.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_NOMINAL_TEMP_EXCEEDED: // nominalTempWarn
                nominalTempWarn.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_MAX_TEMP_EXCEEDED: // maxTempWarn
                maxTempWarn.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_UPS_ON_BATTERY: // upsOnBattery
                upsOnBattery.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_NON_PREFERRED_PATH: // nonPreferredPath
                nonPreferredPath.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_MEM_PARITY_ERROR: // memParityError
                memParityError.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_DRIVE_SCSI_CHANNEL: // chFail
                chFail.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_DEGRADED_VOLUME: // volDegraded
                volDegraded.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_VOLUME_INTERRUPTED_WRITE: // volFailInterruptedWrite
                volFailInterruptedWrite.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_MODIFYING_VOLUME: // volFailDuringModify
                volFailDuringModify.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_MODIFYING_MULTI_RAID: // volFailDuringModifyMultiRaid
                volFailDuringModifyMultiRaid.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_VOLUME: // volFail
                volFail.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_VOLUME_MULTI_RAID: // volFailMultiRaid
                volFailMultiRaid.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_IMPAIRED_VOLUME: // volImpaired
                volImpaired.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_VOLUME_AWAITING_INIT: // volFailAwaitingInit
                volFailAwaitingInit.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_VOLUME_HOT_SPARE_IN_USE: // volHotSpareInUse
                volHotSpareInUse.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP: // volGroupOffline
                volGroupOffline.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_DRIVE: // driveFail
                driveFail.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH: // driveFailImpendingHigh
                driveFailImpendingHigh.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_MED: // driveFailImpendingMed
                driveFailImpendingMed.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_LOW: // driveFailImpendingLow
                driveFailImpendingLow.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_UNCERTIFIED_DRIVE: // driveUncertified
                driveUncertified.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_OFFLINE_CTL: // offlineCtl
                offlineCtl.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_PASSIVE_CTL: // passiveCtl
                passiveCtl.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_PARTITIONS_NOT_COMPLIANT: // spmFeature
                spmFeature.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_ESM_CODE_VERSION_MISMATCH: // trayCodeMismatch
                trayCodeMismatch.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_LOST_REDUNDANCY_DRIVE: // driveRedundancyFailure
                // This arm is itself length-bounded, so its own xdrDecode reads its inner count
                // and skips inside it before control returns here.
                driveRedundancyFailure.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_LOST_REDUNDANCY_TRAY: // trayRedundancyFailure
                trayRedundancyFailure.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_LOST_REDUNDANCY_ESM: // esmRedundancyFailure
                esmRedundancyFailure.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_TRAYID_MISMATCH: // trayIDMismatch
                trayIDMismatch.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_TRAYID_CONFLICT: // trayIDConflicts
                // The list arm's own xdrDecode decides how many bytes it consumes; the switch only
                // routes to it.
                trayIDConflicts.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_TRANSCEIVER_MODULE: // transceiverModuleFailed
                transceiverModuleFailed.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_CHANNEL_MISWIRE: // chanMiswire
                chanMiswire.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_NON_FRU_BATTERY_NEAR_EXPIRATION: // nonFruBatteryWarn
                nonFruBatteryWarn.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_NON_FRU_FAILED_BATTERY: // nonFruBatteryFail
                nonFruBatteryFail.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_RPA_ERR_CTL: // rpaParityError
                rpaParityError.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_REPOSITORY_OVER_THRESHOLD: // repositoryOverThreshold
                repositoryOverThreshold.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_REPOSITORY_FULL: // repositoryFull
                repositoryFull.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_SNAPSHOT_FAILED: // snapFail
                snapFail.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_UNSUPPORTED_MINIHUB: // miniHubUnsupported
                miniHubUnsupported.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_ESM_MISWIRE: // esmMiswire
                esmMiswire.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_GHOST_VOLUME: // ghostVolume
                ghostVolume.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_SNAPSHOT_NOT_COMPLIANT: // snapshotFeature
                snapshotFeature.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_RVM_NOT_COMPLIANT: // rvmFeature
                rvmFeature.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_METADATA_OFFLINE: // metadataOffline
                metadataOffline.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_MIRROR_DUAL_PRIMARY: // dualMirrorPrimary
                dualMirrorPrimary.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_MIRROR_DUAL_SECONDARY: // dualMirrorSecondary
                dualMirrorSecondary.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_MIRROR_UNSYNCHRONIZED: // mirrorUnsynchronized
                mirrorUnsynchronized.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_REMOTE_NO_LUN: // remoteVolNoLUN
                remoteVolNoLUN.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_REMOTE_NO_ARRAY: // remoteVolNoArray
                remoteVolNoArray.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_REMOTE_NO_FABRIC: // remoteVolNoFabric
                remoteVolNoFabric.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_REMOTE_WWN_CHANGE_FAILED: // remoteVolWWNChangeFailed
                remoteVolWWNChangeFailed.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_FAN_UNKNOWN_STAT: // fanStatUnknown
                fanStatUnknown.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_POWER_SUPPLY_UNKNOWN_STAT: // powerSupplyStatUnknown
                powerSupplyStatUnknown.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_ESM_UNKNOWN_STAT: // esmStatUnknown
                esmStatUnknown.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_TEMP_SENSOR_UNKNOWN_STAT: // tempSensorStatUnknown
                tempSensorStatUnknown.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_TRANS_MOD_UNKNOWN_STAT: // transceiverModuleStatUnknown
                transceiverModuleStatUnknown.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_DRIVE_BYPASSED_SPEED_MISMATCH: // speedMismatchDrive
                speedMismatchDrive.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_DRIVE_BYPASSED_CAUSE_UNKNOWN: // drvBypassCauseUnknown
                drvBypassCauseUnknown.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_REMOVED_ESM: // esmRemoved
                esmRemoved.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_REMOVED_BATTERY: // batteryRemoved
                batteryRemoved.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_NON_FRU_REMOVED_BATTERY: // nonFruBatteryRemoved
                nonFruBatteryRemoved.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_VOLCOPY_FAILED: // failedVolumeCopy
                failedVolumeCopy.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_VOLCOPY_NOT_COMPLIANT: // volcopyFeature
                volcopyFeature.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_CHANNEL_DEGRADED: // channelDegradedFailure
                channelDegradedFailure.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_UNSUPPORTED_TRAY: // unsupportedTray
                unsupportedTray.xdrDecode(xdr);
                break;
            case RecoveryFailureType.REC_SPEED_NEG_ERROR: // speedNegError
                speedNegError.xdrDecode(xdr);
                break;
            // An unrecognized tag decodes no arm. The skip below then passes over any bytes the
            // sender placed after the tag, so the stream still ends at the start of the next item.
            default:
                break;
        }
        // Moves to the end that the leading count implies. This covers a known arm that is shorter
        // than the payload as well as the unknown-tag case above.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // setLength receives this saved position, so the tag and the arm must both be written
        // between the two calls.
        int xdrSavePos = xdr.prepareLength();
        // The tag goes first so that xdrDecode can read it before choosing an arm.
        recFailureType.xdrEncode(xdr);
        // Must list the same tag-to-field pairs as the switch in xdrDecode. A pair present in only
        // one of the two would leave reader and writer disagreeing about the bytes after the tag.
        switch(recFailureType.getValue())
        {
            case RecoveryFailureType.REC_FAILED_MINIHUB: // miniHubFail
                // Encodes the current object even if it was never decoded. For example, a new
                // entry whose tag is set to REC_FAILED_MINIHUB sends the default ComponentRef made
                // by the constructor.
                miniHubFail.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_ESM: // esmFail
                esmFail.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_BATTERY_NEAR_EXPIRATION: // batteryWarn
                batteryWarn.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_BATTERY: // batteryFail
                batteryFail.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_NOMINAL_TEMP_EXCEEDED: // nominalTempWarn
                nominalTempWarn.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_MAX_TEMP_EXCEEDED: // maxTempWarn
                maxTempWarn.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_UPS_ON_BATTERY: // upsOnBattery
                upsOnBattery.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_NON_PREFERRED_PATH: // nonPreferredPath
                nonPreferredPath.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_MEM_PARITY_ERROR: // memParityError
                memParityError.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_DRIVE_SCSI_CHANNEL: // chFail
                chFail.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_DEGRADED_VOLUME: // volDegraded
                volDegraded.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_VOLUME_INTERRUPTED_WRITE: // volFailInterruptedWrite
                volFailInterruptedWrite.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_MODIFYING_VOLUME: // volFailDuringModify
                volFailDuringModify.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_MODIFYING_MULTI_RAID: // volFailDuringModifyMultiRaid
                volFailDuringModifyMultiRaid.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_VOLUME: // volFail
                volFail.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_VOLUME_MULTI_RAID: // volFailMultiRaid
                volFailMultiRaid.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_IMPAIRED_VOLUME: // volImpaired
                volImpaired.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_VOLUME_AWAITING_INIT: // volFailAwaitingInit
                volFailAwaitingInit.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_VOLUME_HOT_SPARE_IN_USE: // volHotSpareInUse
                volHotSpareInUse.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP: // volGroupOffline
                volGroupOffline.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_DRIVE: // driveFail
                driveFail.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH: // driveFailImpendingHigh
                driveFailImpendingHigh.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_MED: // driveFailImpendingMed
                driveFailImpendingMed.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_LOW: // driveFailImpendingLow
                driveFailImpendingLow.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_UNCERTIFIED_DRIVE: // driveUncertified
                driveUncertified.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_OFFLINE_CTL: // offlineCtl
                offlineCtl.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_PASSIVE_CTL: // passiveCtl
                passiveCtl.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_PARTITIONS_NOT_COMPLIANT: // spmFeature
                spmFeature.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_ESM_CODE_VERSION_MISMATCH: // trayCodeMismatch
                trayCodeMismatch.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_LOST_REDUNDANCY_DRIVE: // driveRedundancyFailure
                // This arm writes its own length prefix inside this entry's, which its xdrDecode
                // relies on when reading it back.
                driveRedundancyFailure.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_LOST_REDUNDANCY_TRAY: // trayRedundancyFailure
                trayRedundancyFailure.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_LOST_REDUNDANCY_ESM: // esmRedundancyFailure
                esmRedundancyFailure.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_TRAYID_MISMATCH: // trayIDMismatch
                trayIDMismatch.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_TRAYID_CONFLICT: // trayIDConflicts
                trayIDConflicts.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAILED_TRANSCEIVER_MODULE: // transceiverModuleFailed
                transceiverModuleFailed.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_CHANNEL_MISWIRE: // chanMiswire
                chanMiswire.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_NON_FRU_BATTERY_NEAR_EXPIRATION: // nonFruBatteryWarn
                nonFruBatteryWarn.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_NON_FRU_FAILED_BATTERY: // nonFruBatteryFail
                nonFruBatteryFail.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_RPA_ERR_CTL: // rpaParityError
                rpaParityError.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_REPOSITORY_OVER_THRESHOLD: // repositoryOverThreshold
                repositoryOverThreshold.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_REPOSITORY_FULL: // repositoryFull
                repositoryFull.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_SNAPSHOT_FAILED: // snapFail
                snapFail.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_UNSUPPORTED_MINIHUB: // miniHubUnsupported
                miniHubUnsupported.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_ESM_MISWIRE: // esmMiswire
                esmMiswire.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_GHOST_VOLUME: // ghostVolume
                ghostVolume.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_SNAPSHOT_NOT_COMPLIANT: // snapshotFeature
                snapshotFeature.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_RVM_NOT_COMPLIANT: // rvmFeature
                rvmFeature.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_METADATA_OFFLINE: // metadataOffline
                metadataOffline.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_MIRROR_DUAL_PRIMARY: // dualMirrorPrimary
                dualMirrorPrimary.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_MIRROR_DUAL_SECONDARY: // dualMirrorSecondary
                dualMirrorSecondary.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_MIRROR_UNSYNCHRONIZED: // mirrorUnsynchronized
                mirrorUnsynchronized.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_REMOTE_NO_LUN: // remoteVolNoLUN
                remoteVolNoLUN.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_REMOTE_NO_ARRAY: // remoteVolNoArray
                remoteVolNoArray.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_REMOTE_NO_FABRIC: // remoteVolNoFabric
                remoteVolNoFabric.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_REMOTE_WWN_CHANGE_FAILED: // remoteVolWWNChangeFailed
                remoteVolWWNChangeFailed.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_FAN_UNKNOWN_STAT: // fanStatUnknown
                fanStatUnknown.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_POWER_SUPPLY_UNKNOWN_STAT: // powerSupplyStatUnknown
                powerSupplyStatUnknown.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_ESM_UNKNOWN_STAT: // esmStatUnknown
                esmStatUnknown.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_TEMP_SENSOR_UNKNOWN_STAT: // tempSensorStatUnknown
                tempSensorStatUnknown.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_TRANS_MOD_UNKNOWN_STAT: // transceiverModuleStatUnknown
                transceiverModuleStatUnknown.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_DRIVE_BYPASSED_SPEED_MISMATCH: // speedMismatchDrive
                speedMismatchDrive.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_DRIVE_BYPASSED_CAUSE_UNKNOWN: // drvBypassCauseUnknown
                drvBypassCauseUnknown.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_REMOVED_ESM: // esmRemoved
                esmRemoved.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_REMOVED_BATTERY: // batteryRemoved
                batteryRemoved.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_NON_FRU_REMOVED_BATTERY: // nonFruBatteryRemoved
                nonFruBatteryRemoved.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_VOLCOPY_FAILED: // failedVolumeCopy
                failedVolumeCopy.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_VOLCOPY_NOT_COMPLIANT: // volcopyFeature
                volcopyFeature.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_CHANNEL_DEGRADED: // channelDegradedFailure
                channelDegradedFailure.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_UNSUPPORTED_TRAY: // unsupportedTray
                unsupportedTray.xdrEncode(xdr);
                break;
            case RecoveryFailureType.REC_SPEED_NEG_ERROR: // speedNegError
                speedNegError.xdrEncode(xdr);
                break;
            // An unrecognized tag is sent with no arm, so the payload holds only the tag and the
            // matching decode reads nothing further.
            default:
                break;
        }
        // Must follow the switch, so that the tag and any arm fall inside the length this call
        // finishes.
        xdr.setLength(xdrSavePos);
    }

}
