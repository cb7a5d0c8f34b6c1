/*
 * Listener for a message box closing: any answer other than OK closes the snapshot wizard by
 * posting a window-closing event, while OK leaves it open.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CreateSnapshotWizardClosure5 extends WindowAdapter {
	
	private final CreateSnapshotWizard wizard;
	
	CreateSnapshotWizardClosure5( CreateSnapshotWizard wizard ) {
		this.wizard = wizard;
	}

	public void windowClosed( WindowEvent e ) {
		// The cast assumes this listener is only registered on a MessageBox.
		MessageBox dialog = (MessageBox)e.getSource();
		if( dialog.getResponse() != MessageBox.ID_OK ) {
			//
			//	Close the wizard.
			//
			wizard.dispatchEvent( new WindowEvent( wizard, WindowEvent.WINDOW_CLOSING ) );
		}
	}
}
