/*
 * Background task that, only while m_UpdateButtonIsSet is true, refreshes the all-events cache and
 * then the critical-event cache. Between the two updates it passes the former's most recent
 * sequence number to the latter; when the flag is off it does nothing.
 */
package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class EventViewerJDialogClosure4 extends BackgroundTask {
    private final EventViewerJDialog dialog;
    EventViewerJDialogClosure4(EventViewerJDialog owner, BackgroundTaskComplete complete) {
        super(complete);
        dialog = owner;
    }
    public void performOp() throws Exception {
        Trace.println(11,"In updateDisplay() method, updating EventCache.");

        // check if update region has been set on
        if(dialog.m_UpdateButtonIsSet) {
            dialog.m_EventCache.update(dialog.m_NumEventsRequested);
            // update the critical event cache for details view
            dialog.m_CriticalEventCache.setAllEventsMostRecentSeqNum(dialog.m_EventCache.getMostRecentSeqNum());
            // Runs after the handover, so it sees the new value.
            dialog.m_CriticalEventCache.update(dialog.m_NumEventsRequested);
        }
    }
}
