/*
 * Keeps a list of MEL entries for one storage array, refreshed incrementally through a
 * StorageArrayFacade; the code treats the first element as the newest entry and the last as the
 * oldest. update(int) reads the array's current extent, treating its ending sequence number as one
 * past the newest entry, and fetches only entries newer than the cached head through
 * getNewEntries, which pushes them onto the front. If the cache then holds more than requested,
 * trimExcessElements drops entries from the oldest end. If it holds fewer and the array has more,
 * getAdditionalEntries extends the tail with older entries. The extent and head sequence number
 * seen by the latest update stay in fields for getExtentSize() and getMostRecentSeqNum().
 */
package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.symbol.MelEntry;
import zaltevo.v0841api00.symbol.MelExtent;

import java.util.Vector;

/**
 * This class maintains a vector of gathered MelEntries objects from a given
 * storage array through the SamFacade class. This allows avoidance of expensive
 * extended all-at-once object retrievals from the SamFacade class when
 * gradually incrementing colums and/or sorting capability is required.
 */
public class EventCache extends Vector {

    // local SamFacade reference
    protected StorageArrayFacade m_Facade = null;

    // most recent MelExtent values
    protected MelExtent m_ReceivedExtent = null;

    // most recetn MEL sequence number
    private long m_MostRecentSeqNum = 0;

    /**
     * Constructor for the EventCache class.
     *
     * @param facade The StorageArrayFacade for this storage array.
     */
    public EventCache(StorageArrayFacade facade) {
        // Every extent and entry fetch goes through this facade, so it must be non-null before
        // update() is called.
        this.m_Facade = facade;
    }

    /**
     * Retrieves a vector of additional elements (most RECENT) in order to fill
     * the cache to the number of desired elements. This method is called in
     * very limited situations (reset of vector, some during a new update()).
     *
     * Note: melExtent specifics are not allowed to exceed what is retrievable
     * via the storage array in question.
     *
     * @param numEventsRequested The desired number of elements for the cache.
     * @param numTotalEvents The total number available for this storage
     * array.
     * @param melExtent MelExtent specifics obtained from a given storage
     * array.
     *
     * @throws ManagementOperationFailedException If an error occurs from the
     * underlying SailAPI that is unrecoverable.
     *
     */
    private void getAdditionalEntries(int numEventsRequested,
            int numTotalEvents, MelExtent melExtent)
            throws ManagementOperationFailedException {

        long endingSequenceNumber = 0;
        int eventCount = 0;
        MelEntry melEntries[] = null;

        // Built fresh rather than reusing m_ReceivedExtent, so the extent saved by update stays
        // exactly as the array reported it.
        MelExtent newMelExtent = new MelExtent();

        /*
         * Be sure that we're not looking for/retrieving more unique entries than
         * what exist for this storage array. First get the size of the new
         * extent (count).
         */
        if (numEventsRequested > numTotalEvents) {
            // eventCount is how many older entries are still missing: the smaller of the requested
            // and available totals, minus what is already cached. Example: 5 cached, 20 requested
            // and 50 available give 20 - 5 = 15.
            eventCount = numTotalEvents - size();
        } else {
            eventCount = numEventsRequested - size();
        }

        /*
         * The ending sequence number is taken from the last entry of this
         * vector. One FEWER than that sequence number is really what we want.
         */
        endingSequenceNumber = ((MelEntry) lastElement()).getSequenceNumber();
        // The range ends just below the oldest cached entry and spans eventCount numbers. Example:
        // a last element numbered 130 and an eventCount of 15 give 115 to 129, exactly 15 entries.
        // lastElement() needs at least one cached entry.
        newMelExtent.setEndingSeqNum(endingSequenceNumber - 1);
        newMelExtent.setStartingSeqNum(endingSequenceNumber - eventCount);

        // The message prints the ending number before the starting one.
        Trace.printf(11,
                "EventCache.getAdditionalEntries(): Requesting extent %d to %d.",
                new Long(newMelExtent.getEndingSeqNum()),
                new Long(newMelExtent.getStartingSeqNum()));

        // Obtain the additional entries and add them at end of vector.
        melEntries = m_Facade.getMelEntries(newMelExtent);

        // A null result leaves the cache unchanged.
        if ((melEntries != null)) {
            int entriesLength = melEntries.length;

            // Transfer the additional entries to end of our vector.
            for (int idx = entriesLength; idx > 0; idx--) {
                // Appending from the array's last element backwards reverses the facade's order.
                // getNewEntries gets the same reversal by inserting at the front, so both ends of
                // the cache share one ordering.
                addElement(melEntries[idx - 1]);
            }
        }
        return;
    }

    /**
     * Returns the size of the most recently collected MEL extent for the local
     * array.
     *
     * @return Extent size as an int.
     */
    int getExtentSize() {
        if (m_ReceivedExtent == null) {
            // -1 means no extent has been received yet: either update has not run, or the facade
            // returned null.
            return -1;
        } else {
            return getExtentSize(this.m_ReceivedExtent);
        }
    }

    /**
     * Returns the size of the melExtent that is passed.
     *
     * @param melExtent MelExtent info for a given array
     *
     * @return Extent size as an int.
     */
    int getExtentSize(MelExtent melExtent) {

        int extentSize = 0;
        long endingSequenceNumber = 0;
        long startingSequenceNumber = 0;

        // Get the size of the ArrayCache that we are going to retrieve.
        startingSequenceNumber = melExtent.getStartingSeqNum();
        endingSequenceNumber = melExtent.getEndingSeqNum();

        // Plain difference of the two numbers. update treats the ending number as one past the
        // newest entry, so an extent of 100 to 150 counts 50 entries, 100 through 149. The cast
        // requires the difference to fit in an int.
        extentSize = (int) (endingSequenceNumber - startingSequenceNumber);

        return extentSize;
    }

    /**
     * Accesor method for EventCache m_MostRecentSeqNum attribute.
     *
     */
    long getMostRecentSeqNum() {
        // Set only by update(int) when the cache was non-empty, and read from the first element
        // before that update's new entries are inserted. It therefore names the newest entry
        // cached before the fetch, and an update on an empty cache leaves its earlier value in
        // place.
        return this.m_MostRecentSeqNum;
    }

    /**
     * Retrieves vector of NEW entries to be placed at beginning of vector
     * (most RECENT). This method is called in very limited situations (only
     * those in update() and no others).
     *
     * Note: melExtent specifics are not allowed to exceed what is retrievable
     * via the storage array in question.
     *
     * @param melExtent StorageArray MelExtent specifics.
     *
     * @throws ManagementOperationFailedException If an error occurs from the
     * underlying SailAPI that is unrecoverable.
     *
     */
    private void getNewEntries(MelExtent melExtent)
            throws ManagementOperationFailedException {

        MelEntry melEntries[] = null;

        Trace.printf(11,
                "EventCache.getNewEntries(): Requesting extent %d to %d.",
                new Long(melExtent.getEndingSeqNum()),
                new Long(melExtent.getStartingSeqNum()));

        // Obtain the new entries.
        melEntries = m_Facade.getMelEntries(melExtent);

        // Transfer the new entries to beginning of our vector(use addElement()
        // if  appended desired).
        if ((melEntries != null)) {
            for (int idx = 0; idx < melEntries.length; idx++) {
                // Inserting each returned entry at index 0 reverses the array, so the last entry
                // returned ends up first, which is where update reads m_MostRecentSeqNum. Each
                // insertion shifts the whole vector.
                insertElementAt(melEntries[idx], 0);
            }
        }
        return;
    }

    /**
     * Trims unwanted excess elements at end of CacheEvent vector if reduced
     * in a reading preference or an update operation.
     *
     * @param numEventsRequested Int representation of desired number of MEL
     * elements.
     */
    protected void trimExcessElements(int numEventsRequested) {
        Trace.println(11, "Removing excess elements.");
        // Removes from the tail, the oldest end. Example: 25 cached and 20 requested removes the
        // last 5; a request of 0 empties the cache.
        while (size() > numEventsRequested) {
            removeElement(lastElement());
        }
        return;
    }

    /**
     * Wrapper method for first update(int numEventsRequested).
     *
     * @throws ManagementOperationFailedException If an error occurs from the
     * underlying SailAPI that is unrecoverable.
     *
     * @see #update(int)
     */
    public void update() throws ManagementOperationFailedException {

        // Just (number of entries) present in the storage array
        MelExtent extent = m_Facade.getMelExtent();
        if (extent == null) {
            m_ReceivedExtent = null;
            return;
        }
        int defaultEntries = getExtentSize(extent);

        // Requesting the full extent size means nothing is trimmed. The extent is read here and
        // then read again inside update(int).
        update(defaultEntries);
    }

    /**
     * This method checks the storage array on demand. It will always get the
     * new entries needed and remove excess (oldest) entries if desired number
     * of MEL entries has been specified. Also, it will not automatically
     * gather additional entries over the m_NumEventsRequested count in case
     * the user decreases this integer value for convenience of viewing in the
     * table. This gathering will occur but not as parte of a generic update().
     *
     * @param numEventsRequested Int representation of desired number of MEL
     * elements (entries).
     *
     * @throws ManagementOperationFailedException If an error occurs from the
     * underlying SailAPI that is unrecoverable.
     *
     * @see #getNewEntries(MelExtent)
     * @see #getAdditionalEntries(int, int, MelExtent)
     * @see #trimExcessElements(int)
     */
    public void update(int numEventsRequested)
            throws ManagementOperationFailedException {

        // Working variables for method
        long endingSeqNum = 0;
        long startingSeqNum = 0;
        int extentSize = 0;

        // MelExtent method variables.
        MelExtent melExtent = new MelExtent();

        Trace.println(11, "EventCache.update(int): Requesting melExtent.");
        // Saved for getExtentSize(). If the facade returns null, the whole update is skipped and
        // the cache keeps its contents.
        m_ReceivedExtent = m_Facade.getMelExtent();

        if (m_ReceivedExtent != null) {
            // Get The latest (HIGH) and the earliest (LOW) IDs from the
            //Storage Array to start our processing.
            startingSeqNum = m_ReceivedExtent.getStartingSeqNum();
            endingSeqNum = m_ReceivedExtent.getEndingSeqNum();

            Trace.printf(11, "Starting sequence number is %d", new Long(
                    startingSeqNum));
            Trace.printf(11, "Ending sequence number is %d", new Long(
                    endingSeqNum));

            // Get the size of the ArrayCache that we are going to retrieve.
            extentSize = (int) (endingSeqNum - startingSeqNum);
            Trace.printf(11, "EventCache size is %d.", new Integer(
                    size()));

            // Make sure this is actually an update().
            if (size() > 0) {
                // The first element is the newest cached entry, and its number is the base for the
                // incremental fetch below.
                m_MostRecentSeqNum = ((MelEntry) firstElement()).getSequenceNumber();

                /*
                 * It is possible by resetting the MEL that this is not fact
                 * true. If it is not update() then get rid of what we have in
                 * cache and get the most recent numEventsRequested number of
                 * entries.
                 */
                if (m_MostRecentSeqNum >= endingSeqNum) {
                    // A cached entry numbered at or beyond the array's ending number cannot belong to
                    // the current log. The stale entries are dropped, and the branches below then
                    // refill the cache as they would for an empty one.
                    removeAllElements();
                }
            }

            Trace.printf(11, "m_MostRecentSeqNum is %d.", new Long(
                    this.m_MostRecentSeqNum));
            Trace.printf(11, "endingSeqNum is %d.", new Long(
                    endingSeqNum));

            /*
             * If the size of the retrievable extent is greater than the
             * size requested, make the next call operate only getting
             * enough to fill it.
             */
            if (size() > 0) {
                // Incremental case: fetch only the numbers after the cached head, up to the
                // newest. Example: head 149 and ending 155 request 150 to 154, which is 5 entries.
                // With nothing new, such as head 149 and ending 150, the range 150 to 149 is empty
                // and the guard below skips the call.
                melExtent.setEndingSeqNum(endingSeqNum - 1);
                melExtent.setStartingSeqNum(m_MostRecentSeqNum + 1);
            } else if (extentSize <= numEventsRequested) {
                // We don't yet have entries or this is refresh operation.
                melExtent.setEndingSeqNum(endingSeqNum - 1);
                // Empty cache, and the array holds no more than requested: fetch everything from
                // start through ending - 1.
                melExtent.setStartingSeqNum(startingSeqNum);
            } else {
                /*
                 * The storage array has more entries than the user wanted.
                 * Keep only the most recent numEventsRequested entries.
                 */
                melExtent.setEndingSeqNum(endingSeqNum - 1);
                // Empty cache, and the array holds more than requested: fetch only the newest
                // numEventsRequested entries. Example: extent 100 to 150 with 20 requested gives
                // 130 to 149.
                melExtent.setStartingSeqNum(endingSeqNum - numEventsRequested);
            }

            // Update the vector only with new entries not what is in there
            //already.
            if (melExtent.getEndingSeqNum() >= melExtent.getStartingSeqNum()) {
                // Skips the facade call when the range is empty.
                getNewEntries(melExtent);
            }

            /*
             * Make sure we're as dictated by the user's wish for how many to
             * keep at once and also gather new entries relative to what is
             * available and within preferred limits.
             */
            if (size() > numEventsRequested) {
                // The incremental fetch can push the cache past the request, for example 20 cached
                // plus 5 new gives 25, so the 5 oldest are trimmed.
                trimExcessElements(numEventsRequested);
            } else if ((size() > 0) && (size() < numEventsRequested) && (extentSize > size())) {
                // Backfills older entries only when fewer than requested are cached and the array
                // holds more than is cached. Example: the request grows from 20 to 30 with 50
                // available, so the 10 entries just below the tail are fetched.
                getAdditionalEntries(numEventsRequested, extentSize,
                        m_ReceivedExtent);
            }
        }
        return;
    }
}
