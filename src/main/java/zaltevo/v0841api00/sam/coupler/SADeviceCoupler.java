/*
 * Couples one storage array to its host application: initialization builds a StorageArrayFacade
 * from the given link paths, and the create methods then hand out a management window, a status
 * monitor or script engines bound to that facade. Most of those methods call
 * verifyStorageArrayFacadeMember first, so they throw IllegalStateException until initialization
 * has succeeded and again after shutdown. Services are registered with the broker only once both
 * the facade and the broker are present, so either initialization or initializeServices, whichever
 * runs second, triggers defineServices. The management window and the monitor are cached and
 * reused, and the ClearSAMReference listener drops the window reference when that window closes.
 * shutdown releases everything in a fixed order and leaves the coupler needing a fresh
 * initialization.
 */
package zaltevo.v0841api00.sam.coupler;

import zaltevo.services.sa.ServiceBroker;
import zaltevo.services.sa.ServiceBrokerSupport;
import zaltevo.services.sa.ServiceBrokerV2;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.DeviceCouplerCreationException;
import zaltevo.shared.ManagementApp;
import zaltevo.shared.MonitorControl;
import zaltevo.shared.SALinkPath;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.DiscoveredController;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.main.MainFrame;
import zaltevo.v0841api00.sam.scriptengine.ScriptEngine;
import zaltevo.v0841api00.sam.util.PasswordEnter;
import zaltevo.v0841api00.sam.util.SAAddressService;
import zaltevo.v0841api00.sam.util.SAConfigGenerationService;
import zaltevo.v0841api00.sam.util.SAMirrorStateService;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.SAIdentifier;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;

/**
 * <p>
 * The SADeviceCoupler is the entry that the SANManager uses to get an object that knows
 * how to create various function objects associated with the Storage Manager
 *</p>
 */
public class SADeviceCoupler implements DeviceCoupler, ServiceBrokerSupport  {
    // trace channels
    private static final int TRACERFUN = 23;
    /**
     * Trace channel for failures, used when the facade is missing or cannot be created.
     */
    private static final int ERROR = 79;

    /**
     * Null until initialization succeeds and null again after shutdown;
     * verifyStorageArrayFacadeMember guards most uses of it.
     */
    private StorageArrayFacade m_StorageArrayFacade = null;
    /**
     * The current management window, replaced when it is no longer running and cleared by
     * ClearSAMReference when it closes or by shutdown.
     */
    private MainFrame m_SAM = null;
    /**
     * Created lazily by createMonitor, then returned on every later call until shutdown stops it.
     */
    private SAStatusMonitor m_SAStatusMonitor = null;
    private static final String COUPLERTHREADNAME = "CouplerThread";
    /**
     * A single password entry shared by the management app and script engines; whichever of them
     * is created first builds it and registers it with the facade, and shutdown disposes it.
     */
    private PasswordEnter m_PasswordEnter = null;
    private ServiceBroker m_ServiceBroker = null;
    /**
     * One listener instance per coupler, so the same object that is added to each new window can
     * later be removed from it in windowClosed.
     */
    private ClearSAMReference m_ClearSAMReference = new ClearSAMReference(this);
    
    /**
     * Adds the given paths to the device as discovered controllers.
     *
     * @param sALinkPathList paths available to the device
     */
    
    public void addLinkPathList(SALinkPath[] sALinkPathList) {
        ControllerRef controllerRef = null;
        InetAddress ipAddress = null;
        
        // New paths can only be added to an existing facade, so this throws IllegalStateException
        // if initialization has not run.
        verifyStorageArrayFacadeMember();
        
        // The loop only runs when the channel is enabled; it builds a ControllerRef just to print
        // its token bytes.
        if (Trace.isTracing(TRACERFUN))
        {
            for (int n = 0; n < sALinkPathList.length; n++)
            {
                ipAddress = sALinkPathList[n].getIPAddress();
                controllerRef = new ControllerRef();
                controllerRef.setRefToken(sALinkPathList[n].getControllerRef());
                Trace.println(TRACERFUN,
                    ("addLinkPathList : ") + n + " IP Address  = " + ipAddress.getHostAddress());
                Trace.println(TRACERFUN,
                    ("addLinkPathList : ") + n + " Controller Ref = " + Trace.bytesToString(controllerRef.getRefToken()));
            }
        }
        
        DiscoveredController[] newDiscoveredControllers;
        // Each path becomes one DiscoveredController, which the facade adds to the controllers it
        // already knows.
        newDiscoveredControllers = setDiscoveredControllers(sALinkPathList);
        if (newDiscoveredControllers != null)
        {
            m_StorageArrayFacade.addDiscoveredControllers(newDiscoveredControllers);
        }
    }
    
    /**
     * Both public script-engine methods go through here, so both get the facade check; each call
     * builds a new ScriptEngine and nothing is cached.
     */
    private synchronized ScriptEngine createBasicScriptEngine(Reader in, Writer out) {
        ScriptEngine se = null;
        
        verifyStorageArrayFacadeMember();
        
        Trace.println(TRACERFUN,
            ("createBasicScriptEngine : ") + "creating new ScriptEngine!");
        se = new ScriptEngine(m_StorageArrayFacade, in, out);
        
        return se;
    }
    
    /**
     * Create a ScriptEngineControl object ( command line interface - CLI ).
     *
     * @param in Script reader
     * @param out Output Writer
     *
     * @return Representative object - the link to the script engine
     */
    
    public synchronized ScriptEngineControl createCLIScriptEngine(Reader in, Writer out) {
        Trace.println(TRACERFUN,
            ("createCLIScriptEngine : ") + "calling createBasicScriptEngine");
        // Unlike createScriptEngine, this path does not install a password entry on the facade.
        return createBasicScriptEngine(in, out);
    }
    
    /**
     * This method returns a ManagementApp interface which is the control link
     * to the SAM application
     *
     * @return Return value is the SAM - SA Manager
     */
    
    public synchronized ManagementApp createManagementApp() {
        verifyStorageArrayFacadeMember();
        
        // The password entry is built once and registered with the facade before any window is
        // created.
        if (m_PasswordEnter == null)
        {
            m_PasswordEnter = new PasswordEnter();
            m_StorageArrayFacade.setPasswordEntry(m_PasswordEnter);
        }
        
        // Example: the first call finds m_SAM null and builds a frame; a second call while it runs
        // brings that same frame to the front; after it closes, windowClosed has nulled the field
        // and a new frame is built.
        if (m_SAM != null)
        {
            if (m_SAM.isRunning() == true)
            {
                Trace.println(TRACERFUN,
                    ("createManagementApp : ") + "sam_running = true: returning existing SAM!");
                m_SAM.toFront();
                return m_SAM;
            }
            else
            {
                Trace.println(TRACERFUN,
                    ("createManagementApp : ") + "sam_running = false: creating new SAM!");
                m_SAM = new MainFrame(m_StorageArrayFacade);
                // Attaching the listener is what lets a closed window release its hold on this
                // coupler's field.
                m_SAM.addWindowListener(m_ClearSAMReference);
                return m_SAM;
            }
        }
        else
        {
            Trace.println(TRACERFUN,
                ("createManagementApp : ") + "m_SAM = null : creating new SAM!");
            m_SAM = new MainFrame(m_StorageArrayFacade);
            m_SAM.addWindowListener(m_ClearSAMReference);
            return m_SAM;
        }
    }
    
    /**
     * Create a monitor object
     *
     * @return a SAMonitorControl (interface to implementation)
     */
    
    public MonitorControl createMonitor() {
        verifyStorageArrayFacadeMember();
        
        if (m_SAStatusMonitor != null)
        {
            return m_SAStatusMonitor;
        }
        else
        {
            Trace.println(TRACERFUN,
                ("createMonitor : ") + "m_MonitorControl == null : creating new Monitor!");
            // The monitor is bound to the current facade and kept until shutdown.
            m_SAStatusMonitor = new SAStatusMonitor(m_StorageArrayFacade);
            return m_SAStatusMonitor;
        }
    }
    
    /**
     * Create a ScriptEngineControl object ( script engine ).
     *
     * @param in Script reader
     * @param out Output Writer
     *
     * @return Representative object - the link to the script engine
     */
    
    public synchronized ScriptEngineControl createScriptEngine(Reader in, Writer out) {
        ScriptEngine se = null;
        
        Trace.println(TRACERFUN,
            ("createScriptEngine : ") + "calling createBasicScriptEngine");
        
        // createBasicScriptEngine verifies the facade first, so the facade can be dereferenced
        // below without a null check.
        se = createBasicScriptEngine(in, out);
        
        if (m_PasswordEnter == null)
        {
            m_PasswordEnter = new PasswordEnter();
            m_StorageArrayFacade.setPasswordEntry(m_PasswordEnter);
        }
        
        return se;
    }
    
    
    /**
     * Get the unique identifier (world wide name) for this device.
     *
     * @return the world wide name of the storage array
     */
    
    public byte[] getDeviceID() {
        // Reads the world wide name through the facade's array info; there is no facade check
        // here, so a call before initialization throws NullPointerException.
        return m_StorageArrayFacade.getStorageArrayInfo().getSaData().getSaId().getWorldWideName();
    }
    
    /**
     * This method returns the user assigned label of the device.
     *
     * @return the device name
     */
    
    public String getDeviceName() {
        // Also reads the facade directly without the IllegalStateException guard.
        return m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel();
    }
    
    /**
     * Called at coupler creation time to initialize the array.
     *
     * @param sALinkPathList paths available to the device
     *
     * @throws DeviceCouplerCreationException if the StorageArrayFacade cannot be created
     */
    
    public void initialization(SALinkPath[] sALinkPathList)
    throws DeviceCouplerCreationException {
        ControllerRef controllerRef = null;
        InetAddress ipAddress = null;
        
        if (Trace.isTracing(TRACERFUN))
        {
            for (int n = 0; n < sALinkPathList.length; n++)
            {
                ipAddress = sALinkPathList[n].getIPAddress();
                controllerRef = new ControllerRef();
                controllerRef.setRefToken(sALinkPathList[n].getControllerRef());
                Trace.println(TRACERFUN,
                    ("initialization : ") + n + " IP Address  = " + ipAddress.getHostAddress());
                Trace.println(TRACERFUN,
                    ("initialization : ") + n + " Controller Ref = " + Trace.bytesToString(controllerRef.getRefToken()));
            }
        }
        
        DiscoveredController[] newDiscoveredControllers;
        // Discovered controllers are built before the try, so only exceptions from the facade
        // constructor and service setup are converted below.
        newDiscoveredControllers = setDiscoveredControllers(sALinkPathList);
        
        try
        {
            Trace.println(TRACERFUN,
                ("initialization : ") + "creating new StorageArrayFacade");
            m_StorageArrayFacade = new StorageArrayFacade(newDiscoveredControllers);
            
            // The broker may already have arrived through initializeServices; if not,
            // initializeServices defines the services when it is called later.
            if (m_ServiceBroker != null)
            {
                defineServices();
            }
        }
        catch (ManagementOperationFailedException memberEx)
        {
            // The JAL return code is mapped to a resource error string, which becomes the message
            // of the DeviceCouplerCreationException, and the facade field keeps its previous
            // value.
            String errorString = SamResource.getErrorString(memberEx.getJALReturnCode());
            if (Trace.isTracing(ERROR))
            {
                Trace.println(ERROR,
                    ("initialization : ") + "creating SAF exception: " + errorString);
            }
            Trace.println(ERROR,
                ("initialization : ") + "throwing SADeviceCouplerCreationException");
            Trace.printStackTrace(ERROR, memberEx);
            throw new DeviceCouplerCreationException(errorString);
        }
    }
    
    /**
     * This is so the ServiceBroker can tell the DeviceCoupler what service broker
     * to use.
     */
    
    public void initializeServices(ServiceBroker serviceBroker) {
        if (Trace.isTracing(TRACERFUN))
        {
            Trace.println(TRACERFUN,
                "SADeviceCoupler.initializeServices called for coupler " + this);
        }
        
        // The broker is stored even without a facade, so a later initialization can define
        // services with it.
        m_ServiceBroker = serviceBroker;
        
        if (m_StorageArrayFacade != null)
        {
            defineServices();
        }
    }
    
    /**
     * Hands the service broker to the facade and defines this array's services over it.
     */
    private void defineServices() {
        // The facade gets the broker before the services are defined, and each of the three
        // services wraps the same facade and is registered with this coupler as owner.
        m_StorageArrayFacade.setServiceBroker(m_ServiceBroker);
        m_ServiceBroker.defineService("AddressService", this, new SAAddressService(m_StorageArrayFacade));
        m_ServiceBroker.defineService("ConfigGenerationService", this, new SAConfigGenerationService(m_StorageArrayFacade));
        m_ServiceBroker.defineService("MirrorStateService", this, new SAMirrorStateService(m_StorageArrayFacade));
    }
    
    public synchronized boolean isManagementAppRunning() {
        // Visibility is tested here, while createManagementApp decides about reuse with isRunning.
        if ((m_SAM != null) && m_SAM.isVisible())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Builds one DiscoveredController per link path, each with a one-element address array; for
     * example, two paths give an array of length two, and an empty list gives an empty array.
     */
    private DiscoveredController[] setDiscoveredControllers(SALinkPath[] sALinkPathList) {
        DiscoveredController[] newController = null;
        ControllerRef controllerRef = null;
        SAIdentifier saId = null;
        
        newController = new DiscoveredController[sALinkPathList.length];
        
        for (int n = 0; n < sALinkPathList.length; n++)
        {
            controllerRef = new ControllerRef();
            controllerRef.setRefToken(sALinkPathList[n].getControllerRef());
            
            saId = new SAIdentifier();
            saId.setWorldWideName(sALinkPathList[n].getSAId());
            
            InetAddress[] ips = new InetAddress[1];
            ips[0] = sALinkPathList[n].getIPAddress();
            // The message is built even when tracing is off, so a path with a null IP address
            // throws NullPointerException here.
            Trace.println(TRACERFUN,
                ("setDiscoveredControllers : ") + "Creating DiscoveredController object: " + n + " : " + ips[0].getHostAddress());
            newController[n] = new DiscoveredController(controllerRef, saId, ips);
        }
        
        return newController;
    }
    
    
    /**
     * Releases the monitor, the SAM, the password entry and the
     * StorageArrayFacade held by this coupler.
     */
    
    public void shutdown() {
        // The monitor is stopped and released only if it is running; a monitor that is not running
        // stays referenced.
        if ((m_SAStatusMonitor != null) && (m_SAStatusMonitor.isRunning() == true))
        {
            Trace.println(TRACERFUN,
                ("shutdown : ") + "shutting down m_SAStatusMonitor!");
            m_SAStatusMonitor.stop();
            m_SAStatusMonitor = null;
        }
        if (m_SAM != null)
        {
            Trace.println(TRACERFUN,
                ("shutdown : ") + "shutting down m_SAM!");
            m_SAM.stop();
            m_SAM = null;
        }
        
        if (m_PasswordEnter != null)
        {
            m_PasswordEnter.dispose();
            m_PasswordEnter = null;
        }
        
        if (m_StorageArrayFacade != null)
        {
            Trace.println(TRACERFUN,
                ("shutdown : ") + "shutting down m_StorageArrayFacade!");
            // The broker and password entry are detached from the facade before it is closed, so
            // the closed facade keeps no reference to them.
            m_StorageArrayFacade.setServiceBroker(null);
            m_StorageArrayFacade.setPasswordEntry(null);
            m_StorageArrayFacade.close();
            m_StorageArrayFacade = null;
        }
        
        // Only a ServiceBrokerV2 can disconnect this coupler's services; any other broker is
        // simply dropped.
        if (m_ServiceBroker instanceof ServiceBrokerV2)
        {
            ((ServiceBrokerV2)m_ServiceBroker).disconnectCouplerServices(this);
        }
        
        m_ServiceBroker = null;
    }
    
    /**
     * Shared precondition check that turns a missing facade into IllegalStateException instead of
     * a later NullPointerException.
     */
    private void verifyStorageArrayFacadeMember() {
        if (m_StorageArrayFacade == null)
        {
            Trace.println(ERROR,
                ("verifyStorageArrayFacadeMember : ") + "m_StorageArrayFacade == null!");
            throw new IllegalStateException("No StorageArrayFacade");
        }
    }
    
    
    
    /**
     * This class is used to clear the SADeviceCoupler's reference to the SAM so it
     * can be garbage collected.
     */
    
    static class ClearSAMReference extends WindowAdapter {
        /**
         * Needs the coupler reference to reach its shared listener and its m_SAM field.
         */
        private final SADeviceCoupler  coupler;
        
        ClearSAMReference(SADeviceCoupler coupler) {
            this.coupler = coupler;
        }
        
        /**
         * Runs after a frame is closed; removing itself stops the frame from holding the listener.
         */
        public void windowClosed(WindowEvent e) {
            //Remove the Listener
            e.getWindow().removeWindowListener(coupler.m_ClearSAMReference);
            
            // Only the current frame clears the field, so closing an older, replaced frame leaves
            // the newer one in place.
            if (coupler.m_SAM != null && coupler.m_SAM == e.getSource())
            {
                //Null the storage array manager
                coupler.m_SAM = null;
            }
        }
    }
    
}   // EOF SADeviceCoupler
