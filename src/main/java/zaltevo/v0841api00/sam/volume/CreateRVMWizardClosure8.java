/*
 * Window listener that, once the watched window has closed, posts a window-closing event to the
 * wizard so its own close handling runs.
 */
package zaltevo.v0841api00.sam.volume;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CreateRVMWizardClosure8 extends WindowAdapter {
	
	private final CreateRVMWizard wizard;
	
	CreateRVMWizardClosure8( CreateRVMWizard wizard ) {
		this.wizard = wizard;
	}

	public void windowClosed( WindowEvent e ) {
		wizard.dispatchEvent( new WindowEvent( wizard, WindowEvent.WINDOW_CLOSING ) );
	}
}
