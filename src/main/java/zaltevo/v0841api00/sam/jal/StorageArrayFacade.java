/*
 * StorageArrayFacade turns management requests for one storage array into numbered procedure calls
 * carried by SYMbolClient objects. It keeps one client per controller in a queue. Public methods
 * mostly build an XDR input descriptor and an output holder, then call sendCommand. sendCommand
 * uses the client at the head of the queue and falls back to the alternate controller once. Every
 * call ends in issueCommand, which waits on the download lock and blocks non-SAData procedures
 * after a class mismatch. It also retries busy controllers, asks for a new password and refreshes
 * a stale config generation. The config generation, SA identifier, password and StorageArrayInfo
 * are shared across all dispatches; refresh, reloadObjectGraph, fetchSAData and setSAPassword
 * update them. Firmware, NVSRAM, clear-configuration and reset operations first record each
 * controller's SAData, then send the work, then poll in waitForReboot until the boot time changes.
 */
package zaltevo.v0841api00.sam.jal;

import zaltevo.services.sa.AddressService;
import zaltevo.services.sa.ConfigGenerationService;
import zaltevo.services.sa.ServiceBroker;
import zaltevo.services.sa.ServiceBrokerSupport;
import zaltevo.shared.DeviceCoupler;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRType;
import zaltevo.v0841api00.jrpc.XDRint;
import zaltevo.v0841api00.jrpc.XDRlong;
import zaltevo.v0841api00.jrpc.XDRstring;
import zaltevo.v0841api00.jrpc.XDRvoid;
import zaltevo.v0841api00.sam.recoveryprofile.RecoveryProfileMgr;
import zaltevo.v0841api00.sam.security.PBE;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.AbstractVolRefList;
import zaltevo.v0841api00.symbol.BatteryParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.Capability;
import zaltevo.v0841api00.symbol.CandidateSelectionType;
import zaltevo.v0841api00.symbol.ChangeQueryDescriptor;
import zaltevo.v0841api00.symbol.ChangeState;
import zaltevo.v0841api00.symbol.ClusterRef;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.ControllerTime;
import zaltevo.v0841api00.symbol.DiscoveryResponse;
import zaltevo.v0841api00.symbol.DriveFirmwareUpdateDescriptor;
import zaltevo.v0841api00.symbol.DriveRef;
import zaltevo.v0841api00.symbol.DriveRefList;
import zaltevo.v0841api00.symbol.ESMFirmwareUpdateDescriptor;
import zaltevo.v0841api00.symbol.EncryptedPassword;
import zaltevo.v0841api00.symbol.EncryptionType;
import zaltevo.v0841api00.symbol.EthernetParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.FailureTypeEntry;
import zaltevo.v0841api00.symbol.FailureTypeList;
import zaltevo.v0841api00.symbol.FeatureKey;
import zaltevo.v0841api00.symbol.FirmwareUpdateDescriptor;
import zaltevo.v0841api00.symbol.HostCreationDescriptor;
import zaltevo.v0841api00.symbol.HostPort;
import zaltevo.v0841api00.symbol.HostPortCreationDescriptor;
import zaltevo.v0841api00.symbol.HostPortName;
import zaltevo.v0841api00.symbol.HostPortRef;
import zaltevo.v0841api00.symbol.HostPortRenameDescriptor;
import zaltevo.v0841api00.symbol.HostPortTypeUpdateDescriptor;
import zaltevo.v0841api00.symbol.HostRef;
import zaltevo.v0841api00.symbol.HostSpecificNVSRAMUpdateDescriptor;
import zaltevo.v0841api00.symbol.IOInterfaceTypeData;
import zaltevo.v0841api00.symbol.IOInterfaceTypeDataList;
import zaltevo.v0841api00.symbol.InterfaceUpdateDescriptor;
import zaltevo.v0841api00.symbol.LUNMappingCreationDescriptor;
import zaltevo.v0841api00.symbol.LUNMappingRef;
import zaltevo.v0841api00.symbol.LUNMappingUpdateDescriptor;
import zaltevo.v0841api00.symbol.LegacyVolRef;
import zaltevo.v0841api00.symbol.MelEntry;
import zaltevo.v0841api00.symbol.MelEntryList;
import zaltevo.v0841api00.symbol.MelExtent;
import zaltevo.v0841api00.symbol.MetadataVolCreationDescriptor;
import zaltevo.v0841api00.symbol.MetadataVolType;
import zaltevo.v0841api00.symbol.MirrorCandidateDescriptor;
import zaltevo.v0841api00.symbol.MirrorCreationDescriptor;
import zaltevo.v0841api00.symbol.MirrorProxyRole;
import zaltevo.v0841api00.symbol.MirrorRoleChangeDescriptor;
import zaltevo.v0841api00.symbol.MirrorSyncPriority;
import zaltevo.v0841api00.symbol.MirrorSyncPriorityDescriptor;
import zaltevo.v0841api00.symbol.MirrorVolumeCandidate;
import zaltevo.v0841api00.symbol.MirrorVolumeCandidateList;
import zaltevo.v0841api00.symbol.NVSRAMRegion;
import zaltevo.v0841api00.symbol.NVSRAMRegionId;
import zaltevo.v0841api00.symbol.NVSRAMRegionIdAndHostIndex;
import zaltevo.v0841api00.symbol.NVSRAMRegionList;
import zaltevo.v0841api00.symbol.NVSRAMUpdateDescriptor;
import zaltevo.v0841api00.symbol.ObjectBundle;
import zaltevo.v0841api00.symbol.PKCS5EncryptionData;
import zaltevo.v0841api00.symbol.PersistentRegistration;
import zaltevo.v0841api00.symbol.PersistentRegistrationList;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.RLSCommand;
import zaltevo.v0841api00.symbol.RLSCommandDescriptor;
import zaltevo.v0841api00.symbol.RLSResults;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.RepositoryUtilization;
import zaltevo.v0841api00.symbol.RepositoryUtilizationList;
import zaltevo.v0841api00.symbol.ReturnCode;
import zaltevo.v0841api00.symbol.ReturnCodeWithOpaqueData;
import zaltevo.v0841api00.symbol.ReturnCodeWithRef;
import zaltevo.v0841api00.symbol.RloginUpdateDescriptor;
import zaltevo.v0841api00.symbol.RuntimeDiagDescriptor;
import zaltevo.v0841api00.symbol.RuntimeDiagResults;
import zaltevo.v0841api00.symbol.RuntimeDiagTestID;
import zaltevo.v0841api00.symbol.SACache;
import zaltevo.v0841api00.symbol.SACacheParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.SAData;
import zaltevo.v0841api00.symbol.SAIdentifier;
import zaltevo.v0841api00.symbol.SYMbolRVMAuthGen;
import zaltevo.v0841api00.symbol.SYMbolRef;
import zaltevo.v0841api00.symbol.SYMbolRefPair;
import zaltevo.v0841api00.symbol.SYMbolRefWithUAL;
import zaltevo.v0841api00.symbol.SnapshotCreationDescriptor;
import zaltevo.v0841api00.symbol.SnapshotParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.SnapshotRef;
import zaltevo.v0841api00.symbol.SnapshotRefList;
import zaltevo.v0841api00.symbol.TrayPosition;
import zaltevo.v0841api00.symbol.TrayPositionList;
import zaltevo.v0841api00.symbol.TrayRef;
import zaltevo.v0841api00.symbol.TrayRefList;
import zaltevo.v0841api00.symbol.UnicodeTranslator;
import zaltevo.v0841api00.symbol.UnlabeledHostPorts;
import zaltevo.v0841api00.symbol.UserAssignedLabel;
import zaltevo.v0841api00.symbol.VolumeActionProgress;
import zaltevo.v0841api00.symbol.VolumeCache;
import zaltevo.v0841api00.symbol.VolumeCacheParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.VolumeCandidate;
import zaltevo.v0841api00.symbol.VolumeCandidateList;
import zaltevo.v0841api00.symbol.VolumeCandidateRequest;
import zaltevo.v0841api00.symbol.VolumeCopyCandidate;
import zaltevo.v0841api00.symbol.VolumeCopyCandidateList;
import zaltevo.v0841api00.symbol.VolumeCopyCreationDescriptor;
import zaltevo.v0841api00.symbol.VolumeCopyParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.VolumeCopyPriority;
import zaltevo.v0841api00.symbol.VolumeCopyRef;
import zaltevo.v0841api00.symbol.VolumeCreationDescriptor;
import zaltevo.v0841api00.symbol.VolumeExpansionDescriptor;
import zaltevo.v0841api00.symbol.VolumeGroupExpansionDescriptor;
import zaltevo.v0841api00.symbol.VolumeGroupOwnershipUpdateDescriptor;
import zaltevo.v0841api00.symbol.VolumeGroupRef;
import zaltevo.v0841api00.symbol.VolumeLabelUpdateDescriptor;
import zaltevo.v0841api00.symbol.VolumeMediaScanParams;
import zaltevo.v0841api00.symbol.VolumeMediaScanParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.VolumeOwnershipUpdateDescriptor;
import zaltevo.v0841api00.symbol.VolumeParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.VolumePerformance;
import zaltevo.v0841api00.symbol.VolumePerformanceList;
import zaltevo.v0841api00.symbol.VolumeRAIDMigrationDescriptor;
import zaltevo.v0841api00.symbol.VolumeRef;
import zaltevo.v0841api00.symbol.VolumeSegmentSizingDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The "main" class to perform management operations on a storage array
 */
public class StorageArrayFacade
{
    /**
     * Sleep used by issueCommand between busy retries and between config generation retries. With
     * the limit of 20 attempts there, a controller that stays busy causes 19 sleeps, about 9.5
     * seconds, before the error is passed on.
     */
    private static final int RETRY_WAIT = 500; // Milliseconds to wait between retry attempts
    /**
     * Number of random salt bytes that setSAPassword generates for each password change. The salt
     * is placed in the PKCS5 data next to the cipher text.
     */
    private static final int SALT_LENGTH = 8;
    /**
     * Iteration count given to the PBE cipher in setSAPassword. The same count is written into the
     * request, so the receiving side is told how many iterations were applied.
     */
    private static final int PBE_ITERATIONS = 1000;
    /**
     * A percent-complete value of -2 in a progress reply makes the progress queries ask the other
     * controller instead of returning the value.
     */
    private static final int TRY_ALTERNATE_VALUE = -2;
    /**
     * Reboot wait limit for the first controller polled by waitForReboot, in seconds. It is
     * multiplied by 1000 there to give 900,000 ms.
     */
    private static final int REBOOT_TIMEOUT_1 = 15 * 60;  // seconds
    /**
     * Reboot wait limit for the second controller polled by waitForReboot, in seconds. It is
     * applied after the first controller has finished.
     */
    private static final int REBOOT_TIMEOUT_2 = 15 * 60;  // seconds
    /**
     * Pause between SAData polls in waitForReboot, in milliseconds. With a 900 second limit, one
     * controller can be polled about 90 times before the timeout error.
     */
    private static final int REBOOT_POLL = 10000;  // 10 seconds
    /**
     * Slot numbers are compared with findControllerSlotFor results to decide which controller a
     * "cannot reach" or "no path" return code names.
     */
    private static final int SLOT_A = 1;
    private static final int SLOT_B = 2;
    /**
     * findControllerSlotFor returns this when no StorageArrayInfo or no matching ControllerInfo
     * exists. The callers' else branches then treat that case the same as the other slot in each
     * comparison.
     */
    private static final int SLOT_NOT_FOUND = 0;
    private static final int RVM_CREATE_RETRIES = 5;
    private static final int RVM_NO_ACTION_CONDUCTED = -1;

    /**
     * Batch size for clearPersistentRegistrations. For example, 120 volumes are sent as batches of
     * 50, 50 and 20.
     */
    private final static int PERSISTENT_RESERVATIONS_CLEAR_MAX = 50;

    /**
     * Name of the management class reported by the last class mismatch
     */
    private String m_ManagementClassName = null;

    /**
     * Cache of SYMbolClients, one per controller.
     * When callers send commands, they use the head of the queue.  A client
     * that is found not to work is shifted off the head of the queue.
     */
    private SimpleQueue m_SymbolClientCache;

    /**
     * The object to notify of asynchronous events
     */
    private AsyncEventNotifier m_EventNotifier;

    /**
     * The primary class to use to get information from the storage array
     */
    private StorageArrayInfo m_StorageArrayInfo = null;

    /**
     * The Thread that is receiving AENs.
     */
    private Thread m_AENThread = null;

    /**
     * issueCommand calls waitLock on this before every dispatch. It is set around firmware and
     * drive downloads and around clearing the configuration. Every path that sets it, including
     * exception paths, clears it again.
     */
    private Lock m_LockDownload = new Lock();

    /**
     * Use this for synchronization with refresh commands.
     */
    private Object m_LockRefresh = new Object();

    /**
     * Indicate whether the management class is acceptable to do
     * management commands or operations
     */
    private boolean m_ManagementClassMismatch = false;

    /**
     * Indicate whether system has already notified client of class
     * change event
     */
    private boolean m_NotifiedClassChangeEvent = false;

    /**
     * This is set to true during downloads to avoid extra notifications
     * about class changes
     */
    private boolean m_SupressClassMismatchEvent = false;

    /**
     * Only stored and returned by the lazy-update accessors in this class; it starts enabled.
     */
    private boolean m_EnabledLazyUpdate = true;

    /**
     * Identifier from SA Data that is set when the object graph is retrieved
     */
    private SAIdentifier m_SaIdentifier = null;

    /**
     * The password to use for destructive commands
     */
    private String m_Password = "";

    /**
     * The last known configuration generation
     */
    private long m_LastConfigGeneration = 0;

    /**
     * An entity that implements the "user-friendly" way of getting a
     * password
     */
    private PasswordEntry m_PasswordEntry = null;

    /**
     * Provides the services used for remote mirroring
     */
    private ServiceBroker m_ServiceBroker = null;

    /**
     * The previous object graph.  It is updated through refresh and
     * reload.
     */
    private ObjectBundle m_LastBundle;

    /**
     * The manager for recovery profiles
     */
    private RecoveryProfileMgr m_RecoveryProfileMgr;

    /**
     * Constructor.
     * Adds an array of discovered controllers to the storage array facade and uses them to
     * perform other storage array operations.
     * @param initialDiscoveredControllers the discovered controllers to add
     */
    public StorageArrayFacade(DiscoveredController[] initialDiscoveredControllers)
        throws ManagementOperationFailedException
    {
        // The cache must exist before addDiscoveredControllers runs, because that method scans it
        // and enqueues into it.
        m_SymbolClientCache = new SimpleQueue();

        // Clients are added before the event notifier starts. The notifier is handed this facade
        // and loads the object graph during startup, so the controllers must already be in the
        // cache.
        addDiscoveredControllers(initialDiscoveredControllers);

        Trace.println(1, "SAF Finished putting SYMbol Clients into cache");

        // Exceptions from loading the object graph propagate out of the constructor, so a facade
        // is never returned without an event notifier.
        startAsyncEventNotifier();
    }

    /**
     * Activate mirroring for the storage array
     */
    public void activateMirroring()
        throws ManagementOperationFailedException
    {
        // Like most simple commands here, this goes through sendCommand with a void input and a
        // plain ReturnCode. The true flag asks the dispatch to check the stored config generation.
        sendCommand(
            106,
            new XDRvoid(),
            new ReturnCode(),
            true);
    }

    /**
     * Adds a SYMbolClient for each manageable controller specified.
     * If the controller is already in the cache, any new paths are added.
     * @param discoveredControllers the controllers to add
     */
    public void addDiscoveredControllers(DiscoveredController[] discoveredControllers)
    {
        // These locals are reused on each pass of the loop. After a match, symbolClient keeps
        // pointing at the cached client that runs on the controller.
        SYMbolClient symbolClient = null;
        ManagementObjectReference mor = null;
        InetAddress[] inetAddresses = null;
        boolean found = false;
    	ControllerRef controllerRef = null;

        // The StringBuffer is built only when level 1 tracing is on, so the message costs nothing
        // otherwise.
        if (Trace.isTracing(1))
        {
            Trace.println(
                1,
                new StringBuffer("Adding ").append(discoveredControllers.length).
                    append(" discoveredControllers").toString());
        }

        // The input array must not be null, because its length is read for the trace before the
        // loop starts.
        for (int each=0; each < discoveredControllers.length; each++)
        {
            // Controllers that are not manageable never get a client. They are only traced.
            if (discoveredControllers[each].isManageable())
            {
            	controllerRef = discoveredControllers[each].getControllerRef();
                // The controller's ref token is wrapped so it can be compared with each cached
                // client through runsOn.
                mor = new ManagementObjectReference(controllerRef.getRefToken());
                inetAddresses = discoveredControllers[each].getIPAddresses();

                // Reset for each controller, so that a match for an earlier controller does not
                // carry over.
                found = false;

                // Linear scan of the cache. It stops at the first client that reports it runs on
                // this controller.
                for (Enumeration e = m_SymbolClientCache.elements(); e.hasMoreElements(); )
                {
                    symbolClient = (SYMbolClient)e.nextElement();

                    if (symbolClient.runsOn(mor))
                    {
                        found = true;
                        break;
                    }
                }

                if (found)
                {
                    if (Trace.isTracing(1))
                    {
                        Trace.println(
                            1,
                            new StringBuffer("SAF DiscoveredController[").append(each).
                                append("] already in table, so adding new paths to it").toString());
                    }

                    // An already-cached controller keeps its single client, and the new IP
                    // addresses are added to it. The queue therefore gets no second client for a
                    // controller that runsOn already matches.
                    symbolClient.addInetAddresses(inetAddresses);
                }
                else
                {
                    // Not already in the list -- add it now
                    symbolClient = new SYMbolClient(discoveredControllers[each]);

                    // New clients go to the tail. The head, which sendCommand uses first, stays
                    // the controller that was added earliest until a failure shifts the queue.
                    m_SymbolClientCache.enqueue(symbolClient);

                    if (Trace.isTracing(1))
                    {
                        Trace.println(
                            1,
                            new StringBuffer("SAF Created SYMbol Client for controller: ").
                                append(mor.toString()).
                                append("- Count = ").append(m_SymbolClientCache.size()).toString());
                    }
                }

            }
            else
            {
                if (Trace.isTracing(1))
                {
                    Trace.println(
                        1,
                        new StringBuffer("SAF DiscoveredController[").append(each).
                            append("] is not manageable").toString());
                }
            }
        }
    }

    /**
     * Add a listener for asynchronous events
     */
    public void addStorageArrayListener(StorageArrayListener l)
    {
        m_EventNotifier.addStorageArrayListener(l);
    }

    /**
     * Sets the amount of storage space for hot spares in the storage array.
     * @param targetCapacity amount of storage space to create
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void assignDrivesAsHotSpares(int targetCapacity)
        throws ManagementOperationFailedException
    {
        // The target capacity travels as a 32-bit XDR integer, so it is limited to the int range
        // of the parameter.
        XDRint rint = new XDRint();

        rint.setValue(targetCapacity);

        sendCommand(
            4,
            rint,
            new ReturnCode(),
            true
            );
    }

    /**
     * Assign the specified drives as hot spares in the storage array.
     * @param driveInfos the drives to create as hot spares
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void assignSpecificDrivesAsHotSpares(DriveInfo[] driveInfos)
        throws ManagementOperationFailedException
    {
        // One DriveRef is built per DriveInfo from the drive's raw reference. An empty array sends
        // an empty list.
        DriveRefList input = new DriveRefList();

        DriveRef[] driveRefs = new DriveRef[driveInfos.length];

        input.setDriveRef(driveRefs);

        for (int each=0; each < driveInfos.length; each++)
        {
            driveRefs[each] = new DriveRef();
            driveRefs[each].setRefToken(driveInfos[each].getReference().getRawRef());
        }

        sendCommand(
            5,
            input,
            new ReturnCode(),
            true
            );
    }

    /**
     * Assigns a controller to own the specified volume group.
     * @param specific the volume group to apply command to
     * @param withController the controller to assign VG ownership to.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void assignVolumeGroupOwnership(VolumeGroupInfo specific, ControllerInfo withController)
        throws ManagementOperationFailedException
    {
        // The descriptor's own nested references are filled in place, so no separate reference
        // objects are attached to it.
        VolumeGroupOwnershipUpdateDescriptor args = new VolumeGroupOwnershipUpdateDescriptor();
        SYMbolRef vg = args.getVolumeGroupRef();
        ControllerRef cont = args.getManager();

        vg.setRefToken(specific.getReference().getRawRef());
        cont.setRefToken(withController.getReference().getRawRef());

        sendCommand(
            3,
            args,
            new ReturnCode(),
            true
            );
    }

    /**
     * Assigns a controller to own the specified volume.
     * @param specific the volume to apply command to
     * @param withController the controller to assign volume ownership to.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void assignVolumeOwnership(VolumeInfo specific, ControllerInfo withController)
        throws ManagementOperationFailedException
    {
        // The same pattern as assigning a volume group: the volume reference and the controller
        // reference inside the descriptor are filled with raw tokens.
        VolumeOwnershipUpdateDescriptor args = new VolumeOwnershipUpdateDescriptor();
        SYMbolRef vol = args.getVolumeRef();
        ControllerRef cont = args.getManager();

        vol.setRefToken(specific.getReference().getRawRef());
        cont.setRefToken(withController.getReference().getRawRef());

        sendCommand(
            90,
            args,
            new ReturnCode(),
            true
            );
    }

    /**
     * Asks the controller to configure the storage array automatically.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void autoSAConfiguration()
        throws ManagementOperationFailedException
    {
        // This sends no arguments. The controller decides the layout, and only a ReturnCode comes
        // back.
        sendCommand(
            50,
            new XDRvoid(),
            new ReturnCode(),
            true
            );
    }

    /**
     * Determine the maximum capacity that a volume may be expanded to.
     * @return the maximum capacity that the specified volume may expand to.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public long calculateDVECapacity(VolumeInfo expandVolume, DriveInfo[] addtlDrives)
        throws ManagementOperationFailedException
    {
        // The expansion descriptor is used here only as a query. The array's answer arrives in the
        // XDRlong output and is returned unchanged.
        VolumeExpansionDescriptor in = new VolumeExpansionDescriptor();

        DriveRef[] driveRefs = null;
        XDRlong out = new XDRlong();

        // Volume to be expanded
        SYMbolRef volRef = in.getVolumeRef();

        volRef.setRefToken(expandVolume.getReference().getRawRef());

        // A null drive list is allowed. driveRefs then stays null, and the descriptor is given a
        // null array.
        if (addtlDrives != null)
        {
            driveRefs = new DriveRef[addtlDrives.length];

            for (int each=0; each < driveRefs.length; each++)
            {
                driveRefs[each] = new DriveRef();
                driveRefs[each].setRefToken(addtlDrives[each].getReference().getRawRef());

                // Each drive is traced only at level 0, while the closing marker line is always
                // written to the trace.
                if (Trace.isTracing(0))
                {
                    Trace.println(0, addtlDrives[each].toString());
                }
            }

            Trace.println(0, "End of drive list.");
        }
        else
        {
            Trace.println(0, "Empty drive list.");
        }

        // The drive references are attached after the loop, so the descriptor holds either the
        // full array or null.
        in.setDriveRef(driveRefs);

        // This isn't used
        in.setNewCapacity(0);

        // No stale check is requested, because this command only computes a capacity and changes
        // nothing.
        sendCommand(
            101,
            in,
            out,
            false
            );

        return out.getValue();
    }

    /**
     * Returns the SYMbolClient instance that is an alternate for the one that was just found not to work.
     * @param badClient the SYMbolClient just found not to work
     * @return the SYMbolClient instance that is an alternate for the one that was just found not to work.
     * @throws ManagementOperationFailedException if no client can be found
     */
    private synchronized SYMbolClient chooseAlternateSYMbolClient(SYMbolClient badClient)
        throws ManagementOperationFailedException
    {
        // Synchronized with the other cache methods, so the head and tail are read from a
        // consistent queue.
        SYMbolClient returnedClient = null;
        JALReturnCode code = null;
        int controllerSlotName = -1;
        SYMbolClient head = null;
        SYMbolClient tail = null;

        if (Trace.isTracing(1))
        {
            Trace.println(
                1,
                new StringBuffer("SAF ChooseAlternateSYMbolClient - number of clients = ").
                    append(m_SymbolClientCache.size()).toString());
        }
        // If the head is not the failed client, the head is used. If it is, the tail is used. Only
        // when head and tail are the same failed client is there no alternate. For queue [A, B]:
        // bad A gives B, bad B gives A, and a queue holding only A with bad A throws.
        head = (SYMbolClient)m_SymbolClientCache.peek();

        if (head != badClient)
        {
            returnedClient = head;
        }
        else
        {
            // Look at tail end of queue before falling to last resort
            tail = (SYMbolClient)m_SymbolClientCache.tail();

            // The client is never removed here. markSYMbolClientBad is what reorders the queue.
            if (tail != badClient)
            {
                returnedClient = tail;
            }
            else
            {
                Trace.println(1, "SAF ChooseAlternateSYMbolClient - Head and tail are the same.");

                // Since the queue has only one entry, we have no alternate client.
                controllerSlotName = findControllerSlotFor(badClient);

                // A failed client on slot A means there is no path to B, so code 1011 is used.
                // Slot B, or the unknown slot 0, gives 1010, as the trace texts show.
                if (controllerSlotName == SLOT_A)
                {
                    // No alternate for client talking to 'A'
                    code = new JALReturnCode(1011);
                    Trace.println(79,
                                  "SAF chooseAlternateSYMbolClient throwing exception RETCODE_NO_PATH_TO_CNTLR_B");
                }
                else
                {
                    code = new JALReturnCode(1010);
                    Trace.println(79,
                                  "SAF chooseAlternateSYMbolClient throwing exception RETCODE_NO_PATH_TO_CNTLR_A");
                }

                throw new ManagementOperationFailedException(code);
            }
        }

        return returnedClient;
    }

    /**
     * Choose a SYMbolClient based upon the cache.
     */
    private synchronized SYMbolClient chooseSYMbolClient()
    {
        if (Trace.isTracing(1))
        {
            Trace.println(
                1,
                new StringBuffer("SAF ChooseSYMbolClient - number of clients = ").
                    append(m_SymbolClientCache.size()).toString());
        }

        // The head is returned without being removed, so every caller keeps using the same
        // controller until markSYMbolClientBad shifts the queue.
        return (SYMbolClient)m_SymbolClientCache.peek();
    }

    /**
     * Clear persistent registrations for the list of volumes specified.
     */
    public void clearPersistentRegistrations(VolumeInterface[] targetVolumes)
        throws ManagementOperationFailedException
    {
        // The same input list and output holder are reused for every batch. Each batch overwrites
        // the array slots of the one before.
        AbstractVolRefList input = new AbstractVolRefList();
        ReturnCode output = new ReturnCode();
        int processSize = PERSISTENT_RESERVATIONS_CLEAR_MAX;
        AbstractVolRef[] volRefs = new AbstractVolRef[processSize];

        input.setAbstractVolRef(volRefs);

        // volIndex moves across the whole input and is advanced inside the inner loop, so the
        // outer loop ends after the last volume.
        int volIndex = 0;

        // Process 50 at a time
        while (volIndex < targetVolumes.length)
        {
            // The last batch may be smaller
            if ((targetVolumes.length - volIndex) < PERSISTENT_RESERVATIONS_CLEAR_MAX)
            {
                processSize = targetVolumes.length - volIndex;
                volRefs = new AbstractVolRef[processSize];
                input.setAbstractVolRef(volRefs);
            }

            // Both indexes advance together: currentIndex fills the batch array and volIndex walks
            // the caller's array.
            for (int currentIndex=0; currentIndex < processSize; currentIndex++, volIndex++)
            {
                volRefs[currentIndex] = targetVolumes[volIndex].getSymbolReference();
            }

            // Each batch is a separate command. If a later batch fails, the earlier batches have
            // already been sent.
            sendCommand(
                130,
                input,
                output,
                true);
        }
    }

    /**
     * Sends a command indicating that the storage array configuration should be cleared,
     * then waits for the controllers to reboot.
     * @see #specifyPassword(String)
     * @throws ManagementOperationFailedException if an exception occurs sending the
     * command or waiting for the reboot.
     */
    public void clearSAConfiguration()
        throws ManagementOperationFailedException
    {
        // The single void input is reused for the SAData queries and for the clear command.
        XDRvoid input = new XDRvoid();
        SYMbolClient symbolClient = null;
        SYMbolClient primarySymbolClient = null;
        SYMbolClient secondarySymbolClient = null;
        SAData primarySaData = null;
        SAData secondarySaData = null;
        int controllerSlotOfUnreachableCntlr = -1;

        // The head client is the first choice. A second controller is optional, and the method
        // continues when no alternate exists.
        primarySymbolClient = chooseSYMbolClient();

        try
        {
            // Get a symbolClient for the other controller, if there are two.
            secondarySymbolClient = chooseAlternateSYMbolClient(primarySymbolClient);
        }
        catch(ManagementOperationFailedException mofe)
        {
            Trace.println(1,
                          "SAF clearSAConfiguration - There is only one symbolClient.");
        }

        // Get fresh SAData for our two controllers.
        try
        {
            // The SAData is captured before the clear so that waitForReboot can later see a
            // different boot time. Procedure 43 is the SAData fetch that issueCommand still allows
            // after a class mismatch.
            primarySaData = new SAData();
            issueCommand(
                primarySymbolClient,
                43,
                input,
                primarySaData,
                true);
        }
        catch(ManagementOperationFailedException mofe)
        {
            primarySaData = null;

            // This is the only path we have to the array.
            // If we can't talk to it, we fail.
            if(secondarySymbolClient == null)
            {
                JALReturnCode jalRC;
                controllerSlotOfUnreachableCntlr = findControllerSlotFor(primarySymbolClient);

                // Slot B gives code 1008. Any other slot, including the unknown slot 0, gives
                // 1007, as the trace texts show.
                if(controllerSlotOfUnreachableCntlr == SLOT_B)
                {
                    jalRC = new JALReturnCode(1008);

                    if (Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      new StringBuffer("SAF Error ").append(mofe.getJALReturnCode().getValue()).
                                      append(" occurred getting SAData from only controller have path to, ").
                                      append("throwing exception RETCODE_CNTLR_B_UNREACHABLE").toString());
                    }
                }
                else
                {
                    jalRC = new JALReturnCode(1007);

                    if (Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      new StringBuffer("SAF Error ").append(mofe.getJALReturnCode().getValue()).
                                      append(" occurred getting SAData from only controller have path to, ").
                                      append("throwing exception RETCODE_CNTLR_A_UNREACHABLE").toString());
                    }
                }

                throw new ManagementOperationFailedException(jalRC);
            }
            else
            {
                if (Trace.isTracing(79))
                {
                    Trace.println(79,
                                  new StringBuffer("SAF Error ").append(mofe.getJALReturnCode().getValue()).
                                  append(" occurred getting SAData from 1st controller.").toString());
                }
            }
        }

        if (secondarySymbolClient != null)
        {
            // Get fresh SAData for the second controller
            try
            {
                secondarySaData = new SAData();
                issueCommand(
                    secondarySymbolClient,
                    43,
                    input,
                    secondarySaData,
                    true);
            }
            catch(ManagementOperationFailedException mofe2)
            {
                secondarySaData = null;
                // Dropping the secondary client means waitForReboot polls only the controller
                // whose SAData could be read.
                secondarySymbolClient = null;

                // When both SAData reads failed, the second controller's exception is the one
                // reported.
                if(primarySaData == null)
                {
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      new StringBuffer("SAF Error ").append(mofe2.getJALReturnCode().getValue()).
                                      append(" occurred getting SAData from 2nd controller also.").toString());
                    }

                    throw mofe2;
                }
                else
                {
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      new StringBuffer("SAF Error ").append(mofe2.getJALReturnCode().getValue()).
                                      append(" occurred getting SAData from 2nd controller.").toString());
                    }
                }
            }

            // When only the second controller answered, it is moved into the primary role.
            // waitForReboot then polls it alone, against its own SAData.
            if(primarySaData == null)
            {
                // The second controller is the only one to wait for.
                Trace.println(1, "SAF We will wait for 2nd controller only");
                primarySymbolClient = secondarySymbolClient;
                secondarySymbolClient = null;
                primarySaData = secondarySaData;
                secondarySaData = null;
            }
        }

        // Lock out all other commands.
        Trace.println(1, "SAF clearSAConfig locking out other commands");

        // From here on, every exit path must clear the download lock.
        m_LockDownload.setLock();

        try
        {
            // sendCommand returns the client that actually carried the command. It may be the
            // alternate if the head failed.
            symbolClient = sendCommand(
                49,
                input,
                new ReturnCode(),
                true);
        }
        catch(ManagementOperationFailedException mofe)
        {
            // A return code of 14 is not treated as a failure
            if(mofe.getJALReturnCode().getValue() != 14)
            {
                Trace.println(1,
                              "SAF clearSAConfig caught exception - clearing lock");

                m_LockDownload.clearLock();
                throw mofe;
            }
        }

        // The stored password is reset to empty once the clear has been sent, so later commands go
        // out with an empty password.
        m_Password = "";

        try
        {
            // When the command went through the primary and a second controller exists, the second
            // controller is polled first and the primary second. In every other case, including a
            // code-14 result where symbolClient is null, the primary is polled first.
            if(symbolClient == primarySymbolClient && secondarySymbolClient != null)
            {
                waitForReboot(49,
                              secondarySymbolClient,
                              primarySymbolClient,
                              secondarySaData,
                              primarySaData,
                              null,
                              new byte[0]);
            }
            else
            {
                waitForReboot(49,
                              primarySymbolClient,
                              secondarySymbolClient,
                              primarySaData,
                              secondarySaData,
                              null,
                              new byte[0]);
            }
        }
        catch(ManagementOperationFailedException mofe)
        {
            Trace.println(1,
                          "SAF clearSAConfig caught exception - clearing lock");

            // waitForReboot also clears the lock before throwing a timeout, so clearing it again
            // here covers the other failure paths.
            m_LockDownload.clearLock();
            throw mofe;
        }

        Trace.println(1, "SAF clearSAConfig clearing lock");

        m_LockDownload.clearLock();
    }

    /**
     * Stops the event thread and closes all open connections.
     */
    public void close()
    {
        // The AEN thread is stopped before the clients are closed.
        SYMbolClient client = null;

        // Stop the AEN thread.
        m_EventNotifier.stopThread();

        if (Trace.isTracing(1))
        {
            Trace.println(
                1,
                new StringBuffer("SAF Closing ").append(m_SymbolClientCache.size()).
                    append(" SYMbolClient(s).").toString());
        }

        // Each client is removed from the cache as its paths are closed, so no client is left
        // queued afterwards.
        while ((client = (SYMbolClient)m_SymbolClientCache.dequeue()) != null)
        {
            client.closeManagementPaths();
        }
    }

    /**
     * Create a list of volume candidate infos from the given volume
     * candidate list.  Candidates that cannot be converted are skipped.
     */
    private VolumeCandidateInfo[] convertToVolumeInfos(VolumeCandidate[] volCandList, StorageArrayInfo sai)
    {
        // The result array is sized for every candidate, and numCandidates counts only those that
        // converted.
        VolumeCandidateInfo candidates[] = new VolumeCandidateInfo[volCandList.length];

        int numCandidates = 0;

        for (int candidateIndex=0; candidateIndex < volCandList.length; candidateIndex++)
        {
            // Catch any exception in this method to prevent
            // losing the rest of the volume candidates
            try
            {
                candidates[numCandidates] = new VolumeCandidateInfo(
                    volCandList[candidateIndex], sai);
                numCandidates++;
            }
            catch (ManagementOperationFailedException moe)
            {
                Trace.println(
                    79,
                    "SAF convertToVolumeInfos couldn't create a volumeCandidateInfo");
                Trace.printStackTrace(79, moe);
            }
        }

        // Put in to right sized array
        if (numCandidates < candidates.length)
        {
            VolumeCandidateInfo tmpCandidates[] = new VolumeCandidateInfo[numCandidates];

            for (int candidateIndex=0; candidateIndex < numCandidates; candidateIndex++)
            {
                tmpCandidates[candidateIndex] = candidates[candidateIndex];
            }

            candidates = tmpCandidates;
        }

        return candidates;
    }

    /**
     * Makes an array of VolumeInterface objects that represent
     * the volume copy candidates passed in.
     */
    private VolumeInterface[] convertToVolumeInterfaces(VolumeCopyCandidate[] volCandidates)
    {
        // Unlike convertToVolumeInfos, the result keeps the input length. A candidate whose ref
        // has no VolumeInterface leaves a null at its position.
        VolumeInterface[] initiatorAbleVolumes = new VolumeInterface[volCandidates.length];
        VolumeInterface volumeInterface = null;

        for (int ng=0; ng < volCandidates.length; ng++)
        {
            // The lookup uses the current StorageArrayInfo, which is built by refresh or
            // reloadObjectGraph.
            volumeInterface = m_StorageArrayInfo.getVolumeInterfaceFor(volCandidates[ng].getVolumeRef());

            if (volumeInterface != null)
            {
                initiatorAbleVolumes[ng] = volumeInterface;
            }
        }

        return initiatorAbleVolumes;
    }

    /**
     * Creates a cluster with the given label.
     */
    public void createCluster(String label)
        throws ManagementOperationFailedException
    {
        UserAssignedLabel in = new UserAssignedLabel();
        ReturnCodeWithRef out = new ReturnCodeWithRef();

        // Labels are converted to bytes by UnicodeTranslator before sending, as everywhere else in
        // this class.
        in.setValue(UnicodeTranslator.getBytes(label));

        // The reference of the new cluster comes back in out but is not returned to the caller.
        sendCommand(
            67,
            in,
            out,
            true
            );
    }

    /**
     * Creates a host object and associates it with a cluster object.
     * @param shortName the label of the host
     * @param cluster the cluster, or null for none
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void createHost(String shortName, ClusterInfo cluster)
        throws ManagementOperationFailedException
    {
        HostCreationDescriptor in = new HostCreationDescriptor();
        ReturnCodeWithRef out = new ReturnCodeWithRef();

        // A null cluster is sent as a 20-byte token of zeros in place of a cluster reference.
        if (cluster != null)
        {
            in.getClusterRef().setRefToken(cluster.getClusterRef().getRefToken());
        }
        else
        {
            in.getClusterRef().setRefToken(new byte[20]);
        }

        // The short name becomes the host's label. The new host's reference is left in out and not
        // returned.
        in.getLabel().setValue(UnicodeTranslator.getBytes(shortName));

        sendCommand(
            66,
            in,
            out,
            true
            );
    }

    /**
     * Create a host port object associated with the given host.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void createHostPort(
        byte[] sasNEA,
        String userLabel,
        int hostTypeIndex,
        HostInfo host)
        throws ManagementOperationFailedException
    {
        HostPortCreationDescriptor in = new HostPortCreationDescriptor();
        ReturnCodeWithRef out = new ReturnCodeWithRef();
        HostPortName hostPortName = null;

        // The host's existing reference object is attached directly, not copied into the
        // descriptor's own field.
        in.setHostRef(host.getHostRef());

        in.getLabel().setValue(UnicodeTranslator.getBytes(userLabel));

        // The raw byte identifier supplied by the caller becomes the host port name. The type
        // index is sent as given.
        hostPortName = in.getHostPortName();
        hostPortName.setValue(sasNEA);
        in.setHostPortTypeIndex(hostTypeIndex);

        sendCommand(
            73,
            in,
            out,
            true
            );
    }

    /**
     * Creates a LUN mapping for a particular volume, targetted towards a
     * topology element (cluster, host, or host port).
     * Use an object of type <code>ClusterInfo, HostInfo</code>, or <code>HostPortInfo</code>.
     * @param volume the volume to make accessible through the host or host port
     * @param targetLun the logical unit number to assign
     * @param permissions the permissions of the mapping
     * @param topologyElement the cluster, host, or host port to LUN map (or null)
     * @throws ManagementOperationFailedException if the topology element is of an
     * unknown type or the management operation fails.
     */
    public void createLUNMapping(
        AbstractVolRef volume, int targetLun, int permissions, Object topologyElement)
        throws ManagementOperationFailedException
    {
        LUNMappingCreationDescriptor desc = new LUNMappingCreationDescriptor();
        HostInfo host = null;
        HostPortInfo hostPort = null;
        ClusterInfo cluster = null;
        ReturnCodeWithRef out = new ReturnCodeWithRef();

        // The volume reference is attached as passed. LUN and permission values are not checked
        // here.
        desc.setVolumeRef(volume);

        desc.setLun(targetLun);
        desc.setPerms(permissions);

        // The mapping target depends on the runtime type. Null becomes a 20-byte zero token. A
        // HostInfo, ClusterInfo or HostPortInfo contributes its raw reference.
        if (topologyElement == null)
        {
            desc.getMapRef().setRefToken(new byte[20]);
        }
        else if (topologyElement instanceof HostInfo)
        {
            host = (HostInfo)topologyElement;
            desc.getMapRef().setRefToken(host.getReference().getRawRef());
        }
        else if (topologyElement instanceof ClusterInfo)
        {
            cluster = (ClusterInfo)topologyElement;
            desc.getMapRef().setRefToken(cluster.getReference().getRawRef());
        }
        else if (topologyElement instanceof HostPortInfo)
        {
            hostPort = (HostPortInfo)topologyElement;
            desc.getMapRef().setRefToken(hostPort.getReference().getRawRef());
        }
        else
        {
            // Any other object type is rejected with code 1001 before any command is sent.
            Trace.println(
                79,
                "SAF.createLUNMapping throwing exception RETCODE_INVALID_REFERENCE");
            throw new ManagementOperationFailedException(
                new JALReturnCode(1001));
        }

        sendCommand(
            77,
            desc,
            out,
            true
            );
    }

    /**
     * Create the metadata volume used in snapshot creation.
     */
    public void createMetadataVolume(VolumeCandidate volCand)
        throws ManagementOperationFailedException
    {
        MetadataVolCreationDescriptor mvcd = new MetadataVolCreationDescriptor();

        // The same metadata volume type value 1 is used when asking for the needed capacity in
        // getMetadataVolumeNeededCapacity.
        mvcd.setMetadataVolType(new MetadataVolType(1));

        // Both controller labels are sent as empty byte arrays.
        mvcd.getCtl0Label().setValue(new byte[0]);
        mvcd.getCtl1Label().setValue(new byte[0]);

        mvcd.setCandidate(volCand);

        sendCommand(
            105,
            mvcd,
            new ReturnCode(),
            true
            );
    }

    /**
     * Creates a snapshot and repository volume for the <code>baseVolume</code>.
     * <code>repositoryCapacity</code> is the initial capacity,
     * <code>warnThreshold</code> is the percentage full to start generating alerts,
     * <code>repositoryExtentStart</code> and <code>repositoryExtentSize</code> give the
     * extent for the repository,
     * <code>selectedCandidate</code> indicates which repository candidate was chosen,
     * <code>fullPolicy</code> is the policy when the repository is full and
     * <code>noMapping</code> is passed on to the descriptor.
     */
    public void createSnapshot(
        VolumeInfo baseVolume,
        VolumeCandidate selectedCandidate,
        String snapUserLabel,
        String reposUserLabel,
        long repositoryCapacity,
        int warnThreshold,
        long repositoryExtentStart,
        long repositoryExtentSize,
        RepositoryFullPolicy fullPolicy,
        boolean noMapping)
        throws ManagementOperationFailedException
    {
        // The trace buffer starts with the method name. The rest of it is filled only when level 1
        // tracing is on.
        StringBuffer buff = new StringBuffer(100);
        SnapshotCreationDescriptor in = new SnapshotCreationDescriptor();
        VolumeCandidate vc = in.getCandidate();
        buff.append("createSnapshot");

        // Copy the selected candidate into the descriptor
        vc.getRaidLevel().setValue(selectedCandidate.getRaidLevel().getValue());
        // The chosen candidate is copied field by field into the descriptor's own candidate
        // object, not attached as a whole.
        vc.setChannelProtection(selectedCandidate.getChannelProtection());
        vc.setRawSize(selectedCandidate.getRawSize());
        vc.setUsableSize(selectedCandidate.getUsableSize());

        vc.setDriveCount(selectedCandidate.getDriveCount());

        vc.getFreeExtentRef().setRefToken(selectedCandidate.getFreeExtentRef().getRefToken());

        vc.getDriveRefList().setDriveRef(selectedCandidate.getDriveRefList().getDriveRef());

        vc.getCandidateSelectionType().setValue(selectedCandidate.getCandidateSelectionType().getValue());

        // The base volume reference is attached as a whole, unlike the candidate fields.
        in.setBaseVolume(baseVolume.getVolumeRef());

        // New label objects are created before their values are set, so each label holds only the
        // caller's text.
        in.setSnapshotLabel(new UserAssignedLabel());
        in.getSnapshotLabel().setValue(UnicodeTranslator.getBytes(snapUserLabel));

        in.setRepositoryLabel(new UserAssignedLabel());
        in.getRepositoryLabel().setValue(UnicodeTranslator.getBytes(reposUserLabel));

        in.setRepositoryCapacity(repositoryCapacity);

        in.setWarnThreshold(warnThreshold);

        in.setExtentStart(repositoryExtentStart);

        in.setExtentSize(repositoryExtentSize);

        in.setRepFullPolicy(fullPolicy);

        in.setNoMapping(noMapping);

        // The trace echoes the values read back from the descriptor, not the parameters, so it
        // shows what will actually be sent.
        if (Trace.isTracing(1))
        {
            buff.append(new StringBuffer("  BaseVolume: ").append(baseVolume.getUserAssignedLabel()).toString());
            buff.append(new StringBuffer("  \n  Snapshot Volume: ").
                append(UnicodeTranslator.getString(in.getSnapshotLabel().getValue())).toString());
            buff.append(new StringBuffer("  \n  Repository Volume: ").
                append(UnicodeTranslator.getString(in.getRepositoryLabel().getValue())).toString());
            buff.append(new StringBuffer("  \n  Repository Capacity: ").
                append(in.getRepositoryCapacity()).toString());
            buff.append(new StringBuffer("  \n  Warning Threshold: ").
                append(in.getWarnThreshold()).toString());
            buff.append(new StringBuffer("  \n  Extent Start: ").
                append(in.getExtentStart()).toString());
            buff.append(new StringBuffer("  \n  Extent Size: ").
                append(in.getExtentSize()).toString());
            buff.append(new StringBuffer("  \n  Repository Full Policy: ").
                append(in.getRepFullPolicy().getValue()).toString());
            buff.append(new StringBuffer("  \n  No mapping: ").
                append(in.getNoMapping()).toString());
            Trace.println(
                1,
                buff.toString());
        }

        sendCommand(
            96,
            in,
            new ReturnCode(),
            true
            );
    }

   /**
    * Creates a mapping for an access volume, targetted towards a
    * topology element (cluster, host, or host port).
    * Use an object of type <code>ClusterInfo, HostInfo</code>, or <code>HostPortInfo</code>.
    * @param accessVolume the access volume to map
    * @param targetLun the logical unit number to assign
    * @param permissions the permissions of the mapping
    * @param topologyElement the cluster, host, or host port to LUN map (or null)
    * @throws ManagementOperationFailedException if the topology element is of an
    * unknown type or the management operation fails.
    */
   public void createUTMLUNMapping(
      AccessVolumeInfo accessVolume, int targetLun, int permissions, Object topologyElement)
      throws ManagementOperationFailedException
   {
      // Same target handling as createLUNMapping. The only difference is that the volume reference
      // comes from the access volume, and the same procedure 77 is used.
      LUNMappingCreationDescriptor desc = new LUNMappingCreationDescriptor();
      HostInfo host = null;
      HostPortInfo hostPort = null;
      ClusterInfo cluster = null;
      ReturnCodeWithRef out = new ReturnCodeWithRef();

      desc.setVolumeRef(accessVolume.getAccessVolumeRef());

      desc.setLun(targetLun);
      desc.setPerms(permissions);

      // Null maps to a 20-byte zero token. Supported element types use their raw reference, and
      // anything else fails with 1001 before sending.
      if (topologyElement == null)
      {
         desc.getMapRef().setRefToken(new byte[20]);
      }
      else if (topologyElement instanceof HostInfo)
      {
         host = (HostInfo)topologyElement;
         desc.getMapRef().setRefToken(host.getReference().getRawRef());
      }
      else if (topologyElement instanceof ClusterInfo)
      {
         cluster = (ClusterInfo)topologyElement;
         desc.getMapRef().setRefToken(cluster.getReference().getRawRef());
      }
      else if (topologyElement instanceof HostPortInfo)
      {
         hostPort = (HostPortInfo)topologyElement;
         desc.getMapRef().setRefToken(hostPort.getReference().getRawRef());
      }
      else
      {
         Trace.println(
            79,
            "SAF.createUTMLUNMapping throwing exception RETCODE_INVALID_REFERENCE");
         throw new ManagementOperationFailedException(
            new JALReturnCode(1001));
      }

      sendCommand(
         77,
         desc,
         out,
         true
         );
   }

    /**
     * Create a volume from a volume candidate.
     * @param manager the preferred controller owner
     * @param volumeCandidate the volume candidate to make volume on
     * @param userLabel the human readable label to use
     * @param volumeCapacity the capacity of the volume
     * @param segmentSize the segment size
     * @param readAheadMultiplier the read ahead multiplier
     * @param writeZeros whether zeros should be written
     * @param noMapping passed on to the descriptor
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void createVolume(
        ControllerInfo manager,
        VolumeCandidate volumeCandidate,
        String userLabel,
        long volumeCapacity,
        int segmentSize,
        int readAheadMultiplier,
        boolean writeZeros,
        boolean noMapping)
        throws ManagementOperationFailedException
    {
        // The candidate is copied field by field into the descriptor's own candidate object, the
        // same way createSnapshot does it.
        VolumeCreationDescriptor in = new VolumeCreationDescriptor();
        VolumeCandidate vc = in.getCandidate();

        // Copy the selected candidate into the descriptor
        vc.getRaidLevel().setValue(volumeCandidate.getRaidLevel().getValue());
        vc.setChannelProtection(volumeCandidate.getChannelProtection());
        vc.setRawSize(volumeCandidate.getRawSize());
        vc.setUsableSize(volumeCandidate.getUsableSize());

        vc.setDriveCount(volumeCandidate.getDriveCount());

        vc.getFreeExtentRef().setRefToken(volumeCandidate.getFreeExtentRef().getRefToken());

        vc.getDriveRefList().setDriveRef(volumeCandidate.getDriveRefList().getDriveRef());

        vc.getCandidateSelectionType().setValue(volumeCandidate.getCandidateSelectionType().getValue());

        in.setLabel(new UserAssignedLabel());
        in.getLabel().setValue(UnicodeTranslator.getBytes(userLabel));

        // The preferred owner is given as the controller's raw reference.
        in.getManager().setRefToken(manager.getReference().getRawRef());

        // Capacity, segment size, read-ahead, zero-writing and mapping flags are sent as given,
        // without being checked here.
        in.setCapacity(volumeCapacity);

        in.setSegmentSize(segmentSize);

        in.setReadAhead(readAheadMultiplier);

        in.setWriteZeros(writeZeros);

        in.setNoMapping(noMapping);

        sendCommand(
            7,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Creates a volume copy pair and starts the copy.
     * @param sourceVolume the source volume reference to copy
     * @param targetVolume the target volume
     * @param idleTargetWriteProt whether the target is write protected
     * @param copyPriority the copy priority
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void createVolumeCopy(
        AbstractVolRef sourceVolume,
        LegacyVolRef targetVolume,
        boolean idleTargetWriteProt,
        VolumeCopyPriority copyPriority)
        throws ManagementOperationFailedException
    {
        // Two separate commands are sent. Each goes through sendCommand on its own, so they may
        // travel through different controllers.
        SYMbolRef volCopyRef = null;

        Trace.println(1, "Sending establishVolumeCopy");

        // establishVolumeCopy returns the reference of the new pair, and that reference is then
        // used to start the copy.
        volCopyRef = establishVolumeCopy(
            sourceVolume,
            targetVolume,
            idleTargetWriteProt,
            copyPriority);

        Trace.println(1, "Sending startVolumeCopy");

        // If the start command fails, the exception propagates, and the pair created by the first
        // command stays in place.
        startVolumeCopyWithReference(volCopyRef);
    }

    /**
     * Deactivate mirroring for the storage array
     */
    public void deactivateMirroring()
        throws ManagementOperationFailedException
    {
        sendCommand(
            107,
            new XDRvoid(),
            new ReturnCode(),
            true);
    }

    /**
     * Deassign the specified drives as hot spares.
     * @param driveInfos the drives to deassign as hot spares
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void deassignDrivesAsHotSpares(DriveInfo[] driveInfos)
        throws ManagementOperationFailedException
    {
        // Same shape as assignSpecificDrivesAsHotSpares, with one DriveRef per drive; only the
        // procedure number differs.
        DriveRefList in = new DriveRefList();

        DriveRef[] driveRefs = new DriveRef[driveInfos.length];

        in.setDriveRef(driveRefs);

        for (int each=0; each < driveInfos.length; each++)
        {
            driveRefs[each] = new DriveRef();
            driveRefs[each].setRefToken(driveInfos[each].getReference().getRawRef());
        }

        sendCommand(
            8,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Deletes the cluster specified.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void deleteCluster(ClusterInfo cluster)
        throws ManagementOperationFailedException
    {
        // The cluster's ref token is copied into a fresh ClusterRef, which is the whole input of
        // the command.
        SYMbolRef in = new ClusterRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(cluster.getClusterRef().getRefToken());

        sendCommand(
            68,
            in,
            out,
            true
            );
    }

    /**
     * Deletes the host specified.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void deleteHost(HostInfo host)
        throws ManagementOperationFailedException
    {
        // The host's ref token is copied into a fresh HostRef.
        SYMbolRef in = new HostRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(host.getHostRef().getRefToken());

        sendCommand(
            70,
            in,
            out,
            true
            );
    }

    /**
     * Deletes the hostPort specified.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void deleteHostPort(HostPortInfo hostPort)
        throws ManagementOperationFailedException
    {
        // The host port's ref token is copied into a fresh HostPortRef.
        SYMbolRef in = new HostPortRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(hostPort.getHostPortRef().getRefToken());

        sendCommand(
            74,
            in,
            out,
            true
            );
    }

    /**
     * Deletes a LUN mapping.
     */
    public void deleteLUNMapping(LunMappingInfo targetMapping)
        throws ManagementOperationFailedException
    {
        // The mapping is identified only by its LUN mapping ref token.
        SYMbolRef in = new LUNMappingRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(targetMapping.getLunMappingRef().getRefToken());

        sendCommand(
            78,
            in,
            out,
            true
            );
    }

    /**
     * Deletes a Remote Mirror
     * @param mirrorProxy The proxy of the Remote Mirror
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void deleteMirror(MirrorProxyVolumeInfo mirrorProxy)
        throws ManagementOperationFailedException
    {
        // The mirror proxy's own reference object is the whole input.
        sendCommand(
            112,
            mirrorProxy.getMirrorProxyRef(),
            new ReturnCode(),
            true);
    }

    /**
     * Deletes a volume.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void deleteVolume(VolumeInfo volume)
        throws ManagementOperationFailedException
    {
        // The raw reference of the VolumeInfo becomes a VolumeRef. The AbstractVolRef overload
        // sends the same procedure.
        SYMbolRef in = new VolumeRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(volume.getReference().getRawRef());

        sendCommand(
            9,
            in,
            out,
            true
            );
    }

    /**
     * Deletes a volume.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void deleteVolume(AbstractVolRef volume)
        throws ManagementOperationFailedException
    {
        // Same procedure as the VolumeInfo overload, but the token is taken from an
        // AbstractVolRef.
        SYMbolRef in = new AbstractVolRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(volume.getRefToken());

        sendCommand(
            9,
            in,
            out,
            true
            );
    }

    /**
     * Disable a feature of the storage array.
     * @param featureCapability the capability to disable
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void disableFeature(Capability featureCapability)
        throws ManagementOperationFailedException
    {
        // The Capability object is sent as the input unchanged.
        sendCommand(
            83,
            featureCapability,
            new ReturnCode(),
            true
            );
    }

    /**
     * Disables a snapshot.
     * @throws ManagementOperationFailedException if the management operation fails
     * @see #recreateSnapshot(SnapshotVolumeInfo, int, long, long, RepositoryFullPolicy, int)
     */
    public void disableSnapshot(SnapshotVolumeInfo target)
        throws ManagementOperationFailedException
    {
        // The snapshot's raw reference is wrapped in a SnapshotRef.
        SYMbolRef in = new SnapshotRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(target.getReference().getRawRef());

        sendCommand(
            97,
            in,
            out,
            true
            );
    }

    /**
     * Asks the storage array for its controllers.
     * @return the discovery response
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public DiscoveryResponse discoverControllers()
        throws ManagementOperationFailedException
    {
        // This is a read-only query, so no stale check is requested.
        DiscoveryResponse out = new DiscoveryResponse();

        sendCommand(
            1,
            new XDRvoid(),
            out,
            false
            );

        return out;
    }

    /**
     * Loads the firmware read from the stream to the specified drive.
     * @throws ManagementOperationFailedException if the management operation fails.
     * @throws IOException if the stream cannot be read
     */
    public void downloadDriveFirmware(
        DriveInfo driveInfo,
        InputStream intoTheDrive,
        int downloadAmount,
        boolean modeSelectFile)
        throws ManagementOperationFailedException, IOException
    {
        // The same descriptor, update object and output holder are reused for every chunk. Only
        // the chunk buffer and the offset change between sends.
        DriveFirmwareUpdateDescriptor in = new DriveFirmwareUpdateDescriptor();
        FirmwareUpdateDescriptor update = new FirmwareUpdateDescriptor();
        ReturnCode out = new ReturnCode();
        int readSize = 0;
        // All chunks use the same procedure. Which controller receives them is fixed by the first
        // chunk.
        int procToUse = 85;
        // This initial choice is replaced by the client that sendCommand returns for the first
        // chunk.
        SYMbolClient symbolClient = chooseSYMbolClient();

        // The caller supplies the length. A length of 0 sends nothing, although the lock is still
        // set and cleared and the stream is closed.
        int totalSize = downloadAmount;

        // Fill in identification
        in.setDriveRef(driveInfo.getDriveRef());
        in.setModeSelectFile(modeSelectFile);

        // Fill in download length in bytes
        update.setTotalSize(totalSize);

        // Every exit path below clears this lock before leaving.
        m_LockDownload.setLock();

        // Read through file
        for (int offset=0; offset < totalSize; )
        {
            int bytesLeft = totalSize - offset;

            // Chunks are at most 32768 bytes. For 70000 bytes the sends are 32768, 32768 and 4464.
            if (bytesLeft >= 32768)
            {
                readSize = 32768;
            }
            else
            {
                readSize = bytesLeft;
            }

            // A new buffer is allocated for each chunk, sized to the bytes still wanted.
            update.setFirmwareChunkImage(new byte[readSize]);

            update.setOffset(offset);

            try
            {
                // readSize is replaced by the count the stream returned, which is the value later
                // added to the offset.
                readSize = intoTheDrive.read(update.getFirmwareChunkImage(), 0, readSize);
            }
            catch (IOException ioe)
            {
                Trace.println(79,
                              "IO Exception occurred when reading from input stream");
                intoTheDrive.close();
                m_LockDownload.clearLock();
                throw ioe;
            }

            if (Trace.isTracing(1))
            {
                Trace.println(
                    1,
                    new StringBuffer("SAF Issuing drive download to controller - offset=").
                        append(offset).append(", length=").append(readSize).toString());
            }

            in.setFirmwareUpdateDescriptor(update);

            try
            {
                // The first chunk picks the controller, the rest go to the same one
                if(offset == 0)
                {
                    symbolClient = sendCommand(procToUse, in, out, true);
                }
                else
                {
                    issueCommand(symbolClient, procToUse, in, out, true);
                }
            }
            catch(ManagementOperationFailedException mofe)
            {
                m_LockDownload.clearLock();
                intoTheDrive.close();
                throw mofe;
            }

            offset += readSize;
        }

        m_LockDownload.clearLock();

        intoTheDrive.close();
    }

    /**
     * Loads the firmware read from the stream to the ESM of the specified tray.
     * @throws ManagementOperationFailedException if the management operation fails.
     * @throws IOException if the stream cannot be read
     */
    public void downloadESMFirmware(
        TrayInfo trayInfo,
        InputStream intoTheESM,
        int downloadAmount
        )
        throws ManagementOperationFailedException, IOException
    {
        // Same chunking scheme as the drive download. Here every chunk goes through issueCommand,
        // and the failover to the alternate is handled in this method.
        ESMFirmwareUpdateDescriptor in = new ESMFirmwareUpdateDescriptor();
        FirmwareUpdateDescriptor update = new FirmwareUpdateDescriptor();
        ReturnCode out = new ReturnCode();
        // The alternate controller may be tried only once, and only for the first chunk.
        boolean alternateTried = false;
        int readSize = 0;
        int procToUse = 86;
        SYMbolClient symbolClient = chooseSYMbolClient();

        int totalSize = downloadAmount;

        // Fill in identification
        in.setTrayRef(trayInfo.getTrayRef());

        // Fill in download length in bytes
        update.setTotalSize(totalSize);

        m_LockDownload.setLock();

        // Read through file
        for (int offset=0; offset < totalSize; )
        {
            int bytesLeft = totalSize - offset;

            if (bytesLeft >= 32768)
            {
                readSize = 32768;
            }
            else
            {
                readSize = bytesLeft;
            }

            update.setFirmwareChunkImage(new byte[readSize]);

            update.setOffset(offset);

            try
            {
                // readSize becomes the number of bytes the stream delivered.
                readSize = intoTheESM.read(update.getFirmwareChunkImage(), 0, readSize);
            }
            catch (IOException ioe)
            {
                Trace.println(79,
                              "IO Exception occurred when reading from input stream");
                intoTheESM.close();
                m_LockDownload.clearLock();
                throw ioe;
            }

            if (Trace.isTracing(1))
            {
                Trace.println(
                    1,
                    new StringBuffer("SAF Issuing drive download to controller - offset=").
                        append(offset).append(", length=").append(readSize).toString());
            }

            in.setFirmwareUpdateDescriptor(update);

            // The inner loop resends the same chunk after a switch to the alternate. It exits only
            // on success or when an exception is thrown.
            while(true)
            {
                try
                {
                    issueCommand(symbolClient, procToUse, in, out, true);

                    // The offset advances only after a successful send, so a retried chunk keeps
                    // its offset.
                    offset += readSize;
                    break;
                }
                catch(ManagementOperationFailedException mofe)
                {
                    // Failure on the first chunk: switch symbolClient once, try again
                    if(offset == 0 && alternateTried == false)
                    {
                        alternateTried = true;
                        Trace.println(1,
                                      "Unable to send firmware data to 1st controller, will try the alternate");

                        try
                        {
                            // If no alternate exists, the method gives up. The failure of the
                            // first controller is reported rather than the "no path" error.
                            symbolClient = chooseAlternateSYMbolClient(symbolClient);
                        }
                        catch(ManagementOperationFailedException mofe2)
                        {
                            m_LockDownload.clearLock();
                            intoTheESM.close();

                            // Rethrow the 1st exception
                            throw mofe;
                        }
                    }
                    else
                    {
                        m_LockDownload.clearLock();
                        intoTheESM.close();
                        throw mofe;
                    }
                }
            }
        }

        m_LockDownload.clearLock();

        intoTheESM.close();
    }

    /**
     * Does the common work for firmware and nvsram downloads, then waits
     * for the controllers to reboot.
     * @param downloadTo the stream to read from
     * @param downloadAmount the amount to read from the stream and send to the storage array
     * @param firmwareVersionUTF16 the version of the storage array after the download
     * @param listener the object to send updates
     * @param procToUse the procedure used for the download
     * @return whether there is a mismatch in management class
     */
    private boolean downloadToController(
        InputStream downloadTo,
        int downloadAmount,
        byte[] firmwareVersionUTF16,
        DownloadEventListener listener,
        int procToUse)
        throws IOException, ManagementOperationFailedException
    {
        // A single FirmwareUpdateDescriptor is reused for all chunks. Its first buffer is
        // allocated before the loop, and later buffers are allocated only when the chunk size
        // changes.
        FirmwareUpdateDescriptor in = new FirmwareUpdateDescriptor();

        ReturnCode out = new ReturnCode();

        int readSize = 0;
        int bytesLeft = 0;
        int totalSize = 0;
        int noPathTo = -1; // slot of the only managed controller of a partially managed array
        int rebootWaitFailedOn = -1; // slot of the controller whose SAData could not be read
        SYMbolClient activeSYMbolClient = null;
        SAData primarySaData = null;
        SAData secondarySaData = null;
        SYMbolClient symbolClient = null;
        SYMbolClient secondarySymbolClient = null;
        // This allows a single failover, and only while the first chunk has not been sent.
        boolean alternateTried = false;

		// A length of zero or less is rejected with code 71, before any lock is taken or any
		// command is sent.
		if(downloadAmount <= 0)
		{
			if(Trace.isTracing(79))
			{
				Trace.println(
					79,
					new StringBuffer("SAF Length to download = ").append(downloadAmount).toString());
			}

            throw new ManagementOperationFailedException(new JALReturnCode(71));
		}

        totalSize = downloadAmount;

        // The head client does the transfer first. A second client, if one exists, is used for the
        // reboot wait or as the failover target.
        activeSYMbolClient = chooseSYMbolClient();

        // Look for the 2nd symbolClient for reboot
        try
        {
            secondarySymbolClient = chooseAlternateSYMbolClient(activeSYMbolClient);
        }
        catch(ManagementOperationFailedException mofe)
        {
            // See if this is a partially managed situation
            if(m_StorageArrayInfo.getControllerInfos().length > 1)
            {
                // noPathTo holds the slot of the reachable controller, and the final error code
                // names the other slot.
                noPathTo = findControllerSlotFor(activeSYMbolClient);

                Trace.println(1, new StringBuffer("SAF The Storage Array is partially managed. ").
                              append(" Download will only wait for controller in slot ").
                              append(noPathTo).
                              append(" to reboot").toString());
            }
            else
            {
                Trace.println(1, "SAF There is only one symbolClient to download to.");
            }
        }

        // Fill in download length in bytes
        in.setFirmwareVersion(firmwareVersionUTF16);
        in.setTotalSize(totalSize);

        // The first chunk buffer is sized to min(downloadAmount, 32768). For 10000 bytes the
        // single buffer holds 10000, and no other buffer is allocated later.
        if(downloadAmount >= 32768)
        {
            bytesLeft = 32768;
        }
        else
        {
            bytesLeft = downloadAmount;
        }

        in.setFirmwareChunkImage(new byte[bytesLeft]);

        in.setOffset(0);

        // Get primary SAData before the download
        try
        {
            // The SAData captured before the download gives the boot time that isRebootComplete
            // compares against.
            primarySaData = new SAData();
            issueCommand(
                activeSYMbolClient,
                43,
                new XDRvoid(),
                primarySaData,
                true);
        }
        catch(ManagementOperationFailedException mofe)
        {
            primarySaData = null;

            // The slot is recorded even when a second controller exists. The download can then
            // finish and still report that this controller could not be reached.
            rebootWaitFailedOn = findControllerSlotFor(activeSYMbolClient);

            // No secondary
            if(secondarySymbolClient == null)
            {
                JALReturnCode jalRC;

                // Slot B gives 1008. Any other slot, including the unknown slot 0, gives 1007.
                if(rebootWaitFailedOn == SLOT_B)
                {
                    jalRC = new JALReturnCode(1008);

                    if (Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      new StringBuffer("SAF Error ").append(mofe.getJALReturnCode().getValue()).
                                      append(" occurred getting SAData from only controller have path to, ").
                                      append("throwing exception RETCODE_CNTLR_B_UNREACHABLE").toString());
                    }
                }
                else
                {
                    jalRC = new JALReturnCode(1007);

                    if (Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      new StringBuffer("SAF Error ").append(mofe.getJALReturnCode().getValue()).
                                      append(" occurred getting SAData from only controller have path to, ").
                                      append("throwing exception RETCODE_CNTLR_A_UNREACHABLE").toString());
                    }
                }

                throw new ManagementOperationFailedException(jalRC);
            }
            else
            {
                if(Trace.isTracing(0))
                {
                    Trace.println(0,
                                  new StringBuffer("SAF Error ").append(mofe.getJALReturnCode().getValue()).
                                  append(" occurred getting SAData from 1st controller.").toString());
                }
            }
        }

        if(secondarySymbolClient != null)
        {
            // Get fresh SAData for the second controller
            try
            {
                secondarySaData = new SAData();
                issueCommand(
                    secondarySymbolClient,
                    43,
                    new XDRvoid(),
                    secondarySaData,
                    true);
            }
            catch(ManagementOperationFailedException mofe2)
            {
                // If only the second controller's SAData failed, its slot is recorded and it is
                // dropped from the reboot wait. If both failed, the second failure is thrown.
                if(primarySaData != null)
                {
                    if(Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      new StringBuffer("SAF Error ").append(mofe2.getJALReturnCode().getValue()).
                                      append(" occurred getting SAData from 2nd controller.").toString());
                    }

                    rebootWaitFailedOn = findControllerSlotFor(secondarySymbolClient);
                    secondarySaData = null;
                    secondarySymbolClient = null;
                }
                else
                {
                    // Both cannot be reached
                    if(Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      new StringBuffer("SAF Error ").append(mofe2.getJALReturnCode().getValue()).
                                      append(" occurred getting SAData from 2nd controller also.").toString());
                    }

                    throw mofe2;
                }
            }

            // When only the second controller answered, it becomes the transfer target and is
            // polled alone.
            if(primarySaData == null)
            {
                Trace.println(1, "SAF We will download to 2nd controller only");
                activeSYMbolClient = secondarySymbolClient;
                secondarySymbolClient = null;
                primarySaData = secondarySaData;
                secondarySaData = null;
            }
        }

        symbolClient = activeSYMbolClient;

        if (listener != null)
        {
            // The listener gets DownloadEvent(0, 0, 0) before the transfer and DownloadEvent(0, 0,
            // 100) after it. waitForReboot later sends events whose first argument is 1, one set
            // per controller.
            listener.downloadUpdate(new DownloadEvent(0, 0, 0));
        }

        // The download lock and the suppression flag are set together. Every failure path below
        // resets both.
        m_LockDownload.setLock();

        // Don't notify StorageArrayListeners of class changes during the download
        m_SupressClassMismatchEvent = true;

        // Read through file
        for (int offset=0; offset < totalSize; )
        {
            bytesLeft = totalSize - offset;

            // Full chunks reuse the 32768-byte buffer allocated above. For 70000 bytes that buffer
            // serves offsets 0 and 32768, and a new 4464-byte buffer is allocated at 65536.
            if (bytesLeft >= 32768)
            {
                readSize = 32768;
            }
            else
            {
                readSize = bytesLeft;

                // The first chunk buffer was allocated above
                if(offset > 0)
                {
                    in.setFirmwareChunkImage(new byte[readSize]);
                }
            }

            in.setOffset(offset);

            try
            {
                // The count actually read replaces readSize, and the offset advances by that count
                // after a successful send.
                readSize = downloadTo.read(in.getFirmwareChunkImage(), 0, readSize);
            }
            catch (IOException ioe)
            {
                Trace.println(79,
                              "IO Exception occurred when reading from input stream");
                downloadTo.close();
                m_LockDownload.clearLock();
                m_SupressClassMismatchEvent = false;
                throw ioe;
            }

            if (Trace.isTracing(1))
            {
                Trace.println(
                    1,
                    new StringBuffer("SAF Issuing download to controller - offset=").
                        append(offset).append(", length=").append(readSize).toString());
            }

            while(true)
            {
                try
                {
                    issueCommand(symbolClient, procToUse, in, out, true);

                    offset += readSize;
                    break;
                }
                catch(ManagementOperationFailedException mofe)
                {
                    // Failure on the first chunk: switch to the alternate once, unless the code is 24
                    if(offset == 0 && alternateTried == false && secondarySymbolClient != null
                       && mofe.getJALReturnCode().getValue() != 24)
                    {
                        // Shifting the queue means that later sendCommand calls also start from
                        // the controller that took the download.
                        markSYMbolClientBad(symbolClient);
                        symbolClient = secondarySymbolClient;
                        alternateTried = true;

                        Trace.println(1,
                                      "Unable to send firmware data to 1st controller, will try the alternate");

                        // The controllers swap roles for the reboot wait
                        secondarySymbolClient = activeSYMbolClient;
                        activeSYMbolClient = symbolClient;
                        SAData swapSaData = primarySaData;
                        primarySaData = secondarySaData;
                        secondarySaData = swapSaData;
                    }
                    else
                    {
                        m_LockDownload.clearLock();
                        m_SupressClassMismatchEvent = false;
                        downloadTo.close();
                        throw mofe;
                    }
                }
            }
        }

        if (listener != null)
        {
            listener.downloadUpdate(new DownloadEvent(0, 0, 100));
        }

        try
        {
            downloadTo.close();
        }
        catch (IOException ioe) {}

        try
        {
            // procToUse is passed on so that isRebootComplete also checks the firmware version
            // when the procedure is 14.
            waitForReboot(procToUse, activeSYMbolClient, secondarySymbolClient, primarySaData, secondarySaData, listener, firmwareVersionUTF16);
        }
        catch(ManagementOperationFailedException mofe)
        {
            m_LockDownload.clearLock();

            m_SupressClassMismatchEvent = false;

            throw mofe;
        }

        m_LockDownload.clearLock();

        m_SupressClassMismatchEvent = false;

        // These errors are raised only after a completed transfer and reboot wait. A partially
        // managed array gives 1017 or 1018. A controller whose SAData could not be read gives 1015
        // or 1016.
        if(noPathTo != -1)
        {
            JALReturnCode jalRC;

            // Only the controller in slot A is managed
            if( noPathTo == SLOT_A )
            {
                jalRC = new JALReturnCode(1018);
                Trace.println(79,
                              "SAF downloadToController throwing exception RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B");
            }
            else
            {
                jalRC = new JALReturnCode(1017);
                Trace.println(79,
                              "SAF downloadToController throwing exception RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A");
            }

            throw new ManagementOperationFailedException(jalRC);
        }
        else if(rebootWaitFailedOn != -1)
        {
            JALReturnCode jalRC;

            if(rebootWaitFailedOn == SLOT_B)
            {
                jalRC = new JALReturnCode(1016);
                Trace.println(79,
                              "SAF downloadToController throwing exception RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE");
            }
            else
            {
                jalRC = new JALReturnCode(1015);
                Trace.println(79,
                              "SAF downloadToController throwing exception RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE");
            }

            throw new ManagementOperationFailedException(jalRC);
        }

        // The flag is set by issueCommand only while events are not suppressed. A mismatch seen
        // while polling the second controller, after waitForReboot lifts suppression, is what this
        // can report.
        return(m_ManagementClassMismatch);
    }

    /**
     * Enable a feature of the storage array.
     * @param featureKey the key for the feature.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void enableFeature(FeatureKey featureKey)
        throws ManagementOperationFailedException
    {
        // The FeatureKey is sent as the input unchanged.
        sendCommand(
            82,
            featureKey,
            new ReturnCode(),
            true
            );
    }

    /**
     * Establishes a mirror between the base volume and a remote volume.
     * The remote config generation is fetched again when it has expired.
     * @param baseVolume The base volume.
     * @param remoteDevice The device representing the connection to the remote array
     * @param remoteWW The WWN of the remote volume
     * @param syncPriority The synchronization priority for the mirror operation.
     * @param password The password on the remote array.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void establishMirror(
        VolumeInfo baseVolume,
        DeviceCoupler remoteDevice,
        byte[] remoteWW,
        int syncPriority,
        String password)
        throws ManagementOperationFailedException
    {
        // setServiceBroker must have been called first, since the broker is used without a null
        // check. remoteDevice must also implement ServiceBrokerSupport because of the cast further
        // down.
        MirrorCreationDescriptor in = new MirrorCreationDescriptor();
        AddressService remoteJAL = null;
        ConfigGenerationService configGeneration = null;
        SAIdentifier remoteID = new SAIdentifier();
        byte[] remoteAuthenticator = null;
        long trustedGeneration = 0;
        boolean genExpiryFailure = false;
        ManagementOperationFailedException mofeToThrow = null;

        // The AddressService for the remote device supplies the remote array's node WWN.
        remoteJAL = (AddressService)m_ServiceBroker.getServiceForDevice(
            "AddressService", remoteDevice);

        in.setRemoteNodeWWN(remoteJAL.getArrayNodeWWN());

        in.setRemoteVolWWN(remoteWW);

        in.setBaseVolume(baseVolume.getVolumeRef());
        in.setSyncPriority(new MirrorSyncPriority(syncPriority));

        configGeneration =
            (ConfigGenerationService)m_ServiceBroker.getServiceForDevice(
                "ConfigGenerationService", remoteDevice);

        // The remote identifier is the device ID of the remote device, and it feeds the
        // authenticator.
        remoteID.setWorldWideName(((ServiceBrokerSupport)remoteDevice).getDeviceID());

        genExpiryFailure = false;

        // Up to five attempts. Each one takes the remote config generation, derives an
        // authenticator from it, and sends the create command.
        for (int each=0; each < RVM_CREATE_RETRIES; each++)
        {
            // Get remote array config generation
            trustedGeneration = configGeneration.getCurrentGeneration(genExpiryFailure);

            // With remote identifier, password, and remote config gen, generate authenticator
            try
            {
                // The authenticator is derived from the remote ID, the password, the generation
                // and the remote volume WWN. If the digest cannot be computed, the error becomes
                // code 1002.
                remoteAuthenticator = SYMbolRVMAuthGen.encodeRemoteAuthenticator(remoteID, password, trustedGeneration, remoteWW);
            }
            catch(RPCError rpce)
            {
                Trace.println(79,
                              "establishMirror caught encryption algorithm RPCError on setDigest");
                Trace.printStackTrace(79, rpce);
                throw new ManagementOperationFailedException(
                    new JALReturnCode(1002));
            }

            in.getRemotePassword().setDigest(remoteAuthenticator);
            // The generation used for the digest is sent with it, so both values in the remote
            // password always come from the same attempt.
            in.getRemotePassword().setCfgGen(trustedGeneration);

            try
            {
                sendCommand(
                    110,
                    in,
                    new ReturnCode(),
                    true);
                return;
            }
            catch(ManagementOperationFailedException mofe)
            {
                // Only an invalid config generation is retried
                if(mofe.getJALReturnCode().getValue() != 173)
                {
                    throw mofe;
                }
                else
                {
                    genExpiryFailure = true;
                    mofeToThrow = mofe;
                }
            }
        }

        // Reached only after five code 173 failures, and then the last one is thrown.
        throw mofeToThrow;
    }

    /**
     * Establishes a volume copy pair.
     * @param sourceVolume the volume to copy
     * @param targetVolume the volume to copy to
     * @param idleTargetWriteProt whether the target is write protected
     * @param copyPriority the copy priority
     * @return the reference to the volume copy
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    private SYMbolRef establishVolumeCopy(
        AbstractVolRef sourceVolume,
        LegacyVolRef targetVolume,
        boolean idleTargetWriteProt,
        VolumeCopyPriority copyPriority)
        throws ManagementOperationFailedException
    {
        VolumeCopyCreationDescriptor in = new VolumeCopyCreationDescriptor();
        ReturnCodeWithRef out = new ReturnCodeWithRef();

        in.setSourceVolume(sourceVolume);
        in.setTargetVolume(targetVolume);
        in.setIdleTargetWriteProt(idleTargetWriteProt);
        in.setCopyPriority(copyPriority);

        // The new pair's reference comes back in ReturnCodeWithRef and is returned to
        // createVolumeCopy, which starts the copy with it.
        sendCommand(
            118,
            in,
            out,
            true
            );

        return out.getRef();
    }

    /**
     * Sends a shell command to the specified controller and returns its output,
     * decoded as ISO-8859-1.
     * @throws ManagementOperationFailedException if the management operation fails.
     * @throws UnsupportedEncodingException if ISO-8859-1 is not supported.
     */
    public String exeShellCommand(ControllerInfo targetCommand, String shellCommand)
        throws ManagementOperationFailedException, UnsupportedEncodingException
    {
        // resultString holds the command text sent as input. The output arrives as opaque bytes in
        // result.
        ReturnCodeWithOpaqueData result = new ReturnCodeWithOpaqueData();
        XDRstring resultString = new XDRstring();
        resultString.setValue(shellCommand);

        // The command goes to the named controller only, with no failover.
        sendCommandToSpecific(
            targetCommand,
            84,
            resultString,
            result,
            true
            );

        // ISO-8859-1 maps each byte to exactly one character, so no byte of the output is lost or
        // rejected while decoding.
        return new String(result.getData(), "ISO-8859-1");
    }

    /**
     * Gets a fresh copy of the SA Data and stores it in the storage array info.
     * @return current SA Data
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public SAData fetchSAData()
        throws ManagementOperationFailedException
    {
        // No stale check is requested, because this only reads the array's data.
        SAData out = new SAData();

        sendCommand(
            43,
            new XDRvoid(),
            out,
            false
            );

        // Save the data in the SA
        m_StorageArrayInfo.setSaData(out);

        // The new SA identifier is sent with every later dispatch from issueCommand.
        m_SaIdentifier = out.getSaId();

        return out;
    }

    /**
     * Returns the ControllerInfo associated with the SYMbolClient specified.
     * @return the ControllerInfo, or null if there is no storage array info yet.
     */
    private ControllerInfo findControllerInfoFor(SYMbolClient client)
    {
        // We can't get controllers if we don't have SA Info
        if(m_StorageArrayInfo == null)
        {
            Trace.println(1,
                          "SAF findControllerInfoFor - m_StorageArrayInfo not initialized");
            return null;
        }

        ControllerRef ref = client.getControllerRef();

        return(m_StorageArrayInfo.getControllerInfoFor(ref));
    }

    /**
     * Returns the slot for the controller associated with the SYMbolClient,
     * or 0 if the slot cannot be found.
     */
    private int findControllerSlotFor(SYMbolClient client)
    {
        // 0 is the value of SLOT_NOT_FOUND. It stays 0 when no matching ControllerInfo exists.
        int controllerSlot = 0;
        ControllerInfo cntlrInfo = null;

        cntlrInfo = findControllerInfoFor(client);

        if (cntlrInfo != null)
        {
            controllerSlot = cntlrInfo.getLocationInfo().getSlot();
        }

        if(Trace.isTracing(1))
        {
            Trace.println(1,
                          new StringBuffer("SAF findControllerSlotFor returned ").append(controllerSlot).toString());
        }

        return(controllerSlot);
    }

    /**
     * Find the SYMbolClient that corresponds to the supplied ControllerInfo
     */
    private synchronized SYMbolClient findSYMbolClientFor(ControllerInfo targetController)
        throws ManagementOperationFailedException
    {
        // Synchronized with the other queue methods, so the enumeration sees a stable cache.
        SYMbolClient goodSYMbolClient = null;
        SYMbolClient symbolClient = null;

        JALReturnCode jalReturnCode = null;

        for (Enumeration e = m_SymbolClientCache.elements(); e.hasMoreElements(); )
        {
            symbolClient = (SYMbolClient)e.nextElement();

            // The first client that runs on the controller's reference wins.
            // addDiscoveredControllers keeps only one per controller.
            if (symbolClient.runsOn(targetController.getReference()))
            {
                if (Trace.isTracing(1))
                {
                    Trace.println(
                        1,
                        new StringBuffer("SAF Found SYMbolClient for controller in slot ").
                            append(targetController.getControllerSlotName()).toString());
                }

                goodSYMbolClient = symbolClient;
                break;
            }
        }

        if (goodSYMbolClient == null)
        {
            // The choice uses the slot name string: "B" gives 1011, and any other name gives 1010,
            // matching the trace texts.
            if (targetController.getControllerSlotName().equals("B"))
            {
                jalReturnCode =
                    new JALReturnCode(1011);

                Trace.println(
                    79,
                    "SAF findSYMbolClientFor Could not find SYMbolClient for controller in slot B");
            }
            else
            {
                jalReturnCode =
                    new JALReturnCode(1010);

                Trace.println(
                    79,
                    "SAF findSYMbolClientFor Could not find SYMbolClient for controller in slot A");
            }

            throw new ManagementOperationFailedException(jalReturnCode);
        }

        return goodSYMbolClient;
    }

    /**
     * Force a volume group into optimal state.
     * @param targetVolumeGroup the volume group to force to optimal
     * @return true if the command returned code 14, false otherwise.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public boolean forceVolumeGroupToOptimal(VolumeGroupInfo targetVolumeGroup)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeGroupRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(targetVolumeGroup.getReference().getRawRef());

        try
        {
            // Return code 14 is reported to the caller as true instead of an exception. Every
            // other failure propagates.
            sendCommand(
                38,
                in,
                out,
                true
                );
        }
        catch (ManagementOperationFailedException rpce)
        {
            if (rpce.getJALReturnCode().getValue() == 14)
            {
                return true;
            }
            else
            {
                // Rethrow all other exceptions
                throw rpce;
            }
        }

        return false;
    }

    /**
     * Returns the object graph retrieved by the last refresh or reload.
     * @return the last ObjectBundle
     */
    public ObjectBundle getBundle()
    {
        // refresh stores every fetched bundle here, even when the generation is unchanged and
        // StorageArrayInfo is not rebuilt.
        return m_LastBundle;
    }

    /**
     * Get the change state of the storage array.
     * @param lastKnownState the last known state of the storage array.
     * @param maxWait the maximum time to wait for a change.
     * @return new state of the storage array.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public ChangeState getChangeState(ChangeState lastKnownState, int maxWait)
        throws ManagementOperationFailedException
    {
        ChangeState state = new ChangeState();
        ChangeQueryDescriptor stateRequest = new ChangeQueryDescriptor();
        // Only the config generation and the last critical MEL sequence number are copied from the
        // caller's state into the query.
        ChangeState previousState = stateRequest.getLastKnown();

        // maxWait is passed through unchanged. issueCommand uses 0 with the same procedure for a
        // call that does not wait.
        stateRequest.setMaxWait(maxWait);

        previousState.setConfigGeneration(lastKnownState.getConfigGeneration());
        previousState.setLastCriticalMelSeqNumber(lastKnownState.getLastCriticalMelSeqNumber());

        sendCommand(
            48,
            stateRequest,
            state,
            false
            );

        return state;
    }

    /**
     * Get information about the host interfaces on the specified controller.
     * @return IO interface data on the controller in question.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public IOInterfaceTypeData[] getControllerHostInterfaces(ControllerInfo targetController)
        throws ManagementOperationFailedException
    {
        IOInterfaceTypeDataList out = new IOInterfaceTypeDataList();

        // Host interface data is read from the named controller only, without failover.
        sendCommandToSpecific(
            targetController,
            39,
            new XDRvoid(),
            out,
            false
            );

        return out.getInterfaces();
    }

    /**
     * Get an NVSRAM region for the controller in question.
     */
    public NVSRAMRegion[] getControllerNVSRAM(
        ControllerInfo targetController, int targetRegion)
        throws ManagementOperationFailedException
    {
        // The region number is wrapped in an NVSRAMRegionId and read from one controller without a
        // stale check.
        NVSRAMRegionId targetId = new NVSRAMRegionId(targetRegion);
        NVSRAMRegionList output = new NVSRAMRegionList();

        sendCommandToSpecific(
            targetController,
            54,
            targetId,
            output,
            false
            );

        return output.getNvsram();
    }

    /**
     * This method gets the current time on the controller.
     */
    public ControllerTime getControllerTime()
        throws ManagementOperationFailedException
    {
        XDRvoid in = new XDRvoid();
        ControllerTime out = new ControllerTime();

        // A plain query through sendCommand. The ControllerTime comes from whichever controller
        // answers.
        sendCommand(
            117,
            in,
            out,
            false
            );

        return out;
    }

    /**
     * Gets the critical MEL entries in a particular range.
     * Returns an array of zero length if no entries are found.
     */
    public MelEntry[] getCriticalMelEntries(MelExtent extentOfEntries)
        throws ManagementOperationFailedException
     {
        // buff is the request window. Its end stays fixed at the caller's ending number, and its
        // start moves forward between requests.
        MelExtent buff = new MelExtent();
        MelEntryList out = new MelEntryList();
        MelEntry[] entries = null;
        Vector currentEntries = null;
        boolean retry = true;
        long currentStart;
        // The start of the next request is one past the highest sequence number seen so far,
        // beginning at the caller's start.
        long lastContiguousSeq = extentOfEntries.getStartingSeqNum();

        currentEntries = new Vector();

        buff.setEndingSeqNum(extentOfEntries.getEndingSeqNum());

        // The loop repeats until a reply with fewer than 64 entries arrives, or until a full reply
        // that did not advance has pushed the start past the caller's end.
        while(retry)
        {
            currentStart = lastContiguousSeq;
            buff.setStartingSeqNum(lastContiguousSeq);

            if (Trace.isTracing(1))
            {
                Trace.println(1,
                              new StringBuffer("Calling getCriticalMelEntries() with start sequence number = ").append(lastContiguousSeq).
                              append(" and ending sequence number = ").append(buff.getEndingSeqNum()).toString());
            }

            sendCommand(
                53,
                buff,
                out,
                false
                );

            entries = out.getEvents();

            // Process each one we got back here
            for (int current=0; current < entries.length; current++)
            {
                // Null entries in a reply are skipped. Non-null entries are kept in arrival order,
                // and the highest sequence number is tracked.
                if(entries[current] != null)
                {
                    if(entries[current].getSequenceNumber() > lastContiguousSeq)
                    {
                        lastContiguousSeq = entries[current].getSequenceNumber();
                    }

                    currentEntries.addElement(entries[current]);
                }
            }

            // Got back less than a full block, nothing more to process
            if(entries.length < 64)
            {
                retry = false;
            }
            // Got back a full block but the sequence number did not advance
            else if(currentStart == lastContiguousSeq)
            {
                if (Trace.isTracing(79))
                {
                    Trace.println(79,
                                  new StringBuffer("Critical entries ALL have seqNums < starting extent! startingSeqNum=").
                                  append(lastContiguousSeq).toString());
                }
                // The loop stops only if the start had already passed the caller's ending number
                // before this skip.
                if(lastContiguousSeq > extentOfEntries.getEndingSeqNum())
                {
                    retry = false;
                }

                lastContiguousSeq += 64;
            }
            else
            {
                lastContiguousSeq++;
            }
        }

        // An empty Vector gives a zero-length array, never null.
        entries = new MelEntry[currentEntries.size()];

        currentEntries.copyInto(entries);
        currentEntries.removeAllElements();

        return(entries);
    }

    /**
     * Gets a list of volume candidates that can be created from free extents.
     * Candidates that cannot be converted are skipped.
     * @param desiredRaidLevel the raid level of the candidates
     * @param storageArray the array that corresponds to these objects
     * @throws ManagementOperationFailedException if the management operation fails
     * @return an array of VolumeCandidateInfo objects
     */
    public VolumeCandidateInfo[] getFreeExtentVolumeCandidates(RAIDLevel desiredRaidLevel, StorageArrayInfo storageArray)
        throws ManagementOperationFailedException
    {
        VolumeCandidateList candidates = new VolumeCandidateList();
        VolumeCandidateRequest requestArgs = new VolumeCandidateRequest();
        VolumeCandidateInfo[] candidateInfos = null;

        // Selection type 1 is what distinguishes this request from the by-drive-count variant (3)
        // and the selected-drives variant (2).
        requestArgs.getCandidateSelectionType().getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT);

        requestArgs.setRaidLevel(desiredRaidLevel);

        sendCommand(
            6,
            requestArgs,
            candidates,
            false
        );

        // Candidates that fail to convert are dropped, so the result can be shorter than the
        // controller's list.
        candidateInfos = convertToVolumeInfos(candidates.getVolumeCandidate(), storageArray);

        return candidateInfos;
    }

    /**
     * Get a host-specific NVSRAM region for the controller in question.
     */
    public NVSRAMRegion[] getHostSpecificControllerNVSRAM(
        ControllerInfo targetController, int hostIndex, int targetRegion)
        throws ManagementOperationFailedException
    {
        NVSRAMRegionIdAndHostIndex targetId = new NVSRAMRegionIdAndHostIndex();
        NVSRAMRegionList output = new NVSRAMRegionList();

        targetId.setRegionId(new NVSRAMRegionId(targetRegion));
        targetId.setHostIndex(hostIndex);

        // Unlike getControllerNVSRAM, this read asks for a stale check.
        sendCommandToSpecific(
            targetController,
            87,
            targetId,
            output,
            true
            );

        return output.getNvsram();
    }

    /**
     * Return the last known configuration generation number.
     * @return the last configuration generation number, 0 if none is known.
     */
    public long getLastKnownConfigGeneration()
    {
        // refresh and reloadObjectGraph update this value, and issueCommand also updates it after
        // an authentication retry finds a newer generation.
        return m_LastConfigGeneration;
    }

    /**
     * Get the MEL entries in the given extent, 64 at a time.
     */
    public MelEntry[] getMelEntries(MelExtent extentOfEntries)
        throws ManagementOperationFailedException
    {
        MelExtent buff = new MelExtent();
        MelEntryList out = new MelEntryList();
        MelEntry[] allEntries = null;
        MelEntry[] currentEntries = null;
        int currentEntriesSaved = 0;

        // One slot per requested sequence number. For start 10 and end 140 that is 131 slots.
        allEntries = new MelEntry[
            (int)(extentOfEntries.getEndingSeqNum() - extentOfEntries.getStartingSeqNum() + 1)];

        long endingSequenceNumber = extentOfEntries.getEndingSeqNum();

        // Requests advance in windows of 64. For 10..140 they are 10..73, 74..137 and 138..140,
        // with the last window clamped to the end.
        for (long desiredSequenceNumber=extentOfEntries.getStartingSeqNum();
            desiredSequenceNumber <= endingSequenceNumber;
            desiredSequenceNumber += 64)
        {
            buff.setStartingSeqNum(desiredSequenceNumber);
            buff.setEndingSeqNum(desiredSequenceNumber + 64 - 1);

            // The last window is clamped so that no request goes past the caller's ending number.
            if (buff.getEndingSeqNum() > endingSequenceNumber)
            {
                buff.setEndingSeqNum(endingSequenceNumber);
            }

            sendCommand(
                52,
                buff,
                out,
                false
                );

            currentEntries = out.getEvents();

            // Each reply is appended at the running count, so the entries keep request order even
            // when a window returns fewer than 64.
            for (int current=0; current < currentEntries.length; current++)
            {
                allEntries[current + currentEntriesSaved] = currentEntries[current];
            }

            currentEntriesSaved += currentEntries.length;
        }

        // Move them to a right sized array if fewer entries came back
        if (currentEntriesSaved != (
            extentOfEntries.getEndingSeqNum()-extentOfEntries.getStartingSeqNum() + 1))
        {
            MelEntry[] rightSized = new MelEntry[currentEntriesSaved];

            for (int copier=0; copier < currentEntriesSaved; copier++)
            {
                rightSized[copier] = allEntries[copier];
            }

            allEntries = rightSized;
        }

        return allEntries;
    }

    /**
     * Returns the extent of MEL entries available.
     */
    public MelExtent getMelExtent()
        throws ManagementOperationFailedException
    {
        MelExtent melExtent = new MelExtent();

        // The same MelExtent object is sent and filled, carrying the available range back.
        sendCommand(
            51,
            new XDRvoid(),
            melExtent,
            false
            );

        return melExtent;
    }

    /**
     * Returns the capacity needed to create a metadata volume.
     */
    public long getMetadataVolumeNeededCapacity()
        throws ManagementOperationFailedException
    {
        // Type value 1 matches the type used by createMetadataVolume.
        MetadataVolType metaVolType = new MetadataVolType(1);
        XDRint out = new XDRint();

        sendCommand(
            104,
            metaVolType,
            out,
            false
            );

        // The controller answers with a 32-bit value, which is widened to long on return.
        return out.getValue();
    }

    /**
     * Returns the progress of the mirror action, or -1 if one of the
     * controllers reported -1.
     */
    public int getMirrorActionPercentComplete(MirrorProxyVolumeInfo volumeInfo)
        throws ManagementOperationFailedException
    {
        // The proxy's raw reference is wrapped as a VolumeRef and sent with the same procedure
        // that getVolumeActionPercentComplete uses.
        VolumeActionProgress out = new VolumeActionProgress();
        SYMbolRef in = new VolumeRef();
        // alternateTried records any switch of controller. alternateTriedForStatus records a
        // switch caused by a -2 or -1 reply rather than by an unreachable controller.
        boolean alternateTried = false;
        boolean alternateTriedForStatus = false;
        SYMbolClient symbolClient = null;
        boolean mirrorNotUnderWay = false;

        // Queries start at the head client and move at most once to the alternate.
        symbolClient = chooseSYMbolClient();

        in.setRefToken(volumeInfo.getReference().getRawRef());

        while(true)
        {
            try
            {
                issueCommand(
                    symbolClient,
                    41,
                    in,
                    out,
                    false
                    );
            }
            // Try alternate once if current controller can't be reached
            catch(ManagementOperationFailedException mofe)
            {
                // An unreachable controller (1000) shifts the queue. The alternate is tried once,
                // and after that the error depends on why the switch happened.
                if(mofe.getJALReturnCode().getValue() == 1000)
                {
                    markSYMbolClientBad(symbolClient);

                    if(alternateTried == true)
                    {
                        // If the alternate was chosen because of the first reply and is now
                        // unreachable, a slot-based 1007 or 1008 replaces the raw error.
                        if(alternateTriedForStatus == true)
                        {
                            int controllerSlot = findControllerSlotFor(symbolClient);
                            JALReturnCode jalRC;

                            if(controllerSlot == SLOT_B)
                            {
                                jalRC = new JALReturnCode(1008);
                                Trace.println(79,
                                              "SAF getMirrorActionPercentComplete throwing RETCODE_CNTLR_B_UNREACHABLE");
                            }
                            else
                            {
                                jalRC = new JALReturnCode(1007);
                                Trace.println(79,
                                              "SAF getMirrorActionPercentComplete throwing RETCODE_CNTLR_A_UNREACHABLE");
                            }

                            throw new ManagementOperationFailedException(jalRC);
                        }
                        else
                        {
                            throw mofe;
                        }
                    }
                    else
                    {
                        try
                        {
                            symbolClient = chooseAlternateSYMbolClient(symbolClient);
                            alternateTried = true;
                        }
                        // No alternate available
                        catch(ManagementOperationFailedException mofe2)
                        {
                            int controllerSlot = findControllerSlotFor(symbolClient);
                            JALReturnCode jalRC;

                            if(controllerSlot == SLOT_B)
                            {
                                jalRC = new JALReturnCode(1008);
                                Trace.println(79,
                                              "SAF getMirrorActionPercentComplete throwing RETCODE_CNTLR_B_UNREACHABLE");
                            }
                            else
                            {
                                jalRC = new JALReturnCode(1007);
                                Trace.println(79,
                                              "SAF getMirrorActionPercentComplete throwing RETCODE_CNTLR_A_UNREACHABLE");
                            }

                            throw new ManagementOperationFailedException(jalRC);
                        }
                    }
                }
                else
                {
                    // rethrow any other exceptions
                    throw mofe;
                }
            }

            if (Trace.isTracing(1))
            {
                Trace.println(
                    1,
                    new StringBuffer("SAF getMirrorActionPercentComplete: ").
                        append(out.getPercentComplete()).toString());
            }

            // Both -2 and -1 send the query to the other controller once. Only -1 is remembered as
            // "no mirror action under way".
            if(out.getPercentComplete() == TRY_ALTERNATE_VALUE ||
               out.getPercentComplete() == -1)
            {
                if(out.getPercentComplete() == -1)
                {
                    mirrorNotUnderWay = true;
                }

                if(alternateTried == false)
                {
                    // Ask the alternate controller
                    symbolClient = chooseAlternateSYMbolClient(symbolClient);
                    alternateTried = true;
                    alternateTriedForStatus = true;
                }
                else if(mirrorNotUnderWay == true)
                {
                    return(-1);
                }
                else
                {
                    // Two -2 replies in a row end in an error. Slot A gives 1008 and any other
                    // slot gives 1007, as the trace texts show.
                    int controllerSlot = findControllerSlotFor(symbolClient);
                    JALReturnCode jalRC;

                    if(controllerSlot == SLOT_A)
                    {
                        jalRC = new JALReturnCode(1008);
                        Trace.println(79,
                                      "SAF getMirrorActionPercentComplete throwing RETCODE_CNTLR_B_UNREACHABLE");
                    }
                    else
                    {
                        jalRC = new JALReturnCode(1007);
                        Trace.println(79,
                                      "SAF getMirrorActionPercentComplete throwing RETCODE_CNTLR_A_UNREACHABLE");
                    }

                    throw new ManagementOperationFailedException(jalRC);
                }
            }
            else
            {
                break;
            }
        }

        // Any other value is returned as soon as it arrives. For example, -2 from the head
        // followed by 37 from the alternate gives 37.
        return(out.getPercentComplete());
    }

    /**
     * Get the parity check progress from the controller that owns the volume.
     */
    public int getParityCheckProgress(VolumeInfo targetVolume)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeRef();
        XDRint out = new XDRint();
        ControllerInfo owningController = null;

        in.setRefToken(targetVolume.getReference().getRawRef());

        // Get the owning controller
        owningController = targetVolume.getCurrentManagerInfo();

        sendCommandToSpecific(
            owningController,
            59,
            in,
            out,
            false
            );

        return out.getValue();
    }

    /**
     * Gets the persistent registrations.
     */
    public PersistentRegistration[] getPersistentRegistrations()
        throws ManagementOperationFailedException
    {
        PersistentRegistrationList in = new PersistentRegistrationList();

        // Registrations for the whole array, read without a stale check.
        sendCommand(
            128,
            new XDRvoid(),
            in,
            false
            );

        return in.getPersistentRegistration();
    }

    /**
     * Gets the persistent registrations for a single volume.
     */
    public PersistentRegistration[] getPersistentRegistrationsForVolume(VolumeInterface targetVolume)
        throws ManagementOperationFailedException
    {
        PersistentRegistrationList in = new PersistentRegistrationList();

        // The volume's SYMbol reference is the whole input.
        sendCommand(
            129,
            targetVolume.getSymbolReference(),
            in,
            false
            );

        return in.getPersistentRegistration();
    }

    /**
     * Get the read link status diagnostics.
     */
    public RLSResults getReadLinkStatusDiagnostics()
        throws ManagementOperationFailedException
    {
        RLSResults results = new RLSResults();
        RLSCommandDescriptor args = new RLSCommandDescriptor();

        // Command value 1 is placed in the RLS descriptor. setReadLinkStatusBaseline uses a
        // separate procedure with no argument.
        args.setCommand(new RLSCommand(1));

        sendCommand(
            102,
            args,
            results,
            true);

        return results;
    }

    /**
     * Get the recovery failures of the storage array.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public FailureTypeEntry[] getRecoveryFailureList()
        throws ManagementOperationFailedException
    {
        FailureTypeList out = new FailureTypeList();

        sendCommand(
            42,
            new XDRvoid(),
            out,
            false
            );

        return out.getFailureList();
    }

    /**
     * Gets repository utilization for a collection of snapshot volumes.
     * Each snapshot is queried on the controller that currently manages it.
     * @return RepositoryUtilizationList with the utilization from both controllers
     */
    public RepositoryUtilizationList getRepositoryUtilization(SnapshotVolumeInfo[] snaps)
        throws ManagementOperationFailedException
    {
        // output holds the reply from slot A and otherOutput the reply from the other slot.
        // Either stays null when that side has no snapshots.
        RepositoryUtilizationList output = null;
        RepositoryUtilizationList otherOutput = null;
        SnapshotRefList in = new SnapshotRefList();
        m_StorageArrayInfo.getControllerInfos();
        ControllerInfo controllerA = null;
        ControllerInfo controllerB = null;
        // Both vectors are presized to the full input, since either side may end up holding every
        // snapshot.
        Vector snapRefsA = new Vector(snaps.length);
        Vector snapRefsB = new Vector(snaps.length);
        SnapshotRef nextRef = null;

        // Separate the two lists
        for (int current=0; current < snaps.length; current++)
        {
            nextRef = new SnapshotRef(snaps[current].getSnapshotRef());

            // Snapshots are split by the slot name of their current manager. "A" goes to the first
            // list and any other name to the second. The first manager seen on each side is the
            // controller that list is sent to.
            if (snaps[current].getCurrentManagerInfo().getControllerSlotName().equals("A"))
            {
                snapRefsA.addElement(nextRef);

                if (controllerA == null)
                {
                    controllerA = snaps[current].getCurrentManagerInfo();
                }
            }
            else
            {
                snapRefsB.addElement(nextRef);

                if (controllerB == null)
                {
                    controllerB = snaps[current].getCurrentManagerInfo();
                }
            }
        }

        int numArrays = 0;

        // Get data from A
        if (controllerA != null && snapRefsA.size() > 0)
        {
            SnapshotRef[] arrA = new SnapshotRef[snapRefsA.size()];
            snapRefsA.copyInto(arrA);
            // The same SnapshotRefList is reused. The B list replaces the A list only after the A
            // request has been sent.
            in.setSnapshotRef(arrA);

            output = new RepositoryUtilizationList();
            sendCommandToSpecific(
                controllerA,
                100,
                in,
                output,
                true
                );

            // numArrays adds up the lengths of both replies to size the merged array.
            if (output.getUtilization() != null)
            {
                numArrays += output.getUtilization().length;
            }
        }

        // Get data from B
        if (controllerB != null && snapRefsB.size() > 0)
        {
            SnapshotRef[] arrB = new SnapshotRef[snapRefsB.size()];
            snapRefsB.copyInto(arrB);
            in.setSnapshotRef(arrB);

            otherOutput = new RepositoryUtilizationList();
            sendCommandToSpecific(
                controllerB,
                100,
                in,
                otherOutput,
                true
            );

            if (otherOutput.getUtilization() != null)
            {
                numArrays += otherOutput.getUtilization().length;
            }
        }

        RepositoryUtilizationList merged = new RepositoryUtilizationList();
        RepositoryUtilization[] utilizations = new RepositoryUtilization[numArrays];
        int utilizationIndex = 0;

        if (output != null)
        {
            // A results come first. After this loop, utilizationIndex equals the A reply length and
            // becomes the offset for the B results. For 2 A entries and 1 B entry, B lands at
            // index 2.
            for (utilizationIndex=0; utilizationIndex < output.getUtilization().length; utilizationIndex++)
            {
                utilizations[utilizationIndex] = output.getUtilization()[utilizationIndex];
            }
        }

        if (otherOutput != null)
        {
            for (int newPosition=0; newPosition < otherOutput.getUtilization().length; newPosition++)
            {
                utilizations[newPosition + utilizationIndex] = otherOutput.getUtilization()[newPosition];
            }
        }

        merged.setUtilization(utilizations);

        return merged;
    }

    /**
     * Returns the service broker reference; may be null
     */
    public ServiceBroker getServiceBroker()
    {
        // Null until setServiceBroker is called.
        return m_ServiceBroker;
    }

    /**
     * @return the current StorageArrayInfo
     */
    public StorageArrayInfo getStorageArrayInfo()
    {
        // Null until refresh or reloadObjectGraph has built one.
        return m_StorageArrayInfo;
    }

    /**
     * Returns the names of all unlabeled host ports.
     * @return array of HostPortName objects
     * @throws ManagementOperationFailedException if the management operation
     * fails.
     */
    public HostPortName[] getUnnamedHostPortIDs()
        throws ManagementOperationFailedException
    {
        UnlabeledHostPorts buff = new UnlabeledHostPorts();
        HostPortName[] freeHostPorts = null;
        HostPort[] hostPorts = null;

        sendCommand(
            79,
            new XDRvoid(),
            buff,
            false
        );

        // Only the name of each unlabeled host port is kept, in reply order.
        hostPorts = buff.getValue();

        freeHostPorts = new HostPortName[hostPorts.length];

        for (int current=0; current < hostPorts.length; current++)
        {
            freeHostPorts[current] = hostPorts[current].getHostPortName();
        }

        return freeHostPorts;
    }

    /**
     * Get the progress of the current action on a volume.  If the controller
     * answers with the "try alternate" value, the alternate controller is asked.
     */
    public VolumeActionProgress getVolumeActionPercentComplete(AbstractVolRef targetVolume)
        throws ManagementOperationFailedException
    {
        // Same failover rules as getMirrorActionPercentComplete, except that only -2 sends the
        // query to the other controller, and the whole progress object is returned.
        VolumeActionProgress out = new VolumeActionProgress();
        boolean alternateTried = false;
        boolean alternateTriedForStatus = false;
        SYMbolClient symbolClient = null;

        symbolClient = chooseSYMbolClient();

        while(true)
        {
            try
            {
                issueCommand(
                    symbolClient,
                    41,
                    targetVolume,
                    out,
                    false
                    );
            }
            // Try alternate once if current controller can't be reached
            catch(ManagementOperationFailedException mofe)
            {
            	// An unreachable controller (1000) shifts the queue, and the alternate is tried at
            	// most once.
            	if(mofe.getJALReturnCode().getValue() == 1000)
            	{
                    markSYMbolClientBad(symbolClient);

                    if(alternateTried == true)
                    {
                        // If the alternate was reached because of a -2 reply and is now
                        // unreachable, a slot-based 1007 or 1008 is thrown.
                        if(alternateTriedForStatus == true)
                        {
                            int controllerSlot = findControllerSlotFor(symbolClient);
                            JALReturnCode jalRC;

                            if(controllerSlot == SLOT_B)
                            {
                                jalRC = new JALReturnCode(1008);
                                Trace.println(79,
                                              "SAF getVolumeActionPercentComplete throwing RETCODE_CNTLR_B_UNREACHABLE");
                            }
                            else
                            {
                                jalRC = new JALReturnCode(1007);
                                Trace.println(79,
                                              "SAF getVolumeActionPercentComplete throwing RETCODE_CNTLR_A_UNREACHABLE");
                            }

                            throw new ManagementOperationFailedException(jalRC);
                        }
                        else
                        {
                            Trace.println(79,
                                          "SAF getVolumeActionPercentComplete cannot reach either controller");
                            throw mofe;
                        }
                    }
                    else
                    {
                        try
                        {
                            symbolClient = chooseAlternateSYMbolClient(symbolClient);
                            alternateTried = true;
                        }
                        // No alternate available
                        catch(ManagementOperationFailedException mofe2)
                        {
                            int controllerSlot = findControllerSlotFor(symbolClient);
                            JALReturnCode jalRC;

                            if(controllerSlot == SLOT_B)
                            {
                                jalRC = new JALReturnCode(1008);
                                Trace.println(79,
                                              "SAF getVolumeActionPercentComplete throwing RETCODE_CNTLR_B_UNREACHABLE");
                            }
                            else
                            {
                                jalRC = new JALReturnCode(1007);
                                Trace.println(79,
                                              "SAF getVolumeActionPercentComplete throwing RETCODE_CNTLR_A_UNREACHABLE");
                            }

                            throw new ManagementOperationFailedException(jalRC);
                        }
                    }
                }
                else
                {
                    // rethrow any other exceptions
                    throw mofe;
            	}
            }

            if (Trace.isTracing(1))
            {
                Trace.println(
                    1,
                    new StringBuffer("SAF getVolumeActionPercentComplete returned ").
                        append(out.getPercentComplete()).toString());
            }

            // A first -2 moves the query to the other controller. A second -2 ends in an error.
            if(out.getPercentComplete() == TRY_ALTERNATE_VALUE)
            {
                if(alternateTried == false)
                {
                    // Ask the alternate controller
                    symbolClient = chooseAlternateSYMbolClient(symbolClient);
                    alternateTried = true;
                    alternateTriedForStatus = true;
                }
                else
                {
                    int controllerSlot = findControllerSlotFor(symbolClient);
                    JALReturnCode jalRC;

                    // Slot A gives 1008 and any other slot gives 1007, as the trace texts show.
                    if(controllerSlot == SLOT_A)
                    {
                    	jalRC = new JALReturnCode(1008);
    		            Trace.println(79,
    				                  "SAF getVolumeActionPercentComplete throwing RETCODE_CNTLR_B_UNREACHABLE");
                    }
                    else
                    {
                        jalRC = new JALReturnCode(1007);
    		            Trace.println(79,
    				                  "SAF getVolumeActionPercentComplete throwing RETCODE_CNTLR_A_UNREACHABLE");
                    }

                    throw new ManagementOperationFailedException(jalRC);
                }
            }
            else
            {
                break;
            }
        }

        return out;
    }

    /**
     * Gets a list of volume candidates by drive count.
     * Candidates that cannot be converted are skipped.
     * @param desiredRaidLevel the raid level of the candidates
     * @param storageArray the array that corresponds to these objects
     * @throws ManagementOperationFailedException if the management operation fails.
     * @return an array of VolumeCandidateInfo objects
     */
    public VolumeCandidateInfo[] getVolumeCandidatesByDriveCount(RAIDLevel desiredRaidLevel, StorageArrayInfo storageArray)
        throws ManagementOperationFailedException
    {
        VolumeCandidateList candidates = new VolumeCandidateList();
        VolumeCandidateRequest requestArgs = new VolumeCandidateRequest();
        VolumeCandidateInfo[] candidateInfos = null;

        // Selection type 3 asks for candidates by drive count, with no drive list given.
        requestArgs.getCandidateSelectionType().getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_COUNT);

        requestArgs.setRaidLevel(desiredRaidLevel);

        sendCommand(
            6,
            requestArgs,
            candidates,
            false
        );

        candidateInfos = convertToVolumeInfos(candidates.getVolumeCandidate(), storageArray);

        return candidateInfos;
    }

    /**
     * Gets a list of volume candidates that can be created from the selected drives.
     * Candidates that cannot be converted are skipped.
     * @param chosenDrives the drives to use
     * @param desiredRaidLevel the raid level of the candidates
     * @param storageArray the array that corresponds to these objects
     * @throws ManagementOperationFailedException if the management operation fails.
     * @return an array of VolumeCandidateInfo objects
     */
    public VolumeCandidateInfo[] getVolumeCandidatesBySelectedDrives(
        DriveInfo[] chosenDrives, RAIDLevel desiredRaidLevel, StorageArrayInfo storageArray)
        throws ManagementOperationFailedException
    {
        VolumeCandidateList candidates = new VolumeCandidateList();
        VolumeCandidateRequest requestArgs = new VolumeCandidateRequest();
        VolumeCandidateInfo[] candidateInfos = null;

        // Selection type 2 goes with an explicit drive list, which is built below.
        requestArgs.getCandidateSelectionType().getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_MANUAL);

        DriveRef[] desiredRefs = new DriveRef[chosenDrives.length];

        requestArgs.getCandidateSelectionType().getDriveRefList().setDriveRef(desiredRefs);

        // One DriveRef per chosen drive, taken from its raw reference.
        for (int each=0; each < chosenDrives.length; each++)
        {
            desiredRefs[each] = new DriveRef();
            desiredRefs[each].setRefToken(chosenDrives[each].getReference().getRawRef());
        }

        requestArgs.setRaidLevel(desiredRaidLevel);

        sendCommand(
            6,
            requestArgs,
            candidates,
            false
        );

        candidateInfos = convertToVolumeInfos(candidates.getVolumeCandidate(), storageArray);

        return candidateInfos;
    }

    /**
     * Gets a list of VolumeInterface elements that can serve as the
     * source of a volume copy.
     */
    public VolumeInterface[] getVolumeCopySourceCandidates()
        throws ManagementOperationFailedException
    {
        VolumeCopyCandidateList result = new VolumeCopyCandidateList();

        sendCommand(
            124,
            new XDRvoid(),
            result,
            false
            );

        // Candidates whose references are not in the current StorageArrayInfo come back as null
        // entries.
        return convertToVolumeInterfaces(result.getVolumeCopyCandidate());
    }

    /**
     * Gets a list of VolumeInterface elements that can serve as the
     * target of a volume copy of the given volume.
     */
    public VolumeInterface[] getVolumeCopyTargetCandidates(AbstractVolRef volumeInQuestion)
        throws ManagementOperationFailedException
    {
        VolumeCopyCandidateList result = new VolumeCopyCandidateList();

        sendCommand(
            123,
            volumeInQuestion,
            result,
            false
            );

        // The given volume is the input. Candidates unknown to StorageArrayInfo become null
        // entries.
        return convertToVolumeInterfaces(result.getVolumeCopyCandidate());
    }

    /**
     * Gets a list of volume candidates for mirroring the base volume.
     * @param remoteDeviceWW the WWN of the remote device
     * @param baseVolume the volume that we are querying candidates on.
     * @return a MirrorVolumeCandidate array
     */
    public MirrorVolumeCandidate[] getVolumeListForMirroring(
        byte[] remoteDeviceWW,
        VolumeInfo baseVolume)
        throws ManagementOperationFailedException
    {
        MirrorCandidateDescriptor in = new MirrorCandidateDescriptor();
        MirrorVolumeCandidateList out = new MirrorVolumeCandidateList();

        // The remote node WWN and the base volume select which remote volumes are listed.
        in.setRemoteNodeWWN(remoteDeviceWW);
        in.setBaseVolume(baseVolume.getVolumeRef());

        sendCommand(
            109,
            in,
            out,
            true
            );

        return out.getMirrorVolumeCandidate();
    }

    /**
     * Get performance data for the given volumes from the given controller.
     */
    public VolumePerformance[] getVolumePerformance(ControllerInfo serverController, VolumeInterface[] volumeInterfaces)
        throws ManagementOperationFailedException
    {
        AbstractVolRefList in = new AbstractVolRefList();
        VolumePerformanceList out = new VolumePerformanceList();
        VolumePerformance[] vps = null;

        AbstractVolRef[] abstractVolRefs = new AbstractVolRef[volumeInterfaces.length];

        in.setAbstractVolRef(abstractVolRefs);

        for (int each=0; each < volumeInterfaces.length; each++)
        {
            // One abstract reference per VolumeInterface, in the caller's order.
            abstractVolRefs[each] = volumeInterfaces[each].getSymbolReference();
        }

        // Performance data is read from the named controller only.
        sendCommandToSpecific(
            serverController,
            44,
            in,
            out,
            false
        );

        vps = out.getVolumePerf();

        return vps;
    }

    /**
     * Checks if there are any volumes that are incompatible with the given dacstore version.
     * @throws ManagementOperationFailedException if the management operation fails.
     * @return true if there are any incompatible volumes.
     */
    public boolean hasDacstoreIncompatibleVolumes(int dacstoreVersion)
        throws ManagementOperationFailedException
    {
        AbstractVolRefList wrappers = new AbstractVolRefList();
        XDRlong lowerDacstoreVersion = new XDRlong();

        // The int version is widened into a 64-bit XDR value.
        lowerDacstoreVersion.setValue(dacstoreVersion);

        sendCommand(
            116,
            lowerDacstoreVersion,
            wrappers,
            false
            );

        // Any returned volume reference means at least one volume is incompatible, and the list
        // itself is not returned.
        if (wrappers.getAbstractVolRef().length > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Initializes the given drive.
     */
    public void initializeDrive(DriveInfo  targetDrive)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new DriveRef();
        ReturnCode out = new ReturnCode();

        // The drive's raw reference is the whole input.
        in.setRefToken(targetDrive.getReference().getRawRef());

        sendCommand(
            13,
            in,
            out,
            true
            );
    }

    /**
     * Returns whether lazy update is enabled
     */
    public boolean isEnabledLazyUpdate()
    {
        return(m_EnabledLazyUpdate);
    }

    /**
     * Checks whether the boot time has changed and, for a controller
     * firmware download, whether the firmware version is the requested one.
     */
    private boolean isRebootComplete(
        int procNo,
        byte[] currentVersion,
        SAData originSAData, SAData currentSAData)
    {
        if(Trace.isTracing(1))
        {
            Trace.println(1,
                          new StringBuffer("Orig boot time: ").append(originSAData.getBootTime()).
                          append(", new boot time: ").append(currentSAData.getBootTime()).toString());
        }

        // An unchanged boot time means the controller has not rebooted yet, so the caller keeps
        // polling.
        if (originSAData.getBootTime() == currentSAData.getBootTime())
        {
            Trace.println(1, "Reboot time has not changed");

            return false;
        }

        // If this isn't a controller firmware download -- we're done
        if(procNo != 14)
        {
            return true;
        }
        // Check firmware version
        else
        {
            byte[] controllerVersion = currentSAData.getFwVersion();

            if(Trace.isTracing(1))
            {
                Trace.println(1,
                              new StringBuffer("Current version = ").
                              append(Trace.bytesToString(controllerVersion)).
                              append(", Requested version = ").
                              append(Trace.bytesToString((currentVersion))).toString());
            }

            // For procedure 14 the reported firmware version must equal the requested bytes
            // exactly. A 4-byte request against a 6-byte report fails on length, and polling
            // continues.
            if (controllerVersion.length != currentVersion.length)
            {
                return false;
            }
            else
            {
                for (int each=0; each < currentVersion.length; each++)
                {
                    if (controllerVersion[each] != currentVersion[each])
                    {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    /**
     * Issue a command using the given symbolClient, retrying while the controller
     * is busy, the config generation is stale, or a new password is entered.
     * @param usingThisCXN which symbol client to use
     * @param procNo the procedure number to use
     * @param withThisInput the argument to put into the packet
     * @param updateThis the data to update
     * @param performStaleCheck passed on to the dispatch
     * @throws ManagementOperationFailedException if the management class mismatches or
     * the management operation fails.
     */
    private void issueCommand(
        SYMbolClient usingThisCXN,
        int procNo,
        XDRType withThisInput,
        XDRType updateThis,
        boolean performStaleCheck)
        throws ManagementOperationFailedException
    {
        int countExceptions = 0;
        ChangeState checkState = null;
        ChangeQueryDescriptor descriptor = null;
        long leastKnownConfigGeneration = 0;
        long latestKnownConfigGeneration = 0;
        boolean getPassword = true;
        // Busy (3) and authentication (29) failures share this counter. Twenty failures of either
        // kind in total end the retries.
        int maxRetries = 20;
        long currConfigGen = 0;

        // Don't send the command down while downloading or if we have a bad management class
        m_LockDownload.waitLock();

        // After a class mismatch only procedure 43, the SAData fetch, still goes out. That lets
        // the reboot wait and the SAData snapshots keep working while everything else fails at
        // once with 1003 and the stored class name.
        if (m_ManagementClassMismatch && procNo != 43)
        {
            throw new ManagementOperationFailedException(
                new JALReturnCode(1003), m_ManagementClassName);
        }

        // Inside the switch below, "break" leaves only the switch and resends the command, while
        // "continue" resends directly.
        while (true)
        {
            try
            {
                // The generation is read fresh on every pass, so a generation updated by the
                // authentication retry below is used on the resend.
                latestKnownConfigGeneration = m_LastConfigGeneration;

                usingThisCXN.dispatchOperation(
                    procNo,
                    withThisInput,
                    updateThis,
                    performStaleCheck,
                    latestKnownConfigGeneration,
                    m_SaIdentifier,
                    m_Password);

                return;
            }
            catch (ManagementOperationFailedException mofe)
            {
                switch (mofe.getJALReturnCode().getValue())
                {
                    // Class mismatch
                    case 1003:
                        Trace.println(1,
                            "issueCommand: class mismatch");
                        Trace.printStackTrace(1, mofe);

                        // The event is posted once per facade and not while a download suppresses
                        // it. Only then are the name and the mismatch flag recorded. The exception
                        // is always rethrown.
                        if (!m_NotifiedClassChangeEvent && !m_SupressClassMismatchEvent)
                        {
                            m_EventNotifier.postStorageArrayEvent(
                                new StorageArrayEvent(
                                    2, 0, mofe.getMessage()));

                            // Do not resend this message
                            m_NotifiedClassChangeEvent = true;
                            m_ManagementClassName = mofe.getMessage();
                            m_ManagementClassMismatch = true;
                        }

                        throw mofe;
                    // Controller busy
                    case 3:
                        // A busy controller is retried after a 500 ms pause until the counter
                        // reaches 20.
                        countExceptions++;

                        if (countExceptions == maxRetries)
                        {
                            throw mofe;
                        }

                        Trace.println(1,
                          "SAF controller is busy. Retrying.");

                        try
                        {
                            Thread.sleep(RETRY_WAIT);
                        }
                        catch (InterruptedException ie) {}

                        break;
                    // Incorrect password
                    case 30:
                        Trace.println(1, "SAF Incorrect password");

                        if(m_PasswordEntry != null)
                        {
                        	// Procedure 56, the password change, is never re-prompted, because its
                        	// password was given explicitly by setSAPassword.
                        	if (procNo != 56) {
	                            // getPassword is true on the first prompt and false on later ones.
	                            // A non-null entry becomes the stored password and the command is
	                            // resent. Null gives up with the original error.
	                            String enteredPassword = m_PasswordEntry.enterPassword(getPassword);

	                            if (enteredPassword != null)
	                            {
	                                m_Password = enteredPassword;

	                                getPassword = false;

	                                // Try again with the new password
	                                continue;
	                            }
	                            else
	                            {
	                                throw mofe;
	                            }
                        	 } else {
                        		 throw mofe;
                        	 }
                        }
                        else
                        {
                            Trace.println(1,
                                          "SAF There has been no PasswordEntry defined");
                            throw mofe;
                        }
                    // Authentication failed; the config generation may be stale
                    case 29:
                        // The generation the failed command was sent with is kept, so it can be
                        // compared with the array's current one.
                        currConfigGen = latestKnownConfigGeneration;
                        countExceptions++;

                        if (countExceptions == maxRetries)
                        {
                            throw mofe;
                        }

                        // If we've gotten the first exception already, sleep
                        if (countExceptions > 1)
                        {
                            try
                            {
                                Thread.sleep(RETRY_WAIT);
                            }
                            catch (InterruptedException ie) {}
                        }

                        // Get latest generation number
                        checkState = new ChangeState();

                        descriptor = new ChangeQueryDescriptor();

                        // A wait of 0 asks for the current change state at once, through the same
                        // client.
                        descriptor.setMaxWait(0);

                        descriptor.getLastKnown().setConfigGeneration(m_LastConfigGeneration);

                        descriptor.getLastKnown().setLastCriticalMelSeqNumber(0);

                        try
                        {
                            // The query is sent on the same client, with the current password and
                            // SA identifier.
                            usingThisCXN.dispatchOperation(
                                48,
                                descriptor,
                                checkState,
                                false,
                                m_LastConfigGeneration,
                                m_SaIdentifier,
                                m_Password);
                        }
                        catch (ManagementOperationFailedException expire)
                        {
                            Trace.println(1,
                                          "SAF Retrying command, auth failed but couldn't obtain latest gen number");

                            try
                            {
                                Thread.sleep(RETRY_WAIT);
                            }
                            catch (InterruptedException ie) {}

                            // Try again
                            continue;
                        }

                        leastKnownConfigGeneration = checkState.getConfigGeneration();

                        if (Trace.isTracing(1))
                        {
                            Trace.println(1,
                                          new StringBuffer("SAF Obtained new gen number because of auth failure, old = ").
                                          append(latestKnownConfigGeneration).
                                          append(", new = ").append(leastKnownConfigGeneration).toString());
                        }

                        // Resend only if the generation has changed
                        if (currConfigGen != leastKnownConfigGeneration)
                        {
                            m_LastConfigGeneration = leastKnownConfigGeneration;
                        }
                        else
                        {
                            throw mofe;
                        }

                        break;
                    default:
                        throw mofe;
                }
            }
        }
    }

    /**
     * Loads controller firmware and waits for the controllers to reboot.
     * @param intoTheController the firmware stream
     * @param downloadAmount amount to read from the stream
     * @param firmwareVersion35UTF16 version expected after the download
     * @param latchOnTo the listener to send incremental updates to
     * @throws IOException if the stream could not be read
     * @throws ManagementOperationFailedException if the management operation fails.
     * @return whether there is a mismatch in management class
     */
    public boolean loadControllerFirmware(
        InputStream intoTheController,
        int downloadAmount,
        byte[] firmwareVersion35UTF16,
        DownloadEventListener latchOnTo)
        throws IOException, ManagementOperationFailedException
    {
        // Procedure 14 makes isRebootComplete also compare the controller's firmware version with
        // the given bytes.
        return(downloadToController(
            intoTheController,
            downloadAmount,
            firmwareVersion35UTF16,
            latchOnTo,
            14));
    }

    /**
     * Loads controller NVSRAM and waits for the controllers to reboot.
     * @param intoTheController the NVSRAM stream
     * @param downloadAmount amount to read from the stream
     * @param nvsramVersion the NVSRAM version
     * @param latchOnTo the listener to send incremental updates to
     * @throws IOException if the stream could not be read
     * @throws ManagementOperationFailedException if the management operation fails.
     * @return whether there is a mismatch in management class
     */
    public boolean loadControllerNVSRAM(
        InputStream intoTheController,
        int downloadAmount,
        String nvsramVersion,
        DownloadEventListener latchOnTo)
        throws IOException, ManagementOperationFailedException
    {
        // The version string is converted to bytes, but with procedure 15 only the boot time
        // decides whether the reboot is complete.
        return(downloadToController(
            intoTheController,
            downloadAmount,
            UnicodeTranslator.getBytes(nvsramVersion),
            latchOnTo,
            15));
    }

    /**
     * Shifts the queue if the given SYMbolClient is at its head.
     * @param badClient the SYMbolClient just found not to work
     */
    private synchronized void markSYMbolClientBad(SYMbolClient badClient)
    {
        SYMbolClient head = null;

        // Synchronized with the other queue methods. The queue is shifted only when the failed
        // client is still the head, so a client already moved by an earlier call does not cause a
        // second shift.
        head = (SYMbolClient)m_SymbolClientCache.peek();

        if (head == badClient)
        {
            Trace.println(
                1,
                "SAF Shifting the SYMbolClient queue");

            m_SymbolClientCache.shift();
        }
        else
        {
            Trace.println(
                1,
                "SAF marking SYMbolClient bad, but SYMbolClient is not on the head of the queue");
        }
    }

    /**
     * Moves a host to a cluster, or out of any cluster if destinationCluster is null.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void moveHost(HostInfo sourceHost, ClusterInfo destinationCluster)
        throws ManagementOperationFailedException
    {
        SYMbolRefPair in = new SYMbolRefPair();

        in.setItemRef(sourceHost.getHostRef());

        // A null cluster is sent as a 20-byte zero token in the container reference.
        if (destinationCluster != null)
        {
            in.getContainerRef().setRefToken(destinationCluster.getClusterRef().getRefToken());
        }
        else
        {
            in.getContainerRef().setRefToken(new byte[20]);
        }

        sendCommand(
            72,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Moves a host port to a host, or out of any host if variableEndpoint is null.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void moveHostPort(HostPortInfo sourcePort, HostInfo variableEndpoint)
        throws ManagementOperationFailedException
    {
        SYMbolRefPair in = new SYMbolRefPair();

        in.setItemRef(sourcePort.getHostPortRef());

        // A null host is sent as a 20-byte zero token. Otherwise the host's own reference object
        // is attached.
        if (variableEndpoint != null)
        {
            in.setContainerRef(variableEndpoint.getHostRef());
        }
        else
        {
            in.getContainerRef().setRefToken(new byte[20]);
        }

        sendCommand(
            76,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Moves a LUN mapping to a new LUN and topology element.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void moveLUNMapping(LunMappingInfo sourceLunMapping, int targetLun, TopologyElement to)
        throws ManagementOperationFailedException
    {
        LUNMappingUpdateDescriptor in = new LUNMappingUpdateDescriptor();

        in.setLunMappingRef(sourceLunMapping.getLunMappingRef());

        in.setLun(targetLun);

        // A null topology element becomes a 20-byte zero token. Otherwise its raw reference is
        // used.
        if (to != null)
        {
            (in.getMapRef()).setRefToken(to.getReference().getRawRef());
        }
        else
        {
            (in.getMapRef()).setRefToken(new byte[20]);
        }

        sendCommand(
            81,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Pings the given controller.
     */
    public void pingController(ControllerInfo toWhich)
        throws ManagementOperationFailedException
    {
        // Sent only to the named controller, without a stale check and without failover.
        sendCommandToSpecific(
            toWhich,
            57,
            new XDRvoid(),
            new ReturnCode(),
            false
            );
    }

    /**
     * Quiesces the given controller.
     */
    public void quiesceController(ControllerRef targetController)
        throws ManagementOperationFailedException
    {
        // The caller's ControllerRef is sent as the input unchanged.
        sendCommand(
            93,
            targetController,
            new ReturnCode(),
            true
            );
    }

    /**
     * Recreates a snapshot with the given parameters.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void recreateSnapshot(
        SnapshotVolumeInfo targetSnapshot, int warnThreshold, long repositoryExtentStart,
        long repositoryExtentSize, RepositoryFullPolicy fullPolicy, int rollbackPriority)
        throws ManagementOperationFailedException
    {
        // Uses the same fields as setSnapshotParams but a different procedure number.
        SnapshotParamsUpdateDescriptor in = new SnapshotParamsUpdateDescriptor();

        in.setSnapRef(targetSnapshot.getSnapshotRef());

        in.setWarnThreshold(warnThreshold);

        in.setExtentStart(repositoryExtentStart);
        in.setExtentSize(repositoryExtentSize);

        in.setRepFullPolicy(fullPolicy);

        in.setRollbackPriority(rollbackPriority);

        sendCommand(
            98,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Retrieves the object graph and rebuilds the storage array info
     * if the config generation has changed.
     * @return the last known config generation
     */
    public long refresh()
        throws ManagementOperationFailedException
    {
        // The bundle is fetched outside m_LockRefresh. Only the comparison and the rebuild are
        // serialized with reloadObjectGraph.
        ObjectBundle bundle = new ObjectBundle();
        StorageArrayInfo sa = null;
        // The placeholder is always overwritten by the bundle's generation before it is used.
        long nextGeneration = -100;

        Trace.println(0, "To get an object graph to compare.");

        sendCommand(
            40,
            new XDRvoid(),
            bundle,
            false
        );

        // The bundle is stored before the generation check, so getBundle always returns the latest
        // fetch.
        m_LastBundle = bundle;

        nextGeneration = bundle.getConfigGeneration();

        // Use m_LockRefresh to ensure that no other refresh can happen
        // at the same time.
        synchronized (m_LockRefresh)
        {
            // StorageArrayInfo is rebuilt only when the generation differs. If 57 is stored and
            // the bundle reports 57, the existing info is kept, while 58 rebuilds it. Because the
            // field starts at 0, the first refresh rebuilds unless the array reports 0.
            if (nextGeneration != m_LastConfigGeneration)
            {
                m_LastConfigGeneration = nextGeneration;

                if (Trace.isTracing(1))
                {
                    Trace.println(
                        1,
                        new StringBuffer("Object graph config generation: ").
                            append(m_LastConfigGeneration).toString());
                }

                sa = new StorageArrayInfo(bundle);

                // The SA identifier sent with later dispatches is taken from the newly built info.
                m_SaIdentifier = sa.getSaData().getSaId();

                m_StorageArrayInfo = sa;

                Trace.println(
                    1,
                    new StringBuffer("SAIdentifier: ").
                        append(Trace.bytesToString(m_SaIdentifier.getWorldWideName())).toString());
            }
            else
            {
                Trace.println(
                    1,
                    "Object graph is not stale. Using existing version of StorageArrayInfo");
            }
        }

        return m_LastConfigGeneration;
    }

    /**
     * Unconditionally retrieves the object graph and rebuilds the storage array info.
     * @return the last known config generation
     */
    public long reloadObjectGraph()
        throws ManagementOperationFailedException
    {
        // Same fetch as refresh, but the StorageArrayInfo, generation and identifier are always
        // rebuilt.
        ObjectBundle bundle = new ObjectBundle();
        StorageArrayInfo sa = null;

        Trace.println(0, "SAF About to reload object graph.");

        sendCommand(
            40,
            new XDRvoid(),
            bundle,
            false
        );

        m_LastBundle = bundle;

        synchronized(m_LockRefresh)
        {
            m_LastConfigGeneration = bundle.getConfigGeneration();

            if (Trace.isTracing(1))
            {
                Trace.println(
                    1,
                    new StringBuffer("Object graph config generation: ").
                        append(m_LastConfigGeneration).toString());
            }

            sa = new StorageArrayInfo(bundle);

            m_SaIdentifier = sa.getSaData().getSaId();

            m_StorageArrayInfo = sa;

            if (Trace.isTracing(1))
            {
                Trace.println(
                    1,
                    new StringBuffer("SAIdentifier: ").
                        append(Trace.bytesToString(m_SaIdentifier.getWorldWideName())).toString());
            }
        }

        return m_LastConfigGeneration;
    }

    /**
     * Remove a listener for asynchronous events
     */
    public void removeStorageArrayListener(StorageArrayListener l)
    {
        m_EventNotifier.removeStorageArrayListener(l);
    }

    /**
     * Removes a volume copy pair, stopping the copy first if its status is 4.
     */
    public void removeVolumeCopy(VolumeCopyInfo copyPair)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeCopyRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(copyPair.getReference().getRawRef());

        // A pair whose status value is 4 is stopped before it is removed. Otherwise removal is
        // sent directly.
        if (copyPair.getStatus().getValue() == 4)
        {
            stopVolumeCopy(copyPair);
        }

        sendCommand(
            119,
            in,
            out,
            true
            );
    }

    /**
     * Renames the object in question
     */
    public void renameCluster(ClusterInfo target, String newName)
        throws ManagementOperationFailedException
    {
        // The cluster reference and the new label are filled into the descriptor's own nested
        // objects.
        SYMbolRefWithUAL in = new SYMbolRefWithUAL();
        ReturnCode out = new ReturnCode();

        (in.getRef()).setRefToken(target.getClusterRef().getRefToken());
        (in.getLabel()).setValue(UnicodeTranslator.getBytes(newName));

        sendCommand(
            69,
            in,
            out,
            true
            );
    }

    /**
     * Renames the object in question
     */
    public void renameHost(HostInfo target, String newName)
        throws ManagementOperationFailedException
    {
        // The host reference token and the new label are filled in place.
        SYMbolRefWithUAL in = new SYMbolRefWithUAL();
        ReturnCode out = new ReturnCode();

        (in.getRef()).setRefToken(target.getHostRef().getRefToken());
        (in.getLabel()).setValue(UnicodeTranslator.getBytes(newName));

        sendCommand(
            71,
            in,
            out,
            true
            );
    }

    /**
     * Renames the object in question
     */
    public void renameHostPort(HostPortInfo target, byte[] hostIdentifier, String newName)
        throws ManagementOperationFailedException
    {
        HostPortRenameDescriptor in = new HostPortRenameDescriptor();
        ReturnCode rc = new ReturnCode();

        // The host port is identified by its reference. The raw identifier and the label are set
        // in the same descriptor.
        in.setHostPortRef(target.getHostPortRef());

        in.getHostPortName().setValue(hostIdentifier);

        in.getLabel().setValue(UnicodeTranslator.getBytes(newName));

        sendCommand(
            75,
            in,
            rc,
            true
            );
    }

    /**
     * Resets the given controller and waits for it to reboot, then refreshes.
     * @throws ManagementOperationFailedException if the controller cannot be reset
     * or the reboot is not seen in time.
     */
    public void resetController(ControllerInfo targetController, ResetCntrlEventListener resetListener)
            throws ManagementOperationFailedException
    {
        // The reset command takes the controller's own reference object as its input.
        ControllerRef in = targetController.getControllerRef();
        SYMbolClient symbolClient = null;
        SYMbolClient clientToOtherController = null;
        ReturnCode out = new ReturnCode();
        SAData preReset = new SAData();
        // This needs StorageArrayInfo to exist already, since its controller list is read right
        // away.
        ControllerInfo controllers[] = m_StorageArrayInfo.getControllerInfos();
        ControllerInfo selfControllerInfo = targetController;

        Trace.println(1, "Entering SAF resetController()");

        // We want an SYMbolClient so that we can check SAData
        try
        {
            symbolClient = findSYMbolClientFor(selfControllerInfo);
        }
        // We may not have a management path to the controller being reset
        catch(ManagementOperationFailedException mofe)
        {
            if(Trace.isTracing(1))
            {
                Trace.println(1,
                              new StringBuffer("SAF resetController -- No management path for ").
                              append(selfControllerInfo).toString());
            }

            symbolClient = null;
        }

        if(symbolClient != null)
        {
            try
            {
                // Get preReset SAData
                issueCommand(
                    symbolClient,
                    43,
                    new XDRvoid(),
                    preReset,
                    false
                );
            }
            catch(ManagementOperationFailedException mofe)
            {
                Trace.println(1,
                              "SAF resetController - exception in getting SAData from preferred SYMbolclient");

                // If there is no other controller rethrow this exception
                if(controllers.length != 2)
                {
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79,
                                      "SAF resetController - Cannot talk to the preferred controller and the storage array has only one controller");
                    }

                    throw mofe;
                }
                // Try to get preReset SAData from the other controller once
                else
                {
                    ControllerInfo otherController;

                    // The other controller is whichever of the two ControllerInfos does not have
                    // the target's reference.
                    if(selfControllerInfo.getReference().equals(controllers[0].getReference()) )
                    {
                        otherController = controllers[1];
                    }
                    else
                    {
                        otherController = controllers[0];
                    }

                    try
                    {
                        clientToOtherController = findSYMbolClientFor(otherController);
                    }
                    catch(ManagementOperationFailedException mofe2)
                    {
                        Trace.println(79,
                                      "SAF resetController - exception in getting the other SYMbolclient");

                        // If the other controller has no client, the first failure (from the
                        // target) is reported, not the lookup failure.
                        throw mofe;
                    }

                    try
                    {
                        issueCommand(
                            clientToOtherController,
                            43,
                            new XDRvoid(),
                            preReset,
                            false
                        );
                    }
                    catch(ManagementOperationFailedException mofe2)
                    {
                        Trace.println(79,
                                      "SAF resetController - exception in getting SAData from the other SYMbolclient");

                        throw mofe2;
                    }
                }
            }
        }
        else
        {
            // Can't use the target controller -- use whichever client is at the head
            clientToOtherController = chooseSYMbolClient();

            try
            {
                issueCommand(
                    clientToOtherController,
                    43,
                    new XDRvoid(),
                    preReset,
                    false
                );
            }
            catch(ManagementOperationFailedException mofe)
            {
                Trace.println(79,
                              "SAF resetController - exception in getting SAData from the other SYMbolclient");

                throw mofe;
            }
        }

        if(resetListener != null)
        {
            // The listener gets a ResetCntrlEvent before the reset, after it is sent, before the
            // reboot wait, and after the reboot, with the values 0, 3, 1 and 2 in that order.
            resetListener.resetUpdated(
                new ResetCntrlEvent(this, 0));
        }

        // Now do reset
        try
        {
            // The reset goes through sendCommand, so it may reach the target through either
            // controller.
            sendCommand(
                92,
                in,
                out,
                true
                );
        }
        catch(ManagementOperationFailedException mofe)
        {
            Trace.println(79,
                          "SAF resetController - exception in sending resetController commmand");
            throw mofe;
        }

        if(resetListener != null)
        {
            resetListener.resetUpdated(
                new ResetCntrlEvent(this, 3));
        }

        // Now wait for reboot
        if(symbolClient == null)
        {
            Trace.println(79,
                          "SAF resetController - No management path for checking reboot status");

            throw new ManagementOperationFailedException(
                new JALReturnCode(1009));
        }
        else
        {
            if(resetListener != null)
            {
                resetListener.resetUpdated(
                    new ResetCntrlEvent(this, 1));
            }

            try
            {
                // Only the target controller is polled. Procedure 92 means the boot time alone
                // decides, so no version is needed.
                waitForReboot(
                    92,
                    symbolClient,
                    null,
                    preReset,
                    null,
                    null,
                    null);
            }
            catch(ManagementOperationFailedException mofe)
            {
                Trace.println(79,
                              "SAF resetController - Wait for reboot timed out");

                // Every failure while waiting is reported as code 1005, whatever the underlying
                // cause.
                throw new ManagementOperationFailedException(
                    new JALReturnCode(1005));
            }

            if(resetListener != null)
            {
                resetListener.resetUpdated(
                    new ResetCntrlEvent(this, 2));
            }
        }

        // The object graph is refreshed only after a confirmed reboot. It is rebuilt only if the
        // generation has changed.
        refresh();

        Trace.println(1, "Exiting SAF resetController()");
    }

    /**
     * Resets the MEL.
     */
    public void resetMel()
        throws ManagementOperationFailedException
    {
        // Sent with no argument through either controller.
        sendCommand(
            16,
            new XDRvoid(),
            new ReturnCode(),
            true
            );
    }

    /**
     * Change the role (Primary/Secondary) of an existing mirror.
     */
    public void roleChangeMirror(MirrorProxyVolumeInfo mirrorProxy, int newRole, boolean forceSwitch)
        throws ManagementOperationFailedException
    {
        MirrorRoleChangeDescriptor in = new MirrorRoleChangeDescriptor();

        // The proxy reference, the new role value and the force flag make up the whole descriptor.
        in.setMirrorProxy(mirrorProxy.getMirrorProxyRef());
        in.setToRole(new MirrorProxyRole(newRole));
        in.setForced(forceSwitch);

        sendCommand(
            111,
            in,
            new ReturnCode(),
            true);
    }

    /**
     * Runs runtime diagnostics on the controller
     * @throws ManagementOperationFailedException if the management operation fails.
     * @see #setReadLinkStatusBaseline
     * @see #getReadLinkStatusDiagnostics
     */
    public RuntimeDiagResults runRunTimeDiagnostics(
        ControllerRef controllerRef, RuntimeDiagTestID testID, int channel,
        boolean usePatternBytes, byte[] pattern)
        throws ManagementOperationFailedException
    {
        RuntimeDiagResults results = new RuntimeDiagResults();
        RuntimeDiagDescriptor args = new RuntimeDiagDescriptor();
        // The controller reference in the descriptor names the target, while the command itself
        // goes through sendCommand and may travel through either controller.
        args.setControllerRef(controllerRef);
        args.setRuntimeDiagTestID(testID);
        args.setChannel(channel);

        args.setUsePattern(usePatternBytes);
        args.setPattern(pattern);

        sendCommand(91,
                    args,
                    results,
                    true);
        return results;
    }

    /**
     * Sends a command to the controller at the head of the queue.
     * If that controller cannot be reached or asks for the alternate,
     * the alternate is attempted (but only once).
     * @return the SYMbolClient the command was sent through
     */
    private SYMbolClient sendCommand(
        int procNo,
        XDRType withThisInput,
        XDRType updateThis,
        boolean performStaleCheck)
        throws ManagementOperationFailedException
    {
        // Every command starts at the head client. The return value tells callers such as the
        // downloads and clearSAConfiguration which client carried it.
        SYMbolClient symbolClient = chooseSYMbolClient();
        // tryingAlternate allows only one switch. mgtPathsChanged records that the switch happened
        // because the controller asked for it (13).
        boolean tryingAlternate = false;
        boolean mgtPathsChanged = false;

        Trace.println(1, "SAF Sending command to either controller");

        while (true)
        {
            try
            {
                issueCommand(
                    symbolClient,
                    procNo,
                    withThisInput,
                    updateThis,
                    performStaleCheck);

               return symbolClient;
            }
            catch(ManagementOperationFailedException mofe)
            {
                switch(mofe.getJALReturnCode().getValue())
                {
                    // The controller asked for the alternate to be used
                    case 13:
                        // A second request for the alternate gives up with a slot code: slot A
                        // gives 1008, and any other slot gives 1007.
                        if(tryingAlternate == true)
                        {
                            int controllerSlot = findControllerSlotFor(symbolClient);
                            JALReturnCode jalRC;

                            if(controllerSlot == SLOT_A)
                            {
                                jalRC = new JALReturnCode(1008);

                                if(Trace.isTracing(79))
                                {
                                    Trace.println(79,
                                                  "SAF told to try alternate, but alternate has already been tried, throwing exception RETCODE_CNTLR_B_UNREACHABLE");
                                }
                            }
                            else
                            {
                                jalRC = new JALReturnCode(1007);

                                if(Trace.isTracing(79))
                                {
                                    Trace.println(79,
                                                  "SAF told to try alternate, but alternate has already been tried, throwing exception RETCODE_CNTLR_A_UNREACHABLE");
                                }
                            }

                            throw new ManagementOperationFailedException(jalRC);
                        }
                        else
                        {
                            // This call is not wrapped, so with no alternate its "no path"
                            // exception (1010 or 1011) propagates.
                            symbolClient = chooseAlternateSYMbolClient(symbolClient);
                            mgtPathsChanged = true;
                            tryingAlternate = true;
                            break;
                        }
                    // Unreachable controller -- try alternate
                    case 1000:
                        // An unreachable controller is shifted off the head before anything else,
                        // so later commands start elsewhere.
                        markSYMbolClientBad(symbolClient);

                        if(tryingAlternate == false)
                        {
                            try
                            {
                                symbolClient = chooseAlternateSYMbolClient(symbolClient);
                                tryingAlternate = true;
                                break;
                            }
                            catch(ManagementOperationFailedException mofe2)
                            {
                                int controllerSlot = findControllerSlotFor(symbolClient);
                                JALReturnCode jalRC;

                                if(controllerSlot == SLOT_B)
                                {
                                    jalRC = new JALReturnCode(1008);
                                    Trace.println(79,
                                                  "SAF sendCommand throwing exception RETCODE_CNTLR_B_UNREACHABLE");
                                }
                                else
                                {
                                    jalRC = new JALReturnCode(1007);
                                    Trace.println(79,
                                                  "SAF sendCommand throwing exception RETCODE_CNTLR_A_UNREACHABLE");
                                }

                                throw new ManagementOperationFailedException(jalRC);
                            }
                        }
                        // Both have been tried
                        else
                        {
                            if (Trace.isTracing(1))
                            {
                                Trace.println(1,
                                              new StringBuffer("SAF Alternate has been tried, so both have failed - proc ").
                                              append(procNo).toString());
                            }

                            // If both controllers were tried only because of unreachable errors,
                            // the raw 1000 is rethrown. If a 13 caused the switch, the error is
                            // converted to a slot code.
                            if(mgtPathsChanged == false)
                            {
                                Trace.println(79,
                                              "SAF returning error - SYMBOL_SERVER_UNREACHABLE");

                                throw(mofe);
                            }
                            else
                            {
                                JALReturnCode jalRC;
                                int controllerSlot = findControllerSlotFor(symbolClient);

                                if(controllerSlot == SLOT_B)
                                {
                                    jalRC = new JALReturnCode(1008);
                                    Trace.println(79,
                                                  "SAF sendCommand throwing exception RETCODE_CNTLR_B_UNREACHABLE");
                                }
                                else
                                {
                                    jalRC = new JALReturnCode(1007);
                                    Trace.println(79,
                                                  "SAF sendCommand throwing exception RETCODE_CNTLR_B_UNREACHABLE");
                                }

                                throw new ManagementOperationFailedException(jalRC);
                            }
                        }
                    default:
                        // Any other failure also shifts the queue when this client is the head,
                        // and the error is rethrown unchanged.
                        markSYMbolClientBad(symbolClient);

                        throw(mofe);
                }
            }
        }
    }

    /**
     * Sends a command to every cached SYMbolClient.  The last failure, if any,
     * is thrown after all clients have been tried.
     */
    private void sendCommandToAll(int procNo, XDRType withThisInput, XDRType updateThis, boolean performStaleCheck)
        throws ManagementOperationFailedException
    {
        ManagementOperationFailedException lastException = null;
        SYMbolClient symbolClient = null;
        SYMbolClient lastSYMbolClient = null;

        // Every cached client gets the command, whatever happened with the ones before it.
        Enumeration clients = m_SymbolClientCache.elements();

        if (clients == null)
        {
            Trace.println(
                79,
                "SAF sendCommandToAll throwing exception JALReturnCode.RETCODE_NO_PATH_TO_CNTLR_A");

            throw new ManagementOperationFailedException(new JALReturnCode(1010));
        }

        if (Trace.isTracing(1))
        {
            Trace.println(
                1,
                new StringBuffer("SAF Sending command ").append(procNo).append(" to ").
                    append(m_SymbolClientCache.size()).append(" SYMbolClient(s)").toString());
        }

        while (clients.hasMoreElements())
        {
            symbolClient = (SYMbolClient)clients.nextElement();

            try
            {
                issueCommand(
                    symbolClient,
                    procNo,
                    withThisInput,
                    updateThis,
                    performStaleCheck);
            }
            catch(ManagementOperationFailedException mofe)
            {
                // Only preserve last exception so all controllers get the command
                lastException = mofe;
                lastSYMbolClient = symbolClient;
            }
        }

        if (lastException != null)
        {
            // An unreachable last failure is turned into a slot code: B gives 1008, any other slot
            // 1007. Other codes are thrown unchanged.
            if (lastException.getJALReturnCode().getValue() != 1000)
            {
                throw lastException;
            }
            else
            {
                JALReturnCode jalRC;
                int controllerSlot = findControllerSlotFor(lastSYMbolClient);

                if(controllerSlot == SLOT_B)
                {
                    jalRC = new JALReturnCode(1008);
                    Trace.println(
                        79,
                        "SAF sendCommandToAll throwing exception RETCODE_CNTLR_B_UNREACHABLE");
                }
                else
                {
                    jalRC = new JALReturnCode(1007);
                    Trace.println(
                        79,
                        "SAF sendCommandToAll throwing exception RETCODE_CNTLR_A_UNREACHABLE");
                }

                throw new ManagementOperationFailedException(jalRC);
            }
        }
    }

    /**
     * Send command to specific controller using the ControllerInfo specified.
     * @param targetController the controller to send to
     * @param procNo the procedure no
     * @param withThisInput what to send in the packet
     * @param updateThis return vehicle
     * @param performStaleCheck passed on to the dispatch
     */
    private void sendCommandToSpecific(
        ControllerInfo targetController,
        int procNo,
        XDRType withThisInput,
        XDRType updateThis,
        boolean performStaleCheck)
        throws ManagementOperationFailedException
    {
        // There is no failover: if the controller has no client, findSYMbolClientFor throws 1010
        // or 1011.
        SYMbolClient symbolClient = findSYMbolClientFor(targetController);

        if (Trace.isTracing(1))
        {
            Trace.println(
                1,
                new StringBuffer("Sending command ").append(procNo).
                    append(" to controller in slot ").append(targetController.getControllerSlotName()).toString());
        }

        try
        {
            issueCommand(
                symbolClient,
                procNo,
                withThisInput,
                updateThis,
                performStaleCheck);
        }
        catch(ManagementOperationFailedException mofe)
        {
            // An unreachable controller (1000) is reported as a slot code, and other failures are
            // thrown unchanged.
            if (mofe.getJALReturnCode().getValue() != 1000)
            {
                throw mofe;
            }
            else
            {
                JALReturnCode jalRC;
                int controllerSlot = findControllerSlotFor(symbolClient);

                if(controllerSlot == SLOT_B)
                {
                    jalRC = new JALReturnCode(1008);
                    Trace.println(79,
                                  "SAF sendCommandToSpecific throwing exception RETCODE_CNTLR_B_UNREACHABLE");
                }
                else
                {
                    jalRC = new JALReturnCode(1007);
                    Trace.println(79,
                                  "SAF sendCommandToSpecific throwing exception RETCODE_CNTLR_A_UNREACHABLE");
                }

                throw new ManagementOperationFailedException(jalRC);
            }
        }
    }

    /**
     * Sets the battery parameters.
     */
    public void setBatteryParams(BatteryParamsUpdateDescriptor batParams)
        throws ManagementOperationFailedException
    {
        // The caller's descriptor is sent as is.
        sendCommand(
            89,
            batParams,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets a region of NVSRAM on the controller.
     */
    public void setControllerNVSRAM(
        ControllerInfo targetController,
        int targetRegion,
        int globalStartingOffset,
        byte[] chunkOfNewNVSRAM)
        throws ManagementOperationFailedException
    {
        // The region, starting offset and data are sent only to the named controller, with a stale
        // check.
        NVSRAMUpdateDescriptor in = new NVSRAMUpdateDescriptor();

        in.setRegionId(new NVSRAMRegionId(targetRegion));
        in.setOffset(globalStartingOffset);
        in.setRegionData(chunkOfNewNVSRAM);

        sendCommandToSpecific(
            targetController,
            55,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the time of every controller whose status is 1, in seconds since the epoch.
     * Throws an out of sync error if a later controller fails after an earlier one succeeded.
     */
    public void setControllerTime()
        throws ManagementOperationFailedException
    {
        XDRlong in = new XDRlong();
        SYMbolClient symbolClient = null;
        ReturnCode out = new ReturnCode();
        boolean sentOnce = false;
        ControllerInfo allControllers[] = m_StorageArrayInfo.getControllerInfos();

        // Each controller with status value 1 gets its own time command. The trace calls other
        // controllers not optimal, and they are skipped.
        for (int controllerIndex=0; controllerIndex < allControllers.length; controllerIndex++)
        {
            if (allControllers[controllerIndex].getStatus().getValue() == 1)
            {
                ControllerInfo controller = allControllers[controllerIndex];

                // The client lookup is outside the try, so a missing client fails with 1010 or
                // 1011 even after an earlier controller was already set.
                symbolClient = findSYMbolClientFor(controller);

                try
                {
                    // The time is recomputed for each controller in whole seconds since the epoch,
                    // so 5250 ms becomes 5.
                    in.setValue(new Date().getTime() / 1000L);

                    issueCommand(
                        symbolClient,
                        28,
                        in,
                        out,
                        true
                        );

                    sentOnce = true;
                }
                catch(ManagementOperationFailedException mofe)
                {
                    // If an earlier controller was already set, the failure becomes 1004. A
                    // failure on the first controller is rethrown unchanged.
                    if(sentOnce == true)
                    {
                        if(Trace.isTracing(79))
                        {
                            Trace.println(79,
                                          new StringBuffer("Clocks out of sync - controller ").
                                          append(controllerIndex).append(" returned MOF exception, code = ").append(mofe.getJALReturnCode().getValue()).toString());
                        }

                        throw new ManagementOperationFailedException(
                            new JALReturnCode(1004));
                    }
                    else
                    {
                        throw(mofe);
                    }
                }
            }
            else
            {
                Trace.println(79,
                              new StringBuffer("Controller ").append(controllerIndex).
                              append(" not Optimal. Skip setting clock.").
                              append(" State=").append(allControllers[controllerIndex].getStatus().getValue()).toString());
            }
        }
    }

    /**
     * Activate controller.
     */
    public void setControllerToActive(ControllerInfo targetController)
        throws ManagementOperationFailedException
    {
        ControllerRef in = new ControllerRef();
        ReturnCode out = new ReturnCode();

        // The controller's raw reference becomes the input. The same pattern serves the failed and
        // optimal commands.
        in.setRefToken(targetController.getReference().getRawRef());

        sendCommand(
            25,
            in,
            out,
            true
            );
    }

    /**
     * Set the selected controller to failed.
     */
    public void setControllerToFailed(ControllerInfo targetController)
        throws ManagementOperationFailedException
    {
        ControllerRef in = new ControllerRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(targetController.getReference().getRawRef());

        sendCommand(
            10,
            in,
            out,
            true
            );
    }

    /**
     * Set the selected controller to optimal.
     */
    public void setControllerToOptimal(ControllerInfo targetController)
        throws ManagementOperationFailedException
    {
        ControllerRef in = new ControllerRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(targetController.getReference().getRawRef());

        sendCommand(
            36,
            in,
            out,
            true
            );
    }

    /**
     * Set a drive to failed.
     */
    public void setDriveToFailed(DriveInfo targetDrive)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new DriveRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(targetDrive.getReference().getRawRef());

        // The drive's raw reference is the whole input.
        sendCommand(
            11,
            in,
            out,
            true
            );
    }

    /**
     * Set a drive to optimal.
     * @return true if the command returned code 14, false otherwise.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public boolean setDriveToOptimal(DriveInfo targetDrive)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new DriveRef();
        ReturnCode out = new ReturnCode();

        in.setRefToken(targetDrive.getReference().getRawRef());

        try
        {
            // Return code 14 is reported as true instead of an exception.
            sendCommand(
                37,
                in,
                out,
                true
                );
        }
        catch (ManagementOperationFailedException rpce)
        {
            if (rpce.getJALReturnCode().getValue() == 14)
            {
                return true;
            }
            else
            {
                // Rethrow all other exceptions
                throw rpce;
            }
        }

        return false;
    }

    /**
     * Enable or disable the lazy update.
     */
    public void setEnabledLazyUpdate(boolean newState)
    {
        // Only stored here and read back by isEnabledLazyUpdate.
        m_EnabledLazyUpdate = newState;
    }

    /**
     * Sets the port name and preferred ID of a host interface on a controller.
     */
    public void setHostInterfaceParams(ControllerInfo target, byte[] newPortName, int newPreferredID)
        throws ManagementOperationFailedException
    {
        InterfaceUpdateDescriptor in = new InterfaceUpdateDescriptor();

        (in.getControllerRef()).setRefToken(target.getReference().getRawRef());

        in.setPortName(newPortName);

        in.setPreferredID(newPreferredID);

        sendCommand(
            35,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the host port type for a particular host port.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void setHostPortType(HostPortInfo targetHostPort, int hostPortTypeIndex)
        throws ManagementOperationFailedException
    {
        HostPortTypeUpdateDescriptor in = new HostPortTypeUpdateDescriptor();

        in.setHostPortTypeIndex(hostPortTypeIndex);

        // A null host port is sent as a 20-byte zero token.
        if (targetHostPort != null)
        {
            in.setHostPortRef(targetHostPort.getHostPortRef());
        }
        else
        {
            in.getHostPortRef().setRefToken(new byte[20]);
        }

        sendCommand(
            80,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets a host-specific region of NVSRAM on the controller.
     */
    public void setHostSpecificControllerNVSRAM(
        ControllerInfo targetController,
        int hostIndexID,
        int regionID,
        int globalStartingOffset,
        byte[] newRegionData)
        throws ManagementOperationFailedException
    {
        // Like setControllerNVSRAM, but with a host index, and sent only to the named controller.
        HostSpecificNVSRAMUpdateDescriptor in = new HostSpecificNVSRAMUpdateDescriptor();

        in.setRegionId(new NVSRAMRegionId(regionID));
        in.setOffset(globalStartingOffset);
        in.setRegionData(newRegionData);

        in.setHostIndex(hostIndexID);

        sendCommandToSpecific(
            targetController,
            88,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the synchronization priority for a mirror.
     * @param mirrorProxy The mirror proxy object representing the mirror.
     * @param syncPriority The sync priority.
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void setMirrorSyncPriority(
        MirrorProxyVolumeInfo mirrorProxy,
        int syncPriority)
        throws ManagementOperationFailedException
    {
        MirrorSyncPriorityDescriptor in = new MirrorSyncPriorityDescriptor();

        // The mirror proxy reference and the wrapped priority make up the descriptor.
        in.setMirrorProxy(mirrorProxy.getMirrorProxyRef());
        in.setSyncPriority(new MirrorSyncPriority(syncPriority));

        sendCommand(
            108,
            in,
            new ReturnCode(),
            true);
    }

    /**
     * Set network parameters for the specified controller, interface, and channel
     * @param controller the controller to set params for
     * @param interfaceName the name of the interface to set params for
     * @param channel the channel of the interface
     * @param ip the IP address
     * @param gatewayIp the gateway IP address
     * @param subnetMask the subnet mask
     * @return true if the command returned code 14, false otherwise
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public boolean setNetworkParameters(ControllerInfo controller, String interfaceName, int channel, int ip, int gatewayIp,
        int subnetMask)
        throws ManagementOperationFailedException
    {
        EthernetParamsUpdateDescriptor args = new EthernetParamsUpdateDescriptor();

        // The address values are sent as given, as ints.
        args.setControllerRef(controller.getControllerRef());
        args.setInterfaceName(interfaceName);
        args.setChannel(channel);
        args.setIp(ip);
        args.setGatewayIp(gatewayIp);
        args.setSubnetMask(subnetMask);

        try
        {
            // Sent only to the named controller. Return code 14 is reported as true.
            sendCommandToSpecific(
                controller,
                125,
                args,
                new ReturnCode(),
                true);
        }
        catch (ManagementOperationFailedException rpce)
        {
            if (rpce.getJALReturnCode().getValue() == 14)
            {
                return true;
            }
            else
            {
                // Rethrow all other exceptions
                throw rpce;
            }
        }

        return false;
    }

    /**
     * Sets the entity asked for a password when the current one is rejected.
     */
    public void setPasswordEntry(PasswordEntry obtainPassword)
    {
        // issueCommand asks this entry for a new password on code 30. With null, a rejected
        // password is reported as an error with no prompt.
        m_PasswordEntry = obtainPassword;
    }

    /**
     * Sets the read link status baseline.
     */
    public void setReadLinkStatusBaseline()
        throws ManagementOperationFailedException
    {
        sendCommand(
            103,
            new XDRvoid(),
            new ReturnCode(),
            true);
    }

    /**
     * Enable/Disable rlogin
     */
    public void setRloginCapability(ControllerInfo targetController, String interfaceName, int channel, boolean enableRlogin)
        throws ManagementOperationFailedException
    {
        RloginUpdateDescriptor rloginArgs = new RloginUpdateDescriptor();

        rloginArgs.setControllerRef(targetController.getControllerRef());
        rloginArgs.setInterfaceName(interfaceName);
        rloginArgs.setChannel(channel);
        rloginArgs.setEnableRlogin(enableRlogin);

        // The controller is named inside the descriptor, and the command goes through either
        // controller. Return code 14 ends the method normally.
        try
        {
            sendCommand(
                126,
                rloginArgs,
                new ReturnCode(),
                true);
        }
        catch (ManagementOperationFailedException rpce)
        {
            // Return code 14 is not treated as a failure
            if (rpce.getJALReturnCode().getValue() == 14)
            {
                return;
            }
            else
            {
                // Rethrow all other exceptions
                throw rpce;
            }
        }
    }

    /**
     * Sets the storage array cache parameters.
     */
    public void setSACacheParams(SACache targetCacheParams)
        throws ManagementOperationFailedException
    {
        SACacheParamsUpdateDescriptor in = new SACacheParamsUpdateDescriptor();

        // Only the block size and the two demand-flush values are copied from the given cache
        // settings.
        in.setCacheBlkSize(targetCacheParams.getCacheBlkSize());
        in.setDemandFlushAmount(targetCacheParams.getDemandFlushAmount());
        in.setDemandFlushThreshold(targetCacheParams.getDemandFlushThreshold());

        sendCommand(
            26,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Set the media scan period.
     */
    public void setSAMediaScanPeriod(int newPeriodInSeconds)
        throws ManagementOperationFailedException
    {
        XDRint scanPeriod = new XDRint();

        // The period in seconds is sent as a 32-bit int.
        scanPeriod.setValue(newPeriodInSeconds);

        sendCommand(
            47,
            scanPeriod,
            new ReturnCode(),
            true
            );
    }

    /**
     * Changes the storage array password.  The new password is sent encrypted
     * with PKCS5 using the old password.  On success, the new password is used
     * for all other commands.
     * @throws ManagementOperationFailedException if the encryption algorithm is
     * missing or the management operation fails.
     */
    public void setSAPassword(String oldPassword, String newPassword)
        throws ManagementOperationFailedException

    {
        new ReturnCode();
        EncryptedPassword result = new EncryptedPassword();
        PKCS5EncryptionData encryptionData = result.getPkcs5Data();
        PBE pbe = new PBE();
        SecureRandom saltRandom = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        String transferPassword = null;

        // Keep the current password to restore on failure
        transferPassword = m_Password;

        // The old password is both the encryption key and the password the change command is sent
        // with.
        m_Password = oldPassword;

        // A new random salt is drawn for every change and sent with the cipher text.
        saltRandom.nextBytes(salt);

        try
        {
            // The cipher is set up from the old password's bytes, the salt and the iteration
            // count. A missing algorithm becomes code 1002.
            pbe.init(
                true,
                UnicodeTranslator.getBytes(m_Password),
                salt,
                PBE_ITERATIONS);
        }
        catch (NoSuchAlgorithmException nsae)
        {
            Trace.println(79,
                          "SAF setSAPassword throwing exception RETCODE_ENCRYPTION_ALGORITHM_ERROR");
            throw new ManagementOperationFailedException(new JALReturnCode(1002));
        }

        // Encryption type 1 is paired with the PKCS5 data filled in below.
        result.setType(new EncryptionType(1));

        encryptionData.setIterations(PBE_ITERATIONS);

        encryptionData.setSalt(salt);

        // Only the new password's bytes are encrypted, and the result becomes the cipher text.
        encryptionData.setCipherText(
            pbe.crypt(UnicodeTranslator.getBytes(newPassword)));

        try
        {
            // For procedure 56, issueCommand never asks for a new password, so a wrong old
            // password fails here and restores the previous password.
            sendCommand(
                56,
                result,
                new ReturnCode(),
                true
                );
        }
        catch (ManagementOperationFailedException mofe2)
        {
            // Set back to our old password
            m_Password = transferPassword;

            throw mofe2;
        }

        // Set the password to the new one for all other commands
        m_Password = new String(newPassword);
    }

    /**
     * Sets the tray positions of the storage array.
     */
    public void setSATrayPositions(TrayPosition[] trayPositions)
        throws ManagementOperationFailedException
    {
        TrayPositionList in = new TrayPositionList();

        TrayPosition[] copyTarget = new TrayPosition[trayPositions.length];

        in.setTrayPosition(copyTarget);

        // Each position is copied into a new TrayPosition, so the caller's array itself is not
        // sent.
        for (int each=0; each < copyTarget.length; each++)
        {
            copyTarget[each] = new TrayPosition(trayPositions[each]);
        }

        sendCommand(
            45,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the user label of the storage array.
     */
    public void setSAUserLabel(String newUserAssignedLabel)
        throws ManagementOperationFailedException
    {
        UserAssignedLabel userLabel = new UserAssignedLabel();

        // The label text becomes bytes through UnicodeTranslator.
        userLabel.setValue(UnicodeTranslator.getBytes(newUserAssignedLabel));

        sendCommand(
            27,
            userLabel,
            new ReturnCode(),
            true
            );
    }

    /**
     * Set the ServiceBroker used for remote mirroring
     */
    public void setServiceBroker(ServiceBroker sb)
    {
        // establishMirror needs this before it is used.
        m_ServiceBroker = sb;
    }

    /**
     * Sets the parameters of a snapshot volume.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void setSnapshotParams(
        SnapshotVolumeInfo snapshotToUpdate, int warnThreshold, long repositoryExtentStart,
        long repositoryExtentSize, RepositoryFullPolicy fullPolicy, int rollbackPriority)
        throws ManagementOperationFailedException
    {
        SnapshotParamsUpdateDescriptor in = new SnapshotParamsUpdateDescriptor();

        // Same fields as recreateSnapshot, but a different procedure number.
        in.setSnapRef(snapshotToUpdate.getSnapshotRef());

        in.setWarnThreshold(warnThreshold);

        in.setExtentStart(repositoryExtentStart);
        in.setExtentSize(repositoryExtentSize);

        in.setRepFullPolicy(fullPolicy);

        in.setRollbackPriority(rollbackPriority);

        sendCommand(
            99,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the user label of a snapshot volume
     */
    public void setSnapshotUserLabel(SnapshotVolumeInfo snapshotToUpdate, String newUserAssignedLabel)
        throws ManagementOperationFailedException
    {
        VolumeLabelUpdateDescriptor labelUpdate = new VolumeLabelUpdateDescriptor();

        // Identify the node to update
        (labelUpdate.getVolumeRef()).setRefToken(snapshotToUpdate.getReference().getRawRef());

        labelUpdate.setLabel(new UserAssignedLabel());
        (labelUpdate.getLabel()).setValue(UnicodeTranslator.getBytes(newUserAssignedLabel));

        sendCommand(
            31,
            labelUpdate,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the volume transfer alert delay period, given in minutes
     */
    public void setVolXferAlertDelayPeriod(int delayInMinutes)
        throws ManagementOperationFailedException
    {
        final int SECONDS_IN_A_MINUTE = 60;
        XDRint in = new XDRint();

        // Minutes are turned into seconds, so 5 minutes become 300. The int product overflows
        // above about 35.79 million minutes.
        in.setValue(delayInMinutes * SECONDS_IN_A_MINUTE);

        sendCommand(
            127,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the caching parameters of a volume
     */
    public void setVolumeCacheParams(
        VolumeInfo volumeToUpdate, VolumeCache newCacheParams)
        throws ManagementOperationFailedException
    {
        VolumeCacheParamsUpdateDescriptor in = new VolumeCacheParamsUpdateDescriptor();

        in.getVolumeRef().setRefToken(volumeToUpdate.getReference().getRawRef());

        // Each cache setting is copied from the given VolumeCache into the descriptor, and the
        // flush modifier is copied by value.
        in.setCwob(newCacheParams.getCwob());
        in.setMirrorEnable(newCacheParams.getMirrorEnable());
        in.setReadCacheEnable(newCacheParams.getReadCacheEnable());
        in.setWriteCacheEnable(newCacheParams.getWriteCacheEnable());

        in.getCacheFlushModifier().setValue(newCacheParams.getCacheFlushModifier().getValue());
        in.setReadAheadMultiplier(newCacheParams.getReadAheadMultiplier());

        sendCommand(
            29,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the parameters of a volume copy pair.
     * @param volumeCopyPair the pair to update
     * @param newPriority the copy priority
     * @param targetAccess whether the target is write protected
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void setVolumeCopyParams(
        VolumeCopyInfo volumeCopyPair,
        VolumeCopyPriority newPriority,
        boolean targetAccess)
        throws ManagementOperationFailedException
    {
        VolumeCopyParamsUpdateDescriptor in = new VolumeCopyParamsUpdateDescriptor();

        // The pair's volume copy reference and the new settings are sent as given.
        in.setVolCopyRef(volumeCopyPair.getVolcopyRef());
        in.setCopyPriority(newPriority);
        in.setIdleTargetWriteProt(targetAccess);

        sendCommand(
            120,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Set volume group to offline state.
     */
    public void setVolumeGroupToOffline(VolumeGroupInfo targetVolumeGroup)
            throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeGroupRef();

        (in).setRefToken(targetVolumeGroup.getReference().getRawRef());

        sendCommand(
            17,
            in,
            new ReturnCode(),
            true
        );
    }

    /**
     * Set volume group to online state.
     */
    public void setVolumeGroupToOnline(VolumeGroupInfo targetVolumeGroup)
            throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeGroupRef();

        (in).setRefToken(targetVolumeGroup.getReference().getRawRef());

        sendCommand(
            18,
            in,
            new ReturnCode(),
            true
        );
    }

    /**
     * Sets the media scan parameters of a volume.
     */
    public void setVolumeMediaScanParams(VolumeInfo volume, VolumeMediaScanParams params)
        throws ManagementOperationFailedException
    {
        VolumeMediaScanParamsUpdateDescriptor in = new VolumeMediaScanParamsUpdateDescriptor();
        VolumeMediaScanParams args = in.getNewParams();

        in.getVolumeRef().setRefToken(volume.getReference().getRawRef());

        // Only the enable and parity-validation flags are copied into the descriptor's own
        // parameters.
        args.setEnable(params.getEnable());
        args.setParityValidationEnable(params.getParityValidationEnable());

        sendCommand(
            46,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the reconstruction priority of a volume.
     */
    public void setVolumeParams(VolumeInfo targetVolumeInfo, int reconPriority)
        throws ManagementOperationFailedException
    {
        VolumeParamsUpdateDescriptor in = new VolumeParamsUpdateDescriptor();
        SYMbolRef vr = in.getVolumeRef();

        vr.setRefToken(targetVolumeInfo.getReference().getRawRef());

        // Only the reconstruction priority is changed by this command.
        in.setReconPriority(reconPriority);

        sendCommand(
            30,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the user label of a volume.
     */
    public void setVolumeUserLabel(VolumeInterface volumeToUpdate, String newUserAssignedLabel)
        throws ManagementOperationFailedException
    {
        VolumeLabelUpdateDescriptor labelUpdate = new VolumeLabelUpdateDescriptor();

        // Identify the node to update
        (labelUpdate.getVolumeRef()).setRefToken(volumeToUpdate.getReference().getRawRef());

        labelUpdate.setLabel(new UserAssignedLabel());
        (labelUpdate.getLabel()).setValue(UnicodeTranslator.getBytes(newUserAssignedLabel));

        sendCommand(
            31,
            labelUpdate,
            new ReturnCode(),
            true
            );
    }

    /**
     * Sets the password to use for commands.
     */
    public void specifyPassword(String password)
    {
        // A new String copy of the password is stored and sent with every later dispatch.
        m_Password = new String(password);
    }

    /**
     * Start the async event notifier thread.
     */
    private void startAsyncEventNotifier()
        throws ManagementOperationFailedException
    {
        m_EventNotifier = new AsyncEventNotifier(this);

        // The object graph is loaded before the thread starts, and any failure propagates out of
        // the constructor.
        m_EventNotifier.loadObjectGraph();

        // The recovery profile manager is given both this facade and the notifier.
        m_RecoveryProfileMgr = new RecoveryProfileMgr(this, m_EventNotifier);

        m_AENThread = new Thread(m_EventNotifier);
        // As a daemon thread, the AEN thread does not keep the JVM running on its own.
        m_AENThread.setDaemon(true);

        try
        {
            // Replace the "Thread-" prefix of the default name
            m_AENThread.setName(
                new StringBuffer("AEN-").append(m_AENThread.getName().substring(7)).toString());
        }
        catch (SecurityException se)
        {
            Trace.println(79, "startAsyncEventNotifier unable to set thread name");
            Trace.printStackTrace(79, se);
        }

        m_AENThread.start();
    }

    /**
     * Starts channel identification, stopping any previous identification first.
     */
    public void startChannelIdentification(int channelIdentifier)
        throws ManagementOperationFailedException
    {
        XDRint in = new XDRint();

        in.setValue(channelIdentifier);

        // Any earlier identification is stopped first. Unreachable controllers do not prevent the
        // stop, because stopIdentification ignores 1007 and 1008.
        stopIdentification();

        sendCommand(
            114,
            in,
            new ReturnCode(),
            false
            );
    }

    /**
     * Starts drive identification, stopping any previous identification first.
     */
    public void startDriveIdentification(DriveInfo[] targetDisks)
        throws ManagementOperationFailedException
    {
        DriveRefList in = new DriveRefList();

        DriveRef[] driveRefs = new DriveRef[targetDisks.length];

        in.setDriveRef(driveRefs);

        for (int each=0; each < driveRefs.length; each++)
        {
            driveRefs[each] = new DriveRef();
            driveRefs[each].setRefToken(targetDisks[each].getReference().getRawRef());
        }

        // Identification of the drives is sent only after the previous identification has been
        // stopped.
        stopIdentification();

        sendCommand(
            33,
            in,
            new ReturnCode(),
            false
            );
    }

    /**
     * Starts reconstruction of the given drive.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void startDriveReconstruction(DriveInfo targetDisk)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new DriveRef();
        ReturnCode out = new ReturnCode();

        (in).setRefToken(targetDisk.getReference().getRawRef());

        // The drive's raw reference is the whole input.
        sendCommand(
            19,
            in,
            out,
            true
            );
    }

    /**
     * Starts storage array identification, stopping any previous identification first.
     */
    public void startSAIdentification()
        throws ManagementOperationFailedException
    {
        // Any identification already running is stopped before the array itself is identified.
        stopIdentification();

        sendCommand(
            32,
            new XDRvoid(),
            new ReturnCode(),
            false
            );
    }

    /**
     * Start synchronization of a mirror.
     */
    public void startSyncMirror(MirrorProxyVolumeInfo mirrorProxy)
        throws ManagementOperationFailedException
    {
        // The mirror proxy reference is the whole input.
        sendCommand(
            113,
            mirrorProxy.getMirrorProxyRef(),
            new ReturnCode(),
            true
            );
    }

    /**
     * Start tray identification for the specified trays.
     */
    public void startTrayIdentification(TrayRef[] targetTrayIDs)
        throws ManagementOperationFailedException
    {
        TrayRefList in = new TrayRefList();
        in.setTrayRef(targetTrayIDs);

        // The caller's tray refs are placed in the list, and identification is stopped first.
        stopIdentification();

        sendCommand(
            115,
            in,
            new ReturnCode(),
            false
            );
    }

    /**
     * Starts identification of the drives in the given volume group.
     * @param targetVolumeGroup the volume group
     * @throws ManagementOperationFailedException if the management operation fails
     */
    public void startVGIdentification(VolumeGroupInfo targetVolumeGroup)
        throws ManagementOperationFailedException
    {
        DriveInfo[] drives = null;
        ManagementObjectReference vgRef = targetVolumeGroup.getReference();
        Vector driveRefs = new Vector();

        // Without StorageArrayInfo no drives are found, and an empty list is sent after the stop.
        if (m_StorageArrayInfo != null)
        {
            drives = m_StorageArrayInfo.getDriveInfos();
        }

        if (drives != null)
        {
            for (int each=0; each < drives.length; each++)
            {
                VolumeGroupInfo volumeGroup = drives[each].getVolumeGroupInfo();

                // A drive counts when its volume group reference equals the target's. Drives
                // without a group are skipped.
                if ((volumeGroup != null) &&
                    vgRef.equals(volumeGroup.getReference()))
                {
                    driveRefs.addElement(drives[each]);

                    if (Trace.isTracing(1))
                    {
                        Trace.println(
                            1,
                            new StringBuffer("SAF VG contains drive ").
                                append(drives[each].getSerialNumber()).toString());
                    }
                }
            }
        }

        // The Vector holds DriveInfo objects, which startDriveIdentification turns into
        // references.
        DriveInfo[] targetDrives = new DriveInfo[driveRefs.size()];

        driveRefs.copyInto(targetDrives);

        startDriveIdentification(targetDrives);
    }

    /**
     * Starts a volume copy pair, stopping it first if its status is 4.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void startVolumeCopy(VolumeCopyInfo volumeCopyPair)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeCopyRef();

        in.setRefToken(volumeCopyPair.getReference().getRawRef());

        // A pair whose status value is 4 is stopped before the start command is sent.
        if (volumeCopyPair.getStatus().getValue() == 4)
        {
        	stopVolumeCopy(volumeCopyPair);
        }

        sendCommand(
            121,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Starts a volume copy pair.
     * @param volumeCopy the volume copy reference
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void startVolumeCopyWithReference(SYMbolRef volumeCopy)
        throws ManagementOperationFailedException
    {
        // Used by createVolumeCopy with the reference returned by establishVolumeCopy.
        sendCommand(
            121,
            volumeCopy,
            new ReturnCode(),
            true
            );
    }

    /**
     * Begin volume expansion.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void startVolumeExpansion(VolumeInfo targetVolume, DriveInfo[] targetDisks, long newCapacitySize)
            throws ManagementOperationFailedException
    {
        VolumeExpansionDescriptor buff = new VolumeExpansionDescriptor();
        DriveRef[] currentDriveRefs = null;

        // Volume to be expanded
        SYMbolRef volRef = buff.getVolumeRef();
        volRef.setRefToken(targetVolume.getReference().getRawRef());

        // A null drive list is allowed and sent as a null array, as in calculateDVECapacity.
        if (targetDisks != null)
        {
            currentDriveRefs = new DriveRef[targetDisks.length];

            for (int driveIndex=0; driveIndex < currentDriveRefs.length; driveIndex++)
            {
                currentDriveRefs[driveIndex] = new DriveRef();
                currentDriveRefs[driveIndex].setRefToken(targetDisks[driveIndex].getReference().getRawRef());

                if (Trace.isTracing(0))
                {
                    Trace.println(0, targetDisks[driveIndex].toString());
                }
            }

            Trace.println(0, "End of drive list.");
        }
        else
        {
            Trace.println(0, "Empty drive list.");
        }

        buff.setDriveRef(currentDriveRefs);
        // Unlike calculateDVECapacity, the requested capacity is sent here.
        buff.setNewCapacity(newCapacitySize);

        sendCommand(
            95,
            buff,
            new ReturnCode(),
            true
            );
    }

    /**
     * Start formatting of a volume.
     */
    public void startVolumeFormat(VolumeInfo targetVolume)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeRef();
        ReturnCode out = new ReturnCode();

        (in).setRefToken(targetVolume.getReference().getRawRef());

        sendCommand(
            12,
            in,
            out,
            true
            );
    }

    /**
     * Begin volume group defragment.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void startVolumeGroupDefrag(VolumeGroupInfo targetVolumeGroup)
            throws ManagementOperationFailedException
    {
        SYMbolRef buff = new VolumeGroupRef();

        // The volume group's raw reference is the whole input.
        buff.setRefToken(targetVolumeGroup.getReference().getRawRef());

        sendCommand(
            20,
            buff,
            new ReturnCode(),
            true
            );
    }

    /**
     * Expand a volume group with the given drives.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void startVolumeGroupExpansion(VolumeGroupInfo targetVolumeGroup, DriveInfo[] targetDisks)
            throws ManagementOperationFailedException
    {
        VolumeGroupExpansionDescriptor buff = new VolumeGroupExpansionDescriptor();

        (buff.getVolumeGroupRef()).setRefToken(targetVolumeGroup.getReference().getRawRef());

        // At trace level 0 the first volume of the group is looked up for the message, so the
        // group must hold a volume when that tracing is on.
        if (Trace.isTracing(0))
        {
            Trace.println(
                0,
                new StringBuffer("Issuing Start Volume Expansion on Vol Group associated with Volume ").
                    append(m_StorageArrayInfo.getVolumeInfosInVolGroup(targetVolumeGroup.getVolumeGroupRef())[0].getUserAssignedLabel()).toString());
            Trace.println(0, "Drives added: ");
        }

        DriveRef[] newDrives = new DriveRef[targetDisks.length];

        buff.setDriveRef(newDrives);

        // One DriveRef per new drive, filled from its raw reference.
        for (int currentNewDrive=0; currentNewDrive < newDrives.length; currentNewDrive++)
        {
            newDrives[currentNewDrive] = new DriveRef();
            newDrives[currentNewDrive].setRefToken(targetDisks[currentNewDrive].getReference().getRawRef());

            if (Trace.isTracing(0))
            {
                Trace.println(0, targetDisks[currentNewDrive].toString());
            }
        }

        Trace.println(0, "End of drive list.");

        sendCommand(
            21,
            buff,
            new ReturnCode(),
            true
            );
    }

    /**
     * Start parity check on the volume specified.
     * @return true if the command returned code 14, false otherwise.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public boolean startVolumeParityCheck(VolumeInfo targetVolume)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeRef();
        ReturnCode out = new ReturnCode();

        (in).setRefToken(targetVolume.getReference().getRawRef());

        try
        {
            // Return code 14 is reported as true.
            sendCommand(
                58,
                in,
                out,
                true
                );
        }
        catch (ManagementOperationFailedException rpce)
        {
            if (rpce.getJALReturnCode().getValue() == 14)
            {
                return true;
            }
            else
            {
                // Rethrow all other exceptions
                throw rpce;
            }
        }

        return false;
    }

    /**
     * Change the RAID level of the volume group.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void startVolumeRAIDMigration(
        RAIDLevel desiredLevel, VolumeGroupInfo volGroup)
        throws ManagementOperationFailedException
    {
        VolumeRAIDMigrationDescriptor in = new VolumeRAIDMigrationDescriptor();

        (in.getNewRaidLevel()).setValue(desiredLevel.getValue());

        (in.getVolumeGroupRef()).setRefToken(volGroup.getReference().getRawRef());

        sendCommand(
            22,
            in,
            new ReturnCode(),
            true
            );
    }

    /**
     * Change the segment size of the volume.
     */
    public void startVolumeSegmentSizing(int newSegmentSize, VolumeInfo targetVolume)
        throws ManagementOperationFailedException
    {
        VolumeSegmentSizingDescriptor in = new VolumeSegmentSizingDescriptor();
        ReturnCode out = new ReturnCode();

        // The new segment size and the volume reference make up the descriptor.
        in.setNewSegmentSize(newSegmentSize);

        (in.getVolumeRef()).setRefToken(targetVolume.getReference().getRawRef());

        sendCommand(
            23,
            in,
            out,
            true
            );
    }

    /**
     * Stops identification on all controllers.  Unreachable controllers are ignored.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void stopIdentification()
        throws ManagementOperationFailedException
    {
        try
        {
            // The stop is sent to every cached client, and a failure on one does not prevent the
            // others.
            sendCommandToAll(
                34,
                new XDRvoid(),
                new ReturnCode(),
                false
                );
        }
        catch(ManagementOperationFailedException mofe)
        {
            switch(mofe.getJALReturnCode().getValue())
            {
                // Unreachable controllers (slot codes 1007 and 1008) are ignored, and all other
                // failures are rethrown.
                case 1007:
                case 1008:
                    break;

                default:
                    throw(mofe);
            }

        }
    }

    /**
     * Stops a volume copy pair.
     * @throws ManagementOperationFailedException if the management operation fails.
     */
    public void stopVolumeCopy(VolumeCopyInfo targetVolumeCopyInfo)
        throws ManagementOperationFailedException
    {
        SYMbolRef in = new VolumeCopyRef();
        ReturnCode out = new ReturnCode();

        (in).setRefToken(targetVolumeCopyInfo.getReference().getRawRef());

        // The pair's raw reference is wrapped in a VolumeCopyRef.
        sendCommand(
            122,
            in,
            out,
            true
            );
    }

    /**
     * Unquiesces the given controller.
     */
    public void unQuiesceController(ControllerRef targetController)
        throws ManagementOperationFailedException
    {
        // The caller's ControllerRef is the input, as in quiesceController.
        sendCommand(
            94,
            targetController,
            new ReturnCode(),
            true
            );
    }

    /**
     * Polls the SAData of each controller until its reboot is complete
     * or the timeout expires.
     */
    private void waitForReboot(
        int procNo,
        SYMbolClient firstSYMbolClient,
        SYMbolClient secondarySymbolClient,
        SAData primarySaData,
        SAData secondarySaData,
        DownloadEventListener listener,
        byte[] newVersion)
        throws ManagementOperationFailedException
    {
        // The first controller is polled against the primary SAData, and after it the second
        // controller against its own SAData.
        SYMbolClient currentSYMbolClient = firstSYMbolClient;
        SAData prevSAData = primarySaData;
        SAData currentSAData = null;

        // One SAData holder is reused for every poll of both controllers.
        currentSAData = new SAData();

        int controllerCount;

        // A null second client means only one controller is waited for.
        if(secondarySymbolClient == null)
        {
            controllerCount = 1;
        }
        else
        {
            controllerCount = 2;
        }

        long timeoutMillis = REBOOT_TIMEOUT_1 * 1000L;
        long deadline = 0;

        if(Trace.isTracing(1))
        {
            Trace.println(1,
                          new StringBuffer("SAF Entered waitForReboot - there are ").append(controllerCount).append(" controllers.").toString());
        }

        // For each controller the listener gets DownloadEvent(1, index, 0) at the start and
        // DownloadEvent(1, index, 100) when it is done.
        for (int currentController=0; currentController < controllerCount; currentController++)
        {
            if (listener != null)
            {
                listener.downloadUpdate(new DownloadEvent(1, currentController, 0));
            }

            // Each controller gets its own deadline, counted from the moment its polling begins.
            deadline = timeoutMillis + System.currentTimeMillis();

            for (;;)
            {
                boolean inBandReset = true;

                try
                {
                    // Procedure 43 goes through issueCommand even after a class mismatch, with no
                    // stale check.
                    issueCommand(
                        currentSYMbolClient,
                        43,
                        new XDRvoid(),
                        currentSAData,
                        false
                        );
                }
                catch(ManagementOperationFailedException mofe)
                {
                    Trace.printStackTrace(79, mofe);

                    // A class mismatch means the controller is back up
                    if (mofe.getJALReturnCode().getValue() == 1003)
                    {
                        if(listener != null)
                        {
                            listener.downloadUpdate(new DownloadEvent(1, currentController, 100));
                        }

                        break;
                    }
                    else
                    {
                        // Any other failure means the controller is not answering yet, and polling
                        // continues until the deadline.
                        inBandReset = false;
                        Trace.println(1, "SAF Controller did not respond");
                    }
                }

                if (inBandReset)
                {
                    Trace.println(1, "SAF Controller responded");

                    // A reply counts as finished only when the boot time has changed, and for
                    // procedure 14 also when the version matches. For example, boot time 1000
                    // before and 1000 now means keep polling, while 1090 means done.
                    if (isRebootComplete(procNo, newVersion, prevSAData, currentSAData))
                    {
                        Trace.println(1, "SAF Reboot is complete");

                        if (listener != null)
                        {
                            listener.downloadUpdate(
                                new DownloadEvent(1, currentController, 100));
                        }

                        // Done waiting for reboot
                        break;
                    }
                }

                Trace.println(1, "SAF Reboot is not complete");

                // Check for timeout
                if (System.currentTimeMillis() >= deadline)
                {
                    Trace.println(0, "SAF Exceeded timeout waiting for reboot");

                    // The download lock is cleared before the timeout is thrown, so commands can
                    // run again.
                    m_LockDownload.clearLock();

                    // A configuration clear (procedure 49) times out with 1012 or 1013. Every
                    // other procedure uses 1005 or 1006. The first value is for the first
                    // controller polled, the second for the second.
                    if (procNo == 49)
                    {
                        JALReturnCode jalRC;

                        if(currentController == 0)
                        {
                            jalRC = new JALReturnCode(1012);
                            Trace.println(79,
                                          "SAF waitForReboot throwing exceptn RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR1");
                        }
                        else
                        {
                            jalRC = new JALReturnCode(1013);
                            Trace.println(79,
                                          "SAF waitForReboot throwing exceptn RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR2");
                        }

                        throw new ManagementOperationFailedException(jalRC);
                    }
                    else
                    {
                        JALReturnCode jalRC;

                        if(currentController == 0)
                        {
                            jalRC = new JALReturnCode(1005);
                            Trace.println(79,
                                          "SAF waitForReboot throwing exception RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1");
                        }
                        else
                        {
                            jalRC = new JALReturnCode(1006);
                            Trace.println(79,
                                          "SAF waitForReboot throwing exception RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2");
                        }

                        throw new ManagementOperationFailedException(jalRC);
                    }
                }

                try
                {
                    // A 10-second pause between polls. An interrupt only ends the pause early, and
                    // the deadline still applies.
                    Thread.sleep(REBOOT_POLL);
                }
                catch(InterruptedException ie)
                {
                    // Keep looping until we time out.
                }
            }

            // Continue with the second controller
            currentSYMbolClient = secondarySymbolClient;
            // The second controller uses its own SAData from before the operation and the second
            // timeout.
            prevSAData = secondarySaData;
            timeoutMillis = REBOOT_TIMEOUT_2 * 1000L;
            // Class-change events are suppressed only while the first controller is polled, so
            // issueCommand can record a mismatch seen on the second.
            m_SupressClassMismatchEvent = false;
        }

        Trace.println(1,
                      "SAF returning from waitForReboot");
    }
}
