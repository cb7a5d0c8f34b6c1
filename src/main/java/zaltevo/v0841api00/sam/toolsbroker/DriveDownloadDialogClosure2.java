/*
 * Listens for key releases on the drive download dialog and, when the released key is Escape,
 * posts a window-closing event to that dialog so its normal close handling runs.
 */
package zaltevo.v0841api00.sam.toolsbroker;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

/**
* Class to handle ESCAPE by closing dialog.
*/
final class DriveDownloadDialogClosure2 extends KeyAdapter {
    
    private final DriveDownloadDialog dialog;
    
    DriveDownloadDialogClosure2(DriveDownloadDialog dialog) {
        this.dialog = dialog;
    }
    
    public void keyReleased(KeyEvent ke) {
        // Any other key code falls through with no effect.
        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
            this.dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    }
}
