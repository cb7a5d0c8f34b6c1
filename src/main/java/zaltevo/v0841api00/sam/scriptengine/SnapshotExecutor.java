package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.VolumeLimitChecker;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

//
// public class SnapshotExecutor extends java.lang.Object
//
// 1. This class calls the facade API to perform various operations on the
//    Snapshot volumes.
// 
public class SnapshotExecutor
{
	private static final int ROLLBACK_PRIORITY = 2;
	
	// Stores reference to the facade.
	StorageArrayFacade m_Facade = null;

	// Stores storage array info of the concerned array.
	StorageArrayInfo m_SArrayInfo = null;

	// Executor utilities.
	private ExecutorUtils m_ExecutorUtils = null;

	// Stores reference to the output writer.
	private PrintWriter m_Out = null;

	// Used for errors if any.
	private String m_ErrorString = null;

	// Stores reference to Parser.
	private ScriptParser m_Parser = null;

	// Used to format messages.
	private Object[] m_OneArgument = new Object[1];
	private Object[] m_TwoArguments = new Object[2];

	//
	// SnapshotExecutor constructor.
	// 
	// Inputs:
	// Facade --> Facade for the array being managed
	// Parser --> ScriptParser
	// Writer --> Writer to which output messages are written
	// ExecutorUtils --> Utilities used by command executors
	//
	SnapshotExecutor(StorageArrayFacade Facade, ScriptParser Parser, 
					 Writer out, ExecutorUtils ExecUtils)
	{
		// Point to the facade.
		m_Facade = Facade;
		// Output Writer.
		m_Out = new PrintWriter(out, true);
		// Utilities.
		m_ExecutorUtils = ExecUtils;
		// Get storage array info.
		m_SArrayInfo = m_Facade.getStorageArrayInfo();
		// Parser.
		m_Parser = Parser;
	}

	// 
	// void createSnapshotVolume():
	//
	// 1. This method determines if the basevolume is valid and if 
	//    the other specified parameters are valid.
	// 2. If they are valid then it attempts to create the snapshot
	//    volume and
	// 3. sets various parameters specified and entered by the user.
	// 
	void createSnapshotVolume(String name, Vector commandAttrib, 
							  Vector driveSpecs) throws ScriptException
	{
		DriveInfo[] repositoryDriveInfos = null ;
		VolumeGroupInfo groupInfo = null;
		boolean[] capCheck = new boolean[1];
		capCheck[0] = true;
		boolean specifiesDriveList = false;
		boolean specifiesRepositoryDriveCount = false;

		Trace.println( 15, "Creating snapshot volume.");

		m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();
		VolumeInfo baseVolInfo = null;
		// First get the volume to be set as the base volume.
		try
		{
			// First check to see if the volume exists.
			baseVolInfo = m_ExecutorUtils.getVolumeInfo( name );
			if( baseVolInfo == null )
			{
				// No volume with the specified name.
				throw new Exception( "" );
			}
		}
		catch( Exception e )
		{
			//
			// If the volume doesn't exist then return an
			// error to the user and exit the method.
			//
			m_TwoArguments[0] = name;
			m_TwoArguments[1] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( "SE_INVALID_VOLUME_NAME" ),
				m_TwoArguments );
			m_ErrorString = m_ErrorString + " " +
				Resource.getString( 
					"SE_PROB_CAUSE_INVALID_VOL_NAME" );

			m_ExecutorUtils.handleError( 
				4, 
				m_ErrorString, null );

			return;
		}

		// Parse the command attributes, then check the soft volume limit.
		CreateVolumeAttributes vol = new CreateVolumeAttributes(commandAttrib,
			m_Facade, m_Parser,	m_ExecutorUtils);

		if( vol.enforceSoftLimit )
		{
			VolumeLimitChecker limitChecker = 
				new VolumeLimitChecker( m_SArrayInfo );
			int softVolumeLimit = limitChecker.getLimit();
			int numberExistingVolumes = 
				m_SArrayInfo.getVolumeInfos().length;
			if( softVolumeLimit <= numberExistingVolumes )
			{
				m_OneArgument[0] = new Integer( softVolumeLimit );
				m_Out.println( MessageFormat.format( 
					Resource.getString( "SE_SNAPSHOT_SOFTLIMIT_EXCEEDED" ), 
					m_OneArgument ) );
				return;
			}
		}

		// Get drives if they are specified.
		if( driveSpecs.size() > 0 )
		{
			Vector repositoryDrives = null;
			try
			{
				repositoryDrives = 
					m_ExecutorUtils.getDriveInfoList( driveSpecs );
			}
			catch( ScriptException exception )
			{
				m_ExecutorUtils.handleError( 
					exception.getType(), exception.toString(), null );
				return;
			}

			// Create drive info array.
			try
			{
				repositoryDriveInfos = 
					m_ExecutorUtils.createDriveInfoArray( 
						repositoryDrives, capCheck );
			}
			catch( ScriptException exception )
			{
				m_ExecutorUtils.handleError( 
					exception.getType(), exception.toString(), null );
				return;
			}

			if( !capCheck[0] )
			{
				m_Out.println( 
					Resource.getString( "SE_DRIVE_CAPACITY_IS_MIX" ) );
			}
			specifiesDriveList = true;
		}
		else if( vol.repositoryDriveCount != null)
		{
			specifiesRepositoryDriveCount = true;
		}
		else if( vol.driveSpecVolumeGroup != null)
		{
			groupInfo = m_ExecutorUtils.getVolumeGroup(vol.driveSpecVolumeGroup); 
			if( groupInfo == null )
			{
				// The user specified an invalid volume group, so exit.
				m_TwoArguments[0] = vol.driveSpecVolumeGroup;
				m_TwoArguments[1] = new Integer( m_Parser.getLine() );
				m_ErrorString = MessageFormat.format( 
					Resource.getString( 
						"SE_INVALID_VOL_GROUP_CREATE_VOL" ), 
					m_TwoArguments );
				m_ErrorString = m_ErrorString + 
					Resource.getString( 
						"SE_PROB_CAUSE_INVALID_GROUP" );
				m_ExecutorUtils.handleError( 
					4, m_ErrorString, null );
				return;
			}
		}
		else
		{
			// No drive information, use base volume's volume group.
			groupInfo = baseVolInfo.getVolumeGroupInfo();
		}

		// No user label then form default user label.
		if (vol.userLabel == null)
		{
			vol.userLabel = 
				SamUtilities.getDefaultSnapshotName( baseVolInfo, m_SArrayInfo );
		}
		
		// No user label then form default Repository user label.
		if (vol.repositoryUserLabel == null)
		{
			vol.repositoryUserLabel = 
				SamUtilities.getDefaultRepositoryName( 
					baseVolInfo, m_SArrayInfo );
		}

		// No RAID level then use the default: that of the volume group.
		if (vol.raidLevel == null)
		{
			// but not if a drive list or drive count was given
			if ((!specifiesDriveList)&&(!specifiesRepositoryDriveCount))
			{
				vol.raidLevel = groupInfo.getRaidLevel();
			} else {
				m_OneArgument[0] = new Integer( m_Parser.getLine() );
				m_ErrorString = MessageFormat.format(
					Resource.getString( "SE_MISSING_RAID_LEVEL_SNAP" ),
					m_OneArgument );
				m_ExecutorUtils.handleError(
					5, m_ErrorString, null );
				return;
			}
		}

		// No Repository percentage then use the default.
		if (vol.repositoryPercentOfBase == null)
		{
			vol.repositoryPercentOfBase = new Integer( 
				SamUtilities.getDefaultRepositorySizePercent() );
		}
		// Sets repository size.
		long repositoryCapacity = ( long )( baseVolInfo.getCapacity() *
											( vol.repositoryPercentOfBase.longValue() / 100.0 ) );
		
		// No Repository full policy then use the default.
		if (vol.repositoryFullPolicy == null)
		{
			vol.repositoryFullPolicy = ExecutorUtils.getRepositoryFullPolicy( 
					Resource.getString( "REPOSITORY_FULL_POLICY_DEFAULT" ));
		}	

		// If no Full warning threshold percent then use the default.
		if (vol.warningThreshPercent == null)
		{
			vol.warningThreshPercent = new Integer( 
				SamUtilities.getDefaultWarningThresholdPercent() );
		}
		
		// A segment size must be specified.
		if (vol.segmentSize == null) {
			m_ExecutorUtils.handleError(4,
				m_ExecutorUtils.getSupportedSizeErrorString(14), null);
			return;
		}

		boolean allowsPartitions = 
			m_Facade.getStorageArrayInfo().isAnyPartitionsFeatureEnabled();

		VolumeCandidateInfo repositoryCandidateInfo = null;

		if( specifiesDriveList == true )
		{
			try
			{
				repositoryCandidateInfo = 
					m_ExecutorUtils.createVolCandidateFromDriveList( 
						repositoryDriveInfos, 
						vol.raidLevel, 
						repositoryCapacity, true );
			}
			catch( ScriptException e )
			{
				m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
				return;
			}
		}
		else if( specifiesRepositoryDriveCount == true )
		{
			try
			{
				repositoryCandidateInfo = 
					m_ExecutorUtils.createVolCandidateFromDriveCount( 
						vol.raidLevel,vol.repositoryDriveCount,
						repositoryCapacity, true);
			}
			catch( ScriptException e )
			{
				m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
				return;
			}
		}
		else // use the selected volume group
		{
			try
			{
				repositoryCandidateInfo = 
					m_ExecutorUtils.createVolCandidateFromGroup( 
						groupInfo, vol.raidLevel, 
						repositoryCapacity, true );
			}
			catch( ScriptException e )
			{
				m_ExecutorUtils.handleError( e.getType(), e.toString(), null );
				return;
			}
		}

		// Attempt to create Snapshot.
		Trace.println( 15, "Calling createSnapshot in the facade." );
		try
		{
			m_Facade.createSnapshot( baseVolInfo, repositoryCandidateInfo,
									 vol.userLabel, vol.repositoryUserLabel, repositoryCapacity,
									 vol.warningThreshPercent,
									 0L,
									 baseVolInfo.getCapacity(),
									 vol.repositoryFullPolicy, allowsPartitions );
		}
		catch( ManagementOperationFailedException exception )
		{
			m_OneArgument[0] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( "SE_ERROR_CREATING_SNAP" ), 
				m_OneArgument );
			m_ExecutorUtils.handleError( 
				2, 
				m_ErrorString, exception );
			return;
		}
		return;
	}

	//
	// void disableSnapshot():
	//
	// 1. This method attempts to disable an enabled snapshot with the 
	//    specified name.
	//
	void disableSnapshot(String name) throws ScriptException
	{
		SnapshotVolumeInfo snapInfo = null;

		Trace.printf( 15, 
			"Disable snapshot volume command called for volume %s.", name );

		m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

		try
		{
			snapInfo = m_ExecutorUtils.getSnapshotInfo( name );
		}
		catch( Exception exception )
		{
			// Error 1 more than one volume with the same name.
			m_TwoArguments[0] = name;
			m_TwoArguments[1] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( 
					"SE_AMBIGUOUS_VOL_NAME_DEL_VOL" ), 
				m_TwoArguments );
			m_ErrorString = m_ErrorString + 
				Resource.getString( 
					"SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME" );
			m_ExecutorUtils.handleError( 
				4, m_ErrorString, null );
			return;
		}

		// Error 2 snapshot volume doesn't exist.
		if( snapInfo == null )
		{
				m_OneArgument[0] = new Integer( m_Parser.getLine() );
				m_ErrorString = MessageFormat.format( 
					Resource.getString( 
						"SE_ERROR_MISSING_SNAPSHOT" ), 
					m_OneArgument );
			m_ExecutorUtils.handleError( 
				4, m_ErrorString, null );
			return;
		}

		try
		{
			m_Facade.disableSnapshot( snapInfo );
		}
		catch( ManagementOperationFailedException exception )
		{
			m_TwoArguments[0] = name;
			m_TwoArguments[1] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( "SE_ERROR_DISABLE_SNAPSHOT" ), 
				m_TwoArguments );
			m_ExecutorUtils.handleError( 
				2, 
				m_ErrorString,
				exception );
			return;
		}
		return;
	}

	void recreateSnapshot( String name, Vector commandAttrib )
	throws ScriptException
	{
		boolean policySet = false;
		boolean userLabelSet = false;
		boolean wtPercentSet = false;
		int warningThresholdPercent = 0;
		String userLabel = null;
		RepositoryFullPolicy repositoryFullPolicy = null;
		SnapshotVolumeInfo snapshotInfo = null;

		// First get the snapshot volume object.
		try
		{
			snapshotInfo = m_ExecutorUtils.getSnapshotInfo( name );
		}
		catch( Exception exception )
		{
			// Error ambiguous volume name.
			m_TwoArguments[0] = name;
			m_TwoArguments[1] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( 
					"SE_AMBIGUOUS_VOL_NAME_RECREATE" ), 
				m_TwoArguments );
			m_ErrorString = m_ErrorString + 
				Resource.getString( 
					"SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME" );
			m_ExecutorUtils.handleError( 
				4, m_ErrorString, null );
			return;
		}

		// If snapshot volume doesn't exist or the associated base
		// volume is not a VolumeInfo then return error.
		if( ( snapshotInfo == null ) || 
			( !( snapshotInfo.getBaseVolumeInfo() instanceof 
				 VolumeInfo ) ) )
		{
			// Error 2 snapshot volume doesn't exist.
			m_OneArgument[0] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( "SE_ERROR_MISSING_SNAPSHOT" ), 
				m_OneArgument );
			m_ExecutorUtils.handleError( 
				4, m_ErrorString, null );
			return;
		}

		Enumeration enumer = commandAttrib.elements();
		while( enumer.hasMoreElements() )
		{
			Attribute attrib = ( Attribute )( enumer.nextElement() );
			switch( attrib.getAttributeType() )
			{
				case 36:
				{
					// Set flag indicating that warning threshold is set.
					wtPercentSet = true;
					warningThresholdPercent = 
						( ( IntegerAttributeValuePair )attrib ).getValue();
					break;
				}

				case 39:
				{
					// Set flag indicating that policy is set.
					repositoryFullPolicy = 
						ExecutorUtils.getRepositoryFullPolicy( 
							( ( StringAttributeValuePair )attrib ).getValue() );
					policySet = true;
					break;
				}

				case 13:
				{
					userLabelSet = true;
					userLabel = ( ( StringAttributeValuePair )attrib ).getValue();
					break;
				}

				default:
				{
					// Error invalid parameter.
					m_OneArgument[0] = new Integer( m_Parser.getLine() );
					m_ErrorString = MessageFormat.format( 
						Resource.getString( 
							"SE_INVALID_PARAMETER_RECREATE_SNAPSHOT" ), 
						m_OneArgument );
					m_ExecutorUtils.handleError( 
						4, m_ErrorString, null );
					return;
				}
			}
		}

		// If the policy is not set then recreate with the same policy.
		if( policySet == false )
		{
			repositoryFullPolicy = snapshotInfo.getRepFullPolicy();
		}

		// If not set, then recreate with same threshold.
		if( wtPercentSet == false )
		{
			warningThresholdPercent = snapshotInfo.getFullWarnThreshold();
		}

		// Disable snapshot and recreate.
		try
		{
			m_Facade.disableSnapshot( snapshotInfo );
			m_Facade.recreateSnapshot( 
				snapshotInfo, 
				warningThresholdPercent, 
				0L, 
				( ( VolumeInfo ) snapshotInfo.getBaseVolumeInfo() ).getCapacity() , 
				repositoryFullPolicy, ROLLBACK_PRIORITY);
		}
		catch ( ManagementOperationFailedException exception )
		{
			m_TwoArguments[0] = name;
			m_TwoArguments[1] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( "SE_ERROR_DISABLE_SNAPSHOT" ), 
				m_TwoArguments );
			m_ExecutorUtils.handleError( 
				2, 
				m_ErrorString,
				exception );
			return;
		}

		// Set user label.
		if( userLabelSet == true )
		{
			try
			{
				m_Facade.setSnapshotUserLabel( snapshotInfo, userLabel );
			}
			catch( ManagementOperationFailedException exception )
			{
				m_OneArgument[0] = new Integer( m_Parser.getLine() );
				m_ErrorString = MessageFormat.format( 
					Resource.getString( 
						"SE_ERROR_SETTING_VOL_USER_LABEL" ), 
					m_OneArgument );
				m_ExecutorUtils.handleError( 
					2, 
					m_ErrorString,
					exception );
				return;
			}
		}
	}

	//
	// setWriter():
	//
	// 1. Sets new writer to which error and other messages are written.
	//
	void setWriter( Writer out )
	{
		m_Out = null;
		// New output writer.
		m_Out = new PrintWriter( out, true );
	}
}
