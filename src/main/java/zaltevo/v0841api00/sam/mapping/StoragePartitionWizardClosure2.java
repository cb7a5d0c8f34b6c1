/*
 * Waits for a message box to close and adds the stored volume to the storage partition wizard only
 * when the box's response is the yes choice; any other response does nothing.
 */
package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class StoragePartitionWizardClosure2 extends WindowAdapter
{
                
    // Adds the volume to the wizard once the user confirms the
    // message box (response 14).

    private final StoragePartitionWizard wizard;
    private final Object volume;

    StoragePartitionWizardClosure2(StoragePartitionWizard wizard, Object volume)
    {
        this.wizard = wizard;
        this.volume = volume;
    }

    public void windowClosed(WindowEvent event)
    {
        // The event source must be a MessageBox, otherwise this cast throws ClassCastException.
        MessageBox messageBox = (MessageBox)event.getSource();

        if (messageBox.getResponse() == MessageBox.ID_YES)
        {        
            wizard.addOneVolume(volume);
        }
    }
}
