package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

/*
 * Set up a background task with notification to perform the checks required
 * and downloading.
 */
final class DriveDownloadDialogClosure3 extends BackgroundTask {
    
    private final DriveDownloadDialog.ConfirmDialogListener listener;
    
    DriveDownloadDialogClosure3(DriveDownloadDialog.ConfirmDialogListener listener,
                          BackgroundTaskComplete complete) {
        super(complete);
        this.listener = listener;
    } // end constructor
    
    public void performOp() throws Exception {
        listener.dialog.performDriveDownload();
    }
}
