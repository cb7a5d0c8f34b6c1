/*
 * Double-clicking while the check box is clear selects it and opens the split pane half way, with
 * its divider enabled.
 */
package zaltevo.v0841api00.sam.toolsbroker.persistentreservations;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PersistentReservationsDialogClosure3 extends MouseAdapter
{
	private final PersistentReservationsDialog dialog;

	PersistentReservationsDialogClosure3(PersistentReservationsDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseClicked(MouseEvent event)
	{
		// Clicks made while the box is already selected leave the divider where it is.
		if (event.getClickCount() == 2 && !dialog.m_CheckBox.isSelected())
		{
			dialog.m_CheckBox.setSelected(true);
			dialog.m_SplitPane.setDividerLocation(0.5D);
			dialog.m_SplitPane.setEnabled(true);
		}
	}
}
