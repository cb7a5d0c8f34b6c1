/*
 * Runs the dialog's network configuration change as a background task, handing the completion
 * handler to the BackgroundTask superclass.
 */
package zaltevo.v0841api00.sam.configuration;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;

final class ChangeNetworkConfigDialogClosure5 extends BackgroundTask {
	private final ChangeNetworkConfigDialog dialog;
	
	ChangeNetworkConfigDialogClosure5(ChangeNetworkConfigDialog dialog, BackgroundTaskComplete backgroundTaskComplete) {
		super(backgroundTaskComplete);
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see zaltevo.v0841api00.sam.util.BackgroundTask#performOp()
	 */
	public void performOp() throws ManagementOperationFailedException {
		// A ManagementOperationFailedException from the dialog is not caught here and passes
		// straight out of performOp.
		dialog.changeNetworkConfiguration();
	}	    			
}
