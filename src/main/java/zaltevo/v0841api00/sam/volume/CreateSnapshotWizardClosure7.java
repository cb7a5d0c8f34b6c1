/*
 * Window listener holding a snapshot-creation completion handler; when the watched window has
 * closed, it posts a window-closing event to that handler's wizard, ending the wizard through its
 * close handling.
 */
package zaltevo.v0841api00.sam.volume;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CreateSnapshotWizardClosure7 extends WindowAdapter {
	
	private final CreateSnapshotWizard.CreateSnapshotVolumeComplete complete;
	
	CreateSnapshotWizardClosure7( CreateSnapshotWizard.CreateSnapshotVolumeComplete complete ) {
		this.complete = complete;
	}

	public void windowClosed( WindowEvent e ) {
		complete.wizard.dispatchEvent( new WindowEvent( complete.wizard, WindowEvent.WINDOW_CLOSING ) );
	}
}
