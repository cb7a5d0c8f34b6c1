/*
 * Window listener holding a secondary-volume-candidates completion handler; when the watched
 * window has closed, it sends that handler's wizard to its remote storage array card.
 */
package zaltevo.v0841api00.sam.volume;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CreateRVMWizardClosure9 extends WindowAdapter {
	
	private final CreateRVMWizard.GetSecondaryVolumeCandidatesTaskComplete complete;

	CreateRVMWizardClosure9( CreateRVMWizard.GetSecondaryVolumeCandidatesTaskComplete complete ) {
		this.complete = complete;
	}

	public void windowClosed( WindowEvent e ) {
		complete.wizard.showRemoteStorageArrayCard();
	}
}
