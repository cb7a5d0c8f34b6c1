/*
 * Background task that starts one or more volume copies by running operation 13 on a
 * VolumeOperationThread, with a progress dialog owned by the copy manager frame. performOp does
 * not copy anything itself. It builds the dialog for the number of selected copies, links it to
 * the thread, shows it and starts the thread, then returns. The copies then proceed on that
 * separate thread.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.sam.util.VolumeOperationProgressDialog;
import zaltevo.v0841api00.sam.util.VolumeOperationThread;

final class StartCopyTask extends BackgroundTask
{
    private final VolumeCopyInfo[] selectedVolumeCopyInfos;
    private final CopyManagerJFrame frame;

    StartCopyTask(final VolumeCopyInfo[] selectedVolumeCopyInfos,
                        final CopyManagerJFrame frame,
                        final BackgroundTaskComplete backgroundTaskComplete)
    {
        super(backgroundTaskComplete);
        this.selectedVolumeCopyInfos = selectedVolumeCopyInfos;
        this.frame = frame;
    }

    public void performOp() throws ManagementOperationFailedException
    {
        // Progress dialog
        VolumeOperationProgressDialog progressDialog =
                                new VolumeOperationProgressDialog(frame,
                                                                  selectedVolumeCopyInfos.length,
                                                                  13,
                                                                  false);

        // Background task
        VolumeOperationThread backgroundTask = new VolumeOperationThread(13,
                                                                         frame.m_Facade,
                                                                         selectedVolumeCopyInfos,
                                                                         progressDialog);
        // Order is link, show, then start, the same order the priority dialog uses; no priority
        // value is passed, unlike the priority-change thread.
        progressDialog.setTask(backgroundTask);
        progressDialog.setVisible(true);
        backgroundTask.start();
    }

}
