/*
 * Runnable that selects one row of the frame's copy table and scrolls the table's viewport so the
 * given rectangle is visible; it touches Swing components directly, which Swing expects on the
 * event dispatch thread.
 */
package zaltevo.v0841api00.sam.volumecopy;

import java.awt.Rectangle;

final class CopyManagerJFrameClosure implements Runnable
{
    private final Rectangle rectangle;
    private final int sortedRowNumber;
    private final CopyManagerJFrame frame;

    CopyManagerJFrameClosure(final Rectangle rectangle,
                             final int sortedRowNumber,
                             final CopyManagerJFrame frame)
    {
        this.rectangle = rectangle;
        this.sortedRowNumber = sortedRowNumber;
        this.frame = frame;
    }

    public void run()
    {
        // Equal interval ends select only this row and replace any earlier selection.
        frame.m_CopyTable.getSelectionModel().setSelectionInterval(sortedRowNumber, sortedRowNumber);
        frame.m_CopyTableScrollPane.getViewport().scrollRectToVisible(rectangle);
    }
}
