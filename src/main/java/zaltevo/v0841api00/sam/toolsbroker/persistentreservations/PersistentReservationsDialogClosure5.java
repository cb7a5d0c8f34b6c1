/*
 * While the check box is clear, every resize pushes the split pane divider to the far end, keeping
 * the second pane hidden.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class PersistentReservationsDialogClosure5 extends ComponentAdapter
{
	private final PersistentReservationsDialog dialog;

	PersistentReservationsDialogClosure5(PersistentReservationsDialog dialog) {
		this.dialog = dialog;
	}

	public void componentResized(ComponentEvent event)
	{
		if (!dialog.m_CheckBox.isSelected())
			dialog.m_SplitPane.setDividerLocation(1.0D);
	}
}
