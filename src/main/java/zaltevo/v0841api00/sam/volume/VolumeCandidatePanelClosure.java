/*
 * Fetches the storage array info and then its volume candidates off the event thread, writing both
 * straight into the owning panel's fields. Completion is passed on to the BackgroundTaskComplete
 * given to the superclass.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class VolumeCandidatePanelClosure extends BackgroundTask
{
    private final VolumeCandidatePanel panel;

    VolumeCandidatePanelClosure(VolumeCandidatePanel panel,
                                BackgroundTaskComplete complete)
    {
        super(complete);
        this.panel = panel;
    }

    public void performOp()
        throws ManagementOperationFailedException
    {
        // This call must come first because the candidate query takes the freshly fetched array
        // info as an argument.
        panel.m_StorageArrayInfo = panel.m_StorageArrayFacade.getStorageArrayInfo();
        panel.m_AutomaticVolumeCandidates 
            = panel.m_StorageArrayFacade.getVolumeCandidatesByDriveCount(VolumeCandidatePanel.ALL_RAID_LEVELS,
                                                                         panel.m_StorageArrayInfo);
    }
}// end: class VolumeCandidatePanelClosure
