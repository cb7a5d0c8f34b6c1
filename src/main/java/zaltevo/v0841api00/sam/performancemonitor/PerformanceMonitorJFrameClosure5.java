package zaltevo.v0841api00.sam.performancemonitor;

// Redraws the table after monitoring stopped because volume ownership changed.
final class PerformanceMonitorJFrameClosure5 implements Runnable
{
    private final PerformanceMonitorJFrame.MonitorThread thread;

    PerformanceMonitorJFrameClosure5(PerformanceMonitorJFrame.MonitorThread thread)
    {
        this.thread = thread;
    }

    public void run()
    {
        thread.frame.m_DataTableModel.fireTableDataChanged();
        thread.frame.repaint();
    }
}
