/*
 * Wraps one storage array's object bundle in a graph of Info objects and answers lookups over it.
 * The constructor runs two passes in a fixed order. First, buildObjectGraph wraps every tray,
 * drive, component, controller, volume, group, extent, host-side and high-level volume record in
 * its Info type, registers it in one shared ObjectGraph and keeps its reference. Then
 * swizzleReferences resolves each stored reference back to the registered object, lets that object
 * link its own references, and compacts the results into per-kind arrays. Because every object is
 * registered before any is swizzled, links between kinds can resolve whatever order the kinds are
 * handled in. The getters return those arrays, resolve a symbol-layer ref token through the graph
 * with a type check, or scan an array for a matching reference, label, location or ordering key.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.AccessVolume;
import zaltevo.v0841api00.symbol.AccessVolumeRef;
import zaltevo.v0841api00.symbol.Battery;
import zaltevo.v0841api00.symbol.Capability;
import zaltevo.v0841api00.symbol.Cluster;
import zaltevo.v0841api00.symbol.ClusterRef;
import zaltevo.v0841api00.symbol.ComponentBundle;
import zaltevo.v0841api00.symbol.ComponentRef;
import zaltevo.v0841api00.symbol.Controller;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.DVEVolume;
import zaltevo.v0841api00.symbol.Drive;
import zaltevo.v0841api00.symbol.DriveRef;
import zaltevo.v0841api00.symbol.Esm;
import zaltevo.v0841api00.symbol.Fan;
import zaltevo.v0841api00.symbol.FreeExtent;
import zaltevo.v0841api00.symbol.FreeExtentRef;
import zaltevo.v0841api00.symbol.Gbic;
import zaltevo.v0841api00.symbol.GhostVolRef;
import zaltevo.v0841api00.symbol.GhostVolume;
import zaltevo.v0841api00.symbol.HLVolumeBundle;
import zaltevo.v0841api00.symbol.Host;
import zaltevo.v0841api00.symbol.HostPort;
import zaltevo.v0841api00.symbol.HostPortRef;
import zaltevo.v0841api00.symbol.HostRef;
import zaltevo.v0841api00.symbol.LUNMapping;
import zaltevo.v0841api00.symbol.LUNMappingRef;
import zaltevo.v0841api00.symbol.LegacyVolRef;
import zaltevo.v0841api00.symbol.MetadataVolRef;
import zaltevo.v0841api00.symbol.MetadataVolume;
import zaltevo.v0841api00.symbol.Minihub;
import zaltevo.v0841api00.symbol.MirrorProxyRef;
import zaltevo.v0841api00.symbol.MirrorProxyVolume;
import zaltevo.v0841api00.symbol.ObjectBundle;
import zaltevo.v0841api00.symbol.PowerSupply;
import zaltevo.v0841api00.symbol.PremiumFeature;
import zaltevo.v0841api00.symbol.RemoteVolRef;
import zaltevo.v0841api00.symbol.RemoteVolume;
import zaltevo.v0841api00.symbol.Sfp;
import zaltevo.v0841api00.symbol.SnapshotRef;
import zaltevo.v0841api00.symbol.SnapshotVolume;
import zaltevo.v0841api00.symbol.StorageArray;
import zaltevo.v0841api00.symbol.StoragePoolBundle;
import zaltevo.v0841api00.symbol.ThermalSensor;
import zaltevo.v0841api00.symbol.Tray;
import zaltevo.v0841api00.symbol.TrayRef;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.Ups;
import zaltevo.v0841api00.symbol.UserAssignedLabel;
import zaltevo.v0841api00.symbol.Volume;
import zaltevo.v0841api00.symbol.VolumeCopy;
import zaltevo.v0841api00.symbol.VolumeCopyRef;
import zaltevo.v0841api00.symbol.VolumeGroup;
import zaltevo.v0841api00.symbol.VolumeGroupRef;
import zaltevo.v0841api00.symbol.VolumeRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Extends the raw StorageArray record, so the array's own data is read through inherited getters.
 * That data includes premium features, capabilities, host port types, the label and the versions.
 * The fields below hold the wrapped child objects.
 */
public class StorageArrayInfo extends StorageArray implements ManagementObjectVersion {
    /**
     * Registry shared by every wrapped object of this array. Both construction passes and every
     * ref-token lookup go through it, and swizzleReferences passes it to each child so the
     * children resolve their own links against the same set.
     */
    private ObjectGraph m_ObjectGraph = new ObjectGraph();
    /**
     * Reference returned by getReference. It is built with the no-argument constructor, so it
     * carries no token from the bundle.
     */
    private ManagementObjectReference m_Ref;
    /**
     * Set by the first drive that reports itself available, or by the presence of any free extent;
     * containsFreeSpace reports it.
     */
    private boolean m_ContainsFreeSpace = false;
    /**
     * Drives are wrapped before free extents, so the first available drive always finds
     * m_ContainsFreeSpace still false and sets both flags. This flag is therefore true exactly
     * when some drive was available. If the free-extent step ran before the drive loop, it would
     * stay false whenever extents exist.
     */
    private boolean m_ContainsFreeDrives = false;

    /**
     * Starts true and is cleared for good once any battery reports status value 7;
     * isBatteryPartOfConfig returns it.
     */
    private boolean m_BatteryInConfig = true;

    /**
     * For component kinds, buildObjectGraph fills the Ref and Info arrays index for index.
     * swizzleReferences then rebuilds each Info array from only the references that resolved.
     * Afterwards an Info array may be shorter than its Ref array, and the indexes no longer line
     * up.
     */
    private ManagementObjectReference[] m_FanRef;
    private FanInfo[] m_FanInfos;
    private ManagementObjectReference[] m_BatteryRef;
    private BatteryInfo[] m_BatteryInfos;
    private ManagementObjectReference[] m_PowerSupplyRef;
    private PowerSupplyInfo[] m_PowerSupplyInfos;

    private ManagementObjectReference[] m_ThermalSensorRef;
    private ThermalSensorInfo[] m_ThermalSensorInfos;
    private ManagementObjectReference[] m_EsmRef;
    private EsmInfo[] m_EsmInfos;
    private ManagementObjectReference[] m_UpsRef;
    private UpsInfo[] m_UpsInfos;
    private ManagementObjectReference[] m_AllMinihubRef;
    private MinihubInfo[] m_AllMinihubInfos;
    /**
     * The host-side and drive-side minihub Info arrays are not filled in buildObjectGraph.
     * swizzleReferences builds both by splitting the resolved minihubs on their type value.
     */
    private ManagementObjectReference[] m_HostSideMinihubRef;
    private MinihubInfo[] m_HostSideMinihubInfos;
    private ManagementObjectReference[] m_DriveSideMinihubRef;
    private MinihubInfo[] m_DriveSideMinihubInfos;
    private ManagementObjectReference[] m_GbicRef;
    private GbicInfo[] m_GbicInfos;
    private ManagementObjectReference[] m_SfpRef;
    private SfpInfo[] m_SfpInfos;
    private ManagementObjectReference[] m_ControllerRef;
    /**
     * Controllers, drives, volumes, volume groups, free extents, trays, and the host-side and
     * high-level volume kinds get their Info arrays only in swizzleReferences. For these kinds
     * buildObjectGraph keeps just the references.
     */
    private ControllerInfo[] m_ControllerInfo;
    private ManagementObjectReference[] m_DriveRef;
    private DriveInfo[] m_DriveInfo;
    private ManagementObjectReference[] m_VolumeRef;
    private VolumeInfo[] m_VolumeInfo;
    /**
     * The array holds exactly one access volume, so its reference and Info are single values
     * rather than arrays. The Info stays null if the reference fails to resolve.
     */
    private ManagementObjectReference m_AccessVolumeRef;
    private AccessVolumeInfo m_AccessVolumeInfo;
    private ManagementObjectReference[] m_VolumeGroupRef;
    private VolumeGroupInfo[] m_VolumeGroupInfo;
    private ManagementObjectReference[] m_FreeExtentRef;
    private FreeExtentInfo[] m_FreeExtentInfo;
    private ManagementObjectReference[] m_TrayRef;
    private TrayInfo[] m_TrayInfo;
    private ManagementObjectReference[] m_ClusterRef;
    private ClusterInfo[] m_ClusterInfo;
    private ManagementObjectReference[] m_HostRef;
    private HostInfo[] m_HostInfo;
    private ManagementObjectReference[] m_HostPortRef;
    private HostPortInfo[] m_HostPortInfo;
    private ManagementObjectReference[] m_LunMappingRef;
    private LunMappingInfo[] m_LunMappingInfo;
    private ManagementObjectReference[] m_SnapshotRef;
    private SnapshotVolumeInfo[] m_SnapshotVolumeInfo;
    private ManagementObjectReference[] m_GhostVolumeRef;
    private GhostVolumeInfo[] m_GhostVolumeInfo;
    private ManagementObjectReference[] m_MetadataVolumeRef;
    private MetadataVolumeInfo[] m_MetadataVolumeInfo;
    /**
     * Cache flag for getMetadataVolumeInfos. Once that method has sorted m_MetadataVolumeInfo it
     * sets this true, and swizzleReferences clears it after rebuilding the array so the next call
     * sorts again.
     */
    private boolean m_MetadataVolumesSorted = false;
    private ManagementObjectReference[] m_MirrorProxyVolumeRef;
    private MirrorProxyVolumeInfo[] m_MirrorProxyVolumeInfo;
    private ManagementObjectReference[] m_RemoteVolumeRef;
    private RemoteVolumeInfo[] m_RemoteVolumeInfo;
    private ManagementObjectReference[] m_VolumeCopyRef;
    private VolumeCopyInfo[] m_VolumeCopyInfo;
    /**
     * Filled only in swizzleReferences: each key is a volume's ManagementObjectReference and the
     * value is the resolved VolumeInfo. Volumes whose reference is null or does not resolve are
     * left out. getVolumeReferenceHashMap returns this map object itself.
     */
    private HashMap m_VolumeReferenceHashMap = new HashMap();

    // All StorageArrayInfo objects are root objects
    public boolean isRoot() { return true; }

    /**
     * The order of steps matters. The super call stores the bundle's storage array record,
     * buildObjectGraph registers every child, and only then does swizzleReferences resolve them.
     * Calling swizzleReferences first would read lengths of Info arrays that are still null and
     * throw NullPointerException.
     */
    public StorageArrayInfo(ObjectBundle objBundle) {

        super(objBundle.getSa());
        m_Ref = new ManagementObjectReference();
        buildObjectGraph(objBundle);
        swizzleReferences(m_ObjectGraph);
        // Reports the graph size at trace level 1 once both passes are done.
        Trace.println(1, "StorageArrayInfo " +
                      "Number of objects in graph = " + m_ObjectGraph.size());
    }

    /**
     * Scans the inherited premium feature list and returns true at the first enabled entry; an
     * empty list gives false. Unlike isPremiumFeatureEnabled, it does not look at each entry's
     * capability code.
     */
    public boolean areAnyPremiumFeaturesEnabled() {
        PremiumFeature[] premiumFeatureArray = this.getPremiumFeatures();
        for(int ndx = 0; ndx < premiumFeatureArray.length; ndx++) {
            if(premiumFeatureArray[ndx].getIsEnabled()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Wraps each raw record of the bundle in its Info type, one kind after another. Each wrapper
     * is registered with updateManagementObject, and its reference is kept at the same index as in
     * the raw array. Components come from the component bundle. Clusters, hosts, host ports and
     * LUN mappings come from the storage pool bundle. Snapshots, metadata, mirror proxy and remote
     * volumes and volume copies come from the high-level volume bundle, and ghost volumes from the
     * ghost volume bundle. Every array getter called here must return non-null, since each length
     * is read directly.
     */
    private void buildObjectGraph(ObjectBundle objBundle) {

        Fan[] fans = null;
        Battery[] battery = null;
        PowerSupply[] powerSupply = null;
        ThermalSensor[] thermalSensor = null;
        Esm[] esm = null;
        Ups[] ups = null;
        Minihub[] minihub = null;
        Gbic[] gbic = null;
        Sfp[] sfp = null;

        Controller[] controller = null;
        Drive[] drive = null;
        Volume[] volume = null;
        AccessVolume accessVolume = null;
        VolumeGroup[] volumeGroup = null;
        FreeExtent[] freeExtent = null;
        Tray[] tray = null;
        Cluster[] cluster = null;
        Host[] host = null;
        HostPort[] hostPort = null;
        LUNMapping[] lunMapping = null;
        SnapshotVolume[] snapshotVolume = null;
        GhostVolume[] ghostVolume = null;
        MetadataVolume[] metadataVolume = null;
        MirrorProxyVolume[] mirrorProxyVolume = null;
        RemoteVolume[] remoteVolume = null;
        VolumeCopy[] volumeCopy = null;
        // DVE records are read up front because every VolumeInfo below is handed the whole array.
        // The array must not be null, since its length is tested for each volume.
        DVEVolume[] dveInfo = objBundle.getDveVol();

        ComponentBundle objectComponentBundle = objBundle.getComponentBundle();
        HLVolumeBundle highLevelVolBundle = objBundle.getHighLevelVolBundle();
        StoragePoolBundle storagePoolBundle = objBundle.getStoragePoolBundle();

        // Traverse list of trays to create the object graph.
        tray = objBundle.getTray();
        // The reference array is sized to the raw tray count. A bundle with no trays gives a
        // zero-length array, and the loop is skipped.
        m_TrayRef = new ManagementObjectReference[tray.length];

        for(int ndx = 0; ndx < tray.length; ndx++){

            TrayInfo trayInfo = new TrayInfo(tray[ndx]);
            m_ObjectGraph.updateManagementObject(trayInfo);
            m_TrayRef[ndx] = trayInfo.getReference();
        }

        // Traverse list of drives to create the object graph.
        drive = objBundle.getDrive();
        m_DriveRef = new ManagementObjectReference[drive.length];

        for(int ndx = 0; ndx < drive.length; ndx++){

            DriveInfo driveInfo = new DriveInfo(drive[ndx]);
            m_ObjectGraph.updateManagementObject(driveInfo);

            m_DriveRef[ndx] = driveInfo.getReference();

            // The !m_ContainsFreeSpace test lets only the first available drive set the flags.
            // Later drives are still wrapped and registered but cannot change the flags. Example:
            // with availability false, true, true, both flags are set at index 1 and left
            // unchanged at index 2.
            if(!m_ContainsFreeSpace && driveInfo.getAvailable() == true) {
                m_ContainsFreeSpace = true;
                m_ContainsFreeDrives = true;
            }
        }

        // Fans
        fans = objectComponentBundle.getFan();
        m_FanRef = new ManagementObjectReference[fans.length];
        // Component kinds keep both the early Info object and its reference. swizzleReferences
        // later overwrites each Info slot with whatever the graph resolves for that reference.
        m_FanInfos = new FanInfo[fans.length];

        for(int ndx = 0; ndx < fans.length; ndx++){

            m_FanInfos[ndx] = new FanInfo(fans[ndx]);
            m_ObjectGraph.updateManagementObject(m_FanInfos[ndx]);
            m_FanRef[ndx] = m_FanInfos[ndx].getReference();
        }

        // Batteries
        battery = objectComponentBundle.getBattery();
        m_BatteryRef = new ManagementObjectReference[battery.length];
        m_BatteryInfos = new BatteryInfo[battery.length];

        for(int ndx = 0; ndx < battery.length; ndx++){

            m_BatteryInfos[ndx] = new BatteryInfo(battery[ndx]);
            m_ObjectGraph.updateManagementObject(m_BatteryInfos[ndx]);

            // One battery with status value 7 is enough to clear m_BatteryInConfig, and nothing
            // sets it back. With three batteries where only the middle one has that status, the
            // result is still false.
            if(m_BatteryInfos[ndx].getStatus().getValue() == 7) {
                m_BatteryInConfig = false;
            }

            m_BatteryRef[ndx] = m_BatteryInfos[ndx].getReference();
        }

        // Power supplies
        powerSupply = objectComponentBundle.getPowerSupply();
        m_PowerSupplyRef = new ManagementObjectReference[powerSupply.length];
        m_PowerSupplyInfos = new PowerSupplyInfo[powerSupply.length];

        for(int ndx = 0; ndx < powerSupply.length; ndx++){

            m_PowerSupplyInfos[ndx] = new PowerSupplyInfo(powerSupply[ndx]);
            m_ObjectGraph.updateManagementObject(m_PowerSupplyInfos[ndx]);
            m_PowerSupplyRef[ndx] = m_PowerSupplyInfos[ndx].getReference();
        }

        // Thermal Sensors
        thermalSensor = objectComponentBundle.getThermalSensor();
        m_ThermalSensorRef = new ManagementObjectReference[thermalSensor.length];
        m_ThermalSensorInfos = new ThermalSensorInfo[thermalSensor.length];

        for(int ndx = 0; ndx < thermalSensor.length; ndx++){

            m_ThermalSensorInfos[ndx] = new ThermalSensorInfo(thermalSensor[ndx]);
            m_ObjectGraph.updateManagementObject(m_ThermalSensorInfos[ndx]);
            m_ThermalSensorRef[ndx] = m_ThermalSensorInfos[ndx].getReference();
        }

        // ESMs
        esm = objectComponentBundle.getEsm();
        m_EsmRef = new ManagementObjectReference[esm.length];
        m_EsmInfos = new EsmInfo[esm.length];

        for(int ndx = 0; ndx < esm.length; ndx++){

            m_EsmInfos[ndx] = new EsmInfo(esm[ndx]);
            m_ObjectGraph.updateManagementObject(m_EsmInfos[ndx]);
            m_EsmRef[ndx] = m_EsmInfos[ndx].getReference();
        }

        // UPSes
        ups = objectComponentBundle.getUps();
        m_UpsRef = new ManagementObjectReference[ups.length];
        m_UpsInfos = new UpsInfo[ups.length];

        for(int ndx = 0; ndx < ups.length; ndx++){

            m_UpsInfos[ndx] = new UpsInfo(ups[ndx]);
            m_ObjectGraph.updateManagementObject(m_UpsInfos[ndx]);
            m_UpsRef[ndx] = m_UpsInfos[ndx].getReference();
        }

        // Minihubs
        minihub = objectComponentBundle.getMinihub();
        // All minihubs are wrapped here regardless of type. The split into host-side and
        // drive-side arrays happens only after resolution in swizzleReferences.
        m_AllMinihubRef = new ManagementObjectReference[minihub.length];
        m_AllMinihubInfos = new MinihubInfo[minihub.length];

        for(int ndx = 0; ndx < minihub.length; ndx++){

            m_AllMinihubInfos[ndx] = new MinihubInfo(minihub[ndx]);
            m_ObjectGraph.updateManagementObject(m_AllMinihubInfos[ndx]);
            m_AllMinihubRef[ndx] = m_AllMinihubInfos[ndx].getReference();
        }

        // GBICs
        gbic = objectComponentBundle.getGbic();
        m_GbicRef = new ManagementObjectReference[gbic.length];
        m_GbicInfos = new GbicInfo[gbic.length];

        for(int ndx = 0; ndx < gbic.length; ndx++){

            m_GbicInfos[ndx] = new GbicInfo(gbic[ndx]);
            m_ObjectGraph.updateManagementObject(m_GbicInfos[ndx]);
            m_GbicRef[ndx] = m_GbicInfos[ndx].getReference();
        }

        // SFPs
        sfp = objectComponentBundle.getSfp();
        m_SfpRef = new ManagementObjectReference[sfp.length];
        m_SfpInfos = new SfpInfo[sfp.length];

        for(int ndx = 0; ndx < sfp.length; ndx++){

            m_SfpInfos[ndx] = new SfpInfo(sfp[ndx]);
            m_ObjectGraph.updateManagementObject(m_SfpInfos[ndx]);
            m_SfpRef[ndx] = m_SfpInfos[ndx].getReference();
        }

        // Controllers
        controller = objBundle.getController();
        m_ControllerRef = new ManagementObjectReference[controller.length];

        for(int ndx = 0; ndx < controller.length; ndx++){

            ControllerInfo controllerInfo = new ControllerInfo(controller[ndx]);
            m_ObjectGraph.updateManagementObject(controllerInfo);
            m_ControllerRef[ndx] = controllerInfo.getReference();
        }

        // Volumes
        volume = objBundle.getVolume();
        m_VolumeRef = new ManagementObjectReference[volume.length];

        for(int ndx = 0; ndx < volume.length; ndx++){

            VolumeInfo volInfo = new VolumeInfo(volume[ndx]);

            // setDVEStatus is called only when at least one DVE record exists. With an empty array
            // each volume keeps whatever DVE state its constructor gave it.
            if(dveInfo.length != 0)
                volInfo.setDVEStatus(dveInfo);

            m_ObjectGraph.updateManagementObject(volInfo);
            m_VolumeRef[ndx] = volInfo.getReference();
        }

        // Access Volume
        accessVolume = objBundle.getSa().getAccessVolume();
        // The access volume comes from the storage array record rather than from the bundle's own
        // arrays. It is registered like any other object so getAccessVolumeInfoFor can resolve it
        // by token.
        AccessVolumeInfo accessVolInfo = new AccessVolumeInfo(accessVolume);
        m_ObjectGraph.updateManagementObject(accessVolInfo);
        m_AccessVolumeRef = accessVolInfo.getReference();

        // Volume groups
        volumeGroup = objBundle.getVolumeGroup();
        m_VolumeGroupRef = new ManagementObjectReference[volumeGroup.length];

        for(int ndx = 0; ndx < volumeGroup.length; ndx++){

            VolumeGroupInfo volumeGroupInfo = new VolumeGroupInfo(volumeGroup[ndx]);

            m_ObjectGraph.updateManagementObject(new VolumeGroupInfo(volumeGroup[ndx]));
            m_VolumeGroupRef[ndx] = volumeGroupInfo.getReference();
        }

        // Free extents
        freeExtent = objBundle.getFreeExtent();
        m_FreeExtentRef = new ManagementObjectReference[freeExtent.length];

        for(int ndx = 0; ndx < freeExtent.length; ndx++){

            FreeExtentInfo freeExtentInfo = new FreeExtentInfo(freeExtent[ndx]);

            m_ObjectGraph.updateManagementObject(freeExtentInfo);
            m_FreeExtentRef[ndx] = freeExtentInfo.getReference();
        }

        // Free space is also claimed whenever any free extent exists, whether or not a drive is
        // available. This runs after the drive loop, so it never affects m_ContainsFreeDrives.
        if(freeExtent.length > 0) m_ContainsFreeSpace = true;

        // Clusters
        cluster = storagePoolBundle.getCluster();
        m_ClusterRef = new ManagementObjectReference[cluster.length];

        for(int ndx = 0; ndx < cluster.length; ndx++){

            ClusterInfo clusterInfo = new ClusterInfo(cluster[ndx]);

            m_ObjectGraph.updateManagementObject(clusterInfo);
            m_ClusterRef[ndx] = clusterInfo.getReference();
        }

        // Hosts
        host = storagePoolBundle.getHost();
        m_HostRef = new ManagementObjectReference[host.length];

        for(int ndx = 0; ndx < host.length; ndx++){

            HostInfo hostInfo = new HostInfo(host[ndx]);

            m_ObjectGraph.updateManagementObject(hostInfo);
            m_HostRef[ndx] = hostInfo.getReference();
        }

        // Host ports
        hostPort = storagePoolBundle.getHostPort();
        m_HostPortRef = new ManagementObjectReference[hostPort.length];

        for(int ndx = 0; ndx < hostPort.length; ndx++){

            HostPortInfo hostPortInfo = new HostPortInfo(hostPort[ndx]);

            m_ObjectGraph.updateManagementObject(hostPortInfo);
            m_HostPortRef[ndx] = hostPortInfo.getReference();
        }

        // LUN Mappings
        lunMapping = storagePoolBundle.getLunMapping();
        // LUN mappings are registered here in raw order; swizzleReferences later reorders the
        // resolved ones by LUN number.
        m_LunMappingRef = new ManagementObjectReference[lunMapping.length];

        for(int ndx = 0; ndx < lunMapping.length; ndx++) {
            LunMappingInfo lunMappingInfo = new LunMappingInfo(lunMapping[ndx]);
            m_ObjectGraph.updateManagementObject(lunMappingInfo);
            m_LunMappingRef[ndx] = lunMappingInfo.getReference();
        }

        // Snapshots
        snapshotVolume = highLevelVolBundle.getSnapshotVol();
        m_SnapshotRef = new ManagementObjectReference[snapshotVolume.length];

        for(int ndx = 0; ndx < snapshotVolume.length; ndx++) {
            SnapshotVolumeInfo snapshotVolumeInfo = new SnapshotVolumeInfo(snapshotVolume[ndx]);
            m_ObjectGraph.updateManagementObject(snapshotVolumeInfo);
            m_SnapshotRef[ndx] = snapshotVolumeInfo.getReference();
        }

        // Ghost volumes
        ghostVolume = objBundle.getGhostVolBundle().getGhostVol();
        // Ghost volumes come from their own bundle on the object bundle, not from the high-level
        // volume bundle that supplies the neighbouring kinds.
        m_GhostVolumeRef = new ManagementObjectReference[ghostVolume.length];

        for(int ndx = 0; ndx < ghostVolume.length; ndx++) {
            GhostVolumeInfo ghostVolumeInfo = new GhostVolumeInfo(ghostVolume[ndx]);
            m_ObjectGraph.updateManagementObject(ghostVolumeInfo);
            m_GhostVolumeRef[ndx] = ghostVolumeInfo.getReference();
        }

        // Metadata volumes
        metadataVolume = highLevelVolBundle.getMetadataVol();
        m_MetadataVolumeRef = new ManagementObjectReference[metadataVolume.length];

        for(int ndx = 0; ndx < metadataVolume.length; ndx++) {
            MetadataVolumeInfo metadataVolumeInfo = new MetadataVolumeInfo(metadataVolume[ndx]);
            m_ObjectGraph.updateManagementObject(metadataVolumeInfo);
            m_MetadataVolumeRef[ndx] = metadataVolumeInfo.getReference();
        }

        // Mirror proxy volumes
        mirrorProxyVolume = highLevelVolBundle.getMirrorVol();
        m_MirrorProxyVolumeRef = new ManagementObjectReference[mirrorProxyVolume.length];

        for(int ndx = 0; ndx < mirrorProxyVolume.length; ndx++) {
            MirrorProxyVolumeInfo mirrorProxyVolumeInfo = new MirrorProxyVolumeInfo(mirrorProxyVolume[ndx]);
            m_ObjectGraph.updateManagementObject(mirrorProxyVolumeInfo);
            m_MirrorProxyVolumeRef[ndx] = mirrorProxyVolumeInfo.getReference();
        }

        // Remote volumes
        remoteVolume = highLevelVolBundle.getRemoteVol();
        m_RemoteVolumeRef = new ManagementObjectReference[remoteVolume.length];

        for(int ndx = 0; ndx < remoteVolume.length; ndx++) {
            RemoteVolumeInfo remoteVolumeInfo = new RemoteVolumeInfo(remoteVolume[ndx]);
            m_ObjectGraph.updateManagementObject(remoteVolumeInfo);
            m_RemoteVolumeRef[ndx] = remoteVolumeInfo.getReference();
        }

        // Volume copies are the last kind registered. Like the others, they are not resolved until
        // swizzleReferences runs.
        volumeCopy = highLevelVolBundle.getVolumeCopy();
        m_VolumeCopyRef = new ManagementObjectReference[volumeCopy.length];

        for(int i = 0; i < volumeCopy.length; i++) {
            VolumeCopyInfo volumeCopyInfo = new VolumeCopyInfo(volumeCopy[i]);
            m_ObjectGraph.updateManagementObject(volumeCopyInfo);
            m_VolumeCopyRef[i] = volumeCopyInfo.getReference();
        }
    }

    /**
     * Both free flags are fixed once construction finishes; nothing later in the class recomputes
     * them.
     */
    public boolean containsFreeDrives() {
        return m_ContainsFreeDrives;
    }

    public boolean containsFreeSpace() {
        return m_ContainsFreeSpace;
    }

    /**
     * Returns the access volume resolved during swizzleReferences, or null when its reference did
     * not resolve.
     */
    public AccessVolumeInfo getAccessVolumeInfo() {
        return m_AccessVolumeInfo;
    }

    /**
     * Most ref-token lookups in this class follow this pattern. They wrap the token in a new
     * ManagementObjectReference, ask the shared graph for it, and return the object only when it
     * is of the expected Info type. An unknown token and an object of another type both give null
     * rather than a ClassCastException.
     */
    public AccessVolumeInfo getAccessVolumeInfoFor(AccessVolumeRef accessVolRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(accessVolRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof AccessVolumeInfo) returnValue = obj;

        return (AccessVolumeInfo)returnValue;
    }

    /**
     * Returns the internal array itself, as the other array getters do. A caller that writes into
     * it changes what later calls see.
     */
    public MinihubInfo[] getAllMinihubInfos() {
        return m_AllMinihubInfos;
    }

    /**
     * Collects the minihubs whose location's tray reference is the very same object as the given
     * tray's reference, since == compares identity, not token content. Matches keep their array
     * order, and no match gives a zero-length array. Each entry's location and tray info must be
     * non-null, or the scan throws. The other ForTray methods use the same identity filter.
     */
    public MinihubInfo[] getAllMinihubInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        MinihubInfo[] returnValue = null;

        // Keep only the minihubs located in this tray
        for(ndx = 0; ndx < m_AllMinihubInfos.length; ndx++) {
            if(m_AllMinihubInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_AllMinihubInfos[ndx]);
            }
        }
        // copyInto fills the exact-sized result array. The removeAllElements call that follows
        // only empties the local vector, not the result.
        returnValue = new MinihubInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * Formats the raw app version from the array data with Convert.toVersionString. The boot and
     * firmware getters do the same with their own fields.
     */
    public String getAppVersionString() {
        return Convert.toVersionString(super.getSaData().getAppVersion());
    }

    /**
     * Resolves a component token. Fans, batteries, ESMs and the other components share the
     * ComponentRef type, so the instanceof check is what stops, for example, a fan's token from
     * being returned as a battery.
     */
    public BatteryInfo getBatteryInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof BatteryInfo) returnValue = obj;

        return (BatteryInfo)returnValue;
    }

    public BatteryInfo[] getBatteryInfos() {
        return m_BatteryInfos;
    }

    /**
     * Same identity tray filter as for minihubs, applied to the resolved battery array. Batteries
     * dropped during swizzleReferences never appear.
     */
    public BatteryInfo[] getBatteryInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        BatteryInfo[] returnValue = null;

        // Keep only the batteries located in this tray
        for(ndx = 0; ndx < m_BatteryInfos.length; ndx++) {
            if(m_BatteryInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_BatteryInfos[ndx]);
            }
        }
        returnValue = new BatteryInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    public String getBootVersionString() {
        return Convert.toVersionString(super.getSaData().getBootVersion());
    }

    /**
     * Resolves a cluster token through the graph; returns null for unknown tokens and for objects
     * that are not clusters.
     */
    public ClusterInfo getClusterInfoFor(ClusterRef clusterRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(clusterRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof ClusterInfo) returnValue = obj;

        return (ClusterInfo)returnValue;
    }

    /**
     * Linear search by label using String.equals, so matching is exact and case-sensitive. If
     * labels repeat, the first cluster with that label wins. A null label returns null before the
     * array is touched.
     */
    public ClusterInfo getClusterInfoFor(String clusterLabel) {
        if(clusterLabel == null) return null;

        ClusterInfo returnValue = null;
        ClusterInfo[] clusterInfoArray = this.getClusterInfos();

        for(int ndx = 0; ndx < clusterInfoArray.length; ndx++) {
            if(clusterLabel.equals(clusterInfoArray[ndx].getClusterLabel())) {
                return clusterInfoArray[ndx];
            }
        }

        return returnValue;
    }

    public ClusterInfo[] getClusterInfos() {
        return m_ClusterInfo;
    }

    /**
     * Controller lookup by token. Controllers whose references failed to resolve are absent from
     * the graph, so they return null here as well.
     */
    public ControllerInfo getControllerInfoFor(ControllerRef controllerRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(controllerRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof ControllerInfo) returnValue = obj;

        return (ControllerInfo)returnValue;
    }

    public ControllerInfo[] getControllerInfos() {
        return m_ControllerInfo;
    }

    /**
     * Returns the first drive whose location has the given slot number and a tray whose tray id
     * equals trayNum; the search stops at the first hit. Example: for trayNum 1 and slotNum 4, a
     * drive in tray 0 slot 4 is skipped and the drive in tray 1 slot 4 is returned, or null if
     * there is none.
     */
    public DriveInfo getDriveInfoAtTraySlot(int trayNum, int slotNum){
        DriveInfo returnValue = null;
        DriveInfo currDriveInfo = null;

        //Search for drive at trayNum, slotNum.
        for(int ndx = 0; ndx < m_DriveInfo.length; ndx++) {

            currDriveInfo = m_DriveInfo[ndx];

            LocationInfo currLocation = currDriveInfo.getLocationInfo();

            if(currLocation.getSlot() == slotNum &&
               currLocation.getTrayInfo().getTrayId() == trayNum){

                returnValue = currDriveInfo;
                break;
            }
        }

        return returnValue;
    }

    /**
     * Drive lookup by token, with the same null result for unknown tokens and for other kinds.
     */
    public DriveInfo getDriveInfoFor(DriveRef driveRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(driveRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof DriveInfo) returnValue = obj;

        return (DriveInfo)returnValue;
    }

    public DriveInfo[] getDriveInfos() {
        return m_DriveInfo;
    }

    /**
     * Keeps the drives whose resolved volume group's reference equals the given ref, using
     * ManagementObjectReference.equals. Drives with no volume group are skipped instead of
     * throwing. The vector is presized to the full drive count, but the result holds exactly the
     * matches.
     */
    public DriveInfo[] getDriveInfosInVolGroup(VolumeGroupRef volumeGroupRef) {
        Vector tempVector = new Vector(m_DriveInfo.length);
        DriveInfo[] returnValue = null;
        VolumeGroupInfo volumeGroupInfo;

        // Keep only the drives belonging to this volume group
        for(int ndx = 0; ndx < m_DriveInfo.length; ndx++) {
            volumeGroupInfo = m_DriveInfo[ndx].getVolumeGroupInfo();
            if(volumeGroupInfo != null && volumeGroupInfo.getReference().equals(volumeGroupRef)) {
                tempVector.addElement(m_DriveInfo[ndx]);
            }
        }
        returnValue = new DriveInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        return returnValue;
    }

    /**********************************************************************
     * Gets a vector of DriveInfo objects that have been sorted in the
     * order that the RAID pieces are related to each other in their
     * VolumeGroup that they belong to.  For example:
     *
     *     vector(0) = drive with 1st    RAID piece
     *     vector(1) = drive with 2nd    RAID piece
     *     vector(2) = drive with 3rd    RAID piece
     *     ...
     *     vector(N) = drive with {N+1}st RAID piece.
     *
     * @param unsorted The array of unsorted drives
     * @return a vector of sorted DriveInfo objects
     **********************************************************************/
    public Vector getDriveInfosPieceOrder( DriveInfo[] unsorted ){

        // The vector is padded with nulls to the input length, so setElementAt can drop each drive
        // straight into the slot given by its volume group index. Each index must stay below the
        // current size, or setElementAt throws ArrayIndexOutOfBoundsException.
        Vector sorted = new Vector( unsorted.length );
        DriveInfo drive = null;
        int sequenceNum = 0;

        ArrayList unSortedSpares = new ArrayList();

        sorted.setSize( unsorted.length );

        for( int i=0; i < unsorted.length; i++ ){
            drive = unsorted[i];

            // A null entry is traced at level 0, and the padded vector loses its last slot. This
            // keeps the size equal to the number of drives still to be placed.
            if( drive == null ) {

                Trace.println(0, "Error. null drive in drive array" +
                    " for index " + i );

                sorted.remove( sorted.size() - 1 );
            }
            else {

                // The piece index picks the slot: index 0 lands first, 1 second, and so on.
                sequenceNum = drive.getVolumeGroupIndex();

                // A negative index leaves the drive with no place in the group. It is dropped and
                // the vector shrinks by one, as for a null entry.
                if(sequenceNum >= 0){

                    // A hot spare does not take its own slot. The spare is queued for the end of
                    // the result, and the slot at its piece index goes to the drive it spares for.
                    // Example: for pieces 0, 1, 2 where piece 1 is a spare covering drive X, the
                    // result is [d0, X, d2] followed by the spare.
                    if(!drive.getHotSpare()){

                        sorted.setElementAt( drive, sequenceNum );
                    }
                    else{

                        //Otherwise, place this hot-spare at the end of
                        // the list.  We will handle the push-back later.
                        unSortedSpares.add(drive);

                        // If the spare has no spared-for drive, its slot stays null and the
                        // cleanup pass below removes it.
                        if(drive.getSparedForDriveInfo() == null )
                            Trace.println(0,
                            "Error. Spare drive does not have a spared-for drive " +
                            "at index " + sequenceNum );
                        else
                            sorted.setElementAt(drive.getSparedForDriveInfo(),
                                                sequenceNum);
                    }
                }
                //We have an unassigned drive on a vol group.
                else{

                    //Basically, we can't handle this yet.
                    sorted.remove( sorted.size() - 1 );
                }
            }
        }

        // Cleanup pass: any slot still null, whether never filled or left by a spare without a
        // spared-for drive, is traced and removed. i is stepped back so the element that shifts
        // into position i is checked too.
        for( int i=0; i < sorted.size(); i++ ){

            if( sorted.get(i) == null ) {

                Trace.println(0, "Error. No drive at index " + i ) ;
                sorted.remove( i );
                i--;
            }
        }

        //Now we have to push any hot-spares back to the end of the vector.
        for(int ndx = 0; ndx < unSortedSpares.size(); ndx++){

            // Spares are appended after the cleanup, so they always follow the ordered pieces, in
            // the order they appeared in the input.
            DriveInfo spareDrive = (DriveInfo)unSortedSpares.get(ndx);
            sorted.add(spareDrive);
        }

        return sorted;
    }

    /**
     * Returns the resolved minihubs whose type value was 2 when swizzleReferences split them.
     */
    public MinihubInfo[] getDriveSideMinihubInfos() {
        return m_DriveSideMinihubInfos;
    }

    /**
     * Same identity tray filter, applied only to the drive-side subset.
     */
    public MinihubInfo[] getDriveSideMinihubInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        MinihubInfo[] returnValue = null;

        // Keep only the minihubs located in this tray
        for(ndx = 0; ndx < m_DriveSideMinihubInfos.length; ndx++) {
            if(m_DriveSideMinihubInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_DriveSideMinihubInfos[ndx]);
            }
        }
        returnValue = new MinihubInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * ESM lookup by component token; returns null when the token resolves to another component
     * kind.
     */
    public EsmInfo getEsmInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof EsmInfo) returnValue = obj;

        return (EsmInfo)returnValue;
    }

    public EsmInfo[] getEsmInfos() {
        return m_EsmInfos;
    }

    /**
     * Same identity tray filter, over the resolved ESMs.
     */
    public EsmInfo[] getEsmInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        EsmInfo[] returnValue = null;

        // Keep only the ESMs located in this tray
        for(ndx = 0; ndx < m_EsmInfos.length; ndx++) {
            if(m_EsmInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_EsmInfos[ndx]);
            }
        }
        returnValue = new EsmInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * Fan lookup by component token, type-checked like the other component lookups.
     */
    public FanInfo getFanInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof FanInfo) returnValue = obj;

        return (FanInfo)returnValue;
    }

    public FanInfo[] getFanInfos() {
        return m_FanInfos;
    }

    public FanInfo[] getFanInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        FanInfo[] returnValue = null;

        // Keep only the fans located in this tray
        for(ndx = 0; ndx < m_FanInfos.length; ndx++) {
            if(m_FanInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_FanInfos[ndx]);
            }
        }
        returnValue = new FanInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * Free extent lookup by token; returns null for other kinds.
     */
    public FreeExtentInfo getFreeExtentInfoFor(FreeExtentRef freeExtentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(freeExtentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof FreeExtentInfo) returnValue = obj;

        return (FreeExtentInfo)returnValue;
    }

    public FreeExtentInfo[] getFreeExtentInfos() {
        return m_FreeExtentInfo;
    }

    /**
     * Works like getDriveInfosInVolGroup, for free extents. Extents without a volume group are
     * skipped, and each match is found by reference equals against the given group ref.
     */
    public FreeExtentInfo[] getFreeExtentInfosInVolGroup(VolumeGroupRef volumeGroupRef) {
        Vector tempVector = new Vector(m_FreeExtentInfo.length);
        FreeExtentInfo[] returnValue = null;
        VolumeGroupInfo volumeGroupInfo;

        // Keep only the free extents belonging to this volume group
        for(int ndx = 0; ndx < m_FreeExtentInfo.length; ndx++) {
            volumeGroupInfo = m_FreeExtentInfo[ndx].getVolumeGroupInfo();
            if(volumeGroupInfo != null && volumeGroupInfo.getReference().equals(volumeGroupRef)) {
                tempVector.addElement(m_FreeExtentInfo[ndx]);
            }
        }
        returnValue = new FreeExtentInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        return returnValue;
    }

    /**
     * Firmware version formatted from the raw array data, with the same conversion as the app and
     * boot versions.
     */
    public String getFwVersionString() {
        return Convert.toVersionString(super.getSaData().getFwVersion());
    }

    public GbicInfo getGbicInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof GbicInfo) returnValue = obj;

        return (GbicInfo)returnValue;
    }

    public GbicInfo[] getGbicInfos() {
        return m_GbicInfos;
    }

    public GbicInfo[] getGbicInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        GbicInfo[] returnValue = null;

        // Keep only the GBICs located in this tray
        for(ndx = 0; ndx < m_GbicInfos.length; ndx++) {
            if(m_GbicInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_GbicInfos[ndx]);
            }
        }
        returnValue = new GbicInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * Ghost volume lookup. A token that names a VolumeInfo returns null here because of the type
     * check.
     */
    public GhostVolumeInfo getGhostVolumeInfoFor(GhostVolRef ghostVolRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(ghostVolRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof GhostVolumeInfo) returnValue = obj;

        return (GhostVolumeInfo)returnValue;
    }

    public GhostVolumeInfo[] getGhostVolumeInfos() {
        return m_GhostVolumeInfo;
    }

    /**
     * Host lookup by token; returns null for unknown tokens and for objects that are not hosts.
     */
    public HostInfo getHostInfoFor(HostRef hostRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(hostRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof HostInfo) returnValue = obj;

        return (HostInfo)returnValue;
    }

    /**
     * Exact label match over the resolved hosts, and the first equal label wins. A null label
     * returns null at once.
     */
    public HostInfo getHostInfoFor(String hostLabel) {
        if(hostLabel == null) return null;

        HostInfo returnValue = null;
        HostInfo[] hostInfoArray = this.getHostInfos();

        for(int ndx = 0; ndx < hostInfoArray.length; ndx++) {
            if(hostLabel.equals(hostInfoArray[ndx].getHostLabel())) {
                return hostInfoArray[ndx];
            }
        }

        return returnValue;
    }

    public HostInfo[] getHostInfos() {
        return m_HostInfo;
    }

    /**
     * Host port lookup by token, type-checked against HostPortInfo.
     */
    public HostPortInfo getHostPortInfoFor(HostPortRef hostPortRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(hostPortRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof HostPortInfo) returnValue = obj;

        return (HostPortInfo)returnValue;
    }

    /**
     * Exact label match over the resolved host ports, and the first equal label wins. There is no
     * null test here, so a null label throws NullPointerException at equals as soon as the array
     * is non-empty.
     */
    public HostPortInfo getHostPortInfoFor(String hostPortLabel) {
        HostPortInfo returnValue = null;
        HostPortInfo[] hostPortInfoArray = this.getHostPortInfos();

        for(int ndx = 0; ndx < hostPortInfoArray.length; ndx++) {
            if(hostPortLabel.equals(hostPortInfoArray[ndx].getHostPortLabel())) {
                return hostPortInfoArray[ndx];
            }
        }

        return returnValue;
    }

    public HostPortInfo[] getHostPortInfos() {
        return m_HostPortInfo;
    }

    /**
     * Returns the resolved minihubs whose type value was 1 when swizzleReferences split them.
     */
    public MinihubInfo[] getHostSideMinihubInfos() {
        return m_HostSideMinihubInfos;
    }

    public MinihubInfo[] getHostSideMinihubInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        MinihubInfo[] returnValue = null;

        // Keep only the minihubs located in this tray
        for(ndx = 0; ndx < m_HostSideMinihubInfos.length; ndx++) {
            if(m_HostSideMinihubInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_HostSideMinihubInfos[ndx]);
            }
        }
        returnValue = new MinihubInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * Returns the position, in the inherited host port type list, of the first entry whose label
     * after HostTypeLabelTranslator translation equals hostTypeLabel. Example: translated labels
     * [A, B, C] with input B give 1. If nothing matches, a level-79 trace is written and -1 is
     * returned. A null input throws at equals.
     */
    public int getHostTypeNumber(String hostTypeLabel) {
        UserAssignedLabel[] userAssignedLabelArray = this.getHostPortType();
        for(int ndx = 0; ndx < userAssignedLabelArray.length; ndx++) {
            if(hostTypeLabel.equals(
                HostTypeLabelTranslator.getTranslatedLabel(
                userAssignedLabelArray[ndx].getValue())
            )) {
                return ndx;
            }
        }

        Trace.println(79, "Match not found for HostType=" +
                hostTypeLabel);
        return -1;
    }

    /**
     * LUN mapping lookup by token, type-checked against LunMappingInfo.
     */
    public LunMappingInfo getLunMappingInfoFor(LUNMappingRef lunMappingRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(lunMappingRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof LunMappingInfo) returnValue = obj;

        return (LunMappingInfo)returnValue;
    }

    /**
     * Collects every mapping tied to the given volume. For mapping type 1 the mapped VolumeInfo's
     * reference is compared, and for type 0 the GhostVolumeInfo's; mappings of any other type
     * never match. The scan follows m_LunMappingInfo, which swizzleReferences sorted by LUN, so
     * matches come out in ascending LUN order.
     */
    public LunMappingInfo[] getLunMappingInfoFor(LegacyVolRef volRef) {
        Vector tempVector = new Vector(m_LunMappingInfo.length);
        LunMappingInfo[] returnValue = null;

        for(int ndx = 0; ndx < m_LunMappingInfo.length; ndx++) {

            // The type test runs first, so getVolumeInfo or getGhostVolumeInfo is called only on
            // mappings of the matching type. The info for that type must be non-null, or the
            // comparison throws.
            if (
                (m_LunMappingInfo[ndx].getMappingType() == 1) &&
                (m_LunMappingInfo[ndx].getVolumeInfo().getReference().equals(volRef))
            ) {
                tempVector.addElement(m_LunMappingInfo[ndx]);
            }
            else if(
                (m_LunMappingInfo[ndx].getMappingType() == 0) &&
                (m_LunMappingInfo[ndx].getGhostVolumeInfo().getReference().equals(volRef))
            ) {
                tempVector.addElement(m_LunMappingInfo[ndx]);

            }
        }

        returnValue = new LunMappingInfo[tempVector.size()];
        tempVector.copyInto(returnValue);

        return returnValue;
    }

    public LunMappingInfo[] getLunMappingInfos() {
        return m_LunMappingInfo;
    }

    /**
     * Returns the first metadata volume whose associated volume has the same reference as
     * volumeInfo, or null if there is none. getVolumeInfosInVolGroup calls this repeatedly, and
     * each call is a full scan of the metadata array.
     */
    public MetadataVolumeInfo getMetadataVolumeInfoFor(VolumeInfo volumeInfo) {
        MetadataVolumeInfo retVal = null;

        ManagementObjectReference vol = volumeInfo.getReference();

        for(int ndx = 0; ndx < m_MetadataVolumeInfo.length; ndx++) {
            // The associated volume is cast to ManagementObjectVersion only to reach getReference.
            // It must be non-null for every metadata volume scanned before a match.
            ManagementObjectReference assocVolRef = ((ManagementObjectVersion)m_MetadataVolumeInfo[ndx].getAssociatedVolumeInfo()).getReference();

            if(vol.equals(assocVolRef)) {
                retVal = m_MetadataVolumeInfo[ndx];
                break;
            }
        }

        return retVal;
    }

    /**
     * Same search, keyed by a legacy volume ref. Here equals is called on the associated reference
     * with the ref as argument, the reverse of the VolumeInfo overload.
     */
    public MetadataVolumeInfo getMetadataVolumeInfoFor(LegacyVolRef legacyVolRef) {
        MetadataVolumeInfo retVal = null;

        for(int ndx = 0; ndx < m_MetadataVolumeInfo.length; ndx++) {
            ManagementObjectReference assocVolRef = ((ManagementObjectVersion)m_MetadataVolumeInfo[ndx].getAssociatedVolumeInfo()).getReference();
            if(assocVolRef.equals(legacyVolRef)) {
                retVal = m_MetadataVolumeInfo[ndx];
                break;
            }
        }

        return retVal;
    }

    /**
     * Metadata volume lookup by token through the graph, type-checked.
     */
    public MetadataVolumeInfo getMetadataVolumeInfoFor(MetadataVolRef metaVolRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(metaVolRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof MetadataVolumeInfo) returnValue = obj;

        return (MetadataVolumeInfo)returnValue;
    }

    /**
     * Returns the metadata volumes in ascending order of preferred manager slot, sorting lazily.
     * The first call after construction builds a new array by insertion into a vector, stores it
     * back into m_MetadataVolumeInfo and sets the flag. Later calls return that array without
     * further work.
     */
    public MetadataVolumeInfo[] getMetadataVolumeInfos() {
        //Sort metadata volumes by preferred manager.


        Vector sortedVector = new Vector();

        int i;

        if (!m_MetadataVolumesSorted) {

            for (i = 0 ; i < m_MetadataVolumeInfo.length ; i++) {

                int preferred = m_MetadataVolumeInfo[i].getPreferredManagerSlot();

                int j;

                // Each volume is inserted before the first entry with a strictly greater slot, so
                // equal slots keep their original order. Example: slots 2, 0, 2, 1 build [0, 1, 2,
                // 2], with the two slot-2 volumes still in input order.
                for (j = 0 ; j < sortedVector.size() ; j++) {
                    if (preferred < ((MetadataVolumeInfo)sortedVector.elementAt(j)).getPreferredManagerSlot()) {
                        sortedVector.insertElementAt(m_MetadataVolumeInfo[i],j);
                        break;
                    }
                }

                // j reaches the size only when no greater slot was found, and then the volume goes
                // at the end. After an insert, the break leaves j below the new size.
                if (j == sortedVector.size()) {

                    sortedVector.addElement(m_MetadataVolumeInfo[i]);
                }

            }

            // The sorted array replaces the field itself. The scans in the
            // getMetadataVolumeInfoFor overloads therefore also run in slot order from then on.
            m_MetadataVolumeInfo = new MetadataVolumeInfo[sortedVector.size()];
            sortedVector.copyInto(m_MetadataVolumeInfo);

            m_MetadataVolumesSorted = true;
        }

        return m_MetadataVolumeInfo;
    }

    public MinihubInfo getMinihubInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof MinihubInfo) returnValue = obj;

        return (MinihubInfo)returnValue;
    }

    /**
     * Returns the first mirror proxy whose remote volume ref equals the given remote volume's
     * reference. equals is called on the ManagementObjectReference, with the proxy's ref as
     * argument.
     */
    public MirrorProxyVolumeInfo getMirrorProxyVolumeInfoFor(RemoteVolumeInfo remoteVolumeInfo) {
        MirrorProxyVolumeInfo retVal = null;

        ManagementObjectReference remoteMirror = remoteVolumeInfo.getReference();

        for(int ndx = 0; ndx < m_MirrorProxyVolumeInfo.length; ndx++) {
            if(remoteMirror.equals(m_MirrorProxyVolumeInfo[ndx].getRemoteVolRef())) {
                retVal = m_MirrorProxyVolumeInfo[ndx];
                break;
            }
        }

        return retVal;
    }

    /**
     * Returns the proxy whose base volume has the given volume's reference. The base must be
     * non-null for each proxy scanned before a match.
     */
    public MirrorProxyVolumeInfo getMirrorProxyVolumeInfoFor(VolumeInfo volumeInfo) {
        MirrorProxyVolumeInfo retVal = null;

        ManagementObjectReference base = volumeInfo.getReference();

        for(int ndx = 0; ndx < m_MirrorProxyVolumeInfo.length; ndx++) {
            ManagementObjectReference baseVolRef = ((ManagementObjectVersion)m_MirrorProxyVolumeInfo[ndx].getBaseVolumeInfo()).getReference();

            if(base.equals(baseVolRef)) {
                retVal = m_MirrorProxyVolumeInfo[ndx];
                break;
            }
        }

        return retVal;
    }

    /**
     * Only proxies whose base is a GhostVolumeInfo are compared; the others are passed over even
     * if their reference would match.
     */
    public MirrorProxyVolumeInfo getMirrorProxyVolumeInfoFor(GhostVolRef ghostVolRef) {
        MirrorProxyVolumeInfo retVal = null;

        for(int ndx = 0; ndx < m_MirrorProxyVolumeInfo.length; ndx++) {
            Object baseVolInfo = m_MirrorProxyVolumeInfo[ndx].getBaseVolumeInfo();
            if(baseVolInfo instanceof GhostVolumeInfo &&
            ((GhostVolumeInfo)baseVolInfo).getReference().equals(ghostVolRef)) {
                retVal = m_MirrorProxyVolumeInfo[ndx];
                break;
            }
        }

        return retVal;
    }

    /**
     * Mirror proxy lookup by token, type-checked against MirrorProxyVolumeInfo.
     */
    public MirrorProxyVolumeInfo getMirrorProxyVolumeInfoFor(MirrorProxyRef mirrorProxyRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(mirrorProxyRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof MirrorProxyVolumeInfo) returnValue = obj;

        return (MirrorProxyVolumeInfo)returnValue;
    }

    public MirrorProxyVolumeInfo[] getMirrorProxyVolumeInfos() {
        return m_MirrorProxyVolumeInfo;
    }

    /**
     * Returns the NVSRAM version exactly as the array data holds it, without the Convert
     * formatting used for the other versions.
     */
    public String getNvsramVersionString() {
        return super.getSaData().getNvsramVersion();
    }

    public PowerSupplyInfo getPowerSupplyInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof PowerSupplyInfo) returnValue = obj;

        return (PowerSupplyInfo)returnValue;
    }

    public PowerSupplyInfo[] getPowerSupplyInfos() {
        return m_PowerSupplyInfos;
    }

    public PowerSupplyInfo[] getPowerSupplyInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        PowerSupplyInfo[] returnValue = null;

        // Keep only the power supplies located in this tray
        for(ndx = 0; ndx < m_PowerSupplyInfos.length; ndx++) {
            if(m_PowerSupplyInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_PowerSupplyInfos[ndx]);
            }
        }
        returnValue = new PowerSupplyInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    public ManagementObjectReference getReference() { return m_Ref; }

    /**
     * Remote volume lookup by token; returns null for other kinds.
     */
    public RemoteVolumeInfo getRemoteVolumeInfoFor(RemoteVolRef remoteVolRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(remoteVolRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof RemoteVolumeInfo) returnValue = obj;

        return (RemoteVolumeInfo)returnValue;
    }

    public RemoteVolumeInfo[] getRemoteVolumeInfos() {
        return m_RemoteVolumeInfo;
    }

    /**
     * SFP lookup by component token, type-checked like the other components.
     */
    public SfpInfo getSfpInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof SfpInfo) returnValue = obj;

        return (SfpInfo)returnValue;
    }

    public SfpInfo[] getSfpInfos() {
        return m_SfpInfos;
    }

    public SfpInfo[] getSfpInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        SfpInfo[] returnValue = null;

        // Keep only the SFPs located in this tray
        for(ndx = 0; ndx < m_SfpInfos.length; ndx++) {
            if(m_SfpInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_SfpInfos[ndx]);
            }
        }
        returnValue = new SfpInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * Returns the first snapshot whose repository volume has the given reference, where the
     * repository is either a VolumeInfo or a GhostVolumeInfo. A repository of another type, or
     * null, matches nothing.
     */
    public SnapshotVolumeInfo getSnapshotVolumeInfoFor(LegacyVolRef legacyVolRef) {
        SnapshotVolumeInfo retVal = null;

        for(int ndx = 0; ndx < m_SnapshotVolumeInfo.length; ndx++) {
            Object volObj = m_SnapshotVolumeInfo[ndx].getRepositoryVolumeInfo();

            if (
                (volObj instanceof VolumeInfo) &&
                (((VolumeInfo)volObj).getReference().equals(legacyVolRef))
            ) {
                retVal = m_SnapshotVolumeInfo[ndx];
                break;
            }
            else if (
                (volObj instanceof GhostVolumeInfo) &&
                (((GhostVolumeInfo)volObj).getReference().equals(legacyVolRef))
            ) {
                retVal = m_SnapshotVolumeInfo[ndx];
                break;
            }
        }

        return retVal;
    }

    public SnapshotVolumeInfo getSnapshotVolumeInfoFor(SnapshotRef snapshotRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(snapshotRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof SnapshotVolumeInfo) returnValue = obj;

        return (SnapshotVolumeInfo)returnValue;
    }

    public SnapshotVolumeInfo[] getSnapshotVolumeInfos() {
        return m_SnapshotVolumeInfo;
    }

    /**
     * Collects every snapshot whose base volume is a VolumeInfo or GhostVolumeInfo with the given
     * reference, in snapshot array order. A null base is skipped.
     */
    public SnapshotVolumeInfo[] getSnapshotVolumeInfosInVolume(LegacyVolRef legacyVolRef) {
        Vector tempVector = new Vector(m_SnapshotVolumeInfo.length);
        SnapshotVolumeInfo[] returnValue = null;
        Object baseVol = null;

        for(int ndx = 0; ndx < m_SnapshotVolumeInfo.length; ndx++) {

            baseVol = m_SnapshotVolumeInfo[ndx].getBaseVolumeInfo();
            if (
                (baseVol != null) &&
                (baseVol instanceof VolumeInfo) &&
                (((VolumeInfo)baseVol).getReference().equals(legacyVolRef))
            ) {
                tempVector.addElement(m_SnapshotVolumeInfo[ndx]);
            }
            else if (
                (baseVol != null) &&
                (baseVol instanceof GhostVolumeInfo) &&
                (((GhostVolumeInfo)baseVol).getReference().equals(legacyVolRef))
            ) {
                tempVector.addElement(m_SnapshotVolumeInfo[ndx]);
            }
        }
        returnValue = new SnapshotVolumeInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        return returnValue;
    }

    /**
     * Copies the resolved volume groups into a new vector and bubble-sorts it by sequence number;
     * a null group array gives an empty vector. Example: for sequence numbers 3, 1, 2, the 3 moves
     * right twice in the first sweep, giving 1, 2, 3. The second sweep makes no swap and ends the
     * loop.
     */
    public Vector getSortedVolumeGroupInfos() {
        Vector returnValue = new Vector(0);
        boolean changed = true;

        if(m_VolumeGroupInfo != null) {
            for(int ndx = 0; ndx < m_VolumeGroupInfo.length; ndx++) {
                returnValue.addElement(m_VolumeGroupInfo[ndx]);
            }

            // Bubble sort by sequence number
            while(changed) {
                changed = false;
                for(int ndx = 0; ndx < returnValue.size() - 1; ndx++) {
                    VolumeGroupInfo vgInfo1 =
                    (VolumeGroupInfo)returnValue.elementAt(ndx);

                    VolumeGroupInfo vgInfo2 =
                    (VolumeGroupInfo)returnValue.elementAt(ndx+1);

                    // Swapping only when strictly greater keeps groups with equal sequence numbers
                    // in their original order. Each swap removes the left element and reinserts it
                    // one place to the right.
                    if(vgInfo1.getSequenceNum() > vgInfo2.getSequenceNum()) {
                        returnValue.removeElementAt(ndx);
                        returnValue.insertElementAt(vgInfo1, ndx+1);
                        changed = true;
                    }
                }
            }
            return returnValue;
        }
        else {
            return returnValue;
        }
    }

    /**
     * Takes the group's volumes in the order getVolumeInfosInVolGroup gives them and re-sorts them
     * by sector offset with the same kind of bubble sort. The result follows position on disk.
     */
    public Vector getSortedVolumeInfosInVolGroup(VolumeGroupRef volumeGroupRef) {
        long lbaA = -1;
        long lbaB = -1;
        boolean changed = true;
        VolumeInfo tmp;

        Vector returnValue = new Vector(0);
        VolumeInfo[] tmpInfos = this.getVolumeInfosInVolGroup(volumeGroupRef);

        if(tmpInfos != null) {
            for(int ndx = 0; ndx < tmpInfos.length; ndx++) {
                returnValue.addElement(tmpInfos[ndx]);
            }

            // Bubble sort by sector offset
            while(changed) {
                changed = false;
                for(int ndx = 0; ndx < returnValue.size() - 1; ndx++) {
                    // Sector offsets are compared as longs. The swap happens only when strictly
                    // greater, so volumes with equal offsets keep the preferred-manager order they
                    // arrived in.
                    if (
                        ((VolumeInfo)returnValue.elementAt(ndx)).getSectorOffset() >
                        ((VolumeInfo)returnValue.elementAt(ndx+1)).getSectorOffset()
                    ) {
                        // switch
                        tmp = (VolumeInfo)returnValue.elementAt(ndx);
                        returnValue.removeElementAt(ndx);
                        returnValue.insertElementAt(tmp, ndx+1);
                        changed = true;
                    }
                }
            }
        }

        return returnValue;
    }

    public ThermalSensorInfo getThermalSensorInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof ThermalSensorInfo) returnValue = obj;

        return (ThermalSensorInfo)returnValue;
    }

    public ThermalSensorInfo[] getThermalSensorInfos() {
        return m_ThermalSensorInfos;
    }

    public ThermalSensorInfo[] getThermalSensorInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        ThermalSensorInfo[] returnValue = null;

        // Keep only the thermal sensors located in this tray
        for(ndx = 0; ndx < m_ThermalSensorInfos.length; ndx++) {
            if(m_ThermalSensorInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_ThermalSensorInfos[ndx]);
            }
        }
        returnValue = new ThermalSensorInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * Tray lookup by token, type-checked against TrayInfo.
     */
    public TrayInfo getTrayInfoFor(TrayRef trayRef){
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(trayRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);

        if(obj != null && obj instanceof TrayInfo) returnValue = obj;

        return (TrayInfo)returnValue;
    }

    public TrayInfo[] getTrayInfos(){
        return m_TrayInfo;
    }

    public UpsInfo getUpsInfoFor(ComponentRef componentRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(componentRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof UpsInfo) returnValue = obj;

        return (UpsInfo)returnValue;
    }

    public UpsInfo[] getUpsInfos() {
        return m_UpsInfos;
    }

    public UpsInfo[] getUpsInfosForTray(TrayInfo trayInfo) {
        int ndx = 0;
        Vector tempVector = new Vector();
        UpsInfo[] returnValue = null;

        // Keep only the UPSes located in this tray
        for(ndx = 0; ndx < m_UpsInfos.length; ndx++) {
            if(m_UpsInfos[ndx].getLocationInfo().getTrayInfo().
               getReference() == trayInfo.getReference()) {
                tempVector.addElement(m_UpsInfos[ndx]);
            }
        }
        returnValue = new UpsInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        tempVector.removeAllElements();

        return returnValue;
    }

    /**
     * Converts the raw label value to a Java string through UnicodeTranslator.getString.
     */
    public String getUserAssignedLabel() {
        return UnicodeTranslator.getString(super.getSaData().getStorageArrayLabel().getValue());
    }

    /**
     * Volume copy lookup by token; returns null for other kinds.
     */
    public VolumeCopyInfo getVolumeCopyInfoFor(VolumeCopyRef volumeCopyRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(volumeCopyRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof VolumeCopyInfo) returnValue = obj;

        return (VolumeCopyInfo)returnValue;
    }

    public VolumeCopyInfo[] getVolumeCopyInfos() {
        return m_VolumeCopyInfo;
    }

    /**
     * Collects every copy in which the given volume is the source or the target. A copy with a
     * null source or a null target is skipped. Both are cast to VolumeInterface, so both must
     * implement it. The result is never null, and no match gives a zero-length array.
     */
    public VolumeCopyInfo[] getVolumeCopyInfosFor(AbstractVolRef volRef) {
        Vector tempVector = new Vector(m_VolumeCopyInfo.length);
        VolumeCopyInfo[] returnValue = null;
        Object srcInfo;
        Object tgtInfo;

        for(int ndx = 0; ndx < m_VolumeCopyInfo.length; ndx++) {
            srcInfo = m_VolumeCopyInfo[ndx].getSourceObjectInfo();
            tgtInfo = m_VolumeCopyInfo[ndx].getTargetObjectInfo();
            if (
                (srcInfo != null) &&
                (tgtInfo != null) &&
                (
                  ((VolumeInterface)srcInfo).getReference().equals(volRef) ||
                  ((VolumeInterface)tgtInfo).getReference().equals(volRef)
                )
            ) {
                tempVector.addElement(m_VolumeCopyInfo[ndx]);
            }
        }

        if(!tempVector.isEmpty()) {
            returnValue = new VolumeCopyInfo[tempVector.size()];
            tempVector.copyInto(returnValue);
        }
        else {
            returnValue = new VolumeCopyInfo[0];
        }

        return returnValue;
    }

    /**
     * Matches on the target side: returns the first copy whose target is the given volume, or null
     * if there is none. Each target scanned before a match must be non-null and must implement
     * VolumeInterface.
     */
    public VolumeCopyInfo getVolumeCopySourceInfoFor(AbstractVolRef volRef) {
        VolumeCopyInfo returnValue = null;
        Object obj = null;

        for(int ndx = 0; ndx < m_VolumeCopyInfo.length; ndx++) {
            obj = m_VolumeCopyInfo[ndx].getTargetObjectInfo();
            if(((VolumeInterface)obj).getReference().equals(volRef)) {
                returnValue = m_VolumeCopyInfo[ndx];
                break;
            }
        }

        return returnValue;
    }

    /**
     * Matches on the source side: collects every copy whose source is the given volume. The result
     * is always a non-null array, empty when nothing matches.
     */
    public VolumeCopyInfo[] getVolumeCopyTargetInfosFor(AbstractVolRef volRef) {
        Vector tempVector = new Vector(m_VolumeCopyInfo.length);
        VolumeCopyInfo[] returnValue = null;
        Object obj;

        for(int ndx = 0; ndx < m_VolumeCopyInfo.length; ndx++) {
            obj = m_VolumeCopyInfo[ndx].getSourceObjectInfo();
            if(((VolumeInterface)obj).getReference().equals(volRef)) {
                tempVector.addElement(m_VolumeCopyInfo[ndx]);
            }
        }

        if(!tempVector.isEmpty()) {
            returnValue = new VolumeCopyInfo[tempVector.size()];
            tempVector.copyInto(returnValue);
        }
        else {
            returnValue = new VolumeCopyInfo[0];
        }

        return returnValue;
    }

    /**
     * Volume group lookup by token, type-checked against VolumeGroupInfo.
     */
    public VolumeGroupInfo getVolumeGroupInfoFor(VolumeGroupRef volumeGroupRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(volumeGroupRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof VolumeGroupInfo) returnValue = obj;

        return (VolumeGroupInfo)returnValue;
    }

    public VolumeGroupInfo[] getVolumeGroupInfos() {
        return m_VolumeGroupInfo;
    }

    /**
     * Returns whatever object the graph holds for the token, with no type check. The caller may
     * get a VolumeInfo, a GhostVolumeInfo, any other registered kind, or null.
     */
    public Object getVolumeInfoFor(LegacyVolRef legacyVolRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(legacyVolRef.getRefToken());
        returnValue = m_ObjectGraph.resolveReference(ref);

        return returnValue;
    }

    /**
     * Volume lookup by token; a ghost volume's token gives null here.
     */
    public VolumeInfo getVolumeInfoFor(VolumeRef volumeRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(volumeRef.getRefToken());
        ManagementObjectVersion obj = m_ObjectGraph.resolveReference(ref);
        if(obj != null && obj instanceof VolumeInfo) returnValue = obj;

        return (VolumeInfo)returnValue;
    }

    public VolumeInfo[] getVolumeInfos() {
        return m_VolumeInfo;
    }

    /**
     * Collects the volumes of the given group and orders them by their metadata volume's preferred
     * manager slot as they are added. Each new volume is appended and, if it has a metadata
     * volume, carried through the vector. It swaps into the first place whose slot is larger, the
     * displaced volume is carried on, and the last carried volume takes the final slot. Volumes
     * without a metadata volume stay where they were appended and are skipped in comparisons.
     */
    public VolumeInfo[] getVolumeInfosInVolGroup(VolumeGroupRef volumeGroupRef) {
        Vector tempVector = new Vector(m_VolumeInfo.length);
        VolumeInfo[] returnValue = null;
        VolumeGroupInfo volumeGroupInfo = null;

        MetadataVolumeInfo mdInfo = null;
        VolumeInfo volInfo, tmpVol;
        int preferred;

        // Keep only the volumes belonging to this volume group
        for(int ndx = 0; ndx < m_VolumeInfo.length; ndx++) {
            volumeGroupInfo = m_VolumeInfo[ndx].getVolumeGroupInfo();
            if(volumeGroupInfo != null && volumeGroupInfo.getReference().equals(volumeGroupRef)) {
                tempVector.addElement(m_VolumeInfo[ndx]);

                //Now sort the volumes by preferred manager.
                mdInfo = getMetadataVolumeInfoFor(m_VolumeInfo[ndx]);

                volInfo = m_VolumeInfo[ndx];


                if (mdInfo != null) {
                    preferred = mdInfo.getPreferredManagerSlot();

                    // Example: slots [1, 3], then a new volume with slot 2 is appended, giving [1,
                    // 3, 2]. At index 1, 2 < 3, so the new volume takes index 1 and the slot-3
                    // volume is carried. At index 2, the new volume's own slot 2 is not greater
                    // than 3, so nothing swaps. The carried volume is then written to the last
                    // index, giving [1, 2, 3].
                    for(int ndx2 = 0; ndx2 < tempVector.size(); ndx2++) {
                        mdInfo = getMetadataVolumeInfoFor((VolumeInfo)tempVector.elementAt(ndx2));
                        if (mdInfo != null) {
                            // preferred always holds the slot of the volume being carried, so
                            // after a swap the comparison continues with the displaced volume's
                            // slot.
                            if (preferred < getMetadataVolumeInfoFor((VolumeInfo)tempVector.elementAt(ndx2)).getPreferredManagerSlot()) {

                                tmpVol = (VolumeInfo)tempVector.elementAt(ndx2);
                                tempVector.setElementAt(volInfo,ndx2);

                                volInfo = tmpVol;
                                preferred = getMetadataVolumeInfoFor(volInfo).getPreferredManagerSlot();
                            }
                        }
                    }

                    //reset but put at end

                    tempVector.setElementAt(volInfo, tempVector.size() - 1);
                }
            }
        }
        returnValue = new VolumeInfo[tempVector.size()];
        tempVector.copyInto(returnValue);
        return returnValue;
    }

    /**
     * Resolves any volume ref token and casts the result to VolumeInterface. A null result passes
     * through. A resolved object that does not implement VolumeInterface throws
     * ClassCastException.
     */
    public VolumeInterface getVolumeInterfaceFor(AbstractVolRef volRef) {
        Object returnValue = null;

        ManagementObjectReference ref = new ManagementObjectReference(volRef.getRefToken());
        returnValue = m_ObjectGraph.resolveReference(ref);

        return (VolumeInterface)returnValue;
    }

    /**
     * Returns the map filled by swizzleReferences itself. Changes made by one caller are visible
     * to later callers.
     */
    public HashMap getVolumeReferenceHashMap() {
        return m_VolumeReferenceHashMap;
    }

    /**
     * True if any of the six listed premium feature codes is enabled. Each code is checked through
     * isPremiumFeatureEnabled, which rescans the feature list every time.
     */
    public boolean isAnyPartitionsFeatureEnabled() {
        if((isPremiumFeatureEnabled(8)) ||
        (isPremiumFeatureEnabled(2)) ||
        (isPremiumFeatureEnabled(7)) ||
        (isPremiumFeatureEnabled(11)) ||
        (isPremiumFeatureEnabled(10)) ||
        (isPremiumFeatureEnabled(9)))
        {
            return true;
        }

        return false;
    }

    /**
     * Reflects the battery status check made while wrapping batteries during construction.
     */
    public boolean isBatteryPartOfConfig() {
        return m_BatteryInConfig;
    }

    /**
     * A capability counts as enabled just by appearing in the inherited capability list; no
     * per-entry flag is read.
     */
    public boolean isCapabilityEnabled(int capability) {
        boolean retVal = false;
        Capability cap = null;
        Capability[] caps = this.getCapabilities();
        for(int ndx = 0; ndx < caps.length; ndx++) {
            cap = caps[ndx];
            if(cap.getValue() == capability) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    /**
     * Finds the first premium feature whose capability value equals the code and returns that
     * entry's enabled flag. Later entries with the same code are never consulted, and an absent
     * code gives false.
     */
    public boolean isPremiumFeatureEnabled(int premiumFeature) {
        boolean retVal = false;
        PremiumFeature feature = null;
        PremiumFeature[] features = this.getPremiumFeatures();
        for(int ndx = 0; ndx < features.length; ndx++) {
            feature = features[ndx];
            if(feature.getCapability().getValue() == premiumFeature) {
                retVal = feature.getIsEnabled();
                break;
            }
        }
        return retVal;
    }

    //Implements ManagementObjectVersion.swizzleReferences()
    public void swizzleReferences(ObjectGraph objectGraph) {

        // Second construction pass, run kind by kind. Each stored reference that is not null is
        // resolved through the graph, and the resolved object swizzles its own references before
        // it is collected. References that do not resolve are traced only when level 79 tracing is
        // on; null references are traced without that guard. Each kind's Info array is then
        // replaced by an exact-size array of the collected objects, so dropped entries leave no
        // null holes. One tempVector is shared by all kinds, which is why it is emptied after
        // every copy.
        Vector tempVector = new Vector();
        Vector tempHostSideVector = new Vector();
        Vector tempDriveSideVector = new Vector();
        Vector tempLunMappingVector = new Vector();


        for(int ndx = 0; ndx < m_FanInfos.length; ndx++) {
            // isNull is checked before resolving, so an empty reference is never looked up. A null
            // result from resolution is handled by the branch below.
            if(!m_FanRef[ndx].isNull()) {
                // The double cast goes through Object because resolveReference returns
                // ManagementObjectVersion. A registered object of another kind under this
                // reference would throw ClassCastException here.
                m_FanInfos[ndx] = (FanInfo)(Object)m_ObjectGraph.resolveReference(m_FanRef[ndx]);
                if(m_FanInfos[ndx] != null) {
                    m_FanInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_FanInfos[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad FanRef " +
                            Trace.bytesToString(m_FanRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null FanRef ");
            }
        }
        // Example: with three fan refs where the second does not resolve, tempVector ends with two
        // fans. m_FanInfos shrinks to length 2 while m_FanRef keeps length 3.
        m_FanInfos = new FanInfo[tempVector.size()];
        tempVector.copyInto(m_FanInfos);
        // Emptying the shared vector here keeps fans out of the battery array built next.
        tempVector.removeAllElements();

        for(int ndx = 0; ndx < m_BatteryInfos.length; ndx++) {
            if(!m_BatteryRef[ndx].isNull()) {
                m_BatteryInfos[ndx] = (BatteryInfo)(Object)m_ObjectGraph.resolveReference(m_BatteryRef[ndx]);
                if(m_BatteryInfos[ndx] != null) {
                    m_BatteryInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_BatteryInfos[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad BatteryRef " +
                            Trace.bytesToString(m_BatteryRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null BatteryRef ");
            }
        }
        m_BatteryInfos = new BatteryInfo[tempVector.size()];
        tempVector.copyInto(m_BatteryInfos);
        tempVector.removeAllElements();

        for(int ndx = 0; ndx < m_PowerSupplyInfos.length; ndx++) {
            if(!m_PowerSupplyRef[ndx].isNull()) {
                m_PowerSupplyInfos[ndx] = (PowerSupplyInfo)(Object)m_ObjectGraph.resolveReference(m_PowerSupplyRef[ndx]);
                if(m_PowerSupplyInfos[ndx] != null) {
                    m_PowerSupplyInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_PowerSupplyInfos[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad PowerSupplyRef " +
                            Trace.bytesToString(m_PowerSupplyRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null PowerSupplyRef ");
            }
        }
        m_PowerSupplyInfos = new PowerSupplyInfo[tempVector.size()];
        tempVector.copyInto(m_PowerSupplyInfos);
        tempVector.removeAllElements();

        for(int ndx = 0; ndx < m_ThermalSensorInfos.length; ndx++) {
            if(!m_ThermalSensorRef[ndx].isNull()) {
                m_ThermalSensorInfos[ndx] = (ThermalSensorInfo)(Object)m_ObjectGraph.resolveReference(m_ThermalSensorRef[ndx]);
                if(m_ThermalSensorInfos[ndx] != null) {
                    m_ThermalSensorInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_ThermalSensorInfos[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad ThermalSensorRef " +
                            Trace.bytesToString(m_ThermalSensorRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null ThermalSensorRef ");
            }
        }
        m_ThermalSensorInfos = new ThermalSensorInfo[tempVector.size()];
        tempVector.copyInto(m_ThermalSensorInfos);
        tempVector.removeAllElements();

        for(int ndx = 0; ndx < m_EsmInfos.length; ndx++) {
            if(!m_EsmRef[ndx].isNull()) {
                m_EsmInfos[ndx] = (EsmInfo)(Object)m_ObjectGraph.resolveReference(m_EsmRef[ndx]);
                if(m_EsmInfos[ndx] != null) {
                    m_EsmInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_EsmInfos[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad ESMRef " +
                            Trace.bytesToString(m_EsmRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null EsmRef ");
            }
        }
        m_EsmInfos = new EsmInfo[tempVector.size()];
        tempVector.copyInto(m_EsmInfos);
        tempVector.removeAllElements();

        for(int ndx = 0; ndx < m_UpsInfos.length; ndx++) {
            if(!m_UpsRef[ndx].isNull()) {
                m_UpsInfos[ndx] = (UpsInfo)(Object)m_ObjectGraph.resolveReference(m_UpsRef[ndx]);
                if(m_UpsInfos[ndx] != null) {
                    m_UpsInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_UpsInfos[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad UpsRef " +
                            Trace.bytesToString(m_UpsRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null UpsRef ");
            }
        }
        m_UpsInfos = new UpsInfo[tempVector.size()];
        tempVector.copyInto(m_UpsInfos);
        tempVector.removeAllElements();

        for(int ndx = 0; ndx < m_AllMinihubInfos.length; ndx++) {
            if(!m_AllMinihubRef[ndx].isNull()) {
                m_AllMinihubInfos[ndx] = (MinihubInfo)(Object)m_ObjectGraph.resolveReference(m_AllMinihubRef[ndx]);
                if(m_AllMinihubInfos[ndx] != null) {
                    m_AllMinihubInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_AllMinihubInfos[ndx]);

                    // Split minihubs into host side (type 1) and drive side (type 2)
                    Minihub tempMinihub = (Minihub)m_AllMinihubInfos[ndx];
                    // A minihub whose type is neither value stays only in the full list. A side
                    // list holds the same object as the full list.
                    if(tempMinihub.getMinihubData().getMinihubType().getValue() == 1)
                    {
                        tempHostSideVector.addElement(tempMinihub);
                    }
                    else if(tempMinihub.getMinihubData().getMinihubType().getValue() == 2)
                    {
                        tempDriveSideVector.addElement(tempMinihub);
                    }

                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad MinihubRef " +
                            Trace.bytesToString(m_AllMinihubRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null MinihubRef ");
            }
        }
        // The side arrays are built from their own vectors before the full array, each sized
        // exactly.
        m_HostSideMinihubInfos = new MinihubInfo[tempHostSideVector.size()];
        tempHostSideVector.copyInto(m_HostSideMinihubInfos);
        tempHostSideVector.removeAllElements();

        m_DriveSideMinihubInfos = new MinihubInfo[tempDriveSideVector.size()];
        tempDriveSideVector.copyInto(m_DriveSideMinihubInfos);
        tempDriveSideVector.removeAllElements();

        // The full minihub array comes last from the shared vector, which is then emptied before
        // the GBIC pass.
        m_AllMinihubInfos = new MinihubInfo[tempVector.size()];
        tempVector.copyInto(m_AllMinihubInfos);
        tempVector.removeAllElements();

        for(int ndx = 0; ndx < m_GbicInfos.length; ndx++) {
            if(!m_GbicRef[ndx].isNull()) {
                m_GbicInfos[ndx] = (GbicInfo)(Object)m_ObjectGraph.resolveReference(m_GbicRef[ndx]);
                if(m_GbicInfos[ndx] != null) {
                    m_GbicInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_GbicInfos[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad GbicRef " +
                            Trace.bytesToString(m_GbicRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null GbicRef ");
            }
        }
        m_GbicInfos = new GbicInfo[tempVector.size()];
        tempVector.copyInto(m_GbicInfos);
        tempVector.removeAllElements();

        for(int ndx = 0; ndx < m_SfpInfos.length; ndx++) {
            if(!m_SfpRef[ndx].isNull()) {
                m_SfpInfos[ndx] = (SfpInfo)(Object)m_ObjectGraph.resolveReference(m_SfpRef[ndx]);
                if(m_SfpInfos[ndx] != null) {
                    m_SfpInfos[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_SfpInfos[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad SfpRef " +
                            Trace.bytesToString(m_SfpRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null SfpRef ");
            }
        }
        m_SfpInfos = new SfpInfo[tempVector.size()];
        tempVector.copyInto(m_SfpInfos);
        tempVector.removeAllElements();

        ControllerInfo controllerInfo;
        // From controllers onward, the Info arrays were not filled in buildObjectGraph. The loop
        // therefore runs over the Ref array, and each resolved object is held in a variable or
        // temporary array before it is collected.
        for(int ndx = 0; ndx < m_ControllerRef.length; ndx++) {
            if(!m_ControllerRef[ndx].isNull()) {
                controllerInfo = (ControllerInfo)(Object)m_ObjectGraph.resolveReference(m_ControllerRef[ndx]);
                if(controllerInfo != null) {
                    controllerInfo.swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(controllerInfo);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad ControllerRef " +
                            Trace.bytesToString(m_ControllerRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null ControllerRef ");
            }
        }
        m_ControllerInfo = new ControllerInfo[tempVector.size()];
        tempVector.copyInto(m_ControllerInfo);
        tempVector.removeAllElements();

        DriveInfo driveInfo;
        for(int ndx = 0; ndx < m_DriveRef.length; ndx++) {
            if(!m_DriveRef[ndx].isNull()) {
                driveInfo = (DriveInfo)(Object)m_ObjectGraph.resolveReference(m_DriveRef[ndx]);
                if(driveInfo != null) {
                    driveInfo.swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(driveInfo);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad DriveRef " +
                            Trace.bytesToString(m_DriveRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null DriveRef ");
            }
        }
        m_DriveInfo = new DriveInfo[tempVector.size()];
        tempVector.copyInto(m_DriveInfo);
        tempVector.removeAllElements();

        // A temporary array sized to the reference count holds the resolved volumes until
        // compaction replaces it.
        m_VolumeInfo = new VolumeInfo[m_VolumeRef.length];
        for(int ndx = 0; ndx < m_VolumeInfo.length; ndx++) {
            if(!m_VolumeRef[ndx].isNull()) {
                m_VolumeInfo[ndx] = (VolumeInfo)(Object)m_ObjectGraph.resolveReference(m_VolumeRef[ndx]);
                if(m_VolumeInfo[ndx] != null) {
                    m_VolumeInfo[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_VolumeInfo[ndx]);
                    // Only resolved volumes enter the reference map, each keyed by the reference
                    // object stored in m_VolumeRef.
                    m_VolumeReferenceHashMap.put(m_VolumeRef[ndx], m_VolumeInfo[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad VolumeRef " +
                            Trace.bytesToString(m_VolumeRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null VolumeRef ");
            }
        }
        m_VolumeInfo = new VolumeInfo[tempVector.size()];
        tempVector.copyInto(m_VolumeInfo);
        tempVector.removeAllElements();

        // The access volume is resolved without an isNull test. If resolution fails,
        // m_AccessVolumeInfo stays null, with a trace when level 79 is on.
        m_AccessVolumeInfo = (AccessVolumeInfo)(Object)m_ObjectGraph.resolveReference(m_AccessVolumeRef);
        if(m_AccessVolumeInfo != null) {
            m_AccessVolumeInfo.swizzleReferences(m_ObjectGraph);
        } else if(Trace.isTracing(79)) {
            Trace.println(79, "**** StorageArrayInfo: " +
                    "Object graph contains bad AccessVolumeRef " +
                    Trace.bytesToString(m_AccessVolumeRef.getRawRef()));
        }

        VolumeGroupInfo volumeGroupInfo;
        // Volume groups are resolved into a local variable and collected, as for controllers and
        // drives.
        for(int ndx = 0; ndx < m_VolumeGroupRef.length; ndx++) {
            if(!m_VolumeGroupRef[ndx].isNull()) {
                volumeGroupInfo = (VolumeGroupInfo)(Object)m_ObjectGraph.resolveReference(m_VolumeGroupRef[ndx]);
                if(volumeGroupInfo != null) {
                    volumeGroupInfo.swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(volumeGroupInfo);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad VolumeGroupRef " +
                            Trace.bytesToString(m_VolumeGroupRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null VolumeGroupRef ");
            }
        }
        m_VolumeGroupInfo = new VolumeGroupInfo[tempVector.size()];
        tempVector.copyInto(m_VolumeGroupInfo);
        tempVector.removeAllElements();

        m_FreeExtentInfo = new FreeExtentInfo[m_FreeExtentRef.length];
        for(int ndx = 0; ndx < m_FreeExtentInfo.length; ndx++) {
            if(!m_FreeExtentRef[ndx].isNull()) {
                m_FreeExtentInfo[ndx] = (FreeExtentInfo)(Object)m_ObjectGraph.resolveReference(m_FreeExtentRef[ndx]);
                if(m_FreeExtentInfo[ndx] != null) {
                    m_FreeExtentInfo[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_FreeExtentInfo[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad freeExtentRef " +
                            Trace.bytesToString(m_FreeExtentRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null FreeExtentRef ");
            }
        }
        m_FreeExtentInfo = new FreeExtentInfo[tempVector.size()];
        tempVector.copyInto(m_FreeExtentInfo);
        tempVector.removeAllElements();

        // Trays are resolved late in this pass even though they were registered first. Components
        // that reach their tray in their own swizzle find it through the graph, not through this
        // array.
        m_TrayInfo = new TrayInfo[m_TrayRef.length];

        for(int ndx = 0; ndx < m_TrayInfo.length; ndx++){

            if(!m_TrayRef[ndx].isNull()) {

                m_TrayInfo[ndx] = (TrayInfo)(Object)m_ObjectGraph.resolveReference(m_TrayRef[ndx]);

                if(m_TrayInfo[ndx] != null) {

                    m_TrayInfo[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_TrayInfo[ndx]);
                }
                else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad trayRef " +
                            Trace.bytesToString(m_TrayRef[ndx].getRawRef()));
                }
            }
            else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null TrayRef ");
            }
        }
        m_TrayInfo = new TrayInfo[tempVector.size()];
        tempVector.copyInto(m_TrayInfo);
        tempVector.removeAllElements();

        m_ClusterInfo = new ClusterInfo[m_ClusterRef.length];
        for(int ndx = 0; ndx < m_ClusterRef.length; ndx++) {
            if(!m_ClusterRef[ndx].isNull()) {
                // From clusters onward, resolution uses the objectGraph parameter while the
                // children still swizzle against m_ObjectGraph. The constructor passes
                // m_ObjectGraph itself, so there both name the same graph.
                m_ClusterInfo[ndx] = (ClusterInfo)(Object)objectGraph.resolveReference(m_ClusterRef[ndx]);
                if(m_ClusterInfo[ndx] != null) {
                    m_ClusterInfo[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_ClusterInfo[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad clusterRef " +
                            Trace.bytesToString(m_ClusterRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null clusterRef ");
            }
        }
        m_ClusterInfo = new ClusterInfo[tempVector.size()];
        tempVector.copyInto(m_ClusterInfo);
        tempVector.removeAllElements();

        m_HostInfo = new HostInfo[m_HostRef.length];
        for(int ndx = 0; ndx < m_HostRef.length; ndx++) {
            if(!m_HostRef[ndx].isNull()) {
                m_HostInfo[ndx] = (HostInfo)(Object)objectGraph.resolveReference(m_HostRef[ndx]);
                if(m_HostInfo[ndx] != null) {
                    m_HostInfo[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_HostInfo[ndx]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad hostRef " +
                            Trace.bytesToString(m_HostRef[ndx].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null hostRef ");
            }
        }

        m_HostInfo = new HostInfo[tempVector.size()];

        tempVector.copyInto(m_HostInfo);

        tempVector.removeAllElements();

        m_HostPortInfo = new HostPortInfo[m_HostPortRef.length];

        for(int ndx = 0; ndx < m_HostPortRef.length; ndx++) {

            if(!m_HostPortRef[ndx].isNull()) {

                m_HostPortInfo[ndx] = (HostPortInfo)(Object)objectGraph.resolveReference(m_HostPortRef[ndx]);
                if(m_HostPortInfo[ndx] != null) {

                    m_HostPortInfo[ndx].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_HostPortInfo[ndx]);

                } else if(Trace.isTracing(79)) {

                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad hostPortRef " +
                            Trace.bytesToString(m_HostPortRef[ndx].getRawRef()));
                }
            } else {

                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null hostPortRef ");
            }
        }

        m_HostPortInfo = new HostPortInfo[tempVector.size()];
        tempVector.copyInto(m_HostPortInfo);
        tempVector.removeAllElements();



        // Resolved LUN mappings collect in tempVector and are then sorted into
        // tempLunMappingVector before becoming the array.
        m_LunMappingInfo = new LunMappingInfo[m_LunMappingRef.length];

        for(int i = 0; i < m_LunMappingRef.length; i++) {

            if(!m_LunMappingRef[i].isNull()) {

                m_LunMappingInfo[i] = (LunMappingInfo)(Object)objectGraph.resolveReference(m_LunMappingRef[i]);

                if(m_LunMappingInfo[i] != null) {
                    m_LunMappingInfo[i].swizzleReferences(m_ObjectGraph);

                    tempVector.addElement(m_LunMappingInfo[i]);

                } else if(Trace.isTracing(79)) {

                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad lunMappingRef " +
                            Trace.bytesToString(m_LunMappingRef[i].getRawRef()));
                }
            } else {

                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null lunMappingRef ");
            }
        }

        //Sort lunMappings by lun for later.
        for ( int x = 0 ; x < tempVector.size() ; x++ ) {

            int y;

            for ( y = 0 ; y < x ; y++) {

                // Insertion sort by LUN: at step x, tempLunMappingVector already holds x sorted
                // mappings, and mapping x goes before the first one with a strictly larger LUN.
                // Example: LUNs 5, 2, 5, 0 give [5], [2, 5], [2, 5, 5], [0, 2, 5, 5], and equal
                // LUNs stay in resolution order.
                long mapO = ((LunMappingInfo)tempVector.elementAt(x)).getLun();
                long mapT = ((LunMappingInfo)tempLunMappingVector.elementAt(y)).getLun();

                if(mapO < mapT) {

                    tempLunMappingVector.insertElementAt(tempVector.elementAt(x), y);
                    break;
                }
            }
            // y equals x only when the inner loop ran to the end without inserting, and then the
            // mapping is appended as the largest so far. The break leaves y below x.
            if ( y == x ) tempLunMappingVector.addElement(tempVector.elementAt(x));
        }

        m_LunMappingInfo = new LunMappingInfo[tempLunMappingVector.size()];
        tempLunMappingVector.copyInto(m_LunMappingInfo);
        // The sorted vector is local and not used again; the shared tempVector is emptied here for
        // the snapshot pass.
        tempVector.removeAllElements();

        m_SnapshotVolumeInfo = new SnapshotVolumeInfo[m_SnapshotRef.length];

        for (int i = 0; i < m_SnapshotRef.length; i++) {
            if(!m_SnapshotRef[i].isNull()) {
                m_SnapshotVolumeInfo[i] = (SnapshotVolumeInfo)(Object)objectGraph.resolveReference(m_SnapshotRef[i]);
                if(m_SnapshotVolumeInfo[i] != null) {
                    m_SnapshotVolumeInfo[i].swizzleReferences(m_ObjectGraph);
                    // Each resolved snapshot whose base is a VolumeInfo is registered on that
                    // volume with addAssociatedSnapshot. Volumes were swizzled earlier in this
                    // method, and a ghost base gets no such link.
                    tempVector.addElement(m_SnapshotVolumeInfo[i]);

                    //Link the snapshot to its base volume
                    if(m_SnapshotVolumeInfo[i].getBaseVolumeInfo() instanceof VolumeInfo){
                        ((VolumeInfo)m_SnapshotVolumeInfo[i].getBaseVolumeInfo()).addAssociatedSnapshot(m_SnapshotVolumeInfo[i]);
                    }

                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad snapshotVolumeRef " +
                            Trace.bytesToString(m_SnapshotRef[i].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null snapshotVolumeRef ");
            }
        }

        m_SnapshotVolumeInfo = new SnapshotVolumeInfo[tempVector.size()];
        tempVector.copyInto(m_SnapshotVolumeInfo);
        tempVector.removeAllElements();

        m_GhostVolumeInfo = new GhostVolumeInfo[m_GhostVolumeRef.length];

        for(int i = 0; i < m_GhostVolumeRef.length; i++) {
            if(!m_GhostVolumeRef[i].isNull()) {
                m_GhostVolumeInfo[i] = (GhostVolumeInfo)(Object)objectGraph.resolveReference(m_GhostVolumeRef[i]);
                if(m_GhostVolumeInfo[i] != null) {
                    m_GhostVolumeInfo[i].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_GhostVolumeInfo[i]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad ghostVolumeRef " +
                            Trace.bytesToString(m_GhostVolumeRef[i].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null ghostVolumeRef ");
            }
        }

        m_GhostVolumeInfo = new GhostVolumeInfo[tempVector.size()];
        tempVector.copyInto(m_GhostVolumeInfo);
        tempVector.removeAllElements();

        m_MetadataVolumeInfo = new MetadataVolumeInfo[m_MetadataVolumeRef.length];

        for(int i = 0; i < m_MetadataVolumeRef.length; i++) {
            if(!m_MetadataVolumeRef[i].isNull()) {
                m_MetadataVolumeInfo[i] = (MetadataVolumeInfo)(Object)objectGraph.resolveReference(m_MetadataVolumeRef[i]);
                if(m_MetadataVolumeInfo[i] != null) {
                    m_MetadataVolumeInfo[i].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_MetadataVolumeInfo[i]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad metadata VolumeRef " +
                            Trace.bytesToString(m_MetadataVolumeRef[i].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null MetadataVolumeRef ");
            }
        }

        m_MetadataVolumeInfo = new MetadataVolumeInfo[tempVector.size()];
        tempVector.copyInto(m_MetadataVolumeInfo);
        tempVector.removeAllElements();

        m_MirrorProxyVolumeInfo = new MirrorProxyVolumeInfo[m_MirrorProxyVolumeRef.length];

        for(int i = 0; i < m_MirrorProxyVolumeRef.length; i++) {
            if(!m_MirrorProxyVolumeRef[i].isNull()) {
                m_MirrorProxyVolumeInfo[i] = (MirrorProxyVolumeInfo)(Object)objectGraph.resolveReference(m_MirrorProxyVolumeRef[i]);
                if(m_MirrorProxyVolumeInfo[i] != null) {
                    m_MirrorProxyVolumeInfo[i].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_MirrorProxyVolumeInfo[i]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad mirror proxy VolumeRef " +
                            Trace.bytesToString(m_MirrorProxyVolumeRef[i].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null MirrorProxyVolumeRef ");
            }
        }

        m_MirrorProxyVolumeInfo = new MirrorProxyVolumeInfo[tempVector.size()];
        tempVector.copyInto(m_MirrorProxyVolumeInfo);
        tempVector.removeAllElements();

        m_RemoteVolumeInfo = new RemoteVolumeInfo[m_RemoteVolumeRef.length];

        for(int i = 0; i < m_RemoteVolumeRef.length; i++) {
            if(!m_RemoteVolumeRef[i].isNull()) {
                m_RemoteVolumeInfo[i] = (RemoteVolumeInfo)(Object)objectGraph.resolveReference(m_RemoteVolumeRef[i]);
                if(m_RemoteVolumeInfo[i] != null) {
                    m_RemoteVolumeInfo[i].swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(m_RemoteVolumeInfo[i]);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad remote VolumeRef " +
                            Trace.bytesToString(m_RemoteVolumeRef[i].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null RemoteVolumeRef ");
            }
        }

        m_RemoteVolumeInfo = new RemoteVolumeInfo[tempVector.size()];
        tempVector.copyInto(m_RemoteVolumeInfo);
        tempVector.removeAllElements();

        // m_MetadataVolumeInfo was just rebuilt in resolution order. Clearing the flag makes the
        // next getMetadataVolumeInfos call sort it again.
        m_MetadataVolumesSorted = false;

        VolumeCopyInfo volumeCopyInfo = null;

        // Volume copies are resolved into one local variable per iteration and, like the other
        // later kinds, through the parameter graph.
        for (int i = 0; i < m_VolumeCopyRef.length; i++) {
            if(!m_VolumeCopyRef[i].isNull()) {
                volumeCopyInfo = (VolumeCopyInfo)(Object)objectGraph.resolveReference(m_VolumeCopyRef[i]);
                if(volumeCopyInfo != null) {
                    volumeCopyInfo.swizzleReferences(m_ObjectGraph);
                    tempVector.addElement(volumeCopyInfo);
                } else if(Trace.isTracing(79)) {
                    Trace.println(79, "**** StorageArrayInfo: " +
                            "Object graph contains bad volumeCopyRef " +
                            Trace.bytesToString(m_VolumeCopyRef[i].getRawRef()));
                }
            } else {
                Trace.println(79, "**** StorageArrayInfo: " +
                        "Object graph contains a null volumeCopyRef ");
            }
        }

        // Last compaction of the pass; tempVector is left empty afterwards.
        m_VolumeCopyInfo = new VolumeCopyInfo[tempVector.size()];
        tempVector.copyInto(m_VolumeCopyInfo);
        tempVector.removeAllElements();
    }

    /**
     * Returns fixed text regardless of the array's label or contents.
     */
    public String toString() {
        return "StorageArrayInfo";
    }

}
