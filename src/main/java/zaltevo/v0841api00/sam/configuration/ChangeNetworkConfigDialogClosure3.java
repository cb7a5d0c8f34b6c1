package zaltevo.v0841api00.sam.configuration;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

final class ChangeNetworkConfigDialogClosure3 extends WindowAdapter {
	private final ChangeNetworkConfigDialog dialog;
	
	ChangeNetworkConfigDialogClosure3(ChangeNetworkConfigDialog dialog) {
		this.dialog = dialog;
	}
	
	public void windowClosed(WindowEvent we) {
		// Return the focus to the current text field once the window has closed
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.m_CurrentTextField.requestFocus();
			}
		});
	}
}
