package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

/*
 * Set up a background task with notification to perform the checks required
 * and downloading.
 */
final class ESMDownloadDialogClosure3 extends BackgroundTask {
    private final ESMDownloadDialog.ConfirmDialogListener listener;
    
    ESMDownloadDialogClosure3(ESMDownloadDialog.ConfirmDialogListener listener, BackgroundTaskComplete btc) {
        super(btc);
        this.listener = listener;
    } // end constructor
        
    public void performOp() throws Exception {
        listener.dialog.performESMDownload();
    }
}
