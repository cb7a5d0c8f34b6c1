/*
 * Reacts to a message box closing after a mirror is created: a yes answer restarts the wizard for
 * another mirror, and any other answer shows the creation completion message.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CreateRVMWizardClosure7 extends WindowAdapter {
	
	private final CreateRVMWizard.CreateMirrorTaskComplete complete;
	
	CreateRVMWizardClosure7( CreateRVMWizard.CreateMirrorTaskComplete complete ) {
		this.complete = complete;
	}

	public void windowClosed( WindowEvent e ) {
		// The event source is cast to MessageBox, so this listener must only be attached to a
		// MessageBox.
		if( ((MessageBox)e.getSource()).getResponse() == MessageBox.ID_YES ) {
			complete.wizard.m_IsCreateAnotherMirrorTrue = true;
			// Clearing this flag marks the secondary volume list as not yet populated before
			// returning to the primary volume card.
			complete.wizard.m_IsSecondaryVolumeListPopulated = false;
			complete.wizard.showPrimaryVolumeCandidatesCard();
		}
		else
			complete.wizard.displayCreationCompletionMessageBox();
	}
}
