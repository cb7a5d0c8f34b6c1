/*
 * Background task that stops a single volume copy through the frame's storage array facade.
 * performOp makes one facade call. A ManagementOperationFailedException from that call propagates
 * to the BackgroundTask caller instead of being caught here.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

//==========================================================================================
// Stop Copy Background Process Task
//==========================================================================================
final class StopCopyTask extends BackgroundTask
{
    private final VolumeCopyInfo selectedVolumeCopyInfo;
    private final CopyManagerJFrame frame;

    StopCopyTask(final VolumeCopyInfo selectedVolumeCopyInfo,
                        final CopyManagerJFrame frame,
                        final BackgroundTaskComplete backgroundTaskComplete)
    {
        super(backgroundTaskComplete);
        this.selectedVolumeCopyInfo = selectedVolumeCopyInfo;
        this.frame = frame;
    }

    public void performOp() throws ManagementOperationFailedException
    {
        // Logged without an isTracing check, unlike the label traces in the stop handler.
        Trace.println(72, "Background process to stop Volume Copy");
        
        frame.m_Facade.stopVolumeCopy(selectedVolumeCopyInfo);
    }
}
