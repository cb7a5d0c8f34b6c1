/*
 * A background task that reloads the persistent registrations from the storage array facade into a
 * field of the dialog. The completion callback goes to the base task.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class PersistentReservationsDialogClosure6 extends BackgroundTask
{
	private final PersistentReservationsDialog dialog;

	PersistentReservationsDialogClosure6(PersistentReservationsDialog dialog, BackgroundTaskComplete complete) {
		super(complete);
		this.dialog = dialog;
	}

	public void performOp()
	throws Exception
	{
		dialog.m_PersistentRegistrations = dialog.m_StorageArrayFacade.getPersistentRegistrations();
	}
}
