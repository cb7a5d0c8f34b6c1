/*
 * Background task run by the clear-all confirmation. It resets the array's MEL through the facade,
 * then refreshes both caches the same way the other update tasks do.
 */
package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class EventViewerJDialog$5 extends BackgroundTask {
    private final EventViewerJDialog.ClearAllConfirmListener listener;
    EventViewerJDialog$5(EventViewerJDialog.ClearAllConfirmListener owner, BackgroundTaskComplete complete) {
        super(complete);
        this.listener = owner;
    }
    public void performOp() throws Exception {
        // reset the mel
        Trace.println(11,"Sending resetMEL command.");
        listener.this$0.m_Facade.resetMel();
        // Runs after the reset, so EventCache.update drops any cached entry numbered beyond the
        // array's new ending number.
        listener.this$0.m_EventCache.update(listener.this$0.m_NumEventsRequested);
        listener.this$0.m_CriticalEventCache.setAllEventsMostRecentSeqNum(listener.this$0.m_EventCache.getMostRecentSeqNum());
        listener.this$0.m_CriticalEventCache.update(listener.this$0.m_NumEventsRequested);
    }
}
