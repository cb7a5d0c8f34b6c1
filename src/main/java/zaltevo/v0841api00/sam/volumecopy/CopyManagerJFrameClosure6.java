/*
 * Same confirm-then-run pattern as the stop handler, but for starting copies. When the MessageBox
 * closes with Yes, it shows a busy window on the frame and starts a StartCopyTask for all selected
 * copies, completing through the frame's CopyOperationCompleteTask. Any other response does
 * nothing.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.v0841api00.sam.BusyWindow;
import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CopyManagerJFrameClosure6 extends WindowAdapter
{
    private final VolumeCopyInfo[] selectedVolumeCopyInfos;
    private final CopyManagerJFrame frame;

    CopyManagerJFrameClosure6(final VolumeCopyInfo[] selectedVolumeCopyInfos,
                              final CopyManagerJFrame frame)
    {
        this.selectedVolumeCopyInfos = selectedVolumeCopyInfos;
        this.frame = frame;
    }

    public void windowClosed(final WindowEvent aEvent)
    {
        MessageBox mb = ((MessageBox)aEvent.getSource());
        int response = mb.getResponse();

        // run the operation if the user confirmed
        if ( response == MessageBox.ID_YES )
        {
            // Replaces whatever busy window the frame held before.
            frame.m_BusyWindow = new BusyWindow(frame);
            frame.m_BusyWindow.setVisible(true);

            new StartCopyTask(selectedVolumeCopyInfos,
                              frame,
                              frame.new CopyOperationCompleteTask()).start();
        }
    }
}
