/*
 * Rebuilds the current event's snapshot by first disabling it and then recreating it with the
 * settings the snapshot already carries.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class ConfigViewExecutorClosure23 extends BackgroundTask
{
    private final ConfigViewExecutor executor;

	ConfigViewExecutorClosure23(ConfigViewExecutor executor, BackgroundTaskComplete complete)
	{
	    super(complete);
	    this.executor = executor;
	}

	public void performOp() throws ManagementOperationFailedException
	{
		SnapshotVolumeInfo snapshot = executor.m_CurrentEvent.getSnapshot();

		// Disable comes first; if it throws, recreate is never called.
		executor.m_StorageArrayFacade.disableSnapshot(snapshot);
		// The warn threshold, extent start and size, full policy and rollback priority all come
		// from the same snapshot object, so the recreation reuses its existing settings.
		executor.m_StorageArrayFacade.recreateSnapshot(snapshot, snapshot.getFullWarnThreshold(), snapshot.getExtentStart(), snapshot.getExtentSize(), snapshot.getRepFullPolicy(), snapshot.getRollbackPriority());
	}
}
