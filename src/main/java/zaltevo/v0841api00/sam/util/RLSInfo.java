package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.EsmInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.TrayInfo;
import zaltevo.v0841api00.symbol.ComponentRef;
import zaltevo.v0841api00.symbol.ControllerRef;
import zaltevo.v0841api00.symbol.Drive;
import zaltevo.v0841api00.symbol.DriveRef;
import zaltevo.v0841api00.symbol.RLSData;
import zaltevo.v0841api00.symbol.RLSResults;
import zaltevo.v0841api00.symbol.Tray;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

/**
 * Storage Array wrapper class for manipulating RLS data.
 * 
 */
public class RLSInfo 
{
	//*** Attribute instance variables ***
	/** Array based RLS data */
	private RLSResults m_RLSResults;

	/** Internal use of wrapper class for UI use */
	private RLSRowData[] m_RLSRowData;

	/** Internal storage for row data */
	private Vector m_RLSData; 

	/** StorageArrayInfo associated with this object. */
	private StorageArrayInfo m_StorageArrayInfo;

	/** Date format object used to format the baseline time */
	private DateFormat m_DateFormat;

	/** Number format object used to format the sampling interval */
	private DecimalFormat m_NumFormat;

	/** Number of data elements in a given row */
	public static final int NUM_DATA_COLUMNS = 9;
	
	/** Elements for converting time */
	private static final int MILLISECONDS = 1000;
    private static final long SECONDS_PER_HOUR = 60 *60; 
    private static final long MINUTES_PER_HOUR =  60;
    
	/** ESM locations */
	private static final int LOCATION_LEFT = 1;
	private static final int LOCATION_RIGHT = 2;
	
	/** Current time used to determine sampling interval */
	private long m_RLSOverallTime;
	

	
	/**
	 * Constructor
	 *
	 * @param p_RLSResults RLSResults object containing RLS data
	 * @param p_StorageArrayInfo StorageArrayInfo object for use in passing to
	 *                           other wrapper classes as necessary
	 */
	public RLSInfo(RLSResults p_RLSResults, 
           		   StorageArrayInfo p_StorageArrayInfo)
    {
		m_StorageArrayInfo = p_StorageArrayInfo;
		m_RLSResults = p_RLSResults;
		
		m_RLSOverallTime = m_RLSResults.getOverallRLSTime();
				
		// Create the formatters for the display data
		m_DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
													  DateFormat.MEDIUM);
		m_NumFormat = new DecimalFormat();
		m_NumFormat.setMinimumIntegerDigits(2);

		// Copy the data into the internal format
		m_RLSRowData = new RLSRowData[m_RLSResults.getControllers().length +
		                               m_RLSResults.getDrives().length +
		                               m_RLSResults.getEsms().length];
		int l_Counter = 0;
		// Add Controllers first
		RLSData[] l_RLSDataSet = m_RLSResults.getControllers();
		for (int i=0; i<l_RLSDataSet.length; i++)
		{
			m_RLSRowData[l_Counter] = new RLSRowData(l_RLSDataSet[i], 
													 RLSRowData.RLS_CONTROLLER);
			l_Counter++;
		} // for each controller

		// Add Drives next
		l_RLSDataSet = m_RLSResults.getDrives();
		for (int i=0; i<l_RLSDataSet.length; i++)
		{
			m_RLSRowData[l_Counter] = new RLSRowData(l_RLSDataSet[i],
													 RLSRowData.RLS_DRIVE);
			l_Counter++;
		} // for each drive

		// Add ESMs last
		l_RLSDataSet = m_RLSResults.getEsms();
		for (int i=0; i<l_RLSDataSet.length; i++)
		{
			m_RLSRowData[l_Counter] = new RLSRowData(l_RLSDataSet[i],
													 RLSRowData.RLS_ESM);
			l_Counter++;
		} // for each esm
		
		// Sort the data
		sort();
		
		// Fill the data vector
		fillVectorData();
		
    } // RLSInfo constructor with array element

	private void fillVectorData()
	{
		int l_CurrentChannel = 0; 
		Object[] l_ChannelLabel = new Object[1];

	
		m_RLSData = new Vector();
	
		// Fill the row data
		for ( int k = 0; k < m_RLSRowData.length; k++)
		{
	    	// Add a drive channel heading
  			String[] l_DisplayData = new String[9];

	    	if ( m_RLSRowData[k].getChannel() > l_CurrentChannel )
	    	{
				l_CurrentChannel = m_RLSRowData[k].getChannel();

				l_ChannelLabel[0] = new Integer( l_CurrentChannel );
		
				l_DisplayData[0] = MessageFormat.format( Resource.getString( "DRIVE_CHANNEL" ),
													 	 l_ChannelLabel);
				// Fill the rest with empty strings
				for (int i = 1; i< l_DisplayData.length; i++)
				{
					l_DisplayData[i]= "";
				}
				RLSRowData l_HeaderRow = new RLSRowData(new RLSData(), -1);
				l_HeaderRow.setDisplayData( l_DisplayData );
		
				m_RLSData.addElement(l_HeaderRow);
				l_DisplayData = new String[9];
	    	} // if channel greater
			
		    
			// If type is controller, resolve the slot Name
		    // if type is ESM, resolve the tray/location
		    // of the channel.

		    l_DisplayData[0] = resolveDeviceName( k );

		    // Check to make sure the device name gets resolved prior to 
		    // throwing the row on the display.  This is possible because a 
		    // controller is swapped during the RLS call or a tray is removed
		    // during the RLS call.  Set deviceName to empty string if no resolving of the
		    // name took place, otherwise set it to resolved String.

		    if ( l_DisplayData[0].compareTo("") != 0 )
		    {
				l_DisplayData[1] = getBaseLineTime(k);
				l_DisplayData[2] = getSamplingInterval(k);
				l_DisplayData[3] = Integer.toString(m_RLSRowData[k].
													   getRlsCount().
												   getInvalidXmitWord());
	    			   l_DisplayData[4] = Integer.toString(m_RLSRowData[k].
	    					   getRlsCount().
	    					   getLinkFailureCount());
				l_DisplayData[5] = Integer.toString(m_RLSRowData[k].
													   getRlsCount().
												   getLossOfSyncCount());
				l_DisplayData[6] = Integer.toString(m_RLSRowData[k].
													   getRlsCount().
													   getLossOfSignalCount());
	    			   l_DisplayData[7] = Integer.toString(m_RLSRowData[k].
	    					   getRlsCount().
	    					   getPrimSeqProtocolErr()
				    );
				l_DisplayData[8] = Integer.toString(m_RLSRowData[k].
													   getRlsCount().
												   getInvalidCRCCount());

				m_RLSRowData[k].setDisplayData( l_DisplayData );
		
				// Put in the vector
				m_RLSData.addElement(m_RLSRowData[k]);
			}
		} // for each line of data
	} // fillVectorData
	
	private String getBaseLineTime(int p_Index)
	{
	    return m_DateFormat.format( new Date (
	    		(long)m_RLSRowData[p_Index].getBaselineTime() *
	    		MILLISECONDS));
	}
	
	/**
	 * Method called to resolve the location of an ESM
	 * based on the tray and ESM passed in.
	 * 
	 * @param p_TrayInfo TrayInfo object for the ESM to resolve
	 * @param p_EsmInfo EsmInfo object for the ESM to resolve
	 * 
	 * @return String rendering of the ESM location
	 */
	public String getESMLocation(TrayInfo p_TrayInfo, 
							 	 EsmInfo p_EsmInfo)
	{
		String l_Location = null;
		
		if (p_TrayInfo.getType().getValue() == 6)
		{		
			// Tray type with left/right ESM slots
			switch (p_EsmInfo.getLocationInfo().getSlot())
			{
				case LOCATION_LEFT:
				{
					l_Location = Resource.getString("RLSINFO_ESM_LOCATION_LEFT");
					break;
				} // case left
				
				case LOCATION_RIGHT:
				{
					l_Location = Resource.getString("RLSINFO_ESM_LOCATION_RIGHT");
					break;
				} // case right
				
				default:
				{
					l_Location = Resource.getString("RLSINFO_ESM_LOCATION_UNKNOWN");
				} // default
			} // switch
		} // left/right tray/enclosure
		
		else
		{
			l_Location = Resource.getString("RLSINFO_ESM_LOCATION_UNKNOWN");
		} // other tray/enclosure
		
		return l_Location;
	} // getESMLocation

    public Vector getRLSData()
    {
    	return m_RLSData;
    } // getRLSData

    public long getRLSOverallTime()
    {
    	return m_RLSOverallTime;
    } // getRLSOverallTime

	private String getSamplingInterval(int p_Index)
	{
		    long l_SamplingIntervalInSeconds = m_RLSRowData[p_Index].getBaselineTime();
		    long l_SamplingInterval = Math.abs(m_RLSResults.getOverallRLSTime() -
										       l_SamplingIntervalInSeconds);

		    // Convert to hours and minutes and seconds
		    // translate into a generic string hh:mm:ss
		    long l_Hours = l_SamplingInterval / SECONDS_PER_HOUR;
		    l_SamplingInterval = l_SamplingInterval % SECONDS_PER_HOUR;
		    long l_Minutes = l_SamplingInterval / MINUTES_PER_HOUR;
		    long l_Seconds = l_SamplingInterval % MINUTES_PER_HOUR;

		    Object[] l_Values = new Object[3];
		    l_Values[0] = m_NumFormat.format( l_Hours );
		    l_Values[1] = m_NumFormat.format( l_Minutes );
		    l_Values[2] = m_NumFormat.format( l_Seconds );

			return MessageFormat.format( Resource.getString("TIME_FORMAT"),
									 	 l_Values );
	} // getSamplingInterval
	
	private String resolveDeviceName(int p_Index)
  {
		String deviceName = new String("");
		Object[] l_ControllerLocation = new Object[1];
		Object[] l_DriveTrayLocation = new Object[2];
		
		// If type is controller, resolve the slot Name
		switch (m_RLSRowData[p_Index].getType()) 
		{
		
			case RLSRowData.RLS_CONTROLLER:
			{
				ControllerRef l_ControllerRef = new ControllerRef();
				l_ControllerRef.setRefToken(m_RLSRowData[p_Index].getDevice().
												   getController().
												   getRefToken());
	                                                                        
				Trace.println( 62, "controllerRef is " +
							   Trace.bytesToString(l_ControllerRef.getRefToken())
				);
				ControllerInfo l_ControllerInfo = m_StorageArrayInfo.getControllerInfoFor(
					l_ControllerRef
				);
	
				if (l_ControllerInfo != null)
				{
					l_ControllerLocation[0] = l_ControllerInfo.getControllerSlotName();
					deviceName = MessageFormat.format(Resource.getString("CONTROLLER_IN_SLOT"),
					                     l_ControllerLocation);
	                 
				} // if controller info found                                              
				else
				{
					Trace.println( 62, "controllerInfo is null");
				} // non-resolved controller info
				
				break;
	     	} // controller data/RLS
		   
			// If type is ESM, resolve the tray/location
			// of the channel.
			case RLSRowData.RLS_ESM:   
			{
				ComponentRef l_EsmRef = new ComponentRef();   
				l_EsmRef.setRefToken(m_RLSRowData[p_Index].getDevice().getEsm().
											  getRefToken());
		                                                               
				Trace.println( 62, "componentRef is " +
							   Trace.bytesToString(l_EsmRef.getRefToken())
				);
	            
	            
				EsmInfo l_EsmInfo = m_StorageArrayInfo.getEsmInfoFor(l_EsmRef);
				if ( l_EsmInfo != null )
				{
					TrayInfo l_Tray = 
						m_StorageArrayInfo.getTrayInfoFor(
							l_EsmInfo.getPhysicalLocation().getTrayRef()
						);
						
					if ( l_Tray != null )
					{
						l_DriveTrayLocation[0] = Integer.toString(
								l_Tray.getTrayId());
							
						// The Location of an ESM depends on the type of
						// tray.
						l_DriveTrayLocation[1] = getESMLocation(l_Tray, l_EsmInfo);
		
						deviceName = MessageFormat.format(Resource.getString("DRIVE_TRAY"),
													l_DriveTrayLocation);
					} // if tray info found
				} // if esm info found
				else // non-resolved esm error
				{
					Trace.println( 62, "esmInfo is null");
				} // non-resolved ESM info
	                
	     	 	break;
			}  // ESM data/RLS
		  
			case RLSRowData.RLS_DRIVE:
				DriveRef l_DriveRef = new DriveRef();
				l_DriveRef.setRefToken(m_RLSRowData[p_Index].getDevice().
												getDrive().
												getRefToken());
      
				
				Trace.println( 62, "driveRef is " +
							   Trace.bytesToString(l_DriveRef.getRefToken())
				);
				Drive l_DriveInfo = m_StorageArrayInfo.getDriveInfoFor(l_DriveRef);
				Tray l_Tray = null;
				if ( l_DriveInfo != null )
				{
					l_Tray = m_StorageArrayInfo.getTrayInfoFor(
									l_DriveInfo.getPhysicalLocation().getTrayRef()
								 );
				} // if drive info found
				else
				{
					Trace.println( 62, "driveInfo is null");
				} // non-resolved drive info
					
				if ( l_Tray == null )
				{
					Trace.println( 62, "trayInfo is null");
				} // non-resolved tray info
							
				if ((l_Tray != null) && (l_DriveInfo != null))
				{
					l_DriveTrayLocation[0] = Integer.toString(
									l_Tray.getTrayId() );
					l_DriveTrayLocation[1] = Integer.toString(
									l_DriveInfo.getPhysicalLocation().
									getSlot());
						
					Trace.println( 62, " -- " + "Location is " +
								   l_DriveTrayLocation[0] + " " +
								   l_DriveTrayLocation[1]
					);
		         		                  
					deviceName = MessageFormat.format(Resource.getString("DRIVE"),
												l_DriveTrayLocation);
				} // non-null tray/drive, good location info
				
				break;
			
       } // switch type
       
       return deviceName;
		
    } // resolveDeviceName
    
    private void sort()
    {
        try
        {
            // Sort the rows by channel and loop map index
            Arrays.sort( m_RLSRowData,
                        new RLSCompare() );
        } //try
        catch (ClassCastException e)
        {
            // leave the data unsorted
        } //catch - class cast exception
     } //sort

} // RLSInfo
