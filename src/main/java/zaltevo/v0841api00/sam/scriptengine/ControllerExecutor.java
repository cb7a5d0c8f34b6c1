package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.BatteryInfo;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.JALReturnCode;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.profile.Profile;
import zaltevo.v0841api00.sam.util.CompatibilityChecker;
import zaltevo.v0841api00.sam.util.DownloadablePackageWrapper;
import zaltevo.v0841api00.sam.util.SamUtilities;
import zaltevo.v0841api00.symbol.BatteryParamsUpdateDescriptor;
import zaltevo.v0841api00.symbol.EthernetInterface;
import zaltevo.v0841api00.symbol.NVSRAMRegion;
import zaltevo.v0841api00.symbol.NetInterfaceTypeData;

import java.io.File;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 	This class houses several of the controller specific command execution methods.
 */
public class ControllerExecutor 
{
	StorageArrayFacade			m_Facade = null;
	StorageArrayInfo			m_SArrayInfo = null;
	
	private ExecutorUtils		m_ExecutorUtils = null;
	private PrintWriter			m_Out = null;
	private ControllerInfo[]	m_ControllerInfos = null;
	private String				m_ErrorString = null;
	private ScriptParser		m_Parser = null;
	private Object[]			m_OneArgument = new Object[1];
	private Object[]			m_TwoArguments = new Object[2];
	private Object[]			m_ThreeArguments = new Object[3];
	private Object[]			m_FourArguments = new Object[4];

	/**
	 * Constructor.
	 * 
	 * @param facade Storage array facade.
	 * @param parser Script parser.
	 * @param writer Output writer.
	 * @param utils ExecutorUtilities.
	 */   
    ControllerExecutor(StorageArrayFacade facade, ScriptParser parser, 
		     					   Writer writer, ExecutorUtils utils)
	{	
		m_Facade = facade;
		m_Out = new PrintWriter(writer, true);
		m_Parser = parser;
		m_ExecutorUtils = utils;
		m_SArrayInfo = m_Facade.getStorageArrayInfo();
		m_ControllerInfos = m_SArrayInfo.getControllerInfos();
	}
	
	void downloadControllerFirmware(String filePath, int fileType, boolean doCheckDowngrade) throws ScriptException
	{
		File tFile = null;
	    DownloadablePackageWrapper tPackageWrapper = null;
		boolean needRestart = false;
	    ManagementOperationFailedException mOFE = null;
        tFile = new File(filePath);
        Trace.printf(15, "Download firmware command called with file %s.", filePath);
        
        //refresh the facade and infos
        m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
        m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();
        
        //check to see if the file exists
        if(!tFile.exists() || !tFile.isFile())
        {
            m_TwoArguments[0] = filePath;
            m_TwoArguments[1] = new Integer(m_Parser.getLine());
            m_ErrorString = MessageFormat.format(Resource.getString("SE_DOWNLOAD_ERROR_OPENING_FILE"), m_TwoArguments);
            m_ExecutorUtils.handleError(4, m_ErrorString, null);
            return;
        }//end if
       
		//check compatibility
		CompatibilityChecker tChecker = new CompatibilityChecker(m_Facade);
		
		//check safe downgrade
		if(tChecker.isNotLegalFirmwareDowngrade(tFile, fileType,  doCheckDowngrade))
		{
		    	m_TwoArguments[0] = filePath;
				m_TwoArguments[1] = new Integer(m_Parser.getLine());
				m_ErrorString = MessageFormat.format(Resource.getString("SE_DOWNLOAD_DOWNGRADE_REJECT"), m_TwoArguments);
				m_ExecutorUtils.handleError(4, m_ErrorString, null);
				return;
		}
		
	    int compatResult = tChecker.checkCompatibility(tFile, fileType);
	    if(compatResult != 0)
	    {
	    	m_ThreeArguments[0] = filePath;
			m_ThreeArguments[1] = new Integer(m_Parser.getLine());
			
			if(fileType == 1)
				m_ThreeArguments[2] = SamResource.getString("FIRMWARE");
			else
				m_ThreeArguments[2] = SamResource.getString("NVSRAM");
			
			String setCommandCompatabilityMessage;
			switch(compatResult)
			{
				case 3: 			
								setCommandCompatabilityMessage = Resource.getString("SE_FW_BOARD_ERROR");
								break;
				case 2:			
								setCommandCompatabilityMessage = Resource.getString("SE_FW_SIGNATURE_ERROR");
								break;
				case 4:			
								setCommandCompatabilityMessage = Resource.getString("SE_FW_VERSION_ERROR");
								break;
				case 5:			
								setCommandCompatabilityMessage = Resource.getString("SE_FW_MGMT_ERROR");
								break;
				case 1:			
								setCommandCompatabilityMessage = Resource.getString("SE_FW_UNKNOWN_INCOMP_MESSAGE");
								break;
				case 6:
								setCommandCompatabilityMessage = Resource.getString("SE_DSTORELIMIT_COMPATIBLITY_UNAVAILABLE");
								break;
				case 7:
								setCommandCompatabilityMessage = Resource.getString("SE_FW_DACSTORE_INCOMPATIBLE_ERROR");
								break;
				default:
								setCommandCompatabilityMessage = "";
								break;
			}
			m_ErrorString = MessageFormat.format(setCommandCompatabilityMessage, m_ThreeArguments);
			Trace.println(15, "Incompatible file: " + compatResult);
			m_ExecutorUtils.handleError(4, m_ErrorString, null);
			return;
	    }//end if
	    
	    Trace.println(15, "Compatibility passed, attempting download.");

        try 
        {
            tPackageWrapper = new DownloadablePackageWrapper(tFile);
	    
            if(fileType == 1)
			{
                Trace.println(15, "Downloading firmware.");
                needRestart = m_Facade.loadControllerFirmware(tPackageWrapper.getDownloadableStream(), 
                                                          tPackageWrapper.getDownloadableStreamLength(),
                                                          tPackageWrapper.getFirmwareVersionAsBytes(),
                                                          null);
			}
            else
			{
                Trace.println(15, "Downloading NVSRAM.");
                m_Facade.loadControllerNVSRAM(tPackageWrapper.getDownloadableStream(), 
			  			                          tPackageWrapper.getDownloadableStreamLength(),
			  			                          tPackageWrapper.getVersionAsString(),
			  			                          null);
			}
        }
        catch(Exception e)
        {
        	//we'll catch any jal or jal-related exception here
        	if(e instanceof ManagementOperationFailedException)
        	{
        		mOFE = (ManagementOperationFailedException)e;
        		
        		if(Trace.isTracing(79))
        			Trace.printf(79, "MOF exception during download, return code %d", 
        					new Integer(mOFE.getJALReturnCode().getValue()));
        	}
        	else
        	{
        		if(Trace.isTracing(79))
        			Trace.println(79, "Non-MOF exception during download - " + e);
        	}
        	
        	m_TwoArguments[0] = filePath;
        	m_TwoArguments[1] = new Integer(m_Parser.getLine());
        	m_ErrorString = MessageFormat.format(Resource.getString("SE_DOWNLOAD_ERROR_DOWNLOADING"), m_TwoArguments);
            m_ExecutorUtils.handleError(2, m_ErrorString, mOFE);
            return;
        }//end try
	    
		//check to see if we need to restart after downloading
	    if(needRestart)
			{
	    	Trace.println(15, "New management class required, throwing restart script exception.");
			
            //throw a script exception requesting a restart
            ScriptException restartEx = new ScriptException(1);
            restartEx.setLine(m_Parser.getLine());
            throw restartEx;	
			}//end if

	}//end downloadControllerFirmware()
	
	/**
	 * Resets a battery's age.  Currently will only work if the controller passed(ref)
	 * has a battery that is controller mounted.
	 * 
	 * @param cont Valid controller with a controller mounted battery.
	 * 
	 * @exception ScriptException If there is a problem resetting the battery's age.
	 */
	private void resetBatteryAgeCont(ControllerInfo cont) throws ScriptException
	{
		Trace.println(15, "Attempting to reset the battery's age in resetBatteryAgeCont().");

		BatteryInfo[] batteries = m_SArrayInfo.getBatteryInfos();
		for(int i=0; i<batteries.length; i++)
		{
			//skip batteries that are not controller mounted
			if(batteries[i].getBatteryTypeData().getBatteryType().getValue() != 2)
			{
				continue;
			}
			
			byte[] refHolder = batteries[i].getBatteryTypeData().getParentController().getRefToken();
	
			//see if we found the correct battery
			if(cont.getReference().equals(new ManagementObjectReference(refHolder)))
			{
				//found a matching controller mounted battery
				BatteryParamsUpdateDescriptor bpud = new BatteryParamsUpdateDescriptor();
				bpud.setComponent(batteries[i].getBatteryRef());
				bpud.setResetBatteryAge(true);
				
				try
				{
					m_Facade.setBatteryParams(bpud);
					return;
				}
				catch(ManagementOperationFailedException jalEx)
				{
					m_OneArgument[0] = new Integer(m_Parser.getLine());
					m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_CONT_BATTERY"), m_OneArgument);
					m_ExecutorUtils.handleError(2, m_ErrorString, jalEx);
					return;
				}
			}//end if
		}//end for
		
		//set up exception string for use if no controller mounted battery was found for the controller
		m_OneArgument[0] = new Integer(m_Parser.getLine());
		m_ErrorString = MessageFormat.format(Resource.getString("SE_WRONG_COMMAND_CONT_BATTERY"), m_OneArgument);
		m_ExecutorUtils.handleError(4, m_ErrorString, null);
	}//end resetBatteryAgeCont()
	
		/**
		 * Issues the JAL call to reset the controller.
		 * 
		 * @param contName Name of the controller to reset.
		 * @exception ScriptException If there is a problem resetting the controller.
		 */
		void resetController(String contName) throws ScriptException
		{
			ControllerInfo targetCont = null;
			
			Trace.println(15, 
				"CommandExecutor received controller reset request for contrller: " + contName);
	
			//find the specified controller
			for(int i=0; i<m_ControllerInfos.length; i++)
			{
				if(m_ControllerInfos[i].getControllerSlotName().equalsIgnoreCase(contName))
				{
					targetCont = m_ControllerInfos[i];
					break;
				}
			}
			
			//see if we got a valid controller
			if(targetCont == null)
			{
				m_ErrorString = Resource.getString("ERROR_CONTROLLER_ID_MESSAGE");
				m_ExecutorUtils.handleError(6, m_ErrorString, null);
				return;
			}
			
			try
			{
				m_Facade.resetController(targetCont, null);
			}
			catch(Exception e)
			{
		    	//we'll catch any jal or jal-related exception here
				if(e instanceof ManagementOperationFailedException)
				{	
					ManagementOperationFailedException mOFE = (ManagementOperationFailedException)e;
		            m_OneArgument[0] = contName;
		            m_ErrorString = MessageFormat.format(Resource.getString("RESET_FAILED_MSG"), m_OneArgument);
		            m_ExecutorUtils.handleError(2, m_ErrorString, mOFE);
		            return;
				}
				else
				{
					//this exception denotes some failure unrelated to a problem with the JAL
		            m_TwoArguments[0] = contName;
		            m_TwoArguments[1] = e.getMessage();
		            m_ErrorString = MessageFormat.format(Resource.getString("RESET_UNKNOWN_EXCEPTION_MSG"), m_TwoArguments);
					Trace.printStackTrace(79, e);
		            m_ExecutorUtils.handleError(6, m_ErrorString, null);
					return;
				}
			}//end try/catch
		}//end resetController()
		
		/**
		 * Issues JAL calls to set various controller attribute values.
		 * 
		 * @param contName Controller to set.
		 * @param attrList Controller attributes.
		 * 
		 * @exception ScriptException If there's a problem setting controller attributes.
		 */
		void setController(String contName, Vector<Attribute> attrList) throws ScriptException
		{
			BooleanAttributeValuePair rloginAttr = null;
			NVSRAMAttribute nvsramAttr = null;
			boolean hasStateAttr = false;
			boolean hasNvsramAttr = false;
			boolean hasModeAttr = false;
			boolean resetBatteryAge = false;
			byte[] nvsramByte = new byte[1];
			String interfaceName = null;
			int channel = 0;
			int offset = 0;
			String stateVal = null;
			String modeVal = null;
			boolean rloginVal = false;
			boolean hasRloginAttr = false;
			boolean hasIpAddrAttr = false;
			boolean hasSubnetMaskAttr = false;
			boolean hasGatewayAttr = false;
			String ipAddrVal = null;
			String subnetMaskVal = null;
			String gatewayVal = null;
			int newIpAddr = 0;
			int newSubnetMask = 0;
			int newGatewayAddr = 0;
			NetInterfaceTypeData[] netIfaces = null;
			
			Trace.printf(15, "Set controller command called for controller %s.", contName);
			
			//check for new facade and new controller info(s)
			m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
			m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();
			
			ControllerInfo controller = m_ExecutorUtils.getControllerInfo(contName);
			if(controller == null)
			{
				m_TwoArguments[0] = contName;
				m_TwoArguments[1] = new Integer(m_Parser.getLine());
				m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_CONT_SET_CONT"), m_TwoArguments);
				m_ErrorString += Resource.getString("SE_PROB_CAUSE_INVALID_CONTROLLER");
				m_ExecutorUtils.handleError(4, m_ErrorString, null);
				return;
			}//end if
			
			//populate flags and attr values
			for(Enumeration<Attribute> en = attrList.elements(); en.hasMoreElements(); )
			{
				Attribute attr = en.nextElement();
				
				//set up exception string to use if we are setting an attribute not in the list below.
				switch(attr.getAttributeType())
				{
					case 0: hasStateAttr = true;
							stateVal = ((StringAttributeValuePair)attr).getValue();
							break;
					case 6:	
					case 34:
					case 33: 
							hasNvsramAttr = true;
							nvsramAttr = (NVSRAMAttribute)attr;
							break;
					case 7: hasModeAttr = true;
							modeVal = ((StringAttributeValuePair)attr).getValue();
							break;
					case 1: resetBatteryAge = ((BooleanAttributeValuePair)attr).getValue();
							break;
					case 61: hasRloginAttr = true;
					        rloginAttr = (BooleanAttributeValuePair)attr;
							break;
					case 62: hasIpAddrAttr = true;
					        ipAddrVal = ((StringAttributeValuePair)attr).getValue();
					        break;
					case 63: hasSubnetMaskAttr = true;
					        subnetMaskVal = ((StringAttributeValuePair)attr).getValue();
					        break;
					case 64: hasGatewayAttr = true;
					        gatewayVal = ((StringAttributeValuePair)attr).getValue();
					        break;
					default: m_OneArgument[0] = new Integer(m_Parser.getLine());
						 	 m_ErrorString = MessageFormat.format(
						 	 	 Resource.getString("SE_INVALID_PARAMETER_SET_CONTROLLER"), m_OneArgument);
						 	 m_ExecutorUtils.handleError(4, m_ErrorString, null);
						 	 return;
				}//end switch
			}//end for
			
			//check the availability status attr first
			if(hasStateAttr)
			{
				//check to see if we're attempting to fail or return to service
				if(stateVal.equalsIgnoreCase(Resource.getString("SE_AVAILABILITY_OFFLINE")))
				{
					Trace.println(15, "Attempting to place controller offline.");
					try
					{
						m_Facade.setControllerToFailed(controller);
					}
					catch(ManagementOperationFailedException jalEx)
					{
						m_TwoArguments[0] = contName;
						m_TwoArguments[1] = new Integer(m_Parser.getLine());
						m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_FAILING_CONTROLLER"), m_TwoArguments);
						m_ExecutorUtils.handleError(2, m_ErrorString, jalEx);
						return;
					}//end try/catch
				}//end if
				else
				{
					Trace.println(15, "Attempting to place controller online.");
					try
					{
						m_Facade.setControllerToOptimal(controller);
					}
					catch(ManagementOperationFailedException jalEx)
					{
						m_TwoArguments[0] = contName;
						m_TwoArguments[1] = new Integer(m_Parser.getLine());
						m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_UNFAILING_CONTROLLER"), m_TwoArguments);
						m_ExecutorUtils.handleError(2, m_ErrorString, jalEx);
						return;
					}//end try/catch
				}//end else
			}//end if
	
			//now set the mode attribute
			try
			{
				if(hasModeAttr && modeVal.equalsIgnoreCase(Resource.getString("SE_CONT_MODE_ACTIVE")))
				{
					Trace.println(15, "Attempting to set controller to active mode.");
					m_Facade.setControllerToActive(controller);
				}
			}
			catch(ManagementOperationFailedException jalEx)
			{
				m_TwoArguments[0] = contName;
				m_TwoArguments[1] = new Integer(m_Parser.getLine());
				m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_MODE"), m_TwoArguments);
				m_ExecutorUtils.handleError(2, m_ErrorString, jalEx);
				return;
			}//end try/catch
			
			//now set controller NVSRAM
			if(hasNvsramAttr)
			{					
				//get the information from the NVSRAM Attribute
				offset = nvsramAttr.getOffset();
				nvsramByte[0] = nvsramAttr.getValue();
				byte mask = nvsramAttr.getMask();
	
				try
				{
					//check to see if we had to specify a mask
					if(mask != (byte)0xFF)
					{
						//we need to get the current value of the specific NVSRAM byte
						NVSRAMRegion[] tRegions = null;					
						Trace.printf(15, "Applying mask of %x.", new Integer(mask));
						
						//get the global, specific, or default controller and set it in
						//an NVSRAMRegion array
						switch(nvsramAttr.getAttributeType())
						{
							case 6:
									tRegions = 
										m_Facade.getControllerNVSRAM(controller, 238);
									break;
							case 34:
									tRegions =
										m_Facade.getControllerNVSRAM(controller, 241);
									break;
							case 33:
									tRegions =
										m_Facade.getHostSpecificControllerNVSRAM(controller,
											 ((HostNVSRAMAttribute)nvsramAttr).getHostTypeIndex(),
											 242);										
									break;
						}//end switch
						
						byte[] controllerByte = tRegions[0].getRegionData();
						nvsramByte[0] &= mask;
						nvsramByte[0] = (byte)((controllerByte[offset] & (~mask)) | nvsramByte[0]);
					}
					
					//set the NVSRAM
					switch(nvsramAttr.getAttributeType())
					{
						case 6:
								Trace.printf(15, "Setting controller NVSRAM offset %x to %x.", 
									new Integer(offset), new Integer(nvsramByte[0]));
								m_Facade.setControllerNVSRAM(controller, 238,
									offset, nvsramByte);
								break;
						case 34:
								Trace.printf(15, "Setting global controller NVSRAM offset %x to %x.", 
									new Integer(offset), new Integer(nvsramByte[0]));
								m_Facade.setControllerNVSRAM(controller, 241,
									offset, nvsramByte);
								break;
						case 33:
								Trace.printf(15, "Setting host specific (hostTypeIndex = %x) controller NVSRAM offset %x to %x.", 
									new Integer(((HostNVSRAMAttribute)nvsramAttr).getHostTypeIndex()), new Integer(offset), new Integer(nvsramByte[0]));
								m_Facade.setHostSpecificControllerNVSRAM(controller,
									((HostNVSRAMAttribute)nvsramAttr).getHostTypeIndex(),
									242, offset, nvsramByte);
								break;
					}//end switch
				}//end try
				catch(ManagementOperationFailedException jalEx)
				{
					m_OneArgument[0] = new Integer(m_Parser.getLine());
					m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_NVSRAM"), m_OneArgument);
					m_ExecutorUtils.handleError(2, m_ErrorString, jalEx);
					return;
				}//end try/catch
			}//end if
	
			//now reset the battery's age if need be
			if(resetBatteryAge)
			{
				resetBatteryAgeCont(controller);
			}//end if		
			
			//now set the parameter for command line rlogin enabling
			if(hasRloginAttr)
			{
			    rloginVal = rloginAttr.getValue();
			    				    
			    //use the first ethernet interface of the controller
			    netIfaces = controller.getNetInterfaces();
			    
			    for(int i=0; i<netIfaces.length; i++)
			    {
			        if(netIfaces[i].getInterfaceType().getValue() == 1)
			        {
			            EthernetInterface eth = netIfaces[i].getEthernet();
			            interfaceName = eth.getInterfaceName();
			            channel = eth.getChannel();
			            break;
			        }//end if
			    }//end for
			    
			    try
				{
			        Trace.println(15, "Attempting to set controller rlogin capability.");
					m_Facade.setRloginCapability(controller, interfaceName, channel, rloginVal);
				}
				catch(ManagementOperationFailedException jalEx)
				{
					m_TwoArguments[0] = contName;
					m_TwoArguments[1] = new Integer(m_Parser.getLine());
					m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_RLOGIN"), m_TwoArguments);
					m_ExecutorUtils.handleError(2, m_ErrorString, jalEx);
					return;
				}//end try/catch
			}//end if(hasRloginAttr)
			
			//now set the parameters for controller network configuration
			if(hasIpAddrAttr || hasSubnetMaskAttr || hasGatewayAttr)
			{
			    //get the standard values
 			    netIfaces = controller.getNetInterfaces();
			    boolean found = false;
			    
			    for(int i=0; i<netIfaces.length && !found; i++)
				{
				    if(netIfaces[i].getInterfaceType().getValue() == 1)
				    {
				        EthernetInterface eth = netIfaces[i].getEthernet();
				        newIpAddr = eth.getIp();
				        newSubnetMask = eth.getSubnetMask();
				        newGatewayAddr = eth.getGatewayIp();
				        interfaceName = eth.getInterfaceName();
				        channel = eth.getChannel();
				        found = true;
				    }//end if
				}//end for
			    
			    //overwrite the existing values with the user specified ones
			    if(ipAddrVal != null)
			    {
			        try
			        {
					    newIpAddr = SamUtilities.ipAddressToInt(ipAddrVal);
					}
					catch(NumberFormatException nfe)
					{
					    m_OneArgument[0] = contName;
					    m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_IP_ADDRESS"), m_OneArgument);
						m_ExecutorUtils.handleError(4, m_ErrorString, null);
						return;
					}//end try/catch
			    }//end if
			    
			    if(subnetMaskVal != null)
			    {
			        try
			        {
					    newSubnetMask = SamUtilities.ipAddressToInt(subnetMaskVal);
					}
					catch(NumberFormatException nfe)
					{
					    m_OneArgument[0] = contName;
					    m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_SUBNET_MASK"), m_OneArgument);
						m_ExecutorUtils.handleError(4, m_ErrorString, null);
						return;
					}//end try/catch
			    }//end if

			    if(gatewayVal != null)
			    {
			        try
			        {
					    newGatewayAddr = SamUtilities.ipAddressToInt(gatewayVal);
					}
					catch(NumberFormatException nfe)
					{
					    m_OneArgument[0] = contName;
					    m_ErrorString = MessageFormat.format(Resource.getString("SE_INVALID_GATEWAY"), m_OneArgument);
						m_ExecutorUtils.handleError(4, m_ErrorString, null);
						return;
					}//end try/catch
			    }//end if
				    
			    try
				{
			        Trace.println(15, "Attempting to set controller network parameters.");
					m_Facade.setNetworkParameters(controller, interfaceName, channel, 
					                               newIpAddr, newGatewayAddr, newSubnetMask);
				}
				catch(ManagementOperationFailedException jalEx)
				{
					m_TwoArguments[0] = contName;
					m_TwoArguments[1] = new Integer(m_Parser.getLine());
					m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_SETTING_NETWORK_PARAMS"), m_TwoArguments);
					m_ExecutorUtils.handleError(2, m_ErrorString, jalEx);
					return;
				}//end try/catch
			}//end if
		}//end setController()
		
		/**
		 * Sets the print writer destination output stream.
		 * 
		 * @param out Writer to write output stream.
		 */
		void setWriter(Writer out)
		{
			m_Out = null;
			m_Out = new PrintWriter(out, true);
		}//end setWriter()
		
		/**
		 * Displays all controller attributes for both controllers using showController().
		 * 
		 * @exception ScriptException If there's a problem showing controller attributes.
		 */
		void showAllControllers() throws ScriptException
		{
		    // attrList won't have anything in it for these calls
		    Vector<Attribute> attrList = new Vector<Attribute>(0);

			showController("a", attrList);
			showController("b", attrList);
		}//end showAllControllers()
		
		/**
		 * Displays different information for contName, as specified by attribute type
		 * objects in attrList.
		 * 
		 * @param contName The controller to show.
		 * @param attrList Controller information to show.
		 * 
		 * @exception ScriptException If there's a problem showing controller info.
		 */
		void showController(String contName, Vector<Attribute> attrList) throws ScriptException
		{
			NVSRAMAttribute nvsramAttr = null;
			NVSRAMRegion[] nvsramRegions = null;
			boolean active = false;
			byte nvsramByte = 0x00;
			int offset = 0;
			boolean hasAttributes = false;
			
			Trace.printf(15, "Show controller command called for controller %s.", contName);

			//check for new facade and new controller info(s)
			m_ExecutorUtils.refreshFacadeAndInfos(m_Facade);
			m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();
			
			//get the specified controller information
			Enumeration en = attrList.elements();
			ControllerInfo controller = m_ExecutorUtils.getControllerInfo(contName);
			if(controller == null)
			{
				//display invalid controller problem message
				m_TwoArguments[0] = contName;
				m_TwoArguments[1] = new Integer(m_Parser.getLine());
				m_ErrorString = MessageFormat.format(Resource.getString("SE_NO_CONT_SHOW_CONTROLLER"), m_TwoArguments);
				m_ErrorString += Resource.getString("SE_PROB_CAUSE_INVALID_CONTROLLER");
				m_ExecutorUtils.handleError(4, m_ErrorString, null);
				return;
			}//end if
			
			//check to see if we had any attributes specified
			if(attrList.isEmpty())
			{
				hasAttributes = false;
			}
			else
			{
				hasAttributes = true;
			}//end if
			
			if(!hasAttributes) //the show call was for the entire controller, so we get the profile
			{
				Profile fileGen = new Profile(m_Facade);
				fileGen.getHostInterfaces();
				if(controller.getStatus().getValue() != 3) //only print out the profile if the controller isn't removed
				{
					String profile = fileGen.getControllerProfileFor(controller);
					m_Out.println(profile);
				}//end if
			}
			else //the show call was for particular attributes
			{
				while(en.hasMoreElements())
				{
					Attribute attr = (Attribute)en.nextElement();
					
					//set up exception string for use if there's an attribute type we haven't accounted for
					switch(attr.getAttributeType())
					{
						//show NVSRAM Byte
						case 6:
						case 34:
						case 33:
								nvsramAttr = (NVSRAMAttribute)attr;
								offset = nvsramAttr.getOffset();
								
								//get the NVSRAM byte value from the controller
								try
								{
									//get the default, global or host specific NVSRAM region
									switch(attr.getAttributeType())
									{
										case 6:
												nvsramRegions = m_Facade.getControllerNVSRAM(controller,
														238);
												break;
										case 34:
												nvsramRegions = m_Facade.getControllerNVSRAM(controller,
														241);
												break;
										case 33:
												nvsramRegions = m_Facade.getHostSpecificControllerNVSRAM(controller,
												((HostNVSRAMAttribute)nvsramAttr).getHostTypeIndex(), 242);
												break;
									}//end switch
									
									//check to see if we got a valid response in nvsramRegions
									if(nvsramRegions == null || nvsramRegions.length == 0)
									{
									    //generate generic error message string
									    throw new ManagementOperationFailedException(new JALReturnCode(4));
									}
									
									nvsramByte = nvsramRegions[0].getRegionData()[offset];
								}
								catch(ManagementOperationFailedException jalEx)
								{
									m_OneArgument[0] = new Integer(m_Parser.getLine());
									m_ErrorString = MessageFormat.format(Resource.getString("SE_ERROR_GETTING_NVSRAM"), m_OneArgument);
									m_ExecutorUtils.handleError(2, m_ErrorString, jalEx);
									return;
								}//end try/catch
								
								/*
								 * prepare to print the correct output string.  AND the nvsramByte
								 * with 0xFF and that value with Integer.toHexString to get them
								 * out so they will display like 0x00-0xff.  Without the AND, and 
								 * values > 0x7F are displayed as 0xffffffff or some other long
								 * hexadecimal value.  This is probably the result of type promotion
								 * from byte to integer in the Integer.toHexString call.  The AND takes
								 * care of this problem.
								 */
								int val = nvsramByte & 0xFF;
								if(attr.getAttributeType() == 33)
								{
									m_FourArguments[0] = contName;
									m_FourArguments[1] = Integer.toHexString(offset);
									m_FourArguments[2] = Integer.toHexString(val);
									m_FourArguments[3] = Integer.toString(
															((HostNVSRAMAttribute)nvsramAttr).getHostTypeIndex());
									m_Out.println(
										MessageFormat.format(Resource.getString("SE_SHOW_CONT_HOSTSPECIFIC_NVSRAM"), m_FourArguments));		
								}
								else
								{
									//we have default and global controller NVSRAM
									m_ThreeArguments[0] = contName;
									m_ThreeArguments[1] = Integer.toHexString(offset);
									m_ThreeArguments[2] = Integer.toHexString(val);
									m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_CONT_NVSRAM"), m_ThreeArguments));
								}//end else
								break;
						
						//get the active, passive mode
						case 7:
								active = controller.getActive();
								m_TwoArguments[0] = contName;
								if(active)
								{
									m_TwoArguments[1] = Resource.getString("SE_CONT_MODE_ACTIVE");
								}
								else
								{
									m_TwoArguments[1] = Resource.getString("SE_CONT_MODE_PASSIVE");
								}
								m_Out.println(MessageFormat.format(Resource.getString("SE_SHOW_CONT_MODE"), m_TwoArguments));
								break;
						
						default:
								m_OneArgument[0] = new Integer(m_Parser.getLine());
								m_ErrorString = MessageFormat.format(
											Resource.getString("SE_INVALID_PARAMETER_SHOW_CONT"), m_OneArgument);
								m_ExecutorUtils.handleError(4, m_ErrorString, null);
								return;
					}//end switch
				}//end while
			}//end else
		}//end showController()
}//end ControllerExecutor class
