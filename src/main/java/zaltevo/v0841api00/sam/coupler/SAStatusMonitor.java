package zaltevo.v0841api00.sam.coupler;

import zaltevo.shared.AlertInfo;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.IndicationListener;
import zaltevo.shared.MonitorControl;
import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.eventviewer.EventDecoder;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayEvent;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayListener;
import zaltevo.v0841api00.symbol.MelEntry;
import zaltevo.v0841api00.symbol.MelExtent;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
* Monitors a given Storage Array's MEL events.  The caller can add an indication listener
* to receive indication events when an error occurs on the Storage Array.
*/
public class SAStatusMonitor implements MonitorControl
{
  //NOTE: This class does not implement the runnable interface.  It just starts
  // its own monitor thread.
   private StorageArrayFacade m_StorageArrayFacade = null;
   private StorageArrayInfo m_StorageArrayInfo = null;
   private ArrayListener m_StorageArrayListener = null;
   private MelEntry[] m_CriticalMelEntries = null;

   private Vector m_StatusMonitorListeners = null;

   private long m_LastExtentEndingSeqNum = 0;

   private int m_DeviceStatus = 3;

   private String m_OriginalDeviceName = null;
   private boolean m_LastDeviceFixing = false;
   private boolean m_LastDeviceNeedsAttention = false;

   private MonitorThread m_MonitorThread = null;
   private static final String MONITORTHREADNAME = "MonitorThread";

   // Sets the sequence number at startup.  Used for initial sequence number.
   private boolean m_GotExtents = false;

   // Lets the status monitor know if it is running.  Used for stopping and starting
   private boolean m_IsRunning = false;

   private String m_ProfileString;

  /**
  * Constructs an SAStatusMonitor.
  * @param saFacade          An initialized storage array facade.
  */
   public SAStatusMonitor( StorageArrayFacade saFacade )
   {
      m_StatusMonitorListeners = new Vector();
      m_StorageArrayFacade = saFacade;

      // Initialize the extent
      try
      {
         m_LastExtentEndingSeqNum = m_StorageArrayFacade.getMelExtent().getEndingSeqNum() - 1;
         if ( m_LastExtentEndingSeqNum == -1 ) m_LastExtentEndingSeqNum = 0;
         m_GotExtents = true;
      }
      catch ( ManagementOperationFailedException e )
      {
         if ( Trace.isTracing(79) )
         {
            Trace.println(79, "SAStatusMonitor : Exception " + e.toString() );
         }
         Trace.printStackTrace(79, e );
         m_GotExtents = false;
      }

      // Initialize the SAInfo, mainly for fixing and name change events
      m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
      m_OriginalDeviceName = m_StorageArrayInfo.getUserAssignedLabel();
      m_LastDeviceFixing = m_StorageArrayInfo.getSaData().getFixing();
      m_LastDeviceNeedsAttention = m_StorageArrayInfo.getSaData().getNeedsAttention();

      startMonitor();
   }

  /**
  * Adds the indication listener to this SAStatusMonitor object to receive indication events
  * @param indicationListener     An indication listener
  */
   public void addIndicationListener( IndicationListener indicationListener )
   {
      m_StatusMonitorListeners.addElement(indicationListener);
   }

  /**
  * Gets all critical MELs from storage array that are in the most
  * recently fetched MEL extent store compared to the last MEL
  * critical MEL.
  *
  * @param ev storage array event from notification
  */
   private void checkCriticalMels( StorageArrayEvent ev )
   {
      // Generate critical MEL events
      MelExtent newExtent = null;
      long thisEventsEndSeqNo = 0;
      long rcvdEndSeqNo = 0;

      try
      {
        newExtent = m_StorageArrayFacade.getMelExtent();
        newExtent.setStartingSeqNum(m_LastExtentEndingSeqNum);

        // subtract one from the received ending sequence number so that we do not
        // reprocess ending entry.
        rcvdEndSeqNo = newExtent.getEndingSeqNum();
        if (rcvdEndSeqNo != 0 && rcvdEndSeqNo > m_LastExtentEndingSeqNum) // Need to account for 0 extents
            newExtent.setEndingSeqNum(rcvdEndSeqNo - 1);
        else if(rcvdEndSeqNo == 0)
          newExtent.setStartingSeqNum(rcvdEndSeqNo);
        else
          newExtent.setStartingSeqNum(m_LastExtentEndingSeqNum);

        Trace.println( 24, "SAStatusMonitor : Getting Critical MELs within: " +
            newExtent.getStartingSeqNum() + " - " +
             newExtent.getEndingSeqNum()

          );
        // Get the critical MELs
        m_CriticalMelEntries = m_StorageArrayFacade.getCriticalMelEntries(newExtent);
        m_LastExtentEndingSeqNum = rcvdEndSeqNo;

        if ( m_CriticalMelEntries != null && m_CriticalMelEntries.length > 0 )
        {
          // Convert MELs to AlertInfo and send them to listeners
          for ( int i=0; i<m_CriticalMelEntries.length; i++ )
          {
             AlertInfo alertInfo = melToAlertInfo( m_CriticalMelEntries[i] );
             notifyListeners( new SAIndicationEvent( this, alertInfo, 1 ) );
          }
        }
      }
      catch( ManagementOperationFailedException exMgrOpFailed )
      {
        if ( Trace.isTracing(79) )
        {
          Trace.println( 79, "checkCriticalMels : Exception " + exMgrOpFailed.toString());
        }
        Trace.printStackTrace(79, exMgrOpFailed );
      }
   }

  /**
  * Checks for a change in the state of the Storage Array or a change in its name.
  */
   private void checkNameAndState()
   {
      // Get the info from the array
      boolean deviceFixing = m_StorageArrayInfo.getSaData().getFixing();
      boolean deviceNeedsAttention = m_StorageArrayInfo.getSaData().getNeedsAttention();
      String deviceName = m_StorageArrayInfo.getUserAssignedLabel();

      Trace.println( 24, "checkNameAndState : deviceFixing = " + deviceFixing +
         "   deviceNeedsAttention = " + deviceNeedsAttention + "   deviceName = " + deviceName );


      // State change indications: 1 = fixing, 2 = needs attention, 3 = optimal
      if (deviceNeedsAttention && !m_LastDeviceNeedsAttention )
      {
         notifyListeners( new SAIndicationEvent(this, 2, 2) );
      }
      else if ( deviceFixing && !m_LastDeviceFixing)
      {
        if (!deviceNeedsAttention)
        {
          notifyListeners( new SAIndicationEvent(this, 1, 2) );
        }
      }
      else if ( (!deviceFixing && m_LastDeviceFixing) || (!deviceNeedsAttention && m_LastDeviceNeedsAttention) )
      {
        if ( deviceFixing )
        {
          notifyListeners( new SAIndicationEvent(this, 1, 2) );
        }
        else if (!deviceNeedsAttention)
        {
          notifyListeners( new SAIndicationEvent(this, 3, 2) );
        }
      }

      // cache the attributes
      m_LastDeviceFixing = deviceFixing;
      m_LastDeviceNeedsAttention = deviceNeedsAttention;

      if ( !m_OriginalDeviceName.equals( deviceName ) )
      {
        // Send the name change indication event to the user
        notifyListeners( new SAIndicationEvent( this, deviceName, 3) );
        // Set the new name
         m_OriginalDeviceName = deviceName;
      }
   }

  /**
  * Gets the StorageArrayInfo member of this storage array.
  * @return the storage array info member of this storage array.
  */
   private StorageArrayInfo getStorageArrayInfoMember()
   {
      return m_StorageArrayInfo;
   }

  /**
  * Determines if this storage array is running or not.
  * @return true if this storage array is running, otherwise false
  */
    boolean isRunning()
   {
      return m_IsRunning;
   }

  /**
  * Converts an mel entry to an AlertInfo
  *
  * @param mel the mel event entry
  * @return alertInfo alert information converted from mel entry
  */
   private AlertInfo melToAlertInfo( MelEntry mel )
   {
      String countryCode;
      SAAlertInfo alertInfo = null;
      countryCode = Locale.getDefault().getCountry();


      if (countryCode.equals("US") || countryCode.equals("UM") || countryCode.equals("VI"))
      {
        alertInfo = new SAAlertInfo(

          EventDecoder.getTotalDescription(mel),
          EventDecoder.getTotalDescription(mel),
          mel.getTimeStamp(),
          mel.getEventType(),
          m_StorageArrayFacade );
      }
      else
      {
         alertInfo = new SAAlertInfo(EventDecoder.getUSASCIIDescription(mel),
         EventDecoder.getTotalDescription(mel), mel.getTimeStamp(), mel.getEventType(), m_StorageArrayFacade);
      }

      if( Trace.isTracing(24) )
      {
         Trace.println( 24, "melToAlertInfo : description: " +
                                         alertInfo.getASCIIDescription() +
                                         " time: " + alertInfo.getTimeStamp() + " event type: " +
                                         alertInfo.getErrorCode() );
      }

      return alertInfo;
   }

  /**
  * Notifies all Indication listeners that an IndicationEvent has occured.
  * @param indicationEvent     An IndicationEvent object
  */
   private synchronized void notifyListeners(IndicationEvent indicationEvent)
   {
      // Make a copy of the listener vector so the we don't disturb the
      // original.  A signal to this class should not cause the removal of
      // a listener.
      Vector listenerNotifyVector = (Vector)m_StatusMonitorListeners.clone();

      // Create a enumeration to iterate through the vector.
      Enumeration listenerNotifyEnum =  listenerNotifyVector.elements();

      for ( ; listenerNotifyEnum.hasMoreElements() ; )
      {
         IndicationListener l = (IndicationListener)listenerNotifyEnum.nextElement();
         l.informed( indicationEvent );
         Trace.println( 24, "notifyListeners : Indication event type : " + indicationEvent.getIndicationEventType());
      }
   }

  /**
  * Removes the Indication listener from this SAStatusMonitor's list of indication listeners
  * @param indicationListener     An indication listener
  */
   public boolean removeIndicationListener(
      IndicationListener indicationListener)
   {
      boolean listenerRemoved = false;

      if ( m_StatusMonitorListeners.contains( indicationListener ) )
      {
         m_StatusMonitorListeners.removeElement( indicationListener );
         listenerRemoved = true;
      }

      return listenerRemoved;
   }

  /**
  * Sends a firmware version change indication event and then stops the monitor.
  */
   private void sendFirmwareVersionChange(StorageArrayEvent ev)
   {
      String infoString = null;

      infoString = ev.getInfoString();

      // Send the firmware version changed indication event to the user
      notifyListeners( new SAIndicationEvent(this, 4, infoString));
      stop();

   }

  /**
  * Starts the monitor and creates a listener
  */
   private void startMonitor()
   {
      if ( m_StorageArrayFacade != null )
      {
         m_StorageArrayListener = new ArrayListener();
         m_StorageArrayFacade.addStorageArrayListener( m_StorageArrayListener );
         m_IsRunning = true;
      }
   }

  /**
  * Stop the monitor.
  */
   public void stop()
   {
      if ( m_StorageArrayFacade != null )
      {
         m_StorageArrayFacade.removeStorageArrayListener( m_StorageArrayListener );
         m_IsRunning = false;
      }
   }

  /**
  * Receives a StorageArrayEvent
  */
   class ArrayListener implements StorageArrayListener
   {
     /**
     * Notification of a storage array event
     * @param e An event
     */
      public void notify( StorageArrayEvent e)
      {
         Trace.println(24, "ArrayListener : notify : event type: " + e.getEventType() + " config num: " + e.getConfigNum());
         m_MonitorThread = new MonitorThread(SAStatusMonitor.this);
         m_MonitorThread.setName(MONITORTHREADNAME);
         m_MonitorThread.setEvent(e);
         m_MonitorThread.start();
      }
   }

   static class MonitorThread extends Thread
   {
      StorageArrayEvent saEvent = null;
      String myLock = new String("saEventLock");
      MelExtent newExtent = null;
      long thisEventsEndSeqNo = 0;
      private final SAStatusMonitor outer;

      MonitorThread(SAStatusMonitor outer)
      {
          this.outer = outer;
      }

      public void run()
      {
         synchronized(outer)
         {
            // Refresh Storage Array info
            outer.m_StorageArrayInfo = outer.m_StorageArrayFacade.getStorageArrayInfo();

            // Firmware version change
            if (
               saEvent.
               getEventType() == 2)
            {
               outer.sendFirmwareVersionChange(saEvent);
            }

            // NeedsAttention, Fixing, Name change
            outer.checkNameAndState();


            if( !outer.m_GotExtents )
            {
                try
               {
                  newExtent = outer.m_StorageArrayFacade.getMelExtent();
                  thisEventsEndSeqNo = newExtent.getEndingSeqNum();

                  if ( thisEventsEndSeqNo != 0 )
                     outer.m_LastExtentEndingSeqNum = thisEventsEndSeqNo - 1;
                  else
                     outer.m_LastExtentEndingSeqNum = thisEventsEndSeqNo;

                  outer.m_GotExtents = true;
              }
             catch( ManagementOperationFailedException exMgrOpFailed )
             {
                if ( Trace.isTracing(79) )
                {
                   Trace.println( 79,
                                       "SAStatusMonitor : Exception " + exMgrOpFailed.toString());
                }
                Trace.printStackTrace(79, exMgrOpFailed );
                outer.m_GotExtents = false;
             }

            }

            // Critical MELs
            if( saEvent.getEventType() == 1 )
            {
               outer.checkCriticalMels(saEvent);
            }
         }
      }

      public void setEvent(StorageArrayEvent ev)
      {
         synchronized(myLock)
         {
            saEvent = ev;
         }
      }
   }
}
