/*
 * Renders the drives part of a storage array's text profile from the drive records the facade
 * supplies. buildDriveSection drops drives whose status value is 6 or that have no tray, sorts the
 * rest by tray and then slot, and counts certified and uncertified drives. It then writes notes,
 * counts, a summary table and a channel table, followed by one detail block per drive. Each detail
 * block is the property lines from getDrivePropertiesFor followed by the mode and group lines from
 * getAdditionalDriveData. All text comes from resource strings filled through MessageFormat and
 * laid out with Profile.appendIndentedString.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.sam.util.TextTablePrinter;
import zaltevo.v0841api00.symbol.FibreDriveAddress;
import zaltevo.v0841api00.symbol.InterfaceSpeed;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

class DriveProfile
{
  /**
   * Source of the array state; buildDriveSection fetches the drive list from it afresh on every
   * call.
   */
  private StorageArrayFacade m_Facade;
  private static final long SECONDS_FROM_1_1_1970_UNTIL_1_1_1985 = 476085600L;

  /**
   * The facade is only stored here; nothing is read until buildDriveSection runs.
   */
  DriveProfile(StorageArrayFacade facade)
  {
    this.m_Facade = facade;
  }

  /**
   * Puts the first property line (the drive location heading) at indent 1 and every later line at
   * indent 2, then appends the mode and group lines. A drive with status value 6 or no tray yields
   * no property lines, and the result is then just the additional data.
   */
  String buildDriveProfileFor(DriveInfo driveInfo)
  {
    StringBuffer buffer = new StringBuffer("");
    Vector properties = getDrivePropertiesFor(driveInfo);
    for (int i = 0; i < properties.size(); i++)
    {
      if (i == 0)
        Profile.appendIndentedString(buffer, properties.elementAt(i).toString(), 1);
      else
        Profile.appendIndentedString(buffer, properties.elementAt(i).toString(), 2);
    }
    buffer.append(getAdditionalDriveData(driveInfo));
    return buffer.toString();
  }

  /**
   * Writes into the caller's buffer in a fixed order: heading, optional uncertified note, counts,
   * summary table, channel table, then the buffered per-drive details.
   */
  void buildDriveSection(StringBuffer buffer)
  {
    int uncertifiedCount = 0;
    int certifiedCount = 0;
    DriveInfo[] driveInfos = this.m_Facade.getStorageArrayInfo().getDriveInfos();
    Object[] args = new Object[1];
    StringBuffer detailsBuffer = new StringBuffer("");
    Vector sortedDrives = new Vector();
    for (int driveIndex = 0; driveIndex < driveInfos.length; driveIndex++)
    {
      // Only drives with a tray and a status value other than 6 are listed; the tray check also
      // guards the tray lookups made for each listed drive below.
      if ((driveInfos[driveIndex].getStatus().getValue() != 6) && (driveInfos[driveIndex].getLocationInfo().getTrayInfo() != null))
      {
        // Drives with invalid data are still listed but counted as neither certified nor
        // uncertified, so the total drive count can exceed the sum of the two counts.
        if (!driveInfos[driveIndex].getInvalidDriveData())
        {
          if (driveInfos[driveIndex].getUncertified())
            uncertifiedCount++;
          else
            certifiedCount++;
        }
        // keep the drives ordered by tray, then by slot
        int trayId = driveInfos[driveIndex].getLocationInfo().getTrayInfo().getTrayId();
        // Insertion sort: the new drive goes before the first listed drive with a higher tray, or
        // the same tray and a higher slot. Example: with (tray 0, slot 1) and (tray 1, slot 2)
        // listed, a drive at tray 1 slot 1 skips position 0 on tray and is inserted at position 1.
        // Equal tray and slot keep arrival order.
        int position;
        for (position = 0; position < sortedDrives.size(); position++)
        {
          int otherTrayId = ((DriveInfo)sortedDrives.elementAt(position)).getLocationInfo().getTrayInfo().getTrayId();
          if ((trayId >= otherTrayId) && ((trayId != otherTrayId) || (driveInfos[driveIndex].getLocationInfo().getSlot() >= ((DriveInfo)sortedDrives.elementAt(position)).getLocationInfo().getSlot())))
            continue;
          sortedDrives.insertElementAt(driveInfos[driveIndex], position);
          break;
        }
        // Reached with position equal to the size only when the loop found no later drive, so the
        // drive is appended; after an insert, position is below the grown size and nothing is
        // added twice.
        if (position == sortedDrives.size())
          sortedDrives.addElement(driveInfos[driveIndex]);
      }
    }
    Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_DRIVES"), 0);
    buffer.append(Profile.m_NewLine);
    if (uncertifiedCount > 0)
    {
      Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NOTES"), 0);
      // Picks the singular or plural note text from the uncertified count.
      if (uncertifiedCount > 1)
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_UNCERTIFIED_DRIVES"), 1);
      else
        Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_UNCERTIFIED_DRIVE"), 1);
      buffer.append(Profile.m_NewLine);
    }
    Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_SUMMARY_SUBSECTION"), 0);
    // The same total is fed to both the drive count line and the basic drives line; args is then
    // overwritten for the certified and uncertified split.
    args[0] = Integer.toString(sortedDrives.size());
    Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NUM_DRIVES"), args, 1);
    buffer.append(Profile.m_NewLine);
    Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_DRIVES_BASIC"), args, 1);
    if (uncertifiedCount > 0)
    {
      args[0] = Integer.toString(certifiedCount);
      Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NUM_CERTIFIED_DRIVES"), args, 2);
      args[0] = Integer.toString(uncertifiedCount);
      Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_NUM_UNCERFIED_DRIVES"), args, 2);
    }
    buffer.append(Profile.m_NewLine);
    // Two tables share the sorted order; column widths come from Profile and both are indented by
    // 3.
    TextTablePrinter summaryPrinter = new TextTablePrinter(getDriveSummaryTableHeaders());
    summaryPrinter.setMaxColWidths(Profile.SUMMARY_DRIVE_MAX_COLUMN_WIDTH);
    summaryPrinter.setIndentation(3);
    TextTablePrinter channelPrinter = new TextTablePrinter(getDriveChannelSummaryTableHeaders());
    channelPrinter.setMaxColWidths(Profile.SUMMARY_DRIVE_CHANNEL_MAX_COLUMN_WIDTH);
    channelPrinter.setIndentation(3);
    // One pass fills both tables and the detail text; the details are held in their own buffer
    // because they must follow both tables in the output.
    for (int driveIndex = 0; driveIndex < sortedDrives.size(); driveIndex++)
    {
      summaryPrinter.addRowData(getDriveSummaryTableRow((DriveInfo)sortedDrives.elementAt(driveIndex)));
      channelPrinter.addRowData(getDriveChannelSummaryTableRow((DriveInfo)sortedDrives.elementAt(driveIndex)));
      detailsBuffer.append(buildDriveProfileFor((DriveInfo)sortedDrives.elementAt(driveIndex)));
      detailsBuffer.append(Profile.m_NewLine);
    }
    buffer.append(summaryPrinter.getColHeader());
    buffer.append(Profile.m_NewLine);
    buffer.append(summaryPrinter.getTableData());
    buffer.append(Profile.m_NewLine);
    Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_DRIVE_CHANNELS"), 1);
    buffer.append(Profile.m_NewLine);
    buffer.append(channelPrinter.getColHeader());
    buffer.append(Profile.m_NewLine);
    buffer.append(channelPrinter.getTableData());
    buffer.append(Profile.m_NewLine);
    Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_DETAILS_SUBSECTION"), 0);
    buffer.append(detailsBuffer);
  }

  /**
   * Returns an empty string for drives with invalid data or status value 4 or 6; otherwise it
   * writes a mode line and an associated group line, both at indent 2.
   */
  private String getAdditionalDriveData(DriveInfo driveInfo)
  {
    Object[] args = new Object[1];
    StringBuffer buffer = new StringBuffer("");
    int status = driveInfo.getStatus().getValue();
    if (driveInfo.getInvalidDriveData())
      return "";
    if ((status == 6) || (status == 4))
      return buffer.toString();
    // Calculated status codes come in pairs for each mode label: 0 and 1 give unassigned, 2 and 3
    // hot spare standby, 4 and 5 assigned, 6 and 7 hot spare in use. Code 8 gives replaced, and
    // 16, 18, 20 and 22 give bypassed. Any other code gives a single space.
    switch (SamUtilities.calculateDriveStatus(driveInfo))
    {
    case 0:
    case 1:
      args[0] = ProfileResource.getString("UNASSIGNED");
      break;
    case 2:
    case 3:
      args[0] = ProfileResource.getString("PROFILE_HOT_SPARE_STANDBY");
      break;
    case 4:
    case 5:
      args[0] = ProfileResource.getString("ASSIGNED");
      break;
    case 6:
    case 7:
      args[0] = ProfileResource.getString("PROFILE_HOT_SPARE_INUSE");
      break;
    case 8:
      args[0] = ProfileResource.getString("REPLACED");
      break;
    case 22:
    case 18:
    case 20:
    case 16:
      args[0] = ProfileResource.getString("BYPASSED");
      break;
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 17:
    case 19:
    case 21:
    default:
      args[0] = " ";
    }
    Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_MODE"), args, 2);
    // The group line shows the volume group's sequence number, or the NONE text when the drive has
    // no volume group.
    if (driveInfo.getVolumeGroupInfo() != null)
      args[0] = Integer.toString(driveInfo.getVolumeGroupInfo().getSequenceNum());
    else
      args[0] = ProfileResource.getString("NONE");
    Profile.appendIndentedString(buffer, ProfileResource.getString("PROFILE_ASSOCIATED_GROUP"), args, 2);
    return buffer.toString();
  }

  private String[] getDriveChannelSummaryTableHeaders()
  {
    String[] headers = new String[3];
    headers[0] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_CHANNEL_COLUMN_1");
    headers[1] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_CHANNEL_COLUMN_2");
    headers[2] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_CHANNEL_COLUMN_3");
    return headers;
  }

  /**
   * Builds the three channel table cells: location, then two channel cells that are filled only
   * for drive type value 2, whose addresses come from getFibre.
   */
  private String[] getDriveChannelSummaryTableRow(DriveInfo driveInfo)
  {
    Object[] args = new Object[2];
    String[] columns = new String[3];
    driveInfo.getInvalidDriveData();
    args[0] = Integer.toString(driveInfo.getLocationInfo().getTrayInfo().getTrayId());
    args[1] = Integer.toString(driveInfo.getLocationInfo().getSlot());
    columns[0] = MessageFormat.format(ProfileResource.getString("PROFILE_SUMMARY_DRIVE_LOCATION"), args);
    if (driveInfo.getInterfaceType().getDriveType().getValue() == 2)
    {
      FibreDriveAddress[] fibreAddresses = driveInfo.getInterfaceType().getFibre();
      // With two or more addresses, the first two channels fill the cells and any further ones are
      // ignored; with exactly one, the third cell shows path redundancy instead of a second
      // channel.
      if (fibreAddresses.length > 1)
      {
        columns[1] = Integer.toString(fibreAddresses[0].getChannel());
        columns[2] = Integer.toString(fibreAddresses[1].getChannel());
      }
      else if (fibreAddresses.length == 1)
      {
        columns[1] = Integer.toString(fibreAddresses[0].getChannel());
        // Redundancy counts as lost when either the drive or its tray reports non-redundant
        // access; lost and degraded together take precedence, then lost alone, then degraded
        // alone, else OK.
        int redundancyLost = driveInfo.getNonRedundantAccess() || (driveInfo.getLocationInfo().getTrayInfo().getNonRedundantAccess()) ? 1 : 0;
        if ((redundancyLost != 0) && (driveInfo.getHasDegradedChannel()))
          args[0] = ProfileResource.getString("PATH_REDUNDANCY_LOST_AND_DEGRADED");
        else if (redundancyLost != 0)
          args[0] = ProfileResource.getString("PATH_REDUNDANCY_LOST");
        else if (driveInfo.getHasDegradedChannel())
          args[0] = ProfileResource.getString("DEGRADED");
        else
          args[0] = ProfileResource.getString("OK");
        columns[2] = MessageFormat.format(ProfileResource.getString("DRIVE_PATH_REDUNDANCY"), args);
      }
      else
      {
        columns[1] = " ";
        columns[2] = " ";
      }
    }
    else
    {
      columns[1] = " ";
      columns[2] = " ";
    }
    return columns;
  }

  /**
   * Static, so it can be used without a facade. Returns the location line and the status line
   * only, when the drive data is invalid; otherwise it adds interface lines, capacities, data
   * rate, identity fields, date code and world wide name, in that order. It returns an empty list
   * for status value 6 or a drive without a tray.
   */
  static Vector getDrivePropertiesFor(DriveInfo driveInfo)
  {
    Object[] args = new Object[2];
    Vector properties = new Vector();
    int status = driveInfo.getStatus().getValue();
    boolean invalidDriveData = driveInfo.getInvalidDriveData();
    if ((status == 6) || (driveInfo.getLocationInfo().getTrayInfo() == null))
      return properties;
    args[0] = Integer.toString(driveInfo.getLocationInfo().getTrayInfo().getTrayId());
    args[1] = Integer.toString(driveInfo.getLocationInfo().getSlot());
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("PROFILE_DRIVE_AT"), args)));
    if (!invalidDriveData)
    {
      // Drive type value 1 adds one channel and ID line from the SCSI address; value 2 adds one
      // line per port plus a path redundancy line; any other value adds no interface lines.
      switch (driveInfo.getInterfaceType().getDriveType().getValue())
      {
      case 1:
        args[0] = Integer.toString(driveInfo.getInterfaceType().getScsi().getChannel());
        args[1] = Integer.toString(driveInfo.getInterfaceType().getScsi().getId());
        properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("PROFILE_DRIVE_CHANNEL_ID"), args)));
        break;
      case 2:
        Object[] portArgs = new Object[4];
        FibreDriveAddress[] fibreAddresses = driveInfo.getInterfaceType().getFibre();
        for (int port = 0; port < fibreAddresses.length; port++)
        {
          int channel = fibreAddresses[port].getChannel();
          // Ports are numbered from 1. Example: ports on channels 1 and 2 with degraded channels
          // {2} give a plain line for port 1 and a DEGRADED status line for port 2.
          portArgs[0] = Integer.toString(port + 1);
          portArgs[1] = Integer.toString(channel);
          portArgs[2] = SamUtilities.idToString(fibreAddresses[port].getLoopID());
          // A null fourth argument marks that no degraded match was found, so the plain port line
          // is written below; a match writes the status line and stops the search.
          portArgs[3] = null;
          if (driveInfo.getHasDegradedChannel())
          {
            int[] degradedChannels = driveInfo.getDegradedChannels();
            for (int degradedIndex = 0; degradedIndex < degradedChannels.length; degradedIndex++)
              if (degradedChannels[degradedIndex] == channel)
              {
                portArgs[3] = ProfileResource.getString("DEGRADED");
                properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_PORT_CHANNEL_ID_STATUS"), portArgs)));
                break;
              }
          }
          if (portArgs[3] == null)
            properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_PORT_CHANNEL_ID"), portArgs)));
        }
        Object[] redundancyArgs = new Object[1];
        int redundancyLost = (driveInfo.getNonRedundantAccess()) || (driveInfo.getLocationInfo().getTrayInfo().getNonRedundantAccess()) ? 1 : 0;
        if ((redundancyLost != 0) && (driveInfo.getHasDegradedChannel()))
          redundancyArgs[0] = ProfileResource.getString("PATH_REDUNDANCY_LOST_AND_DEGRADED");
        else if (redundancyLost != 0)
          redundancyArgs[0] = ProfileResource.getString("PATH_REDUNDANCY_LOST");
        else if (driveInfo.getHasDegradedChannel())
          redundancyArgs[0] = ProfileResource.getString("DEGRADED");
        else
          redundancyArgs[0] = ProfileResource.getString("OK");
        properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_PATH_REDUNDANCY"), redundancyArgs)));
      }
      args = new Object[2];
    }
    // Offline takes precedence over impending failure, which takes precedence over the calculated
    // status.
    if (driveInfo.getOffline())
      args[0] = ProfileResource.getString("OFFLINE");
    else if (driveInfo.getPfa())
      args[0] = ProfileResource.getString("IMPENDING_FAILURE");
    else
      switch (SamUtilities.calculateDriveStatus(driveInfo))
      {
      case 0:
      case 2:
      case 4:
      case 6:
        args[0] = ProfileResource.getString("FAILED");
        break;
      case 1:
      case 3:
      case 5:
      case 7:
        args[0] = ProfileResource.getString("OPTIMAL");
        break;
      case 8:
        args[0] = ProfileResource.getString("REPLACED");
        break;
      case 22:
      case 20:
      case 18:
      case 16:
        args[0] = ProfileResource.getString("BYPASSED");
        break;
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 17:
      case 19:
      case 21:
      default:
        args[0] = " ";
      }
    // The uncertified marker is shown only when the drive data is valid; otherwise the second
    // argument is an empty string.
    if ((driveInfo.getUncertified()) && (!invalidDriveData))
      args[1] = ProfileResource.getString("UNCERTIFIED");
    else
      args[1] = "";
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("PROFILE_STATUS"), args)));
    // Invalid drive data ends the list after the status line, so none of the getters below are
    // called for such drives.
    if (invalidDriveData)
      return properties;
    args[0] = SamResource.createCapacityString(driveInfo.getRawCapacity());
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_RAW_CAPACITY"), args)));
    args[0] = SamResource.createCapacityString(driveInfo.getUsableCapacity());
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_USABLE_CAPACITY"), args)));
    args[0] = getInterfaceSpeedString(driveInfo.getCurrentSpeed().getValue());
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_CURRENT_DATA_RATE"), args)));
    args[0] = driveInfo.getProductID();
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_PRODUCT_ID"), args)));
    args[0] = driveInfo.getSoftwareVersion();
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_FIRMWARE_VERSION"), args)));
    // The serial number is trimmed first, so an all-blank value is reported as not available.
    String serialNumber = driveInfo.getSerialNumber().trim();
    if (serialNumber.length() > 0)
      args[0] = serialNumber;
    else
      args[0] = ProfileResource.getString("NOT_AVAILABLE");
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_SERIAL_NUMBER"), args)));
    args[0] = driveInfo.getManufacturer();
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_MANUFACTURER"), args)));
    // The manufacture date is taken as seconds since the Unix epoch; values below this threshold
    // are shown as not available.
    if (driveInfo.getManufacturerDate() < 476085600L)
    {
      args[0] = ProfileResource.getString("NOT_AVAILABLE");
    }
    else
    {
      // Style 1 is DateFormat.LONG; the GMT zone keeps the printed day from shifting with the
      // local zone, and the 1000L multiplier turns seconds into the milliseconds Date expects
      // using long arithmetic.
      args[0] = DateFormat.getDateInstance(1);
      ((DateFormat)args[0]).setTimeZone(TimeZone.getTimeZone("GMT"));
      args[0] = ((DateFormat)args[0]).format(new Date(1000L * driveInfo.getManufacturerDate()));
    }
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("DRIVE_DATE_CODE"), args)));
    byte[] worldWideName = driveInfo.getWorldWideName();
    // A null or empty name prints the not-available text; any other name is shown as
    // colon-separated hex.
    if ((worldWideName == null) || (worldWideName.length == 0))
      args[0] = ProfileResource.getString("NOT_AVAILABLE");
    else
      args[0] = Convert.toHexWithColonSeparator(worldWideName);
    properties.addElement(new StringBuffer(MessageFormat.format(ProfileResource.getString("PROFILE_DRIVE_WW_NAME"), args)));
    return properties;
  }

  private String[] getDriveSummaryTableHeaders()
  {
    String[] headers = new String[6];
    headers[0] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_COLUMN_1");
    headers[1] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_COLUMN_2");
    headers[2] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_COLUMN_3");
    headers[3] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_COLUMN_4");
    headers[4] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_COLUMN_5");
    headers[5] = ProfileResource.getString("PROFILE_SUMMARY_DRIVE_COLUMN_6");
    return headers;
  }

  /**
   * Builds the six summary cells: location, status, then raw capacity, data rate, product ID and
   * firmware version.
   */
  private String[] getDriveSummaryTableRow(DriveInfo driveInfo)
  {
    Object[] args = new Object[2];
    String[] columns = new String[6];
    boolean invalidDriveData = driveInfo.getInvalidDriveData();
    args[0] = Integer.toString(driveInfo.getLocationInfo().getTrayInfo().getTrayId());
    args[1] = Integer.toString(driveInfo.getLocationInfo().getSlot());
    columns[0] = MessageFormat.format(ProfileResource.getString("PROFILE_SUMMARY_DRIVE_LOCATION"), args);
    // Uses the same status mapping as the detail status line, but without the offline and
    // impending-failure checks.
    switch (SamUtilities.calculateDriveStatus(driveInfo))
    {
    case 0:
    case 2:
    case 4:
    case 6:
      columns[1] = ProfileResource.getString("FAILED");
      break;
    case 1:
    case 3:
    case 5:
    case 7:
      columns[1] = ProfileResource.getString("OPTIMAL");
      break;
    case 8:
      columns[1] = ProfileResource.getString("REPLACED");
      break;
    case 22:
    case 20:
    case 18:
    case 16:
      columns[1] = ProfileResource.getString("BYPASSED");
      break;
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 17:
    case 19:
    case 21:
    default:
      columns[1] = " ";
    }
    if ((driveInfo.getUncertified()) && (!invalidDriveData))
    {
      // The uncertified text is appended straight onto the status label with no separator added
      // here.
      columns[1] = String.valueOf(columns[1]) + ProfileResource.getString("UNCERTIFIED");
    }
    // The four data cells are left blank when the drive data is invalid or the calculated status
    // is 20 or 16.
    if ((SamUtilities.calculateDriveStatus(driveInfo) != 20) && (SamUtilities.calculateDriveStatus(driveInfo) != 16) && (!invalidDriveData))
    {
      columns[2] = SamResource.createCapacityString(driveInfo.getRawCapacity());
      columns[3] = getInterfaceSpeedString(driveInfo.getCurrentSpeed().getValue());
      columns[4] = driveInfo.getProductID();
      columns[5] = driveInfo.getSoftwareVersion();
    }
    else
    {
      columns[2] = " ";
      columns[3] = " ";
      columns[4] = " ";
      columns[5] = " ";
    }
    return columns;
  }

  /**
   * Maps speed values 1 to 5 to resource strings; 1 and any value outside 1 to 5 give the
   * unknown-speed text. Unlike the rest of this class, the strings come from SamResource rather
   * than ProfileResource.
   */
  static String getInterfaceSpeedString(int speed)
  {
    String str = "";
    new InterfaceSpeed();
    switch (speed)
    {
    case 1:
      str = SamResource.getString("INTERFACESPEED_SPEED_UNKNOWN");
      break;
    case 2:
      str = SamResource.getString("INTERFACESPEED_SPEED_1GIG");
      break;
    case 3:
      str = SamResource.getString("INTERFACESPEED_SPEED_2GIG");
      break;
    case 4:
      str = SamResource.getString("INTERFACESPEED_SPEED_4GIG");
      break;
    case 5:
      str = SamResource.getString("INTERFACESPEED_SPEED_10GIG");
      break;
    default:
      str = SamResource.getString("INTERFACESPEED_SPEED_UNKNOWN");
    }
    return str;
  }
}
