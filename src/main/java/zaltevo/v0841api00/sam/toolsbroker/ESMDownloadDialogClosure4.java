/*
 * Reacts to a message box closing. Only when the user answered OK does it build a confirmation
 * dialog for the ESM download, store it on the parent dialog, attach a confirmation listener and
 * show it.
 */
package zaltevo.v0841api00.sam.toolsbroker;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.util.ConfirmationDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.UIManager;

final class ESMDownloadDialogClosure4 extends WindowAdapter {
    private final ESMDownloadDialog dialog;

    ESMDownloadDialogClosure4(ESMDownloadDialog dialog) {
        this.dialog = dialog;
    }
            
    public void windowClosed(WindowEvent e) {
        // The event source is cast straight to MessageBox, so this listener works only when
        // registered on a MessageBox.
        MessageBox mb = (MessageBox)(e.getSource());
        if (mb.getResponse() == MessageBox.ID_OK) {
            dialog.m_StartDownloadConfirmDialog = new ConfirmationDialog(dialog,
                     Resource.getString("CONFIRM_DOWNLOAD_TITLE"), 
                     Resource.getString("CONFIRM_ESM_DOWNLOAD_MESSAGE"),
                     UIManager.getIcon("OptionPane.warningIcon"));
            // The listener is attached before the dialog is shown, so its closing is seen.
            dialog.m_StartDownloadConfirmDialog.addWindowListener(new 
                                                ESMDownloadDialog.ConfirmDialogListener(dialog));
            dialog.m_StartDownloadConfirmDialog.setVisible(true);
        } // if
    } // windowClosed()
} // end anonymous class
