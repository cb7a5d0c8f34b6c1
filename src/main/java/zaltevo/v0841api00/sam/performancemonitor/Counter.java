/*
 * Shows the wall-clock time elapsed since the last reset or start as hours, minutes and seconds on
 * a label. A Swing timer calls actionPerformed, which passes to updateCounter. updateCounter works
 * the time out again from a stored timestamp and redraws the text through buildDisplayString.
 * start and stop switch the timer; reset zeroes the fields and takes a new timestamp.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * The counter is the count up timer displayed on the Performance Monitor display.
 * It shows hours, minutes and seconds; the number format and the separators
 * come from the resources.
 */
public class Counter extends JLabel implements ActionListener
{
	private float m_Hours;
	private float m_Minutes;
	private float m_Seconds;
	private int   m_CurrentSecondField;
	private Timer m_Timer;
	private long  m_TimeStamp;
	private DecimalFormat m_DecimalFormatHours;   // format hours, minutes and seconds
	private DecimalFormat m_DecimalFormatMinutes; // for display to user
	private DecimalFormat m_DecimalFormatSeconds;


	public Counter( int pollingInterval )
	{
		m_DecimalFormatHours = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
		m_DecimalFormatMinutes = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
		m_DecimalFormatSeconds = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
		reset( );
		// The delay is pollingInterval times 250 ms, so an interval of 3 fires every 750 ms; the
		// timer stays stopped until start is called.
		m_Timer = new Timer( pollingInterval * 250, this ); // fire in milliseconds
		m_Timer.stop( );
	}
	

	public void actionPerformed( ActionEvent event )
	{
 		if( event.getSource( ) == m_Timer )
    		updateCounter( );
	}
	
	
	private String buildDisplayString( )
	{
		StringBuffer displayString = new StringBuffer();
		displayString.append(m_DecimalFormatHours.format(m_Hours)).
					  append(Resource.getString("COUNTER_DISPLAY_SEPARATOR")).
					  append(m_DecimalFormatMinutes.format(m_Minutes)).
					  append(Resource.getString("COUNTER_DISPLAY_SEPARATOR")).
					  append(m_DecimalFormatSeconds.format(m_Seconds));
		return displayString.toString( );
	}
	

	public void reset( )
	{
		m_Hours = 0;
		m_Minutes = 0;
		m_Seconds = 0;
		// updateCounter measures from this timestamp, so a reset while running restarts the count
		// at zero.
		m_TimeStamp = System.currentTimeMillis( );
		setText( buildDisplayString( ) );
	}
	

	public void start( )
	{
		if( !m_Timer.isRunning( ) )
		{
			m_Timer.start( );
			// A new timestamp on each start means time is measured from this start and is not
			// added up across stop and start pairs.
			m_TimeStamp = System.currentTimeMillis( );
		}
	}

	
	public void stop( )
	{
		if( m_Timer.isRunning( ) )
		{
			m_Timer.stop( );
			// One last update after stopping makes the label show the final elapsed time.
			updateCounter();
		}
	}
	
	
	private void updateCounter( )
	{
		long currentTimeStamp = System.currentTimeMillis( );
		// The elapsed time comes from the clock, not from counting ticks, so late timer events
		// cause no drift.
		long seconds = ( currentTimeStamp - m_TimeStamp ) / 1000L;
		long accumulator;
		// For example, 3725 s gives 1 hour, then the remaining 125 s give 2 minutes, then 5
		// seconds.
		m_Hours = ( int )( seconds / 3600L );
		accumulator = ( seconds % 3600L );
		m_Minutes = ( int )( accumulator / 60L );
		accumulator = ( accumulator % 60L );
		m_Seconds = accumulator;
		// The text is redrawn only when the seconds differ from the last value shown, so ticks
		// within the same second change nothing.
		if( m_CurrentSecondField != m_Seconds ) 
		{
			setText( buildDisplayString( ) );
			m_CurrentSecondField = ( int )m_Seconds;
		}
	}
}
