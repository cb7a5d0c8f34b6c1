package zaltevo.v0841api00.sam.coupler;

import zaltevo.shared.AlertInfo;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.MonitorControl;

/** 
*	An object of this class is passed to 
*	IndicationListeners.  This data structure
*	is generic and will contain different 
*	information based on the type of DeviceCoupler
*	indication event
*/
public class SAIndicationEvent extends IndicationEvent
{
	protected AlertInfo m_AlertInfo = null;
	protected String m_DeviceName = null;
	protected int m_DeviceStatus = Integer.MIN_VALUE;
	// 5 = INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	protected int m_EventType = 5;
	protected String m_ManagementClassName = "";

	/** 
	*	Create (and return) instance of this class
	*	@param controlSource			the occurrence of this 
	*									event was reported by this
	*									monitor
	*	@param indicationEventType		one of 	
	*									INDICATIONEVENT_ALERT_EVENT
	*									INDICATIONEVENT_NODESTATE_EVENT
	*									INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	*									INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	*									INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	*/
	public SAIndicationEvent( MonitorControl controlSource, int indicationEventType )
	{
		super( controlSource );
		this.m_EventType = indicationEventType;
	}

	/** 
	*	<p>
	*	Create (and return) instance of this class
	*	</p>	
	*	@param monitorControl			the occurrence of this 
	*									event was reported by this
	*									monitor
	*	@param deviceStatusType			the device status
	*	@param indicationEventType		one of 	
	*									INDICATIONEVENT_ALERT_EVENT
	*									INDICATIONEVENT_NODESTATE_EVENT
	*									INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	*									INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	*									INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	*/
	public SAIndicationEvent( MonitorControl monitorControl, int deviceStatusType, int indicationEventType )
	{
		super( monitorControl );
		this.m_EventType = indicationEventType;
		this.m_DeviceStatus = deviceStatusType;
	}

	/** 
	*	Create (and return) instance of this class
	*	@param controlSource			the occurrence of this 
	*									event was reported by this
	*									monitor
	*	@param indicationEventType		one of 	
	*									INDICATIONEVENT_ALERT_EVENT
	*									INDICATIONEVENT_NODESTATE_EVENT
	*									INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	*									INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	*									INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	*	@param newManagementClassName	the new management class name
	*/
	public SAIndicationEvent( MonitorControl controlSource, int indicationEventType, String newManagementClassName )
	{
		super( controlSource );
		this.m_EventType = indicationEventType;
		this.m_ManagementClassName = newManagementClassName; 
	}

	
	/** 
	*	Create (and return) instance of this class
	*	@param controlSource			the occurrence of this 
	*									event was reported by this
	*									monitor
	*	@param anAlertInfo				the object used to represent the alert		
	*									associated with the eventtype 
	*	@param indicationEventType		one of 	
	*									INDICATIONEVENT_ALERT_EVENT
	*									INDICATIONEVENT_NODESTATE_EVENT
	*									INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	*									INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	*									INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	*/
	public SAIndicationEvent( MonitorControl controlSource, AlertInfo anAlertInfo, int indicationEventType )
	{
		super( controlSource );
		m_AlertInfo = anAlertInfo;
		this.m_EventType = indicationEventType;
	}

	/** 
	*	Create (and return) instance of this class
	*	@param controlSource			the occurrence of this 
	*									event was reported by this
	*									monitor
	*	@param anAlertInfo				the object used to represent the alert		
	*	@param newDeviceName			the String representing the device name		
	*	@param deviceStatusType			the device status
	*	@param indicationEventType		one of 	
	*									INDICATIONEVENT_ALERT_EVENT
	*									INDICATIONEVENT_NODESTATE_EVENT
	*									INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	*									INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	*									INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	*/
	public SAIndicationEvent( MonitorControl controlSource, AlertInfo anAlertInfo, String newDeviceName, int deviceStatusType, int indicationEventType )
	{
		super( controlSource );
		m_AlertInfo = anAlertInfo;
		this.m_EventType = indicationEventType;
		this.m_DeviceName = newDeviceName;
		this.m_DeviceStatus = deviceStatusType;

	}

	/** 
	*	<p>
	*	Create (and return) instance of this class
	*	</p>
	*	@param controlSource			the occurrence of this 
	*									event was reported by this
	*									monitor
	*	@param newDeviceName			the String representing the new device
	*									name
	*	@param indicationEventType		one of 	
	*									INDICATIONEVENT_ALERT_EVENT
	*									INDICATIONEVENT_NODESTATE_EVENT
	*									INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	*									INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	*									INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	*/
	public SAIndicationEvent( MonitorControl controlSource, String newDeviceName, int indicationEventType )
	{
		super( controlSource );
		this.m_EventType = indicationEventType;
		this.m_DeviceName = newDeviceName; 
	}

	public AlertInfo getAlertInfo()
	{
		return m_AlertInfo;
	}

	/** 
	*	<p>
	*    returns the type of the DeviceCoupler Indication
	*    Event -- one of the following:
	*	INDICATIONEVENT_ALERT_EVENT
	*	INDICATIONEVENT_NODESTATE_EVENT
	*	INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	*	INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	*	INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	*	</p>
	*	@return indication event type int
	*/
	public int getIndicationEventType()
	{
		return m_EventType;
	}

	/** 
	*	if the alert contains a name change event this
	*	method will return a String representing the 
	*	new Name of the device
	*	@return String the new name of the device
	*/
	public String getName()
	{
		return m_DeviceName;
	}

	/** 
	*	If the alert event is a change of management class, a String
	*	representing the new management class is returned by this 
	*	method.
	*	@return newManagementClass 
	*/
	public String getNewManagementClassName()
	{
		return m_ManagementClassName;
	}


	/** 
	*	<p>
	*    if the alert contains a device status changed event this
	*    method will return an int representing the 
	*    device status
	*	</p>
	*	@return int 
	*/
	public int getStatus()
	{
		return m_DeviceStatus;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer( "\n" + getClass().getName() );
		
		buffer.append( "\nEvent Type:" );
		
		switch ( m_EventType )
		{
			case 2: // INDICATIONEVENT_NODESTATE_EVENT
					buffer.append( "INDICATIONEVENT_NODESTATE_EVENT" );	

					buffer.append( "\nDevice Status:" );
					switch( m_DeviceStatus )
					{
						case 1: // DEVICE_STATUS_FIXING
															buffer.append( "\t DEVICE_STATUS_FIXING \n" );
															break;

						case 2: // DEVICE_STATUS_NEEDATTENTION
															buffer.append( "\t DEVICE_STATUS_NEEDATTENTION \n" );
															break;

						case 3: // DEVICE_STATUS_OPTIMAL
															buffer.append( "\t DEVICE_STATUS_OPTIMAL \n" );
															break;

						case 4: // DEVICE_STATUS_UNRESPONSIVE
															buffer.append( "\t DEVICE_STATUS_UNRESPONSIVE \n" );
															break;

						default:
											buffer.append( "\t Unkown status -- value:" + m_DeviceStatus + "\n" );
									break;
					}
					break;
			case 3: // INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
					buffer.append( "INDICATIONEVENT_NODE_NAME_CHANGED_EVENT" );	

					buffer.append( "\n\tNew Device Name:" );
					if ( m_DeviceName != null )
					{
						buffer.append( m_DeviceName + "\n" );
					}
					else
					{
						buffer.append( "Null Device Name\n" );
					}

					break;
			case 1: // INDICATIONEVENT_ALERT_EVENT
					buffer.append( "INDICATIONEVENT_ALERT_EVENT" );	
					if ( m_AlertInfo != null )
					{
						buffer.append( "\n alertInfo:" + m_AlertInfo );	
					}
					else
					{
						buffer.append( "Null AlertInfo" );	
					}
					break;
			case 4: // INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
					buffer.append( "INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT" );	
					break;
			case 5: // INDICATIONEVENT_EVENT_TYPE_UNKNOWN
					buffer.append( "INDICATIONEVENT_EVENT_TYPE_UNKNOWN" );	
					break;
			default:
						buffer.append( "No such type-- value =" + m_EventType );	
				break;
		}

		return buffer.toString();
	}

}
