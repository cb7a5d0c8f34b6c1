package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ChangeNetworkConfigDialogClosure2 extends WindowAdapter {
	private final ChangeNetworkConfigDialog dialog;
	
	ChangeNetworkConfigDialogClosure2(ChangeNetworkConfigDialog dialog) {
		this.dialog = dialog;
	}
	
	public void windowClosed(WindowEvent e) {
    	// Did the user confirm the change?
    	if (((MessageBox)e.getSource()).getResponse() == MessageBox.ID_YES)
    		// Launch the background task that will perform the network configuration change
    		dialog.startBackgroundTask();
	}
}
