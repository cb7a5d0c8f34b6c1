package zaltevo.cli;

import zaltevo.dmv.AlertManager;
import zaltevo.dmv.SMTPAlertSetting;
import zaltevo.dmv.SNMPAlertSetting;
import zaltevo.dmv.SalsaResource;
import zaltevo.dmv.internal.AlertSetting;
import zaltevo.dmv.internal.DMVHostNode;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.InternalUtilities;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SALinkPathImpl;
import zaltevo.dmv.internal.SANicAndLocationInfo;
import zaltevo.dmv.internal.SYMbolDeviceFactory;
import zaltevo.dmv.internal.ServerNode;
import zaltevo.dmv.internal.sd.SDClusterNode;
import zaltevo.dmv.internal.sd.SDDeviceFactory;
import zaltevo.dmv.internal.sd.SDDeviceNode;
import zaltevo.dmv.pm.PMClient;
import zaltevo.dmv.util.FeatureOption;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.DeviceCouplerCreationException;
import zaltevo.shared.LinkPath;
import zaltevo.shared.SALinkPath;
import zaltevo.v0841api00.symbol.ControllerDescriptor;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.SAData;
import zaltevo.v0841api00.symbol.SAIdentifier;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Manages the discovered devices, their alert settings and the mail server
 * settings used by the CLI.
 */
public class ConfigurationFiles {

	private String m_SAName;
	private String m_WWName;
	/** @supplierCardinality 1 */
	private DataStore m_DataStore;
	/** @supplierCardinality 1 */
	private NodeProvider m_NodeProvider;
	/** @supplierCardinality 1 */
	private SAData m_SAData;
	private boolean m_IsDataStoreChanged = false;
	private PMClient m_PMClient = null;
	private final String BLANK_STRING = "";     
	private final String NEW_LINE = System.getProperty("line.separator");
	private String m_DevelopmentModeProperty = SalsaResource.getString("FORCE_PROPERTY");
	private String m_ForcedDeviceManager = "zaltevo.v0841api00.Manager";
 

	public ConfigurationFiles() throws NodeProviderException, DataStoreException {

		DeviceCoupler coupler = null;
		SADeviceNode saNode = null;
		m_DataStore = new DataStore(false);
		m_NodeProvider = new NodeProvider(m_DataStore, 3);
		
		//Create a device factory
		SYMbolDeviceFactory factory = new SYMbolDeviceFactory(m_NodeProvider);
		
		//Set the device factory in the node provider...enabling device management
		m_NodeProvider.addDeviceFactory(factory);
		
		// Check if director is supported
		if (FeatureOption.getFeatureOption() == 1) {
			
			//create a device factory
			SDDeviceFactory sdFactory = new SDDeviceFactory(m_NodeProvider);
			//add Director factory
			m_NodeProvider.addDeviceFactory(sdFactory);
		}
	}

	/**
	 * Discovers the device at the given address, or starts auto discovery when no address is given.
	 *
	 * @exception CLIException
	 *                        if the address cannot be resolved or discovery fails
	 */
	public void discoverDevices(String m_devIP) throws CLIException {

		InetAddress ipToPass;
		Vector ipAddresses = new Vector(1, 1);
		
		try {
			if (m_devIP != null) { // Discover single host

				ipToPass = InetAddress.getByName(m_devIP);
				ipAddresses.addElement(ipToPass);
			}

			discoverDevices(ipAddresses, true);
		} catch (UnknownHostException e) {
			throw new CLIException(4);
		}
	}

	/**
	 * @return Edge[]
	 * @param printStatus
	 *            if true, the result for each address is printed
	 * @exception CLIException
	 *                        if discovery fails
	 */
	public Edge[] discoverDevices(Vector ipAddresses, boolean printStatus) throws CLIException { 

		int currentDevice = 0;
		Edge[] edgeArray = null;
		StringBuffer failedDevices = new StringBuffer();
		Object[] argD = new Object[1];
		boolean operationFailed = false;
		
		ConfigurationFilesClosure auto_discovery_listener = null;

		//Create a device factory
		SYMbolDeviceFactory factory = new SYMbolDeviceFactory(m_NodeProvider);
		// Check if director is supported
		if (FeatureOption.getFeatureOption() == 1) {
			//create a device factory
			SDDeviceFactory sdFactory = new SDDeviceFactory(m_NodeProvider);
			//add Director factory
			m_NodeProvider.addDeviceFactory(sdFactory);
		}
		//Set the device factory in the node provider...enabling device management
		m_NodeProvider.addDeviceFactory(factory);
		

		if (ipAddresses.size() > 0) {
			// Manual discovery...iterate through the vector of supplied ip addresses
			for (Enumeration e = ipAddresses.elements(); e.hasMoreElements();) {
				InetAddress next = (InetAddress) e.nextElement();
				argD[0] = next.getHostAddress();     
				operationFailed = false;
				try {
					edgeArray = m_NodeProvider.discoverDevices(next);					
				} catch (NodeProviderException ee) {
					operationFailed = true;
					failedDevices.append(MessageFormat.format(CLIResource.getString("NO_DEVICE_DISCOVERED"), argD));
					failedDevices.append(NEW_LINE);
				}
				try { m_NodeProvider.flush(); } catch (DataStoreException e2) {
					operationFailed = true;
					failedDevices.append(MessageFormat.format(CLIResource.getString("NO_DEVICE_DISCOVERED"), argD));
					failedDevices.append(NEW_LINE);
				}
				if (printStatus) { 
					if (operationFailed) {
						if(argD[0] == null)
							argD[0] = CLIResource.getString("NO_ERROR_MESSAGE_RETURNED"); 
						System.out.println( MessageFormat.format( CLIResource.getString("AUTO_DISCOVERY_UNSUCCESSFUL"), argD) );
					}
					else
						System.out.println( MessageFormat.format( CLIResource.getString("DEVICE_DISCOVERED"), argD) );
				}
				if (failedDevices.length() > 0 && !e.hasMoreElements())
					throw new CLIException(4, failedDevices.toString());
			} 
		} 
		else {  
			// Auto discovery ... use of vector.size() == 0 indicates auto discovery.     
			/* Listener for auto discovery progress */
			auto_discovery_listener = new ConfigurationFilesClosure();  
			m_NodeProvider.addOperationProgressListener(auto_discovery_listener);
			System.out.println( CLIResource.getString("AUTO_DISCOVERY_STARTING") );

			try {
				m_NodeProvider.startAutoDiscovery();
			} catch (Exception ex) {  
				throw new CLIException(4);
			}
			finally{
				m_NodeProvider.removeOperationProgressListener(auto_discovery_listener);
			} 
		}

		m_IsDataStoreChanged = true;
		return edgeArray;
	}     

	/**
	 * Called when displaying output for a list alerts command
	 * 
	 * @param showIPs
	 *            If true, IP addresses should be displayed. Otherwise host names should be displayed 
	 * @param showWWNs
	 *            If true, WWNs should be displayed
	 * @param showStatus
	 *            If true, the device status should be displayed
	 */
	public void displayAlerts(boolean showIPs, boolean showWWNs, boolean showStatus) throws CLIException {
		String str = null; 
		int saCount = 0;
		int systCount = 0;                                           
		int clustCount = 0;
		int sdCount = 0;
		String statusStr = null;   
		StringBuffer strBuff = new StringBuffer();  
		StringBuffer hbaBuff = new StringBuffer(); 
		StringBuffer saBuff = new StringBuffer();
		StringBuffer clusterBuff = new StringBuffer();  
		StringBuffer sdBuff = new StringBuffer(); 
		DomainNode[] nodeArray = m_NodeProvider.getNodes();
		Vector sdClustervec = new Vector(1); // vector to store SDNodes if director is supported
		Vector hbaByNodeVector = new Vector(2); // vector to store SDNodes if director is supported

		// CHECK if there is a storage array or storage director node
		if ( (nodeArray != null) && (nodeArray.length >= 1) ) {		 
			for (int i=0; i<nodeArray.length;++i) { 
				// if it's a storage array							
				if(nodeArray[i] instanceof SADeviceNode) {
					saCount++;
					systCount++;
					if (showStatus)
						statusStr = queryNodeStatus(nodeArray[i]);

					Edge[] edgeArray = nodeArray[i].getConnectivity().getOutEdges();
					for (int j=0; j<edgeArray.length; ++j) {
						saBuff.append(CLIResource.getString("NEW_LINE"));
						saBuff.append(displayNodeAddress(edgeArray[j], nodeArray[i], showIPs, showWWNs));
						if (showStatus){
							saBuff.append(CLIResource.getString("TAB_SPACE"));
							saBuff.append(statusStr);
						}
						StringBuffer alertLine = new StringBuffer();
						DomainNode nodeDmv = edgeArray[j].getToNode();
						if (nodeDmv.getNodeType() == 5) {
							alertLine.append(getAlertSettings(nodeArray[i],false));
						}
						else {
							if (nodeDmv instanceof ServerNode) {
								alertLine.append(getAlertSettings(nodeArray[i],false));
								alertLine.append(getAlertSettings(nodeDmv,false));
							} 
						}
						if (alertLine.length() == 0 ) {                    
							alertLine.append(CLIResource.getString("NEW_LINE"));
							alertLine.append(CLIResource.getString("TAB_SPACE"));
							alertLine.append(SalsaResource.getString("NONE"));
						}
						alertLine.append(CLIResource.getString("NEW_LINE"));
						saBuff.append(alertLine);
					}
				}
				//Feature Manager factory - to enable storage director discovery
				else if ((FeatureOption.getFeatureOption() == 1) && 
						(nodeArray[i] instanceof SDClusterNode)) {
					sdClustervec.addElement(nodeArray[i]);
					clusterBuff.append(CLIResource.getString("CLUSTER_HEADER"));
					clusterBuff.append(CLIResource.getString("EMPTY_SPACE"));
					clusterBuff.append(nodeArray[i].getName());
					DomainNode n[] = nodeArray[i].getFromNodes(); // get nodes
					if(n.length==0 )
						clusterBuff.append(CLIResource.getString("NEW_LINE"));
					for (int j = 0; j < n.length; ++j) {
						clusterBuff.append(CLIResource.getString("NEW_LINE"));
						clusterBuff.append(CLIResource.getString("INDENT_SPACE"));
						clusterBuff.append(displaySDDeviceNode(((SDDeviceNode) n[j]), showWWNs, true, showStatus));

						StringBuffer alLine = new StringBuffer();
						alLine.append(getAlertSettings(n[j],false));
						if (alLine.length() == 0 ) {                    
							alLine.append(CLIResource.getString("NEW_LINE"));
							alLine.append(CLIResource.getString("TAB_SPACE"));
							alLine.append(SalsaResource.getString("NONE"));
						}
						clusterBuff.append(alLine);
						clusterBuff.append(CLIResource.getString("NEW_LINE"));

						hbaByNodeVector.addElement(n[j]);  
					} 
					saCount++;  
					clustCount += 1; 
				}
			}
			// display Storage Director nodes which do not have any HBAs  
			for (int i=0; i<nodeArray.length; ++i) {                                                   
				if ( (nodeArray[i] instanceof SDDeviceNode) && (!hbaByNodeVector.contains(nodeArray[i])) ) { 
					saCount++;
					sdCount++;
					sdBuff.append(CLIResource.getString("NEW_LINE"));
					sdBuff.append(displaySDDeviceNode(((SDDeviceNode) nodeArray[i]), showWWNs, false, showStatus));
					StringBuffer alLine = new StringBuffer();
					alLine.append(getAlertSettings(nodeArray[i],false));
					if (alLine.length() == 0 ) {                    
						alLine.append(CLIResource.getString("NEW_LINE"));
						alLine.append(CLIResource.getString("TAB_SPACE"));
						alLine.append(SalsaResource.getString("NONE"));
					}
					sdBuff.append(alLine);
					sdBuff.append(CLIResource.getString("NEW_LINE"));
				} 
			} 

			// List Headers only if there are nodes in appropriate categories
			if (saCount > 0) {
				System.out.println(getMailServer()); // print mail server information
				// Print Alert Header
				strBuff.append(CLIResource.getString("NEW_LINE"));
				str = SalsaResource.getString("ALERT_GLOBAL_HEADER");
				strBuff.append(str); 
				strBuff.append(CLIResource.getString("NEW_LINE"));      
				strBuff.append(CLIResource.getString("NEW_LINE"));
				str = SalsaResource.getString("ALL_DEVICES");
				strBuff.append(str);

				// Display All Devices alert settings
				strBuff.append(getGroupAlertSettings(0));
				strBuff.append(CLIResource.getString("NEW_LINE"));
				System.out.println(strBuff);
				strBuff = new StringBuffer();// clear buffer

				// Display directly managed storage arrays, if they exist
				DomainNode nodeBrr;
				nodeBrr = getOrganizerNode(CLIResource.getString("DIRECT_MANAGED_SA"), nodeArray, false);
				if (nodeBrr != null) {  
					System.out.print(SalsaResource.getString("DIRECT_MANAGED_SA"));
					strBuff.append(getGroupAlertSettings(5));
					strBuff.append(CLIResource.getString("NEW_LINE"));
					System.out.println(strBuff);
					strBuff = new StringBuffer();
				}

				// Display host agent list, if it exists
				nodeBrr = getOrganizerNode(CLIResource.getString("HOST_AGENT_MANAGED_SA"), nodeArray, false);
				if (nodeBrr != null) { 
					System.out.print(SalsaResource.getString("HOST_AGENT_SA"));  
					strBuff.append(getGroupAlertSettings(6));
					strBuff.append(CLIResource.getString("NEW_LINE"));
					System.out.println(strBuff);
					strBuff = new StringBuffer();
				} 
				// Display Director module list, if it exists
				nodeBrr = getOrganizerNode(CLIResource.getString("DIRECT_MANAGED_SD"), nodeArray, false);
				if(nodeBrr != null) {        
					System.out.print(SalsaResource.getString("DIRECTOR_MODULE"));  
					strBuff.append(getGroupAlertSettings(7));
					strBuff.append(CLIResource.getString("NEW_LINE"));
					System.out.println(strBuff);
					strBuff = new StringBuffer();
				}
				// Display list of Director clusters if director is supported
				if (FeatureOption.getFeatureOption() == 1) {
					System.out.println(SalsaResource.getString("DIRECTOR_CLUSTER"));
					for (int i = 0; i < sdClustervec.size(); ++i) {
						System.out.print(CLIResource.getString("TAB_SPACE"));
						System.out.print(((SDClusterNode) sdClustervec.elementAt(i)).getName());

						StringBuffer alLine = new StringBuffer();                     
						alLine.append(getAlertSettings(((SDClusterNode) sdClustervec.elementAt(i)),true)); 
						if (alLine.length() == 0 ) {                    
							alLine.append(CLIResource.getString("NEW_LINE"));
							alLine.append(CLIResource.getString("TAB_SPACE"));
							alLine.append(CLIResource.getString("TAB_SPACE"));
							alLine.append(SalsaResource.getString("NONE"));
						}
						System.out.print(alLine);
					}
					strBuff.append(CLIResource.getString("NEW_LINE"));
					System.out.println(strBuff); 
					strBuff = new StringBuffer();
				}              

				// Print Alert Header
				strBuff.append(SalsaResource.getString("ALERT_LOCAL_HEADER"));
				strBuff.append(CLIResource.getString("NEW_LINE"));
				System.out.println(strBuff); 
				strBuff = new StringBuffer();
			}        

			// Add the Director module header if there are clusters or Director nodes
			if( (clustCount + sdCount)>0)   {   
				hbaBuff.insert(0, CLIResource.getString("DIRECTOR_MODULE_HEADER"));     
				hbaBuff.append(CLIResource.getString("NEW_LINE"));
				hbaBuff.append(CLIResource.getString("NEW_LINE"));
			}
			// Add clusters 
			hbaBuff.append(clusterBuff);
			hbaBuff.append(CLIResource.getString("EMPTY_SPACE"));
			// Add SDD nodes
			hbaBuff.append(sdBuff);
			hbaBuff.append(CLIResource.getString("EMPTY_SPACE"));  
				
			// Display Storage Array
			if(systCount>0) {
				str = new StringBuffer()
				.append(CLIResource.getString("STORAGE_ARRAY_HEADER")) 
				.append(CLIResource.getString("NEW_LINE"))
				.toString();
				saBuff.insert(0, str);
				System.out.println(saBuff);  
			}
			// Display SAN Director
			if( (clustCount + sdCount)>0)   {  
				System.out.print(hbaBuff);
			}
			if (saCount == 0)
				throw new CLIException(2);
		}
		else
			throw new CLIException(2);
	}

	/**
	 * Called when displaying output for a list devices command
	 * 
	 * @param showIPs
	 *            If true, IP addresses should be displayed. Otherwise host names should be displayed 
	 * @param showWWNs
	 *            If true, WWNs should be displayed
	 * @param showStatus
	 *            If true, the device status should be displayed
	 */
	public void displayDevices(boolean showIPs, boolean showWWNs, boolean showStatus) throws CLIException {

		String str = null; 
		int saCount = 0;
		int systCount = 0;                                           
		int sdCount = 0;
		int clustCount = 0;
		String statusStr = null;                                       
		StringBuffer hbaBuff = new StringBuffer(); 
		StringBuffer saBuff = new StringBuffer();
		StringBuffer clusterBuff = new StringBuffer();  
		StringBuffer sdBuff = new StringBuffer(); 
		DomainNode[] nodeArray = m_NodeProvider.getNodes();
		Vector hbaByNodeVector = new Vector(2); // vector to store SDNodes if director is supported

		// CHECK if there is a storage array or storage director node
		if ( (nodeArray != null) && (nodeArray.length >= 1) ) {		 
			for (int i=0; i<nodeArray.length;++i) { 
				// if it's a storage array							
				if(nodeArray[i] instanceof SADeviceNode) {
					saCount++;
					systCount++;
					if (showStatus)
						statusStr = queryNodeStatus(nodeArray[i]);

					Edge[] edgeArray = nodeArray[i].getConnectivity().getOutEdges();
					for (int j=0; j<edgeArray.length; ++j) {
						saBuff.append(displayNodeAddress(edgeArray[j], nodeArray[i], showIPs, showWWNs));
						if (showStatus){
							saBuff.append(CLIResource.getString("TAB_SPACE"));
							saBuff.append(statusStr);
						}
						saBuff.append(CLIResource.getString("NEW_LINE"));
					}
				}
				//Feature Manager factory - to enable storage director discovery
				else if ( (FeatureOption.getFeatureOption() == 1) && 
						(nodeArray[i] instanceof SDClusterNode)) {
					clustCount++;  
					clusterBuff.append(CLIResource.getString("CLUSTER_HEADER"));
					clusterBuff.append(CLIResource.getString("EMPTY_SPACE")); 
					clusterBuff.append(nodeArray[i].getName());
					clusterBuff.append(CLIResource.getString("NEW_LINE"));
					DomainNode n[] = nodeArray[i].getFromNodes(); // get nodes
					for (int j = 0; j < n.length; ++j) {
						clusterBuff.append( CLIResource.getString("INDENT_SPACE"));
						clusterBuff.append( displaySDDeviceNode(((SDDeviceNode) n[j]), showWWNs, true, showStatus));
						clusterBuff.append( CLIResource.getString("NEW_LINE"));
						saCount++;  
						hbaByNodeVector.addElement(n[j]); 
					}                  
				}
			}
			// display Storage Director nodes which do not have any HBAs  
			for (int i=0; i<nodeArray.length; ++i) {                                                   
				if ( (nodeArray[i] instanceof SDDeviceNode) && (!hbaByNodeVector.contains(nodeArray[i])) ) { 
					saCount++;
					sdCount++;
					sdBuff.append(displaySDDeviceNode(((SDDeviceNode) nodeArray[i]), showWWNs, false, showStatus));
					sdBuff.append(CLIResource.getString("NEW_LINE"));
				} 
			} 

			// display result  
			if (FeatureOption.getFeatureOption() == 1) {
				if(systCount>0) {
					// Print Headers only if there nodes in these categories
					str = CLIResource.getString("STORAGE_ARRAY_HEADER");
					str = new StringBuffer()
					.append(str)
					.append(CLIResource.getString("NEW_LINE"))
					.append(CLIResource.getString("NEW_LINE"))
					.toString();
					saBuff.insert(0, str); 
				}

				if( (clustCount+sdCount)>0)   {
					str = CLIResource.getString("DIRECTOR_MODULE_HEADER");
					str = new StringBuffer()
					.append(str)
					.append(CLIResource.getString("NEW_LINE"))
					.toString();
					hbaBuff.insert(0, str);
					hbaBuff.append(CLIResource.getString("NEW_LINE"));
					hbaBuff.append(clusterBuff);
					hbaBuff.append(sdBuff);
				}
			}	
			if(systCount>0) {System.out.print(saBuff);}
			if(systCount>0 && (clustCount+sdCount)>0) {System.out.println();}
			if((clustCount+sdCount)>0 ) {System.out.print(hbaBuff);}  
			if (saCount == 0)
				throw new CLIException(2);
		}  
		else
			throw new CLIException(2);  
	}

	/**
	 * @return String
	 * @param edge
	 *            the edge to the node's managing host
	 * @param node
	 *            the storage array node
	 * @param showIPs
	 *            If true, IP addresses are shown, otherwise host names
	 * @param showWWNs
	 *            If true, the World Wide Name is shown
	 */
	private String displayNodeAddress(Edge edge, DomainNode node, boolean showIPs, boolean showWWNs) {
		StringBuffer strBuff = new StringBuffer(node.getName());
		Object[] nodeD = null;
		InetAddress nodeIP = null;    
		DomainNode nodeDmv = edge.getToNode();

		if (showWWNs) {
			strBuff.append(CLIResource.getString("TAB_SPACE"));
			strBuff.append(node.getWorldWideName());
		}

		if (nodeDmv.getNodeType() == 5) {
			nodeD = (SANicAndLocationInfo[]) node.getNodeInfo();
			for (int i = 0; i < nodeD.length; i++) { 
				if (showIPs) {
					strBuff.append(CLIResource.getString("TAB_SPACE"));
					strBuff.append(((SANicAndLocationInfo) nodeD[i]).getNicIp().getHostAddress()); 
				} else { // It's host name 
					strBuff.append(CLIResource.getString("TAB_SPACE"));
					strBuff.append(((SANicAndLocationInfo) nodeD[i]).getHostName());
				}
			}
		} else if (nodeDmv instanceof ServerNode) {
			nodeD = (InetAddress[]) nodeDmv.getNodeInfo();
			for (int i = 0; i < nodeD.length; i++) { 
				if (showIPs) {
					strBuff.append(CLIResource.getString("TAB_SPACE"));
					strBuff.append(((InetAddress) nodeD[i]).getHostAddress());
				} else { // It's host name 
					strBuff.append(CLIResource.getString("TAB_SPACE"));
					strBuff.append(((InetAddress) nodeD[i]).getHostName());
				}
			}
		}
		return strBuff.toString();
	}

	/**
	 * display Storage Director nodes
	 */
	private String displaySDDeviceNode(DomainNode d, boolean showWWNs, boolean isIndent, boolean showStatus){
		StringBuffer strBuff = new StringBuffer();

		InetAddress[] SISarray = ((SDDeviceNode) d).getIPList(); 
		String statusStr = null;

		if (showStatus)
			statusStr = queryNodeStatus(d);
		strBuff.append(d.getName());

		if (showWWNs) {
			strBuff.append(CLIResource.getString("TAB_SPACE")); 
			if (isIndent) {
				strBuff.append(CLIResource.getString("INDENT_SPACE"));
			}
			strBuff.append(d.getWorldWideName());
		}   

		for (int i = 0; i < SISarray.length; ++i) {
			strBuff.append(CLIResource.getString("TAB_SPACE"));
			if (isIndent) {
				strBuff.append(CLIResource.getString("INDENT_SPACE"));
			}
			strBuff.append(SISarray[i].getHostAddress());
			if (showStatus) {
				strBuff.append(CLIResource.getString("TAB_SPACE"));    
				strBuff.append(statusStr);
			}                                 
		}                       

		return strBuff.toString();
	}

	/**
	 * @return DomainNode[] the storage arrays managed by a host agent with one of the given IPs, or null
	 * @param n
	 *            the nodes to search
	 * @param ips
	 *            the IP addresses to match
	 */
	private DomainNode[] getAgentAttachSubsetWithIPs(DomainNode[] n, Vector ips) {
		ArrayList al = new ArrayList();

		for (int i = 0; i < n.length; i++) {
			if (n[i] instanceof SADeviceNode && isAgentManaged(n[i], ips)) {
				al.add(n[i]);
			}
		}
		if (al.size() > 0)
			return (DomainNode[]) al.toArray(new DomainNode[al.size()]);
		else
			return null;
	}

	/**
	 * @param n
	 * 
	 * @param isLightWeight
	 * 
	 * @return String
	 */
	private String getAlertSettings(DomainNode n, boolean isLightWeight) {
		StringBuffer strBuff = new StringBuffer();
		AlertSetting[] alerts = n.getAlertSettings();
		if (alerts != null)
			for (int i = 0; i < alerts.length; i++) {
				strBuff.append(CLIResource.getString("NEW_LINE"));
				if (isLightWeight)
					strBuff.append(CLIResource.getString("TAB_SPACE"));
				strBuff.append(CLIResource.getString("TAB_SPACE"));
				strBuff.append(alerts[i].getDestinationDisplay());
			}
		return strBuff.toString();
	}

	private DomainNode getDefaultHostNode(DomainNode[] n) throws CLIException {

		DomainNode dn = null;
		boolean found = false;

		int numNodes = n.length;
		for (int i = 0; i < numNodes; i++) {
			dn = n[i];
			if (dn instanceof DMVHostNode) {
				found = true;
				break;
			}
		}
		if (!found)
			throw new CLIException(4);
		return dn;
	}

	/**
	 * @param name
	 *            the storage array name
	 * @param wwn
	 *            the storage array World Wide Name
	 * @return DeviceCoupler
	 */
	public DeviceCoupler getDeviceCoupler(String name, String wwn) throws CLIException, ClassNotFoundException, InstantiationException, 
	IllegalAccessException, DeviceCouplerCreationException {

		DeviceCoupler coupler = null;
		SADeviceNode saNode = null;
		boolean foundNode = false;
		boolean foundMultipleNodes = false;
		int saCount = 0; 
		String devFactory = null;
		LinkPath[] l = null;

		// CHECK - how the ud (name and wwn) values are to be used.
		if (name != null)
		{                    
			// name == "" for name unknown, use name == SalsaResource.getString("NODE_UNNAMED_NAME") for internal 
			if(name.equals("")) 
				m_SAName = SalsaResource.getString("NODE_UNNAMED_NAME");
			else
				m_SAName = name;  
		}
		else if (wwn != null)
			m_WWName = wwn;

		// Find if node passed by user is found in nodes returned from data store
		DomainNode[] n = m_NodeProvider.getNodes();
		for (int i = 0; i < n.length; i++) {
			if (n[i] instanceof SADeviceNode)
			{
				saCount++;
				if (m_SAName != null ? m_SAName.equals(n[i].getName()) : (m_WWName == null || m_WWName.equals(n[i].getWorldWideName()))) {
					if (foundNode == false) {
						foundNode = true;     
						l = ((SADeviceNode) n[i]).getConnectivity().getOutEdges()[0].getLinkPath();
						loadSAData(l);
						devFactory = m_SAData.getManagementClassName();

						// Hidden feature/option which allows one to hard code the device factory manually
						try {
							if(System.getProperty(m_DevelopmentModeProperty) != null)
								devFactory = m_ForcedDeviceManager;
						} catch (Exception e) { }		
					} else
					{
						foundMultipleNodes = true;
						break;                           
					}
				}
			}
		}
		if(saCount == 0)
			throw new CLIException(2);
		if (foundMultipleNodes) {
			throw new CLIException(1);
		} else if (!foundNode) {
			if (m_SAName != null)
				if( !(getNode(null, n, name, wwn) == null))                          
					throw new CLIException(16);
				else
					throw new CLIException(3);
			else if (m_WWName != null)
				if( !(getNode(null, n, name, wwn) == null))                          
					throw new CLIException(16);   
				else
					throw new CLIException(5);
		}
		SALinkPath[] m = new SALinkPath[l.length]; 
		for (int i = 0; i < l.length; i++) {
			m[i] = (SALinkPath) l[i];                                           
		}
		coupler = (DeviceCoupler) Class.forName(devFactory).newInstance();
		coupler.initialization(m);
		return coupler;
	}

	/**
	 * @return DomainNode[] the devices having the given IPs, or null
	 * @param n
	 *            the nodes to search
	 * @param ips
	 *            the IP addresses to match
	 */
	private DomainNode[] getDirectAttachSubsetWithIPs(DomainNode[] n, Vector ips) {
		ArrayList al = new ArrayList();

		for (int i = 0; i < n.length; i++) {
			if ((n[i] instanceof SADeviceNode || n[i] instanceof SDDeviceNode)
					&& isMatchingIP(n[i], ips)) {
				al.add(n[i]);
			}
		}
		if (al.size() > 0)
			return (DomainNode[]) al.toArray(new DomainNode[al.size()]);
		else
			return null;
	}

	/**
	 * @param treeRoot
	 * 
	 * @return String
	 */
	private String getGroupAlertSettings(int treeRoot) {

		DomainNode[] n = m_NodeProvider.getNodes();
		StringBuffer strBuff = new StringBuffer();
		Object[] nodeD = null;
		if (n != null) {
			StringBuffer strBuffer = new StringBuffer();
			for (int i = 0; i < n.length; i++) {
				if (n[i].getNodeType() == treeRoot) {
					strBuffer.append(getAlertSettings(n[i],false));
					if (strBuffer.length() == 0 ) {                    
						strBuffer.append(CLIResource.getString("NEW_LINE"));
						strBuffer.append(CLIResource.getString("TAB_SPACE"));
						strBuffer.append(SalsaResource.getString("NONE"));
					}
					strBuff.append(strBuffer);  
					return strBuff.toString();
				}
			}
		}
		strBuff.append(CLIResource.getString("NEW_LINE"));
		strBuff.append(CLIResource.getString("TAB_SPACE")); 
		strBuff.append(SalsaResource.getString("NONE"));
		return strBuff.toString();
	}

	// Builds the mail server section
	private String getMailServer() {
		StringBuffer mailServerBuff = new StringBuffer();

		AlertManager alertManager = new AlertManager(m_DataStore,m_NodeProvider);
		mailServerBuff.append(SalsaResource.getString("MAIL_SERVER_HEADER"));
		if (alertManager != null
				&& ((alertManager.getMailServerName() != null) || (alertManager
						.getMailSenderAddr() != null))) {  
			mailServerBuff.append(CLIResource.getString("NEW_LINE"));
			mailServerBuff.append(alertManager.getMailServerName());
			mailServerBuff.append(CLIResource.getString("EMPTY_SPACE"));
			mailServerBuff.append(alertManager.getMailSenderAddr());
		}
		else {
			mailServerBuff.append(CLIResource.getString("NEW_LINE"));
			mailServerBuff.append(CLIResource.getString("TAB_SPACE")); 
			mailServerBuff.append(SalsaResource.getString("NONE"));
		}
		return mailServerBuff.toString();
	}

	/**
	 * @return DomainNode
	 * @param ips
	 *            the IP addresses to match, may be null
	 * @param n
	 *            the nodes to search
	 * @param name
	 *            the node name to match, may be null
	 * @param wwn
	 *            the World Wide Name to match, may be null
	 * @exception CLIException
	 *                        if no unique node matches
	 */
	private DomainNode getNode(Vector ips, DomainNode[] n, String name, String wwn)
	throws CLIException {
		DomainNode nodeRrr = null;
		DomainNode[] loopArray = n;
		DomainNode[] subset = null;

		// Check if a name was provided by the user
		if (name != null) {
			// Get only nodes with name = name from loopArray
			subset = getSubsetWithName(loopArray, name);
			if (subset == null) 
				// No Storage Array nodes having that name exist
				throw new CLIException(3);
			else
				loopArray = subset;
		}
		// Check if a World Wide Name was provided by the user
		if (wwn != null) {
			// get only nodes with wwn = wwn from the previous loopArray
			subset = getSubsetWithWWN(loopArray, wwn);
			if (subset == null)
				// No Storage Array nodes having that World Wide Name exist
				throw new CLIException(5);
			else
				loopArray = subset;
		}
		// Check if IP was provided.
		if (ips != null && ips.size() > 0) {
			// Get only nodes matching that IP or those local to a host with that IP
			//  from the previous loopArray
			subset = getDirectAttachSubsetWithIPs(loopArray, ips);
			if (subset != null) {
				loopArray = subset;
			} else {
				// We did not find any Storage Arrays that are directly attached to a host 
				//  with that provided IP so search host-agent local devices.
				subset = getAgentAttachSubsetWithIPs(loopArray, ips);
				if (subset == null) {
					if (wwn != null)
						throw new CLIException(6);
					else if (name != null)
						throw new CLIException(7);
					else 
						throw new CLIException(11);
				}
				loopArray = subset;
			}
		}
		if (loopArray.length > 1)
			throw new CLIException(1);
		return loopArray[0];
	}

	/**
	 * @param ipaddrVec
	 * 
	 * @param comm
	 * 
	 * @param name
	 * 
	 * @param groupName
	 * 
	 * @param wwn
	 * 
	 * @return DomainNode
	 * 
	 * @throws CLIException
	 */
	private DomainNode getNodeToModify(Vector ipaddrVec, 
			String comm,
			String name, 
			String groupName, 
			String wwn) 
	throws CLIException { 
		// try to get the list of nodes
		DomainNode[] nodes = m_NodeProvider.getNodes();

		// see if we got nodes and if some criteria (ipaddr, name or wwn) have been passed to find node
		if (nodes != null 
				&& nodes.length >= 1) { 

			if ((ipaddrVec != null 
					&& ipaddrVec.size() >= 1) ||
					(name != null && name.length() >= 1) || 
					(groupName != null && groupName.length() >= 1) ||
					(wwn != null && wwn.length() >= 1)) {
				if (groupName != null)
					return getServerNode(ipaddrVec, nodes, groupName); 
				else 
					return getNode(ipaddrVec, nodes, name, wwn);
			}
			// without a specific node, the default host agent is used
			else { 
				return getDefaultHostNode(nodes);
			} 
		} 
		else 
		{
			// no devices are known
			throw new CLIException(2);
		}
	}   

	// identify, if organizer node for the given list exists
	private DomainNode getOrganizerNode(String orgName, DomainNode[] n, boolean isRequired) throws CLIException {
		boolean found = false;
		int nodeType = 0;
		DomainNode dn = null;

		// find organizer with correct name
		int numNodes = n.length;
		for (int i = 0; i < numNodes; i++) {
			nodeType = n[i].getNodeType(); 
			if( ((nodeType == 5) && (orgName.equalsIgnoreCase(CLIResource.getString("DIRECT_MANAGED_SA"))))       
					|| ((nodeType == 6) && (orgName.equalsIgnoreCase(CLIResource.getString("HOST_AGENT_MANAGED_SA")))) ||
					( (FeatureOption.getFeatureOption() == 1) &&
							(nodeType == 7) &&
							(orgName.equalsIgnoreCase(CLIResource.getString("DIRECT_MANAGED_SD"))) ) 
			) 
			{
				dn = n[i];
				found = true;
				break;
			}
		}

		if (!found && isRequired)
			throw new CLIException(15);
		return dn;
	}  

	/**
	 * 
	 * @return SAData
	 */
	public SAData getSAData() {
		return m_SAData;
	}

	// identify, if Storage Director cluster exists
	private DomainNode getSDClusterNode(String clust, DomainNode[] n) throws CLIException {
		boolean found = false;
		int nodeType = 0;
		DomainNode dn = null;

		int numNodes = n.length;
		for (int i = 0; i < numNodes; i++) {
			nodeType = n[i].getNodeType(); 
			if( (nodeType == 9) && (clust.equalsIgnoreCase(n[i].getName()))) 
			{
				dn = n[i];
				found = true;
				break;
			}
		}

		if (!found)
			throw new CLIException(17);
		return dn;
	}  

	/**
	 * @return DomainNode
	 * @param ips
	 *            the IP addresses to match
	 * @param n
	 *            the nodes to search
	 * @param name
	 *            the host name to match
	 * @exception CLIException
	 *                        if no matching host is found
	 */
	private DomainNode getServerNode(Vector ips, DomainNode[] n, String name)
	throws CLIException {
		DomainNode nodeRrr = null;
		boolean found = false;
		for (int i = 0; i < n.length; i++) {

			// Find node using name provided by user
			if (n[i] instanceof ServerNode
					&& (n[i].getName()).equalsIgnoreCase(name)) {
				found = true;
				nodeRrr = n[i];
				break;
			}
		}
		if (found && ips != null && (ips.size() == 1) && !isMatchingIP(nodeRrr, ips))
			throw new CLIException(9);
		else if (!found)
			throw new CLIException(9);

		return nodeRrr;
	}

	/**
	 * @return DomainNode[]
	 * @param n
	 *            the nodes to search
	 * @param name
	 *            the name to match
	 */
	private DomainNode[] getSubsetWithName(DomainNode[] n, String name) {
		ArrayList al = new ArrayList(1);

		for (int i = 0; i < n.length; i++) {
			if ((n[i] instanceof SADeviceNode || n[i] instanceof SDDeviceNode) && (n[i].getName()).equalsIgnoreCase(name))
				al.add(n[i]);
		}
		if (al.size() > 0)
			return (DomainNode[]) al.toArray(new DomainNode[al.size()]);
		else
			return null;
	}

	/**
	 * @return DomainNode[]
	 * @param n
	 *            the nodes to search
	 * @param wwn
	 *            the World Wide Name to match
	 */
	private DomainNode[] getSubsetWithWWN(DomainNode[] n, String wwn) {
		ArrayList al = new ArrayList(1);

		for (int i = 0; i < n.length; i++) {
			if ((n[i] instanceof SADeviceNode || n[i] instanceof SDDeviceNode)
					&& (n[i].getWorldWideName()).equalsIgnoreCase(wwn)) {
				al.add(n[i]);
			}
		}
		if (al.size() > 0)
			return (DomainNode[]) al.toArray(new DomainNode[al.size()]);
		else
			return null;
	}

	/**
	 * @return boolean
	 * @param n
	 *            the node to check
	 * @param ips
	 *            the host agent IP addresses
	 */
	private boolean isAgentManaged(DomainNode n, Vector ips) {
		if (!(n instanceof SADeviceNode)) {
			return false;
		}

		InetAddress[] serverIPs = ((SADeviceNode) n).getServerIPs();

		if (serverIPs == null) {
			return false;
		}

		for (int i = 0; i < serverIPs.length; i++) {
			if (ips.contains(serverIPs[i])) {
				return true;
			}
		}

		return false;
	}

	private boolean isMatchingIP(DomainNode n, Vector ips) {
		InetAddress nodeAddress = null;
		int hitCount = 0;

		if (n instanceof SDDeviceNode) { // SD IP advanced search   
			Vector ipsVector = new Vector(1);
			InetAddress[] NicIP = ((SDDeviceNode) n).getIPList(); 
			for (int i = 0; i < NicIP.length; ++i) {
				ipsVector.addElement(NicIP[i]);
			}

			return ipsVector.containsAll(ips);
		} // End
		else { // SA IP advanced (original) search                   
			Object[] nodeInfo = n.getNodeInfo();
			for (int i = 0; ((nodeInfo != null) && (i < nodeInfo.length)); i++) {
				if (n instanceof ServerNode) {
					nodeAddress = (InetAddress) nodeInfo[i];
				} else {
					nodeAddress = ((SANicAndLocationInfo) nodeInfo[i]).getNicIp();
				}

				if (nodeAddress.equals(ips.elementAt(0))
						|| (ips.size() == 2 && nodeAddress
								.equals(ips.elementAt(1)))) {
					hitCount++;
				}
			} 

			if (ips.size() == 2) {
				return (hitCount == 2);
			} else {
				return (hitCount == 1);
			}        
		}
	}   

	/**
	 * @param l
	 *            the link paths to the storage array
	 * @exception CLIException
	 *                        if no controller could be bound
	 */
	private void loadSAData(LinkPath[] l) throws CLIException {
		SAData saData = null;

		for (int i = 0; i < l.length; i++) {
			SALinkPathImpl sapi = (SALinkPathImpl) l[i];
			SYMbolAPIClientV1 apiClient = null;
			try {
				apiClient = new SYMbolAPIClientV1(
						sapi.getIPAddress(), 2463, true);
				ControllerRef controllerRef = new ControllerRef();
				controllerRef.setRefToken(sapi.getControllerRef());
				SAIdentifier id = new SAIdentifier();
				id.setWorldWideName(sapi.getSAId());
				ControllerDescriptor desc = new ControllerDescriptor();
				desc.setControllerRef(controllerRef);
				desc.setSaId(id);
				int result = apiClient.bindToController(desc)
				.getValue();
				if (result == 1) {
					saData = apiClient.getSAData();
					break;
				}
			} catch (Exception e) {
			} finally {
				InternalUtilities.closeSYMbolClient(apiClient);
			}

		}
		if (saData == null) {
			throw new CLIException(4);
		} else {
			m_SAData = saData;
		}
	}

	/**
	 * @param addAlert
	 *            true to add the alert, false to remove it
	 * @param n
	 *            the node whose alerts are changed
	 * @param emailAlertSetting
	 *            the alert to add or remove
	 * @exception CLIException
	 *                        if the alert to remove does not exist
	 */
	private void modifyAlertSettings(boolean addAlert,
			DomainNode n,
			AlertSetting emailAlertSetting)
	throws DataStoreException, CLIException {

		boolean found = false;
		AlertSetting[] alerts = n.getAlertSettings();
		Object emailAlertObject = emailAlertSetting.getDestination();

		// this both checks to make sure that the alert they are trying to
		// delete exists
		// AND makes sure that it gets deleted.
		if (alerts != null && alerts.length >= 1) {
			Vector alertVector = new Vector(0, 1);
			for (int i = 0; i < alerts.length; i++) {

				if (emailAlertObject.getClass() == alerts[i].getDestination().getClass()) {

					if (emailAlertObject instanceof String)	{
						String emailAlertString = (String) emailAlertObject;
						if (!emailAlertString.equalsIgnoreCase((String) alerts[i].getDestination())) {
							alertVector.addElement(alerts[i]);
						}
						else{
							found = true;
						}
					}
					else {
						if (!emailAlertObject.equals(alerts[i].getDestination())) {
							alertVector.addElement(alerts[i]);
						}
						else{
							found = true;
						}
					}
				}
				else
					alertVector.addElement(alerts[i]);
			}

			if (addAlert) {
				alertVector.addElement(emailAlertSetting);
			} else {
				if (!found)
					throw new CLIException(14);
			}
			alerts = new AlertSetting[alertVector.size()];
			alertVector.copyInto(alerts);
			n.setAlertSettings(alerts);
			//save the data store now
			m_NodeProvider.flush();
		} 
		else {
			if (addAlert) {
				alerts = new AlertSetting[1];
				alerts[0] = emailAlertSetting;
				n.setAlertSettings(alerts);
				//save the data store now
				m_NodeProvider.flush();
			} 
			else
				throw new CLIException(14);
		}
	}

	/**
	 * @param addAlert
	 *            true to add the alert, false to remove it
	 * @param emailAddress
	 *            the e-mail destination
	 * @param ipAddresses
	 *            the IP addresses identifying the node
	 * @param nodeName
	 *            the node name
	 * @param groupName
	 *            the host name
	 * @param wwn
	 *            the World Wide Name
	 * @exception CLIException
	 *                        if the node cannot be found or the alert cannot be changed
	 */
	public void modifyEmailAlerts(boolean addAlert, 
			String emailAddress,
			Vector ipAddresses,
			String nodeName, 
			String groupName, 
			String wwn)
	throws DataStoreException, CLIException {

		DomainNode n = getNodeToModify(ipAddresses, null, nodeName, groupName, wwn); 
		modifyAlertSettings(addAlert, n, new SMTPAlertSetting(emailAddress));
		m_IsDataStoreChanged = true;
	}

	/**
	 * @param addAlert
	 *            boolean
	 * @param emailAddress
	 *            String
	 * @param organizerName
	 *            String
	 * @param clusterName           
	 *            String
	 * @exception CLIException
	 *                        if the folder or cluster does not exist or the alert cannot be changed
	 */ 
	// support folder and cluster 
		public void modifyGroupEmailAlerts(boolean addAlert,
				String emailAddress, 
				String organizerName, 
				String clusterName)
		throws DataStoreException, CLIException {

			DomainNode n = null;            
			DomainNode[] nodes = m_NodeProvider.getNodes();             

			if (organizerName != null)          
				try{
					n = getOrganizerNode(organizerName, nodes, true);    // check if folder exist   
				} catch(CLIException ex) {
					throw ex;
				}  

			if (clusterName != null)          
				try{
					n = getSDClusterNode(clusterName, nodes);            // check if cluster exist
				} catch(CLIException ex) {
					throw ex;
				} 

			modifyAlertSettings(addAlert, n, new SMTPAlertSetting(emailAddress));
			m_IsDataStoreChanged = true;
		}   

	/**
	 * @param addAlert
	 *            boolean
	 * @param snmpHost
	 *            String
	 * @param snmpCommunity
	 *            String
	 * @param organizerName
	 *            String
	 * @param clusterName           
	 *            String  
	 * @exception CLIException
	 *                        if the folder or cluster does not exist or the alert cannot be changed
	 */ 
	// support folder and cluster 
		public void modifyGroupSnmpTraps(boolean addAlert,
				String snmpHost,                              
				String snmpCommunity,
				String organizerName, 
				String clusterName)
		throws DataStoreException, CLIException {

			DomainNode n = null;  
			DomainNode[] nodes = m_NodeProvider.getNodes();  

			if (organizerName != null)          
				try{
					n = getOrganizerNode(organizerName, nodes, true);    // check if folder exist   
				} catch(CLIException ex) {
					throw ex;
				}  

			if (clusterName != null)          
				try{
					n = getSDClusterNode(clusterName, nodes);            // check if cluster exist
				} catch(CLIException ex) {
					throw ex;
				} 

			modifyAlertSettings(addAlert, n, new SNMPAlertSetting(snmpHost, snmpCommunity) );
			m_IsDataStoreChanged = true;
		}       

	/**
	 * @param addAlert
	 *            true to add the trap, false to remove it
	 * @param snmpHost
	 *            the trap destination
	 * @param snmpCommunity
	 *            the community name
	 * @param ipAddresses
	 *            the IP addresses identifying the node
	 * @param nodeName
	 *            the node name
	 * @param groupName
	 *            the host name
	 * @param wwn
	 *            the World Wide Name
	 * @exception CLIException
	 *                        if the node cannot be found or the trap cannot be changed
	 */ 
	public void modifySnmpTraps(boolean addAlert, 
			String snmpHost,
			String snmpCommunity,
			Vector ipAddresses,
			String nodeName,
			String groupName,
			String wwn)
	throws DataStoreException, CLIException {
		DomainNode n = getNodeToModify(ipAddresses, snmpCommunity, nodeName, groupName, wwn);
		modifyAlertSettings(addAlert, n, new SNMPAlertSetting(snmpHost, snmpCommunity) );
		m_IsDataStoreChanged = true;
	}

	public void notifyMonitor() throws CLIException {   
		if (m_IsDataStoreChanged) {
			try {
				//create the client object
				m_PMClient = new PMClient();
			} catch (FileNotFoundException e) {
				return;
			} catch (IOException e) {
				throw new CLIException (12);
			} catch (NumberFormatException e) {
				throw new CLIException (12);
			}

			try {
				//Create the socket, connect it and get a pipe;
				m_PMClient.connectToPM();
			} catch (Exception e) {
				//there was nothing running.
				return;
			}

			try {
				//send the request to refresh and get the response.
				m_PMClient.notifyUpdate();
			} catch (Exception e) {
				throw new CLIException (13);
			}
			finally {
				//close the connection.
				m_PMClient.closeConnectionSocket();
			}
			m_IsDataStoreChanged = false;
		}
	}

	/**
	 * @param           DomainNode n
	 */ 
	private String queryNodeStatus(DomainNode n) {                                                       
		String statusStr = null;

		int nodeStatus = 0; // value returned for status
		if (n instanceof SADeviceNode) {
			nodeStatus = ((SADeviceNode) n).queryCurrentStatus();
		}
		else if (n instanceof SDDeviceNode) {
			nodeStatus = ((SDDeviceNode) n).queryCurrentStatus();
		}

		switch (nodeStatus) {
		case 3:
			statusStr = CLIResource.getString("ARRAY_OPTIMAL");
			break;
		case 1:
			statusStr = CLIResource.getString("ARRAY_FIXING");                    
			break;
		case 2:
			statusStr = CLIResource.getString("ARRAY_NEEDSATTENTION");
			break; 
		case 4:
			statusStr = CLIResource.getString("ARRAY_UNRESPONSIVE");
			break;
		default:
			statusStr = SalsaResource.getString("STATUS_UNKNOWN");
			break;                                                   
		}// end top switch   
		return statusStr;                                                               
	}   

	/**
	 * @param mailServerName
	 *            the mail server name
	 * @param mailSenderAddr
	 *            the sender address
	 */ 
	public void setMailServerData(String mailServerName, String mailSenderAddr) throws UnknownHostException, DataStoreException  {
		

		// update mailservername and mailserveraddr
		AlertManager alertManager = new AlertManager(m_DataStore,m_NodeProvider);
		alertManager.setMailServerName( mailServerName );
		alertManager.setMailSenderAddr( mailSenderAddr );
		alertManager.setAlertGlobals();
		m_IsDataStoreChanged = true; 
	}

} // end ConfigurationFiles
