/*
 * Tells the frame's table model that its data changed, so the table redraws with the figures the
 * monitor thread computed.
 */
package zaltevo.v0841api00.sam.performancemonitor;

// Shows the newly computed figures in the table.
final class PerformanceMonitorJFrameClosure4 implements Runnable
{
    private final PerformanceMonitorJFrame.MonitorThread thread;

    PerformanceMonitorJFrameClosure4(PerformanceMonitorJFrame.MonitorThread thread)
    {
        this.thread = thread;
    }

    public void run()
    {
        thread.frame.m_DataTableModel.fireTableDataChanged();
    }
}
