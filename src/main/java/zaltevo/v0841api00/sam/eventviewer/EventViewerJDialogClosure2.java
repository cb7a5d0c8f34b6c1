/*
 * Background task that refreshes the all-events cache to the requested count, hands that cache's
 * most recent sequence number to the critical-event cache, then refreshes the critical-event cache
 * too.
 */
package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class EventViewerJDialogClosure2 extends BackgroundTask {
    private final EventViewerJDialog dialog;
    EventViewerJDialogClosure2(EventViewerJDialog owner, BackgroundTaskComplete complete) {
        super(complete);
        dialog = owner;
    }
    public void performOp() throws Exception {
        Trace.println(11,"In show() method, updating EventCache.");
        dialog.m_EventCache.update(dialog.m_NumEventsRequested);
        // This must follow the first update, because the value is read from it.
        dialog.m_CriticalEventCache.setAllEventsMostRecentSeqNum(dialog.m_EventCache.getMostRecentSeqNum());
        dialog.m_CriticalEventCache.update(dialog.m_NumEventsRequested);
    }
}
