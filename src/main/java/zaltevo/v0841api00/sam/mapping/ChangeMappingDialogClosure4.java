/*
 * When the ChangeMappingDialog it holds has closed, this listener selects row 1 of that dialog's
 * owning tree; it reacts to windowClosed, so it runs after disposal, not on the closing request.
 */
package zaltevo.v0841api00.sam.mapping;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

    final class ChangeMappingDialogClosure4 extends WindowAdapter
    {
        ChangeMappingDialogClosure4( ChangeMappingDialog dialog )
        {
            this.dialog = dialog;
        }
        
        public void windowClosed(WindowEvent e)
        {
            dialog.m_OwningTree.setSelectionRow( 1 );
        }
            
        private final ChangeMappingDialog dialog;
    }
