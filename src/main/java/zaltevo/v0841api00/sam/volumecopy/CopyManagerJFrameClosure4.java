/*
 * Reacts to a confirmation MessageBox closing and, only when the answer was Yes, stops one volume
 * copy in the background. It shows a busy window on the frame and stores it in the frame's
 * m_BusyWindow. It then starts a StopCopyTask whose completion callback is a new
 * CopyOperationCompleteTask of that same frame.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.jal.VolumeInterface;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CopyManagerJFrameClosure4 extends WindowAdapter
{
    private final CopyManagerJFrame frame;
    private final VolumeCopyInfo selectedVolumeCopyInfo;

    CopyManagerJFrameClosure4(final VolumeCopyInfo selectedVolumeCopyInfo,
                              final CopyManagerJFrame frame)
    {
        this.selectedVolumeCopyInfo = selectedVolumeCopyInfo;
        this.frame = frame;
    }

    public void windowClosed(final WindowEvent aEvent)
    {
        // The cast requires this listener to be registered only on a MessageBox; windowClosed
        // fires after the box is gone, so its response is final.
        MessageBox mb = ((MessageBox)aEvent.getSource());
        int response = mb.getResponse();

        // stop the copy if the user confirmed
        if ( response == MessageBox.ID_YES )
        {
            // The guard skips building the label string when trace level 72 is off.
            if(Trace.isTracing(72))
            {
                Trace.println(72, "Stop Copy: " +
                                  ((VolumeInterface)selectedVolumeCopyInfo.getSourceObjectInfo()).getDisplayLabel() +
                                  " - " +
                                  ((VolumeInterface)selectedVolumeCopyInfo.getTargetObjectInfo()).getDisplayLabel());
            }

            // Any busy window the frame already referenced is overwritten by this new one.
            frame.m_BusyWindow = new BusyWindow(frame);
            frame.m_BusyWindow.setVisible(true);

            new StopCopyTask(selectedVolumeCopyInfo,
                             frame,
                             frame.new CopyOperationCompleteTask()).start();
        }
    }
}
