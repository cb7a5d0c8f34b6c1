/*
 * Builds the partitions part of the profile: a heading with the defined and maximum partition
 * counts (or a disabled notice), the LUN mappings sorted by volume text, a topology tree, and the
 * NVSRAM host type table. buildPartitionSection is the entry point. It appends each piece in that
 * order, and every helper returns its own string. All data is read through m_Facade's storage
 * array info. Host ports are matched to hosts, and hosts to clusters, by reference identity, so
 * these objects must come from the same storage array snapshot.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TopologyElement;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.symbol.HostPortName;
import zaltevo.v0841api00.symbol.HostSpecificValues;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.text.MessageFormat;
import java.util.Vector;

class PartitionProfile {
	private StorageArrayFacade m_Facade;
	/**
	 * These are the results compareLunMappings can give; it never returns EQUALS, because ties are
	 * turned into GREATER_THAN.
	 */
	private final static int EQUALS = 0;

	private final static int LESS_THAN = -1;

	private final static int GREATER_THAN = 1;

	PartitionProfile(StorageArrayFacade facade) {
		m_Facade = facade;
	}

	/**
	 * Formats one mapping line. args[0] is the volume text chosen by mapping type, args[1] is the
	 * LUN, and args[2] is the cluster or host label; the kind of topology element picks the
	 * template.
	 */
	static String buildPartitionProfileFor(LunMappingInfo info) {
		Object[] args = new Object[3];
		StringBuffer buf = new StringBuffer("");

		// Construct storage array volume/ghost volume value.
		switch (info.getMappingType()) {
		case 0: // ghost volume
			args[0] = ProfileResource.getString("GHOST_VOLUME");
			break;
		case 1: // standard volume
			args[0] = info.getVolumeInfo().getUserAssignedLabel();
			// args serves as both input and output: MessageFormat reads the raw label from args[0]
			// before the assignment replaces it with the formatted volume text.
			args[0] = MessageFormat.format(ProfileResource
					.getString("PROFILE_LUN_MAPPING_VOLUME"), args);
			break;
		case 2: // access volume
			args[0] = ProfileResource
					.getString("PROFILE_LUN_MAPPING_ACCESS_VOLUME");
			break;
		case 3: // snapshot volume
			args[0] = info.getSnapshotVolumeInfo().getUserAssignedLabel();
			args[0] = MessageFormat.format(ProfileResource
					.getString("PROFILE_LUN_MAPPING_VOLUME"), args);
			break;
		default:
			// An unknown mapping type still goes through the volume template, with an empty label.
			args[0] = "";
			args[0] = MessageFormat.format(ProfileResource
					.getString("PROFILE_LUN_MAPPING_VOLUME"), args);
			break;
		}

		// Now construct logical unit number value.
		args[1] = Integer.toString(info.getLun());

		// Now construct topology.
		TopologyElement topology = info.getTopologyElement();
		// A null topology means the mapping belongs to the default cluster, so that template is
		// used and no label is passed.
		if (topology == null) {
			args[2] = null;
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_LUN_MAPPING_DEFAULT_CLUSTER"), args, 2);
		} else if (topology instanceof ClusterInfo) {
			args[2] = ((ClusterInfo) topology).getClusterLabel();
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_LUN_MAPPING_CLUSTER"), args, 2);
		} else if (topology instanceof HostInfo) {
			args[2] = ((HostInfo) topology).getHostLabel();
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_LUN_MAPPING_HOST"), args, 2);
		}

		// If the topology is neither a ClusterInfo nor a HostInfo, nothing is appended and an
		// empty string is returned.
		return buf.toString();
	}

	void buildPartitionSection(StringBuffer buf) {
		Object[] args = new Object[2];
		StorageArrayInfo saInfo = m_Facade.getStorageArrayInfo();
		LunMappingInfo[] lunMappingInfos = m_Facade.getStorageArrayInfo()
				.getLunMappingInfos();
		Vector lunMappings = new Vector();

		// Heading
		args[0] = Integer.toString(saInfo.getDefinedPartitionCount());
		args[1] = Integer.toString(saInfo.getFeatureParameters()
				.getMaxPartitionCount());
		// When the partitions feature is disabled, the heading omits both counts.
		if (saInfo.isAnyPartitionsFeatureEnabled()) {
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_PARTITIONS"), args, 0);
		} else {
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_PARTITIONS_DISABLED"), 0);
		}

		// Mappings List
		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_MAPPINGS"), 1);
		// Sort all the LUN Mappings into a Vector
		for (int i = 0; i < lunMappingInfos.length; i++) {
			// Insertion sort
			int j;

			// Insertion sort: the new mapping goes before the first stored one it compares less
			// than, otherwise it is appended. Ties compare as greater, so equal labels keep their
			// input order. Example: B, A, B2 with equal text for B and B2 gives [B], then [A,B],
			// then B2 is not less than A or B and is appended, giving [A,B,B2].
			for (j = 0; j < lunMappings.size(); j++) {
				if (compareLunMappings(lunMappingInfos[i],
						(LunMappingInfo) lunMappings.elementAt(j)) < 0) {
					lunMappings.insertElementAt(lunMappingInfos[i], j);
					break;
				}
			}

			// j reaches the size only when no break happened, that is, when the new mapping sorts
			// after every stored one.
			if (j == lunMappings.size()) {
				lunMappings.addElement(lunMappingInfos[i]);
			}
		}

		// Now Append all the sorted LUN Mappings to the report.
		for (int i = 0; i < lunMappings.size(); i++) {
			buf
					.append(buildPartitionProfileFor((LunMappingInfo) lunMappings
							.elementAt(i)));
		}
		buf.append(Profile.m_NewLine);

		// Topology.
		buf.append(getTopologyProfile());

		// NVSRAM Host Type Index Table
		buf.append(this.getNVSRAMHostTypeTable());

	}

	/**
	 * The sort key is the same volume text buildPartitionProfileFor shows, except that unknown
	 * types use an empty string here instead of the formatted template. String.compareTo orders
	 * case-sensitively by UTF-16 code unit.
	 */
	private int compareLunMappings(LunMappingInfo info1, LunMappingInfo info2) {
		String info1Str;
		String info2Str;
		int result;
		Object[] args = new Object[1];

		// Construct info1 volume mapping
		switch (info1.getMappingType()) {
		case 0: // ghost volume
			info1Str = ProfileResource.getString("GHOST_VOLUME");
			break;
		case 1: // standard volume
			args[0] = info1.getVolumeInfo().getUserAssignedLabel();
			info1Str = MessageFormat.format(ProfileResource
					.getString("PROFILE_LUN_MAPPING_VOLUME"), args);
			break;
		case 2: // access volume
			info1Str = ProfileResource
					.getString("PROFILE_LUN_MAPPING_ACCESS_VOLUME");
			break;
		case 3: // snapshot volume
			args[0] = info1.getSnapshotVolumeInfo().getUserAssignedLabel();
			info1Str = MessageFormat.format(ProfileResource
					.getString("PROFILE_LUN_MAPPING_VOLUME"), args);
			break;
		default:
			info1Str = "";
			break;
		}

		// Construct info2 volume mapping
		switch (info2.getMappingType()) {
		case 0: // ghost volume
			info2Str = ProfileResource.getString("GHOST_VOLUME");
			break;
		case 1: // standard volume
			args[0] = info2.getVolumeInfo().getUserAssignedLabel();
			info2Str = MessageFormat.format(ProfileResource
					.getString("PROFILE_LUN_MAPPING_VOLUME"), args);
			break;
		case 2: // access volume
			info2Str = ProfileResource
					.getString("PROFILE_LUN_MAPPING_ACCESS_VOLUME");
			break;
		case 3: // snapshot volume
			args[0] = info2.getSnapshotVolumeInfo().getUserAssignedLabel();
			info2Str = MessageFormat.format(ProfileResource
					.getString("PROFILE_LUN_MAPPING_VOLUME"), args);
			break;
		default:
			info2Str = "";
			break;
		}

		result = info1Str.compareTo(info2Str);
		// Treating equal keys as greater puts later duplicates after earlier ones, which keeps the
		// insertion sort stable.
		if (result == EQUALS) {
			return GREATER_THAN;
		}

		return result;
	}

	/**
	 * Level 2 is the top-level form used for clusters outside the default cluster; any other level
	 * uses the nested template. The cluster's hosts are listed one level deeper.
	 */
	private String getClusterProfile(ClusterInfo cluster, int indentLevel) {
		HostInfo hostInfos[] = m_Facade.getStorageArrayInfo().getHostInfos();
		Object[] args = new Object[1];
		StringBuffer buf = new StringBuffer("");

		// append the label line for the cluster
		args[0] = cluster.getClusterLabel();
		if (indentLevel == 2) {
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_CLUSTER_TOPLEVEL"), args, indentLevel);
		} else {
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_CLUSTER"), args, indentLevel);
		}

		indentLevel++;
		for (int i = 0; i < hostInfos.length; i++) {
			// if this host is in this cluster.
			if (hostInfos[i].getClusterInfo() == cluster) {
				buf.append(getHostProfile(hostInfos[i], indentLevel));
			}
		}

		return buf.toString();
	}

	/**
	 * Lists the host's label line, then one line per port whose owner is this host instance,
	 * giving the port label, identifier and translated host type label.
	 */
	private String getHostProfile(HostInfo host, int indentLevel) {
		HostPortInfo hostPortInfos[] = m_Facade.getStorageArrayInfo()
				.getHostPortInfos();
		Object[] args = new Object[1];
		StringBuffer buf = new StringBuffer("");

		UserAssignedLabel[] hostPortTypeLabels = null;

		hostPortTypeLabels = m_Facade.getStorageArrayInfo().getHostPortType();

		args[0] = host.getHostLabel();
		if (indentLevel == 2) {
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_HOST_TOPLEVEL"), args, indentLevel);
		} else {
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_HOST"), args, indentLevel);
		}

		indentLevel++;
		Object[] hostPortArgs = new Object[3]; // port label, identifier and
		// host type label

		// Set up the default host type label.
		if (hostPortTypeLabels.length == 0) {
			hostPortTypeLabels = new UserAssignedLabel[1];
			hostPortTypeLabels[0] = new UserAssignedLabel();
			hostPortTypeLabels[0]
					.setValue(HostTypeLabelTranslator
							.getBytes(ProfileResource
									.getString("PROFILE_DEFAULT_HOSTPORT_TYPE")));
		}

		for (int i = 0; i < hostPortInfos.length; i++) {
			if (hostPortInfos[i].getHostInfo() == host) {
				hostPortArgs[0] = hostPortInfos[i].getHostPortLabel();
				hostPortArgs[1] = hostPortInfos[i]
						.getHostPortIdentifier();
				// An index past the table prints NOT_AVAILABLE. For example, with the one-entry
				// fallback table, index 0 gets the default label and index 2 gets NOT_AVAILABLE.
				if (hostPortInfos[i].getHostPortTypeIndex() < hostPortTypeLabels.length)
					hostPortArgs[2] = HostTypeLabelTranslator
							.getTranslatedLabel(hostPortTypeLabels[hostPortInfos[i]
									.getHostPortTypeIndex()].getValue());
				else
					hostPortArgs[2] = ProfileResource
							.getString("NOT_AVAILABLE");
				Profile.appendIndentedString(buf, ProfileResource
						.getString("PROFILE_HOSTPORT"), hostPortArgs,
						indentLevel);
			}
		}

		return buf.toString();
	}

	/**
	 * Lists each host type by its table position, marking the row equal to the array's default
	 * host port type index and adding AVT status where host-specific values exist.
	 */
	String getNVSRAMHostTypeTable() {
		int defaultHostPortIndex = m_Facade.getStorageArrayInfo()
				.getDefaultHostPortTypeIndex();
		Object[] args = new Object[2];
		StringBuffer buf = new StringBuffer("");
		UserAssignedLabel[] hostPortTypeLabels;
		HostSpecificValues[] hostSpecificValues = null;

		hostPortTypeLabels = m_Facade.getStorageArrayInfo().getHostPortType();
		hostSpecificValues = m_Facade.getStorageArrayInfo()
				.getHostSpecificVals();

		// Set up the default host type label.
		if (hostPortTypeLabels.length == 0) {
			hostPortTypeLabels = new UserAssignedLabel[1];
			hostPortTypeLabels[0] = new UserAssignedLabel();
			hostPortTypeLabels[0]
					.setValue(HostTypeLabelTranslator
							.getBytes(ProfileResource
									.getString("PROFILE_DEFAULT_HOSTPORT_TYPE")));
		}

		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_HOSTTYPE_TABLE_HEADER"), 1);
		for (int i = 0; i < hostPortTypeLabels.length; i++) {
			// args[1] must be reset on each pass, or the default marker would carry over to later
			// rows.
			if (i != defaultHostPortIndex) {
				args[1] = "";
			} else {
				args[1] = ProfileResource
						.getString("PROFILE_DEFAULT_HOSTTYPE_INDEX");
			}
			args[0] = Integer.toString(i);
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_HOSTTYPE_TABLE_ENTRY"), args, 2);
			args[0] = HostTypeLabelTranslator
					.getTranslatedLabel(hostPortTypeLabels[i]
							.getValue()).trim();
			// A label that is blank after trimming is shown as the default host port type name.
			if (args[0].toString().length() == 0) // Null entry in the Host Type
			// table
			{
				args[0] = ProfileResource
						.getString("PROFILE_DEFAULT_HOSTPORT_TYPE");
			}
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_HOSTTYPE_NAME"), args, 3);
			// AVT lines appear only when host-specific values are present and have an entry at the
			// same index; otherwise those rows have no AVT line.
			if (hostSpecificValues != null && i < hostSpecificValues.length) {
				if (hostSpecificValues[i].getAutoLUNTransfer() == true) {
					Profile.appendIndentedString(buf, ProfileResource
							.getString("PROFILE_AVT_ENABLED"), 3);
				} else {
					Profile.appendIndentedString(buf, ProfileResource
							.getString("PROFILE_AVT_DISABLED"), 3);
				}
			}
		}

		return buf.toString();
	}

	/**
	 * Output order: the topology heading, any unnamed host ports, then the default cluster heading
	 * with array-controlled clusters and unclustered hosts under it at level 3, then the other
	 * clusters and unclustered hosts at level 2.
	 */
	private String getTopologyProfile() {
		ClusterInfo clusters[] = m_Facade.getStorageArrayInfo()
				.getClusterInfos();
		HostInfo hosts[] = m_Facade.getStorageArrayInfo().getHostInfos();
		HostPortName hostPorts[] = null;
		StringBuffer buf = new StringBuffer("");

		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_TOPOLOGY"), 1);

		// get the list of unnamed host ports first.
		try {
			// If this fails, the error code is traced at level 8 and hostPorts stays null, so the
			// undefined-ports block is skipped and the rest of the topology is still written.
			hostPorts = m_Facade.getUnnamedHostPortIDs();
		} catch (ManagementOperationFailedException mofe) {
			if (Trace.isTracing(8)) {
				Trace
						.println(8,
								"PartitionProfile - getUnnamedHostPortIDs caused ManagementOperationFailedExceptoin: "
										+ mofe.getJALReturnCode().getValue());
			}
		} // Just continue

		if (hostPorts != null && hostPorts.length > 0) {
			Profile.appendIndentedString(buf, ProfileResource
					.getString("PROFILE_UNDEFINED_HOST_PORTS"), 2);
			for (int i = 0; i < hostPorts.length; i++) {
				// Each port ID's bytes are written as hex with colon separators.
				Profile.appendIndentedString(buf, Convert
						.toHexWithColonSeparator(hostPorts[i].getValue()), 3);
			}
			buf.append(Profile.m_NewLine);
		}

		Profile.appendIndentedString(buf, ProfileResource
				.getString("PROFILE_DEFAULT_CLUSTER"), 2);

		// list of recognized clusters.
		for (int i = 0; i < clusters.length; i++) {
			if (clusters[i].getIsSAControlled()) {
				buf.append(getClusterProfile(clusters[i], 3));
			}
		}

		// Loop over hosts, recording any that aren't already in a cluster.
		for (int i = 0; i < hosts.length; i++) {
			// Hosts that belong to a cluster are left out here because getClusterProfile already
			// lists them.
			if (hosts[i].getIsSAControlled()
					&& hosts[i].getClusterInfo() == null) {
				buf.append(getHostProfile(hosts[i], 3));
			}
		}

		// list of out of band clusters.
		for (int i = 0; i < clusters.length; i++) {
			if (!clusters[i].getIsSAControlled()) {
				buf.append(getClusterProfile(clusters[i], 2));
			}
		}

		// Again, loop over out of band hosts that aren't in clusters.
		for (int i = 0; i < hosts.length; i++) {
			if (!hosts[i].getIsSAControlled()
					&& hosts[i].getClusterInfo() == null) {
				buf.append(getHostProfile(hosts[i], 2));
			}
		}

		buf.append(Profile.m_NewLine);

		return buf.toString();
	}
}
