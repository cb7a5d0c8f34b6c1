/*
 * Adapts an array of RowData into a Swing table of eight columns: the device name, then seven
 * statistics. Column headers come from the resource bundle by key. Numeric cells are returned as
 * Double so a renderer can format them. Replacing the rows through setNewRowData notifies
 * listeners so the table redraws.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import javax.swing.table.AbstractTableModel;

/**
 * The table model of the performance monitor: one row per monitored device,
 * the device name followed by its statistics.
 */
class PerfMonTableModel extends AbstractTableModel
{
    /**
     * The order here must match the switch in getValueAt and the String/Double split in
     * getColumnClass, with column 0 as the device name.
     */
    private static final String[] COLUMN_KEYS = {
        "COLUMN_DEVICES",
        "COLUMN_TOTAL_IOS",
        "COLUMN_READ_PERCENTAGE",
        "COLUMN_CACHE_HIT_PERCENTAGE",
        "COLUMN_CURRENT_KB_PER_SECOND",
        "COLUMN_MAXIMUM_KB_PER_SECOND",
        "COLUMN_CURRENT_IOS_PER_SECOND",
        "COLUMN_MAXIMUM_IOS_PER_SECOND"
    };

    private RowData[] m_RowData;

    public PerfMonTableModel(RowData[] rowData)
    {
        m_RowData = rowData;
    }

    // Replaces the monitored rows.
    public void setNewRowData(RowData[] rowData)
    {
        m_RowData = rowData;
        fireTableDataChanged();
    }

    public int getColumnCount()
    {
        return COLUMN_KEYS.length;
    }

    public String getColumnName(int column)
    {
        return Resource.getString(COLUMN_KEYS[column]);
    }

    public Class getColumnClass(int column)
    {
        return (column == 0) ? String.class : Double.class;
    }

    public int getRowCount()
    {
        // A null row array gives an empty table instead of failing.
        return (m_RowData == null) ? 0 : m_RowData.length;
    }

    public Object getValueAt(int row, int column)
    {
        RowData data = m_RowData[row];

        switch (column)
        {
            case 0:
                return data.getDeviceName();
            case 1:
                // The long total is widened to double so every statistics column matches the
                // Double.class reported for it.
                return new Double(data.getTotalIOs());
            case 2:
                return new Double(data.getReadPercentage());
            case 3:
                return new Double(data.getCacheHitPercentage());
            case 4:
                return new Double(data.getCurrentKBperSecond());
            case 5:
                return new Double(data.getMaximumKBperSecond());
            case 6:
                return new Double(data.getCurrentIOsPerSecond());
            // Column 7 falls through to here, and getColumnCount limits the table to eight
            // columns.
            default:
                return new Double(data.getMaximumIOsPerSecond());
        }
    }
}
