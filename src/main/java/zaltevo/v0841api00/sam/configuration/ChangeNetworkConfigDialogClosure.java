/*
 * Copies the closed advanced network dialog's rlogin setting into the parent dialog's flag array,
 * at the index of the tab selected when it closed.
 */
package zaltevo.v0841api00.sam.configuration;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ChangeNetworkConfigDialogClosure extends WindowAdapter {
	private final ChangeNetworkConfigDialog dialog;
	
	ChangeNetworkConfigDialogClosure(ChangeNetworkConfigDialog dialog) {
		this.dialog = dialog;
	}
	
	public void windowClosed(WindowEvent e) {
		// The event source must be the advanced dialog, or this cast throws.
		AdvancedNetworkConfigDialog dlg = (AdvancedNetworkConfigDialog) e.getSource();
		dialog.m_RloginEnabledFlags[dialog.m_TabbedPane.getSelectedIndex()] = dlg.getRloginEnabled();
	}
}
