/*
 * Represents one storage array as a domain node, built from a discovery response and identified by
 * the hex form of its world wide name. It keeps the array's label, management class name, versions
 * and a controller table, and rebuilds its link-path list from the outgoing edges whenever it
 * needs to reach the array. A device coupler class is loaded by name through reflection; it then
 * supplies the status monitor, management application and script engines. Indication events from
 * the monitor and fresh discovery data update status, label and class, fire node events and
 * persist changes. Start runs on a separate thread, and stop coordinates with it through shared
 * flags.
 */
package zaltevo.dmv.internal;

import zaltevo.dmv.DMVLogEvent;
import zaltevo.dmv.PreferenceStore;
import zaltevo.dmv.SalsaResource;
import zaltevo.dmv.VersionStamp;
import zaltevo.shared.AlertInfo;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.IndicationListener;
import zaltevo.shared.LinkPath;
import zaltevo.shared.ManagementApp;
import zaltevo.shared.ManagementAppV2;
import zaltevo.shared.MonitorControl;
import zaltevo.shared.SALinkPath;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.symbol.AccessibleController;
import zaltevo.v0841api00.symbol.ControllerDescriptor;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.SAData;
import zaltevo.v0841api00.symbol.UnicodeTranslator;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class SADeviceNode extends DomainNode 
 			  implements IndicationListener, Serializable {

  /**
   * Loaded with Locale.US by updateNodeStatus when the default country is not US, UM or VI, so
   * that alerts also carry English text; it is reloaded on each such alert.
   */
  private static ResourceBundle m_USASCIIResource = null;

  // save constructor info
  private String m_ManagementClassName = null;
  /**
   * Compared against fresh SAData labels; a change fires a state change event and is flushed to
   * the data store.
   */
  private String m_StorageArrayLabel = null;
  /**
   * Hex string of the array's world wide name; equals compares nodes only by this value, so it
   * must be set before the node is compared.
   */
  private String m_WWN = null;

  // come from discovery response 
  private transient int m_Status = 3;
  /**
   * One slot per controller of the array. A null slot means a controller that has no link path
   * yet, and it makes hasIncompletePath return true.
   */
  private ControllerInfo[] m_Controllers = null;
  // derived fields
  private transient DeviceCoupler m_TheCoupler = null;
  private transient MonitorControl m_TheMonitor = null;
  private transient ManagementApp m_TheSAM = null;
  /**
   * Rebuilt from the outgoing edges by updateLinkPathList; if there are no link paths the previous
   * array is kept.
   */
  private transient SALinkPathImpl[] m_LinkPathList = null;
  private transient Object m_UserObject1 = null;

  /**
   * Serializes loading, replacing and using the device coupler across the start thread, indication
   * events, script engine requests and management app launches; every loadDeviceCoupler call in
   * this class is made while holding it.
   */
  private transient Object m_DeviceCouplerLock = null;

  /**
   * Set by start and cleared by stop's full teardown; while it is non-null, further start calls do
   * nothing.
   */
  private transient SANodeStartThread m_StartThread = null;
  private transient boolean m_IsReachable = true;
  /**
   * Stays false until the start thread has tried to load the coupler; until then getStatus reports
   * 0 (initializing).
   */
  private transient boolean m_IsInitFinished = false;
  /**
   * Set when edgeChanged has pushed link paths to a live coupler, so the start thread need not
   * call edgeChanged again after loading.
   */
  private transient boolean m_IsSecondControllerAdded = false;
  /**
   * Set by stop while the start thread is still running; the thread then does the monitor and
   * coupler teardown itself once it finishes.
   */
  private transient boolean m_StartThreadStopped = false;
  /**
   * Written under this object's monitor by the start thread and read by markStartThreadStopped, so
   * only one side performs the teardown.
   */
  private transient boolean m_StartThreadFinished = false;
  /**
   * Coupler class used in place of the stored management class name whenever the system property
   * named by m_DevelopmentModeProperty is set.
   */
  private  String m_ForcedDeviceManager =	
	    "zaltevo.v0841api00.Manager";
  private  String m_DevelopmentModeProperty =	
	    SalsaResource.getString("FORCE_PROPERTY");

  /**
   * Number of full passes over the link-path list that reloadScriptEngine makes before giving up.
   */
  private final static int RELOAD_SCRIPTENGINE_MAX_TRY = 3;
  /**
   * Prefix of the start thread's name; the array name is appended to it.
   */
  private final static String DEVICE_NODE_START_THREAD_NAME = "Np_SA_Start_for_";
  private int m_Version = 1;
  private String m_FWVersion;
  private String m_AppVersion;
  /**
   * Handed to ManagementAppV2.start; its "Application_Preferences" entry is refreshed from
   * PreferenceStore on every launch.
   */
  private Hashtable m_DeviceNodePreferences;

  private static final long serialVersionUID = -3651230745665239620L;

  /**
   * Only slot 0 of the controller table is filled, with the controller that answered discovery.
   * Example: an array reporting two controllers gets a table of length 2 with slot 1 null, until
   * updateStates merges the other controller.
   */
  SADeviceNode(NodeProvider np, SAandControllerInfo saInfo) {
     super(np);
     final String mn = "SADeviceNode.SADeviceNode(AccessibleController)";
     AccessibleController ac = saInfo.getAccessibleController();
     SAData saData = saInfo.getSAData();
     m_IsReachable = true;
     m_DeviceCouplerLock = new Object();

     // get my Info from discovery response
     m_WWN = BytesToHexString.getHexString(saData.getSaId().getWorldWideName());
     m_StorageArrayLabel = UnicodeTranslator.getString(saData.getStorageArrayLabel().getValue());

     m_ManagementClassName = saData.getManagementClassName();

     // store the accessible controller
     m_Controllers = new ControllerInfo[ac.getAllControllers().length];
     ControllerInfo acInfo = new ControllerInfo(ac.getTrayId(), ac.getSlot(), 
		ac.getThisController(), true);
     Trace.println(19, "Entering "+ mn);
     m_Controllers[0] = acInfo;

     // Needs-attention takes priority over fixing: if SAData reports both, the status becomes 2.
     if (saData.getNeedsAttention()) {
        m_Status = 2;
     } else if (saData.getFixing()){
        m_Status = 1;
     }else {
        m_Status = 3;
     }
     m_FWVersion = InternalUtilities.toVersionString(saData.getFwVersion());
     m_AppVersion = InternalUtilities.toVersionString(saData.getAppVersion());

     Trace.println(19, "Exiting "+ mn);
  } // end constructor

  /**
   * Compares the stored versions with SAData case-insensitively; a null stored version counts as a
   * change. The data store is flushed once even if both versions changed.
   */
  private void checkFWVersion(SAData saData) {
     String newFWVersion = null;
     String newAppVersion = null;
     boolean needsFlush = false;

     newFWVersion = InternalUtilities.toVersionString(saData.getFwVersion());
     newAppVersion = InternalUtilities.toVersionString(saData.getAppVersion());
     if (m_FWVersion == null || !m_FWVersion.equalsIgnoreCase(newFWVersion)) {
        m_FWVersion = newFWVersion;
        needsFlush = true;
     }

     if (m_AppVersion == null || !m_AppVersion.equalsIgnoreCase(newAppVersion)) {
        m_AppVersion = newAppVersion;
        needsFlush = true;
     }
     
     if(needsFlush)
     	flushDataStore();	
  }
   

  /**
   * Queries SAData through each link path in list order. A failing path is marked down and a state
   * change event is fired for every outgoing edge. With needSAData false the loop stops at the
   * first success; with true it tries all paths, and the last successful response wins. That
   * response then drives status, label, class name and versions; if none succeeds, the node is
   * marked unreachable.
   */
  private void checkTransientFields(boolean needSAData) {
     int  i = 0;
     SAData theData = null;
     SAData tmpSAData =null;
     InetAddress currentInetAddr = null;
     ControllerDescriptor cd = null;
     String newStorageArrayLabel = null; 
     String newManagementClassName = null;

     Trace.println(21, "Entering SADeviceNode.checkTransientFields()");

     // Default to optimal.  We will update status if possible (SA is reachable).
     m_Status = 3;
     m_IsReachable = true;
     
     SYMbolDeviceFactory factory  = m_TheNodeProvider.getSYMbolDeviceFactory();

     // The list must reflect the current edges before it is walked.
     updateLinkPathList();
     for(i=0;i < m_LinkPathList.length;i++){
	boolean getDataSuccess = true;
        currentInetAddr = m_LinkPathList[i].getIPAddress();
        cd = m_LinkPathList[i].getCtlDes();
	if (Trace.isTracing(21)){
	    Trace.println(21,
		new StringBuffer("getSAData from the location: IP -")
				.append(currentInetAddr)
				.append(" ConRef --")
				.append(Trace.bytesToString(cd.getControllerRef().getRefToken()))
				.toString());
	}
	try {
	   tmpSAData = factory.getSAData(currentInetAddr, cd);
        }
        catch (NodeProviderException npe){
	   // fail to get data. try the next one
	   Trace.println(79, "getSAData failed due to:");
	   Trace.printStackTrace(79, npe);
	   getDataSuccess = false;

		// This Link path may be down
		// Get all edges and set their link path status to down
		Trace.println(20, "SADeviceNode - setting LinkPath to down");
		// Per the trace message, this marks the link path as down.
		m_LinkPathList[i].setLinkPathStatus(1);
		EdgeStateChangeEvent esce = null;
		// The event is fired for every outgoing edge, not only for the edge that carries the
		// failed path.
		Edge[] edgeArray = m_Connectivity.getOutEdges();
		for(int j = 0; j < edgeArray.length; j++){
			esce = new EdgeStateChangeEvent(0, edgeArray[j]);
			m_TheNodeProvider.fireEdgeStateChangeEvent(esce);
		}
	}

	if (getDataSuccess == true) {
	  Trace.println(21, "get SAData ");
	  // Overwritten on each success, so with needSAData true the last responding controller's data
	  // is used.
	  theData = tmpSAData;
	  if (!needSAData){
	     //don't need to check next controller if only monitor status
	     break;
	  }
	}	
     }//endfor
     if (theData !=null) {
	// check against the saData object
	if (theData.getNeedsAttention()) {
	   Trace.println(21, "Array:"+ getName()+
				 " moves to need attention");
           m_Status = 2;
        } else if (theData.getFixing()){
	   Trace.println(21, "Array:"+ getName()+
				" moves to FIXING");
           m_Status = 1;		
        }else {
	   Trace.println(21, "Array:"+ getName()+
				" moves to OPTIMAL");
           m_Status = 3;
        } 
	    
        newManagementClassName = theData.getManagementClassName();
        newStorageArrayLabel = UnicodeTranslator.getString(theData.getStorageArrayLabel().getValue()); 
        // The raw label is compared, so an empty label stays empty here; getName substitutes the
        // unnamed text when reporting.
        if (!newStorageArrayLabel.equals(m_StorageArrayLabel)){
	   Trace.println(21, "device label changed -- new label "
				+newStorageArrayLabel);
           m_StorageArrayLabel = newStorageArrayLabel;  
	   NodeStateChangeEvent nsce1 = new NodeStateChangeEvent(1, this);
	   m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);  
           flushDataStore();
        }
        // Only records and persists the new class name; no coupler reload happens here.
        // loadDeviceCoupler relies on this when it runs the transient check before resolving the
        // class.
        if (!newManagementClassName.equals(m_ManagementClassName)){
	   Trace.println(21, 
	   		"Device management class changed -- new class= "
				+newManagementClassName);
           m_ManagementClassName = newManagementClassName;  
           flushDataStore();
        }

        checkFWVersion(theData);
     }else {
	// no controller returned SAData
	m_IsReachable = false;
	Trace.println(21, "SADeviceNode.checkTransientFields():"+
				"move m_IsReachable to false");
     }

     Trace.println(21, "Exiting SADeviceNode.checkTransientFields()");
  }// end method checkTransientFields 
 
  /**
   * Before init finishes it only clears m_IsSecondControllerAdded, so the start thread will call
   * edgeChanged(true) after loading. After init, a live coupler receives the refreshed link paths.
   * With needUpdate false, controllers that no edge's link path refers to are dropped from the
   * table.
   */
  void edgeChanged(boolean needUpdate) {
    Hashtable hTemp = new Hashtable();
    Edge[] edgeArray = null; 
    LinkPath[] tempLinkPath = null;

    if(m_IsInitFinished){
      // Holding the coupler lock keeps the coupler from being replaced while the paths are pushed
      // to it.
      synchronized(m_DeviceCouplerLock) {
	if(m_TheCoupler != null) {		
	  updateLinkPathList();
	  m_TheCoupler.addLinkPathList(m_LinkPathList);	
	  m_IsSecondControllerAdded = true;
	  Trace.println(21, "Exiting SADeviceNode.setDeviceCouplerLinkPaths()");
        }
      }
    }else{
	m_IsSecondControllerAdded = false;
    }

    if (!needUpdate){
        edgeArray = m_Connectivity.getOutEdges();
	for (int i=0; i < edgeArray.length; i++){
	   tempLinkPath = edgeArray[i].getLinkPath();
	   for (int j=0; j < tempLinkPath.length; j++){
	      // Keys are hex strings of controller ref tokens, because raw byte arrays do not compare
	      // by content.
	      hTemp.put(BytesToHexString.getHexString(((SALinkPathImpl)
			  tempLinkPath[j]).getControllerRefObj().getRefToken()),
			  "YES");
	   }
	}
	// Example: edges carry only controller A's token while the table holds A and B; B's slot
	// becomes null and hasIncompletePath turns true.
	for (int k=0; k < m_Controllers.length; k++){
	  if (m_Controllers[k] != null){
            if (hTemp.get(BytesToHexString.getHexString(
		m_Controllers[k].getControllerRef().getRefToken())) ==null){
		// no edge for this controller, remove it from this node
		m_Controllers[k] = null;
	    }
	  }
	}
    }
  }
 
  // equals: return true if and only if wwn's are the same.
  public boolean equals(Object other) {
     // Any non-SADeviceNode, including null, is unequal; for nodes of this class the world wide
     // names are compared, so m_WWN must not be null.
     boolean ret = false;
     if ((other != null) && (other instanceof SADeviceNode)) {
        ret = m_WWN.equals((((DomainNode)other).getWorldWideName()));
     }
     return ret;
  }
  
  /* DataStore related */
  private void flushDataStore(){
      Object[] msgArgs = new Object[2];
      try{
         m_TheNodeProvider.flush();
      }
      catch (DataStoreException dse) {
        DMVLogEvent dmvEvent2 = null;
        Trace.printStackTrace(79, dse);
        if (dse.getErrorCode() == 16) {
           String msg2 = InternalResource.getString("MESSAGE_DATASTORE_TIMESTAMP_NEWER");
           dmvEvent2 = new DMVLogEvent(this, msg2, 20); 
         } else {
           //non-writable datastore error handling 
           msgArgs[0] = DataStore.getFileName();
           msgArgs[1] = DataStore.getBackupFileName();
           String msg2 = MessageFormat.format(
                            InternalResource.getString("DATA_STORE_ERROR"), 
                          msgArgs);  
           dmvEvent2 = new DMVLogEvent(this, msg2, 7);
         } 
         //notify listeners
         m_TheNodeProvider.fireDMVLogEvent(dmvEvent2);
      }
  }
 

  /**
   * Collects alert settings from this node, from every to-node that has a world wide name, and
   * from the node provider's preferred to-node 0. Keying by world wide name collapses duplicates,
   * so each node contributes once. Returns null when no node has any settings; the order follows
   * Hashtable enumeration.
   */
  public AlertSetting[] getAllAlertSettings() {
    Hashtable hNode = new Hashtable();
    DomainNode[] nodeList = null;
    AlertSetting[] alertArray = null;
    Vector vTemp = new Vector();
    final String mn = "SADeviceNode.getAllAlertSettings()";

     Trace.println(19, "Entering "+ mn);
    //add self to the alertlist
    hNode.put(m_WWN, (DomainNode) this);  
    //go thru to-nodes of self and if the node has alert setting add to the alertlist
    nodeList = getToNodes();
    for (int i = 0; i < nodeList.length; i++){
	DomainNode temp = nodeList[i];
	String wwn = temp.getWorldWideName();
	if (wwn != null)
	    hNode.put(wwn, temp);
    }
    //the settings for all devices apply to every array
    DomainNode allNode = m_TheNodeProvider.getPreferredToNode(0);
    // The preferred to-node must exist; its world wide name is used as a key and cannot be null.
    hNode.put(allNode.getWorldWideName(), allNode);
    //add each node's AlertSettings to the vector
    for(Enumeration e = hNode.elements(); e.hasMoreElements();){
	alertArray = ((DomainNode)e.nextElement()).getAlertSettings();
	if(alertArray != null && alertArray.length > 0){
	   for(int i = 0;i < alertArray.length; i ++){
	      vTemp.addElement(alertArray[i]);
	   }
	}
    }
    //copy the collected settings into an array
    alertArray = null;
    if(!vTemp.isEmpty()){
	alertArray = new AlertSetting[vTemp.size()];
	vTemp.copyInto(alertArray);
    }
     Trace.println(19, "Exiting "+ mn);

    return alertArray;
  }

 
  /* getAppVersion and getFWVersion: get firmware version of storage array.
   * return the version string
   */
  public String getAppVersion(){
	// A version not yet read from the array is reported with the unknown-version resource text
	// rather than null.
	if(m_AppVersion == null)
		return InternalResource.getString("FW_VERSION_UNKNOWN");
	return m_AppVersion;
  }
  /**
   * Returns the live table, not a copy; updateStates of another node reads this array to merge
   * controllers.
   */
  public ControllerInfo[] getControllers(){
          return m_Controllers;
  }
  /**
   * Returns the raw status without the init or reachability mapping that getStatus applies;
   * updateStates copies this value from a peer node.
   */
  synchronized int getDeviceStatus() {
	return m_Status;
  }
  public String getFWVersion(){
	if(m_FWVersion == null)
		return InternalResource.getString("FW_VERSION_UNKNOWN");
	return m_FWVersion;
  }
  /**
   * Returns null unless some controller slot is empty. Otherwise lists one entry per link path
   * with the tray and slot of its controller, then one placeholder per empty slot with null
   * addresses and -1 locations. Example: one path to controller A and one empty slot give two
   * entries.
   */
  SAPathInfo[] getIncompletePath(){
      int i, j;
      SAPathInfo[] ret = null;
      InetAddress currentIP = null;
      String dnsName = null;
      Vector vTemp = new Vector();
      Edge[] edgeArray = null;
      LinkPath[] tempLinkPath = null;
      int trayId = -1;
      int controllerId = -1;
      ControllerInfo ci;
      final String mn = "SADeviceNode.getIncompletePath()";

      Trace.println(19, "Entering "+ mn);  
      // need to check end point path
      if (hasIncompletePath()){
	Trace.println(19, "Has InCompletePath ");  
        edgeArray = m_Connectivity.getOutEdges();
        for (i=0; i < edgeArray.length; i++){
           tempLinkPath = edgeArray[i].getLinkPath();
	   for (j=0; j < tempLinkPath.length; j++){
		SALinkPathImpl lp = (SALinkPathImpl) tempLinkPath[j];
	 	currentIP = lp.getIPAddress();
		dnsName = lp.getHostName();
			
		// need to get the other controller to notice user
		ci = refToController(lp.getControllerRefObj());
		// Every link path on the edges must point to a controller in the table; otherwise the node
		// is inconsistent and an error is thrown.
		if (ci == null){
		   throw new InternalError(mn+" -- wrong ControllerRef");
		}
		trayId = ci.getTrayId();
		controllerId = ci.getSlot();
		vTemp.addElement(new SAPathInfo(getName(),currentIP,dnsName, trayId, controllerId));
            }
	}
	// now find the null controller
	for (i=0; i < m_Controllers.length; i++){
	   if (m_Controllers[i]== null){
	       vTemp.addElement(new SAPathInfo(getName(),null, null, -1, -1));
	   }
	}
	if (vTemp.size() >0){
	  vTemp.trimToSize();
          ret = new SAPathInfo[vTemp.size()];
          vTemp.copyInto(ret);
       }
     }
     Trace.println(19, "Exiting "+mn);  
     return ret;
  } 
  
  /**
   * Any exception from the property lookup, such as a SecurityException, is ignored and the stored
   * name is returned.
   */
  public String getManagementClassName() {
     String tempStr = m_ManagementClassName;
     try {
       if (System.getProperty(m_DevelopmentModeProperty) !=null) {
         tempStr = m_ForcedDeviceManager;        
       }
     } catch (Exception ex){
        //ignore exception
     }
     return tempStr;
  }

  // return the user defined Storage Array label.
  public String getName() {
    String ret = null;
    // A null or empty label is reported as the localized unnamed-node text.
    if ((m_StorageArrayLabel == null) || 
	(m_StorageArrayLabel.length() == 0)) {
	ret = SalsaResource.getString("NODE_UNNAMED_NAME");
    } else {
	ret = m_StorageArrayLabel;
    }
    return ret;
  }
  /**
   * Returns tray, slot and address for each link path that is not a server link, or null when
   * there is none. The link-path list is refreshed from the edges first.
   */
  public Object[] getNodeInfo() {
    	Object[] ret = null;
	InetAddress currentIP;
	String dnsName;
	Vector vTemp = new Vector();
    final String mn = "SADeviceNode.getNodeInfo()";
	int i;
	int controllerId, trayId;
	ControllerInfo ci;

        Trace.println(19, "Entering "+ mn);
        updateLinkPathList();
	for (i = 0; i < m_LinkPathList.length; i++) {
            if (!m_LinkPathList[i].isServerLink()){
	        currentIP = (m_LinkPathList[i].getIPAddress());
        	dnsName = (m_LinkPathList[i].getHostName());
		ci = refToController(
		   ((SALinkPathImpl)m_LinkPathList[i]).getControllerRefObj());
		// setTray and controller number
		controllerId = ci.getSlot();
	        trayId = ci.getTrayId();
		vTemp.addElement(new SANicAndLocationInfo(currentIP,dnsName,
			trayId,controllerId));
	    	
            }
	}
	if (!vTemp.isEmpty()){
           vTemp.trimToSize();
           ret = new SANicAndLocationInfo[vTemp.size()];
           vTemp.copyInto(ret);
        }
     Trace.println(19, "Exiting "+mn);
        return ret;
  }
  // return node type: Server or SADeviceNode or FCHub or unknown
  public int getNodeType() { 
    return 2; 
  }

  public String getOptimalIconName(){
        return SalsaResource.getString("ICON_STORAGE_ARRAY_OPTIMAL");
  }

  /**
   * Without needReload, the current coupler is used and loaded lazily if absent. With needReload,
   * reloadScriptEngine re-reads SAData and may switch coupler class. fullScriptEngine chooses the
   * full engine over the CLI engine.
   */
  public ScriptEngineControl getScriptEngine(Reader in, Writer out, 
		   	boolean needReload, boolean fullScriptEngine) 
		throws NodeProviderException {
     ScriptEngineControl ret = null;
     final String mn = "SADeviceNode.getScriptEngine()";

     if (Trace.isTracing(21)){
         Trace.println(21, 
           new StringBuffer("Entering ").append(mn).append("-- force:")
				.append(needReload).toString());
     }

     if (!needReload) {
        // first of all, check devicecoupler
        synchronized(m_DeviceCouplerLock) {
     	    if (m_TheCoupler == null) {
	        if (Trace.isTracing(21)){
	           Trace.println(21, "No DeviceCoupler");
                }
	        // No forced reload, throw instead of logging on failure, and re-probe the array before
	        // resolving the class; a failure propagates as NodeProviderException.
	        loadDeviceCoupler(false, false, true);
             }
             if (!fullScriptEngine) {
                ret = m_TheCoupler.createCLIScriptEngine(in, out);
	     } else {
	        ret = m_TheCoupler.createScriptEngine(in, out);
	     }
             // A coupler that cannot build an engine turns into exception code 9 for the caller.
             if (ret == null){
	        if (Trace.isTracing(79)){
	           Trace.println(79, "Exitinging "+mn
						+ "-- The DeviceCoupler could not create ScriptEngine");
                }	 
	        throw new NodeProviderException(9);
             }
	 }
     } else {
       ret = reloadScriptEngine(in, out, fullScriptEngine);	
     }
     if (Trace.isTracing(21)){
           Trace.println(21, "Exiting getScriptEngine()");
     }

     return ret;
  }
 
  /**
   * Returns the address of the first server link found in edge order, or null.
   */
  public InetAddress getServerHostIp(){
	InetAddress ret = null;
	int i;
        final String mn = "SADeviceNode.getServerHostIp()";

        Trace.println(19, "Entering "+mn);

	updateLinkPathList();
	for (i = 0; i < m_LinkPathList.length; i ++){
	    if (m_LinkPathList[i].isServerLink()){
		ret = m_LinkPathList[i].getIPAddress();
		return ret;
	    }
	}

        Trace.println(19, "Exiting "+mn+" -- returned null");
	return ret;
    }

  /**
   * Collects the addresses of all server links; returns null rather than an empty array.
   */
  public InetAddress[] getServerIPs(){
        InetAddress[] ret = null;
        int i;
        Vector vTemp = new Vector();
        final String mn = "SADeviceNode.getServerIPs()";

        Trace.println(19, "Entering "+mn);

        updateLinkPathList();
        for (i = 0; i < m_LinkPathList.length; i ++){
            if (m_LinkPathList[i].isServerLink()){
                vTemp.addElement(m_LinkPathList[i].getIPAddress());
            }
        }
	if (!vTemp.isEmpty()){
	    vTemp.trimToSize();
            ret = new InetAddress[vTemp.size()];
	    vTemp.copyInto(ret);
	}

        Trace.println(19, "Exiting "+mn);
	return ret;
    }

  /**
   * Maps the internal state to the reported status. Example: before init finished it is 0; after
   * init with a coupler and a reachable array whose m_Status is 2 it is 2; if the coupler failed
   * to load it is 4 regardless of m_Status.
   */
  public int getStatus() {
    int ret = 0; 
    if (!m_IsInitFinished){
		ret = 0;
    }else{
                if (m_TheCoupler != null && m_IsReachable) {
                        ret = m_Status;
                } else {
                        ret = 4;
                }
    }
    return ret;
  }

  public Object getUserObject1(){
	return m_UserObject1;
  }

  // return world wide name
  public String getWorldWideName() {
    return m_WWN;
  }

  /**
   * Scans the whole table; a single null slot is enough for true.
   */
  public boolean hasIncompletePath(){
    	final String mn = "SADeviceNode.hasIncompletePath()";
        boolean ret = false;
	int i;
        Trace.println(19, "Entering "+mn);
 
        for (i=0; i < m_Controllers.length; i++){
		if (m_Controllers[i] == null) {
			ret = true;
        	}
        }
        Trace.println(19, "Exiting "+mn
				+": returns "+ret);
        return ret;
  }

  /**
   * Handles monitor indications. A null event is ignored and an unknown type throws InternalError.
   * Every known type first marks the array reachable, because receiving an indication proves it
   * responds. Type 1 forwards an alert, type 2 updates the status, type 3 updates the name, and
   * type 4 handles a changed management class.
   */
  public void informed(IndicationEvent iEvent) {
	int eventType = 0; 
        final String mn = "SADeviceNode.informed() --";
	AlertInfo alert;
	NodeAlertEvent nalertEvent;
	NodeStateChangeEvent nscEvent;
	String newName = null;
        String newClassName = null;
		
        if (iEvent == null) {
	    if (Trace.isTracing(21)){
	        Trace.println(21, "SA Status monitor sends a null IndicationEvent");
	    }
            return;
        }
        if (Trace.isTracing(21)){
            Trace.println(21, "Entering SADeviceNode.informed(IndicationEvent event)"
				+iEvent);
        }
        
        eventType = iEvent.getIndicationEventType();
        switch (eventType) {    
	    case 1:
      	        m_IsReachable = true; // indication
                if (Trace.isTracing(21)){
        	    Trace.println(21, "SADeviceNode.informed -- received ALERT_EVENT");
                }
                alert = iEvent.getAlertInfo();
                if (alert != null){
		   nalertEvent = new NodeAlertEvent(alert, this);
                   m_TheNodeProvider.fireNodeAlertEvent(nalertEvent);
                }else {
	           if (Trace.isTracing(21)){
	              Trace.println(21, "The SA Status monitor sends Alert event but the AlertInfo object is null");
	           }
    	        }
                break;
     
	    case 2:
      	        m_IsReachable = true; // indication
                if (Trace.isTracing(21)){
        	   Trace.println(21, "SADeviceNode.informed -- received NODESTATE_EVENT");
                }
                // An event is fired only when the status actually differs, so repeated reports of
                // the same state stay silent.
                if (iEvent.getStatus() !=m_Status){
                   m_Status = iEvent.getStatus();         
		   nscEvent = new NodeStateChangeEvent(2, 
						this);
                   m_TheNodeProvider.fireNodeStateChangeEvent(nscEvent);
                }else {
	  	   if (Trace.isTracing(21)){
	  	      Trace.println(21, "SADeviceNode.informed -- monitor sends a state change event but not state change");
	  	   }
                }
                break;
     	   
            case 3:
      	        m_IsReachable = true; // indication
	        newName = iEvent.getName();
                if (Trace.isTracing(21)){
        	   Trace.println(21, "SADeviceNode.informed -- received INDICATIONEVENT_NODE_NAME_CHANGED_EVENT");
                }
                if (newName == null) {
                   if (Trace.isTracing(21)){
	                Trace.println(21, 
				"The monitor sends Name Changed event but the new array name is null");
                   }
                   //as long as newName is null, we should change name to empty string
                   newName="";
                }

                    
                /****************************************************           
                 *  If name was changed, then fire node change event 
                 */
                if (!newName.equals(m_StorageArrayLabel)) {
		   // The new label is persisted and announced only when it differs from the stored one.
		   m_StorageArrayLabel = newName;
                   nscEvent = new NodeStateChangeEvent(
			1,
  				      	this);
                   m_TheNodeProvider.fireNodeStateChangeEvent(nscEvent);
                   flushDataStore();
                } else {
		   if (Trace.isTracing(21)) {
		      Trace.println(21, mn + " monitor sends a node name changed event BUT node name was not changed");
                   }
                }
                break;

            case 4:
                if (Trace.isTracing(21)){
		   Trace.println(21, mn+" received FIRMWARE_VERSION_CHANGED_EVENT");
                }
      	        m_IsReachable = true; // indication
	        // A firmware change matters here only if it brings a new management class; a null
	        // class name ends the handling.
	        newClassName = iEvent.getNewManagementClassName();
                if (newClassName == null) {
		   if (Trace.isTracing(21)){
		      Trace.println(21, 
			"IndicationEvent.getNewManagementClassName() retruns null");
		   }
		   break;
                }
	    
                /************************************************/
                // stop and start...
                /************************************************/
                if (!newClassName.equals(m_ManagementClassName)) {
	
		   if (Trace.isTracing(21)){
		      Trace.println(21, 
			"The new management class is "+newClassName
			+". Start reload the new device coupler...");
                   }
		   m_ManagementClassName = newClassName;
		   
		   // Re-probes every path before the reload; this may replace the class name just stored
		   // with the one the array reports.
		   checkTransientFields(true);
		   flushDataStore();

                   synchronized(m_DeviceCouplerLock) {
                       try {
		          // Forced reload, logging instead of throwing when the class is missing, and no
		          // second probe since one just ran; failures are only traced.
		          loadDeviceCoupler(true, true, false);
                       }
                       catch (Exception e){
			  if (Trace.isTracing(79)) {
			     Trace.println(79, "Couldn't load device coupler in informed.");
                             Trace.printStackTrace(79,e);
			  }	  
		       }
		   }

                } else {
		   if (Trace.isTracing(21)){
 		      Trace.println(21, "ManagementClassName does not get changed");
                   }
                }

                break;

            default:
		if (Trace.isTracing(79)) {
		   Trace.println(79, 
			mn + " received a unknown event");
                }
		throw new InternalError("get a unknown type of IndicationEvent: "
		  +iEvent.getIndicationEventType());
        }
	if (Trace.isTracing(19)) {
	   Trace.println(19, 
				"Exiting SADeviceNode.informed(IndicationEvent event)");
        }
  }

  /* 
   * invokeManagementApp
   */
  public void invokeManagementApp() throws NodeProviderException {
        final String mn = "SADeviceNode.invokeManagementApp()";
    	Trace.println(19, "Entering "+ mn);
        // Starts the application at position 0,0.
        invokeManagementApp(0, 0);
    	Trace.println(19, "Exiting "+ mn);
  }

  /*
   * invokeManagementApp with two parameters
   */
  public void invokeManagementApp(int left, int top) throws NodeProviderException {
    final String mn = "SADeviceNode.invokeManagementApp(int,int)";
  	Trace.println(21, 
			new StringBuffer("Entering ").append(mn)
                                 .append(" startingX: ")
				 .append(left)
                                 .append(" StartingY: ")
				 .append(top).toString());
     	Trace.println(21,
		new StringBuffer("Current SADeviceNode Info: ")
                	.append(this).toString());
     // The coupler lock keeps the coupler from being replaced between its lazy load and the
     // creation of the application.
     synchronized(m_DeviceCouplerLock) {
    		/* invoke the management application */
       if (m_TheCoupler == null) {
		Trace.println(21, "SADeviceNode.invokeManagementApp -- no DeviceCoupler. Recreate it");
            	loadDeviceCoupler(false, false, true);
       }
       // The created application is kept in m_TheSAM; it is cleared when loadDeviceCoupler
       // replaces the coupler.
       m_TheSAM = m_TheCoupler.createManagementApp();
       // A coupler that cannot create the application turns into exception code 5.
       if(m_TheSAM == null) {
              Trace.println(79, "invokeManagementApp -- DeviceCoupler could not create management app");
	      throw new NodeProviderException(5);
      }
      // Version-2 applications receive the preference table instead of a screen position, so left
      // and top are ignored for them.
      if (m_TheSAM instanceof ManagementAppV2) {
         if (m_DeviceNodePreferences == null)
                 m_DeviceNodePreferences = new Hashtable();
         m_DeviceNodePreferences.put("Application_Preferences", (Hashtable) PreferenceStore.getInstance().get("Application_Preferences"));
         ((ManagementAppV2)m_TheSAM).start(m_DeviceNodePreferences);
      } else {
         m_TheSAM.start(left, top);
      }
      }
      
	  Trace.println(21,"Exiting "+ mn);
  }

  public boolean isManageable() { 
    return true; 
  }

  /**
   * Reports false when no coupler is loaded, without creating one.
   */
  public boolean isManagementAppRunning(){
	if (m_TheCoupler == null){			
	  Trace.println(21, "No DeviceCoupler for the array");
	  return false;
        }
        return m_TheCoupler.isManagementAppRunning();
  }

  /**
   * Returns the current coupler unless needReload is set. Otherwise it stops the monitor, drops
   * the coupler, application and monitor, optionally re-probes the array, loads the class by name,
   * instantiates and initializes it with the link paths, connects services and registers for
   * indications. needNoticeUser makes failures return null and log a message instead of throwing.
   * Every call in this class holds m_DeviceCouplerLock.
   */
  DeviceCoupler loadDeviceCoupler(boolean needReload, boolean needNoticeUser, 
		boolean needTransientCheck) throws NodeProviderException {
     Class theCouplerClass = null;
     DeviceCouplerShutdownEvent shutdown = null;
     String theClassName = null;
     String mn = "SADeviceNode."+"loadDeviceCoupler()";
     Object[] args = new Object[5];
     boolean genShutdownEvent = false;
     int currentState = 0;

     if (Trace.isTracing(21)) {
	Trace.println(21, "Entering "+ mn+" reload?"+needReload);
     }
     // update the latest linkpath info to the DeviceCoupler
     updateLinkPathList();
     		
     // Captured before the references are cleared, so the final comparison reflects the whole
     // reload; before init is finished both readings are 0 and no event is fired here.
     currentState = getStatus();
     // check whether to reload or not
     if (!needReload && m_TheCoupler != null){
       if (Trace.isTracing(21)) { 
	  Trace.println(21, "Exiting "+ mn+" -- returned existing DeviceCoupler");
       }
       return m_TheCoupler;
     }

     /****************************************************
     * firstly, if monitor exists stop monitor
     ***************************************************/
     if (m_TheMonitor != null && needReload) {
	if (Trace.isTracing(21))
		Trace.println(21,
			 "SADeviceNode.loadDeviceCoupler -- stop the current SADeviceMonitor");
	m_TheMonitor.removeIndicationListener(this);
        m_TheMonitor.stop();
     }
			 
     /****************************************************
     * Secondly , if there is a device coupler existing, reload it
     ***************************************************/
     if(m_TheCoupler != null && needReload){
		if (Trace.isTracing(21))
			Trace.println(21,
				 "SADeviceNode.loadDeviceCoupler -- soft-shutdown the current DeviceCoupler");
		// The old coupler is only handed to listeners in a DeviceCouplerShutdownEvent; this method
		// itself never calls shutdown on it.
		genShutdownEvent = true;
                shutdown = new DeviceCouplerShutdownEvent(this ,m_TheCoupler);
     }
	
     m_TheSAM = null;
     m_TheMonitor = null;
     // From here on getStatus reports 4 (once init is finished) until a new coupler is in place.
     m_TheCoupler = null;
     if (needTransientCheck) {
       checkTransientFields(true);
     }
		
     try {
	  theClassName = m_ManagementClassName;
          try {
  	     if (System.getProperty(m_DevelopmentModeProperty) !=null) {
       		theClassName = m_ForcedDeviceManager;        
     	     }
          } catch (Exception e1) {
        	//ignore exception
     	  }			
          theCouplerClass = 
	     Class.forName(theClassName);
     }catch (Exception ex){
         Trace.printStackTrace(79, ex);
	 if (genShutdownEvent){
              // Listeners learn that the old coupler is gone and that no replacement class was
              // found.
              shutdown.setManagementClassAvailable(false);
              m_TheNodeProvider.fireDeviceCouplerShutdownEvent(shutdown);
	 }
	 m_TheCoupler = null;

         NodeStateChangeEvent nsce1 = new NodeStateChangeEvent
		(2, this);
         m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);	

	if (needNoticeUser){
	    DMVLogEvent dmvEvent = null;
	    args[0] = VersionStamp.getVersion();
	    args[1] = getName();
	    args[2] = getFWVersion();
	    args[3] = getAppVersion();
	    args[4] = theClassName;
	    String msg = MessageFormat.format(
			InternalResource.getString("MANAGEMENT_CLASS_NOT_FOUND"),
			args);
	    dmvEvent =new DMVLogEvent(this,msg,0);
	    //notify listeners
	    m_TheNodeProvider.fireDMVLogEvent(dmvEvent);
	    // Callers that pass needNoticeUser true must be ready for a null coupler.
	    return null;
	} else {
	    // Code 10 reports that the management class could not be loaded.
	    throw new NodeProviderException(10);
	}
     }
	 
     /******************************************************
     * thirdly, if there is no device coupler existing, or reload coupler, as long as load class successfully
     * fire shutdown event with classNameAvailable = true.
     *****************************************************/
     if (genShutdownEvent){
           // Fired before instantiation, so listeners hear of a replacement even if construction
           // then fails.
           shutdown.setManagementClassAvailable(true);
           m_TheNodeProvider.fireDeviceCouplerShutdownEvent(shutdown);
     }
     
     try {
         m_TheCoupler = (DeviceCoupler)(theCouplerClass.newInstance());

         //device coupler initialization
         m_TheCoupler.initialization(m_LinkPathList);
	 // now connect the coupler services
	 m_TheNodeProvider.getServiceBroker().connectCouplerServices(m_TheCoupler);

     }catch (Throwable ex){
	   if (Trace.isTracing(79)) {
	        Trace.println(79, "Got DeviceCouplerCreationException");
		Trace.printStackTrace(79, ex);
           }
	   m_TheCoupler = null;
           NodeStateChangeEvent nsce1 = new NodeStateChangeEvent
                (2, this);
           m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);
           // Code 5 reports that the coupler class was found but could not be created or
           // initialized.
           if (!needNoticeUser){
              throw new NodeProviderException(5);
           } else {
	     return null;
	   }
     }
			
     /* get a device monitor and register listener */
     m_TheMonitor = m_TheCoupler.createMonitor();
     // A coupler may return no monitor; the node then receives no indications and relies on
     // discovery updates and explicit queries.
     if (m_TheMonitor !=null){
         m_TheMonitor.addIndicationListener(this); 
     }else{
	if (Trace.isTracing(79))
	   Trace.println(79, "The device coupler: "+
		m_TheCoupler.getClass().getName()+" returns a null status monitor");
     }

     // Example: init finished, status 4 before because no coupler was loaded, and now a coupler
     // exists with a reachable array at m_Status 3; the status reads 3 and one state change event
     // is fired.
     if (currentState != getStatus()){
         NodeStateChangeEvent nsce1 = new NodeStateChangeEvent
                	(2, this);
                m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);
     }

     if (Trace.isTracing(21)) {
        Trace.println(21, "Exiting "+mn);
     }
     
     return m_TheCoupler;
		
  }
    
  /*====================================================
   * query the relevent SAData object to check Node Status
   *	 */
  public int queryCurrentStatus() {
     // Stops at the first controller that answers, since only the status is needed; unlike
     // getStatus, this ignores init and coupler state.
     checkTransientFields(false);

     if (m_IsReachable == false) {
	return 4;
     } else {
        return m_Status;
     }
     
  }
  
  // return ControllerInfo object for input controllerRef.
  // Return null if cannot match
  private ControllerInfo refToController(ControllerRef theRef){
    int i;
    int max;
    ControllerInfo ci = null;
    final String mn = "SADeviceNode.refToController(ControllerRef theRef)";
    
    Trace.println(19, "Entering "+ mn);
	
    max = m_Controllers.length;
	
    for (i = 0; i < max; i++){
	ci = m_Controllers[i];
	if ((ci != null) && (ci.equals(theRef))) {
	   Trace.println(19, "Exiting "+mn);
	   return ci;
	}
    }
    Trace.println(19, "Exiting "+ mn); 
    return null;
  }


  // helper function for getScriptEngine
  private ScriptEngineControl reloadScriptEngine(Reader in, Writer out, 
				boolean fullengine)
		throws NodeProviderException {
     int i;
     SAData tmpSAData = null;
     SAData theData = null;
     InetAddress currentInetAddr = null;
     ControllerDescriptor cd;
     int tryCount = 0;
     String newManagementClassName = null;
     ScriptEngineControl ret = null;
     
     boolean getAttributeSuccess = false;
     final String mn = "SADeviceNode.reloadScriptEngine()"; 
    
     if (Trace.isTracing(21)){
	Trace.println(21, "Enterting "+mn);
     }
     SYMbolDeviceFactory factory  = m_TheNodeProvider.getSYMbolDeviceFactory();
     updateLinkPathList();
     // get saData first
     while(!getAttributeSuccess){
	 for(i=0;i < m_LinkPathList.length;i++){
	    currentInetAddr = m_LinkPathList[i].getIPAddress();
	    cd = m_LinkPathList[i].getCtlDes();
	    if (Trace.isTracing(21)){
	       Trace.println(21, 
		new StringBuffer("getSAData from the location: IP -")
                                .append(currentInetAddr)
                                .append(" ConRef --")
                                .append(Trace.bytesToString(cd.getControllerRef().getRefToken()))
				.toString());
            }
	    boolean getsadatasuccess = true;
	    try {
   	       // from this can get mgt class name
	       tmpSAData = factory.getSAData(currentInetAddr, cd);
	    }
    	    catch (NodeProviderException npe){
	       if (Trace.isTracing(79)){
	          Trace.println(79, 
			"getSAData failed due to NodeProviderException:" +
			npe);
   	          Trace.printStackTrace(79, npe);
                }
	      getsadatasuccess = false;
	    }

	    // fail to get data. try the next one
	    if (!getsadatasuccess) {
	       continue;
	    }else {
	        if (Trace.isTracing(21)){
	           Trace.println(21, "get SAData ");
		}
		getAttributeSuccess = true;
		break;
	    }
         }//endfor
         // Example: with two link paths that both fail, three passes make six getSAData calls
         // before exception code 6.
         tryCount ++;
	 if (tryCount >= RELOAD_SCRIPTENGINE_MAX_TRY && !getAttributeSuccess){
	    if (Trace.isTracing(79))
	       Trace.println(79, "SADeviceNode.reloadScriptEngine -- exceeds the max tries");
	    throw new NodeProviderException(6);
	 }
     }//endwhile

     if ( tmpSAData ==null ){
	// shouldn't go to here
	if (Trace.isTracing(79)){
	   Trace.println(79, "SADeviceNode.reloadScriptEngine-- get Null SAData object ");
	}
	throw new NodeProviderException(6);
    }else{
        theData = tmpSAData;
    }

    newManagementClassName = theData.getManagementClassName();
	
    // The array's reported class name must not be null.
    if (newManagementClassName.equals(m_ManagementClassName)) {
	//still same management class name, use the current device coupler
	if (Trace.isTracing(21)){
	 Trace.println(21, "The names of management classes are the same after a firmware done load");
	}
    		/* get a new script engine */
	synchronized(m_DeviceCouplerLock) {
	 if (m_TheCoupler == null){
	     // No reload and no re-probe, since SAData was just read; failures propagate as
	     // exceptions.
	     loadDeviceCoupler(false, false, false);
	 }
	 if (!fullengine) {
             ret = m_TheCoupler.createCLIScriptEngine(in, out);	
	 } else {
             ret = m_TheCoupler.createScriptEngine(in, out);	
	 }
    	 if (ret == null) {
  	    if (Trace.isTracing(79)){
	       Trace.println(79, "SADeviceNode.reloadScriptEngine -- DeviceCoupler could not create a ScriptEngine");
            }
            throw new NodeProviderException(6);
    	 }
 	}
    }else {
        if (Trace.isTracing(21)){
           Trace.println(21, 
			"The new management class name is "+newManagementClassName
			+". The current manangement class name is "
			+m_ManagementClassName );
        }
        m_ManagementClassName = newManagementClassName;
	flushDataStore();
	synchronized(m_DeviceCouplerLock) {
	    // we need to reload the device coupler for script engine
		DeviceCoupler tmpDeviceCoupler = null;
	        // needNoticeUser false makes a missing or failing class throw instead of returning
	        // quietly.
	        tmpDeviceCoupler = loadDeviceCoupler(true, false, false);
	        if (tmpDeviceCoupler ==null){
	    	    if (Trace.isTracing(79))
		        Trace.println(79, "SADeviceNode.reloadScriptEngine -- could not load the DeviceCoupler");
	            throw new NodeProviderException(6);
	        }
	        if(!fullengine) {
	        	ret = tmpDeviceCoupler.createCLIScriptEngine(in,out);
	        } else {
	        	ret = tmpDeviceCoupler.createScriptEngine(in,out);
	        }

	        if (ret == null) {
	    	   if (Trace.isTracing(79))
	    	       Trace.println(79, "SADeviceNode.reloadScriptEngine --DeviceCoupler could not create a ScriptEngine");
	           throw new NodeProviderException(6);
	        }
	}
     }
	 
     // Firmware and application versions from the same SAData are recorded and flushed if they
     // changed.
     checkFWVersion(theData);
     
     if (Trace.isTracing(21)){
          Trace.println(21, "Exiting reloadScriptEngine()");
     }
     return ret;
  }

  public void setUserObject1(Object o){
	m_UserObject1 = o;
  }

  /**
   * Coupler loading runs on a separate thread so the caller does not block. coldStart also
   * re-probes the array before loading. Call startThreadJoin to wait for it.
   */
  public void start(boolean coldStart) {
   	final String mn =  "SADeviceNode.start()";

  	Trace.println(21, "Entering "+ mn);
	if (m_StartThread == null) {
		m_StartThreadFinished = false;
		m_StartThread = new SANodeStartThread(this, coldStart);
		m_StartThread.start();
        }
   	Trace.println(21, "Exiting "+ mn);
  }

  /**
   * Joins to the start thread.  Needed so that calling thread can block until 
   * the node has been fully initialized and a coupler loaded if 
   * initialization is basically successful.
   */
  void startThreadJoin( ) {
	if (m_StartThread != null) {
	  try { 	
	    // An interrupt ends the wait early and is only logged.
	    m_StartThread.join();
	  } catch (InterruptedException ie) {
	    Trace.println(79, "start-thread join() caught interrupted exception.");
	    Trace.printStackTrace(79, ie);
	  }
	}
  }

  
  /**
   * If the start thread is still running and has not finished, stop only sets the stop flag and
   * returns; the thread tears down the monitor and coupler when it finishes, and in that case the
   * link edges are not removed here. Otherwise the monitor is detached and stopped, coupler
   * services are disconnected and the coupler is shut down, ignoring any error, and the link edges
   * are released.
   */
  public void stop(){  
      String mn = "SADeviceNode.stop()";
      // connectivities need to be handled by nodeprovider 
      // disconnect coupler and monitor from a node
      /* 
       * Firstly close monitor and coupler
       */
     
        Trace.println(21, "Entering "+ mn);  
        // markStartThreadStopped is checked atomically against the thread's finished flag, so
        // exactly one side performs the teardown.
        if (m_StartThread != null && m_StartThread.isAlive() && markStartThreadStopped()) {
		// Thread is still processing. Just set threadstopped flag.
		// threadstopped flag is used to shutdown monitor and coupler
		// during thread run.
		m_StartThreadStopped = true;
		return;
        } else {
		// Stop coupler and monitor here.
		
	        if (m_TheMonitor !=null) {
		  Trace.println(21, "Monitor is not null");
		  try {
                      m_TheMonitor.removeIndicationListener(this);
        	      m_TheMonitor.stop();      
		  }catch (Throwable th){
                      // ignore
                  }
                }
                if (m_TheCoupler != null) {
                   //disconnect services from Coupler
        	   Trace.println(21, "Coupler is not null");
		   try {
                      Trace.println(21, "shutdown the Device Coupler for device "+getName());
                      m_TheNodeProvider.getServiceBroker().disconnectCouplerServices(m_TheCoupler);
                      m_TheCoupler.shutdown();
		   }catch (Throwable th){
                      // ignore
		   }					
		}
         
                // release the link edges
                SYMbolDeviceFactory factory  = m_TheNodeProvider.getSYMbolDeviceFactory();
                Edge[] edgeList = m_Connectivity.getOutEdges();
                for (int i = 0; i < edgeList.length; i++){
                  // Each outgoing edge is handed back to the device factory.
                  factory.removeLinkEdge(edgeList[i]);
                }
                if (m_StartThread != null) {
		      Trace.println(21, "Start Thread is not null");
		      // Clearing the thread allows a later start call to create a new one.
		      m_StartThread = null;
                }
                 
	        m_TheMonitor = null;
                m_TheCoupler = null;
         } 
	 Trace.println(21, "Exiting " + mn);
  }// end stop 

  /**
   * Returns false if the start thread has already finished, leaving the teardown to stop;
   * otherwise records the stop request. It shares this object's monitor with the thread's
   * finished-flag update.
   */
  private synchronized boolean markStartThreadStopped() {
      if (m_StartThreadFinished) {
          return false;
      }
      m_StartThreadStopped = true;
      return true;
  }
   

  
  /**
   * Builds a multi-line dump of the label, class, WWN, firmware version, reported status,
   * reachability, controller table, description, alert settings, connectivity and coupler.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer("SADeviceNode object:");
    int i = 0;
    AlertSetting[] alertList = null;
    buf.append(m_StorageArrayLabel);

    buf.append("\n");
    buf.append(" ManagementClass Name : ");
    buf.append(m_ManagementClassName);
      
    buf.append("\n");
    buf.append(" WWN: ");
    buf.append(m_WWN);
    buf.append("\n");
    if (m_FWVersion == null){
	    buf.append("FW Version: not available\n");
    } else {
    	buf.append(new StringBuffer("FW Version: ")
				.append(m_FWVersion)
				.append("\n")
				.toString());
    }
    buf.append(" my Status ");
    // Uses getStatus, so an uninitialized node shows as initializing and a node with no coupler
    // shows as unresponsive.
    switch(getStatus()){
    case 3: buf.append("  NODE_STATUS_OPTIMAL");break;
    case 2:buf.append("  NODE_STATUS_NEEDATTENTION");break;
    case 4: buf.append("  NODE_STATUS_UNRESPONSIVE");break;
    case 1:  buf.append("  NODE_STATUS_FIXING");break;
    case 0: buf.append("  NODE_STATUS_INITIALIZING");break;
    default : buf.append("  UNKNOWN STATUS");break;
    }
    buf.append("\n");

    buf.append(new StringBuffer("My Internal State: ")
                .append("Node_Reachable: ")
                .append(m_IsReachable).toString()); 
    buf.append(" My controllers :\n");
    for (i=0; i < m_Controllers.length; i++){
	buf.append(i);
	buf.append("    : ");
	if (m_Controllers[i] == null) {
		buf.append("missed controller");
	} else {
      		buf.append(m_Controllers[i].toString());
	}
	buf.append("\n");
    }
    if (m_Description == null){
       buf.append("My Description: Null\n");
    }else{
        buf.append(new StringBuffer("My Description: ")
			.append(m_Description)
			.append("\n")
			.toString());
    }
    buf.append("My AlertSettings: ");
    alertList = getAlertSettings();
    if (alertList != null){
       for (i = 0; i < alertList.length; i++){
     	  buf.append(new StringBuffer("\t ")
			.append(i)
			.append(alertList[i])
			.append("\n").toString());
        }
    }else{
     	buf.append(" Null\n"); 
    }
     buf.append(" My connectivity: ");
     buf.append("\n");
     buf.append(m_Connectivity.toString());
     if (m_TheCoupler ==null){
	  buf.append("\n\t The device coupler = NULL\n");
     }else{
	  buf.append(new StringBuffer("\n\t My device coupler: ")
			.append(m_TheCoupler)
			.toString());
     }            
     return buf.toString();
  }

  /**
   * Flattens the link paths of all outgoing edges into m_LinkPathList in edge order. Every element
   * must be an SALinkPathImpl, or copyInto fails with ArrayStoreException. With no paths the
   * previous list is kept.
   */
  void updateLinkPathList() {
    final String mn = "SADeviceNode.getLinkPathList()";
    Vector vTemp = new Vector();
    Edge[] edgeArray = null;
    LinkPath[] tempLinkPath = null;
    int i, j;
    
    Trace.println(19, "Entering "+ mn);
    
    edgeArray = m_Connectivity.getOutEdges(); 
    for (i=0; i<edgeArray.length; i++){
      tempLinkPath = edgeArray[i].getLinkPath();
      for (j=0; j<tempLinkPath.length; j++){
        // The cast enforces the SALinkPath type at insertion; the array type enforces the
        // implementation class.
        vTemp.addElement((SALinkPath)tempLinkPath[j]);
      }
    }
    if (!vTemp.isEmpty()) {
       vTemp.trimToSize();
       m_LinkPathList = new SALinkPathImpl[vTemp.size()];
       vTemp.copyInto(m_LinkPathList);
    }
    Trace.println(19, "Exiting "+ mn);
  }
  // set the controller 'inner-status' based on discovery response
  synchronized void updateNodeStatus(SAData saData){
     int j;
     Edge[] edgeArray;
     boolean liveEdge = false;
     SALinkAlertInfo alert = null;
     Object[] args = new Object[1];
     // Country of the default locale decides whether alerts need a separate English message.
     String country = java.util.Locale.getDefault().getCountry();
     final String mn = "SADeviceNode.updateNodeStatus()";

     Trace.println(20, "Entering "+ mn);
     edgeArray = m_Connectivity.getOutEdges();
     if (saData == null) {
	if (m_IsReachable) {
	   // An edge with a status other than 3 counts as live, and one is enough to keep the array
	   // reachable; if the node was already unreachable no edge is checked.
	   for (j = 0; j < edgeArray.length; j ++) {
	     if(edgeArray[j].getEdgeStatus() != 3) {
		liveEdge = true;
		break;
	     }
	   }
	}
	if (!liveEdge) {
	   m_IsReachable = false;
	   Trace.println(20, "Moves IsReachable to false.");
	   
	   // Once the status is 4, later null results fire no further alerts.
	   if (m_Status != 4) {
	     m_Status = 4;
	     try {
	       // If the local host name cannot be resolved, args[0] stays null and the message is
	       // formatted with "null".
	       args[0] = InetAddress.getLocalHost().getHostName();
	     } catch (UnknownHostException uhe) {
	       Trace.println(79, "Couldn't resolve host name when update node status.");
 	       Trace.printStackTrace(79, uhe);
	     }
	     String msg1 = MessageFormat.format(
	       InternalResource.getString("MESSAGE_SA_UNREACHABLE"), args);
             // In these countries the localized text serves as the English message too; elsewhere
             // a second copy is formatted from the US-locale bundle.
             if (country.equals("US") || (country.equals("UM")) ||(country.equals("VI"))) {
                // US, UM and VI use the default message as the ASCII message
                alert = new SALinkAlertInfo(msg1, msg1, 
                        java.util.Calendar.getInstance().getTime().getTime()/1000, 0, null);
             } else {
                // other countries use English
                m_USASCIIResource = ResourceBundle.getBundle(
                   "zaltevo.dmv.internal.InternalStrings", java.util.Locale.US);
                String msg2 = MessageFormat.format(
                   m_USASCIIResource.getString("MESSAGE_SA_UNREACHABLE"), args);
                // The English message comes first and the localized one second; the time is passed
                // in whole seconds, so for example 5,999 milliseconds become 5.
                alert = new SALinkAlertInfo(msg2, msg1, 
                        Calendar.getInstance().getTime().getTime()/1000,0,null);
             }
	     m_TheNodeProvider.fireNodeAlertEvent( new NodeAlertEvent(alert,this));
	    
	     // fire event out
	     NodeStateChangeEvent nsce1 = new NodeStateChangeEvent
		(2, this);
	     m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);
   	  }
   	}
     }else {
      	if (!m_IsReachable) {
	    m_IsReachable = true;
	    Trace.println(20, "Moves IsReachable to true.");

	    try {
	      args[0] = InetAddress.getLocalHost().getHostName();
	    } catch (UnknownHostException uhe) {
	      Trace.println(79, "Couldn't resolve host name.");
	      Trace.printStackTrace(79, uhe);
	    }
	    String msg1 = MessageFormat.format(
	      InternalResource.getString("MESSAGE_SA_REACHABLE"), args);
	    if (country.equals("US") || (country.equals("UM")) ||(country.equals("VI"))) {
		// US, UM and VI use the default message as the ASCII message
		alert = new SALinkAlertInfo(msg1, msg1, 
		     java.util.Calendar.getInstance().getTime().getTime()/1000, 0, null);
	    } else {
		// other countries use English
		m_USASCIIResource = ResourceBundle.getBundle(
		   "zaltevo.dmv.internal.InternalStrings", java.util.Locale.US);
		String msg2 = MessageFormat.format(
		   m_USASCIIResource.getString("MESSAGE_SA_REACHABLE"), args);
		alert = new SALinkAlertInfo(msg2, msg1, 
		   java.util.Calendar.getInstance().getTime().getTime()/1000,0,null);
	    }
	    m_TheNodeProvider.fireNodeAlertEvent( new NodeAlertEvent(alert,this));

	    // Merges label, class name and versions from the new data; a changed class also reloads
	    // the coupler there.
	    updateStates(saData);

	    synchronized(m_DeviceCouplerLock){	
	      if (m_TheCoupler == null){
		 try {
		   // Loads only if updateStates left no coupler, logging rather than throwing on failure.
		   loadDeviceCoupler(false, true, false);
		 }catch (Exception e){
		   Trace.println(79, "Couldn't load device coupler for updating node status.");
		   Trace.printStackTrace(79,e);
		 }
	      }
	   } 
	}
	// Taken after any coupler load above, so this comparison only covers the status change derived
	// from the new data.
	int oldstatus = getStatus();
        // update status, don't care whether different
        if (m_TheCoupler != null){
 	  // Without a coupler the status is left alone, since getStatus would report 4 anyway.
 	  if (saData.getNeedsAttention()){
	     m_Status = 2;
	  }else if (saData.getFixing()){
	     m_Status = 1;
	  }else{
	     m_Status = 3;
	  }
	  if (oldstatus != m_Status){
	    	// fire event out
                NodeStateChangeEvent nsce1 = new NodeStateChangeEvent
                	(2, this);
                m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);
	  }
        }
     }
     Trace.println(20, "Exiting "+ mn);
  }
  /**
   * Merges another node for the same array into this one: each new controller fills the first
   * empty slot or extends the table. Example: [A, null] merged with [B] gives [A, B]; [A, B]
   * merged with [C] gives [A, B, C]. It may mark the array reachable and load a coupler, adopts
   * the peer's raw status when it differs, and finally refreshes the link paths.
   */
  public void updateStates(DomainNode theNode){
     int i, j;
     ControllerInfo[] newCI = null;
     boolean foundNew = true;
     boolean appendSpot = true;
     ControllerInfo newControllerInfo = null;
     int oldStatus = getStatus();
     int tempStatus = 3;
     NodeStateChangeEvent nsce1 = null;
     final String mn = "SADeviceNode.updateStates(DomainNode otherNode)";

     Trace.println(19, "Entering "+ mn);
     // equals also requires an SADeviceNode, which makes the cast below valid.
     if (!equals(theNode)) {
	InternalError t = new InternalError("updates SADeviceNode with a no-SADeviceNode object");
	Trace.printStackTrace(79, t);
        throw t;
     }
     newCI = ((SADeviceNode)theNode).getControllers();
     // status changes may need to reconstruct DeviceCoupler
     // now is controller changes
     for (i=0; i < newCI.length; i++){
	newControllerInfo = newCI[i];
        if ( newControllerInfo != null){
           foundNew = true;
           // A controller already in the table is skipped, so repeated merges add nothing.
           for (j=0; j < m_Controllers.length; j++){
	      if ((m_Controllers[j]!=null)&&(m_Controllers[j].equals(newControllerInfo))){
		 foundNew = false;
		 break;
	      }
	   }// end for of m_Controllers
	   if (foundNew){
	      appendSpot = true;
	      for (j=0; j < m_Controllers.length; j++){
	  	 if (m_Controllers[j] ==null){
		    m_Controllers[j] = newControllerInfo;
		    appendSpot = false;
		    break;
		 }

              }// end for of m_Controllers
	      if (appendSpot){
		 // extend the scale
		 ControllerInfo[] tmpController = m_Controllers;
		 int size = tmpController.length;
		 m_Controllers = new ControllerInfo[size+1];
		 System.arraycopy(tmpController, 0, m_Controllers,0,size);
		 m_Controllers[size] = newControllerInfo;
	     }
	   }//endif foundnew
	}
      }//end for of new node's controllers	

      // Before init finishes the start thread decides reachability, so this only runs for an
      // initialized node.
      if ((!m_IsReachable) && m_IsInitFinished){
	 // current controller is unreachable, but new Node has an accessible 
		 // controller info? 
	 m_IsReachable = true;
	 Trace.println(19, "updateStates():"+
					"Moves IsReachable to true.");
 	 synchronized(m_DeviceCouplerLock) {
	   if (m_TheCoupler ==null){	 
	       try {
		  // Failures are traced only, so the merge still completes without a coupler.
		  loadDeviceCoupler(false, true, false);
	       }catch (Exception e) {
		  Trace.println(79,
				"Couldn't load the device coupler.");
	          Trace.printStackTrace(79,e);
	       }
           }
	 }
     }
     tempStatus = ((SADeviceNode)theNode).getDeviceStatus();
     // The peer's raw status is compared with this node's reported status and is adopted only when
     // a coupler exists.
     if (tempStatus != oldStatus && m_TheCoupler !=null){
	    m_Status = tempStatus;
            nsce1 = new NodeStateChangeEvent
               	(2, this);
	    m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);
     }
     updateLinkPathList();
     Trace.println(19, "Exiting "+mn);
  }

  // update node status according to new discoveryresponse
  // most likely on reconstruct the DeviceCoupler
  synchronized void updateStates(SAData saData){
	final String mn = "SADeviceNode.updateStates(DiscoveryResponse)";

	Trace.println(19, "Entering "+mn);
	String newStorageArrayLabel = null, newManagementClassName = null;
	
	if (saData == null) {
	    Trace.println(79, 
			  "SADeviceNode.updateStates(saData) null input");
	    throw new InternalError ("SADeviceNode.updateStates(saData) null input");
        }
	    
	newManagementClassName = saData.getManagementClassName();
	newStorageArrayLabel = UnicodeTranslator.getString(saData.getStorageArrayLabel().getValue()); 
        if (!newStorageArrayLabel.equals(m_StorageArrayLabel)){
	   Trace.println(21, 
			"device label changed -- new label "
				+newStorageArrayLabel);
	   m_StorageArrayLabel = newStorageArrayLabel;  
	   NodeStateChangeEvent nsce1 = 
		new NodeStateChangeEvent(
			1, 
			    this);
	   m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);  
           flushDataStore();
        }
        if (!newManagementClassName.equals(m_ManagementClassName)){
	   Trace.println(21, 
		"Device management class changed -- new class= "+newManagementClassName);
           m_ManagementClassName = newManagementClassName;  
           flushDataStore();
	   /*
		* start reloading device coupler
		*/
	   synchronized(m_DeviceCouplerLock) {
		Trace.println(21, "Start reload device coupler");		
		try{
    		    // Forced reload that logs rather than throws if the new class is missing; other
    		    // errors are traced.
    		    loadDeviceCoupler(true,true,false);
		}catch(Exception e){
		    Trace.println(79,"Couldn't load device coupler ...");
		    Trace.printStackTrace(79,e);
		}
	   }

        }
       checkFWVersion(saData);
       
       Trace.println(19, "Exiting SADeviceNode.updateStates(saData)");
  }

  // inner class for Start Thread 
  static class SANodeStartThread extends Thread{  
       // parent
       private final SADeviceNode owner;
       boolean isColdStart = false;

       // constructor
       SANodeStartThread (SADeviceNode container, boolean start){
	   // The thread name is fixed from the array name at construction.
	   super(DEVICE_NODE_START_THREAD_NAME + container.getName());
	   owner = container;
	   // Ensures the lock exists, since the transient field may not have been set by this class's
	   // constructor.
	   if (owner.m_DeviceCouplerLock == null){
	   	owner.m_DeviceCouplerLock = new Object();
	   }
	   isColdStart = start;
       }
       // run
       public void run() {
		// Loads the coupler under the lock, and on a cold start re-probes the array first. It then
		// marks init finished and pushes link paths through edgeChanged unless that already
		// happened. A node state event is fired if the reported status changed; it is typically 0
		// beforehand. Last, it marks itself finished and performs the teardown if stop asked for
		// it meanwhile.
		int previousstatus = 0;
		NodeStateChangeEvent nsce1 = null;
		
		previousstatus = owner.getStatus();
		if(isColdStart){
		  synchronized(owner.m_DeviceCouplerLock){ 
			owner.checkTransientFields(true);
			try {
    		   		// needNoticeUser true makes a missing class produce a log message and a null
    		   		// coupler instead of an exception.
    		   		owner.loadDeviceCoupler(false, true, false);
			}
		        catch(Exception e) {
				if (Trace.isTracing(79)) {
				    Trace.println(79, "Couldn't load device coupler in start thread.");
       			   	    Trace.printStackTrace(79, e);
				}
			}
			// Set inside the lock so that edgeChanged, called next, sees init as finished and
			// pushes the paths to the new coupler.
			owner.m_IsInitFinished = true;
			if (!owner.m_IsSecondControllerAdded) {
			    owner.edgeChanged(true);
			}
	  	  }
		}else {
			synchronized(owner.m_DeviceCouplerLock){
			  try {
    		   	     owner.loadDeviceCoupler(false, true, false);
			  }
		          catch(Exception e) {
				if (Trace.isTracing(79)) {
				    Trace.println(79, "Couldn't load device coupler for warm start.");
       			   	    Trace.printStackTrace(79, e);
				}
			  }
			  owner.m_IsInitFinished = true;
			  if (!owner.m_IsSecondControllerAdded) {
			     owner.edgeChanged(true);
			  }
		        }
		}
		
		// then, if status is changed, fire event
		if (previousstatus != owner.getStatus()) {
		   if (Trace.isTracing(20)){
		     Trace.println(20, 
				new StringBuffer("firing theNodeStateChangeEvent from SADeviceNode: ").append(owner).toString());
                   }
		   nsce1 = new NodeStateChangeEvent(2, owner);
	           owner.m_TheNodeProvider.fireNodeStateChangeEvent(nsce1);
		}
		// Set under the node's monitor so that markStartThreadStopped either sees the thread
		// finished or has already recorded the stop before this point.
		synchronized (owner) {
		   owner.m_StartThreadFinished = true;
		}
        	// A stop request recorded before the finished flag was set is handled here, because
        	// stop returned without tearing anything down.
        	if (owner.m_StartThreadStopped){
               	  if (owner.m_TheMonitor !=null){
			// stop the monitor
            	    try {
           	       owner.m_TheMonitor.removeIndicationListener(owner);
			owner.m_TheMonitor.stop();
			
		    }catch (Throwable th){
		       if (Trace.isTracing(79)){
				    Trace.println(79, 
			 		" Stop monitor threw unchecked exception");
	                            Trace.printStackTrace(79, th);
                       }
		    }
		  }
                  if (owner.m_TheCoupler != null) {
	              if (Trace.isTracing(21)){
        		  Trace.println(21, "Coupler is not null");
                      }
		      try {
		          owner.m_TheNodeProvider.getServiceBroker().disconnectCouplerServices(owner.m_TheCoupler);
                          owner.m_TheCoupler.shutdown();
		      }catch (Throwable th){
	   	          if (Trace.isTracing(79)){
			    Trace.println(79, 
				owner.m_TheCoupler.getClass().getName()+
					" threw a unchecked exception");
			    Trace.printStackTrace(79, th);
			  }
			}					
	          }
            }
        }

        
    }
}// SADeviceNode
