/*
 * Runs as a background task that fetches the recovery failure list from the owner frame's
 * storage-array facade and passes it to the owner's buildFilteredList. The completion callback
 * given to the constructor goes to the BackgroundTask base.
 */
package zaltevo.v0841api00.sam.recoveryguru;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.symbol.FailureTypeEntry;

final class RecGuruJFrameClosure2 extends BackgroundTask
{
	private final RecGuruJFrame m_Owner;

	RecGuruJFrameClosure2( RecGuruJFrame owner, BackgroundTaskComplete
		bgTaskComplete )
	{
		super( bgTaskComplete );
		m_Owner = owner;
	}

	public void performOp() throws Exception
	{
		FailureTypeEntry[] failureList = m_Owner.m_StorageArrayFacade.getRecoveryFailureList();
		m_Owner.buildFilteredList(failureList);

		// The trace is written only after the list has been fetched and filtered without throwing.
		Trace.println( 14,
			"buildSummaryList: retrieving recovery failure list" );
	}
}
