/*
 * Parses and runs the storage array script language with a recursive descent parser and its own
 * tokenizer. execute reads commands until the input ends or cancel is called; command dispatches
 * on the first keyword to a routine that reads the rest into names, attributes and clause fields,
 * and endCommand at the semicolon decides whether that routine calls its executor, which it does
 * only outside parse-only mode. Tokens are read lazily: m_Token is the last token consumed and its
 * next field holds one token of lookahead, filled by nextToken from the character stream. The
 * executors are built on first need and share this parser, the writer and the ExecutorUtils.
 */
package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.symbol.TraySlot;

import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads script commands from a character stream and hands each command, once
 * it is read up to its semicolon, to the executor for its object. In
 * parse-only mode the commands are only checked for syntax.
 */
public class ScriptParser implements ScriptParserConstants
{
	// Kinds of attribute values
	private static final int V_NONE = 0;		// keyword alone
	private static final int V_NOW = 1;			// keyword alone or "= currentTime"
	private static final int V_OPT_STRING = 2;	// keyword alone or "= value"
	private static final int V_OPT_INTSTR = 3;	// keyword alone or "= number or label"
	/**
	 * From here on every kind needs "= value"; attribute consumes the equals sign for each of them
	 * before reading the value.
	 */
	private static final int V_STRING = 4;
	private static final int V_INT = 5;
	private static final int V_INTSTR = 6;
	private static final int V_BOOL = 7;
	private static final int V_CAPACITY = 8;
	private static final int V_MOD_PRIORITY = 9;
	private static final int V_COPY_PRIORITY = 10;
	private static final int V_FLUSH = 11;
	private static final int V_SCAN_RATE = 12;
	private static final int V_MAPPING = 13;
	private static final int V_CONTENT = 14;

	/**
	 * Attribute keywords: token kind, attribute type, kind of value.
	 */
	private static final int[][] ATTRIBUTES =
	{
		{ AVAILABILITY, Attribute.AVAILABILITY, V_STRING },
		{ BATTERY_INSTALL_DATE, Attribute.BATTERY_INSTALL_DATE, V_NOW },
		{ BATTERY_AGE, Attribute.BATTERY_INSTALL_DATE, V_NONE },
		{ CACHE_BLOCK_SIZE, Attribute.CACHE_BLOCK_SIZE, V_INT },
		{ CACHE_FLUSH_MODIFIER, Attribute.CACHE_FLUSH_MODIFIER, V_FLUSH },
		{ CACHE_WO_BATTERY_ENABLED, Attribute.CACHE_WO_BATTERY_ENABLED, V_BOOL },
		{ MODE, Attribute.MODE, V_OPT_STRING },
		{ PROFILE, Attribute.PROFILE, V_NONE },
		{ HEALTH_STATUS, Attribute.HEALTH_STATUS, V_NONE },
		{ TIME_OF_DAY, Attribute.TIME_OF_DAY, V_NOW },
		{ HOTSPARE, Attribute.HOT_SPARE, V_BOOL },
		{ OWNER, Attribute.OWNER, V_STRING },
		{ USER_LABEL, Attribute.USER_LABEL, V_STRING },
		{ SEGMENT_SIZE, Attribute.SEGMENT_SIZE, V_INT },
		{ MODIFICATION_PRIORITY, Attribute.RECONSTRUCTION_PRIORITY, V_MOD_PRIORITY },
		{ READ_CACHE_ENABLED, Attribute.READ_CACHE_ENABLED, V_BOOL },
		{ REDUNDANCY_CHECK_ENABLED, Attribute.REDUNDANCY_CHECK_ENABLED, V_BOOL },
		{ MEDIA_SCAN_ENABLED, Attribute.MEDIA_SCAN_ENABLED, V_BOOL },
		{ ENTERPRISE_CACHE_DUMP_ENABLED, Attribute.ENTERPRISE_CACHE_DUMP_ENABLED, V_BOOL },
		{ CAPACITY, Attribute.CAPACITY, V_CAPACITY },
		{ MEDIA_SCAN_RATE, Attribute.MEDIA_SCAN_RATE, V_SCAN_RATE },
		{ DEMAND_FLUSH_AMOUNT, Attribute.DEMAND_FLUSH_AMOUNT, V_INT },
		{ RESET_CONFIG, Attribute.RESET_CONFIG, V_BOOL },
		{ DEMAND_FLUSH_THRESHOLD, Attribute.DEMAND_FLUSH_THRESHOLD, V_INT },
		{ MIRROR_ENABLED, Attribute.CACHE_MIRROR_ENABLED, V_BOOL },
		{ RAID_LEVEL, Attribute.RAID_LEVEL, V_INT },
		{ REPOSITORY_RAID_LEVEL, Attribute.RAID_LEVEL, V_INT },
		{ READ_AHEAD_MULTIPLIER, Attribute.READ_AHEAD_MULTIPLIER, V_INT },
		{ WRITE_CACHE_ENABLED, Attribute.WRITE_CACHE_ENABLED, V_BOOL },
		{ USAGE_HINT, Attribute.USAGE_HINT, V_STRING },
		{ PASSWORD, Attribute.PASSWORD, V_STRING },
		{ CLEAR_EVENT_LOG, Attribute.CLEAR_EVENT_LOG, V_BOOL },
		{ MAPPING, Attribute.MAPPING, V_MAPPING },
		{ HOST_TYPE_TABLE, Attribute.HOST_TYPE_TABLE, V_NONE },
		{ WARNING_THRESHOLD_PERCENT, Attribute.WARNING_THRESH_PERCENT, V_INT },
		{ REPOSITORY_PERCENT_OF_BASE, Attribute.REPOSITORY_PERCENT_OF_BASE, V_INT },
		{ REPOSITORY_USER_LABEL, Attribute.REPOSITORY_USER_LABEL, V_STRING },
		{ REPOSITORY_FULL_POLICY, Attribute.REPOSITORY_FULL_POLICY, V_STRING },
		{ REPOSITORY_DRIVE_COUNT, Attribute.REPOSITORY_DRIVE_COUNT, V_INT },
		{ REPOSITORY_VOLUME_GROUP, Attribute.DRIVE_SPEC_VOLUME_GROUP, V_INT },
		{ DRIVE_COUNT, Attribute.DRIVE_COUNT, V_INT },
		{ HOST_TYPE, Attribute.HOST_TYPE, V_INTSTR },
		{ HOST, Attribute.HOST_NAME, V_STRING },
		{ HOST_GROUP, Attribute.HOST_GROUP, V_STRING },
		{ HOST_IDENTIFIER, Attribute.IDENTIFIER, V_STRING },
		{ DEFAULT_HOST_TYPE, Attribute.DEFAULT_HOST_TYPE, V_OPT_INTSTR },
		{ OPERATIONAL_STATE, Attribute.DRIVE_STATE, V_STRING },
		{ CONTENT, Attribute.STATEDUMP, V_CONTENT },
		{ ROLE, Attribute.MIRROR_ROLE, V_STRING },
		{ FORCE, Attribute.MIRROR_FORCE, V_BOOL },
		{ PREFERRED_VOLUME_OWNERS, Attribute.PREFERRED_VOLUME_OWNERS, V_NONE },
		{ ENFORCESOFTLIMIT, Attribute.ENFORCESOFTLIMIT, V_BOOL },
		{ FAILOVER_ALERT_DELAY, Attribute.FAILOVER_ALERT_DELAY, V_INT },
		{ RLOGIN_ENABLED, Attribute.RLOGIN_ENABLED, V_BOOL },
		{ IP_ADDRESS, Attribute.IP_ADDRESS, V_STRING },
		{ SUBNET_MASK, Attribute.SUBNET_MASK, V_STRING },
		{ GATEWAY_IP_ADDRESS, Attribute.GATEWAY_IP_ADDRESS, V_STRING },
		{ COPY_PRIORITY, Attribute.COPY_PRIORITY, V_COPY_PRIORITY },
		{ TARGET_READ_ONLY_ENABLED, Attribute.TARGET_READ_ONLY, V_BOOL }
	};

	/**
	 * Cache flush modifier values in seconds, in the order of their codes;
	 * code 0 is "immediate" and code 15 "infinite".
	 */
	private static final String[] FLUSH_SECONDS =
	{
		null, ".25", ".5", ".75", "1", "1.5", "2", "5", "10", "20", "60",
		"120", "300", "1200", "3600"
	};

	/**
	 * Keyword and punctuation spellings mapped to their token kinds.
	 */
	private static Hashtable m_Keywords = null;

	/**
	 * Replaced by initialize, so one parser can read several streams in turn.
	 */
	private ASCII_CharStream m_InputStream = null;
	private StorageArrayFacade m_Facade = null;
	private Writer m_Writer = null;
	private ExecutorUtils m_ExecutorUtils = null;

	/**
	 * All executors stay null until createExecutors builds them together; a non-null
	 * m_SArrayExecutor marks that they exist.
	 */
	private SArrayExecutor m_SArrayExecutor = null;
	private ControllerExecutor m_ControllerExecutor = null;
	private VolumeExecutor m_VolumeExecutor = null;
	private VolumeGroupExecutor m_VolumeGroupExecutor = null;
	private HostExecutor m_HostExecutor = null;
	private HostGroupExecutor m_HostGroupExecutor = null;
	private HostPortExecutor m_HostPortExecutor = null;
	private MappingExecutor m_MappingExecutor = null;
	private SnapshotExecutor m_SnapshotExecutor = null;
	private DriveExecutor m_DriveExecutor = null;
	private ESMExecutor m_ESMExecutor = null;

	/**
	 * The last token consumed; its next field holds the lookahead once read.
	 */
	private Token m_Token = null;

	/**
	 * The first token of the command being read or run.
	 */
	private Token m_CommandStart = null;

	/**
	 * Holds the text of the last command whose semicolon was reached, with tokens joined by single
	 * spaces where the source had gaps.
	 */
	private String m_LastCommand = "";
	private boolean m_ParseOnly = false;
	/**
	 * Volatile so that a cancel made on another thread is seen by the loop in execute.
	 */
	private volatile boolean m_Cancelled = false;

	// Values of the file, downgrade and volume copy clauses of the command being read
	private String m_File = null;
	/**
	 * These clause fields are cleared at the start of fileClauses, copyAttributes or upload, so
	 * values from an earlier command are never reused.
	 */
	private boolean m_Downgrade = false;
	private String m_Source = null;
	private String m_Target = null;


	public ScriptParser(ASCII_CharStream stream, StorageArrayFacade facade,
			Writer writer, ExecutorUtils executorUtils)
	{
		m_InputStream = stream;
		m_Facade = facade;
		m_Writer = writer;
		m_ExecutorUtils = executorUtils;
		// The parser and writer are registered with ExecutorUtils at once; the facade is only
		// given to it in createExecutors.
		m_ExecutorUtils.setParser(this);
		m_ExecutorUtils.setWriter(writer);
		// A blank first token gives getToken a place to hang the first lookahead token on.
		m_Token = new Token();
	}


	/**
	 * Builds the executors on first use; they read the facade's storage array
	 * information, which parsing alone does not need.
	 */
	private void createExecutors()
	{
		// The SArray executor is built together with all the others, so checking it alone is
		// enough.
		if (m_SArrayExecutor != null)
		{
			return;
		}
		m_ExecutorUtils.setStorageArrayFacade(m_Facade);
		m_SArrayExecutor = new SArrayExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_ControllerExecutor = new ControllerExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_VolumeExecutor = new VolumeExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_VolumeGroupExecutor = new VolumeGroupExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_HostExecutor = new HostExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_HostGroupExecutor = new HostGroupExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_HostPortExecutor = new HostPortExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_MappingExecutor = new MappingExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_SnapshotExecutor = new SnapshotExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_DriveExecutor = new DriveExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
		m_ESMExecutor = new ESMExecutor(m_Facade, this, m_Writer, m_ExecutorUtils);
	}


	/**
	 * Each getter builds all executors when needed, so a getter also works in a parse-only run, as
	 * the restart handling in command uses.
	 */
	SArrayExecutor getSArrayExecutor()
	{
		createExecutors();
		return m_SArrayExecutor;
	}

	ControllerExecutor getControllerExecutor()
	{
		createExecutors();
		return m_ControllerExecutor;
	}

	VolumeExecutor getVolumeExecutor()
	{
		createExecutors();
		return m_VolumeExecutor;
	}

	VolumeGroupExecutor getVolumeGroupExecutor()
	{
		createExecutors();
		return m_VolumeGroupExecutor;
	}

	HostExecutor getHostExecutor()
	{
		createExecutors();
		return m_HostExecutor;
	}

	HostGroupExecutor getHostGroupExecutor()
	{
		createExecutors();
		return m_HostGroupExecutor;
	}

	HostPortExecutor getHostPortExecutor()
	{
		createExecutors();
		return m_HostPortExecutor;
	}

	MappingExecutor getMappingExecutor()
	{
		createExecutors();
		return m_MappingExecutor;
	}

	SnapshotExecutor getSnapshotExecutor()
	{
		createExecutors();
		return m_SnapshotExecutor;
	}

	DriveExecutor getDriveExecutor()
	{
		createExecutors();
		return m_DriveExecutor;
	}

	ESMExecutor getESMExecutor()
	{
		createExecutors();
		return m_ESMExecutor;
	}


	/**
	 * Stops the script before its next command.
	 */
	public void cancel()
	{
		// Checked only between commands by execute, so the command in progress still finishes.
		m_Cancelled = true;
	}


	/**
	 * Reads the commands up to the end of the input, and runs each one unless
	 * parseOnly is set.
	 *
	 * @return the number of commands read.
	 */
	public int execute(boolean parseOnly) throws ScriptException
	{
		int count = 0;

		m_ParseOnly = parseOnly;
		// Cleared here so a cancel from an earlier run does not stop this one.
		m_Cancelled = false;
		if (!parseOnly)
		{
			// Parse-only runs skip this; the executors are then built only if some getter asks for
			// them.
			createExecutors();
		}

		// peek skips white space and comments, so a script that ends in a comment reaches EOF here
		// and does not count an empty command; "show storageArray; show allControllers;" returns
		// 2.
		while (!m_Cancelled && peek() != EOF)
		{
			command();
			count++;
		}
		return count;
	}


	/**
	 * The line of the command being read or run.
	 */
	public int getLine()
	{
		// While a command is read or run its first token gives the line, so messages refer to
		// where the command starts rather than to the token last read.
		if (m_CommandStart != null)
		{
			return m_CommandStart.beginLine;
		}
		return m_Token.beginLine;
	}


	/**
	 * The text of the last command read.
	 */
	public String getLastCommand()
	{
		return m_LastCommand;
	}


	/**
	 * Reads the next commands from a new character stream.
	 */
	public void initialize(ASCII_CharStream stream)
	{
		// Lookahead and position start fresh; the executors, with the password and stop-on-error
		// setting they hold, are kept.
		m_InputStream = stream;
		m_Token = new Token();
		m_CommandStart = null;
		m_LastCommand = "";
	}


	//------------------------------------------------------------------
	// Commands
	//------------------------------------------------------------------

	private void command() throws ScriptException
	{
		// The lookahead token is the command's first token; endCommand walks the command's text
		// from it and getLine reports its line.
		m_CommandStart = getToken();
		try
		{
			switch (peek())
			{
				case ON:
					onError();
					break;
				case USE:
					usePassword();
					break;
				case SHOW:
					show();
					break;
				case SET:
					set();
					break;
				case CREATE:
					create();
					break;
				case DELETE:
					delete();
					break;
				case RESET:
					reset();
					break;
				case DOWNLOAD:
					download();
					break;
				case UPLOAD:
					upload();
					break;
				case START:
				case STOP:
				case REMOVE:
					startStopRemove();
					break;
				case DISABLE_SNAPSHOT:
				case RECREATE_SNAPSHOT:
					snapshot();
					break;
				default:
					// Any other first token is a syntax error that lists all the command keywords.
					throw error(new int[] { ON, USE, SHOW, SET, CREATE, DELETE, RESET,
							DOWNLOAD, UPLOAD, START, STOP, REMOVE, DISABLE_SNAPSHOT,
							RECREATE_SNAPSHOT });
			}
		}
		catch (ScriptException e)
		{
			// A restart carries the position just after this command, the
			// password and the error mode, so the script can go on from there.
			if (e.getType() == 1)
			{
				// m_Token is the last token consumed, so the column after its end is where a
				// restart resumes.
				e.setLine(m_Token.endLine);
				e.setColumn(m_Token.endColumn + 1);
				// getSArrayExecutor builds the executors if needed, so this also works in a
				// parse-only run.
				e.setPassword(getSArrayExecutor().getPassword());
				e.setStopOnError(m_ExecutorUtils.isStopOnErrorSet());
			}
			throw e;
		}
	}


	private void onError() throws ScriptException
	{
		boolean stop;

		consume(ON);
		consume(ERROR);
		if (peek() == STOP)
		{
			consume(STOP);
			stop = true;
		}
		else
		{
			// Any word other than stop must be continue; the error names both choices.
			consume(CONTINUE, new int[] { STOP, CONTINUE });
			stop = false;
		}
		if (endCommand())
		{
			// The mode changes only when the command is run, not when it is only checked.
			m_ExecutorUtils.setStopOnError(stop);
		}
	}


	private void usePassword() throws ScriptException
	{
		String password;

		consume(USE);
		consume(PASSWORD);
		consume(EQUALS);
		// stringValue also takes a bare word or number, so the password need not be quoted;
		// endCommand masks it in the trace.
		password = stringValue();
		if (endCommand())
		{
			getSArrayExecutor().specifyPassword(password);
		}
	}


	private void show() throws ScriptException
	{
		Vector attributes;
		String name;

		consume(SHOW);
		switch (peek())
		{
			// A quoted string after show is passed to the executor to be printed.
			case STRING_LITERAL:
				name = stringValue();
				if (endCommand())
				{
					getSArrayExecutor().showString(name);
				}
				break;

			case STORAGE_ARRAY:
				consume(STORAGE_ARRAY);
				attributes = attributes();
				if (endCommand())
				{
					getSArrayExecutor().showSArray(attributes);
				}
				break;

			case CONTROLLER:
				consume(CONTROLLER);
				name = controllerName();
				attributes = attributes();
				if (endCommand())
				{
					getControllerExecutor().showController(name, attributes);
				}
				break;

			case ALL_CONTROLLERS:
				consume(ALL_CONTROLLERS);
				if (endCommand())
				{
					getControllerExecutor().showAllControllers();
				}
				break;

			case VOLUME:
			case ALL_VOLUMES:
				name = volumeOrAll();
				// A reservations keyword after the volume name chooses the reservations listing
				// instead of the volume listing.
				if (peek() == RESERVATIONS)
				{
					consume(RESERVATIONS);
					if (endCommand())
					{
						getVolumeExecutor().showVolumeReservations(name);
					}
				}
				else if (endCommand())
				{
					// The name is null for allLogicalDrives, as volumeOrAll returns it.
					getVolumeExecutor().showVolumes(name);
				}
				break;

			case VOLUME_COPY:
				consume(VOLUME_COPY);
				copyAttributes();
				if (endCommand())
				{
					// The copy is named by its target when one is given, otherwise by its source;
					// both can be null when neither clause appears.
					getVolumeExecutor().showVolumeCopies(m_Target != null ? m_Target : m_Source);
				}
				break;

			case HOST_TOPOLOGY:
				consume(HOST_TOPOLOGY);
				if (endCommand())
				{
					getHostGroupExecutor().showHostTopology();
				}
				break;

			case ALL_HOST_PORTS:
				consume(ALL_HOST_PORTS);
				if (endCommand())
				{
					getHostPortExecutor().showHostPorts();
				}
				break;

			default:
				throw error(new int[] { STRING_LITERAL, STORAGE_ARRAY, CONTROLLER,
						ALL_CONTROLLERS, VOLUME, ALL_VOLUMES, VOLUME_COPY, HOST_TOPOLOGY,
						ALL_HOST_PORTS });
		}
	}


	private void set() throws ScriptException
	{
		Vector attributes;
		Vector drives;
		String name;
		int number;

		consume(SET);
		switch (peek())
		{
			case STORAGE_ARRAY:
				consume(STORAGE_ARRAY);
				// After storageArray comes either the RLS baseline form, the performance monitor
				// form, or plain attributes.
				if (peek() == RLS_BASELINE)
				{
					consume(RLS_BASELINE);
					if (endCommand())
					{
						getSArrayExecutor().setReadLinkStatusBaseline();
					}
				}
				else if (peek() == PERFORMANCE_MONITOR)
				{
					// Both values default to 0 when their clause is missing; a repeated clause
					// keeps the last value.
					int interval = 0;
					int iterations = 0;

					consume(PERFORMANCE_MONITOR);
					while (peek() == SAMPLE_INTERVAL || peek() == SAMPLE_ITERATIONS)
					{
						if (peek() == SAMPLE_INTERVAL)
						{
							consume(SAMPLE_INTERVAL);
							consume(EQUALS);
							interval = intValue();
						}
						else
						{
							consume(SAMPLE_ITERATIONS);
							consume(EQUALS);
							iterations = intValue();
						}
					}
					if (endCommand())
					{
						getSArrayExecutor().setPerfMonValues(interval, iterations);
					}
				}
				else
				{
					attributes = attributes();
					if (endCommand())
					{
						getSArrayExecutor().setSArray(attributes);
					}
				}
				break;

			case CONTROLLER:
				consume(CONTROLLER);
				name = controllerName();
				attributes = attributes();
				if (endCommand())
				{
					getControllerExecutor().setController(name, attributes);
				}
				break;

			case VOLUME:
				consume(VOLUME);
				// A left angle bracket starts a world-wide name, which is only accepted in the
				// form that sets a user label.
				if (peek() == LANGLE)
				{
					String label;

					name = worldWideName();
					consume(USER_LABEL);
					consume(EQUALS);
					label = stringValue();
					if (endCommand())
					{
						getVolumeExecutor().setVolumeUserLabel(name, label);
					}
				}
				else
				{
					name = name();
					if (peek() == INCREASE_VOL_CAPACITY)
					{
						// Capacity defaults to 0 and the drive list to empty; the clauses may come
						// in either order, and a repeated one keeps its last value.
						long capacity = 0;

						consume(INCREASE_VOL_CAPACITY);
						drives = new Vector();
						while (peek() == INCREMENTAL_CAPACITY || peek() == DRIVES)
						{
							if (peek() == INCREMENTAL_CAPACITY)
							{
								consume(INCREMENTAL_CAPACITY);
								consume(EQUALS);
								// Only the numeric capacity is passed on; any unit capacityValue
								// read is not used here.
								capacity = capacityValue(Attribute.CAPACITY).getCapacity();
							}
							else
							{
								consume(DRIVES);
								consume(EQUALS);
								// Drive lists here take parentheses, while set drive takes square
								// brackets.
								drives = traySlots(LPAREN, RPAREN);
							}
						}
						if (endCommand())
						{
							getVolumeExecutor().increaseVolumeCapacity(name, drives, capacity);
						}
					}
					else
					{
						attributes = attributes();
						if (endCommand())
						{
							getVolumeExecutor().setVolumeCommand(name, attributes);
						}
					}
				}
				break;

			case VOLUME_GROUP:
				consume(VOLUME_GROUP);
				number = bracketedInt();
				attributes = attributes();
				if (endCommand())
				{
					getVolumeGroupExecutor().setVolumeGroup(number, attributes);
				}
				break;

			case DRIVE:
			case DRIVES:
				// drive and drives are both accepted, so whichever was peeked is consumed.
				consume(peek());
				drives = traySlots(LBRACKET, RBRACKET);
				attributes = attributes();
				if (endCommand())
				{
					getDriveExecutor().setDrives(drives, attributes);
				}
				break;

			case VOLUME_COPY:
				consume(VOLUME_COPY);
				attributes = copyAttributes();
				if (endCommand())
				{
					getVolumeExecutor().setVolumeCopy(m_Source, m_Target, attributes);
				}
				break;

			default:
				throw error(new int[] { STORAGE_ARRAY, CONTROLLER, VOLUME, VOLUME_GROUP,
						DRIVE, VOLUME_COPY });
		}
	}


	private void create() throws ScriptException
	{
		Vector attributes;
		String name;

		consume(CREATE);
		switch (peek())
		{
			case VOLUME:
			{
				int driveCount = 0;
				int group = 0;
				Vector drives = null;
				int kind;

				consume(VOLUME);
				// The first clause selects the creation mode; kind keeps it for the dispatch after
				// the semicolon, e.g. driveCount=3 leads to createVolumeAuto with 3.
				kind = peek();
				if (kind == DRIVE_COUNT)
				{
					consume(DRIVE_COUNT);
					consume(EQUALS);
					driveCount = intValue();
				}
				else if (kind == DRIVES)
				{
					consume(DRIVES);
					consume(EQUALS);
					drives = traySlots(LPAREN, RPAREN);
				}
				else
				{
					// Anything other than driveCount or drives must be the volume group clause;
					// the error names all three.
					consume(VOLUME_GROUP, new int[] { DRIVE_COUNT, DRIVES, VOLUME_GROUP });
					consume(EQUALS);
					group = intValue();
				}
				attributes = attributes();
				if (endCommand())
				{
					if (kind == DRIVE_COUNT)
					{
						getVolumeExecutor().createVolumeAuto(driveCount, attributes);
					}
					else if (kind == DRIVES)
					{
						getVolumeExecutor().createVolumeManual(drives, attributes);
					}
					else
					{
						getVolumeExecutor().createVolumeOnExistingGroup(group, attributes);
					}
				}
				break;
			}

			case SNAPSHOT_VOLUME:
			{
				// Repository drives default to an empty vector; the drives clause and attributes
				// may come in any order, and a later drives clause replaces an earlier one.
				Vector drives = new Vector();

				consume(SNAPSHOT_VOLUME);
				consume(BASE_VOLUME);
				consume(EQUALS);
				name = stringValue();
				attributes = new Vector();
				while (true)
				{
					if (peek() == REPOSITORY_DRIVES)
					{
						consume(REPOSITORY_DRIVES);
						consume(EQUALS);
						drives = traySlots(LPAREN, RPAREN);
					}
					else if (isAttribute(peek()))
					{
						attributes.addElement(attribute());
					}
					else
					{
						break;
					}
				}
				if (endCommand())
				{
					getSnapshotExecutor().createSnapshotVolume(name, attributes, drives);
				}
				break;
			}

			case HOST:
				consume(HOST);
				attributes = attributes();
				// the user label of a new host is its host name
				for (int i = 0; i < attributes.size(); i++)
				{
					Attribute attribute = (Attribute)attributes.elementAt(i);
					if (attribute.getAttributeType() == Attribute.USER_LABEL)
					{
						// The attribute is changed in place, so the vector the executor gets
						// carries HOST_NAME.
						attribute.setAttributeType(Attribute.HOST_NAME);
					}
				}
				if (endCommand())
				{
					getHostExecutor().createHost(attributes);
				}
				break;

			case HOST_GROUP:
				consume(HOST_GROUP);
				// A host group is named either by userLabel= or by a plain name.
				if (peek() == USER_LABEL)
				{
					consume(USER_LABEL);
					consume(EQUALS);
					name = stringValue();
				}
				else
				{
					name = name();
				}
				if (endCommand())
				{
					getHostGroupExecutor().createHostGroup(name);
				}
				break;

			case HOST_PORT:
				consume(HOST_PORT);
				attributes = attributes();
				if (endCommand())
				{
					getHostPortExecutor().createHostPort(attributes);
				}
				break;

			case MAPPING:
			{
				VolumeMapping mapping;

				consume(MAPPING);
				mapping = mapping();
				if (endCommand())
				{
					getMappingExecutor().createMappingCommand(mapping);
				}
				break;
			}

			default:
				throw error(new int[] { VOLUME, SNAPSHOT_VOLUME, HOST, HOST_GROUP,
						HOST_PORT, MAPPING });
		}
	}


	private void delete() throws ScriptException
	{
		String name;

		consume(DELETE);
		switch (peek())
		{
			case VOLUME:
				consume(VOLUME);
				name = name();
				if (endCommand())
				{
					getVolumeExecutor().deleteVolume(name);
				}
				break;

			case VOLUME_GROUP:
			{
				int number;

				consume(VOLUME_GROUP);
				number = bracketedInt();
				if (endCommand())
				{
					getVolumeGroupExecutor().deleteVolumeGroup(number);
				}
				break;
			}

			case HOST:
				consume(HOST);
				name = name();
				if (endCommand())
				{
					getHostExecutor().deleteHost(name);
				}
				break;

			case HOST_GROUP:
				consume(HOST_GROUP);
				name = name();
				if (endCommand())
				{
					getHostGroupExecutor().deleteHostGroup(name);
				}
				break;

			case HOST_PORT:
				consume(HOST_PORT);
				name = name();
				if (endCommand())
				{
					getHostPortExecutor().deleteHostPort(name);
				}
				break;

			case MAPPING:
			{
				VolumeMapping mapping;

				consume(MAPPING);
				mapping = mapping();
				if (endCommand())
				{
					getMappingExecutor().deleteMappingCommand(mapping);
				}
				break;
			}

			default:
				throw error(new int[] { VOLUME, VOLUME_GROUP, HOST, HOST_GROUP,
						HOST_PORT, MAPPING });
		}
	}


	private void reset() throws ScriptException
	{
		String name;

		consume(RESET);
		if (peek() == CONTROLLER)
		{
			consume(CONTROLLER);
			name = controllerName();
			if (endCommand())
			{
				getControllerExecutor().resetController(name);
			}
		}
		else
		{
			// The only other reset form is storageArray volumeDistribution; the error names both
			// choices.
			consume(STORAGE_ARRAY, new int[] { CONTROLLER, STORAGE_ARRAY });
			consume(VOLUME_DISTRIBUTION);
			if (endCommand())
			{
				getVolumeExecutor().volumeDistribution();
			}
		}
	}


	private void download() throws ScriptException
	{
		consume(DOWNLOAD);
		switch (peek())
		{
			case STORAGE_ARRAY:
				consume(STORAGE_ARRAY);
				if (peek() == FEATURE_KEY)
				{
					consume(FEATURE_KEY);
					fileClauses();
					if (endCommand())
					{
						getSArrayExecutor().downloadFeatureKeys(m_File);
					}
				}
				else
				{
					// The branches below set this to 0 for nvsram and leave it at 1 for firmware.
					int fileType = 1;

					if (peek() == NVSRAM)
					{
						consume(NVSRAM);
						fileType = 0;
					}
					else
					{
						consume(FIRMWARE, new int[] { FIRMWARE, NVSRAM, FEATURE_KEY });
					}
					fileClauses();
					if (endCommand())
					{
						getControllerExecutor().downloadControllerFirmware(m_File, fileType, m_Downgrade);
					}
				}
				break;

			case DRIVE:
			{
				TraySlot slot;

				consume(DRIVE);
				// One tray,slot pair in square brackets names the drive.
				consume(LBRACKET);
				slot = traySlot();
				consume(RBRACKET);
				consume(FIRMWARE);
				fileClauses();
				if (endCommand())
				{
					getDriveExecutor().downloadDriveFirmware(slot.getTray(), slot.getSlot(),
							m_File, m_Downgrade);
				}
				break;
			}

			case ALL_TRAYS:
				consume(ALL_TRAYS);
				consume(FIRMWARE);
				fileClauses();
				if (endCommand())
				{
					// true with tray 0 means all trays; the single tray form passes false with its
					// number.
					getESMExecutor().downloadESMFirmware(true, 0, m_File);
				}
				break;

			case TRAY:
			{
				int tray;

				consume(TRAY);
				tray = bracketedInt();
				consume(FIRMWARE);
				fileClauses();
				if (endCommand())
				{
					getESMExecutor().downloadESMFirmware(false, tray, m_File);
				}
				break;
			}

			default:
				throw error(new int[] { STORAGE_ARRAY, DRIVE, ALL_TRAYS, TRAY });
		}
	}


	private void upload() throws ScriptException
	{
		Vector attributes = new Vector();

		consume(UPLOAD);
		consume(STORAGE_ARRAY);
		// Cleared so a file from an earlier command is not reused; content= clauses become
		// attributes.
		m_File = null;
		while (peek() == FILE || peek() == CONTENT)
		{
			if (peek() == FILE)
			{
				consume(FILE);
				consume(EQUALS);
				m_File = stringValue();
			}
			else
			{
				attributes.addElement(attribute());
			}
		}
		// The file clause is required, and its absence is reported at the token after the clauses.
		if (m_File == null)
		{
			throw error(new int[] { FILE });
		}
		if (endCommand())
		{
			getSArrayExecutor().performUploadOperation(m_File, attributes);
		}
	}


	private void startStopRemove() throws ScriptException
	{
		Vector attributes;
		int verb = peek();

		consume(verb);
		// remove also has a form for volume reservations, which the start and stop verbs do not
		// have.
		if (verb == REMOVE && (peek() == VOLUME || peek() == ALL_VOLUMES))
		{
			String name = volumeOrAll();

			consume(RESERVATIONS);
			if (endCommand())
			{
				getVolumeExecutor().removeVolumeReservations(name);
			}
			return;
		}

		if (verb == REMOVE)
		{
			consume(VOLUME_COPY, new int[] { VOLUME_COPY, VOLUME, ALL_VOLUMES });
		}
		else
		{
			consume(VOLUME_COPY);
		}
		attributes = copyAttributes();
		// Every copy command needs a target, and start also needs a source; when the target is
		// missing, the error names the target first.
		if (m_Target == null || (verb == START && m_Source == null))
		{
			throw error(new int[] { m_Target == null ? TARGET : SOURCE });
		}
		if (endCommand())
		{
			if (verb == START)
			{
				// Priority defaults to 2, which is medium on the copy priority scale;
				// copyPriority=high gives 3, its index in that scale.
				int priority = 2;

				for (int i = 0; i < attributes.size(); i++)
				{
					Attribute attribute = (Attribute)attributes.elementAt(i);
					if (attribute.getAttributeType() == Attribute.COPY_PRIORITY)
					{
						// When copyPriority appears more than once, the last one wins.
						priority = ((IntegerAttributeValuePair)attribute).getValue();
					}
				}
				getVolumeExecutor().startVolumeCopy(m_Source, m_Target, priority);
			}
			else if (verb == STOP)
			{
				getVolumeExecutor().stopVolumeCopy(m_Source, m_Target);
			}
			else
			{
				getVolumeExecutor().removeCopyPair(m_Source, m_Target);
			}
		}
	}


	private void snapshot() throws ScriptException
	{
		Vector attributes;
		String name;
		int verb = peek();

		consume(verb);
		consume(VOLUME);
		name = name();
		// disableSnapshot takes no attributes; recreateSnapshot reads attributes after the name.
		if (verb == DISABLE_SNAPSHOT)
		{
			if (endCommand())
			{
				getSnapshotExecutor().disableSnapshot(name);
			}
		}
		else
		{
			attributes = attributes();
			if (endCommand())
			{
				getSnapshotExecutor().recreateSnapshot(name, attributes);
			}
		}
	}


	//------------------------------------------------------------------
	// Clauses
	//------------------------------------------------------------------

	/**
	 * Reads the semicolon that ends a command and keeps the command's text.
	 *
	 * @return true if the command is to be run.
	 */
	private boolean endCommand() throws ScriptException
	{
		StringBuffer text = new StringBuffer();
		StringBuffer traced = new StringBuffer();
		boolean hidden = false;
		Token last = null;

		// The semicolon is consumed first, so m_Token is the semicolon and the walk below stops at
		// it.
		consume(SEMICOLON);
		for (Token t = m_CommandStart; t != null; t = t.next)
		{
			// A space goes in where the source had a gap or a line break between tokens, and
			// touching tokens are joined directly; e.g. set volume [a] userLabel=x; comes out
			// exactly as written.
			if (last != null && (t.beginLine != last.endLine || t.beginColumn > last.endColumn + 1))
			{
				text.append(' ');
				traced.append(' ');
			}
			text.append(t.image);
			// For the tokens password, =, and "secret", hidden becomes true after the equals sign,
			// so only the value is masked; m_LastCommand keeps the real text.
			traced.append(hidden ? "********" : t.image);
			hidden = (last != null && last.kind == PASSWORD && t.kind == EQUALS);
			last = t;
			if (t == m_Token)
			{
				break;
			}
		}
		m_LastCommand = text.toString();
		if (!m_ParseOnly)
		{
			// Commands are traced only when they are to be run.
			Trace.println(15, "Script command: " + traced.toString());
		}
		return !m_ParseOnly;
	}


	/**
	 * Attributes up to the first token that starts none.
	 */
	private Vector attributes() throws ScriptException
	{
		Vector attributes = new Vector();

		// Attributes may repeat; all are kept in the order they were read.
		while (isAttribute(peek()))
		{
			attributes.addElement(attribute());
		}
		return attributes;
	}


	private boolean isAttribute(int kind)
	{
		// NVSRAM byte keywords are not in ATTRIBUTES but still start attributes.
		if (kind == NVSRAM_BYTE || kind == GLOBAL_NVSRAM_BYTE || kind == HOST_NVSRAM_BYTE)
		{
			return true;
		}
		return attributeEntry(kind) != null;
	}


	/**
	 * A linear search in which the first row with the kind wins.
	 */
	private static int[] attributeEntry(int kind)
	{
		for (int i = 0; i < ATTRIBUTES.length; i++)
		{
			if (ATTRIBUTES[i][0] == kind)
			{
				return ATTRIBUTES[i];
			}
		}
		return null;
	}


	/**
	 * One attribute: a keyword, alone or with "= value", or an NVSRAM byte.
	 */
	private Attribute attribute() throws ScriptException
	{
		int kind = peek();
		int[] entry;
		int type;

		if (kind == NVSRAM_BYTE || kind == GLOBAL_NVSRAM_BYTE || kind == HOST_NVSRAM_BYTE)
		{
			return nvsramAttribute();
		}

		// attribute is only reached after isAttribute or a check for a listed keyword, so the
		// entry is not null here.
		entry = attributeEntry(kind);
		// Several keywords share one type, e.g. raidLevel and the repository RAID level keyword
		// both give Attribute.RAID_LEVEL.
		type = entry[1];
		consume(kind);

		switch (entry[2])
		{
			case V_NONE:
				// Keyword-only attributes become true flags, except the host type table, which has
				// its own attribute class.
				if (type == Attribute.HOST_TYPE_TABLE)
				{
					return new HostTypeTableAttribute();
				}
				return new BooleanAttributeValuePair(type, true);

			case V_NOW:
				// The only value allowed is the current-time keyword, and the flag is true whether
				// or not it appears.
				if (peek() == EQUALS)
				{
					consume(EQUALS);
					consume(CURRENT_TIME);
				}
				return new BooleanAttributeValuePair(type, true);

			case V_OPT_STRING:
				if (peek() != EQUALS)
				{
					// Without a value, a plain Attribute of the type is returned.
					return new Attribute(type);
				}
				consume(EQUALS);
				return new StringAttributeValuePair(type, stringValue());

			case V_OPT_INTSTR:
				if (peek() != EQUALS)
				{
					return new Attribute(type);
				}
				consume(EQUALS);
				return intOrString(type);

			case V_INTSTR:
				consume(EQUALS);
				return intOrString(type);

			case V_STRING:
				consume(EQUALS);
				return new StringAttributeValuePair(type, stringValue());

			case V_INT:
				consume(EQUALS);
				return new IntegerAttributeValuePair(type, intValue());

			case V_BOOL:
				consume(EQUALS);
				return new BooleanAttributeValuePair(type, booleanValue());

			case V_CAPACITY:
				consume(EQUALS);
				return capacityValue(type);

			case V_MOD_PRIORITY:
			{
				// highest 0 ... lowest 4
				int[] kinds = { HIGHEST, HIGH, MEDIUM, LOW, LOWEST };
				consume(EQUALS);
				// The index choice returns is the stored value, e.g. medium gives 2 on both
				// scales.
				return new IntegerAttributeValuePair(type, choice(kinds));
			}

			case V_COPY_PRIORITY:
			{
				// lowest 0 ... highest 4
				int[] kinds = { LOWEST, LOW, MEDIUM, HIGH, HIGHEST };
				consume(EQUALS);
				return new IntegerAttributeValuePair(type, choice(kinds));
			}

			case V_FLUSH:
				consume(EQUALS);
				return new IntegerAttributeValuePair(type, flushModifier());

			case V_SCAN_RATE:
				consume(EQUALS);
				if (peek() == DISABLED)
				{
					consume(DISABLED);
					// disabled is stored as a rate of 0.
					return new IntegerAttributeValuePair(type, 0);
				}
				return new IntegerAttributeValuePair(type, intValue());

			case V_MAPPING:
				consume(EQUALS);
				if (peek() == MAPPING_DEFAULT)
				{
					consume(MAPPING_DEFAULT);
					// The default mapping is true, while mapLater and none are both false.
					return new BooleanAttributeValuePair(type, true);
				}
				if (peek() == MAP_LATER)
				{
					consume(MAP_LATER);
				}
				else
				{
					consume(NONE, new int[] { MAPPING_DEFAULT, NONE, MAP_LATER });
				}
				return new BooleanAttributeValuePair(type, false);

			default: // V_CONTENT
			{
				int[] kinds = { STATEDUMP, CONFIGURATION, PERFORMANCE_STATS, RLS_COUNTS,
						CRITICAL_EVENTS, ALL_EVENTS };
				int[] types = { Attribute.STATEDUMP, Attribute.CONFIGURATION,
						Attribute.PERFORMANCE_STATS, Attribute.RLS_COUNTS,
						Attribute.CRITICAL_EVENTS, Attribute.ALL_EVENTS };
				consume(EQUALS);
				// The content keyword chosen picks the attribute type, e.g. configuration gives
				// Attribute.CONFIGURATION; the type in the table row is not used.
				return new Attribute(types[choice(kinds)]);
			}
		}
	}


	/**
	 * NVSRAMByte[offset], globalNVSRAMByte[offset] or
	 * hostNVSRAMByte[hostIndex, offset], each followed by "= value[, mask]"
	 * when it is set.
	 */
	private Attribute nvsramAttribute() throws ScriptException
	{
		NVSRAMAttribute attribute;
		int kind = peek();

		consume(kind);
		consume(LBRACKET);
		// The host form takes a host index and then an offset, separated by a comma.
		if (kind == HOST_NVSRAM_BYTE)
		{
			int index = intValue();
			consume(COMMA);
			attribute = new HostNVSRAMAttribute(index, intValue());
		}
		else if (kind == GLOBAL_NVSRAM_BYTE)
		{
			attribute = new GlobalNVSRAMAttribute(intValue());
		}
		else
		{
			attribute = new NVSRAMAttribute(intValue());
		}
		consume(RBRACKET);
		// Without "=" the attribute has an offset but no value or mask set.
		if (peek() == EQUALS)
		{
			consume(EQUALS);
			// Value and mask are narrowed to a byte, e.g. 0x1FF becomes 0xFF, that is -1.
			attribute.setValue((byte)intValue());
			if (peek() == COMMA)
			{
				consume(COMMA);
				attribute.setMask((byte)intValue());
			}
		}
		return attribute;
	}


	/**
	 * Volume copy clauses: source=, target= and attributes.
	 */
	private Vector copyAttributes() throws ScriptException
	{
		Vector attributes = new Vector();

		// Cleared so that callers can tell which clauses this command gave.
		m_Source = null;
		m_Target = null;
		while (true)
		{
			if (peek() == SOURCE)
			{
				consume(SOURCE);
				consume(EQUALS);
				m_Source = stringValue();
			}
			else if (peek() == TARGET)
			{
				consume(TARGET);
				consume(EQUALS);
				m_Target = stringValue();
			}
			else if (isAttribute(peek()))
			{
				attributes.addElement(attribute());
			}
			else
			{
				// Returns at the first token that is neither a clause nor an attribute, leaving it
				// unconsumed.
				return attributes;
			}
		}
	}


	/**
	 * Mapping clauses: logicalDrive=, logicalUnitNumber=, and host=,
	 * hostGroup= or default.
	 */
	private VolumeMapping mapping() throws ScriptException
	{
		VolumeMapping mapping = new VolumeMapping();
		// logicalDrive= is required; the other clauses are optional, come in any order, and a
		// later host, hostGroup or default replaces the client of an earlier one.
		boolean volumeGiven = false;

		while (true)
		{
			switch (peek())
			{
				case VOLUME:
					consume(VOLUME);
					consume(EQUALS);
					mapping.setVolume(stringValue());
					volumeGiven = true;
					break;
				case LUN:
					consume(LUN);
					consume(EQUALS);
					mapping.setLun(intValue());
					break;
				case HOST:
					consume(HOST);
					consume(EQUALS);
					mapping.setClientName(stringValue());
					mapping.setMappingType(VolumeMapping.LUN_HOST);
					break;
				case HOST_GROUP:
					consume(HOST_GROUP);
					consume(EQUALS);
					mapping.setClientName(stringValue());
					mapping.setMappingType(VolumeMapping.LUN_HOST_GROUP);
					break;
				case MAPPING_DEFAULT:
					consume(MAPPING_DEFAULT);
					// default clears the client name and leaves the mapping type undefined.
					mapping.setClientName("");
					mapping.setMappingType(VolumeMapping.UNDEFINED);
					break;
				default:
					if (!volumeGiven)
					{
						throw error(new int[] { VOLUME });
					}
					return mapping;
			}
		}
	}


	/**
	 * file= and downgrade= clauses of a download.
	 */
	private void fileClauses() throws ScriptException
	{
		m_File = null;
		m_Downgrade = false;
		while (peek() == FILE || peek() == DOWNGRADE)
		{
			if (peek() == FILE)
			{
				consume(FILE);
				consume(EQUALS);
				m_File = stringValue();
			}
			else
			{
				consume(DOWNGRADE);
				consume(EQUALS);
				m_Downgrade = booleanValue();
			}
		}
		if (m_File == null)
		{
			// A download must name a file; downgrade alone is not enough.
			throw error(new int[] { FILE });
		}
	}


	/**
	 * A volume, host, host group or host port name: a string, or the words
	 * in square brackets.
	 */
	private String name() throws ScriptException
	{
		StringBuffer name = new StringBuffer();
		Token last = null;

		// Without brackets only a string is accepted; a bare word needs brackets.
		if (peek() != LBRACKET)
		{
			if (peek() != STRING_LITERAL)
			{
				throw error(new int[] { STRING_LITERAL, LBRACKET });
			}
			return stringValue();
		}
		consume(LBRACKET);
		if (peek() == STRING_LITERAL)
		{
			// A quoted name inside brackets is taken whole, and the closing bracket must follow
			// it.
			String value = stringValue();
			consume(RBRACKET);
			return value;
		}
		while (peek() != RBRACKET)
		{
			// Stops at a semicolon or the end, so an unclosed bracket reports a missing ] instead
			// of swallowing the next command.
			if (peek() == EOF || peek() == SEMICOLON)
			{
				throw error(new int[] { RBRACKET });
			}
			// Any token kind is taken, keywords included.
			consume(peek());
			// Tokens are joined with one space where the source had a gap, e.g. [Data  Vol] with
			// two spaces gives "Data Vol".
			if (last != null && m_Token.beginColumn > last.endColumn + 1)
			{
				name.append(' ');
			}
			name.append(m_Token.image);
			last = m_Token;
		}
		// Empty brackets are an error.
		if (last == null)
		{
			throw error(new int[] { STRING_LITERAL, IDENTIFIER });
		}
		consume(RBRACKET);
		return name.toString();
	}


	/**
	 * logicalDrive name, or allLogicalDrives (null).
	 */
	private String volumeOrAll() throws ScriptException
	{
		if (peek() == ALL_VOLUMES)
		{
			consume(ALL_VOLUMES);
			// null stands for all volumes in the executor calls.
			return null;
		}
		consume(VOLUME, new int[] { VOLUME, ALL_VOLUMES });
		return name();
	}


	/**
	 * A volume's world-wide name in angle brackets, read as raw characters.
	 */
	private String worldWideName() throws ScriptException
	{
		StringBuffer name = new StringBuffer();
		char c;

		// After the angle bracket the rest is read straight from the character stream, so colons
		// and hex digits are not split into tokens.
		consume(LANGLE);
		try
		{
			// This relies on nothing after the angle bracket having been peeked yet, so the stream
			// stands just past it.
			while ((c = m_InputStream.readChar()) != '>')
			{
				// Colons and white space are dropped, e.g. <12:34 56> gives 123456.
				if (c != ':' && !Character.isWhitespace(c))
				{
					name.append(c);
				}
			}
		}
		catch (IOException e)
		{
			throw lexicalError("EOF", m_Token.endLine, m_Token.endColumn);
		}
		// A token covering the whole name is linked in as the last token consumed, so endCommand's
		// text and later positions include it.
		Token t = new Token();
		t.kind = RANGLE;
		t.image = "<" + name.toString() + ">";
		t.beginLine = m_Token.beginLine;
		t.beginColumn = m_Token.beginColumn;
		t.endLine = m_InputStream.getEndLine();
		t.endColumn = m_InputStream.getEndColumn();
		m_Token.next = t;
		m_Token = t;
		return name.toString();
	}


	/**
	 * A controller: a or b, with or without square brackets.
	 */
	private String controllerName() throws ScriptException
	{
		String name;
		boolean bracketed = (peek() == LBRACKET);

		if (bracketed)
		{
			consume(LBRACKET);
		}
		switch (peek())
		{
			case CONT_A:
			case CONT_B:
			case IDENTIFIER:
			case STRING_LITERAL:
				// Identifiers and strings are accepted too, though the error names only a and b.
				name = stringValue();
				break;
			default:
				throw error(new int[] { CONT_A, CONT_B });
		}
		if (bracketed)
		{
			consume(RBRACKET);
		}
		return name;
	}


	/**
	 * A volume group or tray number, with or without square brackets.
	 */
	private int bracketedInt() throws ScriptException
	{
		int value;

		if (peek() == LBRACKET)
		{
			consume(LBRACKET);
			value = intValue();
			consume(RBRACKET);
		}
		else
		{
			value = intValue();
		}
		return value;
	}


	/**
	 * Tray,slot pairs between the given brackets, separated by spaces or commas.
	 */
	private Vector traySlots(int open, int close) throws ScriptException
	{
		Vector slots = new Vector();

		// At least one pair is required; commas between pairs are optional, so (1,2 1,3) and
		// (1,2,1,3) both give two pairs.
		consume(open);
		slots.addElement(traySlot());
		while (peek() != close)
		{
			if (peek() == COMMA)
			{
				consume(COMMA);
			}
			if (peek() != INTEGER_LITERAL)
			{
				// Between pairs only a comma or the next tray number may come.
				throw error(new int[] { INTEGER_LITERAL, close });
			}
			slots.addElement(traySlot());
		}
		consume(close);
		return slots;
	}


	private TraySlot traySlot() throws ScriptException
	{
		TraySlot slot = new TraySlot();

		// The comma between tray and slot is required.
		slot.setTray(intValue());
		consume(COMMA);
		slot.setSlot(intValue());
		return slot;
	}


	/**
	 * A string: a string literal without its quotes, or the image of a word,
	 * number or address.
	 */
	private String stringValue() throws ScriptException
	{
		int kind = peek();

		if (kind == STRING_LITERAL)
		{
			consume(kind);
			return unquote(m_Token.image);
		}
		// Keywords in the range from TRUE to ALL_TRAYS, numbers, identifiers and IP addresses are
		// taken by their image, so a word that is a keyword can still serve as a value.
		if ((kind >= TRUE && kind <= ALL_TRAYS) || kind == INTEGER_LITERAL
				|| kind == FLOATING_POINT_LITERAL || kind == IDENTIFIER || kind == IP)
		{
			consume(kind);
			return m_Token.image;
		}
		throw error(new int[] { STRING_LITERAL });
	}


	private int intValue() throws ScriptException
	{
		String image;

		consume(INTEGER_LITERAL);
		image = m_Token.image;
		try
		{
			// Hex is parsed as a long and narrowed, so 0xFFFFFFFF gives -1; a decimal outside the
			// int range, or a bare 0x, becomes a lexical error.
			if (image.startsWith("0x") || image.startsWith("0X"))
			{
				return (int)Long.parseLong(image.substring(2), 16);
			}
			return Integer.parseInt(image);
		}
		catch (NumberFormatException e)
		{
			throw lexicalError(image, m_Token.beginLine, m_Token.beginColumn);
		}
	}


	private boolean booleanValue() throws ScriptException
	{
		if (peek() == TRUE)
		{
			consume(TRUE);
			return true;
		}
		// Anything but true must be false; the error names both.
		consume(FALSE, new int[] { TRUE, FALSE });
		return false;
	}


	private Attribute intOrString(int type) throws ScriptException
	{
		// A number gives an integer value, and anything else goes through stringValue.
		if (peek() == INTEGER_LITERAL)
		{
			return new IntegerAttributeValuePair(type, intValue());
		}
		return new StringAttributeValuePair(type, stringValue());
	}


	/**
	 * A number with an optional unit (Bytes, KB, MB, GB, TB).
	 */
	private CapacityAttributeValuePair capacityValue(int type) throws ScriptException
	{
		CapacityAttributeValuePair capacity;
		int kind = peek();

		if (kind != INTEGER_LITERAL && kind != FLOATING_POINT_LITERAL)
		{
			throw error(new int[] { INTEGER_LITERAL, FLOATING_POINT_LITERAL });
		}
		consume(kind);
		// Hex capacities are parsed exactly as longs, e.g. 0x10 gives 16; all other numbers go
		// through Double.parseDouble.
		if (kind == INTEGER_LITERAL && m_Token.image.toLowerCase().startsWith("0x"))
		{
			try
			{
				capacity = new CapacityAttributeValuePair(type,
						Long.parseLong(m_Token.image.substring(2), 16));
			}
			catch (NumberFormatException e)
			{
				throw lexicalError(m_Token.image, m_Token.beginLine, m_Token.beginColumn);
			}
		}
		else
		{
			capacity = new CapacityAttributeValuePair(type, Double.parseDouble(m_Token.image));
		}
		kind = peek();
		if (kind == BYTES || kind == KB || kind == MB || kind == GB || kind == TB)
		{
			consume(kind);
			// The unit is passed on as written.
			capacity.setCapacityModifier(m_Token.image);
		}
		return capacity;
	}


	/**
	 * A cache flush modifier: immediate, infinite or a number of seconds.
	 */
	private int flushModifier() throws ScriptException
	{
		int kind = peek();

		if (kind == IMMEDIATE)
		{
			consume(IMMEDIATE);
			// immediate is code 0 and infinite code 15.
			return 0;
		}
		if (kind == INFINITE)
		{
			consume(INFINITE);
			return 15;
		}
		if (kind == INTEGER_LITERAL || kind == FLOATING_POINT_LITERAL)
		{
			double seconds = Double.NaN;
			try
			{
				// The token is only peeked here and is consumed only on a match, so a value that
				// matches nothing stays the next token for the error.
				seconds = Double.parseDouble(getToken().image);
			}
			catch (NumberFormatException e)
			{
				// not a decimal number; reported as a syntax error below
			}
			// Index 0 is skipped because it holds no number; 1.5 matches index 5 and 2.0 matches
			// "2" at index 6.
			for (int i = 1; i < FLUSH_SECONDS.length; i++)
			{
				if (Double.parseDouble(FLUSH_SECONDS[i]) == seconds)
				{
					consume(kind);
					return i;
				}
			}
		}
		// A number not in the table, such as 3, is a syntax error.
		throw error(new int[] { IMMEDIATE, INFINITE, FLOATING_POINT_LITERAL });
	}


	/**
	 * One of the given keywords.
	 *
	 * @return its index in kinds.
	 */
	private int choice(int[] kinds) throws ScriptException
	{
		int kind = peek();

		for (int i = 0; i < kinds.length; i++)
		{
			if (kinds[i] == kind)
			{
				// A match is consumed and its position returned; on no match nothing is consumed.
				consume(kind);
				return i;
			}
		}
		throw error(kinds);
	}


	/**
	 * Strips the quotes of a string literal and resolves its escapes.
	 */
	private static String unquote(String image)
	{
		StringBuffer value = new StringBuffer();

		// The first and last characters are the quotes and are skipped.
		for (int i = 1; i < image.length() - 1; i++)
		{
			char c = image.charAt(i);
			if (c == '\\' && i < image.length() - 2)
			{
				c = image.charAt(++i);
				switch (c)
				{
					case 'n': c = '\n'; break;
					case 't': c = '\t'; break;
					case 'b': c = '\b'; break;
					case 'r': c = '\r'; break;
					case 'f': c = '\f'; break;
					// Other escaped characters stand for themselves, e.g. \" gives a quote and \\
					// a backslash.
					default: break;
				}
			}
			value.append(c);
		}
		return value.toString();
	}


	//------------------------------------------------------------------
	// Tokens
	//------------------------------------------------------------------

	/**
	 * The next token, read from the stream only when it is first asked for.
	 */
	private Token getToken() throws ScriptException
	{
		// The next token is read at most once and cached in m_Token.next until it is consumed.
		if (m_Token.next == null)
		{
			m_Token.next = nextToken();
		}
		return m_Token.next;
	}


	private int peek() throws ScriptException
	{
		return getToken().kind;
	}


	private void consume(int kind) throws ScriptException
	{
		consume(kind, new int[] { kind });
	}


	private void consume(int kind, int[] expected) throws ScriptException
	{
		// On a mismatch nothing is consumed; the error reports the expected kinds at the offending
		// token.
		if (peek() != kind)
		{
			throw error(expected);
		}
		// Consuming just moves along the linked list; peek has already read the token.
		m_Token = m_Token.next;
	}


	/**
	 * A syntax error at the next token.
	 */
	private ParseException error(int[] expected) throws ScriptException
	{
		int[][] sequences = new int[expected.length][];
		Token next = getToken();
		ParseException e;

		for (int i = 0; i < expected.length; i++)
		{
			// ParseException takes sequences of expected kinds, so each expected kind becomes a
			// one-token sequence.
			sequences[i] = new int[] { expected[i] };
		}
		e = new ParseException(m_Token, sequences, tokenImage);
		// The position is that of the token that did not fit, not of the last token consumed.
		e.setLine(next.beginLine);
		e.setColumn(next.beginColumn);
		return e;
	}


	private ParseException lexicalError(String text, int line, int column)
	{
		// The message pattern takes line, column and the offending text, in that order.
		Object[] arguments = { new Integer(line), new Integer(column), text };
		ParseException e = new ParseException(MessageFormat.format(
				Resource.getString("SE_LEXICAL_ERROR"), arguments));
		e.setLine(line);
		e.setColumn(column);
		return e;
	}


	/**
	 * Synchronized because the table is static and shared by all parsers.
	 */
	private static synchronized Hashtable keywords()
	{
		if (m_Keywords == null)
		{
			m_Keywords = new Hashtable();
			for (int i = TRUE; i < tokenImage.length; i++)
			{
				String image = tokenImage[i];
				// Quoted images of keywords, from TRUE to ALL_TRAYS, and of punctuation, from
				// LPAREN to RANGLE, become lookup keys without their quotes; every other image is
				// left out.
				if (image.startsWith("\"") && (i <= ALL_TRAYS || (i >= LPAREN && i <= RANGLE)))
				{
					m_Keywords.put(image.substring(1, image.length() - 1), new Integer(i));
				}
			}
		}
		return m_Keywords;
	}


	/**
	 * Reads the next token from the character stream, skipping white space
	 * and comments.
	 */
	private Token nextToken() throws ScriptException
	{
		Token t = new Token();
		char c;

		while (true)
		{
			try
			{
				// BeginToken marks where the token starts, so GetImage and the begin positions
				// cover only the token.
				c = m_InputStream.BeginToken();
			}
			catch (IOException e)
			{
				// At the end of input an EOF token is placed at the end of the previous token.
				t.kind = EOF;
				t.image = "";
				t.beginLine = t.endLine = m_Token.endLine;
				t.beginColumn = t.endColumn = m_Token.endColumn;
				return t;
			}

			if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f')
			{
				continue;
			}
			// A slash always starts a comment; there is no slash token.
			if (c == '/')
			{
				skipComment();
				continue;
			}
			break;
		}

		t.beginLine = m_InputStream.getBeginLine();
		t.beginColumn = m_InputStream.getBeginColumn();

		try
		{
			if (c == '"')
			{
				readString();
				t.kind = STRING_LITERAL;
			}
			else if (Character.isDigit(c) || c == '.')
			{
				t.kind = readNumber(c);
			}
			else if (Character.isJavaIdentifierStart(c))
			{
				Integer kind;

				readIdentifier();
				// A word that spells a keyword takes the keyword's kind; the match is exact, so
				// case matters.
				kind = (Integer)keywords().get(m_InputStream.GetImage());
				t.kind = (kind != null) ? kind.intValue() : IDENTIFIER;
			}
			else
			{
				// Any other single character must be a punctuation keyword, or it is a lexical
				// error.
				Integer kind = (Integer)keywords().get(String.valueOf(c));
				if (kind == null)
				{
					throw lexicalError(String.valueOf(c), t.beginLine, t.beginColumn);
				}
				t.kind = kind.intValue();
			}
		}
		catch (IOException e)
		{
			// The input ended inside a token, such as an unclosed string.
			throw lexicalError("EOF", m_InputStream.getEndLine(), m_InputStream.getEndColumn());
		}

		t.image = m_InputStream.GetImage();
		t.endLine = m_InputStream.getEndLine();
		t.endColumn = m_InputStream.getEndColumn();
		return t;
	}


	/**
	 * Skips a // or /* comment whose slash has been read.
	 */
	private void skipComment() throws ScriptException
	{
		int line = m_InputStream.getBeginLine();
		int column = m_InputStream.getBeginColumn();
		char c;

		try
		{
			c = m_InputStream.readChar();
			if (c == '/')
			{
				try
				{
					// A line comment ends at the first CR or LF, which is consumed with it.
					while (c != '\n' && c != '\r')
					{
						c = m_InputStream.readChar();
					}
				}
				catch (IOException e)
				{
					// a comment on the last line
				}
				return;
			}
			if (c == '*')
			{
				char previous = ' ';
				c = m_InputStream.readChar();
				while (previous != '*' || c != '/')
				{
					previous = c;
					c = m_InputStream.readChar();
				}
				return;
			}
		}
		catch (IOException e)
		{
			// A block comment still open at the end of input is an error at the comment's start.
			throw lexicalError("EOF", line, column);
		}
		// A slash followed by neither / nor * is an error.
		throw lexicalError("/", line, column);
	}


	/**
	 * Reads identifier characters up to the first other character, which is
	 * put back.
	 */
	private void readIdentifier() throws IOException
	{
		char c;

		try
		{
			while (true)
			{
				c = m_InputStream.readChar();
				if (!Character.isJavaIdentifierPart(c))
				{
					// The character is put back so the next BeginToken reads it.
					m_InputStream.backup(1);
					return;
				}
			}
		}
		catch (IOException e)
		{
			// the token ends the input
		}
	}


	/**
	 * Reads the rest of a string literal whose quote has been read.
	 */
	private void readString() throws IOException, ScriptException
	{
		// Reading stops at the closing quote, which becomes part of the image; unquote strips it
		// later.
		char c = m_InputStream.readChar();

		while (c != '"')
		{
			if (c == '\n' || c == '\r')
			{
				// A string literal may not span lines.
				throw lexicalError("\\n", m_InputStream.getEndLine(), m_InputStream.getEndColumn());
			}
			if (c == '\\')
			{
				// The character after a backslash is skipped, so an escaped quote does not end the
				// string.
				m_InputStream.readChar();
			}
			c = m_InputStream.readChar();
		}
	}


	/**
	 * Reads an integer (decimal or 0x hex), a floating point number or a
	 * dotted IP address. A lone dot is the dot token.
	 */
	private int readNumber(char first) throws IOException
	{
		int matchedLength = 0;
		int kind = DOT;
		char c;

		if (first == '0')
		{
			try
			{
				c = m_InputStream.readChar();
				if (c == 'x' || c == 'X')
				{
					readHex();
					return INTEGER_LITERAL;
				}
				m_InputStream.backup(1);
			}
			catch (IOException e)
			{
				// A 0 at the very end of the input is the integer 0.
				return INTEGER_LITERAL;
			}
		}

		// digits and dots: n, n., n.n, .n are numbers; n.n.n.n is an address
		StringBuffer run = new StringBuffer();
		// The run of digits and dots is read greedily; the longest prefix that matches a number
		// form is kept and the rest put back, e.g. 1.2.3 gives the floating point 1.2 and leaves
		// .3 for the next token.
		run.append(first);
		try
		{
			while (true)
			{
				c = m_InputStream.readChar();
				if (!Character.isDigit(c) && c != '.')
				{
					m_InputStream.backup(1);
					break;
				}
				run.append(c);
			}
		}
		catch (IOException e)
		{
			// the number ends the input
		}

		for (int length = run.length(); length > 0; length--)
		{
			String text = run.substring(0, length);
			if (text.matches("[0-9]+"))
			{
				kind = INTEGER_LITERAL;
			}
			else if (text.matches("[0-9]+\\.[0-9]*|\\.[0-9]+"))
			{
				kind = FLOATING_POINT_LITERAL;
			}
			else if (text.matches("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+"))
			{
				kind = IP;
			}
			else
			{
				continue;
			}
			matchedLength = length;
			break;
		}
		// A lone dot matches no form, so one character is kept and kind stays DOT; for .. the
		// second dot is put back.
		if (matchedLength == 0)
		{
			matchedLength = 1;
		}
		// Put back the characters of the run after the matched prefix, so the next token starts
		// right after it.
		m_InputStream.backup(run.length() - matchedLength);
		return kind;
	}


	private void readHex() throws IOException
	{
		char c;

		try
		{
			while (true)
			{
				c = m_InputStream.readChar();
				// The first non-hex character ends the number and is put back; 0x with no digits
				// still returns INTEGER_LITERAL, and intValue then reports it as a lexical error.
				if (Character.digit(c, 16) < 0)
				{
					m_InputStream.backup(1);
					return;
				}
			}
		}
		catch (IOException e)
		{
			// the number ends the input
		}
	}
}
