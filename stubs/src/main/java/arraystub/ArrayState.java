/*
 * Loads array settings from a properties file into an in-memory model of controllers, trays,
 * drives, volume groups, volumes, hosts, mappings, snapshots, copies and mirrors, and answers
 * numbered procedures through dispatch. dispatch sends procedure 48 to waitForChange before any
 * other check. For the rest, under the object's lock, it refuses non-query procedures from
 * unauthenticated callers or from callers holding another generation. It passes the others down
 * run, runMore, runOther and runRest: each handles some procedures and hands the rest to the next,
 * and the last refuses the rest. A Refusal thrown by a procedure becomes that procedure's empty
 * result carrying the code, built by resultFor. Configuration changes go through changed, which
 * raises the generation and adds a log entry whose notifyAll wakes waitForChange. Each instance
 * also joins a static list, through which mirror procedures reach a peer array.
 */
package arraystub;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDRType;
import zaltevo.v0841api00.jrpc.XDRint;
import zaltevo.v0841api00.jrpc.XDRlong;
import zaltevo.v0841api00.jrpc.XDRstring;
import zaltevo.v0841api00.jrpc.XDRvoid;
import zaltevo.v0841api00.sam.security.PBE;
import zaltevo.v0841api00.symbol.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

/**
 * The in-memory state of the stand-in array (see ArrayStub) and its procedures. Every answer is
 * computed from the state and the request; every change raises the configuration generation
 * and adds an event-log entry.
 */
public class ArrayState {

    /** Who sends a call: the controller it reached, the credential's generation and password check. */
    public static class Caller {
        int controller;
        long generation;
        boolean authenticated;
    }

    /** An array return code other than OK. */
    static class Refusal extends Exception {
        int m_Code;

        Refusal(int code) {
            super("return code " + code);
            m_Code = code;
        }
    }

    // reference kinds: first byte of every 20-byte reference
    static final int REF_CONTROLLER = 1;
    static final int REF_TRAY = 2;
    static final int REF_DRIVE = 3;
    static final int REF_VOLUME_GROUP = 4;
    static final int REF_VOLUME = 5;
    static final int REF_FREE_EXTENT = 6;
    static final int REF_CLUSTER = 7;
    static final int REF_HOST = 8;
    static final int REF_HOST_PORT = 9;
    static final int REF_MAPPING = 10;
    static final int REF_ACCESS_VOLUME = 11;
    static final int REF_SNAPSHOT = 12;
    static final int REF_VOLUME_COPY = 13;
    static final int REF_ESM = 14;
    static final int REF_MIRROR = 15;
    static final int REF_REMOTE_VOLUME = 16;
    // 17: metadata volumes
    static final int REF_BATTERY = 18;

    static final long MB = 1024L * 1024L;
    static final int BLOCK = 512;
    static final int MEL_COMMAND = 3;
    static final int MEL_INFO = 1;
    static final int MEL_CRITICAL = 0;

    static class CtlM {
        byte[] ref;
        int slot;
        String serial;
        int status = 1;
        boolean active = true;
        boolean quiesced = false;
        long timeOffset = 0;
        /** Preferred loop ids of the host-side fibre channel ports, channel 1 and 2. */
        int[] hostLoopIds = new int[] {0, 1};
        boolean rlogin;
        /** Settings of the controller's Ethernet port 0. */
        int ip;
        int subnetMask;
        int gateway;
        boolean bootp = true;
    }

    static class TrayM {
        byte[] ref;
        int id;
        byte[][] esmRefs;
        String esmFirmware;
    }

    static class BatteryM {
        byte[] ref;
        int slot;
        /** When the battery was put in (seconds); resetting its age sets it to now. */
        long installed;
    }

    static class DriveM {
        byte[] ref;
        TrayM tray;
        int slot;
        long capacity;
        int status = 1;
        VgM group;
        boolean hotSpare;
        boolean offline;
        String serial;
        String firmware;
    }

    static class VgM {
        byte[] ref;
        int seq;
        int raid;
        Vector drives = new Vector();
        boolean offline;
    }

    static class VolM {
        byte[] ref;
        int handle;
        String label;
        VgM group;
        long offset;
        long capacity;
        int segmentSize;
        int readAhead;
        int reconPriority = 1;
        CtlM owner;
        CtlM preferred;
        boolean repository;
        boolean mediaScan;
        boolean mediaScanParity;
        /** Redundancy check: -4 not started, 0..99 percent done, -1 passed, -3 ended in error. */
        int parity = -4;
        boolean readCache = true;
        boolean writeCache = true;
        boolean mirrorCache = true;
        int requests;
        int reads;
        int blocks;
        int cacheChecks;
        int cacheHits;
    }

    static class SnapM {
        byte[] ref;
        String label;
        VolM base;
        VolM repository;
        int status = SnapshotStatus.SNAP_STATUS_ACTIVE;
        int warnThreshold;
        int policy;
        int rollbackPriority;
        long time;
    }

    static class CopyM {
        byte[] ref;
        int handle;
        VolM source;
        VolM target;
        int status = VolumeCopyStatus.COPY_PENDING;
        int priority;
        boolean writeProtect;
        int percent;
        long started;
        long completed;
    }

    /** One side of a mirror pair; the other side lives in the peer array's state. */
    static class MirrorM {
        byte[] ref;
        int handle;
        VolM local;
        ArrayState peer;
        MirrorM partner;
        int role;
        int priority;
        int status = MirrorProxyStatus.MIRROR_STATUS_SYNCHRONIZING;
    }

    /** A persistent reservation registration of a host port on a volume. */
    static class RegM {
        String volumeLabel;
        VolM volume;
        byte[] portName;
        int type;
    }

    /** A firmware image being received in chunks. */
    static class DownloadM {
        byte[] image;
        int received;
    }

    static class ClusterM {
        byte[] ref;
        String label;
    }

    static class HostM {
        byte[] ref;
        String label;
        ClusterM cluster;
    }

    static class PortM {
        byte[] ref;
        HostM host;
        byte[] name;
        String label;
        int type;
    }

    static class MapM {
        byte[] ref;
        int lun;
        byte[] volumeRef;
        byte[] mapRef;
        int type;
        int perms;
    }

    private String m_Name;
    private byte[] m_Wwn;
    private String m_ManagementClass;
    private String m_Password;
    private byte[] m_FwVersion;
    private byte[] m_AppVersion;
    private byte[] m_BootVersion;
    private String m_FwPrefix;
    private String m_NvsramVersion;
    private String m_ControllerProduct;
    private String m_ControllerVendor;
    private String m_EsmProduct;
    private String m_EsmPart;
    private int m_CacheMB;
    private String m_DriveVendor;
    private String m_DriveProduct;
    private String m_DriveFirmware;
    private int m_DriveSlots;
    private long m_BootTime;

    private long m_Generation = 1;
    private long m_LastCriticalSeq = 0;
    private int m_NextId = 1;
    private int m_NextHandle = 0;
    private boolean m_Identifying;
    private boolean m_Shutdown;

    private CtlM[] m_Controllers = new CtlM[2];
    private Vector m_Trays = new Vector();
    private Vector m_Batteries = new Vector();
    private int m_BatteryLifeDays;
    /** Whether the call being run only reads: the performance counters count it as a read. */
    private boolean m_Reading;
    /** Premium features the array supports, enabled or not. */
    private Vector m_Premium = new Vector();
    private Vector m_Drives = new Vector();
    private Vector m_Groups = new Vector();
    private Vector m_Volumes = new Vector();
    private Vector m_Clusters = new Vector();
    private Vector m_Hosts = new Vector();
    private Vector m_Ports = new Vector();
    private Vector m_Mappings = new Vector();
    private Vector m_Mel = new Vector();
    private Vector m_Snapshots = new Vector();
    private Vector m_Copies = new Vector();
    private Vector m_Mirrors = new Vector();
    /** The stand-in arrays of this process, which can mirror each other. */
    private static Vector s_Arrays = new Vector();
    private java.util.Hashtable m_Downloads = new java.util.Hashtable();
    /** The last firmware image received whole. */
    private byte[] m_Received = new byte[0];
    private java.util.Hashtable m_Nvsram = new java.util.Hashtable();
    private Vector m_Features = new Vector();
    private int[] m_Capabilities = new int[0];
    private boolean m_MirroringActive;
    private VolM[] m_Metadata;
    private long m_RlsBaseline = System.currentTimeMillis() / 1000;
    private int m_MediaScanPeriod;
    private int m_XferAlertDelay;
    private int m_CacheBlkSize;
    private int m_FlushThreshold = 80;
    private int m_FlushAmount = 80;
    private long m_NextMelSeq = 1;
    /** Tray ids in the order the management program shows them. */
    private int[] m_TrayOrder = new int[0];
    /** Feature parameters of the controllers, from the data file. */
    private FeatureParams m_FeatureParams = new FeatureParams();
    private VolumeUsageHint[] m_UsageHints = new VolumeUsageHint[0];
    /** The NVSRAM host type table: labels, auto volume transfer, the default index. */
    private String[] m_HostTypes = new String[0];
    private boolean[] m_HostTypeAvt = new boolean[0];
    private int m_DefaultHostType;
    /** Registrations: those of the data file wait for a volume of their label to be created. */
    private Vector m_Registrations = new Vector();

    public ArrayState(File config) throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(config);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        m_Name = p.getProperty("array.name", "array");
        m_Wwn = hex(p.getProperty("array.wwn", "00"));
        m_ManagementClass = p.getProperty("array.managementClass", SYMbolAPIConstants.MANAGEMENT_CLASS);
        m_Password = p.getProperty("array.password", "");
        m_FwVersion = version(p.getProperty("firmware.version", "0.0.0.0"));
        m_AppVersion = version(p.getProperty("firmware.app", "0.0.0.0"));
        m_BootVersion = version(p.getProperty("firmware.boot", "0.0.0.0"));
        m_FwPrefix = p.getProperty("firmware.prefix", "");
        m_NvsramVersion = p.getProperty("nvsram.version", "");
        m_ControllerProduct = p.getProperty("controller.product", "");
        m_ControllerVendor = p.getProperty("controller.vendor", "");
        m_EsmProduct = p.getProperty("esm.product", "");
        m_EsmPart = p.getProperty("esm.part", "");
        m_CacheMB = Integer.parseInt(p.getProperty("controller.cacheMB", "0"));
        m_DriveVendor = p.getProperty("drive.vendor", "");
        m_DriveProduct = p.getProperty("drive.product", "");
        m_DriveFirmware = p.getProperty("drive.firmware", "");
        m_DriveSlots = Integer.parseInt(p.getProperty("tray.driveSlots", "14"));
        m_BootTime = System.currentTimeMillis() / 1000;
        m_Capabilities = numbers(p.getProperty("capabilities", ""));
        int[] features = numbers(p.getProperty("features", ""));
        for (int i = 0; i < features.length; i++) {
            m_Features.addElement(new Integer(features[i]));
        }
        int[] premium = numbers(p.getProperty("premium", ""));
        for (int i = 0; i < premium.length; i++) {
            m_Premium.addElement(new Integer(premium[i]));
        }
        for (int i = 0; i < features.length; i++) {
            if (!m_Premium.contains(new Integer(features[i]))) {
                m_Premium.addElement(new Integer(features[i]));
            }
        }

        m_FeatureParams = featureParams(p);
        m_UsageHints = usageHints(p.getProperty("usageHints", ""));
        String[] types = p.getProperty("hostTypes", "").trim().split("\\s*,\\s*");
        m_HostTypes = new String[types.length];
        m_HostTypeAvt = new boolean[types.length];
        for (int i = 0; i < types.length; i++) {
            // name, or name:avt where the host type has auto volume transfer on
            m_HostTypeAvt[i] = types[i].endsWith(":avt");
            m_HostTypes[i] = m_HostTypeAvt[i] ? types[i].substring(0, types[i].length() - 4) : types[i];
        }
        m_DefaultHostType = Integer.parseInt(p.getProperty("hostType.default", "0"));
        String regs = p.getProperty("registrations", "").trim();
        String[] each = regs.length() == 0 ? new String[0] : regs.split("\\s*,\\s*");
        for (int i = 0; i < each.length; i++) {
            // volume label:host port name (hex):reservation type
            String[] f = each[i].split(":");
            RegM r = new RegM();
            r.volumeLabel = f[0];
            r.portName = hex(f[1]);
            r.type = Integer.parseInt(f[2]);
            m_Registrations.addElement(r);
        }
        int[] blocks = m_FeatureParams.getCacheBlockSizes();
        m_CacheBlkSize = blocks.length > 0 ? blocks[blocks.length - 1] : 0;

        int trays = Integer.parseInt(p.getProperty("trays", "1"));
        m_TrayOrder = new int[trays];
        for (int t = 0; t < trays; t++) {
            TrayM tray = new TrayM();
            tray.ref = newRef(REF_TRAY);
            tray.id = t;
            m_TrayOrder[t] = t;
            // drive trays carry two environmental service modules
            tray.esmRefs = t == 0 && trays > 1 ? new byte[0][] : new byte[][] {newRef(REF_ESM), newRef(REF_ESM)};
            tray.esmFirmware = p.getProperty("esm.firmware", "");
            m_Trays.addElement(tray);
        }
        for (int c = 0; c < 2; c++) {
            CtlM ctl = new CtlM();
            ctl.ref = newRef(REF_CONTROLLER);
            ctl.slot = c + 1;
            ctl.serial = p.getProperty("controller." + slotName(c) + ".serial", "");
            ctl.hostLoopIds = new int[] {2 * c, 2 * c + 1};
            m_Controllers[c] = ctl;
        }
        int batteries = Integer.parseInt(p.getProperty("batteries", "0"));
        long age = Long.parseLong(p.getProperty("battery.ageDays", "0")) * 86400;
        m_BatteryLifeDays = Integer.parseInt(p.getProperty("battery.lifeDays", "0"));
        for (int b = 0; b < batteries; b++) {
            BatteryM battery = new BatteryM();
            battery.ref = newRef(REF_BATTERY);
            battery.slot = b + 1;
            battery.installed = m_BootTime - age;
            m_Batteries.addElement(battery);
        }
        int drives = Integer.parseInt(p.getProperty("drives", "0"));
        long capacity = Long.parseLong(p.getProperty("drive.capacityMB", "1024")) * MB;
        for (int d = 0; d < drives && d < trays * m_DriveSlots; d++) {
            DriveM drive = new DriveM();
            drive.ref = newRef(REF_DRIVE);
            drive.tray = (TrayM) m_Trays.elementAt(d / m_DriveSlots);
            drive.slot = d % m_DriveSlots + 1;
            drive.capacity = capacity;
            drive.serial = "SN" + (100000 + d);
            drive.firmware = m_DriveFirmware;
            m_Drives.addElement(drive);
        }
        addEvent(0x1001, MEL_INFO, "start of day");
        s_Arrays.addElement(this);
    }

    private static FeatureParams featureParams(Properties p) {
        FeatureParams f = new FeatureParams();
        f.setMaxVolumes(Integer.parseInt(p.getProperty("feature.maxVolumes", "0")));
        f.setMaxSnapshots(Integer.parseInt(p.getProperty("feature.maxSnapshots", "0")));
        f.setMaxSnapshotsPerBase(Integer.parseInt(p.getProperty("feature.maxSnapshotsPerBase", "0")));
        f.setMaxMirrors(Integer.parseInt(p.getProperty("feature.maxMirrors", "0")));
        f.setMaxVolCopys(Integer.parseInt(p.getProperty("feature.maxVolumeCopies", "0")));
        f.setMaxPartitionCount(Integer.parseInt(p.getProperty("feature.maxPartitions", "0")));
        f.setMaxMappingsPerVolume(Integer.parseInt(p.getProperty("feature.maxMappingsPerVolume", "0")));
        f.setMappableLUNCount(Integer.parseInt(p.getProperty("feature.mappableLUNs", "0")));
        f.setMaxReadAheadMultiplier(Integer.parseInt(p.getProperty("feature.maxReadAhead", "0")));
        f.setMinRepositorySize(Long.parseLong(p.getProperty("feature.minRepositoryMB", "0")) * MB);
        f.setMinMediaScanPeriod(Integer.parseInt(p.getProperty("feature.minMediaScanDays", "0")));
        f.setMaxMediaScanPeriod(Integer.parseInt(p.getProperty("feature.maxMediaScanDays", "0")));
        int[] segments = numbers(p.getProperty("feature.segmentSizes", ""));
        f.setNumStandardSegSizes(segments.length);
        f.setSupportedSegSizes(segments);
        f.setCacheBlockSizes(numbers(p.getProperty("feature.cacheBlockSizes", "")));
        // a segment size can be halved or doubled in one step
        f.setSegTransitions(new SegmentSizeTransition[] {new SegmentSizeTransition(SegmentSizeTransition.SEG_TRANSITION_HALF),
            new SegmentSizeTransition(SegmentSizeTransition.SEG_TRANSITION_DOUBLE)});
        int[] types = numbers(p.getProperty("feature.driveTypes", ""));
        PhysicalDriveType[] driveTypes = new PhysicalDriveType[types.length];
        for (int i = 0; i < types.length; i++) {
            driveTypes[i] = new PhysicalDriveType(types[i]);
        }
        f.setSupportedDriveTypes(driveTypes);
        return f;
    }

    /** Usage hints written usage:segmentKB:readAhead, comma separated. */
    private static VolumeUsageHint[] usageHints(String s) {
        String[] parts = s.trim().length() == 0 ? new String[0] : s.trim().split("\\s*,\\s*");
        VolumeUsageHint[] hints = new VolumeUsageHint[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String[] f = parts[i].split(":");
            hints[i] = new VolumeUsageHint();
            hints[i].setUsageHint(new VolumeUsage(Integer.parseInt(f[0])));
            hints[i].setSegmentSize(Integer.parseInt(f[1]));
            hints[i].setReadAhead(Integer.parseInt(f[2]));
        }
        return hints;
    }

    static String slotName(int controller) {
        return controller == 0 ? "A" : "B";
    }

    public synchronized String getName() {
        return m_Name;
    }

    public synchronized String getPassword() {
        return m_Password;
    }

    public synchronized long getGeneration() {
        return m_Generation;
    }

    public synchronized void shutdown() {
        s_Arrays.removeElement(this);
        m_Shutdown = true;
        notifyAll();
    }

    static byte[] passwordBytes(String password) {
        return UnicodeTranslator.getBytes(password);
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static boolean contains(int[] values, int value) {
        for (int i = 0; values != null && i < values.length; i++) {
            if (values[i] == value) {
                return true;
            }
        }
        return false;
    }

    private static int[] numbers(String s) {
        String[] parts = s.trim().length() == 0 ? new String[0] : s.trim().split("\\s*,\\s*");
        int[] n = new int[parts.length];
        for (int i = 0; i < n.length; i++) {
            n[i] = Integer.parseInt(parts[i]);
        }
        return n;
    }

    private static byte[] version(String s) {
        String[] parts = s.split("\\.");
        byte[] b = new byte[4];
        for (int i = 0; i < 4 && i < parts.length; i++) {
            b[i] = (byte) Integer.parseInt(parts[i]);
        }
        return b;
    }

    private byte[] newRef(int kind) {
        int id = m_NextId++;
        byte[] ref = new byte[20];
        ref[0] = (byte) kind;
        ref[16] = (byte) (id >>> 24);
        ref[17] = (byte) (id >>> 16);
        ref[18] = (byte) (id >>> 8);
        ref[19] = (byte) id;
        return ref;
    }

    private static byte[] wwnOf(byte[] arrayWwn, byte[] ref) {
        byte[] w = new byte[16];
        System.arraycopy(arrayWwn, 0, w, 0, Math.min(8, arrayWwn.length));
        w[8] = ref[0];
        System.arraycopy(ref, 16, w, 12, 4);
        return w;
    }

    private static Object find(Vector v, byte[] ref) {
        if (ref == null) {
            return null;
        }
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt(i);
            byte[] r = refOf(o);
            if (Arrays.equals(r, ref)) {
                return o;
            }
        }
        return null;
    }

    private static byte[] refOf(Object o) {
        if (o instanceof DriveM) return ((DriveM) o).ref;
        if (o instanceof VgM) return ((VgM) o).ref;
        if (o instanceof VolM) return ((VolM) o).ref;
        if (o instanceof TrayM) return ((TrayM) o).ref;
        if (o instanceof ClusterM) return ((ClusterM) o).ref;
        if (o instanceof HostM) return ((HostM) o).ref;
        if (o instanceof PortM) return ((PortM) o).ref;
        if (o instanceof MapM) return ((MapM) o).ref;
        return null;
    }

    private static boolean isZero(byte[] ref) {
        if (ref == null) {
            return true;
        }
        for (int i = 0; i < ref.length; i++) {
            if (ref[i] != 0) {
                return false;
            }
        }
        return true;
    }

    private static String text(UserAssignedLabel label) {
        return UnicodeTranslator.getString(label.getValue());
    }

    private static UserAssignedLabel label(String s) {
        UserAssignedLabel l = new UserAssignedLabel();
        l.setValue(UnicodeTranslator.getBytes(s));
        return l;
    }

    // ---------------------------------------------------------------- events

    private synchronized void addEvent(int type, int priority, String what) {
        MelEntry e = new MelEntry();
        e.setSequenceNumber(m_NextMelSeq++);
        e.setEventType(type);
        e.setTimeStamp((int) (System.currentTimeMillis() / 1000));
        e.setCategory(new MelEventCategory(MEL_COMMAND));
        e.setPriority(new MelEventPriority(priority));
        e.setComponentType(new EventComponentType(EventComponentType.COMPONENT_TYPE_UNKNOWN));
        e.setComponentLocation(new ComponentLocation());
        e.setLocationValid(false);
        e.setEventSourceController(0);
        e.setRawData(UnicodeTranslator.getBytes(what));
        m_Mel.addElement(e);
        if (priority == MEL_CRITICAL) {
            m_LastCriticalSeq = e.getSequenceNumber();
        }
        notifyAll();
    }

    /** Records a configuration change: new generation and an event-log entry coded 0x2000 + the procedure (described in EventStrings). */
    private void changed(int proc, String what) {
        m_Generation++;
        addEvent(0x2000 + proc, MEL_INFO, what);
    }

    // ---------------------------------------------------------------- dispatch

    /** Procedures answered without a password: queries that change nothing. */
    private static boolean isQuery(int proc) {
        switch (proc) {
        case 0: case 1: case 2: case 6: case 39: case 40: case 41: case 42: case 43: case 44: case 48:
        case 51: case 52: case 53: case 54: case 57: case 59: case 79: case 87: case 100: case 101:
        case 102: case 104: case 109: case 116: case 117: case 123: case 124: case 128: case 129:
            return true;
        default:
            return false;
        }
    }

    public boolean knowsProcedure(int proc) {
        return proc >= 0 && proc <= 130 && !(proc >= 60 && proc <= 65) && proc != 24;
    }

    /** Empty result of a procedure, with its return code where it carries one. */
    private static XDRType resultFor(int proc, int code) {
        switch (proc) {
        case 0: return new XDRvoid();
        case 1: return new DiscoveryResponse();
        case 6: return new VolumeCandidateList();
        case 39: return new IOInterfaceTypeDataList();
        case 40: return new ObjectBundle();
        case 41: return new VolumeActionProgress();
        case 42: return new FailureTypeList();
        case 43: return new SAData();
        case 44: return new VolumePerformanceList();
        case 48: return new ChangeState();
        case 51: return new MelExtent();
        case 52: case 53: return new MelEntryList();
        case 54: case 87: return new NVSRAMRegionList();
        case 59: case 104: return new XDRint();
        case 79: return new UnlabeledHostPorts();
        case 101: return new XDRlong();
        case 116: return new AbstractVolRefList();
        case 117: return new ControllerTime();
        case 123: case 124: {
            VolumeCopyCandidateList r = new VolumeCopyCandidateList();
            r.setReturnCode(new ReturnCode(code));
            return r;
        }
        case 128: case 129: return new PersistentRegistrationList();
        case 66: case 67: case 73: case 77: case 118: {
            ReturnCodeWithRef r = new ReturnCodeWithRef();
            r.setReturnCode(new ReturnCode(code));
            r.setRef(new SYMbolRef());
            return r;
        }
        case 91: {
            RuntimeDiagResults r = new RuntimeDiagResults();
            r.setReturnCode(new ReturnCode(code));
            r.setStatusCode(new ReturnCode(code));
            RuntimeDiagTestResults[] none = new RuntimeDiagTestResults[18];
            for (int i = 0; i < none.length; i++) {
                none[i] = new RuntimeDiagTestResults();
                none[i].setTestStatus(new RuntimeDiagTestStatus(RuntimeDiagTestStatus.DIAG_NONE));
            }
            r.setTestResults(none);
            return r;
        }
        case 100: {
            RepositoryUtilizationList r = new RepositoryUtilizationList();
            r.setRetCode(new ReturnCode(code));
            r.setUtilization(new RepositoryUtilization[0]);
            return r;
        }
        case 102: {
            RLSResults r = new RLSResults();
            r.setReturnCode(new ReturnCode(code));
            return r;
        }
        case 109: {
            MirrorVolumeCandidateList r = new MirrorVolumeCandidateList();
            r.setReturnCode(new ReturnCode(code));
            r.setMirrorVolumeCandidate(new MirrorVolumeCandidate[0]);
            return r;
        }
        case 84: {
            ReturnCodeWithOpaqueData r = new ReturnCodeWithOpaqueData();
            r.setReturnCode(new ReturnCode(code));
            r.setData(new byte[0]);
            return r;
        }
        default:
            return new ReturnCode(code);
        }
    }

    /** Runs procedure proc with the arguments in in for the caller and returns its result. */
    public XDRType dispatch(int proc, XDRInputStream in, Caller caller) throws RPCError {
        if (proc == 48) {
            ChangeQueryDescriptor q = new ChangeQueryDescriptor();
            q.xdrDecode(in);
            return waitForChange(q);
        }
        synchronized (this) {
            if (!isQuery(proc)) {
                if (!caller.authenticated) {
                    return resultFor(proc, 30);
                }
                if (caller.generation != 0 && caller.generation != m_Generation) {
                    return resultFor(proc, 29);
                }
            }
            try {
                m_Reading = isQuery(proc);
                return run(proc, in, caller);
            } catch (Refusal r) {
                return resultFor(proc, r.m_Code);
            }
        }
    }

    private synchronized ChangeState waitForChange(ChangeQueryDescriptor q) {
        long until = System.currentTimeMillis() + q.getMaxWait() * 1000L;
        ChangeState known = q.getLastKnown();
        while (!m_Shutdown && known.getConfigGeneration() == m_Generation
                && known.getLastCriticalMelSeqNumber() == m_LastCriticalSeq) {
            long left = until - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                break;
            }
        }
        ChangeState s = new ChangeState();
        s.setConfigGeneration(m_Generation);
        s.setLastCriticalMelSeqNumber(m_LastCriticalSeq);
        return s;
    }

    private XDRType ok() {
        return new ReturnCode(ReturnCode.RETCODE_OK);
    }

    private XDRType run(int proc, XDRInputStream in, Caller caller) throws RPCError, Refusal {
        switch (proc) {
        case 0:
            return new XDRvoid();
        case 1:
            return discoveryResponse(caller.controller);
        case 2: {
            ControllerDescriptor d = new ControllerDescriptor();
            d.xdrDecode(in);
            controller(d.getControllerRef().getRefToken());
            byte[] wwn = d.getSaId().getWorldWideName();
            if (wwn != null && wwn.length > 0 && !Arrays.equals(wwn, m_Wwn)) {
                throw new Refusal(91);
            }
            return ok();
        }
        case 40:
            return objectBundle();
        case 43:
            return saData();
        case 57:
            return ok();
        case 51: {
            // the ending number is one past the newest entry; a cleared log has no newest entry,
            // so it reports 0 to 0, an extent of no entries
            MelExtent e = new MelExtent();
            if (m_Mel.size() > 0) {
                e.setStartingSeqNum(((MelEntry) m_Mel.firstElement()).getSequenceNumber());
                e.setEndingSeqNum(((MelEntry) m_Mel.lastElement()).getSequenceNumber() + 1);
            } else {
                e.setStartingSeqNum(0);
                e.setEndingSeqNum(0);
            }
            return e;
        }
        case 52:
        case 53: {
            MelExtent e = new MelExtent();
            e.xdrDecode(in);
            return melEntries(e, proc == 53);
        }
        case 16:
            // the log is left empty (no entry records the clearing); numbers given later go on
            // from the last one, so an entry read before the clearing never comes back
            m_Mel.removeAllElements();
            return ok();
        case 6: {
            VolumeCandidateRequest r = new VolumeCandidateRequest();
            r.xdrDecode(in);
            return candidates(r);
        }
        case 7: {
            VolumeCreationDescriptor d = new VolumeCreationDescriptor();
            d.xdrDecode(in);
            createVolume(d);
            return ok();
        }
        case 9: {
            AbstractVolRef r = new AbstractVolRef();
            r.xdrDecode(in);
            SnapM snap = (SnapM) findSnapshot(r.getRefToken());
            if (snap != null) {
                deleteSnapshot(snap);
            } else {
                deleteVolume(volume(r.getRefToken()));
            }
            return ok();
        }
        case 27: {
            UserAssignedLabel l = new UserAssignedLabel();
            l.xdrDecode(in);
            String name = text(l);
            if (name.length() == 0) {
                throw new Refusal(44);
            }
            m_Name = name;
            changed(proc, "array renamed " + name);
            return ok();
        }
        case 31: {
            VolumeLabelUpdateDescriptor d = new VolumeLabelUpdateDescriptor();
            d.xdrDecode(in);
            VolM v = volume(d.getVolumeRef().getRefToken());
            String name = text(d.getLabel());
            checkVolumeLabel(name, v);
            v.label = name;
            changed(proc, "volume renamed " + name);
            return ok();
        }
        case 56: {
            EncryptedPassword p = new EncryptedPassword();
            p.xdrDecode(in);
            setPassword(p);
            return ok();
        }
        case 28: {
            XDRlong t = new XDRlong();
            t.xdrDecode(in);
            CtlM c = m_Controllers[caller.controller];
            c.timeOffset = t.getValue() - System.currentTimeMillis() / 1000;
            addEvent(0x2000 + proc, MEL_INFO, "controller " + slotName(caller.controller) + " clock set");
            return ok();
        }
        case 117: {
            ControllerTime t = new ControllerTime();
            long now = System.currentTimeMillis() / 1000;
            t.setControllerATime(now + m_Controllers[0].timeOffset);
            t.setControllerBTime(now + m_Controllers[1].timeOffset);
            return t;
        }
        default:
            return runMore(proc, in, caller);
        }
    }

    private XDRType runMore(int proc, XDRInputStream in, Caller caller) throws RPCError, Refusal {
        switch (proc) {
        case 66: {
            HostCreationDescriptor d = new HostCreationDescriptor();
            d.xdrDecode(in);
            String name = text(d.getLabel());
            checkPartitionLabel(name, m_Hosts);
            HostM h = new HostM();
            h.ref = newRef(REF_HOST);
            h.label = name;
            h.cluster = isZero(d.getClusterRef().getRefToken()) ? null : cluster(d.getClusterRef().getRefToken());
            m_Hosts.addElement(h);
            changed(proc, "host created " + name);
            return withRef(h.ref);
        }
        case 67: {
            UserAssignedLabel l = new UserAssignedLabel();
            l.xdrDecode(in);
            String name = text(l);
            checkPartitionLabel(name, m_Clusters);
            ClusterM c = new ClusterM();
            c.ref = newRef(REF_CLUSTER);
            c.label = name;
            m_Clusters.addElement(c);
            changed(proc, "host group created " + name);
            return withRef(c.ref);
        }
        case 68: {
            ClusterRef r = new ClusterRef();
            r.xdrDecode(in);
            ClusterM c = cluster(r.getRefToken());
            for (int i = 0; i < m_Hosts.size(); i++) {
                HostM h = (HostM) m_Hosts.elementAt(i);
                if (h.cluster == c) {
                    h.cluster = null;
                }
            }
            removeMappingsTo(c.ref);
            m_Clusters.removeElement(c);
            changed(proc, "host group deleted " + c.label);
            return ok();
        }
        case 69:
        case 71: {
            SYMbolRefWithUAL d = new SYMbolRefWithUAL();
            d.xdrDecode(in);
            String name = text(d.getLabel());
            if (proc == 69) {
                ClusterM c = cluster(d.getRef().getRefToken());
                checkPartitionLabel(name, m_Clusters);
                c.label = name;
            } else {
                HostM h = host(d.getRef().getRefToken());
                checkPartitionLabel(name, m_Hosts);
                h.label = name;
            }
            changed(proc, "renamed " + name);
            return ok();
        }
        case 70: {
            HostRef r = new HostRef();
            r.xdrDecode(in);
            HostM h = host(r.getRefToken());
            for (int i = m_Ports.size() - 1; i >= 0; i--) {
                if (((PortM) m_Ports.elementAt(i)).host == h) {
                    m_Ports.removeElementAt(i);
                }
            }
            removeMappingsTo(h.ref);
            m_Hosts.removeElement(h);
            changed(proc, "host deleted " + h.label);
            return ok();
        }
        case 72: {
            SYMbolRefPair d = new SYMbolRefPair();
            d.xdrDecode(in);
            HostM h = host(d.getItemRef().getRefToken());
            h.cluster = isZero(d.getContainerRef().getRefToken()) ? null : cluster(d.getContainerRef().getRefToken());
            changed(proc, "host moved " + h.label);
            return ok();
        }
        case 73: {
            HostPortCreationDescriptor d = new HostPortCreationDescriptor();
            d.xdrDecode(in);
            HostM h = host(d.getHostRef().getRefToken());
            byte[] name = d.getHostPortName().getValue();
            for (int i = 0; i < m_Ports.size(); i++) {
                if (Arrays.equals(((PortM) m_Ports.elementAt(i)).name, name)) {
                    throw new Refusal(57);
                }
            }
            PortM p = new PortM();
            p.ref = newRef(REF_HOST_PORT);
            p.host = h;
            p.name = name;
            p.label = text(d.getLabel());
            p.type = d.getHostPortTypeIndex();
            m_Ports.addElement(p);
            changed(proc, "host port created " + p.label);
            return withRef(p.ref);
        }
        case 74: {
            HostPortRef r = new HostPortRef();
            r.xdrDecode(in);
            PortM p = port(r.getRefToken());
            m_Ports.removeElement(p);
            changed(proc, "host port deleted " + p.label);
            return ok();
        }
        case 75: {
            HostPortRenameDescriptor d = new HostPortRenameDescriptor();
            d.xdrDecode(in);
            PortM p = port(d.getHostPortRef().getRefToken());
            p.label = text(d.getLabel());
            if (d.getHostPortName() != null && !isZero(d.getHostPortName().getValue())) {
                p.name = d.getHostPortName().getValue();
            }
            changed(proc, "host port renamed " + p.label);
            return ok();
        }
        case 76: {
            SYMbolRefPair d = new SYMbolRefPair();
            d.xdrDecode(in);
            PortM p = port(d.getItemRef().getRefToken());
            p.host = host(d.getContainerRef().getRefToken());
            changed(proc, "host port moved " + p.label);
            return ok();
        }
        case 77: {
            LUNMappingCreationDescriptor d = new LUNMappingCreationDescriptor();
            d.xdrDecode(in);
            return withRef(createMapping(d));
        }
        case 78: {
            LUNMappingRef r = new LUNMappingRef();
            r.xdrDecode(in);
            MapM m = mapping(r.getRefToken());
            m_Mappings.removeElement(m);
            changed(proc, "mapping deleted LUN " + m.lun);
            return ok();
        }
        case 79:
            return unlabeledPorts();
        case 80: {
            HostPortTypeUpdateDescriptor d = new HostPortTypeUpdateDescriptor();
            d.xdrDecode(in);
            if (d.getHostPortTypeIndex() < 0 || d.getHostPortTypeIndex() >= m_HostTypes.length) {
                throw new Refusal(104);
            }
            if (isZero(d.getHostPortRef().getRefToken())) {
                // no port named: the default host type of the array
                m_DefaultHostType = d.getHostPortTypeIndex();
                changed(proc, "default host type set to " + m_HostTypes[m_DefaultHostType]);
                return ok();
            }
            PortM p = port(d.getHostPortRef().getRefToken());
            p.type = d.getHostPortTypeIndex();
            changed(proc, "host port type set " + p.label);
            return ok();
        }
        case 81: {
            LUNMappingUpdateDescriptor d = new LUNMappingUpdateDescriptor();
            d.xdrDecode(in);
            MapM m = mapping(d.getLunMappingRef().getRefToken());
            byte[] to = d.getMapRef().getRefToken();
            checkMapTarget(to);
            checkPartitions(to);
            checkLun(d.getLun(), to, m);
            m.mapRef = to;
            m.lun = d.getLun();
            changed(proc, "mapping moved LUN " + m.lun);
            return ok();
        }
        default:
            return runOther(proc, in, caller);
        }
    }

    private XDRType runOther(int proc, XDRInputStream in, Caller caller) throws RPCError, Refusal {
        switch (proc) {
        case 3: {
            VolumeGroupOwnershipUpdateDescriptor d = new VolumeGroupOwnershipUpdateDescriptor();
            d.xdrDecode(in);
            VgM g = group(d.getVolumeGroupRef().getRefToken());
            CtlM c = controller(d.getManager().getRefToken());
            for (int i = 0; i < m_Volumes.size(); i++) {
                VolM v = (VolM) m_Volumes.elementAt(i);
                if (v.group == g) {
                    v.owner = c;
                    v.preferred = c;
                }
            }
            changed(proc, "volume group owner set");
            return ok();
        }
        case 90: {
            VolumeOwnershipUpdateDescriptor d = new VolumeOwnershipUpdateDescriptor();
            d.xdrDecode(in);
            VolM v = volume(d.getVolumeRef().getRefToken());
            v.owner = controller(d.getManager().getRefToken());
            v.preferred = v.owner;
            changed(proc, "volume owner set " + v.label);
            return ok();
        }
        case 4: {
            XDRint count = new XDRint();
            count.xdrDecode(in);
            int assigned = 0;
            for (int i = 0; i < m_Drives.size() && assigned < count.getValue(); i++) {
                DriveM d = (DriveM) m_Drives.elementAt(i);
                if (isFree(d)) {
                    d.hotSpare = true;
                    assigned++;
                }
            }
            if (assigned == 0) {
                throw new Refusal(8);
            }
            changed(proc, assigned + " hot spares assigned");
            return assigned < count.getValue() ? new ReturnCode(9) : ok();
        }
        case 5:
        case 8: {
            DriveRefList l = new DriveRefList();
            l.xdrDecode(in);
            DriveM[] drives = drives(l);
            for (int i = 0; i < drives.length; i++) {
                if (proc == 5 ? !isFree(drives[i]) : !drives[i].hotSpare) {
                    throw new Refusal(proc == 5 ? 7 : 55);
                }
            }
            for (int i = 0; i < drives.length; i++) {
                drives[i].hotSpare = proc == 5;
            }
            changed(proc, drives.length + (proc == 5 ? " hot spares assigned" : " hot spares released"));
            return ok();
        }
        case 10:
        case 25:
        case 36:
        case 92:
        case 93:
        case 94: {
            ControllerRef r = new ControllerRef();
            r.xdrDecode(in);
            CtlM c = controller(r.getRefToken());
            if (proc == 10) {
                c.status = 2;
                c.active = false;
                moveVolumesOff(c);
            } else if (proc == 25 || proc == 36) {
                c.status = 1;
                c.active = true;
            } else if (proc == 93 || proc == 94) {
                c.quiesced = proc == 93;
            } else {
                m_BootTime = System.currentTimeMillis() / 1000 + 1;
            }
            changed(proc, "controller " + (c.slot == 1 ? "A" : "B") + " state changed");
            return ok();
        }
        case 11:
        case 13:
        case 19:
        case 37: {
            DriveRef r = new DriveRef();
            r.xdrDecode(in);
            DriveM d = drive(r.getRefToken());
            if (proc == 11) {
                d.status = 2;
                addEvent(0x2000 + proc, MEL_CRITICAL, "drive failed");
            } else if (proc == 13) {
                if (d.group != null) {
                    throw new Refusal(7);
                }
                d.status = 1;
                d.offline = false;
            } else {
                d.status = 1;
            }
            changed(proc, "drive state changed");
            return ok();
        }
        case 12:
        case 58: {
            VolumeRef r = new VolumeRef();
            r.xdrDecode(in);
            VolM v = volume(r.getRefToken());
            if (proc == 58) {
                v.parity = 0;
            }
            addEvent(0x2000 + proc, MEL_INFO, (proc == 12 ? "format " : "parity check ") + v.label);
            return ok();
        }
        case 59: {
            VolumeRef r = new VolumeRef();
            r.xdrDecode(in);
            VolM v = volume(r.getRefToken());
            // a running check gets half way further at each poll; it ends passed, or in error
            // on a failed volume
            if (v.parity >= 0) {
                v.parity += 50;
                if (v.parity >= 100) {
                    v.parity = volumeStatus(v.group) == VolumeStatus.VOL_STATUS_FAILED ? -3 : -1;
                }
            }
            return new XDRint(v.parity);
        }
        case 41: {
            AbstractVolRef r = new AbstractVolRef();
            r.xdrDecode(in);
            VolumeActionProgress p = new VolumeActionProgress();
            VolM v = (VolM) find(m_Volumes, r.getRefToken());
            CopyM copy = findCopy(r.getRefToken());
            if (copy != null) {
                // a copy in progress gets further at each poll, and is complete at the third
                if (copy.status != VolumeCopyStatus.COPY_IN_PROGRESS) {
                    p.setPercentComplete(-1);
                    return p;
                }
                copy.percent += 40;
                if (copy.percent >= 100) {
                    copy.percent = 100;
                    copy.status = VolumeCopyStatus.COPY_COMPLETE;
                    copy.completed = System.currentTimeMillis() / 1000;
                    changed(121, "volume copy complete " + copy.target.label);
                }
                p.setPercentComplete(copy.percent);
                return p;
            } else if (v == null) {
                // a mirror: its synchronisation is done at once, so no action runs
                mirror(r.getRefToken());
                p.setPercentComplete(-1);
            } else if (v.owner != m_Controllers[caller.controller]) {
                // only the owning controller reports progress: ask the other one
                p.setPercentComplete(-2);
            } else {
                // actions of the stand-in end at once
                p.setPercentComplete(-1);
            }
            return p;
        }
        case 17:
        case 18:
        case 20:
        case 38: {
            VolumeGroupRef r = new VolumeGroupRef();
            r.xdrDecode(in);
            VgM g = group(r.getRefToken());
            if (proc == 17 || proc == 18) {
                g.offline = proc == 17;
            } else if (proc == 20) {
                // the volumes move to the start of the group, one after the other, so that the
                // free space between them joins at the end
                Vector gaps = freeGaps(g);
                for (int i = gaps.size() - 1; i >= 0; i--) {
                    long[] gap = (long[]) gaps.elementAt(i);
                    for (int j = 0; j < m_Volumes.size(); j++) {
                        VolM v = (VolM) m_Volumes.elementAt(j);
                        if (v.group == g && v.offset >= gap[0] + gap[1]) {
                            v.offset -= gap[1];
                        }
                    }
                }
            } else if (proc == 38) {
                for (int i = 0; i < g.drives.size(); i++) {
                    ((DriveM) g.drives.elementAt(i)).status = 1;
                    ((DriveM) g.drives.elementAt(i)).offline = false;
                }
                g.offline = false;
            }
            changed(proc, "volume group state changed");
            return ok();
        }
        case 32:
        case 34:
            m_Identifying = proc == 32;
            return ok();
        case 33: {
            DriveRefList l = new DriveRefList();
            l.xdrDecode(in);
            drives(l);
            m_Identifying = true;
            return ok();
        }
        case 114: {
            new XDRint().xdrDecode(in);
            m_Identifying = true;
            return ok();
        }
        case 115: {
            TrayRefList l = new TrayRefList();
            l.xdrDecode(in);
            TrayRef[] refs = l.getTrayRef();
            for (int i = 0; refs != null && i < refs.length; i++) {
                if (find(m_Trays, refs[i].getRefToken()) == null) {
                    throw new Refusal(19);
                }
            }
            m_Identifying = true;
            return ok();
        }
        case 47:
        case 127: {
            XDRint value = new XDRint();
            value.xdrDecode(in);
            if (value.getValue() < 0) {
                throw new Refusal(48);
            }
            if (proc == 47) {
                m_MediaScanPeriod = value.getValue();
            } else {
                m_XferAlertDelay = value.getValue();
            }
            changed(proc, "array parameter set");
            return ok();
        }
        case 49: {
            for (int i = 0; i < m_Mirrors.size(); i++) {
                MirrorM m = (MirrorM) m_Mirrors.elementAt(i);
                m.peer.dropMirror(m.partner);
            }
            m_Mirrors.removeAllElements();
            m_Snapshots.removeAllElements();
            m_Copies.removeAllElements();
            m_Metadata = null;
            m_MirroringActive = false;
            for (int i = 0; i < m_Registrations.size(); i++) {
                ((RegM) m_Registrations.elementAt(i)).volume = null;
            }
            m_Volumes.removeAllElements();
            m_Groups.removeAllElements();
            m_Mappings.removeAllElements();
            m_Ports.removeAllElements();
            m_Hosts.removeAllElements();
            m_Clusters.removeAllElements();
            for (int i = 0; i < m_Drives.size(); i++) {
                ((DriveM) m_Drives.elementAt(i)).hotSpare = false;
                ((DriveM) m_Drives.elementAt(i)).group = null;
            }
            m_Password = "";
            m_BootTime = System.currentTimeMillis() / 1000 + 1;
            changed(proc, "configuration cleared");
            return ok();
        }
        case 84: {
            XDRstring command = new XDRstring();
            command.xdrDecode(in);
            ReturnCodeWithOpaqueData r = new ReturnCodeWithOpaqueData();
            r.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
            r.setData(shell(command.getValue(), caller.controller));
            return r;
        }
        case 42: {
            FailureTypeList l = new FailureTypeList();
            l.setFailureList(failures());
            return l;
        }
        case 39: {
            IOInterfaceTypeDataList l = new IOInterfaceTypeDataList();
            l.setInterfaces(hostInterfaces(caller.controller));
            return l;
        }
        default:
            return runRest(proc, in, caller);
        }
    }

    private XDRType runRest(int proc, XDRInputStream in, Caller caller) throws RPCError, Refusal {
        switch (proc) {
        case 14:
        case 15: {
            FirmwareUpdateDescriptor d = new FirmwareUpdateDescriptor();
            d.xdrDecode(in);
            if (receive("c" + caller.controller + ":" + proc, d)) {
                if (proc == 14) {
                    byte[] v = new byte[4];
                    System.arraycopy(d.getFirmwareVersion(), 0, v, 0, Math.min(4, d.getFirmwareVersion().length));
                    m_FwVersion = v;
                    m_AppVersion = v;
                } else {
                    m_NvsramVersion = UnicodeTranslator.getString(d.getFirmwareVersion());
                }
                m_BootTime = Math.max(m_BootTime + 1, System.currentTimeMillis() / 1000);
                changed(proc, proc == 14 ? "controller firmware loaded " + versionText(m_FwVersion) : "NVSRAM loaded");
            }
            return ok();
        }
        case 85: {
            DriveFirmwareUpdateDescriptor d = new DriveFirmwareUpdateDescriptor();
            d.xdrDecode(in);
            DriveM drive = drive(d.getDriveRef().getRefToken());
            if (receive("d" + drive.serial, d.getFirmwareUpdateDescriptor())) {
                drive.firmware = loadedVersion(d.getFirmwareUpdateDescriptor(), drive.firmware);
                changed(proc, "drive firmware loaded " + drive.firmware);
            }
            return ok();
        }
        case 86: {
            ESMFirmwareUpdateDescriptor d = new ESMFirmwareUpdateDescriptor();
            d.xdrDecode(in);
            TrayM tray = (TrayM) find(m_Trays, d.getTrayRef().getRefToken());
            if (tray == null) {
                throw new Refusal(19);
            }
            if (receive("e" + tray.id, d.getFirmwareUpdateDescriptor())) {
                tray.esmFirmware = loadedVersion(d.getFirmwareUpdateDescriptor(), tray.esmFirmware);
                changed(proc, "ESM firmware loaded on tray " + tray.id);
            }
            return ok();
        }
        case 54:
        case 87: {
            int region;
            int host = -1;
            if (proc == 54) {
                NVSRAMRegionId r = new NVSRAMRegionId();
                r.xdrDecode(in);
                region = r.getValue();
            } else {
                NVSRAMRegionIdAndHostIndex r = new NVSRAMRegionIdAndHostIndex();
                r.xdrDecode(in);
                region = r.getRegionId().getValue();
                host = r.getHostIndex();
                if (host < 0 || host >= m_HostTypes.length) {
                    throw new Refusal(104);
                }
            }
            NVSRAMRegion r = new NVSRAMRegion();
            r.setRegionId(new NVSRAMRegionId(region));
            r.setRegionData(nvsram(caller.controller, region, host));
            NVSRAMRegionList l = new NVSRAMRegionList();
            l.setNvsram(new NVSRAMRegion[] {r});
            return l;
        }
        case 55: {
            NVSRAMUpdateDescriptor d = new NVSRAMUpdateDescriptor();
            d.xdrDecode(in);
            writeNvsram(caller.controller, d.getRegionId().getValue(), -1, d.getOffset(), d.getRegionData());
            changed(proc, "NVSRAM region " + d.getRegionId().getValue() + " set");
            return ok();
        }
        case 88: {
            HostSpecificNVSRAMUpdateDescriptor d = new HostSpecificNVSRAMUpdateDescriptor();
            d.xdrDecode(in);
            if (d.getHostIndex() < 0 || d.getHostIndex() >= m_HostTypes.length) {
                throw new Refusal(104);
            }
            writeNvsram(caller.controller, d.getRegionId().getValue(), d.getHostIndex(), d.getOffset(), d.getRegionData());
            changed(proc, "host NVSRAM region " + d.getRegionId().getValue() + " set");
            return ok();
        }
        case 21: {
            VolumeGroupExpansionDescriptor d = new VolumeGroupExpansionDescriptor();
            d.xdrDecode(in);
            VgM g = group(d.getVolumeGroupRef().getRefToken());
            DriveRefList l = new DriveRefList();
            l.setDriveRef(d.getDriveRef());
            DriveM[] add = drives(l);
            for (int i = 0; i < add.length; i++) {
                if (!isFree(add[i])) {
                    throw new Refusal(7);
                }
            }
            if (!validCount(g.raid, g.drives.size() + add.length)) {
                throw new Refusal(81);
            }
            for (int i = 0; i < add.length; i++) {
                add[i].group = g;
                g.drives.addElement(add[i]);
            }
            changed(proc, "volume group expanded by " + add.length + " drives");
            return ok();
        }
        case 22: {
            VolumeRAIDMigrationDescriptor d = new VolumeRAIDMigrationDescriptor();
            d.xdrDecode(in);
            VgM g = group(d.getVolumeGroupRef().getRefToken());
            int raid = d.getNewRaidLevel().getValue();
            if (!validCount(raid, g.drives.size())) {
                throw new Refusal(53);
            }
            int old = g.raid;
            g.raid = raid;
            if (used(g) > groupCapacity(g)) {
                g.raid = old;
                throw new Refusal(84);
            }
            changed(proc, "volume group RAID level set to " + raid);
            return ok();
        }
        case 23: {
            VolumeSegmentSizingDescriptor d = new VolumeSegmentSizingDescriptor();
            d.xdrDecode(in);
            VolM v = volume(d.getVolumeRef().getRefToken());
            int size = d.getNewSegmentSize();
            if (!contains(m_FeatureParams.getSupportedSegSizes(), size)) {
                throw new Refusal(40);
            }
            v.segmentSize = size;
            changed(proc, "segment size of " + v.label + " set to " + size);
            return ok();
        }
        case 95:
        case 101: {
            VolumeExpansionDescriptor d = new VolumeExpansionDescriptor();
            d.xdrDecode(in);
            VolM v = volume(d.getVolumeRef().getRefToken());
            long room = v.capacity + gapAfter(v);
            if (proc == 101) {
                return new XDRlong(room);
            }
            if (d.getNewCapacity() > room) {
                throw new Refusal(84);
            }
            if (d.getNewCapacity() < v.capacity) {
                throw new Refusal(4);
            }
            v.capacity = d.getNewCapacity();
            changed(proc, "volume expanded " + v.label);
            return ok();
        }
        case 26: {
            SACacheParamsUpdateDescriptor d = new SACacheParamsUpdateDescriptor();
            d.xdrDecode(in);
            if (!contains(m_FeatureParams.getCacheBlockSizes(), d.getCacheBlkSize())) {
                throw new Refusal(41);
            }
            if (d.getDemandFlushThreshold() < 0 || d.getDemandFlushThreshold() > 100) {
                throw new Refusal(42);
            }
            if (d.getDemandFlushAmount() < 0 || d.getDemandFlushAmount() > d.getDemandFlushThreshold()) {
                throw new Refusal(43);
            }
            m_CacheBlkSize = d.getCacheBlkSize();
            m_FlushThreshold = d.getDemandFlushThreshold();
            m_FlushAmount = d.getDemandFlushAmount();
            changed(proc, "array cache settings changed");
            return ok();
        }
        case 29: {
            VolumeCacheParamsUpdateDescriptor d = new VolumeCacheParamsUpdateDescriptor();
            d.xdrDecode(in);
            VolM v = volume(d.getVolumeRef().getRefToken());
            v.readCache = d.getReadCacheEnable();
            v.writeCache = d.getWriteCacheEnable();
            v.mirrorCache = d.getMirrorEnable();
            v.readAhead = d.getReadAheadMultiplier();
            changed(proc, "cache settings of " + v.label + " changed");
            return ok();
        }
        case 30: {
            VolumeParamsUpdateDescriptor d = new VolumeParamsUpdateDescriptor();
            d.xdrDecode(in);
            VolM v = volume(d.getVolumeRef().getRefToken());
            if (d.getReconPriority() < 0 || d.getReconPriority() > 4) {
                throw new Refusal(47);
            }
            v.reconPriority = d.getReconPriority();
            changed(proc, "modification priority of " + v.label + " changed");
            return ok();
        }
        case 46: {
            VolumeMediaScanParamsUpdateDescriptor d = new VolumeMediaScanParamsUpdateDescriptor();
            d.xdrDecode(in);
            VolM v = volume(d.getVolumeRef().getRefToken());
            v.mediaScan = d.getNewParams().getEnable();
            v.mediaScanParity = d.getNewParams().getParityValidationEnable();
            changed(proc, "media scan of " + v.label + " changed");
            return ok();
        }
        case 35: {
            InterfaceUpdateDescriptor d = new InterfaceUpdateDescriptor();
            d.xdrDecode(in);
            CtlM c = controller(d.getControllerRef().getRefToken());
            int channel = 0;
            for (int i = 1; i <= 2; i++) {
                if (Arrays.equals(portName(c, 0x20, i), d.getPortName())) {
                    channel = i;
                }
            }
            if (channel == 0 || d.getPreferredID() < 0 || d.getPreferredID() > 127) {
                throw new Refusal(51);
            }
            c.hostLoopIds[channel - 1] = d.getPreferredID();
            changed(proc, "preferred loop id of controller " + slotName(c.slot - 1) + " channel " + channel + " set");
            return ok();
        }
        case 45: {
            TrayPositionList l = new TrayPositionList();
            l.xdrDecode(in);
            TrayPosition[] p = l.getTrayPosition();
            if (p == null || p.length != m_Trays.size()) {
                throw new Refusal(49);
            }
            int[] order = new int[p.length];
            for (int i = 0; i < p.length; i++) {
                order[i] = p[i].getTrayId();
                boolean known = false;
                for (int t = 0; t < m_Trays.size(); t++) {
                    known |= ((TrayM) m_Trays.elementAt(t)).id == order[i];
                }
                if (!known) {
                    throw new Refusal(49);
                }
            }
            // positions equal to the current ones change nothing
            if (!Arrays.equals(order, m_TrayOrder)) {
                m_TrayOrder = order;
                changed(proc, "tray positions set");
            }
            return ok();
        }
        case 89: {
            BatteryParamsUpdateDescriptor d = new BatteryParamsUpdateDescriptor();
            d.xdrDecode(in);
            BatteryM b = null;
            for (int i = 0; i < m_Batteries.size(); i++) {
                if (Arrays.equals(((BatteryM) m_Batteries.elementAt(i)).ref, d.getComponent().getRefToken())) {
                    b = (BatteryM) m_Batteries.elementAt(i);
                }
            }
            if (b == null) {
                throw new Refusal(19);
            }
            if (d.getResetBatteryAge()) {
                b.installed = System.currentTimeMillis() / 1000;
                changed(proc, "battery age reset in slot " + b.slot);
            }
            return ok();
        }
        case 125:
        case 126: {
            ControllerRef target;
            if (proc == 125) {
                EthernetParamsUpdateDescriptor d = new EthernetParamsUpdateDescriptor();
                d.xdrDecode(in);
                target = d.getControllerRef();
                if (!"eth0".equals(d.getInterfaceName()) || d.getChannel() != 0) {
                    throw new Refusal(4);
                }
                CtlM c = controller(target.getRefToken());
                c.ip = d.getIp();
                c.subnetMask = d.getSubnetMask();
                c.gateway = d.getGatewayIp();
                // an address of 0 asks for the settings from a BOOTP server
                c.bootp = d.getIp() == 0;
            } else {
                RloginUpdateDescriptor d = new RloginUpdateDescriptor();
                d.xdrDecode(in);
                target = d.getControllerRef();
                if (!"eth0".equals(d.getInterfaceName()) || d.getChannel() != 0) {
                    throw new Refusal(4);
                }
                controller(target.getRefToken()).rlogin = d.getEnableRlogin();
            }
            controller(target.getRefToken());
            changed(proc, proc == 125 ? "network settings changed" : "remote login setting changed");
            return ok();
        }
        case 50: {
            Vector free = new Vector();
            for (int i = 0; i < m_Drives.size(); i++) {
                if (isFree((DriveM) m_Drives.elementAt(i))) {
                    free.addElement(m_Drives.elementAt(i));
                }
            }
            if (free.size() < 3) {
                throw new Refusal(82);
            }
            VolumeCandidate c = candidate(RAIDLevel.RAID5, (DriveM[]) free.toArray(new DriveM[free.size()]),
                CandidateSelectionType.CANDIDATE_SEL_COUNT);
            allocate(c, "Volume-" + (m_NextHandle + 1), null, 0);
            changed(proc, "automatic configuration");
            return ok();
        }
        case 82: {
            new FeatureKey().xdrDecode(in);
            // feature keys are checked by the array's key check, which the stand-in does not pass
            throw new Refusal(92);
        }
        case 83: {
            Capability c = new Capability();
            c.xdrDecode(in);
            if (!m_Features.removeElement(new Integer(c.getValue()))) {
                throw new Refusal(93);
            }
            changed(proc, "feature " + c.getValue() + " disabled");
            return ok();
        }
        case 44: {
            AbstractVolRefList l = new AbstractVolRefList();
            l.xdrDecode(in);
            AbstractVolRef[] refs = l.getAbstractVolRef();
            VolumePerformanceList out = new VolumePerformanceList();
            VolumePerformance[] perf = new VolumePerformance[refs == null ? 0 : refs.length];
            for (int i = 0; i < perf.length; i++) {
                VolM v = volume(refs[i].getRefToken());
                perf[i] = new VolumePerformance();
                perf[i].setTime(System.currentTimeMillis() / 1000);
                perf[i].setTotalRequestsServiced(v.requests);
                perf[i].setTotalReadRequests(v.reads);
                perf[i].setTotalWriteRequests(v.requests - v.reads);
                perf[i].setTotalBlocksRequested(v.blocks);
                perf[i].setTotalCacheReadChecks(v.cacheChecks);
                perf[i].setTotalCacheReadCheckHits(v.cacheHits);
            }
            out.setVolumePerf(perf);
            return out;
        }
        case 91: {
            RuntimeDiagDescriptor d = new RuntimeDiagDescriptor();
            d.xdrDecode(in);
            CtlM c = controller(d.getControllerRef().getRefToken());
            RuntimeDiagResults r = new RuntimeDiagResults();
            r.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
            r.setStatusCode(new ReturnCode(c.status == 1 ? ReturnCode.RETCODE_OK : 115));
            int id = d.getRuntimeDiagTestID().getValue();
            int[] tests = id == RuntimeDiagTestID.RUNTIME_DIAG_TEST_ALL
                ? new int[] {RuntimeDiagTestID.RUNTIME_DIAG_TEST_READ, RuntimeDiagTestID.RUNTIME_DIAG_TEST_LOOPBACK_DATA,
                    RuntimeDiagTestID.RUNTIME_DIAG_TEST_WRITE} : new int[] {id};
            // the result always holds 18 entries; those past the tests run hold no result
            RuntimeDiagTestResults[] results = new RuntimeDiagTestResults[18];
            for (int i = 0; i < results.length; i++) {
                results[i] = new RuntimeDiagTestResults();
                results[i].setChannel(d.getChannel());
                if (i < tests.length) {
                    results[i].setTestID(new RuntimeDiagTestID(tests[i]));
                    results[i].setTestStatus(new RuntimeDiagTestStatus(c.status == 1
                        ? RuntimeDiagTestStatus.DIAG_SUCCESS : RuntimeDiagTestStatus.DIAG_FAILURE));
                } else {
                    results[i].setTestStatus(new RuntimeDiagTestStatus(RuntimeDiagTestStatus.DIAG_NONE));
                }
            }
            r.setTestResults(results);
            addEvent(0x2000 + proc, MEL_INFO, "diagnostics run on controller " + (c.slot == 1 ? "A" : "B"));
            return r;
        }
        case 102: {
            RLSCommandDescriptor d = new RLSCommandDescriptor();
            d.xdrDecode(in);
            return readLinkStatus(d);
        }
        case 103:
            m_RlsBaseline = System.currentTimeMillis() / 1000;
            addEvent(0x2000 + proc, MEL_INFO, "read link status baseline set");
            return ok();
        case 128:
        case 129: {
            VolM only = null;
            if (proc == 129) {
                AbstractVolRef r = new AbstractVolRef();
                r.xdrDecode(in);
                only = volume(r.getRefToken());
            }
            PersistentRegistrationList l = new PersistentRegistrationList();
            l.setPersistentRegistration(registrations(only));
            return l;
        }
        case 130: {
            AbstractVolRefList l = new AbstractVolRefList();
            l.xdrDecode(in);
            AbstractVolRef[] refs = l.getAbstractVolRef();
            VolM[] volumes = new VolM[refs == null ? 0 : refs.length];
            for (int i = 0; i < volumes.length; i++) {
                volumes[i] = volume(refs[i].getRefToken());
            }
            for (int i = 0; i < volumes.length; i++) {
                clearRegistrations(volumes[i]);
            }
            addEvent(0x2000 + proc, MEL_INFO, "persistent registrations cleared");
            return ok();
        }
        case 116: {
            new XDRlong().xdrDecode(in);
            AbstractVolRefList l = new AbstractVolRefList();
            l.setAbstractVolRef(new AbstractVolRef[0]);
            return l;
        }
        case 96: {
            SnapshotCreationDescriptor d = new SnapshotCreationDescriptor();
            d.xdrDecode(in);
            needFeature(Capability.CAPABILITY_SNAPSHOTS, 134);
            VolM base = volume(d.getBaseVolume().getRefToken());
            if (base.repository) {
                throw new Refusal(131);
            }
            String name = text(d.getSnapshotLabel());
            checkVolumeLabel(name, null);
            VolM repo = allocate(d.getCandidate(), text(d.getRepositoryLabel()), base.owner, d.getRepositoryCapacity());
            repo.repository = true;
            SnapM s = new SnapM();
            s.ref = newRef(REF_SNAPSHOT);
            s.label = name;
            s.base = base;
            s.repository = repo;
            s.warnThreshold = d.getWarnThreshold();
            s.policy = d.getRepFullPolicy().getValue();
            s.time = System.currentTimeMillis() / 1000;
            m_Snapshots.addElement(s);
            changed(proc, "snapshot created " + name);
            return ok();
        }
        case 97: {
            SnapshotRef r = new SnapshotRef();
            r.xdrDecode(in);
            SnapM s = snapshot(r.getRefToken());
            s.status = SnapshotStatus.SNAP_STATUS_DISABLED;
            changed(proc, "snapshot disabled " + s.label);
            return ok();
        }
        case 98:
        case 99: {
            SnapshotParamsUpdateDescriptor d = new SnapshotParamsUpdateDescriptor();
            d.xdrDecode(in);
            SnapM s = snapshot(d.getSnapRef().getRefToken());
            if (d.getWarnThreshold() < 0 || d.getWarnThreshold() > 100) {
                throw new Refusal(144);
            }
            s.warnThreshold = d.getWarnThreshold();
            s.policy = d.getRepFullPolicy().getValue();
            s.rollbackPriority = d.getRollbackPriority();
            if (proc == 98) {
                s.status = SnapshotStatus.SNAP_STATUS_ACTIVE;
                s.time = System.currentTimeMillis() / 1000;
            }
            changed(proc, (proc == 98 ? "snapshot re-created " : "snapshot settings changed ") + s.label);
            return ok();
        }
        case 100: {
            SnapshotRefList l = new SnapshotRefList();
            l.xdrDecode(in);
            SnapshotRef[] refs = l.getSnapshotRef();
            RepositoryUtilizationList out = new RepositoryUtilizationList();
            RepositoryUtilization[] u = new RepositoryUtilization[refs == null ? 0 : refs.length];
            for (int i = 0; i < u.length; i++) {
                SnapM s = snapshot(refs[i].getRefToken());
                u[i] = new RepositoryUtilization();
                u[i].setSnapRef(refs[i]);
                u[i].setRepositoryUsage(s.status == SnapshotStatus.SNAP_STATUS_ACTIVE ? s.base.requests * (long) BLOCK : 0);
            }
            out.setRetCode(new ReturnCode(ReturnCode.RETCODE_OK));
            out.setUtilization(u);
            return out;
        }
        case 118: {
            VolumeCopyCreationDescriptor d = new VolumeCopyCreationDescriptor();
            d.xdrDecode(in);
            needFeature(Capability.CAPABILITY_VOLUME_COPY, 15);
            VolM source = volume(d.getSourceVolume().getRefToken());
            VolM target = volume(d.getTargetVolume().getRefToken());
            if (source == target || target.capacity < source.capacity || copyOf(target) != null) {
                throw new Refusal(19);
            }
            CopyM c = new CopyM();
            c.ref = newRef(REF_VOLUME_COPY);
            c.handle = m_NextHandle++;
            c.source = source;
            c.target = target;
            c.priority = d.getCopyPriority().getValue();
            c.writeProtect = d.getIdleTargetWriteProt();
            m_Copies.addElement(c);
            changed(proc, "volume copy created " + source.label + " to " + target.label);
            return withRef(c.ref);
        }
        case 119:
        case 121:
        case 122: {
            SYMbolRef r = new SYMbolRef();
            r.xdrDecode(in);
            CopyM c = volumeCopy(r.getRefToken());
            if (proc == 119) {
                if (c.status == VolumeCopyStatus.COPY_IN_PROGRESS) {
                    throw new Refusal(11);
                }
                m_Copies.removeElement(c);
            } else if (proc == 121) {
                // the copy runs until its progress has been asked for a few times (procedure 41)
                c.started = System.currentTimeMillis() / 1000;
                c.completed = 0;
                c.percent = 0;
                c.status = VolumeCopyStatus.COPY_IN_PROGRESS;
            } else {
                c.status = VolumeCopyStatus.COPY_HALTED;
            }
            changed(proc, "volume copy " + (proc == 119 ? "removed" : proc == 121 ? "started" : "stopped"));
            return ok();
        }
        case 120: {
            VolumeCopyParamsUpdateDescriptor d = new VolumeCopyParamsUpdateDescriptor();
            d.xdrDecode(in);
            CopyM c = volumeCopy(d.getVolCopyRef().getRefToken());
            c.priority = d.getCopyPriority().getValue();
            c.writeProtect = d.getIdleTargetWriteProt();
            changed(proc, "volume copy settings changed");
            return ok();
        }
        case 123:
        case 124: {
            VolM source = null;
            if (proc == 123) {
                AbstractVolRef r = new AbstractVolRef();
                r.xdrDecode(in);
                source = volume(r.getRefToken());
            }
            Vector out = new Vector();
            for (int i = 0; i < m_Volumes.size(); i++) {
                VolM v = (VolM) m_Volumes.elementAt(i);
                if (v.repository || v == source) {
                    continue;
                }
                if (proc == 123 && (v.capacity < source.capacity || copyOf(v) != null)) {
                    continue;
                }
                VolumeCopyCandidate c = new VolumeCopyCandidate();
                AbstractVolRef r = new AbstractVolRef();
                r.setRefToken(v.ref);
                c.setVolumeRef(r);
                out.addElement(c);
            }
            VolumeCopyCandidateList l = new VolumeCopyCandidateList();
            l.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
            l.setVolumeCopyCandidate((VolumeCopyCandidate[]) out.toArray(new VolumeCopyCandidate[out.size()]));
            return l;
        }
        case 104: {
            new MetadataVolType().xdrDecode(in);
            // in bytes, as the repository volumes are made
            return new XDRint((int) (128 * MB));
        }
        case 105: {
            MetadataVolCreationDescriptor d = new MetadataVolCreationDescriptor();
            d.xdrDecode(in);
            if (m_Metadata != null) {
                throw new Refusal(160);
            }
            // empty labels (as the management program sends them): the array names its repositories
            String l0 = text(d.getCtl0Label()).length() == 0 ? "Mirror Repository 1" : text(d.getCtl0Label());
            String l1 = text(d.getCtl1Label()).length() == 0 ? "Mirror Repository 2" : text(d.getCtl1Label());
            VolM a = allocate(d.getCandidate(), l0, m_Controllers[0], 128 * MB);
            VolM b;
            try {
                b = allocate(candidateOn(a.group), l1, m_Controllers[1], 128 * MB);
            } catch (Refusal r) {
                deleteVolume(a);
                throw r;
            }
            a.repository = true;
            b.repository = true;
            m_Metadata = new VolM[] {a, b};
            changed(proc, "mirror repository volumes created");
            return ok();
        }
        case 106:
        case 107: {
            if (proc == 106) {
                needFeature(Capability.CAPABILITY_REMOTE_MIRRORING, 154);
                if (m_Metadata == null) {
                    throw new Refusal(153);
                }
            }
            m_MirroringActive = proc == 106;
            changed(proc, proc == 106 ? "mirroring activated" : "mirroring deactivated");
            return ok();
        }
        case 108: {
            MirrorSyncPriorityDescriptor d = new MirrorSyncPriorityDescriptor();
            d.xdrDecode(in);
            MirrorM m = mirror(d.getMirrorProxy().getRefToken());
            m.priority = d.getSyncPriority().getValue();
            m.partner.priority = m.priority;
            changed(proc, "mirror priority set");
            m.peer.peerChanged(proc, "mirror priority set");
            return ok();
        }
        case 109: {
            MirrorCandidateDescriptor d = new MirrorCandidateDescriptor();
            d.xdrDecode(in);
            VolM base = volume(d.getBaseVolume().getRefToken());
            ArrayState remote = remote(d.getRemoteNodeWWN());
            MirrorVolumeCandidateList l = new MirrorVolumeCandidateList();
            l.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
            l.setMirrorVolumeCandidate(remote.mirrorCandidates(base.capacity));
            l.setRemoteCfgGeneration(remote.getGeneration());
            return l;
        }
        case 110: {
            MirrorCreationDescriptor d = new MirrorCreationDescriptor();
            d.xdrDecode(in);
            if (!m_MirroringActive) {
                throw new Refusal(156);
            }
            VolM base = volume(d.getBaseVolume().getRefToken());
            if (mirrorOf(base) != null) {
                throw new Refusal(158);
            }
            ArrayState remote = remote(d.getRemoteNodeWWN());
            MirrorM m = new MirrorM();
            m.ref = newRef(REF_MIRROR);
            m.handle = m_NextHandle++;
            m.local = base;
            m.peer = remote;
            m.role = MirrorProxyRole.MIRROR_PRIMARY;
            m.priority = d.getSyncPriority().getValue();
            m.partner = remote.acceptMirror(this, m, d.getRemoteVolWWN(), d.getRemotePassword());
            m_Mirrors.addElement(m);
            changed(proc, "mirror established " + base.label);
            return ok();
        }
        case 111: {
            MirrorRoleChangeDescriptor d = new MirrorRoleChangeDescriptor();
            d.xdrDecode(in);
            MirrorM m = mirror(d.getMirrorProxy().getRefToken());
            int role = d.getToRole().getValue();
            if (role != MirrorProxyRole.MIRROR_PRIMARY && role != MirrorProxyRole.MIRROR_SECONDARY) {
                throw new Refusal(164);
            }
            m.role = role;
            m.partner.role = 1 - role;
            changed(proc, "mirror role changed");
            m.peer.peerChanged(proc, "mirror role changed by the peer");
            return ok();
        }
        case 112:
        case 113: {
            MirrorProxyRef r = new MirrorProxyRef();
            r.xdrDecode(in);
            MirrorM m = mirror(r.getRefToken());
            if (proc == 112) {
                m_Mirrors.removeElement(m);
                m.peer.dropMirror(m.partner);
            } else {
                // the stand-in synchronises at once
                m.status = MirrorProxyStatus.MIRROR_STATUS_OPTIMAL;
                m.partner.status = m.status;
                m.peer.peerChanged(proc, "mirror synchronised");
            }
            changed(proc, proc == 112 ? "mirror deleted" : "mirror synchronised");
            return ok();
        }
        default:
            if (isQuery(proc)) {
                return resultFor(proc, 15);
            }
            throw new Refusal(15);
        }
    }

    /**
     * Link error counts since the baseline of every device on the drive channels 1 and 2, or of
     * the channels or devices asked for. A drive that is not optimal counts one link failure.
     */
    private RLSResults readLinkStatus(RLSCommandDescriptor d) {
        int command = d.getCommand().getValue();
        Vector controllers = new Vector();
        Vector drives = new Vector();
        Vector esms = new Vector();
        for (int channel = 1; channel <= 2; channel++) {
            if (command == RLSCommand.RLS_GET_CHANNELS && !contains(d.getChannels(), channel)) {
                continue;
            }
            int index = 0;
            for (int c = 0; c < 2; c++) {
                ControllerRef ref = controllerRef(m_Controllers[c]);
                if (command != RLSCommand.RLS_GET_DEVICES || listed(d.getDevices().getControllers(), ref.getRefToken())) {
                    RLSDevice dev = new RLSDevice();
                    dev.setType(new RLSDeviceType(RLSDeviceType.RLS_CONTROLLER));
                    dev.setController(ref);
                    controllers.addElement(rlsData(dev, channel, index, 0));
                }
                index++;
            }
            for (int i = 0; i < m_Drives.size(); i++) {
                DriveM m = (DriveM) m_Drives.elementAt(i);
                DriveRef ref = new DriveRef();
                ref.setRefToken(m.ref);
                if (command != RLSCommand.RLS_GET_DEVICES || listed(d.getDevices().getDrives(), m.ref)) {
                    RLSDevice dev = new RLSDevice();
                    dev.setType(new RLSDeviceType(RLSDeviceType.RLS_DRIVE));
                    dev.setDrive(ref);
                    drives.addElement(rlsData(dev, channel, index, m.status == 1 ? 0 : 1));
                }
                index++;
            }
            for (int t = 0; t < m_Trays.size(); t++) {
                TrayM m = (TrayM) m_Trays.elementAt(t);
                for (int e = 0; e < m.esmRefs.length; e++) {
                    ComponentRef ref = new ComponentRef();
                    ref.setRefToken(m.esmRefs[e]);
                    if (command != RLSCommand.RLS_GET_DEVICES || listed(d.getDevices().getEsms(), m.esmRefs[e])) {
                        RLSDevice dev = new RLSDevice();
                        dev.setType(new RLSDeviceType(RLSDeviceType.RLS_ESM));
                        dev.setEsm(ref);
                        esms.addElement(rlsData(dev, channel, index, 0));
                    }
                    index++;
                }
            }
        }
        RLSResults r = new RLSResults();
        r.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
        r.setOverallRLSTime(System.currentTimeMillis() / 1000);
        r.setControllers((RLSData[]) controllers.toArray(new RLSData[controllers.size()]));
        r.setDrives((RLSData[]) drives.toArray(new RLSData[drives.size()]));
        r.setEsms((RLSData[]) esms.toArray(new RLSData[esms.size()]));
        return r;
    }

    private RLSData rlsData(RLSDevice dev, int channel, int index, int linkFailures) {
        RLSData data = new RLSData();
        data.setDevice(dev);
        data.setChannel(channel);
        data.setLoopMapIndex(index);
        data.setBaselineTime(m_RlsBaseline);
        data.getRlsCount().setLinkFailureCount(linkFailures);
        return data;
    }

    private static boolean listed(Object[] refs, byte[] ref) {
        for (int i = 0; refs != null && i < refs.length; i++) {
            if (refs[i] instanceof SYMbolRef && Arrays.equals(((SYMbolRef) refs[i]).getRefToken(), ref)
                    || refs[i] instanceof ControllerRef && Arrays.equals(((ControllerRef) refs[i]).getRefToken(), ref)
                    || refs[i] instanceof DriveRef && Arrays.equals(((DriveRef) refs[i]).getRefToken(), ref)
                    || refs[i] instanceof ComponentRef && Arrays.equals(((ComponentRef) refs[i]).getRefToken(), ref)) {
                return true;
            }
        }
        return false;
    }

    private void clearRegistrations(VolM v) {
        for (int i = m_Registrations.size() - 1; i >= 0; i--) {
            if (((RegM) m_Registrations.elementAt(i)).volume == v) {
                m_Registrations.removeElementAt(i);
            }
        }
    }

    /** The registrations of one volume (or of all with only null), one entry a volume. */
    private PersistentRegistration[] registrations(VolM only) {
        Vector out = new Vector();
        for (int i = 0; i < m_Volumes.size(); i++) {
            VolM v = (VolM) m_Volumes.elementAt(i);
            if (only != null && v != only) {
                continue;
            }
            Vector registrants = new Vector();
            int type = ReservationTypeID.RES_TYPE_NO_RESERVATION;
            for (int j = 0; j < m_Registrations.size(); j++) {
                RegM r = (RegM) m_Registrations.elementAt(j);
                if (r.volume != v) {
                    continue;
                }
                Registrant g = new Registrant();
                HostPortName n = new HostPortName();
                n.setValue(r.portName);
                g.setHostPortName(n);
                HostPortRef ref = new HostPortRef();
                ref.setRefToken(new byte[20]);
                for (int k = 0; k < m_Ports.size(); k++) {
                    PortM p = (PortM) m_Ports.elementAt(k);
                    if (Arrays.equals(p.name, r.portName)) {
                        ref.setRefToken(p.ref);
                    }
                }
                g.setHostPortRef(ref);
                // the first registrant with a reservation holds it, through the owner's first port
                boolean holder = r.type != ReservationTypeID.RES_TYPE_NO_RESERVATION
                    && type == ReservationTypeID.RES_TYPE_NO_RESERVATION;
                if (holder) {
                    type = r.type;
                }
                g.setReservedPort(new ReservedPortID(holder
                    ? (v.owner == m_Controllers[0] ? ReservedPortID.RES_PORT_A0 : ReservedPortID.RES_PORT_B0)
                    : ReservedPortID.RES_PORT_NONE));
                RegisteredPorts ports = new RegisteredPorts();
                ports.setPortA0(true);
                ports.setPortB0(true);
                g.setRegisteredPorts(ports);
                registrants.addElement(g);
            }
            if (registrants.size() == 0) {
                continue;
            }
            PersistentRegistration p = new PersistentRegistration();
            p.getVolumeRef().setRefToken(v.ref);
            p.getClusterRef().setRefToken(new byte[20]);
            p.getHostRef().setRefToken(new byte[20]);
            for (int j = 0; j < m_Mappings.size(); j++) {
                MapM m = (MapM) m_Mappings.elementAt(j);
                if (Arrays.equals(m.volumeRef, v.ref)) {
                    p.setLun(m.lun);
                    if (find(m_Clusters, m.mapRef) != null) {
                        p.getClusterRef().setRefToken(m.mapRef);
                    } else if (find(m_Hosts, m.mapRef) != null) {
                        p.getHostRef().setRefToken(m.mapRef);
                    }
                }
            }
            p.setReservationTypeID(new ReservationTypeID(type));
            p.getRegistrantList().setRegistrant((Registrant[]) registrants.toArray(new Registrant[registrants.size()]));
            out.addElement(p);
        }
        return (PersistentRegistration[]) out.toArray(new PersistentRegistration[out.size()]);
    }

    /** The recovery failures the state shows: failed drives and controllers, degraded or failed groups. */
    private FailureTypeEntry[] failures() {
        Vector out = new Vector();
        for (int i = 0; i < m_Drives.size(); i++) {
            DriveM d = (DriveM) m_Drives.elementAt(i);
            if (d.status != 1) {
                FailureTypeEntry e = new FailureTypeEntry();
                e.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_FAILED_DRIVE));
                DriveRef r = new DriveRef();
                r.setRefToken(d.ref);
                e.setDriveFail(r);
                out.addElement(e);
            }
        }
        for (int i = 0; i < m_Groups.size(); i++) {
            VgM g = (VgM) m_Groups.elementAt(i);
            int kind;
            if (g.offline) {
                kind = RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP;
            } else if (volumeStatus(g) == VolumeStatus.VOL_STATUS_FAILED) {
                kind = RecoveryFailureType.REC_FAILED_VOLUME;
            } else if (volumeStatus(g) == VolumeStatus.VOL_STATUS_DEGRADED) {
                kind = RecoveryFailureType.REC_DEGRADED_VOLUME;
            } else {
                continue;
            }
            FailureTypeEntry e = new FailureTypeEntry();
            e.setRecFailureType(new RecoveryFailureType(kind));
            VolumeGroupRef r = new VolumeGroupRef();
            r.setRefToken(g.ref);
            if (kind == RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP) {
                e.setVolGroupOffline(r);
            } else if (kind == RecoveryFailureType.REC_FAILED_VOLUME) {
                e.setVolFail(r);
            } else {
                e.setVolDegraded(r);
            }
            out.addElement(e);
        }
        for (int c = 0; c < 2; c++) {
            if (m_Controllers[c].status != 1) {
                FailureTypeEntry e = new FailureTypeEntry();
                e.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_OFFLINE_CTL));
                e.setOfflineCtl(controllerRef(m_Controllers[c]));
                out.addElement(e);
            }
        }
        return (FailureTypeEntry[]) out.toArray(new FailureTypeEntry[out.size()]);
    }

    private MirrorM mirror(byte[] ref) throws Refusal {
        for (int i = 0; i < m_Mirrors.size(); i++) {
            if (Arrays.equals(((MirrorM) m_Mirrors.elementAt(i)).ref, ref)) {
                return (MirrorM) m_Mirrors.elementAt(i);
            }
        }
        throw new Refusal(159);
    }

    private MirrorM mirrorOf(VolM v) {
        for (int i = 0; i < m_Mirrors.size(); i++) {
            if (((MirrorM) m_Mirrors.elementAt(i)).local == v) {
                return (MirrorM) m_Mirrors.elementAt(i);
            }
        }
        return null;
    }

    /** The array with the given node name among the stand-ins of this process. */
    private ArrayState remote(byte[] wwn) throws Refusal {
        for (int i = 0; i < s_Arrays.size(); i++) {
            ArrayState a = (ArrayState) s_Arrays.elementAt(i);
            if (a != this && Arrays.equals(a.m_Wwn, wwn)) {
                return a;
            }
        }
        throw new Refusal(168);
    }

    synchronized MirrorVolumeCandidate[] mirrorCandidates(long capacity) {
        Vector out = new Vector();
        for (int i = 0; i < m_Volumes.size(); i++) {
            VolM v = (VolM) m_Volumes.elementAt(i);
            if (!v.repository && v.capacity >= capacity && mirrorOf(v) == null) {
                MirrorVolumeCandidate c = new MirrorVolumeCandidate();
                c.setRemoteVolWWN(wwnOf(m_Wwn, v.ref));
                c.setRemoteVolLabel(label(v.label));
                c.setCapacity(v.capacity);
                c.setRaidLevel(new RAIDLevel(v.group.raid));
                out.addElement(c);
            }
        }
        return (MirrorVolumeCandidate[]) out.toArray(new MirrorVolumeCandidate[out.size()]);
    }

    /**
     * The secondary side of a new mirror: checks the authenticator made from this array's
     * password and generation, and makes the partner entry.
     */
    synchronized MirrorM acceptMirror(ArrayState primary, MirrorM m, byte[] volumeWwn, RemoteMirrorAuthenticator auth)
            throws Refusal {
        if (!m_MirroringActive) {
            throw new Refusal(170);
        }
        if (auth.getCfgGen() != m_Generation) {
            throw new Refusal(173);
        }
        byte[] expected;
        try {
            expected = SYMbolRVMAuthGen.encodeRemoteAuthenticator(saId(), m_Password, m_Generation, volumeWwn);
        } catch (RPCError e) {
            throw new Refusal(52);
        }
        if (!Arrays.equals(expected, auth.getDigest())) {
            throw new Refusal(30);
        }
        VolM target = null;
        for (int i = 0; i < m_Volumes.size(); i++) {
            VolM v = (VolM) m_Volumes.elementAt(i);
            if (Arrays.equals(wwnOf(m_Wwn, v.ref), volumeWwn)) {
                target = v;
            }
        }
        if (target == null || target.capacity < m.local.capacity || mirrorOf(target) != null) {
            throw new Refusal(158);
        }
        MirrorM s = new MirrorM();
        s.ref = newRef(REF_MIRROR);
        s.handle = m_NextHandle++;
        s.local = target;
        s.peer = primary;
        s.partner = m;
        s.role = MirrorProxyRole.MIRROR_SECONDARY;
        s.priority = m.priority;
        m_Mirrors.addElement(s);
        changed(110, "mirror secondary created " + target.label);
        return s;
    }

    synchronized void dropMirror(MirrorM m) {
        if (m_Mirrors.removeElement(m)) {
            changed(112, "mirror deleted by the peer");
        }
    }

    synchronized void peerChanged(int proc, String what) {
        changed(proc, what);
    }

    /**
     * The version of a loaded image: the one the request names, else the text the image starts
     * with (printable characters up to the first other byte), else the previous one.
     */
    private String loadedVersion(FirmwareUpdateDescriptor d, String previous) {
        String named = UnicodeTranslator.getString(d.getFirmwareVersion());
        if (named.length() > 0) {
            return named;
        }
        int n = 0;
        while (n < m_Received.length && n < 16 && m_Received[n] > ' ' && m_Received[n] < 127) {
            n++;
        }
        return n > 0 ? new String(m_Received, 0, n) : previous;
    }

    /** Adds a chunk of an image; true when the image is complete. */
    private boolean receive(String key, FirmwareUpdateDescriptor d) throws Refusal {
        DownloadM load = (DownloadM) m_Downloads.get(key);
        if (d.getOffset() == 0) {
            if (d.getTotalSize() <= 0 || d.getTotalSize() > 64 * MB) {
                throw new Refusal(71);
            }
            load = new DownloadM();
            load.image = new byte[d.getTotalSize()];
            m_Downloads.put(key, load);
        }
        byte[] chunk = d.getFirmwareChunkImage();
        if (load == null || d.getOffset() != load.received) {
            throw new Refusal(68);
        }
        if (load.received + chunk.length > load.image.length) {
            throw new Refusal(69);
        }
        System.arraycopy(chunk, 0, load.image, load.received, chunk.length);
        load.received += chunk.length;
        if (load.received < load.image.length) {
            return false;
        }
        m_Downloads.remove(key);
        m_Received = load.image;
        return true;
    }

    private byte[] nvsram(int controller, int region, int host) {
        byte[] data = (byte[]) m_Nvsram.get(controller + ":" + region + ":" + host);
        return data == null ? new byte[256] : data;
    }

    private void writeNvsram(int controller, int region, int host, int offset, byte[] data) throws Refusal {
        if (region < 0) {
            throw new Refusal(50);
        }
        byte[] old = nvsram(controller, region, host);
        if (offset < 0 || data == null) {
            throw new Refusal(68);
        }
        byte[] now = new byte[Math.max(old.length, offset + data.length)];
        System.arraycopy(old, 0, now, 0, old.length);
        System.arraycopy(data, 0, now, offset, data.length);
        m_Nvsram.put(controller + ":" + region + ":" + host, now);
    }

    /** Health of the volumes of a group, from its failed drives and RAID level. */
    private static int volumeStatus(VgM g) {
        int failed = 0;
        for (int i = 0; i < g.drives.size(); i++) {
            if (((DriveM) g.drives.elementAt(i)).status != 1) {
                failed++;
            }
        }
        if (g.offline || (failed > 0 && g.raid == RAIDLevel.RAID0) || failed > 1) {
            return VolumeStatus.VOL_STATUS_FAILED;
        }
        return failed == 1 ? VolumeStatus.VOL_STATUS_DEGRADED : VolumeStatus.VOL_STATUS_OPTIMAL;
    }

    private long used(VgM g) {
        long end = 0;
        for (int i = 0; i < m_Volumes.size(); i++) {
            VolM v = (VolM) m_Volumes.elementAt(i);
            if (v.group == g) {
                end = Math.max(end, v.offset + v.capacity);
            }
        }
        return end;
    }

    private long gapAfter(VolM v) {
        Vector gaps = freeGaps(v.group);
        for (int i = 0; i < gaps.size(); i++) {
            long[] gap = (long[]) gaps.elementAt(i);
            if (gap[0] == v.offset + v.capacity) {
                return gap[1];
            }
        }
        return 0;
    }

    /** A candidate for the first free extent of a group. */
    private VolumeCandidate candidateOn(VgM g) throws Refusal {
        Vector gaps = freeGaps(g);
        if (gaps.size() == 0) {
            throw new Refusal(84);
        }
        VolumeCandidate c = candidate(g.raid, (DriveM[]) g.drives.toArray(new DriveM[0]),
            CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT);
        c.getFreeExtentRef().setRefToken(extentRef(g, ((long[]) gaps.firstElement())[0]));
        return c;
    }

    private void needFeature(int capability, int code) throws Refusal {
        if (!m_Features.contains(new Integer(capability))) {
            throw new Refusal(code);
        }
    }

    private SnapM snapshot(byte[] ref) throws Refusal {
        SnapM s = findSnapshot(ref);
        if (s == null) {
            throw new Refusal(34);
        }
        return s;
    }

    private CopyM volumeCopy(byte[] ref) throws Refusal {
        CopyM c = findCopy(ref);
        if (c == null) {
            throw new Refusal(19);
        }
        return c;
    }

    private CopyM findCopy(byte[] ref) {
        for (int i = 0; i < m_Copies.size(); i++) {
            if (Arrays.equals(((CopyM) m_Copies.elementAt(i)).ref, ref)) {
                return (CopyM) m_Copies.elementAt(i);
            }
        }
        return null;
    }

    private CopyM copyOf(VolM target) {
        for (int i = 0; i < m_Copies.size(); i++) {
            if (((CopyM) m_Copies.elementAt(i)).target == target) {
                return (CopyM) m_Copies.elementAt(i);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- lookups

    private CtlM controller(byte[] ref) throws Refusal {
        for (int c = 0; c < 2; c++) {
            if (Arrays.equals(m_Controllers[c].ref, ref)) {
                return m_Controllers[c];
            }
        }
        throw new Refusal(32);
    }

    private DriveM drive(byte[] ref) throws Refusal {
        DriveM d = (DriveM) find(m_Drives, ref);
        if (d == null) {
            throw new Refusal(35);
        }
        return d;
    }

    private DriveM[] drives(DriveRefList l) throws Refusal {
        DriveRef[] refs = l.getDriveRef();
        DriveM[] drives = new DriveM[refs == null ? 0 : refs.length];
        for (int i = 0; i < drives.length; i++) {
            drives[i] = drive(refs[i].getRefToken());
            for (int j = 0; j < i; j++) {
                if (drives[j] == drives[i]) {
                    throw new Refusal(80);
                }
            }
        }
        return drives;
    }

    private VgM group(byte[] ref) throws Refusal {
        VgM g = (VgM) find(m_Groups, ref);
        if (g == null) {
            throw new Refusal(33);
        }
        return g;
    }

    private VolM volume(byte[] ref) throws Refusal {
        VolM v = (VolM) find(m_Volumes, ref);
        if (v == null) {
            throw new Refusal(34);
        }
        // requests naming the volume are what its performance counters count: each moves one
        // segment; a read hits the cache when the read cache is on and the volume was read before
        v.requests++;
        v.blocks += v.segmentSize / BLOCK;
        if (m_Reading) {
            if (v.readCache && v.reads > 0) {
                v.cacheHits++;
            }
            v.reads++;
            v.cacheChecks++;
        }
        return v;
    }

    private ClusterM cluster(byte[] ref) throws Refusal {
        ClusterM c = (ClusterM) find(m_Clusters, ref);
        if (c == null) {
            throw new Refusal(59);
        }
        return c;
    }

    private HostM host(byte[] ref) throws Refusal {
        HostM h = (HostM) find(m_Hosts, ref);
        if (h == null) {
            throw new Refusal(59);
        }
        return h;
    }

    private PortM port(byte[] ref) throws Refusal {
        PortM p = (PortM) find(m_Ports, ref);
        if (p == null) {
            throw new Refusal(60);
        }
        return p;
    }

    private MapM mapping(byte[] ref) throws Refusal {
        MapM m = (MapM) find(m_Mappings, ref);
        if (m == null) {
            throw new Refusal(64);
        }
        return m;
    }

    private ReturnCodeWithRef withRef(byte[] ref) {
        ReturnCodeWithRef r = new ReturnCodeWithRef();
        r.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
        SYMbolRef s = new SYMbolRef();
        s.setRefToken(ref);
        r.setRef(s);
        return r;
    }

    // ---------------------------------------------------------------- rules

    private void checkVolumeLabel(String name, VolM self) throws Refusal {
        if (name.length() == 0) {
            throw new Refusal(44);
        }
        for (int i = 0; i < m_Volumes.size(); i++) {
            VolM v = (VolM) m_Volumes.elementAt(i);
            if (v != self && v.label.equals(name)) {
                throw new Refusal(44);
            }
        }
    }

    private void checkPartitionLabel(String name, Vector among) throws Refusal {
        if (name.length() == 0) {
            throw new Refusal(58);
        }
        for (int i = 0; i < among.size(); i++) {
            Object o = among.elementAt(i);
            String other = o instanceof HostM ? ((HostM) o).label : ((ClusterM) o).label;
            if (other.equals(name)) {
                throw new Refusal(57);
            }
        }
    }

    private boolean isFree(DriveM d) {
        return d.group == null && !d.hotSpare && d.status == 1;
    }

    private static int dataDrives(int raid, int n) {
        switch (raid) {
        case RAIDLevel.RAID0:
            return n;
        case RAIDLevel.RAID1:
            return n / 2;
        default:
            return n - 1;
        }
    }

    private static boolean validCount(int raid, int n) {
        switch (raid) {
        case RAIDLevel.RAID0:
            return n >= 1;
        case RAIDLevel.RAID1:
            return n >= 2 && n % 2 == 0;
        case RAIDLevel.RAID3:
        case RAIDLevel.RAID5:
            return n >= 3;
        default:
            return false;
        }
    }

    private long groupCapacity(VgM g) {
        long smallest = Long.MAX_VALUE;
        for (int i = 0; i < g.drives.size(); i++) {
            smallest = Math.min(smallest, ((DriveM) g.drives.elementAt(i)).capacity);
        }
        return smallest * dataDrives(g.raid, g.drives.size());
    }

    /** The free gaps of a group, as {offset, length} pairs in bytes, in offset order. */
    private Vector freeGaps(VgM g) {
        Vector used = new Vector();
        for (int i = 0; i < m_Volumes.size(); i++) {
            VolM v = (VolM) m_Volumes.elementAt(i);
            if (v.group == g) {
                int at = 0;
                while (at < used.size() && ((VolM) used.elementAt(at)).offset < v.offset) {
                    at++;
                }
                used.insertElementAt(v, at);
            }
        }
        Vector gaps = new Vector();
        long pos = 0;
        for (int i = 0; i < used.size(); i++) {
            VolM v = (VolM) used.elementAt(i);
            if (v.offset > pos) {
                gaps.addElement(new long[] {pos, v.offset - pos});
            }
            pos = v.offset + v.capacity;
        }
        long end = groupCapacity(g);
        if (end > pos) {
            gaps.addElement(new long[] {pos, end - pos});
        }
        return gaps;
    }

    private byte[] extentRef(VgM g, long offset) {
        byte[] ref = new byte[20];
        ref[0] = REF_FREE_EXTENT;
        System.arraycopy(g.ref, 16, ref, 4, 4);
        for (int i = 0; i < 8; i++) {
            ref[8 + i] = (byte) (offset >>> (56 - 8 * i));
        }
        return ref;
    }

    private VolumeCandidateList candidates(VolumeCandidateRequest r) {
        int raid = r.getRaidLevel().getValue();
        int selection = r.getCandidateSelectionType().getCandidateSelectionType().getValue();
        Vector out = new Vector();
        if (selection == CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT) {
            for (int i = 0; i < m_Groups.size(); i++) {
                VgM g = (VgM) m_Groups.elementAt(i);
                if (raid != RAIDLevel.RAID_ALL && raid != g.raid) {
                    continue;
                }
                Vector gaps = freeGaps(g);
                for (int j = 0; j < gaps.size(); j++) {
                    long[] gap = (long[]) gaps.elementAt(j);
                    VolumeCandidate c = candidate(g.raid, (DriveM[]) g.drives.toArray(new DriveM[0]), selection);
                    c.setUsableSize(gap[1]);
                    c.setRawSize(gap[1]);
                    FreeExtentRef ref = new FreeExtentRef();
                    ref.setRefToken(extentRef(g, gap[0]));
                    c.setFreeExtentRef(ref);
                    out.addElement(c);
                }
            }
        } else {
            Vector free = new Vector();
            for (int i = 0; i < m_Drives.size(); i++) {
                DriveM d = (DriveM) m_Drives.elementAt(i);
                if (isFree(d)) {
                    free.addElement(d);
                }
            }
            int[] levels = raid == RAIDLevel.RAID_ALL
                ? new int[] {RAIDLevel.RAID0, RAIDLevel.RAID1, RAIDLevel.RAID3, RAIDLevel.RAID5} : new int[] {raid};
            for (int l = 0; l < levels.length; l++) {
                if (selection == CandidateSelectionType.CANDIDATE_SEL_MANUAL) {
                    DriveM[] chosen;
                    try {
                        chosen = drives(r.getCandidateSelectionType().getDriveRefList());
                    } catch (Refusal e) {
                        continue;
                    }
                    boolean allFree = true;
                    for (int i = 0; i < chosen.length; i++) {
                        allFree &= isFree(chosen[i]);
                    }
                    if (allFree && validCount(levels[l], chosen.length)) {
                        out.addElement(candidate(levels[l], chosen, selection));
                    }
                } else {
                    for (int n = 1; n <= free.size(); n++) {
                        if (validCount(levels[l], n)) {
                            DriveM[] chosen = new DriveM[n];
                            free.subList(0, n).toArray(chosen);
                            out.addElement(candidate(levels[l], chosen, selection));
                        }
                    }
                }
            }
        }
        VolumeCandidateList list = new VolumeCandidateList();
        list.setVolumeCandidate((VolumeCandidate[]) out.toArray(new VolumeCandidate[out.size()]));
        return list;
    }

    private VolumeCandidate candidate(int raid, DriveM[] drives, int selection) {
        long smallest = Long.MAX_VALUE;
        DriveRef[] refs = new DriveRef[drives.length];
        for (int i = 0; i < drives.length; i++) {
            smallest = Math.min(smallest, drives[i].capacity);
            refs[i] = new DriveRef();
            refs[i].setRefToken(drives[i].ref);
        }
        VolumeCandidate c = new VolumeCandidate();
        c.setRaidLevel(new RAIDLevel(raid));
        c.setDriveCount(drives.length);
        c.setRawSize(smallest * drives.length);
        c.setUsableSize(smallest * dataDrives(raid, drives.length));
        DriveRefList list = new DriveRefList();
        list.setDriveRef(refs);
        c.setDriveRefList(list);
        c.setFreeExtentRef(new FreeExtentRef());
        c.setCandidateSelectionType(new CandidateSelectionType(selection));
        c.setControllerRecommended(selection != CandidateSelectionType.CANDIDATE_SEL_MANUAL);
        c.setChannelProtection(false);
        return c;
    }

    private void createVolume(VolumeCreationDescriptor d) throws Refusal {
        CtlM manager = isZero(d.getManager().getRefToken()) ? null : controller(d.getManager().getRefToken());
        if (d.getReadAhead() < 0 || d.getReadAhead() > m_FeatureParams.getMaxReadAheadMultiplier()) {
            throw new Refusal(46);
        }
        VolM v = allocate(d.getCandidate(), text(d.getLabel()), manager, d.getCapacity());
        if (d.getSegmentSize() != 0) {
            v.segmentSize = d.getSegmentSize();
        }
        v.readAhead = d.getReadAhead();
        changed(7, "volume created " + v.label);
    }

    /** Makes a volume on a candidate: in a free extent, or on free drives as a new volume group. */
    private VolM allocate(VolumeCandidate c, String name, CtlM manager, long wanted) throws Refusal {
        checkVolumeLabel(name, null);
        VgM g;
        long offset;
        long room;
        if (c.getCandidateSelectionType().getValue() == CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT) {
            byte[] ref = c.getFreeExtentRef().getRefToken();
            g = null;
            for (int i = 0; ref != null && i < m_Groups.size(); i++) {
                VgM each = (VgM) m_Groups.elementAt(i);
                if (Arrays.equals(extentRef(each, 0), ref) || sameGroup(each, ref)) {
                    g = each;
                }
            }
            if (g == null) {
                throw new Refusal(36);
            }
            long want = 0;
            for (int i = 0; i < 8; i++) {
                want = (want << 8) | (ref[8 + i] & 0xFF);
            }
            long[] gap = null;
            Vector gaps = freeGaps(g);
            for (int i = 0; i < gaps.size(); i++) {
                if (((long[]) gaps.elementAt(i))[0] == want) {
                    gap = (long[]) gaps.elementAt(i);
                }
            }
            if (gap == null) {
                throw new Refusal(36);
            }
            offset = gap[0];
            room = gap[1];
        } else {
            DriveM[] drives = drives(c.getDriveRefList());
            int raid = c.getRaidLevel().getValue();
            for (int i = 0; i < drives.length; i++) {
                if (!isFree(drives[i])) {
                    throw new Refusal(7);
                }
            }
            if (!validCount(raid, drives.length)) {
                throw new Refusal(raid == 0 || raid == 1 || raid == 3 || raid == 5 ? 82 : 53);
            }
            g = new VgM();
            g.ref = newRef(REF_VOLUME_GROUP);
            // groups are numbered from the lowest number that no group has
            g.seq = 1;
            for (int i = 0; i < m_Groups.size(); i++) {
                if (((VgM) m_Groups.elementAt(i)).seq == g.seq) {
                    g.seq++;
                    i = -1;
                }
            }
            g.raid = raid;
            for (int i = 0; i < drives.length; i++) {
                g.drives.addElement(drives[i]);
                drives[i].group = g;
            }
            m_Groups.addElement(g);
            offset = 0;
            room = groupCapacity(g);
        }
        long capacity = wanted <= 0 ? room : wanted;
        if (capacity > room) {
            if (g.drives.size() > 0 && c.getCandidateSelectionType().getValue() != CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT) {
                dropGroup(g);
            }
            throw new Refusal(84);
        }
        VolM v = new VolM();
        v.ref = newRef(REF_VOLUME);
        v.handle = m_NextHandle++;
        v.label = name;
        v.group = g;
        v.offset = offset;
        v.capacity = capacity;
        v.segmentSize = 128 * 1024;
        if (manager == null) {
            // new volumes alternate between the controllers
            manager = m_Controllers[v.handle % 2];
        }
        v.owner = manager;
        v.preferred = manager;
        m_Volumes.addElement(v);
        // hosts waiting for a volume of this name register with it
        for (int i = 0; i < m_Registrations.size(); i++) {
            RegM r = (RegM) m_Registrations.elementAt(i);
            if (r.volume == null && r.volumeLabel.equals(name)) {
                r.volume = v;
            }
        }
        return v;
    }

    private boolean sameGroup(VgM g, byte[] extentRef) {
        for (int i = 0; i < 4; i++) {
            if (g.ref[16 + i] != extentRef[4 + i]) {
                return false;
            }
        }
        return true;
    }

    private void dropGroup(VgM g) {
        for (int i = 0; i < g.drives.size(); i++) {
            ((DriveM) g.drives.elementAt(i)).group = null;
        }
        m_Groups.removeElement(g);
    }

    private SnapM findSnapshot(byte[] ref) {
        for (int i = 0; i < m_Snapshots.size(); i++) {
            if (Arrays.equals(((SnapM) m_Snapshots.elementAt(i)).ref, ref)) {
                return (SnapM) m_Snapshots.elementAt(i);
            }
        }
        return null;
    }

    private void deleteSnapshot(SnapM s) {
        m_Snapshots.removeElement(s);
        removeMappingsOf(s.ref);
        deleteVolume(s.repository);
    }

    private void removeMappingsOf(byte[] volumeRef) {
        for (int i = m_Mappings.size() - 1; i >= 0; i--) {
            if (Arrays.equals(((MapM) m_Mappings.elementAt(i)).volumeRef, volumeRef)) {
                m_Mappings.removeElementAt(i);
            }
        }
    }

    private void deleteVolume(VolM v) {
        for (int i = m_Snapshots.size() - 1; i >= 0; i--) {
            SnapM s = (SnapM) m_Snapshots.elementAt(i);
            if (s.base == v) {
                deleteSnapshot(s);
            } else if (s.repository == v) {
                // a snapshot goes with its repository
                m_Snapshots.removeElement(s);
                removeMappingsOf(s.ref);
            }
        }
        for (int i = m_Copies.size() - 1; i >= 0; i--) {
            CopyM c = (CopyM) m_Copies.elementAt(i);
            if (c.source == v || c.target == v) {
                m_Copies.removeElementAt(i);
            }
        }
        MirrorM mirrored = mirrorOf(v);
        if (mirrored != null) {
            m_Mirrors.removeElement(mirrored);
            mirrored.peer.dropMirror(mirrored.partner);
        }
        if (m_Metadata != null && (m_Metadata[0] == v || m_Metadata[1] == v)) {
            m_Metadata = null;
            m_MirroringActive = false;
        }
        m_Volumes.removeElement(v);
        clearRegistrations(v);
        for (int i = m_Mappings.size() - 1; i >= 0; i--) {
            if (Arrays.equals(((MapM) m_Mappings.elementAt(i)).volumeRef, v.ref)) {
                m_Mappings.removeElementAt(i);
            }
        }
        boolean empty = true;
        for (int i = 0; i < m_Volumes.size(); i++) {
            empty &= ((VolM) m_Volumes.elementAt(i)).group != v.group;
        }
        if (empty) {
            dropGroup(v.group);
        }
        changed(9, "volume deleted " + v.label);
    }

    private void moveVolumesOff(CtlM failed) {
        CtlM other = failed == m_Controllers[0] ? m_Controllers[1] : m_Controllers[0];
        for (int i = 0; i < m_Volumes.size(); i++) {
            VolM v = (VolM) m_Volumes.elementAt(i);
            if (v.owner == failed) {
                v.owner = other;
            }
        }
    }

    private void removeMappingsTo(byte[] target) {
        for (int i = m_Mappings.size() - 1; i >= 0; i--) {
            if (Arrays.equals(((MapM) m_Mappings.elementAt(i)).mapRef, target)) {
                m_Mappings.removeElementAt(i);
            }
        }
    }

    private void checkMapTarget(byte[] to) throws Refusal {
        if (!isZero(to) && find(m_Hosts, to) == null && find(m_Clusters, to) == null) {
            throw new Refusal(59);
        }
    }

    /** A mapping to a host or host group needs storage partitions; the default group does not. */
    private void checkPartitions(byte[] to) throws Refusal {
        int[] partitions = new int[] {Capability.CAPABILITY_STORAGE_POOLS_TO_2, Capability.CAPABILITY_STORAGE_POOLS_TO_4,
            Capability.CAPABILITY_STORAGE_POOLS_TO_8, Capability.CAPABILITY_STORAGE_POOLS_TO_16,
            Capability.CAPABILITY_STORAGE_POOLS_TO_64, Capability.CAPABILITY_STORAGE_POOLS_TO_MAX};
        for (int i = 0; i < partitions.length; i++) {
            if (m_Features.contains(new Integer(partitions[i]))) {
                return;
            }
        }
        if (!isZero(to)) {
            throw new Refusal(95);
        }
    }

    private void checkLun(int lun, byte[] to, MapM self) throws Refusal {
        if (lun < 0 || lun >= m_FeatureParams.getMappableLUNCount()) {
            throw new Refusal(107);
        }
        for (int i = 0; i < m_Mappings.size(); i++) {
            MapM m = (MapM) m_Mappings.elementAt(i);
            if (m != self && m.lun == lun && Arrays.equals(m.mapRef, to == null ? new byte[20] : to)) {
                throw new Refusal(62);
            }
        }
    }

    private byte[] createMapping(LUNMappingCreationDescriptor d) throws Refusal {
        byte[] vol = d.getVolumeRef().getRefToken();
        byte[] to = d.getMapRef().getRefToken();
        if (to == null) {
            to = new byte[20];
        }
        int type;
        if (vol != null && vol.length > 0 && vol[0] == REF_ACCESS_VOLUME) {
            type = 2;
        } else if (findSnapshot(vol) != null) {
            type = 3;
        } else {
            volume(vol);
            type = 1;
        }
        checkMapTarget(to);
        checkPartitions(to);
        checkLun(d.getLun(), to, null);
        for (int i = 0; i < m_Mappings.size(); i++) {
            MapM m = (MapM) m_Mappings.elementAt(i);
            if (Arrays.equals(m.volumeRef, vol) && Arrays.equals(m.mapRef, to)) {
                throw new Refusal(128);
            }
        }
        MapM m = new MapM();
        m.ref = newRef(REF_MAPPING);
        m.lun = d.getLun();
        m.volumeRef = vol;
        m.mapRef = to;
        m.type = type;
        m.perms = d.getPerms();
        m_Mappings.addElement(m);
        changed(77, "mapping created LUN " + m.lun);
        return m.ref;
    }

    private void setPassword(EncryptedPassword p) throws Refusal {
        if (p.getType().getValue() != 1) {
            throw new Refusal(52);
        }
        PKCS5EncryptionData data = p.getPkcs5Data();
        try {
            PBE pbe = new PBE();
            pbe.init(false, passwordBytes(m_Password), data.getSalt(), data.getIterations());
            byte[] plain = pbe.crypt(data.getCipherText());
            m_Password = UnicodeTranslator.getString(plain);
        } catch (Exception e) {
            throw new Refusal(52);
        }
        changed(56, "password changed");
    }

    private byte[] shell(String command, int controller) {
        StringBuffer out = new StringBuffer();
        String c = command == null ? "" : command.trim();
        if (c.equals("showversion") || c.equals("version")) {
            out.append("firmware ").append(versionText(m_FwVersion)).append('\n');
            out.append("nvsram ").append(m_NvsramVersion).append('\n');
        } else if (c.equals("identify")) {
            out.append("identification ").append(m_Identifying ? "on" : "off").append('\n');
        } else if (c.equals("whoami")) {
            out.append("controller ").append(slotName(controller)).append('\n');
        } else if (c.equals("vdShow") || c.equals("volumes")) {
            for (int i = 0; i < m_Volumes.size(); i++) {
                VolM v = (VolM) m_Volumes.elementAt(i);
                out.append(v.handle).append(' ').append(v.label).append(' ').append(v.capacity).append('\n');
            }
        } else {
            out.append(c).append(": command not found\n");
        }
        try {
            return out.toString().getBytes("ISO-8859-1");
        } catch (java.io.UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    private static String versionText(byte[] v) {
        return (v[0] & 0xFF) + "." + (v[1] & 0xFF) + "." + (v[2] & 0xFF) + "." + (v[3] & 0xFF);
    }

    // ---------------------------------------------------------------- answers built from state

    private SAIdentifier saId() {
        SAIdentifier id = new SAIdentifier();
        id.setWorldWideName(m_Wwn);
        return id;
    }

    private ControllerRef controllerRef(CtlM c) {
        ControllerRef r = new ControllerRef();
        r.setRefToken(c.ref);
        return r;
    }

    private DiscoveryResponse discoveryResponse(int controller) {
        AccessibleController ac = new AccessibleController();
        ac.setTrayId(((TrayM) m_Trays.firstElement()).id);
        ac.setSlot(m_Controllers[controller].slot);
        ac.setSaId(saId());
        ac.setThisController(controllerRef(m_Controllers[controller]));
        ac.setAllControllers(new ControllerRef[] {controllerRef(m_Controllers[0]), controllerRef(m_Controllers[1])});
        DiscoveryResponse r = new DiscoveryResponse();
        r.setResponseFromAgent(false);
        r.setAgentId(new byte[0]);
        r.setControllers(new AccessibleController[] {ac});
        return r;
    }

    private SAData saData() {
        SAData s = new SAData();
        s.setSaId(saId());
        s.setStorageArrayLabel(label(m_Name));
        s.setFwVersion(m_FwVersion);
        s.setAppVersion(m_AppVersion);
        s.setBootVersion(m_BootVersion);
        s.setNvsramVersion(m_NvsramVersion);
        s.setFwPrefix(m_FwPrefix);
        s.setManagementClassName(m_ManagementClass);
        s.setBootTime(m_BootTime);
        boolean attention = false;
        for (int i = 0; i < m_Drives.size(); i++) {
            attention |= ((DriveM) m_Drives.elementAt(i)).status != 1;
        }
        attention |= m_Controllers[0].status != 1 || m_Controllers[1].status != 1;
        s.setNeedsAttention(attention);
        s.setFixing(false);
        return s;
    }

    private MelEntryList melEntries(MelExtent e, boolean criticalOnly) {
        Vector out = new Vector();
        for (int i = 0; i < m_Mel.size(); i++) {
            MelEntry m = (MelEntry) m_Mel.elementAt(i);
            if (m.getSequenceNumber() >= e.getStartingSeqNum() && m.getSequenceNumber() <= e.getEndingSeqNum()
                    && (!criticalOnly || m.getPriority().getValue() == MEL_CRITICAL) && out.size() < 64) {
                out.addElement(m);
            }
        }
        MelEntryList l = new MelEntryList();
        l.setEvents((MelEntry[]) out.toArray(new MelEntry[out.size()]));
        return l;
    }

    private UnlabeledHostPorts unlabeledPorts() {
        // ports that log in to the array but are not defined: two per undefined host slot
        Vector out = new Vector();
        for (int i = 0; i < 2; i++) {
            byte[] name = new byte[8];
            name[0] = 0x21;
            name[7] = (byte) (i + 1);
            boolean known = false;
            for (int j = 0; j < m_Ports.size(); j++) {
                known |= Arrays.equals(((PortM) m_Ports.elementAt(j)).name, name);
            }
            if (!known) {
                HostPort p = new HostPort();
                HostPortName n = new HostPortName();
                n.setValue(name);
                p.setHostPortName(n);
                p.setHostPortRef(new HostPortRef());
                p.setHostRef(new HostRef());
                p.setLabel(label(""));
                out.addElement(p);
            }
        }
        UnlabeledHostPorts u = new UnlabeledHostPorts();
        u.setValue((HostPort[]) out.toArray(new HostPort[out.size()]));
        return u;
    }

    /** The two host-side fibre channel ports of a controller. */
    private IOInterfaceTypeData[] hostInterfaces(int controller) {
        CtlM c = m_Controllers[controller];
        IOInterfaceTypeData[] out = new IOInterfaceTypeData[2];
        for (int i = 0; i < 2; i++) {
            out[i] = fibre(c, i + 1, c.hostLoopIds[i], FibreTopologyType.FIBRE_TOPOLOGY_FABRIC, 0x20);
        }
        return out;
    }

    /** The two drive-side fibre channel loops of a controller. */
    private IOInterfaceTypeData[] driveInterfaces(int controller) {
        CtlM c = m_Controllers[controller];
        IOInterfaceTypeData[] out = new IOInterfaceTypeData[2];
        for (int i = 0; i < 2; i++) {
            out[i] = fibre(c, i + 1, 125 - controller, FibreTopologyType.FIBRE_TOPOLOGY_ARB_LOOP, 0x10);
        }
        return out;
    }

    private IOInterfaceTypeData fibre(CtlM c, int channel, int loopId, int topology, int kind) {
        FibreInterface f = new FibreInterface();
        f.setChannel(channel);
        f.setLoopID(loopId);
        f.setSpeed(200);
        f.setMaxSpeed(200);
        f.setHardAddress(loopId);
        f.setNodeName(portName(c, 0, 0));
        f.setPortName(portName(c, kind, channel));
        f.setPortId(new byte[] {0, (byte) kind, (byte) (c.slot * 16 + channel)});
        f.setTopology(new FibreTopologyType(topology));
        f.setPart("FC-2G");
        f.setRevision(1);
        f.setLinkStatus(new LinkStatus(1));
        f.setSpeedControl(new SpeedControl(SpeedControl.CONTROL_AUTO));
        f.setReserved1(new byte[12]);
        f.setReserved2(new byte[0]);
        IOInterfaceTypeData d = new IOInterfaceTypeData();
        d.setInterfaceType(new IOInterfaceType(IOInterfaceType.IO_IF_FC));
        d.setFibre(f);
        return d;
    }

    /** World-wide port name of a controller port: the array's name with controller, kind and channel. */
    private byte[] portName(CtlM c, int kind, int channel) {
        byte[] n = new byte[8];
        System.arraycopy(m_Wwn, 0, n, 0, Math.min(8, m_Wwn.length));
        n[0] = (byte) (kind == 0 ? 0x20 : 0x20 + c.slot);
        n[6] = (byte) kind;
        n[7] = (byte) (c.slot * 16 + channel);
        return n;
    }

    private Location location(TrayM tray, int slot) {
        Location l = new Location();
        TrayRef r = new TrayRef();
        r.setRefToken(tray.ref);
        l.setTrayRef(r);
        l.setSlot(slot);
        return l;
    }

    private ObjectBundle objectBundle() {
        ObjectBundle b = new ObjectBundle();
        b.setConfigGeneration(m_Generation);

        StorageArray sa = b.getSa();
        sa.setSaData(saData());
        sa.setSafeId(saId());
        // the node name that the peers of a mirror address this array by
        sa.setRemoteAccessID(m_Wwn);
        AccessVolume access = sa.getAccessVolume();
        AccessVolumeRef accessRef = new AccessVolumeRef();
        byte[] ar = new byte[20];
        ar[0] = REF_ACCESS_VOLUME;
        accessRef.setRefToken(ar);
        access.setAccessVolumeRef(accessRef);
        access.setEnabled(true);
        access.setCapacity(20 * MB);
        access.setVolumeHandle(31);
        sa.setDefinedPartitionCount(m_Hosts.size() + m_Clusters.size());
        UserAssignedLabel[] hostTypes = new UserAssignedLabel[m_HostTypes.length];
        HostSpecificValues[] hostValues = new HostSpecificValues[m_HostTypes.length];
        for (int i = 0; i < hostTypes.length; i++) {
            hostTypes[i] = label(m_HostTypes[i]);
            hostValues[i] = new HostSpecificValues();
            hostValues[i].setHostPortType(hostTypes[i]);
            hostValues[i].setAutoLUNTransfer(m_HostTypeAvt[i]);
            hostValues[i].setMaxRestrictedLUNs(m_FeatureParams.getMappableLUNCount());
            hostValues[i].setReportUnconfiguredLUNs(true);
            hostValues[i].setWorldWideNameInStandardInquiry(true);
            hostValues[i].setReserved1(new byte[4]);
        }
        sa.setHostPortType(hostTypes);
        sa.setHostSpecificVals(hostValues);
        sa.setDefaultHostPortTypeIndex(m_DefaultHostType);
        sa.setMediaScanPeriod(m_MediaScanPeriod);
        sa.setVolXferAlertDelayPeriod(m_XferAlertDelay);
        sa.setRemoteMirroringActive(m_MirroringActive);
        sa.getCache().setCacheBlkSize(m_CacheBlkSize);
        sa.getCache().setDemandFlushThreshold(m_FlushThreshold);
        sa.getCache().setDemandFlushAmount(m_FlushAmount);
        Capability[] capabilities = new Capability[m_Capabilities.length];
        for (int i = 0; i < capabilities.length; i++) {
            capabilities[i] = new Capability(m_Capabilities[i]);
        }
        sa.setCapabilities(capabilities);
        sa.setFeatureParameters(m_FeatureParams);
        sa.setUsageHints(m_UsageHints);
        TrayPosition[] positions = new TrayPosition[m_TrayOrder.length];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = new TrayPosition();
            positions[i].setTrayId(m_TrayOrder[i]);
        }
        sa.getTrayPositionList().setTrayPosition(positions);
        PremiumFeature[] features = new PremiumFeature[m_Premium.size()];
        for (int i = 0; i < features.length; i++) {
            features[i] = new PremiumFeature();
            features[i].setCapability(new Capability(((Integer) m_Premium.elementAt(i)).intValue()));
            features[i].setIsEnabled(m_Features.contains(m_Premium.elementAt(i)));
            features[i].setIsCompliant(true);
            features[i].setIsWithinLimits(true);
        }
        sa.setPremiumFeatures(features);

        TrayM controllerTray = (TrayM) m_Trays.firstElement();
        Controller[] controllers = new Controller[2];
        for (int c = 0; c < 2; c++) {
            CtlM m = m_Controllers[c];
            Controller ctl = new Controller();
            ctl.setControllerRef(controllerRef(m));
            ctl.setStatus(new ControllerStatus(m.status));
            ctl.setPhysicalLocation(location(controllerTray, m.slot));
            ctl.setActive(m.active);
            ctl.setQuiesced(m.quiesced);
            ctl.setProductID(m_ControllerProduct);
            ctl.setSerialNumber(m.serial);
            ctl.setAppVersion(versionText(m_AppVersion));
            ctl.setBootVersion(versionText(m_BootVersion));
            ctl.setCacheMemorySize(m_CacheMB);
            ctl.setManufacturer(m_ControllerVendor);
            ctl.setProductRevLevel(versionText(m_FwVersion).substring(0, 4));
            ctl.setBoardID(m_ControllerProduct.length() > 4 ? m_ControllerProduct.substring(0, 4) : m_ControllerProduct);
            ctl.setHostInterfaces(hostInterfaces(c));
            ctl.setDriveInterfaces(driveInterfaces(c));
            NetInterfaceTypeData net = new NetInterfaceTypeData();
            net.setInterfaceType(new NetInterfaceType(NetInterfaceType.NET_IF_ETHERNET));
            EthernetInterface eth = net.getEthernet();
            eth.setInterfaceName("eth0");
            eth.setChannel(0);
            eth.setIp(m.ip);
            eth.setSubnetMask(m.subnetMask);
            eth.setGatewayIp(m.gateway);
            eth.setBootpUsed(m.bootp);
            eth.setAlias(m_Name + "-" + slotName(c));
            byte[] mac = new byte[6];
            mac[0] = 0x00;
            mac[1] = (byte) 0xA0;
            mac[2] = (byte) 0xB8;
            System.arraycopy(m.ref, 17, mac, 3, 3);
            eth.setMacAddr(mac);
            eth.setRloginEnabled(m.rlogin);
            ctl.setNetInterfaces(new NetInterfaceTypeData[] {net});
            controllers[c] = ctl;
        }
        b.setController(controllers);

        Tray[] trays = new Tray[m_Trays.size()];
        for (int t = 0; t < trays.length; t++) {
            TrayM m = (TrayM) m_Trays.elementAt(t);
            Tray tray = new Tray();
            TrayRef r = new TrayRef();
            r.setRefToken(m.ref);
            tray.setTrayRef(r);
            tray.setTrayId(m.id);
            tray.setNumControllerSlots(t == 0 ? 2 : 0);
            tray.setNumDriveSlots(m_DriveSlots);
            // the first tray holds the controllers and drives, the others drives
            tray.setType(new TrayType(t == 0 ? 3 : 2));
            trays[t] = tray;
        }
        b.setTray(trays);

        Vector esms = new Vector();
        for (int t = 0; t < m_Trays.size(); t++) {
            TrayM m = (TrayM) m_Trays.elementAt(t);
            for (int e = 0; e < m.esmRefs.length; e++) {
                Esm esm = new Esm();
                esm.getEsmRef().setRefToken(m.esmRefs[e]);
                esm.setStatus(new ESMStatus(ESMStatus.ESM_STAT_OPTIMAL));
                esm.setPhysicalLocation(location(m, e + 1));
                esm.setSoftwareVersion(m.esmFirmware);
                esm.setManufacturer(m_DriveVendor);
                esm.setSerialNumber("ESM" + m.id + (e == 0 ? "A" : "B"));
                esm.setProductID(m_EsmProduct);
                esm.setPartNumber(m_EsmPart);
                esm.setFruType("ESM");
                esm.setMaxSpeed(new InterfaceSpeed(InterfaceSpeed.SPEED_2GIG));
                esm.setCurrentSpeed(new InterfaceSpeed(InterfaceSpeed.SPEED_2GIG));
                esm.setWorkingChannel(e + 1);
                esm.getEsmInterfaceData().setIoInterfaceType(new IOInterfaceType(IOInterfaceType.IO_IF_FC));
                esm.setReserved1(new byte[8]);
                esm.setReserved2(new byte[0]);
                esms.addElement(esm);
            }
        }
        b.getComponentBundle().setEsm((Esm[]) esms.toArray(new Esm[esms.size()]));
        Battery[] batteries = new Battery[m_Batteries.size()];
        for (int i = 0; i < batteries.length; i++) {
            BatteryM m = (BatteryM) m_Batteries.elementAt(i);
            Battery battery = new Battery();
            battery.getBatteryRef().setRefToken(m.ref);
            battery.setPhysicalLocation(location(controllerTray, m.slot));
            int age = (int) ((System.currentTimeMillis() / 1000 - m.installed) / 86400);
            int left = Math.max(0, m_BatteryLifeDays - age);
            // a battery with less than a month left is near its expiration
            battery.setStatus(new BatteryStatus(left < 30 ? BatteryStatus.BATTERY_STAT_NEAR_EXPIRATION
                : BatteryStatus.BATTERY_STAT_OPTIMAL));
            battery.setBatteryAge(age);
            battery.setBatteryLifeRemaining(left);
            battery.getBatteryTypeData().setBatteryType(new BatteryType(BatteryType.BATTERY_TYPE_CONTROLLER_TRAY));
            battery.setReserved1(new byte[8]);
            battery.setReserved2(new byte[0]);
            batteries[i] = battery;
        }
        b.getComponentBundle().setBattery(batteries);

        Drive[] drives = new Drive[m_Drives.size()];
        for (int i = 0; i < drives.length; i++) {
            DriveM m = (DriveM) m_Drives.elementAt(i);
            Drive d = new Drive();
            DriveRef r = new DriveRef();
            r.setRefToken(m.ref);
            d.setDriveRef(r);
            d.setStatus(new DriveStatus(m.status));
            d.setPhysicalLocation(location(m.tray, m.slot));
            DriveTypeData type = new DriveTypeData();
            type.setDriveType(new DriveType(DriveType.DRIVE_TYPE_FIBRE));
            FibreDriveAddress[] ports = new FibreDriveAddress[2];
            for (int p = 0; p < 2; p++) {
                ports[p] = new FibreDriveAddress();
                ports[p].setChannel(p + 1);
                ports[p].setLoopID(m.tray.id * 16 + m.slot);
            }
            type.setFibre(ports);
            d.setInterfaceType(type);
            d.setAvailable(isFree(m));
            d.setHotSpare(m.hotSpare);
            d.setOffline(m.offline);
            d.setRawCapacity(m.capacity + 512 * MB);
            d.setUsableCapacity(m.capacity);
            VolumeGroupRef g = new VolumeGroupRef();
            g.setRefToken(m.group == null ? new byte[20] : m.group.ref);
            d.setCurrentVolumeGroupRef(g);
            d.setVolumeGroupIndex(m.group == null ? -1 : m.group.drives.indexOf(m));
            d.setSparedForDriveRef(new DriveRef());
            d.setWorldWideName(wwnOf(m_Wwn, m.ref));
            d.setManufacturer(m_DriveVendor);
            d.setProductID(m_DriveProduct);
            d.setSerialNumber(m.serial);
            d.setSoftwareVersion(m.firmware);
            d.setDegradedChannels(new int[0]);
            drives[i] = d;
        }
        b.setDrive(drives);

        Vector extents = new Vector();
        VolumeGroup[] groups = new VolumeGroup[m_Groups.size()];
        for (int i = 0; i < groups.length; i++) {
            VgM m = (VgM) m_Groups.elementAt(i);
            VolumeGroup g = new VolumeGroup();
            g.setSequenceNum(m.seq);
            g.setOffline(m.offline);
            g.setRaidLevel(new RAIDLevel(m.raid));
            g.setWorldWideName(wwnOf(m_Wwn, m.ref));
            g.getVolumeGroupRef().setRefToken(m.ref);
            groups[i] = g;
            Vector gaps = freeGaps(m);
            for (int j = 0; j < gaps.size(); j++) {
                long[] gap = (long[]) gaps.elementAt(j);
                FreeExtent e = new FreeExtent();
                e.setSectorOffset(gap[0] / BLOCK);
                e.setRawCapacity(gap[1]);
                e.setRaidLevel(new RAIDLevel(m.raid));
                e.getVolumeGroupRef().setRefToken(m.ref);
                e.getFreeExtentRef().setRefToken(extentRef(m, gap[0]));
                extents.addElement(e);
            }
        }
        b.setVolumeGroup(groups);
        b.setFreeExtent((FreeExtent[]) extents.toArray(new FreeExtent[extents.size()]));

        Volume[] volumes = new Volume[m_Volumes.size()];
        for (int i = 0; i < volumes.length; i++) {
            VolM m = (VolM) m_Volumes.elementAt(i);
            Volume v = new Volume();
            v.setVolumeHandle(m.handle);
            v.setRaidLevel(new RAIDLevel(m.group.raid));
            v.setSectorOffset(m.offset / BLOCK);
            v.setWorldWideName(wwnOf(m_Wwn, m.ref));
            v.setLabel(label(m.label));
            v.setBlkSize(BLOCK);
            v.setCapacity(m.capacity);
            v.setReconPriority(m.reconPriority);
            v.setSegmentSize(m.segmentSize);
            v.setAction(new VolumeAction(VolumeAction.VOL_ACTION_NONE));
            VolumeCache cache = v.getCache();
            cache.setReadAheadMultiplier(m.readAhead);
            cache.setReadCacheEnable(m.readCache);
            cache.setReadCacheActive(m.readCache);
            cache.setWriteCacheEnable(m.writeCache);
            cache.setWriteCacheActive(m.writeCache && m.owner.status == 1);
            cache.setMirrorEnable(m.mirrorCache);
            cache.setMirrorActive(m.mirrorCache);
            v.getMediaScan().setEnable(m.mediaScan);
            v.getMediaScan().setParityValidationEnable(m.mediaScanParity);
            v.getVolumeRef().setRefToken(m.ref);
            v.setStatus(new VolumeStatus(volumeStatus(m.group)));
            v.getVolumeGroupRef().setRefToken(m.group.ref);
            v.getCurrentManager().setRefToken(m.owner.ref);
            v.getPreferredManager().setRefToken(m.preferred.ref);
            VolumePerms perms = v.getPerms();
            perms.setMapToLUN(true);
            perms.setFormat(true);
            perms.setReconfigure(true);
            perms.setReadable(true);
            perms.setWritable(true);
            perms.setCopySource(true);
            perms.setCopyTarget(true);
            perms.setSnapShot(true);
            volumes[i] = v;
        }
        b.setVolume(volumes);

        StoragePoolBundle pool = b.getStoragePoolBundle();
        Cluster[] clusters = new Cluster[m_Clusters.size()];
        for (int i = 0; i < clusters.length; i++) {
            ClusterM m = (ClusterM) m_Clusters.elementAt(i);
            Cluster c = new Cluster();
            ClusterRef r = new ClusterRef();
            r.setRefToken(m.ref);
            c.setClusterRef(r);
            c.setLabel(label(m.label));
            clusters[i] = c;
        }
        pool.setCluster(clusters);
        Host[] hosts = new Host[m_Hosts.size()];
        for (int i = 0; i < hosts.length; i++) {
            HostM m = (HostM) m_Hosts.elementAt(i);
            Host h = new Host();
            HostRef r = new HostRef();
            r.setRefToken(m.ref);
            h.setHostRef(r);
            ClusterRef c = new ClusterRef();
            c.setRefToken(m.cluster == null ? new byte[20] : m.cluster.ref);
            h.setClusterRef(c);
            h.setLabel(label(m.label));
            hosts[i] = h;
        }
        pool.setHost(hosts);
        HostPort[] ports = new HostPort[m_Ports.size()];
        for (int i = 0; i < ports.length; i++) {
            PortM m = (PortM) m_Ports.elementAt(i);
            HostPort p = new HostPort();
            HostPortRef r = new HostPortRef();
            r.setRefToken(m.ref);
            p.setHostPortRef(r);
            HostRef h = new HostRef();
            h.setRefToken(m.host.ref);
            p.setHostRef(h);
            HostPortName n = new HostPortName();
            n.setValue(m.name);
            p.setHostPortName(n);
            p.setLabel(label(m.label));
            p.setHostPortTypeIndex(m.type);
            ports[i] = p;
        }
        pool.setHostPort(ports);
        LUNMapping[] mappings = new LUNMapping[m_Mappings.size()];
        for (int i = 0; i < mappings.length; i++) {
            MapM m = (MapM) m_Mappings.elementAt(i);
            LUNMapping l = new LUNMapping();
            LUNMappingRef r = new LUNMappingRef();
            r.setRefToken(m.ref);
            l.setLunMappingRef(r);
            l.setLun(m.lun);
            SYMbolRef v = new SYMbolRef();
            v.setRefToken(m.volumeRef);
            l.setVolumeRef(v);
            SYMbolRef t = new SYMbolRef();
            t.setRefToken(m.mapRef);
            l.setMapRef(t);
            l.setType(new LUNMappingType(m.type));
            mappings[i] = l;
        }
        pool.setLunMapping(mappings);

        HLVolumeBundle high = b.getHighLevelVolBundle();
        SnapshotVolume[] snapshots = new SnapshotVolume[m_Snapshots.size()];
        for (int i = 0; i < snapshots.length; i++) {
            SnapM m = (SnapM) m_Snapshots.elementAt(i);
            SnapshotVolume v = new SnapshotVolume();
            v.setWorldWideName(wwnOf(m_Wwn, m.ref));
            v.getSnapshotRef().setRefToken(m.ref);
            v.setLabel(label(m.label));
            v.setStatus(new SnapshotStatus(m.status));
            v.setAction(new SnapshotAction(SnapshotAction.SNAP_ACTION_NONE));
            v.getCurrentManager().setRefToken(m.base.owner.ref);
            v.getBaseVolume().setRefToken(m.base.ref);
            v.getRepositoryVolume().setRefToken(m.repository.ref);
            v.setFullWarnThreshold(m.warnThreshold);
            v.setRepFullPolicy(new RepositoryFullPolicy(m.policy));
            v.setRollbackPriority(m.rollbackPriority);
            v.setExtentSize(m.repository.capacity);
            v.setSnapshotTime(m.time);
            v.getPerms().setMapToLUN(true);
            v.getPerms().setReadable(true);
            v.getPerms().setWritable(true);
            snapshots[i] = v;
        }
        high.setSnapshotVol(snapshots);
        VolumeCopy[] copies = new VolumeCopy[m_Copies.size()];
        for (int i = 0; i < copies.length; i++) {
            CopyM m = (CopyM) m_Copies.elementAt(i);
            VolumeCopy c = new VolumeCopy();
            c.setWorldWideName(wwnOf(m_Wwn, m.ref));
            c.setVolcopyHandle(m.handle);
            VolumeCopyRef r = new VolumeCopyRef();
            r.setRefToken(m.ref);
            c.setVolcopyRef(r);
            c.setStatus(new VolumeCopyStatus(m.status));
            AbstractVolRef source = new AbstractVolRef();
            source.setRefToken(m.source.ref);
            c.setSourceVolume(source);
            LegacyVolRef target = new LegacyVolRef();
            target.setRefToken(m.target.ref);
            c.setTargetVolume(target);
            c.setCurrentManager(controllerRef(m.source.owner));
            c.setIdleTargetWriteProt(m.writeProtect);
            c.setCopyStartTime(m.started);
            c.setCopyCompleteTime(m.completed);
            c.setCopyPriority(new VolumeCopyPriority(m.priority));
            copies[i] = c;
        }
        high.setVolumeCopy(copies);
        MetadataVolume[] metadata = new MetadataVolume[m_Metadata == null ? 0 : 2];
        for (int i = 0; i < metadata.length; i++) {
            MetadataVolume v = new MetadataVolume();
            MetadataVolRef r = new MetadataVolRef();
            // its own reference, apart from that of the volume it is built on
            byte[] metadataRef = (byte[]) m_Metadata[i].ref.clone();
            metadataRef[0] = REF_REMOTE_VOLUME + 1;
            r.setRefToken(metadataRef);
            v.setMetadataVolRef(r);
            v.setMetadataVolType(new MetadataVolType(1));
            AbstractVolRef a = new AbstractVolRef();
            a.setRefToken(m_Metadata[i].ref);
            v.setAssociatedVolume(a);
            v.setPreferredManager(controllerRef(m_Controllers[i]));
            v.setPerms(new VolumePerms());
            metadata[i] = v;
        }
        high.setMetadataVol(metadata);
        MirrorProxyVolume[] mirrors = new MirrorProxyVolume[m_Mirrors.size()];
        RemoteVolume[] remotes = new RemoteVolume[mirrors.length];
        for (int i = 0; i < mirrors.length; i++) {
            MirrorM m = (MirrorM) m_Mirrors.elementAt(i);
            byte[] remoteRef = (byte[]) m.ref.clone();
            remoteRef[0] = REF_REMOTE_VOLUME;
            MirrorProxyVolume v = new MirrorProxyVolume();
            v.setWorldWideName(wwnOf(m_Wwn, m.ref));
            v.getMirrorProxyRef().setRefToken(m.ref);
            v.setVolumeHandle(m.handle);
            v.setLocalMirrorStatus(new MirrorProxyStatus(m.status));
            v.setRemoteMirrorStatus(new MirrorProxyStatus(m.partner.status));
            v.setLocalRole(new MirrorProxyRole(m.role));
            v.setRemoteRole(new MirrorProxyRole(m.partner.role));
            v.setLocalPriority(new MirrorSyncPriority(m.priority));
            v.setPeerPriority(new MirrorSyncPriority(m.partner.priority));
            v.setUsableCapacity(m.local.capacity);
            v.getCurrentManager().setRefToken(m.local.owner.ref);
            v.getBaseVolume().setRefToken(m.local.ref);
            v.getRemoteVolRef().setRefToken(remoteRef);
            v.setAction(new VolumeAction(VolumeAction.VOL_ACTION_NONE));
            mirrors[i] = v;
            RemoteVolume r = new RemoteVolume();
            r.setWorldWideName(wwnOf(m.peer.m_Wwn, m.partner.local.ref));
            RemoteVolRef rr = new RemoteVolRef();
            rr.setRefToken(remoteRef);
            r.setRemoteVolRef(rr);
            r.setManager(controllerRef(m.local.owner));
            SAIdentifier peerId = new SAIdentifier();
            peerId.setWorldWideName(m.peer.m_Wwn);
            r.setRemoteArrayId(peerId);
            r.setRemoteNodeWWN(m.peer.m_Wwn);
            r.setRemoteVolWWN(wwnOf(m.peer.m_Wwn, m.partner.local.ref));
            r.setRemoteVolUserLabel(label(m.partner.local.label));
            // the partner is there while its array runs
            r.setRemoteVolState(new RemoteVolumeState(s_Arrays.contains(m.peer)
                ? RemoteVolumeState.REMOTE_VOL_OPTIMAL : RemoteVolumeState.REMOTE_VOL_NO_ARRAY));
            r.setRemoteVolCapacity(m.partner.local.capacity);
            r.setVolumeHandle(m.handle);
            r.setPerms(new VolumePerms());
            remotes[i] = r;
        }
        high.setMirrorVol(mirrors);
        high.setRemoteVol(remotes);
        return b;
    }
}
