package zaltevo.v0841api00.sam.performancemonitor;

import zaltevo.v0841api00.sam.SortableTableModel;

/**
 * The sortable view of the performance monitor table model.
 */
class SortablePerfMonTableModel extends SortableTableModel
{
    public SortablePerfMonTableModel(PerfMonTableModel model)
    {
        super(model);
    }
}
