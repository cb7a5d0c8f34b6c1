/*
 * Background task that asks the wizard's facade for free-extent volume candidates on the wizard's
 * storage array and stores the result back on the wizard; the constructor passes the completion
 * handler to the superclass.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTask;
import zaltevo.v0841api00.sam.util.BackgroundTaskComplete;
import zaltevo.v0841api00.symbol.RAIDLevel;

final class CreateSnapshotWizardClosure2 extends BackgroundTask {
	
	private final CreateSnapshotWizard wizard;
	
	CreateSnapshotWizardClosure2( CreateSnapshotWizard wizard, BackgroundTaskComplete complete ) {
		super( complete );
		
		this.wizard = wizard;
	}

	public void performOp() throws ManagementOperationFailedException {
		// If the facade call throws ManagementOperationFailedException, the assignment never
		// happens and m_FEVolCandidateInfos keeps its previous value.
		wizard.m_FEVolCandidateInfos = wizard.m_Facade.getFreeExtentVolumeCandidates( new RAIDLevel( -1 ), wizard.m_StorageArrayInfo );
	}
}
