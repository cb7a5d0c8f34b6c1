/*
 * Handles the closing of a message box raised over the ESM file chooser. OK commits the choice and
 * closes the chooser. Any other response brings the chooser back, so the user can pick again.
 */
package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.v0841api00.sam.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ESMDownloadDialogClosure5 extends WindowAdapter {
    private final ESMDownloadDialog.FileChooserJDialog dialog;
    
    ESMDownloadDialogClosure5(ESMDownloadDialog.FileChooserJDialog dialog) {
        this.dialog = dialog;
    }
            
    public void windowClosed(WindowEvent e) {
        MessageBox mess = (MessageBox)(e.getSource());
        if (mess.getResponse() == MessageBox.ID_OK) {
            dialog.setMembersAndCloseFileChooser();
        } else {
            // The chooser is made visible, repainted, raised and given focus again.
            dialog.setVisible(true);
            dialog.repaint();
            dialog.toFront();
            dialog.requestFocus();
        } // if
    } // windowClosed()
} // MessageBoxListener
