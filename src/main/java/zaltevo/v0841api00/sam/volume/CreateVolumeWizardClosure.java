/*
 * Background task that creates a volume from the values held in the wizard's fields and buttons,
 * then marks the candidates for reloading, refreshes the facade and reloads the storage array
 * info. The owner window goes to the superclass; a cancelled password prompt closes the wizard,
 * and success opens the success dialog only while the current task is 2.
 */
package zaltevo.v0841api00.sam.volume;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.util.BackgroundTaskAdapter;

import java.awt.Window;
import java.awt.event.WindowEvent;

final class CreateVolumeWizardClosure extends BackgroundTaskAdapter {
	
	private final CreateVolumeWizard wizard;
	
	CreateVolumeWizardClosure( CreateVolumeWizard wizard, Window ownerWindow ) {
		super( ownerWindow );
		this.wizard = wizard;
	}

	/**
	 * Cancelling the password prompt ends the wizard through its normal window-closing handling.
	 */
	public void passwordCancel() {
		wizard.dispatchEvent( new WindowEvent( wizard, WindowEvent.WINDOW_CLOSING ) );
	}
		
	/**
	 *	Create volume.
	 */
	public void performOp() throws ManagementOperationFailedException {		
		// Level 10 tracing logs the same values passed to createVolume below, with the write-zeros
		// flag shown as the literal false.
		if( Trace.isTracing( 10 ) ) {
			Trace.println( 10, new StringBuffer()
											.append( "Create volume parameters: " ).append( '\n' )
											.append( "   Controller in slot: " ).append( wizard.m_ControllerInfo.getControllerSlotName() ).append( '\n' )
											.append( "       Volume name: " ).append( wizard.m_VolumeNameField.getText().trim() ).append( '\n' )
											.append( "       Capacity: " ).append( wizard.m_Capacity ).append( '\n' )
											.append( "       Segment size: " ).append( wizard.m_SegmentSize ).append( '\n' )
											.append( "       Read ahead: " ).append( wizard.m_ReadAhead ).append( '\n' )
											.append( "       Write zeros flag: " ).append( false ).append( '\n' )
											.append( "       Mappings flag: " ).append( wizard.m_MapLaterRadioButton.isSelected() ).toString() );
		}
										
		// The name is trimmed, so surrounding spaces never reach the facade; the last argument is
		// true when the map-later button is selected.
		wizard.m_Facade.createVolume( wizard.m_ControllerInfo, wizard.m_VolumeCandidate, wizard.m_VolumeNameField.getText().trim(),
												wizard.m_Capacity, wizard.m_SegmentSize, wizard.m_ReadAhead, false,
													wizard.m_MapLaterRadioButton.isSelected() );
		//
		//	Get the volume candidate information again to refresh the list
		//	of free extents now that volume has been created...
		//
		wizard.m_GetVolumeCandidates = true;
		// The thread yields and pauses three seconds before refreshing; an interrupt only ends the
		// pause early, and the refresh still runs.
		Thread.yield();
		try {
			Thread.sleep( 3000 );
		} catch( InterruptedException e ) { }
		wizard.m_Facade.refresh();
		wizard.m_StorageArrayInfo = wizard.m_Facade.getStorageArrayInfo();
	}

	public void success() {
		// Only current task 2 reacts to success; any other value does nothing.
		switch( wizard.m_CurrentTask ) {
			case 2:
				wizard.launchSuccessDialog();
			break;
	
			default:
			break;
		}
	}
}
