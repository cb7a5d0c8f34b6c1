package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.symbol.SnapshotVolume;
import zaltevo.v0841api00.symbol.Volume;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;

/**
 * Services all of the create mapping and delete mapping commands in a
 * SYMbol script.
 * <p>
 * All of the constructors for the command executioner objects use the same
 * signature for their parameters.
 * 
 * This class manages the creation and deletion of volume to host mappings.
 */
public class MappingExecutor {

	/** Using ALL permissions */
	private final static int ALL_PERMISSIONS = (0x01 | 0x02 | 0x04 | 0x08);

	/** The StorageArray facade passed in on the command executor's constructor. */
	StorageArrayFacade m_Facade = null;

	/** The StorageArray info. */
	StorageArrayInfo m_SArrayInfo = null;

	/**
	 * The command executor utilities object mostly used for
	 * centralizing error handling.
	 */
	private ExecutorUtils m_ExecutorUtils = null;

	/** The generated error string if an error occurs. */
	private String m_ErrorString = null;

	/** The script parser passed in on the command executor's constructor. */
	private ScriptParser m_Parser = null;

	/** The Java PrintWriter for writing normal output to the Java Writer. */
	private PrintWriter m_Out = null;

	/** The list of arguments for the MessageFormat class's format method. */
	private Object[] m_OneArgument = new Object[1];

	/** The two elements list of arguments for the MessageFormat class's format method. */
	private Object[] m_TwoArguments = new Object[2];

	/**
	 * Constructor takes a StorageArray facade, a ScriptParser object, a Java
	 * writer for writing normal output while executing a script, and the
	 * executor utilities.
	 * 
	 * @param facadeArg
	 *            The StorageArrayFacade object used to execute all of the commands in the
	 *            script.
	 * @param scriptParserArg
	 *            The script parser object that supplies the current script line.
	 * @param myWriter
	 *            The Java writer for writing normal output while executing a
	 *            script.
	 * @param executorUtils
	 *            The utilities used for error handling and refreshing.
	 */
	MappingExecutor(StorageArrayFacade facadeArg,
			ScriptParser scriptParserArg, Writer myWriter,
			ExecutorUtils executorUtils) {
		m_Facade = facadeArg;
		m_Out = new PrintWriter(myWriter, true);
		m_Parser = scriptParserArg;

		/*
		 * The ExecutorUtils object centralizes command execution error handling.
		 */

		m_ExecutorUtils = executorUtils;

		/*
		 * Get the descriptive information about the StorageArray that is passed
		 * in.
		 */

		m_SArrayInfo = m_Facade.getStorageArrayInfo();
	}

	/**
	 * Create a volume:lun to host mapping.
	 * 
	 * @param mappingType
	 *            This class has a mapping info object in it that describes the
	 *            mapping type and the information that goes with it.
	 * 
	 * @exception ScriptException
	 *                Thrown by executioner objects to notify clients that a
	 *                semantic error occurred while executing the script.
	 * @see zaltevo.v0841api00.sam.jal.StorageArrayFacade
	 */
	void createMappingCommand(VolumeMapping mappingType) throws ScriptException {

		/**
		 * This holds the object describing the host or cluster the user
		 * mentions in the createMapping command.
		 */
		TopologyElement topologyElement = null;

		/**
		 * This holds the user supplied value that is supposed to describe the
		 * Volume or Snapshot in the StorageArray.
		 */
		Volume userVolumeInfo = null;
		SnapshotVolume userSnapshotVolumeInfo = null;

		/**
		 * This holds the user supplied value that is supposed to represent the
		 * LUN number.
		 */
		int LUNNumber = 0;

		/**
		 * This holds the state if the volume the user is trying to map is a
		 * base volume or a snap volume
		 */
		boolean isSnapshot = false;

		/**
		 * This holds a copy of the user supplied host name or cluster name.
		 */
		String userLabel = null;

		/**
		 * This holds a copy of the user supplied volume descriptive
		 * information.
		 */
		String volumeUserLabel = null;

		/** Set when neither a volume nor a snapshot matches the label. */
		boolean ambibuousVol = false;

		/*
		 * Refresh the Java Association Library facade and Storage Array
		 * descriptive information.
		 */

		m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

		LUNNumber = mappingType.getLun();
		volumeUserLabel = mappingType.getVolume();
		userLabel = mappingType.getClientName();
		
		try{
			userVolumeInfo = m_ExecutorUtils.getVolumeInfo(volumeUserLabel);
			userSnapshotVolumeInfo = m_ExecutorUtils.getSnapshotInfo(volumeUserLabel);
			if(userVolumeInfo == null && userSnapshotVolumeInfo == null){
				ambibuousVol = true;
				throw new Exception("");
			}
		}catch(Exception e){
			m_TwoArguments[0] = volumeUserLabel;
			m_TwoArguments[1] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_AMBIGUOUS_VOL_NAME_SET_VOL"),
					m_TwoArguments);
			if (!ambibuousVol){
				m_ErrorString += Resource.getString("SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME");
			}
			m_ExecutorUtils.handleError(4,
					m_ErrorString, null);
			return;
		}
		
		if (userSnapshotVolumeInfo != null){
			isSnapshot = true;
		}

		/*
		 * We found one, now try to get corresponding info from StorageArray.
		 */

		if (mappingType.getMappingType() == 1) {
			topologyElement = getHostInfo(userLabel);
		} else if (mappingType.getMappingType() == 2) {
			topologyElement = getClusterInfo(userLabel);
		}

		if (userLabel.length() > 0 && topologyElement == null
				|| ((mappingType.getMappingType() != 0) && userLabel
						.length() == 0)) {
			/*
			 * We found the volume specified but not host.
			 */

			m_TwoArguments[0] = userLabel;
			m_TwoArguments[1] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_CREATE_MAPPING_MISSING_HOST"),
					m_TwoArguments);
			m_ExecutorUtils.handleError(2,
					m_ErrorString, null);
			return;
		}

		/*
		 * Talk to the StorageArray.
		 */

		try {
			if (!isSnapshot){
				m_Facade.createLUNMapping(userVolumeInfo.getVolumeRef(),
					LUNNumber, ALL_PERMISSIONS, topologyElement);
			}else{
				m_Facade.createLUNMapping(userSnapshotVolumeInfo.getSnapshotRef(),
					LUNNumber, ALL_PERMISSIONS, topologyElement);
			}
		} catch (ManagementOperationFailedException e) {
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_ERROR_CREATE_MAPPING"), m_OneArgument);
			m_ExecutorUtils.handleError(2,
					m_ErrorString, e);
			return;
		}
	}

	/**
	 * Delete a volume's LUN mapping.
	 * 
	 * @param mappingType
	 *            This class has a mapping info object in it that describes the
	 *            mapping type and the information that goes with it.
	 * 
	 * @exception ScriptException
	 *                Thrown by executioner objects to notify clients that a
	 *                semantic error occurred while executing the script.
	 * @see zaltevo.v0841api00.sam.jal.StorageArrayFacade
	 */
	void deleteMappingCommand(VolumeMapping mappingType) throws ScriptException {

		/**
		 * This holds a copy of the user supplied host name or cluster name.
		 */
		String userLabel = null;

		/**
		 * This holds a copy of the user supplied volume or snapshot volume descriptive
		 * information.
		 */
		String volumeUserLabel = null;

		/**
		 * The lun mapping info found in our search.
		 */
		LunMappingInfo lMappingInfo = null;

		/**
		 * The existing LUN mappings in the StorageArray.
		 */
		LunMappingInfo[] existingLunMappingInfo = null;

		boolean multipleTargets = false;

		/*
		 * Refresh the Java Association Library facade and Storage Array
		 * descriptive information.
		 */

		m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

		volumeUserLabel = mappingType.getVolume();
		userLabel = mappingType.getClientName();

		existingLunMappingInfo = m_SArrayInfo.getLunMappingInfos();
		for (int i = 0; i < existingLunMappingInfo.length && lMappingInfo == null; i++) {		
			String mappingLabel = null;
			if(existingLunMappingInfo[i].getMappingType() == 1){
				mappingLabel = (existingLunMappingInfo[i].getVolumeInfo())
					.getUserAssignedLabel();
			}else if(existingLunMappingInfo[i].getMappingType() == 3){
				mappingLabel = (existingLunMappingInfo[i].getSnapshotVolumeInfo())
					.getUserAssignedLabel();
			}else if(existingLunMappingInfo[i].getMappingType() == 0){
				mappingLabel = existingLunMappingInfo[i].getGhostVolumeInfo()
					.getWorldWideNameString();	
			}else{
				continue;
			}				

			if (volumeUserLabel.equals(mappingLabel)) {

				/*
				 * We found a potential match for the volume mentioned in
				 * the deleteMapping command in the SYMbol script.
				 */

				TopologyElement topologyElement = existingLunMappingInfo[i]
						.getTopologyElement();
				if (userLabel.length() > 0 && topologyElement != null) {
					if (topologyElement instanceof HostInfo) {
						if (mappingType.getMappingType() == 1
								&& (((HostInfo) topologyElement)
										.getHostLabel()).equals(userLabel)) {
							lMappingInfo = existingLunMappingInfo[i];
						}
					} else if (topologyElement instanceof ClusterInfo) {
						if (mappingType.getMappingType() == 2
								&& (((ClusterInfo) topologyElement)
										.getClusterLabel()).equals(userLabel)) {
							lMappingInfo = existingLunMappingInfo[i];
						}
					}
				} else if (userLabel.length() > 0 && topologyElement == null) {
					for (int j = 0; j < existingLunMappingInfo.length
							&& !multipleTargets; j++) {
						topologyElement = existingLunMappingInfo[j]
								.getTopologyElement();
						if (topologyElement != null) {
							if (topologyElement instanceof HostInfo) {
								if (mappingType.getMappingType() == 1
										&& (((HostInfo) topologyElement)
												.getHostLabel())
												.equals(userLabel)) {
									multipleTargets = true;
								}
							} else if (topologyElement instanceof ClusterInfo) {
								if (mappingType.getMappingType() == 2
										&& (((ClusterInfo) topologyElement)
												.getClusterLabel())
												.equals(userLabel)) {
									multipleTargets = true;
								}
							}
						}
					}
					if (!multipleTargets) {
						/*
						 * No mapping targets the named host or cluster, so
						 * use the default mapping.
						 */

						lMappingInfo = existingLunMappingInfo[i];
					}
				} else {
					lMappingInfo = existingLunMappingInfo[i];
				}
			}
		}

		if (lMappingInfo == null) {
			/*
			 * We didn't find a match in the mapping info so this was an illegal
			 * delete mapping command.
			 */

			m_OneArgument[0] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_NOTIFY_DELETE_MAPPING_MISSING_INFO"),
					m_OneArgument);
			m_ExecutorUtils.handleError(4,
					m_ErrorString, null);
			return;
		}

		/*
		 * Talk to the StorageArray.
		 */

		try {
			Trace.println(15, "Starting to delete volume mappings.");
			m_Facade.deleteLUNMapping(lMappingInfo);
		} catch (ManagementOperationFailedException e) {
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_ERROR_DELETING_LUN_MAPPING"), m_OneArgument);
			m_ExecutorUtils.handleError(2,
					m_ErrorString, e);
			return;
		}
	}

	/**
	 * Returns a match to the user's label in the cluster information or null
	 * otherwise.
	 * 
	 * @param userLabel
	 *            The user's label for the cluster.
	 * 
	 * @see zaltevo.v0841api00.sam.jal.ClusterInfo
	 */
	private TopologyElement getClusterInfo(String userLabel) {

		/**
		 * This holds the cluster information.
		 */
		ClusterInfo[] clusterInfo = null;
		TopologyElement retClInfo = null;

		clusterInfo = m_SArrayInfo.getClusterInfos();
		for (int i = 0; i < clusterInfo.length; i++) {
			if ((clusterInfo[i].getClusterLabel()).equals(userLabel)) {
				retClInfo = clusterInfo[i];
				break;
			}

		}

		return retClInfo;
	}

	/**
	 * Returns a match to the user's label in the host information, then in
	 * the cluster information, or null otherwise.
	 * 
	 * @param userLabel
	 *            The user's label for the host or cluster.
	 * 
	 * @see zaltevo.v0841api00.sam.jal.HostInfo
	 */
	private TopologyElement getHostInfo(String userLabel) {

		/**
		 * This holds the host information.
		 */
		HostInfo[] hostInfo = null;
		ClusterInfo[] clusterInfo = null;
		TopologyElement retHostInfo = null;

		hostInfo = m_SArrayInfo.getHostInfos();
		clusterInfo = m_SArrayInfo.getClusterInfos();
		for (int i = 0; i < hostInfo.length; i++) {
			if ((hostInfo[i].getHostLabel()).equals(userLabel)) {
				retHostInfo = hostInfo[i];
				return retHostInfo;
			}
		}
		/*
		 * Search for matching cluster name.
		 */

		for (int i = 0; i < clusterInfo.length; i++) {
			if ((clusterInfo[i].getClusterLabel()).equals(userLabel)) {
				retHostInfo = clusterInfo[i];
				break;
			}

		}

		/*
		 * Nothing left to try, return the new value.
		 */

		return retHostInfo;
	}

	/**
	 * Sets the Java writer used by the executor.
	 * 
	 * @param writer
	 *            The Java writer to write output text.
	 * 
	 * @see java.io.Writer
	 */
	void setWriter(Writer writer) {
		m_Out = null;
		m_Out = new PrintWriter(writer, true);
	}
}
