package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeCandidateInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.TraySlot;
import zaltevo.v0841api00.symbol.VolumeUsage;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Encapsulates miscellaneous operations needed while executing a script.
 * 
 * For example, there are several general utility operations to deal with
 * parsing, as well as many volume allocation operations used in all the commands
 * involving volumes. The cost of maintaining these static utility operations is
 * a few non-static members.
 */

public class ExecutorUtils
{
	/**
	 * The storage-array facade generally needs to be refreshed before each
	 * command is executed. When certain exception states occur, however, no
	 * refresh is necessary. The following flag tells whether to skip the
	 * refresh or not.
	 * 
	 * The value is true when no refresh should be performed.
	 */

	private boolean m_NoRefreshNeeded = false;

	/**
	 * The stream the output is written to.
	 */

	private PrintWriter m_Out = null;

	/**
	 * The executor is set to this flag in order to determine whether to throw a
	 * ScriptException when a command fails or to proceed as though nothing
	 * happened at all.
	 */

	private boolean m_StopOnError = false;

	/**
	 * The storage-array facade used by the script engine.
	 */

	private StorageArrayFacade m_Facade = null;

	/**
	 * An object encapsulating information about the storage-array. Not to be
	 * confused with the facade object.
	 */

	private StorageArrayInfo m_SArrayInfo = null;


	/**
	 * The information objects for the controllers on this storage-array.
	 */

	private ControllerInfo[] m_ControllerInfos = null;

	/**
	 * In certain situations, an actual ScriptException instance must be thrown.
	 * This instance is created and stored here and used as the actual exception
	 * to be thrown.
	 */

	private ScriptException m_ScriptException = null;

	/**
	 * Stores an error message to be embedded in a ScriptException when it is
	 * thrown.
	 */

	private String m_ErrorString = null;

	/**
	 * A parser for the script. Used mainly to report errors.
	 */

	private ScriptParser m_Parser = null;

	/**
	 * Array that can be used with MessageFormat.format() when there are two
	 * arguments.
	 */

	private Object[] m_TwoArguments = new Object[2];

	/**
	 * Array that can be used with MessageFormat.format() when there are three
	 * arguments.
	 */

	private Object[] m_ThreeArguments = new Object[3];

	/**
	 * Array that can be used with MessageFormat.format() when there is one
	 * argument.
	 */

	private Object[] m_OneArgument = new Object[1];


	ExecutorUtils()
	{
	}


	/**
	 * Creates an array of DriveInfo objects from a vector of said objects.
	 * 
	 * In this implementation the vector is converted to an actual array. In
	 * addition, errors are checked that determine if any of the drive objects
	 * does not represent an available drive. In this case a ScriptException is
	 * thrown. Then the usable capacities of neighbouring drives are compared.
	 * 
	 * @param infoList
	 *            A Vector of the DriveInfo objects.
	 * @param allocate
	 *            A one-element array whose first entry is cleared when the
	 *            usable capacities of neighbouring drives differ by more than
	 *            10 percent.
	 * @return A DriveInfo array generated from the vector of DriveInfo objects.
	 */

	DriveInfo[] createDriveInfoArray(Vector infoList, boolean[] allocate)
			throws ScriptException
	{
		DriveInfo[] driveInfos = null;
		DriveInfo driveInfo = null;

		driveInfos = new DriveInfo[infoList.size()];

		for (int i = 0; i < infoList.size(); i++)
		{
			driveInfo = (DriveInfo)infoList.elementAt(i);
			driveInfos[i] = (DriveInfo)infoList.elementAt(i);
			if (driveInfo.getAvailable() == false)
			{
				m_ThreeArguments[0] = new Integer(driveInfo.getLocationInfo()
						.getTrayInfo().getTrayId());
				m_ThreeArguments[1] = new Integer(driveInfo.getLocationInfo()
						.getSlot());
				m_ThreeArguments[2] = new Integer(m_Parser.getLine());
				m_ErrorString = MessageFormat.format(Resource
						.getString("SE_DRIVE_UNAVAILABLE"), m_ThreeArguments);
				throw new ScriptException(4, m_ErrorString);
			}
			if (i > 0)
			{
				if (allocate[0]
						&& !SamUtilities.diffWithin10Percent(driveInfos[i]
								.getUsableCapacity(), driveInfos[i - 1]
								.getUsableCapacity()))
				{
					allocate[0] = false;
				}
			}
		} //for
		return driveInfos;
	}


	/**
	 * Allocates a volume candidate if possible based on the drive count.
	 * 
	 * This is used when no volume group specified. If any exception, or if the
	 * capacity requested is not available, then an exception is thrown.
	 * 
	 * @param raidLevel
	 *            The RAID level for the repository.
	 * @param driveCount
	 *            The drive count of the volume candidate.
	 * @param requestedCapacity
	 *            The capacity requested for the candidate.
	 * @param isSnapshotRepos
	 *            Tells whether or not the candidate is for a snapshot
	 *            repository. This tells which of two error messages will be
	 *            presented when an error occurs.
	 * @return The volume candidate if the operation is successful.
	 * @exception ScriptException
	 *                a fatal error in the script execution on which further
	 *                processing cannot be done
	 */

	VolumeCandidateInfo createVolCandidateFromDriveCount(RAIDLevel raidLevel,
			int driveCount, long requestedCapacity, boolean isSnapshotRepos)
			throws ScriptException
	{
		VolumeCandidateInfo[] volumeCandidates = null;
		VolumeCandidateInfo volCandidate = null;
		String errorString = null;

		Trace.println(15,
				"Requesting volume candidates by drive count.");

		try
		{
			volumeCandidates = m_Facade.getVolumeCandidatesByDriveCount(
					raidLevel, m_SArrayInfo);
		}
		catch (ManagementOperationFailedException moe)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			Trace.println(15,
					"Management Op Failed Exception -- no volume candidates "
							+ "from drive count.");
			if (isSnapshotRepos == true)
			{
				m_ErrorString = MessageFormat.format(Resource
						.getString("SE_ERROR_GETTING_VOL_CANDIDATES_SNAP"),
						m_OneArgument);
			}
			else
			{
				m_ErrorString = MessageFormat.format(Resource
						.getString("SE_ERROR_GETTING_VOL_CANDIDATES"),
						m_OneArgument);
			}
			throw new ScriptException(m_ErrorString);
		}

		if (volumeCandidates.length < 1)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			if (isSnapshotRepos == true)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_VOLUME_CANDIDATES_RETURNED_SNAP"),
						m_OneArgument)
						+ Resource.getString("SE_PROB_CAUSE_RAID_LEVEL");
			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_VOLUME_CANDIDATES_RETURNED"),
						m_OneArgument)
						+ Resource.getString("SE_PROB_CAUSE_RAID_LEVEL");
			}
			throw new ScriptException(errorString);
		}

		volCandidate = selectVolumeCandidateByDriveCount(volumeCandidates,
				requestedCapacity, driveCount);

		if (volCandidate == null)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			if (isSnapshotRepos == true)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_CANDIDATES_CAPACITY_SNAP"),
						m_OneArgument);
			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_CANDIDATES_CAPACITY"), m_OneArgument);
			}
			throw new ScriptException(errorString);
		}

		return volCandidate;
	} // createVolCandidateFromDriveCount


	/**
	 * Allocates a volume candidate if possible based on the drive list.
	 * 
	 * This is used when no volume group specified. If any exception, or if the
	 * capacity requested is not available, then an exception is thrown.
	 * 
	 * @param driveInfos
	 *            A list of drives for specifying the volume candidates.
	 * @param raidLevel
	 *            The RAID level for the repository.
	 * @param requestedCapacity
	 *            The capacity requested for the candidate.
	 * @param isSnapshotRepos
	 *            Tells whether or not the candidate is for a snapshot
	 *            repository. This tells which of two error messages will be
	 *            presented when an error occurs.
	 * @return The volume candidate if the operation is successful.
	 * @exception ScriptException
	 *                a fatal error in the script execution on which further
	 *                processing cannot be done
	 */

	VolumeCandidateInfo createVolCandidateFromDriveList(DriveInfo[] driveInfos,
			RAIDLevel raidLevel, long requestedCapacity, boolean isSnapshotRepos)
			throws ScriptException
	{
		VolumeCandidateInfo[] volumeCandidates = null;
		VolumeCandidateInfo volCandidate = null;
		String errorString = null;

		Trace.println(15,
				"Requesting volume candidates by selected drives.");

		try
		{
			volumeCandidates = m_Facade.getVolumeCandidatesBySelectedDrives(
					driveInfos, raidLevel, m_SArrayInfo);
		}
		catch (ManagementOperationFailedException moe)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			Trace.println(15,
					"Management Op Failed Exception -- no volume candidates "
							+ "from drive list.");

			if (isSnapshotRepos == true)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_ERROR_GETTING_VOL_CANDIDATES_SNAP"),
						m_OneArgument);
			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_ERROR_GETTING_VOL_CANDIDATES"),
						m_OneArgument);
			}
			throw new ScriptException(errorString);
		}

		if (volumeCandidates.length < 1)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			if (isSnapshotRepos == true)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_VOLUME_CANDIDATES_RETURNED_SNAP"),
						m_OneArgument)
						+ Resource.getString("SE_PROB_CAUSE_RAID_LEVEL");
			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_VOLUME_CANDIDATES_RETURNED"),
						m_OneArgument)
						+ Resource.getString("SE_PROB_CAUSE_RAID_LEVEL");
			}
			throw new ScriptException(errorString);
		}

		volCandidate = selectVolumeCandidate(volumeCandidates,
				requestedCapacity);

		if (volCandidate == null)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			if (isSnapshotRepos == true)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_CANDIDATES_CAPACITY_SNAP"),
						m_OneArgument);
			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_CANDIDATES_CAPACITY"), m_OneArgument);
			}
			throw new ScriptException(errorString);
		}

		return volCandidate;
	} // createVolCandidateFromDriveList


	/**
	 * Allocates a volume candidate if possible based on the volume group.
	 * 
	 * This is the normal operation for volume group-based volume candidate
	 * allocation. If any exception, or if the capacity requested is not
	 * available, then an exception is thrown.
	 * 
	 * @param volGroup
	 *            The VolumeGroupInfo object based on which to allocate the
	 *            candidate.
	 * @param raidLevel
	 *            The RAID level for the repository.
	 * @param requestedCapacity
	 *            The capacity requested for the candidate.
	 * @param isSnapshotRepos
	 *            Tells whether or not the candidate is for a snapshot
	 *            repository. This tells which of two error messages will be
	 *            presented when an error occurs.
	 * @return The volume candidate if the operation is successful.
	 * @exception ScriptException
	 *                a fatal error in the script execution on which further
	 *                processing cannot be done
	 */

	VolumeCandidateInfo createVolCandidateFromGroup(VolumeGroupInfo volGroup,
			RAIDLevel raidLevel, long requestedCapacity,
			boolean isSnapshotRepos) throws ScriptException
	{
		VolumeCandidateInfo[] volCandidates = null;
		VolumeCandidateInfo volCandidate = null;
		String errorString = null;


		Trace.println(15,
				"Requesting free extent volume candidates.");

		try
		{
			volCandidates = m_Facade.getFreeExtentVolumeCandidates(raidLevel,
					m_SArrayInfo);
		}
		catch (ManagementOperationFailedException moe)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			Trace.println(15,
					"Management Op Failed Exception -- no volume candidates.");

			if (isSnapshotRepos == true)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_ERROR_GETTING_VOL_CANDIDATES_SNAP"),
						m_OneArgument);
			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_ERROR_GETTING_VOL_CANDIDATES"),
						m_OneArgument);
			}
			throw new ScriptException(errorString);
		}

		if (Trace.isTracing(15))
		{
			Trace.println(15,
					"Facade is reporting for VolGroup# "
							+ volGroup.getSequenceNum()
							+ " ContainsFreeExtents: "
							+ volGroup.getContainsFreeExtents());
			Trace.println(15,
					"VolumeCandidate List size: " + volCandidates.length);
		}

		if (volCandidates.length < 1)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			if (isSnapshotRepos == true)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_VOLUME_CANDIDATES_RETURNED_SNAP"),
						m_OneArgument)
						+ Resource.getString("SE_PROB_CAUSE_RAID_LEVEL");
			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_VOLUME_CANDIDATES_RETURNED"),
						m_OneArgument)
						+ Resource.getString("SE_PROB_CAUSE_RAID_LEVEL");
			}
			throw new ScriptException(errorString);
		}

		volCandidate = selectVolumeCandidateByGroup(volCandidates, volGroup,
				requestedCapacity);

		if (volCandidate == null)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			if (isSnapshotRepos == true)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_CANDIDATES_GROUP_OR_CAPACITY_SNAP"),
						m_OneArgument);
			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_NO_CANDIDATES_GROUP_OR_CAPACITY"),
						m_OneArgument);
			}
			throw new ScriptException(errorString);
		}

		return volCandidate;
	} // createVolCandidateFromGroup


	/**
	 * Gets the ControllerInfo object for the selected controller.
	 * 
	 * Simple implementation for locating a controller. If the controller is not
	 * found, null is returned.
	 * 
	 */

	ControllerInfo getControllerInfo(String name)
	{
		int slot = 0;
		ControllerInfo controllerInfo = null;

		if (name.equalsIgnoreCase(Resource.getString("SE_CONTROLLER_A")))
		{
			slot = 1;
		}
		else if (name.equalsIgnoreCase(Resource.getString("SE_CONTROLLER_B")))
		{
			slot = 2;
		}
		else
		{
			return null;
		}

		for (int i = 0; i < m_ControllerInfos.length; i++)
		{
			if (m_ControllerInfos[i].getPhysicalLocation().getSlot() == slot)
			{
				controllerInfo = m_ControllerInfos[i];
				break;
			}
		}
		return controllerInfo;
	}


	/**
	 * Generates a Vector of DriveInfo objects given a Vector of tray slots.
	 */

	Vector getDriveInfoList(Vector slotList) throws ScriptException
	{
		Vector driveInfos = new Vector();
		String errorString = null;

		for (Enumeration e = slotList.elements(); e.hasMoreElements();)
		{
			TraySlot traySlot = (TraySlot)e.nextElement();
			DriveInfo driveInfo = m_SArrayInfo.getDriveInfoAtTraySlot(
					traySlot.getTray(), traySlot.getSlot());

			if (driveInfo == null)
			{
				m_ThreeArguments[0] = new Integer(traySlot.getTray());
				m_ThreeArguments[1] = new Integer(traySlot.getSlot());
				m_ThreeArguments[2] = new Integer(m_Parser.getLine());
				errorString = MessageFormat.format(Resource
						.getString("SE_ERROR_LOCATING_DRIVE"),
						m_ThreeArguments)
						+ Resource.getString("SE_DRIVE_ERROR_PROBABLE_CAUSE");
				throw new ScriptException(4, errorString);
			}

			driveInfos.addElement(driveInfo);
		}

		return driveInfos;
	}


	/**
	 * Maps an integer to an actual RAID level object.
	 */

	static RAIDLevel getRaidLevel(int raidLevel)
	{
		RAIDLevel raidLevelObj = null;

		switch (raidLevel)
		{
			case 0:
				raidLevelObj = new RAIDLevel(0);
				break;
			case 1:
				raidLevelObj = new RAIDLevel(1);
				break;
			case 3:
				raidLevelObj = new RAIDLevel(3);
				break;
			case 5:
				raidLevelObj = new RAIDLevel(5);
				break;
			default:
				return null;
		}
		return raidLevelObj;
	}


	/**
	 * Maps a String representation of a repository full policy to the actual
	 * object.
	 * 
	 * @param policy
	 *            The String representing the policy.
	 * @return The RepositoryFullPolicy if string is valid or null if it is not.
	 */

	static RepositoryFullPolicy getRepositoryFullPolicy(String policy)
	{
		if (policy
				.equalsIgnoreCase(Resource
						.getString("SE_REPOS_FULL_POLICY_FAIL_BASE")))
		{
			return new RepositoryFullPolicy(1);
		}
		else if (policy.equalsIgnoreCase(Resource
				.getString("SE_REPOS_FULL_POLICY_FAIL_SNAP")))
		{
			return new RepositoryFullPolicy(2);
		}
		else
			return null;
	}


	/**
	 * Returns the storage array information.
	 */

	StorageArrayInfo getSArrayInfo()
	{
		return m_SArrayInfo;
	}


	/**
	 * Finds a snapshot volume given its user label.
	 * 
	 * The algorithm iterates over all the snapshot volumes and tries to locate
	 * the given name. If the name is not found, null is returned; if it is
	 * found twice, an exception is thrown.
	 */

	SnapshotVolumeInfo getSnapshotInfo(String name) throws Exception
	{
		SnapshotVolumeInfo[] snapshotVolumes = m_SArrayInfo
				.getSnapshotVolumeInfos();
		boolean foundOneAlready = false;
		SnapshotVolumeInfo snapShot = null;

		for (int i = 0; i < snapshotVolumes.length; i++)
		{
			if (snapshotVolumes[i].getUserAssignedLabel().equals(name))
			{
				if (foundOneAlready)
					throw new Exception("");
				else
				{
					foundOneAlready = true;
					snapShot = snapshotVolumes[i];
				}
			}
		}
		return snapShot;
	}


	/**
	 * Finds if the size given is a valid cache block or segment size.
	 */

	Integer getSupportedSize(int requestedSize, int sizeFlag)
	{
		int[] size = null;
		int sizeInBytes = requestedSize * 1024;
		Integer validSize = null;


		Trace.printf(15,
				"Valid supported size called with type %d.", new Integer(
						sizeFlag));

		// Flag value 3 selects cache block sizes; anything else segment sizes.
		if (sizeFlag == 3)
		{
			size = m_SArrayInfo.getFeatureParameters().getCacheBlockSizes();
		}
		else
		{
			size = m_SArrayInfo.getFeatureParameters().getSupportedSegSizes();
		}

		for (int i = 0; i < size.length; i++)
		{
			if (sizeInBytes == size[i])
			{
				validSize = new Integer(sizeInBytes);
				break;
			}
		}

		return validSize;
	}


	/**
	 * Generates an error message that represents the invalid block or segment
	 * size the last command issued.
	 * 
	 * The supported sizes reported by the storage array are appended to the
	 * error message.
	 */

	String getSupportedSizeErrorString(int sizeFlag)
	{
		String errorString = null;
		String validSizes = "";
		int[] validSegSize = null;

		if (sizeFlag == 3)
		{
			validSegSize = m_SArrayInfo.getFeatureParameters()
					.getCacheBlockSizes();
		}
		else
		{
			validSegSize = m_SArrayInfo.getFeatureParameters()
					.getSupportedSegSizes();
		}

		m_TwoArguments[0] = new Integer(m_Parser.getLine());

		// Generate the list of valid sizes in kbytes. With more than one
		// size, the last two are joined by the "and" text and the others by
		// the comma text; a single size is reported by itself.

		if (validSegSize.length > 1)
		{
			for (int i = 0; i < validSegSize.length; i++)
			{
				Trace.printf(15,
						"Valid supported size - %d.", new Integer(
								validSegSize[i]));

				validSizes += Integer.toString(validSegSize[i]
						/ 1024);

				if (i == validSegSize.length - 2)
				{
					validSizes += Resource.getString("SE_SET_SARRAY_AND");
				}
				else if (i != validSegSize.length - 1)
				{
					validSizes += Resource.getString("SE_SET_SARRAY_COMMA");
				}
			}

			m_TwoArguments[1] = validSizes;
			if (sizeFlag == 3)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_SET_SARRAY_INVALID_CACHE_BLOCK_SIZE_ARE"), m_TwoArguments);

			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_SET_SARRAY_INVALID_SEGMENT_SIZE_ARE"),
						m_TwoArguments);
			}
		}
		else
		{
			Trace.printf(15,
					"Valid supported size - %d.", new Integer(validSegSize[0]));

			validSizes += Integer.toString(validSegSize[0]
					/ 1024);

			m_TwoArguments[1] = validSizes;
			if (sizeFlag == 3)
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_SET_SARRAY_INVALID_CACHE_BLOCK_SIZE_IS"), m_TwoArguments);

			}
			else
			{
				errorString = MessageFormat.format(Resource
						.getString("SE_SET_SARRAY_INVALID_SEGMENT_SIZE_IS"),
						m_TwoArguments);
			}
		}
		return errorString;
	}


	/**
	 * Maps the String representing the volume's usage hint to the actual volume
	 * usage object.
	 * 
	 * @param usageHint
	 *            The string representing the usage hint.
	 * @return The VolumeUsage object represented by the String.
	 */

	static VolumeUsage getUsageHint(String usageHint)
	{
		VolumeUsage usage = null;

		if (usageHint
				.equalsIgnoreCase(Resource.getString("SE_USAGE_HINT_MULTI_MEDIA")))
		{
			usage = new VolumeUsage(1);
		}
		else if (usageHint
				.equalsIgnoreCase(Resource.getString("SE_USAGE_HINT_DATABASE")))
		{
			usage = new VolumeUsage(2);
		}
		else
		{
			usage = new VolumeUsage(3);
		}

		return usage;
	}


	/**
	 * Retrieves the volume-copy information given the name of the volume.
	 * 
	 * If the volume is not found, an exception is thrown. Otherwise the
	 * volume-copy objects for the volume are searched for one whose target is
	 * the volume.
	 * 
	 * @param volumeName
	 *            The volume for which to search the volume-copy pair.
	 * @return The VolumeCopyInfo object for the volume in question or null if a
	 *         volume-copy pair for the volume is not found.
	 */

	VolumeCopyInfo getVolumeCopyInfo(String volumeName)
			throws ScriptException, Exception
	{
		VolumeInterface volumeIF = null;
		VolumeCopyInfo[] volumeCopyPairs = null;
		AbstractVolRef volRef = null;

		if ((volumeIF = getVolumeInterface(volumeName)) == null)
		{
			throw new ScriptException();
		}

		volRef = volumeIF.getSymbolReference();

		volumeCopyPairs = m_SArrayInfo.getVolumeCopyInfosFor(volRef);

		for (int i = 0; i < volumeCopyPairs.length; i++)
		{
			if (((VolumeInterface)volumeCopyPairs[i].getTargetObjectInfo())
					.getReference().equals(volRef))
				return volumeCopyPairs[i];
		}

		return null;
	}


	/**
	 * Retrieves the volume-copy information given the target and source names
	 * of the volumes.
	 * 
	 * If either volume is not found, an exception is thrown. Otherwise the
	 * volume-copy objects for the target are searched for one with matching
	 * target and source.
	 * 
	 * @param sourceName
	 *            The source volume from which to search the volume-copy pair.
	 * @param targetName
	 *            The target volume from which to search the volume-copy pair.
	 * @return The VolumeCopyInfo object for the volumes in question or null if
	 *         a volume-copy pair for the volumes is not found.
	 */

	VolumeCopyInfo getVolumeCopyInfo(String sourceName, String targetName)
			throws ScriptException, Exception
	{
		VolumeInterface targetIF = null;
		VolumeInterface sourceIF = null;
		VolumeCopyInfo[] volumeCopyPairs = null;
		AbstractVolRef targetRef = null;
		AbstractVolRef sourceRef = null;

		if ((((targetIF = getVolumeInterface(targetName)) == null) || ((sourceIF = getVolumeInterface(sourceName)) == null)))
		{
			throw new ScriptException();
		}

		targetRef = targetIF.getSymbolReference();

		sourceRef = sourceIF.getSymbolReference();

		volumeCopyPairs = m_SArrayInfo.getVolumeCopyInfosFor(targetRef);

		for (int i = 0; i < volumeCopyPairs.length; i++)
		{
			VolumeInterface tempInterface = (VolumeInterface)volumeCopyPairs[i]
					.getTargetObjectInfo();

			VolumeInterface tempSource = (VolumeInterface)volumeCopyPairs[i]
					.getSourceObjectInfo();

			if ((tempInterface.getReference().equals(targetRef))
					&& (tempSource.getReference().equals(sourceRef)))
			{
				return volumeCopyPairs[i];
			}
		}
		return null;
	}


	/**
	 * Retrieves the VolumeGroupInfo object for a volume group sequence number.
	 * 
	 * @param seqNumber
	 *            The volume group sequence number.
	 * @return The VolumeGroupInfo object for the specified volume group
	 *         sequence number, or null if there is none.
	 */

	VolumeGroupInfo getVolumeGroup(int seqNumber)
	{
		VolumeGroupInfo[] volumeGroups = m_SArrayInfo.getVolumeGroupInfos();
		VolumeGroupInfo group = null;

		for (int i = 0; i < volumeGroups.length; i++)
		{
			if (volumeGroups[i].getSequenceNum() == seqNumber)
			{
				group = volumeGroups[i];
				break;
			}
		}

		return group;
	}


	/**
	 * Finds a volume given its user label.
	 * 
	 * The algorithm iterates over all the volumes and tries to locate the given
	 * name. If the name is not found, null is returned; if it is found twice,
	 * an exception is thrown.
	 */

	VolumeInfo getVolumeInfo(String name) throws Exception
	{
		VolumeInfo[] volumes = m_SArrayInfo.getVolumeInfos();
		VolumeInfo volume = null;
		int foundNum = 0;

		for (int i = 0; i < volumes.length; i++)
		{
			if (volumes[i].getUserAssignedLabel().equals(name))
			{
				foundNum++;
				volume = volumes[i];
			}
			if (foundNum > 1)
			{
				throw new Exception();
			}
		}

		return volume;
	}


	/**
	 * Retrieves either a VolumeInfo object or a SnapshotInfo object that is
	 * identified by the name.
	 * 
	 * The name must be one of the legal names in the system. Since it must be
	 * associated with a VolumeInterface object, the base object is returned;
	 * otherwise, null is returned.
	 */

	VolumeInterface getVolumeInterface(String name) throws Exception
	{
		VolumeInfo volume = null;
		VolumeInterface volVI = null;

		if ((volume = getVolumeInfo(name)) == null)
		{
			volVI = (VolumeInterface)getSnapshotInfo(name);
		}
		else
		{
			volVI = (VolumeInterface)volume;
		}
		return volVI;
	}


	/**
	 * Finds the volume or snapshot by its world-wide name.
	 */

	VolumeInterface getVolumeInterfaceForID(String worldWideName)
	{
		VolumeInfo[] volumes = m_SArrayInfo.getVolumeInfos();
		SnapshotVolumeInfo[] snapshots = m_SArrayInfo.getSnapshotVolumeInfos();
		VolumeInterface volInterface = null;

		for (int i = 0; i < volumes.length; i++)
		{
			if (volumes[i].getWorldWideNameStringWithoutColons()
					.equalsIgnoreCase(worldWideName))
			{
				volInterface = volumes[i];
				return volInterface;
			}
		}
		for (int i = 0; i < snapshots.length; i++)
		{
			if (snapshots[i].getWorldWideNameStringWithoutColons()
					.equalsIgnoreCase(worldWideName))
			{
				volInterface = snapshots[i];
				return volInterface;
			}
		}

		return null;
	}


	/**
	 * Handles or reports a JAL error.
	 * 
	 * Basically, a catch-all for all JAL errors. Additionally, if any error is
	 * reported to the user, the script line is also printed just to better
	 * trace the error.
	 * 
	 * @param error
	 *            the generic script error code
	 * @param reportError
	 *            the error report to display to the user
	 * @param jalError
	 *            the JAL exception to embed in the script exception
	 * 
	 * @exception ScriptException
	 *                Thrown if the engine is set to stop when an error occurs.
	 */

	void handleError(int error, String reportError,
			ManagementOperationFailedException jalError)
			throws ScriptException
	{
		String jalErrorString = null;
		ScriptException scriptException = null;

		// First, tell the user about the error. Always do this, regardless of
		// stop-on-error or not.
		// Notify user of actual JAL error code for this command's required
		// operations. This information is retrieved and returned through the
		// ManagementOperationFailedException.

		m_Out.println(reportError);
		if (jalError != null)
		{
			jalErrorString = SamResource.getErrorString(jalError
					.getJALReturnCode());
			m_Out.println(jalErrorString);
		}
		m_OneArgument[0] = new Integer(m_Parser.getLine());
		m_Out.println(MessageFormat.format(Resource
				.getString("SE_LAST_COMMAND_TEXT"), m_OneArgument)
				+ "\n");
		m_Out.println(m_Parser.getLastCommand() + "\n");

		// Throw an exception if we are to stop. Otherwise, return back to the
		// caller.

		if (m_StopOnError)
		{
			scriptException = new ScriptException(error, reportError);
			scriptException.setLine(m_Parser.getLine());
			if (jalError != null)
			{
				scriptException.setErrorCodeString(jalErrorString);
			}
			throw scriptException;
		}
	}


	/**
	 * Tells whether the facade needs to be refreshed each time a command is
	 * executed.
	 */

	boolean isFacadeRefreshNeeded()
	{
		return !m_NoRefreshNeeded;
	}


	/**
	 * Indicates the status of the stop-on-error flag.
	 * 
	 * This does not presume the error has occurred, but is designed to allow
	 * any higher-level classes to know whether to throw an exception or not.
	 */

	boolean isStopOnErrorSet()
	{
		return m_StopOnError;
	}


	/**
	 * Refreshes the facade and reloads the storage-array and controller
	 * information.
	 * 
	 * If the no-refresh flag is set, the refresh is skipped once and the flag
	 * is cleared.
	 * 
	 * @param facade
	 *            The object that actually is the JAL access mechanism into the
	 *            array.
	 * @exception ScriptException
	 *                A serious error in the execution of a script, such as not
	 *                being able to refresh the facade.
	 */

	void refreshFacadeAndInfos(StorageArrayFacade facade)
			throws ScriptException
	{
		Thread.yield();
		if (m_NoRefreshNeeded)
		{
			Trace.println(15,
					"Skipping refresh of storage array facade.");
			m_NoRefreshNeeded = false;
			return;
		}

		try
		{
			Trace.println(15,
					"Attempting to refresh storage array facade.");
			facade.refresh();
		}
		catch (ManagementOperationFailedException moe)
		{
			String tmpString = null;

			if (Trace.isTracing(79))
			{
				Trace
						.printf(79,
								"ManagementOperationFailedException refreshing facade, return code %d",
								new Integer(moe.getJALReturnCode().getValue()));
			}
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_ERROR_UNABLE_TO_REFRESH_INFO"),
					m_OneArgument);

			m_ScriptException = new ScriptException(6, m_ErrorString);
			m_Out.println(m_ErrorString);
			tmpString = SamResource.getErrorString(moe.getJALReturnCode());
			m_ScriptException.setErrorCodeString(tmpString);
			m_Out.println(tmpString);
			throw m_ScriptException;
		}

		m_SArrayInfo = m_Facade.getStorageArrayInfo();
		m_ControllerInfos = m_SArrayInfo.getControllerInfos();
		if (m_ControllerInfos.length < 1)
		{
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_ERROR_UNABLE_TO_REFRESH_INFO"),
					m_OneArgument);

			m_ScriptException = new ScriptException(6, m_ErrorString);
			m_Out.println(m_ErrorString);
			throw new ScriptException(6, m_ErrorString);
		}
	}


	/**
	 * Selects the first candidate with a usable capacity greater than or equal
	 * to the requested capacity, or null if there is none.
	 */

	static VolumeCandidateInfo selectVolumeCandidate(
			VolumeCandidateInfo[] volumeCandidates, long requestedCapacity)
	{
		VolumeCandidateInfo candidate = null;

		for (int i = 0; i < volumeCandidates.length; i++)
		{
			if (volumeCandidates[i].getUsableSize() >= requestedCapacity)
			{
				candidate = volumeCandidates[i];
				break;
			}
		}
		return candidate;
	} // selectVolumeCandidate


	/**
	 * Selects the candidate that fits the capacity and drive count requested.
	 * 
	 * The criteria for a match are a drive count equal to the requested one
	 * and a usable capacity of the candidate greater than or equal to the
	 * requested capacity. If no candidate matches, null is returned.
	 */

	static VolumeCandidateInfo selectVolumeCandidateByDriveCount(
			VolumeCandidateInfo[] volumeCandidates, long requestedCapacity,
			int driveCount)
	{
		VolumeCandidateInfo candidate = null;

		for (int i = 0; i < volumeCandidates.length; i++)
		{
			if ((volumeCandidates[i].getDriveCount() == driveCount)
					&& (volumeCandidates[i].getUsableSize() >= requestedCapacity))
			{
				candidate = volumeCandidates[i];
				break;
			}

		}
		return candidate;
	} // selectVolumeCandidateByDriveCount


	/**
	 * Selects the volume candidate that best fits the capacity and volume group
	 * requested.
	 * 
	 * The candidate returned from this operation is guaranteed to meet two
	 * constraints -- it is taken from the specified volume group and it meets
	 * the minimum capacity requested. If either of these don't occur, the
	 * candidate is not returned and null is reported.
	 * 
	 * @param volumeCandidates
	 *            The candidates from which to choose the selected candidate.
	 * @param volumeGroup
	 *            The volume group from which the selected candidate must be.
	 * @param requestedCapacity
	 *            The minimum usable capacity the candidate must have.
	 * @return A VolumeCandidateInfo instance that meets both constraints or null
	 *         is returned.
	 */

	VolumeCandidateInfo selectVolumeCandidateByGroup(
			VolumeCandidateInfo[] volumeCandidates, VolumeGroupInfo volumeGroup,
			long requestedCapacity)
	{
		VolumeCandidateInfo candidate = null;
		VolumeGroupInfo candidateVolumeGroup = null;

		for (int i = 0; i < volumeCandidates.length; i++)
		{
			candidateVolumeGroup = volumeCandidates[i].getFreeExtentInfo()
					.getVolumeGroupInfo();
			if ((candidateVolumeGroup.getReference().equals(volumeGroup
					.getReference()))
					&& (volumeCandidates[i].getUsableSize() >= requestedCapacity))
			{
				candidate = volumeCandidates[i];
				break;
			}
		}
		if (candidate == null && Trace.isTracing(15))
		{
			Trace.println(15,
					"No volume candidate in group that has at least the "
							+ "requested capacity (" + requestedCapacity
							+ ").");
		}

		return candidate;
	} // selectVolumeCandidateByGroup


	/**
	 * Sets the flag that makes the next refresh of the storage-array facade
	 * be skipped.
	 * 
	 * The flag is cleared again when a refresh is skipped.
	 * 
	 * @param doNotRefresh
	 *            True if refreshing should be skipped.
	 */

	void setNoRefreshNeeded(boolean doNotRefresh)
	{
		m_NoRefreshNeeded = doNotRefresh;
	}


	/**
	 * Sets the parser for the text of the script.
	 */

	void setParser(ScriptParser parser)
	{
		m_Parser = parser;
	}


	/**
	 * Sets the flag that tells whether to stop or continue after a command
	 * error has occurred.
	 * 
	 * When the flag is set, handleError() throws a ScriptException after
	 * reporting the error.
	 * 
	 * @param mode
	 *            The mode. True means throw an exception upon error. False means
	 *            go ahead.
	 */

	void setStopOnError(boolean mode)
	{
		m_StopOnError = mode;
	}


	/**
	 * Caches the storage array facade.
	 */

	void setStorageArrayFacade(StorageArrayFacade facade)
	{
		m_Facade = facade;
		m_SArrayInfo = m_Facade.getStorageArrayInfo();
		m_ControllerInfos = m_SArrayInfo.getControllerInfos();
	}


	/**
	 * Sets the writer used by the engine for output.
	 */

	void setWriter(Writer writer)
	{
		m_Out = null;
		m_Out = new PrintWriter(writer, true);
	}
}
