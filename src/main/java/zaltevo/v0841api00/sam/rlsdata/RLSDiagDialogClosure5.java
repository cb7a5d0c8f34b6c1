package zaltevo.v0841api00.sam.rlsdata;

import zaltevo.v0841api00.sam.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * Writes the RLS data to the chosen file once the overwrite question is answered with yes.
 */
final class RLSDiagDialogClosure5 extends WindowAdapter {
    private final File messageFile;
    private final RLSDiagDialog dialog;

    RLSDiagDialogClosure5(File messageFile, RLSDiagDialog dialog) {
        this.messageFile = messageFile;
        this.dialog = dialog;
    }

    public void windowClosed(WindowEvent e) {
        if (((MessageBox)e.getSource()).getResponse() == MessageBox.ID_YES) {
            dialog.writeRLSDataToFile(messageFile);
        }
    }
}
