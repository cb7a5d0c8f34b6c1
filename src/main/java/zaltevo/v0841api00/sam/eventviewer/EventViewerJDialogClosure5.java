/*
 * Background task run by the clear-all confirmation. It resets the array's MEL through the facade,
 * then refreshes both caches the same way the other update tasks do.
 */
package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class EventViewerJDialogClosure5 extends BackgroundTask {
    private final EventViewerJDialog.ClearAllConfirmListener listener;
    EventViewerJDialogClosure5(EventViewerJDialog.ClearAllConfirmListener owner, BackgroundTaskComplete complete) {
        super(complete);
        this.listener = owner;
    }
    public void performOp() throws Exception {
        // reset the mel
        Trace.println(11,"Sending resetMEL command.");
        listener.owner.m_Facade.resetMel();
        // Runs after the reset, so EventCache.update drops any cached entry numbered beyond the
        // array's new ending number.
        listener.owner.m_EventCache.update(listener.owner.m_NumEventsRequested);
        listener.owner.m_CriticalEventCache.setAllEventsMostRecentSeqNum(listener.owner.m_EventCache.getMostRecentSeqNum());
        listener.owner.m_CriticalEventCache.update(listener.owner.m_NumEventsRequested);
    }
}
