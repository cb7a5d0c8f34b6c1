package zaltevo.v0841api00.sam.coupler;

import zaltevo.shared.AlertInfo;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.profile.Profile;

import java.io.PrintWriter;
import java.io.StringWriter;

/** 
*	An instance of AlertInfo
*/
public class SAAlertInfo implements AlertInfo
{
	protected String m_AsciiDes = null;
	protected String m_UnicodeDes = null;
	protected String m_ProfileString = null;
	protected StorageArrayFacade m_StorageArrayFacade = null;
	protected long m_TimeStamp = Long.MIN_VALUE;
	protected int m_ErrorCode = Integer.MIN_VALUE;

	
/** 
*	Create (and return) an instance of 
*	AlertInfo
*	@param asciiDescription		
*	@param unicodeDescription	
*	@param timeStamp			
*	@param errorCode
*	@param saf
*/
	public SAAlertInfo(	String asciiDescription, 
						String unicodeDescription, 
						long timeStamp, 
						int errorCode, 
						StorageArrayFacade saf )
	{
		m_AsciiDes = asciiDescription;
		m_UnicodeDes = unicodeDescription;
		m_TimeStamp = timeStamp;
		m_ErrorCode = errorCode;
		m_StorageArrayFacade = saf;

	}
	
/** 
*	Return an ASCII description of 
*	the alert
*	@return (type String)
*/
	public String getASCIIDescription()
	{
		return m_AsciiDes;
	}

/** 
*	Return the error code given at construction.
*	@return (AlertInfo alert code)
*/
	public int getErrorCode()
	{
		return m_ErrorCode;
	}

/** 
*	Return a String containing the profile of the Device.
*	The profile is built once and then cached; if building
*	it fails, the stack trace is returned instead.
*	@return (profile String of the Device)
*/
	public String getProfile()
	{
		if ( m_ProfileString != null )
		{
			return m_ProfileString;
		}
		else
		{
			try 
			{
				m_StorageArrayFacade.reloadObjectGraph();
				Profile profile = new Profile( m_StorageArrayFacade );
				m_ProfileString = profile.getProfileString();
			}
			catch ( Exception e )
			{
				Trace.printStackTrace( 79, e );
				// if there is any Exception just return 
				// the stack trace as the profile string
				StringWriter sw = new StringWriter();
				e.printStackTrace( new PrintWriter( sw ) );
				m_ProfileString = sw.toString();
			}
			
			return m_ProfileString;
		}
	}

/** 
*	returns a long representing the time of the event
*	returns java.lang.Long.MIN_VALUE if the timestamp is
*	unavailable.
*	@return (time of event)
*/
	public long getTimeStamp()
	{
		return m_TimeStamp;
	}

/** 
*	Return an Unicode description of the alert.
*	@return (type String)
*/
	public String getUnicodeDescription()
	{
		return m_UnicodeDes;
	}
}
