/*
 * Makes the current event's controller active through the executor's storage array facade, after
 * checking the controller's present state.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class ConfigViewExecutorClosure18 extends BackgroundTask
{
    private final ConfigViewExecutor executor;

	ConfigViewExecutorClosure18(ConfigViewExecutor executor, BackgroundTaskComplete complete)
	{
	    super(complete);
	    this.executor = executor;
	}

	public void performOp() throws ManagementOperationFailedException
	{
		// The facade is called only when the controller reports itself inactive, so running this
		// on an already active controller does nothing.
		if (!executor.m_CurrentEvent.getController().getActive())
		{
			executor.m_StorageArrayFacade.setControllerToActive(executor.m_CurrentEvent.getController());
		}
	}
}
