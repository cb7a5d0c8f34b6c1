/*
 * Runnable that shows an error message box titled with the event viewer's default window title and
 * reporting a file write failure. The dialog held in the save worker's owner is passed as the
 * message box's first argument.
 */
package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.util.EventResource;

final class EventViewerJDialogClosure6 implements java.lang.Runnable {
    private final EventViewerJDialog.SaveMELWorkerThread thread;
    EventViewerJDialogClosure6(EventViewerJDialog.SaveMELWorkerThread owner) {
        this.thread = owner;
    }
    public void run() {
        MessageBox mb = new MessageBox(thread.owner,
            EventResource.getString("EV_DEFAULT_WINDOW_TITLE"),
            SamResource.getGlobalString("ERROR_WRITING_FILE"),
            2, 4, 10);
        mb.setVisible(true);
    }
}
