/*
 * Changes the executor's mirror to m_ToRole with the facade's third argument set to true. One
 * specific return code from the facade is treated as success rather than failure.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class ConfigViewExecutorClosure29 extends BackgroundTask
{
    private final ConfigViewExecutor executor;

	ConfigViewExecutorClosure29(ConfigViewExecutor executor, BackgroundTaskComplete complete)
	{
	    super(complete);
	    this.executor = executor;
	}

	public void performOp() throws ManagementOperationFailedException
	{
		try
		{
			// Only ManagementOperationFailedException is caught here. Any other exception type
			// passes through unchanged.
			executor.m_StorageArrayFacade.roleChangeMirror(executor.m_MirrorInfo, executor.m_ToRole, true);
		}
		catch (ManagementOperationFailedException e)
		{
			// return code 166 is tolerated; any other failure is rethrown
			if (e.getJALReturnCode().getValue() != 166)
				throw e;
		}
	}
}
