/*
 * A background task that clears the persistent registrations for the dialog's volume interfaces,
 * then rereads them into the dialog so it shows the array's state after clearing.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class PersistentReservationsDialogClosure7 extends BackgroundTask
{
	private final PersistentReservationsDialog dialog;

	PersistentReservationsDialogClosure7(PersistentReservationsDialog dialog, BackgroundTaskComplete complete) {
		super(complete);
		this.dialog = dialog;
	}

	public void performOp()
	throws Exception
	{
		// If clearing throws, the reread is skipped.
		dialog.m_StorageArrayFacade.clearPersistentRegistrations(dialog.m_VolumeInterfaces);
		dialog.m_PersistentRegistrations = dialog.m_StorageArrayFacade.getPersistentRegistrations();
	}
}
