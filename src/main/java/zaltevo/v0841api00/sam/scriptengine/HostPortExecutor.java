package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.util.HostTypeLabelTranslator;
import zaltevo.v0841api00.sam.util.TextTablePrinter;
import zaltevo.v0841api00.symbol.HostPortName;
import zaltevo.v0841api00.symbol.UserAssignedLabel;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Services all of the host port commands in a SYMbol script.
 * <p>
 * All of the constructors for the command executioner objects use the same
 * signature for their parameters.
 * 
 * This class manages the creation, deletion, and display of host ports.
 */
public class HostPortExecutor {

	/** The number of columns in a host port table. */
	final static int NUM_HOST_PORT_TABLE_COLUMNS = 3;

	/** The column widths of a host port table. */
	final static int[] HOST_PORT_TABLE_COLUMN_WIDTHS = { 40, 40, 40 };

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

	/** The three elements list of arguments for the MessageFormat class's format method. */
	private Object[] m_ThreeArguments = new Object[3];

	/**
	 * The five elements list of arguments for the MessageFormat class's format method.
	 */
	private Object[] m_FiveArguments = new Object[5];

	/**
	 * Constructor takes a StorageArray facade, a ScriptParser object, a Java
	 * writer for writing normal output while executing a script, and the
	 * executor utilities.
	 * 
	 * @param facadeArg
	 *            The StorageArrayFacade object used to execute all of the commands in the
	 *            script.
	 * @param scriptParser
	 *            The script parser object that supplies the current script line.
	 * @param myWriter
	 *            The Java writer for writing normal output while executing a
	 *            script.
	 * @param executorUtils
	 *            The utilities used for error handling and refreshing.
	 */
	HostPortExecutor(StorageArrayFacade facadeArg,
			ScriptParser scriptParser, Writer myWriter,
			ExecutorUtils executorUtils) {
		m_Facade = facadeArg;
		m_Out = new PrintWriter(myWriter, true);
		m_Parser = scriptParser;

		/*
		 * The ExecutorUtils object centralizes command execution error
		 * handling.
		 */

		m_ExecutorUtils = executorUtils;

		/*
		 * Get the descriptive information about the StorageArray that is passed
		 * in.
		 */

		m_SArrayInfo = m_Facade.getStorageArrayInfo();
	}

	/**
	 * Create a host port.
	 * 
	 * @param attrList
	 *            This vector contains the attribute value pairs. The attributes
	 *            are a specific type.
	 * 
	 * @exception ScriptException
	 *                Thrown by executioner objects to notify clients that a
	 *                semantic error occurred while executing the script.
	 * @see zaltevo.v0841api00.sam.jal.StorageArrayFacade
	 */
	void createHostPort(Vector attrList) throws ScriptException {

		/**
		 * This holds the user supplied host name or null if it's not supplied.
		 */
		String host = null;

		/**
		 * This holds the user supplied host type label or null if it's not
		 * supplied.
		 */
		String hostTypeLabelAsString = null;

		/**
		 * This holds the user supplied host port id string.
		 */

		String idAsString = null;

		/**
		 * This holds the user supplied host port name label.
		 */
		String label = null;

		/**
		 * This holds a temporary attribute for setting out parameters.
		 */
		StringAttributeValuePair sTmp = null;

		/**
		 * This holds a temporary attribute for setting out parameters.
		 */
		IntegerAttributeValuePair iTmp = null;

		/**
		 * This holds user's specified host type index.
		 */
		int hostTypeIndex = 0;

		/**
		 * This holds the user's specified host.
		 */
		HostInfo hInfo = null;

		/**
		 * This holds the user's specified port ID.
		 */
		byte[] id = null;

		/**
		 * These indicate whether the attribute was supplied by the user or not.
		 */
		int idAttrProvided = 0;
		int labelAttrProvided = 0;
		int hostTypeAttrProvided = 0;
		int hostAttrProvided = 0;

		/**
		 * The parser uses an enumeration to step through the linked list of
		 * attributes.
		 */
		Enumeration attrListEnum = null;

		Trace.println(15, "CommandExecutor.createHostPort(attrList)");

		/*
		 * Refresh the Java Association Library facade and Storage Array
		 * descriptive information.
		 */

		m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

		/*
		 * Rip through the attribute list and assign temporary attributes.
		 */

		attrListEnum = attrList.elements();

		while (attrListEnum.hasMoreElements()) {
			Attribute attr = (Attribute) attrListEnum.nextElement();
			switch (attr.getAttributeType()) {
			/* Host */
			case 45: {
				hostAttrProvided = 1;
				sTmp = (StringAttributeValuePair) attr;
				host = sTmp.getValue();
				hInfo = m_SArrayInfo.getHostInfoFor(host);
				if (hInfo == null) {
					m_TwoArguments[0] = host;
					m_TwoArguments[1] = new Integer(m_Parser.getLine());
					m_ErrorString = MessageFormat.format(Resource
							.getString("SE_INVALID_PARAMETER_CREATE_HOSTPORT_HOST"),
							m_TwoArguments);
					m_ExecutorUtils.handleError(4,
							m_ErrorString, null);
					return;
				}
				break;
			}
			/* User label */
			case 13: {
				labelAttrProvided = 1;
				sTmp = (StringAttributeValuePair) attr;
				label = sTmp.getValue();
				break;
			}
			/* Host port ID */
			case 47: {
				idAttrProvided = 1;
				sTmp = (StringAttributeValuePair) attr;
				idAsString = sTmp.getValue();
				try {
					id = Convert.toBin(idAsString, 8);
				} catch (NumberFormatException e) {
					m_TwoArguments[0] = idAsString;
					m_TwoArguments[1] = new Integer(m_Parser.getLine());
					m_ErrorString = MessageFormat.format(Resource
							.getString("SE_INVALID_PARAMETER_CREATE_HOSTPORT_ID"),
							m_TwoArguments);
					m_ExecutorUtils.handleError(4,
							m_ErrorString, null);

					return;
				}
				break;
			}
			/* Host type, given as an index or as a label */
			case 44: {
				hostTypeAttrProvided = 1;
				if (attr instanceof IntegerAttributeValuePair) {
					iTmp = (IntegerAttributeValuePair) attr;
					hostTypeIndex = iTmp.getValue();
					if (hostTypeIndex < 0
							|| hostTypeIndex >= m_SArrayInfo.getHostPortType().length) {
						m_ThreeArguments[0] = new Integer(m_Parser.getLine());
						m_ThreeArguments[1] = new Integer(0);
						m_ThreeArguments[2] = new Integer(
								m_SArrayInfo.getHostPortType().length - 1);
						m_ErrorString = MessageFormat.format(Resource
								.getString("SE_INVALID_PARAMETER_CREATE_HOSTPORT_HOSTTYPE_INDEX"),
								m_ThreeArguments);
						m_ExecutorUtils.handleError(
								4, m_ErrorString,
								null);

						return;
					}
				} else {
					sTmp = (StringAttributeValuePair) attr;
					hostTypeLabelAsString = sTmp.getValue();
					hostTypeIndex = m_SArrayInfo
							.getHostTypeNumber(hostTypeLabelAsString);
					if (hostTypeIndex < 0) {
						m_TwoArguments[0] = hostTypeLabelAsString;
						m_TwoArguments[1] = new Integer(m_Parser.getLine());
						m_ErrorString = MessageFormat.format(Resource
								.getString("SE_INVALID_PARAMETER_CREATE_HOSTPORT_HOSTTYPE"),
								m_TwoArguments);
						m_ExecutorUtils.handleError(
								4, m_ErrorString,
								null);

						return;
					}
				}
				break;
			}
			default: {
				m_OneArgument[0] = new Integer(m_Parser.getLine());
				m_ErrorString = MessageFormat.format(Resource
						.getString("SE_INVALID_PARAMETER_CREATE_HOSTPORT"),
						m_OneArgument);
				m_ExecutorUtils.handleError(4,
						m_ErrorString, null);
				return;
			}
			}
		}

		/*
		 * The ID, label and host are mandatory.
		 */

		if (!(idAttrProvided != 0 && labelAttrProvided != 0
				&& hostAttrProvided != 0)) {

			/*
			 * Assign the optional or mandatory values.
			 */

			if (idAttrProvided != 0) {
				m_FiveArguments[0] = idAsString;
			} else {
				m_FiveArguments[0] = Resource
						.getString("SE_UNDEFINED_PARAMETER");
			}
			if (labelAttrProvided != 0) {
				m_FiveArguments[1] = label;
			} else {
				m_FiveArguments[1] = Resource
						.getString("SE_UNDEFINED_PARAMETER");
			}

			if (hostTypeAttrProvided != 0) {
				m_FiveArguments[2] = hostTypeLabelAsString;
			} else {
				m_FiveArguments[2] = Resource
						.getString("SE_DEFAULT_HOST_TYPE");
			}
			if (hostAttrProvided != 0) {
				m_FiveArguments[3] = host;
			} else {
				m_FiveArguments[3] = Resource
						.getString("SE_UNDEFINED_PARAMETER");
			}

			m_FiveArguments[4] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat
			.format(Resource
					.getString("SE_MISSING_PARAMETER_CREATE_HOSTPORT"),
					m_FiveArguments);
			m_ExecutorUtils.handleError(4,
					m_ErrorString, null);
			return;
		}

		/*
		 * Talk to the StorageArray.
		 */

		try {
			Trace.println(
					15,
					"Sending createHostPort(id=" + idAsString + "," + "userLabel="
							+ label + "," + "hostTypeNum=" + hostTypeIndex
							+ ",host=" + hInfo + ") to StorageArray");
			m_Facade.createHostPort(id, label, hostTypeIndex, hInfo);
		} catch (ManagementOperationFailedException e) {
			m_FiveArguments[0] = idAsString;
			m_FiveArguments[1] = label;
			if (hostTypeAttrProvided != 0) {
				m_FiveArguments[2] = hostTypeLabelAsString;
			} else {
				m_FiveArguments[2] = Resource
						.getString("SE_DEFAULT_HOST_TYPE");
			}
			m_FiveArguments[3] = host;
			m_FiveArguments[4] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_ERROR_CREATING_HOSTPORT"), m_FiveArguments);
			m_ExecutorUtils.handleError(2,
					m_ErrorString, e);
			return;
		}
	}

	/**
	 * Delete a host port.
	 * 
	 * @param userLabel
	 *            The host port's user label that we want to delete.
	 * 
	 * @exception ScriptException
	 *                Thrown by executioner objects to notify clients that a
	 *                semantic error occurred while executing the script.
	 * @see zaltevo.v0841api00.sam.jal.StorageArrayFacade
	 */
	void deleteHostPort(String userLabel) throws ScriptException {

		/**
		 * This holds the host port we want to delete after finding it in the
		 * array.
		 */
		HostPortInfo hPortInfo = null;

		Trace.println(15, "CommandExecutor.deleteHostPort(userLabel="
				+ userLabel + ")");

		/*
		 * Refresh the Java Association Library facade and Storage Array
		 * descriptive information.
		 */

		m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

		/*
		 * Find the host port name mentioned in the deleteHostPort command in
		 * the SYMbol script.
		 */

		hPortInfo = m_SArrayInfo.getHostPortInfoFor(userLabel);
		if (hPortInfo == null) {
			m_TwoArguments[0] = userLabel;
			m_TwoArguments[1] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_INVALID_PARAMETER_DELETE_HOSTPORT"),
					m_TwoArguments);
			m_ExecutorUtils.handleError(4,
					m_ErrorString, null);
			return;
		}

		/*
		 * Talk to the StorageArray.
		 */

		try {
			Trace.println(15, "Sending deleteHostPort(hostPort=" + userLabel
					+ ") to the StorageArray.");
			m_Facade.deleteHostPort(hPortInfo);
		} catch (ManagementOperationFailedException e) {
			m_TwoArguments[0] = userLabel;
			m_TwoArguments[1] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_ERROR_DELETING_HOSTPORT"), m_TwoArguments);
			m_ExecutorUtils.handleError(2,
					m_ErrorString, e);
			return;
		}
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

	/**
	 * Displays all host ports.
	 * 
	 * @exception ScriptException
	 *                Thrown by executioner objects to notify clients that a
	 *                semantic error occurred while executing the script.
	 * @see zaltevo.v0841api00.sam.jal.StorageArrayFacade
	 */
	void showHostPorts() throws ScriptException {

		/**
		 * The table header for the host port table.
		 */
		String[] tableHeader = { Resource.getString("SE_HOST_PORT_TABLE_COLUMN_1"),
				Resource.getString("SE_HOST_PORT_TABLE_COLUMN_2"),
				Resource.getString("SE_HOST_PORT_TABLE_COLUMN_3") };

		/**
		 * The column values of the row being added to the table.
		 */
		String[] rowOfColumnData = new String[NUM_HOST_PORT_TABLE_COLUMNS];

		/**
		 * An object to help format the resulting data.
		 */
		TextTablePrinter mytable = new TextTablePrinter(tableHeader);

		/**
		 * The host port IDs that don't have names defined.
		 */
		HostPortName[] hostPortIDsOfUnnamedPorts = null;

		boolean foundNull = true;
		UserAssignedLabel[] hostTypes;
		String[] displayLabels;

		Trace.println(15, "CommandExecutor.showHostPorts()");

		/*
		 * Refresh the Java Association Library facade and Storage Array
		 * descriptive information.
		 */

		m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();
		hostTypes = m_SArrayInfo.getHostPortType();

		displayLabels = new String[hostTypes.length];
		for (int i = 0; i < hostTypes.length; i++) {
			displayLabels[i] = HostTypeLabelTranslator
				.getTranslatedLabel(hostTypes[i].getValue());
			if (hostTypes[i].getValue().length > 0)
				foundNull = false;
		}

		/*
		 * No host type has a label; fall back to the default host type label.
		 */

		if (foundNull) {
			displayLabels = new String[Math.max(1, hostTypes.length)];
			Arrays.fill(displayLabels, Resource.getString("SE_DEFAULT_HOST_TYPE"));
		}
		
		/*
		 * Get all of the host port IDs of unnamed host ports, then iterate
		 * through the host port info to get a full host port table listing.
		 * 
		 * Then proceed to print in tabular format, the host port info.
		 */

		/*
		 * Talk to the StorageArray.
		 */

		try {
			Trace.println(15,
					"Sending getUnnamedHostPortIDs() to the StorageArray.");
			hostPortIDsOfUnnamedPorts = m_Facade.getUnnamedHostPortIDs();
		} catch (ManagementOperationFailedException e) {
			m_OneArgument[0] = new Integer(m_Parser.getLine());
			m_ErrorString = MessageFormat.format(Resource
					.getString("SE_ERROR_GETTING_UNNAMED_HOST_PORTS"),
					m_OneArgument);
			m_ExecutorUtils.handleError(2,
					m_ErrorString, e);
			return;
		}

		HostPortInfo[] hostPortInfos = m_SArrayInfo.getHostPortInfos();
		mytable.setMaxColWidths(HOST_PORT_TABLE_COLUMN_WIDTHS);

		for (int i = 0; i < hostPortInfos.length; i++) {
			/*
			 * Format and print.
			 */
			rowOfColumnData[0] = hostPortInfos[i].getHostPortIdentifier();
			rowOfColumnData[1] = hostPortInfos[i].getHostPortLabel();
			rowOfColumnData[2] = displayLabels[hostPortInfos[i].getHostPortTypeIndex()];
			mytable.addRowData(rowOfColumnData);
		}

		for (int i = 0; i < hostPortIDsOfUnnamedPorts.length; i++) {
			/*
			 * Format and print.
			 */

			rowOfColumnData[0] = Convert
					.toHexWithColonSeparator(hostPortIDsOfUnnamedPorts[i]
							.getValue());
			rowOfColumnData[1] = Resource
					.getString("SE_HOST_PORT_UNDEFINED");
			rowOfColumnData[2] = Resource
					.getString("SE_HOST_PORT_UNDEFINED");
			mytable.addRowData(rowOfColumnData);
		}

		m_Out.println(mytable.getColHeader());
		m_Out.println(mytable.getTableData());
	}
}
