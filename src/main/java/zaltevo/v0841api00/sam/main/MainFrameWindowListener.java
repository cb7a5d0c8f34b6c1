/*
 * When the window is about to close, looks up the volume copy for the target volume selected in
 * the main frame; with no target selected it does nothing.
 */
package zaltevo.v0841api00.sam.main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* This WindowAdapter class handles window initiated "close" requests.
*/
final class MainFrameWindowListener extends WindowAdapter
{
    private final MainFrame frame;
    
    MainFrameWindowListener(final MainFrame frame)
    {
        this.frame = frame;
    }
    
    public void windowClosing(WindowEvent e)
    {
        if(frame.m_SelectTargetVolume.getSelectedTarget() != null)
        {
            frame.findVolumeCopyVolume(frame.m_SelectTargetVolume.getSelectedTarget());
        }
    }
}
