/*
 * Runs the volume commands of a script against one storage array through a StorageArrayFacade:
 * creating, deleting and expanding volumes, changing the settings of plain and snapshot volumes,
 * managing volume copies, showing and clearing persistent reservations, and moving volumes back to
 * their preferred controllers. Most commands follow one pattern. They refresh the facade and
 * cached array info through ExecutorUtils, resolve script names to info objects, validate the
 * arguments and then make one or more facade calls. Errors go to ExecutorUtils.handleError as a
 * type code and a message built from a resource string and the parser's current line. The message
 * argument arrays are shared mutable fields, so concurrent calls on one instance would overwrite
 * each other's arguments.
 */
package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.VolumeLimitChecker;
import zaltevo.v0841api00.symbol.CacheFlushModifier;
import zaltevo.v0841api00.symbol.PersistentRegistration;
import zaltevo.v0841api00.symbol.RegisteredPorts;
import zaltevo.v0841api00.symbol.Registrant;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.SnapshotVolume;
import zaltevo.v0841api00.symbol.Volume;
import zaltevo.v0841api00.symbol.VolumeCache;
import zaltevo.v0841api00.symbol.VolumeCandidate;
import zaltevo.v0841api00.symbol.VolumeCopyPriority;
import zaltevo.v0841api00.symbol.VolumeMediaScanParams;
import zaltevo.v0841api00.symbol.VolumeUsage;
import zaltevo.v0841api00.symbol.VolumeUsageHint;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the facade, output writer, parser and helper given at construction, plus a cached
 * StorageArrayInfo that most commands replace after refreshing, so lookups see the array's current
 * state rather than the state at construction.
 */
public class VolumeExecutor
{

    // Constants
	private static final int PERSISTENT_RESERVATIONS_CLEAR_MAX = 50;

    // Local Members
    private final String         COMMA                    = SamResource.getGlobalString("LIST_SEPERATOR");
    /**
     * Shared helper that refreshes the facade, resolves names to info objects and reports errors;
     * after each refresh its getSArrayInfo result replaces m_SArrayInfo.
     */
    private ExecutorUtils        m_ExecutorUtils          = null;
    /**
     * Destination for all user-facing output; it is built with auto-flush on, so each println
     * reaches the underlying writer at once, and setWriter replaces it.
     */
    private PrintWriter          m_Out;
    private StorageArrayFacade   m_Facade                 = null;

    /**
     * Cached array state; the constructor takes it from the facade, and commands that call
     * refreshFacadeAndInfos and then reassign it read counts, capabilities and lookups from the
     * refreshed copy. removeCopyPair, setVolumeCopy, setVolumeUserLabel, startVolumeCopy,
     * stopVolumeCopy and increaseVolumeCapacity do not reassign it.
     */
    private StorageArrayInfo     m_SArrayInfo             = null;
    /**
     * Controller list read once in the constructor and never refreshed; its first element is the
     * default owner in createVolumeAuto and createVolumeManual.
     */
    private ControllerInfo[]     m_ControllerInfos        = null;

    /**
     * Scratch holder for the message being composed; each error path overwrites it before passing
     * it to handleError, so it holds only the most recent message.
     */
    private String               m_ErrorString            = null;

    /**
     * Used here only through getLine(), which supplies the current script line placed in almost
     * every error message.
     */
    private ScriptParser         m_Parser                 = null;

    /**
     * Reused MessageFormat argument arrays, so no new array is allocated per message. Values left
     * by an earlier format stay in place until overwritten, and showVolumeReservations relies on
     * this when it fills m_TwoArguments early and formats with it later.
     */
    private Object[]             m_OneArgument            = new Object[1];
    private Object[]             m_TwoArguments           = new Object[2];
    private Object[]             m_ThreeArguments         = new Object[3];

    /**
     * Localized reservation type names indexed directly by the value of a reservation's type id in
     * showVolumeReservations, so their order must match those values 0 through 6.
     */
    private final String[] m_ReservationTypes =
    {
    	Resource.getString("RES_TYPE_NONE")  ,
    	Resource.getString("RES_TYPE_WE")    ,
    	Resource.getString("RES_TYPE_EA")    ,
    	Resource.getString("RES_TYPE_WE_RO") ,
    	Resource.getString("RES_TYPE_EA_RO") ,
    	Resource.getString("RES_TYPE_WE_AR") ,
    	Resource.getString("RES_TYPE_EA_AR")
    };

    /**
     * Localized controller port names; the order (keys A0, A1, B0, B1) gives the index used both
     * by buildRegisteredPortsString and by the reserved-port value in showVolumeReservations.
     */
    private final String[] m_ReservedPorts =
    {
    	Resource.getString("RES_PORT_A0")    ,
    	Resource.getString("RES_PORT_A1")    ,
    	Resource.getString("RES_PORT_B0")    ,
    	Resource.getString("RES_PORT_B1")
    };

    // Member Functions


    VolumeExecutor( StorageArrayFacade facade, ScriptParser parser, Writer out, ExecutorUtils utils )
    {
        super();

        m_Facade              = facade;
        // Auto-flush is on, so each println is written through without an explicit flush.
        m_Out                 = new PrintWriter( out, true );

        m_Parser              = parser;
        m_ExecutorUtils       = utils;

        // The constructor queries the facade at once, so the facade must already be able to answer
        // getStorageArrayInfo when this executor is built.
        m_SArrayInfo = m_Facade.getStorageArrayInfo();
        m_ControllerInfos = m_SArrayInfo.getControllerInfos();
    }


    /**
     * buildRegisteredPortsString() - put the registered ports in a string with comma seperators
     */
    private String buildRegisteredPortsString( RegisteredPorts registeredPorts )
    {
    	// Builds the text by testing the four port flags in the fixed order A0, A1, B0, B1 and
    	// putting COMMA before every name after the first. For example, with only A1 and B1 set
    	// the result is the A1 name, COMMA, then the B1 name; with no flag set it is the empty
    	// string.
    	StringBuffer sb = new StringBuffer();
    	// Records whether a name has already been appended, which is what decides whether the next
    	// name needs a separator in front of it.
    	boolean firstPortPrinted = false;

    	if (registeredPorts.getPortA0())
    	{
    		sb.append(m_ReservedPorts[0]);
    		firstPortPrinted = true;
    	}

    	if (registeredPorts.getPortA1())
    	{
    		if (firstPortPrinted)
    		{
    			sb.append(COMMA);
    		}
    		sb.append(m_ReservedPorts[1]);
    		firstPortPrinted = true;
    	}

    	if (registeredPorts.getPortB0())
    	{
    		if (firstPortPrinted)
    		{
    			sb.append(COMMA);
    		}
    		sb.append(m_ReservedPorts[2]);
    		firstPortPrinted = true;
    	}

    	if (registeredPorts.getPortB1())
    	{
    		if (firstPortPrinted)
    		{
    			sb.append(COMMA);
    		}
    		// The last branch does not set firstPortPrinted, because no later name could need a
    		// separator.
    		sb.append(m_ReservedPorts[3]);
    	}

    	return sb.toString();
    }


    /**
     * Creates a volume on a given number of drives.
     */
    void createVolumeAuto( int  driveCount,
                           Vector arguments    )
    throws ScriptException
    {
        // Built later from the RAID level and drive count; its usable size supplies the capacity
        // when none was requested.
        VolumeCandidate candidate           = null;
        // Zero means no capacity was requested; it is replaced by the candidate's usable size once
        // the candidate exists.
        long            capacity            = 0;

        Trace.printf( 15, "Creating volume by drive count, count %d", new Integer(driveCount) );

        // The refresh comes before any check, so the soft-limit test counts the volumes that exist
        // now, not those cached at construction.
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        // Build the command's parameters, and verify they're all legal
        CreateVolumeAttributes params = new CreateVolumeAttributes( arguments, m_Facade,
                                                                    m_Parser, m_ExecutorUtils );


        // Check for soft limit
        if ( params.enforceSoftLimit )
        {
            // The checker gets the freshly refreshed array info, so the limit it computes matches
            // the volume count compared against it.
            VolumeLimitChecker limitChecker = new VolumeLimitChecker( m_SArrayInfo );

            int limit = limitChecker.getLimit();

            // The limit is reached when it is no larger than the current volume count; with a
            // limit of 256 and 256 volumes the command stops here. The notice is printed to m_Out
            // instead of going through handleError.
            if ( limit <= m_SArrayInfo.getVolumeInfos().length )
            {
                m_OneArgument[0] = new Integer( limit );
                m_Out.println( MessageFormat.format( Resource.getString("SE_VOLUME_SOFTLIMIT_EXCEEDED"),
                                                     m_OneArgument ) );
                return;
            }
        }

        // Make sure a user label has been passed into the method call
        if (params.userLabel == null)
        {
            // The checks run in order: soft limit, label, RAID level, capacity against capability
            // 6, then segment size. The first failure is reported and the method returns, so each
            // call reports at most one validation error.
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_MISSING_USER_LABEL"), m_OneArgument);
            m_ExecutorUtils.handleError(5, m_ErrorString, null);
            return;
        }

        // Make sure a raid level has been passed into the method call
        if (params.raidLevel == null)
        {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_MISSING_RAID_LEVEL"), m_OneArgument);
            m_ExecutorUtils.handleError(5, m_ErrorString, null);
            return;
        }

        // An explicit capacity is rejected while capability 6 is not enabled
        if ( !m_SArrayInfo.isCapabilityEnabled( 6 ) )
        {
            // A requested capacity is refused with error type 4 while capability 6 is disabled;
            // without a capacity, creation goes on and uses the candidate's full usable size.
            if ( null != params.capacity )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_HAS_CAPACITY_WITH_ALT_ENABLED"), m_OneArgument);
                m_ExecutorUtils.handleError(4, m_ErrorString, null);
                return;
            }
        }

        // A segment size is required
        if ( null == params.segmentSize )
        {
            // The message for a missing segment size comes from ExecutorUtils, which builds it
            // from the value 14.
            m_ExecutorUtils.handleError(4, m_ExecutorUtils.getSupportedSizeErrorString(14), null);
            return;
        }

        // Set default if owner isn't supplied
        if ( null == params.owner )
        {
            // The default owner is the first controller of the list read at construction, not of
            // the refreshed info.
            params.owner = m_ControllerInfos[0];
        }

        // Use the requested capacity, if one was given
        if ( null != params.capacity )
        {
            // The requested capacity is unboxed into the local long; after this line zero still
            // means no request, and anything else is passed to the candidate builder.
            capacity = params.capacity;
        }

        // Passed as the last createVolume argument; it is the inverse of the parsed mapping flag,
        // so a command without mapping asks for a logical constituent.
        boolean logicalConstituent = !params.mapping;

        try
        {
            // A ScriptException from the candidate builder is reported with its own type and text,
            // and nothing is created.
            candidate = m_ExecutorUtils.createVolCandidateFromDriveCount( params.raidLevel, driveCount, capacity, false );
        }
        catch( ScriptException e )
        {
            m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
            return;
        }


        if ( capacity == 0 )
        {
            // Without a requested capacity the volume takes the candidate's whole usable size, so
            // the facade always receives a concrete byte count.
            capacity = candidate.getUsableSize();
        }

        // Figure what usage hints / read ahead multiplier to use
        try
        {
            // Must run before createVolume: it fills params.readAheadMultiplier, which is unboxed
            // at the call below, and it may replace a zero segment size. Any exception it throws
            // becomes an error of type 4 carrying that exception's message.
            mapAndValidateReadAhead( params );
        }
        catch ( Exception e )
        {
            m_ExecutorUtils.handleError( 4, e.getMessage(),
                                         null );
            return;
        }

        Trace.println( 15, "Calling createVolume in the facade." );

        try
        {
            // A facade failure is reported as type 2 with the exception attached, so handleError
            // gets the underlying cause as well as the message.
            m_Facade.createVolume( params.owner, candidate, params.userLabel, capacity, params.segmentSize.intValue(),
                                   params.readAheadMultiplier.intValue(), false, logicalConstituent );
        }
        catch ( ManagementOperationFailedException e )
        {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_CREATING_VOLUME"), m_OneArgument);
            m_ExecutorUtils.handleError( 2, m_ErrorString, e );
        }
    }


    /**
     * Creates a volume on the given list of drives.
     */
    void createVolumeManual( Vector driveList, Vector arguments )
    throws ScriptException
    {
        DriveInfo[]     dInfos              = null;
        VolumeCandidate candidate           = null;
        long            capacity            = 0;
        Vector          drives              = null;
        // Single-element array used as an out parameter: it starts true and createDriveInfoArray
        // can set it false, which triggers the mixed-capacity notice below.
        boolean[]       driveMultiTypesFlag = { true };

        Trace.println( 15, "Creating volume by drive list." );

        // Storage array refresh
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        // Look up the drives and verify that they all exist
        try
        {
            // Drive lookup has two stages: the script's drive list is turned into drive info
            // objects here, and the next step builds the array used for the candidate. Either
            // stage reports its ScriptException with its own type and stops the command.
            drives = m_ExecutorUtils.getDriveInfoList( driveList );
        }
        catch ( ScriptException e )
        {
            m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
            return;
        }

        // Build the array of driveInfos and verify that they all exist
        try
        {
            // After this call the flag is checked: a false value prints a notice that the drives'
            // capacities are mixed, and creation still goes on.
            dInfos = m_ExecutorUtils.createDriveInfoArray( drives, driveMultiTypesFlag );
        }
        catch ( ScriptException e )
        {
            m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
            return;
        }

        // Notify the user about the ambiguity of the drive capacity.
        if ( !(driveMultiTypesFlag[0]) )
            m_Out.println( Resource.getString("SE_DRIVE_CAPACITY_IS_MIX") );

        // Build the command's parameters, and verify they're all legal
        CreateVolumeAttributes params = new CreateVolumeAttributes( arguments, m_Facade,
                                                                    m_Parser, m_ExecutorUtils );


        // Check for soft limit
        if ( params.enforceSoftLimit )
        {
            // Same soft-limit test as createVolumeAuto, run only after the drives are known to
            // exist, so an unknown drive is reported before a limit notice.
            VolumeLimitChecker limitChecker = new VolumeLimitChecker( m_SArrayInfo );

            int limit = limitChecker.getLimit();
            if ( limit <= m_SArrayInfo.getVolumeInfos().length )
            {
                m_OneArgument[0] = new Integer( limit );
                m_Out.println( MessageFormat.format( Resource.getString( "SE_VOLUME_SOFTLIMIT_EXCEEDED" ),
                                                     m_OneArgument ) );
                return;
            }
        }

        // Make sure a user label has been passed into the method call
        if (params.userLabel == null)
        {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_MISSING_USER_LABEL"), m_OneArgument);
            m_ExecutorUtils.handleError(5, m_ErrorString, null);
            return;
        }

        // Make sure a raid level has been passed into the method call
        if (params.raidLevel == null)
        {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_MISSING_RAID_LEVEL"), m_OneArgument);
            m_ExecutorUtils.handleError(5, m_ErrorString, null);
            return;
        }

        // A segment size is required
        if ( null == params.segmentSize )
        {
            // Here the segment size is checked before the capability 6 capacity check, the reverse
            // of createVolumeAuto, so a command failing both reports a different error in each
            // method.
            m_ExecutorUtils.handleError(4, m_ExecutorUtils.getSupportedSizeErrorString(14), null);
            return;
        }

        // An explicit capacity is rejected while capability 6 is not enabled
        if ( !m_SArrayInfo.isCapabilityEnabled( 6 ) )
        {
            if ( null != params.capacity )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_HAS_CAPACITY_WITH_ALT_ENABLED"), m_OneArgument);
                m_ExecutorUtils.handleError(4, m_ErrorString, null);
                return;
            }
        }

        // Set default if owner isn't supplied
        if ( null == params.owner )
        {
            // The default owner again comes from the controller list captured at construction.
            params.owner = m_ControllerInfos[0];
        }

        // Use the requested capacity, if one was given
        if ( null != params.capacity )
        {
            capacity = params.capacity;
        }

        // Create the VolumeCandidate for this device
        try
        {
            // The candidate is built from exactly the listed drives; a requested capacity of zero
            // lets the helper size it, and the usable size fills the capacity just below.
            candidate = m_ExecutorUtils.createVolCandidateFromDriveList( dInfos, params.raidLevel, capacity, false );
        }
        catch ( ScriptException e )
        {
            m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
            return;
        }

        if ( capacity == 0 )
           capacity = candidate.getUsableSize();

        boolean logicalConstituent = !params.mapping;


        // Figure what usage hints / read ahead multiplier to use
        try
        {
            // Fills readAheadMultiplier and may fill a zero segment size before createVolume
            // unboxes both values; a failure aborts with error type 4.
            mapAndValidateReadAhead( params );
        }
        catch ( Exception e )
        {
            m_ExecutorUtils.handleError( 4, e.getMessage(),
                                         null );
            return;
        }

        Trace.println( 15, "Calling createVolume in the facade." );

        try
        {
            m_Facade.createVolume( params.owner, candidate, params.userLabel, capacity, params.segmentSize.intValue(),
                                   params.readAheadMultiplier.intValue(), false, logicalConstituent );
        }
        catch ( ManagementOperationFailedException e )
        {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_CREATING_VOLUME"), m_OneArgument);
            m_ExecutorUtils.handleError( 2, m_ErrorString, e );
        }
    }


    /**
     * Creates a volume on an existing volume group.
     */
    void createVolumeOnExistingGroup( int group, Vector arguments )
    throws ScriptException
    {
        VolumeCandidate candidate           = null;
        long            capacity            = 0;

        // The trace guard avoids boxing the group number when tracing level 15 is off.
        if ( Trace.isTracing( 15 ) )
        {
            Trace.printf( 15, "Creating volume by volume group, group %d", new Integer(group) );
        }

        // Set up for executing the create volume command
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        // Creating on an existing volume group requires capability 6
        if ( !m_SArrayInfo.isCapabilityEnabled( 6 ) )
        {
            // Unlike the two other create paths, this one refuses the whole command while
            // capability 6 is disabled, not only a given capacity.
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_SUBLUN_CREATION_ALT_ENABLED"), m_OneArgument);
            m_ExecutorUtils.handleError(4, m_ErrorString, null);
            return;
        }

        // Find the target volumeGroup
        VolumeGroupInfo volumeGroup = m_ExecutorUtils.getVolumeGroup( group );
        // An unknown group number is reported with the group and line, plus an invalid-group cause
        // appended to the message.
        if ( volumeGroup == null )
        {
            m_TwoArguments[0] = new Integer( group );
            m_TwoArguments[1] = new Integer( m_Parser.getLine() );
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_VOL_GROUP_CREATE_VOL" ),
                                                  m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_GROUP" );
            m_ExecutorUtils.handleError( 4, m_ErrorString, null );
            return;
        }

        // Build our CreateVolumeParameters object and verify the params
        CreateVolumeAttributes params = new CreateVolumeAttributes( arguments, m_Facade,
                                                                    m_Parser, m_ExecutorUtils );

        // Check for soft limit
        if ( params.enforceSoftLimit )
        {
            // The soft-limit test runs only after the target group is known to exist.
            VolumeLimitChecker limitChecker = new VolumeLimitChecker( m_SArrayInfo );

            int limit = limitChecker.getLimit();
            if ( limit <= m_SArrayInfo.getVolumeInfos().length )
            {
                m_OneArgument[0] = new Integer( limit );
                m_Out.println( MessageFormat.format( Resource.getString( "SE_VOLUME_SOFTLIMIT_EXCEEDED" ),
                                                     m_OneArgument ) );
                return;
            }
        }

        if ( Trace.isTracing( 15 ) )
        {
            Trace.printf( 15, "User label of volume to create: %s", params.userLabel );
        }

        // Extract the raidLevel from the volumeGroup
        if ( params.raidLevel == null )
        {
            // Without a RAID level the group's own level is used, so this path never reports a
            // missing RAID level.
            params.raidLevel = volumeGroup.getRaidLevel();
        }

        if (params.userLabel == null)
        {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_MISSING_USER_LABEL"), m_OneArgument);
            m_ExecutorUtils.handleError(5, m_ErrorString, null);
            return;
        }

        // A segment size is required
        if ( null == params.segmentSize )
        {
            // The segment size is required here too, because mapAndValidateReadAhead and the
            // createVolume call both read it.
            m_ExecutorUtils.handleError(4, m_ExecutorUtils.getSupportedSizeErrorString(14), null);
            return;
        }

        if ( params.owner == null )
        {
            // Lookup the owner
            VolumeInfo volumes[] = m_SArrayInfo.getVolumeInfosInVolGroup( volumeGroup.getVolumeGroupRef() );
            // Without a given owner, the controller that currently manages the first volume listed
            // in the group becomes the owner.
            params.owner = volumes[ 0 ].getCurrentManagerInfo();

            Trace.println( 15, "Selecting controller" + volumes[0].getCurrentManagerInfo().getControllerSlotName() + " for create volume on group." );
        }

        // Use the requested capacity, if one was given
        if ( null != params.capacity )
        {
            capacity = params.capacity;
        }

        // Create the volume candidate
        try
        {
            // The candidate is carved from the existing group's free space; capacity zero lets the
            // helper choose, and the usable size then fills the capacity.
            candidate = m_ExecutorUtils.createVolCandidateFromGroup( volumeGroup, params.raidLevel, capacity, false );
        }
        catch ( ScriptException e )
        {
            m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
            return;
        }

        if ( capacity == 0 )
            capacity = candidate.getUsableSize();

        boolean logicalConstituent = !params.mapping;

        // Figure what usage hints / read ahead multiplier to use
        try
        {
            // Resolves the read-ahead multiplier and a zero segment size from the usage hints
            // before createVolume unboxes them.
            mapAndValidateReadAhead( params );
        }
        catch ( Exception e )
        {
            m_ExecutorUtils.handleError( 4, e.getMessage(),
                                         null );
            return;
        }

        Trace.println( 15, "Calling createVolume in facade." );

        try
        {
            // A facade failure is reported as type 2 with the line number and the exception.
            m_Facade.createVolume( params.owner, candidate, params.userLabel, capacity, params.segmentSize.intValue(),
                                   params.readAheadMultiplier.intValue(), false, logicalConstituent );
        }
        catch ( ManagementOperationFailedException e )
        {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_CREATING_VOLUME"), m_OneArgument);
            m_ExecutorUtils.handleError( 2, m_ErrorString, e );
        }
    }


    /**
     * deleteVolume
     *
     * @param volId- volume id to delete
     */
    void deleteVolume( String volId )
    throws ScriptException
    {
        // Exactly one of volume and snapVolume ends up non-null when a name resolves;
        // isSnapshotVolume records which one.
        Volume volume;
        SnapshotVolume snapVolume = null;
        boolean isSnapshotVolume = false;

        // If we're here, then command syntax was okay
        Trace.printf(15, "Delete volume command called for volume %s.", volId);

        // Get storage array / controller info, and find the volume info
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        // Try to find a volume, and then try to find a snapshot.
        // If neither is found, there is an error.

        try
        {
            // A regular volume is looked up first and a snapshot only when none matched. Any
            // exception from either lookup is reported as an ambiguous name and ends the command.
            volume = m_ExecutorUtils.getVolumeInfo(volId);

            if (volume==null)
            {
                snapVolume = m_ExecutorUtils.getSnapshotInfo(volId);
                if ( snapVolume != null )
                {
                    isSnapshotVolume = true;
                }
            }
        }
        catch (Exception e)
        {
            m_TwoArguments[0] = volId;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_AMBIGUOUS_VOL_NAME_DEL_VOL"), m_TwoArguments );
            m_ErrorString += Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
            m_ExecutorUtils.handleError( 4, m_ErrorString, null );
            return; // EARLY RETURN
        }

        // if volume is still null, then it wasn't found.
        if ( volume == null && snapVolume == null )
        {
            // Neither lookup matched, so the name is reported as unknown with an invalid-name
            // cause.
            m_TwoArguments[0] = volId;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_NO_VOLUME_INFO_DEL_VOL"), m_TwoArguments );
            m_ErrorString += Resource.getString("SE_PROB_CAUSE_INVALID_VOL_NAME");
            m_ExecutorUtils.handleError( 4, m_ErrorString, null );
            return;
        }

        // Try to delete the volume or snapshot volume.
        try
        {
            // The flag picks which reference the facade gets; on the false branch volume is known
            // to be non-null because of the checks above.
            if ( isSnapshotVolume == false )
            {
                m_Facade.deleteVolume( volume.getVolumeRef() );
            }
            else
            {
                m_Facade.deleteVolume( snapVolume.getSnapshotRef() );
            }
        }
        catch ( ManagementOperationFailedException e )
        {
            // A facade failure is reported as type 2 with the volume name, line and exception.
            m_TwoArguments[0] = volId;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_AMBIGUOUS_VOL_NAME_DEL_VOL"), m_TwoArguments );
            m_ExecutorUtils.handleError( 2, m_ErrorString, e );
        }
    }

    /*
     * Looks up a volume copy by its target name alone, or by source and target names.
     * Reports an error and returns null when none is found.
     */
    private VolumeCopyInfo getTargetVolumeCopyInfo( String targetVolId, String targetCopyId )
    throws ScriptException
    {
        // Finds a copy by its copy id alone when no target volume is given, or by the target and
        // copy ids together otherwise. Every failure is reported here, and null is returned, so
        // callers only test for null and add no message of their own.
        VolumeCopyInfo targetCopy = null;

        if ( null == targetVolId )
        {
            try
            {
                // Lookup by copy id alone; a ScriptException is reported with an invalid-name
                // cause and any other exception with an ambiguous-name cause.
                targetCopy = m_ExecutorUtils.getVolumeCopyInfo( targetCopyId );
            }
            catch ( ScriptException e )
            {
                m_TwoArguments[0] = targetCopyId;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_INVALID_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return null; // EARLY RETURN
            }
            catch ( Exception e )
            {
                m_TwoArguments[0] = targetCopyId;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return null; // EARLY RETURN
            }

            // The lookup ran but found nothing, which gets its own message for an invalid copy
            // name.
            if ( targetCopy == null )
            {
                m_TwoArguments[0] = targetCopyId;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_COPY_NAME"), m_TwoArguments );
                m_ErrorString += " " + Resource.getString("SE_PROP_CAUSE_INVALID_COPY_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return null; // EARLY RETURN
            }
        }
        else
        {
            try
            {
                // Lookup by both ids; the three-argument messages carry the target id, the copy id
                // and the line.
                targetCopy = m_ExecutorUtils.getVolumeCopyInfo( targetVolId, targetCopyId );
            }
            catch (ScriptException e )
            {
                m_ThreeArguments[0] = targetVolId;
                m_ThreeArguments[1] = targetCopyId;
                m_ThreeArguments[2] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAMES_FOR_COPY"), m_ThreeArguments );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_INVALID_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return null; // EARLY RETURN
            }
            catch (Exception e )
            {
                m_ThreeArguments[0] = targetVolId;
                m_ThreeArguments[1] = targetCopyId;
                m_ThreeArguments[2] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAMES_FOR_COPY"), m_ThreeArguments );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return null; // EARLY RETURN
            }

            // Neither failure was thrown but no pair matched the two ids, so the pair itself is
            // reported as invalid.
            if ( targetCopy == null )
            {
                m_ThreeArguments[0] = targetVolId;
                m_ThreeArguments[1] = targetCopyId;
                m_ThreeArguments[2] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_COPY_PAIR"), m_ThreeArguments );
                m_ErrorString += " " + Resource.getString("SE_PROP_CAUSE_INVALID_COPY_PAIR");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return null; // EARLY RETURN
            }
        }

        return targetCopy;
    }

    void increaseVolumeCapacity( String volumeName, Vector drives, long newCapacity )
    throws ScriptException
    {
        // This command does not call refreshFacadeAndInfos, so the name lookups use whatever state
        // the last refresh left in ExecutorUtils.
        VolumeInfo volInfo     = null;
        DriveInfo[] dInfos     = null;
        boolean[] multiDrives = { true };

        try
        {
            // Any exception from the lookup is reported as an ambiguous name; a null result is
            // reported separately as an unknown volume.
            volInfo = m_ExecutorUtils.getVolumeInfo(volumeName);
        }
        catch (Exception e)
        {
            m_TwoArguments[0] = volumeName;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_AMBIGUOUS_VOL_NAME_SET_VOL"), m_TwoArguments );
            m_ErrorString += Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
            m_ExecutorUtils.handleError( 4, m_ErrorString, null );
            return;
        }

        if (volInfo == null)
        {
            m_TwoArguments[0] = volumeName;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_NO_VOLUME_INFO_START"), m_TwoArguments);
            m_ExecutorUtils.handleError( 4, m_ErrorString, null);
            return;                       
        }

        // The requested amount is added to the volume's current capacity.
        newCapacity = newCapacity + volInfo.getCapacity();
        
        // Build the array of driveInfos and verify that they all exist
        if ( !drives.isEmpty() )
        {
            // Drives are optional: with an empty list dInfos stays null and the expansion uses
            // only the volume's current drives. With drives listed, both lookup stages must
            // succeed and a mixed-capacity notice may be printed.
            Vector dInfoList = null;

            try
            {
                dInfoList = m_ExecutorUtils.getDriveInfoList( drives );
            }
            catch ( ScriptException e )
            {
                m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
                return;
            }

            // Build the array of driveInfos and verify that they all exist
            try
            {
                dInfos = m_ExecutorUtils.createDriveInfoArray( dInfoList, multiDrives );
            }
            catch ( ScriptException e )
            {
                m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
                return;
            }

            // Notify the user about the ambiguity of the drive capacity.
            if ( !(multiDrives[0]) )
                m_Out.println( Resource.getString("SE_DRIVE_CAPACITY_IS_MIX") );
        }

        try
        {
            // newCapacity is now the total target size, not the increment: a volume of 100 units
            // with a request of 20 is asked to grow to 120. A facade failure is reported as type
            // 2.
            m_Facade.startVolumeExpansion( volInfo, dInfos, newCapacity );
        }
        catch (ManagementOperationFailedException ce)
        {
            m_TwoArguments[0] = volumeName;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_PERFORMING_DVE"), m_TwoArguments);
            m_ExecutorUtils.handleError( 2, m_ErrorString, ce);
        }
    }


    private void mapAndValidateReadAhead(CreateVolumeAttributes params)
    throws Exception
    {
        // Works in three phases: fill the read-ahead multiplier from the array's usage hints when
        // none was given, check it against the array's maximum, then fill a still-zero segment
        // size from the default hint. Callers have already rejected a null segment size, so
        // params.segmentSize can be unboxed here.
        int maxReadAhead = 0;
        VolumeUsageHint[] usageHints = m_SArrayInfo.getUsageHints();
        VolumeUsage usageHint = null;

        if (params.readAheadMultiplier == null)
        {
            if (params.usageHint == null)
            {
                // With neither a multiplier nor a usage hint given, the hint with value 3 is used
                // as the default.
                usageHint = new VolumeUsage(3);
            }
            else
            {
                usageHint = params.usageHint;
            }

            // The first hint entry whose hint value matches gives the read-ahead multiplier and,
            // when the requested segment size is 0, the segment size as well; the break stops at
            // that first match.
            for (int i=0; i<usageHints.length; i++)
            {
                if (usageHint.getValue() == usageHints[i].getUsageHint().getValue())
                {
                    params.readAheadMultiplier = new Integer(usageHints[i].getReadAhead());
                    if (params.segmentSize.intValue() == 0)
                    {
                        params.segmentSize = new Integer(usageHints[i].getSegmentSize());
                    }
                    break;
                }
            }
        }

        // The multiplier is checked against the array's maximum whether it came from the script or
        // from a hint; with a maximum of 15 and a value of 20, an exception carrying the maximum
        // and the line is thrown for the caller to report.
        maxReadAhead = m_SArrayInfo.getFeatureParameters().getMaxReadAheadMultiplier();
        if (params.readAheadMultiplier.intValue() > maxReadAhead)
        {
            m_TwoArguments[0] = new Integer(maxReadAhead);
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_SET_VOL_READ_AHEAD_EXCEEDS_MAX"),
                                                  m_TwoArguments );
            throw new Exception(m_ErrorString);
        }

        // A segment size still at 0 takes the default hint's segment size. This loop has no break,
        // so when several entries match, the last one wins.
        if (params.segmentSize.intValue() == 0)
        {
            // Initialize (default case)
            usageHint = new VolumeUsage(3);

            for (int i=0; i<usageHints.length; i++)
            {
                if (usageHint.getValue() == usageHints[i].getUsageHint().getValue())
                {
                    params.segmentSize = new Integer(usageHints[i].getSegmentSize());
                }
            }
        }
    }


    /** removeCopyPair
     *
     * Remove the specified volume copy.
     *
     **/
    void removeCopyPair( String targetVolId, String targetCopyId )
    throws ScriptException
    {
        VolumeCopyInfo targetCopy = null;

        Trace.println( 15, "Removing the volume copy pair." );

        // Only the helper is refreshed; the copy lookup runs through ExecutorUtils and does not
        // use m_SArrayInfo.
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );

        // A null result means the problem has already been reported, so the method simply does
        // nothing further.
        targetCopy = getTargetVolumeCopyInfo( targetVolId, targetCopyId );

        if ( targetCopy != null )
        {
            Trace.println( 15, "Calling removeVolumeCopy in the facade." );
            try
            {
                // A facade failure is reported as type 2 with the line number and the exception.
                m_Facade.removeVolumeCopy( targetCopy );
            }
            catch (ManagementOperationFailedException cof)
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_REMOVING_COPY"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, cof );
            }
        }
    }


    /**
     * Remove the volume reservation for the indicated volume.
     *
     * @param volId - Volume whose volume reservations should be removed.
     */
    void removeVolumeReservations( String volId )
    throws ScriptException
    {
        PersistentRegistration[] reservations = null;
        VolumeInterface volume = null;

        Trace.printf( 15, "Remove volumeReservation command called for volume '%s'", (volId == null) ? "All volumes" : (Object)volId );

        // Bring the cache up to date
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        // Both branches below read the refreshed info, and the all-volumes branch maps each
        // registration back to its volume through it.
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        /* Remove the reservations of the volume parameter passed in. */
        if( volId != null )
        {
            try
            {
                // Any exception from the lookup is reported as an ambiguous name; a null result is
                // reported as an unknown volume.
                volume = m_ExecutorUtils.getVolumeInterface( volId );
            }
            catch (Exception e)
            {
                m_TwoArguments[0] = volId;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_AMBIGUOUS_VOL_NAME_SET_VOL"), m_TwoArguments );
                m_ErrorString += Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            if ( volume == null )
            {
                m_TwoArguments[0] = volId;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_NO_VOLUME_INFO_SHOW_VOL_RES"), m_TwoArguments );
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            Trace.printf( 15, "Attempting to remove volume reservation for %s.", volId );

            // The facade takes an array, so the single volume is wrapped in a one-element array.
            VolumeInterface volumes[] = new VolumeInterface[1];
            volumes[0] = volume;
            try
            {
                m_Facade.clearPersistentRegistrations(volumes);
            }
            catch ( ManagementOperationFailedException coe )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_REMOVING_VOL_RES"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, coe );
            }
        }
        else
        /* Remove the reservations of all volumes in the StorageArray. */
        {
            Trace.printf( 15, "Attempting to remove volume reservation for %s.", "All Volumes" );

            // Batches start at the full size and shrink only for the final short batch. With 120
            // registrations: i=0 sends 50, i=50 sends 50, then 20 remain, so a 20-slot array is
            // built and i reaches 120.
            int batch = PERSISTENT_RESERVATIONS_CLEAR_MAX;

            VolumeInterface volumes[] = new VolumeInterface[batch];

            try
            {
                // The array holds one slot per registration, so a volume with several
                // registrations appears once for each of them. With no registrations the loop
                // never runs and nothing is cleared or printed.
                reservations = m_Facade.getPersistentRegistrations();
                int i = 0;
                while (i < reservations.length)
                {
				    if (reservations.length - i < PERSISTENT_RESERVATIONS_CLEAR_MAX)
                    {
                        batch = reservations.length - i;
                        // A fresh array is made only for the final short batch, so every call
                        // receives an array with no empty slots.
                        volumes = new VolumeInterface[batch];
                    }

                    for (int j = 0; j < batch; j++, i++)
                    {
                        volumes[j] = m_SArrayInfo.getVolumeInterfaceFor(reservations[i].getVolumeRef());
                    }

                    // A facade failure on any batch ends the loop; registrations cleared in
                    // earlier batches stay cleared and the failure is reported once as type 2.
                    m_Facade.clearPersistentRegistrations(volumes);
                }
            }
            catch ( ManagementOperationFailedException coe )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_REMOVING_VOL_RES"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, coe );
            }
        }
    }


    // Process all the possible SetVolume options
    private void setNormalVolumeCommand(VolumeInfo volInfo, Enumeration attrList)
    throws ScriptException
    {
        // Each change flag below is set only when an attribute differs from the current setting,
        // and after the loop each set flag leads to its own facade call.
        Attribute attribute;
        boolean cacheChanged = false;
        boolean reconChanged = false;
        boolean scanChanged = false;
        boolean labelChanged = false;
        int reconPriority = 0;
        String userLabel = null;
        boolean ownerChanged = false;
        String ownerId = null;
        boolean warningChanged = false;
        int warningThreshold = 0;
        boolean repoFullChanged = false;
        RepositoryFullPolicy repositoryFullPolicy = null;
        SnapshotVolumeInfo snapVolInfo = null;
        boolean mirrorChanged = false;
        boolean mirrorUnsync = false;
        String mirrorRoleString = null;
        // The role defaults to 2 and stays 2 when the role text matches neither the localized
        // primary nor the secondary string.
        int mirrorRole = 2;


        // The no-refresh flag starts true, and every branch that finds a real difference sets it
        // false. If every attribute matches the volume's current settings, it stays true.
        m_ExecutorUtils.setNoRefreshNeeded( true );

        boolean isSnapshotRepositoryVolume = volInfo.isRepository();
        if (isSnapshotRepositoryVolume)
        {
            // Repository volumes also get their snapshot info, which supplies the current warning
            // threshold and full policy for comparison and for setSnapshotParams.
            snapVolInfo = m_SArrayInfo.getSnapshotVolumeInfoFor(volInfo.getVolumeRef());
        }

        VolumeCache origVolumeCache = volInfo.getCache();
        // The cache and media-scan settings are edited on copies, so the originals in volInfo are
        // left as they are and each group is sent once through a single facade call after the
        // loop.
        VolumeCache volumeCache = new VolumeCache(origVolumeCache);
        VolumeMediaScanParams origVolumeMediaScanParams = volInfo.getMediaScan();
        VolumeMediaScanParams volumeMediaScanParams = new VolumeMediaScanParams(origVolumeMediaScanParams);

        for ( Enumeration e = attrList; e.hasMoreElements(); )
        {
            // The inner for has no condition and ends with an unconditional break after the
            // switch, so its body runs once per attribute; the breaks inside the switch leave only
            // the switch.
            for ( attribute = (Attribute) e.nextElement(); ; )
            {
                switch ( attribute.getAttributeType() )
                {
                    // An owner attribute always counts as a change without comparing it to the
                    // current owner; the controller id is resolved only after the loop, just
                    // before the ownership call.
                    case 12:
                        m_ExecutorUtils.setNoRefreshNeeded( false );
                        ownerChanged = true;
                        StringAttributeValuePair av = (StringAttributeValuePair) attribute;
                        ownerId = av.getValue();
                        break;

                    case 13:
                        userLabel = ((StringAttributeValuePair) attribute).getValue();

                        // A label equal to the current one is ignored, so it causes no facade
                        // call.
                        if ( !userLabel.equals( volInfo.getUserAssignedLabel() ) )
                        {
                            m_ExecutorUtils.setNoRefreshNeeded( false );
                            labelChanged = true;
                        }
                        break;

                    case 15:
                        reconPriority = (( IntegerAttributeValuePair) attribute).getValue();
                        if ( reconPriority != volInfo.getReconPriority() )
                        {
                            m_ExecutorUtils.setNoRefreshNeeded( false );
                            reconChanged = true;
                        }
                        break;

                    case 28:
                        {
                            BooleanAttributeValuePair b = (BooleanAttributeValuePair) attribute;
                            // Cache attributes are compared with the working copy, not the
                            // original, so when two attributes touch the same setting the later
                            // one is compared with the earlier one's value.
                            if ( b.getValue() != volumeCache.getWriteCacheEnable() )
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                cacheChanged = true;
                                volumeCache.setWriteCacheEnable( b.getValue() );
                            }
                        }
                        break;

                    case 16:
                        {
                            BooleanAttributeValuePair b = (BooleanAttributeValuePair) attribute;
                            if ( b.getValue() != volumeCache.getReadCacheEnable() )
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                cacheChanged = true;
                                volumeCache.setReadCacheEnable( b.getValue() );
                            }
                        }
                        break;

                    case 27:
                        {
                            IntegerAttributeValuePair p = (IntegerAttributeValuePair) attribute;
                            int maxReadAhead = m_SArrayInfo.getFeatureParameters().getMaxReadAheadMultiplier();
                            // A read-ahead above the array maximum ends the command before any
                            // facade call, so none of the attributes processed so far are applied.
                            if (p.getValue() > maxReadAhead)
                            {
                                m_TwoArguments[0] = new Integer(maxReadAhead);
                                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                                m_ErrorString = MessageFormat.format( Resource.getString("SE_SET_VOL_READ_AHEAD_EXCEEDS_MAX"),
                                                                      m_TwoArguments );
                                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                                return;
                            }
                            else
                            {
                                if ( p.getValue() != volumeCache.getReadAheadMultiplier() )
                                {
                                    m_ExecutorUtils.setNoRefreshNeeded( false );
                                    cacheChanged = true;
                                    volumeCache.setReadAheadMultiplier( p.getValue() );
                                }
                            }
                        }
                        break;

                    case 4:
                        {
                            IntegerAttributeValuePair p = (IntegerAttributeValuePair) attribute;
                            // The flush modifier is compared by its integer value and replaced by
                            // a new CacheFlushModifier wrapping the script's value.
                            if (p.getValue() != volumeCache.getCacheFlushModifier().getValue())
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                cacheChanged = true;
                                volumeCache.setCacheFlushModifier( new CacheFlushModifier( p.getValue() ));
                            }
                        }

                        break;

                    case 5:
                        {
                            BooleanAttributeValuePair b = (BooleanAttributeValuePair) attribute;
                            if (b.getValue() != volumeCache.getCwob())
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                cacheChanged = true;
                                volumeCache.setCwob( b.getValue() );
                            }
                        }
                        break;



                    case 25:
                        {
                            BooleanAttributeValuePair b = (BooleanAttributeValuePair) attribute;
                            if (b.getValue() != volumeCache.getMirrorEnable())
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                cacheChanged = true;
                                volumeCache.setMirrorEnable(b.getValue());
                            }
                        }
                        break;



                    case 18:
                        {
                            BooleanAttributeValuePair b = (BooleanAttributeValuePair) attribute;
                            if (b.getValue() != volumeMediaScanParams.getEnable())
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                scanChanged = true;
                                volumeMediaScanParams.setEnable(b.getValue());
                                // Turning media scan off also turns parity validation off, so
                                // parity validation is never left on while scanning is off.
                                if (volumeMediaScanParams.getEnable() == false)
                                {
                                    volumeMediaScanParams.setParityValidationEnable(false);
                                }
                            }
                        }
                        break;

                    case 17:
                        {
                            BooleanAttributeValuePair b = (BooleanAttributeValuePair) attribute;
                            if (b.getValue() != volumeMediaScanParams.getParityValidationEnable())
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                scanChanged = true;
                                volumeMediaScanParams.setParityValidationEnable(b.getValue());
                                // Turning parity validation on also turns media scan on, the
                                // reverse of the coupling above.
                                if (volumeMediaScanParams.getParityValidationEnable() == true)
                                {
                                    volumeMediaScanParams.setEnable(true);
                                }
                            }
                        }
                        break;

                    case 36:
                        warningThreshold = ((IntegerAttributeValuePair) attribute).getValue();
                        // The threshold is compared only when snapshot info exists, that is for
                        // repository volumes; for other volumes warningChanged stays false.
                        if (snapVolInfo != null)
                        {
                            if (snapVolInfo.getFullWarnThreshold() != warningThreshold)
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                warningChanged = true;
                            }
                        }
                        break;

                    case 39:
                        String fs = ((StringAttributeValuePair) attribute).getValue();
                        // The static helper converts the policy text to a RepositoryFullPolicy,
                        // whose value is compared with the current policy.
                        repositoryFullPolicy = ExecutorUtils.getRepositoryFullPolicy( fs );
                        if (snapVolInfo != null)
                        {
                            if (snapVolInfo.getRepFullPolicy().getValue() != repositoryFullPolicy.getValue())
                            {
                                m_ExecutorUtils.setNoRefreshNeeded( false );
                                repoFullChanged = true;
                            }
                        }
                        break;

                    // A role attribute always flags a mirror change; the text is matched
                    // case-insensitively against the localized primary and secondary strings to
                    // give 0 or 1.
                    case 54:
                        m_ExecutorUtils.setNoRefreshNeeded( false );
                        mirrorChanged = true;
                        mirrorRoleString = ((StringAttributeValuePair) attribute).getValue();
                        if (mirrorRoleString.equalsIgnoreCase( Resource.getString("SE_MIRROR_PRIMARY")))
                        {
                            mirrorRole = 0;
                        }
                        else if( mirrorRoleString.equalsIgnoreCase( Resource.getString("SE_MIRROR_SECONDARY")))
                        {
                            mirrorRole = 1;
                        }
                        break;

                    case 55:
                        m_ExecutorUtils.setNoRefreshNeeded( false );
                        // The unsync value is only recorded; it is used in the role-change call,
                        // so without a role attribute it has no effect.
                        mirrorUnsync = ((BooleanAttributeValuePair) attribute).getValue();
                        break;

                    default:
                        // Any other attribute type ends the command with a type 4 error before any
                        // facade call, so nothing from this command is applied.
                        m_OneArgument[0] = new Integer(m_Parser.getLine());
                        m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_PARAMETER_SET_VOLUME"), m_OneArgument );
                        m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                        return;
                }

                break;
            }
        }      // for ( Enumeration e = attrList; e.hasMoreElements(); )

        // The changes are applied in a fixed order: cache, media scan, reconstruction priority,
        // label, snapshot settings, owner, mirror role. A failure in any of the first five returns
        // at once, so the later ones are skipped while earlier ones stay applied.
        if (cacheChanged)
        {
            Trace.println( 15, "Attempting to set volume cache parameters." );
            try
            {
                m_Facade.setVolumeCacheParams( volInfo, volumeCache );
            }
            catch (ManagementOperationFailedException f)
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SETTING_VOL_CACHE"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
                return;
            }
        }

        if (scanChanged)
        {
            Trace.println( 15, "Attempting to set volume media scan parameters." );

            try
            {
                m_Facade.setVolumeMediaScanParams(volInfo, volumeMediaScanParams);
            }
            catch ( ManagementOperationFailedException f )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SETTING_VOL_MEDIA_SCAN"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
                return;
            }
        }

        if (reconChanged)
        {
            Trace.printf( 15, "Attempting to set volume reconstruction priority to %d", new Integer(reconPriority) );

            try
            {
                // Only the reconstruction priority is passed here; the facade receives it along
                // with the volume info.
                m_Facade.setVolumeParams( volInfo, reconPriority );
            }
            catch ( ManagementOperationFailedException f )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SETTING_VOL_RECON"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
                return;
            }
        }

        if (labelChanged)
        {
            Trace.printf( 15, "Attempting to set volume user label to %s.", userLabel );

            try
            {
                m_Facade.setVolumeUserLabel(volInfo, userLabel);
            }
            catch ( ManagementOperationFailedException f )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SETTING_VOL_USER_LABEL"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
                return;
            }
        }

        if ((warningChanged) || (repoFullChanged))
        {
            if (!isSnapshotRepositoryVolume)
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_PARAMETER_SET_VOLUME"), m_OneArgument );
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }
        }

        // Unchanged threshold and policy are filled in from the current snapshot info, so
        // setSnapshotParams always receives a complete set of values.
        if ((warningChanged==false) && (isSnapshotRepositoryVolume))
        {
            warningThreshold = snapVolInfo.getFullWarnThreshold();
        }

        if ((repoFullChanged==false) && (isSnapshotRepositoryVolume))
        {
            repositoryFullPolicy = new RepositoryFullPolicy(snapVolInfo.getRepFullPolicy());
        }

        // For repository volumes setSnapshotParams is called on every set command, even when
        // neither the threshold nor the policy changed; the extent start and size are passed
        // through unchanged.
        if (isSnapshotRepositoryVolume)
        {
            Trace.println( 15, "Attempting to set snapshot volume parameters." );
            try
            {
                m_Facade.setSnapshotParams( snapVolInfo, warningThreshold, snapVolInfo.getExtentStart(), snapVolInfo.getExtentSize(),
                                            repositoryFullPolicy, 2 );
            }
            catch ( ManagementOperationFailedException f )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SETTING_SNAPSHOT_PARMS"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
                return;
            }
        }

        if ( ownerChanged )
        {
            ControllerInfo owner = null;

            // The owner id is resolved only now; an unknown controller is reported with an
            // invalid-controller cause and stops the command before the mirror step.
            owner = m_ExecutorUtils.getControllerInfo( ownerId );
            if ( owner == null )
            {
                m_TwoArguments[0] = ownerId;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_NO_CONT_SET_VOL"), m_TwoArguments );
                m_ErrorString += Resource.getString("SE_PROB_CAUSE_INVALID_CONTROLLER");

                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            Trace.printf( 15, "Attempting to set volume owner to %s.", ownerId );

            try
            {
                // An ownership failure is reported with the volume's label, but the method does
                // not return, so a requested mirror change is still attempted.
                m_Facade.assignVolumeOwnership( volInfo, owner );
            }
            catch ( ManagementOperationFailedException f )
            {
                m_TwoArguments[0] = volInfo.getUserAssignedLabel();
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_ASSIGNING_VOL"), m_TwoArguments );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
            }
        }

        // Mirror Properties
        if (mirrorChanged)
        {
            // The labelled block lets the error and the ignored-return-code cases leave the mirror
            // step with a break instead of a return.
            label: {
                // A volume with no mirror proxy cannot change role, which is reported as type 4
                // with an invalid-volume-name cause.
                MirrorProxyVolumeInfo mirrorProxyVolumeInfo = m_SArrayInfo.getMirrorProxyVolumeInfoFor(volInfo);

                if (mirrorProxyVolumeInfo == null)
                {
                    m_TwoArguments[0] = volInfo.getUserAssignedLabel();
                    m_TwoArguments[1] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString("SE_NO_VOLUME_INFO_SET_VOL"), m_TwoArguments );
                    m_ErrorString += Resource.getString("SE_PROB_CAUSE_INVALID_VOL_NAME");

                    m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                    Trace.println( 15, m_TwoArguments[0] + " is not a mirror vol." );

                    break label;
                }

                Trace.printf( 15, "Attempting to change role to %s.", mirrorRoleString );

                try
                {
                    // Passes the role (0, 1 or the default 2) and the unsync flag together in one
                    // facade call.
                    m_Facade.roleChangeMirror( mirrorProxyVolumeInfo, mirrorRole, mirrorUnsync );
                }
                catch (ManagementOperationFailedException coe)
                {
                    // Return code 166 is not reported as an error
                    if (coe.getJALReturnCode().getValue() == 166)
                    {
                        break label;
                    }

                    // Any other failure is reported as type 2 with the volume's label and the
                    // exception.
                    m_TwoArguments[0] = volInfo.getUserAssignedLabel();
                    m_TwoArguments[1] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_MIRROR_CHANGE_ROLE"), m_TwoArguments );
                    m_ExecutorUtils.handleError( 2, m_ErrorString, coe);
                }
            }
        }     // if (mirrorChanged)
    }


    private void setSnapshotVolumeCommand(SnapshotVolumeInfo snapVolInfo, Enumeration attrList)
    throws ScriptException
    {
        Attribute attribute;
        boolean warningChanged = false;
        int warningThreshold = 0;
        boolean repoFullChanged = false;
        RepositoryFullPolicy repositoryFullPolicy = null;
        boolean labelChanged = false;
        // Starts empty and is read only when labelChanged is set, by which point it holds the
        // script's label.
        String userLabel = "";
        
        Trace.println( 15, "Set snapshot volume command called." );
        // Starts true and is set false by each branch that finds a difference, as in the
        // plain-volume path.
        m_ExecutorUtils.setNoRefreshNeeded( true );

        // Only label, threshold and policy attributes are accepted for a snapshot; any other type
        // ends the command before any facade call.
        while (attrList.hasMoreElements())
        {
            attribute = (Attribute) attrList.nextElement();

            switch (attribute.getAttributeType())
            {
                case 13:
                    userLabel = ((StringAttributeValuePair) attribute).getValue();
                    if (!userLabel.equals(snapVolInfo.getUserAssignedLabel()))
                    {
                        m_ExecutorUtils.setNoRefreshNeeded( false );
                        labelChanged = true;
                    }
                    break;
                    
                case 36:
                    warningThreshold = ((IntegerAttributeValuePair) attribute).getValue();
                    if (snapVolInfo.getFullWarnThreshold() != warningThreshold)
                    {
                        m_ExecutorUtils.setNoRefreshNeeded( false );
                        warningChanged = true;
                    }
                    break;

                case 39:
                    String fs = ((StringAttributeValuePair) attribute).getValue();
                    repositoryFullPolicy = ExecutorUtils.getRepositoryFullPolicy( fs );
                    if (snapVolInfo.getRepFullPolicy().getValue() != repositoryFullPolicy.getValue())
                    {
                        m_ExecutorUtils.setNoRefreshNeeded( false );
                        repoFullChanged = true;
                    }
                    break;
                
                default:
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_PARAMETER_SET_VOLUME"), m_OneArgument );
                    m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                    return;
            }
        }

        // Unchanged values are taken from the current snapshot info, so setSnapshotParams gets a
        // full set even when only one value changed.
        if (!warningChanged)
        {
            warningThreshold = snapVolInfo.getFullWarnThreshold();
        }

        if (!repoFullChanged)
        {
            repositoryFullPolicy = new RepositoryFullPolicy(snapVolInfo.getRepFullPolicy());
        }

        // Unlike the plain-volume path, the snapshot settings are sent only when the threshold or
        // the policy actually changed.
        if (warningChanged || repoFullChanged)
        {
            Trace.println( 15, "Attempting to set snapshot volume parameters." );
            try
            {
                // A failure here returns before the label step, so a label change in the same
                // command is not applied.
                m_Facade.setSnapshotParams( snapVolInfo, warningThreshold, snapVolInfo.getExtentStart(), snapVolInfo.getExtentSize(),
                                            repositoryFullPolicy, 2 );
            }
            catch ( ManagementOperationFailedException f )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SETTING_SNAPSHOT_PARMS"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
                return;
            }
        }

        if (labelChanged)
        {
            try
            {
                 // The label goes through the snapshot-specific facade call, not the volume one.
                 m_Facade.setSnapshotUserLabel(snapVolInfo, userLabel);
            }
            catch ( ManagementOperationFailedException f )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SETTING_VOL_USER_LABEL"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
                return;
            }
        }
    }


    /**
     * Sets attributes for the indicated volume
     *
     * @param vName- volume to alter properties of
     * @param vList- attributes to alter
     */
    void setVolumeCommand( String vName, Vector vList )
    throws ScriptException
    {
        VolumeInfo volInfo = null;
        SnapshotVolumeInfo snapVolInfo = null;
        boolean isSnapshotVolume = false;

        // If we're here, then command syntax was okay
        Trace.printf(15, "Set volume command called for volume %s.", vName);

        // Get storage array / controller info, and find the volume info
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        // The enumeration is created once and handed to whichever handler applies; each handler
        // consumes it fully or stops at the first bad attribute.
        Enumeration attrList = vList.elements();

        try
        {
            // A regular volume is tried first and a snapshot only when no volume matched; a lookup
            // exception is reported as an ambiguous name.
            volInfo = m_ExecutorUtils.getVolumeInfo(vName);

            if (volInfo==null)
            {
                snapVolInfo = m_ExecutorUtils.getSnapshotInfo(vName);
                if ( snapVolInfo != null )
                {
                    isSnapshotVolume = true;
                }
            }
        }
        catch (Exception e)
        {
            m_TwoArguments[0] = vName;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_AMBIGUOUS_VOL_NAME_SET_VOL"), m_TwoArguments );
            m_ErrorString += Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
            m_ExecutorUtils.handleError( 4, m_ErrorString, null );
            return;
        }

        if ((snapVolInfo==null) && (volInfo==null))
        {
            m_TwoArguments[0] = vName;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_NO_VOLUME_INFO_SET_VOL"), m_TwoArguments );
            m_ErrorString += Resource.getString("SE_PROB_CAUSE_INVALID_VOL_NAME");
            m_ExecutorUtils.handleError( 4, m_ErrorString, null );
            return;
        }

        // Plain and repository volumes go to setNormalVolumeCommand, which takes VolumeInfo;
        // snapshots go to setSnapshotVolumeCommand, which accepts only label, threshold and
        // policy.
        if (!isSnapshotVolume)
        {
            setNormalVolumeCommand(volInfo, attrList);
        }
        else // snapshot volume
        {
            setSnapshotVolumeCommand(snapVolInfo, attrList);
        }
    } // setVolumeCommand


    /** setVolumeCopy
     *
     * Set the volume copy parameters associated with the specified volumes. 
     *
     * @param targetVolId target volume id.
     * @param targetCopyId name of the copy descriptor.
     * @param vList volume copy parameter list.
     */
    void setVolumeCopy( String targetVolId, String targetCopyId, Vector vList )
    throws ScriptException
    {
        VolumeCopyInfo volumeCopy = null;
        VolumeCopyPriority copyPriority = null;
        boolean writeProt = true;
        Enumeration attrList;
        Attribute attribute;

        Trace.println( 15, "Setting the volume copy parameters." );

        // Refresh our facade (and volume group/storage array info structs)
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );

        // A null result means getTargetVolumeCopyInfo has already reported the failure.
        volumeCopy = getTargetVolumeCopyInfo( targetVolId, targetCopyId );
        if ( volumeCopy != null )
        {
            // Starts from the copy's current priority and write protection, so an attribute not
            // named in the script is sent back unchanged.
            copyPriority = volumeCopy.getCopyPriority();
            writeProt = volumeCopy.getIdleTargetWriteProt();

            attrList = vList.elements();
            while ( attrList.hasMoreElements() )
            {
                attribute = (Attribute) attrList.nextElement();
                switch ( attribute.getAttributeType() )
                {
                case 65:
                    // The integer from the script is wrapped in a VolumeCopyPriority without range
                    // checking here.
                    copyPriority = new VolumeCopyPriority( ((IntegerAttributeValuePair) attribute).getValue() );
                    break;

                case 66:
                    writeProt = ((BooleanAttributeValuePair) attribute).getValue();
                    break;

                // An unknown attribute ends the command before setVolumeCopyParams, so neither
                // value is applied.
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine() );
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_SET_VOLCOPY" ),
                                                          m_OneArgument );
                    m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                    return;
                }
            }

            Trace.println( 15, "Calling setVolumeCopyParams in the facade." );
            try
            {
                // Both values are sent in one call, and a failure is reported as type 2.
                m_Facade.setVolumeCopyParams( volumeCopy, copyPriority, writeProt );
            }
            catch ( ManagementOperationFailedException cof )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() );
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_SETTING_COPY_PARAMS" ),
                                                      m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, cof );
            }
        }
    }

    void setVolumeUserLabel(String sVolumeID, String sNewLabel)
    throws ScriptException
    {
        VolumeInterface volumeInterface = null;

        Trace.println(15, "Setting user assigned label.");

        // Get latest array & controller info.
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );

        // The volume is looked up by id through getVolumeInterfaceForID, not by name; null is
        // reported with an invalid-id cause.
        volumeInterface = m_ExecutorUtils.getVolumeInterfaceForID(sVolumeID);
        if (volumeInterface == null)
        {
            m_TwoArguments[0] = sVolumeID;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments);
            m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_INVALID_VOL_ID");
            m_ExecutorUtils.handleError(4, m_ErrorString, null);
            return;
        }

        Trace.printf(15, "Attempting to set volume user label to %s.", sNewLabel);

        // Set the user label
        try
        {
            // The interface-based overload of setVolumeUserLabel is used, so any volume kind that
            // the id resolves to can be renamed.
            m_Facade.setVolumeUserLabel(volumeInterface, sNewLabel);
        }
        catch (ManagementOperationFailedException coe)
        {
            m_OneArgument[0] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_VOL_USER_LABEL_2"), m_OneArgument);
            m_ExecutorUtils.handleError(2, m_ErrorString, coe);
        }
    }

    void setWriter(Writer out)
    {
        // The previous PrintWriter is dropped without being closed, so the writer it wrapped stays
        // open; the new one also flushes on each println.
        m_Out = null;
        m_Out = new PrintWriter( out, true );
    }

    /** showVolumeCopies
     *
     * Display volume copy information for the specified volume.
     *
     * @param targetId if not null, only the volume copies of this
     * volume are displayed.  If targetId is null,
     * all volume copies are displayed.
     *
     */
    void showVolumeCopies( String targetId )
    throws ScriptException
    {
        VolumeCopyInfo[] volCopies = null;
        VolumeInterface vol = null;
        StringBuffer volCopyProfiles = new StringBuffer();

        Trace.println( 15, "Showing the volume copy entries.");

        // Bring the cache up to date
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        if ( targetId == null )
        {
            // Without a target every volume copy on the array is listed.
            volCopies = m_SArrayInfo.getVolumeCopyInfos();
        }
        else
        {
            try
            {
                // Any exception from the lookup is reported as an ambiguous name and a null result
                // as an invalid name; in both cases nothing is printed.
                vol = m_ExecutorUtils.getVolumeInterface( targetId );
                if (vol == null)
                {
                    m_TwoArguments[0] = targetId;
                    m_TwoArguments[1] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments );
                    m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_INVALID_VOL_NAME");
                    m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                    return;
                }
            }
            catch (Exception e)
            {
                m_TwoArguments[0] = targetId;
                m_TwoArguments[1] = new Integer( m_Parser.getLine() );
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }
            // Only copies that involve the resolved volume's symbol reference are listed.
            volCopies = m_SArrayInfo.getVolumeCopyInfosFor( vol.getSymbolReference() );
        }

        // An empty result prints a notice and no profile output.
        if ( volCopies.length == 0 )
        {
            m_Out.println( Resource.getString("SE_NO_VOLUME_COPIES_FOUND") );
            return;
        }

        // One profile is built per copy and appended to a single buffer, so all copies are printed
        // in one println.
        Profile profile = new Profile( m_Facade );

        //Write a profile for the VolumeCopyInfos
        for ( int i = 0; i < volCopies.length; i++)
        {
            volCopyProfiles.append( profile.getVolumeCopyProfileFor( volCopies[i] ) );
        }

        m_Out.println( volCopyProfiles.toString() );
    }

    /**
     * Display the volume reservations for a particular volume
     *
     * @param volId - volume whose volume reservations are to be listed, or null for all volumes.
     */
    void showVolumeReservations( String volId  )
    throws ScriptException
    {
        PersistentRegistration[]       persReservations;
        PersistentRegistration         reservation;                 // PersistentRegistration
        Registrant[]                   registrants;
        VolumeInterface                volume            = null;
        VolumeInterface                associatedVolume  = null;
        ClusterInfo                    associatedCluster = null;
        HostInfo                       associatedHost    = null;
        HostPortInfo                   associatedHostPort = null;
        String                         portString;
        int                            reservedPort       = 0;

        Trace.printf( 15, "Show volumeReservation command called for volume '%s'", (volId == null) ? "All volumes" : (Object)volId );

        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        /* Show the volume reservations of a particular volume in the StorageArray. */
        if( volId != null)
        {
            // The name and line are stored before the lookup; the error paths use them, and so
            // does the no-reservations message after the branch.
            m_TwoArguments[0] = volId;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());

            try
            {
                volume = m_ExecutorUtils.getVolumeInterface( volId );
            }
            catch (Exception e)
            {
                m_ErrorString = MessageFormat.format( Resource.getString("SE_AMBIGUOUS_VOL_NAME_SET_VOL"), m_TwoArguments );
                m_ErrorString += Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }
            if ( volume == null )
            {
                m_ErrorString = MessageFormat.format(Resource.getString("SE_NO_VOLUME_INFO_SHOW_VOL_RES"), m_TwoArguments );
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            Trace.printf( 15, "Attempting to show volume reservations for %s.", volId );

            try
            {
                // Only the one volume's registrations are fetched; a facade failure is reported as
                // type 2 and nothing is printed.
                persReservations = m_Facade.getPersistentRegistrationsForVolume(volume);
            }
            catch ( ManagementOperationFailedException coe )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SHOW_VOL_RES"), m_OneArgument);
                m_ExecutorUtils.handleError( 2, m_ErrorString, coe );
                return;
            }
        }
        else
        /* Show the volume reservations of all volumes in the StorageArray. */
        {
            Trace.printf( 15, "Attempting to show volume reservations for %s.", "All Volumes" );

            // The localized all-volumes label takes the name's place in the no-reservations
            // message.
            m_TwoArguments[0] = Resource.getString("SE_ALL_VOLUMES");
            m_TwoArguments[1] = new Integer(m_Parser.getLine());

            try
            {
                persReservations = m_Facade.getPersistentRegistrations();
            }
            catch ( ManagementOperationFailedException coe )
            {
                m_OneArgument[0] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SHOW_VOL_RES"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, coe );
                return;
            }
        }

        // With no registrations a single notice is printed, formatted with the name and line
        // stored earlier.
        if (persReservations.length == 0)
        {
            // If no reservations are found then return.
            m_Out.println( MessageFormat.format( Resource.getString("SE_NO_RES_FOUND_FOR_VOL"), m_TwoArguments ) );
            return;
        }

        for ( int i = 0; i < persReservations.length; i++)
        {
            reservation = persReservations[i];

            // A volume reference that does not resolve prints an empty name, and the rest of the
            // entry is still shown.
            associatedVolume = m_SArrayInfo.getVolumeInterfaceFor(reservation.getVolumeRef());
            if ( associatedVolume != null )
            {
                m_OneArgument[0] = associatedVolume.getDisplayLabel();
            }
            else
            {
                m_OneArgument[0] = "";
            }
            m_Out.println( MessageFormat.format( Resource.getString("SE_SHOW_VOL_RES_VOL_NAME"), m_OneArgument ) );

            m_OneArgument[0] = new Integer(reservation.getLun());
            m_Out.println( MessageFormat.format( Resource.getString("SE_SHOW_VOL_RES_LUN"), m_OneArgument ) );

            // Access defaults to the default-group label with an empty name; a cluster reference,
            // when non-null and resolvable, takes priority, and the host reference is checked only
            // when the cluster reference is null.
            m_TwoArguments[0] = Resource.getString("SE_SHOW_VOL_RES_DEFAULT_GROUP");
            m_TwoArguments[1] = "";

            if (!(new ManagementObjectReference(reservation.getClusterRef().getRefToken()).isNull()))
            {
                associatedCluster = m_SArrayInfo.getClusterInfoFor(reservation.getClusterRef());
                if ( associatedCluster != null )
                {
                    m_TwoArguments[0] = Resource.getString("SE_SHOW_VOL_RES_HOST_GROUP");
                    m_TwoArguments[1] = associatedCluster.getClusterLabel();
                }
            }
            else if ( !(new ManagementObjectReference(reservation.getHostRef().getRefToken()).isNull()) )
            {
                associatedHost = m_SArrayInfo.getHostInfoFor(reservation.getHostRef());
                if ( associatedHost != null )
                {
                    m_TwoArguments[0] = Resource.getString("SE_SHOW_VOL_RES_HOST");
                    m_TwoArguments[1] = associatedHost.getHostLabel();
                }
            }
            m_Out.println( MessageFormat.format( Resource.getString("SE_SHOW_VOL_RES_ACCESS"), m_TwoArguments ) );

            // The registration count is the length of the registrant array.
            m_OneArgument[0] = new Integer(reservation.getRegistrantList().getRegistrant().length);
            m_Out.println( MessageFormat.format( Resource.getString("SE_SHOW_VOL_RES_REGISTRATIONS"), m_OneArgument ) );

            // The type id's value indexes m_ReservationTypes directly.
            m_OneArgument[0] = m_ReservationTypes[reservation.getReservationTypeID().getValue()];
            m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_TYPE"), m_OneArgument));

            // The Ptpl_A flag is shown as the global yes or no text.
            if ( reservation.getPtpl_A() )
            {
                m_OneArgument[0] = SamResource.getGlobalString("YES");
            }
            else
            {
                m_OneArgument[0] = SamResource.getGlobalString("NO");
            }

            m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_PERSISTENT"), m_OneArgument));

            // Loop through the Registrants
            registrants = reservation.getRegistrantList().getRegistrant();

            for ( int j  = 0; j < registrants.length; j++ )
            {

                // The host port is looked up only for a non-null reference; otherwise the lookup
                // is skipped and the fallback output below is used.
                if ( !(new ManagementObjectReference(registrants[j].getHostPortRef().getRefToken()).isNull()) )
                {
                    associatedHostPort = m_SArrayInfo.getHostPortInfoFor(registrants[j].getHostPortRef());
                }
                else
                {
                    associatedHostPort = null;
                }

                if ( associatedHostPort != null )
                {
                    m_OneArgument[0] = associatedHostPort.getHostPortIdentifier();
                    m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_PORT_ID"), m_OneArgument));

                    m_OneArgument[0] = associatedHostPort.getHostPortLabel();
                    m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_PORT_NAME"), m_OneArgument));

                    m_OneArgument[0] = associatedHostPort.getHostInfo().getHostLabel();
                    m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_ASSOC_HOST"), m_OneArgument));
                }
                else
                {
                    // Without a known host port, the raw port name is printed as colon-separated
                    // hex, and both the port name and the host show the not-available text.
                    m_OneArgument[0] = Convert.toHexWithColonSeparator(registrants[j].getHostPortName().getValue());
                    m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_PORT_ID"), m_OneArgument));

                    m_OneArgument[0] = Resource.getString("SE_SHOW_NOT_AVAILABLE");
                    m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_PORT_NAME"), m_OneArgument));
                    m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_ASSOC_HOST"), m_OneArgument));
                }

                // The registered-ports text is kept so that the all-ports case below can reuse it.
                portString = buildRegisteredPortsString(registrants[j].getRegisteredPorts());
                m_OneArgument[0] = portString;
                m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_CONT_PORT"), m_OneArgument));

                reservedPort = registrants[j].getReservedPort().getValue();

                // -2: no port holds the reservation, -1: all registered ports hold it
                switch (reservedPort)
                {
                    // The existing comment gives the two special values; any other value counts as
                    // one port index into m_ReservedPorts, so 2 selects the B0 port name.
                    case -2 :
                        m_TwoArguments[0] = SamResource.getGlobalString("NO");
                        m_TwoArguments[1] = "";
                        break;

                    case -1 :
                        m_TwoArguments[0] = SamResource.getGlobalString("YES");
                        m_TwoArguments[1] = portString;
                        break;

                    default:
                        m_TwoArguments[0] = SamResource.getGlobalString("YES");
                        m_TwoArguments[1] = m_ReservedPorts[reservedPort];
                        break;
                }

                m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_VOL_RES_HOLDS_RES"), m_TwoArguments));
            }
        }
    }


    /**
     * Show information for the indicated volume, or all volumes
     *
     * @param volId - name of volume to show, or null if all are to be shown
     */
    void showVolumes( String volId )
    throws ScriptException
    {
        // The profile builder is created before the lookups because every branch below uses it.
        Profile p = new Profile( m_Facade );
        VolumeInfo volInfo = null;
        String profile;
        SnapshotVolumeInfo snapVolInfo = null;

        Trace.printf( 15, "Show volume command called for volume '%s'", (volId == null) ? "All volumes" : (Object)volId );

        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        if ( volId != null )
        {
            try
            {
                // A regular volume is tried first and a snapshot only when no volume matched; any
                // lookup exception is reported as an ambiguous name.
                volInfo = m_ExecutorUtils.getVolumeInfo( volId );

                // Otherwise try getting a snapshot.
                if ( volInfo == null )
                {
                    snapVolInfo = m_ExecutorUtils.getSnapshotInfo( volId );
                }
            }
            catch (Exception e)
            {
                m_TwoArguments[0] = volId;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_AMBIGUOUS_VOL_NAME_SET_VOL"), m_TwoArguments );
                m_ErrorString += Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            if ( volInfo == null && snapVolInfo == null )
            {
                m_TwoArguments[0] = volId;
                m_TwoArguments[1] = new Integer(m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString("SE_NO_VOLUME_INFO_SHOW_VOL"), m_TwoArguments );
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }
        }

        if ( volInfo != null)
        {
            // Plain volumes get a volume profile. For repository volumes
            // getRepositoryUtilizationList is called on the same builder before the repository
            // profile, and its result is not kept.
            if ( !volInfo.isRepository() )
            {
                profile = p.getVolumeProfileFor(volInfo);
            }
            else
            {
                //get repository list
                p.getRepositoryUtilizationList();
                profile = p.getSnapshotRepositoryProfileFor(volInfo);
            }
        }
        else if ( snapVolInfo != null )
        {
            //snapshot
            profile = Profile.getSnapshotProfileFor( snapVolInfo );
        }
        else
        {
            // The ghost count comes straight from the facade's array info; the missing-volume
            // section is appended only when it is above zero.
            int ghostCount = m_Facade.getStorageArrayInfo().getGhostVolumeInfos().length;

            //otherwise, list profiles for all volumes
            p.getRepositoryUtilizationList();
            // With no name given, the volume, repository, snapshot and volume-copy sections are
            // joined in that order; 3000 is only the buffer's initial capacity.
            StringBuffer sb = new StringBuffer( 3000 );
            sb.append( p.getVolumeSectionString() );
            sb.append( p.getRepositorySectionString() );
            sb.append( p.getSnapshotSectionString() );
            sb.append( p.getVolumeCopySectionString() );
            if ( ghostCount > 0 )
            {
                sb.append( p.getMissingVolumeSectionString() );
            }

            profile = sb.toString();
        }

        m_Out.println( profile );
    }

    /** startVolumeCopy
     *
     * Begin a volume copy for the indicated volumes.  If necessary
     * create the volume copy descriptor, set the copy's parameters, and
     * start the volume copy.
     */
    void startVolumeCopy( String sourceId, String targetId, int copyPriorityInt )
    throws ScriptException
    {
        VolumeCopyInfo volumeCopy = null;
        // The priority object is built up front because both the create and the update path use
        // it.
        VolumeCopyPriority copyPriority = new VolumeCopyPriority( copyPriorityInt );
        VolumeInterface source = null;
        VolumeInfo target = null;
        VolumeInterface targetIface = null;
        boolean idleTargetWriteProt = true;

        Trace.println( 15, "Starting volume copy." );

        // Bring the cache up to date
        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );

        // Checking if copyPair already exists
        try
        {
            // Any exception from this lookup is ignored and counts as no existing pair, so the
            // command goes on to create one.
            volumeCopy = m_ExecutorUtils.getVolumeCopyInfo( sourceId, targetId );
        }
        catch (Exception e)
        {
        }

        if ( volumeCopy == null ) // Copy pair does not exist
        {
            // Make create call
            try
            {
                // The name and line are stored before the lookup so that both error messages below
                // use them.
                m_TwoArguments[0] = sourceId;
                m_TwoArguments[1] = new Integer( m_Parser.getLine() );
                source = m_ExecutorUtils.getVolumeInterface( sourceId );
            }
            catch (Exception e)
            {
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            if (source == null)
            {
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_INVALID_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            try
            {
                m_TwoArguments[0] = targetId;
                // The target must resolve as a regular VolumeInfo. When only the interface lookup
                // succeeds, the target exists but is of the wrong kind and is reported with an
                // invalid-target cause; when neither succeeds, the name is invalid.
                target = m_ExecutorUtils.getVolumeInfo( targetId );
                targetIface = m_ExecutorUtils.getVolumeInterface( targetId );
            }
            catch (Exception e)
            {
                m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            if ( target == null )
            {
                if ( targetIface == null )
                {
                    m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_VOLUME_NAME"), m_TwoArguments );
                    m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_INVALID_VOL_NAME");
                    m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                    return;
                }
                m_OneArgument[0] = new Integer( m_Parser.getLine() );
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_STARTING_COPY"), m_OneArgument );
                m_ErrorString += " " + Resource.getString("SE_PROB_CAUSE_INVALID_TARGET_VOL");
                m_ExecutorUtils.handleError( 4, m_ErrorString, null );
                return;
            }

            Trace.println( 15, "Calling createVolumeCopy in the facade." );

            try
            {
                // On this path the pair is only created through createVolumeCopy; startVolumeCopy
                // in the facade is called only when the pair already existed.
                m_Facade.createVolumeCopy( source.getSymbolReference(), target.getVolumeRef(),
                                           true, copyPriority );
            }
            catch ( ManagementOperationFailedException cof )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() );
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_STARTING_COPY"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, cof );
            }
        }
        else // Copy pair exists - modify the pair  
        {
            //A copy pair already exists, check the copy priority and adjust if necessary
            if ( volumeCopy.getCopyPriority().getValue() != copyPriorityInt )
            {
                Trace.println( 15, "Calling setVolumeCopyParams in the facade." );

                try
                {
                    idleTargetWriteProt = volumeCopy.getIdleTargetWriteProt();
                    m_Facade.setVolumeCopyParams( volumeCopy, copyPriority, idleTargetWriteProt );
                }
                catch (ManagementOperationFailedException cof)
                {
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_SETTING_COPY_PARAMS"), m_OneArgument );
                    m_ExecutorUtils.handleError( 2, m_ErrorString, cof );
                }
            } // Priority needs update

            Trace.println( 15, "Calling startVolumeCopy in the facade." );
            try
            {
                // A start failure is reported as type 2 with the line number and the exception.
                m_Facade.startVolumeCopy( volumeCopy );
            }
            catch ( ManagementOperationFailedException f )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() );
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_STARTING_COPY"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
            }
        }
    }

    /** stopVolumeCopy
     *
     * Stop the volume copy specified
     *
     */
    void stopVolumeCopy( String targetVolId, String targetCopyId )
    throws ScriptException
    {
        VolumeCopyInfo targetCopy = null;

        Trace.println( 15, "Stopping volume copy." );

        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );

        // A null result means the lookup has already reported the failure, so nothing more is
        // done.
        targetCopy = getTargetVolumeCopyInfo( targetVolId, targetCopyId );

        if ( targetCopy != null )
        {
            Trace.println( 15, "Calling stopVolumeCopy in the facade." );
            try
            {
                // A stop failure is reported as type 2 with the line number and the exception.
                m_Facade.stopVolumeCopy( targetCopy );
            }
            catch ( ManagementOperationFailedException f )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() );
                m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_STOPPING_COPY"), m_OneArgument );
                m_ExecutorUtils.handleError( 2, m_ErrorString, f );
            }
        }
    }


    /**
     * Move every volume whose current owner differs from its preferred owner back to its preferred controller.
     */
    void volumeDistribution()
    throws ScriptException
    {
        VolumeInfo[] volumes;
        ControllerInfo lastUsedController = null;
        ControllerInfo preferredController = null;

        Trace.println( 15, "CommandExecutor.volumeDistribution() for the StorageArray" );

        m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

        // Every volume whose current and preferred controller differ by equals is moved, one
        // facade call per volume.
        volumes = m_SArrayInfo.getVolumeInfos();
        for ( int i= 0; i < volumes.length; i++ )
        {
            lastUsedController = volumes[i].getCurrentManagerInfo();
            preferredController = volumes[i].getPreferredManagerInfo();

            if ( !lastUsedController.equals(preferredController) )
            {
                try
                {
                    Trace.printf( 15, "Volume %s moving to its preferred controller in slot %s",
                                  volumes[i].getUserAssignedLabel(),preferredController.getControllerSlotName());
                    // The first failed move ends the command, so later volumes stay where they are
                    // while earlier moves remain in effect.
                    m_Facade.assignVolumeOwnership( volumes[i], preferredController );
                }
                catch (ManagementOperationFailedException f)
                {
                    m_OneArgument[0] = new Integer(m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_RESETTING_VOLUME_DISTRIBUTION"), m_OneArgument );
                    m_ExecutorUtils.handleError( 2, m_ErrorString, f );
                    return;
                }
            }
        }
    }

}
