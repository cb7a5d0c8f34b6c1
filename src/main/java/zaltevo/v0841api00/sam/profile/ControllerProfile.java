/*
 * Renders the controller part of a storage array profile as indented, localized text.
 * buildControllerSection reads the controllers from the facade and drops any with no physical
 * location or with status value 3. It orders the rest by slot, writes a heading with their count,
 * then calls buildControllerProfileFor for each one. That method appends, in a fixed order,
 * general properties, owned volumes, drive interfaces, host interfaces and Ethernet data.
 * getHostInterfaces should run first to fill the two per-slot host interface fields; otherwise
 * every controller falls back to the interface list in its own info object, preceded by an
 * old-data notice.
 */
package zaltevo.v0841api00.sam.profile;

import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.ControllerTime;
import zaltevo.v0841api00.symbol.EthernetInterface;
import zaltevo.v0841api00.symbol.FibreInterface;
import zaltevo.v0841api00.symbol.IOInterfaceTypeData;
import zaltevo.v0841api00.symbol.NetInterfaceTypeData;
import zaltevo.v0841api00.symbol.SCSIInterface;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

class ControllerProfile
{
  /**
   * Source of all array, volume, controller time and host interface data read here.
   */
  private StorageArrayFacade m_Facade;
  /**
   * Host interfaces fetched for the controller in slot 1 by getHostInterfaces; null until then, or
   * after a failed fetch, which makes getControllerHostInterfaceData use the controller info's own
   * list.
   */
  private IOInterfaceTypeData[] m_HostInterfaceListA;
  /**
   * Same as the slot 1 list, but for the controller in slot 2.
   */
  private IOInterfaceTypeData[] m_HostInterfaceListB;




  /**
   * Stores only the facade; both host interface caches start as null.
   */
  ControllerProfile(StorageArrayFacade facade)
  {
    m_Facade = facade ;
  }




  /**
   * Builds one controller's text by appending, in order: property lines, owned volumes, drive
   * interfaces, host interfaces, network lines and a closing newline. A controller with status
   * value 3 gets no property lines, but the later sections are still appended.
   */
  String buildControllerProfileFor(ControllerInfo ctlInfo)
  {
    StringBuffer buf = new StringBuffer("") ;

    Vector vecControllerProps = getControllerPropertiesFor(ctlInfo) ;

    //
    //  Display all values for current controller.
    //
    for (int i = 0; i < vecControllerProps.size(); i++)
    {
      // The first property is the controller's location heading, so it sits one level out from the
      // detail lines at level 2.
      if (i == 0)
      {
Profile.appendIndentedString(buf, vecControllerProps.elementAt(i).toString(), 1) ;
      }
      else
      {
Profile.appendIndentedString(buf, vecControllerProps.elementAt(i).toString(), 2) ;
      }
    }

    //
    //  Display controller volume data.
    //
buf.append(getControllerVolumeData(ctlInfo)) ;

    //
    //  Display drive interface data.
    //
buf.append(getControllerDriveInterfaceData(ctlInfo)) ;

    //
    //  Display host interface data.
    //
buf.append(getControllerHostInterfaceData(ctlInfo)) ;

    //
    //  Display network interface data.
    //
    Vector vecNetworkProps = getControllerNetworkProperties(ctlInfo) ;
    //
    //  Display all values for network interfaces.
    //
    for (int i = 0; i < vecNetworkProps.size(); i++)
    {
      // Detail lines from getControllerNetworkProperties already carry a three-space prefix, so
      // they nest under their port line within level 2.
      Profile.appendIndentedString(buf, vecNetworkProps.elementAt(i).toString(), 2);
    }
    // Trailing blank line separates this controller from the next one.
    buf.append(Profile.m_NewLine);
return buf.toString() ;
  }




/**
 * Builds the controller section, with the controllers sorted by slot.
 */
  void buildControllerSection(StringBuffer buf)
  {
    ControllerInfo[] svArray = m_Facade.getStorageArrayInfo().getControllerInfos();
    //
    // sort controller info, smallest slot value to largest
    //
    Vector vec = new Vector() ;
    // One-element argument array for the controller count message.
    Object[] objArr = new Object[1] ;
    for (int i = 0; i < svArray.length; i++)
    {
      // A controller needs a physical location to be sorted by slot; status value 3 is skipped,
      // matching getControllerPropertiesFor, which reports nothing for it.
      if (svArray[i].getPhysicalLocation() != null &&
          svArray[i].getStatus().getValue() != 3 )
      {
        // j is declared outside the loop so that after the scan it shows whether an insertion
        // already happened.
        int j;
        for (j = 0; j < vec.size(); j++)
        {
          // Strict less-than places a controller after any with an equal slot, so ties keep array
          // order: slots 2, 1, 2 become 1, 2 (first), 2 (second).
          if (svArray[i].getPhysicalLocation().getSlot() < ((ControllerInfo)vec.elementAt(j)).getPhysicalLocation().getSlot())
          {
            vec.insertElementAt(svArray[i], j);
            break;
          }
        }
        // No listed controller had a larger slot, so this one goes at the end; after an insertion
        // the break leaves j below the grown size.
        if (j == vec.size())
        {
          vec.addElement(svArray[i]);
        }
      }
    }


Profile.appendIndentedString(buf, ProfileResource.getString("PROFILE_CONTROLLERS"), 0);
    // The count is of the filtered, sorted controllers, not of every controller in the array.
    objArr[0] = Integer.toString(vec.size()) ;
Profile.appendIndentedString(buf, ProfileResource.getString("PROFILE_NUM_CONTROLLERS"), objArr, 1);
    buf.append(Profile.m_NewLine) ;

    for (int i = 0; i < vec.size(); i++)
    {
      //
      //  Build each controller profile.
      //
      String temp = buildControllerProfileFor((ControllerInfo)vec.elementAt(i));
      buf.append(temp);
    }
  }




/**
 *   getControllerDriveInterfaceData
 *   Returns the SCSI or Fibre Channel drive interface data.
 */
  private String getControllerDriveInterfaceData(ControllerInfo ctlInfo)
  {
    //
    //  Get the drive interface data.
    //
    IOInterfaceTypeData[] ctlIfInfo = ctlInfo.getDriveInterfaces();
    // Reused argument array; each message takes only element 0.
    Object[] objArr = new Object[1] ;
    StringBuffer tmpBuf = new StringBuffer(500) ;

    for (int i = 0; i < ctlIfInfo.length; i++)
    {
      // Only type values 1 (SCSI fields) and 2 (fibre fields) produce output; other interface
      // types are skipped silently.
      switch (ctlIfInfo[i].getInterfaceType().getValue())
      {
        case 1:
        {
          SCSIInterface scsi = ctlIfInfo[i].getScsi();
          //
          //  Display the interface type.
          //
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CONTROLLER_DRIVE_IF_SCSI"), 2) ;
          //
          //  Display the channel.
          //
          objArr[0] = Integer.toString(scsi.getChannel()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CONTROLLER_CHANNEL"), objArr, 3) ;
          //
          //  Display the SCSI id.
          //
          objArr[0] = Integer.toString(scsi.getScsiID()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_CURRENT_ID"), objArr, 3) ;
        }
        break;
        case 2:
        {
          FibreInterface fibre = ctlIfInfo[i].getFibre();
          //
          //  Display the interface type.
          //
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CONTROLLER_DRIVE_IF_FIBRE"), 2) ;
          // At most one channel condition line is written: a combined line when both flags are
          // set, a single-condition line otherwise, and none when neither flag is set.
          if (fibre.getChanMiswire() && fibre.getIsDegraded())
            Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CHANNEL_MISWIRE_AND_DEGRADED"), 3);
          else if (fibre.getChanMiswire())
            Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CHANNEL_MISWIRE"), 3);
          else if (fibre.getIsDegraded())
            Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CHANNEL_DEGRADED"), 3);
          //
          //  Display the channel of the interface.
          //
          objArr[0] = Integer.toString(fibre.getChannel()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CONTROLLER_CHANNEL"), objArr, 3) ;
          //
          //  Display the current ID.
          //
          objArr[0] = SamUtilities.idToString(fibre.getLoopID()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_CURRENT_ID"), objArr, 3) ;
          //
          //  Display the maximum speed of the interface.
          //
          objArr[0] = Integer.toString((fibre.getMaxSpeed())/100) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_MAX_SPEED"), objArr, 3) ;
          //
          //  Display the current speed of the interface.
          //
          objArr[0] = Integer.toString((fibre.getSpeed())/100) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_CURRENT_SPEED"), objArr, 3) ;
          //
          //  Display the current speed control mode.
          //
          objArr[0] = SamUtilities.getInterfaceControlString(fibre) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_SPEED_CONTROL"), objArr, 3) ;
          //
          //  Display the current link status of the interface.
          //
          objArr[0] = ControllerProfileUtils.getLinkStatus(fibre) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_LINK_STATUS"), objArr, 3) ;
        }
        break;
      }
    }
    return tmpBuf.toString() ;
  }




/**
 *   getControllerHostInterfaceData
 *   Returns the SCSI or Fibre Channel host interface data.
 */
  private String getControllerHostInterfaceData(ControllerInfo ctlInfo)
  {
    // Two elements because the fibre part line takes a part name and a revision; every other
    // message reads only element 0.
    Object[] objArr = new Object[2] ;
    StringBuffer tmpBuf = new StringBuffer("") ;

    //
    //  Get host interface data.
    //
    IOInterfaceTypeData[] hostIf = null ;

    // Slot comes from getLocationInfo, the same source getHostInterfaces uses to fill the caches,
    // so a controller only finds the list fetched for its own slot.
    if (ctlInfo.getLocationInfo().getSlot() == 1 &&
        m_HostInterfaceListA != null)
    {
      hostIf = m_HostInterfaceListA ;
    }
    else if (ctlInfo.getLocationInfo().getSlot() == 2 &&
             m_HostInterfaceListB != null)
    {
      hostIf = m_HostInterfaceListB ;
    }
    else // fall back to the host interfaces held in the controller info
    {
      // Reached when the slot is neither 1 nor 2 or when that slot's cache is null; a blank line
      // and a notice precede the interface data taken from the controller info.
      tmpBuf.append(Profile.m_NewLine);
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_HOST_IF_OLD_DATA"), 2) ;
      hostIf = ctlInfo.getHostInterfaces();
    }

    // The controller info may also return no list; then only the notice, if any, is written.
    if (hostIf != null)
    {
      //
      //  Iterate through the host interfaces.
      //
      for (int i = 0; i < hostIf.length; i++)
      {
        // Value 1 is handled as SCSI and value 2 as fibre; other interface types add nothing.
        switch (hostIf[i].getInterfaceType().getValue())
        {
          //
          //  SCSI.
          //
          case 1:
          {
            //
            //  Get the SCSI interface data.
            //
            SCSIInterface scsi = hostIf[i].getScsi();
            //
            //  Display interface type.
            //
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("CONTROLLER_HOST_IF_SCSI"), 2) ;
            //
            //  Add the interface SCSI ID.
            //
            objArr[0] = Integer.toString(scsi.getScsiID()) ;
// The SCSI ID line stays at level 2, level with the interface type line, whereas fibre details sit
// at level 3.
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("CONTROLLER_SCSI_ID"), objArr, 2) ;
          }
          break;
          //
          //  FIBRE.
          //
          case 2:
          {
            //
            //  Get the FIBRE interface data.
            //
            FibreInterface fibre = hostIf[i].getFibre();
            //
            //  Display interface type.
            //
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("CONTROLLER_HOST_IF_FIBRE"), 2) ;
            //
            //  Add the controller port of the interface.
            //
            objArr[0] = Integer.toString(fibre.getChannel()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CONTROLLER_PORT"), objArr, 3) ;
            //
            //  Display the current ID.
            //
            objArr[0] = SamUtilities.idToString(fibre.getLoopID()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_CURRENT_ID"), objArr, 3) ;
            //
            //  Display the preferred hard address.
            //
            objArr[0] = SamUtilities.idToString(fibre.getHardAddress()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_PREFERRED_ID"), objArr, 3) ;
            //
            //  Display the port ID.
            //
            objArr[0] = SamUtilities.byteToString(fibre.getPortId(), true) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_NL_PORT_ID"), objArr, 3) ;
            //
            //  Display the maximum speed of the interface.
            //
            objArr[0] = Integer.toString((fibre.getMaxSpeed())/100) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_MAX_SPEED"), objArr, 3) ;
            //
            //  Display the current speed of the interface.
            //
            objArr[0] = Integer.toString((fibre.getSpeed())/100) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_CURRENT_SPEED"), objArr, 3) ;
            //
            //  Display current speed control mode.
            //
            objArr[0] = SamUtilities.getInterfaceControlString(fibre) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_SPEED_CONTROL"), objArr, 3) ;
            //
            //  Display current link status.
            //
            objArr[0] = ControllerProfileUtils.getLinkStatus(fibre) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_LINK_STATUS"), objArr, 3) ;
            //
            //  Display the current topology of the interface.
            //
            switch (fibre.getTopology().getValue())
            {
              case 1:
                objArr[0] = ProfileResource.getString("PROFILE_POINT_TO_POINT") ;
                break ;
              case 2:
                objArr[0] = ProfileResource.getString("PROFILE_FABRIC_ATTACH") ;
                break ;
              case 3:
                objArr[0] = ProfileResource.getString("PROFILE_ARBITRATED_PRIVATE") ;
                break ;
              case 4:
                objArr[0] = ProfileResource.getString("PROFILE_ARBITRATED_PUBLIC") ;
                break ;
              default:
                objArr[0] = ProfileResource.getString("NOT_AVAILABLE") ;
            }
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_TOPOLOGY"), objArr, 3) ;

            //
            //  Display the world wide port name of the interface.
            //
            objArr[0] = Convert.toHexWithColonSeparator(fibre.getPortName()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_WW_PORT_NAME"), objArr, 3) ;
            //
            //  Display the world wide node name of the interface.
            //
            objArr[0] = Convert.toHexWithColonSeparator(fibre.getNodeName()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_WW_NODE_NAME"), objArr, 3) ;
            //
            //  Display the part name and revision number of the interface.
            //
            objArr[0] = fibre.getPart() ;
            // The part line is the only one that uses both arguments: part name first, revision
            // second.
            objArr[1] = Integer.toString(fibre.getRevision()) ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("PROFILE_CNTRL_FIBRE_PART"), objArr, 3) ;
          }
          break;
        }
      }
    }
    return tmpBuf.toString() ;
  }




/**
 *   getControllerNetworkProperties
 *   Returns the Ethernet interface data.
 */
  static Vector getControllerNetworkProperties(ControllerInfo ctlInfo)
  {
    // Reused one-element argument array.
    Object[] objArr = new Object[1] ;
    // Despite its name this is a list of separate lines, which the caller indents one by one.
    Vector tmpBuf = new Vector() ;
    // Records whether any Ethernet (type value 1) interface was seen, so that a "none" line can be
    // added when there was none.
    boolean hasEtherInterface = false;

    // A null controller or status value 3 returns an empty list, so not even the "none" port line
    // is written for it.
    if (ctlInfo != null && ctlInfo.getStatus().getValue() != 3 )
    {
      //
      //  Get data related to network interface of the controller.
      //
      NetInterfaceTypeData[] hostIf = ctlInfo.getNetInterfaces();

      for (int i = 0; i < hostIf.length; i++)
      {
        // Only type value 1 is reported; other network interface types are ignored.
        if (hostIf[i].getInterfaceType().getValue() == 1)
        {
          hasEtherInterface = true;
          EthernetInterface ether = hostIf[i].getEthernet();

          // The port line has no prefix, and the lines after it get three spaces so they read as
          // its details.
          objArr[0] = Integer.toString(ether.getChannel()) ;
          tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_ETHERNET_PORT"), objArr)) ;

          objArr[0] = SamUtilities.macAddressToString(ether.getMacAddr()) ;
          tmpBuf.addElement("   " + MessageFormat.format(ProfileResource.getString("CONTROLLER_MAC_ADDRESS"), objArr)) ;

          objArr[0] = ether.getAlias() ;
          tmpBuf.addElement("   " + MessageFormat.format(ProfileResource.getString("CONTROLLER_HOST_NAME"), objArr)) ;

          // The configuration line shows DHCP/BOOTP when bootp is used, and static otherwise.
          if (ether.getBootpUsed())
            objArr[0] = ProfileResource.getString("CONTROLLER_DHCP_BOOTP") ;
          else
            objArr[0] = ProfileResource.getString("CONTROLLER_STATIC") ;
          tmpBuf.addElement("   " + MessageFormat.format(ProfileResource.getString("CONTROLLER_CONFIGURATION"), objArr)) ;

          objArr[0] = SamUtilities.ipAddressToString(ether.getIp()) ;
          tmpBuf.addElement("   " + MessageFormat.format(ProfileResource.getString("CONTROLLER_IP_ADDRESS"), objArr)) ;

          objArr[0] = SamUtilities.ipAddressToString(ether.getSubnetMask()) ;
          tmpBuf.addElement("   " + MessageFormat.format(ProfileResource.getString("CONTROLLER_SUBNET_MASK"), objArr)) ;

          objArr[0] = SamUtilities.ipAddressToString(ether.getGatewayIp()) ;
          tmpBuf.addElement("   " + MessageFormat.format(ProfileResource.getString("CONTROLLER_GATEWAY"), objArr)) ;

          if (ether.getRloginEnabled())
            objArr[0] = ProfileResource.getString("ENABLED") ;
          else
            objArr[0] = ProfileResource.getString("DISABLED") ;
          tmpBuf.addElement("   " + MessageFormat.format(ProfileResource.getString("CONTROLLER_RLOGIN_STATUS"), objArr)) ;
        }
      }
      // When no Ethernet interface was found, one "none" port line is written, with the same
      // three-space prefix as detail lines.
      if (hasEtherInterface == false)
      {
        objArr[0] = ProfileResource.getString("NONE") ;
        tmpBuf.addElement("   " + MessageFormat.format(ProfileResource.getString("CONTROLLER_ETHERNET_PORT"), objArr)) ;
      }
    }
    return tmpBuf ;
  }




/**
 *   getControllerPropertiesFor
 *   Returns common, non-interface data related to the specified controller.
 */
  Vector getControllerPropertiesFor(ControllerInfo ctlInfo)
  {
    // Rebuilt as a two-element array for the tray heading; later lines that format with it use
    // only element 0.
    Object[] objArr = new Object[1] ;
    Vector tmpBuf = new Vector() ;

    if (ctlInfo != null)
    {
      // Status value 3 yields an empty list, and buildControllerProfileFor then prints no heading
      // for that controller.
      if (ctlInfo.getStatus().getValue() == 3)
      {
        // No properties are reported for this controller.
      }
      else
      {
        // A tray ID of -1 selects the heading that has only the slot name; any other ID selects
        // the heading with both the tray number and the slot name.
        if (ctlInfo.getLocationInfo().getTrayInfo().getTrayId() == -1)
        {
          //
          //  Get the controller slot name.
          //
          objArr[0] = ctlInfo.getControllerSlotName() ;
          tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("PROFILE_CONTROLLER_IN"), objArr)) ;
        }
        else
        {
          objArr = new Object[2] ;
          objArr[0] = Integer.toString(ctlInfo.getLocationInfo().getTrayInfo().getTrayId()) ;
          objArr[1] = ctlInfo.getControllerSlotName() ;
          tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("PROFILE_CONTROLLER_IN_TRAY"), objArr)) ;
        }

        //
        //  Get the application version of the current controller.
        //
        objArr[0] = ctlInfo.getAppVersion() ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("PROFILE_APPWARE_VERSION"), objArr)) ;

        //
        //  Get the boot version of the current controller.
        //
        objArr[0] = ctlInfo.getBootVersion() ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("PROFILE_BOOTWARE_VERSION"), objArr)) ;

        // The status message takes two arguments; the second is always an empty string.
        Object[] objArr2 = new Object[2] ;
        //
        //  Get the current status of the controller.
        //
        switch (ctlInfo.getStatus().getValue())
        {
          case 1:
            objArr2[0] = ProfileResource.getString("OPTIMAL") ;
            break ;
          case 2:
            objArr2[0] = ProfileResource.getString("FAILED") ;
            break ;
          case 4:
            objArr2[0] = ProfileResource.getString("CONTROLLER_RPA_PAR_ERR") ;
            break ;
          default:
            objArr2[0] = "" ;
        }
        objArr2[1] = "" ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("PROFILE_STATUS"), objArr2)) ;

        //
        //  Get the mode of the controller.
        //
        objArr2 = new Object[1] ;
        if (ctlInfo.getActive() == true)
          objArr2[0] = ProfileResource.getString("ACTIVE") ;
        else
          objArr2[0] = ProfileResource.getString("PASSIVE") ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("PROFILE_MODE"), objArr2)) ;

        //
        //  Get board ID of the controller.
        //
        objArr2[0] = ctlInfo.getBoardID() ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_BOARD_ID"), objArr2)) ;

        //
        //  Get the product ID of the controller.
        //
        objArr2[0] = ctlInfo.getProductID() ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_PRODUCT_ID"), objArr2)) ;

        //
        //  Get the product revision level of the controller.
        //
        objArr2[0] = ctlInfo.getProductRevLevel() ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_PRODUCT_REV_LEVEL"), objArr2)) ;

        //
        //  Get the serial number of the controller.
        //
        objArr2[0] = ctlInfo.getSerialNumber() ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_SERIAL_NUMBER"), objArr2)) ;

        //
        //  Get manufacturer of the controller.
        //
        objArr2[0] = ctlInfo.getManufacturer() ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_VENDOR"), objArr2)) ;

        //
        //  Get the manufacture date of the controller.
        //
        if (ctlInfo.getManufacturerDate() < 1000)
        {
          objArr2[0] = ProfileResource.getString("NOT_AVAILABLE") ;
        }
        else
        {
          DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG);
          // GMT keeps the date from shifting by a day in local time zones.
          formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
          objArr2[0] = formatter.format(new Date(((long)ctlInfo.getManufacturerDate())*1000));
        }
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_DATE_CODE"), objArr2)) ;

        //
        //  Get the cache and procesor memory size of the controller.
        //
        objArr2 = new Object[2] ;
        objArr2[0] = Integer.toString(ctlInfo.getCacheMemorySize()) ;
        objArr2[1] = Integer.toString(ctlInfo.getProcessorMemorySize()) ;
        tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_CACHE_PROCESSOR_SIZE"), objArr2)) ;

        //
        //  Get the time for the controller.
        //
        objArr = new Object[1] ;
        ControllerTime m_controllerTime;
        try
        {
          // Fetched from the facade on each call, for whichever controller is being profiled.
          m_controllerTime = m_Facade.getControllerTime() ;
        }
        catch (Exception e)
        {
          objArr[0] = ProfileResource.getString("NOT_AVAILABLE") ;
          tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_TIME"), objArr)) ;
          return tmpBuf ;
        }
        long controllerTime;
        // Slot name "A" selects the A time; every other name, including "B", selects the B time.
        if (ctlInfo.getControllerSlotName().compareTo("A") == 0)
        {
          controllerTime = m_controllerTime.getControllerATime();
        }
        else
        {
          controllerTime = m_controllerTime.getControllerBTime();
        }

        // Zero means the controller reported no time. Otherwise seconds × 1000 go to
        // Date.toString, which uses the default time zone, unlike the GMT date code line above.
        if (controllerTime == 0)
        {
          objArr[0] = ProfileResource.getString("NOT_AVAILABLE") ;
          tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_TIME"), objArr)) ;
        }
        else
        {
          objArr[0] = (new Date(controllerTime * 1000)).toString() ;
          tmpBuf.addElement(MessageFormat.format(ProfileResource.getString("CONTROLLER_TIME"), objArr)) ;
        }
      }
    }
    return tmpBuf ;
  }




  /**
   * Lists the volumes whose current owner is this controller, in VolumeInfo's natural order, with
   * a preferred-owner marker on those this controller also prefers. The result is one indented
   * line, or "none" when it owns no volumes.
   */
  private String getControllerVolumeData(ControllerInfo ctlInfo)
  {
    StringBuffer tmpBuf = new StringBuffer(1024) ;
    Vector vec = new Vector() ;
    String label = "" ;
    String volumeList = "" ;
    String temp = "" ;
    Object[] objArr = new Object[1] ;
    Object[] tempArr = new Object[3] ;
    // Set to 1 until the first label is written, so that no separator comes before it.
    int first = 1;

    //
    //  Get the volume information.
    //
    VolumeInfo[] vi = m_Facade.getStorageArrayInfo().getVolumeInfos() ;

    for (int h = 0; h < vi.length; h++)
    {
      //
      //  Get the ManagementObjectReference from the current
      //  manager information.
      //
      ManagementObjectReference currentOwner = vi[h].getCurrentManagerInfo().getReference();
      //
      //  Determine if the current owner matches the input.
      //
      if (ctlInfo.getReference().equals(currentOwner) )
        vec.addElement(vi[h]) ;
    }

    VolumeInfo[] vArr = new VolumeInfo[vec.size()] ;
    vec.copyInto(vArr) ;
    // Arrays.sort on objects uses natural ordering, so VolumeInfo must be Comparable.
    Arrays.sort(vArr) ;

    for (int i = 0; i < vArr.length; i++)
    {
      // Reset for each volume so that only this label's separator text is added to the list.
      temp = new String("") ;
      VolumeInfo vol = vArr[i] ;
      //
      //  Get the volume's user assigned label.
      //
      label = vol.getUserAssignedLabel() ;
      // An empty label becomes the localized "unnamed" text before the preferred marker is added.
      if (label.length() == 0)
        label = ProfileResource.getString("UNNAMED") ;

      //
      //  Determine if this controller had preferred ownership of the volume.
      //
        ManagementObjectReference preferredOwner = vol.getPreferredManagerInfo().getReference();
      //
      //  Determine if the preferred owner matches the input.
      //
      if (preferredOwner.equals(ctlInfo.getReference()) )
        label = label + ProfileResource.getString("PREFERRED_OWNER_SYMBOL") ;

      // The first label is added bare, and each later label goes through the comma pattern: for X,
      // Y, Z the list is X, then formatted Y, then formatted Z.
      if (first == 1)
      {
        volumeList = volumeList + label ;
        first = 0;
      }
      else
      {
        objArr[0] = label ;
        temp = temp + MessageFormat.format(ProfileResource.getString("COMMA_SPACE_ARG"), objArr) ;
        volumeList = volumeList + temp ;
      }
    }
    // An empty list means this controller owns no volumes, so the heading's third argument is the
    // "none" text and no new line is started.
    if (volumeList.length() == 0)
    {
      tempArr = new Object[3] ;
      tempArr[0] = ProfileResource.getString("PREFERRED_OWNER_SYMBOL") ;
      tempArr[1] = "" ;
      tempArr[2] = ProfileResource.getString("ASSOC_COMPONENTS_NONE") ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("ASSOC_COMPONENTS_VOLUMES"), tempArr, 2) ;
    }
    else
    {
      tempArr = new Object[3] ;
      tempArr[0] = ProfileResource.getString("PREFERRED_OWNER_SYMBOL") ;
      // With volumes present, a newline plus nine spaces puts the list on its own line under the
      // heading.
      tempArr[1] = Profile.m_NewLine ;
      tempArr[2] = new String("         ") + volumeList ;
Profile.appendIndentedString(tmpBuf, ProfileResource.getString("ASSOC_COMPONENTS_VOLUMES"), tempArr, 2) ;
    }
    return tmpBuf.toString() ;
  }




  /**
   * Fills the slot 1 and slot 2 host interface fields from the facade, and should be called before
   * buildControllerSection. Slots other than 1 and 2 are ignored. A failed fetch stores null so
   * the fallback applies. Controllers with status value 3 or no location info leave their field
   * unchanged.
   */
  void getHostInterfaces()
  {
    ControllerInfo[] ctlInfo = m_Facade.getStorageArrayInfo().getControllerInfos();

    for (int i = 0; i < ctlInfo.length; i++)
    {
      if (ctlInfo[i].getStatus().getValue() != 3 &&
          ctlInfo[i].getLocationInfo() != null)
      {
        // Slot comes from getLocationInfo, which getControllerHostInterfaceData also uses to
        // choose its list.
        switch (ctlInfo[i].getLocationInfo().getSlot())
        {
          case 1:
            try
            {
              m_HostInterfaceListA =
                m_Facade.getControllerHostInterfaces(ctlInfo[i]);
            }
            catch (Exception iexc)
            {
              m_HostInterfaceListA = null;
            }
            break;
          case 2:
            try
            {
              m_HostInterfaceListB =
              m_Facade.getControllerHostInterfaces(ctlInfo[i]);
            }
            catch (Exception iexc)
            {
              m_HostInterfaceListB = null;
            }
            break;
       }
     }
   }
  }




}
