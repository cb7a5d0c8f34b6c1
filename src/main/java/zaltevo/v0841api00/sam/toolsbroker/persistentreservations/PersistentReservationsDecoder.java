package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.Convert;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;
import zaltevo.v0841api00.symbol.PersistentRegistration;
import zaltevo.v0841api00.symbol.RegisteredPorts;
import zaltevo.v0841api00.symbol.Registrant;

import java.text.MessageFormat;

/**
 * Title:        PersistentReservationsDecoder
 * Description:  Converts and formats persistent reservation and registration data,
 * using the StorageArrayInfo object, into table rows for use by the GUI.
 * It produces rows for two tables:
 *      1. The Volumes data, from PersistentRegistration entries
 *      2. The Registration data, from Registrant entries
 */

public class PersistentReservationsDecoder {

    /*****************************************************************
    * Volumes Table Info
    ****************************************************************/
    // Column number constants for the volumes table
    public static final int COL_VOLUME = 0;
    public static final int COL_LUN = 1;
    public static final int COL_CLUSTER_OR_HOST = 2;
    public static final int COL_REGISTRANT_COUNT = 3;
    public static final int COL_RESERVATION_TYPE = 4;
    public static final int COL_PTPL = 5;
    public static final int COL_VOLUME_INTERFACE = 6;
    public static final int COL_REGISTRANTS = 7;
    private final String[] m_VolumeColumnHeadings = {
        Resource.getString("VOL_COL_HEADING_VOLUME_NAME"),
        Resource.getString("VOL_COL_HEADING_LUN"),
        Resource.getString("VOL_COL_HEADING_ACCESSIBLE_BY"),
        Resource.getString("VOL_COL_HEADING_REGISTRATIONS"),
        Resource.getString("VOL_COL_HEADING_RESERVATION_TYPE"),
        Resource.getString("VOL_COL_HEADING_PERSISTENT")
    };

    /*****************************************************************
    * Registration table info
    ****************************************************************/
    // Column number constants for the registrations table
    public static final int COL_HOST_PORT_ID = 0;
    public static final int COL_HOST_PORT_NAME = 1;
    public static final int COL_ASSOCIATED_HOST = 2;
    public static final int COL_PORTS = 3;
    public static final int COL_HOLDS_RES = 4;

    private final String[] m_RegistrationColumnHeadings = {
        Resource.getString("REG_COL_HEADING_HOST_PORT"),
        Resource.getString("REG_COL_HEADING_HOST_PORT_NAME"),
        Resource.getString("REG_COL_HEADING_ASSOCIATED_HOST"),
        Resource.getString("REG_COL_HEADING_CONTROLLER_PORTS"),
        Resource.getString("REG_COL_HEADING_HOLDS_RES")
    };
    
    /*****************************************************************
    * Strings
    ****************************************************************/
    // A couple of needed strings
    private final String HOST_GROUP = Resource.getString("HOST_GROUP");
    private final String HOST = Resource.getString("HOST");
    private final String DEFAULT_GROUP = Resource.getString("DEFAULT_GROUP");
    private final String NO = SamResource.getGlobalString("NO");
    private final String YES = SamResource.getGlobalString("YES");
    private final String YES_LIST = Resource.getString("YES_LIST");
    private final String COMMA = SamResource.getGlobalString("LIST_SEPERATOR");
    private final String NOT_AVAILABLE = SamResource.getGlobalString("NOT_AVAILABLE");

    // We'll keep an array of the reservation types
    private final String[] m_ReservationTypes = {
        SamResource.getGlobalString("NONE"),
        Resource.getString("RES_TYPE_WE"),
        Resource.getString("RES_TYPE_EA"),
        Resource.getString("RES_TYPE_WE_RO"),
        Resource.getString("RES_TYPE_EA_RO"),
        Resource.getString("RES_TYPE_WE_AR"),
        Resource.getString("RES_TYPE_EA_AR")
    };
    
    // An array of reserved ports
    private final String[] m_ReservedPorts = {
        Resource.getString("PORT_A1"),
        Resource.getString("PORT_A2"),
        Resource.getString("PORT_B1"),
        Resource.getString("PORT_B2")
    };
    
    // Port mask constants
    public static final int PORT_MASK_A1 = 0x08;
    public static final int PORT_MASK_A2 = 0x04;
    public static final int PORT_MASK_B1 = 0x02;
    public static final int PORT_MASK_B2 = 0x01;
    
    // an array of possible port lists
    // This array will be directly indexed by an int where:
    // A1 = 0x08
    // A2 = 0x04
    // B1 = 0x02
    // B2 = 0x01
    private final String[] m_PortsList = {
        "",  // 0000
        Resource.getString("PORT_B2"),  // 0001
        Resource.getString("PORT_B1"),  // 0010
        Resource.getString("PORT_B1_B2"),  // 0011
        Resource.getString("PORT_A2"),  // 0100
        Resource.getString("PORT_A2_B2"),  // 0101
        Resource.getString("PORT_A2_B1"),  // 0110
        Resource.getString("PORT_A2_B1_B2"),  // 0111
        Resource.getString("PORT_A1"),  // 1000
        Resource.getString("PORT_A1_B2"),  // 1001
        Resource.getString("PORT_A1_B1"),  // 1010
        Resource.getString("PORT_A1_B1_B2"),  // 1011
        Resource.getString("PORT_A1_A2"),  // 1100
        Resource.getString("PORT_A1_A2_B2"),  // 1101
        Resource.getString("PORT_A1_A2_B1"),  // 1110
        Resource.getString("PORT_A1_A2_B1_B2")  // 1111
    };

    
    /**
     * Uses the provided StorageArrayInfo instance to decode a registrant
     * and returns the registrations table row for it.
     */
    public Object[] decodeRegistrationEntry(Registrant registration, StorageArrayInfo arrayInfo){
        // This is the contents of the table for a registration entry
        // These correspond to m_RegistrationColumnHeadings:
        // Host Port ID, Host Port Name, Associated Host, Controller Ports, Holds Reservation
        Object[] tableRow = new Object[m_RegistrationColumnHeadings.length];
        Object[] tempArray = new Object[1];
 
        // First decode this registration using the arrayInfo
        // See if this registration exists in the host port ref array
        HostPortInfo hostPortInfo = null;
        // Make sure we don't make a null ref
        if(!new ManagementObjectReference(registration.getHostPortRef().getRefToken()).isNull()){
            hostPortInfo =
                arrayInfo.getHostPortInfoFor(registration.getHostPortRef());
        }
        
        if(null != hostPortInfo){
            // Put this ID into the table row
            tableRow[COL_HOST_PORT_ID] = hostPortInfo.getHostPortIdentifier();
        
            // Get the hostPortLabel
            tableRow[COL_HOST_PORT_NAME] = hostPortInfo.getHostPortLabel();
    
            // Get the host label
            tableRow[COL_ASSOCIATED_HOST] = hostPortInfo.getHostInfo().getHostLabel();
        } else {
            // No known host port, so we'll use the host port name as the host port ID
            tableRow[COL_HOST_PORT_ID] = Convert.toHexWithColonSeparator(registration.getHostPortName().getValue());
            // and we'll mark the other two boxes as not available
            tableRow[COL_HOST_PORT_NAME] = NOT_AVAILABLE;
            tableRow[COL_ASSOCIATED_HOST] = NOT_AVAILABLE;
        }
    
        // Get the registered ports
        String portsString = getRegisteredPortsString(registration.getRegisteredPorts());
        tableRow[COL_PORTS] = portsString;
        
        // See if this registration has the reservation
        int reservedPort = registration.getReservedPort().getValue();
        switch(reservedPort){
            case -2:  // no reservation
                tableRow[COL_HOLDS_RES] = NO;
                break;
            case -1:  // reserved on all registered ports
                tempArray[0] = portsString;
                tableRow[COL_HOLDS_RES] = MessageFormat.format(YES_LIST, tempArray);
                break;
            default:
                tempArray[0] = m_ReservedPorts[reservedPort];
                tableRow[COL_HOLDS_RES] = MessageFormat.format(YES_LIST, tempArray);
        }
            
        return tableRow;
    }

    /**
     * Uses the provided StorageArrayInfo instance to decode a PersistentRegistration
     * into a volumes table row.
     * @param volume -- the registrations and reservation for a single volume in the
     *                  storage array.
     */
    public Object[] decodeVolumeEntry(PersistentRegistration volume, 
            StorageArrayInfo arrayInfo){
        // This is the contents of the table for each volume entry
        // This corresponds to m_VolumeColumnHeadings:
        // Volume Name, LUN, Accessible By, Registrations, Reservation Type, PTPL
        // Plus two hidden fields which are out of bounds for this decoder
        Object[] tableRow = new Object[m_VolumeColumnHeadings.length + 2];
        // temp array for parameters for messages
        Object[] tempArray = new Object[1];
        
        VolumeInterface vol = arrayInfo.getVolumeInterfaceFor(volume.getVolumeRef());
        
        tableRow[COL_VOLUME_INTERFACE] = vol;

        // Start with the volume name
        if(null != vol){
            tableRow[COL_VOLUME] = vol.getDisplayLabel();
        } else {
            tableRow[COL_VOLUME] = new String();
        }
        
        // Get the LUN
        Integer LUN = new Integer(volume.getLun());
        tableRow[COL_LUN] = LUN;
        
        // Now we will get the host or host group to which this volume is accessible
        tableRow[COL_CLUSTER_OR_HOST] = DEFAULT_GROUP;  // default to this
        // First check the clusters
        // get the cluster ref
        // Make sure we don't make a null ref
        if(!new ManagementObjectReference(volume.getClusterRef().getRefToken()).isNull()){
            ClusterInfo cluster = arrayInfo.getClusterInfoFor(volume.getClusterRef());
            if(null != cluster){
                tempArray[0] = cluster.getClusterLabel();
                tableRow[COL_CLUSTER_OR_HOST] = MessageFormat.format(HOST_GROUP, 
                    tempArray);
            }
        } else {
            // no cluster, get the host
            // we get the host with the host reference as follows
            if(!new ManagementObjectReference(volume.getHostRef().getRefToken()).isNull()){
                HostInfo host = arrayInfo.getHostInfoFor(volume.getHostRef());
                if(null != host){
                    tempArray[0] = host.getHostLabel();
                    tableRow[COL_CLUSTER_OR_HOST] = MessageFormat.format(HOST,
                        tempArray);
                }
            }
        }
        
        // Get the number of registrants for this volume
        // Use the length of the registrant list
        Integer numRegistrants = new Integer(volume.getRegistrantList().getRegistrant().length);
        tableRow[COL_REGISTRANT_COUNT] = numRegistrants;
        
        // Get the reservation type
        tableRow[COL_RESERVATION_TYPE] = 
            m_ReservationTypes[volume.getReservationTypeID().getValue()];
        
        // Get the PTPL status
        if(volume.getPtpl_A()){
            tableRow[COL_PTPL] = YES;
        } else {
            tableRow[COL_PTPL] = NO;
        }
        
        // finally, we'll get the list of registrants, this
        // is out of bounds for this decoder, it has a different decoder
        tableRow[COL_REGISTRANTS] = volume.getRegistrantList().getRegistrant();
        
        return tableRow;
    }
    
    /**
     * Returns a String representing the controller ports on which a registrant is
     * registered, based on the given <code>RegisteredPorts</code> object.
     */
    private String getRegisteredPortsString(RegisteredPorts registeredPorts){
        // Handles all possible combinations of 2 controllers with 2 ports
        
        // take the boolean flags as bits and make an int
        int index = 0x0;
        if(registeredPorts.getPortA0()){
            index |= 0x08;  // A1 = 0x08
        }
        if(registeredPorts.getPortA1()){
            index |= 0x04;  // A2 = 0x04
        }
        if(registeredPorts.getPortB0()){
            index |= 0x02;  // B1 = 0x02
        }
        if(registeredPorts.getPortB1()){
            index |= 0x01;  // B2 = 0x01
        }
        
        // now get the string
        return m_PortsList[index];
    }
    
//==============--------------==================---------------==============
//                      Get Registration Table Info
//
//
    /**
     * Returns the class (all columns are Strings)
     * @param column the column number
     */
    public Class getRegistrationColumnClass(int column){
        if(null != cachedStringClass)
            return cachedStringClass;
        return cachedStringClass = getClass("java.lang.String");
    }
    
    /**
     * Returns the number of columns in the registrations table of the table model
     */
    public int getRegistrationColumnCount(){
        return m_RegistrationColumnHeadings.length;
    }
    
    /**
     * Returns the columns header name for this column number
     * @param column should be between 0 and getColumnCount()
     */
    public String getRegistrationColumnName(int column){
        return m_RegistrationColumnHeadings[column];
    }
//==============--------------==================---------------==============
//                      Get Volumes Table Info
//
//
    private static Class cachedIntegerClass;
    private static Class cachedStringClass;
    private static Class getClass(String name)
    {
        try
        {
            return java.lang.Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Returns the class (two possibilities, "java.lang.String" and "java.lang.Integer")
     * @param column the column number
     */
    public Class getVolumeColumnClass(int column){
        switch(column){
            case COL_REGISTRANT_COUNT:  // fall through if it's an integer field
            case COL_LUN:
                if(null != cachedIntegerClass)
                    return cachedIntegerClass;
                return cachedIntegerClass = getClass("java.lang.Integer");
            default:
                if(null != cachedStringClass)
                    return cachedStringClass;
                return cachedStringClass = getClass("java.lang.String");
        }
    }
    
    /**
     * Returns the number of columns in the volumes table of the table model
     */
    public int getVolumeColumnCount(){
        return m_VolumeColumnHeadings.length;
    }
    
    /**
     * Returns the columns header name for this column number
     * @param column should be between 0 and getColumnCount()
     */
    public String getVolumeColumnName(int column){
        return m_VolumeColumnHeadings[column];
    }
}
