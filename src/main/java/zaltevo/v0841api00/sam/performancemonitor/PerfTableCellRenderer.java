/*
 * Formats performance monitor cells. DefaultTableCellRenderer first sets up colours and text, then
 * this class overrides the text and alignment. Numbers are formatted with a pattern from the
 * resource bundle and right aligned. Other values keep their default text and are left aligned.
 */
package zaltevo.v0841api00.sam.performancemonitor;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the performance monitor cells: figures formatted and right aligned,
 * device names left aligned.
 */
class PerfTableCellRenderer extends DefaultTableCellRenderer
{
    private DecimalFormat m_Formatter =
        new DecimalFormat(Resource.getString("FLOAT_FORMATTER_STRING"));

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value instanceof Number)
        {
            setText(m_Formatter.format(((Number)value).doubleValue()));
            setHorizontalAlignment(JLabel.RIGHT);
        }
        else
        {
            // Alignment is set on every call because the same label instance renders every cell,
            // so a right-aligned number would otherwise carry over to the next cell.
            setHorizontalAlignment(JLabel.LEFT);
        }
        return this;
    }
}
