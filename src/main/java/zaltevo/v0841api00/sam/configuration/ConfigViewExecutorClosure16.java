/*
 * Takes the current event's volume group offline through the executor's storage array facade. The
 * group is read from the shared executor when performOp runs, not when the task is constructed.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class ConfigViewExecutorClosure16 extends BackgroundTask
{
    private final ConfigViewExecutor executor;

	ConfigViewExecutorClosure16(ConfigViewExecutor executor, BackgroundTaskComplete complete)
	{
	    super(complete);
	    this.executor = executor;
	}

	public void performOp() throws ManagementOperationFailedException
	{
		executor.m_StorageArrayFacade.setVolumeGroupToOffline(executor.m_CurrentEvent.getVolumeGroup());
	}
}
