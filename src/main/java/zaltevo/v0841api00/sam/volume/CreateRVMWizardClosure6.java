/*
 * Window listener holding a mirror-creation completion handler; when the watched window has
 * closed, it posts a window-closing event to that handler's wizard, ending the wizard through its
 * normal close handling.
 */
package zaltevo.v0841api00.sam.volume;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CreateRVMWizardClosure6 extends WindowAdapter {
	
	private final CreateRVMWizard.CreateMirrorTaskComplete complete;
	
	CreateRVMWizardClosure6( CreateRVMWizard.CreateMirrorTaskComplete complete ) {
		this.complete = complete;
	}

	public void windowClosed( WindowEvent e ) {
		complete.wizard.dispatchEvent( new WindowEvent( complete.wizard, WindowEvent.WINDOW_CLOSING ) );
	}
}
