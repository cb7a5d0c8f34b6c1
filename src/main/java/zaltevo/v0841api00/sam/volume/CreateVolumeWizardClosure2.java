/*
 * Window listener that, once the watched window has closed, passes the wizard's success dialog
 * selection to handleSuccessSelection, reading it from the wizard's field rather than the event
 * source.
 */
package zaltevo.v0841api00.sam.volume;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CreateVolumeWizardClosure2 extends WindowAdapter {
	
	private final CreateVolumeWizard wizard;
	
	CreateVolumeWizardClosure2( CreateVolumeWizard wizard ) {
		this.wizard = wizard;
	}

	public void windowClosed( WindowEvent e ) {
		wizard.handleSuccessSelection( wizard.m_SuccessfulDialog.getSelection() );
	}
}
