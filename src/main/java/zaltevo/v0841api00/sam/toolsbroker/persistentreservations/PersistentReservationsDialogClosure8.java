/*
 * Listens for a confirmation dialog closing and, only when it was confirmed, asks the persistent
 * reservations dialog to clear its persistent registrations.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import zaltevo.v0841api00.sam.util.ConfirmationDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PersistentReservationsDialogClosure8 extends WindowAdapter
{
	private final PersistentReservationsDialog dialog;

	PersistentReservationsDialogClosure8(PersistentReservationsDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosed(WindowEvent event)
	{
		if (((ConfirmationDialog)event.getSource()).wasConfirmed())
			dialog.clearPersistentRegistrations();
	}
}
