/*
 * Text pane whose isManagingFocus returns false, so focus traversal keys move focus out of it.
 */
package zaltevo.v0841api00.sam.eventviewer;

import javax.swing.JTextPane;

final class EventViewerJDialogClosure extends JTextPane {
    public boolean isManagingFocus() {
        return(false);
    }
}
