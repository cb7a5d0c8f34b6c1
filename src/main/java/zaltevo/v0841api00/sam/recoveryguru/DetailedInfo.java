/*
 * Builds a formatted, human-readable description of one storage-array failure as a styled Swing
 * text document, and keeps a plain-text copy alongside it. buildInfo is the entry point. It stores
 * the facade and pulls the array model and service broker from it, clears both outputs, writes the
 * array label, and then picks one specialised builder from the failure type code. Every builder
 * writes through insert, which appends indents, text in a normal or bold style, and an optional
 * line separator to the document and to m_DetailedInfoString. The shared MessageFormat argument
 * arrays are reused by many builders. The mirror builders read m_MirrorProxyInfo, which their
 * callers set just before them. buildHTMLDetailedInfo later turns the document text into HTML
 * lines.
 */
package zaltevo.v0841api00.sam.recoveryguru;

import zaltevo.services.sa.ServiceBroker;
import zaltevo.shared.DeviceCoupler;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.BatteryInfo;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.EsmInfo;
import zaltevo.v0841api00.sam.jal.FanInfo;
import zaltevo.v0841api00.sam.jal.GbicInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.LocationInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.MinihubInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.PowerSupplyInfo;
import zaltevo.v0841api00.sam.jal.RemoteVolumeInfo;
import zaltevo.v0841api00.sam.jal.SfpInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.ThermalSensorInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.sam.jal.UpsInfo;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.ChannelDegradedFailure;
import zaltevo.v0841api00.symbol.ComponentRef;
import zaltevo.v0841api00.symbol.ControllerGBIC;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.Drive;
import zaltevo.v0841api00.symbol.DriveLostRedundancyFailure;
import zaltevo.v0841api00.symbol.DriveRef;
import zaltevo.v0841api00.symbol.DriveStatus;
import zaltevo.v0841api00.symbol.DualMirrorPrimary;
import zaltevo.v0841api00.symbol.DualMirrorSecondary;
import zaltevo.v0841api00.symbol.Esm;
import zaltevo.v0841api00.symbol.EsmLostRedundancyFailure;
import zaltevo.v0841api00.symbol.FailureTypeEntry;
import zaltevo.v0841api00.symbol.FibreInterface;
import zaltevo.v0841api00.symbol.FullRepository;
import zaltevo.v0841api00.symbol.Gbic;
import zaltevo.v0841api00.symbol.IOInterfaceTypeData;
import zaltevo.v0841api00.symbol.LegacyVolRef;
import zaltevo.v0841api00.symbol.Location;
import zaltevo.v0841api00.symbol.MetadataOffline;
import zaltevo.v0841api00.symbol.Minihub;
import zaltevo.v0841api00.symbol.MirrorProxyRole;
import zaltevo.v0841api00.symbol.MirrorUnsynchronized;
import zaltevo.v0841api00.symbol.NotOnPreferredPath;
import zaltevo.v0841api00.symbol.PremiumFeature;
import zaltevo.v0841api00.symbol.RemoteVolNoArray;
import zaltevo.v0841api00.symbol.RemoteVolNoFabric;
import zaltevo.v0841api00.symbol.RemoteVolNoLUN;
import zaltevo.v0841api00.symbol.RemoteVolWWNChangeFailed;
import zaltevo.v0841api00.symbol.SYMbolRef;
import zaltevo.v0841api00.symbol.Sfp;
import zaltevo.v0841api00.symbol.SnapshotFailure;
import zaltevo.v0841api00.symbol.SpeedNegError;
import zaltevo.v0841api00.symbol.Tray;
import zaltevo.v0841api00.symbol.TrayLostRedundancyFailure;
import zaltevo.v0841api00.symbol.TrayRef;
import zaltevo.v0841api00.symbol.TrayRefList;
import zaltevo.v0841api00.symbol.VolumeGroup;
import zaltevo.v0841api00.symbol.VolumeGroupRef;
import zaltevo.v0841api00.symbol.VolumeRef;
import zaltevo.v0841api00.symbol.VolumeStatus;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Extends DefaultStyledDocument, so a Swing text component can show it directly. The styled text
 * lives in the document itself, while the unstyled copy is kept in a field.
 */
public class DetailedInfo extends DefaultStyledDocument
{

	/**
	 * Passed as the last argument of insert to choose whether a line separator follows the text.
	 * insert and buildDetailedInfoString compare against ADD_NEWLINE.
	 */
	private static final boolean ADD_NEWLINE = true;
	private static final boolean NO_NEWLINE = false;

	/**
	 * Indent levels give the number of DETAILED_INFO_INDENT strings that insert writes before the
	 * text, in the normal style. For example, INDENT_TWO writes that string twice.
	 */
	private static final int NO_INDENT =0;
	private static final int INDENT_ONE =1;
	private static final int INDENT_TWO =2;
	private static final int INDENT_THREE =3;

	/**
	 * Reference kinds for getTrayStringForRef; only COMPONENT and DRIVE look up a tray. COMPONENT
	 * has value 0, the same as FAILED_DRIVE, so the volume-group cases in buildInfo that pass
	 * COMPONENT as the drive type select drives by status.
	 */
	private static final int COMPONENT = 0;
	private static final int CONTROLLER = 1;
	private static final int DRIVE = 2;
	private static final int FREE_EXTENT = 3;
	private static final int TRAY = 4;
	private static final int VOLUME = 5;
	private static final int VOLUME_GROUP = 6;

	/**
	 * Drive selectors for insertVolumeGroupTrayInfo. FAILED_DRIVE picks drives by status value 2
	 * or 6; PFA_DRIVE picks drives whose PFA flag is set.
	 */
	private static final int FAILED_DRIVE = 0;
	private static final int PFA_DRIVE = 1;

	/**
	 * Per-channel marks used by buildChannelIdString. CHANNEL_OK, once set, is never replaced, so
	 * a channel ends CHANNEL_FAILED only if every drive seen on it has status value 2.
	 */
	private static final int NO_DRIVES_ASSOCIATED = 0;
	private static final int CHANNEL_FAILED = 1;
	private static final int CHANNEL_OK = 2;

	private static final int LOCATION_LEFT = 1;
	private static final int LOCATION_RIGHT = 2;

	// Messageformat Arguments
	private Object[] m_OneArgument=new Object[1];
	/**
	 * Reusable MessageFormat argument arrays shared by many methods. Each caller fills the slots
	 * right before formatting, so a value placed there must not be expected to survive a call to
	 * another helper such as buildTrayString, which overwrites slot 0.
	 */
	private Object[] m_TwoArguments=new Object[2];

	//Array Info object
	private StorageArrayInfo m_StorageArrayInfo;

	// String styles for controlling text appearance
	private Style m_Normal;
	/**
	 * Bold is derived from m_Normal in createDocumentStyles and adds only the bold attribute.
	 * Labels are written with it and values with m_Normal.
	 */
	private Style m_Bold;

	// References to services that this object needs to retrieve from the storage array model
	private ServiceBroker m_ServiceBroker; //to get SA names for Remote Vol/Mirror related failurs

    /**
     * Set by the mirror-conflict, mirror-unsynchronized and remote-volume entry methods just
     * before buildMirrorDetails or buildMirrorRoleDetails run. Those two read it instead of taking
     * it as a parameter.
     */
    private MirrorProxyVolumeInfo m_MirrorProxyInfo;

	/**
	 * Stored by buildInfo; buildSpeedNegotiationFailedInfo fetches the array info through it again
	 * instead of using m_StorageArrayInfo.
	 */
	private StorageArrayFacade m_Facade;

	private RemoteVolumeInfo m_RemoteVolumeInfo;

	private String m_StorageArrayName;

	/**
	 * Comma-separated label lists, one per volume kind. buildVolumeTypeLists rebuilds them for a
	 * single volume group, and buildVolumeGroupInfo reads them right after.
	 */
	private String	m_StandardList = "";
	private String	m_PrimaryList = "";
	private String	m_SecondaryList = "";
	private String	m_MirrorReposList = "";
	private String	m_SnapshotList = "";
	private String	m_SnapshotReposList = "";
	/**
	 * True only when buildVolumeTypeLists counted no volume with a non-standard type or role.
	 */
	private boolean	m_IsOnlyStandardVols  = false;

    /**
     * Plain-text copy of everything passed to insert, with the same indents and line separators
     * but no styling. buildInfo clears it at the start, and getDetailedInfoString returns it.
     */
    private String  m_DetailedInfoString = "";


	/**
	 * The styles must exist before any insert, because every insert passes m_Normal or m_Bold, so
	 * the constructor creates them at once.
	 */
	public DetailedInfo()
	{
		super();
		createDocumentStyles();
	}

	/**
	 * Writes the degraded channel numbers on one line after a bold label, separated by comma and
	 * space with no separator after the last. For channels {1, 3} the values read "1, " and then
	 * "3", followed by a newline.
	 */
	public void buildChannelDegradedInfo(ChannelDegradedFailure channelDegradedFailure)

    {

        int[] degradedChannels = channelDegradedFailure.getDegradedChannels();

        insert(RecGuruResource.getString("DEGRADED_DRIVE_CHANNELS"), m_Bold, INDENT_ONE, NO_NEWLINE);

        // Stops one element early so that the trailing ", " is never written. The last channel is
        // written below and ends the line.
        for(int i = 0; i < degradedChannels.length-1; i++)

        {

            insert(Integer.toString(degradedChannels[i]) +

                ", ", m_Normal,NO_INDENT, NO_NEWLINE);

        }
        int i = degradedChannels.length-1;
        insert(Integer.toString(degradedChannels[i]), m_Normal, NO_INDENT, ADD_NEWLINE);

    }

    /**
     * Writes the controller slot heading, its tray, the channels deduced to have failed, and its
     * serial number. A controller missing from the model yields only the error text, with no
     * newline, and nothing else.
     */
    public void buildChannelFailInfo(ControllerRef controllerRef)
	{
		ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);
		if (controllerInfo == null)
		{
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
			Trace.println(14, "Exiting from buildChannelFailInfo because the controllerInfo was not found.");
			return;
		}

		// buildChannelIdString scans every drive in the array, not only drives attached to this
		// controller, to decide which channels are failed.
		String channelIdList = buildChannelIdString(controllerRef);
		String serialNumber = controllerInfo.getSerialNumber();

		m_OneArgument[0] = controllerInfo.getControllerSlotName();
		insert(MessageFormat.format(SamResource.getGlobalString("CTL_IN_SLOT"), m_OneArgument), m_Bold, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(getTrayStringForControllerRef(controllerRef), m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("CHANNEL_ID"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(channelIdList, m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("SERIAL_NUMBER"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(serialNumber, m_Normal, INDENT_ONE, ADD_NEWLINE);
	}

	/**
	 * Marks each channel index from 0 up to the number of drive interfaces, then lists the indexes
	 * marked CHANNEL_FAILED in ascending order. Example: channel 1 holds drives with status 2 and
	 * 2, and channel 2 holds drives with status 2 and 1. Channel 1 ends FAILED and channel 2 ends
	 * OK, so the result is "1". No drive interfaces gives the SPACE string; no failed channel
	 * gives an empty string.
	 */
	private String buildChannelIdString(ControllerRef controllerRef)
	{
		String channelIdList = new String();

		IOInterfaceTypeData[] driveInterfaces = m_StorageArrayInfo.getControllerInfoFor(controllerRef).getDriveInterfaces();
		if (driveInterfaces.length == 0)
		{
			return RecGuruResource.getString("SPACE");
		}

		// For each channel on this controller, we by default assume it has no drive channel failures associated with it.
		int[] channelBlockList = new int[driveInterfaces.length + 1];
		for (int i = 0; i <channelBlockList.length; i++)
		{
			channelBlockList[i] = NO_DRIVES_ASSOCIATED;
		}

		// A channel is implicated in the channel fail only if failed drives are on it and no working drive is.
		DriveInfo[] driveInfos = m_StorageArrayInfo.getDriveInfos();
		for (int i = 0; i < driveInfos.length; i++)
		{
			// Each drive's SCSI channel number is used directly as the index into
			// channelBlockList.
			int channel = driveInfos[i].getInterfaceType().getScsi().getChannel();

			DriveStatus driveStatus = driveInfos[i].getStatus();
			// Any status other than 2 marks the channel OK and overrides an earlier
			// CHANNEL_FAILED. Status 2 marks it failed only if nothing has already marked it OK,
			// so the order in which drives are visited does not change the result.
			if (driveStatus.getValue() != 2)
			{
				channelBlockList[channel] = CHANNEL_OK;
			}
			else if (channelBlockList[channel] != CHANNEL_OK)
			{
				channelBlockList[channel] = CHANNEL_FAILED;
			}
		}

		for (int i = 0; i < channelBlockList.length; i++)
		{
			if (channelBlockList[i] == CHANNEL_FAILED)
			{
				// The first id is appended bare. Later ids go through the COMMA_SPACE_ARG pattern,
				// so separators fall only between ids; for failed channels 0 and 3 the text is "0"
				// followed by the formatted 3.
				if (channelIdList.length() == 0)
				{
					channelIdList = channelIdList + Integer.toString(i);
				}
				else
				{
					m_OneArgument[0] = Integer.toString(i);
					channelIdList = channelIdList + MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument);
				}

			}
		}

		return channelIdList;
	}

	/**
	 * Writes the controller's tray and then either a fixed controller line or the list of miswired
	 * fibre drive channels. A missing controller writes the error text and stops. A missing tray
	 * only skips the tray line, and the drive channel line is still written.
	 */
	public void buildChannelMiswireInfo(ControllerRef controllerRef)
	{
		TrayInfo trayInfo = null;
		String driveChannel = null;
		String trayString = null;

		ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);
		if (controllerInfo == null)
		{
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
			Trace.println(14, "buildChannelMiswire: controllerInfo not found.");
			return;
		}

		LocationInfo locationInfo = controllerInfo.getLocationInfo();
		trayInfo = locationInfo.getTrayInfo();
		if (trayInfo == null)
		{
			Trace.println(14, "buildChannelMiswire: trayInfo not found.");
		}
		else
		{
			insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			trayString = buildTrayString(trayInfo);
			insert(trayString, m_Normal, NO_INDENT, ADD_NEWLINE);

		}

		// this tray type has no drive channels
		if (trayInfo != null && trayInfo.getType().getValue() == 3)
		{
			// For tray type 3 the report ends with the AB value under the CONTROLLER label, and no
			// channel ids are searched.
			insert(RecGuruResource.getString("CONTROLLER"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(RecGuruResource.getString("AB"), m_Normal, NO_INDENT, ADD_NEWLINE);
			return;
		}
		else
		{
			// buildMiswireChannelIdString returns SPACE rather than empty text, so the
			// DRIVE_CHANNEL label always has a value after it.
			driveChannel = buildMiswireChannelIdString(controllerInfo);
			insert(RecGuruResource.getString("DRIVE_CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(driveChannel, m_Normal, NO_INDENT, ADD_NEWLINE);
		}

	}

	/**
	 * Three-part block for any component: a bold type label from getComponentLabel, its tray, and
	 * a location block from insertLocation. Only ESM, GBIC and SFP components get location lines;
	 * other kinds stop after the tray. The fan and power-supply cases of buildInfo call it once
	 * per failed component.
	 */
	public void buildComponentInfo(ComponentRef componentRef)
	{
		//display the component type
		insert(getComponentLabel(componentRef), m_Bold, NO_INDENT, ADD_NEWLINE);

		//display the tray containing the component
		insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(getTrayStringForRef(componentRef, COMPONENT), m_Normal, NO_INDENT, ADD_NEWLINE);

		insertLocation(componentRef);	//display the component location info
	}

	/**
	 * Like buildComponentInfo, but replaces the location block with a status line whose value is
	 * COMPONENT_STATUS_UNKNOWN. The status label here is written with no indent, at the same level
	 * as the component label.
	 */
	public void buildComponentInfoUnknownStat(ComponentRef componentRef)
	{
		//getting the componet type
		insert(getComponentLabel(componentRef), m_Bold, NO_INDENT, ADD_NEWLINE);
		//getting the tray id
		insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(getTrayStringForRef(componentRef, COMPONENT), m_Normal, NO_INDENT, ADD_NEWLINE);
		//unknown status
		insert(RecGuruResource.getString("STATUS"), m_Bold, NO_INDENT, NO_NEWLINE);
		insert(RecGuruResource.getString("COMPONENT_STATUS_UNKNOWN"), m_Normal, NO_INDENT, ADD_NEWLINE);
	}

	/**
	 * Controller heading from the slot name formatted into CTL_IN_SLOT, then the tray and serial
	 * number. buildInfo uses it for several controller-level failure codes, each passing the
	 * controller ref from the failure entry.
	 */
	public void buildControllerInfo(ControllerRef controllerRef)
	{
		ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);
		if (controllerInfo == null)
		{
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
			Trace.println(14, "Exiting from buildControllerInfo because the controllerInfo was not found.");
			return;
		}

		// Get needed controller info from the storage array model

		String serialNumber = controllerInfo.getSerialNumber();

		// Slot 0 of the shared argument array is filled immediately before the format call that
		// consumes it.
		m_OneArgument[0] = controllerInfo.getControllerSlotName();
		insert(MessageFormat.format(SamResource.getGlobalString("CTL_IN_SLOT"), m_OneArgument), m_Bold, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(getTrayStringForControllerRef(controllerRef), m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("SERIAL_NUMBER"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(serialNumber, m_Normal, INDENT_ONE, ADD_NEWLINE);
	}


	/**
	 * Appends to the plain-text copy exactly what insert wrote to the document, minus styling: the
	 * indent string repeated indent times, the text, and the platform line separator when
	 * addNewLine equals ADD_NEWLINE. Keeping both outputs in one call path keeps them
	 * line-for-line identical.
	 */
	private void buildDetailedInfoString( String string, int indent,    boolean addNewLine)
    {

        for (int i=0; i<indent; i++)
        {
            m_DetailedInfoString += RecGuruResource.getString("DETAILED_INFO_INDENT");
        }

        m_DetailedInfoString += string;

        // The separator comes from the line.separator system property, the same value insert
        // writes and buildHTMLDetailedInfo searches for.
        if (addNewLine == ADD_NEWLINE)
        {
            m_DetailedInfoString += System.getProperty("line.separator");
        }

    }

	/**
	 * Writes the tray and, one indent deeper, the slot of a single drive. The tray text comes from
	 * getTrayStringForRef with DRIVE, which looks the drive up again and falls back to SPACE when
	 * the drive or its tray is unknown.
	 */
	public void buildDriveInfo(DriveRef driveRef)
	{
		Drive driveInfo = m_StorageArrayInfo.getDriveInfoFor(driveRef);
		if (driveInfo == null)
		{
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
			Trace.println(14, "Exiting from buildDriveInfo because the driveInfo was not found.");
			return;
		}

		int driveSlot = driveInfo.getPhysicalLocation().getSlot();
		String slotString = Integer.toString(driveSlot);

		insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(getTrayStringForRef(driveRef, DRIVE), m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("DRIVE_SLOT_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
		insert(slotString, m_Normal, NO_INDENT, ADD_NEWLINE);

	}

	/**
	 * Returns a drive's tray id and slot formatted through DRIVE_LOCATION_STRING, with the tray id
	 * as argument 0 and the slot as argument 1. For tray 2, slot 5 the arguments are "2" and "5".
	 * A missing drive, tray or physical location returns the DETAILED_INFO_ERROR text instead of
	 * throwing, so buildHotSpareInfo still writes both lines.
	 */
	private String buildDriveLocationString(DriveRef driveRef)
	{
		DriveInfo driveInfo = m_StorageArrayInfo.getDriveInfoFor(driveRef);
		if (driveInfo == null)
		{
			Trace.println(14, "Exiting from buildDriveLocationString because the driveInfo was not found.");
			return RecGuruResource.getString("DETAILED_INFO_ERROR");
		}

		Tray trayInfo = driveInfo.getLocationInfo().getTrayInfo();
		if (trayInfo == null)
		{
			Trace.println(14, "Exiting from buildDriveLocationString because the trayInfo was not found.");
			return RecGuruResource.getString("DETAILED_INFO_ERROR");
		}

		// Uses the raw numeric tray id, not the descriptive text that buildTrayString produces.
		int trayId = trayInfo.getTrayId();
		m_TwoArguments[0] = Integer.toString(trayId);

		Location location = driveInfo.getPhysicalLocation();
		if (location == null)
		{
			Trace.println(14, "Exiting from buildDriveLocationString because the driveInfo's physicalLocation was not found.");
			return RecGuruResource.getString("DETAILED_INFO_ERROR");
		}

		int slot = location.getSlot();
		m_TwoArguments[1] = Integer.toString(slot);

		return MessageFormat.format(SamResource.getGlobalString("DRIVE_LOCATION_STRING"), m_TwoArguments);
	}

    /**
     * Builds HTML from the document's plain text. It starts with HTML_DETAILS_HEADER, copies each
     * line followed by <BR>, appends the remainder after the last separator without <BR>, and
     * closes with </P>. Styling is not carried over. With a one-character separator, the text
     * "A\nB" becomes the header followed by "A<BR>B</P>".
     */
    public String buildHTMLDetailedInfo ()
    {
	String newHtml = "";

        newHtml = RecGuruResource.getString( "HTML_DETAILS_HEADER" );

	String breakHtml = "<BR>";
	String paragraphEnd = "</P>";
	String detailInfoString = "";

   	// Parse through the detailed info text document for each line. Make it into
	// one detailed info string

	try
	{
		// Reads the whole document, so the result covers the last buildInfo plus any builder calls
		// made after it.
		detailInfoString = getText( 0, getLength() );
     	}
    	catch( BadLocationException e )
    	{
        	Trace.println( 79, "getText method failed. Cannot build HTML formatted detailed info" );
		// On failure the header is left out, and only the error text and the closing tag are
		// returned.
		return new StringBuffer ("" + RecGuruResource.getString( "DETAILED_INFO_ERROR" ) + paragraphEnd).toString ();
    	}


	int start = 0;
	int line_end = 0;
	String returnString;
	// Searches for the same platform separator that insert writes, so each line break from insert
	// becomes one <BR>.
	while( (line_end = detailInfoString.indexOf( System.getProperty( "line.separator" ) , start)) != -1 )
	{
		returnString = new StringBuffer ("" + newHtml + detailInfoString.substring(start,line_end)).toString ();
		newHtml = new StringBuffer ("" + returnString +  breakHtml).toString ();

		start = line_end + 1;
	}
	// The text after the last separator, possibly empty, is appended without a <BR>.
	newHtml = new StringBuffer ("" + newHtml + detailInfoString.substring(start)).toString ();

	// Close the paragraph and return

	returnString = new StringBuffer ("" + newHtml + paragraphEnd).toString ();
	return returnString;
    }

	/**
	 * Reports a volume group whose hot spares are in use. It writes the group number, then for
	 * each spare the location of the drive it replaced and its own location, then the volume
	 * names, RAID level and group status. A group missing from the model writes only the error
	 * text.
	 */
	public void buildHotSpareInfo(VolumeGroupRef volumeGroupRef)
	{
		VolumeGroup volumeGroupInfo = m_StorageArrayInfo.getVolumeGroupInfoFor(volumeGroupRef);
		if (volumeGroupInfo == null)
		{
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
			Trace.println(14, "Exiting from buildHotspareDetailedInfo because the volumeGroupInfo was not found.");
			return;
		}

		// The RAID level is shown as its raw integer value, e.g. 5 becomes "5".
		String raidLevelString = Integer.toString(volumeGroupInfo.getRaidLevel().getValue());

		// The vector driveRefs contains the references to all of the drives being used as hotspares in this VolumeGroup.
		// For each of hot spare driveRef associated with this VolumeGroup, get the associated drive info from the storage array
		// model and then get the driveRef for the drive it ahs been configured as a hot spare for.

		Vector hotSpareList = getHotSpareList(volumeGroupRef);

		// Both strings are computed before any output, so the inserts that follow only write text.
		String volumeList = buildVolumeListString(volumeGroupRef);
		String volumeStatus = buildVolumeGroupStatusString(volumeGroupRef);

		insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
		insert(getVolumeGroupSequenceString(volumeGroupRef), m_Normal, NO_INDENT, ADD_NEWLINE);

		for (int i = 0; i < hotSpareList.size(); i++)
		{
			// Each listed drive was chosen by getHotSpareList because its spared-for ref passed
			// validRef, so getSparedForDriveRef gives the drive it replaced.
			DriveRef hotSpareDriveRef = (DriveRef)hotSpareList.elementAt(i);
			DriveInfo hotSpareDriveInfo = m_StorageArrayInfo.getDriveInfoFor(hotSpareDriveRef);
			DriveRef failedDriveRef = hotSpareDriveInfo.getSparedForDriveRef();
			insert(RecGuruResource.getString("FAILED_DRIVE_AT"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(buildDriveLocationString(failedDriveRef), m_Normal, NO_INDENT, ADD_NEWLINE);
			insert(RecGuruResource.getString("REPLACED_DRIVE_AT"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(buildDriveLocationString(hotSpareDriveRef), m_Normal, NO_INDENT, ADD_NEWLINE);
		}

		insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(volumeList, m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
		insert(raidLevelString, m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("STATUS"), m_Bold, INDENT_TWO, NO_NEWLINE);
		insert(volumeStatus, m_Normal, NO_INDENT, ADD_NEWLINE);
	}

	/**
	 * Entry point. Stores the facade, pulls the array info and service broker from it, clears the
	 * document and the plain-text copy, writes the array label line, and then calls one builder
	 * chosen by the failure type code. Every case returns right after its builder, and unknown
	 * codes go to buildUnknownInfo. The model fields must be set here before any other public
	 * builder can produce output.
	 */
	public void buildInfo(FailureTypeEntry failureTypeEntry, StorageArrayFacade facade)
	{
		m_Facade = facade;

		// Cleared here along with the document removal below, so both outputs start empty for each
		// failure.
		m_DetailedInfoString = "";

		// Get the StorageArrayInfo from the storage array facade
		m_StorageArrayInfo = m_Facade.getStorageArrayInfo();

		m_ServiceBroker = m_Facade.getServiceBroker();

		Trace.println(14, "Inside buildInfo");

        // Insert the Storage Array Label in the text document

		try
		{
			// Removing the old content lets the same document be reused for each failure. If the
			// removal fails, it is only traced, and the new text is appended after the old.
			this.remove(0, getLength());
		}
		catch (BadLocationException e)
		{
			Trace.println(79, "Unable to delete detailed info document");
		}

        insert(RecGuruResource.getString("SA_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);

        // Get the storage array's user assigned label and add it to the TextDocument.
        String userAssignedLabel = m_StorageArrayInfo.getUserAssignedLabel();

        insert(userAssignedLabel, m_Normal, NO_INDENT, ADD_NEWLINE);

		// find out what's failed and call the appropriate situation specific detailed information method.
		int failureType = failureTypeEntry.getRecFailureType().getValue();

		// The code is traced in hexadecimal; for example, code 23 appears as 0x17.
		Trace.printf(14, "building detailed info for failure type 0x%x\n", new Integer(failureType));

		// Each case pulls the matching ref or object from the failure entry with its own getter
		// and hands it to the builder for that layout.
		switch (failureType)
		{
			case 6:
				buildComponentInfo(failureTypeEntry.getBatteryFail());
				return;

			case 5:
				buildComponentInfo(failureTypeEntry.getBatteryWarn());
				return;

			case 67:
				buildComponentInfo(failureTypeEntry.getBatteryRemoved());
				return;

			case 71:
				buildChannelDegradedInfo(failureTypeEntry.getChannelDegradedFailure());
				return;

			case 12:
				buildChannelFailInfo(failureTypeEntry.getChFail());
				return;

			case 38:
				buildChannelMiswireInfo(failureTypeEntry.getChanMiswire());
				return;

			case 40:
				buildControllerInfo(failureTypeEntry.getNonFruBatteryFail());
				return;

			case 39:
				buildControllerInfo(failureTypeEntry.getNonFruBatteryWarn());
				return;

			case 68:
				buildControllerInfo(failureTypeEntry.getNonFruBatteryRemoved());
				return;

			case 41:
				buildControllerInfo(failureTypeEntry.getRpaParityError());
				return;
			case 29:
				buildControllerInfo(failureTypeEntry.getPassiveCtl());
				return;
			// This failure carries no ref. The model is scanned for fans whose status value is 2
			// or 3, and one component block is written for each match. With no match, only the
			// array label line is present.
			case 1:
				Vector failedFans =findFailedFans();

				for (int i = 0; i < failedFans.size(); i++)
				{
					buildComponentInfo((ComponentRef)failedFans.elementAt(i));
				}

				return;

			case 4:
				buildComponentInfo(failureTypeEntry.getEsmFail());
				return;

			case 46:
				buildTrayInfo(failureTypeEntry.getEsmMiswire());
				return;

			case 66:
				buildComponentInfo(failureTypeEntry.getEsmRemoved());
				return;

			case 34:
				buildLostEsmRedundancyInfo(failureTypeEntry.getEsmRedundancyFailure());
				return;

			case 60:
				buildComponentInfoUnknownStat(failureTypeEntry.getEsmStatUnknown());
				return;

			case 58:
				buildComponentInfoUnknownStat(failureTypeEntry.getFanStatUnknown());
				return;

			case 69:
				// The copy info is looked up from the failure's ref first; buildVolcopyFailedInfo
				// then reads the source and target from it.
				buildVolcopyFailedInfo( m_StorageArrayInfo.getVolumeCopyInfoFor ( failureTypeEntry.getFailedVolumeCopy()) );
				return;

			case 47:
				// Writes only the WWN line of the ghost volume, inline rather than through a
				// helper.
				GhostVolumeInfo ghostVolumeInfo = m_StorageArrayInfo.getGhostVolumeInfoFor( failureTypeEntry.getGhostVolume());

				insert(RecGuruResource.getString("WWN_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
				insert(ghostVolumeInfo.getWorldWideNameString(), m_Normal, NO_INDENT, ADD_NEWLINE);

				return;

			case 49:
                buildMirrorFeatureInfo( failureTypeEntry.getRvmFeature() );
				return;

			case 50:
				buildMirrorMetadataFailedInfo( failureTypeEntry.getMetadataOffline() );
				return;

			case 51:
				// The two conflict cases and the unsynchronized case each store the mirror proxy
				// in m_MirrorProxyInfo before building their details.
				getMirrorPrimaryConflictInfo( failureTypeEntry.getDualMirrorPrimary() );
				return;

			case 52:
				getMirrorSecondaryConflictInfo( failureTypeEntry.getDualMirrorSecondary() );
				return;

			case 53:
				getMirrorUnsynchFailedInfo( failureTypeEntry.getMirrorUnsynchronized() );
				return;

			case 3:
				buildComponentInfo(failureTypeEntry.getMiniHubFail());
				return;

			case 45:
				buildComponentInfo(failureTypeEntry.getMiniHubUnsupported());
				return;

			case 7:
				buildComponentInfo(failureTypeEntry.getNominalTempWarn());
				return;
			case 28:
				buildControllerInfo(failureTypeEntry.getOfflineCtl());
				return;
			case 10:
				buildOnNonPreferredPathVolumeInfo(failureTypeEntry.getNonPreferredPath());
				return;
			case 24:
				// High and medium impending failures show the whole volume group, with drives
				// picked by their PFA flag. Low impending failure (case 26) shows only the drive.
				buildVolumeGroupInfo(failureTypeEntry.getDriveFailImpendingHigh(), PFA_DRIVE, failureType);
				return;

			case 26:
				buildDriveInfo(failureTypeEntry.getDriveFailImpendingLow());
				return;

			case 25:
				buildVolumeGroupInfo(failureTypeEntry.getDriveFailImpendingMed(), PFA_DRIVE, failureType);
				return;

			case 27:
				buildDriveInfo(failureTypeEntry.getDriveUncertified());
				return;

			case 23:
				buildDriveInfo(failureTypeEntry.getDriveFail());
				return;
			case 32:
				buildLostDriveRedundancyInfo(failureTypeEntry.getDriveRedundancyFailure());
				return;
			case 64:
				buildDriveInfo(failureTypeEntry.getDrvBypassCauseUnknown());
				return;

			case 21:
				buildHotSpareInfo(failureTypeEntry.getVolHotSpareInUse());
				return;

			case 8:
				buildComponentInfo(failureTypeEntry.getMaxTempWarn());
				return;

			case 2:
				Vector failedPowerSupplies = findFailedPowerSupplies();
				for (int i = 0; i < failedPowerSupplies.size(); i++)
				{
					buildComponentInfo((ComponentRef)failedPowerSupplies.elementAt(i));
				}
				return;

			case 59:
				buildComponentInfoUnknownStat(failureTypeEntry.getPowerSupplyStatUnknown());
				return;

            case 55:
                getRemoteNoArrayInfo( failureTypeEntry.getRemoteVolNoArray() );
                return;

            case 56:
                getRemoteNoFabricInfo( failureTypeEntry.getRemoteVolNoFabric() );
                return;

            case 54:
                getRemoteNoLUNInfo( failureTypeEntry.getRemoteVolNoLUN() );
                return;

            case 57:
                getRemoteVolWWWChangeFailedInfo( failureTypeEntry.getRemoteVolWWNChangeFailed() );
                return;

			case 43:
				buildRepositoryFullInfo(failureTypeEntry.getRepositoryFull());
				return;

			case 42:
				buildRepositoryInfo(failureTypeEntry.getRepositoryOverThreshold());
				return;

			case 44:
				buildSnapshotFailedInfo(failureTypeEntry.getSnapFail());
				return;

			case 48:
				buildSnapshotFeatureInfo(failureTypeEntry.getSnapshotFeature());
				return;

			case 30:
				buildPartitionsFeatureInfo(failureTypeEntry.getSpmFeature());
				return;

			case 61:
				buildComponentInfoUnknownStat(failureTypeEntry.getTempSensorStatUnknown());
				return;

			case 31:
				buildTrayESMInfo(failureTypeEntry.getTrayCodeMismatch());
				return;
			case 36:
				buildTrayConflictInfo(failureTypeEntry.getTrayIDConflicts());
				return;
			case 35:
				buildTrayInfo(failureTypeEntry.getTrayIDMismatch());
				return;
			case 33:
				buildLostTrayRedundancyInfo(failureTypeEntry.getTrayRedundancyFailure());
				return;
			case 37:
				buildComponentInfo(failureTypeEntry.getTransceiverModuleFailed());
				return;
			case 62:
				buildComponentInfoUnknownStat(failureTypeEntry.getTransceiverModuleStatUnknown());
				return;

			case 72:
				buildTrayInfo(failureTypeEntry.getUnsupportedTray());
				return;

			case 9:
				buildComponentInfo(failureTypeEntry.getUpsOnBattery());
				return;
			case 70:
				buildVolcopyNotCompliantInfo( failureTypeEntry.getVolcopyFeature() );
				return;

			case 13:
				// The volume-group cases pass COMPONENT, whose value 0 equals FAILED_DRIVE, so the
				// tray block lists drives by status. failureType is passed on so
				// buildVolumeGroupInfo can decide whether to break down the volume types.
				buildVolumeGroupInfo(failureTypeEntry.getVolDegraded(),COMPONENT ,failureType);
				return;

			case 17:
				buildVolumeGroupInfo(failureTypeEntry.getVolFail(), COMPONENT, failureType);
				return;

			case 14:
				buildVolumeGroupInfo(failureTypeEntry.getVolFailInterruptedWrite(), COMPONENT, failureType);
				return;

			case 15:
				buildVolumeGroupInfo(failureTypeEntry.getVolFailDuringModify(),COMPONENT ,failureType);
				return;

			case 16:
				buildVolumeGroupInfo(failureTypeEntry.getVolFailDuringModifyMultiRaid(), COMPONENT, failureType);
				return;

			case 18:
				buildVolumeGroupInfo(failureTypeEntry.getVolFailMultiRaid(), COMPONENT, failureType);
				return;

			case 20:
				buildVolumeGroupInfo(failureTypeEntry.getVolFailAwaitingInit(), COMPONENT, failureType);
				return;


			case 22:
				// The volumegroup was offline so the status will be offline.	Otherwise, use the status for one of the
				// volume and it should be the same for all volumes in this volume group.
				buildVolumeGroupInfo(failureTypeEntry.getVolGroupOffline(), COMPONENT, failureType);
				return;

			case 19:
				buildVolumeInfo(failureTypeEntry.getVolImpaired());
				return;

			case 73:
				buildSpeedNegotiationFailedInfo(failureTypeEntry.getSpeedNegError());
				return;
			case 63:
				buildDriveInfo(failureTypeEntry.getSpeedMismatchDrive());
				return;
			case 65:
				buildMiniHubSpeedMismatchInfo();
				return;
			// Unknown codes still produce output: the raw code in decimal, after the array label.
			default:
				buildUnknownInfo(failureType);
				Trace.printf(14, "Cannot build detailed info for unknown failure type 0x%x\n", new Integer(failureType));
		}
	}

	/**
	 * Drive block followed by the number of the channel that still works.
	 */
	public void buildLostDriveRedundancyInfo(DriveLostRedundancyFailure driveLostRedundancyFailure)
	{
		buildDriveInfo(driveLostRedundancyFailure.getDriveLostRedundancy());

		insert(RecGuruResource.getString("WORKING_CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(Integer.toString(driveLostRedundancyFailure.getWorkingChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);
	}

	/**
	 * Component block for the ESM followed by the number of the channel that still works.
	 */
	public void buildLostEsmRedundancyInfo(EsmLostRedundancyFailure esmLostRedundancyFailure)
	{
		buildComponentInfo(esmLostRedundancyFailure.getEsmLostRedundancy());

		insert(RecGuruResource.getString("WORKING_CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(Integer.toString(esmLostRedundancyFailure.getWorkingChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);
	}

	/**
	 * Tray block followed by the number of the channel that still works. If the tray is missing,
	 * the error text has no newline, so the working-channel label continues the same line.
	 */
	public void buildLostTrayRedundancyInfo(TrayLostRedundancyFailure trayLostRedundancyFailure)
	{
		buildTrayInfo(trayLostRedundancyFailure.getTrayLostRedundancy());

		insert(RecGuruResource.getString("WORKING_CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(Integer.toString(trayLostRedundancyFailure.getWorkingChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);
	}

	/**
	 * Takes no ref and reads the whole model: for every drive-side minihub it writes the channel
	 * and, one indent deeper, the current speed converted to text by
	 * Profile.getInterfaceSpeedString.
	 */
	public void buildMiniHubSpeedMismatchInfo()
	{
		insert(RecGuruResource.getString("DRIVE_CHANNELS_LABEL"), m_Bold, NO_INDENT, ADD_NEWLINE);
		MinihubInfo[] miniList = m_StorageArrayInfo.getDriveSideMinihubInfos();
		for(int i = 0; i < miniList.length; i++)
		{
			insert(RecGuruResource.getString("CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(Integer.toString(miniList[i].getChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);
			insert(RecGuruResource.getString("DATA_RATE_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
			// The speed enum's integer value is what is passed to the conversion.
			insert(Profile.getInterfaceSpeedString(miniList[i].getCurrentSpeed().getValue()), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
	}

	/**
	 * The type label and tray are written even when the minihub lookup fails; the port or channel
	 * lines follow only if the minihub exists. Type 1 adds PORT, the host type and, when found,
	 * the parent controller slot. Type 2 adds CHANNEL and the drive type. Other types add nothing.
	 */
	public void buildMinihubInfo(ComponentRef componentRef)
	{
		Minihub minihubInfo = m_StorageArrayInfo.getMinihubInfoFor(componentRef);

		// Get the name of the component from the method that takes a componentRef and
		// adds the component name to the text document.
		insert(getComponentLabel(componentRef), m_Bold, NO_INDENT, ADD_NEWLINE);

		// Get the traystring for this minihub and add the trayString and a label, "Tray:", to the
		// text document.
		insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(getTrayStringForRef(componentRef, COMPONENT), m_Normal, NO_INDENT, ADD_NEWLINE);

		if (minihubInfo == null)
		{
			return;
		}

		// Get the minihub type from the minihub data and add the port or channel, the type and
		// for host minihubs the controller to the text document.
		int minihubType = minihubInfo.getMinihubData().getMinihubType().getValue();

		// For both types, the number shown comes from getChannel; only the label differs, PORT for
		// type 1 and CHANNEL for type 2.
		switch (minihubType)
		{
			case 1:
				insert(RecGuruResource.getString("PORT"), m_Bold, INDENT_ONE, NO_NEWLINE);
				insert(Integer.toString(minihubInfo.getChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);
				insert(RecGuruResource.getString("TYPE"), m_Bold, INDENT_ONE, NO_NEWLINE);
				insert(RecGuruResource.getString("TYPE_HOST"), m_Normal, NO_INDENT, ADD_NEWLINE);

				// Get the controller info for this controller and get the controller slot name.	Add a label,
				// "Controller:", and then add the controller slot name to the text document.

				ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(minihubInfo.getMinihubData().getParentController());
				// A missing parent controller only skips the controller line, and the minihub
				// block stays complete otherwise.
				if (controllerInfo != null)
				{
					insert(RecGuruResource.getString("CONTROLLER"), m_Bold, INDENT_ONE, NO_NEWLINE);
					m_OneArgument[0] = controllerInfo.getControllerSlotName();
					String controllerSlotName = MessageFormat.format(RecGuruResource.getString("SLOT_A_OR_B"), m_OneArgument);
					insert(controllerSlotName, m_Normal, NO_INDENT, ADD_NEWLINE);
				}
				break;

			case 2:
				insert(RecGuruResource.getString("CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
				insert(Integer.toString(minihubInfo.getChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);

				insert(RecGuruResource.getString("TYPE"), m_Bold, INDENT_ONE, NO_NEWLINE);
				insert(RecGuruResource.getString("TYPE_DRIVE"), m_Normal, NO_INDENT, ADD_NEWLINE);
				break;

			default:
				break;
		}
	}

	/**
	 * Writes both ends of a mirror pair with the primary array first. For role 0 the local array
	 * and local volume are the primary, shown with the local priority, and the remote array and
	 * remote volume are the secondary. For role 1 the remote side is printed first as primary with
	 * the peer priority, then the local side. Any other role writes the error text. Reads
	 * m_MirrorProxyInfo, which the caller must have set.
	 */
	private void buildMirrorDetails( Object baseVolumeInfo, MirrorProxyRole role)
	{

		Trace.println(14, "Inside buildMirrorDetails Info");

		// Role 0 puts the local array in the primary position.
		if( role.getValue() == 0)
		{
			insert(RecGuruResource.getString("PRIMARY_STORAGE_ARRAY"), m_Bold, NO_INDENT, NO_NEWLINE);
			insert(m_StorageArrayInfo.getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);

			int priority = m_MirrorProxyInfo.getLocalPriority().getValue();
			String synchPriority = new Integer(priority).toString();

			// The base volume may be a ghost volume, known only by its WWN; anything else is cast
			// to VolumeInfo and shown by its user label.
			if (baseVolumeInfo instanceof GhostVolumeInfo)
			{
				GhostVolumeInfo ghostVolumeInfo = 	(GhostVolumeInfo)baseVolumeInfo;
				insert(ghostVolumeInfo.getWorldWideNameString(), m_Normal, NO_INDENT, ADD_NEWLINE);
			}
			else
			{
				VolumeInfo volumeInfo = (VolumeInfo) baseVolumeInfo;
				String volumeUserLabel = volumeInfo.getUserAssignedLabel();
				insert(volumeUserLabel, m_Normal, NO_INDENT, ADD_NEWLINE);
			}

			insert(RecGuruResource.getString("SYNCH_PRIORITY"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(synchPriority, m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("SECONDARY_STORAGE_ARRAY"), m_Bold, NO_INDENT, NO_NEWLINE);
			// The remote array's name comes from the service broker, looked up by the array's WWN.
			// A null id and an unknown device both show NO_ARRAY_CONTACT.
			byte[] remoteSAID = m_MirrorProxyInfo.getRemoteSAID();
			if( remoteSAID != null)
			{
				DeviceCoupler dc = m_ServiceBroker.getDeviceWithWWN( remoteSAID );

				if( dc != null){
					insert(m_ServiceBroker.getDeviceName( dc ), m_Normal, NO_INDENT, ADD_NEWLINE);
				}else
				{
					insert(RecGuruResource.getString("NO_ARRAY_CONTACT"), m_Normal, NO_INDENT, ADD_NEWLINE);
				}
			}else
			{
					insert(RecGuruResource.getString("NO_ARRAY_CONTACT"), m_Normal, NO_INDENT, ADD_NEWLINE);
			}

			insert(RecGuruResource.getString("VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
			// The final value ends without a newline, so text written after this block continues
			// on the same line.
			insert(m_MirrorProxyInfo.getRemoteUserLabel(), m_Normal, NO_INDENT, NO_NEWLINE);
		}
		else if( role.getValue() == 1)
		{
			insert(RecGuruResource.getString("PRIMARY_STORAGE_ARRAY"), m_Bold, NO_INDENT, NO_NEWLINE);

			// The priority is the peer's here, matching the remote side that is printed first as
			// primary.
			int priority = m_MirrorProxyInfo.getPeerPriority().getValue();
			String synchPriority = new Integer(priority).toString();
			byte[] remoteSAID = m_MirrorProxyInfo.getRemoteSAID();

			if( remoteSAID != null)
			{
				DeviceCoupler dc = m_ServiceBroker.getDeviceWithWWN( remoteSAID );
				if( dc != null)
				{
					insert(m_ServiceBroker.getDeviceName( dc ), m_Normal, NO_INDENT, ADD_NEWLINE);
				}else
				{
					insert(RecGuruResource.getString("NO_ARRAY_CONTACT"), m_Normal, NO_INDENT, ADD_NEWLINE);
				}
			}else
			{
					insert(RecGuruResource.getString("NO_ARRAY_CONTACT"), m_Normal, NO_INDENT, ADD_NEWLINE);
			}

			insert(RecGuruResource.getString("VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(m_MirrorProxyInfo.getRemoteUserLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("SYNCH_PRIORITY"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(synchPriority, m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("SECONDARY_STORAGE_ARRAY"), m_Bold, NO_INDENT, NO_NEWLINE);
			insert(m_StorageArrayInfo.getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);

			if (baseVolumeInfo instanceof GhostVolumeInfo)
			{
				GhostVolumeInfo ghostVolumeInfo = 	(GhostVolumeInfo)baseVolumeInfo;
				insert(ghostVolumeInfo.getWorldWideNameString(), m_Normal, NO_INDENT, NO_NEWLINE);
			}
			else
			{
				VolumeInfo volumeInfo = (VolumeInfo) baseVolumeInfo;
				String volumeUserLabel = volumeInfo.getUserAssignedLabel();
				insert(volumeUserLabel, m_Normal, NO_INDENT, NO_NEWLINE);
			}
		}
		else
		{
			// Reached for any role other than 0 or 1; the trace includes the base volume's
			// toString.
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
			Trace.println(14, "Recovery Guru- invalid mirror role for volume -- " + baseVolumeInfo.toString());
		}
	}

	/**
	 * The state line is chosen in this order. Not compliant gives FEATURE_UNLICENSED. Compliant
	 * but not enabled gives MIRROR_FEATURE_EXCEEDED when outside limits, else FEATURE_DISABLED.
	 * Compliant and enabled gives FEATURE_EXCEEDED. The allowed maximum and the used count follow.
	 */
	public void buildMirrorFeatureInfo(PremiumFeature pf)
    {
        Trace.println(14, "Inside buildMirrorFeatureInfo");

        insert(RecGuruResource.getString("FEATURE_STATE"), m_Bold, NO_INDENT, NO_NEWLINE);

        // Compliance is tested before enablement, so an unlicensed feature reports
        // FEATURE_UNLICENSED whether or not it is enabled.
        if (pf.getIsCompliant() == false)
        {
            insert(RecGuruResource.getString("FEATURE_UNLICENSED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }
        else if (pf.getIsEnabled() == false)
        {
            if (pf.getIsWithinLimits() == false)
            {
                insert(RecGuruResource.getString("MIRROR_FEATURE_EXCEEDED"), m_Normal, NO_INDENT, ADD_NEWLINE);
            }
            else
            {
                insert(RecGuruResource.getString("FEATURE_DISABLED"), m_Normal, NO_INDENT, ADD_NEWLINE);
            }
        }else
        {
            insert(RecGuruResource.getString("FEATURE_EXCEEDED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }

        insert(RecGuruResource.getString("MIRROR_MAXALLOWED_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(String.valueOf(m_StorageArrayInfo.getFeatureParameters().getMaxMirrors()), m_Normal, NO_INDENT, ADD_NEWLINE);

        MirrorProxyVolumeInfo[] mpInfo = m_StorageArrayInfo.getMirrorProxyVolumeInfos();

        insert(RecGuruResource.getString("MIRROR_USED_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        // The used count is the number of mirror proxy volumes currently in the model, e.g. 3
        // proxies give "3".
        insert(String.valueOf(mpInfo.length), m_Normal, NO_INDENT, ADD_NEWLINE);
    }

    /**
     * Finds the volume associated with the offline metadata volume. If it is a ghost volume, its
     * WWN is written; for any other object, the GHOST_VOLUME_NAME_UNKNOWN text is written instead.
     */
    private void buildMirrorMetadataFailedInfo(MetadataOffline mo)
	{
		Trace.println(14, "Inside buildMirrorMetadataFailedInfo");

		Object baseVolumeInfo = m_StorageArrayInfo.getMetadataVolumeInfoFor(mo.getMetadataVolume()).getAssociatedVolumeInfo();

		insert(RecGuruResource.getString("MIRROR_REPOSITORY_WWN"), m_Bold, INDENT_ONE, NO_NEWLINE);

		if (baseVolumeInfo instanceof GhostVolumeInfo)
		{
			GhostVolumeInfo ghostVolumeInfo = 	(GhostVolumeInfo)baseVolumeInfo;
			insert(ghostVolumeInfo.getWorldWideNameString(), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
		else
		{
			insert(RecGuruResource.getString("GHOST_VOLUME_NAME_UNKNOWN"), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
	}

	/**
	 * For primary or secondary conflicts: writes the local volume, the remote array name and the
	 * remote volume label, in that order for roles 0 and 1 alike. Only role value 2 is rejected,
	 * with the error text. Reads m_MirrorProxyInfo, which the caller must have set.
	 */
	private void buildMirrorRoleDetails(Object baseVolumeInfo, MirrorProxyRole role)
    {
        Trace.println(14, "Inside build MirrorRoleDetails");

        VolumeInfo volumeInfo;
        byte[] remoteSAID;
        DeviceCoupler dc;

        // Every role except 2 takes the same layout, so no role-specific ordering happens here,
        // unlike buildMirrorDetails.
        if( role.getValue() != 2)
        {
            insert(RecGuruResource.getString("VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
            if (baseVolumeInfo instanceof GhostVolumeInfo)
            {
                insert(((GhostVolumeInfo) baseVolumeInfo).getWorldWideNameString(), m_Normal, NO_INDENT, ADD_NEWLINE);
            }
            else
            {
                volumeInfo = ( VolumeInfo ) baseVolumeInfo;
                String volumeUserLabel = volumeInfo.getUserAssignedLabel();
                insert(volumeUserLabel, m_Normal, NO_INDENT, ADD_NEWLINE);
            }

            insert(RecGuruResource.getString("SA_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
            remoteSAID = m_MirrorProxyInfo.getRemoteSAID();
            if( remoteSAID != null)
            {
                dc = m_ServiceBroker.getDeviceWithWWN( remoteSAID );

                if( dc != null){
                    insert(m_ServiceBroker.getDeviceName( dc ), m_Normal, NO_INDENT, ADD_NEWLINE);
                }else
                {
                    insert(RecGuruResource.getString("NO_ARRAY_CONTACT"), m_Normal, NO_INDENT, ADD_NEWLINE);
                }
            }else
            {
                insert(RecGuruResource.getString("NO_ARRAY_CONTACT"), m_Normal, NO_INDENT, ADD_NEWLINE);
            }

            insert(RecGuruResource.getString("VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
            insert(m_MirrorProxyInfo.getRemoteUserLabel(), m_Normal, NO_INDENT, NO_NEWLINE);

        }
        else
        {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Recovery Guru- invalid mirror role for volume -- " + baseVolumeInfo.toString());
        }
    }

	/**
	 * Collects the channels of drive interfaces whose type value is 2 and whose fibre data flags a
	 * miswire, in interface order, joined with COMMA_SPACE_ARG. Miswires on channels 0 and 2 give
	 * "0" followed by the formatted 2. Having no interfaces and finding no miswired channel both
	 * return SPACE.
	 */
	private String buildMiswireChannelIdString(ControllerInfo controllerInfo)
	{
		String channelIdList = new String();
		IOInterfaceTypeData[] driveInterfaces = controllerInfo.getDriveInterfaces();

      	if ( driveInterfaces.length == 0 )
      	{
        	    return RecGuruResource.getString("SPACE");
      	}

		for (int i = 0; i < driveInterfaces.length; i++)
		{
			// Only interfaces of type value 2 are asked for fibre data; other types are skipped
			// without a fibre lookup.
			if (driveInterfaces[i].getInterfaceType().getValue() == 2)
			{
				FibreInterface fibreInterface = driveInterfaces[i].getFibre();
				if (fibreInterface.getChanMiswire())
				{
					int channel = fibreInterface.getChannel();

					if (channelIdList.length() == 0)
					{
						channelIdList = channelIdList + Integer.toString(channel);
					}
					else
					{
						m_OneArgument[0] = Integer.toString(channel);
						channelIdList = channelIdList + MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument);
					}
				}
			}
		}
		// channelIdList is empty here if no miswired fibre channel was found.
		if (channelIdList.length() == 0)
		{
			return RecGuruResource.getString("SPACE");
		}

		return channelIdList;
	}

	/**
	 * Shows the preferred controller, the other controller as the current owner, and the affected
	 * volumes grouped by volume group number. A preferred owner missing from the model writes only
	 * the error text.
	 */
	private void buildOnNonPreferredPathVolumeInfo(NotOnPreferredPath notPreferredPath)

    {
        int newSequenceNum = -1;
        int sequenceNum = -1;

        AbstractVolRef[] volumeRefs;

        // Get the preffered controller in a slot name.
        ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(notPreferredPath.getPreferredOwner());
        if (controllerInfo == null)
        {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(79, "Exiting from buildControllerInfo because the controllerInfo was not found.");
            return;
        }

        // The slot name stays in m_OneArgument[0] after formatting and is compared just below to
        // choose the other controller.
        m_OneArgument[0] = controllerInfo.getControllerSlotName();
        String controllerSlotName = MessageFormat.format(RecGuruResource.getString("PREFERRED_CTLR_INFO"), m_OneArgument);

        insert(controllerSlotName, m_Bold, NO_INDENT, ADD_NEWLINE);

        // the assumption here is that there are only two controllers

        if( ((String)m_OneArgument[0]).equalsIgnoreCase( RecGuruResource.getString("CTLR_A")) )
        {
            // A preferred slot name equal to CTLR_A, ignoring case, makes CTLR_B the current
            // owner. Any other name makes CTLR_A the current owner.
            m_OneArgument[0] = RecGuruResource.getString("CTLR_B");
        }
        else
        {
            m_OneArgument[0] =  RecGuruResource.getString("CTLR_A");
        }

        controllerSlotName = MessageFormat.format(RecGuruResource.getString("CURRENT_CTLR_INFO"), m_OneArgument);

        insert(controllerSlotName, m_Bold, NO_INDENT, ADD_NEWLINE);

        volumeRefs = notPreferredPath.getVolumes();

        String affectedVols = "";

        // Group the volume labels by volume group; the map keeps them sorted by volume group number

        Map affectedVolsByVolGroup = new TreeMap();

        // Labels are gathered in runs. When the group number changes, the finished run is stored,
        // and any labels already stored for the new group are reloaded, so non-adjacent volumes of
        // one group still merge. For volumes a, b, c in groups 1, 2, 1 the map ends as 1 mapped to
        // "a" plus the formatted c, and 2 mapped to "b".
        for( int i = 0; i< volumeRefs.length ; i++)
        {
            VolumeInterface vi   = m_StorageArrayInfo.getVolumeInterfaceFor( volumeRefs[i] );

            // Refs the model cannot resolve are skipped with only a trace line, and they do not
            // end the current run.
            if( vi == null )
            {
                Trace.println(79, "DetailedInfo.buildOnNonPreferredPathVolumeInfo unable to find specified volume");
                continue;
            }

            newSequenceNum = vi.getVolumeGroupInfo().getSequenceNum();

            // If this is a new sequence number, then add the current list of label to the map, and clear the list of labels
            if( sequenceNum != newSequenceNum)
            {
                if( affectedVols.length() > 0 )
                {
                    affectedVolsByVolGroup.put( new Integer(sequenceNum), affectedVols);
                    affectedVols = "";
                }

                sequenceNum = newSequenceNum;
                // Reloading the stored list means the put below replaces it with a longer one
                // instead of losing earlier labels.
                String existingVols = (String) affectedVolsByVolGroup.get( new Integer(sequenceNum) );
                if( existingVols != null )
                {
                    affectedVols = existingVols;
                }
            }

            String volumeUserLabel = vi.getDisplayLabel();

            // A volume with an empty display label is listed as UNNAMED_VOLUME.
            if (volumeUserLabel.length() == 0)
            {
                volumeUserLabel = RecGuruResource.getString("UNNAMED_VOLUME");
            }

            if (affectedVols.length() == 0)
            {
                affectedVols = affectedVols.concat(volumeUserLabel);
            }
            else
            {
                m_OneArgument[0] = volumeUserLabel;
                affectedVols = affectedVols.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument));

            }
        }

        //Add the last volumegroup number and list of labels to the map
        if( affectedVols.length()> 0 )
        {
            affectedVolsByVolGroup.put( new Integer(sequenceNum), affectedVols);
        }

        // The TreeMap keys are Integers, so the groups print in ascending numeric order. Each
        // group gets a group line followed by an indented volume line.
        Set set = affectedVolsByVolGroup.entrySet();
        // Display elements

        for (Object element : set)
        {
            Map.Entry me = (Map.Entry)element;

            insert(RecGuruResource.getString("AFFECTED_VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
            insert(((Integer)me.getKey()).toString(), m_Normal, NO_INDENT, ADD_NEWLINE);

            insert(RecGuruResource.getString("VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
            insert( (String) me.getValue(), m_Normal, NO_INDENT, ADD_NEWLINE);
        }
    }

	/**
	 * Follows the same state order as buildMirrorFeatureInfo, except that a compliant but disabled
	 * feature outside its limits reports FEATURE_EXCEEDED. The maximum partition count and the
	 * defined partition count follow.
	 */
	public void buildPartitionsFeatureInfo(PremiumFeature pf)
    {
        insert(RecGuruResource.getString("FEATURE_STATE"), m_Bold, NO_INDENT, NO_NEWLINE);

        if (pf.getIsCompliant() == false)
        {
            insert(RecGuruResource.getString("FEATURE_UNLICENSED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }
        else if (pf.getIsEnabled() == false)
        {
                // Within the disabled branch, the limits decide between the exceeded and disabled
                // texts.
                if ( pf.getIsWithinLimits() == false)
                {
                    insert(RecGuruResource.getString("FEATURE_EXCEEDED"), m_Normal, NO_INDENT, ADD_NEWLINE);
                }
                else
                {
                    insert(RecGuruResource.getString("FEATURE_DISABLED"), m_Normal, NO_INDENT, ADD_NEWLINE);
                }
        }else
        {
            insert(RecGuruResource.getString("FEATURE_EXCEEDED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }

        insert(RecGuruResource.getString("PARTITION_MAXCOUNT_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(String.valueOf(m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount()), m_Normal, NO_INDENT, ADD_NEWLINE);

        insert(RecGuruResource.getString("PARTITION_COUNT_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(String.valueOf(m_StorageArrayInfo.getDefinedPartitionCount()), m_Normal, NO_INDENT, ADD_NEWLINE);
    }

	/**
	 * Shared by the four remote-volume failures. Finds the mirror proxy for the remote volume,
	 * stores it in m_MirrorProxyInfo, and shows both ends through buildMirrorDetails according to
	 * the local role.
	 */
	private void buildRemoteVolErrorInfo( RemoteVolumeInfo remoteVolume)
	{
		Trace.println(14, "inside buildRemoteVolErrorInfo");

		// Must be assigned before buildMirrorDetails, which reads the field rather than a
		// parameter.
		m_MirrorProxyInfo = m_StorageArrayInfo.getMirrorProxyVolumeInfoFor( remoteVolume );
		buildMirrorDetails( m_MirrorProxyInfo.getBaseVolumeInfo(), m_MirrorProxyInfo.getLocalRole() );
    }

	/**
	 * Writes the repository block used for over-threshold repositories, then adds a full-policy
	 * line. Policy 2 shows FAIL_SNAP, policy 1 shows FAIL_WRITES, and other values add no line.
	 */
	public void buildRepositoryFullInfo(FullRepository fullInfo)
	{
		//display the same information as for a repository over its threshold
		buildRepositoryInfo(fullInfo.getRepositoryVolume());

		int fullPolicy = fullInfo.getFullPolicy().getValue();
		if(fullPolicy == 2 )
		{
			insert(RecGuruResource.getString("REP_FULL_POLICY"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(RecGuruResource.getString("FAIL_SNAP"), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
		else if (fullPolicy == 1)
		{
			insert(RecGuruResource.getString("REP_FULL_POLICY"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(RecGuruResource.getString("FAIL_WRITES"), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
	}

	/**
	 * The type of the lookup result decides the layout. A present volume shows its group number
	 * and label. A ghost volume shows the MISSING_TAG marker and, one indent deeper, its WWN. Any
	 * other result writes the error text without a newline.
	 */
	public void buildRepositoryInfo(LegacyVolRef repositoryRef)
	{
		Object repositoryVolObject = m_StorageArrayInfo.getVolumeInfoFor(repositoryRef);

		//If no repositoryVolInfo was found, the repositoryVolRef was invalid
		if (repositoryVolObject instanceof VolumeInfo)
		{
			// The group number comes from the repository volume's own group ref.
			insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
			insert(getVolumeGroupSequenceString(((VolumeInfo)repositoryVolObject).getVolumeGroupRef()), m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("REPOSITORY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(((VolumeInfo)repositoryVolObject).getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

		}
		else if (repositoryVolObject instanceof GhostVolumeInfo)
		{
			insert(RecGuruResource.getString("REPOSITORY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(RecGuruResource.getString("MISSING_TAG"), m_Normal, NO_INDENT, ADD_NEWLINE);
			insert(RecGuruResource.getString("WWN_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
			insert(((GhostVolumeInfo)repositoryVolObject).getWorldWideNameString(), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
		else
		{
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
		}
		Trace.println(14, "buildRepositoryInfo was unable to find the repository information.");
	}

	/**
	 * Shows the base volume's group, the snapshot label and the base volume, then the repository.
	 * The repository's group line is written only when its group number string differs from the
	 * base's, so a repository in the same group appears under the same heading. With a ghost base
	 * the base group string stays null, so a present repository always prints its group.
	 */
	public void buildSnapshotFailedInfo(SnapshotFailure snapshotFailure)
	{
		String baseVolGroupSequenceString = null;
		Object baseVolumeInfo = null;
		SnapshotVolumeInfo snapshotInfo = m_StorageArrayInfo.getSnapshotVolumeInfoFor( snapshotFailure.getSnapshotVolume() );
		// get base volume sequence number and print it here before showing the repository sequence number
		baseVolumeInfo = snapshotInfo.getBaseVolumeInfo();
		// A present base volume gets a group heading; a ghost base is shown by its WWN with no
		// group line.
		if( baseVolumeInfo instanceof VolumeInfo)
		{
			VolumeInfo volumeInfo = (VolumeInfo)baseVolumeInfo;
			baseVolGroupSequenceString = getVolumeGroupSequenceString(volumeInfo.getVolumeGroupRef());

			insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
            insert(baseVolGroupSequenceString, m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("SNAPSHOT"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(snapshotInfo.getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("BASE_VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(volumeInfo.getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);
		}else if( baseVolumeInfo instanceof GhostVolumeInfo)
		{
			GhostVolumeInfo volumeInfo = (GhostVolumeInfo)baseVolumeInfo;

			insert(RecGuruResource.getString("SNAPSHOT"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(snapshotInfo.getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

			insert(RecGuruResource.getString("BASE_VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(volumeInfo.getWorldWideNameString(), m_Normal, NO_INDENT, ADD_NEWLINE);
		}else
		{
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
			Trace.println(14, "buildSnapshotFailedInfo was unable to find base volume information.");
		}


		// get repository volgroup + volume info
		Object repositoryVolObject = m_StorageArrayInfo.getVolumeInfoFor(snapshotFailure.getRepositoryVolume());

		//If no repositoryVolInfo was found, the repositoryVolRef was invalid
		if (repositoryVolObject instanceof VolumeInfo)
		{
            // The repository is resolved separately from the snapshot, and may sit in another
            // volume group.
            VolumeInfo repoVolumeInfo = (VolumeInfo )repositoryVolObject;
			String reposVolGroupSequenceString = getVolumeGroupSequenceString(repoVolumeInfo.getVolumeGroupRef());

			// Comparing the strings lets a shared group skip the repeated heading. For example,
			// base and repository both in group 4 print "4" once.
			if (!reposVolGroupSequenceString.equals(baseVolGroupSequenceString))
			{
				insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
				insert(reposVolGroupSequenceString, m_Normal, NO_INDENT, ADD_NEWLINE);
			}

			insert(RecGuruResource.getString("REPOSITORY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(((VolumeInfo)repositoryVolObject).getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
		else if (repositoryVolObject instanceof GhostVolumeInfo)
		{
			insert(RecGuruResource.getString("REPOSITORY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(((GhostVolumeInfo)repositoryVolObject).getWorldWideNameString(), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
		else
		{
			Trace.println(14, "buildSnapshotFailedInfo was unable to find repository information.");
		}
	}

	/**
	 * Always reports the feature as disabled; the feature object passed in is not read.
	 */
	public void buildSnapshotFeatureInfo(PremiumFeature pf)
	{
			insert(RecGuruResource.getString("FEATURE_STATE"), m_Bold, NO_INDENT, NO_NEWLINE);
			insert(RecGuruResource.getString("FEATURE_DISABLED"), m_Normal, NO_INDENT, ADD_NEWLINE);
	}

	/**
	 * Searches the controller's host interfaces for fibre data on the error's channel, and writes
	 * nothing at all if none matches. Otherwise it lists the status, channel, controller slot, and
	 * the interface's maximum speed integer-divided by 100 through INTERFACE_SPEED. For example, a
	 * max speed of 200 shows "2" and 250 also shows "2".
	 */
	public void buildSpeedNegotiationFailedInfo(SpeedNegError speedError)
	{
		FibreInterface fibInterface = null;
		IOInterfaceTypeData[] allDrivesOnController;
		ControllerInfo controllerInfo;
		Object messageArguments[] = new Object[1];
		boolean foundMatch = false;

		//Get user presentable controller name
		controllerInfo = m_Facade.getStorageArrayInfo().getControllerInfoFor(speedError.getParentRef());
		//Get the fibre interface info that matches the channel number of the error. Make sure we are looking at a host side channel
		allDrivesOnController = controllerInfo.getHostInterfaces();

		// Interfaces without fibre data are passed over. The loop stops at the first fibre
		// interface on the error's channel.
		for(int i = 0; i < allDrivesOnController.length; i++)
		{
			fibInterface = allDrivesOnController[i].getFibre();
			// On a match, fibInterface keeps pointing at that interface, and the speed output
			// below reads it.
			if(fibInterface != null && fibInterface.getChannel() == speedError.getChannel())
			{
				foundMatch = true;
				break;
			}
		}

		// A missing match is only traced, so the report stays at the array label line.
		if(foundMatch == false)
		{
			Trace.println(14, "Exiting from buildSpeedNegotiationFailedInfo because the FibreInterfaceInfo was not found.");
			return;
		}

		insert(RecGuruResource.getString("HOST_CHANNELS_LABEL"), m_Bold, NO_INDENT, ADD_NEWLINE);
		insert(RecGuruResource.getString("STATUS"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(SamResource.getString("SPEED_NEGOTIATION_FAILED"), m_Normal, NO_INDENT, ADD_NEWLINE);
		insert(RecGuruResource.getString("CHANNEL_ID"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(Integer.toString(speedError.getChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("CONTROLLER"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(controllerInfo.getControllerSlotName(), m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("MAX_DATA_RATE_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		// Integer division drops any remainder before formatting.
		messageArguments[0] = Integer.toString(fibInterface.getMaxSpeed()/100);
		insert(MessageFormat.format(RecGuruResource.getString("INTERFACE_SPEED"), messageArguments), m_Normal, NO_INDENT, NO_NEWLINE);
	}

	/**
	 * Shows only the first tray of the conflict list, by its raw tray id. A null first entry
	 * writes nothing.
	 */
	public void buildTrayConflictInfo(TrayRefList trayRefList)
	{
		TrayRef[] trayRefs = trayRefList.getTrayRef();
		// Only the first element is checked; the tray lookup that follows uses that same element.
		if (trayRefs[0] == null)
		{
			Trace.println(14, "Exiting from buildTrayConflictInfo because the trayInfo was not found.");
			return;
		}

		Tray trayInfo = m_StorageArrayInfo.getTrayInfoFor(trayRefs[0]);

		// Add a tray id label to the detailed information string and then add the actual id of the component
		insert(RecGuruResource.getString("TRAY_ID_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(Integer.toString(trayInfo.getTrayId()), m_Normal, NO_INDENT, ADD_NEWLINE);
	}

	/**
	 * Writes the tray line and then, for each ESM in that tray, a location line and a software
	 * version line indented one level deeper. Left or right comes from the ESM's slot only for
	 * tray type 6: slot 1 is left, slot 2 is right, and any other slot is unknown and traced.
	 * Other tray types always show unknown.
	 */
	public void buildTrayESMInfo( TrayRef tRef)
	{
		ManagementObjectReference mor = new ManagementObjectReference(tRef.getRefToken());

		TrayInfo trayInfo = m_StorageArrayInfo.getTrayInfoFor(tRef);
		if (trayInfo == null)
		{
			Trace.println(14, "buildTrayESMInfo: the trayInfo was not found.");
			return;
		}

		// Add a tray label to the detailed information string and then add the actual tray string
		insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(buildTrayString(trayInfo), m_Normal, NO_INDENT, ADD_NEWLINE);

		// ESMs are asked for by the tray info, not the ref, so only ESMs the model links to this
		// tray are listed.
		EsmInfo[] esmInfo = m_StorageArrayInfo.getEsmInfosForTray(trayInfo);
		String esmLocation = null;

		// iterate over all the esm's in the tray
		for( int i =0; i< esmInfo.length; i++)
		{
			insert(RecGuruResource.getString("LOCATION_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);

			// only trays of type 6 report a left or right esm slot
			if( trayInfo.getType().getValue() == 6)
			{
				// get the physical location of the esm
				switch( esmInfo[i].getPhysicalLocation().getSlot())
				{
					case 1:
					{
						esmLocation = RecGuruResource.getString("ESM_LOCATION_LEFT");
						insert(esmLocation, m_Normal, NO_INDENT, ADD_NEWLINE);
						break;
					}

					case 2:
					{
						esmLocation = RecGuruResource.getString("ESM_LOCATION_RIGHT");
						insert(esmLocation, m_Normal, NO_INDENT, ADD_NEWLINE);
						break;
					}

					default:
					{
						esmLocation = RecGuruResource.getString("ESM_LOCATION_UNKNOWN");
						insert(esmLocation, m_Normal, NO_INDENT, ADD_NEWLINE);
						if( Trace.isTracing( 79 ) )
						{
							Trace.println(79, "Error - Invalid slot number for ESM! Slot number = "+Integer.toString(esmInfo[i].getPhysicalLocation().getSlot())+" ESM component reference = " + esmInfo[i].getEsmRef() );
						}
						break;
					}
				}

			}
			else // for other tray types the esm location is unknown
			{
				esmLocation = RecGuruResource.getString("ESM_LOCATION_UNKNOWN");
				insert(esmLocation, m_Normal, NO_INDENT, ADD_NEWLINE);
			}

			// The version line follows each ESM's location line, pairing them one to one.
			insert(RecGuruResource.getString("VERSION_LABEL"), m_Bold, INDENT_THREE, NO_NEWLINE);
			insert(esmInfo[i].getSoftwareVersion(), m_Normal, NO_INDENT, ADD_NEWLINE);
		}
	}

	/**
	 * Writes one tray line using buildTrayString. A tray missing from the model writes the error
	 * text with no newline.
	 */
	public void buildTrayInfo(TrayRef trayRef)
	{
		TrayInfo trayInfo = m_StorageArrayInfo.getTrayInfoFor(trayRef);
		if (trayInfo == null)
		{
			insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
			Trace.println(14, "Exiting from buildTrayInfo because the trayInfo was not found.");
			return;
		}

		// Add a tray label to the detailed information string and then add the actual tray string
		insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(buildTrayString(trayInfo), m_Normal, NO_INDENT, ADD_NEWLINE);
	}


	/**
	 * Maps a tray type value to display text. Types 1 and 7 give the controller tray text. Types 2
	 * and 6 give the drive tray text with the id, or the plain drive tray text when the id is -1.
	 * Types 3 and 8 give the controller-drive tray text, type 4 the PCI RAID text, and type 5 is
	 * decided by slot counts. Any other type gives UNABLE_TO_OBTAIN_INFO.
	 */
	private String buildTrayString(TrayInfo trayInfo)
	{
		int trayType = trayInfo.getType().getValue();

		int trayId = trayInfo.getTrayId();
		// The shared slot 0 is overwritten with the tray id even when the chosen branch does not
		// format it, so a caller must not rely on m_OneArgument across this call.
		m_OneArgument[0] = Integer.toString(trayId);

		switch (trayType)
		{
			case 1:
			case 7:
				return RecGuruResource.getString("CTL_TRAY");

			case 2:
			case 6:
				// Id -1 is handled separately, so it is never shown through DRIVE_TRAY_ID.
				if (trayId == -1)
				{
					return RecGuruResource.getString("DRIVE_TRAY");
				}
				return MessageFormat.format(RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);

			case 3:
			case 8:
				return RecGuruResource.getString("CONTROLLER_DRIVE_TRAY_LABEL");

			case 4:
				return RecGuruResource.getString("PCI_RAID_LABEL");

			// Type 5 is decided by slot counts. Controller and drive slots give the
			// controller-drive tray text. Only controller slots give the controller tray text.
			// Only drive slots give the drive tray text with the id. No slots of either kind is
			// traced, then also shown as the drive tray text with the id.
			case 5:
				if( trayInfo.getNumControllerSlots() > 0)
				{
					if( trayInfo.getNumDriveSlots() > 0)
						return RecGuruResource.getString("CONTROLLER_DRIVE_TRAY_LABEL");
					else
						return RecGuruResource.getString("CTL_TRAY");
				}else
				{
					if( trayInfo.getNumDriveSlots()> 0)
					{
						if (trayId == -1)
						{
							// This should never happen.
							Trace.println(14, "getTrayStringForRef: Invalid tray id.");
							return RecGuruResource.getString("DRIVE_TRAY");
						}
						return MessageFormat.format(RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);

					}else
					{
						Trace.printf( 14, "buildTrayString: generic tray drive slot %d generic tray controller slot %d\n",
					                                           new Integer(trayInfo.getNumDriveSlots()), new Integer(trayInfo.getNumControllerSlots()));
					}

				}
				return MessageFormat.format(RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);

			default:
				Trace.println(14, "buildTrayString: Unknown tray type.");
				return RecGuruResource.getString("UNABLE_TO_OBTAIN_INFO");
		}
	}

	/**
	 * Shows the raw code in decimal, for example 74, unlike the hexadecimal used in the trace
	 * lines.
	 */
	public void buildUnknownInfo(int failureType)
	{
		insert(RecGuruResource.getString("FAILURE_TYPE"), m_Bold, NO_INDENT, NO_NEWLINE);
		insert(Integer.toString(failureType), m_Normal, NO_INDENT, ADD_NEWLINE);
	}

	/**
	 * Casts both the source and the target objects to VolumeInterface and shows their display
	 * labels. Copy priority values 0 to 4 then map to the lowest through highest texts. Any other
	 * value leaves the priority label with no value and no newline.
	 */
	public void buildVolcopyFailedInfo( VolumeCopyInfo volumeCopyInfo)
   	{
       	Object targetVolumeObject;
       	Object sourceVolumeObject;

       	VolumeInterface targetVolume;
       	VolumeInterface sourceVolume;

       	// Target is read and shown before source, matching the output order.
       	targetVolumeObject = volumeCopyInfo.getTargetObjectInfo();
       	sourceVolumeObject = volumeCopyInfo.getSourceObjectInfo();

       	targetVolume = (VolumeInterface)targetVolumeObject;
       	sourceVolume = (VolumeInterface)sourceVolumeObject;

       	insert( RecGuruResource.getString("TARGET_VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
       	insert(targetVolume.getDisplayLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

       	insert(RecGuruResource.getString("SOURCE_VOLUME"), m_Bold, INDENT_ONE, NO_NEWLINE);
       	insert(sourceVolume.getDisplayLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

	 	int copyPriorityValue = volumeCopyInfo.getCopyPriority().getValue();

	 	insert(RecGuruResource.getString("COPY_PRIORITY"), m_Bold, INDENT_ONE, NO_NEWLINE);

	 	// The cases are listed out of numeric order, but each value picks exactly one text.
	 	switch( copyPriorityValue )
	 	{
				case 1:
		    		insert(RecGuruResource.getString("VOLUME_COPY_PRIORITY_LOW"), m_Normal, NO_INDENT, ADD_NEWLINE);
		    		break;

				case 0:
		    		insert(RecGuruResource.getString("VOLUME_COPY_PRIORITY_LOWEST"), m_Normal, NO_INDENT, ADD_NEWLINE);
		       		break;

				case 2:
		       		insert(RecGuruResource.getString("VOLUME_COPY_PRIORITY_MEDIUM"), m_Normal, NO_INDENT, ADD_NEWLINE);
		       		break;

				case 3:
		       		insert(RecGuruResource.getString("VOLUME_COPY_PRIORITY_HIGH"), m_Normal, NO_INDENT, ADD_NEWLINE);
		       		break;

				case 4:
		       			insert(RecGuruResource.getString("VOLUME_COPY_PRIORITY_HIGHEST"), m_Normal, NO_INDENT, ADD_NEWLINE);
		       			break;
		}
   }

	/**
	 * Checks enablement before compliance, the reverse of the other feature builders. A feature
	 * that is both enabled and compliant shows COMPONENT_STATUS_UNKNOWN.
	 */
	public void buildVolcopyNotCompliantInfo(PremiumFeature pf)
    {
        insert(RecGuruResource.getString("FEATURE_STATE"), m_Bold, NO_INDENT, NO_NEWLINE);

        // A disabled feature reports FEATURE_DISABLED even when it is also unlicensed.
        if ( ! pf.getIsEnabled() )
        {
          insert(RecGuruResource.getString("FEATURE_DISABLED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }
        else if ( ! pf.getIsCompliant() )
        {
          insert(RecGuruResource.getString("FEATURE_UNLICENSED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }else
        {
            insert(RecGuruResource.getString("COMPONENT_STATUS_UNKNOWN"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }
    }


	/**
	 * Common block for volume-group failures: the group number, RAID level, trays and slots of the
	 * selected drives, the volumes, and the group status. For failure codes 15, 17, 20 and 24,
	 * volumes are broken down by type and role when any of them is non-standard. Otherwise, and
	 * for all other codes, one plain volume list is shown.
	 */
	public void buildVolumeGroupInfo(VolumeGroupRef volumeGroupRef, int driveType, int failureType)
	{
		// Every failure type that directly impacts a volumegroup has different combinations of information that must be
		// displayed in the detailed info.	This method displays all of the common information for each of these failure types.
		String volumeList = buildVolumeListString(volumeGroupRef);
		String raidLevelString = Integer.toString(m_StorageArrayInfo.getVolumeGroupInfoFor(volumeGroupRef).getRaidLevel().getValue());
		String volumeGroupStatus = buildVolumeGroupStatusString(volumeGroupRef);

		insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
		insert(getVolumeGroupSequenceString(volumeGroupRef), m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(raidLevelString, m_Normal, NO_INDENT, ADD_NEWLINE);

		// driveType decides whether this tray block lists failed drives or PFA drives.
		insertVolumeGroupTrayInfo(volumeGroupRef, driveType);

		// failureType is only used to choose how the volumes are listed.
		switch (failureType)
		{


			case 15:
			case 17:
			case 20:
			case 24:

				buildVolumeTypeLists(volumeGroupRef);
				// A group of only standard volumes skips the breakdown and falls through to the
				// plain list in default. That works because break sits inside this if.
				if (!m_IsOnlyStandardVols)
				{
					insert(RecGuruResource.getString("AFFECTED_VOLUMES"), m_Bold, INDENT_ONE, ADD_NEWLINE);
					if (m_StandardList.length() != 0)
					{
						insert(RecGuruResource.getString("STANDARD_TYPE"), m_Bold, INDENT_TWO, NO_NEWLINE);
						insert(m_StandardList, m_Normal, NO_INDENT, ADD_NEWLINE);
					}
					if (m_PrimaryList.length() != 0)
					{
						insert(RecGuruResource.getString("PRIMARY_TYPE"), m_Bold, INDENT_TWO, NO_NEWLINE);
						insert(m_PrimaryList, m_Normal, NO_INDENT, ADD_NEWLINE);
					}
					if (m_SecondaryList.length() != 0)
					{
						insert(RecGuruResource.getString("SECONDARY_TYPE"), m_Bold, INDENT_TWO, NO_NEWLINE);
						insert(m_SecondaryList, m_Normal, NO_INDENT, ADD_NEWLINE);
					}
					if (m_MirrorReposList.length() != 0)
					{
						insert(RecGuruResource.getString("MIRROR_REPOS_TYPE"), m_Bold, INDENT_TWO, NO_NEWLINE);
						insert(m_MirrorReposList, m_Normal, NO_INDENT, ADD_NEWLINE);
					}
					if (m_SnapshotList.length() != 0)
					{
						insert(RecGuruResource.getString("SNAPSHOT_TYPE"), m_Bold, INDENT_TWO, NO_NEWLINE);
						insert(m_SnapshotList, m_Normal, NO_INDENT, ADD_NEWLINE);
					}
					if (m_SnapshotReposList.length() != 0)
					{
						insert(RecGuruResource.getString("SNAPSHOT_REPOS_TYPE"), m_Bold, INDENT_TWO, NO_NEWLINE);
						insert(m_SnapshotReposList, m_Normal, NO_INDENT, ADD_NEWLINE);
					}
					break;
				}
				// else fall through to default case if all volumes are standard
			default:
				insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
				insert(volumeList, m_Normal, NO_INDENT, ADD_NEWLINE);
				break;
		}

		insert(RecGuruResource.getString("STATUS"), m_Bold, INDENT_TWO, NO_NEWLINE);
		insert(volumeGroupStatus, m_Normal, NO_INDENT, ADD_NEWLINE);

	}

	// Get and return the volume group status

	private String buildVolumeGroupStatusString(VolumeGroupRef volumeGroupRef)
	{
		// This is to ensure that we have detailed information for this volume group in the storage array model.
		VolumeGroup volumeGroupInfo = m_StorageArrayInfo.getVolumeGroupInfoFor(volumeGroupRef);
		// Offline groups report OFFLINE. Otherwise the first volume's status stands for the whole
		// group. A group missing from the model, or one with no volumes, gives SPACE.
		if (volumeGroupInfo == null)
		{
			Trace.println(14, "Exiting from buildVolumeGroupStatusString, the volumeGroupInfo was not found.");
			return RecGuruResource.getString("SPACE");
		}

		// The offline flag is checked before any volume is read, so an offline group never reports
		// a volume status.
		boolean offline = volumeGroupInfo.getOffline();
		if (offline)
		{
			return RecGuruResource.getString("OFFLINE");
		}
		else
		{
			// Rather than figure out what the status of the volumes in the volume group are, lets just use the status
			// from the first volume we encounter.	they should all be the same.
			VolumeInfo[] volumeInfos = m_StorageArrayInfo.getVolumeInfosInVolGroup(volumeGroupRef);
			// Only volumeInfos[0] is read. For example, a group whose first volume has status 2
			// reports DEGRADED.
			if (volumeInfos.length > 0)
			{
				return volumeStatusToString(volumeInfos[0].getStatus());
			}
		}

		// This should never occur.  If it does, we are looking at a volume group with no associated volumes.
		return RecGuruResource.getString("SPACE");
	}

	/**
	 * For an impaired volume: its group number, the trays and slots of failed drives in that
	 * group, the volume's own label, its RAID level and its status.
	 */
	public void buildVolumeInfo(VolumeRef volRef)
	{
		VolumeInfo volInfo = m_StorageArrayInfo.getVolumeInfoFor(volRef);

		insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
		insert(getVolumeGroupSequenceString( volInfo.getVolumeGroupRef() ), m_Normal, NO_INDENT, ADD_NEWLINE);

		//Display tray/slot affected information
		insertVolumeGroupTrayInfo(volInfo.getVolumeGroupRef(), FAILED_DRIVE);

		insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
		insert(volInfo.getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
		insert(Integer.toString(volInfo.getRaidLevel().getValue()), m_Normal, NO_INDENT, ADD_NEWLINE);

		insert(RecGuruResource.getString("STATUS"), m_Bold, INDENT_TWO, NO_NEWLINE);
		insert(volumeStatusToString(volInfo.getStatus()), m_Normal, NO_INDENT, ADD_NEWLINE);

	}

	/**
	 * Joins all volume labels of the group with COMMA_SPACE_ARG, in model order, naming unlabelled
	 * volumes UNNAMED_VOLUME. It uses its own argument array, so the shared ones are left as they
	 * were. An empty group gives an empty string.
	 */
	private String buildVolumeListString(VolumeGroupRef volumeGroupRef)
	{
		Object[] messageArguments = new Object[1];
		String volumeListString = new String();

		VolumeInfo[] volInfos = m_StorageArrayInfo.getVolumeInfosInVolGroup(volumeGroupRef);
		for (int i = 0; i < volInfos.length; i++)
		{
			String volumeUserLabel = volInfos[i].getUserAssignedLabel();

			if (volumeUserLabel.length() == 0)
			{
				// Appending to the empty label yields the UNNAMED_VOLUME text itself.
				volumeUserLabel = volumeUserLabel + RecGuruResource.getString("UNNAMED_VOLUME");
			}

			if (volumeListString.length() == 0)
			{
				volumeListString = volumeListString.concat(volumeUserLabel);
			}
			else
			{
				messageArguments[0] = volumeUserLabel;
				volumeListString = volumeListString.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), messageArguments));

			}
		}

        return volumeListString;
	}

	/**
	 * Resets every list field, then files each volume label by type value: 0 goes to the standard
	 * list, 1 to the snapshot repository list, and 2 to the mirror repository list. Roles 4, 0 and
	 * 1 add the label to the snapshot, primary and secondary lists. One volume can appear in
	 * several lists. For example, volume a of type 0 and volume b of type 0 with role 0 give the
	 * standard list "a" plus the formatted b, the primary list "b", and a count of 1.
	 */
	private void buildVolumeTypeLists( VolumeGroupRef vgRef )
	{
		String volLabel;
		int nonStandardVol = 0;

		// start from empty lists for this volume group
		m_StandardList = "";
		m_PrimaryList = "";
		m_SecondaryList = "";
		m_MirrorReposList = "";
		m_SnapshotList = "";
		m_SnapshotReposList = "";
		// Reset on every call, so the result never carries labels over from an earlier volume
		// group.
		m_IsOnlyStandardVols = false;

		VolumeInfo[] volInfos = m_StorageArrayInfo.getVolumeInfosInVolGroup(vgRef);

		for (int i = 0; i < volInfos.length; i++)
		{
			volLabel = volInfos[i].getUserAssignedLabel();

			if(volLabel.length() == 0)
			{
				volLabel = RecGuruResource.getString("UNNAMED_VOLUME");
			}

			// Type values other than 0, 1 and 2 add the label to no type list and are only traced;
			// the role checks below still apply.
			switch(volInfos[i].getVolumeType() )
			{
				case 0:
					if(m_StandardList.length() == 0)
						m_StandardList = volLabel;
					else
					{
						m_OneArgument[0] = volLabel;
						m_StandardList = m_StandardList.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument));
					}
					break;
				case 1:
					nonStandardVol++;

					if(m_SnapshotReposList.length() == 0)
						m_SnapshotReposList = volLabel;
					else
					{
						m_OneArgument[0] = volLabel;
						m_SnapshotReposList = m_SnapshotReposList.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument));
					}
					break;
				case 2:
					nonStandardVol++;

					if(m_MirrorReposList.length() == 0)
						m_MirrorReposList = volLabel;
					else
					{
						m_OneArgument[0] = volLabel;
						m_MirrorReposList = m_MirrorReposList.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument));
					}
					break;
				default:
					Trace.println(14, "buildVolTypeLists - No hit on voltype check");
			}

			// The role checks are independent of the type switch and of each other, so each role
			// that matches adds one more to the count.
			if( volInfos[i].hasVolumeRole(4))
			{
				nonStandardVol++;

				if(m_SnapshotList.length() == 0)
					m_SnapshotList = volLabel;
				else
				{
					m_OneArgument[0] = volLabel;
					m_SnapshotList = m_SnapshotList.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument));
				}
			}

			if( volInfos[i].hasVolumeRole(0))
			{
				nonStandardVol++;

				if(m_PrimaryList.length() == 0)
					m_PrimaryList = volLabel;
				else
				{
					m_OneArgument[0] = volLabel;
					m_PrimaryList = m_PrimaryList.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument));
				}
			}

			if( volInfos[i].hasVolumeRole(1))
			{
				nonStandardVol++;

				if(m_SecondaryList.length() == 0)
					m_SecondaryList = volLabel;
				else
				{
					m_OneArgument[0] = volLabel;
					m_SecondaryList = m_SecondaryList.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument));
				}
			}
		}

		// Only a count of zero marks the group as all standard; any one repository type or role
		// prevents it.
		if ( nonStandardVol == 0)
		{
			Trace.printf(14, "nonStandardVol: 0x%x\n", new Integer(nonStandardVol) );
			m_IsOnlyStandardVols = true;
		}

		Trace.printf(14, "nonStandardVol: 0x%x\n", new Integer(nonStandardVol) );

    }


	/**
	 * The normal style derives from the default style of the default style context. The bold style
	 * derives from normal and sets only the bold flag, so the two differ in weight alone.
	 */
	protected void createDocumentStyles()
	{
		m_Normal= addStyle("normal", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
		// Since bold is a child of normal, a later change to normal would also show in bold text.
		m_Bold = addStyle("bold", m_Normal);

		StyleConstants.setBold(m_Bold, true);
	}


	/**
	 * Collects the refs of fans whose status value is 2 or 3, in model order. An empty result
	 * leaves the fan case of buildInfo with only the array label.
	 */
	private Vector findFailedFans()
	{
		FanInfo[] fanInfos;
		Vector failedFans = new Vector();

		fanInfos = m_StorageArrayInfo.getFanInfos();

		for (int i = 0; i < fanInfos.length; i++)
		{
			// The status value is read twice, once for each accepted value.
			if (fanInfos[i].getStatus().getValue() == 2 || fanInfos[i].getStatus().getValue() == 3)
			{
				failedFans.addElement(fanInfos[i].getFanRef());
			}
		}

		return failedFans;
	}

	/**
	 * Same scan as findFailedFans, applied to power supplies: status value 2 or 3 selects a
	 * supply, and its ref is kept in model order.
	 */
	private Vector findFailedPowerSupplies()
	{
		PowerSupplyInfo[] powerSupplyInfos;
		Vector failedPowerSupplies = new Vector();

		powerSupplyInfos = m_StorageArrayInfo.getPowerSupplyInfos();

		for (int i = 0; i < powerSupplyInfos.length; i++)
		{
			if (powerSupplyInfos[i].getStatus().getValue() == 2 || powerSupplyInfos[i].getStatus().getValue() == 3)
			{
				failedPowerSupplies.addElement(powerSupplyInfos[i].getPowerSupplyRef());
			}
		}

		return failedPowerSupplies;
	}

	/**
	 * Slot 1 gives AT_ESM_LEFT and slot 2 gives AT_ESM_RIGHT. Any other slot keeps
	 * ATTACHED_TO_UNKNOWN.
	 */
	private String getAttachedEsm(EsmInfo parentEsm)
	{
		String attachedToLocation = RecGuruResource.getString("ATTACHED_TO_UNKNOWN");

		int parentESMLocation = parentEsm.getPhysicalLocation().getSlot();

		switch( parentESMLocation )
		{
			case 1:
				attachedToLocation = RecGuruResource.getString("AT_ESM_LEFT");
				break;

			case 2:
				attachedToLocation = RecGuruResource.getString("AT_ESM_RIGHT");
				break;

			default:
				// This should never happen
		}
		return attachedToLocation;
	}

	/**
	 * Type 1 formats the parent controller's slot name and the channel into AT_HOST_MINIHUB. Type
	 * 2 formats only the channel into AT_DRIVE_MINIHUB. Other types keep ATTACHED_TO_UNKNOWN.
	 */
	private String getAttachedMinihub(MinihubInfo parentMinihub)
	{
		ControllerInfo controllerInfo;
		ControllerRef controllerRef;

		String attachedToLocation = RecGuruResource.getString("ATTACHED_TO_UNKNOWN");

		int miniHubType = parentMinihub.getMinihubData().getMinihubType().getValue();

		switch (miniHubType)
		{
			// Both shared argument slots are filled here; argument 0 is the slot name and argument
			// 1 the channel, e.g. "A" and "2".
			case 1:
				controllerRef = parentMinihub.getMinihubData().getParentController();
				controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);

				String controllerSlotName = controllerInfo.getControllerSlotName();

				m_TwoArguments[0] = controllerSlotName;
				m_TwoArguments[1] = Integer.toString(parentMinihub.getChannel());
				attachedToLocation = MessageFormat.format(RecGuruResource.getString("AT_HOST_MINIHUB"), m_TwoArguments);
				break;

			case 2:
				m_OneArgument[0] = Integer.toString(parentMinihub.getChannel());
				attachedToLocation = MessageFormat.format(RecGuruResource.getString("AT_DRIVE_MINIHUB"), m_OneArgument);
				break;

			default:
				// This should never happen
		}
		return attachedToLocation;
	}

	/**
	 * Identifies a component by asking the model for each kind in a fixed order and returning the
	 * first match's label: fan, battery, power supply, thermal sensor, ESM, UPS, minihub, GBIC,
	 * then SFP. A ref that matches nothing gives UNKNOWN_COMPONENT.
	 */
	public String getComponentLabel(ComponentRef componentRef)
	{
		if (m_StorageArrayInfo.getFanInfoFor(componentRef) != null)
		{
			return RecGuruResource.getString("FAN_LABEL");
		}
		else if (m_StorageArrayInfo.getBatteryInfoFor(componentRef) != null)
		{
			return RecGuruResource.getString("BATTERY_LABEL");
		}
		else if (m_StorageArrayInfo.getPowerSupplyInfoFor(componentRef) != null)
		{
			return RecGuruResource.getString("POWER_SUPPLY_LABEL");
		}
		else if (m_StorageArrayInfo.getThermalSensorInfoFor(componentRef) != null)
		{
			return RecGuruResource.getString("THERMAL_SENSOR_LABEL");
		}
		else if (m_StorageArrayInfo.getEsmInfoFor(componentRef) != null)
		{
			return RecGuruResource.getString("ESM_LABEL");
		}
		else if (m_StorageArrayInfo.getUpsInfoFor(componentRef) != null)
		{
			return RecGuruResource.getString("UPS_LABEL");
		}
		else if (m_StorageArrayInfo.getMinihubInfoFor(componentRef) != null)
		{
			Minihub minihubInfo = m_StorageArrayInfo.getMinihubInfoFor(componentRef);

			int minihubType = minihubInfo.getMinihubData().getMinihubType().getValue();

			// Minihub type 1 is labelled host; every other type is labelled drive.
			if (minihubType == 1)
			{
				return RecGuruResource.getString("HOST_MINI_HUB_LABEL");
			}
			else
			{
				return RecGuruResource.getString("DRIVE_MINI_HUB_LABEL");
			}
		}
		else if (m_StorageArrayInfo.getGbicInfoFor(componentRef) != null)
		{
			return RecGuruResource.getString("GBIC_LABEL");
		}
		else if (m_StorageArrayInfo.getSfpInfoFor(componentRef) != null)
		{
			return RecGuruResource.getString("SFP_LABEL");
		}

		return RecGuruResource.getString("UNKNOWN_COMPONENT");
	}

	/**
	 * Returns the plain-text copy that insert builds alongside the document. It is empty until the
	 * first buildInfo has written text.
	 */
	public String getDetailedInfoString()

    {

        return this.m_DetailedInfoString ;

    }

	/**
	 * Drives of the group whose spared-for ref passes validRef count as spares in use. Their own
	 * refs are returned, in model order.
	 */
	private Vector getHotSpareList(VolumeGroupRef volumeGroupRef)
	{
		Vector hotSpareList = new Vector();

		// Get the driveinfos for the drives that are in this volume group
		DriveInfo[] driveInfos = m_StorageArrayInfo.getDriveInfosInVolGroup(volumeGroupRef);

		//Collect the refs of the drives that are sparing for another drive
		for (int i = 0; i < driveInfos.length; i++)
		{
			DriveRef sparedForRef = driveInfos[i].getSparedForDriveRef();
			// A ref with a null token marks a drive that is not sparing, so that drive is left
			// out.
			if (validRef(sparedForRef))
			{
				hotSpareList.addElement(driveInfos[i].getDriveRef());
			}
		}

		return hotSpareList;
	}


	/**
	 * Stores the mirror proxy for the conflicting volume, then writes its layout through
	 * buildMirrorRoleDetails.
	 */
	private void getMirrorPrimaryConflictInfo( DualMirrorPrimary mp )
	{
		Trace.println(14, "Inside getMirrorPrimaryConflictInfo");
		m_MirrorProxyInfo = m_StorageArrayInfo.getMirrorProxyVolumeInfoFor( mp.getMirrorVolume() );
		buildMirrorRoleDetails(m_MirrorProxyInfo.getBaseVolumeInfo(), m_MirrorProxyInfo.getLocalRole());
    }

	/**
	 * Same steps as the primary conflict, starting from the secondary failure's mirror volume.
	 */
	private void getMirrorSecondaryConflictInfo( DualMirrorSecondary ms )
	{
		Trace.println(14, "Inside getMirrorSecondaryConflictInfo");
		m_MirrorProxyInfo = m_StorageArrayInfo.getMirrorProxyVolumeInfoFor( ms.getMirrorVolume() );
		buildMirrorRoleDetails(m_MirrorProxyInfo.getBaseVolumeInfo(), m_MirrorProxyInfo.getLocalRole());
	}

	/**
	 * Stores the mirror proxy, then writes both ends through buildMirrorDetails, which orders them
	 * by role.
	 */
	private void getMirrorUnsynchFailedInfo( MirrorUnsynchronized mu )
	{
		Trace.println(14, "Inside getMirrorUnsynchFailedInfo");
        m_MirrorProxyInfo = m_StorageArrayInfo.getMirrorProxyVolumeInfoFor( mu.getMirrorVolume() );
		buildMirrorDetails(m_MirrorProxyInfo.getBaseVolumeInfo(), m_MirrorProxyInfo.getLocalRole());
    }

	/**
	 * Resolves the remote volume from the failure and hands it to buildRemoteVolErrorInfo.
	 */
	public void getRemoteNoArrayInfo( RemoteVolNoArray raFailed )
    {
        Trace.println(14, "Inside getRemoteNoArrayInfo");

		buildRemoteVolErrorInfo(m_StorageArrayInfo.getRemoteVolumeInfoFor( raFailed.getRemoteVolume() ) );

    }

	/**
	 * Same path as getRemoteNoArrayInfo, for the fabric failure's remote volume.
	 */
	public void getRemoteNoFabricInfo( RemoteVolNoFabric rfFailed )
    {
        Trace.println(14, "Inside getRemotenoFabricInfo");

		buildRemoteVolErrorInfo(m_StorageArrayInfo.getRemoteVolumeInfoFor( rfFailed.getRemoteVolume() ) );

    }

	/**
	 * Same path as getRemoteNoArrayInfo, for the LUN failure's remote volume.
	 */
	private void getRemoteNoLUNInfo(RemoteVolNoLUN rvFailed )
    {
        Trace.println(14, "Inside buildMirrorRemoteNoLunInfo");

		buildRemoteVolErrorInfo(m_StorageArrayInfo.getRemoteVolumeInfoFor( rvFailed.getRemoteVolume() ) );

    }


	/**
	 * Same path as getRemoteNoArrayInfo, for the WWN-change failure's remote volume.
	 */
	private void getRemoteVolWWWChangeFailedInfo( RemoteVolWWNChangeFailed rcFailed )
   	{
       	Trace.println(14, "Inside buildMirrorRemoteWWWChangeFailed");

		buildRemoteVolErrorInfo(m_StorageArrayInfo.getRemoteVolumeInfoFor( rcFailed.getRemoteVolume() ) );
   	}



	/**
	 * Returns SPACE when the controller or its tray is unknown; otherwise returns the text from
	 * buildTrayString.
	 */
	private String getTrayStringForControllerRef(ControllerRef controllerRef)
	{
		ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);
		if (controllerInfo == null)
		{
			return RecGuruResource.getString("SPACE");
		}

		TrayInfo controllerTrayInfo = controllerInfo.getLocationInfo().getTrayInfo();
		if (controllerTrayInfo == null)
		{
			return RecGuruResource.getString("SPACE");
		}

		return buildTrayString(controllerTrayInfo);
	}

	/**
	 * Only COMPONENT and DRIVE resolve a tray. FREE_EXTENT, TRAY, VOLUME_GROUP and any other kind
	 * return SPACE. COMPONENT tries each component kind in the same order as getComponentLabel and
	 * stops at the first match. No match gives UNABLE_TO_OBTAIN_INFO, and a match with no tray
	 * gives SPACE.
	 */
	private String getTrayStringForRef(SYMbolRef symbolRef, int type)
	{
		TrayInfo trayInfo;

		switch (type)
		{
			case FREE_EXTENT:
				return RecGuruResource.getString("SPACE");

			case TRAY:
				return RecGuruResource.getString("SPACE");

			case VOLUME_GROUP:
				return RecGuruResource.getString("SPACE");

			case COMPONENT:
				// The component could be one of many component types.	Try to get the component info of each type using
				// the reference passed in.
				FanInfo fanInfo = m_StorageArrayInfo.getFanInfoFor((ComponentRef)symbolRef);
				// Each break leaves the switch with trayInfo set from the first component kind
				// that matched.
				if (fanInfo != null)
				{
					trayInfo = fanInfo.getLocationInfo().getTrayInfo();
					break;
				}
				BatteryInfo batteryInfo = m_StorageArrayInfo.getBatteryInfoFor((ComponentRef)symbolRef);
				if (batteryInfo != null)
				{
					trayInfo = batteryInfo.getLocationInfo().getTrayInfo();
					break;
				}
				PowerSupplyInfo powerSupplyInfo = m_StorageArrayInfo.getPowerSupplyInfoFor((ComponentRef)symbolRef);
				if (powerSupplyInfo != null)
				{
					trayInfo = powerSupplyInfo.getLocationInfo().getTrayInfo();
					break;
				}
				ThermalSensorInfo thermalSensorInfo = m_StorageArrayInfo.getThermalSensorInfoFor((ComponentRef)symbolRef);
				if (thermalSensorInfo != null)
				{
					trayInfo = thermalSensorInfo.getLocationInfo().getTrayInfo();
					break;
				}
				EsmInfo esmInfo = m_StorageArrayInfo.getEsmInfoFor((ComponentRef)symbolRef);
				if (esmInfo != null)
				{
					trayInfo = esmInfo.getLocationInfo().getTrayInfo();
					break;
				}
				UpsInfo upsInfo = m_StorageArrayInfo.getUpsInfoFor((ComponentRef)symbolRef);
				if (upsInfo != null)
				{
					trayInfo = upsInfo.getLocationInfo().getTrayInfo();
					break;
				}
				MinihubInfo minihubInfo = m_StorageArrayInfo.getMinihubInfoFor((ComponentRef)symbolRef);
				if (minihubInfo != null)
				{
					trayInfo = minihubInfo.getLocationInfo().getTrayInfo();
					break;
				}
				GbicInfo gbicInfo = m_StorageArrayInfo.getGbicInfoFor((ComponentRef)symbolRef);
				if (gbicInfo != null)
				{
					trayInfo = gbicInfo.getLocationInfo().getTrayInfo();
					break;
				}
				SfpInfo sfpInfo = m_StorageArrayInfo.getSfpInfoFor((ComponentRef)symbolRef);
				if (sfpInfo != null)
				{
					trayInfo = sfpInfo.getLocationInfo().getTrayInfo();
					break;
				}

				// at this point, we couldn't find the componentInfo for the given component reference
				Trace.println(14, "getTrayStringForRef: unable to get component info.");
				return RecGuruResource.getString("UNABLE_TO_OBTAIN_INFO");

			case DRIVE:
				DriveInfo driveInfo = m_StorageArrayInfo.getDriveInfoFor((DriveRef)symbolRef);
				if (driveInfo == null)
				{
					return RecGuruResource.getString("SPACE");
				}
				trayInfo = driveInfo.getLocationInfo().getTrayInfo();
				if (trayInfo == null)
				{
					return RecGuruResource.getString("SPACE");
				}
				break;

			default:
				return RecGuruResource.getString("SPACE");
		}

		// Only COMPONENT can arrive here with a null tray, because the DRIVE case has already
		// returned SPACE in that situation.
		if ((type == COMPONENT) && (trayInfo == null))
		{
			return RecGuruResource.getString("SPACE");
		}

		return buildTrayString(trayInfo);
	}


	/**
	 * Returns the group's sequence number as decimal text; for example, 3 becomes "3".
	 */
	public String getVolumeGroupSequenceString(VolumeGroupRef volumeGroupRef)
	{
		VolumeGroup volumeGroup = m_StorageArrayInfo.getVolumeGroupInfoFor(volumeGroupRef);
		return Integer.toString(volumeGroup.getSequenceNum());
	}

	/**
	 * The single write path for all builders. Appends the indents in the normal style, the text in
	 * the given style, and a line separator, each at the current end of the document, then mirrors
	 * the same output into m_DetailedInfoString. The plain copy is updated even if a document
	 * insert fails.
	 */
	private void insert(String string, Style style, int indent, boolean addNewLine)
	{
		try
		{
			// Insert the appropriate number of indents into the text
			for (int i=0; i<indent; i++)
			{
				// Indents always use the normal style, so only the text itself shows in bold.
				insertString(getLength(), RecGuruResource.getString("DETAILED_INFO_INDENT"), m_Normal);
			}

		// Insert the text
			insertString(getLength(), string, style);

			// Insert a newline if necessary
			if (addNewLine == DetailedInfo.ADD_NEWLINE)
			{
				// The separator is inserted in the normal style regardless of the text's style.
				insertString(getLength(), System.getProperty("line.separator"), m_Normal);
			}
		}
		catch (BadLocationException e)
		{
			Trace.println(14, "Cannot insert text into the detailed info document");

		}

        // Now build our detailed information string
        buildDetailedInfoString(string, indent, addNewLine);
	}

	/**
	 * Writes location lines only for ESM, GBIC and SFP components, checked in that order; the
	 * first kind that matches writes its lines and returns. An ESM shows left or right by its
	 * slot. A GBIC or SFP shows what it is attached to and whether it is on the in or out port.
	 */
	private void insertLocation(ComponentRef componentRef)
	{
		Esm esmInfo = m_StorageArrayInfo.getEsmInfoFor(componentRef);
		if (esmInfo != null)
		{
			String esmLocation = null;

			// get the physical location of the esm
			switch (esmInfo.getPhysicalLocation().getSlot())
			{
				case 1:
					esmLocation = RecGuruResource.getString("ESM_LEFT");
					break;

				case 2:
					esmLocation = RecGuruResource.getString("ESM_RIGHT");
					break;

				default:
					esmLocation = RecGuruResource.getString("LOCATION_UNKNOWN");
					break;
			}

			// add the location string to the text document
			insert(RecGuruResource.getString("LOCATION_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(esmLocation, m_Normal, NO_INDENT, ADD_NEWLINE);
			return;
		}

		Gbic gbicInfo = m_StorageArrayInfo.getGbicInfoFor(componentRef);
		if (gbicInfo != null)
		{
			String attachedToLocation = RecGuruResource.getString("ATTACHED_TO_UNKNOWN");
			String gbicLocation;

			// Parent type 1 looks up the parent ESM, type 2 the parent minihub, and type 3 the
			// parent controller, where the controller GBIC type picks the host or drive text. Any
			// other parent type keeps ATTACHED_TO_UNKNOWN.
			switch (gbicInfo.getParentData().getGbicParentType().getValue())
			{
				case 1:
					EsmInfo parentEsmInfo = m_StorageArrayInfo.getEsmInfoFor(gbicInfo.getParentData().getParentEsm());
					attachedToLocation = getAttachedEsm(parentEsmInfo);
					break;

				case 2:
					attachedToLocation = getAttachedMinihub(m_StorageArrayInfo.getMinihubInfoFor(gbicInfo.getParentData().getParentMinihub()));
					break;

				case 3:
					ControllerInfo controllerInfo;

					ControllerGBIC controllerGbic = gbicInfo.getParentData().getControllerGBIC();
					controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerGbic.getParentController());

					// The controller slot name fills the shared slot 0 for whichever controller
					// text is formatted below.
					m_OneArgument[0] = controllerInfo.getControllerSlotName();

					switch (controllerGbic.getControllerGBICType().getValue())
					{
						case 1:
							attachedToLocation = MessageFormat.format(RecGuruResource.getString("AT_CONTROLLER_HOST"), m_OneArgument);
							break;

						case 2:
							attachedToLocation = MessageFormat.format(RecGuruResource.getString("AT_CONTROLLER_DRIVE"), m_OneArgument);
							break;

						default:
							Trace.println(14, "InsertLocation:Invalid ControllerGBICType.");
					}
					break;

				default:
					Trace.println(14, "InsertLocation:Invalid GBIC Parent Type.");
			}

			// Port value 1 shows GBIC_SFP_IN, 2 shows GBIC_SFP_OUT, and any other value shows
			// LOCATION_UNKNOWN.
			switch (gbicInfo.getGbicPort().getValue())
			{
				case 1:
					gbicLocation = RecGuruResource.getString("GBIC_SFP_IN");
					break;

				case 2:
					gbicLocation = RecGuruResource.getString("GBIC_SFP_OUT");
					break;

				default:
					gbicLocation = RecGuruResource.getString("LOCATION_UNKNOWN");
					break;
			}

			//add the location string
			insert(RecGuruResource.getString("ATTACHED_TO_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(attachedToLocation, m_Normal, NO_INDENT, ADD_NEWLINE);
			insert(RecGuruResource.getString("LOCATION_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(gbicLocation, m_Normal, NO_INDENT, ADD_NEWLINE);

			return;
		}

		Sfp sfpInfo = m_StorageArrayInfo.getSfpInfoFor(componentRef);
		if (sfpInfo != null)
		{
			String attachedToLocation = RecGuruResource.getString("ATTACHED_TO_UNKNOWN");
			String sfpLocation;

			// SFP parents have no controller case; any type other than 1 or 2 leaves
			// ATTACHED_TO_UNKNOWN without a trace.
			switch (sfpInfo.getParentData().getSfpParentType().getValue())
			{
				case 1:
					EsmInfo parentEsmInfo = m_StorageArrayInfo.getEsmInfoFor(sfpInfo.getParentData().getParentEsm());
					attachedToLocation = getAttachedEsm(parentEsmInfo);
					break;

				case 2:
					attachedToLocation = getAttachedMinihub(m_StorageArrayInfo.getMinihubInfoFor(sfpInfo.getParentData().getParentMinihub()));
					break;

				default:
					break;
			}

			switch (sfpInfo.getSfpPort().getValue())
			{
				case 1:
					sfpLocation = RecGuruResource.getString("GBIC_SFP_IN");
					break;

				case 2:
					sfpLocation = RecGuruResource.getString("GBIC_SFP_OUT");
					break;

				default:
					sfpLocation = RecGuruResource.getString("LOCATION_UNKNOWN");
					break;
			}

			insert(RecGuruResource.getString("ATTACHED_TO_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(attachedToLocation, m_Normal, NO_INDENT, ADD_NEWLINE);
			insert(RecGuruResource.getString("LOCATION_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
			insert(sfpLocation, m_Normal, NO_INDENT, ADD_NEWLINE);

			return;
		}

		// We didn't find esm location for all component types
		Trace.println(14, "Exiting from getComponentLabel because the componentInfo was not found.");
	}

	/**
	 * Groups the selected drives by tray, using parallel vectors: tray holds each distinct
	 * TrayInfo, and affectedDrives holds the slot list at the same index. For example, failed
	 * drives in tray X at slots 3 and 7 and in tray Y at slot 1 give two tray entries, one with
	 * slots "3" plus the formatted 7 and one with "1". Trays print in the order their first
	 * selected drive was seen.
	 */
	private void insertVolumeGroupTrayInfo(VolumeGroupRef volumeGroupRef, int driveType)
	{
		Vector tray = new Vector();
		Vector affectedDrives = new Vector();

		// Retrieve a list of drives that are in the volume group
		DriveInfo[] driveInfos = m_StorageArrayInfo.getDriveInfosInVolGroup(volumeGroupRef);
		if (driveInfos == null)
		{
			Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve drive information for the volume group. Skipping the tray/affected drives entry.");
			return;
		}

		// For each of drives in the list
		for (int j = 0; j < driveInfos.length; j++)
		{
			DriveStatus driveStatus = driveInfos[j].getStatus();
			// FAILED_DRIVE accepts status values 2 and 6; PFA_DRIVE accepts any drive whose PFA
			// flag is set, whatever its status.
			if ((driveType == FAILED_DRIVE && (driveStatus.getValue() == 2 || driveStatus.getValue() == 6)) ||
			    (driveType == PFA_DRIVE && driveInfos[j].getPfa()))
			{
				int driveSlot = driveInfos[j].getPhysicalLocation().getSlot();
				Trace.printf(14, "insertVolumeGroupTrayInfo: Looking for trayInfo on drive in slot %d\n", new Integer(driveSlot));

				LocationInfo locationInfo = driveInfos[j].getLocationInfo();
				// A selected drive without location or tray info ends the whole method, so no tray
				// lines are written, even for drives already gathered.
				if (locationInfo == null)
				{
					Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve location info Skipping the tray/affected drives entry.");
					return;
				}

				TrayInfo tmpTrayInfo = locationInfo.getTrayInfo();
				if (tmpTrayInfo == null)
				{
					Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve tray info Skipping the tray/affected drives entry.");
					return;
				}

				//if the tray isn't already in the vector,
				// add the tray info object, add the slot number.
				int index = tray.indexOf(tmpTrayInfo);
				if (index == -1)
				{
					tray.addElement(tmpTrayInfo);
					affectedDrives.addElement(new String(Integer.toString(driveSlot)));
				}
				else
				{
					//a drive from this tray has already been affected,
					//so add this slot number to the current string
					String currentString = (String)affectedDrives.elementAt(index);
					m_OneArgument[0] = Integer.toString(driveSlot);
					affectedDrives.setElementAt(currentString.concat(MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument)), index);
				}

			}
		}

		//add the stringvector into the string for display
		if (!tray.isEmpty())
		{
			// Each tray writes a tray line, then its slot list indented one level deeper.
			for (int index = 0; index < tray.size(); index++)
			{
				TrayInfo trayInfo = (TrayInfo) tray.elementAt(index);
				String driveSlotString = (String) affectedDrives.elementAt(index);
				insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
				insert(buildTrayString(trayInfo), m_Normal, NO_INDENT, ADD_NEWLINE);
				insert(RecGuruResource.getString("DRIVE_SLOT_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
				insert(driveSlotString, m_Normal, NO_INDENT, ADD_NEWLINE);
			}
		}
	}

	/**
	 * A ref is valid unless its token produces a null ManagementObjectReference.
	 */
	private boolean validRef(SYMbolRef symbolRef)
	{
		ManagementObjectReference mor = new ManagementObjectReference(symbolRef.getRefToken());
		if (mor.isNull())
		{
			return false;
		}
		return true;
	}

	/**
	 * Status values 1 to 4 map to OPTIMAL, DEGRADED, FAILED and IMPAIRED; any other value gives
	 * SPACE.
	 */
	private String volumeStatusToString(VolumeStatus volumeStatus)
	{
		switch (volumeStatus.getValue())
		{
			case 1:
				return SamResource.getGlobalString("OPTIMAL");

			case 2:
				return SamResource.getGlobalString("DEGRADED");

			case 3:
				return SamResource.getGlobalString("FAILED");

			case 4:
				return SamResource.getGlobalString("IMPAIRED");

			default:
				return RecGuruResource.getString("SPACE");
		}
	}
}
