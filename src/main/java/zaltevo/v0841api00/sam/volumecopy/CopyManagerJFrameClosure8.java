/*
 * Background task that turns the read-only flag on the target of each given copy row on or off,
 * leaving every copy's priority as it is. performOp walks the rows in array order. It calls the
 * facade only for copies whose current flag differs from the requested one, so rows already in the
 * wanted state cause no call.
 */
package zaltevo.v0841api00.sam.volumecopy;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.VolumeCopyInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class CopyManagerJFrameClosure8 extends BackgroundTask
{
    private final CopyManagerJFrame frame;
    private final boolean enableWriteProtect;
    private final VolumeCopyJTableRow[] volumeCopyTableRows;

    CopyManagerJFrameClosure8(final boolean enableWriteProtect,
                              final CopyManagerJFrame frame,
                              final VolumeCopyJTableRow[] copies,
                              final BackgroundTaskComplete backgroundTaskComplete)
    {
        super(backgroundTaskComplete);
        this.enableWriteProtect = enableWriteProtect;
        this.frame = frame;
        volumeCopyTableRows = copies;
    }

    /**
     * A facade failure throws out of the loop, so rows after the failing one are left unchanged.
     */
    public void performOp() throws ManagementOperationFailedException
    {

        for(int row = 0; row < volumeCopyTableRows.length; row++)
        {
            VolumeCopyInfo volumeCopyInfo = volumeCopyTableRows[row].getVolumeCopyInfo();

            if ( enableWriteProtect )
            {
                if ( volumeCopyInfo.getIdleTargetWriteProt() == false )
                {
                    Trace.println(72, "Background process to " + "enable target Read Only Volume Copy object");
                    // Passing the copy's own priority back means only the write-protect flag
                    // changes.
                    frame.m_Facade.setVolumeCopyParams(volumeCopyInfo, volumeCopyInfo.getCopyPriority(), true);
                }
            }
            else
            {
                if ( volumeCopyInfo.getIdleTargetWriteProt() == true )
                {
                    Trace.println(72, "Background process to " + "disable target Read Only Volume Copy object");
                    // Mirror of the enable branch: only copies currently protected are sent false.
                    frame.m_Facade.setVolumeCopyParams(volumeCopyInfo, volumeCopyInfo.getCopyPriority(), false);
                }
            }
        }
    }
}
