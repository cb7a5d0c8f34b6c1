package zaltevo.v0841api00.sam.performancemonitor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Returns the focus to the Start button once the settings dialog has closed.
final class PerformanceMonitorJFrameClosure3 extends WindowAdapter
{
    private final PerformanceMonitorJFrame frame;

    PerformanceMonitorJFrameClosure3(PerformanceMonitorJFrame frame)
    {
        this.frame = frame;
    }

    public void windowClosed(WindowEvent e)
    {
        frame.m_StartButton.requestFocus();
    }
}
