/*
 * Starts a format on every volume in the executor's m_Volumes array, one volume at a time.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class ConfigViewExecutorClosure8 extends BackgroundTask
{
    private final ConfigViewExecutor executor;

	ConfigViewExecutorClosure8(ConfigViewExecutor executor, BackgroundTaskComplete complete)
	{
	    super(complete);
	    this.executor = executor;
	}

	public void performOp() throws ManagementOperationFailedException
	{
		// Volumes are handled in array order, and an empty array does nothing. A failure throws
		// out of the loop before later volumes are started.
		for (int i = 0; i < executor.m_Volumes.length; i ++)
		{
			executor.m_StorageArrayFacade.startVolumeFormat(executor.m_Volumes[i]);
			try
			{
				// Pauses half a second after each format request, including the last one. An
				// interrupt only ends the pause early, and the loop then continues.
				Thread.sleep(500);
			}
			catch (InterruptedException ie)
			{
			}
		}
	}
}
