/*
 * Sets each drive of the current event to optimal, calling the executor's storage array facade
 * once per drive.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class ConfigViewExecutorClosure26 extends BackgroundTask
{
    private final ConfigViewExecutor executor;

	ConfigViewExecutorClosure26(ConfigViewExecutor executor, BackgroundTaskComplete complete)
	{
	    super(complete);
	    this.executor = executor;
	}

	public void performOp() throws ManagementOperationFailedException
	{
		// The drive array is fetched from the event on every pass. A failure ends the loop early,
		// and later drives are not changed.
		for (int i = 0; i < executor.m_CurrentEvent.getDrives().length; i ++)
		{
			executor.m_StorageArrayFacade.setDriveToOptimal(executor.m_CurrentEvent.getDrives()[i]);
		}
	}
}
