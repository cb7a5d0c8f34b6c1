package zaltevo.dmv.internal;

import zaltevo.dmv.DMVLogEvent;
import zaltevo.dmv.NetworkLinkPath;
import zaltevo.shared.LinkPath;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.jrpc.RPCBroadcastReplyHandler;
import zaltevo.v0841api00.jrpc.RPCClientBroadcast;
import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRType;
import zaltevo.v0841api00.jrpc.XDRvoid;
import zaltevo.v0841api00.symbol.AccessibleController;
import zaltevo.v0841api00.symbol.ControllerDescriptor;
import zaltevo.v0841api00.symbol.DiscoveryResponse;
import zaltevo.v0841api00.symbol.ReturnCode;
import zaltevo.v0841api00.symbol.SAData;
import zaltevo.v0841api00.symbol.SYMbolAPIClientV1;

import java.io.IOException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * The DeviceFactory for the SYMbol API device type
 */
public class SYMbolDeviceFactory implements DeviceFactory {

    /**
     * timeout for auto discovery in milliseconds
     */
    public static final long AUTO_DISCOVERY_TIMEOUT = 45 * 1000l;  //45 sec

    /**
     * timeout for the first Broadcasting in auto discovery in milliseconds
     */
    public static final long AUTO_DISCOVERY_TIMEOUT_FIRST_BROADCAST = 3 * 1000l;  //3 sec

    /**
     * delay for consumer thread to get started, after producer is started
     */
    public static final long AUTO_DISCOVERY_CONSUMER_DELAY = 5000;

    /**
     * time span between the next link check strategy for a SADeviceNode
     */
    public static final long TIME_BETWEEN_LINK_CHECKS = 5 * 60 * 1000l;

    /**
     *progress value: operation is 60% done.
     */
    private final static int PROGRESS_CONNECTION_DONE = 60;

    /**
     * progress value for refresh operation: operation is 70% done
     */
    private final static int PROGRESS_QUERY_DONE = 70;

    /**
     * progress value: operation is 80% done
     */
    private final static int PROGRESS_RESULTS_DONE = 80;

    /**
     * the maximanl DiscoveryThreads running simulataneously in the pool
     */
    private static final int DISCOVERY_THREADPOOL_SIZE = 30;
    private static final String BROADCASTER_THREAD_NAME = "Np_auto_broadcaster";
    private static final String BROADCASTERCONSUMER_THREAD_NAME = "Np_auto_Consumer";
    private static final String LINK_MONITOR_THREAD_NAME = "Np_Link_Monitor";
    private static final String DISCOVERY_THREAD_NAME = "Np_Auto_Discovery";
    private static final long CONNECTION_TIMEOUT = 30 * 1000l; //30 seconds
    /**
     * serial number generator for BroadCastThreadName
     */
    private static int m_BroadcasterThreadCounter = 0;
    /**
     * serial number generator for m_BroadCasterConsumerThread
     */
    private static int m_BroadcasterConsumerThreadCounter = 0;
    /**
     * serial number generator for LinkMonitor
     */
    private static int m_LinkMonitorThreadCounter = 0;
    /**
     * serial number genenerator for discoverythread
     */
    private static int m_DiscoveryThreadCounter = 0;
    /**
     * edges found by the auto discovery
     */
    private Vector m_AutoDiscoveredEdges = null;
    /**
     * Vector of edges whose link paths are monitored
     */
    private Vector m_LinkEdgeV = null;
    /**
     * Sync object for m_AutoDiscoveredEdges, m_RepliedInetAddressQ
     */
    private Object m_AutoDiscoveryLock = new Object();
    /**
     * sync object for editing any element of m_LinkEdgeV
     */
    private Object m_LinkMonitorLock = new Object();
    /**
     * thread that broadcasts for SYMbol servers on the LAN
     */
    private BroadCaster m_BroadCasterThread = null;
    /**
     * True if the BroadCaster thread has been stopped.
     */
    private boolean m_BroadCasterThreadStopped = false;
    /**
     * thread that takes IPs from m_RepliedInetAddresQ and submits for discovery process
     */
    private BroadCasterConsumer m_BroadCasterConsumerThread = null;
    /**
     * True if the BroadCasterConsumer thread has been stopped.
     */
    private boolean m_BroadCasterConsumerThreadStopped = false;
    /**
     * thread that monitors the link paths on the SADeviceNodes
     */
    private LinkMonitor m_LinkMonitorThread = null;
    /**
     * True if the LinkMonitor thread has been stopped.
     */
    private boolean m_LinkMonitorThreadStopped = false;
    /**
     * the node provider
     */
    private NodeProvider m_TheNodeProvider = null;
    /**
     * the IPs of the replied servers, used as a set
     */
    private Hashtable m_SYmbolServerIPHashtable = null;
    /**
     * A Q that takes all the IPs coming back from the BroadCaster 
     * for discovery processing
     */
    private Vector m_RepliedInetAddressQ = null;
    /**
     * A Vector that takes all the running discoveryThreads
     */
    private Vector m_DiscoveryThreadPool = null;
    /**
     * True if the device factory has been stopped
     */
    private boolean m_IsStopped = false;

    /**
     * public contructor
     */
    public SYMbolDeviceFactory(NodeProvider nodeProvider) {
        Trace.println(19, "Entering SYMbolDeviceFactory.SYMbolDeviceFactory()");
        m_LinkEdgeV = new Vector();
        m_RepliedInetAddressQ = new Vector();
        m_AutoDiscoveredEdges = new Vector();
        m_DiscoveryThreadPool = new Vector();
        m_SYmbolServerIPHashtable = new Hashtable();
        m_TheNodeProvider = nodeProvider;
        Trace.println(19, "Exiting SYMbolDeviceFactory.SYMbolDeviceFactory()");
    }

    class LinkAndControllerState {

        boolean mI_IsLinkUp = false;
        SAData mI_SAData = null;

        LinkAndControllerState(boolean isLinkUp, SAData theSAData) {
            mI_IsLinkUp = isLinkUp;
            mI_SAData = theSAData;
        }
    }

    /**
     * thread that broadcasts for SYMbol servers on the LAN
     */
    static class BroadCaster extends Thread implements RPCBroadcastReplyHandler {

        private RPCClientBroadcast mI_TheClient = null;
        private final SYMbolDeviceFactory owner;

        BroadCaster(SYMbolDeviceFactory sd, String s) {
            super(s);
            owner = sd;
            mI_TheClient = null;
        }

        void cleanUp() {
            synchronized (owner.m_AutoDiscoveryLock) {
                owner.m_BroadCasterConsumerThread.shutDown();
            }
            if (mI_TheClient != null) {
                try {
                    mI_TheClient.close();
                } catch (Exception getLocalE) {
                    Trace.println(79, " Client.close() threw unchecked exception");
                    Trace.printStackTrace(79, getLocalE);
                }
            }
        }

        /**
         * Handles the reply coming in from a SYMbol  server running on remote machine.
         */
        public void processReply(InetAddress theIP, XDRType theResults) {
            int size = 0;

            synchronized (owner.m_AutoDiscoveryLock) {
                Trace.println(19, "Auto-Discovery Reply: FROM " + theIP.getHostAddress());

                if (owner.m_SYmbolServerIPHashtable.containsKey(theIP) == false) {
                    if (Trace.isTracing(19)) {
                        Trace.println(19, "SYMbolDeviceFactory$BroadCaster.processReply()-- Add the server: " + theIP.getHostAddress() + " to the RepliedInetAddressQ");
                    }
                    owner.m_SYmbolServerIPHashtable.put(theIP, theIP);
                    size = owner.m_RepliedInetAddressQ.size();
                    owner.m_RepliedInetAddressQ.insertElementAt(theIP, size);
                }
            }
        }

        public void run() {
            XDRvoid dummySendObj = new XDRvoid();
            InetAddress localIp = null;
            XDRvoid dummyRecObj = null;

            Trace.println(19, "Entering SYMbolDeviceFactory$BroadCaster.run() ");

            dummyRecObj = new XDRvoid();

            //the local host is always part of the discovery
            try {
                localIp = InetAddress.getLocalHost();
                processReply(localIp, dummyRecObj);
            } catch (Exception getLocalE) {
                Trace.println(79, " getLocalHost() threw unchecked exception");
                Trace.printStackTrace(79, getLocalE);
            }

            try {
                mI_TheClient = new RPCClientBroadcast(1398361410, 1, 2463);
            } catch (Exception socketCreationException) {
                Trace.println(79, "SYMbolDeviceFactory$BroadCaster.run() terminated because of exeception");
                Trace.printStackTrace(79, socketCreationException);
                cleanUp();
                String theMsgSocketCreation = InternalResource.getString("AUTO_DISCOVERY_SOCKET_ERROR");
                DMVLogEvent leSocketCreation =
                        new DMVLogEvent(this, theMsgSocketCreation, 16);
                owner.m_TheNodeProvider.fireDMVLogEvent(leSocketCreation);
                return;
            }

            try {
                Trace.println(19, "Set RPCClientBroadcast time out " + AUTO_DISCOVERY_TIMEOUT_FIRST_BROADCAST / 1000 + "seconds");
                mI_TheClient.setTimeout(new Long(AUTO_DISCOVERY_TIMEOUT_FIRST_BROADCAST / 1000).intValue());
            } catch (IOException ie) {
                cleanUp();
                Trace.printStackTrace(79, ie);
                String theMsg = InternalResource.getString("AUTO_DISCOVERY_SOCKET_ERROR");
                DMVLogEvent le =
                        new DMVLogEvent(this, theMsg, 16);
                owner.m_TheNodeProvider.fireDMVLogEvent(le);
                return;
            }

            try {
                Trace.println(19, "Start the first Broadcasting " + new Date());
                mI_TheClient.broadcast(0, dummySendObj, dummySendObj, this);
                Trace.println(19, "Finish the first Broadcasting " + new Date());
            } catch (RPCError rpce) {
                Trace.printStackTrace(79, rpce);
            } catch (IOException ie) {
                Trace.printStackTrace(79, ie);
            }
            try {
                if (Trace.isTracing(19)) {
                    Trace.println(19, "Set RPCClientBroadcast time out " + (new Long(AUTO_DISCOVERY_TIMEOUT / 1000) - new Long(AUTO_DISCOVERY_TIMEOUT_FIRST_BROADCAST / 1000)) + "seconds");
                }
                mI_TheClient.setTimeout(new Long(AUTO_DISCOVERY_TIMEOUT / 1000).intValue() - new Long(AUTO_DISCOVERY_TIMEOUT_FIRST_BROADCAST / 1000).intValue());
            } catch (IOException ie) {
                cleanUp();
                Trace.printStackTrace(79, ie);
                String theMsg = InternalResource.getString("AUTO_DISCOVERY_SOCKET_ERROR");
                DMVLogEvent le =
                        new DMVLogEvent(this, theMsg, 16);
                owner.m_TheNodeProvider.fireDMVLogEvent(le);
                return;
            }

            try {
                Trace.println(19, "Start the second Broadcasting " + new Date());
                mI_TheClient.broadcast(0, dummySendObj, dummySendObj, this);
                Trace.println(19, "Finish the second Broadcasting " + new Date());
            } catch (Exception rpce) {
                Trace.printStackTrace(79, rpce);
            }

            cleanUp();

            Trace.println(19, "Exiting SYMbolDeviceFactory$BroadCaster.run() ");
        }
    } //end of BroadCaster class
    /**
     * A consumer thread that takes the replied  server IP from a Collection and performs auto-discovery
     */
    static class BroadCasterConsumer extends Thread {

        boolean mI_IsDone = false;
        private final SYMbolDeviceFactory owner;

        BroadCasterConsumer(SYMbolDeviceFactory sd, String s) {
            super(s);
            owner = sd;
            mI_IsDone = false;
        }

        public void run() {
            long l_currentTime = System.currentTimeMillis();
            long l_lastAttemptTime = System.currentTimeMillis();
            long AUTO_DISCOVERY_SLEEP_STICK = 450;
            Thread currentDiscoveryThread = null;
            InetAddress currentIP = null;

            Trace.println(19, "Entering SYMbolDeviceFactory$BroadCasterConsumer.run() ");
            long l_broadCastTimeStatus = l_currentTime + AUTO_DISCOVERY_SLEEP_STICK;    //start with a stick

            OperationProgressEvent ope = new OperationProgressEvent(owner.m_TheNodeProvider,
                    0, 0);
            owner.m_TheNodeProvider.fireOperationProgressEvent(ope);

            //we wait for 5 sec here, for the broadcaster to get started
            try {
                Thread.sleep(AUTO_DISCOVERY_CONSUMER_DELAY);
            } catch (Exception err) {
                Trace.println(79, "thread sleep threw unchecked exception");
                Trace.printStackTrace(79, err);
            }
            while (((mI_IsDone == false) || (!owner.m_RepliedInetAddressQ.isEmpty())) && (owner.m_BroadCasterConsumerThreadStopped == false)) {
                //check if we need to stick a while
                boolean needStuck = false;

                synchronized (owner.m_AutoDiscoveryLock) {
                    if (!owner.m_RepliedInetAddressQ.isEmpty()) {
                        //kick off discovery
                        currentIP = (InetAddress) owner.m_RepliedInetAddressQ.firstElement();

                        if (Trace.isTracing(19)) {
                            Trace.println(19, "SYMbolDeviceFactory$BroadCasterConsumer.run() Discovers Device from the IP:" + currentIP.getHostAddress());
                        }
                        //get a new discovery thread only when one of the DISCOVERY_THREADPOOL_SIZE is dead
                        if (owner.m_DiscoveryThreadPool.size() < owner.DISCOVERY_THREADPOOL_SIZE) {
                            owner.m_RepliedInetAddressQ.removeElement(currentIP);
                            currentDiscoveryThread = new DiscoveryThread(owner, currentIP, owner.DISCOVERY_THREAD_NAME + owner.m_DiscoveryThreadCounter++);
                            owner.m_DiscoveryThreadPool.addElement(currentDiscoveryThread);
                            currentDiscoveryThread.start();

                            if (mI_IsDone == true) {
                                Trace.println(19, "Auto-discovery time out." + "the device " + currentIP.getHostAddress() + " is being processing");
                            }
                        } //need to stick because the pool is full
                        else {
                            needStuck = true;
                        }
                    } //need to stick because Q is empty
                    else {
                        needStuck = true;
                        Trace.println(19, "BroadCasterConsumer.run() m_RepliedInetAddressQ is empty:" + owner.m_RepliedInetAddressQ.size());
                    }
                } // end of synchronized {}
                //check if we meet the end of a flower box
                l_currentTime = System.currentTimeMillis();
                if (l_currentTime > l_broadCastTimeStatus) {
                    l_broadCastTimeStatus = (l_currentTime + AUTO_DISCOVERY_SLEEP_STICK); //make sure we didn't pass a flower box

                    //we've passed a flower box, update OperProgressEvent
                    int percentage = (int) (100 * (l_currentTime - l_lastAttemptTime)
                            / AUTO_DISCOVERY_TIMEOUT);
                    if (percentage < 99) {
                        OperationProgressEvent theEvent = new OperationProgressEvent(owner.m_TheNodeProvider,
                                percentage, 1);
                        owner.m_TheNodeProvider.fireOperationProgressEvent(theEvent);
                    }
                }

                if (needStuck == true) {
                    try {
                        Thread.sleep(AUTO_DISCOVERY_SLEEP_STICK);
                    } catch (Exception err) {
                        Trace.println(79, "thread sleep(sticks) threw unchecked exception");
                        Trace.printStackTrace(79, err);
                    }
                }
            }// end of while {}

            Trace.println(19, "Exiting SYMbolDeviceFactory$BroadCasterConsumer.run() ");
        } //end of run() method

        /**
         * shutsdown the consumer
         */
        void shutDown() {
            mI_IsDone = true;
        }
    } //end of BroadCasterConsumerThread class

    /**
     * Thread that discovers the devices behind a replied server IP and merges them into the graph.
     */
    static class DiscoveryThread extends Thread {

        InetAddress mI_ServerIp = null;
        boolean mI_NeedProcessing = true;
        boolean mI_CanCancel = true;
        Object mI_Lock = new Object();
        private final SYMbolDeviceFactory owner;

        DiscoveryThread(SYMbolDeviceFactory sd, InetAddress sip, String name) {
            super(name);
            owner = sd;
            mI_ServerIp = sip;
        }

        public void run() {
            DomainNode[] discoveredNodes = null;
            Edge[] updateEdges = null;
            boolean needProcessing = false;

            Trace.println(19, "Entering SYMbolDeviceFactory$DiscoveryThread.run() IP =" + mI_ServerIp.getHostAddress());
            //query the server and wait
            try {
                discoveredNodes = owner.discoverDevices(mI_ServerIp);
            } catch (NodeProviderException npe) {
                Trace.println(79, "SYMbolDeviceFactory$DiscoveryThread.run() -error in discovery");
                Trace.printStackTrace(79, npe);
                owner.m_DiscoveryThreadPool.removeElement(this);
                return;
            }

            //if we get to here, that means the query has completed, return,and processing has not been set to false
            synchronized (mI_Lock) {
                needProcessing = mI_NeedProcessing;
            }
            if (needProcessing == true) {
                mI_CanCancel = false;
                if ((discoveredNodes != null) && (discoveredNodes.length != 0)) {
                    Edge theEdge = discoveredNodes[0].getConnectivity().getOutEdges()[0];
                    theEdge.setToNode(owner.m_TheNodeProvider.getPreferredToNode(theEdge.getFromNode().getNodeType()));
                    updateEdges = owner.m_TheNodeProvider.mergeGraph(discoveredNodes[0]);
                    if ((updateEdges != null) && (updateEdges.length > 0)) {
                        //only lock this when we need it
                        synchronized (owner.m_AutoDiscoveryLock) {
                            for (int i = 0; i < updateEdges.length; i++) {
                                owner.m_AutoDiscoveredEdges.addElement(updateEdges[i]);
                                if (updateEdges[i].getFromNode() instanceof SADeviceNode) {
                                    owner.addLinkEdge(updateEdges[i]);
                                }
                            }
                        }
                        DomainChangeEvent theEvent = new DomainChangeEvent(this, 2, updateEdges, null, null, owner);
                        owner.m_TheNodeProvider.fireDomainChangeEvent(theEvent);
                    }
                } //nothing has been merges
                else {
                    InternalError ie = new InternalError("SYMbol Server/Agent returns a null discoveredNodes object"); 
                    Trace.printStackTrace(19, ie);
                    synchronized (owner.m_AutoDiscoveryLock) {
                        owner.m_DiscoveryThreadPool.removeElement(this);
                    }
                    throw ie;
                }
            }
            synchronized (owner.m_AutoDiscoveryLock) {
                owner.m_DiscoveryThreadPool.removeElement(this);
            }
            Trace.println(19, "Exiting SYMbolDeviceFactory$DiscoveryThread.run() IP =" + mI_ServerIp.getHostAddress());
        }

        /**
         * called from the consumer in case it wants the thread to stop processing after the results come back
         */
        void setNeedProcessing(boolean process) {
            synchronized (mI_Lock) {
                if (mI_CanCancel == true) {
                    Trace.println(19, "DiscoveryThread " + Thread.currentThread() + "is cancelable");
                } else {
                    Trace.println(19, "DiscoveryThread " + Thread.currentThread() + "is not cancelable");
                }
                mI_NeedProcessing = process;
            }
        }
    } //end of DiscoveryThread class

    /**
     * thread that monitors the link paths on the SADeviceNodes
     */
    static class LinkMonitor extends Thread {

        int mI_CurrentPosition = 0;
        int mI_VectorSize = 0;
        Edge mI_CurrentEdge = null;
        LinkPath[] mI_CurrentLinkPaths = null;
        private final SYMbolDeviceFactory owner;

        LinkMonitor(SYMbolDeviceFactory sd, String s) {
            super(s);
            owner = sd;
            mI_CurrentPosition = 0;
            mI_VectorSize = 0;
            mI_CurrentEdge = null;
            mI_CurrentLinkPaths = null;
        }

        /**
         * checks to see if a link path needs to have its link status verified.
         * this differs from checkLinkPath() in that it determines whether to attempt,
         * not whether an attempt succeeded.
         * @param theLp the link path to be checked against.
         * @return true if its time to re-establish the link, false otherwise
         */
        boolean doLinkCheck(SALinkPathImpl theLp) {
            boolean returnValue = false;
            long lastAttempt = theLp.getLastConnectAttempt();
            int failedAttempts = theLp.getUnsuccessfulConnectAttempts();
            int lpstatus = theLp.getLinkPathStatus();
            long time = System.currentTimeMillis();

            int shortWait = (60 * 1000);
            int longWait = (3 * 60 * 1000);

            //is the link currently marked down and have we tried 5 times yet.
            if ((lpstatus == 1) && (failedAttempts > 4)) {
                if (time > (lastAttempt + longWait)) {
                    returnValue = true;
                }
            } else {
                if (time > (lastAttempt + shortWait)) {
                    returnValue = true;
                }
            }
            if (Trace.isTracing(20)) {
                Trace.println(20,
                        "doLinkCheck: status = " + lpstatus + ", time=" + time + ", lastAttempt=" + lastAttempt + ", failedAttemps=" + failedAttempts + ", return=" + returnValue);
            }

            return returnValue;
        }

        void linkMonitorLoop() {
            LinkAndControllerState linkState = null;
            int edgeStatus = 0;
            SALinkPathImpl currentLinkPath = null;
            boolean emptyVector = true;
            boolean needIPCheck = false;
            InetAddress currentIP = null;
            Object[] args = new Object[2];

            Trace.println(20, "Entering SYMbolDeviceFactory$LinkMonitor.run()");

            while (owner.m_LinkMonitorThreadStopped == false) {
                synchronized (owner.m_LinkMonitorLock) {
                    //pick a new edge that the monitor is going to monitor
                    //get the vector before hand and make sure its not empty
                    emptyVector = owner.m_LinkEdgeV.isEmpty();
                    if (emptyVector == false) {
                        mI_VectorSize = owner.m_LinkEdgeV.size();
                        //have we deleted the edge that the monitor is current monitoring?
                        //check to veriy that there is at least one edge in the Vector

                        if ((mI_CurrentPosition) > (mI_VectorSize - 1)) {
                            mI_CurrentPosition = mI_VectorSize - 1;
                        }
                        //make the current edge equal to the element at the Vectors position

                        mI_CurrentEdge = (Edge) owner.m_LinkEdgeV.elementAt(mI_CurrentPosition);

                        //increment current position, or reset it to 0
                        if ((mI_CurrentPosition) < (mI_VectorSize - 1)) {
                            mI_CurrentPosition++;
                        } else {
                            mI_CurrentPosition = 0;
                        }
                    }
                }   // end synchronized			 

                if (emptyVector == true) {
                    try {
                        Thread.sleep(TIME_BETWEEN_LINK_CHECKS);
                    } catch (InterruptedException ie) {
                    }  //ok if it interrupts.
                    continue;
                }
                //we just pause right briefly at the beginning to allow an
                //agent the chance to re-register.
                if (mI_CurrentPosition == 0) {
                    try {
                        Thread.sleep(AUTO_DISCOVERY_CONSUMER_DELAY);
                    } catch (Exception err) {
                    }
                }

                needIPCheck = false;

                if (mI_CurrentEdge.getToNode() instanceof ServerNode) {
                    needIPCheck = true;
                }

                //We're going to try and re-establish each of the link paths with the SYMbol server
                //if we are successful, get clean the link path status, get the descriptors and
                //update number of fail attempt field
                //get all of the link paths
                mI_CurrentLinkPaths = mI_CurrentEdge.getLinkPath();

                //we're going to loop through all of the links
                int size = mI_CurrentLinkPaths.length;
                for (int i = 0; i < size; i++) {
                    currentLinkPath = (SALinkPathImpl) mI_CurrentLinkPaths[i];

                    if (currentLinkPath instanceof SALinkPathImpl) {
                    } else {
                        //error cond - skip
                        continue;
                    }

                    //this will determine whether it is time to check the status of the link
                    if (this.doLinkCheck(currentLinkPath) == false) {
                        continue;
                    }

                    if (Trace.isTracing(20)) {
                        Trace.println(20, "Check linkpath +at time" + new Date() + currentLinkPath);
                    }
                    //does the toNode have an IP address needing to be updated?
                    if ((needIPCheck == true) && (currentLinkPath.getLinkPathStatus() == 1)) {
                        try {
                            InetAddress tempIP = null;
                            currentIP = currentLinkPath.getIPAddress();
                            tempIP = InetAddress.getByName(currentIP.getHostName());
                            if (!currentIP.equals(tempIP)) {
                                currentLinkPath.setIPAddress(tempIP);
                                if (Trace.isTracing(20)) {
                                    Trace.println(20, "IP address changed for the link: " + currentLinkPath + " the Old IP " + currentIP.getHostAddress() + " the New IP " + tempIP.getHostAddress());
                                }
                                try {
                                    //push the new IP to the persistent data store
                                    owner.m_TheNodeProvider.flush();
                                } catch (DataStoreException dse) {
                                    Trace.printStackTrace(79, dse);
                                    String errorMsg;
                                    DMVLogEvent theEvent;
                                    if (dse.getErrorCode() == 16) {
                                        errorMsg = InternalResource.getString("MESSAGE_DATASTORE_TIMESTAMP_NEWER");
                                        theEvent = new DMVLogEvent(owner, errorMsg, 20);
                                    } else {
                                        args[0] = DataStore.getFileName();
                                        args[1] = DataStore.getBackupFileName();

                                        errorMsg = MessageFormat.format(InternalResource.getString("DATA_STORE_ERROR"), args);
                                        theEvent = new DMVLogEvent(owner, errorMsg, 7);
                                    }
                                    owner.m_TheNodeProvider.fireDMVLogEvent(theEvent);
                                }
                            }
                        } catch (Exception exc) {
                            Trace.println(79, "getByName ()caught exception");
                            Trace.printStackTrace(79, exc);
                        }
                    }
                    linkState = owner.checkLinkPath(currentLinkPath);
                    if (linkState.mI_IsLinkUp == true) {
                        currentLinkPath.setLastConnectAttempt();
                        currentLinkPath.setUnsuccesfulConnectAttempts(0);
                        //did we just change state and the link path is now available?
                        if (currentLinkPath.getLinkPathStatus() == 1) {
                            //remember the status of the edge before the change
                            edgeStatus = mI_CurrentEdge.getEdgeStatus();

                            //change state of link path
                            currentLinkPath.setLinkPathStatus(0);
                            if (Trace.isTracing(20)) {
                                Trace.println(20, "After Modified  linkpath " + currentLinkPath);
                            }
                            mI_CurrentEdge.updateEdgeStatus();
                            //has the status of the whole edge changed?
                            if (edgeStatus != mI_CurrentEdge.getEdgeStatus()) {
                                EdgeStateChangeEvent theEvent = new EdgeStateChangeEvent(0, mI_CurrentEdge);
                                owner.m_TheNodeProvider.fireEdgeStateChangeEvent(theEvent);
                                //go back and check the status of the fromNode
                                ((SADeviceNode) mI_CurrentEdge.getFromNode()).updateNodeStatus(linkState.mI_SAData);
                            }
                        }
                    } else {
                        currentLinkPath.setLastConnectAttempt();
                        currentLinkPath.setUnsuccesfulConnectAttempts(currentLinkPath.getUnsuccessfulConnectAttempts() + 1);
                        if (currentLinkPath.getLinkPathStatus() == 0) {
                            edgeStatus = mI_CurrentEdge.getEdgeStatus();
                            currentLinkPath.setLinkPathStatus(1);
                            if (Trace.isTracing(20)) {
                                Trace.println(20, "After Modified  linkpath " + currentLinkPath);
                            }
                            //has the status of the edge changed as a result of the failure
                            mI_CurrentEdge.updateEdgeStatus();
                            if (edgeStatus != mI_CurrentEdge.getEdgeStatus()) {
                                EdgeStateChangeEvent theEvent = new EdgeStateChangeEvent(0, mI_CurrentEdge);
                                //want to update node state before everyone else gets the word at the edge level.
                                ((SADeviceNode) mI_CurrentEdge.getFromNode()).updateNodeStatus(null);
                                owner.m_TheNodeProvider.fireEdgeStateChangeEvent(theEvent);
                            }
                        }
                    }
                }   //next link path
            } //keep looping
        }

        public void run() {
            try {
                linkMonitorLoop();
            } catch (Throwable throwable) {
                if (owner.m_IsStopped) {
                    // we are quitting, so don't respawn the monitor thread
                } else {
                    // something bad happened and this thread just died, start it back up
                    owner.m_LinkMonitorThread = null;
                    owner.m_LinkMonitorThread = new LinkMonitor(owner, owner.LINK_MONITOR_THREAD_NAME + owner.m_LinkMonitorThreadCounter++);
                    owner.m_LinkMonitorThread.setDaemon(true);
                    owner.m_LinkMonitorThread.start();
                }
            }
        }
    } // end of LinkMonitor

    /**
     * adds an edge to m_LinkEdgeV unless it is already there
     * @param theNewEdge the edge to be monitored
     */
    void addLinkEdge(Edge theNewEdge) {

        if (m_LinkEdgeV.contains(theNewEdge) == false) {
            m_LinkEdgeV.addElement(theNewEdge);
        }
    }

    /**
     * checks link status
     * @param lp the SALinkPathImpl object that represnet the given link
     * @return LinkAndControllerState telling whether the given link is alive, with the SAData if it is.
     */
    LinkAndControllerState checkLinkPath(SALinkPathImpl lp) {
        ReturnCode rc = null;
        SAData theSAData = null;
        SYMbolAPIClientV1 theClient = null;
        InetAddress ip = lp.getIPAddress();
        ControllerDescriptor cd = lp.getCtlDes();

        Trace.println(20, "Entering SYMbolDeviceFactory.checkLinkPath(SALinkPath) " + lp);

        try {
            Trace.println(20, "Checking the status for the given SALinkPath object" + lp);
            theClient = new SYMbolAPIClientV1(ip, 2463, true);
            rc = theClient.bindToController(cd);
            if (rc.getValue() == 1) {
                rc = theClient.pingController();
                if (rc.getValue() == 1) {
                    theSAData = theClient.getSAData();
                    //no exception was thrown, get to here if things went ok
                } else {
                    Trace.println(20, "Could not ping to the controller");
                    InternalUtilities.closeSYMbolClient(theClient);
                    return new LinkAndControllerState(false, null);
                }
            } else {
                Trace.println(20, "Could not bind to the controller");
                InternalUtilities.closeSYMbolClient(theClient);
                return new LinkAndControllerState(false, null);
            }
        } catch (Exception e) {
            if (Trace.isTracing(79)) {
                Trace.printStackTrace(79, e);
            }
            InternalUtilities.closeSYMbolClient(theClient);
            return new LinkAndControllerState(false, null);
        }
        try {
            theClient.close();
        } catch (Exception ex) {
            if (Trace.isTracing(79)) {
                Trace.printStackTrace(79, ex);
            }
        }

        LinkAndControllerState ctrlState = new LinkAndControllerState(true, theSAData);

        Trace.println(19, "Exiting SYMbolDeviceFactory.checkLinkPath(SALinkPath) ");
        return ctrlState;
    }

    /**
     * creates a SYMbolAPIClientV1
     * @param sip the IP address of the SYMbol server
     * @return SYMbolAPIClientV1, a client stub
     * @throws NodeProviderException if no connection could be made
     */
    SYMbolAPIClientV1 createSYMbolclient(InetAddress sip) throws NodeProviderException {

        SYMbolAPIClientV1 symbolClient = null;
        SYMbolConnectThread connectThread = null;
        RPCError rpce = null;
        Exception e = null;

        if (Trace.isTracing(19)) {
            Trace.println(19, "Entering SYMbolDeviceFactory.createSYMbolclient()");
        }
        connectThread = new SYMbolConnectThread(sip, Thread.currentThread());

        String currentDiscThreadName = Thread.currentThread().getName();
        String SYMbolConnectThrdNm = currentDiscThreadName + "-SYMbolConnectionThread";

        try {
            connectThread.setName(SYMbolConnectThrdNm);
        } catch (SecurityException exc) {
            if (Trace.isTracing(79)) {
                Trace.println(79, " thread set name threw exception");
                Trace.printStackTrace(79, exc);
            }
        }

        if (Trace.isTracing(19)) {
            Trace.println(19, " created new SYMbolConnectThread: " + SYMbolConnectThrdNm);
        }
        connectThread.start();

        if (Trace.isTracing(19)) {
            Trace.println(19, currentDiscThreadName + " started running the ConnectThread");
        }
        try {
            symbolClient = connectThread.waitForConnection(CONNECTION_TIMEOUT);
        } catch (RPCError rpcerr) {
            rpce = rpcerr;
            Trace.printStackTrace(79, rpce);
            throw new NodeProviderException(2);
        } catch (Exception excp) {
            e = excp;
            Trace.printStackTrace(79, e);

            throw new NodeProviderException(1);
        }

        if (symbolClient == null) {
            if (Trace.isTracing(79)) {
                Trace.println(79, currentDiscThreadName + " waitForConnection() returned null");
            }
            throw new NodeProviderException(1);
        }
        if (Trace.isTracing(19)) {
            Trace.println(19, "Exiting SYMbolDeviceFactory.createSYMbolclient()");
        }
        return symbolClient;
    } //createSYMbolclient()

    /**
     *discoverDevices discover a SYMbol server/agent
     * @param sip the ip address of SYMbol server/agent
     * @return DomainNode[] the array of valid the DomainNodes of devices found over the SYMbol server/agent
     */
    public DomainNode[] discoverDevices(InetAddress sip) throws NodeProviderException {

        SYMbolAPIClientV1 symbolClient = null;
        DiscoveryResponse theDiscoveryResponse = null;
        DomainNode[] devices = null;

        Trace.println(19, "Entering SYMbolDeviceFactory.discoverDevices()");

        try {
            symbolClient = createSYMbolclient(sip);
        } catch (NodeProviderException exc) {
            Trace.printStackTrace(79, exc);
            throw exc;
        }

        try {
            theDiscoveryResponse = queryResponse(symbolClient);
        } catch (NodeProviderException npe) {
            Trace.printStackTrace(79, npe);
            InternalUtilities.closeSYMbolClient(symbolClient);
            throw npe;
        }

        try {
            devices = processResponse(symbolClient, theDiscoveryResponse, sip);
        } finally {
            InternalUtilities.closeSYMbolClient(symbolClient);
        }

        Trace.println(19, "Exiting SYMbolDeviceFactory.discoverDevices()");

        return devices;
    }//discoverDevices()

    /**
     * Queries the SYMbol server/agent running at sip and returns the SAData used to create
     * the SAandControllerInfo when discovery takes place.
     * @param sip the ip address of SYMbol server/agent
     * @return SAData the data of the storage array reached over theCtrlDes
     */
    SAData getSAData(InetAddress sip, ControllerDescriptor theCtrlDes) throws NodeProviderException {

        DiscoveryResponse theDiscoveryResponse = null;
        ReturnCode rc = null;
        SAData saData = null;
        Exception e = null;
        SYMbolAPIClientV1 symbolClient = null;

        if (Trace.isTracing(19)) {
            Trace.println(19, "Entering SYMbolDeviceFactory.getDiscoveryResponse()");
        }
        try {
            symbolClient = createSYMbolclient(sip);
            theDiscoveryResponse = queryResponse(symbolClient);
        } catch (NodeProviderException npe) {
            Trace.printStackTrace(79, npe);
            InternalUtilities.closeSYMbolClient(symbolClient);
            throw npe;
        }

        if (theDiscoveryResponse == null) {
            if (Trace.isTracing(79)) {
                Trace.println(79, "Query Response from " + sip.getHostAddress() + " was null");
            }
            InternalError ie =
                    new InternalError("SYMbol call discoverControllers() returns null discoveryResponse" + sip.getHostAddress());

            Trace.printStackTrace(79, ie);
            InternalUtilities.closeSYMbolClient(symbolClient);
            throw ie;
        }

        try {
            rc = symbolClient.bindToController(theCtrlDes);
        } catch (Exception excp) {
            e = excp;
            Trace.printStackTrace(79, e);
            InternalUtilities.closeSYMbolClient(symbolClient);
            throw new NodeProviderException(3);
        }
        if (rc.getValue() == 1) {
        //no exception thrown. go find the frame refreshed
        } else {
            if (Trace.isTracing(79)) {
                Trace.println(79, "bind to controller return code not OK.");
            }
            InternalUtilities.closeSYMbolClient(symbolClient);
            throw new NodeProviderException(3);
        }

        try {
            saData = symbolClient.getSAData();
        } catch (Exception err) {
            Trace.printStackTrace(79, err);

            throw new NodeProviderException(3);
        } finally {
            InternalUtilities.closeSYMbolClient(symbolClient);
        }

        if (Trace.isTracing(19)) {
            Trace.println(19, "Exiting getSAData(InetAddress deviceIp, ControllerRef theRef)");
        }

        return saData;
    }

    /**
     * process a DiscoveryResponse from a SYMbol server/agent
     * @param theDiscoveryResponse the DiscoveryResponse that comes from SYMbol server/agent
     * @param sip the IP address of the SYMbol server/agent
     * @return DomainNode[] a DomainNode array that contains the discovered DomainNode objects
     */
    DomainNode[] processResponse(SYMbolAPIClientV1 client, DiscoveryResponse theDiscoveryResponse,
            InetAddress sip) throws NodeProviderException {

        int i = 0;
        DomainNode serverNode = null;
        LinkPath linkPath = null;
        Vector domainNodes = new Vector();
        DomainNode[] discoveredNodes = null;
        DomainNode theSADevNode = null;
        ControllerDescriptor controlDescriptor = null;
        AccessibleController[] contollerRef = null;

        SAandControllerInfo saAndCtrlData = null;
        NodeProviderException exceptToThrow = null;
        Edge toServerEdge = null;
        Edge toControllerEdge = null;
        String serverName = null;
        boolean isFromAgent = false;
        byte[] nodeId = null;
        Exception err = null;
        ReturnCode rc = null;
        SAData saData = null;
        boolean isNewComer = true;

        //what is the server at sip?
        serverName = sip.getHostName();
        if (Trace.isTracing(19)) {
            Trace.println(19, "Entering SYMbolDeviceFactory.processResponse()");
        }

        //did the response come from an agent?
        if (theDiscoveryResponse.getResponseFromAgent() == true) {
            if (Trace.isTracing(19)) {
                Trace.println(19, "Query Response was from an a Server.");
            }
            isFromAgent = true;
            nodeId = theDiscoveryResponse.getAgentId();

            //construct a ServerNode
            serverNode = new ServerNode(m_TheNodeProvider, sip, serverName, nodeId);
            //creates link path to the server node
            linkPath = new NetworkLinkPath(sip, 0);
            toServerEdge = new Edge(m_TheNodeProvider, serverNode, null);
            toServerEdge.addLinkPath(linkPath);
            Edge[] outEdges = {toServerEdge};
            serverNode.setConnectivity(new Connectivity(null, outEdges));

            //add the server node
            domainNodes.addElement(serverNode);
        }
        //each device has a AccessibleController[]
        contollerRef = theDiscoveryResponse.getControllers();

        //put all the node objects into one Vector for now
        for (i = 0; i < contollerRef.length; i++) {
            //construct the SAandControllerInfo
            AccessibleController ctrl = contollerRef[i];
            //discover the SADeviceNode
            controlDescriptor = new ControllerDescriptor();
            controlDescriptor.setSaId(ctrl.getSaId());
            controlDescriptor.setControllerRef(ctrl.getThisController());

            if (Trace.isTracing(19)) {
                Trace.println(19,
                        "Processing the AccessibleController structure for "
                        + sip.getHostAddress() + "\n"
                        + "\tSaId: " + BytesToHexString.getHexString(ctrl.getSaId().getWorldWideName()) + "\n"
                        + "\tControllerRef: " + BytesToHexString.getHexString(ctrl.getThisController().getRefToken()));
            }

            try {
                rc = client.bindToController(controlDescriptor);
            } catch (Exception excp) {
                err = excp;
                Trace.printStackTrace(79, err);
                exceptToThrow = new NodeProviderException(3);
                continue;
            }//end catch()

            if (rc.getValue() != 1) {
                if (Trace.isTracing(79)) {
                    Trace.println(79, "bindToController return code not OK");
                }
                exceptToThrow = new NodeProviderException(3);
                continue;
            }

            //get the SAData and create a SADeviceNode
            try {
                saData = client.getSAData();
            } catch (RPCError err5) {
                Trace.printStackTrace(79, err5);
                exceptToThrow = new NodeProviderException(3);
                continue;
            } catch (IOException err5) {
                Trace.printStackTrace(79, err5);
                exceptToThrow = new NodeProviderException(3);
                continue;
            }//end catch

            saAndCtrlData = new SAandControllerInfo(saData, ctrl);
            theSADevNode = new SADeviceNode(m_TheNodeProvider, saAndCtrlData);
            //for an agent, a node that is already in the list is updated instead of added again
            if (isFromAgent == true) {
                isNewComer = true;
                linkPath = new SALinkPathImpl(sip, serverName, controlDescriptor, 0, true);
                if (Trace.isTracing(19)) {
                    Trace.println(19, "From an agent.. Created link path:" + linkPath.toString());
                }
                Enumeration nodeElements = domainNodes.elements();
                while (nodeElements.hasMoreElements()) {
                    DomainNode existingNode = (DomainNode) nodeElements.nextElement();
                    if (existingNode.equals(theSADevNode)) {
                        existingNode.updateStates(theSADevNode); //instead of add a new one, update the existing SADeviceNode
                        isNewComer = false;
                        theSADevNode = existingNode;
                        if (Trace.isTracing(19)) {
                            Trace.println(19, "An existing node...");
                        }
                        break;
                    }
                }
                if (isNewComer == true) {
                    toControllerEdge = new Edge(m_TheNodeProvider, theSADevNode, serverNode);
                } else {
                    toControllerEdge = theSADevNode.getConnectivity().getOutEdges()[0];
                }
                toControllerEdge.addLinkPath(linkPath);
                serverNode.getConnectivity().addInEdge(toControllerEdge); //update the inEdges knowledge of the server
                //add the an outEdge connectivity if it's a brand new node
                if (isNewComer == true) {
                    Edge[] outEdges = {toControllerEdge};
                    theSADevNode.setConnectivity(new Connectivity(null, outEdges));
                    domainNodes.addElement(theSADevNode);
                    if (Trace.isTracing(19)) {
                        Trace.println(19, "A new SADeviceNode: " + theSADevNode);
                    }
                }

            } //not from an agent
            else {
                linkPath = new SALinkPathImpl(sip, serverName, controlDescriptor, 0, false);
                if (Trace.isTracing(19)) {
                    Trace.println(19, "Not from agent -- Create linkPath: " + linkPath.toString());
                }
                toControllerEdge = new Edge(m_TheNodeProvider, theSADevNode, null);
                toControllerEdge.addLinkPath(linkPath);
                Edge[] outEdges = {toControllerEdge};
                theSADevNode.setConnectivity(new Connectivity(null, outEdges));
                domainNodes.addElement(theSADevNode);
            }//else not from an agent
        }//for loop

        domainNodes.trimToSize();

        if (domainNodes.size() > 0) {
            discoveredNodes = new DomainNode[domainNodes.size()];
            domainNodes.copyInto(discoveredNodes);
        } else {
            //no node was discovered, report the last error if there was one
            if (exceptToThrow != null) {
                throw exceptToThrow;
            }

        }

        if (Trace.isTracing(19)) {
            Trace.println(19, "Exiting SYMbolDeviceFactory.processResponse()");
        }
        return discoveredNodes;
    }//processResponse()

    /**
     * queryResponse from a SYMbol server on the remote machine
     * @return DiscoveryResponse the response from the remote SYMbol server
     */
    DiscoveryResponse queryResponse(SYMbolAPIClientV1 client) throws NodeProviderException {

        DiscoveryResponse response = null;

        if (Trace.isTracing(19)) {
            Trace.println(19, "Entering SYMbolDeviceFactory.queryResponse()");
        }

        try {
            if (Trace.isTracing(19)) {
                Trace.println(19, "Attempting to get the discoveryResponse from " + client);
            }
            response = client.discoverControllers();
        } catch (RPCError err1) {
            Trace.printStackTrace(79, err1);
            throw new NodeProviderException(3);
        } catch (IOException err1) {
            Trace.printStackTrace(79, err1);
            throw new NodeProviderException(4);
        }
        if (Trace.isTracing(19)) {
            Trace.println(19, "Exiting SYMbolDeviceFactory.queryResponse()");
        }

        return response;
    }

    /**
     * refresh a domain node
     * @param node DomainNode the domain node object to be refreshed
     * @return DomainNode[]  an array of newly discovered domain devices that is
     * represented by the given node
     */
    public DomainNode[] refreshNode(DomainNode node) throws NodeProviderException {

        DomainNode[] devices = null;
        DiscoveryResponse response = null;
        OperationProgressEvent ope = null;
        InetAddress[] serverIps = null;
        InetAddress currentIP = null;
        SYMbolAPIClientV1 client = null;

        if (Trace.isTracing(19)) {
            Trace.println(19, "Entering SYMbolDeviceFactory.refreshNode()");
        }

        //the node info of a ServerNode holds its IP addresses
        serverIps = (InetAddress[]) ((ServerNode) node).getNodeInfo();

        for (int i = 0; i < serverIps.length; i++) {
            currentIP = serverIps[i];
            try {
                client = createSYMbolclient(currentIP);
            } catch (NodeProviderException npe) {
                if ((i + 1) < serverIps.length) {
                    continue;
                } else {
                    ope = new OperationProgressEvent(node, 100, 2);
                    m_TheNodeProvider.fireOperationProgressEvent(ope);
                    throw npe;
                }
            }//end catch

            ope = new OperationProgressEvent(node, PROGRESS_CONNECTION_DONE, 1);
            m_TheNodeProvider.fireOperationProgressEvent(ope);

            //query the server
            try {
                response = queryResponse(client);
            } catch (NodeProviderException npe) {
                InternalUtilities.closeSYMbolClient(client);
                if ((i + 1) < serverIps.length) {
                    continue;
                } else {
                    ope = new OperationProgressEvent(node, 100, 2);
                    m_TheNodeProvider.fireOperationProgressEvent(ope);
                    throw npe;
                }
            }//end catch()

            if (response != null) {
                //construct the OperationProgressEvent for querying
                ope = new OperationProgressEvent(node, PROGRESS_QUERY_DONE, 1);
                m_TheNodeProvider.fireOperationProgressEvent(ope);

                try {
                    devices = processResponse(client, response, currentIP);
                } finally {
                    InternalUtilities.closeSYMbolClient(client);
                }

                //construct the OperationProgressEvent for the end of the refresh operation
                ope = new OperationProgressEvent(node, PROGRESS_RESULTS_DONE, 1);
                m_TheNodeProvider.fireOperationProgressEvent(ope);

                if (Trace.isTracing(19)) {
                    Trace.println(19, "Exiting SYMbolDeviceFactory.refreshNode()");
                }
                return devices;
            } else {
                if (Trace.isTracing(79)) {
                    Trace.println(79, "Query Response from " + currentIP.getHostAddress() + " was null");
                }
                InternalUtilities.closeSYMbolClient(client);
            }
        } //try other IPs in the common subnets

        //get to here if all ips of the serverNode have been tried
        Trace.println(19, "Exiting SYMbolDeviceFactory.refreshNode()");
        return devices;
    }

    /**
     * removes an edge fromw the vector of edges presently being monitored
     * @param theEdgeToBeRemoved the edge to be removed from the vecotr
     * @return boolean true if the given edge exists in the Vector. False otherwise.
     */
    boolean removeLinkEdge(Edge theEdgeToBeRemoved) {
        synchronized (m_LinkMonitorLock) {
            return m_LinkEdgeV.removeElement(theEdgeToBeRemoved);
        }
    }

    /**
     * Handles the stop request for a running thread. The thread itself is not
     * interrupted; a thread trying to stop itself is only traced.
     * @param thread  the running thread that needs to be stopped.
     */
    private void safeStop(Thread thread) {
        Trace.println(19, "Entering SYMbolDeviceFactory.safeStop() ");
        if ((thread != null) && (thread.isAlive())) {
            if (thread.equals(Thread.currentThread())) {
                Trace.println(19, "SYMbolDeviceFactory.stop(). Running thread tries to stop itself: " + thread);
            } else {
                Trace.println(19, "Stop the Thread " + thread);
                thread = null;
            }
        }
        Trace.println(19, "Exiting SYMbolDeviceFactory.safeStop()");
    }

    /**
     * Populates the a vector to start monitoring the edges
     * with the subnet's SYMbol node.
     */
    private void setUpEdgeList() {
        Edge[] edges = null;
        int numOfEdges = 0;

        edges = m_TheNodeProvider.getEdges();
        Trace.println(20, "Entering SYMbolDeviceFactory.setUpEdgeList()");

        if (edges != null) {
            numOfEdges = edges.length;

            for (int i = 0; i < numOfEdges; i++) {
                Edge e = edges[i];

                //Looking for Edges having a SADeviceNode as fromNode
                if (e.getFromNode() instanceof SADeviceNode) {
                    addLinkEdge(e);
                }
            }
        }
        Trace.println(19, "Exiting SYMbolDeviceFactory.setUpEdgeList()");
    }

    /**
     *  start method. 
     */
    public void start() {

        Trace.println(19, "Entering SYMbolDeviceFactory.start()");

        if (m_LinkMonitorThread == null) {
            //populate the linkedge vector
            setUpEdgeList();
            m_LinkMonitorThread = new LinkMonitor(this, LINK_MONITOR_THREAD_NAME + m_LinkMonitorThreadCounter++);
            m_LinkMonitorThread.setDaemon(true);
            m_LinkMonitorThread.start();
        } else {
            if (m_LinkMonitorThread.isAlive() == false) {
                m_LinkMonitorThread = new LinkMonitor(this, LINK_MONITOR_THREAD_NAME + m_LinkMonitorThreadCounter++);
                m_LinkMonitorThread.setDaemon(true);
                m_LinkMonitorThread.start();
            }
        }

        Trace.println(19, "Exiting SYMbolDeviceFactory.start()");
    }

    /**
     * returns all the edges that associate with all the discoverd Domain nodes in the localNetwork
     * @return the auto-discovered edges, null if none were found or a discovery is already running.
     */
    public Edge[] startAutoDiscovery() {
        Edge[] theAutoDiscoveredEdges = null; //all the edges that have been discovered automatically
        int size = 0;

        Trace.println(19, "Entering SYMbolDeviceFactory.startAutoDiscovery()");

        if ((m_BroadCasterThread != null) && (m_BroadCasterThread.isAlive() == true)) {
            //something is already running..
            return null;
        }

        m_BroadCasterThread = null;
        m_BroadCasterConsumerThread = null;

        //housekeeping
        if (!m_AutoDiscoveredEdges.isEmpty()) {
            m_AutoDiscoveredEdges.removeAllElements();
        }

        if (!m_RepliedInetAddressQ.isEmpty()) {
            m_RepliedInetAddressQ.removeAllElements();
        }

        m_SYmbolServerIPHashtable.clear();

        synchronized (m_DiscoveryThreadPool) {
            if (!m_DiscoveryThreadPool.isEmpty()) {
                m_DiscoveryThreadPool.removeAllElements();
            }
        }

        //create broadcaster
        m_BroadCasterThread = new BroadCaster(this, BROADCASTER_THREAD_NAME + m_BroadcasterThreadCounter++);
        m_BroadCasterConsumerThread = new BroadCasterConsumer(this, BROADCASTERCONSUMER_THREAD_NAME + m_BroadcasterConsumerThreadCounter++);

        try {
            m_BroadCasterThread.setPriority(Thread.MAX_PRIORITY);
        } catch (Exception err) {
            Trace.printStackTrace(79, err);
        }
        m_BroadCasterThread.start();
        m_BroadCasterConsumerThread.start();

        try {
            m_BroadCasterThread.join();
            m_BroadCasterConsumerThread.join();
        } catch (InterruptedException sampleE) {
            Trace.println(79, " Thread join caught interruption exception.");
            Trace.printStackTrace(79, sampleE);
        }

        //the broadCaster and consumer have finished their lifecycle, we return now
        size = m_AutoDiscoveredEdges.size();
        if (size > 0) {
            theAutoDiscoveredEdges = new Edge[size];
            m_AutoDiscoveredEdges.copyInto(theAutoDiscoveredEdges);
        }

        Trace.println(19, "Exiting SYMbolDeviceFactory.startAutoDiscovery()");

        return theAutoDiscoveredEdges;
    }

    /**
     * stop method.
     */
    public void stop() {
        Thread currentDiscoveryThread = null;
        int size = 0;

        m_IsStopped = true;

        Trace.println(19, "Entering SYMbolDeviceFactory.stop()");

        //we do a safestop cause the thread might not be around
        safeStop(m_LinkMonitorThread);
        //tag syncronization
        m_LinkMonitorThreadStopped = true;

        safeStop(m_BroadCasterThread);
        m_BroadCasterThreadStopped = true;

        safeStop(m_BroadCasterConsumerThread);
        m_BroadCasterConsumerThreadStopped = true;

        //stop the threads in the discovery threadpool
        synchronized (m_DiscoveryThreadPool) {
            size = m_DiscoveryThreadPool.size();
            if (size > 0) { //there are running discovery thread(s)
                for (int i = 0; i < size; i++) {
                    currentDiscoveryThread = (Thread) m_DiscoveryThreadPool.elementAt(i);
                    safeStop(currentDiscoveryThread);
                }
            }
        }
        m_DiscoveryThreadPool.removeAllElements();

        Trace.println(19, "Exiting SYMbolDeviceFactory.stop()");
    }
}
