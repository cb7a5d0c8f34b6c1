/*
 * Keeps a newest-first list of a storage array's critical MEL entries, fetched through the facade,
 * and refreshes it incrementally. update reads the current MEL extent and takes one of three
 * paths: refetch every critical entry in the extent, fetch only those after the last cached one,
 * or do nothing. It then grows or trims the list to the requested count. m_EventList holds the
 * fetched entries oldest first, and the list inherited from EventCache is filled from the array's
 * tail backwards, so it holds the newest ones.
 */
package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.symbol.MelEntry;
import zaltevo.v0841api00.symbol.MelExtent;

public class CriticalEventCache extends EventCache
{
  /*-------------------------------------------------------------------*/
  // Instance Variables
  /*-------------------------------------------------------------------*/

   private MelEntry[] m_EventList = null;
   /**
    * Number of entries in m_EventList; zero also steers update toward a full fetch.
    */
   private int m_ListLength = 0;
   /**
    * Set from outside through setAllEventsMostRecentSeqNum; update compares it with the extent's
    * ending number minus one to decide whether anything is new.
    */
   private long m_AllEventsMostRecentSeqNum = 0;

  /*-------------------------------------------------------------------*/
  // Constructors
  /*-------------------------------------------------------------------*/

   public CriticalEventCache( StorageArrayFacade facade )
   {
      super( facade );
   }

   private void copyToVector( int maxValueWanted ) throws ManagementOperationFailedException
   {
      int entriesInList;

      if ( m_EventList != null )
      {
      // Copy the newest entries, most recent first.

         if ( maxValueWanted > m_ListLength )
            entriesInList = m_ListLength;
         else
            entriesInList = maxValueWanted;

         // Walks down from the last index, e.g. with 10 entries and 4 wanted it adds indices 9, 8,
         // 7 and 6.
         for ( int i = m_ListLength - 1;
               i >= m_ListLength - entriesInList; i-- )
         {
            addElement( m_EventList[i] );
         }
      }
   }

   private void getAdditionalEntries( int maxValue ) throws ManagementOperationFailedException
   {
      int endIndex = m_ListLength - maxValue;

      // Continues below the entries already held, which must be the newest size() ones: with 10
      // entries, size 3 and maxValue 5, endIndex is 5 and i runs 6 then 5.
      for ( int i = m_ListLength - size() - 1; i >= endIndex; i-- )
      {
         addElement( m_EventList[i] );
      }
   }

   private void getAllEntries( int entriesToCopy ) throws ManagementOperationFailedException
   {
      Trace.printf( 11, "CriticalEventCache.getAllEntries(): " +
                                     "Requesting extent %d to %d.",
                                 new Long( m_ReceivedExtent.getEndingSeqNum() ),
                                 new Long( m_ReceivedExtent.getStartingSeqNum() ) );
      m_EventList = m_Facade.getCriticalMelEntries( m_ReceivedExtent );

      // On a null result the array stays null and the length drops to zero, so
      // getTotalCriticalEntries reports 0.
      if ( m_EventList != null )
      {
         m_ListLength = m_EventList.length;

         // Clears the list first so a refetch rebuilds it instead of appending duplicates.
         removeAllElements();
         copyToVector( entriesToCopy );
      }
      else
         m_ListLength = 0;
   }

   private void getNewEntries() throws ManagementOperationFailedException
   {
      MelExtent tmpExtent = null;
      MelEntry[] tmpArray = null;
      MelEntry[] newEntries = null;

      tmpExtent = new MelExtent();
      // update only reaches this method with m_ListLength above zero, so the last index exists.
      // The range runs from one past the newest cached entry to the extent's ending number minus
      // one; e.g. last cached 120 and ending 126 give 121 to 125.
      tmpExtent.setStartingSeqNum( m_EventList[m_ListLength-1].getSequenceNumber() +1 );
      tmpExtent.setEndingSeqNum( m_ReceivedExtent.getEndingSeqNum() - 1 );

      // An empty range, as when the ending number has not advanced, fetches nothing.
      if ( tmpExtent.getStartingSeqNum() <= tmpExtent.getEndingSeqNum() )
      {
         Trace.printf( 11, "CriticalEventCache.getNewEntries(): " +
                                        "Requesting extent %d to %d.",
                                    new Long( tmpExtent.getEndingSeqNum() ),
                                    new Long( tmpExtent.getStartingSeqNum() ) );
         tmpArray = m_EventList;

         newEntries = m_Facade.getCriticalMelEntries( tmpExtent );

         if ( newEntries != null && newEntries.length > 0 )
         {
            // Builds a larger array, copying the old entries and then appending the new ones, so
            // it stays oldest first.
            m_EventList = new MelEntry[m_ListLength + newEntries.length];

            int i;
            for ( i=0; i<m_ListLength; i++ )
               m_EventList[i] = tmpArray[i];

            // Append the new entries and put each at the front of the cache
            i = m_ListLength;
            for ( int j=0; j<newEntries.length; j++ )
            {
               m_EventList[i] = newEntries[j];
               // Each later entry goes to index 0, so the newest ends up first in the list.
               insertElementAt( newEntries[j], 0 );
               i++;
            }
            m_ListLength += newEntries.length;
         }
      }
   }

   protected int getTotalCriticalEntries()
   {
      if ( m_EventList == null )
         return 0;
      else
         return m_EventList.length;
   }

   void setAllEventsMostRecentSeqNum( long mostRecentSeqNum )
   {
      m_AllEventsMostRecentSeqNum = mostRecentSeqNum;
   }

  /**
  * If we have already received and saved all previous events from
  * the Storage Array, we only request the ones that have occured
  * since the last update.
  */

   public void update( int countToReceive ) throws ManagementOperationFailedException
   {
      long thisEventsEndSeqNo = 0;
      long thisEventsBeginningSeqNo = 0;

      Trace.println( 11, "CriticalEventCache.update(int): Requesting melExtent." );
      m_ReceivedExtent = m_Facade.getMelExtent();

      if ( m_ReceivedExtent != null )
      {
         // The local names are crossed: the End variable holds the extent's starting number and
         // the Beginning variable its ending number.
         thisEventsEndSeqNo = m_ReceivedExtent.getStartingSeqNum();
         thisEventsBeginningSeqNo = m_ReceivedExtent.getEndingSeqNum();

         // An empty list forces a full fetch unless the recorded sequence number equals the
         // extent's ending number minus one.
         if ( m_ListLength == 0
              && m_AllEventsMostRecentSeqNum != thisEventsBeginningSeqNo - 1 )
         {
            getAllEntries( countToReceive );
         }
         else
         {
            Trace.printf( 11, "m_AllEventsMostRecentSeqNum %d",
                                      new Long( m_AllEventsMostRecentSeqNum ) );
            Trace.printf( 11, "allEventsEndingSeqNum %d",
                                      new Long( thisEventsBeginningSeqNo ) );
            if ( m_AllEventsMostRecentSeqNum == thisEventsBeginningSeqNo - 1 )
            {
               Trace.println( 11, "Already have all events" );
            }
            else if ( m_AllEventsMostRecentSeqNum > thisEventsBeginningSeqNo - 1 )
            {
               // A recorded number beyond ending minus one means the extent has moved behind it,
               // so everything is refetched instead of appended.
               getAllEntries( countToReceive );
            }
            else
               getNewEntries();
         }

      // Trim the vector
         if ( countToReceive > m_ListLength )
            countToReceive = m_ListLength;

         // countToReceive has just been capped at m_ListLength, so growing never reads below index
         // 0; otherwise the excess is trimmed down to the count.
         if ( size() < countToReceive )
            getAdditionalEntries( countToReceive );
         else
         {
            if ( size() > countToReceive )
               trimExcessElements( countToReceive );
         }

         Trace.printf( 11, "Starting sequence number is %d",
                                   new Long( thisEventsEndSeqNo ) );
         Trace.printf( 11, "Ending sequence number is %d",
                                   new Long( thisEventsBeginningSeqNo ) );
         Trace.printf( 11, "CriticalEventCache size is %d.",
                                   new Integer( size() ) );
      }
   }
}
