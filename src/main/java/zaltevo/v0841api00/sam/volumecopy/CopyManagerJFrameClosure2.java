/*
 * Window listener that disposes the copy manager frame when a close is requested, releasing its
 * window resources.
 */
package zaltevo.v0841api00.sam.volumecopy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CopyManagerJFrameClosure2 extends WindowAdapter
{
    private final CopyManagerJFrame frame;

    CopyManagerJFrameClosure2(final CopyManagerJFrame frame)
    {
        this.frame = frame;
    }

    public void windowClosing(final WindowEvent aEvent)
    {
        frame.dispose();
    }
}
